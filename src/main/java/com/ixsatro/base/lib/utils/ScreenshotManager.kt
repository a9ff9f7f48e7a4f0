/*
 * Counts system-dialog-close broadcasts whose "reason" extra is one of two values, and toggles
 * FLAG_SECURE on an Activity window. The instance from getInstance owns both the receiver and the
 * counter. Counting starts only after registerScreenshotReceiver, and unregistering must use that
 * same instance. The count only grows, and it lasts as long as the instance does.
 */
package com.ixsatro.base.lib.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.WindowManager
import java.util.concurrent.atomic.AtomicInteger

class ScreenshotManager private constructor() {
    /**
     * The AtomicInteger lets the receiver increment and other threads read the count without
     * locks.
     */
    private val screenshotCount = AtomicInteger(0)

    private val screenshotReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
                val r = intent.getStringExtra("reason")
                // 检查是否为截屏或录屏操作
                if ("screenrecord" == r || "globalactions" == r) {
                    val deviceInfo = getDeviceInfo(context)
                    Log.d("ScreenshotManager", "Screenshot or screen recording detected at " + System.currentTimeMillis() + " on device: " + deviceInfo)
                    // 增加计数
                    screenshotCount.incrementAndGet()
                }
            }
        }
    }

    // 单例模式
    companion object {
        private var instance: ScreenshotManager? = null

        /**
         * Creates the instance lazily on the first call; later calls return that same object.
         */
        fun getInstance(): ScreenshotManager {
            if (instance == null) {
                instance = ScreenshotManager()
            }
            return instance!!
        }
    }

    private fun getDeviceInfo(context: Context): String {
        return Build.MODEL + " - " + Build.VERSION.RELEASE
    }

    // 注册广播接收器
    fun registerScreenshotReceiver(context: Context) {
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        context.registerReceiver(screenshotReceiver, filter)
    }

    // 取消注册广播接收器
    fun unregisterScreenshotReceiver(context: Context) {
        // Android throws IllegalArgumentException for a receiver that is not registered, so each
        // call must pair with an earlier registerScreenshotReceiver.
        context.unregisterReceiver(screenshotReceiver)
    }

    // 设置 Activity 级别的截屏保护
    fun enableActivityScreenshotProtection(activity: Activity) {
        // FLAG_SECURE makes the system block screenshots of this window and show it blank in
        // recordings and the recents list.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    // 取消 Activity 级别的截屏保护
    fun disableActivityScreenshotProtection(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    // 获取截屏次数
    fun getScreenshotCount(): Int {
        return screenshotCount.get()
    }
}
