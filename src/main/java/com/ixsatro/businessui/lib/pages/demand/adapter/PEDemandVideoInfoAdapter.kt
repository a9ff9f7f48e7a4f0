/*
 * Turns a list of PEDemandVideoInfoEntryEntity rows into the screen for an on-demand video: a
 * header, a series header, tags, album and series lists, ad banners, recommendation titles,
 * recommended videos and series cards, and a footer. Each row's dataType picks the view type, and
 * onCreateViewHolder maps that type to a holder class. Each holder gets the shared
 * PEDemandVideoInfoListener and forwards user actions to it, so the screen that owns the adapter
 * handles all navigation and reporting. Some UI state is written back into the entities, such as
 * ad-closed flags, so it survives holder recycling. The remove and notify helpers must be called
 * in step with changes to mList, or RecyclerView's item counts fall out of sync.
 */
package com.ixsatro.businessui.lib.pages.demand.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentFooterBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoAlbumVideoBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoBannerAdBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoHeaderBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoHeaderSeriesBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoMemberAdBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoRecommendBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoRecommendSeriesBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoRecommendTitleBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoSeriesVideoBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemDemandVideoInfoTagBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemNewsDefBinding
import com.ixsatro.appbusinessui.lib.pages.demand.component.PEDemandSeriesVideoListView
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDateUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PEWebPageType
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandAlbumVideoListView
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewDialog
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.util.PEFrescoUtils
import com.ixsatro.ui.widget.PEScaleSizeInfo
import com.ixsatro.ui.widget.PETag

/**
 * The adapter keeps no per-row state of its own; rows live in the base class's mList.
 * mInfoListener may be null, and every holder guards its calls with ?. so taps are then ignored.
 */
class PEDemandVideoInfoAdapter(
    baseContext: Context,
    val mInfoListener: PEDemandVideoInfoListener? = null
) : com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter<PEDemandVideoInfoEntryEntity, com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<out ViewBinding, PEDemandVideoInfoEntryEntity>>() {
    /**
     * Each binding is inflated without a parent, so the root's layout params come from
     * RecyclerView's defaults rather than from the XML. The header, tag, album, series, ad and
     * recommend holders also get the parent's context and the listener. The footer and fallback
     * holders get neither.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<out ViewBinding, PEDemandVideoInfoEntryEntity> {
        // viewType is the entity's dataType from getItemViewType. For example, a row with dataType
        // 8 becomes an ItemRecommendViewHolder.
        when (viewType) {
            0 -> {
                return ItemHeaderViewHolder(
                    PeItemDemandVideoInfoHeaderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }

            1 -> {
                return ItemHeaderSeriesViewHolder(
                    PeItemDemandVideoInfoHeaderSeriesBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }

            2 -> {
                return ItemTagViewHolder(
                    PeItemDemandVideoInfoTagBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }

            3 -> {
                return ItemAlbumVideoViewHolder(
                    PeItemDemandVideoInfoAlbumVideoBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }

            4 -> {
                return ItemSeriesVideoViewHolder(
                    PeItemDemandVideoInfoSeriesVideoBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }

            5 -> {
                return ItemMemberAdViewHolder(
                    PeItemDemandVideoInfoMemberAdBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }

            6 -> {
                return ItemBannerAdViewHolder(
                    PeItemDemandVideoInfoBannerAdBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }

            7 -> {
                return ItemRecommendTitleViewHolder(
                    PeItemDemandVideoInfoRecommendTitleBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }

            8 -> {
                return ItemRecommendViewHolder(
                    PeItemDemandVideoInfoRecommendBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }
            9 -> {
                return ItemRecommendSeriesViewHolder(
                    PeItemDemandVideoInfoRecommendSeriesBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), parent.context, mInfoListener
                )
            }
            // The footer holder only shows its inflated layout and binds no data.
            10 -> {
                return ItemFooterViewHolder(
                    PeItemCommentFooterBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    )
                )
            }
            else -> {
                // Any dataType outside 0 to 10 falls back to a holder that shows the default
                // layout. An unknown row then still takes up a slot instead of crashing.
                return ItemDefViewHolder(
                    PeItemNewsDefBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    )
                )
            }
        }
    }

    /**
     * The !! means a null entry at this position throws here. Every row in mList must be non-null
     * and carry one of the dataType values handled above.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)!!.dataType
    }

    /**
     * Holds any binding and adds no bind logic, so it relies only on the base class's behaviour.
     */
    class ItemDefViewHolder(itemView: ViewBinding) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<ViewBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        )

    /**
     * Positions outside 0 until size are ignored. A valid removal shifts later rows up by one, and
     * notifyItemRemoved animates just that slot.
     */
    fun removeDataAt(position: Int) {
        if (position >= 0 && position < mList.size) {
            mList.removeAt(position)
            notifyItemRemoved(position)
        }
    }
    // removeData from position to list end
    fun removeDataFromToEnd(position: Int) {
        // A position at or past the end does nothing. For example, with 10 rows and position 4,
        // the first 4 are kept and rows 4 to 9 are reported as one removed range.
        if (mList.isNotEmpty() && position < mList.size) {
            // Compute the count before mList is replaced, because afterwards the old size is gone.
            // In the example this gives 10 - 4 = 6.
            val size = mList.size - position
            // take builds a new list, so mList now points to a fresh MutableList, and any outside
            // reference to the old list no longer tracks the adapter.
            mList = mList.take(position).toMutableList()
            notifyItemRangeRemoved(position, size)
        }
    }

    // remove data from position to list end ---> only remove
    fun removeDataFromToEndOnly(position: Int) {
        // Trims exactly like removeDataFromToEnd but sends no notification. The caller must then
        // issue a matching notify, or a full refresh, before RecyclerView lays out again, because
        // its cached count is now larger than mList.
        if (mList.isNotEmpty() && position < mList.size) {
            mList = mList.take(position).toMutableList()
        }
    }

    /**
     * Sends a non-empty payload, so RecyclerView treats this as a partial update. The default item
     * animator then reuses the same holder instead of cross-fading a new one.
     */
    fun notifyCurItemChanged(position: Int){
        super.notifyItemChanged(position,"payloads")
    }

    /**
     * Call this after refreshSize rows have already been appended to mList starting at index
     * curSize. For example, with 20 rows shown and 10 appended, it reports an insertion at 20 of
     * length 10. A count of zero or less is ignored.
     */
    fun notifyItem(curSize: Int, refreshSize: Int) {
        if (refreshSize <= 0) {
            return
        }
        // If the range insert throws, for example because the counts disagree, it logs the error
        // and falls back to redrawing the whole list.
        try {
            notifyItemRangeInserted(curSize, refreshSize)
        } catch (e: Exception) {
            PELogUtils.d("DEVLOG", "PEDemandVideoInfoAdapter notifyItem Exception=$e")
            notifyDataSetChanged()
        }
    }

    /**
     * Empties the list in place, so the same MutableList instance is kept, and redraws everything.
     */
    fun clearList() {
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * 通写Item
     */
    class ItemBannerAdViewHolder(
        itemView: PeItemDemandVideoInfoBannerAdBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoBannerAdBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {

        /**
         * The banner shows only when the row is not closed, has adBean1, and that ad's image list
         * is non-empty with a non-empty first entry. Otherwise the whole adLayout is hidden, so
         * the recycled holder leaves nothing behind.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            if (item != null && !item.isAdClose && null != item.adBean1 && !PECommonUtils.isListEmpty(
                    item.adBean1?.getImg()
                ) && !TextUtils.isEmpty(item.adBean1?.getImg()?.get(0))
            ) {
                view.adLayout.visibility = View.VISIBLE
                view.adView.setData(item.adBean1)
                // Closing writes isAdClose into the entity itself, so rebinding this row after
                // scrolling keeps the banner hidden. The layout is also hidden at once, without
                // waiting for a rebind.
                view.adView.setOnAdListener {
                    item.isAdClose = true
                    view.adLayout.visibility = View.GONE
                }
            } else {
                view.adLayout.visibility = View.GONE
            }
        }

    }

    /**
     * Header
     */
    class ItemHeaderViewHolder(
        itemView: PeItemDemandVideoInfoHeaderBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoHeaderBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {
        /**
         * clickCount and lastClickTime are per holder and persist across binds. A tap streak
         * started on one row can continue after the holder is rebound to another header.
         */
        private var clickCount = 0
        private var lastClickTime: Long =0
        /**
         * CLICK_INTERVAL is the longest gap in milliseconds between taps that still counts toward
         * the streak. TARGET_COUNT is the number of taps needed.
         */
        private val CLICK_INTERVAL = 1000L
        private val TARGET_COUNT = 10
        /**
         * A null item shows an empty title. The subtitle goes through parseLong on an empty
         * string, which gives whatever PENumberUtils returns for unparsable input.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            view.tvTitle.text = item?.title ?: ""
            // publishTimeStamp arrives as a string. It is parsed to a long and then formatted as
            // an elapsed-time label.
            view.tvSubTitle.text = PEDateUtils.getElapsedTimeStr3(
                PENumberUtils.parseLong(
                    item?.publishTimeStamp
                        ?: ""
                )
            )
            // Tapping the subtitle feeds the tap-streak counter in setWebViewDebug. Single taps
            // have no visible effect.
            view.tvSubTitle.setOnClickListener {
               setWebViewDebug()
            }
            // The link to sports and its arrow appear only when PEBusinessLib.isAiqiyi() returns
            // true. Both branches set visibility explicitly so a recycled holder never keeps the
            // previous state.
            if (!PEBusinessLib.isAiqiyi()){
                view.tvToSports.visibility = View.GONE
                view.ivArrow.visibility = View.GONE
            }else {
                view.tvToSports.visibility = View.VISIBLE
                view.ivArrow.visibility = View.VISIBLE
                view.tvToSports.setOnClickListener {
                    videoInfoListener?.onToSportsClick()
                }

                view.tvToSports.setOnClickListener {
                    videoInfoListener?.onToSportsClick()
                }
            }
        }

        // web view debug
        private fun setWebViewDebug() {
            // Counts rapid taps. For example, taps at 0, 800 and 1500 ms give counts 1, 2 and 3,
            // while a gap of 1200 ms resets the count to 1.
            val currentTime = System.currentTimeMillis()

            // 1s insert add click times
            if (currentTime - lastClickTime <= CLICK_INTERVAL) {
                // The gap is measured from the previous tap, not from the first one, so a streak
                // can last as long as each gap stays at or under 1000 ms.
                clickCount++
            } else {
                clickCount = 1
            }

            // Always record this tap's time, so the next tap is compared with it whether the
            // streak continued or restarted.
            lastClickTime = currentTime

            // to 10 switch
            if (clickCount == TARGET_COUNT) {
                // On exactly the tenth tap of a streak, a bottom-anchored web dialog of the middle
                // page type opens, with its height taken from PEWebViewDialog.getDialogHeight.
                PEWebViewDialog.Builder().setHeight(PEWebViewDialog.getDialogHeight(
                    context,
                    PEWebPageType.Middle
                ))
                    .setUrl("https://video.example/resource/harmony/debugger.html")
                    .setGravity(Gravity.BOTTOM)
                    .setWebPageType(PEWebPageType.Middle)
                    .build(context).show()
                // Resetting to 0 means another ten fast taps are needed before the dialog opens
                // again. Without it, the eleventh tap would not reopen it, because the check is
                // for equality.
                clickCount = 0
            }
        }
    }

    /**
     * Header Series
     */
    class ItemHeaderSeriesViewHolder(
        itemView: PeItemDemandVideoInfoHeaderSeriesBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoHeaderSeriesBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {

        /**
         * Reads the series name and title image from the nested video detail. Every step is
         * null-safe, so missing data gives empty strings.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            var title = item?.videoDetail?.retData?.operationInfo?.seriesInfo?.seriesName ?: ""
            var titlePic = item?.videoDetail?.retData?.operationInfo?.seriesInfo?.titlePic ?: ""
            // Shows either the text title or the title image, never both. The image is loaded at a
            // fixed 174 dp size and its other side adapts to the image.
            if (TextUtils.isEmpty(titlePic)) {
                view.tvTitle.text = title
                view.tvTitle.visibility = View.VISIBLE
                view.ivLeft.visibility = View.GONE
            } else {
                view.tvTitle.visibility = View.GONE
                view.ivLeft.visibility = View.VISIBLE
                PEFrescoUtils.loadImageAdaptiveWidthAndHeight3(
                    view.ivLeft,
                    titlePic,
                    PEScreenUtils.dip2px(context, 174f)
                )
            }
            // Uses the same ad check as the banner but without isAdClose, so a close flag on this
            // row does not hide this ad.
            if (item != null && null != item.adBean1 && !PECommonUtils.isListEmpty(
                    item.adBean1?.getImg()
                ) && !TextUtils.isEmpty(item.adBean1?.getImg()?.get(0))
            ) {
                view.adView.visibility = View.VISIBLE
                view.adView.setData(item.adBean1)
            } else {
                view.adView.visibility = View.GONE
            }
        }

    }

    /**
     * Footer
     */
    class ItemFooterViewHolder(itemView: PeItemCommentFooterBinding) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemCommentFooterBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {
    }

    /**
     * 会员广告
     */
    class ItemMemberAdViewHolder(
        itemView: PeItemDemandVideoInfoMemberAdBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoMemberAdBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {
        /**
         * The member ad follows the banner's rules: the close flag, adBean1 and a non-empty first
         * image. Only adView itself is toggled here.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            if (item != null && !item.isAdClose && null != item.adBean1 && !PECommonUtils.isListEmpty(
                    item.adBean1?.getImg()
                ) && !TextUtils.isEmpty(item.adBean1?.getImg()?.get(0))
            ) {
                view.adView.visibility = View.VISIBLE
                view.adView.setData(item.adBean1)
                // The ad tip is hidden for the member ad whenever it is shown.
                view.adView.setAdTipVisibility(false)
            } else {
                view.adView.visibility = View.GONE
            }
        }

    }


    /**
     * 合集视频列表
     */
    class ItemAlbumVideoViewHolder(
        itemView: PeItemDemandVideoInfoAlbumVideoBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoAlbumVideoBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {

        /**
         * Built once per holder and reused on every bind. It maps each album list event to the
         * matching listener method, renaming the video callbacks to onAlbumVideoShow and
         * onAlbumVideoClick.
         */
        private val albumVideoListener: PEDemandAlbumVideoListView.AlbumVideoListLister =
        object : PEDemandAlbumVideoListView.AlbumVideoListLister{
            override fun onAlbumShow(data: PERelatedRecMatchEntity, position: Int) {
                videoInfoListener?.onAlbumShow(data, position)
            }

            override fun onVideoShow(data: PERelatedRecMatchEntity, position: Int) {
                videoInfoListener?.onAlbumVideoShow(data, position)
            }

            override fun onAlbumClick(data: PERelatedRecMatchEntity, position: Int) {
                videoInfoListener?.onAlbumClick(data,position)
            }

            override fun onVideoClick(data: PERelatedRecMatchEntity, position: Int) {
                videoInfoListener?.onAlbumVideoClick(data,position)
            }

            override fun onMoreAlbumClick(title: String, data: List<PERelatedRecMatchEntity>, position: Int) {
                videoInfoListener?.onMoreAlbumClick(title,data, position)
            }

            override fun onMoreAlbumVideoClick(
                title: String,
                data: List<PERelatedRecMatchEntity>,
                position: Int
            ) {
                videoInfoListener?.onMoreAlbumVideoClick(title,data, position)
            }

        }

        /**
         * A failure inside setData is caught and logged, so one bad row does not crash the list.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            item?.apply {
                try {
                    view.albumVideoList.setData(item)
                } catch (e: Exception) {
                    PELogUtils.d(
                        "DEVLOG",
                        "PEDemandVideoInfoAdapter ItemAlbumVideoViewHolder bind error=" + e.message
                    )
                }
                // The listener is set even when setData threw, so a partly filled list still
                // reports taps.
                view.albumVideoList.setListener(albumVideoListener)
            }
        }

    }


    /**
     * 系列视频列表
     */
    class ItemSeriesVideoViewHolder(
        itemView: PeItemDemandVideoInfoSeriesVideoBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoSeriesVideoBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {

        /**
         * Built once per holder. It forwards series, video, tab, subscribe and clip events to the
         * page listener. The three "more" callbacks have empty bodies, so those taps do nothing
         * here.
         */
        private val seriesVideoListener: PEDemandSeriesVideoListView.SeriesVideoListLister =
        object : PEDemandSeriesVideoListView.SeriesVideoListLister{
            override fun onSeriesClick(data: PESeriesInfoEntity, position: Int) {
                videoInfoListener?.onSeriesClick(data, position)
            }

            override fun onVideoClick(
                data: PESeriesGagsVideoInfoEntity,
                seriesIndex: Int,
                videoIndex: Int
            ) {
                videoInfoListener?.onSeriesVideoClick(data, seriesIndex,videoIndex)
            }

            override fun onAnchorMoreClick(position: Int) {

            }

            override fun onGagsMoreClick(position: Int) {

            }

            override fun onKdMoreClick(position: Int) {
            }

            override fun onKdTabClick(data: PEOperationInfoGagsTabEntity, position: Int) {
                videoInfoListener?.onKdTabClick(data, position)
            }

            override fun onKdClick(data: PESeriesGagsVideoInfoEntity, kdTabIndex: Int, videoIndex: Int) {
                videoInfoListener?.onKdVideoClick(data, kdTabIndex,videoIndex)
            }

            override fun onGagsClick(data: PESeriesGagsVideoInfoEntity, position: Int) {
                videoInfoListener?.onGagsVideoClick(data, position)
            }

            override fun onAnchorClick(data: PESeriesGagsVideoInfoEntity, position: Int) {
                videoInfoListener?.onAnchorVideoClick(data, position)
            }

            override fun onSubScribeClick(id: String, isSubscribe: Boolean) {
                videoInfoListener?.onSeriesSubscribeCLick(id,isSubscribe)
            }

            // Records which of the five series ad slots was closed on data, so the closed slot
            // stays hidden after rebinding. Positions other than 1 to 5 change nothing.
            override fun onAdClose(position: Int) {
                when (position) {
                    1 -> {
                        data?.seriesAd1Close = true
                    }
                    2 -> {
                        data?.seriesAd2Close = true
                    }
                    3 -> {
                        data?.seriesAd3Close = true
                    }
                    4 -> {
                        data?.seriesAd4Close = true
                    }
                    5 -> {
                        data?.seriesAd5Close = true
                    }
                }
            }

        }

        /**
         * The whole entity goes to the series list view, and any exception is logged and
         * swallowed. The listener is then attached whatever the outcome.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            item?.apply {
                try {
                    view.seriesVideoList.setData(this)
                } catch (e: Exception) {
                    PELogUtils.d(
                        "DEVLOG",
                        "PEDemandVideoInfoAdapter ItemSeriesVideoViewHolder bind error=" + e.message
                    )
                }
                view.seriesVideoList.setListener(seriesVideoListener)
            }
        }

    }


    /**
     * 点播标签
     */
    class ItemTagViewHolder(
        itemView: PeItemDemandVideoInfoTagBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoTagBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {
        /**
         * Tags are built as new views on every bind, so old ones are removed first. Otherwise a
         * recycled holder would show tags from its previous row as well.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            view.peTagViewGroup.removeAllViews()
            // When isSeries equals 1, the tags come from the series info. Any other value,
            // including null, uses the video's own tag list.
            var tagInfoList = if (item?.videoDetail?.retData?.isSeries == 1) {
                item?.videoDetail?.retData?.operationInfo?.seriesInfo?.tagInfoList
            } else {
                item?.videoDetail?.retData?.tagInfoList
            }
            // When there are no tags, the group is left empty after the clear above, and the
            // method returns early.
            if (tagInfoList.isNullOrEmpty()) {
                return
            }
            tagInfoList.forEach { entity ->
                val tag = PETag(context)
                tag.setPEText(entity?.tagName ?: "")
                tag.setPEBackgroundColor(tag.context.resources.getColor(R.color.pec030000))
                tag.setPEStrokeColor(1, tag.context.resources.getColor(R.color.pec090000))
                tag.setPETextColor(tag.context.resources.getColor(R.color.pec010100))
                tag.setPEToken(PETag.PETagToken.tag0501)
                tag.setPEScaleInfo(PEScaleSizeInfo(PEScaleSizeInfo.SizeScaleType.ADD))
                // The !! assumes no entry in the tag list is null. A null entry would show an
                // empty label here but throw when tapped.
                tag.setOnClickListener {
                    videoInfoListener?.onTagClick(entity!!)
                }
                view.peTagViewGroup.addView(tag)
            }
        }

    }

    /**
     * 推荐标题
     */
    class ItemRecommendTitleViewHolder(
        itemView: PeItemDemandVideoInfoRecommendTitleBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoRecommendTitleBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {
        /**
         * A null item leaves the view as it was. For a non-empty recommendTitle the title is
         * shown; otherwise it is cleared and hidden.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            item?.apply {
                if (!TextUtils.isEmpty(recommendTitle)) {
                    view.titleRecommend.setTitleText(
                        recommendTitle
                    )
                    view.titleRecommend.visibility =View.VISIBLE
                    // The more button is hidden for series recommendations and shown for the rest.
                    // The handler is still attached in both cases.
                    if (item.isSeriesRecommend){
                        view.titleRecommend.setMoreVisible(false)
                    }else{
                        view.titleRecommend.setMoreVisible(true)
                    }
                    view.titleRecommend.setOnMoreClickListener {
                        item?.apply {
                            videoInfoListener?.onMoreRecommendClick(item)
                        }
                    }
                } else {
                    view.titleRecommend.setTitleText("")
                    view.titleRecommend.visibility =View.GONE
                }
            }
        }

    }

    /**
     * 推荐视频
     */
    class ItemRecommendViewHolder(
        itemView: PeItemDemandVideoInfoRecommendBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoRecommendBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {
        /**
         * Binds only when the row carries recommendVideo. The tap sends the row and its
         * recommendVideoIndex to the listener.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            item?.apply {
                recommendVideo?.apply {
                    view.recommendItemView.setRecData(this)
                    view.recommendItemView.setOnClickListener {
                        videoInfoListener?.onRecommendDemandVideoClick(
                            item,
                            item.recommendVideoIndex
                        )
                    }
                }
            }
        }

    }

    /**
     * 推荐视频
     */
    class ItemRecommendSeriesViewHolder(
        itemView: PeItemDemandVideoInfoRecommendSeriesBinding,
        private val context: Context,
        val videoInfoListener: PEDemandVideoInfoListener? = null
    ) :
        com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder<PeItemDemandVideoInfoRecommendSeriesBinding, PEDemandVideoInfoEntryEntity>(
            itemView
        ) {
        /**
         * Lays out one grid row of up to three series cards, with the number of columns given by
         * seriesRecommendSpanCount.
         */
        override fun bind(position: Int, item: PEDemandVideoInfoEntryEntity?) {
            super.bind(position, item)
            item?.recommendSeriesVideo
            item?.let {
                // Turns the row index into the index of the first card in the grid. For example,
                // row 2 with 3 columns gives 6, and the cards on that row report 6, 7 and 8.
                var globalIndex = it.recommendVideoIndex * it.seriesRecommendSpanCount
                // A span of 3 shows the third slot and its spacer. Missing cards become INVISIBLE
                // rather than GONE, so the cards present keep the same width as on a full row.
                if (it.seriesRecommendSpanCount == 3){
                    view.recommendItemView3.visibility = View.VISIBLE
                    view.recommendItemSpace2.visibility = View.VISIBLE
                    if (it.recommendSeriesVideoList.size == 3){
                        view.recommendItemView1.setRecSeriesData(it.recommendSeriesVideoList[0])
                        // Post-increment passes the current index and then advances it, so each
                        // card gets the next index in order.
                        setClickLis(view.recommendItemView1,it.recommendSeriesVideoList[0],globalIndex++)
                        view.recommendItemView2.setRecSeriesData(it.recommendSeriesVideoList[1])
                        setClickLis(view.recommendItemView2,it.recommendSeriesVideoList[1],globalIndex++)
                        view.recommendItemView3.setRecSeriesData(it.recommendSeriesVideoList[2])
                        setClickLis(view.recommendItemView3,it.recommendSeriesVideoList[2],globalIndex++)

                        view.recommendItemView1.visibility = View.VISIBLE
                        view.recommendItemView2.visibility = View.VISIBLE
                        view.recommendItemView3.visibility = View.VISIBLE
                    }else if (it.recommendSeriesVideoList.size == 2){
                        view.recommendItemView1.setRecSeriesData(it.recommendSeriesVideoList[0])
                        setClickLis(view.recommendItemView1,it.recommendSeriesVideoList[0],globalIndex++)
                        view.recommendItemView2.setRecSeriesData(it.recommendSeriesVideoList[1])
                        setClickLis(view.recommendItemView2,it.recommendSeriesVideoList[1],globalIndex++)
                        view.recommendItemView1.visibility = View.VISIBLE
                        view.recommendItemView2.visibility = View.VISIBLE
                        view.recommendItemView3.visibility = View.INVISIBLE
                    }else if (it.recommendSeriesVideoList.size == 1){
                        view.recommendItemView1.setRecSeriesData(it.recommendSeriesVideoList[0])
                        setClickLis(view.recommendItemView1,it.recommendSeriesVideoList[0],globalIndex++)
                        view.recommendItemView1.visibility = View.VISIBLE
                        view.recommendItemView2.visibility = View.INVISIBLE
                        view.recommendItemView3.visibility = View.INVISIBLE
                    }
                }else{
                    // Any span other than 3 uses two columns. The third slot and its spacer are
                    // removed entirely, and a missing second card is kept INVISIBLE to hold its
                    // width.
                    view.recommendItemView3.visibility = View.GONE
                    view.recommendItemSpace2.visibility = View.GONE
                    if (it.recommendSeriesVideoList.size == 2){
                        view.recommendItemView1.setRecSeriesData(it.recommendSeriesVideoList[0])
                        setClickLis(view.recommendItemView1,it.recommendSeriesVideoList[0],globalIndex++)
                        view.recommendItemView2.setRecSeriesData(it.recommendSeriesVideoList[1])
                        setClickLis(view.recommendItemView2,it.recommendSeriesVideoList[1],globalIndex++)

                        view.recommendItemView1.visibility = View.VISIBLE
                        view.recommendItemView2.visibility = View.VISIBLE
                    }else if (it.recommendSeriesVideoList.size == 1){
                        view.recommendItemView1.setRecSeriesData(it.recommendSeriesVideoList[0])
                        setClickLis(view.recommendItemView1,it.recommendSeriesVideoList[0],globalIndex++)
                        view.recommendItemView1.visibility = View.VISIBLE
                        view.recommendItemView2.visibility = View.INVISIBLE
                    }
                }
            }
        }
        /**
         * Replaces any earlier click handler on the reused card view. The index captured here is
         * the one reported with that card's video on tap.
         */
        private fun setClickLis(curView: View,item: PESeriesGagsVideoInfoEntity,index: Int) {
            curView.setOnClickListener {
                videoInfoListener?.onRecommendSeriesVideoClick(item,index)
            }
        }
    }
}
