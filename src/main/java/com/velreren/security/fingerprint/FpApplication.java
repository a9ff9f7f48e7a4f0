/*
 * Keeps this Application in a static field once onCreate runs, for code without a Context.
 */
package com.velreren.security.fingerprint;

import android.app.Application;
import android.content.Context;

public class FpApplication extends Application {

    public static Context sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
