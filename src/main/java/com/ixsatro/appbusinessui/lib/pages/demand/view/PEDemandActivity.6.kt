package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.components.operation.PEPrecisionOperationManager
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view.PESnapshotAdSharePopupWindow
import com.ixsatro.appbusinessui.lib.components.player.util.VideoScreenSizeManager
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.component.PETourVideoFinishTipComponent
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.tour.entity.PETourVideoReportBean
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder

import org.greenrobot.eventbus.EventBus

class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(), IPEDlnaPageDataApi, IPEDemandView, INewLocalPageHolder, PERouterIntercept {

    private var isDlnaToPauseVideo = false
    private var isNeedPause = false
    private var isShareNeedPause = false  //截屏分享时是否需要暂停视频
    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null  //大屏视图切换管理器
    private var mOperationManager: PEPrecisionOperationManager? = null
    private var mSnapshotDialog: PESnapshotAdSharePopupWindow? = null

    private var mTourVideoFinishTip: PETourVideoFinishTipComponent? = null //云看赛事，比赛结束引导
    private var pagerAdapter: DemandTabFragmentAdapter? = null

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        if (getMBinding() != null) {
            val clMainContent = getMBinding()!!.clMainContent
            val cvDemandContentView = getMBinding()!!.cvDemandVideoView
            val contentTabDirect = getMBinding()!!.contentTabDirect
            largeScreenLayoutManager = PEDemandLargeScreenLayoutManager(this, clMainContent, cvDemandContentView, contentTabDirect).apply {
                // On pads bars are hidden and orientation is locked only if the page did not start
                // in landscape, before the content view is set.
                if (isPad()) {
                    hideStatusAndNavigationBar()
                    if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        lockScreenOrientation(true)
                    }
                    updateLayout(true)
                }
            }
        }
    }

    /**
     * 初始化
     */
    private fun initPlayer() {
        // On pads the layout follows the current orientation and the player's own full-screen and
        // rotation handling is switched off; phones follow the system auto-rotate setting.
        if (largeScreenLayoutManager?.isPad() == true) {
            // 大屏设备
            largeScreenLayoutManager?.updateLayout(!isCurPagePortrait())
            refreshSystemWindowInsetsOnLargeScreenDevice()
            setAutoFullScreenEnable(false)
            setFullScreenEnable(false)
            setAutoOrientationEnable(false)
        } else {
            setAutoFullScreenEnable(true)
            setFullScreenEnable(true)
            // 手机判断系统旋转
            setAutoOrientationEnable(PEDeviceUtils.isAutoRotationOpened(this))
        }
        PEStatusBarUtils.hideLiuHaiStatus(this)
        getMBinding()?.cvDemandVideoView?.setDemand(true)
        getMBinding()?.cvDemandVideoView?.pageInfo = pageContext
        getMBinding()?.cvDemandVideoView?.setBackBtnDisable(false)
        getMBinding()?.cvDemandVideoView?.setPipEnabled(true)
        getMBinding()?.cvDemandVideoView?.setShowMore(true)
        getMBinding()?.cvDemandVideoView?.setSupportLongPressSpeed(true)
        getMBinding()?.cvDemandVideoView?.playerTipCallback = mPlayerTipCallback
        getMBinding()?.cvDemandVideoView?.setOnTrialWatchingStateListener(mOnTrialWatchingStateListener)
        getMBinding()?.cvDemandVideoView?.setOnComponentDisplayChangeListener(mOnPlayerComponentDisplayChangeListener)
        getMBinding()?.cvDemandVideoView?.setDemandLargeScreenLayoutManager(largeScreenLayoutManager)

        mTourVideoFinishTip = PETourVideoFinishTipComponent(baseContext, getMBinding()?.vsTourGiftFinishTip, mScreenOrientationManager, object : PETourVideoFinishTipComponent.OnTourVideoFinishTipListener {
            override fun onTourVideoFinishTipShow(mBean: PETourVideoReportBean?) {
            }

            override fun onTourVideoFinishTipClick(bean: PETourVideoReportBean?) {
                // In full screen the jump waits 300 ms after leaving full screen, so the next page
                // opens only once the orientation change has begun; outside full screen it jumps
                // at once.
                if (isFullScreen()) {
                    changeScreen(false)
                    // 先退出全屏，稍后再跳转
                    getMBinding()?.root?.postDelayed({
                        // A null or empty jumpUrl means no jump at all, in either branch; an empty
                        // pageId is passed when pageContext is null.
                        bean?.jumpUrl?.takeIf {
                            !TextUtils.isEmpty(it)
                        }?.let {
                            PEBusinessLib.getRouterApi().jumpToWithUri(activity, PEBizUtils.replaceUri(bean.jumpUrl, pageContext?.pageId
                                    ?: ""))
                        }
                    }, 300)
                } else {
                    bean?.jumpUrl?.takeIf {
                        !TextUtils.isEmpty(it)
                    }?.let {
                        PEBusinessLib.getRouterApi().jumpToWithUri(activity, PEBizUtils.replaceUri(bean.jumpUrl, pageContext?.pageId?:""))
                    }
                }
            }
        })

        initPlayerReportParams()
        // The second argument is true when not in full screen, so the video size matches the
        // current screen mode.
        VideoScreenSizeManager.setVideoWH(getMBinding()?.cvDemandVideoView, !isFullScreen(), false)
    }

    private fun initPlayerReportParams() {
        getMBinding()?.cvDemandVideoView?.playTrack?.pageContext = pageContext
        getMBinding()?.cvDemandVideoView?.playTrack?.page = pageContext?.pageId
        getMBinding()?.cvDemandVideoView?.playTrack?.s2 = pageContext?.s2
        getMBinding()?.cvDemandVideoView?.playTrack?.s3 = pageContext?.s3
        // screen_type starts as "0" for every playback report from this page.
        getMBinding()?.cvDemandVideoView?.playTrack?.screen_type = "0"
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PELogUtils.d("PEFloatService", "onNewIntent: hashCode " + hashCode())
        // The new intent replaces the current one unless it carries needOnCreate set to false; a
        // missing extra counts as true, so plain relaunches always replace it.
        if (intent == null || intent.getBooleanExtra("needOnCreate", true)) {
            setIntent(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PEBusinessLib.getRouterApi().registeredRouterCallBack(1, this)
    }

    override fun onStart() {
        super.onStart()
        getMBinding()?.cvDemandVideoView?.onActivityStart()
        onNetworkReceiver()
    }

    override fun onResume() {
        // When setNeedPause(true) was called, onPause also ran onStop, so onStart is replayed here
        // to restore the player and network receiver before the normal resume work.
        if (isNeedPause) {
            onStart()
        }
        super.onResume()
        largeScreenLayoutManager?.lockOrientation(true)
        getMBinding()?.cvDemandVideoView?.onActivityResumed(false)
        // Resuming after a screenshot share calls playOrPause(true) once and clears both pause
        // flags, so it does not repeat on later resumes.
        if (isShareNeedPause) {
            getMBinding()?.cvDemandVideoView?.playOrPause(true)
            isShareNeedPause = false
            isDlnaToPauseVideo = false
        }
        pageIn()
        checkInputDialogShow()
        isNeedPause = false
        // The router callback is registered again on every resume with the same key 1, so this
        // page holds it whenever it is in front; onDestroy clears it with null.
        PEBusinessLib.getRouterApi().registeredRouterCallBack(1, this)
    }

    fun setNeedPause(needPause: Boolean) {
        isNeedPause = needPause
    }

    override fun onPause() {
        super.onPause()
        // While the player is floating, pause, stop and destroy leave the video view alone so
        // playback can go on outside the page.
        if (!isFloating()) {
            getMBinding()?.cvDemandVideoView?.onActivityPause()
        }
        // With isNeedPause set, the stop work (player stop, receiver removal, pageOut) runs
        // already at pause; onResume pairs it with an onStart and then clears the flag.
        if (isNeedPause) {
            onStop()
        }
        checkInputDialogShow()
    }

    override fun onStop() {
        super.onStop()
        if (!isFloating()) {
            getMBinding()?.cvDemandVideoView?.onActivityStop()
        }
        getMViewModel().mTourPlayDurationModel?.onActivityStop()
        unRegisterNetworkReceiver()
        pageOut()
    }

    override fun onDestroy() {
        // Unregistering comes first so no event reaches the page while its parts are being
        // released.
        EventBus.getDefault().unregister(this)
        mTourVideoFinishTip?.release()
        PEFloatingViewService.log("onActivityDestroy onDestroy")
        if (!isFloating()) {
            onActivityDestroy(true)
        }
        PEBusinessLib.getRouterApi().registeredRouterCallBack(1, null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Each handler below that consumes back ends the chain; the order sets priority: snapshot
        // dialog, expanded TV view, player, phone full screen, video info tab, then the operation
        // manager, and only then the normal back.
        onBack()
        if (mSnapshotDialog?.onBackPressed() == true) {
            return
        }
        if (PEAppBusinessUILib.getHostApi().getPEDlnaContract().isShowTvViewExpand()) {
            PEAppBusinessUILib.getHostApi().getPEDlnaContract().closeOrCollapseTvView()
            return
        }
        if (getMBinding()?.cvDemandVideoView?.onBackPressed() == true) {
            return
        }
        // 手机全屏时先退出全屏
        if (largeScreenLayoutManager?.isPhone() == true && mScreenOrientationManager.isFullscreen()) {
            mScreenOrientationManager.changeFullscreen(false)
            return
        }
        if (pagerAdapter?.getVideoInfoFragment()?.onBackPressed() == true) {
            return
        }
        if (mOperationManager?.checkNeedInterceptBack(
                        getMBinding()?.cvDemandVideoView?.isTrySee() == true,
                        getMBinding()?.cvDemandVideoView?.isHasAd() == true) == true) {
            return
        }
        super.onBackPressed()
    }

}
