package com.ixsatro.businessui.lib.pages.schedule.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for tag grids: every item gets the outer padding l, t, r, b plus half of interval on each
 * side, so neighbouring cells end up interval apart.
 */
public class PESpacesItemDecorationNew extends RecyclerView.ItemDecoration {
    protected final int l, t, r, b;
    /** Callers change it when the content margin changes. */
    public int interval;

    public PESpacesItemDecorationNew(int left, int top, int right, int bottom, int interval) {
        this.l = left;
        this.t = top;
        this.r = right;
        this.b = bottom;
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: interval 9 gives 4 per side, so cells end up 8 apart. With l 12 and
        // interval 10, the left offset is 17.
        int half = interval / 2;
        outRect.set(l + half, t + half, r + half, b + half);
    }
}
