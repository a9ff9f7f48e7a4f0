/*
 * ConstraintLayout that owns a ScreenWatcher and passes its screen-size and orientation callbacks
 * on to a single outside listener. The watcher is refreshed when the view attaches to a window and
 * on each configuration change, and both times it reads the current Resources configuration. A
 * newly set listener is told the current state at once, with an old size of 0,0. Changes to the
 * view's own size from onSizeChanged go to a separate OnViewSizeChangedListener.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class ScreenSizeConstraintLayout extends ConstraintLayout implements ScreenWatcher.OnScreenSizeChangedListener {

    private ScreenWatcher screenWatcher;
    /**
     * There is at most one outside listener, and setting a new one replaces the old one.
     */
    private ScreenWatcher.OnScreenSizeChangedListener screenChangedListener;

    public ScreenSizeConstraintLayout(Context context) {
        super(context);
        init(context);
    }
    public ScreenSizeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenSizeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScreenSizeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Each layout instance has its own watcher, and this layout is that watcher's listener.
        screenWatcher = new ScreenWatcher(context);
        screenWatcher.setOnScreenSizeChangedListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The watcher is refreshed before the superclass handles the change. It reads
        // getResources().getConfiguration() rather than newConfig.
        checkWindowSize();
        super.onConfigurationChanged(newConfig);
        if (Logcat.DEBUG) {
            d("onConfigurationChanged: " + newConfig.screenWidthDp + ", " + newConfig.screenHeightDp + ", screenWidth=" + ScreenUtils.getScreenWidth(getContext()));
        }
    }

    private OnViewSizeChangedListener mOnViewSizeChangedListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Logcat.DEBUG) {
            d("onDetachedFromWindow");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The watcher is checked on attach, so it reflects the screen state when the view enters a
        // window.
        checkWindowSize();
        if (Logcat.DEBUG) {
            d("onAttachedToWindow");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnViewSizeChangedListener != null) {
            // This forwards the view's own size, which is separate from the screen size the
            // watcher reports.
            mOnViewSizeChangedListener.onViewSizeChanged(w, h, oldw, oldh);
        }
    }

    private void checkWindowSize() {
        screenWatcher.updateScreenSize(getContext(), true, getResources().getConfiguration());
    }

    private void d(String msg) {
        // Every message is prefixed with getTag(), so an untagged instance logs "null".
        Logcat.d("ScreenSizeFl", getTag() + " " + msg);
    }

    @Override
    public void onScreenSizeChanged(boolean isLanscape, int oldW, int oldH, int newW, int newH) {
        // d is called here without the Logcat.DEBUG guard used elsewhere in this class. The ratio
        // uses float division, so a newW of 0 gives Infinity or NaN rather than an exception.
        d("onScreenSizeChanged isLan=" + isLanscape + ", (" + oldW + "," + oldH + ")->(" + newW + "," + newH + ")-ratio=" + newH * 1f / newW);

        if (screenChangedListener != null) {
            screenChangedListener.onScreenSizeChanged(isLanscape, oldW, oldH, newW, newH);
        }
    }

    @Override
    public void onLanscapeChanged(boolean isLanscape, Configuration configuration) {
        if (screenChangedListener != null) {
            screenChangedListener.onLanscapeChanged(isLanscape, configuration);
        }
    }

    public void setOnScreenSizeChangedListener(ScreenWatcher.OnScreenSizeChangedListener listener) {
        screenChangedListener = listener;
        if (listener != null) {
            // The current state is sent at once, with an old width and height of 0, so the
            // listener does not wait for the next change.
            listener.onScreenSizeChanged(screenWatcher.isLanscapeScreen(), 0, 0, screenWatcher.getScreenWidth(), screenWatcher.getScreenHeight());
        }
    }

    public void setOnViewSizeChangedListener(OnViewSizeChangedListener mOnViewSizeChangedListener) {
        this.mOnViewSizeChangedListener = mOnViewSizeChangedListener;
    }

    public boolean isLanscape() {
        return screenWatcher.isLanscapeScreen();
    }

    public int getScreenWidth() {
        return screenWatcher.getScreenWidth();
    }

    public int getScreenHeight() {
        return screenWatcher.getScreenHeight();
    }
}
