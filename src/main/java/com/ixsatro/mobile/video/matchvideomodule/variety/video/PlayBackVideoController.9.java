package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentManager;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.PlayBackVideoControllerPresenter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VarietyShowSlidingMenuComponent;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.BasePlayBackVideoActivity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.cybergarage.upnp.Device;

public class PlayBackVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String TAG = PlayBackVideoController.class.getSimpleName();
    private final IQYPlayer videoView;
    private final Query $;
    private final WeakReference<BaseActivity> activityWeakReference;
    private final ViewGroup vVideoRoot;
    private VarietyShowSlidingMenuComponent mVarietyShowSlidingMenuComponent;
    private Handler handler;

    private List<View> mOtherAnimatedViews;
    //投屏
    private final DlnaView mDlnaView;
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;
    private final NewDLNAManager mDLNAManager;
    private List<ClarityEntity> video_url_list;
    private long allDuration;// 总时长
    private long currentPosition;
    private String videoId;
    private String mDanmuCounts;//弹幕个数

    private boolean isDlnaing; //true 投屏播放中 false 投屏停止
    private boolean isDlnaPause; // true 投屏暂停,false 投屏播放中
    private long mPlayPosition;//当前播放进度
    private ChangeClarityDialog.OnClarityChangedListener clarityListener;
    private PlayBackVideoControllerPresenter mPlayBackVideoControllerPresenter;
    private IUnifiedRouterInterface mIUnifiedRouterInterface;
    private boolean isSwitchVideoOrClarity;
    private boolean isBackground = false;
    private boolean mUnSupportDLNA;
    private boolean mUnSupportClarify;
    private int mCurrentCheckedIndex;
    private LinearLayout rate_item_ll;

    @Override
    public void onPlayPauseVideoClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        // 投屏暂停
        pauseDlna();
        // The dialog state is read after pauseDlna, so the icon shows the new isDlnaPause value.
        mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
        if (isDlnaPause) {
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        } else {
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
    }

    @Override
    public void onRetreatProgressClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        // 后退
        mDLNAManager.fastRewind();
    }

    @Override
    public void onAdvanceProgressClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        // 前进
        mDLNAManager.fastForward();
    }

    @Override
    public void onSeekPlayProgressChanged(DlnaRemoteControlDialog selectedCloudDeviceDialog, SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the time labels. Progress set from code returns early, so
        // the labels keep the position the heartbeat reported.
        if (!fromUser) {
            return;
        }
        // The seek bar runs 0 to 100, so the position is that percentage of allDuration; for
        // example, allDuration 3600 at progress 25 gives 900. The value goes through an int cast
        // before it is stored, and Math.abs keeps it from going negative.
        currentPosition = (int) Math.abs(allDuration * progress * 1.0 / 100);
        $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(currentPosition));
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.setVideoTime(generateDlnaTime(currentPosition), generateDlnaTime(allDuration));
        }
    }

    @Override
    public void onSeekPlayStopTrackingTouch(DlnaRemoteControlDialog selectedCloudDeviceDialog, SeekBar seekBar) {
        if (seekBar != null) {
            // The same percentage rule sets the cast seek target when the drag ends. The device
            // receives it as a formatted time string, not as a number.
            int seekToPosition = (int) (allDuration * seekBar.getProgress() * 1.0 / 100);
            String seekToTimer = generateDlnaTime(seekToPosition);
            mDLNAManager.seekTo(seekToTimer);
        }
    }

    @Override
    public void onUpPlayVideoClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        mDLNAManager.backVideoDlna();
    }

    @Override
    public void onNextPlayClickListener(DlnaRemoteControlDialog selectedCloudDeviceDialog) {
        mDLNAManager.nextVideoDlna();
    }

    @Override
    public void onDLNAPlaySucceed(ActionResult mediaDuration) {
        Logcat.d(TAG, "<----点播--onDLNAPlaySucceed---投屏正在播放中---showDlnaPlaying-------isDlnaing=" + isDlnaing);
        // The pending cast message is removed only on the first success, before isDlnaing is set.
        // Later successes just refresh the playing view.
        if (!isDlnaing) {
            mDLNAManager.removeMessage();
        }
        showDlnaPlaying();
    }

    @Override
    public void onDLNAPlayFailed(ActionResult playMedia) {
        Logcat.e(TAG, "----control---onDLNAPlayFailed--111---isDlnaing---" + isDlnaing);
        mDLNAManager.removeMessage();
        showDlnaErrorAndRetry();
    }

    @Override
    public void onDLNAPlayStop(String resultString) {
        Logcat.e(TAG, "--control----onDLNAPlayStop----");
        mDLNAManager.removeMessage();
        showDlnaEndView();
        // A stop caused by switching video or clarity clears the flag once and does not count as
        // the end of playback. Any other stop while casting runs the end-of-playback path.
        if (isSwitchVideoOrClarity) {
            isSwitchVideoOrClarity = false;
        } else {
            if (isDlnaing) {
                onEndInner(); //播放结束
            }
        }
    }

    @Override
    public void onDLNAPlayStopFailed() {
        Logcat.e(TAG, "back onDLNAPlayStopFailed");
        mDLNAManager.removeMessage();
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) mDlnaRemoteControlDialog.dismissDialog();
    }

    @Override
    public void onDLNAPlayStopForKickOffTheLine() {
        Logcat.e(TAG, "back onDLNAPlayStopForKickOffTheLine");
        mDLNAManager.removeMessage();
        showDlnaEndView();
    }

    @Override
    public void setStartDlnaUi(Device deviceList) {
        setStartDlnaUi();
    }

    @Override
    public void onClaritySelect(int postion, NewMatchDetailEntity.RetDataBean.CharatyInfoBean t) {
        hideClarity();
        if (clarityListener != null) {
            String format = t.format;
            // The chosen format is compared with the format at mCurrentCheckedIndex. Picking the
            // current one only reports onClarityNotChanged.
            String curFormat = video_url_list.get(mCurrentCheckedIndex).getFormat();
            if (!format.equals(curFormat)) {
                // A clarity whose url is empty goes to the payment callback. The selection,
                // mCurrentCheckedIndex and the dialog stay unchanged until that completes.
                if (video_url_list != null && TextUtils.isEmpty(video_url_list.get(postion).getUrl())) {
                    clarityListener.onClarityPay(postion, format);
                } else {
                    // 更新UI
                    for (int i = 0; i < rate_item_ll.getChildCount(); i++) {
                        rate_item_ll.getChildAt(i).setSelected(postion == i);
                    }
                    clarityListener.onClarityChanged(postion, format);
                    mCurrentCheckedIndex = postion;
                    getClarityDialog().refreshSelected(format);
                }
            } else {
                clarityListener.onClarityNotChanged();
            }
        }
        // The analytics page and block depend on whether casting is active. The report is sent
        // even when clarityListener is null.
        if (isDlnaing) {
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=" + t.format + "&act=3030&cont=" + videoId);
        } else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=" + t.format + "&act=3030&cont=" + videoId);

        }
    }

    @Override
    public void jumpToHalfWebView(String url) {
        if (!StringUtils.isEmpty(url)) {
            String jumpUrl;
            // Uris that already use the xytynew scheme are routed as they are. Any other url is
            // wrapped as an h5 pop-up event.
            if (url.startsWith("xytynew://")) {
                jumpUrl = url;
            } else {
                jumpUrl = "xytynew://event?page_key=h5&jump_action=h5_pop&url=" + url;
            }
            jumpTo(jumpUrl);
        }
    }

    private void jumpTo(String uri) {
        // Without a router interface the jump is dropped silently.
        if (mIUnifiedRouterInterface != null) {
            mIUnifiedRouterInterface.jumpToUnified(uri);
        }
    }

    @Override
    public void onDeviceDialogDismiss() {
        // Auto rotation comes back when the device dialog closes, but only if no cast is running.
        if (!isDlnaing) {
            setEnableAutoRotation(true);
        }
    }

    @Override
    public int getDialogHeight() {
        // Returns 0 when the activity is gone or is not a BasePlayBackVideoActivity.
        Activity activity = activityWeakReference.get();
        if (activity instanceof BasePlayBackVideoActivity) {
            return ((BasePlayBackVideoActivity) activity).getHalfScreenDialogHeight();
        }
        return 0;
    }

    @Override
    public void onSeekFinished(ActionResult actionResult) {
        if (actionResult != null && actionResult.isSuccessful()) {
            Logcat.e(TAG, "onSeekFinished actionResult=" + actionResult.getErrorCode());
            isDlnaPause = false;//投屏播放中
            // After a successful seek, the cast heartbeat restarts only after a 500 ms delay
            // instead of immediately.
            handler.postDelayed(() -> {
                Logcat.d("这是心跳的=", "onSeekFinished");
                mDLNAManager.reStartScheduledTasks();//重新开启心跳
            }, 500);
            $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
            if (mDlnaRemoteControlDialog != null) {
                mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
                mDlnaRemoteControlDialog.setVideoPlayIcon();
            }
        }
    }

    //设置是否支持投屏
    public void setUnSupportDLNA(boolean canSupport) {
        // The stored flag means unsupported. Passing true hides the cast button no matter what
        // showOrHideDLNA is asked.
        this.mUnSupportDLNA = canSupport;
    }

    //显示或隐藏投屏
    public void showOrHideDLNA(boolean show) {
        if (!mUnSupportDLNA && show) {
            $.id(R.id.app_tv_img).visible();
        } else {
            $.id(R.id.app_tv_img).gone();
        }
    }

    //设置是否支持清晰度
    public void setUnSupportClarify(boolean canSupport) {
        // As with casting, true here hides the clarity button no matter what showOrHideClarify is
        // asked.
        this.mUnSupportClarify = canSupport;
    }

    //显示或隐藏清晰度
    public void showOrHideClarify(boolean show) {
        if (!mUnSupportClarify && show) {
            $.id(R.id.app_video_rate).visible();
        } else {
            $.id(R.id.app_video_rate).gone();
        }
    }

    @Override
    public void onClarifyQuestionClick(String uri, int credits) {
        if (isDlnaing) {
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=help&act=3030&cont=" + videoId);
        } else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=help&act=3030&cont=" + videoId);
        }
        // For a logged-in user, need_login=1 in the help uri is rewritten to need_login=0.
        // Otherwise the uri is passed on unchanged.
        jumpTo(LoginUtils.isLogin() ? uri.replace("need_login=1", "need_login=0") : uri);
    }

    @Override
    public void onClarifyDialogClose() {
        if (isDlnaing) {
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=cancel&act=3030&cont=" + videoId);
        } else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=cancel&act=3030&cont=" + videoId);
        }
    }

    private boolean isFullScreen;// 是否全屏

    @Override
    public ViewGroup getMediaPlayerContainer() {
        return vVideoRoot;
    }

    @Override
    public ViewGroup getMenuContainer() {
        return mVarietyShowSlidingMenuComponent.getFlMenuWideContainer();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return activityWeakReference.get().getSupportFragmentManager();
    }

    @Override
    public List<View> getOtherAnimatedViews() {
        return mOtherAnimatedViews;
    }

    public void onMenuShow(int menuType) {
        hide(true);
        $.id(R.id.video_small_seekBar).gone();
    }

    public void onMenuHide(int menuType) {
        $.id(R.id.video_small_seekBar).visible();
    }

    public BarrageConfigEntity getBarrageSettingConfig() {
        return mVarietyShowSlidingMenuComponent.getBarrageConfigEntity();
    }

    public void enterMultiModeH5(String uriStr) {
        Bundle data = new Bundle();
        data.putString("url", uriStr);
        mVarietyShowSlidingMenuComponent.enterMenuMultiModeInner(10004, data);
    }

    public void hideAllMultiModeMenu() {
        mVarietyShowSlidingMenuComponent.hideAllMultiModeMenu(true);
    }

    public void showVideoClarityOptions() {
        $.id(R.id.select_rl).visible();
        // An ad impression is reported every time the options are shown, but only if the ad view's
        // tag holds a TYAdTemplateBean.
        Object tag = $.id(R.id.iv_serials_ad).getView().getTag();
        if (tag instanceof TYAdTemplateBean) {
            SportAdUtils.report(((TYAdTemplateBean) tag).imp);
        }
    }

    public void hideVideoClarityOptions() {
        $.id(R.id.select_rl).gone();
    }

    //弹幕个数显示
    public void setDanmuCounts(String danmuCounts) {
        mDanmuCounts = danmuCounts;
        $.id(R.id.tv_video_danmu_counts).text(mDanmuCounts);
    }

    public void showProgressEvent(TopicVoteEntry rededEntry) {
        // Progress events show only in landscape while no sliding menu is open.
        if (!isPortrait() && !mVarietyShowSlidingMenuComponent.isMenuShow()) {
            mPlayBackVideoControllerPresenter.showProgressEvent(rededEntry);
        }
    }

    public boolean isMenuShow() {
        return mVarietyShowSlidingMenuComponent.isMenuShow();
    }

    public View getViewById(int resID) {
        return $.id(resID).getView();
    }

    public void setVideoPlayPosition(long videoPlayPosition) {
        this.mPlayPosition = videoPlayPosition;
    }

    public void initBarrageSettings() {
        mVarietyShowSlidingMenuComponent.initBarrageSettings();
    }

    public void enterVotePage(String option) {
        Bundle data = new Bundle();
        data.putString("typeValue", option);
        mVarietyShowSlidingMenuComponent.enterMenuMultiModeInner(10005, data);
    }

    public boolean isPlaying() {
        try {
            // A null player or any exception from the player counts as not playing.
            return videoView != null && videoView.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public PlayBackVideoController seekTo(int myPlayTime, boolean pauseScroll) {
        seekToInner(myPlayTime);
        Logcat.e("PauseMaxAD", "videoResumeInner seekTo seekTo ");
        if (pauseScroll) {
            // With pauseScroll set, the controls stay visible for 5000 ms after the seek.
            show(5000);
        }
        return this;
    }

    public int getCurrentPosition() {
        return (int) videoView.getTime();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    // 播放全屏
    public PlayBackVideoController playInFullScreen(boolean fullscreen) {
        if (fullscreen) {
            // If the activity is gone, no orientation is requested, but the full-screen button is
            // still updated.
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            updateFullScreenButton();
        }
        return this;
    }

    // 切换全屏
    public void toggleFullScreen() {
        // isFullScreen changes only while the activity is alive, but fullScreenShow and the button
        // update run either way.
        if (isLandscape()) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            }
            fullScreenShow(false);
        } else {
            fullScreenShow(true);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        updateFullScreenButton();
    }

    private BackplayChargeVideoController.OnViewClickListener viewClickListener;

    public PlayBackVideoController onViewClickListener(BackplayChargeVideoController.OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }

    private Runnable oncomplete;

    public PlayBackVideoController onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    private Runnable onPrevious, onNext;

    public PlayBackVideoController onPrevious(Runnable onPrevious) {
        this.onPrevious = onPrevious;
        return this;
    }

    public PlayBackVideoController onNext(Runnable onNext) {
        this.onNext = onNext;
        return this;
    }

    public void noNetwork() {
        Logcat.e(TAG, "---网络变化---noNetwork---000--isDlnaing-->" + isDlnaing);
        // The no-network status is shown first. While casting, the cast connection is then dropped
        // before discovery is stopped and restarted.
        statusChange(5);
        if (isDlnaing) {
            Logcat.e(TAG, "---网络变化---noNetwork---111--->");
            dlnaConnOut();
            Logcat.e(TAG, "---网络变化---noNetwork---222--->");
            mDLNAManager.exitDlnaUnWithState(false);
        }
        Logcat.e(TAG, "---网络变化---noNetwork---3333---stopDlnaDiscovery---->");
        mDLNAManager.stopDlnaDiscovery();
        mDLNAManager.onDevicesRetrySearchClickListener();
    }

    public void startDlnaDiscovery() {
        Logcat.e(TAG, "---网络变化重新开启---WIFI---startDlnaDiscovery------>");
        // Discovery restarts only while a cast is marked active.
        if (isDlnaing) {
            mDLNAManager.startDlnaDiscovery();
        }
    }

    public boolean hasWifi() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private ConnectivityManager getConnectivityManager() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            return (ConnectivityManager) activityWeakReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return null;
    }

    public boolean hasMobileNetwork() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean hasNetwork() {
        // Only wifi and mobile data count as a network here. Any other connection type returns
        // false.
        return hasWifi() || hasMobileNetwork();
    }

    public void onNetworkChanged() {
        // Network changes are ignored while in the background.
        if (isBackground) return;
        Logcat.e(TAG, "---onNetworkChanged---000---stopDlnaDiscovery----isDlnaing-->" + isDlnaing);
        // Discovery always stops first, so a new search runs only on wifi.
        mDLNAManager.stopDlnaDiscovery();
        if (isDlnaing) {
            Logcat.e(TAG, "---onNetworkChanged---11----->");
            dlnaConnOut();
            Logcat.e(TAG, "---onNetworkChanged---22----->");
            // On mobile data the cast is exited. On wifi, discovery restarts so a device can be
            // found again.
            if (hasMobileNetwork()) {
                Logcat.e(TAG, "---onNetworkChanged---333----->");
                mDLNAManager.exitDlnaUnWithState(false);
            }
            if (hasWifi()) {
                Logcat.e(TAG, "---onNetworkChanged重新开启---Wifi---44--startDlnaDiscovery----->");
                mDLNAManager.startDlnaDiscovery();
            }
        } else {
            Logcat.e(TAG, "---onNetworkChanged---55555----->");
            // For local playback, the player is paused and progress updates stop. The position is
            // saved before the choice to auto-resume or prompt the user.
            videoView.onVideoPaused();
            remoProgressMessage();
            Logcat.e("ZONE_P", "remoProgressMessage: onNetworkChanged");
            currentPosition = getCurrentPosition();
            if (VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                Logcat.e(TAG, "---onNetworkChanged---77----->");
                // Auto-play on mobile data resumes by clicking the status button, which runs the
                // same path as a user tap.
                $.id(R.id.app_video_status_but).getView().performClick();
            } else {
                Logcat.e(TAG, "---onNetworkChanged---666----->");
                // Without auto-play, the continue prompt and its button are shown and the speed
                // view is hidden.
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                showSpeed(false, false);
            }
        }
    }
}
