/*
 * RelativeLayout that owns a ScreenWatcher and passes its screen-size and orientation callbacks on
 * to a single outside listener. The watcher is refreshed when the view attaches to a window, on
 * each configuration change and whenever checkWindowSize is called, and each time it reads the
 * Resources configuration. Setting a listener immediately sends it the current orientation and
 * size, with old dimensions of 0,0, and later changes come through onScreenSizeChanged and
 * onLanscapeChanged.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class ScreenSizeRelativeLayout extends RelativeLayout implements ScreenWatcher.OnScreenSizeChangedListener {

    private ScreenWatcher screenWatcher;
    private ScreenWatcher.OnScreenSizeChangedListener screenChangedListener;

    public ScreenSizeRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public ScreenSizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenSizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScreenSizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // This layout is the single listener of its own watcher, so every watcher callback passes
        // through the overrides below.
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
        // The watcher is checked on attach, so it reflects the screen state when the view enters a
        // window.
        checkWindowSize();
        d("onAttachedToWindow");
    }


    public void checkWindowSize() {
        // Because this is public, callers can force a fresh read of the current configuration
        // outside the attach and configuration-change events.
        screenWatcher.updateScreenSize(getContext(), true, getResources().getConfiguration());
    }

    private void d(String msg) {
        // The "ScreenSizeFl" prefix is kept as it is in this class. A null view tag prints as
        // "null" in the message.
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
