/*
 * Sets up the app's process-wide state at start-up and tracks when the whole app moves between
 * foreground and background. onCreate first sets up preferences, data providers and the host
 * bridge that initPELib hands to the business library. It then takes one of two paths, depending
 * on whether the privacy agreement has been accepted. The MainInitTask and DelayInitTask chain
 * runs only once consent exists, either from onCreate or later through reInit. The activity
 * lifecycle callbacks keep a started-activity counter. Its 0-to-1 step measures the time spent
 * away and picks a full restart, the start-up ad screen or a pending push, while its 1-to-0 step
 * records the quit time and pauses the shared timer.
 */
package com.ixsatro.mobile.video;

import com.ixsatro.mobile.common.mutexlogout.RequestRet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.alvetec.http.HaHttpParams;
import com.oaid.OaidTools;
import com.velvirel.base.rsenginemodule.datapost.IRSDataPostInterceptor;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib;
import com.ixsatro.base.lib.report.reporter.ReportEnvironment;
import com.ixsatro.base.lib.report.reporter.UnifiedReport;
import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.ITYHostApi;
import com.ixsatro.business.api.data.ITYDataApi;
import com.ixsatro.business.api.net.ITYHttpRequester;
import com.ixsatro.business.api.passport.ITYPassport;
import com.ixsatro.business.api.ui.ITYUI;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.NewArticleMenuConfigEntry;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.common.config.LTSPreference;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.OSUtils;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.CxzExtend;
import com.ixsatro.mobile.common.entity.InfoShareListData;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.init.SSInit;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.iqyplayer.player.IIQYDataProvider;
import com.ixsatro.mobile.iqyplayer.player.IQYConstants;
import com.ixsatro.mobile.security.JNIKey;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalRecordEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceInfoEntity;
import com.ixsatro.mobile.video.activity.AdDownloadAppNotificationActivity;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskStatusPresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.viewmodel.SSConfigViewModel;
import com.ixsatro.mobile.video.dlna.DLNADataUtils;
import com.ixsatro.mobile.video.exclusive.entity.TaskConfigEntity;
import com.ixsatro.mobile.video.init.DelayInitTask;
import com.ixsatro.mobile.video.init.InitInterface;
import com.ixsatro.mobile.video.init.MainInitTask;
import com.ixsatro.mobile.video.init.TYBusinessSDK;
import com.ixsatro.mobile.video.init.TYDataApiImpl;
import com.ixsatro.mobile.video.init.TYHttpRequesterImpl;
import com.ixsatro.mobile.video.init.TYPassportImpl;
import com.ixsatro.mobile.video.init.TYUIImpl;
import com.ixsatro.mobile.video.init.peimpl.PEBusinessUIHostContractImpl;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveGiftAndTeamSelectEntity;
import com.ixsatro.mobile.video.membermodule.MemberRightEntity;
import com.ixsatro.mobile.video.membermodule.MemberRightTabEntity;
import com.ixsatro.mobile.video.net.IQYCubeDownloadManager;
import com.ixsatro.mobile.video.push.CustomNotificationHandler;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DevKitManager;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.PrivacyMonitorManager;
import com.ixsatro.mobile.video.utils.ProcessUtils;
import com.ixsatro.mobile.video.utils.SecurityUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.SubscribeTimeManage;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.velreren.video.util.oaid.OaidUtil;

public class SSApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks
        , RSNotificationCenter.RSNotificationListener,
        ViewModelStoreOwner, IRSDataPostInterceptor, IIQYDataProvider,
        Reporter.IParamsInterceptor {
    private static final String TAG = SSApplication.class.getSimpleName();
    public static final String QT_APPKEY = "YOUR_QT_APPKEY";
    @SuppressLint("StaticFieldLeak")
    public static SSApplication mSSAphoneApp;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. isAppForeground treats
     * any positive value as foreground. The 0-to-1 and 1-to-0 steps mark the app entering and
     * leaving the foreground.
     */
    public int count = 0;
    /**
     * Wall-clock milliseconds of the last 0-to-1 step of count. It is compared with quitTime to
     * get the time spent in the background.
     */
    public long enterTime = 0;
    /**
     * Wall-clock milliseconds of the last switch to the background. It stays 0 until the first
     * switch, which keeps the restart, ad and DLNA checks in onActivityStarted from firing after a
     * cold start.
     */
    public long quitTime = 0;
    public static UpdateAppEntity.ChannelConfigEntry channelConfigEntry;
    public static String rankMenuUrl;
    public static NewStaticConfigEntity.LsTipsBean lsTips;
    public static String menuListUrl;
    public static String pinchFaceUrl;
    public static String menuMatchV3;
    public static String menuMatchNew;
    public static String sVideoMenuUrl;
    public static String sVideoMenuId;
    public static String sGameMenuId;
    public static String appLiveReportTime;
    public static String appHeartBeatTime;
    public static String appLiveShopUrl;
    public static String appVideoShopUrl;
    public static String appCommonShopUrl;
    public static String orderJumpUri;
    public static String bottomNavZipMd5;
    public static String csPhone = "";
    /**
     * Background time beyond which onActivityStarted restarts the app. It is overwritten from
     * intervalConfig.appStart on each foreground switch and falls back to 1800 when that text
     * fails to parse.
     */
    public long appRestartTime = 1800;//秒
    /**
     * Copy of showAdInterval taken in checkAdStart and compared against the whole seconds spent in
     * the background.
     */
    private int showAdTime;
    /**
     * checkAdStart reads 0 as "not configured" and replaces it with 900 seconds. A value of 0
     * therefore never means "show the ad on every return".
     */
    public static int showAdInterval = 0;//秒
    /**
     * Never null after setCxzExtend has run, because a null argument is replaced with a new
     * CxzExtend. Before the first call it may be null.
     */
    private static CxzExtend sCxzExtend;
    public long GUIDE_SHOW_TIME = 5000;

    // 每两次计时上报一次失败的任务信息
    private final SubscribeTimeManage.OnTimeListener mTaskReportTask = tickTimes -> {
        // Tick counts are tested for evenness, so with ticks 1, 2, 3 and 4 the failed list is sent
        // on 2 and 4. The listener is registered in onCreate and again in onActivityStarted, and
        // unregistered from onActivityDestroyed when count is zero.
        if (tickTimes % 2 == 0) {
            AiBiTaskReportPresenter.INSTANCE.reportTaskInfoFailedList();
            Logcat.i("AiBiTaskReport", "AiBiTaskReportPresenter Timer TickTimes: " + tickTimes);
        }
    };

    /**
     * Also called from setCxzExtend, so the chatroom config follows the most recent extend object.
     */
    public static void setNewChatroomCfg(NewChatroomCfgDTO.ChatroomCfgDTO newChatroomCfg) {
        SSApplication.newChatroomCfg = newChatroomCfg;
    }

    public static NewChatroomCfgDTO.ChatroomCfgDTO getNewChatroomCfg() {
        return newChatroomCfg;
    }

    /**
     * Checks whether leagueId is an exact item of the comma-separated teamMemberLeagueIds. For
     * "12,34", the id "34" matches but "3" and " 34" do not, because items are not trimmed. Empty
     * or null text on either side gives false.
     */
    public static boolean hasLandingPage(String leagueId) {
        if (!TextUtils.isEmpty(teamMemberLeagueIds) && !TextUtils.isEmpty(leagueId)) {
            try {
                // split drops trailing empty items, so "12,," yields one item and ",," yields
                // none; the length check below turns the latter into false.
                String[] array = teamMemberLeagueIds.split(",");
                if (array.length <= 0) {
                    return false;
                }

                for (int i = 0; i < array.length; ++i) {
                    if (leagueId.equals(array[i])) {
                        return true;
                    }

                    if (i == array.length - 1 && !leagueId.equals(array[i])) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static String isP2PDownload;
    public static PinchFaceInfoEntity pinchFaceInfoEntity;
    public static UpdateAppEntity.MemberProtocolBean memberProtocolBean;
    public static UpdateAppEntity.MemberProvicyBean memberPrivacyBean;
    public static UpdateAppEntity.MemberProtocolBean autoRenewProtocol;
    public static String mWebisodeMenuUrl;

    public static String tourVideo;
    public static boolean startLoginFlag;
    public static List<UpdateAppEntity.JsonConfig> matchReviewDataConfig;
    public static List<UpdateAppEntity.JsonConfig> articleDetailConfig;
    public static List<UpdateAppEntity.JsonConfig> matchDataConfig;
    public static List<UpdateAppEntity.JsonConfig> videoListConfig;
    public static List<UpdateAppEntity.JsonConfig> NewOtherMatchDataConfig;
    public static List<UpdateAppEntity.JsonConfig> NewOtherMatchReviewDataConfig;
    public static JSONObject matchDataMap;
    public static InfoShareListData infoCollectList;
    public static List<UpdateAppEntity.MatchListCfg> gamesListConfig;
    public static List<UpdateAppEntity.MallRightsBean> mallRightsBeans;
    public static List<UpdateAppEntity.RankMenuEntry> rankDataConfig;
    public static List<UpdateAppEntity.RankMenuEntry> rankMenuConfig;

    public static SportAdEntity gamesAdEntity;
    public static SportAdEntity operationEntity;
    public static SportAdEntity homeLogoAdEntity;
    public static UpdateAppEntity.H5ShareCfg h5ShareCfg;
    public static ScoreUploadConfigEntity socre_mission_rule;
    public static String webWhiteList;
    public static String sMatchGuideUri;
    public static String sDataGuideUri;
    public static String sHotStartNotify;
    /**
     * The comma-separated league ids that hasLandingPage searches.
     */
    public static String teamMemberLeagueIds;
    public static UpdateAppEntity.LoginThirdConfig thirdLoginConfig;
    public static String namiDataSupport; // 娜米数据支持是否可使用
    //主会场 父菜单，充值会员
    public static List<NewStaticConfigEntity.RetDataBean.MenuConfigBean> menuConfig;
    //主会场 主菜单
    public static NewStaticConfigEntity.RetDataBean.MenuConfigBean mainMenuConfig;
    //游戏 父菜单
    public static NewStaticConfigEntity.RetDataBean.MenuConfigBean menuGameConfig;
    //应用内弹窗
    public static NewStaticConfigEntity.RetDataBean.PopupWindowBean popupWindowBean;
    public static List<UpdateAppEntity.NewDataRankMenuEntry> newDataRankMenuEntryList;
    //支持多种人工支付类型
    public static List<NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean> manualPaymentConfigBean;
    public static List<Content> focus;
    //购票说明
    public static UpdateAppEntity.TicketInstructionBean ticketInstructionBean;
    //APP版本号
    public static int versionCode;
    //APP 静态配置 开发环境
    public static NewStaticConfigEntity.RetDataBean.DevelopVersionBean developVersionBean;
    public static String rotation;
    public static NewChatroomCfgDTO.ChatroomCfgDTO newChatroomCfg;

    public static BallTicketShoppingEntity.RetDataBean ballTicketRetData;
    // 会员商城充值页上方权益
    public static List<MemberRightEntity> memberMallIconRight;
    // 会员商城二级页Banner
    public static List<MemberRightEntity> memberMallDetailRight;
    public static List<MemberRightTabEntity> memberRightTab;
    public static List<MemberRightTabEntity> memberRightTabNew;
    public static String member_tab_right_head_icon_url;
    //开关 0关  1开
    public static int isOpenTask = 0;
    //APP 静态配置
    public static NewStaticConfigEntity.RetDataBean.PlayerTeamUrlConfig sPlayerTeamUrlConfig;

    public static NewStaticConfigEntity.OrderTextInfoEntity sOrderTextInfo;

    //导航图片
    public static NewStaticConfigEntity.RetDataBean.CommonIconConfig sCommonIconConfig;
    //互动跑道
    public static NewStaticConfigEntity.RetDataBean.InteractiveConfig sInteractiveConfig;
    public static NewStaticConfigEntity.RetDataBean.IMConfig sIMConfig;

    public static UpdateAppEntity.MemberProtocolBean memberProvicyBean;
    public static NewStaticConfigEntity.RetDataBean.CallConfig callConfig;
    /**
     * Sent as seid by both report interceptors at the end of this class.
     */
    public static String sCurPageSessionId;//当前页面的sessionId

    public static String dlnaDeviceId, dlnaDeviceName, dlnaMatchId;

    public static GIftAllEntity mGiftAllEntity;
    public static GIftAllEntity mLiveGiftAllEntity;
    public static GIftAllEntity mAnchorGIftList;
    public static GIftAllEntity.RetDataBean.GlobalInfoBean mGlobalInfoBean;

    public static String deviceListMatchId;
    public static HashMap<String, Boolean> isLiveJumpAds = new HashMap<String, Boolean>();
    //专区背景
    public static String exclusiveTabBg = "";
    public static String homeExclusiveTabBg = "";
    /**
     * Its appStart text sets appRestartTime on each foreground switch.
     */
    public static NewStaticConfigEntity.RetDataBean.IntervalConfigEntity intervalConfig;
    public static int volumePercent = 0;
    public static boolean liveSameTermMuteStatus = true;
    /**
     * Cache for getPinfoList. An empty list counts as "not loaded", so a device query that returns
     * nothing is repeated on each call.
     */
    public static List<PackageInfo> pinfoList = new ArrayList<>();
    public static ArrayList<Map<String, Object>> mAdLists = new ArrayList<>();
    public static boolean isMobileNetShow = false;
    public static int bestGoalIndex = -1;
    public static long loadBottomTabTime = 0;
    /**
     * Start-up tasks run by init in list order. MainInitTask is added before DelayInitTask, so it
     * runs first.
     */
    private LinkedList<InitInterface> mInitInterfaces = new LinkedList<>();
    /**
     * Starts true, so the first foreground switch after a cold start is not reported as a hot
     * start. onActivityStopped sets it to false only when consent is given and ProcessUtils also
     * finds the app not in the foreground. onActivityStarted and isAppHotStart read it.
     */
    private static boolean isAppForegroud = true;

    public static String totalDuration = "";

    // App config kept from the start-up configuration answer.
    public static List<ChannelEntity> channels;
    public static NewArticleMenuConfigEntry newArticleMenuConfigEntry;
    public static UpdateAppEntity.LiveAdConfig liveAdConfig;
    public static UpdateAppEntity.AndroidPullAdEntry pullAdConfig;
    public static UpdateAppEntity.MatchPageOperation matchPageAdConfig;
    public static UpdateAppEntity.FirstMemberGiftEntry firstMemberGift;
    public static UpdateAppEntity.ScoreConfig scoreConfig;
    // The CMB pay switch ("1" on) and the merchant number CMB pay is started with.
    public static String CmbPaySwitch;
    public static String CmbAppid;
    // Channel id per channel name, as the news channels last reported it.
    public static Map<String, String> mTagMap = new HashMap<>();

    // The member tab's data, kept from the ticket page's member answer.
    public static List<MemberListEntity.RightsBean> vipRightsBeans;
    public static List<MemberListEntity.RightsBean> vipProRightsBean;
    public static ArrayList<MemberTabRights.RetDataBean.MatchsBean> matchs;
    public static ArrayList<MemberTabRights.RetDataBean.MemberActivityBean> memberActivities;
    public static List<MainContentNewEntity.Block> res_list;
    /**
     * The last value passed to muteAudio; it is cleared on a hot start in onActivityStarted.
     */
    private boolean curMuteState = false;
    /**
     * Set by init after the start-up tasks have run, so later calls to init and reInit skip them.
     */
    public static boolean isInit = false;
    //1.冷启动 2.广告页返回的启动
    public static int appStartType = 1;
    /**
     * Application-wide store returned by getViewModelStore and created in onCreate. ViewModels
     * kept in it live as long as the process.
     */
    private ViewModelStore mAppViewModelStore;

    public static ConcurrentHashMap<String, BestGoalRecordEntity> sJcScoreCache = new ConcurrentHashMap<>();
    public static boolean isStartNetWorkConnect = false;
    public static boolean activityEntryForLogin = false;
    public static String localVer = "";

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance throws until this is set, so it comes first. The host bridge registered in
        // initPELib answers getAppContext through getInstance.
        mSSAphoneApp = this;
        // Preferences must be set up before hasAgreePrivacyAgreement is read a few steps below.
        SSPreference.getInstance().init(this);
        LTSPreference.getInstance().init(this);
        RequestRet.getInstance().init();

        PrivacyMonitorManager.initPrivacyHook(this);

        IQYConstants.setIQYDataProvider(this);
        IQYCubeDownloadManager.getInstance().init(this);
        mAppViewModelStore = new ViewModelStore();
        // Consent is read once here and picks the path below. reInit reruns the consent-dependent
        // work when consent arrives later.
        boolean isAgree = SSPreference.getInstance().hasAgreePrivacyAgreement();
        MainInitTask.initUriAction();
        // Registers this object with both report paths, whose hooks are interceptParams and
        // onHaHttpIntercept below.
        RSDataPost.shared().addInterceptor(this);
        Reporter.mIParamsInterceptor = this;

        // Runs on both paths, so the business library gets its host bridge whether or not consent
        // has been given.
        initPELib();

        if (isAgree) {
            // May be null when no running process matches this pid. Null, or any name other than
            // the main package process, skips the block below, so such processes get only initUM
            // and the WebView suffix.
            String procName = getProcessName(this);
            MainInitTask.initUM(SSApplication.this);
            if (TextUtils.isEmpty(procName) || !procName.equals("com.ixsatro.mobile.video")) {
            } else {
                RSScreenUtils.setup(this);
                RSDeviceUtil.shared().setupUtil(this, SSAppInfo.getVersionName(this));
                // 设置ANDROID_ID
                RSDeviceUtil.shared().JN = SSApp.getInstance().getAndroidID();
                RSNetUtils.shared().setDeviceInfo("2000001");
                IxsaTroReportUtils.setup();
                SSInit.init(this, isAgree, SSConfigViewModel.getCurrentApmSate(), SSConfigViewModel.getCurrentImEnv());
                SSAppInit.initFrescoConfig(this);
                // Given the thread that runs onCreate, which for an Application is the main
                // thread.
                Dispatcher.init(Thread.currentThread());
                startTime = System.currentTimeMillis();
                // Runs the start-up tasks now because consent is known; init checks consent and
                // isInit again itself.
                init(this);
                // Copied from RSDeviceUtil after setupUtil above has run.
                SSApp.getInstance().deviceID = RSDeviceUtil.shared().UUID;
                OaidUtil.loadLibrary();
                Reporter.getInstance().reinit();
                // On this path the lifecycle callbacks are registered only in the main process, so
                // count and the foreground logic track that process alone.
                registerActivityLifecycleCallbacks(this);
                Logcat.d(TAG, "冷启动--");
                // Reports a cold start with an empty duration and start type "0".
                // onActivityStarted sends "1" with the seconds away for a hot start.
                UploadUtil.getInstance().uploadAppStart("", "0");
                // Notifications posted under APP_MUTE_AUDIO reach onReceiveNotification, which
                // mutes audio.
                RSNotificationCenter.shared().addObserver("APP_MUTE_AUDIO", this);
                initDevKit();
            }
            // Called for every process on this path. setWebViewDataDirectorySuffix acts only when
            // the name differs from the package name.
            setWebViewDataDirectorySuffix(procName);
        } else {
            // Without consent, the device, network and report utilities are set up, but init is
            // skipped. MainInitTask and DelayInitTask wait for reInit, and initRsDeviceInfo runs
            // here instead.
            RSScreenUtils.setup(this);
            RSDeviceUtil.shared().setupUtil(this, SSAppInfo.getVersionName(this));
            RSNetUtils.shared().setDeviceInfo("2000001");
            IxsaTroReportUtils.setup();
            SSInit.init(this, isAgree, SSConfigViewModel.getCurrentApmSate(), SSConfigViewModel.getCurrentImEnv());
            SSAppInit.initFrescoConfig(this);
            Dispatcher.init(Thread.currentThread());
            SSApp.getInstance().deviceID = RSDeviceUtil.shared().UUID;
            OaidUtil.loadLibrary();
            MainInitTask.initRsDeviceInfo(this);
            startTime = System.currentTimeMillis();
            registerActivityLifecycleCallbacks(this);
            Logcat.d(TAG, "冷启动--");
            // A random 16-character suffix is used instead of the process name. It never equals
            // the package name, so on Android P and above every process, including the main one,
            // gets its own WebView data directory.
            setWebViewDataDirectorySuffix(SecurityUtils.randomString(16));
        }
        // Registered on both paths. onActivityStarted registers it again on each foreground
        // switch.
        SubscribeTimeManage.getInstance().register(mTaskReportTask);
    }

    /**
     * 初始化TYPassport
     */
    private void initPELib() {
        // The SDK is initialised before the host bridge is handed to TYBusinessApi.
        TYBusinessSDK.init();
        // The bridge creates one implementation of each service when it is built and returns the
        // same instance on every call. getAppContext goes through getInstance, so it must not be
        // called before onCreate has stored the application.
        TYBusinessApi.getInstance().init(new ITYHostApi() {
            ITYPassport passportImpl = new TYPassportImpl();
            ITYHttpRequester httpImpl = new TYHttpRequesterImpl();
            ITYUI uiImpl = new TYUIImpl();
            ITYDataApi dataAPIImpl = new TYDataApiImpl();

            @Override
            public Context getAppContext() {
                return SSApplication.getInstance();
            }

            @Override
            public ITYHttpRequester getHttpApi() {
                return httpImpl;
            }

            @Override
            public ITYPassport getPassportApi() {
                return passportImpl;
            }

            @Override
            public String getDeviceId() {
                return SSApp.getInstance().getDeviceID();
            }

            @Override
            public ITYUI getUIAPI() {
                return uiImpl;
            }

            @Override
            public ITYDataApi getDataAPI() {
                return dataAPIImpl;
            }

            @Override
            public String appVersion() {
                return "13.8.1";
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
        
        // 初始化 PEAppBusinessUILib
        PEAppBusinessUILib.INSTANCE.init(new PEBusinessUIHostContractImpl());
        
        // 初始化动作统计库 UnifiedReport
        initUnifiedReport();
    }
    
    /**
     * 初始化动作统计库
     */
    private void initUnifiedReport() {
        // A failing init is logged and swallowed, so start-up continues without this report
        // library.
        try {
            UnifiedReport.INSTANCE.init(
                getApplicationContext(),
                ReportEnvironment.ANDROID_APP
            );
            Logcat.d(TAG, "UnifiedReport初始化成功");
        } catch (Exception e) {
            Logcat.e(TAG, "UnifiedReport初始化失败: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    public static Map<String, String> tpMap = new HashMap<>();
    public static Map<String, String> vrsTpMap = new HashMap<>();

    private static int lastaw = 0;

    public static boolean needPlayKeyEventLot_home = false;
    public static boolean needPlayKeyEventLot_topic = false;
    public static String keyEventAniFile_home = "";
    public static String keyEventAniFile_topic = "";
    public static boolean hasShowSameTermMatchTip = false;
    public static Map<String, LiveGiftAndTeamSelectEntity> liveSwitchMap = new HashMap<>();
    public static boolean hasShowPushMsgDialog = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the launch timing started here covers all of onCreate;
        // getInstance is not yet usable at this point.
        APMStatisticManger.launchStart();
    }

    public static long startTime = 0;//启动时间

    /**
     * There is no lazy creation: until onCreate has stored the application, this throws instead of
     * returning null.
     */
    public static SSApplication getInstance() {
        if (null == mSSAphoneApp) {
            throw new IllegalStateException();
        }
        return mSSAphoneApp;
    }

    public static int leaveLivingMatchTabSeconds = 60;
    public static int clickLivingMatchTabSeconds = 60;
    public static int livingMatchCount = 0;
    public static long lastLeaveLivingMatchTab = 0;
    //是否可以显示邀请好友可以显示欢呼了
    public static boolean mIsCanShowCheerShare = true;

    /**
     * Returns a new empty list, which is not cached, while AgreeMentChecker.check fails, so the
     * package manager is not queried before that. Otherwise it queries the installed packages once
     * and then serves the static cache. The "read cache" line is logged after a fresh query too.
     */
    public List<PackageInfo> getPinfoList() {
        if (!AgreeMentChecker.check()) {
            return new ArrayList<>();
        }
        if (pinfoList == null || pinfoList.isEmpty()) {
            Logcat.d("pinfoList", "读取系统安装列表");
            pinfoList = getPackageManager().getInstalledPackages(0);
        }
        Logcat.d("pinfoList", "读缓存");
        return pinfoList;
    }

    public boolean isFirstRequestInstalledPackages() {
        // True only while nothing is cached and the PACKAGE_INFO_LIST_HINT_SHOWN flag is unset.
        // Once that flag is true, this returns false whatever the cache holds.
        return CommonUtils.isListEmpty(pinfoList) && !SSPreference.getInstance().getBoolean(SSPreference.PrefID.PACKAGE_INFO_LIST_HINT_SHOWN);
    }

    /**
     * 获取banner位配置
     */
    public static Map<String, Boolean> getBannerLotMap() {
        // Parses the stored JSON object into a map of String to Boolean; any parse exception
        // yields a new empty map.
        String bannerLotJson = SSPreference.getInstance().getString(SSPreference.PrefID.APP_BANNER_LOT);
        try {
            return JSON.parseObject(bannerLotJson, new TypeReference<Map<String, Boolean>>() {
            });
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public static void setBannerLotMap(Map<String, Boolean> bannerLotMap) {
        SSPreference.getInstance().saveBannerLotMap(bannerLotMap);
    }

    private void initDevKit() {
        // Reached only on the consented, main-process path of onCreate.
        DevKitManager.init(this);
    }


    /**
     * Android P 以上，多进程时为WebView设置数据目录后缀
     *
     * @param processName 进程名字
     */
    private void setWebViewDataDirectorySuffix(String processName) {
        // WebView.setDataDirectorySuffix exists from Android P on. The package name is the main
        // process's default name, so only differently named processes get a suffix. Any exception
        // is logged and start-up goes on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 多进程的情况下，设置WebViewDataDir目录
                if (!getApplicationContext().getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            Logcat.d(TAG, "setWebViewDataDirectorySuffix error " + e.getMessage());
        }
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. It returns null
     * when the list is unavailable or no matching entry has a name.
     */
    private String getProcessName(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Reruns the consent-dependent start-up steps: privacy state, SSInit with the current consent,
     * initUM, then init. init still checks consent and isInit, so after the tasks have run,
     * repeated calls only repeat the first three steps.
     */
    public synchronized void reInit() {
        PrivacyMonitorManager.updatePrivacyShow();
        SSInit.init(this, SSPreference.getInstance().hasAgreePrivacyAgreement(), SSConfigViewModel.getCurrentApmSate(), SSConfigViewModel.getCurrentImEnv());
        MainInitTask.initUM(SSApplication.this);
        init(SSApplication.this);
    }

    /**
     * Synchronized on the application, as is reInit, so concurrent callers cannot run the tasks
     * twice. The list is cleared before refilling, so a rerun after isInit was reset does not hold
     * duplicate tasks.
     */
    private synchronized void init(Context context) {
        if (!SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            return;
        }
        if (!isInit) {
            JNIKey.init();
            mInitInterfaces.clear();
            InitInterface mainTask = new MainInitTask();
            mInitInterfaces.add(mainTask);
            InitInterface delayTask = new DelayInitTask();
            mInitInterfaces.add(delayTask);
            // Each task's init runs synchronously here on the calling thread, in list order.
            for (InitInterface initInterface : mInitInterfaces) {
                initInterface.init(context);
            }
            // Set only after every task has returned. If a task throws, isInit stays false and the
            // next call runs every task again.
            isInit = true;
        }
    }

    /**
     * Stores the extend object, copies its chatroom config and then posts "cxzextend_changed" on
     * the default EventBus. The event is posted after both fields are updated, so subscribers that
     * read them see the new values.
     */
    public static void setCxzExtend(CxzExtend cxzExtend) {
        sCxzExtend = cxzExtend;
        if (null == sCxzExtend) {
            sCxzExtend = new CxzExtend();
        }
        setNewChatroomCfg(sCxzExtend.getNewChatroomCfg());
        EventBus.getDefault().post(new MessageEvent("cxzextend_changed", 0));
    }

    public static CxzExtend getCxzExtend() {
        return sCxzExtend;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logcat.d(TAG, "onTerminate----------");
    }

    @SuppressLint("CheckResult")
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Drops the image pipeline's in-memory caches and lets Glide trim. Failures are
            // ignored, which covers processes where the pipeline was not set up in onCreate.
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            Glide.with(this).onLowMemory();
        } catch (Exception e) {

        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // Only levels above TRIM_MEMORY_BACKGROUND, such as TRIM_MEMORY_MODERATE and
            // TRIM_MEMORY_COMPLETE, clear the pipeline caches. The running-level warnings and
            // TRIM_MEMORY_UI_HIDDEN are lower, so they only reach Glide.
            if (level > TRIM_MEMORY_BACKGROUND) {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            }
            Glide.with(this).onTrimMemory(level);
        } catch (Exception e) {

        }
    }

    /**
     * Ignores focus changes, so losing focus to another app does not change curMuteState.
     */
    private final AudioManager.OnAudioFocusChangeListener mMuteFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    /**
     * Returns whether the audio-focus call succeeded. curMuteState is updated before the call,
     * even when the call fails.
     */
    public boolean muteAudio(boolean bMute) {
        curMuteState = bMute;

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean result = false;
        if (bMute) {
            // Muting is done by taking transient audio focus, which makes other players pause. A
            // return value of 1 is AUDIOFOCUS_REQUEST_GRANTED. Unmuting abandons focus with the
            // same listener that was used to request it.
            result = (1 == am.requestAudioFocus(mMuteFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT));
        } else {
            result = (1 == am.abandonAudioFocus(mMuteFocusListener));
        }

        Log.d(TAG, "pauseMusic bMute=" + bMute + " result=" + result);
        return result;
    }

    /**
     * Based on the started-activity counter, unlike isIsAppForegroud, which reads the static flag
     * that onActivityStopped clears.
     */
    public boolean isAppForeground() {
        return count > 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logcat.d(TAG, activity + "onActivityStopped");
        // count reaching 0 means no activity of this process is started any more.
        count--;
        if (count == 0) {
            Logcat.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
            if (SSPreference.getInstance().hasAgreePrivacyAgreement()) {
                // The flag and the destroy report need both consent and ProcessUtils finding the
                // app out of the foreground. quitTime and the timer pause below happen regardless.
                if (!ProcessUtils.isAppOnForeground(getApplicationContext())) {
                    isAppForegroud = false;
                    UploadUtil.getInstance().uploadAppDestroy("1");
                }
            }
            quitTime = System.currentTimeMillis();
            SubscribeTimeManage.getInstance().pauseTimer();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logcat.d(TAG, activity + "onActivityStarted");
        // count is tested here and only incremented at the end, so this block runs only for the
        // first started activity.
        if (count == 0) {
            Logcat.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
            enterTime = System.currentTimeMillis();
            if (null != intervalConfig &&
                    !TextUtils.isEmpty(intervalConfig.appStart)) {
                try {
                    // For example, "3600" gives 3600 seconds, while "abc" logs the error and falls
                    // back to 1800.
                    appRestartTime = Integer.parseInt(intervalConfig.appStart);
                } catch (Exception e) {
                    e.printStackTrace();
                    appRestartTime = 1800;
                }
            }
            Logcat.d(TAG, " enterTime: " + enterTime + " appRestartTime: " + appRestartTime + " quiteTime: " + quitTime);
            FoldAdapterUIManager.checkAndResetScreen();
            // With appRestartTime 1800, being away 2000 s restarts the app, while 1000 s goes to
            // checkAdStart. Whole seconds are compared after integer division, so 1800.9 s counts
            // as 1800 and does not restart.
            if (quitTime != 0 && (enterTime - quitTime) / 1000 > appRestartTime)
                restartActivity();//mainactivity 重启
            else
                this.checkAdStart();//启动广告启动

            // 上一次退出超过600秒且未超过appRestartTime秒 DLNA 清除列表
            if (quitTime != 0 && 600 < (enterTime - quitTime) / 1000 && (enterTime - quitTime) / 1000 < appRestartTime) {
                Logcat.e("DLNA", "application= 时间差=" + (enterTime - quitTime));
                //应用在后台超过10分钟 并且未销毁后台 清空dlna的上报数据
                DLNADataUtils.getInstance().clearDlnaShowDataList();
            }
            // Runs only if onActivityStopped recorded a real background switch. The duration sent
            // is the truncated number of seconds away.
            if (!isAppForegroud) {
                //进入后台到前台 重置静音状态
                curMuteState = false;
                Logcat.d(TAG, "热启动--");
                UploadUtil.getInstance().uploadAppStart(String.valueOf((enterTime - quitTime) / 1000), "1");
            }
            // Then resumes the timer paused in onActivityStopped and asks for a fresh task status.
            SubscribeTimeManage.getInstance().register(mTaskReportTask);
            SubscribeTimeManage.getInstance().resumeTimer();
            AiBiTaskStatusPresenter.INSTANCE.requestTaskStatus();
        }
        count++;
    }

    /**
     * Marks a cold start, clears the IM bus listeners and calls BaseActivity.finishAllEx with
     * "StartActivity". It then opens StartActivity with CLEAR_TOP. NEW_TASK is needed because the
     * start comes from the application context, and a failed start is only logged.
     */
    public void restartActivity() {
        Logcat.d(TAG, "关闭所有重新启动");
        appStartType = 1;
        //注销im监听
        TencentLiveIMManager.getInstance().clearImBusEvents();
        BaseActivity.finishAllEx("StartActivity");
        Intent i = new Intent(getApplicationContext(), StartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationContext().startActivity(i);
        } catch (Exception e) {
            Logcat.e(TAG, "restartActivity: start StartActivity failed", e);
        }
    }

    /**
     * For example, 1000 s away with the 900 s default opens StartActivity as the ad screen.
     * Shorter absences, and the first foreground switch after a cold start where quitTime is 0,
     * dispatch a pending push intent instead.
     */
    private void checkAdStart() {
        Logcat.d(TAG, "进入时间-离开时间=" + ((enterTime - quitTime) / 1000));
        if (showAdInterval == 0) {//拿不到从新恢复当前默认间隔
            showAdInterval = 900;
        }
        showAdTime = showAdInterval;

        //显示热启动时间，以及显示启动类型
        Logcat.d(TAG, "请求广告时间" + showAdTime + "，启动类型=" + appStartType + "，showAdInterval=" + showAdInterval);
        if (quitTime != 0 && (enterTime - quitTime) / 1000 > showAdTime) {
            Logcat.d(TAG, "打开广告界面");
            appStartType = 2;
            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            // SINGLE_TOP reuses StartActivity if it is already on top instead of stacking a second
            // copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                Logcat.e(TAG, "checkAdStart: start StartActivity failed", e);
            }
        } else {
            CustomNotificationHandler.disPathPushHotStartIntent();
        }
    }

    public static boolean hasNotch;
    /**
     * 0 is read as portrait by isPortrait and sent as sscr in reports.
     */
    public static int sScreenOrientation;

    public boolean isPortrait() {
        return sScreenOrientation == 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logcat.d(TAG, activity + "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logcat.d(TAG, activity + "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logcat.d(TAG, activity + "onActivityPaused");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logcat.d(TAG, activity + "onActivityDestroyed");
        // AdDownloadAppNotificationActivity is never pushed in onActivityCreated, so it is not
        // popped here either; the two checks must stay in step.
        if (!inBlackActivityList(activity)) {
            com.ixsatro.mobile.video.base.ActivityManager.getInstance().popActivity(activity);
        }
        // Because onActivityStopped runs before onActivityDestroyed, the first destroy after the
        // app goes to the background unregisters the report timer. It is registered again when
        // the app returns to the foreground in onActivityStarted.
        if (count == 0) {
            SubscribeTimeManage.getInstance().unregister(mTaskReportTask);
        }

    }

    private boolean inBlackActivityList(Activity activity) {
        return activity instanceof AdDownloadAppNotificationActivity;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logcat.d(TAG, activity + "onActivityCreated");
        // A new session id is created for every created activity, including the ones left out of
        // the activity stack.
        UploadUtil.getInstance().createSessionID();
        if (!inBlackActivityList(activity)) {
            com.ixsatro.mobile.video.base.ActivityManager.getInstance().pushActivity(activity);
        }
    }

    public static boolean isAppHotStart() {
        // True after onActivityStopped has cleared the static foreground flag.
        return !isAppForegroud;
    }
    public static boolean isIsAppForegroud(){
        return  isAppForegroud;
    }

    @Override
    public void onReceiveNotification(Object message) {
        try {
            // Any message from the observed APP_MUTE_AUDIO notification mutes audio. Its content
            // is ignored and failures are swallowed.
            muteAudio(true);
        } catch (Exception e) {
        }
    }

    public static int startId = 1;

    private TaskConfigEntity.TaskConfig mTaskConfig;

    public TaskConfigEntity.TaskConfig getTaskConfig() {
        // Lazily creates the default, so callers never get null, even after setTaskConfig(null).
        if (mTaskConfig == null) {
            mTaskConfig = TaskConfigEntity.TaskConfig.createDefault();
        }
        return mTaskConfig;
    }

    public void setTaskConfig(TaskConfigEntity.TaskConfig taskConfig) {
        mTaskConfig = taskConfig;
    }

    public static boolean isMainNewFragmentShow = false;

    @Override
    public String interceptParams(String url, String params) {
        // Builds a suffix starting with "&" that carries the screen orientation, page session id,
        // the OaidTools value and the OSUtils device flag. Params containing "act=1010" as a
        // substring, including "act=10101", get no seid. Otherwise a null session id is sent as
        // the text "null". For orientation 0 and session "ab", the suffix starts
        // "&sscr=0&seid=ab&nmdid=".
        String seid = "&seid=" + sCurPageSessionId;
        if (!StringUtils.isEmpty(params) && params.contains("act=1010")) {
            seid = "";
        }
        return "&sscr=" + sScreenOrientation + seid
                + "&nmdid=" + OaidTools.oaid(SSApplication.getInstance().getApplicationContext())
                + "&nmdid_old=" + (OSUtils.isHonorNewDevice() ? "0" : "1");
    }

    @Override
    public void onHaHttpIntercept(HaHttpParams params) {
        try {
            if (params != null) {
                params.put("sscr", sScreenOrientation + "");
                params.put("seid", sCurPageSessionId);
                params.put("nmdid", OaidTools.oaid(SSApplication.getInstance().getApplicationContext()));
                params.put("nmdid_old", OSUtils.isHonorNewDevice() ? "0" : "1");//0  新OAID  1老OAID
                //上报会员开通状态
                params.put("hu", IxsaTroReportParamUtils.getVIPStatus());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBasicAppMode() {
        // True only when the stored flag is exactly "true"; a missing value or "TRUE" gives false.
        return TextUtils.equals("true", SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG));
    }
}
