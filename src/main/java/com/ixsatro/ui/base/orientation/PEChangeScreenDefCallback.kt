package com.ixsatro.ui.base.orientation

import android.app.Activity

/**
 * 屏幕变化回调默认
 */
class PEChangeScreenDefCallback : IPEChangeScreenCallback {
    /**
     * @param mActivity 屏幕对应容器 activity
     * @param isFullscreen 是否全屏切换
     * @param isReverse 是否时反向横屏
     * @param extendStatus 其他扩展状态
     */
    override fun changeScreenWithExtendStatus(mActivity: Activity?, isFullscreen: Boolean, isReverse: Boolean, extendStatus: Boolean) {

    }

    /**
     * 状态栏重置
     * @param mActivity 屏幕对应容器 activity
     * @param fullscreen 设置为 为全屏
     */
    override fun resetStatusBar(mActivity: Activity?, fullscreen: Boolean) {

    }
}
