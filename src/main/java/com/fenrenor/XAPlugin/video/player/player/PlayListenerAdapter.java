/*
 * Gives an empty body to each of the twelve PlayerListener callbacks, so a subclass overrides only
 * the events it needs. The rate-switch listener in RateVideoPlayerView does this, reacting only to
 * onError and onVideoResume. An instance used without overrides ignores every event.
 */
package com.fenrenor.XAPlugin.video.player.player;

/**
 * Not abstract, so an anonymous subclass needs no other methods to compile.
 */
public class PlayListenerAdapter implements PlayerListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepared() { }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onBufferingUpdate(int percent) {
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCompletion() { }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(int what, int extra) { }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onInfo(int what, int extra){ }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onSeekComplete() { }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onVideoPause(boolean isPause) { }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onVideoResume() { }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onOrientationChange(int orientation) { }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onVolumeChange() { }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onBeforeVideoStart(){}
}
