/*
 * Adapter for the recommended videos on the news page. It binds a nullable list of related
 * entities to PERecommendItemView rows that are 141dp wide and as tall as their content. Each bind
 * passes the entity to the view, tags the row with a reporting string built from its position and
 * title, and sets a click handler that routes to the entity's Android URI after
 * PEBizUtils.replaceUri rewrites it with "news". setData swaps in a new list and refreshes every
 * row.
 */
package com.ixsatro.businessui.lib.pages.news.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemView
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.ui.lib.R

/**
 * Description: 资讯页推荐视频
 */
class PENewsRecommendVideoAdapter constructor(
    private val context: Context,
    var list: List<PERelatedRecMatchEntity?>?,
    newsInfoListener: PENewsInfoListener?
) : RecyclerView.Adapter<PENewsRecommendVideoAdapter.NewsVideoHolder>() {
    val newsInfoListener: PENewsInfoListener? = newsInfoListener

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NewsVideoHolder {
        // The item view is built in code with 3 as its second argument instead of being inflated
        // from a layout.
        val itemView = PERecommendItemView(context, 3)
        itemView.layoutParams =
            ViewGroup.LayoutParams(PEScreenUtils.dip2px(context, 141), ViewGroup.LayoutParams.WRAP_CONTENT)
        return NewsVideoHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: NewsVideoHolder, position: Int) {
        // Indexing is only reached when the list is non-null, because getItemCount reports 0 for a
        // null list.
        viewHolder.bind(position, list?.get(position))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Replaces the list reference and redraws every row. No item-level change notifications are
     * sent.
     */
    fun setData(list: List<PERelatedRecMatchEntity?>) {
        this.list = list
        notifyDataSetChanged()
    }

    inner class NewsVideoHolder(val recommendView: PERecommendItemView) :
        RecyclerView.ViewHolder(recommendView) {
        fun bind(index: Int, relateVideoBean: PERelatedRecMatchEntity?) {
            // Null entries still count toward getItemCount, but their bind stops here.
            if (relateVideoBean == null) {
                return
            }
            // For index 2 and title "Final" the tag is "&block=item2&rseat=Final". A null title
            // puts "null" into the string.
            itemView.setTag(R.id.pe_report_tag_data, "&block=item" + index + "&rseat=" + relateVideoBean.specialBaseInfo?.getTitle())

            recommendView.setRecData(relateVideoBean)
            // A new listener is set on every bind and captures this entity, so a recycled view
            // always routes to its current item.
            recommendView.setOnClickListener(View.OnClickListener { v: View? ->
                if (relateVideoBean.jumpInfo != null && relateVideoBean.jumpInfo?.getIxsatroAndroidUri() != null) {
                    PEBusinessLib.getRouterApi().jumpToWithUri(
                        context,
                        PEBizUtils.replaceUri(relateVideoBean.jumpInfo?.getIxsatroAndroidUri()!!, "news")
                    )
                }
            })
        }
    }
}
