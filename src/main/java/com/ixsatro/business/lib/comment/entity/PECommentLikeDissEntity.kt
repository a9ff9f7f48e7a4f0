/*
 * Response to a like or dislike request; its optional payload carries a message and a repeat flag.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * 点赞和踩的实体
 */
data class PECommentLikeDissEntity(
    val retData: RetData?
) : IPEBaseEntity(){

    data class RetData(
        var msg: String?,
        //1 重复点击
        var isRepeat: String?
    ): IPEEntity
}
