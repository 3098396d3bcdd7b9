package com.rallalio.audioshare.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class ShareIntentUtil {

    /**
     * Opens the system share sheet for one file, handed out through the app's FileProvider so the
     * receiving app gets a temporary read grant instead of a file:// path.
     */
    public static void shareOneFile(Context context, String path, String title) {
        File file = new File(path);
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(getMimeType(path));
        // Without this grant the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // Starting from a non-activity context (such as an adapter's) needs a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * MIME type from the file suffix; unknown suffixes fall back to any type.
     */
    static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        // Lower-cased before the lookup. For example, "a.MP3" looks up "mp3".
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
