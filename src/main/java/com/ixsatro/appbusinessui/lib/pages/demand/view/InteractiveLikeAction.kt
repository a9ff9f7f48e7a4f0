/*
 * Requests a like toggle and reports "like" or "unlike", decided from the state read beforehand,
 * where null counts as not yet liked.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

/**
 * @Description:文章详情页 点赞事件
 */
class InteractiveLikeAction(private val fragment: PeDemandVideoInfoFragment) : () -> Unit {

    override fun invoke() {
        val like = fragment.mViewModel.likeArticleState.value != true
        fragment.mViewModel.reqLikeArticle()
        fragment.reportClick(
            "REACT",
            fragment.getCurQipuId(),
            if (like) "like" else "unlike"
        )
    }
}
