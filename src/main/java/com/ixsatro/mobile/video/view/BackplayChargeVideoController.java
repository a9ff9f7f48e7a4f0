package com.ixsatro.mobile.video.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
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

public class BackplayChargeVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {

    private boolean instantSeeking;
    private String isClarityFree;

    public interface OnVideoViewClickLinster{
        void onVideoPause(int state);
    }

    public interface OnOuterSeekListener{
        void onProgress(int progress,int mBid);
    }

    /**
     * 点击事件的外部回调接口
     */
    public interface OnViewClickListener{

        void onViewClick(int resId);

        void exchangeCoupon(String block);

        void buyHintPost(String block, String rseat);
    }

    public interface OnEndListener{
        void onEnd();
    }
    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnInfoListener {
        void onInfo(int type, int from);
    }

    public interface OnErrorListener {
        void onError(int type, int from);
    }

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int pos, boolean isFromUser);
    }

    private static final String TAG;
    /**
     * The server expects a heartbeat every 2 minutes, which is 120000 ms.
     */
    private long heartTime = 120000L;//服务器给2分钟心跳包
    /**
     * This is the value passed to the progress listener on each one-second tick.
     */
    private long SCORE_UPLOAD_TIME = 30;

    /****** START STAUS ******/
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;
    /**
     * Holds one of the STATUS_* values above. It starts at STATUS_IDLE.
     */
    private int status = 0;
    //isFullScreen = false;是否全屏状态
    private boolean isFullScreen = false;
    //是否第一次播放
    private boolean fristStart = false;
    private boolean isSwitchClarity = false;
    /**
     * This value in milliseconds is passed to show() after a fullscreen toggle.
     */
    private int defaultTimeout = 5000;
    private boolean hasTrySee;
    RelativeLayout clarty_rl;
    List<ClarityEntity> video_url_list;
    private final AudioManager audioManager;         //音频管理器,用于控制播放器的声音
    private int loadingCount = 0;//加载次数
    private String uuid; //设备id
    private int mCurrentCheckedIndex;
    String mCurrentCheckedFormat;
    ChangeClarityDialog.OnClarityChangedListener clarityListener;//清晰度切换点击事件监听
    private long trySeeDuration = 0; // 本次试看时长
    private long pauseTime;
    private long allDuration;  //视频总时长
    private VideoSecurityProtocol securityProtocol;//防盗链协议
    private final Activity mActivity;
    private Query $;
    private String mUrl, currentClarity, videoId;
    private int mBid;
    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;
    private int mPauseADType  = 0;
    private String mVideoCover; // 视频封面
    private String video_title, dev_name, mLogoType, logo_imgUrl_1, logo_imgUrl_2, mQpId, mFormat;

    public String playerID;
    private boolean volumeClose = false;
    private int audio;
    private int volumePercent;
    private boolean portrait;
    private boolean fullScreenOnly;
    // 第一次播放
    private boolean isFristPlay = true;

    private boolean isScoreTiming = false; // 积分上传是否在累计播放时长

    /**
     * Position saved when switching streams so playback can resume from there.
     */
    int switchStramSeekPosition ;//切换视频流时播放的进度
    Handler taskHandler = new Handler();
    /**
     * Runs once per second while rescheduling itself. Each tick that finds the player playing
     * passes SCORE_UPLOAD_TIME (30) to mTaskSeekListener. The listener value is not checked again
     * before use.
     */
    Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops only when there is no listener and the controller is in the
            // background. If the listener is null while isBackground is false, the else branch
            // runs, and the first playing tick throws a NullPointerException.
            if(mTaskSeekListener==null && isBackground){
                taskHandler.removeCallbacks(this);
            }else{
                if(isPlaying()){
                    mTaskSeekListener.onTaskProgressChanged(SCORE_UPLOAD_TIME);
                }
                // Calls to removeCallbacks inside this runnable cancel only posts that are already
                // queued. If this line is reached, the loop keeps going, so the exit above is the
                // only place it ends.
                taskHandler.postDelayed(taskRunnable,1000);
            }
        }
    };
    private boolean isBackground = false;

    private BackPlayVideoCallBack backPlayVideoCallBack;
    CountDownTimer firstLoadTimer;
    private boolean isDragging;
    private boolean isPlayerError;
    private boolean isShowing;
    private boolean isSpecialPage;
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;
    private OnOuterSeekListener mOuterOnSeekListener;
    private int mSecuMills;
    private OnTaskProgressListener mTaskSeekListener;
    private boolean mUnSupportClarify;
    private boolean mUnSupportDLNA;
    private ImageView moveImage;
    long oldPostion;
    LinearLayout rate_item_ll;
    private int screenHeightPixels;
    private int seekProgress;
    private int tryMinutes;
    private WatchingExchangeUtils watchingExchangeUtils;
    private boolean isShowRate4FullScreen = true;
    private boolean loadingShow = false;
    private boolean isUploadError = false;
    /**
     * -1 means no pending seek position.
     */
    private long newPosition = -1L;
    private int dlna_time_style = 2;
    private boolean isShowShareAndTv = true;
    private boolean isStopped = false;
    private String uploadPage = "";

    /**
     * 点击处理
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_video_fullscreen) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation",SensorDataEntity.videoPlayerClickUpload(videoId,"全屏"));
                toggleFullScreen();
                show(defaultTimeout);
            } else if (v.getId() == R.id.app_video_play) {
                playOrPauseClick(true);
            } else if (v.getId() == R.id.app_video_replay_icon) {
                replay();
            } else if (v.getId() == R.id.app_video_finish || v.getId() == R.id.app_tv_finish) {
                setShowTvFinish();
                // The weak reference is checked only here. The other finish and orientation
                // branches call get() directly and need the activity to still be alive.
                if(activityWeakReference!=null&&activityWeakReference.get()!=null){
                    // In a page that allows rotation and is now landscape, the back button returns
                    // to portrait instead of closing. A portrait-only or fullscreen-only page
                    // finishes the activity.
                    if(!fullScreenOnly&&!portrait){
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }else{
                        activityWeakReference.get().finish();
                    }
                }
            } else if (v.getId() == R.id.trysee_finish_img) {
                if(portrait){
                    activityWeakReference.get().finish();
                }else{
                    // A fullscreen-only page that is not portrait takes no action on this button.
                    if(fullScreenOnly){

                    }else{
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                }

            } else if (v.getId() == R.id.iv_error_lan_finish_img) {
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
                    volumeClose = true;
                    $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);

                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumePercent = audio;
                    // The flags argument 0 changes the volume without showing the system volume
                    // UI.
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
                    volumeClose = false;
                    audio = volumePercent;
                    $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                }
            } else if (v.getId() == R.id.app_video_status_but) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId,video_title,playerID ,"3","重新播放"));

                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "4", mQpId, isTrySee, currentClarity);
                // The status report goes out before the network check, so a retry tap is recorded
                // even when no retry happens.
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
                // sscr is "1" in landscape and "0" otherwise.
                RSDataPost.shared().addEvent("&page=video&block=castplay&rseat=1&act=3030&cont="+videoId+"&sscr="+(isLandscape() ? "1" : "0"));
                handleDlna();
                viewClickListener.onViewClick(R.id.app_tv_img);
            } else if (v.getId() == R.id.tv_prompt_rl) {
                $.id(R.id.tv_prompt_rl).gone();
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT, true);
            } else if (v.getId() == R.id.app_dlna_play) {
                pauseDlna();
            } else if (v.getId() == R.id.select_rl) {
                hideClarity(); // 点击空白影片将清晰度布局隐藏
            } else if (v.getId() == R.id.iv_video_snapshot){
                // The click is acted on only while the snapshot button is visible.
                if ($.id(R.id.iv_video_snapshot).isVisibility()) {
                    // The orientation is switched to portrait first. The click is forwarded after
                    // 200 ms so the listener runs once the layout has rotated.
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

    private long mClickTime = 0;

    int loadCount = 0;
    private boolean needSeek = false;

    private float brightness = -1;
    private int volume = -1;

    /**
     * Each default listener does nothing, so callbacks can be invoked without null checks until a
     * real listener replaces it.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int type, int from) {
        }
    };

    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {
        }
    };

    private Runnable onPrevious = new Runnable() {
        @Override
        public void run() {
        }
    };

    private Runnable onNext = new Runnable() {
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
     * The no-op default keeps onViewClick calls in the click handler from failing before a
     * listener is set.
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

    ImageView left_top_logo_img;
    ImageView left_bottom_logo_img;
    ImageView right_bottom_logo_img;
    ImageView right_top_logo_img;

    /**
     * 全屏模式下是否显示分享
     */
    private boolean isShowShare4FullScreen = true;

    private boolean isPrepare = true;

    /**
     * After the seek bar is dragged, the seek is held back by this many milliseconds.
     */
    private static final int SEEK_DELAY = 2000;// 滑动seebar后触发seek的延迟时间 毫秒

    String nowRate = "";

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

    private boolean isFoldLargeMode;
    /**
     * Held weakly so the controller does not keep the activity from being collected.
     */
    private WeakReference<BaseActivity> activityWeakReference;

    private Device mCurrentDevice;

    /**
     * DLNA 投屏相关
     */
    private boolean isDlnaing; // 标记是否使用dlna投屏功能，true为开启投屏功能

    private boolean isDlnaPause = false;

    private long currentPosition;
    private long seekPosition;
    private OnEndListener mOnEndListener;
    private boolean mCanShowSnapShotButton;
    private String tpVideoUrl = "";

    private boolean isTrySee = false;
    private boolean isHasLogo1;
    private boolean isHasLogo2;
    private String live_logo_type_1;
    private String live_logo_type_2;

    private boolean hasShowCouponDialog = false;
    private VideoPauseMaxAdManager.IVideoPauseMaxAaListener mIVideoPauseMaxAaListener;
}
