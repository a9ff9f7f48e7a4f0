/*
 * Serves global configuration from the host app's config entity, which is fetched lazily from the
 * host API and cached. The report time falls back to 300 when it is absent or not positive, the
 * comment-write flag is fixed at "1", and the protocol lookups return null. The room id and the
 * team and player URLs read the same cached entity.
 */
package com.ixsatro.business.lib.globalConfig.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.globalConfig.entity.appConfig.IPEAppConfigEntity
import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYConfigEntity

/**
仅app有配置文件信息
 **/
class PEAppConfigModel : IPEGlobalConfig {
    private var cachedAppConfig:IPEAppConfigEntity? = null
        get() {
            // A null result is not cached, so each read retries the host API, and onConfigUpdate
            // runs only on the first successful fetch.
            if (field == null) {
                field = PEBusinessLib.getHostApi().getAppConfigEntity()
                if (field != null) {
                    onConfigUpdate()
                }
            }
            return field
        }

    override fun getAppReportTime(): Int {
        var l:Int? = cachedAppConfig?.getAppReportTime()
        PELogUtils.d("player_statistic", "getAppReportTime app l $l")
        return if (l != null && l > 0) l else 300
    }

    override fun onConfigUpdate() {

    }

    override fun getIQYCommentWrite(): String? = "1"
    override fun getAutoRenewProtocol(): PEIQYConfigEntity.AutoRenewProtocol? = null

    override fun getMemberProtocol(): PEIQYConfigEntity.MemberProtocol? = null

    override fun getMemberPrivacy(): PEIQYConfigEntity.MemberPrivacy? = null


    /**
     * 全局聊天室id
     */
    fun getOverAllRoomId():String {
        return cachedAppConfig?.getOverAllRoomId() ?: ""
    }

    fun getTeamDetailUrl():String? {
        return cachedAppConfig?.getPlayerTeamUrl(true)
    }

    fun getPlayerDetailUrl():String? {
        return cachedAppConfig?.getPlayerTeamUrl(false)
    }


}
