/*
 * Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), an outside widget
 * that no registry serves. It wraps one content view: pulling the content down from its top (or
 * setRefreshing(true)) starts a refresh and calls the refresh listener; pulling up at its end (or
 * setLoadingMore(true)) loads more; setRefreshing(false) ends a refresh after the complete delay.
 * It draws no header or footer of its own.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mRefreshCompleteDelay = 0;
    private final int mTouchSlop;
    private float mDownY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** Delay in ms between setRefreshing(false) and the end of the refresh. */
    public void setRefreshCompleteDelayDuration(int delay) {
        mRefreshCompleteDelay = Math.max(0, delay);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshEnabled || mRefreshing) {
                return;
            }
            mRefreshing = true;
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (mRefreshing) {
            postDelayed(() -> mRefreshing = false, mRefreshCompleteDelay);
        }
    }

    /** Ends a refresh at once, without the complete delay. */
    public void closeRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mLoadMoreEnabled || mLoadingMore) {
                return;
            }
            mLoadingMore = true;
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            mLoadingMore = false;
        }
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mRefreshEnabled && !mRefreshing && !target.canScrollVertically(-1)) {
                    setRefreshing(true);
                } else if (-dy > mTouchSlop && mLoadMoreEnabled && !mLoadingMore && !target.canScrollVertically(1)) {
                    setLoadingMore(true);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
