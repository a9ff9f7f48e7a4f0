package com.ixsatro.mobile.video.matchvideomodule.variety.video;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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
import java.util.List;

/**
 * Controller for on-demand playback. It handles player events, casting, the casting clarity picker
 * and the sliding menu, and drives the overlay views through $.
 */
public class PlayBackVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String TAG = PlayBackVideoController.class.getSimpleName();

    private Handler handler;
    private int status;
    private final NewDLNAManager mDLNAManager;
    private String videoId;
    private List<View> mOtherAnimatedViews;
    private WatchingExchangeUtils watchingExchangeUtils;

    private final WeakReference<BaseActivity> activityWeakReference;
    private final String playerID;
    private final ScreenOrientationController mScreenOrientationSwitcher;
    private String mQpId;
    private int mSecuMills;
    private int mBid;
    private String mFormat;
    private final Query $;
    private final IQYPlayer videoView;
    private String video_title;
    private String currentClarity;
    private int trialDuration;
    private long mPlayPosition;
    private final FrameLayout connect_rl;
    private CountDownTimer firstLoadTimer;
    private boolean isFirstPlay;
    private boolean isDlnaing;
    private boolean isBackground;
    private long currentPosition;
    private boolean isTrySee = false;
    private String live_logo_type_1;
    private String live_logo_type_2;
    private int dlna_time_style;
    private boolean fristStart;
    private boolean isPrepare;
    private int tryMinutes;
    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;
    private boolean isScoreTiming;
    private boolean isSwitchVideoOrClarity;
    private final Handler taskHandler;
    private Handler scoreHandler;
    private Runnable scoreRunnable;
    private final Runnable taskRunnable;
    private final Runnable mPauseMaxAdRefreshTask;

    /**
     * The action bar is toggled only for an AppCompatActivity. The window flags are applied for
     * any live activity.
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
     * FLAG_FULLSCREEN goes through the copied attributes and must be written back with
     * setAttributes. FLAG_LAYOUT_NO_LIMITS is added and cleared together with it.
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
     * Wakeup here pairs with Sleep in onActivityStop.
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
     * The flag is set before the shared resume logic. The NoState variant leaves isBackground and
     * the casting manager untouched.
     */
    public void onActivityResume() {
        isBackground = false;
        onActivityResumeNoState();
        if (mDLNAManager != null) {
            mDLNAManager.onActivityResume();
        }
    }

    public void onActivityResumeNoState() {
        // Resume only acts in these four status values. A buy view or active casting also blocks
        // the local restart.
        if (status == 2 || status == 0 || status == 5 || status == 1) {
            if (!isDlnaing && !isShowBuy()) {
                // On a mobile network with auto-play off, the player stays paused behind the
                // continue prompt instead of resuming.
                if (hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                    videoView.onVideoPaused();
                    showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                } else {
                    $.id(R.id.app_video_status).gone();
                    Logcat.e("ZONE_P","app_video_status GONE ONACTIVITYRESUME");
                    // Each message is removed before it is sent, so repeated resumes leave at most
                    // one pending message per code.
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    handler.removeMessages(5);
                    handler.sendEmptyMessage(5);

                    // 暂停广告显示时不恢复播放
                    if (videoView != null && !isPauseMaxAdShow()) {
                        // currentPosition is saved in onActivityPauseNoState. At 0 no seek is
                        // done, and status is left unchanged.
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
        if (isScoreTiming) {
            handler.post(scoreRunnable);
        }
        // Removing the task first keeps a second copy of taskRunnable from running alongside the
        // first.
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.post(taskRunnable);
        Logcat.e(TAG,"--点播-backControll-----onActivityResume----isDlnaing----"+isDlnaing);
        // Casting messages are cleared only when not casting, so a cast session keeps its pending
        // updates across resume.
        if (mDLNAManager != null && !isDlnaing) {
            Logcat.e(TAG,"--点播-backControll-----onActivityResume----111---isDlnaing----"+isDlnaing);
            mDLNAManager.removeMessage();
        }
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onResume();
        }
    }

    /**
     * Pairs with onActivityResume. isBackground is set first, then the shared pause logic runs.
     */
    public void onActivityPause() {
        isBackground = true;
        onActivityPauseNoState();
        if (mDLNAManager != null) {
            mDLNAManager.onActivityPause();
        }
    }

    public void onActivityPauseNoState() {
        isPrepare = false;
        show(0);
        Logcat.d(TAG, "onActivityPause() status-----" + status + "--videoView---isPlaying--" + videoView.isPlaying());
        // The position is captured before pause() so resume can seek back to it. Status 5 is not
        // saved here.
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
        // Visibility lookups can throw. Failures are only logged so that pausing always finishes.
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

    public void onActivityStop() {
        if (videoView != null) {
            videoView.Sleep();
        }
        if (mVideoPauseMaxAdManager != null) {
            mVideoPauseMaxAdManager.onStop();
        }
    }

    /**
     * Stops playback and cancels pending work but does not release the player. The pause-ad
     * manager is still destroyed.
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
     * Releases the player and disables orientation tracking. After this the view list is empty and
     * scoreHandler has no callbacks or messages left.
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
        // The activity comes from a weak reference and may already be null here.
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
     * errorType is stored as a tag on the button so its click handler can tell the cases apart. An
     * empty button text hides the button, and -1 also shows the feedback entry.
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
     * Three paths follow. Casting during a trial ends the cast, casting with full rights keeps
     * casting, and otherwise local playback starts.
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
        // Reported before branching, so the status report is sent even when casting ends right
        // away.
        UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "1", qpId, isTrySee, currentClarity);
        videoView.setOnEventHandler(this);
        isFirstPlay = true;
        trialDuration = -1;//默认先给-1
        showLiveLogoImg(live_logo_type_1, live_logo_type_2);
        Logcat.e(TAG, "---BackplayChargeVideoController--play---isDlnaing--" + isDlnaing + "<--isTrySee-->" + isTrySee);
        if (isDlnaing && isTrySee) {
            showDlnaCouponDialog();//投屏且试看时直接显示投屏券的dialog
            mDLNAManager.stopDLNA();
            showDlnaEndView();

            mDLNAManager.removeMessage();
            currentPosition = 0;

        } else if (isDlnaing && !isTrySee) {
            // A nonzero mPlayPosition keeps the previous currentPosition for the cast instead of
            // restarting from 0.
            if (mPlayPosition == 0) {
                currentPosition = 0;
            }
            Logcat.e(TAG, "----BackplayChargeVideoController---play1------");
            handleDlna();
            showSpeed(true, true);
        } else {
            Logcat.e(TAG, "---BackplayChargeVideoController---222------play" + "--isDlnaing---" + isDlnaing);
            // Casting is only ever true here together with a trial, which the first branch already
            // took. The check still leaves casting before local playback.
            if (isDlnaing) {
                Logcat.e(TAG, "---BackplayChargeVideoController---333------play--");
                mDLNAManager.removeMessage();
                exitDlna();
            }
            isDlnaing = false;
            connect_rl.setVisibility(View.GONE);
            Logcat.e(TAG, "----BackplayChargeVideoController play2------");
            // fristStart marks that the first load has not begun. The prompt's continue button is
            // tagged with error type 1 for its click handler.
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

                // Cancelling first means only one first-load countdown runs at a time.
                if (firstLoadTimer != null) firstLoadTimer.cancel();
                startFristLoad();

                showSpeed(true, true);
                $.id(R.id.app_video_status).gone();
                Logcat.e("ZONE_P","app_video_status GONE PLAY");

                // The start point comes from mPlayPosition, not from the playPosition argument.
                currentPosition = mPlayPosition;
                playVideo();
                Logcat.e("PauseMaxAD", "videoResumeInner setPlayUrl play ");
            }

            handler.removeMessages(100);
            // Message 100 is removed before the delayed send, so at most one is pending. onDestroy
            // removes it as well.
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
        // Converts tryMinutes back to seconds, so 5 gives 300. Any sub-minute part dropped in
        // onShowTrySeeView is lost.
        int time = tryMinutes * 60;
        return time;
    }

    public void onShowTrySeeView(int tryseeTime) {
        // tryseeTime is in milliseconds and is truncated to whole minutes. 300000 gives 5, and
        // 90000 gives 1.
        tryMinutes = tryseeTime / 60 / 1000;
        if (LoginUtils.isLogin()) {
            tryseeBuyStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
        } else {
            tryseeBuyOrLoginStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
        }
        UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
        $.id(R.id.try_see_rl).visible();

    }

    public void onShowTrySeeUIDef() {
        if (LoginUtils.isLogin()) {
            setTrySeeBtnUi(1);
        } else {
            UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
            setTrySeeBtnUi(0);

        }

    }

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
     * A lookup failure counts as "buy view not shown".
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
     * Hours appear only when they are nonzero. 125000 gives "02:05" and 3725000 gives "01:02:05".
     * Hours are not wrapped, so 90000000 gives "25:00:00".
     */
    private String generateTime(long time) {
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);

    }

    /**
     * The format depends on dlna_time_style, not on the value. With style 1, hours are dropped
     * even when present, so 3725000 shows as "02:05".
     */
    private String generateDlnaTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return dlna_time_style > 1 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);

    }

    /**
     * Parses "ss", "mm:ss" or "hh:mm:ss" into milliseconds. For example, "01:02:05" gives (3600 +
     * 120 + 5) * 1000 = 3725000. Empty input, or any other number of parts, returns -1.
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
            // format generateDlnaTime uses. Two parts force style 1; otherwise a style of 3 drops
            // to 2.
            if (split.length == 2) {
                dlna_time_style = 1;
            } else {
                if (dlna_time_style == 3) {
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


}
