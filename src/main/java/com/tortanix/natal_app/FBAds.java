/*
 * Application subclass whose onCreate only calls the superclass, adding no setup.
 */
package com.tortanix.natal_app;

import android.app.Application;

public class FBAds extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
