package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.BitmapTools;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.VideoPauseAdView;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

import java.lang.ref.WeakReference;
import java.util.List;

import org.cybergarage.upnp.Device;

/**
 * Drives the playback control panel (gesture volume, brightness and seek, full screen) and the
 * DLNA casting UI, receiving callbacks from the player, the DLNA manager and the remote-control
 * dialog.
 */
public class PlayBackVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String TAG;
    private final Query $;
    private final IQYPlayer videoView;
    private final PEPlayerSeekBar seekBar;
    private final SeekBar dlna_seekBar;
    private ProgressBar progressBar;
    public final int mMaxVolume;
    private final AudioManager audioManager;
    private final WeakReference<BaseActivity> activityWeakReference;

    private int getScreenOrientation() {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        int orientation;
        if (!RSScreenUtils.isLargeScreen) {
            int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
            DisplayMetrics dm = new DisplayMetrics();
            activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // The display's natural orientation is portrait when an unrotated (0/180) display is
            // taller than wide, or a 90/270 display is wider than tall. For example, a phone at
            // ROTATION_90 reporting 2340x1080 counts as natural portrait. Otherwise the else
            // branch swaps the mapping for a natural-landscape display.
            if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) || (
                    (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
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
        } else {
            orientation = activityWeakReference.get().getResources().getConfiguration().orientation;
        }
        return orientation;
    }

    private Handler handler;
    private Runnable onPrevious;
    private Runnable onNext;
    private boolean needSeek;//是否Seek快进
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private BackplayChargeVideoController.OnViewClickListener viewClickListener;

    // 是否静音
    private boolean volumeClose;
    // 当前的音量大小
    private int volume;
    /**
     * Holds an absolute stream index from 0 to mMaxVolume, not a percentage.
     */
    private int volumePercent;
    // 当前亮度百分比亮度大小
    private float brightness;

    private String uuid;
    private Device mCurrentDevice;// 当前连接设备
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;
    private boolean fullScreenOnly = false;
    private long currentPosition;
    private long allDuration;
    private boolean isFullScreen;
    private boolean isDlnaPause;
    private List<ClarityEntity> video_url_list;
    private String tpVideoUrl;
    private String video_title;
    private String videoId;
    private String uploadPage;
    private boolean isShowing;

    private String dev_name;

    private boolean isSwitchVideoOrClarity;
    private long seekPosition;
    private final NewDLNAManager mDLNAManager;

    private final DlnaView mDlnaView;

    public interface OnOuterSeekListener {
        void onProgress(long progress, int status);

        void onSeekDone();
    }

    private OnOuterSeekListener mOuterOnSeekListener;

    private void onVolumeSlide(float percent) {
        // -1 means no baseline has been read for this gesture, so the stream volume is read once
        // and a negative result is raised to 0.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }

        hide(true);
        // 变更声音
        int index = (int) (percent * mMaxVolume) + volume;
        volumePercent = index;
        if (volumePercent > mMaxVolume) {
            volumePercent = mMaxVolume;
        } else if (volumePercent < 0){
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
        // Converts the index to a percentage for display: 9 of 15 shows "60%". 0 shows "off" and
        // the muted icon.
        int i = (int) (100 * (volumePercent * 1.0 / mMaxVolume));
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        // 显示
        $.id(R.id.app_video_volume_icon).image(i == 0 ?
                R.drawable.ic_volume_off_white_36dp
                : R.drawable.ic_volume_up_white_36dp);
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s).visible();
    }

    /**
     * Target position in ms set by onProgressSlide, kept within [0, duration]. -1 until the first
     * slide.
     */
    private long newPosition = -1;

    /**
     * 进度
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getTime();
        long duration = videoView.getDuration();
        // 单次滑动最大时间
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);

        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            // When clamped to the start, delta becomes the actual jump, so the label shows
            // -position seconds rather than the requested amount.
            delta = -position;
        }
        // The cast applies before the division, which truncates toward zero. A jump under one
        // second therefore leaves the fast-forward box unchanged.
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
     */
    private void onBrightnessSlide(float percent) {
        // A negative value means no baseline is captured yet. A window that follows the system
        // brightness reports a negative screenBrightness, and any value at or below 0 becomes 0.5
        // as a starting point.
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            }
            if (brightness <= 0.00f)
                brightness = 0.50f;
            else if (brightness < 0.01f)
                brightness = 0.01f;
        }
        Logcat.d(TAG, "brightness:" + brightness + ",percent:" + percent);
        $.id(R.id.app_video_brightness_box).visible();
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            // The result is kept within [0.01, 1.0]. A baseline of 0.5 with percent 0.3 gives 0.8,
            // shown as "80%".
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            $.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }

    }



    private boolean isDragging;

    private long setProgress() {
        // Returns 0 without touching the seek bar while the user drags, so the thumb is not pulled
        // back under the finger.
        if (isDragging) {
            return 0;
        }
        currentPosition = videoView.getTime();
        Logcat.d("------------", videoView.getTime() + "   total    =" + videoView.getDuration());
        long duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // Progress is a 0–100 percentage, computed in long to avoid int overflow. 45 000
                // of 180 000 ms gives 25. It is skipped when the duration is unknown (0 or less).
                long pos = 100L * currentPosition / duration;
                seekBar.setProgress((int) pos);
                progressBar.setProgress((int) pos);
            }
        }
        allDuration = duration;
        if (currentPosition <= duration) {
            $.id(R.id.app_video_currentTime).text(generateTime(currentPosition));
            $.id(R.id.app_video_allTime).text(generateTime(allDuration));
            $.id(R.id.app_dlna_allTime).text(generateTime(allDuration));
        }
        long cacheTime = duration - currentPosition;
        // Fires on every progress tick while playing with 0 < remaining ≤ 3 s, not just once, so
        // the listener must tolerate repeated calls.
        if (isPlaying() && duration > 0 && 0 < cacheTime && cacheTime <= 3 * 1000) {
            viewClickListener.onViewClick(R.id.app_video_currentTime);
        }
        if (mOuterOnSeekListener != null) {
            mOuterOnSeekListener.onProgress(currentPosition, 0);
        }
        return currentPosition;
    }

    public void hide(boolean force) {
        if (force || isShowing) {
            fullScreenShow(false);
            setShareTvIconVisible(false);
            // In portrait the finish button stays visible even when the panel hides.
            if (!isPortrait()) {
                $.id(R.id.app_video_finish).gone();
            }
            $.id(R.id.app_video_share).gone();
            $.id(R.id.app_feed_back).gone();
            $.id(R.id.fl_video_progress_container).gone();
            $.id(R.id.app_tv_img).invisible();
            $.id(R.id.iv_video_snapshot).visibility(View.GONE);
            $.id(R.id.v_controller_top_layer).gone();
            $.id(R.id.v_controller_bottom_layer).gone();
            $.id(R.id.video_bottom_rl).gone();
            isShowing = false;
             // Called whenever this branch runs, so the listener must be set before hide() is
             // first used.
             onControlPanelVisibilityChangeListener.change(isShowing);
        }
    }
    private void updateFullScreenButton() {
        updateFullScreenButton(false, false);
    }
    private void updateFullScreenButton(boolean isRotate, boolean isPortrait) {
        boolean isFullScreen;
        // For a rotation the caller's isPortrait decides; otherwise the current isLandscape()
        // does. The local shadows the field, which is set separately below.
        if (isRotate) {
            isFullScreen = !isPortrait;
        } else {
           isFullScreen = isLandscape();
        }
        if (isFullScreen) {//全屏按钮逻辑
            $.id(R.id.app_video_fullscreen).gone();
            this.isFullScreen = true;
            fullScreenShow(true);
            show(5000);
            // A failed background load is only logged and does not stop the rest of the update.
            try {
                Bitmap bg = BitmapTools.readBitMap(activityWeakReference.get(), R.drawable.video_frist_loading_pro_bg);
                ((ImageView) $.id(R.id.app_video_speed_bg).getView()).setImageBitmap(bg);
            } catch (Exception e) {
               e.printStackTrace();
            }
            showBarrageNum();
        } else {
            $.id(R.id.app_video_fullscreen).visible();
            this.isFullScreen = false;
            fullScreenShow(false);
            show(5000);
            try {
                Bitmap bg = BitmapTools.readBitMap(activityWeakReference.get(), R.drawable.video_frist_loading_lan_bg);
                ((ImageView) $.id(R.id.app_video_speed_bg).getView()).setImageBitmap(bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateAllLogoParams(!isFullScreen);
        VideoPauseAdView adView = (VideoPauseAdView) $.id(R.id.videoPauseAdView).getView();
        adView.setAdLayoutParam(isFullScreen);

        setShareImage();
    }

    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        tryFullScreen(fullScreenOnly);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            // Landscape is requested on every call, whatever the flag value.
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    public void start() {
        videoResumeInner();
        Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay start ");
    }
    public void pause() {
        videoView.onVideoPaused();
    }
    public boolean onBackPressed() {
        // Returns true only when it rotates back to portrait. With fullScreenOnly set, back is
        // always left to the caller.
        if (!fullScreenOnly && isLandscape()) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    /*隐藏播放按钮*/
    public void hidePlayBtn(){
        $.id(R.id.app_video_replay_icon).gone();
    }

   // 投射DLNA界面刷新
    @Override
    public void setDLNAPlayUi(String currentTime, String timeTotal) {
        // Cleared on the calling thread before the UI update is posted.
        if (isSwitchVideoOrClarity) {
            isSwitchVideoOrClarity = false;
        }
        Dispatcher.runOnUiThread(() -> {
            currentPosition = getTimeMillis(currentTime);
            int allDurationInt = getTimeMillis(timeTotal);
            Logcat.e("时长=", "allDurationInt=" + allDurationInt + ",currentTime =" + currentTime + ",seekPosition=" + seekPosition + ",needSeek=" + needSeek);
            // If the renderer reports no total time, the label falls back to
            // SSApplication.totalDuration, but only when that string is non-empty.
            if (allDurationInt <= 0) {
                Logcat.e("DLNA1", "setDLNAPlayUi1 切换video的playTime=" + SSApplication.totalDuration);
                Logcat.e("看看总时长=", "SSApplication.totalDuration=" + SSApplication.totalDuration);
                if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
                    $.id(R.id.app_dlna_allTime).text(SSApplication.totalDuration);
                    if (mDlnaRemoteControlDialog != null) {
                        mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
                    }
                }
            }
            // The UI and dialog are updated only once both position and total are positive, so a 0
            // total never reaches the division below.
            if (currentPosition > 0 && allDurationInt > 0) {
                allDuration = allDurationInt;
                Logcat.e("DLNA1", "setDLNAPlayUi2 切换video的playTime=" + timeTotal);
                $.id(R.id.app_dlna_allTime).text(timeTotal);
                if (mDlnaRemoteControlDialog != null) {
                    mDlnaRemoteControlDialog.setVideoAllTime(timeTotal);
                }
                // While needSeek is set, the requested seekPosition is shown instead of the
                // renderer's reported time.
                if (needSeek) {
                    String seekTime = generateDlnaTime(seekPosition);
                    Logcat.e("时长=", "1111 currentTime=" + seekTime + ",seekPosition=" + seekPosition);
                    $.id(R.id.app_dlna_currentTime).text(seekTime);
                    if (mDlnaRemoteControlDialog != null) {
                        mDlnaRemoteControlDialog.setVideoCurrentTime(seekTime);
                    }
                } else {
                    $.id(R.id.app_dlna_currentTime).text(currentTime);
                    if (mDlnaRemoteControlDialog != null) {
                        mDlnaRemoteControlDialog.setVideoCurrentTime(currentTime);
                    }
                }
                if (currentPosition > 0 && allDuration > 0 && mDlnaRemoteControlDialog != null) {
                    mDlnaRemoteControlDialog.setVideoPlayIcon();
                    // For example, 30 000 of 120 000 ms gives 25.
                    mDlnaRemoteControlDialog.setVideoProgress((int) (100L * currentPosition / allDuration));
                }
                Logcat.d(TAG, "startDlna currentTime ---setDLNAPlayUi -----------" + currentTime);
                handler.sendEmptyMessage(9);
            }
        });
    }

    @Override
    public void setDLNAErrorUi(int errorCode) {
        Logcat.e(TAG, "--control--setDLNAErrorUi--11--errorCode---" + errorCode);
        mDLNAManager.removeMessage();
        // Only this code clears uuid and disconnects. Every other code just drops pending manager
        // messages.
        if (errorCode == 400086) {
            uuid = "";
            dlnaConnOut();
            Logcat.e(TAG, "----control---setDLNAErrorUi---22----");
        }
    }

    @Override
    public boolean isPageFinished() {
        // Also true once the activity has been garbage collected.
        return activityWeakReference.get() == null || activityWeakReference.get().isFinishing();
    }

    @Override
    public void backVideoDlna() {
        // Without network nothing happens. The status is changed before the switch runs.
        if (hasNetwork()) {
            statusChange(4);
            onPrevious.run();
        }
    }

    @Override
    public void nextVideoDlna() {
        if (hasNetwork()) {
            statusChange(4);
            onNext.run();
        }
    }


    @Override
    public void setStartDlnaUi() {

        dev_name = DLNAStorage.Companion.getDeviceName();
        if (!TextUtils.isEmpty(dev_name)) {
            // A stored name containing this placeholder is replaced by the connected device's
            // friendly name, when a device is set.
            if (dev_name.contains("unkwown device") && mCurrentDevice != null) {
                dev_name = mCurrentDevice.getFriendlyName();
            }
        }
        // Local playback is paused before the cast connection starts.
        onActivityPauseNoState();
        //开始投屏
        initConn();
        dlnaPlaying();

        mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId, uploadPage);

        Logcat.d(TAG, "startDlna currentTime -----------" + seekPosition);
        // Sets needSeek so that later progress callbacks display the seek target. The bar is moved
        // only when the total is known, to avoid dividing by zero.
        if (seekPosition > 0) {
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            $.id(R.id.app_dlna_currentTime).text(currentTime);
            Logcat.d(TAG, "startDlna currentTime111111 -----------" + currentTime);
            if (allDuration > 0) {
                dlna_seekBar.setProgress((int) (100L * seekPosition / allDuration));
            }
        }
    }

    /**
     * 连接断开 暂停 重试
     */
    @Override
    public void onDlnaRetryListener() {
        retryDlanConn();
    }

    /**
     * 切换设备
     */
    @Override
    public void onDlnaCutDeviceListener() {
        // Ignores repeated taps that arrive too quickly.
        if (onClickOften()) {//防止点击太快
            changeDlnaDev();
        }
    }

    /**
     * 切换清晰度
     */
    @Override
    public void onDlnaCutRateListener() {
        // The clarity dialog opens only when there is more than one clarity to choose from.
        if (video_url_list != null && video_url_list.size() > 1) {
            showClarityDialog();
        }
    }

    @Override
    public void onDlnaDisconnectDeviceListener() {
        exitDlna();
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.dismissDialog();
        }
    }

    @Override
    public void onShowDlnaRemoteControlDialog() {
        // A new dialog replaces the previous reference on every call. Progress stays 0 until both
        // position and total are positive.
        mDlnaRemoteControlDialog = new DlnaRemoteControlDialog();
        mDlnaRemoteControlDialog.setOnDlnaRemoteControlListener(this);
        mDlnaRemoteControlDialog.setDlnaViewListener(this);
        mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
        if (isDlnaPause) {
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        } else {
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
        long progress = 0;
        if (currentPosition > 0 && allDuration > 0) {
            progress = 100L * currentPosition / allDuration;
        }
        int dlnaStatus = mDlnaView.getDlnaStatus();
        mDlnaRemoteControlDialog.setVideoProgress((int) progress,0);
        mDlnaRemoteControlDialog.setVideoTime(generateTime(currentPosition), generateTime(allDuration));
        mDlnaRemoteControlDialog.setVideoDlnaDevicesName(mDlnaView.getDlnaDevicesName());
        mDlnaRemoteControlDialog.setVideoDlnaRatesName(mDlnaView.getCutRateName());
        mDlnaRemoteControlDialog.setVideoDlnaStatus(dlnaStatus);
        // Outside a FragmentActivity the dialog is kept but not shown, and later callbacks still
        // update it.
        if (activityWeakReference.get() instanceof FragmentActivity) {
            mDlnaRemoteControlDialog.show(((FragmentActivity) activityWeakReference.get()).getSupportFragmentManager());
        }
    }

    @Override
    public void onAddSoundClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {
        mDLNAManager.addVolume();
    }

    @Override
    public void onDecreaseSoundClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {
        mDLNAManager.reduceVolume();
    }
}
