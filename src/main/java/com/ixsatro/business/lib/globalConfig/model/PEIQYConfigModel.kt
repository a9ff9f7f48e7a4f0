/*
 * Holds IQY-side configuration fetched over HTTP, but only when the business lib reports isAiqiyi.
 * reqIQiYiConfig fills iqyConfig, which backs the report interval, the comment and barrage write
 * flags and the protocol entries, while reqIQiYiImConfig fills iqyIMConfig. Both requests turn a
 * response whose isOK is false into a PEHttpError, with resCode defaulting to "-1" and msg to
 * "error", and pass it to the caller's callback. Until a request succeeds, the getters return null
 * and the report interval is 120.
 */
package com.ixsatro.business.lib.globalConfig.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYConfigEntity
import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYImConfigEntity

/**
 * 爱奇艺配置信息
 */
class PEIQYConfigModel : IPEGlobalConfig {
    /**
     * Null until reqIQiYiConfig gets an OK response; once it is set, later reqIQiYiConfig calls
     * send nothing.
     */
    var iqyConfig: PEIQYConfigEntity.RetData? = null
    var iqyIMConfig: PEIQYImConfigEntity.RetData? = null
    //部分请求是否正在进行中
    var isLoading = false

    /**
     * The server value is used only when positive, so 0 or a missing config gives 120, unlike the
     * app model's fallback of 300.
     */
    override fun getAppReportTime(): Int {
        if (iqyConfig != null) {
            if (iqyConfig!!.appReportTime > 0) {
                PELogUtils.d("player_statistic", "getAppReportTime plugin r " + iqyConfig?.appReportTime)
                return iqyConfig!!.appReportTime
            }
        }
        PELogUtils.d("player_statistic", "getAppReportTime plugin l " + 120)
        return 120//iqy 默认值
    }

    override fun onConfigUpdate() {
    }

    override fun getIQYCommentWrite(): String? = iqyConfig?.iqiyiCommentWrite
    fun getIQYVideoBarrageWrite(): String? = iqyConfig?.iqiyiVideoBarrageWrite
    override fun getMemberProtocol(): PEIQYConfigEntity.MemberProtocol? = iqyConfig?.member_protocol
    override fun getAutoRenewProtocol(): PEIQYConfigEntity.AutoRenewProtocol? = iqyConfig?.auto_renew_protocol
    override fun getMemberPrivacy(): PEIQYConfigEntity.MemberPrivacy? = iqyConfig?.member_privacy

    /**
     * 爱奇艺配置
     */
    fun reqIQiYiConfig(cb: PEHttpCallback<PEIQYConfigEntity>?) {
        // Three guards: only the IQY build, only before a config is cached, and only while no such
        // request is in flight, so a caller rejected by any guard gets no callback at all.
        if (PEBusinessLib.isAiqiyi() && iqyConfig == null && !isLoading) {
            isLoading = true
            val url: String = PEUrlConstants.IQIYI_CONFIG
            PELogUtils.d("globalIm", "reqIQiYiConfig: url $url")
            PEBusinessLib.getHttpApi().get(url, null, LinkedHashMap<String, String>(), PEIQYConfigEntity::class.java, object : PEHttpCallback<PEIQYConfigEntity> {
                override fun onSuccess(t: PEIQYConfigEntity) {
                    // Cleared before the OK check, so a non-OK body also frees the guard and a
                    // later call can retry.
                    isLoading = false
                    if (t.isOK()) {
                        iqyConfig = t.retData
                        onConfigUpdate()
                        cb?.onSuccess(t)
                        PELogUtils.d("globalIm", "reqIQiYiConfig: onSuccess")
                    } else {
                        // Calls this object's own onError, which clears isLoading again and
                        // forwards the error to cb.
                        onError(PEHttpError(
                                t.resCode ?: "-1",
                                t.msg ?: "error", null, null))
                    }
                }

                // The error may be null when the HTTP layer passes none, and cb receives it
                // unchanged.
                override fun onError(error: PEHttpError?) {
                    isLoading = false
                    cb?.onError(error)
                    PELogUtils.d("globalIm", "reqIQiYiConfig: onError $error")
                }
            })
        }
    }

    /**
     * 爱奇艺im配置
     */
    fun reqIQiYiImConfig(cb: PEHttpCallback<PEIQYImConfigEntity>?) {
        // Unlike reqIQiYiConfig there is no loading guard or cache check, so every call sends a
        // new request; an OK response overwrites iqyIMConfig.
        if (!PEBusinessLib.isAiqiyi()) return

        val url: String = PEUrlConstants.IQIYI_IM_CONFIG
        PELogUtils.d("globalIm", "reqNewsInfoDetail: url $url")
        PEBusinessLib.getHttpApi().get(url, null, LinkedHashMap<String, String>(), PEIQYImConfigEntity::class.java, object : PEHttpCallback<PEIQYImConfigEntity> {
            override fun onSuccess(t: PEIQYImConfigEntity) {
                // Stored only for an OK response; a non-OK body is routed through onError.
                if (t.isOK()) {
                    iqyIMConfig = t.retData
                    cb?.onSuccess(t)
                } else {
                    onError(PEHttpError(
                            t.resCode ?: "-1",
                            t.msg ?: "error", null, null))
                }
            }

            override fun onError(error: PEHttpError?) {
                cb?.onError(error)
            }
        })
    }
}
