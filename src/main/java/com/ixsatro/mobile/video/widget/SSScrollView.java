package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listeners while it scrolls and when it has come to rest (no scroll for
 * STOP_DELAY ms): OnScrollListener (onScroll / onScrollEnd) and OnScrollStatusListener
 * (onScrolling / onScrollStop).
 */
public class SSScrollView extends ScrollView {
    /**
     * The view counts as at rest once its scroll position has not changed for this many ms.
     */
    private static final long STOP_DELAY = 100;

    public interface OnScrollListener {
        void onScroll();

        void onScrollEnd();
    }

    public interface OnScrollStatusListener {
        void onScrolling();

        void onScrollStop();
    }

    private OnScrollListener mOnScrollListener;
    private OnScrollStatusListener mOnScrollStatusListener;
    private int mLastScrollY;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            // If nothing moved since the last check, the listeners are told the scroll stopped.
            // Otherwise the position is recorded and checked again later.
            if (mLastScrollY == getScrollY()) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollEnd();
                }
                if (mOnScrollStatusListener != null) {
                    mOnScrollStatusListener.onScrollStop();
                }
            } else {
                mLastScrollY = getScrollY();
                postDelayed(this, STOP_DELAY);
            }
        }
    };

    public SSScrollView(Context context) {
        super(context);
    }

    public SSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.mOnScrollStatusListener = listener;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The content is measured with no height hint (as NestedScrollView does): a wrap_content
        // RecyclerView inside would otherwise lay out only the rows that fit the hint.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll();
        }
        if (mOnScrollStatusListener != null) {
            mOnScrollStatusListener.onScrolling();
        }
        // Each scroll event pushes the stop check back, so it fires once, STOP_DELAY after the
        // last movement. Example: events at 0, 16 and 32 ms give a stop at 132 ms.
        mLastScrollY = t;
        removeCallbacks(mStopCheck);
        postDelayed(mStopCheck, STOP_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending check is dropped so listeners are not called after the view leaves the
        // window.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
