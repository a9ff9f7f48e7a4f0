package com.ixsatro.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.fresco.PESimpleDraweeView

/**
 * 标签：可选的小图标加一段文字，圆角底色与描边；token 决定尺寸规格，scaleInfo 随字体档位放大
 */
class PETag @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * 标签规格：文字大小（sp）、左右与上下内边距、圆角、图标边长（dp）
     */
    enum class PETagToken(val textSizeSp: Int, val paddingH: Int, val paddingV: Int, val radius: Int, val iconSize: Int) {
        tag0501(12, 8, 3, 4, 14),
        tag0503(13, 10, 4, 14, 16)
    }

    /**
     * The icon is always the first child, so it sits left of the text when shown.
     */
    private val icon = PESimpleDraweeView(context)
    private val text = TextView(context)
    private val background = GradientDrawable()
    private var token = PETagToken.tag0501
    private var scaleInfo: PEScaleSizeInfo? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The icon takes no room until setImageUrl shows it; nothing in this class hides it again.
        icon.visibility = View.GONE
        addView(icon)
        addView(text)
        // Keeps the tag on a single line of text.
        text.maxLines = 1
        // The same GradientDrawable stays installed, so later color, stroke and radius calls
        // change the shown background without setting it again.
        setBackground(background)
        // Applies the default tag0501 sizes so a tag is sized before any setter runs.
        applyToken()
    }

    fun setPEText(content: String) {
        text.text = content
    }

    fun setPETextColor(color: Int) {
        text.setTextColor(color)
    }

    fun setPEBackgroundColor(color: Int) {
        background.setColor(color)
    }

    /**
     * 描边：宽度（dp）与颜色
     */
    fun setPEStrokeColor(widthDp: Int, color: Int) {
        background.setStroke(PEScreenUtils.dip2px(context, widthDp), color)
    }

    fun setPEToken(token: PETagToken) {
        this.token = token
        applyToken()
    }

    fun setPEScaleInfo(scaleInfo: PEScaleSizeInfo) {
        this.scaleInfo = scaleInfo
        applyToken()
    }

    /**
     * 显示标签前的小图标；加载中与失败时分别显示 placeholder 与 error
     */
    fun setImageUrl(url: String, placeholder: Int, error: Int) {
        icon.visibility = View.VISIBLE
        icon.loadImage(url, placeholder, error)
    }

    private fun dp(value: Int) = PEScreenUtils.dip2px(context, value)

    /**
     * Recomputes every size from token and scaleInfo, so setPEToken and setPEScaleInfo can be
     * called in either order.
     */
    private fun applyToken() {
        val textPx = PEScreenUtils.sp2px(context, token.textSizeSp)
        // Size is set in px because sp2px has already converted it; passing it as sp would scale
        // it twice.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, PEScaleSize.getSize(context, textPx, scaleInfo?.height).toFloat())
        // For example, tag0503 pads 10dp left and right and 4dp top and bottom.
        setPadding(dp(token.paddingH), dp(token.paddingV), dp(token.paddingH), dp(token.paddingV))
        background.cornerRadius = dp(token.radius).toFloat()
        // The icon edge scales with scaleInfo just like the text, so the two stay in proportion.
        val iconPx = PEScaleSize.getSize(context, dp(token.iconSize), scaleInfo?.height)
        // The 2dp gap to the text is a margin on the icon, so LinearLayout gives it no room while
        // the icon is GONE.
        icon.layoutParams = LayoutParams(iconPx, iconPx).apply { marginEnd = dp(2) }
    }
}
