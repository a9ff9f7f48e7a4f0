/*
 * Shows one page of stickers as a grid of small items, each with a name and a preview image, and
 * hands taps and long presses back to listeners. The owner sets the listeners and the source
 * value, then calls setData. onBindViewHolder copies all three into each holder, so values set
 * later reach only rows bound afterwards. A tap sends the holder's current sticker with the stored
 * source, and a long press passes the view and sticker to the long-click listener.
 */
package com.ixsatro.businessui.lib.components.sticker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract
import com.ixsatro.businessui.lib.components.sticker.interfaces.IPEStickerLongClickListener
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView

/**
 * 表情内容视图的适配器
 *
 */
class PEStickerContentAdapter : RecyclerView.Adapter<PEStickerContentAdapter.EmotionContentViewHolder>() {

    /**
     * Backing list that setData replaces in place; its order is the display order.
     */
    private val mEmoticonList = mutableListOf<PEStickerInfoEntity.StickerInfo>()

    private var mOnLongClickListener: IPEStickerLongClickListener? = null

    private var mSendEmoticonListener: IPEStickerContract.ISendStickerListener? = null
    /**
     * Passed unchanged to each holder and on to sendSticker; stays 0 until setFromSource is
     * called.
     */
    private var mFromSource:Int = 0
    fun setOnLongClickListener(onLongClickListener: IPEStickerLongClickListener?) {
        this.mOnLongClickListener = onLongClickListener
    }

    fun setSendEmoticonListener(sendEmoticonListener: IPEStickerContract.ISendStickerListener?) {
        this.mSendEmoticonListener = sendEmoticonListener
    }
    fun setFromSource(fromSource:Int){
        this.mFromSource = fromSource
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EmotionContentViewHolder {
        return EmotionContentViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.pe_item_small_sticker_content, viewGroup, false))
    }

    override fun onBindViewHolder(emotionContentViewHolder: EmotionContentViewHolder, position: Int) {
        // Listeners and source are pushed on every bind because holders are recycled and keep only
        // what their last bind gave them.
        emotionContentViewHolder.setData(mEmoticonList[position],mFromSource)
        emotionContentViewHolder.setOnLongClickListener(mOnLongClickListener)
        emotionContentViewHolder.setSendEmoticonListener(mSendEmoticonListener)
    }

    override fun getItemCount(): Int {
        return mEmoticonList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the sticker's sizeType, or 0 when it is null. onCreateViewHolder
        // ignores it and inflates the same layout, so the type only keeps holders of different
        // size types in separate recycling pools.
        val sizeType: Int? = mEmoticonList[position].sizeType
        return sizeType ?: 0
    }

    /**
     * 设置数据
     *
     * @param emoticonList
     */
    fun setData(emoticonList: List<PEStickerInfoEntity.StickerInfo>?) {
        // A null or empty list returns early, so the stickers already shown stay and an empty list
        // never clears the grid.
        if (emoticonList.isNullOrEmpty()) {
            return
        }

        mEmoticonList.clear()
        mEmoticonList.addAll(emoticonList)
        notifyDataSetChanged()
    }

    /**
     * 表情内容视图的ViewHolder
     */
    class EmotionContentViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mIvEmoticon: PESizeSimpleDraweeView = itemView.findViewById(R.id.iv_emoticon)
        private val mTvEmoticonName: TextView = itemView.findViewById(R.id.tv_emoticon_name)
        private var mEmoticon: PEStickerInfoEntity.StickerInfo? = null
        private var mSendEmoticonListener: IPEStickerContract.ISendStickerListener? = null
        private var mFromSource:Int = 0


        init {
            // Registered once per holder. It reads mEmoticon and the listener at tap time, so it
            // acts on the latest bind; the first argument to sendSticker is always null here.
            mIvEmoticon.setOnClickListener(View.OnClickListener {
                if (mSendEmoticonListener != null) {
                    mSendEmoticonListener!!.sendSticker(null, mEmoticon, mFromSource)
                }
            })
        }

        fun setData(emoticon: PEStickerInfoEntity.StickerInfo?,fromSource:Int) {
            // A null sticker leaves the holder's earlier sticker, source and views as they were.
            if (emoticon == null)
                return
            this.mFromSource = fromSource
            this.mEmoticon = emoticon
            mTvEmoticonName!!.text = emoticon.expressionName
            // The image is requested only when the preview URL passes isValidUrl.
            if(PEStringUtils.isValidUrl(emoticon.expressionPreviewPic)){
                mIvEmoticon.setImageURI(PEStringUtils.replaceBlank(emoticon.expressionPreviewPic))
            }
        }

        fun setOnLongClickListener(listener: IPEStickerLongClickListener?) {
            // A null listener returns without touching any handler already on the image view.
            if (listener == null)
                return
            // Returns true whatever the listener answers, so the long press is always consumed and
            // no tap follows; mEmoticon is read at press time.
            mIvEmoticon!!.setOnLongClickListener { v ->
                listener.onLongClick(v, mEmoticon)
                true
            }
        }

        fun setSendEmoticonListener(sendEmoticonListener: IPEStickerContract.ISendStickerListener?) {
            this.mSendEmoticonListener = sendEmoticonListener
        }
    }
}
