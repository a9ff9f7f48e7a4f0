/*
 * Lays out children in wrapping rows: each visible child goes right of the previous one, and a new
 * row starts when the next child, margins included, would pass the available width. onMeasure and
 * onLayout each run their own copy of this wrapping walk, so a change to the break rule must be
 * made in both or the measured size and the placed rows will disagree. Both walks cast child
 * params to MarginLayoutParams, which the generateLayoutParams overrides supply, and GONE children
 * take no space.
 */
package com.ixsatro.businessui.lib.components.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ShareListContainer extends ViewGroup {

    public ShareListContainer(Context context) {
        super(context);
    }

    public ShareListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareListContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShareListContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The modes decide below whether the accumulated size or the parent's size wins; sizeW is
        // also the row break width.
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);

        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Children are measured against the parent's specs directly, so their margins are not
            // subtracted from the space they may take.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            int nextLineWidth = lineWidth + childWidth;
            // Row break example: sizeW 300 and children 120, 120, 120 wide and 40, 50, 30 tall.
            // The third makes 360 > 300, so the row closes at width 240 and height 50, and a new
            // row starts at 120 by 30, for a result of 240 by 80. A first child wider than sizeW
            // sits alone on its row, since the row it closes is empty.
            if (nextLineWidth > sizeW) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth = nextLineWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row never reaches the break branch, so its width here and its height below are
        // added after the loop.
        width = Math.max(width, lineWidth);

        if (modeW == MeasureSpec.EXACTLY) {
            width = sizeW;
        }

        if (modeH == MeasureSpec.EXACTLY) {
            height = sizeH;
        } else {
            height += lineHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width rather than sizeW, and rows start at 0,0 with no padding offset.
        int ww = getWidth();
        int posW = 0;
        int posH = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same break test as onMeasure, margins included; lineWidth and posW advance together,
            // so rows match the measured ones.
            if (lineWidth + childWidth + params.leftMargin + params.rightMargin > ww) {
                posW = 0;
                posH += lineHeight;
                lineHeight = 0;
                lineWidth = 0;
            }
            int left = posW + params.leftMargin;
            int top = posH + params.topMargin;
            int right = left + childWidth;
            int bottom = top + childHeight;
            child.layout(left, top, right, bottom);

            posW += childWidth + params.leftMargin + params.rightMargin;
            lineWidth += childWidth + params.leftMargin + params.rightMargin;

            // Row height is the tallest child plus its vertical margins, and the next row starts
            // below it.
            lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }


    /**
     * XML children get MarginLayoutParams, so their layout_margin attributes are read and the
     * casts above succeed.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

}
