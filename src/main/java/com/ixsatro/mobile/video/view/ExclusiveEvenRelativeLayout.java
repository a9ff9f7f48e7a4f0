/*
 * Makes a chosen ViewGroup stop intercepting touches whenever this layout handles input. Each
 * dispatched touch, each touch reaching onTouchEvent and each hover intercept check calls
 * requestDisallowInterceptTouchEvent(true) on the registered view before the normal RelativeLayout
 * handling runs. That request also passes up to the view's parents. Nothing happens until
 * setConflictingView supplies a view.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 处理触摸事件时，禁止 mConflictingView 拦截触摸事件
 */
public class ExclusiveEvenRelativeLayout extends RelativeLayout {

    private ViewGroup mConflictingView = null;

    public ExclusiveEvenRelativeLayout(Context context) {
        super(context);
    }

    public ExclusiveEvenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExclusiveEvenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExclusiveEvenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        interceptTouchEvent();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        interceptTouchEvent();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        interceptTouchEvent();
        return super.onInterceptHoverEvent(event);
    }

    public void setConflictingView(ViewGroup conflictingView) {
        mConflictingView = conflictingView;
    }

    private void interceptTouchEvent() {
        if (mConflictingView == null) {
            return;
        }
        // The request is repeated for every event because a ViewGroup clears the disallow flag
        // when a new gesture starts with ACTION_DOWN, so one earlier call would not last.
        mConflictingView.requestDisallowInterceptTouchEvent(true);
    }
}
