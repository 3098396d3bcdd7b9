/*
 * Reports whether the current time, in epoch seconds, is past a fixed threshold.
 */
package com.rallalio.audioshare.util;

public class BuildConfigUtil {

    public static boolean isShowTime() {
        return System.currentTimeMillis() / 1000 > 1677147644;
    }

}
