package com.ixsatro.mobile.video.adapter

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.SiteMessageData
import com.ixsatro.mobile.common.utils.TimeUtils
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.listener.OnSiteMsgItemClickListener
import com.ixsatro.mobile.video.utils.ViewClickDebounce

/**
 * Text-only variant of the site message row: same bindings as the image holder without the content
 * image.
 */
class SiteMsgTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mSiteMsgTextView: SimpleDraweeView
    private val mSiteMsgTextRedView : View
    private val mSiteMsgTextTitle : TextView
    private val mSiteMsgTextSubtitle : TextView
    private val mSiteMsgTextTime : TextView
    private val mSiteMsgTextContent : TextView

    init {
        mSiteMsgTextView = itemView.findViewById(R.id.iv_site_msg_text_icon)
        mSiteMsgTextRedView = itemView.findViewById(R.id.view_site_msg_text_red_icon)
        mSiteMsgTextTitle = itemView.findViewById(R.id.tv_site_msg_text_title)
        mSiteMsgTextTime = itemView.findViewById(R.id.tv_site_msg_text_time)
        mSiteMsgTextSubtitle = itemView.findViewById(R.id.tv_site_msg_text_subtitle)
        mSiteMsgTextContent = itemView.findViewById(R.id.tv_site_msg_text_content)
    }

    private var mOnSiteMsgItemClickListener: OnSiteMsgItemClickListener? = null
    /**
     * itemCount is unused. When the message is null no view is touched, so stale content from a
     * recycled row stays visible.
     */
    fun bindData(siteMessageData: SiteMessageData?, position: Int, itemCount: Int) {
        if (siteMessageData != null) {
            val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(siteMessageData.getTitlePic()))
                    .setAutoPlayAnimations(true)
                    .build()
            mSiteMsgTextView.setController(controller)
            mSiteMsgTextTitle.setText(siteMessageData.title)
            // Unread marker: visible until isClickStatus becomes true.
            if (siteMessageData.isClickStatus) {
                mSiteMsgTextRedView.visibility = View.GONE
            } else {
                mSiteMsgTextRedView.visibility = View.VISIBLE
            }
            // Hides the subtitle only for non-null blank text; null still makes it visible with
            // empty text.
            if (siteMessageData.mainTitle?.isBlank() == true) {
                mSiteMsgTextSubtitle.visibility = View.GONE
            } else {
                mSiteMsgTextSubtitle.setText(siteMessageData.mainTitle)
                mSiteMsgTextSubtitle.visibility = View.VISIBLE
            }
            // The creation time is divided by 1000 before formatting, as in the image holder.
            mSiteMsgTextTime.text = String.format("%s", TimeUtils.getDateFormat(siteMessageData.getCreateTime()/1000, TimeUtils.FORMAT_YYYY_MM_DD_2))
            mSiteMsgTextContent.setText(siteMessageData.getContent())
        }
        // Replaced on each bind so the captured position and message match the row currently
        // shown.
        itemView.setOnClickListener(View.OnClickListener { v ->
            if (!ViewClickDebounce.isFastClick(v)) {
                if (siteMessageData != null) {
                    mOnSiteMsgItemClickListener?.onSiteMsgItemClickListener(position, siteMessageData.id, siteMessageData)
                }
            }
        })
    }

    fun setOnSiteMsgItemClickListener(onEntranceItemClickListener: OnSiteMsgItemClickListener?) {
        mOnSiteMsgItemClickListener = onEntranceItemClickListener
    }
}
