/*
 * Decides whether fingerprint login or fingerprint pay can be offered, and forwards the
 * registration, login, confirmation and unbinding calls to RegisterManager. The decision chains
 * SDK and plugin switches, local preference flags and device checks, ending in stored FIDO or
 * keystore support flags. checkPhoneSupportFinger is the shared device gate; each failure there
 * clears the stored support flags through resetFingerLogin and reports a reason through
 * sendFingerPingback. checkSupportFidoOrKeystore writes the FIDO state into PBLoginMgr, and
 * matchFingerLogin reads that state afterward. Most forwarding methods pick a type code of 1 when
 * RegisterManager reports FIDO enabled and 2 otherwise.
 */
package com.iqiyi.passportsdk.thirdparty.finger;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

public class FingerSDKLoginHelper {
    public static final String TAG = "FingerSDKLoginHelper-->";

    /**
     * Time in milliseconds when checkFingerSupportPay last scheduled a background recheck. It
     * starts at 0 and is kept only for the process, so the first failing pay check always
     * schedules one.
     */
    private static long lastCheckTime;
    /**
     * 标记指纹是否有效
     */
    public static void saveFingerLoginAvailableSign(boolean already) {
        // Only a true value also marks local fingerprint use as available; false leaves that flag
        // alone, which is why delKey clears it separately.
        PBSP.saveKeyValue("KEY_FINGER_ALREADY_REGISTER", already, "com.iqiyi.passportsdk.SharedPreferences");
        if (already) {
            setLocalFingerAvailed(true);
        }
    }

    public static void delKey() {
        // Removes the registration through RegisterManager, then clears both the registration sign
        // and the availability flag, so matchFingerLogin fails at its first check afterward.
        RegisterManager.getInstance().delFinger();
        saveFingerLoginAvailableSign(false);
        setLocalFingerAvailed(false);
    }


    /**
     * 是否可以继续使用指纹登录
     */
    public static boolean isLocalFingerAvailed() {
        return PBSpUtil.isLocalFingerAvailed();
    }

    /**
     * 设置是否可以继续使用指纹登录
     */
    private static void setLocalFingerAvailed(boolean isAvailed) {

        PBSpUtil.setLocalFingerAvailed(isAvailed);
    }

    /**
     * 标记指纹是否有效
     *
     * @return false 指纹无效 true 指纹有效
     */
    private static boolean getFingerLoginAvailableSign() {
        return PBSpUtil.getFingerLoginAvailableSign();
    }

    /**
     * 是否支持指纹登录
     * 1、fidoLogin || keystore
     * 2、finger enable
     * 3、login plugin is install
     * 4、hardware is ok
     * 5、has fingerprint
     */
    public static boolean checkSupportFidoOrKeystore() {
        return checkSupportFidoOrKeystore(true);
    }

    /**
     * isForLogin selects which user switch is checked: the login switch, or the finger pay switch.
     * Login mode returns FIDO or keystore support, while pay mode returns FIDO support alone.
     * PBLoginMgr's FIDO state is written only when every gate passes; early returns leave it
     * unchanged.
     */
    private static boolean checkSupportFidoOrKeystore(boolean isForLogin) {
        //1 finger enable
        if (!PB.client().sdkLogin().isFingerLoginEnable()) {
            PBLog.d(TAG, "figner login enable is false");
            return false;
        }
        //2、login plugin is install
        if (!PL.client().sdkLogin().isPassportPluginEnable()) {
            // A missing plugin also sends a QoS pingback of type 0 before returning.
            PBPingback.sendQosPingback(0, "");
            PBLog.d(TAG, "login plugin is not installed");
            return false;
        }

        if (isForLogin) {
            if (!PBSpUtil.isFingerLoginEnable()) {
                PBLog.d(TAG, "finger login switch is off");
                return false;
            }

        } else {
            if (!PBSpUtil.isOpenFingerPay()) {
                PBLog.d(TAG, " finger pay switch is off");
                return false;
            }
        }

        //2、hardware is ok, has fingerprint
        if (!checkPhoneSupportFinger()) {
            PBLog.d(TAG, "phone not support finger");
            return false;
        }

        // The phone check just passed, so it is skipped here. When keystore-only mode applies,
        // keystore support is stored as true and FIDO support as false before the flags are read
        // below.
        if (useKeyStoreOnly(true)) {
            PBLog.d(TAG, "useKeyStoreOnly is true");
        }
        boolean supportfidoLogin = PBSpUtil.isSupportFidoLogin();

        // Pay mode ignores keystore support. For example, with FIDO stored false and keystore
        // stored true, FIDO is set off in PBLoginMgr and false is returned.
        if (!isForLogin) {
            PBLoginMgr.getInstance().setFidoEnable(supportfidoLogin);
            PassportLog.d(TAG, "support fido result : " + supportfidoLogin);
            return supportfidoLogin;
        }
        boolean isSupportKeystore = PBSpUtil.isSupportKeystoreLogin();
        //支持fido时优先走fido，否则走keystore
        if (supportfidoLogin) {
            PassportLog.d(TAG, "support fido");
            PBLoginMgr.getInstance().setFidoEnable(true);
            return true;
        } else {
            PBLoginMgr.getInstance().setFidoEnable(false);
            PassportLog.d(TAG, "is support keystore : " + isSupportKeystore);
            return isSupportKeystore;
        }
    }

    /**
     * 检查设备是否支持指纹
     */
    public static boolean checkPhoneSupportFinger() {
        //版本小于6.0直接返回 不支持指纹
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            resetFingerLogin();
            sendFingerPingback("0");
            PBLog.d(TAG, "finger_login_disable because of version < 6.0");
            return false;
        }

        Context app = PB.app();
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {

            resetFingerLogin();
            // Missing USE_FINGERPRINT permission is reported as reason "5".
            sendFingerPingback("5");
            PBLog.d(TAG, "finger_login_disable because of no permission");
            return false;
        }

        boolean isHardwareEnable = false;
        boolean isHasEnrolledFinger = false;
        // If the service is null, both results stay false and the method takes the failure branch
        // below.
        FingerprintManager managerCompat = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);

        if (managerCompat != null) {
            // A RuntimeException from either query is logged and treated as false, so a failing
            // service counts as unsupported.
            try {
                isHardwareEnable = managerCompat.isHardwareDetected();

            } catch (RuntimeException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
        if (managerCompat != null) {
            try {
                isHasEnrolledFinger = managerCompat.hasEnrolledFingerprints();
            } catch (RuntimeException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }

        //硬件不支持打点记录
        if (!isHardwareEnable) {
            sendFingerPingback("3");
        }
        //没有录入指纹打点记录
        else if (!isHasEnrolledFinger) {
            sendFingerPingback("7");
        }

        if (!isHardwareEnable || !isHasEnrolledFinger) {
            resetFingerLogin();
            PBLog.d(TAG, "finger_login_disable because of phone not has finger hardware or not has a finger");
            return false;
        } else {
            //检查是否有锁屏密码
            if (!FingerSelfKeytoreHelper.isDeviceSecure()) {
                sendFingerPingback("111");
                PBLog.d(TAG, "device is not secure because of don't has lock screen secret code");
                resetFingerLogin();
                return false;
            }
            return true;
        }
    }

    /**
     * 重置指纹标志
     */
    private static void resetFingerLogin() {
        // Clears FIDO and keystore support and zeroes the stored check time. This runs after each
        // failed device, plugin, root or switch check.
        PBSpUtil.setSupportFidoLogin(false);
        PBSpUtil.setSupportKeysotreLogin(false);
        PBSpUtil.setCheckFingerTime(0);

    }

    /**
     * pay 是否显示指纹图标
     */
    public static boolean checkFingerSupportPay() {
        //如果用户没有登录，直接返回
        if (!PL.isLogin()) {
            // Fingerprint pay needs a logged-in user whose user id and phone are both non-empty.
            PassportLog.d(TAG, " user is logout, so return");
            return false;
        }

        if (PsdkUtils.isEmpty(PassportUtil.getUserId())) {
            PassportLog.d(TAG, "user uerId is empty, so return");
            return false;
        }

        if (PsdkUtils.isEmpty(PassportUtil.getUserPhone())) {
            PassportLog.d(TAG, "user phone is empty , so return");
            return false;
        }

        //检查是否支持指纹支付
        boolean isFidoEnablePay = checkSupportFidoOrKeystore(false);

        if (!isFidoEnablePay) {
            long currentTime = System.currentTimeMillis();
            // Limits the background recheck to once per 60,000 ms. Example: failing calls at 10 s
            // and 30 s after the first scheduled one skip scheduling, and a call at 70 s schedules
            // again. The returned value comes from the synchronous check, not from this task.
            if (currentTime - lastCheckTime > 60 * 1000) {
                lastCheckTime = currentTime;
                PbAsyncUtils.asyncPost(new Runnable() {
                    @Override
                    public void run() {
                        // The task reruns the login-mode check and, only if that also fails,
                        // refreshes support through checkSupportFingerType.
                        if (!FingerSDKLoginHelper.checkSupportFidoOrKeystore()) {
                            FingerSDKLoginHelper.checkSupportFingerType();
                        }
                    }
                });
            }
        }

        PassportLog.d(TAG, "user support fido result : " + isFidoEnablePay);
        return isFidoEnablePay;
    }

    /**
     * 预指纹，主要用于支付
     */
    public static void preFingerForPay(String authCookie, RequestCallback callback) {
        // With FIDO off, the callback fails immediately with an empty code and message, and no
        // request is made.
        if (!RegisterManager.getInstance().isFidoEnable()) {
            callbackForFailed(callback, "", "");
            return;
        }
        RegisterManager.getInstance().preSetFinger(authCookie, 1, 2, callback);

    }

    /**
     * A null callback is tolerated; the failure is then dropped.
     */
    private static void callbackForFailed(RequestCallback callback, String code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

    /**
     * 指纹引导用户登录成功后进行指纹注册引导
     *
     * @return true:可以去注册指纹 false:不支持指纹
     */
    public static boolean checkCanGuideRegisterFigner() {
        // True only when login-mode support passes and the user has a bound phone number.
        boolean isSupportFido = FingerSDKLoginHelper.checkSupportFidoOrKeystore();
        boolean phoneIsEmpty = PsdkUtils.isEmpty(PassportUtil.getUserPhone());
        return isSupportFido && !phoneIsEmpty;
    }

    /**
     * @return true:可以去注册指纹 false:不支持指纹
     */
    public static boolean checkCanShowFingerSwitch() {
        return checkCanGuideRegisterFigner();
    }


    /**
     * 检查设备、插件和开关是否支持指纹，超过检测间隔后查询服务端与本地的指纹类型,不支持时重置
     */
    public static void checkSupportFingerType() {
        // Checks run in order from device, to plugin, to root, to login switch, to check interval.
        // Only the last step reaches the server query.
        if (!FingerSDKLoginHelper.checkPhoneSupportFinger()) {
            PassportLog.d(TAG, "phone not support finger");
            return;
        }

        if (!PL.client().sdkLogin().isPassportPluginEnable()) {
            // The first time the plugin is found missing, the time is recorded. Later calls report
            // reason "2" once the plugin has been missing for more than 7 days (604,800,000 ms).
            long firstCheckTime = PassportSpUtils.getLastCheckPassportPluginTime();
            if (firstCheckTime == 0) {
                PassportSpUtils.setLastCheckPassportPluginInstalledTime(System.currentTimeMillis());
            } else {
                //用户未安装插件的时长
                long unInstallTime = System.currentTimeMillis() - firstCheckTime;
                if (unInstallTime > 7 * 24 * 60 * 60 * 1000L) {
                    sendFingerPingback("2");
                }
            }
            // The QoS pingback of type 0 is sent on every missing-plugin call, separately from the
            // once-only reason pingback.
            PBPingback.sendQosPingback(0, "");
            FingerSDKLoginHelper.resetFingerLogin();
            PassportLog.d(TAG, "finger_login_disable bacause of passport plugin not installed");

            return;
        }


        // A device found by PsdkUtils.isJailBreak is treated as unsupported and reported as reason
        // "4".
        if (PsdkUtils.isJailBreak()) {
            resetFingerLogin();
            sendFingerPingback("4");
            PassportLog.d(TAG, "root device cant open finger login");
            return;
        }

        if (!PassportSpUtils.isFingerLoginEnable()) {
            resetFingerLogin();
            sendFingerPingback("6");
            PassportLog.d(TAG, "finger_login_enable switch off");
            return;
        }
        // 本地检测间隔(天)
        long dutation = System.currentTimeMillis() - PassportSpUtils.getLastCheckFingerTime();
        // The interval in days comes from preferences; the long literal keeps the product in long
        // arithmetic. Example: with an interval of 7 and a last check 3 days ago, 259,200,000 <
        // 604,800,000, so no query runs. A stored time of 0 always lets the query run.
        if (dutation < 24 * 60 * 60 * 1000L * PBSpUtil.getFingerCheckIntervalTime()) {
            PassportLog.d(TAG, "check time is in 7 * 24 hours, so not check again");
            return;
        }
        RegisterManager.getInstance().queryServerAndLocalFingerVerifyType(true);

    }


    /**
     * 指纹引导用户登录成功后进行指纹注册引导
     */
    public static void guideRegisterLoginFinger(String authCookie, RequestCallback callback) {
        boolean isFido = RegisterManager.getInstance().isFidoEnable();
        // Type 1 when FIDO is enabled, otherwise 2.
        int type = isFido ? 1 : 2;
        RegisterManager.getInstance().preSetFinger(authCookie, type, callback);
    }


    /**
     * 设置指纹
     */
    public static void setLoginFinger(String authCookie, int from, RequestCallback callback) {
        boolean isFido = RegisterManager.getInstance().isFidoEnable();
        int type;
        // A from value of 2 forces type 1 whatever the FIDO state; every other value follows the
        // FIDO state.
        if (from != 2) {
            type = isFido ? 1 : 2;
        } else {
            type = 1;
        }
        RegisterManager.getInstance().setLoginFinger(type, authCookie, from, callback);
    }

    /**
     * 指纹登录
     */
    public static void requestFingerLogin(String cookieUid, String authCookie, RequestCallback callback) {
        // The iqiyi finger flow flag is cleared first so that a value from an earlier attempt does
        // not carry over; only preIqiyiFingerLogin sets it back to true.
        LoginFlow.get().setIqiyiFingerFlow(false);
        boolean isFidoLogin = RegisterManager.getInstance().isFidoEnable();
        // The iqiyi keystore path is taken only when FIDO is off and the registered finger type is
        // 3 with a private key present. Otherwise the request goes out with type 1 or 2.
        if (!isFidoLogin && isIqiyiFingerLoginAvailable()) {
            //iqiyi指纹登录
            PassportLog.d(TAG, "preIqiyiFingerLogin");
            preIqiyiFingerLogin(cookieUid, callback);
        } else {
            PassportLog.d(TAG, "requestFingerLogin by guoMinRenZheng");
            int type = isFidoLogin ? 1 : 2;
            RegisterManager.getInstance().requestFingerLogin(cookieUid, authCookie, type, callback);
        }

    }

    /**
     * //iqiyi指纹账号快速登录可用
     */
    private static boolean isIqiyiFingerLoginAvailable() {
        int fingerType = PassportSpUtils.getUserRegFingerType();
        boolean hasPrivateKey = FingerSelfKeytoreHelper.hasUserPrivateKey();
        // Both conditions are needed: the stored registration type must be 3 and a user private
        // key must exist.
        return fingerType == 3 && hasPrivateKey;
    }

    /**
     * 确认指纹是否登录成功
     */
    public static void confirmFingerLogin(String cookieUid, String token, RequestCallback callback) {
        boolean isFidoLogin = RegisterManager.getInstance().isFidoEnable();
        int type = isFidoLogin ? 1 : 2;
        // Confirmation uses the id of the user who last logged out, not the cookie uid, as the
        // account being confirmed.
        String uid = PassportUtil.getLastUserIdWhenLogout();

        RegisterManager.getInstance().confirmFingerLogin(cookieUid, uid, type, token, callback);
    }

    private static void preIqiyiFingerLogin(String cookieUid, RequestCallback callback) {
        LoginFlow.get().setIqiyiFingerFlow(true);
        RegisterManager.getInstance().preIqiyiFingerLogin(cookieUid, callback);
    }

    public static void confirmLoginByIqiyiFinger(String cookieUid, String token, RequestCallback callback) {
        String uid = PassportUtil.getLastUserIdWhenLogout();
        RegisterManager.getInstance().confirmLoginByIqiyiFinger(uid, token, cookieUid, callback);

    }


    /**
     * 解绑
     */
    public static void logoutFinger(RequestCallback callback) {
        boolean isIqiyiKeystoreFingerLoginOpen = PassportSpUtils.isIqiyiKeystoreFingerLoginOpen();
        // When the iqiyi keystore switch is on, unbinding turns that switch off through
        // RegisterManager; otherwise it logs out the finger with type 1 or 2.
        if (isIqiyiKeystoreFingerLoginOpen) {
            RegisterManager.getInstance().turnOffFingerLogin(callback);
        } else {
            boolean isFido = RegisterManager.getInstance().isFidoEnable();
            int type = isFido ? 1 : 2;

            RegisterManager.getInstance().logoutFinger(type, callback);
        }
    }

    public static void turnOnFingerLogin(String token, RequestCallback callback) {
        // Uses the current user's auth cookie rather than taking one from the caller.
        String authCookie = PassportUtil.getAuthcookie();
        RegisterManager.getInstance().turnOnFingerLogin(authCookie, token, callback);
    }


    public static void preRegIqiyiKeystore(String authCookie, RequestCallback callback) {
        RegisterManager.getInstance().preRegIqiyiKeystore(authCookie, callback);
    }

    public static void regIqiyiKeystore(String ticket, String signStr, RequestCallback callback) {
        RegisterManager.getInstance().regIqiyiKeystore(ticket, signStr, callback);

    }


    /**
     * 检查是否可以使用指纹登录
     */
    public static boolean matchFingerLogin() {

        //检测是否可以使用指纹登录--拒绝调起
        if (!isLocalFingerAvailed()) {
            PassportLog.d(TAG, "user already checked finger failed, so cant login by finger");
            return false;
        }
        //确认指纹已经注册
        if (!getFingerLoginAvailableSign()) {
            PassportLog.d(TAG, "current finger is not useful, cant login by finger");
            return false;
        }
        if (!FingerSDKLoginHelper.checkSupportFidoOrKeystore()) {
            PassportLog.d(TAG, "requestFingerLogin not enable ");
            return false;
        }

        String uid = PassportUtil.getLastUserIdWhenLogout();

        // Without a last-logged-out user id there is no account to log into.
        if (TextUtils.isEmpty(uid)) {
            PassportLog.d(TAG, "uid is null , so return");
            return false;
        }

        if (PBLoginMgr.getInstance().isFidoEnable()) {
            return true;
        }

        // Without FIDO, registration type 3 also needs the iqiyi keystore switch and a private
        // key. Any other registration type is accepted.
        int fingerType = PassportSpUtils.getUserRegFingerType();
        if (fingerType == 3) {
            boolean fingerSwitchOpen = checkIqiyiKeyStoreSwitch();
            boolean hasPrivateKey = FingerSelfKeytoreHelper.hasUserPrivateKey();
            return fingerSwitchOpen && hasPrivateKey;
        }
        return true;

    }


    /**
     * 判断iqiyi Keystore switch
     */
    public static boolean checkIqiyiKeyStoreSwitch() {
        // Below API 24 the iqiyi keystore switch always counts as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        return PassportSpUtils.isIqiyiKeystoreFingerLoginOpen();
    }


    public static void saveShowFingerDialogAlready(boolean showAlready) {

        PBSpUtil.saveShowFingerDialogAlready(showAlready);
    }

    /**
     * 是否已经弹过指纹登录弹框
     */
    public static boolean isShowFingerDialogAlready() {
        return PBSpUtil.isShowFingerDialogAlready();

    }


    public static void sendFingerPingback(String freason) {
        sendFingerPingback(freason, "0");
    }


    public static void sendFingerPingback(String freason, String usc) {
        int reportType = 3;
        // An empty reason returns before anything is sent, including the QoS pingback.
        if (TextUtils.isEmpty(freason)) {
            return;
        }
        //freason为2时不发送qos统计
        if (!"2".equals(freason)) {
            PBPingback.sendQosPingback(reportType, "");
        }

        // 每种原因只上报一次
        String pingbackKey = "psdk_finger_has_send_" + freason;
        // Each reason has its own preference flag. The flag is saved before the URL is sent, so a
        // reason is reported at most once, and a failed send is not retried.
        boolean hasSendPingback = PBSP.getValue(pingbackKey, false, "com.iqiyi.passportsdk.SharedPreferences");
        if (hasSendPingback) {
            return;
        }

        PBSP.saveKeyValue(pingbackKey, true, "com.iqiyi.passportsdk.SharedPreferences");

        // Builds the fail-report URL from the user, OS, agent, app version, device id and type,
        // plus the reason and usc; the one-argument overload passes usc as "0".
        StringBuilder stringBuilder = new StringBuilder("http://stats.example/v5/yhy/ffail")
                .append("?").append("pu=").append(PBUtil.getUserId())
                .append("&os=").append(PBUtils.getOSVersionInfo())
                .append("&agenttype=").append(PB.getter().getAgentType())
                .append("&appver=").append(PackageUtils.getVersionName(PB.app()))
                .append("&qyid=").append(PBUtils.getQyId())
                .append("&device_type=").append(PBUtils.getDeviceTypeEncode())
                .append("&freason=").append(freason)
                .append("&usc=").append(usc);
        String url = String.valueOf(stringBuilder);
        PB.client().pingback(url);

    }

    public static boolean useKeyStoreOnly(boolean skipFingerCheck) {
        // Keystore-only mode applies either when closeFidoLogin is set, or on API 34 and above
        // when miuiAndroid14Keystore is set. With skipFingerCheck false, checkPhoneSupportFinger
        // also runs, and it may reset flags and send pingbacks. Because of short-circuiting it is
        // never called when skipFingerCheck is true.
        boolean supportCloseFido = PBSpUtil.closeFidoLogin();
        if (supportCloseFido && (skipFingerCheck || checkPhoneSupportFinger())) {
            PBSpUtil.setSupportKeysotreLogin(true);
            PassportSpUtils.setSupportFidoLogin(false);
            PassportLog.d(TAG, "use keystore only");
            return true;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE && PBSpUtil.miuiAndroid14Keystore()
                && (skipFingerCheck || checkPhoneSupportFinger())) {
            PBSpUtil.setSupportKeysotreLogin(true);
            PassportSpUtils.setSupportFidoLogin(false);
            PassportLog.d(TAG, "support keystore for miui android 14");
            return true;
        }
        return false;
    }

}
