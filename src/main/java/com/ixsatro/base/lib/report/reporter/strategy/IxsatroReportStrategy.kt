/*
 * Turns each ReportEvent into a flat string map and passes it to the injected IPEReportPostNew,
 * either one event at a time or as one batch. Both report and reportList pick a builder by event
 * subtype: Page events use the page builder and View events use the view builder. Each builder
 * starts with act and a location field, adds optional fields only when they are non-empty, and
 * merges ext last. Exceptions from building or posting are logged and swallowed, so they do not
 * reach the caller.
 */
package com.ixsatro.base.lib.report.reporter.strategy

import com.ixsatro.base.lib.report.model.IPEReportPostNew
import com.ixsatro.base.lib.report.reporter.model.PageReportEvent
import com.ixsatro.base.lib.report.reporter.model.ReportEvent
import com.ixsatro.base.lib.report.reporter.model.ReportEventType
import com.ixsatro.base.lib.report.reporter.model.ViewReportEvent
import com.ixsatro.base.lib.utils.PELogUtils

/**
 * Ixsatro 内部统计上报实现。
 * 直接调用 IPEReportPostNew 接口，在策略内部完成 eventType -> Map 的转换。
 */
class IxsatroReportStrategy(
    private val postModel: IPEReportPostNew
) : IReportStrategy {
    
    private val TAG = "IxsatroReportStrategy"

    override fun report(event: ReportEvent) {
        try {
            val data = when (event) {
                is ReportEvent.Page -> buildPageReportData(event.eventType, event.data)
                is ReportEvent.View -> buildViewReportData(event.eventType, event.data)
            }
            PELogUtils.d(TAG, "Ssports上报: eventType=${event.eventType}, data=$data")
            postModel.reportEvent(data)
        } catch (e: Exception) {
            PELogUtils.e(TAG, "Ssports上报失败: ${e.message}")
        }
    }

    override fun reportList(events: List<ReportEvent>) {
        if (events.isEmpty()) return
        
        try {
            // A single event that fails to build is logged and mapped to null, so it is dropped
            // while the rest of the batch is still posted; the outer catch covers the post itself.
            val dataList = events.mapNotNull { event ->
                try {
                    when (event) {
                        is ReportEvent.Page -> buildPageReportData(event.eventType, event.data)
                        is ReportEvent.View -> buildViewReportData(event.eventType, event.data)
                    }
                } catch (e: Exception) {
                    PELogUtils.e(TAG, "构建上报数据失败: ${e.message}")
                    null
                }
            }
            
            // If every event failed to build, nothing is posted, which matches the early return
            // for an empty input list.
            if (dataList.isNotEmpty()) {
                PELogUtils.d(TAG, "Ssports批量上报: 数量=${dataList.size}")
                postModel.reportEventList(dataList)
            }
        } catch (e: Exception) {
            PELogUtils.e(TAG, "Ssports批量上报失败: ${e.message}")
        }
    }

    /**
     * 构建 Page 上报数据。
     * 字段格式：act, page, sess, seid, s2, s3 等
     */
    private fun buildPageReportData(eventType: ReportEventType, event: PageReportEvent): Map<String, String> {
        // linkedMapOf keeps insertion order, so act comes first, then page, then the optional
        // fields in this order.
        val data = linkedMapOf<String, String>()
        data["act"] = eventType.actValue
        data["page"] = event.getFullPage()
        if (event.sess.isNotEmpty()) data["sess"] = event.sess
        if (event.seid.isNotEmpty()) data["seid"] = event.seid
        if (event.s2.isNotEmpty()) data["s2"] = event.s2
        if (event.s3.isNotEmpty()) data["s3"] = event.s3
        // ext is merged last, so an ext key such as act or page overwrites the value built above.
        data.putAll(event.ext)
        return data
    }

    /**
     * 构建 View 上报数据。
     * 字段格式：act, block, rseat, page, cont 等
     */
    private fun buildViewReportData(eventType: ReportEventType, event: ViewReportEvent): Map<String, String> {
        val data = linkedMapOf<String, String>()
        data["act"] = eventType.actValue
        data["block"] = event.block
        if (event.rseat.isNotEmpty()) data["rseat"] = event.rseat
        if (event.cont.isNotEmpty()) data["cont"] = event.cont
        if (event.position.isNotEmpty()) data["position"] = event.position
        // page is written only when pageId is set, and pageSuffix is appended directly: pageId
        // "home" with suffix "_2" gives "home_2". A suffix without a pageId is dropped.
        if (event.pageId.isNotEmpty()) {
            data["page"] = if (event.pageSuffix.isNotEmpty()) {
                "${event.pageId}${event.pageSuffix}"
            } else {
                event.pageId
            }
        }
        if (event.sess.isNotEmpty()) data["sess"] = event.sess
        if (event.seid.isNotEmpty()) data["seid"] = event.seid
        if (event.s2.isNotEmpty()) data["s2"] = event.s2
        if (event.s3.isNotEmpty()) data["s3"] = event.s3
        // As in the page builder, ext wins on any key clash.
        data.putAll(event.ext)
        return data
    }
}
