package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout manager of the continuous-play list whose smooth scroll speed can be scaled: a
 * factor below 1 scrolls slower, above 1 faster; the target item ends at the top.
 */
public class MyCustomLayoutManager extends LinearLayoutManager {
    private float mSpeedFactor = 1f;

    public MyCustomLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public void setSmoothScrollSpeed(float factor) {
        // Zero or negative factors are ignored, which keeps the division below from dividing by
        // zero.
        if (factor > 0) {
            this.mSpeedFactor = factor;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target item's top with the list's top.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This value is time per pixel, so a factor of 2 halves the time and doubles the
                // speed.
                return super.calculateSpeedPerPixel(displayMetrics) / mSpeedFactor;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
