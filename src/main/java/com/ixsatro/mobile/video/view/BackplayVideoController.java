/*
 * Drives a playback screen for recorded video by wrapping the IQYPlayer inside a caller-supplied
 * layout and keeping the seek bars, control panels, status overlay, loading animation, volume
 * gestures, orientation and corner watermarks in step with it. Player events and user taps both go
 * through statusChange, which records the state, toggles overlays and notifies the status
 * listener. A main-looper Handler runs all timed work: a progress tick aligned to whole seconds,
 * panel auto-hide, deferred gesture seeks, a buffering watchdog and hiding the gesture overlay.
 * The host forwards its lifecycle and configuration calls (onActivityPause/Resume/Start/Stop,
 * onConfigurationChanged, onBackPressed, onDestroy) and starts playback with play(qpId, bid),
 * after setVid if watermarks are wanted. The network type then decides whether playback starts at
 * once or waits behind a mobile-data prompt. Callbacks are registered through fluent setters and
 * default to no-ops.
 */
package com.ixsatro.mobile.video.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.FirstModule.entity.WatermarkEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.VideoWatermarkUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 回放视频播放控制器
 * <p>
 * 封装了播放器、控制面板、手势、移动网络提示、自动隐藏面板、重力旋转、全屏
 * <p>
 * 各种回调
 */
public class BackplayVideoController {

    /**
     * Log tag for the Logcat calls made by the status-button handler.
     */
    private static final String TAG = "BackplayVideoController";

    private static final int MESSAGE_SHOW_PROGRESS = 1;//收到该消息更新进度条

    private static final int MESSAGE_FADE_OUT = 2;//收到该消息隐藏头和底部的进度条

    private static final int MESSAGE_SEEK_NEW_POSITION = 3;//收到该消息 跳转到progress进度

    /**
     * Sent without delay by onLoadingStart and then re-sent every second; after 15 ticks with no
     * onLoadingEnd, the handler switches to STATUS_ERROR.
     */
    private static final int MESSAGE_LOADING = 7;

    private static final int MESSAGE_HIDE_CENTER_BOX = 4;//收到改消息 隐藏声音和进度调节布局

    private static final int SEEK_DELAY = 2000;
    public static final String SCALETYPE_FITPARENT = "fitParent";
    public static final String SCALETYPE_FILLPARENT = "fillParent";
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent";
    public static final String SCALETYPE_FITXY = "fitXY";
    public static final String SCALETYPE_16_9 = "16:9";
    public static final String SCALETYPE_4_3 = "4:3";


    /**
     * Status codes are plain instance ints. The error value -1 also serves as the type tag that
     * statusChange passes to showStatus for the error overlay, next to the literal tags 1 (mobile
     * data) and 2 (no network).
     */
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;//无网络
    /**
     * Only statusChange writes this field, so every state change also updates the overlays and
     * reaches mIOnPlayerStatusChangedListener.
     */
    private int status = STATUS_IDLE;


    private final IQYPlayer videoView;//播放器

    private final AudioManager audioManager;//音量管理器
    /**
     * Upper bound for the volume gesture and the divisor for its percentage label.
     */
    private final int mMaxVolume;    //最大的音量值

    private final View parentView;
    private Query query;
    /**
     * Duration in ms as last read by setProgress. The seek-bar listener maps its 0..1000 progress
     * onto it, so before the first progress tick it is 0 and every drag position maps to 0.
     */
    private long duration;

    /**
     * Range is set to 0..1000 in the constructor, so progress is in thousandths of the duration.
     */
    private final SeekBar seekBar;
    private CharSequence title;
    /**
     * Read by show, hide and the single-tap handler to decide whether the panels need toggling.
     */
    private boolean isShowing;//底部和头部是否面板是否在显
    /**
     * Set by updateFullScreenButton and toggleFullScreen; when true, show() also reveals the
     * controls reserved for full screen.
     */
    private boolean isFullScreen = false;//是否全屏
    /**
     * Captured once in the constructor; the gesture listener compares the touch-down X with half
     * of it to pick a side.
     */
    private int screenWidthPixels;// 屏幕宽度

    /**
     * While true, doOnConfigurationChanged does nothing, and neither the back key nor the finish
     * button rotates to portrait.
     */
    private boolean fullScreenOnly;//是否只能全屏运行
    /**
     * Refreshed by onConfigurationChanged. The orientation listener, the finish button and the
     * first-loading background all read it.
     */
    private boolean portrait;
    /**
     * Set only when play() holds back on mobile data, so that the later status-button tap starts a
     * fresh playVideo with the moving first-load animation instead of resuming.
     */
    private boolean fristStart = false;//第一次加载点播成功 主要是为了 非wifi  默认 先显示图片 再播放

    /**
     * Held weakly so the controller does not keep the Activity alive; most uses check get() for
     * null before touching it.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, setProgress
     * leaves the bars alone and the progress tick stops rescheduling itself.
     */
    private boolean isDragging;
    /**
     * When true, the seek bar seeks on every drag step with music muted; when false, it seeks once
     * on release.
     */
    private boolean instantSeeking;
    private OrientationEventListener orientationEventListener;
    private RelativeLayout liveBox;//视频手势快进布局
    /**
     * Auto-hide delay in ms used by most show() calls.
     */
    private int defaultTimeout = 3000;
    /**
     * Buffering watchdog counter, advanced once per MESSAGE_LOADING and reset by onLoadingEnd.
     */
    private int loadingCount = 0;
    private int mBid;//bid
    private String mQpId;//qpID
    /**
     * Resume point in ms, passed as the start time by playVideo. It is saved on error, loss of
     * network, activity pause and network change, and zeroed when play() waits for mobile-data
     * consent.
     */
    private long currentPosition;


    /**
     * Thin bar mirrored from the same permille value as seekBar.
     */
    private ProgressBar progressBar;

    /**
     * A value of 0 makes the mute button treat the sound as already off.
     */
    private int audio;  //视频当前的音量

    /**
     * Tracks which mute icon is shown; set by the mute button, setVideoAudio and the volume
     * gesture.
     */
    private boolean volumeClose = false;

    /**
     * Looked up again on every showSpeed(true, ...) call and animated only in first-load mode.
     */
    private ImageView moveImage;

    /**
     * Container that receives the watermark ImageViews; its height sets their size.
     */
    private FrameLayout fl_water_mark_root;

    private ImageView mIvWatermark1;//水印角标1

    private ImageView mIvWatermark2;//水印角标2

    /**
     * Passed to VideoWatermarkUtil on every playVideo so the watermarks follow the current video.
     */
    private String mVid;


    /**
     * Callback shapes for the fluent setters further down; every listener field starts as a no-op
     * implementation.
     */
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnVideoViewClickLinster {
        void onVideoPause(int viewId);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    /**
     * Besides the rate and share buttons, this listener receives R.id.app_video_box when a tap
     * shows the panel, and R.id.app_video_currentTime on each progress tick in the last 3 seconds.
     */
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int id) {
        }
    };//播放并发流量之后 点击继续观看  横竖屏切换 菜单切换清晰度

    /**
     * Fluent setter; replaces the no-op default.
     */
    public BackplayVideoController onViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }

    /**
     * 初始化
     *
     * @param context 所在的Activity
     * @param view    包含播放器和控制面板的根布局
     */
    public BackplayVideoController(Activity context, View view) {
        // The Activity is kept only weakly; the constructor itself still uses the strong parameter
        // for one-time setup.
        activityWeakReference = new WeakReference<>(context);
        screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        parentView = view;
        // All later view lookups and visibility changes go through this Query over the root view.
        this.query = new Query(view);
        videoView = (IQYPlayer) view.findViewById(R.id.video_view);
        // Player events drive the state machine; each handler below decides which timers to keep
        // and which status to enter.
        videoView.setOnEventHandler(new OnEventHandler() {

            /**
             * 准备渲染开始播放
             */
            @Override
            public void onRenderStart() {
                // First frame rendered: hide the buffering box and clear isPrepare so the progress
                // tick begins stall detection, then enter playing and start the tick.
                query.id(R.id.app_video_speed_rl).gone();
                isPrepare = false;
                showSpeed(false, false);
                statusChange(STATUS_PLAYING);
                startProgressMessage();//播放视频的时候开启视频的播放时间

            }

            @Override
            public void prepair() {
            }

            @Override
            public void readyToPlay(int tryAndSeeState) {
            }

            /**
             * 播放器内部发生错误回调
             */
            @Override
            public void onError(MctoPlayerError error) {
                // Every pending timer is cancelled, so no progress, fade or watchdog message fires
                // over the error overlay.
                remoProgressMessage();
                handler.removeMessages(MESSAGE_FADE_OUT);
                handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                handler.removeMessages(MESSAGE_LOADING);
                // A player error with no Wi-Fi or mobile connection is shown as lost network with
                // a refresh prompt, and the error listener is not called.
                if (hasNetwork()) {
                    statusChange(STATUS_ERROR);
                    // Only a real error reaches the host, with the error's type and business codes
                    // as what and extra.
                    onErrorListener.onError(error.type, error.business);
                } else {
                    statusChange(STATUS_NO_NETWORK);
                }
            }

            @Override
            public void onLoadingStart() {
                // The watchdog's first message goes out without delay, so the error fires about 15
                // seconds after buffering begins.
                statusChange(STATUS_LOADING);
                handler.sendEmptyMessage(MESSAGE_LOADING);
            }

            @Override
            public void onLoadingEnd() {
                // Buffering ended, so the watchdog is reset. Playing status is restored only if
                // the player reports playing, which keeps a pause made during buffering.
                loadingCount = 0;
                handler.removeMessages(MESSAGE_LOADING);
                if (videoView.isPlaying()) {
                    statusChange(STATUS_PLAYING);
                }
            }

            /**
             * 播放完成时调用的方法
             */
            @Override
            public void onEnd() {
                // Same timer clean-up as for an error. The end of stream counts as completion only
                // while a connection exists; otherwise it is shown as lost network.
                remoProgressMessage();
                handler.removeMessages(MESSAGE_FADE_OUT);
                handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                handler.removeMessages(MESSAGE_LOADING);
                if (hasNetwork()) {
                    statusChange(STATUS_COMPLETED);
                    // Runs after statusChange has shown the replay button and reset the bars.
                    oncomplete.run();
                } else {
                    statusChange(STATUS_NO_NETWORK);
                }
            }

            @Override
            public void onShowLog(boolean isToast, String data) {
                // Any exception thrown while showing the toast is printed and dropped so the
                // player callback returns normally.
                try {
                    if (isToast) {
                        ToastUtil.showTestToast(data);
                    } else {
                        ToastUtil.showTestToast2(activityWeakReference.get(), data);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {
            }
        });

        this.seekBar = (SeekBar) view.findViewById(R.id.app_video_seekBar);

        progressBar = (ProgressBar) view.findViewById(R.id.video_small_seekBar);

        // Both bars work in thousandths: 30 s into a 120 s video gives 1000 * 30000 / 120000 =
        // 250.
        seekBar.setMax(1000);

        progressBar.setMax(1000);

        seekBar.setOnSeekBarChangeListener(mSeekListener);

        // Every control below shares onClickListener, which branches on the view id.
        query.id(R.id.app_video_play).clicked(onClickListener);

        query.id(R.id.app_video_fullscreen).clicked(onClickListener);

        query.id(R.id.app_video_finish).clicked(onClickListener);

        query.id(R.id.app_video_replay_icon).clicked(onClickListener);

        query.id(R.id.app_video_rate).clicked(onClickListener);

        query.id(R.id.app_video_share).clicked(onClickListener);

        query.id(R.id.app_video_close_volume).clicked(onClickListener);//关闭或开启声音

        query.id(R.id.app_video_status_but).clicked(onClickListener);
        query.id(R.id.app_video_status).clicked(onClickListener);//点击刷新


        // Volume is read and written on STREAM_MUSIC throughout this class.
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Seeds the volume that the mute button restores, so unmuting works even before any volume
        // gesture.
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//初始化音量

         // Watermark container; setWatermark sizes its children from this view's height.
         fl_water_mark_root = view.findViewById(R.id.fl_water_mark_root);

        liveBox = (RelativeLayout) view.findViewById(R.id.app_video_box);

        // Made clickable so the box keeps receiving the whole touch sequence that the gesture
        // detector needs.
        liveBox.setClickable(true);

        final GestureDetector gestureDetector = new GestureDetector(context, new PlayerGestureListener());

        liveBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps are consumed by the detector (onSingleTapUp and onDoubleTap return true),
                // so endGesture is skipped for them. Scroll moves are not consumed, so the UP or
                // CANCEL that ends a slide reaches endGesture, which commits the seek and
                // schedules the overlay to hide.
                if (gestureDetector.onTouchEvent(event))
                    return true;
                int action = event.getAction();
                final int up = MotionEvent.ACTION_UP;
                final int cancel = MotionEvent.ACTION_CANCEL;
                switch (action & MotionEvent.ACTION_MASK) {
                    case up:
                    case cancel:
                        endGesture();
                        break;
                }
                // Returning false lets the clickable box handle the event normally.
                return false;
            }
        });

        // Armed by doOnConfigurationChanged after each configuration change. Once the device is
        // physically held the same way as the current UI (near 0 or 180 degrees for portrait,
        // 90–120 or 240–300 for landscape), it hands rotation back to the sensor and disables
        // itself. This releases an orientation forced by a button once the user turns the device
        // to match. Angles in the gaps, and the unknown value -1, are ignored.
        orientationEventListener = new OrientationEventListener((Context) activityWeakReference.get()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (((orientation >= 0) && (orientation <= 30)) || (orientation >= 330) || ((orientation >= 150) && (orientation <= 210))) {
                    if (portrait) {
                        if (activityWeakReference != null && activityWeakReference.get() != null)
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                } else if (((orientation >= 90) && (orientation <= 120)) || ((orientation >= 240) && (orientation <= 300))) {
                    if (!portrait) {
                        if (activityWeakReference != null && activityWeakReference.get() != null)
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                }

            }

        };

        if (fullScreenOnly) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Derived from the display rotation and size rather than the Configuration, because no
        // configuration object is at hand yet.
        portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // initHeight is the portrait height restored after leaving landscape. Without layout
        // params it is a 16:9 height for the screen width minus 12 dp on each side: width 1080 px
        // at density 3 gives 9 * (1080 - 72) / 16 = 567 px.
        if (view.findViewById(R.id.app_video_box).getLayoutParams() == null) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                initHeight = 9 * (ScreenUtils.getScreenWidth((Context) activityWeakReference.get()) - ScreenUtils.dip2px((Context) activityWeakReference.get(), 12) * 2) / 16;
            }
        } else {
            initHeight = view.findViewById(R.id.app_video_box).getLayoutParams().height;
        }
        // Everything starts hidden until the player or a tap reveals it.
        hideAll();
    }


    private void playVideo() {
        // Any current session is stopped first, so replay and refresh always begin a new one.
        stopPlayer();
        // User info is attached only for a logged-in user; otherwise the option carries null.
        IQYPlayer.Option.UserInfo info = null;
        if (LoginUtils.isLogin()) {
            info = new IQYPlayer.Option.UserInfo();
            info.passport_id = SSPreference.getInstance().getIqiUid(); // 爱奇艺uid
            info.passport_cookie = SSPreference.getInstance().getAuthCookie(); // 爱奇艺cookie
        }
        // Starts from currentPosition, so a refresh resumes where the error, pause or network
        // change left off, and a fresh play from play() starts at whatever value is currently
        // stored.
        IQYPlayer.Option videoOption = new IQYPlayer.Option.Build().setTvid(mQpId).setType(1)
                .setBitstream(mBid).setStartTime(currentPosition).setmUserInfo(info).setExtend_info(TYGiraffePlayer2.getMemberState(true)).setUser_type(TYGiraffePlayer2.getMemberState(false)).build();
        videoView.setVisibility(View.VISIBLE);
        // Options and connection type are set before start(), which reads them.
        videoView.setVideoPotion(videoOption);
        videoView.setConnType(IntenetUtil.geIQItNetworkState(activityWeakReference.get()));
        videoView.start();

        ToastUtil.showTestToast("当前使用爱奇艺播放器");

        //设置水印
        VideoWatermarkUtil.setVideoWatermarkByVid(null, null, null, this, mVid, 0);
    }

    /**
     * Any exception from stop is printed and swallowed, so playVideo always goes on to start.
     */
    private void stopPlayer() {
        try {
            videoView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The title also feeds the first-loading caption that showSpeed builds.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        query.id(R.id.app_video_title).text(title);
    }


    /**
     * When false, fullScreenShow keeps the rate box gone even in full screen.
     */
    private boolean isShowRate4FullScreen = true;//码率按钮在全屏状态下是否显示

    public void setRateVisible4FullScreen(boolean visible) {
        isShowRate4FullScreen = visible;
    }

    /**
     * 播放暂停 如果视频播放完成 重新开始播放
     */
    private void doPauseResume() {
        // Completed restarts from zero, playing pauses, and paused resumes and then re-checks
        // mobile data, which may pause again behind the prompt. Loading, idle, error and
        // no-network states are left unchanged, and only the icon is refreshed.
        if (status == STATUS_COMPLETED) {
            query.id(R.id.app_video_replay).gone();
            checkReplay();
        } else if (status == STATUS_PLAYING) {
            //暂停播放
            statusChange(STATUS_PAUSE);
            videoView.onVideoPaused();
        } else if (status == STATUS_PAUSE) {
            statusChange(STATUS_PLAYING);
            videoView.start();
            query.id(R.id.app_video_status).gone();
            isUserMobileNetWork();
        }
        updatePausePlay();
    }

    public void checkReplay() {
        if (videoView != null) {
            if (videoView.getVideoPotion() != null) {
                // Zeroing the stored option's start time makes start() play from the beginning
                // instead of the old resume point.
                videoView.getVideoPotion().startTime = 0;
            }
            videoView.start();
        }
    }


    /**
     * 根据屏幕状态更新播放暂停按钮的图标
     */
    private void updatePausePlay() {
        // Only STATUS_PLAYING shows the pause icon; every other state shows play.
        if (status == STATUS_PLAYING) {
            query.id(R.id.app_video_play).image(R.drawable.pause_img);
        } else {
            query.id(R.id.app_video_play).image(R.drawable.play_img);
        }
    }

    /**
     * 显示头和底部面板
     */
    public void show(int timeout) {
        // A timeout of 0 keeps the panel up until hide() is called. Any other value schedules
        // MESSAGE_FADE_OUT, and the previous one is removed first, so each call restarts the
        // countdown. The seek bar passes an hour so the panel stays up while dragging.
        if (!isShowing) {
            query.id(R.id.video_bottom_rl).visible();
            if (isFullScreen) {
                fullScreenShow(true);
            }
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }
        updatePausePlay();

        handler.removeMessages(MESSAGE_FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
        }
    }

    /**
     * Updates only the remembered level and the mute icon; the system stream volume is not
     * touched.
     */
    public void setVideoAudio(int currentAudio) {
        audio = currentAudio;
        if (audio > 0) {
            volumeClose = false;
            query.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);//修改开启或关闭按钮状态
        } else {
            volumeClose = true;
            query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);//修改开启或关闭按钮状态

        }
    }

    /**
     * An empty or null title hides the rate button; otherwise it is shown and made clickable with
     * the given text.
     */
    public void setRate(String qualityTitle) {
        query.id(R.id.app_video_rate).text(qualityTitle);
        if (!TextUtils.isEmpty(qualityTitle)) {
            query.id(R.id.app_video_rate).clickAble(true);
            query.id(R.id.app_video_rate).visibility(View.VISIBLE);
        } else {
            query.id(R.id.app_video_rate).visibility(View.GONE);
        }
    }

    /**
     * When false, fullScreenShow keeps the share and tv buttons gone.
     */
    private boolean isShowShare4FullScreen = true;//分享按钮在全屏状态下是否显示

    /**
     * 控制全屏按钮的显示与隐藏
     *
     * @param visibility
     */
    public void setFullScreenShow(boolean visibility) {
        // INVISIBLE rather than GONE keeps the button's space, so the bottom bar layout does not
        // shift.
        query.id(R.id.app_video_fullscreen).visibility(visibility ? View.VISIBLE : View.INVISIBLE);
        if (visibility) {
            query.id(R.id.app_video_fullscreen).getView().setClickable(true);
        } else {
            query.id(R.id.app_video_fullscreen).getView().setClickable(false);
        }
    }

    /**
     * 只有在全屏的模式下 显示声音和码率
     */
    private void fullScreenShow(boolean visibility) {
        // Shows or hides the controls reserved for full screen: the mute button, the rate box (if
        // allowed), share and tv buttons (if allowed) and the top box. hide and hideAll call it
        // with false.
        query.id(R.id.app_video_close_volume).visibility(visibility ? View.VISIBLE : View.GONE);
        if (isShowRate4FullScreen) {
            if (visibility) {
                query.id(R.id.language_rate_rl).visible();
            } else {
                query.id(R.id.language_rate_rl).gone();
            }
        } else {
            query.id(R.id.language_rate_rl).gone();
        }

        if (isShowShare4FullScreen) {
            //分享按钮
            query.id(R.id.app_video_share).visibility(visibility ? View.VISIBLE : View.INVISIBLE);
            query.id(R.id.app_tv_img).visibility(visibility ? View.VISIBLE : View.INVISIBLE);

        } else {
            query.id(R.id.app_video_share).gone();
            query.id(R.id.app_tv_img).gone();
        }
        query.id(R.id.app_video_top_box).visibility(visibility ? View.VISIBLE : View.GONE);

    }




    /**
     * Seek-bar changes are mapped onto the duration cached by setProgress.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // The progress tick is stopped so it cannot overwrite the thumb during the drag; sound
            // is muted only in instant-seek mode.
            isDragging = true;
            show(3600000);
            remoProgressMessage();
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only user drags are handled, so the setProgress calls from the tick do not trigger
            // seeks.
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            query.id(R.id.app_video_status).gone();

            // Progress 250 on a 600000 ms video gives 150000 ms, shown as "02:30".
            long newposition = (int) (duration * progress * 1.0 / 1000);

            String time = generateTime(newposition);
            if (instantSeeking) {
                videoView.SeekTo(newposition);
            }

            query.id(R.id.app_video_currentTime).text(time);
            query.id(R.id.app_video_allTime).text(generateTime(duration));
            // Forwarded to the host after the time labels are updated.
            onSeekListener.onSeek(bar, progress, fromuser);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Without instant seeking this is the only seek, to the thumb's final position.
            if (!instantSeeking) {
                videoView.SeekTo((int) (duration * bar.getProgress() * 1.0 / 1000)); // 通知实际跳转到准确位置
            }
            show(defaultTimeout);
            remoProgressMessage();
            // Unmutes even if instant seeking never muted.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            // isDragging is cleared before the tick restarts, because the tick does not reschedule
            // itself while dragging.
            isDragging = false;
            startProgressMessage();
        }
    };

    /**
     * 检查网络是否正在使用移动数据，
     * 并且用户没有选择自动播放移动数据就显示状态栏
     * 展示流量播放弹框
     */
    private void isUserMobileNetWork() {
        //检测有网络的情况下 是否处于wifi状态 非wifi下
        if (hasMobileNetwork()) {
            // Only a mobile connection with auto-play turned off pauses playback behind the
            // continue-watching prompt of type 1.
            if (!VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                statusChange(STATUS_PAUSE);
                videoView.onVideoPaused();
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
            }
        }
    }

    /**
     * When false, onScroll ignores slides, but taps still toggle the panel.
     */
    public void setSupportGesture(boolean isSupportGesture) {
        this.isSupportGesture = isSupportGesture;
    }


    public void setProgressBarVisible(boolean isShow) {
        if (isShow) {
            query.id(R.id.video_small_seekBar).visibility(View.VISIBLE);
        } else {
            query.id(R.id.video_small_seekBar).visibility(View.GONE);

        }
    }


    /**
     * Resetting the baselines to -1 makes the next slide read the volume and brightness again. A
     * pending gesture seek is sent at once, replacing any queued one, and the volume and seek
     * overlays hide 500 ms later.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }


    /**
     * Central state switch: it records the new status, adjusts overlays for it and then notifies
     * the listener.
     */
    private void statusChange(int newStatus) {
        status = newStatus;
        // Saves the resume point before pausing, so the refresh button can continue from there;
        // type 2 tags the overlay as no network.
        if (newStatus == STATUS_NO_NETWORK) {
            currentPosition = getCurrentPosition();
            videoView.onVideoPaused();  //防止应用在挂起
            updatePausePlay();
            showStatus("没网了，请检查网络连接后重试", "点我刷新", 2);
        } else if (newStatus == STATUS_COMPLETED) {
            hideAll();
            query.id(R.id.app_video_replay).visible();
            resetProgress();
        } else if (newStatus == STATUS_ERROR) {
            // hideAll runs before the position is saved; type -1 tags the overlay as a playback
            // error.
            hideAll();
            currentPosition = getCurrentPosition();
            showStatus("没画面啦，别着急", "点我刷新", STATUS_ERROR);
            videoView.onVideoPaused();  //防止应用在挂起
        } else if (newStatus == STATUS_LOADING) {
            hideAll();
            showSpeed(true, false);
        } else if (newStatus == STATUS_PLAYING) {
            hideAll();
        } else if (newStatus == STATUS_PAUSE) {
            showSpeed(false, false);
        }

        // The listener receives the new status code after the overlays have been updated.
        if (mIOnPlayerStatusChangedListener != null) {
            mIOnPlayerStatusChangedListener.onStatusChanged(status);
        }

    }

    /**
     * Both bars return to 0 and both labels to "00:00".
     */
    public void resetProgress() {
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        query.id(R.id.app_video_currentTime).text("00:00");
        query.id(R.id.app_video_allTime).text("00:00");
    }

    private IOnPlayerStatusChangedListener mIOnPlayerStatusChangedListener;

    public void setIOnPlayerStatusChangedListener(IOnPlayerStatusChangedListener l) {
        this.mIOnPlayerStatusChangedListener = l;
    }

    /**
     * isShow false hides the whole box. isMove true selects first-load mode, with the moving
     * image, the caption and a background picked by orientation (the same drawable pairing that
     * updateFullScreenButton uses), and starts the animation. isMove false shows only the spinner
     * and stops any animation.
     */
    private void showSpeed(boolean isShow, boolean isMove) {
        query.id(R.id.app_video_speed_rl).visibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            query.id(R.id.app_video_loading).visibility(isMove ? View.GONE : View.VISIBLE);
            query.id(R.id.move_bg_img).visibility(isMove ? View.VISIBLE : View.GONE);
            query.id(R.id.move_img).visibility(isMove ? View.VISIBLE : View.GONE);
            query.id(R.id.app_frist_loading_tv).visibility(isMove ? View.VISIBLE : View.GONE);
            query.id(R.id.frist_loading_rl).visibility(isMove ? View.VISIBLE : View.GONE);
            // Caption text is built from the current title field.
            query.id(R.id.app_frist_loading_tv).text("即将播放：" + title);
            moveImage = (ImageView) query.id(R.id.move_img).getView();
            if (isMove) {
                if (portrait) {
                    query.id(R.id.frist_loading_rl).backgroud(R.drawable.video_frist_loading_lan_bg);
                } else {
                    query.id(R.id.frist_loading_rl).backgroud(R.drawable.video_frist_loading_pro_bg);
                }

                startMoveAnimation();
            } else {
                // Spinner mode clears the box background so no first-load artwork stays behind it.
                query.id(R.id.app_video_speed_rl).backgroud(0);
                clearAnimation();
            }
        } else {
            query.id(R.id.app_video_loading).gone();
        }
    }

    /**
     * Hides the replay button, both panels, the speed box and the full-screen extras, then tells
     * the listener the panel is hidden.
     */
    public void hideAll() {
        query.id(R.id.app_video_replay).gone();
        query.id(R.id.app_video_top_box).gone();
        query.id(R.id.video_bottom_rl).gone();
        showSpeed(false, false);
        fullScreenShow(false);
        onControlPanelVisibilityChangeListener.change(false);

    }

    /**
     * Time of the last onActivityPause in ms since the epoch; onActivityResume sets it back to 0.
     */
    private long pauseTime;

    /**
     * show(0) keeps the panel visible without a fade. Active states are paused and their position
     * saved for resume, then every timer except the centre-box hide is cancelled.
     */
    public void onActivityPause() {
        pauseTime = System.currentTimeMillis();
        show(0);
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.onVideoPaused();
            currentPosition = videoView.getTime();
        }
        remoProgressMessage();
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.removeMessages(MESSAGE_LOADING);
    }

    public void onActivityStop() {
        if (videoView != null) {
            // Puts the player to sleep while the activity is not visible; onActivityStart wakes
            // it.
            videoView.Sleep(); // 应用在后台，禁止视频播放
        }
    }

    /**
     * Stops the progress tick; a tick already running re-posts itself only when it next runs.
     */
    public void remoProgressMessage() {
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
    }

    /**
     * Stall detection: loadCount counts consecutive ticks at the same position, and oldPostion
     * holds the previous tick's position.
     */
    int loadCount = 0;
    long oldPostion;//记录上次的播放位置
    /**
     * True from play() until the first rendered frame; while it is set, the tick does not check
     * for stalls.
     */
    private boolean isPrepare = true;
    private boolean isSupportGesture = true;

    /**
     * Posts a tick right away; the tick then reschedules itself on whole-second boundaries.
     */
    public void startProgressMessage() {
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }

    public void onActivityStart() {
        if (videoView != null) {
            videoView.Wakeup(); // 重新唤醒播放
        }
    }

    /**
     * Playing, idle, loading and no-network states resume when not on mobile data. On mobile data
     * the player is paused behind the continue prompt, whatever the auto-play setting. Paused,
     * completed and error states stay as they are.
     */
    public void onActivityResume() {
        pauseTime = 0;
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING || status == STATUS_NO_NETWORK) {
            if (!hasMobileNetwork()) {
                query.id(R.id.app_video_status).gone();
                videoView.onVideoResumed();
                startProgressMessage();
            } else {
                videoView.onVideoPaused();  //防止应用在挂起
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
            }
        }
    }

    /**
     * Portrait height of the video box, computed in the constructor.
     */
    private int initHeight;

    public void onConfigurationChanged(final Configuration newConfig) {
        // Orientation comes from the new Configuration, not the display, and is stored before the
        // resize uses it.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT; // 是否竖屏
        doOnConfigurationChanged(portrait);
        resizeControllerLRPadding(portrait);
    }

    /**
     * In landscape the top bar, bottom bar and top-right menu get 40 dp side padding and the mute
     * button a 60 dp left margin; portrait restores zero padding and a 20 dp margin.
     */
    private void resizeControllerLRPadding(boolean portrait) {
        if (!portrait) {
            int padding = ScreenUtils.dip2px(activityWeakReference.get(), 40);
            query.id(R.id.app_video_top_box).getView().setPadding(padding, 0, padding, 0);
            query.id(R.id.video_bottom_rl).getView().setPadding(padding, 0, padding, 0);
            query.id(R.id.ll_top_right_menu).getView().setPadding(padding, 0, padding, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) query.id(R.id.app_video_close_volume).getView().getLayoutParams();
            layoutParams.leftMargin =  ScreenUtils.dip2px(activityWeakReference.get(), 60);
        } else {
            query.id(R.id.app_video_top_box).getView().setPadding(0, 0, 0, 0);
            query.id(R.id.video_bottom_rl).getView().setPadding(0, 0, 0, 0);
            query.id(R.id.ll_top_right_menu).getView().setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) query.id(R.id.app_video_close_volume).getView().getLayoutParams();
            layoutParams.leftMargin =  ScreenUtils.dip2px(activityWeakReference.get(), 20);
        }
    }

    /**
     * 部分手机播放器有问题需要轻微修改高度
     * @param height
     * @return
     */
    public int getVideoHeight(int height) {
        // Adds 45 px on one device model matched by Build.MODEL; every other model gets the height
        // unchanged.
        int result = height;
        if (TextUtils.equals(Build.MODEL, "MI 9")) {
            result += 45;
        }
        return result;
    }

    public void doOnConfigurationChanged(final boolean portrait) {

        // Skipped in full-screen-only mode. The resize is posted so it runs on a later main-loop
        // pass, after the current configuration call returns.
        if (videoView != null && !fullScreenOnly) {
            handler.post(() -> {
                tryFullScreen(!portrait);
                if (portrait) {
                    // Portrait: the box goes back to initHeight and the player fills it.
                    query.id(R.id.app_video_box).height(initHeight, false);
                    ViewGroup.LayoutParams videoLp = videoView.getLayoutParams();
                    videoLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(videoLp);
                } else {
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        int heightPixels = activityWeakReference.get().getResources().getDisplayMetrics().heightPixels;
                        int widthPixels = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            if (!RSScreenUtils.isLargeScreen) {
                                // Landscape on a normal screen: the box takes the shorter display
                                // side and the player the full width and height. A 2340x1080
                                // landscape display gives a 1080 px box and a 2340x1080 player,
                                // plus the model adjustment.
                                query.id(R.id.app_video_box).height(getVideoHeight(Math.min(heightPixels, widthPixels)), false);
                                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                                layoutParams.height = getVideoHeight(heightPixels);
                                layoutParams.width = widthPixels;
                                videoView.setLayoutParams(layoutParams);
                            } else {
                                //大屏设备上加上状态栏高度，铺满全屏
                                int videoHeight = heightPixels + (RSDeviceUtil.isLargeScreenDevice(activityWeakReference.get()) ? StatusBarUtil.getStatusBarHeight(activityWeakReference.get()) : 0);
                                query.id(R.id.app_video_box).height(videoHeight, false);
                                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                                layoutParams.height = videoHeight;
                                layoutParams.width = ScreenUtils.getMaxWidthValue(activityWeakReference.get());
                                videoView.setLayoutParams(layoutParams);
                            }
                        }

                    }
                }
                // Runs after the resize, so the button and full-screen extras match the
                // orientation now in effect.
                updateFullScreenButton();
            });
            // Re-armed so the sensor can take over again once the device matches the new
            // orientation.
            orientationEventListener.enable();
        }
    }

    /**
     * For an AppCompatActivity the support action bar is hidden or shown; the window flags change
     * for any activity.
     */
    private void tryFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (activityWeakReference.get() instanceof AppCompatActivity) {
                ActionBar supportActionBar = ((AppCompatActivity) activityWeakReference.get()).getSupportActionBar();
                if (supportActionBar != null) {
                    if (fullScreen) {
                        supportActionBar.hide();
                    } else {
                        supportActionBar.show();
                    }
                }
            }
        }
        setFullScreen(fullScreen);
    }

    /**
     * Full screen sets FLAG_FULLSCREEN through the window attributes and adds
     * FLAG_LAYOUT_NO_LIMITS so content can extend under the system bars; the reverse clears both.
     */
    private void setFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activityWeakReference.get().getWindow().setAttributes(attrs);
                activityWeakReference.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activityWeakReference.get().getWindow().setAttributes(attrs);
                activityWeakReference.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

    }

    /**
     * Stops the player and the orientation listener and drops pending progress, fade, seek and
     * loading messages.
     */
    public void onDestroy() {
        videoView.stop();
        orientationEventListener.disable();
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_LOADING);
        remoProgressMessage();
    }

    //播放状态提示 1（非wifi播放） 2（无网络） -1（播放错误）
    private void showStatus(String statusText, String but, int type) {
        // The overlay, its text and the button's type tag are all set on every call.
        query.id(R.id.app_video_status).visible();
        query.id(R.id.app_video_status_text).text(statusText);
        query.id(R.id.app_video_status_but).text(but);
        // The tag stored under R.id.view_tag is read back by the button's click handler; type 1
        // with the continue text turns on mobile auto-play.
        query.id(R.id.app_video_status_but).getView().setTag(R.id.view_tag, type);
        // An empty button label hides the button, leaving only the message.
        if (TextUtils.isEmpty(but)) {
            query.id(R.id.app_video_status_but).gone();
        } else {
            query.id(R.id.app_video_status_but).visible();
        }
    }

    //获取当前qpid
    public String getQpId() {
        return mQpId;
    }

    /**
     * Read by playVideo when it requests watermarks, so it should be set before play().
     */
    public void setVid(String mVid) {
        this.mVid = mVid;
    }

    /**
     * Stores the ids that playVideo reads, stops the tick and sets isPrepare so stalls are not
     * flagged before the first frame.
     */
    public void play(String qpId, int bid) {
        mQpId = qpId;
        mBid = bid;
        remoProgressMessage();
        isPrepare = true;
        if (hasNetwork()) {
            // Mobile data with auto-play off: the position is reset to 0, nothing starts, and
            // fristStart makes the continue button start playback later.
            if (hasMobileNetwork()) {
                if (!VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                    //重置之前的进度
                    fristStart = true;
                    currentPosition = 0;
                    videoView.onVideoPaused();
                    showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                    showSpeed(false, false);
                } else {
                    fristStart = false;
                    showSpeed(true, true);
                    query.id(R.id.app_video_status).gone();
                    playVideo();
                }
            } else {
                // Wi-Fi, or mobile data with auto-play on, starts at once with the moving
                // first-load animation.
                fristStart = false;
                showSpeed(true, true);
                query.id(R.id.app_video_status).gone();
                playVideo();

            }
        } else {
            // With no Wi-Fi or mobile connection it still calls playVideo; if the player then
            // reports an error, onError maps it to STATUS_NO_NETWORK while the connection is still
            // missing.
            fristStart = false;
            showSpeed(true, true);
            query.id(R.id.app_video_status).gone();
            playVideo();
        }
    }

    /**
     * Milliseconds to "mm:ss", or "hh:mm:ss" once there is at least an hour, with minutes wrapping
     * at 60: 65000 gives "01:05", 3725000 gives "01:02:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 获取屏幕方向
     *
     * @return 0：横屏。1：竖屏。8：反向横屏。9：反向竖屏
     */
    private int getScreenOrientation() {
        // With no activity it reports portrait.
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        int result;
        int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // 设备的自然方向是否为横屏
        boolean isLandscape =
                !((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width ||
                        (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height);
        switch (rotation) {
            case Surface.ROTATION_90:
                result = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                result = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                result = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                result = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }

        return result;
    }

    public void hide(boolean force) {
        // force ignores isShowing; the volume gesture uses it so the panel is cleared even if the
        // flag is out of step.
        if (force || isShowing) {
            fullScreenShow(false);
            query.id(R.id.app_video_top_box).gone();
            query.id(R.id.video_bottom_rl).gone();
            query.id(R.id.app_video_share).invisible();
            query.id(R.id.app_tv_img).invisible();
            isShowing = false;
            onControlPanelVisibilityChangeListener.change(false);
        }
    }

    /**
     * 根据屏幕方向更新横竖屏切换按钮
     */
    private void updateFullScreenButton() {
        // Either landscape direction counts as full screen: the toggle button is hidden and the
        // full-screen extras shown. The first-loading background is switched to match.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            query.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);
            query.id(R.id.frist_loading_rl).backgroud(R.drawable.video_frist_loading_pro_bg);
        } else {
            query.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);
            query.id(R.id.frist_loading_rl).backgroud(R.drawable.video_frist_loading_lan_bg);
        }
    }

    public void setFullScreenOnly(boolean fullScreenOnly) {
        // Stores the flag, applies the window and action-bar state, then locks landscape or
        // returns rotation to the sensor.
        this.fullScreenOnly = fullScreenOnly;
        tryFullScreen(fullScreenOnly);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (fullScreenOnly) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    /**
     * 显示导航栏上的返回按钮
     *
     * @param showNavIcon
     */
    public void setShowNavIcon(boolean showNavIcon) {
        // The finish button is GONE when hidden, so it frees its space.
        query.id(R.id.app_video_finish).visibility(showNavIcon ? View.VISIBLE : View.GONE);
    }

    /**
     * Direct passthroughs: start and pause do not change status or the progress tick.
     */
    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.onVideoPaused();
    }

    /**
     * 非仅全屏模式下横屏时按返回键切回竖屏
     *
     * @return 是否已处理
     */
    public boolean onBackPressed() {
        // Only normal landscape is handled; in reverse landscape this returns false and the host
        // handles back.
        if (!fullScreenOnly && getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // After toggling, the panel is shown again with the default timeout.
            if (v.getId() == R.id.app_video_fullscreen) {
                toggleFullScreen();
                show(defaultTimeout);
            } else if (v.getId() == R.id.app_video_play) {
                doPauseResume();
                show(defaultTimeout);
                pauseLinster.onVideoPause(R.id.app_video_play);
                // After the toggle, the tick runs only if the new status is playing.
                if (status == STATUS_PLAYING) {
                    startProgressMessage();
                } else {
                    remoProgressMessage();
                }


            } else if (v.getId() == R.id.app_video_replay_icon) {
                // Restarts from the beginning, tells pauseLinster which button was used and
                // restarts the tick.
                checkReplay();
                doPauseResume();
                pauseLinster.onVideoPause(R.id.app_video_replay_icon);
                startProgressMessage();

            } else if (v.getId() == R.id.app_video_finish) {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                // Landscape without full-screen-only mode rotates back to portrait; otherwise the
                // activity is finished.
                if (!fullScreenOnly && !portrait) {
                    activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activityWeakReference.get().finish();
                }


                //码率切换
            } else if (v.getId() == R.id.app_video_rate) {
                // Rate and share only forward their id to viewClickListener.
                viewClickListener.onViewClick(R.id.app_video_rate);

            } else if (v.getId() == R.id.app_video_share) {
                viewClickListener.onViewClick(R.id.app_video_share);

            } else if (v.getId() == R.id.app_video_close_volume) {
                // Muting saves the current stream level in volumePercent and sets the stream to 0.
                // Unmuting restores that saved level. With level 8, one tap gives stream 0 and
                // saved 8, and the next tap restores 8. When both are 0 there is nothing to
                // restore, so only the icon toggles.
                if (audio != 0) {
                    volumeClose = true;
                    query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前值
                    volumePercent = audio;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    audio = 0;
                } else {
                    if (audio == 0 && volumePercent == 0) {
                        if (volumeClose) {
                            volumeClose = false;
                            query.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);

                        } else {
                            volumeClose = true;
                            query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                        }
                    } else {
                        volumeClose = false;
                        audio = volumePercent;
                        query.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                    }

                }
            } else if (v.getId() == R.id.app_video_status_but) {
                // The refresh and continue button: it hides the overlay, and the continue prompt
                // (tag 1) first turns on mobile auto-play so later plays skip the prompt.
                query.id(R.id.app_video_status).gone();
                Logcat.d(TAG, "------------点我刷新------------");
                TextView textView = (TextView) query.id(R.id.app_video_status_but).getView();
                String buttonText = textView.getText().toString();
                Object tag = textView.getTag(R.id.view_tag);
                if (!TextUtils.isEmpty(buttonText) && buttonText.equals("继续观看") && tag instanceof Integer && (int) tag == 1) {
                    VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
                }
                // After a play() that waited on mobile data, this starts fresh with the moving
                // first-load animation.
                if (fristStart) {
                    fristStart = false;
                    Logcat.d(TAG, "------------点我刷新----fristStart--------");

                    playVideo();
                    showSpeed(true, true);
                    startProgressMessage();
                } else {
                    // Otherwise it restarts with the spinner. playVideo already uses
                    // currentPosition as its start time, and a SeekTo to it follows when it is
                    // positive.
                    Logcat.d(TAG, "------------点我刷新----currentPostion:--------" + currentPosition);
                    showSpeed(true, false);
                    startProgressMessage();
                    playVideo();
                    if (currentPosition > 0) {
                        //从记录的位置继续播放
                        videoView.SeekTo(currentPosition);
                    }
                }

            }
        }
    };


    /**
     * Default callbacks do nothing, so a host can register only the ones it needs; the fluent
     * setters below replace them.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, int extra) {
            //默认不处理
        }
    };

    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {
            //默认什么也不搞
        }
    };

    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // 提供个钩子
        }
    };

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
        }
    };

    private OnSeekListener onSeekListener = new OnSeekListener() {
        @Override
        public void onSeek(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
        @Override
        public void onVideoPause(int viewId) {
        }
    };


    /**
     * Receives ids of controls the controller does not handle itself, plus the tap-to-show and
     * near-end notifications.
     */
    public interface OnViewClickListener {
        /**
         * 播放并发流量之后 点击继续观看  横竖屏切换 菜单切换清晰度
         */
        void onViewClick(int id);
    }

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * Fluent setters: each replaces one default callback and returns this for chaining.
     */
    public BackplayVideoController onError(OnErrorListener listener) {
        onErrorListener = listener;
        return this;
    }

    public BackplayVideoController onComplete(Runnable oncomplete) {
        this.oncomplete = oncomplete;
        return this;
    }

    public BackplayVideoController onInfo(OnInfoListener listener) {
        onInfoListener = listener;
        return this;
    }

    /**
     * Same effect as onControlPanelVisibilityChange below; both set the same field.
     */
    public BackplayVideoController onControlPanelVisibilityChang(OnControlPanelVisibilityChangeListener listener) {
        this.onControlPanelVisibilityChangeListener = listener;
        return this;

    }

    public BackplayVideoController onSeek(OnSeekListener listener) {
        this.onSeekListener = listener;
        return this;
    }

    public BackplayVideoController onViewoPause(OnVideoViewClickLinster onViewClickLinster) {
        this.pauseLinster = onViewClickLinster;
        return this;
    }

    public BackplayVideoController onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener listener) {
        this.onControlPanelVisibilityChangeListener = listener;
        return this;

    }

    /**
     * Looks only at the type of the active network.
     */
    public boolean hasWifi() {
        //可通过此方法判断当前是否处于wifi状态
        NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.getType() == (ConnectivityManager.TYPE_WIFI));

    }

    /**
     * Returns null once the activity has been collected.
     */
    private ConnectivityManager getConnectivityManager() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            return ((ConnectivityManager) activityWeakReference.get().getSystemService(Activity.CONNECTIVITY_SERVICE));
        }
        return null;
    }

    public boolean hasMobileNetwork() {
        NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.getType() == (ConnectivityManager.TYPE_MOBILE));

    }

    /**
     * Only Wi-Fi and mobile count, so any other active network type is treated as no network.
     */
    public boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * Pauses, stops the tick and saves the position. With auto-play off it shows the continue
     * prompt whatever the new network is. With auto-play on it clicks the status button, which
     * replays from the saved position.
     */
    public void onNetworkChanged() {
        videoView.onVideoPaused();
        remoProgressMessage();
        currentPosition = getCurrentPosition();
        if (!VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
            showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
            showSpeed(false, false);
        } else {
            query.id(R.id.app_video_status_but).getView().performClick();
        }
    }


    /**
     * Turns slides on the video box into seek previews and volume changes, and taps into panel
     * toggles.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        @Override
        public boolean onDown(MotionEvent e) {
            // Reset on each touch-down, so the slide direction is decided once per gesture.
            firstTouch = true;
            return super.onDown(e);

        }

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isSupportGesture) {
                float mOldX = e1.getX();
                // x holds the upward travel and y the leftward travel since touch-down, so both
                // values grow over the whole gesture rather than per step.
                float x = e1.getY() - e2.getY();
                float y = mOldX - e2.getX();
                if (firstTouch) {
                    // The first scroll step decides: horizontal when its X step is at least its Y
                    // step, and the side comes from the touch-down X.
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    volumeControl = mOldX > screenWidthPixels * 0.5f;
                    firstTouch = false;
                }

                if (toSeek) {
                    // The rightward travel as a fraction of the player width: a 270 px drag on a
                    // 1080 px wide player gives 0.25.
                    onProgressSlide(-y / videoView.getWidth());
                } else {
                    // The upward travel as a fraction of the player height goes to onVolumeSlide.
                    float percent = x / videoView.getHeight();
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onVolumeSlide(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 单击
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Tapping hides a visible panel. Tapping a hidden one shows it with the default
            // timeout and reports R.id.app_video_box.
            if (isShowing) {
                hide(false);
            } else {
                show(defaultTimeout);
                viewClickListener.onViewClick(R.id.app_video_box);
            }
            return true;
        }

        /**
         * 双击
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are consumed and do nothing.
            return true;
        }
    }

    /**
     * The latest volume set by a gesture or a mute tap; the mute button restores this level.
     */
    private int volumePercent; //音量值

    private void onVolumeSlide(float percent) {
        // The baseline is read once per gesture (endGesture resets it to -1), because the percent
        // passed in is cumulative from touch-down.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0) {
                volume = 0;
            }
        }

        // Forces the panels out of the way so the volume overlay is visible.
        hide(true);

         // The result is clamped to 0..mMaxVolume. With max 15, baseline 5 and percent 0.4 it
         // gives 6 + 5 = 11.
         volumePercent = (int) (percent * mMaxVolume) + volume;
        if (volumePercent > mMaxVolume) {
            volumePercent = mMaxVolume;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
        if (volumePercent > 0) {
            volumeClose = false;
            query.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);//修改开启或关闭按钮状态
        } else {
            volumeClose = true;
            query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);//修改开启或关闭按钮状态

        }
        // Level 11 of 15 shows as "73%"; level 0 shows "off" with the muted icon.
        int progress = (int) (1.0 * volumePercent / mMaxVolume * 100);
        String text = progress + "%";
        if (progress == 0) {
            text = "off";
        }

        query.id(R.id.app_video_volume_icon).image(progress == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        query.id(R.id.app_video_volume_box).visible();
        query.id(R.id.app_video_volume).text(text).visible();

    }

    /**
     * Only previews the seek. The move is capped at 100 s, or at the remaining time if that is
     * shorter, scaled by percent. At 60000 of 600000 ms with percent 0.25 the target is 85000 and
     * the overlay shows "+25s". The seek itself happens when endGesture sends
     * MESSAGE_SEEK_NEW_POSITION.
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getTime();
        long duration = videoView.getDuration();
        long delta = (long) (Math.min(100000L, duration - position) * percent);
        newPosition = delta + position;
        // The target is clamped to 0..duration; at the start, delta becomes -position so the label
        // matches the jump.
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        // Moves under one second leave the overlay unchanged.
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            query.id(R.id.app_video_fastForward_box).visible();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            query.id(R.id.app_video_fastForward).text(text + "s");
            query.id(R.id.app_video_fastForward_target).text(generateTime(newPosition) + "/");
            query.id(R.id.app_video_fastForward_all).text(generateTime(duration));
        }
    }

    /**
     * -1 marks "not read yet for this gesture" for brightness and volume, and "no pending seek"
     * for newPosition.
     */
    private float brightness = -1;
    private int volume = -1;
    private long newPosition = -1;

    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        // The window brightness is read once per gesture; a value of 0 or below (window default)
        // is treated as 0.5.
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
                if (brightness <= 0.00f)
                    brightness = 0.50f;
                if (brightness < 0.01f)
                    brightness = 0.01f;
            }

        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            // The new brightness is the baseline plus percent, clamped to 0.01..1.0, and applied
            // to this window only.
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            long cPostion;
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    // A tick at 12345 ms re-posts itself after 655 ms, landing near 13000. While
                    // dragging setProgress returns 0 and nothing is re-posted; onStopTrackingTouch
                    // restarts the tick.
                    cPostion = setProgress();
                    if (!isDragging) {
                        msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (cPostion % 1000)); // 这样每次都是整秒
                        updatePausePlay();
                    }
                    // After the first frame, the second consecutive tick at the same position
                    // shows the spinner, and any movement hides it. Because the check is == 2,
                    // longer stalls do not re-show it.
                    if (!isPrepare) {
                        if (oldPostion == cPostion) {
                            loadCount++;
                            if (loadCount == 2) {
                                showSpeed(true, false);
                            }
                        } else {
                            loadCount = 0;
                            showSpeed(false, false);
                        }

                        oldPostion = cPostion;
                    }

                    break;
                case MESSAGE_LOADING:
                    // One tick per second: counts 0 to 14 re-post, and the 15th switches to error
                    // and cancels every timer.
                    if (loadingCount >= 15) {
                        loadingCount = 0;
                        statusChange(STATUS_ERROR);
                        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                        handler.removeMessages(MESSAGE_FADE_OUT);
                        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                        handler.removeMessages(MESSAGE_LOADING);
                    } else {
                        loadingCount++;
                        handler.sendEmptyMessageDelayed(MESSAGE_LOADING, 1000);
                    }
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    // Runs once per gesture; clearing newPosition stops a repeated message from
                    // seeking again.
                    if (newPosition >= 0) {
                        videoView.SeekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;
                // Sent 500 ms after a gesture ends to drop the volume and seek overlays.
                case MESSAGE_HIDE_CENTER_BOX:
                    query.id(R.id.app_video_volume_box).gone();
                    query.id(R.id.app_video_fastForward_box).gone();
                    break;
                // Hides the panel without force, so it is a no-op if already hidden.
                case MESSAGE_FADE_OUT:
                    hide(false);
                    break;
            }
        }
    };

    private long setProgress() {
        // Returns 0 while dragging so the tick leaves the thumb alone.
        if (isDragging) {
            return 0;
        }
        long position = videoView.getTime();
        long duration = videoView.getDuration();
        if (seekBar != null) {

            if (duration > 0) {
                // Permille of duration: 45000 ms of 180000 gives 250; the bars are left as they
                // are while the duration is unknown (0).
                int pos = (int) (1000 * position / duration);
                seekBar.setProgress(pos);
                progressBar.setProgress(pos);
            }
        }
        // Cached for the seek-bar listener, which has no player call of its own.
        this.duration = duration;
        query.id(R.id.app_video_currentTime).text(generateTime(position));
        query.id(R.id.app_video_allTime).text(generateTime(this.duration));

        long surplusTime = duration - position;
        // While playing and within the last 3 seconds, the host is notified on each tick, so it
        // can receive this more than once.
        if (isPlaying() && duration > 0 && 0 < surplusTime && surplusTime <= 3 * 1000) {
            viewClickListener.onViewClick(R.id.app_video_currentTime);
        }
        return position;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Stops the player without changing status or timers.
     */
    public void stop() {
        videoView.stop();
    }

    /**
     * @param msec             the offset in milliseconds from the start to seek to.
     * @param showControlPanle 是否显示控制面板
     */
    public BackplayVideoController seekTo(int msec, boolean showControlPanle) {
        // Seeks immediately, unlike the gesture seek, which waits for the touch to end.
        videoView.SeekTo(msec); // 跳到应当跳到的位置
        if (showControlPanle) {
            show(defaultTimeout);
        }
        return this;
    }

    public long getCurrentPosition() {
        return videoView.getTime();
    }

    public long getDuration() {
        return videoView.getDuration();
    }


    /**
     * Only true has an effect: landscape is requested and the button state refreshed; false leaves
     * the orientation alone.
     */
    public BackplayVideoController playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            updateFullScreenButton();
        }
        return this;
    }

    public void toggleFullScreen() {
        // Only normal landscape goes back to portrait; reverse landscape takes the else branch and
        // asks for landscape.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            }
            fullScreenShow(false);
        } else {
            fullScreenShow(true);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // setRequestedOrientation applies later, so this reflects the old orientation;
        // doOnConfigurationChanged refreshes the button once the change lands.
        updateFullScreenButton();
    }


    /**
     * Root layout passed to the constructor.
     */
    public View getview(){
        return parentView;
    }

    /**
     * Kept so the endless alpha animation can be cancelled, since it runs apart from the view
     * animation.
     */
    private ObjectAnimator moveAlphaAnimator;

    // 加载动画：图片水平移动并淡入淡出
    private TranslateAnimation moveAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
        alphaAnimator.setDuration(2000);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        moveAlphaAnimator = alphaAnimator;
        alphaAnimator.start();
        animationSet.addAnimation(translateAnimation);
        return translateAnimation;
    }

    /**
     * Does nothing until showSpeed has looked up moveImage.
     */
    private void startMoveAnimation() {
        if (moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }
    }

    /**
     * Cancels both parts of the loading animation: the alpha animator and the view's translation.
     */
    private void clearAnimation() {
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
            moveAlphaAnimator = null;
        }
        if (moveImage != null) {
            moveImage.clearAnimation();
        }
    }


    /**
     * Read by fullScreenShow the next time it runs.
     */
    public void setShareVisible4FullScreen(boolean visible) {
        isShowShare4FullScreen = visible;
    }

    /**
     * 进行每个 角标的设置
     * @param logoInfoList
     */
    public void setWatermarkList(List<WatermarkEntity.WatermarkBean> logoInfoList) {
        // Only the first two list positions are used. Entries not flagged "1" still take up their
        // index and hide that slot.
        if (activityWeakReference == null) return;
        // Slot views are created on first use and reused. An empty list hides both slots, and a
        // one-item list also hides slot 2.
        if (!CommonUtils.isListEmpty(logoInfoList)) {
            for (int i = 0; i < logoInfoList.size(); i++) {
                WatermarkEntity.WatermarkBean watermarkBean = logoInfoList.get(i);
                // Only items flagged "1" are loaded; a null item or any other flag hides its slot.
                if (watermarkBean != null && "1".equals(watermarkBean.isHaveLogo)) {//是否进行加载
                    if (i == 0) {//第一个角标
                        if (mIvWatermark1 == null) mIvWatermark1 = new ImageView(activityWeakReference.get());
                        setWatermark(mIvWatermark1, watermarkBean);
                    }
                    if (i == 1) {//第二个角标
                        if (mIvWatermark2 == null) mIvWatermark2 = new ImageView(activityWeakReference.get());
                        setWatermark(mIvWatermark2, watermarkBean);
                    }
                    if (i > 1) {
                        break;//其他的不显示
                    }
                } else if (i == 0 && mIvWatermark1 != null) {
                    mIvWatermark1.setVisibility(View.GONE);
                } else if (i == 1 && mIvWatermark2 != null) {
                    mIvWatermark2.setVisibility(View.GONE);
                }
            }
            //如果只有一个角标 第二个角标 默认隐藏
            if (logoInfoList.size() == 1) {
                if (mIvWatermark2 != null) {
                    mIvWatermark2.setVisibility(View.GONE);
                }
            }
        } else {
            if (mIvWatermark1 != null) {
                mIvWatermark1.setVisibility(View.GONE);
            }

            if (mIvWatermark2 != null) {
                mIvWatermark2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置水印
     * @param mIvWatermark
     * @param watermarkBean
     */
    public void setWatermark(ImageView mIvWatermark, WatermarkEntity.WatermarkBean watermarkBean) {
        // logoPosition picks the corner in setWatermarkLayout.
        final int logoPosition = Utils.parseInt(watermarkBean.logoPosition);

        final String logoImg = watermarkBean.logoUrl;

        // An empty URL only hides the passed view. Otherwise the passed view, or a new ImageView
        // when none is given, is placed in the root.
        if (StringUtils.isEmpty(logoImg) && mIvWatermark != null) {
            mIvWatermark.setVisibility(View.GONE);
            return;
        }

        // The caller's view is reused when given; otherwise a new ImageView is built for this
        // call.
        final ImageView finalMIvWatermark = mIvWatermark != null ? mIvWatermark : new ImageView(activityWeakReference.get());
        int imgWidth = watermarkBean.logoWidth;
        int imgHeight = watermarkBean.logoHeight;
        if (fl_water_mark_root.getWidth() > 0 && fl_water_mark_root.getHeight() > 0) {
            // The height is 0.06635071 of the container height and the width keeps the logo's
            // aspect ratio. A 1080 px container gives 71 px height, and a 200x100 logo gives 143
            // px width.
            float width = 0.06635071f * fl_water_mark_root.getHeight();//取之前设定的logo的高度为父容器高度得6.6%
            width = width * ((float) imgWidth / imgHeight);
            float height = 0.06635071f * fl_water_mark_root.getHeight();
            setWatermarkLayout(finalMIvWatermark, logoPosition, logoImg, width, height);
        } else {
            // The container has no size yet, so the image is cleared and sizing waits for the
            // first layout pass.
            finalMIvWatermark.setImageResource(0);
            fl_water_mark_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs only once; the removal method
                    // depends on the API level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fl_water_mark_root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        fl_water_mark_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    float width = 0.06635071f * fl_water_mark_root.getHeight();
                    width = width * ((float) imgWidth / imgHeight);
                    float height = 0.06635071f * fl_water_mark_root.getHeight();
                    setWatermarkLayout(finalMIvWatermark, logoPosition, logoImg, width, height);
                }
            });
        }
    }

    /**
     * 设置角标的标记
     * @param mIvWatermark
     * @param logoPosition
     * @param logoImg
     * @param width
     * @param height
     */
    public void setWatermarkLayout(ImageView mIvWatermark, int logoPosition, String logoImg, float width, float height) {
        // The size is cut to whole pixels, with equal margins on every side from
        // RSScreenUtils.SCREEN_VALUE(14).
        try {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, (int) height);
            lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp.topMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp.leftMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp.rightMargin = RSScreenUtils.SCREEN_VALUE(14);
            // 1 top-start, 2 top-end, 3 bottom-start, 4 bottom-end; any other value keeps
            // FrameLayout's default top-start placement.
            switch (logoPosition) {
                case 1:
                    lp.gravity = Gravity.START;
                    break;
                case 2:
                    lp.gravity = Gravity.END;
                    break;
                case 3:
                    lp.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 4:
                    lp.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
            }
            mIvWatermark.setVisibility(View.VISIBLE);
            mIvWatermark.setLayoutParams(lp);
            // Removing before adding re-attaches a reused view without the error addView raises
            // for a child that already has a parent.
            fl_water_mark_root.removeView(mIvWatermark);
            fl_water_mark_root.addView(mIvWatermark);

            // The image is loaded only while the activity's context is still valid.
            if (GlideImageUtils.isContextValid(activityWeakReference.get())) {
                Glide.with(activityWeakReference.get())
                        .load(logoImg)
                        .into(mIvWatermark);
            }
        } catch (Exception e) {
            // Any failure in layout or loading is printed and the watermark is skipped.
            e.printStackTrace();
        }

    }

}
