/*
 * Keeps the saved login session current: a start-up pass re-logs in with the stored auth cookie,
 * and a foreground listener repeats the check when the app comes back after a configured interval.
 * initPassportFirstLogic closes the shared isFirstInitEnd gate and, after eight seconds, runs the
 * first-entry refresh, the config fetch and logout-info handling. The first-entry flow reopens the
 * gate when it ends, whether by logout, login failure or cookie renewal. Foreground checks return
 * early while the gate is closed, so they do not run alongside the first-entry flow. Logout error
 * codes end the session and guide a relogin, and a first-time success goes on to renew the cookie.
 */
package com.iqiyi.passportsdk.utils;

import android.app.Application;

import com.iqiyi.passportsdk.PassportFontObserver;
import com.iqiyi.passportsdk.external.http.NetworkInitHelper;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.velreren.baselib.privacy.PrivacyApi;

import org.velreren.context.QyContext;

public class AuthChecker {
    private static final String TAG = "AuthChecker-->";
    private static final String INFO_ACTION = "info.action";
    /**
     * Read under the class lock by checkAuthForFirstTime, which runs the first-time cookie check
     * only while this is true; it starts true.
     */
    private static volatile boolean isFirstUserEnter = true;
    /**
     * Gate shared by the first-entry flow and the foreground checks. It defaults to false, so
     * foreground checks are skipped until the first-entry flow has run and finished. It is
     * volatile because async tasks and network callbacks write it while the lifecycle callback
     * reads it.
     */
    private static volatile boolean isFirstInitEnd;
    /**
     * 8 * 1000 ms, so the start-up pass begins eight seconds after initPassportFirstLogic.
     */
    private static final int DELAY_MS_TIME = 8 * 1000;

    /**
     * Registers a lifecycle observer whose onBackToFont callback runs a throttled auth check;
     * onFontToBack only logs.
     */
    public static void registerToApp(Application application) {
        PassportFontObserver fontObserver = new PassportFontObserver();
        fontObserver.init(application);
        fontObserver.addObserver(new PassportFontObserver.AbstractAppLifecycleObserver() {
            @Override
            public void onBackToFont() {
                PBLog.d(TAG, "onBackToFont");
                if (!isFirstInitEnd()) {
                    PBLog.d(TAG, "isFirstInitEnd not end ,so return");
                    return;
                }
                // Throttle: the check is skipped if the last one was at most duration minutes ago.
                // For example, duration 30 gives a window of 30*60*1000 = 1,800,000 ms, and the
                // 1000L makes the product long. A negative difference, as after the clock moves
                // back, fails the first test and lets the check run.
                long lastTime = PBSpUtil.getLastCheckAuthcookieTime();
                long now = System.currentTimeMillis();
                int duration = PBSpUtil.getIosSwitchDuration();
                long fontBackDuration = now - lastTime;
                if (fontBackDuration >= 0 && fontBackDuration <= duration * 60 * 1000L) {
                    PBLog.d(TAG, "onBackToFont within time limit " + duration);
                    return;
                }
                // The time is saved before the refresh starts, so a refresh that fails still
                // counts toward the throttle window.
                PBSpUtil.setLastCheckAuthcookieTime(now);
                refreshUserInfoAndSwitchAsync();
            }

            @Override
            public void onFontToBack() {
                PBLog.d(TAG, "onFontToBack");
            }
        });
    }


    private static void sendErrorPingback(String errCode) {
        PBLoginStatistics.sendVerifyProviderErrorPingback("", errCode);
    }


    /**
     * Returns true when no device type was stored, so there is nothing to compare, or when the
     * stored value equals the current encoded one. A mismatch makes the start-up pass log the user
     * out.
     */
    private static boolean checkLastUserDeviceTypeWhenLogin() {
        String lastDeviceType = PBSpUtil.getUserLastDeviceType();
        String thisDeviceType = PBUtils.getDeviceTypeEncode();
        if (PBUtils.isEmpty(lastDeviceType)) {
            PBLog.d(TAG, "last deviceType is null");
            return true;
        }
        PBLog.d(TAG, "last deviceType is: " + lastDeviceType + " and now is: " + thisDeviceType);
        return lastDeviceType.equals(thisDeviceType);
    }



    /**
     * Closes the gate first, then posts all three steps as one task that runs after DELAY_MS_TIME.
     */
    public static void initPassportFirstLogic() {
        PBLog.d(TAG, "initPassportFirstLogic start");
        PBLog.traceLog("init passport");
        setFirstInitEnd(false);
        PbAsyncUtils.asyncPost(() -> {
            refreshUserInfoAsyncForFirstEnter();
            obtainConfigMsg();
            handleLogoutInfo();
        }, DELAY_MS_TIME);
    }

    private static void handleLogoutInfo() {
        PBLoginMgr.getInstance().handleLogoutInfo();
    }

    private static void obtainConfigMsg() {
        // Requests the mobile app key in every case except one: the iqiyi package with the privacy
        // license not granted and mini mode off.
        if (!PackageUtils.isIqiyiPackage(QyContext.getAppContext()) || PrivacyApi.isLicensed() || PrivacyApi.isMiniMode(QyContext.getAppContext())) {
            BaseHttpRequest.requestMobileAppKey();
        }
    }

    private static void refreshUserInfoAsyncForFirstEnter() {
        PBLog.d(TAG, "refreshUserInfoAsyncForFirstEnter enter");
        // The user is not logged in, so there is nothing to refresh and the gate opens at once.
        if (!PB.isLogin()) {
            setFirstInitEnd(true);
            PBLog.d(TAG, "current user is logout, so not update info");
            return;
        }
        // Device type unchanged: a further async task initialises the network layer and then runs
        // the cookie check.
        if (checkLastUserDeviceTypeWhenLogin()) {
            PbAsyncUtils.asyncPost(new Runnable() {
                @Override
                public void run() {
                    NetworkInitHelper.ensureInit();
                    checkAuthForFirstTime();
                }
            });
        } else {
            // Device type changed: sends the logout-reason pingback, logs out, shows the relogin
            // guide with code BBB001, records the reason, sends the failure pingbacks and opens
            // the gate.
            PBLoginStatistics.sendLogoutReasonPingback(false, "deviceTypeChange", PBUtil.getUserId(), "", 3000, 0);
            PB.logout(true,1);
            String errorCode = "BBB001";
            PB.UI.guideRelogin("", errorCode, "");
            PBLoginRecord.getInstance().setResultMsg("deviceTypeChange", "deviceTypeChange", "");
            PBLoginStatistics.sendHotLoginFailedPingback("HotLogin");
            setFirstInitEnd(true);
            sendErrorPingback(errorCode);
        }
    }

    /**
     * synchronized so that concurrent callers test isFirstUserEnter one at a time.
     */
    private static synchronized void checkAuthForFirstTime() {
        if (!isFirstUserEnter) {
            isFirstUserEnter = false;
            PBLog.d(TAG, "initPassportFirstLogic is not first ,so return");
            return;
        }
        checkAuthCookieAndUpdateUserInfo(true);
    }

    /**
     * Foreground path: re-checks the cookie without first-time side effects, then refetches config
     * if the last fetch was more than an hour (3,600,000 ms) ago.
     */
    private static void refreshUserInfoAndSwitchAsync() {
        checkAuthCookieAndUpdateUserInfo(false);
        // 切 switch
        long lastConfigTime = PBSpUtil.getLastConfigTime();
        if (System.currentTimeMillis() - lastConfigTime > 60 * 60 * 1000) {
            obtainConfigMsg();
        }
    }

    /**
     * isFirstTime true marks the start-up pass: it may run while the gate is closed and is the
     * path that reopens it. false marks a foreground check, which runs only once the gate is open.
     * A first-time success renews the cookie, and the gate reopens in the renewal callbacks, not
     * here.
     */
    private static void checkAuthCookieAndUpdateUserInfo(boolean isFirstTime) {
        String authCookie = PBUtil.getAuthcookie();
        // Empty cookie: only the first-time pass reopens the gate, since a foreground call never
        // closed it.
        if (PBUtils.isEmpty(authCookie)) {
            PBLog.d(TAG, "authcookie is null , so return");
            if (isFirstTime)
                setFirstInitEnd(true);
            return;
        }
        if (isFirstTime || isFirstInitEnd()) {
            PBLoginMgr.getInstance().loginByAuth(false, authCookie, false, "", false, true, new RequestCallback() {
                @Override
                public void onSuccess() {
                    if (isFirstTime) {
                        PBLoginStatistics.judgeHotLoginResponCode("A00000", "success", INFO_ACTION);
                        // 更新autoken
                        renewAuthCookie(authCookie);
                        judgeUserVerificationStatus(authCookie);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    PBLog.d(TAG, "refresh selfInfo error, code :" + errorCode + "msg: " + errorMsg);
                    // For both first-time and foreground checks, A00001 or A00005 logs the user
                    // out and posts the relogin guide, carrying the old cookie, to the UI handler.
                    if (isLogoutCode(errorCode)) {
                        PB.logout(true,1);
                        PBUtils.sUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PB.UI.guideRelogin(errorMsg, errorCode, authCookie);
                            }
                        });
                    }
                    if (isFirstTime) {
                        PBLoginStatistics.judgeHotLoginResponCode(errorCode, errorMsg, INFO_ACTION);
                        setFirstInitEnd(true);
                    }
                }

                @Override
                public void onNetworkError() {
                    PBLog.d(TAG, "refresh selfInfo error, onNetworkError");
                    // A network error on the first-time pass records onNetworkError as the result,
                    // sends the hot-login success pingback and reopens the gate; foreground checks
                    // only log it.
                    if (isFirstTime) {
                        PBLoginRecord.getInstance().setResultMsg("onNetworkError", "onNetworkError", INFO_ACTION);
                        PBLoginStatistics.sendHotLoginSuccessPingback("HotLogin");
                        setFirstInitEnd(true);
                    }
                }
            });

        } else {
            PBLog.d(TAG, "is not first time or renew is not end, so return  : isFirst : " + isFirstTime + " isFirstInitEnd : " + isFirstInitEnd());
        }

    }


    /**
     * Queries verification state only when the cached state is not 1, and passes no callback, so
     * the result is not handled here.
     */
    private static void judgeUserVerificationStatus(String authCookie) {
        if (PBLoginMgr.getInstance().getVerificationState() != 1) {
            PBLoginMgr.getInstance().queryVerificationState(authCookie, null);
        }
    }


    /**
     * True only for the iqiyi package with a logged-in user whose login response carries vip data
     * with status "0" and v_type "1", "4" or "58". Any missing piece returns false.
     */
    private static boolean isPassStop() {
        // 是否为iqiyipackage
        if (PackageUtils.isIqiyiPackage(QyContext.getAppContext())) {
            UserInfo userInfo = PB.user();
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if (!(PBUtil.isLogin(userInfo) && loginResponse != null && loginResponse.vip != null)) {
                return false;
            }
            if ("0".equals(loginResponse.vip.status) && ("1".equals(loginResponse.vip.v_type)
                    || "4".equals(loginResponse.vip.v_type) || "58".equals(loginResponse.vip.v_type))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each of the three renewal callbacks reopens the gate, which ends the first-entry flow on
     * this path. On success, or on a P999 failure, the fixed protection message with code PB0071
     * is shown when isPassStop holds. Logout codes show the relogin guide with the server's
     * message.
     */
    private static void renewAuthCookie(String authCookie) {
        PBLoginMgr.getInstance().renewAuthcookie(authCookie, new RequestCallback() {
            @Override
            public void onSuccess() {
                PBLog.d(TAG, "renewAuthCookie success");
                setFirstInitEnd(true);
                if (isPassStop()) {
                    PB.UI.guideRelogin("检测到您的账户在多设备多IP地址下使用，存在安全风险，已为您的账户开启临时保护，修改密码可恢复", "PB0071", "");
                }
            }


            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (isLogoutCode(errorCode)) {
                    PB.UI.guideRelogin(errorMsg, errorCode, authCookie);
                } else if ("P999".equals(errorCode)) {
                    if (isPassStop()) {
                        PB.UI.guideRelogin("检测到您的账户在多设备多IP地址下使用，存在安全风险，已为您的账户开启临时保护，修改密码可恢复", "PB0071", "");
                    }
                }
                PBLog.d(TAG, "renewAuthCookie failed: " + errorCode);
                setFirstInitEnd(true);
            }

            @Override
            public void onNetworkError() {
                setFirstInitEnd(true);
            }
        }, true);
    }

    /**
     * Error codes treated as a lost session by both the login callbacks and the renewal callbacks.
     */
    public static boolean isLogoutCode(String errorCode) {
        return "A00001".equals(errorCode) || "A00005".equals(errorCode);
    }

    /**
     * Logs every read, so the gate's state appears in the trace.
     */
    private static boolean isFirstInitEnd() {
        PBLog.d(TAG, "isFirstInitEnd : " + isFirstInitEnd);
        return isFirstInitEnd;
    }

    private static void setFirstInitEnd(boolean firstInitEnd) {
        PBLog.d(TAG, "setFirstInitEnd : " + firstInitEnd);
        isFirstInitEnd = firstInitEnd;
    }

}
