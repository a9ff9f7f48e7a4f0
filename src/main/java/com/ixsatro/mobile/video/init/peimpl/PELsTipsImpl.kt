/*
 * Exposes the LS tips title and content held on SSApplication.lsTips, returning an empty string
 * when lsTips or the field is null. The logs record only whether each value is empty and, for
 * content, its length, never the text itself.
 */
package com.ixsatro.mobile.video.init.peimpl

import android.text.TextUtils
import com.ixsatro.businessui.lib.host.IPELsTipsApi
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.mobile.video.SSApplication

class PELsTipsImpl : IPELsTipsApi {

    override fun getLsTipsTitle(): String {
        val title = SSApplication.lsTips?.title ?: ""
        PELSLog.i("PELsTipsImpl title empty=${TextUtils.isEmpty(title)}")
        return title
    }

    override fun getLsTipsContent(): String {
        val content = SSApplication.lsTips?.content ?: ""
        PELSLog.i("PELsTipsImpl content empty=${TextUtils.isEmpty(content)} len=${content.length}")
        return content
    }
}
