package com.braravex.deepcube.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that, once enabled, zooms with two fingers between its fitted size and MAX_SCALE times
 * that, around the fingers' focus; taps still reach the click listener.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector detector;
    private boolean enabled;
    private float scale = 1f;
    private Matrix base;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The scale is held between 1 and MAX_SCALE, and factor is only the part still
                // allowed. For example, at 2.5 a gesture of 1.6 gives next 3 and factor 1.2.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                Matrix m = new Matrix(getImageMatrix());
                m.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                if (scale == 1f) {
                    // Back at 1, the matrix returns exactly to base. This drops the offset built
                    // up by scaling around shifting focus points, so the image sits where it was
                    // fitted.
                    m.set(base);
                }
                setImageMatrix(m);
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled && event.getPointerCount() > 1) {
            if (base == null) {
                // The fitted matrix is captured before the switch to MATRIX and applied right
                // after it, so the image does not jump when zooming starts.
                base = new Matrix(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(base);
            }
            detector.onTouchEvent(event);
            // Multi-finger events are consumed. Single-finger events go to super, so taps still
            // reach the click listener.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
