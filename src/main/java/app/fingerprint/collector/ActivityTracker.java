package app.fingerprint.collector;

import android.app.Activity;
import android.view.Window;

/**
 * Follows the app's activities for the fingerprint: how many are started (foreground or not),
 * whether this is the first launch, and which activities still get their touches recorded.
 */
public class ActivityTracker {
    /** Started activities not yet stopped. */
    public static int activeCount = 0;
    /**
     * Starts true, so the app counts as in the background until an activity is started.
     */
    public static boolean inBackground = true;
    public static boolean firstLaunch = true;
    /** How many more created activities get their touches recorded. */
    public static int pendingRecords = 3;

    public LifecycleListener listener;

    /**
     * The instance is created on first access to Holder; class initialization makes that
     * thread-safe.
     */
    public static class Holder {
        public static final ActivityTracker instance = new ActivityTracker();
    }

    public static void setFirstLaunch(boolean first) {
        firstLaunch = first;
    }

    /** Records the touches of [activity] (its window callback is wrapped once). */
    public void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        Window.Callback callback = window.getCallback();
        // The instanceof check keeps a second attach from wrapping the wrapper again; a window
        // with no callback is left alone.
        if (callback != null && !(callback instanceof WindowCallbackWrapper)) {
            window.setCallback(new WindowCallbackWrapper(callback));
        }
    }
}
