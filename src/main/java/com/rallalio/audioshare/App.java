/*
 * Application subclass that keeps itself in a static field when created and initializes the shared
 * library with itself.
 */
package com.rallalio.audioshare;

import android.app.Application;

import com.rallalio.mylibrary.MyLibraryApp;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        MyLibraryApp.init(this);


    }

    public static App getInstance(){
        return instance;
    }

}
