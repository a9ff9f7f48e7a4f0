/*
 * Lists related news links in a RecyclerView. Each row shows the entity's title followed by an
 * inline arrow icon. Tapping a row sends the entity's Android jump URI, rewritten by
 * PEBizUtils.replaceUri with "news", to the app router. The adapter inflates one view binding per
 * row and hands the optional news listener to each holder, while the base list adapter supplies
 * the item data that bind and the click handler read.
 */
package com.ixsatro.businessui.lib.pages.news.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.databinding.PeItemNewsLinkBinding
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewHolder
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter
import com.ixsatro.ui.widget.CenterAlignImageSpan
import com.ixsatro.ui.widget.PEScaleSize

/**
 * Description: 新闻link列表
 */

class PENewsLinkAdapter constructor(context: Context, newsInfoListener: PENewsInfoListener?) :
    PEBaseRecyclerViewListAdapter<PERelatedRecMatchEntity, PEBaseRecyclerViewHolder<PERelatedRecMatchEntity>>() {
    private val context: Context = context
    private val newsInfoListener: PENewsInfoListener? = newsInfoListener

    /**
     * The binding is inflated against the parent but not attached to it, because RecyclerView
     * attaches row views itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PEBaseRecyclerViewHolder<PERelatedRecMatchEntity> {
        return NewsLinkHolder(
            PeItemNewsLinkBinding.inflate(
                LayoutInflater.from(this@PENewsLinkAdapter.context),
                viewGroup,
                false
            ), newsInfoListener
        )
    }

    class NewsLinkHolder(view: PeItemNewsLinkBinding, newsInfoListener: PENewsInfoListener?) :
        PEBaseRecyclerBindingViewHolder<PeItemNewsLinkBinding, PERelatedRecMatchEntity>(view) {
        private val newsInfoListener: PENewsInfoListener? = newsInfoListener

        /**
         * The click listener is set once, when the holder is created. It reads `data` at click
         * time, so it always acts on the item most recently bound to this reused holder.
         */
        init {
            itemView.setOnClickListener {
                // A row is clickable only when commonBaseInfo is present. A missing jump URI is
                // passed to replaceUri as an empty string.
                if (data != null && data?.commonBaseInfo != null) {
                    if (PEBusinessUILib.isAiqiyi()) {
                        PEBusinessLib.getRouterApi().jumpToWithUri(
                            itemView.context,
                            PEBizUtils.replaceUri(
                                data?.jumpInfo?.getIxsatroAndroidUri() ?: "",
                                "news"
                            ),
                        )
                    } else {
                        PEBusinessLib.getRouterApi().jumpToWithUri(
                            itemView.context,
                            PEBizUtils.replaceUri(
                                data?.jumpInfo?.getIxsatroAndroidUri() ?: "",
                                "news"
                            ),
                        )
                    }
                }
            }
        }

        override fun bind(position: Int, item: PERelatedRecMatchEntity?) {
            super.bind(position, item)
            item ?: return
            val specialBaseInfo = item?.specialBaseInfo
            // A missing or empty title clears the text, so a recycled row does not keep the
            // previous item's title.
            if (specialBaseInfo == null || TextUtils.isEmpty(specialBaseInfo.title)) {
                view.tvNewsLinkTitle.setText("")
                return
            }
            // The trailing space is a placeholder that the image span replaces. For "Goal" the
            // text becomes "Goal " with length 5, and the icon covers index 4 to 5.
            val spannableString = SpannableString(specialBaseInfo.title + " ")
            val drawable = itemView.resources.getDrawable(R.drawable.pe_ic_news_light_link_arrow)
            // Pixel size for a 6dp base size under the current size scaling, already converted
            // to pixels; at density 3 the icon is 18px square.
            val scaleFactor =
                PEScaleSize.getScaleSize(itemView.context, PEScreenUtils.dip2px(itemView.context, 6), PEScaleSize.getDefSizeScaleInfo(itemView.context))
            // Truncates the scaled pixel size to whole pixels. The same value is used for width
            // and height.
            val iconSize = scaleFactor.toInt()
            // ImageSpan sizes itself from the drawable bounds, so the bounds must be set before
            // the span is attached.
            drawable.setBounds(0, 0, iconSize, iconSize)

            // The span covers only the final placeholder character. INCLUSIVE_EXCLUSIVE lets text
            // inserted at its start join the span.
            spannableString.setSpan(CenterAlignImageSpan(drawable), spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            view.tvNewsLinkTitle.setText(spannableString)
        }
    }
}
