/*
 * Holds a single provider of global reporting values and turns them into the shared key-value set
 * attached to every event. Callers register the provider once with setParamsProvider, and each
 * build reads the provider's properties fresh. buildGlobalParamsMap gives an ordered map. The
 * deprecated buildGlobalParams joins that same map into a query-like string. If no provider is
 * registered, both build methods return empty results.
 */
package com.ixsatro.base.lib.report.param

import com.ixsatro.base.lib.utils.PELogUtils

object ReportGlobalParams {
    /**
     * Stays null until setParamsProvider is called, and a later call replaces the earlier
     * provider.
     */
    private var paramsProvider: IReportGlobalParams? = null

    /** 设置全局参数提供者 */
    fun setParamsProvider(provider: IReportGlobalParams) {
        this.paramsProvider = provider
    }

    /** 构建全局参数 */
    fun buildGlobalParamsMap(): Map<String, String> {
        // Read once into a local so the null check and every property read below use the same
        // provider.
        val provider = paramsProvider
        if (provider == null) {
            PELogUtils.w("ReportGlobalParams", "全局参数提供者未设置")
            return emptyMap()
        }
        // The linked map keeps insertion order, so keys are written out in the order added here.
        val map = linkedMapOf<String, String>()
        val uid = provider.uid
        // uid, ch and hu are left out entirely when their value is empty, while uuid, sess,
        // network, oper, p1 and ver are always present, even if empty.
        if (uid.isNotEmpty()) {
            map["uid"] = uid
        }
        map["uuid"] = provider.uuid
        val channelName = provider.channelName
        if (channelName.isNotEmpty()) {
            map["ch"] = channelName
        }
        map["sess"] = provider.sess
        map["sscr"] = provider.sscr.toString()
        map["network"] = provider.network
        map["oper"] = provider.operator
        val userVipStatus = provider.userVipStatus
        if (userVipStatus.isNotEmpty()) {
            map["hu"] = userVipStatus
        }
        map["p1"] = provider.p1
        // ct is the current time in milliseconds, taken each time this method is called.
        map["ct"] = System.currentTimeMillis().toString()
        map["ver"] = provider.ver
        return map
    }

    /**
     * 构建全局参数（字符串格式）
     * @deprecated 使用 buildGlobalParamsMap() 替代
     */
    @Deprecated("使用 buildGlobalParamsMap() 替代")
    fun buildGlobalParams(): String {
        val paramsMap = buildGlobalParamsMap()
        if (paramsMap.isEmpty()) return ""
        // The string starts with "&" and each pair also ends with "&", so a map of uuid=a and
        // sess=b becomes "&uuid=a&sess=b&" before the final character is trimmed to give
        // "&uuid=a&sess=b". Values are not URL-encoded here.
        val sb = StringBuilder("&")
        for ((key, value) in paramsMap) {
            sb.append(key).append("=").append(value).append("&")
        }
        if (sb.isNotEmpty() && sb.last() == '&') {
            sb.setLength(sb.length - 1)
        }
        return sb.toString()
    }
}
