/*
 * Runs the on-demand video page. It asks PEDemandViewModel for detail, list, ad and vote data,
 * observes the LiveData results, and passes them to the DemandPlayerView in the binding and to a
 * tabbed ViewPager built by DemandTabFragmentAdapter. Player events come in through
 * mPlayerTipCallback and the other listener objects and become screen switches, login or purchase
 * flows, click reports, ad handling, casting and next-episode playback. Casting goes through the
 * host's DLNA contract, which calls back here for positions, rates and playlists. Layout decisions
 * go through PEDemandLargeScreenLayoutManager, which beforeSetContentView creates only when the
 * binding already exists. Flags such as isDlnaToPauseVideo, isShareNeedPause and
 * hasPayOrLoginSuccess link pauses and reloads across lifecycle and casting callbacks.
 */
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
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.player.ad.PECupidAdParamsParser
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo
import com.ixsatro.ui.util.PEToastUtil
import com.ixsatro.ui.widget.dialog.PEAlertDialogHelper
import com.ixsatro.ui.widget.dialog.PEAlertDialogText
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener
import android.view.View
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.comment.manager.PECommentConfigManager
import com.ixsatro.ui.widget.PEStateView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean
import com.ixsatro.businessui.lib.components.share.PECommonShareDialog
import com.ixsatro.ui.lib.PEUILib
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService
import com.ixsatro.appbusinessui.lib.components.player.util.VideoScreenSizeManager
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.business.lib.tour.entity.PETourVideoReportBean
import android.app.Activity
import androidx.core.view.ViewCompat
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingWindowAction
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager
import android.content.Context
import android.view.ViewTreeObserver
import androidx.viewpager.widget.ViewPager
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PETabInfoEntity
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams
import android.widget.FrameLayout
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.business.lib.demand.entity.PEVideoPlayListRepository
import com.ixsatro.business.lib.match.entity.PEShopInfoEntity
import com.ixsatro.business.lib.utils.json.PEGsonUtils
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.presenter.PESnapshotBaokuangAdPresenter
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view.PESnapshotAdShareViewManager
import com.ixsatro.business.lib.api.router.PEWebPageType
import com.ixsatro.business.lib.share.entity.PEShareEntity
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.player.constant.CapturePictureSource
import com.ixsatro.businessui.lib.components.share.PESharePlatform
import com.ixsatro.businessui.lib.pages.webview.control.PELSLiveMatchId
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.businessui.lib.pages.webview.control.PELSPushId
import java.io.File
import java.util.Locale
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.base.lib.utils.PEJsonUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.businessui.lib.pages.comment.PESendReplyDialogActivity
import com.ixsatro.businessui.lib.pages.webview.utils.NewLocalPageIntentInterceptor
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewFragment

/**
 * 点播播放页
 */
@Suppress("SENSELESS_COMPARISON")
open class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(), IPEDlnaPageDataApi,
    IPEDemandView, INewLocalPageHolder, PERouterIntercept {

    /**
     * Page descriptor returned by getNewLocalPage. setPayWebViewParams fills it during initParams
     * with the view model's article id and a null match id.
     */
    private var mNewLocalPage: NewLocalPage? = null

    /**
     * The exchange confirmation dialog now tracked. exchangeMatch dismisses any earlier one before
     * building a new one. isAutoRotateBlocked counts it as blocking rotation when it is an
     * android.app.Dialog that is showing.
     */
    private var exchangeDialog: IPEAlertDialog? = null
    /**
     * Set by reStartDlna after login or payment while casting. The next dlnaStop then reloads the
     * video through setAlbumId instead of resuming the local player, and clears this flag.
     */
    private var hasPayOrLoginSuccess = false
    /**
     * Set from outside through setNeedPause. While true, onResume also runs onStart and onPause
     * also runs onStop. onResume clears it at the end.
     */
    private var isNeedPause = false

    /**
     * True while local playback is paused for casting or for an external share.
     * isNeedRequestPauseAds returns false while it is set, so these pauses do not request a pause
     * ad.
     */
    private var isDlnaToPauseVideo: Boolean = false
    /**
     * Set when sharing to an external platform paused a playing video. onResume then resumes
     * playback and clears both this flag and isDlnaToPauseVideo.
     */
    private var isShareNeedPause: Boolean = false

    /**
     * One-shot guard so that updateCurPageContextAndReportPage sets the page id and reports
     * exposure only on the first detail result.
     */
    private var isSetNewPageId: Boolean = false
    /**
     * Mirrors onAdStateChange: it is true only when the reported param equals 1, and any other
     * value clears it.
     */
    private var hasAd: Boolean = false

    /**
     * 当前播放位置
     */
    private var currentPosition = 0L
    /**
     * Rate picked in the casting rate dialog. getPlayerRate returns it first when isAiqiyi() is
     * false. onDlnaRateDialogItemClick compares against it to ignore a re-pick with the same bid
     * and frame rate.
     */
    private var currentPlayerRate: PEPlayerRate? = null
    /**
     * Holds the dialog returned by PECommonShareDialog.showShareDialog. Each showShareDialog call
     * replaces it.
     */
    private var shareDialog: PEDialog? = null

    /**
     * Index of the selected tab. The page change listener updates it, and defaultItem resolves and
     * clamps it when the pager is set up.
     */
    private var currentItem: Int = 0
    /**
     * processVideoPlayList compares it with each entry's seriesId to pick the gags list of the
     * current series.
     */
    private var currentSeriesId: Int = 0

    /**
     * Qipu id of the video now selected. It is set from playInfo on each detail result and drives
     * hasNext/hasPre, loop play, getNextTitle and the same-video check in dlnaStop.
     */
    private var selectVideoId: String? = null

    /**
     * Created once, in initViewPager, on the first detail result that carries tab data. While it
     * is null, the error branch of the detail observer shows the full-page state view instead of a
     * player error.
     */
    private var pagerAdapter: DemandTabFragmentAdapter? = null

    /**
     * Built in initView from the vsTabAd stub. showTabAd and hideTabAd skip their work while it is
     * null.
     */
    private var demandTabAdComponent: PEDemandTabAdComponent? = null

    /**
     * The web dialog opened by jumpToPortraitWebView. It also receives appStatus, pageIn, pageOut
     * and onBack, and it blocks auto rotation while showing.
     */
    private var webViewDialog: PEWebViewDialog? = null

    /**
     * Component for the tour video finish tip. It is created in initPlayer, shown from
     * tipTourVideoDurationReportSuccess and released in onDestroy.
     */
    private var mTourVideoFinishTip: PETourVideoFinishTipComponent? = null

    /**
     * Background image URL for the tab strip, taken from seriesInfo.tabBgPic. It is applied only
     * to tabs whose type is "1".
     */
    private var tabBgPicUrl: String? = ""//选中的tab的背景图

    /**
     * Routes exposure and click events from the precision operation manager to the report helpers.
     * Events whose block is null are dropped. rseat is used only for clicks.
     */
    private val mDataExtraParamCallback = object : IPEDataExtraParamCallback{
        override fun onReportShow(block: String?, cont: String?, rseat: String?) {
            block?.run {
                reportPrecisionOperationExposure(this, cont)
            }
        }

        override fun onReportClick(block: String?, cont: String?, rseat: String?) {
            block?.run {
                reportPrecisionOperationClick(this, rseat, cont)
            }
        }
    }

    /**
     * Created in initData with type "1" and both callbacks. It receives the article value as vid
     * on each CONTENT detail result and can veto back presses in onBackPressed.
     */
    private var mOperationManager: PEPrecisionOperationManager? = null

    /**
     * True only while a precision operation dialog reports state 1; any other state code clears
     * it.
     */
    private var mPrecisionOperationDialogState : Boolean = false

    /**
     * Callback through which the precision operation manager reads trial and ad timing from the
     * player and asks the page to log in, go back, navigate or rotate.
     */
    private val mPrecisionOperationCallback = object : PEPrecisionOperationCallback {
        // Does nothing when the activity is finishing. Otherwise the task runs only after the
        // passport login callback succeeds, and loginWithCallback checks again for finishing at
        // that point.
        override fun login(mTask: Runnable) {
            // 没有登录 直接去登录，登录成功后执行任务
            if (PECommonUtils.isActFinishing(getActivity())) {
                return
            }
            loginWithCallback { mTask.run() }
        }

        override fun onBackPressed() {
            this@PEDemandActivity.onBackPressed()
        }

        // Returns whole seconds played during trial viewing, or -1 when not in trial or when a
        // pre-roll ad is present. Example: a position of 45300 ms gives 45 by integer division.
        override fun getTrySeePlayedDuration(): Long {
            val isTrySee = mBinding?.cvDemandVideoView?.isTrySee == true
            if (isTrySee && mBinding?.cvDemandVideoView?.isHasAd ?: false) {
                // 试看状态下，如果有贴片广告则不展示精准运营
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration no trysee")
                return -1L
            }
            if (isTrySee) {
                val curPos = mBinding?.cvDemandVideoView?.currentPosition ?: 0L
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration curPos $curPos")
                return curPos / 1000
            } else {
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration no trysee")
                return -1L
            }
        }

        // Returns (trySeeEndTime - currentPosition) / 1000 during trial, and -1 otherwise or when
        // an ad is present. Example: an end of 360000 ms and a position of 300500 ms give 59500 /
        // 1000 = 59.
        override fun getTrySeeRemainingTime(): Long {
            val isTrySee = mBinding?.cvDemandVideoView?.isTrySee == true
            if (isTrySee && mBinding?.cvDemandVideoView?.isHasAd ?: false) {
                // 试看状态下，如果有贴片广告则不展示精准运营
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration no trysee")
                return -1L
            }
            if (isTrySee) {
                val trySeeEndTime = mBinding?.cvDemandVideoView?.trySeeEndTime ?: 0
                val curPos = mBinding?.cvDemandVideoView?.currentPosition ?: 0L
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration curPos $curPos trySeeEndTime $trySeeEndTime")
                return (trySeeEndTime - curPos) / 1000
            } else {
                PELogUtils.d("precision_operation", "getTrySeePlayedDuration no trysee")
                return -1L
            }
        }

        // Returns the ad countdown value as a Long while an ad is present, and -1 otherwise.
        // adTotalTime is read only for the log line.
        override fun getPatchPlayedDuration(): Long {
            if (mBinding?.cvDemandVideoView?.isHasAd ?: false) {
                val adCountDown = mBinding?.cvDemandVideoView?.adCountDown ?: 0
                val adTotalTime = mBinding?.cvDemandVideoView?.adTotalTime ?: 0L
                PELogUtils.d("precision_operation", "getPatchPlayedDuration adCountDown $adCountDown adTotalTime $adTotalTime")
                return adCountDown.toLong()
            } else {
                PELogUtils.d("precision_operation", "getPatchPlayedDuration no ad")
                return -1L
            }
        }

        // Only click type 0 is acted on, by jumping to the entry's uri through the router. Other
        // click types are ignored here.
        override fun onPrecisionClick(clkType: Int, retData: PEPrecisionOperationSourceEntity.RetData) {
            if (clkType == 0) {
                PEBusinessLib.getRouterApi().jumpToWithUri(getActivity(), retData.uri);
            }
        }

        // Null or empty h5 links are ignored. The h5 page opens with an empty extra argument.
        override fun onProtocolConfigClick(protocolConfig: PEDataApi.ProtocolConfig?) {
            if (!TextUtils.isEmpty(protocolConfig?.h5)) {
                PEBusinessLib.getRouterApi().jumpH5(getActivity(), protocolConfig?.h5, "");
            }
        }

        override fun onPrecisionOperationDialogStateChanged(sk: String?, state: Int) {
            mPrecisionOperationDialogState = (state == 1)
        }

        override fun onChangeScreen(isLand: Boolean) {
            changeScreen(isLand)
        }

        // Always returns false, so this page never vetoes showing a precision operation.
        override fun onShowPrecisionOperationIntercept(sk: String?): Boolean {
            return false
        }
    }

    /**
     * Forwards trial-watching start and end to the tour duration model, which may be null; in that
     * case the events are dropped.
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
     * Records which player panels are open. isAutoRotateBlocked asks it whether auto rotation must
     * be held, and isNeedRequestPauseAds reads its tag-video-list flag.
     */
    private val autoChangeScreenLock = PEAutoChangeScreenLock()

    /**
     * Each callback passes a panel's visibility to autoChangeScreenLock and logs it, so rotation
     * stays blocked while those panels are open. getMOnPlayerComponentDisplayChangeListener
     * exposes the same instance.
     */
    private val mOnPlayerComponentDisplayChangeListener = object : DemandPlayerView.OnComponentDisplayChangeListener {
        override fun onPortMoreDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onPortMoreDisPlayChange(isShow)
            PELogUtils.d(TAG,"DemandPlayerView " +
                    "OnComponentDisplayChangeListener onPortMoreDisplayChange: $isShow")
        }

        override fun onPortShareDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onPortShareDisPlayChange(isShow)
            PELogUtils.d(TAG,"DemandPlayerView " +
                    "OnComponentDisplayChangeListener onLandShareDisplayChange: $isShow")
        }

        override fun onLandMoreDisplayChange(isShow: Boolean) {
            autoChangeScreenLock.onLandMoreDisplayChange(isShow)
            PELogUtils.d(TAG,"DemandPlayerView " +
                    "OnComponentDisplayChangeListener onLandMoreDisplayChange: $isShow")
        }

        override fun onLandSpeedDisplayChange(isShow: Boolean) {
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

    /**
     * True from a list drag start until the next idle state. onScrollStateChanged uses it so that
     * the hand ad hides once per drag and shows once when scrolling stops.
     */
    private var mRecycleDragging: Boolean = false;

    //竖屏播放器与屏幕底部的距离
    private var mPlayerDistanceToScreenBottom = 0;

    /**
     * Set when the hand ad cell reports a close. After that, handleDemandAdData keeps the cell
     * GONE even when new ad data arrives.
     */
    private var isAdHandCellClose = false

    //竖屏播放器中线与屏幕底部的距离
    private var mHighPlayerDistanceToScreenBottom = 0

    /**
     * The casting rate dialog while it is shown; its dismiss listener resets this field to null.
     */
    private var mRatedialog: PEImmersionDemandRateDialog? = null

    /**
     * The snapshot share popup. Back presses go to it first, it receives inset updates, and it
     * blocks auto rotation while showing.
     */
    private var mSnapshotDialog: PESnapshotAdSharePopupWindow? = null

    /**
     * Created in beforeSetContentView only if the binding exists then. When it is null,
     * isFullScreen and changeScreen fall back to the base class, and the pad and foldable branches
     * are skipped.
     */
    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null

    /**
     * The PLAPER_START_TYPE_* values are public and numbered 0 to 5. The other constants are
     * private.
     */
    companion object{
        private const val TAG = "PEDemandActivity"
        private const val SERIES_TYPE = 1
        private const val AD_TEMPLATE_0 = "template_0"
        private const val AD_TEMPLATE_1 = "template_1"
        private const val AD_TEMPLATE_2 = "template_2"
        private const val AD_TEMPLATE_6 = "template_6"
        private const val DISCUSS_TAB_INDEX = 1
        private const val DEFAULT_DIALOG_HEIGHT = 400
        const val PLAPER_START_TYPE_USER = 0
        const val PLAPER_START_TYPE_AUTO = 1
        const val PLAPER_START_TYPE_LIST_AUTO = 2
        const val PLAPER_START_TYPE_FOCUS_AUTO = 3
        const val PLAPER_START_TYPE_IMMERSION_AUTO = 4
        const val PLAPER_START_TYPE_FLOW_AUTO = 5
    }

    /**
     * 播放器相关回调
     */
    private val mPlayerTipCallback: DemandPlayerView.PlayerTipCallback = object : DemandPlayerView.PlayerTipCallback {
        // Casting first asks for portrait through dlnaChangeScreen(false). In full screen the
        // position is read 1000 ms later, after that request, and startDlna then takes the
        // position from currentPosition. Each path also reports a "cast" click.
        override fun tvScreeningClick() {
            dlnaChangeScreen(false)
            if (isFullScreen()) {
                // 全屏时延迟读取播放进度后再投屏
                mBinding?.cvDemandVideoView?.postDelayed({
                    currentPosition = mBinding?.cvDemandVideoView?.currentPosition?:0
                    startDlna()
                }, 1000)
            } else {
                currentPosition = mBinding?.cvDemandVideoView?.currentPosition?:0
                startDlna()
            }
            reportPlayerClick("cast")
        }

        // In full screen this opens the landscape share panel, which is skipped while a pause-max
        // ad is shown. In portrait it opens the port share menu with the view model's share info.
        override fun onMoreClick() {
            reportPlayerClick("more")
            if (isFullScreen()) {
                showLandShare()
            } else {
                showMenuDialog()
            }
        }

        override fun onFeedBackClickReport() {
            reportPlayerClick("info")
        }

        override fun onShareItemClickReport() {
            reportPlayerClick("share")
        }

        override fun onSpeedButtonClickReport() {
            reportPlayerClick("speed")
        }

        override fun onShareItemClick(type: String?) {
            notifyShareItemClick(type)
        }

        // Leaves full screen first when needed. The dialog is posted 200 ms later on the root view
        // in both orientations.
        override fun shareClick() {
            if (isFullScreen()) {
                changeScreen(false)
            }
            mBinding?.root?.postDelayed({
                showShareDialog()
            }, 200)
        }

        override fun bitRateClick() {
            reportPlayerClick("xp")
        }

        override fun barrageClick(isOpen: Boolean) {
            mBinding?.cvDemandVideoView?.barrageClick(isOpen)
        }

        override fun barrageSettingClick() {
            mBinding?.cvDemandVideoView?.barrageSettingClick()
        }

        override fun barrageSendClick() {
            mBinding?.cvDemandVideoView?.barrageSendClick()
        }

        // After a switch to landscape, the next-episode button is refreshed, since it is visible
        // only when hasNext is true.
        override fun screenChange(isLand: Boolean) {
            changeScreen(isLand)
            if (isLand) {
                updateNextButtonVisibility()
            }
        }

        // The refresh type is ignored; every refresh reloads detail data with the current aId and
        // qpId.
        override fun refresh(type: Int) {
            refreshData()
        }

        override fun playerControllerStateChange(type: Boolean) {
            mViewModel.onPlayerControllerStateChanged(type)
        }

        // The request waits for login if needed. The report reads collectArticleState after
        // handleLoginAction returns: a value that is not true sends "fav", and true sends "unfav".
        override fun collectionClick() {
            handleLoginAction { mViewModel.reqCollectArticle() }
            if (mViewModel.collectArticleState.value != true) {
                reportPlayerClick("fav")
            } else {
                reportPlayerClick("unfav")
            }
        }

        override fun selectVideoClick() {
            reportPlayerClick("list")
        }

        /**
         * 下一集
         */
        override fun nextVideo() {
            // Goes through onCompletion, so a manual next behaves like a natural end, including
            // loop play when shouldLoopPlay returns true.
            onCompletion()
            reportPlayerClick("next")
        }

        /**
         * 开启小窗播放
         */
        override fun openPipMode() {
            // 进入悬浮窗模式
            enterFloatingWindowMode()
            // Reports "miniplay" after asking for floating mode; the report does not depend on
            // whether the mode was entered.
            reportPlayerClick("miniplay")
        }

        /**
         * 控制器锁定按钮
         * */
        override fun performPlayerLockClick(isLock: Boolean) {
            // Only devices that are not pads change auto orientation here. Locking disables it and
            // unlocking enables it.
            if (null != largeScreenLayoutManager && !largeScreenLayoutManager!!.isPad()) {
                setAutoOrientationEnable(!isLock)
            }
        }

        // Always returns true to tell the player the back press was handled.
        override fun onBackButtonClicked(): Boolean {
            onBackPressed()
            return true
        }

        /**
         * 截屏暴款功能，播放器相关回调
         */
        override fun onSnapshotBtnClicked() {
            // Lets the view model start the snapshot flow, then hides the player controller so it
            // stays out of the capture.
            mViewModel.onSnapshotBaokuangBtnClicked();
            mBinding?.cvDemandVideoView?.hidePlayerController()
        }

        override fun onCapturePicture(bitmap: Bitmap?) {
            mViewModel.onCapturePicture(bitmap);
        }

        // A null ad uri becomes an empty string before replaceUri, and the page id passed is
        // empty. The host ad API is told about the click after the jump.
        override fun onAdClick(type: AdTemplateType?, adTemplate: PEAdTemplateBean?) {
            PELogUtils.d("YZJLOG", "PEDemandActivity showbanner1ad onAdClick")
            PEBusinessLib.getRouterApi().jumpToWithUri(
                getActivity(),
                PEBizUtils.replaceUri(adTemplate?.uri?:"", "")
            )
            PEAppBusinessUILib.getHostApi().getPEAdApi().onAdClick(adTemplate)
        }

        // The rate is set on the view first. While casting, casting restarts so the new rate is
        // used. Otherwise the rate panel is hidden and the local player switches rate.
        override fun PlayRateItemClick(clickRate: PEPlayerRate?) {
            mBinding?.cvDemandVideoView?.setCurrentRate(clickRate)
            if (PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlna()) {
                startDlna()
            } else {
                mBinding?.cvDemandVideoView?.hideRateAndSwitch()
                mBinding?.cvDemandVideoView?.changePlayRate(clickRate)
            }
        }

        // Returns false, which blocks playback after prepare, whenever the inherited interceptPlay
        // check is true.
        override fun onPreparedAndPlay(): Boolean {
            return !interceptPlay()
        }

        override fun onAdStateChange(param: Int) {
            hasAd = param == 1
        }

        // The JSON value is parsed once, and each event code uses the parsed entity, which may be
        // null. Codes not listed below are ignored.
        override fun onAdUIEvent(adEvent: Int, value: String?) {
            val cupidAdParamsEntity = PECupidAdParamsParser.parseFromJson(value)
            // 按广告事件码分别处理
            when (adEvent) {
                1 -> onBackPressed()
                11, 7 -> handlePreRollAdClick(cupidAdParamsEntity)
                // Code 6 handles a click, after switching to portrait, only when skip is the
                // string "false". Otherwise a skip hint is shown, but only to sport VIP users.
                6 -> cupidAdParamsEntity?.let {
                    if (TextUtils.equals(cupidAdParamsEntity.skip, "false")) {
                        switchToPortraitExecute { handlePreRollAdClick(it) }
                    } else if (PEBusinessLib.getPassportApi().isSportVip()) {
                        PEToastUtil.showShortToast(baseContext, getString(R.string.ad_skip_hint))
                    }
                }
                25 -> cupidAdParamsEntity?.let {
                    // Codes 25 and 26 both report impression URLs, and only when the list is not
                    // empty.
                    if(!it.impUrls.isNullOrEmpty()) PEDataApi.getInstance().reportAdImp(it.impUrls)
                }
                8 -> {
                    // Code 8 flips orientation based on whether the screen is landscape now.
                    changeScreen(!PEScreenUtils.isScreenLanscape(this@PEDemandActivity))
                }
                26 -> cupidAdParamsEntity?.let {
                    if(!it.impUrls.isNullOrEmpty()) PEDataApi.getInstance().reportAdImp(it.impUrls)
                }
            }
        }

        /**
         * 是否需要请求暂停广告
         */
        override fun isNeedRequestPauseAds(): Boolean {
            // A pause ad is requested only while the activity is not stopped or finishing, the tag
            // video list is closed, and no casting or share pause is active.
            return !isActivityStopped() && !isFinishing && !autoChangeScreenLock.isOnShowTagVideoList && !isDlnaToPauseVideo
        }

        /**
         * 请求密钥
         */
        override fun requestSecurity(type: Int) {
            // Reloads the current qipuid. The request type goes into setAlbumId's screenType
            // argument, and 0 is the highlight data.
            if (interceptPlay()) return
            setAlbumId(
                mViewModel.demandInfoDetail.value?.retData,
                mViewModel.demandInfoDetail.value?.retData?.commonBaseInfo?.qipuid, 0, type
            )
        }

        /*
         * 登录
         * */
        override fun login(from: Int, callback: Callback<String?>?) {
            // The callback gets an empty string on success. From 0 reports BUY1, from 1 reports
            // BUY2, and other values send no report.
            handleLoginAction { callback?.onSuccess("") }
            if(from == 0) {
                reportPlayerClick("BUY1",
                    "login")
            } else if(from == 1) {
                reportPlayerClick("BUY2",
                    "login")
            }
        }

        /**
         * 视频暂停广告
         * */
        override fun onVideoPauseMaxAdClick(url: String?, videoAd: AdPauseOverlayDataEntity.AdsData?) {
            // Both branches route the same way. The full-screen branch waits 300 ms after asking
            // for portrait. When isAiqiyi() is true, the url opens as H5. Otherwise it goes
            // through replaceUri with the current page id.
            if(isFullScreen()) {
                changeScreen(false)
                mBinding?.root?.postDelayed({
                    if (PEBusinessLib.isAiqiyi()) {
                        PEBusinessLib.getRouterApi().jumpH5(baseContext, url, "")
                    } else {
                        PEBusinessLib.getRouterApi().jumpToWithUri(
                            getActivity(),
                            PEBizUtils.replaceUri(url!!, getPageContext()?.pageId ?: "")
                        )
                    }
                }, 300)
            } else {
                if (PEBusinessLib.isAiqiyi()) {
                    PEBusinessLib.getRouterApi().jumpH5(baseContext, url, "")
                } else {
                    PEBusinessLib.getRouterApi().jumpToWithUri(
                        getActivity(),
                        PEBizUtils.replaceUri(url!!, getPageContext()?.pageId ?: "")
                    )
                }
            }
        }

        // Keeps the float lifecycle owner and the view model in step with floating mode, and
        // closes the snapshot share popup on entering it.
        override fun onFloatingModeChanged(isFloating: Boolean) {
            // 更新FloatAwareLifecycleOwner的悬浮窗模式标志
            floatLifecycleOwner?.isFloatingMode = isFloating
            mViewModel.isFloatingMode = isFloating

            // 悬浮窗模式下关闭截屏分享弹窗
            if (isFloating) {
                dismissSnapshotAdShareDialog()
            }

        }

        /**
         * 后退，切换竖屏处理
         */
        override fun screenChangeAndCheckLogin(isLand: Boolean) {
            // isLand is ignored: this always switches to portrait and runs an empty action.
            switchToPortraitExecute {}
        }

        // Buying waits for login. From 0 or 1 selects the BUY1 or BUY2 report block.
        override fun buyMatch(from: Int) {
            handleLoginAction { mViewModel.buyMatch() }
            if(from == 0) {
                reportPlayerClick("BUY1",
                    "buy")
            } else if(from == 1) {
                reportPlayerClick("BUY2",
                    "buy")
            }
        }

        // The local builder has the same name as the field. The field holds the built dialog,
        // which both buttons dismiss. An earlier dialog is dismissed first, so only one is
        // tracked.
        override fun exchangeMatch(from: Int, curAlbumId : String, exchangeAmount : Int, rightDays :String?) {
            var exchangeDialog = PEAlertDialogText.Builder(
                this@PEDemandActivity,
                PEAlertDialogHelper.Token.alert0110)
            if (this@PEDemandActivity.exchangeDialog != null) {
                this@PEDemandActivity.exchangeDialog?.dismiss()
            }
            this@PEDemandActivity.exchangeDialog = exchangeDialog.build()
            exchangeDialog
                .setTitle("兑换完整内容")
                .setContent(getExchangeContent("${exchangeAmount}"))
                .setExtraInfo(baseContext.getString(R.string.pe_video_exchange_rights_days, rightDays?:""))
                .addButton("取消", PEColorUtils.getColorRes(baseContext,
                    com.ixsatro.ui.lib.R.color.pec010100
                ), {
                    this@PEDemandActivity.exchangeDialog?.dismiss()
                }).addButton("立即兑换", PEColorUtils.getColorRes(baseContext,
                    com.ixsatro.ui.lib.R.color.pec000200
                ), {
                    // Confirm starts the exchange. The result comes back through
                    // exchangeVideoResult, which initData applies only to the matching video.
                    mViewModel.exchangeVideo(curAlbumId)
                    this@PEDemandActivity.exchangeDialog?.dismiss()
                })
            this@PEDemandActivity.exchangeDialog?.show()
            if(from == 0) {
                reportPlayerClick("BUY1",
                    "exchange")
            } else if(from == 1) {
                reportPlayerClick("BUY2",
                    "exchange")
            }
        }

        // Colours the first occurrence of the amount and the last "1" in the formatted text, since
        // the day count is passed as the literal "1". If an index is -1, setSpan throws, and the
        // plain string is returned instead.
        private fun getExchangeContent(exchangeAmount :String) : CharSequence {
            val content = baseContext.getString(R.string.pe_video_exchange_info, exchangeAmount, "1")
            try {
                val spannableString = SpannableString(content)
                val exchangeAmount2Pos = content.indexOf(exchangeAmount)
                val color = PEColorUtils.getColorRes(baseContext, com.ixsatro.ui.lib.R.color.pec120100)
                spannableString.setSpan(ForegroundColorSpan(color), exchangeAmount2Pos, exchangeAmount2Pos + exchangeAmount.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                val exchangeDay2Pos = content.lastIndexOf("1")
                spannableString.setSpan(ForegroundColorSpan(color), exchangeDay2Pos, exchangeDay2Pos + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString
            } catch (e : Exception) {
                e.printStackTrace();
            }
            return content;
        }

        // The tour duration model hears about completion first. Then the page either replays the
        // same video or closes the vote panel, tells the info fragment, and advances or shows the
        // finish state.
        override fun onCompletion() {
            mViewModel.mTourPlayDurationModel?.onPlayComplete()
            if (shouldLoopPlay()) {
                loopPlayCurrentVideo()
            } else {
                mBinding?.cvDemandVideoView?.closeLandTopicVotePanelIfShown()
                pagerAdapter?.videoInfoFragment?.onPlayCompletion()
                // With no next video, the player shows its finish state. In floating mode the
                // floating window and the activity are closed.
                if (hasNext()) {
                    // 播放下一集
                    pagerAdapter?.videoInfoFragment?.playNext()
                } else {
                    // 没有下一集，显示播放完成界面
                    mBinding?.cvDemandVideoView?.showFinishStatus()
                    // 悬浮窗模式下播放完成时关闭页面
                    if (isFloating()) {
                        // 关闭悬浮窗和页面
                        dismissFloatingAndActivity()
                    }
                }
                // 将弹窗移除
                dismissDialogOther(false)
            }
        }

        // The following overrides are required by the callback interface and do nothing on this
        // page; playClick always returns false.
        override fun onPlayerEvent(reason: Int, bitRateInfo: PEBitRateInfo?, current: String?) {

        }

        override fun changeNetworkLineClick() {

        }

        override fun changeSpeed() {

        }

        override fun changeRate() {

        }

        override fun multiInterClick() {

        }

        override fun onDeviceManagerClick() {

        }

        override fun onUnlockScreen() {

        }

        override fun onlockScreen() {

        }

        override fun FreeFloatEvent(blockType: Int, event: Int) {

        }

        override fun reportClick() {

        }

        override fun showTrialWatchTip(isTrial: Boolean) {

        }

        override fun landTabContentClick() {

        }

        override fun onDelayMatchClick() {

        }

        override fun openMoreComponent() {

        }

        override fun openVideoMomentLandList() {

        }

        override fun onAdShowReport(type: AdTemplateType?, bean: PEAdTemplateBean?) {

        }

        override fun showTip() {

        }

        override fun playClick(isPlaying: Boolean): Boolean {
            return false
        }

        override fun emojiSendClick() {

        }

        override fun playerAnyError(errorCode: Int, errorDesc: String?) {

        }

        override fun liwu_closeClick(clickSource: GiftSwitchClickSource?) {

        }

        override fun liwuSendClick(isOn: Boolean) {


        }

        override fun goLive() {

        }

        override fun setFoldExpandScreenFull(isFull: Boolean) {

        }

        /**
         * 播放器视频列表的按钮点击
         * */
        override fun videoListItemClick(bean: PEDemandCommItemBean?, index: Int) {
            // The list index is ignored; the video is selected by its qipuid through the info
            // fragment.
            pagerAdapter?.videoInfoFragment?.selectVideo(bean?.commonBaseInfo?.qipuid)
        }

        // Passes the view model's watermark to the player; null is passed on unchanged and logged.
        override fun getWatermarkInfo() {
            var waterMarkInfo = mViewModel.getWaterMarkInfo()
            if (waterMarkInfo != null) {
                mBinding?.cvDemandVideoView?.showWatermark(waterMarkInfo)
            } else {
                mBinding?.cvDemandVideoView?.showWatermark(null)
            }
            PELogUtils.d("PEDemandActivity","WaterMark " + waterMarkInfo);
        }

        override fun getNextTitle(): String? {
            // Looks up the item after selectVideoId in the view model list. It returns "" when
            // there is no next item or no title.
            return mViewModel.findPreOrNext(selectVideoId ?: "", true)?.specialBaseInfo?.title ?: ""
        }

        /**
         * 同步视频开始播放时间
         */
        override fun onMovieStart() {
            // Starts tour duration tracking with the article id and whether the page is a tour
            // video.
            mViewModel.mTourPlayDurationModel?.onMovieStart(mViewModel.getArticleId(), mViewModel.isTour())
        }

        override fun onSeekBegin() {
            mViewModel.mTourPlayDurationModel?.onSeekStart()
        }

        override fun onSeekComplete() {
            mViewModel.mTourPlayDurationModel?.onSeekEnd()
        }

        override fun onPlaying() {
            mViewModel.mTourPlayDurationModel?.onPlayerPlaying()
        }

        // Buffering start and end map to separate tour model calls, so the model can leave
        // buffering time out.
        override fun onBufferingUpdate(isBuffering: Boolean) {
            if (isBuffering) {
                mViewModel.mTourPlayDurationModel?.onPlayerBufferingStart()
            } else {
                mViewModel.mTourPlayDurationModel?.onPlayerBufferingEnd()
            }
        }

        override fun onPaused() {
            mViewModel.mTourPlayDurationModel?.onPlayerPause()
        }

        override fun onStopped() {
            mViewModel.mTourPlayDurationModel?.onPlayerStoped()
        }

        // Topic votes pop only in unlocked full screen. Example: position 125800 ms gives key
        // "125". An entry with popNumTimes "2" and one earlier pop gives 2 - 1 > 0, so it pops and
        // the counter becomes 2. A later tick in the same second gives 0 and does not pop. A
        // non-numeric popNumTimes parses to 0, so that entry never pops.
        override fun onVideoProgressChanged(position: Long, duration: Long) {
            // 视频进度变化回调
            if (!canRequestDanmuOrComment()) {
                return
            }

            // 判断当前是否为全屏横屏状态
            val isFullScreen = mBinding?.cvDemandVideoView?.isFullScreen() == true
            val isLock = mBinding?.cvDemandVideoView?.isLock() == true

            if (isFullScreen && !isLock) {
                // 按当前秒数取出话题投票，未达弹出次数的弹出一次
                val secondTime = position / 1000
                val keySet = mViewModel.get(secondTime.toString())

                keySet.forEach {
                    val needPopTimes: Int = PEStringUtils.toInt(it.popNumTimes, 0)
                    if (needPopTimes - mViewModel.getEnablePopTimes(it) > 0) {
                        mViewModel.setEnablePopTimes(it, mViewModel.getEnablePopTimes(it) + 1)
                        mBinding?.cvDemandVideoView?.onPlayProgressTopicVote(it)
                    }
                }
            }
        }
    }

    /**
     * Null until pagerAdapter exists or when the adapter has no comment tab.
     */
    val commentFragment: PECommentFragment?
        get() = pagerAdapter?.commentFragment

    fun getMOnPlayerComponentDisplayChangeListener(): DemandPlayerView.OnComponentDisplayChangeListener {
        return mOnPlayerComponentDisplayChangeListener
    }

    /**
     * False when selectVideoId is null or empty; otherwise the view model checks its player list.
     */
    fun hasNext(): Boolean {
        return !PEStringUtils.isEmpty(selectVideoId) && mViewModel.playerListHasNext(selectVideoId ?: "")
    }

    fun hasPre(): Boolean {
        return !PEStringUtils.isEmpty(selectVideoId) && mViewModel.playerListHasPre(selectVideoId ?: "")
    }

    /**
     * Handles jump actions from page web views. openH5 turns JSON params into an h5 scheme uri for
     * jumpPopH5. Example: style "half" appends jump_action=h5_pop. Style "middle" also appends
     * pop_style=middle, which jumpPopH5 maps to the taller dialog height.
     */
    private var jsJumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack = object : PECommonWebViewListener.IPEJsJumpActionCallBack() {
        override fun openH5(jsonObject: JsonObject?) {
            var uri = "xytynew://event?page_key=h5&title="
            val title = getParam(jsonObject, "title")
            val url = getParam(jsonObject, "url")
            val style = getParam(jsonObject, "pop_style")

            uri = "$uri&url=$url"
            if (TextUtils.equals(style, "half")) {
                uri += "&jump_action=h5_pop"
            } else if (TextUtils.equals(style, "middle")) {
                uri += "&jump_action=h5_pop&pop_style=middle"
            }
            jumpPopH5(uri)
        }

        // Reloads the detail data and the web tab, when one exists.
        override fun refresh(jsonObject: JsonObject?) {
            refreshData()
            getWebViewFragment()?.reload()
        }

        // Tells the web views the app status changed, then reloads the detail data.
        override fun reAuth(jsonObject: JsonObject?) {
            appStatus()
            refreshData()
        }

        override fun noticeSetting(jsonObject: JsonObject?) {

        }
    }

    /**
     * Only setShareInfo and setUserReauth act. setShareInfo ignores its JSON and opens the dialog
     * with the view model's share info.
     */
    private var jsCallBack: PECommonWebViewListener.IPEJsCallBack = object : PECommonWebViewListener.IPEJsCallBack() {
        override fun onLoad(jsonObject: JsonObject?) {

        }

        override fun closePage() {

        }

        override fun setShareInfo(jsonObject: JsonObject?) {
            showShareDialog()
        }

        override fun setUserReauth(jsonObject: JsonObject?) {
            appStatus()
            refreshData()
        }

        override fun setStatusBarModel(params: JsonObject?) {

        }
    }

    /**
     * Called after each setAlbumId and on a landscape switch, so the button tracks hasNext for the
     * current selection.
     */
    private fun updateNextButtonVisibility() {
        val hasNext = hasNext()
        mBinding?.cvDemandVideoView?.setNextButtonVisible(hasNext)
    }

    /**
     * Replays by selecting the same id again through the info fragment. It logs and does nothing
     * when no video is selected. Subclasses reach it by overriding shouldLoopPlay.
     */
    protected open fun loopPlayCurrentVideo() {
        val currentVideoId = selectVideoId
        if (!PEStringUtils.isEmpty(currentVideoId)) {
            pagerAdapter?.videoInfoFragment?.let { fragment ->
                fragment.selectVideo(currentVideoId)
            }
            PELogUtils.d("PEDemandActivity", "loopPlayCurrentVideo: replay video ${currentVideoId}")
        } else {
            PELogUtils.w("PEDemandActivity", "loopPlayCurrentVideo: currentVideoId is empty")
        }
    }

    /**
     * Any one true condition blocks auto rotation: an open panel, casting or the device picker, an
     * open dialog or popup, the outside flag, or a large-screen device.
     */
    override fun isAutoRotateBlocked(): Boolean {
        val isShowPlayingDevice = PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlnaOrShowDevice()
        val isShowingChangeSourceDialog = (exchangeDialog as? android.app.Dialog)?.isShowing ?: false
        val isLocked = autoChangeScreenLock.isAutoRoteBlocked()
        val mIsShowSnapshotDialog = mSnapshotDialog?.isShowing ?: false
        val isShowWebDialog = webViewDialog?.isShowing ?: false
        val isLargeScreenDevice = largeScreenLayoutManager?.isLargeScreenDevice ?: false
        return isLocked || isShowPlayingDevice || isShowingChangeSourceDialog ||
                mIsShowSnapshotDialog || isShowWebDialog ||
                !isCanAutoChangeScreenFromOut ||
                isLargeScreenDevice
    }

    /**
     * Any exception is printed and swallowed, so the steps after a failing one are skipped without
     * crashing. The view model gets its context before reading the intent, and setPayWebViewParams
     * runs after that because it reads aId.
     */
    override fun initParams() {
        super.initParams()
        try {
            reportPageCode = "newsInfo"

            PELogUtils.d("YZJLOG", "PEDemandActivity initParams mViewModel=$mViewModel")
            mViewModel.setContext(this, this)
            mViewModel.initParams(intent)
            setPayWebViewParams()

            PEAppBusinessUILib.getHostApi().getPassportApi().initParams(getPageContext()?.pageId)
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }

    /**
     * Sizes the tab background and returns its width. The height is width * 0.10666667. Phone
     * 1080x2340: min(1080, 2340) = 1080, so the height is 115. Pad 2560x1600: 0.3 * 2560 = 768
     * square, so the height is 81. Folded with measured width 900: 900, so the height is 96. It
     * returns 0 when folded and not yet measured.
     */
    private fun setTabLayoutHeight(): Int {
        var width: Int
        var height: Int
        var isFolded = PEScreenUtils.isDeviceFolded(this, PEScreenUtils.getScreenWidth(this), PEScreenUtils.getScreenHeight(this))

        if (mBinding?.contentTabDirect?.measuredWidth == 0 && isFolded) {
            return 0
        }
        if (mBinding?.contentTabDirect?.measuredWidth != 0 && isFolded) {
            width = mBinding?.contentTabDirect?.measuredWidth!!
            height = mBinding?.contentTabDirect?.measuredWidth!!
        } else {
            if (PEDeviceUtils.isPADEnv(this)) {
                val screenWidth = PEScreenUtils.getScreenWidth(this)
                val screenHeight = PEScreenUtils.getScreenHeight(this)
                width = if (screenWidth > screenHeight) {
                    ((screenWidth * 0.3f).toInt())
                } else {
                    ((screenHeight * 0.3f).toInt())
                }
                height = width
            } else {
                width = PEScreenUtils.getScreenWidth(this)
                height = PEScreenUtils.getScreenHeight(this)
            }
        }

        width = if (width > height) {
            height
        } else {
            width
        }

        val h = (width * 0.10666667f)
        var tabLayoutParams: ViewGroup.LayoutParams? = mBinding?.ivTabBg?.getLayoutParams()
        tabLayoutParams?.width = width
        tabLayoutParams?.height = h.toInt()
        mBinding?.ivTabBg?.setLayoutParams(tabLayoutParams)

        PELogUtils.d("背景图宽高", "宽=" + width + ",高=" + h.toInt() + " ")
        return width
    }


    /**
     * 初始化数据
     */
    override fun initData() {
        // Order matters here. The comment cache is cleared, mView is set, EventBus is registered
        // (unregistered in onDestroy) and the operation manager is created. Then observers attach,
        // and refreshData runs last so every observer is in place before results arrive.
        super.initData()
        PECommentConfigManager.clearCache()
        mViewModel.mView = this
        EventBus.getDefault().register(this)
        mOperationManager = PEPrecisionOperationManager(this,"1",mDataExtraParamCallback,mPrecisionOperationCallback)
        mOperationManager?.setVid(mViewModel.aId)
        // On every result, the page id is set and exposure is reported once. CONTENT then drives
        // player and tab setup. Any other state falls to the error handling below.
        mViewModel.demandInfoDetail.observe(floatLifecycleOwnerOrActivity()) {
            updateCurPageContextAndReportPage()
            PELogUtils.d("PEFloatService", "PEDemandActivity observe ")
            when (it.dataState) {
                IPEBaseEntity.DataState.CONTENT -> {
                    //更新精准运营vid数据
                    mOperationManager?.setVid(it.retData?.commonBaseInfo?.value)
                    onReqArticleDetailsSuccess(it)
                    when {
                       // tabBgPicUrl changes only when seriesInfo exists; otherwise the previous
                       // value, initially "", stays.
                       it.retData?.operationInfo?.seriesInfo!=null -> tabBgPicUrl = it.retData?.operationInfo?.seriesInfo?.tabBgPic
                    }
                    // An empty URL clears the background. Otherwise the current tab's type decides
                    // whether the image is shown.
                    if(TextUtils.isEmpty(tabBgPicUrl))  setTabBg("") else setSlidTabBg(currentItem)

                    // The snapshot share popup is closed on new detail data only in full screen.
                    if (isFullScreen()) {//关闭全屏下分享小窗口
                        dismissSnapshotAdShareDialog()
                    }

                    mViewModel.getIsSeries()
                }
                else -> {
                    // When isAiqiyi() is true and a connection error arrives while the network is
                    // up, the old demand page is opened. Before the pager exists, a full-page
                    // state view shows Maintenance when connected or NoNet when offline.
                    // Afterwards only the player shows an error.
                    if (PEBusinessLib.isAiqiyi() && it.dataState == IPEBaseEntity.DataState.ERROR_CONNECT && PENetworkUtils.isConnected(this)) {
                        reJumpOldDemandVideo()
                    } else if (pagerAdapter == null) {
                        //没接收到视频详情信息错误提示
                        mBinding?.msvStateView?.visibility = View.VISIBLE
                        val stateType = if (PENetworkUtils.isConnected(baseContext))
                            PEStateView.StateType.Maintenance
                        else
                            PEStateView.StateType.NoNet
                        mBinding?.msvStateView?.setStateType(stateType)
                    } else {
                        mBinding?.cvDemandVideoView?.showPlayerErrorOnIlliData()
                    }
                }
            }
        }
        // CONTENT pushes the view model's player list to the player and the raw result to the info
        // fragment.
        mViewModel.demandListDetail.observe(floatLifecycleOwnerOrActivity()){
            PELogUtils.d("YZJLOG","PEDemandActivity demandListDetail.observe ${it.dataState}")
            when(it.dataState){
                IPEBaseEntity.DataState.CONTENT ->{
                    mBinding?.cvDemandVideoView?.updateListData(mViewModel.mPlayerDataList)
                    pagerAdapter?.videoInfoFragment?.updateVideoList(it)
                }
                IPEBaseEntity.DataState.EMPTY ->{
                    // An empty list on a non-series page switches the info fragment to
                    // single-video mode.
                    if(mViewModel.getIsSeries()!=1){
                        pagerAdapter?.videoInfoFragment?.updateSingleVideo()
                    }
                }
                else -> {
                }
            }
        }
        // Null ad data is ignored. Otherwise the info fragment and the snapshot response are
        // updated before the ad slots on the page are filled.
        mViewModel.demandAdData.observe(floatLifecycleOwnerOrActivity()){
            if (it == null) return@observe
            pagerAdapter?.videoInfoFragment?.updateAd(it)
            mViewModel.setAdsResponse(it.snapshot)
            handleDemandAdData(it)
        }

        // The danmu count is cleared whenever the entity, its resData or dmCnt is missing;
        // otherwise it shows dmCnt.
        mViewModel.topicVoteListEntity.observe(floatLifecycleOwnerOrActivity()) {
            if (it != null) {
                if (it.resData != null) {
                    if (!PEStringUtils.isEmpty(it.resData?.dmCnt)) {
                        mBinding?.cvDemandVideoView?.setDanmuCount(it.resData?.dmCnt)
                    } else {
                        mBinding?.cvDemandVideoView?.setDanmuCount("")
                    }
                }
            }
            if (it?.resData == null) {
                mBinding?.cvDemandVideoView?.setDanmuCount("")
            }

        }

        mViewModel.exchangeVideoResult.observe(floatLifecycleOwnerOrActivity()) {
            // The result applies only when its id matches the id the player last requested, so
            // results for a video already switched away from are dropped.
            if (it != null && TextUtils.equals(it.id, mBinding?.cvDemandVideoView?.reqQiPuIdOrArticleId)) {
                mBinding?.cvDemandVideoView?.onExchangeVideoFinished(it)
            }
        }

        mViewModel.collectArticleState.observe(floatLifecycleOwnerOrActivity()){
            mBinding?.cvDemandVideoView?.setCollectionStatus(it!!)
        }

        // A series switch refreshes the player list from mPlayerDataList, not from the emitted
        // value.
        mViewModel.changeSeriesVideoList.observe(floatLifecycleOwnerOrActivity()) {
            mBinding?.cvDemandVideoView?.updateListData(mViewModel.mPlayerDataList)
        }

        // The first detail request; later refreshes come from retry, login, payment and web
        // callbacks.
        refreshData()
    }




    /**
     * Reopens the video through the router with type 2 and the view model's ids. The album id is
     * empty. Putting null for "from" removes that key from the JSONObject.
     */
    private fun reJumpOldDemandVideo() {
        val pageContext = getPageContext()
        val params = JSONObject()
        params.put("matchId", mViewModel.matchId)
        params.put("qpid", mViewModel.qpId)
        params.put("article_id", mViewModel.aId)
        params.put("albumId", "")
        params.put("isSportsPage", mViewModel.isSportsPage)
        params.put("s2", pageContext?.pageId + pageContext?.pageSuffix)
        params.put("from",null)
        PEBusinessLib.getRouterApi().jumpToActivity(this, params.toString(), 2, -1)
    }

    /**
     * Requests detail data with the current aId and qpId. The result comes through the
     * demandInfoDetail observer set up in initData.
     */
    private fun refreshData() {
        mViewModel.reqFirstEnterDemandInfoDetail(
                mViewModel.aId,
                mViewModel.qpId
        )
    }

    /**
     * The DLNA contract gets the player's small TV container before anything else, and the state
     * view starts in Loading. Its button shows Loading again and retries the request.
     */
    override fun initView() {
        super.initView()
        PEAppBusinessUILib.getHostApi().getPEDlnaContract().initDlna(
            this,
            mBinding?.cvDemandVideoView!!.tvSmallContainer
        )

        mBinding?.flSafeArea?.setStatusHeightPadding(true)

        mBinding?.msvStateView?.setStateType(PEStateView.StateType.Loading)
        mBinding?.msvStateView?.setOnButtonClickListener {
            mBinding?.msvStateView?.setStateType(PEStateView.StateType.Loading)
            refreshData()
        }

        // Registers size and fold callbacks only when the binding and the large-screen manager
        // exist.
        if (mBinding != null) {
            largeScreenLayoutManager?.setOnPlayerSizeChangedListener(object : PEDemandLargeScreenLayoutManager.OnPlayerSizeChangedListener {
                override fun onPlayerSizeChanged(isLandscape: Boolean, width: Int, height: Int) {
                    resetStatusBar(this@PEDemandActivity, isLandscape)
                    refreshSystemWindowInsetsOnLargeScreenDevice()
                    updateSafeAreaState()
                    // 更新播放器尺寸
                    mBinding?.cvDemandVideoView?.setPlayerWidthAndHeight(width, height, isLandscape)

                    // Each size change resizes the tab background and passes a positive width to
                    // the info fragment.
                    val tabLayoutHeight = setTabLayoutHeight()
                    if (tabLayoutHeight > 0) pagerAdapter?.getVideoInfoFragment()?.setBgViewHeight(tabLayoutHeight)

                    // Unfolded: the distances come from the screen height. Example: a height of
                    // 2200 gives 1100 and 1650.
                    if (largeScreenLayoutManager?.isFoldableExpanded == true) {
                        // 展开状态：使用屏幕高度
                        mPlayerDistanceToScreenBottom = PEScreenUtils.getScreenHeight(getActivity()) / 2
                        mHighPlayerDistanceToScreenBottom = PEScreenUtils.getScreenHeight(getActivity()) * 3 / 4
                    } else {
                        // 收起状态：按播放器位置计算
                        if (PEScreenUtils.isPortrait(getActivity())) {
                            mPlayerDistanceToScreenBottom =
                                PEScreenUtils.getViewDistanceToScreenBottom(
                                    getActivity(),
                                    mBinding?.cvDemandVideoView!!
                                )
                            mHighPlayerDistanceToScreenBottom =
                                mPlayerDistanceToScreenBottom + mBinding?.cvDemandVideoView!!.height / 2
                        } else if (PEDeviceUtils.isPADEnv(getActivity())) {
                            var screenHeight = PEScreenUtils.getScreenHeight(getActivity())
                            val screenWidth = PEScreenUtils.getScreenWidth(getActivity())
                            // PAD 上取宽高中较小的一边作为距离指标
                            if (screenHeight > screenWidth) {
                                screenHeight = screenWidth
                            }
                            mPlayerDistanceToScreenBottom = screenHeight / 2
                            mHighPlayerDistanceToScreenBottom = screenHeight * 3 / 4
                        }
                    }
                }

                // On unfolding, the current landscape state is stored as manual full screen. On
                // folding, the stored flag goes to changeScreen. DLNA and the info fragment are
                // told about the new fold state.
                override fun onFoldStateChanged(isFoldableExpanded: Boolean) {
                    if (isFoldableExpanded) {
                        largeScreenLayoutManager?.setManualFullScreen(this@PEDemandActivity.isActLandscape())
                    } else {
                        changeScreen(largeScreenLayoutManager?.isManualFullScreen ?: false)
                    }
                    PEAppBusinessUILib.getHostApi().getPEDlnaContract().onDeviceFoldableExpanded(isFoldableExpanded)
                    pagerAdapter?.getVideoInfoFragment()?.onFoldStateChanged(isFoldableExpanded)
                }
            })
        }

        // Finds the first tab whose name matches the clicked title. It reports a TAB click whose
        // ext encodes vid and the tab type as tid.
        mBinding?.indicator?.setOnSlidingProItemClick {
            PELogUtils.d("DEMANDLOG", "PEDemandActivity setOnSlidingProItemClick $it")
            pagerAdapter?.tabList?.let { list ->
                if (list.size > 0) {
                    for (tab in list.indices) {
                        if (list[tab].name == it.tabTitle) {
                            val tid = list[tab].type
                            doSportsReportClick("TAB", selectVideoId?: "", "", mapOf("ext" to getExtMapString(
                                mapOf("vid" to (mViewModel.rawArticleId ?: ""), "tid" to tid.toString()))))
                            break
                        }
                    }
                }
            }
        }

        // The tab ad component is bound to the vsTabAd stub. showTabAd fills it when marketing
        // template_0 ad data arrives.
        demandTabAdComponent = PEDemandTabAdComponent(mBinding?.vsTabAd)

        // Closing the hand ad keeps it hidden for the rest of this page's life.
        mBinding?.mPEHandAdCell?.setOnAdListener {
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

    /**
     * Share item clicks go to notifyShareItemClick, which may pause the video for external
     * platforms.
     */
    private fun showShareDialog() {
        shareDialog = PECommonShareDialog.showShareDialog(
            this,
            mViewModel.getShareInfo(),
            mBinding?.cvDemandVideoView?.playerInfo,
            getPageContext()?.pageId,
            mViewModel.qpId,
            object : PECommonShareDialog.CommonShareDialogListener {
                override fun onShareItemClick(platformType: String?) = notifyShareItemClick(platformType)

                override fun onDismiss() {}
            }
        )
    }

    /**
     * 统一登录处理：未登录时先切到竖屏并跳转登录，登录成功后执行 action
     */
    private fun handleLoginAction(action: () -> Unit) {
        // Runs the action at once when logged in. Otherwise it switches to portrait and runs the
        // action only after login succeeds.
        if (PEBusinessLib.passportApi.isLogin()) {
            action()
        } else {
            switchToPortraitExecute {
                loginWithCallback(action)
            }
        }
    }

    /**
     * Checks for finishing both before starting login and again in the success callback, so
     * nothing touches a closing page.
     */
    private fun loginWithCallback(onSuccess: () -> Unit) {
        if (PECommonUtils.isActFinishing(this)) return
        PEBusinessLib.passportApi.loginWithSuccessCallback(object : Callback<String>() {
            override fun onSuccess(t: String) {
                if (PECommonUtils.isActFinishing(this@PEDemandActivity)) return
                onSuccess()
            }
        })
    }

    /**
     * Fills the ad slots from marketing, playerbanner, showbanner1 and extra. The seek bar thumb
     * uses the first image of the template_6 banner, or "" when there is none, with a size of 20
     * dp.
     */
    private fun handleDemandAdData(adData: PESeriesPageAdBean) {
        // Tab广告
        adData.marketing?.get("template_0")?.firstOrNull()?.let { showTabAd(it) }

        // 播放器横幅广告
        val ad = adData.playerbanner?.get("template_1")?.firstOrNull()
        // The hand cell shows only when a template_1 banner exists and the user has not closed it.
        // In every other case it ends up GONE.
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
            adData.playerbanner?.get("template_6")?.firstOrNull()?.let { if (it.getImg().isNullOrEmpty()) "" else it.getImg()[0] } ?: "",
            -1,
            PEScreenUtils.dip2px(this@PEDemandActivity, 20)
        )
        // 点播提示
        adData.extra?.get("template_0")?.firstOrNull()?.let {
            // The demand tip shows the single message of the first extra template_0 entry and
            // stays unchanged when there is none.
            mBinding?.cvDemandVideoView?.setDemandTip(it.getSingleMsg())
        }
    }

    /**
     * 前贴片广告点击：上报点击地址，非爱奇艺环境下切到竖屏后跳转落地页
     */
    private fun handlePreRollAdClick(adParams: PECupidAdParamsParser.PECupidAdParams?) {
        // Click URLs are reported whenever they are present. The landing page opens only when
        // isAiqiyi() is false and the jump URL is not blank, after switching to portrait.
        if (adParams == null) {
            return
        }
        val clickUrls = adParams.clkUrls
        if (!clickUrls.isNullOrEmpty()) {
            PEDataApi.getInstance().reportAdClk(clickUrls)
        }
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

    /**
     * Creates the large-screen manager when the binding exists. On pads it hides the system bars,
     * locks orientation unless the device is already landscape, and lays out for landscape.
     */
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        if (mBinding != null) {
            val clMainContent = mBinding!!.clMainContent
            val cvDemandContentView = mBinding!!.cvDemandVideoView
            val contentTabDirect = mBinding!!.contentTabDirect
            largeScreenLayoutManager = PEDemandLargeScreenLayoutManager(this, clMainContent, cvDemandContentView, contentTabDirect).apply {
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
        // Pads use the manager's layout and turn off auto full screen, full screen and auto
        // orientation. Phones allow full screen and follow the system auto-rotate setting.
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
        mBinding?.cvDemandVideoView?.setDemand(true)
        mBinding?.cvDemandVideoView?.setPageInfo(getPageContext())
        mBinding?.cvDemandVideoView?.setBackBtnDisable(false)
        mBinding?.cvDemandVideoView?.setPipEnabled(true)
        mBinding?.cvDemandVideoView?.setShowMore(true)
        mBinding?.cvDemandVideoView?.setSupportLongPressSpeed(true)
        // The player gets this page's callbacks and the large-screen manager before any video is
        // set, so early player events reach them.
        mBinding?.cvDemandVideoView?.setPlayerTipCallback(mPlayerTipCallback)
        mBinding?.cvDemandVideoView?.setOnTrialWatchingStateListener(mOnTrialWatchingStateListener)
        mBinding?.cvDemandVideoView?.setOnComponentDisplayChangeListener(mOnPlayerComponentDisplayChangeListener)
        mBinding?.cvDemandVideoView?.setDemandLargeScreenLayoutManager(largeScreenLayoutManager)

        // The finish tip gets the base orientation manager. A click in full screen leaves it first
        // and jumps 300 ms later; an empty jump URL does nothing.
        mTourVideoFinishTip = PETourVideoFinishTipComponent(baseContext, mBinding?.vsTourGiftFinishTip, mScreenOrientationManager, object : PETourVideoFinishTipComponent.OnTourVideoFinishTipListener {
            override fun onTourVideoFinishTipShow(mBean: PETourVideoReportBean?) {
            }

            override fun onTourVideoFinishTipClick(bean: PETourVideoReportBean?) {
                if (isFullScreen()) {
                    changeScreen(false)
                    // 先退出全屏，稍后再跳转
                    mBinding?.root?.postDelayed({
                        bean?.jumpUrl?.takeIf {
                            !TextUtils.isEmpty(it)
                        }?.let {
                            PEBusinessLib.getRouterApi().jumpToWithUri(getActivity(), PEBizUtils.replaceUri(bean.jumpUrl, getPageContext()?.pageId
                                    ?: ""))
                        }
                    }, 300)
                } else {
                    bean?.jumpUrl?.takeIf {
                        !TextUtils.isEmpty(it)
                    }?.let {
                        PEBusinessLib.getRouterApi().jumpToWithUri(getActivity(), PEBizUtils.replaceUri(bean.jumpUrl, getPageContext()?.pageId?:""))
                    }
                }
            }
        })

        // The report fields are set here and again in updateCurPageContextAndReportPage, after the
        // page id changes.
        initPlayerReportParams()
        // Sizes the video for portrait when the page is not full screen.
        VideoScreenSizeManager.setVideoWH(mBinding?.cvDemandVideoView, !isFullScreen(), false)
    }

    /**
     * Copies the page context, page id, s2 and s3 into the player's track object. screen_type is
     * always "0".
     */
    private fun initPlayerReportParams() {
        mBinding?.cvDemandVideoView?.playTrack?.pageContext = getPageContext()
        mBinding?.cvDemandVideoView?.playTrack?.page = getPageContext()?.pageId
        mBinding?.cvDemandVideoView?.playTrack?.s2 = getPageContext()?.s2
        mBinding?.cvDemandVideoView?.playTrack?.s3 = getPageContext()?.s3
        mBinding?.cvDemandVideoView?.playTrack?.screen_type = "0"
    }

    /**
     * The new intent replaces the current one unless it carries needOnCreate=false, as
     * startPlayerNoFinishedActivity sends. A null intent is also set.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PELogUtils.d("PEFloatService", "onNewIntent: hashCode " + hashCode())
        if (intent == null || intent.getBooleanExtra("needOnCreate", true)) {
            setIntent(intent)
        }
    }

    /**
     * Router callback type 1 is registered here and again on each resume, and cleared in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PEBusinessLib.getRouterApi().registeredRouterCallBack(1, this)
    }

    override fun onStart() {
        super.onStart()
        mBinding?.cvDemandVideoView?.onActivityStart()
        // The web tab's network receiver is registered on start and unregistered in onStop.
        onNetworkReceiver()
    }

    override fun onResume() {
        // isNeedPause makes resume also replay the onStart work before super.onResume.
        if (isNeedPause) {
            onStart()
        }
        super.onResume()
        largeScreenLayoutManager?.lockOrientation(true)
        mBinding?.cvDemandVideoView?.onActivityResumed(false)
        // Resumes a video that a share paused, and clears both pause flags so pause ads may be
        // requested again.
        if (isShareNeedPause) {
            mBinding?.cvDemandVideoView?.playOrPause(true)
            isShareNeedPause = false
            isDlnaToPauseVideo = false
        }
        pageIn()
        checkInputDialogShow()
        isNeedPause = false
        PEBusinessLib.getRouterApi().registeredRouterCallBack(1, this)
    }

    fun setNeedPause(needPause: Boolean) {
        isNeedPause = needPause
    }

    /**
     * The local player is paused only outside floating mode, so floating playback goes on. When
     * isNeedPause is set, stop work runs here too.
     */
    override fun onPause() {
        super.onPause()
        if (!isFloating()) {
            mBinding?.cvDemandVideoView?.onActivityPause()
        }
        if (isNeedPause) {
            onStop()
        }
        checkInputDialogShow()
    }

    /**
     * The player is stopped only outside floating mode. The tour model, network receiver and web
     * page-out run in both cases.
     */
    override fun onStop() {
        super.onStop()
        if (!isFloating()) {
            mBinding?.cvDemandVideoView?.onActivityStop()
        }
        mViewModel.mTourPlayDurationModel?.onActivityStop()
        unRegisterNetworkReceiver()
        pageOut()
    }

    /**
     * EventBus is unregistered and the tip released first. The player is destroyed only outside
     * floating mode, and the router callback is cleared before super.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mTourVideoFinishTip?.release()
        PEFloatingViewService.log("onActivityDestroy onDestroy")
        if (!isFloating()) {
            onActivityDestroy(true)
        }
        PEBusinessLib.getRouterApi().registeredRouterCallBack(1, null)
        super.onDestroy()
    }

    /**
     * Back goes to the first handler that takes it: web dialog back, snapshot popup, expanded TV
     * view, player, phone full screen, info fragment, precision operation. Only then does the
     * activity close.
     */
    override fun onBackPressed() {
        onBack()
        if (mSnapshotDialog?.onBackPressed() == true) {
            return
        }
        if (PEAppBusinessUILib.getHostApi().getPEDlnaContract().isShowTvViewExpand()) {
            PEAppBusinessUILib.getHostApi().getPEDlnaContract().closeOrCollapseTvView()
            return
        }
        if (mBinding?.cvDemandVideoView?.onBackPressed() == true) {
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
        // The operation manager may keep the page open based on trial and ad state.
        if (mOperationManager?.checkNeedInterceptBack(
                        mBinding?.cvDemandVideoView?.isTrySee() == true,
                        mBinding?.cvDemandVideoView?.isHasAd() == true) == true) {
            return
        }
        super.onBackPressed()
    }

    override fun getViewBinding(): PeActivityDemandBinding {
        return PeActivityDemandBinding.inflate(layoutInflater)
    }
    
    /**
     * On large screens, island is ignored and the manual full-screen flag is toggled. Other
     * devices use the base class switch.
     */
    override fun changeScreen(island: Boolean){
        if (largeScreenLayoutManager?.isLargeScreenDevice == true) {
            val isManualFullScreen = largeScreenLayoutManager?.isManualFullScreen ?: false
            largeScreenLayoutManager?.setManualFullScreen(!isManualFullScreen)
        } else {
            super.changeScreen(island)
        }
    }

    /**
     * 切换大小屏状态。
     */
    fun dlnaChangeScreen(island: Boolean) {
        // On large-screen devices, only devices that are neither pads nor folded switch screens.
        // Devices that are not large screen always switch.
        if (PEDeviceUtils.isLargeScreenDevice(getActivity())) {
            val isFolded = PEScreenUtils.isDeviceFolded(
                getActivity(),
                PEScreenUtils.getScreenWidth(getActivity()),
                PEScreenUtils.getScreenHeight(getActivity())
            )
            if (!PEDeviceUtils.isPADEnv(getActivity()) && !isFolded) {
                changeScreen(island)
            }
        } else {
            changeScreen(island)
        }
    }

    /**
     * Config changes refresh insets and the safe area, close all precision operation dialogs, and
     * pass the config to the tip and the layout manager.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        PEBusinessLib.passportApi.onConfigRationChange(newConfig)

        refreshSystemWindowInsetsOnLargeScreenDevice()
        updateSafeAreaState()

        mOperationManager?.clearAllWindowDialog()
        mTourVideoFinishTip?.onConfigurationChanged()
        largeScreenLayoutManager?.onConfigurationChanged(newConfig)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Pads skip the base full-screen handling; phones and other devices use it.
     */
    override fun onFullscreenChanged(msg: IPEScreenOrientationManager) {
        if (largeScreenLayoutManager?.isPad() == false) {
            super.onFullscreenChanged(msg)
        }
    }

    /**
     * Phones hide the bars in full screen. Elsewhere the bars are hidden under manual full screen.
     * Pads show them. Other devices hide them only when not large-screen and in full screen.
     */
    override fun resetStatusBar(mActivity: Activity?, fullscreen: Boolean) {
        if (largeScreenLayoutManager?.isPhone() == true) {
            if (fullscreen) {
                hideStatusAndNavigationBar()
            } else {
                showStatusAndNavigationBar()
            }
        } else {
            if (largeScreenLayoutManager?.isManualFullScreen == true) {
                hideStatusAndNavigationBar()
            } else {
                if (largeScreenLayoutManager?.isPad() == true) {
                    showStatusAndNavigationBar()
                } else {
                    if (largeScreenLayoutManager?.isLargeScreenDevice == false && fullscreen) {
                        hideStatusAndNavigationBar()
                    } else {
                        showStatusAndNavigationBar()
                    }
                }
            }
        }
    }

    /**
     * Outside full screen, the safe area keeps status padding. When the comment tab is selected,
     * it gets the fold state and loads comments if it has none.
     */
    private fun updateSafeAreaState() {
        if (isFullScreen()) {
            mBinding?.flSafeArea?.setStatusHeightPadding(false)
        } else {
            mBinding?.flSafeArea?.setStatusHeightPadding(true)

            val commentIndex = pagerAdapter?.getCommentIndex() ?: -1
            val currentIndex = mBinding?.videoViewpager?.currentItem ?: -1
            if (commentIndex >= 0 && currentIndex == commentIndex) {
                pagerAdapter?.getCommentFragment()?.let {
                    it.onFoldStateChanged(largeScreenLayoutManager?.isFoldableExpanded == true)
                    it.peCommentView?.let { commentView ->
                        if (!commentView.hasData()) {
                            commentView.refreshData()
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for a new inset pass on large screens so onSystemWindowInsetsChange runs with current
     * values.
     */
    private fun refreshSystemWindowInsetsOnLargeScreenDevice() {
        if (largeScreenLayoutManager?.isLargeScreenDevice == true) {
            if (mBinding?.root != null) {
                ViewCompat.requestApplyInsets(mBinding?.root!!)
            }
        }
    }

    /**
     * Outside full screen, the safe area takes the insets; pads drop the bottom inset. In full
     * screen, the player and snapshot popup take them and the safe area has none.
     */
    override fun onSystemWindowInsetsChange(left: Int, top: Int, right: Int, bottom: Int) {
        super.onSystemWindowInsetsChange(left, top, right, bottom)
        PELogUtils.d(
            "PEDemandActivity",
            "onSystemWindowInsetsChange" + ":left=" + left + ";top=" + top + ";right=" + right + ";bottom=" + bottom
        )
        if (!isFullScreen()) {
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

    /**
     * Large screens use the manual full-screen flag; other devices ask the base class.
     */
    override fun isFullScreen(): Boolean {
        if (largeScreenLayoutManager?.isLargeScreenDevice == true) {
            return largeScreenLayoutManager?.isManualFullScreen ?: false
        } else {
            return super.isFullScreen()
        }
    }

    /**
     * Player clicks report under block BFQ1.
     */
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

        // Reports only when the album id, block, rseat and page context are all present; otherwise
        // the click is dropped.
        if (!PEStringUtils.isEmpty(albumId) && !PEStringUtils.isEmpty(block) && !PEStringUtils.isEmpty(rseat) && getPageContext() != null) {
            val extVidMap = getExtVidMap()
            ManualReporter.reportViewClick(
                block,
                rseat ?: "",
                albumId ?: "",
                "",
                extVidMap,
                null,
                getPageContext()
            )
        }
    }

    /**
     * 精准运营弹层曝光
     */
    private fun reportPrecisionOperationExposure(block: String, extStr: String?) {
        //albumId
        val albumId = mBinding?.cvDemandVideoView?.currentAlbumId
        // Exposure needs an album id and block. ext carries jxh with the operation's cont when
        // that is not empty.
        if (!PEStringUtils.isEmpty(albumId) && !PEStringUtils.isEmpty(block) && getPageContext() != null) {
            val extVidMap = mutableMapOf<String, String>()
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
                getPageContext()
            )
        }
    }

    /**
     * 运营弹层点击
     */
    private fun reportPrecisionOperationClick(block: String, rseat: String?, extStr: String?) {
        //albumId
        val albumId = mBinding?.cvDemandVideoView?.currentAlbumId

        if (!PEStringUtils.isEmpty(albumId) && !PEStringUtils.isEmpty(block) && !PEStringUtils.isEmpty(rseat) && getPageContext() != null) {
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
                getPageContext()
            )
        }
    }

    /**
     * Wraps the map as the single "ext" entry, encoded by getExtMapString.
     */
    private fun getExtOperationMap(extVidMap: Map<String, String>): Map<String, String> {
        return mapOf("ext" to getExtMapString(extVidMap))
    }

    /**
     * 是否制作视频弹框展示中
     */
    private fun isTourVideoFinishTipShowing(): Boolean {
        return mTourVideoFinishTip?.isShowing == true
    }

    /**
     * The player view the base class works with for floating and lifecycle behaviour.
     */
    override val bizVideoView: BaseBusinessPlayerView?
        get() = mBinding?.cvDemandVideoView

    /**
     * Relaunches the page from floating data through the router with type 1, marking from as
     * "floating". s2 joins the page id and suffix as strings.
     */
    override fun startPlayerFinishedActivity(mTag: PELiveFloatingData?) {
        if (mTag == null) {
            return
        }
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
        `object`.put("s2", page?.pageId + page?.pageSuffix)
        `object`.put("from", "floating")
        `object`.put("isFloating", mTag.action.floating)
        `object`.put("isScreenFull", mTag.isScreenFull)
        PEBusinessLib.routerApi.jumpToActivity(this, `object`.toString(), 1, -1)
        PEFloatingViewService.log("startPlayerFinishedActivity processExtra action " + mTag.action)
    }

    /**
     * Tries to bring the launcher task forward. If that fails, it reorders the page to the front
     * with needOnCreate=false, so onNewIntent keeps the current intent.
     */
    override fun startPlayerNoFinishedActivity() {
        var flag: Boolean = PEDeviceUtils.moveLauncherTaskToFront(this)
        if (!flag) {
            val `object` = JSONObject()
            `object`.put("needOnCreate", false)
            PEBusinessLib.routerApi
                .jumpToActivity(PEBusinessLib.hostApi.getAppContext(), `object`.toString(), 1, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        PEFloatingViewService.log("FloatViewService Demand startPlayerNoFinishedActivity flag $flag")
    }

    /**
     * Captures the ids needed to restore this page from the floating window; biz and leagueType
     * are always empty.
     */
    override fun getFloatingVideoPageAction(): PEFloatingWindowAction {
        val action = PEFloatingWindowAction()
        action.qpid = getQpId()
        action.aId = mViewModel.aId
        action.albumId = mViewModel.enterAblumeArg
        action.isSportsPage = mViewModel.isSportsPage
        action.page = getPageContext()
        action.biz = ""
        action.matchId = mViewModel.matchId
        action.leagueType = ""
        return action
    }

    /**
     * Destroys the player only when asked to; onDestroy asks only outside floating mode.
     */
    override fun onActivityDestroy(releasePlayer: Boolean) {
        if (releasePlayer) {
            mBinding?.cvDemandVideoView?.onActivityDestroyed()
        }
        PEFloatingViewService.log("onActivityDestroy isReleasePlayer :  $releasePlayer")

    }

    /**
     * After login the web views are told, detail data reloads, and casting restarts if active.
     */
    override fun onLoginSuccess() {
        super.onLoginSuccess()
        appStatus()
        refreshData()
        reStartDlna()
    }

    override fun onLogout() {
        super.onLogout()
        reStartDlna()
    }

    /**
     * Stops when the page is finishing and not floating. The state view is hidden before the null
     * check, so a null entity still clears Loading. Tabs are built only when tabInfos is not
     * empty.
     */
    private fun onReqArticleDetailsSuccess(detailEntity: PEDemandInfoDetailEntity?) {
        //避免手机切出Activity或者Activity finish了，在回调中再去操作view，有可能崩溃
        if (!isFloating() && PECommonUtils.isActFinishing(this)) return
        mBinding?.msvStateView?.setStateType(PEStateView.StateType.Content)
        mBinding?.msvStateView?.setVisibility(View.GONE)
        mViewModel.isDataLoading = false
        if (detailEntity == null) {
            return
        }
        //获取tab动态数据
        if (detailEntity.retData != null && detailEntity.retData?.operationInfo != null
            && PECommonUtils.isListNotEmpty(detailEntity.retData?.operationInfo?.tabInfos)
        ) {
            initViewPager(detailEntity.retData?.operationInfo?.tabInfos)
            setTabLayoutHeight()
        }
        //开始初始化播放器
        val videoParams = PEVideoParams()
        // The player is typed as series when getIsSeries() is 1, and as demand otherwise.
        videoParams.iScreenOrientationManager = (mScreenOrientationManager as IPEScreenOrientationManager)
        videoParams.videoType =
            if (mViewModel.getIsSeries() == 1) PEVideoParams.VideoType.SERIES else PEVideoParams.VideoType.DEMAND
        mBinding?.cvDemandVideoView?.setVideoParams(videoParams)
        mBinding?.cvDemandVideoView?.setClarityText(detailEntity.retData?.clarityText)
        mBinding?.cvDemandVideoView?.hideCommTips()
        var sportseId: String? = null
        if (detailEntity.retData != null && detailEntity.retData?.playInfo != null) {
            sportseId = detailEntity.retData?.playInfo?.getQipuid()
        }
        // The selection and qpId follow playInfo's qipuid, which is null when playInfo is missing.
        // Playback then starts through setAlbumId at position 0.
        selectVideoId = sportseId
        mViewModel.qpId = sportseId
        setAlbumId(detailEntity.retData, mViewModel.qpId, 0, 0)
        PELogUtils.d("PEFloatService", "PEDemandActivity onReqArticleDetailsSuccess setAlbumId ")
    }

    /**
     * Runs once. Series pages use "zongyi" and the sports_zongyi pingback page; other pages use
     * "dianbo" and the pingback page plus qpId.
     */
    private fun updateCurPageContextAndReportPage() {
        if (!isSetNewPageId) {
            isSetNewPageId = true
            val page_cont =
                if (mViewModel.getIsSeries() == 1) "zongyi" else "dianbo"
            mViewModel.pingbackPage = if (mViewModel.getIsSeries() == 1) "sports_zongyi" else "pt_sportsdianbo_" + mViewModel.qpId
            updateCurrentPageIdAndCont(page_cont, mViewModel.rawArticleId ?: "")
            doReportPageExposureForNewSystem(page_cont)
            initPlayerReportParams()
        }
    }

    /**
     * While casting, the position resets to 0 and casting restarts. Otherwise the current detail
     * plays with the given qipuid.
     */
    private fun playVideo(qipuid: String?) {
        if (PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlna()) {
            currentPosition = 0
            startDlna()
        } else {
            val detailEntity: PEDemandInfoDetailEntity? =
                mViewModel.demandInfoDetail.getValue()
            setAlbumId(detailEntity?.retData, qipuid, null, 0)
        }
    }

    //投屏开始的时候,爱奇艺版本先暂停本地播放
    private fun startDlna() {
        // When isAiqiyi() is true, local playback is paused first and marked as a casting pause.
        if (PEBusinessLib.isAiqiyi()) {
            isDlnaToPauseVideo = true
            mBinding?.cvDemandVideoView?.playOrPause(false)
        }
        PEAppBusinessUILib.getHostApi().getPEDlnaContract().setDlnaDataListener(this)
        PEAppBusinessUILib.getHostApi().getPEDlnaContract().setSmallViewContainer(
            mBinding?.tvContainerBk!!,
            mBinding?.cvDemandVideoView!!.tvSmallContainer,
            mBinding?.tvContainer!!
        )
        PEAppBusinessUILib.getHostApi().getPEDlnaContract().startDlna(getActivity())
    }



    /**************************** 视频的相关播放逻辑 end  ***************************************************************/


    /************************   主页面解析数据逻辑 start  ****************************************************************************/
    private fun initViewPager(tabInfo: List<PETabInfoEntity>?) {
        // The first call builds the adapter with the current selection and web listeners. Later
        // calls replace the tabs and pass the latest detail to the info fragment.
        if (pagerAdapter == null) {
            pagerAdapter = DemandTabFragmentAdapter(
                supportFragmentManager,
                selectVideoId,
                tabInfo
            )
            setCommonWebViewListener()
            mBinding?.videoViewpager?.setAdapter(pagerAdapter)
            PELogUtils.d("YZJLOG", "PEDemandActivity initViewPager}")
        } else {
            pagerAdapter?.setData(tabInfo)
            pagerAdapter?.videoInfoFragment?.updateDetailInfo(mViewModel.demandInfoDetail
                .getValue())
        }
        // The comment tab gets the latest detail data on every call, after the adapter is ready.
        pagerAdapter?.commentFragment?.setData(mViewModel.demandInfoDetail.getValue())
        //重新计算播放器与屏幕底部的距离
        recalculateDistance()

        // All pages stay alive offscreen. The indicator, tab and pager are set to the resolved
        // default item.
        if (pagerAdapter != null) {
            mBinding?.videoViewpager?.setOffscreenPageLimit(pagerAdapter!!.count)
            currentItem = this.defaultItem
            mBinding?.indicator?.setISlidingTabImageLoader { imageView, resUrl -> }
            mBinding?.indicator?.setViewPager(mBinding?.videoViewpager)
            mBinding?.indicator?.setCurrentTab(currentItem)
            mBinding?.indicator?.onPageSelected(currentItem)
            mBinding?.videoViewpager?.setCurrentItem(currentItem)
        }

        // On selection the tab background updates, and the comment tab loads data the first time
        // it is shown without any.
        mBinding?.videoViewpager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentItem = position
                setSlidTabBg(position)
                val commentIndex = if (pagerAdapter != null) pagerAdapter!!.getCommentIndex() else -1
                if (commentIndex >= 0 && position == commentIndex) {
                    if (pagerAdapter != null) {
                        val commentFragment = pagerAdapter!!.commentFragment
                        if (commentFragment != null) {
                            commentFragment.onFoldStateChanged(largeScreenLayoutManager != null && largeScreenLayoutManager!!.isFoldableExpanded)
                            val commentView = commentFragment.peCommentView
                            if (commentView != null && !commentView.hasData()) {
                                commentView.refreshData()
                            }
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


    }

    /**
     * Only tab type "1" with a non-empty URL shows the image; other tabs reset the image resource.
     */
    private fun setSlidTabBg(currentPosition: Int) {
        val tabType = pagerAdapter?.getCurrentTabType(currentPosition)
        if (("1" == tabType) && !TextUtils.isEmpty(tabBgPicUrl)) {
            setTabBg(tabBgPicUrl)
        } else {
            mBinding?.ivTabBg?.setImageResource(-1)
        }
    }

    /**
     * Loads the image with the first four corner values at 20 and the last four at 0.
     */
    private fun setTabBg(url: String?) {
        if (TextUtils.isEmpty(url)) {
            mBinding?.ivTabBg?.setImageResource(-1)
        } else {
            val radius = 20
            val corners = floatArrayOf(
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                0F,
                0F,
                0F,
                0F
            )
            mBinding?.ivTabBg?.setCorners(corners)
            mBinding?.ivTabBg?.loadImage(url, 0, 0)

        }
    }

    // 重新计算距离
    private fun recalculateDistance() {
        // A one-shot layout listener that removes itself first. It updates distances only in
        // portrait on unfolded devices, after the pager layout settles.
        mBinding?.cvDemandVideoView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding?.cvDemandVideoView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                    this
                )
                val mCurrentScreenWidth =
                    PEScreenUtils.getScreenWidth(
                        getActivity()
                    )
                val mCurrentScreenHeight = PEScreenUtils.getScreenHeight(
                    getActivity()
                )
                val isFolded =
                    PEScreenUtils.isDeviceFolded(getActivity(), mCurrentScreenWidth, mCurrentScreenHeight)
                if (PEScreenUtils.isPortrait(getActivity()) && !isFolded) {
                    mPlayerDistanceToScreenBottom =
                        PEScreenUtils.getViewDistanceToScreenBottom(
                            getActivity(),
                            mBinding?.cvDemandVideoView!!
                        )
                    mHighPlayerDistanceToScreenBottom =
                        mPlayerDistanceToScreenBottom + mBinding?.cvDemandVideoView!!.height / 2
                }
            }
        })
    }

    /**
     * Keeps a non-zero currentItem, otherwise takes the adapter's item, and resets anything out of
     * range to 0. Example: with 3 tabs, 5 becomes 0. The getter also writes back to currentItem.
     */
    private val defaultItem: Int
        get() {
            currentItem = if (currentItem != 0) currentItem else pagerAdapter!!.currentItem
            if (currentItem < 0 || currentItem >= pagerAdapter!!.count) {
                currentItem = 0
            }
            return currentItem
        }

    /********************* 信息广告位逻辑 start **********************/
    private fun showTabAd(templateBean: PEAdTemplateBean?) {
        if (demandTabAdComponent != null) {
            demandTabAdComponent!!.showTabAd(templateBean)
            demandTabAdComponent!!.refreshTabAd()
        }
    }

    fun hideTabAd() {
        if (demandTabAdComponent != null) {
            demandTabAdComponent!!.hideTabAd()
        }
    }

    /**
     * The host signals that casting started; local playback pauses and pause ads stay off.
     */
    override fun dlnaStart() {
        isDlnaToPauseVideo = true
        mBinding?.cvDemandVideoView?.playOrPause(false)
    }

    /**
     * A position of 0 or less is replaced by the player position. Example: 93450 ms becomes 93 s.
     * When the cast video is the selected one and no login or payment happened, the player resumes
     * and seeks. Otherwise it reloads at that second and clears the flag.
     */
    override fun dlnaStop(position: Long) {
        var mPosition = position
        if (mPosition <= 0L) {
            mPosition = mBinding?.cvDemandVideoView?.currentPosition ?: 0L
        }
        var videoSecond: Int? = 0
        try {
            val seconds: Long = mPosition / 1000
            videoSecond = seconds.toInt()
            val resultInfo = "溢出转换结果：$videoSecond"
            println(resultInfo)
        } catch (e: NumberFormatException) {
            val resultInfo = "转换失败：${e.message}"
            println(resultInfo)
        }
        mViewModel.mBackTvHelper = false

        isDlnaToPauseVideo = false
        val demandId = mBinding?.cvDemandVideoView?.currentAlbumId
        if (!demandId.isNullOrEmpty() && !selectVideoId.isNullOrEmpty() && demandId.equals(selectVideoId, false) && !hasPayOrLoginSuccess) {
            mBinding?.cvDemandVideoView?.playOrPause(true)
            mBinding?.cvDemandVideoView?.seekTo(mPosition.toLong())
        } else {
            if (hasPayOrLoginSuccess) {
                hasPayOrLoginSuccess = false
            }

            val demandInfoDetailResult = mViewModel.demandInfoDetail.value
            val demandInfoDetailEntity = demandInfoDetailResult as PEDemandInfoDetailEntity?
            setAlbumId(demandInfoDetailEntity?.retData, selectVideoId, null, 0, videoSecond?:0)
        }
    }

    /**
     * Dialog height for the host is the player's distance to the screen bottom.
     */
    override fun getDialogHeight(): Int {
        return mPlayerDistanceToScreenBottom
    }

    /**
     * HTTP links open in a web dialog of that height; other URIs go through jumpPopH5's routing.
     */
    override fun jumpToHalfWebView(url: String) {
        if (url.startsWith("http")) {
            jumpToPortraitWebView(url, mPlayerDistanceToScreenBottom)
        } else {
            jumpPopH5(url)
        }
    }

    /**
     * Returns "" when detail or playInfo is missing.
     */
    override fun getQpId(): String {
        return mViewModel.demandInfoDetail.value?.retData?.playInfo?.qipuid?:""
    }

    /**
     * Serialises the detail retData with Gson, or returns "" before detail arrives.
     */
    override fun getArticleDetail(): String {
        mViewModel.demandInfoDetail.value?.retData?.let {
            return PEGsonUtils.getInstance().toJson(it)
        }
        return ""
    }

    /**
     * When isAiqiyi() is false, the rate picked during casting wins. Otherwise the player's rate
     * is used, with an empty PEPlayerRate when the player is missing.
     */
    override fun getPlayerRate(): PEPlayerRate {
        if (!PEBusinessLib.isAiqiyi()) {
            currentPlayerRate?.let {
                return it
            }

        }
        return mBinding?.cvDemandVideoView?.rate ?: PEPlayerRate()
    }

    override fun selectVideo(qpid: String) {
        pagerAdapter?.videoInfoFragment?.selectVideo(qpid)
    }

    override fun getCouponCount(): Int {
        return mBinding?.cvDemandVideoView?.couponCount ?: 0
    }

    /**
     * Casting uses the same auth check as floating play.
     */
    override fun isDlnaAuthPlayEnable(): Boolean {
        return isAuthPlayEnable()
    }


    override fun getJsJumpActionCallBack(): PECommonWebViewListener.IPEJsJumpActionCallBack {
        return jsJumpActionCallBack
    }

    /**
     * Leaves full screen only on large-screen devices that are not split screens.
     */
    override fun changeDlnaFullscreen() {
        largeScreenLayoutManager?.run {
            if (isLargeScreenDevice && !isSplitLargeScreenDevice) {
                changeScreen(false)
            }
        }
    }

    override fun onDlnaBackPressed() {
        onBackPressed()
    }

    /**
     * Builds the casting playlist from the current list result. Empty lists are skipped, so their
     * repository fields stay at their defaults.
     */
    private fun getPlayListRepository(): PEVideoPlayListRepository {
        val resultRepository = PEVideoPlayListRepository()
        val demandListDetailResult = mViewModel.demandListDetail.value
        val demandListDetailEntity = demandListDetailResult as PEDemandListDetailEntity?
        demandListDetailEntity?.run {
            retData?.contentList?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                processVideoPlayList(resultRepository, it)
            }
            retData?.artile_list?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                resultRepository.articleList = it
            }
        }
        return resultRepository
    }

    override fun getAlbumAlbumIdEntity(): String {
        val resultRepository = getPlayListRepository()
        return PEGsonUtils.getInstance().toJson(resultRepository)
    }

    /**
     * 同一个集合，视频列表可能有两个，视频>单元格>列表
     */
    private fun processVideoPlayList(
        resultRepository: PEVideoPlayListRepository,
        contentList: MutableList<PESeriesInfoEntity>
    ) {
        // Merges every series list into one, takes the page gags list from detail, and takes the
        // series gags list only from the series matching currentSeriesId; that list stays null
        // when there is no match.
        val seriesVideoList = mutableListOf<PESeriesGagsVideoInfoEntity>()
        val gagsVideoList = mutableListOf<PEOperationInfoGagsTabEntity>()
        var seriesIntervalList: MutableList<PESeriesGagsVideoInfoEntity>? = null

        contentList.forEach { seriesInfo ->
            seriesInfo.list?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                seriesVideoList.addAll(it)
            }
        }
        mViewModel.demandInfoDetail.value?.retData?.run {
            operationInfo?.gagsInfo?.gagsList?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                gagsVideoList.addAll(it)
            }
        }
        contentList.find { it.seriesId == currentSeriesId }?.run {
            seriesGagsInfo?.list?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                seriesIntervalList = it
            }
        }

        resultRepository.seriesPlayList = seriesVideoList
        resultRepository.videoGapsPlayList = gagsVideoList
        resultRepository.seriesGapsPlayList = seriesIntervalList
    }

    /**
     * Returns the position captured for casting, not the live player position.
     */
    override fun getCurrentPosition(): Long {
        return currentPosition
    }

    /**
     * Seeks the local player to the cast position and keeps it paused as a casting pause.
     */
    override fun syncCurrentPosition(position: Long) {
        mBinding?.cvDemandVideoView?.seekTo(position)!!
        isDlnaToPauseVideo = true
        mBinding?.cvDemandVideoView?.playOrPause(false)
    }

    override fun getBackTvHelper(): Boolean {
        return mViewModel.mBackTvHelper
    }

    /**
     * Falls back to 400 when the player view is missing.
     */
    override fun getSmallVideoHeight(): Int {
        return mBinding?.cvDemandVideoView?.height?:400
    }

    override fun getVideoId(): String {
        return mViewModel.aId ?: ""
    }

    /**
     * Plays the previous video when there is one; otherwise a toast says the list start is
     * reached.
     */
    override fun backVideoDlna() {
        if (hasPre()) {
            pagerAdapter?.videoInfoFragment?.playPrev()
        } else {
            PEToastUtil.showLongToast(this, getActivity().getString(R.string.pe_dlna_start))
        }
    }

    /**
     * Plays the next video when there is one; otherwise a toast says the list end is reached.
     */
    override fun nextVideoDlna() {
        if (hasNext()) {
            pagerAdapter?.videoInfoFragment?.playNext()
        } else {
            PEToastUtil.showLongToast(this, getActivity().getString(R.string.pe_dlna_end))
        }
    }

    override fun selectDlnaCutRate(rateList: List<PEPlayerRate>, currentRate: PEPlayerRate?) {
        showRateDialog(rateList, currentRate)
    }

    /**
     * Returns an empty list when the player or its rates are missing.
     */
    override fun getDlnaClarify(): MutableList<PEPlayerRate>? {
        return mBinding?.cvDemandVideoView?.pePlayerRates ?: mutableListOf()
    }

    /**
     * 显示码率数据
     *
     * @param rateList
     */
    private fun showRateDialog(rateList: List<PEPlayerRate>, currentRate: PEPlayerRate?) {
        // Stores the rate on show, so a later pick can be compared with it. Picking dismisses the
        // dialog before applying the rate.
        if (mBinding?.cvDemandVideoView == null) return
        currentPlayerRate = currentRate
        val dialog = PEImmersionDemandRateDialog(this).apply {
            setRate(currentRate)
            setPlayerRateList(rateList)
            setOnItemClickListener { _, playerRate ->
                dismiss()
                onDlnaRateDialogItemClick(playerRate!!)
            }
            setOnDismissListener {
                mRatedialog = null
            }
        }
        dialog.show()
        mRatedialog = dialog
    }

    /**
     * A re-pick with the same bid and frame rate does nothing. VIP rates need login. A logged-in
     * user with s not -1 or 0 goes to the shop with the rate's vut; other cases restart casting.
     */
    fun onDlnaRateDialogItemClick(playerRate: PEPlayerRate) {
        if (currentPlayerRate != null
            && currentPlayerRate!!.bid == playerRate.bid
            && currentPlayerRate!!.frameRate == playerRate.frameRate
        ) {
            return
        }
        currentPlayerRate = playerRate
        if (playerRate.isVipBitStream) {
            //判断是否登录状态
            if (!PEBusinessLib.getPassportApi().isLogin()) {
                loginWithCallback { }
            } else {
                if (playerRate.s != -1 && playerRate.s != 0) {
                    val entity = getPEShopInfoEntity()
                    entity.vut = playerRate.vut
                    PEBizUtils.jumpToShop(this, entity)
                } else {
                    startDlna()
                }

            }
        } else {
            startDlna()
        }
    }

    /**
     * Fills shop info from qpId, the detail title, the video value, the pay info and the page id;
     * each field is skipped when its source is missing.
     */
    private fun getPEShopInfoEntity(): PEShopInfoEntity {
        val entity = PEShopInfoEntity()
        entity.qpid = getQpId()
        val demandInfoDetailResult = mViewModel.demandInfoDetail.value
        val demandInfoDetailEntity = demandInfoDetailResult as PEDemandInfoDetailEntity?
        demandInfoDetailEntity?.run {
            retData?.apply {
                specialBaseInfo?.let {
                    entity.videoTitle = it.title
                }
                commonBaseInfo?.let {
                    entity.videoId = it.value
                    entity.payInfo = it.payInfo
                }
            }
        }
        getPageContext()?.run {
            entity.rpage = pageId
        }
        return entity
    }

    fun getPopContainer(): FrameLayout? {
        return mBinding?.popContainer
    }

    fun getPopContainerFullScreen(): FrameLayout? {
        return mBinding?.popContainerFullscreen
    }

    /**
     * Switches the pager to the comment tab only when one exists.
     */
    fun showCommentFragment() {
        val index = pagerAdapter?.getCommentIndex()
        if ((index != null && index >= 0)) {
            mBinding?.videoViewpager?.setCurrentItem(index)
        }
    }

    /**
     * Blocks rotation while the tag video list is open. Unless casting, the page pauses while the
     * list shows and resumes when it closes.
     */
    fun onShowTagVideoList(isShow: Boolean) {
        autoChangeScreenLock.onShowTagVideoList(isShow)
        mBinding?.cvDemandVideoView?.setShowTagVideoList(isShow)

        if (!PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlna()) {
            mBinding?.cvDemandVideoView?.playOrPause(!isShow)
        }
    }

    /**
     * Routing by substring: "func_name=buy" creates an order, "page_key=h5_pop" opens a web
     * dialog, and "page_key=h5" with a pop marker opens a sized dialog. Anything else goes through
     * the router without interception.
     */
    private fun jumpPopH5(uri: String?) {
        if (PEStringUtils.isEmpty(uri)) {
            return
        }
        var proUri = uri
        if (PEBusinessLib.passportApi.isLogin()) {
            // A logged-in user has need_login=1 rewritten to 0, so the dialog does not ask for
            // login again.
            proUri = proUri!!.replace("need_login=1", "need_login=0")
        }
        if (proUri!!.contains("func_name=buy")) {
            PEBusinessUILib.getHostApi().getPEPayApi().createOrder(getActivity() as AppCompatActivity, Uri.parse(uri)
            )
        } else if (proUri.contains("page_key=h5_pop")) {
            jumpToWebViewInner(proUri, -1)
        } else if (proUri.contains("page_key=h5")) {
            if (proUri.contains("jump_action=h5_pop") || proUri.contains("pop_style=")) {
                // pop_style=middle uses the taller distance. Example: 1500 vs 1800 px.
                var h = mPlayerDistanceToScreenBottom
                if (proUri.contains("pop_style=middle")) {
                    h = mHighPlayerDistanceToScreenBottom
                }
                jumpToWebViewInner(proUri, h)
            } else {
                val uri = PEBizUtils.replaceUri(proUri, "")
                PEBusinessLib.routerApi.jumpToWithUriUnIntercept(this, uri)
            }
        } else {
            val uri = PEBizUtils.replaceUri(proUri, "")
            PEBusinessLib.routerApi.jumpToWithUriUnIntercept(this, uri)
        }
    }

    /**
     * Overload that uses the portrait player's bottom distance as the dialog height.
     */
    private fun jumpToWebViewInner(uriStr: String) {
        jumpToWebViewInner(uriStr, mPlayerDistanceToScreenBottom)
    }

    /**
     * Pages that need login while logged out start login and stop there. In landscape it asks for
     * portrait and opens the page 1000 ms later.
     */
    private fun jumpToWebViewInner(uriStr: String, dialogHeight: Int) {
        if ((uriStr.contains("need_login=1") || uriStr.contains("page_key=login"))
            && !PEBusinessLib.passportApi.isLogin()
        ) {
            loginWithCallback {}
            return
        }

        if (PEScreenUtils.isPortrait(this)) {
            jumpToPortraitWebView(uriStr, dialogHeight)
        } else {//非竖屏，切换竖屏
            dlnaChangeScreen(false)

            mBinding?.root?.postDelayed({
                jumpToPortraitWebView(uriStr, dialogHeight)
            }, 1000)
        }

    }

    private fun jumpToPortraitWebView(uriStr: String, dialogHeight: Int) {
        jumpToPortraitWebView(uriStr, dialogHeight, null)
    }

    /**
     * Does nothing for an empty URL or a finishing or destroyed activity. The scheme URI is
     * unwrapped to its url parameter before the dialog is built.
     */
    private fun jumpToPortraitWebView(uriStr: String, dialogHeight: Int, themeCol: String?) {
        if (PEStringUtils.isEmpty(uriStr)) {
            return
        }
        if (isFinishing()) {
            return
        }
        if (SDK_INT >= JELLY_BEAN_MR1 && isDestroyed()) {
            return
        }

        val bundle = Bundle()
        bundle.putString("url", uriStr)
        val url = parseUri(bundle)

        val lsLiveMacthId = PELSLiveMatchId.fromSchemeUri(uriStr)
        val lsPushId = PELSPushId.fromSchemeUri(uriStr)
        PELSLog.i("PEDemandActivity jumpToPortraitWebView lsLiveMatchId=${lsLiveMacthId} lsPushId=${lsPushId}")
        // Pads use a bottom-right panel 3/10 of the longer side wide and the shorter side high.
        // Example: 1600x2560 gives 2560 / 10 * 3 = 768 wide and 1600 high, minus the status bar
        // when not in manual full screen.
        if (PEDeviceUtils.isPADEnv(getActivity())) {//平板环境
            var height = PEScreenUtils.getScreenHeight(getActivity())
            var width = PEScreenUtils.getScreenWidth(getActivity())

            if (height > width) {
                val screenWidth = width
                width = height / 10 * 3 //屏幕的3/10
                height = screenWidth
            } else {
                width = width / 10 * 3 //屏幕的3/10
            }
            if (PEDeviceUtils.isPADEnv(getActivity())) {
                if (largeScreenLayoutManager?.isManualFullScreen == false) {
                    height -= PEScreenUtils.getStatusBarHeight(getActivity())
                }
            }
            webViewDialog =
                PEWebViewDialog.Builder().setTitle("").setUrl(url).setLsLiveMatchId(lsLiveMacthId)
                    .setLsPushId(lsPushId).setGravity(Gravity.BOTTOM or Gravity.RIGHT)
                    .setWidth(width).setHeight(height).setJsCallback(jsCallBack)
                    .setJsCallback(jsJumpActionCallBack).setWebPageType(PEWebPageType.Middle)
                    .setTopCornerRadiusDp(10f) //顶部切圆角
                    .build(getActivity())
        } else {
            // Other devices use a full-width bottom panel of the given height.
            val type = PEWebPageType.Middle
            webViewDialog =
                PEWebViewDialog.Builder().setTitle("").setUrl(url).setLsLiveMatchId(lsLiveMacthId)
                    .setLsPushId(lsPushId).setGravity(Gravity.BOTTOM)
                    .setHeight(dialogHeight).setJsCallback(jsCallBack)
                    .setJsCallback(jsJumpActionCallBack).setWebPageType(type)
                    .setTopCornerRadiusDp(10f) //顶部切圆角
                    .build(getActivity())
        }
        webViewDialog?.show()
    }

    /**
     * HTTP URLs pass unchanged. The two custom schemes are unwrapped to their url query parameter,
     * which may be null. Any other URL passes unchanged.
     */
    private fun parseUri(bundle: Bundle): String? {
        var url: String? = bundle.getString("url") ?: return null
        if (!url!!.lowercase(Locale.ROOT).startsWith("http")) {
            if (url!!.startsWith("xytynew://")) {
                try {
                    url = Uri.parse(url).getQueryParameter("url")
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
            } else if (url!!.startsWith("iqytynew://")) {
                try {
                    url = Uri.parse(url).getQueryParameter("url")
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
            }
        }
        return url
    }

    override fun requestSecurityBefore() {
        mBinding?.cvDemandVideoView?.requestSecurityBefore()
    }

    /**
     * Security callbacks are ignored once the page is finishing or destroyed, unless it is
     * floating.
     */
    override fun checkSecurityCallbackInterceptor(): Boolean {
        return (isFinishing || isDestroyed) && !isFloating()
    }

    /**
     * Overload that starts at position 0.
     */
    override fun setAlbumId(
        mArticleDetail: PEDemandCommItemBean?,
        mQpid: String?,
        mHightlighRemandData: Any?,
        screenType: Int
    ) {
        setAlbumId(
            mArticleDetail, mQpid, mHightlighRemandData, screenType, 0
        )
    }

    /**
     * Checks run in order: a finishing page that is not floating, floating without VIP (which
     * closes the floating window), interceptPlay, then casting (which restarts at 0). Only then
     * does the player get the ids and position.
     */
    fun setAlbumId(
        mArticleDetail: PEDemandCommItemBean?,
        mQpid: String?,
        mHightlighRemandData: Any?,
        screenType: Int,
        initpos: Int
    ) {
        if (!isFloating()) {
            if ((isFinishing || isDestroyed)) {
                PELogUtils.d("PEFloatService", "PEDemandActivity onReqArticleDetailsSuccess  setAlbumId interrupt")
                return
            }
        }
        if (isFloating() && !isVipUser()) {
            PELogUtils.d("PEFloatService", "PEDemandActivity 不是会员，不能轮播")
            dismissFloatingAndActivity()
            return
        }
        if (interceptPlay()) {
            return
        }
        if (PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlna()) {
            currentPosition = 0
            startDlna()
            return
        }

        mBinding?.cvDemandVideoView?.also {
            it.setCurVideoId(selectVideoId)
            it.setAlbumId(mQpid, initpos, mArticleDetail, screenType)
            updateNextButtonVisibility()
            it.updateLandSelectVideoPlaying()
        }

        PELogUtils.d(
            "PEFloatService", "PEDemandActivity onReqArticleDetailsSuccess setAlbumId true"
        )
    }

    /**
     * Floating playback needs sport VIP or player auth.
     */
    private fun isVipUser(): Boolean {
        return (PEBusinessLib.passportApi.isSportVip() || isAuthPlayEnable())
    }

    private fun isAuthPlayEnable(): Boolean {
        return mBinding?.cvDemandVideoView?.isAuthPlayEnable() ?: false
    }

    override fun unLogin(mainTitle: String) {
        mBinding?.cvDemandVideoView?.unLogin(mainTitle)
    }

    override fun tipTourVideoDurationReportSuccess(bean: PETourVideoReportBean) {
        if (bean != null) {
            mTourVideoFinishTip?.showFinishTip(bean)
        }
    }

    /**
     * Closing the popup also triggers its onDismiss listener, which notifies the view model.
     */
    private fun dismissSnapshotAdShareDialog() {
        mSnapshotDialog?.dismiss()
    }

    override fun onShowsnapshotAdEnter(snapshotAdEnterVisible: Boolean, iconUrl: String?) {
        mBinding?.cvDemandVideoView?.setSnapshotButton(iconUrl)
    }

    /**
     * Skipped while a pause-max ad is shown. The share entity copies the platform switches, turns
     * off copy link, uses share type 3, and uses the file path as icon and URL.
     */
    override fun showSnapshotBaokuangImage(
        snapshotAdVO: PESnapshotBaokuangAdPresenter.SnapshotAdVO?, file: File?
    ) {
        if ((mBinding?.cvDemandVideoView?.isPauseMaxAdShow() == true)) {//暂停大图广告显示时不展示快照弹窗
            return
        }
        val shareInfo = mViewModel.getShareInfo()
        val entity = PEShareEntity()
        entity.isSupportEmpty = true

        if (shareInfo != null) {
            entity.setIsQQFriend(shareInfo.getIsQQFriend())
            entity.setIsWeixinFriend(shareInfo.getIsWeixinFriend())
            entity.setIsWeixinCircle(shareInfo.getIsWeixinCircle())
            entity.setIsCopyLink("0")
            entity.setIsQQZone(shareInfo.getIsQQZone())
            entity.setIsWeibo(shareInfo.getIsWeibo())
        }
        entity.setShare_type(3.toString())
        if (file != null) {
            entity.setShare_icon(file.getAbsolutePath())
            entity.setShare_url(file.getAbsolutePath())
        }
        val info = PESnapshotAdShareViewManager.SnapshotInfo()
        info.qpid = getQpId()
        info.pageInfo = getPageContext()
        info.shareInfo = entity
        info.playerInfo = mBinding?.cvDemandVideoView?.getPlayerInfo() // 播放器信息
        info.imgFile = file
        if (snapshotAdVO != null) {
            val background = snapshotAdVO.getBackground()
            if (background != null) {
                info.srcW = background.width
                info.srcH = background.height
            }
        }

        // The popup is told whether the page is in portrait.
        mSnapshotDialog = PESnapshotAdSharePopupWindow.showShare(
            mBinding?.root!!, !isFullScreen(), info
        )

        // In full screen the popup uses the window insets plus the video side margin on the right;
        // otherwise it uses no insets.
        if (isFullScreen()) {
            val rect = getActivity().getSystemWindowInsets()
            val vLrMargin = resources.getDimensionPixelSize(R.dimen.video_lr_margin)
            mSnapshotDialog?.refreshSystemWindowInsets(
                rect.left,
                rect.top,
                rect.right + vLrMargin,
                rect.bottom
            )
        } else {
            mSnapshotDialog?.refreshSystemWindowInsets(0, 0, 0, 0)
        }

        mSnapshotDialog?.setOnViewActionListener(object : PESnapshotAdShareViewManager.OnViewActionListener {
            override fun onShareItemShow(position: Int, data: PESharePlatform?) {}
            // Clicking a share platform in the popup may pause playback, like the other share
            // menus.
            override fun onShareItemClicked(position: Int, data: PESharePlatform?) {
                pauseVideoInOpenOtherPage(data?.platformType)
            }

            override fun onDismiss() {
                mViewModel.onSnapshotBaokuangDialogDismiss()
            }

            override fun onBackClicked() {}
        })
    }

    override fun onSnapshotBaokuangImageLoaded(file: File?) {
        mSnapshotDialog?.setSnapshotImage(file)
    }

    override fun capturePicture() {
        mBinding?.cvDemandVideoView?.capturePicture(CapturePictureSource.SHARE)
    }

    override fun checkFloatingEnable(): Boolean {
        return true
    }

    override fun viewModelClass(): Class<PEDemandViewModel> {
        return PEDemandViewModel::class.java
    }

    override fun needSystemWindowInsetsChangeListener(): Boolean {
        return true
    }

    override fun getUploadPage(): String {
        return ""
    }

    override fun getHighlightDemandVideoData(): String {
        return ""
    }

    /**
     * Always true here, so onVideoProgressChanged never skips topic votes on this page.
     */
    fun canRequestDanmuOrComment(): Boolean {
        return true
    }

    /**
     * Subclasses return true to make onCompletion replay the current video.
     */
    protected open fun shouldLoopPlay(): Boolean {
        return false
    }

    override fun getVideoTitle(): String {
        return ""
    }

    override fun getReportPageType(): String {
        return "sports_demand"
    }

    override fun getNewLocalPage(): NewLocalPage? {
        return mNewLocalPage
    }

    /**
     * Builds the page descriptor from aId. It must run after the view model has read the intent.
     */
    private fun setPayWebViewParams() {
        val newLocalPage = NewLocalPage()
        newLocalPage.matchId = null
        newLocalPage.articleId = mViewModel.aId
        setNewLocalPage(newLocalPage)
    }

    override fun setNewLocalPage(page: NewLocalPage?) {
        mNewLocalPage = page
    }


    /**
     * Every started intent first passes through NewLocalPageIntentInterceptor with this page as
     * holder.
     */
    override fun startActivity(intent: Intent) {
        NewLocalPageIntentInterceptor.intercept(this, intent)
        super.startActivity(intent)
    }

    /**
     * Sends status 1 / "1" to the web tab and web dialog, whichever exist.
     */
    fun appStatus() {
        getWebViewFragment()?.appStatus(1, "1")
        webViewDialog?.appStatus(1, "1")
    }

    fun isRecycleDragging(): Boolean {
        return mRecycleDragging
    }

    fun getWebViewFragment(): PEWebViewFragment? {
        return pagerAdapter?.getWebViewFragment()
    }

    /**
     * Both web callbacks are registered on the adapter's web views.
     */
    fun setCommonWebViewListener() {
        pagerAdapter?.setCommonWebViewListener(jsCallBack)
        pagerAdapter?.setCommonWebViewListener(jsJumpActionCallBack)
    }

    fun onNetworkReceiver() {
        getWebViewFragment()?.onNetworkReceiver(this)
    }

    fun unRegisterNetworkReceiver() {
        getWebViewFragment()?.unRegisterNetworkReceiver()
    }

    fun pageIn() {
        getWebViewFragment()?.pageIn()
        webViewDialog?.pageIn()
    }

    fun pageOut() {
        getWebViewFragment()?.pageOut()
        webViewDialog?.pageOut()
    }


    fun onBack() {
        webViewDialog?.onBack()
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        NewLocalPageIntentInterceptor.intercept(this, intent)
        super.startActivity(intent, options)
    }

    fun getParam(params: JsonObject?, key: String): String? {
        var paramValue: String? = null
        if (params != null && params.has(key) && !params.get(key).isJsonNull) {
            paramValue = params.get(key).asString
        } else {
            val uri =
                if (params?.has("uri") == true) params.get("uri").asString else null
            val value: String? = if (uri.isNullOrEmpty()) {
                null
            } else {
                val uri: Uri = Uri.parse(uri)
                uri.getQueryParameter(key)
            }
            paramValue = value
        }
        return paramValue
    }


    /**
     * Reads the reply dialog's static showing flag on each resume and pause.
     */
    private fun checkInputDialogShow() {
        val result = PESendReplyDialogActivity.isShowing
        PELogUtils.d(
            "PEDemandActivity",
            "CommentCheck checkInputDialogShow: $result"
        )
        onCommentShowInputChange(result)
    }

    /**
     * 评论输入框状态改变
     */
    fun onCommentShowInputChange(isShow: Boolean) {
        PELogUtils.d(
            "PEDemandActivity",
            "CommentCheck onCommentShowInputChange: $isShow"
        )
        // The player loops while the comment input is open and stops looping when it closes.
        if (isShow) {
            setPlayerLoop(true)
        } else {
            setPlayerLoop(false)
        }
    }

    private fun setPlayerLoop(isLoop: Boolean) {
        PELogUtils.d(
            "PEDemandActivity",
            "CommentCheck setPlayerLoop: $isLoop"
        )
        mBinding?.cvDemandVideoView?.setLoop(isLoop)
    }

    /**
     * Router-intercepted links use the same routing as web pop links.
     */
    override fun jumpToWithUriWithIntercept(url: String?) {
        jumpPopH5(url)
    }

    /**
     * After payment the web views are told, detail data reloads, and casting restarts if active.
     */
    override fun onPaySuccess(position: Int) {
        super.onPaySuccess(position)
        appStatus()
        refreshData()
        reStartDlna()
    }

    /**
     * Only acts while casting. It marks the change so dlnaStop reloads, then reconnects the device
     * when isAiqiyi() is true or restarts casting otherwise.
     */
    fun reStartDlna() {
        //判断是否是投屏状态
        if (PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlna()) {
            hasPayOrLoginSuccess = true
            if (PEBusinessLib.isAiqiyi()) {
                PEAppBusinessUILib.getHostApi().getPEDlnaContract().reconnectDevice()
            } else {
                PEAppBusinessUILib.getHostApi().getPEDlnaContract().startDlna(getActivity())
            }
        }
    }

    /**
     * Ignored while the hand ad is GONE. The first drag hides it and the next idle state shows it,
     * so repeated drag events animate once.
     */
    fun onScrollStateChanged(newState: Int) {
        if (mBinding?.mPEHandAdCell != null) {
            if (mBinding?.mPEHandAdCell!!.visibility == View.GONE) {
                return
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (!mRecycleDragging) {
                    mRecycleDragging = true
                    hideFullSmallAd()
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mRecycleDragging) {
                    showFullSmallAd()
                    mRecycleDragging = false
                }
            }
        }
    }

    /**
     * Handles two event tags: comment totals and list scroll state. Both carry an Int; other
     * payload types are ignored.
     */
    override fun onEvent(event: PEMessageEvent?) {
        super.onEvent(event)
        if (event?.getmTag().equals("im_bus_comment_totalcount")) {
            val ret = event?.getObj()
            if (ret is Int) {
                var replyCount = ret
                // Positive counts show a formatted badge on tab 1; zero or less hides it. The info
                // fragment gets the raw count.
                if (replyCount > 0) {
                    mBinding?.indicator?.showMsgCount(
                        1, PENumberUtils.handleLikeAndDiscussCount(replyCount)
                    );
                } else {
                    mBinding?.indicator?.hideMsg(1)
                }
                pagerAdapter?.getVideoInfoFragment()?.updateDiscussNum(replyCount)
            }

        } else if (event?.getmTag().equals("im_bus_list_scroll_change")) {
            val ret = event?.getObj()
            if (ret is Int) {
                onScrollStateChanged(ret)
            }
        }
    }

    /**
     * Slides the hand ad in from 75% of its width while fading from 0.5 to 1 over 500 ms. Example:
     * a width of 200 starts at 150 px.
     */
    fun showFullSmallAd() {
        if (mBinding?.mPEHandAdCell == null) {
            return
        }
        val translateYAnimator = ObjectAnimator.ofFloat(
            mBinding?.mPEHandAdCell, "translationX",
            mBinding?.mPEHandAdCell!!.width * 0.75f, 0f
        )
        val alphaAnimator = ObjectAnimator.ofFloat(
            mBinding?.mPEHandAdCell, "alpha",
            0.5f, 1f
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translateYAnimator, alphaAnimator)
        animatorSet.setDuration(500)
        animatorSet.start()
    }

    /**
     * The reverse of showFullSmallAd: it slides out to 75% of the width and fades to 0.5, so part
     * of the ad stays visible.
     */
    private fun hideFullSmallAd() {
        if (mBinding?.mPEHandAdCell == null) {
            return
        }
        val translateYAnimator = ObjectAnimator.ofFloat(
            mBinding?.mPEHandAdCell, "translationX", 0f,
            (mBinding?.mPEHandAdCell!!.width * 0.75f)
        )
        val alphaAnimator = ObjectAnimator.ofFloat(
            mBinding?.mPEHandAdCell, "alpha",
            1f, 0.5f
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translateYAnimator, alphaAnimator)
        animatorSet.setDuration(500)
        animatorSet.start()
    }


    /**
     * 显示竖屏的分享弹框
     */
    private fun showMenuDialog() {
        // Portrait share menu, filled with the view model's share info.
        mBinding?.cvDemandVideoView?.showPortShare(mViewModel.getShareInfo())
    }

    /**
     * Skipped while a pause-max ad is shown.
     */
    private fun showLandShare() {
        if (mBinding?.cvDemandVideoView?.isPauseMaxAdShow() == true) {
            return
        }
        mBinding?.cvDemandVideoView?.showLandShare(mViewModel.getShareInfo())
    }


    fun doSportsReportShow(block: String, cont: String, rseat: String) {
        PELogUtils.d(
            "YZJLOG",
            "PEDemandActivity doSportsReportShow block=$block cont=$cont rseat=$rseat"
        )
        ManualReporter.reportViewExposure(
            block,
            rseat,
            cont,
            "",
            getExtVidMap(),
            null,
            getPageContext()
        )
    }

    /**
     * Click reports default to an ext holding the encoded vid.
     */
    fun doSportsReportClick(
        block: String,
        cont: String,
        rseat: String,
        ext: Map<String, String> = getExtVidMap()
    ) {
        PELogUtils.d(
            "YZJLOG",
            "PEDemandActivity doSportsReportClick block=$block cont=$cont rseat=$rseat ext=$ext"
        )
        ManualReporter.reportViewClick(
            viewId = block, rseat = rseat, cont = cont, ext = ext, pageContext = getPageContext()
        )
    }

    private fun getExtVidMap(): Map<String, String> {
        return mapOf("ext" to getExtVidString())
    }

    /**
     * Encodes a map holding only vid, with "" when rawArticleId is null.
     */
    private fun getExtVidString(): String {
        val map = mapOf("vid" to (mViewModel.rawArticleId ?: ""))
        val mapString = getExtMapString(map)
        PELogUtils.d("getExtMapString", "getExtVidString mapString=$mapString")
        return mapString
    }

    /**
     * Turns the map into JSON and passes it through PEStringUtils.encoderUtf8; a null result
     * becomes "".
     */
    private fun getExtMapString(map: Map<String, String>): String {
        val jsonString = PEJsonUtils.mapToJsonString(map)
        PELogUtils.d("getExtMapString", "getExtMapString jsonString=$jsonString")
        val encodeString = PEStringUtils.encoderUtf8(jsonString)
        PELogUtils.d("getExtMapString", "getExtMapString encodeString=$encodeString")
        return encodeString ?: ""
    }

    /**
     * Page exposure reports the pingback page set in updateCurPageContextAndReportPage.
     */
    override fun onReportPageExposure() {
        super.onReportPageExposure()
        PELogUtils.d(
            "onReportPageExposure",
            "onReportPageExposure mViewModel.pingbackPage=" + mViewModel.pingbackPage
        )
        reportPageShow(mViewModel.pingbackPage, "", "", null, mViewModel.pingbackPage)
    }

    /**
     * 当分享菜单有item点击时
     */
    fun notifyShareItemClick(type: String?) {
        // Every share menu's click comes here.
        PELogUtils.d("notifyShareItemClick", "notifyShareItemClick type=$type")
        pauseVideoInOpenOtherPage(type)
    }

    /**
     * 通过分享类型，调起分享时，暂停视频
     *
     * @param shareType 分享类型，有wechat,wechatpyq等
     */
    fun pauseVideoInOpenOtherPage(shareType: String?) {
        // Only the five listed external share types pause playback. After 500 ms, a video that is
        // still playing pauses and is flagged so onResume resumes it.
        if (TextUtils.isEmpty(shareType)) {
            return
        }
        if ((shareType == "wechat" || shareType == "wechatpyq" || shareType == "qq" || shareType == "qqsp" || shareType == "xlwb")) {
            mBinding?.cvDemandVideoView?.postDelayed({
                if (mBinding?.cvDemandVideoView?.isPlaying()!!) {
                    isShareNeedPause = true
                    isDlnaToPauseVideo = true
                    mBinding?.cvDemandVideoView?.playOrPause(false)
                }
            }, 500)
        }
    }

    /**
     * False when the large-screen manager was not created.
     */
    fun isPad() =
        largeScreenLayoutManager?.isPad() == true

    fun isFoldableExpanded() =
        largeScreenLayoutManager?.isFoldableExpanded == true

    private fun showSendComentDialog() {
    }

    private fun dismissDialogOther(dismissWebView: Boolean) {
    }

}
