package com.iqiyi.video.qyplayersdk.interceptor;

/**
 * Lets the host say that content buying is handled by itself.
 */
public interface IContentBuyInterceptor {
    /**
     * True leaves buying to the host; false keeps the player's own buy flow.
     */
    boolean intercept();
}
