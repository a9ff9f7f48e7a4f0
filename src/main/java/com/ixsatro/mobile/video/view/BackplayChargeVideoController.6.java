package com.ixsatro.mobile.video.view;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.helper.ScreenOrientationController;
import com.ixsatro.mobile.video.videomodule.helper.WatchingExchangeUtils;

import java.lang.ref.WeakReference;

public class BackplayChargeVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {
    private static final String TAG;
    private final IQYPlayer videoView;
    private final RelativeLayout connect_rl;
    private Query $;
    private int defaultTimeout = 5000;
    private boolean isPrepare = true;
    private boolean fullScreenOnly;
    //播放器监听
    private BackPlayVideoCallBack backPlayVideoCallBack;
    private final ScreenOrientationController mScreenOrientationSwitcher;
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_NO_NETWORK = 5;
    private int status = STATUS_IDLE;
    //播放器状态标记
    private boolean fristStart = false;
    private String mUrl;
    private String mQpId;
    private String mFormat;
    private int mBid;
    private int mSecuMills;
    private final Activity mActivity;
    private long pauseTime;
    private long currentPosition;
    public String playerID; // 用于统计
    private String videoId;
    private int tryMinutes;
    private boolean isDlnaing;
    private String currentClarity;
    private WeakReference<BaseActivity> activityWeakReference;
    private int dlna_time_style = 2;
    private boolean isTrySee = false;
    private boolean isStopped = false;
    private boolean isFristPlay = true;
    private boolean isScoreTiming = false;
    private NewDLNAManager mDLNAManager;
    private String video_title;
    private boolean isBackground = false;
    Handler taskHandler = new Handler();
    Handler scoreHanlder = new Handler();
    CountDownTimer firstLoadTimer;
    //记录试看时长
    private int trialDuration = -1;
    boolean isSwitchVideoOrClarity = false;
    private WatchingExchangeUtils watchingExchangeUtils;
    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;

    /**
     * Wakes the player put to sleep in onActivityStop; Sleep and Wakeup are meant to pair across
     * stop and start.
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
     * Clears the background flag before resuming, so the shared resume logic and callbacks see the
     * foreground state. The video-resumed callback fires only when the controller has not been
     * stopped.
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
     * Resumes playback only from playing, idle, loading or no-network states, and never while
     * casting over DLNA. STATUS_ERROR is left paused, and so is the case where the purchase panel
     * is visible.
     */
    public void onActivityResumeNoState() {
        pauseTime = 0;
        if ((status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_NO_NETWORK || status == STATUS_LOADING) && !isDlnaing) {
            if (!isShowBuy()) {
                // On mobile data with auto-play disabled, the player stays paused and the user
                // must confirm before streaming continues.
                if (hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                    videoView.onVideoPaused();
                    showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                } else {
                    $.id(R.id.app_video_status).gone();
                    // Each message is removed before it is sent, so repeated resumes never queue
                    // duplicate 2 or 5 messages.
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    handler.removeMessages(5);
                    handler.sendEmptyMessage(5);

                    // Playback is not restarted while the pause ad is on screen, so the ad keeps
                    // the player paused.
                    if (videoView != null && !isPauseMaxAdShow()) {
                        // currentPosition is saved in onActivityPauseNoState; zero means there is
                        // no saved point and playback resumes where the player is.
                        if (currentPosition > 0) {
                            Logcat.d(TAG, "currentPosition-------" + currentPosition);
                            seekToInner((int) currentPosition);
                            Logcat.e("PauseMaxAD","videoResumeInner onActivityResume seekTo ");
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

        // Score timing that was stopped on pause restarts here. This post goes to handler, while
        // the pause path removes scoreRunnable from scoreHanlder.
        if (isScoreTiming) {
            handler.post(scoreRunnable);
        }

        // Removing the runnable before posting keeps a single taskRunnable chain even after
        // several resumes.
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.post(taskRunnable);

        Logcat.e(TAG, "--点播-backControll-----onActivityResume----isDlnaing----" + isDlnaing);
        if (mDLNAManager != null && !isDlnaing) {
            Logcat.e(TAG, "--点播-backControll-----onActivityResume----111---isDlnaing----" + isDlnaing);
            mDLNAManager.removeMessage();
        }

        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onResume();
        }
    }

    /**
     * Every seek goes through this check, so the position cannot jump under a visible pause ad.
     */
    private void seekToInner(int seekToTime) {
        if (!isPauseMaxAdShow()) {
            videoView.SeekTo(seekToTime);
            Logcat.e("PauseMaxAD","videoResumeInner onActivityResume seekToInner ");
        }
    }

    /**
     * Marks the controller as backgrounded before the shared pause logic and callbacks run.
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
     * Clearing isPrepare marks the player as not freshly prepared when it comes back. Progress is
     * stored only while playing, so paused or errored sessions keep their last saved point.
     */
    public void onActivityPauseNoState() {
        isPrepare = false;
        //保存续播进度
        if (isPlaying()) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(videoId, (int) videoView.getTime(), (int) videoView.getDuration());
        }
        // pauseTime records when the pause happened; resume resets it to 0.
        pauseTime = System.currentTimeMillis();
        show(0);

        Logcat.d(TAG, "onActivityPause() status-----" + status + "--videoView---isPlaying--" + videoView.isPlaying());
        // Only playing, idle or loading sessions save currentPosition, which resume then seeks
        // back to. The no-network state is not saved here, although resume accepts it.
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.onVideoPaused();
            currentPosition = getCurrentPosition();
        }
        remoProgressMessage();
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        // Any failure while hiding the gesture overlays is ignored, so it cannot stop the pause
        // cleanup that follows.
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

        // Matches the repost in onActivityResumeNoState; taskRunnable does not run in the
        // background.
        taskHandler.removeCallbacks(taskRunnable);

        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onPause();
        }
    }


    public void onActivityStop() {
        if (videoView != null) {
            videoView.Sleep(); //休眠IQYPLAYER
        }
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onStop();
        }
    }

    /**
     * Cancels the first-load timer and pending UI messages, so no stale callback acts on the
     * stopped player.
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
     * Full teardown: releases the player, turns off orientation tracking and clears every pending
     * message and runnable. The close event is reported before helper objects are dropped.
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
        // A null token removes every callback and message left on scoreHanlder, not only
        // scoreRunnable.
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
     * STATUS is stored as a tag on the action button, so its click handler knows which state it is
     * answering. An empty button text hides the button, and feedback is offered only for
     * STATUS_ERROR.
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
     * Starts or restarts a video. Progress and session flags are reset first, then one of three
     * routes is taken: a trial while casting ends the cast, a paid session keeps casting, and
     * otherwise local playback starts. The seekToPosi argument is not used; the start point comes
     * from the saved continue-play progress.
     */
    public void play(String url, String qpid, int seekToPosi, int bid, String format) {
        int continuePlayTime = 0;//00:00
        mSecuMills = 0;
        mUrl = url;
        mQpId = qpid;
        mBid = bid;
        mFormat = format;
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
        // Trial content cannot be cast, so the DLNA session is closed and the position reset to 0.
        if (isDlnaing && isTrySee) {
            showDlnaCouponDialog();
            mDLNAManager.stopDLNA();
            showDlnaEndView();
            mDLNAManager.removeMessage();
            currentPosition = 0;
        } else if (isDlnaing && !isTrySee) {
            // With no saved progress, casting starts from the beginning; otherwise currentPosition
            // is kept.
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
            // On mobile data with auto-play disabled, the video does not load. fristStart marks
            // that the first start waits for user confirmation.
            if (hasNetwork() && hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                fristStart = true;
                currentPosition = 0;
                videoView.onVideoPaused();
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                showSpeed(false, false);
            } else {
                fristStart = false;
                show(defaultTimeout);
                // Any earlier first-load timer is cancelled before a new one starts, so only one
                // timer is running.
                if (firstLoadTimer != null) {
                    firstLoadTimer.cancel();
                }
                startFristLoad();
                showSpeed(true, true);
                $.id(R.id.app_video_status).gone();
                VideoPlayConfigManager.getInstance().getContinuePlayProgress(videoId);
                // Local playback starts from the saved continue-play point, or from 0 if none is
                // stored.
                currentPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(videoId);
                playVideo();
                Logcat.e("PauseMaxAD","videoResumeInner exitDlna play ");
            }
            // Message 100 is re-queued 200 ms later; removing it first keeps a single pending
            // copy.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 200);

        }
    }


    public void setSwitchVideoOrClarity(boolean isSwitchVideoOrClarity) {
        this.isSwitchVideoOrClarity = isSwitchVideoOrClarity;
    }

    /**
     * tryMinutes is whole minutes, so the result is in seconds; for example 5 minutes gives 300.
     */
    public int getCanTrySeeTime() {
        int time = tryMinutes * 60;
        return time;
    }

    //显示试看按钮
    public void onShowTrySeeView(int time) {
        // time is in milliseconds and integer division drops partial minutes; for example 330000
        // ms gives 5.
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
     * The purchase panel being visible means the trial has ended. Any failure to read the view
     * counts as not shown.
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
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * The layout follows dlna_time_style rather than the value, so 125000 gives 00:02:05 while the
     * style is above 1.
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
     * Parses "s", "m:s" or "h:m:s" into milliseconds, for example "1:02:05" gives 3725000. Empty
     * input or more than three parts returns -1. A two-part value sets dlna_time_style to 1, so
     * later DLNA times print as MM:SS.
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
                        if (dlna_time_style == 3) {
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
}
