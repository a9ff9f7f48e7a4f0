package com.ixsatro.mobile.video.FirstModule.Hot.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells its listener when scrolling by touch, flinging and resting
 * (IDLE) begin; the cells report the items that show once it rests.
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollType { IDLE, TOUCH_SCROLL, FLING }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType);
    }

    private static final int CHECK_DELAY = 50;

    private ScrollViewListener mListener;
    private ScrollType mScrollType = ScrollType.IDLE;
    private int mLastScrollX = -1;

    private final Runnable mScrollChecker = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == mLastScrollX) {
                setScrollType(ScrollType.IDLE);
            } else {
                mLastScrollX = getScrollX();
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        mListener = listener;
    }

    private void setScrollType(ScrollType type) {
        if (mScrollType != type) {
            mScrollType = type;
            if (mListener != null) {
                mListener.onScrollChanged(type);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(mScrollChecker);
                setScrollType(ScrollType.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastScrollX = -1;
                setScrollType(ScrollType.FLING);
                post(mScrollChecker);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollChecker);
        super.onDetachedFromWindow();
    }
}
