/*
 * Runs once per process when the app starts. It takes the shared AppContextHolder3 and hands it
 * this application, and only after that init call does it ask the holder to start the SDKs.
 */
package com.dl.du.dd.zhu.trick;

import android.app.Application;

import app.core.util.AppContextHolder3;

/**
 * The app's start: hands the application to AppContextHolder3 and starts the SDKs; the rest of the
 * init chain runs there once the user has agreed to the privacy terms (now, or later on the splash).
 */
public class TrickApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder3 holder = AppContextHolder3.getInstance();
        holder.init(this, this);
        holder.initSdk();
    }
}
