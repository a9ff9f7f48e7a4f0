/*
 * Shows a list of suggested strings in a RecyclerView, one row per string, and passes the tapped
 * row's string to the listener. The list can be replaced at any time with notifyData, which swaps
 * the reference and redraws every row.
 */
package com.ixsatro.businessui.lib.pages.comment.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.databinding.PeCommentFastSendItemBinding
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder

/**
 *@Description: 极速发送---建议文字适配器
 */
class PECommentFastSendAdapter(private val context: Context, private var mData: List<String>?, private val commentFastSendListener: CommentFastSendListener?):RecyclerView.Adapter<PECommentFastSendAdapter.SeriesCommentFastSend>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesCommentFastSend {
        val view = PeCommentFastSendItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return SeriesCommentFastSend(view)
    }

    override fun onBindViewHolder(holder: SeriesCommentFastSend, position: Int) {
        // The non-null assertion holds because getItemCount returns 0 while mData is null, so no
        // row is bound until a list is set.
        holder.bind(position, mData!![position])
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give 0 rows.
        return if (mData != null && mData!!.isNotEmpty()) mData!!.size else 0
    }

    inner class SeriesCommentFastSend(itemView: PeCommentFastSendItemBinding) : PEBaseRecyclerBindingViewHolder<PeCommentFastSendItemBinding, String>(itemView) {

        override fun bind(position: Int, fastStr: String?) {
            super.bind(position, fastStr)
            view.tvCommentFastSendContent.text = PEStringUtils.parseNull(fastStr)

            // The click handler is set again on every bind, so a recycled row reports the string
            // it currently shows.
            view.root.setOnClickListener {
                if(commentFastSendListener != null){
                    commentFastSendListener.onFastSendClick(fastStr)
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    fun notifyData(fastSendList: List<String>?){
        mData = fastSendList
        // Every row is redrawn because the new list may differ in both length and content.
        notifyDataSetChanged()
    }

    interface CommentFastSendListener{
        fun onFastSendClick(fastStr: String?)
    }

}
