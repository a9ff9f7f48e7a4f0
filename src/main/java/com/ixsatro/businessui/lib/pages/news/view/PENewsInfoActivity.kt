/*
 * Runs a news detail page as one RecyclerView. An adapter-owned header holds the title, the
 * publish time and an optional demand video player, and header content, related items, an ad
 * banner, other news and a paged comment list follow it. initData subscribes to the view model's
 * LiveData and then calls refreshData. Each emission patches the adapter's mList at indexes the
 * adapter reports and notifies only the rows it touched. Comment rows are added only after
 * onLoadWebSuccess sets isWebLoadSuccess, and local broadcasts from the reply screen insert newly
 * published comments or replies. Player, precision-operation and web-dialog callbacks route ad
 * clicks, login prompts, sharing and rotation back here, while isLandScreen switches the header
 * between a 16:9 inline player and full screen.
 */
package com.ixsatro.businessui.lib.pages.news.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonObject
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.components.operation.PEPrecisionOperationManager
import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationCallback
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationSourceEntity
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.data.IPEDataExtraParamCallback
import com.ixsatro.business.lib.api.data.PEDataApi
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.ad.PECupidAdParamsParser
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PESimplePlayerTipCallback
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewDialog
import com.ixsatro.ui.recyclerview.PELinearLayoutManager
import com.ixsatro.ui.util.PEToastUtil
import com.ixsatro.ui.widget.PESwipeRefreshAdapter
import org.json.JSONArray
import androidx.lifecycle.Observer
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.comment.entity.PECommentConfig
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoDetailEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.utils.PEUniversalUtils
import com.ixsatro.ui.widget.PEStateView
import org.greenrobot.eventbus.EventBus
import android.content.res.Configuration
import android.view.ViewGroup
import com.ixsatro.base.lib.utils.PEDateUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView
import com.ixsatro.base.lib.utils.thread.PEThreadTask
import com.ixsatro.base.lib.utils.thread.PEThreadTaskScheduler
import com.ixsatro.business.lib.api.router.PERouterUtils
import com.ixsatro.business.lib.newsinfo.entity.PENewsLockEntity
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.pages.comment.PESendReplyDialogActivity
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout
import android.widget.LinearLayout
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentHolder
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager
import com.ixsatro.ui.lib.PEUILib
import kotlin.math.roundToInt
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import android.content.IntentFilter
import android.view.WindowManager
import com.ixsatro.base.lib.utils.PEBroadcastUtils
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity
import com.ixsatro.businessui.lib.pages.news.adapter.ItemCommentViewHolder
import androidx.core.content.ContextCompat
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable
import android.net.Uri
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PEJsonUtils
import com.ixsatro.business.lib.api.router.PEWebPageType
import com.ixsatro.businessui.lib.pages.webview.control.PELSLiveMatchId
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.businessui.lib.pages.webview.control.PELSPushId
import java.util.Locale

open class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(),
    PENewsInfoListener, IPECommentListener, IPECommentOwner, OnReportHeartCallback,
    PENewsVideoRecommend.NewsVideoRecommendListener,
    View.OnClickListener, PERouterIntercept {
    /**
     * Pixel height of the inline portrait player, computed in initPlayerPortraitHeight as 0.5625
     * of the available width. It stays 0 until that runs, and postLayoutToNews returns at once
     * while it is 0.
     */
    private var mSmallVideoHeight = 0

    /**
     * Registered in onStart and unregistered in onStop, so published-comment broadcasts are
     * handled only while the page is started. The instance is created on the first start and
     * reused on later starts.
     */
    private var commentItemReceiver: CommentItemReceiver? = null
    /**
     * Registered once from setListener and released in onDestroy, so the content-key map can still
     * be updated while the page is stopped.
     */
    private var mCommentReceiver: CommentReceiver? = null

    /**
     * Set by playVideo(retData) once the detail carries a non-empty qipuid. Pull-to-refresh then
     * calls requestSecurityBefore on the player before reloading.
     */
    private var isHasVideo = false

    private var oldLoginStatus = false

    /**
     * Replaced with a fresh array on every uploadNewsData run, which executes on the scheduler
     * rather than in the scroll callback.
     */
    private var uploadDataList: JSONArray? = null

    /**
     * Regenerated from PECommonUtils.getMd5() each time playVideo(mQpid, ...) starts a video.
     */
    private var mPlayid: String? = null

    /**
     * True while a trial watch is still running, as reported through showTrialWatchTip.
     */
    private var trySee = false
    /**
     * Guards checkNewsReadFinished, so reqNewsReadFinished is sent at most once for this activity
     * instance.
     */
    private var hasReportedNewsReadFinished = false

    /**
     * Updated in onConfigurationChanged from the new orientation. isFullScreen returns it, and
     * changeScreen() requests the opposite of it.
     */
    public var isLandScreen = false

    /**
     * Makes updateCurPageContextAndReportPage do its work only on the first detail emission,
     * although newsInfoDetail emits again after every refresh.
     */
    public var isSetNewPageCont = false

    /**
     * Set to true when the operation manager reports state 1 for a dialog, and to false for any
     * other state.
     */
    private var mPrecisionOperationDialogState = false

    /**
     * Together with oldLoginStatus, holds the VIP types captured at the last onPause.
     */
    private var oldAllVips = ""
    // 是否需要播放视频
    private var playVideo = false


    /**
     * Wraps ssrlRefreshLayout. It stays null when the binding has no refresh layout, and then no
     * pull-to-refresh or load-more listener is attached.
     */
    private var refreshAdapter: PESwipeRefreshAdapter? = null
    private var newsInfoLayoutManager: PELinearLayoutManager? = null

    // adapter
    private var newsInfoAdapter: PENewsInfoAdapter? = null
    /**
     * Created in initData. The back-press check, the read-finished report and the P20001
     * dialog-state handling all act on this manager.
     */
    private var mOperationManager: PEPrecisionOperationManager? = null
    /**
     * Holds the last web dialog built by jumpToPortraitWebView; each new call replaces it.
     */
    private var webViewDialog: PEWebViewDialog? = null

    /**
     * 播放器提示的Adater实现类
     */
    private val playerTipCallbackAdapter: PESimplePlayerTipCallback =
        object : PESimplePlayerTipCallback() {
            // Completion is handed to onCompletionBase, which returns to portrait and replaces the
            // player controls with the recommendation panel.
            override fun onCompletion() {
                onCompletionBase()
            }

            override fun showTrialWatchTip(isTrialWatchFinish: Boolean) {
                // A finished trial stores false here, and a running trial stores true. The player
                // receives the same flag and the coupon count so it can show the matching trial
                // message.
                trySee = !isTrialWatchFinish
                getPlayerView()?.showTrySeeInfo(isTrialWatchFinish, mViewModel.mCouponCount)
            }

            override fun showTip() {
                // The tip needs the play title, so with no detail loaded or an empty title the
                // method returns without showing anything. Logged-in users get the coupon or the
                // no-coupon variant, depending on whether mCouponCount is above zero. Everyone
                // else gets the login prompt.
                val newsInfoEntity = mViewModel.newsInfoDetail.value
                val pMTitle = newsInfoEntity?.retData?.playInfo?.title
                val title = if (newsInfoEntity == null) "" else if (pMTitle != null) pMTitle else ""
                if (PEStringUtils.isEmpty(title)) return
                if (PEBusinessLib.getPassportApi().isLogin()) {
                    if (mViewModel.mCouponCount > 0) {
                        getPlayerView()?.loginAndHasWatchCoupon(title, mViewModel.mCouponCount)
                    } else {
                        getPlayerView()?.loginAndNoWatchCoupon(title)
                    }
                } else {
                    getPlayerView()?.unLogin(title)
                }
            }

            // Closes the rate and switch panel before the new rate is applied.
            override fun PlayRateItemClick(playerRate: PEPlayerRate?) {
                getPlayerView()?.hideRateAndSwitch()
                getPlayerView()?.changePlayRate(playerRate)
            }

            override fun onAdStateChange(adStatus: Int) {
                if (isFinishing) {
                    return
                }
            }

            override fun onUnlockScreen() {}
            override fun screenChange(island: Boolean) {
                changeScreenOrientation(island)
            }

            override fun screenChangeAndCheckLogin(IsLand: Boolean) {
                super.screenChangeAndCheckLogin(IsLand)
                switchToPortraitExecute {
                }
            }

            override fun onPlayerEvent(
                vimediaState: Int,
                bitRateInfo: PEBitRateInfo?,
                VVType: String?
            ) {
            }

            override fun requestSecurity(dynamicValue: Int) {
            }

            // In landscape, showShareDialog hands the share info to the player. In portrait it
            // opens the host share dialog.
            override fun shareClick() {
                showShareDialog()
            }

            override fun bitRateClick() {
            }


            override fun onPreparedAndPlay(): Boolean{
                return true
            }

            override fun onDelayMatchClick() {
            }

            override fun onVideoPauseMaxAdClick(
                adClickUrl: String?,
                pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?
            ) {
            }

            override fun onMoreClick() {
                super.onMoreClick()
                showShareDialog()
            }

            override fun onAdUIEvent(adEventType: Int, data: String?) {
                // The ad payload is parsed once, up front, and adParams may be null. Only the 6,
                // 11 and 25 branches read it, and each of them checks it for null.
                val adParams = PECupidAdParamsParser.parseFromJson(data)
                when (adEventType) {
                    // Event 1 returns to portrait when the activity is in landscape. In portrait
                    // it goes through the activity's onBackPressed, so the operation manager and
                    // the player can still consume the back press.
                    1 -> {
                        if (isActLandscape()) {
                            screenChange(false)
                        } else {
                            this@PENewsInfoActivity.onBackPressed()
                        }
                    }

                    // Event 8 toggles orientation: landscape goes to portrait, and portrait goes
                    // to landscape.
                    8 -> {
                        if (isActLandscape()) {
                            screenChange(false)
                        } else {
                            screenChange(true)
                        }
                    }

                    6 -> {
                        if (adParams != null) {
                            // With skip equal to false, a non-empty jump URL is opened through the
                            // router, and an empty one leads to the shop page or to login. With
                            // any other skip value, only sport VIP users get the skip hint toast.
                            if (adParams.skip.equals("false")) {
                                if (!PEStringUtils.isEmpty(adParams.jumpUrl)) {
                                    // 跳转url的形式，需要先退出横升屏，然后直接走router跳转
                                    if (isActLandscape()) {
                                        // Leaving landscape first and then waiting 300 ms before
                                        // the router jump lets the rotation begin. The page id is
                                        // read inside the delayed block, so it reflects the page
                                        // context at that moment.
                                        changeScreen(false)
                                        mBinding?.root?.postDelayed({
                                            val jumpUrl = PEBizUtils.replaceUri(
                                                adParams.jumpUrl!!,
                                                getPageContext()?.pageId ?: ""
                                            )
                                            PEBusinessLib.getRouterApi()
                                                .jumpToWithUri(baseContext, jumpUrl)
                                        }, 300L)
                                    } else {
                                        val jumpUrl = PEBizUtils.replaceUri(
                                            adParams.jumpUrl!!,
                                            getPageContext()?.pageId ?: ""
                                        )
                                        PEBusinessLib.getRouterApi().jumpToWithUri(baseContext, jumpUrl)
                                    }
                                } else {
                                    // 跳商品列表的形式
                                    if (!PEBusinessLib.getPassportApi().isLogin()) {
                                        // Login is started with no follow-up action, so the shop
                                        // page does not open afterwards. A later tap, made while
                                        // logged in, opens it.
                                        PEBusinessLib.getPassportApi().loginWithSuccessCallback(null)
                                    } else {
                                        newsInfoAdapter?.headerBinding?.playerView?.jumpToShopPage()
                                    }
                                }
                            } else if (PEBusinessLib.getPassportApi().isSportVip()) {
                                PEToastUtil.showShortToast(
                                    baseContext,
                                    getString(R.string.ad_skip_hint)
                                )
                            }
                        }
                    }

                    // Event 11 goes to handlePreRollAdClick, which reports the click before
                    // navigating.
                    11 -> handlePreRollAdClick(adParams)

                    25 -> {
                        if (adParams != null) {
                            // Impression URLs are reported only when the list is non-null and
                            // non-empty.
                            adParams.impUrls?.takeIf { it.isNotEmpty() }?.let {
                                PEDataApi.getInstance().reportAdImp(it)
                            }
                        }
                    }
                }
            }
        }

    private val mDataExtraParamCallback: IPEDataExtraParamCallback =
        object : IPEDataExtraParamCallback {
            // Exposure and click reports from the operation manager are forwarded only when a
            // block is given. The exposure path drops rseat, and both paths pass cont as the jxh
            // extension value.
            override fun onReportShow(block: String?, cont: String?, rseat: String?) {
                if (block != null) {
                    reportPrecisionOperationExposure(block, cont)
                }
            }

            override fun onReportClick(block: String?, cont: String?, rseat: String?) {
                if (block != null) {
                    reportPrecisionOperationClick(block, rseat, cont)
                }
            }
        }

    private val mPrecisionOperationCallback: PEPrecisionOperationCallback =
        object : PEPrecisionOperationCallback {
            // Does nothing while the activity is finishing. Otherwise the manager's task runs only
            // after a successful login, and only if the page has not started finishing by then.
            override fun login(mTask: Runnable) {
                if (PECommonUtils.isActFinishing(getActivity())) {
                    return
                }
                PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                    override fun onSuccess(data: String) {
                        if (PECommonUtils.isActFinishing(this@PENewsInfoActivity)) {
                            return
                        }
                        mTask.run()
                    }
                })
            }

            override fun onBackPressed() {
                this@PENewsInfoActivity.onBackPressed()
            }

            override fun onPrecisionClick(clkType: Int, retData: PEPrecisionOperationSourceEntity.RetData) {
                // Only click type 0 navigates to the entity's uri; other click types are ignored
                // here.
                if (clkType == 0) {
                    PEBusinessLib.getRouterApi().jumpToWithUri(getActivity(), retData.uri)
                }
            }

            override fun onProtocolConfigClick(protocolConfig: PEDataApi.ProtocolConfig?) {
                // Opens the protocol page in H5 only when its h5 value is non-empty. A null config
                // counts as empty and is ignored.
                if (!TextUtils.isEmpty(protocolConfig?.h5)) {
                    PEBusinessLib.getRouterApi().jumpH5(getActivity(), protocolConfig?.h5, "")
                }
            }

            override fun onPrecisionOperationDialogStateChanged(sk: String?, state: Int) {
                // Any state other than 1 clears the flag.
                mPrecisionOperationDialogState = state == 1
                // For the sk value P20001 the manager's timer is also destroyed. The manager
                // exists by then, because this callback is only handed to the manager created in
                // initData.
                if ("P20001" == sk) {
                    mOperationManager!!.destroyTimer()
                }
            }

            override fun onChangeScreen(isLand: Boolean) {
                changeScreenOrientation(isLand)
            }

            // The player durations are not supplied here; every duration getter answers -1.
            override fun getPatchPlayedDuration(): Long {
                return -1L
            }

            override fun getTrySeePlayedDuration(): Long {
                return -1L
            }

            override fun getTrySeeRemainingTime(): Long {
                return -1L
            }

            // Always returns false, so this page never blocks a precision operation from showing.
            override fun onShowPrecisionOperationIntercept(sk: String?): Boolean {
                return false
            }
        }

    private var jsJumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack =
        object : PECommonWebViewListener.IPEJsJumpActionCallBack() {
            // A refresh request from the web dialog reloads the whole page through refreshData.
            override fun refresh(data: JsonObject?) {
                refreshData()
            }

            override fun noticeSetting(data: JsonObject?) {
            }

            override fun reAuth(data: JsonObject?) {
            }
        }

    private var jsCallBack: PECommonWebViewListener.IPEJsCallBack =
        object : PECommonWebViewListener.IPEJsCallBack() {
            // The share data sent by the web page is not read; the activity's own share dialog
            // opens instead.
            override fun setShareInfo(data: JsonObject?) {
                showShareDialog()
            }

            override fun closePage() {
            }

            override fun onLoad(data: JsonObject?) {
            }

            override fun setStatusBarModel(data: JsonObject?) {
            }
        }

    private fun changeScreenOrientation(isLand: Boolean) {
        changeScreen(isLand)
    }

    /**
     * 处理前贴片点击事件
     * @param adParams 广告参数
     */
    private fun handlePreRollAdClick(adParams: PECupidAdParamsParser.PECupidAdParams?) {
        // Unlike event 6, the jump URL passes through replaceUri with an empty page id, and this
        // activity is used as the router context. Clicks are reported even when the jump URL is
        // blank.
        if (adParams == null) {
            return
        }

        // 1. 发送点击上报（如果有）
        adParams.clkUrls?.takeIf { it.isNotEmpty() }?.let {
            PEDataApi.getInstance().reportAdClk(it)
        }

        // 2. 获取跳转链接
        val jumpUrl = adParams.jumpUrl?.takeIf { it.isNotBlank() } ?: return

        // 3. 统一使用 RouterApi 进行跳转
        PEBusinessLib.getRouterApi().jumpToWithUri(
            this@PENewsInfoActivity,
            PEBizUtils.replaceUri(jumpUrl, "")
        )
    }

    override fun initParams() {
        super.initParams()
        // reportPageCode is set first, so it is in place even if the view model throws. Any
        // exception is printed, and startup continues with whatever the view model already holds.
        try {
            reportPageCode = "newsInfo"
            mViewModel.setContext(this)
            mViewModel.initParams(intent)
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }

    /**
     * 已登录时直接执行 onSuccess，否则登录成功后再执行
     */
    private fun requireLogin(onSuccess: () -> Unit) {
        if (PEBusinessLib.getPassportApi().isLogin()) {
            onSuccess()
        } else {
            // The deferred path checks again that the activity is not finishing and that login
            // really took effect. A page closed during login therefore never runs the action.
            PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(data: String) {
                    if (PECommonUtils.isActFinishing(this@PENewsInfoActivity)) {
                        return
                    }
                    if (PEBusinessLib.getPassportApi().isLogin()) {
                        onSuccess()
                    }
                }
            })
        }
    }

    companion object {
        private const val CAN_LOAD_MORE_FLAG = 1
        private const val STRING_TRUE = "1"

        private const val NEWS_TAG = "PENewsInfo"

        /**
         * Fallback value for the code extra in onIntercept. Any other value, including 0, makes
         * onIntercept return true.
         */
        private const val DEF_LOCK_CODE = -2

        /**
         * entranceCode 常量
         */
        const val ENTRANCE_CODE_TRIUMPH_NEWS_INFO = 42

        const val ENTRANCE_CODE_TRIUMPH_VIDEO_TOPIC_INFO = 43

        /**
         * Every other overload ends here. The entry is sent as a serializable extra named entry,
         * and the target is this class. With a null context nothing is launched.
         */
        fun newInstance(context: Context?, entryEntity: PENewsInfoEntryEntity?) {
            val bundle = Bundle()
            bundle.putSerializable("entry", entryEntity)
            if (context != null)
                PERouterUtils.create().setContext(context).with(bundle)
                    .targetClass(PENewsInfoActivity::class.java).navigate(true)
        }

        @JvmStatic
        fun newInstance(context: Context?, wapUrl: String) {
            // Delegates with needChecked false and no course id; the next overload stores the
            // missing course id as an empty string.
            newInstance(context, wapUrl, false, null)
        }

        @JvmStatic
        fun newInstance(context: Context?, wapUrl: String, needChecked: Boolean, courseId: String?) {
            val newsLockEntity = PENewsLockEntity()
            newsLockEntity.wapUrl = wapUrl
            newsLockEntity.courseId = courseId ?: ""
            newsLockEntity.needChecked = needChecked
            newInstance(context, newsLockEntity)
        }

        @JvmStatic
        fun newInstance(context: Context?, newsLockEntity: PENewsLockEntity) {
            // Wraps the lock entity in a fresh entry entity and leaves its other fields at their
            // defaults.
            val newsInfoEntryEntity = PENewsInfoEntryEntity()
            newsInfoEntryEntity.newsLockEntity = newsLockEntity
            newInstance(context, newsInfoEntryEntity)
        }

        @JvmStatic
        fun newInstance(
            context: Context,
            courseId: String,
            aiqiyiScene: String,
            typeVideo: String,
            code: Int
        ) {
            // Unlike the other overloads, this one sets isNeedRequest to false on the lock entity.
            val newsLockEntity = PENewsLockEntity()
            newsLockEntity.courseId = courseId
            newsLockEntity.aiqiyiScene = aiqiyiScene
            newsLockEntity.type = typeVideo
            newsLockEntity.code = code
            newsLockEntity.isNeedRequest = false
            newInstance(context, newsLockEntity)
        }

        @JvmStatic
        fun newInstance(context: Context, courseId: String, typeVideo: String, reqId: String) {
            // reqId is stored as the lock entity's qpid.
            val newsLockEntity = PENewsLockEntity()
            newsLockEntity.courseId = courseId
            newsLockEntity.type = typeVideo
            newsLockEntity.qpid = reqId
            newInstance(context, newsLockEntity)
        }
    }

    private inner class CommentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the save-content-key-map action is handled. The entity from the extra replaces
            // the view model's copy, which getContentKeyMapEntity later returns, and a missing
            // extra stores null.
            if ("com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION" == intent.action) {
                val dataLogEntity =
                    intent.getSerializableExtra("contentKeyMapEntity") as PEContentKeyMapEntity?
                mViewModel.peContentKeyMapEntity = dataLogEntity
            }
        }
    }

    private inner class CommentItemReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION" == intent.action) {
                // The broadcast is ignored unless this page has a non-empty comment request id
                // equal to the qpid extra. Comments published for other content therefore leave
                // this list alone.
                if (TextUtils.isEmpty(mViewModel.getCommentReqId()) || mViewModel.getCommentReqId() != intent.getStringExtra(
                        "qpid"
                    )
                ) return
                // Replies started from the comment page show the success toast first. The list is
                // updated only when isCommentWrite holds, with isReplySomeOne and position read
                // from the extras; position defaults to 0.
                if ("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION" == intent.action && "fragment_comment_page" == intent.getStringExtra(
                        "fromPage"
                    )
                ) {
                    // 回复别人
                    PELogUtils.d("PENewsInfo", "图文界面回复别人")
                    showPublishStatusDialog()
                    // 评论结果为true
                    if (!mViewModel.isCommentWrite()) return
                    val newCommentBean =
                        intent.getSerializableExtra("newCommentBean") as Comment?
                    val isReplySomeOne = intent.getBooleanExtra("isReplySomeOne", false)
                    val position = intent.getIntExtra("position", 0)
                    updateNewCommentList(newCommentBean, position, isReplySomeOne, null)
                }
                // Replies to a reply always take the reply path with the replied-to bean. Unlike
                // the branch above, they do not check isCommentWrite.
                if ("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION" == intent.action && "fragment_reply_dialog_comment_page" == intent.getStringExtra(
                        "fromPage"
                    )
                ) {
                    // 回复别人的回复
                    PELogUtils.d("PENewsInfo", "图文界面回复别人的回复")
                    showPublishStatusDialog()
                    val newCommentBean =
                        intent.getSerializableExtra("newCommentBean") as Comment?
                    val replyBean =
                        intent.getSerializableExtra("replyBean") as Comment?
                    val position = intent.getIntExtra("position", 0)
                    updateNewCommentList(newCommentBean, position, true, replyBean)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.ixsatro.appbusinessui.lib.R.id.iv_news_v_play -> {
                // Taps are ignored while data is loading and while no video qpid is known. A
                // manual play passes isAutoPlay false, so the player gets start mode 0.
                if (mViewModel.isDataLoading) {
                    return
                }
                mViewModel.mVideoQpid?.let {


                    val avId = mViewModel.aId;
                    val authToken = mViewModel.authTokenData?.data?.authToken;
                    playVideo(it, avId, authToken, false)
                }
            }
            com.ixsatro.appbusinessui.lib.R.id.iv_news_rv_back_expand -> {
                // The back-expand button toggles orientation through changeScreen().
                changeScreen()
            }
        }
    }

    override fun initData() {
        super.initData()
        // The event bus and router callback type 2 are registered here and released in onDestroy;
        // onResume registers the router callback again.
        EventBus.getDefault().register(this)
        PEBusinessLib.getRouterApi().registeredRouterCallBack(2, this)

        // The view model gets its PEDataUtils store named pe_overall before any request starts.
        mViewModel.imSp = PEDataUtils(this, "pe_overall")

        //资讯详情数据
        mViewModel.newsInfoDetail
            .observe(this, Observer { entity: PENewsInfoDetailEntity ->
                //第一次更新数据时，更新page和reportParams
                updateCurPageContextAndReportPage()
                // Only a CONTENT state shows the list. Any other state hides the refresh layout
                // and shows Maintenance when the network is connected, otherwise NoNet. The state
                // view's button set in setListener retries through refreshData.
                if (entity.dataState == IPEBaseEntity.DataState.CONTENT) {
                    mBinding?.msvStateView?.setStateType(PEStateView.StateType.Content)
                    setNewsInfoDetail(entity)
                    mBinding?.ssrlRefreshLayout?.visibility = View.VISIBLE
                } else {
                    //网络请求异常
                    mBinding?.msvStateView?.setStateType(
                        if (PENetworkUtils.isConnected(baseContext)) PEStateView.StateType.Maintenance else PEStateView.StateType.NoNet
                    )
                    mBinding?.ssrlRefreshLayout?.visibility = View.GONE
                }
            })

        //其他分类的资讯
        mViewModel.otherNewsInfoEntityList
            .observe(this, Observer { list: List<PENewsInfoEntryEntity>? ->
                if (newsInfoAdapter != null) {
                    // Other news is appended after the current last row, and only that range is
                    // notified. For example, with 30 rows and 5 new items, notifyItem receives 30
                    // and 5.
                    val curSize: Int = newsInfoAdapter!!.mList.size
                    newsInfoAdapter!!.mList.addAll(list!!)
                    newsInfoAdapter!!.notifyItem(curSize, list.size)
                    PELogUtils.d(
                        NEWS_TAG,
                        "dataSize Changed other news curSize" + curSize + " newSize" + list.size
                    )
                }
            })

        //mark 相关赛程
        mViewModel.newsInfoRelateRecList
            .observe(this, Observer { list: List<PERelatedRecMatchEntity>? ->
                if (!PECommonUtils.isListEmpty(list)
                    && mViewModel.isWebLoadSuccess && newsInfoAdapter != null
                ) {
                    // The related list is written into the existing related row in place and
                    // redrawn with a payload, so the row keeps its position. Nothing happens
                    // before the web content has loaded, or when the reported index is 0 or out of
                    // range.
                    val index = newsInfoAdapter!!.getRelatedIndex()
                    // 6: item type of the related videos entry
                    if (index in 1 until newsInfoAdapter!!.getItemCount()) {
                        newsInfoAdapter?.getItem(index)?.apply {
                            if (dataType == 6) {
                                relatedVideoList = list
                                newsInfoAdapter?.notifyItemChanged(index, "payloads")
                                PELogUtils.d(NEWS_TAG, "dataSize Changed related news changed")
                            }
                        }
                    }
                }
            })

        //mark 广告位
        val newsInfoObserver = Observer { adTemBean: PEAdTemplateBean? ->
            if (adTemBean != null
                && mViewModel.isWebLoadSuccess && newsInfoAdapter != null
            ) {
                // The banner follows the same in-place pattern as the related row: it waits for
                // the web content, and index 0 is rejected.
                val index: Int = newsInfoAdapter!!.getBannerIndex()
                // 10: item type of the banner entry
                if (index > 0 && index < newsInfoAdapter!!.getItemCount()) {
                    newsInfoAdapter?.getItem(index)?.apply {
                        if (dataType == 10) {
                            bannerBean = adTemBean
                            newsInfoAdapter?.notifyItemChanged(index, "payloads")
                            PELogUtils.d(NEWS_TAG, "dataSize Changed ad news changed")
                        }
                    }
                }
            }
        }
        mViewModel.newsAdData.observe(this, newsInfoObserver)

        //mark 评论
        mViewModel.peCommentConfig.observe(
            this,
            Observer { entity: PECommentConfig? ->
                //获取评论配置后请求评论数据
                mViewModel.reqCommentData("")
            })

        mViewModel.commentData
            .observe(this, Observer { commentDataEntity: PECommentEntity? ->
                PELogUtils.d(NEWS_TAG, "comment data isWebLoadSuccess "
                            + mViewModel.isWebLoadSuccess + " observe: " + commentDataEntity
                )
                // A null emission counts as a failed request. Both handlers drop the result until
                // isWebLoadSuccess is true.
                if (commentDataEntity != null) {
                    onReqCommentDataSuccess(commentDataEntity)
                } else {
                    onReqCommentDataFailure()
                }
            })

        //收藏
        mViewModel.collectArticleState
            .observe(this, Observer { isCollected: Boolean? ->
                mBinding?.interactiveView?.setFavorite(isCollected!!)
            })
        mViewModel.likeArticleState
            .observe(this, Observer { isLike: Boolean? ->
                mBinding?.interactiveView?.setLike(isLike!!)
            })
        mViewModel.likeNumState
            .observe(this, Observer { count: Int? ->
                mBinding?.interactiveView?.setLikeNum(count!!)
            })
        // 初始化精准运营管理类
        mOperationManager = PEPrecisionOperationManager(
            this,
            "6",
            mDataExtraParamCallback,
            mPrecisionOperationCallback
        )
        // Built before the first refreshData, with the article id as its vid, so the back-press
        // check and the dialog-state handling have a manager to act on.
        mOperationManager!!.setVid(mViewModel.aId)
        // 请求IM配置接口
        mViewModel.reqIQYImConfig()


        // Runs last, after every observer and the operation manager are in place.
        refreshData()
    }


    private fun updateCurPageContextAndReportPage() {
        // The reported content id is realArticleId when isAiqiyi() is true and aId otherwise. Each
        // report step is skipped when its id is null.
        if (!isSetNewPageCont) {
            isSetNewPageCont = true
            val cid: String? =
                if (PEBusinessLib.isAiqiyi()) mViewModel.realArticleId else mViewModel.aId
            if (cid != null) {
                updateCurrentPageReportCont(cid)
            }
            val context: PageContext? = getPageContext()
            if (context != null) {
                val id: String? = context.pageId
                if (id != null) {
                    doReportPageExposureForNewSystem(id)
                }
            }
        }
    }

    /**
     * 为资讯详情打开评论时，构建 extra 与 source（extraSource）。
     * 当 articleId 或 qiPuId 有值且 extra 不为空时返回 Pair(extra, ""),否则返回 null（不透传）。
     */
    fun buildTopicExtraForComment(): Pair<String, String>? {
        // Both ids are trimmed first, so whitespace-only ids count as missing. For example, an aId
        // of spaces with a null qpId returns null without calling appendExtraForCommentFocus.
        val article: String = mViewModel.aId?.trim().orEmpty()
        val qp: String = mViewModel.qpId?.trim().orEmpty()
        if (article.isEmpty() && qp.isEmpty()) return null
        val extra: String = PEUniversalUtils.appendExtraForCommentFocus(
            "article",
            article, qp
        )
        return if (extra.isEmpty()) null else Pair(extra, "")
    }

    override fun getReportData(): String {
        // A null aId becomes the text null here, because toString is called on a nullable value.
        return mViewModel.aId.toString()
    }

    private fun refreshData() {
        // Adapter parameters are refreshed before the detail and like-state requests go out. The
        // title-bar message indicators stay hidden until updateCommentCount shows them again.
        // Collect state is requested only when logged in and isAiqiyi() is false.
        newsInfoAdapter?.refreshParams()
        // call net data
        mViewModel.reqNewsInfoDetail()
        mViewModel.reqLikeArticleState()
        mBinding?.titleBarView?.hideMsg()
        mBinding?.titleBarView?.hideMsgNum()

        //未登陆不需要请求收藏状态
        if (PEBusinessLib.getPassportApi().isLogin() && !PEBusinessLib.isAiqiyi()) {
            mViewModel.reqCollectArticleState()
        }
    }

    /**
     * 更新新闻详情头部：标题、发布时间，有播放信息时播放视频，并刷新头部内容
     */
    private fun setNewsInfoDetail(entity: PENewsInfoDetailEntity?) {
        // hideView runs first, so a recommendation panel left over from an earlier completion is
        // cleared before the header is refilled. Whether the time is visible depends on
        // publishTime, while its text is built from publishTimeStamp.
        hideView()
        entity?.apply {
            newsInfoAdapter?.headerBinding?.tvNewsTitle?.text = PEStringUtils.parseNull(this.retData?.specialBaseInfo?.title)
            if (!PEStringUtils.isEmpty(retData?.specialBaseInfo?.publishTime)) {
                newsInfoAdapter?.headerBinding?.tvNewsTime?.visibility = View.VISIBLE
                newsInfoAdapter?.headerBinding?.tvNewsTime?.text = PEDateUtils.getElapsedTimeStr3(PENumberUtils.parseLong(this.retData?.specialBaseInfo?.publishTimeStamp))
            } else {
                newsInfoAdapter?.headerBinding?.tvNewsTime?.visibility = View.GONE
            }
        }
        //视频资讯
        entity?.apply {
            // The video header is changed only when playInfo exists; without it the video area
            // keeps its current visibility.
            if (entity.retData?.playInfo != null) {
                playVideo(entity.retData!!)
            }
        }
        // The adapter is then reset to the view model's headerContentList, so the header rows come
        // from the view model and not from this method.
        newsInfoAdapter?.setData(mViewModel.headerContentList)
        PELogUtils.d("PENewsInfo", "dataSize Changed setNewsInfoDetail=" + mViewModel.isWebLoadSuccess + " list size:" + (newsInfoAdapter?.mList))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The flag changes at once, but the resize is posted to videoViewFl so that it runs after
        // the next layout, when the parent width is known. setFoldExpandUI, by contrast, runs
        // immediately.
        isLandScreen = newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE
        newsInfoAdapter?.headerBinding?.videoViewFl?.post {
            if (isLandScreen) {
                initPlayerLandscapeHeight(newConfig)
            } else {
                initPlayerPortraitHeight(newConfig)
            }
        }
        setFoldExpandUI(isLandScreen)
    }

    override fun isFullScreen(): Boolean {
        return isLandScreen
    }

    /**
     * Only the fold-expanded landscape case sizes the recommendation panel to its content, and it
     * shows the back-expand button only while the panel is shown. Every other case fills the
     * parent and hides the button.
     */
    private fun setFoldExpandUI(landScreen: Boolean) {
        newsInfoAdapter?.setFoldExpand(isFoldExpand())
        newsInfoAdapter?.refreshVideo()
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.setLandScreen(landScreen)
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.setFoldExpand(isFoldExpand())
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.refreshView()
        if (isFoldExpand() && landScreen) {
            newsInfoAdapter?.headerBinding?.newsVideoRecommend?.layoutParams?.apply {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (newsInfoAdapter?.headerBinding != null && newsInfoAdapter?.headerBinding?.newsVideoRecommend != null && newsInfoAdapter?.headerBinding?.newsVideoRecommend?.isShow() == true) {
                newsInfoAdapter?.headerBinding?.ivNewsRvBackExpand?.visibility = View.VISIBLE
            }

        } else {
            newsInfoAdapter?.headerBinding?.newsVideoRecommend?.layoutParams?.apply {
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            newsInfoAdapter?.headerBinding?.ivNewsRvBackExpand?.visibility = View.GONE
        }
    }


    override fun initView() {
        super.initView()
        // The page starts in the Loading state with the list hidden. The newsInfoDetail observer
        // or onLoadDataSuccess reveals it.
        mBinding?.msvStateView?.setStateType(PEStateView.StateType.Loading)
        mBinding?.ssrlRefreshLayout?.visibility = View.GONE

        // 标题栏事件
        mBinding?.titleBarView?.let { it.setOnBackClickListener { onBackPressed() } }
        mBinding?.titleBarView?.let {
            it.setOnMsgClickListener {
                // Setting toComment to 1 before calling toComment() defers the scroll while web
                // content or data is still loading. onLoadWebSuccess and onLoadDataSuccess call
                // toComment again and consume the flag.
                mViewModel.toComment = "1"
                toComment()
            }
        }
        mBinding?.titleBarView?.let { it.setOnShareClickListener { showShareDialog() } }

        // 信息流事件
        newsInfoLayoutManager = PELinearLayoutManager(baseContext)
        newsInfoLayoutManager?.orientation = RecyclerView.VERTICAL

        mBinding?.rvNewsInfoContent?.layoutManager = newsInfoLayoutManager
        // The adapter is fully configured before it is attached to the RecyclerView, including its
        // comment request id, report page code and night or light forcing.
        newsInfoAdapter = PENewsInfoAdapter(this)
            .apply {
                isDarkModel = PEBusinessUILib.getHostApi().theme.isDarkMode()
            }
        newsInfoAdapter?.newsInfoListener = this
        newsInfoAdapter?.qpId = mViewModel.getCommentReqId()
        newsInfoAdapter?.iCommentListener = this
        newsInfoAdapter?.rvCommentList = mBinding?.rvNewsInfoContent
        newsInfoAdapter?.bizType = mViewModel.getBusinessType()
        newsInfoAdapter?.type = mViewModel.getType()
        newsInfoAdapter?.rPage = reportPageCode
        newsInfoAdapter?.isForceNight = mViewModel.isForceNight
        newsInfoAdapter?.isForceLight = mViewModel.isForceLight
        mBinding?.rvNewsInfoContent?.adapter = newsInfoAdapter

        // 底部区域
        mBinding?.interactiveView?.setOnDiscussClickListener {
            // Comment, favorite and like need login and run after a successful login; share works
            // without login.
            requireLogin { showSendComentDialog() }
        }
        mBinding?.interactiveView?.setOnFavoriteClickListener {
            requireLogin { mViewModel.reqCollectArticle() }
        }
        mBinding?.interactiveView?.setOnLikeClickListener {
            requireLogin { mViewModel.reqLikeArticle() }
        }
        mBinding?.interactiveView?.setOnShareClickListener {
            showShareDialog()
        }
        if (PEBusinessLib.isAiqiyi)
            mBinding?.interactiveView?.setAQYUI()

        // 更多推荐
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.setNewsVideoRecommendListener(this)
        // Both header buttons go to onClick, which tells them apart by view id.
        newsInfoAdapter?.headerBinding?.ivNewsVPlay?.setOnClickListener(this)
        newsInfoAdapter?.headerBinding?.ivNewsRvBackExpand?.setOnClickListener(this)
        // 下拉刷新
        initRefreshLayout()
        // 初始化播放器
        initPlayer()
    }

    /**
     * 显示评论窗
     */
    internal fun showSendComentDialog() {
        // When buildTopicExtraForComment returns null, empty strings are passed for extra and
        // source. The fromPage value fragment_comment_page is the one CommentItemReceiver matches
        // when it routes the published comment back into this list.
        val buildTopicExtra = buildTopicExtraForComment()

        PESendReplyDialogActivity.startSendReplyDiaPELogUtilsActivity(
            getActivity(),
            "",
            0,
            "",
            "fragment_comment_page",
            null,
            "",
            mViewModel.isForceNight,
            mViewModel.isForceLight,
            mViewModel.getBusinessType(),
            mViewModel.getType(),
            this,
            false,
            true,
            buildTopicExtra?.first ?: "",
            buildTopicExtra?.second ?: ""
        )
    }

    /**
     * 显示分享框
     */
    private fun showShareDialog() {
        // Returns when the view model has no share info. Only the portrait path stamps the article
        // id into content_id before the host share dialog opens.
        val shareEntity = mViewModel.getShareInfo() ?: return
        if (isActLandscape()) {
            getPlayerView()?.showLandShare(shareEntity)
        } else {
            shareEntity.content_id = mViewModel.aId
            PEBusinessUILib.getHostApi().getPEShareApi().showShareDialog(
                getActivity(),
                "news",
                getQpid(),
                shareEntity
            )

        }
    }

    /**
     * 刷新组件
     */
    private fun initRefreshLayout() {
        // The adapter is built only when the binding holds a refresh layout. Every listener below
        // is attached through a null-checked call, so none of them exists without that layout.
        if (mBinding?.ssrlRefreshLayout != null) {
            refreshAdapter =
                PESwipeRefreshAdapter(
                    mBinding?.ssrlRefreshLayout!!,
                    true,
                    true,
                    com.ixsatro.ui.lib.R.color.pec010300,
                    ""
                )
        }

        refreshAdapter?.setOnPullRefreshListener(object :
            PESuperSwipeRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                // A pull refresh clears the pause-on-resume flag, prepares the player when a video
                // exists and clears the finished-video panel before reloading.
                mViewModel.isNeedPause = false
                if (isHasVideo)
                    getPlayerView()?.requestSecurityBefore()
                hideView()
                refreshData()
            }

            override fun onPullDistance(distance: Int) {}
            override fun onPullEnable(enable: Boolean) {}
        })

        refreshAdapter?.setOnPushLoadMoreListener(object :
            PESuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onPushEnable(enable: Boolean) {}
            override fun onPushDistance(distance: Int) {}

            override fun onLoadMore() {
                // Load more only asks the view model for the next comment page; the new rows
                // arrive through the commentData observer.
                mViewModel.loadMoreComments()
            }
        })

        mBinding?.rvNewsInfoContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // When scrolling settles, the visible rows are scanned for banner impressions.
                // setListener adds a second idle listener for the read-finished check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadNewsData()
                }
            }
        })
    }

    /**
     * 数据上报
     */
    private fun uploadNewsData() {
        // A new scheduler is created on every call and runs the scan. A banner row of type 10 not
        // yet marked isFirstImp is marked and reported to the ad API, and the loop stops there, so
        // one scan sends at most one banner impression. Other rows add an empty entry, and a
        // non-empty list is only logged.
        PEThreadTaskScheduler(PEThreadTaskScheduler.SchedulerType.PARALLEL, 3)
            .submit(PEThreadTask("", { key: String ->
                val firstVisibleItemPosition = newsInfoLayoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisibleItemPosition = newsInfoLayoutManager?.findLastVisibleItemPosition() ?: 0
                uploadDataList = JSONArray()
                if (firstVisibleItemPosition <= lastVisibleItemPosition) {


                    for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                        if (i < (newsInfoAdapter?.mList?.size ?: 0)) {
                            val bean = newsInfoAdapter?.mList?.get(i)
                            if (bean != null) {

                                if (bean.dataType == 10) {

                                    if (!bean.isFirstImp) {
                                        bean.isFirstImp = true
                                        PEBusinessUILib.getHostApi().getPEAdApi().onAdShow(bean.bannerBean)
                                        break
                                    }
                                } else {
                                    uploadDataList?.put("")
                                }
                            }
                        }
                    }
                }

                if (uploadDataList?.length() == 0) {
                    return@PEThreadTask
                }

                PELogUtils.d("===========", "数据上报=" + uploadDataList.toString())
            }))
    }

    // 播放器
    private fun getPlayerView(): DemandPlayerView? {
        // Null until the adapter and its header binding exist, which is why every player call uses
        // a null-checked call.
        return newsInfoAdapter?.headerBinding?.playerView
    }

    private fun initPlayer() {
        val config = resources.configuration
        // The portrait size is applied before the player is configured, so the first layout uses
        // the inline height. The video params give the player this activity's orientation manager
        // and the NEWS type.
        initPlayerPortraitHeight(config)

        getPlayerView()?.setPageInfo(getPageContext())
        getPlayerView()?.setPlayerTipCallback(playerTipCallbackAdapter)
        getPlayerView()?.setBackBtnDisable(true)
        getPlayerView()?.setTvBtnClose(true)
        getPlayerView()?.hideOtherBtn(true)
        getPlayerView()?.setOnReportHeartCallback(this)

        val videoParams = PEVideoParams().apply {
            iScreenOrientationManager = mScreenOrientationManager
            videoType = PEVideoParams.VideoType.NEWS
        }
        getPlayerView()?.setVideoParams(videoParams)
    }

    // ======== PERouterIntercept ========
    fun onIntercept(intent: Intent?): Boolean {
        // -2 is the getInt fallback, so a launch without extras or without a code extra returns
        // false. Any explicit code, 0 included, returns true.
        if (intent == null || intent.extras == null) // 路由启动参数为空
            return false
        val code = intent.extras!!.getInt("code", DEF_LOCK_CODE)
        return code != DEF_LOCK_CODE
    }

    /**
     * Hides the title bar and the bottom bar, lets the video container fill the screen and scrolls
     * to the top so the header is in view. It then locks vertical scrolling, refresh and load
     * more, so the list cannot move under the full-screen player.
     */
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
        val videoViewFl = newsInfoAdapter?.headerBinding?.videoViewFl ?: return
        val params = videoViewFl.layoutParams as LinearLayout.LayoutParams
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        val leftMargin = PEScreenUtils.dip2px(this, 10)
        val rightMargin = PEScreenUtils.dip2px(this, 10)
        params.leftMargin = leftMargin
        params.rightMargin = rightMargin
        val parentView = videoViewFl.parent as? View
        // The width falls back to the screen width while the parent is not yet laid out. For
        // example, a 1080 px parent with 10 dp margins at density 3 (30 px each) leaves 1020 px,
        // and 1020 × 0.5625 (9/16) = 573.75, which rounds to 574 px.
        val screenWidth =
            parentView?.width?.takeIf { it > 0 } ?: PEScreenUtils.getScreenWidth(this)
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
        // The same reduced width and computed height are passed to the player below, so the
        // container and the player share one size.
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

        // Re-enables the refresh and load-more gestures that initPlayerLandscapeHeight turned off.
        mBinding?.ssrlRefreshLayout?.setEnableRefreshing(true)
        mBinding?.ssrlRefreshLayout?.setEnableLoadMore(true)
    }

    override fun setListener() {
        super.setListener()
        // The state view's retry button reloads everything through refreshData.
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
        // CommentReceiver is registered here, so it lives from setup until onDestroy. The
        // published-comment receiver is registered and released separately in onStart and onStop.
        initCommentReceiver()
        PEUILib.getFontChanger()
    }

    override fun getViewBinding(): PeActivityNewsInfoBinding {
        return PeActivityNewsInfoBinding.inflate(layoutInflater)
    }

    override fun onLoadWebSuccess() {
        if (isFinishing) return
        // The body runs only on the first call, which sets isWebLoadSuccess. That flag also gates
        // comment rows, related items, the banner and the read check. The read check waits for the
        // next global layout, and the listener removes itself first so the check fires once.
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
        // The article counts as read once the comment title row is visible in portrait. The method
        // returns at once in landscape, before the web content loads, or after a report has been
        // sent. A tab index of 0 or -1 means there is no title row, so nothing is sent.
        if (!isActPortrait()) return
        // 只在webLoadSuccess为true且未上报过时才检测
        if (!mViewModel.isWebLoadSuccess || hasReportedNewsReadFinished) return
        try {
            // 获取评论标题位置
            val commentTitlePosition = newsInfoAdapter?.getCommentTabIndex() ?: -1
            if (commentTitlePosition > 0) {
                val viewHolder = mBinding?.rvNewsInfoContent?.findViewHolderForLayoutPosition(commentTitlePosition)
                if (viewHolder is PECommentHolder.ItemCommentTitleViewHolder<*>) {
                    val view = viewHolder!!.itemView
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

    /**
     * 查看全部评论，点击评论跳转
     */
     private fun toComment() {
        // Scrolls only when the web content has loaded and no data request is in flight, and
        // clears the flag first, so a pending request to show comments is honoured at most once.
        if (mViewModel.isWebLoadSuccess && !mViewModel.isDataLoading) {
            if ("1" == mViewModel.toComment) {
                mViewModel.toComment = ""
                scrollToComment()
            }
        }
    }

    //endregion ---------- Player logic End ----------


    //region ---------- Comment Component Begin ----------

    private fun initCommentReceiver() {
        mCommentReceiver = CommentReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION")
        PEBroadcastUtils.registerLocalReceiver(baseContext, mCommentReceiver, intentFilter)
    }

    //endregion

    fun onNewsInfoTabCorner(mark: Boolean?) {
    }

    //region ---------- Player Call back ----------
    fun isAbsPlaying(): Boolean {
        return getPlayerView()?.isPlaying() == true
    }

    fun isAbsPortrait(): Boolean {
        return isActPortrait()
    }

    fun doMorePortraitOperate() {
    }

    fun absOpenDoorway() {
        postLayoutToNews()
    }

    fun postLayoutToNews() {
        if (mSmallVideoHeight == 0) {
            return
        }
    }

    fun absGetIScreenOrientationManager(): IPEScreenOrientationManager? {
        return mScreenOrientationManager
    }

    //endregion

    //region ---------- PNewsInfoListener ----------

    //endregion

    //region ---------- Override Method ----------

    fun getRVNewsInfoContent() = mBinding?.rvNewsInfoContent

    fun getAdapter() = newsInfoAdapter

    fun getNewsInfoType() = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        isDelayReportPage = true
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The published-comment receiver is registered on every start and unregistered again in
        // onStop.
        initCommentItemReceiver()
        getPlayerView()?.onActivityStart()
    }

    override fun onResume() {
        super.onResume()
        // The router callback is registered again on every resume, in addition to initData, and
        // onDestroy clears it.
        PEBusinessLib.routerApi.registeredRouterCallBack(2, this)
        getPlayerView()?.let { playView ->
            if (playView.isPlayerDevicesLimitErrorShowing()) {
                getPlayerView()?.hidePlayerDeviceLimitError()
            }
        }
        getPlayerView()?.onActivityResumed(false)
        // 需要暂停标记存在且当前未播放时，恢复播放并清除标记
        if (mViewModel.isNeedPause == true) {
            // When isNeedPause is set and the player is idle, playback resumes and the flag is
            // cleared. If the player is already playing, the flag is kept.
            if (getPlayerView()?.isPlaying() != true) {
                getPlayerView()?.onCommonPlayOrPause(true)
                mViewModel.isNeedPause = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Login status and VIP types are captured at pause time. The player is paused here only
        // when isNeedPause was set, for example through setNeedPause.
        oldLoginStatus = PEBusinessLib.passportApi.isLogin()
        oldAllVips = PEBusinessLib.passportApi.getIQYAllVipTypes()
        getPlayerView()?.onActivityPaused()
        if (mViewModel.isNeedPause == true) {
            getPlayerView()?.let { playView ->
                if (playView.isPlaying()) {
                    getPlayerView()?.onCommonPlayOrPause(false)
                }
            }
        }
    }

    override fun onStop() {
        // The player is stopped before super.onStop, and the comment receiver is unregistered
        // after it.
        getPlayerView()?.onActivityStop()
        super.onStop()
        unRegisterCommentItemReceiver()
    }

    override fun finish() {
        super.finish()
        getPlayerView()?.onActivityFinish()
    }

    private fun onReqCommentDataSuccess(commentDataEntity: PECommentEntity?) {
        // Results that arrive while the page is finishing, or before the web content has loaded,
        // are dropped without any list change. A null entity only ends the loading state.
        if (PECommonUtils.isActFinishing(this) || !mViewModel.isWebLoadSuccess) return
        if (commentDataEntity == null) {
            loadMoreComplete()
            onLoadDataSuccess()
            return
        }

        // 1. 处理页码重置
        if (mViewModel.pageNo <= 1) {
            // Page 1 or lower starts a fresh comment section. last_id is cleared, and earlier
            // comment, empty-state and subtitle title rows are removed before new rows are
            // appended.
            mViewModel.last_id = ""
            deleteOtherComment()
        }

        // 2. 处理重复评论过滤
        val realData = filterDuplicateComments(commentDataEntity)

        // 3. 计算评论总数
        val totalCommentCount = calculateTotalCommentCount(commentDataEntity)

        // 4. 添加评论到列表
        val curSize = newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.size ?: 0
        // curSize is captured before any rows are added, so it is the first inserted position. For
        // example, 40 existing rows plus 22 new ones notify positions 40 to 61.
        val commentSize = addCommentsToList(realData, totalCommentCount)

        // 5. 更新UI和状态
        updateCommentListUI(curSize, commentSize, totalCommentCount, commentDataEntity, realData.size)
    }

    /**
     * 过滤重复评论
     */
    private fun filterDuplicateComments(commentDataEntity: PECommentEntity): MutableList<Comment> {
        val realData = mutableListOf<Comment>()
        if (commentDataEntity.comments.isNullOrEmpty()) {
            return realData
        }

        // The server page and newsInfoCommentList, which holds comments published from this page,
        // go to filterList. Only a non-empty result is kept, so an all-duplicate page counts as a
        // page without comments.
        val firstData = mViewModel.filterList(mViewModel.newsInfoCommentList, commentDataEntity.comments?.toMutableList())
        if (PECommonUtils.isListNotEmpty(firstData)) {
            realData.addAll(firstData!!)
        }
        return realData
    }

    /**
     * 计算评论总数
     */
    private fun calculateTotalCommentCount(commentDataEntity: PECommentEntity): Int {
        // 更新评论回复总数
        mViewModel.totalCount = commentDataEntity.commentReplyCount ?: 0
        // A remaining value of 1 is the only one that allows further pages; anything else, null
        // included, ends paging.
        mViewModel.isCanLoadMore = commentDataEntity.remaining == 1

        // 计算总数 = 本地评论数 + 回复总数
        var totalCount = mViewModel.totalCount
        // For example, a commentReplyCount of 40 plus 2 comments published from this page gives a
        // total of 42.
        if (mViewModel.newsInfoCommentList.isNotEmpty()) {
            totalCount += mViewModel.newsInfoCommentList.size
        }
        return totalCount
    }

    /**
     * 添加评论到列表
     */
    private fun addCommentsToList(realData: List<Comment>, totalCommentCount: Int): Int {
        val curSize = newsInfoAdapter?.mList?.size ?: 0
        var commentSize = 0

        // The returned size counts every row appended here, including title, empty state and
        // footer, so the notified range matches. For example, page 1 with 20 comments and
        // remaining 0 adds a title, 20 comments and a footer, 22 rows in all.
        if (realData.isNotEmpty()) {
            // 有评论数据
            commentSize = addCommentsWithData(realData)
        } else {
            // 无评论数据
            commentSize = addEmptyCommentState()
        }

        // 更新标题评论数
        if (mViewModel.commentTitle != null) {
            // Only an existing commentTitle object is updated; a null title is left alone.
            mViewModel.commentTitle?.commentCount = totalCommentCount
        }

        // 添加Footer
        if (!mViewModel.isCanLoadMore) {
            // The footer is appended only when no further page remains.
            val footer = mViewModel.createFooter()
            newsInfoAdapter?.mList?.add(footer)
            commentSize += 1
        }

        return commentSize
    }

    /**
     * 添加有评论数据
     */
    private fun addCommentsWithData(realData: List<Comment>): Int {
        var commentSize = 0

        // 第一页添加评论标题
        if (mViewModel.pageNo <= 1) {
            // The title is added on page 1 only, so later pages append their comments straight
            // after the earlier ones.
            val entityTitle = mViewModel.createCommentTitle()
            newsInfoAdapter?.mList?.add(entityTitle)
            commentSize += 1
        }

        // 添加所有评论
        realData.forEach { comment ->
            val entity = PENewsInfoEntryEntity()
            // 151 is the comment row type; deleteOtherComment removes rows of this type and
            // hasToComment looks for them.
            entity.dataType = 151
            entity.commentBean = comment
            newsInfoAdapter?.mList?.add(entity)
            commentSize += 1
        }

        // 更新最后一条评论ID
        val lastComment = realData[realData.size - 1]
        // last_id takes the id of the last comment on this page, and onReqCommentDataSuccess
        // clears it again on page 1.
        mViewModel.last_id = lastComment.id

        // 启用加载更多
        mBinding?.ssrlRefreshLayout?.setEnableLoadMore(true)

        PELogUtils.d("PENewsInfo", "当前有评论，添加到列表 pageNo ${mViewModel.pageNo} curListSize${newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.size} commentSize$commentSize")
        return commentSize
    }

    /**
     * 添加空评论状态
     */
    private fun addEmptyCommentState(): Int {
        var commentSize = 0

        // 第一页添加评论标题和空状态
        if (mViewModel.pageNo <= 1) {
            // Page 1 without comments adds two rows. A later empty page adds none here, so only
            // the footer in addCommentsToList can follow.
            commentSize = 2 // 标题 + 空状态

            val entityTitle = mViewModel.createCommentTitle()
            newsInfoAdapter?.mList?.add(entityTitle)

            val entityEmpty = mViewModel.createCommentEmpty()
            newsInfoAdapter?.mList?.add(entityEmpty)
        }

        // 禁用加载更多
        mBinding?.ssrlRefreshLayout?.setEnableLoadMore(false)

        PELogUtils.d("PENewsInfo", "当前没评论 mPageNo=${mViewModel.pageNo}")
        return commentSize
    }

    /**
     * 更新评论列表UI
     */
    private fun updateCommentListUI(
        curSize: Int,
        commentSize: Int,
        totalCommentCount: Int,
        commentDataEntity: PECommentEntity,
        realDataSize: Int
    ) {
        // 更新Adapter
        newsInfoAdapter?.notifyItem(curSize, commentSize)

        // 更新页码
        mViewModel.pageNo = mViewModel.pageNo + 1

        // By this point pageNo has advanced, even after an empty page, so the next
        // loadMoreComments asks for the following page.
        PELogUtils.d("PENewsInfo", "dataSize Changed comments news curSize${curSize} newSize$commentSize  listSize${newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.size}")

        // 启用加载更多
        mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(true)

        // 清除刷新Footer
        refreshAdapter?.clearFooter(mViewModel.isCanLoadMore)

        // 打印调试信息
        PELogUtils.d("PENewsInfo",
            "本次评论数据=${commentDataEntity.comments?.size} " +
                    "当前listSize: ${newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.size} " +
                    "新增数量 $commentSize " +
                    "增加后数量 ${newsInfoAdapter?.itemCount}")

        // 更新评论数量显示
        updateCommentCount(totalCommentCount)

        // 通知加载完成
        onLoadDataSuccess()

        // 打印评论总数据信息
        PELogUtils.d("PENewsInfo", "评论总数据=${realDataSize},是否有下一页=${mViewModel.isCanLoadMore}，Remaining=${commentDataEntity.remaining}")
    }

    /**
     * 更新评论数量显示
     */
    private fun updateCommentCount(totalCount: Int?) {
        // A positive count shows the number in both the title bar and the bottom bar. Null, zero
        // or a negative count hides the number but keeps the message icon, and the bottom bar
        // shows 0.
        if (totalCount != null && totalCount > 0) {
            mBinding?.titleBarView?.setMsgNum(totalCount)
            mBinding?.titleBarView?.showMsgNum()
            mBinding?.titleBarView?.showMsg()
            mBinding?.interactiveView?.setDiscussNum(totalCount)
        } else {
            mBinding?.titleBarView?.hideMsgNum()
            mBinding?.titleBarView?.showMsg()
            mBinding?.interactiveView?.setDiscussNum(0)
        }
    }

    private fun deleteOtherComment() {
        if (newsInfoAdapter != null) {
            if (newsInfoAdapter!!.itemCount > 0) {
                val deleteList: MutableList<PENewsInfoEntryEntity> = ArrayList()
                for (i in 0 until newsInfoAdapter!!.mList.size) {
                    val newsInfoEntryEntity = newsInfoAdapter!!.mList[i]!!
                    // Because && binds tighter than ||, rows of type 151 and 152 are always
                    // collected, while type 102 rows are collected only when showSubtitle is true.
                    // They are removed from mList without any adapter notification here.
                    if (newsInfoEntryEntity.dataType == 151 ||
                        newsInfoEntryEntity.dataType == 152 ||
                        newsInfoEntryEntity.dataType == 102 && newsInfoEntryEntity.showSubtitle == true) {
                        deleteList.add(newsInfoEntryEntity)
                    }
                }
                newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.removeAll(deleteList)
            }
        }
    }

     private fun onReqCommentDataFailure() {
        PELogUtils.d("PENewsInfo", "评论数据加载失败 mPageNo=" + mViewModel.pageNo)
        // Ignored until the web content has loaded. On page 1 it appends a title, an empty state
        // and a footer, then notifies those 3 rows; on later pages it only ends the loading state.
        // In both cases isCanLoadMore becomes false.
        if (mViewModel.isWebLoadSuccess && newsInfoAdapter != null) {
            loadMoreComplete()
            if (mViewModel.pageNo <= 1) {
                val newSize2 = newsInfoAdapter!!.itemCount
                val titleEntity = mViewModel.createCommentTitle()
                val emptyEntity = mViewModel.createCommentEmpty()
                val footerEntity = mViewModel.createFooter()
                newsInfoAdapter?.addDataOnly(titleEntity)
                newsInfoAdapter?.addDataOnly(emptyEntity)
                newsInfoAdapter?.addDataOnly(footerEntity)
                newsInfoAdapter?.notifyItem(newSize2, 3)
                PELogUtils.d("PENewsInfo", "dataSize Changed comments news failed curListSize" + newSize2 + " newSize3")
            }
            onLoadDataSuccess()
            mViewModel.isCanLoadMore = false
            mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(true)
            refreshAdapter?.clearFooter(mViewModel.isCanLoadMore)
        }
    }

     /**
      * Ends the loading state: it shows content, clears the refresh header and isDataLoading, then
      * retries toComment, which may have been waiting for this request.
      */
     fun onLoadDataSuccess() {
        PELogUtils.d("PENewsInfo", "接口加载完成isWebSuccess=" + mViewModel.isWebLoadSuccess)
        mBinding?.msvStateView?.setStateType(PEStateView.StateType.Content)
        mBinding?.ssrlRefreshLayout?.visibility = View.VISIBLE
        refreshAdapter?.clearHeader()
        mViewModel.isDataLoading = false
        //加载完成后检查是否需要跳转评论
        toComment()
    }

    /**
     * 滚动到评论tab
     */
     private fun scrollToComment() {
        // getCommentTabIndex may return null or a non-positive index, and scrollToCommentInner
        // then does nothing.
        scrollToCommentInner(newsInfoAdapter?.getCommentTabIndex())
    }

    /**
     * 滚动到评论tab,双重保险暴力一点
     */
     private fun scrollToCommentInner(position: Int?) {
        try {
            // First jumps to the title row and stops if every completely visible row is already a
            // comment. Otherwise, once that jump is laid out, it scrolls further by the title
            // row's top offset so the title reaches the top. Positions of 0 or less are ignored.
            if (position != null && position > 0) {
                mBinding?.rvNewsInfoContent?.scrollToPosition(position)
                //判断评论是否全部可见
                if (hasToComment()) {
                    PELogUtils.d("PENewsInfo", "当前评论已经全部可见")
                    return
                }
                mBinding?.rvNewsInfoContent?.post(Runnable {
                    if (this.isFinishing()) {
                        return@Runnable
                    }
                    val top = getCommentTop()
                    PELogUtils.d("PENewsInfo", "最后的移动top=" + top)
                    mBinding?.rvNewsInfoContent?.scrollBy(0, top)
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 评论item距顶部距离
     */
     private fun getCommentTop(): Int {
        try {
            // Scans the completely visible rows from first to last for view type 102 and returns
            // that holder's top. The do-while compares the index before incrementing it, so the
            // last position is checked too. A -1 position, or no title in view, returns 0 and
            // leaves the scroll unchanged.
            var firstVisibleItemPosition = newsInfoLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = newsInfoLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || firstVisibleItemPosition > lastVisibleItemPosition) {
                return 0
            }
            do {
                val type = newsInfoAdapter?.getItemViewType(firstVisibleItemPosition)
                // 102: 评论标题item
                if (type != null && type == 102) {
                    val vh: RecyclerView.ViewHolder? = mBinding?.rvNewsInfoContent?.findViewHolderForLayoutPosition(firstVisibleItemPosition)
                    if (vh is PECommentHolder.ItemCommentTitleViewHolder<*>) {
                        return vh.getTop()
                    }
                }
            } while (firstVisibleItemPosition++ != lastVisibleItemPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 判断评论是否已经全部可见
     */
     private fun hasToComment(): Boolean {
        try {
            // True when every completely visible row, checked from first to last, has view type
            // 151. A -1 from either position, or any other type on the way, gives false. For
            // example, rows 5 to 9 all of type 151 give true, while a title row at 5 gives false
            // and the caller adds the offset scroll.
            var isCommentAllVisible = true
            var firstVisibleItemPosition = newsInfoLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = newsInfoLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            PELogUtils.d("PENewsInfo", "firstVisibleItemPosition=$firstVisibleItemPosition,lastVisibleItemPosition=$lastVisibleItemPosition")
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
                isCommentAllVisible = false
            }
            var type: Int?
            while (true) {
                if (!isCommentAllVisible || firstVisibleItemPosition > lastVisibleItemPosition) {
                    break
                }
                type = newsInfoAdapter?.getItemViewType(firstVisibleItemPosition)
                //如果找到一个不是评论的就说明评论还没到（包括新闻、优质新闻、视频等），151: 评论item
                if (type == null || 151 != type) {
                    isCommentAllVisible = false
                    break
                }
                if (firstVisibleItemPosition == lastVisibleItemPosition) {
                    //如果循环走完都没有找到不是评论，说明评论都可见
                    isCommentAllVisible = true
                    break
                }
                firstVisibleItemPosition++
            }
            return isCommentAllVisible
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun loadMoreComplete() {
        // Does nothing once the activity is finishing. Both the success-null path and the failure
        // path call it before their other steps.
        if (PECommonUtils.isActFinishing(this)) {
            return
        }
        PELogUtils.d("PENewsInfo", "加载完成 mPageNo=" + mViewModel.pageNo)
        mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(true)
    }

    override fun onDestroy() {
        // Releases what initData and setListener set up: the event bus, the player, the adapter,
        // CommentReceiver and the router callback, which is cleared by passing null for type 2.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        getPlayerView()?.onActivityDestroyed()
        newsInfoAdapter?.onDestroy()
        unRegisterCommentReceiver()
        PEBusinessLib.getRouterApi().registeredRouterCallBack(2, null)
    }

    override fun getCommentLike(content_id: String?, onCommentLikeCallback: OnPECommentLikeCallback) {
        // Every like, unlike, dislike and undo action on a comment needs login and runs after a
        // successful login. The view model makes the request and reports back through the given
        // callback.
        requireLogin { mViewModel.getCommentLike(content_id, onCommentLikeCallback) }
    }

    override fun getCommentRemoveLike(content_id: String?, commentLikeCallback: OnPECommentLikeCallback) {
        requireLogin { mViewModel.getCommentRemoveLike(content_id, commentLikeCallback) }
    }

    override fun notifyCommentItem(position: Int, payload: Any?) {
        // Comment rows use this to redraw a single position with a payload instead of rebinding
        // the list.
        newsInfoAdapter?.notifyItemChanged(position, payload)
    }

    override fun getCommentDiss(content_id: String?, onCommentLikeCallback: OnPECommentLikeCallback) {
        requireLogin { mViewModel.getCommentDiss(content_id, onCommentLikeCallback) }
    }

    override fun getCommentRemoveDiss(content_id: String?, commentLikeCallback: OnPECommentLikeCallback) {
        requireLogin {  mViewModel.getCommentRemoveDiss(content_id, commentLikeCallback) }
    }

    /**
     * 显示视频默认封面区域
     */
    private fun initVideoDefView() {
        // Shows the cover layer over the player: frame, background image, shadow, duration and
        // play button. hideView calls it to restore the cover, and playVideo(mQpid, ...) hides the
        // frame when real playback starts.
        newsInfoAdapter?.headerBinding?.flNewsVideoDef?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.ivNewsVBg?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.vNewsShadowBg?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.tvNewsVTime?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.ivNewsVPlay?.visibility = View.VISIBLE
    }

    private fun playVideo(retData: PENewsInfoDetailEntity.RetData) {
        // Prepares the header for a video but does not start playback; the play button later calls
        // the other playVideo with mVideoQpid. An empty qipuid stops any current play and hides
        // the video area. The view model receives playInfo through setVideoInfo.
        val playInfo = retData.playInfo ?: return
        if (playInfo.qipuid.isNullOrEmpty()) {
            getPlayerView()?.stopPlayForSameTermVideo()
            newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.GONE
            return
        }
        isHasVideo = true
        newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.ivNewsVBg?.setImageURI(playInfo.thumbPicUrl ?: "")
        newsInfoAdapter?.headerBinding?.tvNewsVTime?.text = playInfo.timelen ?: ""
        initVideoDefView()
        newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.VISIBLE
        getPlayerView()?.hideLoading()
        mViewModel.setVideoInfo(playInfo)
    }

    open fun playVideo(mQpid: String, aId: String?, authToken: String?, isAutoPlay: Boolean) {
        // An empty qpid hides both the player and the cover and returns. Otherwise any floating
        // player is dismissed first and the screen is kept on. The aId is wrapped as the item's
        // common base info, and isAutoPlay selects start mode 5 instead of 0.
        if (PEStringUtils.isEmpty(mQpid)) {
            newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.GONE
            newsInfoAdapter?.headerBinding?.flNewsVideoDef?.visibility = View.GONE
            return
        }
        dismissFloating()
        newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.flNewsVideoDef?.visibility = View.GONE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mPlayid = PECommonUtils.getMd5()
        val epid = PEDemandCommItemBean()
        val comm = PECommonBaseInfoEntity()
        comm.setValue(aId)
        epid.commonBaseInfo = comm
        getPlayerView()?.setAlbumId(mQpid, 0, epid, if (isAutoPlay) 5 else 0)
        val playInfo = mViewModel.newsInfoDetail.value?.retData?.playInfo;
        if (playInfo != null) {
            getPlayerView()?.setVideoTitle(playInfo.title ?: "");
        }
        getPlayerView()?.showWatermark(mViewModel.waterMarkList);
    }

    override fun onBackPressed() {
        // Back goes first to the operation manager and then to the player, and the activity
        // handles it only when neither consumes it.
        if (null != mOperationManager) {
            if (mOperationManager!!.checkNeedInterceptBack(false, false)) {
                return;
            }
        }
        if (getPlayerView()?.onBackPressed() == true) {
            return;
        }
        super.onBackPressed()
    }

    private fun unRegisterCommentReceiver() {
        if (null != mCommentReceiver) {
            PEBroadcastUtils.unRegisterLocalReceiver(baseContext, mCommentReceiver)
            PELogUtils.d("PENewsInfo", "销毁评论回来的广播")
        }
    }

    //region 查看回复注册广播
    /***
     * 注册评论列表更新相关广播
     */
    private fun initCommentItemReceiver() {
        // Created on the first start and reused afterwards; a new IntentFilter for the publish
        // action is built on every start.
        if (commentItemReceiver == null) commentItemReceiver = CommentItemReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION")
        PEBroadcastUtils.registerLocalReceiver(this, commentItemReceiver, intentFilter)
        PELogUtils.d("PENewsInfo", "创建评论回来的广播")
    }

    /***
     * 注销评论评论更新相关广播
     */
    private fun unRegisterCommentItemReceiver() {
        if (null != commentItemReceiver) {
            PEBroadcastUtils.unRegisterLocalReceiver(baseContext, commentItemReceiver)
            PELogUtils.d("PENewsInfo", "销毁评论回来的广播")
        }
    }

    //endregion
    //region 新增一条评论
    /***
     * isReplySomeOne  false 为层主  true 为楼主
     */
    private fun updateNewCommentList(
        newCommentBean: Comment?,
        position: Int,
        isReplySomeOne: Boolean?,
        replyBean: Comment?,
    ) {
        PELogUtils.d(
            "PENewsInfo",
            "updateNewCommentList: pos $position, isReplySomeOne${isReplySomeOne} replyBean ${replyBean} newCommentBean ${newCommentBean}"
        )
        if (null == newsInfoAdapter) return
        try {
            // A non-reply, or a reply with a missing bean, takes the new-comment path, which
            // returns at once for a null bean. Any exception is printed, and the list keeps
            // whatever changes were made before it.
            if (isReplySomeOne != true || newCommentBean == null) {
                handlePublishNewComment(newCommentBean)
            } else {
                handleReplyToComment(newCommentBean, position, replyBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleReplyToComment(newCommentBean: Comment, position: Int, replyBean: Comment?) {
        // The reply is attached to the comment held at the adapter position given by the
        // broadcast. The row is then redrawn with a payload and scrolled to if its author area is
        // off screen.
        if (newsInfoAdapter!!.itemCount > 0 && (position - 1) < newsInfoAdapter!!.itemCount) {
            val commentBean = newsInfoAdapter!!.getItem(position).commentBean
            commentBean?.let { addReplyToComment(it, newCommentBean, replyBean) }
        }
        newsInfoAdapter?.notifyItemChanged(position, "payloads")
        scrollToCommentIfNeeded(position)
    }

    private fun addReplyToComment(commentBean: Comment, newCommentBean: Comment, replyBean: Comment?) {
        commentBean.isAddToList = true
        // toMutableList copies the replies, and the copy, with the new reply inserted at its floor
        // index, replaces the original; with no replies a one-item list is made. The new reply is
        // flagged as the latest one and keeps the replied-to bean as its replySource.
        var replies = commentBean.replies?.toMutableList()
        newCommentBean.isLatestComment = true
        newCommentBean.replySource = replyBean
        if (replies != null) {
            replies.add(newCommentBean.floor, newCommentBean)
        } else {
            replies = arrayListOf(newCommentBean)
        }
        commentBean.replies = replies
    }

    private fun scrollToCommentIfNeeded(position: Int) {
        try {
            // Acts only when the row at position is laid out and holds an ItemCommentViewHolder.
            // If its user info view is visible nothing moves; otherwise scrollToCommentInner
            // brings that row to the top.
            val childAtPosition = newsInfoLayoutManager?.findViewByPosition(position)
            childAtPosition?.let {
                val childViewHolder = mBinding?.rvNewsInfoContent?.getChildViewHolder(it)
                if (childViewHolder is ItemCommentViewHolder<*>) {
                    val userInfoVIew = PEScreenUtils.getLocalVisibleRect(mBinding?.rvNewsInfoContent, childViewHolder.userInfoVIew, 0)
                    if (userInfoVIew) {
                        PELogUtils.d("PENewsInfo", "回复的回复，主评论可见，无需定位")
                    } else {
                        scrollToCommentInner(position)
                        PELogUtils.d("PENewsInfo", "回复的回复，主评论不可见，定位到主评论 pos: $position")
                    }
                }
            }
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
            PELogUtils.d("PENewsInfo", "回复的回复，定位处理失败")
        }
    }

    private fun handlePublishNewComment(newCommentBean: Comment?) {
        // 层主
        val newCommentBean1 = newCommentBean ?: return
        // The comment is stored in the view model's list before the adapter check, so it counts
        // toward the total and the duplicate filter even when the list has no rows yet. Otherwise
        // it is inserted below the comment title, the empty-state row is removed, the whole list
        // is redrawn and the page scrolls to the comments.
        addCommentToViewModel(newCommentBean1)
        if (newsInfoAdapter!!.mList.isEmpty()) return
        insertNewCommentToList(newCommentBean1)
        removeCommentEmptyVideoDataEntry()
        newsInfoAdapter?.notifyDataSetChanged()
        scrollToComment()
    }

    private fun addCommentToViewModel(newCommentBean: Comment) {
        newCommentBean.isLatestComment = true
        val newsInfoCommentList = mViewModel.newsInfoCommentList
        // The comment's floor is the insert index when it fits. For example, with 3 stored
        // comments, floor 1 inserts at index 1 and floor 5 falls back to index 0.
        if (newCommentBean.floor <= newsInfoCommentList.size) {
            newsInfoCommentList.add(newCommentBean.floor, newCommentBean)
        } else {
            newsInfoCommentList.add(0, newCommentBean)
        }
    }

    private fun insertNewCommentToList(newCommentBean: Comment) {
        val index = newsInfoAdapter?.getCommentTabIndex()
        // index + 1 places the new row directly below the comment title. With a null or -1 tab
        // index no row is added, though the view model still holds the comment.
        if (index != null && index != -1) {
            val newsInfoEntryEntity = PENewsInfoEntryEntity()
            newsInfoEntryEntity.dataType = 151
            newsInfoEntryEntity.commentBean = newCommentBean
            newsInfoAdapter?.addDataOnly(index + 1, newsInfoEntryEntity)
            mBinding?.ssrlRefreshLayout?.setEnableLoadMore(true)
        }
    }


    override fun getContentKeyMapEntity(): PEContentKeyMapEntity ?{
        return mViewModel.peContentKeyMapEntity
    }


    override fun showPublishStatusDialog() {
        // Wrapped in runOnUiThread, so the toast is shown on the main thread whichever thread
        // calls this.
        runOnUiThread{
            PEToastUtil.showHintToast(this, getString(com.ixsatro.ui.lib.R.string.pe_e908), ContextCompat.getColor(this, com.ixsatro.ui.lib.R.color.pec000201), getString(com.ixsatro.appbusinessui.lib.R.string.pe_publish_comment_success))
        }
    }

    /**
     * 覆盖父类的 onSystemWindowInsetsChange，当系统窗口边距改变时候，重新设置UI
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    override fun onSystemWindowInsetsChange(left: Int, top: Int, right: Int, bottom: Int) {
        super.onSystemWindowInsetsChange(left, top, right, bottom)
        // Exactly one side takes the insets. In full screen the content container drops its
        // padding and the player gets the real insets; otherwise the container is padded and the
        // player gets zeros.
        if (isFullScreen()) {
            // 全屏的时候，让内容布局全屏display
            mBinding?.flSafeArea?.setPadding(0, 0, 0, 0)
            // 通知播放器刷新系统参数
            getPlayerView()?.refreshSystemWindowInsets(left, top, right, bottom)
        } else {
            mBinding?.flSafeArea?.setPadding(left, top, right, bottom)
            // 通知播放器刷新系统参数
            getPlayerView()?.refreshSystemWindowInsets(0, 0, 0, 0)
        }
    }

    override fun isPlaying(): Boolean {
        return getPlayerView()?.isPlaying() ?: false
    }

    override fun setNeedPause(pause: Boolean) {
        // Read by onPause and onResume; a pull refresh clears it.
        mViewModel.isNeedPause = pause
    }

    override fun getQpid(): String? {
        // The comment request id also serves as the qpid given to the share dialog and the comment
        // components.
        return mViewModel.getCommentReqId()
    }

    override fun getOpenCommentIqiyi(): String? {
        return (mViewModel as PENewsInfoViewModel).peCommentConfig.value?.openCommentIqiyi
    }

    override fun getOpenCommentIqiyiHistory(): String? {
        return (mViewModel as PENewsInfoViewModel).peCommentConfig.value?.openCommentIqiyiHistory
    }

    override fun onCommentCountChanged(qpid: String?, totalCount: Int) {
        if (isFinishing) {
            return
        }
        updateCommentCount(totalCount)
    }

    override fun onPaySuccess(position: Int) {
        super.onPaySuccess(position)
        // A successful payment or login reloads the page through refreshData, which also requests
        // collect state once the user is logged in.
        refreshData()
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        refreshData()
    }


    override fun updateMatchData(event: PEMessageEvent) {
        super.updateMatchData(event)
        // The event object is cast to a map of match messages, and an empty map returns at once.
        // onEvent calls this only for the match-info tag checked there.
        val msgMap = event.obj as HashMap<String, PEImBusEntity.MsgDTO>
        if (PECommonUtils.isMapEmpty(msgMap)) return
        // 刷新adapter里的 比分
        newsInfoAdapter?.refreshLiveStatus(msgMap)
    }

    /**
     * 播放完毕后的处理：显示推荐面板，让控制器失效
     */
    private fun onCompletionBase() {
        // Skipped while finishing. The landscape share panel is closed, the page returns to
        // portrait and the recommendation panel is shown with the related list and the current
        // playInfo. Player controls stay disabled until hideView enables them. The cover keeps
        // only its background image, with the play button, shadow and duration hidden.
        if (isFinishing) {
            return
        }

        if(getPlayerView()?.isShowLandShare() == true){
            getPlayerView()?.hideLandShare()
        }

        // 变成竖屏
        changeScreen(false)

        val recommendList =
            (mViewModel as PENewsInfoViewModel).newsInfoRelateRecList.value
        newsInfoAdapter?.headerBinding?.let {
            // 播放完毕，显示推荐面板
            it.newsVideoRecommend?.show()
            // 设置推荐的数据源
            it.newsVideoRecommend?.setData(
                recommendList,
                (mViewModel as PENewsInfoViewModel).newsInfoDetail.value?.retData?.playInfo
            )
            // 阴影效果
            it.vNewsShadowRecommend?.background = VideoBackgroundDrawable()
            it.vNewsShadowRecommend?.visibility = View.VISIBLE
        }
        // 让控制器失效
        getPlayerView()?.setPlayerControllerDisable(true)
        getPlayerView()?.hidePlayerController()
        // 是否显示回退竖屏按钮
        val showVerticalBackIcon = isFoldExpand() && isLandScreen
        newsInfoAdapter?.headerBinding?.let {
            it.ivNewsRvBackExpand?.visibility = if (showVerticalBackIcon) View.VISIBLE else View.GONE
            // 显示总时间 和 分辨率选择
            it.flNewsVideoDef?.visibility = View.VISIBLE
            // 显示videoBg
            it.ivNewsVBg?.visibility = View.VISIBLE
            // 隐藏播放按钮
            it.ivNewsVPlay?.visibility = View.GONE
            // vNewsShadowBg 隐藏
            it.vNewsShadowBg?.visibility = View.GONE
            // tvNewsVTime 隐藏
            it.tvNewsVTime?.visibility = View.GONE
        }
    }

    /**
     * 隐藏推荐视频及回退竖屏按钮
     */
    private fun hideView() {
        // 隐藏视频推荐
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.hide()
        // Undoes onCompletionBase: it hides the panel, its shadow and the back button, re-enables
        // the player controls and restores the full cover.
        newsInfoAdapter?.headerBinding?.vNewsShadowRecommend?.visibility = View.GONE
        newsInfoAdapter?.headerBinding?.ivNewsRvBackExpand?.visibility = View.GONE
        // 恢复控制器可用
        getPlayerView()?.setPlayerControllerDisable(false)
        initVideoDefView()
    }

    override fun onRetryPlay(isAutoPlay: Boolean) {
        // 隐藏视频推荐
        hideView()
        // The cover is hidden again after hideView restores it, so the player itself is visible
        // for the retry. isAutoPlay maps to 1, otherwise 0.
        newsInfoAdapter?.headerBinding?.flNewsVideoDef?.visibility = View.GONE
        // 播放
        getPlayerView()?.retryPlayPlay(if (isAutoPlay) 1 else 0)
    }

    // 横竖屏切换
    override fun changeScreen() {
        // Passes the opposite of the current orientation flag, so the screen toggles between
        // landscape and portrait.
        changeScreen(!isLandScreen)
    }


    override fun onRecommendItemClick(retList: PERelatedRecMatchEntity?) {
        // Choosing a recommended item only closes the panel here; this method does not navigate.
        hideView()
    }

    /**
     * 点击视频播放结束面板的分享按钮时回调
     */
    override fun onFinishShareClick() {
        showShareDialog()
    }


    fun getQiPuId(): String? {
        return mViewModel.mVideoQpid
    }

    fun getArticleId(): String? {
        return mViewModel.getArticleId()
    }

    override fun onEvent(event: PEMessageEvent?) {
        super.onEvent(event)
        // Only the match-info tag refreshes live status; every other event stops at the base
        // handler.
        if (event?.getmTag() == "im_bus_matches_info_changed_8009") {
            updateMatchData(event);
        }

    }

    override fun onReportPageExposure() {
        super.onReportPageExposure()
        PELogUtils.d("onReportPageExposure", "onReportPageExposure mViewModel.pingbackPage=${mViewModel.pingbackPage}")
        // pingbackPage is passed both as the page and as the last argument.
        reportPageShow(mViewModel.pingbackPage, "", "", null, mViewModel.pingbackPage)
    }

    override fun jumpToWithUriWithIntercept(url: String?) {
        // Router jumps intercepted for this page open through jumpPopH5. A null URL becomes empty,
        // and jumpPopH5 drops it.
        jumpPopH5(url ?: "");
    }

    /**
     * 移除评论的空视图条目
     */
    private fun removeCommentEmptyVideoDataEntry() {
        if (newsInfoAdapter == null) return;
        newsInfoAdapter?.let {
            val count = it.itemCount
            if (count > 0) {
                val dataList = it.mList
                // Only the first row of type 152 is removed, and no notification is sent here;
                // handlePublishNewComment redraws the whole list afterwards.
                val emptyIndex = dataList.indexOfFirst {
                    it!!.dataType == 152
                }
                if(emptyIndex != -1) dataList.removeAt(emptyIndex)
            }
        }
    }

    private fun jumpPopH5(uri: String) {
        if (PEStringUtils.isEmpty(uri)) return
        var true_uri = uri
        // For a logged-in user, every need_login=1 in the working copy becomes need_login=0. Buy
        // links go to createOrder with the original uri, h5_pop pages open a dialog with height
        // -1, and h5 pages with a pop marker open a sized dialog. Everything else goes through the
        // router without interception.
        if (PEBusinessLib.passportApi.isLogin()) {
            // 如果已经登录，修改uri中的一些参数
            true_uri = uri.replace("need_login=1", "need_login=0")
        }

        // 此处兼容支付中跳转h5的场景
        if (true_uri.contains("func_name=buy")) {
            PEBusinessUILib.getHostApi().getPEPayApi().createOrder(
                getActivity() as AppCompatActivity,
                Uri.parse(uri)
            ) // 使用原uri，不要用true_uri
        } else if (true_uri.contains("page_key=h5_pop")) {
            jumpToWebViewInner(true_uri, -1)
        } else if (true_uri.contains("page_key=h5")) {
            if (true_uri.contains("jump_action=h5_pop") || true_uri.contains("pop_style=")) {
                // For example, on a 2340 × 1080 screen where getScreenValue(80) returns 240, the
                // video height is 1080 / 16 × 9 = 67 × 9 = 603 with integer division. The middle
                // style gives 2340 − 480 − 301 = 1559, and other styles give 2340 − 480 − 603 =
                // 1257.
                val height: Int = if (true_uri.contains("pop_style=middle")) {
                    // 半屏弹窗样式：屏幕高度减去两段80的间距和视频高度的一半
                    PEScreenUtils.getScreenHeight(this) - PEScreenUtils.getScreenValue(80,
                        this@PENewsInfoActivity) - PEScreenUtils.getScreenValue(
                        80, this@PENewsInfoActivity
                    ) - PEScreenUtils.getScreenWidth(this@PENewsInfoActivity) / 16 * 9 / 2
                } else {
                    // 其他弹窗样式：屏幕高度减去两段80的间距和视频高度
                    PEScreenUtils.getScreenHeight(this) - PEScreenUtils.getScreenValue(80,
                        this@PENewsInfoActivity) - PEScreenUtils.getScreenValue(
                        80, this@PENewsInfoActivity
                    ) - PEScreenUtils.getScreenWidth(this@PENewsInfoActivity) / 16 * 9
                }
                jumpToWebViewInner(true_uri, height)
            } else {
                // 如果不是弹框样式，则直接跳转h5页面
                PEBusinessLib.routerApi.jumpToWithUriUnIntercept(
                    this@PENewsInfoActivity,
                    PEBizUtils.replaceUri(true_uri, "")
                )
            }
        } else {
            PEBusinessLib.routerApi.jumpToWithUriUnIntercept(
                this@PENewsInfoActivity,
                PEBizUtils.replaceUri(true_uri, "")
            )
        }
    }

    // 自定义webview弹框
    private fun jumpToWebViewInner(uri_str: String, dialogHeight: Int) {
        // When the URL asks for login and the user is not logged in, login starts with an empty
        // follow-up, so the dialog is not opened by this call. The dialog opens only in portrait;
        // in landscape the call does nothing.
        if (uri_str.contains("need_login=1") || uri_str.contains("page_key=login")) {
            // 未登录则进行登录处理
            if (!PEBusinessLib.passportApi.isLogin()) {
                loginWithCallback {}
                return
            }
        }
        if (PEScreenUtils.isPortrait(this)) {
            jumpToPortraitWebView(uri_str, dialogHeight)
        }
    }

    private fun jumpToPortraitWebView(uriString: String, dialogHeight: Int, themeCol: String? = null) {
        if (PEStringUtils.isEmpty(uriString)) return
        val bundle = Bundle().apply {
            putString("url", uriString)
        }

        val url = parseUri(bundle)

        // Match and push ids are read from the original scheme string, not from the unwrapped URL.
        val lsLiveMatchId = PELSLiveMatchId.fromSchemeUri(uriString)
        val lsPushId = PELSPushId.fromSchemeUri(uriString)

        PELSLog.i("PENewsInfoActivity jumpToPortraitWebView lsLiveMatchId=$lsLiveMatchId lsPushId=$lsPushId")

        // The dialog is anchored at the bottom with the given height; the -1 from the h5_pop path
        // is passed through unchanged.
        webViewDialog = PEWebViewDialog.Builder().setTitle("").setUrl(url)
            .setLsLiveMatchId(lsLiveMatchId).setLsPushId(lsPushId).setGravity(Gravity.BOTTOM)
            .setHeight(dialogHeight).setJsCallback(jsCallBack)
            .setJsCallback(jsJumpActionCallBack)
            .setWebPageType(PEWebPageType.Middle)
            .build(getActivity())

        if (webViewDialog != null) {
            webViewDialog?.show()
        }
    }

    private fun parseUri(args: Bundle): String? {
        // http and https links, checked without regard to case, are returned unchanged. For the
        // two app schemes checked, the url query parameter, decoded by Uri, replaces the whole
        // string, so a link without it yields null. Other schemes are returned unchanged.
        var url: String? = args.getString("url") ?: return null
        val realUrl = url!!.lowercase(Locale.ROOT)
        if (!realUrl.startsWith("http")) {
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

    // 跳转h5之前，进行登录的处理
    private fun loginWithCallback(onSuccessCallback: () -> Unit) {
        // No login starts once the activity is finishing, and the follow-up runs only if the
        // activity is still alive when login succeeds.
        if (PECommonUtils.isActFinishing(this)) return
        PEBusinessLib.passportApi.loginWithSuccessCallback(object : Callback<String>() {
            override fun onSuccess(s: String) {
                if (!PECommonUtils.isActFinishing(this@PENewsInfoActivity)) {
                    // 登录成功之后，回调函数方法
                    onSuccessCallback()
                }
            }
        })
    }

    override fun needSystemWindowInsetsChangeListener(): Boolean = true

    override fun viewModelClass(): Class<PENewsInfoViewModel> {
        return PENewsInfoViewModel::class.java
    }

    override fun getReportPageType(): String = "sports_news_info"

    override fun isImmersionDemand(): Boolean {
        return false
    }

    override fun dismissFloating() {
        // On top of the base behaviour, this destroys and dismisses the floating player service;
        // playVideo(mQpid, ...) calls it before inline playback begins.
        super.dismissFloating()
        PEFloatingViewService.onFloatingDestroy()
        PEFloatingViewService.dismiss()
    }

    override fun newsReportShow(block: String, index: Int) {
    }

    override fun newsReportClick(block: String, rseat: String, index: Int, r: String) {
    }

    override fun sportsDemandCommReportClick(block: String?, rseat: String?, r: String?) {
    }

    // 上报曝光次数
    private fun reportPrecisionOperationExposure(block: String, extStr: String?) {
        // Needs a current album id on the player, a non-empty block and a page context; if any is
        // missing, no report is sent. A non-empty extStr is sent under the jxh key and wrapped by
        // getExtOperationMap.
        val playerView = getPlayerView()
        val aid = getPlayerView()?.currentAlbumId
        if (PEStringUtils.isEmpty(aid) || PEStringUtils.isEmpty(block) || getPageContext() == null) {
            return
        }

        val extMap = mutableMapOf<String, String>()
        if (!PEStringUtils.isEmpty(extStr)) {
            extMap["jxh"] = extStr!!
        }

        ManualReporter.reportViewExposure(
            block,
            "",
            "",
            "",
            getExtOperationMap(extMap),
            null,
            getPageContext()
        )
    }

    // 上报点击次数
    private fun reportPrecisionOperationClick(block: String, rseat: String?, extStr: String?) {
        val playerView = getPlayerView()
        val aid = getPlayerView()?.currentAlbumId
        // Uses the same checks as the exposure report, plus a non-empty rseat, which becomes the
        // report's seat.
        if (PEStringUtils.isEmpty(aid) || PEStringUtils.isEmpty(block) || PEStringUtils.isEmpty(
                rseat
            ) || getPageContext() == null
        ) {
            return
        }

        val extMap = mutableMapOf<String, String>()
        if (!PEStringUtils.isEmpty(extStr)) {
            extMap["jxh"] = extStr!!
        }

        ManualReporter.reportViewClick(
            block,
            rseat ?: "",
            "",
            "",
            getExtOperationMap(extMap),
            null,
            getPageContext()
        )
    }

    // 获取上报ext字段
    private fun getExtOperationMap(ext: Map<String, String>): Map<String, String> {
        // The extension map becomes one ext entry holding the map's JSON string after encoderUtf8;
        // for example, jxh=abc yields ext mapped to the encoded JSON of that map.
        return mapOf("ext" to getExtMapString(ext))
    }

    // 获取上报map字符串
    private fun getExtMapString(ext: Map<String, String>): String {
        val jsonString = PEJsonUtils.mapToJsonString(ext)
        PELogUtils.d("getExtMapString", "getExtMapString jsonString=$jsonString")
        val encodeString = PEStringUtils.encoderUtf8(jsonString)
        PELogUtils.d("getExtMapString", "getExtMapString encodeString=$encodeString")

        // A null encoding result becomes an empty string, so the ext entry is always present.
        return encodeString ?: ""
    }

    override fun onCommentShare(shareUrl: String?) {
    }

    override fun onAdClick(data: PENewsInfoEntryEntity) {}

    override fun onReportHeart() {
    }


}
