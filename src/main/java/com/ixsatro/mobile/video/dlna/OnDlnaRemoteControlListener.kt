/*
 * Callbacks for the DLNA remote control panel. Every method receives the DlnaRemoteControlDialog
 * that raised it, so one listener can serve and act on that dialog instance. The methods cover
 * closing, collapsing, seeking, play or pause, volume and previous or next video.
 */
package com.ixsatro.mobile.video.dlna

import android.widget.SeekBar

/**
 * The three seek methods match SeekBar's change callbacks with the dialog added as the first
 * argument, and the SeekBar may be null.
 */
interface OnDlnaRemoteControlListener {


    /**
     * 关闭远控面板
     */
    fun onDialogCloseClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)

    /**
     * 远控面板收起
     */
    fun onPackUpRemoteClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)

    /**
     * 快退点击事件
     */
    fun onRetreatProgressClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)

    /**
     * 播放暂停点击事件
     */
    fun onPlayPauseVideoClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)

    /**
     * 快进点击事件
     */
    fun onAdvanceProgressClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)

    /**
     * 降低音量点击事件
     */
    fun onDecreaseSoundClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)

    /**
     * 上一个视频点击事件
     */
    fun onUpPlayVideoClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)

    /**
     * 拖动进度条改变进度
     */
    fun onSeekPlayProgressChanged(dlnaRemoteControlDialog: DlnaRemoteControlDialog,seekBar: SeekBar?, progress: Int, fromUser: Boolean)

    /**
     * 开始拖动
     */
    fun onSeekPlayStartTrackingTouch(dlnaRemoteControlDialog: DlnaRemoteControlDialog,seekBar: SeekBar?)

    /**
     * 停止拖动
     */
    fun onSeekPlayStopTrackingTouch(dlnaRemoteControlDialog: DlnaRemoteControlDialog,seekBar: SeekBar?)

    /**
     * 增加声音点击事件
     */
    fun onAddSoundClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)

    /**
     * 下一个视频点击事件
     */
    fun onNextPlayClickListener(dlnaRemoteControlDialog: DlnaRemoteControlDialog)
}
