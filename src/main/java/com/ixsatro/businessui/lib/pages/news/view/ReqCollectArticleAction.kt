/*
 * Callback forwarding each invocation to the activity's mViewModel.reqCollectArticle.
 */
package com.ixsatro.businessui.lib.pages.news.view

class ReqCollectArticleAction(private val activity: PENewsInfoActivity): () -> Unit {
    override fun invoke() {
        activity.mViewModel.reqCollectArticle()
    }

}
