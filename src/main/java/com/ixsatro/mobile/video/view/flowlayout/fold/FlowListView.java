package com.ixsatro.mobile.video.view.flowlayout.fold;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.mobile.video.view.flowlayout.FlowLayout;

/**
 * A flow of adapter items that can fold: while mFold is set only the first foldLines rows show.
 * After each layout the listener learns whether it is folded, whether that changed, the index of
 * the last item shown and the width left on its row (to place an "unfold" view).
 */
public class FlowListView extends FlowLayout implements FlowAdapter.OnDataChangedListener {

    public interface OnFoldChangedListener {
        void onFoldChange(boolean isFold, boolean isFoldChanged, int foldIndex, int surplusWidth);
    }

    protected FlowAdapter flowAdapter;
    protected boolean mFold = true;
    /**
     * Number of rows kept while folded.
     */
    protected int foldLines = 2;
    private boolean lastFold;
    private boolean forceChangeFoldOnce;
    private OnFoldChangedListener onFoldChangedListener;

    public FlowListView(Context context) {
        this(context, null);
    }

    public FlowListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(FlowAdapter adapter) {
        flowAdapter = adapter;
        flowAdapter.setOnDataChangedListener(this);
        updateView();
    }

    public void setOnFoldChangedListener(OnFoldChangedListener listener) {
        this.onFoldChangedListener = listener;
    }

    /** Makes the next layout report its fold state even if it did not change. */
    public void setForceChangeFoldOnce(boolean force) {
        this.forceChangeFoldOnce = force;
    }

    /** Folds the flow to its first foldLines rows, or shows it whole. */
    public void setFold(boolean fold) {
        mFold = fold;
        updateView();
    }

    @Override
    public void onChanged() {
        updateView();
    }

    @SuppressWarnings("unchecked")
    protected void updateView() {
        // Every view is made again on each change, including a fold switch.
        removeAllViews();
        if (flowAdapter == null) {
            return;
        }
        for (int i = 0; i < flowAdapter.getCount(); i++) {
            Object item = flowAdapter.getItem(i);
            View view = flowAdapter.getView(this, item, i);
            flowAdapter.initView(view, item, i);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures every child first; the folded pass below reuses those sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mFold) {
            return;
        }
        // Height of the first foldLines rows only.
        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + cw > maxWidth && lineWidth > 0) {
                // Stops at the first child that would open row foldLines + 1. For example,
                // foldLines 2 gives the height of rows one and two.
                if (lines == foldLines) {
                    break;
                }
                lines++;
                height += lineHeight;
                // The new row starts empty, and the child is added to it just below.
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The row being filled when the loop ends or breaks is added here.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out every child normally first, then counts rows by each child's top.
        super.onLayout(changed, l, t, r, b);
        int maxRight = getWidth() - getPaddingRight();
        int lines = 0;
        int lastTop = Integer.MIN_VALUE;
        // Stays -1 when there are no children.
        int foldIndex = -1;
        int surplusWidth = 0;
        boolean folded = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A new top value means a new row.
            if (child.getTop() != lastTop) {
                lines++;
                lastTop = child.getTop();
            }
            if (mFold && lines > foldLines) {
                // Rows past the limit get a zero-size frame, not GONE, so they are still measured
                // on the next pass.
                child.layout(0, 0, 0, 0);
                folded = true;
            } else {
                foldIndex = i;
                // The gap between the last shown child and the right padding edge, where an unfold
                // view can go.
                surplusWidth = maxRight - child.getRight();
            }
        }
        // The listener hears only changes, unless forced once; isFoldChanged is then always passed
        // as true.
        boolean foldChanged = folded != lastFold || forceChangeFoldOnce;
        lastFold = folded;
        forceChangeFoldOnce = false;
        if (onFoldChangedListener != null && foldChanged) {
            onFoldChangedListener.onFoldChange(folded, true, foldIndex, surplusWidth);
        }
    }
}
