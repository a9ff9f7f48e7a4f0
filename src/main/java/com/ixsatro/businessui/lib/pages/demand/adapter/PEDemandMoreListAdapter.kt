/*
 * Turns a list of recommendation or series entries into PERecommendItemViewLR rows and highlights
 * one playing row. The adapter holds the list, playingIndex and the display flags, and each holder
 * reads them when it binds. setData and setCurPlayingIndex therefore refresh every row, while the
 * flag setters only affect rows bound later. A row click moves playingIndex, refreshes the list,
 * and then passes the item and its position to the listener set through setOnItemClickListener.
 */
package com.ixsatro.businessui.lib.pages.demand.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendBaseItemView
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemViewLR

class PEDemandMoreListAdapter<T>(private val context: Context, var list: List<T>? = null, var playingIndex: Int = -1, var isShowPlay: Boolean = true, var isAlbum: Boolean = false, var seriesVideoType: PERecommendBaseItemView.SeriesVideoType = PERecommendBaseItemView.SeriesVideoType.TYPE_VIDEO) :
    RecyclerView.Adapter<PEDemandMoreListAdapter<T>.MoreVideoHolder<T>>() {
    /**
     * The forwarding lambda in onCreateViewHolder reads this field at click time, so a listener
     * set after holders exist still receives clicks.
     */
    private var itemClickListener: ((data: T, index: Int) -> Unit)? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MoreVideoHolder<T> {
        return MoreVideoHolder<T>(PERecommendItemViewLR(context)).apply {
            setVHClickListener { t, pos ->
                itemClickListener?.invoke(t, pos)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: MoreVideoHolder<T>, position: Int) {
        viewHolder.bind(position, list?.get(position))
    }

    /**
     * Only stores the flag and requests no refresh, so rows already on screen change only when
     * they are next bound.
     */
    fun setShowPlaying(isShowPlaying: Boolean) {
        isShowPlay = isShowPlaying
    }

    fun setIsAlbum(isAlbum: Boolean) {
        this.isAlbum = isAlbum
    }

    fun setCurSeriesVideoType(type: PERecommendBaseItemView.SeriesVideoType) {
        this.seriesVideoType = type
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Replaces the list and the playing index together. The default -1 matches no position, so no
     * row is highlighted.
     */
    fun setData(list: List<T>?, playingIndex: Int = -1) {
        this.list = list
        this.playingIndex = playingIndex
        notifyDataSetChanged()
    }

    fun setCurPlayingIndex(playingIndex: Int) {
        this.playingIndex = playingIndex
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (data: T, index: Int) -> Unit) {
        itemClickListener = listener
    }

    inner class MoreVideoHolder<T>(val recommendView: PERecommendItemViewLR) : RecyclerView.ViewHolder(recommendView) {
        private var vhClickListener: ((data: T, index: Int) -> Unit)? = null
        fun setVHClickListener(listener: (data: T, pos: Int) -> Unit) {
            vhClickListener = listener
        }

        /**
         * Chooses the renderer by the runtime type of data. A PERelatedRecMatchEntity shows album
         * or recommendation content depending on isAlbum, and a PESeriesGagsVideoInfoEntity uses
         * the current seriesVideoType. Any other type gets only the playing state and the click
         * handler.
         */
        fun bind(index: Int, data: T?) {
            if (data == null) return
            if (data is PERelatedRecMatchEntity) {
                if (isAlbum) {
                    recommendView.setCurrentPlayingHintText("当前专辑")
                    recommendView.setAlbumData(data)
                }else {
                    recommendView.setRecData(data)
                }
            } else if (data is PESeriesGagsVideoInfoEntity) {
                recommendView.setSeriesData(data, seriesVideoType)
            }
            // When isShowPlay is false, the highlight is suppressed even on the row at
            // playingIndex.
            if (index == playingIndex && isShowPlay) {
                recommendView.setCurrentPlaying(true)
            } else {
                recommendView.setCurrentPlaying(false)
            }
            // Example: with five items and playingIndex -1, clicking row 2 sets playingIndex to 2
            // and rebinds all rows so that only row 2 is highlighted, then calls the listener.
            // Clicking row 2 again skips the refresh but still calls the listener.
            recommendView.setOnClickListener {
                if (playingIndex != index) {
                    if (index in 0 until itemCount) {
                        playingIndex = index
                        notifyDataSetChanged()
                    }
                }
                vhClickListener?.invoke(data, index)
            }
        }
    }

}
