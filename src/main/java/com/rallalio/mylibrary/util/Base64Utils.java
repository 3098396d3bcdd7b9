package com.rallalio.mylibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    /**
     * Base64 of the UTF-8 bytes of text on one line, so that it can stand in a header however long
     * the text is.
     */
    public static String encodeToString(String text) {
        // NO_WRAP keeps the result on one line, since the default flags insert line breaks that a
        // header cannot carry. For example, "ab" gives "YWI=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
