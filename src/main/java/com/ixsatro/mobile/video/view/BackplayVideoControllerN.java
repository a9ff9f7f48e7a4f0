/*
 * Drives an IjkVideoView-based player inside a caller-supplied layout and keeps its on-screen
 * controls in sync with playback. The constructor wires player callbacks, seek bar, click targets,
 * touch gestures and an orientation listener, then adds a full-size overlay holding a
 * TYBackListPlayerStateView for no-network, mobile-data and error prompts. A main-looper Handler
 * carries the periodic work: progress ticks, control auto-hide, deferred gesture seeks, hiding the
 * centre boxes and a buffering watchdog. The status field and currentPosition are shared state:
 * status changes choose what the overlay shows, and currentPosition is saved on pause, error or
 * network loss so a later resume or retry can seek back. Callers hand lifecycle events in through
 * onPause, onResume, onConfigurationChanged and onDestroy.
 */
package com.ixsatro.mobile.video.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.video.TYBackListPlayerStateView;

import java.lang.ref.WeakReference;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class BackplayVideoControllerN implements TYBackListPlayerStateView.OnPlayerStateBtnClick {

    public static final String BUILDER_MODLE = "MI 9";

    /**
     * One listener serves every clickable control the constructor registers, and branches on the
     * view id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Each branch that shows the controls passes defaultTimeout, so they fade out again
            // after three seconds.
            if (v.getId() == R.id.app_video_fullscreen) {
                toggleFullScreen();
                show(defaultTimeout);
            } else if (v.getId() == R.id.app_video_play) {
                // doPauseResume flips play and pause first, so the isPlaying check below sees the
                // new state and starts or stops the progress ticks to match.
                doPauseResume();
                show(defaultTimeout);
                pauseLinster.onVideoPause(R.id.app_video_play);
                if (videoView.isPlaying()) {
                    startProgressMessage();
                } else {
                    remoProgressMessage();
                }
            } else if (v.getId() == R.id.app_video_replay_icon) {
                // Replay seeks to the start and starts playback before doPauseResume runs.
                // doPauseResume still sees STATUS_COMPLETED and repeats the seek and start, then
                // refreshes the play icon.
                videoView.seekTo(0);
                videoView.start();
                doPauseResume();
                pauseLinster.onVideoPause(R.id.app_video_replay_icon);
                startProgressMessage();
            } else if (v.getId() == R.id.app_video_finish) {
                // The back arrow only leaves landscape when rotation is free; in portrait or in
                // full-screen-only mode it finishes the activity.
                if (activityWeakReference == null || activityWeakReference.get() == null) return;
                if (!fullScreenOnly && !portrait) {
                    activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activityWeakReference.get().finish();
                }
            } else if (v.getId() == R.id.app_video_rate) {
                // Rate and share are not handled here; the view id is forwarded to the
                // OnViewClickListener set by the caller.
                viewClickListener.onViewClick(R.id.app_video_rate);
            } else if (v.getId() == R.id.app_video_share) {
                viewClickListener.onViewClick(R.id.app_video_share);
            } else if (v.getId() == R.id.app_video_close_volume) {
                //静音
                if (audio != 0) {
                    // audio is non-zero, so this mutes: the current stream volume is saved in
                    // volumePercent, the stream is set to 0 and audio is zeroed. A second tap
                    // takes the restore branch below. Example: stream at 7 saves volumePercent =
                    // 7, and the next tap sets the stream back to 7.
                    volumeClose = true;
                    $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumePercent = audio;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    audio = 0;
                } else if (audio == 0 && volumePercent == 0) {
                    // Nothing is saved to restore, as the volume was already 0, so the tap only
                    // flips the icon and the volumeClose flag and leaves the stream untouched.
                    if (volumeClose) {
                        volumeClose = false;
                        $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
                    } else {
                        volumeClose = true;
                        $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                    }
                } else {
                    // Restores the level saved in volumePercent and sets audio to it, so the next
                    // tap mutes again.
                    volumeClose = false;
                    audio = volumePercent;
                    $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                }
            } else if (v.getId() == R.id.app_video_status_but) {//点击刷新
                // The status button either resumes after a mobile-data prompt or retries. Its text
                // is compared to a fixed label to tell whether the user agreed to play over mobile
                // data for this session.
                $.id(R.id.app_video_status).gone();
                Logcat.d(TAG, "------------点我刷新------------");

                String des = ((TextView) $.id(R.id.app_video_status_but).getView()).getText().toString();
                if (!TextUtils.isEmpty(des) && des.equals("继续观看")) {
                    playOnMobileNetWork = true;
                }

                // fristStart is set only by play() when it stopped for the mobile-data prompt
                // before any playback, so this path loads from the start and shows the full
                // first-load panel.
                if (fristStart) {//首次进入详情页
                    fristStart = false;
                    Logcat.d(TAG, "------------点我刷新----fristStart--------");

                    setUsingAndroidPlayer(true);
                    videoView.setVideoPath(url);
                    videoView.start();
                    showSpeed(true, true);
                    startProgressMessage();

                } else {
                    //非首次进入详情页
                    Logcat.d(TAG, "------------点我刷新----currentPostion:--------" + currentPosition);
                    // On a later retry only the small spinner is shown, and the overlay is cleared
                    // before the path is reloaded.
                    showSpeed(true, false);

                    setUsingAndroidPlayer(true);
                    startProgressMessage();
                    setStateViewState();

                    videoView.setVideoPath(url);
                    videoView.start();

                    // A saved position of 0 means nothing was watched yet, so the seek is skipped.
                    if (currentPosition > 0) {
                        videoView.seekTo(currentPosition);
                    }
                }
            }
        }
    };

    private static final int SEEK_DELAY = 2000;

    private ProgressBar progressBar;
    private SeekBar seekBar;
    /**
     * True while the user's finger is on the seek bar. setProgress returns early and the progress
     * tick does not reschedule itself, so the bar is not moved under the finger.
     */
    private boolean isDragging;
    private boolean isShowing;
    private long duration;
    private String url;
    private CharSequence title;

    /**
     * When true, each drag step seeks at once and the music stream is muted during the drag; when
     * false, the only seek happens on release.
     */
    private boolean instantSeeking;

    private Query $;
    private View parentView;
    private AudioManager audioManager;
    private IjkVideoView videoView;
    private long pauseTime;
    private boolean portrait;
    private OrientationEventListener orientationEventListener;
    private WeakReference<Activity> activityWeakReference;
    /**
     * The seek bar runs from 0 to 1000 (set in the constructor), so progress is a per-mille
     * fraction of duration.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {

            isDragging = true;
            // 3600000 ms is one hour, which keeps the controls visible for the whole drag; release
            // calls show(defaultTimeout) to bring back normal auto-hide.
            show(3600000);
            // Progress ticks stop during the drag so they do not overwrite the thumb;
            // onStopTrackingTouch restarts them.
            remoProgressMessage();
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            $.id(R.id.app_video_status).gone();
            // Maps per-mille progress to milliseconds using the duration cached by setProgress.
            // Example: duration 120000 and progress 250 gives 30000, shown as "00:30".
            long newposition = (long) (duration * progress * 1.0 / 1000);
            String time = generateTime(newposition);
            if (instantSeeking)
                videoView.seekTo((int) newposition);
            $.id(R.id.app_video_currentTime).text(time);
            $.id(R.id.app_video_allTime).text(generateTime(duration));
            // Only user-driven changes reach the caller's OnSeekListener, because of the early
            // return above.
            onSeekListener.onSeek(bar, progress, fromuser);
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (!instantSeeking) {
                // With live seeking off, this is the only seek for the drag, taken from the
                // thumb's final position.
                videoView.seekTo((int) (duration * bar.getProgress() * 1.0 / 1000));
            }
            show(defaultTimeout);

            // Ensure that progress is properly updated in the future,
            // the call to show() does not guarantee this because it is a
            // no-op if we are already showing.
            remoProgressMessage();
            // Unmutes unconditionally, since onStartTrackingTouch may have muted when
            // instantSeeking is on.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            isDragging = false;
            startProgressMessage();
        }
    };

    /**
     * Handler message codes; each one is removed by code before being re-posted or when playback
     * ends, so no stale callbacks fire.
     */
    private final static int MESSAGE_SHOW_PROGRESS = 1;
    private final static int MESSAGE_FADE_OUT = 2;
    private final static int MESSAGE_SEEK_NEW_POSITION = 3;
    private final static int MESSAGE_HIDE_CENTER_BOX = 4;
    private final static int MESSAGE_LOADING = 7;

    /**
     * The callback fields default to no-op objects, so the controller can call them without null
     * checks until a fluent setter replaces them.
     */
    private Runnable oncomplete = new Runnable() {
        public void run() {
        }
    };
    private OnInfoListener onInfoListener = new OnInfoListener() {

        public void onInfo(int what, int extra) {
        }
    };

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {

        public void change(boolean isShowing) {
        }
    };
    private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
        public void onVideoPause(int id) {
        }
    };
    private OnSeekListener onSeekListener = new OnSeekListener() {

        public void onSeek(SeekBar bar, int progress, boolean fromuser) {
        }
    };

    /**
     * When false, scroll gestures on the video box are ignored; taps still show and hide the
     * controls.
     */
    private boolean isSupportGesture = true;

    private boolean isShowShare4FullScreen = true;
    private final static String TAG = "BackplayVideoController";
    private boolean playerSupport;

    private OnErrorListener onErrorListener = new OnErrorListener() {
        public void onError(int what, int extra) {
        }
    };

    /**
     * Playback position in ms saved on pause, error, network loss and network change. onResume and
     * the retry paths seek back to it when it is above 0.
     */
    private int currentPosition;
    /**
     * Target of a horizontal-drag seek, or -1 when none is pending. endGesture posts
     * MESSAGE_SEEK_NEW_POSITION only when this is 0 or more, and the handler resets it to -1 after
     * seeking.
     */
    private long newPosition = -1;
    /**
     * Position seen on the previous progress tick, used to detect a stalled picture.
     */
    private long mOldPosition;
    /**
     * Counts consecutive progress ticks whose position did not change; reset by any movement.
     */
    private int loadCount;
    private boolean fullScreenOnly;
    private ImageView moveImage;
    private int mMaxVolume;
    /**
     * Last known stream volume as set by setVideoAudio or the mute button. A value of 0 makes the
     * next mute-button tap take the restore or icon-only branch.
     */
    private int audio;
    /**
     * Values of -1 mark "no baseline yet". The first slide event of a gesture captures the current
     * level, and endGesture resets to -1 for the next gesture.
     */
    private float brightness = -1;
    private int volume = -1;
    /**
     * Captured once at construction; a touch starting right of half this width sets volumeControl.
     */
    private int screenWidthPixels;


    private TYBackListPlayerStateView tyListPlayerStateView;
    /**
     * Height of the video box used in portrait; doOnConfigurationChanged restores it when the
     * device returns from landscape.
     */
    private int initHeight;
    /**
     * Playback states stored in status; statusChange chooses the overlay and control layout for
     * each.
     */
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;

    private int status = STATUS_IDLE;
    /**
     * Stream volume level, not a percentage: it holds the level to restore after unmute and the
     * level set by the last volume slide.
     */
    private int volumePercent;//手机上的音量大小

    private boolean isFullScreen = false;
    private FrameLayout mStateLayout;
    /**
     * Set only when play() stopped at the mobile-data prompt before starting, so the status button
     * knows to start from the beginning.
     */
    private boolean fristStart = false;//是否首次进入详情页
    /**
     * Reset to false in onDestroy, so consent to use mobile data lasts only for this controller's
     * life.
     */
    private boolean playOnMobileNetWork = false;//本次是否允许在移动网络播放，默认不允许。


    /**
     * True from play() until the first frame renders. Stall detection in the progress tick is
     * skipped while it is true, so the normal start-up delay is not shown as a stall.
     */
    private boolean isPrepare = true;

    /**
     * The constructor needs an Activity and a layout that contains the video_view, seek bar,
     * control and status ids used below. The layout must be a ViewGroup, because the state overlay
     * is added to it at the end.
     */
    public BackplayVideoControllerN(Activity activity, View view) {
        //init player
        // Load the ffmpeg libs.
        try {
            // If the native player libraries fail to load, playerSupport stays false. play() then
            // never sets a path, and an "unsupported" status message is shown further down.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("GiraffePlayer", "loadLibraries error", e);
        }
        // The activity is held weakly, and every later use checks it for null, so the controller
        // does not keep a finished activity alive.
        this.activityWeakReference = new WeakReference<Activity>(activity);
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        this.parentView = view;
        $ = new Query(view);

        videoView = view.findViewById(R.id.video_view);
        // On completion all pending handler work is cancelled. The state becomes COMPLETED with
        // the replay button shown only when a network is still present; otherwise a finish caused
        // by lost data is shown as NO_NETWORK.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            public void onCompletion(IMediaPlayer mp) {
                remoProgressMessage();
                handler.removeMessages(MESSAGE_FADE_OUT);
                handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                handler.removeMessages(MESSAGE_LOADING);

                // Requires the activity to still be reachable, since hasNetwork gets its
                // ConnectivityManager from it.
                if (hasNetwork()) {
                    statusChange(STATUS_COMPLETED);
                    oncomplete.run();
                } else {
                    statusChange(STATUS_NO_NETWORK);
                }
            }
        });
        // Errors follow the same split as completion: with a network present the caller's
        // OnErrorListener is told, and without one the no-network prompt is shown instead.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                remoProgressMessage();
                handler.removeMessages(MESSAGE_FADE_OUT);
                handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                handler.removeMessages(MESSAGE_LOADING);
                if (hasNetwork()) {
                    statusChange(STATUS_ERROR);
                    onErrorListener.onError(what, extra);
                } else {
                    statusChange(STATUS_NO_NETWORK);
                }
                // Returning true tells the player the error was handled here.
                return true;
            }
        });
        // Buffering start arms a watchdog (MESSAGE_LOADING) that raises an error after about 15
        // seconds. Buffering end disarms it, and the first rendered frame ends the preparing phase
        // and starts the progress ticks.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        statusChange(STATUS_LOADING);
                        handler.sendEmptyMessage(MESSAGE_LOADING);

                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // loadingCount is reset so the next buffering episode gets a full 15
                        // ticks.
                        loadingCount = 0;
                        handler.removeMessages(MESSAGE_LOADING);
                        if (videoView.isPlaying()) {
                            statusChange(STATUS_PLAYING);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://开始渲染显示了
                        isPrepare = false;
                        showSpeed(false, false);
                        statusChange(STATUS_PLAYING);
                        startProgressMessage();
                        break;
                }
                onInfoListener.onInfo(what, extra);
                // Returning false leaves the info event unconsumed after the caller's
                // OnInfoListener has seen it.
                return false;
            }
        });
        seekBar = view.findViewById(R.id.app_video_seekBar);
        progressBar = view.findViewById(R.id.video_small_seekBar);
        // Both bars use 1000 steps, and every progress mapping in this class divides or multiplies
        // by 1000 to match.
        seekBar.setMax(1000);
        progressBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(mSeekListener);

        $.id(R.id.app_video_play).clicked(onClickListener);
        $.id(R.id.app_video_fullscreen).clicked(onClickListener);
        $.id(R.id.app_video_finish).clicked(onClickListener);
        $.id(R.id.app_video_replay_icon).clicked(onClickListener);
        $.id(R.id.app_video_rate).clicked(onClickListener);
        $.id(R.id.app_video_share).clicked(onClickListener);
        $.id(R.id.app_video_close_volume).clicked(onClickListener);
        $.id(R.id.app_video_status_but).clicked(onClickListener);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Taps and scrolls on the video box go through PlayerGestureListener; the touch listener
        // below also catches the finger lift to end a gesture.
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        View liveBox = view.findViewById(R.id.app_video_box);
        liveBox.setClickable(true);

        // gesture
        liveBox.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {


                // onScroll returns the superclass result rather than true, so drag events fall
                // through here. The final UP or CANCEL then reaches endGesture, which commits a
                // pending seek and resets the volume baseline.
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
            }
        });

        // init orientationListener
        orientationEventListener = new OrientationEventListener(activity) {
            // The listener is enabled by doOnConfigurationChanged. Once the physical angle matches
            // the orientation the code forced, it hands rotation back to the sensor and disables
            // itself.
            @Override
            public void onOrientationChanged(int rotation) {
                // Angles within 30 degrees of 0 or 180 count as held upright. If the screen is
                // already portrait, sensor rotation is restored.
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)
                        || ((rotation >= 150) && (rotation <= 210))) {
                    if (portrait) {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        orientationEventListener.disable();
                    }

                } else if (((rotation >= 90) && (rotation <= 120)) || ((rotation >= 240) && (rotation <= 300))) {
                    // Angles of 90-120 or 240-300 count as held sideways and release the lock only
                    // when the screen is already landscape; angles between the bands change
                    // nothing.
                    if (!portrait) {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        orientationEventListener.disable();
                    }

                }
            }
        };


        // fullScreenOnly is still false here; full-screen-only mode is applied through
        // setFullScreenOnly.
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        // getScreenOrientation returns 1 for SCREEN_ORIENTATION_PORTRAIT; reverse portrait (9)
        // counts as not portrait here.
        portrait = getScreenOrientation() == 1;
        if (view.findViewById(R.id.app_video_box).getLayoutParams() == null) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                // With no layout params yet, the portrait height is 16:9 of the screen width minus
                // a 12 dp margin on each side. Example: width 1080 with a 36-pixel margin gives
                // (1080 - 72) * 9 / 16 = 567.
                initHeight = (ScreenUtils.getScreenWidth(activityWeakReference.get()) - ScreenUtils.dip2px(activityWeakReference.get(), 12) * 2) * 9 / 16;
            }
        } else {
            initHeight = view.findViewById(R.id.app_video_box).getLayoutParams().height;
        }
        // Starts with every control, the loading panel and the replay button hidden, and tells the
        // visibility listener the panel is hidden.
        hideAll();

        if (!playerSupport) {
            showStatus("你的手机暂不支持该播放器", "");
        }

        //状态布局
        tyListPlayerStateView = new TYBackListPlayerStateView(activity);

        // The state view reports retry and buy clicks back to this controller, which implements
        // its click interface.
        tyListPlayerStateView.mListener = this;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // The state view is wrapped in a centred FrameLayout with a background. Showing or hiding
        // mStateLayout shows or hides the whole prompt.
        mStateLayout = new FrameLayout(activity);
        mStateLayout.addView(tyListPlayerStateView, lp);
        mStateLayout.setBackgroundResource(R.drawable.hfjj_p_state_bg);


        // MATCH_PARENT both ways makes the overlay cover the parent's whole area when visible; it
        // starts visible and play() or setStateViewState hides it.
        RelativeLayout.LayoutParams placeHolderLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        placeHolderLp.addRule(RelativeLayout.END_OF);

        ((ViewGroup) view).addView(mStateLayout, placeHolderLp);
    }


    private boolean isShowRate4FullScreen = true;

    public void setTitle(CharSequence title) {
        this.title = title;
        $.id(R.id.app_video_title).text(title);
    }

    public void setRateVisible4FullScreen(boolean visible) {
        isShowRate4FullScreen = visible;
    }

    /**
     * Decides the action from the current state: replay from 0 after completion, pause if playing,
     * otherwise resume. A resume rechecks mobile data, because the user may have switched networks
     * while paused.
     */
    private void doPauseResume() {
        if (status == STATUS_COMPLETED) {
            $.id(R.id.app_video_replay).gone();
            videoView.seekTo(0);
            videoView.start();
        } else if (videoView.isPlaying()) {
            // The status is set to PAUSE before pausing the player, so statusChange hides the
            // loading spinner first.
            statusChange(STATUS_PAUSE);
            videoView.pause();

        } else {
            videoView.start();
            $.id(R.id.app_video_status).gone();
            // May pause playback again at once and show the mobile-data prompt if on mobile data
            // without consent.
            isUserMobileNetWork();
        }
        updatePausePlay();
    }


    /**
     * update pause ,play status
     */
    private void updatePausePlay() {
        // The icon shows the action a tap would take: pause while playing, play otherwise.
        if (videoView.isPlaying()) {
            $.id(R.id.app_video_play).image(R.drawable.pause_img);
        } else {
            $.id(R.id.app_video_play).image(R.drawable.play_img);
        }
    }

    /**
     * show controller
     *
     * @param timeout
     */
    public void show(int timeout) {
        // Only the first call after a hide makes the bottom bar visible and notifies the listener;
        // later calls just refresh the icon and restart the fade timer. In full screen the top bar
        // and extras appear as well.
        if (!isShowing) {
            $.id(R.id.video_bottom_rl).visible();
            if (isFullScreen) {
                fullScreenShow(true);
            }
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }
        updatePausePlay();
        // Any earlier fade-out is cancelled, so each call starts a new countdown.
        handler.removeMessages(MESSAGE_FADE_OUT);
        // A timeout of 0 keeps the controls up until hide is called; onPause uses this.
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
        }
    }

    /**
     * Syncs the mute icon and the audio field with a volume the caller already knows; 0 or less
     * counts as muted. The stream volume itself is not changed.
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;
        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }
    }

    /**
     * An empty or null rate hides the rate button; a non-empty one makes it visible and clickable
     * with that text.
     */
    public void setRate(String rate) {
        $.id(R.id.app_video_rate).text(rate);
        if (!TextUtils.isEmpty(rate)) {
            $.id(R.id.app_video_rate).clickAble(true);
            $.id(R.id.app_video_rate).visibility(View.VISIBLE);
        } else {
            $.id(R.id.app_video_rate).visibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, and clickability is
     * turned off too, so the hidden button cannot be tapped.
     */
    public void setFullScreenShow(boolean isShow) {
        $.id(R.id.app_video_fullscreen).visibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (isShow) {
            $.id(R.id.app_video_fullscreen).getView().setClickable(true);
        } else {
            $.id(R.id.app_video_fullscreen).getView().setClickable(false);
        }
    }

    /**
     * 显示主播画质及分享
     *
     * @param isShow
     */
    private void fullScreenShow(boolean isShow) {
        // Shows or hides the extras that only belong to full screen: volume button, rate box,
        // share icons and top bar. The rate and share flags can keep their items hidden even when
        // isShow is true.
        $.id(R.id.app_video_close_volume).visibility(isShow ? View.VISIBLE : View.GONE);

        if (isShowRate4FullScreen) {
            if (isShow) {
                $.id(R.id.language_rate_rl).visible();
            } else {
                $.id(R.id.language_rate_rl).gone();
            }
        } else {
            $.id(R.id.language_rate_rl).gone();
        }

        if (isShowShare4FullScreen) {
            $.id(R.id.app_video_share).visibility(isShow ? View.VISIBLE : View.INVISIBLE);
            $.id(R.id.app_tv_img).visibility(isShow ? View.VISIBLE : View.INVISIBLE);
        } else {
            $.id(R.id.app_video_share).gone();
            $.id(R.id.app_tv_img).gone();
        }
        $.id(R.id.app_video_top_box).visibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断是否为移动网络
     */
    private void isUserMobileNetWork() {
        // Pauses and shows the mobile-data prompt only when the active network is mobile and the
        // user has not yet agreed to use mobile data.
        if (hasMobileNetwork() && !playOnMobileNetWork) {// 在4g下并且未点“继续观看”，就都先显示移动网络步模板
            videoView.pause();
            mStateLayout.setVisibility(View.VISIBLE);
            tyListPlayerStateView.setVisibility(View.VISIBLE);
            tyListPlayerStateView.setMobileState();
        }
    }

    /**
     * 设置是否支持手势操作
     *
     * @param isSupport /
     */
    public void setSupportGesture(boolean isSupport) {
        this.isSupportGesture = isSupport;
    }

    /**
     * 设置底下那个Bar是否显示
     *
     * @param visible /
     */
    public void setProgressBarVisible(boolean visible) {
        if (visible) {
            $.id(R.id.video_small_seekBar).visibility(View.VISIBLE);
        } else {
            $.id(R.id.video_small_seekBar).visibility(View.GONE);
        }
    }

    /**
     * Runs on finger lift or cancel. It clears the gesture baselines so the next gesture reads
     * fresh values.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        // A horizontal drag left a target position, so the seek is done once now instead of at
        // every scroll step.
        if (newPosition >= 0) {
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        // The volume and fast-forward boxes stay visible for 500 ms after the finger lifts before
        // the handler hides them.
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }

    /**
     * Stores the new state and arranges the UI for it. NO_NETWORK and ERROR save the position
     * before pausing, so a retry can seek back. COMPLETED resets the bars to zero and shows
     * replay.
     */
    private void statusChange(int status) {
        this.status = status;

        if (status == STATUS_NO_NETWORK) {
            // The position is read before pause so it reflects where playback stopped.
            currentPosition = getCurrentPosition();
            videoView.pause();
            updatePausePlay();

            mStateLayout.setVisibility(View.VISIBLE);
            tyListPlayerStateView.setNoNetState();

        } else if (status == STATUS_COMPLETED) {
            hideAll();
            $.id(R.id.app_video_replay).visible();
            resetProgress();

        } else if (status == STATUS_ERROR) {
            hideAll();
            currentPosition = getCurrentPosition();
            mStateLayout.setVisibility(View.VISIBLE);
            tyListPlayerStateView.setErrorState();

            videoView.pause();
        } else if (status == STATUS_LOADING) {
            // LOADING hides the controls and shows only the small spinner, not the first-load
            // panel.
            hideAll();
            showSpeed(true, false);
        } else if (status == STATUS_PLAYING) {
            hideAll();
        } else if (status == STATUS_PAUSE) {
            showSpeed(false, false);
        }
    }

    /**
     * Puts both bars and both time labels back to zero; used on completion so the finished video
     * does not show a full bar.
     */
    public void resetProgress() {
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        $.id(R.id.app_video_currentTime).text("00:00");
        $.id(R.id.app_video_allTime).text("00:00");


    }

    /**
     * isLoading shows the loading container. isFirstLoading then chooses between the full "about
     * to play" panel, with title, sweeping image and orientation-based background, and the plain
     * spinner used for later buffering.
     */
    private void showSpeed(boolean isLoading, boolean isFirstLoading) {
        $.id(R.id.app_video_speed_rl).visibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            // The spinner and the first-load items are exclusive: exactly one set is visible while
            // loading.
            $.id(R.id.app_video_loading).visibility(isFirstLoading ? View.GONE : View.VISIBLE);
            $.id(R.id.move_bg_img).visibility(isFirstLoading ? View.VISIBLE : View.GONE);
            $.id(R.id.move_img).visibility(isFirstLoading ? View.VISIBLE : View.GONE);
            $.id(R.id.app_frist_loading_tv).visibility(isFirstLoading ? View.VISIBLE : View.GONE);
            $.id(R.id.frist_loading_rl).visibility(isFirstLoading ? View.VISIBLE : View.GONE);

            // The title set earlier by setTitle is read here; if none was set, the text shows the
            // string form of null.
            $.id(R.id.app_frist_loading_tv).text("即将播放：" + title);

            // The image is fetched before starting the animation, because moveAnimation animates
            // moveImage.
            moveImage = (ImageView) $.id(R.id.move_img).getView();

            // The first-load background depends on the orientation, so it is updated again from
            // updateFullScreenButton when the screen rotates.
            if (isFirstLoading) {//首次加载

                if (portrait) {
                    $.id(R.id.frist_loading_rl).backgroud(R.drawable.video_frist_loading_lan_bg);
                } else {
                    $.id(R.id.frist_loading_rl).backgroud(R.drawable.video_frist_loading_pro_bg);
                }
                startMoveAnimation();
            } else {
                // Background 0 clears the first-load background and the sweep animation is
                // stopped, leaving only the spinner.
                $.id(R.id.app_video_speed_rl).backgroud(0);
                clearAnimation();
            }
        } else {
            $.id(R.id.app_video_loading).gone();
        }
    }

    /**
     * Broader than hide(false): it also hides replay and loading indicators and always notifies
     * the visibility listener, whatever isShowing holds.
     */
    public void hideAll() {
        $.id(R.id.app_video_replay).gone();
        $.id(R.id.app_video_top_box).gone();
        $.id(R.id.video_bottom_rl).gone();
        showSpeed(false, false);
        fullScreenShow(false);

        onControlPanelVisibilityChangeListener.change(false);

    }

    /**
     * The controls are shown with no timeout so they are visible on return. The position is saved
     * only in states where playback may be active; paused, completed and error states keep their
     * stored value.
     */
    public void onPause() {
        pauseTime = System.currentTimeMillis();
        show(0);


        // LOADING is included because the player may resume on its own after buffering, and the
        // position must be saved before it does.
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) { //加上loading状态
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
        }

        // All queued handler work is cancelled, so nothing runs against the view while the
        // activity is in the background.
        remoProgressMessage();
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.removeMessages(MESSAGE_LOADING);
    }

    public void remoProgressMessage() {//手机条暂停
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
    }

    public void startProgressMessage() {//手机条开始走
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }


    /**
     * Resumes only from states that pause set up for resuming, plus NO_NETWORK. Paused, completed
     * and error states are left for the user to act on.
     */
    public void onResume() {
        int currentPostion;

        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING || status == STATUS_NO_NETWORK) {

            currentPostion = currentPosition;

            // A saved position of 0 is skipped because playback would start there anyway.
            if (currentPostion > 0) {
                videoView.seekTo(currentPostion);
            }

            // On mobile data this pauses and shows the prompt again, whether or not consent was
            // given earlier; on any other network it clears the status text and resumes with
            // progress ticks.
            if (hasMobileNetwork()) {
                videoView.pause();
                mStateLayout.setVisibility(View.VISIBLE);
                tyListPlayerStateView.setMobileState();
            } else {
                $.id(R.id.app_video_status).gone();
                videoView.start();
                startProgressMessage();
            }
        }
        pauseTime = 0;
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // Configuration.orientation uses 1 for portrait, which is the same number as
        // SCREEN_ORIENTATION_PORTRAIT, so this compare yields the portrait flag.
        portrait = newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(portrait);

    }

    public void doOnConfigurationChanged(final boolean portrait) {
        if (videoView != null && !fullScreenOnly) {
            // Posted rather than run at once, so the resize happens on a later pass of the main
            // looper once the new configuration has been applied.
            handler.post(new Runnable() {
                public void run() {
                    tryFullScreen(!portrait);
                    if (portrait) {
                        // Portrait puts the box back to the saved initHeight and lets the video
                        // fill it.
                        $.id(R.id.app_video_box).height(initHeight, false);
                        ViewGroup.LayoutParams videoLp = videoView.getLayoutParams();
                        videoLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoView.setLayoutParams(videoLp);
                    } else {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            int heightPixels = activityWeakReference.get().getResources().getDisplayMetrics().heightPixels;
                            int widthPixels = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;

                            if (activityWeakReference != null && activityWeakReference.get() != null) {
                                // Landscape uses the shorter display side as box height and sizes
                                // the video to the full display metrics.
                                $.id(R.id.app_video_box).height(Math.min(heightPixels, widthPixels), false);
                                ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                                lp.height = heightPixels;
                                lp.width = widthPixels;
                                videoView.setLayoutParams(lp);
                            }


                        }
                    }
                    updateFullScreenButton();
                }
            });

            // Re-enabled on every configuration change, so a forced orientation can be released
            // once the device is physically turned to match.
            orientationEventListener.enable();
        }
    }

    private void tryFullScreen(boolean fullScreen) {
        // The support action bar is hidden or shown only for AppCompat activities that have one;
        // the window flags are set in every case.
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

    @SuppressLint("SourceLockedOrientationActivity")
    private void setFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
            if (fullScreen) {
                // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
                // extend past the screen decorations; both are cleared when leaving full screen.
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
     * Call this when Activity.onDestroy() is invoked
     */
    public void onDestroy() {
        // Releases the player and stops the orientation listener, the animations and queued
        // messages. Call it from the activity's onDestroy; resetting consent means a new
        // controller asks again about mobile data.
        playOnMobileNetWork = false;
        videoView.stopPlayback();
        orientationEventListener.disable();
        clearAnimation();
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_LOADING);
        remoProgressMessage();
    }

    /**
     * Bound to the main looper, so every message updates views on the UI thread, wherever it was
     * posted from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case MESSAGE_FADE_OUT:
                    hide(false);
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    // Skipped when newPosition is -1, so a message left over after the seek has
                    // run does nothing.
                    if (newPosition >= 0) {
                        videoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;
                case MESSAGE_SHOW_PROGRESS:
                    // Each tick updates bars and labels, then re-posts itself unless a drag is in
                    // progress; onStopTrackingTouch restarts it.
                    pos = setProgress();
                    if (!isDragging) {
                        // The delay lines the next tick up with the next whole second of playback.
                        // Example: position 12345 ms gives a delay of 1000 - 345 = 655 ms.
                        sendMessageDelayed(obtainMessage(MESSAGE_SHOW_PROGRESS), 1000 - (pos % 1000));
                        updatePausePlay();
                    }

                    // Stall detection starts only after the first frame. The spinner appears on
                    // the second tick in a row with an unchanged position, and any change hides it
                    // again.
                    if (!isPrepare) {
                        if (mOldPosition == pos) {
                            loadCount++;
                            if (loadCount == 2) {
                                showSpeed(true, false);
                            }
                        } else {
                            loadCount = 0;
                            showSpeed(false, false);
                        }

                        mOldPosition = pos;
                    }

                    break;
                case MESSAGE_HIDE_CENTER_BOX://快进相关UI
                    $.id(R.id.app_video_volume_box).gone();
                    $.id(R.id.app_video_fastForward_box).gone();
                    break;
                case MESSAGE_LOADING:
                    // Each buffering tick adds one and re-posts after 1 s. After 15 ticks without
                    // a buffering-end event, playback is put into the error state and all pending
                    // messages are dropped.
                    if (loadingCount >= 15) {
                        loadingCount = 0;
                        statusChange(STATUS_ERROR);
                        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                        handler.removeMessages(MESSAGE_FADE_OUT);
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

    /**
     * An empty button label hides the button, so the status line can show a message with no
     * action.
     */
    private void showStatus(String statusTv, String buttonTv) {
        $.id(R.id.app_video_status).visible();
        $.id(R.id.app_video_status_text).text(statusTv);
        $.id(R.id.app_video_status_but).text(buttonTv);
        if (TextUtils.isEmpty(buttonTv)) {
            $.id(R.id.app_video_status_but).gone();
        } else {
            $.id(R.id.app_video_status_but).visible();
        }
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Stores the URL, then loads and starts it unless a mobile-data prompt is needed. The stored
     * URL is reused by the status button and retry paths. isPrepare is set again so stall
     * detection waits for the new first frame.
     */
    public void play(String url) {
        this.url = url;
        remoProgressMessage();
        isPrepare = true;
        if (hasNetwork()) {//在有网络的情况下
            // On mobile data without consent nothing is loaded; the prompt is shown instead and
            // position is reset to 0.
            if (hasMobileNetwork()) {//移动网络

                if (!playOnMobileNetWork) {//本次还未允许移动网络播放
                    // fristStart tells the status-button handler that the video has never been
                    // loaded, so it must set the path and start fresh.
                    fristStart = true;
                    currentPosition = 0;//移动网络下一直都是从零开始

                    videoView.pause();
                    mStateLayout.setVisibility(View.VISIBLE);
                    tyListPlayerStateView.setMobileState();
                    showSpeed(false, false);

                } else {//本次允许移动网络播放
                    fristStart = false;
                    if (playerSupport) {
                        showSpeed(true, true);
                        $.id(R.id.app_video_status).gone();
                        videoView.setVideoPath(url);
                        videoView.start();

                        setStateViewState();
                    }
                }
            } else {
                // The Wi-Fi branch and the branch where consent was already given differ only in
                // the flag, and both load directly.
                fristStart = false;
                if (playerSupport) {
                    showSpeed(true, true);
                    $.id(R.id.app_video_status).gone();
                    videoView.setVideoPath(url);
                    videoView.start();

                    setStateViewState();
                }
            }
        } else {
            // With no network detected the path is still loaded. The player's completion or error
            // callback then shows the no-network prompt if loading fails.
            fristStart = false;
            if (playerSupport) {
                showSpeed(true, true);
                $.id(R.id.app_video_status).gone();
                videoView.setVideoPath(url);
                videoView.start();
                setStateViewState();
            }

        }

    }

    /**
     * Clears any prompt shown in the state view and hides the overlay, so the video is visible
     * again.
     */
    private void setStateViewState() {
        tyListPlayerStateView.resetStateView();
        mStateLayout.setVisibility(View.GONE);
    }


    public void setPlayUrl(String url) {
        videoView.setVideoPath(url);
    }

    private String generateTime(long time) {
        // Splits milliseconds into h:m:s and omits hours when zero. Example: 3725000 ms is 3725 s,
        // giving "01:02:05"; 65000 ms gives "01:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 横竖屏
     * 0：landscape   横屏
     * 1: portrait    竖屏
     * 8: reverseLandscape
     * 9: reversePortrait
     *
     * @return /
     */
    private int getScreenOrientation() {
        // With no activity it falls back to 1, portrait.
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return 1;
        }
        int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width
                || (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && width > height) {
            // Reaching this branch means the device's natural orientation is portrait: rotation 0
            // or 180 with a tall display, or 90 or 270 with a wide one. Example: rotation 90 with
            // width 2340 and height 1080 returns LANDSCAPE (0).
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Devices that are naturally landscape, or square, map rotations the other way round:
            // 0 is landscape and 90 is portrait.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    /**
     * Turns touches on the video box into control toggles, seeks and volume changes. The gesture
     * type is fixed on the first scroll event after each touch-down.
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
            // Double taps are consumed with no action, so they do not count as single taps.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Marks a new touch so the next onScroll picks the gesture type again.
            firstTouch = true;
            return super.onDown(e);
        }


        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are measured from the touch-down point (e1), not per step, so each slide
            // call gets the total drag since the finger went down.
            if (isSupportGesture) {
                float mOldX = e1.getX(), mOldY = e1.getY();
                float y = mOldY - e2.getY();

                float xDistance = mOldX - e2.getX();
                if (firstTouch) {
                    // A drag that starts more horizontal than vertical seeks; otherwise it is a
                    // vertical slide. The choice holds until the finger lifts.
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    // Set from whether the touch started on the right half of the screen.
                    volumeControl = mOldX > screenWidthPixels * 0.5f;//是否是声音控制

                    firstTouch = false;
                }
                if (toSeek) {//横向滑动
                    // xDistance is start minus current, so negating it makes a rightward drag
                    // positive (forward) and divides by the view width.
                    onProgressSlide(-xDistance / videoView.getWidth());

                } else {//纵向滑动
                    // y is start minus current, so an upward drag gives a positive fraction of the
                    // view height and raises the volume. Both halves of the screen go to
                    // onVolumeSlide.
                    float percent = y / videoView.getHeight();

                    if (volumeControl) {
                        onVolumeSlide(percent);

                    } else {
                        onVolumeSlide(percent);
                    }
                }
            }

            // The superclass returns false, so the touch listener still receives the finger-up
            // event.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        /**
         * 单击
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap toggles the controls. Only showing them tells the caller, using the video box
            // id.
            if (isShowing) {
                hide(false);

            } else {
                show(defaultTimeout);
                viewClickListener.onViewClick(R.id.app_video_box);

            }
            return true;
        }
    }

    /**
     * Adds a fraction of the maximum volume to the level captured at the start of the gesture,
     * clamps to 0..max, sets the stream and shows a percentage box. volumePercent also becomes the
     * level restored after an unmute.
     */
    private void onVolumeSlide(float percent) {
        // The baseline is read only once per gesture, so repeated scroll events do not add up;
        // endGesture sets it back to -1.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }

        // Forced hide, so the volume box is not hidden behind the control bars.
        hide(true);

        // Example: max 15, baseline 5, a drag of 40% of the height gives (int)(0.4 * 15) + 5 = 11;
        // a value over 15 or under 0 is clamped.
        int index = (int) (percent * mMaxVolume) + volume;
        if (index > mMaxVolume) {
            index = mMaxVolume;

        } else if (index < 0) {
            index = 0;
        }
        volumePercent = index;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);

        //静音图标兼容
        if (volumePercent > 0) {
            volumeClose = false;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }


        //变更进度条
        int i = (int) (((double) volumePercent / (double) mMaxVolume) * 100);
        // The shown percentage is relative to the stream maximum. Example: 11 of 15 gives (int)
        // 73.3 = 73, shown as "73%"; 0 shows "off" with the muted icon.
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        //显示
        $.id(R.id.app_video_volume_icon).image(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s).visible();
    }

    /**
     * Computes a seek target without seeking; endGesture applies it. A full-width drag moves at
     * most 100 s, and never more than the time left.
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        // The remaining time caps the step in both directions. Example: position 30000 of 600000
        // with a half-width drag right gives deltaMax 100000, delta 50000 and target 80000, shown
        // as "+50s", "01:20/", "10:00".
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);
        newPosition = delta + position;
        // A target past the end is clamped to duration. One at or before 0 is clamped to 0, and
        // delta becomes the full rewind so the label matches.
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        // Whole seconds only; a step under one second shows no box, though the target is still
        // set.
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            $.id(R.id.app_video_fastForward_box).visible();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            $.id(R.id.app_video_fastForward).text(text + "s");
            $.id(R.id.app_video_fastForward_target).text(generateTime(newPosition) + "/");
            $.id(R.id.app_video_fastForward_all).text(generateTime(duration));
        }
    }

    @SuppressWarnings("unused")
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
                if (brightness <= 0.00f)
                    brightness = 0.50f;
                if (brightness < 0.01f)
                    brightness = 0.01f;
            }
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);

        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;

            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;

            }
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }
    }

    /**
     * Called by each progress tick. It pushes position and buffered amount into both bars as
     * per-mille values, updates the time labels and caches duration for the seek listener, then
     * returns the position for stall detection and tick alignment.
     */
    private long setProgress() {
        // Returns 0 during a drag so the thumb under the finger is not moved.
        if (isDragging) return 0;

        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        int bufferPercent = videoView.getPlayableDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // Example: position 45000 of 180000 ms gives 1000 * 45000 / 180000 = 250. Duration
                // 0 or less, before the stream knows its length, leaves the bar unchanged.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
                progressBar.setProgress((int) pos);
            }
            if (bufferPercent > 0 && duration != 0) {
                // The playable amount is scaled against duration in the same way to set the
                // secondary (buffered) progress.
                long percent = bufferPercent * 1000L / duration;
                seekBar.setSecondaryProgress((int) percent);
                progressBar.setSecondaryProgress((int) percent);
            }
        }

        this.duration = duration;
        // Labels are updated only while position is within duration, so no time past the end is
        // shown.
        if (position <= duration) {
            $.id(R.id.app_video_currentTime).text(generateTime(position));
            $.id(R.id.app_video_allTime).text(generateTime(this.duration));
        }

        long endtime = duration - position;
        if (isPlaying()) {//播放过程中
            // While playing with 3 s or less left, the caller gets a click event with the
            // current-time id. This happens on every tick in that window, so it can fire more than
            // once per video.
            if (duration > 0 && 0 < endtime && endtime <= 3000) {//播放过程中剩余3秒

                viewClickListener.onViewClick(R.id.app_video_currentTime);
            }
        }

        return position;
    }

    /**
     * Hides the control bars and extras. Without force it does nothing when already hidden; the
     * volume slide forces it so the bars go even if the flag is out of sync.
     */
    public void hide(boolean force) {
        if (force || isShowing) {
            fullScreenShow(false);
            $.id(R.id.app_video_top_box).gone();
            $.id(R.id.video_bottom_rl).gone();
            $.id(R.id.app_video_share).invisible();
            $.id(R.id.app_tv_img).invisible();
            isShowing = false;
            onControlPanelVisibilityChangeListener.change(false);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void updateFullScreenButton() {
        // Landscape (0) and reverse landscape (8) count as full screen: the full-screen button is
        // hidden, the extras shown and the first-load background switched to the wide one.
        if (getScreenOrientation() == 0 || getScreenOrientation() == 8) {
            $.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);

            $.id(R.id.frist_loading_rl).backgroud(R.drawable.video_frist_loading_pro_bg);


        } else {
            $.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);

            $.id(R.id.frist_loading_rl).backgroud(R.drawable.video_frist_loading_lan_bg);
        }
    }


    /**
     * Applies full-screen window flags and locks landscape when true; false restores the window
     * and hands rotation back to the sensor.
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        tryFullScreen(fullScreenOnly);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (fullScreenOnly) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }


    public void setScaleType(String scaleType) {
        // Maps the scale names below to the aspect-ratio indexes 0 to 5 passed to IjkVideoView; an
        // unknown string changes nothing.
        if (SCALETYPE_FITPARENT.equals(scaleType)) {
            videoView.setAspectRatio(0);
        } else if (SCALETYPE_FILLPARENT.equals(scaleType)) {
            videoView.setAspectRatio(1);
        } else if (SCALETYPE_WRAPCONTENT.equals(scaleType)) {
            videoView.setAspectRatio(2);
        } else if (SCALETYPE_FITXY.equals(scaleType)) {
            videoView.setAspectRatio(3);
        } else if (SCALETYPE_16_9.equals(scaleType)) {
            videoView.setAspectRatio(4);
        } else if (SCALETYPE_4_3.equals(scaleType)) {
            videoView.setAspectRatio(5);
        }
    }

    public static final String SCALETYPE_FITPARENT = "fitParent";
    public static final String SCALETYPE_FILLPARENT = "fillParent";
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent";
    public static final String SCALETYPE_FITXY = "fitXY";
    public static final String SCALETYPE_16_9 = "16:9";
    public static final String SCALETYPE_4_3 = "4:3";

    public void setShowNavIcon(boolean show) {
        $.id(R.id.app_video_finish).visibility(show ? View.VISIBLE : View.GONE);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    /**
     * Returns true if it consumed Back by turning a landscape screen back to portrait; the caller
     * should finish normally on false. Reverse landscape and full-screen-only mode are not
     * consumed.
     */
    public boolean onBackPressed() {
        if (!fullScreenOnly && getScreenOrientation() == 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    public boolean isPlayerSupport() {
        return playerSupport;
    }


    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void stop() {
        removeStateView();
        videoView.stopPlayback();
    }

    /**
     * Returns this for chaining; with isShowController the controls appear with the default
     * timeout.
     */
    public BackplayVideoControllerN seekTo(int pos, boolean isShowController) {
        videoView.seekTo(pos);
        if (isShowController) {
            show(defaultTimeout);
        }
        return this;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Locks landscape and updates the button for that state; false does nothing.
     */
    public BackplayVideoControllerN playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            updateFullScreenButton();
        }
        return this;
    }

    public void toggleFullScreen() {

        // Only orientation 0 counts as landscape here, so from any other orientation, reverse
        // landscape included, the toggle requests landscape.
        if (getScreenOrientation() == 0) {//横屏->竖屏
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            }
            fullScreenShow(false);
        } else {//竖屏->横屏
            fullScreenShow(true);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        updateFullScreenButton();
    }

    /**
     * Receives the rate, share, video-box-tap and near-end events; it does nothing until a
     * listener is set with onViewClickListener.
     */
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        public void onViewClick(int viewId) {
        }
    };

    /**
     * The on* setters each replace one callback and return this, so they can be chained after
     * construction.
     */
    public BackplayVideoControllerN onViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
        return this;
    }

    public BackplayVideoControllerN onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public BackplayVideoControllerN onComplete(Runnable oncomplete) {
        this.oncomplete = oncomplete;
        return this;
    }

    public BackplayVideoControllerN onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public BackplayVideoControllerN onControlPanelVisibilityChang(OnControlPanelVisibilityChangeListener
                                                                          onControlPanelVisibilityChangeListener) {
        this.onControlPanelVisibilityChangeListener = onControlPanelVisibilityChangeListener;
        return this;
    }

    public BackplayVideoControllerN onSeek(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
        return this;
    }

    public BackplayVideoControllerN onViewoPause(OnVideoViewClickLinster pause) {
        this.pauseLinster = pause;
        return this;
    }

    public BackplayVideoControllerN toggleAspectRatio() {
        if (videoView != null) {
            videoView.toggleAspectRatio();
        }
        return this;
    }

    /**
     * Used by show() calls from clicks, taps and seeks: controls fade out after 3000 ms.
     */
    private int defaultTimeout = 3000;

    public BackplayVideoControllerN onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener
                                                                           listener) {
        onControlPanelVisibilityChangeListener = listener;
        return this;
    }

    /**
     * 视频view被点击后播放暂停监听
     */
    public interface OnVideoViewClickLinster {
        /**
         * Receives the id of the play or replay control after the tap has been handled.
         */
        void onVideoPause(int id);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int progress, boolean fromuser);
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /**
     * viewClickListener
     */
    public interface OnViewClickListener {
        void onViewClick(int what);
    }

    public boolean hasWifi() {
        // Reads the active network from the activity's ConnectivityManager, so the activity must
        // still be alive when this is called.
        NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }


    /**
     * Returns null when the activity has been collected.
     */
    private ConnectivityManager getConnectivityManager() {
        ConnectivityManager connectivityManager = null;
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            connectivityManager = (ConnectivityManager) activityWeakReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        return connectivityManager;
    }

    /**
     * Tracks whether the mute icon shows the muted state; kept in step with the icon by every
     * branch that sets it.
     */
    private boolean volumeClose = false;

    /**
     * True only when the active network is cellular; hasNetwork combines this with hasWifi.
     */
    public boolean hasMobileNetwork() {
        NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    public boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * Pauses playback, stops progress ticks and saves the position, then shows the mobile-data
     * prompt whose retry can resume from that point.
     */
    public void onNetworkChanged() {

        videoView.pause();
        remoProgressMessage();

        currentPosition = getCurrentPosition();
        showSpeed(false, false);

        mStateLayout.setVisibility(View.VISIBLE);
        tyListPlayerStateView.setMobileState();
    }


    /**
     * Seconds spent buffering, counted by the MESSAGE_LOADING watchdog.
     */
    private int loadingCount = 0;

    /**
     * Kept so the alpha pulse can be cancelled by a restart or by clearAnimation; cancelling the
     * view animation alone would leave it running.
     */
    private ObjectAnimator moveAlphaAnimator;

    private TranslateAnimation moveAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // The image sweeps from 20% of the parent's width left of its start to one parent width
        // right, every 2 s, without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
        animator.setDuration(2000);
        animator.setRepeatCount(Animation.INFINITE);
        // Any earlier pulse is cancelled before a new one is kept, so repeated first-load calls do
        // not run several animators on the same image.
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        moveAlphaAnimator = animator;
        animator.start();

        animationSet.addAnimation(translateAnimation);
        return translateAnimation;
    }


    /**
     * moveImage is set by showSpeed before this call, so on the first-load path it is not null.
     */
    private void startMoveAnimation() {

        if (moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }

    }

    /**
     * Stops the alpha pulse and the translate animation; the on-destroy and spinner-only paths
     * call it.
     */
    private void clearAnimation() {
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
            moveAlphaAnimator = null;
        }
        if (moveImage != null) {
            moveImage.clearAnimation();
        }
    }

    public View getview() {
        return this.parentView;
    }

    public void setShareVisible4FullScreen(boolean isShare) {
        isShowShare4FullScreen = isShare;
    }

    /**
     * 使用android多媒体播放器。
     */
    public void setUsingAndroidPlayer(boolean yes) {
        // Switches the video view to the platform media player in place of the native one; the
        // status-button path enables it before reloading.
        if (videoView != null) {
            videoView.setUsingAndroidPlayer(yes);
        }
    }


    @Override
    public void onBuyClicked() {

    }

    @Override
    public void onRetryClicked() {
        // With a saved position the URL is reloaded and playback seeks back to it. With none, the
        // retry is passed to the hosting news page's sign view, when that is the activity.
        setStateViewState();
        if (currentPosition > 0) {
            videoView.setVideoPath(url);
            videoView.start();
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }
        } else {
            // activityWeakReference is set in the constructor and only its referent is checked
            // here.
            if (activityWeakReference.get() != null
                    && activityWeakReference.get() instanceof NewsInfoActivity) {
                ((NewsInfoActivity) activityWeakReference.get()).mVideoSignRl.performClick();
            }
        }

    }

    /**
     * setNoNetState and setMobildState let the caller show the prompts directly; playback is not
     * paused here.
     */
    public void setNoNetState() {
        mStateLayout.setVisibility(View.VISIBLE);
        tyListPlayerStateView.setNoNetState();
    }

    public void setMobildState() {
        mStateLayout.setVisibility(View.VISIBLE);
        tyListPlayerStateView.setMobileState();
    }


    /**
     * Detaches the overlay from its parent so stop() leaves no prompt on screen. Any exception
     * during removal is swallowed.
     */
    public void removeStateView() {
        try {
            tyListPlayerStateView.resetStateView();
            ViewGroup viewGroup = (ViewGroup) mStateLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mStateLayout);
            }
        } catch (Exception e) {
        }
    }
}
