package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.ixsatro.base.lib.utils.PEScreenUtils

/**
 * 标签流式布局：子控件从左到右排列，一行放不下时换行；行内与行间间距均为 8dp
 */
class PETagViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val spacing = PEScreenUtils.dip2px(context, 8)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width available for children, inside the padding.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // With UNSPECIFIED width, children never wrap and all stay on one line.
        val unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var lineHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 check keeps a child wider than the line from leaving an empty line before
            // it; such a child gets a line of its own.
            if (x > 0 && !unlimited && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + spacing
                lineHeight = 0
            }
            x += child.measuredWidth + spacing
            // Drops the trailing spacing: two 50px children with 16px spacing give x = 132 but
            // usedWidth = 116.
            usedWidth = maxOf(usedWidth, x - spacing)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        val width = resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec)
        // With no visible children, the height is only the padding.
        val height = resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Uses the same wrap rule as onMeasure, counted from paddingLeft and against the
            // laid-out width.
            if (x > paddingLeft && x + child.measuredWidth > maxRight) {
                x = paddingLeft
                y += lineHeight + spacing
                lineHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + spacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
