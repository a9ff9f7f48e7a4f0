package com.ixsatro.businessui.lib.pages.news.interfaces

/**
 * 评论点赞、点踩及刷新的对外暴露接口
 */
interface IPECommentListener {

  /**
   * 点赞赛事评论
   * @param content_id 赛事评论id
   */
  fun getCommentLike(
    content_id: String?,
    onCommentLikeCallback: OnPECommentLikeCallback
  )


  /**
   * 赛事评论点踩
   * @param content_id 赛事评论id
   */
  fun getCommentDiss(
    content_id: String?,
    onCommentLikeCallback: OnPECommentLikeCallback
  )


  /**
   * 赛事评论取消点赞
   * @param content_id 赛事评论id
   */
  fun getCommentRemoveLike(
    content_id: String?,
    commentLikeCallback: OnPECommentLikeCallback
  )


  /**
   * 赛事评论取消点踩
   * @param content_id 赛事评论id
   */
  fun  getCommentRemoveDiss(
    content_id: String?,
    commentLikeCallback: OnPECommentLikeCallback
  )

  /**
   * 刷新单个条目
   */
  fun notifyCommentItem(position: Int, payload: Any?)
}
