/*
 * Holds the data for one page report; every optional field defaults to empty and the type defaults
 * to PAGE_SHOW.
 */
package com.ixsatro.base.lib.report.reporter.model

data class PageReportEvent(
    val pageId: String,
    val pageSuffix: String = "",
    val s2: String = "",
    val s3: String = "",
    val sess: String = "",
    val seid: String = "",
    val ext: Map<String, String> = emptyMap(),
    val eventType: ReportEventType = ReportEventType.PAGE_SHOW
) {
    fun getFullPage(): String {
        // For example, pageId "home" with suffix "_a" gives "home_a", and an empty suffix returns
        // pageId alone.
        return if (pageSuffix.isNotEmpty()) "$pageId$pageSuffix" else pageId
    }
}
