/*
 * Playback callbacks for an overlay ad player: prepared, start, progress position, completion and
 * error.
 */
package com.ixsatro.businessui.lib.components.player.ad.overlay;

public interface QYAdOverlayPlayerListener {
    void onPrepared();

    void onProgressChanged(long pos);

    void onMovieStart();

    void onCompletion();

    void onError(String msg);
}
