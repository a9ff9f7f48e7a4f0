/*
 * The same item as the default one, with views and constructors inherited, differing only in its
 * layout. That layout must contain the poster and title ids that findView looks up.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.ixsatro.businessui.lib.R

// 推荐视频条目样式
@SuppressLint("ViewConstructor")
class PERecommendItemViewLR @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PERecommendItemView(context, attrs, defStyleAttr) {


    override fun getLayoutId(): Int {
        return R.layout.pe_recommend_video_item_view_lr
    }

}
