package com.ixsatro.mobile.video.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid gap of the given colour and size (dp) between a list's items, built by Builder: for a
 * vertical list below each item, for a horizontal one to the right; with first set, also before
 * the first item. Items before the skip count get none.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int mSize;
    protected final int mOrientation;
    protected final boolean mFirst;
    protected final int mStyle;
    protected final int mStartSkipCount;

    protected RecyclerViewDivider(Builder builder) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(builder.color);
        float density = builder.context.getResources().getDisplayMetrics().density;
        // Converts dp to px, rounded and at least 1. Example: 0.3 dp at density 2 gives 1 px, and
        // a size of 0 still draws 1 px.
        mSize = Math.max(1, Math.round(builder.size * density));
        mOrientation = builder.orientation;
        mFirst = builder.first;
        mStyle = builder.style;
        mStartSkipCount = builder.startSkipCount;
    }

    private boolean isVertical() {
        // Any value other than HORIZONTAL is treated as vertical.
        return mOrientation != LinearLayoutManager.HORIZONTAL;
    }

    private boolean hasDivider(int position) {
        // Items without an adapter position (NO_POSITION) and items before the skip count get no
        // gap.
        return position != RecyclerView.NO_POSITION && position >= mStartSkipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(position)) {
            return;
        }
        // The gap before goes to the first item that has a divider, position mStartSkipCount, not
        // always position 0.
        boolean before = mFirst && position == mStartSkipCount;
        if (isVertical()) {
            // The offset reserves exactly the space that onDraw fills below, plus space above for
            // the first item.
            outRect.set(0, before ? mSize : 0, 0, mSize);
        } else {
            outRect.set(before ? mSize : 0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean before = mFirst && position == mStartSkipCount;
            if (isVertical()) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Starts below the child's bottom margin, across the list's width inside its
                // padding.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(left, top, right, top + mSize, mPaint);
                if (before) {
                    // Draws the leading gap above the child's top margin.
                    int bottom = child.getTop() - lp.topMargin;
                    c.drawRect(left, bottom - mSize, right, bottom, mPaint);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                // Starts right of the child's right margin, across the list's height inside its
                // padding.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, top, left + mSize, bottom, mPaint);
                if (before) {
                    int right = child.getLeft() - lp.leftMargin;
                    c.drawRect(right - mSize, top, right, bottom, mPaint);
                }
            }
        }
    }

    public static class Builder {
        final Context context;
        /**
         * A colour of 0 is transparent, so unless set, the gap shows what lies behind.
         */
        int color;
        /**
         * 1 dp unless setSize is called.
         */
        float size = 1f;
        int style;
        boolean first;
        int orientation = LinearLayoutManager.VERTICAL;
        int startSkipCount;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * The gap's thickness in dp.
         */
        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        /**
         * 0: a solid gap in the colour.
         */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * Also put a gap before the first item.
         */
        public Builder setFirst(boolean first) {
            this.first = first;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
