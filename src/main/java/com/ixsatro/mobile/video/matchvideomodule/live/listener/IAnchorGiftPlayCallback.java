/*
 * Single callback that reports the path of a gift that failed to play.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IAnchorGiftPlayCallback {

    void onGiftPlayFailed(String path);
}
