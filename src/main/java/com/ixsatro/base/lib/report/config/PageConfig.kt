package com.ixsatro.base.lib.report.config

/**
 * Page 配置数据类
 * 对应 JSON 中的 page 配置项
 * 
 * @param page 页面名称
 */
data class PageConfig(
    val page: String
)
