/*
 * Holds one view report in which only block is required; it repeats PageReportEvent's page fields
 * but has no event type.
 */
package com.ixsatro.base.lib.report.reporter.model

data class ViewReportEvent(
    val block: String,
    val rseat: String = "",
    val cont: String = "",
    val position: String = "",
    val ext: Map<String, String> = emptyMap(),
    val pageId: String = "",
    val pageSuffix: String = "",
    val s2: String = "",
    val s3: String = "",
    val sess: String = "",
    val seid: String = ""
)
