/*
 * Shows the first-level series tabs for PESeriesInfoEntity entries and highlights the one at
 * playingIndex. setData and setCurPlayingIndex replace that state and rebind every tab. A tap
 * updates playingIndex in the holder before passing the entry and its position to onSeriesClick.
 */
package com.ixsatro.businessui.lib.pages.demand.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.pages.demand.component.PEDemandSeriesVideoListView
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendTabItem
import com.ixsatro.businessui.lib.components.recommendvideo.PETabTextView

/**
 *  系列课一级标签的适配器
 */
class PEDemandVideoInfoSeriesAdapter(
    private val context: Context,
    val infoListener: PEDemandSeriesVideoListView.SeriesVideoListLister?,
    var list: List<PESeriesInfoEntity>? = null,
    var playingIndex: Int = -1
) : RecyclerView.Adapter<PEDemandVideoInfoSeriesAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val recommendItemView = PERecommendTabItem(context)
        // Because getItemViewType returns the position, the first tab is styled Left and the last
        // Right. The others are Middle; four items give Left, Middle, Middle, Right.
        if (viewType == 0) {
            recommendItemView.setType(PETabTextView.Type.Left)
        } else if (viewType == itemCount - 1) {
            recommendItemView.setType(PETabTextView.Type.Right)
        } else {
            recommendItemView.setType(PETabTextView.Type.Middle)
        }
        return ItemViewHolder(recommendItemView)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        viewHolder.bind(position, list?.get(position))
    }

    /**
     * Returning the position keeps every holder bound to a single position, so its edge style
     * stays correct.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        // Zero is returned for both a null and an empty list.
        return if (list.isNullOrEmpty()) {
            0
        } else {
            list?.size ?: 0
        }
    }

    /**
     * Passing no index leaves it at -1, which no position equals.
     */
    fun setData(list: List<PESeriesInfoEntity>, index: Int = -1) {
        this.list = list
        this.playingIndex = index
        notifyDataSetChanged()
    }

    fun setCurPlayingIndex(index: Int) {
        playingIndex = index
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val recommendView: PERecommendTabItem) : RecyclerView.ViewHolder(recommendView) {
        fun bind(index: Int, relateVideoBean: PESeriesInfoEntity?) {
            if (relateVideoBean == null) {
                return
            }
            if (relateVideoBean?.name != null) {
                recommendView.setTitle(relateVideoBean?.name!!)
            }
            // Exactly one tab is highlighted when playingIndex is in range, and none when it is
            // -1.
            if (index == playingIndex) {
                recommendView.setCurrentPlaying(true)
            } else {
                recommendView.setCurrentPlaying(false)
            }
            recommendView.setOnClickListener {
                // Only a different, in-range position moves the highlight and triggers a full
                // rebind; onSeriesClick below is called even for the tab already selected.
                if (playingIndex != index) { // 点击已选中的项不刷新
                    if (index >= 0 && index < itemCount) {
                        playingIndex = index
                        notifyDataSetChanged()
                    }
                }
                infoListener?.onSeriesClick(relateVideoBean, index)
            }
        }
    }
}
