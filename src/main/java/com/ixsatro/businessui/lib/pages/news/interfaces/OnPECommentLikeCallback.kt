/*
 * Reports the outcome of a comment like or dislike request: result data, or an error code and
 * message.
 */
package com.ixsatro.businessui.lib.pages.news.interfaces

import com.ixsatro.business.lib.comment.entity.PECommentLikeDissEntity

interface OnPECommentLikeCallback {

  // 成功
  fun onSuccess(retData: PECommentLikeDissEntity.RetData?)

  // 失败
  fun onFailure(errCode: String?, errMsg: String?)

}
