/*
 * Keeps the running Application in a static field, set in onCreate after super.onCreate, and
 * registers the Android log adapter; getMyApplication returns null until onCreate has run.
 */
package com.veltalio.app;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application: keeps itself as the app-wide context (T's toasts) and sets up the logger.
 */
public class MyApp extends Application {

    private static MyApp myApp;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        // Without an adapter logger 2.x drops every Logger.e.
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static MyApp getMyApplication() {
        return myApp;
    }
}
