/*
 * Callback forwarding each invocation to the activity's mViewModel.reqLikeArticle.
 */
package com.ixsatro.businessui.lib.pages.news.view

class ReqLikeArticleAction(private val activity: PENewsInfoActivity): () -> Unit {
    override fun invoke() {
        activity.mViewModel.reqLikeArticle()
    }
}
