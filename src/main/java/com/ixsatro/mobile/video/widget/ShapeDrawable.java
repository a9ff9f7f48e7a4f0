/*
 * A Drawable that paints up to three layers inside its bounds: a plain background rectangle, a
 * rounded fill with a solid color or gradient shader, and an optional rounded, possibly dashed
 * border. Chained setters only record settings. The paths and shaders are built in invalidate,
 * which runs from submit() or whenever the bounds change, and draw replays those cached objects
 * with one shared Paint. Settings changed after the last bounds change therefore take effect only
 * after submit().
 */
package com.ixsatro.mobile.video.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public class ShapeDrawable extends Drawable {
    public static final int GRADIENT_TYPE_LINEAR = 0;
    public static final int GRADIENT_TYPE_SWEEP = 1;
    public static final int GRADIENT_TYPE_RADIAL = 2;
    private int mBackGroundColor;
    private int mStrokeColor;
    private int mStrokeWidth;
    private int mDashWidth;
    private int mDashGap;
    private int mSolidColor;
    /**
     * Applied on top of every color. At 0xFF it counts as opaque, and each color then keeps its
     * own alpha.
     */
    private int mAlpha = 0xFF;
    /**
     * Radii as x,y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. This is why the bottom-right setter writes slots 4 and 5 and the
     * bottom-left setter writes 6 and 7.
     */
    private float[] mCorners = new float[8];
    /**
     * Gradient geometry is stored as fractions of the fill rectangle's width and height, not as
     * pixels; invalidate scales it.
     */
    private int[] mGradientColors;
    private float[] mGradientPoints;
    private RectF mGradientRect;
    private PointF mGradientCenter;
    private float mGradientRadius;
    private int mGradientType = GRADIENT_TYPE_LINEAR;

    private int[] mBorderGradientColors;
    private float[] mBorderGradientPoints;
    private RectF mBorderGradientRect;
    private PointF mBorderGradientCenter;
    private float mBorderGradientRadius;
    private int mBorderGradientType = GRADIENT_TYPE_LINEAR;

    private Shader mBorderShader = null;
    private Shader mShader = null;

    private Rect mSolidRect = null;
    private DashPathEffect mDashPathEffect = null;
    private Path mSolidPath = new Path();
    private Path mStrokePath = new Path();
    private Paint mPaint = new Paint();

    public ShapeDrawable() {
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    /**
     * Clears the gradients, the border width and the dash gap, which drops the border and the fill
     * shader at the next invalidate. Colors, corners and alpha are kept.
     */
    public void reset() {
        mGradientColors = null;
        mStrokeWidth = 0;
        mDashGap = 0;
        mBorderGradientColors = null;
    }

    public ShapeDrawable setBackGroundColor(int color){
        mBackGroundColor = color;
        return this;
    }

    public ShapeDrawable setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public ShapeDrawable setStrokeWidth(int width) {
        mStrokeWidth = width;
        return this;
    }

    public ShapeDrawable setDashGap(int width) {
        this.mDashGap = width;
        return this;
    }

    public ShapeDrawable setDashWidth(int width) {
        this.mDashWidth = width;
        return this;
    }

    public ShapeDrawable setCorners(int radius) {
        mCorners[0] = radius;
        mCorners[1] = radius;
        mCorners[2] = radius;
        mCorners[3] = radius;
        mCorners[4] = radius;
        mCorners[5] = radius;
        mCorners[6] = radius;
        mCorners[7] = radius;
        return this;
    }

    public ShapeDrawable setCornerTL(int radiusX, int radiusY) {
        mCorners[0] = radiusX;
        mCorners[1] = radiusY;
        return this;
    }

    public ShapeDrawable setCornerTR(int radiusX, int radiusY) {
        mCorners[2] = radiusX;
        mCorners[3] = radiusY;
        return this;
    }

    public ShapeDrawable setCornerBL(int radiusX, int radiusY) {
        mCorners[6] = radiusX;
        mCorners[7] = radiusY;
        return this;
    }

    public ShapeDrawable setCornerBR(int radiusX, int radiusY) {
        mCorners[4] = radiusX;
        mCorners[5] = radiusY;
        return this;
    }

    public ShapeDrawable setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    /**
     * Spreads the colors evenly from 0 to 1: three colors give a step of 1/2, so positions 0, 0.5
     * and 1. At least two colors are needed for the step to be finite.
     */
    public ShapeDrawable setLinearGradient(RectF rect, int[] colors) {
        float[] position = null;
        if (colors != null) {
            position = new float[colors.length];
            float avg = 1.0f / (colors.length - 1);
            for (int i = 0; i < colors.length; i++) {
                position[i] = avg * i;
            }
        }
        return setLinearGradient(rect, colors, position);
    }

    /**
     * The rect holds the start and end points as fractions, left/top being the start and
     * right/bottom the end, so RectF(0, 0, 1, 0) runs left to right across the full width.
     */
    public ShapeDrawable setLinearGradient(RectF rect, int[] colors, float[] positions) {
        mGradientRect = rect;
        mGradientColors = colors;
        mGradientPoints = positions;
        mGradientType = GRADIENT_TYPE_LINEAR;
        return this;
    }

    /**
     * Uses the same even spacing as the fill version, but for the border shader, which is built
     * only when the stroke width is positive.
     */
    public ShapeDrawable setBorderLinearGradient(RectF rect, int[] colors) {
        float[] position = null;
        if (colors != null) {
            position = new float[colors.length];
            float avg = 1.0f / (colors.length - 1);
            for (int i = 0; i < colors.length; i++) {
                position[i] = avg * i;
            }
        }
        return setBorderLinearGradient(rect, colors, position);
    }

    public ShapeDrawable setBorderLinearGradient(RectF rect, int[] colors, float[] positions) {
        mBorderGradientRect = rect;
        mBorderGradientColors = colors;
        mBorderGradientPoints = positions;
        mBorderGradientType = GRADIENT_TYPE_LINEAR;
        return this;
    }

    /**
     * The centre is a fraction too, so (0.5, 0.5) places the sweep in the middle of the fill
     * rectangle.
     */
    public ShapeDrawable setSweepGradient(PointF centre, int[] colors, float[] positions) {
        mGradientCenter = centre;
        mGradientColors = colors;
        mGradientPoints = positions;
        mGradientType = GRADIENT_TYPE_SWEEP;
        return this;
    }

    /**
     * The radius is used in pixels as given, while the centre is a fraction of the fill size.
     */
    public ShapeDrawable setRadialGradient(PointF centre, float radius, int[] colors, float[] positions) {
        mGradientCenter = centre;
        mGradientRadius = radius;
        mGradientColors = colors;
        mGradientPoints = positions;
        mGradientType = GRADIENT_TYPE_RADIAL;
        return this;
    }

    /**
     * Rebuilding on every bounds change keeps the cached paths and shaders sized to the new
     * bounds.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        invalidate();
    }

    /**
     * Call this after changing settings while the bounds stay the same; it returns this so it can
     * end a setter chain.
     */
    public ShapeDrawable submit() {
        invalidate();
        return this;
    }

    private void invalidate() {
        // The fill is inset by a quarter of the stroke width and the border path by half. With an
        // 8 px stroke, the fill shrinks 2 px per side and the border centre line sits 4 px in, so
        // the stroke's outer edge meets the bounds while the fill reaches under the stroke.
        mSolidRect = new Rect(getBounds());
        if (mStrokeWidth > 0) {
            mSolidRect.inset(mStrokeWidth >> 2, mStrokeWidth >> 2);
        }
        //Solid Path
        mSolidPath.reset();
        mSolidPath.addRoundRect(new RectF(mSolidRect.left, mSolidRect.top, mSolidRect.right, mSolidRect.bottom), mCorners, Path.Direction.CW);
        mSolidPath.close();
        //Solid Shader
        mShader = null;
        // A fill shader is made only when gradient colors are set; otherwise mShader stays null
        // and draw uses the solid color or nothing.
        if (null != mGradientColors) {
            switch (mGradientType) {
                case GRADIENT_TYPE_SWEEP: {
                    // Fractions are multiplied by the fill size, e.g. a centre x of 0.5 on a 200
                    // px wide fill gives 100.
                    int x = (int) (mSolidRect.width() * mGradientCenter.x);
                    int y = (int) (mSolidRect.height() * mGradientCenter.y);
                    mShader = new SweepGradient(x, y, mGradientColors, mGradientPoints);
                    break;
                }
                case GRADIENT_TYPE_RADIAL: {
                    int x = (int) (mSolidRect.width() * mGradientCenter.x);
                    int y = (int) (mSolidRect.height() * mGradientCenter.y);
                    mShader = new RadialGradient(x, y, mGradientRadius, mGradientColors, mGradientPoints, Shader.TileMode.CLAMP);
                    break;
                }
                default: {
                    // Linear coordinates come from the stored RectF, e.g. left 0 and right 1 on a
                    // 200 px fill give startX 0 and endX 200. The int casts truncate fractions of
                    // a pixel.
                    int startX = (int) (mSolidRect.width() * mGradientRect.left);
                    int startY = (int) (mSolidRect.height() * mGradientRect.top);
                    int endX = (int) (mSolidRect.width() * mGradientRect.right);
                    int endY = (int) (mSolidRect.height() * mGradientRect.bottom);
                    mShader = new LinearGradient(startX, startY, endX, endY, mGradientColors, mGradientPoints, Shader.TileMode.CLAMP);
                    break;
                }
            }
        }
        //Stroke Path
        if (mStrokeWidth > 0) {
            mStrokePath.reset();
            Rect strokeRect = new Rect(getBounds());
            strokeRect.inset(mStrokeWidth / 2, mStrokeWidth / 2);
            RectF outRect = new RectF(strokeRect.left, strokeRect.top, strokeRect.right, strokeRect.bottom);
            mStrokePath.addRoundRect(outRect, mCorners, Path.Direction.CW);
            mStrokePath.close();
            mDashPathEffect = null;
            // A dash pattern is made only when the gap is positive, so a dash width without a gap
            // draws a continuous border. The pattern alternates dashWidth on and dashGap off.
            if (mDashGap > 0) {
                mDashPathEffect = new DashPathEffect(new float[]{mDashWidth, mDashGap}, 0);
            }
            //Stroke Shader
            mBorderShader = null;
            // Border gradients are scaled by the same fill rectangle size as the fill gradients.
            if (null != mBorderGradientColors) {
                switch (mBorderGradientType) {
                    case GRADIENT_TYPE_SWEEP: {
                        int x = (int) (mSolidRect.width() * mBorderGradientCenter.x);
                        int y = (int) (mSolidRect.height() * mBorderGradientCenter.y);
                        mBorderShader = new SweepGradient(x, y, mBorderGradientColors, mBorderGradientPoints);
                        break;
                    }
                    case GRADIENT_TYPE_RADIAL: {
                        int x = (int) (mSolidRect.width() * mBorderGradientCenter.x);
                        int y = (int) (mSolidRect.height() * mBorderGradientCenter.y);
                        mBorderShader = new RadialGradient(x, y, mBorderGradientRadius, mBorderGradientColors, mBorderGradientPoints, Shader.TileMode.CLAMP);
                        break;
                    }
                    default: {
                        int startX = (int) (mSolidRect.width() * mBorderGradientRect.left);
                        int startY = (int) (mSolidRect.height() * mBorderGradientRect.top);
                        int endX = (int) (mSolidRect.width() * mBorderGradientRect.right);
                        int endY = (int) (mSolidRect.height() * mBorderGradientRect.bottom);
                        mBorderShader = new LinearGradient(startX, startY, endX, endY, mBorderGradientColors, mBorderGradientPoints, Shader.TileMode.CLAMP);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The shared paint keeps its shader, dash and stroke width from the last draw, so they
        // are cleared before the background fill.
        mPaint.setShader(null);
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(0);
        // Color.TRANSPARENT is 0, so a color left at its default of 0 skips its layer. The
        // background covers the full bounds without rounding.
        if (mBackGroundColor != Color.TRANSPARENT) {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setColor(mBackGroundColor);
            // setColor replaces the paint's alpha with the color's own, so a non-opaque mAlpha has
            // to be reapplied after every setColor.
            if (mAlpha != 0xFF) {
                mPaint.setAlpha(mAlpha);
            }
            canvas.drawRect(getBounds(), mPaint);
        }
        if (mStrokeWidth > 0) {
            mSolidRect.inset(mStrokeWidth >> 2, mStrokeWidth >> 2);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        //draw Solid
        if (mSolidColor != Color.TRANSPARENT) {
            mPaint.setColor(mSolidColor);
            if (mAlpha != 0xFF) {
                mPaint.setAlpha(mAlpha);
            }
            canvas.drawPath(mSolidPath, mPaint);
        } else if (mShader != null) {
            mPaint.setShader(mShader);
            mPaint.setAlpha(mAlpha);
            canvas.drawPath(mSolidPath, mPaint);
        }
        //draw stroke
        if (mStrokeWidth > 0) {
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(mDashPathEffect);
            if (mStrokeColor != Color.TRANSPARENT) {
                mPaint.setShader(null);
                mPaint.setColor(mStrokeColor);
                if (mAlpha != 0xFF) {
                    mPaint.setAlpha(mAlpha);
                }
                canvas.drawPath(mStrokePath, mPaint);
            } else if (mBorderShader != null) {
                mPaint.setShader(mBorderShader);
                canvas.drawPath(mStrokePath, mPaint);
            } else if (mShader != null) {
                mPaint.setShader(mShader);
                canvas.drawPath(mStrokePath, mPaint);
            }
        }
    }

    /**
     * Converts a 0 to 1 fraction to 0 to 255 by truncation, e.g. 0.5 gives 127.
     */
    public ShapeDrawable setAlpha(float alpha) {
        setAlpha((int) (alpha * 255.0f));
        return this;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter sits on the shared paint, so it affects every layer drawn afterwards.
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // A value of 0 or less counts as fully transparent; corners or colors may leave pixels
        // uncovered, so anything else is translucent.
        return (mAlpha <= 0 ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT);
    }
}
