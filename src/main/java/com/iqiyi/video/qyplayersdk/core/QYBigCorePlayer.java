/*
 * Wraps a native playback engine (pumaPlayer) and, for live movies, a LiveControllerDecorator,
 * turning SDK calls into engine calls and numbered JSON commands. initPlayer must come first: it
 * builds mSettings, gets an engine that may come from a pool, and either initializes it or rebinds
 * a reused one's callback, then sends a fixed set of default commands. setVideoPath builds the
 * movie params and either prepares the movie at once or hands it to the live controller, which
 * leads back to onLivePrepareVideo. mTargetOption records whether a start is still owed.
 * startVideo and the surface callbacks read it together with mSurface validity and the audio-only
 * and background flags to decide when to attach the window, start, sleep or wake the engine.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.data.QYPlayerInfoTools;
import com.iqiyi.video.qyplayersdk.core.data.model.CorePlayerStatus;
import com.iqiyi.video.qyplayersdk.core.data.model.MctoPlayerSettingsExtend;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerSwitchHelper;
import com.iqiyi.video.qyplayersdk.facade.SDKContext;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.BitRateConstants;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.player.data.TrackInfoFactory;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSwitchStreamParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds at most one engine at a time. pumaPlayer is null until initNativePlayer
 * obtains one and again after release, and most public methods check it and return a neutral value
 * (0, "", null or an empty list) instead of failing.
 */
public class QYBigCorePlayer {

    /**
     * Values of mTargetOption. OP_IDLE is set by stop and release and blocks every validity check.
     * OP_START means a start is pending until startVideo finds a usable surface or an audio-only
     * mode. OP_DO_NOTHING is set once the engine's Start has been called.
     */
    private static final int OP_IDLE                      = 0x1;
    private static final int OP_START                     = 0x2;
    private static final int OP_DO_NOTHING                = 0x3;

    /**
     * Values of mCurrentState. They record the caller's last start or pause, which
     * onSurfaceCreated replays on a new surface.
     */
    private static final int STATE_PAUSE = 0x01;
    private static final int STATE_PLAYING = 0x02;
    /**
     * Receives the handles returned by PrepareMovie and SetNextMovie, mute changes and the sync
     * prepare notice, and supplies the invoker that onSurfaceDestroy asks before delaying sleep.
     */
    private IPlayCoreCallback mCoreCallback;

    /**
     * Starts as playing, so a surface created before any pause() call leads to start() being
     * replayed.
     */
    private volatile int mCurrentState = STATE_PLAYING;

    //是否需要唤醒
    private volatile boolean mNeedWakeup;

    /**
     * Holds the application context, so this object does not keep the caller's Context alive.
     */
    private final Context mContext;

    //视频窗口大小
    private int mRectHeight,mRectWidth;

    //cmd 3 中 open 的取值
    private int mCloseVideoStream = 1;

    /**
     * Starts at 0, and setVideoScale forwards only values that differ from it, so a first request
     * for scale 0 is never sent to the engine.
     */
    private int mCurrentScaleType = 0;

    /**
     * Given to the engine as handler and data listener on a fresh initialize. When a pooled engine
     * is reused it is replaced by that engine's own callback. It is set to null by release.
     */
    private BigCoreCallBack mCallBack;

    /**
     * Params of the current movie, rebuilt on each setVideoPath. The live flow patches start_time
     * and vrs_vd_data into it before preparing, and isCurrentAudioModeByMovieInfo reads its
     * extend_info.
     */
    private MctoPlayerMovieParams info;

    /**
     * Built in initPlayer before the engine is obtained, because isUseSynchronizedPool reads
     * forceCodecType and extend_info from it to choose the pool.
     */
    private MctoPlayerSettingsExtend mSettings;

    private PumaPlayerDecorator pumaPlayer;

    /**
     * Created lazily for live movies (params type 5) and kept across them;
     * unRegisterLiveController detaches and drops it.
     */
    private LiveControllerDecorator mLiveController;

    /**
     * Pushed into the engine and, for pooled engines, into the engine's callback, so a reused
     * engine reports under this instance's id.
     */
    private final String mInstanceId;

    /**
     * Never null: both the constructor and updatePlayerCtrlConfig substitute
     * QYPlayerControlConfig.getDefault() for null.
     */
    private QYPlayerControlConfig mControlConfig;

    /**
     * Holds the audio-mode-ad, background and background-in-advance flags that drive the
     * audio-only and sleep decisions below.
     */
    private CorePlayerStatus mCorePlayerStatus;

    /**
     * Default int 0 is none of the OP_ values, so on a fresh instance the checks against OP_IDLE
     * treat the player as not stopped.
     */
    private volatile int mTargetOption;

    /**
     * Used for Login during init and for live Prepare. login() replaces it only with a non-null
     * value.
     */
    private MctoPlayerUserInfo mUserInfo;

    /**
     * May be null or no longer valid. Only a non-null, valid surface lets isVaildPlayState pass.
     */
    private Surface mSurface;

    private final String TAG;

    /**
     * Created only in onSurfaceDestroy to delay sleep. resetHandler drops its pending task when a
     * surface comes back.
     */
    private Handler mHandler;

    /**
     * Only stores collaborators. No engine exists until initPlayer runs.
     */
    public QYBigCorePlayer(Context context, BigCoreCallBack callBack, QYPlayerControlConfig controlConfig, IPlayCoreCallback coreCallback, String instanceId) {
        mInstanceId = instanceId;
        TAG = "{Id:" + instanceId + "} {QYBigCorePlayer}";
        mContext = context.getApplicationContext();
        mControlConfig = (controlConfig == null) ? QYPlayerControlConfig.getDefault() : controlConfig;
        mCallBack = callBack;
        mCoreCallback = coreCallback;
        mCorePlayerStatus = new CorePlayerStatus();
    }
    
    /**
     * After a pooled engine is reused this returns that engine's callback, not the one passed to
     * the constructor. It returns null after release.
     */
    public BigCoreCallBack getCallBack() {
        return mCallBack;
    }

    /**
     * Only stores the surface. The engine's window changes later, in startVideo, setWindow or
     * onSurfaceCreated.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "setSurface");
    }

    public void updatePlayerCtrlConfig(QYPlayerControlConfig controlConfig) {
        mControlConfig = ((controlConfig != null) ? controlConfig : QYPlayerControlConfig.getDefault());
    }

    /**
     * Settings are built before initNativePlayer because the pool decision reads them. On a later
     * call with an engine already present, only mSettings and mUserInfo are refreshed; nothing is
     * pushed to the engine.
     */
    public void initPlayer(PlayerSetting setting, MctoPlayerUserInfo userInfo) {
        //1. init settings
        mSettings = QYPlayerInfoTools.builderSetting(setting);

        //2. init mUserInfo
        mUserInfo = userInfo;

        if (pumaPlayer == null) {
            String platformCode = SDKContext.getPlatFormCode();
            initNativePlayer(platformCode);
        }
    }
    
    /**
     * The argument is the platform code, wrapped into the app info's extend_info. If obtain
     * throws, pumaPlayer stays null and later calls do nothing. If Initialize returns false, the
     * default commands below are skipped but pumaPlayer stays set.
     */
    private void initNativePlayer(String info_extend_info) {
        // step1. 从Puma SDK库获取Puma模块
        long startTime = System.currentTimeMillis();
        PlayerSdkLog.i("PLAY_SDK", TAG, "begin initNativePlayer");

        // Decided before obtain, because a pooled engine may arrive already initialized with
        // another owner's state and callback.
        boolean usePool = isUseSynchronizedPool();
        try {
            pumaPlayer = PumaPlayerDecorator.obtain(usePool);
        } catch (CreatePumaPlayerException e) {
            e.printStackTrace();
        }

        PlayerSdkLog.i("PLAY_SDK", TAG, " get pumaPlayer done. use time:", (System.currentTimeMillis() - startTime), "");
        if (pumaPlayer != null) {
            long initializeTime = System.currentTimeMillis();
            // step2. 调用初始化接口，返回true即成功
            if (usePool) {
                // A pooled engine keeps its own callback, so its instance id is retagged as well
                // as the engine's.
                BigCoreCallBack bigCoreCallBack = pumaPlayer.getBigCoreCallBack();
                if(bigCoreCallBack != null){
                    bigCoreCallBack.updateInstanceId(mInstanceId);
                }
            }
            pumaPlayer.updateInstanceId(mInstanceId);
            // mInit already true means a reused engine, so the playback speed, loop and other
            // settings left by its previous user are reset first.
            if (pumaPlayer.mInit) {
                resetPumaState();
            }

            if (!pumaPlayer.mInit) {
                MctoPlayerAppInfo appInfo = new MctoPlayerAppInfo();
                appInfo.handler = mCallBack;
                appInfo.settings = mSettings;
                appInfo.data_listener = mCallBack;
                appInfo.extend_info = getAppInfo_extend_info(info_extend_info);

                appInfo.data_listener = mCallBack;

                if(!pumaPlayer.Initialize(mCallBack, appInfo, mContext)) {
                    PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG,
                            "pumaPlayer.Initialize() ", false);
                    return;
                }
            } else {
                // Reuse path: copies this owner's core callback, puma callback, async task and
                // stop interceptor into the engine's existing callback, then adopts that callback
                // so getCallBack and initLiveController use the object the engine already reports
                // to.
                pumaPlayer.getBigCoreCallBack().setCoreCallBack(mCallBack.getCoreCallBack());
                pumaPlayer.getBigCoreCallBack().setPumaCallBack(mCallBack.getPumaCallBack());
                pumaPlayer.getBigCoreCallBack().setScheduledAsyncTask(mCallBack.getScheduledAsyncTask());
                pumaPlayer.getBigCoreCallBack().setStopInterceptor(mCallBack.getInterceptor());
                mCallBack = pumaPlayer.getBigCoreCallBack();
            }

            long initializeTimeEnd = System.currentTimeMillis();
            PlayerSdkLog.i("PLAY_SDK", TAG, " pumaPlayer.Initialize use time:", (initializeTimeEnd - initializeTime), "");
            // step4. 跳片头片尾；音频输出音量配置；用户信息登录。
            /**********跳片头片尾*********/
            pumaPlayer.SkipTitleAndTail(mSettings.skip_titles, mSettings.skip_trailer);
            /**********音频输出音量配置*********/
            pumaPlayer.SetVolume(100, 100);
            /**********用户信息登录*********/
            pumaPlayer.Login(mUserInfo);
            // step5.字幕cmd
            String subytleCommand = "{\"yoffset\":0}";
            // Runs on both the fresh and the reused path, after Login. Command 110 is sent with a
            // fixed subtitle y offset of 0.
            pumaPlayer.InvokeMctoPlayerCommand(110, subytleCommand);
            pumaPlayer.SetMute(false);

            /**********发送cmd Camera*********/
            JSONObject obj = new JSONObject();
            // A JSONException here skips only this command; the rest of the setup still runs.
            try {
                obj.put("threshold", 0.2d);
                pumaPlayer.InvokeMctoPlayerCommand(2045, obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent on every path that gets past initialization, followed by the color blindness
            // setting from mSettings.
            String open_cmd = "{\"open\":1}";
            pumaPlayer.InvokeMctoPlayerCommand(7, open_cmd);
            // step6. 色盲模式
            initColorBlindnessType();
            PlayerSdkLog.i("PLAY_SDK", TAG, " set pumaPlayer params use time:", (System.currentTimeMillis() - initializeTimeEnd) , "");
        }
    }

    //重置puma变量
    private void resetPumaState() {
        // Restores values that other methods change: playback_speed 100 (changeVideoSpeed),
        // loopplay 0 (updateLoopPlyConfig), command 3 open 1 and command 108 open 0 (the backstage
        // paths). Command 2012 is disabled and Wakeup is the last step.
        pumaPlayer.InvokeMctoPlayerCommand(2018, "{\"playback_speed\":100}");
        pumaPlayer.InvokeMctoPlayerCommand(18, "{\"set_abs_open\":0}");

        String setBackstageOpen = "{\"open\":1}";
        // Sent straight to the engine, not through invokeQYPlayerCommand, so setCloseVideoStream
        // neither records it nor detaches the window.
        pumaPlayer.InvokeMctoPlayerCommand(3, setBackstageOpen);

        pumaPlayer.InvokeMctoPlayerCommand(108, "{\"open\":0}");
        updateLoopPlyConfig(false);
        //取消默认的手势认知功能
        pumaPlayer.InvokeMctoPlayerCommand(2012, "{\"enabled\":0}");

        pumaPlayer.Wakeup();
    }


    /**
     * Sends {"color_blindness_type": value} from mSettings as command 2023. A JSON error is only
     * logged.
     */
    private void initColorBlindnessType() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("color_blindness_type", mSettings.colorBlindnessType);
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "initColorBlindnessType:", obj.toString());
            pumaPlayer.InvokeMctoPlayerCommand(2023, obj.toString());
        } catch (JSONException e) {
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "initColorBlindnessType error");
        }
    }

    /**
     * For a platform code "abc" this returns {"platform_code":"abc"}. It returns "" only if the
     * JSONException path runs.
     */
    private String getAppInfo_extend_info(String platform_code) {
        String extendinfo = "";
        try {
            JSONObject j = new JSONObject();
            j.put("platform_code", platform_code);
            extendinfo = j.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extendinfo;
    }

    /**
     * A null movie is ignored. Skip and loop flags go to the engine before params are built, and
     * params are built even without an engine. Type 5 is live and waits for onLivePrepareVideo;
     * any other type is prepared now.
     */
    public void setVideoPath(QYPlayerMovie movie) {
        if (movie == null) {
            return;
        }
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " setVideoPath ");
        if (pumaPlayer != null) {
            boolean isSkipTitle = movie.isAutoSkipTitle();
            boolean isSkipTrailer = movie.isAutoSkipTrailer();
            pumaPlayer.SkipTitleAndTail(isSkipTitle, isSkipTrailer);
            updateLoopPlyConfig(movie.getLoopPlay());
        }
        info = QYPlayerInfoTools.builderMovieParams(movie, mControlConfig, false);
        if (info.type == 5) {
            //Live
            initLiveController();
        } else {
            prepareVideo();
        }
    }

    /**
     * mTargetOption is set to OP_START before startVideo. If there is no usable surface yet, it
     * stays OP_START and onSurfaceCreated starts playback later. It also clears an OP_IDLE left by
     * an earlier stop.
     */
    private void prepareVideo() {
        if (pumaPlayer != null) {
            long handle = pumaPlayer.PrepareMovie(info);
            if (mCoreCallback != null) {
                mCoreCallback.notifyPrepareMovie(handle);
            }
            mTargetOption = OP_START;
            setTargetOptionLog(OP_START);
            startVideo();
        }
    }

    /**
     * Sends {"loopplay":1} for true and {"loopplay":0} for false as command 19.
     */
    private void updateLoopPlyConfig(boolean loop) {
        String loopPlyCmd = (loop) ? "{\"loopplay\":1}" : "{\"loopplay\":0}";
        // Callers must ensure pumaPlayer is non-null.
        pumaPlayer.InvokeMctoPlayerCommand(19, loopPlyCmd);
    }

    private void setTargetOptionLog(int targetOption) {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " setTargetOption:" + targetOption);
    }

    /**
     * Only on API 30 and above. A rate of 0 uses the default compatibility; any other rate, such
     * as 24f, is sent as a fixed-source rate. An IllegalStateException from the surface is logged
     * and ignored.
     */
    public void setSurfaceFrameRate(float frameRate) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            int compatibility = (frameRate == .0f ?
                    Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE);
            try {
                mSurface.setFrameRate(frameRate,compatibility);
            } catch (IllegalStateException e) {
                PlayerSdkLog.e(TAG, "Failed to call Surface.setFrameRate", e);
            }
        }
    }

    /**
     * The controller is registered with the engine's native id only when it is first created and
     * an engine exists. Prepare runs on every live movie with the current info and user info.
     */
    private void initLiveController() {
        if (mLiveController == null) {
            mLiveController = new LiveControllerDecorator();
            mLiveController.Initialize(mCallBack);
            if (pumaPlayer != null) {
                mLiveController.RegisterPumaPlayer(pumaPlayer.GetNativePlayerID());
            }
        }
        mLiveController.Prepare(info, mUserInfo);
    }
    
    /**
     * Registers id 0 to detach the engine before releasing the controller, so a later live movie
     * builds a fresh one.
     */
    private void unRegisterLiveController() {
        if (mLiveController != null) {
            mLiveController.RegisterPumaPlayer(0);
            mLiveController.Release();
            mLiveController = null;
        }
    }

    /**
     * Returns 0 when there is no engine.
     */
    public long getCurrentPosition() {
        if (pumaPlayer != null) {
            return pumaPlayer.GetTime();
        }
        return 0;
    }

    public long getDuration() {
        if (pumaPlayer != null) {
            return pumaPlayer.GetDuration();
        }
        return 0;
    }

    /**
     * The pause intent is stored even without an engine so onSurfaceCreated can replay it. Loading
     * is paused only when hang-up callbacks are off, the stop-load switch is on, and either the
     * config or the SDK switch asks for it. The stop_draw command runs only when the config asks
     * for it.
     */
    public void pause() {
        mCurrentState = STATE_PAUSE;
        if (pumaPlayer != null) {
            pumaPlayer.Pause();
            if (!mControlConfig.isHangUpCallback() && PlayerSwitchHelper.isStopLoadOnPauseFunction()) {
                if (mControlConfig.isPauseLoadOnPause() || PlayerSwitchHelper.isStopLoadOnPause4SDK()) {
                    pumaPlayer.PauseLoad();
                }
            }
            if (mControlConfig.isStopRenderOnPause()) {
                pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":1}");
            }
        }
    }

    /**
     * The intent is always stored, but Resume is sent only in one of five states: a valid surface,
     * audio-only by track, either backstage config, or online audio. With no surface and neither
     * backstage config, nothing reaches the engine until onSurfaceCreated replays start().
     */
    public void start() {
        mCurrentState = STATE_PLAYING;
        if (pumaPlayer != null && (isVaildPlayState() || isAudioModeVaildPlayState() || mControlConfig.isBackstagePlay() || mControlConfig.isBackstagePlay4Unlive() || isOnlineAudioValidPlayState())) {
            pumaPlayer.Resume();
            if (!mControlConfig.isHangUpCallback() && PlayerSwitchHelper.isStopLoadOnPauseFunction()) {
                if (mControlConfig.isPauseLoadOnPause() || PlayerSwitchHelper.isStopLoadOnPause4SDK()) {
                    pumaPlayer.ResumeLoad();
                }
            }
            if (mControlConfig.isStopRenderOnPause()) {
                pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":0}");
            }
        }
    }

    /**
     * Has three outcomes. With a valid surface it attaches the window if the engine has none, then
     * starts. In audio-only-by-params or backstage modes it starts without a window. Otherwise it
     * leaves OP_START pending. An existing engine window is kept here even if it differs from
     * mSurface; setWindow handles replacing it.
     */
    private void startVideo() {
        if (pumaPlayer == null) {
            return;
        }

        if (isVaildPlayState()) {
            //此时是有效播放状态
            if (pumaPlayer.GetWindow() == null) {
                /***********设置显示窗口***********/
                pumaPlayer.SetWindow(mSurface, 3);
                // Uses the last size from the surface callbacks, which is 0 by 0 if none has
                // arrived yet.
                pumaPlayer.SetVideoRect(0, 0, mRectWidth, mRectHeight);
                //startVideo的时候也需要设置一遍视频宽高
                if (mControlConfig.isStopRenderOnPause()) {
                    pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":0}");
                }
                PlayerSdkLog.d("PLAY_SDK_CORE",TAG, "; startVideo ==", mSurface);
            } else {
                PlayerSdkLog.d("PLAY_SDK_CORE",TAG, "; startVideo == GetWindow ", pumaPlayer.GetWindow());
            }
            //播放
            pumaPlayer.Start();
            mTargetOption = OP_DO_NOTHING;
            setTargetOptionLog(mTargetOption);
        } else if (isAudioModeVaildPlayStateByMovieInfo() || mControlConfig.isBackstagePlay() || mControlConfig.isBackstagePlay4Unlive()) {
            //or 此时是纯音频播放状态
            if(mControlConfig.isBackstagePlay()) {
                String setBackstageOpen = "{\"open\":0}";
                pumaPlayer.InvokeMctoPlayerCommand(3, setBackstageOpen);
            }
            // 没有有效窗口时直接调用start，并更新mTargetOption
            pumaPlayer.Start();
            mTargetOption = OP_DO_NOTHING;
            setTargetOptionLog(mTargetOption);
            PlayerSdkLog.d("PLAY_SDK_CORE",TAG, "; AudioMode: call puma Start() target option = ", mTargetOption);
        } else {
            // Nothing is started. The pending OP_START makes onSurfaceCreated call startVideo
            // again.
            setTargetOptionLog(OP_START);
            mTargetOption = OP_START;
        }

    }

    /**
     * Returns false without an engine.
     */
    public boolean startNextMovie() {
        if (pumaPlayer != null) {
            return pumaPlayer.StartNextMovie();
        }
        return false;
    }

    private boolean isAudioModeVaildPlayStateByMovieInfo() {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "AudioMode: ", "getTargetOption:" + mTargetOption, "pumaPlayer:", pumaPlayer);
        // Like isAudioModeVaildPlayState, but reads only_play_audio from the movie params instead
        // of the engine's track, and ignores the background flags.
        return pumaPlayer != null && isCurrentAudioModeByMovieInfo() && (mTargetOption != OP_IDLE);
    }

    private boolean isCurrentAudioModeByMovieInfo() {
        String extendInfo;
        // Returns true for extend_info {"only_play_audio":1}. It returns false for a value of 0, a
        // missing key, empty text or malformed JSON (which is printed).
        if (info != null && !TextUtils.isEmpty((extendInfo = info.extend_info))) {
            try {
                JSONObject jsonObject = new JSONObject(extendInfo);
                if (jsonObject.has("only_play_audio") && jsonObject.getInt("only_play_audio") == 1) {
                    PlayerSdkLog.d("PLAY_SDK_CORE", "current audio mode = true");
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * OP_IDLE is set before the engine stops, so start(), startVideo paths and surface callbacks
     * refuse to restart until a new prepareVideo sets OP_START. The engine is stopped, not
     * released.
     */
    public void stop() {
        setTargetOptionLog(OP_IDLE);
        mTargetOption = OP_IDLE;
        if (pumaPlayer != null) {
            pumaPlayer.Stop();
        }
        if (mLiveController != null) {
            mLiveController.Stop();
        }
    }

    /**
     * The live controller goes first, while the engine id it was registered with is still valid.
     * The target and callback are reset only when an engine existed. A later initPlayer obtains a
     * new engine.
     */
    public void release() {
        unRegisterLiveController();
        if (pumaPlayer != null) {
            pumaPlayer.Release();

            setTargetOptionLog(OP_IDLE);
            mTargetOption = OP_IDLE;
            pumaPlayer = null;
            mCallBack = null;
        }
    }

    /**
     * Width and height are only logged; the scale type alone reaches the engine.
     */
    public void setVideoViewSize(int width, int height, int scaleType) {
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; setVideoViewSize width=", width, " height=", height, " scaleType=", scaleType);
        setVideoScale(scaleType);
    }

    /**
     * Every command passes through setCloseVideoStream first. For command 2002 a body with
     * render_effect 6, such as {"render_effect":6}, returns "" without reaching the engine.
     * Malformed JSON for 2002 is printed and still forwarded.
     */
    public String invokeQYPlayerCommand(int cmd, String json) {
        if (pumaPlayer != null) {
            setCloseVideoStream(cmd, json);
            if (cmd == 2002) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // render_effect 为 6 时不下发
                    if (obj.has("render_effect") && obj.getInt("render_effect") == 6) {
                        return "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return pumaPlayer.InvokeMctoPlayerCommand(cmd, json);
        }
        return "";
    }

    /**
     * Applies the same command 3 window handling as invokeQYPlayerCommand, but without the
     * render_effect filter.
     */
    public String invokeQYPlayerAdCommand(int cmd, String json) {
        if (pumaPlayer != null) {
            setCloseVideoStream(cmd, json);
            return pumaPlayer.InvokeAdCommand(cmd, json);
        }
        return "";
    }

    /**
     * Only type is forwarded. The call has no effect when no live movie has created a controller.
     */
    public void setLiveStatus(int status, int type) {
        if (mLiveController != null) {
            mLiveController.SetLiveStatus(type);
        }
    }

    /**
     * Ignored without an engine or after stop. The next movie's skip and loop flags are applied to
     * the engine right away, and the handle from SetNextMovie is reported to mCoreCallback.
     */
    public void setNextMovieInfo(QYPlayerMovie movie) {
        if (pumaPlayer == null || (mTargetOption == OP_IDLE)) {
            return;
        }
        MctoPlayerMovieParams nextInfo = QYPlayerInfoTools.builderMovieParams(movie, mControlConfig, false);
        long nextMovieHandle = pumaPlayer.SetNextMovie(nextInfo);
        pumaPlayer.SkipTitleAndTail(movie.isAutoSkipTitle(), movie.isAutoSkipTrailer());
        updateLoopPlyConfig(movie.getLoopPlay());
        if (mCoreCallback != null) {
            mCoreCallback.notifySetNextMovie(nextMovieHandle);
        }
    }

    /**
     * The SDK rate is mapped to the engine's bitstream value through
     * V_CTRL_CODEC_RATE_TO_BIGCORE_RATE. Only switch mode 1 builds switch params carrying
     * getSwitchParams(); any other mode passes null.
     */
    public void changeRate(PlayerRate rate) {
        if (pumaPlayer == null || rate == null) {
            return;
        }
        MctoPlayerVideostream stream = new MctoPlayerVideostream(
                BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(rate.getRate()),
                rate.getHdrType(),
                rate.getFrameRate(),
                rate.getExtendInfo());

        MctoPlayerSwitchStreamParams params = null;
        if(rate.getSwitchMode() == 1) {
            params = new MctoPlayerSwitchStreamParams();
            params.switch_mode = 1;
            params.extend_info = rate.getSwitchParams();
        }
        pumaPlayer.SwitchBitStream(stream, params);
    }

    /**
     * Builds the same stream and switch params as changeRate, and switches video and the converted
     * audio track in one SwitchStream call.
     */
    public void changeZqyhRateAndAudioTrack(PlayerRate rate, AudioTrack audioTrack) {
        if (pumaPlayer == null || rate == null) {
            return;
        }
        MctoPlayerVideostream stream = new MctoPlayerVideostream(
                BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(rate.getRate()),
                rate.getHdrType(),
                rate.getFrameRate(),
                rate.getExtendInfo());

        MctoPlayerSwitchStreamParams params = null;
        if(rate.getSwitchMode() == 1) {
            params = new MctoPlayerSwitchStreamParams();
            params.switch_mode = 1;
            params.extend_info = rate.getSwitchParams();
        }
        MctoPlayerAudioTrackLanguage strAudioTrack = TrackInfoFactory.convert(audioTrack);
        pumaPlayer.SwitchStream(stream, strAudioTrack, params);
    }

    public int getAdsTimeLength() {
        if (pumaPlayer != null) {
            // Rounds a count-down divided by 1000: 1499 gives 1 and 1500 gives 2.
            return Math.round(pumaPlayer.GetADCountDown() / (float) 1000);
        }
        return 0;
    }

    /**
     * Lists streams for the current audio track. Arrays.asList returns a fixed-size view of the
     * engine's array, so adding or removing elements throws.
     */
    public List<MctoPlayerVideostream> getBitRates() {
        PlayerSdkLog.i("PLAY_SDK", TAG, "; #getBitRates.");
        if (pumaPlayer == null) {
            return Collections.emptyList();
        }
        MctoPlayerVideostream[] strVideoStream = pumaPlayer.GetBitStreams(getCurrentAudioTrack());
        if (strVideoStream == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(strVideoStream);
    }

    public String getMovieJSON() {
        if (pumaPlayer == null) {
            return "";
        }
        return pumaPlayer.GetMovieJSON();
    }

    /**
     * Falls back to a stream with bitstream 200 in three cases: no engine, a missing native method
     * (UnsatisfiedLinkError), or MctoPlayerInvalidException.
     */
    public MctoPlayerVideostream getCurrentBitRate() {
        if (pumaPlayer == null) {
            MctoPlayerVideostream fake = new MctoPlayerVideostream();
            fake.bitstream = 200;
            return fake;
        }
        try {
            return pumaPlayer.GetCurrentBitStream();
        } catch (UnsatisfiedLinkError ule) {
            MctoPlayerVideostream fake = new MctoPlayerVideostream();
            fake.bitstream = 200;
            return fake;
        } catch (MctoPlayerInvalidException e) {
            MctoPlayerVideostream fake = new MctoPlayerVideostream();
            fake.bitstream = 200;
            return fake;
        }
    }

    /**
     * Returns null without an engine or on UnsatisfiedLinkError, whereas
     * getCurrentSubtitleLanguage returns "".
     */
    public String getSubtitleLanguages() {
        if (pumaPlayer == null) {
            return null;
        }
        try {
            return pumaPlayer.GetSubtitleLanguages();
        } catch (UnsatisfiedLinkError ule) {
            return null;
        }
    }

    @Deprecated
    public void changeSubtitle(int id) {
    }

    public String getCurrentSubtitleLanguage() {
        if (pumaPlayer != null) {
            return pumaPlayer.GetCurrentSubtitleLanguage();
        }
        return "";
    }

    public void changeSubtitle(String language) {
        if (pumaPlayer != null) {
            pumaPlayer.SwitchSubtitle(language);
        }
    }

    /**
     * While set, isCurrentAudioMode reports false whatever the background and track state.
     */
    public void setPlayAudioModeAd(boolean isPlay) {
        if(mCorePlayerStatus != null){
            mCorePlayerStatus.setPlayAudioModeAd(isPlay);
        }
    }

    // 设置后台播放
    public void setPlayBackground(boolean isPlayBackground) {
        if(mCorePlayerStatus != null){
            mCorePlayerStatus.setPlayBackground(isPlayBackground);
        }
        // Entering background also replaces any queued next movie, through cancelSetNextMovie.
        if (isPlayBackground) {
            cancelSetNextMovie();
        }
    }

    public boolean isPlayBackground() {
        if (mCorePlayerStatus != null) {
            return mCorePlayerStatus.isPlayBackground();
        }
        return false;
    }

    public boolean isPlayAudioModeAd() {
        if (mCorePlayerStatus != null) {
            return mCorePlayerStatus.isPlayAudioModeAd();
        }
        return false;
    }

    /**
     * Acts only in a valid play state. If the engine has no window or a different object than
     * mSurface, any old window is detached first and mSurface is attached with mode 3.
     */
    private void setWindow() {
        if (isVaildPlayState() && pumaPlayer != null) {
            //播放器有效播放状态
            Object npWindow = pumaPlayer.GetWindow();
            PlayerSdkLog.d("PLAY_SDK_CORE",TAG, "; setWindow window:", npWindow, " mSurface:", mSurface);
            if (npWindow == null || npWindow != mSurface) {
                if (npWindow != null) {
                    pumaPlayer.SetWindow(null, 0);
                }
                pumaPlayer.SetWindow(mSurface, 3);
            }
        }
    }

    /**
     * mSurface is cleared first so isVaildPlayState fails from now on. Backstage configs adjust
     * the engine, and a command 108 reply with status 1 vetoes sleep. The window is then detached
     * and, unless stopped, sleep runs now or after a delay. A NullPointerException anywhere in
     * this block is logged.
     */
    public void onSurfaceDestroy() {
        try {
            if (pumaPlayer != null) {
                mSurface = null;
                // mTargetOption 为 OP_IDLE 说明播放器已停止，释放窗口后不再进入休眠。
                if(mControlConfig.isBackstagePlay()) {
                    String setBackstageOpen = "{\"open\":0}";
                    pumaPlayer.InvokeMctoPlayerCommand(3, setBackstageOpen);
                }
                boolean interruptSleep4BackstageUnlive = false;
                if(mControlConfig.isBackstagePlay4Unlive()) {
                    // A reply such as {"status":1} sets the veto. Any other status, or an
                    // unparsable reply that gets printed, leaves sleep allowed.
                    String backstageResult = pumaPlayer.InvokeMctoPlayerCommand(108, "{\"open\":1}");
                    try {
                        if(new JSONObject(backstageResult).optInt("status") == 1) {
                            interruptSleep4BackstageUnlive = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 释放传入的窗口。
                pumaPlayer.SetWindow(null, 0);
                if(mTargetOption == OP_IDLE) {
                    return;
                }
                boolean needCheckInterruptSleep = false;
                // A null mCoreCallback throws here; the catch below logs it and no sleep happens.
                IBigCoreBizEventInvoker bigCoreBizEventInvoker = mCoreCallback.getBigCoreBizEventInvoker();
                if (bigCoreBizEventInvoker != null && bigCoreBizEventInvoker.checkInterruptSleep()) {
                    needCheckInterruptSleep = true;
                }
                final boolean finalInterruptSleep4BackstageUnlive = interruptSleep4BackstageUnlive;
                boolean isPlayBackground = isPlayBackground();
                int playerSleepDelayTime = PlayerSwitchHelper.getSetPlayerSleepDelayTime();
                PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; needCheckInterruptSleep =  ", needCheckInterruptSleep, ",  isPlayBackground = ", isPlayBackground, ",  playerSleepDelayTime = ", playerSleepDelayTime);
                // Sleep is delayed only when the invoker asks for the check, the switch delay is
                // above 0 and background play is off. Example: a delay of 500 with the check on
                // and foreground play posts sleep 500 ms later.
                if(needCheckInterruptSleep && playerSleepDelayTime > 0 && !isPlayBackground) {
                    // Posts to the calling thread's looper. resetHandler in onSurfaceCreated
                    // removes the task, so a surface that returns within the delay keeps the
                    // engine awake.
                    mHandler = new Handler(Looper.myLooper());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; setPumaPlayerSleepDelayed  =  ", finalInterruptSleep4BackstageUnlive);
                            setPumaPlayerSleep(finalInterruptSleep4BackstageUnlive);
                        }
                    }, playerSleepDelayTime);
                } else {
                    PlayerSdkLog.i("PLAY_SDK_CORE", TAG,"; setPumaPlayerSleep  =  ", interruptSleep4BackstageUnlive);
                    setPumaPlayerSleep(interruptSleep4BackstageUnlive);
                }

            }
        } catch (NullPointerException e) {
            PlayerSdkLog.v("PLAY_SDK_CORE", TAG, e.getMessage());
        }
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; onSurfaceDestroy ", mTargetOption);
    }

    private void setPumaPlayerSleep(boolean interruptSleep) {
        // interruptSleep() is evaluated when this runs, so on the delayed path audio-only,
        // backstage, online audio and background are checked at that later moment. The engine
        // sleeps only when neither that check nor the passed flag vetoes it.
        boolean playerSleep = !interruptSleep();
        if(playerSleep && !interruptSleep) {
            String tvId = "";
            if (info != null) {
                tvId = info.tvid;
            }
            if (pumaPlayer != null) {
                pumaPlayer.Sleep();
            }
            mNeedWakeup = true;
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "setPumaPlayerSleep mNeedWakeup = ", mNeedWakeup);
        }
    }

    private boolean interruptSleep() {
        // Checks in order and returns at the first true: audio-only by track or background,
        // backstage config, online audio, then background or background-in-advance.
        boolean isCurrentAudioMode = isCurrentAudioMode();
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", isCurrentAudioMode = ", isCurrentAudioMode);
        if(isCurrentAudioMode) {
            return true;
        }
        boolean isBackstagePlay = mControlConfig.isBackstagePlay();
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", isBackstagePlay = ", isBackstagePlay);
        if(isBackstagePlay) {
            return true;
        }
        boolean isOnlineAudioPlaying = isOnlineAudioPlaying();
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", isBackstagePlay = ", isOnlineAudioPlaying);
        if(isOnlineAudioPlaying) {
            return true;
        }
        boolean isCurrentPlayBackground = isCurrentPlayBackground();
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", isCurrentPlayBackground = ", isCurrentPlayBackground);
        if(isCurrentPlayBackground) {
            return true;
        }
        return false;
    }

    /**
     * @return 返回puma当前是否处于纯音频播放状态
     */
    private boolean isAudioModeVaildPlayState() {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "AudioMode: ", "getTargetOption:" + mTargetOption, "pumaPlayer:", pumaPlayer);
        // Uses the engine's current audio track and the background flags through
        // isCurrentAudioMode, and requires that the player is not stopped.
        return pumaPlayer != null && isCurrentAudioMode() && (mTargetOption != OP_IDLE);

    }

    private boolean isCurrentAudioMode() {
        // Priority order: an audio-mode ad forces false, background forces true, otherwise the
        // engine's current track decides through only_play_audio == 1 in its extend_info.
        if (isPlayAudioModeAd()) {
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " current isPlayAudioModeAd = true");
            return false;
        } else {
            if (isPlayBackground()) {
                PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " current isPlayBackground = true");
                return true;
            } else {
                PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " current isPlayBackground = false");
            }
        }
        String extendInfo;
        if(pumaPlayer != null) {
            MctoPlayerAudioTrackLanguage currentAudioTrack = pumaPlayer.GetCurrentAudioTrack();
            if (currentAudioTrack != null && !TextUtils.isEmpty((extendInfo = currentAudioTrack.extend_info))) {
                try {
                    JSONObject jsonObject = new JSONObject(extendInfo);
                    if (jsonObject.has("only_play_audio") && jsonObject.getInt("only_play_audio") == 1) {
                        PlayerSdkLog.d("PLAY_SDK_CORE", "current audio mode = true");
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        PlayerSdkLog.d("PLAY_SDK_CORE", "current audio mode = false");
        return false;
    }

    private boolean isOnlineAudioValidPlayState() {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "OnlineVideo: ", "getTargetOption:" + mTargetOption, "pumaPlayer:", pumaPlayer);

        // Online audio counts as playable only with an engine and while not stopped.
        return pumaPlayer != null && isOnlineAudioPlaying() && (mTargetOption != OP_IDLE);
    }

    private boolean isOnlineAudioPlaying() {
        QYVideoInfo videoInfo = getVideoInfo();
        // Builds a new QYVideoInfo from the engine on each call; false when the engine has none.
        return videoInfo != null && videoInfo.isOnlineVideo();
    }

    private boolean isCurrentPlayBackground() {
        // Also true for the in-advance flag, which only this check and so only the sleep veto
        // read.
        return mCorePlayerStatus != null && (mCorePlayerStatus.isPlayBackground() || mCorePlayerStatus.isPlayBackgroundInAdvance());
    }

    /**
     * Surface and size are stored even without an engine, for later startVideo. Any delayed sleep
     * is cancelled. In a valid state the steps run in order: attach the window, wake if flagged,
     * start if pending, redo the backstage commands, replay start or pause, then reset the rect. A
     * NullPointerException is logged.
     */
    public void onSurfaceCreated(Surface surface, int width, int height) {
        mSurface = surface;
        mRectWidth = width;
        mRectHeight = height;
        resetHandler();
        if (pumaPlayer == null) {
            return;
        }
        try {
            if (isVaildPlayState()) {
                //有效播放状态
                setWindow();
                PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " mNeedWakeup = ", mNeedWakeup);
                //有效播放状态唤醒
                if (mNeedWakeup) {
                    String tvId = "";
                    if (info != null) {
                        tvId = info.tvid;
                    }
                    pumaPlayer.Wakeup();
                }
                //有效播放状态重现start播放
                if (mTargetOption == OP_START) {
                    // Runs before the replay below, so start() may still call Resume after
                    // startVideo's Start.
                    startVideo();
                }

                //重现后台播放动作
                if (mControlConfig.isBackstagePlay()) {
                    String setBackstageOpen = "{\"open\":1}";
                    pumaPlayer
                        .InvokeMctoPlayerCommand(3, setBackstageOpen);
                }
                //重现后台播放动作并关闭直播加载控制
                if (mControlConfig.isBackstagePlay4Unlive()) {
                    String setBackstageOpen = "{\"open\":0}";
                    pumaPlayer
                        .InvokeMctoPlayerCommand(108, setBackstageOpen);
                }

                //重现播放状态
                if (mCurrentState == STATE_PLAYING) {
                    // Replays the last caller intent recorded in mCurrentState, using the same
                    // gating as a direct call.
                    start();
                } else {
                    pause();
                }

                //重置VideoSize
                if (pumaPlayer != null) {
                    pumaPlayer.SetVideoRect(0, 0, mRectWidth, mRectHeight);
                    if (mControlConfig.isStopRenderOnPause()) {
                        pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":0}");
                    }
                }
                PlayerSdkLog.i("PLAY_SDK_CORE", TAG,"; onSurfaceCreated width=", mRectWidth, " height=", mRectHeight, " mTargetOption=", mTargetOption);
            }
        } catch (NullPointerException e) {
            PlayerSdkLog.v("PLAY_SDK_CORE", TAG, e.getMessage());
        }
    }

    /**
     * Updates the stored surface and rect. The engine's window is not re-attached here even if the
     * surface object changed.
     */
    public void onSurfaceChanged(Surface surface, int format, int width, int height) {
        mSurface = surface;
        mRectWidth = width;
        mRectHeight = height;
        //按新的宽高明确设置底层rect
        if (pumaPlayer != null) {
            pumaPlayer.SetVideoRect(0, 0, width, height);
            if (mControlConfig.isStopRenderOnPause()) {
                pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":0}");
            }
        }
        PlayerSdkLog.i("PLAY_SDK_CORE",  TAG, "; onSurfaceChanged:  width=", width, " height=", height, " format=", format);
    }

    /**
     * A null userInfo is ignored entirely: neither stored nor sent.
     */
    public void login(MctoPlayerUserInfo userInfo) {
        if (userInfo != null) {
            mUserInfo = userInfo;
        }
        if (pumaPlayer != null && userInfo != null) {
            pumaPlayer.Login(userInfo);
        }
    }

    public void logout() {
        if (pumaPlayer != null) {
            pumaPlayer.Logout();
        }
    }

    /**
     * Forwards only a changed scale. Render effects 2 to 5, as reported by getRenderEffect, are
     * left alone. Otherwise scale 3 requests effect 6 and any other scale requests 1, through
     * invokeQYPlayerCommand and so through its filter. Example: scale 3 with effect 0 sends a
     * request; with effect 4 it sends none.
     */
    private void setVideoScale(int scale) {
        if (pumaPlayer != null && scale != mCurrentScaleType) {
            mCurrentScaleType = scale;
            pumaPlayer.SetVideoScale(scale);

            final int renderEffect = getRenderEffect();
            // render_effect 为 2~5 时不覆盖
            if (renderEffect > 1 && renderEffect < 6) {
                return;
            }
            if (scale == 3) {
                // 横竖屏切
                invokeQYPlayerCommand(2002, "{\"render_effect\":6}");
            } else {
                // normal
                invokeQYPlayerCommand(2002, "{\"render_effect\":1}");
            }
        }
    }

    private int getRenderEffect() {
        if (pumaPlayer != null) {
            // Command 2010 with {} returns a reply; optInt gives 0 when render_effect is missing.
            // Without an engine, or on an empty or malformed reply, 0 is returned.
            String res = invokeQYPlayerCommand(2010, "{}");
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject resObj = new JSONObject(res);
                    return resObj.optInt("render_effect", 0);
                } catch (JSONException e) {
                    PlayerSdkLog.v("PLAY_SDK_CORE", "; getRenderEffect() ", e.getMessage());
                }
            }
        }
        return 0;
    }

    /**
     * Returns the last scale forwarded to the engine, 0 before any.
     */
    public int getScaleType() {
        return mCurrentScaleType;
    }

    /**
     * Pauses loading unconditionally, unlike pause(), which checks config and switches.
     */
    public void stopLoad() {
        if (pumaPlayer != null) {
            pumaPlayer.PauseLoad();
        }
    }

    public void startLoad() {
        if (pumaPlayer != null) {
            pumaPlayer.ResumeLoad();
        }
    }

    private boolean isVaildPlayState() {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "getTargetOption:" + mTargetOption, "; mSurface:", mSurface,
                "; mSurface.isValid():", ((mSurface != null) ? mSurface.isValid() : "null"),
                "; pumaPlayer:", pumaPlayer);

        // Requires an engine, a non-null valid surface and a player that is not stopped. Surface
        // validity is read live, so a surface released elsewhere fails here.
        boolean isVaildPlay = pumaPlayer != null && mSurface != null
                && mSurface.isValid()
                && (mTargetOption != OP_IDLE);
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "isVaildPlayState = ", isVaildPlay);
        return isVaildPlay;
    }

    /**
     * Returns an empty track object rather than null when there is no engine.
     */
    public MctoPlayerAudioTrackLanguage getCurrentAudioTrack() {
        if (pumaPlayer != null) {
            return pumaPlayer.GetCurrentAudioTrack();
        }
        return new MctoPlayerAudioTrackLanguage();
    }

    public MctoPlayerAudioTrackLanguage[] getAudioTracks() {
        if (pumaPlayer != null) {
            return pumaPlayer.GetAudioTracks();
        }
        return null;
    }

    /**
     * The speed goes out as {"playback_speed": n}. resetPumaState sends 100 for a reused engine.
     */
    public void changeVideoSpeed(int videoSpeed) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("playback_speed", videoSpeed);
            if (pumaPlayer != null) {
                pumaPlayer
                    .InvokeMctoPlayerCommand(2018, obj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void changeAudioTrack(MctoPlayerAudioTrackLanguage audioStream) {
        if (pumaPlayer != null) {
            pumaPlayer.SwitchAudioStream(audioStream);
        }
    }

    /**
     * Wraps the engine's info in a new QYVideoInfo each call; null without an engine or engine
     * info.
     */
    public QYVideoInfo getVideoInfo() {
        if (pumaPlayer != null) {
            MctoPlayerVideoInfo videoInfo = pumaPlayer.GetVideoInfo();
            if(videoInfo != null){
                return new QYVideoInfo(videoInfo);
            }
        }
        return null;
    }

    public int getBufferLength() {
        if (pumaPlayer != null) {
            return pumaPlayer.GetBufferLength();
        }
        return 0;
    }

    /**
     * mCoreCallback is told about the mute change even when there is no engine.
     */
    public void setMute(boolean isMute) {
        if (pumaPlayer != null) {
            pumaPlayer.SetMute(isMute);
        }
        if (mCoreCallback != null) {
            mCoreCallback.onSetMute(isMute);
        }
    }

    public void seekTo(long position) {
        PlayerSdkLog.i("PLAY_SDK_CORE",  TAG, "; long seekTo: " + position);
        if (pumaPlayer != null) {
            pumaPlayer.SeekTo(position);
        }
    }

    /**
     * Returns 0 when no live controller exists.
     */
    public long getEPGServerTime() {
        if (mLiveController != null) {
            return mLiveController.GetServerTime();
        }
        return 0L;
    }

    private void setCloseVideoStream(int cmd, String json) {
        // Acts only on command 3 and needs a non-null engine, which both callers check. open
        // defaults to 1 when missing or malformed, and 1 detaches the window. Example: {"open":0}
        // keeps it, while {} or bad JSON detaches it.
        if (json == null) return;
        if (cmd == 3) {
            try {
                JSONObject obj = new JSONObject(json);
                mCloseVideoStream = obj.optInt("open", 1);
            } catch (JSONException e) {
                mCloseVideoStream = 1;
            }

            if (mCloseVideoStream == 1) {
                pumaPlayer.SetWindow(null,0);
            }
        }
    }

    public void setLiveMessage(int notifyType, String msg) {
        // No effect unless a live movie has created the controller.
        if(mLiveController != null) {
            mLiveController.SetLiveMessage(notifyType, msg);
        }
    }

    public void onLivePrepareVideo(long startTime, String vrsCookie) {
        // Needs info from an earlier setVideoPath. The live start time and VRS data are patched
        // in, then the normal prepare and start path runs.
        info.start_time = startTime;
        info.vrs_vd_data = vrsCookie;
        prepareVideo();
        PlayerSdkLog.d("PLAY_SDK_CORE",  TAG, "; livecallback, PrepareVideo");
    }

    /**
     * 设置音频输出音量
     * @param left  range from 0 to 100 .
     * @param right range from 0 to 100 .
     */
    public void setVolume(int left, int right) {
        if (pumaPlayer != null) {
            pumaPlayer.SetVolume(left, right);
        }
    }

    public int getPlayerState() {
        if (pumaPlayer != null) {
            // 只取低 12 位
            return pumaPlayer.GetState() & (1 << 12) - 1;
        }
        return 0;
    }

    public void skipSlide(boolean isSkipTitle, boolean isSkipTrailer) {
        if (pumaPlayer != null) {
            pumaPlayer.SkipTitleAndTail(isSkipTitle, isSkipTrailer);
        }
    }

    public void capturePicture(int down_sampling) {
        // Sends {"snapshotmode":1,"down_sampling":n} to SnapShot. If JSON building fails, the
        // partly built object is still sent.
        JSONObject extendObject = new JSONObject();
        try {
            extendObject.put("snapshotmode", 1);
            extendObject.put("down_sampling", down_sampling);
        } catch (JSONException e) {
            PlayerSdkLog.i(TAG, "capturePicture with exception, reason = ", e.getMessage());
        }
        if (pumaPlayer != null) {
            pumaPlayer.SnapShot(extendObject.toString());
        }
    }

    private boolean isUseSynchronizedPool() {
        // Also returns false when mSettings is null, which happens if called before initPlayer.
        boolean use = PlayerSwitchHelper.usePumaPlayerPool();
        if (use) {
            if (mSettings != null) {
                // 只有 forceCodecType 为 -1 且没有 extend_info 时使用同步版本
                if (mSettings.forceCodecType == -1 && TextUtils.isEmpty(mSettings.extend_info)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void wakeup() {
        if (pumaPlayer != null) {
            // Calls the engine directly; mNeedWakeup is left as it is.
            pumaPlayer.Wakeup();
        }
    }


    private void resetHandler() {
        // Passing null removes every pending task on this handler, including a delayed sleep.
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            PlayerSdkLog.d(TAG, "mHandler removeSleepCallbacksAndMessages");
        }
    }

    /**
     * Returns the engine's current window object, or null without an engine.
     */
    public Object getWindwo() {
        if(pumaPlayer != null) {
            return pumaPlayer.GetWindow();
        }
        return null;
    }

    public void notifyPrepareMovieSync(long handle, String playerMovieInfo) {
        if (mCoreCallback != null) {
            mCoreCallback.notifyPrepareMovieSync(handle, playerMovieInfo);
        }
    }

    /**
     * Queues empty params of type 0 with an empty track and stream, replacing any queued next
     * movie. It is not gated on OP_IDLE, and the returned handle is not reported.
     */
    public void cancelSetNextMovie() {
        if(pumaPlayer != null){
            MctoPlayerMovieParams nextInfo = new MctoPlayerMovieParams();
            MctoPlayerMovieSetting player_movie_setting = new MctoPlayerMovieSetting();
            player_movie_setting.audiotrack_lang = new MctoPlayerAudioTrackLanguage();
            player_movie_setting.bitstream = new MctoPlayerVideostream();
            nextInfo.player_movie_setting = player_movie_setting;
            nextInfo.type = 0;
            pumaPlayer.SetNextMovie(nextInfo);
        }
    }

    public void Zoom(int cmd, String extend_info) {
        if(pumaPlayer != null){
            pumaPlayer.Zoom(cmd,extend_info);
        }
    }

    /*
     * 提前置后台。
     * */
    public void setPlayBackgroundInAdvance(boolean isPlayBackgroundInAdvance) {
        // Only isCurrentPlayBackground reads this flag, so it vetoes sleep. Unlike
        // setPlayBackground it does not cancel the next movie.
        if(mCorePlayerStatus != null){
            mCorePlayerStatus.setPlayBackgroundInAdvance(isPlayBackgroundInAdvance);
        }
    }

    public void setSleep() {
        if (pumaPlayer != null) {
            pumaPlayer.Sleep();
        }
        // The flag is set even without an engine, so onSurfaceCreated will still call Wakeup.
        mNeedWakeup = true;
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "setSleep mNeedWakeup = ", mNeedWakeup);
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        if (pumaPlayer != null) {
            // Reads the engine's mIsPlaying field directly; false without an engine.
            isPlaying = pumaPlayer.mIsPlaying;
        }
        return  isPlaying;
    }

}
