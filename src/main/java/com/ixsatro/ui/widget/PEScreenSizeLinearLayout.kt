/*
 * Wraps a LinearLayout so it can cap its measured width at an XML-supplied maximum, adjust its
 * measured size through a PEScaleSizeInfo, and relay screen size and orientation changes from a
 * PEScreenWatcher it owns. Construction reads the attributes, creates the watcher and registers
 * this view as the watcher's listener. Attaching to a window or a configuration change asks the
 * watcher to re-check the size. The watcher calls back onScreenSizeChanged and onLanscapeChanged
 * here, which forward to one outside listener if it is set. The screen getters read the same
 * watcher, which init always assigns.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.util.PEScreenWatcher

open class PEScreenSizeLinearLayout : LinearLayout, PEScreenWatcher.OnScreenSizeChangedListener {

    /**
     * Scaling rules applied after measuring; null leaves the superclass measurement as it is.
     * setPEScaleInfo replaces it and triggers a new layout.
     */
    private var scaleSizeInfo: PEScaleSizeInfo? = null
    private var screenWatcher: PEScreenWatcher? = null
    /**
     * Width cap in pixels from the maxWidth attribute. It is -1 by default and when there are no
     * attrs, and any non-positive value turns the cap off.
     */
    private var mMaxWidth = -1
    /**
     * A single outside listener that receives the watcher's events; setting a new one replaces the
     * old one.
     */
    private var screenChangedListener: PEScreenWatcher.OnScreenSizeChangedListener? = null

    companion object {
        private val DEBUG = PEUILib.isDebug()
    }

    constructor(context: Context) : super(context) {
        init(context, null, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, -1)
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
        // Only XML inflation supplies attrs, so a view built in code keeps mMaxWidth at -1.
        if (null != attrs) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ViewSize)
            mMaxWidth = array.getDimensionPixelOffset(R.styleable.ViewSize_maxWidth, -1)
            array.recycle()
        }
        screenWatcher = PEScreenWatcher(context)
        // The watcher reports to this view, which relays to screenChangedListener. Every !! on
        // screenWatcher below relies on this assignment.
        screenWatcher!!.setOnScreenSizeChangedListener(this)

        scaleSizeInfo = PEScaleSize.getAttrs(context, attrs, defStyleAttr, defStyleRes)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Refreshes the watcher's size before the superclass handles the new configuration, so any
        // change callbacks run first.
        checkWindowSize()
        super.onConfigurationChanged(newConfig)
        if (DEBUG) {
            logDebug(
                "onConfigurationChanged: ${newConfig.screenWidthDp}, ${newConfig.screenHeightDp}, screenWidth=${PEScreenUtils.getScreenWidth(context)}"
            )
        }
    }

    fun setPEScaleInfo(sizeScaleInfo: PEScaleSizeInfo) {
        this.scaleSizeInfo = sizeScaleInfo
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        // Only the size is clamped and the mode is kept. For example, with maxWidth 600 px an
        // AT_MOST 1080 spec becomes AT_MOST 600, while an AT_MOST 400 spec stays 400.
        if (mMaxWidth > 0) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(mMaxWidth.toDouble(), widthSize.toDouble())
                .toInt(), widthMode)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Without scale info, the capped superclass measurement stands.
        var size = scaleSizeInfo ?: return

        var w = PEScaleSize.getSize(context, measuredWidth, size.width)
        var h = PEScaleSize.getSize(context, measuredHeight, size.height)
        // Only this view's own measured size is replaced. Children keep the sizes they got in the
        // super.onMeasure pass above.
        if (w != measuredWidth || h != measuredHeight) {
            setMeasuredDimension(w, h)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (DEBUG) {
            logDebug("onDetachedFromWindow")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-checks on attach so that a view added after a size change starts from the current
        // values.
        checkWindowSize()
        if (DEBUG) {
            logDebug("onAttachedToWindow")
        }
    }

    private fun checkWindowSize() {
        screenWatcher?.updateScreenSize(context, true, resources.configuration)
    }

    private fun logDebug(msg: String) {
        Log.d("ScreenSizeFl", tag.toString() + " " + msg)
    }

    override fun onScreenSizeChanged(isLanscape: Boolean, oldW: Int, oldH: Int, newW: Int, newH: Int) {
        // Float division, so a newW of 0 gives Infinity or NaN in the message instead of throwing.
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
        // Replays the watcher's current state to the new listener at once, with 0,0 as the old
        // size, so it gets starting values without waiting for a change.
        listener?.onScreenSizeChanged(
            screenWatcher!!.isLanscapeScreen(),
            0,
            0,
            screenWatcher!!.getScreenWidth(),
            screenWatcher!!.getScreenHeight()
        )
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
}
