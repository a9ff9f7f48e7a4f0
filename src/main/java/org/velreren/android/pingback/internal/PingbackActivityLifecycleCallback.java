package org.velreren.android.pingback.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.velreren.android.pingback.PingbackManager;

/**
 * Starts the default manager when the first activity of the main process is created.
 */
public final class PingbackActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Touched only from lifecycle callbacks, which Android delivers on the main thread, so no lock
     * is needed.
     */
    private boolean mStarted;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The flag is set only once the manager is initialized, so a later activity can still
        // start it if the first came too early.
        if (!mStarted && PingbackManager.isInitialized()) {
            mStarted = true;
            PingbackManager.start();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
