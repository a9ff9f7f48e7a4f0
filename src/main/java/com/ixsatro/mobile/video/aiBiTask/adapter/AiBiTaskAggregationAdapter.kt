/*
 * Shows a RecyclerView list of aggregation entries in which each entry's own viewType picks the
 * row. Type 1 is a full-width banner image, type 2 is a task card with cover, title, counts and
 * badges, and any other value gets a bare empty View. setData replaces the whole list and redraws
 * it. onBindViewHolder hands the adapter's click listener to each holder before binding, so clicks
 * report the entry's viewType, its bind-time position and the entity itself. Images load through
 * Glide only while CommonUtils.isActivityValid passes for the item's context.
 */
package com.ixsatro.mobile.video.aiBiTask.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskAggregationEntity
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener
import com.ixsatro.mobile.video.utils.CommonUtils
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.StringUtils

import java.util.Locale

class AiBiTaskAggregationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list. Each entry's viewType feeds getItemViewType, so the data itself decides which
     * holder onCreateViewHolder builds.
     */
    val mData: MutableList<AiBiTaskAggregationEntity.ListBean> = mutableListOf()
    var mIOnItemClickListener: IOnItemClickListener? = null

    //设置数据
    fun setData(data: List<AiBiTaskAggregationEntity.ListBean>) {
        // Clearing first makes setData a replacement rather than an append, so a list that
        // CommonUtils.isListEmpty rejects leaves the adapter empty.
        mData.clear()
        if (!CommonUtils.isListEmpty(data)) {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            //banner视图
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_task_aggregation_banner, parent, false)
                holder = BannerViewHolder(view)
            }
            //数据item
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_task_aggregation_content, parent, false)
                holder = TaskItemViewHolder(view)
            }
            //未知类型，使用空视图
            else -> {
                // A plain View with no layout, and onBindViewHolder has no branch for it, so an
                // unknown viewType shows an empty row and is never bound.
                holder = BlankViewHolder(View(parent.context))
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The listener is copied on every bind, so a listener set on the adapter after rows were
        // bound reaches those rows only when they are bound again.
        when (holder) {
            is BannerViewHolder -> {
                holder.mIOnItemClickListener = mIOnItemClickListener
                holder.setData(mData[position], position)
            }

            is TaskItemViewHolder -> {
                holder.mIOnItemClickListener = mIOnItemClickListener
                holder.setData(mData[position], position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Reads the type straight from the entry, so only the values 1 and 2 produce real content
        // rows.
        return mData[position].viewType
    }

    //空视图
    class BlankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    //banner
    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mIvBanner: ImageView? = itemView.findViewById(R.id.iv_task_aggregation_banner)
        var mIOnItemClickListener: IOnItemClickListener? = null

        fun setData(iEntity: AiBiTaskAggregationEntity.ListBean, position: Int) {

            // Usable width is the screen width minus 24dp of side padding, in pixels.
            val screenWidth =
                ScreenUtils.getScreenWidth(itemView.context) - ScreenUtils.dip2px(itemView.context, 24)//左右各12

            // Integer math keeps a 35:12 width-to-height ratio; for example, a width of 1056 px
            // gives 1056 * 12 / 35 = 362 px.
            val imgOptimalHeight = (screenWidth * 12) / 35

            // The existing layout params are resized in place before the image loads, so
            // centerCrop fills the computed box.
            mIvBanner?.layoutParams?.width = screenWidth
            mIvBanner?.layoutParams?.height = imgOptimalHeight
            mIvBanner?.let {
                if (CommonUtils.isActivityValid(itemView.context)) {
                    // The same drawable serves as placeholder and error image, so a failed or
                    // missing focusPic still shows the default banner.
                    Glide.with(itemView.context).load(iEntity.focusPic)
                        .placeholder(R.drawable.ic_task_aggre_banner_holder)
                        .error(R.drawable.ic_task_aggre_banner_holder).centerCrop().into(it)
                }
            }

            // Only the banner image is clickable, not the whole row.
            mIvBanner?.setOnClickListener {
                mIOnItemClickListener?.onItemClickListener(iEntity.viewType, position, iEntity)
            }

        }

    }

    //item视图
    class TaskItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mIvTaskAggregationImg: ImageView? =
            itemView.findViewById(R.id.iv_task_aggregation_img)
        private val mIvTaskAggregationPlay: ImageView? =
            itemView.findViewById(R.id.btn_task_aggregation_play)
        private val mIvTaskAggregationTag: ImageView? =
            itemView.findViewById(R.id.iv_task_aggregation_tag)
        private val mTvTaskAggregationDuration: TextView? =
            itemView.findViewById(R.id.tv_task_aggregation_duration)
        private val mVTaskAggregationDurationLayer =
            itemView.findViewById<View>(R.id.v_task_aggregation_duration_layer)
        private val mTvTaskAggregationTitle: TextView? =
            itemView.findViewById(R.id.tv_task_aggregation_title)
        private val mTvTaskAggregationComment: TextView? =
            itemView.findViewById(R.id.tv_task_aggregation_comment)
        private val mTvTaskAggregationPraise: TextView? =
            itemView.findViewById(R.id.tv_task_aggregation_praise)

        var mIOnItemClickListener: IOnItemClickListener? = null

        fun setData(iEntity: AiBiTaskAggregationEntity.ListBean, position: Int) {
            val type: String? = iEntity.commonBaseInfo?.type
            // isVideo is true only when the type is "v" in any letter case; a null type makes it
            // false.
            val isVideo = TextUtils.equals(type?.lowercase(Locale.ROOT), "v")

            val title: String? = iEntity.specialBaseInfo?.title
            val duration: String? = iEntity.specialBaseInfo?.playTime
            // A null picInfo leaves coverUrl null, and that null is still passed to Glide below.
            val coverUrl: String? = iEntity.picInfo?.let { TYFMCountStrUtil.getIconUrl(it.recommendPic1, true) }
            val tagUrl: String? = iEntity.picInfo?.customTypeMarker2
            // The tag badge needs both a non-empty marker URL and a video entry.
            val tagIsVisible = !StringUtils.isEmpty(tagUrl) && isVideo
            // An empty count and a count of "0" both become null, so zero and missing counts reach
            // setTextAndVisible in the same way.
            val likeCount: String? = if (StringUtils.isEmpty(iEntity.otherInfo?.likeNum)
                || TextUtils.equals(iEntity.otherInfo?.likeNum, "0")
            ) null else iEntity.otherInfo?.likeNum
            val commentCount: String? = if (StringUtils.isEmpty(iEntity.otherInfo?.commentNum)
                || TextUtils.equals(iEntity.otherInfo?.commentNum, "0")
            ) null else iEntity.otherInfo?.commentNum

            CommonUtils.setTextAndVisible(mTvTaskAggregationTitle, title)
            CommonUtils.setTextAndVisible(mTvTaskAggregationDuration, duration)
            // The dark layer behind the duration appears only for videos that have a duration.
            if (!StringUtils.isEmpty(duration) && isVideo) {
                mVTaskAggregationDurationLayer?.visibility = View.VISIBLE
                mTvTaskAggregationDuration?.text = duration
                mTvTaskAggregationDuration?.visibility = View.VISIBLE
            } else {
                mVTaskAggregationDurationLayer?.visibility = View.GONE
                mTvTaskAggregationDuration?.visibility = View.GONE
            }

            // This block runs last, so it decides the final visibility of the duration text, which
            // ends up following isVideo alone. The layer above still depends on both isVideo and
            // the duration.
            if (isVideo) {
                mIvTaskAggregationPlay?.visibility = View.VISIBLE
                mTvTaskAggregationDuration?.visibility = View.VISIBLE
            } else {
                mIvTaskAggregationPlay?.visibility = View.GONE
                mTvTaskAggregationDuration?.visibility = View.GONE
            }

            if (tagIsVisible) {
                mIvTaskAggregationTag?.visibility = View.VISIBLE
                mIvTaskAggregationTag?.let {
                    if (CommonUtils.isActivityValid(itemView.context)) {
                        Glide.with(itemView.context).load(tagUrl).into(it)
                    }
                }
            } else {
                mIvTaskAggregationTag?.visibility = View.GONE
            }
            // The counts are applied after the badge, using the null-for-zero values computed
            // above.
            CommonUtils.setTextAndVisible(mTvTaskAggregationComment, commentCount)
            CommonUtils.setTextAndVisible(mTvTaskAggregationPraise, likeCount)

            //跳转地址追加 autoSkip 参数
            iEntity.jumpInfo?.apply {
                // This rewrites the bean in place, so the parameter is appended only when the URI
                // does not already carry it, and a null URI is left as it is.
                val uri = ixsatroAndroidUri
                if (uri != null && !uri.contains("&autoSkip=1")) {
                    ixsatroAndroidUri = "${uri}&autoSkip=1"
                }
            }

            // The cover uses its own placeholder for both loading and error, cropped to fill the
            // image view.
            mIvTaskAggregationImg?.let {
                if (CommonUtils.isActivityValid(itemView.context)) {
                    Glide.with(itemView.context).load(coverUrl)
                        .placeholder(R.drawable.ic_task_aggre_item_place_holder)
                        .error(R.drawable.ic_task_aggre_item_place_holder).centerCrop().into(it)
                }
            }

            // The whole card is clickable, and position is the value captured at bind time.
            itemView.setOnClickListener {
                mIOnItemClickListener?.apply {
                    onItemClickListener(iEntity.viewType, position, iEntity)
                }
            }
        }

    }

}
