package com.iqiyi.video.qyplayersdk.player;

import android.graphics.Bitmap;

import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData;
import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.model.AbsBuyInfo;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.TrialWatchingData;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerListener;

import java.util.HashMap;

/**
 * The player listener a screen hands to QYVideoView: it takes every player, ad, buy and fetch
 * callback and does nothing, so a screen overrides only what it needs.
 */
public class PlayerDefaultListener extends AdDefaultListener
        implements IPlayerListener, ICapturePictureListener, IFetchPlayInfoCallback, IFetchNextVideoInfo {

    /**
     * Every body here is empty, so an override needs no super call and loses nothing by skipping
     * it.
     */
    @Override
    public void onInitFinish() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPrepareMovie(long duration) {
    }

    @Override
    public void onPrepareMovieSync(long tvId, String extendInfo) {
    }

    @Override
    public void onSeekBegin() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * Three independent error paths; a screen that wants every error overrides each one it needs.
     */
    @Override
    public void onError(PlayerError error) {
    }

    @Override
    public void onErrorV2(PlayerErrorV2 error) {
    }

    @Override
    public void onErrorV2WithoutIntercept(PlayerErrorV2 error) {
    }

    @Override
    public void onBufferingUpdate(boolean isBuffering) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onEpisodeMessage(int action, String data) {
    }

    @Override
    public void onLiveStreamCallback(int action, String data) {
    }

    @Override
    public void onTrialWatchingStart(TrialWatchingData trialWatchingData) {
    }

    @Override
    public void onTrialWatchingEnd() {
    }

    @Override
    public void showLiveTrialWatchingCountdown() {
    }

    @Override
    public void onSubtitleChanged(Subtitle subtitle) {
    }

    @Override
    public void onRateChange(boolean isSuccess, PlayerRate currentRate, PlayerRate targetRate) {
    }

    @Override
    public void onRateChangeFail(int errorCode, PlayerRate currentRate, PlayerRate targetRate) {
    }

    @Override
    public void onAudioTrackChange(boolean isSuccess, AudioTrack currentAudioTrack, AudioTrack targetAudioTrack) {
    }

    @Override
    public void onAudioTrackChangeFail(int code, AudioTrack currentAudioTrack, AudioTrack targetAudioTrack) {
    }

    @Override
    public void onGetAudioData(int channels, byte[] data, int len, int sampleBits, int sampleRate, int nPts,
                               double ch0Average, double ch1Average) {
    }

    @Override
    public void onSubtitleParserError() {
    }

    @Override
    public void onShowSubtitle(String subtitleParams) {
    }

    /**
     * This overload and the one without the delay are separate methods; overriding one leaves the
     * other empty.
     */
    @Override
    public void onShowSubtitle(String subtitleParams, int seiDelayTime) {
    }

    @Override
    public void onMovieStart() {
    }

    /**
     * Overriding only the no-argument onMovieStart leaves this overload empty, and the reverse
     * also holds.
     */
    @Override
    public void onMovieStart(String playParams) {
    }

    @Override
    public void onNextVideoPrepareStart() {
    }

    @Override
    public void onPreviousVideoCompletion() {
    }

    @Override
    public void onSetNextMovie() {
    }

    /**
     * Separate from the no-argument onSetNextMovie; a screen needing both must override both.
     */
    @Override
    public void onSetNextMovie(long duration) {
    }

    @Override
    public void onGotCommonUserData(CommonUserData userData) {
    }

    @Override
    public void onProgressChanged(long position) {
    }

    @Override
    public void onConvertProgress(float ratio) {
    }

    @Override
    public void onConvertError(String error) {
    }

    @Override
    public void onConvertCompleted(String url) {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onMoviePlayingAfterAd() {
    }

    @Override
    public void showVipTip(AbsBuyInfo buyInfo) {
    }

    @Override
    public void showOrHideLayer(int layerType, boolean isShow) {
    }

    @Override
    public void showLivingTip(int tipType) {
    }

    /**
     * Null stands for no extra buy parameters; callers get null unless a screen overrides this.
     */
    @Override
    public HashMap<String, String> getContentBuyExtendParameter() {
        return null;
    }

    @Override
    public boolean isTabletDevice() {
        // Reports a non-tablet device unless a screen overrides it.
        return false;
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
    }

    @Override
    public boolean isForceIgnoreFlow() {
        // False unless a screen overrides it.
        return false;
    }

    @Override
    public void onConcurrentTip(boolean showBubble, String url) {
    }

    @Override
    public void onBusinessEvent(int event, String secEvent) {
    }

    /**
     * The three-argument form does not forward to the two-argument one; override each one that is
     * used.
     */
    @Override
    public void onBusinessEvent(int event, String secEvent, String thirdEvent) {
    }

    @Override
    public void onSendPingback(int what, int value) {
    }

    @Override
    public void onSetMute(boolean isMute) {
    }

    @Override
    public void onSurfaceCreate(int width, int height) {
    }

    @Override
    public void onSurfaceCreateQueueFront(int width, int height) {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceLayoutParamsChanged() {
    }

    @Override
    public void onSurfaceDestroy() {
    }

    @Override
    public void onSpeedChanged(int speed) {
    }

    @Override
    public void onAdStateChange(int adState) {
    }

    @Override
    public void onPlayerCupidAdStateChange(CupidAdState cupidAdState) {
    }

    /**
     * The bitmap is null when the capture failed, so an override must check it.
     */
    @Override
    public void onCapturePicture(Bitmap bitmap) {
    }

    @Override
    public void fetchCurrentPlayDetailSuccess(PlayerInfo playerInfo) {
    }

    @Override
    public void fetchCurrentPlayDetailFail(int errorCode, String message) {
    }

    @Override
    public void fetchCurrentPlayConditionSuccess(PlayerInfo playerInfo) {
    }

    @Override
    public void fetchCurrentPlayConditionFail(int errorCode, String message) {
    }

    @Override
    public void fetchNextPlayDetailSuccess(PlayerInfo playerInfo) {
    }

    @Override
    public void fetchNextPlayDetailFail(int errorCode, String message) {
    }

    @Override
    public PlayData getNextVideoInfo() {
        // Null means no next video is offered, so whoever asks must handle null.
        return null;
    }

    /**
     * Shows or hides the cover that hides the video before its first frame.
     */
    public void showOrHideCurrentCover(boolean isShow) {
    }

    /**
     * Whether the cover should go at once for the given render message.
     */
    public boolean needFastHiddenCover(String message) {
        // False for every message, so by default the cover never goes at once.
        return false;
    }

    /**
     * Whether the host takes over the given layer.
     */
    public boolean isInterceptorLayer(int layer, boolean isShow) {
        // By default no layer is taken over. A screen returning true should also override
        // processInterceptorLayer, whose default does nothing.
        return false;
    }

    /**
     * Lets the host handle a layer it took over.
     */
    public void processInterceptorLayer(int layer, boolean fromUser) {
    }
}
