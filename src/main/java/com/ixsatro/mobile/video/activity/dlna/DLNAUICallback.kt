/*
 * Declares the actions a casting control panel raises to its owner, from closing the panel and
 * switching devices to volume, seeking, pausing and clarity choice.
 */
package com.ixsatro.mobile.video.activity.dlna

/**
 * 聆听 DLNA的选择 回调
 */
interface DLNAUICallback {
    /***
     * 投屏关闭dialog
     */
    fun dismissPanel()
    /**
     * 切换设备
     */
    fun switchDevices()
    /**
     * 退出投屏
     */
    fun exitDlna()
    /**
     * 回看-下一个视频
     */
    fun nextVideoDlna()
    /**
     * 回看-上一个视频
     */
    fun backVideoDlna()
    /**
     * 打开投屏遥控器
     */
    fun openRemoteControl()
    fun addVolume()
    fun reduceVolume()
    fun fastForward()
    fun fastRewind()
    fun pauseDlna()
    fun reStartDlna()
    /**
     * The position is passed as a String, not a number.
     */
    fun seekTo(currentTime:String)
    fun clickRetry()
    //清晰度切换选择
    fun selectClarity()
}
