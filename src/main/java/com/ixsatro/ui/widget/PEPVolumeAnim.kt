/*
 * Draws three bars whose heights step through fixed frame tables, giving a looping level-meter
 * animation. A ValueAnimator, built on the first startAnim call, counts 0 to 21 each second
 * without end, stores the value in curV and redraws. onDraw then uses curV as the index into all
 * three tables. On detach the animator is cancelled and its running state is remembered, so
 * reattaching restarts it; stopAnim and resetAnim clear that flag. Without an exact size, each
 * dimension measures to PEScreenUtils.getScreenValue(12, ...).
 */
package com.ixsatro.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.ixsatro.base.lib.utils.PEScreenUtils

class PEPVolumeAnim : View {
    /**
     * Current frame index, 0 to 21, shared by all three height tables, each of which has 22
     * entries.
     */
    private var curV = 0

    /**
     * Per-frame bar levels on a scale where 20 would be full; the largest entry is 17, so no bar
     * reaches the full 0.9 share of the height.
     */
    private lateinit var bar1Heights: IntArray

    private lateinit var bar2Heights: IntArray

    private lateinit var bar3Heights: IntArray

    private var mContext: Context? = null

    private var mPaint: Paint? = null

    private val RECT_COUNT = 3

    private val RECT_SPACING_RATIO = 0.1f

    private val RECT_HEIGHT_MAX_RATIO = 0.9f

    /**
     * Each bar's width share after four gaps of 0.1 is (1 - 0.4) / 3 = 0.2, so three bars and four
     * gaps fill the width exactly.
     */
    private val RECT_WIDTH_RATIO = (1 - (RECT_COUNT + 1) * RECT_SPACING_RATIO) / RECT_COUNT

    constructor(context: Context) : super(context) {
        init(context, Color.parseColor("#ffffff"))
    }

    constructor(context: Context, color: Int) : super(context) {
        init(context, color)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, Color.parseColor("#ffffff"))
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, Color.parseColor("#ffffff"))
    }

    /**
     * Every constructor calls this, so the paint and tables are ready before the first draw.
     */
    fun init(context: Context, color: Int) {
        mContext = context
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.color = color
        mPaint!!.style = Paint.Style.FILL
        mPaint!!.isAntiAlias = true
        bar1Heights = intArrayOf(4, 6, 8, 9, 11, 13, 14, 15, 12, 10, 8, 5, 4, 6, 7, 9, 11, 11, 10, 8, 6, 5)
        bar2Heights = intArrayOf(15, 13, 12, 10, 9, 8, 6, 6, 8, 10, 12, 14, 15, 13, 11, 9, 7, 7, 9, 10, 12, 14)
        bar3Heights = intArrayOf(4, 6, 8, 11, 13, 15, 17, 17, 14, 11, 8, 6, 5, 7, 10, 13, 16, 17, 14, 11, 8, 6)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        // Skips drawing until layout has given the view a size.
        if (width == 0f || height == 0f) return
        try {
            val rectWidth = width * RECT_WIDTH_RATIO
            val rectSpacing = width * RECT_SPACING_RATIO
            // bar1
            var rectHeight = height - bar1Heights[curV] / 20.toFloat() * height * RECT_HEIGHT_MAX_RATIO
            var rect = Rect(rectSpacing.toInt(), rectHeight.toInt(), (rectSpacing + rectWidth).toInt(), height.toInt())
            canvas.drawRect(rect, mPaint!!)
            // bar2
            rectHeight = height - bar2Heights[curV] / 20.toFloat() * height * RECT_HEIGHT_MAX_RATIO
            // Bar n starts after n gaps and n-1 bars; on a 100 px wide view the bars span x 10–30,
            // 40–60 and 70–90.
            rect = Rect((rectSpacing * 2 + rectWidth).toInt(), rectHeight.toInt(), (rectSpacing * 2 + rectWidth * 2).toInt(), height.toInt())
            canvas.drawRect(rect, mPaint!!)
            // bar3
            rectHeight = height - bar3Heights[curV] / 20.toFloat() * height * RECT_HEIGHT_MAX_RATIO
            rect = Rect((rectSpacing * 3 + rectWidth * 2).toInt(), rectHeight.toInt(), (rectSpacing * 3 + rectWidth * 3).toInt(), height.toInt())
            canvas.drawRect(rect, mPaint!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var animater: ValueAnimator? = null

    fun startAnim() {
        visibility = View.VISIBLE
        if (animater == null) {
            // The range 0 to 21 matches the table indices, so curV never goes out of bounds; the
            // animator is created once and reused by later calls.
            animater = ValueAnimator.ofInt(0, 21)
            animater!!.duration = 1000L
            animater!!.repeatCount = ValueAnimator.INFINITE
            animater!!.addUpdateListener { valueAnimator ->
                curV = valueAnimator.animatedValue as Int
                invalidate()
            }
        }
        animater!!.start()
    }

    fun setPEColor(color: Int) {
        mPaint?.color = color
        invalidate()
    }
    
    /**
     * Clearing resumeOnAttach keeps a later reattach from restarting it; curV keeps its last
     * frame.
     */
    fun stopAnim() {
        resumeOnAttach = false
        animater?.cancel()
    }

    private var resumeOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            animater?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // isStarted is read before cancel, so the flag records whether the animation was running
        // at detach.
        resumeOnAttach = animater?.isStarted == true
        animater?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Stops the animation and redraws at frame 0.
     */
    fun resetAnim() {
        stopAnim()
        curV = 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This size is used for any dimension given AT_MOST; EXACTLY and UNSPECIFIED take the spec
        // size as given.
        val defaultSize = PEScreenUtils.getScreenValue(12, mContext)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val requestWidth = MeasureSpec.getSize(widthMeasureSpec)
        val width = if (modeWidth == MeasureSpec.AT_MOST) defaultSize else requestWidth
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val requestHeight = MeasureSpec.getSize(heightMeasureSpec)
        val height = if (modeHeight == MeasureSpec.AT_MOST) defaultSize else requestHeight
        setMeasuredDimension(width, height)
    }
}
