/*
 * Delegates the notification-enabled check and the jump to notification settings to
 * NotificationsUtils, logging each call.
 */
package com.ixsatro.mobile.video.init.peimpl

import android.app.Activity
import android.content.Context
import com.ixsatro.businessui.lib.host.IPENotificationApi
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.mobile.common.utils.NotificationsUtils

class PENotificationImpl : IPENotificationApi {
    override fun isNotificationEnabled(context: Context): Boolean {
        val ok = NotificationsUtils.isNotificationEnabled(context)
        PELSLog.i("PENotificationImpl isNotificationEnabled=$ok")
        return ok
    }

    override fun openNotification(activity: Activity): Boolean {
        PELSLog.i("PENotificationImpl openNotification")
        NotificationsUtils.openNotification(activity)
        // Reports true after asking for the settings screen; it does not mean the user turned
        // notifications on.
        return true
    }
}
