/*
 * Resolves a web page's launch parameters from either an Intent or a Bundle into public fields:
 * url, title, cookie flag, s2/s3 suffix, and the LS match and push ids. PEBusinessLib.isAiqiyi()
 * picks the input layout. One layout reads flat extras and falls back to parsing the url. The
 * other reads a params JSON string first and falls back to flat extras. Both initParams overloads
 * fill the same fields, so whichever runs last wins, and both end by logging the resolved ids.
 */
package com.ixsatro.businessui.lib.pages.webview.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.businessui.lib.pages.webview.control.PELSLiveMatchId
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.businessui.lib.pages.webview.control.PELSPushId
import com.ixsatro.ui.base.BaseViewModel
import java.lang.ref.WeakReference
import org.json.JSONObject

class PEWebViewModel : BaseViewModel() {
    var url: String? = null
    var title: String? = null
    var clearCookies: Int = 0
    var lsLiveMatchId = ""
    var lsPushId = ""
    /**
     * Query-string suffix, either passed whole as s23Str or built from separate s2 and s3 values.
     */
    var s2s3Str: String? = null

    /**
     * Title bar and page flags are nullable so null can mean not set; neither initParams overload
     * assigns them.
     */
    var titleBarBack: Boolean? = null
    var titleBarTitle: Boolean? = null
    var titleBarRightButton: Int? = null
    var titleBarRightButtonText: String? = null
    var titleBarBackground: Int? = null
    var titleBar: Boolean? = null
    var titleBarCoverrefresh: Boolean? = false
    var loading: Boolean? = null
    var refresh: Boolean? = null

    /**
     * Held weakly so this view model does not keep a Context alive; get() can return null once the
     * Context is collected.
     */
    private var cxt: WeakReference<Context>? = null

    fun setContext(context: Context) {
        cxt = WeakReference(context)
    }

    override fun initParams(intent: Intent) {
        if (PEBusinessLib.isAiqiyi()) {
            url = intent.getStringExtra("url")
            title = intent.getStringExtra("title")
            clearCookies = intent.getIntExtra("clear_cookies", 0)
            lsLiveMatchId = intent.getStringExtra("match_id") ?: ""
            if (lsLiveMatchId.isEmpty()) {
                // Fall back to parsing the match id from the url.
                lsLiveMatchId = PELSLiveMatchId.fromSchemeUri(url)
            }
            // The push id uses the same precedence as the match id: the extra first, then parsed
            // from the url.
            lsPushId = intent.getStringExtra("lsPushId") ?: ""
            if (lsPushId.isEmpty()) {
                lsPushId = PELSPushId.fromSchemeUri(url)
            }
        } else {
            val paramsMsg = intent.getStringExtra("params").toString()
            if (PEStringUtils.isNotEmpty(paramsMsg)) {
                val jsonObj = JSONObject(paramsMsg)
                // In this layout url and clear_cookies come from the JSON, while title, s23Str, s2
                // and s3 stay flat extras; optString gives an empty string when url is absent.
                url = jsonObj.optString("url")
                title = intent.getStringExtra("title")
                clearCookies = jsonObj.optInt("clear_cookies", 0)
                s2s3Str = intent.getStringExtra("s23Str")
                val s2 = intent.getStringExtra("s2").toString()
                val s3 = intent.getStringExtra("s3").toString()
                // A whole s23Str takes precedence; otherwise s2=a and s3=b give &s2=a&s3=b.
                if (PEStringUtils.isEmpty(s2s3Str) && !PEStringUtils.isEmpty(s2) && !PEStringUtils.isEmpty(s3)) {
                    s2s3Str = "&s2=$s2&s3=$s3"
                }
                // 优先从 params JSON 解析 LS 直播场次 ID
                lsLiveMatchId = PELSLiveMatchId.fromParamsJson(paramsMsg)
            }

            // This sits outside the params check, so a match_id extra still applies when params
            // was empty.
            if (lsLiveMatchId.isEmpty()) {
                // 兼容通过 Intent extra 传递 match_id
                lsLiveMatchId = intent.getStringExtra("match_id") ?: ""
            }
            // The push id is read from params outside the emptiness check, then falls back to the
            // lsPushId extra.
            lsPushId = PELSPushId.fromParamsJson(paramsMsg)
            if (lsPushId.isEmpty()) {
                lsPushId = intent.getStringExtra("lsPushId") ?: ""
            }
        }
        PELSLog.i(
            "PEWebViewModel initParams(intent) lsLiveMatchId=$lsLiveMatchId lsPushId=$lsPushId",
        )
    }

    override fun initParams(bundle: Bundle?) {
        // These are set for both layouts; the JSON layout below overwrites url and reads the title
        // from title instead of titleName.
        url = bundle?.getString("url")
        title = bundle?.getString("titleName")
        if (PEBusinessLib.isAiqiyi()) {
            lsLiveMatchId = bundle?.getString("match_id") ?: ""
            if (lsLiveMatchId.isEmpty()) {
                // 未传 match_id 时从 url 中解析
                lsLiveMatchId = PELSLiveMatchId.fromSchemeUri(url)
            }
            lsPushId = bundle?.getString("lsPushId") ?: ""
            if (lsPushId.isEmpty()) {
                lsPushId = PELSPushId.fromSchemeUri(url)
            }
        } else {
            val paramsMsg = bundle?.getString("params").toString()
            if (PEStringUtils.isNotEmpty(paramsMsg)) {
                val jsonObj = JSONObject(paramsMsg)
                // Unlike the Intent overload, clear_cookies is not read here, so clearCookies
                // keeps its current value.
                url = jsonObj.optString("url")
                title = bundle?.getString("title")
                s2s3Str = bundle?.getString("s23Str")
                val s2 = bundle?.getString("s2").toString()
                val s3 = bundle?.getString("s3").toString()
                if (PEStringUtils.isEmpty(s2s3Str) && !PEStringUtils.isEmpty(s2) && !PEStringUtils.isEmpty(s3)) {
                    s2s3Str = "&s2=$s2&s3=$s3"
                }
                // 优先从 params JSON 解析 LS 直播场次 ID
                lsLiveMatchId = PELSLiveMatchId.fromParamsJson(paramsMsg)
            }

            if (lsLiveMatchId.isEmpty()) {
                // 兼容通过 Bundle extra 传递 match_id
                lsLiveMatchId = bundle?.getString("match_id") ?: ""
            }
            // The url fallback reads the raw bundle url, not the JSON url stored in the url field
            // above.
            if (lsLiveMatchId.isEmpty()) {
                // 再兜底：从 url 中解析 match_id
                lsLiveMatchId = PELSLiveMatchId.fromSchemeUri(bundle?.getString("url"))
            }
            // Push id precedence mirrors the match id: params JSON, then lsPushId, then the bundle
            // url.
            lsPushId = PELSPushId.fromParamsJson(paramsMsg)
            if (lsPushId.isEmpty()) {
                lsPushId = bundle?.getString("lsPushId") ?: ""
            }
            if (lsPushId.isEmpty()) {
                lsPushId = PELSPushId.fromSchemeUri(bundle?.getString("url"))
            }
        }
        PELSLog.i(
            "PEWebViewModel initParams(bundle) lsLiveMatchId=$lsLiveMatchId lsPushId=$lsPushId",
        )
    }

}
