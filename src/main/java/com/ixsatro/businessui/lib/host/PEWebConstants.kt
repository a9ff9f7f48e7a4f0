package com.ixsatro.businessui.lib.host

import com.ixsatro.business.lib.api.webview.IPEWebView

/**
 * 运行时 webView 相关桥接能力。
 */
interface PEWebConstants : IPEWebView
