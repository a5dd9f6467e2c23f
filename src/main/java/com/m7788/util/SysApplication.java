/*
 * Application subclass whose startup only runs the framework's default onCreate.
 */
package com.m7788.util;

import android.app.Application;

public class SysApplication extends Application {

 
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
