package app.fingerprint.collector;

import android.app.Activity;
import android.content.Context;

import app.fingerprint.sdk.core.AppContextHolder;
import app.fingerprint.sdk.core.CodecUtil;
import device.info.BoundedQueue;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

/**
 * Shared static buffers for touch, lifecycle and activity-path samples, filled by
 * WindowCallbackWrapper and LifecycleListener and saved to PreferenceStore as ';'-joined text.
 * recordLifecycle adds one "name,type,interval" entry per move to the foreground or background and
 * saves the queue every fifth entry. Recording stops once the queue is full. The other methods
 * read the host's device id and the saved touch detail.
 */
public class DeviceIdProvider {

    public static BoundedQueue<Float> touchPressures = new BoundedQueue<>(5);
    public static BoundedQueue<String> touchLocations = new BoundedQueue<>(5);
    public static BoundedQueue<String> touchTimes = new BoundedQueue<>(5);

    public static BoundedQueue<String> lifecycleEvents = new BoundedQueue<>(10);
    public static BoundedQueue<String> activityPath = new BoundedQueue<>(20);
    public static boolean touchEnabled = true;
    public static boolean lifecycleEnabled = true;
    public static boolean activityPathEnabled = true;
    /**
     * Drops by one on each ACTION_UP; sampling starts when it reaches 0, so the first 19 taps are
     * skipped.
     */
    public static int touchCountdown = 20;
    public static long lastLifecycleTime = 0;
    public static long lastTouchTime = 0;
    public static long lastResumeTime = 0;


    public static void recordLifecycle(Activity activity, boolean isBackground) {
        if (!lifecycleEnabled) {
            return;
        }

        String type = isBackground ? "0" : "1";
        long currentTime = System.currentTimeMillis();
        // The first entry's interval is the absolute time in milliseconds, and later entries hold
        // the gap since the previous one.
        long interval = (lastLifecycleTime != 0) ? (currentTime - lastLifecycleTime) : currentTime;
        lastLifecycleTime = System.currentTimeMillis();
        lifecycleEvents.add(activity.getLocalClassName() + "," + type + "," + interval);

        // With capacity 10 the queue is saved at sizes 5 and 10; once isFull reports it full, this
        // save is the last, because recording is turned off.
        if (lifecycleEvents.size() % 5 == 0) {
            if (lifecycleEvents.isFull()) {
                lifecycleEnabled = false;
            }
            String detail = CodecUtil.join(";", lifecycleEvents);
            PreferenceStore.save(AppContextHolder.context, "lifecycle_detail", detail);
        }
    }


    /** The device id the host gave the fingerprint SDK. */
    public static String getDeviceId(Context context) {
        return com.velreren.security.fingerprint.wrapper.info.FpDeviceInfo.getQyId(context);
    }

    public static String getTouchDetail(Context context) {
        // Null when no touch detail has been saved yet.
        return PreferenceStore.get(context, "touch_detail", null);
    }
}
