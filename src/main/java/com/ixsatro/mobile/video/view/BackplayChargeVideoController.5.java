package com.ixsatro.mobile.video.view;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.pilgrimage.PilgrimageUtils;
import com.ixsatro.mobile.video.utils.BitmapTools;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

import java.lang.ref.WeakReference;

// 播放器控制类
public class BackplayChargeVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {
    private static final String TAG;

    private String videoId;
    private final Activity mActivity;
    private WeakReference<BaseActivity> activityWeakReference;
    private final IQYPlayer videoView;//视频播放器
    private final PEPlayerSeekBar seekBar;
    private ProgressBar progressBar;//视频loadbar
    private Query $;
    public String playerID;

    private String video_title;

    private boolean portrait;

    private String mQpId;
    private int screenWidthPixels;
    private int screenHeightPixels;
    private int initHeight;

    private boolean mUnSupportClarify;
    private boolean fullScreenOnly;

    private boolean isFoldLargeMode;

    private long currentPosition;

    CountDownTimer firstLoadTimer;

    private ImageView moveImage;


    private boolean isPlayerError;//播放器是否出现异常

    /**
     * 播放控制状态码
     */

    private int STATUS_ERROR = -1;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;

    private int status = 0;


    /**
     * 播放错误是否已上报
     */

    private boolean isUploadError = false;

    private float brightness = -1;//当前亮度
    private int volume = -1;//当前声音
    private long newPosition = -1;//新位置

    private String currentClarity;

    private boolean isTrySee = false;

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
        }
    };


    /**
     * Stops every pending handler message except the delayed ones not listed, so no progress, seek
     * or hide update runs after the error screen is shown.
     */
    private void videoError() {
        remoProgressMessage();
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(7);
        handler.removeMessages(100);
        // Without a network the error is shown as the retry-able no-network state instead of the
        // generic player error.
        if (hasNetwork()) {
            statusChange(STATUS_ERROR);
        } else {
            statusChange(STATUS_NO_NETWORK);
        }
        // The first-load timer is cancelled and dropped so it cannot fire after an error.
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        // The error report goes out at most once while isUploadError stays true, even if several
        // errors arrive for the same video.
        if (!isUploadError) {
            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "3", mQpId, isTrySee, currentClarity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent
                    ("vodStreamingStatus",
                            SensorDataEntity.videoStreamStartUpload
                                    (videoId, video_title, playerID, "2", "视频流异常"));
            isUploadError = true;
        }
    }

    /**
     * 用户使用移动网络
     */
    private void isUserMobileNetWork() {
        // Pauses and asks before playing on mobile data, unless all video is muted.
        if (hasMobileNetwork() && !VideoPlayConfigManager.getInstance().isAllVideoMute()) {
            videoView.onVideoPaused();
            showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
        }
    }

    private boolean isSupportGesture = true;//是否支持手势滑动调节亮度和声音

    public void setSupportGesture(boolean supportGesture) {
        isSupportGesture = supportGesture;
    }

    /**
     * 控制快进度条是否显示
     *
     * @param visible
     */
    public void setProgressBarVisible(boolean visible) {
        if (visible) {
            $.id(R.id.video_small_seekBar).visibility(View.VISIBLE);
        } else {
            $.id(R.id.video_small_seekBar).visibility(View.GONE);
        }
    }

    private void endGesture() {
        // -1 marks volume and brightness as not captured, so the next gesture reads them afresh.
        volume = -1;
        brightness = -1f;
        // newPosition is -1 when the gesture was not a seek; a value of 0 or more means a seek
        // target was set, so message 3 is resent once with any earlier one removed.
        if (newPosition >= 0) {//手势滑动后快进
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }
        handler.removeMessages(4);
        // Message 4 is rescheduled 500 ms after the gesture ends, replacing any pending one.
        handler.sendEmptyMessageDelayed(4, 500);

    }


    /**
     * The status field is set before the UI changes, and the landscape finish icon is hidden first
     * so only the error states show it again.
     */
    private void statusChange(int newStatus) {
        status = newStatus;
        $.id(R.id.iv_error_lan_finish_img).gone();
        if (newStatus == STATUS_NO_NETWORK) {
            remoProgressMessage();
            // The position is saved before pausing so a refresh can resume from it.
            currentPosition = getCurrentPosition();
            videoView.onVideoPaused();
            Logcat.d(TAG,"statusChange(STATUS_NO_NETWORK)--------");
            updatePausePlay();
            if (isLandscape()) {
                $.id(R.id.iv_error_lan_finish_img).visible();
            }
            showStatus("没网了，请检查网络连接后重试", "点我刷新", 2);
        } else if (newStatus == STATUS_COMPLETED) {
            hideAll();
            $.id(R.id.app_video_replay).visible();
            resetProgress();
        } else if (newStatus == STATUS_ERROR) {
            isPlayerError = true;
            remoProgressMessage();
            hideAll();
            currentPosition = getCurrentPosition();
            if (isLandscape()) {
                $.id(R.id.iv_error_lan_finish_img).visible();
            }
            // STATUS_ERROR (-1) is passed as the status type here, while the no-network case
            // passes 2.
            showStatus("没画面啦，别着急", "点我刷新", STATUS_ERROR);
            videoView.onVideoPaused();
        } else if (newStatus == STATUS_LOADING) {
            hideAll();
            showSpeed(true, false);
        } else if (newStatus == STATUS_PLAYING) {
            hideAll();
            start();
            Logcat.d(TAG,"statusChange(STATUS_PLAYING)--------");
            updatePausePlay();
            $.id(R.id.app_video_status).gone();
        } else if (newStatus == STATUS_PAUSE) {
            showSpeed(false, false);
        }

    }

    public void resetProgress() {
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        $.id(R.id.app_video_currentTime).text("00:00");
        $.id(R.id.app_video_allTime).text("00:00");
    }

    /**
     * 看球速度进度条显示
     *
     * @param show 是否显示
     */
    private void showSpeed(boolean show, boolean logoShow) {//显示速度块
        $.id(R.id.app_video_speed_rl).visibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            Logcat.d(TAG,"showSpeed logoShow------" + logoShow);
            Logcat.d(TAG,"showSpeed show------" + show);
            $.id(R.id.app_video_loading).visibility(logoShow ? View.GONE : View.VISIBLE);
            $.id(R.id.move_bg_img).visibility(logoShow ? View.VISIBLE : View.GONE);
            $.id(R.id.move_img).visibility(logoShow ? View.VISIBLE : View.GONE);
            $.id(R.id.app_frist_loading_tv).visibility(logoShow ? View.VISIBLE : View.GONE);
            $.id(R.id.frist_loading_rl).visibility(logoShow ? View.VISIBLE : View.GONE);
            moveImage = (ImageView) $.id(R.id.move_img).getView();
            if (logoShow) {
                try {
                    // The drawable choice follows portrait, reading the bitmap through the weak
                    // activity reference; a failure is only printed so the loading layout still
                    // shows.
                    int id = portrait ? R.drawable.video_frist_loading_lan_bg : R.drawable.video_frist_loading_pro_bg;
                    Bitmap bitmap = BitmapTools.readBitMap(activityWeakReference.get(), id);
                    ((ImageView) $.id(R.id.app_video_speed_bg).getView()).setImageBitmap(bitmap);
                } catch (Exception e){
                    e.printStackTrace();
                }

                startMoveAnimation();
            } else {
                $.id(R.id.app_video_speed_rl).backgroud(0);
                clearAnimation();
            }
        } else {
            $.id(R.id.app_video_loading).gone();
        }
    }


    /**
     * Hides every control layer and tells the listener the panel is hidden; the default listener
     * does nothing.
     */
    public void hideAll() {
        $.id(R.id.app_video_replay).gone();
        $.id(R.id.app_video_top_box).gone();
        $.id(R.id.video_bottom_rl).gone();
        showOrHideDLNA(false);
        $.id(R.id.app_video_share).gone();
        $.id(R.id.app_feed_back).gone();
        showSpeed(false, false);
        fullScreenShow(false);
        onControlPanelVisibilityChangeListener.change(false);
    }


    public void remoProgressMessage() {
        handler.removeMessages(1);
    }

    /**
     * Message 1 is removed before being sent so only one progress update chain runs.
     */
    public void startProgressMessage() {
        remoProgressMessage();
        handler.sendEmptyMessage(1);
    }


    /**
     * Screen size and fold mode are read before doOnConfigurationChanged, which uses them; the
     * pause-ad refresh task is removed before posting so it runs only once per change.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        screenHeightPixels = ScreenUtils.getScreenHeight(activityWeakReference.get());
        screenWidthPixels = ScreenUtils.getScreenWidth(activityWeakReference.get());
        isFoldLargeMode=isFoldDeviceLargeMode(newConfig);
        Logcat.e("PauseMaxAD","VideoPauseMaxAdManager onConfigurationChanged isFoldLargeMode "+isFoldLargeMode);
        doOnConfigurationChanged(portrait);
        setShowTvFinish();
        setShowNavIcon(true);
        setTrySeeUi();
        hideEquity();
        resizeControllerLRPadding(portrait);
        PilgrimageUtils.getInstance().refPopPos();
        handler.removeCallbacks(mPauseMaxAdRefreshTask);
        handler.post(mPauseMaxAdRefreshTask);
        Logcat.d("PauseMaxAD","OnConfigurationChanged");
    }


    /**
     * Non-foldable devices use the global large-screen flag only.
     */
    private boolean isFoldDeviceLargeMode(Configuration configuration){
        if(RSScreenUtils.isFoldableScreen){
            if(configuration.screenHeightDp>500){
                return true;
            }else {
                return false;
            }
        }else {
            return RSScreenUtils.isLargeScreen;
        }
    }

    /**
     * In landscape the bottom box gets side padding only when clarity switching is supported.
     */
    private void resizeControllerLRPadding(boolean portrait) {
        if (!portrait) {
            // 横屏左右留40dp边距, 竖屏不留
            int landPadding = ScreenUtils.dip2px(activityWeakReference.get(), 40);
            $.id(R.id.app_video_top_box).getView().setPadding(landPadding, 0, landPadding, 0);
            if (!mUnSupportClarify){
                $.id(R.id.app_video_bottom_box).getView().setPadding(landPadding, 0, landPadding, 0);
            }else {
                $.id(R.id.app_video_bottom_box).getView().setPadding(0, 0, 0, 0);
            }
            ((RelativeLayout.LayoutParams)$.id(R.id.app_video_close_volume).getView().getLayoutParams()).leftMargin = ScreenUtils.dip2px(activityWeakReference.get(), 60);
            $.id(R.id.video_right_rl).getView().setPadding(landPadding, 0, landPadding, 0);
            $.id(R.id.ll_top_right_menu).getView().setPadding(landPadding, 0, landPadding, 0);
            $.id(R.id.try_see_finish_rl).getView().setPadding(landPadding, 0, landPadding, 0);
            $.id(R.id.tv_prompt_rl).getView().setPadding(landPadding, 0, landPadding, 0);
        } else {
            $.id(R.id.app_video_top_box).getView().setPadding(0, 0, 0, 0);
            $.id(R.id.app_video_bottom_box).getView().setPadding(0, 0, 0, 0);
            ((RelativeLayout.LayoutParams)$.id(R.id.app_video_close_volume).getView().getLayoutParams()).leftMargin = ScreenUtils.dip2px(activityWeakReference.get(), 20);
            $.id(R.id.video_right_rl).getView().setPadding(0, 0, 0, 0);
            $.id(R.id.ll_top_right_menu).getView().setPadding(0, 0, 0, 0);
            $.id(R.id.try_see_finish_rl).getView().setPadding(0, 0, 0, 0);
            $.id(R.id.tv_prompt_rl).getView().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * MI 9 机型上视频高度需要调大45个像素，不然底部会多空出一截
     */
    public int getVideoHeight(int videoHeight) {
        // Matches the model string exactly, so other models get the height unchanged.
        if (TextUtils.equals(Build.MODEL, "MI 9")) {
            return videoHeight + 45;
        } else {
            return videoHeight;
        }
    }

    public void setSeekBarThumb(String url, int width, int height) {
        seekBar.setThumbUrl(url, R.drawable.seek_thumb, width, height, null);

    }

    /**
     * Does nothing for full-screen-only playback or without a player; the layout work is posted so
     * it runs after the current configuration pass.
     */
    public void doOnConfigurationChanged(final boolean isVertical) {
        if (videoView == null) return;
        if (fullScreenOnly) return;
        Logcat.e(TAG, "doOnConfigurationChanged: " + isVertical);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tryFullScreen(!isVertical);
                Logcat.d(TAG,"手机的高度是=" + screenHeightPixels + "，宽=" + screenWidthPixels);
                if (isVertical) {//竖屏

                    $.id(R.id.iv_error_lan_finish_img).gone();

                    // Portrait restores the height recorded as initHeight.
                    $.id(R.id.app_video_box).height(initHeight, false);

                    // Both branches pass false, so the snapshot button always gets the 50dp size.
                    resetSnapShotButtonLayoutParams(false);
                } else {
                    // The landscape finish icon appears only when a status panel is already
                    // showing.
                    if ($.id(R.id.app_video_status).isVisibility()) {
                        $.id(R.id.iv_error_lan_finish_img).visible();
                    }

                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        if (!RSScreenUtils.isLargeScreen){
                            int[] realWH = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                            screenWidthPixels = realWH[0];
                            screenHeightPixels = realWH[1];
                            $.id(R.id.app_video_box).height(Math.min(screenHeightPixels,screenWidthPixels), false);
                            // In landscape the box takes the shorter side so it fills the screen
                            // height whichever way the real size was reported; the player itself
                            // is sized to 16:9 from the height, e.g. a height of 1080 gives a
                            // width of 1920, and may overflow the box.
                            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                            layoutParams.height = screenHeightPixels;
                            layoutParams.width = screenHeightPixels * 16 / 9;
                            videoView.setLayoutParams(layoutParams);
                        }else {
                            // A foldable counts as large mode only when the current configuration
                            // is taller than 500dp, so the same device can take either branch
                            // after folding or unfolding.
                            if (RSScreenUtils.isFoldableScreen&& isFoldLargeMode){//折叠屏幕
                                // -1 is MATCH_PARENT, so the box and the player follow the parent
                                // height instead of a measured pixel value.
                                $.id(R.id.app_video_box).height(-1,false);
                                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                                layoutParams.height = -1;
                                layoutParams.width = ScreenUtils.getMaxWidthValue(activityWeakReference.get());
                                videoView.setLayoutParams(layoutParams);
                                Logcat.e("ZONE"," screenHeightPixels: "+screenHeightPixels+" max: "+ScreenUtils.getMaxWidthValue(activityWeakReference.get())+" isFoldLargeMode "+isFoldLargeMode);
                            }else {
                                int[] realWH = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                                int needStatusBarHeight = 0;
                                screenWidthPixels = realWH[0];
                                screenHeightPixels = realWH[1];
                                if(RSDeviceUtil.isFoldDevice(activityWeakReference.get())) {
                                    needStatusBarHeight = StatusBarUtil.getStatusBarHeight(activityWeakReference.get());
                                }

                                // needStatusBarHeight is computed and logged but never subtracted,
                                // so the height used is the full real screen height.
                                int height2 =  screenHeightPixels;
                                $.id(R.id.app_video_box).height(Math.min(height2,screenWidthPixels), false);
                                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                                layoutParams.height = height2;
                                layoutParams.width = ScreenUtils.getMaxWidthValue(activityWeakReference.get());
                                videoView.setLayoutParams(layoutParams);
                                Logcat.e("ZONE","needStatusBarHeight "+ needStatusBarHeight+" screenHeight "+height2+" screenHeightPixels: "+screenHeightPixels+" max: "+ScreenUtils.getMaxWidthValue(activityWeakReference.get())+" newHEIGHT: "+realWH[1]);
                            }
                        }

                    }

                    resetSnapShotButtonLayoutParams(false);

                }
                updateFullScreenButton(true, isVertical);
            }
        });
    }


    private void resetSnapShotButtonLayoutParams(boolean isVertical) {
        View view = $.id(R.id.iv_video_snapshot).getView();
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (isVertical) {//竖屏
                layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), 42);
                layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), 42);
            } else {
                layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), 50);
                layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), 50);
            }
        }
    }

    /**
     * The action bar is toggled only when the activity is still alive and an AppCompatActivity;
     * the window flags are set either way.
     */
    private void tryFullScreen(boolean fullScreen) {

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

    //设置全屏显示
    private void setFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
            if (fullScreen) {
                // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the layout
                // extend past the screen decorations; both are cleared together when leaving full
                // screen.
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




}
