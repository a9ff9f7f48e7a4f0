/*
 * Decides whether the code runs in the application's main process by comparing the current process
 * name with the application's declared process name. The answer is computed on the first call and
 * cached in a static field for the life of the process. On Android P and later the current name
 * comes from the platform API; otherwise a chain of fallbacks is tried in order.
 */
package org.velreren.android.pingback.internal.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import org.velreren.android.pingback.internal.logger.PingbackLog;

public class ProcessUtils {

    private static final String TAG = "PingbackManager.ProcessUtils";
    /**
     * Null until the first isMainProcess call; a boxed Boolean keeps the unset state apart from
     * false.
     */
    private static Boolean sIsMainProcess;

    private ProcessUtils() {

    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Null Context!");
        }
        if (sIsMainProcess == null) {
            String mainProcessName = null;
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                mainProcessName = applicationInfo.processName;
            }
            // An empty declared process name falls back to the package name, which is the default
            // main process name.
            if (TextUtils.isEmpty(mainProcessName)) {
                mainProcessName = context.getPackageName();
            }
            // The package name is never null here, so a current name that could not be read (null)
            // makes the result false.
            sIsMainProcess = TextUtils.equals(getCurrentProcessName(context), mainProcessName);
        }
        return sIsMainProcess;
    }

    private static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            // 通过反射 ActivityThread 获取
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
                Method methodGetCurrentProcess;
                // From Jelly Bean MR2 on, a static currentProcessName method is called directly.
                // Older versions first fetch the current ActivityThread instance and then call
                // getProcessName on it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    methodGetCurrentProcess = activityThread.getDeclaredMethod("currentProcessName");
                    methodGetCurrentProcess.setAccessible(true);
                    Object process = methodGetCurrentProcess.invoke(null);
                    if (process instanceof String) {
                        return (String) process;
                    }
                } else {
                    Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
                    currentActivityThread.setAccessible(true);
                    methodGetCurrentProcess = activityThread.getDeclaredMethod("getProcessName");
                    methodGetCurrentProcess.setAccessible(true);
                    Object process = methodGetCurrentProcess.invoke(currentActivityThread.invoke(null));
                    if (process instanceof String) {
                        return (String) process;
                    }
                }
            } catch (Throwable e) {
                // Any reflection failure, including a missing method, is logged and the next
                // source is tried; a non-String result also falls through.
                PingbackLog.e(TAG, e);
            }

            int pid = android.os.Process.myPid();

            // 通过 AMS 获取
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                    if (processInfos != null && processInfos.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo pi : processInfos) {
                            // The running-process list is matched against this process's pid; if
                            // nothing matches, the code falls through to the proc file.
                            if (pi.pid == pid) {
                                return pi.processName;
                            }
                        }
                    }
                }
            } catch (RuntimeException ignore) {
                // 调用getRunningAppProcesses()可能抛出异常
            }

            // 根据 /proc/${PID}/cmdline 获取
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                // The file holds the command line with NUL separators; trim removes leading and
                // trailing characters at or below space, including trailing NUL characters.
                fileReader = new FileReader(String.format("/proc/%d/cmdline", pid));
                bufferedReader = new BufferedReader(fileReader);
                return bufferedReader.readLine().trim();
            } catch (IOException e) {
                PingbackLog.e(TAG, e);
            } finally {
                IOUtils.closeQuietly(bufferedReader);
                IOUtils.closeQuietly(fileReader);
            }
            // Null only when every source fails, which makes isMainProcess return false.
            return null;
        }
    }
}
