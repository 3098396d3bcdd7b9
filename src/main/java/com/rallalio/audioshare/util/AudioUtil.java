package com.rallalio.audioshare.util;

import java.util.Locale;

public class AudioUtil {

    /**
     * Formats milliseconds as "mm:ss"; minutes are not wrapped at an hour, so 61 minutes shows
     * as "61:00". A negative duration (unknown) shows as "00:00".
     */
    public static String getDurationText(int duration) {
        // Clamped, then cut to whole seconds. For example, 61500 ms gives 61 s, shown as "01:01".
        int seconds = Math.max(duration, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
