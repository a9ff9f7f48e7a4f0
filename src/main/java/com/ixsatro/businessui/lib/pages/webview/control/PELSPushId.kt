/*
 * Reads pushId from a custom-scheme URI or from JSON params, returning an empty string when the
 * value is absent or parsing fails. It can also add a pushId query parameter to H5 jump URIs that
 * lack one.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.net.Uri
import android.text.TextUtils
import org.json.JSONObject

/** 从直播 scheme / h5_jump 解析 pushId。 */
internal object PELSPushId {

    private const val KEY = "pushId"

    @JvmStatic
    fun fromSchemeUri(uriStr: String?): String {
        if (uriStr.isNullOrEmpty()) return ""
        val s = uriStr.trim()
        // Web URLs are not parsed, so a pushId in an http or https query is ignored.
        if (s.startsWith("http://", ignoreCase = true) || s.startsWith("https://", ignoreCase = true)) {
            return ""
        }
        return try {
            val value = Uri.parse(s).getQueryParameter(KEY) ?: ""
            PELSLog.i("pushId fromSchemeUri=$value")
            value
        } catch (e: Exception) {
            PELSLog.e("pushId fromSchemeUri error ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun fromParamsJson(json: String?): String {
        if (json.isNullOrEmpty() || json == "null") return ""
        return try {
            fromParamsJsonObject(JSONObject(json))
        } catch (e: Exception) {
            PELSLog.e("pushId fromParamsJson error ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun fromParamsJsonObject(json: JSONObject?): String {
        if (json == null) return ""
        val pushId = json.optString(KEY, "")
        PELSLog.i("pushId fromParamsJson=$pushId")
        return if (!TextUtils.isEmpty(pushId)) pushId else ""
    }

    /** 将 pushId 拼到 H5 落地页 h5_jump 的 uriStr 上（已带 pushId 时不改）。 */
    @JvmStatic
    fun appendToH5Uri(uriStr: String?, pushId: String?): String {
        // A null or empty uriStr returns an empty string, and an empty pushId leaves uriStr
        // unchanged.
        if (uriStr.isNullOrEmpty()) return uriStr ?: ""
        if (pushId.isNullOrEmpty()) return uriStr
        // Only URIs whose text contains page_key=h5 or jump_action=h5_pop are altered.
        if (!isH5JumpUri(uriStr)) return uriStr
        return try {
            val uri = Uri.parse(uriStr)
            val existing = uri.getQueryParameter(KEY)
            // An existing non-empty pushId is kept. For example, a URI with pushId=a stays
            // unchanged when given b, while a URI without pushId gets pushId=b appended.
            if (!existing.isNullOrEmpty()) {
                uriStr
            } else {
                val next = uri.buildUpon().appendQueryParameter(KEY, pushId).build().toString()
                PELSLog.i("appendToH5Uri pushId=$pushId")
                next
            }
        } catch (e: Exception) {
            PELSLog.e("appendToH5Uri error ${e.message}")
            uriStr
        }
    }

    private fun isH5JumpUri(uriStr: String): Boolean {
        // These are plain substring checks, so the markers may appear anywhere in the string,
        // including the path or fragment.
        return uriStr.contains("page_key=h5") || uriStr.contains("jump_action=h5_pop")
    }
}
