/*
 * Drives an on-demand video player built on an IjkVideoView inside a given parent view. It wires
 * the control bar, the seek bars, gestures and the status, loading, try-see and buy overlays to
 * playback, and it can cast the stream to a DLNA renderer. A main-looper Handler runs the
 * repeating work: a progress tick aligned to whole seconds that also detects stalls and the end of
 * the try-see time, a heartbeat report, auto-hide of the controls, a loading watchdog and renderer
 * position polling while casting. Player callbacks registered in the constructor move the status
 * field through statusChange. The host activity must forward onResume, onPause,
 * onConfigurationChanged, onBackPressed and onDestroy, and playback starts with play(url,
 * seekPosition).
 */
package com.ixsatro.mobile.video.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BackVideoDlanHelperActivity;
import com.ixsatro.mobile.video.backvideodlnasdk.RSDLNADMRModel;
import com.ixsatro.mobile.video.backvideodlnasdk.RSDLNADevice;
import com.ixsatro.mobile.video.backvideodlnasdk.RSDLNAPositionModel;
import com.ixsatro.mobile.video.backvideodlnasdk.RSDLNASdk;
import com.ixsatro.mobile.video.backvideodlnasdk.RSDLNATransportModel;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.ixsatro.mobile.video.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Not a View itself: the constructor looks up children of parentView by id, so the layout must
 * contain video_view, app_video_seekBar, app_dlna_seekBar, video_small_seekBar and app_video_box.
 * Most other methods also reach views through query, so they must run on the main thread.
 */
@SuppressLint("HandlerLeak")
public class BackplayChargeVideoController2 {
    
    private static final String TAG = "BackplayChargeVideoController";
    
    /**
     * Interval in milliseconds between heartbeat reports. The constructor replaces the default of
     * 120000 with SSApplication.appLiveReportTime, read as seconds, so "60" gives 60000.
     * setHeartTime can override it again, and the next MESSAGE_HEART picks up the new value.
     */
    private long heartTime = 2 * 60 * 1000;
    /**
     * Both fields hold the activity passed to the constructor. mActivity is used only to compare
     * its class name with ProjectActivity, and everything else goes through the weak reference,
     * which most callers check for null first.
     */
    private final Activity mActivity;
    private WeakReference<Activity> activityWeakReference;
    /**
     * Captured once at construction and not updated on rotation. A vertical swipe that starts
     * right of half this width sets volumeControl.
     */
    private int screenWidthPixels;
    private final View parentView;
    /**
     * Wraps parentView so that calls such as query.id(x).gone() find a view by id and change it in
     * one chain.
     */
    private Query query;
    private final IjkVideoView videoView;
    /**
     * Built in the constructor as "000" followed by the current time in milliseconds, so each
     * controller instance sends its own id with every status report and analytics event.
     */
    private String playerID;
    
    /**
     * Both bars get max 100 in the constructor, so their progress is a percentage of allDuration
     * rather than a time.
     */
    private final SeekBar seekBar, dlna_seekBar;
    private ProgressBar progressBar;
    /**
     * Fetched once in the constructor; the mute button, volume gestures and seek-bar drags all
     * change STREAM_MUSIC through it.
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
     * Enabled by doOnConfigurationChanged. It disables itself once the physical angle agrees with
     * the current layout, after handing orientation back to the sensor.
     */
    private OrientationEventListener orientationEventListener;
    /**
     * Height of app_video_box in portrait, restored when the layout returns to portrait. It is
     * taken from the box's layout params, or is 9/16 of the screen width when there are none.
     */
    private int initHeight;
    
    /**
     * status starts idle; statusChange is the only place that sets it, apart from exitDlna and
     * doPauseResume.
     */
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;
    /**
     * onPause and onResume act on playback only in some of these states, so a status left at
     * COMPLETED, ERROR or PAUSE keeps them from restarting the video.
     */
    private int status = STATUS_IDLE;
    
    /**
     * True while the bottom bar is shown. show and hide flip it, and a single tap on the video
     * uses it to choose between the two.
     */
    private boolean isShowing;
    private boolean instantSeeking;
    /**
     * True while the user touches the main seek bar. setProgress then returns 0 without reading
     * the player, and the progress tick stops rescheduling itself until onStopTrackingTouch
     * restarts it.
     */
    private boolean isDragging;
    private boolean isFullScreen = false;
    private boolean portrait;
    /**
     * When true, onBackPressed returns false, doOnConfigurationChanged does nothing, and the
     * finish button closes the activity instead of rotating to portrait.
     */
    private boolean fullScreenOnly;
    /**
     * Set by play() when it stops at the mobile-network prompt, so that the status button then
     * loads the url with the first-load animation instead of the plain spinner.
     */
    private boolean fristStart = false;
    private boolean isSwitchClarity = false;
    /**
     * Becomes true when the user taps the status button while it shows the mobile-network prompt's
     * label. It is reset only in onDestroy.
     */
    private boolean playOnMobileNetWork = false;
    /**
     * Set in the constructor only if the native player libraries load. play() shows loading and
     * starts playback only when it is true.
     */
    private boolean playerSupport;
    
    private String currentClarity;
    /**
     * Milliseconds before the controls fade out after show(defaultTimeout); it is also the delay
     * before the clarity-switch tip is hidden.
     */
    private int defaultTimeout = 5000;
    
    /**
     * Each constant is a message id for handler; removing a message by its id cancels that loop or
     * pending action.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_FADE_OUT = 2;
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int MESSAGE_HEART = 5;
    private static final int MESSAGE_HIDE_TIP = 6;
    private static final int MESSAGE_LOADING = 7;
    private static final int MESSAGE_DLNA_PROGRESS = 8;
    private static final int MESSAGE_DLNA_SEEK = 9;
    
    /**
     * Seconds counted by the MESSAGE_LOADING watchdog. When a tick finds it at 15 or more, loading
     * is treated as an error; a rendered first frame or the end of buffering resets it to 0.
     */
    private int loadingCount = 0;
    
    /**
     * Set when the try-see time runs out in the progress tick and cleared when the buy button is
     * tapped.
     */
    private boolean hasTrySee;
    
    /**
     * Must be set through setSecurityProtocal before a try-see can end, because the progress tick
     * calls onTrySeeEnd on it.
     */
    private VideoSecurityProtocol securityProtocol;
    
    private boolean volumeClose = false;
    private boolean isShowRate4FullScreen = true;
    private boolean isHasLogo;
    private String live_logo_type;// 1.左上 2.右上 3.左下 4.右下
    
    /**
     * Stays null until setClarityGrade runs with a non-null list; showClarity and hideClarity use
     * it directly.
     */
    RelativeLayout clarty_rl;
    /**
     * "1" together with a rate label containing "1080" switches the rate label, the loading
     * subtitle and the clarity-switch tip to their 1080 variants.
     */
    private String isClarityFree;
    /**
     * True from play() until the first frame renders, and cleared again by onPause or the end of a
     * seek-bar drag. While true the progress tick skips stall detection and the first frame may
     * show the clarity-switch tip.
     */
    private boolean isPrepare = true;
    /**
     * Total length in milliseconds. The progress tick copies it from the player, and while casting
     * the renderer's trackDuration replaces it.
     */
    private int allDuration;
    /**
     * Last known position in milliseconds, from the local player or from the renderer while
     * casting. Error handling, pausing and leaving the cast all resume playback from it.
     */
    private int currentPosition;
    private boolean loadingShow = false;
    /**
     * Ensures one error report per load attempt: videoError sets it after reporting, and each new
     * setVideoPath path clears it.
     */
    private boolean isUploadError = false;
    private boolean isDlnaing;
    /**
     * Number of consecutive progress ticks that read the same position. When it reaches exactly 2,
     * the buffering spinner appears.
     */
    int loadCount = 0;
    /**
     * A value of -1 marks these gesture baselines as not yet captured. endGesture resets the first
     * two so the next swipe reads fresh values, and MESSAGE_SEEK_NEW_POSITION resets newPosition
     * after seeking.
     */
    private float brightness = -1;
    private int volume = -1;
    private long newPosition = -1;
    /**
     * Volume index that the mute button compares with 0; setVideoAudio sets it, and muting sets it
     * back to 0.
     */
    private int audio;
    private String videoId;
    private int seekProgress;
    /**
     * Local position taken when casting starts. The renderer is sent a seek to it once it reports
     * a positive position and duration.
     */
    private int seekPosition;
    /**
     * Position read by the previous progress tick, compared with the new one to detect a stall.
     */
    long oldPostion;
    /**
     * getTimeMillis switches this to the renderer's own format, so the seek strings built by
     * generateDlnaTime match what the renderer sends.
     */
    private int dlna_time_style = 2;// 时长格式：01:01 为 1，01:01:01 为 2
    
    /**
     * Clarity entries in the same order as the rows of rate_item_ll. An entry whose url is empty
     * is treated as paid and triggers onClarityPay instead of a switch.
     */
    List<ClarityEntity> video_url_list;
    
    private int mCurrentCheckedIndex;
    LinearLayout rate_item_ll;
    
    private String video_title;

    private boolean isTrySee = false;//试看标识符

    /**
     * Compared in milliseconds against the position that setProgress returns.
     */
    private long trySeeDuration = 0;//试看时长

    /**
     * Reflects the renderer's confirmed state: it changes only when the device reports a
     * successful Pause or Play, and pauseDlna reads it to choose the next action.
     */
    private boolean isDlnaPause=false;
    private boolean isShowShareAndTv=true;

    /**
     * Set only by the play button: true after a tap leaves the video paused, false after a tap
     * resumes it.
     */
    private boolean isStopped=false;

    /**
     * One listener for every control id that the constructor and setClarityGrade wire up. Each
     * path ends by passing the click to the analytics helper; the one early return calls the
     * helper itself first.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.app_video_fullscreen) {

                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "全屏"));

                toggleFullScreen();
                show(defaultTimeout);
            }
            else if (v.getId() == R.id.app_video_play) {
                // doPauseResume toggles playback first, so the isPlaying check below sees the new
                // state and starts or stops the progress tick to match.
                doPauseResume();
                show(defaultTimeout);
                pauseLinster.onVideoPause(R.id.app_video_play);

                if(videoView.isPlaying()) {
                    isStopped=false;

                    startProgressMessage();

                    SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "8", "继续播放"));

                }
                else {
                    isStopped=true;

                    remoProgressMessage();

                    SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "7", "暂停"));

                }
            }
            else if (v.getId() == R.id.app_video_replay_icon) {
                // The replay icon is only made visible by statusChange(STATUS_COMPLETED), so
                // doPauseResume takes its completed branch here, seeks to 0 again and moves status
                // to STATUS_PLAYING.
                videoView.seekTo(0);
                videoView.start();
                doPauseResume();
                pauseLinster.onVideoPause(R.id.app_video_replay_icon);
                startProgressMessage();

                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "3", "重新播放"));

            }
            else if (v.getId() == R.id.app_video_finish||v.getId() == R.id.app_tv_finish) {
                setShowTvFinish();
                // With the activity gone there is nothing to close or rotate, so the click is
                // tracked and handling stops.
                if(activityWeakReference==null||activityWeakReference.get()==null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(fullScreenOnly||portrait){
                    ((Activity)activityWeakReference.get()).finish();
                }else{
                    ((Activity)activityWeakReference.get()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
            else if (v.getId() == R.id.trysee_finish_img) {
                // Only rotates back to portrait when the activity is not locked to landscape and
                // the layout is currently landscape.
                if(!fullScreenOnly&&!portrait){
                    ((Activity)activityWeakReference.get()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
            else if (v.getId() == R.id.app_video_rate) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "切换清晰度"));

                viewClickListener.onViewClick(R.id.app_video_rate);
            }
            else if (v.getId() == R.id.app_video_share) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "点击分享"));

                viewClickListener.onViewClick(R.id.app_video_share);
            }
            else if (v.getId() == R.id.app_video_close_volume) {
                // Three cases. If audio is not 0, the current stream volume is saved in
                // volumePercent and the stream is set to 0. If both are 0 there is nothing to
                // restore, so only the icon flips. Otherwise the saved level is restored. Example:
                // at volume 7 the first tap saves 7 and mutes; the next tap restores 7.
                if (audio != 0) {
                    volumeClose = true;
                    query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                    
                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumePercent = audio;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    audio = 0;
                }
                else if (audio == 0 && volumePercent == 0) {
                    if (volumeClose) {
                        volumeClose = false;
                        query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
                    }
                    else {
                        volumeClose = true;
                        query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                    }
                }
                else {
                    volumeClose = false;
                    audio = volumePercent;
                    query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
                    
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                }
            }
            else if (v.getId() == R.id.app_video_status_but) {

                // Retry or continue button of the status overlay. It is shown for errors, lost
                // network and the mobile-data prompt, so one handler covers all three: accept
                // mobile data if the label matches, reload the url, then seek back to
                // currentPosition.
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "3", "重新播放"));



                UploadUtil.getInstance().ReportVideoStatus(videoId, playerID, "4", url);
                query.id(R.id.app_video_status).gone();
                String ss = ((TextView) query.id(R.id.app_video_status_but).getView()).getText().toString();
                // The label is compared with the button text that the mobile-network prompt sets,
                // which is how this tap is told apart from a retry after an error.
                if (!TextUtils.isEmpty(ss) && ss.equals("继续观看")) {
                    playOnMobileNetWork = true;
                }
                // fristStart means play() never began loading, so the first-load animation is
                // shown; otherwise the plain spinner is used.
                if (fristStart) {
                    fristStart = false;
                    isUploadError = false;
                    setUsingAndroidPlayer(true);
                    videoView.setVideoPath(url);
                    videoView.start();
                    showSpeed(true, true);
                    startProgressMessage();
                }
                else {
                    showSpeed(true, false);
                    setUsingAndroidPlayer(true);
                    startProgressMessage();
                    isUploadError = false;
                    videoView.setVideoPath(url);
                    videoView.start();
                }
                if (currentPosition > 0) {
                    videoView.seekTo(currentPosition);
                }
            }
            else if (v.getId() == R.id.finish_buy_tv) {
                hasTrySee = false;
                viewClickListener.onViewClick(R.id.finish_buy_tv);
            }
            else if (v.getId() == R.id.try_see_finish_login_rl) {
                viewClickListener.onViewClick(R.id.try_see_finish_login_rl);
            }
            else if (v.getId() == R.id.try_see_rl) {
                viewClickListener.onViewClick(R.id.try_see_rl);
            }
            else if (v.getId() == R.id.app_tv_img) {

                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "投屏"));

                // Reports the cast click before handleDlna either starts casting to the remembered
                // renderer or opens the device picker.
                UploadUtil.getInstance().tvImageDlnaClick("401", videoId);
                handleDlna();
            }
            else if (v.getId() == R.id.tv_prompt_rl) {
                query.id(R.id.tv_prompt_rl).gone();
                // The preference keeps the cast prompt from being shown again after any later
                // first frame.
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT, true);
            }
            else if (v.getId() == R.id.disconnect_but) {
                exitDlna();
            }
            else if (v.getId() == R.id.cut_rate_but) {
                // The clarity panel opens only when there are at least two clarities to choose
                // from.
                if (video_url_list != null && video_url_list.size() > 1) {
                    showClarity();
                }
            }
            else if (v.getId() == R.id.cut_device_tv) {
                changeDlnaDev();
            }
            else if (v.getId() == R.id.reconnect_img) {
                retryDlanConn();
            }
            else if (v.getId() == R.id.app_dlna_play) {
                pauseDlna();
            }
            else if (v.getId() == R.id.select_rl) {
                hideClarity();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    
    public boolean isStopped() {
        return isStopped;
    }

    /**
     * Captures the local position for the renderer's later seek, stops any pending position poll,
     * and resolves the renderer from the device id saved in preferences. If a model is found and
     * the id is not empty, casting starts. Otherwise the device picker is opened with request code
     * 10000.
     */
    public void handleDlna() {
        seekPosition = currentPosition;
        if (model == null) {
            uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
            model = RSDLNASdk.shared().deviceList.get(uuid);
        }
        // Removing the pending poll first keeps to at most one MESSAGE_DLNA_PROGRESS chain, since
        // each successful or failed action schedules another.
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
        if (model != null) {
            // The device wrapper is built only once; the model passed to setMapData here stays
            // with it for later calls.
            if (mDevice == null) {
                mDevice = new RSDLNADevice();
                mDevice.setOnActonResultInterface(new RSDLNADevice.OnDeviceActonInterface() {
                    @Override
                    public void onActionSucc(String acName, Object obj) {
                        Logcat.d(TAG,"onActionSucc--------: " + acName);
                        if ("Pause".equals(acName)) {
                            isDlnaPause = true;
                            query.id(R.id.app_dlna_play).image(R.drawable.play_img);
                            handler.removeMessages(MESSAGE_DLNA_PROGRESS);
                            Logcat.d(TAG, "投屏暂停------------");
                        }
                        else if ("Play".equals(acName)) {
                            Logcat.d(TAG, "投屏播放------------");
                            isDlnaPause = false;
                            query.id(R.id.app_dlna_play).image(R.drawable.pause_img);
                        }
                        else if ("Stop".equals(acName)) {
                            Logcat.d(TAG, "投屏结束------------");
                            handler.removeMessages(MESSAGE_DLNA_PROGRESS);
                            // exitDlna clears isDlnaing before it calls mDevice.stop(), so the
                            // Stop reply that follows does not run exitDlna a second time.
                            if (isDlnaing) {
                                exitDlna();
                            }
                        }
                        else if ("Seek".equals(acName)) {
                            handler.removeMessages(MESSAGE_DLNA_PROGRESS);
                            query.id(R.id.app_dlna_play).image(R.drawable.pause_img);
                        }
                        
                        if (obj != null && obj instanceof RSDLNAPositionModel) {
                            RSDLNAPositionModel positionModel = (RSDLNAPositionModel) obj;
                            // getTimeMillis turns the renderer's strings into milliseconds, e.g.
                            // relTime "00:01:05" becomes 65000, and returns -1 for an empty
                            // string.
                            currentPosition = getTimeMillis(positionModel.relTime);
                            allDuration = getTimeMillis(positionModel.trackDuration);
                            query.id(R.id.app_dlna_allTime).text(positionModel.trackDuration);
                            query.id(R.id.app_dlna_currentTime).text(positionModel.relTime);
                            handler.sendEmptyMessage(MESSAGE_DLNA_SEEK);
                        }
                        
                        if (obj != null && obj instanceof RSDLNATransportModel) {
                            RSDLNATransportModel transportModel = (RSDLNATransportModel) obj;
                            transportModel.logService();
                        }
                        if (isDlnaing) {
                            handler.sendEmptyMessageDelayed(MESSAGE_DLNA_PROGRESS, 1000);
                        }
                        
                        Logcat.d(TAG, "onActionSucc: ==========");
                    }
                    
                    @Override
                    public void onActionFaild(String acName) {
                        // A failed action still schedules the next poll, so one lost reply does
                        // not end position tracking.
                        if (isDlnaing) {
                            handler.sendEmptyMessageDelayed(MESSAGE_DLNA_PROGRESS, 1000);
                        }

                        Log.i(TAG,"onActionFaild: " + acName);
                    }
                });
                mDevice.setMapData(model);
            }
            // An empty id means no renderer has been chosen yet, so control falls through to the
            // picker.
            if (!TextUtils.isEmpty(uuid)) {
                startDlna();
                setShowTvFinish();
                return;
            }
        }
        Intent intent = new Intent(activityWeakReference.get(), BackVideoDlanHelperActivity.class);
        activityWeakReference.get().startActivityForResult(intent, 10000);
    }
    
    RSDLNADMRModel model;
    String uuid;

    /**
     * Order matters. isDlnaing is set before onPause pauses the local player and its loops, then
     * the connecting and playing layouts are shown and the url is sent. A positive seekPosition
     * only raises needSeek here, because the renderer does not know the duration yet. Example:
     * seekPosition 90000 with allDuration 600000 shows "00:01:30" and a bar at 15.
     */
    private void startDlna() {
        isDlnaing = true;
        onPause();
        initConn();
        dlnaPlaying();
        mDevice.setPlayUrl(url, "acticlId");
        Logcat.d(TAG, "startDlna currentTime -----------" + seekPosition);
        if (seekPosition > 0) {
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            query.id(R.id.app_dlna_currentTime).text(currentTime);
            Logcat.d(TAG, "startDlna currentTime111111 -----------" + currentTime);
            if (allDuration > 0) {
                dlna_seekBar.setProgress((int) (100L * seekPosition / allDuration));
            }
        }
    }

    /**
     * Sends the opposite of the last confirmed renderer state, so a tap made before the previous
     * reply arrives repeats the same action.
     */
    private void pauseDlna() {
        if (!isDlnaPause) {
            mDevice.pause();
        }
        else {
            mDevice.play();
        }
    }
    
    /**
     * Shows the connecting state with the renderer's name and no background image; mDevice must
     * already exist.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initConn() {
        query.id(R.id.connect_tv_bg).backgroud(0);
        query.id(R.id.connect_rl).visibility(View.VISIBLE);
        query.id(R.id.connect_state_tv).text(R.string.tv_connecting);
        query.id(R.id.connect_device_tv).text(mDevice.mDmr.deviceName);
        query.id(R.id.reconnect_img).visibility(View.GONE);
        query.id(R.id.app_tv_img).visibility(View.GONE);
    }
    
    /**
     * Chooses the small or large background from the current orientation, re-enables the clarity
     * button and fills in the total time from allDuration, which still holds the local player's
     * last reading.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void dlnaPlaying() {
        isDlnaing = true;
        if (activityWeakReference.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            query.id(R.id.connect_tv_bg).backgroud(R.drawable.tv_conncet_small_bg);
        }
        else {
            query.id(R.id.connect_tv_bg).backgroud(R.drawable.tv_conncet_big_bg);
        }
        query.id(R.id.connect_rl).visibility(View.VISIBLE);
        query.id(R.id.app_tv_img).visibility(View.GONE);
        query.id(R.id.connect_state_tv).text(R.string.tv_playing);
        query.id(R.id.connect_device_tv).visibility(View.VISIBLE);
        query.id(R.id.connect_device_tv).text(mDevice.mDmr.deviceName);
        query.id(R.id.reconnect_img).visibility(View.GONE);
        query.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        query.id(R.id.cut_rate_but).clickAble(true);
        query.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
        ((TextView) query.id(R.id.cut_rate_but).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
    }
    
    /**
     * Disconnected layout: shows the reconnect icon, hides the device name and disables and greys
     * the clarity button.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void dlnaConnOut() {
        query.id(R.id.connect_tv_bg).backgroud(0);
        query.id(R.id.connect_rl).visibility(View.VISIBLE);
        query.id(R.id.app_tv_img).visibility(View.GONE);
        query.id(R.id.connect_state_tv).text(R.string.tv_connect_out);
        query.id(R.id.connect_device_tv).visibility(View.GONE);
        query.id(R.id.reconnect_img).visibility(View.VISIBLE);
        query.id(R.id.cut_rate_but).clickAble(false);
        ((TextView) query.id(R.id.cut_rate_but).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.Grey_700));
    }
    
    /**
     * Play-finished layout: like the disconnected one, but without the reconnect icon.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void dlnaplayEnd() {
        query.id(R.id.connect_tv_bg).backgroud(0);
        query.id(R.id.connect_rl).visibility(View.VISIBLE);
        query.id(R.id.connect_state_tv).text(R.string.tv_play_end);
        query.id(R.id.connect_device_tv).visibility(View.GONE);
        query.id(R.id.reconnect_img).visibility(View.GONE);
        query.id(R.id.app_tv_img).visibility(View.GONE);
        query.id(R.id.cut_rate_but).clickAble(false);
        ((TextView) query.id(R.id.cut_rate_but).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.Grey_700));
        
    }
    
    /**
     * Opens the same picker as handleDlna, with the same request code 10000.
     */
    private void changeDlnaDev() {
        Intent intent = new Intent(activityWeakReference.get(), BackVideoDlanHelperActivity.class);
        activityWeakReference.get().startActivityForResult(intent, 10000);
    }
    
    /**
     * Shows the error toast for 1500 and switches the overlay to the disconnected layout.
     */
    private void retryDlanConn() {
        Toast.makeText(activityWeakReference.get(), R.string.tv_error, 1500).show();
        dlnaConnOut();
    }
    
    /**
     * Sets status directly rather than through statusChange, so that onResume passes its status
     * check and restarts the local player. The seek then moves it to the renderer's last position,
     * e.g. 600000 if the renderer was at 00:10:00.
     */
    private void exitDlna() {
        status = STATUS_PLAYING;
        isDlnaing = false;
        mDevice.stop();
        Logcat.d(TAG, " exitDlna ---connect_rl----------");
        query.id(R.id.connect_rl).visibility(View.GONE);
        onResume();
        videoView.seekTo(currentPosition);
        
    }
    
    /**
     * Hides the cast overlay and stops polling; it leaves isDlnaing and the renderer as they are.
     */
    public void exitPlayView() {
        Logcat.d(TAG, " exitPlayView---connect_rl----------");
        query.id(R.id.connect_rl).visibility(View.GONE);
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
    }
    
    public boolean isDlnaPlaying() {
        return isDlnaing;
    }
    
    /**
     * Rebuilds the clarity panel with one row per entry. claritys supplies the labels by index, so
     * it needs at least as many items as video_url_list. Each row's tag is its index. A paid 1080
     * entry gets the badge and the yellow colours, and the row at defaultChecked starts selected.
     * A null list changes nothing.
     */
    public void setClarityGrade( Context context,final List<ClarityEntity> video_url_list, List<String> claritys,
            int defaultChecked, final ChangeClarityDialog.OnClarityChangedListener clarityListener) {
        if (video_url_list != null) {
            clarty_rl = (RelativeLayout) query.id(R.id.select_rl).getView();
            clarty_rl.setOnClickListener(onClickListener);
            rate_item_ll = (LinearLayout) query.id(R.id.rate_item_ll).getView();
            mCurrentCheckedIndex = defaultChecked;
            this.video_url_list = video_url_list;
            // Clearing old rows first lets this be called again without duplicating them.
            if (rate_item_ll.getChildCount() > 0) {
                rate_item_ll.removeAllViews();
            }
            View itemView;
            TextView clarity_tv;
            TextView sign_tv;
            for (int i = 0; i < video_url_list.size(); i++) {
                itemView = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_item_layout, null, false);
                clarity_tv = (TextView) itemView.findViewById(R.id.clarity_tv);
                sign_tv = (TextView) itemView.findViewById(R.id.clarity_sign_tv);
                itemView.setTag(i);
                if (claritys.get(i).contains("1080") && "1".equals(video_url_list.get(i).getIsPay())) {
                    sign_tv.setVisibility(View.VISIBLE);
                    clarity_tv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_yellow_color));
                }
                else {
                    sign_tv.setVisibility(View.GONE);
                    clarity_tv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_green_color));
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tapping a row always closes the panel. The same index gives
                        // onClarityNotChanged, and an entry with an empty url gives onClarityPay
                        // without moving the selection. Any other entry reselects the rows, calls
                        // onClarityChanged and stores the new index.
                        hideClarity();
                        if (clarityListener != null) {
                            int checkIndex = (int) v.getTag();
                            if (checkIndex != mCurrentCheckedIndex) {
                                String clarity = video_url_list.get(checkIndex).getFormat();
                                if (video_url_list != null
                                        && TextUtils.isEmpty(video_url_list.get(checkIndex).getUrl())) {
                                    clarityListener.onClarityPay(checkIndex, clarity);
                                }
                                else {
                                    for (int j = 0; j < rate_item_ll.getChildCount(); j++) {
                                        rate_item_ll.getChildAt(j).setSelected(checkIndex == j);
                                    }
                                    clarityListener.onClarityChanged(checkIndex, clarity);
                                    mCurrentCheckedIndex = checkIndex;
                                }
                            }
                            else {
                                clarityListener.onClarityNotChanged();
                            }

                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
                clarity_tv.setText(claritys.get(i));
                rate_item_ll.addView(itemView);
                rate_item_ll.getChildAt(i).setSelected(i == defaultChecked);
            }
        }
    }
    
    /**
     * Both need clarty_rl from a prior setClarityGrade call with a non-null list.
     */
    private void showClarity() {
        clarty_rl.setVisibility(View.VISIBLE);
    }
    
    private void hideClarity() {
        clarty_rl.setVisibility(View.GONE);
    }
    
    public void setSecurityProtocal(VideoSecurityProtocol vp) {
        securityProtocol = vp;
    }
    
    public boolean getIsPrepare() {
        return isPrepare;
    }

    /**
     * The cast to String means title must be a String and not another CharSequence. The title is
     * kept for analytics and also forms the first-loading text, which setSub_title may replace.
     */
    public void setTitle(CharSequence title) {
        video_title = (String) title;
    
        query.id(R.id.app_video_title).text(title);
        query.id(R.id.trysee_title).text(title);
    
        query.id(R.id.app_frist_loading_tv).text("即将播放："+title);
        query.id(R.id.loading_tv1).gone();
        query.id(R.id.loading_tv2).gone();
    }
    
    public void setSub_title(String sub_title) {
        // Reads isClarityFree, so setRate should run before this for the 1080 variant to be
        // chosen; sub_title must not be null.
        if ("1".equals(isClarityFree) && sub_title.contains("1080")) {
            query.id(R.id.app_frist_loading_tv).text(
                    Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle_1080, sub_title)));
            query.id(R.id.loading_tv1).visible();
            query.id(R.id.loading_tv2).visible();
        }
        else {
            query.id(R.id.app_frist_loading_tv).text(
                    Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle, sub_title)));
            query.id(R.id.loading_tv1).gone();
            query.id(R.id.loading_tv2).gone();
        }
    }
    
    public void setSwitchClarity(boolean switchClarity) {
        isSwitchClarity = switchClarity;
    }
    
    public void setCurrentClarity(String currentClarity) {
        this.currentClarity = currentClarity;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
    }

    public void setTrySeeDuration(long trySeeDuration) {
        this.trySeeDuration = trySeeDuration;
    }
    
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    
    public void setRateVisible4FullScreen(boolean visible) {
        isShowRate4FullScreen = visible;
    }
    
    /**
     * The value is in milliseconds and is sent with each heartbeat report.
     */
    public void setHeartTime(int heartTime) {
        this.heartTime = heartTime;
    }
    
    /**
     * Only the exact string "1" turns the logo on; null, empty or any other value turns it off.
     */
    public void setHaveLogo(String isHaveLogo) {
        if (!TextUtils.isEmpty(isHaveLogo)) {
            if ("1".equals(isHaveLogo)) {
                isHasLogo = true;
            }
            else {
                isHasLogo = false;
            }
        }
        else {
            isHasLogo = false;
        }
    }
    
    public void setLiveLogoType(String type) {
        live_logo_type = type;
    }
    
    ImageView left_top_logo_img, right_top_logo_img, left_bottom_logo_img, right_bottom_logo_img;
    
    /**
     * Loads the same image into all four corners; showLiveLogoImg decides which corner is visible.
     * An empty url leaves the four image fields null, so the later resize calls skip them.
     */
    public void setLiveLogoUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            left_top_logo_img = (ImageView) query.id(R.id.left_top_logo_img).getView();
            right_top_logo_img = (ImageView) query.id(R.id.right_top_logo_img).getView();
            left_bottom_logo_img = (ImageView) query.id(R.id.left_bottom_logo_img).getView();
            right_bottom_logo_img = (ImageView) query.id(R.id.right_bottom_logo_img).getView();
            setLogoImgUrl(imgUrl, left_top_logo_img);
            setLogoImgUrl(imgUrl, left_bottom_logo_img);
            setLogoImgUrl(imgUrl, right_top_logo_img);
            setLogoImgUrl(imgUrl, right_bottom_logo_img);
            
        }
    }
    
    private void setLogoImgUrl(String imgUrl, ImageView imageView) {
        Glide.with(activityWeakReference.get())
                .load(imgUrl).into(imageView);
    }
    
    /**
     * Types "1" to "4" show exactly one corner. Any other non-empty type leaves visibility
     * unchanged but still resizes. The size is 61x14 dp in portrait and 87x20 dp otherwise,
     * matching what updateFullScreenButton applies after rotation.
     */
    public void showLiveLogoImg(String type) {
        if (isHasLogo && !TextUtils.isEmpty(type)) {
            if ("1".equals(type)) {
                query.id(R.id.left_top_logo_img).visible();
                query.id(R.id.right_top_logo_img).gone();
                query.id(R.id.left_bottom_logo_img).gone();
                query.id(R.id.right_bottom_logo_img).gone();
            }
            else if ("2".equals(type)) {
                query.id(R.id.left_top_logo_img).gone();
                query.id(R.id.right_top_logo_img).visible();
                query.id(R.id.left_bottom_logo_img).gone();
                query.id(R.id.right_bottom_logo_img).gone();
            }
            else if ("3".equals(type)) {
                query.id(R.id.left_top_logo_img).gone();
                query.id(R.id.right_top_logo_img).gone();
                query.id(R.id.left_bottom_logo_img).visible();
                query.id(R.id.right_bottom_logo_img).gone();
            }
            else if ("4".equals(type)) {
                query.id(R.id.left_top_logo_img).gone();
                query.id(R.id.right_top_logo_img).gone();
                query.id(R.id.left_bottom_logo_img).gone();
                query.id(R.id.right_bottom_logo_img).visible();
                
            }
            if (portrait) {
                if (left_top_logo_img != null) setLogoParam(left_top_logo_img, 61, 14);
                if (right_top_logo_img != null) setLogoParam(right_top_logo_img, 61, 14);
                if (left_bottom_logo_img != null) setLogoParam(left_bottom_logo_img, 61, 14);
                if (right_bottom_logo_img != null) setLogoParam(right_bottom_logo_img, 61, 14);
            }
            else {
                if (left_top_logo_img != null) setLogoParam(left_top_logo_img, 87, 20);
                if (right_top_logo_img != null) setLogoParam(right_top_logo_img, 87, 20);
                if (left_bottom_logo_img != null) setLogoParam(left_bottom_logo_img, 87, 20);
                if (right_bottom_logo_img != null) setLogoParam(right_bottom_logo_img, 87, 20);
            }
        }
        else {
            query.id(R.id.left_top_logo_img).gone();
            query.id(R.id.right_top_logo_img).gone();
            query.id(R.id.left_bottom_logo_img).gone();
            query.id(R.id.right_bottom_logo_img).gone();
        }
    }
    
    /**
     * The cast needs a RelativeLayout parent; the dp sizes are converted to pixels for the current
     * screen.
     */
    private void setLogoParam(View view, int width, int height) {
        RelativeLayout.LayoutParams logo_param = (android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
        logo_param.width = ScreenUtils.dip2px(activityWeakReference.get(), width);
        logo_param.height = ScreenUtils.dip2px(activityWeakReference.get(), height);
        view.setLayoutParams(logo_param);
    }
    
    /**
     * Three cases. After completion it restarts from 0. While playing it pauses. Otherwise it
     * starts and sets status directly, skipping statusChange's hideAll so the controls stay up,
     * then isUserMobileNetWork may pause again and show the prompt. The icon is set afterwards
     * from the player's actual state.
     */
    private void doPauseResume() {
        if (status == STATUS_COMPLETED) {
            query.id(R.id.app_video_replay).gone();
            videoView.seekTo(0);
            videoView.start();
            statusChange(STATUS_PLAYING);
        }
        else if (videoView.isPlaying()) {
            statusChange(STATUS_PAUSE);
            videoView.pause();
        }
        else {
            videoView.start();
            status = STATUS_PLAYING;
            query.id(R.id.app_video_status).gone();
            isUserMobileNetWork();
            showSpeed(false, false);
        }
        Logcat.d(TAG, " doPauseResume()----------");
        updatePausePlay();
    }
    
    private void updatePausePlay() {
        if (videoView.isPlaying()) {
            query.id(R.id.app_video_play).image(R.drawable.pause_img);
        }
        else {
            query.id(R.id.app_video_play).image(R.drawable.play_img);
        }
    }
    
    /**
     * A timeout of 0 keeps the controls up until hide is called, which onPause relies on; a
     * positive timeout also shows the share and cast icons and schedules MESSAGE_FADE_OUT. The
     * visibility listener is told only when the panel was hidden before.
     */
    public void show(int timeout) {
        if (!isShowing) {
            query.id(R.id.video_bottom_rl).visible();
            if (isFullScreen) fullScreenShow(true);
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }
        if (isShowShareAndTv) {
            if (timeout > 0) setShareTvIconVisiable(true);
        }
        Logcat.d(TAG, "show(timeout)---------");
        updatePausePlay();
        // Only SCREEN_ORIENTATION_LANDSCAPE hides the full-screen button here; reverse landscape
        // does not match this check.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            query.id(R.id.app_video_fullscreen).gone();
        handler.removeMessages(MESSAGE_FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
        }
    }
    
    /**
     * The icon follows the given value: any positive volume shows the normal icon, 0 shows the
     * muted one.
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;
        if (audio > 0) {
            volumeClose = false;
            query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
        }
        else {
            volumeClose = true;
            query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }
    }
    
    /**
     * rate must not be null, since contains runs before the emptiness check. The button is hidden
     * when the text is empty or the host is ProjectActivity; otherwise it is shown and made
     * clickable.
     */
    public void setRate(String rate, String isFree) {
        isClarityFree = isFree;
        query.id(R.id.app_video_rate).text(rate);
        if (isDlnaing) query.id(R.id.cut_rate_but).text(rate);
        if ("1".equals(isClarityFree) && rate.contains("1080")) {
            ((TextView) query.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#D5B25F"));
        }
        else {
            ((TextView) query.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#ffffff"));
        }
        if (TextUtils.isEmpty(rate)||mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
            query.id(R.id.app_video_rate).visibility(View.GONE);
        }else {
            query.id(R.id.app_video_rate).clickAble(true);
            query.id(R.id.app_video_rate).visibility(View.VISIBLE);
        }
    }
    
    public void setFullScreenShow(boolean show) {
        // INVISIBLE rather than GONE keeps the button's space in the layout when hidden.
        query.id(R.id.app_video_fullscreen).visibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            query.id(R.id.app_video_fullscreen).getView().setClickable(true);
        }
        else {
            query.id(R.id.app_video_fullscreen).getView().setClickable(false);
        }
    }
    
    /**
     * Volume button, rate row and top box are toggled together. The rate row stays hidden inside
     * ProjectActivity or when setRateVisible4FullScreen(false) was called.
     */
    private void fullScreenShow(boolean show) {
        query.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE : View.GONE);
        if (isShowRate4FullScreen) {
            if (show&&!mActivity.getClass().getName().equals(ProjectActivity.class.getName())){
                query.id(R.id.language_rate_rl).visible();
            }else {
                query.id(R.id.language_rate_rl).gone();
            }
        }
        else {
            query.id(R.id.language_rate_rl).gone();
        }
        query.id(R.id.app_video_top_box).visibility(show ? View.VISIBLE : View.GONE);
    }
    
    private void setShareTvIconVisiable(boolean show) {
        if (show) {
            query.id(R.id.app_video_share).visible();
            // The cast icon is not offered during a try-see.
            if (!isTrySee) query.id(R.id.app_tv_img).visible();
        }
        else {
            query.id(R.id.app_video_share).gone();
            query.id(R.id.app_tv_img).gone();
        }
    }
    
    public void setIsShowShareAndTv(boolean isShow) {
        isShowShareAndTv = isShow;
    }
    
    private void setShareImage() {
        query.id(R.id.app_video_share).image(R.drawable.video_fengxiang);
    }
    
    public void setShowTvFinish() {
        // The cast finish button appears only while casting in plain landscape as reported by
        // getScreenOrientation.
        if (isDlnaing && getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            query.id(R.id.app_tv_finish).visibility(View.VISIBLE);
        else
            query.id(R.id.app_tv_finish).visibility(View.GONE);
    }
    
    /**
     * Stops the progress, heartbeat, fade, seek, center-box and loading messages, but not cast
     * polling. With a connection status becomes ERROR, without one NO_NETWORK. The first-load
     * timer is cancelled and the error is reported only once per load attempt.
     */
    private void videoError(int what, int extra) {
        remoProgressMessage();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.removeMessages(MESSAGE_LOADING);
        if (hasNetwork()) {
            statusChange(STATUS_ERROR);
        }
        else {
            statusChange(STATUS_NO_NETWORK);
        }
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        if (!isUploadError) {
            UploadUtil.getInstance().ReportVideoStatus(videoId, playerID, "3", url);

            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "2", "视频流异常"));

            isUploadError = true;
        }
    }
    
    /**
     * Pauses and shows the prompt only on mobile data and only until the user has accepted it
     * once.
     */
    private void isUserMobileNetWork() {
        if (hasMobileNetwork() && !playOnMobileNetWork) {
            videoView.pause();
            showStatus("您正在使用移动网络，土豪请继续", "继续观看");
        }
    }
    
    public void setSupportGesture(boolean isSupportGesture) {
        this.isSupportGesture = isSupportGesture;
    }

    public void setProgressBarVisible(boolean visible) {
        if (visible){
            query.id(R.id.video_small_seekBar).visibility(View.VISIBLE);
        }else {
            query.id(R.id.video_small_seekBar).visibility(View.GONE);
        }
    }

    /**
     * Runs on finger up or cancel. It clears the volume and brightness baselines so the next swipe
     * reads fresh values, applies any pending swipe seek at once and hides the center box 500 ms
     * later.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1.0f;
        if (newPosition >= 0) {
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }
    
    /**
     * Stores the state, then updates the UI for it. NO_NETWORK and ERROR save the position and
     * pause behind a retry overlay. COMPLETED shows replay and zeroes the progress. LOADING shows
     * the spinner, PLAYING hides everything and starts the player, and PAUSE only hides the
     * spinner.
     */
    private void statusChange(int status) {
        this.status = status;
        if (status == STATUS_NO_NETWORK) {
            currentPosition = getCurrentPosition();
            videoView.pause();
            Logcat.d(TAG, "statusChange(STATUS_NO_NETWORK)--------");
            updatePausePlay();
            showStatus("没网了，请检查网络连接后重试", "点我刷新");
        }
        else if (status == STATUS_COMPLETED) {
            hideAll();
            query.id(R.id.app_video_replay).visible();
            resetProgress();
        }
        else if (status == STATUS_ERROR) {
            hideAll();
            currentPosition = getCurrentPosition();
            showStatus("没画面啦，别着急", "点我刷新");
            videoView.pause();
        }
        else if (status == STATUS_LOADING) {
            hideAll();
            showSpeed(true, false);
        }
        else if (status == STATUS_PLAYING) {
            hideAll();
            start();
            Logcat.d(TAG, "statusChange(STATUS_PLAYING)--------");
            updatePausePlay();
        }
        else if (status == STATUS_PAUSE) {
            showSpeed(false, false);
            
        }
    }
    
    public void resetProgress() {
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        query.id(R.id.app_video_currentTime).text("00:00");
        query.id(R.id.app_video_allTime).text("00:00");
    }
    
    /**
     * show=false hides the whole loading container. With showlogo the first-load layout is shown
     * with its moving bar, and without it a plain spinner with the background cleared and the
     * animation stopped.
     */
    private void showSpeed(boolean show, boolean showlogo) {
        query.id(R.id.app_video_speed_rl).visibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            Logcat.d(TAG, "showSpeed logoShow------" + showlogo);
            Logcat.d(TAG, "showSpeed show------" + show);
            query.id(R.id.app_video_loading).visibility(showlogo ? View.GONE : View.VISIBLE);
            query.id(R.id.move_bg_img).visibility(showlogo ? View.VISIBLE : View.GONE);
            query.id(R.id.move_img).visibility(showlogo ? View.VISIBLE : View.GONE);
            query.id(R.id.app_frist_loading_tv).visibility(showlogo ? View.VISIBLE : View.GONE);
            query.id(R.id.frist_loading_rl).visibility(showlogo ? View.VISIBLE : View.GONE);
            // Fetched before startMoveAnimation so the animation has a target; moveImage stays
            // null until the first visible call.
            moveImage = (ImageView) query.id(R.id.move_img).getView();
            if (showlogo) {
                if (portrait) {
                    query.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_lan_bg);
                }
                else {
                    query.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_pro_bg);
                }
                startMoveAnimation();
            }
            else {
                query.id(R.id.app_video_speed_rl).backgroud(0);
                clearAnimation();
            }
        }
        else
            query.id(R.id.app_video_loading).gone();
    }
    
    /**
     * Hides replay, top and bottom bars, share, cast and the spinner, and reports the panel as
     * hidden, without changing isShowing.
     */
    public void hideAll() {
        query.id(R.id.app_video_replay).gone();
        query.id(R.id.app_video_top_box).gone();
        query.id(R.id.video_bottom_rl).gone();
        query.id(R.id.app_tv_img).gone();
        query.id(R.id.app_video_share).gone();
        showSpeed(false, false);
        fullScreenShow(false);
        onControlPanelVisibilityChangeListener.change(false);
    }
    
    public void remoProgressMessage() {
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
    }
    
    /**
     * Sends one tick at once. Each tick queues the next, so calling this while a tick is already
     * queued runs two chains; callers that restart the loop remove pending ticks first.
     */
    public void startProgressMessage() {
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }
    
    /**
     * Must be forwarded from the host activity. It updates portrait, resizes the player and
     * refreshes the cast finish button and cast background for the new orientation.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(portrait);
        setShowTvFinish();
        if (portrait) {
            query.id(R.id.connect_tv_bg).backgroud(R.drawable.tv_conncet_small_bg);
        }
        else {
            query.id(R.id.connect_tv_bg).backgroud(R.drawable.tv_conncet_big_bg);
        }
    }
    
    public void doOnConfigurationChanged(final boolean portrait) {
        if (videoView != null && !fullScreenOnly) {
            // Posting defers the resize until after the current configuration callback returns. In
            // landscape the box takes the shorter display side, e.g. 1080 on a 1080x1920 display;
            // in portrait it goes back to initHeight.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tryFullScreen(!portrait);
                    if (portrait) {
                        query.id(R.id.app_video_box).height(initHeight, false);
                    }
                    else if (activityWeakReference != null && activityWeakReference.get() != null) {
                        int heightPixels = activityWeakReference.get().getResources().getDisplayMetrics().heightPixels;
                        int widthPixels = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
                        query.id(R.id.app_video_box).height((int) Math.min(heightPixels, widthPixels), false);
                    }
                    updateFullScreenButton();
                }
            });
            // Turned on after each layout change so that a forced orientation is released once the
            // device is physically turned to match it.
            orientationEventListener.enable();
        }
    }
    
    /**
     * Hides the support action bar in full screen and shows it otherwise, only when the host is an
     * AppCompatActivity with one, then updates the window flags.
     */
    private void tryFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null && activityWeakReference.get() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activityWeakReference.get()).getSupportActionBar();
            if (supportActionBar != null) {
                if (fullScreen) {
                    supportActionBar.hide();
                }
                else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(fullScreen);
    }

    /**
     * Adds or clears both FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together, so leaving full
     * screen also restores the normal layout limits.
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
     * Wall-clock time of the last onPause; onResume sets it back to 0.
     */
    private long pauseTime = 0;
    
    /**
     * Restarts local playback only from PLAYING, IDLE, NO_NETWORK or LOADING and only when not
     * casting. Without mobile data it hides the status, fades the controls at once, restarts the
     * heartbeat, starts the player, seeks to the saved position and restarts the tick. On mobile
     * data it pauses and shows the prompt.
     */
    public void onResume() {
        pauseTime = 0;
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_NO_NETWORK
                || status == STATUS_LOADING) {
            if (!isDlnaing) {
                if (!hasMobileNetwork()) {
                    query.id(R.id.app_video_status).gone();
                    handler.removeMessages(MESSAGE_FADE_OUT);
                    handler.sendEmptyMessage(MESSAGE_FADE_OUT);
                    handler.removeMessages(MESSAGE_HEART);
                    handler.sendEmptyMessage(MESSAGE_HEART);

                    if (videoView != null) {
                        videoView.start();
                        if (currentPosition > 0) videoView.seekTo(currentPosition);
                        Logcat.d(TAG, "onresume---------");
                        startProgressMessage();
                    }

                    SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "8", "继续播放"));

                }
                else {
                    videoView.pause();
                    showStatus("您正在使用移动网络，土豪请继续", "继续观看");
                }
            }
        }
    }
    
    /**
     * Clearing isPrepare enables stall detection once ticks resume. show(0) keeps the controls
     * visible without a fade-out. The position is saved only from an active state, and every local
     * loop is stopped, but cast polling is not.
     */
    public void onPause() {
        isPrepare = false;
        pauseTime = System.currentTimeMillis();
        show(0);
        Logcat.d(TAG, "onPause() status-----" + status);
        Logcat.d(TAG, "onPause() videoview.isplaying11111-----" + videoView.isPlaying());
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
        }
        remoProgressMessage();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.removeMessages(MESSAGE_LOADING);
        Logcat.d(TAG, "onPause() videoview.isplaying22222-----" + videoView.isPlaying());
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "7", "暂停"));
    }
    
    private boolean isSupportGesture = true;
    
    /**
     * Also called by the progress tick when the try-see time runs out. It cancels the first-load
     * timer and pending probe results, stops playback and orientation tracking, and removes every
     * loop including cast polling.
     */
    public void stop() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        UIHandler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        orientationEventListener.disable();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_LOADING);
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
        handler.removeMessages(MESSAGE_DLNA_SEEK);
        remoProgressMessage();
    }

    /**
     * Same cleanup as stop, plus clearing the mobile-data acceptance and reporting the close; the
     * host should call it when the screen is destroyed.
     */
    public void onDestroy() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        playOnMobileNetWork = false;
        UIHandler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        orientationEventListener.disable();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_LOADING);
        remoProgressMessage();
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
        handler.removeMessages(MESSAGE_DLNA_SEEK);
        UploadUtil.getInstance().ReportVideoStatus(videoId, playerID, "10", url);

        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "9", "被关闭"));

    }
    
    private void showStatus(String statusText, String btntext) {
        query.id(R.id.app_video_status).visible();
        query.id(R.id.app_video_status_text).text(statusText);
        query.id(R.id.app_video_status_but).text(btntext);
        // An empty button text hides the button, which the constructor uses for the
        // unsupported-player message.
        if (TextUtils.isEmpty(btntext)) {
            query.id(R.id.app_video_status_but).gone();
        }
        else {
            query.id(R.id.app_video_status_but).visible();
        }
    }
    
    /**
     * Set by play() and reused by retries, the stream probe, casting and every status report.
     */
    private String url;
    
    public String getUrl() {
        return url;
    }
    
    /**
     * Main entry. The url is stored, loading is reported and the path is set before a path is
     * chosen. While casting and not in try-see, the renderer gets the stream. On mobile data
     * without consent, playback waits at the prompt. Otherwise the controls show and, with a
     * supported player, the 30 s first-load timer starts. A positive seekPosition starts at once;
     * 0 waits for the playTimer probe.
     */
    public void play(String url, int seekPosition) {
        this.url = url;
        remoProgressMessage();
        isPrepare = true;
        UploadUtil.getInstance().ReportVideoStatus(videoId, playerID, "1", url);
        videoView.setVideoPath(url);
        showLiveLogoImg(live_logo_type);
        if (isDlnaing&&!isTrySee) {
            // A 0 means start from the beginning, so the old position is cleared before handleDlna
            // copies it into seekPosition.
            if (seekPosition == 0) {
                currentPosition = 0;
            }
            handleDlna();
        }
        else {
            isDlnaing = false;
            query.id(R.id.connect_rl).visibility(View.GONE);
            Logcat.d(TAG, "play ---- connect_rl-------");
            if (hasNetwork() && hasMobileNetwork() && !playOnMobileNetWork) {
                fristStart = true;
                // Resetting the position makes the status button start from 0 after the user
                // accepts mobile data.
                currentPosition = 0;
                if (videoView != null) {
                    videoView.pause();
                }
                showStatus("您正在使用移动网络，土豪请继续", "继续观看");
                showSpeed(false, false);
            }
            else {
                fristStart = false;
                show(defaultTimeout);
                if (playerSupport) {
                    // Cancelling any earlier timer keeps one running for the current load only.
                    if (firstLoadTimer != null) {
                        firstLoadTimer.cancel();
                    }
                    startFristLoad();
                    showSpeed(true, true);
                    query.id(R.id.app_video_status).gone();
                    if (seekPosition > 0) {
                        if (videoView != null) {
                            isUploadError = false;
                            videoView.start();
                            seekTo(seekPosition, false);
                        }
                    }
                    else {
                        // cancel then start restarts the 2 s countdown, so a quick second play()
                        // call moves the probe back.
                        if (playTimer != null) {
                            playTimer.cancel();
                            playTimer.start();
                        }
                    }
                }
                
            }
        }
    }
    
    CountDownTimer firstLoadTimer;
    
    /**
     * Gives the stream 30 s to show a first frame: ticks do nothing, and onFinish treats the
     * timeout as a player error. The first frame, videoError, stop and onDestroy cancel it.
     */
    private void startFristLoad() {
        firstLoadTimer = new CountDownTimer(1000 * 30, 1000) {

            @Override
            public void onTick(long arg0) {

            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "firstLoadTimer videoerror---111111111------");
                videoError(0, 0);
            }
        }.start();
    }
    
    /**
     * After 2 s it probes the current url with isHasStream, whose result starts playback or
     * reports the error through UIHandler.
     */
    CountDownTimer playTimer = new CountDownTimer(2000, 1000) {
        
        @Override
        public void onTick(long arg0) {
            
        }
        
        @Override
        public void onFinish() {
            isHasStream(url);
        }
    };
    
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that created the controller. It receives the probe results posted from the executor thread:
     * 0 goes to videoError, 200 reloads the url and starts playback.
     */
    Handler UIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 视频不存在
                    videoError(0, 0);
                    break;
                case 200:
                    if (videoView != null) {
                        isUploadError = false;
                        videoView.setVideoPath(url);
                        videoView.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Replaced on every probe by isHasStream.
     */
    ExecutorService service = Executors.newCachedThreadPool();
    
    /**
     * Holds at most one entry, the url being probed. A probe posts its result only if its url is
     * still a key here.
     */
    Map<String, Runnable> runnableMap = new HashMap<String, Runnable>();
    
    /**
     * Shuts down the previous executor, which interrupts a running probe, clears the map, and runs
     * a new probe. The probe opens an HTTP connection with a 5 s connect and 2 s read timeout;
     * getResponseCode sends the request. Status 200 posts 200 to UIHandler, and any other status
     * or an IOException posts 0.
     */
    public void isHasStream(final String videoURi) {
        service.shutdownNow();
        service = Executors.newCachedThreadPool();
        runnableMap.clear();
        Runnable runnable = new Runnable() {
            
            @Override
            public void run() {
                try {
                    URL url = new URL(videoURi);
                    HttpURLConnection getVideoInputStreamConn = (HttpURLConnection) url.openConnection();
                    // 设置超时间时
                    getVideoInputStreamConn.setConnectTimeout(5000);
                    // 设置读取超时时间
                    getVideoInputStreamConn.setReadTimeout(500 * 4);
                    
                    if (runnableMap.get(videoURi) != null) {
                        if (getVideoInputStreamConn.getResponseCode() == 200) {
                            UIHandler.obtainMessage(200).sendToTarget();
                        }
                        else {
                            UIHandler.obtainMessage(0).sendToTarget();
                            Logcat.d(TAG, "runnable---111111111------");
                        }
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                    if (runnableMap.get(videoURi) != null) {
                        Logcat.d(TAG, "runnable---22222222222------");
                        UIHandler.obtainMessage(0).sendToTarget();
                    }
                }
            }
        };
        runnableMap.put(videoURi, runnable);
        service.execute(runnable);
    }

    /**
     * trysee_time is in milliseconds and becomes whole minutes by integer division, so 330000
     * shows 5. The text depends on the login state, and the view of the try-see bar is reported.
     */
    public void onShowTrySeeView(int trysee_time) {
        int m = (trysee_time / 60 / 1000);
        if (SSPreference.getInstance().isLogin()) {
            query.id(R.id.try_see_buy).text(
                    Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_trysee, m + "")));
        }
        else {
            query.id(R.id.try_see_buy).text(
                    Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_trysee_unlogin, m + "")));
        }
        UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
        query.id(R.id.try_see_rl).visible();
    }

    /**
     * Shown after the try-see ends. It hides the cast prompt, shows the close image only in
     * sensor-driven landscape, hides the login row for logged-in users and otherwise reports it,
     * swaps the try-see bar for the finish panel and reports that view.
     */
    public void onShowBuyState() {

        query.id(R.id.tv_prompt_rl).gone() ;
        
        if (!fullScreenOnly&&!portrait) query.id(R.id.trysee_finish_img).visible();
        if (SSPreference.getInstance().isLogin()) {
            query.id(R.id.try_see_finish_login_rl).gone();
        }
        else {
            UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "500");
        }
        hideTrySeeView();
        query.id(R.id.try_see_finish_rl).visible();
        UploadUtil.getInstance().ReportVideoShowBuyView("401", videoId, "509");
    }

    public void setBuyTitle(String buyTitle) {
        if (!TextUtils.isEmpty(buyTitle)) {
            query.id(R.id.text_finish).text(buyTitle);
        }
    }

    public void hideTrySeeView() {
        query.id(R.id.try_see_rl).gone();
    }

    public void hideBuyView() {
        query.id(R.id.try_see_finish_rl).gone();
    }
    
    /**
     * Adds hours only when there is at least one, so 3,725,000 gives "01:02:05" and 125,000 gives
     * "02:05".
     */
    private String generateTime(int time) {
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d",
                minutes, seconds);
    }
    
    /**
     * Style 2 always gives three parts, so 90000 gives "00:01:30". Style 1 gives mm:ss with
     * minutes wrapping at 60, so 3,725,000 gives "02:05".
     */
    private String generateDlnaTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        
        return dlna_time_style > 1 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format(
                "%02d:%02d", minutes, seconds);
    }
    
    /**
     * Parses a renderer time string into milliseconds. "01:02:05" gives 3,725,000, "02:05" gives
     * 125,000, a single part is read as seconds, and empty input returns -1. A trailing fraction of
     * a second is dropped, and a part that is not an integer also gives -1. A two-part string switches
     * dlna_time_style to 1, so times sent back to the renderer use the same mm:ss form.
     */
    private int getTimeMillis(String time) {
        int seekPosition = -1;
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.replaceAll("\\.\\d*$", "").split(":");
            if (times != null) {
                if (times != null) {
                    if (times.length == 2) {
                        dlna_time_style = 1;
                    }
                    else {
                        if (times.length == 3) {
                            dlna_time_style = 2;
                        }
                    }
                }
                // Four or more parts match no branch and leave -1. One part leaves dlna_time_style
                // as it was.
                try {
                    if (times.length == 1) {
                        seekPosition = Integer.parseInt(times[0]) * 1000;
                    }
                    else if (times.length == 2) {
                        seekPosition = (Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1])) * 1000;
                    }
                    else if (times.length == 3) {
                        seekPosition = (Integer.parseInt(times[0]) * 3600 + Integer.parseInt(times[1]) * 60 + Integer
                                .parseInt(times[2])) * 1000;
                    }
                } catch (NumberFormatException e) {
                    seekPosition = -1;
                }
            }
        }
        return seekPosition;
    }
    
    /**
     * Decides whether the device's natural orientation is portrait from the rotation and the
     * current metrics, then maps the rotation. Example: rotation 90 with width above height means
     * natural portrait, so the result is LANDSCAPE. With the activity gone it returns PORTRAIT.
     */
    private int getScreenOrientation() {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (activityWeakReference == null || activityWeakReference.get() == null) return orientation;
        int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activityWeakReference.get().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation2;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation2 = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        
        orientation = orientation2;
        return orientation;
        
    }
    
    /**
     * Updates both bars and time labels and returns the position. Example: position 30000,
     * duration 120000 and buffered 60000 give progress 25 and secondary progress 50. While playing
     * with 1 to 3000 ms left, each tick sends app_video_currentTime to the view-click listener.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        currentPosition = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        int bufferedPosition = videoView.getPlayableDuration();
        if (seekBar != null) {
            if (duration > 0) {
                long pos = 100L * currentPosition / duration;
                seekBar.setProgress((int) pos);
                progressBar.setProgress((int) pos);
            }
            if (bufferedPosition > 0 && duration != 0) {
                long secondPro = 100L * bufferedPosition / duration;
                seekBar.setSecondaryProgress((int) secondPro);
                progressBar.setSecondaryProgress((int) secondPro);
            }
        }
        allDuration = duration;
        query.id(R.id.app_video_currentTime).text(generateTime(currentPosition));
        query.id(R.id.app_video_allTime).text(generateTime(allDuration));
        long remaining = duration - currentPosition;
        if (isPlaying() && duration > 0 && remaining > 0 && remaining <= 3000) {
            viewClickListener.onViewClick(R.id.app_video_currentTime);
        }
        return currentPosition;
        
    }
    
    /**
     * instantly forces the hide even when isShowing is already false. The share and cast icons end
     * up INVISIBLE rather than GONE, so they keep their space.
     */
    public void hide(boolean instantly) {
        if (instantly || isShowing) {
            fullScreenShow(false);
            setShareTvIconVisiable(false);
            query.id(R.id.app_video_top_box).gone();
            query.id(R.id.video_bottom_rl).gone();
            query.id(R.id.app_tv_img).invisible();
            query.id(R.id.app_video_share).invisible();
            
            isShowing = false;
            onControlPanelVisibilityChangeListener.change(false);
        }
    }
    
    /**
     * Accepts both landscape rotations, unlike most checks that compare with
     * SCREEN_ORIENTATION_LANDSCAPE only. It sets isFullScreen, the full-screen controls, the
     * loading background and the size of whichever logo is visible.
     */
    private void updateFullScreenButton() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            query.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);
            query.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_pro_bg);
            if (left_top_logo_img != null && left_top_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(left_top_logo_img, 87, 20);
            }

            if (right_top_logo_img != null && right_top_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(right_top_logo_img, 87, 20);
            }

            if (left_bottom_logo_img != null && left_bottom_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(left_bottom_logo_img, 87, 20);
            }
            if (right_bottom_logo_img != null && right_bottom_logo_img.getVisibility() == View.VISIBLE) {
                    setLogoParam(right_bottom_logo_img, 87, 20);
            }
        }
        else {
            query.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);
            query.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_lan_bg);
            if (left_top_logo_img != null && left_top_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(left_top_logo_img, 61, 14);
            }
            if (right_top_logo_img != null && right_top_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(right_top_logo_img, 61, 14);
            }

            if (left_bottom_logo_img != null && left_bottom_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(left_bottom_logo_img, 61, 14);
            }
            if (right_bottom_logo_img != null && right_bottom_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(right_bottom_logo_img, 61, 14);
            }
            
        }
        setShareImage();
    }
    
    /**
     * Locks landscape when true and hands orientation to the sensor when false, after updating the
     * action bar and window flags.
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        tryFullScreen(fullScreenOnly);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (fullScreenOnly) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }
    
    public void setShowNavIcon(boolean show) {
        query.id(R.id.app_video_finish).visibility(show ? View.VISIBLE : View.GONE);
    }
    
    public void start() {
        videoView.start();
    }
    
    public void pause() {
        videoView.pause();
    }
    
    /**
     * Returns true only when it consumed the press by rotating from landscape to portrait; false
     * lets the host handle back.
     */
    public boolean onBackPressed() {
        if (fullScreenOnly) return false;
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {if(activityWeakReference==null||activityWeakReference.get()==null)return false;
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
    
    public boolean isPlayerSupport() {
        return playerSupport;
    }
    
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }
    
    /**
     * Returns this so calls can be chained; the controls are shown only when asked.
     */
    public BackplayChargeVideoController2 seekTo(int pos, boolean showControlPanle) {
        videoView.seekTo(pos);
        if (showControlPanle) {
            show(defaultTimeout);
        }
        return this;
    }
    
    public int getCurrentPosition() {
        // While casting, the local player is paused, so the renderer's last reported position is
        // returned instead.
        if (isDlnaPlaying()) return currentPosition;
        return videoView.getCurrentPosition();
    }
    
    public int getDuration() {
        return videoView.getDuration();
    }
    
    /**
     * false does nothing; true locks landscape and updates the controls at once.
     */
    public BackplayChargeVideoController2 playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            if(activityWeakReference!=null&&activityWeakReference.get()!=null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            updateFullScreenButton();
        }
        return this;
    }
    
    /**
     * Turns landscape into portrait and anything else into landscape, then lets
     * updateFullScreenButton settle isFullScreen from the actual rotation.
     */
    public void toggleFullScreen() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if(activityWeakReference!=null&&activityWeakReference.get()!=null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            }
            fullScreenShow(false);
        }
        else {
            fullScreenShow(true);
            if(activityWeakReference!=null&&activityWeakReference.get()!=null) {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        updateFullScreenButton();
    }
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_FADE_OUT:
                    hide(false);
                    break;
                case MESSAGE_SHOW_PROGRESS:
                    // The try-see ends on the first tick past its limit, e.g. a limit of 300000
                    // with pos 300400. The next tick is aligned to the next whole second: pos
                    // 12,345 waits 655 ms. While dragging, setProgress returns 0 and nothing is
                    // rescheduled.
                    long pos = setProgress();
                    if (pos > trySeeDuration && isTrySee) {
                        hasTrySee = true;
                        isTrySee = false;
                        securityProtocol.onTrySeeEnd(videoView.getCurrentPosition());
                        stop();
                        onShowBuyState();
                    }
                    if (!isDragging) {
                        msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    // Stall detection runs only after the first frame. Two ticks in a row with an
                    // unchanged position show the spinner and report it once; the first tick that
                    // moves hides it and reports the recovery.
                    if (!isPrepare) {
                        if (oldPostion == pos) {
                            loadCount++;
                            if (loadCount == 2) {
                                loadingShow = true;
                                showSpeed(true, false);

                                UploadUtil.getInstance()
                                        .ReportVideoStatus(videoId, playerID, "5", url);
                            }
                        }
                        else {
                            if (loadingShow) {
                                loadCount = 0;
                                showSpeed(false, false);
                                loadingShow = false;

                                UploadUtil.getInstance()
                                        .ReportVideoStatus(videoId, playerID, "6", url);
                            }
                        }
                        oldPostion = pos;
                    }
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    // Applies the position a horizontal swipe chose, once, and clears it so a
                    // later end of gesture does not seek again.
                    if (newPosition >= 0) {
                        videoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;
                case MESSAGE_HIDE_CENTER_BOX:
                    query.id(R.id.app_video_volume_box).gone();
                    query.id(R.id.app_video_fastForward_box).gone();
                    break;
                
                case MESSAGE_HEART:
                    // Reports and reschedules itself every heartTime. onResume and the first frame
                    // restart it; pause, stop, errors and completion remove it.
                    UploadUtil.getInstance().ReportVideoHeart(videoId, playerID, url, heartTime);
                    sendEmptyMessageDelayed(MESSAGE_HEART, heartTime);
                    break;
                case MESSAGE_HIDE_TIP:
                    query.id(R.id.switch_clarity_tip).gone();
                    break;
                case MESSAGE_LOADING:
                    // Started by onPrepared and at buffering start. Each second adds 1, and the
                    // tick that finds 15 or more, about 15 s after the start, switches to ERROR
                    // and stops the local loops.
                    if (loadingCount >= 15) {
                        loadingCount = 0;
                        statusChange(STATUS_ERROR);
                        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                        handler.removeMessages(MESSAGE_FADE_OUT);
                        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                        handler.removeMessages(MESSAGE_LOADING);
                    }
                    else {
                        loadingCount++;
                        handler.sendEmptyMessageDelayed(MESSAGE_LOADING, 1000);
                    }
                    break;
                case MESSAGE_DLNA_PROGRESS:
                    Logcat.d(TAG, "handler------mDevice.getPositionInfo()");
                    // Only asks the renderer; the reply arrives in onActionSucc or onActionFaild,
                    // which schedules the next poll.
                    mDevice.getPositionInfo();
                    break;
                case MESSAGE_DLNA_SEEK:
                    // Once the renderer reports a positive position and duration, a pending seek
                    // is sent once; afterwards the bar just follows, e.g. 450000 of 600000 gives
                    // 75. Reaching the end returns playback to the phone.
                    if (currentPosition > 0 && allDuration > 0) {
                        if (needSeek) {
                            needSeek = false;
                            String currentTime = generateDlnaTime(seekPosition);
                            Logcat.d(TAG, "startDlna currentTime222222 -----------" + currentTime);
                            mDevice.seek(currentTime);
                            if (allDuration > 0) {
                                dlna_seekBar.setProgress((int) (100L * seekPosition / allDuration));
                            }
                        }
                        else {
                            dlna_seekBar.setProgress((int) (100L * currentPosition / allDuration));
                        }
                    }
                    if (allDuration > 0 && currentPosition >= allDuration) {
                        exitDlna();
                    }
                    break;
                
                default:
                    break;
            }
            
        }
    };
    
    /**
     * These setters return this for chaining. Each listener field starts as a no-op object, so
     * internal calls never check for null.
     */
    public BackplayChargeVideoController2 onViewClickListener(OnViewClickListener onViewClickListener) {
        this.viewClickListener = onViewClickListener;
        return this;
    }
    
    public BackplayChargeVideoController2 onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }
    
    public BackplayChargeVideoController2 onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }
    
    public BackplayChargeVideoController2 onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }
    
    /**
     * Needs the activity to still be reachable, since getConnectivityManager returns null without
     * it.
     */
    public boolean hasWifi() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }
    
    private ConnectivityManager getConnectivityManager() {
        if (activityWeakReference == null || activityWeakReference.get() == null) return null;
        return (ConnectivityManager) activityWeakReference.get().getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }
    
    public boolean hasMobileNetwork() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }
    
    /**
     * Only Wi-Fi and mobile count, so other active network types report no network.
     */
    public boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }
    
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, int extra) {}
    };
    
    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {

        }
    };
    
    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {}
    };
    
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {}
    };
    
    private OnSeekListener onSeekListener = new OnSeekListener() {
        @Override
        public void onSeek(SeekBar seekBar, int progress, boolean fromUser) {}
    };
    
    private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
        @Override
        public void onVideoPause(int seekPosition) {
            
        }
    };
    
    public interface OnErrorListener {
        public void onError(int what, int extra);
    }
    
    public interface OnInfoListener {
        public void onInfo(int what, int extra);
    }
    
    public interface OnControlPanelVisibilityChangeListener {
        public void change(boolean isShowing);
    }
    
    public interface OnSeekListener {
        public void onSeek(SeekBar seekBar, int progress, boolean fromUser);
    }
    
    /**
     * Called from the click listener with the id of the play or replay view as its argument.
     */
    public interface OnVideoViewClickLinster {
        public void onVideoPause(int seekPosition);
    }
    
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int viewId) {}
    };
    
    /**
     * Receives ids for the rate, share, buy, login and try-see views, app_video_box on a tap that
     * shows the controls, and app_video_currentTime near the end of playback.
     */
    public interface OnViewClickListener {
        void onViewClick(int viewId);
    }
    
    private boolean isShowShare4FullScreen = true;
    
    public void setShareVisible4FullScreen(boolean visible) {
        isShowShare4FullScreen = visible;
    }
    
    private ImageView moveImage;

    /**
     * Drag start marks dragging, keeps the controls up and stops ticks. Each move computes the
     * target, e.g. allDuration 200000 at 37 gives 74000, shown as "01:14". Release seeks, unmutes,
     * clears isPrepare so stall detection applies and restarts the tick.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            isDragging = true;
            show(defaultTimeout);
            remoProgressMessage();
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }
        
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            remoProgressMessage();
            query.id(R.id.app_video_status).gone();
            seekProgress = (int) Math.abs(allDuration * progress * 1.0 / 100);
            String time = generateTime(seekProgress);
            if (instantSeeking) {
                videoView.seekTo(seekProgress);
            }
            query.id(R.id.app_video_currentTime).text(time);
            query.id(R.id.app_video_allTime).text(generateTime(allDuration));
            onSeekListener.onSeek(bar, progress, fromuser);
        }
        
        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar bar) {
            if (!instantSeeking) {
                videoView.seekTo((int) (allDuration * bar.getProgress() * 1.0 / 100));
            }
            show(defaultTimeout);
            remoProgressMessage();
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            isDragging = false;
            isPrepare = false;
            startProgressMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(bar);

        }
    };
    
    private boolean needSeek = false;
    /**
     * Moving the cast bar updates currentPosition and the labels only; release sends one seek
     * string in the renderer's format, e.g. "05:00" for progress 50 of 600000 in style 1.
     */
    private final SeekBar.OnSeekBarChangeListener dlnaSeekListener = new SeekBar.OnSeekBarChangeListener() {
        
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            
        }
        
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            query.id(R.id.app_video_status).gone();
            currentPosition = (int) (allDuration * progress * 1.0 / 100);
            String currentTime = generateDlnaTime(currentPosition);
            Logcat.d(TAG, "onProgressChanged---------" + currentTime);
            query.id(R.id.app_dlna_currentTime).text(currentTime);
            query.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
            onSeekListener.onSeek(dlna_seekBar, progress, fromuser);
        }
        
        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar bar) {
            String currentTime = generateDlnaTime((int) (allDuration * bar.getProgress() * 1.0 / 100));
            Logcat.d(TAG, "onStopTrackingTouch----------" + currentTime);
            mDevice.seek(currentTime);
            SensorsDataAutoTrackHelper.trackViewOnClick(bar);
        }
    };
    /**
     * Null until handleDlna finds a renderer model; pauseDlna, exitDlna, the cast seek and the
     * poll message all use it without a check.
     */
    private RSDLNADevice mDevice = null;
    
    /**
     * 播放区域手势监听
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
        
        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isSupportGesture) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // The deltas run from the gesture's start point, not the last event, so each step
            // gives the total drag. Example: dragging 150 px up on a 600 px view gives 0.25.
            float mOldX = e1.getX(), mOldY = e1.getY();
            float deltaY = mOldY - e2.getY();
            float deltaX = mOldX - e2.getX();
            if (firstTouch) {
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = (mOldX > screenWidthPixels * 0.5f);
                firstTouch = false;
            }
            if (toSeek) {
                // Dragging right gives a positive fraction of the view width, i.e. forward.
                onProgressSlide(-deltaX / videoView.getWidth());
            }
            else {
                float percent = deltaY / videoView.getHeight();
                if (volumeControl) {
                    onVolumeSlide(percent);
                }
                else {
                    onVolumeSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        
        /**
         * 按下
         */
        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }
        
        /**
         * 松开
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Consumes every single tap, so the touch listener does not run endGesture for it.
            if (isShowing) {
                hide(false);
            }
            else {
                show(defaultTimeout);
                viewClickListener.onViewClick(R.id.app_video_box);
            }
            return true;
        }
    }
    
    /**
     * 亮度滑动改变
     */
    private void onBrightnessSlide(float percent) {
        // A negative window brightness means the system setting is in use, so the slide starts
        // from 0.5; the result is kept between 0.01 and 1.0.
        if (brightness < 0 && activityWeakReference != null && activityWeakReference.get() != null) {
            brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            }
            else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
            
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        if(activityWeakReference==null||activityWeakReference.get()==null)return;
        WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        }
        else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        activityWeakReference.get().getWindow().setAttributes(lpa);
    }
    
    /**
     * 滑动改变声音大小
     */
    private void onVolumeSlide(float percent) {
        // The start volume is read once per gesture and every step adds to it. Example: maximum
        // 15, start 5 and a 0.25 drag give 8, shown as 53%.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0) volume = 0;
        }
        
        // Hides the controls at once so the volume box is not covered.
        hide(true);
        
        volumePercent = (int) (mMaxVolume * percent) + volume;
        if (volumePercent > mMaxVolume)
            volumePercent = mMaxVolume;
        else if (volumePercent < 0) volumePercent = 0;
        
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
        if (volumePercent > 0) {
            volumeClose = false;
            query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
        }
        else {
            volumeClose = true;
            query.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }
        
        int i = (int) ((volumePercent * 1.0 / mMaxVolume) * 100);
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        query.id(R.id.app_video_volume_icon).image(
                i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        query.id(R.id.app_video_volume_box).visible();
        query.id(R.id.app_video_volume).text(s).visible();
    }
    
    /**
     * The reach is the smaller of 100 s and the time left, in both directions. Example: at 60000
     * of 600000 a half-width swipe gives +50 s, target 110000. A target below 0 is set to 0 and
     * the shown delta to minus the position. It applies only when the gesture ends.
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);
        
        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        }
        else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            query.id(R.id.app_video_fastForward_box).visible();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            query.id(R.id.app_video_fastForward).text(text + "s");
            query.id(R.id.app_video_fastForward_target).text(generateTime((int) newPosition) + "/");
            query.id(R.id.app_video_fastForward_all).text(generateTime((int) duration));
        }
    }
    
    public View getview() {
        return parentView;
    }
    
    private static final int SEEK_DELAY = 2000;
    
    public boolean isUsingAndroidPlayer() {
        return videoView.isUsingAndroidPlayer();
    }

    public void setUsingAndroidPlayer(boolean usingAndroidPlayer) {
        if (videoView != null) {
            videoView.setUsingAndroidPlayer(usingAndroidPlayer);
        }
    }

    /**
     * Looks for this app's process at foreground importance among the running processes; a null
     * list gives false.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (processInfo.processName.equals(context.getPackageName()) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        else {
            Log.d(TAG,"runningAppProcessInfoList is null!");
            return false;
        }
        return false;
    }

    public BackplayChargeVideoController2(final Activity activity, final View parentView) {
        // If the native libraries fail to load, playerSupport stays false and the constructor ends
        // by showing the unsupported-player message without a button.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("GiraffePlayer", "loadLibraries error", e);
        }

        this.mActivity = activity;
        activityWeakReference = new WeakReference<Activity>(activity);
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        this.parentView = parentView;
            query = new Query(parentView);
            videoView = (IjkVideoView) parentView.findViewById(R.id.video_view);
            playerID=String.format("000%s", System.currentTimeMillis());

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Reports that the stream is prepared, shows the spinner and starts the 15 s
                // loading watchdog, which the first rendered frame stops.
                UploadUtil.getInstance().ReportVideoStatus(videoId, playerID, "2", url);
                statusChange(STATUS_LOADING);
                handler.sendEmptyMessage(MESSAGE_LOADING);
            }
        });
            // appLiveReportTime is read as seconds, so "60" gives 60000; a non-numeric value makes
            // Long.valueOf throw here.
            if(TextUtils.isEmpty(SSApplication.appLiveReportTime)){
            heartTime = 2 * 60 * 1000;
        }else{
            heartTime = Long.valueOf(SSApplication.appLiveReportTime)*1000;
        }

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                remoProgressMessage();
                handler.removeMessages(MESSAGE_HEART);
                handler.removeMessages(MESSAGE_FADE_OUT);
                handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                handler.removeMessages(MESSAGE_LOADING);
                handler.removeMessages(MESSAGE_DLNA_PROGRESS);
                if (hasNetwork()) {
                    statusChange(STATUS_COMPLETED);
                    oncomplete.run();
                }
                else {
                    statusChange(STATUS_NO_NETWORK);
                }
                UploadUtil.getInstance().ReportVideoStatus(videoId, playerID, "7", url);

                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "6", "播放完毕"));

            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled after videoError has switched the UI
                // to the error state.
                videoError(what, extra);
                Logcat.d(TAG, "videoerror---22222222------");
                return true;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                Logcat.d(TAG, "videoView oninfo------" + what);
                switch (what) {
                    // First frame: cancels the 30 s timer, shows the clarity-switch tip if a
                    // switch is pending, clears the loading flags, moves to PLAYING and starts the
                    // tick and heartbeat. It pauses again if the app is in the background and
                    // shows the cast prompt once outside try-see and ProjectActivity.
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "1", "开始播放"));


                        if (firstLoadTimer != null) {
                            firstLoadTimer.cancel();
                            firstLoadTimer = null;
                        }
                        if (isPrepare && isSwitchClarity && !TextUtils.isEmpty(currentClarity)) {
                            query.id(R.id.switch_clarity_tip).visible();
                            if ("1".equals(isClarityFree) && currentClarity.contains("1080")) {
                                query.id(R.id.switch_clarity_tv1).text(
                                        Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success_1080, currentClarity + "P")));
                                query.id(R.id.switch_clarity_tv2).visible();
                            }
                            else {
                                query.id(R.id.switch_clarity_tv1).text(
                                        Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success, currentClarity + "P")));
                                query.id(R.id.switch_clarity_tv2).gone();
                            }
                        }
                        isPrepare = false;
                        isSwitchClarity = false;
                        showSpeed(false, false);
                        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_TIP, defaultTimeout);
                        statusChange(STATUS_PLAYING);
                        startProgressMessage();
                        handler.removeMessages(MESSAGE_HEART);
                        handler.sendEmptyMessage(MESSAGE_HEART);
                        if (!isAppForeground(activity)) {
                            onPause();
                        }

                        loadingCount = 0;
                        handler.removeMessages(MESSAGE_LOADING);

                        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT) && !isTrySee&&!mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
                            query.id(R.id.tv_prompt_rl).visible() ;
                        }else {
                            query.id(R.id.tv_prompt_rl).gone() ;
                        }

                        break;
                    }
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                        Logcat.d(TAG, "播放器状态-------buffering----");
                        // A buffering event while paused keeps the pause screen rather than
                        // showing loading.
                        if (status != STATUS_PAUSE) {
                            statusChange(STATUS_LOADING);
                            handler.removeMessages(MESSAGE_LOADING);
                            handler.sendEmptyMessage(MESSAGE_LOADING);

                        }

                        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "4", "卡顿开始"));


                        break;
                    }
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                        loadingCount = 0;
                        handler.removeMessages(MESSAGE_LOADING);
                        // Playing resumes normally through STATUS_PLAYING; if the player is not
                        // playing, only the spinner is hidden.
                        if (videoView.isPlaying()) {
                            statusChange(STATUS_PLAYING);
                        }
                        else {
                            showSpeed(false, false);
                        }

                        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "5", "卡顿结束"));


                        break;
                    }
                }
                onInfoListener.onInfo(what, extra);
                // Returning false leaves the event unhandled as far as the player is concerned,
                // after the outside listener has seen it.
                return false;
            }
        });

        seekBar = (SeekBar) parentView.findViewById(R.id.app_video_seekBar);
        dlna_seekBar = (SeekBar) parentView.findViewById(R.id.app_dlna_seekBar);
        progressBar = (ProgressBar) parentView.findViewById(R.id.video_small_seekBar);
        // A max of 100 makes progress a percentage for both bars.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        dlna_seekBar.setMax(100);
        dlna_seekBar.setOnSeekBarChangeListener(dlnaSeekListener);

            query.id(R.id.app_video_play).clicked(onClickListener);
        query.id(R.id.app_video_fullscreen).clicked(onClickListener);
        query.id(R.id.app_video_finish).clicked(onClickListener);
        query.id(R.id.app_video_replay_icon).clicked(onClickListener);
        query.id(R.id.app_video_rate).clicked(onClickListener);
        query.id(R.id.app_video_share).clicked(onClickListener);
        query.id(R.id.app_tv_img).clicked(onClickListener);
        query.id(R.id.app_tv_finish).clicked(onClickListener);
        query.id(R.id.tv_prompt_rl).clicked(onClickListener);
        query.id(R.id.disconnect_but).clicked(onClickListener);
        query.id(R.id.reconnect_img).clicked(onClickListener);
        query.id(R.id.cut_rate_but).clicked(onClickListener);
        query.id(R.id.cut_device_tv).clicked(onClickListener);
        query.id(R.id.app_dlna_play).clicked(onClickListener);
            query.id(R.id.app_video_close_volume).clicked(onClickListener);
            query.id(R.id.app_video_status_but).clicked(onClickListener);
            // trysee finish
            query.id(R.id.finish_buy_tv).clicked(onClickListener);
            query.id(R.id.try_see_finish_login_rl).clicked(onClickListener);
        query.id(R.id.try_see_rl).clicked(onClickListener);

            query.id(R.id.trysee_finish_img).clicked(onClickListener);
        // mMaxVolume bounds the volume gesture, and the starting volume seeds the mute button's
        // saved level.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        View liveBox = parentView.findViewById(R.id.app_video_box);
        liveBox.setClickable(true);
        // The detector sees each touch first; up and cancel events it does not consume end the
        // gesture through endGesture.
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        liveBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) return true;
                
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
        // Releases a forced orientation once the device agrees with the layout: near upright
        // (0-30, 330 and over, 150-210) while in portrait, or near sideways (90-120, 240-300)
        // while in landscape. It then hands control back to the sensor and disables itself.
        // Example: after the full-screen button locks landscape, holding the phone at 100° unlocks
        // it.
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if((orientation>=0 && orientation <=30) || (orientation >=330) ||(orientation >=150 && orientation <=210)){
                    if(portrait) {
                        if (activityWeakReference != null && activityWeakReference.get() != null)
                            ((Activity) activityWeakReference.get()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                }else if (( (orientation >=90 && orientation <=120) || (orientation >=240 && orientation <=300) ) && !portrait){
                    if(activityWeakReference!=null&&activityWeakReference.get()!=null)((Activity)activityWeakReference.get()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationEventListener.disable();
                }
            }
        };
            if (fullScreenOnly) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Taken before the first layout callback so showSpeed and showLiveLogoImg can choose sizes
        // and backgrounds.
        portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // With no layout params the height is 9/16 of the screen width, e.g. 1080 gives 607.
        if (parentView.findViewById(R.id.app_video_box).getLayoutParams() == null) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
            }
        }
        else {
            initHeight = parentView.findViewById(R.id.app_video_box)
                    .getLayoutParams().height;
        }
        // Starts with every control hidden; playback UI appears only through play() and the player
        // callbacks.
        hideAll();
        if (!playerSupport) {
            showStatus("你的手机暂不支持该播放器", "");
        }
    }
    
    /**
     * The running alpha animator, kept so that a new loading animation or clearAnimation can
     * cancel it.
     */
    private ObjectAnimator moveAlphaAnimator;

    /**
     * 加载动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private TranslateAnimation moveAnimation() {
        // Slides moveImage from 20% left of its parent to the parent's right edge while fading it
        // in and out, both over 2 s and repeating forever. The previous alpha animator is
        // cancelled first, so one fade runs at a time.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        ObjectAnimator moveObjectAnimator = ObjectAnimator.ofFloat(moveImage, "alpha", 0, 1, 0);
        moveObjectAnimator.setDuration(2000);
        moveObjectAnimator.setRepeatCount(Animation.INFINITE);
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        moveAlphaAnimator = moveObjectAnimator;
        moveObjectAnimator.start();
        animationSet.addAnimation(translateAnimation);
        return translateAnimation;
    }
    
    private void startMoveAnimation() {
        // Does nothing until showSpeed has fetched moveImage.
        if (moveImage != null) moveImage.startAnimation(moveAnimation());
    }
    
    /**
     * Stops both the alpha animator and the slide; showSpeed calls it whenever the first-load
     * layout is replaced.
     */
    private void clearAnimation() {
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
            moveAlphaAnimator = null;
        }
        if (moveImage != null) moveImage.clearAnimation();
    }
}
