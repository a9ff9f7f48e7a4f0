/*
 * Sets up hot-patch loading, push messaging, the AiBallManager component and foreground/background
 * tracking for the application process. The framework calls onBaseContextAttached first, which
 * installs MultiDex and Tinker. onCreate then publishes the Application statically, runs SSAppInit
 * and registers the Umeng push agent. It also registers a lifecycle callback that counts started
 * activities and restarts the app from StartActivity after more than two hours in the background.
 * Many public static fields act as shared configuration for the rest of the app. The low-memory
 * callbacks clear Fresco's in-memory image caches.
 */
package com.ixsatro.mobile.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.multidex.MultiDex;
import android.text.TextUtils;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.braravex.deepcube.live.AiBallManager;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.NewArticleMenuConfigEntry;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.ixsatro.mobile.video.push.CustomNotificationHandler;
import com.ixsatro.mobile.video.ssportspatch.IxsatroResultService;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.List;

public class SSApplication_tinker_bat extends DefaultApplicationLike {

    /**
     * Set in the constructor, so getInstance works from the earliest point of the process; before
     * that it throws.
     */
    private static Application instance;

    /**
     * Both times are wall-clock milliseconds: enterTime records the latest return to the
     * foreground and quitTime the latest move to the background.
     */
    public long enterTime;
    public long quitTime;
    /**
     * Number of activities that are started but not yet stopped; zero means no activity is
     * visible.
     */
    public int count = 0;

    private static final String TAG = "SSApplication";

    /**
     * Set only in onCreate, so it is null during onBaseContextAttached, unlike instance.
     */
    public static Application mSSAphoneApp;

    public static String commentLevel = "VIP";
    public static List<ChannelEntity> channels;

    public static HashMap<String,Boolean> isLiveJumpAds = new HashMap<>();

    /**
     * These configuration fields start null and are never written by this class, so readers must
     * handle null until some other code assigns them.
     */
    public static String appHeartBeatTime = null;
    public static String appTrySeeTime = null;
    public static String appLiveReportTime = null;

    public static String gamesListUpUrl = null;
    public static String gamesListDownUrl = null;
    public static String gamesLineUpUrl = null;

    public static List<UpdateAppEntity.MatchListCfg> gamesListConfig = null;
    public static List<UpdateAppEntity.JsonConfig> articleDetailConfig = null;
    public static List<UpdateAppEntity.JsonConfig> matchDataConfig = null;
    public static List<UpdateAppEntity.JsonConfig> videoListConfig = null;
    public static UpdateAppEntity.MatchAssistant matchAssistant = null;
    public static UpdateAppEntity.LiveAdConfig liveAdConfig = null;
    public static NewArticleMenuConfigEntry newArticleMenuConfigEntry = null;

    public static List<UpdateAppEntity.RankMenuEntry> rankDataConfig = null;

    public SSApplication_tinker_bat(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                    long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        instance = getApplication();
    }


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // MultiDex is installed on the base context before Tinker, so classes outside the main dex
        // file can be loaded on devices older than API 21.
        MultiDex.install(base);
        // Lets Tinker retry an upgrade patch that did not complete.
        UpgradePatchRetry.getInstance(getApplication()).setRetryEnable(true);

        // Installs Tinker with the default reporters and listener; patch results go to
        // IxsatroResultService.
        TinkerInstaller.install(this, new DefaultLoadReporter(getApplication()),
                new DefaultPatchReporter(getApplication()), new DefaultPatchListener(getApplication()),
                IxsatroResultService.class, new UpgradePatch());

        // Fetches the Tinker instance created by install; the return value is not kept.
        Tinker.with(getApplication());

    }

    /**
     * An ApplicationLike is not itself an Application, so registration is forwarded to the real
     * Application.
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSSAphoneApp = getApplication();
        SSAppInit.init(getApplication());

        PushAgent mPushAgent = PushAgent.getInstance(getApplication());

        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logcat.d(TAG, "deviceToken = " + deviceToken);
                // The token is saved only when none is stored yet, so a later registration with a
                // different token does not overwrite the first one.
                if (TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN))) {
                    //首次获取deviceToken时保存
                    SSPreference.getInstance().putString(SSPreference.PrefID.DEVICE_TOKEN, deviceToken);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ;
            }
        });

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        //自定义通知样式，暂时不需要
                    }
                });
            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        CustomNotificationHandler notificationClickHandler = new CustomNotificationHandler();
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        //初始化蓝球
        AiBallManager.getInstance(getApplication()).init();
        //获取蓝球版本接口调用
        AiBallManager.getInstance(getApplication()).getAiBallVersion();

        // The counter logic assumes callbacks arrive on the main thread in order, so count never
        // goes below zero.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                Logcat.d("viclee", activity + "onActivityStopped");
                // When count drops back to 0, the last visible activity has stopped, which is
                // treated as the app going to the background.
                count --;
                if (count == 0) {
                    quitTime = System.currentTimeMillis();
                    Logcat.d("viclee", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");

                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logcat.d("viclee", activity + "onActivityStarted");
                // The check runs before the increment, so count == 0 here means the app is coming
                // back from the background or starting its first activity.
                if (count == 0) {
                    Logcat.d("viclee", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    enterTime = System.currentTimeMillis();
                    // A quitTime of 0 skips the first launch. The limit is 2*60*60 = 7200 seconds,
                    // compared after integer division, for example quitTime 1,000,000 and
                    // enterTime 8,300,000 give 7300 s, which triggers the restart, while 7200.9 s
                    // truncates to 7200 and does not.
                    if (quitTime != 0 && (enterTime - quitTime) / 1000 > 2 * 60 * 60) {
                        // All BaseActivity instances are finished before StartActivity is
                        // launched, so the stale task is not left behind it.
                        BaseActivity.finishAll();
                        Intent intent = new Intent(getApplication(), StartActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getApplication().startActivity(intent);
                    }
                }

                // Incremented after the check so that only the first start after a zero count is
                // treated as a return to the foreground.
                count ++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Logcat.d("viclee", activity + "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logcat.d("viclee", activity + "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logcat.d("viclee", activity + "onActivityPaused");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logcat.d("viclee", activity + "onActivityDestroyed");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logcat.d("viclee", activity + "onActivityCreated");
            }
        });
    }

    /**
     * 获取Application单例
     */
    public static Application getInstance() {
        // Throws IllegalStateException if called before the constructor has run.
        if (instance == null) throw new IllegalStateException();
        return instance;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Clears Fresco's memory caches for every trim level, not only the severe ones.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }
}
