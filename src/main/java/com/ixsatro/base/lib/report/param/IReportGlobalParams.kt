/*
 * Declares the global reporting values that a provider supplies for each event sent.
 */
package com.ixsatro.base.lib.report.param

interface IReportGlobalParams {
    val uid: String
    val uuid: String
    val channelName: String
    val sess: String
    val sscr: Int
    val network: String
    val operator: String
    val userVipStatus: String
    val p1: String
    val ver: String
}
