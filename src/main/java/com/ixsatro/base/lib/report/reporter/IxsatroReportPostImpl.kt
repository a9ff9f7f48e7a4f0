/*
 * Sends report events over HTTP for one fixed environment. It merges business parameters with the
 * global ones from ReportGlobalParams and sends each single event as a GET whose query string
 * carries the URL-encoded parameters. In ANDROID_APP, a list of more than one event is sent as a
 * single POST. Its body is a JSON array of unencoded "&key=value" strings, and the global
 * parameters go on the URL only once. In every other case, a list is sent one event at a time
 * through reportEvent.
 */
package com.ixsatro.base.lib.report.reporter

import com.ixsatro.base.lib.report.model.IPEReportPostNew
import com.ixsatro.base.lib.report.network.NetworkCallback
import com.ixsatro.base.lib.report.network.ReportNetworkClient
import com.ixsatro.base.lib.report.param.ReportGlobalParams
import com.ixsatro.base.lib.utils.PELogUtils
import java.net.URLEncoder
import org.json.JSONArray

/** 独立上报实现 */
class IxsatroReportPostImpl(
    private val environment: ReportEnvironment
) : IPEReportPostNew {
    private val TAG = "IxsatroReportPostImpl"

    /** 上报地址 */
    private fun getReportUrl(isBatch: Boolean): String {
        // The batch URL is the same for every environment. Only the single-event URL differs
        // between ANDROID_APP and the two plugin environments.
        return when (environment) {
            ReportEnvironment.ANDROID_APP -> {
                if (isBatch) {
                    "https://data.report.example/logs/app/post"
                } else {
                    "https://data.report.example/logs/app"
                }
            }
            ReportEnvironment.PLUGIN_PHONE, ReportEnvironment.PLUGIN_PAD -> {
                if (isBatch) {
                    "https://data.report.example/logs/app/post"
                } else {
                    "https://data.report.example/logs/partner/app"
                }
            }
        }
    }

    /** 获取全局参数映射 */
    private fun getGlobalParamsMap(): Map<String, String> {
        return ReportGlobalParams.buildGlobalParamsMap()
    }

    /** 合并业务参数和全局参数 */
    private fun mergeParams(businessParams: Map<String, String>?): Map<String, String> {
        // Business entries go in first and global entries second, so a global key overwrites a
        // business key with the same name. For example, business sess=x and global sess=y give
        // sess=y. A key that keeps its business value keeps its first position in the map.
        val merged = linkedMapOf<String, String>()
        if (businessParams != null) {
            for ((key, value) in businessParams) {
                merged[key] = value
            }
        }
        val globalParams = getGlobalParamsMap()
        if (globalParams.isNotEmpty()) {
            for ((key, value) in globalParams) {
                merged[key] = value
            }
        }
        return merged
    }

    /** 构建 URL 参数字符串（URL 编码）*/
    private fun buildUrlParams(params: Map<String, String>): String {
        // Both keys and values are URL-encoded with UTF-8, so a value such as "a b&c" becomes
        // "a+b%26c".
        if (params.isEmpty()) return ""
        val sb = StringBuilder()
        for ((key, value) in params) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append(URLEncoder.encode(key, "UTF-8"))
              .append("=")
              .append(URLEncoder.encode(value, "UTF-8"))
        }
        return sb.toString()
    }

    /** 构建 POST 请求体（不做 URL 编码）*/
    private fun buildPostBody(params: Map<String, String>): String {
        // Pairs are joined as they are, without URL encoding, so an "&" or "=" inside a value is
        // copied into the body unchanged.
        if (params.isEmpty()) return ""
        val sb = StringBuilder()
        for ((key, value) in params) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append(key).append("=").append(value)
        }
        return sb.toString()
    }

    /** 上报单条事件 */
    override fun reportEvent(params: Map<String, String>) {
        // An empty map is logged and dropped before any global parameters are added or any request
        // is made.
        if (params == null || params.isEmpty()) {
            PELogUtils.w(TAG, "业务参数为空，跳过上报")
            return
        }
        val mergedParams = mergeParams(params)
        val baseUrl = getReportUrl(isBatch = false)
        val urlParams = buildUrlParams(mergedParams)
        // The "?" is added only when there are parameters, although after merging the global map
        // this string is empty only when both maps are empty.
        val finalUrl = if (urlParams.isNotEmpty()) {
            "$baseUrl?$urlParams"
        } else {
            baseUrl
        }
        PELogUtils.d(TAG, "发送单条上报: $finalUrl")
        // The request result is only logged through the callback. Nothing is returned to the
        // caller or retried.
        ReportNetworkClient.sendGetRequest(
            url = finalUrl,
            callback = object : NetworkCallback {
                override fun onSuccess(responseCode: Int) {
                    PELogUtils.d(TAG, "单条上报成功，响应码: $responseCode")
                }
                override fun onFailure(error: String) {
                    PELogUtils.e(TAG, "单条上报失败: $error")
                }
            }
        )
    }

    /** 批量上报事件 */
    override fun reportEventList(paramsList: List<Map<String, String>>) {
        if (paramsList == null || paramsList.isEmpty()) {
            PELogUtils.w(TAG, "业务参数列表为空，跳过上报")
            return
        }
        // Only ANDROID_APP with at least two events uses the POST batch. A single event, or any
        // plugin environment, falls through to the per-event loop below.
        if (environment == ReportEnvironment.ANDROID_APP && paramsList.size > 1) {
            // 每条业务参数作为 JSON 数组的一个元素，全局参数拼在 URL 上
            val jsonArray = JSONArray()
            for (params in paramsList) {
                // Each element holds only that event's business parameters with an "&" in front.
                // For example, {a=1, b=2} becomes "&a=1&b=2". Global parameters are not merged
                // into the elements.
                jsonArray.put("&" + buildPostBody(params))
            }
            val body = jsonArray.toString()
            val baseUrl = getReportUrl(isBatch = true)
            // The global map is built once for the whole batch, so every event in it shares one ct
            // timestamp and one set of global values.
            val globalUrlParams = buildUrlParams(getGlobalParamsMap())
            val finalUrl = if (globalUrlParams.isNotEmpty()) {
                "$baseUrl?$globalUrlParams"
            } else {
                baseUrl
            }
            PELogUtils.d(TAG, "发送批量上报，数量: ${paramsList.size}, URL: $finalUrl")
            ReportNetworkClient.sendPostRequest(
                finalUrl,
                body,
                object : NetworkCallback {
                    override fun onSuccess(responseCode: Int) {
                        PELogUtils.d(TAG, "批量上报成功，响应码: $responseCode")
                    }
                    override fun onFailure(error: String) {
                        PELogUtils.e(TAG, "批量上报失败: $error")
                    }
                }
            )
            return
        }
        //其他环境或数量为1，走单条上报
        for (params in paramsList) {
            reportEvent(params)
        }
    }

    /** 直接上报 */
    override fun reportEventDirect(params: Map<String, String>) {
        // Behaves exactly like reportEvent, including the check that skips empty maps.
        reportEvent(params)
    }
}
