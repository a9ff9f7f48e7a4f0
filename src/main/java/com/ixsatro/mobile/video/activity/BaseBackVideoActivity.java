/*
 * Base screen for replay video playback that builds a BackplayChargeVideoController over the
 * layout and acts as the one listener for its callbacks, and also for precision-operation popups,
 * ad results, snapshots, coupon exchange, payment state and router interception. onCreate
 * registers the router callback, creates the task statistic, report presenter, privacy-chat
 * options and precision operation manager; setContentView then creates the player, so the player
 * exists only after a layout is set. onResume takes a screen wake lock and re-registers the router
 * callback; onPause and onDestroy release the lock, and onDestroy clears the callback.
 * jumpToUnified is the shared route for URIs: it runs the func_name actions, then opens a
 * bottom-sheet web dialog or hands the URI to the router. The inner receivers turn broadcast
 * actions into hook methods, which are mostly empty here so subclasses can override them.
 */
package com.ixsatro.mobile.video.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.iqyplayer.player.OnCapturePictureCallback;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.presenter.BackVideoTaskReportPresenter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskStatusPresenter;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.helper.VideoExchangeDialog;
import com.ixsatro.mobile.video.videomodule.presenter.VideoCommonPresenter;
import com.ixsatro.mobile.video.videomodule.presenter.VideoSnapShotPresenter;
import com.ixsatro.mobile.video.view.BackPlayVideoCallBack;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;

/**
 * 回看播放界面基类，以及登录、支付、网络变化等监听
 */
public class BaseBackVideoActivity extends BaseActivity implements ChangeClarityDialog.OnClarityChangedListener, VideoCommonPresenter.VideoCommonListener, OnTaskProgressListener, BackplayChargeVideoController.OnOuterSeekListener, BackplayChargeVideoController.OnEndListener, IJumpToFilterH5Callback, IUnifiedRouterInterface, VideoSnapShotPresenter.IVideoSnapShotView, VideoPauseMaxAdManager.IVideoPauseMaxAaListener, IWebViewBottomSheetDialogCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, BackPlayVideoCallBack, AppPayManager.AppPayStateInterface, PERouterIntercept {
    /**
     * Accumulates watched-video length; onTaskProgressChanged adds to it on each progress tick
     * while playback counts.
     */
    protected BackVideoTaskReportPresenter mBackVideoTaskReportPresenter;

    /**
     * Action strings matched by MyVolumeReceiver and NetworkReceiver below.
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * jumpToUnified compares this with the URI's vid parameter; buy, reauth and refresh act only
     * when vid is absent or equal to this value.
     */
    protected String videoId;//正在播放的

    /**
     * Created in setContentView, so it is null until a layout is set; callers of
     * getGiraffePlayer() without a null check depend on setContentView having run.
     */
    protected BackplayChargeVideoController giraffePlayer;
    public BackplayChargeVideoController getGiraffePlayer() {
        return giraffePlayer;
    }

    private EmptyLayout emptyLayout;// 页面加载的样式
    /**
     * Non-null only while a lock taken in acquireWakeLock is kept; releaseWakeLock sets it back to
     * null so the next resume creates a fresh lock.
     */
    private PowerManager.WakeLock wakeLock = null;// 获取CPU锁用

    public boolean needPlayAdSwitch = true;//是否需要播放广告

    private static final String TAG = "BaseBackVideoActivity";

    /**
     * Coupon count from onGetCouponCountSuccess; reset to 0 when a new count is requested and
     * passed to the exchange dialog.
     */
    private int watchCount = 0;

    public ChangeClarityDialog mClarityDialog;

    /**
     * Built in onCreate with "video" and the focus id; checkReport is called on every task
     * progress tick.
     */
    private CompleteTaskStatistic mTaskStatistic;

    /**
     * 精准运营相关
     */
    protected TYPrecisionOperationManager mOperationManager;//精准运营管理者
    /**
     * Stored by login(), run once by LoginReceiver after "login_success", then cleared; onDestroy
     * also drops it.
     */
    protected Runnable mPrecisionOperationLoginTask;//精准运营登录操作
    /**
     * Default distance for the bottom-sheet web dialog and base of getWebDialogHigherHeight; it
     * stays 0 unless a subclass sets it.
     */
    protected int mPlayerDistanceToScreenBottom;//播放器下边沿距屏幕下边沿的距离

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers this activity as router intercept under key 3; onResume registers it again and
        // onDestroy passes null to clear it.
        PEBusinessUILib.INSTANCE.getHostApi().getRouterApi().registeredRouterCallBack(3, this);
        // Reads mParams.FOCUS_ID, so mParams must already be set once super.onCreate returns.
        mTaskStatistic = new CompleteTaskStatistic("video", mParams.FOCUS_ID);
        mBackVideoTaskReportPresenter = new BackVideoTaskReportPresenter();

        initOption();
        //精准运营相关
        mOperationManager = new TYPrecisionOperationManager(this, "1", this, this);
    }

    @Override
    protected String getUploadPageStr() {

        // Null S2 and S3 become empty strings, so "null" never enters the result; e.g. page 400,
        // S2 null, S3 "509" gives "&page=400&s2=&s3=509".
        String s3 = mParams.S3 != null ? mParams.S3 : "";
        String s2 = mParams.S2 != null ? mParams.S2 : "";

        return "&page=" + page + "&s2=" + s2 + "&s3=" + s3 ;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout must contain R.id.app_video_box; each call builds a new controller over it
        // and registers this activity for five kinds of player events.
        View v = findViewById(R.id.app_video_box);
        giraffePlayer = new BackplayChargeVideoController(this, v);
        getGiraffePlayer().setBackPlayVideoCallBack(this);
        getGiraffePlayer().setTaskSeekListener(this);
        getGiraffePlayer().setOuterOnSeekListener(this);
        getGiraffePlayer().setOnEndListener(this);
        getGiraffePlayer().setIVideoPauseMaxAaListener(this);
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle may run before setContentView, when no player exists yet.
        if (giraffePlayer != null) giraffePlayer.setTitle(title);
    }

    public void setHeartTime() {
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            // The application-wide value is scaled by 1000 before reaching the player, e.g. "30"
            // becomes 30000; an empty or null value leaves the heart time unchanged.
            int total = Integer.parseInt(SSApplication.appLiveReportTime) * 1000;
            if (giraffePlayer != null) {
                giraffePlayer.setHeartTime(total);
            }
        }
    }


    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open bottom-sheet web dialog is closed on every configuration change, before the
        // player handles the new configuration.
        dismissWebDialog();
        if (giraffePlayer != null) {
            giraffePlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 精准运营相关
     */

    /**
     * 点击事件回调
     *
     * @param clkType 点击类型 0 跳转
     */
    @Override
    public void onPrecisionClick(int clkType, TYPrecisionOperationSourceEntity.RetData retData) {
        // Only click type 0 with a non-empty URI is routed; every other type is ignored.
        if (clkType == 0 && retData != null && StringUtils.isNotEmpty(retData.getUri())) {
            // 点击跳转
            jumpToUnified(retData.getUri());
        }
    }

    /**
     * 协议配置文件回调
     *
     * @param protocolConfig 协议字段实体
     */
    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig protocolConfig) {
        if (protocolConfig != null && StringUtils.isNotEmpty(protocolConfig.getH5())) {
            WebViewActivity.startActivity(this, protocolConfig.getH5(), protocolConfig.getTitle());
        }
    }

    /**
     * 运营位登陆回调
     *
     * @param task 登陆后回调
     */
    @Override
    public void login(Runnable task) {
        // The task is not run here; it waits for LoginReceiver, and a later call replaces an
        // earlier pending task.
        mPrecisionOperationLoginTask = task;
    }

    /**
     * 弹窗状态回调
     *
     * @param sk     不同的sk
     * @param status 状态 1 显示状态
     */
    @Override
    public void onPrecisionOperationDialogStateChanged(String sk, int status) {
        // Status 1 marks the dialog as shown; any other status marks it hidden.
        mPrecisionOperationDialogShow = 1 == status;
    }

    @Override
    public void onBackPressed() {
        //播放器优先处理返回键
        if (giraffePlayer == null || !giraffePlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onStart() {

        super.onStart();
        // Cleared in both onStart and onResume, so only onPause ever sets it.
        mIsActivityPaused = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing when a lock object already exists, so repeated resumes do not stack locks.
        acquireWakeLock();
        mIsActivityPaused = false;
        if (getGiraffePlayer() != null)
            getGiraffePlayer().setUploadPage(getUploadPageStr());
        PEBusinessUILib.INSTANCE.getHostApi().getRouterApi().registeredRouterCallBack(3, this);
    }

    /**
     * 登录页显示时onPause()也会调用，此时不标记为暂停
     */
    protected boolean mIsActivityPaused = false;

    @Override
    protected void onPause() {
        super.onPause();
        // While the login page is showing, the pause is not recorded, so the activity is not
        // treated as paused because of it.
        if (!LoginUtils.isLoginShow) {
            mIsActivityPaused = true;
        }
        releaseWakeLock();
        // Pending task-status toasts are cancelled when the screen leaves the foreground.
        AiBiTaskStatusPresenter.INSTANCE.cancelTaskStatusToast();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released again here; releaseWakeLock does nothing when no held lock remains.
        releaseWakeLock();
        mPrecisionOperationLoginTask = null;
        // Passing null removes this activity as the key-3 router callback, so it is not called
        // after destruction.
        PEBusinessUILib.INSTANCE.getHostApi().getRouterApi().registeredRouterCallBack(3, null);
    }

    @Override
    public void onTaskProgressChanged(long progress) {
        // checkReport runs on every tick; watched length grows only when the subclass allows it
        // and the player is actually playing.
        mTaskStatistic.checkReport();
        if (isCanVideoReportLengthIncreased() && getGiraffePlayer().isPlaying()) {
            mBackVideoTaskReportPresenter.increaseWatchVideoTotalLength();
        }
    }

    /**
     * 任务上报
     */
    protected boolean isCanVideoReportLengthIncreased() {
        // Default allows accumulation; subclasses override to stop counting watched length.
        return true;
    }

    @Override
    public boolean jumpToFilterH5(String uri, String filterUrl) {
        // filterUrl is ignored; the URI goes through jumpToUnified and true is always returned.
        jumpToUnified(uri);
        return true;
    }

    @SuppressLint("InvalidWakeLockTag")
    public void acquireWakeLock() {
        // Uses the application context's PowerManager; SCREEN_DIM_WAKE_LOCK keeps the screen on,
        // dimmed, while held.
        if (wakeLock == null) {
            PowerManager mPowerManager = (PowerManager) SSApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            //第一个参数是电源锁级别，后面是Tag
            wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();//申请设备电源锁
        }
    }

    public void releaseWakeLock() {
        // Releases and clears only a lock that is currently held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 初始化刷新view
     */
    protected void initRefreshView(EmptyLayout refreshView) {
        // Must be called before showEmpty2, showError or showNetError can show anything.
        this.emptyLayout = refreshView;
    }

    public void showEmpty2() {
        // Calls made while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null)
            emptyLayout.showEmpty(R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }

    protected void retryLoading() {

    }

    public void showError(String msg) {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            // When offline, the network-error state replaces the generic error; both offer the
            // same retry click.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                showNetError();
                return;
            }
            emptyLayout.showError(R.string.no_data_refresh, 0, true, errorClickListener);
        }
    }

    public void showNetError() {
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
    }

    /**
     * 刷新
     */
    private final EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            // Retry flow: when offline a toast is shown and the error view stays; when online the
            // loading state is shown and retryLoading, empty here, reloads the data.
            if (isFinishing()) {
                return;
            }

            Context context = SSApplication.mSSAphoneApp.getApplicationContext();
            if (!RSNetUtils.isNetworkConnected(context)) {
                ToastUtil.showToast(getString(R.string.common_no_net));
                return;
            }
            emptyLayout.showLoading();
            retryLoading();

        }
    };

    private Dialog login_dialog;

    /**
     * Shows one two-button dialog at a time; a call while one is showing returns at once and
     * neither task runs.
     */
    protected void confirm(Context context, String title, String msg, String positive, final Runnable positiveTask, String negative, final Runnable negativeTask) {
        if (context == null) {
            return;
        }
        if (login_dialog != null && login_dialog.isShowing()) {
            return;
        }
        login_dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = login_dialog.getWindow();
        // Not cancelable by back key or outside touch, so the dialog closes only through a button,
        // and exactly one of the two tasks is considered.
        login_dialog.setCancelable(false);
        login_dialog.setCanceledOnTouchOutside(false);
        // 设置dialog的位置居中
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        window.setContentView(view);

        // Dismissed before the task runs, so a task may call confirm again without being blocked
        // by the isShowing check.
        View.OnClickListener ocl = v -> {
            login_dialog.dismiss();
            if (v.getId() == R.id.dialog_sure_but) {
                if (positiveTask != null) {
                    positiveTask.run();
                }
            } else {
                if (negativeTask != null) {
                    negativeTask.run();
                }
            }
        };
        TextView dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView dialog_message_tv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView dialog_sure_but = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView dialog_cancel_but = (TextView) view.findViewById(R.id.dialog_cancel_but);
        // Empty button labels fall back to the built-in "确定" and "取消".
        dialog_sure_but.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        dialog_sure_but.setOnClickListener(ocl);
        dialog_cancel_but.setText(TextUtils.isEmpty(negative) ? "取消" : negative);
        dialog_cancel_but.setOnClickListener(ocl);
        // An empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            dialog_title_tv.setVisibility(View.GONE);
        } else {
            dialog_title_tv.setText(title);
            dialog_title_tv.setVisibility(View.VISIBLE);
        }
        dialog_message_tv.setText(msg);
        login_dialog.show();
    }

    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // On "login_success" the onLoginSuccess hook runs first, then any pending
            // precision-operation task.
            if ("login_success".equals(action)) {
                onLoginSuccess();
                if (mPrecisionOperationLoginTask != null)  {
                    mPrecisionOperationLoginTask.run();
                    // Cleared after running so the same task does not repeat on a later login.
                    mPrecisionOperationLoginTask = null;
                }
            }
        }
    }

    public class NoPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Maps "no_pay_back" to noPay and "no_login_success" to noLogin; other actions are
            // ignored.
            String action = intent.getAction();
            if ("no_pay_back".equals(action)) {
                noPay();
            } else if ("no_login_success".equals(action)) {
                noLogin();
            }
        }
    }

    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // exchangeSuccess sends this same action through LocalBroadcastManager, so a
            // PayReceiver registered there turns a successful coupon exchange into onPaySuccess.
            if ("has_pay_success_action".equals(action)) {
                onPaySuccess();
            }
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Mobile data notifies the player, Wi-Fi resumes and retries playback and restarts
            // device discovery, and UNKNOWN tells the player there is no network; other types are
            // ignored.
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    Logcat.e("网络变化=", "MOBILE");
                    Logcat.e("DLNA", "---网络变化---MOBILE-->");
                    getGiraffePlayer().onNetworkChanged();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    Logcat.e("网络变化=", "WIFI");
                    Logcat.e("DLNA", "---网络变化---WIFI--startDlnaDiscovery-->");
                    // Playback is resumed only when this activity is on top, while the delayed
                    // retry and discovery run in either case.
                    if (isTopActivity()) {
                        getGiraffePlayer().onVideoResumed();
                    }
                    getGiraffePlayer().retryToPlayDelay(200);
                    getGiraffePlayer().startDlnaDiscovery();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    Logcat.e("网络变化=", "UNKNOWN");
                    Logcat.e("DLNA", "---网络变化---UNKNOWN-->");
                    getGiraffePlayer().noNetwork();
                }
            }
        }
    }

    public class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the volume action reaches the onVolumeChange hook.
            if (VOLUME_ACTION.equals(intent.getAction())) {
                onVolumeChange();
            }
        }
    }

    /**
     * Empty hooks for subclasses; the receivers above call noPay, noLogin, onLoginSuccess and
     * onVolumeChange.
     */
    public void noPay() {
    }

    public void noLogin() {
    }

    public void onNetWorkChange() {
    }//网络变化

    public void onLoginSuccess() {
    }

    public void onVolumeChange() {
    }//音量变化

    /**
     * Created lazily on first use with this activity as listener, then reused.
     */
    public VideoCommonPresenter getVideoCommonPresenter() {
        if (videoCommonPresenter == null) {
            videoCommonPresenter = new VideoCommonPresenter(this);
        }
        return videoCommonPresenter;
    }

    public void onPaySuccess() {
    }

    private VideoExchangeDialog videoExchangeDialog;
    private VideoCommonPresenter videoCommonPresenter;

    @Override
    public void onClarityChanged(int index, String clarity) {
    }

    @Override
    public void onClarityNotChanged() {
    }

    @Override
    public void onClarityPay(int selectIndex, String selClarity) {
    }

    public void setEnableAutoRotation(boolean enableAutoRotation) {
    }

    /**
     * 支付兑换
     */

    public void showVideoExchangeDialog(String vid) {

        if (videoExchangeDialog == null) {

            // This dialog is created once, with videoCommonPresenter as it stands at that moment.
            // getVideoCommonPresenter creates the presenter if it does not exist yet.
            videoExchangeDialog = new VideoExchangeDialog(this, getVideoCommonPresenter());

        }

        // Passes the current watchCount, which is 0 until a coupon count has arrived.
        videoExchangeDialog.show(watchCount, vid, page);

    }

    @Override
    public void exchangeSuccess() {

        // exchangeSuccess ignores results that arrive while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        LocalBroadcastManager.getInstance(this).
            sendBroadcast(new Intent("has_pay_success_action"));

    }


    @Override
    public void exchangeFail(String errMsg) {

        if (isFinishing()) {
            return;
        }

        ToastUtil.showLongToast(errMsg);

    }

    public void getCouponCount(String vid) {

        // Without login nothing is requested and watchCount keeps its old value; otherwise it is
        // reset to 0 so a stale count is not used while the request is pending.
        if (!isLogin()) return;
        watchCount = 0;
        getVideoCommonPresenter().getCouponCount(vid);

    }

    @Override
    public void onGetCouponCountSuccess(UserCouponCountEntity data) {
        if (isFinishing()) {
            return;
        }
        if (data != null && data.getRetData() != null) {
            // The count always reaches the player; try-see status appears only for a positive
            // count, e.g. 0 stops after setWatchCount(0), while 2 also calls
            // onShowTrySeeStatus(2).
            watchCount = data.getRetData().getCount();
            getGiraffePlayer().setWatchCount(watchCount);

            if (watchCount <= 0) {
                return;
            }
            getGiraffePlayer().onShowTrySeeStatus(watchCount);

        }
    }

    public void showAnim(View view) {

        if (view == null) {
            return;
        }

        // Made visible first so the slide-up animation is seen.
        view.setVisibility(View.VISIBLE);

        Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.move_bottom_up_in);
        enterAnim.setDuration(500);

        view.startAnimation(enterAnim);
    }

    public void hideAnim(View view) {

        if (view == null) {
            return;
        }

        Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.move_bottom_down_out);
        exitAnim.setDuration(500);
        view.startAnimation(exitAnim);
        view.setVisibility(View.GONE);

    }


    private void initOption() {
        // Transition animations and container ids for the privacy chat page, built once during
        // onCreate.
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

    PrivacyChatPageManger.Options mOptions;

    /**
     * 显示webview
     *
     * @param path 路径
     */
    public void showWebDialog(String path) {
        // Uses the player's distance to the screen bottom and white as the default color.
        showWebDialog(path, mPlayerDistanceToScreenBottom, "#ffffff");
    }

    /**
     * 显示webview
     *
     * @param path 路径
     */
    public void showWebDialog(String path, int distance, String color) {
        // An empty path shows nothing; a non-empty getThemeColor() overrides the color argument,
        // and the base version returns "", so the argument is used.
        if (!StringUtils.isEmpty(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", path);
            if (!TextUtils.isEmpty(getThemeColor())) {
                color = getThemeColor();
            }
            // The new dialog replaces the stored reference; callbacks are attached only when
            // create returns a dialog.
            mWebViewBottomSheetDialog = WebViewBottomSheetDialog.create(this, bundle
                    , distance
                    , "1"
                    , !TextUtils.isEmpty(getThemePage()) ? getThemePage() : ""
                    , color
                    , null);
            if (mWebViewBottomSheetDialog != null) {
                mWebViewBottomSheetDialog.setIWebViewBottomSheetDialogCallback(this);
                mWebViewBottomSheetDialog.setIJumpToFilterH5Callback(this);
            }
        }
    }


    /**
     * Latest web dialog; dismissWebDialog closes it and clears this field.
     */
    public WebViewBottomSheetDialog mWebViewBottomSheetDialog;

    /**
     * 半屏弹窗高度，默认0
     *
     * @return 弹窗高度
     */
    public int getHalfScreenDialogHeight() {
        return 0;
    }

    /**
     * webView主题色
     *
     * @return 主题色
     */
    public String getThemeColor() {
        return "";
    }

    /**
     * webView主题页面
     *
     * @return 主题页面
     */
    public String getThemePage() {
        return "";
    }

    /**
     * 隐藏弹窗
     */
    public void dismissWebDialog() {
        // Clearing the field after dismiss makes repeated calls do nothing.
        if (mWebViewBottomSheetDialog != null) {
            mWebViewBottomSheetDialog.dismiss();
            mWebViewBottomSheetDialog = null;
        }
    }

    public void onSelectTvResult(int resultCode) {

        // 选中投屏设备
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }

    }


    // 抓拍相关 --------------------------------------------------------------------------------------

    /**
     * 显示抓拍icon
     *
     * @param icon 角标
     */
    @Override
    public void showSnapShotButton(String icon, String vid) {
        // TextUtils.equals treats two nulls as equal, so with the base getCurrentVideoId returning
        // null, a null vid still shows the button.
        if (TextUtils.equals(vid, getCurrentVideoId())) {
            getGiraffePlayer().showSnapShotButton(icon);
        }
    }

    /**
     * 抓拍回调
     */
    @Override
    public void getSnapShotBitmap(OnCapturePictureCallback callback) {
        getGiraffePlayer().capturePicture(callback);
    }

    /**
     * 抓拍生成图片回调
     *
     * @param path 图片地址
     */
    @Override
    public void onGenerateShareBitmapSucceed(String path) {

    }

    @Override
    public void onGenerateShareBitmapFailed() {
        ToastUtil.showToast("分享失败");
    }

    /**
     * 上报抓拍广告事件
     */
    public void reportSnapShotAd(int eventType) {

    }


    @Override
    public void onProgress(int progress, int type) {

    }

    @Override
    public void onEnd() {

    }

    /**
     * 前贴播放时长
     *
     * @return 播放时长
     */
    @Override
    public long getPatchPlayedDuration() {
        // The three duration getters return -1 here; subclasses with patch or try-see playback
        // override them.
        return -1;
    }

    @Override
    public long getTrySeePlayedDuration() {
        return -1;
    }

    @Override
    public long getTrySeeRemainingTime() {//付费试看剩余时间
        return -1;
    }

    protected boolean isCurrentVideo(String vid) {
        // Returns false here, so updateSeekBarThumb changes nothing unless a subclass overrides
        // this.
        return false;
    }


    /**
     * 广告事件回调
     *
     * @param adRetData 广告信息
     * @param vid       视频ID, 用户区分连续播放过程中，上一个视频的广告请求回调
     */
    @Override
    public void onRequestSportADSucceed(ADRetData adRetData, String vid) {
        updateSeekBarThumb(adRetData, vid);
    }

    /**
     * 广告事件回调
     *
     * @param message 消息描述
     * @param vid     视频ID, 用户区分连续播放过程中，上一个视频的广告请求回调
     */
    @Override
    public void onRequestSportADFailed(String message, String vid) {
        // A failed request still reaches updateSeekBarThumb with null data, which sets an empty
        // thumb URL.
        updateSeekBarThumb(null, vid);
    }


    /**
     * 更新播放器进度条
     */
    private void updateSeekBarThumb(ADRetData adRetData, String vid) {
        // The URL is the first image of the first template_6 entry of the player banner; a missing
        // level anywhere leaves it "".
        if (isCurrentVideo(vid)) {
            String url = "";
            if (adRetData != null) {
                BannerADData bannerADData = adRetData.getPlayerbanner();
                if (bannerADData != null) {
                    if (!CommonUtils.isListEmpty(bannerADData.getTemplate_6())) {
                        TemplateADData templateADData = bannerADData.getTemplate_6().get(0);
                        if (templateADData != null && !CommonUtils.isListEmpty(templateADData.getImg())) {
                            url = templateADData.getImg().get(0);
                        }
                    }
                }
            }

            if (CommonUtils.isActivityValid(this)) {
                // The thumb size is 20dp converted to pixels for the current display.
                getGiraffePlayer().setSeekBarThumb(url, -1, PEScreenUtils.INSTANCE.dip2px(getApplicationContext(), 20));
            }
        }
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getCurrentVideoId() {
        return null;
    }


    protected void checkToChangeToPortait() {

        // Portrait is forced only when the screen is currently landscape.
        if (ScreenUtils.isScreenLanscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected boolean isPortrait() {

        // Orientation comes from the player, not from the activity configuration.
        return getGiraffePlayer().isPortrait();
    }

    @Override
    public void jumpToUnified(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }


        if (StringUtils.isEmpty(uri)) {
            return;
        }

        String qUri = "";

        // qUri is used only to read query parameters; routing below uses the original uri string.
        if (StringUtils.isUriEncoded(uri)) {
            qUri = uri;
        } else {
            qUri = Uri.decode(uri);
        }
        Uri u = Uri.parse(qUri);

        String funcName = u.getQueryParameter("func_name");
        u.getQueryParameter("back_chat");

        /**
         * //功能：跳转购买页面
         */
        if (TextUtils.equals("buy", funcName)) {
            String vid = u.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(videoId, vid)) {
                RSRouter.shared().jumpToWithUri(this, uri);
            }

            /**
             * //功能：重新授权
             */
        } else if (TextUtils.equals("reauth", funcName)) {
            String vid = u.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(videoId, vid)) {
                uriToRefreshAuth();
            }

            /**
             * //功能：刷新页面
             */
        } else if (TextUtils.equals("refresh", funcName)) {
            String vid = u.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(videoId, vid)) {
                uriToRefreshPage();
            }
            /**
             * //功能：提示
             */
        } else if (TextUtils.equals("toast", funcName)) {
            String text = u.getQueryParameter("text");
            if (StringUtils.isNotEmpty(text)) {
                ToastUtil.showShortToast(text);
            }
        }


        // For a logged-in user, need_login=1 is rewritten to need_login=0 before the URI is
        // routed.
        if (LoginUtils.isLogin()) {
            uri = uri.replace("need_login=1", "need_login=0");
        }

        final String href = uri;
        // "page_key=h5_pop" also contains "page_key=h5", so it must be tested first;
        // pop_style=middle and h5_pop use the taller height, other h5 pops use the player's bottom
        // distance, and anything else goes to the router.
        if (href.contains("page_key=h5_pop")) {

            if (isPortrait()) {
                jumpToWebViewInner(href, getWebDialogHigherHeight());
            } else {
                // The dialog is built 200 ms after switching to portrait; if the switch triggers
                // onConfigurationChanged, a dialog opened earlier would be closed by its
                // dismissWebDialog call.
                getGiraffePlayer().switchScreenOrientation(false, false);
                Dispatcher.getMainHandler().postDelayed(() ->
                    jumpToWebViewInner(href, getWebDialogHigherHeight()), 200);
            }
        } else if (href.contains("page_key=h5")) {
            if (href.contains("jump_action=h5_pop")) {
                if (href.contains("pop_style=middle")) {
                    if (isPortrait()) {
                        jumpToWebViewInner(href, getWebDialogHigherHeight());
                    } else {
                        getGiraffePlayer().switchScreenOrientation(false, false);
                        Dispatcher.getMainHandler().postDelayed(() ->
                            jumpToWebViewInner(href, getWebDialogHigherHeight()), 200);
                    }
                } else {
                    if (isPortrait()) {
                        jumpToWebViewInner(href, mPlayerDistanceToScreenBottom);
                    } else {
                        getGiraffePlayer().switchScreenOrientation(false, false);
                        Dispatcher.getMainHandler().postDelayed(() ->
                            jumpToWebViewInner(href, mPlayerDistanceToScreenBottom), 200);
                    }
                }
            } else {
                RSRouter.shared().jumpToWithUri(this, href);
            }
        } else {
            RSRouter.shared().jumpToWithUri(this, href);
        }
    }
    private int getWebDialogHigherHeight() {
        // The player's bottom distance plus half the video view height, e.g. 300 + 600 / 2 = 600
        // pixels.
        return mPlayerDistanceToScreenBottom + getGiraffePlayer().getVideoView().getHeight() / 2;
    }

    /**
     * Hooks reached from jumpToUnified for refresh and reauth; empty here.
     */
    protected void uriToRefreshPage() {
    }

    protected void uriToRefreshAuth() {
    }

    private void jumpToWebViewInner(String href, int distance) {
        // Uses the themeColor field, which showWebDialog still replaces with a non-empty
        // getThemeColor().
        jumpToPortraitWebView(href, distance, themeColor);
    }

    String themeColor = "#ffffff";
    public void setThemeColor(String color){
        this.themeColor = color;
    }

    private void jumpToWebViewInner(String href, int distance, String color) {
        jumpToPortraitWebView(href, distance, color);
    }

    /**
     * 竖屏显示 h5 弹窗
     *
     * @param href 路径
     */
    private void jumpToPortraitWebView(String href, int distance, String color) {
        // An empty href opens nothing.
        if (!StringUtils.isEmpty(href)) {
            showWebDialog(href, distance, color);
        }
    }

    @Override
    public void onVideoPauseShow() {

    }

    @Override
    public boolean onShowPrecisionOperationIntercept(String mSk) {
        return false;
    }

    @Override
    public void onVideoPauseCloseOriginVideoPlay() {

    }

    @Override
    public void onVideoPauseCloseBase() {

    }

    @Override
    public void onVideoPauseMaxAdNext() {

    }

    @Override
    public void onVideoPauseMaxAaBack() {
        // The pause ad's back action takes the same path as the back key, so the player handles it
        // first.
        onBackPressed();
    }

    @Override
    public boolean isCanShowPauseMaxAd() {
        return false;
    }

    // ITYDataExtraParamCallback begin
    /**
     * halfshop 查询参数
     */
    @Override
    public String getHalfShopQueryParams(boolean isActivity) {

        // With isActivity false and video id "123" the result is
        // "&articleId=123&device=android&sess=<session>&s2=400&s3=509&trackId=<track>&scene=3"; s2
        // and s3 are fixed here, unlike getUploadPageStr.
        String params = "";
        if (!isActivity) {

            params += ("&articleId=" + getCurrentVideoId());
        }

        params += ("&device=android"
            + "&sess=" + UploadUtil.getInstance().getSessionID());

        params += ("&s2=400");
        params += ("&s3=509");
        params += ("&trackId=" + getTrickId());
        params += ("&scene=3");

        return params;
    }

    @Override
    public String getTrickId() {
        return getTrickIdInner();
    }

    public String getTrickIdInner() {
        String trickId = "";
        // A null mParams yields an empty track id; otherwise it is derived from S2 and S3.
        if (null == mParams) {
            return trickId;
        }
        trickId = Utils.getPayTrackId(mParams.S2, mParams.S3);
        return trickId;
    }

    @Override
    public String getExtraReportParams() {
        // getSourceParams is appended right after the page value.
        return "&page=" + page + getSourceParams();
    }
    // ITYDataExtraParamCallback end
    @Override
    public void onVPPlaying() {
        Logcat.e("点播播放==","onVPPlaying");

    }

    @Override
    public void onVideoPaused() {
        Logcat.e("点播播放==","onVideoPaused");


    }

    @Override
    public void onVideoResumed() {
        Logcat.e("点播播放==","onVideoResumed");

    }

    public void gotoBuyMemberPay() {

    }

    public void hideBackImg() {

    }

    /**
     * 支付订单 上报
     */
    @Override
    public void onPayStateChange(int type, int state, int errMsg, int pay, String mid, String aid, String oid) {

        // Builds one act=5000 event; null or empty S2, S3, oid, mid and aid become empty values,
        // and page is fixed to 400.
        try {

            String uri = "&act=5000";
            uri += "&s2=" + ((mParams.S2 != null && mParams.S2.length() > 0) ? mParams.S2 : "");
            uri += "&s3=" + ((mParams.S3 != null && mParams.S3.length() > 0) ? mParams.S3 : "");
            uri += "&type=" + type;
            uri += "&state=" + state;
            uri += "&err_msg=" + errMsg;
            uri += "&page=" + "400";
            uri += "&oid=" + ((oid != null && oid.length() > 0) ? oid : "");
            uri += "&trackid=" + getTrickId();
            uri += "&pay=" + pay;

            uri += "&matchid=" + ((mid != null && mid.length() > 0) ? mid : "");
            uri += "&artid=" + ((aid != null && aid.length() > 0) ? aid : "");

            // Any exception while building or posting, such as from a null mParams, is caught and
            // the event is dropped.
            RSDataPost.shared().addEvent(uri);
        } catch (Exception e) {

        }


    }

    @Override
    public void jumpToWithUriWithIntercept(String uri) {
        // Intercepted router jumps reach the same URI handling as in-page links.
        jumpToUnified(uri);
    }

    /**
     * 精准运营弹窗显示标志
     */
    public boolean mPrecisionOperationDialogShow = false;

}
