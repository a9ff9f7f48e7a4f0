package com.ixsatro.business.lib.comment.model

import com.ixsatro.business.lib.comment.entity.Comment

/**
 * 发表评论回调接口
 */
interface PEOnCommentSendCallback {
    /**
     * 发表评论失败
     *
     * @param errCode 失败错误码
     * @param errMsg  错误描述
     */
    fun sendCommentFailure(errCode: String?, errMsg: String?)

    /**
     * 发表评论成功
     */
    fun sendCommentSuccess(commentBean: Comment?)
}
