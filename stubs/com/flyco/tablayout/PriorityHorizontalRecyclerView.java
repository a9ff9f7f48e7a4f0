/*
 * Stand-in for the forked FlycoTabLayout library (com.flyco.tablayout), an outside UI library whose fork
 * no registry serves: a horizontal list that keeps horizontal drags for itself inside vertically
 * scrolling parents. The fork builds it on the app's PERecyclerView, which its callers cast it to.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixsatro.ui.recyclerview.PERecyclerView;

public class PriorityHorizontalRecyclerView extends PERecyclerView {
    private float mDownX;
    private float mDownY;

    public PriorityHorizontalRecyclerView(Context context) {
        super(context);
    }

    public PriorityHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorityHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean horizontal = Math.abs(ev.getX() - mDownX) >= Math.abs(ev.getY() - mDownY);
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
