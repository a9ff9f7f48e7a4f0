package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * @FileName -> ReplySource
 * @Description -> 二级评论原型
 */
data class ReplySource(
    val id: String?,
    val content: String?,
    val addTime: Long?,
    val userInfo: UserInfo?,
    val replyId: String?,
    val likes: Int?,
    val replyCount: Int?,
    val agree: Boolean?,
    val diss: Boolean?,
    val status: Int?,
    val rootCommentId: Long?
) : IPEEntity
