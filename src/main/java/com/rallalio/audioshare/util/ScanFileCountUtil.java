package com.rallalio.audioshare.util;

import android.os.Handler;
import android.os.Message;

import com.rallalio.audioshare.bean.ScanModel;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Walks a folder tree and reports the files whose suffix is in the category map: the handler gets
 * what 1 with the List<ScanModel>, or what 2 when nothing matched or the folder does not exist.
 * scanCountFile() does file I/O on the calling thread, so callers run it on a worker.
 */
public class ScanFileCountUtil {
    private static final int MSG_FOUND = 1;
    private static final int MSG_EMPTY = 2;

    private Handler handler;
    private String filePath;
    private Map<String, Set<String>> categorySuffix;

    /**
     * Package-private so that only the Builder, and ScanAudioCountUtil's constructor, create one.
     */
    ScanFileCountUtil() {
    }

    public void scanCountFile() {
        List<ScanModel> list = new ArrayList<>();
        // All categories merge into one suffix set. Which category a file matched is not recorded.
        Set<String> suffixes = new HashSet<>();
        // A null map leaves the set empty, so nothing matches and MSG_EMPTY is sent.
        if (categorySuffix != null) {
            for (Set<String> set : categorySuffix.values()) {
                suffixes.addAll(set);
            }
        }
        // A null or missing path, or one that is a file, skips the walk and ends in MSG_EMPTY.
        File root = filePath == null ? null : new File(filePath);
        if (root != null && root.isDirectory()) {
            // An explicit stack replaces recursion, so depth is not limited by the call stack.
            // Results come in walk order, not sorted.
            Deque<File> folders = new ArrayDeque<>();
            folders.push(root);
            while (!folders.isEmpty()) {
                File folder = folders.pop();
                File[] children = folder.listFiles();
                if (children == null) {
                    // Unreadable folder.
                    continue;
                }
                for (File child : children) {
                    if (child.isDirectory()) {
                        folders.push(child);
                    } else {
                        String suffix = getSuffix(child.getName());
                        // Suffixes are compared lower-cased, so "SONG.MP3" matches "mp3", but an
                        // upper-case entry in the map never matches.
                        if (suffix != null && suffixes.contains(suffix)) {
                            list.add(new ScanModel(child.getAbsolutePath(), getReadableSize(child.length()),
                                    child.lastModified(), child.getName(), suffix, null));
                        }
                    }
                }
            }
        }
        // Message.obtain(handler) sets the target. A null handler makes sendToTarget throw.
        Message message = Message.obtain(handler);
        if (list.isEmpty()) {
            message.what = MSG_EMPTY;
        } else {
            message.what = MSG_FOUND;
            // The list is handed to the receiver whole. The scanner keeps no reference to it.
            message.obj = list;
        }
        message.sendToTarget();
    }

    /**
     * Lower-case text after the last dot, or null when the name has none.
     */
    private static String getSuffix(String name) {
        int dot = name.lastIndexOf('.');
        // A trailing dot, as in "name.", counts as no suffix. A leading dot, as in ".nomedia",
        // gives "nomedia".
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * For example 512 -> "512B", 12595 -> "12.3KB", 1258291 -> "1.2MB".
     */
    private static String getReadableSize(long size) {
        // Every step is a factor of 1024. For example, 1023 gives "1023B" and 1024 gives "1.0KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        }
        // Sizes of 1024 GB and more still show in GB, for example 1099511627776 -> "1024.0GB".
        return String.format(Locale.US, "%.1fGB", size / (1024f * 1024 * 1024));
    }

    public static class Builder {
        private final Handler handler;
        private String filePath;
        private Map<String, Set<String>> categorySuffix;

        public Builder(Handler handler) {
            this.handler = handler;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Category name to suffixes (lower case, without the dot); every category's suffixes are
         * scanned for.
         */
        public Builder setCategorySuffix(Map<String, Set<String>> categorySuffix) {
            this.categorySuffix = categorySuffix;
            return this;
        }

        public ScanFileCountUtil create() {
            // Each create gives a new scanner holding the Builder's values at that moment.
            ScanFileCountUtil util = new ScanFileCountUtil();
            util.handler = handler;
            util.filePath = filePath;
            util.categorySuffix = categorySuffix;
            return util;
        }
    }
}
