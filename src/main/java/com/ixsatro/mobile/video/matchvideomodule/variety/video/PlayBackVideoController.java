/*
 * Binds one IQYPlayer view to its on-screen controls, gesture overlays, pause ads and DLNA casting
 * for on-demand video. The player's event callbacks (prepair, readyToPlay, onRenderStart,
 * onLoadingStart/End, onEnd, onError) move the status field between the STATUS_ values, and
 * statusChange swaps the overlays that fit each state. Lifecycle calls from the host activity
 * (onActivityStart, onActivityResume, onActivityPause, onActivityStop, stop, onDestroy) start and
 * cancel the repeating handler messages, the score countdown and the task runnable, so the host
 * must forward them in order. Casting runs handleDlna, then startHandleDlna, then startDlna or
 * changeDlnaDev; when tpVideoUrl is empty an m3u8 URL is fetched first and the success callback
 * re-enters startHandleDlna. While the full pause ad is showing, seekToInner and videoResumeInner
 * do nothing, so every local seek or resume issued from this class waits for that ad to close.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.ixsatro.danmaku.lib.IDanmakuVideoLifecycle;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.PlayBackVideoControllerPresenter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VarietyShowSlidingMenuComponent;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.videomodule.helper.ScreenOrientationController;
import com.ixsatro.mobile.video.videomodule.helper.WatchingExchangeUtils;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;
import java.lang.ref.WeakReference;
import java.util.List;
import org.cybergarage.upnp.Device;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.listener.OnDoubleClickListener;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import java.util.ArrayList;
import android.widget.TextView;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.BasePlayBackVideoActivity;
import com.ixsatro.mobile.video.utils.DlnaUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.zenvilia.GetM3u8UrlCallback;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.dailog.LiveClarifyListDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import android.graphics.Color;
import android.view.Gravity;
import androidx.core.content.ContextCompat;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.fenrenor.XAPlugin.livevideomodule.model.WatermarkEntity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.WindowManager;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.video.utils.BitmapTools;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.ixsatro.mobile.video.utils.Utils;
import android.util.DisplayMetrics;
import android.view.Surface;
import com.ixsatro.mobile.video.view.VideoPauseAdView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.text.Spanned;
import android.util.Log;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.DialogUtil;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.util.TypedValue;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.ixsatro.mobile.iqyplayer.player.OnCapturePictureCallback;
import com.ixsatro.mobile.video.matchvideomodule.forward.activity.ForwardPageActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.LoadVideoPauseAdUtils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;

/**
 * One instance takes player events, DLNA callbacks, remote-control input, clarity picks and
 * sliding-menu calls, so all of these callbacks read and change the same fields below.
 *
 * Playback controller for one player view: it binds the IQYPlayer, the main and DLNA seek bars,
 * the on-screen buttons, touch gestures and orientation changes. Periodic work runs as numbered
 * messages on a main-looper handler.
 *
 * Controller for on-demand playback. It handles player events, casting, the casting clarity picker
 * and the sliding menu, and drives the overlay views through $.
 *
 * Drives the playback control panel (gesture volume, brightness and seek, full screen) and the
 * DLNA casting UI, receiving callbacks from the player, the DLNA manager and the remote-control
 * dialog.
 *
 * Drives replay playback for one player. It handles player events, DLNA casting, clarity choice
 * and the sliding menu, and switches trial, buy and coupon prompts.
 *
 * Controller for a playback screen's player. It handles pause ads (a plain image ad and a full
 * "max" ad, shown one at a time), equity text, snapshots and swipe gestures. Most DLNA callbacks
 * are empty here.
 */
public class PlayBackVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {

    private static final String TAG = "PlayBackVideoController";

    private static final int SEEK_DELAY = 2000;

    /**
     * The status field holds one of these values, but the code below compares status against the
     * bare literals (-1, 0, 1, 2, 3, 4, 5) rather than these names, so a change to any value here
     * must be repeated at every literal check.
     */
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_NO_NETWORK = 5;

    /**
     * The handler's switch matches the literal what values rather than these names: 1 is the
     * progress tick, 2 auto-hides the panel, 3 applies a pending gesture seek, 4 hides the gesture
     * boxes, 5 is the heartbeat, 6 hides the clarity-switch tip, 7 is the loading timeout, 8 only
     * logs, 9 refreshes the cast seek bar and 100 hides the loading spinner once the player time
     * moves.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_FADE_OUT = 2;
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int MESSAGE_HEART = 5;
    private static final int MESSAGE_HIDE_TIP = 6;
    private static final int MESSAGE_LOADING = 7;
    private static final int MESSAGE_DLNA_PROGRESS = 8;
    private static final int MESSAGE_DLNA_SEEK = 9;
    private static final int MESSAGE_CHECK_PLAYING_STATE = 100;

    /**
     * Despite the parameter names, every call in this class passes the clicked view id as the
     * first argument and the current status value as the second.
     */
    public interface OnVideoViewClickLinster {
        void onVideoPause(int position, int duration);
    }

    /**
     * onProgress is called from setProgress on each progress tick with the buffer percentage
     * always passed as 0; onSeekDone is called from this class's own onSeekDone after the player
     * resumes.
     */
    public interface OnOuterSeekListener {
        void onSeekDone();

        void onProgress(long currentPosition, int currentBufferPercentage);
    }

    /**
     * Used for the STREAM_MUSIC stream only: muting while an instant-seek drag is in progress, the
     * mute button and the vertical volume gesture on the right half of the video.
     */
    private final AudioManager audioManager;
    /**
     * 最大声音
     */
    public final int mMaxVolume;
    private int logo_view1_width = 0, logo_view1_width_land = 0, logo_view2_width = 0, logo_view2_width_land = 0, logo_view3_width = 0, logo_view3_width_land = 0, logo_view4_width = 0, logo_view4_width_land = 0;
    /**
     * The root view passed to the constructor; its width and height size the full pause ad, and
     * its view tree observer triggers the ad relayout after a configuration change.
     */
    private final View parentView;
    private final Query $;
    /**
     * The rl_video_root view, given to the presenter at construction and returned by
     * getMediaPlayerContainer so the sliding menu can animate the player area.
     */
    private final ViewGroup vVideoRoot;
    private final IQYPlayer videoView;
    /**
     * Taken from RSEngine.getSession() once at construction and sent with every status report,
     * heartbeat and sensor event for this controller's lifetime.
     */
    private final String playerID;
    /**
     * isDragging is true only between onStartTrackingTouch and onStopTrackingTouch of the main
     * seek bar; while it is set, setProgress returns 0 and the progress tick does not reschedule
     * itself. isFullScreen is updated by toggleFullScreen and updateFullScreenButton and decides
     * whether show also reveals the full-screen controls.
     */
    private boolean isDragging, isFullScreen;
    /**
     * 显示MediaController时，是否锁住屏幕 (隐藏时是否应该 unlock)
     */
    private boolean isLock = false;

    /**
     * try see 是否已经显示过
     */
    private boolean hasTrySee;

    /**
     * Set by play when a mobile network blocks autoplay; the next retryToPlay then clears it and
     * builds a fresh player session through playVideo instead of resuming the existing one.
     */
    private boolean fristStart;
    /**
     * Set from outside before a clarity change; onRenderStart shows the switch tip only while this
     * and isPrepare are both true, then clears it so the tip appears once per switch.
     */
    private boolean isSwitchClarity;

    /**
     * 是否静音
     */
    private boolean volumeClose = false;
    /**
     * 静音之前的音量
     */
    private int audio;

    private final PEPlayerSeekBar seekBar;
    /**
     * Target position in ms computed from drag progress while the user drags the main seek bar,
     * used only for the time label.
     */
    private int seekProgress;
    /**
     * Position in ms to restore on the cast device; startHandleDlna copies it from currentPosition
     * so the cast starts where local playback stood.
     */
    private long seekPosition;
    private boolean isShowing;
    /**
     * Position seen by the previous progress tick; when a tick reads the same value again it
     * counts as a stall for the spinner logic in message 1.
     */
    private long oldPosition;
    /**
     * True while the spinner raised by the stall detector is up, so the tick that sees movement
     * again knows to hide it and report the recovery.
     */
    private boolean loadingShow;
    /**
     * Makes videoError report a failure only once; retryToPlay and readyToPlay clear it so the
     * next failure is reported again.
     */
    private boolean isUploadError;
    private int status;
    private String currentClarity;
    private ChangeClarityDialog.OnClarityChangedListener clarityListener;

    /**
     * Trial length in whole minutes, set by onShowTrySeeView and reused by the try-see text
     * helpers and getCanTrySeeTime.
     */
    private int tryMinutes;

    /**
     * Playback position in ms shared by local and cast playback: progress ticks write the player
     * time, cast callbacks write the parsed device time, and pause, network-loss and error paths
     * store it so resume, playVideo and casting can start from it.
     */
    private long currentPosition;

    /* dlna remote control */
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;
    private final RelativeLayout dlnaProgressBar;
    private final FrameLayout connect_rl;
    private final SeekBar dlna_seekBar;
    private LinearLayout rate_item_ll;
    /**
     * Set when casting starts with a non-zero seekPosition; the first message 9 that sees a
     * positive position and duration sends the seek to the device once and clears it.
     */
    private boolean needSeek;
    /**
     * UUID of the cast device in use; startHandleDlna compares it with the stored device UUID to
     * decide whether to stop the current cast and switch devices, and setDLNAErrorUi clears it.
     */
    private String uuid;
    private String dev_name;
    /**
     * Tracks whether the cast device was paused from this controller; pauseDlna flips it and
     * onSeekFinished clears it because a successful seek leaves the device playing.
     */
    private boolean isDlnaPause;
    private final NewDLNAManager mDLNAManager;

    private String mDanmuCounts;//弹幕数量
    /**
     * Optional; every call to it is null-checked, so danmaku hooks simply do nothing until
     * setDanmakuVideoLifecycle is called.
     */
    private IDanmakuVideoLifecycle mDanmakuVideoLifecycle;

    /**
     * 是否横屏
     */
    private boolean isHorizontal;
    /**
     * Taken from isPortrait at construction and then from newConfig.orientation on each
     * configuration change; several branches decide between back-press and rotation from it.
     */
    private boolean portrait;
    /**
     * Barrage on/off state. setBarrageSwitch flips it, so the constructor stores the negation of
     * the saved preference first and lets the flip restore it: a saved "true" gives false here,
     * and the constructor's setBarrageSwitch call turns it back to true with the on icon.
     */
    private boolean switchBarrage;
    /**
     * Height of the video box in portrait; doOnConfigurationChanged restores it when rotating back
     * from landscape.
     */
    private int initHeight;

    private IUnifiedRouterInterface mIUnifiedRouterInterface;
    /**
     * Created and initialised with vVideoRoot in the constructor; receives configuration changes
     * and progress events, and its item listener comes from the sliding menu callback.
     */
    private PlayBackVideoControllerPresenter mPlayBackVideoControllerPresenter;
    /**
     * When true, dragging the main seek bar mutes audio and the seek is not sent on release; when
     * false, the seek is sent once in onStopTrackingTouch.
     */
    private boolean instantSeeking;

    /**
     * The activity is held weakly; isPageFinished treats a cleared reference as a finished page.
     */
    private final WeakReference<BaseActivity> activityWeakReference;
    /**
     * Main-looper handler created in the constructor; it also runs posted tasks such as the
     * configuration relayout and the delayed snapshot click.
     */
    private Handler handler;

    /**
     * Cover image URL handed to the full pause ad together with the captured video frame.
     */
    private String mVideoCover;

    /**
     * Created lazily by checkToShowPauseMaxAd the first time a full pause ad arrives; until then
     * all its uses are null-checked and isPauseMaxAdShow returns false.
     */
    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;
    private ViewStub mVsPauseMaxAd;
    /**
     * Holds IMG_VIDEO_PAUSE or IMG_VIDEO_PAUSE_MAX for the last pause ad received;
     * checkToHideConflictPauseAd uses it to hide the other kind so only one ad shows.
     */
    private int mPauseADType;
    /**
     * The constructor replaces this two-minute default with SSApplication.appLiveReportTime read
     * as seconds, so "60" gives 60000 ms; setHeartTime stores its argument unchanged as ms.
     */
    private long heartTime = 2 * 60 * 1000;//播放心跳间隔

    private int screenHeightPixels;
    /**
     * Read by the scroll gesture to split the video into halves: touches starting right of
     * screenWidthPixels * 0.5 change volume, left of it change brightness.
     */
    private int screenWidthPixels;
    /**
     * Optional end hook, called from onEnd after the local end handling.
     */
    private OnEndListener mOnEndListener;
    /**
     * Start position in ms for the next play; play copies it into currentPosition and readyToPlay
     * seeks to it once the player is ready.
     */
    private long mPlayPosition;

    private final GestureDetector gestureDetector;
    /**
     * Built lazily by getWatchingExchangeUtils with the viewClickListener current at that moment,
     * and released in onDestroy.
     */
    private WatchingExchangeUtils watchingExchangeUtils;
    private OnTaskProgressListener mTaskSeekListener;
    /**
     * True while the score countdown in scoreRunnable is running; pause stops the countdown and
     * resume posts it again only when this is still set.
     */
    private boolean isScoreTiming;
    /**
     * When true, sensor-driven orientation changes are ignored.
     */
    private boolean isSpecialPage;
    /**
     * Set when the cast coupon dialog was needed while watchCount was still -1 (unknown);
     * setWatchCount and onShowTrySeeStatus show the dialog once a real count arrives.
     */
    private boolean hasShowCouponDialog;

    private String mLogoType1;//左上角
    private String mLogoType2;//右下角
    /**
     * Video id passed to the player as its tvid and used in every report and in the m3u8 request
     * for casting.
     */
    private String mQpId;
    /**
     * allDuration is the length in ms used by both seek bars; setProgress sets it from the player
     * and setDLNAPlayUi from the cast device. mVideoDuration keeps the player duration seen at
     * render start or after buffering.
     */
    private long allDuration, mVideoDuration;//视频总时长
    /**
     * Counts heartbeats since play; message 5 adds one per beat and sends it with the heartbeat
     * report.
     */
    private int mSecuMills;//视频安全播放保护
    /**
     * Time of the last counted trial second, used by updateTrialDuration to count at most once per
     * 900 ms.
     */
    private long lastTime;//点播视频播放追踪的上次时间
    /**
     * loadingCount counts one-second steps of the loading timeout in message 7; loadCount counts
     * progress ticks in which the position did not move.
     */
    private int loadingCount;
    private int loadCount;
    private boolean isBackground;
    /**
     * True after the user pauses; the pause-ad callbacks show an ad only if this is still true
     * when the ad or its image arrives.
     */
    private boolean isStopped;
    /**
     * Set before a cast video or clarity switch so the onDLNAPlayStop that follows is not taken as
     * the end of the video; cleared by that stop or by the next setDLNAPlayUi.
     */
    private boolean isSwitchVideoOrClarity;

    private CountDownTimer firstLoadTimer; //首次加载计时器
    /**
     * Despite the setter parameter name canSupport, true here hides the clarity button and false
     * allows it.
     */
    private boolean mUnSupportClarify;
    /**
     * Despite the setter parameter name canSupport, true here hides the cast button and false
     * allows it.
     */
    private boolean mUnSupportDLNA;
    /**
     * Optional outer listener for progress ticks and seek completion.
     */
    private OnOuterSeekListener mOuterOnSeekListener;
    /**
     * Stream format of the current video, stored by play and used when requesting the cast m3u8
     * URL.
     */
    private String mFormat;

    private VarietyShowSlidingMenuComponent mVarietyShowSlidingMenuComponent;

    /**
     * Thin bottom progress bar that receives the same percentage as seekBar on each tick.
     */
    private ProgressBar progressBar;
    /**
     * The moving image of the first-load animation, re-read from the layout each time showSpeed
     * shows the spinner.
     */
    private ImageView moveImage;

    /**
     * The select_rl view, filled in by setClarityGrade; showClarity needs setClarityGrade to have
     * run first, while hideClarity checks it for null.
     */
    private FrameLayout clarty_rl;

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int progress, boolean formUser);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnEndListener {
        void onEnd();
    }

    /**
     * 控制快进和回退
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by code (from setProgress) is only forwarded; the labels are left alone
            // so ticks do not reformat them twice.
            if (!fromUser) {
                onSeekListener.onSeek(seekBar, progress, fromUser);
                return;
            }
            // Stops the progress tick so it does not move the thumb back to the player position
            // while the user is dragging.
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: onProgressChanged");
            $.id(R.id.app_video_status).gone();
            Logcat.e("ZONE_P", "app_video_status GONE onProgressChanged");
            // Progress runs 0 to 100 because the constructor sets max to 100: with allDuration
            // 600000 and progress 25 this gives 150000 ms, shown as 02:30.
            seekProgress = (int) Math.abs(allDuration * progress * 1.0 / 100.0);
            String time = generateTime(seekProgress);
            $.id(R.id.app_video_currentTime).text(time);
            $.id(R.id.app_video_allTime).text(generateTime(allDuration));
            onSeekListener.onSeek(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Shows the panel for the default five seconds so it does not auto-hide mid-drag.
            isDragging = true;
            show(defaultTimeout);
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: onStartTrackingTouch");
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logcat.d(TAG, "seek currentPosition-------" + allDuration * seekBar.getProgress() * 1.0 / 100.0);
            // With instant seeking off, the seek is sent only on release: progress 40 of a 300000
            // ms video seeks to 120000 ms, and a video that was not playing is resumed as well.
            if (!instantSeeking) {
                seekToInner((int) (allDuration * seekBar.getProgress() * 1.0 / 100.0));
                Logcat.e("PauseMaxAD", "videoResumeInner seekTo onStopTrackingTouch ");
                if (status != 2) {
                    videoResumeInner();
                    Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay onStopTrackingTouch ");
                }
            }
            show(defaultTimeout);
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: onStopTrackingTouch");
            // Audio is unmuted on every release, undoing the mute set in onStartTrackingTouch for
            // instant seeking.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            isDragging = false;
            // Clearing isPrepare turns on stall detection in the progress tick, and the tick chain
            // is restarted because it stopped rescheduling during the drag.
            isPrepare = false;
            startProgressMessage();
            Logcat.e("ZONE_P", "startProgressMessage: onStopTrackingTouch");
        }
    };
    /**
     * Seek listener for the cast progress bar: dragging only updates currentPosition and the time
     * labels, and the seek is sent to the device as a formatted time string on release.
     */
    private final SeekBar.OnSeekBarChangeListener dlnaSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                onSeekListener.onSeek(seekBar, progress, fromUser);
                return;
            }
            $.id(R.id.app_video_status).gone();
            Logcat.e("ZONE_P", "app_video_status GONE onProgressChanged DLNA");
            // Writing currentPosition during the drag means a remote-control dialog opened now
            // starts from the dragged position.
            currentPosition = (int) (allDuration * progress * 1.0 / 100.0);
            String time = generateDlnaTime(currentPosition);
            Logcat.d(TAG, "onProgressChanged---------" + time);
            $.id(R.id.app_dlna_currentTime).text(time);
            $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
            onSeekListener.onSeek(dlna_seekBar, progress, fromUser);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            String time = generateDlnaTime((int) (allDuration * seekBar.getProgress() * 1.0 / 100.0));
            Logcat.d(TAG, "onStopTrackingTouch----------" + time);
            // The cast manager takes a time string rather than ms, so the position is formatted
            // with generateDlnaTime in the style the device last reported.
            mDLNAManager.seekTo(time);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Auto-hide delay in ms used when the panel is shown by drag or click.
     */
    private final int defaultTimeout = 5000;
    /**
     * -1 means no volume gesture is in progress; the first scroll reads the current stream volume
     * into it and endGesture resets it.
     */
    private int volume = -1;
    /**
     * 2 formats cast times as HH:MM:SS and 1 as MM:SS; getTimeMillis switches it to match the
     * shape of the times the device reports.
     */
    private int dlna_time_style = 2;
    /**
     * Number of exchange coupons; -1 means not known yet, which makes showDlnaCouponDialog wait
     * instead of showing a dialog.
     */
    private int watchCount = -1;
    private String uploadPage = "";
    /**
     * isUserMatchSingle and singleMsg hold an equity message set by setDesOfEquityData;
     * onRenderStart shows it once and resets both.
     */
    private String isUserMatchSingle = "0";
    private String singleMsg = "";
    /**
     * -1 means no brightness gesture is in progress; the first scroll reads the window brightness
     * into it and endGesture resets it.
     */
    private float brightness = -1;
    /**
     * True from play until the first frame renders; while set, the progress tick skips stall
     * detection, and onRenderStart may show the clarity-switch tip.
     */
    private boolean isPrepare = true;
    /**
     * No-op default so callers can invoke it without a null check; setPauseLinster replaces it.
     */
    public OnVideoViewClickLinster pauseLinster = (what, extra) -> {
    };
    /**
     * No-op default replaced by onViewClickListener; WatchingExchangeUtils captures whichever
     * listener is set when it is first created, so the real listener should be set before any
     * try-see UI call.
     */
    private BackplayChargeVideoController.OnViewClickListener viewClickListener = new BackplayChargeVideoController.OnViewClickListener() {
        @Override
        public void buyHintPost(String block, String rseat) {
        }

        @Override
        public void exchangeCoupon(String block) {
        }

        @Override
        public void onViewClick(int id) {
        }
    };
    /**
     * -1 before the first counted second of a trial; updateTrialDuration adds 2 on the first count
     * so it jumps to 1, then adds 1 per counted second. play resets it to -1.
     */
    private int trialDuration = -1;
    /**
     * Seconds left in the score countdown; onRenderStart replaces the default 30 with the
     * configured need time on the first render of a play.
     */
    private long SCORE_UPLOAD_TIME = 30;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructed this controller.
     */
    private Handler scoreHandler = new Handler();
    /**
     * Counts down one second per run: posted immediately from 30, runs after 29 one-second delays
     * hit 0, and that run stops the countdown and adds the task score with the landscape flag (the
     * negation of portrait).
     */
    private Runnable scoreRunnable = new Runnable() {
        @Override
        public void run() {
            SCORE_UPLOAD_TIME--;
            if (SCORE_UPLOAD_TIME > 0) {
                scoreHandler.postDelayed(scoreRunnable, 1000);
                Logcat.d(TAG, "handler1------ time -------" + SCORE_UPLOAD_TIME);
            } else {
                isScoreTiming = false;
                scoreHandler.removeCallbacks(scoreRunnable);
                TaskScoreUtils.addTaskScore(!portrait, 1);
                Logcat.d(TAG, "handler1------ remove -------");
            }
        }
    };
    /**
     * When false, show never reveals the share, feedback and cast icons.
     */
    private boolean isShowShareAndTv = true;
    /**
     * Lets onRenderStart start the score countdown only on the first render after play; play sets
     * it back to true.
     */
    private boolean isFirstPlay = true;
    /**
     * Target in ms of a pending horizontal-swipe seek; -1 means none. onProgressSlide sets it, and
     * message 3 (sent by endGesture) seeks to it and resets it.
     */
    private long newPosition = -1;
    private boolean isSupportGesture = true;
    /**
     * No-op defaults replaced through onComplete, onPrevious and onNext.
     */
    private Runnable oncomplete = () -> {
    };
    private Runnable onPrevious = () -> {
    };
    private Runnable onNext = () -> {
    };
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = visibility -> {
    };
    private OnSeekListener onSeekListener = (seekBar, progress, fromUser) -> {
    };
    /**
     * Returned by getOtherAnimatedViews to the sliding menu; the constructor adds the pause ad
     * view so it moves with the menu animation.
     */
    private List<View> mOtherAnimatedViews = new ArrayList<>();
    /**
     * URL sent to the cast device; empty means it must be fetched first. handleDlna clears it so
     * each cast request fetches a fresh one.
     */
    private String tpVideoUrl = "";
    /**
     * One listener for all control clicks, dispatched by view id; most branches also forward the
     * id to viewClickListener.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_video_fullscreen) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "全屏"));
                toggleFullScreen();
                show(defaultTimeout);
            } else if (v.getId() == R.id.app_video_play || v.getId() == R.id.app_video_play_top) {
                playOrPauseClicked(true);
            } else if (v.getId() == R.id.app_video_replay_icon) {
                replay();
            } else if (v.getId() == R.id.app_video_finish) {
                onFinshClick();
            } else if (v.getId() == R.id.app_video_rate) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "切换清晰度"));
                viewClickListener.onViewClick(R.id.app_video_rate);
            } else if (v.getId() == R.id.app_video_share) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "点击分享"));
                viewClickListener.onViewClick(R.id.app_video_share);
            } else if (v.getId() == R.id.app_video_close_volume) {
                // The mute button works from audio and volumePercent: at volume 7, the first click
                // saves 7 into volumePercent, sets the stream to 0 and sets audio to 0; the next
                // click sees audio 0 and volumePercent 7 and restores 7. When both are 0 the click
                // only flips the icon and volumeClose.
                if (audio != 0) { //有声音
                    volumeClose = true;
                    $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumePercent = audio;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    audio = 0;
                } else if (audio == 0 && volumePercent == 0) { //无声音
                    if (volumeClose) {
                        volumeClose = false;
                        $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
                    } else {
                        volumeClose = true;
                        $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                    }
                } else {//无声音
                    volumeClose = false;
                    audio = volumePercent;
                    $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                }

            } else if (v.getId() == R.id.app_video_status_but) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "3", "重新播放"));
                UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "4", mQpId, isTrySee, currentClarity);
                // The retry is reported before the network check, but the player is restarted only
                // when Wi-Fi or mobile data is active.
                if (hasNetwork()) {
                    retryToPlay();
                }
            } else if (v.getId() == R.id.finish_buy_tv) {
                trySeeBtn1();
            } else if (v.getId() == R.id.tv_trysee_btn2) {
                trySeeBtn2();
            } else if (v.getId() == R.id.try_see_finish_login_rl) {
                viewClickListener.onViewClick(R.id.try_see_finish_login_rl);
            } else if (v.getId() == R.id.try_see_rl) {
                viewClickListener.onViewClick(R.id.try_see_rl);
            } else if (v.getId() == R.id.app_tv_img) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "投屏"));
                UploadUtil.getInstance().tvImageDlnaClick(v.getContext(), "401", videoId);
                RSDataPost.shared().addEvent("&page=video&block=castplay&rseat=1&act=3030&cont=" + videoId + "&sscr=" + (isLandscape() ? "1" : "0"));
                handleDlna();
                viewClickListener.onViewClick(R.id.app_tv_img);
            } else if (v.getId() == R.id.tv_prompt_rl) {
                $.id(R.id.tv_prompt_rl).gone();
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT, true);
            } else if (v.getId() == R.id.app_feed_back || v.getId() == R.id.tv_feed_back) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "点击意见反馈"));
                viewClickListener.onViewClick(R.id.app_feed_back);
            } else if (v.getId() == R.id.app_dlna_play) {
                pauseDlna();
            } else if (v.getId() == R.id.select_rl) {
                hideClarity();
            } else if (v.getId() == R.id.iv_video_snapshot) {
                // The snapshot click is forwarded only while the button is visible; outside
                // portrait it first requests portrait and forwards the click 200 ms later.
                if ($.id(R.id.iv_video_snapshot).isVisibility()) {
                    if (!isPortrait()) {
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        handler.postDelayed(() -> {
                            viewClickListener.onViewClick(R.id.iv_video_snapshot);
                        }, 200);
                    } else {
                        viewClickListener.onViewClick(R.id.iv_video_snapshot);
                    }
                }
            } else if (v.getId() == R.id.app_barrage_setting) {//弹幕设置
                mVarietyShowSlidingMenuComponent.enterMenuMultiModeInner(10002, null);
                viewClickListener.onViewClick(R.id.app_barrage_setting);
            } else if (v.getId() == R.id.send_barrage_img) {
                viewClickListener.onViewClick(R.id.send_barrage_img);
            } else if (v.getId() == R.id.app_barrage_img_parent) {
                switchBarrage();
            } else if (v.getId() == R.id.app_video_album) {// 按钮打开所有的剧集信息相关
                mVarietyShowSlidingMenuComponent.enterMenuMultiModeInner(10003, null);
            } else if (v.getId() == R.id.lock_screen_img) {
                // The lock icon toggles the lock, and the click is forwarded after the state
                // changed.
                if (isLock) {
                    unlockScreen();
                } else {
                    lockScreen();
                }
                viewClickListener.onViewClick(R.id.lock_screen_img);
            } else if (v.getId() == R.id.iv_serials_ad) {
                viewClickListener.onViewClick(R.id.iv_serials_ad);
            } else if (v.getId() == R.id.app_video_next) {
                viewClickListener.onViewClick(R.id.app_video_next);
            }
        }
    };
    /**
     * Message 2000 is sent by setEquityData six seconds after the equity text appears and slides
     * it out; hideEquity removes it.
     */
    private final Handler taskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2000) {
                executeAnim($.id(R.id.tv_equity_msg).getView());
            }
        }
    };
    /**
     * Reports SCORE_UPLOAD_TIME to the task listener every second while playing and reschedules
     * itself each second; it stops on its own only when no listener is set and the page is in the
     * background, so pause, error, end and destroy remove it explicitly.
     */
    private final Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTaskSeekListener == null && isBackground) {
                taskHandler.removeCallbacks(this);
            } else {
                if (isPlaying()) {
                    mTaskSeekListener.onTaskProgressChanged(SCORE_UPLOAD_TIME);
                }
                taskHandler.postDelayed(taskRunnable, 1000);
            }
        }
    };
    /**
     * Posted by onConfigurationChanged; it waits for the next layout pass so the parent view
     * already has its new size before the full pause ad is resized.
     */
    private final Runnable mPauseMaxAdRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Nothing happens if the activity is no longer valid, so a rotation during teardown
            // does not touch the ad.
            if (!CommonUtils.isActivityValid(activityWeakReference.get())) {
                return;
            }
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the ad is resized once per
                    // configuration change rather than on every later layout.
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mVideoPauseMaxAdManager != null) {
                        int width = parentView.getWidth();
                        int height = parentView.getHeight();
                        boolean isFoldableScreen = RSScreenUtils.isFoldableScreen;
                        // 非折叠屏全屏时使用屏幕真实宽高
                        if (!isFoldableScreen && isFullScreen) {
                            int[] allScreenRealWH = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                            width = allScreenRealWH[0];
                            height = allScreenRealWH[1];
                        }
                        mVideoPauseMaxAdManager.refreshScreenSize(isFullScreen, width, height);
                        Logcat.e("PauseMaxAD", "onConfigurationChanged root width " + parentView.getMeasuredWidth() + " height " + parentView.getMeasuredHeight());
                        mVideoPauseMaxAdManager.refreshUI(SSApplication.sScreenOrientation == 1);
                    }
                }
            });
        }
    };

    /**
     * Construction order matters: the DLNA manager, Query and presenter are created before the
     * views are looked up, the handler exists before any message is sent, and the click and touch
     * listeners are attached before hideAll and the barrage setup change view state.
     */
    public PlayBackVideoController(BaseActivity activity, View view) {
        activityWeakReference = new WeakReference<>(activity);
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        mDLNAManager = new NewDLNAManager(activity);
        mDLNAManager.setDLNAMangerCallback(this);
        this.parentView = view;
        $ = new Query(view);
        vVideoRoot = view.findViewById(R.id.rl_video_root);
        mPlayBackVideoControllerPresenter = new PlayBackVideoControllerPresenter();
        mPlayBackVideoControllerPresenter.init(vVideoRoot);
        videoView = (IQYPlayer) view.findViewById(R.id.video_view);
        connect_rl = (FrameLayout) view.findViewById(R.id.connect_rl);
        mDlnaView = (DlnaView) view.findViewById(R.id.cl_video_dlna_view);
        dlnaProgressBar = view.findViewById(R.id.app_dlna_bottom_box);
        mDlnaView.setOnDlnaListener(this);
        mDlnaView.setVideoOrLive(false);
        mVarietyShowSlidingMenuComponent = view.findViewById(R.id.fl_sliding_menu_container);
        mVarietyShowSlidingMenuComponent.setIVarietySlidingMenuLanView(this);
        // A double tap on the video performs a click on the play button, which toggles play and
        // pause, unless the screen is locked.
        OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                if (!isLocked())
                    $.id(R.id.app_video_play).getView().performClick();
            }

            @Override
            public void onClick() {

            }
        });
        onDoubleClickListener.setConsumedTouchEvent(false);
        videoView.setOnTouchListener(onDoubleClickListener);
        // All periodic work runs here on the main looper; each case is one of the MESSAGE_ values
        // declared above.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                long pos;
                switch (msg.what) {
                    // Progress tick: reads the position and counts trial time; when a trial is
                    // running and the position passes trySeeDuration, the trial is ended, the
                    // player stopped and the buy view shown.
                    case 1:
                        pos = setProgress();
                        updateTrialDuration();
                        if (pos > trySeeDuration && isTrySee) { //试看
                            hasTrySee = true;
                            isTrySee = false;
                            securityProtocol.onTrySeeEnd((int) videoView.getTime());
                            stop();
                            onShowBuyState();
                        }
                        // The next tick is aligned to the next whole second: at position 12340 the
                        // delay is 1000 - 340 = 660 ms. No tick is scheduled while dragging;
                        // onStopTrackingTouch restarts the chain.
                        if (!isDragging) {
                            msg = obtainMessage(1);
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                            updatePausePlay();
                        }
                        // Stall detection runs only after the first render. Each tick whose
                        // position equals the last one adds 1 to loadCount, and at exactly 2 the
                        // spinner shows and a stall is reported; when the position moves while the
                        // spinner is up, the counter and spinner reset. Moves before the count
                        // reaches 2 do not reset it.
                        if (!isPrepare) {
                            if (oldPosition == pos) {
                                //说明已经暂定了
                                loadCount++;
                                if (loadCount == 2) {
                                    loadingShow = true;
                                    showSpeed(true, false);
                                    UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "5", mQpId, isTrySee, currentClarity);
                                }
                            } else {
                                if (loadingShow) {
                                    loadCount = 0;
                                    showSpeed(false, false);
                                    loadingShow = false;
                                    UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "6", mQpId, isTrySee, currentClarity);
                                }
                            }
                            oldPosition = pos;
                        }
                        break;
                    case 2:
                        hide(false);
                        break;
                    // Applies the pending swipe seek once and clears it; if the user had paused,
                    // isStopped is cleared and the tick chain restarted so the labels follow the
                    // new position.
                    case 3:
                        if (newPosition >= 0) {
                            seekToInner((int) newPosition);
                            Logcat.e("PauseMaxAD", "videoResumeInner seekTo MESSAGE_SEEK_NEW_POSITION ");
                            newPosition = -1;
                            if (isStopped) {
                                isStopped = false;
                                startProgressMessage();
                                Logcat.e("ZONE_P", "startProgressMessage: MESSAGE_SEEK_NEW_POSITION");
                            }
                        }
                        break;
                    // Hides the volume, seek and brightness boxes; endGesture sends this 500 ms
                    // after the finger lifts.
                    case 4:
                        $.id(R.id.app_video_volume_box).gone();
                        $.id(R.id.app_video_fastForward_box).gone();
                        $.id(R.id.app_video_brightness_box).gone();
                        break;
                    // Heartbeat: the counter goes up on every beat, but the report is sent only
                    // while status is 2 (playing). The message reschedules itself every heartTime
                    // ms until a pause, error, end, stop or destroy path removes it.
                    case 5:
                        mSecuMills++;
                        if (status == 2) {
                            UploadUtil.getInstance().ReportVideoHeart(videoId, playerID, mQpId, heartTime, isTrySee, getS4(), mSecuMills);
                        }
                        sendEmptyMessageDelayed(5, heartTime);
                        break;
                    case 6:
                        $.id(R.id.switch_clarity_tip).gone();
                        break;
                    // Loading timeout in one-second steps: prepair and onLoadingStart send the
                    // first step, and after 15 steps (about 15 s) without onLoadingEnd or a render
                    // the status goes to error and the other periodic messages are removed.
                    case 7:
                        if (loadingCount >= 15) {
                            //超过15s
                            loadingCount = 0; //数值置为0
                            statusChange(-1);
                            Logcat.e("ZONE_P", "progress time out error");
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                            handler.removeMessages(3);
                            handler.removeMessages(4);
                            handler.removeMessages(7);
                        } else {
                            loadingCount++;
                            handler.sendEmptyMessageDelayed(7, 1000);
                        }
                        break;
                    case 8:
                        Logcat.d(TAG, "handler------mDevice.getPositionInfo()");
                        break;
                    // Every 200 ms, hides the loading spinner once the player time differs from
                    // the saved currentPosition, meaning playback has moved. It reschedules itself
                    // until videoError, replay or onDestroy removes it.
                    case 100:
                        if (videoView != null && currentPosition != videoView.getTime()) {
                            $.id(R.id.app_video_loading).visibility(View.GONE);
                        }

                        handler.sendEmptyMessageDelayed(100, 200);
                        break;
                    // Refreshes the cast seek bar after setDLNAPlayUi. When a seek is pending it
                    // is sent once and the bar shows the target: seekPosition 90000 of 1800000 ms
                    // gives progress 5; otherwise the bar follows the reported position.
                    case 9:
                        if (currentPosition > 0 && allDuration > 0) {
                            if (needSeek) {
                                needSeek = false;
                                Logcat.d(TAG, "startDlna currentTime222222 ----111-------" + seekPosition);
                                String currentTime = generateDlnaTime(seekPosition);
                                Logcat.d(TAG, "startDlna currentTime222222 -----------" + currentTime);
                                mDLNAManager.seekTo(currentTime);
                                if (allDuration > 0) {
                                    dlna_seekBar.setProgress((int) (seekPosition * 100 / allDuration));
                                }
                            } else {
                                dlna_seekBar.setProgress((int) (currentPosition * 100 / allDuration));
                            }
                        }
                        break;
                }

            }
        };
        playerID = RSEngine.getSession();
        // The configured report interval is a whole number of seconds; Long.parseLong throws if it
        // is not numeric.
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            heartTime = Long.parseLong(SSApplication.appLiveReportTime) * 1000;
        }
        // 进度条
        seekBar = (PEPlayerSeekBar) view.findViewById(R.id.app_video_seekBar);
        //投屏进度条
        dlna_seekBar = (SeekBar) view.findViewById(R.id.app_dlna_seekBar);
        progressBar = (ProgressBar) view.findViewById(R.id.video_small_seekBar);
        // Both seek bars use a maximum of 100, so every progress value in this class is a
        // percentage of allDuration.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        dlna_seekBar.setMax(100);
        dlna_seekBar.setOnSeekBarChangeListener(dlnaSeekListener);
        $.id(R.id.app_video_play).clicked(onClickListener);
        $.id(R.id.app_video_play_top).clicked(onClickListener);
        $.id(R.id.app_video_fullscreen).clicked(onClickListener);
        $.id(R.id.app_video_finish).clicked(onClickListener);
        $.id(R.id.app_video_replay_icon).clicked(onClickListener);
        $.id(R.id.app_video_rate).clicked(onClickListener);  //切换码率
        $.id(R.id.app_video_share).clicked(onClickListener); //分享
        $.id(R.id.app_tv_img).clicked(onClickListener);  //投屏
        $.id(R.id.app_feed_back).clicked(onClickListener);//反馈
        $.id(R.id.tv_feed_back).clicked(onClickListener);//反馈
        $.id(R.id.tv_prompt_rl).clicked(onClickListener);
        $.id(R.id.app_dlna_play).clicked(onClickListener);//播放/暂停
        $.id(R.id.app_video_close_volume).clicked(onClickListener);//关闭声音
        $.id(R.id.app_video_status_but).clicked(onClickListener);//视频状态重试按钮
        $.id(R.id.app_video_status).clicked(onClickListener);
        $.id(R.id.finish_buy_tv).clicked(onClickListener);
        $.id(R.id.tv_trysee_btn2).clicked(onClickListener);
        $.id(R.id.try_see_finish_login_rl).clicked(onClickListener);
        $.id(R.id.iv_video_snapshot).clicked(onClickListener);//截屏
        $.id(R.id.send_barrage_img).clicked(onClickListener);//发送弹幕
        $.id(R.id.app_barrage_img_parent).clicked(onClickListener);//开启关闭弹幕按钮
        $.id(R.id.app_barrage_setting).clicked(onClickListener);//弹幕设置
        $.id(R.id.app_video_album).clicked(onClickListener);//剧集菜单
        $.id(R.id.lock_screen_img).clicked(onClickListener);//全屏锁定
        $.id(R.id.iv_serials_ad).clicked(onClickListener);//剧集广告；
        $.id(R.id.app_video_next).clicked(onClickListener);//连续剧下一集
        $.id(R.id.try_see_finish_rl).clicked(onClickListener);


        //音量
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        //最大音量
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        /**当前音量*/
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        View appVideoBox = view.findViewById(R.id.app_video_box);
        // The box is made clickable so it keeps receiving the whole touch sequence that the
        // gesture detector needs.
        appVideoBox.setClickable(true);
        gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        // Touches go to the gesture detector first. In landscape (isHorizontal) the parent is
        // asked not to intercept until the finger lifts, and on up or cancel endGesture applies
        // any pending seek and schedules the boxes to hide. Returning false lets the click
        // handling of the box continue.
        appVideoBox.setOnTouchListener((v, event) -> {
            if (isHorizontal) {
                appVideoBox.getParent().requestDisallowInterceptTouchEvent(true);
            }
            //处理手势结束
            if (gestureDetector.onTouchEvent(event))// 如果返回true
                return true;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isHorizontal) {
                        appVideoBox.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    endGesture();//手势完成
                    break;
            }

            return false;
        });

        mScreenOrientationSwitcher = new ScreenOrientationController(activityWeakReference.get(), 1);
        // Sensor rotations are applied only when they differ from the orientation already
        // requested and the page is not marked special; portrait leaves full screen, and the two
        // landscape values enter it normally or reversed.
        mScreenOrientationSwitcher.setChangeListener(newOrientation -> {
            if (activityWeakReference.get().getRequestedOrientation() != newOrientation) {
                if (!isSpecialPage) {
                    if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        switchScreenOrientation(true, false);
                    } else if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        switchScreenOrientation(true, true);
                    } else if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        switchScreenOrientation(false, false);
                    }
                }
            }
        });

        if (mScreenOrientationSwitcher.canDetectOrientation()) {
            mScreenOrientationSwitcher.enable();
        }


        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        portrait = isPortrait();
        // Without layout params the portrait height falls back to a 16:9 box from the screen
        // width: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        if (view.findViewById(R.id.app_video_box).getLayoutParams() == null) {
            if (activityWeakReference.get() != null) {
                initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
            }
        } else {
            initHeight = view.findViewById(R.id.app_video_box).getLayoutParams().height;
        }
        setSendDanmuButtomImage();
        hideAll();
        resizeControllerLRPadding(true);
        switchBarrage = !TextUtils.equals("true", SSPreference.getInstance().getString(SSPreference.PrefID.SERIALS_BARRAGE_SWITCH));
        setBarrageSwitch(true);
        // The pause ad view is registered so the sliding menu animates it along with the player.
        mOtherAnimatedViews.add($.id(R.id.videoPauseAdView).getView());
        // The view stub is kept and handed to VideoPauseMaxAdManager only when a full pause ad
        // first arrives.
        mVsPauseMaxAd = view.findViewById(R.id.vs_pause_max_ad);

    }

    /**
     * Time in ms of the last click accepted by onClickOften.
     */
    private long mClickTime = 0L;
    private String videoId;//视频ID
    private String video_title;//视频标题
    private boolean isPlayerError;//播放器出错标识
    private boolean fullScreenOnly;  //是否只支持横屏
    private final ScreenOrientationController mScreenOrientationSwitcher; //竖屏全屏切换
    /**
     * Trial playback flag; while true, the cast button and danmaku controls stay hidden and
     * progress ticks end playback at trySeeDuration.
     */
    private boolean isTrySee;//试看标识
    /**
     * Bitstream passed to the player option when a session is built in playVideo.
     */
    private int mBid;//码流

    /**
     * Requests the cast URL asynchronously; on a non-empty result it stores it and calls
     * startHandleDlna again, which now has a URL and can proceed. An empty result or an error only
     * shows a toast, leaving tpVideoUrl empty.
     */
    public void getVrsM3u8UrlData() {
        DlnaUtils.getInstance().getVrsM3u8UrlData(mQpId, mFormat, new GetM3u8UrlCallback() {
            @Override
            public void getVrsM3u8UrlSuccess(String urlKeyStr) {
                tpVideoUrl = urlKeyStr;
                if (TextUtils.isEmpty(tpVideoUrl)) {
                    ToastUtil.showToast("投屏失败，请稍后重试");
                } else {
                    startHandleDlna();
                }
            }

            @Override
            public void getVrsM3u8UrlError() {
                ToastUtil.showToast("投屏失败，请稍后重试");
            }
        });

    }

    /**
     * The finish button leaves the page when in portrait or landscape-only mode; otherwise it only
     * rotates back to portrait.
     */
    private void onFinshClick() {
        setShowTvFinish();

        if (null == activityWeakReference.get()) return;
        if (fullScreenOnly || portrait) {
            activityWeakReference.get().onBackPressed();
        } else {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 播放/暂停切换
    public void playOrPauseClicked(boolean alert) {
        // doPauseResume changes status first, so the status test below sees the state after the
        // toggle. alert false (used when the full pause ad closes) skips requesting a new pause
        // ad.
        doPauseResume();
        show(5000);
        pauseLinster.onVideoPause(R.id.app_video_play, status);
        if (status == 2) {
            hidePauseAd();
            isStopped = false;
            startProgressMessage();
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "8", "继续播放"));
            Logcat.e("ZONE_P", "startProgressMessage: playOrPauseClicked");
        } else {
            if (alert) {
                loadPauseAd();
            }
            isStopped = true;
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: playorpause");
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "7", "暂停"));
        }
    }

    /**
     * Flips the barrage state, saves the new value and forwards a click on the barrage icon.
     */
    public void switchBarrage() {// 打开或关闭弹幕
        setBarrageSwitch(false);
        SSPreference.getInstance().putString(SSPreference.PrefID.SERIALS_BARRAGE_SWITCH, String.valueOf(switchBarrage));
        viewClickListener.onViewClick(R.id.app_barrage_img);
    }

    public void setPauseLinster(OnVideoViewClickLinster pauseLinster) {
        this.pauseLinster = pauseLinster;
    }

    /**
     * 弹幕开关设置
     *
     * @param ignoreToast 是否忽略弹出Toast
     */
    private void setBarrageSwitch(boolean ignoreToast) {
        if (switchBarrage) {
            switchBarrage = false;
            $.id(R.id.app_barrage_img).image(R.mipmap.ic_variety_video_danmu_off);
            $.id(R.id.send_barrage_img).gone();
            $.id(R.id.app_barrage_setting).gone();
            if (!ignoreToast) {
                ToastUtil.showToast("弹幕已关闭");
            }
            showBarrageNum();
        } else {
            switchBarrage = true;
            showSendDanmu();
            showBarrageNum();
            showDanmuSetting();
            $.id(R.id.app_barrage_img).image(R.mipmap.ic_variety_video_danmu_open);
            if (!ignoreToast) {
                ToastUtil.showToast("弹幕已开启");
            }
        }
    }

    /**
     * The barrage toggle is hidden during a trial, and the send, count and settings views are
     * re-evaluated against the trial and barrage state.
     */
    private void showOrHideDanmuController() {
        if (!isTrySee) {
            $.id(R.id.app_barrage_img_parent).visible();
        } else {
            $.id(R.id.app_barrage_img_parent).gone();
        }
        showSendDanmu();
        showBarrageNum();
        showDanmuSetting();
    }

    private void showSendDanmu() {
        if (!isTrySee() && isSwitchBarrage()) {
            $.id(R.id.send_barrage_img).visible();
        } else {
            $.id(R.id.send_barrage_img).gone();
        }
    }

    private void showDanmuSetting() {
        if (!isTrySee() && isSwitchBarrage()) {
            $.id(R.id.app_barrage_setting).visible();
        } else {
            $.id(R.id.app_barrage_setting).gone();
        }
    }

    public boolean isSwitchBarrage() {
        return switchBarrage;
    }

    //开关关闭时显示弹幕数量
    private void showBarrageNum() {
        if (!StringUtils.isEmpty(mDanmuCounts) && !isSwitchBarrage() && !isTrySee()) {
            $.id(R.id.tv_video_danmu_counts).visible();
        } else {
            $.id(R.id.tv_video_danmu_counts).gone();
        }
    }

    /**
     * isLock is cleared before show(5000) because show returns immediately while locked.
     */
    public void unlockScreen() { //解锁
        if (isLocked()) {
            isLock = false;
            $.id(R.id.lock_screen_img).gone();
            $.id(R.id.lock_screen_img).image(R.mipmap.ic_variety_video_unlock);
            show(5000);
        }
    }

    /**
     * isLock is set before hide(true) so that fullScreenShow, called from hide, keeps the lock
     * icon visible while everything else hides.
     */
    public void lockScreen() { // 锁屏
        if (!isLocked()) {
            isLock = true;
            $.id(R.id.lock_screen_img).visible();
            $.id(R.id.lock_screen_img).image(R.mipmap.ic_variety_video_locked);
            hide(true);
        }
    }

    public boolean isLocked() {
        return isLock;
    }

    public void setTaskSeekListener(OnTaskProgressListener listener) {
        mTaskSeekListener = listener;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public void setUploadPage(String uploadPage) {
        this.uploadPage = uploadPage;
    }

    /**
     * 是否频繁点击
     *
     * @return false 阻止UI
     */
    private boolean onClickOften() {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - mClickTime) < 1000) {
            Logcat.e("时间=1", "," + mClickTime + "，点击时间=" + currentTimeMillis);
            return false;
        }
        Logcat.e("时间=2", "," + mClickTime + "，点击时间=" + currentTimeMillis);
        mClickTime = currentTimeMillis;
        return true;
    }

    private void retryToPlay() {
        $.id(R.id.app_video_status).gone();
        Logcat.e("ZONE_P", "app_video_status GONE RETRYTOPLAY");
        TextView tv = (TextView) $.id(R.id.app_video_status_but).getView();
        String text = tv.getText().toString();
        Object code = tv.getTag(R.id.view_tag);
        // When the retry button carries tag 1 and the continue text (the mobile-network prompt
        // from showStatus), mobile autoplay is switched on so the prompt does not return on the
        // next play.
        if (!TextUtils.isEmpty(text) && text.equals("继续观看") && code instanceof Integer && (int) code == 1) {
            VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
        }
        boolean pauseMaxAdShow = isPauseMaxAdShow();
        // After a mobile-network block the player has no session yet, so a fresh one is built;
        // otherwise the current session is resumed, or after an error the event handler is
        // re-attached and playback restarts from 0. Nothing is resumed while the full pause ad is
        // showing.
        if (fristStart) {
            fristStart = false;
            playVideo();

            Logcat.e("PauseMaxAD", "videoResumeInner setPlayUrl retryToPlay ");
        } else {
            if (!pauseMaxAdShow) { //如果此时不在播放广告则继续播放视频
                //如果因为错误打开的状态则重启播放器
                if (!isPlayerError) {
                    videoResumeInner();
                    Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay isNoNeedRecoverPlay 0 " + pauseMaxAdShow);
                } else {
                    videoView.setOnEventHandler(this);
                    checkReplay();
                    isPlayerError = false;
                    Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay retryPlay " + pauseMaxAdShow);
                }
            }

            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay isNoNeedRecoverPlay " + pauseMaxAdShow);
        }
        // Ticks stay off while the full pause ad shows; the spinner is shown either way and the
        // error report is re-armed.
        if (!pauseMaxAdShow) {
            startProgressMessage();
        }
        Logcat.e("ZONE_P", "startProgressMessage: retryToPlay");
        showSpeed(true, false);
        isUploadError = false;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void retryToPlayDelay(final int delay) {
        // Runs retryToPlay after delay ms on the main handler.
        handler.postDelayed(() -> retryToPlay(), delay);
    }

    /**
     * Restarts the spinner watcher and the playback from 0, hides the replay icon and restarts the
     * progress ticks.
     */
    public void replay() {
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 200);
        checkReplay();
        $.id(R.id.app_video_replay_icon).gone();
        pauseLinster.onVideoPause(R.id.app_video_replay_icon, status);
        startProgressMessage();
        Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay retryPlay replay ");
        Logcat.e("ZONE_P", "startProgressMessage: replay");
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "3", "重新播放"));
    }

    // 重播
    public void checkReplay() {
        if (videoView != null) {
            if (null != videoView.getVideoPotion()) {
                videoView.getVideoPotion().startTime = 0;
            }
            videoView.start();
        }
    }

    /**
     * Builds a new player session starting at currentPosition, so callers set currentPosition
     * first; user credentials are attached only when logged in. The previous session is stopped
     * first.
     */
    private void playVideo() {
        stopPlayer();
        IQYPlayer.Option.UserInfo userInfo = null;
        if (LoginUtils.isLogin()) {
            userInfo = new IQYPlayer.Option.UserInfo();
            userInfo.passport_id = SSPreference.getInstance().getIqiUid();
            userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
        }
        IQYPlayer.Option option = new IQYPlayer.Option.Build()
                .setTvid(mQpId).setType(1).setBitstream(mBid)
                .setStartTime(currentPosition)
                .setmUserInfo(userInfo)
                .setExtend_info(TYGiraffePlayer2.getMemberState(true))
                .setUser_type(TYGiraffePlayer2.getMemberState(false))
                .build();
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPotion(option);
        videoView.setConnType(IntenetUtil.geIQItNetworkState(activityWeakReference.get()));
        videoView.start();
        ToastUtil.showTestToast("当前使用爱奇艺播放器");
    }

    /**
     * Exceptions from stop are printed and ignored, so playVideo can always go on to start a new
     * session.
     */
    private void stopPlayer() {//关闭播放器
        try {
            videoView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //<editor-fold desc="Dlna 投屏">
    public void handleDlna() {
        if (fullScreenOnly || portrait) {
            // 竖屏或只支持横屏时保持当前方向
        } else {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Logcat.e(TAG, "changeDlnaDev");
        }
        tpVideoUrl = "";
        startHandleDlna();
    }

    /**
     * Chooses the cast device and then starts casting or opens the picker. The local position is
     * saved first so the cast resumes there.
     */
    public void startHandleDlna() {
        Logcat.e(TAG, "-----选设备----handleDlna---1");
        boolean hasOwen = false;
        seekPosition = currentPosition;
        // With no device yet, the device is looked up by the stored UUID; with a device, a
        // different stored UUID stops the current cast and switches to that device.
        if (mCurrentDevice == null) {
            Logcat.e(TAG, "------选设备----handleDlna---2");

            uuid = DLNAStorage.Companion.getDeviceUUID();
            mCurrentDevice = mDLNAManager.getDeviceByUUID(uuid);
        } else {
            String devUUID = DLNAStorage.Companion.getDeviceUUID();
            Logcat.e(TAG, "----选设备--handleDlna----3----devUuid-->" + devUUID + ",uuid-->" + uuid);
            if (!TextUtils.isEmpty(devUUID) && devUUID != null && !devUUID.equals(uuid)) {
                Logcat.e(TAG, "---选设备--handleDlna----444--devUuid-->" + devUUID + ",uuid-->" + uuid);
                uuid = devUUID;
                mDLNAManager.stopDLNA();
                mCurrentDevice = mDLNAManager.getDeviceByUUID(devUUID);
            }
        }
        Logcat.e(TAG, "---选设备--handleDlna----555-->");
        // Message 8 is cleared before the device check.
        handler.removeMessages(8);
        List<DlnaDevice> deviceList = mDLNAManager.getDeviceList();
        if (!CommonUtils.isListEmpty(deviceList)) {
            Logcat.e(TAG, "----投屏设备是否在搜索列表内--size---->" + deviceList.size());
            // With exactly one searched device it is taken directly and uuid is replaced with a
            // fixed non-empty value so the check below passes; with several, the stored uuid must
            // match one of them.
            if (deviceList.size() == 1) {
                DlnaDevice dlnaDevice = deviceList.get(0);
                Logcat.e(TAG, "----投屏设备是否在搜索列表内--0000--");
                if (dlnaDevice != null) {
                    Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---11---->");
                    Device device = dlnaDevice.getModel();
                    if (device != null) {
                        Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---222--device-->" + device.getFriendlyName());
                        hasOwen = true;
                        uuid = "uuid:";
                        mCurrentDevice = device;
                    }
                }
            } else {
                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---44----->");
                for (DlnaDevice device : deviceList) {
                    if (device != null) {
                        Device devicett = device.getModel();
                        if (devicett != null) {
                            String devUUID = devicett.getUUID();
                            Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---55----uuid---->" + uuid + "<---devUUID--->" + devUUID);
                            if (uuid.equals(devUUID)) {
                                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---66--->");
                                hasOwen = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The stored device name is replaced by the device's own friendly name when it holds the
        // unknown-device placeholder and a device is known.
        dev_name = DLNAStorage.Companion.getDeviceName();
        if (dev_name != null && !TextUtils.isEmpty(dev_name)) {
            if (dev_name.contains("unkwown device") && mCurrentDevice != null) {
                dev_name = mCurrentDevice.getFriendlyName();
            }
        }
        Logcat.e("测试测试===", "33333");
        Logcat.e(TAG, "33333--handleDlna-- hasOwen---" + hasOwen);
        // Casting starts directly only when a device was found in the search list and a UUID is
        // known; every other case opens the device picker.
        if (mCurrentDevice != null && hasOwen) {
            Logcat.e(TAG, "--handleDlna-444----");
            if (!TextUtils.isEmpty(uuid)) {
                Logcat.e(TAG, "--handleDlna--555----");
                startDlna();
                setShowTvFinish();
                return;
            }
        }
        Logcat.e("测试测试===", "444444");
        Logcat.e("STOPPED=", "startActivityForResult1");
        Logcat.e(TAG, "---handleDlna---66----");
        changeDlnaDev();
    }

    //</editor-fold>

    private void setEnableAutoRotation(boolean enable) {
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.setEnableAutoRotation(enable);
        }
        if (activityWeakReference.get() instanceof BasePlayBackVideoActivity) {
            ((BasePlayBackVideoActivity) activityWeakReference.get()).setEnableAutoRotation(enable);
        }
    }

    /**
     * The send-danmaku icon depends on the login state, so it is set at construction and must be
     * set again by the host after a login change.
     */
    public void setSendDanmuButtomImage() {
        $.id(R.id.send_barrage_img).image(LoginUtils.isLogin() ?
                R.mipmap.ic_variety_video_send_danmu_login :
                R.mipmap.ic_variety_video_send_danmu_unlogin
        );
    }

    /**
     * Passes the menu callback to the sliding menu and gives its item listener to the presenter.
     */
    public void setIVarietySlidingMenuCallback(VarietySlidingMenuController.IVarietySlidingMenuCallback varietySlidingMenuCallback) {
        mVarietyShowSlidingMenuComponent.setIVarietySlidingMenuCallback(varietySlidingMenuCallback);
        if (mPlayBackVideoControllerPresenter != null) mPlayBackVideoControllerPresenter.setIOnItemClickListener(
                varietySlidingMenuCallback.getOnItemClickListener());
    }

    /**
     * Notified when a trial reaches its end in the progress tick, so it must be set through
     * setSecurityProtocal before a trial play reaches trySeeDuration.
     */
    private VideoSecurityProtocol securityProtocol;//版权保护

    /**
     * 投屏布局
     */
    private final DlnaView mDlnaView;
    /**
     * True from the start of casting until exitDlna; while set, local resume, end handling and the
     * cast UI follow the device rather than the player.
     */
    private boolean isDlnaing = false;
    /**
     * Clarity list from setClarityGrade; the clarity callbacks index into it with
     * mCurrentCheckedIndex and the selected position.
     */
    private  List<ClarityEntity> video_url_list;
    //清晰度选择
    private int mCurrentCheckedIndex;

    /**
     * Starts casting to mCurrentDevice. Without a URL it only requests one and returns, and the
     * callback re-enters through startHandleDlna. With a URL it locks rotation, pauses local
     * playback, shows the connect view, sends URL and title, selects the device and seeks to the
     * saved position.
     */
    private void startDlna(){
        if(TextUtils.isEmpty(tpVideoUrl)){
            getVrsM3u8UrlData();
            return;
        }
        Logcat.e(TAG, "-----control----startDlna---11---");
        isDlnaing = true;

        setEnableAutoRotation(false);

        onActivityPauseNoState();

        initConn();
        dlnaPlaying();
        mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId,uploadPage);
        Logcat.d(TAG, "--control---startDlna--22---seekPosition----" + seekPosition);
        mDLNAManager.onDevicesDlnaSelectListener(mCurrentDevice);

        // A saved position is sent right away and also marks needSeek so the first position update
        // repeats the seek; seekPosition 300000 of allDuration 1200000 sets the bar to 25.
        if (seekPosition > 0 ){
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            $.id(R.id.app_dlna_currentTime).text(currentTime);
            mDLNAManager.seekTo(currentTime);
            Logcat.d(TAG, "----control----startDlna--333-currentTime----" + currentTime);
            //重置进度条
            if(allDuration > 0){
                int progress = (int) (seekPosition * 100 / allDuration);
                dlna_seekBar.setProgress(progress);
            }
        }
    }

    /**
     * Toggles the cast device between pause and play; pausing also clears message 8.
     */
    private void pauseDlna() {
        if (isDlnaPause == false){
            mDLNAManager.pauseDlna();
            isDlnaPause = true;
            $.id(R.id.app_dlna_play).image(R.drawable.play_img);
            handler.removeMessages(8);
        }else{
            mDLNAManager.reStartDlna();
            isDlnaPause = false;
            $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        }
    }

    // ======================播放投屏控制器Begin====================================
    public void initConn() {
        $.id(R.id.connect_rl).visibility(View.VISIBLE);
        showDlnaConnectView(dev_name);
        showOrHideDLNA(false);
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
    }

    public void dlnaPlaying() {
        isDlnaing = true;
        showOrHideDLNA(false);
        showDlnaConnectView(dev_name);
        $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
    }

    public void dlnaConnOut() {
        showOrHideDLNA(false);
        showDlnaErrorAndRetry();
    }

    public void dlnaplayEnd() {
        showOrHideDLNA(false);
        showDlnaEndView();
    }

    /**
     * Each cast state is applied to the inline cast view and, when the remote-control dialog
     * exists, to the dialog's cast view as well, so the two stay the same; the bottom cast bar
     * hides in every state but playing.
     */
    public void showDlnaEndView() {
        mDlnaView.showDlnaEnd();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaEnd();
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    public void showDlnaConnectView(String screenName) {
        mDlnaView.showDlnaConnect(screenName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaConnect(screenName);
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    public void showDlnaRateNameView(String rateName) {
        mDlnaView.setCutRateName(rateName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.setCutRateName(rateName);
            }
        }
    }

    public void showDlnaErrorAndRetry() {
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaErrorAndRetry();
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    /**
     * Marks the cast as playing in both views and shows the bottom bar; when a total duration is
     * known from the app, the bar is reset to 0 and the total filled in.
     */
    public void showDlnaPlaying() {
        Logcat.d(TAG, "<----点播--00-投屏正在播放中---showDlnaPlaying------->");

        mDlnaView.showDlnaPlaying();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaPlaying();
            }
            mDlnaRemoteControlDialog.showVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
            dlna_seekBar.setProgress(0);
            $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(0));
            $.id(R.id.app_dlna_allTime).text(SSApplication.totalDuration);
            if (mDlnaRemoteControlDialog != null)
                mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
        }
    }

    /**
     * Opens the device picker with rotation locked and in portrait; without a URL it only requests
     * one, and the callback continues through startHandleDlna.
     */
    private void changeDlnaDev() {
        setEnableAutoRotation(false);
        if (!fullScreenOnly && !portrait) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(TextUtils.isEmpty(tpVideoUrl)){
            getVrsM3u8UrlData();
            return;
        }
        if (mDLNAManager != null) {
            mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title,videoId,uploadPage);
            mDLNAManager.showDLNAManage();
        }
    }

    private void retryDlanConn() {
        handleDlna();
    }

    /**
     * Leaves casting and resumes local playback: isDlnaing is cleared before
     * onActivityResumeNoState so the resume is not skipped, and playVideo starts a new session at
     * currentPosition, which the cast updates have kept at the device position.
     */
    private void exitDlna() {
        this.status = 2;
        isDlnaing = false;
        mDLNAManager.exitDlna();
        Logcat.d(TAG, "---control---exitDlna------");
        Dispatcher.runOnUiThread(() -> {
            connect_rl.setVisibility(View.GONE);
            setShowTvFinish();
        });
        onActivityResumeNoState();
        isPrepare = true;
        playVideo();
        Logcat.e("PauseMaxAD", "videoResumeInner setPlayUrl exitDlna ");
        setEnableAutoRotation(true);
        Activity activity = activityWeakReference.get();
        if(activity instanceof BasePlayBackVideoActivity){
            ((BasePlayBackVideoActivity)activity).hideBackImg();
        }
    }

    /**
     * Hides the cast overlay and clears message 8, without stopping the cast on the device.
     */
    public void exitPlayView() {
        Logcat.d(TAG, " exitPlayView---connect_rl----------");
        connect_rl.setVisibility(View.GONE);
        handler.removeMessages(8);
    }

    public boolean isDlnaPlaying() {
        return isDlnaing;
    }

    // ======================播放投屏控制器End====================================

    public void setClarityGrade(Context context, final List<ClarityEntity> video_url_list, final List<String> claritys, int defaultChecked, final ChangeClarityDialog.OnClarityChangedListener clarityListener) {
        if(video_url_list==null){
            return;
        }
        this.clarityListener = clarityListener;
        clarty_rl = (FrameLayout) $.id(R.id.select_rl).getView();
        clarty_rl.setOnClickListener(onClickListener);

        //选择
        rate_item_ll = (LinearLayout) $.id(R.id.rate_item_ll).getView();
        mCurrentCheckedIndex = defaultChecked;
        this.video_url_list = video_url_list;
        // Old rows are removed so calling this again after a video switch does not duplicate them.
        if (rate_item_ll.getChildCount() > 0) {
            rate_item_ll.removeAllViews();
        }
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dialogClarityList = new ArrayList<>();
        for (int i = 0; i < video_url_list.size(); i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_item_layout, rate_item_ll, false);
            TextView clarity_tv = item.findViewById(R.id.clarity_tv);
            TextView clarity_sign_tv = item.findViewById(R.id.clarity_sign_tv);
            item.setTag(i);
            // A 1080 title on a paid entry gets the sign and the yellow text; all others are
            // green.
            if (claritys.get(i).contains("1080") && "1".equals(video_url_list.get(i).getIsPay())) {
                clarity_sign_tv.setVisibility(View.VISIBLE);
                clarity_tv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_yellow_color));
            } else {
                clarity_sign_tv.setVisibility(View.GONE);
                clarity_tv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_green_color));
            }

            // Clicking the current row only reports no change. An entry without a URL goes to the
            // pay callback and the selection is not moved; otherwise the rows are reselected, the
            // change reported and the index stored.
            item.setOnClickListener(v -> {
                hideClarity();
                if(clarityListener!=null){
                    int index = (int) v.getTag();
                    if (index != mCurrentCheckedIndex) {
                        String format = video_url_list.get(index).getFormat();
                        if (TextUtils.isEmpty(video_url_list.get(index).getUrl())) {
                            //非CDN付费清晰度
                            clarityListener.onClarityPay(index, format);
                        } else {
                            for (int j = 0; j < rate_item_ll.getChildCount(); j++) {
                                rate_item_ll.getChildAt(j).setSelected(index == j);
                            }
                            clarityListener.onClarityChanged(index, format);
                            mCurrentCheckedIndex = index;
                        }
                    } else {
                        clarityListener.onClarityNotChanged();
                    }
                }
            });
            clarity_tv.setText(claritys.get(i));
            rate_item_ll.addView(item);
            rate_item_ll.getChildAt(i).setSelected(i == defaultChecked);

            // The default entry also sets currentClarity and the rate name in the cast views.
            if(i == defaultChecked) {
                currentClarity = claritys.get(i);
                showDlnaRateNameView(currentClarity);
            }

            NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean=new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
            charatyInfoBean.isPay=video_url_list.get(i).getIsPay();
            charatyInfoBean.format=video_url_list.get(i).getFormat();
            charatyInfoBean.title=claritys.get(i);
            charatyInfoBean.isSelected = i == defaultChecked;
            dialogClarityList.add(charatyInfoBean);
        }
        
        initClarityDialog(dialogClarityList);
    }

    /**
     * The ad is stored as the tag of the ad image, and showVideoClarityOptions reports an
     * impression only when that tag is an ad; every failure path clears the tag and hides the ad
     * root so no impression is sent.
     */
    public void setClarityItemsAD(TYAdTemplateBean adBean){
        if(adBean == null || CommonUtils.isListEmpty(adBean.getImg())){
            $.id(R.id.fl_clarity_ad_root).gone();
            ((ImageView)$.id(R.id.iv_serials_ad).getView()).setTag(null);
            return;
        }
        List<String> imgList = adBean.getImg();
        String img = imgList.get(0);
        if(StringUtils.isEmpty(img)){
            $.id(R.id.fl_clarity_ad_root).gone();
            ((ImageView)$.id(R.id.iv_serials_ad).getView()).setTag(null);
            return;
        }
        boolean isNeedAdBadge = adBean.needAdBadge;
        $.id(R.id.iv_header_ad_tip).getView().setVisibility(isNeedAdBadge ? View.VISIBLE : View.GONE);
        ImageView iv_serials_ad = (ImageView) $.id(R.id.iv_serials_ad).getView();
        iv_serials_ad.setTag(adBean);
        if(GlideImageUtils.isContextValid(activityWeakReference.get())){
            Glide.with(activityWeakReference.get()).asDrawable().addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    $.id(R.id.fl_clarity_ad_root).gone();
                    ((ImageView)$.id(R.id.iv_serials_ad).getView()).setTag(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    $.id(R.id.fl_clarity_ad_root).visible();
                    return false;
                }
            }).load(img).into(iv_serials_ad);
        }
    }

    /**
     * Refreshes the clarity dialog with the format of the selected entry and the new list;
     * mCurrentCheckedIndex must be a valid index into video_url_list.
     */
    private void initClarityDialog(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dialogClarityList) {
        //====清晰度按钮====
        getClarityDialog();
        getClarityDialog().refreshData(video_url_list.get(mCurrentCheckedIndex).getFormat(), dialogClarityList);
        //====清晰度按钮End====
    }

    /**
     * Needs clarty_rl from setClarityGrade; before that call clarty_rl is null.
     */
    private void showClarity() {
        clarty_rl.setVisibility(View.VISIBLE);
    }

    private void hideClarity() {
        if(clarty_rl!=null){
            clarty_rl.setVisibility(View.GONE);
        }
    }

    public void setIVarietyShowSlidingMenuLifecycle(VarietyShowSlidingMenuComponent.IVarietyShowSlidingMenuLifecycle lifecycle){
        mVarietyShowSlidingMenuComponent.setIVarietyShowSlidingMenuLifecycle(lifecycle);
    }

    public void setIUnifiedRouterInterface(IUnifiedRouterInterface interfaz) {
        this.mIUnifiedRouterInterface = interfaz;
    }

    public void setOuterOnSeekListener(OnOuterSeekListener onSeekListener) {
        this.mOuterOnSeekListener = onSeekListener;
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.mOnEndListener = onEndListener;
    }

    public void setDanmakuVideoLifecycle ( IDanmakuVideoLifecycle danmakuVideoLifecycle ) {
        this.mDanmakuVideoLifecycle = danmakuVideoLifecycle;
    }

    //获取清晰度倍速组件
    public LiveClarifyListDialog getClarityDialog() {
        return mDLNAManager == null ? null : mDLNAManager.getClarityDialog();
    }

    //显示清晰度倍速弹窗组件
    public void showClarityDialog(){
        if (mDLNAManager != null){
            mDLNAManager.setOnClaritySelectListener(this);
            mDLNAManager.showClarityDialog(((FragmentActivity)activityWeakReference.get()).getSupportFragmentManager());
        }
    }

    /**
     * Needs to be set before a trial reaches its end, because the progress tick calls it without a
     * null check.
     */
    public void setSecurityProtocal(VideoSecurityProtocol mSecurityProtocal) {
        this.securityProtocol = mSecurityProtocal;
    }

    public boolean getIsPrepare() {
        return isPrepare;
    }

    /**
     * The title is cast to String, so a CharSequence of another type throws here; it fills the
     * title, trial title and first-load text and hides the 1080 loading lines.
     */
    public void setTitle(CharSequence title) {
        video_title = (String) title;
        $.id(R.id.app_video_title).text(title);
        $.id(R.id.trysee_title).text(title);
        //开屏信息
        $.id(R.id.app_frist_loading_tv).text("即将播放：" + title);
        $.id(R.id.loading_tv1).gone();
        $.id(R.id.loading_tv2).gone();
    }

    /**
     * Uses isClarityFree from setRate, so setRate should run first for the 1080 variant of the
     * loading text to apply; subTitle must not be null.
     */
    public void setSub_title(String subTitle) {
        //如果是自由观看且副标题是1080清晰度则显示提示
        if("1".equals(isClarityFree) && subTitle.contains("1080")){
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle_1080, subTitle)));
            $.id(R.id.loading_tv1).visible();
            $.id(R.id.loading_tv2).visible();
        }else{
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle, subTitle)));
            $.id(R.id.loading_tv1).gone();
            $.id(R.id.loading_tv2).gone();
        }
    }

    public void setSwitchClarity(boolean isSwitchClarity) {
        this.isSwitchClarity = isSwitchClarity;
    }

    public void setCurrentClarity(String currentClarity) {
        this.currentClarity = currentClarity;
    }

    public void setSpecialPage(boolean specialPage) {
        this.isSpecialPage = specialPage;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

    /**
     * Trial limit in ms compared with the player position on each tick.
     */
    private long trySeeDuration = 0; // 尝鲜时间
    private boolean mCanShowSnapShotButton; // 判断直播时是否可以显示截屏按钮，true可以显示，false不可以显示

    //logo图标
    private boolean isHasLogo1, isHasLogo2;
    private String live_logo_type_1, live_logo_type_2, logo_imgUrl_1, logo_imgUrl_2;
    private ImageView left_top_logo_img, right_top_logo_img, left_bottom_logo_img, right_bottom_logo_img;
    private int logo_img1_width, logo_img2_width, logo_img1_width_land, logo_img2_width_land;

    private String isClarityFree; // 当前清晰度是否免费，"1" 为免费

    /**
     * Updating the trial flag also refreshes the danmaku controls, which stay hidden during a
     * trial.
     */
    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
        showOrHideDanmuController();
    }

    public void setTrySeeDuration(long trySeeDuration) {
        this.trySeeDuration = trySeeDuration;
    }

    /**
     * The id is also stored globally for the cast device list.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        SSApplication.deviceListMatchId = videoId;
    }

    /**
     * Stored directly as the heartbeat interval in ms, with no seconds conversion.
     */
    public void setHeartTime(int heartTime) {
        this.heartTime = heartTime;
    }

    //根据水印数据设置是否展示及如何展示
    public void setWaterMark(List<WatermarkEntity> waterMarkList) {
        if (waterMarkList != null) {
            String isHaveLogoOne = "";
            String logoPositionOne = "";
            String logoUrlOne = "";
            int logoWidthOne = 0;
            int logoHeightOne = 0;
            if (waterMarkList.size() > 0) {
                WatermarkEntity log1 = waterMarkList.get(0);
                if (log1 != null) {
                    isHaveLogoOne = log1.isHaveLogo;
                    logoPositionOne = log1.logoPosition;
                    logoUrlOne = log1.logoUrl;
                    logoWidthOne = log1.logoWidth;
                    logoHeightOne = log1.logoHeight;
                }
            }

            String isHaveLogoTwo = "";
            String logoPositionTwo = "";
            String logoUrlTwo = "";
            int logoWidthTwo = 0;
            int logoHeightTwo = 0;
            if (waterMarkList.size() > 1) {
                WatermarkEntity log2 = waterMarkList.get(1);
                if (log2 != null) {
                    isHaveLogoTwo = log2.isHaveLogo;
                    logoPositionTwo = log2.logoPosition;
                    logoUrlTwo = log2.logoUrl;
                    logoWidthTwo = log2.logoWidth;
                    logoHeightTwo = log2.logoHeight;
                }
            }
            setHaveLogo(isHaveLogoOne, isHaveLogoTwo);
            setLiveLogoType(logoPositionOne, logoPositionTwo);
            setLiveLogoUrl(logoUrlOne, logoUrlTwo);
            setLiveLogoWH(logoWidthOne, logoHeightOne, logoWidthTwo, logoHeightTwo);
        }
    }

    /**
     * 设置是否显示logo
     *
     * @param isHaveLogo0
     * @param isHaveLogo1
     */
    private void setHaveLogo(String isHaveLogo0, String isHaveLogo1) {
        if (!TextUtils.isEmpty(isHaveLogo0) && "1".equals(isHaveLogo0)) {
            isHasLogo1 = true;
        } else {
            isHasLogo1 = false;
        }
        if (!TextUtils.isEmpty(isHaveLogo1) && "1".equals(isHaveLogo1)) {
            isHasLogo2 = true;
        } else {
            isHasLogo2 = false;
        }
    }

    /**
     * 设置logo显示类型
     *
     * @param logoPosition0
     * @param logoPosition1
     */
    private void setLiveLogoType(String logoPosition0, String logoPosition1) {
        live_logo_type_1 = logoPosition0; //1：左上，2：右上，3：左下，4：右下
        live_logo_type_2 = logoPosition1;

    }

    /**
     * 设置logo图片地址
     *
     * @param logoUrl0
     * @param logoUrl1
     */
    private void setLiveLogoUrl(String logoUrl0, String logoUrl1) {
        logo_imgUrl_1 = logoUrl0;
        logo_imgUrl_2 = logoUrl1;
        Logcat.d("yzjlog", "setLiveLogoUrl imgUrl1 = " + logoUrl0);
        Logcat.d("yzjlog", "setLiveLogoUrl imgUrl2 = " + logoUrl1);
        left_top_logo_img = (ImageView) $.id(R.id.left_top_logo_img).getView();
        right_top_logo_img = (ImageView) $.id(R.id.right_top_logo_img).getView();

        left_bottom_logo_img = (ImageView) $.id(R.id.left_bottom_logo_img).getView();
        right_bottom_logo_img = (ImageView) $.id(R.id.right_bottom_logo_img).getView();
    }

    /**
     * 设置logo_width logo_height
     *
     * @param logoWidthOne
     * @param logoHeightOne
     * @param logoWidthTwo
     * @param logoHeightTwo
     */
    private void setLiveLogoWH(int logoWidthOne, int logoHeightOne, int logoWidthTwo, int logoHeightTwo) {
        if (logoWidthOne > 0 && logoHeightOne > 0) {
            float scale = (float) logoWidthOne / (float) logoHeightOne;
            logo_img1_width = (int) (scale * ScreenUtils.dip2px(activityWeakReference.get(), 14));
            logo_img1_width_land = (int) (scale * ScreenUtils.dip2px(activityWeakReference.get(), 20));
        } else {
            logo_img1_width = 61;
            logo_img1_width_land = 87;
        }
        if (logoWidthTwo > 0 && logoHeightTwo > 0) {
            float scale = (float) logoWidthTwo / (float) logoHeightTwo;
            logo_img2_width = (int) (scale * ScreenUtils.dip2px(activityWeakReference.get(), 14));
            logo_img2_width_land = (int) (scale * ScreenUtils.dip2px(activityWeakReference.get(), 20));
        } else {
            logo_img2_width = 61;
            logo_img2_width_land = 87;
        }
    }

    /**
     * logo图标加载url
     */
    private void setLogoImgUrl(String logoUrl, ImageView img) {
        if (CommonUtils.isActivityValid(activityWeakReference.get())) {
            Glide.with(activityWeakReference.get()).load(logoUrl).into(img);
        }
    }

    /**
     * 隐藏已显示的logo图标
     */
    private void hideAllLogoImg() {
        $.id(R.id.left_top_logo_img).gone();
        $.id(R.id.right_top_logo_img).gone();
        $.id(R.id.left_bottom_logo_img).gone();
        $.id(R.id.right_bottom_logo_img).gone();
    }

    /**
     * 显示logo图标
     *
     * @param live_log_type_1
     * @param live_log_type_2
     */
    private void showLiveLogoImg(String live_log_type_1, String live_log_type_2) {
        hideAllLogoImg();
        if (isHasLogo1 && !TextUtils.isEmpty(live_log_type_1) && !TextUtils.isEmpty(logo_imgUrl_1)) {
            $.id(R.id.left_top_logo_img).visible();
            setLogoImgUrl(logo_imgUrl_1, left_top_logo_img);
        }
        if (isHasLogo2 && !TextUtils.isEmpty(live_log_type_2) && !TextUtils.isEmpty(logo_imgUrl_2)) {
            $.id(R.id.right_top_logo_img).visible();
            setLogoImgUrl(logo_imgUrl_2, right_top_logo_img);
        }
        updateAllLogoParams(isPortrait());
    }

    /**
     * 更新logo方向
     *
     * @param isPortrait 是否是竖屏
     */
    private void updateAllLogoParams(boolean isPortrait) {
        if (isPortrait) {
            int logo_width = ScreenUtils.dip2px(activityWeakReference.get(), 14);
            int leftOrTop = ScreenUtils.dip2px(activityWeakReference.get(), 5);
            int rightOrBottom = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1)) {
                if ("1".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, logo_width, leftOrTop, rightOrBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, logo_width, 0, rightOrBottom, leftOrTop, 0, 2);
                } else if ("3".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, logo_width, leftOrTop, 0, 0, rightOrBottom, 3);
                } else if ("4".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, logo_width, 0, 0, leftOrTop, rightOrBottom, 4);
                }
            }
            if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2)) {
                if ("1".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, logo_width, leftOrTop, rightOrBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, logo_width, 0, rightOrBottom, leftOrTop, 0, 2);
                } else if ("3".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, logo_width, leftOrTop, 0, 0, rightOrBottom, 3);
                } else if ("4".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, logo_width, 0, 0, leftOrTop, rightOrBottom, 4);
                }
            }
        } else {
            int logo_width = ScreenUtils.dip2px(activityWeakReference.get(), 20);
            int leftOrTop = ScreenUtils.dip2px(activityWeakReference.get(), 50);
            int rightOrBottom = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1)) {
                if ("1".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, logo_width, leftOrTop, rightOrBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, logo_width, 0, rightOrBottom, leftOrTop, 0, 2);
                } else if ("3".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, logo_width, leftOrTop, 0, 0, rightOrBottom, 3);
                } else if ("4".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, logo_width, 0, 0, leftOrTop, rightOrBottom, 4);
                }
            }
            if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2)) {
                if ("1".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, logo_width, leftOrTop, rightOrBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, logo_width, 0, rightOrBottom, leftOrTop, 0, 2);
                } else if ("3".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, logo_width, leftOrTop, 0, 0, rightOrBottom, 3);
                } else if ("4".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, logo_width, 0, 0, leftOrTop, rightOrBottom, 4);
                }
            }
        }
    }

    /**
     * 动态修改logoImg的params
     *
     * @param view
     * @param width
     * @param height
     * @param marginLeft
     * @param marginTop
     * @param marginRight
     * @param marginBottom
     * @param type         1、left-top 2、right-top 3、left-bottom 4、right-bottom
     */
    private void setLogoParam(View view, int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom, int type) {
        if (view != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = marginLeft;
            params.topMargin = marginTop;
            params.rightMargin = marginRight;
            params.bottomMargin = marginBottom;
            if (type == 1) {
                params.gravity = Gravity.TOP | Gravity.LEFT;
            } else if (type == 2) {
                params.gravity = Gravity.TOP | Gravity.RIGHT;
            } else if (type == 3) {
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            } else if (type == 4) {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * From completed, playback restarts at 0; from playing it pauses; from paused it resumes, and
     * the mobile-network check right after may pause it again. Idle, loading, error and no network
     * are left unchanged apart from the icon refresh.
     */
    private void doPauseResume() {
        Logcat.e(TAG, "doPauseResume status=" + status);
        if (status == 4) {
            $.id(R.id.app_video_replay_icon).gone();
            seekToInner(0);
            Logcat.e("PauseMaxAD", "videoResumeInner seekTo doPauseResume ");
            videoResumeInner();
            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay doPauseResume 0 ");
            statusChange(2);
            UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "4", mQpId, isTrySee, currentClarity);
        } else if (status == 2) {
            doPause();
            UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "8", mQpId, isTrySee, currentClarity);
        } else if (status == 3) {
            videoResumeInner();
            status = 2;
            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay doPauseResume 1 ");
            $.id(R.id.app_video_status).gone();
            Logcat.e("ZONE_P", "app_video_status GONE doPauseResume status=" + status);
            isUserMobileNetWork();
            showSpeed(true, false);
            UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "9", mQpId, isTrySee, currentClarity);
        }
        Logcat.d(TAG, " doPauseResume()----------");
        updatePausePlay();
    }

    /**
     * Status is set to paused before the player is told, so code reached during the pause already
     * sees status 3.
     */
    private void doPause() {
        statusChange(3);
        videoView.onVideoPaused();
    }

    /**
     * Only status 2 shows the pause icon and hides the pause ad; every other status shows the play
     * icon.
     */
    private void updatePausePlay() {
        if (status == 2) {
            $.id(R.id.app_video_play).image(R.drawable.pause_img);
            $.id(R.id.app_video_play_top).image(R.drawable.pause_img);
            hidePauseAd();
        } else {
            $.id(R.id.app_video_play).image(R.drawable.play_img);
            $.id(R.id.app_video_play_top).image(R.drawable.play_img);
        }
    }

    /**
     * Counts trial seconds from the roughly one-second progress ticks, at most once per 900 ms, so
     * extra ticks after a restart do not count twice.
     */
    private void updateTrialDuration() {

        if (!isTrySee) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // 900ms 内只计一次
        if ((currentTime - lastTime) < 900) {
            return;
        }

        lastTime = currentTime;

        if (trialDuration < 0) {
            trialDuration = trialDuration + 2;
        } else {
            trialDuration = trialDuration + 1;
        }
        Logcat.e("精细化视频播放中", "trialDuration=" + trialDuration);
    }

    public int getTrialDuration() {
        return trialDuration;
    }

    /**
     * Does nothing while locked. A positive timeout schedules the auto-hide, while 0 keeps the
     * panel up until something hides it, which is how onActivityPauseNoState uses it. Landscape
     * shows the title, mute and lock and the bottom row; portrait shows the top play button
     * instead.
     */
    public void show(int timeout) {

        if (isLock) {
            return;
        }

        if (!isShowing) {
            $.id(R.id.video_bottom_rl).visible();
            if (isFullScreen) {
                fullScreenShow(true);
            }
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }

        // The share, feedback and cast icons appear only with a positive timeout and when allowed
        // by setIsShowShareAndTv.
        if (isShowShareAndTv && timeout > 0) {
            setShareTvIconVisible(true);
        }

        showOrHideSnapButton(true); // 显示截图按钮

        updatePausePlay();
        $.id(R.id.app_video_finish).visible();
        $.id(R.id.app_tv_img).visible();
        $.id(R.id.app_feed_back).visible();
        $.id(R.id.app_video_share).visible();

        if (isLandscape()) {
            $.id(R.id.app_video_title).visible();
            $.id(R.id.app_video_close_volume).visible();
            $.id(R.id.lock_screen_img).visible();
            $.id(R.id.app_video_play_top).gone();
            $.id(R.id.video_bottom_rl).visible();
        } else {
            $.id(R.id.app_video_title).gone();
            $.id(R.id.app_video_close_volume).gone();
            $.id(R.id.lock_screen_img).gone();
            $.id(R.id.app_video_play_top).visible();
            $.id(R.id.video_bottom_rl).gone();
        }

        $.id(R.id.v_controller_top_layer).visible();
        $.id(R.id.v_controller_bottom_layer).visible();
        $.id(R.id.fl_video_progress_container).visible();
        // Any earlier auto-hide is cancelled so the timeout counts from this call.
        handler.removeMessages(2);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
        }
        Logcat.d(TAG, "show(timeout)---------");
    }

    /**
     * Each time the button is revealed a snapshot exposure event and a snapshot ad report are
     * sent, so every call to show that reaches here reports again.
     */
    private void showOrHideSnapButton(boolean isShow) {
        if (mCanShowSnapShotButton && isShow) {
            $.id(R.id.iv_video_snapshot).visibility(View.VISIBLE);

            if (activityWeakReference.get() instanceof BasePlayBackVideoActivity) {
                String from = ((BasePlayBackVideoActivity) activityWeakReference.get()).page;
                String sourceParams = ((BasePlayBackVideoActivity) activityWeakReference.get()).getSourceParams();
                RSDataPost.shared().addEvent("&page=" + from + "&block=S1001&rseat=jietu&act=2011&cont=" + videoId + sourceParams);
                ((BasePlayBackVideoActivity) activityWeakReference.get()).reportSnapShotAd(0); // 上报截屏广告
            }
        } else {
            $.id(R.id.iv_video_snapshot).visibility(View.GONE);
        }
    }

    /**
     * Greys out and disables the album button when disabled.
     */
    public void setAulmEnable(boolean enable) {
        TextView aulmTextView = (TextView) $.id(R.id.app_video_album).getView();
        if (enable) {
            aulmTextView.setTextColor(ContextCompat.getColor(activityWeakReference.get(), R.color.white));
        } else {
            aulmTextView.setTextColor(ContextCompat.getColor(activityWeakReference.get(), R.color.color_b6b6b6));
        }
        aulmTextView.setEnabled(enable);
    }

    /**
     * A positive level shows the normal mute icon; 0 or less marks the sound as closed.
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;

        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }
    }

    /**
     * Stores isClarityFree for setSub_title and the clarity-switch tip; a free 1080 title is drawn
     * gold. The button is hidden for an empty title or on ProjectActivity, and also when clarity
     * is switched off with setUnSupportClarify.
     */
    public void setRate(String value, String isClarityFree) {
        this.isClarityFree = isClarityFree;
        $.id(R.id.app_video_rate).text(value);
        if (isDlnaing) {
            showDlnaRateNameView(value);
        }
        if ("1".equals(isClarityFree) && value.contains("1080")) {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#D5B25F"));
        } else {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#ffffff"));
        }
        if (!TextUtils.isEmpty(value) && !activityWeakReference.get().getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.app_video_rate).clickAble(true);
            showOrHideClarify(true);
        } else {
            showOrHideClarify(false);
        }
    }

    public void setFullScreenShow(boolean isShow) {
        $.id(R.id.app_video_fullscreen).visibility(isShow ? View.VISIBLE : View.GONE);
    }

    // 折叠屏-大屏展开状态判断
    private boolean isFoldLargeMode;

    public void setIsShowShareAndTv(boolean isShowShareAndTv) {
        this.isShowShareAndTv = isShowShareAndTv;
    }

    /**
     * Returns the S4 value from the activity params, or an empty string when the activity is gone.
     */
    private String getS4() {
        if (activityWeakReference.get() != null) {
            return activityWeakReference.get().mParams.S4;
        }
        return "";
    }

    /**
     * getScreenOrientation returns an ActivityInfo orientation on normal screens and a
     * Configuration orientation on large ones; both use 1 for portrait, so one comparison works
     * for either.
     */
    public boolean isPortrait() {
        if (!RSScreenUtils.isLargeScreen) {
            return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        } else {
            return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * On normal screens 0 and 8 are ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE and
     * SCREEN_ORIENTATION_REVERSE_LANDSCAPE; on large screens the value is compared with
     * Configuration.ORIENTATION_LANDSCAPE.
     */
    public boolean isLandscape() {
        if (!RSScreenUtils.isLargeScreen) {
            return getScreenOrientation() == 0 || getScreenOrientation() == 8;
        } else {
            return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * The first flag picks landscape with the fullscreen window flag or portrait without it; the
     * second picks the reverse variant of that orientation.
     */
    public void switchScreenOrientation(boolean isFullScreen, boolean hasNavigationBar) {
        Activity activity = activityWeakReference.get();
        if (activity != null && !activity.isFinishing()) {
            if (isFullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (hasNavigationBar) {     // 反向横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (hasNavigationBar) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            videoView.requestLayout();
        }
    }

    private void isUserMobileNetWork() {                                     // 判断用户是不是使用移动网络，如果是提示用户
        // Playback is paused and the prompt shown only on a mobile network while mobile auto-play
        // is off.
        if(hasMobileNetwork()&&!VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
            videoView.onVideoPaused();
            showStatus("您正在使用移动网络，土豪请继续","继续观看",1);
        }
    }

    /**
     * When false, swipes on the video change neither progress, volume nor brightness.
     */
    public void setSupportGesture(boolean supportGesture) {
        isSupportGesture = supportGesture;
    }

    public void setProgressBarVisible(boolean isVisible) {      // 设置界面底部进度条是否可见
        if (isVisible){
            $.id(R.id.video_small_seekBar).visibility(View.VISIBLE);
        }else {
            $.id(R.id.video_small_seekBar).visibility(View.GONE);
        }
    }

    /**
     * Applies a pending swipe seek at once through message 3 and hides the gesture boxes 500 ms
     * after the finger lifts; the volume and brightness bases reset so the next gesture reads
     * fresh values.
     */
    public void endGesture() {
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Sets status and applies the UI for it. No network and error save the position, pause the
     * player and show the status view with a retry button; completed shows the replay icon;
     * loading shows the spinner; playing hides overlays and resumes; pause hides the spinner.
     */
    private void statusChange(int newStatus) {
        this.status = newStatus;
        Logcat.d("ZONE_P", " statusChange---------" + newStatus);
        if (newStatus == 5) {
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: statuschange nonetwork");
            currentPosition = getCurrentPosition();
            videoView.onVideoPaused();
            Logcat.d(TAG, "statusChange(STATUS_NO_NETWORK)--------");
            updatePausePlay();
            showStatus("没网了，请检查网络连接后重试", "点我刷新", 2);
            if (mDanmakuVideoLifecycle != null) {
                mDanmakuVideoLifecycle.onError();
            }
            $.id(R.id.app_video_replay_icon).gone();
        } else if (newStatus == 4) {                           // 播放结束状态
            hideAll();
            $.id(R.id.app_video_replay_icon).visible();
            resetProgress();
            if (mDanmakuVideoLifecycle != null) {
                mDanmakuVideoLifecycle.onEnd();
            }
        } else if (newStatus == -1) {
            isPlayerError=true;
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: statuschanged error");
            hideAll();
            currentPosition = getCurrentPosition();
            showStatus("没画面啦，别着急", "点我刷新", -1);
            videoView.onVideoPaused();
            if (mDanmakuVideoLifecycle != null) {
                mDanmakuVideoLifecycle.onError();
            }
            $.id(R.id.app_video_replay_icon).gone();
        } else if (newStatus == 1) {
            hideAll();
            showSpeed(true, false);
        } else if (newStatus == 2) {                             // 正在播放状态
            hideAll();
            start();
            Logcat.d(TAG, "statusChange(STATUS_PLAYING)--------");
            updatePausePlay();
            $.id(R.id.app_video_status).gone();
            Logcat.e("ZONE_P", "app_video_status GONE STATUSCHANGED");
            $.id(R.id.app_video_replay_icon).gone();
        } else if (newStatus == 3) {
            showSpeed(false, false);
        }
    }

    /**
     * Resets both progress bars and the time labels to zero before a new video loads.
     */
    public void resetProgress() {
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        $.id(R.id.app_video_currentTime).text("00:00");
        $.id(R.id.app_video_allTime).text("00:00");
    }

    /**
     * isShow toggles the spinner area; the second flag picks the first-load splash with the moving
     * image and text over the plain spinner. Hiding it also clears the replay icon.
     */
    private void showSpeed(boolean isShow, boolean showStatus) {
        $.id(R.id.app_video_speed_rl).visibility(isShow ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_replay_icon).gone();
        if (isShow) {
            Logcat.d(TAG, "showSpeed logoShow------" + showStatus);
            Logcat.d(TAG, "showSpeed show------" + isShow);
            $.id(R.id.app_video_loading).visibility(showStatus ? View.GONE : View.VISIBLE);

            $.id(R.id.move_bg_img).visibility(showStatus ? View.VISIBLE : View.GONE);
            $.id(R.id.move_img).visibility(showStatus ? View.VISIBLE : View.GONE);
            $.id(R.id.app_frist_loading_tv).visibility(showStatus ? View.VISIBLE : View.GONE);
            $.id(R.id.frist_loading_rl).visibility(showStatus ? View.VISIBLE : View.GONE);
            moveImage = (ImageView) $.id(R.id.move_img).getView();

            if (showStatus) {
                try {
                    int res = portrait ? R.drawable.video_frist_loading_lan_bg : R.drawable.video_frist_loading_pro_bg;
                    Bitmap bmp = BitmapTools.readBitMap(activityWeakReference.get(), res);
                    ImageView loadingImage = (ImageView) $.id(R.id.app_video_speed_bg).getView();
                    loadingImage.setImageBitmap(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startMoveAnimation();

            } else {
                $.id(R.id.app_video_speed_rl).backgroud(0);
                clearAnimation();
            }
        } else {
            $.id(R.id.app_video_loading).gone();
        }
    }

    /**
     * Hides the controls, status-free overlays, spinner and full-screen items and tells the
     * visibility listener the panel is gone; it does not change isShowing.
     */
    public void hideAll() {
        $.id(R.id.app_video_replay_icon).gone();
        if (!isPortrait()) {
            $.id(R.id.app_video_finish).gone();
        }
        $.id(R.id.app_video_title).gone();
        $.id(R.id.app_tv_img).gone();
        $.id(R.id.app_feed_back).gone();
        $.id(R.id.app_video_share).gone();
        $.id(R.id.video_bottom_rl).gone();
        $.id(R.id.fl_video_progress_container).gone();
        showOrHideDLNA(false);

        $.id(R.id.app_video_share).gone();

        showSpeed(false, false);
        fullScreenShow(false);

        $.id(R.id.v_controller_top_layer).gone();
        $.id(R.id.v_controller_bottom_layer).gone();

        onControlPanelVisibilityChangeListener.change(false);
    }

    public void remoProgressMessage() {
        handler.removeMessages(1);
    }

    /**
     * The pending tick is removed first, so only one tick chain runs however often this is called.
     */
    public void startProgressMessage() {
        remoProgressMessage();
        handler.sendEmptyMessage(1);
    }

    /**
     * The lock icon and snapshot button stay visible while locked even when the full-screen
     * controls hide; the rate button also needs clarity support and a page other than
     * ProjectActivity.
     */
    private void fullScreenShow(boolean show) {
        $.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE : View.GONE);
        if (show && !mUnSupportClarify && !activityWeakReference.get().getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.app_video_rate).visible();
        } else {
            $.id(R.id.app_video_rate).gone();
        }
        $.id(R.id.app_video_title).visibility(show ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE : View.GONE);
        $.id(R.id.lock_screen_img).visibility(show || isLock ? View.VISIBLE : View.GONE);
        $.id(R.id.iv_video_snapshot).visibility(show || isLock ? View.VISIBLE : View.GONE);
    }

    /**
     * The cast button never appears during a trial.
     */
    private void setShareTvIconVisible(boolean isVisible) {      // 设置分享、反馈和投屏图标是否可见
        if (isVisible) {
            $.id(R.id.app_video_share).visible();
            $.id(R.id.app_feed_back).visible();
            if (!isTrySee) {                    // 试看期间不显示投屏
                showOrHideDLNA(true);
            }
        } else {
            $.id(R.id.app_video_share).gone();
            $.id(R.id.app_feed_back).gone();
            showOrHideDLNA(false);
        }
    }

    private void setShareImage(){
        $.id(R.id.app_video_share).image(R.drawable.video_fengxiang);
    }

    /**
     * Cancels every periodic message and the first-load timer, then chooses the error state when a
     * network is up and the no-network state otherwise. The failure is reported only once until
     * isUploadError is cleared.
     */
    private void videoError() {
        remoProgressMessage();
        Logcat.e("ZONE_P", "remoProgressMessage: videoError");
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(7);
        handler.removeMessages(100);
        Logcat.e("ZONE_P", "onVideoError error");
        if (hasNetwork()) {
            statusChange(-1);
        } else {
            statusChange(5);
        }
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        if (!isUploadError) {
           UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "3",mQpId, isTrySee,currentClarity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "2","视频流异常"));
            isUploadError = true;
        }
    }

    public void setSeekBarThumb(String url, int width, int height) {
        seekBar.setThumbUrl(url, R.drawable.seek_thumb, width, height, null);
    }

    /**
     * Updates orientation and screen size first, then the menu and presenter, the player layout,
     * the try-see UI and paddings; the full pause ad is resized last, after the next layout.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        screenHeightPixels = ScreenUtils.getScreenHeight(activityWeakReference.get());
        screenWidthPixels = ScreenUtils.getScreenWidth(activityWeakReference.get());
        this.isFoldLargeMode = isFoldDeviceLargeMode(newConfig);

        mVarietyShowSlidingMenuComponent.onConfigurationChangedSelf(newConfig);
        mPlayBackVideoControllerPresenter.onConfigurationChangedSelf(newConfig);

        doOnConfigurationChanged(portrait);
        setTrySeeUi();
        hideEquity();
        resizeControllerLRPadding(portrait);

        // The earlier refresh is removed so rapid rotations resize the ad once.
        handler.removeCallbacks(mPauseMaxAdRefreshTask);
        handler.post(mPauseMaxAdRefreshTask);
    }

    /**
     * 真实横竖屏判断，折叠屏判断逻辑
     * !RSScreenUtils.isLargeScreen 是普通屏幕手机
     * isLargeScreen 是平板+折叠展开
     * RSScreenUtils.isFoldableScreen 是折叠设备
     * RSScreenUtils.isLargeScreen 是折叠处于展开状态或者平板屏幕
     */
    private boolean isFoldDeviceLargeMode(Configuration newConfig) {
        boolean isFoldOpen;
        if (RSScreenUtils.isFoldableScreen) {
            isFoldOpen = newConfig.screenHeightDp > 500; // 折叠屏展开为大屏
        } else {
            isFoldOpen = RSScreenUtils.isLargeScreen;
        }
        return isFoldOpen;
    }

    /**
     * 设置控制层controller的左右及上下padding
     */
    private void resizeControllerLRPadding(boolean portrait) {

        int paddingLeftRight;
        int paddingTopBottom;
        View controller_top_layer = $.id(R.id.v_controller_top_layer).getView();
        View controller_bottom_layer = $.id(R.id.v_controller_bottom_layer).getView();
        if (!portrait) {
            paddingLeftRight = ScreenUtils.dip2px(activityWeakReference.get(), 80);
            paddingTopBottom = ScreenUtils.dip2px(activityWeakReference.get(), 20);
            int dip2px = ScreenUtils.dip2px(activityWeakReference.get(), 75);
            controller_top_layer.getLayoutParams().height = dip2px;
            controller_bottom_layer.getLayoutParams().height = dip2px;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) $.id(R.id.ll_video_progress_event_topic_container).getView().getLayoutParams();
            layoutParams.setMargins(0, 0, paddingLeftRight, paddingLeftRight);
        } else {
            paddingLeftRight = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            paddingTopBottom = ScreenUtils.dip2px(activityWeakReference.get(), 8);
            int dip2pxTBH_topBlack = ScreenUtils.dip2px(activityWeakReference.get(), 100);
            int dip2pxTBH_bottomBlack = ScreenUtils.dip2px(activityWeakReference.get(), 120);
            controller_top_layer.getLayoutParams().height = dip2pxTBH_topBlack;
            controller_bottom_layer.getLayoutParams().height = dip2pxTBH_bottomBlack;
        }

        $.id(R.id.fl_controller_root).getView().setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        $.id(R.id.fl_logo_root).getView().setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        FrameLayout.LayoutParams topBoxLayoutParams = (FrameLayout.LayoutParams) $.id(R.id.app_video_top_box).getView().getLayoutParams();
        topBoxLayoutParams.setMargins(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) $.id(R.id.ll_right_operations_container).getView().getLayoutParams();
        rightLayoutParams.setMargins(0, 0, paddingLeftRight, 0);

    }

    /**
     * Adds 45 px to the height only on the device model named MI 9.
     */
    public int getVideoHeight(int height) {
        return TextUtils.equals(Build.MODEL, "MI 9") ? height + 45 : height;
    }

    /**
     * Runs after the current message so the window has its new orientation. Portrait restores
     * initHeight and uses the short screen side as width. Landscape on normal screens uses the
     * full screen height and a 16:9 width, so 1080 gives 1920; large screens use the width from
     * getMaxWidthValue.
     */
    public void doOnConfigurationChanged(final boolean portrait) {
        if (videoView == null || fullScreenOnly) return;
        Logcat.e(TAG, "doOnConfigurationChanged: " + portrait);
        handler.post(() -> {
            tryFullScreen(!portrait);
            Logcat.d(TAG, "手机的高度是=" + screenHeightPixels + "，宽=" + screenWidthPixels);

            if (portrait) {
                $.id(R.id.app_video_box).height(initHeight, false);
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                params.height = initHeight;
                // Width takes the short screen side, which is the screen width in portrait.
                int v = Math.min(screenHeightPixels, screenWidthPixels);
                params.width = v;
                videoView.setLayoutParams(params);
                hideClarity();
                resetSnapShotButtonLayoutParams(false);

            } else {
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    if (!RSScreenUtils.isLargeScreen) {
                        int[] wh = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                        screenWidthPixels = wh[0];
                        screenHeightPixels = wh[1];

                        $.id(R.id.app_video_box).height(Math.min(screenHeightPixels, screenWidthPixels), false);
                        ViewGroup.LayoutParams params = videoView.getLayoutParams();
                        params.height = screenHeightPixels;
                        int v = (screenHeightPixels * 16) / 9;
                        params.width = v;
                        videoView.setLayoutParams(params);
                    } else {
                        int[] wh = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                        screenWidthPixels = wh[0];
                        screenHeightPixels = wh[1];
                        if (RSDeviceUtil.isFoldDevice(activityWeakReference.get())) {
                            StatusBarUtil.getStatusBarHeight(activityWeakReference.get());
                        }
                        int playerHeight = screenHeightPixels;
                        $.id(R.id.app_video_box).height(Math.min(playerHeight, screenHeightPixels), false);
                        ViewGroup.LayoutParams params = videoView.getLayoutParams();
                        params.height = playerHeight;
                        params.width = ScreenUtils.getMaxWidthValue(activityWeakReference.get());
                        videoView.setLayoutParams(params);
                    }
                }
                resetSnapShotButtonLayoutParams(false);
            }
            updateFullScreenButton(true,portrait);
        });


    }

    /**
     * Sets the snapshot button to 42 dp square when the flag is true and 50 dp otherwise.
     */
    private void resetSnapShotButtonLayoutParams(boolean isShowAudioEffect) {
        View iv_video_snapshot_view = $.id(R.id.iv_video_snapshot).getView();
        if (iv_video_snapshot_view != null) {
            ViewGroup.LayoutParams layoutParams = iv_video_snapshot_view.getLayoutParams();
            if (isShowAudioEffect) {
                layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), 42);
                layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), 42);
            } else {
                layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), 50);
                layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), 50);
            }
        }
    }

    /**
     * Hides the action bar in full screen and shows it otherwise, then sets the window flags.
     */
    private void tryFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null && activityWeakReference.get() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activityWeakReference.get()).getSupportActionBar();
            if (supportActionBar != null) {//ActionBar 隐藏
                if (fullScreen) {
                    supportActionBar.hide();
                } else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(fullScreen);
    }

    /**
     * Full screen adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the video can extend under the
     * system bars; leaving clears both.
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
     * Wakes the player and starts the full pause ad, if one exists, when the activity starts.
     */
    public void onActivityStart() {
        if (videoView != null) {
            videoView.Wakeup();
        }
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onStart();
        }
    }

    public void onActivityResume() {
        isBackground = false;
        onActivityResumeNoState();
        if (mDLNAManager != null) {
            mDLNAManager.onActivityResume();
        }
    }

    /**
     * Resumes local playback only for status playing, idle, no network or loading, and only when
     * not casting and the buy view is hidden. On a blocked mobile network it pauses and shows the
     * prompt; otherwise it hides the panel, restarts the heartbeat and, unless the full pause ad
     * is showing, seeks back to the saved position and resumes.
     */
    public void onActivityResumeNoState() {
        if (status == 2 || status == 0 || status == 5 || status == 1) {
            if (!isDlnaing && !isShowBuy()) {
                if (hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                    videoView.onVideoPaused();
                    showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                } else {
                    $.id(R.id.app_video_status).gone();
                    Logcat.e("ZONE_P","app_video_status GONE ONACTIVITYRESUME");
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    handler.removeMessages(5);
                    handler.sendEmptyMessage(5);

                    // 暂停广告显示时不恢复播放
                    if (videoView != null && !isPauseMaxAdShow()) {
                        if (currentPosition > 0) {
                            Logcat.d(TAG, "currentPosition-------" + currentPosition);
                            seekToInner(currentPosition);
                            Logcat.e("PauseMaxAD", "videoResumeInner seekTo onActivityResumeNoState ");
                            status = 2;
                        }
                        videoView.onVideoResumed();
                        Logcat.d(TAG, "onActvityResume---------");
                        startProgressMessage();
                        Logcat.e("ZONE_P","startProgressMessage: onActivityResume");
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "8", "继续播放"));
                    }
                }
            }
        }
        // The score countdown is resumed only if it had not finished, and the task runnable is
        // restarted whatever the status.
        if (isScoreTiming) {
            handler.post(scoreRunnable);
        }
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.post(taskRunnable);
        Logcat.e(TAG,"--点播-backControll-----onActivityResume----isDlnaing----"+isDlnaing);
        // Cast manager messages are cleared when not casting, so returning to the page does not
        // keep polling a cast that is over.
        if (mDLNAManager != null && !isDlnaing) {
            Logcat.e(TAG,"--点播-backControll-----onActivityResume----111---isDlnaing----"+isDlnaing);
            mDLNAManager.removeMessage();
        }
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onResume();
        }
    }

    public void onActivityPause() {
        isBackground = true;
        onActivityPauseNoState();
        if (mDLNAManager != null) {
            mDLNAManager.onActivityPause();
        }
    }

    /**
     * Saves the position and pauses only while playing, idle or loading, then stops ticks,
     * heartbeat and gesture messages. The panel is shown with no timeout so it is visible on
     * return; clearing isPrepare keeps the stall check on.
     */
    public void onActivityPauseNoState() {
        isPrepare = false;
        show(0);
        Logcat.d(TAG, "onActivityPause() status-----" + status + "--videoView---isPlaying--" + videoView.isPlaying());
        if (status == 2 || status == 0 || status == 1) {
            currentPosition = getCurrentPosition();
            pause();
        }
        remoProgressMessage();
        Logcat.e("ZONE_P","remoProgressMessage: onActivityPause");
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        try {
            if ($.id(R.id.app_video_brightness_box).isVisibility() || $.id(R.id.app_video_volume_box).isVisibility()) {//亮度 声音布局
                $.id(R.id.app_video_brightness_box).gone();
                $.id(R.id.app_video_volume_box).gone();
                $.id(R.id.app_video_fastForward_box).gone();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeMessages(7);
        if (isScoreTiming) {
            scoreHandler.removeCallbacks(scoreRunnable);
        }
        Logcat.d(TAG, "onActivityPause() videoview.isplaying22222-----" + videoView.isPlaying());
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "7", "暂停"));
        taskHandler.removeCallbacks(taskRunnable);
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onPause();
        }
    }

    /**
     * Puts the player to sleep and stops the full pause ad when the activity stops.
     */
    public void onActivityStop() {
        if (videoView != null) {
            videoView.Sleep();
        }
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onStop();
        }
    }

    /**
     * Stops the player, cancels the first-load timer and every periodic message, and destroys the
     * full pause ad manager; the manager object itself is kept.
     */
    public void stop() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        videoView.stop();
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(7);
        handler.removeMessages(8);
        handler.removeMessages(9);

        remoProgressMessage();
        Logcat.e("ZONE_P","remoProgressMessage: stop");
        handler.removeCallbacks(mPauseMaxAdRefreshTask);

        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onDestroy();
        }
    }

    /**
     * Releases the player and sensor listener and removes all messages and runnables, then reports
     * the close and releases the exchange helper.
     */
    public void onDestroy() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        videoView.release();
        mScreenOrientationSwitcher.disable();

        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(7);
        remoProgressMessage();
        handler.removeMessages(8);
        handler.removeMessages(9);
        handler.removeMessages(100);
        scoreHandler.removeCallbacks(scoreRunnable);
        scoreHandler.removeCallbacksAndMessages(null);
        UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "10", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "9", "被关闭"));
        if (watchingExchangeUtils != null) {
            watchingExchangeUtils.onDestroy();
            watchingExchangeUtils = null;
        }

        taskHandler.removeCallbacks(taskRunnable);
        Logcat.e(TAG,"--点播-backControll-----onDestroy----");
        if (mDLNAManager != null) {
            mDLNAManager.removeMessage();
        }
        mOtherAnimatedViews.clear();
    }

    /**
     * errorType is stored as the retry button's tag, which retryToPlay reads to recognise the
     * mobile-network prompt; the feedback link shows only for -1. An empty button text hides the
     * button.
     */
    private void showStatus(String statusText, String but, int errorType) {
        Logcat.d("ZONE_P", " statusChange---------statusText " + statusText + " errorType " + errorType);
        $.id(R.id.app_video_status).visible();
        $.id(R.id.app_video_status_text).text(statusText);
        $.id(R.id.app_video_status_but).text(but);
        $.id(R.id.app_video_status_but).getView().setTag(R.id.view_tag, errorType);
        if (TextUtils.isEmpty(but)) {
            $.id(R.id.app_video_status_but).gone();
        } else {
            $.id(R.id.app_video_status_but).visible();
        }
        if (errorType == -1) {
            $.id(R.id.tv_feed_back).visible();
        } else {
            $.id(R.id.tv_feed_back).gone();
        }
    }

    public String getQpId() {
        return mQpId;
    }

    /**
     * Starts a video. Ticks and progress are reset, the start is reported and the event handler
     * attached. While casting, a trial ends the cast with the coupon dialog and a normal video is
     * cast again. Otherwise casting is exited, a blocked mobile network shows the prompt, and else
     * the 30 s watchdog starts and playback begins at mPlayPosition.
     */
    public void play(String qpId, long playPosition, int bid, String format) {
        mSecuMills = 0;
        mQpId = qpId;
        mBid = bid;
        mFormat = format;
        Logcat.d(TAG, "---BackplayChargeVideoController---url-----------" + qpId);

        remoProgressMessage();
        Logcat.e("ZONE_P","remoProgressMessage: play");
        resetProgress();
        isPrepare = true;
        UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "1", qpId, isTrySee, currentClarity);
        videoView.setOnEventHandler(this);
        isFirstPlay = true;
        trialDuration = -1;//默认先给-1
        showLiveLogoImg(live_logo_type_1, live_logo_type_2);
        Logcat.e(TAG, "---BackplayChargeVideoController--play---isDlnaing--" + isDlnaing + "<--isTrySee-->" + isTrySee);
        // A trial cannot be cast, so the cast stops at once and the position resets to 0.
        if (isDlnaing && isTrySee) {
            showDlnaCouponDialog();//投屏且试看时直接显示投屏券的dialog
            mDLNAManager.stopDLNA();
            showDlnaEndView();

            mDLNAManager.removeMessage();
            currentPosition = 0;

        } else if (isDlnaing && !isTrySee) {
            // When the new video has no start position the cast starts from the beginning.
            if (mPlayPosition == 0) {
                currentPosition = 0;
            }
            Logcat.e(TAG, "----BackplayChargeVideoController---play1------");
            handleDlna();
            showSpeed(true, true);
        } else {
            Logcat.e(TAG, "---BackplayChargeVideoController---222------play" + "--isDlnaing---" + isDlnaing);
            if (isDlnaing) {
                Logcat.e(TAG, "---BackplayChargeVideoController---333------play--");
                mDLNAManager.removeMessage();
                exitDlna();
            }
            isDlnaing = false;
            connect_rl.setVisibility(View.GONE);
            Logcat.e(TAG, "----BackplayChargeVideoController play2------");
            if (hasNetwork() && hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                //先设置为第一次加载
                fristStart = true;
                currentPosition = 0;
                videoView.onVideoPaused();
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                showSpeed(false, false);
            } else {

                fristStart = false;
                show(5000);

                // A running watchdog is cancelled before a new one so only one can fire
                // videoError.
                if (firstLoadTimer != null) firstLoadTimer.cancel();
                startFristLoad();

                showSpeed(true, true);
                $.id(R.id.app_video_status).gone();
                Logcat.e("ZONE_P","app_video_status GONE PLAY");

                // currentPosition is set before playVideo, which reads it as the start time.
                currentPosition = mPlayPosition;
                playVideo();
                Logcat.e("PauseMaxAD", "videoResumeInner setPlayUrl play ");
            }

            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 200);
        }


    }

    public void setSwitchVideoOrClarity(boolean switchValue) {

        isSwitchVideoOrClarity = switchValue;
    }

    /**
     * 试看时长（秒）
     *
     * @return
     */

    public int getCanTrySeeTime() {
        int time = tryMinutes * 60;
        return time;
    }

    /**
     * Converts the trial length from ms to whole minutes, dropping the rest: 150000 ms gives 2
     * minutes.
     */
    public void onShowTrySeeView(int tryseeTime) {
        tryMinutes = tryseeTime / 60 / 1000;
        if (LoginUtils.isLogin()) {
            tryseeBuyStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
        } else {
            tryseeBuyOrLoginStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
        }
        UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
        $.id(R.id.try_see_rl).visible();

    }

    /**
     * Logged-in users get button style 1; others style 0 with a buy-view report.
     */
    public void onShowTrySeeUIDef() {
        if (LoginUtils.isLogin()) {
            setTrySeeBtnUi(1);
        } else {
            UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
            setTrySeeBtnUi(0);

        }

    }

    /**
     * Hides the prompt and trial views and shows the buy view; when casting, the cast also ends
     * with the coupon dialog.
     */
    public void onShowBuyState() {
        $.id(R.id.tv_prompt_rl).gone();
        if (LoginUtils.isLogin()) {
            $.id(R.id.try_see_finish_login_rl).gone();
        } else {
            UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
        }
        hideTrySeeView();
        $.id(R.id.try_see_finish_rl).visible();
        setTrySeeUi();
        UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "509");
        dlnaNoEquity();
    }

    //投屏无权益的时候 结束投屏处理

    public void dlnaNoEquity() {
        Logcat.e(TAG, "---BackplayChargeVideoController---dlnaNoEquity--111----isDlnaing--" + isDlnaing);
        if (isDlnaing) {
            Logcat.e(TAG, "---BackplayChargeVideoController---dlnaNoEquity----");
            showDlnaCouponDialog();
            mDLNAManager.stopDLNA();
            showDlnaEndView();
            mDLNAManager.removeMessage();
        }
    }

    /**
     * Returns whether the buy view is visible; any exception counts as not visible.
     */
    private boolean isShowBuy() {

        try {
            int visibility = $.id(R.id.try_see_finish_rl).getView().getVisibility();
            if (visibility == View.VISIBLE) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setBuyTitle(String buy_title) {
        $.id(R.id.text_finish).text(Utils.parseNull(buy_title));


    }

    public void hideTrySeeView() {
        $.id(R.id.try_see_rl).gone();

    }

    public void hideBuyView() {
        $.id(R.id.try_see_finish_rl).gone();

    }

    /**
     * Converts ms to MM:SS, or HH:MM:SS once an hour is reached: 125000 gives 02:05 and 3725000
     * gives 01:02:05.
     */
    private String generateTime(long time) {
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);

    }

    /**
     * Unlike generateTime, the format follows dlna_time_style, not the value: at style 2, 125000
     * ms gives 00:02:05, matching how the device reported its times.
     */
    private String generateDlnaTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return dlna_time_style > 1 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);

    }

    /**
     * Parses S, MM:SS or HH:MM:SS into ms, so "01:02:03" gives 3723000; empty input returns -1,
     * and other part counts return -1 as well.
     */
    private int getTimeMillis(String times) {
        int time = -1;
        if (TextUtils.isEmpty(times)) {
            return time;
        }
        String[] split = times.split(":");
        if (split == null) {
            return time;
        }
        if (split != null) {
            // Side effect: the shape of the parsed string sets dlna_time_style, which picks the
            // format generateDlnaTime uses. Two parts force style 1; three parts set style 2.
            if (split.length == 2) {
                dlna_time_style = 1;
            } else {
                if (split.length == 3) {
                    dlna_time_style = 2;
                }
            }
        }
        if (split.length == 1) {
            time = Utils.parseInt(split[0]) * 1000;
        } else if (split.length == 2) {
            time = (Utils.parseInt(split[0]) * 60 + Utils.parseInt(split[1])) * 1000;
        } else if (split.length == 3) {
            time = (Utils.parseInt(split[0]) * 3600 + Utils.parseInt(split[1]) * 60 + Utils.parseInt(split[2])) * 1000;
        }
        return time;
    }

    /**
     * On normal screens the rotation is read against the display's shape: when rotation 0 or 180
     * is tall (or 90 or 270 wide) the natural orientation is portrait, otherwise landscape, so a
     * wide screen at rotation 0 maps to landscape. Large screens return the Configuration
     * orientation.
     */
    private int getScreenOrientation() {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        int orientation;
        if (!RSScreenUtils.isLargeScreen) {
            int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
            DisplayMetrics dm = new DisplayMetrics();
            activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) || (
                    (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
                switch (rotation) {
                    case Surface.ROTATION_0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case Surface.ROTATION_90:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case Surface.ROTATION_180:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    case Surface.ROTATION_270:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    default:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                }
            } else {
                switch (rotation) {
                    case Surface.ROTATION_0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case Surface.ROTATION_90:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case Surface.ROTATION_180:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    case Surface.ROTATION_270:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    default:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                }
            }
        } else {
            orientation = activityWeakReference.get().getResources().getConfiguration().orientation;
        }
        return orientation;
    }

    /**
     * Stream volume index, not a percentage; it also keeps the level the mute button restores.
     */
    private int volumePercent;
    private Device mCurrentDevice;// 当前连接设备

    /**
     * percent is the vertical swipe as a share of the video height, positive upward. With maximum
     * 15 and a starting volume of 5, a swipe of 0.2 gives 5 + 3 = 8, shown as 53%; the result is
     * clamped to 0 to maximum.
     */
    private void onVolumeSlide(float percent) {
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }

        hide(true);
        // 变更声音
        int index = (int) (percent * mMaxVolume) + volume;
        volumePercent = index;
        if (volumePercent > mMaxVolume) {
            volumePercent = mMaxVolume;
        } else if (volumePercent < 0){
            volumePercent = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);

        if (volumePercent > 0) {
            volumeClose = false;
            $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }
        int i = (int) (100 * (volumePercent * 1.0 / mMaxVolume));
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        // 显示
        $.id(R.id.app_video_volume_icon).image(i == 0 ?
                R.drawable.ic_volume_off_white_36dp
                : R.drawable.ic_volume_up_white_36dp);
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s).visible();
    }

    /**
     * 进度
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getTime();
        long duration = videoView.getDuration();
        // 单次滑动最大时间
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);

        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            $.id(R.id.app_video_fastForward_box).visible();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            $.id(R.id.app_video_fastForward).text(text + "s");
            $.id(R.id.app_video_fastForward_target).text(generateTime((int) newPosition) + "/");
            $.id(R.id.app_video_fastForward_all).text(generateTime((int) duration));
        }
    }

    /**
     * 滑动改变亮度
     *
     */
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            }
            if (brightness <= 0.00f)
                brightness = 0.50f;
            else if (brightness < 0.01f)
                brightness = 0.01f;
        }
        Logcat.d(TAG, "brightness:" + brightness + ",percent:" + percent);
        $.id(R.id.app_video_brightness_box).visible();
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            $.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }

    }

    /**
     * Reads the position and duration, moves both bars by percentage and updates the labels; it
     * returns 0 without reading while dragging. Within the last 3 s of playback it forwards a
     * click on the current-time view.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        currentPosition = videoView.getTime();
        Logcat.d("------------", videoView.getTime() + "   total    =" + videoView.getDuration());
        long duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                long pos = 100L * currentPosition / duration;
                seekBar.setProgress((int) pos);
                progressBar.setProgress((int) pos);
            }
        }
        allDuration = duration;
        if (currentPosition <= duration) {
            $.id(R.id.app_video_currentTime).text(generateTime(currentPosition));
            $.id(R.id.app_video_allTime).text(generateTime(allDuration));
            $.id(R.id.app_dlna_allTime).text(generateTime(allDuration));
        }
        long cacheTime = duration - currentPosition;
        if (isPlaying() && duration > 0 && 0 < cacheTime && cacheTime <= 3 * 1000) {
            viewClickListener.onViewClick(R.id.app_video_currentTime);
        }
        if (mOuterOnSeekListener != null) {
            mOuterOnSeekListener.onProgress(currentPosition, 0);
        }
        return currentPosition;
    }

    /**
     * Hides the panel only when shown or when forced; forced hides are used while locked and when
     * a menu opens. The cast button becomes invisible rather than gone.
     */
    public void hide(boolean force) {
        if (force || isShowing) {
            fullScreenShow(false);
            setShareTvIconVisible(false);
            if (!isPortrait()) {
                $.id(R.id.app_video_finish).gone();
            }
            $.id(R.id.app_video_share).gone();
            $.id(R.id.app_feed_back).gone();
            $.id(R.id.fl_video_progress_container).gone();
            $.id(R.id.app_tv_img).invisible();
            $.id(R.id.iv_video_snapshot).visibility(View.GONE);
            $.id(R.id.v_controller_top_layer).gone();
            $.id(R.id.v_controller_bottom_layer).gone();
            $.id(R.id.video_bottom_rl).gone();
            isShowing = false;
             onControlPanelVisibilityChangeListener.change(isShowing);
        }
    }

    private void updateFullScreenButton() {
        updateFullScreenButton(false, false);
    }

    /**
     * Decides full screen from the orientation being rotated to when isRotate is true, and from
     * the current orientation otherwise; the full-screen button, loading background, logo layout
     * and pause ad layout follow that choice.
     */
    private void updateFullScreenButton(boolean isRotate, boolean isPortrait) {
        boolean isFullScreen;
        if (isRotate) {
            isFullScreen = !isPortrait;
        } else {
           isFullScreen = isLandscape();
        }
        if (isFullScreen) {//全屏按钮逻辑
            $.id(R.id.app_video_fullscreen).gone();
            this.isFullScreen = true;
            fullScreenShow(true);
            show(5000);
            try {
                Bitmap bg = BitmapTools.readBitMap(activityWeakReference.get(), R.drawable.video_frist_loading_pro_bg);
                ((ImageView) $.id(R.id.app_video_speed_bg).getView()).setImageBitmap(bg);
            } catch (Exception e) {
               e.printStackTrace();
            }
            showBarrageNum();
        } else {
            $.id(R.id.app_video_fullscreen).visible();
            this.isFullScreen = false;
            fullScreenShow(false);
            show(5000);
            try {
                Bitmap bg = BitmapTools.readBitMap(activityWeakReference.get(), R.drawable.video_frist_loading_lan_bg);
                ((ImageView) $.id(R.id.app_video_speed_bg).getView()).setImageBitmap(bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateAllLogoParams(!isFullScreen);
        VideoPauseAdView adView = (VideoPauseAdView) $.id(R.id.videoPauseAdView).getView();
        adView.setAdLayoutParam(isFullScreen);

        setShareImage();
    }

    /**
     * Applies full screen to the action bar and window from the flag, then requests landscape.
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        tryFullScreen(fullScreenOnly);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Resumes playback unless the full pause ad is showing.
     */
    public void start() {
        videoResumeInner();
        Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay start ");
    }

    public void pause() {
        videoView.onVideoPaused();
    }

    /**
     * Returns true when the back press only rotated to portrait, so the caller should not close
     * the page.
     */
    public boolean onBackPressed() {
        if (!fullScreenOnly && isLandscape()) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    /*隐藏播放按钮*/
    public void hidePlayBtn(){
        $.id(R.id.app_video_replay_icon).gone();
    }

   // 投射DLNA界面刷新
    @Override
    public void setDLNAPlayUi(String currentTime, String timeTotal) {
        if (isSwitchVideoOrClarity) {
            isSwitchVideoOrClarity = false;
        }
        Dispatcher.runOnUiThread(() -> {
            currentPosition = getTimeMillis(currentTime);
            int allDurationInt = getTimeMillis(timeTotal);
            Logcat.e("时长=", "allDurationInt=" + allDurationInt + ",currentTime =" + currentTime + ",seekPosition=" + seekPosition + ",needSeek=" + needSeek);
            if (allDurationInt <= 0) {
                Logcat.e("DLNA1", "setDLNAPlayUi1 切换video的playTime=" + SSApplication.totalDuration);
                Logcat.e("看看总时长=", "SSApplication.totalDuration=" + SSApplication.totalDuration);
                if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
                    $.id(R.id.app_dlna_allTime).text(SSApplication.totalDuration);
                    if (mDlnaRemoteControlDialog != null) {
                        mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
                    }
                }
            }
            if (currentPosition > 0 && allDurationInt > 0) {
                allDuration = allDurationInt;
                Logcat.e("DLNA1", "setDLNAPlayUi2 切换video的playTime=" + timeTotal);
                $.id(R.id.app_dlna_allTime).text(timeTotal);
                if (mDlnaRemoteControlDialog != null) {
                    mDlnaRemoteControlDialog.setVideoAllTime(timeTotal);
                }
                if (needSeek) {
                    String seekTime = generateDlnaTime(seekPosition);
                    Logcat.e("时长=", "1111 currentTime=" + seekTime + ",seekPosition=" + seekPosition);
                    $.id(R.id.app_dlna_currentTime).text(seekTime);
                    if (mDlnaRemoteControlDialog != null) {
                        mDlnaRemoteControlDialog.setVideoCurrentTime(seekTime);
                    }
                } else {
                    $.id(R.id.app_dlna_currentTime).text(currentTime);
                    if (mDlnaRemoteControlDialog != null) {
                        mDlnaRemoteControlDialog.setVideoCurrentTime(currentTime);
                    }
                }
                if (currentPosition > 0 && allDuration > 0 && mDlnaRemoteControlDialog != null) {
                    mDlnaRemoteControlDialog.setVideoPlayIcon();
                    mDlnaRemoteControlDialog.setVideoProgress((int) (100L * currentPosition / allDuration));
                }
                Logcat.d(TAG, "startDlna currentTime ---setDLNAPlayUi -----------" + currentTime);
                handler.sendEmptyMessage(9);
            }
        });
    }

    @Override
    public void setDLNAErrorUi(int errorCode) {
        Logcat.e(TAG, "--control--setDLNAErrorUi--11--errorCode---" + errorCode);
        mDLNAManager.removeMessage();
        if (errorCode == 400086) {
            uuid = "";
            dlnaConnOut();
            Logcat.e(TAG, "----control---setDLNAErrorUi---22----");
        }
    }

    @Override
    public boolean isPageFinished() {
        return activityWeakReference.get() == null || activityWeakReference.get().isFinishing();
    }

    @Override
    public void backVideoDlna() {
        if (hasNetwork()) {
            statusChange(4);
            onPrevious.run();
        }
    }

    @Override
    public void nextVideoDlna() {
        if (hasNetwork()) {
            statusChange(4);
            onNext.run();
        }
    }

    @Override
    public void setStartDlnaUi() {

        dev_name = DLNAStorage.Companion.getDeviceName();
        if (!TextUtils.isEmpty(dev_name)) {
            if (dev_name.contains("unkwown device") && mCurrentDevice != null) {
                dev_name = mCurrentDevice.getFriendlyName();
            }
        }
        onActivityPauseNoState();
        //开始投屏
        initConn();
        dlnaPlaying();

        mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId, uploadPage);

        Logcat.d(TAG, "startDlna currentTime -----------" + seekPosition);
        if (seekPosition > 0) {
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            $.id(R.id.app_dlna_currentTime).text(currentTime);
            Logcat.d(TAG, "startDlna currentTime111111 -----------" + currentTime);
            if (allDuration > 0) {
                dlna_seekBar.setProgress((int) (100L * seekPosition / allDuration));
            }
        }
    }

    /**
     * 连接断开 暂停 重试
     */
    @Override
    public void onDlnaRetryListener() {
        retryDlanConn();
    }

    /**
     * 切换设备
     */
    @Override
    public void onDlnaCutDeviceListener() {
        // Calls within one second of the last accepted call are ignored so the device picker is
        // not opened twice.
        if (onClickOften()) {//防止点击太快
            changeDlnaDev();
        }
    }

    /**
     * 切换清晰度
     */
    @Override
    public void onDlnaCutRateListener() {
        // The clarity dialog opens only when there is more than one clarity to choose from.
        if (video_url_list != null && video_url_list.size() > 1) {
            showClarityDialog();
        }
    }

    @Override
    public void onDlnaDisconnectDeviceListener() {
        exitDlna();
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.dismissDialog();
        }
    }

    @Override
    public void onShowDlnaRemoteControlDialog() {
        mDlnaRemoteControlDialog = new DlnaRemoteControlDialog();
        mDlnaRemoteControlDialog.setOnDlnaRemoteControlListener(this);
        mDlnaRemoteControlDialog.setDlnaViewListener(this);
        mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
        if (isDlnaPause) {
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        } else {
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
        long progress = 0;
        if (currentPosition > 0 && allDuration > 0) {
            progress = 100L * currentPosition / allDuration;
        }
        int dlnaStatus = mDlnaView.getDlnaStatus();
        mDlnaRemoteControlDialog.setVideoProgress((int) progress,0);
        mDlnaRemoteControlDialog.setVideoTime(generateTime(currentPosition), generateTime(allDuration));
        mDlnaRemoteControlDialog.setVideoDlnaDevicesName(mDlnaView.getDlnaDevicesName());
        mDlnaRemoteControlDialog.setVideoDlnaRatesName(mDlnaView.getCutRateName());
        mDlnaRemoteControlDialog.setVideoDlnaStatus(dlnaStatus);
        if (activityWeakReference.get() instanceof FragmentActivity) {
            mDlnaRemoteControlDialog.show(((FragmentActivity) activityWeakReference.get()).getSupportFragmentManager());
        }
    }

    @Override
    public void onAddSoundClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {
        mDLNAManager.addVolume();
    }

    @Override
    public void onDecreaseSoundClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {
        mDLNAManager.reduceVolume();
    }

    @Override
    public void onPlayPauseVideoClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        // 投屏暂停
        pauseDlna();
        mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
        if (isDlnaPause) {
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        } else {
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
    }

    @Override
    public void onRetreatProgressClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        // 后退
        mDLNAManager.fastRewind();
    }

    @Override
    public void onAdvanceProgressClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        // 前进
        mDLNAManager.fastForward();
    }

    @Override
    public void onSeekPlayProgressChanged(DlnaRemoteControlDialog selectedCloudDeviceDialog, SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        currentPosition = (int) Math.abs(allDuration * progress * 1.0 / 100);
        $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(currentPosition));
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.setVideoTime(generateDlnaTime(currentPosition), generateDlnaTime(allDuration));
        }
    }

    @Override
    public void onSeekPlayStopTrackingTouch(DlnaRemoteControlDialog selectedCloudDeviceDialog, SeekBar seekBar) {
        if (seekBar != null) {
            int seekToPosition = (int) (allDuration * seekBar.getProgress() * 1.0 / 100);
            String seekToTimer = generateDlnaTime(seekToPosition);
            mDLNAManager.seekTo(seekToTimer);
        }
    }

    @Override
    public void onUpPlayVideoClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        mDLNAManager.backVideoDlna();
    }

    @Override
    public void onNextPlayClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        mDLNAManager.nextVideoDlna();
    }

    @Override
    public void onDLNAPlaySucceed(ActionResult mediaDuration) {
        Logcat.d(TAG, "<----点播--onDLNAPlaySucceed---投屏正在播放中---showDlnaPlaying-------isDlnaing=" + isDlnaing);
        if (!isDlnaing) {
            mDLNAManager.removeMessage();
        }
        showDlnaPlaying();
    }

    @Override
    public void onDLNAPlayFailed(ActionResult playMedia) {
        Logcat.e(TAG, "----control---onDLNAPlayFailed--111---isDlnaing---" + isDlnaing);
        mDLNAManager.removeMessage();
        showDlnaErrorAndRetry();
    }

    @Override
    public void onDLNAPlayStop(String resultString) {
        Logcat.e(TAG, "--control----onDLNAPlayStop----");
        mDLNAManager.removeMessage();
        showDlnaEndView();
        if (isSwitchVideoOrClarity) {
            isSwitchVideoOrClarity = false;
        } else {
            if (isDlnaing) {
                onEndInner(); //播放结束
            }
        }
    }

    @Override
    public void onDLNAPlayStopFailed() {
        Logcat.e(TAG, "back onDLNAPlayStopFailed");
        mDLNAManager.removeMessage();
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) mDlnaRemoteControlDialog.dismissDialog();
    }

    @Override
    public void onDLNAPlayStopForKickOffTheLine() {
        Logcat.e(TAG, "back onDLNAPlayStopForKickOffTheLine");
        mDLNAManager.removeMessage();
        showDlnaEndView();
    }

    @Override
    public void setStartDlnaUi(Device deviceList) {
        setStartDlnaUi();
    }

    @Override
    public void onClaritySelect(int postion, NewMatchDetailEntity.RetDataBean.CharatyInfoBean t) {
        hideClarity();
        if (clarityListener != null) {
            String format = t.format;
            String curFormat = video_url_list.get(mCurrentCheckedIndex).getFormat();
            if (!format.equals(curFormat)) {
                if (video_url_list != null && TextUtils.isEmpty(video_url_list.get(postion).getUrl())) {
                    clarityListener.onClarityPay(postion, format);
                } else {
                    // 更新UI
                    for (int i = 0; i < rate_item_ll.getChildCount(); i++) {
                        rate_item_ll.getChildAt(i).setSelected(postion == i);
                    }
                    clarityListener.onClarityChanged(postion, format);
                    mCurrentCheckedIndex = postion;
                    getClarityDialog().refreshSelected(format);
                }
            } else {
                clarityListener.onClarityNotChanged();
            }
        }
        if (isDlnaing) {
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=" + t.format + "&act=3030&cont=" + videoId);
        } else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=" + t.format + "&act=3030&cont=" + videoId);

        }
    }

    @Override
    public void jumpToHalfWebView(String url) {
        if (!StringUtils.isEmpty(url)) {
            String jumpUrl;
            if (url.startsWith("xytynew://")) {
                jumpUrl = url;
            } else {
                jumpUrl = "xytynew://event?page_key=h5&jump_action=h5_pop&url=" + url;
            }
            jumpTo(jumpUrl);
        }
    }

    private void jumpTo(String uri) {
        if (mIUnifiedRouterInterface != null) {
            mIUnifiedRouterInterface.jumpToUnified(uri);
        }
    }

    @Override
    public void onDeviceDialogDismiss() {
        if (!isDlnaing) {
            setEnableAutoRotation(true);
        }
    }

    @Override
    public int getDialogHeight() {
        Activity activity = activityWeakReference.get();
        if (activity instanceof BasePlayBackVideoActivity) {
            return ((BasePlayBackVideoActivity) activity).getHalfScreenDialogHeight();
        }
        return 0;
    }

    @Override
    public void onSeekFinished(ActionResult actionResult) {
        if (actionResult != null && actionResult.isSuccessful()) {
            Logcat.e(TAG, "onSeekFinished actionResult=" + actionResult.getErrorCode());
            isDlnaPause = false;//投屏播放中
            handler.postDelayed(() -> {
                Logcat.d("这是心跳的=", "onSeekFinished");
                mDLNAManager.reStartScheduledTasks();//重新开启心跳
            }, 500);
            $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
            if (mDlnaRemoteControlDialog != null) {
                mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
                mDlnaRemoteControlDialog.setVideoPlayIcon();
            }
        }
    }

    //设置是否支持投屏
    public void setUnSupportDLNA(boolean canSupport) {
        this.mUnSupportDLNA = canSupport;
    }

    //显示或隐藏投屏
    public void showOrHideDLNA(boolean show) {
        if (!mUnSupportDLNA && show) {
            $.id(R.id.app_tv_img).visible();
        } else {
            $.id(R.id.app_tv_img).gone();
        }
    }

    //设置是否支持清晰度
    public void setUnSupportClarify(boolean canSupport) {
        this.mUnSupportClarify = canSupport;
    }

    //显示或隐藏清晰度
    public void showOrHideClarify(boolean show) {
        if (!mUnSupportClarify && show) {
            $.id(R.id.app_video_rate).visible();
        } else {
            $.id(R.id.app_video_rate).gone();
        }
    }

    @Override
    public void onClarifyQuestionClick(String uri, int credits) {
        if (isDlnaing) {
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=help&act=3030&cont=" + videoId);
        } else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=help&act=3030&cont=" + videoId);
        }
        jumpTo(LoginUtils.isLogin() ? uri.replace("need_login=1", "need_login=0") : uri);
    }

    @Override
    public void onClarifyDialogClose() {
        if (isDlnaing) {
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=cancel&act=3030&cont=" + videoId);
        } else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=cancel&act=3030&cont=" + videoId);
        }
    }

    @Override
    public ViewGroup getMediaPlayerContainer() {
        return vVideoRoot;
    }

    @Override
    public ViewGroup getMenuContainer() {
        return mVarietyShowSlidingMenuComponent.getFlMenuWideContainer();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return activityWeakReference.get().getSupportFragmentManager();
    }

    @Override
    public List<View> getOtherAnimatedViews() {
        return mOtherAnimatedViews;
    }

    /**
     * Opening a menu hides the panel and the thin progress bar; closing it shows the bar again.
     */
    public void onMenuShow(int menuType) {
        hide(true);
        $.id(R.id.video_small_seekBar).gone();
    }

    public void onMenuHide(int menuType) {
        $.id(R.id.video_small_seekBar).visible();
    }

    public BarrageConfigEntity getBarrageSettingConfig() {
        return mVarietyShowSlidingMenuComponent.getBarrageConfigEntity();
    }

    public void enterMultiModeH5(String uriStr) {
        Bundle data = new Bundle();
        data.putString("url", uriStr);
        mVarietyShowSlidingMenuComponent.enterMenuMultiModeInner(10004, data);
    }

    public void hideAllMultiModeMenu() {
        mVarietyShowSlidingMenuComponent.hideAllMultiModeMenu(true);
    }

    /**
     * Each call reports an impression when an ad was loaded into the clarity list.
     */
    public void showVideoClarityOptions() {
        $.id(R.id.select_rl).visible();
        Object tag = $.id(R.id.iv_serials_ad).getView().getTag();
        if (tag instanceof TYAdTemplateBean) {
            SportAdUtils.report(((TYAdTemplateBean) tag).imp);
        }
    }

    public void hideVideoClarityOptions() {
        $.id(R.id.select_rl).gone();
    }

    //弹幕个数显示
    public void setDanmuCounts(String danmuCounts) {
        mDanmuCounts = danmuCounts;
        $.id(R.id.tv_video_danmu_counts).text(mDanmuCounts);
    }

    /**
     * Progress events show only in landscape and while no menu is open.
     */
    public void showProgressEvent(TopicVoteEntry rededEntry) {
        if (!isPortrait() && !mVarietyShowSlidingMenuComponent.isMenuShow()) {
            mPlayBackVideoControllerPresenter.showProgressEvent(rededEntry);
        }
    }

    public boolean isMenuShow() {
        return mVarietyShowSlidingMenuComponent.isMenuShow();
    }

    public View getViewById(int resID) {
        return $.id(resID).getView();
    }

    public void setVideoPlayPosition(long videoPlayPosition) {
        this.mPlayPosition = videoPlayPosition;
    }

    public void initBarrageSettings() {
        mVarietyShowSlidingMenuComponent.initBarrageSettings();
    }

    public void enterVotePage(String option) {
        Bundle data = new Bundle();
        data.putString("typeValue", option);
        mVarietyShowSlidingMenuComponent.enterMenuMultiModeInner(10005, data);
    }

    /**
     * Exceptions from the player count as not playing.
     */
    public boolean isPlaying() {
        try {
            return videoView != null && videoView.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing while the full pause ad is showing; the second flag also shows the panel.
     */
    public PlayBackVideoController seekTo(int myPlayTime, boolean pauseScroll) {
        seekToInner(myPlayTime);
        Logcat.e("PauseMaxAD", "videoResumeInner seekTo seekTo ");
        if (pauseScroll) {
            show(5000);
        }
        return this;
    }

    /**
     * The player time in ms, narrowed to int.
     */
    public int getCurrentPosition() {
        return (int) videoView.getTime();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    // 播放全屏
    public PlayBackVideoController playInFullScreen(boolean fullscreen) {
        if (fullscreen) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            updateFullScreenButton();
        }
        return this;
    }

    // 切换全屏
    public void toggleFullScreen() {
        if (isLandscape()) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            }
            fullScreenShow(false);
        } else {
            fullScreenShow(true);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        updateFullScreenButton();
    }

    /**
     * WatchingExchangeUtils keeps the listener it was built with, so this should be set before the
     * first try-see or exchange UI call.
     */
    public PlayBackVideoController onViewClickListener(BackplayChargeVideoController.OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }

    public PlayBackVideoController onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    public PlayBackVideoController onPrevious(Runnable onPrevious) {
        this.onPrevious = onPrevious;
        return this;
    }

    public PlayBackVideoController onNext(Runnable onNext) {
        this.onNext = onNext;
        return this;
    }

    /**
     * Shows the no-network state, drops an active cast without keeping its state, and restarts the
     * device search.
     */
    public void noNetwork() {
        Logcat.e(TAG, "---网络变化---noNetwork---000--isDlnaing-->" + isDlnaing);
        statusChange(5);
        if (isDlnaing) {
            Logcat.e(TAG, "---网络变化---noNetwork---111--->");
            dlnaConnOut();
            Logcat.e(TAG, "---网络变化---noNetwork---222--->");
            mDLNAManager.exitDlnaUnWithState(false);
        }
        Logcat.e(TAG, "---网络变化---noNetwork---3333---stopDlnaDiscovery---->");
        mDLNAManager.stopDlnaDiscovery();
        mDLNAManager.onDevicesRetrySearchClickListener();
    }

    /**
     * Device search restarts only while casting.
     */
    public void startDlnaDiscovery() {
        Logcat.e(TAG, "---网络变化重新开启---WIFI---startDlnaDiscovery------>");
        if (isDlnaing) {
            mDLNAManager.startDlnaDiscovery();
        }
    }

    public boolean hasWifi() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns null once the activity is gone.
     */
    private ConnectivityManager getConnectivityManager() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            return (ConnectivityManager) activityWeakReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return null;
    }

    public boolean hasMobileNetwork() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Only Wi-Fi and mobile data count as a network here.
     */
    public boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * Ignored in the background. While casting, the cast is shown as lost, dropped on mobile data
     * and searched again on Wi-Fi. Otherwise playback pauses, and with mobile autoplay on the
     * retry button is clicked, else the mobile prompt shows.
     */
    public void onNetworkChanged() {
        if (isBackground) return;
        Logcat.e(TAG, "---onNetworkChanged---000---stopDlnaDiscovery----isDlnaing-->" + isDlnaing);
        mDLNAManager.stopDlnaDiscovery();
        if (isDlnaing) {
            Logcat.e(TAG, "---onNetworkChanged---11----->");
            dlnaConnOut();
            Logcat.e(TAG, "---onNetworkChanged---22----->");
            if (hasMobileNetwork()) {
                Logcat.e(TAG, "---onNetworkChanged---333----->");
                mDLNAManager.exitDlnaUnWithState(false);
            }
            if (hasWifi()) {
                Logcat.e(TAG, "---onNetworkChanged重新开启---Wifi---44--startDlnaDiscovery----->");
                mDLNAManager.startDlnaDiscovery();
            }
        } else {
            Logcat.e(TAG, "---onNetworkChanged---55555----->");
            videoView.onVideoPaused();
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: onNetworkChanged");
            currentPosition = getCurrentPosition();
            if (VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                Logcat.e(TAG, "---onNetworkChanged---77----->");
                $.id(R.id.app_video_status_but).getView().performClick();
            } else {
                Logcat.e(TAG, "---onNetworkChanged---666----->");
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                showSpeed(false, false);
            }
        }
    }

    private ObjectAnimator moveAlphaAnimator;

    /**
     * The image slides from 20% left of its parent to the full width every 2 s and fades in and
     * out on the same cycle; the previous fade animator is cancelled so only one runs.
     */
    private TranslateAnimation moveAnimation() {
        AnimationSet set = new AnimationSet(true);
        // The image slides from 20% left of the parent to its full width, 2 s per pass. A repeat
        // count of INFINITE loops it forever.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -0.2f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(2000);
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        moveAlphaAnimator = animator;
        animator.start();
        set.addAnimation(animation);
        return animation;
    }

    private void startMoveAnimation() {
        if (moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }
    }

    /**
     * Cancels the fade animator and the slide so the loading image stops.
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
     * A 30 s watchdog for the first frame: if onRenderStart, an error or stop does not cancel it,
     * onFinish reports a video error.
     */
    private void startFristLoad() {
        firstLoadTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "firstLoadTimer" + " videoerror---111111111------");
                videoError();
            }
        };
        firstLoadTimer.start();
    }

    public View getview() {
        return this.parentView;
    }

    /**
     * The app counts as foreground only when its own process has foreground importance; a null
     * process list counts as background.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            Log.d(TAG, "runningAppProcessInfoList is null!");
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.processName.equals(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resumes the player unless the full pause ad shows, then informs the outer listener and the
     * danmaku with the current position.
     */
    public void onSeekDone() {
        Logcat.d(TAG, " onSeekDone---------");
        videoResumeInner();
        Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay seekDone ");

        if (mOuterOnSeekListener != null) {
            mOuterOnSeekListener.onSeekDone();
        }

        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onSeekDone(getCurrentPosition());
        }
    }

    /**
     * Both gates do nothing while the full pause ad shows, so the video stays paused under it.
     */
    private void videoResumeInner() {
        if (!isPauseMaxAdShow()) {
            videoView.onVideoResumed();
            Logcat.e("PauseMaxAD", "videoResumeInner onActivityResume videoResumeInner ");
        }
    }

    private void seekToInner(long postion) {
        if (!isPauseMaxAdShow()) {
            videoView.SeekTo(postion);
            Logcat.e("PauseMaxAD", "videoResumeInner onActivityResume seekToInner ");
        }
    }

    @Override
    public void prepair() {
        Logcat.d(TAG, " prepair---------");
        Logcat.d("ZONE_P", " prepair---------");

        UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "2", mQpId, isTrySee, currentClarity);

        status = 1;
        handler.sendEmptyMessage(7);
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.prepare();
        }
    }

    @Override
    public void readyToPlay(int width) {
        Logcat.d(TAG, " readyToPlay---------");
        status = 1;
        if (videoView != null) {
            isUploadError = false;
            seekTo((int) mPlayPosition, false);
        }
        Logcat.e("ZONE_P", "readyToPlay---------");
    }

    @Override
    public void onRenderStart() {
        Logcat.d(TAG, " onRenderStart---------");
        Logcat.d("ZONE_P", " onRenderStart---------");

        APMStatisticManger.backRateChangeEnd();
        hideEquity();
        hidePauseMaxAd();

        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "1", "开始播放"));
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        // The tip appears only during the first render after play with a clarity switch and a
        // clarity name; it hides five seconds later through message 6.
        if (isPrepare && isSwitchClarity && !TextUtils.isEmpty(currentClarity)) {
            $.id(R.id.switch_clarity_tip).visible();
            if ("1".equals(isClarityFree) && currentClarity.contains("1080")) {
                $.id(R.id.switch_clarity_tv1).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success_1080, currentClarity)));
                $.id(R.id.switch_clarity_tv2).visible();
            } else {
                $.id(R.id.switch_clarity_tv1).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success, currentClarity)));
                $.id(R.id.switch_clarity_tv2).gone();
            }
        }
        if (!isTrySee && isFirstPlay) {
            ScoreUploadConfigEntity configEntity = SSApplication.socre_mission_rule;
            if (configEntity != null && configEntity.getSocre_mission_rule_1() != null && !TextUtils.isEmpty(configEntity.getSocre_mission_rule_1().getNeedTime())) {
                SCORE_UPLOAD_TIME = Long.parseLong(configEntity.getSocre_mission_rule_1().getNeedTime());
            }
            scoreHandler.post(scoreRunnable);
            isScoreTiming = true;
            isFirstPlay = false;
        }
        isPrepare = false;
        isSwitchClarity = false;
        handler.sendEmptyMessageDelayed(6, 5 * 1000);
        startProgressMessage();
        handler.removeMessages(5);
        handler.sendEmptyMessage(5);
        // If the app went to the background during loading, playback is paused at once.
        if (!isAppForeground(activityWeakReference.get())) {
            onActivityPauseNoState();
        }
        loadingCount = 0;
        handler.removeMessages(7);
        //第一次弹出TV引导提示弹框
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT) && !mUnSupportDLNA && !isTrySee && !(activityWeakReference.get().getClass().getName().equals(ProjectActivity.class.getName()))) {
            $.id(R.id.tv_prompt_rl).visible();
        } else {
            $.id(R.id.tv_prompt_rl).gone();

            if (!TextUtils.isEmpty(isUserMatchSingle) && !TextUtils.isEmpty(singleMsg) && "1".equals(isUserMatchSingle)) {
                setEquityData(singleMsg);
                isUserMatchSingle = "0";
                singleMsg = "";
            }else {
                hideEquity();
            }
        }
        statusChange(2);
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.post(taskRunnable);

        //开启弹幕
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onRenderStart(getCurrentPosition());
        }

        mVideoDuration = getDuration();

    }

    @Override
    public void onError(MctoPlayerError error) {
        Logcat.d(TAG, " onError---------");

        videoError();
        //视频错误后取消定时任务
        taskHandler.removeCallbacks(taskRunnable);
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onError();
        }
    }

    @Override
    public void onLoadingStart() {
        Logcat.d(TAG, "onLoadingStart-------buffering----");
        if (status != 3) {
            statusChange(1);
            handler.removeMessages(7);
            handler.sendEmptyMessage(7);
        }
        UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "5", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "4", "卡顿开始"));
        //播放卡顿
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onBufferStart();
        }
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d(TAG, " onLoadingEnd---------");
        remoProgressMessage();
        loadingCount = 0;
        handler.removeMessages(7);
        statusChange(2);
        UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "6", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "5", "卡顿结束"));
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onBufferEnd(getCurrentPosition());
        }
        startProgressMessage();
        Logcat.d("ZONE_P", " onLoadingEnd---------");
        long duration = getDuration();
        if (duration > 0) {
            mVideoDuration = duration;
        }
    }

    @Override
    public void onEnd() {
        Logcat.e("STOPPED=4", "onEnd");
        if (!isDlnaing) {
            onEndInner();
        }
        if (mOnEndListener != null) {
            mOnEndListener.onEnd();
        }
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onEnd();
        }
    }

    @Override
    public void onShowLog(boolean isToast, final String log) {
        try {
            if (isToast) {

                ToastUtil.showTestToast(log);
            } else {
                ToastUtil.showTestToast2(activityWeakReference.get(), log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops all periodic messages, then marks completion and runs the completion hook with a
     * network, or shows no network without one. An error status is kept.
     */
    private void onEndInner() {
        Logcat.d(TAG, " onEnd---------");
        remoProgressMessage();
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(7);
        handler.removeMessages(8);

        if (status != -1) {
            if (hasNetwork()) {
                statusChange(4);
                oncomplete.run();
            } else {
                statusChange(5);
            }
        }
        UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "7", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "6", "播放完毕"));
        taskHandler.removeCallbacks(taskRunnable);
    }

    public void onVideoPaused() {
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onVideoPaused();
        }
    }

    public void onVideoResumed() {
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onVideoResumed(getCurrentPosition());
        }
    }

    /**
     * Stores the coupon count and shows a cast coupon dialog that was waiting for it.
     */
    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;

        Logcat.e(TAG, "弹窗 " + " setWatchCount isDlnaing=" + isDlnaing + ",hasShowCouponDialog=" + hasShowCouponDialog);
        if (isDlnaing && hasShowCouponDialog) {
            Logcat.e(TAG, "弹窗 " + " setWatchCount watchCount=" + watchCount);
            showDlnaCouponDialog();
        }
    }

    /**
     * Not logged in uses button style 1; logged in uses style 2 with the coupon text when coupons
     * remain, and style 3 without.
     */
    public void onShowTrySeeStatus(int watchCount) {
        this.watchCount = watchCount;
        if (activityWeakReference.get() == null) {
            return;
        }
        if (!LoginUtils.isLogin()) {
            TextView buyTextView = (TextView) activityWeakReference.get().findViewById(R.id.try_see_buy);
            tryseeBuyOrLoginStr(buyTextView, tryMinutes);
            setTrySeeBtnUi(1);
        } else {
            Logcat.e(TAG, "弹窗 " + " onShowTrySeeStatus1 isDlnaing=" + isDlnaing + ",hasShowCouponDialog=" + hasShowCouponDialog);
            if (isDlnaing && hasShowCouponDialog) {
                Logcat.e(TAG, "弹窗 " + " onShowTrySeeStatus2 watchCount=" + watchCount);
                showDlnaCouponDialog();
            }

            if (watchCount > 0) {
                TextView exchangeTextView = (TextView) activityWeakReference.get().findViewById(R.id.try_see_buy);
                tryseeExchangeStr(exchangeTextView, tryMinutes);
                setTrySeeBtnUi(2);
                $.id(R.id.tv_video_coupon).visible();
                $.id(R.id.tv_video_coupon).text(Html.fromHtml(activityWeakReference.get().getString(R.string.video_exchange_info, String.valueOf(watchCount))));
            } else {
                TextView buyTextView = (TextView) activityWeakReference.get().findViewById(R.id.try_see_buy);
                tryseeBuyStr(buyTextView, tryMinutes);
                setTrySeeBtnUi(3);
            }
        }
    }

    public long getVideoDuration(){
        return mVideoDuration;
    }

    /**
     * Not logged in offers buy; an unknown count only marks the dialog as pending; a positive
     * count offers exchange and buy; none offers buy.
     */
    private void showDlnaCouponDialog() {
        // 当前未登录
        if (!LoginUtils.isLogin()) {
            TextView buyTextView = (TextView) activityWeakReference.get().findViewById(R.id.try_see_buy);
            tryseeBuyOrLoginStr(buyTextView, tryMinutes);
            setTrySeeBtnUi(1);
            DialogUtil.dlnaCouponUnLivePromptDialog(activityWeakReference.get(), "本视频为体育付费内容", video_title, null, "立即购买",
                    new Runnable() {
                        @Override
                        public void run() {
                            viewClickListener.onViewClick(R.id.try_see_finish_login_rl);
                        }
                    }, "取消",
                    () -> DialogUtil.hideDlnaCouponUnLiveDialog()
            );
        } else {
            if (watchCount == -1) {
                Logcat.e(TAG, "弹窗 " + " 333 watchCount=" + watchCount);
                hasShowCouponDialog = true;
            } else if (watchCount > 0) {
                Spanned spanned = Html.fromHtml(activityWeakReference.get().getString(R.string.video_exchange_info, String.valueOf(watchCount)));
                DialogUtil.dlnaCouponUnLivePromptDialog(activityWeakReference.get(), "本视频为体育付费内容", video_title, spanned, "立即兑换",
                        new Runnable() {
                            @Override
                            public void run() {
                                viewClickListener.exchangeCoupon("float_buy");
                                DialogUtil.hideDlnaCouponUnLiveDialog();
                            }
                        }, "立即购买",
                        () -> {
                                viewClickListener.onViewClick(R.id.finish_buy_tv);
                                DialogUtil.hideDlnaCouponUnLiveDialog();
                        }
                );

            } else {
                DialogUtil.dlnaCouponUnLivePromptDialog(activityWeakReference.get(), "本视频为体育付费内容", video_title, null, "立即购买",
                        new Runnable() {
                            @Override
                            public void run() {
                                viewClickListener.onViewClick(R.id.finish_buy_tv);
                                DialogUtil.hideDlnaCouponUnLiveDialog();
                            }
                        }, "取消",
                        () -> DialogUtil.hideDlnaCouponUnLiveDialog()
                );
            }
        }
    }

    private void setTrySeeBtnUi(int type) {
        $.id(R.id.tv_video_coupon).gone();
        getWatchingExchangeUtils().setTrySeeBtnUi(type);
    }

    private void setTrySeeUi() {
        getWatchingExchangeUtils().setTrySeeUi(portrait);
    }

    private void trySeeBtn1() {
        hasTrySee = false;
        getWatchingExchangeUtils().trySeeBtn1();
    }

    private void trySeeBtn2() {
        hasTrySee = false;
        getWatchingExchangeUtils().trySeeBtn2();
    }

    private void tryseeExchangeStr(TextView tryseeexchange, int timeout) {
        getWatchingExchangeUtils().tryseeExchangeStr(tryseeexchange, timeout);
    }

    private void tryseeBuyOrLoginStr(TextView tryseeBuyTv, int timeout) {
        getWatchingExchangeUtils().tryseeBuyOrLoginStr(tryseeBuyTv, timeout);
    }

    /**
     * Video type names sent to the full pause ad by getViewType.
     */
    private static final String PLAYBACK = "backplay";
    private static final String PLAYBACK_NOFOOTBALL = "backplaynofoot";
    private static final String NEWCONTINUOUSPLAY = "newcontinuousplay";
    private static final String FORWARDPAGE = "forwardpage";
    private static final String VARIETYSHOW = "series";
    /**
     * Values for mPauseADType.
     */
    private static final int IMG_VIDEO_PAUSE = 0;
    private static final int IMG_VIDEO_PAUSE_MAX = 1;

    @Override
    public boolean isCanClaritySelected() {
        return true;
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /**
     * In landscape the touch handler keeps the parent from taking the swipe.
     */
    public void setScreenStatus(boolean fullScreen) {
        isHorizontal = fullScreen;
    }

    private void tryseeBuyStr(TextView text, int type) {
        getWatchingExchangeUtils().tryseeBuyStr(text, type);
    }

    /**
     * Created with the activity reference and the listener set at first use.
     */
    private WatchingExchangeUtils getWatchingExchangeUtils() {
        if (watchingExchangeUtils == null) {
            watchingExchangeUtils = new WatchingExchangeUtils(viewClickListener, activityWeakReference);
        }
        return watchingExchangeUtils;
    }

    /**
     * Stores an equity message only with a non-empty flag other than "0" and a non-empty message;
     * otherwise both reset.
     */
    public void setDesOfEquityData(String isUserMatchSingle, String singleMsg) {
        if (TextUtils.isEmpty(isUserMatchSingle) || TextUtils.isEmpty(singleMsg) || "0".equals(isUserMatchSingle)) {
            this.isUserMatchSingle = "0";
            this.singleMsg = "";
        } else {
            this.isUserMatchSingle = isUserMatchSingle;
            this.singleMsg = singleMsg;
        }
    }

    /**
     * Cancels the pending slide-out and hides the text.
     */
    public void hideEquity() {
        if (taskHandler != null) {
            taskHandler.removeMessages(2000);
        }
        $.id(R.id.tv_equity_msg).visibility(View.GONE);
    }

    /**
     * Shows the equity text and schedules message 2000 six seconds later, which slides it out and
     * hides it.
     */
    public void setEquityData(String equityMsg) {
        $.id(R.id.tv_equity_msg).visibility(View.VISIBLE);
        TextView tvEquityMsg = (TextView) $.id(R.id.tv_equity_msg).getView();
        $.id(R.id.tv_equity_msg).text(equityMsg);
        tvEquityMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        ObjectAnimator translationX = ObjectAnimator.ofFloat($.id(R.id.tv_equity_msg).getView(), "translationX", 0f, $.id(R.id.tv_equity_msg).getView().getWidth());
        translationX.setDuration(300);
        translationX.start();
        taskHandler.sendEmptyMessageDelayed(2000, 6000);
    }

    /**
     * Animates translationX from the view width back to 0 over 300 ms and marks the view gone when
     * it ends.
     */
    public void executeAnim(View view) {
        ObjectAnimator objectAnimatorShow = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorShow);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public IQYPlayer getVideoView() {
        return videoView;
    }

    /**
     * Requests a pause ad only while paused; an ad that arrives after playback resumed is hidden
     * instead of shown.
     */
    public void loadPauseAd() {
        if (status != 3) return;
        LoadVideoPauseAdUtils.getVideoPauseAdUrl(videoId, "0", new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntities) {
                if (!CommonUtils.isActivityValid(activityWeakReference.get())) {
                    return;
                }

                if (sportAdEntities == null || !sportAdEntities.isOK() || sportAdEntities.getRetData() == null) {
                    hidePauseAd();
                    return;
                }

                if (isStopped()) {
                    onVideoPauseAdSuccess(sportAdEntities);
                } else {
                    // 防止暂停广告还没加载出来时，请求暂停广告回来后显示广告
                    hidePauseAd();
                }
            }

            @Override
            public void onGetADFailure(String msg) {
                hidePauseAd();
                Logcat.d("PauseMaxAD", "getPauseAdFailed");
            }
        });
    }

    private boolean isPauseAdShow() {
        return $.id(R.id.videoPauseAdView).isVisibility();
    }

    private boolean isPauseMaxAdShow() {
        return mVideoPauseMaxAdManager != null && mVideoPauseMaxAdManager.isPauseMaxAdShow();
    }

    private void hidePauseAd() {
        $.id(R.id.videoPauseAdView).gone();
    }

    public void hidePauseMaxAd() {
        if (mVideoPauseMaxAdManager != null && mVideoPauseMaxAdManager.isShow()) {
            mVideoPauseMaxAdManager.hideAdNoAnim();
        }
        Logcat.d("PauseMaxAD", "hidePauseMaxAd");
    }

    /**
     * Templates 1 and 2 use the full pause ad; template 0 loads an image into the plain pause ad;
     * other templates are ignored. The plain ad is shown only if still paused when the image
     * loads.
     */
    public void onVideoPauseAdSuccess(SportAdEntity sportAdEntities) {

        List<SportAdEntity.RetDataBean.AdmBean> adm = sportAdEntities.getRetData().getAdm();
        if (adm == null || adm.isEmpty()) {
            return;
        }

        if (!CommonUtils.isActivityValid(activityWeakReference.get())) return;

        SportAdEntity.RetDataBean.AdmBean bean = adm.get(0);
        if (bean == null || bean.getCreative() == null) return;

        SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen = bean.getCreative();
        if (TextUtils.equals("2", curAdBen.getTemplate())
                || TextUtils.equals("1", curAdBen.getTemplate())) {
            mPauseADType = IMG_VIDEO_PAUSE_MAX;
            Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd mPauseADType " + mPauseADType);
            hidePauseAd();
            checkToShowPauseMaxAd(curAdBen);
            return;
        }
        mPauseADType = IMG_VIDEO_PAUSE;
        Logcat.d("PauseMaxAD", "normalPauseAD mPauseADType" + mPauseADType);
        if (!TextUtils.equals("0", curAdBen.getTemplate())) return;

        hidePauseAd(); // 隐藏之前没有显示的广告

        String urlStr = getUrlStr(curAdBen);
        List<String> imps = curAdBen.getImp();
        checkToHideConflictPauseAd();
        if (GlideImageUtils.isContextValid(activityWeakReference.get())) {
            Glide.with(activityWeakReference.get()).load(urlStr).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (isStopped()) {
                        $.id(R.id.videoPauseAdView).visible();
                        ((VideoPauseAdView) $.id(R.id.videoPauseAdView).getView()).setData(resource, sportAdEntities, isFullScreen);
                        if (imps != null && !imps.isEmpty()) {
                            SportAdUtils.report(imps);
                        }
                        checkToHideConflictPauseAd();
                    } else {
                        hidePauseAd();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    hidePauseAd();
                }
            });
        }
    }

    /**
     * Keeps one kind of pause ad by hiding the other kind from mPauseADType.
     */
    private void checkToHideConflictPauseAd() {
        if (mPauseADType == IMG_VIDEO_PAUSE) {
            hidePauseMaxAd();
        } else if (mPauseADType == IMG_VIDEO_PAUSE_MAX) {
            hidePauseAd();
        }
        Logcat.d("PauseMaxAD", "checkToHideConflictPauseAd ad type " + mPauseADType);
    }

    public void setVideoCover(String mVideoCover) {
        this.mVideoCover = mVideoCover;
    }

    /**
     * Builds the full ad manager on first use; its listener closes the page, resumes playback,
     * shows the panel or pauses when the ad appears. The ad may show only while paused with the
     * full ad type. A frame is captured for the ad only after 100 ms of playback.
     */
    private void checkToShowPauseMaxAd(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        if (mVideoPauseMaxAdManager == null) {
            mVideoPauseMaxAdManager = new VideoPauseMaxAdManager(activityWeakReference.get(), mVsPauseMaxAd);
            if (activityWeakReference.get() instanceof IUnifiedRouterInterface) {
                mVideoPauseMaxAdManager.setIUnifiedRouterInterface((IUnifiedRouterInterface) activityWeakReference.get());
            }
            mVideoPauseMaxAdManager.init();
            mVideoPauseMaxAdManager.setVideoPauseMaxAaListener(new VideoPauseMaxAdManager.IVideoPauseMaxAaListener() {
                @Override
                public void onVideoPauseMaxAaBack() {
                    // 关闭当前页面
                    onFinshClick();
                }

                @Override
                public void onVideoPauseMaxAdNext() {
                }

                @Override
                public void onVideoPauseCloseOriginVideoPlay() {
                    playOrPauseClicked(false);
                }

                @Override
                public void onVideoPauseCloseBase() {
                    Logcat.d("PauseMaxAD", "onVideoPauseCloseBase");
                    show(5000);
                }

                @Override
                public void onVideoPauseShow() {
                    checkToHideConflictPauseAd();
                    doPause();
                    hideClarity();
                    Logcat.d("PauseMaxAD", "onVideoPauseShow");
                }

                @Override
                public boolean isCanShowPauseMaxAd() {
                    return status == 3 && mPauseADType == IMG_VIDEO_PAUSE_MAX;
                }
            });
            mVideoPauseMaxAdManager.setVideoType(getViewType());
        }
        mVideoPauseMaxAdManager.setStatisticParams(activityWeakReference.get().page, videoId, activityWeakReference.get().getSourceParams());
        mVideoPauseMaxAdManager.checkPauseMaxAd(curAdBen, null, parentView.getWidth(), parentView.getHeight());

        if (videoView.getTime() > 100) {
            OnCapturePictureCallback pictureCallback = new OnCapturePictureCallback() {
                @Override
                public void onSnapShot(Bitmap bitmap) {
                    videoView.removeCaptureCallback(this);
                    Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd video progress  " + videoView.getTime());
                    if (bitmap == null || bitmap.isRecycled()) {
                        onSnapShotError("");
                        return;
                    }
                    mVideoPauseMaxAdManager.setOriginPlayerData(bitmap, mVideoCover);
                    mVideoPauseMaxAdManager.refreshScreenSize(isFullScreen, parentView.getWidth(), parentView.getHeight());
                }

                @Override
                public void onSnapShotError(String msg) {
                    videoView.removeCaptureCallback(this);
                    Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd onSnapShotError" + msg);
                }
            };
            videoView.capturePicture(pictureCallback);
        }
    }

    /**
     * Names the video type by the hosting activity class; other activities give an empty string.
     */
    private String getViewType() {
        if (activityWeakReference.get() instanceof BackPlayVideoActivity) {
            return PLAYBACK;
        }
        if (activityWeakReference.get() instanceof BackPlayNoFootballVideoActivity) {
            return PLAYBACK_NOFOOTBALL;
        }
        if (activityWeakReference.get() instanceof NewContinuousPlayActivity) {
            return NEWCONTINUOUSPLAY;
        }
        if (activityWeakReference.get() instanceof ForwardPageActivity) {
            return FORWARDPAGE;
        }
        if (activityWeakReference.get() instanceof VarietyShowVideoActivity) { // 综艺
            return VARIETYSHOW;
        }
        return "";
    }

    /**
     * Returns the first image URL, or an empty string when there is none.
     */
    private String getUrlStr(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        if (curAdBen == null || curAdBen.getImg() == null || curAdBen.getImg().isEmpty()) {
            return "";
        }

        return curAdBen.getImg().get(0);
    }

    /**
     * The wrapper unregisters itself before forwarding, so each capture calls back once; a null
     * callback captures nothing.
     */
    public void capturePicture(final OnCapturePictureCallback callback) {
        if (callback == null) return;
        videoView.capturePicture(new OnCapturePictureCallback() {
            @Override
            public void onSnapShot(Bitmap bitmap) {
                videoView.removeCaptureCallback(this);
                callback.onSnapShot(bitmap);
            }

            @Override
            public void onSnapShotError(String msg) {
                videoView.removeCaptureCallback(this);
                callback.onSnapShotError(msg);
            }
        });
    }

    /**
     * An empty icon URL or invalid activity disables and hides the snapshot button; otherwise it
     * is enabled and its icon loaded.
     */
    public void showSnapShotButton(String iconUrl) {
        if (StringUtils.isEmpty(iconUrl) || !CommonUtils.isActivityValid(activityWeakReference.get())) {
            mCanShowSnapShotButton = false;
            $.id(R.id.iv_video_snapshot).gone();
            return;
        }

        mCanShowSnapShotButton = true;
        ImageView screenShotView = (ImageView) $.id(R.id.iv_video_snapshot).getView();
        if (GlideImageUtils.isContextValid(activityWeakReference.get())) {
            Glide.with(activityWeakReference.get()).load(iconUrl).into(screenShotView);
        }
    }

    public String getPlayerID() {
        return playerID;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public PlayBackVideoController onError(OnErrorListener onErrorListener) {
        return this;
    }

    public PlayBackVideoController onInfo(OnInfoListener onInfoListener) {
        return this;
    }

    @Override
    public void onCurrentDeviceSet(Device currentDevice) {
    }

    @Override
    public void onSearchDevices() {
    }

    @Override
    public void onDevicesSearched() {
        //已搜索到设备
    }

    @Override
    public void onSetCurrentDevice(Device device) {
    }

    @Override
    public void onStopDLNA() {
    }

    @Override
    public void onStartDiscovery() {
        //开始搜索设备
    }

    @Override
    public void onDiscoveryStopped(MediaControlPoint mediaControlPoint) {
        //设备搜索完成
    }

    @Override
    public void onDiscoveryStarted(boolean isStarted) {
        //设备开始搜索
    }

    @Override
    public void updateDlnaVideoSchedule(ActionResult result1, ActionResult result2, int from) {

    }

    @Override
    public void setShowTvFinish() {

    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {

    }

    @Override
    public void onDlnaClosePage() {

    }

    @Override
    public void updateDLNAStateSuccess(ActionResult result1, ActionResult result2) {

    }

    @Override
    public void onDLNAStop(ActionResult actionResult) {

    }

    @Override
    public void onDialogCloseClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {
    }

    @Override
    public void onPlayMedia(ActionResult actionResult) {

    }

    @Override
    public void onPackUpRemoteClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void getVolumeSuccess(ActionResult actionResult, boolean b) {

    }

    @Override
    public void getPositionSuccess(ActionResult actionResult) {

    }

    @Override
    public void getMediaDurationSuccess(ActionResult actionResult) {

    }

    @Override
    public void onSeekPlayStartTrackingTouch(DlnaRemoteControlDialog dlnaRemoteControlDialog, SeekBar seekBar) {

    }

    @Override
    public void onStopDiscovery() {

    }

    @Override
    public void onStopDLNAOnly(ActionResult actionResult) {

    }

    /**
     * Decides the swipe kind on the first scroll of each touch and keeps it for the rest of that
     * touch.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        //是否声音
        private boolean volumeControl;
        //是否横向滑动改变进度
        private boolean toSeek;

        /**
         * Called when the user first touches the screen.
         *
         * @param e Down event.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }

        /**
         * 手指滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are measured from the touch-down point, so each slide uses the total
            // movement: dragging 540 px right on a 1080 px video passes 0.5 to onProgressSlide.
            // Vertical swipes divide by the video height.
            if (isSupportGesture) {
                float mOldX = e1.getX(), mOldY = e1.getY();
                float deltaY = mOldY - e2.getY();
                float deltaX = mOldX - e2.getX();
                if (firstTouch) {
                    //横向的距离变化大则调整进度，纵向的变化大则调整音量/亮度
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    //手指位置在屏幕右半边控制音量，左半边控制亮度
                    volumeControl = mOldX > screenWidthPixels * 0.5f;
                    firstTouch = false;
                }
                if (toSeek) {
                    onProgressSlide(-deltaX / videoView.getWidth());
                } else {
                    float percent = deltaY / videoView.getHeight();
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * A tap toggles the panel; showing it also forwards a click on the video box.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isShowing) {
                hide(false);
            } else {
                show(5000);
                viewClickListener.onViewClick(R.id.app_video_box);
            }
            return true;
        }

        /**
         * Double taps are consumed here; the play toggle on double tap is done by the double-click
         * listener set on the player view.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }
}
