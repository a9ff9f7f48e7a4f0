/*
 * Handles the result of a quick comment send: success shows the publish status, passes the comment
 * to the view and closes the dialog without animation.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.model.PEOnCommentSendCallback
import com.ixsatro.ui.util.PEToastUtil

/*快捷评论发送回调*/
class FastSendCommentCallback(private val commentView: PECommentView) : PEOnCommentSendCallback {
    override fun sendCommentSuccess(commentBean: Comment?) {
        commentView.showPublishStatusDialog()
        commentView.handlePublishNewComment(commentBean)
        commentView.closeDialogNoAnim()
    }

    override fun sendCommentFailure(errCode: String?, errMsg: String?) {
        // A null errMsg falls back to a fixed retry message.
        PEToastUtil.showShortToast(commentView.context, errMsg ?: "评论发送失败，请稍后重试")
    }
}
