/*
 * Adds optional page-exposure reporting to a view-model fragment. A PageContext is built at
 * construction from getReportPageId and getPageSuffix with a new sess and seid. initParams then
 * replaces it with a copy holding s2 and s3 from the arguments. Each onVisible sends a report
 * through ManualReporter when the subclass opts in through autoReportPage, the page id is
 * non-empty and the parent is visible.
 */
package com.ixsatro.ui.base

import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.report.control.PEReportParamsManager
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils

/*
 * Description: 上传打点基类
 */
abstract class PEBaseReportFragment<VB : ViewBinding, VM : BaseViewModel> : PEBaseVMFragment<VB, VM>() {

    private val TAG = "PEBaseReportFragment"

    /**
     * getReportPageId and getPageSuffix are called during construction, before subclass properties
     * are set, so overrides should return values that do not depend on subclass state.
     */
    var mPageContext = PageContext(getReportPageId(), getPageSuffix(), "", "", PageParamUtils.generateSess(), PEReportParamsManager.generateSeid())

    override fun initParams() {
        super.initParams()
        // Runs after the base initParams, so the arguments are read once per initialization.
        updatePageContext()
    }

    override fun onVisible(isPageLife: Boolean) {
        super.onVisible(isPageLife)
        // Runs on every onVisible, so a fragment that opts in reports again each time it becomes
        // visible.
        reportPageVisible()
    }

    /**
     * 页面曝光上报（仅在visible时调用）
     */
    private fun reportPageVisible() {
        // Example: autoReportPage returns true but getReportPageId returns "", so nothing is
        // reported.
        if (!autoReportPage() || PEStringUtils.isEmpty(mPageContext.pageId)) {
            return
        }

        if (!isParentVisible()) return

        ManualReporter.reportPage(
            pageId = mPageContext.pageId,
            s2 = mPageContext.s2,
            s3 = mPageContext.s3,
            ext = mapOf(),
            pageContext = mPageContext,
        )
    }

    /**
     * 动态更新页面上下文信息（从arguments中获取s2和s3）
     */
    private fun updatePageContext() {
        try {
            // Without arguments the context keeps empty s2 and s3. The keys are the upper-case
            // "S2" and "S3", unlike the activity's intent extras.
            val args = arguments ?: return
            val s2 = args.getString("S2") ?: ""
            val s3 = args.getString("S3") ?: ""
            // copy makes a new object, so a reference to mPageContext taken earlier keeps the old
            // s2 and s3.
            mPageContext = mPageContext.copy(s2 = s2, s3 = s3)
            PELogUtils.d(TAG, "新上报系统: 更新页面上下文: s2=$s2, s3=$s3")
        } catch (e: Exception) {
            PELogUtils.e(TAG, "新上报系统: 页面曝光上报失败: ${e.message}")
        }
    }

    /**
     * 获取当前Fragment的pageSuffix（子类重写）
     */
    open fun getPageSuffix(): String = ""

    /**
     * 获取当前Fragment的pageId
     * 子类可通过重写此方法提供pageId
     */
    open fun getReportPageId(): String = ""

    /**
     * 是否自动上报页面曝光（由Fragment生命周期触发）
     * 子类重写，返回true即可在 onVisible 自动上报一次
     */
    open fun autoReportPage(): Boolean = false

    /** 从父Activity获取PageContext */
    open fun getActivityPageContext(): PageContext? {
        // Returns null when the host is not a PEBaseReportActivity or has no registered context.
        return (activity as? PEBaseReportActivity<*>)?.curPageContext
    }

}
