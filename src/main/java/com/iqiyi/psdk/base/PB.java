/*
 * Static entry point of the passport SDK. The init overloads bind the context and record whether
 * this is the main process. Only in the main process do they load the cached user, fill
 * ClientDelegate with the config's getter, client, UI config, log and toast, register the base
 * HTTP APIs, set sInitState and the constants bean, and store startup times; in every process they
 * install a UserTracker factory. The other methods delegate: accessors to ClientDelegate, user
 * state to UserManager (or to PsdkContentProvider outside the main process), and login and logout
 * to PBLoginMgr. A lazily created receiver listens for logout push broadcasts and shows their body
 * through UI.
 */
package com.iqiyi.psdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.passportsdk.PassportLazyInitializer;
import com.iqiyi.passportsdk.UserTracker;
import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.IUIConfig;
import com.iqiyi.passportsdk.external.IpsdkLog;
import com.iqiyi.passportsdk.external.IpsdkToast;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.external.PassportConfig;
import com.iqiyi.passportsdk.external.http.IHttpProxy;
import com.iqiyi.passportsdk.http.PBHttpProxy;
import com.iqiyi.passportsdk.interflow.api.HttpAuthApi;
import com.iqiyi.passportsdk.internal.ClientDelegate;
import com.iqiyi.passportsdk.internal.UserManager;
import com.iqiyi.passportsdk.internal.ipc.PsdkContentProvider;
import com.iqiyi.passportsdk.model.PsdkStatic;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.AuthChecker;
import com.iqiyi.passportsdk.utils.IPassportUI;
import com.iqiyi.psdk.base.iface.BaseHttpApi;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.login.SimpleEndCallback;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.context.PbContextUtils;

import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.video.module.event.passport.UserTrackerFactory;

public class PB {
    /**
     * A protected constructor allows subclasses but no direct instances from outside the package;
     * every member is static.
     */
    protected PB() {

    }

    public final static String ACTION_PUSH_MSG_FOR_LOGOUT = "com.velreren.video.pec_message";
    public final static String TAG = "PB--->";
    /**
     * Volatile so a write made during init is visible to other threads; the shown code only sets
     * it to INIT_STATE_BASE, and only in the main process.
     */
    public static volatile int sInitState = 0;
    public final static int INIT_STATE_BASE = 1;
    public final static int INIT_STATE_LOGIN = 2;
    public final static int INIT_STATE_EXTRA = 3;
    /**
     * Optional UI hook; both uses below check it for null first.
     */
    public static IPassportUI UI;
    /**
     * Null means not yet known; init sets it directly, otherwise isMainProcess computes it on
     * first use and caches it.
     */
    private static Boolean sIsMainProcess;
    private static Context applicationContext;
    /**
     * One shared instance, created on the first registration and cleared only after a successful
     * unregister.
     */
    private static PushLogoutMsgReceiver sPushMsgReceiver;

    /**
     * @param processName 若为空 则取PackageUtils.getCurrentProcessName
     */
    public static void init(Context context, PassportConfig passportConfig, PassportCallback callback,
                            String processName) {
        if (PBUtils.isEmpty(processName)) {
            processName = PackageUtils.getCurrentProcessName(context);
        }

        // The main process is the one whose name equals the package name. For example, package
        // "com.example.app" with process "com.example.app:push" gives isMain false.
        boolean isMain = context.getPackageName().equals(processName);
        init(context, passportConfig, callback, isMain);
    }

    /**
     * init passport sdk
     *
     * @param context        application context
     * @param passportConfig passport config
     * @param callback       passport callback, may null
     * @param isMain         is Main process
     */
    public static void init(Context context, PassportConfig passportConfig, PassportCallback callback, boolean isMain) {
        // Binding comes first so getBackUpContext on the next lines returns the bound context.
        PbContextUtils.bindContext(context);
        sIsMainProcess = isMain;
        applicationContext = PbContextUtils.getBackUpContext();


        if (isMain) {
            // The cached user is loaded before the delegate is wired, so user() works as soon as
            // init returns.
            UserManager.getInstance().loadCurrentUser(passportConfig.cache);
            ClientDelegate clientDelegate = ClientDelegate.getInstance();
            clientDelegate.setGetter(passportConfig.getter);
            clientDelegate.setHttpProxy(new PBHttpProxy());
            clientDelegate.setClient(passportConfig.client);
            clientDelegate.setUIConfig(passportConfig.uiconfig);
            clientDelegate.setLog(passportConfig.log);
            clientDelegate.setToast(passportConfig.toast);

            // A null callback is skipped, so no callback is registered with PBLoginMgr.
            if (callback != null) {
                setCallback(callback);
            }

            addHttpApi(BaseHttpApi.class);
            addHttpApi(HttpAuthApi.class);
            // Posted to the UI thread; the cast requires app() to return an Application instance.
            PBUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AuthChecker.registerToApp((Application) app());
                }
            });

            sInitState = INIT_STATE_BASE;
            PassportLazyInitializer.isInit = true;
            PBPingback.sendLaunchState();
            // Reads through the client just set on ClientDelegate; a null bean is replaced by an
            // empty one, so the controller always gets a non-null bean here.
            PsdkContantsBean bean = client().sdkLogin().getPsdkContantsBean();
            if (bean != null) {
                PsdkBaseController.getInstance().setContantsBean(bean);
            } else {
                PsdkBaseController.getInstance().setContantsBean(new PsdkContantsBean());
            }

            AuthChecker.initPassportFirstLogic();
            // Moves the previous startup time to LAST_START_UP_TIME before storing the current
            // one.
            saveStartUpTime();
        }

        // Runs in every process, unlike the block above.
        UserTrackerFactory.get().setSdkUserTrackerFactory(new UserTrackerFactory.ISdkUserTrackerFactory() {
            @Override
            public UserTrackerFactory.ISdkUserTracker create() {
                return new UserTracker();
            }
        });
    }

    /**
     * get application context
     *
     * @return application context
     */
    public static Context app() {
        // Fallback chain: the stored context, then PsdkStatic.sAppContext, then the bound backup
        // context, and finally QyContext's context, which is the only step that logs.
        Context context = applicationContext;
        if (context == null) {
            context = PsdkStatic.sAppContext;
            if (context == null) {
                context = PbContextUtils.getBackUpContext();
            }

            if (context == null) {
                PBLog.d(TAG, "context is null");
                context = QyContext.getAppContext();
            }

        }
        return context;
    }

    /**
     * is passport login status
     *
     * @return is passport login status
     */
    public static boolean isLogin() {
        // Goes through user(), so outside the main process the status comes from the content
        // provider.
        return user().getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }

    /**
     * get user info
     *
     * @return user info
     */
    public static UserInfo user() {
        // The main process reads UserManager directly; other processes log, show a toast in debug
        // builds if UI is set, and query PsdkContentProvider for the user.
        if (isMainProcess()) {
            return UserManager.getInstance().getCurrentUser();
        } else {
            PBLog.d(TAG, "非主进程中非法调用登录API");
            if (PBLog.isDebug() && UI != null) {
                PBUtils.sUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UI.toastMsg("非主进程中非法调用登录API");
                    }
                });
            }
            return PsdkContentProvider.getUserInfo();

        }
    }

    /**
     * clone user info
     *
     * @return cloned user info
     */
    public static UserInfo cloneUserInfo() {
        // Wraps user() in the UserInfo copy constructor, so the caller always gets a new instance.
        return new UserInfo(user());
    }

    /**
     * set current user
     *
     * @param userInfo user Info
     */
    public static void setCurrentUser(UserInfo userInfo) {
        setCurrentUser(userInfo, false, null);
    }

    /**
     * set current user
     *
     * @param userInfo    set user info
     * @param needNotice  is need notice
     * @param endCallback the end call
     */
    public static void setCurrentUser(UserInfo userInfo, boolean needNotice, SimpleEndCallback endCallback) {
        UserManager.getInstance().setCurrentUser(userInfo, needNotice, endCallback);
    }

    /**
     * is main process
     *
     * @return true if it is main process, otherwize false
     */
    public static boolean isMainProcess() {
        // Computed once from app() and reused; it is skipped when init already set the flag.
        if (sIsMainProcess == null) {
            String packageName = PackageUtils.getCurrentProcessName(app());
            sIsMainProcess = app().getPackageName().equals(packageName);
        }
        return sIsMainProcess;
    }

    /**
     * get passport getter
     *
     * @return passport getter
     */
    public static IContext getter() {
        return ClientDelegate.getInstance().getGetter();
    }

    public static IHttpProxy getHttpProxy() {
        return ClientDelegate.getInstance().getHttpProxy();
    }

    public static IClient client() {
        return ClientDelegate.getInstance().getClient();
    }

    public static IUIConfig uiconfig() {
        return ClientDelegate.getInstance().getUIConfig();
    }

    public static IpsdkLog log() {
        return ClientDelegate.getInstance().getLog();
    }

    public static IpsdkToast toast() {
        return ClientDelegate.getInstance().getToast();
    }

    /**
     * reg http Api
     *
     * @param httpApi http class
     */
    public static void addHttpApi(Class httpApi) {
        ClientDelegate.getInstance().addHttpApi(httpApi);
    }

    public static <T> T getHttpApi(Class<T> httpApi) {
        return ClientDelegate.getInstance().getHttpApi(httpApi);
    }

    public static BaseHttpApi getBaseApi() {
        return getHttpApi(BaseHttpApi.class);
    }

    /**
     * set passport context
     *
     * @param context passport context
     */
    public static void setContext(Context context) {
        // Stores the application context of the argument, which app() then prefers over every
        // fallback.
        applicationContext = context.getApplicationContext();
    }

    /**
     * set passport callback
     *
     * @param callback callback
     */
    public static void setCallback(PassportCallback callback) {
        PBLoginMgr.getInstance().registerCallback(callback);
    }

    /**
     * auth login
     *
     * @param qiyiId      auth login qiyiid
     */
    public static void changLoginByAuth(final String qiyiId, RequestCallback callBack) {
        // Calls a different PBLoginMgr.loginByAuth overload, whose first argument is true, than
        // the loginByAuth methods below.
        PBLoginMgr.getInstance().loginByAuth(true, qiyiId, false, "", callBack);
    }

    /**
     * auth login
     *
     * @param qiyiId      auth login qiyiid
     */
    public static void loginByAuth(final String qiyiId, RequestCallback callBack) {
        // Defaults partner to false and partnerId to "", and through the four-argument
        // loginByAuthReal sets isSync to false.
        loginByAuthReal(qiyiId, false, "", callBack);
    }

    public static void loginByAuth(final String qiyiId, boolean isSync, RequestCallback callBack) {
        loginByAuthReal(qiyiId, false, "", isSync, callBack);
    }

    public static void loginByAuthReal(final String qiyiId, boolean partner, String partnerId, RequestCallback callBack) {
        loginByAuthReal(qiyiId, partner, partnerId, false, callBack);
    }

    public static void loginByAuthReal(final String qiyiId, boolean partner, String partnerId, boolean isSync, RequestCallback callBack) {
        PBLoginMgr.getInstance().loginByAuth(qiyiId, partner, partnerId, isSync, callBack);
    }

    public static void logout(int from) {
        // The chain fills defaults: authExtern false, then status LOGOUT, ending in the
        // three-argument PBLoginMgr.logout.
        logout(false, from);
    }

    public static void logout(boolean authExtern, int from) {
        logout(authExtern, UserInfo.USER_STATUS.LOGOUT, from);
    }

    public static void logout(boolean authExtern, boolean cloudLogout, int from) {
        // Uses the separate four-argument PBLoginMgr.logout that also takes cloudLogout, with the
        // status fixed at LOGOUT.
        PBLoginMgr.getInstance().logout(authExtern, UserInfo.USER_STATUS.LOGOUT, cloudLogout, from);
    }
    /**
     * @param from       from
     */
    public static void logout(boolean authExtern, UserInfo.USER_STATUS userStatus, int from) {
        PBLoginMgr.getInstance().logout(authExtern, userStatus, from);
    }

    /**
     * 订阅服务端推送
     */
    public static void registerLogoutPushReceiver(Activity activity) {
        // The activity argument is not used; registration always goes through app().
        if (sPushMsgReceiver == null) {
            sPushMsgReceiver = new PushLogoutMsgReceiver();
        }

        // 注册receiver
        try {
            // On API 33 and above the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app().registerReceiver(sPushMsgReceiver, new IntentFilter(ACTION_PUSH_MSG_FOR_LOGOUT), Context.RECEIVER_NOT_EXPORTED);
            } else {
                app().registerReceiver(sPushMsgReceiver, new IntentFilter(ACTION_PUSH_MSG_FOR_LOGOUT));
            }
        } catch (Exception e) {
            // Any registration failure is only logged; the receiver field stays set either way.
            PBExceptionUtils.printStackTrace(TAG, e);
        }
    }

    public static void unRegisterLogoutPushReceiver() {
        if (sPushMsgReceiver == null) {
            return;
        }
        try {
            app().unregisterReceiver(sPushMsgReceiver);
            // The field is cleared only after a successful unregister; an
            // IllegalArgumentException, such as for a receiver that was never registered, leaves
            // it set.
            sPushMsgReceiver = null;
        } catch (IllegalArgumentException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
        }
    }

    private static void saveStartUpTime() {
        // Example: stored CURRENT 1000 and now 5000 give CURRENT 5000 and LAST 1000; on the first
        // run the default 0 becomes LAST.
        long lastTime = SharedPreferencesFactory.get(QyContext.getAppContext(),
                "CURRENT_START_UP_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        long currentTime = System.currentTimeMillis();

        SharedPreferencesFactory.set(QyContext.getAppContext(), "CURRENT_START_UP_TIME",
                currentTime, "com.iqiyi.passportsdk.SharedPreferences");
        SharedPreferencesFactory.set(QyContext.getAppContext(), "LAST_START_UP_TIME",
                lastTime, "com.iqiyi.passportsdk.SharedPreferences");
        PBLog.d(TAG, "currentTime is " + currentTime + " , lastTime time is " + lastTime);
    }

    private static boolean isFirstStartApp() {
        long lastTime = SharedPreferencesFactory.get(QyContext.getAppContext(),
                "CURRENT_START_UP_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        // True when no startup time was stored (default 0) or the stored value is not positive; it
        // means a first start only if read before saveStartUpTime writes the value.
        if (lastTime <= 0L) {
            return true;
        }
        return false;
    }

    private static class PushLogoutMsgReceiver extends BroadcastReceiver {
        public PushLogoutMsgReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String type = PBUtils.getStringExtra(intent, "pec_type");
            // Any type other than exactly "passport", including a missing one, ends handling.
            if (PBUtils.isEmpty(type) || !"passport".equals(type)) {
                return;
            }
            final String body = PBUtils.getStringExtra(intent, "pec_body");

            PBLog.d(TAG, "receive logout push msg, intent to show dialog and logout, " + "body is : " + body);

            // When no user is logged in, the push is ignored.
            if (!isLogin()) {
                PBLog.d(TAG, "current is not login ,so not show PushLogoutMsgReceiver");
                return;
            }
            // The receiver only shows the body through UI; it needs both a non-empty body and a
            // set UI, and it calls no logout method itself.
            if (!TextUtils.isEmpty(body) && (UI != null)) {
                UI.showMsgDialog(body);
            } else {
                PBLog.d(TAG, "receive logout push msg, but body is null");
            }
        }
    }
}
