package com.ixsatro.businessui.lib.pages.news.view

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.ixsatro.appbusinessui.lib.components.operation.PEPrecisionOperationManager
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentHolder
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.recyclerview.PELinearLayoutManager
import kotlin.math.roundToInt

open class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(),
    PENewsInfoListener, IPECommentListener, IPECommentOwner,
    OnReportHeartCallback, PENewsVideoRecommend.NewsVideoRecommendListener, View.OnClickListener, PERouterIntercept {
    private val playerTipCallbackAdapter = object : PESimplePlayerTipCallback() {
        override fun recoverDataOnly() {
            // After data has been recycled, the page and the news request are reset and then
            // fetched again. This is skipped while finishing to avoid work on a dying activity.
            if (!isFinishing) {
                val errMsg = "页面返回触发回收数据"
                PELogUtils.w("pfsl", errMsg)
                refreshData()
                // The cached request is cleared first so that getNewsInfo issues a new request
                // instead of reusing the old one.
                getMViewModel().clearNewsReq()
                getMViewModel().getNewsInfo()
            }
        }

        override fun onFullScreenBtnClick(clickScreenOrientation: PEVideoParams.ScreenOrientation) {
            //切换info的横竖屏
            getMScreenOrientationManager()?.setRequestedOrientationByUser(clickScreenOrientation)
            player?.toggleFullScreen(clickScreenOrientation)
        }

        override fun onJumpLayerCallback(playerLiveLayerData: PlayerLiveLayerData?) {
            // The layer jump is only handled in landscape and only when there are jump params.
            if (playerLiveLayerData != null && playerLiveLayerData.jumpParamsList?.isNotEmpty() == true && isActLandscape()) {
                val callback = object :
                    PELayerHttpConfig.RecommendMatchLayerCallback {
                    override fun onJumpData(data: RecommendMatchLayerBean?) {
                        if (data != null) {
                            val intent = Intent()
                            intent.putExtra(PEIntentParamKey.SPORT_TYPE, data.srcchnid ?: "")
                            val parameter: Bundle? = intent.extras
                            val url = data.linkUrl
                            // Only a non-empty link URL produces a positive type, so an empty URL
                            // never triggers a jump.
                            val type: Int = if (!TextUtils.isEmpty(url)) 3 else -1
                            if (type > 0) {
                                PEBusinessUILib.jumpToTarget(
                                    this@PENewsInfoActivity,
                                    url,
                                    parameter
                                )
                            }
                        }
                    }
                }
                PELayerHttpConfig.getRecommendMatchLayer(playerLiveLayerData, callback)
            }
        }
    }

    private var mSmallVideoHeight = 0
    private var newsInfoAdapter: PENewsInfoAdapter? = null
    private var newsInfoLayoutManager: PELinearLayoutManager? = null
    private var mOperationManager:PEPrecisionOperationManager?=null

    //region ---------- Player logic Begin ----------
    private var hasReportedNewsReadFinished: Boolean = false
    private fun initPlayer() {
        val config = resources.configuration
        initPlayerPortraitHeight(config)

        getPlayerView()?.setPageInfo(getPageContext())
        getPlayerView()?.setPlayerTipCallback(playerTipCallbackAdapter)
        getPlayerView()?.setBackBtnDisable(true)
        getPlayerView()?.setTvBtnClose(true)
        getPlayerView()?.hideOtherBtn(true)
        getPlayerView()?.setOnReportHeartCallback(this)

        val videoParams = PEVideoParams().apply {
            iScreenOrientationManager = getMScreenOrientationManager()
            videoType = PEVideoParams.VideoType.NEWS
        }
        getPlayerView()?.setVideoParams(videoParams)
    }

    private fun initPlayerLandscapeHeight(config: Configuration) {
        // 隐藏标题栏
        mBinding?.titleBarView?.visibility = View.GONE
        mBinding?.interactiveView?.visibility = View.GONE
        mBinding?.flSafeArea?.setStatusHeightPadding(false)

        // 更新播放器大小
        val params = newsInfoAdapter?.headerBinding?.videoViewFl?.layoutParams as LinearLayout.LayoutParams
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        params.height = LinearLayout.LayoutParams.MATCH_PARENT
        params.leftMargin = 0
        params.rightMargin = 0
        newsInfoAdapter?.headerBinding?.videoViewFl?.layoutParams = params

        // 更新header view
        newsInfoAdapter?.headerBinding?.tvNewsTime?.visibility = View.GONE
        newsInfoAdapter?.headerBinding?.tvNewsTitle?.visibility = View.GONE

        // 更新列表
        mBinding?.rvNewsInfoContent?.scrollToPosition(0)

        // 更新播放器尺寸
        getPlayerView()?.setPlayerWidthAndHeight(
            PEScreenUtils.getScreenHeight(baseContext),
            PEScreenUtils.getScreenWidth(baseContext),
            false
        )

        // 更新播放器横屏
        getPlayerView()?.onConfigurationChanged(config)

        // 禁回滚
        newsInfoLayoutManager?.setCanScrollVertically(false)

        mBinding?.ssrlRefreshLayout?.setEnableRefreshing(false)
        mBinding?.ssrlRefreshLayout?.setEnableLoadMore(false)
    }

    private fun initPlayerPortraitHeight(config: Configuration) {
        mBinding?.flSafeArea?.setStatusHeightPadding(true)
        // If the adapter header is not bound yet there is nothing to size, and mSmallVideoHeight
        // stays at its previous value, which is 0 on first use.
        val videoViewFl = newsInfoAdapter?.headerBinding?.videoViewFl ?: return
        val params = videoViewFl.layoutParams as LinearLayout.LayoutParams
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        val leftMargin = PEScreenUtils.dip2px(this, 10)
        val rightMargin = PEScreenUtils.dip2px(this, 10)
        params.leftMargin = leftMargin
        params.rightMargin = rightMargin
        val parentView = videoViewFl.parent as? View
        val screenWidth =
            parentView?.width?.takeIf { it > 0 } ?: PEScreenUtils.getScreenWidth(this)
        // Content width is the parent's measured width minus the two 10dp margins; before the
        // first layout the parent width is 0, so the screen width is used instead. The height is a
        // 16:9 ratio: a 360px width gives 360 * 0.5625 = 202.5, rounded to 203.
        screenWidth.minus(leftMargin).minus(rightMargin)
            .also { mSmallVideoHeight = (it * 0.5625f).roundToInt() }.apply {
                if (PEBusinessUILib.isDebug()) {
                    PELogUtils.d(
                        "screen",
                        "demand initHeight " +
                                "screen[$this, ${PEScreenUtils.getScreenHeight(this@PENewsInfoActivity)}] " +
                                "player[${params.width}, $mSmallVideoHeight]"
                    )
                }
            }
        params.height = mSmallVideoHeight
        newsInfoAdapter?.headerBinding?.videoViewFl?.layoutParams = params

        // 更新竖屏header view
        mBinding?.titleBarView?.visibility = View.VISIBLE
        mBinding?.interactiveView?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.tvNewsTime?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.tvNewsTitle?.visibility = View.VISIBLE

        // 更新播放器大小
        getPlayerView()?.setPlayerWidthAndHeight(
            screenWidth.minus(leftMargin).minus(rightMargin),
            mSmallVideoHeight, false
        )

        // 通知播放器配置变化
        getPlayerView()?.onConfigurationChanged(config)

        // 允许滚动
        newsInfoLayoutManager?.setCanScrollVertically(true)

        mBinding?.ssrlRefreshLayout?.setEnableRefreshing(true)
        mBinding?.ssrlRefreshLayout?.setEnableLoadMore(true)
    }

    override fun setListener() {
        super.setListener()
        mBinding?.msvStateView?.setOnButtonClickListener {
            refreshData()
        }
        // 新增滑动监听，处理上报被阅读事件
        mBinding?.rvNewsInfoContent?.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    checkNewsReadFinished()
                }
            }
        })
        initCommentReceiver()
        PEUILib.fontChanger
    }

    override fun getViewBinding(): PeActivityNewsInfoBinding {
        return PeActivityNewsInfoBinding.inflate(layoutInflater)
    }

    override fun onLoadWebSuccess() {
        if (isFinishing) return
        // isWebLoadSuccess makes this block run only once, even if the web content reports success
        // several times.
        if (mViewModel.isWebLoadSuccess.not()) {
            mViewModel.isWebLoadSuccess = true
            toComment()
            mViewModel.onLoadWebSuccess()
            // 确保布局稳定后再检查是否需要上报
            mBinding?.rvNewsInfoContent?.viewTreeObserver?.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 移除监听器，确保只执行一次
                    mBinding?.rvNewsInfoContent?.viewTreeObserver?.removeOnGlobalLayoutListener(
                        this
                    )
                    checkNewsReadFinished()
                }
            })
        }
    }

    private fun checkNewsReadFinished() {
        // The report fires only once per page. It is skipped in landscape, before the web content
        // has loaded, and after it has already been sent.
        if (!isActPortrait()) return
        // 只在webLoadSuccess为true且未上报过时才检测
        if (!mViewModel.isWebLoadSuccess || hasReportedNewsReadFinished) return
        try {
            // 获取评论标题位置
            val commentTitlePosition = newsInfoAdapter?.commentTabIndex ?: -1
            // The check needs a comment tab index greater than 0; -1 means there is no adapter or
            // no tab. It only fires when the comment title holder is laid out and visible on
            // screen, and it is checked again each time scrolling goes idle.
            if (commentTitlePosition > 0) {
                val viewHolder = mBinding?.rvNewsInfoContent?.findViewHolderForLayoutPosition(commentTitlePosition)
                if (viewHolder is PECommentHolder.ItemCommentTitleViewHolder) {
                    val view = viewHolder.itemView
                    if (PEScreenUtils.getLocalVisibleRect(mBinding?.rvNewsInfoContent, view, 0)) {
                        PELogUtils.d("PENewsInfo", "reqNewsReadFinished, comment title visible")
                        mOperationManager?.reqNewsReadFinished()
                        hasReportedNewsReadFinished = true
                    }
                }
            }
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }

    private fun toComment() {
        // The jump to comments needs both web load success and comment receiver init. It is called
        // from both places and only runs the second time, when both flags are set.
        // canScrollToComment stops a repeat jump.
        if (isActPortrait() && mViewModel.isCommentReceiverHasInit() && !mViewModel.canScrollToComment()) {
            mViewModel.canScrollToComment = true
            PECommentHolder.scrollToCommentTitle(mBinding?.rvNewsInfoContent)
        }
    }
    //endregion ---------- Player logic End ----------


    //region ---------- Comment Component Begin ----------
    private var commentService: IPECommentService? = null
    private fun initCommentReceiver() {
        // The flag is set before toComment so that the jump can run here if the web content has
        // already loaded.
        mViewModel.isCommentReceiverHasInit = true
        toComment()
        //更新热门标签位置
        newsManager?.updateCommentInfo { commentTips ->
            val hotTab = mViewModel.getHotTabByCommentTips(commentTips)
            PELogUtils.i(
                PENewsInfoViewModel.TAG,
                "updateCommentInfo $hotTab, vm: $mViewModel, viewList:${View.OnClickListener::class.java.simpleName}"
            )
            if (hotTab != null) {
                newsInfoAdapter?.setHotTabList(hotTab)
            }
            // The hot tab list is updated in any orientation, but the comment receiver is only
            // attached in portrait.
            if (!isActPortrait()) return@updateCommentInfo
            if (commentService == null) {
                commentService = PEComponentManager.get(IPECommentService::class.java)
            }
            commentService?.let {
                // The not-null assertion requires the adapter to exist by the time the comment
                // info callback runs.
                it.setCommentReceiver(this, newsInfoAdapter!!)
                PEComponentManager.get(IPEInterestTagService::class.java)?.setLocalBrowseHistoryEnable()

            }
        }
    }

    override fun checkeredAccountLogin(): Boolean {
        return checkLogin()
    }

    override fun closeComment() {
        PELogUtils.d(PENewsInfoViewModel.TAG, "closeComment")
        PEComponentManager.get(IPECommentService::class.java)?.closeComment()
    }

    override fun commentTitle(title: String?) {
        mBinding?.tvCommentResponse?.text = title ?: ""
    }
    //endregion

    override fun onRefresh() {
        // The order matters here. The old request is cleared, the list goes back to the top and
        // the adapter resets, then scrolling and comment location are enabled again before the
        // data is reloaded.
        mViewModel.clearNewsReq()
        mBinding?.rvNewsInfoContent?.scrollToPosition(0)
        newsInfoAdapter?.refreshData()
        newsInfoLayoutManager?.setCanScrollVertically(true)
        commentService?.checkEnableLocation(true)
        getData()
    }

    override fun onNewsInfoTabCorner(mark: Boolean?) {
    }

    //region ---------- Player Call back ----------
    override fun isAbsPlaying(): Boolean {
        return getPlayerView()?.isPlaying() == true
    }

    override fun isAbsPortrait(): Boolean {
        return isActPortrait()
    }

    override fun doMorePortraitOperate() {
    }

    override fun absOpenDoorway() {
        postLayoutToNews()
    }

    override fun postLayoutToNews() {
        // A height of 0 means the portrait player size has not been computed yet.
        if (mSmallVideoHeight == 0) {
            return
        }
    }

    override fun absIsAutoRotation(): Boolean {
        return PEAutoFullScreenUtils.isAutoFullscreen()
    }

    override fun absForceOrientationPortrait() {
        getMScreenOrientationManager()?.setRequestedOrientationByUser(PEVideoParams.ScreenOrientation.VERTICAL)
    }

    override fun absEnablePlayer(enable: Boolean) {
        getPlayerView()?.setPlayerEnable(enable)
    }

    override fun absGetScrollYDistance() = scrollYDistance

    override fun absGetIScreenOrientationManager(): IPEScreenOrientationManager? {
        return getMScreenOrientationManager()
    }

    override fun absOnReportHeartCallback(
        playerInfoBean: PlayerInfoBean?,
        playerHeartExt: PlayerHeartExt?
    ) {
        PELogUtils.d(
            PENewsInfoViewModel.TAG,
            "absOnReportHeartCallback, with: PENewsInfoActivity"
        )
        newsManager?.onReportHeartCallback(
            playerInfoBean,
            playerHeartExt?.lsPct,
            playerHeartExt?.amView,
            playerHeartExt?.amPvNum
        )
    }
    //endregion

    //region ---------- PNewsInfoListener ----------
    override fun onRecallVideoRecommendSwipeRefresh() {
        initRecommendVideoComponent(false)
    }

    /*
    * 推荐模块点击跳转
    */
    override fun onRecommendVideoItemClick(url: String?) {
        PEBusinessUILib.jumpToTarget(this, url, null)
    }

    override fun onVideoRecommendTabClick() {
        postLayoutToNews()
        mBinding?.tvCommentResponse?.tag = 0
    }

    override fun onCommentTabClick() {
        mViewModel.distory()
    }
    //endregion

    //region ---------- Override Method ----------

    override fun isReportHeart(): Boolean {
        // Returns false when there is no newsManager.
        return if (newsManager != null) newsManager!!.isReportHeart() else false
    }

    override fun getCurPlayingItemVideoInfo() = newsManager?.currentPlayingItemVideoInfo

    override fun getRVNewsInfoContent() = mBinding?.rvNewsInfoContent

    override fun getAdapter() = newsInfoAdapter

    override fun getPageName() = PageName.PAGE_INFO

    override fun getPageContext() = createSportNewsPageContext()

    override fun getNewsInfoType() = "1"
    //endregion

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCommentResponse -> mViewModel.onCommentTabBtnClick()
            R.id.tvVideoRecommend -> mViewModel.onVideoRecommendTabBtnClick()
        }
    }

    override fun addInterceptor(chain: InterceptorCallback?): Boolean {
        // Routing always continues with no changes, and the return value false means this activity
        // does not intercept the route.
        chain?.onContinue(null)
        return false
    }

}
