package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A nested scroll view that tells its page when it scrolls and when a nested scroll stops.
 */
public class CustomScrollView extends NestedScrollView {

    public interface Callbacks {
        void onScrollChanged(int newX, int newY, int oldX, int oldY);

        void stopNestedScroll();

        void stopNestedScroll(int scrollY);
    }

    private Callbacks callbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first, so the view's own scroll position already holds the new values
        // when the page is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        if (callbacks != null) {
            // Both forms run on every stop, the no-argument one first; the second gets the scroll
            // position at the moment the nested scroll ends.
            callbacks.stopNestedScroll();
            callbacks.stopNestedScroll(getScrollY());
        }
    }
}
