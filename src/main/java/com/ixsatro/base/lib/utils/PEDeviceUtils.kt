package com.ixsatro.base.lib.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.provider.Settings

/**
 * Description: 设备形态（平板、折叠屏、大屏）、应用版本与系统设置
 */
object PEDeviceUtils {

    /**
     * 平板/大屏的最小宽度门槛（dp）
     */
    private const val LARGE_SCREEN_MIN_DP = 600

    fun getPackageName(context: Context?): String = context?.packageName ?: ""

    fun getAppVersion(context: Context?): String {
        if (context == null) {
            return ""
        }
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * 当前应用版本的 url 参数 "app_version=x.y.z"
     */
    fun getVersion(): String {
        val app = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
        } catch (e: Exception) {
            null
        }
        return "app_version=" + getAppVersion(app)
    }

    /**
     * 系统"自动旋转"开关是否打开
     */
    fun isAutoRotationOpened(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    /**
     * 带铰链传感器的设备视为折叠屏
     */
    fun isFoldDevice(context: Context?): Boolean {
        return context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE) == true
    }

    /**
     * 屏幕最短边不小于 600dp
     */
    fun isLargeScreen(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return context.resources.configuration.smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP
    }

    /**
     * 平板、折叠屏或大屏任一成立
     */
    fun isLargeScreenDevice(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return isFoldDevice(context) || isPADEnv(context) || isLargeScreen(context)
    }

    /**
     * 平板环境：系统屏幕尺寸类别为 LARGE 及以上，且不是折叠屏
     */
    fun isPADEnv(context: Context?): Boolean {
        if (context == null || isFoldDevice(context)) {
            return false
        }
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isQyPad(context: Context?): Boolean = isPADEnv(context)

    fun isQyPhone(context: Context?): Boolean = context != null && !isPADEnv(context)

    /**
     * 把本应用由桌面启动的任务移到前台；找不到该任务时返回 false
     */
    fun moveLauncherTaskToFront(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        for (task in am.appTasks) {
            val base = task.taskInfo.baseIntent
            if (base.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                task.moveToFront()
                return true
            }
        }
        return false
    }
}
