/*
 * Requests a favorite toggle and reports "fav" or "unfav", decided from the state read beforehand,
 * where null counts as not yet favorited.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

/**
 * @Description:文章详情页 收藏按钮事件
 */
class InteractiveCollectAction(private val fragment: PeDemandVideoInfoFragment) : () -> Unit {

    override fun invoke() {
        val collect = fragment.mViewModel.collectArticleState.value != true
        fragment.mViewModel.reqCollectArticle()
        fragment.reportClick(
            "REACT",
            fragment.getCurQipuId(),
            if (collect) "fav" else "unfav"
        )
    }
}
