/*
 * Collects view-click report fields through chained setters and then hands them to
 * ManualReporter.reportViewClick in reportClick. Each setter stores its argument in a mutable
 * field of this one instance and returns the same builder. Setter order only matters when the same
 * field or ext key is set twice, and then the last value wins. Nothing is reset after reportClick,
 * so a second call sends the values currently held.
 */
package com.ixsatro.base.lib.report.manual

import android.app.Activity
import android.view.View
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.report.reporter.model.ReportEventType

/**
 * 上报构建器
 * 链式构建上报参数并执行上报
 */
class ReportBuilder {
    
    // 控件上报参数
    private var viewId: String = ""
    /**
     * String fields left unset stay empty and are passed to the reporter as they are; this class
     * does not check them.
     */
    private var rseat: String = ""
    private var cont: String = ""
    private var position: String = ""
    /**
     * Both ext overloads write into this one map, so a later key replaces an earlier one: ext("a",
     * "1") followed by ext(mapOf("a" to "2")) leaves a=2.
     */
    private var ext: MutableMap<String, String> = mutableMapOf()
    
    // 控件上下文
    private var view: View? = null
    /**
     * view and pageContext stay null unless set, and reportClick then forwards null for them.
     */
    private var pageContext: PageContext? = null
    
    // 页面上报参数
    private var activity: Activity? = null
    private var pageId: String? = null
    private var s2: String? = null
    private var s3: String? = null
    private var pageExt: MutableMap<String, String> = mutableMapOf()
    private var pageEventType: ReportEventType = ReportEventType.PAGE_SHOW
    
    /**
     * 设置控件ID
     */
    fun viewId(viewId: String): ReportBuilder {
        this.viewId = viewId
        return this
    }
    
    /**
     * 设置rseat
     */
    fun rseat(rseat: String): ReportBuilder {
        this.rseat = rseat
        return this
    }
    
    /**
     * 设置内容ID
     */
    fun cont(cont: String): ReportBuilder {
        this.cont = cont
        return this
    }
    
    /**
     * 设置位置
     */
    fun position(position: String): ReportBuilder {
        this.position = position
        return this
    }
    
    /**
     * 设置扩展字段
     */
    fun ext(key: String, value: String): ReportBuilder {
        ext[key] = value
        return this
    }
    
    /**
     * 批量设置扩展字段
     */
    fun ext(extMap: Map<String, String>): ReportBuilder {
        ext.putAll(extMap)
        return this
    }
    
    /**
     * 设置上报控件
     */
    fun view(view: View): ReportBuilder {
        this.view = view
        return this
    }
    
    /**
     * 设置页面上下文
     */
    fun pageContext(context: PageContext): ReportBuilder {
        this.pageContext = context
        return this
    }
    
    /**
     * 设置Activity（用于页面上报）
     */
    fun activity(activity: Activity): ReportBuilder {
        this.activity = activity
        return this
    }
    
    /**
     * 设置页面ID
     */
    fun pageId(pageId: String): ReportBuilder {
        this.pageId = pageId
        return this
    }
    
    /**
     * 设置S2参数
     */
    fun s2(s2: String): ReportBuilder {
        this.s2 = s2
        return this
    }
    
    /**
     * 设置S3参数
     */
    fun s3(s3: String): ReportBuilder {
        this.s3 = s3
        return this
    }
    
    /**
     * 设置页面扩展字段
     */
    fun pageExt(key: String, value: String): ReportBuilder {
        // Both pageExt overloads share this map, so duplicate keys follow the same last-write-wins
        // rule as ext.
        pageExt[key] = value
        return this
    }
    
    /**
     * 批量设置页面扩展字段
     */
    fun pageExt(extMap: Map<String, String>): ReportBuilder {
        pageExt.putAll(extMap)
        return this
    }
    
    /**
     * 设置页面事件类型
     */
    fun pageEventType(eventType: ReportEventType): ReportBuilder {
        this.pageEventType = eventType
        return this
    }
    
    /**
     * 执行控件上报
     */
    fun reportClick() {
        // Passes this builder's own ext map instance, not a copy, and leaves every field unchanged
        // afterwards.
        ManualReporter.reportViewClick(
            viewId = viewId,
            rseat = rseat,
            cont = cont,
            position = position,
            ext = ext,
            view = view,
            pageContext = pageContext
        )
    }
}
