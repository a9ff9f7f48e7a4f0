package com.ixsatro.ui.fresco.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view that can be pinched to zoom (1x to 4x), dragged while zoomed, and reset with a
 * double tap.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 4f;

    private float mScale = 1f;
    private float mTranslateX;
    private float mTranslateY;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private GestureDetector.SimpleOnGestureListener mTapListener;
    private boolean mAllowTouchInterceptionWhileZoomed = true;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplying keeps the pinch relative to the current zoom. The clamp holds the
                // scale between 1 and MAX_SCALE, so zooming out never draws the image smaller than
                // the view.
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                // A smaller scale shrinks the allowed offset, so the translation is clamped again
                // after every scale step.
                clampTranslation();
                invalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x there is nothing to pan. Returning false lets the event fall through to
                // the base view's touch handling.
                if (mScale <= 1f) {
                    return false;
                }
                // distanceX and distanceY are the old position minus the new one, so subtracting
                // moves the image with the finger.
                mTranslateX -= distanceX;
                mTranslateY -= distanceY;
                clampTranslation();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mTapListener != null && mTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mScale = 1f;
                mTranslateX = 0;
                mTranslateY = 0;
                invalidate();
                return true;
            }
        });
    }

    /**
     * Keeps the zoomed image covering the view: it can move at most the overflow on each side.
     */
    private void clampTranslation() {
        // For example, scale 2 on a 1000px wide view draws 2000px centred on the view, so the
        // image may move up to 500px either way. At scale 1 the limit is 0.
        float maxX = (mScale - 1f) * getWidth() / 2;
        float maxY = (mScale - 1f) * getHeight() / 2;
        mTranslateX = Math.max(-maxX, Math.min(maxX, mTranslateX));
        mTranslateY = Math.max(-maxY, Math.min(maxY, mTranslateY));
    }

    /** Told about taps on the image (single taps are confirmed, so they are not double taps). */
    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        mTapListener = tapListener;
    }

    /** Whether a parent may take the touch stream (e.g. to page) while the image is zoomed in. */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        mAllowTouchInterceptionWhileZoomed = allow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only while zoomed in and opted out: the parent is asked not to intercept, so a drag pans
        // the image instead of going to the parent.
        if (!mAllowTouchInterceptionWhileZoomed && mScale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        // A compound |= always evaluates its right side, so the gesture detector sees every event
        // even when the scale detector handled it.
        handled |= mGestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Translating before scaling about the centre keeps the offset in view pixels, not
        // multiplied by the zoom.
        canvas.translate(mTranslateX, mTranslateY);
        canvas.scale(mScale, mScale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
