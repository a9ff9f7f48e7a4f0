package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.BaseActionView;
import com.ixsatro.mobile.video.matchvideomodule.utils.LiveBoxAdUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videoview.VideoViewCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Media player controller that keeps an RSVideoView, an IQYPlayer and a MultiVideoView laid out
 * together across portrait, landscape, multi-view and red-rain/answer modes, and drives play,
 * pause and resume through handler messages and timers.
 */
public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack, MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener {
    //视频状态
    private int STATUS_IDLE, STATUS_LOADING, STATUS_PLAYING, STATUS_NO_NETWORK;
    private IQYPlayer mIQYPlayer;
    //竖屏
    private boolean portrait;
    private String url;
    private int currentPosition;
    private boolean fristStart;
    private int screenWidthPixels;
    private int screenHeightPixels;
    private Query $;
    public RSVideoView videoView;
    private OrientationEventListener orientationEventListener;
    private int status;
    private boolean isTrySee;//记录是否能试看
    private boolean isShowPrompt;//记录提示显示状态
    public boolean isShowBoxAd;//包框广告展示状态
    private Handler handler;
    private int defaultTimeout;
    private int showPromptNum;//计实际展示次数
    private String live_logo_type;//角标类型
    private boolean isScoreTiming;
    public MultiVideoView multiView;
    private long pauseTime;//暂停的时间
    private RelativeLayout rootLayout;
    private boolean isPlayAd = false;

    private boolean fullScreenOnly;// 是否只允许全屏

    private boolean isSpecialPage = false;

    private LiveBoxAdUtils liveBoxAdUtils;

    CountDownTimer firstLoadTimer;
    Handler scoreHanlder;
    Runnable scoreRunnable;
    Handler taskHandler;
    Runnable taskRunnable;
    ImageView video_logo_img;
    private final int initHeight;


    public void onActivityResume(int currentPosition) {
        Logcat.e("GiraffePlayer2", "onActivityResume");
        // This posts to handler, not scoreHanlder, but onDestroy removes scoreRunnable from
        // scoreHanlder. Both handlers are cleared there through removeCallbacksAndMessages(null).
        if (isScoreTiming) {
            handler.post(scoreRunnable);
        }
        // Multi-view, dot multi-view and red-rain/answer modes are exited or resized first, so the
        // video frames are restored before playback resumes.
        if (multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer) {
            Logcat.e("GiraffePlayer2", "onActivityResume 1");

            if (multiView.isInMultiMode) {
                multiView.existMultiModeWithOutAnim();
            } else if (multiView.isInMultDotiMode) {
                multiView.showExitMultiAnimation();
            }
            // In red-rain/answer mode the layout is left alone and only the live ad area is
            // hidden.
            if (!multiView.isEnterRedRainOrAnswer) {
                Logcat.e("GiraffePlayer2", "onActivityResume 2");

                if (portrait) {
                    // The 750x422 design rect is about 16:9 and is scaled through RSEngine. The
                    // video view, the IQY player and multiView must all get the same size, or the
                    // layers go out of line.
                    videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
                    mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
                    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
                    mParams.height = RSScreenUtils.SCREEN_VALUE(422);
                    mParams.width = RSScreenUtils.SCREEN_VALUE(750);
                    multiView.setLayoutParams(mParams);

                    Logcat.e("GiraffePlayer2", "onActivityResume 3  height: " + RSScreenUtils.SCREEN_VALUE(422));
                } else {
                    // In landscape the box height is the shorter screen side, which is the real
                    // height whatever rotation the cached values came from.
                    $.id(R.id.app_video_box).height(Math.min(screenHeightPixels, screenWidthPixels), false);
                    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
                    mParams.height = RSScreenUtils.SCREEN_VALUE(750);
                    mParams.width = RSScreenUtils.SCREEN_VALUE(MultiVideoView.maxWidth);
                    mParams.addRule(RelativeLayout.END_OF);
                    videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
                    mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
                    multiView.setLayoutParams(mParams);

                    Logcat.e("GiraffePlayer2", "onActivityResume 3  height: " + RSScreenUtils.SCREEN_VALUE(750));
                }
            } else {
                $.id(R.id.live_ad_rl).visibility(View.GONE);
            }

        }
        pauseTime = 0;
        // Message 2 is queued on every resume, and onDestroy removes it. Any new delayed message
        // code needs a matching cleanup there.
        handler.sendMessageDelayed(handler.obtainMessage(2), defaultTimeout);
        // Only these four states resume or prompt. Any other status keeps the player in whatever
        // state it was paused in.
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING || status == STATUS_NO_NETWORK) {
            // On a non-mobile network playback resumes at once. On mobile data it resumes only
            // while an ad plays; otherwise it pauses and shows the data-usage prompt.
            if (!hasMobileNetwork()) {
                videoResume(currentPosition);
            } else {
                if (isPlayAd()) {
                    videoResume(currentPosition);
                } else {
                    playPause();
                    Logcat.d("GiraffePlayer2", "网络发生改变！！！onActivityResume");
                    showStatus("您正在使用移动网络，土豪请继续", "继续观看");
                }
            }
        }

        // The task runnable is restarted only when playback is running after the steps above, so a
        // paused or prompted player does not tick tasks.
        if (isPlaying()) {
            taskHandler.post(taskRunnable);
        }

    }

    public void videoResume(int currentPosition) {
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.onVideoResumed();
                // Seeking to -1 is done right after the resume call. If the IQY call throws, the
                // exception is caught so the RSVideoView path below still runs.
                mIQYPlayer.SeekTo(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When IQY switching is on and the IQY player is not playing, the method returns before
        // status is set to STATUS_PLAYING, so status keeps its previous value.
        if (isSupportIQYSwitch()) {
            if (!mIQYPlayer.isPlaying()) {
                return;
            }
        }
        videoView.wakeUpVideo(this);
        $.id(R.id.app_video_status).gone();
        showSpeed(true, false);
        status = STATUS_PLAYING;
        // The saved position is restored only for ad playback, and only when it is above 0.
        if (isPlayAd && currentPosition > 0) {
            videoView.seekTo(currentPosition);
        }
        onLoadingEnd();
    }

    /**
     * onStart时唤醒爱奇艺播放器（移动网络下不唤醒）
     */
    public void onStart() {
        // Under mobile data the IQY player is not woken here. The mobile-network prompt in
        // onActivityResume and play decides whether playback continues.
        if (hasMobileNetwork()) {
            return;
        }
        if (mIQYPlayer != null) {
            mIQYPlayer.Wakeup();
        }
    }

    /**
     * onStop时让爱奇艺播放器休眠
     */
    public void onStop() {
        if (mIQYPlayer != null) {
            mIQYPlayer.Sleep();
        }
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        Logcat.d("点击", "切换横竖屏");
        refreshAlEventData();
        // While any overlay mode is active, rotation is ignored completely, so portrait and the
        // layouts stay as they were until that mode ends.
        if (multiView.isInMultDotiMode || multiView.isInMultiMode || multiView.isEnterRedRainOrAnswer) {
            Logcat.e("------------", "被阻止");
            return;
        }
        // portrait is updated before doOnConfigurationChanged because the posted runnable reads
        // it.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        multiView.onConfigurationChangedInner(newConfig);

        doOnConfigurationChanged();

    }

    public int getVideoHeight(int height) {
        // On normal screens this returns the real screen height from getAllScreenRealWH index 1.
        // On large screens it returns -1. The height argument is not used.
        if (!RSScreenUtils.isLargeScreen) {
            return ScreenUtils.getAllScreenRealWH($.activity.getContext())[1];
        }
        return -1;
    }

    public void enterRedRainAndAnswerMode(BaseActionView baseActionView) {

        RelativeLayout status = (RelativeLayout) $.id(R.id.app_video_status).getView();
        RelativeLayout speed = (RelativeLayout) $.id(R.id.app_video_speed_rl).getView();
        int[] temp = ScreenUtils.getAllScreenRealWH(baseActionView.getContext());
        // Width and height are normalised to the long and short sides, so later code does not
        // depend on the current rotation.
        screenWidthPixels = Math.max(temp[0], temp[1]);
        screenHeightPixels = Math.min(temp[0], temp[1]);
        // The video is laid out in its single, non-multi landscape size before the red-rain/answer
        // views are attached.
        changeVideoLayoutParams(false);
        multiView.enterAnswerOrRedRainState(videoView, baseActionView, status, speed, video_logo_img);
    }

    //视频大小布局调整
    public void changeVideoLayoutParams(boolean isMulti) {
        if (RSScreenUtils.isLargeScreen) {
            changeVideoLayoutParamsInnerLargeScreen(isMulti);
        } else {
            changeVideoLayoutParamsInner(isMulti);
        }
    }

    private void changeVideoLayoutParamsInnerLargeScreen(boolean isMulti) {
        if (isMulti) {
            $.id(R.id.app_video_box).height(getVideoHeight(Math.min(screenHeightPixels, screenWidthPixels)), false);
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
            mParams.height = RSScreenUtils.SCREEN_VALUE(750);
            mParams.width = RSScreenUtils.SCREEN_VALUE(MultiVideoView.maxWidth);
            mParams.addRule(RelativeLayout.END_OF);
            videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
            mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
            multiView.setLayoutParams(mParams);
        } else {
            $.id(R.id.app_video_box).height(getVideoHeight(Math.min(screenHeightPixels, screenWidthPixels)), false);
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
            // In non-multi mode multiView spans the long screen side, while the video frames stay
            // at MultiVideoView.maxWidth x 750 design units.
            mParams.width = Math.max(screenHeightPixels, screenWidthPixels);
            mParams.height = RSScreenUtils.SCREEN_VALUE(750);
            mParams.addRule(RelativeLayout.END_OF);
            videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
            mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
            multiView.setLayoutParams(mParams);
        }
    }

    private void changeVideoLayoutParamsInner(boolean isMulti) {
        if (isMulti) {
            $.id(R.id.app_video_box).height(getVideoHeight(Math.min(screenHeightPixels, screenWidthPixels)), false);
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
            mParams.height = RSScreenUtils.SCREEN_VALUE(750);
            mParams.width = RSScreenUtils.SCREEN_VALUE(MultiVideoView.maxWidth);
            mParams.addRule(RelativeLayout.END_OF);
            videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
            mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
            multiView.setLayoutParams(mParams);
        } else {
            $.id(R.id.app_video_box).height(getVideoHeight(Math.min(screenHeightPixels, screenWidthPixels)), false);
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
            mParams.width = Math.max(screenHeightPixels, screenWidthPixels);
            mParams.height = RSScreenUtils.SCREEN_VALUE(750);
            mParams.addRule(RelativeLayout.END_OF);
            videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
            mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, MultiVideoView.maxWidth, 750)));
            multiView.setLayoutParams(mParams);
        }
    }

    //处理屏幕切换
    private void doOnConfigurationChanged() {
        Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: portrait " + portrait + " initHeight: " + initHeight + " minHeight: " + 422);
        if (videoView != null && !fullScreenOnly) {
            // The work is posted so it runs after the configuration change is dispatched. The
            // screen sizes are read inside the runnable, after tryFullScreen, so they reflect the
            // new orientation.
            handler.post(() -> {
                Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 1");
                tryFullScreen(!portrait);
                screenHeightPixels = ScreenUtils.getScreenHeight($.activity.getContext());
                screenWidthPixels = ScreenUtils.getScreenWidth($.activity.getContext());
                Logcat.d("GiraffePlayer2", "手机的高度是=" + screenHeightPixels + "，宽=" + screenWidthPixels);
                if (portrait) {
                    $.id(R.id.app_video_box).height(initHeight, false);
                    Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 2");
                    if (isSpecialPage) {
                        Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 3");
                        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                        layoutParams.width = screenWidthPixels - $.activity.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_40);
                        // Special pages keep 16:9 at the inset width. For example, a width of 1040
                        // gives a height of 1040*9/16 = 585.
                        layoutParams.height = layoutParams.width * 9 / 16;
                        videoView.setLayoutParams(layoutParams);
                    } else {

                        Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 4");
                        videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
                        mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
                        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
                        mParams.height = RSScreenUtils.SCREEN_VALUE(422);
                        mParams.width = RSScreenUtils.SCREEN_VALUE(750);
                        multiView.setLayoutParams(mParams);
                    }
                } else {
                    // The activity and context are checked only in landscape, because
                    // changeVideoLayoutParams needs them through getVideoHeight.
                    if ($.activity != null && $.activity.getContext() != null) {
                        Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 5");
                        changeVideoLayoutParams(true);
                    }
                }
                // Large screens use SCREEN_ORIENTATION_USER in landscape so the user can still
                // rotate. Other screens use a fixed landscape orientation.
                if (!RSScreenUtils.isLargeScreen) {
                    updateFullScreenButton(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else{
                    updateFullScreenButton(!portrait ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // The box ad is laid out again after the video resize because it is positioned
                // against videoView and the IQY player. Failures are caught so that rotation still
                // completes.
                if (isShowBoxAd && liveBoxAdUtils != null) {
                    Logcat.d("点击", "展示包框广告时横竖屏切换");
                    try {
                        liveBoxAdUtils.setLiveAdLayoutParams($.activity.getContext(), videoView, mIQYPlayer, rootLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            orientationEventListener.enable();
        }
    }

    public void onDestroy() {
        // The callback is cleared first, so no listener is called while the player and its views
        // are being torn down.
        setCallBack(null);
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            isShowPrompt = false;
        }
        multiView.destroy();
        release();
        showPromptNum = 0;
        orientationEventListener.disable();
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(6);
        handler.removeMessages(7);
        handler.removeMessages(8);
        handler.removeMessages(10);

        // Passing null clears every remaining callback and message on handler, so the numbered
        // removeMessages calls above only matter if this line is removed.
        handler.removeCallbacksAndMessages(null);
        scoreHanlder.removeCallbacks(scoreRunnable);
        scoreHanlder.removeCallbacksAndMessages(null);
        taskHandler.removeCallbacks(taskRunnable);
        taskHandler.removeCallbacksAndMessages(null);
        if (liveBoxAdUtils != null) {
            liveBoxAdUtils.onDestroy();
        }
    }

    //显示冲突状态弹层
    private void showStatus(String info, String but) {
        $.id(R.id.app_video_status).visible();
        $.id(R.id.app_video_status_text).text(info);
        $.id(R.id.app_video_status_but).text(but);
        if (TextUtils.isEmpty(but)) {
            $.id(R.id.app_video_status_but).gone();
        } else {
            $.id(R.id.app_video_status_but).visible();
        }
        // Other screens, such as the home banner, are notified that playback has stopped for a
        // status prompt.
        EventBus.getDefault().post(new MessageEvent("home_banner_play_status_change", 0));

    }

    //-------------------------
    // Extend: Play
    //-------------------------

    public String getUrl() {
        return url;
    }

    public void play(String url) {
        Logcat.d("GiraffePlayer2", "开始播放");
        // Any previous player is destroyed before a new one is created, so each play starts from a
        // fresh instance.
        destroyVideo();
        createPlayer();
        this.url = url;
        hidePrompt();
        isShowPrompt = false;
        videoView.setEventListener(this);
        videoView.setTimeOutCheckEnable(false);
        handler.removeMessages(6);
        showLiveLogoImg(live_logo_type);
        // The mobile-data prompt appears only when no ad is playing, a network exists, it is
        // mobile, and the global isMobileNetShow flag has not been set.
        if (!isPlayAd() && hasNetwork() && hasMobileNetwork() && !SSApplication.isMobileNetShow) {
            // fristStart records that playback was held back by the prompt. The current position
            // is saved so playback can continue from there.
            fristStart = true;
            currentPosition = getCurrentPosition();
            playPause();
            Logcat.d("GiraffePlayer2", "网络发生改变！！！play");
            showStatus("您正在使用移动网络，土豪请继续", "继续观看");
            showSpeed(false, false);
        } else {
            show(defaultTimeout);
            fristStart = false;
            // The first-load timer runs only when try-watching is off. Any running timer is
            // cancelled first so two never overlap.
            if (!isTrySee) {//计算首次获取数据和播放视频
                if (firstLoadTimer != null) {
                    firstLoadTimer.cancel();
                }
                startFristLoad();
            }
            showSpeed(true, true);
            $.id(R.id.app_video_status).gone();
            $.id(R.id.app_barrage_img).clickAble(true);
            $.id(R.id.iv_live_gift_cont).clickAble(true);
            Logcat.d("GiraffePlayer2", "!isPlayAd=---------- " + !isPlayAd);
            // Ads play through RSVideoView with the IQY player stopped. Normal content goes
            // through playVideo.
            if (isPlayAd()) {
                stopIQYPlayer();
                videoView.setVisibility(View.VISIBLE);
                videoView.wakeUpVideo(this);
                videoView.setPlayUrl(url, !isPlayAd, true, false);
            } else {
                playVideo();
            }
        }
    }

    public void play(String url, int playType, long startPosition) {
        // The start time must be set before play(url, playType), which uses it.
        setStartTime(startPosition);
        play(url, playType);
    }
}
