package com.ixsatro.mobile.video.cardgroups.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists inside a scroll view: with an unbounded size along its
 * orientation it measures every item, so the list is as long as all its items together.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int mainSpec = vertical ? heightSpec : widthSpec;
        if (View.MeasureSpec.getMode(mainSpec) != View.MeasureSpec.UNSPECIFIED || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int length = 0;
        int breadth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            length += vertical ? h : w;
            breadth = Math.max(breadth, vertical ? w : h);
            recycler.recycleView(child);
        }
        int width = vertical ? chooseSize(widthSpec, breadth + getPaddingLeft() + getPaddingRight(), getMinimumWidth())
                : length + getPaddingLeft() + getPaddingRight();
        int height = vertical ? length + getPaddingTop() + getPaddingBottom()
                : chooseSize(heightSpec, breadth + getPaddingTop() + getPaddingBottom(), getMinimumHeight());
        setMeasuredDimension(width, height);
    }
}
