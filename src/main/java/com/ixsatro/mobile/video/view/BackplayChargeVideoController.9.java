package com.ixsatro.mobile.video.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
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
import com.ixsatro.mobile.video.videomodule.helper.WatchingExchangeUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class BackplayChargeVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {
    private static final String TAG;

    private final Activity mActivity;
    private final IQYPlayer videoView;
    private BackPlayVideoCallBack backPlayVideoCallBack;
    private String videoId;//流id

    private String video_title;
    private String currentClarity;//当前显示的清晰度
    public String playerID;//播放器id
    private int tryMinutes;//体育会员试看时长
    private boolean hasTrySee;
    private String isClarityFree;

    private long SCORE_UPLOAD_TIME = 30;//积分上报时间设置，默认是30秒
    private int STATUS_ERROR = -1;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;
    private int status = 0;
    private boolean isSwitchClarity = false;//是否是切换清晰度

    private int defaultTimeout = 5 * 1000;
    private int loadingCount = 0;
    private boolean isPrepare = true;
    private String mQpId;//上报的qpId
    private boolean isUploadError = false;//播放错误是否已上报

    private OnEndListener mOnEndListener;
    private boolean isTrySee = false;//判断是否是试看播放
    private boolean isFristPlay = true;//记录是否是第一次播放
    private boolean isScoreTiming = false;//记录是否开始了积分定时
    private boolean hasShowCouponDialog = false;//记录投屏优惠券弹窗是否等待展示

    Handler taskHandler = new Handler();
    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {

        }
    };

    private WeakReference<BaseActivity> activityWeakReference;
    boolean isHorizontal = false;
    private boolean portrait;

    public interface OnEndListener {
        void onEnd();
    }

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

    private ImageView moveImage;

    private TranslateAnimation moveAnimation() {
        AnimationSet set = new AnimationSet(true);
        // The image slides horizontally from 20% of the parent's width left of its origin to a
        // full parent width right of it, with no vertical movement, over 2000 ms, repeating
        // without end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
        animator.setDuration(2000);
        animator.setRepeatCount(-1);
        animator.start();
        set.addAnimation(animation);
        // Only the translate animation is returned; the AnimationSet built above is discarded, and
        // the alpha ObjectAnimator on moveImage is started here as a side effect on every call,
        // repeating forever.
        return animation;
    }

    private void startMoveAnimation() {
        if (moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }
    }

    private void clearAnimation() {
        // Building a fresh animation just to cancel it leaves the one already running on moveImage
        // untouched, and it also starts another endless alpha animator; only clearAnimation on the
        // view below stops the translate.
        moveAnimation().cancel();
        if (moveImage != null) {
            moveImage.clearAnimation();
        }
    }

    private Query $;
    private final View parentView;

    private boolean isDlnaing;
    private boolean mUnSupportDLNA;

    public View getview() {
        return parentView;
    }

    private boolean isShowShare4FullScreen = true;

    public void setShareVisible4FullScreen(boolean isShow) {
        isShowShare4FullScreen = isShow;
    }

    private void startFristLoad() {
        // A 30 second one-shot timeout with a 1 second tick that does nothing; onRenderStart
        // cancels it and nulls it, so videoError fires only when the first frame never renders
        // within 30 seconds.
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
     * Returns false when the process list is null, so callers treat an unknown state as
     * background. Only a process named exactly as this package with IMPORTANCE_FOREGROUND counts.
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

    public void onSeekDone() {
        Logcat.d(TAG, " onSeekDone---------");
        videoResumeInner();
    }

    private void videoResumeInner() {
        // Playback resumes only when neither the pause ad is showing nor casting is active;
        // otherwise the seek finishes with the player still paused.
        if (!isPauseMaxAdShow() && !isDlnaing) {
            videoView.onVideoResumed();
            Logcat.e("PauseMaxAD", "videoResumeInner 0");
        }
        Logcat.e("PauseMaxAD", "videoResumeInner 1");
    }

    @Override
    public void prepair() {
        Logcat.d(TAG, " prepair---------");
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "2", mQpId, isTrySee, currentClarity);
        status = STATUS_LOADING;
        // Message 7 is sent at loading start and removed on render start, on loading end and at
        // the end of playback, so it stays pending only while loading.
        handler.sendEmptyMessage(7);
    }

    @Override
    public void readyToPlay(int width) {
        Logcat.d(TAG, " readyToPlay---------");

        status = STATUS_LOADING;
        if (videoView != null) {
            isUploadError = false;
            // Resumes from the saved progress for this videoId; onEndInner removes that entry, so
            // a video played to the end starts from the beginning next time.
            seekTo(VideoPlayConfigManager.getInstance().getContinuePlayProgress(videoId), false);
        }
    }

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
        // The clarity-switch tip appears only on the first render after a switch, because
        // isPrepare and isSwitchClarity are both cleared further down in this method.
        if (isPrepare && isSwitchClarity && !TextUtils.isEmpty(currentClarity)) {//切换清晰度
            $.id(R.id.switch_clarity_tip).visible();
            // Only when the clarity is marked free ("1") and its name contains "1080" is the
            // separate text shown, along with the second line; every other case hides that line.
            if ("1".equals(isClarityFree) && currentClarity.contains("1080")) {//免费1080P显示单独的文案
                $.id(R.id.switch_clarity_tv1).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success_1080, currentClarity)));
                $.id(R.id.switch_clarity_tv2).visible();
            } else {
                $.id(R.id.switch_clarity_tv1).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success, currentClarity)));
                $.id(R.id.switch_clarity_tv2).gone();
            }
        }

        // Score timing starts once per controller, on the first render of a non-trial play; later
        // renders, such as after a clarity switch, do not restart it because isFristPlay is
        // cleared.
        if (!isTrySee && isFristPlay) {
            if (SSApplication.socre_mission_rule != null && SSApplication.socre_mission_rule.getSocre_mission_rule_1() != null && !TextUtils.isEmpty(SSApplication.socre_mission_rule.getSocre_mission_rule_1().getNeedTime())) {
                // Long.parseLong throws NumberFormatException when needTime is not numeric; the 30
                // second default is kept only when the rule or needTime is missing or empty.
                SCORE_UPLOAD_TIME = Long.parseLong(SSApplication.socre_mission_rule.getSocre_mission_rule_1().getNeedTime());
            }
            scoreHanlder.post(scoreRunnable);
            isScoreTiming = true;
            isFristPlay = false;
        }
        isPrepare = false;
        isSwitchClarity = false;
        handler.sendEmptyMessageDelayed(6, defaultTimeout);
        startProgressMessage();
        // Removing message 5 before sending it keeps at most one copy of message 5 queued.
        handler.removeMessages(5);
        handler.sendEmptyMessage(5);
        // If the app is already in the background when the first frame renders, playback is paused
        // through onActivityPauseNoState.
        if (!isAppForeground(activityWeakReference.get())) onActivityPauseNoState();

        loadingCount = 0;
        handler.removeMessages(7);

        // The TV prompt appears only while it has not been recorded as shown, casting is
        // supported, this is not a trial, and the host is not ProjectActivity; only when it is
        // hidden can the equity message be shown.
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT) && !mUnSupportDLNA && !isTrySee && !mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.tv_prompt_rl).visible();
        } else {
            $.id(R.id.tv_prompt_rl).gone();
            if (!TextUtils.isEmpty(isUserMatchSingle) && !TextUtils.isEmpty(singleMsg) && isUserMatchSingle.equals("1")) {
                setEquityData(singleMsg);
                // The equity message is consumed once: the flag and text are reset so the next
                // render hides the equity area instead.
                isUserMatchSingle = "0";
                singleMsg = "";
            } else {
                hideEquity();//关闭权益信息
            }
        }

        statusChange(STATUS_PLAYING);
        // Removing before posting keeps only one instance of taskRunnable queued, even across
        // repeated renders.
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.post(taskRunnable);
        backPlayVideoCallBack.onVPPlaying();
    }

    @Override
    public void onError(MctoPlayerError mctoPlayerError) {
        Logcat.d(TAG, " onError---------");
        videoError();
        taskHandler.removeCallbacks(taskRunnable);
    }

    @Override
    public void onLoadingStart() {
        Logcat.d(TAG, "onLoadingStart-------buffering----");
        // A buffering event during pause does not switch the UI to loading, but the stall start is
        // still reported.
        if (status != STATUS_PAUSE) {
            statusChange(STATUS_LOADING);
            handler.sendEmptyMessage(7);
        }
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "5", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId,video_title, playerID, "4", "卡顿开始"));
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d(TAG, " onLoadingEnd---------");
        loadingCount = 0;
        handler.removeMessages(7);
        statusChange(STATUS_PLAYING);
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "6", mQpId, isTrySee, currentClarity);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId,video_title, playerID, "5", "卡顿结束"));
    }

    @Override
    public void onEnd() {
        Logcat.e("STOPPED=4", "onEnd");
        // While casting, the local end handling is skipped, but the end listener is still
        // notified.
        if (!isDlnaing) onEndInner();
        if (mOnEndListener != null) {
            mOnEndListener.onEnd();
        }
    }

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
        // An error status is kept at the end; otherwise the final state depends on the network,
        // and oncomplete runs only in the completed case.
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


    /**
     * -1 means the coupon count has not arrived yet; showDlnaCouponDialog then only records the
     * wish to show the dialog, and setWatchCount or onShowTrySeeStatus shows it later if casting
     * is still active.
     */
    int watchCount = -1;//试看返回的优惠券数量，-1为尚未获取，dlna弹窗的实现使用

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
        Logcat.e(TAG, "弹窗  setWatchCount isDlnaing=" + isDlnaing + ",hasShowCouponDialog=" + hasShowCouponDialog);
        if (isDlnaing && hasShowCouponDialog) {
            //已经数据请求回来并且已经处于投屏的状态，则找机会展示弹窗给用户
            Logcat.e(TAG, "弹窗  setWatchCount watchCount=" + watchCount);
            showDlnaCouponDialog();
        }
    }

    public void onShowTrySeeStatus(int watchCount) {
        this.watchCount = watchCount;
        if (activityWeakReference.get() == null) return;
        if (!LoginUtils.isLogin()) {
            tryseeBuyOrLoginStr(activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
            setTrySeeBtnUi(1);
        } else {
            Logcat.e(TAG, "弹窗  onShowTrySeeStatus1 isDlnaing=" + isDlnaing + ",hasShowCouponDialog=" + hasShowCouponDialog);
            // The deferred cast dialog is shown once the count arrives; hasShowCouponDialog is not
            // cleared here, so later updates during casting show it again.
            if (isDlnaing && hasShowCouponDialog) {
                //已经数据请求回来并且已经处于投屏的状态，则找机会展示弹窗给用户
                Logcat.e(TAG, "弹窗  onShowTrySeeStatus2 watchCount=" + watchCount);
                showDlnaCouponDialog();
            }
            // A positive coupon count offers exchange and shows the count; zero or a negative
            // value offers purchase only.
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
            // Nothing is shown yet for a logged-in user while the count is still unknown; the flag
            // asks the count setters to show the dialog later.
            if (watchCount == -1) {
                Logcat.e(TAG, "弹窗  333 watchCount=" + watchCount);
                hasShowCouponDialog = true;
            } else {
                // With coupons, the dialog offers exchange first and purchase second; without
                // coupons, it offers purchase and cancel.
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
     * Every callback here is empty, so the dialog and try-see buttons that route through this
     * listener trigger no action beyond hiding their dialogs.
     */
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int viewId) {
        }

        @Override
        public void buyHintPost(String tabid, String rseat) {
        }

        @Override
        public void exchangeCoupon(String tabid) {
        }
    };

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

    private WatchingExchangeUtils watchingExchangeUtils;

    /**
     * Created lazily on first use and shared afterwards; it holds the same weak activity reference
     * and this listener.
     */
    private WatchingExchangeUtils getWatchingExchangeUtils() {
        if (watchingExchangeUtils == null) {
            watchingExchangeUtils = new WatchingExchangeUtils(viewClickListener, activityWeakReference);
        }
        return watchingExchangeUtils;
    }

    private void setTrySeeUi() {
        getWatchingExchangeUtils().setTrySeeUi(portrait);
    }

    Handler scoreHanlder = new Handler();

    public void setScreenStatus(boolean status) {
        isHorizontal = status;
    }

    String isUserMatchSingle = "0";
    String singleMsg = "";

    public void setDesOfEquityData(String isUserMatchSingle, String singleMsg) {
        // Any empty value or a flag of "0" is normalised to the pair ("0", ""), so onRenderStart
        // only has to check for "1" with non-empty text.
        if (TextUtils.isEmpty(isUserMatchSingle) || TextUtils.isEmpty(singleMsg) || isUserMatchSingle.equals("0")) {
            this.isUserMatchSingle = "0";
            this.singleMsg = "";
        } else {
            this.isUserMatchSingle = isUserMatchSingle;
            this.singleMsg = singleMsg;
        }
    }

    public void hideEquity() {
        // Clearing every callback and message, not just 2000, also stops any pending equity
        // animation before the view is hidden.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        $.id(R.id.tv_equity_msg).visibility(View.GONE);
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    executeAnim($.id(R.id.tv_equity_msg).getView());
                    break;
            }
        }
    };
}
