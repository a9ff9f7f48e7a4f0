package com.fenrenor.XAPlugin.video.player.player;

/**
 * Playback events delivered by a VideoPlayerView to its registered listeners.
 */
public interface PlayerListener {
    /**
     * 播放前调用
     */
    void onBeforeVideoStart();
    /**
     * Called to update status in buffering a media stream received through
     * progressive HTTP download. The received buffering percentage
     * indicates how much of the content has been buffered or played.
     * For example a buffering update of 80 percent when half the content
     * has already been played indicates that the next 30 percent of the
     * content to play has been buffered.
     *
     * @param percent the percentage (0-100) of the content
     * that has been buffered or played thus far
     */
    void onBufferingUpdate(int percent);
    /**
     * Called to indicate the completion of a seek operation.
     */
    void onSeekComplete();
    /**
     * Called to indicate the video is prepared for playing.
     */
    void onPrepared();
    /**
     * Called to indicate the video is completed for playing.
     */
    void onCompletion();
    /** Callback to be invoked when the video size is available or changed
     * @param width the width of the video
     * @param height the height of the video
     */
    void onVideoSizeChanged(int width, int height);
    /** Callback to be invoked to communicate some info.
     * @param what the type of info or warning.
     * <ul>
     * <li>{@link #MEDIA_INFO_UNKNOWN}
     * <li>{@link #MEDIA_INFO_VIDEO_TRACK_LAGGING}
     * <li>{@link #MEDIA_INFO_VIDEO_RENDERING_START}
     * <li>{@link #MEDIA_INFO_BUFFERING_START}
     * <li>{@link #MEDIA_INFO_BUFFERING_END}
     * <li>{@link #MEDIA_INFO_VIDEO_ROTATION_CHANGED}
     * <li>{@link #MEDIA_INFO_METADATA_UPDATE}
     * </ul>
     * @param extra an extra code, specific to the info.
     * Typically implementation dependant.
     */
    void onInfo(int what, int extra);
    /** Callback to be invoked when an Error occurred.
     * @param what the type of error that has occurred.
     * <ul>
     * <li>{@link #MEDIA_ERROR_UNKNOWN}
     * <li>{@link #MEDIA_ERROR_SERVER_DIED}
     * <li>for more informations in the system, please see the class MediaPlayer.
     * </ul>
     * @param extra an extra code, specific to the error.
     * Typically implementation dependant.
     */
    void onError(int what, int extra);

    /** Callback to be invoked when an pause the playing.
     * @param showIcon the type is to show the icon
     */
    void onVideoPause(boolean showIcon);
    /**
     * In RateVideoPlayerView this callback on the next-rate player marks the moment the rate
     * switch is completed.
     */
    void onVideoResume();
    void onOrientationChange(int targetOrientation);
    void onVolumeChange();
}
