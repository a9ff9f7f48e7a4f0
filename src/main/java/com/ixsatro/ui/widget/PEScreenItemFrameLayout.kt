/*
 * Makes a ratio-sized frame take one slot's share of the display width, which comes from the
 * display metrics and not from the parent's width spec. The styled attributes are read once in
 * init. onMeasure gets the slot count and width from either a fixed count or a fixed item width,
 * keeps the leftover space within the min/max limits, and passes an exact width to the superclass.
 * checkWindowSize runs on attach and on configuration changes, and requests layout when the
 * display width differs from the one the last measure saw.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log

import com.ixsatro.ui.lib.R

open class PEScreenItemFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : PERatioSizeFrameLayout(context, attrs, defStyleAttr, defStyleRes) {

	/**
	 * When both screenItemCount and this width are positive, onMeasure uses the count and ignores
	 * this width.
	 */
	private var screenItemWidth = 0
	private var screenItemCount = 0
	private var screenModeMinWidth = 0
	private var screenWidthOffset = 0
	private var screenModeMaxWidth = 0

	/**
	 * These hold the results of the last measure. If neither count nor width is set, they keep
	 * their old values, which start at 0.
	 */
	private var curScreenItemWidth = 0
	private var curScreenItemCount = 0

	private var screenWidth = 0

	init {
		init(context, attrs, defStyleAttr)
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
			// Example: a display of 1080 with offset 0 and count 4 gives 270 per item and a
			// surplus of 0. A min width of 40 then shrinks each item to (1080-40)/4 = 260.
			curScreenItemWidth = swOffset / curScreenItemCount
		} else if (screenItemWidth > 0) {
			// Example: an item width of 300 on 1080 gives 3 items with 180 left over. A max of 100
			// then widens each item to (1080-100)/3 = 326.
			curScreenItemCount = swOffset / screenItemWidth
			curScreenItemWidth = screenItemWidth
		}
		var modeMaxWidth = screenModeMaxWidth
		if (modeMaxWidth < 0) {
			// A negative max is taken relative to the item width: with -20 and a 300 item, up to
			// 320 of leftover space is allowed.
			modeMaxWidth = curScreenItemWidth - modeMaxWidth
		}
		val surplus = swOffset - curScreenItemWidth * curScreenItemCount
		if (curScreenItemCount > 0 && surplus < screenModeMinWidth) {
			// Skipped when the count is 0, as when only the min or max is set.
			curScreenItemWidth = (swOffset - screenModeMinWidth) / curScreenItemCount
		} else if (curScreenItemCount > 0 && surplus > modeMaxWidth) {
			curScreenItemWidth = (swOffset - modeMaxWidth) / curScreenItemCount
		}

		// The width is forced to exactly curScreenItemWidth, and height passes through unchanged.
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
		// oldSw is 0 until the first measure or check, so the first call never requests layout.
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
