/*
 * Replaces the base class's scroll-up check with a hit test. A drag is captured only when the
 * press fell inside mCanScrollView, whether or not any content can still scroll. isInScrollView
 * records that hit in touchScrollView at the press, reports it during moves and clears it at lift
 * or cancel. onTouchEvent reads the same flag.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 处理带标题栏的上下levelview滑动
 * 仅当手指按下位置处于 mCanScrollView 区域内时才拦截并拖动
 */
public class SlidingTitleOffLayout extends SlidingOffLayout {

    private static final String TAG = "SlidingTitleOffLayout";

    public SlidingTitleOffLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlidingTitleOffLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTitleOffLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onInterceptTouchEvent(ev);
        }

        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int count = ev.getPointerCount();

                for (int n = 0; n < count; ++n) {
                    if (ev.getPointerId(n) == mActivePointerId) {
                        float ym = ev.getY(n) - mInitialMotionY;

                        // Unlike the base class, this does not check whether content can scroll
                        // up.
                        if (ym > mTouchSlop && isInScrollView(ev)) {
                            mState = STATE_DRAGGING;
                            mViewDragHelper.captureChildView(mContentView, mActivePointerId);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }

        // At a press the hit test runs here, since the DOWN case above does not call it. At lift
        // or cancel this clears the flag, and interception ends with false.
        if (isInScrollView(ev)) {
            mViewDragHelper.shouldInterceptTouchEvent(ev);
            return mState == STATE_DRAGGING;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // As with interception, a press outside mCanScrollView is consumed but never drags.
        if (mEnable && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !touchScrollView) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Has side effects: on DOWN it resets touchScrollView and mInitialMotionY before testing, so
     * the order of calls within one event matters.
     */
    protected boolean isInScrollView(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchScrollView = false;
                mInitialMotionY = ev.getY();
                // Compares this layout's event coordinates with the view's frame using strict
                // bounds. For a view spanning 0 to 120 vertically, a press at y 50 hits and one at
                // y 120 misses; a null view never hits.
                if (mCanScrollView != null && mCanScrollView.getTop() < ev.getY() && mCanScrollView.getBottom()
                        > ev.getY() && mCanScrollView.getLeft() < ev.getX() && mCanScrollView.getRight() > ev.getX()) {
                    this.touchScrollView = true;
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchScrollView = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moves return the flag set at the press without testing the position again.
                return touchScrollView;
            }
        }
        return false;
    }
}
