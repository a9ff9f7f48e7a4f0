/*
 * Shows a row of tabs for PEOperationInfoGagsTabEntity entries and marks the one at playingIndex
 * as playing. The host sets entries and index through setData or setCurPlayingIndex, each of which
 * rebinds every item. A tap moves the same playingIndex from inside the holder, then passes the
 * entry and its position to onKdTabClick.
 */
package com.ixsatro.businessui.lib.pages.demand.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.pages.demand.component.PEDemandSeriesVideoListView
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendTabItem
import com.ixsatro.businessui.lib.components.recommendvideo.PETabTextView

/**
 *  集锦合集和捧腹（无追加）下方合集tab的适配器
 */
class PEDemandVideoInfoGagsTabAdapter(
    private val context: Context,
    val infoListener: PEDemandSeriesVideoListView.SeriesVideoListLister?,
    var list: List<PEOperationInfoGagsTabEntity>? = null,
    var playingIndex: Int = -1
) : RecyclerView.Adapter<PEDemandVideoInfoGagsTabAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val recommendItemView = PERecommendTabItem(context)
        // viewType is the position, so 0 is Left, the last position is Right and the rest are
        // Middle. With three items that gives Left, Middle, Right; a single item is Left because
        // the first test wins.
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
     * Each position gets its own view type, so a holder styled for one position is never reused at
     * another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give zero items.
        return if (list.isNullOrEmpty()) {
            0
        } else {
            list?.size ?: 0
        }
    }

    /**
     * The default index of -1 matches no position, so nothing is highlighted.
     */
    fun setData(list: List<PEOperationInfoGagsTabEntity>, index: Int = -1) {
        this.list = list
        this.playingIndex = index
        notifyDataSetChanged()
    }

    fun setCurPlayingIndex(index: Int) {
        playingIndex = index
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val recommendView: PERecommendTabItem) : RecyclerView.ViewHolder(recommendView) {
        fun bind(index: Int, relateVideoBean: PEOperationInfoGagsTabEntity?) {
            // With a null entry the holder keeps whatever title and highlight it had before.
            if (relateVideoBean == null) {
                return
            }
            if (relateVideoBean?.name != null) {
                recommendView.setTitle(relateVideoBean?.name!!)
            }
            if (index == playingIndex) {
                recommendView.setCurrentPlaying(true)
            } else {
                recommendView.setCurrentPlaying(false)
            }
            recommendView.setOnClickListener {
                // A different, in-range tap moves the highlight and rebinds all items so the old
                // one is cleared; the listener below runs either way.
                if (playingIndex != index) { // 点击已选中的项不刷新
                    if (index >= 0 && index < itemCount) {
                        playingIndex = index
                        notifyDataSetChanged()
                    }
                }
                infoListener?.onKdTabClick(relateVideoBean, index)
            }
        }
    }
}
