/*
 * Shows the series section of an on-demand video page: a title with a subscribe button, five ad
 * slots, and horizontal lists for series, the episodes of the selected series, kd tabs with their
 * videos, gags and anchors. Data comes in through setData. Its refresh type decides between two
 * paths: rebuild everything through setAllData, or update only the kd lists, the subscribe label
 * or the playing marks. Each adapter is built with mProxyListener, which on a click updates the
 * selected and playing index fields, redraws the affected lists and then forwards the event to the
 * listener given in setListener. The index fields are shared by all these paths: -1 means nothing
 * plays in that list, and a click on an episode, a kd video or a gag clears the playing marks of
 * the other two.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.components.ad.widget.PESeriesListAdCell
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity.PEDemandCurPlayData
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity.PEDemandPlayType
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsInfoEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsInfoEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendBaseItemView
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendListTitleView
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoGagsTabAdapter
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoSeriesAdapter
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoSeriesVideoAdapter
import com.ixsatro.businessui.lib.pages.demand.component.CenterLayoutManager
import com.ixsatro.ui.recyclerview.PERecyclerView
import com.ixsatro.ui.widget.PEButton
import com.ixsatro.ui.widget.PEItemDecoration
import com.ixsatro.ui.widget.PETextView

/**
 * 点播系列视频列表
 * 1. 切换系列时只刷新集，不刷新花絮和主播；播放其他系列的集时再刷新花絮和主播
 * 2. 花絮、主播、kd为空时不显示
 * 3. kd tab切换时，刷新kd列表
 */
class PEDemandSeriesVideoListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Bound once in initView from the inflated layout; the init block runs initView during
     * construction, so these are set before any public method can be called.
     */
    private lateinit var mTitle: PETextView
    private lateinit var mSubTitle: PETextView
    private lateinit var mSubscribeButton: PEButton
    /**
     * Five fixed ad slots; setAdList fills slot N from the ad whose frame is N, and closing slot N
     * reports N through onAdClose.
     */
    private lateinit var mAdView1: PESeriesListAdCell
    private lateinit var mAdView2: PESeriesListAdCell
    private lateinit var mAdView3: PESeriesListAdCell
    private lateinit var mAdView4: PESeriesListAdCell
    private lateinit var mAdView5: PESeriesListAdCell
    private lateinit var mGagsListView: PERecyclerView
    private lateinit var mKdTabListView: PERecyclerView
    private lateinit var mKdVideoListView: PERecyclerView
    private lateinit var mSeriesListView: PERecyclerView
    private lateinit var mVideoListView: PERecyclerView
    private lateinit var mAnchorListView: PERecyclerView
    /**
     * Each title is shown or hidden together with its list, whenever that list's data is empty or
     * present.
     */
    private lateinit var mKdTitleView: PERecommendListTitleView
    private lateinit var mGagsTitleView: PERecommendListTitleView
    private lateinit var mAnchorTitleView: PERecommendListTitleView

    /**
     * All adapters are created in initView with mProxyListener. The same video adapter class
     * serves episodes, kd videos, gags and anchors, each with a different SeriesVideoType.
     */
    private var mSeriesAdapter: PEDemandVideoInfoSeriesAdapter? = null
    private var mSeriesGagsAdapter: PEDemandVideoInfoSeriesVideoAdapter? = null
    private var mSeriesKdAdapter: PEDemandVideoInfoSeriesVideoAdapter? = null
    private var mSeriesAnchorAdapter: PEDemandVideoInfoSeriesVideoAdapter? = null
    private var mSeriesVideoAdapter: PEDemandVideoInfoSeriesVideoAdapter? = null
    private var mSeriesKdTabAdapter: PEDemandVideoInfoGagsTabAdapter? = null
    /**
     * Outer receiver of forwarded events; every call goes through ?. so events before setListener
     * are dropped.
     */
    private var mListener: SeriesVideoListLister? = null

    // 当前播放的系列位置
    private var mCurrentPlaySeriesIndex = -1
    // 当前播放的系列kd tab 位置
    private var mCurrentPlayKdTabIndex = -1
    // 当前播放的视频位置
    private var mCurrentPlaySeriesVideoIndex = -1
    // 当前播放的花絮位置
    private var mCurrentPlayGagsVideoIndex = -1
    // 当前播放的kd位置
    private var mCurrentPlayKdVideoIndex = -1
    // 当前选中的系列位置
    private var mCurrentSelectSeriesIndex = 0
    //当前选中的kd tab位置
    private var mCurrentSelectKdTabIndex = 0

    /**
     * Taken from chaseUpdateId in setAllData; while it is null the subscribe button is hidden and
     * a click sends nothing.
     */
    private var mSubscribeSeriesId:String? = null

    /**
     * Holds the last value passed to setSubscribe. A button click sends its negation but does not
     * flip it; it changes only when setData later arrives with SERIES_SUBSCRIBE.
     */
    private var mIsSubscribe = false

    // 全部系列数据
    private var mContentList:List<PESeriesInfoEntity>? = null

    /**
     * Latest kd data given to setKdList, possibly null; kd tab clicks and the PLAY_DATA comparison
     * in setData read it.
     */
    private var mKdInfo: PEOperationInfoGagsInfoEntity? = null

    /**
     * Becomes true on the first ALL refresh and is never reset in this class, so partial refreshes
     * call setAllData only until then.
     */
    private var hasSetAll = false

    /**
     * Sits between the adapters and mListener: it drops repeated clicks, keeps the select/play
     * fields in step, redraws lists and then forwards.
     */
    private val mProxyListener = object : SeriesVideoListLister {
        // Ad closes never reach this method; the ad views in initView call mListener directly.
        override fun onAdClose(position: Int) {

        }
        override fun onSeriesClick(entity: PESeriesInfoEntity, position: Int) {
            PELogUtils.d(
                "YZJLOG",
                "PEDemandSeriesVideoListView onSeriesClick position=$position mCurrentSelectSeriesIndex=$mCurrentSelectSeriesIndex  mCurrentPlaySeriesIndex=${mCurrentPlaySeriesIndex}  mCurrentPlaySeriesVideoIndex=${mCurrentPlaySeriesVideoIndex} "
            )
            // Re-clicking the selected series does nothing and is not forwarded. An empty list or
            // an out-of-range position is also ignored, and the selection stays as it was.
            if (mCurrentSelectSeriesIndex != position) {
                if (PECommonUtils.isListNotEmpty(mContentList) && position < mContentList!!.size) {
                    mCurrentSelectSeriesIndex = position
                    scrollToPosition(mSeriesListView, position)
                    // Only the episode list and title change here, so gags and anchors stay those
                    // of the playing series. Example: selected 0, playing series 1 at episode 4.
                    // Clicking series 1 redraws with episode 4 marked; clicking series 2 redraws
                    // with -1, so no episode is marked.
                    doSetSeriesVideoList(
                        position,
                        if (mCurrentSelectSeriesIndex == mCurrentPlaySeriesIndex)
                            mCurrentPlaySeriesVideoIndex else -1
                    )
                    mListener?.onSeriesClick(entity, position)
                }
            }
        }

        override fun onVideoClick(
            entity: PESeriesGagsVideoInfoEntity,
            seriesIndex: Int,
            videoIndex: Int
        ) {
            PELogUtils.d(
                "YZJLOG",
                "PEDemandSeriesVideoListView onVideoClick seriesIndex=$seriesIndex videoIndex=$videoIndex mCurrentPlaySeriesVideoIndex=$mCurrentPlaySeriesVideoIndex  mCurrentPlaySeriesIndex=$mCurrentPlaySeriesIndex  mCurrentSelectSeriesIndex=$mCurrentSelectSeriesIndex "
            )
            // Fires for a new episode index, or for the same index in a different series. Example:
            // playing series 0 episode 2, selected series 1; clicking episode 2 passes because 1
            // != 0.
            if (mCurrentPlaySeriesVideoIndex != videoIndex || mCurrentSelectSeriesIndex != mCurrentPlaySeriesIndex) {
                mCurrentPlaySeriesVideoIndex = videoIndex
                scrollToPosition(mVideoListView, videoIndex)
                // Gags and anchors belong to the playing series, so they are reloaded only when
                // playback moves to the selected series from a different one.
                if (mCurrentPlaySeriesIndex != mCurrentSelectSeriesIndex) {
                    doSetGagsAndAnchor(mCurrentSelectSeriesIndex)
                    mCurrentPlaySeriesIndex = mCurrentSelectSeriesIndex
                }
                // clearKdPlaying and clearGagsPlaying leave the series fields untouched, so the
                // values just set survive.
                clearKdPlaying()
                clearGagsPlaying()
                // mCurrentPlaySeriesIndex now equals the selected series, so the listener gets the
                // series that was on screen.
                mListener?.onVideoClick(entity, mCurrentPlaySeriesIndex, videoIndex)
            }
        }

        override fun onKdClick(
            entity: PESeriesGagsVideoInfoEntity,
            kdTabIndex: Int,
            videoIndex: Int
        ) {
            PELogUtils.d(
                "YZJLOG",
                "PEDemandSeriesVideoListView onKdClick kdTabIndex=$kdTabIndex videoIndex=$videoIndex mCurrentPlayKdVideoIndex=$mCurrentPlayKdVideoIndex mCurrentSelectKdTabIndex=$mCurrentSelectKdTabIndex mCurrentPlayKdTabIndex=$mCurrentPlayKdTabIndex"
            )
            // Same rule as episodes: a new kd video index, or the same index under a different
            // selected tab.
            if (mCurrentPlayKdVideoIndex != videoIndex || mCurrentSelectKdTabIndex != mCurrentPlayKdTabIndex) {
                mCurrentPlayKdVideoIndex = videoIndex
                mCurrentPlayKdTabIndex = mCurrentSelectKdTabIndex
                scrollToPosition(mKdVideoListView, videoIndex)
                // clearVideoPlaying also sets mCurrentPlaySeriesIndex to -1. A later episode click
                // in the selected series therefore counts as a series change, and it reloads gags
                // and anchors.
                clearVideoPlaying()
                clearGagsPlaying()
                mListener?.onKdClick(entity, mCurrentPlayKdTabIndex, videoIndex)
            }
        }

        override fun onGagsClick(entity: PESeriesGagsVideoInfoEntity, position: Int) {
            PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView onGagsClick position=$position")
            // Compared by position only; the gags list always shows the playing series' gags, so
            // no series part is needed.
            if (mCurrentPlayGagsVideoIndex != position) {
                mCurrentPlayGagsVideoIndex = position
                scrollToPosition(mGagsListView, position)
                clearVideoPlaying()
                clearKdPlaying()
                mListener?.onGagsClick(entity, position)
            }
        }

        // Anchor clicks keep no playing index and clear no other list's mark; every click is
        // forwarded, repeats included.
        override fun onAnchorClick(entity: PESeriesGagsVideoInfoEntity, position: Int) {
            PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView onAnchorClick position=$position")
            scrollToPosition(mAnchorListView, position)
            mListener?.onAnchorClick(entity, position)
        }

        override fun onKdTabClick(entity: PEOperationInfoGagsTabEntity, position: Int) {
            PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView onKdTabClick position=$position mCurrentSelectKdTabIndex=${mCurrentSelectKdTabIndex}")
            // Ignored for the current tab, when no kd data is loaded, or for a position beyond
            // gagsList.
            if (mCurrentSelectKdTabIndex != position && mKdInfo != null) {
                if (PECommonUtils.isListNotEmpty(mKdInfo?.gagsList)
                    && position < (mKdInfo?.gagsList?.size?:0)
                ) {
                    mCurrentSelectKdTabIndex = position
                    scrollToPosition(mKdTabListView, position)
                    // The kd video list keeps its playing mark only when returning to the tab that
                    // holds the playing kd video; any other tab gets -1.
                    doSetKdVideoList(
                        position,
                        if (mCurrentSelectKdTabIndex == mCurrentPlayKdTabIndex) mCurrentPlayKdVideoIndex else -1
                    )
                    mListener?.onKdTabClick(entity, position)
                }
            }
        }

        // This handler and the next two only log; none of them calls mListener.
        override fun onKdMoreClick(position: Int) {
            PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView onKdMoreClick position=$position")
        }

        override fun onGagsMoreClick(position: Int) {
            PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView onGagsMoreClick position=$position")
        }

        override fun onAnchorMoreClick(position: Int) {
            PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView onAnchorMoreClick position=$position")
        }

        // The subscribe button in initView calls mListener directly, so nothing reaches this
        // method from there.
        override fun onSubScribeClick(seriesId:String,isSubscribe: Boolean) {
            PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView onSubScribeClick")
        }
    }

    /**
     * Redraws the title and the episodes of one series without changing the select/play fields. It
     * does nothing for a bad index or an empty list, and a series whose list is null changes only
     * the title.
     */
    private fun doSetSeriesVideoList(seriesIndex: Int, videoPlayIndex: Int) {
        if (PECommonUtils.isListNotEmpty(mContentList) && seriesIndex >= 0 && seriesIndex < mContentList!!.size) {
            val series = mContentList!![seriesIndex]
            if (series != null) {
                setTitle(series)
                series.list?.let {
                    setVideoList(it,videoPlayIndex)
                }
            }
        }
    }

    /**
     * Redraws only the kd video list for one tab from mKdInfo; the tab list and the kd index
     * fields are left as they are.
     */
    private fun doSetKdVideoList(kdTabIndex: Int, kdVideoPlayIndex:Int) {
        if (PECommonUtils.isListNotEmpty(mKdInfo?.gagsList) && kdTabIndex >= 0 && kdTabIndex < (mKdInfo?.gagsList?.size?:0)) {
            val kdTab = mKdInfo?.gagsList?.get(kdTabIndex)
            if (kdTab != null) {
                kdTab.list?.let {
                    setKdVideoList(it,kdVideoPlayIndex)
                }
            }
        }
    }

    /**
     * Gags get -1, so no gag is marked as playing after a series change; anchors never carry a
     * playing index.
     */
    private fun doSetGagsAndAnchor(index:Int) {
        if (PECommonUtils.isListNotEmpty(mContentList) && index >= 0 && index < mContentList!!.size) {
            val series = mContentList!![index]
            if (series != null) {
                setGagsList(series?.seriesGagsInfo, -1)
                setAnchorList(series?.seriesPlayInfo)
            }
        }
    }

    /**
     * Clears the series index as well as the episode index, which makes the next episode click
     * take the series-change path.
     */
    private fun clearVideoPlaying() {
        mCurrentPlaySeriesIndex = -1
        mCurrentPlaySeriesVideoIndex = -1
        mSeriesVideoAdapter?.clearCurrentPlaying()
    }

    private fun clearGagsPlaying() {
        mCurrentPlayGagsVideoIndex = -1
        mSeriesGagsAdapter?.clearCurrentPlaying()
    }

    private fun clearKdPlaying() {
        mCurrentPlayKdVideoIndex = -1
        mSeriesKdAdapter?.clearCurrentPlaying()
    }

    /**
     * mProxyListener is declared above this block, and Kotlin runs initializers in source order,
     * so the adapters built in initView get an initialized listener.
     */
    init {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.pe_demand_series_video_list, this, true)
        mTitle = findViewById(R.id.tv_s_title)
        mSubTitle = findViewById(R.id.tv_s_sub_title)
        mSubscribeButton = findViewById(R.id.btn)
        // Stays hidden until setAllData finds a series that is not finished and has a
        // chaseUpdateId.
        mSubscribeButton.setVisibility(View.GONE)
        // Sends the requested new state; the label changes only when setSubscribe is called later.
        mSubscribeButton.setOnClickListener {
            mSubscribeSeriesId?.let {
                mListener?.onSubScribeClick(it,!mIsSubscribe)
            }
        }
        mAdView1 = findViewById(R.id.ad_view_1)
        mAdView1.setTypeName("ad_view_1")
        // This view does not hide the slot here. setAdList reads the seriesAdNClose flags the next
        // time ads are refreshed.
        mAdView1.setOnAdListener {
            mListener?.onAdClose(1)
        }
        mAdView2 = findViewById(R.id.ad_view_2)
        mAdView2.setTypeName("ad_view_2")
        mAdView2.setOnAdListener {
            mListener?.onAdClose(2)
        }
        mAdView3 = findViewById(R.id.ad_view_3)
        mAdView3.setTypeName("ad_view_3")
        mAdView3.setOnAdListener {
            mListener?.onAdClose(3)
        }
        mAdView4 = findViewById(R.id.ad_view_4)
        mAdView4.setTypeName("ad_view_4")
        mAdView4.setOnAdListener {
            mListener?.onAdClose(4)
        }
        mAdView5 = findViewById(R.id.ad_view_5)
        mAdView5.setTypeName("ad_view_5")
        mAdView5.setOnAdListener {
            mListener?.onAdClose(5)
        }

        // The two decorations differ only in the last argument, 6dp against 0. Content lists
        // (episodes, kd videos, gags, anchors) use this one; the series and kd tab lists use
        // itemDecoration1.
        val itemDecoration = PEItemDecoration(
            PEScreenUtils.dip2px(context, 10), 0,
            PEScreenUtils.dip2px(context, 10), 0,
            PEScreenUtils.dip2px(context, 6)
        )
            .setOrientation(LinearLayout.HORIZONTAL)

        val itemDecoration1 = PEItemDecoration(
            PEScreenUtils.dip2px(context, 10), 0,
            PEScreenUtils.dip2px(context, 10), 0,
            0
        )
            .setOrientation(LinearLayout.HORIZONTAL)

        //系列
        mSeriesListView = findViewById(R.id.rv_series)
        // Each list must use CenterLayoutManager, because scrollToPosition casts every layout
        // manager to that type.
        var gridLayoutManager: CenterLayoutManager = CenterLayoutManager(context)
        gridLayoutManager.setOrientation(LinearLayout.HORIZONTAL)
        mSeriesListView.setLayoutManager(gridLayoutManager)
        mSeriesListView.addItemDecoration(itemDecoration1)
        mSeriesAdapter = PEDemandVideoInfoSeriesAdapter(context, mProxyListener)
        mSeriesListView.setAdapter(mSeriesAdapter)
        //集
        mVideoListView = findViewById(R.id.rv_video)
        val gridLayoutManager2 = CenterLayoutManager(context)
        gridLayoutManager2.setOrientation(LinearLayout.HORIZONTAL)
        mVideoListView.setLayoutManager(gridLayoutManager2)
        mVideoListView.addItemDecoration(itemDecoration)
        // The SeriesVideoType given to each adapter is the only thing that tells the four video
        // lists apart at construction.
        mSeriesVideoAdapter = PEDemandVideoInfoSeriesVideoAdapter(
            context,
            mProxyListener,
            PERecommendBaseItemView.SeriesVideoType.TYPE_VIDEO
        )
        mVideoListView.setAdapter(mSeriesVideoAdapter)

        //kd
        mKdTabListView = findViewById(R.id.rv_kd_tabs)
        val gridLayoutManager3 = CenterLayoutManager(context)
        gridLayoutManager3.setOrientation(LinearLayout.HORIZONTAL)
        mKdTabListView.setLayoutManager(gridLayoutManager3)
        mKdTabListView.addItemDecoration(itemDecoration1)
        mSeriesKdTabAdapter =  PEDemandVideoInfoGagsTabAdapter(context, mProxyListener)
        mKdTabListView.setAdapter(mSeriesKdTabAdapter)

        mKdVideoListView = findViewById(R.id.rv_kd_videos)
        val gridLayoutManager4 = CenterLayoutManager(context)
        gridLayoutManager4.setOrientation(LinearLayout.HORIZONTAL)
        mKdVideoListView.setLayoutManager(gridLayoutManager4)
        mKdVideoListView.addItemDecoration(itemDecoration)
        mSeriesKdAdapter = PEDemandVideoInfoSeriesVideoAdapter(
            context,
            mProxyListener,
            PERecommendBaseItemView.SeriesVideoType.TYPE_KD
        )
        mKdVideoListView.setAdapter(mSeriesKdAdapter)


        //花絮
        mGagsListView = findViewById(R.id.rv_gags)
        val gridLayoutManager5 = CenterLayoutManager(context)
        gridLayoutManager5.setOrientation(LinearLayout.HORIZONTAL)
        mGagsListView.setLayoutManager(gridLayoutManager5)
        mGagsListView.addItemDecoration(itemDecoration)
        mSeriesGagsAdapter = PEDemandVideoInfoSeriesVideoAdapter(
            context,
            mProxyListener,
            PERecommendBaseItemView.SeriesVideoType.TYPE_GAGS
        )
        mGagsListView.setAdapter(mSeriesGagsAdapter)

        //主播
        mAnchorListView = findViewById(R.id.rv_anchor)
        val gridLayoutManager6 = CenterLayoutManager(context)
        gridLayoutManager6.setOrientation(LinearLayout.HORIZONTAL)
        mAnchorListView.setLayoutManager(gridLayoutManager6)
        mAnchorListView.addItemDecoration(itemDecoration)
        mSeriesAnchorAdapter = PEDemandVideoInfoSeriesVideoAdapter(
            context,
            mProxyListener,
            PERecommendBaseItemView.SeriesVideoType.TYPE_ANCHOR,
            null,
            0,
            false
        )
        mAnchorListView.setAdapter(mSeriesAnchorAdapter)

        // These titles are toggled in setKdList, setGagsList and setAnchorList, each together with
        // its list.
        mKdTitleView = findViewById(R.id.title_kd)
        mGagsTitleView = findViewById(R.id.title_gags)
        mAnchorTitleView = findViewById(R.id.title_anchor)
    }

    /**
     * Entry point for every refresh. The entity's refreshVideoListType picks what is redrawn, and
     * isRefreshAd adds an ad pass first.
     */
    fun setData(entryEntity: PEDemandVideoInfoEntryEntity) {
        val refreshType = entryEntity.refreshVideoListType
        val isRefreshAd = entryEntity.isRefreshAd
        val curPlayData = entryEntity.curPlayData
        PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView setData refreshType=$refreshType isRefreshAd=$isRefreshAd curPlayData=$curPlayData")
        if (isRefreshAd) {
            setAdList(entryEntity)
            // Clearing the flag on the shared entity means a later setData with the same object
            // does not redraw the ads again.
            entryEntity.isRefreshAd = false
            // After an ad-only update the method stops once the series data exists, unless the
            // type is SERIES_KD or PLAY_DATA. Example: isRefreshAd with SERIES_SUBSCRIBE and a
            // list already set returns here. In that case refreshVideoListType is not reset to
            // ALL.
            if (mContentList != null && refreshType != PEDemandVideoListRefreshType.SERIES_KD && refreshType != PEDemandVideoListRefreshType.PLAY_DATA) {
                return
            }
        }

        when (refreshType) {
            PEDemandVideoListRefreshType.ALL -> {
                // Set before setAllData, so a later partial refresh skips the rebuild.
                hasSetAll = true
                setAllData(entryEntity)
            }
            PEDemandVideoListRefreshType.SERIES_KD -> {
                // A partial refresh arriving before any full one first builds everything from the
                // same entity.
                checkHasSetAllData(entryEntity)
                // New kd data starts on the first tab with no kd video marked.
                mCurrentSelectKdTabIndex = 0
                setKdList(
                    entryEntity.gagsInfo,
                    0,
                    -1
                )
                val curPlayDataT = entryEntity.curPlayData
                if (curPlayDataT != null) {
                    PELogUtils.d(
                        "YZJLOG",
                        "PEDemandSeriesVideoListView setData udpate SERIES_KD curPlayData changed"
                    )
                    // Playback marks are applied after the kd lists are rebuilt, so a kd play
                    // position can land on the fresh lists.
                    refreshPlayData(curPlayDataT)
                }
            }
            PEDemandVideoListRefreshType.SERIES_SUBSCRIBE -> {
                checkHasSetAllData(entryEntity)
                // Only the label changes; the button's visibility is decided in setAllData.
                setSubscribe(entryEntity.isSubscribe)
            }

            PEDemandVideoListRefreshType.PLAY_DATA -> {
                checkHasSetAllData(entryEntity)
                // Compared with != (equals), so kd data that is equal to the current one keeps the
                // selected tab and playing marks.
                if (entryEntity?.gagsInfo != null && entryEntity?.gagsInfo != mKdInfo) {
                    PELogUtils.d(
                        "YZJLOG",
                        "PEDemandSeriesVideoListView setData udpate PLAY_DATA kd changed"
                    )
                    mCurrentSelectKdTabIndex = 0
                    setKdList(
                        entryEntity.gagsInfo,
                        0,
                        -1
                    )
                }
                val curPlayDataT = entryEntity.curPlayData
                if (curPlayDataT != null) {
                    refreshPlayData(curPlayDataT)
                }
            }

            else -> {

            }
        }
        // Resetting to ALL makes the next setData with this entity a full rebuild unless the
        // caller sets another type.
        entryEntity.refreshVideoListType = PEDemandVideoListRefreshType.ALL
    }

    private fun checkHasSetAllData(entryEntity: PEDemandVideoInfoEntryEntity) {
        if (!hasSetAll) {
            setAllData(entryEntity)
        }
    }

    /**
     * The two literals are the subscribed and unsubscribed labels; mIsSubscribe decides what the
     * next click requests.
     */
    private fun setSubscribe(isSubscribe:Boolean) {
        mIsSubscribe = isSubscribe
        if(isSubscribe) {
            mSubscribeButton.setText("已追更")
        } else {
            mSubscribeButton.setText("追更")
        }
    }

    /**
     * Moves every playing mark to the position in curPlayData: all three kinds are cleared first,
     * then only the list named by type is marked.
     */
    private fun refreshPlayData(curPlayData: PEDemandCurPlayData) {
        val type = curPlayData.type
        val categoryIndex = curPlayData.categoryIndex
        val playingIndex = curPlayData.playingIndex
        // 清除所有播放
        clearVideoPlaying()
        clearKdPlaying()
        clearGagsPlaying()
        when (type) {
            PEDemandPlayType.SERIES_VIDEO -> {
                // A different series redraws its episodes with playingIndex marked. The selected
                // series only moves the mark, which also records mCurrentPlaySeriesVideoIndex.
                if (mCurrentSelectSeriesIndex != categoryIndex) {
                    // 刷新选中
                    doSetSeriesVideoList(categoryIndex,playingIndex)
                } else {
                    // 设置播放集
                    setPlayingSeriesVideo(playingIndex)
                }
                // Gags and anchors are reloaded for categoryIndex even when the series did not
                // change.
                doSetGagsAndAnchor(categoryIndex)
                // 设置系列播放
                setPlayingSeries(categoryIndex)
            }
            // categoryIndex is the kd tab here. Episodes, gags and anchors keep their lists, with
            // their marks cleared above.
            PEDemandPlayType.SERIES_KD -> {
                // 如果选中kd，将播放kd设置为选中kd，切换kd
                if (mCurrentSelectKdTabIndex != categoryIndex) {
                    // 刷新选中
                    doSetKdVideoList(categoryIndex,playingIndex)
                } else {
                    // 设置播放kd视频
                    setPlayingKdVideo(playingIndex)
                }
                // Sets both the selected and the playing kd tab, so later tab clicks compare
                // against this tab.
                setPlayingKdTab(categoryIndex)
            }
            // Only the mark moves; categoryIndex is not read here and the gags list is not
            // reloaded.
            PEDemandPlayType.SERIES_GAGS -> {
                // 设置花絮播放
                setPlayingGagsVideo(playingIndex)
            }
            else -> {

            }
        }
    }

    /**
     * Full rebuild: subscribe button, select/play fields from curPlayData, then series, episodes,
     * kd, gags and anchors from the entity.
     */
    private fun setAllData(entryEntity: PEDemandVideoInfoEntryEntity) {
        // The button shows only when isEnd is not the string "1" and chaseUpdateId is present; the
        // id is kept as a string for the click.
        if (entryEntity?.listDetail?.retData?.isEnd != "1" && entryEntity?.listDetail?.retData?.chaseUpdateId != null) {
            mSubscribeSeriesId = entryEntity?.listDetail?.retData?.chaseUpdateId?.toString()
            mSubscribeButton.setVisibility(View.VISIBLE)
        }else {
            mSubscribeSeriesId = null
            mSubscribeButton.setVisibility(View.GONE)
        }
        // Without curPlayData the first series is selected and earlier play fields keep their
        // values.
        var freshSeriesIndex = 0
        var freshSeriesVideoIndex = 0
        // 获取当前播放集的categoryIndex
        if (entryEntity?.curPlayData != null) {
            PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView setAllData curPlayData=${entryEntity!!.curPlayData}")
            when(entryEntity!!.curPlayData!!.type) {
                PEDemandPlayType.SERIES_VIDEO -> {
                    freshSeriesIndex = entryEntity?.curPlayData!!.categoryIndex
                    freshSeriesVideoIndex = entryEntity?.curPlayData!!.playingIndex
                    mCurrentPlaySeriesIndex = freshSeriesIndex
                    mCurrentSelectSeriesIndex = freshSeriesIndex
                    mCurrentPlaySeriesVideoIndex = freshSeriesVideoIndex
                }
                // For kd playback the series position comes from
                // SeriesCategoryIndex/SeriesVideoIndex, while categoryIndex/playingIndex describe
                // the kd tab and video. mCurrentPlaySeriesIndex is not set.
                PEDemandPlayType.SERIES_KD -> {
                    freshSeriesIndex = entryEntity?.curPlayData!!.SeriesCategoryIndex
                    freshSeriesVideoIndex = entryEntity?.curPlayData!!.SeriesVideoIndex
                    mCurrentSelectSeriesIndex = freshSeriesIndex
                    val currentKdTabIndex = entryEntity?.curPlayData!!.categoryIndex
                    val currentKdPlayIndex = entryEntity?.curPlayData!!.playingIndex
                    mCurrentSelectKdTabIndex = currentKdTabIndex
                    mCurrentPlayKdTabIndex = currentKdTabIndex
                    mCurrentPlayKdVideoIndex = currentKdPlayIndex

                }
                // For gags playback categoryIndex is the series and the kd tab falls back to the
                // first.
                PEDemandPlayType.SERIES_GAGS -> {
                    freshSeriesIndex = entryEntity?.curPlayData!!.categoryIndex
                    freshSeriesVideoIndex = entryEntity?.curPlayData!!.SeriesVideoIndex
                    mCurrentSelectSeriesIndex = freshSeriesIndex
                    mCurrentSelectKdTabIndex = 0
                    mCurrentPlayGagsVideoIndex = entryEntity?.curPlayData!!.playingIndex
                }
                else -> {

                }
            }
        }
        //设置系列列表
        if (entryEntity?.listDetail?.retData?.contentList != null && !entryEntity?.listDetail?.retData?.contentList.isNullOrEmpty()) {
            mContentList = entryEntity?.listDetail?.retData?.contentList
            var freshIndex = freshSeriesIndex
            // Out-of-range positions fall back to the first series. Example: 3 series and
            // categoryIndex 5 give freshIndex 0.
            if (freshIndex < 0 || freshIndex >= mContentList!!.size) {
                freshIndex = 0
            }
            mCurrentSelectSeriesIndex = freshIndex
            val currentIndexSeries = mContentList!![freshIndex]
            setTitle(currentIndexSeries)
            setSeriesList(
                mContentList!!,
                freshIndex
            )
            currentIndexSeries.list?.let {
                // mCurrentPlaySeriesVideoIndex is set above only for SERIES_VIDEO; for other types
                // it keeps its earlier value, -1 at first.
                setVideoList(it,mCurrentPlaySeriesVideoIndex)
                // For kd or gags playback the episode list still scrolls to the episode in
                // curPlayData. Example: SeriesVideoIndex 7 scrolls to 7 even though 7 is not
                // marked. Index 0 needs no scroll.
                if (entryEntity.curPlayData != null && (entryEntity.curPlayData!!.type == PEDemandPlayType.SERIES_KD  || entryEntity.curPlayData!!.type == PEDemandPlayType.SERIES_GAGS) && freshSeriesVideoIndex > 0) {
                    scrollToPosition(mVideoListView, freshSeriesVideoIndex, false)
                }
            }
            // 初始化kd
            setKdList(
                entryEntity?.gagsInfo,
                mCurrentSelectKdTabIndex,
                mCurrentPlayKdVideoIndex
            )
            // 初始化系列花絮
            setGagsList(currentIndexSeries.seriesGagsInfo,-1)
            // 初始化主播
            setAnchorList(currentIndexSeries.seriesPlayInfo)
        }
    }

    /**
     * This method and the four setPlaying methods below ignore negative indices. Otherwise they
     * record the index, pass it to the adapter and scroll smoothly.
     */
    private fun setPlayingSeries(index:Int) {
        if (index >= 0) {
            mCurrentPlaySeriesIndex = index
            mCurrentSelectSeriesIndex = index
            mSeriesAdapter?.setCurPlayingIndex(index)
            scrollToPosition(mSeriesListView, index)
        }
    }

    private fun setPlayingSeriesVideo(index:Int) {
        if (index >= 0) {
            mCurrentPlaySeriesVideoIndex = index
            mSeriesVideoAdapter?.setCurPlayingIndex(index)
            scrollToPosition(mVideoListView, index)
        }
    }

    private fun setPlayingKdTab(index:Int) {
        if (index >= 0) {
            mCurrentPlayKdTabIndex = index
            mCurrentSelectKdTabIndex = index
            mSeriesKdTabAdapter?.setCurPlayingIndex(index)
            scrollToPosition(mKdTabListView, index)
        }
    }

    private fun setPlayingKdVideo(index:Int) {
        if (index >= 0) {
            mCurrentPlayKdVideoIndex = index
            mSeriesKdAdapter?.setCurPlayingIndex(index)
            scrollToPosition(mKdVideoListView, index)
        }
    }

    private fun setPlayingGagsVideo(index:Int) {
        if (index >= 0) {
            mCurrentPlayGagsVideoIndex = index
            mSeriesGagsAdapter?.setCurPlayingIndex(index)
            scrollToPosition(mGagsListView, index)
        }
    }

    /**
     * Title and subtitle always follow the series whose episodes are shown, which may differ from
     * the playing series.
     */
    private fun setTitle(seriesInfo: PESeriesInfoEntity) {
        PELogUtils.d("YZJLOG", "PEDemandSeriesVideoListView setTitle seriesTitle=${seriesInfo.title} subTitle=${seriesInfo.subTitle}")
        mTitle.setText(seriesInfo.title)
        mSubTitle.setText(seriesInfo.subTitle)
    }

    /**
     * The series row is hidden when there is at most one series, but its adapter still receives
     * the list.
     */
    private fun setSeriesList(
        list: List<PESeriesInfoEntity>,
        seriesIndex: Int
    ) {
        mCurrentSelectSeriesIndex = seriesIndex
        mSeriesAdapter?.setData(list, seriesIndex)
        scrollToPosition(mSeriesListView, seriesIndex, false)
        if (list.size <= 1) {
            mSeriesListView.setVisibility(GONE)
        } else {
            mSeriesListView.setVisibility(VISIBLE)
        }
    }

    /**
     * Scrolls without animation; -1 marks nothing and skips the scroll.
     */
    private fun setVideoList(list: List<PESeriesGagsVideoInfoEntity>,videoIndex: Int) {
        mSeriesVideoAdapter?.setData(list,videoIndex)
        scrollToPosition(mVideoListView, videoIndex, false)
    }

    /**
     * Stores kdInfo even when null or empty, so later kd tab clicks are ignored until new data
     * arrives.
     */
    private fun setKdList(kdInfo: PEOperationInfoGagsInfoEntity?, kdTabIndex: Int, kdPlayingVideoIndex:Int) {
        mKdInfo = kdInfo
        if (kdInfo != null && !PECommonUtils.isListEmpty(kdInfo.gagsList)) {
            mKdTitleView.setVisibility(VISIBLE)
            mKdTitleView.setTitleText(kdInfo?.moduleName?:"")
            mKdTabListView.setVisibility(VISIBLE)
            kdInfo.gagsList?.let { gagsList ->
                mSeriesKdTabAdapter?.setData(gagsList,kdTabIndex)
                scrollToPosition(mKdTabListView, kdTabIndex, false)
                // With one tab the tab row is hidden; its kd videos stay visible.
                if (gagsList.size <= 1) {
                    mKdTabListView.setVisibility(GONE)
                } else {
                    mKdTabListView.setVisibility(VISIBLE)
                }
            }
            mKdVideoListView.setVisibility(VISIBLE)
            // For an out-of-range tab the kd video list is shown but keeps whatever data it had.
            if ((kdInfo?.gagsList?.size?:0) >  0 && kdTabIndex >= 0 && kdTabIndex < (kdInfo?.gagsList?.size?:0)) {
                val kdTab = kdInfo?.gagsList?.get(kdTabIndex)
                if (kdTab != null) {
                    kdTab.list?.let {
                        setKdVideoList(it,kdPlayingVideoIndex)
                    }
                }
            }

        } else {
            // 隐藏kd和tab
            mKdTitleView.setVisibility(GONE)
            mKdTabListView.setVisibility(GONE)
            mKdVideoListView.setVisibility(GONE)
        }
    }

    private fun setKdVideoList(videoList: List<PESeriesGagsVideoInfoEntity>, videoIndex: Int) {
        mSeriesKdAdapter?.setData(videoList,videoIndex)
        scrollToPosition(mKdVideoListView, videoIndex, false)
    }

    /**
     * Hides title and list when info is null or its list is empty; otherwise shows both and marks
     * videoIndex.
     */
    private fun setGagsList(info: PESeriesGagsInfoEntity?, videoIndex: Int) {
        if (info != null && !PECommonUtils.isListEmpty(info.list)) {
            mGagsTitleView.setVisibility(VISIBLE)
            mGagsListView.setVisibility(VISIBLE)
            mGagsTitleView.setTitleText(info?.title?:"")
            info.list?.let {
                mSeriesGagsAdapter?.setData(it, videoIndex)
                scrollToPosition(mGagsListView, videoIndex, false)
            }
        } else {
            // 隐藏花絮
            mGagsTitleView.setVisibility(GONE)
            mGagsListView.setVisibility(GONE)
        }
    }

    /**
     * Anchors are always given -1 and never scrolled here; only clicks scroll this list.
     */
    private fun setAnchorList(info: PESeriesGagsInfoEntity?) {
        if (info != null && !PECommonUtils.isListEmpty(info.list)) {
            mAnchorTitleView.setVisibility(VISIBLE)
            mAnchorListView.setVisibility(VISIBLE)
            mAnchorTitleView.setTitleText(info?.title?:"")
            info.list?.let {
                mSeriesAnchorAdapter?.setData(it, -1)
            }
        } else {
            // 隐藏主播
            mAnchorTitleView.setVisibility(GONE)
            mAnchorListView.setVisibility(GONE)
        }
    }

    /**
     * Every slot is hidden first, so an ad missing from adList, or one closed by the user, stays
     * hidden.
     */
    private fun setAdList(entryEntity: PEDemandVideoInfoEntryEntity) {
        val adList = entryEntity.adBeanList
        mAdView1.setVisibility(GONE)
        mAdView2.setVisibility(GONE)
        mAdView3.setVisibility(GONE)
        mAdView4.setVisibility(GONE)
        mAdView5.setVisibility(GONE)
        if (adList.size > 0) {
            for (entity in adList) {
                // Each ad goes to the slot equal to its frame unless that slot's close flag is
                // set; frames outside 1..5 are skipped. When two ads share a frame, the later
                // one's setData call is the last made.
                if (entity.frame == 1 && !entryEntity.seriesAd1Close) {
                    mAdView1.setVisibility(VISIBLE)
                    mAdView1.setData(entity)
                } else if (entity.frame == 2 && !entryEntity.seriesAd2Close) {
                    mAdView2.setVisibility(VISIBLE)
                    mAdView2.setData(entity)
                } else if (entity.frame == 3 && !entryEntity.seriesAd3Close) {
                    mAdView3.setVisibility(VISIBLE)
                    mAdView3.setData(entity)
                } else if (entity.frame == 4 && !entryEntity.seriesAd4Close) {
                    mAdView4.setVisibility(VISIBLE)
                    mAdView4.setData(entity)
                } else if (entity.frame == 5 && !entryEntity.seriesAd5Close) {
                    mAdView5.setVisibility(VISIBLE)
                    mAdView5.setData(entity)
                }
            }
        }
    }

    /**
     * Negative indices are ignored, so -1 playing positions never scroll.
     */
    private fun scrollToPosition(
        listView: PERecyclerView,
        index: Int,
        smooth: Boolean = true
    ) {
        if (index >= 0) {
            // Posted so the scroll runs after pending layout, when the adapter's new data has been
            // laid out.
            post {
                // Smooth scrolling passes a fresh RecyclerView.State; otherwise the jump goes
                // through CenterLayoutManager.scrollToPositionCenter.
                if (smooth) {
                    (listView.getLayoutManager() as CenterLayoutManager).smoothScrollToPosition(
                        listView,
                        RecyclerView.State()
                        , index
                    )
                } else {
                    (listView.getLayoutManager() as CenterLayoutManager).scrollToPositionCenter(
                        index
                    )
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only one receives the forwarded events.
     */
    fun setListener(l: SeriesVideoListLister) {
        mListener = l
    }

    /**
     * Implemented both by mProxyListener, which the adapters call, and by the outer listener that
     * receives the forwarded events.
     */
    interface SeriesVideoListLister {
        fun onAdClose(position: Int)
        fun onSeriesClick(entity: PESeriesInfoEntity, position: Int)
        fun onVideoClick(
            entity: PESeriesGagsVideoInfoEntity,
            seriesIndex: Int,
            videoIndex: Int
        )

        fun onKdClick(
            entity: PESeriesGagsVideoInfoEntity,
            kdTabIndex: Int,
            videoIndex: Int
        )

        fun onGagsClick(entity: PESeriesGagsVideoInfoEntity, position: Int)
        fun onAnchorClick(entity: PESeriesGagsVideoInfoEntity, position: Int)
        fun onKdTabClick(entity: PEOperationInfoGagsTabEntity, position: Int)
        fun onKdMoreClick(position: Int)
        fun onGagsMoreClick(position: Int)
        fun onAnchorMoreClick(position: Int)
        fun onSubScribeClick(seriesId:String,isSubscribe:Boolean)
    }

}
