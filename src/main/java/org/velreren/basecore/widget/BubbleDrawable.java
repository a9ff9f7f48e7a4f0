/*
 * Draws a pill-shaped gradient bubble with a drop shadow, plus an optional solid square under its
 * right end cap. Geometry is worked out lazily. Bounds changes and the gradient color setters set
 * mGradientIsDirty, and draw then calls ensureValidRect. That method insets the bounds for the
 * shadow, sets the corner radius to half the height, places the square and rebuilds the gradient.
 * Nothing is drawn while the inset rectangle is empty.
 */
package org.velreren.basecore.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.baselib.utils.ui.UIUtils;

public class BubbleDrawable extends Drawable {
    private static final int DEFAULT_START_COLOR = 0xFFC35AFF;
    private static final int DEFAULT_END_COLOR = 0xFF7828FC;
    private static final int DEFAULT_RECT_COLOR = 0xFF832FFC;
    private static final int DEFAULT_SHADOW_COLOR = 0x33C159FF;
    private final RectF mRect = new RectF();// 整个背景
    private final RectF mRectRect = new RectF();// 保留一部分根据用户信息再绘制的矩形,并非RoundRect
    private Paint mPaint = new Paint(); // 用户的背景 paint
    private Paint mRectPaint = new Paint(); // 用户信息部分的背景 paint
    private float mRadius; // 圆角的半径,即高度的1/2
    private boolean mGradientIsDirty; // 是否需要重新创建渐变颜色部分
    private int mStartColor = DEFAULT_START_COLOR;
    private int mEndColor = DEFAULT_END_COLOR;
    private int mRectColor = DEFAULT_RECT_COLOR;
    private int mShadowColor = DEFAULT_SHADOW_COLOR; // 阴影颜色
    private boolean mShouldDrawRect = true; // 是否绘制用户信息部分的背景
    private int mShadowY = UIUtils.dip2px(3.0F);    //绘制阴影的-y轴位置
    /**
     * Also used as the inset on every side, so the blurred shadow fits inside the bounds.
     */
    private float mShadowRadius = UIUtils.dip2px(6.0F);
    private final float mRectPadding = UIUtils.dip2px(1.0F);    //矩形的内边距，与RoundRect有差异的一个参数
    private ColorFilter mColorFilter;


    public BubbleDrawable() {
        super();
        initPaint();
    }

    private void initPaint() {
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(0f);
        // Only mPaint gets the shadow, so only the rounded bubble casts it, not the square.
        mPaint.setShadowLayer(mShadowRadius, 0, mShadowY, mShadowColor);

        mRectPaint.setAntiAlias(true);
        mRectPaint.setDither(true);
        mRectPaint.setStrokeWidth(0f);
        mRectPaint.setColor(mRectColor);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!ensureValidRect()) return;
        // The square is drawn first and the bubble paints over it. What stays visible is the part
        // outside the right cap's curve, which gives a squared-off bottom-right corner.
        if (mShouldDrawRect) {
            canvas.drawRect(mRectRect, mRectPaint);
        }
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Nullable
    @Override
    public ColorFilter getColorFilter() {
        return mColorFilter;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        mPaint.setColorFilter(colorFilter);
        mRectPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports TRANSPARENT because the shadow and rounded ends leave pixels in the bounds
        // uncovered.
        return PixelFormat.TRANSPARENT;
    }

    private boolean ensureValidRect() {
        // The geometry and shader are rebuilt only after a bounds change or a gradient color
        // change; otherwise draw reuses them.
        if (mGradientIsDirty) {
            mGradientIsDirty = false;
            Rect bounds = getBounds();
            // Example with shadow radius 18 and offset 9 on bounds (0,0,200,100): the bubble is
            // (18,27,182,73) and the radius is 23. With a padding of 3 the cap height is 20, so
            // the square is (159,53,179,73).
            float l = bounds.left + mShadowRadius;  //矩形的左边坐标
            float r = bounds.right - mShadowRadius; //矩形的右边坐标
            float t = bounds.top + mShadowRadius + mShadowY;    //矩形的上边坐标
            float b = bounds.bottom - mShadowRadius - mShadowY; //矩形的下边坐标

            mRect.set(l, t, r, b);
            mRadius = (b - t) / 2; // 半径设置为矩形的高度1/2

            float capHeight = mRadius - mRectPadding;
            mRectRect.set(r - mRadius, b - capHeight, r - mRadius + capHeight, b);

            // The gradient runs diagonally from the bubble's top-left to its bottom-right corner
            // and is clamped beyond those points.
            mPaint.setShader(new LinearGradient(l, t, r, b, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        }
        // Returns false when the bounds are too small for the insets, for example a height no
        // greater than twice the shadow radius plus the offset, and draw then skips drawing.
        return !mRect.isEmpty();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mGradientIsDirty = true;
    }

    public int getStartColor() {
        return mStartColor;
    }

    public void setStartColor(int mStartColor) {
        if (this.mStartColor == mStartColor) return;
        this.mStartColor = mStartColor;
        mGradientIsDirty = true;
        invalidateSelf();
    }

    public int getEndColor() {
        return mEndColor;
    }

    public void setEndColor(int mEndColor) {
        if (this.mEndColor == mEndColor) return;
        this.mEndColor = mEndColor;
        mGradientIsDirty = true;
        invalidateSelf();
    }

    public int getRectColor() {
        return mRectColor;
    }

    public void setRectColor(int mRectColor) {
        if (this.mRectColor == mRectColor) return;
        this.mRectColor = mRectColor;
        // initPaint reapplies every paint setting, and that is how the new rect color reaches
        // mRectPaint.
        initPaint();
        invalidateSelf();
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public void setShadowColor(int mShadowColor, float shadowRadius, float shadowDx, float shadowDy) {
        if (this.mShadowColor == mShadowColor) return;
        this.mShadowColor = mShadowColor;
        mPaint.clearShadowLayer();
        // The radius and offsets are taken in dp and converted to px here.
        mPaint.setShadowLayer(UIUtils.dip2px(shadowRadius), UIUtils.dip2px(shadowDx), UIUtils.dip2px(shadowDy), this.mShadowColor);
        invalidateSelf();
    }

    public boolean isShouldDrawRect() {
        return mShouldDrawRect;
    }

    public void setShouldDrawRect(boolean mShouldDrawRect) {
        this.mShouldDrawRect = mShouldDrawRect;
    }

    /**
     * Takes a value in px that is used only when the bubble's bounds are worked out again, after a
     * bounds change or a gradient color change.
     */
    public void setShadowY(int shadowY) {
        this.mShadowY = shadowY;
    }

    public void setShadowRadius(float shadowRadius) {
        this.mShadowRadius = shadowRadius;
    }
}
