package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.components.ad.widget.PESeriesListAdCell
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.appbusinessui.lib.pages.demand.component.PEDemandSeriesVideoListView
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAdapter
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandTagListView
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.view.OffsetGridLayoutManager
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel

class PeDemandVideoInfoFragment
    : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(),
    PEDemandVideoInfoListener
{

    private var mDetailInfo: PEDemandInfoDetailEntity?= null
    private var mIsBannerAdReported = false//banner广告是否已经上报
    private var mIsMemberAdReported = false//member广告是否已经上报
    private var mIsSeries = false
    private var tagVideoMoreListView: PEDemandTagListView? = null
    private var videoInfoAdapter: PEDemandVideoInfoAdapter? = null
    private var videoInfoLayoutManager: OffsetGridLayoutManager? = null
    private var mPopWindowType = PopWindowType.NONE

    enum class PopWindowType {
        VIDEO,//清晰度
        ALBUM,//剧集（分集剧场：正片、加更、会员、花絮、第几集等）
        TAG_VIDEO,//分集剧场，花絮列表中的精选视频
        RECOMMEND_VIDEO,//精选视频
        RECOMMEND_SERIES,//同分期推荐
        NONE//还原全屏页面
    }

    enum class RefreshType {
        INIT,//加载所有数据
        SERIES_VIDEO,//分集剧场，选择集后刷新至对应视频
        SERIES_KD,//分集花絮刷“精选视频”的列表
        SERIES_GAGS,//分集花絮刷“我的视频”的列表
        ALBUM,//切换分集，选择集后刷新数据
        ALBUM_PRE,//切换分集，点击“上一集”
        ALBUM_NEXT,//切换分集，点击“下一集”
        ALBUM_VIDEO,//切换分集，视频页点击“更多”切换分集详情页时用
    }

    /**
     * 以上滑动画隐藏弹窗容器，动画结束后清空容器
     */
    private fun hideContainer(container: ViewGroup) {
        // Any running animation is cleared before the push-up-out animation starts, so that an
        // earlier animation's end callback does not fire on this container.
        val animation = AnimationUtils.loadAnimation(container.context, com.ixsatro.ui.lib.R.anim.pe_push_up_out)
        container.clearAnimation()
        container.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The container is reset only after the animation ends. Until then mPopWindowType
                // keeps its popup value and the views stay attached, so the exit animation can
                // play out.
                mPopWindowType = PopWindowType.NONE
                container.visibility = View.GONE
                tagVideoMoreListView = null
                container.removeAllViews()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    // Several page-level refresh kinds map to NONE, which means the entity list refresh is not
    // used for them.
    private fun getEntityRefreshType(type: RefreshType): PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType {//数据刷新类型
        return when(type) {
            RefreshType.INIT -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALL//刷新所有数据
            RefreshType.SERIES_KD -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.NONE//分集花絮刷“精选视频”的列表
            RefreshType.SERIES_GAGS -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.NONE//分集花絮刷“我的视频”的列表
            RefreshType.SERIES_VIDEO -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.SERIES_KD//分集，点击更多，刷“精选视频”的列表
            RefreshType.ALBUM -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_LIST//分集刷“精选视频”的列表

            RefreshType.ALBUM_PRE, RefreshType.ALBUM_NEXT -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_LIST_ALBUM_INDEX//分集刷“精选视频”的“更多”中的“第几集”
            RefreshType.ALBUM_VIDEO -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.NONE
        }
    }
    private fun updateRecommendList(videoRecList: MutableList<PERelatedRecMatchEntity>? = null, seriesRecList: List<PESeriesGagsVideoInfoEntity>? = null) {
        PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment updateRecommendList")
        // A list is rebuilt by cutting everything from the first dataType 7 title row to the end,
        // so a repeated refresh replaces the recommendation block instead of appending a second
        // one. When no title row exists, findEntity returns null, the index becomes -1 and nothing
        // is removed.
        val tryEntity = findEntity(7)
        val titleNewIndex = tryEntity?.index ?: -1
        if (titleNewIndex >= 0) {
            doRemoveDataFromToEnd(titleNewIndex)
        }
        if (mIsSeries) {
            // An empty or missing list still gets an empty title row and a footer, so the block
            // that the next refresh removes always begins with a dataType 7 row.
            if (PECommonUtils.isListEmpty(seriesRecList)) {//无数据，只添加空标题和底部
                addEmptyTitle()
                checkListReport()
                return
            }
        } else {
            if (PECommonUtils.isListEmpty(videoRecList)) {//无数据，只添加空标题和底部
                addEmptyTitle()
                checkListReport()
                return
            }
        }
        // Rows are appended with addDataOnly, which does not notify the adapter. The itemCount
        // read here, before anything is appended, is where the new rows start, and doNotifyItem
        // below uses it to announce the whole range at once.
        val titleNewIndex2 = videoInfoAdapter?.itemCount//新示例插入的起始位置
        PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment updateRecommendList titleNewIndex=$titleNewIndex2")
        if (titleNewIndex2 != null) {
            val recommendTitleEntity = PEDemandVideoInfoEntryEntity()
            recommendTitleEntity.dataType = 7
            recommendTitleEntity.seriesRecommend = mIsSeries
            recommendTitleEntity.recommendVideoList = videoRecList
            if (seriesRecList != null && seriesRecList.size > 0)
                recommendTitleEntity.recommendSeriesVideoList.addAll(seriesRecList)
            // The series title comes from the view model's detail and falls back to an empty
            // string when any link in that chain is null.
            recommendTitleEntity.recommendTitle = if (mIsSeries)
                (mViewModel as PEDemandViewModel).demandInfoDetail.value?.retData?.operationInfo?.recommendInfo?.moduleName?: ""
            else
                "精选视频"
            videoInfoAdapter?.addDataOnly(recommendTitleEntity)

            var listCount = 0//列表显示的行数
            if (mIsSeries) {
                if (!seriesRecList.isNullOrEmpty()) {
                    val spanCount = videoInfoLayoutManager?.spanCount
                    if (spanCount != null) {
                        // Series items are grouped into rows of spanCount items each, and each row
                        // is one dataType 9 entity. With 5 items and spanCount 2 this gives three
                        // rows holding 2, 2 and 1 items, and listCount becomes 3.
                        val seriesRecListChunked = seriesRecList.chunked(spanCount)
                        listCount = seriesRecListChunked.size
                        var i = 0
                        seriesRecListChunked.forEach {
                            val recommendSeriesListEntity = PEDemandVideoInfoEntryEntity()
                            recommendSeriesListEntity.dataType = 9
                            recommendSeriesListEntity.recommendSeriesVideoList.addAll(it)
                            recommendSeriesListEntity.recommendVideoIndex = i++
                            recommendSeriesListEntity.seriesRecommend = mIsSeries
                            // The span count is stored on each row, which keeps the row tied to
                            // the grid width that was used when the list was chunked.
                            recommendSeriesListEntity.seriesRecommendSpanCount = spanCount
                            videoInfoAdapter?.addDataOnly(recommendSeriesListEntity)
                        }
                    }
                }
            } else {
                if (!videoRecList.isNullOrEmpty()) {
                    listCount = videoRecList.size
                    var i = 0
                    while (i < listCount) {
                        val recommendVideoEntity = PEDemandVideoInfoEntryEntity()
                        recommendVideoEntity.dataType = 8
                        recommendVideoEntity.recommendVideo = videoRecList[i]
                        recommendVideoEntity.recommendVideoIndex = i
                        recommendVideoEntity.seriesRecommend = mIsSeries
                        videoInfoAdapter?.addDataOnly(recommendVideoEntity)
                        i++
                    }
                }
            }

            val recommendFooterEntity = PEDemandVideoInfoEntryEntity()//底部
            recommendFooterEntity.dataType = 10
            videoInfoAdapter?.addDataOnly(recommendFooterEntity)

            PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment updateRecommendList notifyItemRangeInserted titleNewIndex=$titleNewIndex2 listCount=${listCount+1}")
            // The count is the data rows plus one and does not include the title row, even though
            // the title, the data rows and the footer were all added. With three recommended
            // videos, four rows and the footer are added, so five in all, yet only four are
            // notified starting at the old itemCount.
            doNotifyItem(titleNewIndex2, listCount+1)

            checkListReport()
        }
    }
    // The empty case always appends exactly a title row and a footer, which is why two rows are
    // notified from the old itemCount.
    private fun addEmptyTitle() {
        val titleNewIndex2 = videoInfoAdapter?.itemCount//新示例插入的起始位置
        if (titleNewIndex2 != null) {
            val recommendTitleEntity = PEDemandVideoInfoEntryEntity()
            recommendTitleEntity.dataType = 7
            recommendTitleEntity.seriesRecommend = mIsSeries
            recommendTitleEntity.recommendTitle = ""
            videoInfoAdapter?.addDataOnly(recommendTitleEntity)

            val recommendFooterEntity = PEDemandVideoInfoEntryEntity()//底部
            recommendFooterEntity.dataType = 10
            videoInfoAdapter?.addDataOnly(recommendFooterEntity)

            doNotifyItem(titleNewIndex2, 2)
        }
    }
    private fun getRecommendList(id: String) {
        PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment getRecommendList id=$id mIsSeries=$mIsSeries")
        // Series recommendations are already part of the loaded detail, so they are applied
        // straight away. Non-series recommendations are requested through the view model instead.
        if (mIsSeries) {
            val seriesRecList=
                (mViewModel as PEDemandViewModel).demandInfoDetail.value?.retData?.operationInfo?.recommendInfo?.list

            updateRecommendList(seriesRecList = seriesRecList)
        } else {
            (mViewModel as PEDemandViewModel).requestRecommendList(id)
        }
    }
    private fun getDetail() {
        PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment getDetail mViewModel=$mViewModel")
        val detail = (mViewModel as PEDemandViewModel).demandInfoDetail.value
        if (detail != null) {
            mDetailInfo = detail
            // Only an isSeries value of exactly 1 counts as series. A null value or any other
            // number means non-series.
            mIsSeries = detail.retData?.isSeries == 1
            if (mIsSeries) {
                setBgImage(mDetailInfo?.retData?.operationInfo?.seriesInfo?.atmosphereTopPic)
            }
            // mIsSeries has to be set before the list is built, because the layout and the
            // recommendation rows branch on it.
            mDetailInfo?.let { setDataList(it) }
            updateInteractiveInfo()
            // The ad report flags are reset so that each newly loaded detail can report its banner
            // and member ads once more.
            clearAdReports()
        }
    }

    private fun initRecyclerView() {
        mBinding.rvVideoInfo.isNestedScrollingEnabled = false
        // With the item animator removed, partial refreshes redraw without change animations.
        mBinding.rvVideoInfo.itemAnimator = null//删除局部刷新动画
        mBinding.rvVideoInfo.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollTopBg()
                // Scrolling updates the top background and checks the member ad on every scroll
                // delta, so this handler runs often.
                checkStopHideMemberAdRun()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Visibility reporting for list items runs only once scrolling settles to
                        // idle.
                        checkListReport()
                        notifyRecyclerViewState(RecyclerView.SCROLL_STATE_IDLE)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        notifyRecyclerViewState(RecyclerView.SCROLL_STATE_DRAGGING)
                    }
                    else -> {
                    }
                }
            }
        })

        videoInfoAdapter = PEDemandVideoInfoAdapter(context, this)
        mBinding.rvVideoInfo.adapter = videoInfoAdapter
        setRecyclerViewLayoutManager()
    }

    private fun setRecyclerViewLayoutManager() {
        // The grid has two spans, and the span lookup below returns 2 for every type, so each row
        // takes the full width. The decoration uses that same span count of 2 with a spacing of 6.
        videoInfoLayoutManager = OffsetGridLayoutManager(context, 2)
        videoInfoLayoutManager?.orientation = RecyclerView.VERTICAL
        mBinding.rvVideoInfo.layoutManager = videoInfoLayoutManager
        videoInfoLayoutManager?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = videoInfoAdapter?.getItem(position)?.dataType
                    return when (viewType) {
                        9 -> {
                            2
                        }
                        else -> {
                            2
                        }
                    }
                }
            }
        mBinding.rvVideoInfo.addItemDecoration(GridSpacingItemDecoration(2, 6))
    }

    /**
     * 检查各ad view是否显示
     */
    private fun checkAdReport() {
        // The report check is only scheduled when the adapter has at least one item. Any pending
        // check is removed before a new one is posted, so bursts of calls lead to a single check
        // about 100 ms after the last one.
        if (mBinding != null && mBinding.rvVideoInfo != null
            && mBinding.rvVideoInfo.adapter != null && (mBinding.rvVideoInfo.adapter?.itemCount ?: 0) >= 1) {
            mBinding.rvVideoInfo.removeCallbacks(mCheckAdReportRun)
            mBinding.rvVideoInfo.postDelayed(mCheckAdReportRun, 100L)
        }
    }
    /**
     * 检查 分集列表 中的广告位是否显示
     */
    private fun checkSeriesListAdViewVisibility(itemView: View, parentPosition: Int) {
        // The search walks a fixed path: the item's direct children, then the first child of a
        // PEDemandSeriesVideoListView, then that child's children. Only PESeriesListAdCell views
        // with a visible global rect are reported.
        if (itemView is ViewGroup) {
            val childCount = itemView.childCount
            for (index in 0 until childCount) {
                val childAt = itemView.getChildAt(index)
                if (childAt is PEDemandSeriesVideoListView) {
                    //分集列表 view
                    if (childAt.childCount > 0) {
                        val firstChild = childAt.getChildAt(0)
                        if (firstChild is ViewGroup) {
                            val secondChildCount = firstChild.childCount
                            for (secondIndex in 0 until secondChildCount) {
                                val listChildAt = firstChild.getChildAt(secondIndex)
                                listChildAt.tag
                                val listChildAtRect = Rect()
                                if (listChildAt.getGlobalVisibleRect(listChildAtRect)) {
                                    listChildAt.height
                                    listChildAtRect.height()
                                    if (listChildAt is PESeriesListAdCell) {
                                        checkSeriesListAdReport(listChildAt.typeName, listChildAt.adBean)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    private fun checkBannerAdReport(adBean: PEAdTemplateBean?) {
        // The banner ad is reported at most once per loaded detail. A null bean does not set the
        // flag, so a bean that arrives later can still be reported.
        if (adBean != null && !mIsBannerAdReported) {
            reportAdShow(adBean)
            mIsBannerAdReported = true
        }
    }
    private fun checkMemberAdReport(adBean: PEAdTemplateBean?) {
        // The member ad uses its own flag with the same once-only rule as the banner ad.
        if (adBean != null && !mIsMemberAdReported) {
            reportAdShow(adBean)
            mIsMemberAdReported = true
        }
    }
}
