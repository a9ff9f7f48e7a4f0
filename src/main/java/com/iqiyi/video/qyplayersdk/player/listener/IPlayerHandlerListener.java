/*
 * Callbacks for player lifecycle and handler events, covering prepare, movie start, preload
 * success, errors, size changes and ad state. Errors arrive as PlayerErrorV2.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;

public interface IPlayerHandlerListener {
    /**
     * 准备播放完成
     */
    void onPrepared();

    /**
     * 发送广告状态回调
     *
     * @param errorType
     * @param data
     */
    void onAdCallback(final int errorType, final String data);

    /**
     * Same signature as the two-argument onBusinessEvent in IBusinessLogicListener, so one class
     * can implement both interfaces with a single method.
     */
    void onBusinessEvent(final int event, final String secEvent);

    void onMovieStart();

    /**
     * 播放器出错
     *
     * @param error
     */
    void onError(final PlayerErrorV2 error);

    void videoSizeChanged(final int width, final int height, final int vvId);

    void onPreloadSuccess();
}
