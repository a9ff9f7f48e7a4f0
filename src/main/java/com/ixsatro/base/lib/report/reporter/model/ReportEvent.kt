/*
 * Wraps page or view data in one closed type, so a `when` can cover Page and View without an else
 * branch.
 */
package com.ixsatro.base.lib.report.reporter.model

sealed class ReportEvent {
    abstract val eventType: ReportEventType

    data class Page(
        override val eventType: ReportEventType,
        val data: PageReportEvent
    ) : ReportEvent()

    data class View(
        override val eventType: ReportEventType,
        val data: ViewReportEvent
    ) : ReportEvent()
}
