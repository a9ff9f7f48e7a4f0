/*
 * Shows album entries as fixed-width PERecommendItemView cards, each given the album hint text,
 * and highlights the card at playingIndex. setData and setCurPlayingIndex change the index and
 * refresh all cards. A card click updates the index itself and then reports the album and its
 * position through infoListener's onAlbumClick.
 */
package com.ixsatro.businessui.lib.pages.demand.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemView
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandAlbumVideoListView

class PEDemandVideoInfoAlbumAdapter(private val context: Context, val infoListener: PEDemandAlbumVideoListView.AlbumVideoListLister?, var list: List<PERelatedRecMatchEntity>? = null, var playingIndex: Int = -1) :
    RecyclerView.Adapter<PEDemandVideoInfoAlbumAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = PERecommendItemView(context, 2)
        // The width is a fixed 141 dp converted to pixels, and the height wraps the card's
        // content.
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
     * The default index -1 matches no position, so no card is highlighted until one is chosen.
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

    // Each position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // RecyclerView pools holders by view type, so a holder is only ever reused for its own
        // position, and onCreateViewHolder runs for each position that appears.
        return position
    }

    inner class ItemViewHolder(val recommendView: PERecommendItemView) : RecyclerView.ViewHolder(recommendView) {

        fun bind(index: Int, relateVideoBean: PERelatedRecMatchEntity?) {
            if (relateVideoBean == null) return
            recommendView.setCurrentPlayingHintText("当前专辑")
            recommendView.setAlbumData(relateVideoBean)
            if (index == playingIndex) {
                recommendView.setCurrentPlaying(true)
            } else {
                recommendView.setCurrentPlaying(false)
            }
            // Refreshes only when the click selects a different card that is in range. The
            // listener runs on every click, after playingIndex already holds the new value.
            recommendView.setOnClickListener {
                if (playingIndex != index) {
                    if (index >= 0 && index < itemCount) {
                        playingIndex = index
                        notifyDataSetChanged()
                    }
                }
                infoListener?.onAlbumClick(relateVideoBean, index)
            }
        }
    }


}
