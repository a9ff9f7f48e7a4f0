package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.text.TextUtils
import com.ixsatro.appbusinessui.lib.components.ad.widget.PEDemandTabAdComponent
import com.ixsatro.appbusinessui.lib.components.operation.PEPrecisionOperationManager
import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationCallback
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationSourceEntity
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.PEImmersionDemandRateDialog
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view.PESnapshotAdSharePopupWindow
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.component.PETourVideoFinishTipComponent
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.data.IPEDataExtraParamCallback
import com.ixsatro.business.lib.api.data.PEDataApi
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.demand.entity.PEAutoChangeScreenLock
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewDialog
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage
import com.ixsatro.ui.widget.PEDialog
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialog

/**
 * 点播播放页
 */
open class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(), IPEDlnaPageDataApi,
    IPEDemandView, INewLocalPageHolder, PERouterIntercept {

    override var mNewLocalPage: NewLocalPage? = null

    /**
     * These nullable fields hold the dialogs, components and adapter.
     */
    private var exchangeDialog: IPEAlertDialog? = null
    private var hasPayOrLoginSuccess = false
    var isNeedPause = false

    private var isDlnaToPauseVideo: Boolean = false
    private var isShareNeedPause: Boolean = false

    private var isSetNewPageId: Boolean = false
    private var hasAd: Boolean = false

    var currentPosition = 0L
    private var currentPlayerRate: PEPlayerRate? = null
    private var shareDialog: PEDialog? = null

    private var currentItem: Int = 0
    private var currentSeriesId: Int = 0

    private var selectVideoId: String? = null

    /**
     * These fields stay null until they are assigned.
     */
    private var pagerAdapter: DemandTabFragmentAdapter? = null

    private var demandTabAdComponent: PEDemandTabAdComponent? = null

    private var webViewDialog: PEWebViewDialog? = null

    private var mTourVideoFinishTip: PETourVideoFinishTipComponent? = null

    private var tabBgPicUrl = ""

    private val mDataExtraParamCallback = object : IPEDataExtraParamCallback{
        override fun onReportShow(block: String?, cont: String?, rseat: String?) {
            // Reports without a block are dropped. The block becomes the receiver passed to the
            // exposure report.
            block?.run {
                reportPrecisionOperationExposure(this, cont)
            }
        }

        override fun onReportClick(block: String?, cont: String?, rseat: String?) {
            // The click report passes rseat before cont, which is the opposite of the exposure
            // call's order.
            block?.run {
                reportPrecisionOperationClick(this, rseat, cont)
            }
        }
    }

    private var mOperationManager: PEPrecisionOperationManager? = null

    private var mPrecisionOperationDialogState : Boolean = false

    private val mPrecisionOperationCallback = object : PEPrecisionOperationCallback {
        override fun login(mTask: Runnable) {
            // 没有登录 直接去登录，登录成功后执行任务
            if (PECommonUtils.isActFinishing(activity)) {
                return
            }
            loginWithCallback { mTask.run() }
        }

        override fun onBackPressed() {
            this@PEDemandActivity.onBackPressed()
        }

        override fun getTrySeePlayedDuration(): Long {
            val isTrySee = mBinding?.cvDemandVideoView?.isTrySee == true
            // When a pre-roll ad is present during try-watch, -1 tells the operation manager not
            // to show precision operation content. This check must come before the isTrySee
            // branch, or the played time would be reported while the ad is showing.
            if (isTrySee && mBinding?.cvDemandVideoView?.isHasAd ?: false) {
                // 试看状态下，如果有贴片广告则不展示精准运营
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration no trysee")
                return -1L
            }
            if (isTrySee) {
                val curPos = mBinding?.cvDemandVideoView?.currentPosition ?: 0L
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration curPos $curPos")
                // Whole seconds are returned, truncated. Example: a position of 12500 ms gives 12.
                return curPos / 1000
            } else {
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration no trysee")
                return -1L
            }
        }

        override fun getTrySeeRemainingTime(): Long {
            val isTrySee = mBinding?.cvDemandVideoView?.isTrySee == true
            // This uses the same ad guard as getTrySeePlayedDuration, so both try-watch values
            // come back as -1 together while an ad is present.
            if (isTrySee && mBinding?.cvDemandVideoView?.isHasAd ?: false) {
                // 试看状态下，如果有贴片广告则不展示精准运营
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration no trysee")
                return -1L
            }
            if (isTrySee) {
                val trySeeEndTime = mBinding?.cvDemandVideoView?.trySeeEndTime ?: 0
                val curPos = mBinding?.cvDemandVideoView?.currentPosition ?: 0L
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration curPos $curPos trySeeEndTime $trySeeEndTime")
                // The remaining try-watch time is end minus position, in whole seconds. Example:
                // an end of 60000 ms and a position of 42300 ms give 17. It can go negative if the
                // position has passed the end. When the end time is null, it counts from 0.
                return (trySeeEndTime - curPos) / 1000
            } else {
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration no trysee")
                return -1L
            }
        }

        override fun getPatchPlayedDuration(): Long {
            if (mBinding?.cvDemandVideoView?.isHasAd ?: false) {
                val adCountDown = mBinding?.cvDemandVideoView?.adCountDown ?: 0
                val adTotalTime = mBinding?.cvDemandVideoView?.adTotalTime ?: 0L
                PELogUtils.d("precision_operation", "getPatchPlayedDuration adCountDown $adCountDown adTotalTime $adTotalTime")
                // The ad countdown is returned as it stands. adTotalTime is read only for the log
                // line and does not affect the result.
                return adCountDown.toLong()
            } else {
                PELogUtils.d("precision_operation", "getPatchPlayedDuration no ad")
                // -1 is the shared "not applicable" value for all three duration getters.
                return -1L
            }
        }

        override fun onPrecisionClick(clkType: Int, retData: PEPrecisionOperationSourceEntity.RetData) {
            // Only click type 0 routes to retData.uri. Every other click type is ignored here.
            if (clkType == 0) {
                PEBusinessLib.getRouterApi().jumpToWithUri(activity, retData.uri);
            }
        }

        override fun onProtocolConfigClick(protocolConfig: PEDataApi.ProtocolConfig?) {
            if (!TextUtils.isEmpty(protocolConfig?.h5)) {
                PEBusinessLib.getRouterApi().jumpH5(activity, protocolConfig?.h5, "");
            }
        }

        override fun onPrecisionOperationDialogStateChanged(sk: String?, state: Int) {
            // Only state 1 counts as the dialog being shown. Any other value clears the flag.
            mPrecisionOperationDialogState = (state == 1)
        }

        override fun onChangeScreen(isLand: Boolean) {
            changeScreen(isLand)
        }

        override fun onShowPrecisionOperationIntercept(sk: String?): Boolean {
            // Returning false never blocks a precision operation from being shown on this page.
            return false
        }
    }

    /**
     * This forwards try-watch start and end to the tour play-duration model. It is a no-op while
     * that model is null.
     */
    private val mOnTrialWatchingStateListener = object : BaseBusinessPlayerView.OnTrialWatchingStateListener {
        override fun onTrialWatchingStart() {
            mViewModel.mTourPlayDurationModel?.onTrialWatchingStart()
        }

        override fun onTrialWatchingEnd() {
            mViewModel.mTourPlayDurationModel?.onTrialWatchingEnd()
        }

    }

    /**
     * This lock gathers the show/hide state of the player's overlay panels, which are fed in by
     * the listener below.
     */
    private val autoChangeScreenLock = PEAutoChangeScreenLock()

    private val mOnPlayerComponentDisplayChangeListener = object : DemandPlayerView.OnComponentDisplayChangeListener {
        override fun onPortMoreDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onPortMoreDisPlayChange(isShow)
            PELogUtils.d(TAG,"DemandPlayerView " +
                    "OnComponentDisplayChangeListener onPortMoreDisplayChange: $isShow")
        }

        override fun onPortShareDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onPortShareDisPlayChange(isShow)
            // The log text says onLandShareDisplayChange, but this handler is for the portrait
            // share panel.
            PELogUtils.d(TAG,"DemandPlayerView " +
                    "OnComponentDisplayChangeListener onLandShareDisplayChange: $isShow")
        }

        override fun onLandMoreDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onLandMoreDisplayChange(isShow)
            PELogUtils.d(TAG,"DemandPlayerView " +
                    "OnComponentDisplayChangeListener onLandMoreDisplayChange: $isShow")
        }

        override fun onLandSpeedDisplayChange(isShow: Boolean) {
            // The speed panel feeds the same lock input as the land "more" panel, so both share
            // one state.
            autoChangeScreenLock.onLandMoreDisplayChange(isShow)
            PELogUtils.d(
                TAG, "DemandPlayerView " +
                        "OnComponentDisplayChangeListener onLandSpeedDisplayChange: $isShow"
            )
        }

        override fun onLandRateDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onLandRateDisplayChange(isShow)
            PELogUtils.d(
                TAG, "DemandPlayerView " +
                        "OnComponentDisplayChangeListener onLandRateDisplayChange: $isShow"
            )
        }

        override fun onLandSelectVideoDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onLandSelectVideoDisplayChange(isShow)
            PELogUtils.d(
                TAG, "DemandPlayerView " +
                        "OnComponentDisplayChangeListener onLandSelectVideoDisplayChange: $isShow"
            )
        }

        override fun onLandTopicVoteDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onLandTopicVoteDisplayChange(isShow)
            PELogUtils.d(
                TAG, "DemandPlayerView " +
                        "OnComponentDisplayChangeListener onLandTopicVoteDisplayChange: $isShow"
            )
        }

    }

    private var mRecycleDragging: Boolean = false;

    private var mPlayerDistanceToScreenBottom = 0;

    private var isAdHandCellClose = false

    private var mHighPlayerDistanceToScreenBottom = 0

    private var mRatedialog: PEImmersionDemandRateDialog? = null

    private var mSnapshotDialog: PESnapshotAdSharePopupWindow? = null

    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null

    companion object{
        private const val TAG = "PEDemandActivity"
        private const val SERIES_TYPE = 1
        private const val AD_TEMPLATE_0 = "template_0"
        private const val AD_TEMPLATE_1 = "template_1"
        private const val AD_TEMPLATE_2 = "template_2"
        private const val AD_TEMPLATE_6 = "template_6"
        private const val DISCUSS_TAB_INDEX = 1
        private const val DEFAULT_DIALOG_HEIGHT = 400
        /**
         * These are start-type codes for how playback began, from 0 (user) to 5 (flow auto).
         */
        const val PLAPER_START_TYPE_USER = 0
        const val PLAPER_START_TYPE_AUTO = 1
        const val PLAPER_START_TYPE_LIST_AUTO = 2
        const val PLAPER_START_TYPE_FOCUS_AUTO = 3
        const val PLAPER_START_TYPE_IMMERSION_AUTO = 4
        const val PLAPER_START_TYPE_FLOW_AUTO = 5
    }

}
