/*
 * Routes a page URI either to a bottom-anchored web view dialog or to the host router. jumpPopH5
 * first rewrites need_login=1 to need_login=0 when the user is signed in. It then picks a path
 * from the page_key, jump_action and pop_style markers in the string. Popup paths go through
 * jumpToWebViewInner, which may divert to login, and then through jumpToPortraitWebView, which
 * builds the dialog with a height taken from the page type. parseUri reduces a scheme URI to its
 * embedded url parameter before it reaches the dialog.
 */
package com.ixsatro.businessui.lib.utils

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.api.router.PEWebPageType
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.pages.webview.control.PELSLiveMatchId
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.businessui.lib.pages.webview.control.PELSPushId
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewDialog
import java.util.Locale

object PEBusinessDialogUtil {
    private var dialog: Dialog? = null

    @JvmStatic
    fun jumpPopH5(context: Context, uri: String) {
        if (PEStringUtils.isEmpty(uri)) {
            return
        }
        val is_login_mode = "need_login=1"
        val hide_title_bar_mode = "need_login=0"
        var newUri = uri
        // Once logged in, the login marker is switched off so jumpToWebViewInner will not redirect
        // to login. For example, need_login=1&page_key=h5_pop becomes
        // need_login=0&page_key=h5_pop.
        if (PEBusinessLib.passportApi.isLogin()) {
            newUri = newUri.replace(is_login_mode, hide_title_bar_mode)
        }
        // Tested before page_key=h5 because that substring also matches h5_pop. Swapping the order
        // would send h5_pop URIs into the jump_action branch.
        if (newUri.contains("page_key=h5_pop")) {
            jumpToWebViewInner(context, newUri)
        } else if (newUri.contains("page_key=h5")) {
            if (newUri.contains("jump_action=h5_pop")) {
                // pop_style=middle keeps the default Middle type. Any other or missing pop_style
                // uses HALF, which changes the height returned by getDialogHeight.
                if (newUri.contains("pop_style=middle")) {
                    jumpToWebViewInner(context, newUri)
                } else {
                    jumpToWebViewInner(context, newUri, PEWebPageType.HALF)
                }
            } else {
                // Non-popup h5 pages, like every other URI in the else branch, go to the host
                // router after PEBizUtils.replaceUri with an empty second argument.
                PEBusinessLib.hostApi.getRouterApi().jumpToWithUri(
                    context,
                    PEBizUtils.replaceUri(newUri, "")
                )
            }
        } else {
            PEBusinessLib.hostApi.getRouterApi().jumpToWithUri(
                context,
                PEBizUtils.replaceUri(newUri, "")
            )
        }
    }

    /**
     * 请求登录 或者 请求的链接地址中有 need_login=1 参数  先去登录
     */
    private fun jumpToWebViewInner(activityContext: Context, uriStr: String,mWebPageType:PEWebPageType = PEWebPageType.Middle) {
        // When login is needed and the user is signed out, login is requested and this URI is
        // dropped. The success callback is empty, so the page is not opened after login completes.
        if ((uriStr.contains("need_login=1") || uriStr.contains("page_key=login"))
            && !PEBusinessLib.passportApi.isLogin()
        ) {
            PEBusinessLib.passportApi.loginWithSuccessCallback(object: Callback<String>() {
                override fun onSuccess(result: String) {
                }
            })
            return
        }
      //判断是横屏 还是 竖屏
        val activity = PECommonUtils.scanForActivity(activityContext) ?: return
        if (PEScreenUtils.isPortrait(activity)) {
            jumpToPortraitWebView(activityContext, uriStr,mWebPageType)
        }

    }

    /**
     * 竖屏跳转到WebView
     */
    @JvmOverloads
    private fun jumpToPortraitWebView(context: Context, uriStr: String, mWebPageType:PEWebPageType,themeCol:String? = null) {
        if (PEStringUtils.isEmpty(uriStr)) {
            return
        }
        // The URL passes through a Bundle under the key url only to be read back by parseUri.
        val bundle = Bundle()
        bundle.putString("url", uriStr)

        // Both ids are parsed from the full scheme URI, before parseUri may reduce it to the inner
        // url.
        val lsLiveMatchId = PELSLiveMatchId.fromSchemeUri(uriStr)
        val lsPushId = PELSPushId.fromSchemeUri(uriStr)
        val url = parseUri(bundle)
        PELSLog.i(
            "PEBusinessDialogUtil jumpToPortraitWebView" +
                    " lsLiveMatchId=" + lsLiveMatchId
                    + " lsPushId=" + lsPushId
        )
        // The dialog gets an empty title and is anchored to the bottom. The page type sets both
        // its height and its type.
        PEWebViewDialog.Builder()
            .setTitle("")
            .setUrl(url)
            .setLsLiveMatchId(lsLiveMatchId)
            .setLsPushId(lsPushId)
            .setGravity(Gravity.BOTTOM)
            .setHeight(
                PEWebViewDialog.getDialogHeight(
                    context,
                    mWebPageType
                )
            )
            .setWebPageType(mWebPageType)
            .build(context)
            .show()
    }

    private fun parseUri(bundle: Bundle): String? {
        var temp = bundle.getString("url")
        // Empty or null input is returned unchanged.
        if (PEStringUtils.isEmpty(temp)) {
            return temp
        }
        val uri: String?
        temp = temp!!
        // 1. 外链直接使用
        if (temp.lowercase(Locale.ROOT).startsWith("http")) {
            uri = temp
        } else if (temp.startsWith("xytynew://")) {
            // 2. 传进来的是scheme, 取其中的 url 参数
            uri = try {
                // Yields null if the scheme has no url parameter. On an exception, the whole
                // scheme string is used instead.
                Uri.parse(temp).getQueryParameter("url")
            } catch (e: Exception) {
                PEExceptionUtils.printStackTrace(e)
                temp
            }
        } else {
            // Any other string is passed on unchanged.
            uri = temp
        }
        return uri
    }

    private fun release() {
        dialog = null
    }
}
