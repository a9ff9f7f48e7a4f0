/*
 * Wraps one live-video screen. It owns an RSVideoView and an IQYPlayer stacked inside a
 * MultiVideoView, which is inserted under the app_video_box overlays, and it drives every overlay
 * (loading, status, lock, barrage, gift, line, rate, logo, AI event strip, box ad) through the
 * Query helper `$`. Events from both player kernels arrive through the implemented callback
 * interfaces, update `status` and go through statusChange, which picks the visible layers and
 * forwards to NavVideViewCallBack. Timing uses one main-looper Handler keyed by message codes 2 to
 * 10, a per-second score countdown, a per-second task-progress runnable and a 30-second first-load
 * CountDownTimer. The host forwards lifecycle, orientation and network changes, and sets flags
 * such as playAd, trySee and the logo type before calling play, because play reads them.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.content.Context;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.MultiVideoModule.MultyDotUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.videoview.VideoViewCallBack;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;
import java.util.LinkedList;
import android.text.TextUtils;
import android.widget.LinearLayout;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;
import java.util.List;
import org.json.JSONObject;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import android.os.CountDownTimer;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.BaseActionView;
import com.ixsatro.mobile.video.matchvideomodule.utils.LiveBoxAdUtils;
import org.greenrobot.eventbus.EventBus;
import android.os.Build;
import android.view.Gravity;
import com.alibaba.fastjson.JSONArray;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import android.animation.ObjectAnimator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import com.bumptech.glide.Glide;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.video.ad.AiqiyiAdManager2;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.BitmapTools;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.SeekBar;
import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.braravex.deepcube.live.views.BadgeImageView;

//播放器控制条(可以进行全屏播放暂停等交互操作)
/**
 * Player controller that implements the callbacks of the video view, the multi-view and the IQY
 * player, and keeps the control panel's visibility in line with status, screen mode and feature
 * switches.
 *
 * Media player controller that keeps an RSVideoView, an IQYPlayer and a MultiVideoView laid out
 * together across portrait, landscape, multi-view and red-rain/answer modes, and drives play,
 * pause and resume through handler messages and timers.
 *
 * 视频播放器的封装，提供统计上报、播服广告等功能
 */
public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack, MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener {

    /**
     * Seconds left before the watch-time task score is added. onRenderStart may replace the
     * default 30 with the configured need-time. scoreRunnable lowers it by one each second, and
     * taskRunnable reports the current value to mTaskSeekListener.
     */
    private long SCORE_UPLOAD_TIME = 30; //默认算分时间
    /**
     * Playback states held in `status`. They are instance fields rather than constants, so they
     * are compared with == and can't be switch labels. STATUS_ERROR (-1) is declared at the bottom
     * of the class; all field initializers run before the constructor body, so its position does
     * not affect any read made in a method.
     */
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;
    /**
     * Current playback state. prepair and readyToPlay set LOADING; onRenderStart and onLoadingEnd
     * move to PLAYING only when a kernel reports it is playing; onEnd sets COMPLETED, then IDLE
     * for ads; onError and noNetwork set ERROR or NO_NETWORK. checkPlayStatus and the resume and
     * pause paths branch on it.
     */
    private int status = STATUS_IDLE;
    /**
     * Becomes true once handler message 8 has turned the one-time same-time prompt into the short
     * counter. fullScreenShow shows app_text_video only when this is true and the counter text is
     * non-empty.
     */
    private boolean isVideoNum;//同时在看
    /**
     * isPlayAd selects the ad layout and ad playback on RSVideoView and skips the mobile-network
     * gate in play. isTrySee suppresses the same-time button, the lock button, the prompts and the
     * first-load timer.
     */
    private boolean isPlayAd = false, isTrySee = false;
    private boolean isPlayFormalUrl = false;
    private boolean isFullScreen = false;
    /**
     * Stored with playOnMobileNetWork; the network gate in play reads
     * SSApplication.isMobileNetShow or preferences instead of this field.
     */
    private boolean playOnMobileNetWork = false;
    /**
     * Set when play stopped at the mobile-network prompt instead of starting, and cleared by
     * retryPlayVideo or by a play that proceeds.
     */
    private boolean fristStart = false;
    /**
     * Guards showPrompt so the slow-loading prompt is laid out only once per load. play,
     * onRenderStart, onLoadingEnd, onError, the first-load timer's finish and onDestroy clear it.
     */
    private boolean isShowPrompt = false;
    /**
     * Whether a line choice exists. setLineStatus sets it; showPrompt, setLine and fullScreenShow
     * show app_video_line only while it is true.
     */
    private boolean isHasLine = false;
    public boolean switchBarrage = true;//是否打开弹幕
    public boolean switchGiftAndRed = true;
    public boolean enableEmoticon = true;//是否扇贝表情
    public boolean switchRain = false;//是否有雨
    public boolean switchAnswer = false;//是否有答题
    /**
     * Cleared by setBarrageImageVisibale(false) and never set back in this class. While false, the
     * barrage and gift switches stay hidden, and the same-time prompt uses the narrower 120dp base
     * offset.
     */
    private boolean isAbleBarrage = true;//是否允许发送弹幕
    /**
     * Counts the one-second deliveries of handler message 6; the slow-loading prompt appears once
     * it reaches 3. hidePrompt and the loading callbacks reset it.
     */
    private int showPromptNum = 0;
    /**
     * Delay in milliseconds for auto-hiding the control panel (message 2) and the lock icon
     * (message 10).
     */
    private int defaultTimeout = 5000;
    /**
     * Counts the one-second deliveries of handler message 7; loading becomes an error once it
     * reaches 15.
     */
    private int loadingCount = 0;
    /**
     * Permission flag compared with "1". Any other value, including the default "0", keeps the
     * barrage, gift, red-packet and emoticon controls hidden, and taps on them only show a toast.
     */
    private String guid1 = "0";
    /**
     * Special pages get a stripped landscape panel (see fullScreenShow), no swipe gestures, a 16:9
     * inset video in portrait and no 45dp extra offset for the same-time prompt.
     */
    private boolean isSpecialPage = false;
    private boolean volumeClose = false;//是否静音
    /**
     * While true, hiding the landscape panel leaves fl_live_rain_landscape visible. Entering the
     * multi-screen or multi-dot mode clears it.
     */
    private boolean isRedRainDown;
    /**
     * Lets onRenderStart start the score countdown only on the first render of this player
     * instance; the shown code never sets it back to true.
     */
    private boolean isFristPlay = true;
    private String matchid;
    private String video_count;
    private boolean isScoreTiming = false;// 是否在计时算分
    /**
     * Last same-time game count seen. setSwitchScreenMessage re-shows the switch button only when
     * a message brings a different count.
     */
    private int sameTimeGmesCount = 0;//同时在看场数缓存
    private OnTaskProgressListener mTaskSeekListener;
    /**
     * Container for scrolling text messages. It is null until addMarqueeView runs, so the
     * mode-switch paths test it before changing its visibility.
     */
    RelativeLayout marquee_rl;
    SameTimeGamesMessageEntity sameTimeGamesMessageEntity;

    /**
     * Host callback. onTouchPlayer, onOutMultiMode, onOutMultiDotMode, the multi-screen click and
     * the AI event click call it without a null check, so it must be set before those can fire.
     */
    public NavVideViewCallBack callBack = null;
    public IQYPlayerCallBack mIQYPlayerCallBack = null;
    private boolean isIQYSwitchOpen = false;
    /**
     * Stored by isIQYLine only; no shown code reads it.
     */
    private String mIsIQYLine = "2";
    /**
     * Id handed to the IQY player: as tvid with type 1 when playVideo gets iqyType 1, otherwise as
     * vid with type 5.
     */
    public String mQiPuId = "";
    /**
     * Bitstream sent to the IQY player. getHdrType and getFrameRate derive the HDR type and frame
     * rate from it. The default is 300 and setCurrentFormate replaces it.
     */
    public int currentBitStream = 300;
    /**
     * Start position passed to the player. setStartTime clamps it to at least 0, and playVideo
     * only uses it for iqyType 1.
     */
    private long mStartTime = 0;

    /**
     * Builds the player views, binds every control and starts the per-second task source.
     * Registration with TYHomeTaskUtils happens first; onSecTaskExcute checks mIQYPlayer for null
     * and catches exceptions, so ticks that arrive early do no harm.
     */
    public TYGiraffePlayer2(final View view) {
        TYHomeTaskUtils.shared().startTask();
        TYHomeTaskUtils.shared().setSecListener(this);
        mCacheBitmap = new LinkedList<Bitmap>();
        screenWidthPixels = view.getResources().getDisplayMetrics().widthPixels;
        this.rootView = view;
        // `$` is the only way controls are reached: each $.id(x) looks the view up under the root,
        // and the next chained call acts on that view.
        $ = new Query(view);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.app_video_box);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // media player
        videoView = new RSVideoView(view.getContext());//主视频
        videoView.setLayoutParams(RSEngine.getParentSize());
        //新的视频管理容器
        multiView = new MultiVideoView(view.getContext());
        multiView.mInterface = this;//视频窗口点击事件
        multiView.addView(videoView);
        //爱奇艺视频
        mIQYPlayer = new IQYPlayer(view.getContext());
        mIQYPlayer.setOnEventHandler(this);
        mIQYPlayer.setLayoutParams(RSEngine.getParentSize());
        multiView.addView(mIQYPlayer);
        multiView.setIQYPlayer(mIQYPlayer);
        mIQYPlayer.setVisibility(View.GONE);
        if (rootLayout != null) {
            // Index 0 puts the video container under every overlay child already declared in
            // app_video_box, so the controls draw on top of the video.
            rootLayout.addView(multiView, 0, lp);
        }
        // Full-size background image, hidden by default. setImageAdBack fills it, and onEnd shows
        // the next cached bitmap in it after an ad ends.
        img_video_bac = new ImageView(view.getContext());//视频背景图
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img_video_bac.setLayoutParams(lp2);
        img_video_bac.setVisibility(View.GONE);
        rootLayout.addView(img_video_bac);
        video_logo_img = new ImageView(view.getContext());//logo
        // The loading spinner is inflated with no parent. showSpeed moves it into the player view
        // in use and detaches it from both views first, because Android refuses to add a view that
        // already has a parent.
        progressBarLayout = (FrameLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.video_laoding_layout, null);

        // Every control id goes to the single onClickListener below, which branches on the view
        // id. ad_detail_tv2 is bound later, in setAdButtoyType.
        $.id(R.id.app_video_fullscreen).clicked(onClickListener);
        $.id(R.id.app_video_finish).clicked(onClickListener);
        $.id(R.id.app_video_rate).clicked(onClickListener);
        $.id(R.id.app_video_line).clicked(onClickListener);
        $.id(R.id.app_video_share).clicked(onClickListener);
        $.id(R.id.app_connect_tv).clicked(onClickListener);
        $.id(R.id.app_barrage_img).clicked(onClickListener);
        $.id(R.id.iv_live_gift_cont).clicked(onClickListener);
        $.id(R.id.app_screen_change_img).clicked(onClickListener);
        $.id(R.id.app_lock_screen_off).clicked(onClickListener);
        $.id(R.id.lock_screen_img).clicked(onClickListener);
        $.id(R.id.lock_screen_rl).clicked(onClickListener);
        $.id(R.id.send_barrage_img).clicked(onClickListener);
        $.id(R.id.rv_live_gift).clicked(onClickListener);//AnimGiftRecycleView 礼物
        $.id(R.id.ll_live_emoticon).clicked(onClickListener);//扇贝表情
        $.id(R.id.iv_live_red).clicked(onClickListener);//红包
        $.id(R.id.app_video_close_volume).clicked(onClickListener);//音量开关
        $.id(R.id.iv_video_close_volume).clicked(onClickListener);//音量开关
        $.id(R.id.app_video_status_but).clicked(onClickListener);//流量重试逻辑
        $.id(R.id.ad_video_finish).clicked(onClickListener);
        $.id(R.id.ad_jump_rl).clicked(onClickListener);//退出视频即跳过视频
        $.id(R.id.ad_video_close_volume).clicked(onClickListener);//广告音量
        $.id(R.id.ad_video_fullscreen).clicked(onClickListener);
        $.id(R.id.ad_detail_tv).clicked(onClickListener);

        // Must run before any AI event data arrives, because it assigns rl_event_fl, which
        // showAlEventData and fullScreenShow dereference.
        initMultyView();

        Context mContext = view.getContext();
        // Stream volume is read through the application context. mMaxVolume sets the scale for
        // onVolumeSlide, and volumePercent is the level setVideoVolume restores after a mute.
        audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 手势检测
        gestureDetector = new GestureDetector(view.getContext(), new PlayerGestureListener());
        final View liveBox = view.findViewById(R.id.app_video_box);
        liveBox.setClickable(true);
        // In landscape (isHorizontal), the parent is told not to intercept touches while a gesture
        // is in progress, and the hold is released on ACTION_UP. Events consumed by the gesture
        // detector return true. Otherwise ACTION_UP calls endGesture, and returning false leaves
        // normal click handling to the view.
        liveBox.setOnTouchListener(new View.OnTouchListener() {
                                       @Override
                                       public boolean onTouch(View v, MotionEvent event) {
                                           if (isHorizontal) {
                                               liveBox.getParent().requestDisallowInterceptTouchEvent(true);
                                           }
                                           if (gestureDetector.onTouchEvent(event)) {
                                               return true;
                                           }
                                           switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                               case MotionEvent.ACTION_UP:
                                                   if (isHorizontal) {
                                                       liveBox.getParent().requestDisallowInterceptTouchEvent(false);
                                                   }
                                                   endGesture();
                                                   break;
                                           }
                                           return false;
                                       }
                                   }
        );

        // When the screen is locked, orientation callbacks return at once. The listener is enabled
        // in doOnConfigurationChanged and disabled in onDestroy.
        orientationEventListener = new OrientationEventListener(view.getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (isLock) {
                    return;
                }
            }
        };

        // On phones the starting orientation comes from the current configuration. On large
        // screens `portrait` stays false until onConfigurationChanged sets it.
        if (!RSScreenUtils.isLargeScreen) {
            portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // Height of the video box from its layout params, saved so that doOnConfigurationChanged
        // can restore it whenever the screen returns to portrait.
        initHeight = view.findViewById(R.id.app_video_box).getLayoutParams().height;
        int screenHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;
        Logcat.e("GiraffePlayer2", "GiraffePlayer2: init portrait: " + portrait + " initHeight: " + initHeight + " screenHeight: " + screenHeight);

        // Starts with the loading layers removed and the visibility listener told the panel is
        // hidden.
        hideAll();
    }

    /**
     * Handles every bound control. Most branches forward the id to viewClickListener, which is a
     * no-op unless the host replaced it. The barrage, gift, volume, lock and multi-screen branches
     * also change local state before or instead of forwarding.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_video_fullscreen) {
                // Rotates the screen, then re-shows the same-time switch view for landscape and
                // queues a panel hide 5 seconds later.
                toggleFullScreen();
                showSameTimeGamesView(sameTimeGamesMessageEntity);
                handler.sendMessageDelayed(handler.obtainMessage(2), defaultTimeout);
                viewClickListener.onViewClick(R.id.app_video_fullscreen);
            } else if (v.getId() == R.id.app_video_finish) {
            } else if (v.getId() == R.id.app_video_line) {
                viewClickListener.onViewClick(R.id.app_video_line);
            } else if (v.getId() == R.id.app_video_rate) {
                viewClickListener.onViewClick(R.id.app_video_rate);
            } else if (v.getId() == R.id.app_connect_tv) {
                viewClickListener.onViewClick(R.id.app_connect_tv);
            } else if (v.getId() == R.id.app_video_share) {
                viewClickListener.onViewClick(R.id.app_video_share);
            } else if (v.getId() == R.id.ad_video_finish) {
            } else if (v.getId() == R.id.ad_video_close_volume) {
                setVideoVolume();
            } else if (v.getId() == R.id.ad_detail_tv) {
                viewClickListener.onViewClick(R.id.ad_detail_tv);
            } else if (v.getId() == R.id.ad_detail_tv2) {
                viewClickListener.onViewClick(R.id.ad_detail_tv2);
            } else if (v.getId() == R.id.ad_jump_rl) {
                viewClickListener.onViewClick(R.id.ad_jump_rl);
            } else if (v.getId() == R.id.ad_video_fullscreen) {
                toggleFullScreen();
            } else if (v.getId() == R.id.app_video_close_volume) {
                setVideoVolume();
            } else if (v.getId() == R.id.iv_video_close_volume) {
                setVideoVolume();
            } else if (v.getId() == R.id.app_video_status_but) { //流量重试
                // Retry tap on the status layer. The host is told first, then playback restarts
                // with the first-load style loading.
                viewClickListener.onViewClick(R.id.app_video_status_but);
                retryPlayVideo();
                // The status button text matches the label that showStatus uses for the
                // mobile-network prompt. Tapping it sets the app-wide flag so later calls to
                // play(String) skip that prompt.
                if ("继续观看".equals(((TextView) v).getText().toString())) {
                    SSApplication.isMobileNetShow = true;
                }
            } else if (v.getId() == R.id.app_barrage_img) { //弹幕开关
                // Toggles the barrage switch. The send button is only visible while barrage is on,
                // and fullScreenShow rechecks switchBarrage every time it shows the panel.
                if (switchBarrage) {
                    switchBarrage = false;
                    $.id(R.id.app_barrage_img).image(R.drawable.barrage_close_img);
                    $.id(R.id.send_barrage_img).gone();
                } else {
                    switchBarrage = true;
                    $.id(R.id.send_barrage_img).visible();
                    $.id(R.id.app_barrage_img).image(R.drawable.barrage_open_img);
                }
                viewClickListener.onViewClick(R.id.app_barrage_img);
            } else if (v.getId() == R.id.iv_live_gift_cont) {//礼物开关
                // Toggles the combined gift, red-packet and emoticon switch, changes the icon and
                // posts a statistics event whose rseat is cartoonswich0 or cartoonswich1, tagged
                // with matchid. Turning it on shows gift and emoticon only when a chatId exists.
                if (switchGiftAndRed) {
                    switchGiftAndRed = false;
                    $.id(R.id.iv_live_gift_cont).image(R.mipmap.ic_live_close);
                    $.id(R.id.rv_live_gift).gone();
                    $.id(R.id.iv_live_red).gone();
                    $.id(R.id.ll_live_emoticon).gone();
                    RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=cartoonswich0&act=3030&cont=" + matchid);
                } else {
                    switchGiftAndRed = true;
                    showGiftButton();
                    $.id(R.id.iv_live_red).visible();
                    $.id(R.id.iv_live_gift_cont).image(R.mipmap.ic_live_li);
                    if (enableEmoticon) {
                        showEmoticonButton();
                    } else {
                        $.id(R.id.ll_live_emoticon).gone();
                    }
                    RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=cartoonswich1&act=3030&cont=" + matchid);
                }
                viewClickListener.onViewClick(R.id.iv_live_gift_cont);
            } else if (v.getId() == R.id.send_barrage_img) {
                viewClickListener.onViewClick(R.id.send_barrage_img);
            } else if (v.getId() == R.id.rv_live_gift) {

                // The click event is posted before the guid1 check, so taps from users without
                // permission are counted too; those users then see only the toast.
                RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=3&act=3030&cont=" + matchid);

                if (!"1".equals(guid1)) {
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_gift_hint));
                    return;
                }
                viewClickListener.onViewClick(R.id.rv_live_gift);
            } else if (v.getId() == R.id.ll_live_emoticon) {
                if (!"1".equals(guid1)) {
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_gift_hint));
                    return;
                }
                viewClickListener.onViewClick(R.id.iv_live_emoticon);
            } else if (v.getId() == R.id.iv_live_red) {
                RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=2&act=3030&cont=" + matchid);
                if (!"1".equals(guid1)) {
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_gift_hint));
                    return;
                }
                viewClickListener.onViewClick(R.id.iv_live_red);
            } else if (v.getId() == R.id.app_screen_change_img) {
                // Multi-screen mode needs active playback. It clears the rain flag, hides the
                // panel, hands videoView to multiView, tells the host, resizes for the multi
                // layout and hides the marquee. If nothing is playing, the user gets a toast and
                // the mode is unchanged.
                if (isPlaying()) {
                    isRedRainDown = false;
                    viewClickListener.onViewClick(R.id.app_screen_change_img);
                    hide(true);
                    multiView.enterMultiMode(videoView, TYGiraffePlayer2.this);
                    callBack.onEnterMultiMode();
                    changeVideoLayoutParams(true);

                    if (marquee_rl != null) {
                        marquee_rl.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast("请先播放本场比赛~");
                }

                // The button-click statistic is uploaded for every tap, whether or not the mode
                // switch happened.
                UploadUtil.getInstance().uploadBMScreenButtonClickOrShow("3030","",matchid);

            } else if (v.getId() == R.id.app_lock_screen_off) {
                // Locking hides the panel and shows the lock overlay; message 10 hides the unlock
                // icon after defaultTimeout, and the host closes any rain or answer pop-ups.
                isLock = true;
                $.id(R.id.lock_screen_rl).visible();
                hide(true);
                handler.sendEmptyMessageDelayed(10, defaultTimeout);
                UploadUtil.getInstance().uploadClickLockButton("1", "");
                if (callBack != null) {
                    callBack.closeRainAndAnswerDown();
                }
            } else if (v.getId() == R.id.lock_screen_img) {
                unlockScreen();
                viewClickListener.onViewClick(R.id.lock_screen_img);
            } else if (v.getId() == R.id.lock_screen_rl) {
                // Taps on the lock overlay toggle the unlock icon. When it becomes visible, a
                // fresh auto-hide is queued; the pending one is always cancelled first.
                handler.removeMessages(10);
                if ($.id(R.id.lock_screen_img).getView().getVisibility() == View.VISIBLE) {
                    $.id(R.id.lock_screen_img).gone();
                } else {
                    $.id(R.id.lock_screen_img).visible();
                    handler.sendEmptyMessageDelayed(10, defaultTimeout);
                }
            }
        }
    };

    /**
     * When false, onRenderStart leaves the in-video volume button hidden.
     */
    boolean showVolumeBtn = true;
    /**
     * -1 means no gesture baseline yet. onVolumeSlide reads the stream volume on the first move of
     * a gesture, and endGesture resets the value to -1.
     */
    private float brightness = -1;
    private int volume = -1;
    private long newPosition = -1;

    /**
     * The listener defaults below are no-ops, so callers can invoke them without null checks
     * unless a host passes null to a setter.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError() {
        }
    };
    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {
        }
    };
    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
        }
    };
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
        }
    };
    private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
        @Override
        public void onVideoPause(int view) {
        }
    };
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int id) {
        }
    };

    // 算分倒计时，每秒减一，到0时加任务分
    Handler scoreHanlder = new Handler();
    /**
     * Runs once per second on scoreHanlder. Started at 30 by onRenderStart, it reads 29 after the
     * immediate first run, 28 one second later, and so on; it reaches 0 on the thirtieth run,
     * about 29 seconds in. That run stops the loop and adds the task score with the landscape
     * flag.
     */
    Runnable scoreRunnable = new Runnable() {
        @Override
        public void run() {
            SCORE_UPLOAD_TIME--;
            if (SCORE_UPLOAD_TIME > 0) {
                scoreHanlder.postDelayed(scoreRunnable, 1000);
                Logcat.d("GiraffePlayer2", "handler1------ time -------" + SCORE_UPLOAD_TIME);
            } else {
                isScoreTiming = false;
                scoreHanlder.removeCallbacks(scoreRunnable);
                TaskScoreUtils.addTaskScore(!portrait, 2);
                Logcat.d("GiraffePlayer2", "handler1------ remove -------");
            }
        }
    };

    // 每秒回调任务进度
    Handler taskHandler = new Handler();
    /**
     * Reports the remaining score seconds to the listener every second and reposts itself only
     * while a listener is set. onRenderStart and onActivityResume start it; onPause and onDestroy
     * remove it.
     */
    Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTaskSeekListener != null) {
                taskHandler.postDelayed(taskRunnable, 1000);
                mTaskSeekListener.onTaskProgressChanged(SCORE_UPLOAD_TIME);
            }
        }
    };

    /**
     * Main-looper timer hub. Each `what` code is a delayed UI action, and callers cancel the
     * matching code with removeMessages before rescheduling or when playback stops.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://隐藏控制栏
                    hide(true);
                    break;
                case 4://隐藏亮度、音量、快进提示
                    $.id(R.id.app_video_brightness_box).gone();
                    $.id(R.id.app_video_volume_box).gone();
                    $.id(R.id.app_video_fastForward_box).gone();
                    break;
                // Ends the slow-loading prompt three seconds after showPrompt and hides the panel
                // elements it had opened.
                case 5:
                    hidePrompt();
                    fullScreenShow(false);
                    break;
                // Slow-loading detector. onLoadingStart sends it at once: deliveries at 0, 1 and 2
                // seconds raise the count to 3, and the delivery at about 3 seconds calls
                // showPrompt. The loop stops once a prompt is already shown.
                case 6:
                    Logcat.d("giraffePlayer", "message_get_speel-------------");
                    if (!isShowPrompt) {
                        if (showPromptNum >= 3) {
                            showPrompt();
                            break;
                        }
                        showPromptNum++;
                        handler.sendEmptyMessageDelayed(6, 1000);
                    }
                    break;
                // Loading timeout. Started at once by onLoadingStart, deliveries at 0 to 14
                // seconds raise the count to 15, and the delivery at about 15 seconds goes to the
                // error state. During an ad, the full onError path runs instead. All pending
                // timers are then cleared.
                case 7://加载超时检测
                    Logcat.d("GiraffePlayer2", "加载中");
                    if (loadingCount >= 15) {
                        Logcat.d("GiraffePlayer2", "加载重试+=" + loadingCount);
                        loadingCount = 0;
                        if (!isPlayAd) {
                            statusChange(STATUS_ERROR);
                        } else {
                            onError();
                        }
                        handler.removeMessages(2);
                        handler.removeMessages(4);
                        handler.removeMessages(5);
                        handler.removeMessages(7);
                        handler.removeMessages(6);
                        break;
                    }
                    loadingCount++;
                    handler.sendEmptyMessageDelayed(7, 1000);
                    break;
                // Three seconds after the first same-time prompt, hides the prompt bubble and, in
                // landscape, puts the short "same period N" counter next to the switch button
                // while that button is visible.
                case 8://同期场数提示
                    isVideoNum = true;
                    $.id(R.id.switchscreen_prompt_tv).gone();
                    $.id(R.id.switchscreen_prompt_img).gone();
                    if (rootView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        View view = $.id(R.id.app_screen_change_img).getView();
                        if ($.id(R.id.switchscreen_prompt_tv).getView().getVisibility() == View.VISIBLE) {
                            $.id(R.id.app_text_video).gone();
                        } else if (view.getVisibility() == View.VISIBLE) {
                            $.id(R.id.app_text_video).visible();
                        }
                        ((TextView) $.id(R.id.app_text_video).getView()).setText("同期" + video_count + "场");
                    }
                    break;
                // Auto-hides the unlock icon on the lock overlay.
                case 10://隐藏锁屏按钮
                    $.id(R.id.lock_screen_img).gone();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by setTvVisible and returned by isCanShowTv; the cast button itself follows
     * isNoMatchLiving in fullScreenShow.
     */
    private boolean canShowTv = false;
    private boolean isNoMatchLiving = false;
    private MultyDotUtils multyDotUtils = new MultyDotUtils();
    /**
     * Cleared while a box ad or a portrait rain or answer mode owns the screen. fullScreenShow,
     * the line button and swipe gestures are all blocked while it is false.
     */
    private boolean isShowPlayControl = true;
    /**
     * Whether the host page is in front. isFront reads it to pause IQY when rendering starts in
     * the background, and to ignore errors from ads shown in the background.
     */
    boolean isInPage = false;
    boolean hasLimitGift = false;
    /**
     * FIFO of ad background bitmaps. addBitmap appends non-null entries, and onEnd removes the
     * first one each time an ad finishes.
     */
    public LinkedList<Bitmap> mCacheBitmap;
    /**
     * Width in pixels, first taken from display metrics and later replaced by orientation and mode
     * changes. The swipe gesture uses half of it to tell the volume side from the other side.
     */
    private int screenWidthPixels;
    private View rootView;
    public RSVideoView videoView;
    public MultiVideoView multiView;
    private IQYPlayer mIQYPlayer;
    public ImageView img_video_bac;
    private FrameLayout progressBarLayout;
    private final AudioManager audioManager;
    private final int mMaxVolume;
    private int volumePercent;
    private GestureDetector gestureDetector;
    private OrientationEventListener orientationEventListener;
    /**
     * True in portrait; it chooses the layouts in resume, box-ad reset and logo sizing, and is
     * passed inverted to the task-score call.
     */
    private boolean portrait;
    private final int initHeight;
    private int audio;
    /**
     * Tracks whether the control panel is considered shown. show and hide flip it and call
     * fullScreenShow only on a change; showControlBtn clears it to force a fresh show.
     */
    private boolean isShowing;
    private CharSequence title;
    /**
     * False until the first same-time prompt has been shown. After that, showSameTimeGamesView
     * goes straight to the short counter.
     */
    private boolean isVideoStart;

    public void setSpecialPage(boolean specialPage) {
        isSpecialPage = specialPage;
    }

    private RelativeLayout rl_event_fl;
    /**
     * True while a box ad frames the video. It blocks AI events, another box ad and the normal
     * resize path, and reroutes loading and error display into LiveBoxAdUtils.
     */
    public boolean isShowBoxAd;
    private boolean hasSameTimeGames;
    /**
     * Chat room id. The gift and emoticon buttons appear only when it is non-empty.
     */
    private String chatId;

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public void setTaskSeekListener(OnTaskProgressListener taskSeekListener) {
        mTaskSeekListener = taskSeekListener;
    }

    /**
     * Empty input keeps the previous bitstream. Any other text is converted by Utils.parseInt and
     * used from the next playVideo call.
     */
    public TYGiraffePlayer2 setCurrentFormate(String currentFormate) {
        if(!TextUtils.isEmpty(currentFormate)){
            currentBitStream = Utils.parseInt(currentFormate);
            Logcat.d("GiraffePlayer2","当前爱奇艺播放码率="+currentFormate);
        }
        return this;
    }

    public TYGiraffePlayer2 setQiPuId(String qiPuId) {
        mQiPuId = qiPuId;
        return this;
    }

    public TYGiraffePlayer2 setStartTime(long startTime) {
        // Negative positions become 0, so a start time of -500 is stored as 0 and playVideo then
        // starts without a position.
        mStartTime = Math.max(0, startTime);
        return this;
    }

    public long getStartTime(){
        return mStartTime;
    }

    public TYGiraffePlayer2 isIQYLine(String canIqyPlayer) {
        mIsIQYLine = canIqyPlayer;
        return this;
    }

    /**
     * Only the exact string "1" turns the flag on. The player choice in playVideo goes through
     * isSupportIQYSwitch, not through this flag.
     */
    public void setIsIQYSwitchOpen(String isIQYSwitchOpen) {
        boolean isOPen = TextUtils.equals(isIQYSwitchOpen, "1");
        Logcat.d("GiraffePlayer2","能否使用爱奇艺播放"+isOPen);
        this.isIQYSwitchOpen = isOPen;
    }

    /**
     * Null bitmaps are ignored, so each queued entry is one that onEnd can actually show.
     */
    public void addBitmap(Bitmap bitmp) {
        if(bitmp != null){
            mCacheBitmap.add(bitmp);
        }
    }

    /**
     * Restarts after a status-layer tap. It hides the status layer, clears the first-start mark,
     * shows the first-load animation, plays through the default path (iqyType 0) and shows the
     * panel for defaultTimeout.
     */
    public void retryPlayVideo() {
        $.id(R.id.app_video_status).gone();
        if (fristStart) {
            fristStart = false;
        }
        showSpeed(true, true);
        playVideo();
        this.show(defaultTimeout);
    }

    public void unlockScreen() {
        // Does nothing unless the screen is locked. Unlocking hides the lock overlay, brings back
        // the live control layer and shows the panel.
        if(isLock){
            isLock=false;
            $.id(R.id.lock_screen_rl).gone();
            $.id(R.id.live_rl).visible();
            show(defaultTimeout);
        }
    }

    private void showGiftButton() {
        // The gift entry needs a chat room. With a chatId it also picks the animated or static
        // gift icon through showGiftImage.
        if (!TextUtils.isEmpty(chatId)) {
            $.id(R.id.rv_live_gift).visible();
            showGiftImage();
        } else {
            $.id(R.id.rv_live_gift).gone();
        }
    }

    /**
     * When multi mode is active a non-null entity is only flagged for a later update and nothing
     * else changes; a null entity goes on to the null branch below.
     */
    public void setSwitchScreenMessage(SameTimeGamesMessageEntity sameTimeGamesMessageEntity, JSONObject sameTimeGemsJson) {
        // Multi-screen mode defers updates: the entity is flagged for a later update and nothing
        // here changes.
        if (multiView.isInMultiMode && sameTimeGamesMessageEntity != null) {
            sameTimeGamesMessageEntity.setNeedDelayUpdate(true);
            return;
        }
        if (sameTimeGamesMessageEntity != null) {
            // Keeps the entity for later re-showing. A count of "0" marks no same-time games; any
            // other count hands the raw JSON to multiView for its match list.
            this.sameTimeGamesMessageEntity = sameTimeGamesMessageEntity;
            if ("0".equals(sameTimeGamesMessageEntity.getCount())) {
                hasSameTimeGames = false;
            } else {
                multiView.getMatchDataSucc(sameTimeGemsJson);
                hasSameTimeGames = true;
            }
            // Ads, try-see, portrait and the locked screen hide every same-time element. The next
            // block runs only when none of these holds.
            if (isPlayAd || isTrySee || portrait || isLock) {
                $.id(R.id.app_screen_change_img).gone();
                $.id(R.id.switchscreen_prompt_tv).gone();
                $.id(R.id.switchscreen_prompt_img).gone();
                $.id(R.id.app_text_video).gone();
            }
            if (!isPlayAd && !isTrySee && !portrait && !isLock) {
                if (!TextUtils.isEmpty(sameTimeGamesMessageEntity.getCount())) {
                    // The panel is re-shown only when the count changes: with a cached 0, a
                    // message with "3" stores 3 and shows the switch view, and a second "3"
                    // changes nothing. A count that isn't numeric makes Integer.parseInt throw
                    // here.
                    if (sameTimeGmesCount != Integer.parseInt(sameTimeGamesMessageEntity.getCount())) {
                        sameTimeGmesCount = Integer.parseInt(sameTimeGamesMessageEntity.getCount());
                        if (isPlaying() && !multiView.isInMultiMode && !multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl&&sameTimeGmesCount!=0) {
                            show(defaultTimeout);
                            showSameTimeGamesView(sameTimeGamesMessageEntity);
                        }
                    }
                }
            }
            if (!isPlayAd && !isTrySee && !portrait && !isLock) {
                if (!TextUtils.isEmpty(sameTimeGamesMessageEntity.getCount())) {
                    if (sameTimeGmesCount != Integer.parseInt(sameTimeGamesMessageEntity.getCount())) {
                        sameTimeGmesCount = Integer.parseInt(sameTimeGamesMessageEntity.getCount());
                    }
                }
            }
        } else {
            // A null message clears the cached entity, the count and multiView's list, and hides
            // every switch element.
            this.sameTimeGamesMessageEntity = null;
            hasSameTimeGames = false;
            multiView.getMatchDataSucc(null);
            sameTimeGmesCount = 0;
            showSameTimeGamesView(null);
            $.id(R.id.app_screen_change_img).gone();
            $.id(R.id.switchscreen_prompt_tv).gone();
            $.id(R.id.switchscreen_prompt_img).gone();
            $.id(R.id.app_text_video).gone();
        }
    }

    /**
     * Shows nothing for a null entity, a "0" count, an ad or try-see. Otherwise it shows the
     * switch button, reports the display, and chooses between the first-time prompt and the short
     * counter.
     */
    private void showSameTimeGamesView(SameTimeGamesMessageEntity sameTimeGamesMessageEntity) {
        if (sameTimeGamesMessageEntity != null && !"0".equals(sameTimeGamesMessageEntity.getCount())) {
        } else {
            return;
        }
        if (isPlayAd || isTrySee) {
            return;
        }
        video_count = sameTimeGamesMessageEntity.getCount();
        $.id(R.id.app_screen_change_img).visible();
        UploadUtil.getInstance().uploadBMScreenButtonClickOrShow("2011","2", matchid);
        //切屏按钮点击或展示上报
        if (!isVideoStart) {
            // First display: shows the prompt image and text, moves the text so it points at the
            // button, and queues message 8, which switches to the counter after 3 seconds.
            isVideoStart = true;
            $.id(R.id.switchscreen_prompt_img).visible();
            TextView prestr = (TextView) $.id(R.id.switchscreen_prompt_tv).getView();
            prestr.setText(sameTimeGamesMessageEntity.getPrompt());
            //自适应的调整提示文字的位置
            RelativeLayout.LayoutParams sametime_prompt_tvLayoutParams = getSameTimeGamesLayoutParams(prestr);
            prestr.setLayoutParams(sametime_prompt_tvLayoutParams);
            prestr.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(8, 3000);
        } else {
            $.id(R.id.app_text_video).visible();
            ((TextView) $.id(R.id.app_text_video).getView()).setText("同期" + video_count + "场");
        }
    }

    public void setShowVideoNum() {
        showSameTimeGamesView(sameTimeGamesMessageEntity);
    }

    public void showAlEventData(AIEventEntity aiEventEntity) {
        // The entity is always cached in CacheUtils, so refreshAlEventData can replay it after
        // rotation or a mode exit. The strip itself shows only in landscape, outside try-see,
        // multi-screen, multi-dot, rain and box-ad modes, and only when there is split data.
        if (multiView != null && !portrait && !isTrySee && !multiView.isInMultDotiMode && !multiView.isInMultiMode && !isShowBoxAd && !multiView.isEnterRedRainOrAnswer) {
            if (aiEventEntity != null && aiEventEntity.getRetData() != null && aiEventEntity.getRetData().getSplitData() != null && aiEventEntity.getRetData().getSplitData().size() > 0) {
                List<AIEventEntity.SplitDataEntity> splitDataEntities = aiEventEntity.getRetData().getSplitData();
                CacheUtils.mCacheAlEventEntity = aiEventEntity;
                updateAIEvent(splitDataEntities);
                multiView.updateAIEvent2(splitDataEntities);
                rl_event_fl.setVisibility(View.VISIBLE);
                // The panel is also shown so the strip is noticed, but only while loading, playing
                // or completed and when the screen isn't locked.
                if ((status == STATUS_PLAYING || status == STATUS_LOADING|| status == STATUS_COMPLETED) && !isLock) {
                    show(defaultTimeout);
                }
            } else {
                rl_event_fl.setVisibility(View.GONE);
            }
        } else {
            CacheUtils.mCacheAlEventEntity = aiEventEntity;
            rl_event_fl.setVisibility(View.GONE);
        }
    }

    /**
     * Computes a right margin that centres the prompt text under the switch button. The base
     * offset is 170dp with barrage allowed or 120dp without, plus 45dp on normal pages. Half the
     * measured text width and 20 pixels are then subtracted, so a wider text moves further right.
     */
    private RelativeLayout.LayoutParams getSameTimeGamesLayoutParams(TextView sametime_prompt_tv) {
        int paddingLeft = 0;
        if (isAbleBarrage) {
            paddingLeft = ScreenUtils.dip2px(rootView.getContext(), 170);
        } else {
            paddingLeft = ScreenUtils.dip2px(rootView.getContext(), 120);
        }
        if (!isSpecialPage) {
            paddingLeft = paddingLeft + ScreenUtils.dip2px(rootView.getContext(), 45);
        }
        int txWidth = (int) sametime_prompt_tv.getPaint().measureText(sametime_prompt_tv.getText().toString());
        paddingLeft = paddingLeft - txWidth / 2 - 20;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sametime_prompt_tv.getLayoutParams();
        layoutParams.rightMargin = paddingLeft;
        return layoutParams;
    }

    public void setCallBack(NavVideViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIpYplayVideoCallBack(IQYPlayerCallBack iqyPlayerCallBack) {
        mIQYPlayerCallBack = iqyPlayerCallBack;
    }

    public void setBarrageImageVisibale(boolean visibale) {
        // Only hiding is supported: false disables barrage for good and hides its switches.
        // Passing true changes nothing.
        if (!visibale) {
            this.isAbleBarrage = false;
            $.id(R.id.app_barrage_img).invisible();
            $.id(R.id.iv_live_gift_cont).invisible();
            $.id(R.id.send_barrage_img).gone();
        }
    }

    /**
     * Three-way mute toggle. With audio non-zero, the current stream volume is saved in both
     * fields, the stream is set to 0 and audio becomes 0. Example: a stream at 7 is muted and 7 is
     * kept; the next tap goes to the last branch and restores 7.
     */
    private void setVideoVolume() {
        if (this.audio != 0) {
            volumeClose = true;
            $.id(R.id.iv_video_close_volume).image(R.drawable.colse_volume_red);
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
            this.volumePercent = this.audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            this.audio = 0;
        } else if (this.audio == 0 && this.volumePercent == 0) {
            if (volumeClose) {
                volumeClose = false;
                $.id(R.id.iv_video_close_volume).image(R.drawable.close_volume_normal);
                $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
                $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
            } else {
                volumeClose = true;
                $.id(R.id.iv_video_close_volume).image(R.drawable.colse_volume_red);
                $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
            }
        } else {
            volumeClose = false;
            this.audio = this.volumePercent;
            $.id(R.id.iv_video_close_volume).image(R.drawable.close_volume_normal);
            $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
            $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volumePercent, 0);
        }

    }

    public void showVolumeBtn(boolean isShow) {
        // Hides all three volume buttons whatever the flag. The flag only decides whether
        // onRenderStart shows the in-video button again.
        showVolumeBtn = isShow;
        $.id(R.id.app_video_close_volume).gone();
        $.id(R.id.iv_video_close_volume).gone();
        $.id(R.id.ad_video_close_volume).gone();
    }

    /**
     * Slow-loading prompt, shown at most once until isShowPrompt is cleared. With a line choice,
     * it points at the line button, 83dp from the right in fullscreen or 33dp otherwise. Without
     * one, it appears only in fullscreen. It then opens the bottom bars and queues message 5 to
     * close everything after 3 seconds.
     */
    private void showPrompt() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isTrySee || isShowPrompt) {
            return;
        }
        if (isHasLine) {//有线路
            isShowPrompt = true;
            if (this.rootView != null && this.rootView.getContext() != null) {
                if (isFullScreen) {
                    linearParams.rightMargin = $.dip2pixel(this.rootView.getContext(), 83);
                } else {
                    linearParams.rightMargin = $.dip2pixel(this.rootView.getContext(), 33);
                }
            }
            $.id(R.id.prompt_line_img).getView().setLayoutParams(linearParams);
            $.id(R.id.prompt_line_img).visible();
            $.id(R.id.prompt_img).gone();
            if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
                $.id(R.id.app_video_line).visible();
            }
        } else {//无线路
            if(!isHasLine){
                if (isFullScreen) {
                    isShowPrompt = true;
                    $.id(R.id.prompt_img).visible();
                    $.id(R.id.prompt_line_img).gone();
                }
            }

        }

        if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
            $.id(R.id.prompt_rl).visible();
        }
        $.id(R.id.language_rate_rl).visible();
        $.id(R.id.video_bottom_rl).visible();

        if (isFullScreen) {
            if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
                $.id(R.id.app_video_rate).visible();
                $.id(R.id.bottem_bg).visible();
            }
        } else {
            if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
                if (isHasLine) {
                    $.id(R.id.app_video_line).visible();
                    $.id(R.id.bottem_bg).visible();
                }
            }
            $.id(R.id.app_video_rate).gone();
        }
        handler.sendEmptyMessageDelayed(5, 3000);
    }

    public void hidePrompt() {
        // Also resets the prompt counter and cancels the pending count, so a later buffering
        // episode counts from zero again.
        $.id(R.id.prompt_rl).gone();
        $.id(R.id.prompt_line_img).gone();
        $.id(R.id.prompt_img).gone();
        showPromptNum=0;
        handler.removeMessages(6);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        $.id(R.id.app_video_title).text(title);
    }

    public void setAdButtonTitle(String adButtoyTitle) {
        $.id(R.id.ad_click_hand).text(adButtoyTitle);
    }

    /**
     * Gates onTouchPlayer. Every branch of setAdButtoyType sets it true, so after any call taps on
     * the player reach the host.
     */
    private boolean screenClickAble;

    /**
     * 广告按钮设置
     */
    public void setAdButtoyType(String adButtoyTitle, int adButtoyType) {
        // Type 1 shows a clickable detail button, defaulting its text when the title is empty.
        // Type 2 shows only the non-clickable hand hint. Any other type shows the second detail
        // button and binds its click.
        $.id(R.id.ad_click_hand).text(adButtoyTitle);
        $.id(R.id.ad_detail_tv).text(adButtoyTitle);
        Logcat.d("LiveVideoView", "adButtonTitle------" + adButtoyTitle);
        Logcat.d("LiveVideoView", "adButtoyType------" + adButtoyType);
        //了解更多
        if (adButtoyType == 1) {
            screenClickAble = true;
            if (TextUtils.isEmpty(adButtoyTitle)) {
                $.id(R.id.ad_detail_tv).text("了解更多");
            }
            $.id(R.id.ad_detail_tv).backgroud(R.drawable.rectangle_grey_bg).clickAble(true).visible().clicked(onClickListener);//查看详情模式
            $.id(R.id.ad_detail_tv2).visible().clickAble(false).gone();
            $.id(R.id.ad_click_hand).gone();
            //点击查看模式
        } else if (adButtoyType == 2) {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).visible().clickAble(false);

        } else {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).visible().clickAble(true).clicked(onClickListener);//查看详情模式
            $.id(R.id.ad_click_hand).gone();
        }
    }

    public void showControlBtn() {
        // Clearing isShowing makes show() run fullScreenShow again, so visibility rules changed
        // since the last show are applied again.
        isShowing = false;
        show(defaultTimeout);
    }

    /**
     * Shows the panel if it is hidden and always restarts the auto-hide. A timeout of 0 cancels
     * the pending hide and schedules none, so the panel stays until hide(true) is called.
     */
    public void show(int timeout) {
        if (!isShowing) {
            fullScreenShow(true);
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }
        handler.removeMessages(2);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
        }
    }

    public void setVideoAudio(int audio) {
        // Records the level the host applied and syncs all three volume icons: any level above 0
        // shows the normal icon, 0 or below shows the muted one.
        this.audio = audio;
        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.iv_video_close_volume).image(R.drawable.close_volume_normal);
            $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
            $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.iv_video_close_volume).image(R.drawable.colse_volume_red);
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
        }
    }

    public void setRate(String rate, boolean isInitData) {
        // Clickable only with non-empty text and initial data; visible only with non-empty text in
        // fullscreen.
        $.id(R.id.app_video_rate).text(rate);
        if (!TextUtils.isEmpty(rate) && isInitData) {
            $.id(R.id.app_video_rate).clickAble(true);
        } else {
            $.id(R.id.app_video_rate).clickAble(false);
        }
        if (!TextUtils.isEmpty(rate) && isFullScreen) {
            $.id(R.id.app_video_rate).visibility(View.VISIBLE);
        } else {
            $.id(R.id.app_video_rate).visibility(View.GONE);
        }

    }

    public void setLine(String line, boolean isInitData) {
        // The line button is clickable only when it has text and a line choice exists. It is
        // visible only on initial data and when no mode or box ad is hiding the controls.
        $.id(R.id.app_video_line).text(line);
        if (!TextUtils.isEmpty(line) && isHasLine) {
            $.id(R.id.app_video_line).clickAble(true);
            if (isInitData) {
                if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
                    $.id(R.id.app_video_line).visible();
                }
            } else {
                $.id(R.id.app_video_line).gone();
            }
        } else {
            $.id(R.id.app_video_line).gone();
        }
    }

    public void setAdTime(String timeLeft) {
        $.id(R.id.ad_jump_tv).text(timeLeft);
    }

    public void setJumpAdImage(String isSkipAd, String mSkipText) {
        // An empty isSkipAd leaves both texts unchanged. "true" colours the label and countdown
        // with the VIP colour; any other value sets only the label to white.
        if (!TextUtils.isEmpty(isSkipAd)) {
            if (!TextUtils.isEmpty(mSkipText)) {
                $.id(R.id.ad_tv).text(mSkipText);
            }

            if(!TextUtils.equals(isSkipAd,"true")){
                ((TextView)$.id(R.id.ad_tv).getView()).setTextColor(rootView.getContext().getResources().getColor(R.color.white));

            }else{
                ((TextView)$.id(R.id.ad_tv).getView()).setTextColor(rootView.getContext().getResources().getColor(R.color.vip_text_color));
                ((TextView)$.id(R.id.ad_jump_tv).getView()).setTextColor(rootView.getContext().getResources().getColor(R.color.vip_text_color));

            }
        }
    }

    public void setLineStatus(boolean isHasLine) {
        // Turning lines on shows the button at once unless a mode or box ad hides the controls.
        // Turning them off always hides it.
        this.isHasLine = isHasLine;
        if (!isHasLine) {
            $.id(R.id.app_video_line).gone();
        } else {
            if (multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer || !isShowPlayControl) {
                return;
            }

            $.id(R.id.app_video_line).visible();
        }
    }

    public void addMarqueeView(View view, LiveVideoAdMessageEntity adMessageEntity) {
        // Each message view is tagged with its entity so that removeMarqueeView can find it by
        // identity (==) rather than by equals.
        marquee_rl = (RelativeLayout) $.id(R.id.text_message_rl).getView();
        marquee_rl.setVisibility(View.VISIBLE);
        view.setTag(adMessageEntity);
        marquee_rl.addView(view);
    }

    /**
     * Removes the children whose tag is exactly this entity and hides the container once it has no
     * children left.
     */
    public void removeMarqueeView(LiveVideoAdMessageEntity adMessageEntity) {
        int count = marquee_rl.getChildCount();
        for (int i = 0; i < count; i++) {
            if (marquee_rl != null && marquee_rl.getChildAt(i) != null && adMessageEntity == marquee_rl.getChildAt(i).getTag()) {
                marquee_rl.removeView(marquee_rl.getChildAt(i));

                if (marquee_rl.getChildCount() == 0) {
                    marquee_rl.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showAdFullScreen(boolean isShow) {
        $.id(R.id.ad_video_fullscreen).visibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the panel visibility rules for the current mode. It does nothing while multi-screen,
     * multi-dot or rain mode is active or controls are disabled. Landscape shows the full set of
     * switches gated by permission, lock, ad, try-see and feature flags. Special pages keep only
     * the top box and bottom background. Portrait hides every landscape-only control.
     */
    private void fullScreenShow(final boolean isShow) {

        if (multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer || !isShowPlayControl) {
            return;
        }
        // The host is asked to show or hide its cast and share icons together with the panel.
        showTvShareImg(isShow);
        if (isShow) {
            $.id(R.id.video_bottom_rl).visible();
        } else {
            $.id(R.id.video_bottom_rl).gone();
        }
        if (isShow && isHasLine) {
            if (!multiView.isInMultDotiMode) {
                $.id(R.id.app_video_line).visible();
            }
        } else {
            $.id(R.id.app_video_line).gone();
        }
        if (isFullScreen) {
            $.id(R.id.app_video_fullscreen).gone();//横屏下隐藏小屏按钮
            // Special pages hide every action and switch in landscape and only toggle the top box
            // and bottom background with the panel.
            if (isSpecialPage) {
                $.id(R.id.app_screen_change_img).visibility(View.GONE);
                $.id(R.id.app_text_video).visibility(View.GONE);
                $.id(R.id.switchscreen_prompt_img).visibility(View.GONE);
                $.id(R.id.app_lock_screen_off).visibility(View.GONE);
                $.id(R.id.app_video_close_volume).visibility(View.GONE);
                $.id(R.id.app_video_share).visibility(View.GONE);
                $.id(R.id.app_video_rate).visibility(View.GONE);
                $.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
                $.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
                $.id(R.id.app_connect_tv).visibility(View.GONE);
                $.id(R.id.send_barrage_img).gone();
                $.id(R.id.rv_live_gift).gone();
                $.id(R.id.ll_live_emoticon).gone();
                $.id(R.id.iv_live_red).gone();
                $.id(R.id.fl_live_answer_landscape).gone();
                $.id(R.id.fl_live_rain_landscape).gone();
                if (!multiView.isInMultDotiMode) {
                    $.id(R.id.bottem_bg).visibility(isShow ? View.VISIBLE : View.GONE);
                }
                $.id(R.id.app_video_top_box).visibility(isShow ? View.VISIBLE : View.GONE);
            } else {
                if (isShow) {
                    $.id(R.id.app_video_share).visible();
                    if (!multiView.isInMultDotiMode) {
                        $.id(R.id.app_video_rate).visible();
                    }
                    if (!isLock) {
                        $.id(R.id.app_video_close_volume).visible();
                    }
                    if (!isTrySee && !isLock) {
                        $.id(R.id.app_lock_screen_off).visible();
                    }
                    // The switch button needs same-time games and no ad, try-see or lock. The
                    // counter beside it appears only after message 8 has filled its text.
                    if (hasSameTimeGames && !isPlayAd && !isTrySee && !isLock) {
                        $.id(R.id.app_screen_change_img).visible();
                        TextView textView = (TextView) $.id(R.id.app_text_video).getView();
                        if (isVideoNum && textView != null && !TextUtils.isEmpty(textView.getText().toString()))
                            $.id(R.id.app_text_video).visible();
                        else
                            $.id(R.id.app_text_video).gone();
                    }
                    /**
                     * 是否有权限打开弹幕开关
                     */
                    if ("1".equals(guid1) && isAbleBarrage) {
                        $.id(R.id.app_barrage_img).visible();
                        $.id(R.id.iv_live_gift_cont).visible();
                    } else {
                        $.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
                        $.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
                    }
                    /**
                     * 是否有权限弹出编辑弹幕布局
                     */
                    if (isShow && switchBarrage && "1".equals(guid1) && isAbleBarrage && checkPlayStatus()) {
                        $.id(R.id.send_barrage_img).visible();
                    } else {
                        $.id(R.id.send_barrage_img).gone();
                    }

                    if (!multiView.isInMultDotiMode) {
                        $.id(R.id.bottem_bg).visible();
                    }
                    // The AI event strip comes back with the panel only when the adapter already
                    // holds items.
                    if (aiEventAdapter != null && aiEventAdapter.getItemCount() > 0) {
                        rl_event_fl.setVisibility(View.VISIBLE);
                    }
                    if (isShow && switchGiftAndRed && "1".equals(guid1) && checkPlayStatus()) {
                        showGiftButton();
                        $.id(R.id.iv_live_red).visible();
                    } else {
                        $.id(R.id.rv_live_gift).gone();
                        $.id(R.id.iv_live_red).gone();
                    }
                    if (isShow && switchGiftAndRed && enableEmoticon && "1".equals(guid1) && checkPlayStatus()) {
                        showEmoticonButton();
                    } else {
                        $.id(R.id.ll_live_emoticon).gone();
                    }
                    if (switchRain) {
                        $.id(R.id.fl_live_rain_landscape).visible();
                    } else {
                        $.id(R.id.fl_live_rain_landscape).gone();
                    }
                    if (switchAnswer) {
                        $.id(R.id.fl_live_answer_landscape).visible();
                    } else {
                        $.id(R.id.fl_live_answer_landscape).gone();
                    }
                } else {
                    $.id(R.id.app_video_share).invisible();
                    $.id(R.id.app_video_rate).gone();
                    $.id(R.id.app_video_close_volume).gone();
                    $.id(R.id.app_lock_screen_off).gone();
                    $.id(R.id.app_screen_change_img).gone();
                    $.id(R.id.switchscreen_prompt_tv).gone();
                    $.id(R.id.switchscreen_prompt_img).gone();
                    $.id(R.id.app_text_video).gone();
                    $.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
                    $.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
                    $.id(R.id.send_barrage_img).gone();
                    $.id(R.id.rv_live_gift).gone();
                    $.id(R.id.ll_live_emoticon).gone();
                    $.id(R.id.iv_live_red).gone();
                    $.id(R.id.fl_live_answer_landscape).gone();
                    if (!isRedRainDown) {
                        $.id(R.id.fl_live_rain_landscape).gone();
                    }
                    $.id(R.id.bottem_bg).gone();
                    rl_event_fl.setVisibility(View.GONE);
                }
                // The cast button never shows during try-see and otherwise follows the panel,
                // except when no match is live.
                if (isTrySee) {
                    $.id(R.id.app_connect_tv).visibility(View.GONE);
                } else
                    $.id(R.id.app_connect_tv).visibility(isShow && !isNoMatchLiving ? View.VISIBLE : View.GONE);
                $.id(R.id.app_video_top_box).visibility(isShow ? View.VISIBLE : View.GONE);
            }
            hideFullScreenNavigation();
        } else {
            // Portrait keeps none of the landscape controls, including the fullscreen button
            // itself.
            $.id(R.id.app_video_top_box).gone();
            $.id(R.id.app_video_close_volume).gone();
            $.id(R.id.app_video_rate).gone();
            $.id(R.id.app_video_share).gone();
            $.id(R.id.bottem_bg).gone();
            $.id(R.id.app_connect_tv).visibility(View.GONE);
            $.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
            $.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
            $.id(R.id.fl_live_answer_landscape).visibility(View.INVISIBLE);
            $.id(R.id.fl_live_rain_landscape).visibility(View.INVISIBLE);
            $.id(R.id.send_barrage_img).visibility(View.GONE);
            $.id(R.id.rv_live_gift).gone();
            $.id(R.id.ll_live_emoticon).gone();
            $.id(R.id.iv_live_red).gone();
            $.id(R.id.fl_live_answer_landscape).gone();
            $.id(R.id.fl_live_rain_landscape).gone();
            $.id(R.id.app_video_fullscreen).visibility(View.GONE);//小屏幕下隐藏大屏按钮
            $.id(R.id.app_lock_screen_off).gone();
            $.id(R.id.app_screen_change_img).gone();
            $.id(R.id.switchscreen_prompt_tv).gone();
            $.id(R.id.switchscreen_prompt_img).gone();
            $.id(R.id.app_text_video).gone();
            rl_event_fl.setVisibility(View.GONE);
        }
    }

    private void showEmoticonButton() {
        if (!TextUtils.isEmpty(chatId)) {
            $.id(R.id.ll_live_emoticon).visible();
        } else {
            $.id(R.id.ll_live_emoticon).gone();
        }
    }

    public boolean checkPlayStatus() {
        // False only for no-network and error, so idle, loading, paused and completed still allow
        // barrage and gifts.
        return !(status == STATUS_NO_NETWORK || status == STATUS_ERROR);
    }

    private AIEventAdapter aiEventAdapter;

    public void onActivityPause() {
        // Records the pause time and pauses the IQY kernel only when it is actually playing, then
        // runs the shared pause steps.
        Logcat.d("GiraffePlayer2", "onActivityPause");
        pauseTime = System.currentTimeMillis();
        Logcat.d("GiraffePlayer2", "status-----------" + status);
        try {
            if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
                mIQYPlayer.onVideoPaused();
            }
        } catch (Exception e) {
        }
        onPause();
    }

    public void onActivityDlnaPause() {
        // Same as onActivityPause, except that the IQY kernel is stopped rather than paused.
        Logcat.d("GiraffePlayer2", "onActivityPause");
        pauseTime = System.currentTimeMillis();
        Logcat.d("GiraffePlayer2", "status-----------" + status);
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.stop();
            }
        } catch (Exception e) {
        }
        onPause();
    }

    public void onPause() {
        // Only active states put the video to sleep. Non-ad streams are also rewound to 0, while
        // ads keep their position so videoResume can seek back to the position the caller passes.
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.sleepVideo();
            if (!isPlayAd) {
                videoView.seekTo(0);
            }
            if (multiView != null) {
                multiView.sleepMultiDotPlayer();
            }
            Logcat.d("GiraffePlayer2", "sleepVideo --------");
        }
        handler.removeMessages(2);
        handler.removeMessages(4);

        try {
            // Gesture feedback boxes are cleared directly, since the message 4 that would hide
            // them has just been cancelled.
            if ($.id(R.id.app_video_brightness_box).isVisibility() || $.id(R.id.app_video_volume_box).isVisibility()) {
                $.id(R.id.app_video_brightness_box).gone();
                $.id(R.id.app_video_volume_box).gone();
                $.id(R.id.app_video_fastForward_box).gone();
            }
        } catch (Exception e) {
        }
        handler.removeMessages(5);
        handler.removeMessages(7);
        handler.removeMessages(6);
        handler.removeMessages(8);
        handler.removeMessages(10);
        // The countdown is only removed, and isScoreTiming stays true, so onActivityResume can
        // restart it from the remaining seconds.
        if (isScoreTiming) {
            scoreHanlder.removeCallbacks(scoreRunnable);
        }
        taskHandler.removeCallbacks(taskRunnable);
    }

    /**
     * Sets the new status and applies its side effects. No-network and error leave any active
     * multi mode, disable the barrage and gift switches, pause both kernels, hide the panel and
     * show a retry layer. Completed only leaves multi-screen. Playing re-enables the switches and
     * clears the layers. Loading and pause only change the spinner.
     */
    private void statusChange(int newStatus) {
        Logcat.d("GiraffePlayer2", "状态变化！newStatus=" + newStatus);

        status = newStatus;
        if (newStatus == STATUS_NO_NETWORK) {
            if (multiView.isInMultiMode) {
                multiView.showExitAnim();
            } else if (multiView.isInMultDotiMode) {
                multiView.showExitMultiAnimation();
            }
            $.id(R.id.app_barrage_img).clickAble(false);
            $.id(R.id.iv_live_gift_cont).clickAble(false);
            $.id(R.id.send_barrage_img).gone();
            $.id(R.id.rv_live_gift).gone();
            $.id(R.id.ll_live_emoticon).gone();
            $.id(R.id.iv_live_red).gone();
            hidePerformGiftLayout(false);
            playPause();
            Logcat.d("GiraffePlayer2", "statusChange-----no network------");
            showStatus("没网了，请检查网络连接后重试", "点我刷新");
            hideAll();
            showLiveBoxError();
        } else if (newStatus == STATUS_COMPLETED) {
            if (multiView.isInMultiMode) {
                multiView.showExitAnim();
            }
            hideAll();
        } else if (newStatus == STATUS_ERROR) {
            if (multiView.isInMultiMode) {
                multiView.showExitAnim();
            } else if (multiView.isInMultDotiMode) {
                multiView.showExitMultiAnimation();
            }
            $.id(R.id.app_barrage_img).clickAble(false);
            $.id(R.id.iv_live_gift_cont).clickAble(false);
            $.id(R.id.send_barrage_img).gone();
            $.id(R.id.rv_live_gift).gone();
            $.id(R.id.ll_live_emoticon).gone();
            $.id(R.id.iv_live_red).gone();
            hidePerformGiftLayout(false);
            hideAll();
            playPause();
            Logcat.d("GiraffePlayer2", "statusChange----- error------");
            // The retry text depends on whether a live match exists; both versions use the same
            // refresh button.
            if (isNoMatchLiving) {
                showStatus("别着急，您需要重新刷新一下", "点我刷新");
            } else showStatus("别着急，看看其他演播室\n或者", "点我刷新");
            showLiveBoxError();
        } else if (newStatus == STATUS_LOADING) {
            showSpeed(true, false);
        } else if (newStatus == STATUS_PLAYING) {
            $.id(R.id.app_barrage_img).clickAble(true);
            $.id(R.id.iv_live_gift_cont).clickAble(true);
            $.id(R.id.app_video_status).gone();
            hidePerformGiftLayout(true);
            hideAll();
            hideLiveBoxLoading();
        } else if (newStatus == STATUS_PAUSE) {
            showSpeed(false, false);
        }
    }

    public void hideAll() {
        // Removes the loading layers and reports the panel as hidden to the listener; isShowing is
        // left as it was.
        showSpeed(false, false);
        onControlPanelVisibilityChangeListener.change(false);
    }

    public void endGesture() {
        // Resets the gesture baselines so the next swipe reads fresh values, then hides the
        // feedback boxes after 500 ms.
        volume = -1;
        brightness = -1f;

        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    private void isUserMobileNetWork() {
        if (hasMobileNetwork()) {
            playPause();
            showStatus("您正在使用移动网络，土豪请继续", "继续观看");
        }
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    public void showTvShareImg(boolean show) {
        if (callBack != null) {
            callBack.showTvShareImg(show);
        }
    }

    @Override
    public void onTouchPlayer() {
        if (screenClickAble) {
            callBack.onTouchPlayer();
        }
    }

    private String url;
    private int currentPosition;
    private int screenHeightPixels;
    private String live_logo_type;//角标类型
    /**
     * Set by the pause paths and cleared on resume.
     */
    private long pauseTime;//暂停的时间

    /**
     * When true, doOnConfigurationChanged skips all resizing.
     */
    private boolean fullScreenOnly;// 是否只允许全屏

    private LiveBoxAdUtils liveBoxAdUtils;

    /**
     * 30-second first-load watchdog created by startFristLoad and cancelled by the first render,
     * loading end, error or destroy.
     */
    CountDownTimer firstLoadTimer;

    /**
     * Restores the player when the page returns. It leaves any multi or dot mode and resets the
     * layouts, then resumes active states. On a mobile network only ads resume; other streams
     * pause behind the mobile-network prompt.
     */
    public void onActivityResume(int currentPosition) {
        Logcat.e("GiraffePlayer2", "onActivityResume");
        if (isScoreTiming) {
            // Restarts the score countdown that onPause suspended, from the seconds that were
            // left.
            handler.post(scoreRunnable);
        }
        if (multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer) {
            Logcat.e("GiraffePlayer2", "onActivityResume 1");

            if (multiView.isInMultiMode) {
                multiView.existMultiModeWithOutAnim();
            } else if (multiView.isInMultDotiMode) {
                multiView.showExitMultiAnimation();
            }
            if (!multiView.isEnterRedRainOrAnswer) {
                Logcat.e("GiraffePlayer2", "onActivityResume 2");

                // Portrait restores the 750x422 design frame for both kernels and the container.
                // Landscape uses the maxWidth x 750 frame with the box height set to the shorter
                // screen side.
                if (portrait) {
                    videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
                    mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
                    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
                    mParams.height = RSScreenUtils.SCREEN_VALUE(422);
                    mParams.width = RSScreenUtils.SCREEN_VALUE(750);
                    multiView.setLayoutParams(mParams);

                    Logcat.e("GiraffePlayer2", "onActivityResume 3  height: " + RSScreenUtils.SCREEN_VALUE(422));
                } else {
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
                // Rain and answer modes only hide the ad layer here; the multi view keeps their
                // layout.
                $.id(R.id.live_ad_rl).visibility(View.GONE);
            }

        }
        pauseTime = 0;
        handler.sendMessageDelayed(handler.obtainMessage(2), defaultTimeout);
        // A paused or completed state doesn't restart on resume. NO_NETWORK is included so that
        // returning with a connection retries playback.
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING || status == STATUS_NO_NETWORK) {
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

        // The per-second task progress runs only while a kernel plays.
        if (isPlaying()) {
            taskHandler.post(taskRunnable);
        }

    }

    /**
     * Resumes IQY and calls SeekTo(-1) on it. If the IQY path is active and its kernel didn't
     * start playing, the method stops there. Otherwise it wakes RSVideoView, marks the state
     * PLAYING, seeks an ad back to its saved position and runs onLoadingEnd, which removes the
     * spinner shown just before and cancels the timers.
     */
    public void videoResume(int currentPosition) {
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.onVideoResumed();
                mIQYPlayer.SeekTo(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSupportIQYSwitch()) {
            if (!mIQYPlayer.isPlaying()) {
                return;
            }
        }
        videoView.wakeUpVideo(this);
        $.id(R.id.app_video_status).gone();
        showSpeed(true, false);
        status = STATUS_PLAYING;
        if (isPlayAd && currentPosition > 0) {
            videoView.seekTo(currentPosition);
        }
        onLoadingEnd();
    }

    /**
     * onStart时唤醒爱奇艺播放器（移动网络下不唤醒）
     */
    public void onStart() {
        // On a mobile network the IQY kernel is left asleep so nothing streams before the user
        // agrees.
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
        // Replays the cached AI events first, so the strip matches the new orientation even when
        // the change is blocked below.
        Logcat.d("点击", "切换横竖屏");
        refreshAlEventData();
        // While a multi, dot or rain mode owns the screen, the new orientation is neither stored
        // nor applied.
        if (multiView.isInMultDotiMode || multiView.isInMultiMode || multiView.isEnterRedRainOrAnswer) {
            Logcat.e("------------", "被阻止");
            return;
        }
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        multiView.onConfigurationChangedInner(newConfig);

        doOnConfigurationChanged();

    }

    /**
     * The argument is ignored. Phones get the real full screen height; large screens get -1, which
     * as a layout height equals MATCH_PARENT.
     */
    public int getVideoHeight(int height) {
        if (!RSScreenUtils.isLargeScreen) {
            return ScreenUtils.getAllScreenRealWH($.activity.getContext())[1];
        }
        return -1;
    }

    public void enterRedRainAndAnswerMode(BaseActionView baseActionView) {

        // The status and loading layers and the logo are handed to the multi view, which moves
        // them into the rain or answer layout. Screen sides are taken from the real size, longer
        // side as width.
        RelativeLayout status = (RelativeLayout) $.id(R.id.app_video_status).getView();
        RelativeLayout speed = (RelativeLayout) $.id(R.id.app_video_speed_rl).getView();
        int[] temp = ScreenUtils.getAllScreenRealWH(baseActionView.getContext());
        screenWidthPixels = Math.max(temp[0], temp[1]);
        screenHeightPixels = Math.min(temp[0], temp[1]);
        changeVideoLayoutParams(false);
        multiView.enterAnswerOrRedRainState(videoView, baseActionView, status, speed, video_logo_img);
    }

    //视频大小布局调整
    public void changeVideoLayoutParams(boolean isMulti) {
        // Large screens and phones have separate helpers; both apply the same values.
        if (RSScreenUtils.isLargeScreen) {
            changeVideoLayoutParamsInnerLargeScreen(isMulti);
        } else {
            changeVideoLayoutParamsInner(isMulti);
        }
    }

    private void changeVideoLayoutParamsInnerLargeScreen(boolean isMulti) {
        // Multi layout: the container takes the design width maxWidth by 750. The split layout
        // (false) makes the container as wide as the longer screen side. In both cases the kernels
        // get the maxWidth x 750 frame.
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

    /**
     * Phone variant; see the large-screen helper for the meaning of the two branches.
     */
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
        // Resizes after an orientation change. The work is posted to the handler so it runs after
        // the current configuration callback returns.
        Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: portrait " + portrait + " initHeight: " + initHeight + " minHeight: " + 422);
        if (videoView != null && !fullScreenOnly) {
            handler.post(() -> {
                Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 1");
                tryFullScreen(!portrait);
                screenHeightPixels = ScreenUtils.getScreenHeight($.activity.getContext());
                screenWidthPixels = ScreenUtils.getScreenWidth($.activity.getContext());
                Logcat.d("GiraffePlayer2", "手机的高度是=" + screenHeightPixels + "，宽=" + screenWidthPixels);
                if (portrait) {
                    // Portrait restores the saved box height. Special pages inset the video by
                    // dimen_40 and keep 16:9: a 1080-pixel width with a 40-pixel dimen gives 1040
                    // by 585.
                    $.id(R.id.app_video_box).height(initHeight, false);
                    Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 2");
                    if (isSpecialPage) {
                        Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 3");
                        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                        layoutParams.width = screenWidthPixels - $.activity.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_40);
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
                    // Landscape reuses the multi layout sizing.
                    if ($.activity != null && $.activity.getContext() != null) {
                        Logcat.e("GiraffePlayer2", "doOnConfigurationChanged: 5");
                        changeVideoLayoutParams(true);
                    }
                }
                // Phones pass a strict portrait or landscape constant. Large screens pass USER for
                // landscape, which isLandscape on large screens doesn't count as landscape.
                if (!RSScreenUtils.isLargeScreen) {
                    updateFullScreenButton(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else{
                    updateFullScreenButton(!portrait ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // A box ad must be laid out again around the resized video.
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

    /**
     * Teardown order: drop the host callback, cancel the first-load timer, destroy the multi view
     * and the kernels, then cancel every handler message and runnable so nothing fires on released
     * views.
     */
    public void onDestroy() {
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

        // Clears any remaining posted work, including the resize lambda from
        // doOnConfigurationChanged.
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
        // Shows the retry layer with the message and button text; an empty button text hides the
        // button. Every call also posts a status-change event on the EventBus.
        $.id(R.id.app_video_status).visible();
        $.id(R.id.app_video_status_text).text(info);
        $.id(R.id.app_video_status_but).text(but);
        if (TextUtils.isEmpty(but)) {
            $.id(R.id.app_video_status_but).gone();
        } else {
            $.id(R.id.app_video_status_but).visible();
        }
        EventBus.getDefault().post(new MessageEvent("home_banner_play_status_change", 0));

    }

    //-------------------------

    // Extend: Play

    //-------------------------

    public String getUrl() {
        return url;
    }

    /**
     * Starts a new URL on a freshly built RSVideoView. Outside ads, on a mobile network, it stops
     * at the prompt unless the user already agreed; otherwise it shows the panel, arms the
     * first-load watchdog and starts the ad or main kernel.
     */
    public void play(String url) {
        Logcat.d("GiraffePlayer2", "开始播放");
        // Destroy then create, so each play gets a fresh RSVideoView; the event listener has to be
        // set again right after.
        destroyVideo();
        createPlayer();
        this.url = url;
        hidePrompt();
        isShowPrompt = false;
        videoView.setEventListener(this);
        videoView.setTimeOutCheckEnable(false);
        handler.removeMessages(6);
        showLiveLogoImg(live_logo_type);
        // The prompt appears only with a connection that is mobile and only until the status
        // button's continue tap sets SSApplication.isMobileNetShow.
        if (!isPlayAd() && hasNetwork() && hasMobileNetwork() && !SSApplication.isMobileNetShow) {
            fristStart = true;
            currentPosition = getCurrentPosition();
            playPause();
            Logcat.d("GiraffePlayer2", "网络发生改变！！！play");
            showStatus("您正在使用移动网络，土豪请继续", "继续观看");
            showSpeed(false, false);
        } else {
            show(defaultTimeout);
            fristStart = false;
            // Try-see skips the 30-second watchdog; any earlier timer is cancelled before a new
            // one starts.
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
            // Ads always play on RSVideoView, with the IQY kernel stopped and hidden.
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
        // Stores the start position before delegating, so playVideo can pass it to the chosen
        // kernel.
        setStartTime(startPosition);
        play(url, playType);
    }

	public Bitmap mVideoAdBitmap;
	private boolean isIQYDestroy;

	private ImageView moveImage;
	private ObjectAnimator moveAlphaAnimator;

	/**
	 * Same flow as play(String), but the prompt depends on preferences rather than network type,
	 * and iqyType is passed on to playVideo.
	 */
	public void play(String url, int iqyType) {
		Logcat.d("GiraffePlayer2", "开始播放");
		destroyVideo();
        createPlayer();
		this.url = url;
        hidePrompt();
		isShowPrompt = false;
		videoView.setEventListener(this);
		videoView.setTimeOutCheckEnable(false);
		handler.removeMessages(6);
        showLiveLogoImg(live_logo_type);
		boolean boo1 = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
		boolean boo2 = RSNetUtils.getNetConnectType(rootView.getContext()) != 2 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
		// The prompt shows when auto-play is off and mobile auto-play doesn't apply. Mobile
		// auto-play applies when the connection type isn't 2 and the config allows it.
		boolean isShowDialog = !boo1 && !boo2;
		if (!isPlayAd() && hasNetwork() && isShowDialog) {
			fristStart = true;
			currentPosition = getCurrentPosition();
			playPause();
            Logcat.d("GiraffePlayer2", "网络发生改变！！！play");
            showStatus("您正在使用移动网络，土豪请继续", "继续观看");
			showSpeed(false, false);
		} else {
			show(defaultTimeout);
            fristStart = false;
            if (!isTrySee) {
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
            if (isPlayAd()) {
            	stopIQYPlayer();
            	videoView.setVisibility(View.VISIBLE);
				videoView.wakeUpVideo(this);
				videoView.setPlayUrl(url, !isPlayAd, true, false);
			} else {
				playVideo(iqyType);
			}
		}
	}

	/**
	 * Builds member JSON for the IQY options. With true it returns {"user_v_state":1} for Vip or
	 * VipPlus and 0 otherwise. With false it returns a user_type array of 18 for VipPlus or 14 for
	 * Vip, VipPlus checked first. The numbers are passed as they stand.
	 */
	public static String getMemberState(boolean isMember) {
		if (isMember) {
			boolean isVip = SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus();
			com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
			if (isVip) {
				jsonObject.put("user_v_state", 1);
			} else {
				jsonObject.put("user_v_state", 0);
			}
			return jsonObject.toJSONString();
		} else {
			com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
			JSONArray jsonArray = new JSONArray();
			if (SSPreference.getInstance().isVipPlus()) {
				jsonArray.add(18);
				jsonObject.put("user_type", jsonArray);
				return jsonObject.toJSONString();
			} else if (SSPreference.getInstance().isVip()) {
				jsonArray.add(14);
				jsonObject.put("user_type", jsonArray);
				return jsonObject.toJSONString();
			} else {
				// Non-members get the string "[]" rather than an empty array.
				jsonObject.put("user_type", "[]");
				return jsonObject.toJSONString();
			}
		}
	}

	/**
	 * Default path: iqyType 0 selects the vid option with no start time.
	 */
	private void playVideo() {
		playVideo(0);
	}

	/**
	 * Chooses the kernel. On the IQY path, RSVideoView is destroyed, IQY is stopped and rebuilt
	 * with the option and network type, then started. The other path wakes RSVideoView and sets
	 * the URL, seeking only for iqyType 1 with a positive start time.
	 */
	private void playVideo(int iqyType) {
		if (isSupportIQYSwitch()) {//调用插件播放
			destroyVideo();
			if (mIQYPlayer != null) {
				mIQYPlayer.stop();
			}
			boolean isLogin = LoginUtils.isLogin();
			if (isLogin) {
				IQYPlayer.Option.UserInfo userInfo = new IQYPlayer.Option.UserInfo();
				userInfo.passport_id = SSPreference.getInstance().getIqiUid();
				userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
			}
			// Type 1 uses the id as tvid with the start time; other values use it as vid with type
			// 5 and no start time. Bitstream, HDR type and frame rate come from currentBitStream.
			IQYPlayer.Option option = iqyType == 1 ? new IQYPlayer.Option.Build().setTvid(mQiPuId).setType(1).
					setBitstream(currentBitStream).setStartTime(mStartTime)
					.setExtend_info(getMemberState(true))
					.setUser_type(getMemberState(false)).setHdrType(getHdrType()).setFrameRate(getFrameRate()).build() : new IQYPlayer.Option.Build().setVid(mQiPuId).setType(5).setBitstream(currentBitStream).setExtend_info(getMemberState(true)).setUser_type(getMemberState(false)).setHdrType(getHdrType()).setFrameRate(getFrameRate()).build();
			mIQYPlayer.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			mIQYPlayer.setVideoPotion(option);
			// The connection type is set before start so the kernel knows the network it starts
			// on.
			mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(rootView.getContext()));
			mIQYPlayer.start();
			ToastUtil.showTestToast("当前使用爱奇艺播放器");
		} else {//调用自己的播播器
			stopIQYPlayer();
			videoView.setVisibility(View.VISIBLE);
			videoView.wakeUpVideo(this);
			if (iqyType == 1 && mStartTime > 0) {
				videoView.setPlayUrl(url, !isPlayAd, true, false, (int) mStartTime);
			} else {
				videoView.setPlayUrl(url, !isPlayAd, true, false);
			}
			ToastUtil.showTestToast("当前使用自己的播放器");
		}
	}

	/**
	 * Bitstreams above 600 ask for HDR type 2, and all others for -1: 300 gives -1, 700 and 800
	 * give 2.
	 */
	private int getHdrType() {
		return currentBitStream > 600 ? 2 : -1;
	}

	private int getFrameRate() {
		return getFrameRate(currentBitStream);
	}

	/**
	 * Unregisters from the per-second task source; onRenderStart registers again when a host
	 * callback exists.
	 */
	public void destroyVideo() {
		TYHomeTaskUtils.shared().setSecListener(null);
		try {
			if (videoView != null) {
				videoView.stop();
				videoView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the current RSVideoView and its children from the container and adds a new one sized
	 * to the parent. Exceptions are printed and the old view is then left in place.
	 */
	public void createPlayer() {
		try {
			if (videoView != null) {
				videoView.removeAllViews();
				multiView.removeView(videoView);
			}
			videoView = new RSVideoView(rootView.getContext());
			videoView.setLayoutParams(RSEngine.getParentSize());
			multiView.addView(videoView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses IQY only when it reports playing, then always pauses RSVideoView.
	 */
	private void playPause() {
		try {
			if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
				Logcat.d("GiraffePlayer2", "爱奇艺播放器已经开始播放-暂停播放");
				mIQYPlayer.onVideoPaused();
			}
			videoView.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopIQYPlayer() {
		if (mIQYPlayer != null) {
			mIQYPlayer.stop();
			mIQYPlayer.setVisibility(View.GONE);
		}
	}

	/**
	 * Loading display. With flag true and an ad, the spinner is centred in the active kernel. For
	 * a non-ad first load, the spinner gives way to the moving-light animation and the title. For
	 * a non-ad rebuffer, the spinner shows without background. With flag false, the spinner is
	 * removed.
	 */
	private void showSpeed(boolean flag, boolean isShowStartFirstLoad) {
		$.id(R.id.app_video_speed_rl).visibility(flag ? View.VISIBLE : View.GONE);
		if (flag) {
			if (isPlayAd()) {//广告流
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				if (progressBarLayout != null) {
					// The spinner is detached from both kernels before it is added to one.
					mIQYPlayer.removeView(progressBarLayout);
					videoView.removeView(progressBarLayout);
                    if (isSupportIQYSwitch()) {
                        mIQYPlayer.addView(progressBarLayout, lp);
                    } else {
						videoView.addView(progressBarLayout, lp);
                    }
				}
				$.id(R.id.frist_loading_rl).visibility(View.GONE);
				hideLiveBoxLoading();
			} else {
				// The first-load style uses the moving image and the title instead of the spinner.
				if (isShowStartFirstLoad) {
					if (progressBarLayout != null) {
						mIQYPlayer.removeView(progressBarLayout);
						videoView.removeView(progressBarLayout);
					}
				} else {
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER;
					if (progressBarLayout != null) {
						mIQYPlayer.removeView(progressBarLayout);
						videoView.removeView(progressBarLayout);
						if (isSupportIQYSwitch()) {
							mIQYPlayer.addView(progressBarLayout, lp);
						} else {
							videoView.addView(progressBarLayout, lp);
						}
					}
				}
				// The four first-load views follow the same flag; the title line is blank when no
				// title is set.
				$.id(R.id.move_bg_img).visibility(isShowStartFirstLoad ? View.VISIBLE : View.GONE);
				$.id(R.id.move_img).visibility(isShowStartFirstLoad ? View.VISIBLE : View.GONE);
				$.id(R.id.app_frist_loading_tv).visibility(isShowStartFirstLoad ? View.VISIBLE : View.GONE);
				$.id(R.id.frist_loading_rl).visibility(isShowStartFirstLoad ? View.VISIBLE : View.GONE);
				if (TextUtils.isEmpty(title)) {
					$.id(R.id.app_frist_loading_tv).text("");
				} else {
					$.id(R.id.app_frist_loading_tv).text("即将播放：" + title);
				}
				moveImage = (ImageView) $.id(R.id.move_img).getView();
				if (isShowStartFirstLoad) {
					if (portrait) {
						$.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_lan_bg);
					} else {
						$.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_pro_bg);
					}
					startMoveAnimation();
					if (isShowBoxAd) {
						showLiveBoxLoadingSN();
					}
				} else {
					$.id(R.id.app_video_speed_rl).backgroud(0);
					clearAnimation();
					hideLiveBoxLoading();
				}
			}
		} else {
			// Hiding removes the spinner from both kernels and any box-ad loading.
			mIQYPlayer.removeView(progressBarLayout);
			videoView.removeView(progressBarLayout);
			hideLiveBoxLoading();
		}
	}

	public void setPlayUrl(String url) {
		videoView.setPlayUrl(url, !isPlayAd, true, false);
	}

	/**
	 * 滑动改变声音大小
	 *
	 * @param percent
	 */
	private void onVolumeSlide(float percent) {
		if (volume == -1) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < 0)
				volume = 0;
		}

		hide(true);

		// Adds the swipe fraction of the full range to the volume at gesture start and clamps the
		// result. With a maximum of 15 and a start of 6, a 0.2 swipe gives 3 + 6 = 9, shown as
		// 60%; a -0.5 swipe gives -1, clamped to 0 and shown as off.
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
			$.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
		} else {
			volumeClose = true;
			$.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
			$.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
		}
		int i = (int) ((1.0 * volumePercent / mMaxVolume) * 100);
		String s = i + "%";
		if (i == 0) {
			s = "off";
		}
		$.id(R.id.app_video_volume_icon)
				.image(i == 0 ? R.drawable.ic_volume_off_white_36dp
						: R.drawable.ic_volume_up_white_36dp);
		$.id(R.id.app_video_volume_box).visible();
		$.id(R.id.app_video_volume).text(s).visible();
	}

	public void hide(boolean force) {
		// Only a forced call hides, and only when the panel is shown. The listener hears about the
		// change once.
		if (force && isShowing) {
			fullScreenShow(false);
			isShowing = false;
			onControlPanelVisibilityChangeListener.change(false);
		}
	}

	/**
	 * Applies fullscreen or portrait chrome. -1, the value of SCREEN_ORIENTATION_UNSPECIFIED,
	 * means read the current configuration. Landscape sets isFullScreen, shows the panel unless
	 * locked and uses the larger 140x20dp logo. Portrait hides the panel, restores the ad
	 * fullscreen button and uses the 98x14dp logo.
	 */
	private void updateFullScreenButton(int orientation) {
		if (orientation == -1) {
			orientation = getScreenOrientation();
		}

		if (isLandscape(orientation)) {
			handler.removeMessages(2);
			handler.sendMessageDelayed(handler.obtainMessage(2), defaultTimeout);

			isFullScreen = true;
			fullScreenShow(!isLock);
			$.id(R.id.ad_video_fullscreen).visibility(View.GONE);
			$.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_pro_bg);
			if (isSpecialPage) {
				$.id(R.id.app_barrage_img).visibility(View.GONE);
				$.id(R.id.iv_live_gift_cont).visibility(View.GONE);
			} else {
				// Barrage and gift switches appear only with permission "1", barrage allowed,
				// outside multi-screen and when unlocked.
				if ("1".equals(guid1) && isAbleBarrage && !multiView.isInMultiMode && !isLock) {
					$.id(R.id.app_barrage_img).visibility(View.VISIBLE);
					$.id(R.id.iv_live_gift_cont).visibility(View.VISIBLE);
				} else {
					$.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
					$.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
				}
			}

            setLogoParam(video_logo_img, 140, 20);
		} else {
			isFullScreen = false;
			fullScreenShow(false);
			if (isPlayAd) {
				$.id(R.id.ad_video_fullscreen).visibility(View.VISIBLE);
			}

			$.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_lan_bg);
			$.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
			$.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);

            setLogoParam(video_logo_img, 98, 14);
		}
	}

	public void setShowNavIcon(boolean flag) {
		$.id(R.id.app_video_finish).visibility(flag ? View.VISIBLE : View.GONE);
	}

	public boolean isLandscape(int orientation) {
		// On large screens the value is compared with Configuration.ORIENTATION_LANDSCAPE and
		// ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. On
		// phones it is compared with the ActivityInfo screen-orientation constants, so callers
		// must pass the matching kind of value.
		if (RSScreenUtils.isLargeScreen) {//平板
			return orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else {//手机
			return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		}
	}

	public boolean onBackPressed() {
		// In landscape, back is always consumed. It leaves the active mode in the order
		// multi-screen, multi-dot, rain or answer, box ad; with none active it does nothing but
		// still returns true. Portrait returns false so the host handles back.
		if (!fullScreenOnly && isLandscape(getScreenOrientation())) {
			if (multiView.isInMultiMode) {
				multiView.onBackClick();
			} else if (multiView.isInMultDotiMode) {
				multiView.showExitMultiAnimation();
			} else if (multiView.isEnterRedRainOrAnswer) {
				multiView.outExitRedAnswerAnimation();
			} else if (isShowBoxAd) {
				closeLiveBoxAd(true);
			}
			return true;
		}
		return false;
	}

	public boolean getIsLock() {
		return isLock;
	}

	public void setLockPrompt(String prompt) {
		// Shows the lock icon with the given toast and hides the icon again after defaultTimeout.
		ToastUtil.showShortToast(prompt);
		$.id(R.id.lock_screen_img).visible();
		handler.sendEmptyMessageDelayed(10, defaultTimeout);
	}

	public void setImageAdBack(Bitmap resource) {
		// A null bitmap is stored but leaves the displayed image as it was.
		this.mVideoAdBitmap = resource;
		if (mVideoAdBitmap != null) {
			img_video_bac.setImageBitmap(mVideoAdBitmap);
		}
	}

	@Override
	public void onSecTaskExcute() {
		try {
			if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
				long currentPosition = mIQYPlayer.getTime(); //视频当前进度 单位毫秒
				long duration = mIQYPlayer.getDuration(); //视频总时长毫秒
				if (mIQYPlayerCallBack != null) {
					mIQYPlayerCallBack.onVideoProgress(currentPosition, duration);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		// True when either kernel reports playing; an exception from either counts as not playing.
		try {
			if (videoView != null && videoView.isPlaying()) {
				return true;
			}
			if (mIQYPlayer != null) {
				if (mIQYPlayer.isPlaying()) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void stop() {
		videoView.stop();
		if (mIQYPlayer != null) {
			mIQYPlayer.stop();
		}
	}

	public void release() {
		// The IQY release is skipped once onDestroyIQI has released it, so it is never released
		// twice through these two paths.
		try {
			videoView.destroy();
			if (mIQYPlayer != null && !isIQYDestroy) {
				mIQYPlayer.release();
				Logcat.d("GiraffePlayer2", "销毁爱奇艺播放器");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logcat.d("GiraffePlayer2", "销毁自己播放器异常");
		}
	}

    /**
     * Query bound to the root view in the constructor; every $.id call searches under that root.
     */
    private Query              $;                             // 查询器
    private boolean isHasLogo = false;
    /**
     * Ad SDK manager that is given the current context whenever the network changes during an ad.
     */
    AiqiyiAdManager2 mAiqiyiAdManager;

    public void onDestroyIQI() {
        // Unregisters the tick listener before releasing IQY, and marks the kernel destroyed so
        // that release() doesn't release it again.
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
        // Seeks RSVideoView only and optionally shows the panel, restarting its auto-hide.
        videoView.seekTo(msec);
        if(showControlPanle) {
            show(defaultTimeout);
        }
        return this;
    }

    /** 获取当前播放视频的游标 */
    public int getCurrentPosition() {
        // Both getters read RSVideoView; they don't reflect the IQY kernel.
        return videoView.getCurPos();
    }

    /** 获取播放的最大游标(视频长度) */
    public int getDuration() {
        return videoView.getTotLen();
    }

    /**
     * 全屏播放
     *
     * @param fullScreen
     */
    public TYGiraffePlayer2 playInFullScreen(boolean fullScreen) {
        // Only true does anything: it applies landscape chrome if the current configuration is
        // already landscape.
        if (fullScreen) {
            updateFullScreenButton(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return this;
    }

    public void toggleFullScreen() {
        // Requests the opposite of the current orientation from the hosting activity, then
        // refreshes the chrome from the configuration as it is at that moment; the later
        // onConfigurationChanged does the resizing.
        Activity activity = Utils.scanForActivity($.activity.getContext());
        if (activity != null) {
            activity.setRequestedOrientation(isLandscape(getScreenOrientation())
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        updateFullScreenButton(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** 视图点击监听类 */
    public static interface OnViewClickListener {
        /** 点击返回 */
        public void onViewClick(int comeForm);
    }

    /**
     * The listener setters replace the no-op defaults and return this for chaining; passing null
     * makes later calls throw.
     */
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

    public TYGiraffePlayer2 onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    /** 信息监听类 */
    public static interface OnInfoListener {
        public void onInfo(int what, int extra);
    }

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

    /**
     * Both spellings set the same field; the last call wins.
     */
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

    public TYGiraffePlayer2 onViewoPause(OnVideoViewClickLinster pauseLinster) {
        this.pauseLinster = pauseLinster;
        return this;
    }

    public TYGiraffePlayer2 playAd(boolean playAd) {
        // Switches between the live control layer and the ad layer. Call it before play, which
        // reads isPlayAd to choose the ad route.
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
     * True during any multi-screen, multi-dot, rain or answer mode or a box ad; the NoBoxAd
     * variant leaves the box ad out.
     */
    public boolean isDoubleScreen() {
        boolean isMutiScreen = false;
        if(multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer || isShowBoxAd) {
            isMutiScreen = true;
        }

        return isMutiScreen;
    }

    public boolean isDoubleScreenNoBoxAd() {
        boolean isMutiScreen = false;
        if(multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer) {
            isMutiScreen = true;
        }

        return isMutiScreen;
    }

    /**
     * Set before play: try-see skips the first-load watchdog and the score countdown and hides
     * several controls.
     */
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

    public void setHaveLogo(String isHave) {
        // Only "1" enables the logo; null, empty and other values disable it.
        if(TextUtils.isEmpty(isHave) || !"1".equals(isHave)) {
            this.isHasLogo = false;
        } else {
            this.isHasLogo = true;
        }
    }

    public void setLiveLogoType(String liveLogoType) {
        this.live_logo_type = liveLogoType;
    }

    public void setLiveLogoUrl(String logoUrl) {
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }

        setLogoImgUrl(logoUrl, video_logo_img);

    }

    /**
     * Loads the logo with Glide only while the root context passes GlideImageUtils.isContextValid
     * and the target exists.
     */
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
        // Ads, a disabled logo or an empty type remove the logo from both kernels. Otherwise it is
        // placed at the size that matches the orientation.
        if (isPlayAd || !isHasLogo || TextUtils.isEmpty(logoType)) {
            if(video_logo_img != null) {
                mIQYPlayer.removeView(video_logo_img);
                videoView.removeView(video_logo_img);
            }
            return;
        }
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

    /**
     * Places the logo inside the active kernel with 30-pixel margins. Types 1 to 4 pick the
     * top-left, top-right, bottom-left or bottom-right corner; any other type keeps the default
     * gravity. Ads return without changes.
     */
    private void setLogoParam(ImageView imageView, int width, int height) {
        if (isPlayAd) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = ScreenUtils.dip2px(rootView.getContext(), width);
        lp.height = ScreenUtils.dip2px(rootView.getContext(), height);
        lp.setMargins(30, 30, 30, 30);

        if ("1".equals(live_logo_type)) {
            lp.gravity = Gravity.LEFT | Gravity.TOP;
        } else if ("2".equals(live_logo_type)) {
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if ("3".equals(live_logo_type)) {
            lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if ("4".equals(live_logo_type)) {
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }

        // The logo is detached from both kernels before it is added to one, since a view can have
        // only one parent.
        if (imageView != null) {
            mIQYPlayer.removeView(imageView);
            videoView.removeView(imageView);
            if(isSupportIQYSwitch()) {
                mIQYPlayer.addView(imageView, lp);
            } else {
                videoView.addView(imageView, lp);
            }
        }
    }

    /**
     * The moving light sweeps from 20% left of the parent to its full width every 2 seconds,
     * without end. A 2-second alpha fade 0-1-0 runs in step, and any earlier fade animator is
     * cancelled first so they don't pile up.
     */
    private TranslateAnimation moveAnimation() {
        AnimationSet set = new AnimationSet(true);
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

        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
        moveAlphaAnimator = alpha;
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

    /**
     * Stops both the fade animator and the view animation; both must stop, since they run on
     * separate systems.
     */
    private void clearAnimation() {
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
            moveAlphaAnimator = null;
        }
        if(moveImage != null) {
            moveImage.clearAnimation();//清除动画
        }
    }

    public boolean isSwitchBarrage() {
        return this.switchBarrage;
    }

    public boolean isSwitchGiftAndRed() {
        return this.switchGiftAndRed;
    }

    public void setGuid1(String guid1) {
        this.guid1 = guid1;
    }

    public String getGuid1() {
        return this.guid1;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * 30-second watchdog ticking every second. In the last 10 seconds each tick calls showPrompt,
     * which shows once because of isShowPrompt. If no render or loading end cancels it in time,
     * the load counts as an error.
     */
    private void startFristLoad() {
        // 加载时间超过30秒按出错处理, 最后10秒每秒给出提示
        firstLoadTimer = new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 10000) {
                    showPrompt();
                }
            }

            @Override
            public void onFinish() {
                isShowPrompt = false;
                onError();
            }
        };
        firstLoadTimer.start();
    }

    @Override
    public void prepair() {
        // First kernel callback of a load: the state becomes LOADING and the host hears about the
        // first load.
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

    //播放调用
    @Override
    public void onRenderStart() {
        // First frame rendered. It stops the loading timers and spinner, pauses IQY if the page
        // isn't in front, moves to PLAYING when a kernel plays, starts the score countdown once,
        // starts task progress, cancels the watchdog, registers for ticks and updates the host.
        Logcat.d("GiraffePlayer2", "onRenderStart()---------- status------=" + status);
        showPromptNum=0;
        loadingCount = 0;
        handler.removeMessages(7);
        handler.removeMessages(6);
        showSpeed(false, false);
        // 如果已经不在前台需要暂停视频播放
        try {
            // A render that arrives while the page is in the background pauses the IQY kernel.
            if (!isFront()) {
                Logcat.d("GiraffePlayer2", "\u4e0d\u5728\u524d\u53f0\uff0c\u9700\u8981\u6682\u505c\u89c6\u9891\u64ad\u653e");
                if (mIQYPlayer != null) {
                    mIQYPlayer.onVideoPaused();
                }
            }
        } catch (Exception e) {
            // ignore
        }

        // A render that arrives after an error keeps both kernels paused.
        if (status == STATUS_ERROR) {
            Logcat.d("GiraffePlayer2", "onRenderStart()---------- pause------=" + status);
            playPause();
        }

        if (isPlaying()) {
            statusChange(STATUS_PLAYING);
        }
        // 启动计算积分定时器
        if(LoginUtils.isLogin() && !isTrySee && isFristPlay && !isPlayAd) {
            // The countdown starts only on the first render for a logged-in, non-try-see, non-ad
            // session. A configured rule-2 need-time replaces the default; a non-numeric value
            // makes Long.parseLong throw.
            Logcat.d("GiraffePlayer2", "score upload isFristPlay--------------" + isFristPlay);
            ScoreUploadConfigEntity entity = SSApplication.socre_mission_rule;
            if (null != entity && null != entity.getSocre_mission_rule_2() && !TextUtils.isEmpty(entity.getSocre_mission_rule_2().getNeedTime())) {
                SCORE_UPLOAD_TIME = Long.parseLong(entity.getSocre_mission_rule_2().getNeedTime());
            }
            scoreHanlder.post(scoreRunnable);
            isScoreTiming = true;
            isFristPlay = false;
        }

        // Posting again while one loop is already running adds a second loop; onPause and
        // onDestroy remove all queued runs.
        taskHandler.post(taskRunnable);
        if(firstLoadTimer != null) {
            isShowPrompt = false;
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }

        // The tick listener is registered only when a host callback exists.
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

    @Override
    public void onError() {
        // Kernel error without details; the same handling runs with a null error.
        onError((MctoPlayerError) null);
    }

    @Override
    public void onError(MctoPlayerError error) {
        Logcat.d("GiraffePlayer2", "onError()----------");
        if (error != null) {
            Logcat.d("GiraffePlayer2", "onError()----------"+error.business + "--" + error.details);
        }
        // Only the error with business 9 and details "6" posts the banner error event.
        if (error != null && error.business ==9 && "6".equals(error.details)) {
            Logcat.d("GiraffePlayer2", "onError()-------22222---");
            EventBus.getDefault().post(new MessageEvent("home_banner_play_error",0));
        }
        TYHomeTaskUtils.shared().setSecListener(null);
        // An ad error while the page is in the background is dropped: the status and timers are
        // left untouched.
        if (isPlayAd && !isFront()) {
            Logcat.d("GiraffePlayer2", "\u5f53\u524d\u6b63\u5728\u64ad\u653e\u5e7f\u544a\u4e14\u8fd4\u56de\u5230\u540e\u53f0\u4e86");
            return;
        }

        // With a connection the error becomes ERROR and the error listener runs; without one it
        // becomes NO_NETWORK, which shows the refresh layer.
        if (hasNetwork()) {
            statusChange(STATUS_ERROR);
            onErrorListener.onError();
        } else {
            statusChange(STATUS_NO_NETWORK);
        }
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(7);
        handler.removeMessages(6);
        if(firstLoadTimer != null) {
            isShowPrompt = false;
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        if(callBack != null){
            callBack.onVPError();
        }

    }

    /**
     * Both checks read the active network's type. hasNetwork is true for either WiFi or mobile.
     */
    public boolean hasWifi() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private ConnectivityManager getConnectivityManager() {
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
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * Network-change handler. During a multi mode or box ad, the user only gets a toast, and a box
     * ad also retries playback. In plain playback, a non-ad pauses behind the continue prompt.
     * During ads, the ad SDK is updated instead.
     */
    public void onNetworkChanged() {
        Logcat.d("GiraffePlayer2", "\u7f51\u7edc\u53d1\u751f\u6539\u53d8\uff01\uff01\uff01\u79fb\u52a8\u7f51\u7edc");
        if (!isPlayAd()) {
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
            if (mAiqiyiAdManager != null) {
                mAiqiyiAdManager.setAdSdkStatus(rootView.getContext());
            }
        }
    }

    /**
     * Restarts the default path only when the last status was NO_NETWORK.
     */
    private void playShowBoxVideo() {
        hideLiveBoxLoading();
        $.id(R.id.app_video_status).gone();
        if(status == STATUS_NO_NETWORK){
            Logcat.d("GiraffePlayer2", "\u7ee7\u7eed\u64ad\u653e\u89c6\u9891");
            playVideo();
        }
    }

    /**
     * Passes the state to the multi view and gives IQY the new connection type.
     */
    public void onNetWorkStateChanged(int state) {
        if(multiView != null){
            multiView.onNetWorkStateChanged(state);
        }

        if (mIQYPlayer != null) {
            mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(rootView.getContext()));
        }
    }

    /**
     * Outside ads, moves to NO_NETWORK with its refresh layer; during ads, the ad SDK is updated
     * instead.
     */
    public void noNetwork() {
        Logcat.d("GiraffePlayer2", "\u7f51\u7edc\u53d1\u751f\u6539\u53d8\uff01\uff01\uff01\u65e0\u7f51\u7edc");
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

    private Bitmap mBitmap;

    ImageView video_logo_img, mVideoMultyLogoImg;

    @Override
    public void onLoadingStart() {
        Logcat.d("GiraffePlayer2", "onLoadingStart()----------");
        statusChange(STATUS_LOADING);
        handler.sendEmptyMessage(7);
        handler.sendEmptyMessage(6);
        if (null != callBack){
            callBack.onVPBuffering();
        }
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d("GiraffePlayer2", "onLoadingEnd()----------status-------" + status);
        showPromptNum = 0;
        loadingCount = 0;
        handler.removeMessages(7);
        handler.removeMessages(6);
        showSpeed(false, false);
        if (status == STATUS_ERROR || status == STATUS_COMPLETED || status == STATUS_NO_NETWORK) {
            playPause();
        } else if (isPlaying()) {
            statusChange(STATUS_PLAYING);
        }
        if (firstLoadTimer != null) {
            isShowPrompt = false;
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }

        if (null != callBack){
            callBack.onVPPlaying();
        }
    }

    @Override
    public void onEnd() {
        Logcat.d("GiraffePlayer2", "onEnd()----------");
        TYHomeTaskUtils.shared().setSecListener(null);

        if (hasNetwork()) {
            statusChange(STATUS_COMPLETED);

            if (isPlayAd()) {
                status = STATUS_IDLE;
                if (mCacheBitmap.size()>0) {
                    Bitmap bitmap = mCacheBitmap.remove(0);
                    if (bitmap != null) {
                        img_video_bac.setImageBitmap(bitmap);
                        img_video_bac.setVisibility(View.VISIBLE);
                    }
                }
                stop();
            }
            oncomplete.run();
        } else {
            statusChange(STATUS_NO_NETWORK);
        }

        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(7);
        handler.removeMessages(6);
        videoView.stop();
        if(mIQYPlayer != null) {
            mIQYPlayer.stop();
        }

        if (null != callBack){
            callBack.onVPComplete();
        }
    }

    /**
     * Pause and resume used while the video surface moves between parents; only IQY is touched,
     * and it is sought with -1 on resume.
     */
    public void pauseForSurfaceReparent() {
        try {
            if(mIQYPlayer != null) {
                mIQYPlayer.onVideoPaused();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void resumeForSurfaceReparent() {
        try {
            if(mIQYPlayer != null) {
                mIQYPlayer.onVideoResumed();
                mIQYPlayer.SeekTo(-1L);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onOutMultiMode() {
        //退出多机位模式
        callBack.onOutMultiMode();
        changeVideoLayoutParams(true);
        refreshAlEventData();
        if (marquee_rl != null)marquee_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOutMultiDotMode() {
        //退出多视点模式
        callBack.onOutMultiDotMode();
        rl_event_fl.setVisibility(View.VISIBLE);
        changeVideoLayoutParams(true);
        refreshAlEventData();
        fullScreenShow(true);
        updateBackViewState(true);
        removeMultiLogoImg();
        video_logo_img.setVisibility(View.VISIBLE);
        if (marquee_rl != null)marquee_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Replays the last cached AI entity through showAlEventData, which again decides visibility
     * for the current mode.
     */
    public void refreshAlEventData(){
        if (CacheUtils.mCacheAlEventEntity != null) {
            showAlEventData(CacheUtils.mCacheAlEventEntity);
        }
    }

    @Override
    public void onSetMainMute(boolean mute) {
        //设置主内核是否静音 true 静音
        Logcat.d("GiraffePlayer2", "onSetMainMute---------" + mute);
        videoView.setMute(mute);
        if (null != mIQYPlayer){
            mIQYPlayer.setMute(mute);
        }
    }

    @Override
    public void onEnterRedRainAndAnswerMode() {
        hide(true);
        if (null != callBack) {
            callBack.onEnterMultiDotMode();
            callBack.onEnterRedRainAndAnswerMode();
        }
        if (marquee_rl != null){
            marquee_rl.setVisibility(View.INVISIBLE);
        }
        rootLayout.setBackgroundResource(R.mipmap.icon_red_rain_enter_back);
    }

    @Override
    public void onStartExitRedRainAnswerMode() {
        FrameLayout.LayoutParams layoutParamsLogo = (FrameLayout.LayoutParams) video_logo_img.getLayoutParams();
        layoutParamsLogo.setMargins(30,30, 30, 30);
        rootLayout.setBackgroundColor(Color.BLACK);

        RelativeLayout statusRL = (RelativeLayout) $.id(R.id.app_video_status).getView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusRL.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        statusRL.setLayoutParams(layoutParams);

        RelativeLayout speedRL = (RelativeLayout) $.id(R.id.app_video_speed_rl).getView();
        RelativeLayout.LayoutParams layoutSpeedParams = (RelativeLayout.LayoutParams) speedRL.getLayoutParams();
        layoutSpeedParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutSpeedParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onExitRedRainAndAnswerMode() {
        screenHeightPixels = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
        screenWidthPixels = rootView.getContext().getResources().getDisplayMetrics().widthPixels;
        changeVideoLayoutParams(true);
        if (null != callBack) {
            callBack.onOutMultiDotMode();
            callBack.onExitRedRainAndAnswerMode();
        }
        rootLayout.setBackgroundColor(Color.BLACK);
        if (isPlayAd){
            $.id(R.id.live_ad_rl).visibility(View.VISIBLE);
        }
    }

    @Override
    public void onListShowEvent(String eventStr) {
        UploadUtil.getInstance().uploadBMScreenListShow(eventStr,matchid);
    }

    @Override
    public void onListClickEvent(int vType, String vid,String rseat, String evenStr) {
        if (vType == 1){
            UploadUtil.getInstance().uploadBMScreenListClick(vType+"","mini_screen_list",matchid,vid,"",rseat,evenStr);
        }else {
            UploadUtil.getInstance().uploadBMScreenListClick(vType+"","mini_screen_list",matchid,"",vid,rseat,evenStr);
        }

    }

    @Override
    public void onSwitchScreenEvent(int vType,String vid) {
        if (vType == 1){
            UploadUtil.getInstance().uploadBMScreenSwitch(vType+"","mini_screen_switch",matchid,vid,"");
        }else {
            UploadUtil.getInstance().uploadBMScreenSwitch(vType+"","mini_screen_switch",matchid,"",vid);
        }
    }

    @Override
    public void onCloseSmallEvent(int vType,String vid) {
        if (vType == 1){
            UploadUtil.getInstance().uploadBMScreenSwitch(vType+"","mini_screen_close",matchid,vid,"");
        }else {
            UploadUtil.getInstance().uploadBMScreenSwitch(vType+"","mini_screen_close",matchid,"",vid);
        }
    }

    private RecyclerView event_rc;
    private FrameLayout event_fl;
    private ImageView img_drect;

    public void initMultyView() {
        // Finds the AI event strip views and hides the jump-back arrow. The scroll listener shows
        // and animates the arrow once the first item scrolls out of view, and tapping it scrolls
        // back to the start.
        event_rc = (RecyclerView) $.id(R.id.event_rc).getView();
        event_fl = (FrameLayout) $.id(R.id.event_fl).getView();
        img_drect = (ImageView) $.id(R.id.image_drect).getView();
        img_drect.setVisibility(View.GONE);
        rl_event_fl = (RelativeLayout) $.id(R.id.rl_event_fl).getView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            event_fl.setClipToOutline(true);
        }
        event_rc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logcat.e("--------当前 滚动的距离",dx+"");
                if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0){
                    img_drect.setVisibility(View.VISIBLE);
                    multyDotUtils.animateRedirect(img_drect);
                }else {
                    img_drect.setVisibility(View.GONE);
                    multyDotUtils.endAnimateRedirect();

                }

            }
        });

        img_drect.setOnClickListener(v -> {
            if (event_rc != null) {
                event_rc.post(() -> event_rc.smoothScrollToPosition(0));
            }
        });
    }

    ImageView mViewDotBac;

    //启用/禁用多视点模式背景图
    public void updateBackViewState(boolean remove){
        // true removes the dot background; false adds a full-size background at index 0 under
        // everything. The bitmap is decoded once, at screen size, and reused.
        if (rootView.getContext() == null) return;
        Context context = rootView.getContext();
        if (remove) {
            if (mViewDotBac != null && mViewDotBac.getParent() != null) {
                mViewDotBac.setBackgroundResource(0);
                rootLayout.removeView(mViewDotBac);
            }
        } else {
            mViewDotBac = new ImageView(context);
            mViewDotBac.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (mBitmap == null) {
                mBitmap = BitmapTools.decodeSampledBitmapFromResource(rootView.getContext().getResources(),R.drawable.icon_multi_video_bac,
                        rootView.getContext().getResources().getDisplayMetrics().widthPixels,
                        rootView.getContext().getResources().getDisplayMetrics().heightPixels);
            }
            mViewDotBac.setImageBitmap(mBitmap);
            rootLayout.addView(mViewDotBac,0,params);
        }
    }

    //add水印
    private void addMultiLogoImg(){
        // Builds a 51x17dp watermark at the top right with 5dp margins and puts it in the active
        // kernel; multi-dot mode gets this view.
        if (rootView.getContext() == null) return;
        mVideoMultyLogoImg = new ImageView(rootView.getContext());
        mVideoMultyLogoImg.setImageResource(R.drawable.icon_multy_dot_logo);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ScreenUtils.dip2px(rootView.getContext(), 17);
        params.width = ScreenUtils.dip2px(rootView.getContext(), 51);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.rightMargin = ScreenUtils.dip2px(rootView.getContext(), 5);
        params.topMargin = ScreenUtils.dip2px(rootView.getContext(), 5);

        mIQYPlayer.removeView(mVideoMultyLogoImg);
        videoView.removeView(mVideoMultyLogoImg);
        if (isSupportIQYSwitch()){
            mIQYPlayer.addView(mVideoMultyLogoImg,params);
        }else{
            videoView.addView(mVideoMultyLogoImg,params);
        }
    }

    private void removeMultiLogoImg(){
        // Removes the watermark from both kernels.
        if (mVideoMultyLogoImg != null){
            mIQYPlayer.removeView(mVideoMultyLogoImg);
            videoView.removeView(mVideoMultyLogoImg);
        }
    }

    public void updateAIEvent(final List<AIEventEntity.SplitDataEntity> splitDataList) {
        // The adapter and its click handler are created on the first call. Later calls only update
        // data, size, the header and the statistics.
        if (aiEventAdapter == null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(event_rc.getContext(), RecyclerView.HORIZONTAL, false);
            event_rc.setLayoutManager(mLayoutManager);
            aiEventAdapter = new AIEventAdapter(event_rc.getContext(),false);
            aiEventAdapter.setAiEventItemClick(new AIEventAdapter.IAIEventItemClick() {
                @Override
                public void eventClick(int position, AIEventEntity.SplitDataEntity item) {
                    // Clicks do nothing offline or after an error; otherwise the tapped event
                    // opens multi-dot mode.
                    if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())){
                        return;
                    }
                    if (status == STATUS_ERROR){
                        return;
                    }

                    isRedRainDown = false;
                    hide(true);
                    if (marquee_rl != null)marquee_rl.setVisibility(View.INVISIBLE);

                    callBack.onEnterMultiDotMode();
                    changeVideoLayoutParams(false);
                    addMultiLogoImg();
                    video_logo_img.setVisibility(View.GONE);
                    multiView.enterMultiDotMode(videoView,mVideoMultyLogoImg,TYGiraffePlayer2.this,item,position);

                    updateBackViewState(false);
                    rl_event_fl.setVisibility(View.GONE);
                    // The current event is set 200 ms after entering multi-dot mode, once the
                    // multi view has had time to lay out.
                    multiView.postDelayed(()->{multiView.setCurEvent(position,item);},200);
                    String contStr = "&page=400&block=slitting&rseat="+(position+1)+"&cont="+item.getNumArticleId()+"&act=3030&matchId="+matchid+BaseActivity.getSourceParams(rootView.getContext());
                    RSDataPost.shared().addEvent(contStr);

                }
            });
            event_rc.setAdapter(aiEventAdapter);
        }
        if (splitDataList != null && splitDataList.size() > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) event_fl.getLayoutParams();
            // Fewer than 5 items wrap their content; 5 or more take two thirds of the longer
            // screen side, so a 2400x1080 screen gives 1600 pixels. The list then scrolls to the
            // newest item.
            if (splitDataList.size() < 5) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = Math.max(ScreenUtils.getScreenWidth(event_rc.getContext()), ScreenUtils.getScreenHeight(event_rc.getContext())) * 2 / 3;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            event_fl.setLayoutParams(layoutParams);
            aiEventAdapter.setAiEvents(splitDataList);
            event_rc.post(()->event_rc.scrollToPosition(splitDataList.size() -1));
        }
        // A list of 1 to 3 items gets a header entry at position 0, added once. Longer lists have
        // their header removed.
        if (aiEventAdapter.aiEvents.size() > 0 && aiEventAdapter.aiEvents.size() <= 3) {
            if (!TextUtils.equals(aiEventAdapter.aiEvents.get(0).getItemType(), "TYPE_HEADER")) {
                AIEventEntity.SplitDataEntity headerItem = new AIEventEntity.SplitDataEntity();
                headerItem.setItemType("TYPE_HEADER");
                aiEventAdapter.aiEvents.add(0, headerItem);
                aiEventAdapter.notifyDataSetChanged();
            }
        } else {
            for (int i = 0; i < aiEventAdapter.aiEvents.size(); i++) {
                if (TextUtils.equals(aiEventAdapter.aiEvents.get(i).getItemType(), "TYPE_HEADER")) {
                    aiEventAdapter.aiEvents.remove(0);
                    break;
                }
            }
        }
        // One show event per item, with a 1-based rseat, sent as a batch; errors while building it
        // are ignored.
        try{
            if (splitDataList != null && splitDataList.size() > 0) {
                org.json.JSONArray jsonArray = new org.json.JSONArray();
                for (int i = 0; i < splitDataList.size(); i++) {
                    AIEventEntity.SplitDataEntity splitDataEntity = splitDataList.get(i);
                    String contStr = "&page=400&block=slitting&rseat="+(i+1)+"&cont="+splitDataEntity.getNumArticleId()+"&act=2011&matchId="+matchid+BaseActivity.getSourceParams(rootView.getContext());
                    jsonArray.put(contStr);
                }
                RSDataPost.shared().addEventMulti(jsonArray);
            }
        }catch (Exception e){

        }


    }

    public void animateRight(final List<AIEventEntity.SplitDataEntity> splitDataList) {
        // After layout, animates the last visible slot if it is a placeholder holder.
        event_rc.post(() -> {
            if (aiEventAdapter == null || aiEventAdapter.aiEvents.size() == 0) return;
            RecyclerView.ViewHolder holder = event_rc.findViewHolderForAdapterPosition(aiEventAdapter.aiEvents.size() - 1);
            if (holder != null && holder instanceof AIEventAdapter.EventPlaceHolder) {
                View itemView = ((AIEventAdapter.EventPlaceHolder) holder).itemView;
                multyDotUtils.animateRight(itemView);
            }
        });

    }

    public void showLiveBoxAd(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        // Only one box ad at a time; the image download starts here, and downSuccessBoxAd decides
        // whether it may be shown.
        if (isShowBoxAd) {
            return;
        }
        if (rootView.getContext() == null) {
            return;
        }

        if (liveBoxAdUtils == null) {
            liveBoxAdUtils = new LiveBoxAdUtils();
        }

        liveBoxAdUtils.downLoadBoxAdImg(creative);
    }

    /**
     * 服务可以展示盒子广告了
     */
    public boolean downSuccessBoxAd() {
        Logcat.d("点击","下载成功展示广告");
        //不在投屏模式
        if (isDoubleScreen()) {
            return false;
        }
        // Box ads never cover ads or active multi modes, and only appear when try-see or formal
        // playback is on.
        if (isPlayAd) {
            return false;
        }

        if (!isTrySee && !isPlayFormalUrl) {
            return false;
        }
        hide(true);
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.INVISIBLE);
        }
        if (callBack != null) {
            callBack.onEnterMultiDotMode();
            callBack.setEnterLiveBoxUI(false, false);
        }
        //竖屏的时候不改变播放器布局
        if (!portrait) {
            // The portrait layout is left as is; landscape switches to the split width before the
            // ad frames the video.
            changeVideoLayoutParams(false);
        }
        if (liveBoxAdUtils != null) {
            liveBoxAdUtils.setLiveAdLayoutParams(rootView.getContext(), videoView, mIQYPlayer, rootLayout);
        }
        // From here on, the controls, gestures and normal panel stay disabled until the box ad
        // closes.
        isShowBoxAd = true;
        isShowPlayControl = false;
        showLiveBoxLoading();
        return true;
    }

    /**
     * 关闭盒子广告
     */
    public void closeLiveBoxAd(boolean isShowBtn) {
        // Closes an open box ad. It restores the controls and the host UI, resets the player size
        // and re-shows any error or loading that was moved into the ad.
        if (rootView.getContext() == null) {
            return;
        }
        if (!isShowBoxAd) {
            return;
        }
        isShowBoxAd = false;//关闭蒙层
        isShowPlayControl = true;
        if (liveBoxAdUtils != null) {
            liveBoxAdUtils.hideLiveBoxAd(true);
            liveBoxAdUtils.hideLiveLoading();
        }
        if (callBack != null) {
            callBack.onOutMultiDotMode();
            callBack.setEnterLiveBoxUI(true, true);
        }
        rl_event_fl.setVisibility(View.GONE);
        resetVideoParams();
        showErrorView();
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 恢复播放器的播放器宽高
     */
    private void resetVideoParams() {
        // Portrait returns to the 750x422 design frame; landscape reuses the multi layout.
        if (portrait) {
            videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
            layoutParams.height = RSScreenUtils.SCREEN_VALUE(422);
            layoutParams.width = RSScreenUtils.SCREEN_VALUE(750);
            multiView.setLayoutParams(layoutParams);
        } else {
            changeVideoLayoutParams(true);
        }
    }

    /**
     * 点击广告
     */
    public void openLiveBoxAdPop(String title, String URL) {
        // Opening the ad pop-up ends box-ad framing but keeps the controls disabled until
        // closeLiveBoxAdPop runs.
        if (rootView.getContext() == null) {
            return;
        }
        if(callBack!=null){
            callBack.onOutMultiDotMode();
            callBack.setEnterLiveBoxUI(false,true);
        }
        isShowBoxAd = false;
        isShowPlayControl = false;
        resetVideoParams();
        hide(true);
        showErrorView();
        rl_event_fl.setVisibility(View.GONE);
        if (callBack != null && URL != null) {
            callBack.openLiveBoxAdPop(title, URL);
        }

        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.VISIBLE);
        }
    }

    public void closeLiveBoxAdPop() {
        // Ignored while the box ad is still framing the video.
        if (isShowBoxAd) {
            return;
        }
        isShowPlayControl = true;
        rl_event_fl.setVisibility(View.GONE);
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.VISIBLE);
        }
        if (callBack != null) {
                callBack.setEnterLiveBoxUI(true,true);
        }
    }

    /**
     * 广告播放出错了
     */
    private void showLiveBoxError() {
        // During a box ad, errors show in the ad layer and the normal status layer is hidden.
        if (isShowBoxAd) {
            if (liveBoxAdUtils != null) {
                liveBoxAdUtils.showLiveError();
                $.id(R.id.app_video_status).gone();
            }
        }
    }

    /**
     * 隐藏投屏图标并显示广告层的加载
     */
    private void showLiveBoxLoadingSN() {
        // Hides cast and share, switches the host UI to box-ad mode and shows the ad loading.
        showTvShareImg(false);
        if (callBack != null) {
            callBack.setEnterLiveBoxUI(false, false);
        }
        showLiveBoxLoading();
    }

    /**
     * 显示广告层的加载
     */
    private void showLiveBoxLoading() {
        if (rootView.getContext() == null) {
            return;
        }
        if (isShowBoxAd) {
            if (liveBoxAdUtils != null) {
                RelativeLayout speed_rl = (RelativeLayout) rootView.findViewById(R.id.app_video_speed_rl);
                RelativeLayout speed_rl2 = (RelativeLayout) rootView.findViewById(R.id.frist_loading_rl);
                // When the first-load layers are both visible, loading moves into the ad layer and
                // isShowLoading records this for showErrorView. Otherwise any error state shows in
                // the ad layer.
                if (speed_rl.getVisibility() == View.VISIBLE && speed_rl2.getVisibility() == View.VISIBLE) {
                    $.id(R.id.app_video_speed_rl).gone();
                    liveBoxAdUtils.showLiveLoading();
                    isShowLoading = true;
                    return;
                }

                if (status == STATUS_NO_NETWORK || status == STATUS_ERROR) {
                    showLiveBoxError();
                }
            }
        }
    }

    /**
     * 隐藏广告层的加载
     */
    private synchronized void hideLiveBoxLoading() {
        // Clears the moved-loading mark, hides the first-load layer and the ad loading.
        isShowLoading = false;
        $.id(R.id.frist_loading_rl).visibility(View.GONE);
        if (isShowBoxAd) {
            if (liveBoxAdUtils != null) {
                liveBoxAdUtils.hideLiveLoading();
            }
        }
    }

    private synchronized void showErrorView() {
        // Brings back the status layer for error states, and the loading layer if it had been
        // moved into the box ad.
        if (status == STATUS_NO_NETWORK || status == STATUS_ERROR) {
            $.id(R.id.app_video_status).visible();
        }
        RelativeLayout speed_rl2 = (RelativeLayout) rootView.findViewById(R.id.frist_loading_rl);
        if (isShowLoading && speed_rl2.getVisibility() == View.VISIBLE) {
            $.id(R.id.app_video_speed_rl).visible();
        }
    }

    public boolean isShowBoxAd() {
        return isShowBoxAd;
    }

    /**
     * Portrait rain or answer mode only flags the multi view and disables controls; unlike the
     * landscape mode, no layout changes.
     */
    public void onEnterRainAndAnswerModePortrait() {
        hide(true);
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.INVISIBLE);
        }
        if (callBack != null) {
            callBack.onEnterMultiDotMode();
            callBack.setEnterLiveBoxUI(false, false);
        }
        isShowPlayControl = false;
        multiView.isEnterRedRainOrAnswer=true;
    }

    public void onExitRainAndAnswerModePortrait() {
        isShowPlayControl = true;
        multiView.isEnterRedRainOrAnswer=false;
        rl_event_fl.setVisibility(View.GONE);
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.VISIBLE);
        }
        if (callBack != null) {
            callBack.onOutMultiDotMode();
                callBack.setEnterLiveBoxUI(true,true);
        }
    }

    /**
     * Marks the first-time same-time prompt as already shown, so showSameTimeGamesView goes
     * straight to the short counter.
     */
    public void setIsVideoStart(boolean isvideoStart) {
        this.isVideoStart = true;
        this.isVideoNum=true;
    }

    public void setSwitchRain(boolean switchRain) {
        this.switchRain = switchRain;
    }

    public boolean isSwitchRain() {
        return switchRain;
    }

    public void setSwitchAnswer(boolean switchAnswer) {
        this.switchAnswer = switchAnswer;
    }

    public void setRedRainDown(boolean redRainDown) {
        isRedRainDown = redRainDown;
    }

    /**
     * Lock state; while set, the panel shows no lock, volume or switch controls, and orientation
     * callbacks return early.
     */
    private boolean isLock;//底层是否锁住

    public boolean isLock() {
        return isLock;
    }

    public void performClickSameMatch() {
        // Clicks fullscreen and then, 100 ms later, the switch button, so the multi-screen entry
        // runs after the rotation click has been handled.
        View  app_video_fullscreen = $.id(R.id.app_video_fullscreen).getView();
        app_video_fullscreen.performClick();
        app_video_fullscreen.postDelayed(() -> {
            $.id(R.id.app_screen_change_img).getView().performClick();
        },100);
    }

    public boolean isFront() {
        // Returns the page-visibility flag set by setPageVisite, or false when the root has no
        // context.
        if (rootView.getContext() != null){
            return isInPage;
        }
        return false;
    }

    public void setPageVisite(boolean isInPage) {
        this.isInPage = isInPage;
    }

    @Override
    public void onShowLog(boolean flag, String msg) {
        try {
            if (flag) {
                ToastUtil.showTestToast(msg);
            } else {
                ToastUtil.showTestToast2(rootView.getContext(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the host; in landscape it makes touches on the video box hold the parent's intercept
     * until ACTION_UP.
     */
    boolean isHorizontal;

    public void setScreenStatus(boolean isToast) {
        isHorizontal = isToast;
    }

    /**
     * In fullscreen, shows the panel and plays the gift animation in place of the static gift
     * icon.
     */
    public void setHLottotateAnimView() {

        if (isFullScreen) {
            show(defaultTimeout);
            LottieAnimationView view = (LottieAnimationView) $.id(R.id.lottieAnimationView).getView();
            view.setVisibility(View.VISIBLE);
            view.setAnimation("gift_icon.json");
            view.playAnimation();
            $.id(R.id.iv_live_gift_img).gone();
        }
    }

    public void hideLottotateAnimView() {
        $.id(R.id.iv_live_gift_img).visible();
        $.id(R.id.lottieAnimationView).gone();
    }

    public void setLottotateAnimView(boolean hasLimitGift) {
        // Decides, on the next showGiftImage call, whether the animated or the static gift icon is
        // used.
        this.hasLimitGift = hasLimitGift;
    }

    public void firstShowLottotateAnimView() {
        if (isFullScreen) {
            show(defaultTimeout);
        }
    }

    /**
     * With a limited-time gift the Lottie animation replaces the static icon; otherwise the static
     * icon returns.
     */
    public void showGiftImage() {
        if (hasLimitGift) {
            $.id(R.id.iv_live_gift_img).gone();
            LottieAnimationView view = (LottieAnimationView) $.id(R.id.lottieAnimationView).getView();
            view.setVisibility(View.VISIBLE);
            view.setAnimation("gift_icon.json");
            view.playAnimation();
        } else {
            $.id(R.id.iv_live_gift_img).visible();
            $.id(R.id.lottieAnimationView).gone();
        }
    }

    /**
     * 设置礼物表情按钮
     *
     * @param imgUrl
     */
    public void setEmoticonButton(final String imgUrl, boolean hasAllNew) {
        // An empty image URL disables the emoticon entry. It appears only with a chatId, with its
        // badge and an image loaded through GlideUtils.
        enableEmoticon = !TextUtils.isEmpty(imgUrl);
        BadgeImageView badgeImageView = (BadgeImageView) $.id(R.id.iv_live_emoticon).getView();
        if (enableEmoticon && !TextUtils.isEmpty(chatId)) {
            badgeImageView.setVisibility(View.VISIBLE);
            badgeImageView.setShowBadge(hasAllNew);
            GlideUtils.loadImage(badgeImageView.getContext().getApplicationContext(), imgUrl, badgeImageView, R.drawable.btn_emoticon_entrance, R.drawable.btn_emoticon_entrance);
        } else {
            badgeImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 800 maps to 25 fps, other values above 600 to 60 fps, and the rest to 25 fps: 300 gives 25,
     * 700 gives 60.
     */
    private int getFrameRate(int bid) {
        if (bid == 800) {
            return 25;
        }
        if (bid > 600) {
            return 60;
        }
        return 25;
    }

    /**
     * Maps the current configuration to SCREEN_ORIENTATION_LANDSCAPE or
     * SCREEN_ORIENTATION_PORTRAIT only, never the reverse variants.
     */
    private int getScreenOrientation() {
        return $.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void onBrightnessSlide(float percent) {
    }

    private void setFullScreen(boolean fullScreen) {
    }

    private void tryFullScreen(boolean fullScreen) {
    }

    /**
     * Gesture handling for the video box. Single taps toggle the panel, double taps are consumed,
     * and swipes record their axis and side on the first move.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        /**
         * 双击
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Marks the next scroll as the first of a gesture, so onScroll decides the axis and
            // side again.
            firstTouch = true;
            return super.onDown(e);
        }


        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Swipes are ignored on special pages, in any multi mode and while controls are
            // disabled.
            if (isSpecialPage || multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer||!isShowPlayControl) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX();
            e1.getY();
            e2.getY();
            e2.getX();
            if (firstTouch) {
                // The first move decides: a mostly horizontal move means seek, and a start on the
                // right half of the screen means volume rather than brightness.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }

            if (!toSeek) {
                videoView.getHeight();
                if (isSupportIQYSwitch()) {
                    mIQYPlayer.getHeight();
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 单击
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Tapping closes any prompt, toggles the panel and forwards the tap to the host when
            // ad taps are enabled.
            hidePrompt();
            if (isShowing) {
                hide(true);
            } else {
                show(defaultTimeout);
            }
            onTouchPlayer();
            return true;
        }

    }

    public void hidePerformGiftLayout(boolean isNeedShowTaskCenter) {
    }

    /**
     * Always true, so every branch that asks it uses the IQY kernel for spinner, logo and
     * watermark placement and for playVideo.
     */
    public boolean isSupportIQYSwitch() {
        return true;
    }

    public void setScaleType(String scaleType) {
    }

    public TYGiraffePlayer2 toggleAspectRatio() {
        return this;
    }

    /**
     * View finder used as `$`. id() stores the last view found, and each chained call acts on it.
     * Every setter checks for null, so a missing id is skipped silently; getView() can return
     * null.
     */
    class Query {
        private final View activity;
        private View view;

        public Query(View activity) {
            this.activity = activity;
        }

        public Query id(int id) {
            view = activity.findViewById(id);
            return this;
        }

        public Query image(int resId) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }


        /**
         * 获取view
         */
        public View getView() {
            return view;
        }

        public Query backgroud(int resId) {
            if (view != null) {
                view.setBackgroundResource(resId);
            }
            return this;
        }

        public Query visible() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }


        public Query gone() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public Query invisible() {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return this;
        }

        public Query clicked(View.OnClickListener handler) {
            if (view != null) {
                view.setOnClickListener(handler);
            }
            return this;
        }

        public Query clickAble(boolean clickAble) {
            if (view != null) {
                view.setClickable(clickAble);
            }
            return this;
        }


        public Query text(CharSequence text) {
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public Query visibility(int visible) {
            if (view != null) {
                view.setVisibility(visible);
            }
            return this;
        }

        public boolean isVisibility() {
            return null != view && view.getVisibility() == View.VISIBLE;

        }

        /**
         * dp values are converted only when n is positive, so MATCH_PARENT (-1) and WRAP_CONTENT
         * (-2) pass through unchanged.
         */
        private void size(boolean width, int n, boolean dip) {
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (n > 0 && dip) {
                    n = dip2pixel(activity.getContext(), n);
                }
                if (width) {
                    lp.width = n;
                } else {
                    lp.height = n;
                }
                view.setLayoutParams(lp);
            }
        }

        public void width(int n, boolean dip) {
            size(true, n, dip);
        }

        public void height(int n, boolean dip) {
            size(false, n, dip);
        }

        /**
         * Converts dp to pixels with the display density and truncates the result to an int.
         */
        public int dip2pixel(Context context, float n) {
            int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, context.getResources()
                    .getDisplayMetrics());
            return value;
        }

        /**
         * Divides pixels by density (dpi / 160): at 480 dpi, 90 pixels become 30 dp.
         */
        public float pixel2dip(Context context, float n) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float dp = n / (metrics.densityDpi / 160f);
            return dp;

        }
    }

    public interface OnSeekListener {
        public void onSeek(SeekBar seekBar, int progress, boolean fromUser);
    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {

    }

    public void hideFullScreenNavigation() {
    }

    @Override
    public void onDotSwitchScreenEvent(int rows, String vid) {
    }

    @Override
    public void onDotListClickEvent(int rows, String vid, String eventStr, String angle) {

    }

    @Override
    public void onSeekDone() {

    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onVideoResumed() {

    }

    /**
     * Error state shared with the other status values; checkPlayStatus, showLiveBoxLoading and
     * showErrorView treat it like no-network.
     */
    private int STATUS_ERROR = -1;
    /**
     * app_video_box, found in the constructor; the video container, the ad background and the dot
     * background are added to it.
     */
    private RelativeLayout rootLayout;//根布局，用于动态添加广告盒子
    /**
     * True while the first-load indicator has been moved into the box ad layer, so showErrorView
     * can put it back.
     */
    private boolean isShowLoading;
}
