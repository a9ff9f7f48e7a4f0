/*
 * Decides whether the code runs in the app's main process by comparing the package name with the
 * current process name, and caches the answer in a static int. The name comes from the first
 * source that gives a non-empty value: Application.getProcessName on API 28 and up, then
 * ActivityThread.currentProcessName called by reflection on API 18 and up, then a scan of the
 * running processes for this pid.
 */
package com.norvabex.cupid.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    /**
     * -1 means not yet computed, 1 means main and 0 means another process; once set it is never
     * recomputed, while a null context leaves -1, so the call returns false and the next call
     * tries again.
     */
    private static int sIsMainProcess = -1;


    public static boolean isMainProcess(Context context) {
        if (sIsMainProcess != -1) {
            return sIsMainProcess == 1;
        }
        if (null != context) {
            sIsMainProcess = (context.getPackageName().equals(getCurrentProcessName(context))) ? 1 : 0;
        }
        return sIsMainProcess == 1;
    }


    private static String getCurrentProcessName(Context context) {
        String processName = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) return processName;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method declaredMethod = activityThread.getDeclaredMethod("currentProcessName");
                processName = (String) declaredMethod.invoke(null);
                if (!TextUtils.isEmpty(processName)) return processName;
            }
            processName = getProcessNameOld(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is printed and the name found so far is kept, and null becomes "", so a
        // lookup failure makes isMainProcess report false.
        return processName != null ? processName : "";
    }

    private static String getProcessNameOld(Context context) {
        int pid = android.os.Process.myPid();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
