/*
 * Turns a send tap in the new-comment popup into a top-level publish request, with a null reply
 * id, unlike the reply path; SendDialogSendCallback handles the result.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow

/*发表评论输入回调*/
class SendDialogClickSendCallBack(private val commentView: PECommentView,
                                  private val extra: String?,
                                  private val extraStr: String?,
                                  private val popupWindow: PESendMsgPopupWindow) : PESendMsgPopupWindow.ClickSendCallBack {
    override fun clickSend(content: String) {
        // Request id, type and business type come from the view model at the moment of the tap.
        commentView.mViewModel.publishComment(commentView.mViewModel.getCommentReqId(),
                null,
                content,
                commentView.mViewModel.getType(),
                commentView.mViewModel.getBusinessType(),
                null,
                true,
                extra,
                extraStr,
                SendDialogSendCallback(commentView, popupWindow))
    }

    override fun overMaxTextLength() {}
}
