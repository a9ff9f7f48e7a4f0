/*
 * Plays a sequence of pre-roll video ads in an IjkVideoView found under the given root view. When
 * the ad manager calls onAdSuccess, the entity and URL lists are stored and a PLAY_AD message on
 * the main-looper handler starts the first ad. Playback completion, a player error, a buffering
 * stall or a 10-second first-frame timeout each move adIndex to the next entry. When the list runs
 * out, closeAdStartLIve tells the AdVideoListener that the ad phase is over. A one-second
 * UPDATA_AD_TIME loop shows the seconds left for the whole sequence, vertical drags change the
 * music volume, and orientation changes resize the layout and set or clear the window's
 * full-screen flags. The host must forward onPause, onResume, onConfigurationChanged and onDestroy
 * to keep the timers and the player in step with the activity.
 */
package com.ixsatro.mobile.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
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

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AdVideoController implements AiqiyiAdDelegateListener {

    /**
     * Keys accepted by setScaleType, which maps them in this order to aspect-ratio codes 0 to 5 on
     * the video view.
     */
    public static final String SCALETYPE_FITPARENT = "fitParent"; // 可能会剪裁,保持原视频的大小，显示在中心,当原视频的大小超过view的大小超过部分裁剪处理
    public static final String SCALETYPE_FILLPARENT = "fillParent"; // 可能会剪裁,等比例放大视频，直到填满View为止,超过View的部分作裁剪处理
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent"; // 将会视频的内容完整居中显示，如果视频大于view,则按比例缩视频直到完全显示在view中
    public static final String SCALETYPE_FITXY = "fitXY"; // 不剪裁,非等比例拉伸画面填满整个View
    public static final String SCALETYPE_16_9 = "16:9"; // 不剪裁,非等比例拉伸画面到16:9,并完全显示在View中
    public static final String SCALETYPE_4_3 = "4:3"; // 不剪裁,非等比例拉伸画面到4:3,并完全显示在View中

    /**
     * Status codes. status is assigned only here, so it stays STATUS_IDLE, and the state checks in
     * onPause and onResume pass for that value.
     */
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_NO_NETWORK = 5;
    private int status = STATUS_IDLE;
    /**
     * Root of the widget tree; every Query lookup searches below this view.
     */
    private final View parentView;
    private boolean isFullScreen = false;
    private boolean fristStart = false;
    private boolean playOnMobileNetWork = false;
    private int defaultTimeout = 5000;
    private int initHeight;
    private final static int SEEK_DELAY = 2000;
    /**
     * Handler message codes. They share one handler with MESSAGE_LOADING (2),
     * MESSAGE_SEEK_NEW_POSITION (3) and MESSAGE_HIDE_CENTER_BOX (4), so all six values must stay
     * distinct.
     */
    private final static int PLAY_AD = 5;
    private final static int PLAY_VIDEO = 6;
    private static final int UPDATA_AD_TIME = 7;
    /**
     * One shared Query instance: each id(...) call retargets it, so every chain must begin with id
     * before acting on a view.
     */
    private Query $;
    /**
     * Whether the mute icon shows its muted (red) image. The click handler, setVideoAudio and
     * onVolumeSlide keep it in step with the icon.
     */
    private boolean volumeClose = false;
    private boolean isShowRate4FullScreen = true;

    private final IjkVideoView videoView;
    private final AudioManager audioManager;
    /**
     * Highest index of the music stream, read once in the constructor; volume slides are scaled
     * and clamped against it.
     */
    private final int mMaxVolume;
    /**
     * Stream volume captured when a drag starts; -1 means nothing has been captured yet, and
     * endGesture resets it so the next drag reads it again.
     */
    private int volume = -1;

    /**
     * One listener serves the full-screen, skip, detail, hand, back and mute views and branches on
     * the clicked view's id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requests the other orientation and hides this button. onConfigurationChanged shows
            // it again when the screen is back in portrait.
            if (v.getId() == R.id.ad_video_fullscreen) {
                toggleFullScreen();
                setFullScreenShow(false);
            } else if (v.getId() == R.id.ad_jump_rl) {
                // Reports a play-stop event, then leaves the skip itself to the host's
                // OnViewClickListener.
                UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, videoId, adUrl, "401", "1", "2");
                viewClickListener.onViewClick(R.id.ad_jump_rl);
            } else if (v.getId() == R.id.ad_detail_tv) {
                UploadUtil.getInstance().uploadVideoAdClick(videoId, adID, videoId, adUrl, "401", "2");
                if (adEntity != null && !TextUtils.isEmpty(adEntity.getClickThroughUrl())) {
                    WebViewActivity.startActivity(activityWeakReference.get(), adEntity.getClickThroughUrl());
                }
            } else if (v.getId() == R.id.ad_detail_tv2 || v.getId() == R.id.ad_click_hand) {
                UploadUtil.getInstance().uploadVideoAdClick(videoId, adID, videoId, adUrl, "401", "2");
                if (adEntity != null && !TextUtils.isEmpty(adEntity.getClickThroughUrl())) {
                    WebViewActivity.startActivity(activityWeakReference.get(), adEntity.getClickThroughUrl());
                }
                // The ad manager gets a click event only when there is an ad id and the current ad
                // has a click-through URL.
                if (!TextUtils.isEmpty(adID) && !TextUtils.isEmpty(adEntity.getClickThroughUrl())) {
                    mAiqiyiAdManager.onAdClickEvent(Integer.valueOf(adID));
                }
            } else if (v.getId() == R.id.ad_video_finish) {
                // In portrait outside full screen the back icon closes the activity; otherwise it
                // only forces portrait, which leaves landscape and makes the full-screen button
                // reappear.
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    if (!isFullScreen && portrait) {
                        activityWeakReference.get().finish();
                    } else {
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    setFullScreenShow(true);
                }
                viewClickListener.onViewClick(R.id.ad_video_finish);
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
                    // Restores the saved level to the music stream and records it as the current
                    // audio level.
                    volumeClose = false;
                    audio = volumePercent;
                    $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                }
            }
        }
    };

    /**
     * brightness -1 means no baseline has been captured; newPosition -1 means no seek is pending.
     */
    private float brightness = -1;
    private long newPosition = -1;
    /**
     * Default no-op callbacks let the dispatch points call them without null checks. The fluent
     * setters below replace some of them.
     */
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
        public void onVideoPause(int playTime) {

        }
    };

    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int id) {

        }
    };

    private boolean isShowShare4FullScreen = true;

    /**
     * isPlayingAdOnce is true until the current ad's first rendered frame reports onADStart.
     * Completion and the error and timeout paths set it back to true so the next ad reports its
     * own start.
     */
    private boolean isPlayingAdOnce = true;
    /**
     * Set while the first-load countdown is running and cleared when it expires or a player error
     * cancels it.
     */
    private boolean isStartingTimer = false;
    /**
     * Parallel lists from onAdSuccess: entity i pairs with URL i. adEntity and adUrl are the
     * current pair and adIndex is its position. If the URL list is shorter than the entity list,
     * adUrl keeps its previous value once the index passes the list's end.
     */
    List<AiqiyiAdEntity> adEntityList;
    List<String> adUrlList;
    String adUrl;
    private AiqiyiAdEntity adEntity;
    /**
     * Holds the activity weakly so the controller does not keep it alive. Most uses check get()
     * for null first.
     */
    private WeakReference<Activity> activityWeakReference = null;
    int adIndex = 0;

    /**
     * Bound to the main looper, so ad-manager callbacks that post here run the ad sequence on the
     * UI thread whatever thread they are called from.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_AD:
                    // Applies the current entity's button style before its URL starts playing.
                    setAdClickInfo();
                    playAdUrl();
                    break;
                case PLAY_VIDEO:
                    closeAdStartLIve();
                    break;
                case UPDATA_AD_TIME:
                    setAdTimer();
                    break;
                case AdVideoController.MESSAGE_SEEK_NEW_POSITION:
                    // Seeks only when a gesture left a target, then clears it so a repeated
                    // message does nothing.
                    if (newPosition >= 0) {
                        videoView.seekTo((int)newPosition);
                        newPosition = -1;
                    }
                    break;
                case AdVideoController.MESSAGE_HIDE_CENTER_BOX:
                    $.id(R.id.app_video_volume_box).gone();
                    break;
                // Buffering watchdog, rescheduled every second while buffering lasts. Messages
                // arriving at counts 0 to 14 increment the count; the 16th message finds 15,
                // resets it and treats the ad as failed through videoError. Buffering end or the
                // first rendered frame resets the count and cancels the chain.
                case AdVideoController.MESSAGE_LOADING:
                    if (loadingCount >= 15) {
                        loadingCount = 0;
                        videoError();
                        handler.removeMessages(AdVideoController.MESSAGE_SEEK_NEW_POSITION);
                        handler.removeMessages(AdVideoController.MESSAGE_HIDE_CENTER_BOX);
                        handler.removeMessages(AdVideoController.MESSAGE_LOADING);
                    } else {
                        loadingCount++;
                        handler.sendEmptyMessageDelayed(AdVideoController.MESSAGE_LOADING, 1000);
                    }
                    break;
            }
        }
    };
    /**
     * Control-panel visibility flag; hide clears it and notifies
     * onControlPanelVisibilityChangeListener.
     */
    private boolean isShowing;
    String adID;
    String videoId;
    private CharSequence title;
    private boolean fullScreenOnly;
    private long pauseTime;
    AdVideoListener adVideoListener;
    /**
     * Whether a tap on the ad area opens the click-through URL. setAdButtoyType sets it: true for
     * styles 0 and 2, false for style 1.
     */
    private boolean screenClickAble;
    /**
     * Play-session id passed to the ad manager's playEnd when the list is exhausted.
     */
    int vvId;
    private ImageView moveImage;

    /**
     * Seconds left for the whole ad sequence. onAdSuccess sets it from the total duration, and it
     * shrinks by each finished ad's duration as the index advances.
     */
    int defaultAdTime;

    private OrientationEventListener orientationEventListener;
    /**
     * Cached orientation, first computed from the display and then updated by
     * onConfigurationChanged. It controls the back icon, the orientation listener and the
     * full-screen button.
     */
    private boolean portrait;
    private int audio;
    /**
     * Playback position saved by onPause and sought back to by onResume.
     */
    private int currentPosition;
    private int volumePercent;
    /**
     * True until the first rendered frame of a sequence sends the exposure event. play, the error
     * and timeout paths, and the end of the list set it back to true.
     */
    private boolean isAdFirstStart = true;

    /**
     * Gesture handling for the ad area: vertical drags adjust volume, and single taps hide the
     * panel and may open the ad.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        @Override
        public boolean onDown(MotionEvent e) {
            // Resetting firstTouch makes the drag direction get decided once per gesture, on its
            // first scroll event.
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isSupportGesture) {
                // x is the vertical distance dragged (start Y minus current Y), positive when the
                // finger moves up.
                float mOldX = e1.getX(), mOldY = e1.getY();
                float x = mOldY - e2.getY();
                float y = e2.getX();
                if (firstTouch) {
                    // A mostly horizontal first move marks the gesture as a seek, which is not
                    // handled here. volumeControl is true when the drag starts in the right half
                    // of the screen width captured at construction.
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    volumeControl = mOldX > screenWidthPixels * 0.5f;
                    firstTouch = false;
                }

                if (!toSeek) {
                    // Example: dragging up 200 px on a 400 px tall video gives a percent of 0.5;
                    // dragging down gives a negative value.
                    float percent = x / videoView.getHeight();
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onVolumeSlide(percent);
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Single tap: hide the panel if it is showing, then let onTouchPlayer decide whether
            // the tap opens the ad.
            if (isShowing) {
                hide(false);
            }
            onTouchPlayer();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are consumed and do nothing.
            return true;
        }
    }

    /**
     * Counts one-second watchdog ticks while the player is buffering.
     */
    private int loadingCount = 0;
    /**
     * Once true, setAdTimer stops rescheduling itself. closeAdStartLIve and onDestroy set it.
     */
    private boolean isAdComplet = false;
    private boolean isSupportGesture = true;

    /**
     * Skips the failed ad and plays the next one. The buffering watchdog and the expiry of the
     * first-load timer call it. The timer is cancelled and both start flags reset so the next ad
     * reports exposure and start again.
     */
    private void videoError() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
            isAdFirstStart = true;
            isPlayingAdOnce = true;
        }
        handler.removeMessages(UPDATA_AD_TIME);
        // Moves to the next entry; when none is left, or its URL is empty, the ad phase ends
        // through closeAdStartLIve.
        adIndex++;
        if (adEntityList != null && adIndex < adEntityList.size()) {
            adEntity = adEntityList.get(adIndex);
            if (adIndex < adUrlList.size()) {
                adUrl = adUrlList.get(adIndex);
            }
            adID = String.valueOf(adEntity.getAdId());
            setAdClickInfo();
            // Takes the previous ad's duration (milliseconds divided down to whole seconds) off
            // the remaining total. Example: 45 seconds left with 15000 ms ads gives 30 when index
            // 1 starts.
            if (defaultAdTime != 0 && adIndex > 0 && adIndex < adEntityList.size()) {
                defaultAdTime = defaultAdTime - adEntityList.get(adIndex - 1).getDuration() / 1000;
            }
            if (!TextUtils.isEmpty(adUrl)) {
                playAdUrl();
                // Overwrites with the entity's raw duration the value that playAdUrl's setAdTimer
                // call just computed; the next one-second tick recomputes it.
                currentAdTime = adEntity.getDuration();
            } else {
                closeAdStartLIve();
            }
        } else {
            closeAdStartLIve();
        }
    }

    /**
     * Writes into the first-loading label, which showSpeed always hides.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        $.id(R.id.app_frist_loading_tv).text(title);
    }

    /**
     * Sets the ad's call-to-action view and whether tapping the ad area opens the ad. Values other
     * than 0, 1 or 2 change nothing but the button texts.
     */
    public void setAdButtoyType(String buttonTitle, int buttoyType) {
        $.id(R.id.ad_click_hand).text(buttonTitle);
        $.id(R.id.ad_detail_tv).text(buttonTitle);
        // Style 0 shows the second detail button and lets taps on the ad area open the ad.
        if (buttoyType == 0) {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).visible().clickAble(true).clicked(onClickListener);
            $.id(R.id.ad_click_hand).gone().clickAble(false);
        } else if (buttoyType == 1) {
            screenClickAble = false;
            // Style 1 falls back to a fixed default label when the creative has no button title,
            // and turns taps on the ad area off.
            if (TextUtils.isEmpty(buttonTitle)) {
                $.id(R.id.ad_detail_tv).text("了解更多");
            }
            $.id(R.id.ad_detail_tv).backgroud(R.drawable.rectangle_green_but_bg).clickAble(true).visible().clicked(onClickListener);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).gone().clickAble(false);
        } else if (buttoyType == 2) {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).visible().clickAble(true).clicked(onClickListener);
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setRateVisible4FullScreen(boolean isShowRate4FullScreen) {
        this.isShowRate4FullScreen = isShowRate4FullScreen;
    }

    public void setAdTime(String adTime) {
        // Empty input leaves the countdown label showing its last value.
        if (!TextUtils.isEmpty(adTime)) {
            $.id(R.id.ad_jump_tv).text(adTime);
        }
    }

    /**
     * Sets the level the mute button compares against and updates its icon; the stream volume
     * itself is not changed here.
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

    /**
     * Changes visibility and clickability together, so the full-screen button is clickable exactly
     * when it is shown.
     */
    private void setFullScreenShow(boolean show) {
        $.id(R.id.ad_video_fullscreen).visibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            $.id(R.id.ad_video_fullscreen).getView().setClickable(true);
        } else {
            $.id(R.id.ad_video_fullscreen).getView().setClickable(false);
        }
    }

    /**
     * Ends the ad phase: stops the countdown, blocks any in-flight tick from rescheduling, and
     * notifies the listener. Playback itself is not stopped here.
     */
    private void closeAdStartLIve() {
        handler.removeMessages(UPDATA_AD_TIME);
        isAdComplet = true;
        if (adVideoListener != null) {
            adVideoListener.completeAd();
        }
    }

    public void setSupportGesture(boolean isSupportGesture) {
        this.isSupportGesture = isSupportGesture;
    }

    /**
     * Runs on touch up or cancel. It clears the captured baselines so the next drag reads them
     * again, applies any pending seek at once, and hides the volume box after 500 ms.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        // The old seek message is removed first so only one seek to the final position is
        // delivered.
        if (newPosition >= 0) {
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }

    /**
     * Loads the ijkplayer native libraries; a failure is logged and leaves playerSupport false. It
     * then binds the video view, player listeners, click targets, the touch detector and the
     * orientation listener, and works out the portrait height.
     */
    public AdVideoController(Activity activity, View parentView) {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("GiraffePlayer", "loadLibraries error", e);
        }
        activityWeakReference = new WeakReference<>(activity);
        // Screen width at construction time, used to split drags into left and right halves.
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        mAiqiyiAdManager = new AiqiyiAdManager2();
        this.parentView = parentView;
        $ = new Query(parentView);
        videoView = (IjkVideoView) parentView.findViewById(R.id.ad_video_view);
        // On completion: report stop and complete for the finished ad, then advance as the error
        // path does.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Set first so the next ad's first frame reports onADStart.
                isPlayingAdOnce = true;
                if (firstLoadTimer != null) {
                    firstLoadTimer.cancel();
                    firstLoadTimer = null;
                }
                UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, videoId, adUrl, "401", "1", "2");
                if (!TextUtils.isEmpty(adID)) {
                    mAiqiyiAdManager.onAdComplete(Integer.valueOf(adID));
                }
                handler.removeMessages(UPDATA_AD_TIME);
                adIndex++;
                // Unlike the error paths, this one also requires the URL list to be non-null
                // before advancing.
                if (adEntityList != null && adUrlList != null && adIndex < adEntityList.size()) {
                    adEntity = adEntityList.get(adIndex);
                    if (adIndex < adUrlList.size()) {
                        adUrl = adUrlList.get(adIndex);
                    }
                    adID = String.valueOf(adEntity.getAdId());
                    setAdClickInfo();
                    if (defaultAdTime != 0 && adIndex > 0 && adIndex < adEntityList.size()) {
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
                    // Fires both when the last ad starts and after it ends. Example: with 3 ads,
                    // adIndex becomes 2 (size - 1) after the second ad and 3 (size) after the
                    // third, so playEnd runs at each of those points.
                    if (adIndex == adEntityList.size() || adIndex == adEntityList.size() - 1) {
                        mAiqiyiAdManager.playEnd(vvId);
                        isAdFirstStart = true;
                    }
                }

            }
        });
        // Player error: skip to the next ad the same way videoError does. Returning true marks the
        // error as handled.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (firstLoadTimer != null) {
                    firstLoadTimer.cancel();
                    firstLoadTimer = null;
                    // The timer is not nulled in videoError's later check, so these resets happen
                    // here, and only when a load countdown was still pending.
                    isStartingTimer = false;
                    isPlayingAdOnce = true;
                    isAdFirstStart = true;
                }
                handler.removeMessages(UPDATA_AD_TIME);
                adIndex++;
                if (adEntityList != null && adIndex < adEntityList.size()) {
                    adEntity = adEntityList.get(adIndex);
                    if (adIndex < adUrlList.size()) {
                        adUrl = adUrlList.get(adIndex);
                    }
                    adID = String.valueOf(adEntity.getAdId());
                    setAdClickInfo();
                    if (defaultAdTime != 0 && adIndex > 0 && adIndex < adEntityList.size()) {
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
                return true;
            }
        });
        // Drives the loading spinner, the buffering watchdog and the exposure and start reports.
        // It returns false so the player's own handling still runs.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                switch (i) {
                    // Buffering start begins the watchdog chain and shows the loading views.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        handler.sendEmptyMessage(MESSAGE_LOADING);
                        showSpeed(true);
                        break;
                    // Buffering end resets the watchdog and hides the loading views.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        loadingCount = 0;
                        handler.removeMessages(MESSAGE_LOADING);
                        showSpeed(false);
                        break;
                    // The first frame ends the first-load timeout for this ad.
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (firstLoadTimer != null) {
                            firstLoadTimer.cancel();
                            firstLoadTimer = null;
                        }
                        // Exposure is sent once per sequence; start is sent once per ad because
                        // isPlayingAdOnce is reset between ads.
                        if (isAdFirstStart) {
                            if (!TextUtils.isEmpty(adID)) {
                                mAiqiyiAdManager.onAdExposureEvent(Integer.valueOf(adID));
                            }
                            isAdFirstStart = false;
                        }
                        if (isPlayingAdOnce) {
                            if (!TextUtils.isEmpty(adID)) {
                                mAiqiyiAdManager.onADStart(Integer.valueOf(adID));
                            }
                            isPlayingAdOnce = false;
                        }

                        showSpeed(false);
                        loadingCount = 0;
                        handler.removeMessages(MESSAGE_LOADING);
                        break;
                }
                // Forwards every info code, including ones not handled above, to the host
                // listener.
                onInfoListener.onInfo(i, i1);
                return false;
            }
        });
        // The second detail button and the hand icon get this listener only through
        // setAdButtoyType.
        $.id(R.id.ad_video_finish).clicked(onClickListener);
        $.id(R.id.ad_video_fullscreen).clicked(onClickListener);
        $.id(R.id.ad_jump_rl).clicked(onClickListener);
        $.id(R.id.ad_detail_tv).clicked(onClickListener);
        $.id(R.id.ad_video_close_volume).clicked(onClickListener);
        // The audio service reference is kept for the volume drags and the mute button.
        audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting from the current music volume gives the first unmute a level to restore.
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The ad area is made clickable so it receives the full touch sequence for the gesture
        // detector.
        View liveAdView = parentView.findViewById(R.id.live_ad_rl);
        liveAdView.setClickable(true);
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        liveAdView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events the detector consumes return here. A single-tap up is consumed, so it
                // skips endGesture below; drag ups are not consumed and reach it.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                /*
                 * 这个必须加，否则手势detector不能处理up事件,这个跟普通的不一样
                 */
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                // ACTION_MASK strips the pointer index so multi-touch up or cancel codes match
                // too.
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        endGesture();
                        break;
                }
                return false;
            }
        });
        // Hands orientation back to the sensor once the device is physically turned to match a
        // forced orientation. Example: the full-screen button forces landscape and portrait
        // becomes false. When the device reports 270 degrees, which is in 240–300, SENSOR mode is
        // restored and the listener disables itself until the next configuration change enables it
        // again.
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Upright (0–30, 330 and above) or upside down (150–210). A value of -1 for a flat
                // device matches neither branch.
                if ((orientation >= 0 && orientation <= 30) || (orientation >= 330) || (orientation >= 150 && orientation <= 210)) {
                    if (portrait) {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        orientationEventListener.disable();
                    }
                } else {// 如果想监听倾斜的orientation可以注释掉这个else方法
                    // Sideways ranges; tilts between these ranges and the upright ones change
                    // nothing.
                    if (((orientation >= 90) && (orientation <= 120)) || (orientation >= 240) && orientation <= 300) {
                        if (portrait == false) {
                            if (activityWeakReference != null && activityWeakReference.get() != null) {
                                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                            }
                            orientationEventListener.disable();
                        }
                    }
                }
            }
        };
        if (fullScreenOnly) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Portrait is worked out from the display's rotation and size, since no Configuration is
        // available yet.
        portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Without layout params the portrait height is 16:9 of the screen width. Example: 1080 px
        // wide gives 1080 * 9 / 16 = 607 (integer division).
        if (parentView.findViewById(R.id.live_ad_rl).getLayoutParams() == null) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
            }
        } else {
            // MATCH_PARENT or WRAP_CONTENT constants are kept as they are; Query.size converts
            // only positive values, so they are restored unchanged.
            initHeight = parentView.findViewById(R.id.live_ad_rl).getLayoutParams().height;
        }
    }

    public void setAdControllerListener(AdVideoListener adVideoListener) {
        this.adVideoListener = adVideoListener;
    }

    /**
     * 对封装好的Query进行view控制
     */
    class Query {
        /**
         * parentView is the search root and view is the current target. When parentView is null,
         * id leaves the previous target in place.
         */
        private View parentView;
        private View view;

        /**
         * 构造方法
         *
         * @param parentView 父类view
         */
        public Query(View parentView) {
            this.parentView = parentView;
        }

        /**
         * findViewById returns null for an id that is not in the tree; the methods that null-check
         * then do nothing.
         */
        public Query id(int id) {
            if (parentView != null)
                view = parentView.findViewById(id);
            return this;
        }

        /**
         * Acts only when the target is an ImageView; text likewise needs a TextView.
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

        public View getView() {
            return this.view;
        }

        /**
         * Converts dp to px only for a positive n with dip set. Zero and the negative MATCH_PARENT
         * and WRAP_CONTENT constants pass through as they are.
         */
        private void size(boolean width, int n, boolean dip) {
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // If the activity is gone, n stays in dp units and is applied as pixels.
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

        public void height(int height, boolean dip) {
            size(false, height, dip);
        }

        /**
         * Truncates toward zero. Example: 48 dp at density 2.75 gives 132 px.
         */
        public int dip2pixel(Context context, float n) {
            int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, context.getResources().getDisplayMetrics());
            return value;
        }

        /**
         * Divides by the density scale dpi / 160. Example: 320 px at 480 dpi gives about 106.67
         * dp.
         */
        public float pixel2dip(Context context, float n) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float dp = n / (metrics.densityDpi / 160f);
            return dp;
        }
    }

    /**
     * Loading, seek and hide-box codes for the same handler as PLAY_AD, PLAY_VIDEO and
     * UPDATA_AD_TIME.
     */
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int MESSAGE_LOADING = 2;

    private static final String TAG = "AdVideoController";

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnViewClickListener {
        void onViewClick(int id);
    }

    public interface OnVideoViewClickLinster {
        void onVideoPause(int position);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Set only when the native libraries load without throwing.
     */
    private boolean playerSupport;
    private int screenWidthPixels;

    /**
     * Seconds left shown by the countdown, recomputed by setAdTimer and shown again by onResume.
     */
    int currentAdTime = 0;

    public void play(final String url, final String urlId, final String iskipAd, boolean isNeedAD) {

    }

    /**
     * Starts an ad session and sets the skip prompt. A skip flag of "0" uses the Android copy with
     * white and app-colour text. Any other non-empty flag uses the VIP copy in the VIP colour. A
     * missing flag or copy entity falls back to the default prompt. The activity reference must
     * still be live because get() is not checked here.
     */
    public void play(final String urlId, final String iskipAd, AdJumpCopyEntity adJumpCopy) {
        isAdFirstStart = true;
        Dispatcher.runOnUiThread(() -> getAdUrl(urlId, iskipAd));
        // Only a non-empty copy string replaces the prompt text; the colours are applied either
        // way.
        if (!TextUtils.isEmpty(iskipAd) && adJumpCopy != null) {
            //"0",广告提示语，会员跳过广告， "1",广告提示语，VIP跳过广告
            if ("0".equals(iskipAd)) {
                if (!TextUtils.isEmpty(adJumpCopy.getCopy_android())) {
                    $.id(R.id.ad_tv).text(adJumpCopy.getCopy_android());
                }
                ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
                ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.app_color));
            } else {
                if (!TextUtils.isEmpty(adJumpCopy.getCopy_vip())) {
                    $.id(R.id.ad_tv).text(adJumpCopy.getCopy_vip());
                }
                ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.vip_text_color));
                ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.vip_text_color));
            }
        } else {
            // Default prompt with the same colours as the "0" case.
            $.id(R.id.ad_tv).text("会员跳过广告");
            ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
            ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.app_color));
        }
        fristStart = false;
    }

    /**
     * Stops playback and releases the player if the view exists.
     */
    private void assertReleasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Starts the current ad. It shows the ad container and the remaining total, arms the 10-second
     * first-frame timeout, reports a play start, shows the spinner, starts playback and starts the
     * countdown loop.
     */
    private void playAdUrl() {
        $.id(R.id.live_ad_view_rl).visible();
        setAdTime("" + defaultAdTime);
        //开始倒计时，超时，直接跳过广告开始直播
        startFristLoad();
        // Same upload call as the stop report but with a different state argument.
        UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, videoId, adUrl, "401", "0", "2");
        showSpeed(true);
        // setVideoPath is followed directly by start; playback begins once the stream is prepared,
        // and the timeout already armed covers that wait.
        videoView.setVideoPath(adUrl);
        videoView.start();
        // The first countdown tick runs right away; later ticks come from UPDATA_AD_TIME every
        // second.
        setAdTimer();

        // In landscape the full-screen button stays hidden while the ad plays.
        if (!portrait) {
            setFullScreenShow(false);
        }
    }

    /**
     * Arms a 10-second countdown with empty one-second ticks. If no frame renders first, the ad is
     * treated as failed. Each call replaces the field, and the cancel paths act on the current
     * timer.
     */
    private void startFristLoad() {
        isStartingTimer = true;
        // A fresh timer per ad. The first frame, a player error, completion, onPause, stop and
        // onDestroy cancel it.
        firstLoadTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "firstLoadTimer videoerror---111111111------");
                isStartingTimer = false;
                // videoError cancels and nulls this timer through the field, then advances to the
                // next ad.
                videoError();
            }
        };
        firstLoadTimer.start();
    }

    /**
     * Shows the seconds left for the whole sequence and reports progress to the ad manager once a
     * second.
     */
    private void setAdTimer() {
        currentAdTime = getCurrentPosition() / 1000;
        Logcat.d(TAG, "adTime11111111--------" + currentAdTime);
        // Example: two 15-second ads give 30 at the start. During the second ad defaultAdTime is
        // 15, so at 5 s into it the label shows 10.
        currentAdTime = defaultAdTime - currentAdTime;
        Logcat.d(TAG, "adTime22222222--------" + currentAdTime);
        // A negative result, from an ad running past its stated length, shows 0 instead.
        if (currentAdTime >= 0) {
            setAdTime("" + currentAdTime);
        } else {
            setAdTime("0");
        }
        if (!TextUtils.isEmpty(adID)) {
            Logcat.e("----------当前视频的进度", videoView.getCurrentPosition() + "");
            mAiqiyiAdManager.updateAdProgress(Integer.valueOf(adID), videoView.getCurrentPosition());
        }
        // The loop stops at zero and starts again only through playAdUrl or onResume.
        if (currentAdTime <= 0) {
            return;
        }
        // After the ad phase ends, no further tick is queued and any queued one is removed.
        if (!isAdComplet) {
            handler.sendEmptyMessageDelayed(UPDATA_AD_TIME, 1000);
        } else {
            handler.removeMessages(UPDATA_AD_TIME);
        }
    }

    /**
     * Maps the display rotation to an ActivityInfo orientation constant, using width against
     * height to tell whether the device's natural orientation is portrait. Example: rotation 90
     * with a 2340 x 1080 display (width greater than height) counts as natural portrait and gives
     * SCREEN_ORIENTATION_LANDSCAPE.
     */
    private int getScreenOrientation() {
        // The fallback returned when the activity is gone. It equals SCREEN_ORIENTATION_PORTRAIT
        // (1), so callers then behave as in portrait.
        int rotation = 1;
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
            DisplayMetrics dm = new DisplayMetrics();
            activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int orientation;
            // if the device's natural orientation is portrait:
            if ((rotation == Surface.ROTATION_0
                    || rotation == Surface.ROTATION_180) && height > width ||
                    (rotation == Surface.ROTATION_90
                            || rotation == Surface.ROTATION_270) && width > height) {
                // Natural-portrait devices: 0 is portrait, 90 landscape, 180 reverse portrait, 270
                // reverse landscape.
                switch (rotation) {
                    case Surface.ROTATION_0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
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
                }
            }
            // if the device's natural orientation is landscape or if the device
            // is square:
            else {
                // Natural-landscape or square devices: the mapping shifts by a quarter turn.
                switch (rotation) {
                    case Surface.ROTATION_0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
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
                }
            }
            return orientation;
        }
        return rotation;
    }

    /**
     * Sets the music volume from a drag fraction added to the level captured at drag start,
     * clamped to 0..max. It also updates the mute icon and the volume box. Example: max 15,
     * baseline 4 and a percent of 0.5 give 11, shown as 73%.
     */
    private void onVolumeSlide(float percent) {
        // The baseline is read once per drag, so successive scroll events scale from the same
        // starting level instead of accumulating.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }
        hide(true);
        // volumePercent follows the slide, so the mute button later restores the level set by
        // dragging.
        int index = (int) (percent * mMaxVolume) + volume;
        volumePercent = index;
        if (index > mMaxVolume)
            volumePercent = mMaxVolume;
        else if (index < 0)
            volumePercent = 0;
        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
        // The mute icon flips to muted only when the clamped level is 0.
        if (volumePercent > 0) {
            volumeClose = false;
            $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
        }
        // 变更进度条
        int i = (int) (volumePercent * 1.0 / mMaxVolume * 100);
        // Truncated percentage of the maximum; a level of 0 is shown as "off" instead of 0%.
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        // 显示
        $.id(R.id.app_video_volume_icon).image(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s).visible();
    }

    /**
     * Sets the window brightness from a baseline plus a drag fraction, clamped to 0.01..1. A
     * missing or default window brightness, which is negative, becomes 0.5. Example: baseline 0.5
     * and a percent of 0.3 give 0.8.
     */
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            }
            // This also catches exactly 0, so the later 0.01 floor is never reached from here.
            if (brightness <= 0.00f)
                brightness = 0.50f;
            if (brightness < 0.01f)
                brightness = 0.01f;
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            // Changes go through a copy of the attributes that is written back with setAttributes;
            // editing the fields alone changes nothing on screen.
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }
    }


    /**
     * Notifies the listener only when the panel was showing, unless forced. onVolumeSlide forces
     * it on every drag step.
     */
    public void hide(boolean force) {
        if (force || isShowing) {
            isShowing = false;
            onControlPanelVisibilityChangeListener.change(false);
        }
    }

    /**
     * 设置缩放
     *
     * @param scaleType
     */
    public void setScaleType(String scaleType) {
        // An unknown or null key leaves the aspect ratio unchanged.
        if (SCALETYPE_FITPARENT.equals(scaleType)) {
            this.videoView.setAspectRatio(0);
        } else if (SCALETYPE_FILLPARENT.equals(scaleType)) {
            this.videoView.setAspectRatio(1);
        } else if (SCALETYPE_WRAPCONTENT.equals(scaleType)) {
            this.videoView.setAspectRatio(2);
        } else if (SCALETYPE_FITXY.equals(scaleType)) {
            this.videoView.setAspectRatio(3);
        } else if (SCALETYPE_16_9.equals(scaleType)) {
            this.videoView.setAspectRatio(4);
        } else if (SCALETYPE_4_3.equals(scaleType)) {
            this.videoView.setAspectRatio(5);
        }
    }

    public void setShowNavIcon(boolean showNavIcon) {
        $.id(R.id.ad_video_finish).visibility(showNavIcon ? View.VISIBLE : View.GONE);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    /**
     * Returns true after rotating back to portrait, consuming the back press. It returns false in
     * portrait, in reverse landscape, or when the activity is gone, so the host handles the press.
     */
    public boolean onBackPressed() {
        if (!fullScreenOnly && getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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
     * Cancels the timeout before stopping, so a pending expiry cannot advance to the next ad after
     * the stop.
     */
    public void stop() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        videoView.stopPlayback();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Saves the position, stops the countdown loop and drops the first-load timeout; onResume
     * restarts the loop but not the timeout.
     */
    public void onPause() {
        pauseTime = System.currentTimeMillis();
        // Playback pauses only when status is idle, loading or playing.
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
        }
        handler.removeMessages(UPDATA_AD_TIME);
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
    }

    /**
     * Restarts playback and seeks to the saved position. It shows the last computed seconds left
     * and restarts the countdown loop at once.
     */
    public void onResume() {
        pauseTime = 0;
        if (status == STATUS_PLAYING || status == STATUS_IDLE) {
            showSpeed(false);
            videoView.start();
            // A saved position of 0 skips the seek, so playback continues from where the player
            // is.
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }
            setAdTime("" + currentAdTime);
            handler.sendEmptyMessage(UPDATA_AD_TIME);
        }

    }

    /**
     * Tears down: marks the ad phase complete so no tick reschedules, stops the player, disables
     * the orientation listener, drops queued messages and cancels the timeout.
     */
    public void onDestroy() {
        isAdComplet = true;
        playOnMobileNetWork = false;
        if (videoView != null) {
            videoView.stopPlayback();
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

    /**
     * Fluent setters that return this so they can be chained after construction.
     */
    public AdVideoController onViewClickListener(OnViewClickListener onViewClickListener) {
        this.viewClickListener = onViewClickListener;
        return this;
    }

    public AdVideoController onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    public AdVideoController onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public AdVideoController onError(OnErrorListener onErrorListener) {
        return this;
    }

    /**
     * Gets the exposure, start, progress, click, complete and play-end reports, keyed by adID
     * parsed as an int.
     */
    AiqiyiAdManager2 mAiqiyiAdManager;
    private String url;

    /**
     * Accepts the ad list only when both lists are non-empty and the first entity is non-null. It
     * stores the lists and the first pair, then starts playback through PLAY_AD on the main
     * thread.
     */
    @Override
    public void onAdSuccess(int key, List<String> urls, List<AiqiyiAdEntity> entities) {
        handler.removeMessages(UPDATA_AD_TIME);
        if (entities != null && urls != null && entities.size() > 0 && urls.size() > 0) {
            adEntity = entities.get(0);
            // A null first entity is handled like having no ads at all.
            if (adEntity == null) {
                noAdScource();
                return;
            }

            adUrlList = urls;
            adEntityList = entities;
            adID = String.valueOf(adEntity.getAdId());
            adUrl = adUrlList.get(0);
            // Total duration arrives in milliseconds and is kept in whole seconds. Example: 45000
            // gives 45.
            defaultAdTime = adEntity.getTotalDuration().intValue() / 1000;
            handler.sendEmptyMessage(PLAY_AD);
            Logcat.d(TAG, "onAdSuccess--------------");
        } else {
            // A null or empty list skips straight to the end of the ad phase.
            handler.sendEmptyMessage(PLAY_VIDEO);
        }
    }

    /**
     * Applies the current entity's button style; without a creative object the previous style
     * stays.
     */
    private void setAdClickInfo() {
        if (adEntity != null && adEntity.getCreativeObject() != null) {
            //buttonTitle,广告按钮文案，interactiveStyle,交互样式 0：全屏、1：半屏幕按钮、2：屏幕
            setAdButtoyType(adEntity.getCreativeObject().getButtonTitle(), adEntity.getCreativeObject().getInteractiveStyle());
        }
    }

    /**
     * A failed request and an empty result both end the ad phase through PLAY_VIDEO on the main
     * thread.
     */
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
     * Handles a tap on the ad area. It does nothing unless the current style allows area taps;
     * otherwise it reports the click and opens the click-through URL.
     */
    private void onTouchPlayer() {
        if (!screenClickAble) {
            return;
        }
        // The ad manager click is sent only when there is both an ad id and a click-through URL;
        // the upload below is sent either way.
        if (!TextUtils.isEmpty(adID) && !TextUtils.isEmpty(adEntity.getClickThroughUrl())) {
            mAiqiyiAdManager.onAdClickEvent(Integer.valueOf(adID));
        }
        UploadUtil.getInstance().uploadVideoAdClick(videoId, adID, videoId, adUrl, "401", "2");
        if (adEntity != null && !TextUtils.isEmpty(adEntity.getClickThroughUrl())) {
            WebViewActivity.startActivity(activityWeakReference.get(), adEntity.getClickThroughUrl());
        }
    }

    private void getAdUrl(String urlId, String iskipAd) {

    }

    public View getview() {
        return parentView;
    }

    /**
     * Updates the cached orientation, then resizes the layout and shows the full-screen button
     * only in portrait.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        // Configuration.ORIENTATION_PORTRAIT and ActivityInfo.SCREEN_ORIENTATION_PORTRAIT both
        // equal 1, which is why this comparison works.
        portrait = newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(portrait);
        if (portrait) {
            setFullScreenShow(true);
        } else {
            setFullScreenShow(false);
        }
    }

    /**
     * Adds 45 px for one device model matched exactly by Build.MODEL and returns other heights
     * unchanged.
     */
    public int getVideoHeight(int screenHeight) {
        if (TextUtils.equals(Build.MODEL, "MI 9")) {
            return screenHeight + 45;
        } else {
            return screenHeight;
        }
    }

    /**
     * Posted through the handler so the resize runs in a later main-loop pass after the
     * configuration change. It then enables the orientation listener so sensor control can come
     * back once the device matches. Nothing happens in full-screen-only mode.
     */
    private void doOnConfigurationChanged(final boolean portrait) {
        if (videoView != null && !fullScreenOnly) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tryFullScreen(!portrait);
                    if (portrait) {
                        // Portrait restores the video box to the height captured at construction.
                        $.id(R.id.app_video_box).height(initHeight, false);
                    } else {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            int heightPixels = activityWeakReference.get().getResources().getDisplayMetrics().heightPixels;
                            int widthPixels = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
                            // Landscape sizes both containers to the shorter screen side. Example:
                            // a 2340 x 1080 display gives 1080, plus the device adjustment from
                            // getVideoHeight.
                            $.id(R.id.live_ad_rl).height(getVideoHeight(Math.min(heightPixels, widthPixels)), false);
                            $.id(R.id.app_video_box).height(getVideoHeight(Math.min(heightPixels, widthPixels)), false);
                        }
                    }
                    updateFullScreenButton();
                }
            });
            // Enabled after each configuration change; the listener disables itself once it has
            // handed control back to the sensor.
            orientationEventListener.enable();
        }
    }

    /**
     * Hides or shows the support action bar when the activity is an AppCompatActivity, then sets
     * the window flags.
     */
    private void tryFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (activityWeakReference.get() instanceof AppCompatActivity) {
                ActionBar supportActionBar = ((AppCompatActivity) activityWeakReference.get()).getSupportActionBar();
                if (supportActionBar != null) {
                    if (fullScreen) {
                        supportActionBar.hide();
                    } else {
                        supportActionBar.show();
                    }
                }
            }
            // Window flags are applied even when there is no support action bar.
            setFullScreen(fullScreen);
        }
    }

    /**
     * Full screen hides the status bar with FLAG_FULLSCREEN and lets the window extend past the
     * screen decorations with FLAG_LAYOUT_NO_LIMITS. Leaving full screen clears both flags.
     */
    private void setFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activityWeakReference.get().getWindow().setAttributes(attrs);
                // The no-limits flag goes through addFlags, after the attributes carrying the
                // fullscreen bit have been written back.
                activityWeakReference.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activityWeakReference.get().getWindow().setAttributes(attrs);
                activityWeakReference.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * Only requests the new orientation and records the intent; the resize itself happens when
     * onConfigurationChanged runs.
     */
    public void toggleFullScreen() {
        if (this.activityWeakReference != null && this.activityWeakReference.get() != null) {

            // Only exact landscape goes back to portrait; any other reading requests landscape.
            if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                this.activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.isFullScreen = false;
            } else {
                this.isFullScreen = true;
                this.activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Both landscape directions count as full screen. This resets isFullScreen from the real
     * orientation and shows or hides the full-screen-only views.
     */
    private void updateFullScreenButton() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            $.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);
        } else {
            $.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);
        }
    }


    /**
     * The volume, top-bar and rate views use GONE when hidden. The rate row shows only when
     * isShowRate4FullScreen is set.
     */
    private void fullScreenShow(boolean b) {
        $.id(R.id.app_video_close_volume).visibility(b ? View.VISIBLE : View.GONE);
        if (isShowRate4FullScreen) {
            if (b) {
                $.id(R.id.language_rate_rl).visible();
            } else {
                $.id(R.id.language_rate_rl).gone();
            }
        } else {
            $.id(R.id.language_rate_rl).gone();
        }

        if (isShowShare4FullScreen) {
            // The share view becomes INVISIBLE outside full screen so it keeps its layout space;
            // when sharing is turned off it is GONE.
            $.id(R.id.app_video_share).visibility(b ? View.VISIBLE : View.INVISIBLE);
        } else {
            $.id(R.id.app_video_share).gone();
        }
        $.id(R.id.app_video_top_box).visibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the loading row and spinner together.
     */
    private void showSpeed(boolean isShow) {
        $.id(R.id.app_video_speed_rl).visibility(isShow ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_loading).visibility(isShow ? View.VISIBLE : View.GONE);
        // The moving images and the first-loading label are hidden on every call, whether loading
        // is being shown or hidden.
        $.id(R.id.move_bg_img).visibility(View.GONE);
        $.id(R.id.move_img).visibility(View.GONE);
        $.id(R.id.app_frist_loading_tv).visibility(View.GONE);
    }

    /**
     * The pending first-frame timeout, or null when none is armed. Each cancel path also nulls it,
     * so a null check tells whether a timeout is still pending.
     */
    CountDownTimer firstLoadTimer;
}
