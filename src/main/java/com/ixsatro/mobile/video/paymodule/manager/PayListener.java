/*
 * Single-method callback: paySuccess takes no arguments and returns nothing, so it passes no
 * result details to the listener.
 */
package com.ixsatro.mobile.video.paymodule.manager;

/**
 * 支付成功监听接口
 */

public interface PayListener {
    public void paySuccess();
}
