package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

/**
 * 发评论回复的实体
 */
data class PESendOrReplyEntity(
    val retData: Comment?
) : IPEBaseEntity()
