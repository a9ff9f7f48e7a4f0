/*
 * Integer codes for how playback started in player reports: 0 means a user click, 1 through 5 mean
 * automatic modes, and 99 means any other automatic start.
 */
package com.ixsatro.business.lib.report

object PlayerReportConstant {
    const val PLAPER_START_TYPE_USER= 0    // 用户手动点击
    const val PLAPER_START_TYPE_AUTO= 1    // 播放器自动播放
    const val PLAPER_START_TYPE_LIST_AUTO= 2    // 播放器自动播放-列表
    const val PLAPER_START_TYPE_FOCUS_AUTO= 3    // 播放器自动播放-焦点
    const val PLAPER_START_TYPE_IMMERSION_AUTO= 4    // 播放器自动播放-沉浸
    const val PLAPER_START_TYPE_FLOW_AUTO= 5    //  播放器自动播放-流
    const val PLAPER_START_TYPE_OTHER_AUTO= 99    //  其他自动播放


}
