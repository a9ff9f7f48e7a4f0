/*
 * Decides which login method to offer outside the main login pages and reports it as JSON, and
 * runs the throttled guide dialog that promotes one-tap mobile login. showMobileLoginDialog
 * applies the stored show count, last-show time and app-update rules. onShowMobileDialog then asks
 * getCurrentLoginWay for the current method, and checkCanShowDialog opens the tips dialog only for
 * selected actions. getCurrentLoginWay tries fingerprint first, then the prefetched SIM number,
 * then a fresh prefetch, then the last third-party login, and its branches end in onCallback,
 * which posts the JSON through the UI handler. obtainSimRealPhoneInfo separately prefetches the
 * SIM number, fetches an operator token and returns a JSON string, with an empty string for its
 * failures.
 */
package com.iqiyi.pui.login.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.icommunication.Callback;

/**
 * Eager singleton with no instance fields, so all mutable state lives in PassportSpUtils,
 * LoginFlow and MobileLoginHelper.
 */
public class PassportLoginTypeOuterHelper {
    private static final PassportLoginTypeOuterHelper ourInstance = new PassportLoginTypeOuterHelper();

    public static PassportLoginTypeOuterHelper getInstance() {
        return ourInstance;
    }

    public final static String TAG = "PassportLoginTypeOuterHelper:";

    /**
     * Number of guide showings allowed in the normal cycle before checkExitSwitch takes over the
     * decision.
     */
    private final static int TOAL_SHOW_NUM = 3;
    /**
     * Minimum days between guide showings; in milliseconds 7 * 24 * 60 * 60 * 1000 = 604,800,000,
     * which still fits in an int.
     */
    private final static int DURATION = 7;

    private PassportLoginTypeOuterHelper() {
    }

    /**
     * Runs the guide check through PbAsyncUtils instead of the calling thread; the dialog itself
     * is posted later to the activity's UI thread.
     */
    public void showMobileLoginDialogAsync(final Context context) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                showMobileLoginDialog(context);
            }
        });
    }

    public void removeMobileLoginDialog(final Context context) {
        // Calls showTipsDialog with an empty payload and type 20001, unlike the type 2 used when
        // the guide is opened; the cast requires an Activity.
        PL.client().showTipsDialog((Activity) context, "", 20001);
    }

    /**
     * 展示一键登录引导弹窗
     *
     * @param context {@link Context}
     */
    private void showMobileLoginDialog(final Context context) {

        // Only an Activity can host the dialog, and the later casts to Activity depend on this
        // check.
        if (!(context instanceof Activity)) {
            PassportLog.d(TAG, "context not a activity so return");
            return;
        }

        if (!PassportSpUtils.isGuideMobileLogin()) {
            PassportLog.d(TAG, "guide switch 1 is off, so return");
            return;
        }

        long updateTime = PackageUtils.getAppUpdateTime(context);
        long lastUpdateTime = PassportSpUtils.getAppLastUpdateTime();
        int showNum = PassportSpUtils.getMobileGuideShowNum();
        long lastShowTime = PassportSpUtils.getLastMobileShowTime();
        // Example: after an update, a stored count of 3 becomes 1 and a last show from 2 days ago
        // is moved back to exactly 7 days ago, so the check below passes (elapsed >= 7 days, 1 <
        // 3) and the guide shows again. A zero update time is ignored. Storing updateTime makes
        // this reset happen once per update.
        if (updateTime != 0 && updateTime != lastUpdateTime) { //判断App是否有更新
            if (showNum > 1) {
                PassportSpUtils.setMobileGuideShowNum(1);
                showNum = 1;
            }

            long now = System.currentTimeMillis();
            // Despite its name this is the instant DURATION days before now.
            long twoDays = now - DURATION * 24 * 60 * 60 * 1000;
            //上次展示时间不晚于DURATION天前，使更新后可再次展示引导
            if (lastShowTime > twoDays) {
                PassportSpUtils.setMobileLastShowTime(twoDays);
                lastShowTime = twoDays;
            }
            PassportSpUtils.setAppLastUpdateTime(updateTime);
        }

        // A zero last-show time means never shown, or reset by checkExitSwitch, so the guide shows
        // at once. Within 7 days of a showing nothing happens.
        if (lastShowTime == 0) {
            onShowMobileDialog((Activity) context);
            PassportLog.d(TAG, "first enter，so showDialog");
        } else if (System.currentTimeMillis() - lastShowTime >= DURATION * 24 * 60 * 60 * 1000) {
            if (showNum < TOAL_SHOW_NUM) {
                onShowMobileDialog((Activity) context);
                PassportLog.d(TAG, "first enter or now - lastshowTime  duration >= 7天 & show num < 3次，so showDialog");
            } else {
                // The count has reached TOAL_SHOW_NUM, so further showings depend on the exit
                // switch.
                checkExitSwitch(context);
            }
        }
    }

    /**
     * Switch off: set the sign flag and show. Switch on with the sign set: clear it, reset
     * last-show time and count to zero so the normal cycle restarts, then show. Switch on without
     * the sign: show only while the stored close count is below 3.
     */
    private void checkExitSwitch(final Context context) {
        boolean exitSwitch = PassportSpUtils.getGuideMobileLoginExit();
        boolean exitSign = PassportSpUtils.getGuideMobileLoginExitSign();
        if (exitSwitch) {
            if (exitSign) {
                PassportSpUtils.setGuideMobileLoginExitSign(false);
                PassportSpUtils.setMobileLastShowTime(0);
                PassportSpUtils.setMobileGuideShowNum(0);
                onShowMobileDialog((Activity) context);
            } else {
                int closeNum = PassportSpUtils.getMobileGuideCloseNum();
                if (closeNum < 3) {
                    PassportLog.d(TAG, "close time < 3, show dialog");
                    onShowMobileDialog((Activity) context);
                }
            }
        } else {
            PassportSpUtils.setGuideMobileLoginExitSign(true);
            onShowMobileDialog((Activity) context);
        }
    }

    /**
     * The dialog content depends on the current login method, so that is resolved asynchronously
     * first and checkCanShowDialog runs in its callback.
     */
    private void onShowMobileDialog(final Activity activity) {
        getCurrentLoginWayAsync(activity, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                checkCanShowDialog(activity, json);
            }
        });
    }

    private void checkCanShowDialog(final Activity activity, JSONObject json) {
        int loginAction = PsdkJsonUtils.readInt(json, "loginAction");
        PassportLog.d(TAG, "checkCanShowDialog is : " + loginAction);
        // 35 comes from the fingerprint branch, 40 from onMobileCallback, and 27 and 28 from
        // getLastLoginAction; the -1 and 10 fallbacks never open the guide.
        if (loginAction == 27
                || loginAction == 28
                || loginAction == 33
                || loginAction == 35
                || loginAction == 40) {
            // The whole JSON text is passed on as the dialog payload.
            showMobileLoginDialog(activity, String.valueOf(json), loginAction);
        }
    }

    /**
     * Prefetches with the "outer" source. A failure reaches the caller as onFail(null), dropping
     * the original error, and a null callback means the result is ignored.
     */
    private void preMobilePhoneNum(final Context context, final Callback<String> callback) {
        MobileLoginHelper.prefetchMobilePhone(context, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                    PassportLog.d(TAG, "preMobilePhoneNum success");
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                if (callback != null) {
                    callback.onFail(null);
                    PassportLog.d(TAG, "preMobilePhoneNum failed");
                }
            }
        }, "outer", true);
    }

    private void showMobileLoginDialog(final Activity activity, final String result, final int loginAction) {
        // The activity may have finished during the async lookup, so it is checked again before
        // posting to its UI thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PL.client().showTipsDialog(activity, result, 2);
                }
            });
        } else {
            PassportLog.d(TAG, "showMobileLoginDialog finish as activity is not available");
        }
    }

    /**
     * Like getCurrentLoginWayAsync, but limited to one-tap mobile login.
     */
    public void getMobileLoginInfoAsync(final Context context, final Callback callback) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                getMobileLoginInfo(context, callback);
            }
        });
    }

    /**
     * Uses the application context when none is given. Returns action 40 JSON when the SIM number
     * matches the user, otherwise JSON with action -1 and an empty user name.
     */
    private void getMobileLoginInfo(Context context, final Callback callback) {
        final Context finalContext = context == null ? PL.app() : context;
        // A prior prefetch skips a new one. On a mismatch it still falls through and prefetches
        // again when the SDK is enabled.
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            if (checkMobileNumAndCallback(finalContext, callback)) {
                return;
            }
        }
        if (MobileLoginHelper.isMobileSdkEnable(finalContext, "outer")) {
            preMobilePhoneNum(finalContext, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    if (!checkMobileNumAndCallback(finalContext, callback)) {
                        onCallback(finalContext, "", -1, "", callback);
                    }
                }

                @Override
                public void onFail(Object error) {
                    onCallback(finalContext, "", -1, "", callback);
                }
            });
        } else {
            onCallback(finalContext, "", -1, "", callback);
        }
    }

    public void getCurrentLoginWayAsync(final Context context, final Callback callback) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                getCurrentLoginWay(context, callback);
            }
        });
    }

    /**
     * 检测用户手机号是否是本机号，如果是则直接回调一键登录；不是则发送失败统计
     *
     * @param context  {@link Context}
     * @param callback 结果回调
     * @return true:是本机号，false:非本机号码
     */
    private boolean checkMobileNumAndCallback(final Context context, final Callback callback) {
        // A true result has already fired the callback through onMobileCallback. False only sends
        // a failure pingback, so the caller picks the fallback.
        UserInfo userInfo = PL.user();
        String userPhoneNum = userInfo.getUserPhoneNum();
        String phoneNumber = LoginFlow.get().getSecurityphone();
        // When PBUtils.isNotPhoneNum rejects the stored account number, no comparison is made and
        // the SIM login is offered.
        if (PBUtils.isNotPhoneNum(userPhoneNum)) {
            onMobileCallback(context, phoneNumber, callback);
            return true;
        } else {
            String formatNumber = PBUIHelper.getFormatNumber(userInfo.getAreaCode(), userPhoneNum);
            // Compares the area-code formatted account number with the number held in LoginFlow;
            // an account number containing "@" also counts as a match.
            if (formatNumber.equals(phoneNumber) || (!TextUtils.isEmpty(userPhoneNum) && userPhoneNum.contains("@"))) {
                onMobileCallback(context, phoneNumber, callback);
                return true;
            } else {
                PBPingback.sendMobileResultPingback(LoginFlow.get().getSimOperator(), 2,
                        7,
                        "", PBLoginFlow.get().getS2(), 0);
                return false;
            }
        }
    }

    /**
     * Priority order is fingerprint, then one-tap mobile login, then the last third-party login;
     * each path ends in one onCallback.
     */
    private void getCurrentLoginWay(Context context, final Callback<JSONObject> callback) {
        final Context finalContext = context == null ? PL.app() : context;
        final UserInfo userInfo = PL.user();
        final String userPhoneNum = userInfo.getUserPhoneNum();
        String areaCode = userInfo.getAreaCode();
        if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(finalContext)) { //优先查看指纹登录
            // Returns action 35 with the number formatted with its area code when the area code is
            // set and the number passes the phone check, otherwise the raw stored number.
            onCallback(finalContext, !TextUtils.isEmpty(areaCode) && !PBUtils.isNotPhoneNum(userPhoneNum) ?
                    PBUIHelper.getFormatNumber(areaCode, userPhoneNum) : userPhoneNum,
                    35, null, callback);
            PassportLog.d(TAG, "return finger login");
        } else {
            if (MobileLoginHelper.isMobilePrefechSuccess()) { //次之为一键登录
                if (checkMobileNumAndCallback(finalContext, callback)) {
                    PassportLog.d(TAG, "return mobile login");
                    return;
                }
            }
            // After a new prefetch the number is compared again; a mismatch or a prefetch failure
            // falls back to checkOtherLoginWay.
            if (MobileLoginHelper.isMobileSdkEnable(finalContext, "outer")) {
                preMobilePhoneNum(finalContext, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (checkMobileNumAndCallback(finalContext, callback)) {
                            PassportLog.d(TAG, "pre phoneNum success, return mobile login");
                        } else {
                            checkOtherLoginWay(finalContext, callback);
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                        checkOtherLoginWay(finalContext, callback);
                    }
                });
            } else {
                checkOtherLoginWay(finalContext, callback);
            }
        }
    }

    /**
     * Maps the last third-party login recorded by UserBehavior to an action, defaulting to 10.
     * Example: a stored 29 gives 27 only when that package is installed and isWxLoginEnable is
     * true; otherwise the result stays 10.
     */
    public int getLastLoginAction(Context context) {
        PassportLog.d(TAG, "getLastLoginAction");
        IClient.ISdkLogin login = PL.client().sdkLogin();
        int lastThirdLogin = UserBehavior.getLastThirdLogin();
        int loginAction = 10;
        switch (lastThirdLogin) {
            case 4:
                if (login.isQQLoginEnable() && login.isQQSdkEnable(context)) {
                    loginAction = 28;
                    PassportLog.d(TAG, "checkOtherLoginWay, return QQ");
                }
                break;
            case 29:
                if (PackageUtils.isAppInstalled(context, "com.tencent.mm") && login.isWxLoginEnable()) {
                    loginAction = 27;
                    PassportLog.d(TAG, "checkOtherLoginWay, return wechat");
                }
                break;
            default:
                break;
        }
        PassportLog.d(TAG, "getLastLoginAction is : " + lastThirdLogin);
        return loginAction;
    }

    public void checkOtherLoginWay(Context context, Callback callback) {
        PassportLog.d(TAG, "checkOtherLoginWay");
        UserInfo userInfo = PL.user();
        String loginName = userInfo.getUserAccount();
        // The user name here is the account name, not a formatted phone number.
        int loginAction = getLastLoginAction(context);
        onCallback(context, loginName, loginAction, null, callback);
    }

    /**
     * 回调一键登录方式，协议文案按运营商区分
     */
    private void onMobileCallback(Context context, String phoneNumber, Callback callback) {
        // The SIM operator picks the protocol text. Operators 1, 2 and 3 each have one; any other
        // value gives an empty protocol, which onCallback replaces with the default text, and also
        // skips the page-show pingback.
        int operator = LoginFlow.get().getSimOperator();
        String protocol;
        boolean isMobile = true;
        switch (operator) {
            case 1:
                protocol = PL.app().getString(R.string.psdk_default_protocol_witi_cmcc_single_front);
                PassportLog.d(TAG, "mobile callback return 中国移动");
                break;
            case 2:
                protocol = PL.app().getString(R.string.psdk_default_protocol_witi_cucc_single_front);
                PassportLog.d(TAG, "mobile callback return 中国联通");
                break;
            case 3:
                protocol = PL.app().getString(R.string.psdk_default_protocol_witi_ctcc_single_front);
                PassportLog.d(TAG, "mobile callback return 中国电信");
                break;
            default:
                isMobile = false;
                protocol = "";
                PassportLog.d(TAG, "mobile callback return nono");
                break;
        }
        if (isMobile) {
            MobileLoginHelper.sendShowMobilePagePingback(System.currentTimeMillis());
        }
        // One-tap mobile login always reports action 40, with the operator code as a string.
        onCallback(context, phoneNumber, 40,
                protocol, String.valueOf(operator), callback);
        PassportLog.d(TAG, "mobile login type : " + operator);
    }

    /**
     * Same as the six-argument form, with an empty operator.
     */
    private void onCallback(Context context, String phoneNumber, int loginAction, String protocol, Callback callback) {
        onCallback(context, phoneNumber, loginAction, protocol, "", callback);
    }

    private void onCallback(Context context, String phoneNumber, int loginAction, String protocol, String operator, Callback callback) {
        // An empty or null protocol falls back to the default protocol string.
        if (TextUtils.isEmpty(protocol)) {
            protocol = PL.app().getString(R.string.psdk_default_protocol);
        }
        PassportLog.d(TAG, "return loginaction is " + loginAction);
        final JSONObject json = new JSONObject();
        try {
            json.put("userName", phoneNumber);
            json.put("loginAction", loginAction);
            json.put("operator", operator);
            json.put("protocol", protocol);
            // otherLoginAction is fixed at 10, the same value getLastLoginAction uses as its
            // default.
            json.put("otherLoginAction", 10);
        } catch (JSONException e) {
            // A JSON error is only logged; the callback still receives the partly filled object.
            PassportLog.d(TAG, e.getMessage());
        }
        if (callback != null) {
            // Posts through PBUtils.sUIHandler, so the callback runs later on that handler's
            // thread, not inside this call.
            PBUtils.sUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(json);
                }
            });
        }
    }

    /**
     * Returns the operator token payload as a JSON string. Each failure branch here calls
     * onSuccess with an empty string instead of onFail, so callers must test for empty.
     */
    public void obtainSimRealPhoneInfo(final Callback<String> callback) {
        final Context context = PB.app();
        if (!MobileLoginHelper.isMobileSdkEnable(context, "outer")) {
            callbackOnSuccess(callback, "");
            return;
        }
        // A prefetch that has already succeeded is not repeated.
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            onPrefetchPhoneSuccess(context, callback);
        } else {
            MobileLoginHelper.prefetchMobilePhone(context, new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    onPrefetchPhoneSuccess(context, callback);
                }

                @Override
                public void onFail(Object error) {
                    callbackOnSuccess(callback, "");
                }
            }, "outer", true);
        }
    }

    private void onPrefetchPhoneSuccess(Context context, final Callback<String> callback) {
        // The token is requested only after a successful prefetch.
        MobileLoginHelper.obtainMobileTokenAsync(context, new Callback<String>() {
            @Override
            public void onSuccess(String token) {
                PassportLog.d(TAG, "mobile token obtained");
                onGetMobileTokenSuccess(token, callback);
            }

            @Override
            public void onFail(Object error) {
                callbackOnSuccess(callback, "");
            }
        });
    }

    private void onGetMobileTokenSuccess(String tokenResult, Callback<String> callback) {
        // An empty token is treated like a failure.
        if (PBUtils.isEmpty(tokenResult)) {
            callbackOnSuccess(callback, "");
            return;
        }
        int simOperator = LoginFlow.get().getSimOperator();
        String hiddenPhone = LoginFlow.get().getHiddenPhoneWithoutArea();
        String agentType = PB.getter().getAgentType();
        // Example for operator 3: agenttype, psdkCtccAppID as appId, the token, pToken from
        // PBLoginFlow, operator 3 and the hidden phone without area code.
        JSONObject json = new JSONObject();
        try {
            json.put("agenttype", agentType);
            json.put("appId", getAppIdBySimType(simOperator));
            json.put("accessToken", tokenResult);
            json.put("pToken", PBLoginFlow.get().getpToken());
            json.put("operator", simOperator);
            json.put("hiddenPhone", hiddenPhone);
            callbackOnSuccess(callback, String.valueOf(json));
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
            callbackOnSuccess(callback, "");
        }
    }

    /**
     * Unknown operators give an empty appId rather than failing. Operator 2 goes through
     * PBUtils.getCuccAppId instead of reading a field.
     */
    private String getAppIdBySimType(int simOperator) {
        PsdkContantsBean contantsBean = PsdkBaseController.getInstance().getContantsBean();
        switch (simOperator) {
            case 1:
                return contantsBean.psdkCmccAppID;
            case 2:
                return PBUtils.getCuccAppId(contantsBean);
            case 3:
                return contantsBean.psdkCtccAppID;
            default:
                break;
        }
        return "";
    }

    /**
     * Delivers on the current thread and does nothing for a null callback.
     */
    private void callbackOnSuccess(Callback<String> callback, String data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
