package app.fingerprint.collector;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.velreren.security.fingerprint.utils.DfpDebugHelper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.sdk.core.AppContextHolder;
import app.fingerprint.sdk.core.CodecUtil;
import device.info.DeviceInfoCollector;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

/**
 * Wraps an activity window's Window.Callback to sample touch releases before passing each event
 * on. Once the touch countdown in DeviceIdProvider runs out, dispatchTouchEvent records the size,
 * location, time gap and current activity of each ACTION_UP that falls within the central 80% of
 * the screen. When the size buffer fills, it saves the three buffers to PreferenceStore and turns
 * off both touch sampling and tracker attachment. Every path through dispatchTouchEvent returns
 * the wrapped callback's result. The other methods forward to the wrapped callback, except that
 * onWindowStartingActionMode(callback, type) returns null below API 23.
 */
public class WindowCallbackWrapper implements Window.Callback {
    /**
     * The callback being wrapped; every forwarded call goes to it, so it has to be non-null.
     */
    public Window.Callback callback;

    public WindowCallbackWrapper(Window.Callback callback) {
        this.callback = callback;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only finger releases are sampled; downs and moves pass straight through.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // touchEnabled is checked first, so the countdown stops moving once sampling is off.
            if (DeviceIdProvider.touchEnabled && --DeviceIdProvider.touchCountdown <= 0) {

                float x = event.getRawX();
                float y = event.getRawY();
                float pressure = event.getPressure();
                float size = event.getSize();

                // touch_detail start
                Point screenSize = DeviceInfoCollector.getScreenSize(AppContextHolder.context);
                // Releases in the outer 10% margin pass through unsampled: on a 1080x1920 screen,
                // x must lie between 108 and 972 and y between 192 and 1728.
                if (x < (screenSize.x * 0.1) || x > (screenSize.x * 0.9) ||
                        y < (screenSize.y * 0.1) || y > (screenSize.y * 0.9)) {
                    // A skipped release has already used up one countdown step, so the next
                    // release inside the margin is sampled.
                    DfpDebugHelper.addMsg("return x: " + x + ", y: " + y + ", pressure: " + pressure + ", size: " + size);
                    return callback.dispatchTouchEvent(event);
                }
                FpDebugLog.log("=========appendTouchEventData======= x: " + x + ", y: " + y + ", pressure: " + pressure + ", size: " + size);
                FpDebugLog.log("x: " + x + ", y: " + y + ", pressure: " + pressure + ", size: " + size);
                // The contact size from getSize is what gets queued and later saved as
                // touch_detail; pressure is only logged.
                DeviceIdProvider.touchPressures.add(size);

                long currentTime = System.currentTimeMillis();
                // The first sample's interval is the absolute time in milliseconds, and later ones
                // hold the gap since the previous sample.
                long interval = (DeviceIdProvider.lastTouchTime != 0) ? (currentTime - DeviceIdProvider.lastTouchTime) : currentTime;
                DeviceIdProvider.lastTouchTime = System.currentTimeMillis();
                Activity activity = CodecUtil.currentActivity();
                // When no current activity is known, the entry holds the text "null".
                String activityName = activity != null ? activity.getLocalClassName() : "null";
                DeviceIdProvider.touchTimes.add(interval + "," + activityName);
                DeviceIdProvider.touchLocations.add(x + "," + y); // touch_location
                // touch_detail end

                if (DeviceIdProvider.touchPressures.isFull()) {
                    DeviceIdProvider.touchEnabled = false;
                    // Zeroing pendingRecords stops LifecycleListener from attaching further
                    // activities once the samples are saved.
                    ActivityTracker.pendingRecords = 0;
                    String detail = CodecUtil.join(";", DeviceIdProvider.touchPressures);
                    PreferenceStore.save(AppContextHolder.context, "touch_detail", detail); // touch_detail

                    String location = CodecUtil.join(";", DeviceIdProvider.touchLocations);
                    PreferenceStore.save(AppContextHolder.context, "touch_location", location); // touch_location

                    String times = CodecUtil.join(";", DeviceIdProvider.touchTimes);
                    PreferenceStore.save(AppContextHolder.context, "touch_time", times); // touch_time
                }

            }
        }
        // Sampled or not, the event is always handed to the wrapped callback, so the wrapper never
        // consumes a touch.
        return callback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return callback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return callback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return callback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return callback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return callback.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        callback.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        callback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        callback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        callback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int i, Menu menu) {
        return callback.onCreatePanelMenu(i, menu);
    }

    @Override
    public View onCreatePanelView(int i) {
        return callback.onCreatePanelView(i);
    }

    @Override
    public void onDetachedFromWindow() {
        callback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        return callback.onMenuItemSelected(i, menuItem);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        return callback.onMenuOpened(i, menu);
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {
        callback.onPanelClosed(i, menu);
    }

    @Override
    public boolean onPreparePanel(int i, View view, Menu menu) {
        return callback.onPreparePanel(i, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return callback.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent event) {
        return callback.onSearchRequested();
    }


    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        callback.onWindowFocusChanged(focus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // this.callback names the wrapped field, because the parameter has the same name.
        return this.callback.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return this.callback.onWindowStartingActionMode(callback, type);
        } else {
            return null;
        }
    }

}
