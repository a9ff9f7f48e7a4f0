/*
 * Shows the videos of an album as fixed-width PERecommendItemView cards filled with recommendation
 * data, and highlights the card at playingIndex. Callers set the list and index through setData or
 * setCurPlayingIndex, and both refresh every card. A card click selects that card locally and then
 * reports it through infoListener's onVideoClick. This adapter keeps the default view type, so
 * holders are recycled across positions.
 */
package com.ixsatro.businessui.lib.pages.demand.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemView
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandAlbumVideoListView

class PEDemandVideoInfoAlbumVideoAdapter(private val context: Context, val infoListener: PEDemandAlbumVideoListView.AlbumVideoListLister?, var list: List<PERelatedRecMatchEntity>? = null, var playingIndex: Int = -1) :
    RecyclerView.Adapter<PEDemandVideoInfoAlbumVideoAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = PERecommendItemView(context, 2)
        // Cards are 141 dp wide after conversion to pixels and as tall as their content.
        itemView.layoutParams = ViewGroup.LayoutParams(PEScreenUtils.dip2px(context, 141), ViewGroup.LayoutParams.WRAP_CONTENT)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        viewHolder.bind(position, list?.get(position))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Swaps the list and the playing index at once and redraws. An index of -1 leaves every card
     * unhighlighted.
     */
    fun setData(list: List<PERelatedRecMatchEntity>, index: Int = -1) {
        this.list = list
        this.playingIndex = index
        notifyDataSetChanged()
    }

    fun setCurPlayingIndex(index: Int) {
        this.playingIndex = index
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val recommendView: PERecommendItemView) : RecyclerView.ViewHolder(recommendView) {

        /**
         * For non-null data, each bind resets the content, the highlight and the click handler, so
         * a recycled holder does not keep another card's state.
         */
        fun bind(index: Int, relateVideoBean: PERelatedRecMatchEntity?) {
            if (relateVideoBean == null) return
            recommendView.setRecData(relateVideoBean)
            if (index == playingIndex) {
                recommendView.setCurrentPlaying(true)
            } else {
                recommendView.setCurrentPlaying(false)
            }
            // Example: clicking card 4 while card 1 is playing sets playingIndex to 4 and rebinds,
            // which moves the highlight. It then calls onVideoClick with card 4's entity and 4.
            recommendView.setOnClickListener {
                if (playingIndex != index) {
                    if (index >= 0 && index < itemCount) {
                        playingIndex = index
                        notifyDataSetChanged()
                    }
                }
                infoListener?.onVideoClick(relateVideoBean, index)
            }
        }
    }


}
