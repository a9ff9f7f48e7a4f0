/*
 * Plays a queue of pre-roll ads in an RSVideoView in front of a main stream, then hands control
 * back through AdVideoListener.completeAd. A play overload starts an ad request. Its result
 * arrives in onAdSuccess, onAdFail or noAdScource, which post PLAY_AD or PLAY_VIDEO to a
 * main-looper Handler. The player's callbacks (render start, buffering, end, error) and two
 * watchdogs move through the queue. The watchdogs are a 10 s CountDownTimer and a 15-tick
 * buffering counter. videoError, onError and onEnd share adIndex, adEntity, adUrl, adID and
 * defaultAdTime, and each moves to the next entry or ends the break. Touch gestures change media
 * volume, taps open the ad's landing page, and orientation changes resize the player box and
 * toggle window fullscreen flags. The host must forward lifecycle and configuration calls.
 */
package com.ixsatro.mobile.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.entity.AdJumpCopyEntity;
import com.ixsatro.mobile.common.entity.AiqiyiAdEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.ad.AiqiyiAdDelegateListener;
import com.ixsatro.mobile.video.ad.AiqiyiAdManager2;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdVideoController3 implements AiqiyiAdDelegateListener, RSVideoEventInterface {



    private static final String TAG = "AdVideoController";



    /**
     * Handler message codes, each dispatched in the constructor's handleMessage. UPDATA_AD_TIME
     * and MESSAGE_LOADING reschedule themselves once a second, so they form loops until removed.
     */
    private static final int MESSAGE_LOADING = 2;
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int PLAY_AD = 5;
    private static final int PLAY_VIDEO = 6;
    private static final int UPDATA_AD_TIME = 7;
    private static final int SEEK_DELAY = 2000;
    /**
     * Root view for every lookup made by the Query helper and by findViewById in the constructor.
     */
    private final View parentView;
    /**
     * Query helper bound to parentView. Each id() call retargets it, so every chain must begin
     * with id() or it acts on whatever view was looked up last.
     */
    private Query $;

    /**
     * The one player reused for every ad in the queue. playAdUrl only swaps its URL and
     * re-attaches this class as event listener.
     */
    private final RSVideoView videoView;
    /**
     * When true, onBackPressed returns false at once and doOnConfigurationChanged skips resizing
     * and the orientation listener.
     */
    private boolean fullScreenOnly;
    private String url;
    private CharSequence title;
    /**
     * Used both to read and to write STREAM_MUSIC for the mute button and the vertical volume
     * drag.
     */
    private final AudioManager audioManager;
    /**
     * 最大声音
     */
    private final int mMaxVolume;
    /**
     * 当前声音
     */
    private int volumePercent;
    /**
     * True while the screen is portrait. Set at construction and on every onConfigurationChanged.
     * It decides whether the finish button closes the activity or rotates back, and whether
     * playAdUrl hides the fullscreen button.
     */
    private boolean portrait;
    /**
     * Height restored to app_video_box when returning to portrait, taken once in the constructor.
     */
    private int initHeight;
    /**
     * Set by setAdButtoyType. When true, a single tap anywhere on the player counts as an ad click
     * and opens the landing page.
     */
    private boolean screenClickAble;
    private boolean isShowing;
    /**
     * Playback position saved on pause and sought back to on resume, only when above 0.
     */
    private int currentPosition;
    private OrientationEventListener orientationEventListener;
    /**
     * Pending seek target, where -1 means none. endGesture and MESSAGE_SEEK_NEW_POSITION consume
     * it and reset it to -1.
     */
    private long newPosition = -1;
    /**
     * Stream volume captured at the start of a vertical drag, so each drag is measured from a
     * fixed baseline. -1 means not yet captured; endGesture resets it.
     */
    private int volume = -1;
    private boolean isSupportGesture = true;
    /**
     * Window brightness baseline for a drag, with the same -1 "not captured" convention as volume.
     */
    private float brightness = -1f;
    /**
     * 屏幕的宽度
     */
    private int screenWidthPixels;
    /**
     * Tracks which mute icon is showing. It is updated together with the icon in every place the
     * icon changes.
     */
    private boolean volumeClose = false;
    /**
     * Wall-clock milliseconds at the last pause; reset to 0 on resume.
     */
    private long pauseTime;
    /**
     * 播放声音大小
     */
    private int audio;


    public static final String SCALETYPE_FITPARENT = "fitParent";
    public static final String SCALETYPE_FILLPARENT = "fillParent";
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent";
    public static final String SCALETYPE_FITXY = "fitXY";
    public static final String SCALETYPE_16_9 = "16:9";
    public static final String SCALETYPE_4_3 = "4:3";






    private boolean playOnMobileNetWork = false; // 在3G网络下播放视频


    /**
     * Player states compared in onPause and onResume. status starts at STATUS_IDLE, which both
     * checks accept, so pause and resume act on the view in that state.
     */
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_NO_NETWORK = 5;
    private int status = STATUS_IDLE;

    /**
     * Set by toggleFullScreen and updateFullScreenButton. Read together with portrait by the
     * finish button.
     */
    private boolean isFullScreen = false;
    private boolean fristStart = false;

    private int defaultTimeout = 5000;

    /**
     * No-op defaults so listeners can be called without null checks. The fluent setters below
     * replace them.
     */
    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Bound to the main looper, so ad callbacks posted through it run on the UI thread whichever
     * thread they came from.
     */
    private Handler handler;
    /**
     * No-op default, replaced by onInfo.
     */
    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
        }
    };
    /**
     * No-op default, replaced only by assignment. hide calls it on every forced hide.
     */
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean show) {
        }
    };
    /**
     * No-op default, replaced by onViewClickListener. The skip and finish buttons report their
     * view id through it.
     */
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int type) {
        }
    };

    /**
     * Read by fullScreenShow to decide whether the share button follows the fullscreen state or
     * stays gone.
     */
    private boolean isShowShare4FullScreen = true;


    /**
     * ***************************Ad*******************************
     */
    int defaultAdTime;
    /**
     * String form of the current entity's id, parsed back with Integer.valueOf for every
     * ad-manager event. Ad-manager events are skipped while it is empty.
     */
    String adID;
    /**
     * Source of the ad request and sink for click, exposure, progress and end events for the
     * current vvId.
     */
    AiqiyiAdManager2 mAiqiyiAdManager;
    /**
     * Receives completeAd when the break ends. If it is null at that moment, the notification is
     * lost.
     */
    AdVideoListener adVideoListener;
    /**
     * Parallel to adEntityList and indexed by adIndex. If it is shorter, adUrl keeps the previous
     * entry's URL.
     */
    List<String> adUrlList;
    List<AiqiyiAdEntity> adEntityList;
    /**
     * Entity now playing. Its creative sets the button layout, and its click-through URL is what
     * taps open.
     */
    private AiqiyiAdEntity adEntity;
    /**
     * Sent with every start, stop and click upload for the current ad.
     */
    String videoId;
    String adUrl;
    /**
     * Seconds left in the whole break as last computed by setAdTimer. onResume redisplays it
     * before the tick loop restarts.
     */
    int currentAdTime = 0;
    /**
     * 10 s load watchdog armed by every playAdUrl. It is cancelled on render start, end, error,
     * pause and stop; if it expires, it runs videoError.
     */
    CountDownTimer firstLoadTimer;
    /**
     * Once true, setAdTimer stops rescheduling itself. getAdUrl clears it for a new request.
     */
    private boolean isAdComplet = false;
    private ImageView moveImage;


    /**
     * One listener for all overlay buttons, dispatching on view id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The fullscreen button rotates the screen and then hides itself until
            // onConfigurationChanged or the finish button shows it again.
            if (view.getId() == R.id.ad_video_fullscreen) {
                toggleFullScreen();
                setFullScreenShow(false);
            } else if (view.getId() == R.id.ad_jump_rl) {
                // Skip reports a stop with fixed codes and leaves the rest to viewClickListener.
                // The ad itself keeps playing here.
                UploadUtil.getInstance().uploadVideoAdPlayStop(videoId,adID, videoId,adUrl, "401", "1", "2");
                viewClickListener.onViewClick(R.id.ad_jump_rl);
            } else if (view.getId() == R.id.ad_detail_tv) {
                // The ad-manager click event is only sent when an id is known, because
                // Integer.valueOf throws on an empty string.
                if (!TextUtils.isEmpty(adID)) {
                    mAiqiyiAdManager.onAdClickEvent(Integer.valueOf(adID));
                }
                UploadUtil.getInstance().uploadVideoAdClick(videoId,adID,videoId,adUrl,"401","2");
                if (adEntity != null && !TextUtils.isEmpty(adEntity.getClickThroughUrl())) {
                    WebViewActivity.startActivity(activityWeakReference.get(), adEntity.getClickThroughUrl());
                }
            }

            else if (view.getId() == R.id.ad_detail_tv2) {
                if (!TextUtils.isEmpty(adID)) {
                    mAiqiyiAdManager.onAdClickEvent(Integer.valueOf(adID));
                }
                UploadUtil.getInstance().uploadVideoAdClick(videoId,adID,videoId,adUrl,"401","2");
                if (adEntity != null && !TextUtils.isEmpty(adEntity.getClickThroughUrl())) {
                    WebViewActivity.startActivity(activityWeakReference.get(), adEntity.getClickThroughUrl());
                }
            } else if (view.getId() == R.id.ad_video_finish) {
                // In portrait and not fullscreen, finish closes the activity. Otherwise it forces
                // portrait and restores the fullscreen button. The listener is told in either
                // case, even when the activity is already gone.
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    if ((!isFullScreen && portrait)) {
                        activityWeakReference.get().finish();
                    } else {
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    setFullScreenShow(true);
                }
                viewClickListener.onViewClick(R.id.ad_video_finish);

            } else if (view.getId() == R.id.ad_video_close_volume) {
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
                        $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_nomal);
                    } else {
                        volumeClose = true;
                        $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
                    }
                } else {
                    volumeClose = false;
                    audio = volumePercent;
                    $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_nomal);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                }

            }
        }
    };
    private boolean isShowRate4FullScreen = true;
    private WeakReference<Activity> activityWeakReference;
    int adIndex = 0;
    private int loadingCount = 0;

    /**
     * Keeps the activity only through a WeakReference, so pending handler messages or timers do
     * not by themselves keep it alive.
     */
    public AdVideoController3(final Activity activity, final View parentView) {
        activityWeakReference = new WeakReference<Activity>(activity);
        // Read once, so the left and right halves used by onScroll keep the width from
        // construction even after rotation.
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        mAiqiyiAdManager = new AiqiyiAdManager2();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // Ends the break and hands over to the main video.
                    case PLAY_VIDEO:
                        closeAdStartLIve();

                        break;
                    // The creative's button layout is applied before playback so the right
                    // controls show from the first frame.
                    case PLAY_AD:
                        setAdClickInfo();
                        playAdUrl();
                        break;
                    // Seeks only when a drag left a target, then clears it so a repeated message
                    // does nothing.
                    case MESSAGE_SEEK_NEW_POSITION:
                        if (newPosition >= 0) {
                            videoView.seekTo((int) newPosition);
                            newPosition = -1;
                        }
                        break;
                    case MESSAGE_HIDE_CENTER_BOX:
                        $.id(R.id.app_video_volume_box).gone();
                        break;


                    // setAdTimer re-sends this message one second later, which makes the countdown
                    // a self-driving loop.
                    case UPDATA_AD_TIME:
                        setAdTimer();

                        break;
                    // Each buffering tick is 1 s apart. loadingCount climbs from 0 to 15 over 15
                    // ticks, and the 16th delivery, about 15 s after buffering began, treats the
                    // ad as failed. onLoadingEnd and onRenderStart reset the count and cancel the
                    // chain.
                    case MESSAGE_LOADING:
                        if (loadingCount >= 15) {
                            loadingCount = 0;
                            videoError();
                            // Stale seek, hide and loading messages are dropped after the failure.
                            // videoError may already have started the next ad.
                            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                            handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                            handler.removeMessages(MESSAGE_LOADING);

                        } else {
                            loadingCount++;
                            handler.sendEmptyMessageDelayed(MESSAGE_LOADING, 1000);
                        }
                        break;

                }

            }
        };
        this.parentView = parentView;
        $ = new Query(parentView);
        videoView = (RSVideoView) parentView.findViewById(R.id.ad_video_view);
        // ad_detail_tv2 is not bound here; setAdButtoyType binds it for style 0.
        $.id(R.id.ad_video_finish).clicked(onClickListener);
        $.id(R.id.ad_video_fullscreen).clicked(onClickListener);
        $.id(R.id.ad_jump_rl).clicked(onClickListener);
        $.id(R.id.ad_detail_tv).clicked(onClickListener);
        $.id(R.id.ad_video_close_volume).clicked(onClickListener);

         /* 获取系统的AudioManager */
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Top of the range that onVolumeSlide clamps to and converts into a percentage.
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        /* 当前的媒体音量 */
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        // Touch target for gestures. Making it clickable lets it accept ACTION_DOWN, so the rest
        // of the gesture's events reach the listener.
        final View playerWarp = parentView.findViewById(R.id.live_ad_rl);
        playerWarp.setClickable(true);
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        playerWarp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first. Events it consumes, such as taps and double
                // taps, stop here; the rest fall through so up or cancel can end the gesture.
                if (gestureDetector.onTouchEvent(event))
                    return true;
                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Clears the per-gesture baselines and commits any pending seek.
                        endGesture();
                        break;
                }

                return false;
            }
        });
        // Enabled by doOnConfigurationChanged. When the device is physically turned to match the
        // current orientation, it hands the orientation back to the sensor and disables itself.
        // Example: after forcing landscape, a reading of 270° falls in 240–300 with portrait
        // false, so SCREEN_ORIENTATION_SENSOR is requested. Readings in the gaps, or -1 when flat,
        // change nothing.
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                // 设置竖屏
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330) ||((rotation >= 150) && (rotation <= 210))) {
                    if (portrait) {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        orientationEventListener.disable();
                    }

                } else if (((rotation >= 90) && (rotation <= 120)) || ((rotation >= 240) && (rotation <= 300))) {//设置横屏

                    if (!portrait) {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        orientationEventListener.disable();
                    }

                }
            }
        };
        if (fullScreenOnly)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Orientation at construction, later kept up to date by onConfigurationChanged.
        this.portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Without layout params the height falls back to 16:9 of the screen width. Example: 1080 ×
        // 9 / 16 = 607 with integer division.
        if (parentView.findViewById(R.id.live_ad_rl).getLayoutParams() == null) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
            }
        } else {
            initHeight = parentView.findViewById(R.id.live_ad_rl).getLayoutParams().height;
        }
    }

    /**
     * Must be set before the break ends, or completeAd goes nowhere.
     */
    public void setAdControllerListener(AdVideoListener adVideoListener) {
        this.adVideoListener = adVideoListener;
    }

    /**
     * Called by the load watchdog and the buffering timeout. Both timers are stopped first so
     * their ticks cannot touch the next ad.
     */
    private void videoError() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        handler.removeMessages(UPDATA_AD_TIME);
        adIndex++;
        // Advances past the failed ad. A later entry is only played while adIndex stays below size;
        // otherwise the break ends and the main video is requested through the listener.
        if (adEntityList != null && adIndex < adEntityList.size()) {
            adEntity = adEntityList.get(adIndex);
            if (adIndex < adUrlList.size())
                adUrl = adUrlList.get(adIndex);
            adID = String.valueOf(adEntity.getAdId());
            setAdClickInfo();
            // defaultAdTime holds seconds left in the whole break, so the previous ad's duration
            // (ms) is taken off. Example: 45 s total and a 15000 ms first ad leave 30 s for the
            // rest.
            if (defaultAdTime != 0 && adIndex > 0 && adIndex <= adEntityList.size() - 1) {
                defaultAdTime = defaultAdTime - adEntityList.get(adIndex - 1).getDuration() / 1000;
            }
            if (!TextUtils.isEmpty(adUrl)) {
                playAdUrl();
                currentAdTime = adEntity.getDuration();
            } else {
                closeAdStartLIve();
            }
        } else {
            closeAdStartLIve();
        }
    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        // The title shows in the first-loading text view.
        this.title = title;
        $.id(R.id.app_frist_loading_tv).text(title);

    }

    /**
     * type=0  全屏可点击，显示遮罩按钮
     * type=1  仅点击按钮跳转
     * type=2  全屏可点击，显示手势提示
     *
     * @param buttonTitle
     * @param type
     */
    public void setAdButtoyType(String buttonTitle, int type) {
        // Both labels get the title before the style decides which one is visible.
        $.id(R.id.ad_click_hand).text(buttonTitle);
        $.id(R.id.ad_detail_tv).text(buttonTitle);
        // Style 0 and style 2 make the whole player tappable, while style 1 allows only the
        // button. Any other value leaves visibility and clickability as the last ad set them.
        if (type == 0) {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).visible().clickAble(true).clicked(onClickListener);
            $.id(R.id.ad_click_hand).gone().clickAble(false);
        } else if (type == 1) {
            screenClickAble = false;
            if (TextUtils.isEmpty(buttonTitle)) {
                // A fixed default label is used when the creative gives none.
                $.id(R.id.ad_detail_tv).text("了解更多");
            }
            $.id(R.id.ad_detail_tv).backgroud(R.drawable.rectangle_green_but_bg).clickAble(true).visible().clicked(onClickListener);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).gone().clickAble(false);
        } else if (type == 2) {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).visible().clickAble(true);
        }
    }


    /**
     * Stored for the upload reports sent on each ad's start, click and stop.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * 全屏显示时是否显示倍速和语言
     *
     * @param isShowRate4FullScreen
     */
    public void setRateVisible4FullScreen(boolean isShowRate4FullScreen) {
        this.isShowRate4FullScreen = isShowRate4FullScreen;
    }


    /**
     * An empty or null time is ignored, so the label keeps its last value.
     */
    public void setAdTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            $.id(R.id.ad_jump_tv).text(time);
        }
    }

    /**
     * Only the stored level and the icon change; the system stream is untouched. The mute button
     * reads audio to decide which way to toggle.
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;
        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
        }
    }

    /**
     * Clickability follows visibility, so a hidden button never takes clicks.
     */
    private void setFullScreenShow(boolean show) {
        $.id(R.id.ad_video_fullscreen).visibility(show ? View.VISIBLE : View.GONE);
        if (show)
            $.id(R.id.ad_video_fullscreen).getView().setClickable(true);
        else
            $.id(R.id.ad_video_fullscreen).getView().setClickable(false);

    }

    /**
     * Exit point of the break. It stops the countdown loop, marks the break complete so setAdTimer
     * stops rescheduling, and notifies the listener if one is set.
     */
    private void closeAdStartLIve() {
        handler.removeMessages(UPDATA_AD_TIME);
        isAdComplet = true;
        if (adVideoListener != null)
            adVideoListener.completeAd();
    }


    public void setSupportGesture(boolean isSupportGesture) {
        this.isSupportGesture = isSupportGesture;
    }


    /**
     * Runs on up or cancel. It clears the baselines so the next drag reads fresh values. A pending
     * seek is sent at once, and the volume box hides after 500 ms. Removing before sending keeps
     * at most one of each queued.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);

    }


    /**
     * 手势监听
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * 是否是按下的标识，默认为其他动作，true为按下标识，false为其他动作
         */
        private boolean firstTouch;
        /**
         * 是否是音量变更标识
         */
        private boolean volumeControl;
        /**
         * 是否为横向拖动
         */
        private boolean toSeek;

        /**
         * 双击
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Double taps are consumed and do nothing.
            return true;
        }

        /**
         * 按下
         */
        @Override
        public boolean onDown(MotionEvent e) {

            // Marks the next onScroll as the first of this gesture, where its direction and side
            // are fixed for the whole drag.
            firstTouch = true;
            return super.onDown(e);
        }

        /**
         * 拖动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // With gestures off, scrolling goes straight to the default handling.
            if (!isSupportGesture) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            float y = e2.getY();
            if (firstTouch) {
                // Direction is fixed from the first delta: horizontal (ties included) means seek,
                // vertical means slide. Example: distanceX 3, distanceY 10 gives a vertical drag.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);

                // Drags starting right of the screen's middle set volumeControl.
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }
            // Only vertical drags act here. percent is the drag from the down point over the view
            // height, positive upward. Example: 120 px up on a 600 px view gives 0.2.
            if (toSeek == false) {
                float percent = (mOldY - y) / videoView.getHeight();
                if (volumeControl) {
                    onVolumeSlide(percent);
                } else {
                    onVolumeSlide(percent);
                }
            }


            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 单击
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap first hides the panel if it is showing, then reports an ad click when the
            // player is tappable.
            if (isShowing) {
                hide(false);
            }
            onTouchPlayer();
            return true;
        }

    }

    /**
     * Toggles the buffering overlay. The move images and first-loading text are hidden whatever
     * show is.
     */
    private void showSpeed(boolean show) {
        $.id(R.id.app_video_speed_rl).visibility(show ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_loading).visibility(show ? View.VISIBLE : View.GONE);
        $.id(R.id.move_bg_img).visibility(View.GONE);
        $.id(R.id.move_img).visibility(View.GONE);
        $.id(R.id.app_frist_loading_tv).visibility(View.GONE);
    }

    /**
     * 视频主动暂停
     */
    public void onPause() {
        // Saves the position for onResume. It also stops the countdown and the load watchdog, so a
        // paused ad neither runs out nor counts as failed. onResume restarts only the countdown.
        pauseTime = System.currentTimeMillis();
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.pause();
            currentPosition = videoView.getCurPos();

        }
        handler.removeMessages(UPDATA_AD_TIME);
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
    }


    /**
     * Resumes, restores the saved position when above 0, redisplays the remaining seconds and
     * restarts the tick loop at once.
     */
    public void onResume() {
        pauseTime = 0;
        if (status == STATUS_PLAYING || status == STATUS_IDLE) {
            showSpeed(false);
            videoView.resume();
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }
            setAdTime(currentAdTime + "");
            handler.sendEmptyMessage(UPDATA_AD_TIME);

        }
    }

    /**
     * 关闭activity时 释放控件资源
     */
    public void onDestroy() {
        // Marks the break complete before anything else, so a setAdTimer already running will not
        // reschedule. All player-driven messages and the watchdog are then cleared.
        isAdComplet = true;
        playOnMobileNetWork = false;
        if (videoView != null) {
            videoView.stop();
        }
        orientationEventListener.disable();

        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(UPDATA_AD_TIME);
        handler.removeMessages(PLAY_AD);
        handler.removeMessages(PLAY_VIDEO);
        handler.removeMessages(MESSAGE_LOADING);
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
    }


    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean show);
    }

    public interface OnVideoViewClickLinster {
        void onVideoPause(int currentPosition);
    }

    private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
        @Override
        public void onVideoPause(int currentPosition) {
        }
    };

    /**
     * A non-numeric isSkipAd makes new Short throw NumberFormatException; empty or null falls back
     * to "0". The vvId from getAdvv_id names this request for registration, requestAd and the
     * later playEnd in onEnd. Results arrive in onAdSuccess, onAdFail or noAdScource.
     */
    private void getAdUrl(String qipuId, String isSkipAd) {
        isAdComplet = false;
        if (!TextUtils.isEmpty(isSkipAd)) {
            mAiqiyiAdManager.setMemberStatue(new Short(isSkipAd));

        } else {
            mAiqiyiAdManager.setMemberStatue(new Short("0"));
        }
        mAiqiyiAdManager.setDelegateCallback(this);
        vvId = mAiqiyiAdManager.getAdvv_id("", qipuId);
        mAiqiyiAdManager.registerObjectAppDelegate(vvId);
        mAiqiyiAdManager.requestAd(vvId);

    }

    /**
     * Kept so onEnd can report playEnd for the same request.
     */
    int vvId;

    @Override
    public void onAdSuccess(int i, List<String> adUrls, List<AiqiyiAdEntity> adEntities) {
        handler.removeMessages(UPDATA_AD_TIME);
        // Both lists must be non-empty. A null first entity is treated like an empty result.
        if (adEntities != null && adUrls != null && adEntities.size() > 0 && adUrls.size() > 0) {
            adEntity = adEntities.get(0);
            if (adEntity == null) {
                noAdScource();
                return;
            }
            adUrlList = adUrls;
            adEntityList = adEntities;
            adID = String.valueOf(adEntity.getAdId());
            adUrl = adUrls.get(0);
            // The total break length comes in milliseconds. Example: 45000 becomes 45 s.
            defaultAdTime = adEntity.getTotalDuration().intValue() / 1000;
            // Playback is posted to the handler rather than started inline, so it runs on the main
            // looper.
            handler.sendEmptyMessage(PLAY_AD);
            Logcat.d(TAG, "onAdSuccess--------------");
        } else {
            handler.sendEmptyMessage(PLAY_VIDEO);
        }
    }

    /**
     * Without a creative, the button layout from the previous ad stays in place.
     */
    private void setAdClickInfo() {
        if (adEntity != null && adEntity.getCreativeObject() != null) {
            setAdButtoyType(adEntity.getCreativeObject().getButtonTitle(), adEntity.getCreativeObject().getInteractiveStyle());
        }
    }

    @Override
    public void onAdFail() {
        Logcat.d(TAG, "onAdFail--------------");
        handler.sendEmptyMessage(PLAY_VIDEO);
    }

    @Override
    public void noAdScource() {
        handler.sendEmptyMessage(PLAY_VIDEO);
        Logcat.d(TAG, "noAdScource--------------");
    }

    /**
     * The same report-and-open path as the detail buttons, gated on screenClickAble for taps on
     * the player itself.
     */
    private void onTouchPlayer() {
        if (screenClickAble) {
            if (!TextUtils.isEmpty(adID)) {
                mAiqiyiAdManager.onAdClickEvent(Integer.valueOf(adID));
            }
            UploadUtil.getInstance().uploadVideoAdClick(videoId,adID,videoId,adUrl,"401","2");
            if (adEntity != null && !TextUtils.isEmpty(adEntity.getClickThroughUrl())) {
                WebViewActivity.startActivity(activityWeakReference.get(), adEntity.getClickThroughUrl());
            }

        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * 记录直播地址并请求贴片广告
     *
     * @param url
     * @param qipuId
     */
    public void play(final String url, final String qipuId, final String isSkipAd, boolean isLive) {

        // url is stored only for getUrl. The ad request is posted to the UI thread through
        // Dispatcher.
        this.url = url;
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getAdUrl(qipuId, isSkipAd);
            }
        });

        fristStart = false;

    }

    /**
     * 设置会员及广告文案
     *
     * @param qipuId
     * @param isSkipAd
     * @param jumpAllCopyEntity
     */
    public void play(final String qipuId, final String isSkipAd, AdJumpCopyEntity jumpAllCopyEntity) {

        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdUrl(qipuId, isSkipAd);

            }
        });
        // "0" selects the regular copy and colours, and any other value the member copy and
        // colours. The copy replaces the text only when non-empty. A missing flag or entity falls
        // back to a fixed label and the regular colours.
        if (!TextUtils.isEmpty(isSkipAd) && jumpAllCopyEntity != null) {
            if ("0".equals(isSkipAd)) {
                if (!TextUtils.isEmpty(jumpAllCopyEntity.getCopy_android())) {
                    $.id(R.id.ad_tv).text(jumpAllCopyEntity.getCopy_android());
                }
                ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
                ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.app_color));

            } else {
                if (!TextUtils.isEmpty(jumpAllCopyEntity.getCopy_vip())) {
                    $.id(R.id.ad_tv).text(jumpAllCopyEntity.getCopy_vip());
                }
                ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.vip_text_color));
                ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.vip_text_color));


            }
        } else {
            $.id(R.id.ad_tv).text("会员跳过广告");
            ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
            ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.app_color));

        }
        fristStart = false;

    }

    private void playAdUrl() {
        // Order matters. The overlay and full remaining time appear first. The watchdog is armed
        // before the URL is set, so a load that never renders still times out. setAdTimer runs
        // last to start the countdown loop.
        $.id(R.id.live_ad_view_rl).visible();
        setAdTime(defaultAdTime + "");
        startFristLoad();
        UploadUtil.getInstance().uploadVideoAdPlayStop(videoId,adID, videoId,adUrl, "401", "0", "2");
        showSpeed(true);
        videoView.setEventListener(this);
        videoView.setPlayUrl(adUrl, false, true, false);
        setAdTimer();
        // In landscape the fullscreen button is hidden for the new ad.
        if (!portrait)
            setFullScreenShow(false);
    }

    private void setAdTimer() {
        // Elapsed seconds of the current ad are taken from defaultAdTime, the seconds left in the
        // break. Example: defaultAdTime 30 and position 12500 ms give 12 elapsed, so 18 remain.
        currentAdTime = getCurrentPosition() / 1000;
        Logcat.d(TAG, "adTime11111111--------" + currentAdTime);
        currentAdTime = defaultAdTime - currentAdTime;
        Logcat.d(TAG, "adTime22222222--------" + currentAdTime);

        // The display is clamped at 0.
        if (currentAdTime >= 0) {
            setAdTime(currentAdTime + "");
        } else {
            setAdTime("0");
        }
        if (!TextUtils.isEmpty(adID))
            mAiqiyiAdManager.updateAdProgress(Integer.valueOf(adID), currentAdTime);
        // Rescheduling stops at 0, or once the break is complete.
        if (currentAdTime <= 0)
            return;
        if (!isAdComplet)
            handler.sendEmptyMessageDelayed(UPDATA_AD_TIME, 1000);
        else
            handler.removeMessages(UPDATA_AD_TIME);
    }

    /**
     * Maps display rotation plus the real aspect to an ActivityInfo constant. It first decides
     * whether the device is naturally portrait or landscape. Example: a naturally landscape tablet
     * at ROTATION_90 shows height > width, so it takes the second branch and returns PORTRAIT.
     * With no activity it returns PORTRAIT; a square display takes the second branch.
     */
    private int getScreenOrientation() {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // 设备自然方向为竖屏
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && (height > width)) || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && (width > height))) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            // 设备自然方向为横屏
            switch (rotation) {
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    private void onVolumeSlide(float percent) {
        // The baseline is read once per drag. Negative readings become 0.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }
        // Forces the control-panel listener to hear a hide even if the panel was not marked
        // showing.
        hide(true);
        /**
         * +新增的具体音量值
         */
        volumePercent = (int) (percent * mMaxVolume) + volume;
        if (volumePercent > mMaxVolume) {
            volumePercent = mMaxVolume;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
        String s;
        if (volumePercent > 0) {
            volumeClose = false;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
        }
        // Example: 9 of 15 gives 60, shown as "60%". A level of 0 shows "off" with the muted icon.
        int i = (int) (volumePercent * 1.0 / mMaxVolume * 100);

        s = i + "%";
        if (i == 0) {
            s = "off";
        }
        // 显示
        $.id(R.id.app_video_volume_icon).image(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s).visible();

    }


    /**
     * The baseline falls back to 0.5 when the window brightness is unset or not positive. The
     * result is clamped to 0.01..1.0. Example: 0.5 + 0.3 sets 0.8.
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

        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }


    }


    /**
     * Without force, a hide only happens while isShowing is true. Forced hides always notify the
     * listener.
     */
    public void hide(boolean force) {

        if (!force && !isShowing) return;
        isShowing = false;
        onControlPanelVisibilityChangeListener.change(false);

    }

    /**
     * Shows or hides the finish button.
     */
    public void setShowNavIcon(boolean visble) {
        $.id(R.id.ad_video_finish).visibility(visble ? View.VISIBLE : View.GONE);
    }


    /**
     * Only resumes the player; the countdown loop is not restarted here.
     */
    public void start() {

        videoView.resume();
    }

    public void pause() {
        videoView.pause();
    }


    /**
     * Returns true only when it handled the press by rotating from plain landscape to portrait.
     * Reverse landscape returns false.
     */
    public boolean onBackPressed() {
        if (fullScreenOnly) return false;
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullScreenShow(true);
                return true;
            }
        }
        return false;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Cancels the watchdog first so a stopped ad is not later treated as failed.
     */
    public void stop() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        videoView.stop();
    }


    public void setScaleType(String scaleType) {
    }

    /**
     * setAdTimer treats this value as milliseconds.
     */
    public int getCurrentPosition() {
        return videoView.getCurPos();
    }

    /**
     * Only plain landscape counts as fullscreen here. From reverse landscape it requests landscape
     * again.
     */
    public void toggleFullScreen() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            } else {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }


    /**
     * Fluent setters returning this so calls can be chained.
     */
    public AdVideoController3 onViewClickListener(OnViewClickListener callback) {
        viewClickListener = callback;
        return this;
    }

    public AdVideoController3 onComplete(Runnable callback) {
        this.oncomplete = callback;
        return this;
    }

    public AdVideoController3 onError(OnErrorListener callback) {
        return this;
    }

    public AdVideoController3 onInfo(OnInfoListener callback) {
        onInfoListener = callback;
        return this;
    }


    public View getview() {
        return parentView;
    }

    /**
     * The host must forward this call for layout and button state to follow rotation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        doOnConfigurationChanged(portrait);

        if (portrait) {
            setFullScreenShow(true);
        } else {
            setFullScreenShow(false);
        }
    }

    /**
     * 重置控制栏显示宽高
     *
     * @param portrait
     */
    private void doOnConfigurationChanged(final boolean portrait) {
        // Layout work is posted so it runs after the current configuration pass. Portrait restores
        // initHeight. Landscape uses the shorter screen side, e.g. 1920 × 1080 gives 1080. The
        // orientation listener is then enabled to release any forced orientation.
        if (videoView != null && !fullScreenOnly) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tryFullScreen(!portrait);
                    if (portrait) {
                        $.id(R.id.app_video_box).height(initHeight, false);
                    } else {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            int height=activityWeakReference.get().getResources().getDisplayMetrics().heightPixels;
                            int width=activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
                            $.id(R.id.app_video_box).height(Math.min(height,width), false);
                        }
                    }
                    updateFullScreenButton();
                }
            });

            orientationEventListener.enable();
        }
    }

    /**
     * 支持全屏
     *
     * @param fullScreen
     */
    private void tryFullScreen(boolean fullScreen) {
        {
            if (activityWeakReference != null && activityWeakReference.get() != null) {

                // The action bar is toggled only for an AppCompatActivity that has one. Window
                // flags change in any case.
                if (activityWeakReference.get() instanceof AppCompatActivity) {
                    AppCompatActivity appCompatActivity = (AppCompatActivity) activityWeakReference.get();
                    ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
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

        }
    }

    /**
     * FLAG_FULLSCREEN is changed through the attributes and FLAG_LAYOUT_NO_LIMITS through add or
     * clear, always in pairs.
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
     * 更新全屏按钮状态
     */
    private void updateFullScreenButton() {

        // Both landscape directions count as fullscreen here, unlike toggleFullScreen and
        // onBackPressed.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            {
                $.id(R.id.app_video_fullscreen).gone();
                isFullScreen = true;
                fullScreenShow(true);

            }
        } else {
            {
                $.id(R.id.app_video_fullscreen).visible();
                isFullScreen = false;
                fullScreenShow(false);
            }

        }
    }

    /**
     * 全屏显示时显示倍速和语言，非全屏时隐藏
     *
     * @param show
     */
    private void fullScreenShow(boolean show) {
        // Share becomes INVISIBLE rather than GONE when not fullscreen, so it keeps its space.
        // With isShowShare4FullScreen false it is always gone.
        $.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE : View.GONE);
        if (isShowRate4FullScreen) {
            if (show) {
                $.id(R.id.language_rate_rl).visible();
            } else {
                $.id(R.id.language_rate_rl).gone();
            }
        } else {
            $.id(R.id.language_rate_rl).gone();
        }
        if (isShowShare4FullScreen) {
            $.id(R.id.app_video_share).visibility(show ? View.VISIBLE : View.INVISIBLE);
        } else {
            $.id(R.id.app_video_share).gone();
        }

        $.id(R.id.app_video_top_box).visibility(show ? View.VISIBLE : View.GONE);

    }


    public interface OnViewClickListener {
        void onViewClick(int type);
    }

    /**
     * A new 10 s timer is made for each ad. Its ticks do nothing, and expiry runs videoError.
     */
    private void startFristLoad() {
        firstLoadTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "firstLoadTimer videoerror---111111111------");
                videoError();
            }
        }.start();
    }

    @Override
    public void onSeekDone() {
        Logcat.d(TAG, " onSeekDone---------");
        videoView.resume();
    }

    @Override
    public void prepair() {
        Logcat.d(TAG, " prepair---------");
    }

    @Override
    public void readyToPlay(int i) {
        Logcat.d(TAG, " readyToPlay---------");

    }

    @Override
    public void onRenderStart() {
        Logcat.d(TAG, " onRenderStart---------");
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        if (!TextUtils.isEmpty(adID)) {
            mAiqiyiAdManager.onAdExposureEvent(Integer.valueOf(adID));

        }
        showSpeed(false);
        loadingCount = 0;
        handler.removeMessages(MESSAGE_LOADING);
    }

    @Override
    public void onError() {
        Logcat.d(TAG, " onError---------");
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        handler.removeMessages(UPDATA_AD_TIME);
        adIndex++;
        // Same advance-and-retry rule as videoError. A playback error moves on to the next ad, and
        // the break ends when none is left below size.
        if (adEntityList != null && adIndex < adEntityList.size()) {
            adEntity = adEntityList.get(adIndex);
            if (adIndex < adUrlList.size())
                adUrl = adUrlList.get(adIndex);
            adID = String.valueOf(adEntity.getAdId());
            setAdClickInfo();
            // The previous ad's milliseconds are taken off the break's remaining seconds, as in
            // videoError.
            if (defaultAdTime != 0 && adIndex > 0 && adIndex <= adEntityList.size() - 1) {
                defaultAdTime = defaultAdTime - adEntityList.get(adIndex - 1).getDuration() / 1000;
            }
            if (!TextUtils.isEmpty(adUrl)) {
                playAdUrl();
                currentAdTime = adEntity.getDuration();
            } else {
                closeAdStartLIve();
            }
        } else {
            closeAdStartLIve();
        }
    }


    @Override
    public void onLoadingStart() {
        Logcat.d(TAG, "onLoadingStart-------buffering----");
        handler.sendEmptyMessage(MESSAGE_LOADING);
        showSpeed(true);
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d(TAG, " onLoadingEnd---------");
        loadingCount = 0;
        handler.removeMessages(MESSAGE_LOADING);
        showSpeed(false);
    }

    @Override
    public void onEnd() {
        Logcat.d(TAG, " onEnd---------");
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        //上报关闭广告
        UploadUtil.getInstance().uploadVideoAdPlayStop(videoId,adID, videoId,adUrl, "401","1", "2");
        handler.removeMessages(UPDATA_AD_TIME);
        adIndex++;
        // On a normal end the next ad is played while adIndex is below size, which can include the
        // last entry, as in the error paths.
        if (adEntityList != null && adUrlList != null && adIndex < adEntityList.size()) {
            adEntity = adEntityList.get(adIndex);
            if (adIndex < adUrlList.size())
                adUrl = adUrlList.get(adIndex);
            adID = String.valueOf(adEntity.getAdId());
            setAdClickInfo();
            if (defaultAdTime != 0 && adIndex > 0 && adIndex <= adEntityList.size() - 1) {
                defaultAdTime = defaultAdTime - adEntityList.get(adIndex - 1).getDuration() / 1000;
            }
            if (!TextUtils.isEmpty(adUrl)) {
                playAdUrl();
            } else {
                closeAdStartLIve();
            }
        } else {
            closeAdStartLIve();
        }
        if (adEntityList != null) {
            // Example with 3 ads: adIndex is 2 after the second ends (size − 1) and 3 after the
            // third (size), so playEnd runs in both cases.
            if (adIndex == adEntityList.size() || adIndex == adEntityList.size() - 1) {
                mAiqiyiAdManager.playEnd(vvId);
            }
        }
    }
    @Override
    public void onVideoPaused() {
        pauseTime = System.currentTimeMillis();
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.pause();
            currentPosition = videoView.getCurPos();

        }
        handler.removeMessages(UPDATA_AD_TIME);
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
    }

    @Override
    public void onVideoResumed() {
        pauseTime = 0;
        if (status == STATUS_PLAYING || status == STATUS_IDLE) {
            showSpeed(false);
            videoView.resume();
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }
            setAdTime(currentAdTime + "");
            handler.sendEmptyMessage(UPDATA_AD_TIME);

        }
    }

    /**
     * 查询
     */
    class Query {
        /**
         * view is the last result of id(). It is null when the id is not found, and most setters
         * then do nothing.
         */
        private View parentView, view;

        public Query(View parent) {
            this.parentView = parent;
        }

        public Query id(int id) {
            if (parentView != null)
                view = parentView.findViewById(id);
            return this;
        }

        /**
         * Ignored unless the target is an ImageView.
         */
        public Query image(int resId) {
            if (view instanceof ImageView)
                ((ImageView) view).setImageResource(resId);
            return this;
        }

        /**
         * Unlike the other setters, this one has no null check on view.
         */
        public Query backgroud(int resId) {
            view.setBackgroundResource(resId);
            return this;
        }

        public Query visible() {
            if (view != null)
                view.setVisibility(View.VISIBLE);
            return this;
        }

        public Query gone() {
            if (view != null)
                view.setVisibility(View.GONE);
            return this;
        }

        public Query invisible() {
            if (view != null)
                view.setVisibility(View.INVISIBLE);
            return this;
        }

        public Query clicked(View.OnClickListener listener) {
            if (view != null)
                view.setOnClickListener(listener);
            return this;
        }

        /**
         * Sets only whether the view takes clicks; its listener is left as it was.
         */
        public Query clickAble(boolean clicked) {
            if (view != null) {
                view.setClickable(clicked);
            }
            return this;
        }

        public Query text(CharSequence text) {
            if (view != null && view instanceof TextView)
                ((TextView) view).setText(text);
            return this;
        }

        public Query visibility(int visibility) {
            if (view != null)
                view.setVisibility(visibility);
            return this;
        }

        public View getView() {
            return view;
        }

        private void size(boolean width, int n, boolean dip) {
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Only positive sizes are converted, so negative layout constants such as
                // MATCH_PARENT (-1) pass through unchanged.
                if (n > 0 && dip) {
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        n = dip2pixel(activityWeakReference.get(), n);
                    }
                }
                if (width) {
                    lp.width = n;
                } else {
                    lp.height = n;
                }
                view.setLayoutParams(lp);
            }
        }


        public void height(int n, boolean dip) {
            size(false, n, dip);
        }

        /**
         * Example: 48 dip at density 3.0 gives 144 px, truncated to int.
         */
        public int dip2pixel(Context context, float n) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, context.getResources().getDisplayMetrics());
        }

        /**
         * Reverses dip2pixel through densityDpi / 160. Example: 144 px at 480 dpi gives 48.
         */
        public float pixel2dip(Context context, float n) {
            return n / (context.getResources().getDisplayMetrics().densityDpi / 160f);
        }


    }

}
