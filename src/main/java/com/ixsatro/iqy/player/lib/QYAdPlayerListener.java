/*
 * Ad playback events (prepared, start, buffering, progress, completion, error) that QYAdPlayer and
 * QYADVideoView deliver, with all errors as PlayerErrorV2.
 */
package com.ixsatro.iqy.player.lib;

import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;

public interface QYAdPlayerListener {


    void onPrepared();

    void onMovieStart();

    void onBufferingUpdate(boolean isBuffering);

    void onProgressChanged(long current);

    void onCompletion();

    void onError(PlayerErrorV2 error);

}
