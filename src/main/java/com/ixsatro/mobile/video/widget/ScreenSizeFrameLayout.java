/*
 * FrameLayout that owns a ScreenWatcher and passes its screen-size and orientation callbacks on to
 * a single outside listener. The watcher is refreshed when the view attaches to a window and on
 * each configuration change, and a newly set listener is told the current size at once, with old
 * dimensions of 0,0. Unlike the ConstraintLayout variant, checkWindowSize is public, the lifecycle
 * logs carry no debug guard, and there is no view-size listener.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class ScreenSizeFrameLayout extends FrameLayout implements ScreenWatcher.OnScreenSizeChangedListener {

    private ScreenWatcher screenWatcher;
    private ScreenWatcher.OnScreenSizeChangedListener screenChangedListener;

    public ScreenSizeFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public ScreenSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScreenSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // This layout is the single listener of its own watcher.
        screenWatcher = new ScreenWatcher(context);
        screenWatcher.setOnScreenSizeChangedListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The watcher is refreshed before the superclass handles the change, using the Resources
        // configuration rather than newConfig.
        checkWindowSize();
        super.onConfigurationChanged(newConfig);
        d("onConfigurationChanged: " + newConfig.screenWidthDp + ", " + newConfig.screenHeightDp + ", screenWidth=" + ScreenUtils.getScreenWidth(getContext()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        d("onDetachedFromWindow");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkWindowSize();
        d("onAttachedToWindow");
    }


    public void checkWindowSize() {
        // Because this is public, callers can sync the watcher with the current configuration at
        // any time, not only on attach or on configuration change.
        screenWatcher.updateScreenSize(getContext(), true, getResources().getConfiguration());
    }

    private void d(String msg) {
        // Logs go under a shared tag with "ScreenSizeFl" and the view tag prepended to the
        // message. A null tag prints as "null".
        Logcat.d("FoldAdapterUIManager", "ScreenSizeFl" + getTag() + " " + msg);
    }

    @Override
    public void onScreenSizeChanged(boolean isLanscape, int oldW, int oldH, int newW, int newH) {
        // The ratio uses float division, so a zero newW gives Infinity or NaN rather than
        // throwing.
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
            // The current state is replayed at once, with an old size of 0,0, so the listener
            // starts from the present values.
            listener.onScreenSizeChanged(screenWatcher.isLanscapeScreen(), 0, 0, screenWatcher.getScreenWidth(), screenWatcher.getScreenHeight());
        }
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
