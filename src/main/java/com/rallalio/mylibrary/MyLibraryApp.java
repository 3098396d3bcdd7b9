package com.rallalio.mylibrary;

import android.app.Application;

/**
 * Holds the host application so library code (network, toasts, preferences) can reach a
 * context without one being passed in. init must run first, from Application.onCreate.
 */
public class MyLibraryApp {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        // Null until init has run.
        return application;
    }
}
