/*
 * Provides the default recommended-video item on top of PERecommendBaseItemView, supplying its
 * layout resource and binding the poster and title views from that layout. The secondary
 * constructor first delegates to the plain one, so the views must already be bound when it runs.
 * It then fixes the title's line count and the poster's aspect ratio.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsatro.businessui.lib.R

// 推荐视频条目样式
@SuppressLint("ViewConstructor")
open class PERecommendItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PERecommendBaseItemView(context, attrs, defStyleAttr) {

    /**
     * @param titleMaxLines   可以显示几行文本
     * @param isVertical      是否是竖屏
     */
    constructor(context: Context, titleMaxLines: Int, isVertical: Boolean = false) : this(context) {
        mTitleView.maxLines = titleMaxLines
        // Setting both maxLines and a fixed line count keeps every title the same height; with
        // titleMaxLines = 2, a one-line title still reserves two lines.
        mTitleView.setLines(titleMaxLines)
        // The poster must sit inside a ConstraintLayout, otherwise this cast throws.
        val poseterViewParam = mPosterView.layoutParams as ConstraintLayout.LayoutParams
        if (isVertical) {
            poseterViewParam.dimensionRatio  = "3:4"
        } else {
            poseterViewParam.dimensionRatio  = "16:9"
        }
        // Changing dimensionRatio on existing params takes effect only after a new layout pass.
        mPosterView.requestLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.pe_recommend_video_item_view
    }

    /**
     * Subclasses that add views call super.findView() first so these two stay bound.
     */
    override fun findView() {
        mPosterView = findViewById(R.id.news_recommend_poster)
        mTitleView = findViewById(R.id.tv_news_recommend_video_title)
    }
}
