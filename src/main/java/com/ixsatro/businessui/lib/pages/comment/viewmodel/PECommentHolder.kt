/*
 * Binds the rows of a comment list: a title row, a footer, an empty-state row, a horizontal
 * topic/vote strip and a PK vote card. onCreateViewHolder returns null for every input, so it
 * builds no holders. The PK holder shows a vote either as a two-option VS card or as a two-column
 * grid driven by PkMultiAdapter. Every tap goes through onVote, which checks the vote's status,
 * hasVote and the shared voteFlag before passing the tap to the listener set through
 * setTopIcPKListener. When a vote succeeds, the new vote entry is written back into the
 * PECommentAdapter row for 103. The grid path then re-notifies that row, while the two-option path
 * plays a fade from the options to the result view.
 */
package com.ixsatro.businessui.lib.pages.comment.viewmodel

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.databinding.PeCommentItemTopicPkBinding
import com.ixsatro.appbusinessui.lib.databinding.PeCommentTopicPkViewItemBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentEmptyBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentFooterBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentTitleBinding
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.comment.entity.PECommentInfoEntry
import com.ixsatro.business.lib.comment.entity.PEVoteInfoEntry
import com.ixsatro.business.lib.constant.PEResConfig
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.businessui.lib.pages.comment.tioic.PkMultiAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.lib.host.PEFontChangerContract
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.recyclerview.PERecyclerView
import com.ixsatro.ui.util.PEFrescoUtils
import com.ixsatro.ui.widget.PEScaleSize

/**
 * ================================================
 * <p>
 * 说明：评论holder
 * ================================================
 */
class PECommentHolder {

    /**
     * Ignores every argument and returns null, so callers must cope with a null holder for any
     * viewType.
     */
    fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        iCommentListener: IPECommentListener?,
        rvCommentList: RecyclerView?,
        qpId: String?
    ): PEBaseRecyclerBindingViewHolder<out ViewBinding, Any> ?{
        return null
    }
    /**
     * Adds nothing to the base holder and has no bind override, so binding is left entirely to
     * PEBaseRecyclerBindingViewHolder.
     */
    class ItemDefViewHolder<Any> constructor(itemView: ViewBinding) : PEBaseRecyclerBindingViewHolder<ViewBinding, Any>(itemView)
    /**
     * 评论列表标题
     */
    class ItemCommentTitleViewHolder<Any> constructor(itemView: ViewBinding) : PEBaseRecyclerBindingViewHolder<ViewBinding, Any>(
        itemView) {
        /**
         * Holds the last entry bound here. It is only reassigned when the item matches one of the
         * checked types, so a bind with any other item shows the previous entry again.
         */
        var comment:PECommentInfoEntry?=null

        fun getTop(): Int {
            return itemView.top
        }

        override fun bind(position: Int, item: Any?) {
            super.bind(position, item)
            if(item is PECommentInfoEntry){
               comment = item
            }
            if(item is PENewsInfoEntryEntity){
                comment = item as PECommentInfoEntry
            }
            if (view is PeItemCommentTitleBinding) {
                (view as PeItemCommentTitleBinding).apply {
                    // The subtitle appears only when showSubtitle is true and commentCount is
                    // above zero. For example, a count of 0 or null hides it, and a count of 12 is
                    // shown after formatting by handleLikeCount.
                    if(comment?.showSubtitle==true && comment?.commentCount!=null && comment?.commentCount!! > 0){
                        subTitle.visibility = View.VISIBLE
                        subTitle.setText(PENumberUtils.handleLikeCount(comment?.commentCount))
                    }else{
                        subTitle.visibility = View.GONE
                    }
                    // This runs even when comment is null, in which case the title is set to null
                    // text.
                    title.text = comment?.commTitle
                }
            }

        }
    }

    class ItemFooterViewHolder<Any> constructor(itemView: PeItemCommentFooterBinding) : PEBaseRecyclerBindingViewHolder<PeItemCommentFooterBinding, Any>(
        itemView) {
        init {
            // Runs once per holder at creation and is not repeated on bind, so the footer line
            // stays hidden for the holder's whole life.
            view.footerLine.visibility=View.GONE
        }
    }

    /**评论列表空提示**/
    class ItemCommentEmptyViewHolder<Any> constructor(itemView: ViewBinding) : PEBaseRecyclerBindingViewHolder<ViewBinding, Any>(
        itemView) {
        override fun bind(position: Int, item: Any?) {
            super.bind(position, item)
            if (view is PeItemCommentEmptyBinding) {
                (view as PeItemCommentEmptyBinding).apply {
                    // Reloads the empty-state text from the string resource on every bind, but
                    // only when the binding really is the empty-item binding.
                    emptyView.setNormalText(itemView.context.getString(R.string.pe_comment_empty))
                }
            }
        }
    }

    //话题和vs竞猜
    class ItemTopicHolder constructor(itemView: PeCommentItemTopicPkBinding, private val context: Context, private val parent:ViewGroup, private val topIcAndVsListener: PETopIcAndVsAdapter.TopIcAndVsListener?) :
            PEBaseRecyclerBindingViewHolder<PeCommentItemTopicPkBinding, PECommentInfoEntry>(itemView) {

        override fun bind(position: Int, item: PECommentInfoEntry?) {
            super.bind(position, item)

            // With no item or no topicVoteEntries, the strip is hidden and bind stops here, so no
            // layout manager, adapter or scroll listener is attached on this pass.
            if (item == null || item.topicVoteEntries == null) {
                view.rvSeriesTopicAndVs.visibility = View.GONE
                return
            }
            view.rvSeriesTopicAndVs.visibility=View.VISIBLE

            // Reports that it can never scroll vertically, so the horizontal strip never takes
            // vertical scrolling.
            val layoutManager = object :LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            layoutManager.orientation=RecyclerView.HORIZONTAL
            view.rvSeriesTopicAndVs.layoutManager = layoutManager
            // Passes the parent's measured width to the adapter. If the parent has not been
            // measured yet, this width is 0.
            val topicAndVsAdapter = PETopIcAndVsAdapter(context, item.topicVoteEntries,parent.measuredWidth, topIcAndVsListener)
            view.rvSeriesTopicAndVs.adapter = topicAndVsAdapter

            // dataReport is triggered only when a scroll settles into SCROLL_STATE_IDLE, not on
            // each scrolled frame.
            view.rvSeriesTopicAndVs.addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if(newState==RecyclerView.SCROLL_STATE_IDLE){
                        dataReport()
                    }
                }
            })
        }

        /**
         * Reads the visible range from the strip's LinearLayoutManager and the size from its
         * adapter, and walks that range clamped to the item count. Any failure, such as a cast
         * error when the adapter is another type, is caught and printed.
         */
        fun dataReport() {
            try {
                if (view.rvSeriesTopicAndVs!=null && view.rvSeriesTopicAndVs.layoutManager!=null) {
                    val lm = view.rvSeriesTopicAndVs.layoutManager as LinearLayoutManager
                    val adapter = view.rvSeriesTopicAndVs.adapter as PETopIcAndVsAdapter
                    val first = lm.findFirstVisibleItemPosition()
                    val last = lm.findLastVisibleItemPosition()
                    val total = adapter.itemCount
                    var i = first
                    // 遍历可见项，目前不上报任何内容
                    while (i <= last && i < total) {
                        i++
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * 评论列表pk
     */
    class ItemPkHolder constructor(itemView: PeCommentTopicPkViewItemBinding, private val context: Context, private val rv_series_comment: PERecyclerView?,private val adapter: Any?) :
            PEBaseRecyclerBindingViewHolder<PeCommentTopicPkViewItemBinding, PECommentInfoEntry>(itemView) {

        /**
         * Receives every vote tap. While it is null, taps on both the VS options and the grid
         * items do nothing.
         */
        private var topIcPKListener: PETopIcAndVsAdapter.TopIcPKListener?=null
        /**
         * Is true while a vote request is pending. onVote sets it, and both voteSuccess and
         * voteError clear it. While it is true, further taps are dropped.
         */
        var voteFlag = false
        /**
         * Captured once when the holder is built, so getFontSizeType does not reflect font changes
         * made later.
         */
        private val fontSizeType = PEUILib.getFontChanger().fontType

        fun getTop(): Int {
            return itemView.top
        }

        fun getFontSizeType(): PEFontChangerContract.FontSizeType? {
            return fontSizeType
        }

        override fun bind(position: Int, commentInfoEntry: PECommentInfoEntry?) {
            super.bind(position, commentInfoEntry)
            // Returning here leaves the views as the previous bind left them, so a recycled holder
            // keeps showing the earlier vote.
            if(commentInfoEntry==null||commentInfoEntry.voteInfoEntry==null){
                return
            }

            val voteInfoEntry =commentInfoEntry.voteInfoEntry

            // The !! cannot fail here because null was ruled out just above.
            view.tvSeriesPkTitle.text =PEStringUtils.parseNull(voteInfoEntry!!.content)
            if(!TextUtils.isEmpty(voteInfoEntry.subTitle)){
                view.tvSeriesPkCommentCount.visibility=View.VISIBLE
                view.tvSeriesPkCommentCount.text =voteInfoEntry.subTitle
            }else{
                view.tvSeriesPkCommentCount.visibility=View.GONE
            }
            //结束
            if(voteInfoEntry.status == 3){
                view.tvSeriesPkCommentCount.text= "投票已结束"
            }
            //pk结束时间
            if(!TextUtils.isEmpty(voteInfoEntry.end_time)){
                view.tvSeriesPkCommentEndtime.text = voteInfoEntry.end_time
                view.tvSeriesPkCommentEndtime.visibility=View.VISIBLE
            }else{
                view.tvSeriesPkCommentEndtime.visibility=View.GONE
            }

            // Hides all three variants and restores alpha to 1 before choosing one. A recycled
            // holder may still carry the hidden or faded state left by doVoteAnimation.
            view.rvSeriesVsMulti.visibility=View.GONE
            view.rlSeriesPkTwo.visibility=View.GONE
            view.llSeriesPkTwoResult.visibility=View.GONE
            view.llSeriesPkTwoResult.alpha = 1f
            view.rlSeriesPkTwo.alpha = 1f

            //if list is null or empty, return.
            if(voteInfoEntry.itemList==null || voteInfoEntry.itemList.isEmpty()){
                return
            }

            //两个选项
            if(voteInfoEntry.getItemList() != null && voteInfoEntry.getItemList().size == 2){
                val ivWindowMargin: Int = context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp10)
                val ivMargin: Int = context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp10)

                // Half of the list width inside the outer margins, plus one margin. For example,
                // with a width of 1000 px and a margin of 20 px, the result is (1000 − 40) / 2 +
                // 20 = 500. The !! throws if no list was given.
                val ivSize: Int = (rv_series_comment!!.measuredWidth - 2 * ivWindowMargin) / 2 + ivMargin
                //drawable
                val bgLeft = "a5900/drawable-xhdpi/ss_series_vote_left_bg.png"
                val bgRight = "a5900/drawable-xhdpi/ss_series_vote_right_bg.png"
                val vsView = "a5900/drawable-xhdpi/ss_series_vote_vs.png"

                // Each image path is turned into a full address by PEResConfig.getRemoteUrl and
                // sized against ivSize.
                PEFrescoUtils.setControllerListener(view.ivSeriesVoteVs, PEResConfig.getRemoteUrl(vsView), ivSize, 0, null)
                view.ivSeriesVoteVs.setImageURI(PEResConfig.getRemoteUrl(vsView))

                PEFrescoUtils.setControllerListener(view.ivSeriesVsOptionLeft, PEResConfig.getRemoteUrl(bgLeft), ivSize, 0, null)
                PEFrescoUtils.setControllerListener(view.ivSeriesVsOptionRight, PEResConfig.getRemoteUrl(bgRight), ivSize, 0, null)

                val layoutParamsLeft = view.tvSeriesVsOptionLeftName.layoutParams as ViewGroup.MarginLayoutParams
                // The left name is inset by 22% of ivSize, which is 110 px for an ivSize of 500.
                // The right name gets the same value as its right margin, so the two labels mirror
                // each other.
                layoutParamsLeft.leftMargin =  (ivSize * 0.22).toInt()
                val leftMarginRight = layoutParamsLeft.leftMargin
                view.tvSeriesVsOptionLeftName.layoutParams = layoutParamsLeft

                val layoutParamsRight = view.tvSeriesVsOptionRightName.layoutParams as ViewGroup.MarginLayoutParams
                layoutParamsRight.rightMargin = leftMarginRight
                view.tvSeriesVsOptionRightName.layoutParams = layoutParamsRight

                setVoteTwoInfo(view, voteInfoEntry)

            } else {//非两项的逻辑
                view.rvSeriesVsMulti.visibility=View.VISIBLE
                // A two-column grid that never scrolls vertically, so all of its cells are laid
                // out inside the card.
                val layoutManager = object :GridLayoutManager (context,2) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                view.rvSeriesVsMulti.layoutManager=layoutManager
                val ivWindowMargin = context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp10)
                val ivMargin = context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp5)
                // Half of the inner width, minus the small gap. For example, with a width of 1000
                // px, a margin of 20 px and a gap of 10 px: (1000 − 40) / 2 − 10 = 470. The !!
                // after ?. still throws when the list is null.
                val ivSize = ((rv_series_comment?.measuredWidth!!-2*ivWindowMargin)/2-ivMargin)

                val multiAdapter = PkMultiAdapter(context, voteInfoEntry.itemList,voteInfoEntry,ivSize,object : PkMultiAdapter.PkMultiListener{
                    // Grid taps always pass 0 as the option index to onVote, and pass the grid
                    // position as its last argument.
                    override fun onPkClick(voteItem: PEVoteInfoEntry.VoteItem, voteInfoEntry: PEVoteInfoEntry, position: Int) {
                        if(topIcPKListener!=null){
                            onVote(voteItem,voteInfoEntry,0,topIcPKListener!!,object : PETopIcAndVsAdapter.TopIcPKVoteListener {
                                override fun voteSuccess(voteInfoEntryNew: PEVoteInfoEntry?) {
                                    voteFlag = false
                                    if(voteInfoEntryNew!=null) {
                                        // Stores the new entry in the adapter and notifies it, so
                                        // the whole card rebinds and shows the result state.
                                        multiVoteSuccess(voteInfoEntryNew)
                                    }
                                }
                                override fun voteError() {
                                    voteFlag = false
                                }
                            },position)
                        }
                    }
                })
                view.rvSeriesVsMulti.adapter=multiAdapter
            }

        }

        /**
         * Finds the row the adapter reports for 103, stores the new vote entry on it and asks the
         * adapter to redraw that row. Any exception, including a failed !! on a missing item, is
         * caught and printed. Nothing happens if the adapter is not a PECommentAdapter.
         */
        fun multiVoteSuccess(data: PEVoteInfoEntry){
            try {
                if (adapter is PECommentAdapter) {
                    val itemIndex = adapter.getItemIndex(103)
                    adapter.getItem(itemIndex)!!.voteInfoEntry = data
                    adapter.notifyItemChanged(itemIndex)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Performs the same write-back as multiVoteSuccess but does not notify the adapter. The
         * two-option path shows the change through doVoteAnimation instead of a rebind.
         */
        private fun updatePkVoteInfoEntryInAdapter(newData: PEVoteInfoEntry) {
            try {
                if (adapter is PECommentAdapter) {
                    val itemIndex = adapter.getItemIndex(103)
                    adapter.getItem(itemIndex)!!.voteInfoEntry = newData
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Drops the tap, without touching voteFlag, when the vote is closed (status 2 or 3),
         * already cast (hasVote 1) or still pending. Otherwise it sets voteFlag and hands off to
         * the listener. That listener must call voteSuccess or voteError, or every later tap on
         * this holder is ignored.
         */
        private fun onVote(
            voteItem: PEVoteInfoEntry.VoteItem?,
            voteInfoEntry: PEVoteInfoEntry,
            position: Int,
            topIcPKListener: PETopIcAndVsAdapter.TopIcPKListener,
            topIcPKVoteListener: PETopIcAndVsAdapter.TopIcPKVoteListener?,
            pos:Int
        ) {
            // 不可投票
            if (voteInfoEntry.status==3 || voteInfoEntry.status==2) {
                return
            }
            if(voteInfoEntry.hasVote==1){
                return
            }
            // Vote ing
            if (voteFlag) {
                return
            }
            voteFlag = true

            topIcPKListener.onPkClick(voteItem, voteInfoEntry, position, topIcPKVoteListener)
        }

         /**
          * Reads only the first two items of the list. It is called from bind and again on each
          * frame of the fade-in in doVoteAnimation.
          */
         fun setVoteTwoInfo(view: PeCommentTopicPkViewItemBinding, voteInfoEntry: PEVoteInfoEntry) {
            val list = voteInfoEntry.itemList

            val itemLeft = list[0]
            val itemRight = list[1]

            if (itemLeft == null || itemRight == null) {
                return
            }

            // A vote that is already cast or closed shows the result bar. Otherwise the two
            // tappable options are shown.
            if (voteInfoEntry.hasVote==1 || voteInfoEntry.status==3 || voteInfoEntry.status==2) {
                view.rlSeriesPkTwo.visibility=View.GONE
                view.llSeriesPkTwoResult.visibility=View.VISIBLE

                view.ivSeriesVsOptionLeftUser.visibility=View.GONE
                view.ivSeriesVsOptionRightUser.visibility=View.GONE

                // Shows at most one user marker, on the side whose isSelect is 1. If neither side
                // is selected, both markers stay hidden.
                if (itemLeft.isSelect==1) {
                    view.ivSeriesVsOptionLeftUser.visibility=View.VISIBLE
                    view.ivSeriesVsOptionRightUser.visibility=View.GONE
                } else if (itemRight.isSelect==1) {
                    view.ivSeriesVsOptionLeftUser.visibility=View.GONE
                    view.ivSeriesVsOptionRightUser.visibility=View.VISIBLE
                }

                // Each label is the count description followed by the option name, with nulls
                // replaced by parseNull.
                view.tvSeriesVsOptionLeft.text =
                    PEStringUtils.parseNull(itemLeft.countDesc) + PEStringUtils.parseNull(itemLeft.name)
                view.tvSeriesVsOptionRight.text =
                    PEStringUtils.parseNull(itemRight.countDesc) + PEStringUtils.parseNull(itemRight.name)

                val color1: Int = ContextCompat.getColor(context, com.ixsatro.ui.lib.R.color.pec010200)
                val color2: Int = Color.parseColor("#00A629")
                val color3: Int = Color.parseColor("#FF4372")

                // A selected left option uses the left highlight color, a selected right option
                // uses the right one, and unselected text uses the resource color.
                view.tvSeriesVsOptionLeft.setTextColor(if (itemLeft.isSelect==1) color2 else color1)
                view.tvSeriesVsOptionRight.setTextColor(if (itemRight.isSelect==1) color3 else color1)

                // Has to run after the two texts are set, because it measures them.
                setMaxWidth(view)

                // Setting progress to 1 draws the final split at once. The animated path calls
                // startAnimation instead.
                view.vsSeriesVote.setNum(itemLeft.count.toLong(), itemRight.count.toLong())
                view.vsSeriesVote.progress = 1f

            } else {
                view.rlSeriesPkTwo.visibility=View.VISIBLE
                view.llSeriesPkTwoResult.visibility=View.GONE

                view.tvSeriesVsOptionLeftName.text =
                    PEStringUtils.parseNull(itemLeft.getName())
                view.tvSeriesVsOptionRightName.text =
                    PEStringUtils.parseNull(itemRight.getName())

                // The vote entry and items captured here are those from this bind. v is the tapped
                // option image and becomes the target of the tap animation.
                view.ivSeriesVsOptionLeft.setOnClickListener { v ->
                    if (topIcPKListener != null) {
                        onVote(itemLeft, voteInfoEntry, 0, topIcPKListener!!,
                            object : PETopIcAndVsAdapter.TopIcPKVoteListener {
                                override fun voteSuccess(voteInfoEntryNew: PEVoteInfoEntry?) {
                                    voteFlag = false
                                    if(voteInfoEntryNew!=null) {
                                        // Stores the result in the adapter without a rebind, then
                                        // animates this view from the options to the result.
                                        updatePkVoteInfoEntryInAdapter(voteInfoEntryNew)
                                        doVoteAnimation(view,voteInfoEntryNew,v as ImageView)
                                    }
                                }

                                override fun voteError() {
                                    voteFlag = false
                                }
                            },0)
                    }
                }
                view.ivSeriesVsOptionRight.setOnClickListener { v ->
                    if (topIcPKListener != null) {
                        // The right option passes 1 both as the option position and as the last
                        // argument, where the left option passes 0.
                        onVote(itemRight, voteInfoEntry, 1, topIcPKListener!!,
                            object : PETopIcAndVsAdapter.TopIcPKVoteListener {
                                override fun voteSuccess(voteInfoEntryNew: PEVoteInfoEntry?) {
                                    voteFlag = false
                                    if(voteInfoEntryNew!=null) {
                                        updatePkVoteInfoEntryInAdapter(voteInfoEntryNew)
                                        doVoteAnimation(view,voteInfoEntryNew,v as ImageView)
                                    }
                                }

                                override fun voteError() {
                                    voteFlag = false
                                }
                            },1)
                    }
                }
            }

        }

        /**设置两个布局的宽度**/
        private fun setMaxWidth(view: PeCommentTopicPkViewItemBinding) {
            // With no list, or a list not yet measured, the layout is left unchanged.
            val maxWidthScreen = if(rv_series_comment!=null)rv_series_comment.measuredWidth else 0
            if (maxWidthScreen<=0) {
                return
            }
            // The available width is capped at 600 dp, whatever the list width.
            val maxWidthLimit = PEScreenUtils.dip2px(context, 600f)
            //最大值600dp
            val maxWidth = if (maxWidthScreen>maxWidthLimit) maxWidthLimit else maxWidthScreen
            val leftTextWidth = PEScaleSize.getTextViewWidth(view.tvSeriesVsOptionLeft, view.tvSeriesVsOptionLeft.getText().toString())
            val rightTextWidth = PEScaleSize.getTextViewWidth(view.tvSeriesVsOptionRight, view.tvSeriesVsOptionRight.getText().toString())
            //中间外边距padding
            val middleContentPadding = 2 * context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp10)
            //两个用户头像和外边距
            var leftUserContent = 0
            var rightUserContent = 0
            if (view.ivSeriesVsOptionLeftUser.visibility==View.VISIBLE || view.ivSeriesVsOptionRightUser.visibility==View.VISIBLE) {
                leftUserContent = context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp15)
                rightUserContent = context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp4)
            }
            //文字总宽度和pading加用户头像
            if (leftTextWidth + rightTextWidth + middleContentPadding+leftUserContent >= maxWidth) {
                val params = view.llSeriesVsOptionRightUser.getLayoutParams() as LinearLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.weight = 1f
                view.llSeriesVsOptionRightUser.setLayoutParams(params)
            }
        }

        /**投票动画**/
        fun doVoteAnimation(view: PeCommentTopicPkViewItemBinding,voteInfoEntry: PEVoteInfoEntry,pkImg:ImageView){
            // Hides the result bar first, so the later fade-in starts from fully transparent.
            view.llSeriesPkTwoResult.alpha = 0f
            // The inflated animation runs on the tapped image. When it ends, the options fade out
            // over 120 ms and are set to GONE. After that, the result bar fades in over 200 ms.
            val animator1 = AnimatorInflater.loadAnimator(context,R.animator.pe_pk_image_anim)//加载动画
            animator1.setTarget(pkImg)
            animator1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    val animator = ValueAnimator.ofFloat(1f, 0f).setDuration(120)
                    animator.addUpdateListener { animation ->
                        val alpha12 = animation.animatedValue as Float
                        view.rlSeriesPkTwo.alpha = alpha12
                        // The last value from ofFloat(1f, 0f) is exactly 0f, so the options become
                        // GONE on the final frame.
                        if (alpha12==0f) {
                            view.rlSeriesPkTwo.visibility=View.GONE
                        }
                    }
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200)
                            animator.addUpdateListener { animation ->
                                val alpha = animation.animatedValue as Float
                                view.llSeriesPkTwoResult.alpha = alpha
                                // Runs on every frame of the fade-in, not only once.
                                // setVoteTwoInfo switches to the result layout only if the new
                                // entry has hasVote 1 or status 2 or 3.
                                setVoteTwoInfo(view,voteInfoEntry)
                                view.vsSeriesVote.startAnimation(240)
                            }
                            animator.start()
                        }
                    })
                    animator.start()
                }
            })
            animator1.start()
        }
        /**
         * Returns the listener that onVote hands taps to, or null if none has been set.
         */
        fun getTopIcPKListener(): PETopIcAndVsAdapter.TopIcPKListener? {
            return topIcPKListener
        }
        /**
         * Must be called before the user taps. Without a listener, both the VS click handlers and
         * the grid callback skip onVote.
         */
        fun setTopIcPKListener(topIcPKListener: PETopIcAndVsAdapter.TopIcPKListener?){
            this.topIcPKListener = topIcPKListener
        }
    }
}
