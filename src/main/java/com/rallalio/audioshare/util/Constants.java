/*
 * Holds app-wide constants: a WeChat app id and four maps. Each map holds one category key paired
 * with a set of lowercase file extensions without dots, and all four are filled once in the static
 * initializer.
 */
package com.rallalio.audioshare.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Constants {

    public final static String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";  //微信APPID

    public static final Map<String, Set<String>> IMAGE_SUFFIX;
    public static final Map<String, Set<String>> VIDEO_SUFFIX;
    public static final Map<String, Set<String>> FILE_SUFFIX;
    public static final Map<String, Set<String>> AUDIO_SUFFIX;

    static {
        // set is replaced by a new HashSet before each map is filled, so no two maps share a set.
        Set<String> set = new HashSet<>();
        IMAGE_SUFFIX = new HashMap<>();
        set.add("jpg");
        set.add("png");
        set.add("gif");
        IMAGE_SUFFIX.put("picture", set);

        VIDEO_SUFFIX = new HashMap<>();
        set = new HashSet<>();
        set.add("mp4");
        VIDEO_SUFFIX.put("video", set);

        FILE_SUFFIX = new HashMap<>();
        set = new HashSet<>();
        set.add("txt");
        set.add("pdf");
        set.add("doc");
        set.add("docx");
        set.add("xls");
        set.add("xlsx");
        FILE_SUFFIX.put("document", set);

        AUDIO_SUFFIX = new HashMap<>();
        set = new HashSet<>();
        set.add("mp3");
        set.add("amr");
        // The audio extensions are stored under the key "video", so lookups in AUDIO_SUFFIX must
        // use that key.
        AUDIO_SUFFIX.put("video", set);
    }

}
