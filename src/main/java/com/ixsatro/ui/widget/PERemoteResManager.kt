/*
 * Builds remote URLs for the state-view images and picks a dark variant when the current
 * configuration is in dark mode. A single process-wide switch, set through setServerImageEnabled,
 * decides whether getImageUrl returns a URL at all. Callers get null while the switch is off.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.ui.util.DarkModeUtils

/**
 * PE状态图片远程资源管理器
 * 负责生成PE状态图片的服务端地址，并根据主题选择对应的图片
 */
object PERemoteResManager {
    private const val TAG = "PEStateImageManager"

    // 服务端图片资源基础URL
    private const val BASE_URL = "https://cdn.example/resource/image/app/plugin/a5900/"

    // 状态图片名称常量
    const val IMAGE_NOCONTENT = "pe_state_view_nocontent"
    const val IMAGE_NONET = "pe_state_view_nonet"
    const val IMAGE_MAINTENANCE = "pe_state_view_maintenance"

    // 是否启用服务端图片资源的开关
    private var isServerImageEnabled = true

    /**
     * 设置是否启用服务端图片资源
     * @param enabled true表示使用服务端图片，false表示不使用服务端图片
     */
    fun setServerImageEnabled(enabled: Boolean) {
        isServerImageEnabled = enabled
        PELogUtils.d(TAG, "服务端图片启用状态: $enabled")
    }

    /**
     * 获取服务端图片启用状态
     * @return true表示使用服务端图片，false表示不使用服务端图片
     */
    fun isServerImageEnabled(): Boolean {
        return isServerImageEnabled
    }

    /**
     * 获取指定状态图片的远程URL
     * @param imageName 图片名称（如：IMAGE_NOCONTENT, IMAGE_NONET, IMAGE_MAINTENANCE）
     * @param context 上下文，用于判断暗色模式
     * @return 图片的完整URL，如果服务端图片未启用则返回null
     */
    fun getImageUrl(imageName: String, context: Context): String? {
        // 如果服务端图片未启用，直接返回null
        if (!isServerImageEnabled) {
            return null
        }

        val isDarkMode = isDarkMode(context)
        // The name and suffix are appended directly to the base. For example, IMAGE_NONET ends in
        // pe_state_view_nonet_dart.png in dark mode and in pe_state_view_nonet.png otherwise. The
        // name is not checked against the three constants.
        val suffix = if (isDarkMode) "_dart.png" else ".png"
        val url = "$BASE_URL$imageName$suffix"

        PELogUtils.d(TAG, "获取图片URL: $imageName, 暗色模式: $isDarkMode, URL: $url")
        return url
    }
    
    /**
     * 检测当前是否为暗色模式
     * @param context 上下文
     * @return true表示暗色模式，false表示亮色模式
     */
    private fun isDarkMode(context: Context): Boolean {
        // This reads the configuration of the given context's resources, so the result reflects
        // that context's state at the time of the call.
        return DarkModeUtils.isDarkMode(context.resources.configuration)
    }
}
