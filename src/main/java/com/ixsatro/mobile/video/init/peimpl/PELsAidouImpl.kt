/*
 * Launches PayGoldActivity for an LS deduction, marking the intent with fromLsDeduct and carrying
 * the session id and deduction count as extras.
 */
package com.ixsatro.mobile.video.init.peimpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixsatro.businessui.lib.host.IPELsAidouApi
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.mobile.video.activity.PayGoldActivity

/**
 * LS 扣减：直接打开 PayGoldActivity，并带上会话 id 与扣减数量。
 */
class PELsAidouImpl : IPELsAidouApi {

    override fun openAiDouShopForLsDeduct(context: Context, sessionId: String, deductCount: Int): Boolean {
        PELSLog.i("PELsAidouImpl openAiDouShopForLsDeduct sessionId=$sessionId deductCount=$deductCount")
        val intent = Intent(context, PayGoldActivity::class.java).apply {
            putExtra("fromLsDeduct", true)
            putExtra("lsDeductSessionId", sessionId)
            putExtra("lsDeductCount", deductCount)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK or Android throws.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(intent)
        // True only means startActivity returned; it says nothing about the purchase outcome.
        return true
    }
}
