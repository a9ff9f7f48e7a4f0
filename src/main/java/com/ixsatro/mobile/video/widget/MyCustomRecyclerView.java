package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose scrolling by touch can be switched off (setScrollble(false)), e.g. while the
 * continuous-play list moves to the next video by itself; its items still get their touches.
 */
public class MyCustomRecyclerView extends RecyclerView {
    private boolean mScrollable = true;

    public MyCustomRecyclerView(Context context) {
        super(context);
    }

    public MyCustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * While false, the list ignores drags and flings.
     */
    public void setScrollble(boolean scrollable) {
        this.mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // It never intercepts while locked, so children still receive their touches.
        return mScrollable && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false refuses the gesture, so the list does not move by touch.
        return mScrollable && super.onTouchEvent(e);
    }
}
