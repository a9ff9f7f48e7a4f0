/*
 * Pages stickers: each item of the outer list is one page, a list of stickers shown in its own
 * nested grid driven by a PEStickerContentAdapter. The owner sets the send listener and source,
 * then calls setData with the pages and the orientation. Each bind passes the page, source and
 * orientation to the holder, which hands them to the inner adapter and sets the grid to 4 columns
 * in portrait or 3 in landscape. Long presses on stickers go through a PEStickerController that is
 * also installed as the grid's touch listener.
 */
package com.ixsatro.businessui.lib.components.sticker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract
import com.ixsatro.businessui.lib.components.sticker.interfaces.IPEStickerLongClickListener
import com.ixsatro.businessui.lib.components.sticker.view.PEStickerController
import com.ixsatro.businessui.lib.components.sticker.view.PEStickerRecyclerView

/**
 * 表情适配器
 *
 */
class PEStickerPanelAdapter : RecyclerView.Adapter<PEStickerPanelAdapter.EmoticonContentGridViewHolder>() {
    var matchId: String? = null
    private var mFromSource:Int = 0

    /**
     * One entry per page; setData replaces the contents in place.
     */
    private var mEmoticonList: MutableList<List<PEStickerInfoEntity.StickerInfo>> = mutableListOf()

    private var mSendEmoticonListener: IPEStickerContract.ISendStickerListener? = null

    /**
     * Stored by setData and read only when pages are bound.
     */
    private var mIsPortrait: Boolean = true
    /**
     * 设置发送表情的监听
     *
     * @param sendEmoticonListener
     */
    fun setSendEmoticonListener(sendEmoticonListener: IPEStickerContract.ISendStickerListener?) {
        this.mSendEmoticonListener = sendEmoticonListener
    }
    fun setFromSource(fromSource:Int){
        this.mFromSource = fromSource
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EmoticonContentGridViewHolder {
        return EmoticonContentGridViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.pe_item_sticker_pannel, viewGroup, false))
    }

    override fun onBindViewHolder(emoticonContentGridViewHolder: EmoticonContentGridViewHolder, position: Int) {
        // Source and orientation are applied again on every bind because page holders are
        // recycled.
        emoticonContentGridViewHolder.setData(mEmoticonList!![position],mFromSource,mIsPortrait)
        emoticonContentGridViewHolder.setSendEmoticonListener(mSendEmoticonListener)
    }

    override fun getItemCount(): Int {
        return mEmoticonList!!.size
    }

    /**
     * 设置数据
     *
     * @param emoticonList
     */
    fun setData(emoticonList: List<List<PEStickerInfoEntity.StickerInfo>>?, isPortrait:Boolean) {
        // The orientation is saved even for a null or empty list, but no refresh follows then, so
        // it affects only pages bound later.
        mIsPortrait = isPortrait
        if (!emoticonList.isNullOrEmpty()) {
            mEmoticonList!!.clear()
            mEmoticonList!!.addAll(emoticonList)
            notifyDataSetChanged()
        }
    }

    /**
     * 单个GridView的Viewholder
     */
    class EmoticonContentGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mRvEmoticonContentGrid: PEStickerRecyclerView
        private val mEmoticonContentAdapter: PEStickerContentAdapter
        /**
         * Declared before init, so it is still true while init runs; the real orientation arrives
         * with setData.
         */
        private var mIsPortrait: Boolean = true

        init {
            mRvEmoticonContentGrid = itemView.findViewById(R.id.rv_emoticon_grid)
            mEmoticonContentAdapter = PEStickerContentAdapter()
            // Because mIsPortrait is true here, the grid always starts with 4 columns and the
            // portrait branch below always runs; setData corrects the span count afterwards.
            val columnNum = if (mIsPortrait) 4 else 3
            mRvEmoticonContentGrid.layoutManager = GridLayoutManager(itemView.context, columnNum)
            mRvEmoticonContentGrid.adapter = mEmoticonContentAdapter

            if(mIsPortrait){
                // One controller per page holder, given the portrait flag once and not updated
                // when the orientation changes.
                val sswkTouchListener = PEStickerController(mRvEmoticonContentGrid.context)
                sswkTouchListener.setOrientationType(mIsPortrait)
                mRvEmoticonContentGrid.setTouchListener(sswkTouchListener)
                mEmoticonContentAdapter.setOnLongClickListener(object:
                    IPEStickerLongClickListener {
                    override fun onLongClick(v: View?, emoticonInfo: PEStickerInfoEntity.StickerInfo?): Boolean {
                        // Checks the flag at press time: in landscape it returns false without
                        // calling the controller, and the content holder still consumes the press.
                        return mIsPortrait && sswkTouchListener.onLongClick(v, emoticonInfo)
                    }

                })

            }
        }

        fun setData(emoticonList: List<PEStickerInfoEntity.StickerInfo>?,fromSource:Int, isPortrait: Boolean) {
            // The source is set before the data so the rows redrawn after setData's refresh send
            // the new source; a null or empty page leaves the inner adapter's old stickers.
            mEmoticonContentAdapter.setFromSource(fromSource)
            mEmoticonContentAdapter.setData(emoticonList)
            // The cast holds because init always installs a GridLayoutManager; for example,
            // switching to landscape changes the grid from 4 columns to 3.
            mIsPortrait = isPortrait
            (mRvEmoticonContentGrid.layoutManager as GridLayoutManager).spanCount = if (isPortrait) 4 else 3
        }

        /**
         * Forwarded to the inner adapter, which passes it to each sticker row on that row's next
         * bind.
         */
        fun setSendEmoticonListener(sendEmoticonListener: IPEStickerContract.ISendStickerListener?) {
            mEmoticonContentAdapter.setSendEmoticonListener(sendEmoticonListener)
        }
    }
}
