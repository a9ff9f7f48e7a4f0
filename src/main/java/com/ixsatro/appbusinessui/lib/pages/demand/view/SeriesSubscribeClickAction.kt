package com.ixsatro.appbusinessui.lib.pages.demand.view

/**
 * @Description:文章详情页 系列 订阅 点击
 */
object SeriesSubscribeClickAction : () -> Unit {
    /**
     * Intentionally empty; tapping subscribe has no effect here.
     */
    override fun invoke() {

    }
}
