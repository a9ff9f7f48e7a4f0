package com.ixsatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Pull-to-refresh and push-to-load-more container around one content view. A header view shows
 * above the content while it is pulled down from its top, a footer view below it while it is
 * pushed up from its bottom; letting go past the view's height starts a refresh or a load.
 */
public class PESuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Drag distance is divided by this, so the content follows the finger at half speed.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private final RelativeLayout mHeadViewContainer;
    private final RelativeLayout mFooterViewContainer;
    private View mTarget;

    private OnPullRefreshListener mPullRefreshListener;
    private OnPushLoadMoreListener mPushLoadMoreListener;

    private boolean mEnableRefreshing = true;
    private boolean mEnableLoadMore = true;
    private boolean mIsEnableLoadMore = true;
    private boolean mEnableHeader = true;
    private boolean mTargetScrollWithLayout = true;

    private boolean mRefreshing;
    private boolean mLoadMore;
    private boolean mBeingDragged;
    private float mInitialDownY;
    /**
     * Positive while pulled down, negative while pushed up, in pixels.
     */
    private int mOffset;

    public PESuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public PESuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadViewContainer = new RelativeLayout(context);
        mFooterViewContainer = new RelativeLayout(context);
        addView(mHeadViewContainer);
        addView(mFooterViewContainer);
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushLoadMoreListener = listener;
    }

    public void setHeaderView(View child) {
        setChildOf(mHeadViewContainer, child);
    }

    public void setFooterView(View child) {
        setChildOf(mFooterViewContainer, child);
    }

    private void setChildOf(RelativeLayout container, View child) {
        container.removeAllViews();
        if (child != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(child, lp);
        }
        requestLayout();
    }

    public void setHeaderViewBackgroundColor(int color) {
        mHeadViewContainer.setBackgroundColor(color);
    }

    /**
     * Whether pulling down refreshes.
     */
    public void setEnableRefreshing(boolean enable) {
        mEnableRefreshing = enable;
    }

    /**
     * Whether this layout has the load-more footer at all.
     */
    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    /**
     * Turns loading more on and off for now (e.g. off once the last page is in).
     */
    public void setIsEnableLoadMore(boolean enable) {
        mIsEnableLoadMore = enable;
    }

    public void setEnableHeader(boolean enable) {
        mEnableHeader = enable;
        mHeadViewContainer.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Whether the content moves with the header and footer or stays put under them.
     */
    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
        mTargetScrollWithLayout = scrollWithLayout;
    }

    /**
     * Shows or hides the refreshing header; showing it does not call onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        setOffset(refreshing ? mHeadViewContainer.getMeasuredHeight() : 0);
    }

    /**
     * Shows the refreshing header for the first load; with notify, onRefresh is called too.
     */
    public void setFirstRefreshing(boolean refreshing, boolean notify) {
        setRefreshing(refreshing);
        if (refreshing && notify && mPullRefreshListener != null) {
            mPullRefreshListener.onRefresh();
        }
    }

    /**
     * Shows or hides the loading footer; hiding it ends the current load.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        setOffset(loadMore ? -mFooterViewContainer.getMeasuredHeight() : 0);
    }

    private boolean canPull() {
        return isEnabled() && mEnableRefreshing && mEnableHeader && !mRefreshing && !mLoadMore;
    }

    private boolean canPush() {
        return isEnabled() && mEnableLoadMore && mIsEnableLoadMore && !mRefreshing && !mLoadMore
                && mFooterViewContainer.getChildCount() > 0;
    }

    private void ensureTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeadViewContainer && child != mFooterViewContainer) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int wrap = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        mHeadViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
        mFooterViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int headHeight = mHeadViewContainer.getMeasuredHeight();
        int footHeight = mFooterViewContainer.getMeasuredHeight();
        if (mRefreshing) {
            mOffset = headHeight;
        }
        int targetTop = top + (mTargetScrollWithLayout ? mOffset : 0);
        if (mTarget != null) {
            mTarget.layout(left, targetTop, left + width, targetTop + height);
        }
        int headBottom = top + Math.max(mOffset, 0);
        mHeadViewContainer.layout(left, headBottom - headHeight, left + width, headBottom);
        int footTop = top + height + Math.min(mOffset, 0);
        mFooterViewContainer.layout(left, footTop, left + width, footTop + footHeight);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
    }

    private boolean targetCanScroll(int direction) {
        return mTarget != null && mTarget.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialDownY;
                if (dy > mTouchSlop && canPull() && !targetCanScroll(-1)) {
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && canPush() && !targetCanScroll(1)) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int distance = (int) ((ev.getY() - mInitialDownY) * DRAG_RATE);
                if (distance > 0 && canPull()) {
                    setOffset(distance);
                    if (mPullRefreshListener != null) {
                        mPullRefreshListener.onPullDistance(distance);
                        mPullRefreshListener.onPullEnable(distance >= mHeadViewContainer.getMeasuredHeight());
                    }
                } else if (distance < 0 && canPush()) {
                    setOffset(distance);
                    if (mPushLoadMoreListener != null) {
                        mPushLoadMoreListener.onPushDistance(-distance);
                        mPushLoadMoreListener.onPushEnable(-distance >= mFooterViewContainer.getMeasuredHeight());
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mBeingDragged = false;
                int distance = mOffset;
                if (distance > 0 && distance >= mHeadViewContainer.getMeasuredHeight() && canPull()) {
                    setRefreshing(true);
                    if (mPullRefreshListener != null) {
                        mPullRefreshListener.onRefresh();
                    }
                } else if (distance < 0 && -distance >= mFooterViewContainer.getMeasuredHeight() && canPush()) {
                    setLoadMore(true);
                    if (mPushLoadMoreListener != null) {
                        mPushLoadMoreListener.onLoadMore();
                    }
                } else if (!mRefreshing && !mLoadMore) {
                    setOffset(0);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
