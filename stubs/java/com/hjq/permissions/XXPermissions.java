// Stand-in for XXPermissions' com.hjq.permissions.XXPermissions, which no registry serves: checks and
// requests hand on to PermissionX. MANAGE_EXTERNAL_STORAGE also counts as granted when the app has
// all-files access (Android 11+).
package com.hjq.permissions;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /** Answers at once when everything is granted already, otherwise after PermissionX asked. */
    public void request(OnPermissionCallback callback) {
        if (isGranted(fragment.requireContext(), permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionX.init(fragment)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> callback.onGranted(grantedList, allGranted));
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGrantedOne(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGrantedOne(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && hasAllFilesAccess(context)) {
            return true;
        }
        return PermissionX.isGranted(context, permission);
    }

    /**
     * The app-op check behind Environment.isExternalStorageManager(), asked for the context's own
     * package; that method itself first looks up the primary external storage directory and throws
     * where there is none (as under Robolectric without ShadowEnvironment.addExternalDir).
     */
    private static boolean hasAllFilesAccess(Context context) {
        if (Build.VERSION.SDK_INT < 30) {
            return false;
        }
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps != null && appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
