/*
 * Wraps an ijkplayer video view, inflated from a layout, into a controller for inline playback in
 * a home list, and drives its loading, status, replay and bottom-control overlays. play sets the
 * source and starts playback, a once-per-second progress tick on a main-looper handler and, unless
 * in try-see mode, a score countdown on a second handler. Player callbacks for completion, error
 * and info go through statusChange, which writes a static status field shared by every instance
 * and toggles overlays; the host's listeners are called after that. The host should forward
 * onPause, onResume and onDestroy so that pending messages and the countdown are removed and the
 * player is stopped.
 */
package com.ixsatro.mobile.video.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.lang.ref.WeakReference;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Callers set callbacks through the chained onError, onComplete and onClickVideoView setters. Each
 * callback defaults to an empty implementation, so the callback paths need no null checks.
 */
public class HomeListVideoController {

    private static final String TAG = "HomeListVideoController";

    /**
     * play sets this and setProgress clears it once the player reports a positive duration, so the
     * duration is read again for each new source until it is known.
     */
    private boolean isGetDurration;

    private Query query;
    /**
     * Held weakly so the controller does not keep its Activity alive. The network helpers and the
     * landscape check in showLoading read it.
     */
    private WeakReference<Activity> activityWeakReference;

    public IjkVideoView videoView;

    private String url; // 播放地址


    private int defaultTimeout = 3000;
    private final static int MESSAGE_SHOW_PROGRESS = 1;
    private final static int MESSAGE_FADE_OUT = 2;
    private final static int MESSAGE_SEEK_NEW_POSITION = 3;
    private final static int MESSAGE_RESTART_PLAY = 5;


    private final static int MESSAGE_LOADING = 7;  // loading

    /**
     * Countdown in seconds that scoreRunnable decrements once a second. play overwrites it from
     * the score rule's needTime when that is present; otherwise the field keeps its current value,
     * which starts at 30.
     */
    private long SCORE_UPLOAD_TIME = 30;//默认播放30秒后上传积分

    /**
     * Static, so all controller instances read and write one shared status. doPauseResume, onPause
     * and onResume branch on it.
     */
    public static int status = HomeListVideoController.STATUS_IDLE;

    public static final int STATUS_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_COMPLETED = 4;     //视频播放到最后
    public static final int STATUS_NO_NETWORK = 5;    //无网

    // 是否是第一次播放
    private boolean isPrepare = true;

    /**
     * True while the bottom play control is shown. show and hide use it so the visibility listener
     * is told only when the state actually changes.
     */
    private boolean isShowing;

    private ImageView moveImage;

    private CharSequence title;

    private boolean playerSupport;
    private View view;
    private String liveImgUrl;//直播封面图

    public boolean isTrySee() {
        return isTrySee;
    }

    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
    }

    /**
     * When true, play does not start the score countdown.
     */
    private boolean isTrySee = false;//是否可以试看

    public void setLiveImgUrl(String liveImgUrl) {
        this.liveImgUrl = liveImgUrl;
    }

    public boolean isUseMobilePlay() {
        return isUseMobilePlay;
    }

    public void setUseMobilePlay(boolean useMobilePlay) {
        isUseMobilePlay = useMobilePlay;
    }

    /**
     * Set when playback is held back for a mobile-network prompt. clickContinuePlay reads it to
     * choose between resuming the stored url directly and going through play again.
     */
    private boolean isUseMobilePlay;

    // 缓冲计时（秒）
    private int loadingCount = 0;

    // 用户积分上传计时
    private boolean isScoreTiming = false;
    /**
     * Posts to the Looper of the thread that constructs the controller, so that thread must have
     * one.
     */
    Handler scoreHanlder = new Handler();
    /**
     * Each run decrements SCORE_UPLOAD_TIME and reposts itself one second later. When the value
     * reaches zero, the chain stops, isScoreTiming is cleared and one task score is added.
     * Example: starting from 30, the score is added on the thirtieth run, about 29 seconds after
     * the first run, which play posts at once.
     */
    Runnable scoreRunnable = new Runnable() {
        public void run() {
            SCORE_UPLOAD_TIME--;
            if (SCORE_UPLOAD_TIME > 0) {
                scoreHanlder.postDelayed(scoreRunnable, 1000);
                Logcat.d(TAG, "handler1------ time -------" + SCORE_UPLOAD_TIME);
            } else {
                isScoreTiming = false;
                scoreHanlder.removeCallbacks(scoreRunnable);
                TaskScoreUtils.addTaskScore(1);
                Logcat.d(TAG, "handler1------ remove -------");
            }
        }
    };


    /**
     * 用于loading的count
     */
    int loadCount = 0;

    /**
     * Position seen by the previous progress tick. It is compared with the current position to
     * detect stalled playback.
     */
    long oldPostion;
    /**
     * 创建列表播放控制器
     *
     * @param activity 所在Activity
     */
    public HomeListVideoController(FragmentActivity activity) {
        // 判断是否能够支持播放
        try {
            // If the native libraries fail to load, playerSupport stays false and play returns
            // without doing anything. The views are still built.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("VideoController", "loadLibraries error", e);
        }
        this.activityWeakReference = new WeakReference<Activity>(activity);
        this.view = LayoutInflater.from(activity).inflate(R.layout.home_list_video_player, null);
        // Query resolves ids against the inflated root, so every lookup below is scoped to this
        // player layout.
        query = new Query(getview());
        moveImage = this.view.findViewById(R.id.move_img);
        videoView = this.view.findViewById(R.id.video_view);
        View box = this.view.findViewById(R.id.app_video_box);
        box.setClickable(true);
        // A tap anywhere on the video box goes to the host's onClickVideoView runnable.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVideoView.run();
            }
        });

        // 播放结束的时候设置
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Logcat.d("HomeListVideoControoler", "oncomplete-----------");
                // All pending handler work is dropped before the status changes, so no progress
                // tick, fade-out or loading watchdog acts after playback ends.
                removeProgressMessage();
                handler.removeMessages(MESSAGE_FADE_OUT);
                handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                handler.removeMessages(MESSAGE_RESTART_PLAY);
                handler.removeMessages(MESSAGE_LOADING);
                // With neither wifi nor mobile connected, the end of playback is shown as the
                // no-network state, and the host's completion callback is not called.
                if (hasNetwork()) {
                    statusChange(STATUS_COMPLETED);
                    oncomplete.run();
                } else {
                    statusChange(STATUS_NO_NETWORK);
                }
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Logcat.d("HomeListVideoControoler", "onerror-----------");
                removeProgressMessage();
                handler.removeMessages(MESSAGE_FADE_OUT);
                handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                handler.removeMessages(MESSAGE_RESTART_PLAY);
                handler.removeMessages(MESSAGE_LOADING);
                // Splits the same way as completion: errors without a network show the no-network
                // prompt and do not reach the host error listener. The method always returns true.
                if (hasNetwork()) {
                    statusChange(STATUS_ERROR);
                    onErrorListener.onError(what, extra);
                } else {
                    statusChange(STATUS_NO_NETWORK);
                }
                return true;
            }
        });


        // info监听, 缓冲还有视频渲染监听
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                Logcat.d("videoview info", "onInfo what----" + what);
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START: // 卡顿开始
                        statusChange(STATUS_LOADING);
                        // Starts the one-second loading watchdog handled under MESSAGE_LOADING.
                        handler.sendEmptyMessage(MESSAGE_LOADING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END: // 卡顿结束
                        // Buffering has finished, so the watchdog count restarts at zero and its
                        // pending message is removed. PLAYING is set only if the player is
                        // actually running.
                        loadingCount = 0;
                        query.id(R.id.app_video_currentTime_rl).visibility(View.VISIBLE);
                        handler.removeMessages(MESSAGE_LOADING);
                        if (videoView.isPlaying()) {
                            statusChange(STATUS_PLAYING);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:// 视频开始渲染
                        // The first rendered frame ends the first-play phase, which turns on stall
                        // detection in the progress tick.
                        isPrepare = false;
                        query.id(R.id.app_video_currentTime_rl).visibility(View.VISIBLE);
                        statusChange(STATUS_PLAYING);
                        break;

                }
                // Every info code is forwarded to the host, whether or not a case above matched
                // it.
                onInfoListener.onInfo(what, extra);
                return false;
            }
        });

        // Both buttons share one listener, but the listener acts only on the status button, so
        // taps on the play button do nothing there.
        query.id(R.id.app_video_play).clicked(onClickListener);
        query.id(R.id.app_video_status_but).clicked(onClickListener);

        // 初始化图片显示
        SimpleDraweeView imageview = this.view.findViewById(R.id.app_video_image);
        //设置控制器
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + activity.getPackageName() + "/2131231436")) //这里是设置uri
                .setAutoPlayAnimations(true)
                .build();
        imageview.setController(controller);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The status button carries both the refresh and the continue-watching prompts; a tap
            // on either goes to clickContinuePlay.
            if (v.getId() == R.id.app_video_status_but) {
                clickContinuePlay();
            }
        }
    };

    /**
     * Hides the status layer and shows the in-play spinner. If a mobile-network prompt was
     * accepted, it resumes the stored url directly; otherwise it calls play, which repeats the
     * network check. The direct branch does not start the progress tick or the score countdown
     * that play starts.
     */
    public void clickContinuePlay() {
        showStatus(false, "", "");
        showLoading(true, false);
        if (isUseMobilePlay()) {
            setUseMobilePlay(false);
            videoView.setVideoPath(this.url);
            videoView.start();
        } else {
            play(this.url, false);
        }
    }

    /**
     * 播放
     *
     * @param url 播放地址
     */
    public void play(String url, boolean isRepeat) {
        // url and isGetDurration are stored before the early returns, so a later clickContinuePlay
        // or MESSAGE_RESTART_PLAY retries the same source.
        this.url = url;
        isGetDurration = true;
        if (!playerSupport) { // 判断是否能支持播放
            return;
        }
        // On a mobile connection this pauses, shows the continue prompt and stops here. Nothing
        // starts until the user taps continue.
        if (isUserMobileNetWork()) { // 判断网络
            return;
        }
        // 设置为第一次播放
        isPrepare = true;
        // The remaining-time label is reset to 00:00 and hidden until the first frame renders or
        // buffering ends.
        query.id(R.id.app_video_currentTime).text(generateTime(0));
        query.id(R.id.app_video_currentTime_rl).visibility(View.GONE);
        // True selects the first-load look, with the moving image and the title line.
        showLoading(true, true);
        videoView.setVideoPath(this.url);
        videoView.start();
        // The first tick runs at once, and each tick then reschedules itself on whole-second
        // boundaries.
        sendProgressMessage();

        if (!isTrySee) {
            // 开始播放后计时，到时上传积分
            ScoreUploadConfigEntity sBaseEntity = SSApplication.socre_mission_rule;
            // Each level of the score rule is checked for null, and needTime for empty, before
            // parsing. A non-numeric value makes Long.parseLong throw NumberFormatException.
            if (sBaseEntity != null && sBaseEntity.getSocre_mission_rule_1() != null) {
                if (!TextUtils.isEmpty(sBaseEntity.getSocre_mission_rule_1().getNeedTime())) {
                    SCORE_UPLOAD_TIME = Long.parseLong(sBaseEntity.getSocre_mission_rule_1().getNeedTime());
                }
            }
            // The first run happens immediately and decrements before any delay.
            scoreHanlder.post(scoreRunnable);
            isScoreTiming = true;
        }
    }

    public void setCurrentTimeVisiable(boolean isCurrentTimeVisible) {
        query.id(R.id.app_video_currentTime_rl).visibility(isCurrentTimeVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 状态变更， 有播放暂停， 点击刷新，点击继续播放
     *
     * @param isShow    是否显示状态层
     * @param showText  提示文字
     * @param buttonStr 按钮文字，为空时隐藏按钮
     */
    private void showStatus(boolean isShow, String showText, String buttonStr) {
        // Every call first hides the banner play layer and shows the status container, whatever
        // isShow is; only the inner status layer depends on isShow.
        query.id(R.id.banner_video_play_rl).gone();
        query.id(R.id.status_rl).visible();
        if (isShow) {
            query.id(R.id.app_video_status).visible();
            query.id(R.id.app_video_status_text).text(showText);
            query.id(R.id.app_video_status_but).text(buttonStr);
            // An empty button string hides the button, which allows a prompt with a message and no
            // button.
            if (TextUtils.isEmpty(buttonStr)) {
                query.id(R.id.app_video_status_but).gone();
            } else {
                query.id(R.id.app_video_status_but).visible();
            }
        } else {
            query.id(R.id.app_video_status).gone();
            query.id(R.id.app_video_status_text).text("");
            query.id(R.id.app_video_status_but).text("");
        }
    }


    /**
     * 监听error
     *
     * @param onErrorListener callback
     * @return this
     */
    public HomeListVideoController onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Default no-op listeners let the player callbacks call through without null checks.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, int extra) {

        }
    };

    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {

        }
    };

    private Runnable onClickVideoView = new Runnable() {

        @Override
        public void run() {

        }
    };

    /**
     * Receives the player's raw what and extra codes, and only for errors that occur while a
     * network is available.
     */
    public interface OnErrorListener {
        void onError(int what, int extra);

    }

    private OnInfoListener onInfoListener = new OnInfoListener() {

        @Override
        public void onInfo(int what, int extra) {

        }

    };

    /**
     * Receives every player info code, whether or not the controller acted on it.
     */
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }


    /**
     * After completion, this restarts from the beginning. Otherwise it toggles between pause and
     * play, and only the pause side records a status change.
     */
    private void doPauseResume() {
        if (status == STATUS_COMPLETED) {
            videoView.seekTo(0);
            videoView.start();
        } else {
            if (videoView.isPlaying()) {
                statusChange(STATUS_PAUSE);
                videoView.pause();
            } else {
                videoView.start();
            }
        }
        updatePausePlay();
    }

    /**
     * 设置暂停还是播放
     */
    private void updatePausePlay() {
        // Reads the player's actual state rather than the status field, so the icon matches
        // playback even when status was not updated.
        if (videoView.isPlaying()) {
            query.id(R.id.app_video_play).image(R.drawable.btn_zanting);

        } else {
            query.id(R.id.app_video_play).image(R.drawable.btn_bofang);
        }
    }

    /**
     * Shows the bottom control once and tells the listener only on a hidden-to-shown change, then
     * re-arms the fade-out. Any pending fade-out is removed first. A timeout of 0, as onPause
     * passes, leaves the panel up with no fade-out.
     */
    public void show(int timeout) {
        if (!isShowing) {
            showBottomControl(true);
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }
        updatePausePlay();
        handler.removeMessages(MESSAGE_FADE_OUT);
        if (timeout != 0) {
            Message msg = handler.obtainMessage(MESSAGE_FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }

    }

    private void showBottomControl(boolean show) {
        query.id(R.id.app_video_play_rl).visibility(show ? View.VISIBLE : View.GONE);
    }

    public View getview() {
        return this.view;
    }


    /**
     * Bound to the main looper, so all message handling, including the progress tick and the
     * loading watchdog, touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Logcat.d("handler", "msg.what------" + msg.what);
            long pos;
            switch (msg.what) {
                case MESSAGE_FADE_OUT:
                    hide(false);
                    break;
                case MESSAGE_SHOW_PROGRESS:
                    pos = setProgress();
                    msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                    // Schedules the next tick for the next whole second of playback position.
                    // Example: at pos 12345 ms the delay is 1000 - 345 = 655 ms, which lands near
                    // 13000.
                    long sendTime = 1000 - pos % 1000;
                    sendMessageDelayed(msg, sendTime);
                    Log.d("sendmesage {}", sendTime + "");
                    updatePausePlay();
                    Logcat.d("homeListVideoController", "oldPostion-----" + oldPostion);
                    Logcat.d("homeListVideoController", "pos-----" + pos);
                    // Stall detection runs only after the first frame. A position equal to the
                    // last tick's position counts as a stall, and the spinner appears on the
                    // second stall in a row, about two seconds without progress. Any movement
                    // resets the count and hides the spinner.
                    if (!isPrepare) { // 第一次视频不进行网速loading显示
                        if (oldPostion == pos) { // 判断网速
                            loadCount++;
                            if (loadCount == 2) {
                                showLoading(true, false);
                            }
                        } else {
                            loadCount = 0;
                            showLoading(false, false);
                        }
                        oldPostion = pos;
                    }
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    // A newPosition of -1 means no seek is pending. It is reset after use, so each
                    // message seeks once.
                    if (newPosition >= 0) {
                        videoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;
                case MESSAGE_RESTART_PLAY:
                    play(url, false);
                    break;

                case MESSAGE_LOADING:
                    Logcat.d("homeListVideoController", "loadingCount----" + loadingCount);
                    // Runs once a second from the start of buffering. After 15 increments, about
                    // 15 seconds of buffering, it reports an error and clears the fade, seek,
                    // restart and loading messages. The progress tick keeps running.
                    if (loadingCount >= 15) { // 若缓冲超过15秒，直接认为错误
                        loadingCount = 0;
                        // 播放超时
                        statusChange(STATUS_ERROR);
                        handler.removeMessages(MESSAGE_FADE_OUT);
                        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                        handler.removeMessages(MESSAGE_RESTART_PLAY);
                        handler.removeMessages(MESSAGE_LOADING);
                    } else {
                        loadingCount++;
                        handler.sendEmptyMessageDelayed(MESSAGE_LOADING, 1000);
                    }
                default:
                    break;

            }
        }
    };

    /**
     * Target seek position in ms for MESSAGE_SEEK_NEW_POSITION, or -1 when none is set.
     */
    private long newPosition = -1;

    /**
     * Sets the shared status, then adjusts overlays. No network and error both show a refresh
     * prompt and clear the mobile-play flag; completion shows the replay view; loading shows the
     * in-play spinner; playing only clears overlays. STATUS_PAUSE and STATUS_IDLE change only the
     * field.
     */
    private void statusChange(int newStatus) {
        status = newStatus;
        Logcat.d("videostatue", "videStatue------" + newStatus);
        if (newStatus == STATUS_NO_NETWORK) {
            videoView.pause();
            updatePausePlay();
            setUseMobilePlay(false);
            showStatus(true, "没网了，请检查网络连接后重试", "点我刷新");
            showLoading(false, false);
        } else if (newStatus == STATUS_COMPLETED) {
            hideAll();
            query.id(R.id.app_video_replay).visible();
        } else if (newStatus == STATUS_ERROR) {
            hideAll();
            setUseMobilePlay(false);
            showStatus(true, "没画面啦，别着急", "点我刷新");
            videoView.pause();
        } else if (newStatus == STATUS_LOADING) {
            hideAll();
            showLoading(true, false);
        } else if (newStatus == STATUS_PLAYING) {
            hideAll();
        }
    }

    /**
     * Clears the spinner, bottom control and status layer and tells the listener the panel is
     * hidden. It does not change isShowing.
     */
    private void hideAll() {
        showLoading(false, false);
        showBottomControl(false);
        showStatus(false, "", "");
        onControlPanelVisibilityChangeListener.change(false);
    }

    /**
     * Shows the panel with no fade-out and saves the position only when playing or idle. It stops
     * the score countdown and all handler messages, but leaves isScoreTiming set so onResume can
     * restart the countdown.
     */
    public void onPause() {
        Logcat.d(TAG, "onPause--------");
        show(0);
        if (status == STATUS_PLAYING || status == STATUS_IDLE) {
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
        }
        if (scoreHanlder != null) {
            scoreHanlder.removeCallbacks(scoreRunnable);
        }
        removeProgressMessage();
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_RESTART_PLAY);
        handler.removeMessages(MESSAGE_LOADING);
    }

    /**
     * Position in ms saved by onPause. onResume seeks to it only when it is positive.
     */
    private int currentPosition;

    /**
     * Restarts playback only from the states that onPause paused. The countdown resumes from its
     * remaining value if it had not finished.
     */
    public void onResume() {
        if (status == STATUS_PLAYING || status == STATUS_IDLE) {
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }
            videoView.start();
        }
        if (isScoreTiming) {
            scoreHanlder.post(scoreRunnable);
        }
    }

    /**
     * Clears every pending message and callback on both handlers before stopping the player.
     */
    public void onDestroy() {
        handler.removeMessages(MESSAGE_RESTART_PLAY);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_LOADING);
        scoreHanlder.removeCallbacks(scoreRunnable);
        scoreHanlder.removeCallbacksAndMessages(null);
        removeProgressMessage();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Chainable view helper. id selects the current target within the root, and every other method
     * acts on that target.
     */
    class Query {

        private View view;
        private View root;

        public Query(View view) {
            this.root = view;
        }

        /**
         * Replaces the target on every call, so each chain must start with id.
         */
        public Query id(int id) {
            view = root.findViewById(id);
            return this;
        }

        /**
         * Does nothing when the target is not an ImageView.
         */
        public Query image(int resId) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }

        public Query backgroud(int resId) {
            view.setBackgroundResource(resId);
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

        /**
         * Does nothing for targets that are not TextViews.
         */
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

    }

    /**
     * With isLoading false, this hides the loading container and resets its background to black.
     * With isLoading true, isFrist chooses between the first-load look (moving image, title line,
     * animation) and the in-play look (spinner and speed text, container background cleared,
     * animation stopped). In the first-load look, the background drawable depends on the screen
     * orientation of the held Activity.
     */
    private void showLoading(boolean isLoading, boolean isFrist) {
        if (isLoading) {
            query.id(R.id.app_video_speed_rl).visible();
            query.id(R.id.app_video_speed_bg).visible();
            if (activityWeakReference != null && activityWeakReference.get() != null
                    && ScreenUtils.isScreenLanscape(activityWeakReference.get())) {
                query.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_pro_bg);
            } else {
                query.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_lan_bg);
            }
            query.id(R.id.app_video_loading).visibility(isFrist ? View.GONE : View.VISIBLE);
            query.id(R.id.video_speed_tv).visibility(isFrist ? View.GONE : View.VISIBLE);
            query.id(R.id.move_bg_img).visibility(isFrist ? View.VISIBLE : View.GONE);
            query.id(R.id.move_img).visibility(isFrist ? View.VISIBLE : View.GONE);
            query.id(R.id.app_frist_loading_tv).visibility(isFrist ? View.VISIBLE : View.GONE);
            // With a title, the first-load line shows an upcoming-play message followed by the
            // title; an empty or null title leaves the line blank.
            if (TextUtils.isEmpty(title)) {
                query.id(R.id.app_frist_loading_tv).text("");
            } else {
                query.id(R.id.app_frist_loading_tv).text("即将播放：" + title);
            }
            if (isFrist) {
                startMoveAnimation();
            } else {
                query.id(R.id.app_video_speed_rl).backgroud(0);
                query.id(R.id.app_video_speed_bg).gone();
                clearAnimation();
            }

        } else {
            query.id(R.id.app_video_speed_rl).backgroud(R.color.black);
            query.id(R.id.app_video_speed_rl).gone();
            query.id(R.id.app_video_speed_bg).gone();
        }
    }

    /**
     * 是否 用移动网络播放
     *
     * @return true:当前为移动网络，已暂停并提示用户
     */
    private boolean isUserMobileNetWork() {
        // Returns true only on a mobile connection, after pausing and showing the continue prompt.
        // On wifi or with no network it returns false and play continues.
        boolean result = false;
        if (hasMobileNetwork()) { // 当前是否是移动环境
            // 如果在移动环境, 暂停
            videoView.pause();
            setUseMobilePlay(true);
            showStatus(true, "您正在使用移动网络，土豪请继续", "继续观看");
            result = true;
        }
        return result;
    }

    /**
     * Total length in ms cached by setProgress. It stays 0 until the player reports a positive
     * duration.
     */
    long duration = 0;

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up: 65000 gives 01:05 and
     * 3725000 gives 01:02:05. Fractions of a second are dropped.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes,
                seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Reads the duration until it is positive, then writes the remaining time, not the elapsed
     * time, to the label. The label is left alone while the duration is unknown or the position is
     * past it. The return value feeds the tick's scheduling and stall check.
     */
    private long setProgress() {
        long position = videoView.getCurrentPosition();
        if (isGetDurration) { // 只需获取一次
            duration = videoView.getDuration();
            if (duration > 0) {
                isGetDurration = false;
            }
        }
        // 显示剩余时间
        if (duration > 0 && duration >= position) {
            query.id(R.id.app_video_currentTime).text(generateTime(duration - position));
        }
        return position;
    }

    // 隐藏控制层
    private void hide(boolean force) {
        // With force set, this hides the panel and notifies the listener even if the panel was
        // already hidden.
        if (force || isShowing) {
            showBottomControl(false);
            isShowing = false;
            onControlPanelVisibilityChangeListener.change(false);
        }
    }

    /**
     * 手动开始
     */
    public void start() {
        videoView.start();
    }

    /**
     * 手动停止
     */
    public void stop() {
        // Also clears overlays and stops the score countdown. Unlike onPause, it leaves
        // isScoreTiming and the non-progress handler messages as they are.
        Logcat.d(TAG, "onStop--------");
        hideAll();
        videoView.stopPlayback();
        removeProgressMessage();
        if (scoreHanlder != null) {
            scoreHanlder.removeCallbacks(scoreRunnable);
        }
    }

    /**
     * handleMessage reschedules each tick, so only removeProgressMessage ends the chain.
     */
    public void sendProgressMessage() {
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }

    public void removeProgressMessage() {
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
    }

    /**
     * @return 视频时间
     */
    public int getDuration() {
        return videoView.getDuration();
    }

    public HomeListVideoController onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    public HomeListVideoController onClickVideoView(Runnable run) {
        this.onClickVideoView = run;
        return this;
    }


    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {

        @Override
        public void change(boolean isShowing) {

        }
    };

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public boolean isPlaying() {
        if (videoView == null) {
            return false;
        } else {
            return videoView.isPlaying();
        }
    }

    /**
     * Looks only at the active network, so a wifi network that is connected but not active does
     * not count.
     */
    public boolean hasWifi() {
        NetworkInfo activeInfo = getConnectivityManager().getActiveNetworkInfo();
        boolean wifi = activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
        return wifi;
    }

    private ConnectivityManager getConnectivityManager() {
        ConnectivityManager cm = null;
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            cm = (ConnectivityManager) activityWeakReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return cm;
    }

    public boolean hasMobileNetwork() {
        NetworkInfo activeInfo = getConnectivityManager().getActiveNetworkInfo();
        boolean mobile = activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        return mobile;
    }

    /**
     * Only wifi and mobile count. Any other active network type is treated as no network.
     */
    public boolean hasNetwork() {
        return (hasWifi() || hasMobileNetwork());
    }

    /**
     * Pauses and shows the mobile-network continue prompt without checking the current network
     * type. A tap on continue then resumes the stored url directly through clickContinuePlay.
     */
    public void onNetworkChanged() {
        if (videoView != null) {
            videoView.pause();
        }
        hideAll();
        setUseMobilePlay(true);
        showStatus(true, "您正在使用移动网络，土豪请继续", "继续观看");
    }

    public void noNetwork() {
        statusChange(STATUS_NO_NETWORK);
    }

    /**
     * Builds a slide that repeats forever over 2 seconds, moving the view horizontally from -0.2
     * to 1.0 of the parent width. It also starts an alpha fade in and out on moveImage with the
     * same period.
     */
    private TranslateAnimation moveAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(moveImage, "alpha", 0, 1.0f, 0);
        alpha.setDuration(2000);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.start();
        animationSet.addAnimation(translateAnimation);

        return translateAnimation;
    }

    private void startMoveAnimation() {
        if (moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }
    }

    /**
     * Stops the slide on moveImage.
     */
    private void clearAnimation() {
        moveAnimation().cancel();
        if (moveImage != null) {
            moveImage.clearAnimation();
        }
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }
}
