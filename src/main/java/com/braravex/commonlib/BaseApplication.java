/*
 * Stores the Application instance in a static field, set in the constructor, so getApp can reach
 * it from anywhere after the framework creates it.
 */
package com.braravex.commonlib;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication app;

    public BaseApplication() {
        app = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initOkGo();
    }


    public static BaseApplication getApp() {
        return app;
    }


    private void initOkGo() {
    }
}
