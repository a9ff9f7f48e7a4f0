package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.core.view.ViewCompat
import com.ixsatro.appbusinessui.lib.components.operation.PEPrecisionOperationManager
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view.PESnapshotAdSharePopupWindow
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.component.PETourVideoFinishTipComponent
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingWindowAction
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager
import org.json.JSONObject

class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(),
    IPEDlnaPageDataApi, IPEDemandView, INewLocalPageHolder, PERouterIntercept {

    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null
    private var mOperationManager: PEPrecisionOperationManager? = null
    private var mSnapshotDialog: PESnapshotAdSharePopupWindow? = null
    private var mTourVideoFinishTip: PETourVideoFinishTipComponent? = null

    private var pagerAdapter: DemandTabFragmentAdapter? = null

    override fun getViewBinding(): PeActivityDemandBinding {
        return PeActivityDemandBinding.inflate(layoutInflater)
    }
    
    override fun changeScreen(island: Boolean){
        // On large screens the full-screen toggle flips the manual flag instead of rotating, so
        // island is ignored there.
        if (largeScreenLayoutManager?.isLargeScreenDevice() == true) {
            val isManualFullScreen = largeScreenLayoutManager?.isManualFullScreen() ?: false
            largeScreenLayoutManager?.setManualFullScreen(!isManualFullScreen)
        } else {
            super.changeScreen(island)
        }
    }

    /**
     * 切换大小屏状态。
     */
    fun dlnaChangeScreen(island: Boolean) {
        if (PEDeviceUtils.isLargeScreenDevice(activity)) {
            val isFolded = PEScreenUtils.isDeviceFolded(
                activity,
                PEScreenUtils.getScreenWidth(activity),
                PEScreenUtils.getScreenHeight(activity)
            )
            // On a large screen the switch only happens outside pad mode and while unfolded; in
            // any other large-screen state the request is dropped.
            if (!PEDeviceUtils.isPADEnv(activity) && !isFolded) {
                changeScreen(island)
            }
        } else {
            changeScreen(island)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        PEBusinessLib.passportApi.onConfigRationChange(newConfig)

        // Insets are requested again before the safe area is updated, so that
        // onSystemWindowInsetsChange pads for the new layout.
        refreshSystemWindowInsetsOnLargeScreenDevice()
        updateSafeAreaState()

        // Operation dialogs are dismissed on every configuration change, since they were laid out
        // for the old size.
        mOperationManager?.clearAllWindowDialog()
        mTourVideoFinishTip?.onConfigurationChanged()
        largeScreenLayoutManager?.onConfigurationChanged(newConfig)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onFullscreenChanged(msg: IPEScreenOrientationManager) {
        // A pad keeps its own layout, so the base full-screen handling is skipped there; a null
        // manager also skips it because null is not false.
        if (largeScreenLayoutManager?.isPad() == false) {
            super.onFullscreenChanged(msg)
        }
    }

    override fun resetStatusBar(mActivity: Activity, fullscreen: Boolean) {
        if (largeScreenLayoutManager?.isPhone() == true) {
            if (fullscreen) {
                hideStatusAndNavigationBar()
            } else {
                showStatusAndNavigationBar()
            }
        } else {
            // On tablets and large screens the bars follow the manual full-screen flag, not the
            // fullscreen argument, because large screens switch full screen manually instead of by
            // rotation.
            if (largeScreenLayoutManager?.isManualFullScreen() == true) {
                hideStatusAndNavigationBar()
            } else {
                if (largeScreenLayoutManager?.isPad() == true) {
                    showStatusAndNavigationBar()
                } else {
                    // Comparing with false means a null layout manager falls through to showing
                    // the bars, so the fullscreen argument only hides them when the manager exists
                    // and reports a non-large screen.
                    if (largeScreenLayoutManager?.isLargeScreenDevice() == false && fullscreen) {
                        hideStatusAndNavigationBar()
                    } else {
                        showStatusAndNavigationBar()
                    }
                }
            }
        }
    }

    private fun updateSafeAreaState() {
        if (isFullScreen()) {
            mBinding?.flSafeArea?.setStatusHeightPadding(false)
        } else {
            mBinding?.flSafeArea?.setStatusHeightPadding(true)

            val commentIndex = pagerAdapter?.getCommentIndex() ?: -1
            val currentIndex = mBinding?.videoViewpager?.currentItem ?: -1
            // The comment fragment is refreshed only when it is the visible page; a -1 from a
            // missing adapter or binding never matches because commentIndex must be at least 0.
            if (commentIndex >= 0 && currentIndex == commentIndex) {
                pagerAdapter?.getCommentFragment()?.let {
                    it.onFoldStateChanged(largeScreenLayoutManager?.isFoldableExpanded() == true)
                    it.getPeCommentView()?.let { commentView ->
                        if (!commentView.hasData()) {
                            commentView.refreshData()
                        }
                    }
                }
            }
        }
    }

    private fun refreshSystemWindowInsetsOnLargeScreenDevice() {
        if (largeScreenLayoutManager?.isLargeScreenDevice() == true) {
            if (mBinding?.root != null) {
                ViewCompat.requestApplyInsets(mBinding?.root!!)
            }
        }
    }

    override fun onSystemWindowInsetsChange(left: Int, top: Int, right: Int, bottom: Int) {
        super.onSystemWindowInsetsChange(left, top, right, bottom)
        PELogUtils.d(
            "PEDemandActivity",
            "onSystemWindowInsetsChange" + ":left=" + left + ";top=" + top + ";right=" + right + ";bottom=" + bottom
        )
        // Outside full screen the safe-area frame takes the insets and the player and snapshot
        // popup get zero; in full screen the frame gets zero and the player and popup take the
        // insets themselves.
        if (!isFullScreen()) {
            // On a pad the bottom inset is left out of the safe-area padding; when the manager is
            // null the comparison with false fails and the pad branch is used.
            if (largeScreenLayoutManager?.isPad() == false) {
                mBinding?.flSafeArea?.setPadding(left, top, right, bottom)
            } else {
                mBinding?.flSafeArea?.setPadding(left, top, right, 0)
            }
            mBinding?.cvDemandVideoView?.refreshSystemWindowInsets(0, 0, 0, 0)
            mSnapshotDialog?.refreshSystemWindowInsets(0, 0, 0, 0)
        } else {
            mBinding?.flSafeArea?.setPadding(0, 0, 0, 0)
            mBinding?.cvDemandVideoView?.refreshSystemWindowInsets(left, top, right, bottom)
            mSnapshotDialog?.refreshSystemWindowInsets(left, top, right, bottom)
        }
    }

    override fun isFullScreen(): Boolean {
        // Large screens take full screen from the manual flag only; a null manager there counts as
        // not full screen.
        if (largeScreenLayoutManager?.isLargeScreenDevice() == true) {
            return largeScreenLayoutManager?.isManualFullScreen() ?: false
        } else {
            return super.isFullScreen()
        }
    }

    private fun reportPlayerClick(rseat: String?) {
        reportPlayerClick("BFQ1", rseat)
    }

    /**
     * 上报播放器埋点
     */
    private fun reportPlayerClick(block: String, rseat: String?) {
        //albumId
        val albumId = mBinding?.cvDemandVideoView?.currentAlbumId

        //videoId
        val videoId = mViewModel.rawArticleId

        // Nothing is reported when the album id, block or rseat is empty, or when there is no page
        // context.
        if (!PEStringUtils.isEmpty(albumId) && !PEStringUtils.isEmpty(block) && !PEStringUtils.isEmpty(rseat) && pageContext != null) {
            val extVidMap = getExtVidMap()
            ManualReporter.reportViewClick(
                block,
                rseat ?: "",
                albumId ?: "",
                "",
                extVidMap,
                null,
                pageContext
            )
        }
    }

    /**
     * 精准运营弹层曝光
     */
    private fun reportPrecisionOperationExposure(block: String, extStr: String?) {
        //albumId
        val albumId = mBinding?.cvDemandVideoView?.currentAlbumId
        if (!PEStringUtils.isEmpty(albumId) && !PEStringUtils.isEmpty(block) && pageContext != null) {
            val extVidMap = mutableMapOf<String, String>()
            // The jxh entry is added only when extStr is not empty, so an empty ext map can still
            // be reported.
            if (!PEStringUtils.isEmpty(extStr)) {
                extVidMap["jxh"] = extStr!!
            }
            ManualReporter.reportViewExposure(
                block,
                "",
                "",
                "",
                getExtOperationMap(extVidMap),
                null,
                pageContext
            )
        }
    }

    /**
     * 运营弹层点击
     */
    private fun reportPrecisionOperationClick(block: String, rseat: String?, extStr: String?) {
        //albumId
        val albumId = mBinding?.cvDemandVideoView?.currentAlbumId

        if (!PEStringUtils.isEmpty(albumId) && !PEStringUtils.isEmpty(block) && !PEStringUtils.isEmpty(rseat) && pageContext != null) {
            val extVidMap = mutableMapOf<String, String>()
            if (!PEStringUtils.isEmpty(extStr)) {
                extVidMap["jxh"] = extStr!!
            }

            ManualReporter.reportViewClick(
                block,
                rseat ?: "",
                "",
                "",
                getExtOperationMap(extVidMap),
                null,
                pageContext
            )
        }
    }

    private fun getExtOperationMap(extVidMap: Map<String, String>): Map<String, String> {
        // The whole ext map is flattened into one string under the single key "ext".
        return mapOf("ext" to getExtMapString(extVidMap))
    }

    /**
     * 是否制作视频弹框展示中
     */
    private fun isTourVideoFinishTipShowing(): Boolean {
        return mTourVideoFinishTip?.isShowing == true
    }

    override fun getBizVideoView(): BaseBusinessPlayerView? {
        return mBinding?.cvDemandVideoView
    }

    override fun startPlayerFinishedActivity(mTag: PELiveFloatingData?) {
        // With no floating data nothing is opened.
        if (mTag == null) {
            return
        }
        // The floating window data is turned into router JSON so the finished page can be opened
        // again with the same content and comment position.
        val page: PageContext? = mTag.action.page

        val `object` = JSONObject()
        `object`.put("bizSubId", mTag.action.biz)
        `object`.put("matchId", mTag.action.matchId)
        `object`.put("seriesId", mTag.action.seriesId)
        `object`.put("qpid", mTag.action.qpid)
        `object`.put("article_id", mTag.action.aId)
        `object`.put("albumId", mTag.action.albumId)
        `object`.put("isSportsPage", mTag.action.isSportsPage)
        `object`.put("locateComment", mTag.action.locateComment)
        // With a null page, string concatenation of two nulls yields the text "nullnull" for s2.
        `object`.put("s2", page?.pageId + page?.pageSuffix)
        `object`.put("from", "floating")
        `object`.put("isFloating", mTag.action.floating)
        `object`.put("isScreenFull", mTag.isScreenFull)
        PEBusinessLib.routerApi.jumpToActivity(this, `object`.toString(), 1, -1)
        PEFloatingViewService.log("startPlayerFinishedActivity processExtra action " + mTag.action)
    }

    override fun startPlayerNoFinishedActivity() {
        // When the launcher task cannot be brought to the front, the app is reordered to the front
        // through the router without recreating it.
        var flag: Boolean = PEDeviceUtils.moveLauncherTaskToFront(this)
        if (!flag) {
            val `object` = JSONObject()
            `object`.put("needOnCreate", false)
            PEBusinessLib.routerApi
                .jumpToActivity(PEBusinessLib.hostApi.appContext, `object`.toString(), 1, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        PEFloatingViewService.log("FloatViewService Demand startPlayerNoFinishedActivity flag $flag")
    }

    override fun getFloatingVideoPageAction(): PEFloatingWindowAction {
        val action = PEFloatingWindowAction()
        action.qpid = qpId
        action.aId = mViewModel.aId
        action.albumId = mViewModel.getEnterAblumeArg()
        action.isSportsPage = mViewModel.isSportsPage
        action.page = pageContext
        action.biz = ""
        action.matchId = mViewModel.getMatchId()
        action.leagueType = ""
        return action
    }

    override fun onActivityDestroy(releasePlayer: Boolean) {
        // The player is torn down only when asked to; otherwise it stays alive, which the floating
        // window may still use.
        if (releasePlayer) {
            mBinding?.cvDemandVideoView?.onActivityDestroyed()
        }
        PEFloatingViewService.log("onActivityDestroy isReleasePlayer :  $releasePlayer")

    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        // After login the app status and page data are refreshed before DLNA restarts, so casting
        // picks up the new account.
        appStatus()
        refreshData()
        reStartDlna()
    }

    override fun onLogout() {
        super.onLogout()
        // DLNA restarts on logout too, so that casting drops the old account.
        reStartDlna()
    }



}
