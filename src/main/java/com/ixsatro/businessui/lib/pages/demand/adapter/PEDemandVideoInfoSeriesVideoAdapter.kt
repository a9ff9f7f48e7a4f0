/*
 * Lists the videos of one series as fixed-width cards and highlights the card at playingIndex when
 * isShowPlaying is true. The host loads entries with setData and moves the highlight with
 * setCurPlayingIndex or clearCurrentPlaying. A tap updates playingIndex in the holder, then routes
 * the entry to the listener callback that matches the adapter's type.
 */
package com.ixsatro.businessui.lib.pages.demand.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.pages.demand.component.PEDemandSeriesVideoListView
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendBaseItemView
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemView

/**
 *  系列课二级标签（也就是视频列表）的适配器
 */
class PEDemandVideoInfoSeriesVideoAdapter(
    private val context: Context,
    val infoListener: PEDemandSeriesVideoListView.SeriesVideoListLister?,
    val type: PERecommendBaseItemView.SeriesVideoType, //  Video、Kd、Gags或Anchor
    var list: List<PESeriesGagsVideoInfoEntity>? = null,
    var playingIndex: Int = -1,
    val isShowPlaying: Boolean = true
) : RecyclerView.Adapter<PEDemandVideoInfoSeriesVideoAdapter.ItemViewHolder>() {

    /**
     * No getItemViewType override exists, so all cards share one view type and holders are
     * recycled across positions. The anchor flag is fixed per adapter from type.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val recommendItemView = PERecommendItemView(
            context,
            2,
            type == PERecommendBaseItemView.SeriesVideoType.TYPE_ANCHOR
        )
        // 141 dp is converted to pixels for this screen; the height follows the card's content.
        val itemParams = ViewGroup.LayoutParams(PEScreenUtils.dip2px(context, 141), ViewGroup.LayoutParams.WRAP_CONTENT)
        recommendItemView.setLayoutParams(itemParams)
        return ItemViewHolder(recommendItemView)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        viewHolder.bind(position, list?.get(position))
    }

    /**
     * A null or empty list yields zero cards.
     */
    override fun getItemCount(): Int {
        return if (list.isNullOrEmpty()) {
            0
        } else {
            list?.size ?: 0
        }
    }

    /**
     * An index of -1, the default, leaves every card unhighlighted.
     */
    fun setData(list: List<PESeriesGagsVideoInfoEntity>, index: Int = -1) {
        this.list = list
        this.playingIndex = index
        notifyDataSetChanged()
    }

    /**
     * Only the previously highlighted card is notified. No payload-aware onBindViewHolder is
     * overridden, so RecyclerView falls back to the full bind, which now sees -1 and clears the
     * highlight. If nothing was playing, nothing is notified.
     */
    fun clearCurrentPlaying() {
        if (playingIndex != -1) {
            val index = playingIndex
            playingIndex = -1
            notifyItemChanged(index, "payloads")
        }
    }

    fun setCurPlayingIndex(index: Int) {
        playingIndex = index
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val recommendView: PERecommendItemView) : RecyclerView.ViewHolder(recommendView) {
        fun bind(index: Int, relateVideoBean: PESeriesGagsVideoInfoEntity?) {
            if (relateVideoBean == null) {
                return
            }
            recommendView.setSeriesData(relateVideoBean, type)
            // With isShowPlaying false, playingIndex is still tracked and updated by taps, but no
            // card is ever drawn as playing.
            if (index == playingIndex && isShowPlaying) {
                recommendView.setCurrentPlaying(true)
            } else {
                recommendView.setCurrentPlaying(false)
            }
            recommendView.setOnClickListener {
                // A tap on a different, in-range card moves playingIndex and rebinds all cards;
                // the callback below runs whether or not the card changed.
                if (playingIndex != index) { // 点击已选中的项不刷新
                    if (index >= 0 && index < itemCount) {
                        playingIndex = index
                        notifyDataSetChanged()
                    }
                }
                // Video and Kd callbacks receive 0 as their middle argument and the position last.
                // Gags and Anchor callbacks receive only the entry and position. Any other type
                // only updates the selection.
                when (type) {
                    PERecommendBaseItemView.SeriesVideoType.TYPE_VIDEO -> { // 视频
                        infoListener?.onVideoClick(relateVideoBean, 0, index)
                    }

                    PERecommendBaseItemView.SeriesVideoType.TYPE_KD -> {
                        infoListener?.onKdClick(relateVideoBean, 0, index)
                    }

                    PERecommendBaseItemView.SeriesVideoType.TYPE_GAGS -> { // 捧腹
                        infoListener?.onGagsClick(relateVideoBean, index)
                    }

                    PERecommendBaseItemView.SeriesVideoType.TYPE_ANCHOR -> {
                        infoListener?.onAnchorClick(relateVideoBean, index)
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
