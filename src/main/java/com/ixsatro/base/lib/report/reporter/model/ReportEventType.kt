/*
 * Lists the report kinds, each paired with a fixed string code in actValue, and every code listed
 * here is distinct.
 */
package com.ixsatro.base.lib.report.reporter.model

enum class ReportEventType(val actValue: String) {
    PAGE_SHOW("2000"),
    PAGE_EXIT("1010"),
    VIEW_SHOW("2011"),
    VIEW_CLICK("3030"),
    RESERVE_CLICK("2020"),
    PAYMENT("5000"),
    LIVE_STREAM("1001"),
    LIVE_HEARTBEAT("1002"),
    VOD_STREAM("1003"),
    VOD_HEARTBEAT("1004"),
    APP_START("1000"),
    APP_BACKGROUND("1011"),
    AD_TOKEN("66666"),
    PUSH_TOKEN("9011"),
    UMENG_ID("9012")
}
