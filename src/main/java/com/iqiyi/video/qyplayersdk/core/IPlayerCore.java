package com.iqiyi.video.qyplayersdk.core;

import android.content.Context;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.view.IQYRenderView;
import com.iqiyi.video.qyplayersdk.interceptor.IAudioTrackInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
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

import java.util.List;

import org.json.JSONArray;

/**
 * A player core as the player drives it: the big (native) core, the system core, or the wrapper
 * that hands calls on to one of them.
 */
public interface IPlayerCore {
    void addViewAboveRenderView(View view, ViewGroup.LayoutParams layoutParams);

    void buildPlayer(PlayerSetting setting, MctoPlayerUserInfo userInfo);

    void cancelSetNextMovie();

    void capturePicture(int type);

    void changeAudioTrack(AudioTrack audioTrack);

    void changeRate(PlayerRate playerRate);

    void changeSubtitle(String subtitleId);

    @Deprecated
    void changeSubtitle(Subtitle subtitle);

    void changeVideoSpeed(int videoSpeed);

    void changeZqyhRateAndAudioTrack(PlayerRate playerRate, AudioTrack audioTrack);

    void clearFullScreenTopBottomMargin();

    void clearSavePosition();

    void createSurfaceViewAndWaterMark(Context context);

    int getAdsTimeLength();

    List<PlayerRate> getAllBitRates();

    List<String> getAllVidList();

    AudioTrackInfo getAudioTrackInfo();

    int getBufferLength();

    int getCoreType();

    AudioTrack getCurrentAudioTrack();

    MctoPlayerVideostream getCurrentBitRate();

    long getCurrentPosition();

    PlayerRate getCurrentRateFromCore();

    Pair<Integer, Integer> getCurrentVideoWidthHeight();

    long getDuration();

    long getEPGServerTime();

    int getFixedHeight();

    int getFixedWidth();

    Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter();

    String getMovieJSON();

    MovieJsonEntity getMovieJsonEntity();

    String getMultiViewData();

    JSONArray getOnlyYouData();

    int getRenderHeight();

    IQYRenderView getRenderView();

    int getRenderWidth();

    List<PlayerRate> getRestrictedRates();

    int getScaleType();

    SubtitleInfo getSubtitleInfo();

    ViewGroup.LayoutParams getSurfaceLayoutParams();

    TitleTailInfo getTitleTailInfo();

    String getTitleTailJson();

    QYVideoInfo getVideoInfo();

    int[] getVipTypes();

    VideoWaterMarkInfo getWaterMarkInfo();

    View getWaterMarkLy();

    Object getWindow();

    void initMovieJson();

    String invokeQYPlayerAdCommand(int cmd, String jsonStr);

    String invokeQYPlayerCommand(int cmd, String jsonStr);

    boolean isHdcpLimit();

    boolean isPlayBackground();

    boolean isSupportAudioMode();

    boolean isSupportDolbyForLive();

    void login(MctoPlayerUserInfo userInfo);

    void logout();

    void onActivityStart();

    void onActivityStop();

    void onCoreSurfaceChanged(Surface surface, int format, int width, int height);

    void onCoreSurfaceCreated(Surface surface, int width, int height);

    void onCoreSurfaceDestroy();

    void onPrepared();

    void pause();

    void release();

    void releaseCacheData();

    void releaseCoreCallback();

    void releaseRenderView();

    void removeViewAboveRenderView(View view);

    void resetBufferInterceptor();

    void resetInterceptor();

    void resetVideoRatio();

    void seekTo(long position);

    void setAudioTrackInterceptor(IAudioTrackInterceptor audioTrackInterceptor);

    void setFixedSize(int width, int height);

    void setFullScreenTopBottomMargin(Pair<Integer, Integer> pair);

    void setLiveMessage(int message, String cmd);

    void setMute(int muteType);

    void setMuteWithIntercept(int muteType);

    void setNextMovieInfo(QYPlayerMovie movie);

    void setParentView(ViewGroup viewGroup);

    void setParentView(ViewGroup viewGroup, Context context);

    void setPlayAudioModeAd(boolean playAudioMode);

    void setPlayBackground(boolean playBackground);

    void setPlayBackgroundInAdvance(boolean playBackground);

    void setPreLogicWithVideoSizeChange(IQYRenderView.IPreLogicWithVideoSizeChange preLogicWithVideoSizeChange);

    void setRemoveSurfaceOnActivityStop(boolean shouldRemoveSurfaceOnActivityStop);

    void setSleep();

    void setSubTitleBottomOffset(int offset);

    void setSurface(Surface surface);

    void setSurfaceFrameRate(float frameRate);

    void setVideoPath(QYPlayerMovie movie);

    void setVideoSize(int width, int height, int orientation, int scaleType, boolean fromSurface, int offset, boolean needAdjustMargin);

    void setVideoViewOffset(Integer xOffset, Integer yOffset);

    void setVolume(int leftVolume, int rightVolume);

    void showOrHideSurfaceMaskView(boolean isShow);

    void skipSlide(boolean skipHead, boolean skipTail);

    void start();

    void startLoad();

    boolean startNextMovie();

    void stop();

    void stopLoad();

    AudioTrack switchAudioMode(int audioMode, int style);

    void tryRefreshVideoSizeChanged();

    void updateLiveSubtitleInfo();

    void useSameSurfaceTexture(boolean use);

    void videoSizeChanged(int type, int width, int height);

    void wakeupIfNeed();

    void Zoom(int type, String param);
}
