package com.ixsatro.mobile.video.base;

import android.app.Activity;

import com.ixsatro.mobile.video.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities in the order they were created, held weakly; the application pushes each
 * created activity and pops each destroyed one.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        if (activity != null) {
            mActivities.add(new WeakReference<>(activity));
        }
    }

    public synchronized void popActivity(Activity activity) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a == null || a == activity) {
                mActivities.remove(i);
            }
        }
    }

    /**
     * The most recently created activity still alive, or null.
     */
    public synchronized Activity getLastActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a != null) {
                return a;
            }
            mActivities.remove(i);
        }
        return null;
    }

    /**
     * Whether the home page is among the live activities.
     */
    public synchronized boolean hasMainActivity() {
        for (WeakReference<Activity> ref : mActivities) {
            Activity a = ref.get();
            if (a instanceof MainActivity && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
