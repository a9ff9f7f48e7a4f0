/*
 * Fixed names shared by the deduct event bus and the gold mall screen: one event tag, three action
 * strings carried as the event object, and three extra keys.
 */
package com.ixsatro.businessui.lib.pages.webview.control

/**
 * 小金币抵扣 EventBus 约定
 */
object PELSDeductConfig {
    const val EVENT_LS_DEDUCT = "event_ls_deduct"

    /** 支付完成，继续抵扣 */
    const val ACTION_GOLD_PURCHASED = "GOLD_PURCHASED"

    /** 金币商城 Activity 退出 */
    const val ACTION_MALL_EXITED = "MALL_EXITED"

    /** 直接关闭金币商城 */
    const val ACTION_CLOSE_MALL = "CLOSE_MALL"

    const val EXTRA_FROM_LS_DEDUCT = "fromLsDeduct"
    const val EXTRA_LS_DEDUCT_SESSION_ID = "lsDeductSessionId"
    const val EXTRA_LS_DEDUCT_COUNT = "lsDeductCount"
}
