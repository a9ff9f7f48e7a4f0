package com.ixsatro.mobile.video.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.pilgrimage.PilgrimageUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.BitmapTools;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

import java.lang.ref.WeakReference;

import org.cybergarage.upnp.Device;

/**
 * 精彩录像收费内容页
 */

public class BackplayChargeVideoController implements OnEventHandler , DLNAMangerCallback ,DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener{
    private static final String TAG = BackplayChargeVideoController.class.getSimpleName();
    private int STATUS_COMPLETED = 4;

    private final IQYPlayer videoView;
    private final Activity mActivity;
    private WeakReference<BaseActivity> activityWeakReference;
    private boolean isFullScreen = false;
    private boolean isShowing;

    private boolean volumeClose = false;
    private float brightness = -1; // 亮度
    private int volume = -1; // 音量
    private final int mMaxVolume; // 最大音量
    private int volumePercent; // 音量百分比
    private long newPosition = -1; // 新的position
    private long allDuration;
    private long currentPosition;//当前播放位置
    private long seekPosition;//dlna投屏seek后的当前时间
    private boolean isDragging;
    private boolean isTrySee = false;
    private Query $;
    private final AudioManager audioManager;
    private final PEPlayerSeekBar seekBar;
    //dlna
    private final android.widget.SeekBar dlna_seekBar;
    private NewDLNAManager mDLNAManager;
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;

    private ProgressBar progressBar;
    private OnOuterSeekListener mOuterOnSeekListener;
    private boolean fullScreenOnly;
    private String mUrl;
    private String mQpId;
    private int mBid;
    private Device mCurrentDevice;
    private String uuid;
    private String video_title;//标题
    private String videoId;//vid
    private String uploadPage = ""; //当前页面的标注
    private String tpVideoUrl = "";

    private String dev_name;
    private boolean needSeek = false;

    /**
     * 外层的seek监听
     */
    public interface OnOuterSeekListener {
        void onProgress(int position, int secondaryProgress);
    }

    /**
     * Returns the orientation the screen is really in, including reverse variants, by combining
     * rotation with the current width and height; large screens use the configuration orientation
     * instead.
     */
    private int getScreenOrientation() {
        if (null == activityWeakReference || activityWeakReference.get() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (!RSScreenUtils.isLargeScreen) {
            int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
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
                        break;
                }
                // if the device's natural orientation is landscape or if the device
                // is square:
            } else {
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
                        break;
                }
            }
            return orientation;
        } else {
            return activityWeakReference.get().getResources().getConfiguration().orientation;
        }
    }


    /**
     * 手势显示声音
     *
     * @param percent
     */
    private void onVolumeSlide(float percent) {
        // The starting volume is read once per gesture while volume is -1; later calls in the same
        // gesture reuse it so the change is relative to where the swipe began.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;

        }
        hide(true);
        // percent is scaled against the maximum volume and added to the volume captured when the
        // gesture began, e.g. max 15, start 6, percent 0.2 gives 9.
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
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }
        // This local shadows the field and holds the 0-100 display value, e.g. step 9 of 15 shows
        // "60%".
        int volumePercent = (int) ((this.volumePercent * 1.0 / mMaxVolume) * 100);
        String s = volumePercent + "%";
        if (volumePercent == 0) {
            s = "off";
        }
        if (volumePercent == 0) {
            $.id(R.id.app_video_volume_icon).image(R.drawable.ic_volume_off_white_36dp);
        } else {
            $.id(R.id.app_video_volume_icon).image(R.drawable.ic_volume_up_white_36dp);
        }
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s).visible();
    }

    private void onProgressSlide(float percent) {
        long position = videoView.getTime();
        long duration = videoView.getDuration();
        // The seek window is capped at 100 s or the time left, whichever is smaller, so a
        // full-width swipe (percent 1.0) at 30 s into a 60 s clip moves forward at most 30 s.
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);

        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        // Whole seconds only; a swipe worth less than one second leaves the fast-forward box
        // untouched.
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            $.id(R.id.app_video_fastForward_box).visible();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            $.id(R.id.app_video_fastForward).text(text + "s");
            $.id(R.id.app_video_fastForward_target).text(generateTime((int) newPosition) + "/");
            $.id(R.id.app_video_fastForward_all).text(generateTime((int) duration));
        }
    }

    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        // screenBrightness is negative when the window follows the system setting, so a
        // non-positive start is treated as 0.5 and a tiny one is raised to 0.01.
        if (brightness < 0) {
            if (null != activityWeakReference && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            }
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        Logcat.d(TAG, "brightness:" + brightness + ",percent:" + percent);
        $.id(R.id.app_video_brightness_box).visible();
        if (null != activityWeakReference && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            $.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }
    }

    private long setProgress() {
        // While the user drags the seek bar the bar is left alone; 0 is returned so polling does
        // not overwrite the drag position.
        if (isDragging) {
            return 0;
        }
        long duration = videoView.getDuration();
        long position = videoView.getTime();
        // A viewing second is counted only when the position actually moved since the last poll,
        // playback is running, and this is not a trial preview.
        if (duration > 0 && isPlaying() && position != currentPosition && currentPosition < duration && !isTrySee) {
            PilgrimageUtils.getInstance().addSecond();
        }
        currentPosition = position;
        Logcat.d("------------", videoView.getTime() + "   total    =" + videoView.getDuration());
        if (seekBar != null && duration > 0) {
            // Progress is a 0-100 percentage, e.g. 45 s of 180 s gives 25; the duration check
            // avoids division by zero before the stream is prepared.
            seekBar.setProgress((int) (100 * currentPosition / duration));
            progressBar.setProgress((int) (100 * currentPosition / duration));
        }
        allDuration = duration;
        if (currentPosition <= allDuration) {
            $.id(R.id.app_video_currentTime).text(generateTime((int) currentPosition));  //当前播放的时长
            $.id(R.id.app_video_allTime).text(generateTime((int) allDuration)); // 总的时长

            $.id(R.id.app_dlna_allTime).text(generateTime((int) allDuration)); // 总的时长
        }
        long elapse = duration - currentPosition;
        // In the last three seconds of playback the current-time view click is fired on every poll
        // until the end.
        if (isPlaying() && duration > 0 && elapse > 0 && elapse <= 3 * 1000) {
            viewClickListener.onViewClick(R.id.app_video_currentTime);
        }
        if (mOuterOnSeekListener != null) {
            mOuterOnSeekListener.onProgress((int) currentPosition, 0);
        }
        return currentPosition;
    }

    public void hide(boolean force) {
        if (force || isShowing) {
            fullScreenShow(false);
            setShareTvIconVisiable(false);

            $.id(R.id.app_video_top_box).gone();
            $.id(R.id.video_bottom_rl).gone();
            $.id(R.id.app_tv_img).invisible();
            $.id(R.id.app_feed_back).gone();
            $.id(R.id.app_video_share).gone();
            $.id(R.id.iv_video_snapshot).visibility(View.GONE);
            isShowing = false;
            onControlPanelVisibilityChangeListener.change(false);
        }

    }

    private void updateFullScreenButton() {
        updateFullScreenButton(false, false);
    }

    /**
     * When isParam is set the caller passes the orientation being left, so a non-landscape value
     * means going to full screen; otherwise the current orientation decides.
     */
    private void updateFullScreenButton(boolean isParam, boolean isLandscape) {
        boolean toFullScreen = false;
        if (isParam) {
            if (!isLandscape) {
                toFullScreen = true;
            }
        } else {
            toFullScreen = isLandscape();
        }
        if (toFullScreen) {
            $.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);

            try {
                Bitmap backGroundBitmap = BitmapTools.readBitMap(activityWeakReference.get(), R.drawable.video_frist_loading_pro_bg);
                ImageView speedBg = (ImageView) $.id(R.id.app_video_speed_bg).getView();
                speedBg.setImageBitmap(backGroundBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            $.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);

            try {
                Bitmap backGroundBitmap = BitmapTools.readBitMap(activityWeakReference.get(), R.drawable.video_frist_loading_lan_bg);
                ImageView speedBg = (ImageView) $.id(R.id.app_video_speed_bg).getView();
                speedBg.setImageBitmap(backGroundBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            $.id(R.id.trysee_finish_img).gone();
        }

        // Logo layout uses the portrait variant exactly when not going full screen.
        updateAllLogoParams(!toFullScreen);
        VideoPauseAdView pauseAdView = (VideoPauseAdView) $.id(R.id.videoPauseAdView).getView();
        pauseAdView.setAdLayoutParam(toFullScreen);
        setShareImage();
    }

    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        tryFullScreen(fullScreenOnly);
        if (null != activityWeakReference && activityWeakReference.get() != null) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The current player is stopped first so a new option does not start over a running stream.
     */
    private void playVideo() {
        stopPlayer();
        IQYPlayer.Option option;
        IQYPlayer.Option.UserInfo userInfo = null;
        if (LoginUtils.isLogin()) {
            userInfo = new IQYPlayer.Option.UserInfo();
            userInfo.passport_id = SSPreference.getInstance().getIqiUid();
            userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
        }
        // With a tvid the stream plays as member content from the last known position and login
        // info; without one the raw url is played as a file.
        if (mQpId != null) {
            option = new IQYPlayer.Option.Build()
                    .setTvid(mQpId)
                    .setType(1)
                    .setBitstream(mBid)
                    .setStartTime(currentPosition)
                    .setmUserInfo(userInfo)
                    .setExtend_info(TYGiraffePlayer2.getMemberState(true))
                    .setUser_type(TYGiraffePlayer2.getMemberState(false))
                    .build();
        } else {
            option = new IQYPlayer.Option.Build()
                    .setType(11)
                    .setFileName(mUrl)
                    .build();
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPotion(option);
        videoView.setConnType(IntenetUtil.geIQItNetworkState(activityWeakReference.get()));
        videoView.start();
        ToastUtil.showTestToast("当前使用爱奇艺播放器");

    }

    private void stopPlayer() {
        try {
            videoView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重播
     */
    public void checkReplay() {
        if (videoView != null) {
            if (videoView.getVideoPotion() != null) {
                // Resetting the stored start time makes replay begin from zero instead of the old
                // resume point.
                videoView.getVideoPotion().startTime = 0;
            }
            videoView.start();
        }
    }

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {


        }
    };

    private Runnable onPrevious = new Runnable() {
        @Override
        public void run() {
        }
    }, onNext = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void setShowNavIcon(boolean needShow) {
        $.id(R.id.app_video_finish).visibility(needShow ? View.VISIBLE : View.GONE);
    }

    public void start() {
        videoResumeInner();
    }

    public void pause() {
        videoView.onVideoPaused();
    }

    public boolean onBackPressed() {
        // Back in landscape returns to portrait and consumes the event, unless the page is
        // full-screen only, where back is left to the caller.
        if (!fullScreenOnly) {
            if (isLandscape()) {
                if (null != activityWeakReference && activityWeakReference.get() != null) {
                    activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
            }
        }
        return false;
    }

    public void hidePlayBtn() {
        $.id(R.id.app_video_replay).gone();
    }

    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int id) {

        }

        @Override
        public void buyHintPost(String matchFrom, String matchId) {

        }

        @Override
        public void exchangeCoupon(String matchId) {

        }
    };

    @Override
    public boolean isPageFinished() {
        return mActivity == null || mActivity.isFinishing();
    }

    @Override
    public void setDLNAPlayUi(final String currentTime, final String timeTotal) {

        // Any pending switch flag is cleared once the receiver reports progress again.
        if (isSwitchVideoOrClarity) {
            isSwitchVideoOrClarity = false;
        }

        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The DLNA callback may arrive off the main thread, so parsing and view updates
                // run on the UI thread.
                currentPosition = getTimeMillis(currentTime);
                int allDurationInt = getTimeMillis(timeTotal);

                Logcat.e("时长=", "allDurationInt=" + allDurationInt + ",currentTime =" + currentTime + ",seekPosition=" + seekPosition + ",needSeek=" + needSeek);
                // When the receiver reports no total, the total stored in the application is shown
                // instead, if present.
                if (allDurationInt <= 0) {
                    Logcat.e("DLNA1", "setDLNAPlayUi1 切换video的playTime=" + SSApplication.totalDuration);
                    Logcat.e("看看总时长=", "SSApplication.totalDuration=" + SSApplication.totalDuration);
                    if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
                        $.id(R.id.app_dlna_allTime).text(SSApplication.totalDuration); // 总的时长
                        if (null != mDlnaRemoteControlDialog) {
                            mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
                        }
                    }

                }

                if (currentPosition > 0 && allDurationInt > 0) {
                    allDuration = allDurationInt;
                    Logcat.e("DLNA1", "setDLNAPlayUi2 切换video的playTime=" + timeTotal);
                    $.id(R.id.app_dlna_allTime).text(timeTotal);
                    if (null != mDlnaRemoteControlDialog) {
                        mDlnaRemoteControlDialog.setVideoAllTime(timeTotal);
                    }

                    // After a seek the requested position is shown instead of the receiver's time,
                    // which can still report the position from before the seek.
                    if (needSeek) {
                        String currentTime = generateDlnaTime(seekPosition);
                        Logcat.e("时长=", "1111 currentTime=" + currentTime + ",seekPosition=" + seekPosition);
                        $.id(R.id.app_dlna_currentTime).text(currentTime);
                        if (null != mDlnaRemoteControlDialog) {
                            mDlnaRemoteControlDialog.setVideoCurrentTime(currentTime);
                        }
                    } else {
                        $.id(R.id.app_dlna_currentTime).text(currentTime);
                        if (null != mDlnaRemoteControlDialog) {
                            mDlnaRemoteControlDialog.setVideoCurrentTime(currentTime);
                        }

                    }

                    if (currentPosition > 0 && allDuration > 0) {
                        if (null != mDlnaRemoteControlDialog) {
                            mDlnaRemoteControlDialog.setVideoPlayIcon();
                            mDlnaRemoteControlDialog.setVideoProgress((int) (100 * currentPosition / allDuration));
                        }

                    }
                    Logcat.d(TAG, "startDlna currentTime ---setDLNAPlayUi -----------" + currentTime);

                    handler.sendEmptyMessage(9);

                }
            }
        });
    }

    boolean isSwitchVideoOrClarity = false;
    @Override
    public void setDLNAErrorUi(int errCode) {
        Logcat.e(TAG, "--control--setDLNAErrorUi--11--errorCode---" + errCode);
        mDLNAManager.removeMessage();
        // Only this error code drops the session: the device id is cleared and the cast connection
        // is ended.
        if (errCode == 400086) {
            uuid = "";
            dlnaConnOut();
            Logcat.e(TAG, "----control---setDLNAErrorUi---22----");
        }
    }

    @Override
    public void backVideoDlna() {
        //上一部
        if (hasNetwork()) {
            // Moving to the previous or next item first marks the current one completed, and both
            // need a network.
            statusChange(STATUS_COMPLETED);
            onPrevious.run();
        }
    }

    @Override
    public void nextVideoDlna() {
        //下一部
        if (hasNetwork()) {
            statusChange(STATUS_COMPLETED);
            onNext.run();
        }
    }

    @Override
    public void setStartDlnaUi() {
        dev_name = DLNAStorage.Companion.getDeviceName();
        // A generic device name from storage is replaced with the connected device's own name when
        // one is known.
        if (!TextUtils.isEmpty(dev_name) && dev_name.contains("unkwown device")) {
            if (null != mCurrentDevice) {
                dev_name = mCurrentDevice.getFriendlyName();
            }
        }
        // Local playback is paused before the cast UI is built so sound does not play on both
        // screens.
        onActivityPauseNoState();
        initConn();
        dlnaPlaying();
        mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId, uploadPage);
        Logcat.d(TAG, "startDlna currentTime -----------" + seekPosition);
        // A saved local position triggers a seek on the receiver; the bar shows it as a percent of
        // the local duration, if that is known.
        if (seekPosition > 0) {
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            $.id(R.id.app_dlna_currentTime).text(currentTime);
            Logcat.d(TAG, "startDlna currentTime111111 -----------" + currentTime);
            if (allDuration > 0) {
                dlna_seekBar.setProgress((int) (100 * seekPosition / allDuration));
            }
        }
    }
}
