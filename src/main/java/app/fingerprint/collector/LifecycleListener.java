package app.fingerprint.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.sdk.core.AppContextHolder;
import app.fingerprint.sdk.core.CodecUtil;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

/**
 * Tracks the app's foreground state and activity path through activity lifecycle callbacks.
 * onActivityStarted and onActivityStopped move the shared ActivityTracker.activeCount: going from
 * 0 to 1 marks a return to the foreground and going from 1 to 0 a move to the background, and each
 * is recorded by DeviceIdProvider.recordLifecycle. The first return to the foreground also asks
 * FingerPrintManager for a cached fingerprint or a new request. onActivityResumed appends entries
 * to DeviceIdProvider.activityPath, and onActivityCreated attaches new activities to the tracker
 * while ActivityTracker.pendingRecords lasts.
 */
public class LifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final ActivityTracker tracker;

    public LifecycleListener(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        FpDebugLog.log("onActivityCreated:" + activity.getLocalClassName());
        // Each created activity uses up one pending record; WindowCallbackWrapper sets
        // pendingRecords to 0 once the touch buffers fill, which stops new attachments.
        if (ActivityTracker.pendingRecords > 0) {
            ActivityTracker.pendingRecords--;
            tracker.attach(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        FpDebugLog.log("onActivityStarted:" + activity.getLocalClassName());
        ActivityTracker.activeCount++;
        // Only the 0-to-1 change counts: starting a second activity while one is visible brings
        // the count to 2 and records nothing.
        if (ActivityTracker.activeCount == 1) {
            ActivityTracker.inBackground = false;
            FpDebugLog.log("onActivityStarted", "app回到前台" + ActivityTracker.activeCount);
            DeviceIdProvider.recordLifecycle(activity, false);
            // 执行回到前台的操作
            if (ActivityTracker.firstLaunch) {
                // Cleared before the request so later returns to the foreground skip the
                // fingerprint check.
                ActivityTracker.setFirstLaunch(false);
                FpDebugLog.logString("app第一次回到前台，检查dfp");
                FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(activity, null);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FpDebugLog.log("onActivityResumed:" + activity.getLocalClassName());
        if (DeviceIdProvider.activityPathEnabled) {
            long currentTime = System.currentTimeMillis();
            // The first resume entry holds the absolute time in milliseconds, later ones the gap
            // since the previous resume.
            long interval = (DeviceIdProvider.lastResumeTime != 0) ? (currentTime - DeviceIdProvider.lastResumeTime) : currentTime;
            DeviceIdProvider.lastResumeTime = System.currentTimeMillis();
            DeviceIdProvider.activityPath.add(activity.getLocalClassName() + "," + interval);
            // With capacity 20, saves happen at sizes 5, 10, 15 and 20, and the save that finds
            // the queue full is the last, since the path is then turned off.
            if (DeviceIdProvider.activityPath.size() % 5 == 0) {
                if (DeviceIdProvider.activityPath.isFull()) {
                    DeviceIdProvider.activityPathEnabled = false;
                }
                String path = CodecUtil.join(";", DeviceIdProvider.activityPath);
                PreferenceStore.save(AppContextHolder.context, "activity_path", path);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        FpDebugLog.log("onActivityPaused:" + activity.getLocalClassName());

    }

    @Override
    public void onActivityStopped(Activity activity) {
        FpDebugLog.log("onActivityStopped:" + activity.getLocalClassName());
        ActivityTracker.activeCount--;
        // Only a drop to 0 after the last visible activity stops marks the background; the count
        // of 1 seeded in DfpConfigHolder lets the activity present at registration be counted
        // here.
        if (ActivityTracker.activeCount == 0) {
            ActivityTracker.inBackground = true;
            FpDebugLog.log("onActivityStopped", "app回到后台" + ActivityTracker.activeCount);
            DeviceIdProvider.recordLifecycle(activity, true);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        FpDebugLog.log("onActivityDestroyed:" + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        FpDebugLog.log("onActivitySaveInstanceState:" + activity.getLocalClassName());
    }
}
