package com.ixsatro.mobile.video.matchvideomodule.live.red.presenter;

/**
 * 发送红包View
 */
public interface RedSendView {

    /**
     * 发送成功
     */
    void sendSuccess();

    /**
     * 设置余额
     *
     * @param balance
     */
    void setUserBalance(double balance);
}
