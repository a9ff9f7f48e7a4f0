/*
 * Adds page-exposure reporting to a ViewBinding activity. onCreate registers the activity with
 * ActivityManager and makes a seid. If ReportConfigManager has an entry for the class's simple
 * name, onCreate also builds a PageContext from the "s2" and "s3" intent extras. Flags set in
 * onResume and onStop decide whether a resume counts as a new exposure: only the first resume or a
 * return from background is reported, and a resume within 300 ms of the previous one is dropped. A
 * reported exposure refreshes s2 and s3 in the context, calls ManualReporter.reportPage, then runs
 * the onReportPageExposure hook.
 */
package com.ixsatro.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.report.config.ReportConfigManager
import com.ixsatro.base.lib.report.context.IPageContextProvider
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.report.control.PEReportParamsManager
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.report.reporter.model.ReportEventType
import com.ixsatro.base.lib.utils.PELogUtils

/**
 * 上报基类
 */
abstract class PEBaseReportActivity<VB : ViewBinding> : PEBaseActivity<VB>(), IPageContextProvider {
    /**
     * Stays null when the class has no page config or registration threw, and is cleared again in
     * onDestroy; PEBaseReportFragment reads it through getActivityPageContext.
     */
    var curPageContext: PageContext? = null
    companion object {
        /**
         * Compared with the gap between this onResume and the previous one. lastResumeTime starts
         * at 0, so the first resume's gap is the full clock value and never counts as quick.
         */
        private const val QUICK_SWITCH_THRESHOLD = 300L // 300ms阈值
        private const val STATE_REPORT_DATA = "state_report_data"
    }

    private val TAG = "PEBaseReportActivity"
    /**
     * Filled by initPageParams before registerPageContextForNewReportSystem copies it into the
     * PageContext. Swapping those two calls in onCreate would store the empty initial value as
     * seid.
     */
    private var reportSeid = ""

    /**
     * 是否是第一次进入此页面
     */
    private var isReportFirstResume = true

    /**
     * 标记当前页面是否从后台恢复
     */
    private var isReportFromBackground = false

    /**
     * 标记是否是配置变化（如屏幕旋转）
     */
    private var isChangingConfigurationsFlag = false

    /**
     * 上次onResume时间，用于检测快速切换
     */
    private var lastResumeTime = 0L

    /**
     * 是否延迟上报页面曝光（用于特殊场景）
     */
    protected var isDelayReportPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with popActivity in onDestroy, so each created instance is pushed once and popped
        // once.
        ActivityManager.pushActivity(this)
        initPageParams()

        //注册页面上下文
        registerPageContextForNewReportSystem()

        handleIntent(intent)
        PELogUtils.d(TAG,"onCreate ")

    }

    /**
     * Registers only when the simple class name is configured and maps to a non-null page id.
     * pageSuffix starts empty and sess is new for each creation. Any exception is logged and
     * leaves curPageContext null.
     */
    private fun registerPageContextForNewReportSystem() {
        try {
            // 获取页面ID（从ReportConfigManager中获取，页面配置不存在则不注册）
            val className = javaClass.simpleName
            if (ReportConfigManager.hasPage(className)) {
                val pageId = ReportConfigManager.getPage(className)

                if (pageId != null) {
                    val s2 = intent.getStringExtra("s2") ?: ""
                    val s3 = intent.getStringExtra("s3") ?: ""
                    val sess = PageParamUtils.generateSess()
                    val seid = reportSeid

                    // 创建PageContext
                    curPageContext = PageContext(
                        pageId = pageId,
                        pageSuffix = "",
                        s2 = s2,
                        s3 = s3,
                        sess = sess,
                        seid = seid,
                        activity = this
                    )

                    PELogUtils.d(TAG, "新上报系统: 注册页面上下文成功: pageId=$pageId")
                }
            }
        } catch (e: Exception) {
            PELogUtils.e(TAG, "注册页面上下文失败: ${e.message}")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 每次收到新的Intent时，更新Intent并重新处理
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * 初始化页面相关参数
     */
    private fun initPageParams() {
        reportSeid = PEReportParamsManager.generateSeid()
    }

    override fun getPageContext(): PageContext? {
        return curPageContext
    }

    open fun getReportData(): String{
        //留给子类通过其他方式获取上报参数
        return ""
    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis()
        // Example: a resume at 1000 ms after one at 800 ms gives a gap of 200, below 300, so this
        // resume is not reported.
        val isQuickSwitch = (currentTime - lastResumeTime) < QUICK_SWITCH_THRESHOLD
        // With isDelayReportPage set, the flags below still advance, so the first exposure is lost
        // unless a subclass later calls reportPageExposureForNewSystem or
        // doReportPageExposureForNewSystem itself.
        if (!isDelayReportPage) {
            reportPageExposureForNewSystem(isReportFirstResume, isReportFromBackground, isQuickSwitch)
        }
        if (isReportFirstResume) {
            isReportFirstResume = false
        } else if (isReportFromBackground && !isChangingConfigurationsFlag) {
            isReportFromBackground = false
        }
        lastResumeTime = currentTime
        isChangingConfigurationsFlag = false
        PELogUtils.d(TAG, "onResume First: $isReportFirstResume, Back: $isReportFromBackground, Quick: $isQuickSwitch")

    }

    override fun onPause() {
        super.onPause()
        PELogUtils.d(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        // isChangingConfigurations tells a stop caused by a configuration change apart from a move
        // to the background. Only the second kind makes the next resume report an exposure.
        if (!isChangingConfigurations()) {
            isReportFromBackground = true
        } else {
            isChangingConfigurationsFlag = true
        }
        PELogUtils.d(TAG, "onStop")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Called right after each exposure sent by doReportPageExposureForNewSystem.
     */
    open fun onReportPageExposure() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销页面上下文
        try {
            // Only drops the reference here; fragments calling getActivityPageContext get null
            // from now on.
            curPageContext = null
            PELogUtils.d(TAG, "新上报系统: 注销页面上下文成功")
        } catch (e: Exception) {
            PELogUtils.e(TAG, "注销页面上下文失败: ${e.message}")
        }
        ActivityManager.popActivity(this)
        PELogUtils.d(TAG, "onDestroy")

    }


    /** 统一更新页面上下文
     * @param pageId 页面ID
     * @param pageSuffix 页面ID后缀
     * @param s2 来源区域
     * @param s3 入口位置
     * @param extMap 扩展参数
     */
    fun updateCurrentPageContext(
        pageId: String? = null,
        pageSuffix: String? = null,
        s2: String? = null,
        s3: String? = null,
        extMap: Map<String, String?>? = null,
    ) {
        // Each null argument keeps the current value, so callers pass only the fields they change.
        // extMap replaces the whole map rather than merging, and null values become empty strings:
        // {"cont" to null} turns into {"cont" to ""} and drops any other keys. The context object
        // is changed in place.
        val ctx = curPageContext ?: run {
            PELogUtils.w(TAG, "No current page context to update")
            return
        }
        curPageContext?.pageId = pageId ?: ctx.pageId
        curPageContext?.pageSuffix = pageSuffix ?: ctx.pageSuffix
        curPageContext?.s2 = s2 ?: ctx.s2
        curPageContext?.s3 = s3 ?: ctx.s3
        curPageContext?.extMap = extMap?.mapValues { it.value ?: "" } ?: ctx.extMap
        PELogUtils.d(TAG, "updateCurrentPageContext page context: pageId=${curPageContext?.pageId}, pageSuffix=${curPageContext?.pageSuffix}")
    }

    /**
     * 快捷方法：更新pageId和cont参数
     * @param pageId 页面ID
     * @param cont 内容参数
     */
    fun updateCurrentPageIdAndCont(pageId: String, cont: String) {
        // Because extMap is replaced, any earlier extra keys are lost and only "cont" remains.
        updateCurrentPageContext(pageId = pageId, extMap = mapOf("cont" to cont))
    }

    /**
     * 快捷方法：仅更新cont参数
     * @param cont 内容参数
     */
    fun updateCurrentPageReportCont(cont: String) {
        updateCurrentPageContext(extMap = mapOf("cont" to cont))
    }

    /**
     * 新上报系统：页面曝光上报
     * @param isFirstResume 是否首次进入
     * @param isFromBackground 是否从后台恢复
     * @param isQuickSwitch 是否为快速切换
     */
    protected fun reportPageExposureForNewSystem(
        isFirstResume: Boolean,
        isFromBackground: Boolean,
        isQuickSwitch: Boolean
    ) {
        // Example: a second resume without an earlier background stop has both flags false and
        // returns here with no report.
        if (!isFirstResume && !isFromBackground) return
        if (isQuickSwitch) return // 快速切换不上报

        try {
            // 通过类名获取页面ID（从上报目录中获取）
            val className = javaClass.simpleName


            // Repeats the registration lookup, so an unconfigured class never reports
            // automatically, even if a context was set some other way.
            if (!ReportConfigManager.hasPage(className)) {
                PELogUtils.d(TAG, "新上报系统: 页面配置不存在，跳过自动上报: $className")
                return
            }

            // 从ReportConfigManager中获取page值
            val page = ReportConfigManager.getPage(className)
            if (page == null) {
                PELogUtils.w(TAG, "新上报系统: 无法获取page值，跳过上报: $className")
                return
            }

            doReportPageExposureForNewSystem(page)

        } catch (e: Exception) {
            PELogUtils.e(TAG, "新上报系统: 页面曝光上报失败: ${e.message}")
        }
    }

    /**
     * 新上报系统：实际页面曝光上报逻辑
     */
    protected fun doReportPageExposureForNewSystem(pageId: String){

        // A missing extra becomes an empty string, both in the context and in the report.
        val s2 = intent.getStringExtra("s2") ?: ""
        val s3 = intent.getStringExtra("s3") ?: ""

        // 动态更新页面上下文
        val _curPageContext = curPageContext
        // The report below is still sent when no context is registered, just with a null
        // pageContext.
        if (_curPageContext!=null) {
            updateCurrentPageContext(
                s2 = s2,
                s3 = s3
            )
            PELogUtils.d(TAG, "新上报系统: 更新页面上下文: s2=$s2, s3=$s3")
        }


        // _curPageContext is the same object that updateCurrentPageContext just changed, so the
        // report carries the fresh s2 and s3.
        ManualReporter.reportPage(pageId, s2, s3, pageContext = _curPageContext,ext = mapOf(), eventType = ReportEventType.PAGE_SHOW)
        onReportPageExposure()


        PELogUtils.d(TAG, "新上报系统: 页面曝光上报已调用ManualReporter: pageId=$pageId")

    }


    private fun handleIntent(intent: android.content.Intent?) {

    }

}
