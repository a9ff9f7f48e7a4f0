package com.fenrenor.XAPlugin.video.player.player;

import com.fenrenor.XAPlugin.video.player.model.VideoRateModel;

/**
 * Result codes passed to onRateChanged; negative values mean the current rate stayed the same.
 */
public interface OnRateChangeListener {
    /*  变清晰失败  */
    int  RATE_CHANGE_FAILED = -2;
    /*  变清晰被新的切换请求取消  */
    int  RATE_CHANGE_CANCEL = -3;
    /*  变化后的码率和变化前的码率相同，不用切换  */
    int  RATE_CHANGE_SAME = -1;
    /*  变清晰成功  */
    int  RATE_CHANGE_SUCCESS = 0;
    /**
     * 码率切换时调用此方法
     * @param videoModel
     * @param oldRateIndex
     * @param newRateIndex
     */
    void onRateChanging(VideoRateModel videoModel, int oldRateIndex, int newRateIndex);
    /**
     * 码率切换结束后调用此方法
     * @param resultCode 变清晰后的状态码
     * @param videoModel
     * @param oldRateIndex
     * @param newRateIndex
     */
    void onRateChanged(int resultCode, VideoRateModel videoModel, int oldRateIndex, int newRateIndex);

}
