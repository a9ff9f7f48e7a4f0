/*
 * Extends FixedViewPager to decide, during each move, whether the parent may intercept touches.
 * ACTION_DOWN blocks interception. Each ACTION_MOVE compares raw screen deltas since the last
 * move, keeps the parent blocked when horizontal movement is at least vertical, and releases it
 * otherwise. Every event still goes on to super.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.velreren.basecore.widget.FixedViewPager;

public class SkinViewPager extends FixedViewPager {
    private int mLastX = -1;
    private int mLastY = -1;

    public SkinViewPager(Context context) {
        super(context);
    }

    public SkinViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int)ev.getRawX();
        int y = (int)ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // 横向滑动时禁止父容器拦截，纵向滑动时交还给父容器
                if (Math.abs(0 + deltaX) >= Math.abs(0 + deltaY)) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Stores raw screen coordinates, so the next delta measures finger movement on
                // screen.
                mLastX = x;
                mLastY = y;
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}
