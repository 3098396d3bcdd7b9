package com.rallalio.audioshare.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Whether QQ or TIM is installed; on Android 11+ the manifest must declare these packages
     * under queries for the lookup to see them.
     */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Either client counts as available.
        return isInstalled(packageManager, "com.tencent.mobileqq")
                || isInstalled(packageManager, "com.tencent.tim");
    }

    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            // Flags 0 are enough because only existence matters. An absent package throws
            // NameNotFoundException, which reads as not installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Formats a time in unix seconds (as the backend sends vip_due_time) as "yyyy-MM-dd".
     */
    public static String formatTime(long seconds) {
        // A new formatter on each call. SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is in the device's time zone. For example, 1700000000 seconds becomes
        // 1700000000000 ms.
        return format.format(new Date(seconds * 1000L));
    }
}
