/*
 * Opens the host activity's comment panel; does nothing when that activity reference is null.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

/**
 * @Description:文章详情页 评论事件
 */
class InteractiveCommentAction(private val fragment: PeDemandVideoInfoFragment) : () -> Unit {

    override fun invoke() {
        fragment.pEDemandActivity?.showCommentFragment()
    }
}
