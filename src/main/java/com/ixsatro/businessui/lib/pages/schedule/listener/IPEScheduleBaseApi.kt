/*
 * Read-only schedule state: menu page address, two status flags and menu reload time.
 */
package com.ixsatro.businessui.lib.pages.schedule.listener

interface IPEScheduleBaseApi {

    /* 当前赛程的菜单页面地址 */
    val scheduleMenuUrl: String

    /* AI推荐赛程 */
    val isAIRec: Boolean

    /* 是否为 待审核 */
    val isAuditing: Boolean

    /*赛程-菜单刷新时间*/
    val scheduleMenuReloadTime:Long
}
