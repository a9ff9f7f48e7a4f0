/*
 * Backs the comment list RecyclerView: each PECommentInfoEntry's dataType serves as its view type,
 * and onCreateViewHolder maps it to a binding and holder, falling back to a default holder. The
 * public fields are set by the owner. Comment holders get the listener and the list once, at
 * creation, and get display settings again on every bind. Helpers find the first item of a type,
 * report appended ranges and clear the list on destroy.
 */
package com.ixsatro.businessui.lib.pages.comment.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.ixsatro.appbusinessui.lib.databinding.PeCommentItemTopicPkBinding
import com.ixsatro.appbusinessui.lib.databinding.PeCommentTopicPkViewItemBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentEmptyBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentFooterBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentTitleBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemNewsDefBinding
import com.ixsatro.business.lib.comment.entity.PECommentInfoEntry
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.pages.news.adapter.ItemCommentViewHolder
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter
import com.ixsatro.ui.recyclerview.PERecyclerView

/**
 * for：评论列表adapter
 */
class PECommentAdapter(baseContext: Context?) : PEBaseRecyclerViewListAdapter<PECommentInfoEntry, PEBaseRecyclerBindingViewHolder<out ViewBinding, PECommentInfoEntry>>() {
    // 以下参数用于列表传递内容
    var type : String? = null // 评论页面 type
    var qpId : String? = null // 评论 qpId
    /**
     * Both flags are copied to comment holders on every bind.
     */
    var isForceNight = false
    var isForceLight = false
    var isDarkModel : Boolean? = false
    var bizType : String? = null // 评论 bizType
    var rPage : String? = null // 当前页面
    var showCommentItemPKinfo = false // 是否显示评论 item pk 信息

    /**
     * The listener and recycler view reach comment holders only when a holder is created, so later
     * changes do not reach holders that already exist.
     */
    var iCommentListener: IPECommentListener? = null
    var iCommentOwner : IPECommentOwner? = null
    var rvCommentList: PERecyclerView? = null
    /**
     * topIcAndVsListener goes to topic holders at creation; topIcPKListener is applied again to PK
     * holders on every bind.
     */
    var topIcAndVsListener: PETopIcAndVsAdapter.TopIcAndVsListener? = null
    var topIcPKListener: PETopIcAndVsAdapter.TopIcPKListener? = null

    /**
     * viewType is the entry's dataType; any value without a branch gets the default holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PEBaseRecyclerBindingViewHolder<out ViewBinding, PECommentInfoEntry> {
        return when(viewType) {
            // 底部
            184 -> {
                // Inflated without a parent, so the root's layout_* attributes are dropped; the
                // topic and PK branches pass the parent with attach false.
                val binding : PeItemCommentFooterBinding = PeItemCommentFooterBinding.inflate(LayoutInflater.from(parent.context))
                PECommentHolder.ItemFooterViewHolder(binding)
            }
            // 评论空缺数据填充
            152 -> {
                val binding : PeItemCommentEmptyBinding = PeItemCommentEmptyBinding.inflate(LayoutInflater.from(parent.context))
                PECommentHolder.ItemCommentEmptyViewHolder(binding)
            }
            // 评论
            151 -> {
                val binding : PeItemCommentBinding = PeItemCommentBinding.inflate(LayoutInflater.from(parent.context))
                val holder = ItemCommentViewHolder<PECommentInfoEntry>(binding)
                holder.iCommentListener = iCommentListener
                // isForceNight set here is overwritten with the adapter value on every bind.
                holder.mFromCommentPageType = 2
                holder.replyFrom = "reply_from_comment"
                holder.rvCommentList = rvCommentList
                holder.isForceNight = false
                holder.qpId = qpId
                holder.showCommentItemPKinfo = showCommentItemPKinfo
                holder.iCommentOwner = iCommentOwner
                holder
            }
            // 主题评论 pk 投票
            103 -> {
                val binding = PeCommentTopicPkViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The PK holder receives this adapter and the list; its listener is attached in
                // onBindViewHolder.
                PECommentHolder.ItemPkHolder(binding, parent.context, rvCommentList, this)
            }
            // 标题
            102 -> {
                val binding : PeItemCommentTitleBinding = PeItemCommentTitleBinding.inflate(LayoutInflater.from(parent.context))
                PECommentHolder.ItemCommentTitleViewHolder(binding)
            }
            // 主题
            101 -> {
                val binding = PeCommentItemTopicPkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PECommentHolder.ItemTopicHolder(binding, parent.context, parent, topIcAndVsListener)
            }
            else -> {
                val binding : PeItemNewsDefBinding = PeItemNewsDefBinding.inflate(LayoutInflater.from(parent.context))
                PECommentHolder.ItemDefViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: PEBaseRecyclerBindingViewHolder<out ViewBinding, PECommentInfoEntry>, position: Int) {
        // Every holder reports clicks to this adapter, whatever its type.
        holder.setOnViewHolderClickListener(this)
        when (holder) {
            is PECommentHolder.ItemTopicHolder -> {
                holder.bind(position, getData(position))
            }
            is PECommentHolder.ItemCommentEmptyViewHolder -> {
                holder.bind(position, getData(position))
            }
            is ItemCommentViewHolder<*> -> {
                (holder as ItemCommentViewHolder<PECommentInfoEntry>).business_type = this.bizType
                // Settings are copied before bind so the holder renders with the adapter's current
                // values.
                holder.type = this.type
                holder.rPage = this.rPage
                holder.isForceNight = isForceNight
                holder.isForceLight = isForceLight
                holder.qpId = qpId
                holder.showCommentItemPKinfo = showCommentItemPKinfo
                holder.iCommentOwner = iCommentOwner
                holder.bind(position, getData(position))
            }
            is PECommentHolder.ItemPkHolder -> {
                // Set before every bind, so a replaced topIcPKListener reaches recycled holders.
                holder.setTopIcPKListener(topIcPKListener)
                holder.bind(position, getData(position))
            }
            else -> {
                holder.bind(position, getData(position))
            }
        }
    }

    override fun getItem(position: Int): PECommentInfoEntry? {
        return getData(position)
    }

    /**
     * A position outside mList throws, and getItem throws with it.
     */
    private fun getData(position: Int): PECommentInfoEntry{
        return mList[position] as PECommentInfoEntry
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Reports refreshSize items appended at curSize; for example, curSize 10 and refreshSize 5
     * call notifyItemRangeInserted(10, 5). A size of zero or less does nothing.
     */
    fun notifyItem(curSize : Int, refreshSize: Int) {
        if (refreshSize <= 0)
            return

        try {
            notifyItemRangeInserted(curSize, refreshSize)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataSetChanged()
        }
    }

    /**
     * 获取评论数据的起始索引位置
     */
    fun getCommentIndex() : Int {
        // An empty list and a list with no comment entry both give 0, the same result as a comment
        // at the top.
        if (mList.isEmpty()) return 0

        // 评论
        val index = getItemIndex(151)

        // For example, a title at 0 and the first comment at 1 give 1.
        return if (index != -1) index else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The entry's dataType is the view type used by onCreateViewHolder.
        return getData(position).dataType
    }

    /**
     *  根据不同 type 获取这些 type 的首个 item 的索引位置
     */
    fun getItemIndex(type : Int) : Int {
        // A linear scan that stops at the first match and returns -1 if the list is empty or has
        // no match; for example, [101, 102, 151, 151] searched for 151 gives 2.
        if (mList.isEmpty()) return -1

        var index = -1
        val size = mList.size
        for (i in 0 until size) {
            if (((mList[i] as PECommentInfoEntry).dataType == type)) {
                index = i
                break
            }
        }

        return index
    }

    fun onDestroy() {
        if (mList != null) {
            // Clears the backing list and forces a full redraw, so no stale rows stay visible.
            mList.clear()
            notifyDataSetChanged()
        }
    }

    fun refreshParams() {

    }
}
