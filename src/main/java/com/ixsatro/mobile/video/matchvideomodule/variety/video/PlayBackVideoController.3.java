package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.PlayBackVideoControllerPresenter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VarietyShowSlidingMenuComponent;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.BasePlayBackVideoActivity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DlnaUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videomodule.helper.ScreenOrientationController;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import org.cybergarage.upnp.Device;

public class PlayBackVideoController implements
        OnEventHandler,
        DLNAMangerCallback,
        DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener,
        DlnaClarityAdapter.OnClaritySelectListener,
        VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String TAG;
    private final Query $;
    private long mClickTime = 0L;
    private String uuid;
    private Device mCurrentDevice;

    private long currentPosition;
    private long seekPosition;
    private String mQpId;
    private String videoId;//视频ID
    private String video_title;//视频标题
    private boolean isPlayerError;//播放器出错标识
    private boolean isBackground;
    private boolean fullScreenOnly;  //是否只支持横屏
    private String uploadPage;
    private final ScreenOrientationController mScreenOrientationSwitcher; //竖屏全屏切换
    private boolean isTrySee;//试看标识
    private String mFormat;
    private int mBid;//码流

    private int status;

    private boolean isStopped;
    private boolean fristStart;
    private final IQYPlayer videoView;
    private boolean portrait;
    private boolean switchBarrage;// 是否打开弹幕
    private boolean isLock;
    private String mDanmuCounts;

    private boolean isUploadError;

    private Handler handler;

    private final String playerID;

    private String dev_name;
    private String tpVideoUrl;
    private VarietyShowSlidingMenuComponent mVarietyShowSlidingMenuComponent;

    private final WeakReference<BaseActivity> activityWeakReference;
    private BackplayChargeVideoController.OnViewClickListener viewClickListener;

    public void getVrsM3u8UrlData() {
        DlnaUtils.getInstance().getVrsM3u8UrlData(mQpId, mFormat, new GetM3u8UrlCallback() {
            @Override
            public void getVrsM3u8UrlSuccess(String urlKeyStr) {
                tpVideoUrl = urlKeyStr;
                // An empty URL counts as a failure, the same as the error callback. Casting starts
                // only with a non-empty URL.
                if (TextUtils.isEmpty(tpVideoUrl)) {
                    ToastUtil.showToast("投屏失败，请稍后重试");
                } else {
                    startHandleDlna();
                }
            }

            @Override
            public void getVrsM3u8UrlError() {
                ToastUtil.showToast("投屏失败，请稍后重试");
            }
        });

    }

    public interface OnVideoViewClickLinster {
        void onVideoPause(int type, int state);
    }

    public OnVideoViewClickLinster pauseLinster;

    private PlayBackVideoControllerPresenter mPlayBackVideoControllerPresenter;

    private final NewDLNAManager mDLNAManager;

    private void onFinshClick() {
        // Runs before the activity check, so it happens even when the activity is gone.
        setShowTvFinish();

        if (null == activityWeakReference.get()) return;
        // In full-screen-only or portrait mode the button leaves the page. Otherwise it only
        // returns to portrait.
        if (fullScreenOnly || portrait) {
            activityWeakReference.get().onBackPressed();
        } else {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 播放/暂停切换
    public void playOrPauseClicked(boolean alert) {
        // status is read only after the toggle, so the listener and the branch below see the new
        // state. Value 2 takes the resume path.
        doPauseResume();
        show(5000);
        pauseLinster.onVideoPause(R.id.app_video_play, status);
        if (status == 2) {
            hidePauseAd();
            isStopped = false;
            startProgressMessage();
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "8", "继续播放"));
            Logcat.e("ZONE_P", "startProgressMessage: playOrPauseClicked");
        } else {
            // alert controls only whether the pause ad loads. The pause state and the report
            // happen either way.
            if (alert) {
                loadPauseAd();
            }
            isStopped = true;
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: playorpause");
            SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "7", "暂停"));
        }
    }

    public void switchBarrage() {// 打开或关闭弹幕
        // Passing false means the on/off toast is shown. The preference stores the new value as
        // the string "true" or "false".
        setBarrageSwitch(false);
        SSPreference.getInstance().putString(SSPreference.PrefID.SERIALS_BARRAGE_SWITCH, String.valueOf(switchBarrage));
        viewClickListener.onViewClick(R.id.app_barrage_img);
    }

    public void setPauseLinster(OnVideoViewClickLinster pauseLinster) {
        this.pauseLinster = pauseLinster;
    }

    /**
     * 弹幕开关设置
     *
     * @param ignoreToast 是否忽略弹出Toast
     */
    private void setBarrageSwitch(boolean ignoreToast) {
        // The flag must flip before the show* helpers run, because they read it through
        // isSwitchBarrage().
        if (switchBarrage) {
            switchBarrage = false;
            $.id(R.id.app_barrage_img).image(R.mipmap.ic_variety_video_danmu_off);
            $.id(R.id.send_barrage_img).gone();
            $.id(R.id.app_barrage_setting).gone();
            if (!ignoreToast) {
                ToastUtil.showToast("弹幕已关闭");
            }
            showBarrageNum();
        } else {
            switchBarrage = true;
            showSendDanmu();
            showBarrageNum();
            showDanmuSetting();
            $.id(R.id.app_barrage_img).image(R.mipmap.ic_variety_video_danmu_open);
            if (!ignoreToast) {
                ToastUtil.showToast("弹幕已开启");
            }
        }
    }


    private void showOrHideDanmuController() {
        // During a trial view the whole barrage control group is hidden.
        if (!isTrySee) {
            $.id(R.id.app_barrage_img_parent).visible();
        } else {
            $.id(R.id.app_barrage_img_parent).gone();
        }
        showSendDanmu();
        showBarrageNum();
        showDanmuSetting();
    }

    private void showSendDanmu() {
        if (!isTrySee() && isSwitchBarrage()) {
            $.id(R.id.send_barrage_img).visible();
        } else {
            $.id(R.id.send_barrage_img).gone();
        }
    }

    private void showDanmuSetting() {
        if (!isTrySee() && isSwitchBarrage()) {
            $.id(R.id.app_barrage_setting).visible();
        } else {
            $.id(R.id.app_barrage_setting).gone();
        }
    }

    public boolean isSwitchBarrage() {
        return switchBarrage;
    }

    //开关关闭时显示弹幕数量
    private void showBarrageNum() {
        // The count is shown only when barrage is off, a count is present and this is not a trial
        // view.
        if (!StringUtils.isEmpty(mDanmuCounts) && !isSwitchBarrage() && !isTrySee()) {
            $.id(R.id.tv_video_danmu_counts).visible();
        } else {
            $.id(R.id.tv_video_danmu_counts).gone();
        }
    }

    public void unlockScreen() { //解锁
        // Both lock methods do nothing when already in the target state. Locking hides the
        // controls, and unlocking shows them for 5000 ms.
        if (isLocked()) {
            isLock = false;
            $.id(R.id.lock_screen_img).gone();
            $.id(R.id.lock_screen_img).image(R.mipmap.ic_variety_video_unlock);
            show(5000);
        }
    }

    public void lockScreen() { // 锁屏
        if (!isLocked()) {
            isLock = true;
            $.id(R.id.lock_screen_img).visible();
            $.id(R.id.lock_screen_img).image(R.mipmap.ic_variety_video_locked);
            hide(true);
        }
    }


    public boolean isLocked() {
        return isLock;
    }


    public void setTaskSeekListener(OnTaskProgressListener listener) {
        mTaskSeekListener = listener;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public void setUploadPage(String uploadPage) {
        this.uploadPage = uploadPage;
    }

    private OnTaskProgressListener mTaskSeekListener;

    /**
     * 是否频繁点击
     *
     * @return false 阻止UI
     */
    private boolean onClickOften() {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted click are rejected. mClickTime moves only on
        // an accepted click, so a burst of taps cannot stretch the window. For example, accepted
        // at 10000, rejected at 10800, accepted again at 11000.
        if ((currentTimeMillis - mClickTime) < 1000) {
            Logcat.e("时间=1", "," + mClickTime + "，点击时间=" + currentTimeMillis);
            return false;
        }
        Logcat.e("时间=2", "," + mClickTime + "，点击时间=" + currentTimeMillis);
        mClickTime = currentTimeMillis;
        return true;
    }

    private void retryToPlay() {
        $.id(R.id.app_video_status).gone();
        Logcat.e("ZONE_P", "app_video_status GONE RETRYTOPLAY");
        TextView tv = (TextView) $.id(R.id.app_video_status_but).getView();
        String text = tv.getText().toString();
        Object code = tv.getTag(R.id.view_tag);
        // Only this button text together with tag value 1 turns on auto-play over mobile data.
        if (!TextUtils.isEmpty(text) && text.equals("继续观看") && code instanceof Integer && (int) code == 1) {
            VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
        }
        // Read once before any restart, so the resume choice and the progress start below both see
        // the same ad state.
        boolean pauseMaxAdShow = isPauseMaxAdShow();
        // The first start builds a new player session. Later retries resume, or restart from zero
        // after a player error.
        if (fristStart) {
            fristStart = false;
            playVideo();

            Logcat.e("PauseMaxAD", "videoResumeInner setPlayUrl retryToPlay ");
        } else {
            if (!pauseMaxAdShow) { //如果此时不在播放广告则继续播放视频
                //如果因为错误打开的状态则重启播放器
                if (!isPlayerError) {
                    videoResumeInner();
                    Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay isNoNeedRecoverPlay 0 " + pauseMaxAdShow);
                } else {
                    // After an error the event handler is attached again before restarting. The
                    // flag is cleared only after the restart call.
                    videoView.setOnEventHandler(this);
                    checkReplay();
                    isPlayerError = false;
                    Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay retryPlay " + pauseMaxAdShow);
                }
            }

            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay isNoNeedRecoverPlay " + pauseMaxAdShow);
        }
        if (!pauseMaxAdShow) {
            startProgressMessage();
        }
        Logcat.e("ZONE_P", "startProgressMessage: retryToPlay");
        showSpeed(true, false);
        isUploadError = false;
    }

    public boolean isBackground() {
        return isBackground;
    }


    public void retryToPlayDelay(final int delay) {
        // delay is in milliseconds, posted on the controller's handler.
        handler.postDelayed(() -> retryToPlay(), delay);
    }

    public void replay() {
        // Removes any pending message 100 first so that only one is queued, 200 ms out.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 200);
        checkReplay();
        $.id(R.id.app_video_replay_icon).gone();
        pauseLinster.onVideoPause(R.id.app_video_replay_icon, status);
        startProgressMessage();
        Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay retryPlay replay ");
        Logcat.e("ZONE_P", "startProgressMessage: replay");
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "3", "重新播放"));
    }


    // 重播
    public void checkReplay() {
        if (videoView != null) {
            if (null != videoView.getVideoPotion()) {
                // Resetting startTime makes start() play from the beginning instead of the last
                // position.
                videoView.getVideoPotion().startTime = 0;
            }
            videoView.start();
        }
    }

    private void playVideo() {
        // Any current session is stopped first. Failures there are swallowed so the new session
        // still starts.
        stopPlayer();
        IQYPlayer.Option.UserInfo userInfo = null;
        // userInfo stays null when logged out, so the option carries no passport data.
        if (LoginUtils.isLogin()) {
            userInfo = new IQYPlayer.Option.UserInfo();
            userInfo.passport_id = SSPreference.getInstance().getIqiUid();
            userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
        }
        IQYPlayer.Option option = new IQYPlayer.Option.Build()
                .setTvid(mQpId).setType(1).setBitstream(mBid)
                .setStartTime(currentPosition)
                .setmUserInfo(userInfo)
                .setExtend_info(TYGiraffePlayer2.getMemberState(true))
                .setUser_type(TYGiraffePlayer2.getMemberState(false))
                .build();
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPotion(option);
        videoView.setConnType(IntenetUtil.geIQItNetworkState(activityWeakReference.get()));
        videoView.start();
        ToastUtil.showTestToast("当前使用爱奇艺播放器");
    }


    private void stopPlayer() {//关闭播放器
        try {
            videoView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //<editor-fold desc="Dlna 投屏">
    public void handleDlna() {
        // Full-screen-only or portrait screens keep their orientation. Otherwise the screen is
        // forced to portrait before casting.
        if (fullScreenOnly || portrait) {
            // 竖屏或只支持横屏时保持当前方向
        } else {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Logcat.e(TAG, "changeDlnaDev");
        }
        // Clearing the cached cast URL here means each new cast request works without a stale
        // address.
        tpVideoUrl = "";
        startHandleDlna();
    }

    /**
     * Resolves the cast target before starting. With no current device it is looked up from the
     * stored UUID. If the stored UUID differs from the one in use, the running cast is stopped
     * first and the new device is taken.
     */
    public void startHandleDlna() {
        Logcat.e(TAG, "-----选设备----handleDlna---1");
        boolean hasOwen = false;
        // Snapshot of the playback position taken when casting begins.
        seekPosition = currentPosition;
        if (mCurrentDevice == null) {
            Logcat.e(TAG, "------选设备----handleDlna---2");

            uuid = DLNAStorage.Companion.getDeviceUUID();
            mCurrentDevice = mDLNAManager.getDeviceByUUID(uuid);
        } else {
            String devUUID = DLNAStorage.Companion.getDeviceUUID();
            Logcat.e(TAG, "----选设备--handleDlna----3----devUuid-->" + devUUID + ",uuid-->" + uuid);
            if (!TextUtils.isEmpty(devUUID) && devUUID != null && !devUUID.equals(uuid)) {
                Logcat.e(TAG, "---选设备--handleDlna----444--devUuid-->" + devUUID + ",uuid-->" + uuid);
                uuid = devUUID;
                mDLNAManager.stopDLNA();
                mCurrentDevice = mDLNAManager.getDeviceByUUID(devUUID);
            }
        }
        Logcat.e(TAG, "---选设备--handleDlna----555-->");
        // Drops any pending message 8 before the device check runs again.
        handler.removeMessages(8);
        List<DlnaDevice> deviceList = mDLNAManager.getDeviceList();
        if (!CommonUtils.isListEmpty(deviceList)) {
            Logcat.e(TAG, "----投屏设备是否在搜索列表内--size---->" + deviceList.size());
            // A lone device in the search list is taken as the target whatever its UUID, and uuid
            // is set to the fixed prefix string. With several devices, the current uuid must match
            // one of them, and mCurrentDevice is left unchanged.
            if (deviceList.size() == 1) {
                DlnaDevice dlnaDevice = deviceList.get(0);
                Logcat.e(TAG, "----投屏设备是否在搜索列表内--0000--");
                if (dlnaDevice != null) {
                    Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---11---->");
                    Device device = dlnaDevice.getModel();
                    if (device != null) {
                        Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---只有1个---222--device-->" + device.getFriendlyName());
                        hasOwen = true;
                        uuid = "uuid:";
                        mCurrentDevice = device;
                    }
                }
            } else {
                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---44----->");
                for (DlnaDevice device : deviceList) {
                    if (device != null) {
                        Device devicett = device.getModel();
                        if (devicett != null) {
                            String devUUID = devicett.getUUID();
                            Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---55----uuid---->" + uuid + "<---devUUID--->" + devUUID);
                            if (uuid.equals(devUUID)) {
                                Logcat.e(TAG, "---选设备--投屏设备是否在搜索列表内---66--->");
                                hasOwen = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        dev_name = DLNAStorage.Companion.getDeviceName();
        if (dev_name != null && !TextUtils.isEmpty(dev_name)) {
            // A stored name containing this placeholder text is replaced by the device's own
            // friendly name when a device is known.
            if (dev_name.contains("unkwown device") && mCurrentDevice != null) {
                dev_name = mCurrentDevice.getFriendlyName();
            }
        }
        Logcat.e("测试测试===", "33333");
        Logcat.e(TAG, "33333--handleDlna-- hasOwen---" + hasOwen);
        // Casting starts only with a resolved device that is present in the list and a non-empty
        // uuid. Every other case, including an empty device list, falls through to changeDlnaDev.
        if (mCurrentDevice != null && hasOwen) {
            Logcat.e(TAG, "--handleDlna-444----");
            if (!TextUtils.isEmpty(uuid)) {
                Logcat.e(TAG, "--handleDlna--555----");
                startDlna();
                setShowTvFinish();
                return;
            }
        }
        Logcat.e("测试测试===", "444444");
        Logcat.e("STOPPED=", "startActivityForResult1");
        Logcat.e(TAG, "---handleDlna---66----");
        changeDlnaDev();
    }

    //</editor-fold>

    private void setEnableAutoRotation(boolean enable) {
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.setEnableAutoRotation(enable);
        }
        // The setting reaches the activity only when it is a BasePlayBackVideoActivity.
        if (activityWeakReference.get() instanceof BasePlayBackVideoActivity) {
            ((BasePlayBackVideoActivity) activityWeakReference.get()).setEnableAutoRotation(enable);
        }
    }

    public void setSendDanmuButtomImage() {
        $.id(R.id.send_barrage_img).image(LoginUtils.isLogin() ?
                R.mipmap.ic_variety_video_send_danmu_login :
                R.mipmap.ic_variety_video_send_danmu_unlogin
        );
    }

    @Override
    public void setIVarietySlidingMenuCallback(VarietySlidingMenuController.IVarietySlidingMenuCallback varietySlidingMenuCallback) {
        mVarietyShowSlidingMenuComponent.setIVarietySlidingMenuCallback(varietySlidingMenuCallback);
        // The presenter is optional. Without it only the sliding menu receives the callback.
        if (mPlayBackVideoControllerPresenter != null) mPlayBackVideoControllerPresenter.setIOnItemClickListener(
                varietySlidingMenuCallback.getOnItemClickListener());
    }


}
