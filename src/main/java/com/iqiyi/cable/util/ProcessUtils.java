/*
 * Finds the name of the current process and reports whether the current process, or another one,
 * matches a given name. getProcessName caches the first non-empty name it resolves.
 * getProcessNameInner uses Application.getProcessName on Android P and above. On older versions it
 * tries reflection on ActivityThread, then ActivityManager's running-process list, then
 * /proc/<pid>/cmdline. isProcessAlive checks CablePreLoad before it queries ActivityManager.
 */
package com.iqiyi.cable.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.cable.CableInitializer;
import com.iqiyi.cable.CablePreLoad;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    private static final String TAG = "Process";

    private static String sProcessName;

    /**
     * An empty name means the main process. A name containing a colon is treated as a suffix, so
     * ":remote" with package "com.example.app" is compared as "com.example.app:remote"; any other
     * name must equal the full process name.
     */
    public static boolean isCurrentProcess(Context context, String processName) {
        if (TextUtils.isEmpty(processName)) {
            return isMainProcess(context);
        }
        if (processName.contains(":")) {
            String fullProcessName = context.getPackageName() + processName;
            return fullProcessName.equals(getProcessName(context));
        }
        return processName.equals(getProcessName(context));
    }

    /**
     * Does not inspect the running process; it only checks whether the given name equals the
     * package name.
     */
    public static boolean isMainProcess(Context context, String processName) {
        return TextUtils.equals(processName, context.getPackageName());
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    /**
     * Null results are not cached, so each call after a failed lookup retries every strategy.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }

        String processName = getProcessNameInner(context);
        if (!TextUtils.isEmpty(processName)) {
            sProcessName = processName;
            return sProcessName;
        }
        return null;
    }

    private static String getProcessNameInner(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        //1. try get process name
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
            Object processName;
            // From JELLY_BEAN_MR2 the static currentProcessName is used; earlier, getProcessName
            // is called on the ActivityThread instance returned by currentActivityThread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Method method = clazz.getDeclaredMethod("currentProcessName");
                method.setAccessible(true);
                processName = method.invoke(null);
            } else {
                Method method = clazz.getDeclaredMethod("currentActivityThread");
                method.setAccessible(true);
                Method getProcessNameMethod = clazz.getDeclaredMethod("getProcessName");
                getProcessNameMethod.setAccessible(true);
                processName = getProcessNameMethod.invoke(method.invoke(null));
            }
            if (processName instanceof String) {
                return (String) processName;
            }
        } catch (Throwable e) {
            // Reflection failures of any kind are logged and fall through to the ActivityManager
            // lookup.
            LogUtils.e(TAG, "Unable to check ActivityThread for processName", e);
        }

        //2. try get process name
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without ActivityManager the /proc fallback is skipped as well, and null is returned.
        if (am == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processInfos = null;
        try {
            // If getRunningAppProcesses throws, the exception is logged and the list stays null,
            // so the /proc fallback runs.
            processInfos = am.getRunningAppProcesses();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "getRunningAppProcesses fail. exception=%s", e);
        }
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Matches by pid; a matching entry with an empty name is skipped rather than
                // returned.
                if (info.pid == myPid) {
                    if (!TextUtils.isEmpty(info.processName)) {
                        return info.processName;
                    }
                }
            }
        }

        //3. try get process name
        String processName = getProcessNameByPid(myPid);

        // The /proc value is accepted only when it contains the package name; otherwise the result
        // is null.
        if (!TextUtils.isEmpty(processName) && processName.contains(context.getPackageName())) {
            return processName;
        }

        return null;
    }

    private static String getProcessNameByPid(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments. readLine stops only at a line break, and trim
            // strips leading and trailing NULs because it removes every character up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Exception e) {
            LogUtils.e(TAG, "getProcessName read is fail. exception=%s", e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "getProcessName close is fail. exception=%s", e);
                }
            }
        }
    }

    /**
     * A process that CablePreLoad reports alive is accepted at once. Otherwise ActivityManager is
     * queried only when the initializer is licensed, and an unlicensed setup reports false.
     * processName must be the full name, because it is compared exactly.
     */
    public static boolean isProcessAlive(Context context, String processName) {
        if (CablePreLoad.isProcessAlive(processName)) {
            return true;
        }
        if (!CableInitializer.getInitializer().isLicensed()) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = null;
            try {
                processInfos = am.getRunningAppProcesses();
            } catch (RuntimeException e) {
                LogUtils.e(TAG, "getRunningAppProcesses fail. exception=%s", e);
            }
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (TextUtils.equals(info.processName, processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
