package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

/**
 * 评论列表
 */
data class PECommentListEntity(
    var retData: PECommentEntity?
): IPEBaseEntity()
