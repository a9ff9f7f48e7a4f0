package com.qualafen.crashreporter.utils;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import com.qualafen.crashreporter.CrashReporter;

import java.util.List;

import org.json.JSONObject;

/**
 * Adds samples of the process state to a report's app data.
 */
public class SamplerUtils {
    /**
     * Puts the reason of this package's last process exit as "ExitInfo" (API 30 and up).
     */
    public static void insertExitInfo(Context context, JSONObject appData) {
        // getHistoricalProcessExitReasons exists only from API 30 (R), so older devices add
        // nothing.
        if (context == null || appData == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Pid 0 means any process of the package, and maxNum 1 keeps only the latest exit,
            // which the system lists first.
            List<ApplicationExitInfo> list = am.getHistoricalProcessExitReasons(context.getPackageName(), 0, 1);
            if (list != null && !list.isEmpty()) {
                ApplicationExitInfo info = list.get(0);
                // The text is "<reason code> <timestamp millis> <description>"; a null description
                // shows as "null".
                appData.put("ExitInfo", info.getReason() + " " + info.getTimestamp() + " " + info.getDescription());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Puts the recent activity and fragment lifecycle transitions as "LifeCycle".
     */
    public static void insertLifeCycleTrace(JSONObject appData) {
        if (appData == null) {
            return;
        }
        // A missing reporter, observer or trace fails here and is ignored, so the report is still
        // built without "LifeCycle".
        try {
            appData.put("LifeCycle", CrashReporter.getInstance().getLifecycleObserver().getLifeCycleTrace().toString());
        } catch (Exception ignore) {
        }
    }
}
