package com.ixsatro.businessui.lib.host

/**
 * 播放器全屏回调。
 */
interface PEPlayerCallback {
    /**
     * 全屏
     */
    fun onFullscreenClick()

    /**
     * 退出全屏
     */
    fun onFullscreenExitClick()

    /**
     * 分享
     */
    fun onShareClick()

    /**
     * 播放完成
     */
    fun onCompletion()
}
