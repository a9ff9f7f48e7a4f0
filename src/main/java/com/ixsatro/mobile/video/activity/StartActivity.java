/*
 * Runs the app's launch screen. It shows a splash and asks for privacy agreement on first use,
 * then shows a cached start-up ad (image or video) with a countdown and a skip control. After that
 * it routes to MainActivity, the basic home page or the ad's landing URI. Presenter callbacks such
 * as loadStartAdSuccess, setForceUpdate and showAgreementDialog feed data in, while MyHandler's
 * delayed messages set the pace: a 2-second splash end, a 4-second ad-request timeout and a
 * 1-second countdown tick. The ad is displayed only once both the ad entity and the splash end
 * have arrived, whichever comes last. Several paths lead to navigation, so the isForceUpdate and
 * isDestroyed flags gate it.
 */
package com.ixsatro.mobile.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AdEntity;
import com.ixsatro.mobile.common.entity.FullLoginPicSetConfig;
import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.RestartUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.view.StartLoginUtils;
import com.ixsatro.mobile.video.activity.view.StartView;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.hwattribution.HWAttribution;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.push.CustomNotificationHandler;
import com.ixsatro.mobile.video.push.entity.PushExtraEntity;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.SystemUtil;
import com.ixsatro.mobile.video.startmodule.presenter.StartPresenter;
import com.ixsatro.mobile.video.swochina.FullScreenVideoView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.CenterInsideCrop;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.DownloadUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.OSUtils;
import com.ixsatro.mobile.video.utils.PermissionsChecker;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.helper.PushHelper;
import com.ixsatro.mobile.video.widget.ScreenSizeFrameLayout;
import com.ixsatro.mobile.video.widget.ScreenWatcher;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

/**
 * Implements StartView so the presenter built in createPresenter can call back into the screen,
 * and handles taps on the skip and ad-detail controls through onClick.
 */
public class StartActivity extends BaseMvpActivity<StartPresenter> implements View.OnClickListener, StartView {

    private static final String TAG = "StartActivity";

    /**
     * loading开始视频广告调度周期
     */
    private static final long AD_LAUNCH_WAIT_TIMEOUT = 4 * 1000;
    private LottieAnimationView startADClickAnimation;
    private TextView startADClickDetail;
    private TextView startADJump;
    /**
     * Carries every timed step of this screen. It is created in init() before intView() can post
     * the splash-end message, and onDestroy removes every message id it uses.
     */
    private MyHandler handler;

    /**
     * 开机广告，跳过按钮展示倒计时
     */
    private static final int MSG_ID_TIMER = 102;
    /**
     * 请求广告 超过指定时间责直接跳转
     */
    private static final int MSG_ID_REQUESTAD_MAXTIME = 103;
    /**
     * 关闭页面
     */
    private static final int MSG_ID_CLOSE = 101;

    /**
     * Message id for the delayed retry of the mobile login lookup, posted 8000 ms after initData
     * creates the start login view.
     */
    private static final int LOAD_MOBILE_NUM = 150;
    /**
     * Message id that sends the user to the basic home page, posted 500 ms after onResume when the
     * stored basic-home flag is "true".
     */
    private static final int MSG_ID_BASIC_HOME = 151;
    /**
     * 开机广告字符串url地址
     */
    private String mJumpUri = "";
    /**
     * splash启动页是否加载完成
     */
    private boolean isSplashEnded = false;
    /**
     * 开屏广告展示时间
     */
    private int showTime;

    private RelativeLayout splash_rl;//启动页

    /**
     * onRequestPermissionsResult counts a result as success only when it has this request code and
     * every permission is granted.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数
    private TextView splash_vision;
    private TextView splash_coyright;
    /**
     * 是否需要检测，防止不停的弹框
     */
    private boolean isRequireCheck = true;
    private PermissionsChecker mChecker;
    private boolean isNeedCheck = false;
    /**
     * Deep-link data from the launching intent. When set, it is forwarded to MainActivity as
     * main_h5_uri, and it stops a hot start from simply finishing into the existing main page.
     */
    private Uri uri;
    /**
     * Raised by setForceUpdate. Once true, adJumpNext, startShowLoginActivity and
     * startMainActivity return at once, so the screen stays in place instead of navigating.
     */
    private boolean isForceUpdate = false;
    /**
     * Set once this screen has handed off: MainActivity started, the super-ad transition started,
     * or the basic home chosen. The cold-start branch of startMainActivity checks it, so the
     * timers and clicks that all lead there cannot start MainActivity a second time.
     */
    private boolean isDestroyed = false;
    private RelativeLayout startAdLayout;
    private LinearLayout startContent;
    private ImageView startADImg;
    private TextView startADTipTitle;//广告打开按钮上面的文字
    private TextView startADTipDescribe;//广告打开按钮上面的提示信息
    private ImageView startADTopSign;//广告标识 图片
    private ImageView startADBottomSign;//广告标识 图片
    private ImageView startADTopAppLogo;//APP LOGO
    private FullScreenVideoView startADVideo;
    private RelativeLayout startADClickDetailLayout;
    private LinearLayout startADTipLayout;
    private LinearLayout appInfoLauncherLayout;
    /**
     * Last ad entity from the presenter. It is kept so the splash-end message can replay it
     * through loadStartAdSuccess if the data arrived before the splash ended.
     */
    private SportAdEntity mEntity;

    /**
     * Impression and click tracking lists from the first creative. They are reported through
     * SportAdUtils when the ad is displayed and when it is clicked.
     */
    List<String> mImpLists, mClkLists;
    private AdEntity ads;
    /**
     * Passed to MainActivity as the startLogin extra. It is cleared by a deep link, an existing
     * login, the start login view, a hot start or a tap on the ad detail.
     */
    private boolean isLoginStart = true;

    /**
     * Non-null only when initData chose to show the start login view. While it reports isShow(),
     * startShowLoginActivity keeps the user on this screen.
     */
    private StartLoginUtils startLoginView;
    /**
     * Parsed in getFullLoginPicSetConfig and handed to MainActivity as an extra on a cold start.
     */
    private FullLoginPicSetConfig fullLoginPicSetConfig;

    /**
     * A non-null stub field marks that inflate() has already run, so each stub is inflated at most
     * once.
     */
    private ViewStub vs_start_login;
    private ViewStub vs_start_ad;
    /**
     * 是否是折叠机折叠或展开
     */
    private boolean mIsFoldDeviceExpand = false;
    /**
     * True until the first screen-size callback. That callback only records the fold state and
     * leaves the ad image's scale type alone.
     */
    private boolean isFirstGetFoldDeviceExpand = true;
    /**
     * 最外层容器布局
     */
    private ScreenSizeFrameLayout startRootView;
    /**
     * Video size used by updateVideoLayout. It is first taken from the creative, then replaced by
     * the decoded size once the player is prepared. A value of zero falls back to 720 by 1280.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * 广告跳过时间设置
     */
    int mAdSkipDuration = 0;
    /**
     * 广告展示总时长
     */
    int mAdDuration = 0;
    /**
     * 1：代表图片广告  2：代表视频广告
     */
    int adType = 0;
    /**
     * 广告媒体素材的url
     */
    String mAdUrl = "";
    /**
     * 广告是否显示跳过按钮
     */
    String skip = "";
    /**
     * 广告是否跳过的文案 比如点击跳过  还是跳过广告
     */
    String mSkipText = "跳过";
    /**
     * 广告主体文字
     */
    String landtext = "";

    /**
     * Order matters here: init() builds the handler before intView() may post the splash-end
     * message, and setContentView runs before intView looks up views. A hot start skips clearing
     * other activities, reading the WebView user agent, initData and first-run cleanup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RestartUtils.getInstance().setAppStatus(2);
        super.onCreate(savedInstanceState);
        RSScreenUtils.setup(this);
        // Registered for the transition_finish message handled in event(), and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        init();

        page = "launch";
        setContentView(R.layout.activity_start);
        // Only raises the shared isStartNetWorkConnect flag; a launch without network leaves its
        // previous value untouched.
        if (RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            if (!SSApplication.isStartNetWorkConnect) {
                SSApplication.isStartNetWorkConnect = true;
            }
        }
        //热启动时不需要销毁Activity
        if (!SSApplication.isAppHotStart()) {
            finishAllActivityOutStart();
        }
        intView();
        initLargeScreenMode();

        // A launch carrying intent data is treated as a deep link: its URI is kept for
        // MainActivity and the start login flag is dropped.
        if (getIntent().getData() != null) {
            uri = getIntent().getData();
            isLoginStart = false;
        }
        if (!SSApplication.isAppHotStart()) {
            //获取webview user agent
            initWebViewAgen();
            initData();
            //app首次启动的设备处理
            firstEntryClearUserInfo();
        }
    }

    /**
     * Sets up screen-size handling. Foldables get a size listener, large screens are marked as
     * expanded, and other phones get nothing extra. Resizing is turned off through OSUtils on
     * foldable and large screens. Any exception is logged so the launch goes on.
     */
    private void initLargeScreenMode() {

        try {
            Logcat.d("FoldAdapterUIManager", "initLargeScreenMode RSScreenUtils.isFoldableScreen " + RSScreenUtils.isFoldableScreen);
            if (RSScreenUtils.isFoldableScreen) {
                OSUtils.setResizableConfig(this, false);
                startRootView.setOnScreenSizeChangedListener(new ScreenWatcher.OnScreenSizeChangedListener() {
                    @Override
                    public void onScreenSizeChanged(boolean isLandscape,final int oldW, final int oldH, final int newW, final int newH) {
                        // Example: after unfolding, isDeviceExpandeD returns true and the ad image
                        // switches to CENTER_INSIDE so the whole picture fits. Folding back
                        // switches it to CENTER_CROP so the image fills the screen. The video size
                        // is recomputed on every callback, including the first.
                        boolean isExpand = ScreenUtils.isDeviceExpandeD(newW, newH);
                        mIsFoldDeviceExpand = isExpand;
                        if (!isFirstGetFoldDeviceExpand) {
                            if (mIsFoldDeviceExpand) {
                                startADImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else {
                                startADImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                        isFirstGetFoldDeviceExpand = false;
                        updateVideoLayout();
                    }

                    @Override
                    public void onLanscapeChanged(boolean landscape, Configuration configuration) {
                    }
                });
            } else if (RSScreenUtils.isLargeScreen){
                Logcat.d("FoldAdapterUIManager", "onScreenSizeChanged: large screen isExpandMode 0");
                //大屏设备禁用可调整大小
                OSUtils.setResizableConfig(this, false);

                // Large screens are treated as expanded from the start and get no size listener.
                mIsFoldDeviceExpand = true;
                Logcat.d("FoldAdapterUIManager", "onScreenSizeChanged: large screen isExpandMode2 ");

            } else {
                Logcat.d("FoldAdapterUIManager", "onScreenSizeChanged: phone ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 WebView 的 user agent
     */
    private void initWebViewAgen() {
        // Reads the user agent string from the WebView declared in activity_start and stores it in
        // SystemUtil.USER_AGENT. A failure is logged and leaves the previous value in place.
        try {
            WebView mWebView = findViewById(R.id.webview);
            WebSettings webSettings = mWebView.getSettings();
            SystemUtil.USER_AGENT = webSettings.getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Part of StartView, so callers outside this class can also cancel the ad-request timeout
     * before it forces navigation.
     */
    @Override
    public void removeReqAdTimeoutMsg() {
        handler.removeMessages(MSG_ID_REQUESTAD_MAXTIME);
    }

    @Override
    protected StartPresenter createPresenter() {
        return new StartPresenter(this, this);
    }

    /**
     * Prepares non-view state: the handler, the permission checker and the current music volume.
     * It then hides the navigation and status bars for an immersive full-screen splash.
     */
    private void init() {
        isDestroyed = false;
        handler = new MyHandler(StartActivity.this);
        mChecker = new PermissionsChecker(this);
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Stores the STREAM_MUSIC volume index as AudioManager reports it, for example 7 on a
        // stream with 15 steps.
        int i = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        SSApplication.volumePercent = i;
        Log.i(TAG, "SSApplication.volumePercent: " + SSApplication.volumePercent);
        Logcat.i(TAG, "StartActivityonCreate: " + getIntent().getData());

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        StatusBarUtil.hideLiuHaiStatus(this);
    }

    private void intView() {
        // The ad ViewStub is inflated before any lookups so the views inside it can be found; the
        // null check makes a repeat call skip inflation.
        if (vs_start_ad == null) {
            vs_start_ad = findViewById(R.id.vs_start_ad);
            vs_start_ad.inflate();
        }

        startRootView = findViewById(R.id.fl_start_base);

        startContent = (LinearLayout) findViewById(R.id.startContent);//开机广告内容

        splash_rl = (RelativeLayout) findViewById(R.id.splash_rl); //启动页

        APMStatisticManger.launchEndNoAD(splash_rl);

        splash_vision = (TextView) findViewById(R.id.splash_vision_tv); //启动页版本号
        splash_coyright = (TextView) findViewById(R.id.splash_copyright_tv); //启动页版权号
        startAdLayout = (RelativeLayout) findViewById(R.id.rl_start_screen_ad_layout);
        startADImg = findViewById(R.id.iv_start_ad_img);
        startADVideo = findViewById(R.id.fv_start_ad_video);
        startADTopSign = findViewById(R.id.iv_top_start_ad_sign);
        startADBottomSign = findViewById(R.id.iv_start_ad_bottom_sign);

        startADJump = (TextView) findViewById(R.id.tv_jump_start_ad);
        startADTopAppLogo = findViewById(R.id.iv_start_ad_app_logo);
        startADClickDetailLayout = (RelativeLayout) findViewById(R.id.fl_start_ad_click_detail_layout);
        startADClickDetail = (TextView) findViewById(R.id.tv_start_ad_click_detail);
        startADClickAnimation = findViewById(R.id.lv_shake_ad_click_animation);

        startADTipLayout = findViewById(R.id.rl_start_ad_tip_layout);
        startADTipTitle = findViewById(R.id.tv_ad_tip_title);
        startADTipDescribe = findViewById(R.id.tv_ad_tip_describe);

        appInfoLauncherLayout = findViewById(R.id.launcher_botttom);
        TextView tv = (TextView) findViewById(R.id.startup_adbottom_copyright);

        tv.setText(getString(R.string.copy_right_default, TimeUtils.getCurrentYearString()));

        splash_coyright.setText(getString(R.string.copy_right_default, TimeUtils.getCurrentYearString()));
        String appVersion = SSDevice.App.getappVersion(this);
        splash_vision.setText("V" + appVersion);

        //点击跳过
        startADJump.setOnClickListener(this);
        startADClickDetail.setOnClickListener(this);
        // Message 100 ends the splash after 2 s and replays any stored ad. Without prior agreement
        // it is not posted here; the agreement dialog posts it once the user accepts.
        if (SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            handler.sendEmptyMessageDelayed(100, 2 * 1000);
        }
    }

    /**
     * APP 第一次启动的初始化操作
     */
    private void firstEntryClearUserInfo() {
        // Runs only on cold starts. When FIRST_IN_APP is set, the stored user info is logged out
        // and the flag cleared, with or without privacy agreement. With agreement, a user for whom
        // PB.isLogin() is true but user convergence has not succeeded is also logged out.
        boolean isAgree = SSPreference.getInstance().hasAgreePrivacyAgreement();
        if (isAgree) {
            boolean isFirstOpen = SSPreference.getInstance().getBoolean(SSPreference.PrefID.FIRST_IN);
            Logcat.i("启动", "是否是首次启动=" + isFirstOpen);
            if (isFirstOpen) {//判断是新版本首次进入，但是第一次启动导流图未加载。
                boolean isRemember = SSPreference.getInstance().getBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN);
                Logcat.i("启动", "引导图是否加载过=" + isRemember);
                if (!isRemember) {
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN, false);
                }
            }
            boolean isUpgrade = SSPreference.getInstance().getBoolean(SSPreference.PrefID.FIRST_IN_APP);
            if (isUpgrade) {
                LoginUtils.logoutUserInfo(this);
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.FIRST_IN_APP, false);
            }
            if (PB.isLogin() && !SSPreference.getInstance().isUserConvergenceSuccess()) {
                LoginUtils.logout();
            }
        } else {
            boolean isFirstInApp = SSPreference.getInstance().getBoolean(SSPreference.PrefID.FIRST_IN_APP);
            if (isFirstInApp) {
                LoginUtils.logoutUserInfo(this);
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.FIRST_IN_APP, false);
            }
        }
    }

    /**
     * 准备工作
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without network, if the force-upgrade dialog is showing, both the ad timeout and the
        // splash-end message are cancelled so nothing navigates behind the dialog.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            Dialog dialog = DownloadUtil.startForceUpgrade(this);
            if (dialog != null && dialog.isShowing()) {
                removeReqAdTimeoutMsg();
                handler.removeMessages(100);
                return;
            }
        }
        // Users who have agreed continue the normal start. Otherwise, a stored basic-home choice
        // sends them there after 500 ms, and anyone else gets the agreement request.
        if (SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            initonResume();
        } else {
            if ("true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG))) {
                //退出启动页前往极简首页
                removeReqAdTimeoutMsg();
                handler.sendEmptyMessageDelayed(MSG_ID_BASIC_HOME, 500);
            } else {
                //展示《工信部合规公告》
                mvpPresenter.requestAgreement();
            }
        }
    }

    /**
     * Starts the 4-second ad timeout, then the presenter loads. A hot start asks for the start ad
     * directly and drops the login flag; a cold start loads the home logo, operation and
     * subscription data instead. The agreement dialog also calls this once the user accepts.
     */
    private void initonResume() {
        if (SSApplication.isAppHotStart()) {
            sendReqTimeoutMsg();
            mvpPresenter.loadBottomTab();
            mvpPresenter.loadStartAd(); //加载开机广告，超时控制
            isLoginStart = false;
            Log.i("GPR", "热启动+++" + SSApplication.isAppHotStart());
        } else {
            if (!isRequireCheck || !isNeedCheck) {
                isRequireCheck = true;
            }
            sendReqTimeoutMsg();
            mvpPresenter.loadBottomTab();
            mvpPresenter.getHomeLogoADContent();//获取屏幕左上角logo
            mvpPresenter.getOperationADData();
            mvpPresenter.queryUserSubscribeTeam();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 调度广告请求超时
     */
    private void sendReqTimeoutMsg() {
        // Removing first keeps a single pending timeout, so each call restarts the 4-second window
        // instead of stacking messages.
        removeReqAdTimeoutMsg();
        handler.sendEmptyMessageDelayed(MSG_ID_REQUESTAD_MAXTIME, AD_LAUNCH_WAIT_TIMEOUT);
    }

    /**
     * 显示计时
     */
    private void showTimer() {
        // Each tick resets the skip text and cancels the ad timeout, since an ad is now on screen.
        // Trace with duration 5: the first call at display turns 5 into 4, ticks at 1 to 4 s bring
        // it to 0, and the tick at 5 s moves on. With no duration, showTime keeps its initial 0
        // and the screen moves on at once.
        startADJump.setText(mSkipText);
        removeReqAdTimeoutMsg();
        if (showTime == 0) {
            startShowLoginActivity();
            return;
        }
        showTime--;
        sendTimerMsg();
    }

    /**
     * 发送倒计时
     */
    private void sendTimerMsg() {
        // Removing before posting keeps only one pending tick, so an extra showTimer call cannot
        // speed up the countdown.
        handler.removeMessages(MSG_ID_TIMER);
        handler.sendEmptyMessageDelayed(MSG_ID_TIMER, 1000);
    }

    /**
     * 点击广告流程调度
     */
    public void adJumpNext(boolean isDirectlyJump) {
        // Handles a tap on the ad. It stops the countdown, starts the main flow, then opens the ad
        // URI. Turning the super ad off first keeps startMainActivity off the shared-element path.
        // URIs containing h5_out or page_key=first wait 2000 ms so the main screen comes up before
        // the route opens; other URIs open at once. Click tracking and an event are then sent, the
        // video is released and the screen finishes.
        handler.removeMessages(MSG_ID_TIMER);
        Logcat.d(TAG, "<---adJumpNext----isForceUpdate->" + isForceUpdate);
        if (isForceUpdate) {
            return;
        }
        Logcat.d(TAG, "<---adJumpNext---000-->");
        if (TextUtils.isEmpty(mJumpUri)) {
            Logcat.d(TAG, "<---adJumpNext---111-->");
            startMainActivity();
        } else {
            Logcat.d(TAG, "<---adJumpNext---222-->");
            FirstMenuConfig.shared().setShowSuperAd(false);
            startMainActivity();
            if (!TextUtils.isEmpty(mJumpUri) && mJumpUri.contains("h5_out")) {
                Logcat.d(TAG, "<---adJumpNext---33-->");
                Dispatcher.getMainHandler().postDelayed(() -> RSRouter.shared().jumpToWithUri(StartActivity.this, mJumpUri), 2000);
            } else {
                Logcat.d(TAG, "<---adJumpNext---44-->");
                if (!TextUtils.isEmpty(mJumpUri) && mJumpUri.contains("page_key=first")) {
                    Dispatcher.getMainHandler().postDelayed(() -> RSRouter.shared().jumpToWithUri(StartActivity.this, mJumpUri), 2000);
                } else {
                    RSRouter.shared().jumpToWithUri(StartActivity.this, mJumpUri);
                }
            }
        }
        SportAdUtils.report(mClkLists);  //点击监测
        // isDirectlyJump true records a click and false records a shake; onClick passes true.
        if (isDirectlyJump) {
            RSDataPost.shared().addEvent("&page=launch&act=3030&block=jump&rseat=click");
        } else {
            RSDataPost.shared().addEvent("&page=launch&act=3030&block=jump&rseat=shake");
        }
        Logcat.d(TAG, "<---adJumpNext---55-->");
        releaseVideoView();
        finish();
    }


    @Override
    public void loadStartAd() {
        mvpPresenter.loadStartAd();
    }

    /**
     * 处理广告数据
     */
    @Override
    public void loadStartAdSuccess(SportAdEntity entity) {
        // Reached both from the presenter and from the splash-end message, which passes mEntity.
        // It does nothing until the splash has ended and an entity exists, so whichever of the two
        // arrives last shows the ad.
        mEntity = entity;
        Logcat.d(TAG, "<---loadStartAdSuccess-->");
        if (isSplashEnded && mEntity != null) {

            splash_rl.setVisibility(View.GONE);
            try {
                SportAdEntity.RetDataBean retData = entity.getRetData();
                String duration = retData.getDuration();//广告时间
                String rid = retData.getRid();
                String skip_duration = retData.getSkip_duration();//广告多久可以跳过
                mSkipText = retData.getSkiptext();//只要返回了 skiptext  就直接使用这个字段 不需要判断null
                skip = retData.getSkip();
                String needAdBadge = retData.getNeedAdBadge();
                List<SportAdEntity.RetDataBean.AdmBean> adm = retData.getAdm();

                // duration and skip_duration are whole seconds read with parseInt. A non-numeric
                // value throws, and the catch below falls back to onlyShowAppInfo.
                if (!TextUtils.isEmpty(duration)) {
                    showTime = Integer.parseInt(duration);
                    mAdDuration = showTime;
                }
                if (!TextUtils.isEmpty(skip_duration)) {
                    mAdSkipDuration = Integer.parseInt(skip_duration);
                }
                if (adm == null || adm.isEmpty()) {
                    Logcat.e(TAG, "-----没有广告数据-------");
                    onlyShowAppInfo();
                } else {
                    //取第一个广告
                    SportAdEntity.RetDataBean.AdmBean admBean = adm.get(0);
                    SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = admBean.getCreative();
                    String template = creative.getTemplate();
                    List<String> img = creative.getImg();
                    List<String> video = creative.getVideo();
                    String title = creative.getTitle();
                    String subtitle = creative.getSubtitle();
                    mJumpUri = creative.getUri();
                    mClkLists = creative.getClk();

                    mImpLists = creative.getImp();
                    landtext = creative.getLandtext();
                    mVideoWidth = creative.getWidth();
                    mVideoHeight = creative.getHeight();

                    // Tracking parameters are appended to the landing URI. Example: a decoded URI
                    // ending in & gets s2=launch&s3=jump&s4=click added directly, while any other
                    // URI gets &s2=launch&s3=jump&s4=click.
                    String mSession = "s2=launch&s3=jump&s4=click";
                    if (Uri.decode(mJumpUri).endsWith("&")) {
                        mJumpUri = mJumpUri + mSession;         //点击跳转
                    } else {
                        mJumpUri = mJumpUri + "&" + mSession;         //点击跳转
                    }

                    // An image wins when both lists have entries. When neither does, adType keeps
                    // its earlier value.
                    if (img != null && img.size() > 0) {
                        adType = 1;//图片
                    } else if (video != null && video.size() > 0) {
                        adType = 2;//视频
                    }

                    startADJump.setVisibility(View.VISIBLE);
                    // Only the exact string "false" hides the skip button; null or any other value
                    // keeps it visible.
                    if (TextUtils.equals("false", skip)) {
                        startADJump.setVisibility(View.GONE);
                    }

                    if (adType == 1 && img != null && img.size() > 0) {
                        mAdUrl = img.get(0);
                    }
                    if (adType == 2 && video != null && video.size() > 0) {
                        mAdUrl = video.get(0);
                    }
                    if (TextUtils.isEmpty(mAdUrl)) {
                        Logcat.d(TAG, "<--mAdUrl为空---不展示广告---->");
                        onlyShowAppInfo();
                    } else {
                        if (adType == 1) {
                            Logcat.d(TAG, "<--启动页-图片类型广告---->");
                            startADVideo.setVisibility(View.GONE);
                            startADImg.setVisibility(View.VISIBLE);
                            // The remote URL is swapped for a local path, the start-ad directory
                            // plus the MD5 of the URL, so the picture is read from a file on disk.
                            mAdUrl = SportAdConfig.PathConfig.AD_ALL_START_PATH + SSDevice.Dev.md5(mAdUrl);
                            // Media is loaded only for templates 1, 2 and 3; any other template
                            // gets no image set.
                            if (TextUtils.equals(template, "1") || TextUtils.equals(template, "2") || TextUtils.equals(template, "3")) {
                                if (CommonUtils.isActivityValid(StartActivity.this)) {
                                    // On a foldable the scale type follows the current fold state:
                                    // CENTER_INSIDE when expanded and CENTER_CROP when folded.
                                    // Other devices always use CENTER_CROP.
                                    if (RSScreenUtils.isFoldableScreen) {
                                        Logcat.e("广告尺寸", "屏幕=" + mIsFoldDeviceExpand + ",宽=" + RSScreenUtils.SCREEN_WIDTH() + ",高=");
                                        if (GlideImageUtils.isContextValid(StartActivity.this)) {
                                            if (mIsFoldDeviceExpand) {
                                                Glide.with(StartActivity.this).load(new File(mAdUrl)).transform(new CenterInsideCrop()).into(startADImg);
                                                startADImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            } else {
                                                Glide.with(StartActivity.this).load(new File(mAdUrl)).transform(new CenterInsideCrop()).into(startADImg);
                                                startADImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            }
                                        }
                                    } else {
                                        if (GlideImageUtils.isContextValid(StartActivity.this)) {
                                            Glide.with(StartActivity.this).load(new File(mAdUrl)).transform(new CenterInsideCrop()).into(startADImg);
                                            Logcat.e("广告尺寸", "phone load 1");
                                        }
                                        Logcat.e("广告尺寸", "phone load ");
                                        startADImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                            }
                            //展示推送
                            SportAdUtils.report(mImpLists);

                        } else {
                            Logcat.d(TAG, "<--启动页---视频类型广告---->");
                            // The splash stays visible over the video until the first frame
                            // renders; the info listener then hides it and shows the ad content.
                            startADVideo.setVisibility(View.VISIBLE);

                            startADImg.setVisibility(View.GONE);
                            splash_rl.setVisibility(View.VISIBLE);
                            // The video uses the same local cache path scheme as images: the
                            // start-ad directory plus the MD5 of the URL.
                            mAdUrl = SportAdConfig.PathConfig.AD_ALL_START_PATH + SSDevice.Dev.md5(mAdUrl.toString());
                            if (!TextUtils.isEmpty(mAdUrl)) {
                                Logcat.d(TAG, "<--启动页---视频广告----000-->");
                                if (TextUtils.equals(template, "1") || TextUtils.equals(template, "2") || TextUtils.equals(template, "3")) {
                                    Logcat.d(TAG, "<--启动页---视频广告---11--解析播放---->");
                                    startADVideo.setVisibility(View.VISIBLE);
                                    startADVideo.setVideoURI(Uri.parse(mAdUrl));
                                    startADVideo.requestFocus();
                                    startADVideo.start();
                                }

                                //展示推送
                                SportAdUtils.report(mImpLists);
                            }

                            // Once the player is prepared, the decoded video size replaces the
                            // creative's size and the layout is recomputed.
                            startADVideo.setOnPreparedListener(mp -> {
                                mVideoWidth = mp.getVideoWidth();
                                mVideoHeight = mp.getVideoHeight();
                                Log.d("ZONE", "onPrepared w " + mVideoWidth + " h " + mVideoHeight);
                                updateVideoLayout();
                            });
                            // Returning true marks every info event as handled, not just the
                            // render-start one.
                            startADVideo.setOnInfoListener((mp, what, extra) -> {
                                switch (what) {
                                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                        if (splash_rl != null) {
                                            splash_rl.setVisibility(View.GONE);
                                        }
                                        if (startContent != null) {
                                            startContent.setVisibility(View.VISIBLE);
                                        }
                                        if (startADVideo != null) {
                                            startADVideo.setVisibility(View.VISIBLE);
                                        }
                                        Logcat.d(TAG, "<--启动页----广告成功播放--->");
                                        break;
                                }
                                return true;
                            });

                            // On a playback error, the splash comes back and the cached file is
                            // deleted so it is not played again. The landing URI is cleared so no
                            // ad route opens, and the screen moves on without waiting for the
                            // countdown.
                            startADVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    Logcat.d(TAG, "<--启动页----广告播放异常---what----->" + what + "<--extra--->" + extra);
                                    if (splash_rl != null) {
                                        splash_rl.setVisibility(View.VISIBLE);
                                    }
                                    if (startContent != null) {
                                        startContent.setVisibility(View.GONE);
                                    }
                                    if (startADVideo != null) {
                                        startADVideo.setVisibility(View.GONE);
                                    }
                                    SSFile.delete("file://" + mAdUrl);
                                    if (startADVideo != null) {
                                        startADVideo.stopPlayback();
                                    }

                                    mJumpUri = "";
                                    handler.removeMessages(MSG_ID_TIMER);
                                    releaseVideoView();
                                    startShowLoginActivity();
                                    Logcat.d(TAG, "<--播放错误---what----->" + what + "<--extra--->" + extra);
                                    return true;
                                }
                            });
                        }
                        Logcat.d(TAG, "----ad--地址--url-------->" + mAdUrl);

                        // The countdown starts only when the cached file exists and is not empty.
                        // Otherwise only the app info shows, and moving on is left to the request
                        // timeout if it is still pending.
                        File file = new File(mAdUrl);
                        if (file.exists() && file.length() > 0) {
                            Logcat.d(TAG, "----广告文件---展示----->");
                            showTimer();
                            // Template 2 keeps the app info bar and adds the title and subtitle
                            // tip. Its click-detail button is raised 85 dp from the bottom.
                            if (TextUtils.equals(template, "2")) {
                                Logcat.d(TAG, "----广告文件---半屏广告展示--标题类型----->");
                                appInfoLauncherLayout.setVisibility(View.VISIBLE);
                                startADTopSign.setVisibility(View.VISIBLE);
                                startADTipLayout.setVisibility(View.VISIBLE);
                                startADClickDetailLayout.setVisibility(View.GONE);
                                startADClickDetail.setVisibility(View.GONE);
                                startADTipTitle.setVisibility(View.VISIBLE);
                                startADTipDescribe.setVisibility(View.VISIBLE);

                                startADTipTitle.setText(title);
                                startADTipDescribe.setText(subtitle);
                                startADTopAppLogo.setVisibility(View.GONE);
                                startADBottomSign.setVisibility(View.GONE);

                                // needAdBadge equal to "false" hides the top badge in templates 1
                                // and 2, and the bottom badge in template 3.
                                if (TextUtils.equals(needAdBadge, "false")) {
                                    startADTopSign.setVisibility(View.GONE);
                                }
                                startADClickDetailLayout.setVisibility(View.VISIBLE);
                                startADClickDetail.setVisibility(View.VISIBLE);
                                startADClickDetail.setText(StringUtils.defaultIfEmpty(landtext, ""));

                                RelativeLayout.LayoutParams layoutParams =
                                        (RelativeLayout.LayoutParams) startADClickDetailLayout.getLayoutParams();
                                layoutParams.bottomMargin = ScreenUtils.dip2px(StartActivity.this, 85);
                                startADClickDetailLayout.setLayoutParams(layoutParams);
                                startLottieAnim("shake_button_jump.json", startADClickAnimation);

                                // Records the ad display with act 2011; every template branch
                                // sends the same event.
                                RSDataPost.shared().addEvent("&page=launch&act=2011&block=jump&rseat=click");

                            } else if (TextUtils.equals(template, "1")) {
                                Logcat.d(TAG, "----广告文件---半屏广告---不展示标题类型----->");
                                appInfoLauncherLayout.setVisibility(View.VISIBLE);
                                startADTopSign.setVisibility(View.VISIBLE);
                                startADTipLayout.setVisibility(View.GONE);
                                startADTipTitle.setVisibility(View.GONE);
                                startADTipDescribe.setVisibility(View.GONE);
                                startADClickDetail.setVisibility(View.VISIBLE);
                                startADClickDetailLayout.setVisibility(View.VISIBLE);
                                startADTopAppLogo.setVisibility(View.GONE);
                                startADBottomSign.setVisibility(View.GONE);
                                if (TextUtils.equals(needAdBadge, "false")) {
                                    startADTopSign.setVisibility(View.GONE);
                                }
                                startADClickDetailLayout.setVisibility(View.VISIBLE);
                                startADClickDetail.setVisibility(View.VISIBLE);
                                startADClickDetail.setText(StringUtils.defaultIfEmpty(landtext, ""));
                                startLottieAnim("shake_button_jump.json", startADClickAnimation);
                                RSDataPost.shared().addEvent("&page=launch&act=2011&block=jump&rseat=click");

                            } else if (TextUtils.equals(template, "3")) {//全屏广告
                                // Template 3 fills the screen: the app info bar and top badge are
                                // hidden, and the app logo and bottom badge are shown.
                                Logcat.d(TAG, "----广告文件---全屏广告---adType-->" + adType);
                                appInfoLauncherLayout.setVisibility(View.GONE);
                                startADTopSign.setVisibility(View.GONE);
                                startADTipLayout.setVisibility(View.GONE);
                                startADTipTitle.setVisibility(View.GONE);
                                startADTipDescribe.setVisibility(View.GONE);
                                startADClickDetailLayout.setVisibility(View.VISIBLE);

                                startADClickDetail.setVisibility(View.VISIBLE);
                                startADTopAppLogo.setVisibility(View.VISIBLE);
                                startADBottomSign.setVisibility(View.VISIBLE);
                                // For a video ad the image view is hidden so only the video view
                                // remains visible.
                                if (adType == 1) {
                                    startADImg.setVisibility(View.VISIBLE);
                                } else if (adType == 2) {
                                    startADImg.setVisibility(View.GONE);
                                }
                                if (TextUtils.equals(needAdBadge, "false")) {
                                    startADBottomSign.setVisibility(View.GONE);
                                }

                                startADClickDetailLayout.setVisibility(View.VISIBLE);
                                startADClickDetail.setVisibility(View.VISIBLE);
                                startADClickDetail.setText(StringUtils.defaultIfEmpty(landtext, ""));
                                startLottieAnim("shake_button_jump.json", startADClickAnimation);
                                RSDataPost.shared().addEvent("&page=launch&act=2011&block=jump&rseat=click");
                            }
                        } else {
                            Logcat.d(TAG, "----没有---广告文件----->");
                            onlyShowAppInfo();
                        }
                    }

                }
                APMStatisticManger.launchEndAD(startADImg);


                Logcat.e(TAG, "---启动页--下载炫屏广告-------");
                if (mvpPresenter != null) {
                    // The full adm list and the sound flag go to downloadExtAd even when no ad was
                    // displayed above, for example with an empty adm.
                    mvpPresenter.downloadExtAd(adm, retData.isSound());
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logcat.e(TAG, "广告逻辑异常");
                onlyShowAppInfo();
            }
        }
    }

    @Override
    public void loadStartFailure(String error) {

    }

    /**
     * Fallback layout. It keeps the bottom app info and hides the skip button, tips, badges, app
     * logo and click-detail controls, so a missing or broken ad looks like a plain launch screen.
     */
    private void onlyShowAppInfo() {
        appInfoLauncherLayout.setVisibility(View.VISIBLE);
        startADTopSign.setVisibility(View.GONE);
        startADTopAppLogo.setVisibility(View.GONE);
        startADJump.setVisibility(View.GONE);
        startADTipLayout.setVisibility(View.GONE);
        startADTipTitle.setVisibility(View.GONE);
        startADTipDescribe.setVisibility(View.GONE);
        startADClickDetailLayout.setVisibility(View.GONE);
        startADClickDetail.setVisibility(View.GONE);
        startADBottomSign.setVisibility(View.GONE);
    }

    /**
     * Skipping needs skip == "true". If there is no positive skip duration, skip is allowed at any
     * time. Otherwise it is allowed only once at least mAdSkipDuration seconds of the countdown
     * have passed.
     */
    private boolean isSkip() {
        // Example with duration 5 and skip_duration 3: showTime runs 4, 3, 2, 1 at display and
        // then at 1, 2 and 3 s. 5 - 1 = 4 is the first value above 3, so skip is allowed from the
        // third tick on. The ad-detail tap is gated by the same check.
        if (TextUtils.equals(skip, "true")) {
            if (mAdSkipDuration <= 0) {
                return true;
            } else if (mAdDuration - showTime > mAdSkipDuration) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the full-login picture config with Gson and pushes its Android text and jump URI into
     * the start login view if that view exists. A parse failure is logged and leaves the previous
     * config.
     */
    @Override
    public void getFullLoginPicSetConfig(String fullLogin) {
        try {
            fullLoginPicSetConfig = new Gson().fromJson(fullLogin, FullLoginPicSetConfig.class);
            Logcat.d(TAG, "---FullLoginPicSetConfig--fullLogin-->" + fullLogin);
            if (fullLoginPicSetConfig != null) {
                if (fullLoginPicSetConfig.fullLoginSetPic != null &&
                        startLoginView != null &&
                        fullLoginPicSetConfig.fullLoginSetPic.AndroidPaperwork != null) {
                    startLoginView.setLogin_title(fullLoginPicSetConfig.fullLoginSetPic.AndroidPaperwork);
                }
                if (fullLoginPicSetConfig.fullLoginSetPic.LoginJumpObject != null
                        && fullLoginPicSetConfig.fullLoginSetPic.LoginJumpObject.jumpInfo != null
                        && fullLoginPicSetConfig.fullLoginSetPic.LoginJumpObject.jumpInfo.ixsatroAndroidUri != null
                        && startLoginView != null) {
                    startLoginView.setH5URI(fullLoginPicSetConfig.fullLoginSetPic.LoginJumpObject.jumpInfo.ixsatroAndroidUri);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 工信部合规公告  个人信息收集清单
     *
     * @param agrrementEntity 协议内容
     */
    @Override
    public void showAgreementDialog(final StartAgreementEntity.AllAgreementEntity agrrementEntity) {
        // First dialog: agreeing records consent, posts the splash-end message and resumes the
        // start. Refusing opens a second confirmation dialog, where agreeing does the same and
        // refusing again sends the user to the basic home page.
        DialogUtil.startAgreementDialog(this,
                agrrementEntity.getAgreement().getTitle(),
                agrrementEntity.getAgreement().getContent(),
                "",
                "我同意",
                new Runnable() {
                    @Override
                    public void run() {
                        agreementSuccess();
                        // The splash-end message is posted here because intView skipped it when
                        // there was no prior agreement.
                        handler.sendEmptyMessageDelayed(100, 2 * 1000L);
                        initonResume();
                    }
                },
                "不同意",
                new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.startNewAgreementDialog(StartActivity.this,
                                -1,
                                agrrementEntity.getAgreementConfirm().getTitle(),
                                agrrementEntity.getAgreementConfirm().getContent(),
                                "",
                                "同意协议",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        agreementSuccess();
                                        handler.sendEmptyMessageDelayed(100, 2 * 1000L);
                                        initonResume();
                                    }
                                },
                                "仍不同意",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stores the current time followed by " true", then sets
                                        // the basic-home flag so onResume routes later launches
                                        // there.
                                        SSPreference.getInstance().putString(SSPreference.PrefID.BASIC_HOME_HAS_SHOW_DIALOG, System.currentTimeMillis() + " true");
                                        SSPreference.getInstance().putString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG, "true");
                                        RSRouter.shared().jumpToWithUri(StartActivity.this, "xytynew://event?page_key=basicHome");
                                        // Marks the screen as handed off, so the cold-start branch
                                        // of startMainActivity does nothing if a timer still
                                        // fires.
                                        isDestroyed = true;
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * Records consent in four preference flags, then runs the one-time setup steps.
     */
    private void agreementSuccess() {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG, "false");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_FROM_BASIC, "true");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_FRIST_START, "false");
        //已同意用户协议
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");

        // The setup steps share one try block, so an exception in one step skips the steps after
        // it.
        try {
            SSApplication.mSSAphoneApp.reInit();
            initDfp(StartActivity.this);
            BaseHttpRequest.requestMobileAppKey();
            //激活app上传
            UploadUtil.getInstance().uploadAppStart("", "0");
            HWAttribution.shared().checkAttribution(SSApplication.mSSAphoneApp.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 触发数据统计
     *
     * @param context 上下文
     */
    private void initDfp(final Context context) {
        // Fingerprint collection runs only when AgreeMentChecker.check() passes. The module is
        // looked up under the name "fingerprint" through ModuleManager.
        if (!AgreeMentChecker.check()) {
            return;
        }
        getFingerPrintModule().getCachedDfpOrDoRequest(null);
    }

    private IFingerPrintApi getFingerPrintModule() {
        return ModuleManager.getModule("fingerprint", IFingerPrintApi.class);
    }

    /**
     * Cancels the splash-end message so no ad is shown, and raises isForceUpdate, which makes
     * every navigation method in this class return early.
     */
    @Override
    public void setForceUpdate(boolean isUpdate) {
        Logcat.d(TAG, "---setForceUpdate--isForceUpdate-->true");
        handler.removeMessages(100);
        isForceUpdate = true;
    }


    /**
     * Decides whether the start login view is used. If so, it builds the view with the deep-link
     * URI (or "" when there is none), starts the mobile login lookup and schedules one retry.
     */
    private void initData() {
        if (LoginUtils.isLogin()) {
            isLoginStart = false;
        }
        if (StartLoginUtils.checkIsShowLoginView()) {
            isLoginStart = false;
            String url = uri == null ? "" : uri.toString();
            startLoginView = new StartLoginUtils(this, url);
            loadIQILoginInfo();
            if (handler != null) {
                // The retry runs after 8000 ms and asks again only if the login view still has no
                // phone number.
                handler.sendEmptyMessageDelayed(LOAD_MOBILE_NUM, 8000);
            }
        }
    }

    /** The next step once the guide pages or the video ad are done (or skipped): the home page. */
    public void startNext() {
        // Public entry that goes straight to startMainActivity, with all of that method's
        // force-update and hand-off checks.
        startMainActivity();
    }

    /**
     * 打开引导页或者首页
     */
    private void startMainActivity() {
        // Picks the next screen. The basic-home flag wins; otherwise a hot start reuses the
        // running main page when possible, and a cold start launches MainActivity, with the
        // shared-element super ad when that is enabled.
        Logcat.d(TAG, "---startMainActivity----");
        if (isForceUpdate) return;
        if ("true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG))) {
            Logcat.d(TAG, "---startMainActivity--1111--");
            // The basic home page is opened only if isBasicHomeExit() reports false, but this
            // screen finishes either way.
            if (!isBasicHomeExit()) {
                Logcat.d(TAG, "再次进入首页" + SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG));
                RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=basicHome");
            }
            finish();
            return;
        }
        Logcat.d(TAG, "---startMainActivity--22--");
        // A push may arrive as a serialized pushExtra or as plain string extras; the second form
        // is rebuilt into a PushExtraEntity. Any intent with extras but no pushExtra gets an
        // entity, whose fields may be null.
        Serializable pushExtra = getIntent().getSerializableExtra("pushExtra");// 首次接收
        if (pushExtra == null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            PushExtraEntity extraEntity = new PushExtraEntity();
            extraEntity.setPushType(bundle.getString("pushType"));
            extraEntity.setPushId(bundle.getString("pushId"));
            extraEntity.setPushLeagueType(bundle.getString("pushLeague"));
            extraEntity.setPushUrl(bundle.getString("pushUrl"));
            extraEntity.setTitle("星动赛场");
            pushExtra = extraEntity;
        }

        if (SSApplication.isAppHotStart()) {
            Logcat.d(TAG, "---startMainActivity--33--");
            // On a hot start with the main page already present and no deep link, the push is
            // routed in place and this screen just finishes, so no second MainActivity is created.
            if (isMainExit() && (uri == null || TextUtils.isEmpty(uri.toString()))) {
                if (pushExtra != null && pushExtra instanceof PushExtraEntity) {
                    PushHelper.dispatchPushRouter((PushExtraEntity) pushExtra);
                }
                finish();
                return;
            }
            Logcat.d(TAG, "---startMainActivity--44--");
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            intent.putExtra("main_h5_uri", uri == null ? "" : uri.toString());
            intent.putExtra("startLogin", isLoginStart);
            intent.putExtra("pushExtra", pushExtra);
            startActivity(intent);
            finish();
            return;
        } else {
            Logcat.d(TAG, "---startMainActivity--55--");

            // Stops a second cold-start launch after this screen has already handed off.
            if (isDestroyed) return;
            Logcat.d(TAG, "---startMainActivity--66-- uri " + uri);
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            intent.putExtra("startLogin", isLoginStart);
            intent.putExtra("fullLoginPicSetConfig", fullLoginPicSetConfig);
            intent.putExtra("pushExtra", pushExtra);
            intent.putExtra("main_h5_uri", uri == null ? "" : uri.toString());
            // The shared-element super ad is used only when FirstMenuConfig enables it and a local
            // ad path exists; adJumpNext turns it off before calling here.
            if (FirstMenuConfig.shared().isShowSuperAd() && !TextUtils.isEmpty(mAdUrl)) {
                Logcat.d(TAG, "---startMainActivity--777--");
                startSuperAd(intent);

            } else {
                Logcat.d(TAG, "---startMainActivity--888--");

                startActivity(intent);
                isDestroyed = true;
                finish();
            }
        }

    }

    /**
     * Adds the ad path and starts MainActivity with a shared-element transition from startContent
     * named AdShareAnim. This screen is not finished here; event() finishes it when
     * transition_finish arrives. A failure is logged and leaves the screen open.
     */
    private void startSuperAd(Intent intent) {
        try {
            intent.putExtra("adUrl", mAdUrl);
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            startContent, "AdShareAnim");
            ActivityCompat.startActivity(this, intent, options.toBundle());
            isDestroyed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the passport module asynchronously for mobile login info and passes any non-null result
     * to startLoginView. A missing module or an exception simply returns.
     */
    private void loadIQILoginInfo() {
        try {
            Logcat.d(TAG, "获取手机号方法~~~");
            IPassportApiV2 passportApi = ModuleManager.getModule("passport", IPassportApiV2.class);
            if (passportApi == null) {
                return;
            }
            passportApi.getMobileLoginInfoAsync(this, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data == null) return;
                    if (startLoginView != null) {
                        startLoginView.setMobileLoginInfo(data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开开机登录或者首页
     */
    private void startShowLoginActivity() {
        // Shared exit for the countdown end, the request timeout, skip and video errors. It keeps
        // the user here while the start login view is shown, so the timers cannot close it under
        // the user.
        Logcat.d(TAG, "---打开开机登录或者首页--000--");
        if (isForceUpdate) {
            return;
        }
        Logcat.d(TAG, "---打开开机登录或者首页--11--");
        if (startLoginView != null && startLoginView.isShow()) return;
        Logcat.d(TAG, "---打开开机登录或者首页--22--");
        startMainActivity();
    }

    private void showStartLoginView() {
        if (startLoginView != null) {
            // Cancels the ad timeout so the timeout cannot navigate away while the login view is
            // open. The login stub is inflated once, and the ad content is hidden beneath the
            // login view.
            removeReqAdTimeoutMsg();
            if (vs_start_login == null) {
                vs_start_login = findViewById(R.id.vs_start_login);
                vs_start_login.inflate();
            }
            startContent.setVisibility(View.GONE);
            startLoginView.showStartLoginView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied permission, clears isRequireCheck.
        if (requestCode == PERMISSION_REQUEST_CODE && mChecker.hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            mChecker.allPermissionsGranted();
        } else {
            isRequireCheck = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both controls do nothing until isSkip() allows them. Skip clears the landing URI and
        // moves on without the ad route; the detail link drops the start login flag and opens the
        // ad through adJumpNext(true).
        if (id == R.id.tv_jump_start_ad) {
            Logcat.d(TAG, "---点跳过啦---1111");
            if (isSkip()) {
                Logcat.d(TAG, "--点跳过啦---22");
                mJumpUri = "";//点击跳过
                handler.removeMessages(MSG_ID_TIMER);
                releaseVideoView();
                startShowLoginActivity();
            }
        } else if (id == R.id.tv_start_ad_click_detail) {
            Logcat.d(TAG, "---点广告详情--00---");
            if (isSkip()) {
                Logcat.d(TAG, "---点广告详情--11---");
                this.isLoginStart = false;
                adJumpNext(true);
            }
        }
    }

    /**
     * Pauses and then stops the ad video. The null check covers calls made before intView has run.
     */
    private void releaseVideoView() {
        if (startADVideo != null) {
            startADVideo.pause();
            startADVideo.stopPlayback();
        }
    }

    /**
     * 开始 Lottie 动画
     */
    private void startLottieAnim(String jsonPath, LottieAnimationView lottieAnimationView) {
        // Restarts the given Lottie asset from the beginning in an endless loop. A running
        // animation is cancelled first so the new one starts cleanly. Exceptions are logged.
        if (lottieAnimationView == null)
            return;
        try {
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.cancelAnimation();
            }
            lottieAnimationView.clearAnimation();
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
            lottieAnimationView.setAnimation(jsonPath);
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fired by MSG_ID_BASIC_HOME. It repeats the basic-home branch of startMainActivity without
     * the force-update check, and does nothing when the flag is not "true".
     */
    private void startBasicHomeActivity() {
        if ("true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG))) {
            if (!isBasicHomeExit()) {
                Logcat.d(TAG, "再次进入首页" + SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG));
                RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=basicHome");
            }
            finish();
        }
    }

    /**
     * Holds the activity through a weak reference so delayed messages do not keep a finished
     * screen alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<StartActivity> weakReference;

        public MyHandler(StartActivity activity) {
            weakReference = new WeakReference<StartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_ID_TIMER:
                    weakReference.get().showTimer();
                    break;
                case MSG_ID_REQUESTAD_MAXTIME:
                // MSG_ID_CLOSE and the ad-request timeout both leave through
                // startShowLoginActivity, which still respects the force-update flag and the login
                // view.
                case MSG_ID_CLOSE:
                    Logcat.d(TAG, "广告超时处理");
                    weakReference.get().startShowLoginActivity();
                    break;
                // Runs the lookup again only when the login view exists and its phone number is
                // still empty.
                case LOAD_MOBILE_NUM:
                    Logcat.d(TAG, "延迟9秒后获取~~~");
                    if (weakReference.get().startLoginView != null) {
                        String phone = weakReference.get().startLoginView.getPhone();
                        if (TextUtils.isEmpty(phone)) {
                            weakReference.get().loadIQILoginInfo();
                        }
                    }
                    break;
                case MSG_ID_BASIC_HOME:
                    weakReference.get().startBasicHomeActivity();
                    break;
                // Message 100 ends the splash: it marks isSplashEnded, hides the splash and
                // replays the stored entity, so an ad that arrived early is shown now.
                case 100:
                    weakReference.get().isSplashEnded = true;
                    weakReference.get().splash_rl.setVisibility(View.GONE);
                    weakReference.get().loadStartAdSuccess(weakReference.get().mEntity);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every message id this screen posts so none fires after destruction. It then
        // releases the video and stops the Lottie animation.
        System.gc();
        handler.removeMessages(MSG_ID_REQUESTAD_MAXTIME);
        handler.removeMessages(MSG_ID_TIMER);
        handler.removeMessages(MSG_ID_CLOSE);
        handler.removeMessages(LOAD_MOBILE_NUM);
        handler.removeMessages(MSG_ID_BASIC_HOME);
        handler.removeMessages(100);
        EventBus.getDefault().unregister(this);
        releaseVideoView();
        super.onDestroy();
        if (startADClickAnimation != null) {
            if (startADClickAnimation.isAnimating()) {
                startADClickAnimation.cancelAnimation();
            }
            startADClickAnimation.clearAnimation();
        }
        Log.d(TAG, "启动页销毁");
        CustomNotificationHandler.disPathPushHotStartIntent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        String tag = messageEvent.getmTag();
        // Finishes the screen when transition_finish arrives, which closes it after startSuperAd.
        // The message is removed as a sticky event so a later subscriber does not receive it
        // again.
        if ("transition_finish".equals(tag)) {
            finish();
            EventBus.getDefault().removeStickyEvent(messageEvent);
        }
    }

    //专门用来刷新横竖屏的UI布局
    private void updateVideoLayout() {
        // Sizes the video view against startAdLayout. The work is posted so it runs after layout,
        // when the container has its size, and it checks again that the activity is still valid
        // when it runs.
        if (!CommonUtils.isActivityValid(this) || startADVideo == null) return;
        if (startAdLayout == null) return;
        startAdLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (CommonUtils.isActivityValid(StartActivity.this)
                            && startADVideo != null
                            && startAdLayout != null
                    ) {
                        // Ratio is width over height. An unknown size falls back to 720 by 1280,
                        // which gives 0.5625.
                        float videoRatio = (mVideoWidth > 0 ? mVideoWidth : 720) / (float) (mVideoHeight > 0 ? mVideoHeight : 1280);

                        // 1. 获取当前布局骨架
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) startADVideo.getLayoutParams();

                        // 获取容器宽高
                        int containerWidth = startAdLayout.getWidth();
                        int containerHeight = startAdLayout.getHeight();

                        // 健壮性判断：防止容器尺寸未初始化
                        if (containerWidth <= 0 || containerHeight <= 0) {
                            // A container not yet measured leaves the current layout unchanged.
                            return;
                        }

                        // 2. 计算宽高
                        int targetWidth;
                        int targetHeight;


                        // Expanded foldables fit the video by height and center it, leaving bars
                        // at the sides. Example: a 2200 by 2480 container with ratio 0.5625 gives
                        // a 1395 by 2480 video.
                        if (mIsFoldDeviceExpand && RSScreenUtils.isFoldableScreen) {
                            // 展开模式：高度填满，宽度按比例 (会有左右黑边)
                            targetHeight = containerHeight;
                            targetWidth = (int) (containerHeight * videoRatio);

                            // 展开模式下，清除边距，居中对齐
                            lp.leftMargin = 0;
                            lp.rightMargin = 0;
                            lp.topMargin = 0;
                            lp.bottomMargin = 0;
                            // In fold mode, centering replaces margins; in phone mode the
                            // centering rule is removed and negative margins place the video.
                            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                            Log.d("ZONE", "Mode: Foldable Fit");

                        } else {
                            // 手机模式 (填满容器，超出部分用负边距)
                            if (videoRatio > (float) containerWidth / containerHeight) {
                                // 视频更宽 -> 以【高】为准，宽度溢出
                                targetWidth = (int) (containerHeight * videoRatio);
                                targetHeight = containerHeight;
                            } else {
                                // 视频更长 -> 以【宽】为准，高度溢出
                                targetHeight = (int) (containerWidth / videoRatio);
                                // A video as tall as or taller than the container keeps the full
                                // width. Example: 1080 by 1920 with ratio 0.5625 gives 1080 by
                                // 1920 with zero margins.
                                targetWidth = containerWidth;
                            }

                            // --- 对称溢出计算 ---
                            // 计算出溢出的总超出部分
                            int extraWidth = containerWidth - targetWidth;
                            // Phone example: a 1080 by 2340 container (ratio about 0.46) and a
                            // 0.5625 video give 1316 by 2340. extraWidth is -236, so each side
                            // margin is -118 and the overflow is cropped evenly on both sides.
                            int extraHeight = containerHeight - targetHeight;

                            // 使用负边距，将超出部分平均分给左右/上下
                            lp.leftMargin = extraWidth / 2;
                            lp.rightMargin = extraWidth / 2;
                            lp.topMargin = extraHeight / 2;
                            lp.bottomMargin = extraHeight / 2;

                            // 移除居中规则，由 Margin 控制位置
                            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);

                            Log.d("ZONE", "Mode: Phone Fill (Negative Margin Fix)");
                        }

                        // 3. 应用布局
                        lp.width = targetWidth;
                        lp.height = targetHeight;
                        // Writes the size and margins back in one call so the new parameters take
                        // effect on the next layout pass.
                        startADVideo.setLayoutParams(lp);

                        // 打印调试
                        Log.d("ZONE", "Final: " + targetWidth + "x" + targetHeight + " | VideoRatio: " + videoRatio + " | Container: " + containerWidth + "x" + containerHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
