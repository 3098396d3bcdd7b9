/*
 * Sets up a floating window in full-screen touchable mode and adds a helper that reports whether
 * the app's own process is in the background.
 */
package com.rallalio.audioshare.view.basefloat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import java.util.List;

public class FullScreenTouchDisableFloatWindow extends AbsFloatBase {
    private TextView button;
    private Context context;
    CountDownTimer timer;

    public FullScreenTouchDisableFloatWindow(Context context) {
        super(context);
        // This field is set only after super(context) returns, so create(), which the base
        // constructor calls, sees it as null and relies on mContext instead.
        this.context = context;
    }

    @Override
    public void create() {
        super.create();
        mViewMode = FULLSCREEN_TOUCHABLE; //全屏可触摸
    }


    /**
     * 判断应用是后台还是前台
     */
    public boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the entry whose process name equals the package name is checked, and any
            // importance other than foreground counts as background, while a list with no match
            // returns false.
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void onAddWindowFailed(Exception e) {

    }
}
