package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;

/**
 * 码率改变的监听器
 */
public interface SsOnRateChangeListener {
    /**
     * 切换码率成功
     */
    int RATE_CHANGE_SUCCESS = 0;

    /**
     * 切换码率失败
     */
    int RATE_CHANGE_FAILED = -2;

    /**
     * 切换同一个码率
     */
    int RATE_CHANGE_SAME = -1;

    /**
     * 切换码率取消
     */
    int RATE_CHANGE_CANCEL = -3;

    /**
     * 开始切换码率
     */
    void onRateChanging(PEVideoRate oldRate, PEVideoRate newRate);

    /**
     * 切换码率回调
     */
    void onRateChanged(int code, PEVideoRate oldRate, PEVideoRate newRate);
}
