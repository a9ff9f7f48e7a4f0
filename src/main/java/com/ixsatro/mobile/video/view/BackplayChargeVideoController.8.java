package com.ixsatro.mobile.video.view;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.cybergarage.upnp.Device;

public class BackplayChargeVideoController implements OnEventHandler,DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener , DlnaClarityAdapter.OnClaritySelectListener{
    private static final String TAG;

    private int STATUS_NO_NETWORK = 5;

    private final IQYPlayer videoView;
    private final Activity mActivity;
    private boolean isFullScreen=false;
    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;

    private int defaultTimeout = 5 * 1000;
    /**
     * DLAN投屏
     */
    private boolean isDlnaPause = false;
    private String videoId;
    private boolean mUnSupportDLNA;
    private boolean mUnSupportClarify;
    private boolean isDlnaing;
    private boolean isBackground = false;
    private WeakReference<BaseActivity> activityWeakReference;
    private final DlnaView mDlnaView;
    private NewDLNAManager mDLNAManager;
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;

    private long allDuration;
    private long currentPosition;

    /* 清晰度 */
    private int mCurrentCheckedIndex;
    private Query $;
    List<ClarityEntity> video_url_list;
    LinearLayout rate_item_ll;
    ChangeClarityDialog.OnClarityChangedListener clarityListener;
    boolean isSwitchVideoOrClarity = false;

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, int extra) {

        }
    };

    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {

        }
    };

    private Runnable onPrevious = new Runnable() {
        @Override
        public void run() {

        }
    };

    private Runnable onNext = new Runnable() {
        @Override
        public void run() {

        }
    };

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }


    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {

        }
    };

    public interface OnViewClickListener{
        void onViewClick(int id);
        void exchangeCoupon(String serverCode);//兑换清晰度
        void buyHintPost(String posIds, String key);//弹窗接口调用
    }

    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int id) {
        }

        @Override
        public void exchangeCoupon(String serverCode) {

        }

        @Override
        public void buyHintPost(String adCodes, String reportKey) {

        }
    };

    public boolean isPauseMaxAdShowing(){
        return mVideoPauseMaxAdManager != null && mVideoPauseMaxAdManager.isPauseMaxAdShow();
    }

    public boolean isPlaying(){
        try {
            // Any exception from the player is swallowed and reported as not playing.
            return videoView!=null && videoView.isPlaying();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public BackplayChargeVideoController seekTo(int msec, boolean show) {
        seekToInner(msec);
        Logcat.e("PauseMaxAD","videoResumeInner seekTo seekTo ");
        if(show){
            show(defaultTimeout);
        }
        return this;
    }

    public int getCurrentPosition(){
        // The player time is narrowed to int milliseconds, so values past Integer.MAX_VALUE would
        // wrap.
        int currentPosition= (int) videoView.getTime();
        return currentPosition;
    }

    public int getDuration(){
        int getDuration=(int) videoView.getDuration();
        return getDuration;
    }

    /*  DlnaView.OnDlnaListener  interface DlnaRemoteControlDialog.OnDlnaRemoteControlListener 相关代码 start  */

    @Override
    public void onDlnaRetryListener() {
        retryDlanConn();
    }

    @Override
    public void onDlnaCutDeviceListener() {
        // onClickOften gates device switching, so repeated taps do not start several device
        // changes.
        if (onClickOften()) {
            changeDlnaDev();
        }
    }

    @Override
    public void onDlnaCutRateListener() {
        // The clarity picker opens only when there is more than one clarity to choose from.
        if (video_url_list != null && video_url_list.size() > 1) {
            showClarityDialog();
        }
    }

    @Override
    public void onDlnaDisconnectDeviceListener() {
        exitDlna();
        if (null != mDlnaRemoteControlDialog) {
            mDlnaRemoteControlDialog.dismissDialog();
        }
    }

    @Override
    public void onShowDlnaRemoteControlDialog() {
        // A new dialog is built on each request and seeded from the cached pause state, position
        // and duration. It is shown only when the host is a FragmentActivity.
        mDlnaRemoteControlDialog = new DlnaRemoteControlDialog();
        mDlnaRemoteControlDialog.setOnDlnaRemoteControlListener(this);
        mDlnaRemoteControlDialog.setDlnaViewListener(this);

        mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
        if (isDlnaPause) {
            mDlnaRemoteControlDialog.setVideoPauseIcon();
        } else {
            mDlnaRemoteControlDialog.setVideoPlayIcon();
        }
        long temp = 0;
        if (currentPosition > 0 && allDuration > 0) {
            // Progress is a whole percent of the DLNA duration, and it stays 0 until both the
            // position and the duration are known. For example, 30000 of 120000 gives 25.
            // Multiplying before dividing keeps the precision that integer division would
            // otherwise lose.
            temp = (currentPosition * 100 / allDuration);
        }
        int f = mDlnaView.getDlnaStatus();
        mDlnaRemoteControlDialog.setVideoProgress((int) temp, 0);
        mDlnaRemoteControlDialog.setVideoTime(generateTime((int) currentPosition), generateTime((int) allDuration));
        mDlnaRemoteControlDialog.setVideoDlnaDevicesName(mDlnaView.getDlnaDevicesName());
        mDlnaRemoteControlDialog.setVideoDlnaRatesName(mDlnaView.getCutRateName());
        mDlnaRemoteControlDialog.setVideoDlnaStatus(f);
        if (mActivity instanceof FragmentActivity) {
            mDlnaRemoteControlDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager());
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
        // pauseDlna runs first and changes isDlnaPause, so the icon reflects the state after the
        // toggle.
        if (isDlnaPause == (true)) {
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
    public void onSeekPlayProgressChanged(DlnaRemoteControlDialog dialog, SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code, such as periodic updates, are ignored so they do not
        // overwrite the currentPosition being previewed during a drag.
        if (!fromUser) {
            return;
        }
        // This maps seek bar percent back to a position on the DLNA timeline. For example,
        // progress 40 of a 300000 duration gives 120000. The value is only a preview for the time
        // labels; the real seek happens when tracking stops.
        currentPosition = (int) Math.abs(allDuration * progress * 1.0 / 100);

        $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(currentPosition));
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));

        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.setVideoTime(generateDlnaTime(currentPosition), generateDlnaTime(allDuration));
        }
    }

    @Override
    public void onSeekPlayStopTrackingTouch(DlnaRemoteControlDialog dialog, SeekBar seekBar) {
        if (seekBar != null) {
            // The seek is sent once, on release, using the bar's final progress, so dragging does
            // not flood the receiver with seek commands. The target is passed to the manager as a
            // formatted time string, not as a number.
            long seekTime = (int) (allDuration * seekBar.getProgress() * 1.0 / 100);
            String timeStr = generateDlnaTime(seekTime);
            mDLNAManager.seekTo(timeStr);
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

    /** DLNAMangerCallback  相关代码 start*/

    @Override
    public void onDLNAPlaySucceed(ActionResult playMedia) {
        // 播放成功
        Logcat.d(TAG, "<----点播--onDLNAPlaySucceed---投屏正在播放中---showDlnaPlaying-------isDlnaing="+isDlnaing);
        // The pending manager messages are cleared only when casting is not yet marked as active.
        // Once isDlnaing is true, they are left in place.
        if (!isDlnaing) {
            mDLNAManager.removeMessage();
        }
        showDlnaPlaying();
    }

    @Override
    public void onDLNAPlayFailed(ActionResult playMedia) {
        // 播放失败
        Logcat.e(TAG, "----control---onDLNAPlayFailed--111---isDlnaing---" + isDlnaing);
        mDLNAManager.removeMessage();
        showDlnaErrorAndRetry();
    }

    @Override
    public void onDLNAPlayStop(String resultString) {
        // 投屏播放停止
        Logcat.e(TAG, "--control----onDLNAPlayStop----");
        mDLNAManager.removeMessage();
        showDlnaEndView();
        // A stop that was caused by switching video or clarity is expected. The flag is consumed
        // here, once, so that stop does not run the end-of-playback path, and the next real stop
        // does.
        if (isSwitchVideoOrClarity) {
            isSwitchVideoOrClarity = false;
            return;
        } else if (isDlnaing) {
            onEndInner();
        }

    }

    @Override
    public void onDLNAPlayStopFailed() {
        // 停止播放失败
        Logcat.e(TAG, "back onDLNAPlayStopFailed");
        mDLNAManager.removeMessage();
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) {
            mDlnaRemoteControlDialog.dismissDialog();
        }
    }

    @Override
    public void onDLNAPlayStopForKickOffTheLine() {
        // 投屏网络断开
        Logcat.e(TAG, "back onDLNAPlayStopForKickOffTheLine");
        mDLNAManager.removeMessage();
        showDlnaEndView();
    }

    @Override
    public void setStartDlnaUi(Device device) {
        setStartDlnaUi();
    }

    @Override
    public void onClaritySelect(int postion, NewMatchDetailEntity.RetDataBean.CharatyInfoBean t) {

        hideClarity();
        if (clarityListener != null) {
            String format = t.format;
            // The new format is compared with the entry at mCurrentCheckedIndex, which must be a
            // valid index into video_url_list. That list is dereferenced here before the null
            // check further down.
            boolean isClicked = !format.equals(video_url_list.get(mCurrentCheckedIndex).getFormat());
            if (isClicked) {
                // An entry without a URL needs to be paid for or unlocked, so it is routed to
                // onClarityPay. In that case the selection, the row highlights and
                // mCurrentCheckedIndex are left unchanged.
                if (video_url_list != null && TextUtils.isEmpty(video_url_list.get(postion).getUrl())) {
                    clarityListener.onClarityPay(postion, format);
                } else {
                    // The row highlights are updated to match the new index before the listener is
                    // notified and the index is stored, so the UI and mCurrentCheckedIndex stay in
                    // step.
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
        // The analytics page depends on whether the clarity was picked while casting or during
        // local playback.
        if(isDlnaing){
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat="+t.format+"&act=3030&cont="+videoId);
        }else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=" + t.format+ "&act=3030&cont="+videoId);
        }

    }

    @Override
    public void jumpToHalfWebView(String url) {
        Activity activity = activityWeakReference.get();
        if(activity instanceof  BaseBackVideoActivity){
            ((BaseBackVideoActivity)activity).showWebDialog(url);
        }
    }


    @Override
    public void onDeviceDialogDismiss() {
        // Auto rotation is turned back on only when not casting. While casting, it stays in
        // whatever state it was left in.
        if(!isDlnaing) setEnableAutoRotation(true);
    }

    @Override
    public int getDialogHeight() {
        Activity activity = activityWeakReference.get();
        if(activity instanceof  BaseBackVideoActivity){
            return ((BaseBackVideoActivity)activity).getHalfScreenDialogHeight();
        }
        return 0;
    }

    @Override
    public void onSeekFinished(ActionResult actionResult) {
        if (actionResult != null && actionResult.isSuccessful()) {
            Logcat.e(TAG, "onSeekFinished actionResult=" + actionResult.getErrorCode());

            isDlnaPause = false;
            // After a successful seek, the scheduled tasks restart after a 500 ms delay rather
            // than at once. isDlnaPause is cleared here because the receiver resumes playing after
            // the seek.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logcat.d("这是心跳的=", "onSeekFinished");
                    mDLNAManager.reStartScheduledTasks();
                }
            }, 500);
            $.id(R.id.app_dlna_play).image(R.drawable.pause_img);

            if (mDlnaRemoteControlDialog != null) {
                mDlnaRemoteControlDialog.setDlnaPauseOrPlay(isDlnaPause);
                mDlnaRemoteControlDialog.setVideoPlayIcon();
            }
        }
    }

    public void setUnSupportDLNA(boolean unSupport) {
        mUnSupportDLNA = unSupport;
    }

    public void showOrHideDLNA(boolean isShow) {
        // An unsupported flag overrides any show request, so the button stays hidden.
        if (mUnSupportDLNA || !isShow) {
            $.id(R.id.app_tv_img).gone();
            return;
        }
        $.id(R.id.app_tv_img).visible();
    }

    public void setUnSupportClarify(boolean unSupport) {
        mUnSupportClarify = unSupport;
    }

    public void showOrHideClarify(boolean isShow) {
        // An unsupported flag overrides any show request, so the clarity button stays hidden.
        if (mUnSupportClarify || !isShow) {
            $.id(R.id.app_video_rate).gone();
            return;
        }
        $.id(R.id.app_video_rate).visible();
    }

    @Override
    public void onClarifyQuestionClick(String url, int actIndx) {
        if(isDlnaing){
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=help&act=3030&cont="+videoId);
        }else{
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=help&act=3030&cont="+videoId);
        }

        if(LoginUtils.isLogin()){
            // A user who is already logged in gets the login-required flag turned off in the help
            // URL before routing.
            url=url.replace("need_login=1","need_login=0");
        }
        RSRouter.shared().jumpToWithUri(activityWeakReference.get(),url);
    }

    @Override
    public void onClarifyDialogClose() {
        if(isDlnaing){
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_v&rseat=cancel&act=3030&cont="+videoId);
        }else{
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=cancel&act=3030&cont="+videoId);
        }
    }

    public BackplayChargeVideoController playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                // Only landscape is requested here. Leaving full screen goes through
                // toggleFullScreen.
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            updateFullScreenButton();
        }
        return this;
    }

    public void toggleFullScreen() {
        // When the weak reference is cleared, no orientation is requested and isFullScreen is left
        // unchanged, but the full-screen UI and the button still update.
        if (isLandscape()) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            }
            fullScreenShow(false);
        } else {
            fullScreenShow(true);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        updateFullScreenButton();
    }

    public BackplayChargeVideoController onViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }

    public BackplayChargeVideoController onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public BackplayChargeVideoController onComplete(Runnable complete) {
        oncomplete = complete;
        return this;
    }

    public BackplayChargeVideoController onPrevious(Runnable onPrevious) {
        this.onPrevious = onPrevious;
        return this;
    }

    public BackplayChargeVideoController onNext(Runnable onNext) {
        this.onNext = onNext;
        return this;
    }

    public BackplayChargeVideoController onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    /**
     * The no-network status is shown first. An active cast is then torn down, and discovery is
     * stopped and restarted for a fresh device search.
     */
    public void noNetwork() {
        Logcat.e(TAG, "---网络变化---noNetwork---000--isDlnaing-->" + isDlnaing);
        statusChange(STATUS_NO_NETWORK);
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
        // Discovery restarts only while casting. Otherwise the call does nothing.
        if (isDlnaing) {
            mDLNAManager.startDlnaDiscovery();
        }
    }

    public void stopDlnaDiscovery() {
        mDLNAManager.stopDlnaDiscovery();
    }

    public void getDlnaDeviceList() {
        mDLNAManager.onDevicesRetrySearchClickListener();
    }

    /**
     * The result is false when the activity is gone, when there is no active network, or when the
     * active network is not Wi-Fi.
     */
    public boolean hasWifi() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private ConnectivityManager getConnectivityManager() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            return (ConnectivityManager) activityWeakReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return null;
    }

    public boolean hasMobileNetwork() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean hasNetwork() {
        // Only Wi-Fi and mobile count as network here. Other transport types report false.
        return hasWifi() || hasMobileNetwork();
    }

    public void onNetworkChanged() {
        // Changes that arrive while in the background are ignored entirely.
        if (isBackground) {
            return;
        }
        Logcat.e(TAG, "---onNetworkChanged---000---stopDlnaDiscovery----isDlnaing-->" + isDlnaing);
        mDLNAManager.stopDlnaDiscovery();
        if (isDlnaing) {
            Logcat.e(TAG, "---onNetworkChanged---11----->");
            dlnaConnOut();
            Logcat.e(TAG, "---onNetworkChanged---22----->");
            // A cast is exited when on mobile data and rediscovered when on Wi-Fi. Both checks
            // look at the same active network, so at most one of the two branches runs.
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
            // During local playback, the player pauses and the position is saved before deciding
            // whether to resume.
            videoView.onVideoPaused();
            remoProgressMessage();
            currentPosition = getCurrentPosition();
            // Unless mobile autoplay is enabled, the user is asked to confirm before continuing on
            // mobile data. Otherwise the continue button is clicked programmatically to resume.
            if (!VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                Logcat.e(TAG, "---onNetworkChanged---666----->");
                showStatus("您正在使用移动网络，土豪请继续", "继续观看", 1);
                showSpeed(false, false);
            } else {
                Logcat.e(TAG, "---onNetworkChanged---77----->");
                $.id(R.id.app_video_status_but).getView().performClick();
            }
        }
    }


}
