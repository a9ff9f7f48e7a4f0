package com.ixsatro.businessui.lib.pages.webview.viewmodel

/**
 * scheme://authority/funcName?params
 */
data class PEFuncUriResult(
    val scheme: String?,
    val authority: String?,
    val funcName: String?,
    val params: Map<String, String>
)
