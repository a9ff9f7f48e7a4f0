/*
 * No-op IPELsAidouApi that logs the requested deduct count and returns false, reporting that the
 * host did not open the mall.
 */
package com.ixsatro.businessui.lib.host

import android.content.Context

import com.ixsatro.businessui.lib.pages.webview.control.PELSLog

class PELsAidouEmptyImpl : IPELsAidouApi {
    override fun openAiDouShopForLsDeduct(
        context: Context,
        sessionId: String,
        deductCount: Int
    ): Boolean {
        PELSLog.i("PELsAidouEmptyImpl skip open mall, deductCount=$deductCount")
        return false
    }
}
