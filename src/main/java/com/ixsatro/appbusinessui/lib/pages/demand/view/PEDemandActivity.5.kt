package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.view.View
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.components.ad.widget.PEDemandTabAdComponent
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.data.PEDataApi
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.components.player.ad.PECupidAdParamsParser
import com.ixsatro.businessui.lib.components.share.PECommonShareDialog
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.widget.PEDialog
import com.ixsatro.ui.widget.PEStateView

/**
 * The demand page: sets up its views and listeners, and handles login,
 * ad data and pre-roll ad clicks.
 */
@Suppress("SENSELESS_COMPARISON")
class PEDemandActivity :
    PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(), IPEDlnaPageDataApi,
    IPEDemandView, INewLocalPageHolder, PERouterIntercept {

    private var shareDialog: PEDialog? = null

    private var demandTabAdComponent: PEDemandTabAdComponent? = null
    private var isAdHandCellClose = false

    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null

    private var mHighPlayerDistanceToScreenBottom = 0
    private var mPlayerDistanceToScreenBottom = 0
    private var pagerAdapter: DemandTabFragmentAdapter? = null
    private var selectVideoId: String? = null

    override fun initView() {
        super.initView()
        // The binding is assumed present here; the player view's small container is passed to DLNA
        // setup and a null binding would throw.
        PEAppBusinessUILib.hostApi.getPEDlnaContract().initDlna(
            this,
            mBinding?.cvDemandVideoView!!.tvSmallContainer
        )

        mBinding?.flSafeArea?.setStatusHeightPadding(true)

        mBinding?.msvStateView?.setStateType(PEStateView.StateType.Loading)
        mBinding?.msvStateView?.setOnButtonClickListener {
            mBinding?.msvStateView?.setStateType(PEStateView.StateType.Loading)
            refreshData()
        }

        if (mBinding != null) {
            // The listener is only registered if the manager already exists; it is not created
            // here, so with a null manager no fold or size callbacks reach this page.
            largeScreenLayoutManager?.setOnPlayerSizeChangedListener(object : PEDemandLargeScreenLayoutManager.OnPlayerSizeChangedListener {
                override fun onPlayerSizeChanged(isLandscape: Boolean, width: Int, height: Int) {
                    // The status bar, insets and safe area are refreshed before the player is
                    // resized, so the new size is applied under the updated insets.
                    resetStatusBar(this@PEDemandActivity, isLandscape)
                    refreshSystemWindowInsetsOnLargeScreenDevice()
                    updateSafeAreaState()
                    // 更新播放器尺寸
                    mBinding?.cvDemandVideoView?.setPlayerWidthAndHeight(width, height, isLandscape)

                    // The background height is only pushed to the info fragment when the tab
                    // layout reports a positive height, so a zero from an unmeasured layout is
                    // ignored.
                    val tabLayoutHeight = setTabLayoutHeight()
                    if (tabLayoutHeight > 0) pagerAdapter?.getVideoInfoFragment()?.setBgViewHeight(tabLayoutHeight)

                    if (largeScreenLayoutManager?.isFoldableExpanded() == true) {
                        // 展开状态：使用屏幕高度
                        mPlayerDistanceToScreenBottom = PEScreenUtils.getScreenHeight(activity) / 2
                        mHighPlayerDistanceToScreenBottom = PEScreenUtils.getScreenHeight(activity) * 3 / 4
                    } else {
                        // 收起状态：按播放器位置计算
                        if (PEScreenUtils.isPortrait(activity)) {
                            mPlayerDistanceToScreenBottom =
                                PEScreenUtils.getViewDistanceToScreenBottom(
                                    activity,
                                    mBinding?.cvDemandVideoView!!
                                )
                            mHighPlayerDistanceToScreenBottom =
                                mPlayerDistanceToScreenBottom + mBinding?.cvDemandVideoView!!.height / 2
                        } else if (PEDeviceUtils.isPADEnv(activity)) {
                            // Collapsed landscape on a pad: the shorter screen side drives both
                            // thresholds, e.g. 1600x2560 gives 800 and 1200. On a landscape phone
                            // neither distance is updated and both keep their last values.
                            var screenHeight = PEScreenUtils.getScreenHeight(activity)
                            val screenWidth = PEScreenUtils.getScreenWidth(activity)
                            // PAD 上取宽高中较小的一边作为距离指标
                            if (screenHeight > screenWidth) {
                                screenHeight = screenWidth
                            }
                            mPlayerDistanceToScreenBottom = screenHeight / 2
                            mHighPlayerDistanceToScreenBottom = screenHeight * 3 / 4
                        }
                    }
                }

                override fun onFoldStateChanged(isFoldableExpanded: Boolean) {
                    if (isFoldableExpanded) {
                        // On unfolding, the current landscape state is recorded as manual full
                        // screen; on folding, that recorded flag decides which orientation to
                        // restore, defaulting to not full screen when the manager is absent.
                        largeScreenLayoutManager?.setManualFullScreen(this@PEDemandActivity.isActLandscape())
                    } else {
                        changeScreen(largeScreenLayoutManager?.isManualFullScreen() ?: false)
                    }
                    PEAppBusinessUILib.hostApi.getPEDlnaContract().onDeviceFoldableExpanded(isFoldableExpanded)
                    pagerAdapter?.getVideoInfoFragment()?.onFoldStateChanged(isFoldableExpanded)
                }
            })
        }

        mBinding?.indicator?.setOnSlidingProItemClick {
            PELogUtils.d("DEMANDLOG", "PEDemandActivity setOnSlidingProItemClick $it")
            pagerAdapter?.tabList?.let { list ->
                if (list.size > 0) {
                    // The clicked tab is matched by title against the adapter's tab list, and only
                    // the first match is reported.
                    for (tab in list.indices) {
                        if (list[tab].name == it.tabTitle) {
                            val tid = list[tab].type
                            // A missing selected video id or raw article id is reported as an
                            // empty string rather than skipped.
                            doSportsReportClick("TAB", selectVideoId?: "", "", mapOf("ext" to getExtMapString(
                                mapOf("vid" to (mViewModel.getRawArticleId() ?: ""), "tid" to tid.toString()))))
                            break
                        }
                    }
                }
            }
        }

        demandTabAdComponent = PEDemandTabAdComponent(mBinding?.vsTabAd)

        mBinding?.mPEHandAdCell?.setOnAdListener {
            // Once the user closes the hand ad cell it stays hidden for the life of the activity,
            // even when later ad data brings a new banner.
            isAdHandCellClose = true
        }

        // 初始化播放器
        initPlayer()

        initTest()
    }

    private fun initTest(){
        mBinding?.btnDemandTest?.setOnClickListener {
        }
    }

    override fun setListener() {
        super.setListener()

        // 字体监听管理类
        PEUILib.getFontChanger()
    }

    private fun showShareDialog() {
        shareDialog = PECommonShareDialog.showShareDialog(
            this,
            mViewModel.getShareInfo(),
            mBinding?.cvDemandVideoView?.playerInfo,
            pageContext?.pageId,
            mViewModel.getQpId(),
            object : PECommonShareDialog.CommonShareDialogListener {}
        )
    }

    /**
     * 统一登录处理：未登录时先切到竖屏并跳转登录，登录成功后执行 action
     */
    private fun handleLoginAction(action: () -> Unit) {
        // Logged-in users run the action at once; otherwise the page first switches to portrait,
        // then opens login and runs the action only after login succeeds.
        if (PEBusinessLib.passportApi.isLogin) {
            action()
        } else {
            switchToPortraitExecute {
                loginWithCallback(action)
            }
        }
    }

    private fun loginWithCallback(onSuccess: () -> Unit) {
        // Both before starting login and when the success callback arrives, a finishing activity
        // drops the action so it never touches a torn-down page.
        if (PECommonUtils.isActFinishing(this)) return
        PEBusinessLib.passportApi.loginWithSuccessCallback(object : Callback<String> {
            override fun onSuccess(t: String?) {
                if (PECommonUtils.isActFinishing(this@PEDemandActivity)) return
                onSuccess()
            }
        })
    }

    private fun handleDemandAdData(adData: PESeriesPageAdBean) {
        // Tab广告
        adData.marketing?.get("template_0")?.firstOrNull()?.let { showTabAd(it) }

        // 播放器横幅广告
        val ad = adData.playerbanner?.get("template_1")?.firstOrNull()
        // The cell is shown only when a banner exists and the user has not closed it; any missing
        // banner hides it.
        val handCell = if (ad != null && mBinding != null) mBinding?.mPEHandAdCell else null
        if (handCell != null) {
            if (!isAdHandCellClose) {
                handCell.visibility = View.VISIBLE
                handCell.setData(ad)
            } else {
                handCell.visibility = View.GONE
            }
        }
        if (handCell == null) {
            mBinding?.mPEHandAdCell?.visibility = View.GONE
        }

        // 视频位置广告
        adData.showbanner1?.let { map ->
            mBinding?.cvDemandVideoView?.refreshVideoPositionAd(
                map["template_2"]?.firstOrNull(),
                map["template_1"]?.firstOrNull(),
            )
        }

        // 进度条滑块图片
        mBinding?.cvDemandVideoView?.setSeekBarThumb(
            adData.playerbanner?.get("template_6")?.firstOrNull()?.let { if (it.img.isNullOrEmpty()) "" else it.img[0] } ?: "",
            -1,
            PEScreenUtils.dip2px(this@PEDemandActivity, 20)
        )
        // 点播提示
        adData.extra?.get("template_0")?.firstOrNull()?.let {
            mBinding?.cvDemandVideoView?.setDemandTip(it.getSingleMsg())
        }
    }

    /**
     * 前贴片广告点击：上报点击地址，非爱奇艺环境下切到竖屏后跳转落地页
     */
    private fun handlePreRollAdClick(adParams: PECupidAdParamsParser.PECupidAdParams?) {
        // A null parameter set means there is nothing to report or open.
        if (adParams == null) {
            return
        }
        val clickUrls = adParams.clkUrls
        // Click URLs are reported whenever present, independent of whether the landing page is
        // opened.
        if (!clickUrls.isNullOrEmpty()) {
            PEDataApi.getInstance().reportAdClk(clickUrls)
        }
        // The landing page opens only outside the Aiqiyi environment and only for a non-blank jump
        // URL, after switching to portrait.
        if (!PEBusinessLib.isAiqiyi()) {
            adParams.jumpUrl?.takeIf { it.isNotBlank() }?.let { url ->
                switchToPortraitExecute {
                    PEBusinessLib.routerApi.jumpToWithUri(
                        this@PEDemandActivity,
                        PEBizUtils.replaceUri(url, "")
                    )
                }
            }
        }
    }
}
