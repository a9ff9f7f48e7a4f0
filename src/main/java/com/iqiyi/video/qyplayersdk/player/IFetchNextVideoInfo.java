package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.PlayData;

/**
 * Gives the play data of the video to preload next (null when there is none).
 */
public interface IFetchNextVideoInfo {
    /**
     * Callers have to check for null before preloading.
     */
    PlayData getNextVideoInfo();
}
