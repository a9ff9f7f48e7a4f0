package com.ixsatro.mobile.video.videomodule.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * 竖屏全屏切换: watches the device's rotation and tells the player which orientation to request
 * (portrait, landscape or reverse landscape) when the device turns to another one, while auto
 * rotation is on. The angles near the four quarter marks are ignored so the screen does not flip
 * back and forth at a boundary.
 */
public class ScreenOrientationController extends OrientationEventListener {

    public interface OnOrientationChangeListener {
        /**
         * @param newOrientation an ActivityInfo.SCREEN_ORIENTATION_* value
         */
        void onOrientationChange(int newOrientation);
    }

    private OnOrientationChangeListener mChangeListener;
    private boolean mEnableAutoRotation = true;
    private int mCurrentOrientation;

    public ScreenOrientationController(Activity activity, int initialOrientation) {
        super(activity, SensorManager.SENSOR_DELAY_NORMAL);
        this.mCurrentOrientation = initialOrientation;
    }

    public void setChangeListener(OnOrientationChangeListener listener) {
        this.mChangeListener = listener;
    }

    public void setEnableAutoRotation(boolean enable) {
        this.mEnableAutoRotation = enable;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN is reported while the device lies close to flat. Such readings, and
        // all readings while auto rotation is off, keep the current orientation.
        if (orientation == ORIENTATION_UNKNOWN || !mEnableAutoRotation) {
            return;
        }
        int newOrientation;
        // The portrait window wraps around 0, covering 340 to 360 and 0 to 20. Every window is 40°
        // wide, and the gaps between them stop flipping at a boundary.
        if (orientation <= 20 || orientation >= 340) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation >= 70 && orientation <= 110) {
            // Around 90 the device's left side is up, which needs reverse landscape. Around 270
            // the right side is up, which needs plain landscape.
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation >= 250 && orientation <= 290) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            // Angles in the gaps, and upside down around 180, keep whatever orientation is
            // current.
            return;
        }
        // Only changes are reported. The first reading that matches initialOrientation triggers
        // nothing.
        if (newOrientation == mCurrentOrientation) {
            return;
        }
        mCurrentOrientation = newOrientation;
        if (mChangeListener != null) {
            mChangeListener.onOrientationChange(newOrientation);
        }
    }
}
