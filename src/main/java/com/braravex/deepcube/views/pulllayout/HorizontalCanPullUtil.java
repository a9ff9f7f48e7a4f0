package com.braravex.deepcube.views.pulllayout;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Decides which child of a HorizontalFlingLayout can be pulled sideways: a Pullable, or a
 * horizontally scrolling view whose left ("top") and right ("bottom") edges are read from its
 * scroll state.
 */
public class HorizontalCanPullUtil {
    public static Pullable getPullAble(final View view) {
        if (view instanceof Pullable) {
            // A view that implements Pullable decides its own edges.
            return (Pullable) view;
        }
        if (view instanceof RecyclerView || view instanceof HorizontalScrollView || view instanceof ViewPager) {
            return new Pullable() {
                @Override
                public boolean isGetTop() {
                    // Being unable to scroll further left means the view is at its left edge, so a
                    // pull may start.
                    return !view.canScrollHorizontally(-1);
                }

                @Override
                public boolean isGetBottom() {
                    return !view.canScrollHorizontally(1);
                }
            };
        }
        // Every other view yields null, which callers must handle.
        return null;
    }
}
