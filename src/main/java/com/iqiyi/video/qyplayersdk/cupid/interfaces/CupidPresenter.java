/*
 * Playback callbacks for playing, pause and stop, used as the presenter type bound of ICupidView.
 */
package com.iqiyi.video.qyplayersdk.cupid.interfaces;

public interface CupidPresenter {

    void onPlaying();

    void onPause();

    void onStop();
}
