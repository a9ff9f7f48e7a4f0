package com.ixsatro.businessui.lib.components.player.floating

/**
 * 描述：详情页浮窗view层回调
 */
interface IPEFloatPlayerViewCallback {

    /**
     * 埋点上报
     */
    fun reportClick(
        bizName: Any?, rseat: Any?,
        act: Any?, qpId: String
    )

    /**
     * view展示
     */
    fun reportCardShow(bizName: Any?, qpId: String)

    /**
     * 获取玩法id
     */
    fun getQpId(): String
}
