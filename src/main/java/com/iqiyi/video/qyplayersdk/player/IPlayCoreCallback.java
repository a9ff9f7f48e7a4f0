package com.iqiyi.video.qyplayersdk.player;

import android.graphics.Rect;

import com.iqiyi.video.qyplayersdk.core.IBigCoreBizEventInvoker;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerSubtitlePicture;

/**
 * What a player core reports back to the player (and the few things it asks of it).
 */
public interface IPlayCoreCallback {
    IBigCoreBizEventInvoker getBigCoreBizEventInvoker();

    /**
     * May return null, as the name says, so check before use.
     */
    PlayerInfo getNullablePlayerInfo();

    IScheduledAsyncTask getScheduledAsyncTask();

    /**
     * offset_msec is in milliseconds. The Sync form also passes the title.
     */
    void notifyPrepareMovie(long offset_msec);

    void notifyPrepareMovieSync(long offset_msec, String title);

    void notifySetNextMovie(long offset_msec);

    void onAdCallback(int command, String jsonString);

    void onAdPrepared();

    void onAudioTrackChange(boolean changeFinish, MctoPlayerAudioTrackLanguage fromTrack, MctoPlayerAudioTrackLanguage toTrack);

    void onAudioTrackChangeFail(int state, MctoPlayerAudioTrackLanguage from, MctoPlayerAudioTrackLanguage to);

    void onBitStreamChangeFail(int type, PlayerRate fromRate, PlayerRate toRate);

    void onBufferingUpdate(boolean isBuffering);

    void onCompletion();

    void onEpisodeMessage(int type, String s);

    void onError(PlayerError error);

    void onErrorV2(PlayerErrorV2 errorV2);

    void onGotAudioData(int stream_type, byte[] bytes, int size, int data_type, int sample_rate, int channels, double pts, double timebase);

    void onGotCommonUserData(int stream_type, byte[] bytes, int size, String id);

    void onInitFinish();

    void onLiveStreamCallback(int type, String data);

    void onMovieStart();

    void onMpsCompleted();

    void onMpsMoviePlaying();

    void onPrepared();

    void onQYPlayerCallback(int command, String data);

    void onRateChange(boolean changeFinish, PlayerRate fromRate, PlayerRate toRate);

    void onReleaseFinish();

    void onSeekComplete(long msec);

    void onSendPingback(int type, long ts);

    void onSetDataSourceFinish();

    void onSetMute(boolean isMute);

    void onShowSubtitle(String text, int unknown2);

    void onSnapShot(byte[] image, int w, int h, int fcc);

    void onSubtitleChanged(String s);

    /**
     * The upper-case name is part of the contract. Implementers override it by this exact name, so
     * renaming breaks them.
     */
    void OnSubtitlePictures(MctoPlayerSubtitlePicture[] mctoPlayerSubtitlePictures);

    /**
     * Two overloads, one taking a rect and one a size. An implementer has to handle both.
     */
    void onSurfaceChanged(Rect rect);

    void onSurfaceChanged(int width, int height);

    void onSurfaceCreate(int width, int height);

    void onSurfaceDestroy();

    void onSurfaceLayoutParamsChanged();

    void onTrialWatching(int type, long leftTime, long totalTime, String message);

    void onVideoSizeChanged(int w, int h);

    boolean useBigCoreZoom();

    /**
     * Upper-case name as with OnSubtitlePictures: implementers match it exactly.
     */
    void Zoom(int zoomType, String params);
}
