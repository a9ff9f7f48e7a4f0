/*
 * Handles a new-comment publish result the same way as the reply path: success shows the status,
 * adds the comment, then clears and dismisses the popup.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.model.PEOnCommentSendCallback
import com.ixsatro.ui.util.PEToastUtil

/*发表评论评论发送回调*/
class SendDialogSendCallback(private val commentView: PECommentView,
                             private val popupWindow: PESendMsgPopupWindow) : PEOnCommentSendCallback {
    override fun sendCommentSuccess(commentBean: Comment?) {
        commentView.showPublishStatusDialog()
        commentView.handlePublishNewComment(commentBean)
        popupWindow.clearContent()
        popupWindow.dismiss()
    }

    override fun sendCommentFailure(errCode: String?, errMsg: String?) {
        // On failure the popup stays open with its content; a null errMsg shows a fixed retry
        // message.
        PEToastUtil.showShortToast(commentView.context, errMsg ?: "评论发送失败，请稍后重试")
    }
}
