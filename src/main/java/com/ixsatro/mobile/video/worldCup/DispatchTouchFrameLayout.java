/*
 * A FrameLayout that lets one outside listener see every touch event reaching it, before normal
 * dispatch to its children, without being able to consume the event.
 */
package com.ixsatro.mobile.video.worldCup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DispatchTouchFrameLayout extends FrameLayout {

    private View.OnTouchListener mOnDispatchTouchListener;

    public DispatchTouchFrameLayout(Context context) {
        super(context);
    }

    public DispatchTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener's return value is ignored, so it only observes, and dispatch always
        // continues to super whatever it returns.
        if (mOnDispatchTouchListener != null)
            mOnDispatchTouchListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing null removes the observer.
     */
    public void setOnDispatchTouchListener(OnTouchListener onDispatchTouchListener) {
        mOnDispatchTouchListener = onDispatchTouchListener;
    }
}
