/*
 * Reports progress, failure or completion of a video conversion, with completion carrying the
 * resulting URL.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IConvertVideoListener {
    /*转码进度回调*/
    void onConvertProgress(float ratio);
    /*转码出错回调*/
    void onConvertError(final String error);
    /*转码完成回调，返回转码后的url*/
    void onConvertCompleted(final String url);
}
