/*
 * Declares the controls of a video player: playing a VideoModel, plain and post-prefixed start,
 * stop, pause and resume calls, seeking, mute, queries for state, size and position, and listener
 * registration. It also nests listener interfaces with one callback each, and every callback
 * receives the player that raised the event.
 */
package com.fenrenor.XAPlugin.video.player.player;

import com.fenrenor.XAPlugin.video.player.model.VideoModel;

public interface IPlayer {

    void play(VideoModel model);

    void release();

    boolean isPlaying();

    boolean isPrepared();

    boolean isPaused();

    void postStart(VideoModel model);

    void stop();

    void postStop();

    void pause();

    void postPause();

    void reset();

    void seekTo(long position);

    void postResume();

    void setMute(final boolean mute);

    void addPlayerListener(PlayerListener l);

    void removePlayerListener(PlayerListener l);

    void addOnPositionUpdateListener(OnPositionUpdateListener l);

    void removeOnPositionUpdateListener(OnPositionUpdateListener l);

    /**
     * Named integer codes that implementers and callers can share, e.g. for the what argument of
     * onInfo. As interface fields they are implicitly public static final.
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    int getVideoWidth();

    int getVideoHeight();

    boolean isPreset();

    void setPreset(VideoModel model);

    boolean isMute();

    long getCurrentPosition();

    long getDuration();

    VideoModel getHkModel();

    /**
     * The IPlayer argument identifies the source, so one listener object can serve several
     * players.
     */
    interface OnPreparedListener {
        void onPrepared(IPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IPlayer mp, int width, int height,
                                int sar_num, int sar_den);
    }

    /**
     * onError and onInfo return boolean, unlike the void callbacks around them.
     */
    interface OnErrorListener {
        boolean onError(IPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IPlayer iplayer, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(IPlayer mp, PlayTimedText text);
    }
}
