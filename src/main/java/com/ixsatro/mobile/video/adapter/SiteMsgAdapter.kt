/*
 * Shows site messages and picks each row layout from the message's informationType string. The
 * adapter keeps its own list: the constructors, setData and addData copy entries into it. After
 * construction, every method that changes the list calls notifyDataSetChanged, so the whole list
 * redraws. Text and image rows get the message, its position, the current item count and the click
 * listener on every bind. The no-data hint row and unknown types get no binding.
 */
package com.ixsatro.mobile.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.common.entity.SiteMessageData
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.listener.OnSiteMsgItemClickListener
import com.ixsatro.mobile.video.view.EmptyViewHolder

/**
 * The primary constructor leaves the context null; rows inflate from parent.context, so mContext
 * is only stored.
 */
class SiteMsgAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mSiteMessageData = mutableListOf<SiteMessageData>()
    private var mContext: Context? = null
    private var mOnSiteMsgItemClickListener: OnSiteMsgItemClickListener? = null

    constructor(context: Context?) : this() {
        this.mContext = context
    }

    /**
     * A null list leaves the adapter empty, and no notify is sent here.
     */
    constructor(context: Context, moneyDataList: List<SiteMessageData>?) : this() {
        this.mContext = context
        mSiteMessageData.clear()
        moneyDataList?.let {
            mSiteMessageData.addAll(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_site_text_msg_layout, parent, false)
                SiteMsgTextHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_site_img_msg_layout, parent, false)
                SiteMsgImgHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_no_data_hint_layout, parent, false)
                NoDataHintTextHolder(view)
            }
            else -> {
                // Unknown types get a bare View, so nothing is drawn for them.
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    override fun getItemCount(): Int {
        return mSiteMessageData.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type is compared as a string: "1", "2" and "3" map to the text, image and no-data
        // holders, and anything else, null included, maps to 0.
        return when (mSiteMessageData[position].informationType) {
            "1" -> 1
            "2" -> 2
            "3" -> 3
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val siteMsgData = mSiteMessageData[position]
        if (holder is SiteMsgTextHolder) {
            // itemCount is the current list size, passed along with the position.
            holder.bindData(siteMsgData, position, itemCount)
            holder.setOnSiteMsgItemClickListener(mOnSiteMsgItemClickListener)

        } else if (holder is SiteMsgImgHolder) {
            holder.bindData(siteMsgData, position, itemCount)
            holder.setOnSiteMsgItemClickListener(mOnSiteMsgItemClickListener)
        }
    }

    fun setData(siteMessageData: List<SiteMessageData>?) {
        mSiteMessageData.clear()
        // Replacing the list is a clear followed by addData, so one notify covers both steps, and
        // null leaves the list empty.
        addData(siteMessageData)
    }

    fun addData(siteMessageData: List<SiteMessageData>?) {
        siteMessageData?.let {
            mSiteMessageData.addAll(it)
        }
        // This notifies even when null was passed and nothing was added.
        notifyDataSetChanged()
    }

    fun clearData() {
        mSiteMessageData.clear()
        notifyDataSetChanged()
    }

    fun setOnSiteMsgItemClickListener(onEntranceItemClickListener: OnSiteMsgItemClickListener?) {
        this.mOnSiteMsgItemClickListener = onEntranceItemClickListener
    }

    /**
     * This returns the backing list itself, so edits through it change the rows without any
     * notify.
     */
    fun getSiteMsgData() : MutableList<SiteMessageData> {
        return mSiteMessageData
    }
}
