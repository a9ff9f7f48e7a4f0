package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.ixsatro.danmaku.lib.IDanmakuVideoLifecycle;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Drives replay playback for one player. It handles player events, DLNA casting, clarity choice
 * and the sliding menu, and switches trial, buy and coupon prompts.
 */
public class PlayBackVideoController implements OnEventHandler,DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String TAG;
    private final String playerID;
    private long mPlayPosition;
    private long mVideoDuration;
    /**
     * 积分任务上报所需的观看时长，可由积分任务配置覆盖。
     */
    private long SCORE_UPLOAD_TIME = 30;

    private final View parentView;

    private final Query $;
    private  boolean isFirstPlay;
    private String videoId;
    private String video_title;
    private boolean portrait;
    private  CountDownTimer firstLoadTimer;
    private int loadingCount;
    private String mQpId;
    private boolean isTrySee;
    private String isClarityFree;
    private int watchCount;
    private boolean hasTrySee;
    private int tryMinutes;
    private boolean hasShowCouponDialog;
    private boolean mUnSupportDLNA;
    private String isUserMatchSingle;
    private String singleMsg;
    private boolean isUploadError;
    private boolean isScoreTiming;
    private ImageView moveImage;
    private String currentClarity;
    private boolean isDlnaing;
    private int status;
    private boolean isSwitchClarity;
    private boolean isPrepare;
    private final Handler taskHandler;
    private Handler scoreHandler;
    private Runnable scoreRunnable;
    private Handler handler;
    private final Runnable taskRunnable;
    private Runnable oncomplete;
    private BackplayChargeVideoController.OnViewClickListener viewClickListener;
    private final WeakReference<BaseActivity> activityWeakReference;
    private final IQYPlayer videoView;

    private TranslateAnimation moveAnimation() {
        AnimationSet set = new AnimationSet(true);
        // The image slides from 20% left of the parent to its full width, 2 s per pass. A repeat
        // count of -1 loops it forever.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -0.2f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        // The alpha fades 0 to 1 to 0 over the same 2 s, so each pass fades in and out while
        // moving.
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
        animator.setDuration(2000);
        animator.setRepeatCount(-1);
        animator.start();
        set.addAnimation(animation);
        return animation;
    }

    private void startMoveAnimation() {
        if (moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }
    }

    private void clearAnimation() {
        moveAnimation().cancel();
        if (moveImage != null) {
            moveImage.clearAnimation();
        }
    }

    private void startFristLoad() {
        // If rendering has not started within 30 s, the load is treated as failed. onRenderStart
        // cancels this timer first, so a late start cannot trigger videoError.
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
     * The app counts as foreground only if its own process reports IMPORTANCE_FOREGROUND. A null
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

    public interface OnOuterSeekListener {
        void onSeekDone();

        void onProgress(long progress, int seekSource);
    }

    private OnOuterSeekListener mOuterOnSeekListener;

    public interface OnEndListener {
        void onEnd();
    }

    private IDanmakuVideoLifecycle mDanmakuVideoLifecycle;
    private OnEndListener mOnEndListener;

    public void onSeekDone() {
        Logcat.d(TAG, " onSeekDone---------");
        // After a seek finishes, playback resumes unless the pause ad is showing. Outer and
        // danmaku listeners are notified after that.
        videoResumeInner();
        Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay seekDone ");

        if (mOuterOnSeekListener != null) {
            mOuterOnSeekListener.onSeekDone();
        }

        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onSeekDone(getCurrentPosition());
        }
    }

    private void videoResumeInner() {
        if (!isPauseMaxAdShow()) {
            videoView.onVideoResumed();
            Logcat.e("PauseMaxAD", "videoResumeInner onActivityResume videoResumeInner ");
        }
    }

    /**
     * Seeking is skipped while the pause ad is on screen, the same gate as videoResumeInner.
     */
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

        // Message 7 is posted when preparing or buffering begins. It is removed in onRenderStart,
        // onLoadingEnd and onEndInner.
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
            // Playback resumes from the last saved position rather than the start.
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
        // The clarity tip shows only when rendering follows a clarity switch. Both flags are
        // cleared further down, so the tip appears once per switch.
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
                // needTime is parsed as a decimal long. A missing rule or empty value keeps the
                // current upload time (30 by default).
                SCORE_UPLOAD_TIME = Long.parseLong(configEntity.getSocre_mission_rule_1().getNeedTime());
            }
            scoreHandler.post(scoreRunnable);
            isScoreTiming = true;
            // Clearing isFirstPlay means later renders, after a seek or clarity switch, do not
            // restart score timing.
            isFirstPlay = false;
        }
        isPrepare = false;
        isSwitchClarity = false;
        handler.sendEmptyMessageDelayed(6, 5 * 1000);
        startProgressMessage();
        // Removing before sending leaves exactly one message 5 queued, however often rendering
        // restarts.
        handler.removeMessages(5);
        handler.sendEmptyMessage(5);
        // If rendering starts while the app is not in the foreground, playback is paused at once.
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
                // Resetting the flag and message makes the equity message show only on the first
                // render after they are set.
                isUserMatchSingle = "0";
                singleMsg = "";
            }else {
                hideEquity();
            }
        }
        statusChange(2);
        // Removing first keeps a single taskRunnable in the queue when onRenderStart runs more
        // than once.
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.post(taskRunnable);

        //开启弹幕
        if (mDanmakuVideoLifecycle != null) {
            mDanmakuVideoLifecycle.onRenderStart(getCurrentPosition());
        }

        // The duration is read once rendering has begun. onLoadingEnd refreshes it later with
        // positive values only.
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
        // While status is 3, buffering does not switch the state or post message 7. The report is
        // still sent.
        if (status != 3) {
            statusChange(1);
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
        // A duration of 0 or less is ignored so that an unknown value does not overwrite a known
        // duration.
        if (duration > 0) {
            mVideoDuration = duration;
        }
    }
    @Override
    public void onEnd() {
        Logcat.e("STOPPED=4", "onEnd");
        // While casting, local end handling is skipped, but the end and danmaku listeners are
        // still notified.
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
        // Toast failures are caught and printed, so a log display never breaks the player
        // callback.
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

    private void onEndInner() {
        Logcat.d(TAG, " onEnd---------");
        remoProgressMessage();
        // Pending handler messages are dropped so none fires after the video has ended.
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(7);
        handler.removeMessages(8);

        // A status of -1 skips the state change. Without a network the controller moves to state 5
        // and oncomplete is not run.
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


    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;

        Logcat.e(TAG, "弹窗 " + " setWatchCount isDlnaing=" + isDlnaing + ",hasShowCouponDialog=" + hasShowCouponDialog);
        // A dialog deferred by showDlnaCouponDialog (watchCount -1) is shown here once the count
        // is known and casting is active.
        if (isDlnaing && hasShowCouponDialog) {
            Logcat.e(TAG, "弹窗 " + " setWatchCount watchCount=" + watchCount);
            showDlnaCouponDialog();
        }
    }

    public void onShowTrySeeStatus(int watchCount) {
        this.watchCount = watchCount;
        // The activity is held weakly, so this returns early once it has been collected.
        if (activityWeakReference.get() == null) {
            return;
        }
        // Not logged in gives the buy-or-login UI (type 1). Logged in with coupons left gives
        // exchange (type 2), otherwise buy (type 3).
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
                // setTrySeeBtnUi hides tv_video_coupon, so it must run before the coupon text is
                // made visible below.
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
            // A watchCount of -1 shows no dialog and only records that one is pending.
            // setWatchCount and onShowTrySeeStatus show it once a count arrives while casting.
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
        // The coupon text is hidden on every button-state change. Callers that need it must show
        // it again afterwards.
        $.id(R.id.tv_video_coupon).gone();
        getWatchingExchangeUtils().setTrySeeBtnUi(type);
    }

    private void setTrySeeUi() {
        getWatchingExchangeUtils().setTrySeeUi(portrait);
    }

    private void trySeeBtn1() {
        // Both trial buttons clear hasTrySee before delegating.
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
}
