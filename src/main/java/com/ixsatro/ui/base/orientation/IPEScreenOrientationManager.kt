package com.ixsatro.ui.base.orientation

import android.content.res.Configuration

/**
 * 锁竖屏，自动旋转方向
 */
interface IPEScreenOrientationManager {
    /**
     * 状态监听回调接口
     */
    interface PEOnScreenOrientationChangedListener {
        /**
         * 全屏切换回调
         */
        fun onFullscreenChanged(msg: IPEScreenOrientationManager)
    }

    /**
     * 当前页面是否是竖屏
     */
    fun isCurPagePortrait(): Boolean

    /**
     * 是否开启自动旋转
     */
    fun isAutoOrientationEnable(): Boolean

    /**
     * Activity 当前是否竖屏
     */
    fun isActPortrait(): Boolean

    /**
     * Activity 当前是否横屏
     */
    fun isActLandscape(): Boolean

    /**
     * 是否全屏
     */
    fun isFullscreen(): Boolean

    /**
     * Configuration Changed 回调
     */
    fun onConfigurationChanged(configuration: Configuration?)

    /**
     * 状态变化监听回调
     */
    fun setOnScreenChangedListener(listener: PEOnScreenOrientationChangedListener?)

    /**
     * 切换为竖屏
     */
    fun changeToPortrait()

    /**
     * 切换为横屏
     * @param isReverse true 反向横屏
     */
    fun changeToLandscape(isReverse: Boolean)

    /**
     * 横/竖切换
     */
    fun changeFullscreen(isFullscreen: Boolean)

    /**
     * 开启屏幕变化监听
     */
    fun start()

    /**
     * 结束屏幕变化监听
     */
    fun stop()

    /**
     * 自动旋转开启/关闭
     */
    fun setAutoOrientationEnable(enable: Boolean)

    /**
     * 自动全屏开启/关闭
     */
    fun setAutoFullScreenEnable(enable: Boolean)

    /**
     * 全屏开启/关闭
     */
    fun setFullScreenEnable(enable: Boolean)
}
