/*
 * Shows a list of emotion images in a RecyclerView and reports which one was tapped. The adapter
 * holds the list and a listener, and each row loads its entry's picture URL into a drawee view
 * sized from its layout params. Clicking a row hands the entry and its position to the listener.
 * Three flags change how rows are drawn: fast mode shrinks the image and resets its padding, and
 * forced night or light swaps the placeholder and failure images. The flag setters never call
 * notify, so only rows bound after a flag is set, or after setDatas, show the change.
 */
package com.ixsatro.businessui.lib.components.comment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.comment.entity.EmotionBean
import com.ixsatro.ui.util.PEFrescoUtils

/**
 * Each element is cast to EmotionBean when bound, so whatever T is, the list is expected to hold
 * EmotionBean entries.
 */
class PECommentEmotionAdapter<T>(
    private val mContext: Context,
    private var mDatas: List<T>?
) :
    RecyclerView.Adapter<PECommentEmotionAdapter.EmotionViewHolder>() {
    private var mOnEmotionItemClickListener: OnEmotionItemClickListener? = null
    private var isForceNight = false
    private var isForceLight = false
    private var isFastEmo = false

    interface OnEmotionItemClickListener {

        fun onItemClicked(emotionBean: EmotionBean?, position: Int)
    }

    fun setOnEmotionItemClickListener(onEmotionItemClickListener: OnEmotionItemClickListener?) {
        mOnEmotionItemClickListener = onEmotionItemClickListener
    }

    /**
     * Replaces the list and rebinds every row; a null list shows zero rows.
     */
    fun setDatas(datas: List<T>?) {
        mDatas = datas
        notifyDataSetChanged()
    }

    fun setFastEmo(fastEmo: Boolean) {
        isFastEmo = fastEmo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.pe_item_iqy_comment_emotion, null)
        return EmotionViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmotionViewHolder, position: Int) {
        // A null list or a position past the end skips the image and click binding, but the
        // fast-mode and night/light steps below still run for the holder.
        mDatas?.takeIf { position < it.size }?.let {
            val emotionBean = it[position] as EmotionBean
            PEFrescoUtils.loadImageURI(
                holder.emotionIv,
                emotionBean.picUrl,
                holder.emotionIv.layoutParams.width,
                holder.emotionIv.layoutParams.height
            )
            // The position is captured when the row is bound, but the listener field is read only
            // at click time, so a listener set later still reaches rows that are already bound.
            holder.emotionLayout.setOnClickListener { mOnEmotionItemClickListener?.onItemClicked(emotionBean, position) }
        }
        if (isFastEmo) {
            // Only the top (10) and bottom (7) padding get a value; left and right are forced to
            // 0, and the image is fixed at 22 by 22.
            val vPadding = PEScreenUtils.dip2px(mContext, 10)
            val hPadding = PEScreenUtils.dip2px(mContext, 7)
            holder.emotionLayout.setPadding(0, vPadding, 0, hPadding)
            holder.emotionIv.layoutParams.width = PEScreenUtils.dip2px(mContext, 22)
            holder.emotionIv.layoutParams.height = PEScreenUtils.dip2px(mContext, 22)
        }
        val emotionIv = holder.emotionIv
        // Night is checked first, so it wins when both flags are true. When neither is set, the
        // hierarchy keeps whatever images it already had.
        if (isForceNight) {
            emotionIv.hierarchy.setPlaceholderImage(R.drawable.pe_iqy_comment_emotion_def_bg_i)
            emotionIv.hierarchy.setFailureImage(R.drawable.pe_iqy_comment_emotion_def_bg_i)
        } else if (isForceLight) {
            emotionIv.hierarchy.setPlaceholderImage(R.mipmap.pe_iqy_comment_emotion_def_bg_l)
            emotionIv.hierarchy.setFailureImage(R.mipmap.pe_iqy_comment_emotion_def_bg_l)
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items.
        return mDatas?.size ?: 0
    }

    /**
     * Looks up both views once per holder, so the row layout must contain a LinearLayout with
     * layout_emotion and a SimpleDraweeView with iv_emotion.
     */
    class EmotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emotionLayout: LinearLayout
        val emotionIv: SimpleDraweeView

        init {
            emotionLayout = itemView.findViewById(R.id.layout_emotion)
            emotionIv = itemView.findViewById(R.id.iv_emotion)
        }
    }

    fun setForceNight(forceNight: Boolean) {
        isForceNight = forceNight
    }

    fun setForceLight(forceLight: Boolean) {
        isForceLight = forceLight
    }
}
