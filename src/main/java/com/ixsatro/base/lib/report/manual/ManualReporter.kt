/*
 * Builds view click, view exposure and page analytics events on demand and passes them to
 * UnifiedReport. For view events, the view config is looked up by viewId through
 * ReportConfigManager, and caller values are layered over the config defaults. Page fields are
 * then copied from the PageContext, and the result is wrapped in a ReportEvent before sending.
 * Page events instead resolve their fields from explicit arguments, then the context, and generate
 * sess and seid when the context lacks them. Each public method runs inside a try that only logs
 * errors, so a failed report never reaches the caller.
 */
package com.ixsatro.base.lib.report.manual

import android.text.TextUtils
import android.view.View
import com.ixsatro.base.lib.report.config.ReportConfigManager
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.report.control.PEReportParamsManager
import com.ixsatro.base.lib.report.reporter.UnifiedReport
import com.ixsatro.base.lib.report.reporter.model.PageReportEvent
import com.ixsatro.base.lib.report.reporter.model.ReportEvent
import com.ixsatro.base.lib.report.reporter.model.ReportEventType
import com.ixsatro.base.lib.report.reporter.model.ViewReportEvent
import com.ixsatro.base.lib.utils.PELogUtils
import java.security.MessageDigest

/**
 * 手动上报工具类
 * 提供手动上报View点击、View曝光、页面事件的API
 */
object ManualReporter {
    
    private const val TAG = "ManualReporter"
    
    /**
     * 手动上报View点击事件（通过viewId）
     * 
     * @param viewId View的配置ID
     * @param rseat 物件ID（可选，优先使用传入值）
     * @param cont 内容ID（可选，优先使用传入值）
     * @param position 坑位（可选）
     * @param ext 扩展字段（可选）
     * @param view View对象（可选）
     * @param pageContext 页面上下文（可选，用于自动注入页面参数）
     */
    fun reportViewClick(
        viewId: String,
        rseat: String = "",
        cont: String = "",
        position: String = "",
        ext: Map<String, String> = emptyMap(),
        view: View? = null,
        pageContext: PageContext? = null
    ) {
        // Any exception from the config lookup, event construction or UnifiedReport is caught
        // below and logged, so the UI caller is never interrupted.
        try {
            val finalPageContext = pageContext
            // The page fields pageId, pageSuffix, s2, s3, sess and seid are read only from the
            // context here, so a null context drops the event instead of sending it with blank
            // page data.
            if (finalPageContext == null) {
                PELogUtils.w(TAG, "页面上下文不存在，跳过上报: viewId=$viewId")
                return
            }
            
            // 获取View配置
            val viewConfig = ReportConfigManager.getViewConfig(viewId)
            // A missing config and an empty block are treated alike: the event is dropped with a
            // warning.
            if (viewConfig == null || TextUtils.isEmpty(viewConfig.block)) {
                PELogUtils.w(TAG, "view block 不存在，跳过上报:: viewId=$viewId")
                return
            }
            
            // 参数优先级：传入参数 > 配置默认值
            val finalRseat = rseat.ifEmpty { viewConfig.defaultRseat ?: "" }
            // ifEmpty falls back only on an empty string, so any non-empty caller value wins; with
            // cont "" and a null defaultCont the result is "".
            val finalCont = cont.ifEmpty { viewConfig.defaultCont ?: "" }
            // Kotlin map `+` lets right-hand keys win, so a key present in both maps takes the
            // caller's value, not the config default. Example: ext {a=1}, defaultExt {a=2} gives
            // {a=1}. This matches the rseat/cont priority above it.
            val finalExt = (viewConfig.defaultExt ?: emptyMap()) + ext
            
            PELogUtils.d(TAG, "手动上报View点击: viewId=$viewId, cont=$finalCont, rseat=$finalRseat, position=$position")
            // Click events are tagged VIEW_CLICK and carry the block from the config, never from
            // the caller.
            val event = ReportEvent.View(
                ReportEventType.VIEW_CLICK,
                ViewReportEvent(
                    block =  viewConfig.block,
                    rseat = finalRseat,
                    cont = finalCont,
                    position = position,
                    ext = finalExt,
                    pageId = finalPageContext.pageId,
                    pageSuffix = finalPageContext.pageSuffix,
                    s2 = finalPageContext.s2,
                    s3 = finalPageContext.s3,
                    sess = finalPageContext.sess,
                    seid = finalPageContext.seid
                )
            )
            // The event is handed off as a single report; what happens after that is up to
            // UnifiedReport.
            UnifiedReport.report(event)
        } catch (e: Exception) {
            PELogUtils.e(TAG, "手动上报View点击失败: ${e.message}")
        }
    }
    
    /**
     * 手动上报View曝光事件（通过viewId）
     * 
     * @param viewId View的配置ID
     * @param rseat 物件ID（可选，优先使用传入值）
     * @param cont 内容ID（可选，优先使用传入值）
     * @param position 坑位（可选）
     * @param ext 扩展字段（可选）
     * @param view View对象（可选）
     * @param finalPageContext 页面上下文（用于自动注入页面参数）
     */
    fun reportViewExposure(
        viewId: String,
        rseat: String = "",
        cont: String = "",
        position: String = "",
        ext: Map<String, String> = emptyMap(),
        view: View? = null,
        finalPageContext: PageContext?
    ) {
        // This follows the same steps as the click method but emits VIEW_SHOW; here the context
        // parameter has no default, so every caller must pass it, even as null.
        try {


            // As with clicks, a null context skips the exposure entirely, since all page fields
            // come from it.
            if (finalPageContext == null) {
                PELogUtils.w(TAG, "页面上下文不存在，跳过上报: viewId=$viewId")
                return
            }
            
            // 获取View配置
            val viewConfig = ReportConfigManager.getViewConfig(viewId)
            // The exposure is dropped if the config is missing or has an empty block.
            if (viewConfig == null || TextUtils.isEmpty(viewConfig.block)) {
                PELogUtils.w(TAG, "view block 不存在，跳过上报: viewId=$viewId")
                return
            }
            
            // 参数优先级：传入参数 > 配置默认值
            val finalRseat = rseat.ifEmpty { viewConfig.defaultRseat ?: "" }
            // The empty-string fallback works as in the click path: an empty cont takes
            // defaultCont, or "" when that is null.
            val finalCont = cont.ifEmpty { viewConfig.defaultCont ?: "" }
            // Map `+` keeps the right-hand value on key clashes, so caller ext entries replace
            // config defaults with the same key, as with rseat and cont where the caller's value wins.
            val finalExt = (viewConfig.defaultExt ?: emptyMap()) + ext
            
            PELogUtils.d(TAG, "手动上报View曝光: viewId=$viewId, cont=$finalCont, rseat=$finalRseat, position=$position")

            // VIEW_SHOW marks this as an exposure, not a click.
            val event = ReportEvent.View(
                ReportEventType.VIEW_SHOW,
                ViewReportEvent(
                    block =  viewConfig.block,
                    rseat = finalRseat,
                    cont = finalCont,
                    position = position,
                    ext = finalExt,
                    pageId = finalPageContext.pageId,
                    pageSuffix = finalPageContext.pageSuffix,
                    s2 = finalPageContext.s2,
                    s3 = finalPageContext.s3,
                    sess = finalPageContext.sess,
                    seid = finalPageContext.seid
                )
            )
            UnifiedReport.report(event)
        } catch (e: Exception) {
            PELogUtils.e(TAG, "手动上报View曝光失败: ${e.message}")
        }
    }
    
    /**
     * 手动上报页面事件
     * 
     * @param pageId 页面ID（可选，默认从pageContext获取）
     * @param s2 s2（可选，默认从pageContext获取）
     * @param s3 s3（可选，默认从pageContext获取）
     * @param ext 扩展字段（可选）
     * @param pageContext 页面上下文（可选，用于获取页面参数）
     * @param eventType 事件类型（默认PAGE_SHOW）
     */
    fun reportPage(
        pageId: String? = null,
        s2: String? = null,
        s3: String? = null,
        ext: Map<String, String> = emptyMap(),
        pageContext: PageContext?,
        eventType: ReportEventType = ReportEventType.PAGE_SHOW
    ) {
        // Unlike the view methods, a null pageContext is allowed here; every field then has its
        // own fallback.
        try {
            val finalPageContext = pageContext
            // 优先从传入的pageContext获取 sess 和 seid，如果不存在则自动生成
            val finalSess = finalPageContext?.sess ?: generateSess()
            // sess and seid fall back independently, so a context with sess null but seid set
            // keeps its seid and gets a fresh sess. With no context, both are newly generated on
            // every call, so two such calls report different sessions.
            val finalSeid = finalPageContext?.seid ?: PEReportParamsManager.generateSeid()
            // 优先使用传入的参数，其次从pageContext获取
            val finalPageId = pageId ?: finalPageContext?.pageId
            // The explicit pageId wins over the context's. Only null triggers the skip, so an
            // empty-string pageId still produces an event.
            if (finalPageId == null) {
                PELogUtils.w(TAG, "无法获取pageId，跳过上报")
                return
            }
            
            // The fallback order is explicit argument, then context, then "". An explicit "" is
            // not null and therefore overrides a non-empty context value.
            val finalS2 = s2 ?: finalPageContext?.s2 ?: ""
            val finalS3 = s3 ?: finalPageContext?.s3 ?: ""
            // The order is the reverse of the view methods: the context's extMap is on the right,
            // so it beats the caller on shared keys. For example, ext {a=1} with extMap {a=2}
            // gives {a=2}.
            val finalExt = ext + (finalPageContext?.extMap ?: emptyMap())
            
            PELogUtils.d(TAG, "手动上报页面事件: pageId=$finalPageId, eventType=$eventType, s2=$finalS2, s3=$finalS3")

            // eventType is set both on the wrapper and inside PageReportEvent, so both carry the
            // same type.
            val event = ReportEvent.Page(
                eventType,
                PageReportEvent(
                    pageId = finalPageId,
                    pageSuffix = finalPageContext?.pageSuffix ?: "",
                    s2 = finalS2,
                    s3 = finalS3,
                    sess = finalSess,
                    seid = finalSeid,
                    ext = finalExt,
                    eventType = eventType
                )
            )

            UnifiedReport.report(event)
        } catch (e: Exception) {
            PELogUtils.e(TAG, "手动上报页面事件失败: ${e.message}")
        }
    }
    
    /**
     * 批量手动上报View曝光事件（列表场景）
     * 
     * @param events View曝光事件列表，每个事件包含 viewId、rseat、cont、position、ext
     * @param view View对象（可选）
     * @param pageContext 页面上下文（可选）
     */
    fun reportViewExposureList(
        events: List<ViewExposureItem>,
        view: View? = null,
        pageContext: PageContext? = null
    ) {
        // An empty list returns at once, without logging and without reading the context.
        if (events.isEmpty()) {
            return
        }
        
        try {
            val finalPageContext = pageContext
            if (finalPageContext == null) {
                PELogUtils.w(TAG, "页面上下文不存在，跳过批量曝光上报")
                return
            }
            
            // The inner try makes each item fail on its own. For example, with three items where
            // one throws or has no config, two events are still reported.
            val reportEvents = events.mapNotNull { item ->
                try {
                    val viewConfig = ReportConfigManager.getViewConfig(item.viewId)
                    // Only a null config is skipped in the batch; the block is not checked for
                    // emptiness as it is in the single-item methods.
                    if (viewConfig == null) {
                        PELogUtils.w(TAG, "View配置不存在，跳过: viewId=${item.viewId}")
                        return@mapNotNull null
                    }
                    
                    val finalRseat = item.rseat.ifEmpty { viewConfig.defaultRseat ?: "" }
                    val finalCont = item.cont.ifEmpty { viewConfig.defaultCont ?: "" }

                    val viewReportEvent = ViewReportEvent(
                        block =  viewConfig.block,
                        rseat = finalRseat,
                        cont = finalCont,
                        position = item.position,
                        ext = (viewConfig.defaultExt
                            ?: emptyMap()) + item.ext,
                        pageId = finalPageContext.pageId,
                        pageSuffix = finalPageContext.pageSuffix,
                        s2 = finalPageContext.s2,
                        s3 = finalPageContext.s3,
                        sess = finalPageContext.sess,
                        seid = finalPageContext.seid
                    )

                    ReportEvent.View(ReportEventType.VIEW_SHOW,viewReportEvent)
                } catch (e: Exception) {
                    PELogUtils.e(TAG, "构建曝光事件失败: ${e.message}")
                    null
                }
            }
            
            // If every item was skipped, nothing is sent and reportList is not called.
            if (reportEvents.isNotEmpty()) {
                PELogUtils.d(TAG, "批量上报View曝光: 数量=${reportEvents.size}")
                // All surviving events go out in one reportList call rather than one report per
                // item.
                UnifiedReport.reportList(reportEvents)
            }
        } catch (e: Exception) {
            PELogUtils.e(TAG, "批量上报View曝光失败: ${e.message}")
        }
    }
    
    // ==================== 辅助方法 ====================
    
    /**
     * 生成会话ID（时间戳+随机数的MD5，失败时直接返回拼接串）
     */
    private fun generateSess(): String {
        // The current epoch milliseconds plus an eight-digit random number form the input string
        // for the hash.
        val timestamp = System.currentTimeMillis()
        // The range is inclusive at both ends, so the number always has exactly eight digits.
        val random = (10000000..99999999).random()
        val sessString = "${timestamp}$random"
        
        // If MD5 cannot be obtained or hashing throws, the raw concatenation is returned instead,
        // a digit string of the timestamp followed by the eight random digits.
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(sessString.toByteArray())
            // Each of the 16 digest bytes becomes two lowercase hex characters, so a successful
            // sess is always 32 characters long.
            digest.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            "${timestamp}$random"
        }
    }
    
    /**
     * View曝光事件数据项（用于批量上报）
     */
    data class ViewExposureItem(
        val viewId: String,
        val rseat: String = "",
        val cont: String = "",
        val position: String = "",
        val ext: Map<String, String> = emptyMap()
    )
}
