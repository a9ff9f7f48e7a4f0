package com.ixsatro.businessui.lib.components.player.floating.report

/**
 * 描述：埋点
 */
object PEReportConfig {
    /**
     * 直播
     */
    @JvmField
    var PAGE_CODE_LIVING_VIDEO = "101"

    /**
     * 点播
     */
    @JvmField
    var PAGE_CODE_DEMAND_VIDEO = "102"
}
