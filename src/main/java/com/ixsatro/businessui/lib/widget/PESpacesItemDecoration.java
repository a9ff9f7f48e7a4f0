/*
 * Adds spacing around RecyclerView items along one axis. The outer values l, t, r and b go on the
 * list's edges, and interval goes between neighbours. Each item's insets are chosen from its
 * adapter position and the state's item count. Any orientation other than RecyclerView.VERTICAL is
 * laid out as horizontal.
 */
package com.ixsatro.businessui.lib.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PESpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int l, t, r, b;
    public int interval;
    public int mOrientation = RecyclerView.HORIZONTAL;

    /**
     * Keeps all edge values at zero, so only the gaps between items are added.
     */
    public PESpacesItemDecoration(int interval) {
        this(0, 0, 0, 0, interval);
    }

    /**
     * Set this before layout; items are only re-measured on the next layout pass.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public PESpacesItemDecoration(int left, int top, int right, int bottom, int interval) {
        this.l = left;
        this.t = top;
        this.r = right;
        this.b = bottom;
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with three items and interval 8: position 0 gets top t and bottom 0, position 1
        // gets top 8, and position 2 gets top 8 and bottom b. A single item gets both t and b.
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.left = l;
            outRect.right = r;
            // A detached view reports RecyclerView.NO_POSITION (-1). It takes the middle branch,
            // or the last-item branch when the count is 0, because -1 equals 0 - 1.
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();
            if (itemPosition == 0) {
                outRect.top = t;
                if (itemCount == 1) {
                    outRect.bottom = b;
                } else {
                    outRect.bottom = 0;
                }
            } else if (itemPosition == itemCount - 1) {
                outRect.top = interval;
                outRect.bottom = b;
            } else {
                outRect.top = interval;
                outRect.bottom = 0;
            }
        } else {
            // Mirrors the vertical case: top and bottom are fixed, and left, right and interval
            // are chosen by position.
            outRect.bottom = b;
            outRect.top = t;
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();
            if (itemPosition == 0) {
                outRect.left = l;
                if (itemCount == 1) {
                    outRect.right = r;
                } else {
                    outRect.right = 0;
                }
            } else if (itemPosition == itemCount - 1) {
                outRect.left = interval;
                outRect.right = r;
            } else {
                outRect.left = interval;
                outRect.right = 0;
            }
        }

    }
}
