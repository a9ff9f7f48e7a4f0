/*
 * Shows the replies nested under one comment, plus the expand/collapse row beneath them, and
 * drives a reply presenter to page in more replies. setReplyData binds a Comment, replaces the
 * presenter and picks collapsed, newly-added or expanded handling from the bean's flags. The
 * presenter reports back through updateReplyData, refreshNewReply, loading and loadingEnd, which
 * fill the shared adapter and relabel the row. The row's own text doubles as state, because the
 * click handler checks for the collapse label. qpId must be non-empty before any reply list is
 * shown, or initAdapter throws.
 */
package com.ixsatro.businessui.lib.components.comment.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutCommentReplyListBinding
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.businessui.lib.components.comment.adapter.PECommentReplyAdapter
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.comment.interfaces.PECommentReplyView
import com.ixsatro.businessui.lib.components.comment.presenter.PECommentReplayPresenter
import com.ixsatro.businessui.lib.components.comment.view.PECommentColorHelper
import com.ixsatro.ui.util.PEToastUtil

class PECommentReplyLayout : FrameLayout, PECommentReplyView {

    /**
     * Must hold a non-empty value before initAdapter runs; it is also sent with every load-more
     * request.
     */
    var qpId: String? = null
    var rPage: String? = null
    private var commentBean: Comment? = null
    private var mIPECommentOwner: IPECommentOwner? = null
    /**
     * Index of this comment in the outer list, used to scroll back there on collapse and handed to
     * the adapter.
     */
    private var commentPosition = 0
    private var replyPresenter: PECommentReplayPresenter? = null
    private var replyAdapter: PECommentReplyAdapter? = null
    private var commentTextW = 0
    private lateinit var binding: PeLayoutCommentReplyListBinding
    /**
     * When both force flags are set, night wins, because geCurColor tests it first.
     */
    private var isForceNight = false
    private var isForceLight = false
    private var isForceFontSize = false
    private var replyListener: PECommentReplyAdapter.ReplyListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        binding = PeLayoutCommentReplyListBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // The reply list sits inside the outer comment list, so it must not scroll on its own
        binding.rvCommentReplyList.layoutManager = object : LinearLayoutManager(this.context) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.rvCommentReplyList.setHasFixedSize(true)
        binding.rvCommentReplyList.isNestedScrollingEnabled = false
        binding.tvCommentReplyExpansion.setOnClickListener(clickListener)
    }

    fun setReplyData(
        commentBean: Comment?,
        commentPosition: Int,
        replyListener: PECommentReplyAdapter.ReplyListener?,
        isRefresh: Boolean,
        commentTextW: Int,
        isForceNight: Boolean,
        business_type: String?,
        type: String?,
        mIPECommentOwner: IPECommentOwner?,
        isForceLight: Boolean,
        isForceFontSize: Boolean
    ) {
        PELogUtils.d("PEComment", "刷新状态=$isRefresh")
        if (commentBean == null) {
            return
        }
        this.mIPECommentOwner = mIPECommentOwner
        // Each bind creates a fresh presenter, so state from an earlier comment shown in this
        // recycled view is not carried over.
        replyPresenter = PECommentReplayPresenter(context)
        replyPresenter?.setCommentBean(commentBean, this, business_type, type)
        this.replyListener = replyListener
        this.commentPosition = commentPosition
        this.commentBean = commentBean
        this.commentTextW = commentTextW
        this.isForceNight = isForceNight
        this.isForceLight = isForceLight
        this.isForceFontSize = isForceFontSize
        // A collapsed comment that just received a new reply hands its replies to the presenter
        // and returns early, skipping setUIColor. Any other collapsed comment hides the list and
        // shows only the count row. An expanded comment redraws its cached replies.
        if (!commentBean.isExpansion) {
            if (commentBean.isAddToList == true) {
                replyPresenter?.addNewReply(this.commentBean?.replies, commentBean.isExpansion)
                return
            }
            clear()
            setReplyValue(true, commentBean.replyCount)
        } else {
            initReplyCacheList()
            PELogUtils.d("PEComment", "当前是展开 获取历史")
        }
        setUIColor()
    }

    private fun initReplyCacheList() {
        if (commentBean == null) {
            return
        }
        // With no cached replies the method returns early and leaves the list's visibility and the
        // row's label unchanged.
        if (commentBean?.replies == null || commentBean?.replies!!.isEmpty()) {
            return
        }
        binding.rvCommentReplyList.visibility = VISIBLE
        initAdapter(commentBean?.replies)
        setReplyValue(commentBean?.isCanLoadMore, commentBean?.replyCount)
        replyPresenter?.initReplyCacheList()
        // isAddToList is cleared here, so the presenter's saveDistinctList runs only once per
        // added reply.
        if (commentBean?.isAddToList == true) {
            commentBean?.isAddToList = false
            replyPresenter?.saveDistinctList(commentBean)
        }
    }

    private fun setReplyValue(mIsCanLoadMore: Boolean?, count: Int?) {
        setReplyValue(mIsCanLoadMore = mIsCanLoadMore, count = count, showLoadMore = null)
    }

    /**
     * Example traces: mIsCanLoadMore=false shows the collapse label with the up arrow, even when
     * count is 0. mIsCanLoadMore=true with count=0 and showLoadMore null hides the row. count=5
     * with replyClickCount=0 shows the formatted count string, and replyClickCount=1 shows the
     * expand-more text instead.
     */
    private fun setReplyValue(mIsCanLoadMore: Boolean?, count: Int?, showLoadMore: Boolean?) {
        commentBean ?: return
        if (mIsCanLoadMore == false) {
            binding.llReplyMore.visibility = VISIBLE
            binding.ivReplyMore.visibility = VISIBLE
            binding.tvCommentReplyExpansion.text = "收起"
            setArrowUp()
        } else if ((count ?: 0) <= 0 && showLoadMore != true) {
            binding.llReplyMore.visibility = GONE
            (binding.tvCommentReplyExpansion.layoutParams as LinearLayout.LayoutParams).leftMargin = 0
        } else {
            binding.llReplyMore.visibility = VISIBLE
            binding.ivReplyMore.visibility = VISIBLE
            if ((commentBean?.replyClickCount ?: 0) > 0) {
                binding.tvCommentReplyExpansion.text = "展开更多回复"
            } else {
                binding.tvCommentReplyExpansion.text = context.getString(R.string.pe_comment_reply_count, count.toString()).toString()
            }
            setArrowDown()
        }
    }

    private fun clear() {
        binding.rvCommentReplyList.visibility = GONE
        replyPresenter?.clearParams()
    }

    private fun loadMoreReply() {
        // An unknown network type stops the request and shows only a toast, so the row keeps its
        // current label.
        if (PENetworkUtils.getType(context) === PENetworkUtils.Type.UNKNOWN) {
            PEToastUtil.showShortToast(context, context.getString(R.string.pe_net_error))
            return
        }
        commentBean ?: return
        replyPresenter ?: return
        // The first load asks for "3" replies. updateReplyData then sets replyClickCount to 1, so
        // every later load asks for "10".
        if ((commentBean?.replyClickCount ?: 0) > 0) {
            replyPresenter?.getSecondCommentData(qpId, "10")
        } else {
            replyPresenter?.getSecondCommentData(qpId, "3")
        }
    }

    /**
     * Keeps the label that loading() replaced, so loadingEnd() can restore it. If loadingEnd runs
     * without a matching loading call, the label is set to whatever is stored here, null at first.
     */
    private var formText: String? = null
    private val clickListener = OnClickListener { v ->
        when (v.id) {
            R.id.tv_comment_reply_expansion -> {
                // Any label other than the collapse text, including the loading text, leads to
                // another load.
                if (binding.tvCommentReplyExpansion.text.toString() == "收起") {
                    if (commentBean == null) {
                        return@OnClickListener
                    }
                    clear()
                    setReplyValue(true, commentBean?.replyCount)
                    // The outer list scrolls back to this comment, since the collapsed block is
                    // shorter than the expanded one.
                    replyListener?.scrollToPosition(commentPosition)
                } else {
                    loadMoreReply()
                }
            }
            else -> {}
        }
    }

    override fun updateReplyData(totalReplyCount: Int, commentBeanReplies: List<Comment?>?,
                                 mIsCanLoadMore: Boolean, isShowMore: Boolean) {
        // A null list is ignored, and the bean keeps its flags. The flags are then set through
        // safe calls before the null check on commentBean.
        commentBeanReplies?:return
        commentBean?.isExpansion = true
        commentBean?.isAddToList = false
        if (commentBean == null) {
            return
        }
        // Marks that at least one page has loaded, which changes both the next page size and the
        // row text.
        commentBean?.replyClickCount = 1
        binding.rvCommentReplyList.visibility = VISIBLE
        initAdapter(commentBeanReplies)
        setReplyValue(mIsCanLoadMore, totalReplyCount, isShowMore)
    }

    override fun scrollToPosition(index: Int) {
        binding.rvCommentReplyList.scrollToPosition(index)
    }

    /**
     * Replaces the shown replies and jumps to the top. The row is then rebuilt from the bean's own
     * load-more flag and count.
     */
    override fun refreshNewReply(newReply: List<Comment?>?) {
        binding.rvCommentReplyList.visibility = VISIBLE
        initAdapter(newReply)
        scrollToPosition(0)
        if (commentBean == null) {
            return
        }
        setReplyValue(commentBean?.isCanLoadMore, commentBean?.replyCount)

    }

    /**
     * Hides the arrow while a request is in flight.
     */
    override fun loading() {
        formText = binding.tvCommentReplyExpansion.text.toString()
        binding.tvCommentReplyExpansion.text = "加载中"
        binding.ivReplyMore.visibility = GONE
    }

    override fun loadingEnd() {
        binding.tvCommentReplyExpansion.text = formText
        binding.ivReplyMore.visibility = VISIBLE
    }

    private fun setArrowDown() {
        // Glyph paired with the expand and count labels.
        binding.ivReplyMore.text = "\ue947"
    }

    private fun setArrowUp() {
        // Glyph paired with the collapse label.
        binding.ivReplyMore.text = "\ue94c"
    }

    private fun setUIColor() {
        binding.tvCommentReplyExpansion.setTextColor(geCurColor(
            PECommentColorHelper.ColorName.PEC010200))
        binding.ivReplyMore.setTextColor(geCurColor(
            PECommentColorHelper.ColorName.PEC020200))
    }

    /**
     * Picks the color model from the force flags, falling back to NORMAL when neither is set.
     */
    private fun geCurColor(colorName: PECommentColorHelper.ColorName): Int {
        return if (isForceNight) {
            PECommentColorHelper.getColor(context, colorName, PECommentColorHelper.ColorModel.NIGHT)
        } else if (isForceLight) {
            PECommentColorHelper.getColor(context, colorName, PECommentColorHelper.ColorModel.LIGHT)
        } else {
            PECommentColorHelper.getColor(context, colorName, PECommentColorHelper.ColorModel.NORMAL)
        }
    }

    /**
     * Returns without doing anything while there is no presenter. The adapter is built only once
     * per view and reused through setDatas afterwards. Null replies are filtered out before the
     * data reaches it.
     */
    private fun initAdapter(commentBeanReplies: List<Comment?>?) {
        replyPresenter ?: return
        if (PEStringUtils.isEmpty(qpId)) {
            throw IllegalArgumentException(
                "PECommentReplyLayout initAdapter qpId should not be null!"
            )
        }
        if (replyAdapter == null) {
            replyAdapter = PECommentReplyAdapter(this.context,
                qpId, replyPresenter, commentBeanReplies?.filterNotNull(), isForceNight, mIPECommentOwner, isForceLight,
                isForceFontSize)
            replyAdapter?.commentId = replyPresenter?.getmContent_id()
            binding.rvCommentReplyList.adapter = replyAdapter
        } else {
            replyAdapter?.commentId = replyPresenter?.getmContent_id()
            replyAdapter?.setDatas(commentBeanReplies?.filterNotNull())
        }
        // These fields are reassigned on every call, so a reused adapter picks up the current
        // comment's position, listener and presenter values.
        replyAdapter?.business_type = replyPresenter?.business_type
        replyAdapter?.rPage = rPage
        replyAdapter?.type = replyPresenter?.type
        replyAdapter?.commentPosition = commentPosition
        replyAdapter?.replyListener = replyListener
    }
}
