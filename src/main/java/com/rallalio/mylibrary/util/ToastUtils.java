package com.rallalio.mylibrary.util;

import android.widget.Toast;

import com.rallalio.mylibrary.MyLibraryApp;

public class ToastUtils {

    /**
     * A short toast on the application context, so it outlives the screen that shows it.
     */
    public static void show(String msg) {
        // This needs MyLibraryApp's application and a calling thread with a Looper.
        Toast.makeText(MyLibraryApp.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
