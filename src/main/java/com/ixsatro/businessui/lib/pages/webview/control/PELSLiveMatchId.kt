/*
 * Extracts match_id from a custom-scheme URI or from a JSON params string or object. It returns an
 * empty string rather than null whenever the value is absent, the input is empty or parsing fails.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.net.Uri
import android.text.TextUtils
import org.json.JSONObject

/** 从直播 scheme / h5_jump params 解析 match_id。 */
internal object PELSLiveMatchId {

    @JvmStatic
    fun fromSchemeUri(uriStr: String?): String {
        if (uriStr.isNullOrEmpty()) {
            PELSLog.i("fromSchemeUri empty uri")
            return ""
        }
        val s = uriStr.trim()
        if (s.startsWith("http://", ignoreCase = true) || s.startsWith("https://", ignoreCase = true)) {
            PELSLog.i("fromSchemeUri skip http url")
            return ""
        }
        return try {
            val matchId = Uri.parse(s).getQueryParameter("match_id") ?: ""
            PELSLog.i("fromSchemeUri match_id=$matchId")
            matchId
        } catch (e: Exception) {
            PELSLog.e("fromSchemeUri error ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun fromParamsJson(json: String?): String {
        // The literal text null is treated as empty rather than passed to the JSONObject parser.
        if (json.isNullOrEmpty() || json == "null") {
            PELSLog.i("fromParamsJson empty json")
            return ""
        }
        return try {
            fromParamsJsonObject(JSONObject(json))
        } catch (e: Exception) {
            PELSLog.e("fromParamsJson error ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun fromParamsJsonObject(json: JSONObject?): String {
        if (json == null) {
            return ""
        }
        val matchId = json.optString("match_id", "")
        PELSLog.i("fromParamsJson match_id=$matchId")
        return if (!TextUtils.isEmpty(matchId)) matchId else ""
    }
}
