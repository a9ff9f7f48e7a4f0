/*
 * Renders topic entries as cards and picks one of two layouts for each entry: a text topic card or
 * an image card, chosen by the entry's showType. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the entry to that
 * holder's bind. Each bind sizes its card through setLayoutParams and then fills in the text and
 * images. When the list holds exactly one entry, the card fills the full width, the text card
 * shows its more row, and the image card loads its picture at a target width based on viewWidth.
 * Clicks from either holder go to one TopIcAndVsListener, along with the entry and its position.
 */
package com.ixsatro.businessui.lib.pages.comment.viewmodel

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.appbusinessui.lib.databinding.PeCommentItemTopicTitleBinding
import com.ixsatro.appbusinessui.lib.databinding.PeCommentItemTopicVsBinding
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.comment.entity.PEVoteInfoEntry
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.util.PEFrescoUtils

/**
 *@Description: 具有话题和PK效果的Adapter
 */
class PETopIcAndVsAdapter(private val context: Context, private val topicList: List<PETopicVoteEntry?>?, private val viewWidth: Int, private var topIcAndVsListener: TopIcAndVsListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * getItemViewType returns these values, and onCreateViewHolder branches on them.
         */
        const val ITEM_TEXT = 0                      // 文字
        const val ITEM_IMG = 1                       // 图片
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == ITEM_TEXT){
            val view = PeCommentItemTopicTitleBinding.inflate(LayoutInflater.from(context), parent, false)
            return TopIcHolder(view, context)
        }else{
            val view = PeCommentItemTopicVsBinding.inflate(LayoutInflater.from(context), parent, false)
            return TopVsHolder(view,context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The assertion is reached only with a non-null list, because getItemCount returns 0 when
        // topicList is null.
        val topicBean = topicList!![position]
        //话题
        if (holder is TopIcHolder) {
            holder.bind(position, topicBean)
            //PK
        } else if (holder is TopVsHolder) {
            holder.bind(position,topicBean)
        }
    }

    override fun getItemCount(): Int {
        return topicList?.size ?:0
    }

    /**
     * Throws a NullPointerException if the adapter was built with a null list.
     */
    fun getItem(position: Int): PETopicVoteEntry? {
        return topicList!![position]
    }

    /**
     * 处理item 布局
     */
    fun setLayoutParams(position: Int, rvTopicItemBase: RelativeLayout) {
        // Only the first card gets a 10dp left margin, so the row starts inset from the edge.
        val marginLeft = if (position == 0) PEScreenUtils.dip2px(context, 10) else 0
        val rlp = rvTopicItemBase.layoutParams as RecyclerView.LayoutParams
        // With one entry, the card matches the parent and gets 10dp margins on both sides. With
        // several entries, each card is 233dp wide with a 6dp right margin, and only the first
        // card has the 10dp left margin.
        rlp.width = if (topicList!= null && topicList.size == 1) LinearLayout.LayoutParams.MATCH_PARENT else PEScreenUtils.dip2px(context, 233)
        rlp.leftMargin = marginLeft
        rlp.rightMargin = if (topicList != null && topicList.size == 1) marginLeft else PEScreenUtils.dip2px(context, 6)
        rvTopicItemBase.layoutParams = rlp
    }

    override fun getItemViewType(position: Int): Int {
        val topicBean = topicList!![position]
        // Returns ITEM_IMG only when showType is exactly "1". A null entry, a null showType or any
        // other value gives ITEM_TEXT, and calling equals on the literal avoids a null
        // dereference.
        return if (topicBean != null && ("1".equals(topicBean.showType))) ITEM_IMG else ITEM_TEXT
    }

    inner class TopIcHolder(itemView: PeCommentItemTopicTitleBinding, private val context: Context) : PEBaseRecyclerBindingViewHolder<PeCommentItemTopicTitleBinding, PETopicVoteEntry>(itemView) {
        override fun bind(position: Int, topicBean: PETopicVoteEntry?) {
            // A null entry returns before touching any view, so a recycled holder keeps what it
            // showed last.
            if (topicBean == null) return

            // Hidden first because holders are reused; it is shown again below only for a
            // single-entry list.
            view.llTopicMore.visibility = View.GONE
            setLayoutParams(position, view.rvTopicItemBase)
            //话题图标
            val icon = topicBean.icon
            // TextUtils.isEmpty treats null as empty, so a missing icon hides the view instead of
            // loading nothing.
            if (TextUtils.isEmpty(icon)) {
                view.ivTopicIcon.visibility = View.GONE
            } else {
                view.ivTopicIcon.visibility = View.VISIBLE
                view.ivTopicIcon.setImageURI(icon)
            }
            //话题背景
            val discussPic = topicBean.discussPic
            // The background follows the same rule as the icon: it is hidden when its URI is null
            // or empty.
            if (TextUtils.isEmpty(discussPic)) {
                view.ivTopicBg.visibility = View.GONE
            } else {
                view.ivTopicBg.visibility = View.VISIBLE
                view.ivTopicBg.setImageURI(discussPic)
            }
            //话题标题
            view.tvTopicTitle.text = PEStringUtils.parseNull(topicBean.title)
            view.tvTopicCount.text = PEStringUtils.parseNull(topicBean.subTitle)

            //单个话题时显示更多
            if (topicList != null && topicList.size == 1) {
                view.llTopicMore.visibility = View.VISIBLE
            }

            view.root.setOnClickListener {
                if(topIcAndVsListener != null){
                    // The position is the one captured at bind time, not re-read when the click
                    // happens.
                    topIcAndVsListener!!.onTopicAndVsClick(topicBean, position)
                }
            }
        }
    }

    inner class TopVsHolder(itemView: PeCommentItemTopicVsBinding, private val context:Context) : PEBaseRecyclerBindingViewHolder<PeCommentItemTopicVsBinding, PETopicVoteEntry>(itemView) {
        override fun bind(position: Int, topicBean: PETopicVoteEntry?) {
            super.bind(position, topicBean)
            if (topicBean == null) return

            setLayoutParams(position, view.rvTopicItemBase)
            val discussPic = PEStringUtils.parseNull(topicBean.discussPic)
            if (topicList != null && topicList.size == 1) {
                // The 20dp subtracted from viewWidth matches the 10dp left and right margins
                // setLayoutParams gives a single card. For example, 1080px at density 3 gives a
                // target width of 1020px.
                PEFrescoUtils.setControllerListener(view.ivTopicBg as SimpleDraweeView, discussPic, viewWidth - PEScreenUtils.dip2px(context, 20),0, null)
            } else {
                // With several entries, the image is loaded by URI with no explicit target width.
                view.ivTopicBg.setImageURI(discussPic)
            }

            view.root.setOnClickListener {
                if(topIcAndVsListener != null){
                    topIcAndVsListener!!.onTopicAndVsClick(topicBean, position)
                }
            }
        }
    }

    interface TopIcAndVsListener {
        /**
         * Both holders call this when their card is tapped.
         */
        fun onTopicAndVsClick(topicVoteEntry: PETopicVoteEntry?, position: Int)        //评论话题回调点击事件
    }

    interface TopIcPKListener {
        /**
         * Hands over the chosen vote item and its vote info, together with a TopIcPKVoteListener
         * to report the result.
         */
        fun onPkClick(voteItem: PEVoteInfoEntry.VoteItem?, voteInfoEntry: PEVoteInfoEntry?, topicType: Int, topIcPKVoteListener: TopIcPKVoteListener?)
    }

    interface TopIcPKVoteListener {
        /**
         * Receives the updated vote info after a vote succeeds.
         */
        fun voteSuccess(voteInfoEntryNew: PEVoteInfoEntry?)
        fun voteError()
    }
}
