/*
 * Lays out a pager whose height comes from its adapter, and lets page swiping be switched off.
 * When the adapter implements IGetHeightCallback, onMeasure asks it for a height and passes that
 * on as an exact height spec before the normal pager measure. Any other adapter is measured
 * unchanged.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class AutoHeightViewPager extends ViewPager {
    private boolean scrollable = true;
    
    public AutoHeightViewPager(Context context) {
        super(context);
    }
    
    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof IGetHeightCallback) {
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            boolean atMost = (mode == View.MeasureSpec.AT_MOST);
            // This is the width the parent offers in this measure pass.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);

            // Under an AT_MOST height the width spec is pinned to the offered size as EXACTLY. For
            // example, AT_MOST with 1080 px of width becomes EXACTLY 1080, so the adapter measures
            // its pages against a fixed width.
            if (atMost) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            }
            
            // The adapter gets the possibly rewritten width spec and the original height spec.
            // Whatever it returns, including 0, becomes the pager's exact height.
            int height = ((IGetHeightCallback) adapter).getMaxItemHeight(this, getCurrentItem(), widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public interface IGetHeightCallback {
        int getMaxItemHeight(ViewGroup parent, int currentIndex, int widthMeasureSpec, int heightMeasureSpec);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scrolling off, both touch methods return false, so the pager neither intercepts nor
        // consumes drags and no page swipe starts.
        if (scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable) {
            return super.onTouchEvent(event);
        }
        return false;
    }
    
    public boolean isScrollable() {
        return scrollable;
    }
    
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
