/*
 * Keeps the process-wide Application in a static field so other utilities, such as UriUtils, can
 * reach a Context without being passed one, and checks whether the app is in the foreground.
 * getApp returns null until init runs, and later init calls keep the first Application.
 */
package com.velreren.baselib.utils.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

public final class LifeCycleUtils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    private LifeCycleUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 可在任意位置获取到Application
     *
     * @param context context
     */
    public static void init(Context context) {
        // Any Context is reduced to its application context before storing, so an Activity is not
        // held by the static field.
        init((Application) context.getApplicationContext());
    }

    public static void init(Application app) {
        if (sApplication == null) {
            sApplication = app;
        }
    }

    /**
     * 获取已初始化的Application
     * @return the application, or null before init
     */
    public static Application getApp() {
        return sApplication;
    }


    static boolean isAppForeground() {
        // getApp() is used without a null check, so init must have run first.
        ActivityManager am = (ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        if (info == null || info.size() == 0) return false;
        // The loop stops at the first foreground process and reports true only if its name equals
        // the package name. A foreground process listed after it is never checked.
        for (ActivityManager.RunningAppProcessInfo aInfo : info) {
            if (aInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return aInfo.processName.equals(getApp().getPackageName());
            }
        }
        return false;
    }
}
