package com.iqiyi.video.qyplayersdk.contentbuy;

import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;

/**
 * Content buying as the player sees it: it may take over play errors (answer true when it handled
 * one), and follows the end of trial watching. T is the controller that does the buying.
 */
public interface IContentBuy<T> {
    /**
     * Returning false leaves the error to the player's usual handling.
     */
    boolean onErrorCallback(PlayerError error, boolean needReceiveUnlockError);

    boolean onErrorV2Callback(PlayerErrorV2 error, boolean needReceiveUnlockError);

    void onTrialWatchingEnd();

    void clearBuyInfo();

    void release();

    /**
     * T lets each implementation hand out its own controller type without casts.
     */
    T getBizController();
}
