/*
 * No-op IPENotificationApi in which both calls only log and return false. Notifications therefore
 * always read as disabled, and opening settings is reported as unhandled.
 */
package com.ixsatro.businessui.lib.host

import android.app.Activity
import android.content.Context

import com.ixsatro.businessui.lib.pages.webview.control.PELSLog

class PENotificationEmptyImpl : IPENotificationApi {
    override fun isNotificationEnabled(context: Context): Boolean {
        PELSLog.i("PENotificationEmptyImpl skip query notification")
        return false
    }

    override fun openNotification(activity: Activity): Boolean {
        PELSLog.i("PENotificationEmptyImpl skip open notification settings")
        return false
    }
}
