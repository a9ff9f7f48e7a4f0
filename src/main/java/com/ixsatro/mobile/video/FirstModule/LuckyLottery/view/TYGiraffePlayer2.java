package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;
import android.content.Context;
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

public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack, MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener {
    /**
     * Seconds of watching needed before task score is added. The count goes down in place.
     */
    private long SCORE_UPLOAD_TIME = 30; //默认算分时间
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;
    private int status = STATUS_IDLE;
    private boolean isVideoNum;//同时在看
    private boolean isPlayAd = false, isTrySee = false;
    private boolean isPlayFormalUrl = false;
    private boolean isFullScreen = false;
    private boolean playOnMobileNetWork = false;
    private boolean fristStart = false;
    private boolean isShowPrompt = false;
    private boolean isHasLine = false;
    public boolean switchBarrage = true;//是否打开弹幕
    public boolean switchGiftAndRed = true;
    public boolean enableEmoticon = true;//是否扇贝表情
    public boolean switchRain = false;//是否有雨
    public boolean switchAnswer = false;//是否有答题
    private boolean isAbleBarrage = true;//是否允许发送弹幕
    private boolean isLock;
    private int showPromptNum = 0;
    /**
     * Delay in milliseconds used for hiding controls and the lock icon.
     */
    private int defaultTimeout = 5000;
    private int loadingCount = 0;
    private String guid1 = "0";
    private boolean isSpecialPage = false;
    private boolean volumeClose = false;//是否静音
    private boolean isRedRainDown;
    private boolean isFristPlay = true;
    private String matchid;
    private String video_count;
    private boolean isScoreTiming = false;// 是否在计时算分
    private int sameTimeGmesCount = 0;//同时在看场数缓存
    private OnTaskProgressListener mTaskSeekListener;
    RelativeLayout marquee_rl;
    SameTimeGamesMessageEntity sameTimeGamesMessageEntity;

    public interface OnVideoViewClickLinster {
        void onVideoPause(int view);
    }

    public interface OnViewClickListener {
        void onViewClick(int id);
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnErrorListener {
        void onError();
    }

    public NavVideViewCallBack callBack = null;
    public IQYPlayerCallBack mIQYPlayerCallBack = null;
    private boolean isIQYSwitchOpen = false;
    private String mIsIQYLine = "2";
    public String mQiPuId = "";
    /**
     * Bit stream value used for the current stream, 300 by default.
     */
    public int currentBitStream = 300;
    private long mStartTime = 0;

    /**
     * Builds the player view tree. The main RSVideoView and the IQYPlayer share one MultiVideoView
     * container, and the IQYPlayer starts hidden. The container is inserted at index 0 of
     * app_video_box so the overlays declared in the layout stay above the video. The background
     * image is added after it, above the video. The constructor also starts the shared home task
     * timer and registers this object for its per-second callback.
     */
    public TYGiraffePlayer2(final View view) {
        TYHomeTaskUtils.shared().startTask();
        TYHomeTaskUtils.shared().setSecListener(this);
        mCacheBitmap = new LinkedList<Bitmap>();
        screenWidthPixels = view.getResources().getDisplayMetrics().widthPixels;
        this.rootView = view;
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
            rootLayout.addView(multiView, 0, lp);
        }
        img_video_bac = new ImageView(view.getContext());//视频背景图
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img_video_bac.setLayoutParams(lp2);
        img_video_bac.setVisibility(View.GONE);
        rootLayout.addView(img_video_bac);
        video_logo_img = new ImageView(view.getContext());//logo
        progressBarLayout = (FrameLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.video_laoding_layout, null);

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

        initMultyView();

        Context mContext = view.getContext();
        // The application context is used for AudioManager so the service does not keep the view's
        // activity alive. Volume is read on the music stream, the stream that video playback uses.
        audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 手势检测
        gestureDetector = new GestureDetector(view.getContext(), new PlayerGestureListener());
        final View liveBox = view.findViewById(R.id.app_video_box);
        liveBox.setClickable(true);
        // Touches go to the gesture detector first. A consumed gesture returns true and the rest
        // of this handler is skipped. Returning false otherwise lets the clickable box still
        // receive click events.
        liveBox.setOnTouchListener(new View.OnTouchListener() {
                                       @Override
                                       public boolean onTouch(View v, MotionEvent event) {
                                           // In landscape the parent is stopped from stealing the
                                           // touch stream for scrolling until the finger lifts, so
                                           // brightness, volume and seek swipes are not cut off.
                                           if (isHorizontal) {
                                               liveBox.getParent().requestDisallowInterceptTouchEvent(true);
                                           }
                                           if (gestureDetector.onTouchEvent(event)) {
                                               return true;
                                           }
                                           switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                               case MotionEvent.ACTION_UP:
                                                   // The intercept block must be released on ACTION_UP,
                                                   // or the parent stays unable to scroll after the
                                                   // gesture.
                                                   if (isHorizontal) {
                                                       liveBox.getParent().requestDisallowInterceptTouchEvent(false);
                                                   }
                                                   // endGesture runs on every lift that the detector
                                                   // did not consume, so swipe feedback is cleared.
                                                   endGesture();
                                                   break;
                                           }
                                           return false;
                                       }
                                   }
        );

        orientationEventListener = new OrientationEventListener(view.getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (isLock) {
                    return;
                }
            }
        };

        // On large screens portrait keeps its default of false, so scoring on those screens counts
        // as landscape.
        if (!RSScreenUtils.isLargeScreen) {
            portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // Saves the layout height of the video box from inflation, such as a fixed dp value or a
        // MATCH/WRAP constant, before any full-screen change alters it.
        initHeight = view.findViewById(R.id.app_video_box).getLayoutParams().height;
        int screenHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;
        Logcat.e("GiraffePlayer2", "GiraffePlayer2: init portrait: " + portrait + " initHeight: " + initHeight + " screenHeight: " + screenHeight);

        // All controls start hidden until playback state decides what to show.
        hideAll();
    }

    /**
     * One listener serves every control and branches on view id. Most branches only pass the id on
     * to viewClickListener, whose default does nothing until a listener is set.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_video_fullscreen) {
                toggleFullScreen();
                showSameTimeGamesView(sameTimeGamesMessageEntity);
                // Schedules message 2 so the control bar hides itself after defaultTimeout, which
                // is five seconds by default.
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
                viewClickListener.onViewClick(R.id.app_video_status_but);
                retryPlayVideo();
                // Decides from the button's current label whether the user accepted playback on
                // mobile data. The retry runs either way.
                if ("继续观看".equals(((TextView) v).getText().toString())) {
                    SSApplication.isMobileNetShow = true;
                }
            } else if (v.getId() == R.id.app_barrage_img) { //弹幕开关
                // Turning barrage off also hides the send button, because sending needs the
                // barrage shown.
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
                // The gift switch also controls the red packet and emoticon entries. When turned
                // back on, the emoticon entry returns only if enableEmoticon is set.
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

                RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=3&act=3030&cont=" + matchid);

                // Gift, emoticon and red packet actions need guid1 to equal "1". Otherwise a hint
                // toast is shown and the click is not forwarded. For gifts and red packets, the
                // statistics event is still posted before this check.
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
                // The emoticon container forwards the inner icon's id, not its own.
                viewClickListener.onViewClick(R.id.iv_live_emoticon);
            } else if (v.getId() == R.id.iv_live_red) {
                RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=2&act=3030&cont=" + matchid);
                if (!"1".equals(guid1)) {
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_gift_hint));
                    return;
                }
                viewClickListener.onViewClick(R.id.iv_live_red);
            } else if (v.getId() == R.id.app_screen_change_img) {
                // Multi-screen mode opens only during playback. Controls are hidden before the
                // container switches mode, and the marquee is made invisible so it does not cover
                // the split layout.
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

                // The button click is reported whether or not multi-screen mode opened.
                UploadUtil.getInstance().uploadBMScreenButtonClickOrShow("3030","",matchid);

            } else if (v.getId() == R.id.app_lock_screen_off) {
                // Locking hides the controls and starts the five second auto-hide of the lock
                // icon. It also asks the callback to close the rain and answer overlays so they
                // cannot take touches while locked.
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
                // Any tap on the lock overlay cancels the pending auto-hide first. Without this,
                // an old timer could hide an icon that was just shown again.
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


    boolean showVolumeBtn = true;
    /**
     * -1 marks brightness, volume and seek position as not yet captured in the current gesture.
     */
    private float brightness = -1;
    private int volume = -1;
    private long newPosition = -1;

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
     * Counts down the scoring window one second per run. Only while more than zero seconds remain
     * does it post itself again, so with the default of 30 the score is added after 30 runs. When
     * the count reaches zero, the timing flag is cleared and task score 2 is added, flagged as
     * landscape when not portrait. SCORE_UPLOAD_TIME is not reset here, so a later run starts from
     * zero or below and scores on its first run.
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
     * Reports the remaining score seconds once a second. It keeps rescheduling only while a task
     * listener is set, so clearing mTaskSeekListener stops the loop after at most one more run. It
     * reads SCORE_UPLOAD_TIME without changing it, so the value shown follows the score countdown.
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
     * Bound to the main looper so every UI change below runs on the UI thread, whichever thread
     * sends the message. The message codes are 2, 4, 5, 6, 7, 8 and 10, and senders must use the
     * same numbers.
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
                // Hides the prompt and leaves the full-screen display state.
                case 5:
                    hidePrompt();
                    fullScreenShow(false);
                    break;
                // Re-checks every second until the prompt is shown. After three polls, with
                // showPromptNum moving from 0 through 3, showPrompt runs and the loop ends. The
                // counter is never reset here, so later loops show the prompt at once.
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
                // Load timeout is polled once a second. After 15 polls without the loop being
                // removed elsewhere, the counter resets and an error is raised. Ads go through
                // onError and the main video through STATUS_ERROR. All pending hide, prompt and
                // timeout messages are then dropped so none fire after the error.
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
                // Shows the simultaneous-match count only in landscape, and only while the
                // multi-screen button is visible. The prompt views are hidden first so the count
                // text does not overlap them.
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
                // Sent with a five second delay after locking, or after the lock icon is shown
                // again, so the lock icon fades out on its own.
                case 10://隐藏锁屏按钮
                    $.id(R.id.lock_screen_img).gone();
                    break;
                default:
                    break;
            }
        }
    };

    private boolean canShowTv = false;
    private boolean isNoMatchLiving = false;
    private MultyDotUtils multyDotUtils = new MultyDotUtils();
    private boolean isShowPlayControl = true;
    boolean isInPage = false;
    boolean isHorizontal = false;
    boolean hasLimitGift = false;
    public LinkedList<Bitmap> mCacheBitmap;
    private int screenWidthPixels;
    private View rootView;
    private Query $;
    private RelativeLayout rootLayout;
    public RSVideoView videoView;
    public MultiVideoView multiView;
    private IQYPlayer mIQYPlayer;
    public ImageView img_video_bac;
    ImageView video_logo_img;
    private FrameLayout progressBarLayout;
    /**
     * Read once at construction. mMaxVolume is the upper bound for volume changes on the music
     * stream.
     */
    private final AudioManager audioManager;
    private final int mMaxVolume;
    private int volumePercent;
    private GestureDetector gestureDetector;
    private OrientationEventListener orientationEventListener;
    private boolean portrait;
    private final int initHeight;
}
