/*
 * Shows a scrollable list of video items that auto-plays one item at a time inside a single player
 * view shared with other fragments, and shows top and bottom ad banners around the list. Data
 * flows from lazyLoadData into the view model, back through videoListLiveData into the adapter,
 * and a delayed checkVideoPlayStatus then picks a visible item to play. Playback is two-step:
 * startPlay records the item and requests its detail, and the newsInfoDetailLiveData observer
 * calls playVideo only when the answer still matches the current item. The player's view_tag holds
 * the playing entity and view_tag_1 holds the owning fragment. mLastPlayerItem marks an item
 * showing a finished panel, and while it is set, auto-play stays off.
 */
package com.ixsatro.businessui.lib.pages.schedule.view

import android.content.res.Configuration
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.business.lib.match.entity.PEVideoListItemEntity
import com.ixsatro.business.lib.match.entity.PEVideoListVoEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.R
import com.ixsatro.businessui.lib.components.loadmore.PELoadMoreView
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo
import com.ixsatro.businessui.lib.components.player.listitem.ListItemPlayerView
import com.ixsatro.businessui.lib.databinding.PeFragmentVideoListBinding
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEVideoListAdapter
import com.ixsatro.businessui.lib.pages.schedule.constent.PEVideoListConfig
import com.ixsatro.businessui.lib.pages.schedule.model.PEScheduleFragmentVModel
import com.ixsatro.businessui.lib.pages.schedule.model.PEVideoListViewModel
import com.ixsatro.ui.base.PEBaseActivity
import com.ixsatro.ui.recyclerview.PELinearLayoutManager
import com.ixsatro.ui.recyclerview.ex.widget.DefaultItemDecoration
import com.ixsatro.ui.util.PEActivityUtils
import com.ixsatro.ui.util.PEScreenWatcher
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout
import com.ixsatro.ui.widget.PESwipeRefreshAdapter

import java.util.Objects

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频列表页面
 */

class PEVideoListFragment : PEBaseVideoListFragment<PeFragmentVideoListBinding, PEVideoListViewModel>() {
    /**
     * Found through PEScheduleFragment.findInstance in initParams; its menu ids decide whether a
     * refresh event applies to this list.
     */
    private var scheduleFragment: PEScheduleFragment? = null
    /**
     * Scoped to the schedule fragment rather than to this one, so the ad model it holds is shared
     * with that parent and its other children.
     */
    private var scheduleFragmentVModel: PEScheduleFragmentVModel? = null
    private var mLayoutManger: RecyclerView.LayoutManager? = null
    private var mSwipeRefreshAdapter: PESwipeRefreshAdapter? = null
    private var mVideoListAdapter: PEVideoListAdapter? = null
    private var mListDecoration: DefaultItemDecoration? = null
    /**
     * Last ad map read in handleAdData, keyed by slot: "0" is the top banner and "1" the bottom
     * one.
     */
    private var adBeanMap: Map<String, PESeriesPageAdBean.AdmBean>? = null
    /**
     * One stored Runnable so that onInvisible can cancel the same instance that the CONTENT branch
     * posted.
     */
    private val mCheckVideoPlayStatusDelayed = Runnable { checkVideoPlayStatus() }
    /**
     * True between onInvisible and onVisible; playVideo refuses to start the holder while it is
     * set, so late detail responses do not start video on a hidden page.
     */
    private var mIsPause = false
    /**
     * Adapter index of the item whose completion recommend panel is showing, or -1 when none is
     * shown. While it is 0 or more, checkVideoPlayStatus starts nothing. It is reset on movie
     * start, on player error, on invisibility, and when the item scrolls out of the playable
     * range.
     */
    private var mLastPlayerItem = -1


    /**
     * Must run before initView, because the view model's page type read here later chooses the
     * list config.
     */
    override fun initParams() {
        super.initParams()
        mViewModel.initParams(arguments)
        scheduleFragment = PEScheduleFragment.findInstance(this)
        scheduleFragment?.let {
            scheduleFragmentVModel = ViewModelProvider(it).get(PEScheduleFragmentVModel::class.java)
        }
        // For page type 4 the page context is taken from the hosting activity when one is found,
        // so reports carry the activity's page; otherwise the inherited context stays.
        if (mViewModel.videoListPageType == 4) {
            val activity = activity
            if (activity != null) {
                val pp = PEActivityUtils.findPageContext(activity)
                if (pp != null) {
                    mPageContext = pp
                }
            }

        }
    }

    /**
     * Ads are looked up by the parent menu id only; with an empty parent id, the banners keep
     * whatever they last showed.
     */
    private fun handleAdData(isSecondPage: Boolean) {
        if (!TextUtils.isEmpty(mViewModel.parentMenuId)) {
            val adBeans = scheduleFragmentVModel?.mScheduleAdModel?.getScheduleMenuAdBeans(mViewModel.parentMenuId)
            this.adBeanMap = adBeans
            setAdData(adBeans, isSecondPage)
        }
    }

    /**
     * An empty map hides both banners outright. A null map, or a missing key, passes null creative
     * to the slot's setData, and how that renders is left to the banner view. For example, a map
     * holding only "1" clears the top slot and fills the bottom one.
     */
    fun setAdData(adBeanMap: Map<String, PESeriesPageAdBean.AdmBean>?, isSecondPage: Boolean) {
        if (adBeanMap != null && adBeanMap.isEmpty()) {
            mBinding.cvBannerTop.visibility = View.GONE
            mBinding.cvBannerBottom.visibility = View.GONE
        }
        if (adBeanMap != null && adBeanMap.containsKey("0")) {
            val topBean = adBeanMap["0"]
            if (topBean?.creative != null) {
                mBinding.cvBannerTop.setData(1, topBean.creative)
                mBinding.cvBannerTop.setCardCornerRadius(0)
            } else {
                mBinding.cvBannerTop.setData(1, null)
            }
        } else {
            mBinding.cvBannerTop.setData(1, null)
        }
        if (adBeanMap != null && adBeanMap.containsKey("1")) {
            val bottomBean = adBeanMap["1"]
            if (bottomBean?.creative != null) {
                setBottomAdLp(isSecondPage)
                mBinding.cvBannerBottom.setData(2, bottomBean.creative)
                mBinding.cvBannerBottom.setAdLayoutParam(2, 86, 6.395349f)
                mBinding.cvBannerBottom.setCardCornerRadius(4)
                mBinding.cvBannerBottom.setCardPadding(20)
            } else {
                mBinding.cvBannerBottom.setData(2, null)
            }
        } else {
            mBinding.cvBannerBottom.setData(2, null)
        }
    }

    /**
     * When no layout params exist yet, this builds match-parent params 43dp high. It then sets the
     * bottom margin to 100dp on the first page and 25dp on the second. Params of any other type
     * are reassigned unchanged.
     */
    fun setBottomAdLp(isSecondPage: Boolean) {
        var lp = mBinding.cvBannerBottom.layoutParams
        if (lp == null) {
            lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PEScreenUtils.dip2px(context, 43))
        }
        if (lp is ConstraintLayout.LayoutParams) {
            if (!isSecondPage) {
                lp.bottomMargin = PEScreenUtils.dip2px(context, 100)
            } else {
                lp.bottomMargin = PEScreenUtils.dip2px(context, 25)
            }
        }
        mBinding.cvBannerBottom.layoutParams = lp
    }

    /**
     * EventBus registration is guarded because initView can run again for the same instance, and a
     * second register call would throw.
     */
    override fun initView() {
        super.initView()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initStateView(mBinding.cvStateView)
        // After a size change on video-list or tag pages, playback stops and padding and layout
        // manager are rebuilt, since the column count may change and the playing holder may be
        // rebound.
        mBinding.cvStateView.setOnScreenSizeChangedListener(object : PEScreenWatcher.OnScreenSizeChangedListener {
            override fun onScreenSizeChanged(isLanscape: Boolean, oldW: Int, oldH: Int, newW: Int, newH: Int) {
                if (isVideoListPage() || isTagVideoListPage()) {
                    stopPlay()
                    refreshDeviceFoldedSize()
                    PELogUtils.d("videoList", "setOnScreenSizeChangedListener 0 ")
                }
                PELogUtils.d("videoList", "setOnScreenSizeChangedListener 1 ")
            }

            override fun onLanscapeChanged(isLanscape: Boolean, configuration: Int, lastScreenHeight: Int, x: Int, y: Int, newConfig: Configuration) {

            }
        })
        PELogUtils.d("videoList", "initView mViewModel.videoListPageType=" + mViewModel.videoListPageType)
        // The config has to exist before initRefreshLayout and initRecyclerView, which both read
        // pull-to-refresh, load-more and play settings from it.
        mVideoListConfig = PEVideoListConfig.createConfig(mViewModel.videoListPageType)
        if (isTagVideoListPage()) {
            mListItemPlayerView?.setMute(false)
        }

        initRefreshLayout()
        initRecyclerView()
        if (isVideoListPage() || isTagVideoListPage()) {
            refreshDeviceFoldedSize()
        }
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is enabled only when the config supports it; the listener below is
        // attached under the same condition.
        mSwipeRefreshAdapter = PESwipeRefreshAdapter(mBinding.ssrlRefreshLayout, mVideoListConfig?.isSupportPullToRefresh() == true, false, com.ixsatro.ui.lib.R.color.pec010300, "")
        if (mVideoListConfig?.isSupportPullToRefresh() == true) {
            mSwipeRefreshAdapter?.setOnPullRefreshListener(object : PESuperSwipeRefreshLayout.OnPullRefreshListener {
                override fun onRefresh() {
                    //刷新
                    stopPlay()
                    lazyLoadData()
                }

                override fun onPullDistance(distance: Int) {
                }

                override fun onPullEnable(enable: Boolean) {
                }
            })

        }
    }

    /**
     * The layout manager is set first because the adapter and scroll logic cast it to
     * LinearLayoutManager to find positions.
     */
    private fun initRecyclerView() {
        setRecyclerViewLayoutManager()
        //上拉加载更多
        if (mVideoListConfig?.isSupportAutoLoadMore() == true) {
            val loadMoreView = PELoadMoreView(requireContext())
            mBinding.rvVideoList.addFooterView(loadMoreView)
            mBinding.rvVideoList.setLoadMoreView(loadMoreView)
            // Load-more requests go straight to the view model; the result comes back through the
            // same LiveData with isLoadMore true.
            mBinding.rvVideoList.setLoadMoreListener { mViewModel.reqVideoListMoreData() }
        } else {
            mBinding.rvVideoList.setAutoLoadMore(false)
        }
        mBinding.rvVideoList.setHasFixedSize(false)
        // The adapter receives the shared player view, so holders can attach it when they play,
        // and the item listener below for clicks and player callbacks.
        mVideoListAdapter = PEVideoListAdapter(mListItemPlayerView, mVideoListItemEventListener, mVideoListConfig)
        mBinding.rvVideoList.setAdapter(mVideoListAdapter)
        mBinding.rvVideoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers a play check, so no item starts while a fling is
                // still moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkVideoPlayStatus()
                    PELogUtils.d("videoList", "checkVideoPlayStatus onScrollStateChanged")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll handling runs only while this fragment owns the shared player, and only
                // for linear layouts, because grid layouts never auto-play.
                if (!playerIsCurrentFragment()) {
                    return
                }
                if (mLayoutManger is LinearLayoutManager) {
                    val item = mListItemPlayerView?.getTag(R.id.view_tag) as? PEVideoListItemEntity
                    //当前播放的item的位置是否可以播放
                    val firstCanPlayItemPosition = findFirstCanPlayItemPosition()
                    val lastCanPlayItemPosition = findLastCanPlayItemPosition()
                    // The player is stopped once its item leaves the playable range. For example,
                    // with range 3..5, an item at 2 or 6 stops. An entity no longer in the adapter
                    // yields -1, which is also out of range.
                    val currentItemPosition = mVideoListAdapter?.findIndexByEntity(item) ?: -1
                    if (item == null) {
                        mListItemPlayerView?.playOrPause(false)
                    } else if (currentItemPosition < firstCanPlayItemPosition || currentItemPosition > lastCanPlayItemPosition) {
                        stopPlay()
                    }
                    // A finished panel whose item has left the range is hidden, which clears
                    // mLastPlayerItem and lets auto-play resume.
                    if (mLastPlayerItem < firstCanPlayItemPosition || mLastPlayerItem > lastCanPlayItemPosition) {
                        onItemIsOutOfScreen()
                    }
                }
            }
        })


    }


    /**
     * Callbacks from list item holders, covering user clicks and player lifecycle events. They
     * update the playing flags and decide what plays next.
     */
    private val mVideoListItemEventListener = object : PEVideoListAdapter.VideoListItemEventListener {
        override fun onPlayerViewCompletion(item: PEVideoListItemEntity?, isDemotion: Boolean) {
            PELogUtils.d("videoList", "checkVideoPlayStatus")
            keepScreenOn(false)
            // When the adapter is null, the index defaults to 0 rather than -1, so the next-item
            // branch can still run.
            val currentIndex = mVideoListAdapter?.findIndexByEntity(item) ?: 0
            // Demotion completions and unknown items never advance. Otherwise the config's
            // playCompletionNextAction chooses: 1 or 3 plays the next index, 4 shows the recommend
            // panel, and any other value does nothing.
            if (currentIndex >= 0 && !isDemotion) {//可以选择播放下一个
                if (!isAutoPlay()) {//不是自动播放就不再播放下一个
                    PELogUtils.d("videoList", "onPlayerViewCompletion 0")
                    mPlayerViewPlaying = false
                    return
                }
                when (mVideoListConfig?.playCompletionNextAction) {
                    1, 3 -> {
                        val currentNextIndex = currentIndex + 1
                        // Past the last adapter index there is nothing to advance to. For example,
                        // with itemCount 8, a completion at 7 gives 8, which stops playback.
                        if (currentNextIndex >= mVideoListAdapter?.itemCount ?: 0) {
                            stopPlay()
                            PELogUtils.d("videoList", "onPlayerViewCompletion 1")
                        } else {
                            //确定位置是否是普通可见的位置
                            val layoutManager = mLayoutManger as? LinearLayoutManager
                            val nextItem = mVideoListAdapter?.getItemEntity(currentNextIndex)
                            // When the next item is not fully visible, the list scrolls to it
                            // first and playback starts in a posted block, after the scroll has
                            // laid out its holder; playVideo needs that holder bound.
                            if (currentNextIndex < layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0 || currentNextIndex > layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0) {
                                mBinding.rvVideoList.scrollToPosition(currentNextIndex)
                                // The vv value is read before posting, so the posted block starts
                                // with the value current at completion time.
                                val vvauu = getVVAuto()
                                mBinding.rvVideoList.post {
                                    startPlay(nextItem, vvauu)
                                }
                                PELogUtils.d("videoList", "onPlayerViewCompletion 2")
                            } else {
                                startPlay(nextItem, getVVAuto())
                                PELogUtils.d("videoList", "onPlayerViewCompletion 11")
                            }

                        }
                    }
                    4 -> {
                        mPlayerViewPlaying = false
                        // The finished item's index is recorded before stopPlay, because stopPlay
                        // detaches the player and clears the tag that setLastPlayerItem reads.
                        setLastPlayerItem()
                        stopPlay()
                        // The panel is filled from the album list the view model requested when
                        // the detail for the current item arrived.
                        showCompletionRecommendPanel(mViewModel.mCurItem, mViewModel.albumList)
                        PELogUtils.d("videoList", "onPlayerViewCompletion requestAlbumList mLastPlayerItem $mLastPlayerItem")
                    }
                    else -> {
                    }
                }
            } else {//不能选择播放下一个
                stopPlay()
                PELogUtils.d("videoList", "onPlayerViewCompletion 00")
                mPlayerViewPlaying = false
            }
        }

        // If the player has no tagged item, it is detached and mLastPlayerItem is left unchanged.
        private fun setLastPlayerItem() {
            val item = mListItemPlayerView?.getTag(R.id.view_tag) as? PEVideoListItemEntity
            if (item == null) {
                removePlayerViewParent()
                PELogUtils.d("videoList", "stopPlay failed step 2 ")
                return
            }
            mLastPlayerItem = mVideoListAdapter?.findIndexByEntity(item) ?: 0
        }

        override fun onUserClickPlay(item: PEVideoListItemEntity?) {
            // Tapping play on the item that already owns the player resumes it in place; any other
            // item goes through the detail request with vv 0, not the auto value.
            if (item === mListItemPlayerView!!.getTag(R.id.view_tag)) {
                refreshVideoViewHolderState(true)
            } else {
                startPlay(item, 0)
            }
        }


        override fun onUserClickTitle(item: PEVideoListItemEntity?, position: Int) {
            if (item == null) {
                return
            }
            // Tag pages hand title clicks to the outside listener; other pages open the detail
            // page. Both then report the click.
            if (isTagVideoListPage()) {
                mOnVideoListItemClickListener?.onVideoListItemClick(item, position)
            } else {
                jumpToDetailActivity(item.jumpInfo, getBlockByType())
            }
            reportItemClick(item.commonBaseInfo?.qipuid, position, getBlockByType())
        }

        override fun onShareClick(item: PEVideoListItemEntity?) {
            // Share needs both share info and base info, because the dialog and the click report
            // read the qipuid.
            if (item?.otherInfo?.shareInfo != null && item != null && item.commonBaseInfo != null) {
                PEBusinessUILib.getHostApi().getPEShareApi().showShareDialog(activity, "jjhf", item.commonBaseInfo?.qipuid, item.otherInfo?.shareInfo)
                ManualReporter.reportViewClick("VIDEO_LIST_ITEM_SHARE", "1", item.commonBaseInfo!!.qipuid, "", LinkedHashMap<String, String>(), null, mPageContext);

            }
        }

        override fun onUserClickFinishedAlbumItem(albumInfoEntity: PERelatedRecMatchEntity?, index: Int) {
            // The finished-album jump uses the plain Android uri, because jumpToDetailActivity
            // reads only ixsatroAndroidLivedUri.
            albumInfoEntity?.jumpInfo?.ixsatroAndroidLivedUri = albumInfoEntity?.jumpInfo?.ixsatroAndroidUri
            jumpToDetailActivity(albumInfoEntity?.jumpInfo, "VIDEO_LIST_ITEM_OTHER")
            ManualReporter.reportViewClick("VIDEO_LIST_ITEM_OTHER", "${index + 1}", albumInfoEntity?.commonBaseInfo?.qipuid ?: "", "", LinkedHashMap<String, String>(), null, mPageContext);
        }

        // A started movie clears any finished-panel index so later checks may auto-play, and keeps
        // the screen awake while it plays.
        override fun onMovieStart() {
            mPlayerViewPlaying = true
            mLastPlayerItem = -1
            keepScreenOn(true)
        }

        override fun onPlayerEvent(type: Int, dr: PEBitRateInfo?, vvType: String?) {

        }

        // Errors clear the playing flags and release keep-screen-on, so the next idle scroll can
        // start a fresh item.
        override fun onPlayerAnyError(code: Int, msg: String?) {
            mPlayerViewPlaying = false
            mLastPlayerItem = -1
            keepScreenOn(false)
        }

        // On tag pages a row tap plays the item in place with the auto vv value; elsewhere it
        // opens the detail page.
        override fun onUserClickItem(item: PEVideoListItemEntity?, position: Int) {
            if (isTagVideoListPage()) {
                startPlay(item, getVVAuto())
            } else {
                jumpToDetailActivity(item?.jumpInfo, getBlockByType())
            }
            reportItemClick(item?.commonBaseInfo?.qipuid, position, getBlockByType())
        }
    }


    /**
     * Playback stops before the layout rebuild, because the layout manager and its holders are
     * replaced.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        stopPlay()
        refreshDeviceFoldedSize()
    }

    /**
     * Three layouts are possible. An expanded fold device, on any page but a tag page, gets a
     * 2-column grid. A phone-sized screen, or any tag page, gets a linear list. Tablets and large
     * screens get a 2-column grid in portrait and a 3-column grid in landscape. canPlayVideo
     * rejects grids, so only the linear list auto-plays.
     */
    private fun setRecyclerViewLayoutManager() {
        try {
            if (PEDeviceUtils.isFoldDevice(requireContext()) && mIsFoldDeviceExpand && !isTagVideoListPage()) {
                mLayoutManger = GridLayoutManager(context, 2)
                // The decoration is removed before it is added so repeated rebuilds do not stack
                // spacing.
                mBinding.rvVideoList.removeItemDecoration(itemDecoration)
                mBinding.rvVideoList.addItemDecoration(itemDecoration)
            } else if (!PEBusinessUILib.getHostApi().isIqyPadDevice() && !PEDeviceUtils.isLargeScreen(requireContext()) || isTagVideoListPage()) {
                mLayoutManger = PELinearLayoutManager(requireContext())
                if (mListDecoration != null) {
                    mBinding.rvVideoList.removeItemDecoration(mListDecoration!!)
                }
            } else {
                var spanCount = 2
                val activity = activity
                if (activity is PEBaseActivity<*>) {
                    if (!activity.isCurPagePortrait()) {
                        spanCount = 3
                    }
                }
                mBinding.rvVideoList.removeItemDecoration(itemDecoration)
                mBinding.rvVideoList.addItemDecoration(itemDecoration)
                mLayoutManger = GridLayoutManager(context, spanCount)
            }
            mBinding.rvVideoList.setLayoutManager(mLayoutManger)
            // Rebinding after the layout swap lets holders lay out for the new column count.
            mBinding.rvVideoList.getAdapter()?.notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            PEExceptionUtils.printStackTrace(e)
        }

    }

    /**
     * Created once on first use and reused, so removeItemDecoration can find the same instance
     * later; it adds transparent 6dp spacing.
     */
    private val itemDecoration: DefaultItemDecoration
        get() {
            if (mListDecoration == null) {
                mListDecoration = DefaultItemDecoration(PEColorUtils.getColorRes(requireContext(), com.ixsatro.ui.lib.R.color.pe_transparent), PEScreenUtils.dip2px(requireContext(), 6), 0)
            }
            return mListDecoration!!
        }

    override fun initData() {
        super.initData()
        // Observers are removed first so a repeat initData does not deliver each state twice.
        mViewModel.videoListLiveData.removeObservers(this)
        mViewModel.videoListLiveData.observe(this) { entity: PEVideoListVoEntity ->
            when (entity.dataState) {
                IPEBaseEntity.DataState.LOADING -> {
                    showPageLoading(mBinding.ssrlRefreshLayout)
                    PELogUtils.d("videoList", "ListFragment observe LOADING")
                }
                // An empty answer to a load-more request only ends paging. An empty first page
                // stops playback and shows the empty state.
                IPEBaseEntity.DataState.EMPTY -> if (mViewModel.isLoadMore()) {
                    mViewModel.isCanLoadMore = false
                    mBinding.rvVideoList.loadMoreFinish(false, true)
                } else {
                    stopPlay()
                    showPageEmpty(mBinding.ssrlRefreshLayout)
                }
                IPEBaseEntity.DataState.CONTENT -> {
                    showPageContent(mBinding.ssrlRefreshLayout)
                    // A first page replaces the adapter data; a load-more page is appended.
                    appendDataList(entity.list, mViewModel.isCanLoadMore, !mViewModel.isLoadMore())
                    mBinding.rvVideoList.loadMoreFinish(false, mViewModel.isCanLoadMore)
                    Objects.toString(entity.list?.size)
                    // The play check is delayed 500 ms so the new rows are laid out before visible
                    // holders are measured.
                    mBinding.rvVideoList.postDelayed(mCheckVideoPlayStatusDelayed, 500)
                    PELogUtils.d("videoList", "checkVideoPlayStatus observe")
                }
                IPEBaseEntity.DataState.ERROR -> {
                    if (mViewModel.isLoadMore()) {
                        mBinding.rvVideoList.loadMoreError(-1, "")
                    } else {
                        stopPlay()
                        showPageError(mBinding.ssrlRefreshLayout)
                    }
                }

                // A network error shows the no-network page without stopping playback.
                IPEBaseEntity.DataState.NETWORK_ERROR -> {
                    showPageNoNet(mBinding.ssrlRefreshLayout)
                }

                else -> {
                    stopPlay()
                    showPageError(mBinding.ssrlRefreshLayout)
                }

            }

            // The header is cleared after every state so the pull-to-refresh indicator always
            // stops.
            if (mVideoListConfig?.isSupportPullToRefresh() == true) {
                mSwipeRefreshAdapter?.clearHeader()
            }

        }
        mViewModel.newsInfoDetailLiveData.removeObservers(this)
        mViewModel.newsInfoDetailLiveData.observe(this) { entity ->
            //视频详情
            if (entity.isOK() && entity.retData != null && TextUtils.equals(entity.retData?.commonBaseInfo?.qipuid, mViewModel.mCurItem?.getCommonBaseInfo()?.qipuid)) {
                playVideo(mViewModel.mCurItem, entity.retData?.playInfo, mViewModel.mCurScreenType)
                if (!isTagVideoListPage()) {
                    // The album list is requested only off tag pages; it later fills the
                    // completion recommend panel.
                    mViewModel.requestAlbumList(mViewModel.newsInfoDetailLiveData.value?.retData?.albumInfo?.albumId)
                }
            }
        }

        initPlayerReportParams()
    }


    /**
     * Tags the shared player's play tracking with this page's context, page id, s2, block and
     * screen type, and hands it the list config.
     */
    override fun initPlayerReportParams() {
        mListItemPlayerView?.getPlayTrack()?.setPageContext(mPageContext)
        mListItemPlayerView?.getPlayTrack()?.setPage(mPageContext.pageId)
        mListItemPlayerView?.getPlayTrack()?.setS2(mPageContext.s2)
        mListItemPlayerView?.getPlayTrack()?.setS3(getBlockByType())
        mListItemPlayerView?.getPlayTrack()?.setScreen_type("2")
        mListItemPlayerView?.setVideoListConfig(mVideoListConfig)
    }

    /**
     * Ads are refreshed before the list request, and only when the schedule fragment is found; tag
     * pages use their own list request.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        val scheduleFragment = PEScheduleFragment.findInstance(this@PEVideoListFragment)
        scheduleFragment?.let {
            handleAdData(it.isSecondPage())
        }

        if (isTagVideoListPage()) {
            mViewModel.reqTagVideoListData()
        } else {
            mViewModel.reqVideoListData()
        }
        PELogUtils.d("videoList", "lazyLoadData")
    }

    override fun getViewBinding(): PeFragmentVideoListBinding {
        return PeFragmentVideoListBinding.inflate(layoutInflater)
    }


    /**
     * hasMore is not read here; paging state is handled by the view model and loadMoreFinish.
     */
    private fun appendDataList(videoItems: List<PEVideoListItemEntity?>?, hasMore: Boolean, isInitData: Boolean) {
        mVideoListAdapter?.setData(videoItems, isInitData, mViewModel.type, mPageContext)
    }

    /**
     * Redraws the holder of the tagged item, then plays or pauses the player only if it can resume
     * and the layout and visibility allow playback. A missing or unknown item does nothing.
     */
    override fun refreshVideoViewHolderState(isPlay: Boolean) {
        val item = mListItemPlayerView?.getTag(R.id.view_tag) as? PEVideoListItemEntity
        if (item == null) {
            return
        }
        val currentItemPosition = mVideoListAdapter?.findIndexByEntity(item) ?: -1
        if (currentItemPosition < 0) {
            return
        }
        val itemHolder = mBinding.rvVideoList.findViewHolderForAdapterPosition(currentItemPosition)
        (itemHolder as? PEVideoListAdapter.VideoListItemViewHolder)?.refreshPlayState()
        if (mListItemPlayerView?.isCanResumePlaying == true && canPlayVideo()) {
            mListItemPlayerView?.playOrPause(isPlay)
            PELogUtils.d("videoList", "isCanResumePlaying true")
        }
        PELogUtils.d("videoList", "isCanResumePlaying false")
    }

    /**
     * 检测播放条件，是否可以播放视频
     */
    private fun checkVideoPlayStatus() {
        // The checks run in order: the layout and visibility allow play, this fragment owns the
        // player, the network allows auto-play, and the list is not empty. Any failure leaves the
        // player unchanged.
        PELogUtils.d("videoList", "checkVideoPlayStatus")
        //判断当前状态是否可以播放视频
        if (!canPlayVideo()) {
            PELogUtils.d("videoList", "checkVideoPlayStatus can not PlayVideo ")
            return
        }
        if (!playerIsCurrentFragment()) {
            PELogUtils.d("videoList", "checkVideoPlayStatus !playerIsCurrentFragment")
            return
        }
        //判断网络状况
        if (!PEBusinessUILib.getHostApi().getPlayerApi().isCanAutoPlayOnWifiNetwork()) {
            PELogUtils.d("videoList", "checkVideoPlayStatus !isCanPlayOnWifiNetWork")
            return
        }
        if ((mVideoListAdapter?.getItemCount() ?: 0) <= 0) {
            PELogUtils.d("videoList", "checkVideoPlayStatus mVideoListAdapter?.itemCount <= 0")
            return
        }
        PELogUtils.d("videoList", "checkVideoPlayStatus tag " + mListItemPlayerView?.getTag(R.id.view_tag))
        val item = mListItemPlayerView?.getTag(R.id.view_tag) as? PEVideoListItemEntity
        if (item == null) {
            // With no item attached, auto-play starts the first mostly visible row, unless a
            // finished panel is on screen.
            if (!isAutoPlay()) {
                PELogUtils.d("videoList", "checkVideoPlayStatus item=null !AutoPlay")
                return
            }
            //当前是有完成结果面板存在的 就不要开始播放了
            if (mLastPlayerItem >= 0) {
                PELogUtils.d("videoList", "checkVideoPlayStatus item!=null getItemEntity isShowingFinishedComponent")
                return
            }
            val firstItemPosition = findFirstCompletelyVisibleItemPosition()
            if (firstItemPosition < 0) {
                PELogUtils.d("videoList", "checkVideoPlayStatus item=null no visible item")
                return
            }
            // getValidVideoData falls back to the previous row when this position holds no video
            // entity.
            startPlay(getValidVideoData(firstItemPosition), getVVAuto())
        } else {
            if (!isAutoPlay()) {
                // Turning auto-play off while an item is attached stops that item, not only future
                // starts.
                stopPlay()
                PELogUtils.d("videoList", "checkVideoPlayStatus item!=null !AutoPlay")
                return
            }
            val currentItemPosition = mVideoListAdapter?.findIndexByEntity(item) ?: -1
            //当前是有完成结果面板存在的 就不要开始播放了
            if (mLastPlayerItem >= 0) {
                PELogUtils.d("videoList", "checkVideoPlayStatus item!=null getItemEntity isShowingFinishedComponent")
                return
            }
            // An attached item that is no longer in the adapter, for example after a refresh, is
            // replaced by the first mostly visible row.
            if (currentItemPosition < 0) {
                val firstItemPosition = findFirstCompletelyVisibleItemPosition()
                if (firstItemPosition < 0) {
                    PELogUtils.d("videoList", "checkVideoPlayStatus item!=null no visible item")
                    return
                }
                startPlay(mVideoListAdapter?.getItemEntity(firstItemPosition), getVVAuto())
                PELogUtils.d("videoList", "checkVideoPlayStatus item!=null getItemEntity valid startPlay")
                return
            }
            val firstItemPosition = findFirstCanPlayItemPosition()
            val recyclerViewCanScroll = mBinding.rvVideoList.canScrollVertically(1)
            // On pages that are neither video-list nor tag pages, the code looks at the end of the
            // list. When the list cannot scroll further down, the first playable row is past 0,
            // and the playing index is not itemCount, the last video entity is played.
            // getValidVideoData at itemCount falls back to itemCount - 1. Playback does not
            // restart if that is already the item.
            if (!isVideoListPage() && !isTagVideoListPage()) {
                if (mVideoListAdapter?.itemCount ?: -1 != currentItemPosition && firstItemPosition > 0 && !recyclerViewCanScroll) {
                    val index = mVideoListAdapter?.itemCount ?: -1
                    val findFirstItem = getValidVideoData(index)
                    val mCurItem = findFirstItem
                    if (mCurItem == item) {
                        PELogUtils.d("videoList", "checkVideoPlayStatus item!=null findFirstItem sameItem")
                        return
                    } else {
                        startPlay(mCurItem, getVVAuto())
                        PELogUtils.d("videoList", "checkVideoPlayStatus item!=null findFirstItem startPlay")
                        return
                    }
                }
            }
            val lastItemPosition = findLastCanPlayItemPosition()
            // A current item inside the playable range keeps playing; its holder is refreshed only
            // while the player is playing.
            if (currentItemPosition in firstItemPosition..lastItemPosition) {
                if (isPlaying()) {
                    refreshVideoViewHolderState(true)
                }
                PELogUtils.d("videoList", "checkVideoPlayStatus item!=null findLastItem startPlay")
                return
            }
            val completelyVisiblePosition = findFirstCompletelyVisibleItemPosition()
            // Otherwise the first mostly visible row takes over, provided its index is inside the
            // adapter.
            if (completelyVisiblePosition < 0 || completelyVisiblePosition >= mVideoListAdapter?.itemCount ?: 0) {
                return
            }
            startPlay(mVideoListAdapter?.getItemEntity(completelyVisiblePosition), getVVAuto())
            PELogUtils.d("videoList", "checkVideoPlayStatus item!=null final startPlay")
        }
    }

    override fun isAutoPlay(): Boolean {
        // Tag pages on mobile data never auto-play unless the user setting allows it. Tag pages
        // otherwise always auto-play, and other pages defer to the base rule.
        if (isTagVideoListPage() && PENetworkUtils.isMobileNetwork(requireContext()) && !PEBusinessUILib.getHostApi().getPlayerApi().isSettingCanPlayOnMobileNetWork()) {
            return false
        }
        return if (isTagVideoListPage()) {
            true
        } else {
            super.isAutoPlay()
        }
    }

    private fun canPlayVideo(): Boolean {
        // Grid layouts never play, and both this fragment and its parent must be visible.
        return mBinding.rvVideoList.layoutManager !is GridLayoutManager && isMyselfVisible() && isParentVisible()
    }

    private fun isPlaying(): Boolean {
        return mListItemPlayerView?.isPlaying() ?: false
    }

    /**
     * A missing or non-video entry at position falls back to position - 1. For example, position 0
     * with no entity returns null, because there is no earlier row.
     */
    private fun getValidVideoData(position: Int): PEVideoListItemEntity? {
        //优先使用item 备选使用前一条视频
        val item = mVideoListAdapter?.getItemEntity(position)
        return if (item is PEVideoListItemEntity) {
            item
        } else if (position - 1 >= 0) {
            val preItem = mVideoListAdapter?.getItemEntity(position - 1)
            if (preItem is PEVideoListItemEntity) {
                preItem
            } else {
                null
            }
        } else {
            null
        }
    }


    /**
     * Uses a stricter cut than findFirstCanPlayItemPosition: two thirds must be visible. For a
     * 300px content view showing 180px, 180 < 200, so the next index is returned. With no linear
     * layout or no visible row, it falls back to findFirstCanPlayItemPosition. An unbound holder
     * or missing content view gives -1.
     */
    private fun findFirstCompletelyVisibleItemPosition(): Int {

        val layoutManager = mLayoutManger as? LinearLayoutManager
        var firstIndex = layoutManager?.findFirstVisibleItemPosition() ?: -1

        if (firstIndex < 0) {
            return findFirstCanPlayItemPosition()
        }
        val firstItemHolder = mBinding.rvVideoList.findViewHolderForAdapterPosition(firstIndex)
        if (firstItemHolder != null) {
            val contentView = firstItemHolder.itemView.findViewById<View>(R.id.cl_video_parent)
            if (contentView != null) {
                val rect = Rect()
                contentView.getLocalVisibleRect(rect)
                if (rect.bottom <= 0 || rect.height() < contentView.height * 2 / 3f) {
                    //滑动的时候视频可能会没有完全展示出来 需要跳转到下一条
                    firstIndex++
                }
            } else {
                return -1
            }
        } else {
            return -1
        }
        return firstIndex
    }

    /**
     * The first visible row counts only if at least half its content view shows. For example, a
     * 300px view showing 140px fails 150, so the index after it is returned. Any lookup failure
     * gives -1.
     */
    private fun findFirstCanPlayItemPosition(): Int {
        val layoutManager = mLayoutManger as? LinearLayoutManager
        var firstIndex = layoutManager?.findFirstVisibleItemPosition() ?: -1
        if (firstIndex < 0) {
            return -1
        }
        val firstItemHolder = mBinding.rvVideoList.findViewHolderForAdapterPosition(firstIndex)
        if (firstItemHolder != null) {
            val contentView = firstItemHolder.itemView.findViewById<View>(R.id.cl_video_parent)
            if (contentView != null) {
                val rect = Rect()
                contentView.getLocalVisibleRect(rect)
                if (rect.bottom <= 0 || rect.height() < contentView.height / 2f) {
                    //滑动的时候视频可能会没有完全展示出来 需要跳转到下一条
                    firstIndex++
                }
            } else {
                return -1
            }
        } else {
            return -1
        }
        return firstIndex
    }

    /**
     * The last visible index is first clamped to the last non-null entity. If that row's content
     * view is clipped at the top, or shows less than half, the previous index is returned. For
     * example, index 6 showing 120 of 300px gives 5.
     */
    private fun findLastCanPlayItemPosition(): Int {
        val layoutManager = mLayoutManger as? LinearLayoutManager
        val lastIndex = layoutManager?.findLastVisibleItemPosition() ?: -1

        if (lastIndex < 0) {
            return -1
        }
        val index: Int = checkLastValidVideoIndex(lastIndex)
        val lastItemHolder = mBinding.rvVideoList.findViewHolderForAdapterPosition(index)
        if (lastItemHolder != null) {
            val contentView = lastItemHolder.itemView.findViewById<View>(R.id.cl_video_parent)
            if (contentView != null) {
                val rect = Rect()
                contentView.getLocalVisibleRect(rect)
                if (rect.top > 0 || rect.height() < contentView.height / 2f) {
                    //滑动的时候视频可能会没有完全展示出来 需要退回到上一条
                    return index - 1
                }
            } else {
                return -1
            }
        } else {
            return -1
        }
        return index
    }

    /**
     * Clamps lastIndex to the adapter and to the last index whose entity is not null. For example,
     * with itemCount 10, lastIndex 12 and a null entity at 9, it returns min(9, 8) = 8. With no
     * entities it returns -1. An empty adapter returns lastIndex as is.
     */
    private fun checkLastValidVideoIndex(lastIndex: Int): Int {
        val itemCount = mVideoListAdapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return lastIndex
        } else {
            var index = lastIndex
            if (index >= itemCount) {
                index = itemCount - 1
            }
            var i = itemCount - 1
            var lastValidVideoIndex = -1
            while (i > -1) {
                val itemEntity = mVideoListAdapter?.getItemEntity(i)
                if (itemEntity != null) {
                    lastValidVideoIndex = i
                    break
                }
                i--
            }
            if (lastValidVideoIndex < 0) {
                return -1
            }
            return Math.min(index, lastValidVideoIndex)
        }
    }

    /**
     * 开始准备视频
     */
    private fun startPlay(item: PEVideoListItemEntity?, vv: Int) {
        // Only the current item and vv are stored and the detail is requested; the
        // newsInfoDetailLiveData observer does the actual play once it arrives.
        if (item == null || item.commonBaseInfo == null || TextUtils.isEmpty(item.commonBaseInfo?.qipuid)) {
            PELogUtils.d("videoList", "startPlay item data error")
            return
        }
        if (!playerIsCurrentFragment()) {
            PELogUtils.d("videoList", "startPlay !playerIsCurrentFragment")
            return
        }
        mViewModel.setCurrentVideoInfo(item, vv)
        mViewModel.reqArticleInfoDetail(item)
    }

    /**
     * 播放视频
     */
    private fun playVideo(item: PEVideoListItemEntity?, playInfo: PEPlayerInfo?, screenType: Int) {
        if (!canPlayVideo()) {
            PELogUtils.d("videoList", "playVideo can not PlayVideo")
            return
        }
        if (item == null || item.commonBaseInfo == null || TextUtils.isEmpty(item.commonBaseInfo?.qipuid)) {
            PELogUtils.d("videoList", "playVideo item data error")
            return
        }
        if (!playerIsCurrentFragment()) {
            PELogUtils.d("videoList", "playVideo !playerIsCurrentFragment")
            return
        }
        // The index must be bound to a VideoListItemViewHolder. Off-screen rows do nothing,
        // because the shared player can only attach to a live holder.
        val index = mVideoListAdapter?.findIndexByEntity(item) ?: 0
        if (index < 0) {
            PELogUtils.d("videoList", "playVideo index error")
            return
        }
        val holder = mBinding.rvVideoList.findViewHolderForAdapterPosition(index)
        if (holder is PEVideoListAdapter.VideoListItemViewHolder) {
            // Stopping first releases the player from whichever holder owned it before it attaches
            // to the new one.
            stopPlay()
            if (!mIsPause) {
                // Auto demotion is enabled only for screen types 2 and 5; mIsCompleted is cleared
                // so onVisible can resume later.
                mListItemPlayerView?.setAutoDemotion(screenType == 2 || screenType == 5)
                mIsCompleted = false
                mLastPlayerItem = -1
                holder.showWatermark(playInfo)
                holder.playVideo(screenType)
            } else {
                PELogUtils.d("videoList", "playVideo isPause")
            }
        }
    }

    /**
     * 播放完成的推荐列表面板
     */
    private fun showCompletionRecommendPanel(item: PEVideoListItemEntity?, albumList: List<PERelatedRecMatchEntity?>?) {
        // Needs the item's holder to be bound; the panel replaces the player in that row, and
        // mIsCompleted keeps onVisible from resuming.
        val index = mVideoListAdapter?.findIndexByEntity(item) ?: 0
        if (index < 0) {
            PELogUtils.d("videoList", "showCompletionRecommendPanel index error")
            return
        }
        val holder = mBinding.rvVideoList.findViewHolderForAdapterPosition(index)
        if (holder is PEVideoListAdapter.VideoListItemViewHolder) {
            holder.showCompletionRecommendPanel(albumList)
            mIsCompleted = true
            PELogUtils.d("videoList", "viewHolder showCompletionRecommendPanel ")
        }

    }

    /**
     * Does nothing unless this fragment owns the player. Without a tagged item, or with an item no
     * longer in the adapter, it only detaches the player. A bound holder stops its own video. An
     * unbound one gets the player detached and the row rebound so it redraws idle.
     */
    private fun stopPlay() {
        if (mListItemPlayerView == null || !playerIsCurrentFragment()) {
            PELogUtils.d("videoList", "stopPlay failed step 1 ")
            return
        }
        val item = mListItemPlayerView?.getTag(R.id.view_tag) as? PEVideoListItemEntity
        if (item == null) {
            removePlayerViewParent()
            PELogUtils.d("videoList", "stopPlay failed step 2 ")
            return
        }
        val index = mVideoListAdapter?.findIndexByEntity(item) ?: 0
        if (index < 0) {
            removePlayerViewParent()
            PELogUtils.d("videoList", "stopPlay failed step 3 ")
            return
        }
        val holder = mBinding.rvVideoList.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            (holder as PEVideoListAdapter.VideoListItemViewHolder).stopVideo()
            PELogUtils.d("videoList", "stopPlay finished ")
        } else {
            removePlayerViewParent()
            mVideoListAdapter?.notifyItemChanged(index)
            PELogUtils.d("videoList", "stopPlay failed step 4 ")
        }
    }

    /**
     * Hides the finished panel only when its index is valid and the holder is still bound;
     * otherwise mLastPlayerItem stays set.
     */
    private fun onItemIsOutOfScreen() {
        if (!(mLastPlayerItem < 0 || mLastPlayerItem >= mVideoListAdapter?.itemCount ?: 0)) {
            val holder = mBinding.rvVideoList.findViewHolderForAdapterPosition(mLastPlayerItem)
            if (holder != null) {
                (holder as PEVideoListAdapter.VideoListItemViewHolder).hideFinishedComponent()
                mLastPlayerItem = -1
                PELogUtils.d("videoList", "checkItemIsOutOfScreen")

            }
        }
    }

    /**
     * A player without a parent view returns early. Otherwise the callback and item tag are
     * cleared and play is paused before removal, so nothing keeps reporting into the detached row.
     */
    private fun removePlayerViewParent() {
        if (mListItemPlayerView == null) {
            return
        }
        val parent = mListItemPlayerView?.getParent() as? ViewGroup ?: return
        mListItemPlayerView?.setPlayerTipCallback(null)
        mListItemPlayerView?.setTag(R.id.view_tag, null)
        mListItemPlayerView?.playOrPause(false)
        parent.removeView(mListItemPlayerView)
        PELogUtils.d("videoList", "ListFragment removePlayerViewParent")
    }


    /**
     * Ownership is identity equality on view_tag_1, so another fragment holding the shared player
     * makes every play path here a no-op.
     */
    private fun playerIsCurrentFragment(): Boolean {
        return mListItemPlayerView?.getTag(R.id.view_tag_1) == this
    }

    private fun isVideoListPage(): Boolean {
        return mVideoListConfig?.videoListType == 3
    }

    private fun isTagVideoListPage(): Boolean {
        return mVideoListConfig?.videoListType == 4
    }

    /**
     * Forwards activity start to the player only while this fragment owns it.
     */
    override fun onStart() {
        super.onStart()
        if (!playerIsCurrentFragment()) return
        mListItemPlayerView?.onActivityStart()
    }

    override fun onVisibleChanged(isPageLife: Boolean) {
        logVisible()
        super.onVisibleChanged(isPageLife)
    }

    /**
     * mIsPause is cleared first so playVideo can run again. Resume happens only for the owner with
     * a visible parent, and not while a completion panel is showing.
     */
    override fun onVisible(isPageLife: Boolean) {
        super.onVisible(isPageLife)
        mIsPause = false
        if (playerIsCurrentFragment() && isParentVisible()) {
            if (isUserInfoChanged()) return
            mListItemPlayerView?.onActivityResumed(false)
            if (!mIsCompleted) {
                refreshVideoViewHolderState(mPlayerViewPlaying)
                checkVideoPlayStatus()
                PELogUtils.d("videoList", "checkVideoPlayStatus onVisible")
            }
            if (isViewModelInited && TextUtils.equals(mViewModel.type, "100003")) {
            }
            PELogUtils.i("videoList", "onVisible mIsCompleted $mIsCompleted mPlayerViewPlaying $mPlayerViewPlaying  isPlaying ${isPlaying()}")
        }
    }

    /**
     * Pausing clears the finished-panel index and cancels any pending delayed play check, so
     * nothing starts after the page is hidden.
     */
    override fun onInvisible(isPageLife: Boolean) {
        super.onInvisible(isPageLife)
        mIsPause = true
        if (!playerIsCurrentFragment()) return
        mLastPlayerItem = -1
        mListItemPlayerView?.onActivityStop()
        mListItemPlayerView?.playOrPause(false)
        mBinding.rvVideoList.removeCallbacks(mCheckVideoPlayStatusDelayed)
        PELogUtils.i("videoList", "onInvisible")
    }


    override fun onUserInfoChangedAfterPageVisible() {
        super.onUserInfoChangedAfterPageVisible()
        lazyLoadData()

    }


    /**
     * Ownership tag and callback are cleared before destruction, and the reference is dropped, so
     * this fragment can no longer touch the shared player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopPlay()
        EventBus.getDefault().unregister(this)
        mViewModel.release(this)
        mListItemPlayerView?.setPlayerTipCallback(null)
        mListItemPlayerView?.setTag(R.id.view_tag_1, null)
        mListItemPlayerView?.onActivityDestroyed()
        mListItemPlayerView = null
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Stores the device fold check, then sets horizontal padding. Tag pages get 10dp. Large-screen
     * fold devices get 16dp when mIsFoldDeviceExpand is set and 10dp otherwise. Other large
     * screens get 32dp, and everything else 10dp. The layout manager is rebuilt last because its
     * branch reads mIsFoldDeviceExpand.
     */
    private fun refreshDeviceFoldedSize() {
        val width = PEScreenUtils.getScreenWidth(requireContext())
        val height = PEScreenUtils.getScreenHeight(requireContext())
        mIsFoldDeviceExpand = PEScreenUtils.isDeviceFolded(requireContext(), width, height)

        val paddingHorizontal = if (isTagVideoListPage()) {
            PEScreenUtils.dip2px(requireContext(), 10)
        } else {
            if (PEDeviceUtils.isLargeScreenDevice(requireContext())) {
                if (PEDeviceUtils.isFoldDevice(requireContext())) {
                    if (mIsFoldDeviceExpand) {
                        PEScreenUtils.dip2px(requireContext(), 16)
                    } else {
                        PEScreenUtils.dip2px(requireContext(), 10)
                    }
                } else {
                    PEScreenUtils.dip2px(requireContext(), 32)
                }
            } else {
                PEScreenUtils.dip2px(requireContext(), 10)

            }
        }
        mBinding.rvVideoList.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        PELogUtils.d("videoList", "refreshDeviceFoldedSize mIsFoldDeviceExpand $mIsFoldDeviceExpand paddingHorizontal $paddingHorizontal")
        setRecyclerViewLayoutManager()
    }

    // Error Layout 按钮 点击事件
    override fun onErrorButtonClicked() {
        lazyLoadData()
    }

    /**
     * On tag pages a tap toggles play, showing the center button when it pauses; other pages open
     * the detail page. The click report sits in a try block because it dereferences qipuid with
     * !!.
     */
    fun onPlayerClicked() {
        val item = mListItemPlayerView?.getTag(R.id.view_tag) as? PEVideoListItemEntity
        if (item != null) {
            if (isTagVideoListPage()) {
                val old = mListItemPlayerView?.isPlaying() == true
                mListItemPlayerView?.playOrPause(!old)
                mListItemPlayerView?.showOrHideCenterPlayButton(old)
            } else {
                jumpToDetailActivity(item.jumpInfo, getBlockByType())
            }
            //上报点击事件
            try {
                val itemIndex = mVideoListAdapter?.findIndexByEntity(item) ?: 0
                reportItemClick(item.commonBaseInfo!!.qipuid, itemIndex, getBlockByType())
            } catch (e: java.lang.Exception) {
                PEExceptionUtils.printStackTrace(e)
            }
        }
    }

    /**
     * Builds the route from the lived uri, qipuid, page id and block through
     * PEBizUtils.replaceUri; null fields become empty strings.
     */
    private fun jumpToDetailActivity(item: PEJumpInfoEntity?, block: String?) {
        if (item == null) {
            return
        }
        PEBusinessUILib.getHostApi().getRouterApi().jumpToWithUri(requireContext(), PEBizUtils.replaceUri(item.ixsatroAndroidLivedUri ?: "", item.qipuid ?: "", mPageContext.pageId, block ?: "", ""))
    }

    /**
     * Positions are reported one-based, so adapter index 0 is sent as "1"; an empty block skips
     * the report.
     */
    private fun reportItemClick(qipuid: String?, position: Int?, block: String?) {
        if (!PEStringUtils.isEmpty(block)) {
            ManualReporter.reportViewClick(block!!, "${position?.plus(1)}", qipuid ?: "", "", LinkedHashMap<String, String>(), null, mPageContext);
        }
    }

    /**
     * Maps view model type "100003" and "100004" to their report blocks; any other type yields
     * "unknow".
     */
    private fun getBlockByType(): String {
        if (TextUtils.equals("100003", mViewModel.type)) {
            return "VIDEO_LIST_ITEM_JJ"
        } else if (TextUtils.equals("100004", mViewModel.type)) {
            return "VIDEO_LIST_ITEM_HF"
        }
        return "unknow"
    }

    /**
     * Sticky delivery on the main thread, so a refresh posted before registration still arrives
     * once this fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun event(event: PEMessageEvent) {
        val scheduleFragment1 = scheduleFragment
        if (event.getmTag() == "match_double_refresh" && scheduleFragment1 != null) {
            //当前fragment所在的一级menu是否是double选中的menu
            //当前fragment是否是二级选中的menu
            //当前fragment是否是三级选中的menu
            //如果一级二级三级都符合就需要刷新
            if (TextUtils.equals(mViewModel.topParentMenuId, scheduleFragment1.menuId1)) {
                // When this list sits directly under the top menu, its own id is matched against
                // the selected third or second menu. Otherwise its parent must be the selected
                // second menu and its own id the selected third. Two empty ids count as a match.
                if ((TextUtils.equals(mViewModel.topParentMenuId, mViewModel.parentMenuId))) {
                    val isSameMenu3: Boolean = TextUtils.equals(mViewModel.selfMenuId, scheduleFragment1.menuId3) || (TextUtils.isEmpty(mViewModel.selfMenuId) && TextUtils.isEmpty(scheduleFragment1.menuId3))
                    val isSameMenu2: Boolean = TextUtils.equals(mViewModel.selfMenuId, scheduleFragment1.menuId2) || (TextUtils.isEmpty(mViewModel.selfMenuId) && TextUtils.isEmpty(scheduleFragment1.menuId2))
                    if (isSameMenu3 || isSameMenu2) {
                        mViewModel.reqVideoListData()
                    }
                } else if (TextUtils.equals(mViewModel.parentMenuId, scheduleFragment1.menuId2)) {
                    if (TextUtils.equals(mViewModel.selfMenuId, scheduleFragment1.menuId3) || (TextUtils.isEmpty(mViewModel.selfMenuId) && TextUtils.isEmpty(scheduleFragment1.menuId3))) {
                        mViewModel.reqVideoListData()
                    }
                }
            }
        }
    }


    /**
     * Login and logout both reload the list, because item data and ads may depend on the user.
     */
    override fun onLoginSuccess() {
        super.onLoginSuccess()
        lazyLoadData()
    }

    override fun onLogout() {
        super.onLogout()
        lazyLoadData()
    }

    private var mOnVideoListItemClickListener: OnVideoListItemClickListener? = null


    /**
     * Receives title clicks on tag pages, where the host decides what opening an item means.
     */
    interface OnVideoListItemClickListener {
        fun onVideoListItemClick(item: PEVideoListItemEntity, position: Int)
    }

    fun setOnVideoListItemClickListener(listener: OnVideoListItemClickListener?) {
        mOnVideoListItemClickListener = listener
    }

    override fun getReportPageId(): String {
        return "sports_calendar"
    }


    /**
     * The vv value passed for automatic starts; user play clicks pass 0 instead.
     */
    fun getVVAuto(): Int {
        return 5
    }

    override fun viewModelClass(): Class<PEVideoListViewModel> {
        return PEVideoListViewModel::class.java
    }

}
