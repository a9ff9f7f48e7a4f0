/*
 * Keeps an Android ViewPager's swipes from being taken by its parent, and tells an optional
 * TouchDelegate when a finger goes down (true) or lifts (false). The intercept and touch handlers
 * both report, so the delegate can get the same value several times in one gesture.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HeadViewPager extends ViewPager {

    public interface TouchDelegate{
        void onTouch(boolean move);
    }

    /**
     * May stay null; every call site checks it before reporting.
     */
    public TouchDelegate touchCallback;

    public void setTouchCallback(TouchDelegate touchCallback) {
        this.touchCallback = touchCallback;
    }

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // With exactly one page, the reports and the parent request are skipped, so the parent can
        // still scroll; with no adapter the checks below still run.
        if(getAdapter() != null && getAdapter().getCount() == 1){
            return super.onInterceptTouchEvent(ev);
        }

        if(ev.getAction() == MotionEvent.ACTION_DOWN && touchCallback != null){
            touchCallback.onTouch(true);
        }

        if(ev.getAction() == MotionEvent.ACTION_UP && touchCallback != null){
            touchCallback.onTouch(false);
        }

        // Asked on each intercepted event so that ancestors do not take over a drag that starts
        // here.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // MOVE also reports true, and CANCEL reports false, which the intercept path does not do.
        if(ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE ){
            if(touchCallback != null){
                touchCallback.onTouch(true);
            }
        }else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            if(touchCallback != null){
                touchCallback.onTouch(false);
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
