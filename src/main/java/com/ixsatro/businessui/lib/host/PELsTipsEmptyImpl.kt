/*
 * No-op IPELsTipsApi in which each getter logs and returns an empty string for the ls tips title
 * and content.
 */
package com.ixsatro.businessui.lib.host

import com.ixsatro.businessui.lib.pages.webview.control.PELSLog

class PELsTipsEmptyImpl : IPELsTipsApi {
    override fun getLsTipsTitle(): String {
        PELSLog.i("PELsTipsEmptyImpl title empty")
        return ""
    }

    override fun getLsTipsContent(): String {
        PELSLog.i("PELsTipsEmptyImpl content empty")
        return ""
    }
}
