/*
 * Defines the reporting contract, where batch reporting by default calls report once per event, in
 * list order.
 */
package com.ixsatro.base.lib.report.reporter.strategy

import com.ixsatro.base.lib.report.reporter.model.ReportEvent

/**
 * 上报策略统一接口。
 * 接受 [ReportEvent]，具体转换在实现类中完成。
 */
interface IReportStrategy {
    fun report(event: ReportEvent)
    fun reportList(events: List<ReportEvent>) {
        events.forEach { report(it) }
    }
}
