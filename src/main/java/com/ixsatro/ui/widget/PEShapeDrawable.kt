/*
 * Draws a rounded rectangle in up to three passes: an optional background rectangle over the full
 * bounds, a fill in a solid color or a gradient, and an optional outline that may be dashed. The
 * chaining setters only store values. submit() or a bounds change calls invalidate(), which
 * rebuilds the cached fill path, stroke path, dash effect and shaders from the current bounds.
 * draw() reads that cache through one shared Paint. So path, dash and gradient settings changed
 * after the last rebuild show up only after another submit() or bounds change, and a stroked
 * drawable needs one such rebuild before its first draw.
 */
package com.ixsatro.ui.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable

/**
 * Has no intrinsic size and fills whatever bounds it is given. Throughout, a color value of 0
 * means unset rather than transparent black, so that pass is skipped.
 */
class PEShapeDrawable : Drawable() {
    companion object {
        const val GRADIENT_TYPE_LINEAR = 0
        const val GRADIENT_TYPE_SWEEP = 1
        const val GRADIENT_TYPE_RADIAL = 2
    }

    /**
     * Painted as a plain rectangle over the whole bounds, under the fill, with no corner radii; 0
     * turns it off.
     */
    private var mBackGroundColor = 0
    private var mStrokeColor = 0
    private var mStrokeWidth = 0
    /**
     * Dash gap and width are in pixels. A dashed stroke is built only when the gap is above 0,
     * with [width, gap] as the on and off lengths.
     */
    private var mDashGap = 0
    private var mDashWidth = 0
    /**
     * Ranges over 0..255 and is applied after each color is set in draw(); 255 keeps each color's
     * own alpha.
     */
    private var mAlpha = 255
    /**
     * Fill gradient built by invalidate(); draw() uses it only when mSolidColor is 0.
     */
    private var mShader: Shader? = null
    private val mSolidPath: Path
    private val mStrokePath: Path
    /**
     * Eight radii in Path.addRoundRect order, as x,y pairs for top-left, top-right, bottom-right,
     * bottom-left. That is why the BL setter writes indices 6 and 7 and the BR setter writes 4 and
     * 5.
     */
    private val mCorners: FloatArray
    /**
     * One Paint serves every pass, so draw() must set each property a pass depends on before
     * drawing with it.
     */
    private val mPaint: Paint
    private var mDashPathEffect: DashPathEffect? = null
    private var mSolidColor = 0
    private var mGradientRect: RectF? = null
    /**
     * Given as fractions of the fill rectangle size: (0.5, 0.5) on a 200x100 fill becomes (100,
     * 50).
     */
    private var mGradientCenter: PointF? = null
    private var mBorderGradientCenter: PointF? = null
    private var mGradientType = 0
    private var mBorderGradientType = 0
    private var mGradientRadius = 0f
    private var mBorderGradientRadius = 0f
    private var mGradientColors: IntArray? = null
    private var mBorderGradientColors: IntArray? = null
    /**
     * Optional stop offsets in 0..1, one per color. Null lets the Android shader space the colors
     * evenly.
     */
    private var mGradientPoints: FloatArray? = null
    private var mBorderGradientPoints: FloatArray? = null
    private var mSolidRect: Rect? = null
    private var mBorderShader: Shader? = null
    private var mBorderGradientRect: RectF? = null

    /**
     * Anti-aliasing smooths the rounded edges, and dithering reduces banding in gradients.
     */
    init {
        mCorners = FloatArray(8)
        mSolidPath = Path()
        mStrokePath = Path()
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.isDither = true
    }

    /**
     * Clears only the fill and border gradient colors, the stroke width and the dash gap. Corners,
     * colors, alpha, dash width and the cached shaders stay until submit() rebuilds them.
     */
    fun reset() {
        mGradientColors = null
        mStrokeWidth = 0
        mDashGap = 0
        mBorderGradientColors = null
    }

    fun setBackGroundColor(color: Int): PEShapeDrawable {
        mBackGroundColor = color
        return this
    }

    fun setStrokeColor(color: Int): PEShapeDrawable {
        mStrokeColor = color
        return this
    }

    fun setStrokeWidth(width: Int): PEShapeDrawable {
        mStrokeWidth = width
        return this
    }

    fun setDashGap(width: Int): PEShapeDrawable {
        mDashGap = width
        return this
    }

    fun setDashWidth(width: Int): PEShapeDrawable {
        mDashWidth = width
        return this
    }

    /**
     * Sets both radii of all four corners, which gives circular corners.
     */
    fun setCorners(radius: Int): PEShapeDrawable {
        mCorners[0] = radius.toFloat()
        mCorners[1] = radius.toFloat()
        mCorners[2] = radius.toFloat()
        mCorners[3] = radius.toFloat()
        mCorners[4] = radius.toFloat()
        mCorners[5] = radius.toFloat()
        mCorners[6] = radius.toFloat()
        mCorners[7] = radius.toFloat()
        return this
    }

    fun setCornerTL(radiusX: Int, radiusY: Int): PEShapeDrawable {
        mCorners[0] = radiusX.toFloat()
        mCorners[1] = radiusY.toFloat()
        return this
    }

    fun setCornerTR(radiusX: Int, radiusY: Int): PEShapeDrawable {
        mCorners[2] = radiusX.toFloat()
        mCorners[3] = radiusY.toFloat()
        return this
    }

    fun setCornerBL(radiusX: Int, radiusY: Int): PEShapeDrawable {
        mCorners[6] = radiusX.toFloat()
        mCorners[7] = radiusY.toFloat()
        return this
    }

    fun setCornerBR(radiusX: Int, radiusY: Int): PEShapeDrawable {
        mCorners[4] = radiusX.toFloat()
        mCorners[5] = radiusY.toFloat()
        return this
    }

    fun setSolidColor(color: Int): PEShapeDrawable {
        mSolidColor = color
        return this
    }

    /**
     * Spaces the stops evenly: with 3 colors pos is 0.5, giving offsets 0, 0.5 and 1.
     */
    fun setLinearGradient(rect: RectF?, colors: IntArray?): PEShapeDrawable {
        var points: FloatArray? = null
        if (colors != null) {
            points = FloatArray(colors.size)
            val pos = 1.0f / (colors.size - 1)
            for (i in colors.indices) {
                points[i] = i * pos
            }
        }
        return setLinearGradient(rect, colors, points)
    }

    /**
     * rect holds fractions of the fill rectangle, with left/top as the start point and
     * right/bottom as the end point. So RectF(0, 0, 1, 0) runs left to right across the full
     * width.
     */
    fun setLinearGradient(
        rect: RectF?,
        colors: IntArray?,
        points: FloatArray?
    ): PEShapeDrawable {
        mGradientRect = rect
        mGradientColors = colors
        mGradientPoints = points
        mGradientType = GRADIENT_TYPE_LINEAR
        return this
    }

    /**
     * Uses the same even stop spacing as setLinearGradient, but stores the result for the outline
     * instead of the fill.
     */
    fun setBorderLinearGradient(rect: RectF?, colors: IntArray?): PEShapeDrawable {
        var points: FloatArray? = null
        if (colors != null) {
            points = FloatArray(colors.size)
            val pos = 1.0f / (colors.size - 1)
            for (i in colors.indices) {
                points[i] = i * pos
            }
        }
        return setBorderLinearGradient(rect, colors, points)
    }

    fun setBorderLinearGradient(
        rect: RectF?,
        colors: IntArray?,
        points: FloatArray?
    ): PEShapeDrawable {
        mBorderGradientRect = rect
        mBorderGradientColors = colors
        mBorderGradientPoints = points
        mBorderGradientType = GRADIENT_TYPE_LINEAR
        return this
    }

    /**
     * Only the center and colors shape a sweep; the stored radius is left unchanged and is not
     * used.
     */
    fun setSweepGradient(
        center: PointF?,
        colors: IntArray?,
        points: FloatArray?
    ): PEShapeDrawable {
        mGradientCenter = center
        mGradientColors = colors
        mGradientPoints = points
        mGradientType = GRADIENT_TYPE_SWEEP
        return this
    }

    /**
     * radius is in pixels and, unlike center, is not scaled by the fill size.
     */
    fun setRadialGradient(
        center: PointF?,
        radius: Float,
        colors: IntArray?,
        points: FloatArray?
    ): PEShapeDrawable {
        mGradientCenter = center
        mGradientRadius = radius
        mGradientColors = colors
        mGradientPoints = points
        mGradientType = GRADIENT_TYPE_RADIAL
        return this
    }

    /**
     * Each resize rebuilds the paths and shaders so they follow the new bounds.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        invalidate()
    }

    /**
     * Call after changing settings so the next draw sees them; returns this so calls can be
     * chained.
     */
    fun submit(): PEShapeDrawable {
        invalidate()
        return this
    }

    /**
     * Rebuilds the fill path, stroke path, dash effect and both shaders from the current bounds
     * and settings.
     */
    private fun invalidate() {
        val bounds = bounds
        mSolidRect = Rect(bounds)
        // shr 2 divides by four, so the fill is inset by a quarter of the stroke width on each
        // side. With width 8 the fill shrinks by 2 per side and the stroke path below by 4.
        if (mStrokeWidth > 0) {
            mSolidRect!!.inset(mStrokeWidth shr 2, mStrokeWidth shr 2)
        }
        mSolidPath.reset()
        mSolidPath.addRoundRect(
            RectF(
                mSolidRect!!.left.toFloat(),
                mSolidRect!!.top.toFloat(),
                mSolidRect!!.right.toFloat(),
                mSolidRect!!.bottom.toFloat()
            ), mCorners, Path.Direction.CW
        )
        mSolidPath.close()
        // Cleared first so that removing the gradient colors, for example with reset(), also drops
        // the old shader.
        mShader = null
        if (mGradientColors != null) {
            val x0: Int
            val y0: Int
            val x1: Int
            val y1: Int
            // Any type other than sweep or radial is treated as linear.
            when (mGradientType) {
                GRADIENT_TYPE_SWEEP -> {
                    x0 = (mSolidRect!!.width() * mGradientCenter!!.x).toInt()
                    y0 = (mSolidRect!!.height() * mGradientCenter!!.y).toInt()
                    mShader = SweepGradient(
                        x0.toFloat(), y0
                            .toFloat(), mGradientColors!!, mGradientPoints
                    )
                }
                GRADIENT_TYPE_RADIAL -> {
                    x0 = (mSolidRect!!.width() * mGradientCenter!!.x).toInt()
                    y0 = (mSolidRect!!.height() * mGradientCenter!!.y).toInt()
                    mShader = RadialGradient(
                        x0.toFloat(), y0
                            .toFloat(), mGradientRadius, mGradientColors!!, mGradientPoints, Shader.TileMode.CLAMP
                    )
                }
                else -> {
                    // The fractions are multiplied by the fill width and height. On a 200x100
                    // fill, rect (0, 0, 1, 1) gives a line from (0, 0) to (200, 100).
                    x0 = (mSolidRect!!.width() * mGradientRect!!.left).toInt()
                    y0 = (mSolidRect!!.height() * mGradientRect!!.top).toInt()
                    x1 = (mSolidRect!!.width() * mGradientRect!!.right).toInt()
                    y1 = (mSolidRect!!.height() * mGradientRect!!.bottom).toInt()
                    mShader = LinearGradient(
                        x0.toFloat(),
                        y0.toFloat(),
                        x1.toFloat(),
                        y1.toFloat(),
                        mGradientColors!!,
                        mGradientPoints,
                        Shader.TileMode.CLAMP
                    )
                }
            }
        }
        if (mStrokeWidth > 0) {
            mStrokePath.reset()
            val strokeRect = Rect(bounds)
            // Inset by half the width so that a stroke centered on this path stays inside the
            // bounds. Width 8 on a 0..100 square puts the path at 4..96, and the stroke covers
            // 0..100.
            strokeRect.inset(mStrokeWidth / 2, mStrokeWidth / 2)
            val rect = RectF(
                strokeRect.left.toFloat(),
                strokeRect.top.toFloat(),
                strokeRect.right.toFloat(),
                strokeRect.bottom.toFloat()
            )
            mStrokePath.addRoundRect(rect, mCorners, Path.Direction.CW)
            mStrokePath.close()
            // Reset on every rebuild so that setting the gap back to 0 turns dashing off.
            mDashPathEffect = null
            if (mDashGap > 0) {
                val dash = floatArrayOf(mDashWidth.toFloat(), mDashGap.toFloat())
                mDashPathEffect = DashPathEffect(dash, 0.0f)
            }
            // Built like the fill shader but from the border fields, and only when an outline will
            // be drawn.
            mBorderShader = null
            if (mBorderGradientColors != null) {
                when (mBorderGradientType) {
                    GRADIENT_TYPE_SWEEP -> {
                        val centerX = (mSolidRect!!.width() * mBorderGradientCenter!!.x).toInt()
                        val centerY = (mSolidRect!!.height() * mBorderGradientCenter!!.y).toInt()
                        mBorderShader = SweepGradient(
                            centerX.toFloat(), centerY
                                .toFloat(), mBorderGradientColors!!, mBorderGradientPoints
                        )
                    }
                    GRADIENT_TYPE_RADIAL -> {
                        val centerX = (mSolidRect!!.width() * mBorderGradientCenter!!.x).toInt()
                        val centerY = (mSolidRect!!.height() * mBorderGradientCenter!!.y).toInt()
                        mBorderShader = RadialGradient(
                            centerX.toFloat(), centerY
                                .toFloat(),
                            mBorderGradientRadius,
                            mBorderGradientColors!!,
                            mBorderGradientPoints, Shader.TileMode.CLAMP
                        )
                    }
                    else -> {
                        val x0 = (mSolidRect!!.width() * mBorderGradientRect!!.left).toInt()
                        val y0 = (mSolidRect!!.height() * mBorderGradientRect!!.top).toInt()
                        val x1 = (mSolidRect!!.width() * mBorderGradientRect!!.right).toInt()
                        val y1 = (mSolidRect!!.height() * mBorderGradientRect!!.bottom).toInt()
                        mBorderShader = LinearGradient(
                            x0.toFloat(),
                            y0.toFloat(),
                            x1.toFloat(),
                            y1.toFloat(),
                            mBorderGradientColors!!,
                            mBorderGradientPoints,
                            Shader.TileMode.CLAMP
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws the background, then the fill, then the outline, so the outline sits on top of the
     * fill edge.
     */
    override fun draw(canvas: Canvas) {
        // Clears what the previous draw's outline pass left on the shared paint.
        mPaint.shader = null
        mPaint.pathEffect = null
        mPaint.strokeWidth = 0f
        if (mBackGroundColor != 0) {
            mPaint.style = Paint.Style.FILL_AND_STROKE
            mPaint.color = mBackGroundColor
            // Setting the color resets the paint alpha to the color's own alpha, so mAlpha is
            // applied again afterwards.
            if (mAlpha != 255) mPaint.alpha = mAlpha
            canvas.drawRect(bounds, mPaint)
        }
        if (mStrokeWidth > 0) {
            mSolidRect!!.inset(mStrokeWidth shr 2, mStrokeWidth shr 2)
            mPaint.strokeWidth = mStrokeWidth.toFloat()
            mPaint.style = Paint.Style.FILL
        } else {
            mPaint.style = Paint.Style.FILL_AND_STROKE
        }
        // A solid color takes priority over the gradient; if neither is set, no fill is drawn.
        if (mSolidColor != 0) {
            mPaint.color = mSolidColor
            if (mAlpha != 255) mPaint.alpha = mAlpha
            canvas.drawPath(mSolidPath, mPaint)
        } else mShader?.let {
            mPaint.shader = it
            mPaint.alpha = mAlpha
            canvas.drawPath(mSolidPath, mPaint)
        }
        // The outline uses the stroke color first, then the border gradient, then the fill
        // gradient. If all three are unset, no outline is drawn.
        if (mStrokeWidth > 0) {
            mPaint.strokeWidth = mStrokeWidth.toFloat()
            mPaint.style = Paint.Style.STROKE
            // pathEffect is set only when stroking, and it is cleared at the start of each draw.
            mPaint.pathEffect = mDashPathEffect
            if (mStrokeColor != 0) {
                // Removes the fill shader, which would otherwise paint over the stroke color.
                mPaint.shader = null
                mPaint.color = mStrokeColor
                if (mAlpha != 255) mPaint.alpha = mAlpha
                canvas.drawPath(mStrokePath, mPaint)
            } else mBorderShader?.let {
                mPaint.shader = it
                canvas.drawPath(mStrokePath, mPaint)
            } ?: mShader?.let {
                mPaint.shader = it
                canvas.drawPath(mStrokePath, mPaint)
            }
        }
    }

    /**
     * Maps 0..1 to 0..255 by truncation, so 0.5 gives 127.
     */
    fun setAlpha(alpha: Float): PEShapeDrawable {
        setAlpha((alpha * 255).toInt())
        return this
    }

    /**
     * Also kept in mAlpha because draw() resets the paint alpha each time it sets a color.
     */
    override fun setAlpha(alpha: Int) {
        mAlpha = alpha
        mPaint.alpha = alpha
    }

    /**
     * Stored on the shared paint, so it applies to every pass.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Corners or colors may leave pixels uncovered, so any visible alpha reports TRANSLUCENT.
        return if (mAlpha <= 0) PixelFormat.TRANSPARENT else PixelFormat.TRANSLUCENT
    }
}
