package com.ixlalor.toolsuitls.tools;

import android.app.Application;

/**
 * Holds the Application for the tool classes (SingleToast); App.onCreate calls init.
 */
public class Uitls {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        if (sApp == null) {
            throw new IllegalStateException("Uitls.init(Application) has not been called");
        }
        return sApp;
    }
}
