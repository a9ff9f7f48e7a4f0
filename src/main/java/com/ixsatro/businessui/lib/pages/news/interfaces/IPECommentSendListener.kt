package com.ixsatro.businessui.lib.pages.news.interfaces

import com.ixsatro.business.lib.comment.entity.Comment

/**
 * Opens the reply editor for a comment; position and reply_id may be null.
 */
interface IPECommentSendListener {
  /**
   * item跳转到评论发送
   * @param reply_id 被回复评论的id
   * @param position 第几条item
   * @param uname 被回复的用户名
   * @param fromPage 页面类型
   * @param replyBean 被回复的评论
   * @param ext 扩展信息
   * @param formLoginSuccess 是否为登录成功后发起
   *
   */
  fun startSendReplyDialogActivity(
    reply_id: String?,
    position: Int?,
    uname: String?,
    fromPage: String?,
    replyBean: Comment?,
    ext: String?,
    formLoginSuccess: Boolean?
  ): Boolean

}
