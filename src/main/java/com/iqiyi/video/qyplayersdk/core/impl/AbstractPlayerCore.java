/*
 * Base implementation of IPlayerCore that leaves nine operations abstract: start, stop, pause,
 * release, isPlaying, getCurrentPosition, getDuration, setSurface and seekTo. Every other method
 * gets an inert default that does nothing or returns null, 0, false, an empty string, an immutable
 * empty list or a newly made empty object. A subclass therefore overrides only what its core
 * supports. The class holds no fields and enforces no call order, so any state, including the
 * context and callback passed to the constructor, belongs to subclasses.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.view.IQYRenderView;
import com.iqiyi.video.qyplayersdk.interceptor.IAudioTrackInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * {@link IPlayerCore} 抽象类
 */
abstract public class AbstractPlayerCore implements IPlayerCore {

    /**
     * The body is empty and keeps neither argument, so a subclass that needs the Context or
     * IPlayCoreCallback must store it itself.
     */
    public AbstractPlayerCore(Context context, IPlayCoreCallback callback) {
    }

    /**
     * 开始播放器
     */
    @Override
    abstract public void start();

    /**
     * Load control is a no-op here; startLoad and stopLoad take effect only where a subclass
     * overrides them.
     */
    @Override
    public void startLoad() {

    }

    @Override
    public void stopLoad() {

    }

    /**
     * 停止播放器
     */
    @Override
    abstract public void stop();

    /**
     * 暂停播放器
     */
    @Override
    abstract public void pause();

    /**
     * 释放播放器
     */
    @Override
    abstract public void release();

    /**
     * 判断当前的视频是不是播放中
     *
     * @return boolean 是否是播放状态 true 播放中，false 暂停状态
     */
    abstract public boolean isPlaying();

    /**
     * 获取当前播放状态是否允许播放或者暂停
     */
    public boolean canPauseOrStart() {
        // Returns false by default, so a core that does not override this reports that neither
        // pause nor start is allowed.
        return false;
    }

    @Override
    public void setMute(int mute) {
    }

    @Override
    public void setMuteWithIntercept(int mode) {
    }

    @Override
    public void setPlayBackground(boolean isPlay) {

    }

    /**
     * 判断播放背景标识符
     *
     * @return true 播放背景标识符开启 false 播放背景标识符关闭
     */
    @Override
    public boolean isPlayBackground() {
        // Stays false because setPlayBackground above records nothing.
        return false;
    }

    @Override
    public PlayerRate getCurrentRateFromCore() {
        // Rate and bit-stream queries return null here, so callers must handle a null current
        // rate.
        return null;
    }

    @Override
    public MctoPlayerVideostream getCurrentBitRate() {
        return null;
    }

    @Override
    public List<PlayerRate> getAllBitRates() {
        // Collections.emptyList is immutable, so adding to the returned list throws
        // UnsupportedOperationException; the same holds for getRestrictedRates.
        return Collections.emptyList();
    }

    @Override
    public List<PlayerRate> getRestrictedRates() {
        return Collections.emptyList();
    }

    @Override
    public AudioTrack getCurrentAudioTrack() {
        return null;
    }

    @Override
    public String getMultiViewData() {
        return null;
    }

    @Override
    public JSONArray getOnlyYouData() {
        return null;
    }

    @Override
    public String getTitleTailJson() {
        return null;
    }

    @Override
    public void initMovieJson() {

    }

    @Override
    public String getMovieJSON() {
        // Returns an empty string rather than null, while getMovieJsonEntity below returns null,
        // so code using both must check each in its own way.
        return "";
    }

    @Override
    public MovieJsonEntity getMovieJsonEntity() {
        return null;
    }

    @Override
    public SubtitleInfo getSubtitleInfo() {
        return null;
    }

    @Override
    public void updateLiveSubtitleInfo() {

    }

    @Override
    public AudioTrackInfo getAudioTrackInfo() {
        return null;
    }

    @Override
    public void changeAudioTrack(AudioTrack audioTrack) {

    }

    @Override
    public AudioTrack switchAudioMode(int mutiAudioPreference, int audioTrackType) {
        return null;
    }

    @Override
    public void changeRate(PlayerRate playerRate) {

    }

    @Override
    public void changeZqyhRateAndAudioTrack(PlayerRate rate, AudioTrack audioTrack) {

    }

    @Override
    public void changeSubtitle(String srtInfo) {

    }

    @Override
    @Deprecated
    public void changeSubtitle(Subtitle subtitle) {
    }

    @Override
    public List<String> getAllVidList() {
        // Returns null here, unlike the empty lists from the rate getters.
        return null;
    }

    @Override
    public QYVideoInfo getVideoInfo() {
        return null;
    }

    @Override
    public void setVideoSize(int screenWidth, int screenHeight,
            int videoWidth, int videoHeight,
            boolean isPortrait, int videoViewHeightPortrait, boolean isShowFullScreenMode) {

    }

    /**
     * Position, duration, surface and seek have no default, so every concrete core must implement
     * them.
     */
    @Override
    abstract public long getCurrentPosition();

    @Override
    abstract public long getDuration();

    @Override
    abstract public void setSurface(Surface surface);

    @Override
    public void onCoreSurfaceChanged(Surface holder, int format, int weight,
            int height) {
    }

    @Override
    public void onCoreSurfaceDestroy() {
    }

    @Override
    public void onCoreSurfaceCreated(Surface holder, int w, int h) {
    }

    @Override
    public void videoSizeChanged(int w, int h, int sar) {
    }

    @Override
    public void showOrHideSurfaceMaskView(boolean isShow) {

    }

    @Override
    public int[] getVipTypes() {
        // Returns a new zero-length array on each call, so the result is never null.
        return new int[0];
    }

    @Override
    public void releaseCacheData() {
    }

    @Override
    public int getRenderHeight() {
        return 0;
    }

    @Override
    public int getRenderWidth() {
        return 0;
    }

    @Override
    public String invokeQYPlayerCommand(int what, String params) {
        // Both command entry points ignore their arguments and answer with an empty string.
        return "";
    }

    @Override
    public String invokeQYPlayerAdCommand(int what, String data) {
        return "";
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {

    }

    @Override
    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter() {
        // Returns a null pair. The margin setter and clearer below do nothing, so nothing set
        // through them shows up here.
        return null;
    }

    @Override
    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> pair) {
    }

    @Override
    public void clearFullScreenTopBottomMargin() {
    }

    @Override
    public int getAdsTimeLength() {
        return 0;
    }

    @Override
    public void changeVideoSpeed(int speedGear) {

    }

    @Override
    public void buildPlayer(PlayerSetting playerSetting, MctoPlayerUserInfo userInfo) {

    }

    @Override
    public void login(MctoPlayerUserInfo userInfo) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void setParentView(ViewGroup container) {
    }

    @Override
    public void setParentView(ViewGroup container, Context context) {

    }

    @Override
    public void setVideoViewOffset(Integer offsetX, Integer offsetY) {

    }

    @Override
    abstract public void seekTo(long pos);

    @Override
    public void setNextMovieInfo(QYPlayerMovie newEpisodeList) {
    }

    @Override
    public void cancelSetNextMovie() {
    }

    /**
     * {@link IPlayerCore#startNextMovie()}
     */
    @Override
    public boolean startNextMovie() {
        // Returns false, meaning no next movie was started; setNextMovieInfo above stores nothing
        // for it to use.
        return false;
    }

    @Override
    public void setLiveMessage(int dataTpe, String messagedata) {

    }

    @Override
    public void setVideoPath(QYPlayerMovie playerMovie) {
    }

    @Override
    public void skipSlide(boolean skipTitle, boolean skipTrailer) {
    }

    /**
     * 获取对应的fixed宽和高
     *
     * @return 返回fixed的宽高
     */
    @Override
    public int getFixedWidth() {
        return 0;
    }

    @Override
    public int getFixedHeight() {
        return 0;
    }

    /**
     * 获取底层缓存的时间<br/>
     * {@link IPlayerCore#getBufferLength()}
     */
    @Override
    public int getBufferLength() {
        // Reports a buffer length of 0 by default.
        return 0;
    }

    @Override
    public void useSameSurfaceTexture(boolean useSame) {
    }

    @Override
    public void wakeupIfNeed() {

    }

    @Override
    public ViewGroup.LayoutParams getSurfaceLayoutParams() {
        return null;
    }

    @Override
    public int getScaleType() {
        return 0;
    }

    @Override
    public void createSurfaceViewAndWaterMark(Context context) {
    }

    @Override
    public View getWaterMarkLy() {
        return null;
    }

    /**
     * 清除播放记录
     */
    @Override
    public void clearSavePosition() {

    }

    @Override
    public long getEPGServerTime() {
        // Returns 0 unless a subclass supplies a server time.
        return 0;
    }

    @Override
    public void addViewAboveRenderView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void removeViewAboveRenderView(View view) {
    }

    /**
     * player的操作，获取窗口对象
     *
     * @return Object
     */
    @Override
    public Object getWindow() {
        return null;
    }

    @Override
    public boolean isSupportAudioMode() {
        return false;
    }

    @Override
    public boolean isSupportDolbyForLive() {
        return false;
    }

    @Override
    public boolean isHdcpLimit() {
        return false;
    }

    @Override
    public VideoWaterMarkInfo getWaterMarkInfo() {
        // Never null: a fresh VideoWaterMarkInfo is made on each call, so changes made to it are
        // not kept.
        return new VideoWaterMarkInfo();
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public TitleTailInfo getTitleTailInfo() {
        // Returns a fresh TitleTailInfo on each call, with two null values and both flags false.
        return new TitleTailInfo(null, null, false, false);
    }

    @Override
    public void setPlayAudioModeAd(boolean playAudioMode) {
    }

    @Override
    public void setSleep() {

    }

    @Override
    public void setPreLogicWithVideoSizeChange(IQYRenderView.IPreLogicWithVideoSizeChange preLogicWithVideoSizeChange) {

    }

    @Override
    public void setPlayBackgroundInAdvance(boolean playBackgroundInAdvance) {
    }

    @Override
    public void tryRefreshVideoSizeChanged() {

    }

    @Override
    public void setSurfaceFrameRate(float frameRate) {

    }

    @Override
    public void resetInterceptor() {
    }

    @Override
    public IQYRenderView getRenderView() {
        // Returns a null render view; releaseRenderView does nothing to match.
        return null;
    }

    @Override
    public void releaseRenderView() {
    }

    @Override
    public void releaseCoreCallback() {

    }

    public void updatePlayerCtrlConfig(QYPlayerControlConfig qyPlayerControlConfig) {

    }

    @Override
    public void capturePicture(int type) {
    }

    @Override
    public void setAudioTrackInterceptor(IAudioTrackInterceptor audioTrackInterceptor) {

    }
}
