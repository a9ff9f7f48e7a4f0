package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PEJsonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.pages.comment.PESendReplyDialogActivity
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.businessui.lib.pages.webview.utils.NewLocalPageIntentInterceptor
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewDialog
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewFragment
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage

open class PEDemandActivity :
    PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(),
    IPEDlnaPageDataApi,
    IPEDemandView, INewLocalPageHolder, PERouterIntercept {

    override fun checkFloatingEnable(): Boolean {
        return true
    }

    override fun viewModelClass(): Class<PEDemandViewModel> {
        return PEDemandViewModel::class.java
    }

    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null

    override fun needSystemWindowInsetsChangeListener(): Boolean {
        return true
    }

    override fun getUploadPage(): String {
        return ""
    }

    override fun getHighlightDemandVideoData(): String {
        return ""
    }

    fun canRequestDanmuOrComment(): Boolean {
        return true
    }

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

    private var isShareNeedPause: Boolean = false

    private fun setPayWebViewParams() {
        val newLocalPage = NewLocalPage()
        // The pay web view params carry only the article id; matchId is always cleared.
        newLocalPage.matchId = null
        newLocalPage.articleId = mViewModel.getAId()
        setNewLocalPage(newLocalPage)
    }

    private var mNewLocalPage: NewLocalPage? = null

    override fun setNewLocalPage(page: NewLocalPage?) {
        mNewLocalPage = page
    }


    /**
     * Both startActivity overloads pass the intent through NewLocalPageIntentInterceptor before
     * launching, so any new entry point that starts activities should keep the same interception.
     */
    override fun startActivity(intent: Intent) {
        NewLocalPageIntentInterceptor.intercept(this, intent)
        super.startActivity(intent)
    }

    fun appStatus() {
        // Pushes the same status pair (1, "1") to both the tab web view and the dialog web view,
        // whichever exists.
        getWebViewFragment()?.appStatus(1, "1")
        webViewDialog?.appStatus(1, "1")
    }

    private var webViewDialog: PEWebViewDialog? = null

    private var pagerAdapter: DemandTabFragmentAdapter? = null

    private var mRecycleDragging: Boolean = false

    fun isRecycleDragging(): Boolean {
        return mRecycleDragging
    }

    fun getWebViewFragment(): PEWebViewFragment? {
        return pagerAdapter?.getWebViewFragment()
    }

    fun setCommonWebViewListener() {
        // The second call passes a different callback to the same setter; whether both stay
        // registered depends on the adapter, so keep this order if the jump callback must win.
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

    /**
     * Kept in step with the single-argument overload so intents launched with options are
     * intercepted too.
     */
    override fun startActivity(intent: Intent, options: Bundle?) {
        NewLocalPageIntentInterceptor.intercept(this, intent)
        super.startActivity(intent, options)
    }

    /**
     * Returns the value for key from params when present and not JSON null; otherwise falls back
     * to the query parameter of the same name in the "uri" entry. Returns null when params is null
     * or neither source has the key.
     */
    fun getParam(params: JsonObject?, key: String): String? {
        var paramValue: String? = null
        if (params != null && params.has(key) && !params.get(key).isJsonNull) {
            // asString on a non-primitive element (object or array) throws, so callers must only
            // ask for keys holding primitives.
            paramValue = params.get(key).asString
        } else {
            val uri =
                if (params?.has("uri") == true) params.get("uri").asString else null
            val value: String? = if (uri.isNullOrEmpty()) {
                null
            } else {
                // A uri string without a query yields null here rather than an empty string.
                val uri: Uri = Uri.parse(uri)
                uri.getQueryParameter(key)
            }
            paramValue = value
        }
        return paramValue
    }


    private fun checkInputDialogShow() {
        val result = PESendReplyDialogActivity.isShowing()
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
        // The player loops while the comment input dialog is showing and stops looping once it
        // closes.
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

    override fun jumpToWithUriWithIntercept(url: String) {
        jumpPopH5(url)
    }

    private var hasPayOrLoginSuccess = false
    private var isDlnaToPauseVideo: Boolean = false

    /**
     * Order matters: the web views are told about the new app status before data is refreshed and
     * casting is restarted.
     */
    override fun onPaySuccess(position: Int) {
        super.onPaySuccess(position)
        appStatus()
        refreshData()
        reStartDlna()
    }

    /**
     * Only acts while casting. The flag records that pay or login succeeded during a cast; one
     * platform reconnects the existing device while others start casting again from this activity.
     */
    fun reStartDlna() {
        //判断是否是投屏状态
        if (PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlna()) {
            hasPayOrLoginSuccess = true
            if (PEBusinessLib.isAiqiyi()) {
                PEAppBusinessUILib.getHostApi().getPEDlnaContract().reconnectDevice()
            } else {
                PEAppBusinessUILib.getHostApi().getPEDlnaContract().startDlna(activity)
            }
        }
    }

    /**
     * Hides the small ad once when a drag starts and shows it once when the list settles;
     * mRecycleDragging stops repeated drag or idle states from replaying the animation.
     * SCROLL_STATE_SETTLING leaves the flag unchanged.
     */
    fun onScrollStateChanged(newState: Int) {
        if (mBinding?.mPEHandAdCell != null) {
            // When the ad cell is gone the flag is not touched, so a drag already in progress can
            // leave it set to true.
            if (mBinding?.mPEHandAdCell!!.visibility == View.GONE) {
                return
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (!mRecycleDragging) {
                    mRecycleDragging = true
                    hideFullSmallAd()
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The show animation runs before the flag is cleared, so isRecycleDragging() still
                // reports true while it is started.
                if (mRecycleDragging) {
                    showFullSmallAd()
                    mRecycleDragging = false
                }
            }
        }
    }

    override fun onEvent(event: PEMessageEvent?) {
        super.onEvent(event)
        // equals is called on a nullable String, so a null event or tag simply fails both checks
        // instead of throwing.
        if (event?.getmTag().equals("im_bus_comment_totalcount")) {
            val ret = event?.getObj()
            // Only Int payloads are used; any other type in the event is ignored without updating
            // the count.
            if (ret is Int) {
                var replyCount = ret
                // A count of zero or less hides the badge on tab 1, while the video info fragment
                // still receives the raw count.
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

    fun showFullSmallAd() {
        if (mBinding?.mPEHandAdCell == null) {
            return
        }
        // The ad slides right by three quarters of its own width and fades to half opacity; with a
        // 200px-wide cell it moves between 150px and 0. hideFullSmallAd runs the same 500 ms pair
        // in reverse.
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
        mBinding?.cvDemandVideoView?.showPortShare(mViewModel.getShareInfo())
    }

    private fun showLandShare() {
        // The landscape share panel is not shown over the pause ad.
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
            blocks = block, rseat = rseat, cont = cont, ext = ext, context = getPageContext()
        )
    }

    /**
     * The ext value is a JSON object holding vid, UTF-8 encoded, for example {"vid":"123"} before
     * encoding. A missing raw article id becomes an empty vid.
     */
    private fun getExtVidMap(): Map<String, String> {
        return mapOf("ext" to getExtVidString())
    }

    private fun getExtVidString(): String {
        val map = mapOf("vid" to (mViewModel.getRawArticleId() ?: ""))
        val mapString = getExtMapString(map)
        PELogUtils.d("getExtMapString", "getExtVidString mapString=$mapString")
        return mapString
    }

    private fun getExtMapString(map: Map<String, String>): String {
        val jsonString = PEJsonUtils.mapToJsonString(map)
        PELogUtils.d("getExtMapString", "getExtMapString jsonString=$jsonString")
        val encodeString = PEStringUtils.encoderUtf8(jsonString)
        PELogUtils.d("getExtMapString", "getExtMapString encodeString=$encodeString")
        // A null result from the encoder is turned into an empty string, so reports always carry a
        // non-null ext value.
        return encodeString ?: ""
    }

    override fun onReportPageExposure() {
        super.onReportPageExposure()
        PELogUtils.d(
            "onReportPageExposure",
            "onReportPageExposure mViewModel.pingbackPage=" + mViewModel.getPingbackPage()
        )
        // The pingback page is passed in both the first and the last argument.
        reportPageShow(mViewModel.getPingbackPage(), "", "", null, mViewModel.getPingbackPage())
    }

    /**
     * 当分享菜单有item点击时
     */
    fun notifyShareItemClick(type: String?) {
        PELogUtils.d("notifyShareItemClick", "notifyShareItemClick type=$type")
        pauseVideoInOpenOtherPage(type)
    }

    /**
     * 通过分享类型，调起分享时，暂停视频
     *
     * @param shareType 分享类型，有wechat,wechatpyq等
     */
    fun pauseVideoInOpenOtherPage(shareType: String?) {
        if (TextUtils.isEmpty(shareType)) {
            return
        }
        // Only these share targets pause playback. The check waits 500 ms so the share page has
        // time to open, and both pause flags are set only when the video was still playing at that
        // moment.
        if ((shareType == "wechat" || shareType == "wechatpyq" || shareType == "qq" || shareType == "qqsp" || shareType == "xlwb")) {
            mBinding?.cvDemandVideoView?.postDelayed({
                // Throws if the binding or video view is null by the time the delayed block runs.
                if (mBinding?.cvDemandVideoView?.isPlaying()!!) {
                    isShareNeedPause = true
                    isDlnaToPauseVideo = true
                    mBinding?.cvDemandVideoView?.playOrPause(false)
                }
            }, 500)
        }
    }

    fun isPad() =
        largeScreenLayoutManager?.isPad() == true

    fun isFoldableExpanded() =
        largeScreenLayoutManager?.isFoldableExpanded() == true

    private fun showSendComentDialog() {
    }

    private fun dismissDialogOther(dismissWebView: Boolean) {
    }

    companion object

}
