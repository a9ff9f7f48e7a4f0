/*
 * Singleton no-argument callback whose invocation has no effect.
 */
package com.ixsatro.businessui.lib.pages.news.view

object JumpToWebViewInnerAction: () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
