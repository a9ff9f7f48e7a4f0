/*
 * Plays a list of pre-roll ad videos in an IjkVideoView ahead of the host page's content,
 * reporting impressions, clicks and playback events. play() requests ads through SportAdUtils. A
 * successful response fills adUrlList and posts PLAY_AD_VIDEO to a main-looper handler, which
 * starts the first ad. Completion, player errors, the 10-second first-frame timeout and the
 * 15-second buffering limit all go through playNextVideo. That method advances adIndex until the
 * list runs out, then closeAdStartLive notifies AdVideoListener.completeAd. The handler also
 * drives the once-per-second countdown, and the host must forward onResume, onPause, onDestroy and
 * onConfigurationChanged. Touch gestures adjust volume and brightness, and orientation changes
 * resize the ad layout.
 */
package com.ixsatro.mobile.video.sportAd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.sportAd.listener.OnControlPanelVisibilityChangeListener;
import com.ixsatro.mobile.video.sportAd.listener.OnErrorListener;
import com.ixsatro.mobile.video.sportAd.listener.OnInfoListener;
import com.ixsatro.mobile.video.sportAd.listener.OnViewClickListener;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.helper.ScreenOrientationController;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.video.view.AdVideoListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

//前贴片广告视频播放控制器
public class SportAdVideoController implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
    private static final String TAG = SportAdVideoController.class.getSimpleName();

    private boolean isShowing;

    private IjkVideoView videoView;
    /**
     * Query bound to parentView; every id lookup below goes through it, so all these ids must
     * exist under that view.
     */
    private Query $;
    /**
     * Splits the screen into halves for vertical swipes (right half = volume); in landscape on
     * large screens doOnConfigurationChanged replaces it with the real screen width.
     */
    private int screenWidthPixels;

    /**
     * Becomes true only when the native player libraries load without throwing.
     */
    private boolean playerSupport;
    /**
     * Set from isPortrait() at construction and from the new Configuration in
     * onConfigurationChanged; it decides whether the fullscreen button shows and what the finish
     * button does.
     */
    private boolean portrait;//当前视频界面落地页模式(横竖屏)
    /**
     * When true, initView requests landscape and doOnConfigurationChanged skips the layout resize,
     * though padding still changes.
     */
    private boolean fullScreenOnly;//横屏锁定
    /**
     * Set once the ad list is exhausted or the controller is destroyed; it stops onResume from
     * restarting the player and stops the countdown from rescheduling. clearParams resets it for a
     * new response.
     */
    private boolean isAdComplet;
    private OnViewClickListener viewClickListener;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private OnInfoListener onInfoListener;
    private AudioManager audioManager;
    private int mMaxVolume;//声音最大大小
    /**
     * Holds a stream volume level in 0..mMaxVolume rather than a percentage; the mute toggle saves
     * the pre-mute level here and restores from it.
     */
    private int volumePercent = 0;
    //触屏声音
    private int audio;
    private long pauseTime;
    private ScreenOrientationController mScreenOrientationSwitcher;
    /**
     * Ads from the latest response, played in list order using adIndex.
     */
    private List<SportAdEntity.RetDataBean.AdmBean> adUrlList;
    /**
     * Creative of the ad now playing; it supplies the video URL, the landing uri and the click and
     * impression report lists.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen;
    /**
     * Watchdog started with each ad; if no first frame arrives within 10 s it moves on to the next
     * ad.
     */
    private CountDownTimer firstLoadTimer;
    private String adUrl;
    /**
     * Weak so the controller does not keep the activity reachable; most methods check get() for
     * null before touching it.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * Stays false until setAdBtnType runs, which sets it true in every branch; while false, taps
     * on the ad area do nothing.
     */
    private boolean screenClickAble;

    /**
     * The listener receives every info event after this class has done its own handling in onInfo.
     */
    public SportAdVideoController onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public SportAdVideoController onError(OnErrorListener onErrorListener) {
        return this;
    }

    public SportAdVideoController onComplete(Runnable onCompleteListener) {
        return this;
    }

    /** Told the id of a view of the ad the user tapped (so far only its close button). */
    public SportAdVideoController onViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }


    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_PLAYING = 2;
    /**
     * Read by onResume and onPause to decide whether to start or pause the player.
     */
    private int status = STATUS_IDLE;

    /**
     * Seconds left across all remaining ads: it starts at the response duration and playNextVideo
     * subtracts each finished ad's creative duration.
     */
    private int defaultAdTime;
    private boolean isStartingTimer = false;

    private AdVideoListener adVideoListener;
    /**
     * Set only when the response's skip field is exactly "true", and handed to
     * AdVideoListener.adSkip when the skip area is tapped.
     */
    private boolean isSkip; //是否可拖动跳过
    /**
     * Creative behind the skip hint; its impression URLs are reported as soon as the response
     * arrives.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean mSkipCreative;
    /**
     * Counts seconds of continuous buffering via SHOW_TIME messages; reaching 15 abandons the
     * current ad.
     */
    private int loadingCount;

    /**************  落地页参数 *********************/
    private String aId;//广告自增id
    private String videoId;
    /**
     * Actually the remaining seconds shown on the countdown, i.e. defaultAdTime minus the elapsed
     * playback seconds.
     */
    private int currentAdTime;//当前广告播放时长

    /**
     * Gate for sendEvent: opened by event code 1 and closed by event code 10.
     */
    boolean canSendEvent = false;
    //当前播放的广告下标
    private int adIndex = 0;
    /**
     * Lets the impression report and onAdRenderStart happen once per ad; reset for every ad in
     * playNextVideo.
     */
    private boolean isAdFirstStart = true;
    /**
     * Lets click trackers fire once per ad; reset with each new ad.
     */
    private boolean isADFirstClick = true;
    /**
     * Player position in ms captured in onPause.
     */
    private int currentPosition;


    //自定义落地页参数
    private boolean isSupportGesture = true;
    //触屏亮度大小
    private float brightness = -1;
    //触屏声音开关
    private int volume = -1;

    /**
     * A value of 0 or more is a pending seek target in ms that REFRESH_PLAY_SEEK applies before
     * resetting it to -1.
     */
    private long newPosition = -1;

    /**
     * Mirrors the mute icon: true while the red muted icon is shown.
     */
    private boolean volumeClose = false;
    /**
     * Height the video box returns to in portrait, captured in initView.
     */
    private int initHeight;
    private boolean playOnMobileNetWork;

    /**
     * True after toggleFullScreen asks for landscape or after updateFullScreenButton finds
     * landscape; together with portrait it decides landscape handling.
     */
    private boolean isFullScreen;
    /**
     * Together with the next flag, it decides whether fullScreenShow shows the rate and share
     * controls in landscape.
     */
    private boolean isShowRate4FullScreen = true;
    private boolean isShowShare4FullScreen = true;
    /**
     * Sent as plid in every event.
     */
    public String plid = "";
    /**
     * Query suffix appended to every event; generateReportString replaces it.
     */
    public String respStr = "&s2=&s3=&page=";

    /**
     * Order matters: native libraries load first, the weak reference and $ must exist before
     * initView (which reads both), and initListener needs the videoView that initView looks up.
     */
    public SportAdVideoController(final Activity activity, View parentView) {
        initIjkMediaPlayer();

        activityWeakReference = new WeakReference<>(activity);
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        screenWidthPixels = outMetrics.widthPixels;

        $ = new Query(parentView);
        initView(activity, parentView);
        initListener();

    }

    /**
     * True when either the fullscreen flag is set or the layout is not portrait.
     */
    public boolean getAdVideoIsLan() {
        return isFullScreen || !portrait;
    }

    //加载播放器
    private void initIjkMediaPlayer() {
        // loadLibrariesOnce(null) uses the player's default library loader; Throwable is caught
        // because a missing native library throws an Error, and playerSupport then stays false.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Logcat.e(TAG, "加载广告视频类库失败 loadLibraries error", e);
        }
    }

    //初始化播放器控件
    private void initView(final Activity activity, View parentView) {
        // All five buttons share one listener that dispatches on the view id; ad_detail_tv2 and
        // ad_click_hand are wired later in setAdBtnType.
        videoView = parentView.findViewById(R.id.ad_video_view);
        $.id(R.id.ad_video_finish).clicked(onClickListener);
        $.id(R.id.ad_video_fullscreen).clicked(onClickListener);
        $.id(R.id.ad_jump_rl).clicked(onClickListener);
        $.id(R.id.ad_detail_tv).clicked(onClickListener);
        $.id(R.id.ad_video_close_volume).clicked(onClickListener);
        // Max and current music-stream volume are read once here and reused by the gesture and
        // mute code.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Clickable so that, when the touch listener returns false, the view's own touch handling
        // consumes ACTION_DOWN and keeps receiving the MOVE and UP events the gesture detector
        // needs.
        View detector = parentView.findViewById(R.id.live_ad_rl);
        detector.setClickable(true);
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        detector.setOnTouchListener((v, event) -> {
            // Events the detector does not consume still reach the UP/CANCEL check, so gesture
            // baselines reset and hints hide when the finger lifts.
            if (gestureDetector.onTouchEvent(event))
                return true;

            // 处理手势结束
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endGesture();
                    break;
            }

            return false;
        });


        // 在这里处理旋转屏幕
        mScreenOrientationSwitcher = new ScreenOrientationController(activity,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Sensor orientations are mapped to switchScreenOrientation; a value equal to the
        // activity's current requested orientation is ignored, and values other than the three
        // handled ones are dropped.
        mScreenOrientationSwitcher.setChangeListener(newOrientation -> {
            // 当前正确的状态，不需要做任何事情
            if (activity.getRequestedOrientation() == newOrientation) {
                return;
            }
            if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                switchScreenOrientation(true, false);
            } else if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                switchScreenOrientation(true, true);
            } else if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                switchScreenOrientation(false, false);
            }
        });
        //是否开启重力感应开关
        if (mScreenOrientationSwitcher.canDetectOrientation()) {
            // Sensor listening starts only when the controller reports it can detect orientation.
            mScreenOrientationSwitcher.enable();
        }
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        portrait = isPortrait();

        // Without layout params the height is derived as 16:9 of screen width, e.g. 1080 px wide
        // gives 1080*9/16 = 607 after integer division; otherwise the declared height is used as
        // it stands.
        if (parentView.findViewById(R.id.live_ad_rl).getLayoutParams() == null) {
            if (activityWeakReference != null && activityWeakReference.get() != null)
                initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
        } else {
            initHeight = parentView.findViewById(R.id.live_ad_rl).getLayoutParams().height;
        }

        // Constructed while already in landscape, the landscape layout is applied at once instead
        // of waiting for a configuration change.
        if (!isPortrait())
            onConfigurationChangedInner();

    }

    /**
     * Landscape adds FLAG_FULLSCREEN and portrait clears it; isReverse picks the reverse variant.
     * Nothing happens if the activity is gone or finishing, and requestLayout makes the video view
     * re-measure.
     */
    private void switchScreenOrientation(boolean isLand, boolean isReverse) {
        Activity activity = activityWeakReference.get();
        if (activity != null && !activity.isFinishing()) {
            if (isLand) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (isReverse) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (isReverse) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            videoView.requestLayout();
        }
    }

    //初始化播放器监听
    private void initListener() {
        // The controller itself handles completion, error and info callbacks, which drive ad
        // sequencing.
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
    }

    //请求广告并播放
    public void play(final String videoId, String product_id, String free) {
        // Stored before posting because getAdUrl reads videoId when building the request.
        this.videoId = videoId;
        Dispatcher.runOnUiThread(() -> getAdUrl(product_id, free));
    }

    private void getAdUrl(String product_id, String free) {

        // When LoginUtils reports a login but isUserConvergenceSuccess is false, no request is
        // made and the ad closes through onAdFail.
        if(LoginUtils.isLogin() && !SSPreference.getInstance().isUserConvergenceSuccess()){
            onAdFail();
        }else{
            // Request parameters name the "preroll" slot with the null-parsed videoId, product_id
            // and "1"; free is added as "f".
            Map<String, String> stringMap = SportAdUtils.generateParams("preroll", Utils.parseNull(videoId),
                    product_id, "1");
            stringMap.put("f", free);
            SportAdUtils.reqSportAd(stringMap, new SportAdUtils.ADCallBack<SportAdEntity>() {
                @Override
                public void onGetADSuccess(SportAdEntity sportAdEntities) {
                    // Results that arrive after the activity is gone or finishing are dropped, so
                    // no view is touched after teardown.
                    if(isFinishing()){
                        return;
                    }
                    // Here isOK must hold; onAdSuccess then also requires isSuccess, so a response
                    // must satisfy both to play.
                    if (sportAdEntities != null && sportAdEntities.isOK() && sportAdEntities.getRetData() != null) {
                        onAdSuccess(sportAdEntities);
                    } else {
                        onAdFail();
                    }
                }

                @Override
                public void onGetADFailure(String msg) {
                    if(isFinishing()){
                        return;
                    }
                    onAdFail();
                }
            });
        }

    }

    /**
     * True when the reference is missing, has been cleared, or its activity is finishing.
     */
    private boolean isFinishing() {
        return activityWeakReference == null || activityWeakReference.get() == null || activityWeakReference.get().isFinishing();
    }


    /**
     * Resets per-request state, applies the skip text, reports the skip creative's impression and
     * picks the first ad. If entry 0 is null or has no creative the whole ad closes, without
     * trying later entries. Success posts PLAY_AD_VIDEO so playback starts from the handler.
     */
    public void onAdSuccess(SportAdEntity sportAdEntities) {

        Logcat.d(TAG, "onAdSuccess--------------");
        if (sportAdEntities != null && sportAdEntities.isSuccess() && sportAdEntities.getRetData() != null) {

            clearParams();
            setAdSkip(sportAdEntities.getRetData());
            adUrlList = sportAdEntities.getRetData().getAdm();

            // The skip hint text may then overwrite the ad_tv text that setAdSkip just set.
            mSkipCreative = sportAdEntities.getRetData().getSkipCreative();

            if (mSkipCreative != null) {
                setAdHintContent(sportAdEntities.getRetData().getSkip(), mSkipCreative.getTitle(), mSkipCreative.getSkiptext());
                SportAdUtils.report(mSkipCreative.getImp());
            }

            if (adUrlList == null || adUrlList.isEmpty()) {
                onAdFail();
                return;
            }

            aId = sportAdEntities.getRetData().getRid();
            SportAdEntity.RetDataBean.AdmBean admBean = adUrlList.get(0);
            if (admBean == null || admBean.getCreative() == null) {
                onAdFail();
                return;
            }


            curAdBen = admBean.getCreative();
            adUrl = getUrlStr(curAdBen);
            // Total seconds for all ads, in the same unit the countdown compares against
            // position/1000.
            defaultAdTime = Utils.parseDoubleToInt(sportAdEntities.getRetData().getDuration());
            if (handler != null) {
                // Any countdown tick still queued from an earlier response is removed before the
                // new ad starts.
                handler.removeMessages(SET_AD_TIMER);
                handler.sendEmptyMessage(PLAY_AD_VIDEO);
            }

            Logcat.d(TAG, "广告总时长" + defaultAdTime);
            Logcat.d(TAG, "准备播放广告 adUrl=" + adUrl);
        } else {
            onAdFail();
        }
    }

    /**
     * adIndex returns to 0 so the first playNextVideo call moves to entry 1.
     */
    private void clearParams() {
        adIndex = 0;
        isAdComplet = false;
        isAdFirstStart = true;
        isADFirstClick = true;
        isSkip = false;
    }

    /**
     * When the creative has a non-empty video list, its first entry becomes adUrl; otherwise the
     * field keeps whatever value it already held and that is returned.
     */
    private String getUrlStr(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        if (curAdBen != null) {
            if (curAdBen.getVideo() != null && !curAdBen.getVideo().isEmpty()) {
                adUrl = curAdBen.getVideo().get(0);
            }
        }

        return adUrl;
    }

    /**
     * 广告是否可跳过设置
     */
    public void setAdSkip(SportAdEntity.RetDataBean adBean) {

        if (adBean == null)
            return;
        String tip = adBean.getSkiptext();
        String skip = adBean.getSkip();
        $.id(R.id.ad_tv).text(Utils.parseNull(tip));
        if (TextUtils.equals(skip, "true")) {
            isSkip = true;
            ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.vip_text_color));
            ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.vip_text_color));
        } else {
            isSkip = false;
            ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
            ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.app_color));
        }
    }

    //获取广告失败
    public void onAdFail() {
        Logcat.d(TAG, "onAdFail--------------");
        if (handler != null) {
            handler.sendEmptyMessage(CLOSE_AD);
        }
    }

    /**
     * must call on onResume()
     */
    public void onResume() {
        Logcat.d(TAG, "onResume--------------");
        pauseTime = 0;
        if (!isAdComplet && (status == STATUS_PLAYING || status == STATUS_IDLE)) {
            showSpeed(false);
            videoView.start();
            sendEvent(9);
            setAdTime("" + currentAdTime);
            handler.sendEmptyMessage(SET_AD_TIMER);
        }
    }

    //必须在onPause()中调用
    public void onPause() {
        Logcat.d(TAG, "onPause--------------");
        // pauseTime is recorded here and cleared in onResume.
        pauseTime = System.currentTimeMillis();
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            // The position is read after pausing so currentPosition matches the paused frame.
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
            sendEvent(8);
        }
        // Stopping the countdown and the load watchdog keeps a paused ad from timing out or
        // ticking.
        handler.removeMessages(SET_AD_TIMER);
        //取消加载计时
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
    }

    /**
     * must call on Activity.onDestroy
     */
    public void onDestroy() {
        Logcat.d(TAG, "onDestroy--------------");
        isAdComplet = true;
        playOnMobileNetWork = false;
        try {
            if (videoView != null) {
                videoView.stopPlayback();
            }
            sendEvent(10);
        } catch (
                Exception e) {
            e.printStackTrace();
        }

        mScreenOrientationSwitcher.disable();
        handler.removeMessages(REFRESH_PLAY_SEEK);
        handler.removeMessages(SET_AD_TIMER);
        handler.removeMessages(PLAY_AD_VIDEO);
        handler.removeMessages(CLOSE_AD);
        handler.removeMessages(SHOW_TIME);

        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logcat.d(TAG, "onConfigurationChanged--------------");
        // Portrait is taken from the new Configuration rather than from ScreenUtils.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChangedInner();
    }


    private void onConfigurationChangedInner() {
        // The fullscreen button is shown only in portrait, after the layout for the new
        // orientation has been posted.
        doOnConfigurationChanged(portrait);
        if (portrait) {
            setFullScreenShow(true);
        } else {
            setFullScreenShow(false);
        }
    }

    //设置视频标题
    public void setTitle(CharSequence title) {
        // This text view is hidden by every showSpeed call, so the title only stays visible until
        // loading begins.
        $.id(R.id.app_frist_loading_tv).text(title);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    // 播放完毕接口
    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logcat.d(TAG, "播放广告播放结束onCompletion");
        // The watchdog is cancelled before advancing so it cannot fire against the next ad.
        removeFirstLoadTimer();
        sendEvent(7);
        playNextVideo();
    }

    /**
     * Example: defaultAdTime 30 with two 15 s ads. When the first completes, adIndex becomes 1 and
     * 30-15 leaves 15, so the next countdown starts at 15. Null entries recurse to the following
     * index. Running past the last entry, or reaching an empty URL, closes the ad.
     */
    private void playNextVideo() {
        isAdFirstStart = true;
        isADFirstClick = true;
        // The previous ad's countdown is stopped so it does not overlap the next one.
        handler.removeMessages(SET_AD_TIMER);

        adIndex++;
        if (adUrlList != null && !adUrlList.isEmpty()) {
            if (adIndex < adUrlList.size()) {
                SportAdEntity.RetDataBean.AdmBean admBean = adUrlList.get(adIndex);
                if (admBean == null || admBean.getCreative() == null) {
                    playNextVideo();
                    return;
                }
                curAdBen = admBean.getCreative();
                adUrl = getUrlStr(curAdBen);

                setAdClickInfo();
                //重新更新当前视频时间
                if (defaultAdTime != 0 && adIndex > 0) {
                    SportAdEntity.RetDataBean.AdmBean lastAdmBean = adUrlList.get(adIndex - 1);
                    if (lastAdmBean != null) {
                        SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = lastAdmBean.getCreative();
                        defaultAdTime -= (creative != null ? Utils.parseDoubleToInt(creative.getDuration()) : 0);
                        Logcat.d(TAG, "广告总时间-上个广告时间=" + defaultAdTime);
                    }
                }


                if (!TextUtils.isEmpty(adUrl)) {
                    playAdUrl();
                    return;
                }
            }
        }
        closeAdStartLive();
    }

    // 错误接口
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Cancelling only if a watchdog exists; the error then advances to the next ad like a
        // completion does.
        if (firstLoadTimer != null) {
            removeFirstLoadTimer();
            isStartingTimer = false;
        }
        sendEvent(3);
        playNextVideo();

        // Returning true reports the error as handled to the player.
        return true;
    }

    //播放情况回调
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Buffering start posts message 2, the SHOW_TIME watchdog; buffering end and the first
        // rendered frame remove it and reset loadingCount.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START: //缓冲开始
                showSpeed(true);
                handler.sendEmptyMessage(2);
                sendEvent(5);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲结束
                showSpeed(false);
                loadingCount = 0;
                handler.removeMessages(2);
                sendEvent(6);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: //播放出视频帧
                Logcat.d(TAG, "视频开始播放  isAdFirstStart=" + isAdFirstStart);
                removeFirstLoadTimer();
                // reportAdShow clears the flag only when impression URLs exist, so the next line
                // clears it anyway, and onAdRenderStart fires once per ad either way.
                if (isAdFirstStart) {
                    reportAdShow();
                    isAdFirstStart = false;
                    if (adVideoListener != null) {
                        adVideoListener.onAdRenderStart();
                    }
                }
                sendEvent(2);
                showSpeed(false);
                loadingCount = 0;
                handler.removeMessages(2);
                break;
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(what, extra);
        }
        // Returning false leaves the player's own info handling in place.
        return false;
    }

    /**
     * Player position in milliseconds.
     */
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }


    /**
     * Applies the current creative's landing text and numeric template, which setAdBtnType turns
     * into the visible click button.
     */
    private void setAdClickInfo() {
        if (curAdBen != null) {
            setAdBtnType(curAdBen.getLandtext(), Utils.parseInt(curAdBen.getTemplate()));
        }

    }

    /**
     * 播放广告url
     */
    private void playAdUrl() {
        Logcat.d(TAG, "开始播放广告playAdUrl");
        $.id(R.id.live_ad_view_rl).visible();
        setAdTime(defaultAdTime + "");
        startFirstLoadTimer();
        showSpeed(true);
        sendEvent(1);
        try {
            videoView.setVideoPath(adUrl);
            videoView.start();
        } catch (Exception e) {
            Logcat.d(TAG, e.getMessage());
        }

        setAdTimer();

        // In landscape the fullscreen button is hidden again, since it only applies in portrait.
        if (!portrait)
            setFullScreenShow(false);
    }

    //广告播放加载计时
    private void startFirstLoadTimer() {
        isStartingTimer = true;
        // 10000 ms total with empty 1000 ms ticks; only onFinish matters, treating a missing first
        // frame as an error.
        firstLoadTimer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "firstLoadTimer onFinish");
                isStartingTimer = false;
                videoError();
            }
        }.start();
    }


    //删除计时
    private void removeFirstLoadTimer() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
    }

    //设置显示页面
    private void showSpeed(boolean isShow) {
        $.id(R.id.app_video_speed_rl).visibility(isShow ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_loading).visibility(isShow ? View.VISIBLE : View.GONE);

        $.id(R.id.move_bg_img).visibility(View.GONE);
        $.id(R.id.move_img).visibility(View.GONE);
        $.id(R.id.app_frist_loading_tv).visibility(View.GONE);
    }

    //广告倒计时
    private void setAdTimer() {
        currentAdTime = getCurrentPosition() / 1000;
        Logcat.d(TAG, "当前播放时长--------" + currentAdTime);
        currentAdTime = defaultAdTime - currentAdTime;
        Logcat.d(TAG, "总时长-当前播放时长=" + currentAdTime);
        if (currentAdTime < 0) {
            setAdTime(0 + "");
        } else {
            setAdTime(currentAdTime + "");
        }

        if (currentAdTime <= 0)
            return;

        if (!isAdComplet)
            handler.sendEmptyMessageDelayed(SET_AD_TIMER, 1000);
        else
            handler.removeMessages(SET_AD_TIMER);
        Logcat.e("精细化运营", "广告播放时长currentAdTime=" + getCurrentPosition() / 1000);
    }

    /**
     * Returns elapsed whole seconds of the current ad, e.g. 12400 ms gives 12, not the remaining
     * countdown.
     */
    public int getAdPlayTime() {
        Logcat.e("精细化运营", "广告播放时长currentAdTime=" + currentAdTime);
        return getCurrentPosition() / 1000;
    }

    /**
     * Shared path for the load timeout and the buffering limit: cancel the watchdog, then move to
     * the next ad.
     */
    private void videoError() {
        if (firstLoadTimer != null)
            removeFirstLoadTimer();

        playNextVideo();
    }

    //关闭广告播放
    private void closeAdStartLive() {
        handler.removeMessages(SET_AD_TIMER);
        isAdComplet = true;
        if (adVideoListener != null)
            adVideoListener.completeAd();
    }

    //设置广告页面
    private void setAdTime(String tipTime) {
        // An empty string leaves the previous countdown text in place.
        if (!TextUtils.isEmpty(tipTime))
            $.id(R.id.ad_jump_tv).text(tipTime);
    }

    public void setAdHintContent(String skipValue, String appName, String downloadoTitleValue) {

        // ad_tv is replaced only when the formatted text is non-empty, so otherwise the tip set by
        // setAdSkip remains.
        SpannableStringBuilder spannableString = AppUtils.getFormatSpannableContent(skipValue, appName, downloadoTitleValue);
        if (spannableString != null && spannableString.length() > 0) {
            $.id(R.id.ad_tv).text(spannableString);
        }
    }

    //全屏幕显示按钮
    private void setFullScreenShow(boolean isShow) {
        // Visibility and clickability are switched together.
        $.id(R.id.ad_video_fullscreen).visibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            $.id(R.id.ad_video_fullscreen).getView().setClickable(true);
        } else {
            $.id(R.id.ad_video_fullscreen).getView().setClickable(false);
        }
    }

    public void hide(boolean force) {
        // force bypasses the isShowing check; the listener is told the panel is hidden.
        if (force || isShowing) {
            isShowing = false;
            if (onControlPanelVisibilityChangeListener != null)
                onControlPanelVisibilityChangeListener.change(false);
        }
    }

    private void onTouchPlayer() {
        // A single tap counts as an ad click only after setAdBtnType has enabled screen taps.
        if (!screenClickAble) return;
        reportAdClick();
    }

    /**
     * func:触摸屏幕调节音量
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

        volumePercent = (int) (percent * mMaxVolume) + volume;
        if (volumePercent > mMaxVolume)
            volumePercent = mMaxVolume;
        else if (volumePercent < 0)
            volumePercent = 0;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
        if (volumePercent > 0) {
            volumeClose = false;
            $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
        }

        int showPercent = (int) (volumePercent * 1.0 / mMaxVolume * 100);
        String text = showPercent + "%";
        if (showPercent == 0) {
            text = "off";
        }
        $.id(R.id.app_video_volume_icon).image(showPercent == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(text).visible();
    }

    /**
     * func:触摸屏幕调节亮度
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null)
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f)
                brightness = 0.50f;
            if (brightness < 0.01f)
                brightness = 0.01f;
        }
        Logcat.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        $.id(R.id.app_video_brightness_box).visible();
        if (activityWeakReference != null && activityWeakReference.get() != null) {

            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            $.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }

    }

    /**
     * Message code that applies newPosition as a seek.
     */
    private static final int REFRESH_PLAY_SEEK = 3;
    private static final int SMART_INFO_CARE_HINTS = 4;  //隐藏音量、亮度提示

    //手势结束
    private void endGesture() {

        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            handler.removeMessages(REFRESH_PLAY_SEEK);
            handler.sendEmptyMessage(REFRESH_PLAY_SEEK);
        }
        handler.removeMessages(SMART_INFO_CARE_HINTS);
        handler.sendEmptyMessageDelayed(SMART_INFO_CARE_HINTS, 500);
    }

    /**
     * 手势监听
     */
    private class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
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

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isSupportGesture) {
                float mOldX = e1.getX(), mOldY = e1.getY();
                // Positive when the finger moved up from where it touched down, so swiping up
                // raises the value.
                float y = mOldY - e2.getY();
                if (firstTouch) {
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    volumeControl = mOldX > screenWidthPixels * 0.5f;
                    firstTouch = false;
                }

                if (!toSeek) {
                    float percent = y / videoView.getHeight();
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }

            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isShowing) {
                hide(false);
            }
            onTouchPlayer();
            return true;
        }
    }


    /**
     * Only records the level and updates the mute icon; the stream volume itself is not changed.
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;
        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
        }

    }


    //监听居中页面点击事件
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.ad_video_fullscreen) {
                toggleFullScreen();
                // The button is hidden right after toggling because it only applies in portrait.
                setFullScreenShow(false);
            } else if (v.getId() == R.id.ad_jump_rl) {
                if (adVideoListener != null)
                    adVideoListener.adSkip(isSkip);
            } else if (v.getId() == R.id.ad_detail_tv) {
                reportAdClick();
            } else if (v.getId() == R.id.ad_detail_tv2 || v.getId() == R.id.ad_click_hand) {
                reportAdClick();
            } else if (v.getId() == R.id.ad_video_finish) {
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    if (isFullScreen || !portrait) {
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        if (!(activityWeakReference.get() instanceof BackPlayVideoActivity) && !(activityWeakReference.get() instanceof BackPlayNoFootballVideoActivity) &&
                                !(activityWeakReference.get() instanceof NewContinuousPlayActivity) && !(activityWeakReference.get() instanceof VarietyShowVideoActivity)) {
                            activityWeakReference.get().finish();
                        }
                    }
                    setFullScreenShow(true);
                }
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(R.id.ad_video_finish);
                }
            } else if (v.getId() == R.id.ad_video_close_volume) {
                if (audio != 0) {
                    volumeClose = true;

                    $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumePercent = audio;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    audio = 0;
                } else if (audio == 0 && volumePercent == 0) {

                    if (volumeClose) {
                        volumeClose = false;
                        $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
                    } else {
                        volumeClose = true;
                        $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
                    }


                } else {
                    volumeClose = false;
                    audio = volumePercent;

                    $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);

                }
            }
        }
    };


    public SportAdEntity.RetDataBean.AdmBean.CreativeBean getSkipCreative() {
        return mSkipCreative;
    }

    /**
     * 广告点击上报
     */
    private void reportAdClick() {
        Logcat.d(TAG, "广告点击事件--------是否首次点击=" + isADFirstClick);
        if (curAdBen != null && !TextUtils.isEmpty(curAdBen.getUri())) {
            BaseViewUtils.intentToJumpUri(activityWeakReference.get(), curAdBen.getUri());
        }
        //广告播放后点击才上报一次

        if (isADFirstClick && (curAdBen != null && curAdBen.getClk() != null && !curAdBen.getClk().isEmpty())) {
            SportAdUtils.report(curAdBen.getClk());
            isADFirstClick = false;
        }
    }

    /**
     * 广告曝光上报
     */
    private void reportAdShow() {
        if (isAdFirstStart && (curAdBen != null && curAdBen.getImp() != null && !curAdBen.getImp().isEmpty())) {
            SportAdUtils.report(curAdBen.getImp());
            isAdFirstStart = false;
        }

    }


    /**
     * @param btnType 2显示点击手势按钮，1显示"了解更多"按钮，其他显示详情按钮2
     */
    public void setAdBtnType(String titleTop, int btnType) {

        // The template number picks which of the three buttons is visible and clickable; the same
        // landing text goes to both labelled views.
        $.id(R.id.ad_click_hand).text(Utils.parseNull(titleTop));
        $.id(R.id.ad_detail_tv).text(Utils.parseNull(titleTop));
        if (btnType == 2) {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).visible().clickAble(true).clicked(onClickListener);
        } else if (btnType == 1) {
            screenClickAble = true;
            // The default "了解更多" label is used only in this branch and only when the landing text
            // is empty.
            if (TextUtils.isEmpty(titleTop)) {
                $.id(R.id.ad_detail_tv).text("了解更多");
            }
            $.id(R.id.ad_detail_tv).backgroud(R.drawable.rectangle_grey_bg).clickAble(true).visible().clicked(onClickListener);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).gone().clickAble(false);
        } else {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).visible().clickAble(true).clicked(onClickListener);
            $.id(R.id.ad_click_hand).gone().clickAble(false);
        }

    }

    /**
     * 切换横竖屏
     *
     * @param portrait
     */
    private void doOnConfigurationChanged(final boolean portrait) {

        if (videoView != null && !fullScreenOnly) {

            handler.post(() -> {
                tryFullScreen(!portrait);
                if (portrait) {
                    $.id(R.id.app_video_box).height(initHeight, false);
                } else {
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        int[] screenRealHeight = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                        if (!RSScreenUtils.isLargeScreen) {
                            int width = screenRealHeight[0];
                            int height = screenRealHeight[1];

                            $.id(R.id.live_ad_rl).height(Math.min(height, width), false);
                            $.id(R.id.app_video_box).height(Math.min(height, width), false);
                        } else {

                            int width = screenRealHeight[0];
                            int height = screenRealHeight[1];

                            screenWidthPixels = width;

                            int statusBarHeight = RSDeviceUtil.isFoldDevice(activityWeakReference.get()) ? StatusBarUtil.getStatusBarHeight(activityWeakReference.get()) : 0;
                            $.id(R.id.live_ad_rl).height(height + statusBarHeight, false);
                            $.id(R.id.app_video_box).height(height + statusBarHeight, false);

                        }
                    }
                }
                updateFullScreenButton();
            });

        }
        resizeControllerLRPadding(portrait);
    }

    private void resizeControllerLRPadding(boolean portrait) {
        // Landscape adds 40 dp of left and right padding to the ad layer; portrait removes it.
        int px = portrait ? 0 : ScreenUtils.dip2px(activityWeakReference.get(), 40);
        if (!portrait) {
            $.id(R.id.live_ad_view_rl).getView().setPadding(px, 0, px, 0);
        } else {
            $.id(R.id.live_ad_view_rl).getView().setPadding(0, 0, 0, 0);
        }
    }

    //是否支持页面全屏显示
    private void tryFullScreen(boolean fullScreen) {
        // The support action bar is hidden or shown only for AppCompat activities, while the
        // window flags change for any activity.
        if (activityWeakReference != null && activityWeakReference.get() != null && activityWeakReference.get() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activityWeakReference.get()).getSupportActionBar();
            if (supportActionBar != null) {
                if (fullScreen) {
                    supportActionBar.hide();
                } else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(fullScreen);
    }

    //设置页面全屏
    private void setFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            // FLAG_FULLSCREEN is written through the attributes and FLAG_LAYOUT_NO_LIMITS through
            // add/clear, so both change together.
            WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activityWeakReference.get().getWindow().setAttributes(attrs);
                activityWeakReference.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activityWeakReference.get().getWindow().setAttributes(attrs);
                activityWeakReference.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

    }

    //更新全屏按钮显示状态
    private void updateFullScreenButton() {
        // isFullScreen is re-derived from the actual orientation here, overriding what
        // toggleFullScreen set, and the top-bar controls follow it.
        if (activityWeakReference == null) return;

        if (isLandscape()) {
            $.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);
        } else {
            $.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);
        }
    }

    //当前是否竖屏
    public boolean isPortrait() {
        // Normal screens compare ScreenUtils' orientation with the Configuration value; large
        // screens use ScreenUtils' landscape check.
        if (!RSScreenUtils.isLargeScreen) {
            return ScreenUtils.getScreenOrientation(activityWeakReference.get()) == Configuration.ORIENTATION_PORTRAIT;
        } else {
            return !ScreenUtils.isScreenLanscape(activityWeakReference.get());
        }
    }

    public boolean isLandscape() {
        if (!RSScreenUtils.isLargeScreen) {
            int screenOrientation = ScreenUtils.getScreenOrientation(activityWeakReference.get());
            // On normal screens either the landscape or the reverse-landscape value from
            // ScreenUtils counts as landscape.
            return screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            return ScreenUtils.isScreenLanscape(activityWeakReference.get());
        }

    }

    //竖屏全屏切换方法实现
    public void toggleFullScreen() {
        // isFullScreen is set as the orientation is requested, before the layout changes;
        // updateFullScreenButton later corrects it from the real orientation.
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (isLandscape()) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            } else {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    //显示页面显示状态
    private void fullScreenShow(boolean isShow) {
        $.id(R.id.app_video_close_volume).visibility(isShow ? View.VISIBLE : View.GONE);
        // Landscape shows the mute, rate, share and top-bar controls unless the per-control flags
        // suppress them; share becomes INVISIBLE rather than GONE when hidden by orientation.
        if (isShowRate4FullScreen) {
            if (isShow)
                $.id(R.id.language_rate_rl).visible();
            else
                $.id(R.id.language_rate_rl).gone();
        } else {
            $.id(R.id.language_rate_rl).gone();
        }
        if (isShowShare4FullScreen) {
            $.id(R.id.app_video_share).visibility(isShow ? View.VISIBLE : View.INVISIBLE);
        } else {
            $.id(R.id.app_video_share).gone();
        }
        $.id(R.id.app_video_top_box).visibility(isShow ? View.VISIBLE : View.GONE);
    }

    //是否开启重力感应切换
    public void setEnableAutoRotation(boolean isSensor) {
        // Passed through to the orientation controller, which decides whether sensor rotation is
        // followed.
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.setEnableAutoRotation(isSensor);
        }
    }

    public void setAdControllerListener(AdVideoListener adVideoListener) {
        this.adVideoListener = adVideoListener;
    }

    /**
     * Example: ("a", null, "c", "p") with videoId "v" gives "&s2=a&s3=&page=p&s4=c&vid=v". videoId
     * is read at call time, so call this after play or setVideoId.
     */
    public void generateReportString(String string2, String string3, String string4, String pageString) {
        respStr = "&s2=" + (string2 == null ? "" : string2) + "&s3=" + (string3 == null ? "" : string3) +

                "&page=" + (pageString == null ? "" : pageString) + "&s4=" + (string4 == null ? "" : string4) + "&vid=" + (videoId == null ? "" : videoId);
    }

    private static final int CLOSE_AD = 6;
    private static final int PLAY_AD_VIDEO = 5;
    /**
     * SHOW_TIME equals the literal 2 used in onInfo.
     */
    private static final int SHOW_TIME = 2;
    private static final int SET_AD_TIMER = 7;

    /**
     * Bound to the main looper, so all countdown, close, playback and buffering work runs on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_TIME:
                    //缓冲超过15秒则按失败处理
                    if (loadingCount >= 15) {
                        loadingCount = 0;
                        videoError();
                        handler.removeMessages(REFRESH_PLAY_SEEK);
                        handler.removeMessages(SMART_INFO_CARE_HINTS);
                        handler.removeMessages(SHOW_TIME);
                    } else {
                        loadingCount++;
                        handler.sendEmptyMessageDelayed(SHOW_TIME, 1000);
                    }
                    break;

                case SET_AD_TIMER:
                    setAdTimer();
                    break;
                case CLOSE_AD:
                    closeAdStartLive();
                    break;
                case PLAY_AD_VIDEO:

                    // Click info is applied before playAdUrl so the button matches the first ad
                    // from its first frame.
                    setAdClickInfo();
                    playAdUrl();
                    break;

                case REFRESH_PLAY_SEEK:
                    if (newPosition >= 0) {
                        videoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;

                case SMART_INFO_CARE_HINTS: {
                    $.id(R.id.app_video_volume_box).gone();
                    $.id(R.id.app_video_brightness_box).gone();
                    break;
                }
            }
        }
    };

    /**
     * Code 1 opens the gate and is sent, code 10 is sent and then closes it, and any other code is
     * sent only while the gate is open. Each event carries plid, the type code, respStr and aid,
     * and any exception while posting is swallowed.
     */
    public void sendEvent(int param) {

        if (param == 1) canSendEvent = true;

        if (!canSendEvent) return;

        if (param == 10) canSendEvent = false;


        String uuid = "&aid=" + aId;
        try {
            RSDataPost.shared().addEvent("&dr=" + "" + "&plid=" + plid + "&vv_type=2" + "&type=" + param + "&screen_type=0" + "&act=1003" + respStr + uuid);

        } catch (Exception e) {
        }
    }

}
