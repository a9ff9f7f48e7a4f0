package com.ixsatro.base.lib.report.context

/**
 * 页面上下文提供者接口
 * 用于动态获取页面上下文信息
 */
interface IPageContextProvider {
    /**
     * 获取当前页面上下文
     * @return PageContext 页面上下文，可能为null
     */
    fun getPageContext(): PageContext?
}
