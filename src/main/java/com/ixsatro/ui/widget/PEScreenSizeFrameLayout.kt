/*
 * A FrameLayout with the same screen-watching and scaling behaviour as the ConstraintLayout
 * variant. init builds a PEScreenWatcher, makes this view its listener and loads the scale
 * settings from attributes. Attach and configuration changes refresh the watcher, and its
 * callbacks are relayed to one optional listener. Measuring adds a second pass only when scaling
 * changes the measured size. Here the screen getters fall back to false or 0 when there is no
 * watcher, and checkWindowSize is public.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.util.PEScreenWatcher
import com.ixsatro.ui.util.PEScreenWatcher.OnScreenSizeChangedListener

open class PEScreenSizeFrameLayout : FrameLayout, PEScreenWatcher.OnScreenSizeChangedListener {
    companion object {
        private val DEBUG = PEUILib.isDebug()
    }

    /**
     * When null, onMeasure performs one plain FrameLayout measure.
     */
    private var scaleSizeInfo: PEScaleSizeInfo? = null

    /**
     * Assigned by init in each constructor; the getters below still guard against null.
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

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        screenWatcher = PEScreenWatcher(context)
        screenWatcher!!.setOnScreenSizeChangedListener(this)
        scaleSizeInfo = PEScaleSize.getAttrs(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * The watcher is refreshed before the superclass handles the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        checkWindowSize()
        super.onConfigurationChanged(newConfig)
        if (DEBUG) {
            d("onConfigurationChanged: ${newConfig.screenWidthDp}, ${newConfig.screenHeightDp}, screenWidth=${PEScreenUtils.getScreenWidth(context)}")
        }
    }

    /**
     * The next layout pass picks up the new scale info because requestLayout is called here.
     */
    fun setPEScaleInfo(sizeScaleInfo: PEScaleSizeInfo) {
        scaleSizeInfo = sizeScaleInfo
        requestLayout()
    }

    /**
     * First a normal measure; if PEScaleSize.getSize turns, say, 300x200 into 300x240, the frame
     * is measured again with height 240 and the caller's height mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        scaleSizeInfo?.run {
            val wMode: Int = MeasureSpec.getMode(widthMeasureSpec)
            val hMode: Int = MeasureSpec.getMode(heightMeasureSpec)
            var width: Int = MeasureSpec.getSize(widthMeasureSpec)
            var height: Int = MeasureSpec.getSize(heightMeasureSpec)

            // Inside run, this.width and this.height are the scale info's values, while
            // measuredWidth and measuredHeight come from this view.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Measure again only when scaling changes the measured size
            var scaleW = PEScaleSize.getSize(context, measuredWidth, this.width)
            var scaleH: Int = PEScaleSize.getSize(context, measuredHeight, this.height)
            if (scaleW != measuredWidth || scaleH != measuredHeight) {
                // Measure modes are carried over from the original specs; only the sizes change.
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
        // The watcher's values are refreshed as soon as the view is attached.
        checkWindowSize()
        if (DEBUG) {
            d("onAttachedToWindow")
        }
    }

    /**
     * Public, so callers can force a refresh; it throws if the watcher is null, which init
     * prevents for every constructor.
     */
    fun checkWindowSize() {
        screenWatcher!!.updateScreenSize(context, true, resources.configuration)
    }

    private var screenChangedListener: OnScreenSizeChangedListener? = null

    private fun d(msg: String) {
        // The view's tag is written before each message so that instances can be told apart.
        Log.d("ScreenSizeFl", "${this@PEScreenSizeFrameLayout.tag} $msg")
    }

    override fun onScreenSizeChanged(
        isLanscape: Boolean,
        oldW: Int,
        oldH: Int,
        newW: Int,
        newH: Int
    ) {
        // Logged even when DEBUG is off; with newW 0 the float ratio is Infinity, not an
        // exception.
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
     * A non-null listener is called straight away with the current screen state and old sizes of
     * 0,0; passing null only clears the field.
     */
    fun setOnScreenSizeChangedListener(listener: OnScreenSizeChangedListener?) {
        screenChangedListener = listener
        screenWatcher?.run {
            if (listener != null) {
                listener?.onScreenSizeChanged(isLanscapeScreen(), 0, 0, getScreenWidth(), getScreenHeight())
            }
        }
    }

    /**
     * Returns false when there is no watcher rather than throwing.
     */
    fun isLanscape(): Boolean {
        return screenWatcher?.isLanscapeScreen() ?: false
    }

    /**
     * Returns 0 if the watcher is missing; getScreenHeight below behaves the same way.
     */
    fun getScreenWidth(): Int {
        return screenWatcher?.getScreenWidth() ?: 0
    }

    fun getScreenHeight(): Int {
        return screenWatcher?.getScreenHeight() ?: 0
    }
}
