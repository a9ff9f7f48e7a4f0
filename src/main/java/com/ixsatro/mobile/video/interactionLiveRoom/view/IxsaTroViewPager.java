/*
 * ViewPager whose swiping can be switched off through setPageAllowed, and which allows it by
 * default. While swiping is disabled it neither intercepts nor handles touches, so a swipe never
 * moves pages, and children still receive their events.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止左右滑动的ViewPager
 */

public class IxsaTroViewPager extends ViewPager {
    private boolean mPageAllowed = true;//是否可以滑动

    public IxsaTroViewPager(Context context) {
        super(context);
    }

    public IxsaTroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //执行左右滑动时的触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPageAllowed) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false declines the gesture, so the event goes back up to the parent
            // instead of scrolling pages.
            return false;
        }
    }

    //是否要拦截一些触摸操作
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mPageAllowed) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    //设置是否允许左右滑动
    public void setPageAllowed(boolean pageAllowed) {
        this.mPageAllowed = pageAllowed;
    }
}
