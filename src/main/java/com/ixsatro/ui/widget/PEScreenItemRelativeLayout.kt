/*
 * Sizes a RelativeLayout, which is not ratio-sized, to one slot of the display width, using the
 * same count or item-width rules and min/max leftover limits as its frame counterpart. Unlike that
 * counterpart, it falls back to normal measuring whenever no positive item count can be derived.
 * It also lets callers stop the pressed state from being passed to its children. As in the other
 * layouts, attach and configuration changes compare the display width with the one saved by the
 * last measure and request layout when it has changed.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout

import com.ixsatro.ui.lib.R

class PEScreenItemRelativeLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var screenItemWidth = 0
    private var screenItemCount = 0
    private var screenModeMinWidth = 0
    private var screenWidthOffset = 0
    private var screenModeMaxWidth = 0

    private var curScreenItemWidth = 0
    private var curScreenItemCount = 0

    private var screenWidth = 0

    init {
        init(context, attrs, defStyleAttr)
    }

    /**
     * This flag starts false, so by default dispatchSetPressed does nothing and children never
     * receive the pressed state.
     */
    private var interceptDispatchSetPressed: Boolean = false

    fun setDispatchSetPressed(intercept: Boolean) {
        interceptDispatchSetPressed = intercept
    }

    /**
     * The pressed state reaches the children through the superclass only while the flag is true.
     */
    override fun dispatchSetPressed(pressed: Boolean) {
        if (interceptDispatchSetPressed) {
            super.dispatchSetPressed(pressed)
        }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ScreenItemViewStyle,
                defStyle, 0)

        try {
            screenItemWidth = array.getDimensionPixelSize(R.styleable.ScreenItemViewStyle_screenItemWidth,
                    screenItemWidth)
            screenItemCount = array.getInt(R.styleable.ScreenItemViewStyle_screenItemCount,
                    screenItemCount)
            screenModeMinWidth = array.getDimensionPixelSize(R.styleable.ScreenItemViewStyle_screenModeMinWidth,
                    screenModeMinWidth)
            screenModeMaxWidth = array.getDimensionPixelSize(R.styleable.ScreenItemViewStyle_screenModeMaxWidth,
                    screenModeMaxWidth)
            screenWidthOffset = array.getDimensionPixelSize(R.styleable.ScreenItemViewStyle_screenWidthOffset,
                    screenWidthOffset)
        } finally {
            array.recycle()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        checkWindowSize()
        super.onConfigurationChanged(newConfig)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        screenWidth = context.resources.displayMetrics.widthPixels
        val sw = screenWidth
        if ((screenItemCount <= 0 && screenItemWidth <= 0 && screenModeMinWidth <= 0
                        && screenModeMaxWidth <= 0)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val swOffset = sw + screenWidthOffset
        if (screenItemCount > 0) {
            curScreenItemCount = screenItemCount
            curScreenItemWidth = swOffset / curScreenItemCount
        } else if (screenItemWidth > 0) {
            // If the item is wider than swOffset, for example 1200 on 1080, this count is 0.
            curScreenItemCount = swOffset / screenItemWidth
            curScreenItemWidth = screenItemWidth
        }

        // The fallback only uses screenItemCount, which is positive only in count mode, where the
        // count is already set. This means a zero count from width mode, or the case where only
        // min/max is set, leads to the plain measure below.
        if (curScreenItemCount <= 0) {
            curScreenItemCount = screenItemCount
        }
        // After this guard curScreenItemCount is positive, so the divisions below never divide by
        // zero.
        if (curScreenItemCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        var modeMaxWidth = screenModeMaxWidth
        if (modeMaxWidth < 0) {
            // Replace with negative will make max width sub the original width.
            modeMaxWidth = curScreenItemWidth - modeMaxWidth
        }
        // Example: 1080 wide with count 4 gives 270 each and a surplus of 0. A min of 40 makes
        // each item (1080-40)/4 = 260. An item width of 300 leaves 180 over 3 items, and a max of
        // 100 widens each item to 326.
        val surplus = swOffset - curScreenItemWidth * curScreenItemCount
        if (surplus < screenModeMinWidth) {
            curScreenItemWidth = (swOffset - screenModeMinWidth) / curScreenItemCount
        } else if (surplus > modeMaxWidth) {
            curScreenItemWidth = (swOffset - modeMaxWidth) / curScreenItemCount
        }

        // The parent's width spec is replaced by the computed exact width, and the height spec
        // passes through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(curScreenItemWidth, MeasureSpec.EXACTLY),
                heightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        checkWindowSize()
    }

    private fun checkWindowSize() {
        val oldSw = screenWidth
        screenWidth = context.resources.displayMetrics.widthPixels
        // oldSw is 0 until the first measure or check, so no layout is requested then.
        if (oldSw > 0 && oldSw != screenWidth) {
            // Screen width changed, request layout.
            requestLayout()
        }
    }

    private fun d(msg: String) {
        Log.d("screenItemFl", "$tag $msg,sw=$screenWidth")
    }

    companion object {
        private const val DEBUG = false
    }
}
