/*
 * Wraps a player view that the host's player API creates, and forwards playback, seek, bitrate,
 * ad, capture and lifecycle calls to it. Constructors call init, which creates the view once and
 * anchors it to the given root view. Nearly every forwarding method first checks the view for null
 * and then does nothing or returns 0, null or false. The class also keeps some state of its own:
 * the line-data JSON, which is parsed when video rate info is asked for; the loop flag; the last
 * command-9 value, which is replayed on seekTo(-1); and two pause flags. The lifecycle callbacks
 * use those pause flags to restore playing or paused state when the page returns from the
 * background.
 */
package com.ixsatro.businessui.lib.components.player.proxyPlayerModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PELineData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyQYVideoView;
import com.ixsatro.ui.util.PEToastUtil;

/**
 * 视频播放器管理类，将播放相关调用转发给IProxyQYVideoView
 */
public class PESportPlayerModel implements IPESportPlayerModel {
    /**
     * Log tag used by log() and by onConfigurationChanged.
     */
    public static final String TAG = "ssPlayer";

    public static final int ORI_LAND = 2;
    /**
     * Passed to the player factory and set as the view's parent anchor; onActivityDestroyed clears
     * that anchor on the view but keeps this reference.
     */
    private final ViewGroup mRootView;
    /**
     * Raw JSON stored by setLineData; getPELineData parses it again on each call rather than
     * caching the parsed object.
     */
    private String mLineDataJson;

    /**
     * Set once by init. Most methods below check it for null before forwarding, so calls made
     * while it is missing are ignored or return defaults.
     */
    private IProxyQYVideoView mIProxyQYVideoView;
    private IProxyPlayerListener mVideoViewListener;
    /**
     * Set true by pause() and false by start(). onActivityStart and onActivityResumed pause the
     * view again when it is true and no ad is playing, so a user's pause survives the trip to the
     * background and back.
     */
    private boolean mUserPausedBeforeBackground;
    /**
     * Records whether the video was playing when the page stopped. onActivityStart restarts
     * playback if it is true and then clears it.
     */
    private boolean mPausedByBackground;
    private boolean mLoop;
    /**
     * Holds the last value sent with command 9. invokeCommand fills it, doPlay clears it, and
     * seekTo(-1) sends it again.
     */
    private String mBufferCfg = null;

    private final Context mContext;

    public PESportPlayerModel(Context context, ViewGroup rootView) {
        this(context, rootView, true);
    }

    public PESportPlayerModel(Context context, ViewGroup rootView, boolean smooth) {
        this(context, rootView, smooth, true);
    }

    /**
     * The shorter constructors default both smooth and checkClipAvailable to true.
     */
    public PESportPlayerModel(Context context, ViewGroup rootView, boolean smooth, boolean checkClipAvailable) {
        this.mContext = context;
        this.mRootView = rootView;
        init(smooth, checkClipAvailable);
    }

    /**
     * 初始化Player，仅在尚未创建时创建
     */
    @Override
    public void init(boolean smooth, boolean checkClipAvailable) {
        // The null check makes init run only once, so a later call with different flags does not
        // rebuild the view or change its settings.
        if (mIProxyQYVideoView == null) {
            if (PELogUtils.INSTANCE.isDebug()) {
                PELogUtils.INSTANCE.i("ssPlayer", "create player from sdk");
            }
            mIProxyQYVideoView = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().createProxyQYVideoView(mContext, smooth, mRootView, checkClipAvailable);
            mIProxyQYVideoView.setIsDebug(PELogUtils.INSTANCE.isDebug());
            mIProxyQYVideoView.setParentAnchor(mRootView);
        }
    }

    public void setLineData(String lineData) {
        mLineDataJson = lineData;
    }

    @Override
    public String getLineData() {
        return mLineDataJson;
    }

    @Override
    public void startSimpleIVOSClient() {
        if (mIProxyQYVideoView != null) {
            // Passes the view's own player info, which may be null.
            mIProxyQYVideoView.startSimpleIVOSClient(getNullablePlayerInfo());
        }
    }

    public void releaseSimpleIVOSClient() {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.releaseSimpleIVOSClient();
        }
    }

    @Override
    public void onMovieStart() {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.onMovieStart();
        }
    }

    @Override
    public void onPlayVideoChanged(String oldVideoId, String newVideoId) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.onPlayVideoChanged(oldVideoId, newVideoId);
        }
    }

    @Override
    public void setVideoViewListener(IProxyPlayerListener listener, IProxyAdListener adLis) {
        // When there is no view, the listener is not stored either. The same listener is
        // registered for both player and capture-picture callbacks.
        if (mIProxyQYVideoView != null) {
            this.mVideoViewListener = listener;
            mIProxyQYVideoView.setPlayerListener(listener);
            mIProxyQYVideoView.setCapturePictureListener(listener);
            mIProxyQYVideoView.setAdListener(adLis);
        }
    }

    @Override
    public boolean isPlaying() {
        // Gives the same answer as isStatePlaying, which goes through getStateType. Both are true
        // only when the view reports state 6.
        return mIProxyQYVideoView != null && mIProxyQYVideoView.getCurrentState() != null &&
                mIProxyQYVideoView.getCurrentState() == 6;
    }

    public boolean isStatePlaying() {
        return getStateType() == 6;
    }

    protected int getStateType() {
        // Returns -2 when there is no view or the state is null, so callers can compare an int
        // without their own null checks.
        return mIProxyQYVideoView != null && mIProxyQYVideoView.getCurrentState() != null ? mIProxyQYVideoView.getCurrentState() : -2;
    }

    @Override
    public void pause() {
        // The flag is set before the null check, so the user's intent is recorded even when there
        // is no view.
        mUserPausedBeforeBackground = true;
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.pause();
        }
    }

    @Override
    public void start() {
        mUserPausedBeforeBackground = false;
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.start();
        }
    }

    @Override
    public void setMute(boolean muted) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.setMute(muted);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getAdCountDown() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getAdCountDown();
        }
        return 0;
    }

    @Override
    public int getTrySeeStartTime() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getTrySeeStarTime();
        }
        return 0;
    }

    @Override
    public int getTrySeeEndTime() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getTrySeeEndTime();
        }
        return 0;
    }

    @Override
    public long getTrySeeLeftTime() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getLiveTrialWatchingLeftTime();
        }
        return 0;
    }

    @Override
    public void setLiveTrialWatchingLeftTime(long trySeeLeftTime) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.setLiveTrialWatchingLeftTime(trySeeLeftTime);
        }
    }

    @Override
    public long getDuration() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getDuration();
        }
        return 0;
    }

    @Override
    public long getBufferLength() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getBufferLength();
        }
        return 0;
    }

    @Override
    public void onStopToSeek(int seekPos) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.seekTo(seekPos);
            // A seek made while paused also resumes playback. For example, dragging to 30000 while
            // paused seeks there and then calls start().
            if (mIProxyQYVideoView.isOnPaused()) {
                mIProxyQYVideoView.start();
            }
        }
    }

    @Override
    public void play(Object bean) {
        // Any object that is not a PEPlayData, null included, is ignored without notice.
        if (bean instanceof PEPlayData) {
            PEPlayData data = (PEPlayData) bean;
            doPlay(data);
        }
    }

    @Override
    public void doPlay(PEPlayData bean) {
        doPlay(bean, null);
    }

    @Override
    public void doPlay(PEPlayData bean, IPEAfterDoPlayTask task) {
        // 清空缓存的buffer参数
        mBufferCfg = null;

        // Playback starts only when the view already has a parent view; otherwise the call does
        // nothing. Anything thrown is caught and logged, and a toast appears only in debug builds.
        // Because mBufferCfg was just cleared, a later seekTo(-1) will not resend an earlier
        // command-9 value until invokeCommand(9, ...) is called again.
        if (mIProxyQYVideoView != null) {
            if (mIProxyQYVideoView.getParentView() != null) {
                try {
                    mIProxyQYVideoView.doPlay(bean, task);
                } catch (Throwable t) {
                    PEExceptionUtils.INSTANCE.printStackTrace(t);
                    if (PELogUtils.INSTANCE.isDebug()) {
                        PEToastUtil.INSTANCE.showShortToast(mContext, "起播失败 doPlay()--" + t);
                    }
                }
            }
        }
    }

    /**
     * 配置更改
     */
    @Override
    public void onConfigurationChanged(int width, int height, int orientation) {
        // Uses 0 as the default scaleType.
        onConfigurationChanged(width, height, orientation, 0);
    }

    /**
     * 配置更改
     */
    @Override
    public void onConfigurationChanged(int width, int height, int orientation, int scaleType) {
        PELogUtils.INSTANCE.i(TAG, "PlyerModel onConfigurationChanged:"
                + width + ", " + height + ", orientation=" + orientation);
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.doChangeVideoSize(width, height, orientation, scaleType);
        }
    }

    @Override
    public void seekTo(long newPosition) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.seekTo(newPosition);
        }

        // This runs after the seek, whether or not a view exists. For example, after
        // invokeCommand(9, "x"), seekTo(-1) sends command 9 with "x" again. Any other position, or
        // an empty cached value, skips it.
        if (newPosition == -1 && !TextUtils.isEmpty(mBufferCfg)) {
            // seek到-1时重新设置缓存的buffer参数（命令9）
            invokeCommand(9, mBufferCfg);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void stopPlayBack(boolean release) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.stopPlayback(release);
        }
    }

    @Override
    public void playLoop(boolean loop) {
        if (mIProxyQYVideoView != null) {
            // The flag changes only when the call reaches the view, so getLoop returns the last
            // value that was actually forwarded.
            mLoop = loop;
            mIProxyQYVideoView.loopPlay(loop);
        }
    }

    @Override
    public boolean getLoop() {
        return mLoop;
    }

    @Override
    public boolean isAdPlaying() {
        return mIProxyQYVideoView != null && mIProxyQYVideoView.isAdPlaying();
    }

    @Override
    public PEBitRateInfo getBitRateInfo() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getCurrentCodeRates();
        }
        return null;
    }

    @Override
    public PEVideoRateInfo getVideoRateInfo() {
        if (mIProxyQYVideoView != null) {
            // Combines the current code rates with the parsed line data. Returns null when there
            // is no view or the view reports no rates.
            PEBitRateInfo bitRateInfo = mIProxyQYVideoView.getCurrentCodeRates();
            if (bitRateInfo != null) {
                return PEVideoRateInfo.toVideoRateInfo(bitRateInfo, getPELineData());
            }
        }
        return null;
    }

    public PELineData getPELineData() {
        // Parses the stored JSON each time, so the result reflects the most recent setLineData
        // call.
        return PEGsonUtils.getInstance().fromJson(getLineData(), PELineData.class);
    }

    @Override
    public void changeBitRate(PEPlayerRate rate) {
        // A null rate is ignored instead of being forwarded.
        if (mIProxyQYVideoView != null && rate != null) {
            mIProxyQYVideoView.changeBitRate(rate);
        }
    }

    @Override
    public void changeBitRate(PEVideoRate videoRate) {
        if (mIProxyQYVideoView != null && videoRate != null) {
            mIProxyQYVideoView.changeBitRate(videoRate);
        }
    }

    @Override
    public void startLoad() {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.startLoad();
        }
    }

    @Override
    public void stopLoad() {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.stopLoad();
        }
    }

    /**
     * 页面在onStart时调该接口
     */
    @Override
    public void onActivityStart() {
        if (PELogUtils.INSTANCE.isDebug()) {
            log("onActivityStart ");
        }

        if (mIProxyQYVideoView != null) {
            // The view is notified first, and then the earlier state is restored. If the video was
            // playing when the page stopped, it is restarted. Otherwise a user pause is applied
            // again, unless an ad is playing. The flag is cleared afterwards so a repeated
            // onActivityStart does not restart playback. Example: playing, then onActivityStop
            // (flag set true, paused), then onActivityStart (start(), flag false).
            mIProxyQYVideoView.onActivityStart();
            if (mPausedByBackground) {
                mIProxyQYVideoView.start();
            } else if (mUserPausedBeforeBackground && !isAdPlaying()) {
                mIProxyQYVideoView.pause();
            }
            mPausedByBackground = false;
        }
    }

    /**
     * 页面在onResume时调该接口
     */
    @Override
    public void onActivityResumed(boolean isVideoPlaying) {
        if (PELogUtils.INSTANCE.isDebug()) {
            log("onActivityResumed ");
        }

        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.onActivityResumed(isVideoPlaying);
            // On resume, a video the user had paused is paused again; ad playback is left
            // untouched.
            if (mUserPausedBeforeBackground && !isAdPlaying()) {
                mIProxyQYVideoView.pause();
            }
        }
    }

    /**
     * 页面在onPause时调该接口
     */
    @Override
    public void onActivityPaused() {
        if (PELogUtils.INSTANCE.isDebug()) {
            log("onActivityPaused ");
        }

        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.onActivityPaused();
        }
    }

    /**
     * 页面在onStop时调该接口
     */
    @Override
    public void onActivityStop() {
        if (PELogUtils.INSTANCE.isDebug()) {
            log("onActivityStop ");
        }

        if (mIProxyQYVideoView != null) {
            // The playing state is read before the view is notified, so the flag reflects the
            // state at the moment the page stopped. When the video was playing, it is then paused
            // and marked as paused by background.
            mPausedByBackground = isPlaying();
            mIProxyQYVideoView.onActivityStop();
            if (mPausedByBackground) {
                mIProxyQYVideoView.pause();
            }
        }
    }

    /**
     * 页面结束时调用，依次执行onActivityStop和onActivityDestroyed
     */
    @Override
    public void onActivityFinish() {
        if (PELogUtils.INSTANCE.isDebug()) {
            log("onActivityFinish ");
        }

        // Runs stop before destroy, so the background flag is set and playback paused before
        // resources are released.
        onActivityStop();
        onActivityDestroyed();
    }

    @Override
    public void onActivityDestroyed() {
        if (PELogUtils.INSTANCE.isDebug()) {
            log("onActivityDestroyed ");
        }

        // stopPlayBack and releaseSimpleIVOSClient each sit in their own try block, so a failure
        // in one still lets the later release and detach steps run.
        try {
            stopPlayBack(true);
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        releaseAdController();
        try {
            releaseSimpleIVOSClient();
        } catch (Exception e) {
            // ignore
        }
        try {
            if (mIProxyQYVideoView != null) {
                // Clears the player listener, parent anchor and ad container before the view gets
                // its own destroy callback.
                mIProxyQYVideoView.setPlayerListener(null);// 清空播放器的监听
                mIProxyQYVideoView.setParentAnchor(null);
                mIProxyQYVideoView.setAdParentContainer(null);
                mIProxyQYVideoView.onActivityDestroyed();
            }
        } catch (Exception e) {
            // ignore
        }
        mVideoViewListener = null;
    }

    /**
     * 释放广告控制器
     */
    private void releaseAdController() {
        mIProxyQYVideoView.releaseAdController();
    }

    /**
     * 获取视频信息NullablePlayerInfo
     */
    @Override
    public PEPlayerInfo getNullablePlayerInfo() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getNullablePlayerInfo();
        }
        return null;
    }

    /**
     * 获取当前视频vvId
     */
    @Override
    public int getCurrentVvId() {
        if (mIProxyQYVideoView != null) {
            return mIProxyQYVideoView.getCurrentVvId();
        }
        return 0;
    }

    @Override
    public void changeVideoSpeed(int value) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.changeVideoSpeed(value);
        }
    }

    @Override
    public void setVideoPlayerWH(int videoWidth, int videoHeight, int scaleType) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.doChangeVideoSize(videoWidth, videoHeight, scaleType, 0);
        }
    }

    @Override
    public void setScreenFull(int videoWidth, int videoHeight, int orientation, int scaleType) {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.doChangeVideoSize(videoWidth, videoHeight, orientation, scaleType);
        }
    }

    /**
     * 截屏
     */
    @Override
    public void capturePicture() {
        if (mIProxyQYVideoView != null) {
            mIProxyQYVideoView.capturePicture();
        }
    }

    /**
     * 命令接口
     *
     * @param command 参数类型
     * @param value   值
     * @return 回调结果
     */
    @Override
    public String invokeCommand(int command, String value) {
        // The value is cached even when there is no view, so a later seekTo(-1) can still resend
        // it.
        if (command == 9) {
            // 缓存buffer参数，seekTo(-1)时重新设置
            mBufferCfg = value;
        }

        if (mIProxyQYVideoView != null) {
            // Returns the view's reply to the command, or null when there is no view.
            return mIProxyQYVideoView.invokeQYPlayerCommand(command, value);
        }
        return null;
    }

    @Override
    public boolean isPausedByBackground() {
        return mPausedByBackground;
    }

    private void log(String msg) {
        // Appends the instance's hashCode so log lines from different player models can be told
        // apart.
        PELogUtils.INSTANCE.d(TAG, msg + hashCode());
    }
}
