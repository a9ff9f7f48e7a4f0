/*
 * Hosts a surface view and a hidden progress bar inside a FrameLayout and drives a native
 * PumaPlayer through its life cycle. initial() builds the player and sends decoder settings, and
 * start() turns the IQYPlayer.Option into movie params and asks the player to prepare. The native
 * OnPrepared callback then parses the movie JSON on a worker thread and posts mPreparePlayTask to
 * the main thread, which applies buffer commands and attaches the surface in postStart(). Native
 * callbacks are moved to the main thread through the host activity's runOnUiThread, mHandler or
 * the scheduled task helper before reaching OnKernelEventHandler or IQYBigCoreCallback. mPlayState
 * gates the prepare work, mTargetOption records whether the surface attach was deferred, and
 * release() tears down the live controller, pending tasks and the native player.
 */
package com.ixsatro.mobile.iqyplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.norvabex.cupid.Cupid;
import com.norvabex.player.livecontroller.IMctoLiveHandler;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.livecontroller.MctoLiveControllerInvalidException;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerSubtitlePicture;
import com.norvabex.player.mctoplayer.MctoPlayerSwitchStreamParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.ixsatro.mobile.iqyplayer.async.ScheduledAsyncTaskExecutor;
import com.ixsatro.mobile.iqyplayer.async.ScheduledAsyncTaskImpl;
import com.ixsatro.mobile.iqyplayer.player.entity.IQYMovieJsonBean;
import com.ixsatro.mobile.iqyplayer.utils.NetWorkUtils;
import com.ixsatro.mobile.iqyplayer.utils.PlayerRate;
import com.ixsatro.mobile.iqyplayer.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IQYPlayerKernel extends FrameLayout implements IMctoPlayerHandler, IQYSurfaceCallBack, IMctoLiveHandler {

    public static final String TAG = IQYPlayerKernel.class.getSimpleName();

    /**
     * Default display mode. In OnVideoSizeChanged it makes the kernel fit the surface itself, but
     * only when codec_type is 4; for any other codec type the new size is just stored.
     */
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 0X101;

    /**
     * Display mode that hands the reported video size to pv_.setVideoSize on the main thread
     * through mHandler, instead of resizing the layout here.
     */
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0X102;

    /**
     * Message id handled only by mHandler; it triggers changeVideoSize() on the main looper.
     */
    private final int MSG_TYPE_VIDEO_SIZE_CHANGED = 0x1001;

    private int mVideoImageSizeType = VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL;

    /**
     * Built by start() and kept as a field because initLiveController() passes this same object to
     * LiveController.Prepare after it is filled in.
     */
    private MctoPlayerMovieParams info;

    /**
     * Set to true by Sleep() only after the native Sleep call returned without throwing;
     * postStart() reads it to wake the player before starting.
     */
    private boolean mIsSleep;
    /**
     * Decoder type written into every entry of the player-source JSON sent in InitPlayer; the
     * value 4 also switches on the manual aspect-fit branch in OnVideoSizeChanged.
     */
    private int codec_type = 2;
    private ProgressBar mLoading;
    /**
     * Null before InitPlayer succeeds and again after unloadPuma(); most public methods check it
     * for null before each use.
     */
    private PumaPlayer native_player_;
    /**
     * Created in initView with this kernel as its surface callback; postStart() attaches its
     * holder to the native player as the render window.
     */
    public IQYSurface pv_ = null;
    private IQYPlayer.Option mVideoOption;
    /**
     * mX..mH hold the last area reported by OnVideoSizeChanged; only mW and mH feed the resize
     * logic, while mX and mY appear in logs.
     */
    private int mX = 0;
    private int mY = 0;
    private int mW = 0;
    private int mH = 0;
    /**
     * Rebuilt on every InitPlayer call and handed to the native player inside MctoPlayerAppInfo.
     */
    private MctoPlayerSettings settings;
    /**
     * Built in start() only when the option carries userInfo, so it can still be null when
     * initLiveController passes it to LiveController.Prepare.
     */
    private MctoPlayerUserInfo mUserInfo;

    /**
     * Set to 3 after postStart attached the window and started, to 2 when postStart found no valid
     * surface and deferred, and to 1 by stop() and release(); checkSurfaceValidAndRestart retries
     * postStart only while it is 2.
     */
    private int mTargetOption = 3;

    /**
     * Cleared on the first render-start callback (cmd 21, media_type 1); until then OnWaiting
     * drops every loading start and end event.
     */
    private boolean isFirstPlay = true;
    /**
     * 控制是否播放完毕回调，只回调一次
     */
    private boolean stop_processed_ = false;

    /**
     * Main event listener; every use checks it for null, so the kernel works with no listener set.
     */
    public OnKernelEventHandler onKernelEventHandler;
    /**
     * Passed to setZOrder during initView; the boolean constructor must assign it before calling
     * initView for it to take effect.
     */
    private boolean mZOrder = true;

    /**
     * Created lazily by initLiveController for type 5 movies only, and released and nulled by
     * unRegisterLiveController.
     */
    private LiveController mLiveController;
    /**
     * Prefix in log lines that tells several kernel instances apart; it has no effect on playback.
     */
    private String mPlayerTag = "DEF";
    /**
     * 1 after OnPrepared, 2 on resume, 3 on pause, 4 on stop, 5 on release. The prepare steps only
     * proceed while it is still 1, so any of the other calls cancels a pending prepare.
     */
    private int mPlayState = 0;

    /**
     * 捕获的图片回调列表
     */
    private final List<OnCapturePictureCallback> mCapturePictureCallbackList = new CopyOnWriteArrayList<>();

    public IQYPlayerKernel(Context context) {
        super(context);
        initView(context);
    }

    public IQYPlayerKernel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * All three constructors end in initView; this one sets mZOrder first so that initView applies
     * the requested z-order to the new surface.
     */
    public IQYPlayerKernel(Context context, boolean zOrder) {
        super(context);
        mZOrder = zOrder;
        initView(context);
    }

    /**
     * Only changes log output; call it before initial() if the init log lines should carry the
     * tag.
     */
    public void setPlayerTag(String tag){
        mPlayerTag = tag;
    }

    /**
     * Builds the view tree once: the surface view fills the frame and is centered, the progress
     * bar is added on top and hidden, and the task helper is created for later thread hops.
     */
    private void initView(Context context) {
        mContext = context;
        // Starts from an empty frame, so the surface view and progress bar are the only two
        // children.
        removeAllViews();
        pv_ = new IQYSurface(getContext());
        // Routes surface events back to this kernel, where they land in
        // checkSurfaceValidAndRestart and onSurfaceDestroyed.
        pv_.setSurfaceCallBack(this);
        // Must come after pv_ is created, because setZOrder dereferences pv_.
        setZOrder(mZOrder);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        pv_.setLayoutParams(params);
        addView(pv_);//添加pv_
        // Registers the surface view as the callback of its own holder, so it sees surface create,
        // change and destroy before forwarding to the kernel.
        pv_.getHolder().addCallback(pv_);
        mLoading = new ProgressBar(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = 4;
        addView(mLoading, lp);
        mLoading.setVisibility(View.GONE);
        // Single helper used for main-thread and worker-thread work in OnPrepared and the episode
        // callbacks; release() cancels its pending tasks.
        mScheduledAsyncTask = new ScheduledAsyncTaskImpl(new ScheduledAsyncTaskExecutor());
    }

    private IQYMovieJsonBean mIQYMovieJsonBean;

    private Context mContext;
    private boolean isMute;//默认非静音
    private IQYBigCoreCallback mIQYBigCoreCallback;
    private static final int MAX_RETRY_TIMES = 6000;

    /**
     * Bound to the main looper, so changeVideoSize and snapshot delivery run on the UI thread even
     * when the native callback arrived on another thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TYPE_VIDEO_SIZE_CHANGED) {
                changeVideoSize();
            }
        }
    };
    private IScheduledAsyncTask mScheduledAsyncTask;

    /**
     * Builds the native player first and then initialises IQYPlayerManager; the log prints the
     * manager's isInited flag before that call.
     */
    public void initial() {

        InitPlayer();
        Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " IQYPlayer is inited " + IQYPlayerManager.isInited);
        IQYPlayerManager.initial(mContext);
    }


    public void setMVideoOption(IQYPlayer.Option option) {
        mVideoOption = option;
    }

    public void setVideoImageSizeType(int videoImageSizeType) {
        mVideoImageSizeType = videoImageSizeType;
    }

    /**
     * Pushes four global state strings through the static SetMctoPlayerState, so it does not need
     * native_player_ to exist. Any exception stops the remaining steps and is only printed.
     */
    public void setConnType(String connType) {

        try {
            // The connection type is placed inside a quoted JSON string value by plain
            // concatenation.
            String data = "{\"set_livenet_params\":{\"key\":\"conntype\",\"value\":\"" + connType + "\"}}";
            PumaPlayer.SetMctoPlayerState(data);
            // The network state from NetWorkUtils is inserted as a bare JSON value, not a quoted
            // string.
            String setStateData = "{\"set_mcto_network_type\":" + NetWorkUtils.getNetworkState(mContext) + "}";
            PumaPlayer.SetMctoPlayerState(setStateData);
            String setStateData2 = "{\"set_boss_live_param\": \"version=7.0\"}";
            PumaPlayer.SetMctoPlayerState(setStateData2);
            JSONObject json = new JSONObject();
            json.put("set_boss_request_param", "version=9.0");
            String setStateData3 = json.toString();
            PumaPlayer.SetMctoPlayerState(setStateData3);
            Logcat.d(TAG, "setConnType" + connType + " set_boss_live_param " + setStateData2 + " set_boss_request_param " + setStateData3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases any previous native player, creates a new one, fills MctoPlayerSettings and
     * initialises the player with this kernel as its handler. Only when Initialize returns true
     * does it send the per-source decoder list and the video delay command.
     */
    public void InitPlayer() {
        Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器开始创建InitPlayer");
        //加载原生解码器
        try {
            // Releasing first keeps repeated initial() calls from leaving an earlier native
            // instance alive.
            if (native_player_ != null) {
                native_player_.Release();
            }
            Cupid.setSdkStatus("{\"network\":1}");
            native_player_ = new PumaPlayer();
            // The surface keeps its own reference to the same native player.
            pv_.setNative_player_(native_player_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Settings are built even if creating the player failed; in that case native_player_ may
        // be null and the Initialize branch is skipped.
        settings = new MctoPlayerSettings();
        settings.skip_titles = false;
        settings.skip_trailer = false;
        settings.adaptive_bitstream = false;
        settings.subtitle_render = 2;
        settings.decoder_type = IQYConstants.getIQYDecoderType();
        Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " decoder Type " + settings.decoder_type);
        MctoPlayerAppInfo app_info = new MctoPlayerAppInfo();
        // This kernel receives every IMctoPlayerHandler callback, including OnPrepared, OnError
        // and the state changes handled below.
        app_info.handler = this;
        app_info.settings = settings;
        if (native_player_ != null && native_player_.Initialize(app_info, mContext)) {
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " codec_type : " + codec_type);
            try {
                MctoPlayerVideoInfo info = native_player_.GetVideoInfo();
                if (info != null)
                    Logcat.d(TAG, String.format("VideoInfo---%s", info.albumid) + " rate: " + info.frame_rate);
                // Six entries, one per listed player_source_type, all sharing the same
                // encoder_type, v_flag and the current codec_type.
                String jsonPara = "[{\"player_source_type\":4,\"encoder_type\":0," + "\"decoder_type\":" + codec_type + ",\"v_flag\":0}," +
                        "{\"player_source_type\":5,\"encoder_type\":0," + "\"decoder_type\":" + codec_type + ",\"v_flag\":0}," +
                        "{\"player_source_type\":6,\"encoder_type\":0," + "\"decoder_type\":" + codec_type + ",\"v_flag\":0}," +
                        "{\"player_source_type\":7,\"encoder_type\":0," + "\"decoder_type\":" + codec_type + ",\"v_flag\":0}," +
                        "{\"player_source_type\":9,\"encoder_type\":0," + "\"decoder_type\":" + codec_type + ",\"v_flag\":0}," +
                        "{\"player_source_type\":11,\"encoder_type\":0," + "\"decoder_type\":" + codec_type + ",\"v_flag\":0}]";
                native_player_.InvokeMctoPlayerCommand(11, jsonPara);

                String jsonStr = "{\"video_delay\":0}";
                native_player_.InvokeMctoPlayerCommand(2011, jsonStr);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器开始创建InitPlayer结束 PumaPlayer Version: " + PumaPlayer.GetMctoPlayerVersion());
        }
    }

    /**
     * Stores the reported size and either defers to the surface view (adapter mode) or fits the
     * surface into the frame itself when codec_type is 4. Fit example with a 1920x1080 frame: a
     * 1440x1080 video has ratio 1.333 < 1.778, so height 1080 and width 1440; a 1920x800 video has
     * ratio 2.4, so width 1920 and height 800.
     */
    @Override
    public void OnVideoSizeChanged(int x, int y, int width, int height) {
        mX = x;
        mY = y;
        mW = width;
        mH = height;
        if (mVideoImageSizeType == VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER) {
            // Posted rather than called directly so that pv_.setVideoSize runs on the main thread.
            mHandler.sendEmptyMessage(MSG_TYPE_VIDEO_SIZE_CHANGED);
        } else {
            if (codec_type == 4) {
                // The parent is this kernel, because initView added pv_ to it.
                FrameLayout layout = (FrameLayout) pv_.getParent();
                ViewGroup.LayoutParams lp = pv_.getLayoutParams();
                float ratio1 = ((float) layout.getWidth()) / ((float) layout.getHeight());
                float ratio2 = ((float) mW) / ((float) mH);
                if (ratio1 > ratio2) {
                    lp.height = layout.getHeight();
                    lp.width = (int) ((lp.height) * ratio2);
                } else {
                    lp.width = layout.getWidth();
                    lp.height = (int) (lp.width / ratio2);
                }
                pv_.setLayoutParams(lp);
                // Also pins the surface buffer to the fitted size, not only the view's layout
                // size.
                pv_.getHolder().setFixedSize(lp.width, lp.height);
                Logcat.d("IQYSurface", "mPlayerTag " + mPlayerTag + " OnVideoSizeChanged: " + "mX " + mX + " mY " + mY + " mW " + mW + " mH " + mH + " lp.width: " + lp.width + " lp.height: " + lp.height);
            }
        }

    }

    /**
     * Sets the surface view's layout size directly. It changes neither mW and mH nor the holder's
     * fixed size; the log reuses the OnVideoSizeChanged label.
     */
    public void resetVideoSize(int width, int height) {
        ViewGroup.LayoutParams lp = pv_.getLayoutParams();
        lp.width = width;
        lp.height = height;
        pv_.setLayoutParams(lp);
        Logcat.d("IQYSurface", "mPlayerTag " + mPlayerTag + " OnVideoSizeChanged: " + "mX " + mX + " mY " + mY + " mW " + mW + " mH " + mH + " lp.width: " + lp.width + " lp.height: " + lp.height);
    }

    /**
     * Runs on the main thread from mHandler and hands the last stored video width and height to
     * the surface view.
     */
    private void changeVideoSize() {
        if (pv_ != null) {
            pv_.setVideoSize(mW, mH);
        }
        Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " OnVideoSizeChanged: " + "mX " + mX + " mY " + mY + " mW " + mW + " mH " + mH);
    }


    /**
     * Returns silently when no option is set. Otherwise it copies the option into fresh movie
     * params, optionally logs the user in, notifies the listener, prepares the live controller and
     * asks the native player to prepare. Failures in login or prepare are caught and printed, so
     * start() does not throw for them.
     */
    public void start() {
        Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " start() 播放器开始播放: ");
        if (mVideoOption == null) {
            return;
        }
        Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器开始播放: " + mVideoOption.toString());
        info = new MctoPlayerMovieParams();
        info.tvid = mVideoOption.tvid;
        info.vid = mVideoOption.vid;
        info.cupid_vvid = -1;
        info.vrs_param = "sdlz=1&k_ft5=1";
        info.filename = mVideoOption.fileName;
        info.start_time = mVideoOption.startTime;
        info.type = mVideoOption.type;
        info.player_movie_setting = new MctoPlayerMovieSetting();
        // The audio track request is fixed here and does not come from the option.
        MctoPlayerAudioTrackLanguage atl = new MctoPlayerAudioTrackLanguage();
        atl.lang = 1;
        atl.type = 0;
        atl.channel_type = 0;
        info.player_movie_setting.audiotrack_lang = atl;

        MctoPlayerVideostream videostream = new MctoPlayerVideostream();
        videostream.bitstream = mVideoOption.bitstream;
        // A frame rate of zero or less leaves the stream object's own default in place.
        if (mVideoOption.frameRate > 0) {
            videostream.frame_rate = mVideoOption.frameRate;
        }
        videostream.hdr_type = mVideoOption.hdrType;
        // Extension flags travel as a JSON string in extend_info; if building it fails,
        // extend_info is simply left unset.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("support_high_fr", 1);
            jsonObject.put("av1_live", 1);
            info.extend_info = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 当前码率=" + videostream.bitstream);
        info.player_movie_setting.bitstream      = videostream;
        try {
            // Logs out before logging in, so a previous session on this native player is replaced
            // by the option's user.
            if (mVideoOption.userInfo != null) {
                mUserInfo = new MctoPlayerUserInfo();
                mUserInfo.passport_id = mVideoOption.userInfo.passport_id;
                mUserInfo.passport_cookie = mVideoOption.userInfo.passport_cookie;
                mUserInfo.user_type = mVideoOption.userInfo.user_type;
                mUserInfo.extend_info = mVideoOption.userInfo.extend_info;
                native_player_.Logout();
                native_player_.Login(mUserInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // prepair() fires here before preparing and fires again from OnPrepared once the movie
        // JSON is parsed, so listeners see it twice per start.
        if (onKernelEventHandler != null) {
            onKernelEventHandler.prepair();
        }

        try {
            Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " start（）: " + pv_.getHolder().getSurface().isValid());
            // The live controller is prepared before PrepareMovie, and it reads info and mUserInfo
            // as they stand at this point.
            initLiveController();
            native_player_.PrepareMovie(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the streams offered for the current audio track. It gives an empty list when there
     * is no player or the native call returns null. When the call throws, the array stays empty
     * and Arrays.asList gives an empty fixed-size list.
     */
    public List<MctoPlayerVideostream> getBitRates() {
        Logcat.i(TAG, "; #getBitRates.");
        if (null == native_player_) {
            return Collections.emptyList();
        }

        MctoPlayerVideostream[] videoStreams = new MctoPlayerVideostream[0];
        try {
            videoStreams = native_player_.GetBitStreams(getCurrentAudioTrack());
        } catch (MctoPlayerInvalidException e) {
            e.printStackTrace();
        }
        if (null == videoStreams) {
            return Collections.emptyList();
        }

        return Arrays.asList(videoStreams);
    }

    /**
     * Falls back to a freshly constructed track object when there is no player or the native call
     * throws; a null returned by the native call is passed through unchanged.
     */
    private MctoPlayerAudioTrackLanguage getCurrentAudioTrack() {
        MctoPlayerAudioTrackLanguage language = new MctoPlayerAudioTrackLanguage();
        if (null != native_player_) {
            try {
                language = native_player_.GetCurrentAudioTrack();
            } catch (MctoPlayerInvalidException e) {
                e.printStackTrace();
            }
        }

        return language;
    }

    /**
     * Detaches the window before Stop and Release so the native player no longer holds the
     * surface, then nulls the field. Every later call that checks native_player_ becomes a no-op
     * until InitPlayer runs again.
     */
    private void unloadPuma() {
        try {
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器unloadPuma");
            if (native_player_ != null) {
                native_player_.SetWindow((SurfaceHolder) null, 0);
                native_player_.Stop();
                native_player_.Release();
                native_player_ = null;
            }
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器销毁");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as resume(true): it also re-attaches the surface and starts playback.
     */
    public void resume() {
        resume(true);
    }


    /**
     * Wakes the native player, marks state 2, flags the surface view to wake if it was sleeping
     * and resumes. With startTask it runs postStart to re-attach the window and call Start.
     * Setting state 2 also makes any still-pending prepare step skip its work, since those steps
     * require state 1.
     */
    public void resume(boolean startTask) {
        try {
            Wakeup();
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器resume");
            mPlayState = 2;
            if (pv_ != null && pv_.isSleeping()) {
                pv_.setWakingUp(true);
                Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器resume setWakingUp(true)");
            }
            if (native_player_ != null) {
                native_player_.Resume();
                Logcat.d(TAG, "mPlayerTag 播放器resume exe");
            }

            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " resume  isSetWindowSucceed" + hashCode());
            if (pv_ != null && startTask) {
                postStart();
                Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " Start Task: resume post start task" + hashCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器resume error:" + e.getMessage());
        }
    }


    /**
     * Normalises the requested rate, then asks the native player to switch streams. Switch mode 1
     * gets explicit params with switch_mode 1; any other mode passes null params. A null rate or a
     * missing player does nothing.
     */
    public void changeRate(PlayerRate rate) {
        Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " " + " changeRate(); rate=" + rate);
        rate = checkIfUpdateTargetRate(rate);
        try {
            if (null != native_player_ && null != rate) {
                MctoPlayerVideostream videostream = new MctoPlayerVideostream(rate.getRate(), rate.getHdrType(), rate.getFrameRate(), rate.getExtendInfo());
                MctoPlayerSwitchStreamParams params = null;
                if (rate.getSwitchMode() == 1) {
                    // 立即切换
                    params = new MctoPlayerSwitchStreamParams();
                    params.switch_mode = 1;
                    params.extend_info = "";
                }

                native_player_.SwitchStream(videostream, null, params);
            }
        } catch (MctoPlayerInvalidException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutates and returns the same object. Frame rate 0 becomes 25, and an empty extendInfo
     * becomes {"bitrate_level":100}. {"x":1} becomes {"x":1,"bitrate_level":100}, while an
     * existing bitrate_level is kept. Unparsable extendInfo throws JSONException, which is caught
     * and leaves it untouched.
     */
    private PlayerRate checkIfUpdateTargetRate(PlayerRate targetRate) {
        if (null != targetRate) {
            if (targetRate.getFrameRate() <= 0) {
                targetRate.setFrameRate(25);
            }
            String extendInfo = targetRate.getExtendInfo();
            try {
                if (TextUtils.isEmpty(extendInfo)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("bitrate_level", 100);
                    targetRate.setExtendInfo(jsonObject.toString());
                } else {
                    JSONObject jsonObject = new JSONObject(extendInfo);
                    if (!jsonObject.has("bitrate_level")) {
                        jsonObject.put("bitrate_level", 100);
                        targetRate.setExtendInfo(jsonObject.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return targetRate;
    }

    /**
     * Attaches the surface as the native window and calls Start, but only with an option, a player
     * and a valid surface. Otherwise it sets mTargetOption to 2 so that
     * checkSurfaceValidAndRestart can retry once the surface is ready.
     */
    private void postStart() {
        if (mVideoOption == null) {
            return;
        }
        if (native_player_ != null && pv_ != null && pv_.getHolder() != null && pv_.getHolder().getSurface().isValid()) {
            try {
                // When a window is already set, it is cleared first and then set again, so the
                // native side always binds to the current holder.
                if (native_player_.GetWindow() == null) {
                    native_player_.SetWindow(pv_.getHolder(), 3);
                    Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " Start Task: start SetWindow true" + hashCode());
                } else {
                    native_player_.SetWindow((SurfaceHolder) null, 0);
                    native_player_.SetWindow(pv_.getHolder(), 3);
                    Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " Start Task: start SetWindow true 2" + hashCode());
                }
                Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " Start Task: start SetWindow" + hashCode());
                Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " Start Task: start" + hashCode());
                // Set before Start, so a later surface callback will not trigger a second start.
                mTargetOption = 3;
                if (mIsSleep) {
                    Wakeup();
                }
                if (mVideoOption == null) {
                    Logcat.e("live_play", "Play real IQYPlayer start mVideoPotion is null");
                } else {
                    Logcat.e("live_play", "Play real IQYPlayer start playVideo tvid " + mVideoOption.tvid + " vid " + mVideoOption.vid + " url " + mVideoOption.fileName + " bid " + mVideoOption.bitstream);
                }
                int type = mVideoOption.type;

                native_player_.Start();
            } catch (MctoPlayerInvalidException e) {
                // A MctoPlayerInvalidException from the window or start calls is reported to the
                // listener through onError().
                if (onKernelEventHandler != null) {
                    onKernelEventHandler.onError();
                }
                e.printStackTrace();
                Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " Start Task: start error" + hashCode());

            }
        } else {
            mTargetOption = 2;
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " Start Task: setWindowFailed " + hashCode());

        }
    }

    /**
     * Marks state 3, which stops a pending prepare step from starting playback, then asks the
     * surface view to sleep and pauses the native player.
     */
    public void pause() {
        try {
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器pause");
            mPlayState = 3;
            if (pv_ != null) {
                pv_.setGotoSleep(true);
            }
            if (native_player_ != null) {
                native_player_.Pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only forwards to the native Wakeup and logs errors; it leaves mIsSleep unchanged.
     */
    public void Wakeup() {
        try {
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器Wakeup");
            if (native_player_ != null) {
                native_player_.Wakeup();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " 播放器Wakeup error: " + e.getMessage());
        }
    }

    /**
     * mIsSleep is set only when a player exists and its Sleep call did not throw.
     */
    public void Sleep() {
        try {
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器Sleep");
            if (native_player_ != null) {
                native_player_.Sleep();
                mIsSleep = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器Sleep error: " + e.getMessage());
        }
    }

    /**
     * Marks state 4, then stops the native player and detaches its window. mTargetOption becomes 1
     * only when a player exists, and the live controller is stopped either way.
     */
    public void stop() {
        try {
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器stop");
            mPlayState = 4;
            if (native_player_ != null) {
                mTargetOption = 1;
                native_player_.Stop();
                native_player_.SetWindow((SurfaceHolder) null, 0);
            }
            if (mLiveController != null) {
                mLiveController.Stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器stop error");
        }
    }

    /**
     * Called on the UI thread from OnPlayerStateChanged once per playback end, and also callable
     * directly to raise onEnd.
     */
    public void complete() {
        if (onKernelEventHandler != null) {
            onKernelEventHandler.onEnd();
        }
    }


    /**
     * Tears down in order: unregisters the live controller, drops snapshot callbacks, sets state 5
     * so in-flight prepare work bails out, cancels queued tasks, logs out when the option had a
     * user, then unloads the native player. To play again, initial() must rebuild the native
     * player.
     */
    public void release() {
        Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器release");
        try {
            unRegisterLiveController();
            mCapturePictureCallbackList.clear();
            mPlayState = 5;
            mScheduledAsyncTask.cancelInMainThread(mPreparePlayTask);
            mScheduledAsyncTask.cancelAllWorkThreadTasks();
            mTargetOption = 1;
            if (native_player_ != null) {
                if (mVideoOption != null && mVideoOption.userInfo != null) {
                    native_player_.Logout();
                }
                unloadPuma();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIQYBigCoreCallback(IQYBigCoreCallback callback) {
        mIQYBigCoreCallback = callback;
    }

    /**
     * These ad, subtitle and seek callbacks from the native player are accepted and ignored.
     */
    @Override
    public void OnAdPrepared() {

    }

    @Override
    public void OnAdCallback(int type, String message) {

    }

    @Override
    public void OnSubtitlePictures(MctoPlayerSubtitlePicture[] pictures) {

    }

    @Override
    public void OnSubtitleLanguageChanged(String message) {

    }

    @Override
    public void OnShowSubtitle(String subtitle, int index) {

    }

    @Override
    public void OnSeekSuccess(long position) {

    }

    /**
     * Logs and re-posts to the main thread; the big-core callback field is read when the task
     * runs, so a callback set or cleared in between is respected.
     */
    @Override
    public void OnEpisodeDataReady(boolean can_play, long start_play_time, long start_play_time1, long program_end_time, String vrs_vd_data) {
        Logcat.e(TAG, "OnEpisodeDataReady can_play" + can_play + "  start_play_time " + start_play_time + " start_play_time " + start_play_time1 + " program_end_time " +
                " vrs_vd_data " + vrs_vd_data);
        mScheduledAsyncTask.executeInMainThread(() -> {
            if (mIQYBigCoreCallback != null) {
                mIQYBigCoreCallback.OnEpisodeDataReady(can_play, start_play_time, start_play_time1, program_end_time, vrs_vd_data);
            }
        });
    }

    /**
     * Same main-thread hand-off as OnEpisodeDataReady, forwarding the raw message string.
     */
    @Override
    public void OnEpisodeMessage(String msg) {
        Logcat.e(TAG, "OnEpisodeMessage s" + msg);
        mScheduledAsyncTask.executeInMainThread(() -> {
            if (mIQYBigCoreCallback != null) {
                mIQYBigCoreCallback.OnEpisodeMessage(msg);
            }
        });
    }

    /**
     * Hops to the host activity's UI thread. The kernel listener takes priority, and the big-core
     * callback gets the error only when no kernel listener is set. The listener's showLog also
     * receives a summary with the current HDR type.
     */
    @Override
    public void OnError(final MctoPlayerError error) {
        try {
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " 播放器OnError");

            Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onKernelEventHandler != null) {
                        onKernelEventHandler.error(error);
                    } else if (mIQYBigCoreCallback != null) {
                        mIQYBigCoreCallback.OnError(error);
                    }

                    if(onKernelEventHandler!=null){
                        onKernelEventHandler.showLog(false, "爱奇艺播放器OnError" +
                                ",business=" + error.business +
                                ",details=" + error.details +
                                ",type=" + error.type +
                                " ,hdrType=" + getHdrType() + "，" +
                                "extend_info=" + error.extend_info
                        );
                    }
                }
            });

            Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器OnError,business=" + error.business +
                    ",details=" + error.details +
                    ",type=" + error.type + "，extend_info=" + error.extend_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads hdr_type from the stream the native player reports as current.
     */
    private int getHdrType() {
        // -1 is returned when the current stream cannot be read or the player is released.
        int playing_hdr_type = -1;
        if (native_player_ == null) {
            return playing_hdr_type;
        }
        try {
            MctoPlayerVideostream playing_bit_stream = native_player_.GetCurrentBitStream();
            playing_hdr_type = playing_bit_stream.hdr_type;
        } catch (MctoPlayerInvalidException e) {
            e.printStackTrace();
        }
        return playing_hdr_type;
    }

    /**
     * Only three command ids have effects: 15 is ignored, 21 parses media_type from the params
     * JSON and treats media_type 1 as render start, and 10 re-toggles the surface visibility on
     * the UI thread. Every other id is only logged.
     */
    @Override
    public void OnMctoPlayerCallback(int cmd, String params) {
        Logcat.w(TAG, "mPlayerTag " + mPlayerTag + " OnMctoPlayerCallback cmd=" + cmd);
        Logcat.w(TAG, "mPlayerTag " + mPlayerTag + " OnMctoPlayerCallback params=" + params);
        if (cmd == 15) {

        } else if (cmd == 21) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // getInt throws when media_type is missing or not a number; that case lands in the
                // JSONException handler below.
                int media_type = jsonObject.getInt("media_type");
                if (media_type == 0) {

                } else if (media_type == 1) {
                    Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // From here on OnWaiting forwards loading events to the listener.
                            isFirstPlay = false;

                            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " OnMctoPlayerCallback 开始播放");
                            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " OnMctoPlayerCallback onRenderStart");
                            if (onKernelEventHandler != null) {
                                onKernelEventHandler.onRenderStart();
                            }
                            Logcat.e(TAG, "OnMctoPlayerCallback onRenderStart1");

                            try {

                                // Queried on the UI thread after render start; any failure,
                                // including a missing player, is caught and logged.
                                MctoPlayerVideoInfo info = native_player_.GetVideoInfo();
                                Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器audio_codec=" + info.audio_codec);
                                Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器video_codec=" + info.video_codec);
                                if (onKernelEventHandler != null) {
                                    onKernelEventHandler.showLog(true, "mPlayerTag " + mPlayerTag + " 播放器" +
                                            "audio_codec=" + info.audio_codec + ",video_codec=" + info.video_codec +
                                            "hdrType = " + info.hdr_type + "" +
                                            "extend_info = " + info.extend_info);
                                }
                                if (onKernelEventHandler != null){
                                    onKernelEventHandler.showLog(true, "mPlayerTag " + mPlayerTag + " 播放器码率=" + info.bitstream +
                                            " , 码流帧率=" + info.frame_rate);
                                }
                                Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器码率=" + info.bitstream + ",码流帧率=" + info.frame_rate + " extendInfo: " + info.extend_info);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " OnMctoPlayerCallback error: " + e.getMessage());
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " OnMctoPlayerCallback 2 error: " + e.getMessage());
            }
        } else if (cmd == 10) {
            try {
                Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides and reshows pv_ in a single UI-thread pass.
                        pv_.setVisibility(View.GONE);
                        pv_.setVisibility(View.VISIBLE);
                        Logcat.i(TAG, "cmd == 10");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs stream-switch progress: negative states as errors, zero as the start of a switch
     * and positive values as success.
     */
    @Override
    public void OnNotifyStreamState(int state, MctoPlayerMovieSetting currentSetting,
                                    MctoPlayerMovieSetting targetSetting) {
        if(state < 0){
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " change rate error: "+ state);
        } else if(state == 0){
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " change rate start: "+ state);
        } else {
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " change rate succeed: "+ state);
        }
    }

    /**
     * Converts the RGBA buffer on the main thread through mHandler. Each registered callback
     * triggers its own conversion, so every callback receives a separate bitmap.
     */
    @Override
    public void OnSnapShot(byte[] bufRGBA, int width, int height, int elapse) {
        Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " OnSnapShot bytes " + bufRGBA + " height "
                + height + " fc " + elapse);
        mHandler.post(() -> {
            if (!mCapturePictureCallbackList.isEmpty()) {
                for (OnCapturePictureCallback callback : mCapturePictureCallbackList) {
                    callback.onSnapShot(Utils.tansToBitmap(bufRGBA, width, height, elapse));
                }
            }
        });
    }

    /**
     * Loading events are ignored until isFirstPlay is cleared by the render-start callback, so
     * initial buffering never reaches onLoadingStart or onLoadingEnd.
     */
    @Override
    public void OnWaiting(boolean s) {
        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " 播放器OnWaiting=" + s + "，isFirstPlay=" + isFirstPlay);
                if (isFirstPlay) return;

                if (s) {
                    if (onKernelEventHandler != null) {
                        onKernelEventHandler.onLoadingStart();
                    }
                } else {
                    if (onKernelEventHandler != null) {
                        onKernelEventHandler.onLoadingEnd();
                    }
                }
            }
        });
    }


    /**
     * Only the low 16 bits of the state are compared; for example 0x00010020 masks to 0x20, which
     * is 32. State 2 re-arms completion, and state 32 fires complete() once until the next state
     * 2.
     */
    @Override
    public void OnPlayerStateChanged(int state) {
        Logcat.w(TAG, "mPlayerTag " + mPlayerTag + " OnPlayerStateChanged: " + state);
        int playerState = state & 0xffff;
        switch (playerState) {
            case 2:
                stop_processed_ = false;
                break;
            case 4:
                break;
            case 16:
                break;
            case 32:
                if (!stop_processed_) {
                    Logcat.d(TAG, "播放器播放完成");
                    try {
                        // Set before posting, so a repeated 32 arriving before the UI task runs is
                        // also suppressed.
                        stop_processed_ = true;

                        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                complete();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }


    /**
     * Forwards trial-watching data unchanged to the listener on the UI thread; errors while
     * posting are printed.
     */
    @Override
    public void OnTrialWatching(final int type, final long startTime, final long endTime, final String authResult) {

        try {
            Logcat.d(TAG, "试看回调type=" + type + ",start_time=" + startTime + ",end_time=" + endTime);
            Logcat.d(TAG, "试看回调auth_result=" + authResult);
            Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onKernelEventHandler != null) {
                        onKernelEventHandler.OnTrialWatching(type, startTime, endTime, authResult);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OnStart and OnSendPingback only log their arguments.
     */
    @Override
    public void OnStart() {
        Logcat.d(TAG, "OnStart");
    }

    @Override
    public void OnSendPingback(int i, long l) {
        Logcat.d(TAG, "OnSendPingback i=" + i + ",l=" + l);
    }

    /**
     * Extracts status from the JSON payload with optInt, so a missing key, an empty string or
     * invalid JSON all yield 0. The type is passed along, but only status reaches the controller.
     */
    @Override
    public void OnLiveStreamCallback(int type, String s) {
        Logcat.d(TAG, "OnLiveStreamCallback i=" + type + ",s=" + s);
        int status = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jo = new JSONObject(s);
                status = jo.optInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setLiveStatus(type, status);
    }

    /**
     * Does nothing when no live controller exists, that is for non-live movies or after release.
     */
    public void setLiveStatus(int type, int status) {
        try {

            if (mLiveController != null) {
                mLiveController.SetLiveStatus(status);
            }
        } catch (MctoLiveControllerInvalidException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores a repeat while state is already 1. Otherwise it marks state 1 and parses the movie
     * JSON on a worker thread, notifies the listener at the front of the main queue, and then
     * queues mPreparePlayTask. prepareToPlay runs even when parsing failed.
     */
    @Override
    public void OnPrepared() {
        Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " 播放器Prepared" + hashCode());
        if (mPlayState == 1) {
            return;
        }
        mPlayState = 1;
        mScheduledAsyncTask.executeInWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rechecked on the worker thread: a pause, resume, stop or release between
                    // OnPrepared and this point moves the state away from 1 and skips all further
                    // work.
                    if (mPlayState != 1) {
                        return;
                    }
                    Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " OnPrepared（）: parse movie json start ");
                    String movieJSON = native_player_.GetMovieJSON();
                    mIQYMovieJsonBean = JSON.parseObject(movieJSON, IQYMovieJsonBean.class);
                    // Posted to the front of the main queue so that the listener's prepair() runs
                    // before mPreparePlayTask, which is queued afterwards.
                    mScheduledAsyncTask.postAtFrontOfQueueInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (onKernelEventHandler != null) {
                                onKernelEventHandler.prepair();
                            }
                        }
                    });
                    Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " OnPrepared（）: parse movie json end ");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " OnPrepared（）: parse movie json error " + e.getMessage());
                }
                prepareToPlay();
            }
        });
    }

    /**
     * Always posts the same Runnable field, so release() can cancel it by identity with
     * cancelInMainThread.
     */
    private void prepareToPlay() {
        mScheduledAsyncTask.executeInMainThread(mPreparePlayTask);
    }

    /**
     * Runs on the main thread, re-checks state 1, re-sends the video delay command and applies the
     * buffer settings from the movie JSON, then calls postStart. Example: playBuffer 3000 and lp
     * 1000 send {"delay":3000,"hls_buffer":1000}; a playBuffer of 200 or less sends nothing.
     */
    private final Runnable mPreparePlayTask = new Runnable() {
        @Override
        public void run() {
            Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " OnPrepared（）: Surface is Valid " + pv_.getHolder().getSurface().isValid() + " isCreating: " + pv_.getHolder().isCreating());
            Logcat.i("CLogcat", "mPlayerTag " + mPlayerTag + " OnPrepared（）: Surface is Valid : " + pv_.getHolder().getSurface().isValid());
            if (mPlayState == 1) {
                try {
                    native_player_.InvokeMctoPlayerCommand(2011, "{\"video_delay\":0}");

                    if (mIQYMovieJsonBean != null && mIQYMovieJsonBean.getData() != null) {
                        final int playBuffer = mIQYMovieJsonBean.getData().getPlayBuffer();
                        final int playLpBuffer = mIQYMovieJsonBean.getData().getPlayBufferLp();
                        if (playBuffer > 200) {
                            String jsonStr = String.format("{\"delay\":%d,\"hls_buffer\":%d}", playBuffer, playLpBuffer);
                            native_player_.InvokeMctoPlayerCommand(9, jsonStr);
                            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " Start Task: OnPrepared Enable play bufferlp " + jsonStr + " playbuffer " + playBuffer + " lp " + playLpBuffer);
                        }
                    }
                } catch (MctoPlayerInvalidException e) {
                    e.printStackTrace();
                    Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " OnPrepared（）setParams Error " + e);
                }
                // Reached even when the buffer commands threw, because that exception is caught
                // above.
                postStart();
            }
        }
    };
    /**
     * Null until the worker in OnPrepared has parsed the movie JSON; it keeps the last parsed
     * value across later starts.
     */
    public IQYMovieJsonBean getIQYMovieJsonBean() {
        return mIQYMovieJsonBean;
    }

    /**
     * isMute records the request even without a player, but stays unchanged if the native SetMute
     * throws.
     */
    public void setMute(boolean b) {
        try {
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " 播放器静音: " + b);
            if (native_player_ != null) {
                native_player_.SetMute(b);
            }
            isMute = b;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * True only when the low 16 bits of the native state equal 16; a missing player or a failing
     * query yields false.
     */
    public boolean isPlaying() {
        boolean playing = false;
        try {
            if (native_player_ != null) {
                int playerState = native_player_.GetState() & 0xffff;
                if (playerState == 16) {
                    playing = true;
                }
            }
        } catch (Exception e) {
            playing = false;
            e.printStackTrace();
        }
        return playing;
    }

    public void setVideoViewLayoutParams(LayoutParams layoutParams) {
        if (pv_ != null) {
            pv_.setLayoutParams(layoutParams);
            Logcat.i(TAG, "mPlayerTag " + mPlayerTag + " setVideoViewLayoutParams");
        }
    }
    /**
     * Returns null only when pv_ is null.
     */
    public ViewGroup.LayoutParams getVideoViewLayoutParams(){
        if(pv_!=null){
            return pv_.getLayoutParams();
        }
        return null;
    }

    /**
     * Suspends network loading while leaving playback state and mPlayState untouched; a missing
     * player makes it a no-op.
     */
    public void PauseLoad() {
        try {
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " PauseLoad: 对于在线播放，调用之后会暂停从网络加载数据");
            if (native_player_ != null) {
                native_player_.PauseLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of PauseLoad; errors are logged with their message.
     */
    public void ResumeLoad() {
        try {
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " 对于在线播放，恢复数据加载");
            if (native_player_ != null) {
                native_player_.ResumeLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " ResumeLoad error: " + e.getMessage());
        }
    }

    /**
     * Seeks without touching mPlayState; the OnSeekSuccess callback is ignored.
     */
    public void SeekTo(long l) {
        try {
            Logcat.e(TAG, "SeekTo");
            if (native_player_ != null)
                native_player_.SeekTo(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dereferences pv_, so it can only run after initView created the surface view.
     */
    public void setZOrder(boolean onTop) {
        pv_.setZOrderMediaOverlay(onTop);
        Logcat.d(TAG, "mPlayerTag " + mPlayerTag + " setZOrder " + onTop);

    }

    /**
     * getTime, getBufferLength and getDuration all return 0 when there is no player or the native
     * call throws, which looks the same as a real zero.
     */
    public long getTime() {
        if (native_player_ != null) {
            try {
                return native_player_.GetTime();
            } catch (MctoPlayerInvalidException e) {
                e.printStackTrace();
            }
        }
        return 0l;
    }

    /**
     * 获取缓冲进度
     */
    public long getBufferLength() {
        if (native_player_ != null) {
            try {
                return native_player_.GetBufferLength();
            } catch (MctoPlayerInvalidException e) {
                e.printStackTrace();
            }
        }
        return 0l;
    }

    /**
     * 获取点播视频总时长
     */
    public long getDuration() {
        if (native_player_ != null) {
            try {
                return native_player_.GetDuration();
            } catch (MctoPlayerInvalidException e) {
                e.printStackTrace();
            }
        }
        return 0l;
    }

    /**
     * Surface callback from IQYSurface; it restarts only when postStart earlier deferred because
     * the surface was not valid (state 2).
     */
    @Override
    public void checkSurfaceValidAndRestart() {
        Logcat.e(TAG, "mPlayerTag " + mPlayerTag + " checkSurfaceValidAndRestart: mTargetOption: " + mTargetOption);
        if (mTargetOption == 2) {
            postStart();
        }
    }


    /**
     * Puts the native player to sleep and detaches the window before the surface goes away. Sleep
     * catches its own errors, but a failing SetWindow is rethrown unchecked.
     */
    @Override
    public void onSurfaceDestroyed() {
        try {
            Sleep();
            if (native_player_ != null) {
                native_player_.SetWindow((SurfaceHolder) null, 0);
            }
        } catch (MctoPlayerInvalidException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds the callback before requesting the snapshot so that OnSnapShot can reach it. When
     * SnapShot throws, the callback gets onSnapShotError and is removed. With no native player the
     * callback stays registered and no snapshot is requested.
     */
    public void capturePicture(OnCapturePictureCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("snapshotmode", 1);
        } catch (JSONException e) {
            Logcat.i(TAG, "capturePicture with exception, reason = " + e.getMessage());
        }

        try {
            mCapturePictureCallbackList.add(callback);
            if (native_player_ != null) {
                native_player_.SnapShot(jsonObject.toString());
            }
        } catch (MctoPlayerInvalidException e) {
            e.printStackTrace();
            callback.onSnapShotError(e.getMessage());
            mCapturePictureCallbackList.remove(callback);
            Logcat.i(TAG, "capturePicture with exception 2, reason = " + e.getMessage());
        }

    }

    /**
     * Stops future snapshot deliveries to this callback; removing a callback that is not
     * registered does nothing.
     */
    public void removeCaptureCallback(OnCapturePictureCallback callback) {
        if (mCapturePictureCallbackList != null) {
            mCapturePictureCallbackList.remove(callback);
        }
    }

    /**
     * Runs only for option type 5. It creates and registers the controller with the native
     * player's id once, then prepares it on every start with the current info and mUserInfo. It
     * relies on mVideoOption being set, which start() checks before calling it.
     */
    private void initLiveController() {
        Logcat.i(TAG, "initLiveController ");
        try {
            if (mVideoOption.type != 5) {
                return;
            }
            if (mLiveController == null) {
                mLiveController = new LiveController();
                mLiveController.Initialize(this);
                if (native_player_ != null) {
                    long nativeID = native_player_.GetNativePlayerID();
                    mLiveController.RegisterPumaPlayer(nativeID);
                }
            }
            mLiveController.Prepare(info, mUserInfo);
        } catch (MctoLiveControllerInvalidException e) {
            e.printStackTrace();
            Logcat.i(TAG, "initLiveController error  " + e.getMessage());
        }
    }

    /**
     * Registers id 0 before Release so that the controller no longer points at the native player,
     * then nulls the field so setLiveStatus and getServerTime become no-ops.
     */
    private void unRegisterLiveController() {
        try {
            Logcat.i(TAG, "unRegisterLiveController ");
            if (mLiveController != null) {
                Logcat.i(TAG, "unRegisterLiveController 1");
                mLiveController.RegisterPumaPlayer(0L);
                mLiveController.Release();
                mLiveController = null;
            }
        } catch (MctoLiveControllerInvalidException e) {
            e.printStackTrace();
            Logcat.i(TAG, "unRegisterLiveController error " + e.getMessage());
        }
    }

    public long getServerTime() {
        try {
            // Returns 0 when there is no controller or the controller call fails.
            if (mLiveController != null) {
                return mLiveController.GetServerTime();
            }
        } catch (MctoLiveControllerInvalidException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
