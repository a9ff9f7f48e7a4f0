package com.ixsatro.mobile.video.view;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.listener.OnDoubleClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GlideImageLoader;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.videomodule.helper.ScreenOrientationController;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

import java.lang.ref.WeakReference;
import java.util.List;

import org.cybergarage.upnp.Device;

public class BackplayChargeVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {
    private static final String TAG = BackplayChargeVideoController.class.getSimpleName();
    private final Activity mActivity;
    private final View parentView;
    private final DlnaView mDlnaView;
    private final RelativeLayout dlnaProgressBar;
    private NewDLNAManager mDLNAManager;
    private Device mCurrentDevice = null;
    private String uuid;
    private String dev_name;
    public String playerID;
    private final int mMaxVolume;
    private int volumePercent;
    private final RelativeLayout connect_rl;
    private boolean isPlayerError;
    private final PEPlayerSeekBar seekBar;
    private final SeekBar dlna_seekBar;
    private ProgressBar progressBar;
    private final AudioManager audioManager;
    private GestureDetector gestureDetector;
    private final IQYPlayer videoView;
    private BackPlayVideoCallBack backPlayVideoCallBack;
    private long heartTime = 2 * 60 * 1000;
    private int STATUS_PLAYING = 2;
    private int status = 0;

    private final ScreenOrientationController mScreenOrientationSwitcher;
    private boolean fullScreenOnly;
    private boolean portrait;
    private boolean isSpecialPage;

    private int screenWidthPixels = 0;
    private boolean fristStart = false;
    private int defaultTimeout = 5000;
    private WeakReference<BaseActivity> activityWeakReference;
    private int initHeight;
    private boolean isUploadError = false;
    private boolean isStopped = false;
    private String uploadPage = "";
    private String tpVideoUrl = "";
    private long seekPosition;//从哪里seek
    private long currentPosition;//从哪里再播放时候的position

    private long mClickTime = 0;

    private Query $;
    private String videoId;
    private String video_title;
    private ViewStub mVsPauseMaxAd;

    private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
        @Override
        public void onVideoPause(int clickid) {

        }
    };
    boolean isHorizontal = false;

    public String getUploadPage() {
        return uploadPage;
    }

    public void setUploadPage(String uploadPage) {
        this.uploadPage = uploadPage;
    }

    public void setBackPlayVideoCallBack(BackPlayVideoCallBack backPlayVideoCallBack) {
        this.backPlayVideoCallBack = backPlayVideoCallBack;
    }

    private OnTaskProgressListener mTaskSeekListener;

    public void setTaskSeekListener(OnTaskProgressListener mTaskSeekListener) {
        this.mTaskSeekListener = mTaskSeekListener;
    }

    public boolean isStopped() {
        return isStopped;
    }

    private void playOrPauseClick(boolean isClick) {
        doPauseResume();
        show(defaultTimeout);
        pauseLinster.onVideoPause(R.id.app_video_play);
        // The status is read after doPauseResume() has toggled playback, so STATUS_PLAYING here
        // means the user has just resumed, not paused.
        if (status == STATUS_PLAYING) {
            $.id(R.id.videoPauseAdView).gone();
            isStopped = false;
            startProgressMessage();
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "8", "继续播放"));
        } else {
            // The pause ad loads only for a real user click; programmatic pauses skip it.
            if (isClick) {
                loadPauseAd();
            }
            isStopped = true;
            remoProgressMessage();
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "7", "暂停"));
        }
    }

    private boolean onClickOften() {
        long time = System.currentTimeMillis();
        // A click within 1000 ms of the last accepted one returns false and leaves mClickTime
        // unchanged, so the window is measured from the last accepted click, not the last attempt.
        if (time - mClickTime < 1000) {
            Logcat.e("时间=1", "," + mClickTime + "，点击时间=" + time);
            return false;
        } else {
            Logcat.e("时间=2", "," + mClickTime + "，点击时间=" + time);
            mClickTime = time;
            return true;
        }
    }

    private void retryToPlay() {
        $.id(R.id.app_video_status).gone();

        TextView mobileBtn = (TextView) $.id(R.id.app_video_status_but).getView();
        String btnText = mobileBtn.getText().toString();
        Object tagObject = mobileBtn.getTag(R.id.view_tag);
        // The mobile-network auto-play flag is set only when the button reads "继续观看" and carries
        // tag value 1; any other retry leaves the user's mobile-data setting untouched.
        if (!TextUtils.isEmpty(btnText) && btnText.equals("继续观看") && (tagObject instanceof Integer && (Integer) tagObject == 1)) {
            VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
        }
        // While the large pause ad is showing, playback is not resumed and the progress loop is
        // not restarted, so the ad stays up instead of being covered by a running video.
        boolean isNoNeedRecoverPlay = isPauseMaxAdShow();
        // The first start after setup needs a full playVideo(), since there is nothing to resume
        // yet; the flag is cleared so later retries take the resume path.
        if (fristStart) {
            fristStart = false;
            playVideo();
            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay setPlayUrl ");
        } else {
            if (!isNoNeedRecoverPlay) {
                if (!isPlayerError) {
                    videoResumeInner();
                } else {
                    videoView.setOnEventHandler(this);
                    playVideo();
                    isPlayerError = false;
                }
            }
            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay isNoNeedRecoverPlay " + isNoNeedRecoverPlay);
        }
        if (!isNoNeedRecoverPlay) {
            startProgressMessage();
        }
        showSpeed(true, false);
        isUploadError = false;
    }

    public void retryToPlayDelay(int resideTime) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryToPlay();
            }
        }, resideTime);
    }

    public void replay() {
        // Any pending message 100 is removed before a new one is queued 200 ms out, so several
        // quick replays post it once.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 200);
        checkReplay();
        $.id(R.id.app_video_replay).gone();
        pauseLinster.onVideoPause(R.id.app_video_replay_icon);
        startProgressMessage();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "3", "重新播放"));
    }

    public void handleDlna() {
        // Casting starts from portrait unless the page is landscape-only or already portrait.
        if (!fullScreenOnly && !portrait) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Logcat.e(TAG, "changeDlnaDev");
        }
        tpVideoUrl = "";
        startHandleDlna();
    }

    public void startHandleDlna() {
        Logcat.e(TAG, "-----选设备----handleDlna---1");
        // The cast resumes from the local playback position captured at this moment.
        seekPosition = currentPosition;
        if (mCurrentDevice == null) {
            Logcat.e(TAG, "------选设备----handleDlna---2");
            uuid = DLNAStorage.Companion.getDeviceUUID();
            mCurrentDevice = mDLNAManager.getDeviceByUUID(uuid);
        } else {
            String devUuid = DLNAStorage.Companion.getDeviceUUID();
            Logcat.e(TAG, "----选设备--handleDlna----3----devUuid-->" + devUuid + ",uuid-->" + uuid);
            // When a different device UUID has been stored, the running cast is stopped before
            // switching, so two devices are never driven at once.
            if (!TextUtils.isEmpty(devUuid) && devUuid != null && !devUuid.equals(uuid)) {
                Logcat.e(TAG, "---选设备--handleDlna----444--devUuid-->" + devUuid + ",uuid-->" + uuid);
                uuid = devUuid;
                mDLNAManager.stopDLNA();
                mCurrentDevice = mDLNAManager.getDeviceByUUID(uuid);
            }
        }
        boolean hasOwen = false;
        Logcat.e(TAG, "---选设备--handleDlna----555-->");
        // Message 8 is removed before the device list is checked, so an earlier queued message 8
        // cannot run against the device chosen here.
        handler.removeMessages(8);
        List<DlnaDevice> devs = mDLNAManager.getDeviceList();
        if (!CommonUtils.isListEmpty(devs)) {
            Logcat.e(TAG, "----投屏设备是否在搜索列表内--size---->" + devs.size());
            // With exactly one discovered device, that device is adopted whatever its UUID; with
            // several, the stored uuid must match one of them.
            if (devs.size() == 1) {
                DlnaDevice device = devs.get(0);
                Logcat.e(TAG, "----投屏设备是否在搜索列表内--0000--");
                if (device != null) {
                    Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---11---->");
                    Device device_mode = device.getModel();
                    if (device_mode != null) {
                        Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---222--device-->" + device_mode.getFriendlyName());
                        // In the single-device case uuid is set to a fixed non-empty prefix, so
                        // the TextUtils.isEmpty(uuid) check further down passes.
                        uuid = "uuid:";
                        mCurrentDevice = device_mode;
                        hasOwen = true;
                    }
                }
            } else {
                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---44----->");
                for (DlnaDevice device : devs) {
                    if (device != null) {
                        Device device_mode = device.getModel();
                        if (device_mode != null) {
                            String devUUID = device_mode.getUUID();
                            Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---55----uuid---->" + uuid + "<---devUUID--->" + devUUID);
                            // uuid is dereferenced here, so a null stored UUID with two or more
                            // discovered devices throws a NullPointerException.
                            if (uuid.equals(devUUID)) {
                                hasOwen = true;
                                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---66--->");
                                break;
                            }
                        }
                    }
                }
            }
        }
        dev_name = DLNAStorage.Companion.getDeviceName();

        // A stored name containing "unkwown device" is replaced by the device's friendly name when
        // a device is known.
        if (dev_name != null && !TextUtils.isEmpty(dev_name) && dev_name.contains("unkwown device")) {
            if (mCurrentDevice != null) {
                dev_name = mCurrentDevice.getFriendlyName();
            }
        }
        Logcat.e( "测试测试===", "33333");
        Logcat.e(TAG, "33333--handleDlna-- hasOwen---" + hasOwen);
        // Without a resolved device that appears in the current search results, the device picker
        // opens instead of casting.
        if (mCurrentDevice == null || !hasOwen) {
            Logcat.e( "测试测试===", "444444");
            Logcat.e("STOPPED=", "startActivityForResult1");
            Logcat.e(TAG, "---handleDlna---66----");
            changeDlnaDev();
            return;
        }
        Logcat.e(TAG, "--handleDlna-444----");
        if (TextUtils.isEmpty(uuid)) {
            Logcat.e( "测试测试===", "444444");
            Logcat.e("STOPPED=", "startActivityForResult1");
            Logcat.e(TAG, "---handleDlna---66----");
            changeDlnaDev();
            return;
        }
        Logcat.e(TAG, "--handleDlna--555----");

        startDlna();
        setShowTvFinish();
    }

    /**
     * While the precision-operation dialog is open, both the sensor controller and the activity
     * keep their current rotation state.
     */
    private void setEnableAutoRotation(boolean enable) {
        // an open precision-operation dialog keeps the current rotation setting
        if (mActivity instanceof BaseBackVideoActivity && ((BaseBackVideoActivity) mActivity).mPrecisionOperationDialogShow) {
            return;
        }
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.setEnableAutoRotation(enable);
        }
        if (mActivity instanceof BaseBackVideoActivity) {
            ((BaseBackVideoActivity) mActivity).setEnableAutoRotation(enable);
        }
    }

    public BackplayChargeVideoController(final BaseActivity activity, View parentView) {
        this.mActivity = activity;
        activityWeakReference = new WeakReference<BaseActivity>(activity);
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        mDLNAManager = new NewDLNAManager(activity);
        mDLNAManager.setDLNAMangerCallback(this);
        this.parentView = parentView;
        $ = new Query(parentView);
        videoView = parentView.findViewById(R.id.video_view);
        connect_rl = parentView.findViewById(R.id.connect_rl);
        mDlnaView = parentView.findViewById(R.id.cl_video_dlna_view);
        dlnaProgressBar = parentView.findViewById(R.id.app_dlna_bottom_box);
        mDlnaView.setOnDlnaListener(this);
        mDlnaView.setVideoOrLive(false);
        OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                $.id(R.id.app_video_play).getView().performClick();
            }

            @Override
            public void onClick() {

            }
        });
        // The double-click listener does not consume touches, so taps still reach the player view.
        onDoubleClickListener.setConsumedTouchEvent(false);
        videoView.setOnTouchListener(onDoubleClickListener);
        playerID = RSEngine.getSession();
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            // appLiveReportTime is in seconds; "60" gives 60000 ms. A non-numeric value throws
            // NumberFormatException. If it is empty, the default of 2 * 60 * 1000 = 120000 ms is
            // kept.
            heartTime = Long.parseLong(SSApplication.appLiveReportTime) * 1000;
        }
        seekBar = parentView.findViewById(R.id.app_video_seekBar);
        seekBar.setImageLoader(new GlideImageLoader());
        dlna_seekBar = parentView.findViewById(R.id.app_dlna_seekBar);
        progressBar = parentView.findViewById(R.id.video_small_seekBar);
        // Both bars use a 0–100 scale, so progress values are percentages of the duration.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        dlna_seekBar.setMax(100);
        dlna_seekBar.setOnSeekBarChangeListener(dlnaSeekListener);

        $.id(R.id.app_video_play).clicked(onClickListener);
        $.id(R.id.app_video_fullscreen).clicked(onClickListener);
        $.id(R.id.app_video_finish).clicked(onClickListener);
        $.id(R.id.app_video_replay_icon).clicked(onClickListener);
        $.id(R.id.app_video_rate).clicked(onClickListener);
        $.id(R.id.rl_share).clicked(onClickListener);
        $.id(R.id.app_feed_back).clicked(onClickListener);
        $.id(R.id.app_tv_img).clicked(onClickListener);
        $.id(R.id.app_tv_finish).clicked(onClickListener);
        $.id(R.id.tv_prompt_rl).clicked(onClickListener);
        $.id(R.id.app_dlna_play).clicked(onClickListener);
        $.id(R.id.app_video_close_volume).clicked(onClickListener);
        $.id(R.id.app_video_status_but).clicked(onClickListener);
        $.id(R.id.app_video_status).clicked(onClickListener);
        $.id(R.id.tv_feed_back).clicked(onClickListener);
        $.id(R.id.finish_buy_tv).clicked(onClickListener);

        $.id(R.id.tv_trysee_btn2).clicked(onClickListener);
        $.id(R.id.try_see_finish_login_rl).clicked(onClickListener);
        $.id(R.id.trysee_finish_img).clicked(onClickListener);
        $.id(R.id.iv_video_snapshot).clicked(onClickListener);
        $.id(R.id.iv_error_lan_finish_img).clicked(onClickListener);
        $.id(R.id.try_see_finish_rl).clicked(onClickListener);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        View live_box = parentView.findViewById(R.id.app_video_box);
        live_box.setClickable(true);
        gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        live_box.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // In landscape the parent is kept from intercepting touches during a gesture, and
                // that is released again on UP or CANCEL.
                if (isHorizontal == true){
                    live_box.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    int action = event.getAction();
                    // Masking the action makes pointer-index bits in multi-touch events still
                    // match UP and CANCEL.
                    int maskedAction = action & MotionEvent.ACTION_MASK;
                    if (maskedAction == MotionEvent.ACTION_UP
                            || maskedAction == MotionEvent.ACTION_CANCEL) {
                        if (isHorizontal == true){
                            live_box.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        // endGesture() runs only for events the gesture detector did not consume.
                        endGesture();
                    }
                }
                return false;
            }
        });

        mScreenOrientationSwitcher = new ScreenOrientationController(activity, 1);
        mScreenOrientationSwitcher.setChangeListener(orientation -> {

            // Nothing happens when the sensor orientation matches the requested one, or when the
            // page is marked special.
            if (mActivity.getRequestedOrientation() == orientation || isSpecialPage) {
                // 自动翻转，无需切换
                return;
            }
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // LANDSCAPE
                switchScreenOrientation(true, false);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                // REVERSE_LANDSCAPE
                switchScreenOrientation(true, true);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // PORTRAIT
                switchScreenOrientation(false, false);
            }

        });
        if (mScreenOrientationSwitcher.canDetectOrientation()) {
            mScreenOrientationSwitcher.enable();
        }
        // fullScreenOnly is still false here on a fresh object, so this forces landscape only if
        // it was set earlier.
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        portrait = isPortrait();
        if (parentView.findViewById(R.id.app_video_box).getLayoutParams() != null) {
            initHeight = parentView.findViewById(R.id.app_video_box).getLayoutParams().height;
        } else {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                // Without layout params, the height falls back to a 16:9 box at full screen width;
                // a 1080 px screen gives 1080 * 9 / 16 = 607 px.
                initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
            }
        }
        hideAll();
        mVsPauseMaxAd = parentView.findViewById(R.id.vs_pause_max_ad);
    }
}
