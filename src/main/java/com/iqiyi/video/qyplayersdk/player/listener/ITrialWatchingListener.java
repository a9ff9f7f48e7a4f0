package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.model.TrialWatchingData;

/**
 * 试看相关回调
 */
public interface ITrialWatchingListener {
    /**
     * 开始试看回调
     *
     * @param trialWatchingData 试看数据
     */
    void onTrialWatchingStart(final TrialWatchingData trialWatchingData);

    /**
     * 结束试看回调
     */
    void onTrialWatchingEnd();

    /**
     * 直播试看倒计时
     */
    void showLiveTrialWatchingCountdown();
}
