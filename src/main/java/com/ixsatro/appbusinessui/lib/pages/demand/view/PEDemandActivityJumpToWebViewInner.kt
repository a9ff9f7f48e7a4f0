/*
 * A callback that does nothing when invoked, used when jumping to a WebView.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

/**
 *跳转WebView时使用的空回调
 */
 internal object PEDemandActivityJumpToWebViewInner: () -> Unit {
    override fun invoke() {
    }
}
