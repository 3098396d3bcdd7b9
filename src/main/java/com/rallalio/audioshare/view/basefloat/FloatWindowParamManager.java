package com.rallalio.audioshare.view.basefloat;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

public class FloatWindowParamManager {

    /**
     * Layout params for an overlay window. It never takes key focus (AbsFloatBase clears that
     * flag when asked), and a not-touchable window lets every touch through to what lies below.
     */
    public static WindowManager.LayoutParams getFloatLayoutParam(boolean fullScreen, boolean touchable) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android 8.0, app overlays must use TYPE_APPLICATION_OVERLAY. Both types need the
        // draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Translucent, so transparent parts of the view show what lies below.
        params.format = PixelFormat.TRANSLUCENT;
        // The window never takes key focus, so keys and the keyboard stay with the app below.
        // Positions are measured against the whole screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (!touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        if (fullScreen) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        return params;
    }
}
