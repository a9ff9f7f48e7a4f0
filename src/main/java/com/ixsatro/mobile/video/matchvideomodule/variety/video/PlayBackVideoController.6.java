package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.danmaku.lib.IDanmakuVideoLifecycle;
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
import com.ixsatro.mobile.video.matchvideomodule.variety.component.PlayBackVideoControllerPresenter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VarietyShowSlidingMenuComponent;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.utils.BitmapTools;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

import java.lang.ref.WeakReference;

public class PlayBackVideoController implements OnEventHandler,DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {

    private static final String TAG;

    private final PEPlayerSeekBar seekBar;
    private final Query $;
    private final WeakReference<BaseActivity> activityWeakReference;
    private final IQYPlayer videoView;
    private final String playerID;
    private ImageView moveImage;
    private ProgressBar progressBar;
    private Handler handler;
    private int screenHeightPixels;
    private int screenWidthPixels;
    private int initHeight;
    private boolean portrait;
    private String currentClarity;
    private String mQpId;
    private boolean mUnSupportClarify;
    private boolean fullScreenOnly;
    private long currentPosition;
    private IDanmakuVideoLifecycle mDanmakuVideoLifecycle;
    private String videoId;
    private String video_title;
    private boolean isUploadError;
    private boolean isPlayerError;
    private boolean isTrySee;
    private boolean isShowShareAndTv;
    private CountDownTimer firstLoadTimer;
    private boolean isSupportGesture;
    private int volume;
    private float brightness;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private PlayBackVideoControllerPresenter mPlayBackVideoControllerPresenter;
    private boolean isLock;    // 是否锁屏
    // 折叠屏-大屏展开状态判断
    private boolean isFoldLargeMode;
    private final Runnable mPauseMaxAdRefreshTask;
    private VarietyShowSlidingMenuComponent mVarietyShowSlidingMenuComponent;

    public void setIsShowShareAndTv(boolean isShowShareAndTv) {
        this.isShowShareAndTv = isShowShareAndTv;
    }

    private String getS4() {
        // Returns an empty string once the activity has been collected.
        if (activityWeakReference.get() != null) {
            return activityWeakReference.get().mParams.S4;
        }
        return "";
    }

    public boolean isPortrait() {
        if (!RSScreenUtils.isLargeScreen) {
            return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        } else {
            return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        }
    }

    public boolean isLandscape() {
        if (!RSScreenUtils.isLargeScreen) {
            // On ordinary phones the value is matched against the raw requested-orientation codes
            // 0 and 8, which are the platform's landscape and reverse landscape. Large screens
            // compare it with Configuration.ORIENTATION_LANDSCAPE instead.
            return getScreenOrientation() == 0 || getScreenOrientation() == 8;
        } else {
            return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        }
    }


    public void switchScreenOrientation(boolean isFullScreen, boolean hasNavigationBar) {
        // This does nothing once the activity has been collected or is finishing, so neither the
        // window flags nor the orientation change.
        Activity activity = activityWeakReference.get();
        if (activity != null && !activity.isFinishing()) {
            if (isFullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (hasNavigationBar) {     // 反向横屏
                    // The platform orientation codes used here are 8 for reverse landscape, 0 for
                    // landscape, 9 for reverse portrait and 1 for portrait.
                    activity.setRequestedOrientation(8);
                } else {
                    activity.setRequestedOrientation(0);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (hasNavigationBar) {
                    activity.setRequestedOrientation(9);
                } else {
                    activity.setRequestedOrientation(1);
                }
            }
            // Relayout so the player picks up the new window flags.
            videoView.requestLayout();
        }
    }
    private void isUserMobileNetWork() {                                     // 判断用户是不是使用移动网络，如果是提示用户
        // Playback is paused and the prompt shown only on a mobile network while not every video
        // is muted.
        if(hasMobileNetwork()&&!VideoPlayConfigManager.getInstance().isAllVideoMute()) {
            videoView.onVideoPaused();
            showStatus("您正在使用移动网络，土豪请继续","继续观看",1);
        }
    }
    public void setSupportGesture(boolean supportGesture) {
        isSupportGesture = supportGesture;
    }


    public void setProgressBarVisible(boolean isVisible) {      // 设置界面底部进度条是否可见
        if (isVisible){
            $.id(R.id.video_small_seekBar).visibility(View.VISIBLE);
        }else {
            $.id(R.id.video_small_seekBar).visibility(View.GONE);
        }
    }

    public void endGesture() {
        // -1 marks volume and brightness as not yet captured for the next gesture.
        volume = -1;
        brightness = -1f;
        // Message 3 is queued only if the gesture set a seek target, since newPosition stays -1
        // otherwise. Each message is removed before it is sent so only one copy is ever pending.
        if (newPosition >= 0) {
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * -1 means no seek position is pending.
     */
    private long newPosition = -1;


    private int status;

    /**
     * Status codes handled here are 5 (no network), 4 (ended), -1 (player error), 1 (buffering,
     * shows the loading view), 2 (playing) and 3 (hides the loading view). Any other value only
     * updates the status field.
     */
    private void statusChange(int newStatus) {
        this.status = newStatus;
        Logcat.d("ZONE_P", " statusChange---------" + newStatus);
        if (newStatus == 5) {
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: statuschange nonetwork");
            // The position is read before pausing, and progress messages are stopped first so the
            // bar no longer advances.
            currentPosition = getCurrentPosition();
            videoView.onVideoPaused();
            Logcat.d(TAG, "statusChange(STATUS_NO_NETWORK)--------");
            updatePausePlay();
            showStatus("没网了，请检查网络连接后重试", "点我刷新", 2);
            if (mDanmakuVideoLifecycle != null) {
                mDanmakuVideoLifecycle.onError();
            }
            $.id(R.id.app_video_replay_icon).gone();
        } else if (newStatus == 4) {                           // 播放结束状态
            hideAll();
            $.id(R.id.app_video_replay_icon).visible();
            resetProgress();
            if (mDanmakuVideoLifecycle != null) {
                mDanmakuVideoLifecycle.onEnd();
            }
        } else if (newStatus == -1) {
            isPlayerError=true;
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: statuschanged error");
            hideAll();
            currentPosition = getCurrentPosition();
            showStatus("没画面啦，别着急", "点我刷新", -1);
            videoView.onVideoPaused();
            if (mDanmakuVideoLifecycle != null) {
                mDanmakuVideoLifecycle.onError();
            }
            $.id(R.id.app_video_replay_icon).gone();
        } else if (newStatus == 1) {
            hideAll();
            showSpeed(true, false);
        } else if (newStatus == 2) {                             // 正在播放状态
            hideAll();
            start();
            Logcat.d(TAG, "statusChange(STATUS_PLAYING)--------");
            updatePausePlay();
            $.id(R.id.app_video_status).gone();
            Logcat.e("ZONE_P", "app_video_status GONE STATUSCHANGED");
            $.id(R.id.app_video_replay_icon).gone();
        } else if (newStatus == 3) {
            showSpeed(false, false);
        }
    }

    public void resetProgress() {
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        $.id(R.id.app_video_currentTime).text("00:00");
        $.id(R.id.app_video_allTime).text("00:00");
    }

    private void showSpeed(boolean isShow, boolean showStatus) {
        $.id(R.id.app_video_speed_rl).visibility(isShow ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_replay_icon).gone();
        if (isShow) {
            Logcat.d(TAG, "showSpeed logoShow------" + showStatus);
            Logcat.d(TAG, "showSpeed show------" + isShow);
            $.id(R.id.app_video_loading).visibility(showStatus ? View.GONE : View.VISIBLE);

            $.id(R.id.move_bg_img).visibility(showStatus ? View.VISIBLE : View.GONE);
            $.id(R.id.move_img).visibility(showStatus ? View.VISIBLE : View.GONE);
            $.id(R.id.app_frist_loading_tv).visibility(showStatus ? View.VISIBLE : View.GONE);
            $.id(R.id.frist_loading_rl).visibility(showStatus ? View.VISIBLE : View.GONE);
            moveImage = (ImageView) $.id(R.id.move_img).getView();

            // With showStatus true, the first-load artwork and moving image replace the spinner.
            // If the bitmap fails to load, the error is only printed and the animation still
            // starts.
            if (showStatus) {
                try {
                    int res = portrait ? R.drawable.video_frist_loading_lan_bg : R.drawable.video_frist_loading_pro_bg;
                    Bitmap bmp = BitmapTools.readBitMap(activityWeakReference.get(), res);
                    ImageView loadingImage = (ImageView) $.id(R.id.app_video_speed_bg).getView();
                    loadingImage.setImageBitmap(bmp);
                } catch (Exception e) {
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

    public void hideAll() {
        $.id(R.id.app_video_replay_icon).gone();
        // The finish button is left alone in portrait.
        if (!isPortrait()) {
            $.id(R.id.app_video_finish).gone();
        }
        $.id(R.id.app_video_title).gone();
        $.id(R.id.app_tv_img).gone();
        $.id(R.id.app_feed_back).gone();
        $.id(R.id.app_video_share).gone();
        $.id(R.id.video_bottom_rl).gone();
        $.id(R.id.fl_video_progress_container).gone();
        showOrHideDLNA(false);

        $.id(R.id.app_video_share).gone();

        showSpeed(false, false);
        fullScreenShow(false);

        $.id(R.id.v_controller_top_layer).gone();
        $.id(R.id.v_controller_bottom_layer).gone();

        // The visibility listener must be set before this runs, since it is called without a null
        // check.
        onControlPanelVisibilityChangeListener.change(false);
    }

    /**
     * Cancels the progress updates that startProgressMessage queues as message 1.
     */
    public void remoProgressMessage() {
        handler.removeMessages(1);
    }

    public void startProgressMessage() {
        handler.sendEmptyMessage(1);
    }

    private void fullScreenShow(boolean show) {
        $.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE : View.GONE);
        // The activity must still be alive here because it is dereferenced directly. The clarity
        // button never shows inside ProjectActivity, matched by class name.
        if (show && !mUnSupportClarify && !activityWeakReference.get().getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.app_video_rate).visible();
        } else {
            $.id(R.id.app_video_rate).gone();
        }
        $.id(R.id.app_video_title).visibility(show ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE : View.GONE);
        // The lock and snapshot buttons stay visible while the screen is locked, even when the
        // rest is hidden.
        $.id(R.id.lock_screen_img).visibility(show || isLock ? View.VISIBLE : View.GONE);
        $.id(R.id.iv_video_snapshot).visibility(show || isLock ? View.VISIBLE : View.GONE);
    }



    private void setShareTvIconVisible(boolean isVisible) {      // 设置分享、反馈和投屏图标是否可见
        if (isVisible) {
            $.id(R.id.app_video_share).visible();
            $.id(R.id.app_feed_back).visible();
            if (!isTrySee) {                    // 试看期间不显示投屏
                showOrHideDLNA(true);
            }
        } else {
            $.id(R.id.app_video_share).gone();
            $.id(R.id.app_feed_back).gone();
            showOrHideDLNA(false);
        }
    }


    private void setShareImage(){
        $.id(R.id.app_video_share).image(R.drawable.video_fengxiang);
    }

    /**
     * Every pending handler message is cancelled before the error status is shown, so no queued
     * update redraws over it. The status becomes -1 if a network exists and 5 if not.
     */
    private void videoError() {
        remoProgressMessage();
        Logcat.e("ZONE_P", "remoProgressMessage: videoError");
        handler.removeMessages(5);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(7);
        handler.removeMessages(100);
        Logcat.e("ZONE_P", "onVideoError error");
        if (hasNetwork()) {
            statusChange(-1);
        } else {
            statusChange(5);
        }
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        // The error is reported at most once while isUploadError stays true.
        if (!isUploadError) {
           UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "3",mQpId, isTrySee,currentClarity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "2","视频流异常"));
            isUploadError = true;
        }
    }

    public void setSeekBarThumb(String url, int width, int height) {
        seekBar.setThumbUrl(url, R.drawable.seek_thumb, width, height, null);
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // The orientation flag, screen size and fold state must be updated before the components
        // and doOnConfigurationChanged run, because those read them.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        screenHeightPixels = ScreenUtils.getScreenHeight(activityWeakReference.get());
        screenWidthPixels = ScreenUtils.getScreenWidth(activityWeakReference.get());
        this.isFoldLargeMode = isFoldDeviceLargeMode(newConfig);

        mVarietyShowSlidingMenuComponent.onConfigurationChangedSelf(newConfig);
        mPlayBackVideoControllerPresenter.onConfigurationChangedSelf(newConfig);

        doOnConfigurationChanged(portrait);
        setTrySeeUi();
        hideEquity();
        resizeControllerLRPadding(portrait);

        // Removing before posting leaves at most one pending run of the refresh task per
        // configuration change.
        handler.removeCallbacks(mPauseMaxAdRefreshTask);
        handler.post(mPauseMaxAdRefreshTask);
    }

    /**
     * 真实横竖屏判断，折叠屏判断逻辑
     * !RSScreenUtils.isLargeScreen 是普通屏幕手机
     * isLargeScreen 是平板+折叠展开
     * RSScreenUtils.isFoldableScreen 是折叠设备
     * RSScreenUtils.isLargeScreen 是折叠处于展开状态或者平板屏幕
     */
    private boolean isFoldDeviceLargeMode(Configuration newConfig) {
        boolean isFoldOpen;
        if (RSScreenUtils.isFoldableScreen) {
            // Foldables count as unfolded above 500 dp of height. For example, 600 dp is large
            // mode and 400 dp is folded. Other devices use the large-screen flag.
            isFoldOpen = newConfig.screenHeightDp > 500; // 折叠屏展开为大屏
        } else {
            isFoldOpen = RSScreenUtils.isLargeScreen;
        }
        return isFoldOpen;
    }

    /**
     * 设置控制层controller的左右及上下padding
     */
    private void resizeControllerLRPadding(boolean portrait) {

        int paddingLeftRight;
        int paddingTopBottom;
        View controller_top_layer = $.id(R.id.v_controller_top_layer).getView();
        View controller_bottom_layer = $.id(R.id.v_controller_bottom_layer).getView();
        // Landscape uses 80 dp side and 20 dp top/bottom padding with 75 dp control layers.
        // Portrait uses 12 dp and 8 dp with 100 dp top and 120 dp bottom layers.
        if (!portrait) {
            paddingLeftRight = ScreenUtils.dip2px(activityWeakReference.get(), 80);
            paddingTopBottom = ScreenUtils.dip2px(activityWeakReference.get(), 20);
            int dip2px = ScreenUtils.dip2px(activityWeakReference.get(), 75);
            controller_top_layer.getLayoutParams().height = dip2px;
            controller_bottom_layer.getLayoutParams().height = dip2px;
            // The event-topic container margins are set only in landscape, so portrait keeps
            // whatever was last applied.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) $.id(R.id.ll_video_progress_event_topic_container).getView().getLayoutParams();
            layoutParams.setMargins(0, 0, paddingLeftRight, paddingLeftRight);
        } else {
            paddingLeftRight = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            paddingTopBottom = ScreenUtils.dip2px(activityWeakReference.get(), 8);
            int dip2pxTBH_topBlack = ScreenUtils.dip2px(activityWeakReference.get(), 100);
            int dip2pxTBH_bottomBlack = ScreenUtils.dip2px(activityWeakReference.get(), 120);
            controller_top_layer.getLayoutParams().height = dip2pxTBH_topBlack;
            controller_bottom_layer.getLayoutParams().height = dip2pxTBH_bottomBlack;
        }

        $.id(R.id.fl_controller_root).getView().setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        $.id(R.id.fl_logo_root).getView().setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        FrameLayout.LayoutParams topBoxLayoutParams = (FrameLayout.LayoutParams) $.id(R.id.app_video_top_box).getView().getLayoutParams();
        topBoxLayoutParams.setMargins(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) $.id(R.id.ll_right_operations_container).getView().getLayoutParams();
        rightLayoutParams.setMargins(0, 0, paddingLeftRight, 0);

    }

    public int getVideoHeight(int height) {
        // A fixed 45 px is added only when Build.MODEL equals this exact string. Every other model
        // gets the height unchanged.
        return TextUtils.equals(Build.MODEL, "MI 9") ? height + 45 : height;
    }

    public void doOnConfigurationChanged(final boolean portrait) {
        // A full-screen-only player keeps its layout and ignores rotation.
        if (videoView == null || fullScreenOnly) return;
        Logcat.e(TAG, "doOnConfigurationChanged: " + portrait);
        // Posted rather than run inline, so the resize happens after the current configuration
        // pass. It reads the screen fields that onConfigurationChanged has just refreshed.
        handler.post(() -> {
            tryFullScreen(!portrait);
            Logcat.d(TAG, "手机的高度是=" + screenHeightPixels + "，宽=" + screenWidthPixels);

            if (portrait) {
                $.id(R.id.app_video_box).height(initHeight, false);
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                params.height = initHeight;
                // Width is derived from height at 16:9, so a height of 1080 px gives 1080 * 16 / 9
                // = 1920 px. Integer division drops any remainder.
                int v = (screenHeightPixels * 16) / 9;
                params.width = v;
                videoView.setLayoutParams(params);
                hideClarity();
                resetSnapShotButtonLayoutParams(false);

            } else {
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    if (!RSScreenUtils.isLargeScreen) {
                        // The real screen size is re-read on entering landscape. Taking the
                        // smaller side as box height works whichever side the call reports first.
                        int[] wh = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                        screenWidthPixels = wh[0];
                        screenHeightPixels = wh[1];

                        $.id(R.id.app_video_box).height(Math.min(screenHeightPixels, screenWidthPixels), false);
                        ViewGroup.LayoutParams params = videoView.getLayoutParams();
                        params.height = screenHeightPixels;
                        int v = (screenHeightPixels * 16) / 9;
                        params.width = v;
                        videoView.setLayoutParams(params);
                    } else {
                        int[] wh = ScreenUtils.getAllScreenRealWH(activityWeakReference.get());
                        screenWidthPixels = wh[0];
                        screenHeightPixels = wh[1];
                        if (RSDeviceUtil.isFoldDevice(activityWeakReference.get())) {
                            StatusBarUtil.getStatusBarHeight(activityWeakReference.get());
                        }
                        int playerHeight = screenHeightPixels;
                        $.id(R.id.app_video_box).height(Math.min(playerHeight, screenHeightPixels), false);
                        ViewGroup.LayoutParams params = videoView.getLayoutParams();
                        params.height = playerHeight;
                        params.width = ScreenUtils.getMaxWidthValue(activityWeakReference.get());
                        videoView.setLayoutParams(params);
                    }
                }
                resetSnapShotButtonLayoutParams(false);
            }
            updateFullScreenButton(true,portrait);
        });


    }

    private void resetSnapShotButtonLayoutParams(boolean isShowAudioEffect) {
        View iv_video_snapshot_view = $.id(R.id.iv_video_snapshot).getView();
        if (iv_video_snapshot_view != null) {
            ViewGroup.LayoutParams layoutParams = iv_video_snapshot_view.getLayoutParams();
            // The snapshot button is 42 dp square with the audio effect shown and 50 dp otherwise.
            // Nothing changes if the view is absent.
            if (isShowAudioEffect) {
                layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), 42);
                layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), 42);
            } else {
                layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), 50);
                layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), 50);
            }
        }
    }
}
