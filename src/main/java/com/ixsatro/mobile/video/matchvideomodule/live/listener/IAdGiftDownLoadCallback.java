/*
 * Single callback that receives the local path of a downloaded ad gift.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IAdGiftDownLoadCallback {

    void giftDownLoadSuccess(String path);
}
