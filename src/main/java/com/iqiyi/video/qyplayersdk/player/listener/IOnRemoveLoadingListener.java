package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears when the loading cover may go, and when the first frame was rendered.
 */
public interface IOnRemoveLoadingListener {
    void onRemoveLoading(String result);

    /**
     * Separate from onRemoveLoading, so a rendered frame is reported apart from the cover.
     */
    void onRenderSuccess(String result);
}
