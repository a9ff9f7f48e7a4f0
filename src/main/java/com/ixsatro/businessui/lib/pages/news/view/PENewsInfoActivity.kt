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

open class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(),
    PENewsInfoListener, IPECommentListener, IPECommentOwner, OnReportHeartCallback,
    PENewsVideoRecommend.NewsVideoRecommendListener,
    View.OnClickListener, PERouterIntercept {
    private var mSmallVideoHeight = 0

    private var commentItemReceiver: CommentItemReceiver? = null
    private var mCommentReceiver: CommentReceiver? = null

    private var isHasVideo = false

    private var oldLoginStatus = false

    private var uploadDataList: JSONArray? = null

    private var mPlayid: String? = null

    private var trySee = false
    private var hasReportedNewsReadFinished = false

    public var isLandScreen = false

    public var isSetNewPageCont = false

    private var mPrecisionOperationDialogState = false

    private var oldAllVips = ""
    private var playVideo = false


    private var refreshAdapter: PESwipeRefreshAdapter? = null
    private var newsInfoLayoutManager: PELinearLayoutManager? = null

    private var newsInfoAdapter: PENewsInfoAdapter? = null
    private var mOperationManager: PEPrecisionOperationManager? = null
    private var webViewDialog: PEWebViewDialog? = null

    /**
     * 播放器提示的Adater实现类
     */
    private val playerTipCallbackAdapter: PESimplePlayerTipCallback =
        object : PESimplePlayerTipCallback() {
            override fun onCompletion() {
                onCompletionBase()
            }

            override fun showTrialWatchTip(isTrialWatchFinish: Boolean) {
                // trySee is true while the trial is still running and false once it has finished.
                trySee = !isTrialWatchFinish
                getPlayerView()?.showTrySeeInfo(isTrialWatchFinish, mViewModel.getMCouponCount())
            }

            override fun showTip() {
                val newsInfoEntity = mViewModel.newsInfoDetail.value
                val pMTitle = newsInfoEntity?.retData?.playInfo?.title
                // Title falls back to an empty string when the detail or its play info is missing,
                // and no tip is shown then.
                val title = if (newsInfoEntity == null) "" else if (pMTitle != null) pMTitle else ""
                if (PEStringUtils.isEmpty(title)) return
                if (PEBusinessLib.getPassportApi().isLogin()) {
                    // Logged-in users see either the coupon prompt with the count or the no-coupon
                    // prompt, depending on whether any coupons remain.
                    if (mViewModel.getMCouponCount() > 0) {
                        getPlayerView()?.loginAndHasWatchCoupon(title, mViewModel.getMCouponCount())
                    } else {
                        getPlayerView()?.loginAndNoWatchCoupon(title)
                    }
                } else {
                    getPlayerView()?.unLogin(title)
                }
            }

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
                // Parsed once for every event type, even those that ignore it; adParams may be
                // null and each branch that uses it checks first.
                val adParams = PECupidAdParamsParser.parseFromJson(data)
                when (adEventType) {
                    // Event 1 acts as a back action: it leaves landscape if in landscape,
                    // otherwise it leaves the page.
                    1 -> {
                        if (isActLandscape()) {
                            screenChange(false)
                        } else {
                            this@PENewsInfoActivity.onBackPressed()
                        }
                    }

                    // Event 8 toggles orientation: landscape goes to portrait and portrait goes to
                    // landscape.
                    8 -> {
                        if (isActLandscape()) {
                            screenChange(false)
                        } else {
                            screenChange(true)
                        }
                    }

                    6 -> {
                        if (adParams != null) {
                            // skip is compared as the text "false"; a null skip never matches, so
                            // the branch falls through to the VIP check below.
                            if (adParams.skip.equals("false")) {
                                if (!PEStringUtils.isEmpty(adParams.jumpUrl)) {
                                    // 跳转url的形式，需要先退出横升屏，然后直接走router跳转
                                    if (isActLandscape()) {
                                        changeScreen(false)
                                        // In landscape the screen is switched back first and the
                                        // jump waits 300 ms, so the router opens its page only
                                        // after the orientation change has had time to settle.
                                        mBinding?.root?.postDelayed({
                                            val jumpUrl = PEBizUtils.replaceUri(
                                                adParams.jumpUrl!!,
                                                pageContext?.pageId ?: ""
                                            )
                                            PEBusinessLib.getRouterApi()
                                                .jumpToWithUri(baseContext, jumpUrl)
                                        }, 300L)
                                    } else {
                                        val jumpUrl = PEBizUtils.replaceUri(
                                            adParams.jumpUrl!!,
                                            pageContext?.pageId ?: ""
                                        )
                                        PEBusinessLib.getRouterApi().jumpToWithUri(baseContext, jumpUrl)
                                    }
                                } else {
                                    // 跳商品列表的形式
                                    if (!PEBusinessLib.getPassportApi().isLogin) {
                                        PEBusinessLib.getPassportApi().loginWithSuccessCallback(null)
                                    } else {
                                        newsInfoAdapter?.headerBinding?.playerView?.jumpToShopPage()
                                    }
                                }
                            } else if (PEBusinessLib.getPassportApi().isSportVip) {
                                PEToastUtil.showShortToast(
                                    baseContext,
                                    getString(R.string.ad_skip_hint)
                                )
                            }
                        }
                    }

                    11 -> handlePreRollAdClick(adParams)

                    // Impression URLs are reported only when the list is present and non-empty.
                    25 -> {
                        if (adParams != null) {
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
            override fun onReportShow(block: String?, cont: String?, rseat: String?) {
                // A null block skips reporting; rseat is not passed on for exposure, only for
                // click.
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
            override fun login(mTask: Runnable) {
                // Stops before starting login if the activity is already going away.
                if (PECommonUtils.isActFinishing(getActivity())) {
                    return
                }
                PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                    override fun onSuccess(data: String?) {
                        // Checked again after login, since the activity may have finished while
                        // the login page was open; mTask only runs on a live activity.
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
                // Only click type 0 routes to retData.uri; other types are ignored here.
                if (clkType == 0) {
                    PEBusinessLib.getRouterApi().jumpToWithUri(getActivity(), retData.uri)
                }
            }

            override fun onProtocolConfigClick(protocolConfig: PEDataApi.ProtocolConfig?) {
                // The h5 link opens only when it is non-empty; a null config counts as empty.
                if (!TextUtils.isEmpty(protocolConfig?.h5)) {
                    PEBusinessLib.getRouterApi().jumpH5(getActivity(), protocolConfig?.h5, "")
                }
            }

            override fun onPrecisionOperationDialogStateChanged(sk: String?, state: Int) {
                // Only state 1 counts as showing; any other value is treated as closed.
                mPrecisionOperationDialogState = state == 1
                // For the "P20001" slot the timer is destroyed on every state change;
                // mOperationManager must already be set or the !! throws.
                if ("P20001" == sk) {
                    mOperationManager!!.destroyTimer()
                }
            }

            override fun onChangeScreen(isLand: Boolean) {
                changeScreenOrientation(isLand)
            }

            // -1 is returned for these durations because this page provides none of these values.
            override fun getPatchPlayedDuration(): Long {
                return -1L
            }

            override fun getTrySeePlayedDuration(): Long {
                return -1L
            }

            override fun getTrySeeRemainingTime(): Long {
                return -1L
            }

            override fun onShowPrecisionOperationIntercept(sk: String?): Boolean {
                return false
            }
        }

    private var jsJumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack =
        object : PECommonWebViewListener.IPEJsJumpActionCallBack {
            override fun refresh(data: JsonObject?) {
                refreshData()
            }

            override fun noticeSetting(data: JsonObject?) {
            }

            override fun reAuth(data: JsonObject?) {
            }
        }

    private var jsCallBack: PECommonWebViewListener.IPEJsCallBack =
        object : PECommonWebViewListener.IPEJsCallBack {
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
        // Nothing happens without parsed parameters: neither click report nor jump.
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
        // Errors from context setup or intent parsing are logged and swallowed so the page still
        // opens; the view model may then be only partly set up.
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
        // Runs onSuccess right away when already logged in.
        if (PEBusinessLib.getPassportApi().isLogin) {
            onSuccess()
        } else {
            PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(data: String?) {
                    // Login may finish after the page closed; the action is dropped then.
                    if (PECommonUtils.isActFinishing(this@PENewsInfoActivity)) {
                        return
                    }
                    // Login state is checked again so onSuccess only runs when the user is really
                    // logged in.
                    if (PEBusinessLib.getPassportApi().isLogin) {
                        onSuccess()
                    }
                }
            })
        }
    }

    companion object {
        private const val CAN_LOAD_MORE_FLAG = 1
        private const val STRING_TRUE = "1"
    }

    private inner class CommentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only this action is handled; the extra may be absent, in which case the stored map
            // is reset to null.
            if ("com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION" == intent.action) {
                val dataLogEntity =
                    intent.getSerializableExtra("contentKeyMapEntity") as PEContentKeyMapEntity?
                mViewModel.peContentKeyMapEntity = dataLogEntity
            }
        }
    }

    private inner class CommentItemReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Constants.COMMENT_REPLY_SUCCESS_ACTION == intent.action) {
                // Missing integer extras become 0 and missing string extras become null, so an
                // incomplete broadcast overwrites earlier values.
                mViewModel.commentReplyCount = intent.getIntExtra(Constants.COMMENT_REPLY_COUNT, 0)
                mViewModel.commentFlowerCount =
                    intent.getIntExtra(Constants.COMMENT_FLOWER_COUNT, 0)
                mViewModel.commentFloorId = intent.getStringExtra(Constants.COMMENT_FLOOR_ID)
                mViewModel.commentContentId = intent.getStringExtra(Constants.COMMENT_CONTENT_ID)
                mViewModel.commentFollowState = intent.getStringExtra(Constants.COMMENT_FOLLOW_STATE)
                mViewModel.commentFollowCount =
                    intent.getIntExtra(Constants.COMMENT_FOLLOW_COUNT, 0).toString()
                mViewModel.commentReadCount = intent.getIntExtra(Constants.COMMENT_READ_COUNT, 0)
                // Only the reply count of the matching content id is pushed to the list; the other
                // values are kept on the view model.
                newsInfoAdapter?.updateCommentReplayCount(mViewModel.commentContentId, mViewModel.commentReplyCount)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The write-comment button and the judge-list entry both open the comment editor.
            R.id.tv_news_write_comment -> mViewModel.writeComment()
            R.id.iv_news_upgrade_vip -> {
                // Members already holding this membership are not sent to the recharge page.
                if (!PEBusinessLib.getPassportApi().isDTMember) {
                    PEBusinessLib.getBusinessApi().jumpRechargeActivity(this, mViewModel.id)
                }
            }

            R.id.tv_news_article_location -> {
                val message = mViewModel.message
                // An empty article id is passed when there is no message or it has no article id.
                val articleId = if (message == null) "" else message.articleId ?: ""
                getPlayerView()?.getVideoView()?.scrollToArticle(articleId)
            }

            R.id.tv_news_judge_list -> mViewModel.writeComment()
            R.id.iv_detail_back -> onBackPressed()
            R.id.iv_info_share -> showShareDialog()
            R.id.iv_share_detail -> showShareDialog()
            R.id.iv_share_like -> {
                // The action waits for login; with no message it stops early.
                requireLogin {
                    if (mViewModel.getMessage() == null) {
                        return@requireLogin
                    }
                }
            }

            R.id.img_search -> {
            }

            R.id.iv_next_recommend_switch -> mViewModel.postNextRecommendNews()

            else -> {}
        }
    }


}
