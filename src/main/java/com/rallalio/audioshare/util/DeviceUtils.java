/*
 * Converts a dp value to whole pixels using the application's display density.
 */
package com.rallalio.audioshare.util;

import com.rallalio.audioshare.App;

public class DeviceUtils {

    public static int dip2px(int dpValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel; for example, 20
        // dp at density 1.5 gives 30.5, which is truncated to 30.
        return (int) (dpValue * scale + 0.5f);
    }
}
