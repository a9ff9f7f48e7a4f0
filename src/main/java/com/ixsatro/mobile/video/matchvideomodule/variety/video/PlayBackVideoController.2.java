package com.ixsatro.mobile.video.matchvideomodule.variety.video;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.listener.OnDoubleClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.PlayBackVideoControllerPresenter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VarietyShowSlidingMenuComponent;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.videomodule.helper.ScreenOrientationController;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback controller for one player view: it binds the IQYPlayer, the main and DLNA seek bars,
 * the on-screen buttons, touch gestures and orientation changes. Periodic work runs as numbered
 * messages on a main-looper handler.
 */
public class PlayBackVideoController implements
        OnEventHandler,
        DLNAMangerCallback,
        DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener,
        DlnaClarityAdapter.OnClaritySelectListener,
        VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String TAG;
    /**
     * Weak so the controller does not keep the activity alive; get() can return null once the
     * activity is gone.
     */
    private final WeakReference<BaseActivity> activityWeakReference;
    private final View parentView;
    private final Query $;
    private final IQYPlayer videoView;
    private final DlnaView mDlnaView;
    private final RelativeLayout dlnaProgressBar;
    /**
     * 控制快进和回退
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by code rather than the user is only forwarded to onSeekListener. It
            // must not touch the time labels or the progress messages, or every tick would fight
            // the user's drag.
            if (!fromUser) {
                onSeekListener.onSeek(seekBar, progress, fromUser);
                return;
            }
            // Stops the periodic progress tick while the user drags, so setProgress does not move
            // the thumb back under the finger.
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: onProgressChanged");
            $.id(R.id.app_video_status).gone();
            Logcat.e("ZONE_P", "app_video_status GONE onProgressChanged");
            // Both seek bars have max 100 (set in the constructor), so progress is a percentage of
            // allDuration. Example: allDuration 600000 and progress 25 give 150000.
            seekProgress = (int) Math.abs(allDuration * progress * 1.0 / 100.0);
            String time = generateTime(seekProgress);
            $.id(R.id.app_video_currentTime).text(time);
            $.id(R.id.app_video_allTime).text(generateTime(allDuration));
            onSeekListener.onSeek(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isDragging = true;
            show(defaultTimeout);
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: onStartTrackingTouch");
            // In instant-seek mode the music stream is muted for the whole drag. It is always
            // unmuted again in onStopTrackingTouch.
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logcat.d(TAG, "seek currentPosition-------" + allDuration * seekBar.getProgress() * 1.0 / 100.0);
            // Without instant seeking, the seek happens only on release. Playback is resumed
            // afterwards unless status is already 2.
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
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            isDragging = false;
            // From here on the tick in message 1 runs its stall detection, which compares
            // consecutive positions.
            isPrepare = false;
            // Message 1 stops rescheduling itself while isDragging is true, so it has to be
            // restarted here after the flag is cleared.
            startProgressMessage();
            Logcat.e("ZONE_P", "startProgressMessage: onStopTrackingTouch");
        }
    };
    private final SeekBar.OnSeekBarChangeListener dlnaSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                onSeekListener.onSeek(seekBar, progress, fromUser);
                return;
            }
            $.id(R.id.app_video_status).gone();
            Logcat.e("ZONE_P", "app_video_status GONE onProgressChanged DLNA");
            // This overwrites currentPosition during the drag, and message 9 reads currentPosition
            // to move the DLNA bar.
            currentPosition = (int) (allDuration * progress * 1.0 / 100.0);
            String time = generateDlnaTime(currentPosition);
            Logcat.d(TAG, "onProgressChanged---------" + time);
            $.id(R.id.app_dlna_currentTime).text(time);
            $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
            // This listener is only attached to dlna_seekBar, so passing dlna_seekBar here is the
            // same bar as the seekBar argument.
            onSeekListener.onSeek(dlna_seekBar, progress, fromUser);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            String time = generateDlnaTime((int) (allDuration * seekBar.getProgress() * 1.0 / 100.0));
            Logcat.d(TAG, "onStopTrackingTouch----------" + time);
            // The remote device is only sent a seek on release, as a formatted time string rather
            // than a number. Intermediate drag positions are never sent.
            mDLNAManager.seekTo(time);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    };
    private final FrameLayout connect_rl;
    private boolean fullScreenOnly;
    private final String playerID;
    private final PEPlayerSeekBar seekBar;
    private ProgressBar progressBar;
    private final AudioManager audioManager;
    public final int mMaxVolume;
    private final int defaultTimeout = 5000;
    private final ViewGroup vVideoRoot;
    private PlayBackVideoControllerPresenter mPlayBackVideoControllerPresenter;
    private final SeekBar dlna_seekBar;
    private final GestureDetector gestureDetector;
    private final ScreenOrientationController mScreenOrientationSwitcher;
    private int screenWidthPixels;
    private boolean portrait;
    private int initHeight;
    private boolean switchBarrage;
    private int status = 0;
    private int loadingCount = 0;
    private int loadCount = 0;
    private int volume = -1;
    private int audio;
    private int volumePercent;
    private int dlna_time_style = 2;
    private int watchCount = -1;
    private int logo_view1_width = 0;
    private int logo_view1_width_land = 0;
    private int logo_view2_width = 0;
    private int logo_view2_width_land = 0;
    private int logo_view3_width = 0;
    private int logo_view3_width_land = 0;
    private int logo_view4_width = 0;
    private int logo_view4_width_land = 0;
    private String uploadPage = "";
    private String isUserMatchSingle = "0";
    private String singleMsg = "";
    private float brightness = -1;
    private boolean isFullScreen = false;
    private boolean fristStart = false;
    private boolean isSwitchClarity = false;
    private boolean volumeClose = false;
    private boolean isPrepare = true;
    private boolean loadingShow = false;
    private boolean isUploadError = false;
    private boolean isDragging;
    private boolean instantSeeking;
    private boolean isLock;
    private boolean isSpecialPage;
    private String video_title;
    private String videoId;
    private String mQpId;
    private boolean isTrySee = false;
    private long trySeeDuration = 0;
    public OnVideoViewClickLinster pauseLinster = (what, extra) -> {
    };
    private ViewStub mVsPauseMaxAd;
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
    private VideoSecurityProtocol securityProtocol;
    private boolean isDlnaPause = false;
    private boolean hasTrySee;
    private int trialDuration = -1;
    private long lastTime = 0;
    /**
     * Seconds left before a task score is added. scoreRunnable counts it down by one each second
     * from 30.
     */
    private long SCORE_UPLOAD_TIME = 30;
    private Handler scoreHandler = new Handler();
    /**
     * Reposts itself every second while SCORE_UPLOAD_TIME is still positive. On reaching zero it
     * adds one task score, landscape when portrait is false, and stops.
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
    private boolean isShowShareAndTv = true;
    private boolean isStopped = false;
    private boolean isFirstPlay = true;
    private Handler handler;
    private boolean isScoreTiming = false;
    private long allDuration;
    private long currentPosition;
    private long seekPosition;
    private long oldPosition;
    private int mSecuMills;
    private String currentClarity;
    /**
     * -1 means no seek is pending. Message 3 seeks only when the value is 0 or more, then resets
     * it to -1.
     */
    private long newPosition = -1;
    private final NewDLNAManager mDLNAManager;
    /**
     * Heartbeat period, 120000 by default. The constructor replaces it with appLiveReportTime ×
     * 1000 when that is set.
     */
    private long heartTime = 1000 * 120;
    private boolean hasShowCouponDialog = false;
    private boolean isBackground = false;
    private OnTaskProgressListener mTaskSeekListener;
    private VarietyShowSlidingMenuComponent mVarietyShowSlidingMenuComponent;
    private boolean needSeek = false;
    private boolean isSupportGesture = true;
    private int seekProgress;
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
    private boolean isSwitchVideoOrClarity = false;
    private boolean isHorizontal = false;
    private List<View> mOtherAnimatedViews = new ArrayList<>();
    private int mPauseADType = 0;
    private String tpVideoUrl = "";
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
                // Three states. If there is sound, the current volume is saved in volumePercent
                // and the stream is set to 0. If both audio and volumePercent are 0, there is
                // nothing to restore, so only the icon toggles. Otherwise the saved volumePercent
                // is restored.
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
                // sscr is "1" in landscape and "0" otherwise.
                RSDataPost.shared().addEvent("&page=video&block=castplay&rseat=1&act=3030&cont=" + videoId + "&sscr=" + (isLandscape() ? "1" : "0"));
                handleDlna();
                viewClickListener.onViewClick(R.id.app_tv_img);
            } else if (v.getId() == R.id.tv_prompt_rl) {
                $.id(R.id.tv_prompt_rl).gone();
                // Records that the prompt was dismissed.
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT, true);
            } else if (v.getId() == R.id.app_feed_back || v.getId() == R.id.tv_feed_back) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "点击意见反馈"));
                viewClickListener.onViewClick(R.id.app_feed_back);
            } else if (v.getId() == R.id.app_dlna_play) {
                pauseDlna();
            } else if (v.getId() == R.id.select_rl) {
                hideClarity();
            } else if (v.getId() == R.id.iv_video_snapshot) {
                if ($.id(R.id.iv_video_snapshot).isVisibility()) {
                    // In landscape, portrait is requested first. The click is forwarded 200 ms
                    // later so it arrives after the orientation request, not before.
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
    private final Handler taskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2000) {
                executeAnim($.id(R.id.tv_equity_msg).getView());
            }
        }
    };
    /**
     * Reports the remaining SCORE_UPLOAD_TIME once a second while playing. It stops rescheduling
     * only when there is no listener and the page is in background.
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
     * Waits for the next layout pass so parentView's width and height already reflect the new
     * size. The listener removes itself, so each post refreshes only once.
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
    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;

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
        OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                // A double tap acts like tapping the play button, except while the screen is
                // locked.
                if (!isLocked())
                    $.id(R.id.app_video_play).getView().performClick();
            }

            @Override
            public void onClick() {

            }
        });
        onDoubleClickListener.setConsumedTouchEvent(false);
        videoView.setOnTouchListener(onDoubleClickListener);
        // All timed UI work runs on this main-looper handler, keyed by msg.what.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                long pos;
                switch (msg.what) {
                    case 1:
                        pos = setProgress();
                        updateTrialDuration();
                        // Trial viewing ends once the position passes trySeeDuration. Playback
                        // stops, the buy state is shown, and isTrySee is cleared so this fires
                        // only once.
                        if (pos > trySeeDuration && isTrySee) { //试看
                            hasTrySee = true;
                            isTrySee = false;
                            securityProtocol.onTrySeeEnd((int) videoView.getTime());
                            stop();
                            onShowBuyState();
                        }
                        if (!isDragging) {
                            msg = obtainMessage(1);
                            // Aligns the next tick to the next whole second of playback. Example:
                            // pos 12350 gives a delay of 650 ms.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                            updatePausePlay();
                        }
                        if (!isPrepare) {
                            // Stall detection. Two consecutive ticks at the same position show the
                            // loading view and report "5". The check is loadCount == 2 exactly, so
                            // this fires once per stall. When the position moves again, loading is
                            // hidden, "6" is reported and loadCount is reset.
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
                    case 4:
                        $.id(R.id.app_video_volume_box).gone();
                        $.id(R.id.app_video_fastForward_box).gone();
                        $.id(R.id.app_video_brightness_box).gone();
                        break;
                    case 5:
                        // mSecuMills counts every heartbeat tick, but the heartbeat is reported
                        // only while status is 2. The message reposts itself every heartTime
                        // without end.
                        mSecuMills++;
                        if (status == 2) {
                            UploadUtil.getInstance().ReportVideoHeart(videoId, playerID, mQpId, heartTime, isTrySee, getS4(), mSecuMills);
                        }
                        sendEmptyMessageDelayed(5, heartTime);
                        break;
                    case 6:
                        $.id(R.id.switch_clarity_tip).gone();
                        break;
                    case 7:
                        // Loading timeout: one tick per second. After 15 ticks the status becomes
                        // -1 and messages 1, 2, 3, 4 and 7 are dropped. Messages 5 and 100 keep
                        // running.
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
                    case 100:
                        // Polls every 200 ms and hides the loading view once the player time
                        // differs from currentPosition. It reposts itself indefinitely.
                        if (videoView != null && currentPosition != videoView.getTime()) {
                            $.id(R.id.app_video_loading).visibility(View.GONE);
                        }

                        handler.sendEmptyMessageDelayed(100, 200);
                        break;
                    case 9:
                        // Runs only once both position and duration are known, which also prevents
                        // division by zero below.
                        if (currentPosition > 0 && allDuration > 0) {
                            // A pending seek is sent to the DLNA device once, and the bar jumps to
                            // it. Example: seekPosition 30000 of allDuration 120000 gives 25. The
                            // multiply happens before the divide, on longs, so the percentage is
                            // not truncated to 0.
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
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            // appLiveReportTime is in seconds, for example "60" gives 60000. A non-numeric value
            // makes parseLong throw here.
            heartTime = Long.parseLong(SSApplication.appLiveReportTime) * 1000;
        }
        // 进度条
        seekBar = (PEPlayerSeekBar) view.findViewById(R.id.app_video_seekBar);
        //投屏进度条
        dlna_seekBar = (SeekBar) view.findViewById(R.id.app_dlna_seekBar);
        progressBar = (ProgressBar) view.findViewById(R.id.video_small_seekBar);
        // The max of 100 makes seek bar progress a percentage; every position/progress conversion
        // in this class depends on it.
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
        appVideoBox.setClickable(true);
        gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        // In horizontal mode, parents are asked not to intercept while a finger is down. That
        // request is released on up or cancel.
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
        mScreenOrientationSwitcher.setChangeListener(newOrientation -> {
            // Orientation callbacks are ignored if the activity has already requested that
            // orientation, or on special pages. Reverse landscape passes true as the second
            // argument.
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
        // Without layout params, the initial height is taken as 16:9 of the screen width, for
        // example width 1080 gives 607.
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
        // Barrage is on unless the stored preference string is exactly "true".
        switchBarrage = !TextUtils.equals("true", SSPreference.getInstance().getString(SSPreference.PrefID.SERIALS_BARRAGE_SWITCH));
        setBarrageSwitch(true);
        // The pause ad view is animated together with the controls.
        mOtherAnimatedViews.add($.id(R.id.videoPauseAdView).getView());
        mVsPauseMaxAd = view.findViewById(R.id.vs_pause_max_ad);

    }
}
