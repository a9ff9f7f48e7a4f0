package com.ixsatro.mobile.video.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first; the application pushes each one when it is created and
 * pops it when it is destroyed.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        // Null and repeated pushes are ignored, so each activity is listed once and a single pop
        // removes it.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        // Removing an activity that is not listed, or null, changes nothing.
        activities.remove(activity);
    }

    /** The most recently opened activity that is still open, or null. */
    public synchronized Activity getLastActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** A copy of the open activities, oldest first. */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    public synchronized boolean hasActivity(String simpleName) {
        for (Activity activity : activities) {
            // Only the simple class name is compared, so same-named classes from different
            // packages all match.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMainActivity() {
        return hasActivity("MainActivity");
    }
}
