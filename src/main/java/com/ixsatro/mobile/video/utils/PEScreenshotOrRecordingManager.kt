/*
 * Counts broadcasts that look like a screen recording or the global actions dialog, and can set or
 * clear FLAG_SECURE on an activity's window. A single lazily created instance holds one receiver
 * and an atomic counter. registerScreenshotReceiver must run before unregisterScreenshotReceiver,
 * since Android rejects unregistering a receiver that was never registered.
 */
package com.ixsatro.mobile.video.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.WindowManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * 监听截图和录屏的管理器
 *
 */
class PEScreenshotOrRecordingManager private constructor() {

    private val screenshotCount = AtomicInteger(0)

    // BroadcastReceiver for screenshot/recording detection
    private val screenshotReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only close-system-dialogs broadcasts whose reason extra is "screenrecord" or
            // "globalactions" increase the count; all others are ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
                val reason = intent.getStringExtra("reason")
                if ("screenrecord" == reason || "globalactions" == reason) {
                    Log.d(
                        "ScreenshotManager",
                        "Screenshot or screen recording detected at ${System.currentTimeMillis()} on device: ${
                            getDeviceInfo(context)
                        }"
                    )
                    screenshotCount.incrementAndGet()
                }
            }
        }
    }

    private fun getDeviceInfo(context: Context): String {
        return "${Build.MODEL} - ${Build.VERSION.RELEASE}"
    }

    /**
     * Registers the single shared receiver, so the counter keeps growing across registrations
     * until the process ends.
     */
    fun registerScreenshotReceiver(context: Context) {
        val intentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        context.registerReceiver(screenshotReceiver, intentFilter)
    }

    fun unregisterScreenshotReceiver(context: Context) {
        context.unregisterReceiver(screenshotReceiver)
    }

    /**
     * FLAG_SECURE stops screenshots and non-secure displays from capturing this window's content
     * until the flag is cleared.
     */
    fun enableActivityScreenshotProtection(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun disableActivityScreenshotProtection(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun getScreenshotCount(): Int {
        return screenshotCount.get()
    }

    companion object {
        private var instance: PEScreenshotOrRecordingManager? = null

        /**
         * Created on first call and reused afterwards.
         */
        fun getInstance(): PEScreenshotOrRecordingManager {
            if (instance == null) {
                instance = PEScreenshotOrRecordingManager()
            }
            return instance!!
        }
    }
}
