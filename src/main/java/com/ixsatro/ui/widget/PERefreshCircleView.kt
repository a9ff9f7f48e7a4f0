/*
 * Draws a square loading indicator made of two opposite quarter-circle strokes and spins it with a
 * repeating rotate animation. onMeasure takes the side from the width spec and resizes the arc
 * bounds to match. onDraw strokes both arcs with the shared paint. startAnimation and endAnimation
 * manage a single running rotation.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.LinearInterpolator
import com.ixsatro.ui.lib.R

class PERefreshCircleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val mStartAngle = 360f//开始角度
    private val mEndAngle = -180f
    private var rotateAnimation: RotateAnimation? = null
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height spec is ignored, so the view is always square with the width as its side.
        // rect is resized here so the arcs fill the measured square.
        val measureWidth = measureWidth(widthMeasureSpec)
        setMeasuredDimension(measureWidth, measureWidth)
        rect.set(0f, 0f, measureWidth.toFloat(), measureWidth.toFloat())
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        // wrap_content (AT_MOST) and UNSPECIFIED both give the 65 px SIZE, whatever the AT_MOST
        // limit is.
        return if (mode == MeasureSpec.AT_MOST) {
            //设置wrap_content为WIDTH的宽度
            SIZE
        } else if (mode == MeasureSpec.EXACTLY) {
            //使用指定的宽度
            size
        } else {
            SIZE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The two 90-degree arcs start at 0 and 180 degrees, so they sit in opposite quadrants.
        // rect follows the measured size.
        canvas.drawArc(rect, mStartAngle, 90f, false, mPaint)
        canvas.drawArc(rect, mEndAngle, 90f, false, mPaint)
    }

    /**
     * rect and mPaint are declared before the init block, and Kotlin runs initializers in source
     * order, so the paint already exists when init configures it.
     */
    private val rect = RectF(0f, 0f, SIZE.toFloat(), SIZE.toFloat())
    private val mPaint = Paint()

    init {
        setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        mPaint.isAntiAlias = true //消除锯齿
        mPaint.strokeWidth = 5f //画笔宽度
        mPaint.style = Paint.Style.STROKE //空心

        //画笔颜色
        mPaint.color = context.resources.getColor(R.color.pe_refresh_loading_color)
    }

    fun startAnimation() {
        // Cancelling any earlier rotation first keeps a second call from stacking animations.
        endAnimation()
        rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f)
        rotateAnimation!!.repeatCount = Int.MAX_VALUE
        rotateAnimation!!.interpolator = LinearInterpolator()
        rotateAnimation!!.duration = 1000
        // This calls View.startAnimation(Animation), not this method. It makes one full turn every
        // 1000 ms, linear, about the centre, repeating Int.MAX_VALUE times.
        startAnimation(rotateAnimation)
    }

    fun endAnimation() {
        clearAnimation()
        if (rotateAnimation != null) {
            rotateAnimation!!.cancel()
            rotateAnimation = null
        }
    }

    fun setPaintColor(color: Int) {
        // There is no invalidate here, so the new color appears on the next draw.
        mPaint.color = color
    }

    companion object {
        private const val SIZE = 65
    }
}
