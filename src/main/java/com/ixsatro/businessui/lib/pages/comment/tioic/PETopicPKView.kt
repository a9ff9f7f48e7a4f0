package com.ixsatro.businessui.lib.pages.comment.tioic

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.ixsatro.appbusinessui.lib.databinding.PeCommentTopicPkViewBinding
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry
import com.ixsatro.businessui.lib.pages.comment.view.PECommentView

/**
 * 话题 / 投票弹层：标题栏加该话题的评论区，右上角关闭
 */
class PETopicPKView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding = PeCommentTopicPkViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var mTopicVoteEntry: PETopicVoteEntry? = null
    private var mOnClose: (() -> Unit)? = null

    /** 顶部圆角（dp），只裁上边两个角 */
    var topCornerRadiusDp: Float = 0f
        set(value) {
            field = value
            val radius = PEScreenUtils.dip2px(context, value).toFloat()
            // A value of 0 or less turns clipping off, though the outline provider is still
            // replaced.
            clipToOutline = value > 0
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The rect reaches radius pixels below the bottom, so the lower corners fall
                    // outside the view. With height 400 and radius 24 it spans 0 to 424.
                    outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
                }
            }
        }

    init {
        // This does nothing until setOnCloseListener gives a listener.
        mBinding.ivSeriesPkClose.setOnClickListener { mOnClose?.invoke() }
    }

    fun getPeCommentView(): PECommentView? = mBinding.peCommentView

    fun getTopicVoteEntry(): PETopicVoteEntry? = mTopicVoteEntry

    fun setOnCloseListener(listener: (() -> Unit)?) {
        mOnClose = listener
    }

    /** 评论列表中显示参与 PK 的信息 */
    fun showCommentItemPKinfo(show: Boolean) {
        mBinding.peCommentView.showCommentItemPKinfo(show)
    }

    /** 话题所在页面的文章与内容 id，用于评论上报 */
    fun setActivityData(articleId: String?, qipuId: String?) {
        mBinding.peCommentView.setActivityData(articleId, qipuId)
    }

    /** 显示话题并加载它的评论 */
    fun setData(entry: PETopicVoteEntry?, position: Int) {
        mTopicVoteEntry = entry
        // A null entry clears the stored entry but leaves the shown title, background and comments
        // as they were.
        entry ?: return
        mBinding.peCommentView.showTitleItem(true, entry.title.orEmpty())
        // Without a picture, the previous background stays.
        if (!entry.discussPic.isNullOrEmpty()) {
            mBinding.ivSeriesPkBg.setImageURI(entry.discussPic)
        }
        mBinding.peCommentView.setData(entry.articleId, entry.qipuid)
    }
}
