package com.ixsatro.mobile.video.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps (px) between the cells of a grid, none at its outer edges, filled with a colour.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final Paint mPaint = new Paint();

    public GridSpaceItemDecoration(int space, int color) {
        this.mSpace = space;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager is treated as a single column.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // Column from position assumes every item takes one span.
        int column = position % spanCount;
        // each cell gives up the same width, so the columns stay equal
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // The first row has nothing above it; every later row gets a gap on top.
        if (position >= spanCount) {
            outRect.top = mSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            parent.getDecoratedBoundsWithMargins(child, offsets);
            // Fills the gaps left of, right of and above each child. These are the only offsets
            // this decoration sets.
            c.drawRect(offsets.left, offsets.top, child.getLeft(), offsets.bottom, mPaint);
            c.drawRect(child.getRight(), offsets.top, offsets.right, offsets.bottom, mPaint);
            c.drawRect(child.getLeft(), offsets.top, child.getRight(), child.getTop(), mPaint);
        }
    }
}
