/*
 * Acts as the single reporting entry point that must be initialised before it sends anything. init
 * runs once: it loads report_config.json, sets up PageContextManager, and builds an
 * IxsatroReportStrategy around an IxsatroReportPostImpl for the given environment. report and
 * reportList check the init flag and then pass events to that strategy. Calls made before init are
 * logged and dropped.
 */
package com.ixsatro.base.lib.report.reporter

import android.content.Context
import com.ixsatro.base.lib.report.config.ReportConfigManager
import com.ixsatro.base.lib.report.context.PageContextManager
import com.ixsatro.base.lib.report.reporter.model.ReportEvent
import com.ixsatro.base.lib.report.reporter.strategy.IReportStrategy
import com.ixsatro.base.lib.report.reporter.strategy.IxsatroReportStrategy
import com.ixsatro.base.lib.utils.PELogUtils

/**
统一上报入口
对外提供统一的上报接口
*/
/**
 * 初始化流程：
 *    - UnifiedReport.init(context, environment)
 *    - ReportConfigManager.loadConfig()
 *    - PageContextManager.init()
 *    - 初始化上报
 */
object UnifiedReport {

    private const val TAG = "UnifiedReport"
    /**
     * Shared by init, report and reportList, and it becomes true only at the end of init.
     */
    private var isInitialized = false
    /**
     * Holds the only strategy that events are passed to, and it stays null until init completes.
     */
    private var ixsatroReportStrategy: IReportStrategy? = null

    /**
     * 初始化统一上报系统
     * @param context Android Context
     * @param environment 运行环境
     */
    fun init(context: Context, environment: ReportEnvironment) {
        // A repeated call is ignored even if it passes a different context or environment, so the
        // environment chosen first stays in effect.
        if (isInitialized) {
            PELogUtils.w(TAG, "UnifiedReport已经初始化，跳过重复初始化")
            return
        }
        //1. 加载配置文件
        ReportConfigManager.loadConfig(context, "report_config.json")
        //2. 初始化页面上下文管理器
        PageContextManager.init(context)
        //3. 初始化上报
        val ixsatroReportPost = IxsatroReportPostImpl(environment)
        // The strategy built here receives the environment through IxsatroReportPostImpl, which
        // decides the URLs and whether events are batched.
        ixsatroReportStrategy = IxsatroReportStrategy(ixsatroReportPost)
        // Set only after every step above has finished, so if one of them throws, the flag stays
        // false and a later init call runs all the steps again.
        isInitialized = true
    }

    /**
     * 上报单条事件
     * @param event 上报事件对象
     * 调用流程：
     * 1. UnifiedReport.report(event)
     * 2. IxsatroReportStrategy.report(event)
    */
    fun report(event: ReportEvent) {
        if (!isInitialized) {
            PELogUtils.w(TAG, "UnifiedReport未初始化，跳过上报")
            return
        }
        // Each event goes to the strategy as it is. Turning it into parameters is done by the
        // strategy.
        ixsatroReportStrategy?.report(event)
    }

    /**
     * 批量上报事件列表
     * @param events 上报事件列表
     * 调用流程：
     * 1. UnifiedReport.reportList(events)
     * 2. IxsatroReportStrategy.reportList(events)
     */
    fun reportList(events: List<ReportEvent>) {
        if (!isInitialized) {
            PELogUtils.w(TAG, "UnifiedReport未初始化，跳过批量上报")
            return
        }
        // An empty list returns here without reaching the strategy or logging anything.
        if (events.isEmpty()) return
        ixsatroReportStrategy?.reportList(events)
    }

    /**
     * 检查是否已初始化
     * @return true 已初始化，false 未初始化
     */
    fun isInitialized(): Boolean {
        return isInitialized
    }

    /**
     * 获取当前策略信息
     * @return 策略描述字符串
     */
    fun getStrategyInfo(): String {
        // Returns a fixed text that does not depend on whether init has run or which environment
        // was given.
        return "IxsatroReport Only"
    }
}
