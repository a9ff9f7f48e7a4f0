/*
 * A FrameLayout that can pad its top by the status bar height, paint that padding band in a set
 * color, and let an outside interceptor see touch events first. XML attributes are read in
 * analysisAttr from the two- and three-argument constructors. Padding is applied through
 * updatePadding, which runs from onFinishInflate and setStatusHeightPadding. onDraw fills whatever
 * top padding is present.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.lib.R

class PESafeAreaFrameLayout : FrameLayout {

    /**
     * 宽 占屏幕 比例
     */
    private var ratioWS = 0f

    /**
     * 宽高比
     */
    private var ratioAspect = 0f

    /**
     * padding top 状态栏高度
     */
    private var statusHeightPadding = false

    /**
     * 更新 状态栏 高度 padding
     */
    private var updateStatusPadding = false
    private val statusBarPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var statusBarBgColor: Int = 0

    /**
     * 当前状态的屏幕宽度
     */
    private var DIM_SCREEN_WIDTH = 0

    /**
     * 优先拦截分发的触摸事件，返回 true 时不再交给父类分发
     */
    var dispatchTouchEventInterceptor: IDispatchTouchEventInterceptor? = null

    /**
     * This constructor reads no attributes, so statusBarBgColor stays 0 and no band is drawn until
     * setStatusBarBgColor is called. setWillNotDraw(false) lets onDraw run for a FrameLayout.
     */
    constructor(context: Context) : super(context) {
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        analysisAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        analysisAttr(attrs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updatePadding()
    }


    private fun analysisAttr(attrs: AttributeSet?) {

        this.setWillNotDraw(false)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PESafeAreaFrameLayout)

        ratioWS = typedArray.getFloat(R.styleable.PESafeAreaFrameLayout_pe_width_ratio_in_screen, -1f)
        ratioAspect = typedArray.getFloat(R.styleable.PESafeAreaFrameLayout_pe_aspect_ratio, -1f)
        statusHeightPadding = typedArray.getBoolean(
                R.styleable.PESafeAreaFrameLayout_pe_padding_top_status_bar_height, false)

        // Defaults to black when the attribute is absent, so an inflated view paints a black band
        // over any top padding.
        statusBarBgColor = typedArray.getColor(R.styleable.PESafeAreaFrameLayout_pe_status_bar_bg_color, Color.BLACK)
        statusBarPaint.color = statusBarBgColor
        typedArray.recycle()
        DIM_SCREEN_WIDTH = PEScreenUtils.getScreenWidth(context)
    }

    fun getStatuBarHeight(): Int {
        var result = 0
        // Below KitKat the height stays 0, so updatePadding would set a top padding of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = PEScreenUtils.getStatusBarHeight(context)
        }
        return result
    }

    fun setStatusHeightPadding(statusHeightPadding: Boolean) {
        setStatusHeightPadding(statusHeightPadding, false)
    }

    /**
     * Padding changes only when both flags are true. Passing false for either leaves the current
     * padding as it is rather than clearing it.
     */
    fun setStatusHeightPadding(statusHeightPadding: Boolean, updateStatusPadding: Boolean) {
        this.statusHeightPadding = statusHeightPadding
        this.updateStatusPadding = updateStatusPadding
        updatePadding()
    }

    fun setStatusBarBgColor(color: Int) {
        this.statusBarBgColor = color
        statusBarPaint.color = color
        invalidate()
    }

    private fun updatePadding() {
        if (updateStatusPadding && statusHeightPadding) {
            // Replaces all four paddings, so any earlier left, right or bottom padding is reset to
            // 0.
            setPadding(0, getStatuBarHeight(), 0, 0)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A color of 0 is fully transparent, so drawing is skipped. The rect spans the full width
        // and exactly the top padding height.
        if (paddingTop > 0 && statusBarBgColor != 0) {
            canvas.drawRect(0f, 0f, this.width.toFloat(), paddingTop.toFloat(), statusBarPaint)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (dispatchTouchEventInterceptor != null) {
            // When the interceptor returns true, the event never reaches the children. Otherwise
            // normal FrameLayout dispatch proceeds.
            if (dispatchTouchEventInterceptor!!.dispatchTouchEvent(ev)) true else super.dispatchTouchEvent(ev)
        } else {
            super.dispatchTouchEvent(ev)
        }
    }
}
