/*
 * Handles a reply publish result: success shows the publish status, adds the comment to the view,
 * then clears and dismisses the reply popup.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.model.PEOnCommentSendCallback
import com.ixsatro.ui.util.PEToastUtil

/*评论回复输入组件评论发送回调*/
class ReplyInputSendCallback(private val commentView: PECommentView,
                             private val replyPopup: PESendMsgPopupWindow) : PEOnCommentSendCallback {
    override fun sendCommentSuccess(commentBean: Comment?) {
        commentView.showPublishStatusDialog()
        commentView.handlePublishNewComment(commentBean)
        replyPopup.clearContent()
        replyPopup.dismiss()
    }

    override fun sendCommentFailure(errCode: String?, errMsg: String?) {
        // A null errMsg shows a fixed retry message; on failure this callback leaves the popup and
        // its text untouched.
        PEToastUtil.showShortToast(commentView.context, errMsg ?: "评论发送失败，请稍后重试")
    }
}
