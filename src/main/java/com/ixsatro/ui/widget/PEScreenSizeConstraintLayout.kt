/*
 * A ConstraintLayout that can adjust its own measured size from scale settings and passes
 * screen-size and orientation changes from a PEScreenWatcher on to one outside listener. Each
 * constructor calls init, which creates the watcher, registers this view as the watcher's listener
 * and reads the scale settings from the layout attributes. Attaching to a window and configuration
 * changes both ask the watcher to re-read the screen size, and the watcher's two callbacks are
 * forwarded unchanged. A second, separate listener receives this view's own size changes from
 * onSizeChanged.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.util.PEScreenWatcher
import com.ixsatro.ui.util.PEScreenWatcher.OnScreenSizeChangedListener

open class PEScreenSizeConstraintLayout : ConstraintLayout, PEScreenWatcher.OnScreenSizeChangedListener {
    companion object {
        /**
         * Read once when the companion is initialised and shared by all instances; it gates the
         * lifecycle logs, but the onScreenSizeChanged log below is written regardless of it.
         */
        private val DEBUG = PEUILib.isDebug()
    }

    /**
     * When null, onMeasure runs a single normal pass, as a plain ConstraintLayout would; it is
     * filled from attributes in init and replaced by setPEScaleInfo.
     */
    private var scaleSizeInfo: PEScaleSizeInfo? = null

    /**
     * Nullable in type, but every constructor assigns it through init, which the !! getters at the
     * end rely on.
     */
    private var screenWatcher: PEScreenWatcher? = null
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

    /**
     * The watcher is created and given this view as its listener before the scale attributes are
     * read.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        screenWatcher = PEScreenWatcher(context)
        screenWatcher!!.setOnScreenSizeChangedListener(this)
        scaleSizeInfo = PEScaleSize.getAttrs(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * The watcher is refreshed from the current resources configuration before the superclass
     * handler runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        checkWindowSize()
        super.onConfigurationChanged(newConfig)
        if (DEBUG) {
            d("onConfigurationChanged: ${newConfig.screenWidthDp}, ${newConfig.screenHeightDp}, screenWidth=${PEScreenUtils.getScreenWidth(context)}")
        }
    }

    /**
     * The parameter is non-null, so scaling cannot be switched back off here; requestLayout makes
     * the next measure pass use the new info.
     */
    fun setPEScaleInfo(sizeScaleInfo: PEScaleSizeInfo) {
        scaleSizeInfo = sizeScaleInfo
        requestLayout()
    }

    /**
     * Two passes at most: a normal measure first, then a second one only if PEScaleSize.getSize
     * changes either measured side. For example, a first pass of 400x300 that scales to 480x300 is
     * measured again with width 480 and the caller's width mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        scaleSizeInfo?.run {
            val wMode: Int = MeasureSpec.getMode(widthMeasureSpec)
            val hMode: Int = MeasureSpec.getMode(heightMeasureSpec)
            var width: Int = MeasureSpec.getSize(widthMeasureSpec)
            var height: Int = MeasureSpec.getSize(heightMeasureSpec)

            // Inside run, "this" is the scale info, so this.width and this.height below are its
            // values, while measuredWidth and measuredHeight are the view's results from this
            // pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Measure again only when scaling changes the measured size
            var scaleW = PEScaleSize.getSize(context, measuredWidth, this.width)
            var scaleH: Int = PEScaleSize.getSize(context, measuredHeight, this.height)
            if (scaleW != measuredWidth || scaleH != measuredHeight) {
                // Only the sizes are replaced; the original measure modes are kept, so with
                // AT_MOST the children may still end up smaller than the scaled size.
                super.onMeasure(MeasureSpec.makeMeasureSpec(scaleW, wMode), MeasureSpec.makeMeasureSpec(scaleH, hMode))
            }
        } ?: run {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (DEBUG) {
            d("onDetachedFromWindow")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The watcher is brought up to date as soon as the view enters a window.
        checkWindowSize()
        if (DEBUG) {
            d("onAttachedToWindow")
        }
    }

    /**
     * Receives this view's own size changes, kept apart from the screen-size listener below.
     */
    private var mOnViewSizeChangedListener: OnPEViewSizeChangedListener? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mOnViewSizeChangedListener?.onViewSizeChanged(w, h, oldw, oldh)
    }

    private var screenChangedListener: OnScreenSizeChangedListener? = null

    /**
     * Private here and null-safe, unlike the public !! version in the FrameLayout variant.
     */
    private fun checkWindowSize() {
        screenWatcher?.updateScreenSize(context, true, resources.configuration)
    }

    private fun d(msg: String) {
        // The view's tag prefixes each message so that several instances can be told apart in the
        // log.
        Log.d("ScreenSizeFl", "${this@PEScreenSizeConstraintLayout.tag} $msg")
    }

    override fun onScreenSizeChanged(
        isLanscape: Boolean,
        oldW: Int,
        oldH: Int,
        newW: Int,
        newH: Int
    ) {
        // Ratio is height over width as a float, e.g. 2340/1080 ≈ 2.17; a width of 0 gives
        // Infinity instead of throwing.
        d("onScreenSizeChanged isLan=$isLanscape, ($oldW,$oldH)->($newW,$newH)-ratio=${newH / newW.toFloat()}")
        screenChangedListener?.onScreenSizeChanged(isLanscape, oldW, oldH, newW, newH)
    }

    override fun onLanscapeChanged(
        isLanscape: Boolean,
        oldW: Int,
        oldH: Int,
        newW: Int,
        newH: Int,
        configuration1: Configuration
    ) {
        screenChangedListener?.onLanscapeChanged(isLanscape, oldW, oldH, newW, newH, configuration1)
    }

    /**
     * The new listener is called at once with the watcher's current values and old sizes of 0,0,
     * so it has a starting state without waiting for a change; a null listener gets nothing.
     */
    fun setOnScreenSizeChangedListener(listener: OnScreenSizeChangedListener?) {
        screenChangedListener = listener
        screenWatcher?.run {
            listener?.onScreenSizeChanged(isLanscapeScreen(), 0, 0, getScreenWidth(), getScreenHeight())
        }
    }

    fun setOnViewSizeChangedListener(listener: OnPEViewSizeChangedListener?) {
        mOnViewSizeChangedListener = listener
    }

    fun isLanscape(): Boolean {
        return screenWatcher!!.isLanscapeScreen();
    }

    fun getScreenWidth(): Int {
        return screenWatcher!!.getScreenWidth();
    }

    fun getScreenHeight(): Int {
        return screenWatcher!!.getScreenHeight();
    }
}
