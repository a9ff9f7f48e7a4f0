/*
 * Error callbacks in three forms: the deprecated PlayerError version, the PlayerErrorV2 version,
 * and a PlayerErrorV2 variant described as skipping interception.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;

public interface IOnErrorListener {

    @Deprecated
    void onError(final PlayerError error);

    void onErrorV2(final PlayerErrorV2 error);

    /**
     * 提供不进行拦截的进行错误回调的方法
     * @param error
     */
    void onErrorV2WithoutIntercept(final PlayerErrorV2 error);
}
