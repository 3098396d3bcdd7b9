package com.rallalio.mylibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    /**
     * Base64 (DEFAULT flags) of the UTF-8 bytes of text; the result ends with a line break, so
     * callers trim it.
     */
    public static String encodeToString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
