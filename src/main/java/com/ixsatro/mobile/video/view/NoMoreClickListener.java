package com.ixsatro.mobile.video.view;

import android.view.View;

/**
 * A click listener that lets through one click per second: OnMoreClick gets the click,
 * OnMoreErrorClick is told of a click that came too soon.
 */
public abstract class NoMoreClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. Rejected clicks don't reset
        // the window; it counts from the last accepted click.
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            OnMoreClick(v);
        } else {
            OnMoreErrorClick();
        }
    }

    protected abstract void OnMoreClick(View view);

    protected abstract void OnMoreErrorClick();
}
