/*
 * Callback forwarding each invocation to the activity's showSendComentDialog method.
 */
package com.ixsatro.businessui.lib.pages.news.view

class ShowSendComentDialogAction(private val activity: PENewsInfoActivity): () -> Unit {
    override fun invoke() {
        activity.showSendComentDialog()
    }

}
