package com.velreren.qyui.style.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A GradientDrawable that draws a shadow under its shape. The shape is inset by the shadow
 * padding so the shadow has room inside the bounds.
 */
public class ShadowGradientDrawable extends GradientDrawable implements IShadowGradientDrawable {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mContent = new Rect();
    private final RectF mShadowRect = new RectF();
    private float mShadowRadius;
    private float mShadowDx;
    private float mShadowDy;
    private int mShadowColor;
    private int mPadLeft, mPadTop, mPadRight, mPadBottom;
    private float mCornerRadius;
    private float[] mCornerRadii;
    /**
     * True while the shape is drawn on the inset bounds; a draw call meanwhile only draws the
     * shape, with no shadow or padding.
     */
    private boolean mDrawing;

    public ShadowGradientDrawable() {
        mShadowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setShadow(float radius, float dx, float dy, int color) {
        mShadowRadius = radius;
        mShadowDx = dx;
        mShadowDy = dy;
        mShadowColor = color;
        invalidateSelf();
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        mPadLeft = left;
        mPadTop = top;
        mPadRight = right;
        mPadBottom = bottom;
        invalidateSelf();
    }

    public boolean hasShadow() {
        // A shadow needs a positive radius and a non-zero colour; colour 0 is transparent black.
        return mShadowRadius > 0f && mShadowColor != 0;
    }

    @Override
    public void setOrientation(Orientation orientation) {
        // A null orientation is ignored and the current one kept.
        if (orientation != null) {
            super.setOrientation(orientation);
        }
    }

    @Override
    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        // Drop the per-corner radii so the shadow rounds with this radius.
        mCornerRadii = null;
        super.setCornerRadius(radius);
    }

    @Override
    public void setCornerRadii(float[] radii) {
        mCornerRadii = radii;
        super.setCornerRadii(radii);
    }

    @Override
    public Drawable get() {
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawing) {
            super.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        // The shape's rect is the bounds shrunk by the padding. Example: bounds 0,0,100,50 with
        // padding 8 on every side give 8,8,92,42.
        boolean padded = mPadLeft != 0 || mPadTop != 0 || mPadRight != 0 || mPadBottom != 0;
        mContent.set(bounds.left + mPadLeft, bounds.top + mPadTop, bounds.right - mPadRight, bounds.bottom - mPadBottom);
        // No shadow when the padding leaves no room for the shape.
        if (hasShadow() && !mContent.isEmpty()) {
            mShadowPaint.setColor(mShadowColor);
            // The shadow is painted first, as a blurred round rect in the shadow colour, so the
            // shape is drawn over it.
            mShadowPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
            mShadowRect.set(mContent);
            // The shadow uses one radius for every corner: the first per-corner value if radii are
            // set, else the single corner radius.
            float r = mCornerRadii != null && mCornerRadii.length > 0 ? mCornerRadii[0] : mCornerRadius;
            canvas.drawRoundRect(mShadowRect, r, r, mShadowPaint);
        }
        if (padded && !mContent.isEmpty()) {
            // The full bounds are put back right after, so later draws and layout see the whole
            // area.
            Rect saved = copyBounds();
            mDrawing = true;
            setBounds(mContent);
            super.draw(canvas);
            setBounds(saved);
            mDrawing = false;
        } else {
            super.draw(canvas);
        }
    }
}
