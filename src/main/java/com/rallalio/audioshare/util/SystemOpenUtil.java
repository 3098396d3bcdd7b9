/*
 * Hands a local file to another app for viewing, using the same FileProvider authority and MIME
 * lookup as sharing.
 */
package com.rallalio.audioshare.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;

public class SystemOpenUtil {

    /**
     * Opens the file with whichever installed app handles its MIME type, through the app's
     * FileProvider with a read grant.
     */
    public static void openFile(Context context, String path) {
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured folders, and that is not caught here.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, ShareIntentUtil.getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可打开此文件的应用");
        }
    }
}
