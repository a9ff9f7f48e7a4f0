/*
 * Drives the paid replay screen. It wires the player view, the seek bars, the buttons and the
 * gestures found under parentView. It turns player callbacks (prepair, readyToPlay, onRenderStart,
 * loading, end, error) into a status value with matching overlays, and forwards clicks that belong
 * to the page to an OnViewClickListener the host supplies. All timed UI work runs on one
 * main-looper handler keyed by the MESSAGE_* codes, so progress ticks, control fade-out, deferred
 * seeks, the heartbeat, the loading timeout and cast seeks start and stop by posting or removing
 * those codes. Try-see counts playback against trySeeDuration and, once that is passed, stops the
 * player and shows the buy layer. Casting through NewDLNAManager pauses the local player, and
 * exitDlna restarts it from currentPosition.
 */
package com.ixsatro.mobile.video.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.videomodule.helper.WatchingExchangeUtils;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import java.lang.ref.WeakReference;
import java.util.List;
import org.cybergarage.upnp.Device;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.OnDoubleClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GlideImageLoader;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videomodule.helper.ScreenOrientationController;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;
import android.text.Html;
import android.view.LayoutInflater;
import androidx.fragment.app.FragmentActivity;
import com.ixsatro.mobile.common.entity.cms.WatermarkEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.dailog.LiveClarifyListDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DlnaUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import android.graphics.Color;
import android.view.WindowManager;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewGroup;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.video.pilgrimage.PilgrimageUtils;
import com.ixsatro.mobile.video.utils.BitmapTools;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.Utils;
import android.util.DisplayMetrics;
import android.view.Surface;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.os.Message;
import android.text.Spanned;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.DialogUtil;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.ixsatro.mobile.iqyplayer.player.OnCapturePictureCallback;
import com.ixsatro.mobile.video.matchvideomodule.forward.activity.ForwardPageActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.LoadVideoPauseAdUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;

// 播放器控制类
/**
 * 回播收费层
 *
 * 精彩录像收费内容页
 */
public class BackplayChargeVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {

    /**
     * Defaults to false, so the main bar seeks when the thumb is released; when true, every drag
     * step seeks and the music stream is muted while the thumb is held.
     */
    private boolean instantSeeking;
    /**
     * Free flag from setRate. The value "1" together with a clarity label containing 1080 selects
     * the gold text colour in setRate and the separate 1080 wording in setSub_title and
     * onRenderStart.
     */
    private String isClarityFree;

    /**
     * Receives the id of the play/pause or replay control after that control has been handled.
     */
    public interface OnVideoViewClickLinster{
        void onVideoPause(int state);
    }

    /**
     * Receives the player position in milliseconds on every progress tick from setProgress; the
     * second argument is always passed as 0 from this class.
     */
    public interface OnOuterSeekListener{
        void onProgress(int progress,int mBid);
    }

    /**
     * 点击事件的外部回调接口
     */
    public interface OnViewClickListener{

        /**
         * Receives a view id for actions the host page carries out: clarity, share, feedback,
         * login, buy, cast and snapshot. setProgress also sends app_video_currentTime on each tick
         * once three seconds or less remain.
         */
        void onViewClick(int resId);

        /**
         * Asked to redeem a watch coupon; the coupon dialog shown while casting passes the block
         * name "float_buy".
         */
        void exchangeCoupon(String block);

        void buyHintPost(String block, String rseat);
    }

    /**
     * Told from onEnd after the local end handling, and also while casting, when that local
     * handling is skipped.
     */
    public interface OnEndListener{
        void onEnd();
    }

    /**
     * Told true when show first brings the control bar up, and false from hide and hideAll.
     */
    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnInfoListener {
        void onInfo(int type, int from);
    }

    public interface OnErrorListener {
        void onError(int type, int from);
    }

    /**
     * Gets every progress change of either seek bar, whether or not the user made it; for user
     * drags it runs after the time labels are updated.
     */
    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int pos, boolean isFromUser);
    }

    /**
     * Interval in milliseconds between MESSAGE_HEART reports. The constructor replaces it with
     * SSApplication.appLiveReportTime seconds times 1000 when that string is set, e.g. "60" gives
     * 60000, and setHeartTime can override it later.
     */
    private long heartTime = 120000L;//服务器给2分钟心跳包
    /**
     * Seconds of playback left before one task score is granted. scoreRunnable lowers it once a
     * second; onRenderStart may first replace it with the rule's needTime on the first play, and
     * taskRunnable passes the current value to the task listener.
     */
    private long SCORE_UPLOAD_TIME = 30;

    /****** START STAUS ******/
    private int STATUS_ERROR = -1;
    /**
     * Status codes are plain instance ints, the rest of them declared further down; status is
     * compared against them, and showStatus also receives one as the tag for its button.
     */
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    /**
     * Entered when an error or an end happens without Wi-Fi or mobile data; statusChange then
     * pauses the player, keeps currentPosition and offers a refresh button.
     */
    private int STATUS_NO_NETWORK = 5;
    //isFullScreen = false;是否全屏状态
    private boolean isFullScreen = false;
    //是否第一次播放
    private boolean fristStart = false;
    /**
     * Milliseconds the control bar stays up after show(defaultTimeout) before MESSAGE_FADE_OUT
     * hides it; it is also the delay before the clarity-switch tip is hidden.
     */
    private int defaultTimeout = 5000;
    /**
     * Set when a progress tick crosses the try-see limit, and cleared again by either buy or try
     * button.
     */
    private boolean hasTrySee;
    /**
     * Clarity picker layout (select_rl), fetched in setClarityGrade; showClarity and hideClarity
     * use it directly, so setClarityGrade must have run before they are called.
     */
    RelativeLayout clarty_rl;
    /**
     * Clarity entries, indexed like the labels passed to setClarityGrade. An entry with an empty
     * url is a paid clarity: choosing it asks clarityListener to pay instead of switching.
     */
    List<ClarityEntity> video_url_list;
    private final AudioManager audioManager;         //音频管理器,用于控制播放器的声音
    /**
     * One-second ticks of MESSAGE_LOADING since loading began; reset to 0 at render start and at
     * loading end.
     */
    private int loadingCount = 0;//加载次数
    /**
     * UUID of the cast target. startHandleDlna refreshes it from DLNAStorage, and setDLNAErrorUi
     * clears it for the error code it checks.
     */
    private String uuid; //设备id
    /**
     * Index into video_url_list of the active clarity; it only moves when a clarity that has a url
     * is picked.
     */
    private int mCurrentCheckedIndex;
    String mCurrentCheckedFormat;
    ChangeClarityDialog.OnClarityChangedListener clarityListener;//清晰度切换点击事件监听
    /**
     * Try-see limit in player milliseconds; the first progress tick with a position past it ends
     * try-see.
     */
    private long trySeeDuration = 0; // 本次试看时长
    private long pauseTime;
    /**
     * Duration in milliseconds. Each local progress tick refreshes it, and while casting it is
     * parsed from the renderer's duration string; the 0..100 seek bar values are scaled by it.
     */
    private long allDuration;  //视频总时长
    /**
     * Told the player time when try-see ends; setSecurityProtocal must have been called before a
     * try-see tick crosses the limit.
     */
    private VideoSecurityProtocol securityProtocol;//防盗链协议
    /**
     * Strong reference to the host, used for reports, dialogs and the class-name check against
     * ProjectActivity; most other paths go through activityWeakReference.
     */
    private final Activity mActivity;
    private Query $;
    /**
     * mUrl is the file name played when no qpid is set, currentClarity is the label sent with
     * every status report, and videoId keys the saved resume progress.
     */
    private String mUrl, currentClarity, videoId;
    /**
     * Bitstream id put into the player option when a qpid is present.
     */
    private int mBid;
    /**
     * Created lazily the first time a full-size pause ad arrives and null until then, so every use
     * of it checks for null first.
     */
    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;
    private String mVideoCover; // 视频封面
    /**
     * mQpId selects the play path in playVideo and, with mFormat, the stream for the cast URL
     * fetch; dev_name is the label shown for the cast device.
     */
    private String video_title, dev_name, mLogoType, logo_imgUrl_1, logo_imgUrl_2, mQpId, mFormat;

    /**
     * Session id taken from RSEngine at construction and sent with every status and sensor report;
     * setPlayerId can replace it.
     */
    public String playerID;
    /**
     * Volume state for the mute button: non-zero means sound is on. It is set to 0 on mute and
     * restored from volumePercent on unmute.
     */
    private int audio;
    /**
     * Orientation at construction and after each configuration change; it selects the back action,
     * the loading background and the orientation passed when a task score is added.
     */
    private boolean portrait;
    /**
     * When true the page stays landscape: the close, try-see close and cast actions do not rotate
     * to portrait, and configuration changes skip the relayout.
     */
    private boolean fullScreenOnly;
    // 第一次播放
    private boolean isFristPlay = true;

    /**
     * While true, resuming the page posts scoreRunnable again and pausing removes it from
     * scoreHanlder.
     */
    private boolean isScoreTiming = false; // 积分上传是否在累计播放时长

    int switchStramSeekPosition ;//切换视频流时播放的进度
    /**
     * Runs taskRunnable, which posts itself again every second.
     */
    Handler taskHandler = new Handler();
    /**
     * Ticks once a second and, while the player reports playing, passes SCORE_UPLOAD_TIME to
     * mTaskSeekListener. It stops rescheduling itself only when there is no listener and the page
     * is in the background. Resume, render start and the player end and error callbacks remove it
     * before posting it again, so only one chain runs at a time.
     */
    Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            if(mTaskSeekListener==null && isBackground){
                taskHandler.removeCallbacks(this);
            }else{
                if(isPlaying()){
                    mTaskSeekListener.onTaskProgressChanged(SCORE_UPLOAD_TIME);
                }
                taskHandler.postDelayed(taskRunnable,1000);
            }
        }
    };
    /**
     * True between onActivityPause and onActivityResume; onNetworkChanged returns early while it
     * is set.
     */
    private boolean isBackground = false;
    /**
     * True while the main seek bar thumb is held; progress ticks then skip their update and do not
     * reschedule themselves.
     */
    private boolean isDragging;
    /**
     * Set by the error status so that the retry button rebuilds the player session through
     * playVideo instead of only resuming it.
     */
    private boolean isPlayerError;
    /**
     * Whether the control bar is up. show only runs its first-show work when this is false, and a
     * single tap toggles between show and hide.
     */
    private boolean isShowing;
    /**
     * Remote-control dialog for casting, built anew each time it is requested; every cast view
     * update is mirrored into it while it is non-null.
     */
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;
    private OnOuterSeekListener mOuterOnSeekListener;
    /**
     * Heartbeat counter: play resets it to 0, each MESSAGE_HEART raises it by one, and it is sent
     * with the heartbeat report.
     */
    private int mSecuMills;
    /**
     * Receives the task-progress value from taskRunnable.
     */
    private OnTaskProgressListener mTaskSeekListener;
    /**
     * When set, the clarity button and the landscape rate row stay hidden, and the landscape
     * bottom box gets no side padding.
     */
    private boolean mUnSupportClarify;
    /**
     * When set, showOrHideDLNA keeps the cast button hidden and onRenderStart does not show the
     * first-cast prompt.
     */
    private boolean mUnSupportDLNA;
    /**
     * Looked up again on every showSpeed(true, …) call; the loading sweep animation runs on it.
     */
    private ImageView moveImage;
    /**
     * Position seen on the previous progress tick, compared with the new one to detect a stall.
     */
    long oldPostion;
    /**
     * Holds one inflated row per clarity; the row whose index matches the current clarity is
     * marked selected.
     */
    LinearLayout rate_item_ll;
    /**
     * Refreshed on every configuration change, and replaced by the real screen size when laying
     * out landscape.
     */
    private int screenHeightPixels;
    /**
     * Target in milliseconds computed from a user drag of the main bar; it is only seeked
     * immediately when instantSeeking is on.
     */
    private int seekProgress;
    /**
     * Built lazily by getWatchingExchangeUtils to run the try-see button and text logic; onDestroy
     * releases it.
     */
    private WatchingExchangeUtils watchingExchangeUtils;
    /**
     * True while the stall loading view is up, so that the next moving tick knows to hide it and
     * report that the stall has ended.
     */
    private boolean loadingShow = false;
    /**
     * Pending gesture seek target in milliseconds, -1 when there is none. endGesture sends
     * MESSAGE_SEEK_NEW_POSITION when it is set, and that message seeks and resets it.
     */
    private long newPosition = -1L;
    /**
     * Shape of generated cast times: 2 gives HH:MM:SS and 1 gives MM:SS. getTimeMillis sets it
     * from how many parts the renderer's strings have, so the seeks sent to the renderer use the
     * same shape.
     */
    private int dlna_time_style = 2;
    /**
     * True after a user pause and false again once playing resumes. Pause ads only show while it
     * is true, and a gesture seek made during a pause restarts the progress ticks.
     */
    private boolean isStopped = false;

    /**
     * 点击处理
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        // Dispatches every control click registered in the constructor by view id, and many
        // branches send a tracking event first. Actions that belong to the host page (clarity,
        // share, feedback, login, buy, cast, snapshot) are forwarded to viewClickListener.
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_video_fullscreen) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation",SensorDataEntity.videoPlayerClickUpload(videoId,"全屏"));
                // show runs after the toggle, so the bar reappears with the layout for the new
                // orientation and its fade timer starts again.
                toggleFullScreen();
                show(defaultTimeout);
            } else if (v.getId() == R.id.app_video_play) {
                playOrPauseClick(true);
            } else if (v.getId() == R.id.app_video_replay_icon) {
                replay();
            } else if (v.getId() == R.id.app_video_finish || v.getId() == R.id.app_tv_finish) {
                // Close: the TV-finish button is refreshed, then a page showing landscape rotates
                // back to portrait, while a portrait page or a landscape-only page is finished.
                setShowTvFinish();
                if(activityWeakReference!=null&&activityWeakReference.get()!=null){
                    if(!fullScreenOnly&&!portrait){
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }else{
                        activityWeakReference.get().finish();
                    }
                }
            } else if (v.getId() == R.id.trysee_finish_img) {
                // In portrait the try-see close finishes the page; in landscape it returns to
                // portrait, except on a landscape-only page, where it does nothing.
                if(portrait){
                    activityWeakReference.get().finish();
                }else{
                    if(fullScreenOnly){

                    }else{
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                }

            } else if (v.getId() == R.id.iv_error_lan_finish_img) {
                // Same rule as the try-see close, applied to the close button shown on the error
                // layer in landscape.
                if(portrait){
                    activityWeakReference.get().finish();
                }else{
                    if(fullScreenOnly){

                    }else{
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            } else if (v.getId() == R.id.app_video_rate) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation",SensorDataEntity.videoPlayerClickUpload(videoId,"切换清晰度"));
                viewClickListener.onViewClick(R.id.app_video_rate);
            } else if (v.getId() == R.id.rl_share) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation",SensorDataEntity.videoPlayerClickUpload(videoId,"点击分享"));
                viewClickListener.onViewClick(R.id.app_video_share);
            } else if (v.getId() == R.id.app_feed_back || v.getId() == R.id.tv_feed_back) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation",SensorDataEntity.videoPlayerClickUpload(videoId,"点击意见反馈"));
                viewClickListener.onViewClick(R.id.app_feed_back);
            } else if (v.getId() == R.id.app_video_close_volume) {
                // 静音
                if (audio != 0) {
                    // Mute: the current system music volume is saved in volumePercent before the
                    // stream is set to 0, so that the next press can restore it.
                    volumeClose = true;
                    $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);

                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumePercent = audio;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    audio = 0;
                } else if (audio == 0 && volumePercent == 0) {//第一次关闭，取反处理
                    if (volumeClose) {
                        volumeClose = false;
                        $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
                    } else {
                        volumeClose = true;
                        $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                    }
                } else {
                    // Unmute: the saved volume goes back to the stream, e.g. a volumePercent of 7
                    // sets the music stream back to 7.
                    volumeClose = false;
                    audio = volumePercent;
                    $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                }
            } else if (v.getId() == R.id.app_video_status_but) {
                // Retry button: the retry is reported first, nothing more happens without a
                // network, and otherwise retryToPlay chooses between resuming and a fresh start.
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId,video_title,playerID ,"3","重新播放"));

                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "4", mQpId, isTrySee, currentClarity);
                if (!hasNetwork()) {
                    return;
                }
                retryToPlay();
            } else if (v.getId() == R.id.finish_buy_tv) {
                trySeeBtn1();
            } else if (v.getId() == R.id.tv_trysee_btn2) {
                trySeeBtn2();
            } else if (v.getId() == R.id.try_see_finish_login_rl) {
                viewClickListener.onViewClick(R.id.try_see_finish_login_rl);
            } else if (v.getId() == R.id.try_see_rl) {
                viewClickListener.onViewClick(R.id.try_see_rl);
            } else if (v.getId() == R.id.app_tv_img) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation",SensorDataEntity.videoPlayerClickUpload(videoId,"投屏"));
                //投屏埋点
                UploadUtil.getInstance().tvImageDlnaClick(v.getContext(),"401",videoId);
                // Cast click: the event carries sscr=1 in landscape and 0 otherwise; handleDlna
                // may then rotate to portrait and start the cast flow before the host is told
                // about the click.
                RSDataPost.shared().addEvent("&page=video&block=castplay&rseat=1&act=3030&cont="+videoId+"&sscr="+(isLandscape() ? "1" : "0"));
                handleDlna();
                viewClickListener.onViewClick(R.id.app_tv_img);
            } else if (v.getId() == R.id.tv_prompt_rl) {
                // Dismissing the first-cast prompt stores SHOWED_TV_PROMPT, which onRenderStart
                // checks before showing the prompt again.
                $.id(R.id.tv_prompt_rl).gone();
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT, true);
            } else if (v.getId() == R.id.app_dlna_play) {
                pauseDlna();
            } else if (v.getId() == R.id.select_rl) {
                hideClarity(); // 点击空白影片将清晰度布局隐藏
            } else if (v.getId() == R.id.iv_video_snapshot){
                // The snapshot action only runs while its button is visible. In landscape it first
                // rotates to portrait and delays the host callback by 200 ms, so the host acts in
                // the portrait layout.
                if ($.id(R.id.iv_video_snapshot).isVisibility()) {
                    if (!isPortrait()) {
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        handler.postDelayed(() -> viewClickListener.onViewClick(R.id.iv_video_snapshot), 200);
                    } else {
                        viewClickListener.onViewClick(R.id.iv_video_snapshot);
                    }
                }
            }else if (v.getId() == R.id.try_see_finish_rl) {

            }
        }

    };

    /**
     * Time of the last accepted device-switch click; onClickOften uses it to drop repeats within
     * one second.
     */
    private long mClickTime = 0;

    /**
     * Count of progress ticks that found the position unchanged; when it reaches 2 the stall view
     * shows, and it returns to 0 when that view is hidden.
     */
    int loadCount = 0;
    /**
     * Set when casting starts from a non-zero local position; the first renderer report that
     * carries both a position and a duration sends that seek and clears it.
     */
    private boolean needSeek = false;

    /**
     * These default listeners do nothing; they keep the fields non-null until the builder methods
     * further down replace them.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int type, int from) {
        }
    };

    /**
     * Run from onEndInner when playback ends while a network is present; onComplete replaces it.
     */
    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {
        }
    };

    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int type, int from) {
        }
    };

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
        }
    };

    private OnSeekListener onSeekListener = new OnSeekListener() {
        @Override
        public void onSeek(SeekBar seekBar, int pos, boolean isFromUser) {
        }
    };

    private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
        @Override
        public void onVideoPause(int state) {
        }
    };

    /**
     * Does nothing until onViewClickListener installs the real handler. getWatchingExchangeUtils
     * hands whichever instance is current at its first call to the helper it builds.
     */
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int resId) {
        }

        @Override
        public void exchangeCoupon(String block) {
        }

        @Override
        public void buyHintPost(String block, String rseat) {
        }
    };
    /**
     * The logo image views are looked up in setLiveLogoUrl, so they stay null until that has run;
     * setLogoParam skips a null view.
     */
    ImageView left_bottom_logo_img;
    ImageView right_bottom_logo_img;
    ImageView right_top_logo_img;

    /**
     * 全屏模式下是否显示分享
     */
    private boolean isShowShare4FullScreen = true;

    /**
     * True from play until the first frame renders. While it is true the stall detector is off,
     * and at render start a clarity-switch tip may show. Pausing the page and finishing a seek
     * drag clear it.
     */
    private boolean isPrepare = true;

    private static final int SEEK_DELAY = 2000;// 滑动seebar后触发seek的延迟时间 毫秒

    /**
     * Last clarity label passed to setRate.
     */
    String nowRate = "";

    /**
     * Logo widths in pixels from setLiveLogoWH, the plain one for portrait and the _land one for
     * landscape.
     */
    private int logo_img1_width, logo_img1_width_land, logo_img2_width, logo_img2_width_land, logo_view1_width = 0, logo_view1_width_land = 0, logo_view2_width = 0, logo_view2_width_land = 0, logo_view3_width = 0, logo_view3_width_land = 0, logo_view4_width = 0, logo_view4_width_land = 0;

    /**
     * 消息
     */
    // 显示控制面板
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    // 隐藏控制面板
    private static final int MESSAGE_FADE_OUT = 2;
    // seekTo新位置
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    // 隐藏中心面板
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;

    /**
     * Heartbeat report, posted again every heartTime for as long as the chain runs.
     */
    private static final int MESSAGE_HEART = 5;
    //隐藏客户端锁定通知提示
    private static final int MESSAGE_HIDE_TIP = 6;
    //加载loading提示
    private static final int MESSAGE_LOADING = 7;
    //dlna进度控制
    private static final int MESSAGE_DLNA_PROGRESS = 8;
    //dlna seek
    private static final int MESSAGE_DLNA_SEEK = 9;
    //check正在播放状态的命令（）
    private static final int MESSAGE_CHECK_PLAYING_STATE = 100;

    /**
     * Whether the current configuration counts as large mode, from isFoldDeviceLargeMode; in this
     * mode the landscape layout on a foldable fills the height and takes the widest width.
     */
    private boolean isFoldLargeMode;
    /**
     * Weak handle on the host. Many methods call get() without a null check, so they expect the
     * activity to be alive.
     */
    private WeakReference<BaseActivity> activityWeakReference;

    /**
     * Cast target, looked up by UUID or taken as the only device in the search list.
     */
    private Device mCurrentDevice;

    /**
     * DLNA 投屏相关
     */
    private boolean isDlnaing; // 标记是否使用dlna投屏功能，true为开启投屏功能
    private OnEndListener mOnEndListener;
    /**
     * Cast URL fetched by getVrsM3u8UrlData. handleDlna clears it so each new cast fetches it
     * again, and startDlna and changeDlnaDev fetch it first whenever it is empty.
     */
    private String tpVideoUrl = "";
    /**
     * True only when the watermark flag is exactly "1".
     */
    private boolean isHasLogo1;
    private boolean isHasLogo2;
    private String live_logo_type_1;
    private String live_logo_type_2;

    /**
     * Set when the coupon dialog was due during casting while the coupon count was still unknown
     * (-1); setWatchCount and onShowTrySeeStatus show the dialog once the count arrives.
     */
    private boolean hasShowCouponDialog = false;
    private VideoPauseMaxAdManager.IVideoPauseMaxAaListener mIVideoPauseMaxAaListener;
    private static final String TAG = BackplayChargeVideoController.class.getSimpleName();
    /**
     * Root of the player layout. Every view id used here is looked up under it, and its size
     * drives the pause-ad layout.
     */
    private final View parentView;
    private final DlnaView mDlnaView;
    /**
     * Bottom bar of the cast view; it is visible only while the renderer reports playing.
     */
    private final RelativeLayout dlnaProgressBar;
    private NewDLNAManager mDLNAManager;
    private final RelativeLayout connect_rl;
    /**
     * Main seek bar with a max of 100, so its progress is a percentage of allDuration.
     */
    private final PEPlayerSeekBar seekBar;
    private GestureDetector gestureDetector;

    /**
     * Sensor-driven rotation watcher. onDestroy disables it, and its auto-rotation is turned off
     * while casting or while choosing a device.
     */
    private final ScreenOrientationController mScreenOrientationSwitcher;

    /**
     * Split point for vertical swipes: a swipe starting on the right half changes the volume, one
     * on the left half the brightness.
     */
    private int screenWidthPixels = 0;
    /**
     * Portrait height of app_video_box, restored on return to portrait. It comes from the box's
     * layout params or, without them, 9/16 of the screen width, e.g. 1080 px wide gives 607.
     */
    private int initHeight;
    /**
     * Local position captured when casting starts; it is sent to the renderer as the start seek.
     */
    private long seekPosition;//从哪里seek
    /**
     * Last known position in milliseconds. Progress ticks, pausing, errors and network loss store
     * it, and playVideo starts the player from it; while casting it holds the renderer's reported
     * position instead.
     */
    private long currentPosition;//从哪里再播放时候的position
    /**
     * Set by setScreenStatus; when true, touches on the video box ask the parent not to intercept
     * them until the finger lifts.
     */
    boolean isHorizontal = false;

    public String getUploadPage() {
        return uploadPage;
    }

    public void setUploadPage(String uploadPage) {
        this.uploadPage = uploadPage;
    }

    /**
     * Must be set before the first frame renders, because onRenderStart calls onVPPlaying on it
     * without a null check.
     */
    public void setBackPlayVideoCallBack(BackPlayVideoCallBack backPlayVideoCallBack) {
        this.backPlayVideoCallBack = backPlayVideoCallBack;
    }

    public void setTaskSeekListener(OnTaskProgressListener mTaskSeekListener) {
        this.mTaskSeekListener = mTaskSeekListener;
    }

    public boolean isStopped() {
        return isStopped;
    }

    /**
     * Toggles playback, then reads the new status to pick the side effects. Resuming hides the
     * pause ad and restarts progress ticks; pausing stops the ticks and, for a real click only,
     * requests a pause ad. isClick is false when the full-size pause ad closes itself, so closing
     * it does not fetch another ad.
     */
    private void playOrPauseClick(boolean isClick) {
        doPauseResume();
        show(defaultTimeout);
        pauseLinster.onVideoPause(R.id.app_video_play);
        if (status == STATUS_PLAYING) {
            $.id(R.id.videoPauseAdView).gone();
            isStopped = false;
            startProgressMessage();
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "8", "继续播放"));
        } else {
            if (isClick) {
                loadPauseAd();
            }
            isStopped = true;
            remoProgressMessage();
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "7", "暂停"));
        }
    }

    /**
     * Returns true and records the time when at least 1000 ms have passed since the last accepted
     * click, false otherwise; e.g. clicks at 0, 400 and 1200 ms give true, false, true.
     */
    private boolean onClickOften() {
        long time = System.currentTimeMillis();
        if (time - mClickTime < 1000) {
            Logcat.e("时间=1", "," + mClickTime + "，点击时间=" + time);
            return false;
        } else {
            Logcat.e("时间=2", "," + mClickTime + "，点击时间=" + time);
            mClickTime = time;
            return true;
        }
    }

    /**
     * Retries from the status layer. A first start that was held back for mobile data plays from
     * scratch. Otherwise the player resumes, or after a player error the session is rebuilt,
     * unless the full-size pause ad is covering the player. Progress ticks restart under the same
     * condition.
     */
    private void retryToPlay() {
        $.id(R.id.app_video_status).gone();

        TextView mobileBtn = (TextView) $.id(R.id.app_video_status_but).getView();
        String btnText = mobileBtn.getText().toString();
        Object tagObject = mobileBtn.getTag(R.id.view_tag);
        // Confirming the mobile-data prompt, recognised by its button text and tag 1, turns on
        // mobile auto-play so the prompt does not come back.
        if (!TextUtils.isEmpty(btnText) && btnText.equals("继续观看") && (tagObject instanceof Integer && (Integer) tagObject == 1)) {
            VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
        }
        // Sampled once before any resume, and the same value gates both the resume and the
        // progress restart below.
        boolean isNoNeedRecoverPlay = isPauseMaxAdShow();
        if (fristStart) {
            fristStart = false;
            playVideo();
            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay setPlayUrl ");
        } else {
            if (!isNoNeedRecoverPlay) {
                if (!isPlayerError) {
                    videoResumeInner();
                } else {
                    videoView.setOnEventHandler(this);
                    playVideo();
                    isPlayerError = false;
                }
            }
            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay isNoNeedRecoverPlay " + isNoNeedRecoverPlay);
        }
        if (!isNoNeedRecoverPlay) {
            startProgressMessage();
        }
        // The spinner shows until a later render or tick hides it, and clearing isUploadError lets
        // a new failure be reported again.
        showSpeed(true, false);
        isUploadError = false;
    }

    /**
     * Posts retryToPlay on the main handler after resideTime milliseconds.
     */
    public void retryToPlayDelay(int resideTime) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryToPlay();
            }
        }, resideTime);
    }

    /**
     * Restarts from 0. MESSAGE_CHECK_PLAYING_STATE polling starts 200 ms later to hide the spinner
     * once time moves, and checkReplay zeroes the start time and starts the player.
     */
    public void replay() {
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 200);
        checkReplay();
        $.id(R.id.app_video_replay).gone();
        pauseLinster.onVideoPause(R.id.app_video_replay_icon);
        startProgressMessage();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "3", "重新播放"));
    }

    /**
     * Entry point for a fresh cast: a rotatable page is turned to portrait, tpVideoUrl is cleared
     * so the cast URL is fetched again, and startHandleDlna runs; it is re-entered once that fetch
     * returns.
     */
    public void handleDlna() {
        if (!fullScreenOnly && !portrait) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Logcat.e(TAG, "changeDlnaDev");
        }
        tpVideoUrl = "";
        startHandleDlna();
    }

    /**
     * Resolves the target device, then either starts casting or opens the device picker. If the
     * stored UUID changed since the last cast, the old cast is stopped and the device is looked up
     * again. A search list with one device is accepted as is and replaces the stored device; a
     * longer list must contain the stored UUID. With no device, no match or an empty UUID,
     * changeDlnaDev opens the picker instead.
     */
    public void startHandleDlna() {
        Logcat.e(TAG, "-----选设备----handleDlna---1");
        // The local position at the moment of casting becomes the start seek sent to the renderer.
        seekPosition = currentPosition;
        if (mCurrentDevice == null) {
            Logcat.e(TAG, "------选设备----handleDlna---2");
            uuid = DLNAStorage.Companion.getDeviceUUID();
            mCurrentDevice = mDLNAManager.getDeviceByUUID(uuid);
        } else {
            String devUuid = DLNAStorage.Companion.getDeviceUUID();
            Logcat.e(TAG, "----选设备--handleDlna----3----devUuid-->" + devUuid + ",uuid-->" + uuid);
            if (!TextUtils.isEmpty(devUuid) && devUuid != null && !devUuid.equals(uuid)) {
                Logcat.e(TAG, "---选设备--handleDlna----444--devUuid-->" + devUuid + ",uuid-->" + uuid);
                uuid = devUuid;
                mDLNAManager.stopDLNA();
                mCurrentDevice = mDLNAManager.getDeviceByUUID(uuid);
            }
        }
        boolean hasOwen = false;
        Logcat.e(TAG, "---选设备--handleDlna----555-->");
        // Queued MESSAGE_DLNA_PROGRESS messages are dropped before switching devices.
        handler.removeMessages(8);
        List<DlnaDevice> devs = mDLNAManager.getDeviceList();
        if (!CommonUtils.isListEmpty(devs)) {
            Logcat.e(TAG, "----投屏设备是否在搜索列表内--size---->" + devs.size());
            if (devs.size() == 1) {
                DlnaDevice device = devs.get(0);
                Logcat.e(TAG, "----投屏设备是否在搜索列表内--0000--");
                if (device != null) {
                    Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---11---->");
                    Device device_mode = device.getModel();
                    if (device_mode != null) {
                        Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---222--device-->" + device_mode.getFriendlyName());
                        // With a single device the UUID is set to this fixed non-empty value,
                        // which lets it pass the empty-UUID check further down.
                        uuid = "uuid:";
                        mCurrentDevice = device_mode;
                        hasOwen = true;
                    }
                }
            } else {
                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---44----->");
                for (DlnaDevice device : devs) {
                    if (device != null) {
                        Device device_mode = device.getModel();
                        if (device_mode != null) {
                            String devUUID = device_mode.getUUID();
                            Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---55----uuid---->" + uuid + "<---devUUID--->" + devUUID);
                            if (uuid.equals(devUUID)) {
                                hasOwen = true;
                                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---66--->");
                                break;
                            }
                        }
                    }
                }
            }
        }
        // A stored name containing the unknown-device marker is replaced by the device's friendly
        // name when a device is known.
        dev_name = DLNAStorage.Companion.getDeviceName();

        if (dev_name != null && !TextUtils.isEmpty(dev_name) && dev_name.contains("unkwown device")) {
            if (mCurrentDevice != null) {
                dev_name = mCurrentDevice.getFriendlyName();
            }
        }
        Logcat.e( "测试测试===", "33333");
        Logcat.e(TAG, "33333--handleDlna-- hasOwen---" + hasOwen);
        if (mCurrentDevice == null || !hasOwen) {
            Logcat.e( "测试测试===", "444444");
            Logcat.e("STOPPED=", "startActivityForResult1");
            Logcat.e(TAG, "---handleDlna---66----");
            changeDlnaDev();
            return;
        }
        Logcat.e(TAG, "--handleDlna-444----");
        if (TextUtils.isEmpty(uuid)) {
            Logcat.e( "测试测试===", "444444");
            Logcat.e("STOPPED=", "startActivityForResult1");
            Logcat.e(TAG, "---handleDlna---66----");
            changeDlnaDev();
            return;
        }
        Logcat.e(TAG, "--handleDlna--555----");

        startDlna();
        setShowTvFinish();
    }

    /**
     * Applies the setting to both the sensor watcher and the host activity, so the two stay in
     * step.
     */
    private void setEnableAutoRotation(boolean enable) {
        // an open precision-operation dialog keeps the current rotation setting
        if (mActivity instanceof BaseBackVideoActivity && ((BaseBackVideoActivity) mActivity).mPrecisionOperationDialogShow) {
            return;
        }
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.setEnableAutoRotation(enable);
        }
        if (mActivity instanceof BaseBackVideoActivity) {
            ((BaseBackVideoActivity) mActivity).setEnableAutoRotation(enable);
        }
    }

    /**
     * Looks up every view under parentView, registers every click target on the shared
     * onClickListener, attaches the seek, gesture and double-tap handlers, starts orientation
     * watching, and ends with hideAll so the page starts with the controls hidden. parentView must
     * already hold the inflated player layout, because these views are used without null checks.
     */
    public BackplayChargeVideoController(final BaseActivity activity, View parentView) {
        this.mActivity = activity;
        activityWeakReference = new WeakReference<BaseActivity>(activity);
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        mDLNAManager = new NewDLNAManager(activity);
        mDLNAManager.setDLNAMangerCallback(this);
        this.parentView = parentView;
        $ = new Query(parentView);
        videoView = parentView.findViewById(R.id.video_view);
        connect_rl = parentView.findViewById(R.id.connect_rl);
        mDlnaView = parentView.findViewById(R.id.cl_video_dlna_view);
        dlnaProgressBar = parentView.findViewById(R.id.app_dlna_bottom_box);
        mDlnaView.setOnDlnaListener(this);
        mDlnaView.setVideoOrLive(false);
        // A double tap on the video performs the play button's click, so it toggles playback
        // exactly as tapping that button does.
        OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                $.id(R.id.app_video_play).getView().performClick();
            }

            @Override
            public void onClick() {

            }
        });
        onDoubleClickListener.setConsumedTouchEvent(false);
        videoView.setOnTouchListener(onDoubleClickListener);
        playerID = RSEngine.getSession();
        // appLiveReportTime is in seconds, e.g. "90" gives a 90000 ms heartbeat; Long.parseLong
        // throws on text that is not a number.
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            heartTime = Long.parseLong(SSApplication.appLiveReportTime) * 1000;
        }
        seekBar = parentView.findViewById(R.id.app_video_seekBar);
        seekBar.setImageLoader(new GlideImageLoader());
        dlna_seekBar = parentView.findViewById(R.id.app_dlna_seekBar);
        progressBar = parentView.findViewById(R.id.video_small_seekBar);
        // Both bars run from 0 to 100, so their progress values are percentages.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        dlna_seekBar.setMax(100);
        dlna_seekBar.setOnSeekBarChangeListener(dlnaSeekListener);

        $.id(R.id.app_video_play).clicked(onClickListener);
        $.id(R.id.app_video_fullscreen).clicked(onClickListener);
        $.id(R.id.app_video_finish).clicked(onClickListener);
        $.id(R.id.app_video_replay_icon).clicked(onClickListener);
        $.id(R.id.app_video_rate).clicked(onClickListener);
        $.id(R.id.rl_share).clicked(onClickListener);
        $.id(R.id.app_feed_back).clicked(onClickListener);
        $.id(R.id.app_tv_img).clicked(onClickListener);
        $.id(R.id.app_tv_finish).clicked(onClickListener);
        $.id(R.id.tv_prompt_rl).clicked(onClickListener);
        $.id(R.id.app_dlna_play).clicked(onClickListener);
        $.id(R.id.app_video_close_volume).clicked(onClickListener);
        $.id(R.id.app_video_status_but).clicked(onClickListener);
        $.id(R.id.app_video_status).clicked(onClickListener);
        $.id(R.id.tv_feed_back).clicked(onClickListener);
        $.id(R.id.finish_buy_tv).clicked(onClickListener);

        $.id(R.id.tv_trysee_btn2).clicked(onClickListener);
        $.id(R.id.try_see_finish_login_rl).clicked(onClickListener);
        $.id(R.id.trysee_finish_img).clicked(onClickListener);
        $.id(R.id.iv_video_snapshot).clicked(onClickListener);
        $.id(R.id.iv_error_lan_finish_img).clicked(onClickListener);
        $.id(R.id.try_see_finish_rl).clicked(onClickListener);
        // mMaxVolume and volumePercent are read from the music stream; gesture volume changes are
        // scaled against that maximum.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        View live_box = parentView.findViewById(R.id.app_video_box);
        live_box.setClickable(true);
        gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        // Touches on the video box go to the gesture detector first. When it does not take the
        // event, lifting or cancelling ends the gesture and, in horizontal mode, lets the parent
        // intercept again; returning false keeps the box's own click handling.
        live_box.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (isHorizontal == true){
                    live_box.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    int action = event.getAction();
                    int maskedAction = action & MotionEvent.ACTION_MASK;
                    if (maskedAction == MotionEvent.ACTION_UP
                            || maskedAction == MotionEvent.ACTION_CANCEL) {
                        if (isHorizontal == true){
                            live_box.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        endGesture();
                    }
                }
                return false;
            }
        });

        mScreenOrientationSwitcher = new ScreenOrientationController(activity, 1);
        // The sensor callback acts only when the requested orientation differs and the page is not
        // a special page; it then rotates through switchScreenOrientation, using the mirrored form
        // for reverse landscape.
        mScreenOrientationSwitcher.setChangeListener(orientation -> {

            if (mActivity.getRequestedOrientation() == orientation || isSpecialPage) {
                // 自动翻转，无需切换
                return;
            }
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // LANDSCAPE
                switchScreenOrientation(true, false);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                // REVERSE_LANDSCAPE
                switchScreenOrientation(true, true);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // PORTRAIT
                switchScreenOrientation(false, false);
            }

        });
        if (mScreenOrientationSwitcher.canDetectOrientation()) {
            mScreenOrientationSwitcher.enable();
        }
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        portrait = isPortrait();
        if (parentView.findViewById(R.id.app_video_box).getLayoutParams() != null) {
            initHeight = parentView.findViewById(R.id.app_video_box).getLayoutParams().height;
        } else {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
            }
        }
        hideAll();
        mVsPauseMaxAd = parentView.findViewById(R.id.vs_pause_max_ad);
    }

    /****************************************************    Dlna  start    ****************************************************/

    /****************************************************    Dlna  end    ****************************************************/

    /**
     * 是否切换清晰度
     */
    private boolean isSwitchClarity = false;
    /**
     * 是否为专题页面
     */
    private boolean isSpecialPage;

    /**
     * 请求m3u8投屏地址，获取失败时弹出错误提示
     */
    public void getVrsM3u8UrlData() {
        // On success the callback re-enters startHandleDlna, which now finds tpVideoUrl set and
        // can reach startDlna; an empty URL or an error only shows a toast, and casting stops
        // there.
        DlnaUtils.getInstance().getVrsM3u8UrlData(mQpId, mFormat, new GetM3u8UrlCallback() {

            @Override
            public void getVrsM3u8UrlSuccess(String m3u8Url) {
                tpVideoUrl = m3u8Url;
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
     * Starts casting to mCurrentDevice. Without a URL it fetches one and returns, and the fetch
     * comes back through startHandleDlna. Otherwise it marks casting on, freezes auto-rotation,
     * pauses the local player while keeping currentPosition, shows the connecting view, and hands
     * URL and device to the manager; for a non-zero start it also fills the time label and bar and
     * queues the seek.
     */
    private void startDlna() {
        if (TextUtils.isEmpty(tpVideoUrl)) {
            getVrsM3u8UrlData();
            return;
        }
        Logcat.e(TAG, "-----control----startDlna---11---");
        isDlnaing = true;
        setEnableAutoRotation(false);
        onActivityPauseNoState();
        initConn();
        dlnaPlaying();
        mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId, uploadPage);
        Logcat.d(TAG, "--control---startDlna--22---seekPosition----" + seekPosition);
        mDLNAManager.onDevicesDlnaSelectListener(mCurrentDevice);
        // Example: seekPosition 90000 with allDuration 600000 puts the bar at 15 and the label at
        // 00:01:30 in the default HH:MM:SS shape.
        if (seekPosition > 0) {
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            $.id(R.id.app_dlna_currentTime).text(currentTime);
            Logcat.d(TAG, "----control----startDlna--333-currentTime----" + currentTime);
            if (allDuration > 0) {
                dlna_seekBar.setProgress((int) ((seekPosition * 100) / allDuration));
            }
        }
    }

    /**
     * Toggles the renderer between paused and playing and swaps the icon; pausing also drops
     * MESSAGE_DLNA_PROGRESS. isDlnaPause is the only record of the renderer's state, so the inline
     * button and the remote dialog both toggle through here.
     */
    private void pauseDlna() {

        if (!isDlnaPause) {
            mDLNAManager.pauseDlna();
            isDlnaPause = true;
            $.id(R.id.app_dlna_play).image(R.drawable.play_img);
            handler.removeMessages(8);
        } else {
            mDLNAManager.reStartDlna();
            isDlnaPause = false;
            $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        }
    }

    /**
     * Shows the cast layer with the device name and hides the cast button while connected.
     */
    public void initConn() {
        $.id(R.id.connect_rl).visibility(View.VISIBLE);
        showDlnaConnectView(dev_name);
        showOrHideDLNA(false);
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
    }

    /**
     * Same setup as initConn, plus the pause icon, so the cast play button starts in the playing
     * state.
     */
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
     * 投屏结束
     */
    public void showDlnaEndView() {
        // Each show method for the cast view updates both the inline DlnaView and the remote
        // dialog's copy, and sets the cast progress bar to match; only the playing state shows
        // that bar.
        mDlnaView.showDlnaEnd();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.showDlnaEnd();
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    /**
     * dlna连接
     *
     * @param devName
     */
    public void showDlnaConnectView(String devName) {
        mDlnaView.showDlnaConnect(devName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.showDlnaConnect(devName);
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    /**
     * dlna切流
     *
     * @param currentRateName
     */
    public void showDlnaRateNameView(String currentRateName) {
        mDlnaView.setCutRateName(currentRateName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.setCutRateName(currentRateName);
        }
    }

    /**
     * 投屏出错，点击重试
     */
    public void showDlnaErrorAndRetry() {
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.showDlnaErrorAndRetry();
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    /**
     * 正在播放中
     */
    public void showDlnaPlaying() {
        Logcat.d(TAG, "<----点播--00-投屏正在播放中---showDlnaPlaying------->");
        mDlnaView.showDlnaPlaying();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.showDlnaPlaying();
            mDlnaRemoteControlDialog.showVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.VISIBLE);

        // When a total duration text is known, the bar and current time restart at zero and the
        // total is shown as given, before the renderer reports any position.
        if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
            dlna_seekBar.setProgress(0);
            $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(0));
            $.id(R.id.app_dlna_allTime).text(SSApplication.totalDuration);

            if (mDlnaRemoteControlDialog != null) {
                mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
            }
        }
    }

    /**
     * Opens the device picker. Auto-rotation is frozen, and onDeviceDialogDismiss restores it when
     * no cast started; a rotatable page turns to portrait. When the URL is missing it is fetched
     * first, and that fetch leads back into startHandleDlna rather than straight to the picker.
     */
    private void changeDlnaDev() {
        setEnableAutoRotation(false);
        if (!fullScreenOnly && !portrait) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (TextUtils.isEmpty(tpVideoUrl)) {
            getVrsM3u8UrlData();
            return;
        }
        if (mDLNAManager != null) {
            mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId, uploadPage);
            mDLNAManager.showDLNAManage();
        }
    }

    private void retryDlanConn() {
        handleDlna();
    }

    /**
     * Leaves casting and restarts local playback: status is set to playing, the cast layer is
     * hidden on the UI thread, the resume logic runs, and playVideo rebuilds the player from
     * currentPosition, which after casting holds the renderer's last position.
     */
    private void exitDlna() {
        status = STATUS_PLAYING;
        isDlnaing = false;
        mDLNAManager.exitDlna();
        Logcat.d(TAG, "---control---exitDlna------");
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connect_rl.setVisibility(View.GONE);
                setShowTvFinish();
            }
        });

        // isDlnaing is already false at this point, so the resume branch is not skipped.
        onActivityResumeNoState();


        // Back to true so the stall detector stays off until the new session renders.
        isPrepare = true;
        playVideo();
        Logcat.e("PauseMaxAD", "videoResumeInner exitDlna setPlayUrl ");
        setEnableAutoRotation(true);

        Activity activity = activityWeakReference.get();
        if (activity instanceof BaseBackVideoActivity) {
            ((BaseBackVideoActivity) activity).hideBackImg();
        }
    }

    /**
     * Hides the cast layer and stops cast progress messages; isDlnaing is left unchanged.
     */
    public void exitPlayView() {
        Logcat.d(TAG, " exitPlayView---connect_rl----------");
        connect_rl.setVisibility(View.GONE);
        handler.removeMessages(8);
    }

    public boolean isDlnaPlaying() {
        return isDlnaing;
    }

    /**
     * Builds one row per clarity, marks the current one and passes the same data to the clarity
     * dialog. claritys needs at least as many entries as video_url_list, since both are read with
     * the same index. A 1080 label on a paid entry gets the badge and yellow text. Clicking a row
     * with an empty url asks for payment; clicking another row selects it, reports the change and
     * moves mCurrentCheckedIndex; clicking the current row reports no change.
     */
    public void setClarityGrade(Context context, final List<ClarityEntity> video_url_list, final List<String> claritys, int video_current_rate, final ChangeClarityDialog.OnClarityChangedListener clarityListener) {
        if (video_url_list == null) {
            return;
        }
        this.clarityListener = clarityListener;
        clarty_rl = (RelativeLayout) $.id(R.id.select_rl).getView();
        clarty_rl.setOnClickListener(onClickListener);

        rate_item_ll = (LinearLayout) $.id(R.id.rate_item_ll).getView();

        mCurrentCheckedIndex = video_current_rate;
        this.video_url_list = video_url_list;
        // Rows from an earlier call are removed, so repeated calls do not stack rows.
        if (rate_item_ll.getChildCount() > 0)
            rate_item_ll.removeAllViews();
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dialogClarityList = new ArrayList<>();
        for (int i = 0; i < video_url_list.size(); i++) {
            View clarityItemView = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_item_layout, null, false);
            final TextView clarityTv = (TextView) clarityItemView.findViewById(R.id.clarity_tv);
            TextView signTv = (TextView) clarityItemView.findViewById(R.id.clarity_sign_tv);
            // The row's index is kept in its tag and read back when the row is clicked.
            clarityItemView.setTag(i);
            if (claritys.get(i).contains("1080") && "1".equals(video_url_list.get(i).getIsPay())) {
                signTv.setVisibility(View.VISIBLE);
                clarityTv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_yellow_color));
            } else {
                signTv.setVisibility(View.GONE);
                clarityTv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_green_color));
            }
            clarityItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideClarity();
                    if (clarityListener != null) {
                        int index = (int) v.getTag();
                        if (index != mCurrentCheckedIndex) {
                            String format = video_url_list.get(index).getFormat();
                            if (video_url_list != null && TextUtils.isEmpty(video_url_list.get(index).getUrl())) {
                                clarityListener.onClarityPay(index, format);
                            } else {
                                for (int j = 0; j < rate_item_ll.getChildCount(); j++) {
                                    rate_item_ll.getChildAt(j).setSelected(index == j);
                                }
                                clarityListener.onClarityChanged(index, format);
                                mCurrentCheckedIndex = index;
                            }
                        } else clarityListener.onClarityNotChanged();
                    }
                }
            });
            clarityTv.setText(claritys.get(i));
            rate_item_ll.addView(clarityItemView);
            // Selection is set after addView, so getChildAt(i) is the row just added.
            rate_item_ll.getChildAt(i).setSelected(i == video_current_rate);
            if (i == video_current_rate) {
                currentClarity = claritys.get(i);
                showDlnaRateNameView(currentClarity);
            }

            NewMatchDetailEntity.RetDataBean.CharatyInfoBean entity1 = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
            entity1.isPay = video_url_list.get(i).getIsPay();
            entity1.format = video_url_list.get(i).getFormat();
            entity1.title = claritys.get(i);
            entity1.isSelected = i == video_current_rate;
            dialogClarityList.add(entity1);
        }
        initClarityDialog(dialogClarityList);
    }

    /**
     * Refreshes the dialog with the current entry's format; getClarityDialog returns null without
     * a manager, and the constructor creates mDLNAManager, so one is present here.
     */
    private void initClarityDialog(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dialogClarityList) {
        getClarityDialog();
        getClarityDialog().refreshData(video_url_list.get(mCurrentCheckedIndex).getFormat(), dialogClarityList);
    }

    private void showClarity() {
        clarty_rl.setVisibility(View.VISIBLE);
    }

    private void hideClarity() {
        clarty_rl.setVisibility(View.GONE);
    }

    /****************************************************    外部设置数据  start    ****************************************************/
    public void setOuterOnSeekListener(OnOuterSeekListener listener) {
        mOuterOnSeekListener = listener;
    }

    public void setIVideoPauseMaxAaListener(VideoPauseMaxAdManager.IVideoPauseMaxAaListener listener) {
        mIVideoPauseMaxAaListener = listener;
    }

    public void setOnEndListener(OnEndListener listener) {
        mOnEndListener = listener;
    }

    public LiveClarifyListDialog getClarityDialog() {
        return mDLNAManager == null ? null : mDLNAManager.getClarityDialog();
    }

    /**
     * Registers this controller as the select listener before showing, so the choice arrives in
     * onClaritySelect; the host is cast to FragmentActivity and must be one.
     */
    public void showClarityDialog() {
        if (mDLNAManager != null) {
            mDLNAManager.setOnClaritySelectListener(this);
            mDLNAManager.showClarityDialog(((FragmentActivity) mActivity).getSupportFragmentManager());
        }
    }

    public void setSecurityProtocal(VideoSecurityProtocol securityProtocol) {
        this.securityProtocol = securityProtocol;
    }

    public boolean getIsPrepare() {
        return isPrepare;
    }

    /**
     * 设置视频播放标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        // title must be a String or null, since it is cast; it also fills the try-see title and
        // the first-load text.
        video_title = (String) title;
        $.id(R.id.app_video_title).text(title);
        $.id(R.id.trysee_title).text(title);
        $.id(R.id.app_frist_loading_tv).text("即将播放：" + title);
        $.id(R.id.loading_tv1).gone();
        $.id(R.id.loading_tv2).gone();
    }

    /**
     * 当前清晰度
     *
     * @param subTitle
     */
    public void setSub_title(String subTitle) {
        // The free 1080 case uses its own string and shows the two extra loading lines; both
        // strings are formatted with the label and parsed as HTML. subTitle must not be null.
        if ("1".equals(isClarityFree) && subTitle.contains("1080")) {
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle_1080, subTitle)));
            $.id(R.id.loading_tv1).visible();
            $.id(R.id.loading_tv2).visible();
        } else {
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

    public void setSpecialPage(boolean isSpecialPage) {
        this.isSpecialPage = isSpecialPage;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
    }

    public void setTrySeeDuration(long trySeeDuration) {
        this.trySeeDuration = trySeeDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        SSApplication.deviceListMatchId = this.videoId;
    }

    public void setPlayerId(String playerID) {
        this.playerID = playerID;
    }

    public void setRateVisible4FullScreen(boolean isShowRate) {
        this.isShowRate4FullScreen = isShowRate;
    }

    /**
     * 设置心跳间隔
     *
     * @param milliseconds 单位：毫秒
     */
    public void setHeartTime(int milliseconds) {
        this.heartTime = milliseconds;
    }

    /**
     * 设置水印
     *
     * @param waterMarkList
     */
    public void setWaterMark(List<WatermarkEntity> waterMarkList) {
        // Reads at most the first two entries: entry 0 feeds the first logo and entry 1 the
        // second. A missing or null entry leaves empty strings and a zero size, which give the
        // fixed default widths in setLiveLogoWH. A null list leaves the previous logo state in
        // place.
        if (waterMarkList != null) {
            String haveLogoleft = "";
            String haveLogoRight = "";
            int left_w = 0;
            int right_w = 0;
            int left_h = 0;
            int right_h = 0;
            String live_logo_type_left = "";
            String live_logo_type_right = "";
            String imgUrl_left = "";
            String imgUrl_right = "";
            if (waterMarkList.size() > 0) {
                WatermarkEntity entity = waterMarkList.get(0);
                if (entity != null) {
                    haveLogoleft = entity.isHaveLogo;
                    live_logo_type_left = entity.logoPosition;
                    imgUrl_left = entity.logoUrl;
                    left_w = entity.logoWidth;
                    left_h = entity.logoHeight;
                }
            }
            if (waterMarkList.size() > 1) {
                WatermarkEntity entity1 = waterMarkList.get(1);
                if (entity1 != null) {
                    haveLogoRight = entity1.isHaveLogo;
                    live_logo_type_right = entity1.logoPosition;
                    imgUrl_right = entity1.logoUrl;
                    right_w = entity1.logoWidth;
                    right_h = entity1.logoHeight;
                }
            }

            setHaveLogo(haveLogoleft, haveLogoRight);
            setLiveLogoType(live_logo_type_left, live_logo_type_right);
            setLiveLogoUrl(imgUrl_left, imgUrl_right);
            setLiveLogoWH(left_w, left_h, right_w, right_h);
        }
    }

    /****************************************************    外部设置数据  end    ****************************************************/

    private int STATUS_PLAYING = 2;            //视频播放中
    private int STATUS_PAUSE = 3;            //视频暂停
    private int STATUS_COMPLETED = 4;        //视频播放结束
    private boolean volumeClose = false;    //是否静音
    private boolean isShowRate4FullScreen = true;//横屏下是否显示码率选择
    private boolean isTrySee = false; //是否试看

    /**
     * When false, show never brings back the share, feedback and cast buttons.
     */
    private boolean isShowShareAndTv = true;//是否显示分享和投屏
    /**
     * Seconds counted during try-see. play sets it to -1, the first count adds 2 so it reads 1,
     * and each later count adds 1.
     */
    private int trialDuration = -1;//试看时长
    /**
     * Wall-clock time of the last count. Counts less than 900 ms apart are dropped, so two ticks
     * within the same second add only once.
     */
    private long lastTime = 0;//上次试看计时更新时间

    /**
     * 是否可以显示截图按钮
     */
    private boolean mCanShowSnapShotButton;

    /**
     * 台标逻辑
     */
    ImageView left_top_logo_img;

    public void setHaveLogo(String isHasLogo1, String isHasLogo2) {
        boolean isHas1 = !TextUtils.isEmpty(isHasLogo1) && "1".equals(isHasLogo1);
        this.isHasLogo1 = isHas1;
        boolean isHas2 = !TextUtils.isEmpty(isHasLogo2) && "1".equals(isHasLogo2);
        this.isHasLogo2 = isHas2;
    }

    public void setLiveLogoType(String type1, String type2) {
        live_logo_type_1 = type1;
        live_logo_type_2 = type2;
    }

    /**
     * Also captures the four logo views; showLiveLogoImg loads images into those fields, so this
     * must have run first.
     */
    public void setLiveLogoUrl(String url1, String url2) {
        logo_imgUrl_1 = url1;
        logo_imgUrl_2 = url2;
        Logcat.d("yzjlog", "setLiveLogoUrl imgUrl1 = " + url1);
        Logcat.d("yzjlog", "setLiveLogoUrl imgUrl2 = " + url2);
        left_top_logo_img = (ImageView) $.id(R.id.left_top_logo_img).getView();
        right_top_logo_img = (ImageView) $.id(R.id.right_top_logo_img).getView();
        left_bottom_logo_img = (ImageView) $.id(R.id.left_bottom_logo_img).getView();
        right_bottom_logo_img = (ImageView) $.id(R.id.right_bottom_logo_img).getView();
    }

    /**
     * Widths keep the source aspect ratio at a fixed height of 14 dp in portrait and 20 dp in
     * landscape, e.g. a 300x100 logo is three times 14 dp wide in portrait; without a positive
     * size the fixed widths below are used.
     */
    public void setLiveLogoWH(int w1, int h1, int w2, int h2) {
        if (w1 > 0 && h1 > 0) {
            float rate1 = (float) w1 / h1;
            logo_img1_width = (int) (rate1 * (ScreenUtils.dip2px(activityWeakReference.get(), 14)));
            logo_img1_width_land = (int) (rate1 * (ScreenUtils.dip2px(activityWeakReference.get(), 20)));

        } else {
            logo_img1_width = 61;
            logo_img1_width_land = 87;
        }
        if (w2 > 0 && h2 > 0) {
            float rate2 = (float) w2 / h2;
            logo_img2_width = (int) (rate2 * (ScreenUtils.dip2px(activityWeakReference.get(), 14)));
            logo_img2_width_land = (int) (rate2 * (ScreenUtils.dip2px(activityWeakReference.get(), 20)));
        } else {
            logo_img2_width = 61;
            logo_img2_width_land = 87;
        }
    }

    private void setLogoImgUrl(String url, ImageView logo_img) {
        GlideUtils.loadImage(activityWeakReference.get(), url, logo_img, 0, 0);
    }

    private void hideAllLogoImg() {
        $.id(R.id.left_top_logo_img).gone();
        $.id(R.id.right_top_logo_img).gone();
        $.id(R.id.left_bottom_logo_img).gone();
        $.id(R.id.right_bottom_logo_img).gone();
    }

    /**
     * Hides all four views, then shows the first and second logo views only when their flag,
     * position type and URL are all set; updateAllLogoParams then moves each one to the corner its
     * type names.
     */
    public void showLiveLogoImg() {
        hideAllLogoImg();
        if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1) && !TextUtils.isEmpty(logo_imgUrl_1)) {
            $.id(R.id.left_top_logo_img).visible();
            setLogoImgUrl(logo_imgUrl_1, left_top_logo_img);
        }
        if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2) && !TextUtils.isEmpty(logo_imgUrl_2)) {
            $.id(R.id.right_top_logo_img).visible();
            setLogoImgUrl(logo_imgUrl_2, right_top_logo_img);
        }
        updateAllLogoParams(isPortrait());
    }

    /**
     * Maps position types "1" to "4" to corners, see setLogoParam. The local named marginTop
     * always fills the side margin and marginBottom the top or bottom one, so in landscape a logo
     * sits 57 dp in from the side and 12 dp from the edge, and in portrait both gaps are 12 dp.
     * Landscape also uses a 20 dp height instead of 14 dp.
     */
    private void updateAllLogoParams(boolean isPortrait) {
        if (isPortrait) {
            int h = ScreenUtils.dip2px(activityWeakReference.get(), 14); //台标固定高度
            int marginTop = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            int marginBottom = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1)) {
                if ("1".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, h, marginTop, marginBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, h, 0, marginBottom, marginTop, 0, 2);
                } else if ("3".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, h, marginTop, 0, 0, marginBottom, 3);
                } else if ("4".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, h, 0, 0, marginTop, marginBottom, 4);
                }
            }
            if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2)) {
                if ("1".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, h, marginTop, marginBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, h, 0, marginBottom, marginTop, 0, 2);
                } else if ("3".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, h, marginTop, 0, 0, marginBottom, 3);
                } else if ("4".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, h, 0, 0, marginTop, marginBottom, 4);
                }
            }
        } else {
            int h = ScreenUtils.dip2px(activityWeakReference.get(), 20); //台标固定高度
            int marginTop = ScreenUtils.dip2px(activityWeakReference.get(), 57);
            int marginBottom = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1)) {
                if ("1".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, h, marginTop, marginBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, h, 0, marginBottom, marginTop, 0, 2);
                } else if ("3".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, h, marginTop, 0, 0, marginBottom, 3);
                } else if ("4".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, h, 0, 0, marginTop, marginBottom, 4);
                }
            }
            if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2)) {
                if ("1".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, h, marginTop, marginBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, h, 0, marginBottom, marginTop, 0, 2);
                } else if ("3".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, h, marginTop, 0, 0, marginBottom, 3);
                } else if ("4".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, h, 0, 0, marginTop, marginBottom, 4);
                }
            }
        }
    }

    /**
     * @param view   需要设置参数的view
     * @param w      宽
     * @param h      高
     * @param ml     left margin
     * @param mt     top margin
     * @param mr     right margin
     * @param mb     bottom margin
     * @param gravit 位置：1左上、2右上、3左下、4右下
     */
    private void setLogoParam(View view, int w, int h, int ml, int mt, int mr, int mb, int gravit) {
        // Replaces the view's layout params with new RelativeLayout params, so the view must sit
        // in a RelativeLayout; a gravity outside 1..4 adds no rules and leaves only the margins.
        if (view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            params.leftMargin = ml;
            params.topMargin = mt;
            params.rightMargin = mr;
            params.bottomMargin = mb;
            if (gravit == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (gravit == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (gravit == 3) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (gravit == 4) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * 播放/暂停切换，并更新播放/暂停图标
     */
    private void doPauseResume() {
        // Acts on the current status. Completed replays from 0, playing pauses, and paused resumes
        // and checks mobile data again; loading, idle, error and no-network only refresh the icon.
        Logcat.e(TAG, "doPauseResume status=" + status);
        if (status == STATUS_COMPLETED) {//STATUS_COMPLETED
            $.id(R.id.app_video_replay).gone();
            // Seeks to 0 before resuming, so a finished video starts again from the beginning.
            seekToInner(0);
            Logcat.e("PauseMaxAD", "videoResumeInner doPauseResume seekTo ");
            videoResumeInner();
            statusChange(STATUS_PLAYING);
            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "4", mQpId, isTrySee, currentClarity);

        } else {
            if (status == STATUS_PLAYING) {
                doPause();
                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "8", mQpId, isTrySee, currentClarity);
                Logcat.d("PauseMaxAD", "doPauseResume pause");
            } else if (status == STATUS_PAUSE) {
                videoResumeInner();
                status = STATUS_PLAYING;
                $.id(R.id.app_video_status).gone();
                // Right after resuming, a mobile connection without auto-play pauses the player
                // again behind the prompt.
                isUserMobileNetWork();
                showSpeed(true, false);
                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "9", mQpId, isTrySee, currentClarity);
                Logcat.d("PauseMaxAD", "doPauseResume resume");
            }
        }
        Logcat.d(TAG, " doPauseResume()----------");
        updatePausePlay();
    }

    /**
     * 暂停播放的核心逻辑
     */
    private void doPause() {
        // statusChange hides the loading view for the pause state, and the player is then told to
        // pause.
        statusChange(STATUS_PAUSE);
        videoView.onVideoPaused();
        Logcat.d(TAG, " doPause()----------");
    }

    /**
     * 更新暂停/播放按钮的状态
     */
    private void updatePausePlay() {
        if (status == STATUS_PLAYING) { //播放时，按钮是暂停
            $.id(R.id.app_video_play).image(R.drawable.pause_img);
            $.id(R.id.videoPauseAdView).gone(); //播放视频时将广告蒙层取消
        } else {            //暂停时，按钮是播放
            $.id(R.id.app_video_play).image(R.drawable.play_img);
        }
    }

    /**
     * 显示控制栏，会更新暂停/播放按钮的状态
     * 会自动触发隐藏控制栏的message，timeout为0则不触发
     *
     * @param timeout 触发隐藏控制栏的消息延时, 为0时不触发隐藏消息
     */
    public void show(int timeout) {
        if (!isShowing) {
            $.id(R.id.video_bottom_rl).visible(); //显示控制栏
            if (isFullScreen)
                fullScreenShow(true);
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }
        if (isShowShareAndTv && timeout > 0) {//timeout为0时不显示分享和投屏
            setShareTvIconVisiable(true);
        }
        // The snapshot button is re-checked on every show, and each time it becomes visible it
        // sends its exposure report.
        showOrHideSnapButton(true);
        Logcat.d(TAG, "show(timeout)---------");
        updatePausePlay();
        //横屏时隐藏全屏按钮
        if (isLandscape()) {
            $.id(R.id.app_video_fullscreen).gone();
        }
        // 消息2：隐藏控制栏
        handler.removeMessages(2);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
        }
    }

    /**
     * 是否显示截图按钮
     */
    private void showOrHideSnapButton(boolean isShow) {
        // Shows the button only when a snapshot image was set and isShow is true. Each time it
        // shows on a BaseBackVideoActivity, an event is built from page, block, rseat, act 2011,
        // the video id and the source params, e.g.
        // "&page=P&block=S1001&rseat=jietu&act=2011&cont=ID" followed by the params, and sent.
        if (mCanShowSnapShotButton && isShow) {
            $.id(R.id.iv_video_snapshot).visibility(View.VISIBLE);
            if (activityWeakReference.get() instanceof BaseBackVideoActivity) {
                String _block = "S1001";
                String _rseat = "jietu";
                String _page = ((BaseBackVideoActivity) activityWeakReference.get()).page;
                String _cont = videoId;
                String sparams = ((BaseBackVideoActivity) activityWeakReference.get()).getSourceParams();
                StringBuilder sb = new StringBuilder();
                sb.append("&").append("page").append("=").append(_page);
                sb.append("&").append("block").append("=").append(_block);
                sb.append("&").append("rseat").append("=").append(_rseat);
                sb.append("&").append("act").append("=").append("2011");
                sb.append("&").append("cont").append("=").append(_cont);
                sb.append(sparams);
                RSDataPost.shared().addEvent(sb.toString());
                ((BaseBackVideoActivity) activityWeakReference.get()).reportSnapShotAd(0);


            }

        } else {
            $.id(R.id.iv_video_snapshot).visibility(View.GONE);
        }
    }

    /**
     * 设置音量
     */
    public void setVideoAudio(int audio) {
        // Only the icon and the flags change here; the stream volume is not touched, and a value
        // of 0 shows the muted icon.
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
     * 设置清晰度
     *
     * @param rate   清晰度显示的文本
     * @param isFree 是否免费该码率
     */
    public void setRate(String rate, String isFree) {
        // Stores the label and free flag, mirrors the label to the cast view while casting,
        // colours a free 1080 label gold, and shows the clarity button unless the label is empty
        // or the host is ProjectActivity. rate must not be null, because contains runs before the
        // empty check.
        isClarityFree = isFree;
        nowRate = rate;
        $.id(R.id.app_video_rate).text(rate);
        if (isDlnaing) {//投屏中，设置投屏码率
            showDlnaRateNameView(rate);
        }

        if ("1".equals(isClarityFree) && rate.contains("1080")) {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#D5B25F"));
        } else {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#ffffff"));
        }
        if (!TextUtils.isEmpty(rate) && !mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.app_video_rate).clickAble(true);
            showOrHideClarify(true);

        } else {//没有，就隐藏码率选项
            showOrHideClarify(false);
        }
    }

    /**
     * 设置全屏按钮是否显示
     */
    public void setFullScreenShow(boolean show) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        $.id(R.id.app_video_fullscreen).visibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show)
            $.id(R.id.app_video_fullscreen).getView().setClickable(true);
        else
            $.id(R.id.app_video_fullscreen).getView().setClickable(false);
    }

    /**
     * 非全屏/全屏
     */
    private void fullScreenShow(boolean show) {
        // Shows or hides the pieces used in full screen: the mute button, the rate row and the
        // title bar. The rate row also needs isShowRate4FullScreen, clarity support and a host
        // other than ProjectActivity.
        $.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE : View.GONE);

        if (isShowRate4FullScreen) {
            if (!show || mUnSupportClarify || mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
                $.id(R.id.language_rate_rl).gone();
            } else {
                $.id(R.id.language_rate_rl).visible();
            }
        } else {//隐藏码率
            $.id(R.id.language_rate_rl).gone();
        }
        $.id(R.id.app_video_top_box).visibility(show ? View.VISIBLE : View.GONE); //标题的根布局

        showOrHideSnapButton(show);

    }

    /**
     * The cast button stays hidden during try-see even when share and feedback are shown.
     */
    private void setShareTvIconVisiable(boolean show) {
        if (show) {
            $.id(R.id.app_video_share).visible();
            $.id(R.id.app_feed_back).visible();
            if (!isTrySee) {
                showOrHideDLNA(true);
            }
        } else {
            $.id(R.id.app_video_share).gone();
            $.id(R.id.app_feed_back).gone();
            showOrHideDLNA(false);
        }
    }

    public void setIsShowShareAndTv(boolean isShow) {
        isShowShareAndTv = isShow;
    }

    private void setShareImage() {
        $.id(R.id.app_video_share).image(R.drawable.video_fengxiang);
    }

    @Override
    public void setShowTvFinish() {
        // The TV close button shows only while casting in landscape; callers refresh it after
        // rotations and cast changes.
        if (isDlnaing && isLandscape()) {
            $.id(R.id.app_tv_finish).visibility(View.VISIBLE);
        } else {
            $.id(R.id.app_tv_finish).visibility(View.GONE);
        }
    }

    //显示或隐藏试看结束图
    public void setShowTrySeeFinish(boolean isVisibility) {
        if (isVisibility) {
            $.id(R.id.trysee_finish_img).visibility(View.VISIBLE);
        } else {
            $.id(R.id.trysee_finish_img).visibility(View.GONE);
        }
    }

    public boolean isPortrait() {
        return RSScreenUtils.isLargeScreen ? getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * On large screens getScreenOrientation returns the Configuration orientation, where 2 is
     * landscape; on other screens it returns an ActivityInfo value, and either landscape direction
     * counts.
     */
    public boolean isLandscape() {
        return RSScreenUtils.isLargeScreen ? getScreenOrientation() == 2 : (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /**
     * Called on each progress tick; outside try-see it does nothing.
     */
    private void updateTrialDuration() {
        if (isTrySee) {
            long now = System.currentTimeMillis();
            if (now - lastTime < 900) {
                return;
            }
            lastTime = now;
            if (trialDuration < 0) {
                trialDuration += 2;
            } else {
                trialDuration++;
            }
            Logcat.e("精细化视频播放中", "trialDuration=" + trialDuration);
        }
    }

    public int getTrialDuration() {
        return trialDuration;
    }

    /**
     * Reads S4 from the host's params for the heartbeat; empty when there is no activity.
     */
    private String getS4() {
        return mActivity != null ? ((BaseActivity) mActivity).mParams.S4 : "";
    }

    /**
     * 旋转屏幕 全屏小屏切换
     *
     * @param isFullscreen 是否需要全屏
     * @param needMirror   是否使用反向方向
     */
    public void switchScreenOrientation(boolean isFullscreen, boolean needMirror) {
        // Sets or clears the fullscreen window flag together with the requested orientation, then
        // asks the player view to lay out again; nothing happens once the activity is finishing.
        Activity activity = activityWeakReference.get();
        if (null != activity && !activity.isFinishing()) {
            if (isFullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (needMirror) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (needMirror) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            videoView.requestLayout();
        }

    }

    private final IQYPlayer videoView;//视频播放器
    private ProgressBar progressBar;//视频loadbar

    /**
     * 播放控制状态码
     */

    /**
     * 播放错误是否已上报
     */

    private float brightness = -1;//当前亮度
    /**
     * Stream volume at the start of the current swipe, or -1 between swipes; onVolumeSlide adds
     * the drag to this base.
     */
    private int volume = -1;//当前声音

    /**
     * Moves to the error or no-network state after removing the progress, heartbeat, fade, seek,
     * centre-box, loading and check-playing messages, and cancels the first-load timer. The
     * failure is reported once, until a retry or readyToPlay clears isUploadError.
     */
    private void videoError() {
        remoProgressMessage();
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(7);
        handler.removeMessages(100);
        if (hasNetwork()) {
            statusChange(STATUS_ERROR);
        } else {
            statusChange(STATUS_NO_NETWORK);
        }
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        if (!isUploadError) {
            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "3", mQpId, isTrySee, currentClarity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent
                    ("vodStreamingStatus",
                            SensorDataEntity.videoStreamStartUpload
                                    (videoId, video_title, playerID, "2", "视频流异常"));
            isUploadError = true;
        }
    }

    /**
     * 用户使用移动网络
     */
    private void isUserMobileNetWork() {
        // Pauses and asks before playing on mobile data, unless mobile auto-play is enabled.
        if (hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
            videoView.onVideoPaused();
            showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
        }
    }

    private boolean isSupportGesture = true;//是否支持手势滑动调节亮度和声音

    public void setSupportGesture(boolean supportGesture) {
        isSupportGesture = supportGesture;
    }

    /**
     * 控制快进度条是否显示
     *
     * @param visible
     */
    public void setProgressBarVisible(boolean visible) {
        if (visible) {
            $.id(R.id.video_small_seekBar).visibility(View.VISIBLE);
        } else {
            $.id(R.id.video_small_seekBar).visibility(View.GONE);
        }
    }

    /**
     * Ends a swipe: resets the volume and brightness bases, applies a pending seek through
     * MESSAGE_SEEK_NEW_POSITION, and hides the centre boxes 500 ms later.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {//手势滑动后快进
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);

    }

    /**
     * Sets status and applies its overlays. No network and error both store currentPosition and
     * pause the player, so a retry continues from there; error also sets isPlayerError so the
     * retry rebuilds the session. Completed shows replay, loading shows the spinner, and playing
     * resumes the player and clears the status layer. Every change first hides the landscape error
     * close button, and the two failure states show it again in landscape.
     */
    private void statusChange(int newStatus) {
        status = newStatus;
        $.id(R.id.iv_error_lan_finish_img).gone();
        if (newStatus == STATUS_NO_NETWORK) {
            remoProgressMessage();
            currentPosition = getCurrentPosition();
            videoView.onVideoPaused();
            Logcat.d(TAG,"statusChange(STATUS_NO_NETWORK)--------");
            updatePausePlay();
            if (isLandscape()) {
                $.id(R.id.iv_error_lan_finish_img).visible();
            }
            showStatus("没网了，请检查网络连接后重试", "点我刷新", 2);
        } else if (newStatus == STATUS_COMPLETED) {
            hideAll();
            $.id(R.id.app_video_replay).visible();
            resetProgress();
        } else if (newStatus == STATUS_ERROR) {
            isPlayerError = true;
            remoProgressMessage();
            hideAll();
            currentPosition = getCurrentPosition();
            if (isLandscape()) {
                $.id(R.id.iv_error_lan_finish_img).visible();
            }
            showStatus("没画面啦，别着急", "点我刷新", STATUS_ERROR);
            videoView.onVideoPaused();
        } else if (newStatus == STATUS_LOADING) {
            hideAll();
            showSpeed(true, false);
        } else if (newStatus == STATUS_PLAYING) {
            hideAll();
            start();
            Logcat.d(TAG,"statusChange(STATUS_PLAYING)--------");
            updatePausePlay();
            $.id(R.id.app_video_status).gone();
        } else if (newStatus == STATUS_PAUSE) {
            showSpeed(false, false);
        }

    }

    public void resetProgress() {
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        $.id(R.id.app_video_currentTime).text("00:00");
        $.id(R.id.app_video_allTime).text("00:00");
    }

    /**
     * 看球速度进度条显示
     *
     * @param show 是否显示
     */
    private void showSpeed(boolean show, boolean logoShow) {//显示速度块
        // With show false the whole block is hidden. With show true, logoShow chooses the
        // first-load look (background bitmap, sweep animation and title text) over the plain
        // spinner; the bitmap depends on portrait, and the plain spinner stops the sweep
        // animation.
        $.id(R.id.app_video_speed_rl).visibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            Logcat.d(TAG,"showSpeed logoShow------" + logoShow);
            Logcat.d(TAG,"showSpeed show------" + show);
            $.id(R.id.app_video_loading).visibility(logoShow ? View.GONE : View.VISIBLE);
            $.id(R.id.move_bg_img).visibility(logoShow ? View.VISIBLE : View.GONE);
            $.id(R.id.move_img).visibility(logoShow ? View.VISIBLE : View.GONE);
            $.id(R.id.app_frist_loading_tv).visibility(logoShow ? View.VISIBLE : View.GONE);
            $.id(R.id.frist_loading_rl).visibility(logoShow ? View.VISIBLE : View.GONE);
            moveImage = (ImageView) $.id(R.id.move_img).getView();
            if (logoShow) {
                try {
                    int id = portrait ? R.drawable.video_frist_loading_lan_bg : R.drawable.video_frist_loading_pro_bg;
                    Bitmap bitmap = BitmapTools.readBitMap(activityWeakReference.get(), id);
                    ((ImageView) $.id(R.id.app_video_speed_bg).getView()).setImageBitmap(bitmap);
                } catch (Exception e){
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
     * Hides every overlay, the title and the control bar, and tells the visibility listener that
     * the panel is gone.
     */
    public void hideAll() {
        $.id(R.id.app_video_replay).gone();
        $.id(R.id.app_video_top_box).gone();
        $.id(R.id.video_bottom_rl).gone();
        showOrHideDLNA(false);
        $.id(R.id.app_video_share).gone();
        $.id(R.id.app_feed_back).gone();
        showSpeed(false, false);
        fullScreenShow(false);
        onControlPanelVisibilityChangeListener.change(false);
    }

    public void remoProgressMessage() {
        handler.removeMessages(1);
    }

    /**
     * Removes any queued tick first, so only one MESSAGE_SHOW_PROGRESS chain runs, then ticks at
     * once.
     */
    public void startProgressMessage() {
        remoProgressMessage();
        handler.sendEmptyMessage(1);
    }

    /**
     * The host must forward this. It recomputes portrait, screen size and fold mode, relays out
     * the player, refreshes the try-see, back and TV buttons, hides the equity banner, and posts
     * the pause-ad resize again so it runs after the new layout.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        screenHeightPixels = ScreenUtils.getScreenHeight(activityWeakReference.get());
        screenWidthPixels = ScreenUtils.getScreenWidth(activityWeakReference.get());
        isFoldLargeMode=isFoldDeviceLargeMode(newConfig);
        Logcat.e("PauseMaxAD","VideoPauseMaxAdManager onConfigurationChanged isFoldLargeMode "+isFoldLargeMode);
        doOnConfigurationChanged(portrait);
        setShowTvFinish();
        setShowNavIcon(true);
        setTrySeeUi();
        hideEquity();
        resizeControllerLRPadding(portrait);
        PilgrimageUtils.getInstance().refPopPos();
        handler.removeCallbacks(mPauseMaxAdRefreshTask);
        handler.post(mPauseMaxAdRefreshTask);
        Logcat.d("PauseMaxAD","OnConfigurationChanged");
    }

    /**
     * On a foldable, large mode means a screen height over 500 dp, e.g. 673 dp gives true; other
     * devices use the large-screen flag.
     */
    private boolean isFoldDeviceLargeMode(Configuration configuration){
        if(RSScreenUtils.isFoldableScreen){
            if(configuration.screenHeightDp>500){
                return true;
            }else {
                return false;
            }
        }else {
            return RSScreenUtils.isLargeScreen;
        }
    }

    /**
     * In landscape the bottom box only gets side padding when clarity is supported, and the mute
     * button's left margin moves between 60 dp and 20 dp.
     */
    private void resizeControllerLRPadding(boolean portrait) {
        if (!portrait) {
            // 横屏左右留40dp边距, 竖屏不留
            int landPadding = ScreenUtils.dip2px(activityWeakReference.get(), 40);
            $.id(R.id.app_video_top_box).getView().setPadding(landPadding, 0, landPadding, 0);
            if (!mUnSupportClarify){
                $.id(R.id.app_video_bottom_box).getView().setPadding(landPadding, 0, landPadding, 0);
            }else {
                $.id(R.id.app_video_bottom_box).getView().setPadding(0, 0, 0, 0);
            }
            ((RelativeLayout.LayoutParams)$.id(R.id.app_video_close_volume).getView().getLayoutParams()).leftMargin = ScreenUtils.dip2px(activityWeakReference.get(), 60);
            $.id(R.id.video_right_rl).getView().setPadding(landPadding, 0, landPadding, 0);
            $.id(R.id.ll_top_right_menu).getView().setPadding(landPadding, 0, landPadding, 0);
            $.id(R.id.try_see_finish_rl).getView().setPadding(landPadding, 0, landPadding, 0);
            $.id(R.id.tv_prompt_rl).getView().setPadding(landPadding, 0, landPadding, 0);
        } else {
            $.id(R.id.app_video_top_box).getView().setPadding(0, 0, 0, 0);
            $.id(R.id.app_video_bottom_box).getView().setPadding(0, 0, 0, 0);
            ((RelativeLayout.LayoutParams)$.id(R.id.app_video_close_volume).getView().getLayoutParams()).leftMargin = ScreenUtils.dip2px(activityWeakReference.get(), 20);
            $.id(R.id.video_right_rl).getView().setPadding(0, 0, 0, 0);
            $.id(R.id.ll_top_right_menu).getView().setPadding(0, 0, 0, 0);
            $.id(R.id.try_see_finish_rl).getView().setPadding(0, 0, 0, 0);
            $.id(R.id.tv_prompt_rl).getView().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * MI 9 机型上视频高度需要调大45个像素，不然底部会多空出一截
     */
    public int getVideoHeight(int videoHeight) {
        if (TextUtils.equals(Build.MODEL, "MI 9")) {
            return videoHeight + 45;
        } else {
            return videoHeight;
        }
    }

    public void setSeekBarThumb(String url, int width, int height) {
        seekBar.setThumbUrl(url, R.drawable.seek_thumb, width, height, null);

    }

    /**
     * Posted to the main handler so the work runs after the configuration pass. Portrait restores
     * the box to initHeight and lets the player fill it; landscape sizes the box and the player
     * from the real screen size.
     */
    public void doOnConfigurationChanged(final boolean isVertical) {
        if (videoView == null) return;
        if (fullScreenOnly) return;
        Logcat.e(TAG, "doOnConfigurationChanged: " + isVertical);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tryFullScreen(!isVertical);
                Logcat.d(TAG,"手机的高度是=" + screenHeightPixels + "，宽=" + screenWidthPixels);
                if (isVertical) {//竖屏

                    $.id(R.id.iv_error_lan_finish_img).gone();

                    $.id(R.id.app_video_box).height(initHeight, false);
                    ViewGroup.LayoutParams videoLp = videoView.getLayoutParams();
                    videoLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(videoLp);

                    resetSnapShotButtonLayoutParams(false);
                } else {
                    if ($.id(R.id.app_video_status).isVisibility()) {
                        $.id(R.id.iv_error_lan_finish_img).visible();
                    }

                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        if (!RSScreenUtils.isLargeScreen){
                            int[] realWH = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                            screenWidthPixels = realWH[0];
                            screenHeightPixels = realWH[1];
                            // Normal phones: the box takes the short side and the player is 16:9
                            // at full height, e.g. a 2400x1080 real size gives a box of 1080 and a
                            // player 1920 wide.
                            $.id(R.id.app_video_box).height(Math.min(screenHeightPixels,screenWidthPixels), false);
                            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                            layoutParams.height = screenHeightPixels;
                            layoutParams.width = screenHeightPixels * 16 / 9;
                            videoView.setLayoutParams(layoutParams);
                        }else {
                            // Foldables in large mode fill the height and take the widest width
                            // ScreenUtils gives.
                            if (RSScreenUtils.isFoldableScreen&& isFoldLargeMode){//折叠屏幕
                                $.id(R.id.app_video_box).height(-1,false);
                                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                                layoutParams.height = -1;
                                layoutParams.width = ScreenUtils.getMaxWidthValue(activityWeakReference.get());
                                videoView.setLayoutParams(layoutParams);
                                Logcat.e("ZONE"," screenHeightPixels: "+screenHeightPixels+" max: "+ScreenUtils.getMaxWidthValue(activityWeakReference.get())+" isFoldLargeMode "+isFoldLargeMode);
                            }else {
                                int[] realWH = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                                int needStatusBarHeight = 0;
                                screenWidthPixels = realWH[0];
                                screenHeightPixels = realWH[1];
                                if(RSDeviceUtil.isFoldDevice(activityWeakReference.get())) {
                                    needStatusBarHeight = StatusBarUtil.getStatusBarHeight(activityWeakReference.get());
                                }

                                int height2 =  screenHeightPixels;
                                $.id(R.id.app_video_box).height(Math.min(height2,screenWidthPixels), false);
                                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                                layoutParams.height = height2;
                                layoutParams.width = ScreenUtils.getMaxWidthValue(activityWeakReference.get());
                                videoView.setLayoutParams(layoutParams);
                                Logcat.e("ZONE","needStatusBarHeight "+ needStatusBarHeight+" screenHeight "+height2+" screenHeightPixels: "+screenHeightPixels+" max: "+ScreenUtils.getMaxWidthValue(activityWeakReference.get())+" newHEIGHT: "+realWH[1]);
                            }
                        }

                    }

                    resetSnapShotButtonLayoutParams(false);

                }
                // With isParam true the second argument is read inverted, so a vertical layout
                // leaves full screen and a horizontal one enters it.
                updateFullScreenButton(true, isVertical);
            }
        });
    }

    /**
     * Changes the button's params in place without requesting a layout; true gives 42 dp and false
     * 50 dp.
     */
    private void resetSnapShotButtonLayoutParams(boolean isVertical) {
        View view = $.id(R.id.iv_video_snapshot).getView();
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (isVertical) {//竖屏
                layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), 42);
                layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), 42);
            } else {
                layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), 50);
                layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), 50);
            }
        }
    }

    /**
     * Hides or shows the support action bar when there is one, then sets the window flags.
     */
    private void tryFullScreen(boolean fullScreen) {

        if (activityWeakReference != null && activityWeakReference.get() != null && activityWeakReference.get() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activityWeakReference.get()).getSupportActionBar();
            if (supportActionBar != null) {
                if (fullScreen) {
                    supportActionBar.hide();
                } else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(fullScreen);
    }

    //设置全屏显示
    private void setFullScreen(boolean fullScreen) {
        // Toggles FLAG_FULLSCREEN in the window attributes together with FLAG_LAYOUT_NO_LIMITS, so
        // in full screen the window can also extend past the screen decorations.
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

    //播放器监听
    private BackPlayVideoCallBack backPlayVideoCallBack;
    /**
     * Current playback state, one of the STATUS_* ints; nearly every decision about what to show
     * or resume reads it.
     */
    private int status = STATUS_IDLE;
    Handler scoreHanlder = new Handler();

    /**
     * Counts the playing seconds down from SCORE_UPLOAD_TIME, once a second on scoreHanlder; at
     * zero it adds one task score (landscape when not portrait) and stops.
     */
    private final Runnable scoreRunnable = new Runnable() {
        @Override
        public void run() {
            SCORE_UPLOAD_TIME--;
            if (SCORE_UPLOAD_TIME > 0) {
                scoreHanlder.postDelayed(scoreRunnable, 1000);
            } else {
                isScoreTiming = false;
                scoreHanlder.removeCallbacks(scoreRunnable);
                // Example: SCORE_UPLOAD_TIME 30 runs 30 times one second apart and grants the
                // score 29 seconds after the first run.
                TaskScoreUtils.addTaskScore(!portrait, 1);
            }
        }
    };

    /**
     * After a configuration change, waits for the next layout so parentView has its new size, then
     * resizes the pause ad (full screen on a non-foldable uses the real screen size).
     */
    private final Runnable mPauseMaxAdRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (!CommonUtils.isActivityValid(activityWeakReference.get())) {
                return;
            }
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so each post resizes once.
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mVideoPauseMaxAdManager != null) {
                        int width = parentView.getWidth();
                        int height = parentView.getHeight();
                        if (!RSScreenUtils.isFoldableScreen && isFullScreen) {
                            int[] allScreenRealWH = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                            width = allScreenRealWH[0];
                            height = allScreenRealWH[1];
                        }
                        mVideoPauseMaxAdManager.refreshScreenSize(isFullScreen, width, height);
                        mVideoPauseMaxAdManager.refreshUI(SSApplication.sScreenOrientation == 1);
                    }
                }
            });
        }
    };

    /** All timed UI work of the controller runs here on the main looper, keyed by msg.what. */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    // setProgress returns 0 while the bar is dragged.
                    pos = setProgress();
                    updateTrialDuration();
                    // Try-see ends on the first tick past trySeeDuration: playback stops and the
                    // buy state shows, once.
                    if (pos > trySeeDuration && isTrySee) {
                        hasTrySee = true;
                        isTrySee = false;
                        securityProtocol.onTrySeeEnd((int) videoView.getTime());
                        stop();
                        onShowBuyState();
                    }
                    if (!isDragging) {
                        // The next tick comes on the next whole second of playback time.
                        msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        // For example, pos 12340 schedules the next tick 660 ms later.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    // Stall detection: the second tick at an unchanged position shows the loading
                    // view and reports "5"; the first moving tick after it hides it and reports "6".
                    if (!isPrepare) {
                        if (oldPostion == pos) {
                            loadCount++;
                            if (loadCount == 2) {
                                loadingShow = true;
                                showSpeed(true, false);
                                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "5", mQpId, isTrySee, currentClarity);
                            }
                        } else if (loadingShow) {
                            loadCount = 0;
                            showSpeed(false, false);
                            loadingShow = false;
                            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "6", mQpId, isTrySee, currentClarity);
                        }
                        oldPostion = pos;
                    }
                    break;
                case MESSAGE_FADE_OUT:
                    hide(false);
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    if (newPosition >= 0) {
                        // seekToInner drops the seek while the full-size pause ad shows, but
                        // newPosition is still cleared.
                        seekToInner((int) newPosition);
                        newPosition = -1;
                        if (isStopped) {
                            isStopped = false;
                            startProgressMessage();
                        }
                    }
                    break;
                case MESSAGE_HIDE_CENTER_BOX:
                    $.id(R.id.app_video_volume_box).gone();
                    $.id(R.id.app_video_fastForward_box).gone();
                    $.id(R.id.app_video_brightness_box).gone();
                    break;
                case MESSAGE_HEART:
                    // Every heartTime: counts the tick and reports the heartbeat while playing.
                    mSecuMills++;
                    if (status == STATUS_PLAYING) {
                        UploadUtil.getInstance().ReportVideoHeart(videoId, playerID, mQpId, heartTime, isTrySee, getS4(), mSecuMills);
                    }
                    // Rescheduled even when not playing, so the counter keeps rising during
                    // pauses; only page pause, stop, errors, end and destroy remove it.
                    sendEmptyMessageDelayed(MESSAGE_HEART, heartTime);
                    break;
                case MESSAGE_HIDE_TIP:
                    $.id(R.id.switch_clarity_tip).gone();
                    break;
                case MESSAGE_LOADING:
                    // Loading times out after 15 one-second ticks: error state, timed UI dropped.
                    if (loadingCount >= 15) {
                        loadingCount = 0;
                        statusChange(STATUS_ERROR);
                        removeMessages(MESSAGE_SHOW_PROGRESS);
                        removeMessages(MESSAGE_FADE_OUT);
                        removeMessages(MESSAGE_SEEK_NEW_POSITION);
                        removeMessages(MESSAGE_HIDE_CENTER_BOX);
                        removeMessages(MESSAGE_LOADING);
                    } else {
                        loadingCount++;
                        sendEmptyMessageDelayed(MESSAGE_LOADING, 1000);
                    }
                    break;
                case MESSAGE_DLNA_PROGRESS:
                    Logcat.d(TAG, "handler------DLNA position request");
                    break;
                case MESSAGE_CHECK_PLAYING_STATE:
                    // Hides the loading view once the player time moves; polls every 200 ms.
                    if (videoView != null && currentPosition != videoView.getTime()) {
                        $.id(R.id.app_video_loading).visibility(View.GONE);
                    }
                    sendEmptyMessageDelayed(MESSAGE_CHECK_PLAYING_STATE, 200);
                    break;
                case MESSAGE_DLNA_SEEK:
                    // A seek queued by startDlna is sent once the renderer reports a position and a
                    // duration; later reports only move the bar.
                    if (currentPosition > 0 && allDuration > 0) {
                        if (needSeek) {
                            needSeek = false;
                            mDLNAManager.seekTo(generateDlnaTime(seekPosition));
                            // The queued seek string uses the shape last detected from the
                            // renderer's time strings.
                            dlna_seekBar.setProgress((int) (seekPosition * 100L / allDuration));
                        } else {
                            dlna_seekBar.setProgress((int) (currentPosition * 100L / allDuration));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** Seeks the player when the user lets go of the bar (or follows the thumb with instantSeeking). */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Holding the thumb stops progress ticks so they do not move it under the finger.
            isDragging = true;
            show(defaultTimeout);
            remoProgressMessage();
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                onSeekListener.onSeek(bar, progress, fromuser);
                return;
            }
            remoProgressMessage();
            $.id(R.id.app_video_status).gone();
            // The bar's max is 100, so progress is a percentage of allDuration.
            seekProgress = (int) Math.abs(allDuration * progress * 1.0 / 100);
            if (instantSeeking) {
                seekToInner(seekProgress);
            }
            // For example, progress 25 of a 600000 ms video gives 150000 ms, shown as 02:30.
            $.id(R.id.app_video_currentTime).text(generateTime(seekProgress));
            $.id(R.id.app_video_allTime).text(generateTime((int) allDuration));
            onSeekListener.onSeek(bar, progress, fromuser);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (!instantSeeking) {
                // The target is recomputed from the final bar value, and a player that was not
                // playing is resumed after the seek.
                seekToInner((int) (allDuration * bar.getProgress() * 1.0 / 100));
                if (status != STATUS_PLAYING) {
                    videoResumeInner();
                }
            }
            show(defaultTimeout);
            remoProgressMessage();
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            isDragging = false;
            // The end of a drag also turns the stall detector on from the next tick.
            isPrepare = false;
            startProgressMessage();
        }
    };

    /** Moves the casting position: the labels follow the thumb, the renderer seeks on release. */
    private final SeekBar.OnSeekBarChangeListener dlnaSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                onSeekListener.onSeek(bar, progress, fromuser);
                return;
            }
            $.id(R.id.app_video_status).gone();
            // While casting, currentPosition follows the thumb, and the renderer only seeks when
            // the thumb is released.
            currentPosition = (int) (allDuration * progress * 1.0 / 100);
            $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(currentPosition));
            $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
            onSeekListener.onSeek(dlna_seekBar, progress, fromuser);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The seek string uses dlna_time_style, e.g. 150000 ms becomes 00:02:30 in the default
            // shape.
            mDLNAManager.seekTo(generateDlnaTime((int) (allDuration * bar.getProgress() * 1.0 / 100)));
        }
    };
    /**
     * Set by the host before it changes the cast source; the next stop report from the renderer is
     * then taken as part of the switch and does not end playback.
     */
    boolean isSwitchVideoOrClarity = false;

    /**
     * Wakes the player that onActivityStop put to sleep.
     */
    public void onActivityStart() {
        if (videoView != null) {
            videoView.Wakeup();
        }
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onStart();
        }
    }

    /**
     * The host callback is only told of a resume when the user had not paused playback.
     */
    public void onActivityResume() {
        isBackground = false;
        onActivityResumeNoState();
        if (!isStopped) {
            doVideoResumedCallback();
        }

        if (mDLNAManager != null) {
            mDLNAManager.onActivityResume();
        }
    }

    /**
     * Restores playback when the page returns, unless casting or the buy layer is up. On mobile
     * data without auto-play the player stays paused behind the prompt. Otherwise the controls
     * fade, the heartbeat restarts and, unless the full-size pause ad covers the player, it seeks
     * back to currentPosition and resumes. Score timing and task ticks restart in every case.
     */
    public void onActivityResumeNoState() {
        pauseTime = 0;
        if ((status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_NO_NETWORK || status == STATUS_LOADING) && !isDlnaing) {
            if (!isShowBuy()) {
                if (hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                    videoView.onVideoPaused();
                    showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                } else {
                    $.id(R.id.app_video_status).gone();
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    handler.removeMessages(5);
                    handler.sendEmptyMessage(5);

                    if (videoView != null && !isPauseMaxAdShow()) {
                        if (currentPosition > 0) {
                            Logcat.d(TAG, "currentPosition-------" + currentPosition);
                            seekToInner((int) currentPosition);
                            Logcat.e("PauseMaxAD","videoResumeInner onActivityResume seekTo ");
                            // A saved position marks the session as playing again before the
                            // resume.
                            status = STATUS_PLAYING;
                        }

                        videoView.onVideoResumed();
                        Logcat.d(TAG, "onActvityResume---------");
                        startProgressMessage();
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus",
                                SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "8", "继续播放"));
                    }
                }
            }
        }

        if (isScoreTiming) {
            handler.post(scoreRunnable);
        }

        // Removed before posting so only one ticking chain runs.
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.post(taskRunnable);

        Logcat.e(TAG, "--点播-backControll-----onActivityResume----isDlnaing----" + isDlnaing);
        // When not casting, any messages the cast manager still has queued are cleared.
        if (mDLNAManager != null && !isDlnaing) {
            Logcat.e(TAG, "--点播-backControll-----onActivityResume----111---isDlnaing----" + isDlnaing);
            mDLNAManager.removeMessage();
        }

        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onResume();
        }
    }

    /**
     * Every seek in this class goes through here, and each is dropped while the full-size pause ad
     * shows.
     */
    private void seekToInner(int seekToTime) {
        if (!isPauseMaxAdShow()) {
            videoView.SeekTo(seekToTime);
            Logcat.e("PauseMaxAD","videoResumeInner onActivityResume seekToInner ");
        }
    }

    /**
     * Marks the page as in the background, saves and pauses, tells the host callback, then lets
     * the cast manager react.
     */
    public void onActivityPause() {
        isBackground = true;
        onActivityPauseNoState();
        doVideoPauseCallback();
        if (mDLNAManager != null) {
            mDLNAManager.onActivityPause();
        }
    }

    /**
     * Pauses without touching isBackground; startDlna and setStartDlnaUi use it too. It saves
     * resume progress only while actually playing, shows the controls with no fade (timeout 0),
     * and for the playing, idle and loading states pauses the player and stores currentPosition.
     * It then stops progress, heartbeat, fade, seek, centre-box and loading messages, score timing
     * and task ticks.
     */
    public void onActivityPauseNoState() {
        isPrepare = false;
        //保存续播进度
        if (isPlaying()) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(videoId, (int) videoView.getTime(), (int) videoView.getDuration());
        }
        pauseTime = System.currentTimeMillis();
        show(0);

        Logcat.d(TAG, "onActivityPause() status-----" + status + "--videoView---isPlaying--" + videoView.isPlaying());
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.onVideoPaused();
            currentPosition = getCurrentPosition();
        }
        remoProgressMessage();
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        // The swipe boxes are hidden when one of them was showing, and any exception here is
        // ignored.
        try {
            if ($.id(R.id.app_video_brightness_box).isVisibility() ||
                    $.id(R.id.app_video_volume_box).isVisibility()) {
                $.id(R.id.app_video_brightness_box).gone();
                $.id(R.id.app_video_volume_box).gone();
                $.id(R.id.app_video_fastForward_box).gone();
            }
        } catch (Exception e) {
        }
        handler.removeMessages(7);

        if (isScoreTiming) {
            scoreHanlder.removeCallbacks(scoreRunnable);
        }
        Logcat.d(TAG, "onActivityPause() videoview.isplaying22222-----" + videoView.isPlaying());
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus",
                SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "7", "暂停"));

        taskHandler.removeCallbacks(taskRunnable);

        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onPause();
        }
    }

    /**
     * Puts the player to sleep; onActivityStart wakes it again.
     */
    public void onActivityStop() {
        if (videoView != null) {
            videoView.Sleep(); //休眠IQYPLAYER
        }
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onStop();
        }
    }

    /**
     * Stops the player and cancels the first-load timer, the heartbeat, fade, seek, loading and
     * both cast messages, and the progress ticks; MESSAGE_HIDE_CENTER_BOX and
     * MESSAGE_CHECK_PLAYING_STATE stay queued.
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
    }

    /**
     * Releases the player, stops every timer, handler chain and the orientation watcher, sends the
     * closing reports, and tears down the coupon helper, the cast manager's messages and the
     * pause-ad manager. The player is released first, so nothing after this may use videoView.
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
        scoreHanlder.removeCallbacks(scoreRunnable);
        scoreHanlder.removeCallbacksAndMessages(null);
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "10", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus",
                SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "9", "被关闭"));

        if (watchingExchangeUtils != null) {
            watchingExchangeUtils.onDestroy();
            watchingExchangeUtils = null;
        }

        taskHandler.removeCallbacks(taskRunnable);

        Logcat.e(TAG, "--点播-backControll-----onDestroy----");
        if (mDLNAManager != null) {
            mDLNAManager.removeMessage();
        }

        handler.removeCallbacks(mPauseMaxAdRefreshTask);
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onDestroy();
        }
    }

    private void doVideoPauseCallback() {
        if (backPlayVideoCallBack != null) {
            backPlayVideoCallBack.onVideoPaused();
        }
    }

    private void doVideoResumedCallback() {
        if (backPlayVideoCallBack != null) {
            backPlayVideoCallBack.onVideoResumed();
        }
    }

    /**
     * Fills the status layer with a message and button text and stores STATUS in the button's tag,
     * where retryToPlay looks for tag 1. An empty button text hides the button, and only
     * STATUS_ERROR shows the feedback link.
     */
    private void showStatus(String text, String but, int STATUS) {
        $.id(R.id.app_video_status).visible();
        $.id(R.id.app_video_status_text).text(text);
        $.id(R.id.app_video_status_but).text(but);
        $.id(R.id.app_video_status_but).getView().setTag(R.id.view_tag, STATUS);
        if (TextUtils.isEmpty(but)) {
            $.id(R.id.app_video_status_but).gone();
        } else {
            $.id(R.id.app_video_status_but).visible();
        }
        if (STATUS == STATUS_ERROR) {
            $.id(R.id.tv_feed_back).visible();
        } else {
            $.id(R.id.tv_feed_back).gone();
        }
    }

    public String getQpId() {
        return mQpId;
    }

    /**
     * Starts a new session for the given source. It resets progress, the heartbeat counter and the
     * try-see count and shows the logos, then takes one of three paths. Casting during try-see
     * stops the cast and offers the coupon dialog. Casting outside try-see sends the new source to
     * the renderer. Otherwise any cast is left and local play starts from the saved resume
     * progress, unless mobile data without auto-play holds the start behind the prompt with
     * fristStart set.
     */
    public void play(String url, String qpid, int seekToPosi, int bid, String format) {
        int continuePlayTime = 0;//00:00
        mSecuMills = 0;
        mUrl = url;
        mQpId = qpid;
        mBid = bid;
        mFormat = format;
        // continuePlayTime only decides whether a new cast starts at 0.
        continuePlayTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(videoId);
        Logcat.d(TAG, "---BackplayChargeVideoController---url-----------" + url);
        remoProgressMessage();
        resetProgress();
        isPrepare = true;
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "1", url, isTrySee, currentClarity);
        videoView.setOnEventHandler(this);
        isFristPlay = true;
        trialDuration = -1;
        showLiveLogoImg();
        Logcat.e(TAG, "---BackplayChargeVideoController--play---isDlnaing--" + isDlnaing + "<--isTrySee-->" + isTrySee);
        if (isDlnaing && isTrySee) {
            showDlnaCouponDialog();
            mDLNAManager.stopDLNA();
            showDlnaEndView();
            mDLNAManager.removeMessage();
            currentPosition = 0;
        } else if (isDlnaing && !isTrySee) {
            if (continuePlayTime == 0) {
                currentPosition = 0;
            }
            Logcat.e(TAG, "----BackplayChargeVideoController---play1------");
            handleDlna();
            showSpeed(true, true);
        } else {
            Logcat.e(TAG, "---BackplayChargeVideoController---222------play--isDlnaing---" + isDlnaing);
            if (isDlnaing) {
                Logcat.e(TAG, "---BackplayChargeVideoController---333------play--");
                mDLNAManager.removeMessage();
                exitDlna();
            }
            isDlnaing = false;
            connect_rl.setVisibility(View.GONE);
            Logcat.e(TAG, "----BackplayChargeVideoController play2------");
            if (hasNetwork() && hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                fristStart = true;
                currentPosition = 0;
                videoView.onVideoPaused();
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                showSpeed(false, false);
            } else {
                fristStart = false;
                show(defaultTimeout);
                // A running first-load timer is cancelled before a new one starts, so only the
                // latest session can time out into an error after 30 seconds.
                if (firstLoadTimer != null) {
                    firstLoadTimer.cancel();
                }
                startFristLoad();
                showSpeed(true, true);
                $.id(R.id.app_video_status).gone();
                VideoPlayConfigManager.getInstance().getContinuePlayProgress(videoId);
                // The resume position becomes the start time that playVideo passes to the player.
                currentPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(videoId);
                playVideo();
                Logcat.e("PauseMaxAD","videoResumeInner exitDlna play ");
            }
            // Restarted for each local session; it keeps polling until replay, an error or destroy
            // removes it.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 200);

        }
    }

    public void setSwitchVideoOrClarity(boolean isSwitchVideoOrClarity) {
        this.isSwitchVideoOrClarity = isSwitchVideoOrClarity;
    }

    /**
     * Try-see length in seconds from tryMinutes, e.g. 5 minutes gives 300.
     */
    public int getCanTrySeeTime() {
        int time = tryMinutes * 60;
        return time;
    }

    //显示试看按钮
    public void onShowTrySeeView(int time) {
        // time is in milliseconds and is floored to whole minutes, e.g. 330000 gives 5.
        tryMinutes = time / 60 / 1000;
        if (LoginUtils.isLogin()) {
            tryseeBuyStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
        } else {
            tryseeBuyOrLoginStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
        }
        UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
        $.id(R.id.try_see_rl).visible();
    }

    //试看结束的默认UI
    public void onShowTrySeeUIDef() {
        if (LoginUtils.isLogin()) {
            setTrySeeBtnUi(1);
        } else {
            UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
            setTrySeeBtnUi(0);
        }
    }

    //购买状态
    public void onShowBuyState() {
        // Shown when try-see ends. It hides the cast prompt and the back button, shows the close
        // icon unless the page is landscape-only, fills the buy layer for the login state, reports
        // the exposure, and while casting stops the cast and offers the coupon dialog.
        $.id(R.id.tv_prompt_rl).gone();
        $.id(R.id.app_video_finish).visibility(View.GONE);
        if (!fullScreenOnly) {
            $.id(R.id.trysee_finish_img).visible();
        }
        if (LoginUtils.isLogin()) {
            $.id(R.id.try_see_finish_login_rl).gone();
        } else {
            UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
        }
        hideTrySeeView();
        $.id(R.id.try_see_finish_rl).visible();
        setTrySeeUi();

        //试看结束调用
        UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "509");
        dlnaNoEquity();
    }

    //Dlna中试看结束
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
     * The buy layer's visibility is the test for whether try-see has ended;
     * onActivityResumeNoState restores nothing while it is visible.
     */
    private boolean isShowBuy() {
        try {
            int visible = $.id(R.id.try_see_finish_rl).getView().getVisibility();
            if (visible == View.VISIBLE) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setBuyTitle(String type) {
        $.id(R.id.text_finish).text(Utils.parseNull(type));
    }

    public void hideTrySeeView() {
        $.id(R.id.try_see_rl).gone();
    }

    public void hideBuyView() {
        $.id(R.id.try_see_finish_rl).gone();
    }

    /**
     * 把毫秒转化成HH:MM:SS的形式
     */
    private String generateTime(int time) {
        // Leaves out the hour part below one hour, e.g. 3725000 ms gives 01:02:05 and 65000 gives
        // 01:05.
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Same split, but the shape follows dlna_time_style rather than the value, so style 2 gives
     * 00:01:05 for 65000 ms.
     */
    private String generateDlnaTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return dlna_time_style > 1 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Parses H:M:S, M:S or bare seconds into milliseconds, e.g. "01:02:05" gives 3725000 and
     * "02:05" gives 125000; empty text or more than three parts gives -1. It also records two or
     * three parts in dlna_time_style, so generated cast times use the same shape.
     */
    private int getTimeMillis(String duration) {
        int time = -1;
        if (!TextUtils.isEmpty(duration)) {
            String[] times = duration.split(":");
            if (times != null) {
                if (times != null) {
                    if (times.length == 2) {
                        dlna_time_style = 1;
                    } else {
                        if (times.length == 3) {
                            dlna_time_style = 2;
                        }
                    }
                }
                if (times.length == 1) {
                    time = Utils.parseInt(times[0]) * 1000;
                } else if (times.length == 2) {
                    time = (Utils.parseInt(times[0]) * 60 + Utils.parseInt(times[1])) * 1000;
                } else if (times.length == 3) {
                    time = (Utils.parseInt(times[0]) * 60 * 60 + Utils.parseInt(times[1]) * 60 + Utils.parseInt(times[2])) * 1000;
                }
            }
        }
        return time;
    }

    /**
     * Maximum music stream volume, read once at construction.
     */
    private final int mMaxVolume; // 最大音量
    /**
     * Holds a stream volume from 0 to mMaxVolume: the level last set by a gesture, or the level
     * mute saved for unmute to restore.
     */
    private int volumePercent; // 音量百分比
    //dlna
    private final android.widget.SeekBar dlna_seekBar;
    /**
     * Page tag passed to the cast manager along with the cast URL.
     */
    private String uploadPage = ""; //当前页面的标注

    /**
     * Returns portrait when there is no activity. On normal screens it maps the display rotation
     * to an ActivityInfo orientation, using the current width and height to tell whether the
     * device's natural orientation is portrait; e.g. a portrait-natural phone at ROTATION_90,
     * where width exceeds height, gives LANDSCAPE. On large screens it returns the Configuration
     * orientation instead.
     */
    private int getScreenOrientation() {
        if (null == activityWeakReference || activityWeakReference.get() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (!RSScreenUtils.isLargeScreen) {
            int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
            DisplayMetrics dm = new DisplayMetrics();
            activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int orientation;
            // if the device's natural orientation is portrait:
            if ((rotation == Surface.ROTATION_0
                    || rotation == Surface.ROTATION_180) && height > width ||
                    (rotation == Surface.ROTATION_90
                            || rotation == Surface.ROTATION_270) && width > height) {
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
                // if the device's natural orientation is landscape or if the device
                // is square:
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
            return orientation;
        } else {
            return activityWeakReference.get().getResources().getConfiguration().orientation;
        }
    }

    /**
     * 手势显示声音
     *
     * @param percent
     */
    private void onVolumeSlide(float percent) {
        // percent is the vertical drag as a fraction of the player height, with upward positive,
        // and it is added to the volume at the swipe start; e.g. a max of 15, a start of 6 and a
        // 0.2 drag give 9, shown as 60%.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;

        }
        // hide(true) takes the control bar away so the volume box is shown on its own.
        hide(true);
        volumePercent = (int) (percent * mMaxVolume) + volume;
        if (volumePercent > mMaxVolume) {
            volumePercent = mMaxVolume;
        } else if (volumePercent < 0) {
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
        int volumePercent = (int) ((this.volumePercent * 1.0 / mMaxVolume) * 100);
        String s = volumePercent + "%";
        if (volumePercent == 0) {
            s = "off";
        }
        if (volumePercent == 0) {
            $.id(R.id.app_video_volume_icon).image(R.drawable.ic_volume_off_white_36dp);
        } else {
            $.id(R.id.app_video_volume_icon).image(R.drawable.ic_volume_up_white_36dp);
        }
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s).visible();
    }

    /**
     * Turns a horizontal drag fraction into a pending seek. The step is capped at 100 s or at the
     * time left, e.g. at 60 s of a 600 s video a 0.5 drag moves 50 s to 110 s. The target is
     * clamped into 0..duration and only applied when the finger lifts.
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getTime();
        long duration = videoView.getDuration();
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);

        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        // The shown step is in whole seconds, so a step under one second leaves the box hidden.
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
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        // Starts from the window brightness, or from 0.5 when the window value is zero or
        // negative, as it is when the window follows the system. The drag fraction is added and
        // the result clamped to 0.01..1.0, e.g. 0.5 plus 0.3 shows 80%.
        if (brightness < 0) {
            if (null != activityWeakReference && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            }
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        Logcat.d(TAG, "brightness:" + brightness + ",percent:" + percent);
        $.id(R.id.app_video_brightness_box).visible();
        if (null != activityWeakReference && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            $.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }
    }

    /**
     * Reads position and duration from the player, sets both bars as percentages and the time
     * labels, and returns the position the tick logic uses. It credits one second to
     * PilgrimageUtils when the position moved while playing outside try-see. Near the end it tells
     * viewClickListener on each tick, e.g. duration 600000 and position 598500 leave 1500 ms and
     * trigger it.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        long duration = videoView.getDuration();
        long position = videoView.getTime();
        if (duration > 0 && isPlaying() && position != currentPosition && currentPosition < duration && !isTrySee) {
            PilgrimageUtils.getInstance().addSecond();
        }
        currentPosition = position;
        Logcat.d("------------", videoView.getTime() + "   total    =" + videoView.getDuration());
        if (seekBar != null && duration > 0) {
            seekBar.setProgress((int) (100 * currentPosition / duration));
            progressBar.setProgress((int) (100 * currentPosition / duration));
        }
        allDuration = duration;
        if (currentPosition <= allDuration) {
            $.id(R.id.app_video_currentTime).text(generateTime((int) currentPosition));  //当前播放的时长
            $.id(R.id.app_video_allTime).text(generateTime((int) allDuration)); // 总的时长

            $.id(R.id.app_dlna_allTime).text(generateTime((int) allDuration)); // 总的时长
        }
        long elapse = duration - currentPosition;
        if (isPlaying() && duration > 0 && elapse > 0 && elapse <= 3 * 1000) {
            viewClickListener.onViewClick(R.id.app_video_currentTime);
        }
        if (mOuterOnSeekListener != null) {
            mOuterOnSeekListener.onProgress((int) currentPosition, 0);
        }
        return currentPosition;
    }

    /**
     * force hides even when the bar is already marked hidden, which the volume swipe relies on;
     * the cast button is made invisible rather than gone, so it keeps its space.
     */
    public void hide(boolean force) {
        if (force || isShowing) {
            fullScreenShow(false);
            setShareTvIconVisiable(false);

            $.id(R.id.app_video_top_box).gone();
            $.id(R.id.video_bottom_rl).gone();
            $.id(R.id.app_tv_img).invisible();
            $.id(R.id.app_feed_back).gone();
            $.id(R.id.app_video_share).gone();
            $.id(R.id.iv_video_snapshot).visibility(View.GONE);
            isShowing = false;
            onControlPanelVisibilityChangeListener.change(false);
        }

    }

    private void updateFullScreenButton() {
        updateFullScreenButton(false, false);
    }

    /**
     * Without isParam, full screen follows the current landscape state. Full screen hides the
     * full-screen button, shows the full-screen pieces and swaps the loading background bitmap;
     * the other mode uses the other bitmap and also hides the try-see close icon. Logos, the pause
     * ad and the share icon are then laid out again for the mode.
     */
    private void updateFullScreenButton(boolean isParam, boolean isLandscape) {
        boolean toFullScreen = false;
        if (isParam) {
            if (!isLandscape) {
                toFullScreen = true;
            }
        } else {
            toFullScreen = isLandscape();
        }
        if (toFullScreen) {
            $.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);

            try {
                Bitmap backGroundBitmap = BitmapTools.readBitMap(activityWeakReference.get(), R.drawable.video_frist_loading_pro_bg);
                ImageView speedBg = (ImageView) $.id(R.id.app_video_speed_bg).getView();
                speedBg.setImageBitmap(backGroundBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            $.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);

            try {
                Bitmap backGroundBitmap = BitmapTools.readBitMap(activityWeakReference.get(), R.drawable.video_frist_loading_lan_bg);
                ImageView speedBg = (ImageView) $.id(R.id.app_video_speed_bg).getView();
                speedBg.setImageBitmap(backGroundBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            $.id(R.id.trysee_finish_img).gone();
        }

        updateAllLogoParams(!toFullScreen);
        // The pause ad view is cast to VideoPauseAdView, so the layout must use that type.
        VideoPauseAdView pauseAdView = (VideoPauseAdView) $.id(R.id.videoPauseAdView).getView();
        pauseAdView.setAdLayoutParam(toFullScreen);
        setShareImage();
    }

    /**
     * Applies the full-screen window mode for the flag, then requests landscape.
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        tryFullScreen(fullScreenOnly);
        if (null != activityWeakReference && activityWeakReference.get() != null) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Stops any current session and starts a new one from currentPosition. With a qpid it builds
     * an option with type, bitstream, start time and member state, plus the account id and cookie
     * from preferences when logged in; without a qpid it plays mUrl as a file. The network type is
     * set before start.
     */
    private void playVideo() {
        stopPlayer();
        IQYPlayer.Option option;
        IQYPlayer.Option.UserInfo userInfo = null;
        if (LoginUtils.isLogin()) {
            userInfo = new IQYPlayer.Option.UserInfo();
            userInfo.passport_id = SSPreference.getInstance().getIqiUid();
            userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
        }
        if (mQpId != null) {
            option = new IQYPlayer.Option.Build()
                    .setTvid(mQpId)
                    .setType(1)
                    .setBitstream(mBid)
                    .setStartTime(currentPosition)
                    .setmUserInfo(userInfo)
                    .setExtend_info(TYGiraffePlayer2.getMemberState(true))
                    .setUser_type(TYGiraffePlayer2.getMemberState(false))
                    .build();
        } else {
            option = new IQYPlayer.Option.Build()
                    .setType(11)
                    .setFileName(mUrl)
                    .build();
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPotion(option);
        videoView.setConnType(IntenetUtil.geIQItNetworkState(activityWeakReference.get()));
        videoView.start();
        ToastUtil.showTestToast("当前使用爱奇艺播放器");

    }

    /**
     * Any exception from stopping is printed and ignored, so the new session still starts.
     */
    private void stopPlayer() {
        try {
            videoView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重播
     */
    public void checkReplay() {
        // Zeroes the stored option's start time before starting, so a replay begins at 0 rather
        // than at the saved position.
        if (videoView != null) {
            if (videoView.getVideoPotion() != null) {
                videoView.getVideoPotion().startTime = 0;
            }
            videoView.start();
        }
    }

    private Runnable onPrevious = new Runnable() {
        @Override
        public void run() {
        }
    }, onNext = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void setShowNavIcon(boolean needShow) {
        $.id(R.id.app_video_finish).visibility(needShow ? View.VISIBLE : View.GONE);
    }

    public void start() {
        videoResumeInner();
    }

    public void pause() {
        videoView.onVideoPaused();
    }

    /**
     * Returns true when back was handled by rotating a landscape page to portrait; for a
     * landscape-only page or in portrait it returns false and the host handles back.
     */
    public boolean onBackPressed() {
        if (!fullScreenOnly) {
            if (isLandscape()) {
                if (null != activityWeakReference && activityWeakReference.get() != null) {
                    activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
            }
        }
        return false;
    }

    public void hidePlayBtn() {
        $.id(R.id.app_video_replay).gone();
    }

    @Override
    public boolean isPageFinished() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Called by the cast manager with the renderer's position and duration text. On the UI thread
     * both are parsed to milliseconds, and an unknown duration falls back to the stored total
     * text. When both are positive it stores allDuration, shows the start seek while one is
     * pending or the reported time otherwise, updates the remote dialog, and sends
     * MESSAGE_DLNA_SEEK to move the bar or fire the pending seek.
     */
    @Override
    public void setDLNAPlayUi(final String currentTime, final String timeTotal) {

        // Any position report clears the source-switch flag.
        if (isSwitchVideoOrClarity) {
            isSwitchVideoOrClarity = false;
        }

        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentPosition = getTimeMillis(currentTime);
                int allDurationInt = getTimeMillis(timeTotal);

                Logcat.e("时长=", "allDurationInt=" + allDurationInt + ",currentTime =" + currentTime + ",seekPosition=" + seekPosition + ",needSeek=" + needSeek);
                if (allDurationInt <= 0) {
                    Logcat.e("DLNA1", "setDLNAPlayUi1 切换video的playTime=" + SSApplication.totalDuration);
                    Logcat.e("看看总时长=", "SSApplication.totalDuration=" + SSApplication.totalDuration);
                    if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
                        $.id(R.id.app_dlna_allTime).text(SSApplication.totalDuration); // 总的时长
                        if (null != mDlnaRemoteControlDialog) {
                            mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
                        }
                    }

                }

                if (currentPosition > 0 && allDurationInt > 0) {
                    allDuration = allDurationInt;
                    Logcat.e("DLNA1", "setDLNAPlayUi2 切换video的playTime=" + timeTotal);
                    $.id(R.id.app_dlna_allTime).text(timeTotal);
                    if (null != mDlnaRemoteControlDialog) {
                        mDlnaRemoteControlDialog.setVideoAllTime(timeTotal);
                    }

                    if (needSeek) {
                        String currentTime = generateDlnaTime(seekPosition);
                        Logcat.e("时长=", "1111 currentTime=" + currentTime + ",seekPosition=" + seekPosition);
                        $.id(R.id.app_dlna_currentTime).text(currentTime);
                        if (null != mDlnaRemoteControlDialog) {
                            mDlnaRemoteControlDialog.setVideoCurrentTime(currentTime);
                        }
                    } else {
                        $.id(R.id.app_dlna_currentTime).text(currentTime);
                        if (null != mDlnaRemoteControlDialog) {
                            mDlnaRemoteControlDialog.setVideoCurrentTime(currentTime);
                        }

                    }

                    if (currentPosition > 0 && allDuration > 0) {
                        if (null != mDlnaRemoteControlDialog) {
                            mDlnaRemoteControlDialog.setVideoPlayIcon();
                            // For example, 150000 of 600000 sets the dialog progress to 25.
                            mDlnaRemoteControlDialog.setVideoProgress((int) (100 * currentPosition / allDuration));
                        }

                    }
                    Logcat.d(TAG, "startDlna currentTime ---setDLNAPlayUi -----------" + currentTime);

                    handler.sendEmptyMessage(9);

                }
            }
        });
    }

    @Override
    public void setDLNAErrorUi(int errCode) {
        Logcat.e(TAG, "--control--setDLNAErrorUi--11--errorCode---" + errCode);
        mDLNAManager.removeMessage();
        if (errCode == 400086) {
            uuid = "";
            dlnaConnOut();
            Logcat.e(TAG, "----control---setDLNAErrorUi---22----");
        }
    }

    /**
     * With a network, marks playback completed and runs the previous-item callback, which does
     * nothing until onPrevious sets one.
     */
    @Override
    public void backVideoDlna() {
        //上一部
        if (hasNetwork()) {
            statusChange(STATUS_COMPLETED);
            onPrevious.run();
        }
    }

    @Override
    public void nextVideoDlna() {
        //下一部
        if (hasNetwork()) {
            statusChange(STATUS_COMPLETED);
            onNext.run();
        }
    }

    /**
     * Called when the manager starts a cast by itself: refreshes the device name, pauses locally,
     * shows the connected view, and queues the start seek the same way startDlna does.
     */
    @Override
    public void setStartDlnaUi() {
        dev_name = DLNAStorage.Companion.getDeviceName();
        if (!TextUtils.isEmpty(dev_name) && dev_name.contains("unkwown device")) {
            if (null != mCurrentDevice) {
                dev_name = mCurrentDevice.getFriendlyName();
            }
        }
        onActivityPauseNoState();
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
                dlna_seekBar.setProgress((int) (100 * seekPosition / allDuration));
            }
        }
    }

    /**
     * DLAN投屏
     */
    private boolean isDlnaPause = false;

    public boolean isPauseMaxAdShowing(){
        return mVideoPauseMaxAdManager != null && mVideoPauseMaxAdManager.isPauseMaxAdShow();
    }

    /**
     * Any exception from the player counts as not playing.
     */
    public boolean isPlaying(){
        try {
            return videoView!=null && videoView.isPlaying();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public BackplayChargeVideoController seekTo(int msec, boolean show) {
        seekToInner(msec);
        Logcat.e("PauseMaxAD","videoResumeInner seekTo seekTo ");
        if(show){
            show(defaultTimeout);
        }
        return this;
    }

    /**
     * Player time in milliseconds, narrowed to int.
     */
    public int getCurrentPosition(){
        int currentPosition= (int) videoView.getTime();
        return currentPosition;
    }

    public int getDuration(){
        int getDuration=(int) videoView.getDuration();
        return getDuration;
    }

    /*  DlnaView.OnDlnaListener  interface DlnaRemoteControlDialog.OnDlnaRemoteControlListener 相关代码 start  */

    @Override
    public void onDlnaRetryListener() {
        retryDlanConn();
    }

    @Override
    public void onDlnaCutDeviceListener() {
        // Device switches within one second of the last accepted one are ignored.
        if (onClickOften()) {
            changeDlnaDev();
        }
    }

    @Override
    public void onDlnaCutRateListener() {
        // The cast clarity dialog only opens when there is more than one clarity to choose from.
        if (video_url_list != null && video_url_list.size() > 1) {
            showClarityDialog();
        }
    }

    @Override
    public void onDlnaDisconnectDeviceListener() {
        // Leaving the cast from the disconnect button also closes the remote dialog.
        exitDlna();
        if (null != mDlnaRemoteControlDialog) {
            mDlnaRemoteControlDialog.dismissDialog();
        }
    }

    @Override
    public void onShowDlnaRemoteControlDialog() {
        // Builds a new remote dialog each time and seeds it with the pause state, progress, times,
        // device, clarity and status from the inline cast view; it is shown only on a
        // FragmentActivity. Its times use generateTime, so they leave out the hour below one hour,
        // unlike the cast view's labels.
        mDlnaRemoteControlDialog = new DlnaRemoteControlDialog();
        mDlnaRemoteControlDialog.setOnDlnaRemoteControlListener(this);
        mDlnaRemoteControlDialog.setDlnaViewListener(this);

        mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
        if (isDlnaPause) {
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        } else {
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
        long temp = 0;
        if (currentPosition > 0 && allDuration > 0) {
            // For example, 150000 of 600000 gives 25; when either value is zero the progress stays
            // 0.
            temp = (currentPosition * 100 / allDuration);
        }
        int f = mDlnaView.getDlnaStatus();
        mDlnaRemoteControlDialog.setVideoProgress((int) temp, 0);
        mDlnaRemoteControlDialog.setVideoTime(generateTime((int) currentPosition), generateTime((int) allDuration));
        mDlnaRemoteControlDialog.setVideoDlnaDevicesName(mDlnaView.getDlnaDevicesName());
        mDlnaRemoteControlDialog.setVideoDlnaRatesName(mDlnaView.getCutRateName());
        mDlnaRemoteControlDialog.setVideoDlnaStatus(f);
        if (mActivity instanceof FragmentActivity) {
            mDlnaRemoteControlDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager());
        }
    }

    @Override
    public void onAddSoundClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.addVolume();
    }

    @Override
    public void onDecreaseSoundClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.reduceVolume();
    }

    @Override
    public void onPlayPauseVideoClickListener(DlnaRemoteControlDialog dialog) {
        // After the toggle, the dialog's button follows isDlnaPause.
        pauseDlna();
        mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
        if (isDlnaPause == (true)) {
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        } else {
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
    }

    @Override
    public void onRetreatProgressClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.fastRewind();
    }

    @Override
    public void onAdvanceProgressClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.fastForward();
    }

    @Override
    public void onSeekPlayProgressChanged(DlnaRemoteControlDialog dialog, SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // A drag in the dialog only moves currentPosition and the labels; the renderer seeks on
        // release.
        currentPosition = (int) Math.abs(allDuration * progress * 1.0 / 100);

        $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(currentPosition));
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));

        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.setVideoTime(generateDlnaTime(currentPosition), generateDlnaTime(allDuration));
        }
    }

    @Override
    public void onSeekPlayStopTrackingTouch(DlnaRemoteControlDialog dialog, SeekBar seekBar) {
        if (seekBar != null) {
            long seekTime = (int) (allDuration * seekBar.getProgress() * 1.0 / 100);
            String timeStr = generateDlnaTime(seekTime);
            mDLNAManager.seekTo(timeStr);
        }
    }

    @Override
    public void onUpPlayVideoClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.backVideoDlna();
    }

    @Override
    public void onNextPlayClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.nextVideoDlna();
    }

    /** DLNAMangerCallback  相关代码 start*/

    @Override
    public void onDLNAPlaySucceed(ActionResult playMedia) {
        // 播放成功
        Logcat.d(TAG, "<----点播--onDLNAPlaySucceed---投屏正在播放中---showDlnaPlaying-------isDlnaing="+isDlnaing);
        // If casting was already left, the manager's queued messages are cleared, but the playing
        // view is still shown.
        if (!isDlnaing) {
            mDLNAManager.removeMessage();
        }
        showDlnaPlaying();
    }

    @Override
    public void onDLNAPlayFailed(ActionResult playMedia) {
        // 播放失败
        Logcat.e(TAG, "----control---onDLNAPlayFailed--111---isDlnaing---" + isDlnaing);
        mDLNAManager.removeMessage();
        showDlnaErrorAndRetry();
    }

    /**
     * A stop during a source switch only clears the flag; while still casting, the normal end
     * handling runs, which clears the resume progress and shows replay.
     */
    @Override
    public void onDLNAPlayStop(String resultString) {
        // 投屏播放停止
        Logcat.e(TAG, "--control----onDLNAPlayStop----");
        mDLNAManager.removeMessage();
        showDlnaEndView();
        if (isSwitchVideoOrClarity) {
            isSwitchVideoOrClarity = false;
            return;
        } else if (isDlnaing) {
            onEndInner();
        }

    }

    @Override
    public void onDLNAPlayStopFailed() {
        // 停止播放失败
        Logcat.e(TAG, "back onDLNAPlayStopFailed");
        mDLNAManager.removeMessage();
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.dismissDialog();
        }
    }

    @Override
    public void onDLNAPlayStopForKickOffTheLine() {
        // 投屏网络断开
        Logcat.e(TAG, "back onDLNAPlayStopForKickOffTheLine");
        mDLNAManager.removeMessage();
        showDlnaEndView();
    }

    @Override
    public void setStartDlnaUi(Device device) {
        setStartDlnaUi();
    }

    /**
     * Compares the chosen format with the current entry's format, not the indexes. A paid entry
     * with no url asks for payment; otherwise the row selection, the listener, the index and the
     * dialog's mark are updated. The pick is reported under the cast or the local clarity page.
     */
    @Override
    public void onClaritySelect(int postion, NewMatchDetailEntity.RetDataBean.CharatyInfoBean t) {

        hideClarity();
        if (clarityListener != null) {
            String format = t.format;
            boolean isClicked = !format.equals(video_url_list.get(mCurrentCheckedIndex).getFormat());
            if (isClicked) {
                if (video_url_list != null && TextUtils.isEmpty(video_url_list.get(postion).getUrl())) {
                    clarityListener.onClarityPay(postion, format);
                } else {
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
        if(isDlnaing){
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat="+t.format+"&act=3030&cont="+videoId);
        }else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=" + t.format+ "&act=3030&cont="+videoId);
        }

    }

    @Override
    public void jumpToHalfWebView(String url) {
        Activity activity = activityWeakReference.get();
        if(activity instanceof  BaseBackVideoActivity){
            ((BaseBackVideoActivity)activity).showWebDialog(url);
        }
    }

    /**
     * Auto-rotation frozen by changeDlnaDev is restored here, but only if no cast started.
     */
    @Override
    public void onDeviceDialogDismiss() {
        if(!isDlnaing) setEnableAutoRotation(true);
    }

    /**
     * Returns 0 when the host is not a BaseBackVideoActivity.
     */
    @Override
    public int getDialogHeight() {
        Activity activity = activityWeakReference.get();
        if(activity instanceof  BaseBackVideoActivity){
            return ((BaseBackVideoActivity)activity).getHalfScreenDialogHeight();
        }
        return 0;
    }

    /**
     * After a successful renderer seek the cast counts as playing again: the pause icon shows, the
     * dialog follows, and the manager's scheduled tasks restart 500 ms later.
     */
    @Override
    public void onSeekFinished(ActionResult actionResult) {
        if (actionResult != null && actionResult.isSuccessful()) {
            Logcat.e(TAG, "onSeekFinished actionResult=" + actionResult.getErrorCode());

            isDlnaPause = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logcat.d("这是心跳的=", "onSeekFinished");
                    mDLNAManager.reStartScheduledTasks();
                }
            }, 500);
            $.id(R.id.app_dlna_play).image(R.drawable.pause_img);

            if (mDlnaRemoteControlDialog != null) {
                mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
                mDlnaRemoteControlDialog.setVideoPlayIcon();
            }
        }
    }

    public void setUnSupportDLNA(boolean unSupport) {
        mUnSupportDLNA = unSupport;
    }

    /**
     * mUnSupportDLNA overrides isShow and keeps the cast button hidden.
     */
    public void showOrHideDLNA(boolean isShow) {
        if (mUnSupportDLNA || !isShow) {
            $.id(R.id.app_tv_img).gone();
            return;
        }
        $.id(R.id.app_tv_img).visible();
    }

    public void setUnSupportClarify(boolean unSupport) {
        mUnSupportClarify = unSupport;
    }

    public void showOrHideClarify(boolean isShow) {
        if (mUnSupportClarify || !isShow) {
            $.id(R.id.app_video_rate).gone();
            return;
        }
        $.id(R.id.app_video_rate).visible();
    }

    /**
     * Reports the help tap, and for a logged-in user rewrites need_login=1 to need_login=0 in the
     * URL before routing to it.
     */
    @Override
    public void onClarifyQuestionClick(String url, int actIndx) {
        if(isDlnaing){
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=help&act=3030&cont="+videoId);
        }else{
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=help&act=3030&cont="+videoId);
        }

        if(LoginUtils.isLogin()){
            url=url.replace("need_login=1","need_login=0");
        }
        RSRouter.shared().jumpToWithUri(activityWeakReference.get(),url);
    }

    @Override
    public void onClarifyDialogClose() {
        if(isDlnaing){
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=cancel&act=3030&cont="+videoId);
        }else{
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=cancel&act=3030&cont="+videoId);
        }
    }

    public BackplayChargeVideoController playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            updateFullScreenButton();
        }
        return this;
    }

    /**
     * Flips according to the current orientation rather than isFullScreen, then updates the
     * full-screen button and the pieces shown with it.
     */
    public void toggleFullScreen() {
        if (isLandscape()) {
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
        updateFullScreenButton();
    }

    public BackplayChargeVideoController onViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }

    public BackplayChargeVideoController onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public BackplayChargeVideoController onComplete(Runnable complete) {
        oncomplete = complete;
        return this;
    }

    public BackplayChargeVideoController onPrevious(Runnable onPrevious) {
        this.onPrevious = onPrevious;
        return this;
    }

    public BackplayChargeVideoController onNext(Runnable onNext) {
        this.onNext = onNext;
        return this;
    }

    public BackplayChargeVideoController onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    /**
     * Network lost: switches to the no-network state, shows any cast as dropped and leaves it, and
     * starts device search again.
     */
    public void noNetwork() {
        Logcat.e(TAG, "---网络变化---noNetwork---000--isDlnaing-->" + isDlnaing);
        statusChange(STATUS_NO_NETWORK);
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

    public void startDlnaDiscovery() {
        Logcat.e(TAG, "---网络变化重新开启---WIFI---startDlnaDiscovery------>");
        if (isDlnaing) {
            mDLNAManager.startDlnaDiscovery();
        }
    }

    public void stopDlnaDiscovery() {
        mDLNAManager.stopDlnaDiscovery();
    }

    public void getDlnaDeviceList() {
        mDLNAManager.onDevicesRetrySearchClickListener();
    }

    public boolean hasWifi() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private ConnectivityManager getConnectivityManager() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            return (ConnectivityManager) activityWeakReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return null;
    }

    public boolean hasMobileNetwork() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Only the Wi-Fi and mobile types of the active network count as a network here.
     */
    public boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * Ignored while in the background. While casting, the cast is shown as dropped, left on mobile
     * data, and device search restarts on Wi-Fi. Otherwise local play pauses at currentPosition
     * and either shows the mobile-data prompt or, with auto-play on, presses the retry button to
     * resume.
     */
    public void onNetworkChanged() {
        if (isBackground) {
            return;
        }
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
            currentPosition = getCurrentPosition();
            if (!VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                Logcat.e(TAG, "---onNetworkChanged---666----->");
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                showSpeed(false, false);
            } else {
                Logcat.e(TAG, "---onNetworkChanged---77----->");
                // performClick runs the same retry path as a user tap on the button.
                $.id(R.id.app_video_status_but).getView().performClick();
            }
        }
    }

    private int tryMinutes;//体育会员试看时长
    private boolean isUploadError = false;//播放错误是否已上报

    @Override
    public void onShowLog(boolean isShow, String msg) {
        try {
            if (isShow) {
                ToastUtil.showTestToast(msg);
                return;
            }
            ToastUtil.showTestToast2(activityWeakReference.get(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CountDownTimer firstLoadTimer;//首次进入加载，超过30秒没播出来就抛错

    /**
     * Alpha animator currently running on moveImage, kept so that a new start or clearAnimation
     * can cancel it.
     */
    private ObjectAnimator moveAlphaAnimator;

    private TranslateAnimation moveAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Slides from 20% of the parent's width before the start to a full parent width past it,
        // every 2 s, forever.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
        animator.setDuration(2000);
        animator.setRepeatCount(-1);
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        moveAlphaAnimator = animator;
        animator.start();
        set.addAnimation(animation);
        // Only the translate animation is returned; the AnimationSet built above is discarded, and
        // the alpha ObjectAnimator on moveImage is started here as a side effect on every call,
        // replacing the previous one and repeating until clearAnimation cancels it.
        return animation;
    }

    private void startMoveAnimation() {
        if (moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }
    }

    private void clearAnimation() {
        // The alpha animator started by moveAnimation() is cancelled here; clearAnimation on the
        // view below stops the translate.
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
            moveAlphaAnimator = null;
        }
        if (moveImage != null) {
            moveImage.clearAnimation();
        }
    }

    public View getview() {
        return parentView;
    }

    public void setShareVisible4FullScreen(boolean isShow) {
        isShowShare4FullScreen = isShow;
    }

    /**
     * 30 s after start, videoError fires unless onRenderStart, stop, an error, destroy or a new
     * play cancels the timer first.
     */
    private void startFristLoad() {
        firstLoadTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "firstLoadTimer videoerror---111111111------");
                videoError();
            }
        };
        firstLoadTimer.start();
    }

    /**
     * True when this app's process is listed with foreground importance; a null list counts as
     * background.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            Log.d(TAG, "runningAppProcessInfoList is null!");
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList) {
            if (runningAppProcessInfo.processName.equals(context.getPackageName()) && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        }
        return false;
    }

    /**
     * Resumes after a seek, unless the full-size pause ad shows or a cast is running.
     */
    public void onSeekDone() {
        Logcat.d(TAG, " onSeekDone---------");
        videoResumeInner();
    }

    /**
     * The one gate for resuming the player: it is skipped while the full-size pause ad shows or
     * while casting, so those states keep the local player paused.
     */
    private void videoResumeInner() {
        if (!isPauseMaxAdShow() && !isDlnaing) {
            videoView.onVideoResumed();
            Logcat.e("PauseMaxAD", "videoResumeInner 0");
        }
        Logcat.e("PauseMaxAD", "videoResumeInner 1");
    }

    /**
     * The player is preparing: the status is reported, loading begins, and the 15-tick loading
     * timeout starts.
     */
    @Override
    public void prepair() {
        Logcat.d(TAG, " prepair---------");
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "2", mQpId, isTrySee, currentClarity);
        status = STATUS_LOADING;
        handler.sendEmptyMessage(7);
    }

    /**
     * Clears the error-report flag and seeks to the saved resume progress for videoId without
     * showing the bar.
     */
    @Override
    public void readyToPlay(int width) {
        Logcat.d(TAG, " readyToPlay---------");

        status = STATUS_LOADING;
        if (videoView != null) {
            isUploadError = false;
            seekTo(VideoPlayConfigManager.getInstance().getContinuePlayProgress(videoId), false);
        }
    }

    /**
     * First frame. Ends the first-load and loading timers, hides ads and the equity banner, shows
     * the clarity-switch tip after a switch, starts score timing on the first play outside
     * try-see, restarts progress, heartbeat and task ticks, shows either the cast prompt or a
     * pending equity message, and settles in the playing state. If the app is no longer in the
     * foreground it pauses straight away.
     */
    @Override
    public void onRenderStart() {
        Logcat.d(TAG, " onRenderStart---------");
        APMStatisticManger.backRateChangeEnd();
        hideEquity();//关闭权益信息

        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId,video_title, playerID, "1", "开始播放"));
        hidePauseMaxAd();
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        if (isPrepare && isSwitchClarity && !TextUtils.isEmpty(currentClarity)) {//切换清晰度
            $.id(R.id.switch_clarity_tip).visible();
            if ("1".equals(isClarityFree) && currentClarity.contains("1080")) {//免费1080P显示单独的文案
                $.id(R.id.switch_clarity_tv1).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success_1080, currentClarity)));
                $.id(R.id.switch_clarity_tv2).visible();
            } else {
                $.id(R.id.switch_clarity_tv1).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success, currentClarity)));
                $.id(R.id.switch_clarity_tv2).gone();
            }
        }

        if (!isTrySee && isFristPlay) {
            if (SSApplication.socre_mission_rule != null && SSApplication.socre_mission_rule.getSocre_mission_rule_1() != null && !TextUtils.isEmpty(SSApplication.socre_mission_rule.getSocre_mission_rule_1().getNeedTime())) {
                // needTime is in seconds; Long.parseLong throws on text that is not a number.
                SCORE_UPLOAD_TIME = Long.parseLong(SSApplication.socre_mission_rule.getSocre_mission_rule_1().getNeedTime());
            }
            scoreHanlder.post(scoreRunnable);
            isScoreTiming = true;
            isFristPlay = false;
        }
        isPrepare = false;
        isSwitchClarity = false;
        // MESSAGE_HIDE_TIP hides the clarity tip after defaultTimeout.
        handler.sendEmptyMessageDelayed(6, defaultTimeout);
        startProgressMessage();
        handler.removeMessages(5);
        handler.sendEmptyMessage(5);
        if (!isAppForeground(activityWeakReference.get())) onActivityPauseNoState();

        loadingCount = 0;
        handler.removeMessages(7);

        // The cast prompt shows until it is dismissed, but not during try-see, without cast
        // support or on ProjectActivity; when it is not shown, a pending single-match equity
        // message is shown once in its place.
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT) && !mUnSupportDLNA && !isTrySee && !mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.tv_prompt_rl).visible();
        } else {
            $.id(R.id.tv_prompt_rl).gone();
            if (!TextUtils.isEmpty(isUserMatchSingle) && !TextUtils.isEmpty(singleMsg) && isUserMatchSingle.equals("1")) {
                setEquityData(singleMsg);
                isUserMatchSingle = "0";
                singleMsg = "";
            } else {
                hideEquity();//关闭权益信息
            }
        }

        statusChange(STATUS_PLAYING);
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.post(taskRunnable);
        backPlayVideoCallBack.onVPPlaying();
    }

    /**
     * Player failure: enters the error state and stops the task ticks.
     */
    @Override
    public void onError(MctoPlayerError mctoPlayerError) {
        Logcat.d(TAG, " onError---------");
        videoError();
        taskHandler.removeCallbacks(taskRunnable);
    }

    /**
     * Buffering: unless paused, the spinner shows and the loading timeout starts; the stall is
     * reported either way.
     */
    @Override
    public void onLoadingStart() {
        Logcat.d(TAG, "onLoadingStart-------buffering----");
        if (status != STATUS_PAUSE) {
            statusChange(STATUS_LOADING);
            handler.sendEmptyMessage(7);
        }
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "5", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId,video_title, playerID, "4", "卡顿开始"));
    }

    /**
     * Buffering over: clears the loading timeout and returns to the playing state.
     */
    @Override
    public void onLoadingEnd() {
        Logcat.d(TAG, " onLoadingEnd---------");
        loadingCount = 0;
        handler.removeMessages(7);
        statusChange(STATUS_PLAYING);
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "6", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId,video_title, playerID, "5", "卡顿结束"));
    }

    /**
     * While casting the local end is ignored, because the renderer's stop report runs the end
     * handling; the outer listener is told in both cases.
     */
    @Override
    public void onEnd() {
        Logcat.e("STOPPED=4", "onEnd");
        if (!isDlnaing) onEndInner();
        if (mOnEndListener != null) {
            mOnEndListener.onEnd();
        }
    }

    /**
     * Clears the saved resume progress so the next play starts at 0, stops the timed messages, and
     * moves to completed (running oncomplete) or no-network; an error state is kept as it is.
     */
    private void onEndInner() {
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(videoId);
        Logcat.d(TAG, " onEnd---------");
        remoProgressMessage();
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(7);
        handler.removeMessages(8);
        if (status != STATUS_ERROR) {
            if (hasNetwork()) {
                statusChange(STATUS_COMPLETED);
                oncomplete.run();
            } else {
                statusChange(STATUS_NO_NETWORK);
            }
        }
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "7", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId,video_title, playerID, "6", "播放完毕"));

        taskHandler.removeCallbacks(taskRunnable);
    }

    public void onVideoPaused() {
        doVideoPauseCallback();
    }

    public void onVideoResumed() {
        doVideoResumedCallback();
    }

    int watchCount = -1;//试看返回的优惠券数量，-1为尚未获取，dlna弹窗的实现使用

    /**
     * If the coupon dialog was put off while casting, it is shown now with the new count.
     */
    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
        Logcat.e(TAG, "弹窗  setWatchCount isDlnaing=" + isDlnaing + ",hasShowCouponDialog=" + hasShowCouponDialog);
        if (isDlnaing && hasShowCouponDialog) {
            //已经数据请求回来并且已经处于投屏的状态，则找机会展示弹窗给用户
            Logcat.e(TAG, "弹窗  setWatchCount watchCount=" + watchCount);
            showDlnaCouponDialog();
        }
    }

    /**
     * Picks the try-see wording and buttons. Logged out gets buy or log in (case 1); logged in
     * with coupons gets exchange (case 2) and the coupon count; logged in without coupons gets buy
     * (case 3). A dialog put off during casting is shown here too.
     */
    public void onShowTrySeeStatus(int watchCount) {
        this.watchCount = watchCount;
        if (activityWeakReference.get() == null) return;
        if (!LoginUtils.isLogin()) {
            tryseeBuyOrLoginStr(activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
            setTrySeeBtnUi(1);
        } else {
            Logcat.e(TAG, "弹窗  onShowTrySeeStatus1 isDlnaing=" + isDlnaing + ",hasShowCouponDialog=" + hasShowCouponDialog);
            if (isDlnaing && hasShowCouponDialog) {
                //已经数据请求回来并且已经处于投屏的状态，则找机会展示弹窗给用户
                Logcat.e(TAG, "弹窗  onShowTrySeeStatus2 watchCount=" + watchCount);
                showDlnaCouponDialog();
            }
            if (watchCount > 0) {
                tryseeExchangeStr(activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
                setTrySeeBtnUi(2);
                $.id(R.id.tv_video_coupon).visible();
                $.id(R.id.tv_video_coupon).text(Html.fromHtml(activityWeakReference.get().getString(R.string.video_exchange_info, String.valueOf(watchCount))));
            } else {
                tryseeBuyStr(activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
                setTrySeeBtnUi(3);
            }
        }
    }

    /**
     * Logged out: a buy dialog whose button routes to login. Logged in: it waits, through
     * hasShowCouponDialog, until the coupon count is known, then offers exchange and buy when
     * coupons exist, or buy and cancel when none do.
     */
    private void showDlnaCouponDialog() {
        if (!LoginUtils.isLogin()) {
            tryseeBuyOrLoginStr(activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
            setTrySeeBtnUi(1);
            DialogUtil.dlnaCouponUnLivePromptDialog(mActivity, "本视频为体育付费内容", video_title, null, "立即购买", new Runnable() {
                @Override
                public void run() {
                    viewClickListener.onViewClick(R.id.try_see_finish_login_rl);
                }
            }, "取消", new Runnable() {
                @Override
                public void run() {
                    DialogUtil.hideDlnaCouponUnLiveDialog();
                }
            });
        } else {
            if (watchCount == -1) {
                Logcat.e(TAG, "弹窗  333 watchCount=" + watchCount);
                hasShowCouponDialog = true;
            } else {
                if (watchCount > 0) {
                    Spanned spannedMsg = Html.fromHtml(activityWeakReference.get().getString(R.string.video_exchange_info, String.valueOf(watchCount)));
                    DialogUtil.dlnaCouponUnLivePromptDialog(mActivity, "本视频为体育付费内容", video_title, spannedMsg, "立即兑换", new Runnable() {
                        @Override
                        public void run() {
                            viewClickListener.exchangeCoupon("float_buy");
                            DialogUtil.hideDlnaCouponUnLiveDialog();
                        }
                    }, "立即购买", new Runnable() {
                        @Override
                        public void run() {
                            viewClickListener.onViewClick(R.id.finish_buy_tv);
                            DialogUtil.hideDlnaCouponUnLiveDialog();

                        }
                    });
                } else {
                    DialogUtil.dlnaCouponUnLivePromptDialog(mActivity, "本视频为体育付费内容", video_title, null, "立即购买", new Runnable() {
                        @Override
                        public void run() {
                            viewClickListener.onViewClick(R.id.finish_buy_tv);
                            DialogUtil.hideDlnaCouponUnLiveDialog();

                        }
                    }, "取消", new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.hideDlnaCouponUnLiveDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * The coupon line is hidden before the helper applies the case, so it only stays visible where
     * a caller shows it again afterwards.
     */
    private void setTrySeeBtnUi(int btnCase) {
        $.id(R.id.tv_video_coupon).gone();
        getWatchingExchangeUtils().setTrySeeBtnUi(btnCase);
    }

    private void trySeeBtn1() {
        hasTrySee = false;
        getWatchingExchangeUtils().trySeeBtn1();
    }

    private void trySeeBtn2() {
        hasTrySee = false;
        getWatchingExchangeUtils().trySeeBtn2();
    }

    private void tryseeExchangeStr(TextView tv, int tryTime) {
        getWatchingExchangeUtils().tryseeExchangeStr(tv, tryTime);
    }

    private void tryseeBuyOrLoginStr(TextView tv, int tryTime) {
        getWatchingExchangeUtils().tryseeBuyOrLoginStr(tv, tryTime);
    }

    private void tryseeBuyStr(TextView tv, int tryTime) {
        getWatchingExchangeUtils().tryseeBuyStr(tv, tryTime);
    }

    private WatchingExchangeUtils getWatchingExchangeUtils() {
        if (watchingExchangeUtils == null) {
            watchingExchangeUtils = new WatchingExchangeUtils(viewClickListener, activityWeakReference);
        }
        return watchingExchangeUtils;
    }

    private void setTrySeeUi() {
        getWatchingExchangeUtils().setTrySeeUi(portrait);
    }

    public void setScreenStatus(boolean status) {
        isHorizontal = status;
    }

    String isUserMatchSingle = "0";
    String singleMsg = "";

    /**
     * Stores a single-match equity message for onRenderStart to show; an empty value or the flag
     * "0" clears it.
     */
    public void setDesOfEquityData(String isUserMatchSingle, String singleMsg) {
        if (TextUtils.isEmpty(isUserMatchSingle) || TextUtils.isEmpty(singleMsg) || isUserMatchSingle.equals("0")) {
            this.isUserMatchSingle = "0";
            this.singleMsg = "";
        } else {
            this.isUserMatchSingle = isUserMatchSingle;
            this.singleMsg = singleMsg;
        }
    }

    /**
     * Also cancels the pending slide-back message, so a hidden banner does not animate later.
     */
    public void hideEquity() {
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        $.id(R.id.tv_equity_msg).visibility(View.GONE);
    }

    //==========视频暂停广告=================
    private ViewStub mVsPauseMaxAd;
    /**
     * Which pause-ad style arrived last; checkToHideConflictPauseAd uses it to hide the other
     * style when one shows.
     */
    private static final int NORMAL_AD = 0;
    private static final int PAUSE_MAX_AD = 1;
    private int mPauseADType = NORMAL_AD;

    // 消息 2000：收起权益提示
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2000 slides the equity banner back and hides it.
            if (msg.what == 2000) {
                executeAnim($.id(R.id.tv_equity_msg).getView());
            }
        }
    };

    /**
     * Shows the banner text at a scaled size, animates translationX from 0 to the view's width,
     * and 6 s later slides it back and hides it. Before the view has been laid out its width is 0,
     * so that first slide does not move.
     */
    public void setEquityData(String equityMsg) {
        $.id(R.id.tv_equity_msg).visibility(View.VISIBLE);
        TextView view = (TextView) $.id(R.id.tv_equity_msg).getView();
        $.id(R.id.tv_equity_msg).text(equityMsg);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        ObjectAnimator object = ObjectAnimator.ofFloat($.id(R.id.tv_equity_msg).getView(), "translationX", 0, $.id(R.id.tv_equity_msg).getView().getWidth());
        object.setDuration(300);
        object.start();

        mHandler.sendEmptyMessageDelayed(2000, 6000);
    }

    /**
     * Animates translationX from the view's width back to 0 over 300 ms and sets the view GONE
     * when it ends.
     */
    public void executeAnim(View view) {
        ObjectAnimator object = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0);
        AnimatorSet set = new AnimatorSet();
        set.play(object);
        set.addListener(new Animator.AnimatorListener() {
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
        set.setDuration(300);
        set.start();
    }

    public IQYPlayer getVideoView() {
        return videoView;
    }

    /**
     * Requested only in the paused state; the reply is shown only if the user is still paused when
     * it arrives, and otherwise any pause ad is hidden.
     */
    public void loadPauseAd() {
        if (status != STATUS_PAUSE) return;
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
                    hidePauseAd();
                }
            }

            @Override
            public void onGetADFailure(String s) {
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

    //视频暂停广告回调
    public void onVideoPauseAdSuccess(SportAdEntity sportAdEntities) {
        // Uses the first creative only. Templates "1" and "2" go to the full-size pause ad.
        // Template "0" loads the image with Glide and shows the normal pause ad, reporting
        // impressions, if still paused when the image arrives. Any other template is ignored.
        List<SportAdEntity.RetDataBean.AdmBean> admBean = sportAdEntities.getRetData().getAdm();
        if (admBean == null || admBean.isEmpty()) return;
        SportAdEntity.RetDataBean.AdmBean curAdBen = admBean.get(0);
        if (curAdBen == null || curAdBen.getCreative() == null) return;
        SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = curAdBen.getCreative();
        if (TextUtils.equals("2", creative.getTemplate()) || TextUtils.equals("1", creative.getTemplate())) {
            Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd mPauseADType " + mPauseADType);
            //最大化的广告样式处理
            hidePauseAd();
            mPauseADType = PAUSE_MAX_AD;
            checkToShowPauseMaxAd(creative);
            return;
        }

        mPauseADType = NORMAL_AD;
        Logcat.d("PauseMaxAD", "normalPauseAD mPauseADType" + mPauseADType);

        //正常的广告样式处理
        if (!TextUtils.equals("0", creative.getTemplate())) {
            return;
        }
        hidePauseAd();
        String imgUrl = getUrlStr(creative);
        List<String> imp = creative.getImp();
        checkToHideConflictPauseAd();
        Activity activityContext = mActivity;
        if (GlideImageUtils.isContextValid(activityContext)) {
            Glide.with(activityContext)
                    .load(imgUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (isStopped()) {
                                $.id(R.id.videoPauseAdView).visible();
                                ((VideoPauseAdView) $.id(R.id.videoPauseAdView).getView()).setData(resource, sportAdEntities, isFullScreen);
                                if (imp != null && !imp.isEmpty()) {
                                    SportAdUtils.report(imp);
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

    private void checkToHideConflictPauseAd() {
        if (mPauseADType == NORMAL_AD) {
            hidePauseMaxAd();
        } else if (mPauseADType == PAUSE_MAX_AD) {
            hidePauseAd();
        }
        Logcat.d("PauseMaxAD", "checkToHideConflictPauseAd ad type " + mPauseADType);
    }

    public void setVideoCover(String video_cover) {
        mVideoCover = video_cover;
    }

    //最大化的暂停广告逻辑
    private void checkToShowPauseMaxAd(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        // Creates the manager on first use and bridges its callbacks: showing it pauses the
        // player, closing it into playback resumes through playOrPauseClick without fetching
        // another ad, and it may only show while paused with the full-size style selected. Each
        // call then has the manager check this creative and, once the player has passed 100 ms,
        // captures the current frame for it.
        if (mVideoPauseMaxAdManager == null) {
            mVideoPauseMaxAdManager = new VideoPauseMaxAdManager(activityWeakReference.get(), mVsPauseMaxAd);
            if (activityWeakReference.get() instanceof IUnifiedRouterInterface) {
                mVideoPauseMaxAdManager.setIUnifiedRouterInterface((IUnifiedRouterInterface) activityWeakReference.get());
            }
            mVideoPauseMaxAdManager.init();
            mVideoPauseMaxAdManager.setVideoPauseMaxAaListener(new VideoPauseMaxAdManager.IVideoPauseMaxAaListener() {
                @Override
                public void onVideoPauseMaxAaBack() {
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseMaxAaBack();
                }

                @Override
                public void onVideoPauseMaxAdNext() {
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseMaxAdNext();
                }

                @Override
                public void onVideoPauseCloseOriginVideoPlay() {
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseCloseOriginVideoPlay();
                    Logcat.d("PauseMaxAD", "onVideoPauseCloseOriginVideoPlay");
                    playOrPauseClick(false);
                }

                @Override
                public void onVideoPauseCloseBase() {
                    Logcat.d("PauseMaxAD", "onVideoPauseCloseBase");
                    show(defaultTimeout);
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseCloseBase();
                }

                @Override
                public void onVideoPauseShow() {
                    checkToHideConflictPauseAd();
                    doPause();
                    Logcat.d("PauseMaxAD", "onVideoPauseShow");
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseShow();
                }

                @Override
                public boolean isCanShowPauseMaxAd() {
                    return status == STATUS_PAUSE && mPauseADType == PAUSE_MAX_AD;
                }
            });
            mVideoPauseMaxAdManager.setVideoType(getViewType());
        }

        mVideoPauseMaxAdManager.setStatisticParams(activityWeakReference.get().page, videoId, activityWeakReference.get().getSourceParams());
        mVideoPauseMaxAdManager.checkPauseMaxAd(curAdBen, null, parentView.getWidth(), parentView.getHeight());
        if (videoView.getTime() > 100) {
            OnCapturePictureCallback onCapturePictureCallback = new OnCapturePictureCallback() {
                @Override
                public void onSnapShot(Bitmap bitmap) {
                    Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd video progress  " + videoView.getTime());
                    // The callback removes itself, so one capture gives one result.
                    videoView.removeCaptureCallback(this);
                    if (bitmap == null || bitmap.isRecycled()) {
                        onSnapShotError("");
                        return;
                    }

                    mVideoPauseMaxAdManager.setOriginPlayerData(bitmap, mVideoCover);
                    mVideoPauseMaxAdManager.refreshScreenSize(isFullScreen, parentView.getWidth(), parentView.getHeight());
                }

                @Override
                public void onSnapShotError(String s) {
                    Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd onSnapShotError" + s);
                    videoView.removeCaptureCallback(this);
                }
            };
            videoView.capturePicture(onCapturePictureCallback);
        }
    }

    /**
     * Tags the pause-ad manager with the host page type; an unknown host gives an empty string.
     */
    private String getViewType() {
        if (activityWeakReference.get() instanceof BackPlayVideoActivity) {
            return "backplay";
        } else if (activityWeakReference.get() instanceof BackPlayNoFootballVideoActivity) {
            return "backplaynofoot";
        } else if (activityWeakReference.get() instanceof NewContinuousPlayActivity) {
            return "newcontinuousplay";
        } else if (activityWeakReference.get() instanceof ForwardPageActivity) {
            return "forwardpage";
        } else if (activityWeakReference.get() instanceof VarietyShowVideoActivity) {
            return "series";
        } else
            return "";
    }

    //取广告的第一张图片url
    private String getUrlStr(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        return curAdBen == null || curAdBen.getImg() == null || curAdBen.getImg().isEmpty() ? "" : (String) curAdBen.getImg().get(0);
    }

    /**
     * Wraps the caller's callback so it is removed from the player after its single result.
     */
    public void capturePicture(OnCapturePictureCallback callback) {
        videoView.capturePicture(new OnCapturePictureCallback() {
            @Override
            public void onSnapShot(Bitmap bitmap) {
                videoView.removeCaptureCallback(this);
                callback.onSnapShot(bitmap);
            }

            @Override
            public void onSnapShotError(String s) {
                videoView.removeCaptureCallback(this);
                callback.onSnapShotError(s);
            }
        });
    }

    /**
     * Empty data or an activity that is no longer valid turns the snapshot feature off; otherwise
     * the button image loads from actData and later shows may display the button.
     */
    public void showSnapShotButton(String actData) {
        if (StringUtils.isEmpty(actData) || !CommonUtils.isActivityValid(activityWeakReference.get())) {
            mCanShowSnapShotButton = false;
            $.id(R.id.iv_video_snapshot).gone();
            return;
        }
        mCanShowSnapShotButton = true;
        ImageView img = (ImageView) $.id(R.id.iv_video_snapshot).getView();
        Activity activity = activityWeakReference.get();
        if (GlideImageUtils.isContextValid(activity)) {
            Glide.with(activity).load(actData).into(img);
        }

    }

    /**
     * The cast and player callbacks from here on need no work on this page.
     */
    @Override
    public void onPlayMedia(ActionResult actionResult) {
    }

    @Override
    public void onStartDiscovery() {

    }

    @Override
    public void onStopDiscovery() {

    }

    @Override
    public void getMediaDurationSuccess(ActionResult actionResult) {
    }

    @Override
    public void getPositionSuccess(ActionResult actionResult) {
    }

    @Override
    public void onDevicesSearched() {

    }

    @Override
    public void onSetCurrentDevice(Device device) {

    }

    @Override
    public void onCurrentDeviceSet(Device device) {
    }

    @Override
    public void onDiscoveryStopped(MediaControlPoint mediaControlPoint) {

    }

    @Override
    public void onSearchDevices() {

    }

    @Override
    public void getVolumeSuccess(ActionResult arg0, boolean arg1) {
    }

    @Override
    public void updateDlnaVideoSchedule(ActionResult actionResult, ActionResult actionResult1, int i) {

    }

    @Override
    public void onDLNAStop(ActionResult actionResult) {

    }

    @Override
    public void updateDLNAStateSuccess(ActionResult actionResult, ActionResult actionResult1) {

    }

    @Override
    public void onStopDLNAOnly(ActionResult actionResult) {

    }

    @Override
    public void onStopDLNA() {

    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {
    }

    /**
     * Turns swipes on the video box into seek, volume or brightness changes, and taps into showing
     * or hiding the controls; the first scroll of each touch fixes the direction and the side.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are consumed here; the double-tap toggle on the video itself comes from
            // the separate listener set in the constructor.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch lets the next scroll choose the mode again.
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isSupportGesture) {
                float mOldX = e1.getX(), mOldY = e1.getY();
                float x = e2.getX();
                float deltaY = mOldY - e2.getY();
                float deltaX = mOldX - x;
                if (firstTouch) {
                    // 首次滑动决定是拖动进度还是调节音量/亮度（右半屏为音量）
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    volumeControl = mOldX > screenWidthPixels * 0.5f;
                    firstTouch = false;
                }

                if (toSeek) {
                    // A drag to the right is positive: -deltaX over the player width, e.g. 540 px
                    // right on a 1080 px view gives 0.5.
                    onProgressSlide(-deltaX / videoView.getWidth());
                } else {
                    // A drag upward is positive, e.g. 200 px up on a 600 px tall view gives about
                    // 0.33.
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

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap while the controls are hidden also tells the host about app_video_box.
            if (isShowing) {
                hide(false);
            } else {
                show(defaultTimeout);
                viewClickListener.onViewClick(R.id.app_video_box);
            }

            return true;
        }
    }

    @Override
    public void onSeekPlayStartTrackingTouch(DlnaRemoteControlDialog dialog, SeekBar seekBar) {

    }

    @Override
    public void onDiscoveryStarted(boolean isStarted) {

    }

    @Override
    public void onDialogCloseClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onPackUpRemoteClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onDlnaClosePage() {

    }

    /**
     * A clarity can always be picked from the cast dialog on this page.
     */
    @Override
    public boolean isCanClaritySelected() {
        return true;
    }
}
