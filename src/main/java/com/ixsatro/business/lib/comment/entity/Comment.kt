/*
 * Holds one comment record as a Kotlin data class whose nullable properties can nest further
 * Comment instances through replySource and replies, forming a reply tree.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * Because this is a data class, equals and hashCode cover every constructor property, including
 * var ones such as likes, agree and replies, so mutating one changes the hash. Only floor,
 * isExpansion and isCanLoadMore have defaults (0, false, true); every other argument must be
 * passed, even as null.
 */
data class Comment(
    val content: String?,
    val addTime: Long?,
    val floor: Int = 0,
    val id: String?,
    var ext: String?,
    val isGood: Boolean?,
    val isPublisherRecom: Boolean?,
    var replySource: Comment?,
    var likes: Int?,
    var agree: Boolean?,
    var diss: Boolean?,
    val mainContentId: String?,
    val rootCommentId: String?,
    val replyId: String?,
    val status: Int?,
    val userShutUp: Boolean?,
    var replyCount: Int?,
    val shareUrl: String?,
    val topicId: String?,
    val topicWord: String?,
    val topicType: Int?,
    val topicPKStandpoint: Int?,
    val isContentUser: Boolean?,//是否稿件作者
    val ext4Copy: Long?,//控制回复内容是否可以复制
    val agreeCommentAllowed: Boolean?,//控制是否显示赞的按钮
    val networkType: Int?,
    val userInfo: UserInfo?,//用户信息
    val commonUser: CommonUser?,//粉丝等级特殊标识
    val userIdentity: UserIdentity?,//特殊标识
    val iqiyiUser: IqiyiUser?,//特殊标识
    val audioInfo: AudioInfo?,//音频信息
    val picture: Picture?,//图片信息
    val level: Int?,//粉丝等级
    var replies: List<Comment>?,
    val commentAssociateType: Int?,
    val commentAssociateId: Int?,
    val sid: String?,
    var isNeedLikeAnim: Boolean?,
    var isLatestComment: Boolean?,
    val location: String?,
    var isAddToList: Boolean?,
    var isExpansion: Boolean = false,
    var replyClickCount: Int?,//评论点击次数
    var isCanLoadMore: Boolean? = true  //是否可以加载更多
) : IPEEntity
