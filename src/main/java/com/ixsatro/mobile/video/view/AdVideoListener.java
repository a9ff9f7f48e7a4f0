/*
 * Declares callbacks for ad completion, skip-control visibility, player touch and ad render start.
 */
package com.ixsatro.mobile.video.view;

/**
 * 播放器回调接口
 */
public interface AdVideoListener {
    void completeAd();
    void adSkip(boolean visibility);

    void onTouchPlayer();
    void onAdRenderStart();
}
