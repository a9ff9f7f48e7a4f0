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
 * Binds one image-style site message row: icon, unread dot, title, optional subtitle, content
 * image, date and text, plus the row click.
 */
class SiteMsgImgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mSiteMsgImgView: SimpleDraweeView
    private val mSiteMsgImgRedView : View
    private val mSiteMsgImgTitle : TextView
    private val mSiteMsgImgSubtitle : TextView
    private val mSiteMsgImgTime : TextView
    private val mSiteMsgImgContent : TextView
    private val mSiteMsgContentImg : SimpleDraweeView

    init {
        mSiteMsgImgView = itemView.findViewById(R.id.iv_site_msg_img_icon)
        mSiteMsgImgRedView = itemView.findViewById(R.id.view_site_msg_img_red_icon)
        mSiteMsgContentImg = itemView.findViewById(R.id.iv_site_msg_img_content_icon)
        mSiteMsgImgTitle = itemView.findViewById(R.id.tv_site_msg_img_title)
        mSiteMsgImgTime = itemView.findViewById(R.id.tv_site_msg_img_time)
        mSiteMsgImgSubtitle = itemView.findViewById(R.id.tv_site_msg_img_subtitle)
        mSiteMsgImgContent = itemView.findViewById(R.id.tv_site_msg_img_content)
    }

    private var mOnSiteMsgItemClickListener: OnSiteMsgItemClickListener? = null
    /**
     * itemCount is never read here. A null message leaves every view as the previous bind left it,
     * but the click listener is still replaced.
     */
    fun bindData(siteMessageData: SiteMessageData?, position: Int, itemCount: Int) {
        if (siteMessageData != null) {
            // Built through a controller rather than setImageURI so animated icons start playing
            // without a separate start call.
            val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(siteMessageData.getTitlePic()))
                    .setAutoPlayAnimations(true)
                    .build()
            mSiteMsgImgView.setController(controller)
            mSiteMsgImgTitle.setText(siteMessageData.title)
            // The red dot marks an unread message; once isClickStatus is true the dot is hidden.
            if (siteMessageData.isClickStatus) {
                mSiteMsgImgRedView.visibility = View.GONE
            } else {
                mSiteMsgImgRedView.visibility = View.VISIBLE
            }
            // Only a non-null, blank mainTitle hides the subtitle. A null mainTitle takes the else
            // branch, shows the view and sets null text.
            if (siteMessageData.mainTitle?.isBlank() == true) {
                mSiteMsgImgSubtitle.visibility = View.GONE
            } else {
                mSiteMsgImgSubtitle.setText(siteMessageData.mainTitle)
                mSiteMsgImgSubtitle.visibility = View.VISIBLE
            }
            mSiteMsgContentImg.setImageURI(siteMessageData.imageUrl)
            // getCreateTime is divided by 1000 before formatting, so it is treated as
            // milliseconds; for example 1500000 becomes 1500.
            mSiteMsgImgTime.text = String.format("%s", TimeUtils.getDateFormat(siteMessageData.getCreateTime()/1000, TimeUtils.FORMAT_YYYY_MM_DD_2))
            mSiteMsgImgContent.setText(siteMessageData.getContent())
        }
        // Re-set on every bind because the lambda captures position and siteMessageData, and a
        // recycled holder would otherwise report an old row.
        itemView.setOnClickListener(View.OnClickListener { v ->
            if (!ViewClickDebounce.isFastClick(v)) {
                // If no listener was set, taps are ignored. Taps that isFastClick flags are
                // dropped.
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
