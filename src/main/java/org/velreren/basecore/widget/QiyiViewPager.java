/*
 * ViewPager whose touch paging can be switched off. While disabled, it neither intercepts nor
 * handles touch events, so they stay with the children. Exceptions thrown by the base class while
 * handling a touch are logged, and the event is reported as unhandled.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.NoCacheViewPager;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * Q站自己的ViewPager，主要用于统一控制分化滑动
 */
public class QiyiViewPager extends NoCacheViewPager {
    /**
     * Starts enabled; only setScrollEnable changes it.
     */
    protected boolean canHorizontalScroll = true;

    public QiyiViewPager(Context context) {
        super(context);
    }

    public QiyiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滑动
     *
     * @param canScroll 参数
     */
    public void setScrollEnable(boolean canScroll) {
        canHorizontalScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Short-circuits: when disabled, super is never called, so the base class sees no part
            // of the gesture.
            return canHorizontalScroll && super.onTouchEvent(event);
        } catch (Exception e) {
            DebugLog.log("QiyiViewPager", "onTouchEvent error ", e);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Returning false here means children keep receiving the events instead of the pager
            // taking them for a swipe.
            return canHorizontalScroll && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            DebugLog.log("QiyiViewPager", "onInterceptTouchEvent error ", e);
            return false;
        }
    }
}
