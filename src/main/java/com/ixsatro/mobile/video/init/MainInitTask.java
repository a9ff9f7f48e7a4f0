/*
 * Runs the main-thread part of startup: mainInit sets up, in order, logging, base app config,
 * device and cache data, the passport stack, the SDK, the player, the device UUID, sport ads,
 * crash reporting and the SSL handshake handler. initAiqiyi, initAPM and initPushSDK return early
 * until the user has agreed to the privacy agreement. initUriAction, isInRouterRegistry and initUM
 * are public static and are not reached from mainInit. Only mainInit is overridden, so backInit
 * and delayInit stay the inherited no-ops, and the steps share state only through library
 * singletons.
 */
package com.ixsatro.mobile.video.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.iqiyi.passportsdk.PassportInit;
import com.iqiyi.passportsdk.model.PsdkStatic;
import com.iqiyi.video.qyplayersdk.facade.IQPlayerInitConfig;
import com.iqiyi.video.qyplayersdk.facade.QYAppFacade;
import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.net.adapter.NetworkManager;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.lib.utils.PEFileUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.logger.XLogIml;
import com.ixsatro.mobile.common.sshandler.SSHandler;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.iqyplayer.utils.IQYPlayerUtil;
import com.ixsatro.mobile.iqyplayer.utils.Logger;
import com.ixsatro.mobile.video.SSAppInit;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.init.peimpl.player.PEIQYPlayerDataApiImpl;
import com.ixsatro.mobile.video.init.peimpl.player.ad.PEQYPlayerAdDataProviderImpl;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.PlayerLoggerImpl;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.helper.PushHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.zenvilia.IQYPintFinger;

import net.misarex.adapter.OkHttpNetworkInitiator;
import net.misarex.adapter.OkHttpNetworkOperator;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.db.EndRegister;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.imageloader.ImageLoaderConfig;
import org.velreren.context.QyContext;
import org.velreren.context.license.LicenseChecker;
import org.velreren.context.monitor.AppStatusMonitor;
import org.velreren.video.Config;
import org.velreren.video.SecIQ;
import org.velreren.video.module.ModuleRegisterfingerprint;
import org.velreren.video.module.ModuleRegisterpassport;
import org.velreren.video.module.ModuleRegisterpassport_extra;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * 要在主线程初始化的
 */
public class MainInitTask extends InitInterface {

    /**
     * These function names are accepted by isInRouterRegistry even though they are not checked
     * against the router, and they are matched case-insensitively.
     */
    private static final String[] sIrregularPage = {"send_message", "send_gift", "show_gift",
            "send_emoji", "show_anchor"};

    @Override
    protected void mainInit(Context context) {
        // Logging comes first, so Logcat and the player Logger have their local logger installed
        // before any later step runs.
        initLog(context);
        //基础配置（ 平台、App）；
        SSAppInit.init(context);
        //设备信息
        initDevice(context);
        //爱奇艺登录
        initAqiyiPassPort(context);
        // 爱奇艺sdk
        initAiqiyi(context);
        //爱奇艺播放器
        initIQYPlayer(context);
        //uuid
        initUUID();
        // 体育Ad
        SportAdUtils.init(context);
        //检测工具
        initAPM(context);
        //初始化SSHandler
        initSSHandler();
    }


    private void initIQYPlayer(Context context) {
        // The cache directory is taken under the app cache path with this subpath and handed to
        // the player config.
        String cachePath = PEFileUtils.INSTANCE.getCachePath(context, "/ixsatro/iqyPlayer");
        // The config carries the cache path, the app version from SSDevice and a fixed qyId.
        IQPlayerInitConfig config = new IQPlayerInitConfig.Builder()
                .cachePath(cachePath)
                .appVersion(SSDevice.App.getappVersion(context))
                .qyId("YOUR_QY_ID")
                .build();
        // The facade init receives both the application singleton and the passed context. It
        // returns an object on which the ad data provider and the player data API are then set.
        QYAppFacade.getInstance().init(SSApplication.getInstance(), context, config)
                .setIAdDataModel(new PEQYPlayerAdDataProviderImpl())
                .setIQYPlayerDataApi(new PEIQYPlayerDataApiImpl());
    }

    /**
     * 初始化日志
     */
    private void initLog(Context context){
        //通用日志
        XLogIml log = new XLogIml();
        // The logger writes to the sport-ad local log path. The same instance then backs Logcat
        // and, wrapped in PlayerLoggerImpl, the player Logger.
        log.init(context, SportAdConfig.PathConfig.LOCAL_LOG_PATH, false, true);
        Logcat.setLogLocal(log);

        //播放器日志
        Logger.setILogLocal(new PlayerLoggerImpl(log));
    }

    /**
     *初始化SSHandler
     */
    private void initSSHandler(){
        SSHandler.handleSSLHandshake();
    }


    public static void initAPM(Context context) {
        // Without privacy agreement this returns before IQYAPMManager is touched, so no crash
        // reporting is configured.
        if (!SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            return;
        }
        IQYAPMManager.init(context);
    }

    private void initUUID(){
        // The same RSDeviceUtil UUID becomes both the app's deviceID and the player's device ID.
        SSApp.getInstance().deviceID = RSDeviceUtil.shared().UUID;
        //播放器设备ID
        IQYPlayerUtil.getInstance().setDeviceID(RSDeviceUtil.shared().UUID);
    }
    /**
     * Cache utilities are set up before the network device info.
     */
    private void initDevice(Context context) {

        //缓存工具
        CacheUtils.init(context);

        //网络请求基础参数配置
        initRsDeviceInfo(context);
    }

    public static void initRsDeviceInfo(Context context) {
        // The channel ID is copied into RSDeviceUtil.CHANNEL_NAME first, and that field is then
        // passed to RSNetUtils, so both hold the same value.
        RSDeviceUtil.shared().CHANNEL_NAME = SSApp.getInstance().getChannelID();
        //网络请求基础数据
        RSNetUtils.shared().setDeviceInfo(RSDeviceUtil.shared().CHANNEL_NAME);
    }

    /**
     * 爱奇艺sdk
     */
    public static void initAiqiyi(Context context) {
        // Without privacy agreement, none of passport init, SecIQ or the app status monitor runs.
        if (!SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            return;
        }
        PassportInit.init(context);
        // Automatic iqid fetching is turned off in the config, and fetchIqid is instead called
        // explicitly right after SecIQ.init.
        Config secIqConfig = new Config.Builder(context).fetchIqidAuto(false).build();
        SecIQ.init(secIqConfig);
        SecIQ.fetchIqid(context);

        // The monitor is started on the application before the observer is registered. Entering
        // the foreground reports process state false to PrivacyApi, and entering the background
        // reports true.
        AppStatusMonitor.getInstance().startMonitor(SSApplication.getInstance());
        Log.e("LoginUtil", "registerAppStatusObserver");
        AppStatusMonitor.getInstance().registerAppStatusObserver(new AppStatusMonitor.AppStatusObserver() {
            @Override
            public void onEnterForeground(String reason, String activityName) {
                Log.e("LoginUtil", "onEnterForeground: reason: " + reason + " activityName: " + activityName);
                PrivacyApi.updateAppProcessState(false);
            }

            @Override
            public void onEnterBackground(String reason) {
                Log.e("LoginUtil", "onEnterBackground: reason: " + reason);
                PrivacyApi.updateAppProcessState(true);
            }
        });
    }

    private void initAqiyiPassPort(Context context) {
        // Debug logging is turned off and the context is bound to QyContext and PsdkStatic before
        // the module manager, database, HTTP and image loader steps that follow.
        DebugLog.setIsDebug(false);
        QyContext.bindContext(context);
        PsdkStatic.sAppContext = context;

        initModuleManager(context);
        initDateBase(context);
        initHttpLib(context);
        initImageLoader(context);

        // isLicensed re-reads preferences on every call. It returns false only when
        // APP_FRIST_START is "true" and APP_AGREEMENT_FLAG is not "true". For example, a
        // first-start value of "true" with a null flag gives false, while a null first-start value
        // gives true whatever the flag is.
        LicenseChecker.setBaseLicenseChecker(new LicenseChecker.ILicenseChecker() {
            @Override
            public boolean isLicensed() {
                //判断是否通过用户的授权
                if ("true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_FRIST_START)) &&
                        !"true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_AGREEMENT_FLAG))) {
                    return false;
                }
                return true;
            }
        });

        // init runs on the same singleton just before getCachedFingerPrintOrDoRequest, which
        // receives null as its second argument.
        IQYPintFinger.getInstance().init(context);
        IQYPintFinger.getInstance().getCachedFingerPrintOrDoRequest(context,null);
    }

    /**
     * pageKey is checked against the router first, then funcName against the irregular list. A
     * value that fails StringUtils.isNotEmpty skips its check, and if both checks are skipped the
     * result is false.
     */
    public static boolean isInRouterRegistry(String funcName, String pageKey) {
        if (StringUtils.isNotEmpty(pageKey)) {
            if (RSRouter.shared().containsPage(pageKey)) {
                return true;
            }
        }

        // A registered pageKey has already returned true above, so the foldable-screen exclusion
        // only applies when the page key did not match. For example, funcName "SHOW_ANCHOR" on a
        // foldable screen gives false, and on other screens it matches the list and gives true.
        if (StringUtils.isNotEmpty(funcName)) {
            //折叠屏下show_anchor不在注册范围内
            if ("show_anchor".equalsIgnoreCase(funcName) && RSScreenUtils.isFoldableScreen) {
                return false;
            }
            // The comparison ignores case, so "Send_Gift" matches "send_gift".
            for (String page : sIrregularPage) {
                if (page.equalsIgnoreCase(funcName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void initUriAction() {
        // The router is pointed at the third-party app config asset before any remote page key is
        // mapped to its intent action string.
        RSRouter.shared().setThirdAppConfigAssets("third_app_router_config.json");
        RSRouter.shared().registRemotePage("first", "android.intent.action.home");
        RSRouter.shared().registRemotePage("dbvideo", "android.intent.action.newcontinuousplay");//连续页
        RSRouter.shared().registRemotePage("lived0", "android.intent.action.backplay");                    //赛事回放
        RSRouter.shared().registRemotePage("lived1", "android.intent.action.backplaynofoot");              //无足球赛事回放
        RSRouter.shared().registRemotePage("series_video", "android.intent.action.series");
        RSRouter.shared().registRemotePage("living0", "android.intent.action.livevideo");                  //体育直播
        // This key shares its action with living0, so both keys resolve to the same live video
        // action.
        RSRouter.shared().registRemotePage("living1", "android.intent.action.livevideo");                  //娱乐直播
        RSRouter.shared().registRemotePage("search", "android.intent.action.search");
        RSRouter.shared().registRemotePage("image", "android.intent.action.images");
        RSRouter.shared().registRemotePage("article", "android.intent.action.mynews");
        RSRouter.shared().registRemotePage("h5", "android.intent.action.webview");
        RSRouter.shared().registRemotePage("special", "android.intent.action.project");
        RSRouter.shared().registRemotePage("com_shop", "android.intent.action.buytickets");
        RSRouter.shared().registRemotePage("living_shop", "android.intent.action.buymatch"); 			   //赛事购买
        RSRouter.shared().registRemotePage("db_shop", "android.intent.action.buyvideo"); 					//点播购买
        RSRouter.shared().registRemotePage("pay", "android.intent.action.payvip");
        RSRouter.shared().registRemotePage("my_message", "android.intent.action.mymsg");
        RSRouter.shared().registRemotePage("my_volume", "android.intent.action.newcoupons");
        RSRouter.shared().registRemotePage("my_order", "android.intent.action.myorder");
        RSRouter.shared().registRemotePage("bind_num", "android.intent.action.bindphone");
        RSRouter.shared().registRemotePage("task_center", "android.intent.action.integralcenter");
        RSRouter.shared().registRemotePage("all_task", "android.intent.action.taskcenter");
        RSRouter.shared().registRemotePage("score_detail", "android.intent.action.integraldetail");
        RSRouter.shared().registRemotePage("right_summery", "android.intent.action.memberprivilege");
        RSRouter.shared().registRemotePage("my_account", "android.intent.action.myaccount");
        RSRouter.shared().registRemotePage("exchange_channel", "android.intent.action.myexchange"); 		//兑换渠道
        RSRouter.shared().registRemotePage("active_award", "android.intent.action.myreward"); 			    //活动奖励
        RSRouter.shared().registRemotePage("dlna_help", "android.intent.action.newdlnahelp");
        RSRouter.shared().registRemotePage("auto_play_setting", "android.intent.action.myautoplay");
        RSRouter.shared().registRemotePage("feedback", "android.intent.action.suggest");
        RSRouter.shared().registRemotePage("collection_page", "android.intent.action.collect");  	//点播收藏列表
        RSRouter.shared().registRemotePage("followed_page", "android.intent.action.userfollow");  	//用户追踪列表
        RSRouter.shared().registRemotePage("video_collection", "android.intent.action.newAlbumplay");
        RSRouter.shared().registRemotePage("my_member", "android.intent.action.mymember");
        RSRouter.shared().registRemotePage("data_rank", "android.intent.action.data");
        RSRouter.shared().registRemotePage("personal_homepage", "android.intent.action.homepage");
        RSRouter.shared().registRemotePage("anilive", "android.intent.action.animlivevideo"); //直播UGC
        RSRouter.shared().registRemotePage("comment_manager", "android.intent.action.commentmanager");
        RSRouter.shared().registRemotePage("vdbvideo", "android.intent.action.vdbvideo");  //点播UGC
        RSRouter.shared().registRemotePage("aiDouShop", "android.intent.action.paygold");  //爱豆商城
        RSRouter.shared().registRemotePage("pay_gold_list", "android.intent.action.paygoldlist");
        RSRouter.shared().registRemotePage("basicHome", "android.intent.action.basichome");
        RSRouter.shared().registRemotePage("searchResult", "android.intent.action.searchResult");
        RSRouter.shared().registRemotePage("ssPermissions","android.intent.action.ssPermissions");
        RSRouter.shared().registRemotePage("topic","android.intent.action.topic");
        RSRouter.shared().registRemotePage("vote","android.intent.action.vote");
        RSRouter.shared().registRemotePage("custom_s", "android.intent.action.custom_s");
        //客服页面
        RSRouter.shared().registRemotePage("h5_kefu", "android.intent.action.h5_kefu");
        RSRouter.shared().registRemotePage("face_basic", "android.intent.action.face_basic"); // 气泡li新手期
        RSRouter.shared().registRemotePage("face_make", "android.intent.action.face_make"); //气泡新手期
        RSRouter.shared().registRemotePage("focus_vt_list", "android.intent.action.focus_vt_list"); //看点列表
        RSRouter.shared().registRemotePage("focus_page", "android.intent.action.focus_page"); //新看点列表
        RSRouter.shared().registRemotePage("interact_live", "android.intent.action.live_interaction"); //互动直播
        RSRouter.shared().registRemotePage("matchguess", "android.intent.action.matchguess"); //赛程竞猜
        RSRouter.shared().registRemotePage("wc_hot", "android.intent.action.wc_hot"); //世界杯热度
        RSRouter.shared().registRemotePage("wc_contribute", "android.intent.action.wc_contribute"); //世界杯贡献
        RSRouter.shared().registRemotePage("preview_live", "android.intent.action.forwardpage"); //找球友预览直播(前瞻)
        RSRouter.shared().registRemotePage("task_list", "android.intent.action.task_list"); //活动任务列表

        RSRouter.shared().registRemotePage("red_packet", "android.intent.action.red_packet"); // 线下红包
        RSRouter.shared().registRemotePage("my_aibi", "android.intent.action.withdraw");  // 爱币提现
        RSRouter.shared().registRemotePage("my_aibi_detail", "android.intent.action.moneydetail");
        RSRouter.shared().registRemotePage("org", "android.intent.action.org"); // 团体会员权益页面

        RSRouter.shared().registRemotePage("fucai", "android.intent.action.fucai"); //福彩
        RSRouter.shared().registRemotePage("schedule", "android.intent.action.game"); // 成联赛赛程

        RSRouter.shared().registRemotePage("lottery", "android.intent.action.lottery"); // 彩票大厅
        RSRouter.shared().registRemotePage("video_custom", "android.intent.action.video_custom"); // 写字板
        RSRouter.shared().registRemotePage("autoRenew", "android.intent.action.autorenew"); // 自动续费
        RSRouter.shared().registRemotePage("ai_search", "android.intent.action.aisearch"); // aisearch

        RSRouter.shared().registRemotePage("schedule_follow", "android.intent.action.schedule_follow"); //赛程赛果
        RSRouter.shared().registRemotePage("match_channel_edit", "android.intent.action.matchChannelEdit"); //赛程赛果频道设置
        RSRouter.shared().registRemotePage("setting", "android.intent.action.setting"); // 设置
        RSRouter.shared().registRemotePage("my_ticket", "android.intent.action.my_ticket"); // 我的电子票
        RSRouter.shared().registRemotePage("third_place_promotion", "android.intent.action.third_place_promotion");//助力详情页
    }

    private void initDateBase(Context context) {

        // The passport database is initialized first. An EndRegister is then constructed only for
        // its side effects, and the instance is not kept.
        PassportInit.initDB(context);
        new EndRegister(context);
    }

    private void initModuleManager(Context context) {
        String packageName = context.getPackageName();
        // The setUseEventMetroForBiz flag is set before either ModuleManager is initialized.
        ModuleManager.getInstance().setUseEventMetroForBiz(true);
        String currentProcessName = SSDevice.getProcessName(context);
        // The v2 ModuleManager is initialized with the current process name before the older
        // ModuleManager registers lifecycle callbacks and initializes.
        org.velreren.video.module.v2.ModuleManager.init(context, currentProcessName);
        // Both casts require context to be an Application instance; any other Context throws
        // ClassCastException.
        ModuleManager.getInstance().registerLifecycle(((Application)context));
        ModuleManager.getInstance().init(((Application)context), SSDevice.getProcessName(context),
                SSDevice.isHostProcess(context), 5, true);
        // The passport, passport-extra and fingerprint modules are registered last, each with the
        // package name, after both managers are initialized.
        ModuleRegisterpassport.registerModules(context, packageName);
        ModuleRegisterpassport_extra.registerModules(context, packageName);
        ModuleRegisterfingerprint.registerModules(context,packageName);
    }

    private void initHttpLib(Context context) {
        OkHttpNetworkInitiator okhttpInitObj = new OkHttpNetworkInitiator();
        // The initiator's init runs before its client is read. The operator built from that client
        // and the initiator itself are then both given to NetworkManager before NetworkManager's
        // own init.
        okhttpInitObj.init(context);

        OkHttpNetworkOperator okHttpOperator = new OkHttpNetworkOperator(okhttpInitObj.getOkHttpClient());
        NetworkManager.getInstance().networkOperate(okHttpOperator).networkInit(okhttpInitObj).init(context);
    }

    /**
     * 初始化ImageLoader
     */
    protected void initImageLoader(final Context context) {
        // The loader config is built with Fresco enabled and installed through the static
        // ImageLoader.init.
        ImageLoaderConfig loaderConfig = new ImageLoaderConfig.ImageLoaderConfigBuilder(context)
                .frescoEnable(true)
                .build();
        ImageLoader.init(loaderConfig);
    }

    /**
     * The UMID is read and posted as an event: a UMID of abc yields "&cont=abc&act=9012". The
     * privacy check sits only in initPushSDK, so log setup, the UMID event, the package-listener
     * setting and preInit run regardless of it.
     */
    public static void initUM(Context context) {
        UMConfigure.setLogEnabled(false);
        String umidString = UMConfigure.getUMIDString(context);
        RSDataPost.shared().addEvent("&cont=" + umidString + "&act=9012");
        PushAgent.getInstance(context).setPackageListenerEnable(false);
        //预初始化推送
        PushHelper.preInit(context);
        initPushSDK(context);
    }


    /**
     * Push init needs privacy agreement and the main process. It then runs on a new thread with
     * the application context, and this method does not wait for that thread.
     */
    private static void initPushSDK(final Context context) {
        //用户未同意隐私协议时不初始化推送
        if(!SSPreference.getInstance().hasAgreePrivacyAgreement()){
            return;
        }
        if (PushHelper.isMainProcess(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(context.getApplicationContext());
                }
            }).start();
        }
    }

}
