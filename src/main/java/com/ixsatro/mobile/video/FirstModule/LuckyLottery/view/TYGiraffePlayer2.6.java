package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ad.AiqiyiAdManager2;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.videoview.VideoViewCallBack;

import org.greenrobot.eventbus.EventBus;

//播放器控制条(可以进行全屏播放暂停等交互操作)
public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack, MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface,MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener {

    private long SCORE_UPLOAD_TIME = 30;
    private int STATUS_ERROR = -1;
    private int STATUS_LOADING;
    private int STATUS_PLAYING;
    private int STATUS_NO_NETWORK;
    private int status;
    private Query              $;                             // 查询器
    private View rootView;
    public RSVideoView videoView;                     // 播放器
    public MultiVideoView multiView;
    private IQYPlayer mIQYPlayer;
    private Handler          handler;
    public NavVideViewCallBack callBack;
    private boolean isHasLogo = false;
    private boolean isIQYDestroy;
    AiqiyiAdManager2 mAiqiyiAdManager;

    /**
     * Clears the seconds listener before releasing. isIQYDestroy is set even when no player
     * exists, but not if release throws.
     */
    public void onDestroyIQI() {
        TYHomeTaskUtils.shared().setSecListener(null);
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.release();
            }
            isIQYDestroy = true;
            Logcat.d("GiraffePlayer2", "\u9500\u6bc1\u7231\u5947\u827a\u64ad\u653e\u5668finish");
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d("GiraffePlayer2", "\u9500\u6bc1\u7231\u5947\u827a\u64ad\u653e\u5668\u5f02\u5e38");
        }
    }

    /**
     * 跳到指定位置播放
     *
     * @param msec
     */
    public TYGiraffePlayer2 seekTo(int msec, boolean showControlPanle) {
        // When showControlPanle is true, the control panel is shown with defaultTimeout.
        videoView.seekTo(msec);
        if(showControlPanle) {
            show(defaultTimeout);
        }
        return this;
    }

    /** 获取当前播放视频的游标 */
    public int getCurrentPosition() {
        int position = videoView.getCurPos();
        return position;
    }

    /** 获取播放的最大游标(视频长度) */
    public int getDuration() {
        int duration = videoView.getTotLen();
        return duration;
    }

    /**
     * 全屏播放
     *
     * @param fullScreen
     */
    public TYGiraffePlayer2 playInFullScreen(boolean fullScreen) {
        // Passing false does nothing; there is no exit from full screen here.
        if (fullScreen) {
            updateFullScreenButton(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return this;
    }

    public void toggleFullScreen() {
        updateFullScreenButton(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }



    /** 视图点击监听类 */
    public static interface OnViewClickListener {
        /** 点击返回 */
        public void onViewClick(int comeForm);
    }

    private OnViewClickListener viewClickListener;
    private OnErrorListener    onErrorListener;

    public TYGiraffePlayer2 onViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }


    /** 播放的view发生错误的点击监听类 */
    public static interface OnErrorListener {
        public void onError();
    }

    public TYGiraffePlayer2 onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    /** 播放完毕的点击监听类 */
    private Runnable oncomplete;

    public TYGiraffePlayer2 onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    /** 信息监听类 */
    public static interface OnInfoListener {
        public void onInfo(int what, int extra);
    }

    private OnInfoListener onInfoListener;

    public TYGiraffePlayer2 onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    /**
     * 控制条显示与消失的监听器
     */
    public static interface OnControlPanelVisibilityChangeListener {
        public void change(boolean isShowing);
    }

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;

    public TYGiraffePlayer2 onControlPanelVisibilityChang(OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener) {
        this.onControlPanelVisibilityChangeListener = onControlPanelVisibilityChangeListener;
        return this;
    }

    public TYGiraffePlayer2 onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener) {
        this.onControlPanelVisibilityChangeListener = onControlPanelVisibilityChangeListener;
        return this;
    }

    public static interface OnVideoViewClickLinster {
        public void onVideoPause(int orientation);
    }

    private OnVideoViewClickLinster pauseLinster;

    public TYGiraffePlayer2 onViewoPause(OnVideoViewClickLinster pauseLinster) {
        this.pauseLinster = pauseLinster;
        return this;
    }

    private boolean isPlayAd;

    /**
     * Switches the visible container between the live layout and the ad layout.
     */
    public TYGiraffePlayer2 playAd(boolean playAd) {
        this.isPlayAd = playAd;

        if (playAd) {
            $.id(R.id.live_rl).gone();
            $.id(R.id.live_ad_rl).visible();
        } else {
            $.id(R.id.live_rl).visible();
            $.id(R.id.live_ad_rl).gone();
        }
        return this;
    }

    public boolean isPlayAd() {
        return isPlayAd;
    }

    /**
     * Any of the multi-screen modes, or a showing box ad, counts as double screen.
     */
    public boolean isDoubleScreen() {
        boolean isMutiScreen = false;
        if(multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer || isShowBoxAd) {
            isMutiScreen = true;
        }

        return isMutiScreen;
    }

    /**
     * Same check as isDoubleScreen but ignoring the box ad.
     */
    public boolean isDoubleScreenNoBoxAd() {
        boolean isMutiScreen = false;
        if(multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer) {
            isMutiScreen = true;
        }

        return isMutiScreen;
    }

    private boolean isTrySee;
    private boolean isPlayFormalUrl;

    public TYGiraffePlayer2 trySee(boolean isTrySee) {
        this.isTrySee = isTrySee;
        return this;

    }

    public boolean isTrySee() {
        return isTrySee;
    }

    public boolean isPlayFormalUrl() {
        return isPlayFormalUrl;
    }

    public TYGiraffePlayer2 setPlayFormalUrl(boolean playFormalUrl) {
        isPlayFormalUrl = playFormalUrl;
        return this;
    }

    private String      live_logo_type;

    public void setHaveLogo(String isHave) {
        // Only the exact string "1" enables the logo; null, empty or any other value disables it.
        if(TextUtils.isEmpty(isHave) || !"1".equals(isHave)) {
            this.isHasLogo = false;
        } else {
            this.isHasLogo = true;
        }
    }

    public void setLiveLogoType(String liveLogoType) {
        this.live_logo_type = liveLogoType;
    }

    /**
     * An empty URL leaves whatever logo image is already loaded in place.
     */
    public void setLiveLogoUrl(String logoUrl) {
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }

        setLogoImgUrl(logoUrl, video_logo_img);

    }
    private void setLogoImgUrl(String url, ImageView img) {
        // 在加载前先对当前的Activity是否已经销毁进行判断
        if (GlideImageUtils.isContextValid(rootView.getContext())) {
            if (img == null) {
                return;
            }
            Glide.with(rootView.getContext())
                    .load(url)
                    .into(img);
        }
    }

    private void showLiveLogoImg(String logoType) {
        // The logo is detached from both players when an ad is playing, logos are off, or no
        // position type is set.
        if (isPlayAd || !isHasLogo || TextUtils.isEmpty(logoType)) {
            if(video_logo_img != null) {
                mIQYPlayer.removeView(video_logo_img);
                videoView.removeView(video_logo_img);
            }
            return;
        }
        // Portrait uses a 98x14 dp logo and landscape uses 140x20 dp.
        if(portrait) {
            if(video_logo_img != null) {
                setLogoParam(video_logo_img, 98, 14);
            }
        } else {
            if(video_logo_img != null) {
                setLogoParam(video_logo_img, 140, 20);
            }
        }

    }

    private void setLogoParam(ImageView imageView, int width, int height) {
        if (isPlayAd) {
            return;
        }
        // Margins are 30 raw pixels, while width and height are converted from dp.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = ScreenUtils.dip2px(rootView.getContext(), width);
        lp.height = ScreenUtils.dip2px(rootView.getContext(), height);
        lp.setMargins(30, 30, 30, 30);

        // Type "1" places the logo top-left, "2" top-right, "3" bottom-left and "4" bottom-right.
        // Any other type keeps the default gravity.
        if ("1".equals(live_logo_type)) {
            lp.gravity = Gravity.LEFT | Gravity.TOP;
        } else if ("2".equals(live_logo_type)) {
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if ("3".equals(live_logo_type)) {
            lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if ("4".equals(live_logo_type)) {
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }

        if (imageView != null) {
            // The image is removed from both parents first, because a view can only have one
            // parent. It is then added to whichever player is active.
            mIQYPlayer.removeView(imageView);
            videoView.removeView(imageView);
            if(isSupportIQYSwitch()) {
                mIQYPlayer.addView(imageView, lp);
            } else {
                videoView.addView(imageView, lp);
            }
        }
    }


    private boolean isNoMatchLiving;
    private boolean canShowTv;
    private TranslateAnimation moveAnimation() {
        AnimationSet set = new AnimationSet(true);
        // The image moves horizontally from -0.2 to 1.0 of the parent width and stays still
        // vertically, looping every 2000 ms.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                -0.2f,
                Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        translate.setDuration(2000);
        translate.setRepeatCount(Animation.INFINITE);

        // A looping alpha fade (0 to 1 to 0 over 2000 ms) is started on each call. The returned
        // object is only the translate animation.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
        alpha.setDuration(2000);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.start();

        set.addAnimation(translate);
        return translate;
    }

    private void startMoveAnimation() {
        if(moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }
    }
    private void clearAnimation() {
        moveAnimation().cancel();
        if(moveImage != null) {
            moveImage.clearAnimation();//清除动画
        }
    }

    private ImageView moveImage;

    public boolean switchBarrage;
    public boolean isSwitchBarrage() {
        return this.switchBarrage;
    }
    public boolean switchGiftAndRed;
    public boolean isSwitchGiftAndRed() {
        return this.switchGiftAndRed;
    }

    //设置聊天室信息
    private String guid1;
    public void setGuid1(String guid1) {
        this.guid1 = guid1;
    }
    public String getGuid1() {
        return this.guid1;
    }
    private String chatId;
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    CountDownTimer firstLoadTimer;
    private void startFristLoad() {
        // 加载时间超过30秒按出错处理, 最后10秒每秒给出提示
        firstLoadTimer = new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Prompts fire only in the last ten seconds, so with ticks every 1000 ms they run
                // for roughly the final ten ticks.
                if (millisUntilFinished <= 10000) {
                    showPrompt();
                }
            }

            @Override
            public void onFinish() {
                // The prompt flag is reset before onError() so the error state does not start with
                // a prompt still marked as showing.
                isShowPrompt = false;
                onError();
            }
        };
        firstLoadTimer.start();
    }
    private boolean isFristPlay;
    private boolean isShowPrompt = false;
    private int showPromptNum;

    @Override
    public void prepair() {
        Logcat.d("GiraffePlayer2", "prepair()----------");
        status = STATUS_LOADING;
        if (callBack != null) {
            callBack.onVPFirstLoading();
        }
    }

    @Override
    public void readyToPlay(int value) {
        Logcat.d("GiraffePlayer2", "readyToPlay()----------");
        status = STATUS_LOADING;
    }

    private int defaultTimeout;
    boolean showVolumeBtn = false;
    //播放调用
    @Override
    public void onRenderStart() {
        Logcat.d("GiraffePlayer2", "onRenderStart()---------- status------=" + status);
        showPromptNum=0;
        loadingCount = 0;
        // Messages 7 and 6 are cleared on render start and again in onError, so neither path
        // leaves them queued.
        handler.removeMessages(7);
        handler.removeMessages(6);
        showSpeed(false, false);
        // 如果已经不在前台需要暂停视频播放
        try {
            if (!isFront()) {
                Logcat.d("GiraffePlayer2", "\u4e0d\u5728\u524d\u53f0\uff0c\u9700\u8981\u6682\u505c\u89c6\u9891\u64ad\u653e");
                if (mIQYPlayer != null) {
                    mIQYPlayer.onVideoPaused();
                }
            }
        } catch (Exception e) {
            // ignore
        }

        // A render that starts after an error has been recorded is paused rather than left
        // playing.
        if (status == STATUS_ERROR) {
            Logcat.d("GiraffePlayer2", "onRenderStart()---------- pause------=" + status);
            playPause();
        }

        if (isPlaying()) {
            statusChange(STATUS_PLAYING);
        }
        // 启动计算积分定时器
        if(LoginUtils.isLogin() && !isTrySee && isFristPlay && !isPlayAd) {
            Logcat.d("GiraffePlayer2", "score upload isFristPlay--------------" + isFristPlay);
            ScoreUploadConfigEntity entity = SSApplication.socre_mission_rule;
            // The configured need-time replaces the default of 30 only when the rule and its value
            // are present and non-empty. A non-numeric value makes parseLong throw.
            if (null != entity && null != entity.getSocre_mission_rule_2() && !TextUtils.isEmpty(entity.getSocre_mission_rule_2().getNeedTime())) {
                SCORE_UPLOAD_TIME = Long.parseLong(entity.getSocre_mission_rule_2().getNeedTime());
            }
            scoreHanlder.post(scoreRunnable);
            isScoreTiming = true;
            isFristPlay = false;
        }

        // taskRunnable is posted on every render start, unlike the score runnable.
        taskHandler.post(taskRunnable);
        // Rendering has begun, so the thirty-second first-load timer is stopped and dropped. This
        // keeps its onFinish from reporting a late error.
        if(firstLoadTimer != null) {
            isShowPrompt = false;
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }

        if (callBack != null) {
            // 监听视频播放时长
            TYHomeTaskUtils.shared().setSecListener(this);
            callBack.onVPPlaying();
        }

        img_video_bac.setVisibility(View.GONE);
        //显示音量按钮
        if(showVolumeBtn) {
            $.id(R.id.iv_video_close_volume).visible();
        }
        firstShowLottotateAnimView();
    }

    private boolean isScoreTiming;

    @Override
    public void onError() {
        onError((MctoPlayerError) null);
    }

    @Override
    public void onError(MctoPlayerError error) {
        Logcat.d("GiraffePlayer2", "onError()----------");
        if (error != null) {
            Logcat.d("GiraffePlayer2", "onError()----------"+error.business + "--" + error.details);
        }
        // Only business code 9 with details "6" posts the home banner play error event. Other
        // errors skip the event but still take the rest of this path.
        if (error != null && error.business ==9 && "6".equals(error.details)) {
            Logcat.d("GiraffePlayer2", "onError()-------22222---");
            EventBus.getDefault().post(new MessageEvent("home_banner_play_error",0));
        }
        // The seconds listener is cleared before the ad/background early return, so it is removed
        // even when the rest of the error handling is skipped.
        TYHomeTaskUtils.shared().setSecListener(null);
        // An ad error while in the background returns here without changing status or notifying
        // listeners.
        if (isPlayAd && !isFront()) {
            Logcat.d("GiraffePlayer2", "\u5f53\u524d\u6b63\u5728\u64ad\u653e\u5e7f\u544a\u4e14\u8fd4\u56de\u5230\u540e\u53f0\u4e86");
            return;
        }

        // The network check decides between the error state, which also notifies onErrorListener,
        // and the no-network state, which does not notify it.
        if (hasNetwork()) {
            statusChange(STATUS_ERROR);
            onErrorListener.onError();
        } else {
            statusChange(STATUS_NO_NETWORK);
        }
        // Messages 4, 5, 6 and 7 are removed so no queued work runs against the error state.
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(7);
        handler.removeMessages(6);
        // The first-load timer is stopped here as well, so its onFinish cannot call onError a
        // second time.
        if(firstLoadTimer != null) {
            isShowPrompt = false;
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        if(callBack != null){
            callBack.onVPError();
        }

    }

    public boolean hasWifi() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private ConnectivityManager getConnectivityManager() {
        // Returns null when there is no root view or context to get the system service from.
        if (rootView != null && rootView.getContext() != null)
            return (ConnectivityManager) rootView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        else
            return null;
    }

    /** 当前是否是手机网络 */
    public boolean hasMobileNetwork() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** 当前是否有网络(包括WIFI和手机) */
    public boolean hasNetwork() {
        // Only WIFI or mobile active network types count as having a network.
        return hasWifi() || hasMobileNetwork();
    }

    public void onNetworkChanged() {
        Logcat.d("GiraffePlayer2", "\u7f51\u7edc\u53d1\u751f\u6539\u53d8\uff01\uff01\uff01\u79fb\u52a8\u7f51\u7edc");
        if (!isPlayAd()) {
            // In multi-view, dot-view, red-rain/answer or box-ad modes, playback keeps going and
            // only a toast is shown. Outside those modes, playback pauses and a status prompt with
            // a continue button is shown.
            if(multiView.isInMultiMode || multiView.isInMultDotiMode || isShowBoxAd || multiView.isEnterRedRainOrAnswer){
                ToastUtil.showShortToast("\u6b63\u5728\u4f7f\u7528\u6d41\u91cf\u64ad\u653e");
                if(isShowBoxAd){
                    playShowBoxVideo();
                }
            }else if(!isPlayAd) {
                playPause();
                showStatus("\u60a8\u6b63\u5728\u4f7f\u7528\u79fb\u52a8\u7f51\u7edc\uff0c\u571f\u8c6a\u8bf7\u7ee7\u7eed", "\u7ee7\u7eed\u89c2\u770b");
                Logcat.d("GiraffePlayer2", "\u7f51\u7edc\u53d1\u751f\u6539\u53d8\uff01\uff01\uff01onNetworkChanged");
                showSpeed(false, false);
            }
        } else {
            // While an ad is playing, network changes go to the ad manager instead of the player
            // status.
            if (mAiqiyiAdManager != null) {
                mAiqiyiAdManager.setAdSdkStatus(rootView.getContext());
            }
        }
    }

    private void playShowBoxVideo() {
        hideLiveBoxLoading();
        $.id(R.id.app_video_status).gone();
        // The box video resumes only if the last recorded status was no-network.
        if(status == STATUS_NO_NETWORK){
            Logcat.d("GiraffePlayer2", "\u7ee7\u7eed\u64ad\u653e\u89c6\u9891");
            playVideo();
        }
    }

    public void onNetWorkStateChanged(int state) {
        if(multiView != null){
            multiView.onNetWorkStateChanged(state);
        }

        if (mIQYPlayer != null) {
            // The iQIYI player receives the connection type derived from the current context on
            // each state change.
            mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(rootView.getContext()));
        }
    }

    public void noNetwork() {
        Logcat.d("GiraffePlayer2", "\u7f51\u7edc\u53d1\u751f\u6539\u53d8\uff01\uff01\uff01\u65e0\u7f51\u7edc");
        // During an ad, the no-network state is not applied to the player; only the ad SDK status
        // is refreshed.
        if(!isPlayAd()) {
            statusChange(STATUS_NO_NETWORK);
        } else {
            if (mAiqiyiAdManager != null) {
                mAiqiyiAdManager.setAdSdkStatus(rootView.getContext());
            }
        }
    }

    /**
     * 设置广告模块
     */
    public void setAiqiyiAdManager(AiqiyiAdManager2 mAiqiyiAdManager) {
        this.mAiqiyiAdManager = mAiqiyiAdManager;
    }
    public void setNoMatchLiving (boolean isNoMatchLiving) {
        this.isNoMatchLiving = isNoMatchLiving;
    }

    public void setTvVisible(boolean visible) {
        this.canShowTv = visible;
    }
    public boolean isCanShowTv() {
        return this.canShowTv;
    }

    private int loadingCount;
    Handler scoreHanlder;
    Runnable scoreRunnable;

    Handler taskHandler;
    Runnable taskRunnable;

    public boolean isShowBoxAd;

    public ImageView img_video_bac;

    ImageView video_logo_img;
    private boolean portrait;

}
