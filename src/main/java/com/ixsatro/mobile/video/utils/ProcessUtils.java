package com.ixsatro.mobile.video.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The app's process state.
 */
public class ProcessUtils {

    /** Whether one of the app's processes is in the foreground. */
    public static boolean isAppOnForeground(Context context) {
        // On Android 5 and later getRunningAppProcesses lists only the caller's own processes.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The prefix match also covers the app's ":name" processes. Only IMPORTANCE_FOREGROUND
            // counts, not e.g. a foreground service.
            if (info.processName.startsWith(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
