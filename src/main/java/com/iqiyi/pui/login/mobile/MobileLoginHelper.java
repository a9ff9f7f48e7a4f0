/*
 * Decides whether carrier one-tap phone login can be offered, pre-fetches the masked SIM phone
 * number and access code from the carrier SDK, and tracks whether that pre-fetch result is still
 * usable. Pre-fetch state lives in the static success flag, which is mirrored to SharedPreferences
 * with a success timestamp, and in the LoginFlow/PBLoginFlow singletons, which hold the operator,
 * access code, expiry times and security phone. prefetchMobilePhone clears the old cache and
 * starts an async request through PsdkMobileLogin. It also posts a PrefetchFailRunnable that fails
 * the caller after the timeout. CommonPrefetchMobileCallback cancels that runnable when a reply
 * comes in time, parses the reply for the detected operator and stores the result.
 * isMobilePrefechSuccess then reads this state back, checking for expiry and a changed SIM first.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.lite.LiteMobileLoginUI;
import com.iqiyi.pui.lite.LiteSmsLoginUI;
import com.iqiyi.pui.lite.PBLiteBaseFragment;

import java.util.List;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

/**
 * 快捷登录第一步：获取手机号码
 * 1.判断快捷登录的开关是否开启  MobileLoginHelper.isMobileSdkEnable(this);
 * 2.获取手机号码并且就跳转到短信登录页面 obtainPhoneNumAndJump(this)；
 * <p>
 * 快捷登录第二步：拿到accessCode,从号码服务器获取手机号码
 */
public class MobileLoginHelper {
    /**
     * Fixed lifetime for a cached pre-fetch, used when the operator is 1: 6 * 3600 * 1000 =
     * 21,600,000 ms, or six hours.
     */
    private static final long MAX_CTCC_TIME = 6 * 3600 * 1000;
    /**
     * In-memory copy of the pre-fetch success flag. setMobilePrefechSuccess keeps it in step with
     * the SharedPreferences key, and isMobilePrefechSuccess reloads it from there after a restart.
     */
    private static boolean isMobilePrefechSuccess = false;
    /**
     * Default pre-fetch timeout in milliseconds. For operator 2 it is swapped for
     * CUCC_DURATION_TIME only when the caller passed exactly this value.
     */
    public static final long MAX_DURATION_TIME = 3000L;
    //设置CUCC默认的预取号的超时时间
    public static final long CUCC_DURATION_TIME = 4000L;
    /**
     * Log tag. The result-code key constants below pick the JSON field that holds the carrier
     * result: "resultCode" for operators 1 and 2, and "result" for operator 3.
     */
    private static final String TAG = "MobileLoginHelper-->";
    private static final String CMCC_RESULT_CODE_KEY = "resultCode";
    private static final String CUCC_RESULT_CODE_KEY = "resultCode";
    private static final String CTCC_RESULT_CODE_KEY = "result";
    /**
     * Only these two codes count as success in sendMobilePingback. preSecCuccVerifyToken accepts
     * only "0".
     */
    private static final String MOBILE_CMCC_SUC = "103000";
    private static final String MOBILE_CUCC_CTCC_SUC = "0";
    /**
     * Access code 过期的阈值，工程内的有效期设为运营商有效期的75%.
     */
    private static final float THRESHOLD_VALUE = 0.75F;


    /**
     * 是否开启了快捷登录开关
     *
     一键登录的前提条件
     1.快捷登录开关打开
     2.有网络
     3.data开关打开时，当前需处于移动网络
     4.sim卡运营商有效
     5.对应运营商的开关打开
     */

    public static boolean isMobileSdkEnable(Context context, String s2) {
        // The checks run in order, and each one that fails sends a pingback with its own status
        // before returning false: 5 when the switch is off, 3 when there is no network, 4 when the
        // data switch is on but mobile data is down, and 28 when the SIM operator is not 1 to 3.
        boolean isQualify = true;
        // One-tap login is never offered while a logged-in user is in the account-switch flow.
        // This exit sends no pingback.
        if (PB.isLogin() && PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            PassportLog.d(TAG, "isMobileSdkEnable return false ,because of switch account ");
            return false;
        }
        //1.判断开关的开启
        boolean isMobileLoginOpen = PassportSpUtils.isOpenMobileLogin();
        PassportLog.d(TAG, "isMobileLoginOpen is " + isMobileLoginOpen);
        if (!isMobileLoginOpen) {
            PBPingback.sendMobileResultPingback(0, 1, 5, "", s2, 0);
            return false;
        }
        //2. 如果有网络
        if (!PBUtils.isNetworkAvailable(context)) {
            PBLog.d(TAG, "network is useless");
            PBPingback.sendMobileResultPingback(0, 1, 3, "", s2, 0);
            return false;
        }
        //3. 是否判断data的开关
        boolean isNeedJudgeDataOn = true;
        // With the data switch stored as on, mobile data must be available. Wi-Fi alone makes the
        // method return false.
        if (PassportSpUtils.getMobileLoginDATA(context) && !PBUtils.isMobileNetworkAvailable(context)) {
            isNeedJudgeDataOn = false;
        }
        PassportLog.d(TAG, "isNeedJudgeDataOn is " + isNeedJudgeDataOn);
        if (!isNeedJudgeDataOn) {
            PBPingback.sendMobileResultPingback(0, 1, 4, "", s2, 0);
            return false;
        }

        //4. 检查sim卡的类型
        int simOperator = PBUtils.getSimOperator(context);
        if (!isEffectiveSimType(simOperator)) {
            PBPingback.sendMobileResultPingback(0, 1, 28, "", s2, 0);
            return false;
        }

        //5. 检查开关是否打开
        isQualify = isUniqueMobileLoginEnable(simOperator, s2);

        // Besides its result, the last step stores the detected operator in LoginFlow as a side
        // effect. The pre-fetch and expiry code read that value later.
        return isQualify;
    }

    /**
     * Returns true only when the switch for the detected operator is on. Operator 1 also needs a
     * non-empty appId and key. Since at most one case runs, at most one of the three flags can be
     * true, and an operator outside 1 to 3 gives false.
     */
    private static boolean isUniqueMobileLoginEnable(int simOperator, String s2) {
        boolean isCMCCLoginOpen = PassportSpUtils.isOpenMobileLoginCMCC();
        boolean isCUCCLoginOpen = PassportSpUtils.isOpenMobileLoginCUCC();
        boolean isCTCCLoginOpen = PassportSpUtils.isOpenMobileLoginCTCC();
        PassportLog.d(TAG, "isCMCCLoginOpen is " + isCMCCLoginOpen + " isCUCCLoginOpen is " + isCUCCLoginOpen
                + " isCTCCLoginOpen is " + isCTCCLoginOpen);
        boolean isMobileOperator = false, isUnicomOperator = false, isTelecomOperator = false;
        //赋值sim卡运营商类型
        PassportLog.d(TAG, "simOperator is : " + simOperator);
        // Stored before the switch, so the operator is saved even when the method returns false.
        LoginFlow.get().setSimOperator(simOperator);
        switch (simOperator) {
            case 1:
                PassportLog.d(TAG, "get operator from imsi.(mobile)");
                isMobileOperator = isCMCCLoginOpen;
                Pair<String, String> cmccInfo = PassportUtil.getCmccLoginAppIdAdnKey();
                // When the appId or key is missing, the result is forced to false. The failure
                // pingback below fires only when the switch itself is off, so a missing key is
                // logged but not pinged.
                if (PBUtils.isEmpty(cmccInfo.first) || PBUtils.isEmpty(cmccInfo.second)) {
                    isMobileOperator = false;
                    PassportLog.d(TAG, "cmcc enable false, appkey or appId is empty");
                }
                if (!isCMCCLoginOpen) {
                    PBPingback.sendMobileResultPingback(1, 1, 5, "", s2, 0);
                }
                break;
            case 2:
                PassportLog.d(TAG, "get operator from imsi.(unicom)");
                isUnicomOperator = isCUCCLoginOpen;
                if (!isUnicomOperator) {
                    PBPingback.sendMobileResultPingback(2, 1, 5, "", s2, 0);
                }
                break;
            case 3:
                PassportLog.d(TAG, "get operator from imsi.(telecom)");
                isTelecomOperator = isCTCCLoginOpen;
                if (!isTelecomOperator) {
                    PBPingback.sendMobileResultPingback(3, 1, 5, "", s2, 0);
                }
                break;
        }
        PassportLog.d(TAG, "isMobileOperator is " + isMobileOperator + " isUnicomOperator is " + isUnicomOperator + " isTelecomOperator is " + isTelecomOperator);
        boolean isQualify = isMobileOperator || isUnicomOperator || isTelecomOperator;
        return isQualify;
    }

    /**
     * 获取电话信息并跳转
     * 已预取号成功则直接进入手机号登录页，否则先预取号，再根据结果跳转
     *
     * @param activity
     */
    public static void obtainPhoneNumAndJump(final LiteAccountActivity activity, final PBLiteBaseFragment baseFragment) {
        // A still-valid cached pre-fetch opens the phone page at once. Otherwise the method shows
        // a loading bar, pre-fetches while ignoring the data switch, and falls back to the SMS
        // page with a toast on failure.
        if (isMobilePrefechSuccess()) {
            initSmsLoginUI(true, activity, baseFragment);
        } else {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_on_loading));
            prefetchMobilePhone(activity, new Callback<String>() {
                @Override
                public void onSuccess(String phone) {
                    initSmsLoginUI(true, activity, baseFragment);
                }

                @Override
                public void onFail(Object data) {
                    PassportLog.d(TAG, "lite prefetch phone fail");
                    PToast.toast(activity, R.string.psdk_mobile_login_failed);
                    initSmsLoginUI(false, activity, baseFragment);
                }
            }, LoginFlow.get().getS2(), true);
        }
    }

    /**
     * The flag chooses the target page: true opens LiteMobileLoginUI with from_sms_click set, and
     * false opens LiteSmsLoginUI unless the current fragment already is one. The loading bar is
     * dismissed on every path.
     */
    private static void initSmsLoginUI(boolean isFromSmsClick, LiteAccountActivity activity, PBLiteBaseFragment baseFragment) {
        if (isFromSmsClick) {
            PassportHelper.hideSoftkeyboard(activity);
            Bundle arguments = new Bundle();
            arguments.putBoolean("from_sms_click", true);
            LiteMobileLoginUI.show(activity, arguments);
        } else if (!(baseFragment instanceof LiteSmsLoginUI)) {
            activity.dismissLoadingBar();
            LiteSmsLoginUI.show(activity);
        }
        activity.dismissLoadingBar();
    }


    /**
     * 从SP中恢复预取号的数据
     */
    private static void initPrefetchInfoFromSp() {
        // Other fields are restored only when the stored flag is true. When it is false, the
        // runtime flag just takes that false value and LoginFlow is left alone.
        isMobilePrefechSuccess = PBSP.getValue("PSDK_PREFETCH_STATUS_TAG_SP", false, "com.iqiyi.passportsdk.SharedPreferences");
        if (!isMobilePrefechSuccess) {
            return;
        }
        int cuccExpiresTime = PBSP.getValue("PSDK_PREFETCH_CUCC_EXPIRES_TIME", 0, "com.iqiyi.passportsdk.SharedPreferences");
        int ctccExpiresTime = PBSP.getValue("PSDK_PREFETCH_CTCC_EXPIRES_TIME", 0, "com.iqiyi.passportsdk.SharedPreferences");
        String accessToken = PBSP.getValue("PSDK_PREFETCH_ACCESS_TOKEN_DATA", "", "com.iqiyi.passportsdk.SharedPreferences");
        String pToken = PBSP.getValue("PSDK_PREFETCH_P_TOKEN_DATA", "", "com.iqiyi.passportsdk.SharedPreferences");
        int provider = PBSP.getValue("PSDK_PREFETCH_PROVIDER_DATA", 0, "com.iqiyi.passportsdk.SharedPreferences");
        PBLoginFlow.get().setCuccExpireTime(cuccExpiresTime);
        PBLoginFlow.get().setCtccExpireTime(ctccExpiresTime);
        PBLoginFlow.get().setAccessCode(accessToken);
        PBLoginFlow.get().setpToken(pToken);
        PBLoginFlow.get().setProvider(provider);
    }

    /**
     * 是否预取号成功
     *
     判断当前runtime的值,如果为false,则从SP里面取预取号成功时存入的数据
     */
    public static boolean isMobilePrefechSuccess() {
        //从SP恢复预取号状态
        if (!isMobilePrefechSuccess
                && PBSP.getValue("PSDK_PREFETCH_STATUS_TAG_SP", false, "com.iqiyi.passportsdk.SharedPreferences")
                && !PBUtils.isEmpty(PBLoginFlow.get().getSecurityPhone())) {
            initPrefetchInfoFromSp();
        }
        if (isMobilePrefechSuccess) {
            //判断token是否过期
            boolean accessCodeExpires = checkAccessCodeExpires();
            if (accessCodeExpires) {
                PassportLog.d("LoginFlow", "prefech time over");
                return false;
            }
            //在已经预取号成功，使用预取号时，需要增加判断当前的sim卡是否已经变了的情况，如果变了就不用再进行了
            final int lastSimOperator = LoginFlow.get().getSimOperator();
            final int simOperator = PBUtils.getSimOperator(PL.app());
            PassportLog.d(TAG, "lastSimOperator is: " + lastSimOperator + "simOperator is : " + simOperator);
            if (simOperator != lastSimOperator) {
                PassportLog.d("LoginFlow", "prefech sim change");
                // The new operator is stored before the cache is cleared, so the next pre-fetch
                // starts from the current SIM.
                LoginFlow.get().setSimOperator(simOperator);
                //清空本地的数据
                clearMobileCacheMsg();
                return false;
            }

            if (lastSimOperator == -1) {
                PassportLog.d(TAG, "lastSimOperator is OPERATOR_DEFAULT_OTHER, so return false ");
                clearMobileCacheMsg();
                return false;
            }
            return true;

        }
        return false;
    }


    /**
     * Resets both the runtime flag and its persisted copy to false, then asks PBLoginFlow to drop
     * its cached mobile info.
     */
    public static void clearMobileCacheMsg() {
        setMobilePrefechSuccess(false);
        PBLoginFlow.get().clearMobileCacheInfo();
    }

    /**
     * 检查token是否过期，过期时清除预取号缓存
     */
    static boolean checkAccessCodeExpires() {
        // Expiry has a side effect: the cache is cleared here, so any later caller sees the
        // pre-fetch as failed.
        boolean checkAccessCodeExpires = checkAccessCodeExpiresInner();
        if (checkAccessCodeExpires) {
            clearMobileCacheMsg();
        }
        PBLog.d(TAG, "access code is expires " + checkAccessCodeExpires);
        return checkAccessCodeExpires;
    }

    /**
     * For provider flag 3 only a non-empty token is needed. For flag 2, if the stored provider is
     * 1, the pToken must be non-empty as well. Any other flag returns false.
     */
    static boolean isTokenUseful(int providerFlag, String providerAccessToken) {
        if (providerFlag == 3) {
            return !PBUtils.isEmpty(providerAccessToken);
        } else if (providerFlag == 2) {
            if (PBLoginFlow.get().getProvider() == 1) {
                return !PBUtils.isEmpty(providerAccessToken) && !PBUtils.isEmpty(PBLoginFlow.get().getpToken());
            } else {
                return !PBUtils.isEmpty(providerAccessToken);
            }
        }
        return false;
    }

    /**
     * 判断token是否过期
     */
    private static boolean checkAccessCodeExpiresInner() {
        // The start time is the timestamp saved on the last successful pre-fetch. When it is
        // missing, the default 0 makes the elapsed time roughly the whole epoch, so the code
        // counts as expired.
        long isPrefetchOkTime = PBSP.getValue("IS_PREFETCH_MOBILE_PHONE_OVER", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        long elapsedTime = System.currentTimeMillis() - isPrefetchOkTime;
        int operator = LoginFlow.get().getSimOperator();
        if (operator == 1) {
            return elapsedTime > MAX_CTCC_TIME;
        } else if (operator == 2) {
            // Expiry times are stored in seconds and only 75% of the carrier lifetime is used. An
            // expiry of 3600 gives 3600 * 1000 * 0.75 = 2,700,000 ms, so the code expires after 45
            // minutes.
            return elapsedTime > LoginFlow.get().getCuccExpireTime() * 1000 * THRESHOLD_VALUE;
        } else if (operator == 3) {
            return elapsedTime > LoginFlow.get().getCtccExpireTime() * 1000 * THRESHOLD_VALUE;
        } else {
            // An operator outside 1 to 3 always counts as expired.
            return true;
        }
    }

    /**
     * 保存预取号的状态，预取号成功时同时保存成功时的时间，用于判断是否过期
     */
    public static void setMobilePrefechSuccess(boolean tag) {
        isMobilePrefechSuccess = tag;
        // The timestamp is written only on success. A failure keeps the old timestamp, but the
        // false flag makes it unused.
        PBSP.saveKeyValue("PSDK_PREFETCH_STATUS_TAG_SP", tag, "com.iqiyi.passportsdk.SharedPreferences");
        //当预取号成功时需要保存预取号成功的时间
        if (isMobilePrefechSuccess) {
            PBSP.saveKeyValue("IS_PREFETCH_MOBILE_PHONE_OVER", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    /**
     * 预取号并且显示手机号码，不用考虑之前的预取号是否成功，直接预取号即可
     *
     * @param sourcePage
     */
    public static void prefetchMobilePhone(Context context, Callback<String> callback, String sourcePage, boolean isIgnoreDataSwitch) {
        // Uses the default 3000 ms timeout. For operator 2, the overload below turns that into
        // 4000 ms.
        prefetchMobilePhone(context, MAX_DURATION_TIME, callback, sourcePage, isIgnoreDataSwitch);
    }


    /**
     * 预取号并且显示手机号码，不用考虑之前的预取号是否成功，直接预取号即可
     */
    public static void prefetchMobilePhone(Context context, long overTime, Callback<String> callback, String sourcePage, boolean isIgnoreDataSwitch) {
        // Unless the caller says to ignore it, a data switch that is on with mobile data down
        // fails the call at once. That callback runs directly on the calling thread, not posted to
        // the UI thread.
        if (!isIgnoreDataSwitch && PassportSpUtils.getMobileLoginDATA(context) && !PBUtils.isMobileNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFail(null);
            }
            return;
        }
        int operator = LoginFlow.get().getSimOperator();
        // The saved operator is trusted when it is 1 to 3. Otherwise the operator is read again
        // from the device and saved.
        if (!isEffectiveSimType(operator)) {
            operator = PBUtils.getSimOperator(context);
            LoginFlow.get().setSimOperator(operator);
        }

        if (!isEffectiveSimType(operator)) {
            // When the operator is still unknown, the operator-agnostic pre-fetch (type 4) is
            // tried. This needs a SIM, mobile data, the data switch on, and closeAllPrefetchPhone
            // returning false. In every other case the caller fails synchronously.
            if (PBUtils.hasSimCard(context) && PBUtils.isMobileNetworkAvailable(context) && PassportSpUtils.getMobileLoginDATA(context)) {
                boolean closeAllPrefetch = PBUtils.closeAllPrefetchPhone();
                if (!closeAllPrefetch) {
                    prefetchMobilePhoneAll(context, overTime, callback, sourcePage);
                    return;
                }
            }
            if (callback != null) {
                callback.onFail(null);
            }
            return;
        }

        // The old pre-fetch state is cleared before a new request. A stale success therefore
        // cannot outlive a new attempt that fails or times out.
        clearMobileCacheMsg();
        //保证预取号的获取号码的超时时间，所以在预取的时候就判断是否是cucc的预取号
        long currentTimeMillis = System.currentTimeMillis();
        String simState = getSimStatus(context);
        PBPingback.sendMobileResultPingback(operator, 1, 20, "", sourcePage, 0);
        if (operator == 2) {
            // Only the default value is swapped. An explicit overTime such as 5000 is kept for
            // operator 2.
            if (overTime == MAX_DURATION_TIME) {
                overTime = CUCC_DURATION_TIME;
            }

        } else if (operator == 1 || operator == 3) {
            PBLoginStatistics.sendPrefetchMobileQos(operator, 20, "", "", sourcePage, simState);
        }

        // The runnable is shared with the callback, so a reply that arrives in time can cancel the
        // timeout failure posted below.
        PrefetchFailRunnable prefetchFailRunnable = new PrefetchFailRunnable(operator, callback, sourcePage);
        CommonPrefetchMobileCallback commonPrefetchMobileCallback = new CommonPrefetchMobileCallback(operator, currentTimeMillis, overTime, prefetchFailRunnable, callback);
        PsdkMobileLogin mobileLogin = new PsdkMobileLogin();
        commonPrefetchMobileCallback.setSource(sourcePage);
        commonPrefetchMobileCallback.setSimState(simState);
        mobileLogin.prefetchPhoneNumAsync(context, operator, commonPrefetchMobileCallback, sourcePage, simState);
        // After overTime ms the runnable fails the caller on the UI thread, unless
        // CommonPrefetchMobileCallback removed it first.
        PBUtils.sUIHandler.postDelayed(prefetchFailRunnable, overTime);
    }


    /**
     * 不区分运营商的预取号
     *
     * @param sourcePage
     */
    private static void prefetchMobilePhoneAll(Context context, long overTime, Callback<String> callback, String sourcePage) {
        // Same flow as the operator-specific path, but with type 4 and a fixed SIM state of "0".
        // It skips clearing the cache and the operator-2 timeout swap.
        long currentTimeMillis = System.currentTimeMillis();
        PBLoginStatistics.sendPrefetchMobileQos(4, 20, "", "", sourcePage, "0");
        PrefetchFailRunnable prefetchFailRunnable = new PrefetchFailRunnable(4, callback, sourcePage);
        CommonPrefetchMobileCallback commonPrefetchMobileCallback = new CommonPrefetchMobileCallback(4, currentTimeMillis, overTime, prefetchFailRunnable, callback);
        PsdkMobileLogin mobileLogin = new PsdkMobileLogin();
        commonPrefetchMobileCallback.setSource(sourcePage);
        commonPrefetchMobileCallback.setSimState("0");
        mobileLogin.prefetchPhoneNumAsync(context, 4, commonPrefetchMobileCallback, sourcePage, "0");
        PBUtils.sUIHandler.postDelayed(prefetchFailRunnable, overTime);
    }

    /**
     * SIM state codes sent with QoS statistics: "1" means no SIM card, "2" means a SIM but no
     * mobile network, and "0" means both are present.
     */
    private static String getSimStatus(Context context) {
        if (!PBUtils.hasSimCard(context)) {
            return "1";
        }
        if (!PBUtils.isMobileNetworkAvailable(context)) {
            return "2";
        }
        return "0";
    }

    /**
     * A null callback is ignored. Otherwise onFail(null) is posted to the UI thread, so the caller
     * may be called from any thread.
     */
    private static void callbackOnFailed(final Callback<String> callback) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null);
            }
        });
    }

    /**
     * Same as callbackOnFailed for success: a null callback is ignored and onSuccess runs on the
     * UI thread.
     */
    private static <T> void callbackSuccess(final Callback<T> callback, final T data) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * 预取号相关的打点
     */
    static void sendMobilePingback(JSONObject response, final int type, int prefetchMobile, boolean isExpire, long elapsedTime, String sourcePage, String simState) {
        // Picks the result-code key by type. Type 4 decides by the saved SIM operator: 3 reads
        // "result", and anything else reads "resultCode".
        String code = "";
        if (type == 1) {
            code = PsdkJsonUtils.readString(response, CMCC_RESULT_CODE_KEY);
        } else if (type == 2) {
            code = PsdkJsonUtils.readString(response, CUCC_RESULT_CODE_KEY);
        } else if (type == 3) {
            code = PsdkJsonUtils.readString(response, CTCC_RESULT_CODE_KEY);
        } else if (type == 4) {
            //type为4时按当前sim卡运营商区分返回码的key
            final int sdkPrefetchOperatorType = LoginFlow.get().getSimOperator();
            if (sdkPrefetchOperatorType == 3) {
                code = PsdkJsonUtils.readString(response, CTCC_RESULT_CODE_KEY);
            } else {
                code = PsdkJsonUtils.readString(response, CMCC_RESULT_CODE_KEY);
            }
        }

        // Status 0 when the code is "103000" or "0", otherwise 1. An expired reply always reports
        // 8, whatever its code.
        boolean emptyResponse = MOBILE_CMCC_SUC.equals(code) || MOBILE_CUCC_CTCC_SUC.equals(code);
        int flag = emptyResponse ? 0 : 1;
        if (isExpire) {
            flag = 8;
        }
        sendMobileLoginPingback(type, prefetchMobile, flag, code, elapsedTime, sourcePage);
        // The QoS statistic is sent only for the pre-fetch step (prefetchMobile == 1). The
        // pingback above is sent for every step.
        if (prefetchMobile == 1) {
            PBLoginStatistics.sendPrefetchMobileQos(type, flag, code, elapsedTime + "", sourcePage, simState);
        }
    }


    /***
     * 发送打点
     *
     * @param step          是当前的步骤
     * @param status        当前步骤的状态 0 表示成功，1表示失败
     */
    static void sendMobileLoginPingback(int operatorType, int step, int status, String response, long costTime, String sourcePage) {
        // Forwards the arguments, placing sourcePage before costTime to match PBPingback's
        // parameter order.
        PBPingback.sendMobileResultPingback(operatorType, step, status, response, sourcePage, costTime);
    }


    /**
     * 用accessCode异步进行手机号登录
     */
    public static void obtainMobileTokenAsync(Context context, Callback<String> callback) {
        // Relies on an earlier successful pre-fetch having stored the operator and access code in
        // LoginFlow. The values are passed as stored, even if they are empty.
        int operatorType = LoginFlow.get().getSimOperator();
        String accessCode = LoginFlow.get().getAccessCode();
        PsdkMobileLogin psdkMobileLogin = new PsdkMobileLogin();
        psdkMobileLogin.mobileLoginAsync(context, operatorType, accessCode, callback);
    }

    /**
     * 用startTime和过期时间，判断当前是否已经过去了
     */
    private static boolean isExpired(long startTime, long expiredTime) {
        long elapsedTime = System.currentTimeMillis() - startTime;
        return elapsedTime > expiredTime;
    }

    public static void sendShowMobilePagePingback(long elapsedTime) {
        LoginFlow loginFlow = LoginFlow.get();
        // The argument is treated as a start timestamp, and the reported cost is the current time
        // minus it. This is step 2, status 0.
        PBPingback.sendMobileResultPingback(loginFlow.getSimOperator(), 2, 0, "", PBLoginFlow.get().getS2(), System.currentTimeMillis() - elapsedTime);
    }

    public static void sendChangeAccountMobilePingback(long elapsedTime) {
        LoginFlow loginFlow = LoginFlow.get();
        // Same timing rule as sendShowMobilePagePingback, reported as step 3, status 6.
        PBPingback.sendMobileResultPingback(loginFlow.getSimOperator(), 3, 6, "", PBLoginFlow.get().getS2(), System.currentTimeMillis() - elapsedTime);
    }

    /**
     * 判断预取到手机号是否有用
     */
    public static boolean isPhoneUseful(String userPhone, String prefetchPhone, String securityPhone) {
        // Matches when the prefetched number equals userPhone exactly, or when the security phone
        // ends with it. For example, userPhone "5678" matches the security phone "+86 12345678".
        if (!PBUtils.isEmpty(prefetchPhone) && prefetchPhone.equals(userPhone)) {
            return true;
        }
        // With a non-empty securityPhone, userPhone must not be null, because endsWith throws on a
        // null argument.
        return !PBUtils.isEmpty(securityPhone) && securityPhone.endsWith(userPhone);
    }

    /**
     * 当预取号成功后：
     * <p>
     * 1、获得预取号得到的手机号码
     * 2、获得保存的所有的手机号码
     * 然后判断是否预取到的手机号是曾经使用过的
     * <p>
     * 做一个判断的打点
     *
     * @param showPingback
     */
    public static void sendPingWhenPrefetchSuccess(String rseat, String event, boolean showPingback) {
        if (!showPingback) {
            return;
        }
        // Adds "_same" to the event when any cached account's phone matches the pre-fetched or
        // security phone. An empty account list returns without any pingback.
        boolean tempTag = false;
        try {
            String prefetchPhone = PassportUtil.getPrefetchPhone();
            String securityPhone = LoginFlow.get().getSecurityphone();
            List<PsdkLoginInfoBean> cacheUserOAuthInfo = PsdkSwitchLoginHelper.Companion.getUserListByOrder();
            if (PBUtils.isEmptyList(cacheUserOAuthInfo)) {
                return;
            }
            for (PsdkLoginInfoBean loginInfoBean : cacheUserOAuthInfo) {
                if (loginInfoBean != null && !PBUtils.isEmpty(loginInfoBean.getUserPhoneNum())) {
                    if (isPhoneUseful(loginInfoBean.getUserPhoneNum(), prefetchPhone, securityPhone)) {
                        tempTag = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        PBPingback.sendPingBack("21", rseat, tempTag ? event + "_same" : event, "", "", "");
    }


    public static void preSecCuccVerifyToken(final Callback<String> callback) {
        // Gets a token through SecCuccHelper and stores the access code, pToken, expiry and
        // provider, with provider defaulting to 1. The pre-fetch counts as successful only when a
        // mobile number came back. The caller gets success only with a non-empty access code. Any
        // other reply reaches onFail.
        SecCuccHelper.getLoginToken(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                final String code = PsdkJsonUtils.readString(data, "resultCode");
                // A result code other than "0" skips all storage and fails.
                if (MOBILE_CUCC_CTCC_SUC.equals(code)) {
                    int providerFlag = PsdkJsonUtils.readInt(data, "provider", 1);
                    JSONObject resultDataObj = PsdkJsonUtils.readObj(data, "resultData");
                    String phoneWithoutAreaCode = PsdkJsonUtils.readString(resultDataObj, "mobile");
                    String providerAccessToken = PsdkJsonUtils.readString(resultDataObj, "accessCode");
                    int cuccExpireTime = PsdkJsonUtils.readInt(resultDataObj, "expires");
                    String pToken = PsdkJsonUtils.readString(resultDataObj, "pToken");
                    LoginFlow.get().setAccessCode(providerAccessToken);
                    PBLoginFlow.get().setpToken(pToken);
                    LoginFlow.get().setCuccExpireTime(cuccExpireTime);
                    PBLoginFlow.get().setProvider(providerFlag);
                    if (!PBUtils.isEmpty(phoneWithoutAreaCode)) {
                        setMobilePrefechSuccess(true);
                        LoginFlow.get().setHiddenPhoneWithoutArea(phoneWithoutAreaCode);
                        LoginFlow.get().setSecurityphone("+86 " + phoneWithoutAreaCode);
                    }

                    if (!PBUtils.isEmpty(providerAccessToken)) {
                        callbackSuccess(callback, providerAccessToken);
                        return;
                    }
                }
                onFail(null);
            }

            @Override
            public void onFail(Object data) {
                callbackOnFailed(callback);
            }
        }, "SecCuccLogin", "0", true);
    }

    /**
     * 判断是不是有效的sim卡类型
     */
    private static boolean isEffectiveSimType(int type) {
        // Only operators 1, 2 and 3 are accepted. The value 4 is used only for the
        // operator-agnostic pre-fetch and -1 for an unknown operator, so both fail this check.
        return type == 1 || type == 2 || type == 3;

    }


    /**
     * The timeout action posted by the pre-fetch methods. When it runs it fails the stored
     * callback on the UI thread and records status 19. The cost it reports is always
     * MAX_DURATION_TIME, whatever delay was actually used.
     */
    static class PrefetchFailRunnable implements Runnable {
        int mobileType;
        Callback callback;
        String source;

        PrefetchFailRunnable(int mobileType, Callback callback, String source) {
            this.mobileType = mobileType;
            this.callback = callback;
            this.source = source;
        }

        @Override
        public void run() {
            callbackOnFailed(callback);
            PBPingback.sendMobileResultPingback(mobileType, 1, 19, "", source, MAX_DURATION_TIME);
            PassportLog.d(TAG, "PrefetchFailRunnable callback");
        }
    }

    /**
     * 公用的预取号的回调
     */
    static class CommonPrefetchMobileCallback extends Callback<JSONObject> {
        /**
         * Type is the operator (1 to 3) or 4 for the operator-agnostic request. startTime and
         * timeOut decide whether a reply arrived in time, and runnable is the pending timeout to
         * cancel.
         */
        int type;
        long startTime;
        long timeOut;
        PrefetchFailRunnable runnable;
        String source = "";
        String simState = "";
        Callback<String> callback;

        CommonPrefetchMobileCallback(int type, long startTime, long timeOut, PrefetchFailRunnable runnable, Callback<String> callback) {
            this.type = type;
            this.runnable = runnable;
            this.startTime = startTime;
            this.callback = callback;
            this.timeOut = timeOut;
        }


        @Override
        public void onSuccess(JSONObject data) {
            // A late reply, or a missing callback, is still parsed with a null callback. Pre-fetch
            // state and pingbacks are updated, but the caller, already failed by the timeout, is
            // not called again.
            long elapsedTime = System.currentTimeMillis() - startTime;
            //判断超时
            boolean isExpire = isExpired(startTime, timeOut);
            PassportLog.d(TAG, "CommonPrefetchMobileCallback is : " + data + ", isExpired " + isExpire);
            if (!isExpire && callback != null) {
                // Cancelling the timeout first ensures the caller gets exactly one result.
                PBUtils.sUIHandler.removeCallbacks(runnable);
                handlePhonePrePhoneMsg(type, data, callback, false, elapsedTime, source, simState);
            } else {
                handlePhonePrePhoneMsg(type, data, null, isExpire, elapsedTime, source, simState);
            }
        }

        @Override
        public void onFail(Object data) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            PassportLog.d(TAG, "CommonPrefetchMobileCallback onFail");
            boolean isExpired = isExpired(startTime, timeOut);
            // An in-time failure cancels the timeout and passes null data through the parser,
            // which fails the caller. The failure QoS and pingback below are sent on every path.
            if (!isExpired && callback != null) {
                PBUtils.sUIHandler.removeCallbacks(runnable);
                handlePhonePrePhoneMsg(type, null, callback, false, elapsedTime, source, simState);
            }
            PBLoginStatistics.sendPrefetchMobileQos(type, 1, "", elapsedTime + "", source, simState);
            PBPingback.sendMobileResultPingback(type, 1, 1, "", source, elapsedTime);

        }

        private void handlePhonePrePhoneMsg(int type, JSONObject data, final Callback<String> callback, boolean isExpire, long elapsedTime, String sourcePage, String simState) {
            MobileLoginHelper.sendMobilePingback(data, type, 1, isExpire, elapsedTime, sourcePage, simState);
            // The page label is built from the saved operator, not from the reply type, for
            // example "prefetch_2".
            String rpage = "prefetch_" + LoginFlow.get().getSimOperator();
            // A missing reply is recorded as NET001 and fails the caller, which is ignored when
            // null.
            if (data == null) {
                callbackOnFailed(callback);
                PBLoginRecord.getInstance().setResultMsg("NET001", "empty_msg", rpage);
                return;
            }
            String code = "", msg = "";
            if (type == 4) {
                //按返回的sim_type_sdk区分运营商
                type = PsdkJsonUtils.readInt(data, "sim_type_sdk", -1);
            }
            if (type == 1) {
                code = PsdkJsonUtils.readString(data, CMCC_RESULT_CODE_KEY);
                msg = PsdkJsonUtils.readString(data, "desc");
                String securityphone = PsdkJsonUtils.readString(data, "securityphone");
                // A reply for operator 1 carries its number under "securityphone" and has no
                // access code or expiry to store, so only the provider is reset to 0.
                PBLoginFlow.get().setProvider(0);
                onGetHiddenPhoneNum(securityphone, callback);
            } else if (type == 2) {
                code = PsdkJsonUtils.readString(data, CUCC_RESULT_CODE_KEY);
                msg = PsdkJsonUtils.readString(data, "resultMsg");
                // The provider defaults to 0 here, unlike the default of 1 in
                // preSecCuccVerifyToken. Operator 2 also stores a pToken, which isTokenUseful
                // checks for provider 1.
                int providerFlag = PsdkJsonUtils.readInt(data, "provider", 0);
                JSONObject resultDataObj = PsdkJsonUtils.readObj(data, "resultData");
                String phoneWithoutAreaCode = PsdkJsonUtils.readString(resultDataObj, "mobile");
                String accessToken = PsdkJsonUtils.readString(resultDataObj, "accessCode");
                int cuccExpireTime = PsdkJsonUtils.readInt(resultDataObj, "expires");
                String pToken = PsdkJsonUtils.readString(resultDataObj, "pToken");
                initCuccAccessCodeAndExpireTime(accessToken, cuccExpireTime, pToken, providerFlag);
                onGetHiddenPhoneNum(phoneWithoutAreaCode, callback);
            } else if (type == 3) {
                // Operator 3 nests its fields under "data". Its expiry comes from "expiredTime"
                // and is later read by checkAccessCodeExpiresInner in seconds.
                JSONObject resultDataObj = PsdkJsonUtils.readObj(data, "data");
                code = PsdkJsonUtils.readString(data, CTCC_RESULT_CODE_KEY);
                msg = PsdkJsonUtils.readString(data, "msg");
                String phoneWithoutAreaCode = PsdkJsonUtils.readString(resultDataObj, "number");
                String accessToken = PsdkJsonUtils.readString(resultDataObj, "accessCode");
                int ctccExpireTime = PsdkJsonUtils.readInt(resultDataObj, "expiredTime");
                initCtccAccessCodeAndExpireTime(accessToken, ctccExpireTime);
                onGetHiddenPhoneNum(phoneWithoutAreaCode, callback);
            } else {
                callbackOnFailed(callback);
            }
            // Also runs for an unknown type, after the caller was failed, and then records empty
            // code and message.
            PBLoginRecord.getInstance().setResultMsg(code, msg, rpage);
        }

        private void onGetHiddenPhoneNum(String phoneWithoutArea, final Callback<String> callback) {
            // Success depends only on a non-empty number, not on the carrier result code. The
            // number is saved with a "+86 " prefix as the security phone and persisted for later
            // reads.
            if (!PBUtils.isEmpty(phoneWithoutArea)) {
                PBPingback.show("quick_getphoneok");
                setMobilePrefechSuccess(true);
                LoginFlow.get().setHiddenPhoneWithoutArea(phoneWithoutArea);
                LoginFlow.get().setSecurityphone("+86 " + phoneWithoutArea);
                SharedPreferencesFactory.set(QyContext.getAppContext(), "sim_card_phone_without_area_key", phoneWithoutArea, "com.iqiyi.passportsdk.SharedPreferences");
                callbackSuccess(callback, phoneWithoutArea);
            } else {
                PBPingback.show("quick_getphonefail");
                // An empty number clears the success flag and both cached phone forms before the
                // caller is failed.
                setMobilePrefechSuccess(false);
                LoginFlow.get().setSecurityphone(null);
                LoginFlow.get().setHiddenPhoneWithoutArea(null);
                callbackOnFailed(callback);
            }
        }

        /**
         * Operator 3 has no provider variant, so the provider is always reset to 0.
         */
        private void initCtccAccessCodeAndExpireTime(String accessCode, int expiresTime) {
            LoginFlow.get().setAccessCode(accessCode);
            LoginFlow.get().setCtccExpireTime(expiresTime);
            PBLoginFlow.get().setProvider(0);
        }

        /**
         * Stores the operator-2 access code, its expiry in seconds (used by the 75% threshold
         * check), the pToken and the provider flag from the reply.
         */
        private void initCuccAccessCodeAndExpireTime(String accessCode, int expiresTime, String pToken, int provider) {
            LoginFlow.get().setAccessCode(accessCode);
            PBLoginFlow.get().setpToken(pToken);
            LoginFlow.get().setCuccExpireTime(expiresTime);
            PBLoginFlow.get().setProvider(provider);
        }

        /**
         * Set before the request starts. source and simState are passed with every pingback and
         * QoS record.
         */
        public void setSource(String source) {
            this.source = source;
        }

        public void setSimState(String simState) {
            this.simState = simState;
        }
    }
}
