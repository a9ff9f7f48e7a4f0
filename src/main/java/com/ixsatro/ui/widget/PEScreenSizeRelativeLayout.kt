/*
 * Wraps a RelativeLayout with the screen-watching and scaling behavior listed in the class
 * comment, plus a view-size callback and a switch for passing pressed state to children. A
 * PEScreenWatcher created in init reports size and orientation changes to this view, which
 * forwards them to one outside listener. Attaching or a configuration change triggers a re-check.
 * Measuring runs the superclass first and, when PEScaleSize returns a different size, measures
 * again with that size. onSizeChanged forwards each layout size change to an optional
 * OnPEViewSizeChangedListener.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout
import com.ixsatro.ui.util.PEScreenWatcher

/**
 * 1、设置生命周期监听设置
 *  onAttachedToWindow 时 checkWindowSize
 *
 * 2、屏幕尺寸变化时，通知
 * onScreenSizeChanged & onLanscapeChanged
 *
 * 3、设置 PEScaleSize
 *  setPEScaleInfo
 */
class PEScreenSizeRelativeLayout : RelativeLayout, PEScreenWatcher.OnScreenSizeChangedListener {

    private var scaleSizeInfo: PEScaleSizeInfo? = null
    private var screenWatcher: PEScreenWatcher? = null
    /**
     * Defaults to false. In that state dispatchSetPressed forwards nothing, so children do not
     * take on this layout's pressed state.
     */
    private var interceptDispatchSetPressed = false

    companion object {
        private val DEBUG = false
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private var screenChangedListener: PEScreenWatcher.OnScreenSizeChangedListener? = null

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        screenWatcher = PEScreenWatcher(context)
        screenWatcher!!.setOnScreenSizeChangedListener(this)

        scaleSizeInfo = PEScaleSize.getAttrs(context, attrs, defStyleAttr, defStyleRes)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs before the superclass, so listeners hear the new size first.
        checkWindowSize()
        super.onConfigurationChanged(newConfig)
    }

    fun setPEScaleInfo(sizeScaleInfo: PEScaleSizeInfo) {
        this.scaleSizeInfo = sizeScaleInfo
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without scale info, this is a plain superclass measure.
        val size = scaleSizeInfo ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The first pass measures children and this view with the incoming specs. The modes read
        // above are reused for the second pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var w = PEScaleSize.getSize(context, measuredWidth, size.width)
        var h = PEScaleSize.getSize(context, measuredHeight, size.height)
        // A second superclass measure lays the children out again inside the scaled size and keeps
        // the original modes. For example, a 300x200 result scaled to 360x240 with EXACTLY specs
        // is re-measured at EXACTLY 360 and 240. With AT_MOST, the second pass may settle below w
        // or h.
        if (w != measuredWidth || h != measuredHeight) {
            // 记录当前viewGroup(ViewGroup自己)的宽高
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, widthMode), MeasureSpec.makeMeasureSpec(h, heightMode))
        }
    }

    private var mOnViewSizeChangedListener: OnPEViewSizeChangedListener? = null
    fun setOnViewSizeChangedListener(onViewSizeChangedListener: OnPEViewSizeChangedListener?) {
        this.mOnViewSizeChangedListener = onViewSizeChangedListener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Called after the superclass for every size change from layout, including the first one
        // from 0,0 when the view is added.
        this.mOnViewSizeChangedListener?.onViewSizeChanged(w, h, oldw, oldh)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refreshes the watcher on attach so its size matches the current configuration.
        checkWindowSize()
    }

    private fun checkWindowSize() {
        screenWatcher?.updateScreenSize(context, true, resources.configuration)
    }

    private fun logDebug(msg: String) {
        Log.d("ScreenSizeFl", tag.toString() + " " + msg)
    }

    override fun onScreenSizeChanged(isLanscape: Boolean, oldW: Int, oldH: Int, newW: Int, newH: Int) {
        // Logs on every call, then forwards. A newW of 0 makes the ratio Infinity or NaN, not an
        // exception.
        logDebug("onScreenSizeChanged isLan=$isLanscape, ($oldW,$oldH)->($newW,$newH)-ratio=${newH.toFloat() / newW}")
        screenChangedListener?.onScreenSizeChanged(isLanscape, oldW, oldH, newW, newH)
    }

    override fun onLanscapeChanged(
        isLanscape: Boolean,
        oldW: Int,
        oldH: Int,
        newW: Int,
        newH: Int,
        newConfig: Configuration
    ) {
        screenChangedListener?.onLanscapeChanged(isLanscape, oldW, oldH, newW, newH, newConfig)
    }

    fun setOnScreenSizeChangedListener(listener: PEScreenWatcher.OnScreenSizeChangedListener?) {
        this.screenChangedListener = listener
        // Unlike the getters below, this checks the watcher for null, so nothing is replayed
        // without one. Otherwise the new listener at once gets the current state, with 0,0 as the
        // old size.
        screenWatcher?.apply {
            listener?.onScreenSizeChanged(
                isLanscapeScreen(), 0, 0, getScreenWidth(), getScreenHeight()
            )
        }
    }

    fun isLanscape(): Boolean {
        return screenWatcher!!.isLanscapeScreen()
    }

    fun getScreenWidth(): Int {
        return screenWatcher!!.getScreenWidth()
    }

    fun getScreenHeight(): Int {
        return screenWatcher!!.getScreenHeight()
    }

    fun setDispatchSetPressed(intercept: Boolean) {
        interceptDispatchSetPressed = intercept
    }

    override fun dispatchSetPressed(pressed: Boolean) {
        // Pressed state reaches children only after setDispatchSetPressed(true); otherwise the
        // call stops here.
        if (interceptDispatchSetPressed) {
            super.dispatchSetPressed(pressed)
        }
    }
}
