package com.ixsatro.ui.base.orientation

import android.app.Activity

/**
 * Hooks the orientation manager calls on every full-screen switch and on each configuration
 * change. Default implementations do nothing.
 */
interface IPEChangeScreenCallback {
    /**
     * 切换屏幕时对应页面扩展参数修改
     * @param mActivity 界面
     * @param isFullscreen 是否全屏
     * @param isReverse 是否反向横屏
     * @param extendStatus 扩展状态：界面实现
     */
    fun changeScreenWithExtendStatus(mActivity: Activity?, isFullscreen: Boolean, isReverse: Boolean, extendStatus: Boolean)

    /**
     * 切换屏幕时对应页面状态栏处理
     * @param mActivity 界面
     * @param fullscreen 是否全屏
     */
    fun resetStatusBar(mActivity: Activity?, fullscreen: Boolean)
}
