/*
 * Tells listeners which of three states the ScrollView is in (idle, touch scroll or fling) and how
 * far it moved. Touch moves set touch scroll and report the offset from the press, and lift or
 * cancel from touch scroll returns to idle. fling() switches to fling and reports the velocity
 * when there is a child. onDraw ends a fling once two consecutive draws show the same scroll
 * position. scrollStateChanged passes on only real changes.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * In comparison with ScrollView, registered listeners can get scroll state and changes of ScrollView
 */
public class StatedScrollView extends ScrollView {
    /**
     * Y of the press, updated only on ACTION_DOWN. Each reported move delta is therefore measured
     * from the press, not from the previous move.
     */
    private float lastY;

    private ArrayList<OnScrollStateListener> listeners;
    private int currentState;
    private int lastDrawPos;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass runs first. If its ACTION_UP handling starts a fling through fling(),
        // currentState is already fling, so the idle branch below is skipped.
        boolean res = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollStateChanged(OnScrollStateListener.SCROLL_STATE_TOUCH_SCROLL);
            // Example: a press at y 400 followed by a move to y 350 reports -50.
            onScrolled(ev.getY() - lastY);
        } else if (((ev.getActionMasked() == MotionEvent.ACTION_UP)
                || (ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) &&
                (currentState == OnScrollStateListener.SCROLL_STATE_TOUCH_SCROLL)) {
            scrollStateChanged(OnScrollStateListener.SCROLL_STATE_IDLE);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return res;
    }

    private void scrollStateChanged(int state) {
        // Repeated states are dropped, so listeners see each transition once.
        if (currentState == state) return;

        currentState = state;
        for (OnScrollStateListener listener : listeners) {
            listener.onScrollStateChanged(this, state);
        }
    }

    private void onScrolled(float delta) {
        for (OnScrollStateListener listener : listeners) {
            listener.onScrolled(delta);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A fling counts as finished when two draws in a row share a scroll position.
        if ((lastDrawPos == getScrollY()) &&
                (currentState == OnScrollStateListener.SCROLL_STATE_FLING)) {
            scrollStateChanged(OnScrollStateListener.SCROLL_STATE_IDLE);
        }

        lastDrawPos = getScrollY();
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);

        if (getChildCount() > 0) {
            scrollStateChanged(OnScrollStateListener.SCROLL_STATE_FLING);
            // Passes the velocity, not a distance, through onScrolled.
            onScrolled(velocityY);
        }
    }

    public void addOnScrollStateListner(OnScrollStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("invalid listener");
        }

        // A listener already registered is not added twice; null throws.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnScrollStateListener(OnScrollStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("invalid listener");
        }

        // Removing a listener that was never registered does nothing.
        listeners.remove(listener);
    }

    public interface OnScrollStateListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(StatedScrollView scrollView, int state);
        void onScrolled(float deltaPos);
    }

    public StatedScrollView(Context context) {
        super(context);
        listeners = new ArrayList<>();
    }

    public StatedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listeners = new ArrayList<>();
    }

    public StatedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listeners = new ArrayList<>();
    }
}
