package com.iqiyi.video.qyplayersdk.interceptor;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;

/**
 * Lets the host hide audio tracks: a track for which it answers true is left out of the list.
 */
public interface IAudioTrackInterceptor {
    /**
     * Returning false keeps the track in the list.
     */
    boolean interceptor(AudioTrack audioTrack);
}
