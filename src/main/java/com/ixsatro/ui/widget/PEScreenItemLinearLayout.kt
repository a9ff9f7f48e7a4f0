/*
 * Makes a ratio-sized linear layout take one slot's width, where slots split the display width and
 * fixed-width dividers sit between them. The attributes from init can be replaced at runtime by
 * the count and width setters. onMeasure gets a slot count and width, pulls the leftover space
 * toward the min/max limits, caps the result at screenItemMaxWidth, and measures at that exact
 * width. A change in display width, found on attach or on a configuration change, triggers
 * requestLayout.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log

import com.ixsatro.ui.lib.R

open class PEScreenItemLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : PERatioSizeLinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each setter clears the other mode, so onMeasure follows the most recent call. Neither setter
     * requests layout, so the new value only takes effect at the next measure.
     */
    fun setScreenItemCount(itemCount: Int) {
        screenItemCount = itemCount
        screenItemWidth = 0
    }

    fun setScreenItemWidth(itemWidth: Int) {
        this.screenItemWidth = itemWidth
        this.screenItemCount = 0
    }

    private var screenItemWidth = 0
    private var screenMiddleDividerWidth = 0
    private var screenItemCount = 0
    private var screenModeMinWidth = 0
    private var screenWidthOffset = 0
    private var screenModeMaxWidth = 0

    private var curScreenItemWidth = 0
    private var curScreenItemCount = 0

    /**
     * When positive, this caps the final item width after all other adjustments. Zero or less
     * leaves the width uncapped.
     */
    var screenItemMaxWidth = 0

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
            screenMiddleDividerWidth = array.getDimensionPixelSize(R.styleable.ScreenItemViewStyle_screenMiddleDividerWidth,
                    screenMiddleDividerWidth)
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
            // Count mode leaves room for count-1 dividers. Example: 1080 wide, divider 12, count 3
            // gives (1080-24)/3 = 352.
            curScreenItemWidth = (swOffset - screenMiddleDividerWidth
                    * (curScreenItemCount - 1)) / (curScreenItemCount)
        } else if (screenItemWidth > 0) {
            val dw = screenMiddleDividerWidth
            // Each item is given room for one divider, and integer division drops any remainder.
            curScreenItemCount = swOffset / (screenItemWidth + dw)// 总数
            curScreenItemWidth = screenItemWidth
            if (curScreenItemCount > 0) {
                // The divider width is spread over the items. Example: item 300, divider 12, width
                // 1080 gives 1080/312 = 3 items, each 300 + 12/3 = 304.
                curScreenItemWidth = screenItemWidth + dw / curScreenItemCount
            }
        }
        var modeMaxWidth = screenModeMaxWidth
        if (modeMaxWidth < 0) {
            // Replace with negative will make max width sub the original width.
            modeMaxWidth = curScreenItemWidth - modeMaxWidth
        }
        if (curScreenItemCount > 0) {
            val surplus = swOffset - curScreenItemWidth * curScreenItemCount
            // Continuing the example: the surplus is 1080 - 3*304 = 168, and 144 once the 2
            // dividers are removed. A min of 200 gives 144+3 < 200, so the width becomes
            // (1080-200)/3 - 12 = 281. A max of 100 gives 144 > 100, so the width becomes
            // (1080-100)/3 = 326.
            val surplusWithDiv = surplus - screenMiddleDividerWidth * (curScreenItemCount - 1)
            if (surplusWithDiv + curScreenItemCount < screenModeMinWidth) {
                // 减之前的剩余宽度小于最小剩余宽度，减到最小剩余宽度
                curScreenItemWidth = (swOffset - screenModeMinWidth) / curScreenItemCount - screenMiddleDividerWidth
            } else if (surplusWithDiv > modeMaxWidth) {
                // 减之前的剩余宽度大于设置的最大的宽度，则减到最大的宽度
                curScreenItemWidth = (swOffset - modeMaxWidth) / curScreenItemCount
            }
        }
        // The cap is applied last, so it also overrides any width produced by the min/max
        // adjustment.
        if (screenItemMaxWidth > 0 && curScreenItemWidth > screenItemMaxWidth) {
            curScreenItemWidth = screenItemMaxWidth
        }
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
        // Before any measure or check, oldSw is 0, so the first call only records the width.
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
