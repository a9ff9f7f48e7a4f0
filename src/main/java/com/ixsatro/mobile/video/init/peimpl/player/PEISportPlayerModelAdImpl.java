/*
 * Drives one RSVideoView as an ad player behind the ISportPlayerModelAd interface, and most
 * interface methods are left empty or return zero, empty or null. init creates the view, attaches
 * an event listener and adds the view to the container; doPlay then hands it a URL; release undoes
 * all of this and resets the flags. Three flags tie the calls together. mRealPlayed becomes true
 * only in onRenderStart and false on end, error, stop or release. mPlayState and mIsMute record
 * what callers asked for and are applied once rendering starts. Player events go to the
 * IProxyPlayerListener given in setVideoViewListener.
 */
package com.ixsatro.mobile.video.init.peimpl.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.velvirel.rsvideokernnellibrary.SourceType;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask;
import com.ixsatro.businessui.lib.components.player.ad.max.ISportPlayerModelAd;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.sportAd.pausedMax.SimpleRSVideoEventInterface;

public class PEISportPlayerModelAdImpl implements ISportPlayerModelAd {
    private static final String TAG = "PauseMaxAD";
    private boolean mIsMute = false;
    /**
     * Gates seek, mute, resume and the position, duration and buffer queries; only the render
     * callback sets it true.
     */
    private boolean mRealPlayed = false; // 是否真正播放
    /**
     * Holds the caller's last pause or start request, so a pause that arrives before rendering can
     * be applied in onRenderStart.
     */
    private boolean mPlayState = true;   // 是否播放，默认是可以播放的
    /**
     * Only stored and read back by playLoop and getLoop; nothing here passes it to the player.
     */
    private boolean mIsLoop = false;     // 是否循环
    private boolean mIsInitialized = false; // 是否初始化

    private RSVideoView mVideoView;      // 播放器
    private String mVideoUrl;            // 播放地址

    private IProxyPlayerListener mIProxyPlayerListener;  // 播放监听
    /**
     * Kept in a field so doPlay can hand the same listener to wakeUpVideo.
     */
    private RSVideoEventInterface mRSVideoEventInterface;  // 播放监听

    @Override
    public void init(Context context, ViewGroup containerView, boolean isActivePlay) {
        // Calling init a second time tears down the previous view first, which also resets mute,
        // play state and URL.
        if (mIsInitialized) {
            release(); // 初始化前先释放
        }

        try {
            mVideoView = new RSVideoView(context);
            initVideoEventListener();
            mVideoView.setEventListener(mRSVideoEventInterface);

            FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // The view fills the container via FrameLayout params; any exception releases the
            // partly built view, detaching it from its parent if it was already added.
            containerView.addView(mVideoView, videoLayoutParams);
            mIsInitialized = true;
            Logcat.e(TAG, "播放器初始化完成");
        } catch (Exception e) {
            Logcat.e(TAG, "播放器初始化失败", e);
            release(); // 初始化失败则清理资源
        }
    }

    /**
     * 初始化视频事件监听
     */
    private void initVideoEventListener() {
        // Each override calls super first, then updates the flags and notifies
        // mIProxyPlayerListener when one is set.
        mRSVideoEventInterface = new SimpleRSVideoEventInterface() {
            @Override
            public void readyToPlay(int playState) {
                super.readyToPlay(playState);
                Logcat.e(TAG, "播放器准备就绪");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mRealPlayed = false; // 播放结束重置标记
                if (mIProxyPlayerListener != null) {
                    mIProxyPlayerListener.onCompletion();
                }
                Logcat.e(TAG, "播放器播放完成");
            }

            @Override
            public void onRenderStart() {
                super.onRenderStart();
                // Order matters here. setMute and pause reach the player only once mRealPlayed is
                // true, so this is where deferred mute and pause requests take effect.
                mRealPlayed = true; // 标记真正开始播放
                setMute(mIsMute);   // 同步静音状态
                if (!mPlayState) {
                    pause();        // 若外部要求暂停，则立即暂停
                }
                if (mIProxyPlayerListener != null) {
                    mIProxyPlayerListener.onMovieStart();
                }
                Logcat.e(TAG, "播放器开始渲染，静音：" + mIsMute + "，播放状态：" + mPlayState);
            }

            @Override
            public void onError() {
                super.onError();
                mRealPlayed = false; // 错误时重置标记
                if (mIProxyPlayerListener != null) {
                    // Errors are reported as an empty PlayerErrorV2, carrying no detail from the
                    // player.
                    mIProxyPlayerListener.onErrorV2(new PlayerErrorV2());
                }
                Logcat.e(TAG, "播放器播放错误");
            }
        };
    }

    /**
     * 完全停止播放并重置状态
     */
    private void stopPlayBack() {
        // Stops the player but keeps the view and mIsInitialized, so doPlay can run again without
        // init.
        if (mVideoView != null) {
            try {
                mVideoView.stop();
            } catch (Exception e) {
                Logcat.e(TAG, "停止播放失败", e);
            }
        }
        mRealPlayed = false; // 停止后重置标记
        Logcat.e(TAG, "停止播放");
    }

    /**
     * 彻底释放播放器资源
     */
    private void release() {
        if (mVideoView != null) {
            try {
                // Runs stop, unbind, destroy, then detach; an exception at any step skips the
                // rest, but finally still drops the reference.
                stopPlayBack();
                mVideoView.setEventListener(null); // 解绑监听
                mVideoView.destroy();
                // 从父布局移除播放器视图
                ViewGroup parent = (ViewGroup) mVideoView.getParent();
                if (parent != null) {
                    parent.removeView(mVideoView);
                }
            } catch (Exception e) {
                Logcat.e(TAG, "释放播放器资源失败", e);
            } finally {
                mVideoView = null;
            }
        }

        // 重置所有状态
        mRealPlayed = false;
        // Flags return to their defaults even when mVideoView was already null, so a repeated
        // release only resets state.
        mPlayState = true;
        mIsMute = false;
        mIsInitialized = false;
        mVideoUrl = null;
        Logcat.e(TAG, "播放器资源已释放");
    }

    @Override
    public void doPlay(String playUrl) {
        // An empty URL or an uninitialized player returns without notifying the listener; only a
        // failure while setting the URL reports onErrorV2.
        if (TextUtils.isEmpty(playUrl)) {
            Logcat.e(TAG, "播放URL为空，跳过播放");
            return;
        }

        // 未初始化则不处理
        if (mVideoView == null || !mIsInitialized) {
            Logcat.e(TAG, "播放器未初始化，无法播放");
            return;
        }

        mVideoUrl = playUrl;
        // Resets the play request to true, so a pause requested before this doPlay is dropped.
        mPlayState = true; // 强制可播放

        try {
            mVideoView.wakeUpVideo(mRSVideoEventInterface);
            // The URL is passed as SourceType.URI, and the boolean and zero arguments are passed
            // as they stand.
            mVideoView.setPlayUrl(mVideoUrl, false, true, false, 0, SourceType.URI);

            Logcat.e(TAG, "开始播放视频：" + mVideoUrl);
        } catch (Exception e) {
            Logcat.e(TAG, "设置播放地址失败", e);
            if (mIProxyPlayerListener != null) {
                mIProxyPlayerListener.onErrorV2(new PlayerErrorV2());
            }
        }
    }

    @Override
    public void doPlay(PEPlayData playData) {
        // 暂不支持该播放方式
    }

    @Override
    public void doPlay(PEPlayData playData, IPEAfterDoPlayTask task) {
        // 暂不支持该播放方式
    }

    @Override
    public void setVideoViewListener(IProxyPlayerListener iProxyPlayerListener, IProxyAdListener iProxyAdListener) {
        // The ad listener argument is ignored; only player events are forwarded.
        this.mIProxyPlayerListener = iProxyPlayerListener;
        Logcat.e(TAG, "设置播放器监听");
    }

    @Override
    public void onStopToSeek(int position) {

    }

    @Override
    public boolean isPlaying() {
        // 结合真实播放状态和SDK状态判断
        boolean rsIsPlaying = mVideoView != null && mVideoView.isPlaying();
        // Both conditions must hold, so right after doPlay the result stays false until
        // onRenderStart, even if the view already reports playing.
        boolean result = mRealPlayed && rsIsPlaying;
        Logcat.e(TAG, "判断播放状态：realPlayed=" + mRealPlayed + ", rsIsPlaying=" + rsIsPlaying + ", result=" + result);
        return result;
    }

    @Override
    public boolean isPausedByBackground() {
        return false;
    }

    @Override
    public void pause() {
        // Before rendering this only records the request in mPlayState; onRenderStart applies it
        // once frames appear.
        if (mVideoView == null || !isPlaying()) {
            mPlayState = false;
            Logcat.e(TAG, "播放器未播放，无需暂停");
            return;
        }

        try {
            mVideoView.pause();
            // mPlayState changes only after the view's pause succeeds; if pause throws, the
            // recorded request keeps its old value.
            mPlayState = false;
            Logcat.e(TAG, "暂停播放");
        } catch (Exception e) {
            Logcat.e(TAG, "暂停播放失败", e);
        }
    }

    @Override
    public void start() {
        // 仅真实播放过才允许恢复
        if (mVideoView == null || !mRealPlayed) {
            mPlayState = true;
            Logcat.e(TAG, "播放器未初始化/未起播，无法恢复播放");
            return;
        }

        try {
            mVideoView.resume();
            mPlayState = true;
            // Re-applies the cached mute setting after resuming.
            setMute(mIsMute); // 恢复时同步静音
            Logcat.e(TAG, "恢复播放，静音：" + mIsMute);
        } catch (Exception e) {
            Logcat.e(TAG, "恢复播放失败", e);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // The value is cached first, so a mute set before rendering is replayed by onRenderStart.
        mIsMute = mute;

        // 仅真实播放后设置静音才生效
        if (mVideoView != null && mRealPlayed) {
            try {
                mVideoView.setMute(mute);
                PELogUtils.INSTANCE.e("videoList", "设置静音：" + mute + "，生效");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e("videoList", "设置静音失败" + e.getMessage());
            }
        } else {
            PELogUtils.INSTANCE.e("videoList", "设置静音：" + mute + "，待渲染后生效");
        }
    }

    @Override
    public int getCurrentVvId() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        // Position, duration and buffer length all report 0 before the first render, after a stop,
        // and when the player throws.
        if (mVideoView == null || !mRealPlayed) {
            return 0;
        }

        try {
            return mVideoView.getCurPos();
        } catch (Exception e) {
            Logcat.e(TAG, "获取当前进度失败", e);
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (mVideoView == null || !mRealPlayed) {
            return 0;
        }

        try {
            return mVideoView.getTotLen();
        } catch (Exception e) {
            Logcat.e(TAG, "获取总时长失败", e);
            return 0;
        }
    }

    @Override
    public long getBufferLength() {
        if (mVideoView == null || !mRealPlayed) {
            return 0;
        }

        try {
            return mVideoView.getPreloadDuration();
        } catch (Exception e) {
            Logcat.e(TAG, "获取缓冲长度失败", e);
            return 0;
        }
    }

    @Override
    public int getTrySeeStartTime() {
        return 0;
    }

    @Override
    public int getTrySeeEndTime() {
        return 0;
    }

    @Override
    public long getTrySeeLeftTime() {
        return 0;
    }

    @Override
    public void seekTo(long position) {
        if (mVideoView == null || !mRealPlayed || position < 0) {
            Logcat.e(TAG, "无法跳转进度：播放器未播放或进度为负");
            return;
        }

        try {
            // The position is narrowed to int for the player, so values beyond int range do not
            // keep their value.
            mVideoView.seekTo((int) position);
            Logcat.e(TAG, "跳转进度到：" + position);
        } catch (Exception e) {
            Logcat.e(TAG, "跳转进度失败", e);
        }
    }

    @Override
    public void stopPlayBack(boolean isRelease) {
        stopPlayBack();
        if (isRelease) {
            release();
        }
    }

    @Override
    public void capturePicture() {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityFinish() {

    }

    @Override
    public void setScreenFull(int surfaceWidth, int fullWidth, int fullHeight, int cornSetting) {

    }

    @Override
    public void onConfigurationChanged(int mLiveProgressViewHeight, int orientation, int cornSetting) {

    }

    @Override
    public void startLoad() {

    }

    @Override
    public void stopLoad() {

    }

    @Override
    public void play(Object o) {

    }

    @Override
    public void onActivityPaused() {
        // Lifecycle pause and resume reuse pause() and start(), so before rendering they only
        // record the request.
        if (mVideoView != null) {
            pause();
            Logcat.e(TAG, "Activity暂停，暂停播放");
        }
    }

    @Override
    public void onActivityResumed(boolean pip) {
        if (mVideoView != null) {
            start();
            Logcat.e(TAG, "Activity恢复，恢复播放");
        }
    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityDestroyed() {
        // After this, init must run again before the object can play.
        release();
    }

    @Override
    public boolean isAdPlaying() {
        // Reports the same as isPlaying, so an ad counts as playing only after rendering has
        // started.
        return isPlaying();
    }

    @Override
    public void playLoop(boolean loop) {
        mIsLoop = loop;
    }

    @Override
    public boolean getLoop() {
        return mIsLoop;
    }

    @Override
    public void init(boolean isLive, boolean setSurfaceData) {

    }

    @Override
    public void startSimpleIVOSClient() {

    }

    @Override
    public String getLineData() {
        // Unsupported queries return neutral values: empty strings, null info objects and zero
        // counts.
        return "";
    }

    @Override
    public PEPlayerInfo getNullablePlayerInfo() {
        return null;
    }

    @Override
    public void onMovieStart() {

    }

    @Override
    public void onConfigurationChanged(int orientation, int screenWidth, int screenHeight, int scaleType) {

    }

    @Override
    public void setLiveTrialWatchingLeftTime(long time) {

    }

    @Override
    public void changeVideoSpeed(int speed) {

    }

    @Override
    public void changeBitRate(PEVideoRate videoRate) {

    }

    @Override
    public void changeBitRate(PEPlayerRate playerRate) {

    }

    @Override
    public PEVideoRateInfo getVideoRateInfo() {
        return null;
    }

    @Override
    public PEBitRateInfo getBitRateInfo() {
        return null;
    }

    @Override
    public void setVideoPlayerWH(int width, int height, int rotation) {
    }

    @Override
    public void onPlayVideoChanged(String playUrl, String showName) {

    }

    @Override
    public int getAdCountDown() {
        return 0;
    }

    @Override
    public String invokeCommand(int commandID, String commandData)
    {
        // 未实现指令
        return "";
    }
}
