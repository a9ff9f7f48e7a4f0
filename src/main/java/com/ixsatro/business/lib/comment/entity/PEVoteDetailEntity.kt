/*
 * Response carrying vote details, nested as an optional payload.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * 投票信息实体
 */
class PEVoteDetailEntity : IPEBaseEntity() {
    /**
     * Starts null; reach the vote info through resData?.data.
     */
    var resData: RetData? = null

    data class RetData(
        var data: PEVoteInfoEntry? = null
    ): IPEEntity
}
