/*
 * Stand-in for Umeng's common utilities (com.umeng.commonsdk.utils), an outside SDK that no registry
 * serves: only the members the app calls.
 */
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class UMUtils {

    private UMUtils() {
    }

    /** True in the app's main process (the one named after the package), false in its other processes. */
    public static boolean isMainProgress(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
