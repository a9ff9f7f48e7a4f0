/*
 * Static helpers for the OOM tracker: the current process name, the OS-version and sampling gates,
 * a permission check, and reflective calls into a LeakCanaryAdapter class looked up by name at
 * runtime. Each reflective call catches every exception and falls back to a default, so a missing
 * adapter yields an empty list, false, or no action.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velreren.qyapm.agent.android.QyApm;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Utils {

    /**
     * Finds the entry whose pid matches this process; returns an empty string when none matches or
     * the lookup throws, for example on a null process list.
     */
    static String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();

            ActivityManager activityManager = (ActivityManager) context
                    .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception ignored) {

        }

        return "";
    }

    /**
     * Both bounds are inclusive.
     */
    static boolean checkOSVersion() {
        return (Build.VERSION.SDK_INT >= QyApm.getOOMMinSDK()) && (Build.VERSION.SDK_INT <= QyApm.getOOMMaxSDK());
    }

    //采样逻辑
    static boolean checkSamplingRate() {
        Random random = new Random();
        // nextInt(base) yields 0..base-1 and values up to rate pass, so rate+1 of base values
        // pass; e.g. base 100 and rate 5 give 6 percent. A base of zero or less makes nextInt
        // throw.
        return random.nextInt(QyApm.getOOMSamplingRateBase()) <= QyApm.getOOMSamplingRate();
    }

    /**
     * Checks against this process's own pid and uid; any exception counts as not granted.
     */
    public static boolean hasSelfPermission(Context context, String permission) {
        try {
            return context.checkPermission(permission, android.os.Process.myPid(),
                    android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static List<String> invokeLeakCanaryMethodAnalyzeDumpFile(Context context, File file, String processName) {
        List<String> invokeObj = null;
        try {
            Class<?> clazz = Class.forName("org.velreren.net.leakcanary.LeakCanaryAdapter");
            Method method = clazz.getMethod("analyzeDumpFile", Context.class, File.class, String.class);
            // Invoked as a static method, hence the null receiver; a null result is replaced by an
            // empty list below.
            invokeObj = (List<String>) method.invoke(null, context, file, processName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(invokeObj == null) {
            invokeObj = new ArrayList<>();
        }

        return invokeObj;
    }

    public static boolean invokeLeakCanaryMethodExistLeakFile(Context context, String processName) {
        boolean ret = false;
        try {
            Class<?> clazz = Class.forName("org.velreren.net.leakcanary.LeakCanaryAdapter");
            Method method = clazz.getMethod("existLeakFile", Context.class, String.class);
            // Unboxing a null result throws inside the try, so that case also ends as false.
            ret = (boolean) method.invoke(null, context, processName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static void invokeLeakCanaryMethodSaveLeakFile(String processName) {
        try {
            Class<?> clazz = Class.forName("org.velreren.net.leakcanary.LeakCanaryAdapter");
            Method method = clazz.getMethod("saveLeakFile", String.class);
            // The return value is ignored.
            method.invoke(null, processName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
