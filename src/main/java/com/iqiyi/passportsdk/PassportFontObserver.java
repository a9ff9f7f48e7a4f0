package com.iqiyi.passportsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells observers when the app comes to the front (its first activity starts) and goes to the
 * back (its last activity stops).
 */
public class PassportFontObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * The copy-on-write list lets observers be added from any thread while a dispatch is running.
     * Each loop walks a snapshot, so an observer added during a dispatch first hears the next
     * change.
     */
    private final List<AbstractAppLifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private int started;

    public abstract static class AbstractAppLifecycleObserver {
        public void onBackToFont() {
        }

        public void onFontToBack() {
        }
    }

    /**
     * With a null application nothing is registered, so observers are never told anything.
     */
    public void init(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addObserver(AbstractAppLifecycleObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the count before it rises, so only the step from 0 to 1 (the
        // first started activity) notifies.
        if (started++ == 0) {
            for (AbstractAppLifecycleObserver o : observers) {
                o.onBackToFont();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 check keeps a stop with no matching start from pushing the count below
        // zero. It also keeps such a stop from firing onFontToBack.
        if (started > 0 && --started == 0) {
            for (AbstractAppLifecycleObserver o : observers) {
                o.onFontToBack();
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
