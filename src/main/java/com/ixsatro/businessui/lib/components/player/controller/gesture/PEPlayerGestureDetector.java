package com.ixsatro.businessui.lib.components.player.controller.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Turns touches on the player into PEPlayerGestureListener calls. A drag picks its kind once, by
 * its first clear direction: horizontal seeks; vertical is brightness on the left part of the view
 * (widthRatio of its width, a half by default) and volume on the rest. Two fingers scale.
 */
public class PEPlayerGestureDetector implements View.OnTouchListener {
    private static final int NONE = 0, SEEK = 1, BRIGHTNESS = 2, VOLUME = 3;

    private final View mView;
    private final PEPlayerGestureListener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private float mWidthRatio = 0.5f;
    private boolean mTouchAvailable = true;
    private boolean mScrollDisable;
    private boolean mLocked;
    private boolean mScaled;
    private float mScale = 1f;
    private int mDrag = NONE;

    public PEPlayerGestureDetector(View view, PEPlayerGestureListener listener) {
        mView = view;
        mListener = listener;
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mListener.onSingleTapGesture();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mLocked) return true;
                mListener.onDoubleTapGesture();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mDrag == NONE && !mScaled && !mLocked) mListener.onLongPressGesture();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 can be null when the down event was not seen; scrolls during a scale or with
                // two fingers never drag.
                if (mScrollDisable || mLocked || mScaled || e1 == null || e2.getPointerCount() > 1) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // At least 1, so a view not yet laid out never divides by zero.
                int w = Math.max(1, mView.getWidth());
                int h = Math.max(1, mView.getHeight());
                // The kind is picked on the first scroll and kept until endDrag, so a seek that
                // turns vertical still seeks.
                if (mDrag == NONE) {
                    // Ties go to seek.
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        mDrag = SEEK;
                        mListener.onStartFF_REW();
                    } else if (e1.getX() < w * mWidthRatio) {
                        mDrag = BRIGHTNESS;
                        mListener.onStartBrightnessGesture();
                    } else {
                        mDrag = VOLUME;
                        mListener.onStartVolume();
                    }
                }
                // Deltas run from the drag's start, not the last event: 300 px right on a 1000 px
                // view sends 0.3.
                if (mDrag == SEEK) mListener.onFF_REWGesture(dx / w);
                else if (mDrag == BRIGHTNESS) mListener.onBrightnessGesture(-dy / h);
                else mListener.onVolumeGesture(-dy / h);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaled = true;
                // Reset per pinch; onScale multiplies the factors, so 1.2 then 1.5 reports 1.8.
                mScale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale *= detector.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (!mLocked) mListener.onScale(mScale);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // False lets the view's own touch handling take the event.
        if (!mTouchAvailable) return false;
        // Scale detector first, so mScaled is set before onScroll checks it on the same event.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // End callbacks come before onTouchUp.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
            mScaled = false;
            mListener.onTouchUp();
        }
        return true;
    }

    private void endDrag() {
        if (mDrag == SEEK) mListener.onEndFF_REW();
        else if (mDrag == BRIGHTNESS) mListener.onEndBrightness();
        else if (mDrag == VOLUME) mListener.onEndVolume();
        mDrag = NONE;
    }

    public void setLongPressEnabled(boolean enabled) {
        mGestureDetector.setIsLongpressEnabled(enabled);
    }

    /** Ends the drag under way as if the finger had been lifted. */
    public void cancelCurrentTouch() {
        endDrag();
        mScaled = false;
    }

    public void setBrightnessVolumeWidthRatio(float widthRatio) {
        mWidthRatio = widthRatio;
    }

    public void setScrollDisable(boolean scrollDisable) {
        mScrollDisable = scrollDisable;
    }

    /** While the controller is locked only single taps get through (to show the lock button). */
    public void setPlayerControllerLockState(boolean locked) {
        mLocked = locked;
        // Locking mid-drag still sends the matching end call.
        if (locked) cancelCurrentTouch();
    }

    public void setPlayerTouchAvailability(boolean touchAvailable) {
        mTouchAvailable = touchAvailable;
        if (!touchAvailable) cancelCurrentTouch();
    }
}
