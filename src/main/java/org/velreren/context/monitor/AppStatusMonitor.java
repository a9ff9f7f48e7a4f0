package org.velreren.context.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells observers when the app comes to the foreground (its first activity starts) and goes to
 * the background (its last activity stops).
 */
public final class AppStatusMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStatusMonitor INSTANCE = new AppStatusMonitor();

    public interface AppStatusObserver {
        void onEnterForeground(String reason, String activityName);

        void onEnterBackground(String reason);
    }

    /**
     * Copy-on-write, so observers can be added from any thread while a callback iterates.
     */
    private final List<AppStatusObserver> mObservers = new CopyOnWriteArrayList<>();
    /**
     * Activities started and not yet stopped; lifecycle callbacks arrive on the main thread.
     */
    private int mStarted;
    private boolean mMonitoring;

    private AppStatusMonitor() {
    }

    public static AppStatusMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the callbacks once; later calls and a null application are ignored.
     */
    public synchronized void startMonitor(Application application) {
        if (!mMonitoring && application != null) {
            mMonitoring = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void registerAppStatusObserver(AppStatusObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 reports foreground. Moving between the app's own activities
        // doesn't, since the next one starts before the previous one stops.
        if (mStarted++ == 0) {
            for (AppStatusObserver o : mObservers) {
                o.onEnterForeground("activity_start", activity.getClass().getName());
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero for a stop whose start came before
        // monitoring began.
        if (mStarted > 0 && --mStarted == 0) {
            for (AppStatusObserver o : mObservers) {
                o.onEnterBackground("activity_stop");
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
