/*
 * Swipe-refresh layout that passes every disallow-intercept request up to its own parent before
 * applying it to itself. A child that claims a gesture therefore also stops the ancestors above
 * this layout from taking it.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;

public class AllowSwipeRefreshLayout extends SuperSwipeRefreshLayout {

    public AllowSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AllowSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // Needs the view attached, since getParent() is used without a null check.
        getParent().requestDisallowInterceptTouchEvent(b);
        super.requestDisallowInterceptTouchEvent(b);
    }
}
