/*
 * A RecyclerView whose own touch scrolling and bottom fading edge can each be switched off, and
 * which passes every dispatched touch event to an extra listener before normal handling.
 * EmoticonPreview turns the scroll switch off and on around a long press.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SSportRecyclerview extends RecyclerView {

    private boolean mCanScrollable = true;
    private boolean isCanFadingBottom = true;
    private OnTouchListener mOnTouchListener;

    public SSportRecyclerview(Context context) {
        super(context);
    }

    public SSportRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSportRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The extra listener's return value is ignored, so it can observe events but never consume
        // them, and dispatch always continues to super.
        if (mOnTouchListener != null) {
            mOnTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While disabled, returning false means the list handles no touch itself, so drags cannot
        // scroll it.
        if (!mCanScrollable) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // A strength of zero hides the bottom fade; when enabled, RecyclerView's default strength
        // is used.
        return isCanFadingBottom ? super.getBottomFadingEdgeStrength() : 0;
    }

    public void setCanScrollable(boolean canScrollable) {
        this.mCanScrollable = canScrollable;
    }

    public void setExtraOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    public void setCanFadingBottom(boolean canFadingBottom) {
        isCanFadingBottom = canFadingBottom;
    }
}
