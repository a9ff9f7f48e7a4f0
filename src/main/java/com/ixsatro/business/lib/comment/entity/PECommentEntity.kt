package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * 评论
 */
data class PECommentEntity(
    val comments: List<Comment>?,
    val hotTotalCount: Int?,
    val disablePublishPicture: Boolean?,
    val count: Int?,
    val commentReplyCount: Int?,
    val cloudControl: CloudControl?,
    val userCheckIcon: String?,
    val totalCount: Int?,
    val hot: List<Comment>?,
    val remaining: Int?,
    val hotRemaining: Int?
): IPEEntity
