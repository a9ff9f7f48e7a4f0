package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A card whose four corners may be rounded by different radii (in pixels). Until setRadius is
 * called it rounds like a plain CardView, by its cardCornerRadius.
 */
public class RadiusCardView extends CardView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /** top-left, top-right, bottom-right, bottom-left; null while the card's own radius is used. */
    private float[] mRadii;

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rounds each corner by its own radius; the card's uniform radius is then no longer used.
     */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Path.addRoundRect takes an x and a y radius per corner, clockwise from top-left. Equal
        // pairs give circular corners.
        mRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft};
        // super is called so the override below does not clear mRadii.
        super.setRadius(0);
        invalidate();
    }

    @Override
    public void setRadius(float radius) {
        // A uniform radius switches the card back to plain CardView rounding.
        mRadii = null;
        super.setRadius(radius);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mRadii == null) {
            super.dispatchDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // Save and restore keep the clip from applying to anything drawn after the children.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
