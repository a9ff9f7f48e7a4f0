/*
 * Static click throttles whose state is shared process-wide. isFastClick rejects any click within
 * 2500 ms of the last accepted one. checkCanWechatClick allows the WeChat button freely while the
 * login-end flag is true. Once the flag has been set false through setWechatLoginEnd, it allows at
 * most one click per 8000 ms.
 */
package com.iqiyi.pui.util;

public class PsdkClickUtils {
    private static long lastClickTime;
    private static final long MIN_CLICK_DELAY_TIME = 2500;
    /**
     * 微信超时时间
     */
    private static final long WECHAT_TIMEOUT_DURATION = 8000;
    private static long wxLastClickTime;
    /**
     * 微信登录请求是否结束
     * true default: 结束
     * false: 未结束
     */
    private static boolean isWechatLoginEnd = true;

    /**
     * 判断是否为连续点击
     *
     * @return 是否为连续点击
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime, so rejected clicks do not extend the window.
        // Accepted at t=0 means rejected at t=1000 and accepted at t=2600.
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    private static boolean isWechatLoginEnd() {
        return isWechatLoginEnd;
    }

    public static void setWechatLoginEnd(boolean wechatLoginEnd) {
        isWechatLoginEnd = wechatLoginEnd;
    }

    /**
     * 允许微信点击
     * 1.登录环节正常结束了
     * 2.登录环节未结束, 用户点击微信登录按钮且超过了指定时间
     *
     * @return true 允许点击
     */
    public static boolean checkCanWechatClick() {
        long currentTime = System.currentTimeMillis();
        // The flag changes only through setWechatLoginEnd. Until it is set false, every call
        // returns true and just records the time.
        if (isWechatLoginEnd()) {
            wxLastClickTime = currentTime;
            return true;
        }
        // With the flag false and the last accepted click at t=0, a click at t=5000 is refused.
        // One at t=9000 is allowed and restarts the 8000 ms window from 9000.
        if (currentTime - wxLastClickTime < WECHAT_TIMEOUT_DURATION) {
            //wechat is loading, can't click
            return false;
        }
        wxLastClickTime = currentTime;
        return true;
    }
}
