/*
 * Base activity for a playback video screen. When the content view is set, it builds a
 * PlayBackVideoController over the app_video_box view and registers itself as that controller's
 * seek, end, pause, menu and routing listener. It then forwards lifecycle, configuration and
 * back-press events to the controller. A danmaku manager in mSsBDanmakuManager follows the same
 * callbacks: it is paused and resumed with the activity and with player pause events, and restyled
 * from barrage settings. The activity also holds a screen-dim wake lock from onResume to onPause,
 * and drives empty/error views, a single confirm dialog, a web bottom sheet and coupon exchange
 * through VideoCommonPresenter. Many hooks here are empty or return null, -1 or false until a
 * subclass overrides them, and the inner receivers turn broadcast actions into those hooks.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.business.series.repository.TYVideoPlayListRepository;
import com.ixsatro.danmaku.lib.IDanmakuSsDanmakuManager;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.iqyplayer.player.OnCapturePictureCallback;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.presenter.BackVideoTaskReportPresenter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskStatusPresenter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.danmaku.adapter.DanmakuDataConverterExt;
import com.ixsatro.mobile.video.danmu.PlayerHelper;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveBarrageSettingLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VarietyShowSlidingMenuComponent;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VoteDialog;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VoteLayout;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IExUnifiedRouteInterface;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.video.PlayBackVideoController;
import com.ixsatro.mobile.video.matchvideomodule.variety.video.VarietySlidingMenuController;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.helper.VideoExchangeDialog;
import com.ixsatro.mobile.video.videomodule.presenter.VideoCommonPresenter;
import com.ixsatro.mobile.video.videomodule.presenter.VideoSnapShotPresenter;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;

import java.util.List;
import java.util.Map;

public class BasePlayBackVideoActivity extends BaseActivity implements ChangeClarityDialog.OnClarityChangedListener, VideoCommonPresenter.VideoCommonListener, OnTaskProgressListener,
        PlayBackVideoController.OnOuterSeekListener, PlayBackVideoController.OnEndListener, IJumpToFilterH5Callback, VideoSnapShotPresenter.IVideoSnapShotView, VarietySlidingMenuController.IVarietySlidingMenuCallback
        , LiveBarrageSettingLayout.IBarrageSettingListener, IExUnifiedRouteInterface, PlayBackVideoController.OnVideoViewClickLinster, VideoPauseMaxAdManager.IVideoPauseMaxAaListener, VarietyShowSlidingMenuComponent

        .IVarietyShowSlidingMenuLifecycle, PlayBackVideoController.OnSeekListener, IWebViewBottomSheetDialogCallback, TYPrecisionOperationCallback, ITYDataExtraParamCallback{
    /**
     * Action matched by MyVolumeReceiver to call onVolumeChange.
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Connectivity-change action matched by NetworkReceiver before it inspects the network type.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final String TAG = "BasePlayBackVideoActivity";

    /**
     * Created in initGiraffePlayer, which setContentView runs, so it is null until a layout is
     * set. setTitle, onConfigurationChanged and onBackPressed check for null, while most other
     * methods call getGiraffePlayer() directly and need a layout to have been set first.
     */
    private PlayBackVideoController giraffePlayer;

    /**
     * The one confirm dialog. confirm() returns without building another while this one is
     * showing.
     */
    private Dialog login_dialog;

    private CompleteTaskStatistic mTaskStatistic;
    /**
     * Held from onResume to onPause. Null means none exists, which is how acquireWakeLock avoids
     * acquiring a second lock.
     */
    private PowerManager.WakeLock wakeLock = null;

    public boolean needPlayAdSwitch = true;

    private EmptyLayout emptyLayout;
    private VideoExchangeDialog videoExchangeDialog;
    private VideoCommonPresenter videoCommonPresenter;
    /**
     * Last coupon count returned by the presenter. getCouponCount resets it to 0 before each
     * request, so a response with no data leaves 0, and showVideoExchangeDialog passes that value
     * on.
     */
    private int watchCount = 0;

    public PlayBackVideoController getGiraffePlayer() {
        return giraffePlayer;
    }

    /**
     * Every use below checks this for null. Lifecycle and send calls check only that, while
     * display, style and pause/resume calls also require isValid(), so danmaku stays inert until
     * it is assigned.
     */
    protected IDanmakuSsDanmakuManager mSsBDanmakuManager;

    protected BackVideoTaskReportPresenter mBackVideoTaskReportPresenter;

    protected int mPlayerDistanceToScreenBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task statistic is keyed by the "video" type and the FOCUS_ID from mParams, and
        // onTaskProgressChanged calls its checkReport on each tick.
        mTaskStatistic = new CompleteTaskStatistic("video",mParams.FOCUS_ID);
        mBackVideoTaskReportPresenter = new BackVideoTaskReportPresenter();
        StatusBarUtil.hideLiuHaiStatus(BasePlayBackVideoActivity.this);
        initOption();
        // This activity serves as the context and as the callbacks for precision operations. It
        // implements both TYPrecisionOperationCallback and ITYDataExtraParamCallback, whose
        // methods appear further down.
        mOperationManager = new TYPrecisionOperationManager(this,"1",this,this);

    }

    @Override
    protected String getUploadPageStr() {
        String s3 = "";
        if(mParams.S3!=null){
            s3 = mParams.S3;
        }
        String s2 = "";
        if(mParams.S2!=null){
            s2 = mParams.S2;
        }
        return "&page=" + page+"&s2="+ s2 + "&s3=" + s3;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initGiraffePlayer();
    }

    protected void initGiraffePlayer() {
        // Every listener slot the controller offers is pointed at this activity, and
        // initBarrageSettings runs only after all of them are attached.
        View view = findViewById(R.id.app_video_box);
        giraffePlayer = new PlayBackVideoController(this, view);
        getGiraffePlayer().setTaskSeekListener(BasePlayBackVideoActivity.this);
        getGiraffePlayer().setIUnifiedRouterInterface(BasePlayBackVideoActivity.this);
        getGiraffePlayer().setOuterOnSeekListener(this);
        getGiraffePlayer().setOnSeekListener(this);
        getGiraffePlayer().setOnEndListener(this);
        getGiraffePlayer().setPauseLinster(this);
        getGiraffePlayer().setIVarietySlidingMenuCallback(this);
        getGiraffePlayer().setIVarietyShowSlidingMenuLifecycle(this);

        getGiraffePlayer().initBarrageSettings();
     }

    @Override
    public void setTitle(CharSequence titleId) {
        super.setTitle(titleId);
        if (giraffePlayer != null) {
            giraffePlayer.setTitle(titleId);
        }
    }

    //置配置心跳时间
    public void setHeartTime() {
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            int newtime = Integer.parseInt(SSApplication.appLiveReportTime) * 1000;
            if(giraffePlayer!=null){
                giraffePlayer.setHeartTime(newtime);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (giraffePlayer != null) {
            giraffePlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The clarity, progress and end callbacks below do nothing in this class.
     */
    @Override
    public void onClarityChanged(int index, String link) {
    }

    @Override
    public void onClarityNotChanged() {
    }

    @Override
    public void onClarityPay(int index, String link) {
    }

    @Override
    public void onProgress(long playPosition, int videoType) {
    }

    @Override
    public void onEnd() {
    }

    public void hideBackImg() {
    }

    /**
     * An empty URL opens nothing. In landscape, the controller first changes orientation, and the
     * sheet is built 200 ms later on the main handler rather than during the rotation.
     */
    public void showWebDialog(String url, int height, String bgColor) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (isPortrait()) {
            showWebDialogInner(url, height, bgColor);
        } else {
            getGiraffePlayer().switchScreenOrientation(false,false);
            Dispatcher.getMainHandler().postDelayed(() -> {
                showWebDialogInner(url, height, bgColor);
            }, 200);
        }
    }

    /**
     * Builds a new sheet on every call and overwrites mWebViewBottomSheetDialog. If create returns
     * null, no callbacks are attached, and the field stays null so dismissWebDialog does nothing.
     */
    private void showWebDialogInner(String url, int height, String bgColor) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mWebViewBottomSheetDialog = WebViewBottomSheetDialog.create(this, bundle, height, "1", bgColor);
        if (mWebViewBottomSheetDialog != null) {
            mWebViewBottomSheetDialog.setIWebViewBottomSheetDialogCallback(this);
            mWebViewBottomSheetDialog.setIJumpToFilterH5Callback(this);
        }
    }

    public int getHalfScreenDialogHeight() {
        return 0;
    }

    @Override
    public boolean jumpToFilterH5(String url, String currentUrl) {
        jumpToUnified(url);

        return true;
    }

    @Override
    public BaseActivity getActivity() {
        return BasePlayBackVideoActivity.this;
    }

    @Override
    public String getCurrentVideoId() {
        return null;
    }

    @Override
    public ShareEntity getShareEntity() {
        return null;
    }

    /**
     * Clearing the reference after dismiss makes a second call a no-op.
     */
    public void dismissWebDialog() {
        if (mWebViewBottomSheetDialog != null) {
            mWebViewBottomSheetDialog.dismiss();
            mWebViewBottomSheetDialog = null;
        }
    }

    public IJumpToFilterH5Callback getIJumpToFilterH5Callback() {
        return this;
    }

    @Override
    public long getTrySeePlayedDuration() {
        return -1;
    }

    public TYVideoPlayListRepository getSerialsAlbumList() {
        return null;
    }

    public IOnItemClickListener getOnItemClickListener() {
        return null;
    }

    @Override
    public long getPatchPlayedDuration() {
        return -1;
    }

    @Override
    public long getTrySeeRemainingTime() {
        return -1;
    }

    public void onNetWorkChange() {
    }

    public void gotoBuyMemberPay() {
    }

    /**
     * Only result code 10001 reaches handleDlna; any other code is ignored.
     */
    public void onSelectTvResult(int resCode) {
        if(resCode == 10001){
            getGiraffePlayer().handleDlna();
        }
    }


    public void onVolumeChange() {
    }

    /**
     * Stores a task for LoginReceiver, which runs it once on "login_success" and then clears it. A
     * later call before login replaces the earlier task, and onDestroy drops it.
     */
    public void login(Runnable task){
        mPrecisionOperationLoginTask = task;
    }

    @Override
    protected void onPause() {
        // Releasing the wake lock here lets the screen dim and sleep while the activity is not in
        // the foreground; the danmaku view is paused alongside.
        super.onPause();
        releaseWakeLock();
        AiBiTaskStatusPresenter.INSTANCE.cancelTaskStatusToast();

        if (mSsBDanmakuManager != null) {
            mSsBDanmakuManager.onActivityPaused();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-acquires the lock released in onPause and refreshes the upload page string, since
        // mParams and page feed into it. Danmaku resumes from the controller's current position
        // and playing state.
        acquireWakeLock();

        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setUploadPage(getUploadPageStr());
        }

        if (mSsBDanmakuManager != null) {
            mSsBDanmakuManager.onActivityResumed(getGiraffePlayer().getCurrentPosition(), getGiraffePlayer().isPlaying());
        }
    }


    @Override
    public void onBackPressed() {
        // The controller gets first chance at the back press; when it returns true, the activity
        // stays open.
        if (giraffePlayer != null && giraffePlayer.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy. onDestroyInner catches and prints any exception, so
        // super.onDestroy is always reached.
        onDestroyInner();

        super.onDestroy();

        mPrecisionOperationLoginTask = null;
    }

    protected void onDestroyInner() {
        try {
            releaseWakeLock();
            if (mSsBDanmakuManager != null) {
                mSsBDanmakuManager.onActivityDestroyed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from LoginReceiver so the send-danmaku button reflects the logged-in state.
     */
    public void onLoginSuccess() {
        getGiraffePlayer().setSendDanmuButtomImage();
    }

    public void setEnableAutoRotation(boolean isTrue) {

    }

    /***
     * 精准营销start
     */
    protected TYPrecisionOperationManager mOperationManager;

    //投票布局
    protected VoteLayout mVoteLayout;
    //投票dialog
    public VoteDialog mVoteDialog;

    public WebViewBottomSheetDialog mWebViewBottomSheetDialog;

    protected Runnable mPrecisionOperationLoginTask;

    /**
     * True only while the latest dialog state reported by onPrecisionOperationDialogStateChanged
     * equals 1.
     */
    public boolean mPrecisionOperationDialogShow = false;

    public boolean onShowPrecisionOperationIntercept(String sceneId) {
        return false;
    }

    /**
     * Routes only for opType 0 with a non-empty URI; other types and empty URIs do nothing here.
     */
    @Override
    public void onPrecisionClick(int opType, TYPrecisionOperationSourceEntity.RetData retData) {
        if (opType == 0 && retData != null && StringUtils.isNotEmpty(retData.getUri())) {
            jumpToUnified(retData.getUri());
        }
    }

    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig config) {
        if (config != null && StringUtils.isNotEmpty(config.getH5())) {
            WebViewActivity.startActivity(this, config.getH5(), config.getTitle());
        }
    }

    @Override
    public void onPrecisionOperationDialogStateChanged(String sceneId, int dialogState) {
        mPrecisionOperationDialogShow = 1 == dialogState;
    }

    /************************
     * 精准营销end
     *********************************/

    public void releaseWakeLock() {
        // Releases only a lock that is currently held. Nulling the reference afterwards lets the
        // next acquireWakeLock create and acquire a fresh one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }

    }

    public void acquireWakeLock() {
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed. It is acquired without a
        // timeout, so it stays held until releaseWakeLock runs. The PowerManager comes from the
        // application instance, not from this activity.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) SSApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "My Tag");
            wakeLock.acquire();
        }
    }

    /**
     * Maps "no_pay_back" to noPay and "no_login_success" to noLogin; any other action is ignored.
     */
    public class NoPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("no_pay_back".equals(intent.getAction())) {
                noPay();
            } else if ("no_login_success".equals(intent.getAction())) {
                noLogin();
            }
        }
    }

    public void noLogin() {
    }

    public void noPay() {
    }

    /**
     * "has_pay_success_action" is also the action that exchangeSuccess sends through
     * LocalBroadcastManager, so a successful coupon exchange reaches onPaySuccess here when this
     * receiver is registered with that manager.
     */
    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if ("has_pay_success_action".equals(intent.getAction())) { //支付成功
                onPaySuccess();
            }
        }
    }

    public void onPaySuccess() {
    }

    /**
     * On "login_success" the order is: refresh the danmaku button, re-request the vote for the
     * vote layout's article, then run the pending login task once. Clearing the task keeps a later
     * login broadcast from running it again.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if ("login_success".equals(intent.getAction())) {//登录成功
                onLoginSuccess();

                //投票布局回调
                if (mVoteLayout != null) {
                    mVoteLayout.requestFocusVote(mVoteLayout.getArticleId());
                }

                if (mPrecisionOperationLoginTask != null) {
                    mPrecisionOperationLoginTask.run();
                    mPrecisionOperationLoginTask = null;
                }
            }
        }
    }

    public class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (VOLUME_ACTION.equals(intent.getAction())) {
                onVolumeChange();
            }
        }
    }

    /**
     * 网络变化通知
     */
    public class NetworkReceiver extends BroadcastReceiver {

        /**
         * Does nothing while the controller reports background. Mobile calls onNetworkChanged.
         * Wi-Fi resumes the video only when this activity is on top, but always schedules a retry
         * after 200 ms and restarts DLNA discovery. Unknown calls noNetwork, and any other type
         * changes nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BasePlayBackVideoActivity.this.getGiraffePlayer().isBackground()) return;
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    Logcat.e("网络变化=", "MOBILE");
                    Logcat.e("DLNA", "---网络变化---MOBILE-->");
                    BasePlayBackVideoActivity.this.getGiraffePlayer().onNetworkChanged();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    Logcat.e("网络变化=", "WIFI");
                    Logcat.e("DLNA", "---网络变化---WIFI--startDlnaDiscovery-->");
                    if (isTopActivity()) {
                        BasePlayBackVideoActivity.this.getGiraffePlayer().onVideoResumed();
                    }

                    BasePlayBackVideoActivity.this.getGiraffePlayer().retryToPlayDelay(200);
                    BasePlayBackVideoActivity.this.getGiraffePlayer().startDlnaDiscovery();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    Logcat.e("网络变化=", "UNKNOWN");
                    Logcat.e("DLNA", "---网络变化---UNKNOWN-->");
                    BasePlayBackVideoActivity.this.getGiraffePlayer().noNetwork();
                }
            }
        }

    }

    @Override
    public boolean isCanShowPauseMaxAd() {
        return false;
    }

    @Override
    public void onVideoPauseShow() {

    }

    @Override
    public void onVideoPauseCloseBase() {

    }

    @Override
    public void onVideoPauseCloseOriginVideoPlay() {

    }

    @Override
    public void onVideoPauseMaxAdNext() {

    }

    /**
     * A back action from the pause ad goes through onBackPressed, so the controller can still
     * consume it.
     */
    @Override
    public void onVideoPauseMaxAaBack() {
        onBackPressed();
    }

    @Override
    public LiveBarrageSettingLayout.IBarrageSettingListener getIBarrageSettingListener() {
        return this;
    }

    /**
     * Empty in this class; jumpToFilterH5 and onPrecisionClick both route through it.
     */
    @Override
    public void jumpToUnified(String url) {

    }

    @Override
    public void jumpToUnified(String url, boolean needPortraitLayout) {

    }

    @Override
    public void onSeek(SeekBar seekBar, int position, boolean isOuterSeek) {

    }

    @Override
    public void onSeekDone() {

    }

    /**
     * Must be called before the show methods. showEmpty2, showError2 and showError return early
     * when the layout is null, but showNetError2 and showNetError use it without a check.
     */
    protected void initRefreshView(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    public void showEmpty2() {
        if (isFinishing() || emptyLayout == null) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.showEmpty(R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }

    /**
     * The current connection picks the view: offline shows the no-network image and text, online
     * shows the generic fetch error. Both variants carry a refresh button wired to
     * errorClickListener.
     */
    public void showError2() {
        if (isFinishing() || emptyLayout == null) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showNetError2();
        } else {
            emptyLayout.showError("", R.drawable.xa_state_error,
                    R.string.fetch_data_error,
                    R.color.white,
                    R.drawable.shape_empty_view_refresh_bg,
                    getString(R.string.refresh),
                    errorClickListener);
        }
    }

    public void showNetError2() {
        emptyLayout.showError("", R.drawable.xa_state_no_net,
                R.string.no_network_new,
                R.color.white,
                R.drawable.shape_empty_view_refresh_bg,
                getString(R.string.refresh),
                errorClickListener);
    }

    /**
     * Same offline/online split as showError2, but online shows the no-data text with no image.
     */
    public void showError(String s) {
        if (isFinishing() || emptyLayout == null) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showNetError();
        } else {
            emptyLayout.showError(R.string.no_data_refresh, 0, true, errorClickListener);
        }
    }

    public void showNetError() {
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error,
                true, errorClickListener);
    }

    /**
     * 点击空页面处理
     */
    protected void retryLoading() {
    }

    /**
     * While offline, a tap only shows a toast and leaves the error view in place. Online, it
     * switches the layout to loading and calls retryLoading, which is empty in this class.
     */
    private final EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            if (isFinishing()) return;
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
                return;
            }
            emptyLayout.showLoading();
            retryLoading();
        }
    };

    /**
     * 隐藏键盘弹框
     */
    public void hideInputDialog() {
        // Dismisses the danmaku input dialog only if it exists and is showing.
        if (imSendDanmuDialog != null && imSendDanmuDialog.isShow()) {
            imSendDanmuDialog.dismiss();
        }
    }

    public IMSendDanmuDialog imSendDanmuDialog;

    /**
     * Returns without showing anything if the context is null or the previous dialog is still
     * showing, so that caller's actions never run. The dialog cannot be cancelled by back or an
     * outside touch, so it closes only through one of its two buttons. Empty button labels fall
     * back to the defaults, and an empty title hides the title view.
     */
    protected void confirm(Context context, String title, String message, String yesTxt, final Runnable yesAction, String noTxt, final Runnable noAction) {
        if (context == null) {
            return;
        }

        if (login_dialog != null) {
            if (login_dialog.isShowing()) {
                return;
            }
        }
        login_dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = login_dialog.getWindow();
        login_dialog.setCancelable(false);
        login_dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        window.setContentView(view);
        // 设置点击事件
        View.OnClickListener listener = v -> {
            login_dialog.dismiss();
            if (v.getId() == R.id.dialog_sure_but) {
                if (yesAction != null) {
                    yesAction.run();
                }
            } else {
                if (noAction != null) {
                    noAction.run();
                }
            }
        };
        TextView messageTv = view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = view.findViewById(R.id.dialog_cancel_but);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        sureBut.setText(TextUtils.isEmpty(yesTxt) ? "确定" : yesTxt);
        sureBut.setOnClickListener(listener);
        cancelBut.setText(TextUtils.isEmpty(noTxt) ? "取消" : noTxt);
        cancelBut.setOnClickListener(listener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        login_dialog.show();
    }


    @Override
    public String getExtraReportParams() {
        return "&page=" + page + getSourceParams();
    }

    protected boolean isCanVideoReportLengthIncreased(){
        return true;
    }

    @Override
    public void onTaskProgressChanged(long progress) {
        mTaskStatistic.checkReport();

        if(isCanVideoReportLengthIncreased() && getGiraffePlayer().isPlaying()){
            mBackVideoTaskReportPresenter.increaseWatchVideoTotalLength();
        }
    }

    public VideoCommonPresenter getVideoCommonPresenter() {
        // Created lazily with this activity as its listener; the exchange dialog and coupon
        // requests share the same instance.
        if (videoCommonPresenter == null) {
            videoCommonPresenter = new VideoCommonPresenter(this);
        }
        return videoCommonPresenter;
    }

    public void showVideoExchangeDialog(String vid) {
        if (videoExchangeDialog == null) {
            // getVideoCommonPresenter creates the presenter if it does not exist yet. The dialog is
            // built once and then reused.
            videoExchangeDialog = new VideoExchangeDialog(this, getVideoCommonPresenter());
        }
        // watchCount is 0 until a coupon response with data arrives.
        videoExchangeDialog.show(watchCount, vid, page);
    }

    @Override
    public void exchangeSuccess() {
        if (isFinishing()) {
            return;
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("has_pay_success_action"));
    }

    @Override
    public void exchangeFail(String msg) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showLongToast(msg);
    }

    public void getCouponCount(String videoId) {
        // Logged-out users get no request. Zeroing the count first keeps an old count from being
        // used while the request is pending.
        if (!isLogin()) {
            return;
        }
        watchCount = 0;
        getVideoCommonPresenter().getCouponCount(videoId);
    }

    @Override
    public void onGetCouponCountSuccess(UserCouponCountEntity entity) {
        if (isFinishing() || entity == null || entity.getRetData() == null) {
            return;
        }
        watchCount = entity.getRetData().getCount();
        getGiraffePlayer().setWatchCount(watchCount);
        if (watchCount <= 0) {
            return;
        }
        getGiraffePlayer().onShowTrySeeStatus(watchCount);
    }

    @Override
    public String getHalfShopQueryParams(boolean needReplaceStr2Page) {
        String replacePage = needReplaceStr2Page ? "" : "&articleId=" + getCurrentVideoId();
        String sess = "&device=android&sess="+ UploadUtil.getInstance().getSessionID();
        String s2 = "&s2=400";
        String s3 = "&s3=509";
        String trackId = "&trackId=" + getTrickId();
        String scene = "&scene=3";
        return replacePage + sess + s2 + s3 + trackId + scene;
    }

    @Override
    public  String getTrickId(){
        return getTrickIdInner();
    }

    /**
     * Returns "" when mParams is null; otherwise the track id comes from the S2 and S3 params.
     */
    public String getTrickIdInner(){
        if(mParams==null){
            return "";
        }

        return Utils.getPayTrackId(mParams.S2, mParams.S3);
    }

    public void showAnim(View view) {
        // Makes the view visible before starting the slide-up animation, with its duration set to
        // 500 ms whatever the resource declares.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.move_bottom_up_in);
            animation.setDuration(500);
            view.startAnimation(animation);
        }
    }

    public void hideAnim(View view) {
        // Loads the slide-down animation with its duration set to 500 ms.
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.move_bottom_down_out);
            animation.setDuration(500);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 栏目内页跳转参数
     */
    PrivacyChatPageManger.Options mOptions;

    /**
     * Sets enter, exit and pop animations for both portrait and landscape. Portrait uses
     * fl_privacy_chat_container as the container, while the landscape container id is set to -1.
     */
    private void initOption() {
        mOptions = new PrivacyChatPageManger.Options()
                .setEnterAnim(R.anim.anim_chat_info_enter)
                .setExitAnim(R.anim.anim_chat_info_exit)
                .setEnterPopAnim(R.anim.anim_chat_info_pop_enter)
                .setExitPopAnim(R.anim.anim_chat_info_pop_exit)
                .setEnterAnimLan(R.anim.anim_chat_info_enter_lan)
                .setExitAnimLan(R.anim.anim_chat_info_exit_lan)
                .setEnterPopAnimLan(R.anim.anim_chat_info_enter_lan)
                .setExitPopAnimLan(R.anim.anim_chat_info_pop_exit_lan)
                .setIdContainer(R.id.fl_privacy_chat_container)
                .setIdContainerLan(-1);

    }

    @Override
    public void showSnapShotButton(String url, String videoId) {
        if (TextUtils.equals(videoId, getCurrentVideoId())) {
            getGiraffePlayer().showSnapShotButton(url);
        }
    }

    @Override
    public void getSnapShotBitmap(OnCapturePictureCallback listener) {
        getGiraffePlayer().capturePicture(listener);
    }

    public void reportSnapShotAd(int eventType) {
    }

    @Override
    public void onGenerateShareBitmapFailed() {
        ToastUtil.showToast("分享失败");
    }

    @Override
    public void onGenerateShareBitmapSucceed(String url) {

    }

    @Override
    public void onRequestSportADSucceed(ADRetData adRetData, String videoId) {
    }

    public void updateSeekBarThumb(TYAdTemplateBean templateBean, String videoId) {
        // The thumb URL stays empty unless the template exists and isCurrentVideo accepts the id.
        // That check is always false in this class, so here the thumb is set with an empty URL.
        // When it passes, the first image is used, so getImg must hold at least one entry. The
        // size is 20 dp converted to pixels.
        String imageUrl = "";
        if (templateBean != null && isCurrentVideo(videoId)) {
            imageUrl = templateBean.getImg().get(0);
        }

        getGiraffePlayer().setSeekBarThumb(imageUrl, -1, PEScreenUtils.INSTANCE.dip2px(getApplicationContext(), 20));
    }

    /**
     * 根据video id判断是否为当前视频
     *
     * @param videoId 视频id
     * @return 是否为当前视频
     */
    protected boolean isCurrentVideo(String videoId) {
        return false;
    }

    @Override
    public void onRequestSportADFailed(String errorMsg, String videoId) {
    }

    @Override
    public void onBarrageSettingChanged(int switchType, BarrageConfigEntity config, boolean progressChanged) {
        if (config == null)
            return;

        if (mSsBDanmakuManager != null && mSsBDanmakuManager.isValid()) {
            setDanmuSizeByConfig(config);
            setDanmuStyleByConfig(config);
        }
    }

    protected boolean isPortrait() {
        return getGiraffePlayer().isPortrait();
    }

    protected PlayerHelper getPlayerHelper() {
        // Builds a new helper on each call. It ends gestures on the controller and sends non-null
        // danmaku clicks to onDanMakuOnClick. It also shares the controller's gesture detector.
        PlayerHelper playerHelper = new PlayerHelper() {
            @Override
            public void endGesture() {
                BasePlayBackVideoActivity.this.getGiraffePlayer().endGesture();
            }

            @Override
            public void onDanmakuClick(LiveMessageEntity messageEntity) {
                if (messageEntity != null) {
                    BasePlayBackVideoActivity.this.onDanMakuOnClick(messageEntity);
                }
            }
        };
        playerHelper.gestureDetector = getGiraffePlayer().getGestureDetector();
        return playerHelper;
    }

    public void setDanmuStyleByConfig(BarrageConfigEntity entity) {
        // The converter's array is read by position, so it must hold at least three values for the
        // style call; setDanmuSizeByConfig reads the size array the same way.
        if (mSsBDanmakuManager != null && entity != null) {
            int[] configs = DanmakuDataConverterExt.barrageConfigToStyleParams(entity);
            mSsBDanmakuManager.setDanmakuStyleByConfig(configs[0], configs[1], configs[2]);
        }
    }

    protected void setDanmuSizeByConfig(BarrageConfigEntity entity) {
        if (mSsBDanmakuManager != null && entity != null) {
            int[] configs = DanmakuDataConverterExt.barrageConfigToSizeParams(entity);
            mSsBDanmakuManager.setDanmakuSizeByConfig(configs[0], configs[1], configs[2]);
        }
    }

    /**
     * 弹幕开关逻辑判断
     */
    public void showDanmaku() {
        // Danmaku is hidden whenever the menu is shown, try-see is active or DLNA is playing.
        // Otherwise the items on screen are cleared before the view is shown, and only for a valid
        // manager.
        if (getGiraffePlayer().isMenuShow() || getGiraffePlayer().isTrySee() || getGiraffePlayer().isDlnaPlaying()) {
            hideDanmaku();
        } else {
            if (mSsBDanmakuManager != null && mSsBDanmakuManager.isValid()) {
                mSsBDanmakuManager.clearDanmakusOnScreen();
                mSsBDanmakuManager.show();
            }
            Logcat.e("BasePlayBackVideoActivity","showDanmaku true");
        }
    }

    public boolean isDanmuShowing() {
        return mSsBDanmakuManager != null && mSsBDanmakuManager.isValid() && mSsBDanmakuManager.isShown();
    }

    public void hideDanmaku() {
        if (mSsBDanmakuManager != null && mSsBDanmakuManager.isValid()) {
            mSsBDanmakuManager.hide();
            Logcat.e("BasePlayBackVideoActivity","showDanmaku true");
        }
    }

    public void pauseDanmaku() {
        if (mSsBDanmakuManager != null && mSsBDanmakuManager.isValid()) {
            mSsBDanmakuManager.pause();
        }
    }

    /**
     * Passes the controller's current position so danmaku resumes in step with the video.
     */
    public void resumeDanmaku() {
        if (mSsBDanmakuManager != null && mSsBDanmakuManager.isValid()) {
            mSsBDanmakuManager.resume(getGiraffePlayer().getCurrentPosition());
        }
    }

    public void sendDanmu(TYVartyBarrageBean barrage) {
        if (barrage != null && mSsBDanmakuManager != null) {
            // The converted map is read by key. timeLine goes through Number, so any numeric type
            // becomes a long.
            Map<String, Object> barrageMap = DanmakuDataConverterExt.tyVartyBarrageBeanToMap(barrage);
            mSsBDanmakuManager.sendDanmu((String) barrageMap.get("content"),
                    ((Number) barrageMap.get("timeLine")).longValue(), (String) barrageMap.get("fontColor"),
                    (String)barrageMap.get("backgroundColor"),(String) barrageMap.get("userId"),
                    (String) barrageMap.get("station"), (String) barrageMap.get("avatarUrl"));
        }
    }

    public void sendDanmu(List<TYVartyBarrageBean> barrageList) {
        if (!CommonUtils.isListEmpty(barrageList) && mSsBDanmakuManager != null) {
            List<Map<String, Object>> barrageMapList = DanmakuDataConverterExt.tyVartyBarrageBeanListToMapList(barrageList);
            // The current position is divided by 1000 using integer division, so 65300 becomes 65.
            mSsBDanmakuManager.sendDanmu(barrageMapList, getGiraffePlayer().getCurrentPosition() / 1000);
        }
    }

    protected void onDanMakuOnClick(LiveMessageEntity messageEntity) {
        if (mSsBDanmakuManager != null && mSsBDanmakuManager.isValid()) {
            mSsBDanmakuManager.isShown();
        }
    }

    @Override
    public void onVideoPause(int oType, int type) {
        // 2: playing again, 3: paused
        if (type == 2) {
            resumeDanmaku();
        } else if (type == 3) {
            pauseDanmaku();
        }
    }

    @Override
    public void onMenuShow(int state) {
        // Sliding menu show and hide events are passed back to the controller with the same state.
        getGiraffePlayer().onMenuShow(state);
    }

    @Override
    public void onMenuHide(int state) {
        getGiraffePlayer().onMenuHide(state);
    }

}
