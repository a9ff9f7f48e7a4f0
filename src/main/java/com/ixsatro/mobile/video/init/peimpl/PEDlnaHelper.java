/*
 * Keeps a video page's screen casting to a DLNA device in step with its on-screen controls. It
 * sits between a DLNA manager, an inline casting view with a bottom progress bar, and an optional
 * remote-control dialog, and copies each state change to the view and the dialog. To start
 * casting, the page calls handleDlna. That clears the cached stream URL, fetches a new one, then
 * matches the stored device against the discovered list. It either casts to that device or opens
 * the device chooser. Position callbacks from the manager update the progress UI. A main-thread
 * handler then applies any seek still pending from before casting began.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.dlna.PlayBackDlnaView;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DlnaUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.zenvilia.GetM3u8UrlCallback;

import java.util.List;

import org.cybergarage.upnp.Device;

/**
 * Position fields are in milliseconds and the bar runs 0–100. So percent = 100 * position /
 * allDuration, and position = allDuration * percent / 100. For example, 600000 of 2400000 gives
 * 25.
 */
public class PEDlnaHelper implements DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener {
    private static final String TAG = "PEDlnaHelper";

    //显示进度条
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_FADE_OUT = 2;
    //移动到选定的位置
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int MESSAGE_HEART = 5;
    private static final int MESSAGE_HIDE_TIP = 6;
    private static final int MESSAGE_LOADING = 7;
    private static final int MESSAGE_DLNA_PROGRESS = 8;
    private static final int MESSAGE_DLNA_SEEK = 9;

    /**
     * Tracks whether this helper last asked the device to pause. pauseDlna toggles on it, and the
     * dialog icons are chosen from it.
     */
    private boolean isDlnaPause = false;
    private Activity mActivity;
    /**
     * Set when casting starts with a saved seekPosition above zero. It stays set until the first
     * valid position report, and then the handler seeks once and clears it.
     */
    private boolean needSeek = false;
    private int volume = -1;
    /**
     * Total media duration in ms, from the device's reported total. It stays 0 until a report with
     * both position and total above zero arrives, so progress math is skipped until then.
     */
    private long newPosition = -1;
    private long allDuration;
    /**
     * Stream URL sent to the device. An empty value makes startDlna and changeDlnaDev fetch a new
     * URL before doing anything else.
     */
    private String tpVideoUrl = "";
    private Device mCurrentDevice = null;
    private IPEDlnaPageDataApi mDlnaDataListener;
    private PlayBackDlnaView playBackDlnaView;
    private DlnaView mDlnaView;
    private DlnaView cl_video_dlna_view;
    private TextView app_dlna_currentTime;
    private TextView app_dlna_allTime;
    private SeekBar dlna_seekBar;
    private ImageView app_dlna_play;
    private RelativeLayout dlnaProgressBar;
    private NewDLNAManager mDLNAManager;
    /**
     * UUID of the device being cast to, compared against the stored selection and the discovered
     * list in startHandleDlna.
     */
    private String uuid;
    private RelativeLayout connect_rl;
    private ImageView app_tv_finish;

    private String dev_name;
    private ViewGroup rootViewGroup;
    /**
     * Last known playback position in ms. Device reports, seek-bar drags and handleDlna (which
     * takes it from the page) all write it. exitDlna returns it to the page.
     */
    private long currentPosition;
    private boolean isDlnaing;
    //dlna当前的播放时间
    private long seekPosition;
    private Context mContext;
    //dlna当前投屏的时间类型
    private int dlna_time_style = 2;
    private PEPlayerRate currentPlayerRate;
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;
    /**
     * Set by exitDlna so that the stop callback which follows a user disconnect does not advance
     * to the next video.
     */
    private boolean isActiveClose = false;
    /**
     * Time of the last device-switch click that was let through, used by onClickOften.
     */
    private long mClickTime = 0;

    public void setDlnaDataListener(IPEDlnaPageDataApi dataListener) {
        this.mDlnaDataListener = dataListener;
    }

    public boolean isDlna() {
        return isDlnaing;
    }

    /**
     * Assumes the manager was passed in the constructor; it is dereferenced with no null check.
     */
    public boolean isDlnaOrShowDevice() {
        return isDlnaing || mDLNAManager.isDevicesDialogShow();
    }

    /**
     * For foldables: re-applies layout params to the inline view and the dialog for the new
     * orientation.
     */
    public void onDeviceFoldableExpanded(boolean isLand) {
        if (mDlnaView != null) {
            changeScreenAndSetLp(isLand);
        }
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.setControlLp(isLand);
        }

    }

    /**
     * When going to portrait, portrait is requested first. The view's layout params are applied
     * one second later, posted on the view, so they are set after the orientation request rather
     * than in the same pass. Landscape applies them at once.
     */
    private void changeScreenAndSetLp(final boolean isLand) {
        if (!isLand && mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mDlnaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDlnaView.setViewLayoutParams(isLand);
                }
            }, 1000);
        } else {
            mDlnaView.setViewLayoutParams(isLand);
        }
    }

    /**
     * Finds all inline controls inside the playback view, so that layout must hold each id looked
     * up here. The helper registers itself as the manager's callback and the view's listener, and
     * sets the bar's range to 0–100 to match the percent math used everywhere.
     */
    public PEDlnaHelper(Activity activity,
                        NewDLNAManager mDLNAManager,
                        PlayBackDlnaView playBackDlnaView,
                        ViewGroup rootViewGroup) {
        this.mActivity = activity;
        this.mDLNAManager = mDLNAManager;
        this.playBackDlnaView = playBackDlnaView;
        this.rootViewGroup = rootViewGroup;
        this.connect_rl = playBackDlnaView.findViewById(R.id.connect_rl);
        this.app_tv_finish = playBackDlnaView.findViewById(R.id.app_tv_finish);
        this.mDlnaView = playBackDlnaView.findViewById(R.id.cl_video_dlna_view);
        this.dlnaProgressBar = playBackDlnaView.findViewById(R.id.app_dlna_bottom_box);
        this.app_dlna_play = playBackDlnaView.findViewById(R.id.app_dlna_play);
        this.app_dlna_currentTime = playBackDlnaView.findViewById(R.id.app_dlna_currentTime);
        this.dlna_seekBar = playBackDlnaView.findViewById(R.id.app_dlna_seekBar);
        this.app_dlna_allTime = playBackDlnaView.findViewById(R.id.app_dlna_allTime);

        mDLNAManager.setDLNAMangerCallback(this);
        mDlnaView.setOnDlnaListener(this);
        mDlnaView.setVideoOrLive(false);
        mDlnaView.showOrHideDlnaCloseBtn(true);
        dlna_seekBar.setMax(100);
        dlna_seekBar.setOnSeekBarChangeListener(dlnaSeekListener);
        app_dlna_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseDlna();
            }
        });

    }

    /**
     * Inline bottom-bar listener. On any progress change, programmatic ones included, it
     * recomputes currentPosition from the percent. It then forwards to the shared dialog handler
     * with a null dialog, which acts only on user drags.
     */
    private final SeekBar.OnSeekBarChangeListener dlnaSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: allDuration 3723000 and progress 50 give 1861500 ms.
            currentPosition = (int) (allDuration * progress * 1.0 / 100);
            onSeekPlayProgressChanged(null, seekBar, progress, fromUser);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is sent only when the finger lifts, formatted with dlna_time_style.
            // Example: 50% of 3723000 ms is 1861 s, giving "00:31:01" in three-field style.
            String currentTime = generateDlnaTime((int) (allDuration * seekBar.getProgress() * 1.0 / 100));
            Logcat.d(TAG, "onStopTrackingTouch----------" + currentTime);
            mDLNAManager.seekTo(currentTime);

        }
    };

    @Override
    public void onDLNAPlaySucceed(final ActionResult actionResult) {
        Logcat.d(TAG, "<----点播--onDLNAPlaySucceed---投屏正在播放中---showDlnaPlaying-------isDlnaing=" + isDlnaing);
        if (!isDlnaing) {
            mDLNAManager.removeMessage();
        }
        showDlnaPlaying();
    }

    @Override
    public void getMediaDurationSuccess(ActionResult actionResult) {
    }

    @Override
    public void getPositionSuccess(ActionResult actionResult) {
    }

    @Override
    public void onDLNAPlayFailed(ActionResult playMedia) {
        Logcat.e(TAG, "----control---onDLNAPlayFailed--111---isDlnaing---" + isDlnaing);
        mDLNAManager.removeMessage();
        showDlnaErrorAndRetry();
    }

    @Override
    public void onDLNAPlayStop(String actionResult) {
        Logcat.e(TAG, "--control----onDLNAPlayStop----");
        mDLNAManager.removeMessage();
        showDlnaEndView();
        if (isActiveClose) {
            isActiveClose = false;
        } else {
            nextVideoDlna();
            return;
        }

    }

    @Override
    public void onDLNAPlayStopFailed() {
        Logcat.e(TAG, "back onDLNAPlayStopFailed");
        mDLNAManager.removeMessage();
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.dismissDialog();
        }
    }

    @Override
    public void onDLNAStop(ActionResult actionResult) {

    }

    @Override
    public void onDLNAPlayStopForKickOffTheLine() {
        Logcat.e(TAG, "back onDLNAPlayStopForKickOffTheLine");
        mDLNAManager.removeMessage();
        showDlnaEndView();
    }

    @Override
    public void updateDLNAStateSuccess(ActionResult getPositionInfo1, ActionResult getPositionInfo2) {
    }

    @Override
    public void onStopDLNAOnly(ActionResult actionResult) {
    }

    @Override
    public void onStopDLNA() {
    }

    @Override
    public boolean isPageFinished() {
        return false;
    }

    @Override
    public boolean isCanClaritySelected() {
        return false;
    }

    @Override
    public void onSearchDevices() {

    }

    @Override
    public void onDevicesSearched() {

    }

    @Override
    public void onCurrentDeviceSet(Device device) {

    }

    @Override
    public void onDeviceDialogDismiss() {

    }

    @Override
    public void setDLNAPlayUi(String currentTime, String timeTotal) {
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                currentPosition = getTimeMillis(currentTime);
                int allDurationInt = getTimeMillis(timeTotal);
                Logcat.e("时长=", "allDurationInt=" + allDurationInt + ",currentTime =" + currentTime
                        + ",seekPosition=" + seekPosition + ",needSeek=" + needSeek);
                if (allDurationInt <= 0) {
                    Logcat.e("DLNA1", "setDLNAPlayUi1 切换video的playTime=" + SSApplication.totalDuration);
                    Logcat.e("看看总时长=", "SSApplication.totalDuration=" + SSApplication.totalDuration);
                    if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
                        app_dlna_allTime.setText(SSApplication.totalDuration);
                        if (mDlnaRemoteControlDialog != null) {
                            mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
                        }
                    }
                }
                if (currentPosition > 0 && allDurationInt > 0) {

                    allDuration = allDurationInt;
                    Logcat.e("DLNA1", "setDLNAPlayUi2 切换video的playTime=" + timeTotal);
                    app_dlna_allTime.setText(timeTotal);
                    if (mDlnaRemoteControlDialog != null) {
                        mDlnaRemoteControlDialog.setVideoAllTime(timeTotal);
                    }

                    if (needSeek) {
                        String currentTime = generateDlnaTime(seekPosition);
                        Logcat.e("时长=", "1111 currentTime=" + currentTime + ",seekPosition=" + seekPosition);
                        app_dlna_currentTime.setText(currentTime);
                        if (mDlnaRemoteControlDialog != null) {
                            mDlnaRemoteControlDialog.setVideoCurrentTime(currentTime);
                        }
                    } else {
                        app_dlna_currentTime.setText(currentTime);
                        if (mDlnaRemoteControlDialog != null) {
                            mDlnaRemoteControlDialog.setVideoCurrentTime(currentTime);
                        }

                    }

                    if (currentPosition > 0 && allDuration > 0 && mDlnaRemoteControlDialog != null) {
                        mDlnaRemoteControlDialog.setVideoPlayIcon();
                        // Integer math in long: 1861500 of 3723000 gives 50.
                        mDlnaRemoteControlDialog.setVideoProgress((int) (100 * currentPosition / allDuration));
                    }

                    Logcat.d(TAG, "startDlna currentTime ---setDLNAPlayUi -----------" + currentTime);

                    handler.sendEmptyMessage(MESSAGE_DLNA_SEEK);
                }
            }
        });
    }

    @Override
    public void setDLNAErrorUi(int errorCode) {
        Logcat.e(TAG, "--control--setDLNAErrorUi--11--errorCode---" + errorCode);
        mDLNAManager.removeMessage();
        if (errorCode == 400086) {
            uuid = "";
            dlnaConnOut();
            Logcat.e(TAG, "----control---setDLNAErrorUi---22----");
        }
    }

    @Override
    public void onDiscoveryStopped(MediaControlPoint controlPoint) {
    }

    @Override
    public void updateDlnaVideoSchedule(ActionResult getPositionInfo1, ActionResult getPositionInfo2, int currentSecond) {

    }

    @Override
    public void setStartDlnaUi(Device device) {
        isDlnaing = true;
        if (mDlnaDataListener != null) {
            mDlnaDataListener.dlnaStart();
        }

        setStartDlnaUi();


    }

    @Override
    public void backVideoDlna() {
        // Previous and next are passed to the page only when Wi-Fi or mobile data is active.
        // Otherwise the request is dropped.
        if (hasNetwork()) {
            if (mDlnaDataListener != null) {
                mDlnaDataListener.backVideoDlna();
            }
        }
    }

    @Override
    public void nextVideoDlna() {
        if (hasNetwork()) {
            if (mDlnaDataListener != null) {
                mDlnaDataListener.nextVideoDlna();
            }
        }

    }

    @Override
    public void setShowTvFinish() {

        if (isDlnaing && isLandscape()) {
            app_tv_finish.setVisibility(View.VISIBLE);
        } else {
            app_tv_finish.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStartDlnaUi() {
        dev_name = DLNAStorage.Companion.getDeviceName();
        if (dev_name != null && !TextUtils.isEmpty(dev_name)) {
            if (dev_name.contains("unkwown device")) {
                if (mCurrentDevice != null) {
                    dev_name = mCurrentDevice.getFriendlyName();
                }
            }
        }
        initConn();
        dlnaPlaying();
        mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, mDlnaDataListener.getVideoTitle(),mDlnaDataListener.getVideoId(), mDlnaDataListener.getUploadPage());
        Logcat.d(TAG, "startDlna currentTime -----------" + seekPosition);
        // Shows the saved start point at once and arms needSeek, so the first valid position
        // report triggers the real seek.
        if (seekPosition > 0) {
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            app_dlna_currentTime.setText(currentTime);
            Logcat.d(TAG, "startDlna currentTime111111 -----------" + currentTime);
            if (allDuration > 0) {
                dlna_seekBar.setProgress((int) (100 * seekPosition / allDuration));
            }
        }
        // Shows the current clarity's short label on both the inline view and the dialog's view,
        // when either exists.
        PEPlayerRate currentPlayerRate = DlnaUtils.getInstance().getCurrentPlayerRate();
        if (currentPlayerRate != null) {
            String cutRateName = PEVideoRate.getConfigTitleCompact(PEVideoRate.toVideoRate(currentPlayerRate));
            if (!TextUtils.isEmpty(cutRateName)) {
                if (mDlnaView != null) {
                    mDlnaView.setCutRateName(cutRateName);
                }
                if (mDlnaRemoteControlDialog != null) {
                    DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
                    if (dlnaView != null) {
                        dlnaView.setCutRateName(cutRateName);
                    }
                }
            }
        }
    }

    /**
     * Makes the casting overlay visible and shows the connecting state. The total label shows
     * allDuration, which reads as zero before the first report.
     */
    public void initConn() {
        rootViewGroup.setVisibility(View.VISIBLE);
        connect_rl.setVisibility(View.VISIBLE);
        showDlnaConnectView(dev_name);
        app_dlna_allTime.setText(generateDlnaTime(allDuration));
    }

    public void dlnaPlaying() {
        isDlnaing = true;
        showDlnaConnectView(dev_name);
        app_dlna_play.setImageResource(R.drawable.pause_img);
        app_dlna_allTime.setText(generateDlnaTime(allDuration));
    }

    /**
     * The connecting state hides the inline progress bar and the dialog's progress, since no
     * position is known yet.
     */
    public void showDlnaConnectView(String deviceName) {
        mDlnaView.showDlnaConnect(deviceName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaConnect(deviceName);
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void jumpToHalfWebView(String url) {
        if (mDlnaDataListener != null) {
            mDlnaDataListener.jumpToHalfWebView(url);
        }
    }

    @Override
    public int getDialogHeight() {
        return mDlnaDataListener != null ? mDlnaDataListener.getDialogHeight() : 0;
    }

    @Override
    public void onSeekFinished(ActionResult actionResult) {
        if (actionResult != null && actionResult.isSuccessful()) {
            Logcat.e(TAG, "onSeekFinished actionResult=" + actionResult.getErrorCode());
            isDlnaPause = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logcat.d("这是心跳的=", "onSeekFinished");
                    mDLNAManager.reStartScheduledTasks();
                }
            }, 500);
            app_dlna_play.setImageResource(R.drawable.pause_img);
            if (mDlnaRemoteControlDialog != null) {
                mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
                mDlnaRemoteControlDialog.setVideoPlayIcon();
            }
        }

    }

    /**
     * Entering playing shows the progress bar. When the app-wide duration text exists, it resets
     * the bar and current label to zero and uses that text as the total until the device reports
     * its own.
     */
    public void showDlnaPlaying() {
        Logcat.d(TAG, "<----点播--00-投屏正在播放中---showDlnaPlaying------->");
        mDlnaView.showDlnaPlaying();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaPlaying();
            }
            mDlnaRemoteControlDialog.showVideoProgress();
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
        dlnaProgressBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
            dlna_seekBar.setProgress(0);
            app_dlna_currentTime.setText(generateDlnaTime(0));
            app_dlna_allTime.setText(SSApplication.totalDuration);

            if (mDlnaRemoteControlDialog != null) {
                mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
            }
        }

    }

    /**
     * The error and end views both hide the progress UI and set the dialog's icon to paused.
     */
    public void showDlnaErrorAndRetry() {
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaErrorAndRetry();
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    public void showDlnaEndView() {
        mDlnaView.showDlnaEnd();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaEnd();
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    public void dlnaConnOut() {
        showDlnaErrorAndRetry();

    }

    @Override
    public void onDlnaRetryListener() {
        retryDlanConn();
    }

    private void retryDlanConn() {
        handleDlna();
    }

    @Override
    public void onDlnaCutDeviceListener() {
        // Device switching is throttled to one accepted click per second by onClickOften.
        if (onClickOften()) {
            changeDlnaDev();
        }
    }

    @Override
    public void onDlnaCutRateListener() {
        if (mDlnaDataListener != null) {
            List<PEPlayerRate> peDlnaRates = DlnaUtils.getInstance().getPlayerRateList();
            PEPlayerRate currentPlayerRate = DlnaUtils.getInstance().getCurrentPlayerRate();
            mDlnaDataListener.selectDlnaCutRate(peDlnaRates, currentPlayerRate);
        }
    }

    @Override
    public void onDlnaDisconnectDeviceListener() {
        exitDlna();
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.dismissDialog();
        }
    }

    /**
     * Ends casting from the user's side. isActiveClose is set before the manager stops, so its
     * stop callback will not advance to the next video. The current position then goes to the page
     * so local playback can resume from there.
     */
    private void exitDlna() {
        isActiveClose = true;
        isDlnaing = false;
        rootViewGroup.setVisibility(View.GONE);
        mDLNAManager.exitDlna();
        Logcat.d(TAG, "---control---exitDlna------");
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connect_rl.setVisibility(View.GONE);
                setShowTvFinish();
            }
        });
        if (mDlnaDataListener != null) {
            mDlnaDataListener.dlnaStop(currentPosition);
        }
        Logcat.e("PauseMaxAD", "videoResumeInner exitDlna setPlayUrl ");
    }

    @Override
    public void onShowDlnaRemoteControlDialog() {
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
            // Example: 600000 of 2400000 gives 25, shown as "10:00" / "40:00".
            progress = currentPosition * 100 / allDuration;
        }
        int dlnaStatus = mDlnaView.getDlnaStatus();
        mDlnaRemoteControlDialog.setVideoProgress((int) progress, 0);
        mDlnaRemoteControlDialog.setVideoTime(generateTime((int) currentPosition), generateTime((int) allDuration));
        mDlnaRemoteControlDialog.setVideoDlnaDevicesName(mDlnaView.getDlnaDevicesName());
        mDlnaRemoteControlDialog.setVideoDlnaRatesName(mDlnaView.getCutRateName());
        mDlnaRemoteControlDialog.setVideoDlnaStatus(dlnaStatus);
        if (mActivity instanceof FragmentActivity) {
            mDlnaRemoteControlDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager());
        }


    }

    @Override
    public void onDlnaClosePage() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }


    /**
     * 判断快速点击事件，1秒内重复点击返回false
     */
    private boolean onClickOften() {
        // Example: after an accepted click at 5000 ms, a click at 5600 returns false and leaves
        // mClickTime alone. A click at 6000 returns true and becomes the new reference.
        boolean isFast = false;
        long clickTime = System.currentTimeMillis();
        if (clickTime - mClickTime < 1000) {
            Logcat.e("时间=1", "," + mClickTime + "，点击时间=" + clickTime);
            return isFast;
        } else {
            Logcat.e("时间=2", "," + mClickTime + "，点击时间=" + clickTime);
            mClickTime = clickTime;
            return true;
        }
    }


    /**
     * Toggles between pause and resume on the device, keyed on isDlnaPause, and switches the
     * inline button icon. Pausing also drops queued MESSAGE_DLNA_PROGRESS messages.
     */
    private void pauseDlna() {
        if (!isDlnaPause) {
            mDLNAManager.pauseDlna();
            isDlnaPause = true;
            app_dlna_play.setImageResource(R.drawable.play_img);
            handler.removeMessages(MESSAGE_DLNA_PROGRESS);
        } else {
            mDLNAManager.reStartDlna();
            isDlnaPause = false;
            app_dlna_play.setImageResource(R.drawable.pause_img);
        }

    }

    /**
     * Runs on the main looper, so messages sent from device callbacks can touch views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DLNA_PROGRESS:
                    Logcat.d(TAG, "handler------mDevice.getPositionInfo()");
                    break;
                case MESSAGE_DLNA_SEEK:
                    // Acts only after a valid report. The first time, it sends the saved
                    // seekPosition to the device and clears needSeek so the seek runs once. After
                    // that it just moves the bar to the reported position.
                    if (currentPosition > 0 && allDuration > 0) {
                        if (needSeek) {
                            needSeek = false;
                            Logcat.d(TAG, "startDlna currentTime222222 ----111-------" + seekPosition);
                            String currentTime = generateDlnaTime(seekPosition);
                            Logcat.d(TAG, "startDlna currentTime222222 -----------" + currentTime);
                            mDLNAManager.seekTo(currentTime);
                            if (allDuration > 0) {
                                dlna_seekBar.setProgress((int) (100 * seekPosition / allDuration));
                            }
                        } else {
                            dlna_seekBar.setProgress((int) (100 * currentPosition / allDuration));
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Returns -1 for empty input. The number of colon fields sets dlna_time_style and the result.
     * Examples: "05:30" gives 330000 with style 1, "01:02:03" gives 3723000 with style 2, and "45"
     * gives 45000 with the style unchanged.
     */
    private int getTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) return -1;
        int millis = -1;
        String[] times = time.split(":");
        if (times == null) return -1;
        if (times != null) {
            if (times.length == 2) {
                dlna_time_style = 1;
            } else {
                if (times.length == 3) {
                    dlna_time_style = 2;
                }
            }
        }
        if (times.length == 1) {
            millis = Utils.parseInt(times[0]) * 1000;
        } else if (times.length == 2) {
            millis = (Utils.parseInt(times[0]) * 60 + Utils.parseInt(times[1])) * 1000;
        } else if (times.length == 3) {
            millis = (Utils.parseInt(times[0]) * 3600 + Utils.parseInt(times[1]) * 60 + Utils.parseInt(times[2])) * 1000;
        }
        return millis;
    }

    /**
     * Formats by dlna_time_style rather than by size. With style 1, 330000 gives "05:30"; with
     * style 2 it gives "00:05:30". Hours beyond 59 minutes are dropped from the two-field form.
     */
    private String generateDlnaTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return dlna_time_style > 1 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * Example: 3723000 gives "01:02:03", while 330000 gives "05:30" because hours is 0.
     */
    private String generateTime(int time) {
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 是否有网络
     */
    public boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * 是否是wifi网络
     */
    public boolean hasWifi() {
        // Relies on the activity to reach the connectivity service and checks only the active
        // network's type.
        ConnectivityManager connectivityManager = getConnectivityManager();
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    private ConnectivityManager getConnectivityManager() {
        if (mActivity != null) {
            return (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return null;
    }

    /**
     * 是否是移动网络
     */
    public boolean hasMobileNetwork() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }


    /**
     * Small screens compare the derived ActivityInfo constant. Large screens compare
     * Configuration.orientation, whose landscape value is not the same constant.
     */
    public boolean isLandscape() {

        if (!RSScreenUtils.isLargeScreen) {
            return (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    || (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * With no activity it returns 1. That equals both ActivityInfo and Configuration portrait, so
     * isLandscape reports false.
     */
    private int getScreenOrientation() {
        if (mActivity == null) {
            return 1;
        }
        if (!RSScreenUtils.isLargeScreen) {
            int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // if the device's natural orientation is portrait:
            if ((rotation == Surface.ROTATION_0
                    || rotation == Surface.ROTATION_180) && height > width ||
                    (rotation == Surface.ROTATION_90
                            || rotation == Surface.ROTATION_270) && width > height) {
                switch (rotation) {
                    case Surface.ROTATION_0:
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    case Surface.ROTATION_90:
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    case Surface.ROTATION_180:
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    case Surface.ROTATION_270:
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    default:
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            } else {
                // Natural-landscape devices, such as some tablets: rotation 0 is landscape and
                // each case is shifted by one quarter turn from the portrait mapping.
                switch (rotation) {
                    case Surface.ROTATION_0:
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    case Surface.ROTATION_90:
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    case Surface.ROTATION_180:
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    case Surface.ROTATION_270:
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    default:
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
            }
        } else {
            return mActivity.getResources().getConfiguration().orientation;
        }
    }

    /**
     * Entry point for starting or retrying a cast. It takes the page's position and video id, then
     * clears tpVideoUrl. The first startDlna or changeDlnaDev reached therefore fetches a new URL,
     * and the fetch callback runs startHandleDlna again.
     */
    public void handleDlna() {
        if (mDlnaDataListener != null) {
            currentPosition = mDlnaDataListener.getCurrentPosition();
            SSApplication.deviceListMatchId = mDlnaDataListener.getVideoId();
        }
        tpVideoUrl = "";
        startHandleDlna();
        if (mDlnaView != null) {
            mDlnaView.showOrHideDlnaCloseBtn(true);
        }
    }


    @Override
    public void onAddSoundClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.addVolume();
    }

    @Override
    public void onDecreaseSoundClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.reduceVolume();
    }

    @Override
    public void onPlayPauseVideoClickListener(DlnaRemoteControlDialog dialog) {
        pauseDlna();
        mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
        if (isDlnaPause) {
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        } else {
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
    }


    @Override
    public void onRetreatProgressClickListener(DlnaRemoteControlDialog dialog) {

        mDLNAManager.fastRewind();
    }

    @Override
    public void onAdvanceProgressClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.fastForward();
    }

    @Override
    public void onSeekPlayStartTrackingTouch(DlnaRemoteControlDialog dialog, SeekBar seekBar) {

    }

    @Override
    public void onSeekPlayProgressChanged(DlnaRemoteControlDialog dialog, SeekBar seekBar, int curProgress, boolean fromUser) {
        // Programmatic progress updates, such as the handler moving the bar, return here. Only
        // user drags change the position sent to the page.
        if (!fromUser) {
            return;
        }
        // Example: allDuration 2400000 at 25 gives 600000, shown as "10:00" or "00:10:00"
        // depending on dlna_time_style.
        currentPosition = (int) Math.abs(allDuration * curProgress * 1.0 / 100);
        if (mDlnaDataListener != null)
            mDlnaDataListener.syncCurrentPosition(currentPosition);
        app_dlna_currentTime.setText(generateDlnaTime(currentPosition));
        app_dlna_allTime.setText(generateDlnaTime(allDuration));
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.setVideoTime(generateDlnaTime(currentPosition), generateDlnaTime(allDuration));
        }
    }

    @Override
    public void onSeekPlayStopTrackingTouch(DlnaRemoteControlDialog dialog, SeekBar seekBar) {
        // The seek is sent on release, computed from the dialog's bar percent just as the inline
        // bar does.
        if (seekBar != null) {
            String currentTime = generateDlnaTime((int) (allDuration * seekBar.getProgress() * 1.0 / 100));
            mDLNAManager.seekTo(currentTime);
        }


    }

    @Override
    public void onUpPlayVideoClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.backVideoDlna();
    }

    @Override
    public void onNextPlayClickListener(DlnaRemoteControlDialog dialog) {
        mDLNAManager.nextVideoDlna();
    }

    @Override
    public void onPackUpRemoteClickListener(DlnaRemoteControlDialog dialog) {
        if (mDlnaView != null) {
            mDlnaView.showOrHideDlnaCloseBtn(true);
        }
    }

    @Override
    public void onDialogCloseClickListener(DlnaRemoteControlDialog dialog) {
        if (mDlnaView != null) {
            mDlnaView.showOrHideDlnaCloseBtn(true);
        }
    }

    @Override
    public void onSetCurrentDevice(Device device) {

    }

    @Override
    public void onStopDiscovery() {

    }

    @Override
    public void onDiscoveryStarted(boolean b) {
    }

    @Override
    public void onStartDiscovery() {

    }

    @Override
    public void onPlayMedia(ActionResult actionResult) {

    }

    @Override
    public void getVolumeSuccess(ActionResult actionResult, boolean b) {

    }
    /**
     * Remembers the current position as the seek target, then resolves the device. With no device
     * yet, it looks one up by the stored UUID. With a device already set, a different non-empty
     * stored UUID stops the current cast and looks up the new device.
     */
    public void startHandleDlna() {
        Logcat.e(TAG, "-----选设备----handleDlna---1");

        seekPosition = currentPosition;
        if (mCurrentDevice == null) {
            Logcat.e(TAG, "------选设备----handleDlna---2");
            final String devUuid = DLNAStorage.Companion.getDeviceUUID();
            uuid = devUuid;
            mCurrentDevice = mDLNAManager.getDeviceByUUID(uuid);
        } else {
            final String devUuid = DLNAStorage.Companion.getDeviceUUID();
            Logcat.e(TAG, "----选设备--handleDlna----3" + "----devUuid-->" + devUuid + ",uuid-->" + uuid);
            if (!TextUtils.isEmpty(devUuid) && devUuid != null) {
                if (!devUuid.equals(uuid)) {
                    Logcat.e(TAG, "---选设备--handleDlna----444" + "--devUuid-->" + devUuid + ",uuid-->" + uuid);
                    uuid = devUuid;
                    mDLNAManager.stopDLNA();
                    mCurrentDevice = mDLNAManager.getDeviceByUUID(uuid);
                }
            }
        }
        Logcat.e(TAG, "---选设备--handleDlna----555-->");
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
        boolean hasOwen = false;
        List<DlnaDevice> deviceList = mDLNAManager.getDeviceList();
        if (!CommonUtils.isListEmpty(deviceList)) {
            Logcat.e(TAG, "----投屏设备是否在搜索列表内--size---->" + deviceList.size());
            // With several discovered devices, the resolved UUID must match one of them. With
            // exactly one, that device is taken whatever its UUID.
            if (deviceList.size() != 1) {
                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---44----->");
                for (DlnaDevice deviceItem : deviceList) {
                    if (deviceItem != null) {
                        Device device = deviceItem.getModel();
                        if (device != null) {
                            String devUUID = device.getUUID();
                            Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---55----uuid---->" + uuid + "<---devUUID--->" + devUUID);
                            if (uuid.equals(devUUID)) {
                                hasOwen = true;
                                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---66--->");
                                break;
                            }
                        }
                    }
                }
            } else {
                Logcat.e(TAG, "----投屏设备是否在搜索列表内--0000--");
                DlnaDevice dlnaDevice = deviceList.get(0);
                if (dlnaDevice != null) {
                    Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---11---->");
                    Device device = dlnaDevice.getModel();
                    if (device != null) {
                        Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---222--device-->" + device.getFriendlyName());
                        // A non-empty value, so the emptiness check before startDlna passes for
                        // the single-device case.
                        uuid = "uuid:";
                        mCurrentDevice = device;
                        hasOwen = true;
                    }
                }
            }
        }
        dev_name = DLNAStorage.Companion.getDeviceName();
        if (dev_name != null && !TextUtils.isEmpty(dev_name)) {
            if (dev_name.contains("unkwown device")) {
                if (mCurrentDevice != null) {
                    dev_name = mCurrentDevice.getFriendlyName();
                }
            }
        }
        Logcat.e("测试测试===", "33333");
        Logcat.e(TAG, "33333--handleDlna-- hasOwen---" + hasOwen);
        // Casting starts only when a device is resolved, it is in the list and uuid is not empty.
        // Any other case, an empty list included, falls through to the device chooser.
        if (mCurrentDevice != null) {
            if (hasOwen) {
                Logcat.e(TAG, "--handleDlna-444----");
                if (!TextUtils.isEmpty(uuid)) {
                    Logcat.e(TAG, "--handleDlna--555----");
                    startDlna();
                    setShowTvFinish();

                    return;
                }
            }
        }
        Logcat.e("测试测试===", "444444");
        Logcat.e("STOPPED=", "startActivityForResult1");
        Logcat.e(TAG, "---handleDlna---66----");
        changeDlnaDev();
    }

    /**
     * Fetches the stream URL for the page's current clarity and expects the page listener to be
     * set. An empty result shows a toast when not yet casting, or the retry view when casting. A
     * URL reruns startHandleDlna, which now goes past the URL check. On error, a toast appears
     * only when not casting.
     */
    public void getVrsM3u8UrlData() {
        currentPlayerRate = mDlnaDataListener.getPlayerRate();
        int bid = VideoFormatToBidUtils.getFormatFromBitStream(currentPlayerRate.bid);
        DlnaUtils.getInstance().getVrsM3u8UrlData(mActivity, mDlnaDataListener.getQpId(),
                bid + "", new GetM3u8UrlCallback() {
                    @Override
                    public void getVrsM3u8UrlSuccess(String result) {
                        tpVideoUrl = result;
                        if (TextUtils.isEmpty(tpVideoUrl)) {
                            if (!isDlna()) {
                                ToastUtil.showToast("投屏失败，请稍后重试");
                            } else {
                                showDlnaErrorAndRetry();
                            }
                        } else {
                            startHandleDlna();
                        }
                    }

                    @Override
                    public void getVrsM3u8UrlError() {
                        if (!isDlna()) {
                            ToastUtil.showToast("投屏失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Without a URL this only starts the fetch, and the fetch's callback comes back through
     * startHandleDlna. With a URL it marks casting, builds the UI, hands the URL and metadata to
     * the manager, then selects the device. A saved position arms needSeek for the first position
     * report.
     */
    private void startDlna() {
        if(TextUtils.isEmpty(tpVideoUrl)){
            getVrsM3u8UrlData();
        }else {
            Logcat.e(TAG, "-----control----startDlna---11---");

            isDlnaing = true;
            if (mDlnaDataListener != null) {
                mDlnaDataListener.dlnaStart();
            }
            initConn();
            dlnaPlaying();
            mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, mDlnaDataListener.getVideoTitle(),mDlnaDataListener.getVideoId(), mDlnaDataListener.getUploadPage());
            Logcat.d(TAG, "--control---startDlna--22---seekPosition----" + seekPosition);
            mDLNAManager.onDevicesDlnaSelectListener(mCurrentDevice);
            if (seekPosition > 0) {
                needSeek = true;
                String currentTime = generateDlnaTime(seekPosition);
                app_dlna_currentTime.setText(currentTime);
                Logcat.d(TAG, "----control----startDlna--333-currentTime----" + currentTime);
                if (allDuration > 0) {
                    dlna_seekBar.setProgress((int) (100 * seekPosition / allDuration));
                }
            }
        }
    }

    /**
     * Opens the manager's device chooser only once a URL exists, so the chosen device can be given
     * the stream at once. Without a URL it fetches one first, and the fetch's callback rechecks
     * through startHandleDlna.
     */
    private void changeDlnaDev() {
        if(TextUtils.isEmpty(tpVideoUrl)){
            getVrsM3u8UrlData();
        }else {
            if (mDLNAManager != null) {
                mDLNAManager.setVideoUrlAndTitle(tpVideoUrl,
                        mDlnaDataListener.getVideoTitle(),
                        mDlnaDataListener.getVideoId(),
                        mDlnaDataListener.getUploadPage());
                mDLNAManager.showDLNAManage();
            }
        }
    }
}
