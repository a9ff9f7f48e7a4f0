package com.ixsatro.business.lib.globalConfig.entity.iqyConfig

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * Response of the iQIYI config request; retData is null when the body carries no payload.
 */
class PEIQYConfigEntity(var retData: RetData? = null) : IPEBaseEntity() {

    /**
     * appReportTime is the play report interval in seconds; 0 means the server sent none.
     */
    data class RetData(
        var appReportTime: Int = 0,
        var iqiyiCommentWrite: String? = null,
        var iqiyiVideoBarrageWrite: String? = null,
        var member_protocol: MemberProtocol? = null,
        var auto_renew_protocol: AutoRenewProtocol? = null,
        var member_privacy: MemberPrivacy? = null,
        var playerTeamUrlConfig: PlayerTeamUrlConfig? = null
    ) : IPEEntity

    /**
     * H5 page templates of a team and a player; the caller fills in teamId / playerId.
     */
    data class PlayerTeamUrlConfig(var iqiyi_teamUrl: String? = null, var iqiyi_playerUrl: String? = null) : IPEEntity

    /**
     * 会员协议：标题与 h5 地址
     */
    data class MemberProtocol(var title: String? = null, var h5: String? = null) : IPEEntity

    /**
     * 会员自动续费协议
     */
    data class AutoRenewProtocol(var title: String? = null, var h5: String? = null) : IPEEntity

    /**
     * 会员隐私协议
     */
    data class MemberPrivacy(var title: String? = null, var h5: String? = null) : IPEEntity
}
