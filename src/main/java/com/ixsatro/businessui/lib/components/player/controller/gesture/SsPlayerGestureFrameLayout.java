package com.ixsatro.businessui.lib.components.player.controller.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A container that hands the touches it gets to the player's gesture toucher. */
public class SsPlayerGestureFrameLayout extends FrameLayout {
    private SsPlayerGestureToucher mToucher;

    public SsPlayerGestureFrameLayout(Context context) {
        super(context);
    }

    public SsPlayerGestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerGestureToucher(SsPlayerGestureToucher toucher) {
        mToucher = toucher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A consumed event skips FrameLayout's own handling; when touch is turned off the toucher
        // returns false and the event falls through.
        if (mToucher != null && mToucher.onTouch(this, event)) return true;
        return super.onTouchEvent(event);
    }
}
