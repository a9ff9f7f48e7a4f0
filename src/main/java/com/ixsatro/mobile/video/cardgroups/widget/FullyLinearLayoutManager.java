package com.ixsatro.mobile.video.cardgroups.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists inside a scroll view: it measures every item, so the list is as
 * long as all its items together (within a bounded size along its orientation).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * The list measures itself here: RecyclerView's own measuring keeps the size hint of an
     * unbounded spec (API 23 on) and lays out only the items that fit in it.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        // With no items the usual measuring gives the list its empty size.
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int length = 0;
        int breadth = 0;
        Rect insets = new Rect();
        for (int i = 0; i < state.getItemCount(); i++) {
            // Every item is created and bound here, so the cost grows with the number of items.
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Child specs come from the list's own specs less its padding, so an unbounded list
            // gives its items unbounded room along it.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Decoration insets count toward each item's size, so dividers are not cut off.
            calculateItemDecorationsForChild(child, insets);
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            // An item 100 high with 8 top and bottom margins and a 2 bottom inset adds 118 to a
            // vertical list.
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            length += vertical ? h : w;
            breadth = Math.max(breadth, vertical ? w : h);
            // Handed back so the real layout can reuse the measured view.
            recycler.recycleView(child);
        }
        // chooseSize keeps an exact spec, caps the total at an at-most spec, and uses the total,
        // but never less than the minimum, when unspecified.
        int width = chooseSize(widthSpec, (vertical ? breadth : length) + getPaddingLeft() + getPaddingRight(), getMinimumWidth());
        int height = chooseSize(heightSpec, (vertical ? length : breadth) + getPaddingTop() + getPaddingBottom(), getMinimumHeight());
        setMeasuredDimension(width, height);
    }
}
