/*
 * Turns a send tap in the reply popup into a publish request that replies to replyId with the
 * extra strings; ReplyInputSendCallback then handles the result against the same popup.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow

/*评论回复输入组件输入回调*/
class ReplyInputClickSendCallBack(private val commentView: PECommentView,
                                  private val replyId: String?,
                                  private val extra: String?,
                                  private val extraStr: String?,
                                  private val replyPopup: PESendMsgPopupWindow) : PESendMsgPopupWindow.ClickSendCallBack {
    override fun clickSend(content: String) {
        // Request id, type and business type are read from the view model when the tap happens,
        // not when this callback is built.
        commentView.mViewModel.publishComment(commentView.mViewModel.getCommentReqId(),
                replyId,
                content,
                commentView.mViewModel.getType(),
                commentView.mViewModel.getBusinessType(),
                null,
                true,
                extra,
                extraStr,
                ReplyInputSendCallback(commentView, replyPopup))
    }

    override fun overMaxTextLength() {}
}
