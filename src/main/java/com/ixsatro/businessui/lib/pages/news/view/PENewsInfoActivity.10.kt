package com.ixsatro.businessui.lib.pages.news.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEJsonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.api.router.PEWebPageType
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.businessui.lib.pages.webview.control.PELSLiveMatchId
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.businessui.lib.pages.webview.control.PELSPushId
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewDialog
import java.util.Locale

class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(),
    PENewsInfoListener, IPECommentListener,
    IPECommentOwner, OnReportHeartCallback, PENewsVideoRecommend.NewsVideoRecommendListener,
    View.OnClickListener, PERouterIntercept {

    private var webViewDialog: PEWebViewDialog? = null

    private fun jumpPopH5(uri: String) {
        if (PEStringUtils.isEmpty(uri)) return
        // Only the query text is rewritten; when logged in, need_login=1 becomes need_login=0 so
        // the popup path below does not ask for login again.
        var true_uri = uri
        if (PEBusinessLib.passportApi.isLogin) {
            // 如果已经登录，修改uri中的一些参数
            true_uri = uri.replace("need_login=1", "need_login=0")
        }

        // 此处兼容支付中跳转h5的场景
        if (true_uri.contains("func_name=buy")) {
            // The original uri is passed, not true_uri, so the order flow still sees need_login as
            // it was received even after the login rewrite.
            PEBusinessUILib.hostApi.pePayApi.createOrder(
                activity as AppCompatActivity,
                Uri.parse(uri)
            ) // 使用原uri，不要用true_uri
        } else if (true_uri.contains("page_key=h5_pop")) {
            // A height of -1 is handed to the dialog builder as is for h5_pop pages, unlike the
            // computed heights used for pop_style pages.
            jumpToWebViewInner(true_uri, -1)
        } else if (true_uri.contains("page_key=h5")) {
            if (true_uri.contains("jump_action=h5_pop") || true_uri.contains("pop_style=")) {
                // Height math for a 1080 px wide screen with 80 scaling to 240 px on a 2400 px
                // screen: the video is 1080 / 16 * 9 = 603 px (integer division), so middle gives
                // 2400 - 480 - 301 = 1619 and the other style gives 2400 - 480 - 603 = 1317.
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
        // When login is required and the user is not logged in, the popup is not opened, and the
        // empty success callback means it is not reopened after login either.
        if (uri_str.contains("need_login=1") || uri_str.contains("page_key=login")) {
            // 未登录则进行登录处理
            if (!PEBusinessLib.passportApi.isLogin) {
                loginWithCallback {}
                return
            }
        }
        // The dialog is only shown in portrait; in landscape this call does nothing.
        if (PEScreenUtils.isPortrait(this)) {
            jumpToPortraitWebView(uri_str, dialogHeight)
        }
    }

    private fun jumpToPortraitWebView(uriString: String, dialogHeight: Int, themeCol: String? = null) {
        if (PEStringUtils.isEmpty(uriString)) return
        val bundle = Bundle().apply {
            putString("url", uriString)
        }

        // For the two app schemes the real page address is read from the nested "url" query
        // parameter; http and https links pass through unchanged.
        val url = parseUri(bundle)

        val lsLiveMatchId = PELSLiveMatchId.fromSchemeUri(uriString)
        val lsPushId = PELSPushId.fromSchemeUri(uriString)

        PELSLog.i("PENewsInfoActivity jumpToPortraitWebView lsLiveMatchId=$lsLiveMatchId lsPushId=$lsPushId")

        // setJsCallback is called twice, so whether the first callback survives depends on the
        // builder keeping one or both.
        webViewDialog = PEWebViewDialog.Builder().setTitle("").setUrl(url)
            .setLsLiveMatchId(lsLiveMatchId).setLsPushId(lsPushId).setGravity(Gravity.BOTTOM)
            .setHeight(dialogHeight).setJsCallback(jsCallBack)
            .setJsCallback(jsJumpActionCallBack)
            .setWebPageType(PEWebPageType.Middle)
            .build(activity)

        if (webViewDialog != null) {
            webViewDialog?.show()
        }
    }

    private fun parseUri(args: Bundle): String? {
        // Returns null when the bundle has no "url"; the lowercase copy only serves the http
        // prefix test, while the scheme checks run on the original case.
        var url: String? = args.getString("url") ?: return null
        val realUrl = url.lowercase(Locale.ROOT)
        if (!realUrl.startsWith("http")) {
            if (url.startsWith("xytynew://")) {
                try {
                    // If the nested parameter is missing, url becomes null and null is returned.
                    url = Uri.parse(url).getQueryParameter("url")
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
            } else if (url.startsWith("iqytynew://")) {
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
        if (PECommonUtils.isActFinishing(this)) return
        PEBusinessLib.passportApi.loginWithSuccessCallback(object : Callback<String?> {
            override fun onSuccess(s: String?) {
                // The activity may have finished while the login page was open, so the callback
                // only runs if it is still alive.
                if (!PECommonUtils.isActFinishing(this@PENewsInfoActivity)) {
                    // 登录成功之后，回调函数方法
                    onSuccessCallback()
                }
            }
        })
    }

    private inner class CommentItemReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION" == intent.action) {
                // Broadcasts for other comment requests are ignored: the qpid extra has to match
                // the view model's current commentReqId, and nothing is handled while that id is
                // empty.
                if (TextUtils.isEmpty(mViewModel.commentReqId) || mViewModel.commentReqId != intent.getStringExtra(
                        "qpid"
                    )
                ) return
                if ("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION" == intent.action && "fragment_comment_page" == intent.getStringExtra(
                        "fromPage"
                    )
                ) {
                    // 回复别人
                    PELogUtils.d("PENewsInfo", "图文界面回复别人")
                    showPublishStatusDialog()
                    // 评论结果为true
                    if (!mViewModel.isCommentWrite) return
                    val newCommentBean =
                        intent.getSerializableExtra("newCommentBean") as Comment?
                    val isReplySomeOne = intent.getBooleanExtra("isReplySomeOne", false)
                    // A missing position extra falls back to 0.
                    val position = intent.getIntExtra("position", 0)
                    updateNewCommentList(newCommentBean, position, isReplySomeOne, null)
                }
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
                    // Replies to a reply always count as replying to someone and carry the
                    // replyBean so the list can place them under it.
                    updateNewCommentList(newCommentBean, position, true, replyBean)
                }
            }
        }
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
        super.dismissFloating()
        // The floating player service is torn down after the base class dismiss runs.
        PEFloatingViewService.onFloatingDestroy()
        PEFloatingViewService.dismiss()
    }

    override fun newsReportShow(block: String, index: Int) {
    }

    override fun newsReportClick(block: String, rseat: String, index: Int, r: String) {
    }

    override fun sportsDemandCommReportClick(block: String, rseat: String, r: String) {
    }

    // 上报曝光次数
    private fun reportPrecisionOperationExposure(block: String, extStr: String?) {
        val playerView = getPlayerView()
        val aid = playerView?.currentAlbumId
        // Nothing is reported without a current album id from the player, a block name or a page
        // context.
        if (PEStringUtils.isEmpty(aid) || PEStringUtils.isEmpty(block) || pageContext == null) {
            return
        }

        val extMap = mutableMapOf<String, String>()
        if (!PEStringUtils.isEmpty(extStr)) {
            // The non-empty check above makes the !! safe here; an empty extStr leaves the ext map
            // empty, which still gets sent as encoded JSON.
            extMap["jxh"] = extStr!!
        }

        ManualReporter.reportViewExposure(
            block,
            "",
            "",
            "",
            getExtOperationMap(extMap),
            null,
            pageContext
        )
    }

    // 上报点击次数
    private fun reportPrecisionOperationClick(block: String, rseat: String?, extStr: String?) {
        val playerView = getPlayerView()
        val aid = playerView?.currentAlbumId
        // A click additionally needs a non-empty rseat, so the ?: "" below never supplies a value.
        if (PEStringUtils.isEmpty(aid) || PEStringUtils.isEmpty(block) || PEStringUtils.isEmpty(
                rseat
            ) || pageContext == null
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
            pageContext
        )
    }

    // 获取上报ext字段
    private fun getExtOperationMap(ext: Map<String, String>): Map<String, String> {
        // The whole ext map goes into the report under a single "ext" key as one encoded string.
        return mapOf("ext" to getExtMapString(ext))
    }

    // 获取上报map字符串
    private fun getExtMapString(ext: Map<String, String>): String {
        val jsonString = PEJsonUtils.mapToJsonString(ext)
        PELogUtils.d("getExtMapString", "getExtMapString jsonString=$jsonString")
        // The JSON is UTF-8 encoded before it is sent; if encoding gives null, an empty string is
        // reported instead.
        val encodeString = PEStringUtils.encoderUtf8(jsonString)
        PELogUtils.d("getExtMapString", "getExtMapString encodeString=$encodeString")

        return encodeString ?: ""
    }

    private inner class CommentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION" == intent.action) {
                // The cast tolerates a missing extra, in which case the stored entity is cleared
                // to null.
                mViewModel.peContentKeyMapEntity =
                    intent.getSerializableExtra("contentKeyMapEntity") as PEContentKeyMapEntity?
            }
        }
    }

    override fun onCommentShare(shareUrl: String) {
    }

    override fun onAdClick(data: PENewsInfoEntryEntity) {}

    override fun onReportHeart() {
    }

    companion object {

    }
}
