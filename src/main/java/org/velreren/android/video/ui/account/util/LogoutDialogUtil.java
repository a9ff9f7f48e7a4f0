/*
 * Works out why a session was logged out and which dialog variant to show, then shows that dialog
 * or defers it. queryLogoutInfo checks the auth cookie with the server (requestLogoutReason), then
 * asks the strategy service for an AB value (requestLogoutAb). It hands the merged reason, scene
 * and AB to the caller as a JSONObject on the UI thread. openLogoutDialog passes that AB to
 * LogoutDialogFactory and keeps the shared LoginFlow showing flag in step with the dialog. A
 * single static DelayLogoutInfo slot holds one pending logout while the splash screen is up, and
 * triggerDelayLogout later shows or drops it.
 */
package org.velreren.android.video.ui.account.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.bean.MarketLogout;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.dialog.JumpToVipManager;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

/**
 * 全局触发帐号失效弹窗提示
 */
public class LogoutDialogUtil {

    private static final String TAG = "LogoutDialogUtil";

    public static final String LOGOUT_REASON = "LOGOUT_REASON";
    public static final String LOGOUT_SCENE = "LOGOUT_SCENE";
    public static final String LOGOUT_DIALOG_AB = "LOGOUT_DIALOG_AB";

    /**
     * Holds one pending entry at most: each addDelayLogoutInfo call replaces the previous one, and
     * triggerDelayLogout always empties it.
     */
    private static DelayLogoutInfo delayLogoutInfo;

    /**
     * Keeps a null reason out of the query string, where string concatenation would otherwise
     * write "null".
     */
    private static String requestReason(String reason) {
        if (StringUtils.isEmpty(reason)) {
            return "";
        }
        return reason;
    }

    /**
     * Asks the strategy service whether a free VIP offer exists for the scene and reports its
     * text. Success needs code "0" and free_vip above zero; for example, free_vip 1 with text "X"
     * delivers "X" to onSuccess. Any other reply, a parse error or a network failure ends in
     * callback.onFail, always posted to the UI thread.
     */
    public static void requestOneDayVip(final int scene, final Callback<String> callback) {
        if (callback == null) {
            return;
        }
        String url = "https://iface2.iqiyi.com/fusion/3.0/vip_strategy?content=all&ab_test=" + PBUtils.encoding("PHA-ADR_PHA-APL_1_logout")
                + "&scene=" + scene;

        Bundle extras = new Bundle();
        // Both strategy requests allow 10000 ms, unlike the 3000 ms set on the auth check.
        extras.putInt("timeOut", 10000);
        PB.client().sdkLogin().callBaseLineRequest(url, extras, new Callback<String>() {
            @Override
            public void onSuccess(String pbResp) {
                String freeVipText = "";
                try {
                    PassportLog.d(TAG, "requestOneDayVip result  is : " + pbResp);
                    JSONObject resultObj = new JSONObject(pbResp);
                    String code = PsdkJsonUtils.readString(resultObj, "code");
                    JSONObject data = PsdkJsonUtils.readObj(resultObj, "data");
                    int freeVip = PsdkJsonUtils.readInt(data, "free_vip");
                    freeVipText = PsdkJsonUtils.readString(data, "free_vip_text");
                    if ("0".equals(code) && freeVip > 0) {
                        String finalFreeVipText = freeVipText;
                        PBUtils.runOnUiThread(() -> callback.onSuccess(finalFreeVipText));
                        return;
                    }
                } catch (Exception e) {

                }
                // Reached when the code or free_vip check fails or parsing throws; the inner
                // onFail forwards freeVipText, which may already hold the parsed text or may still
                // be empty.
                onFail(freeVipText);
            }

            @Override
            public void onFail(Object pbResp) {
                PassportLog.d(TAG, "requestOneDayVip result  is : " + pbResp);
                PBUtils.runOnUiThread(()->callback.onFail(pbResp));
            }
        });
    }

    /**
     * Fetches the logout strategy and turns it into an AB value for LogoutDialogFactory. When
     * matchAbRequest rejects the app, it fails at once on the caller's thread without sending a
     * request. Besides the AB value, it stores side data through JumpToVipManager: login style,
     * logout reasons, scene info and risk data.
     */
    public static void requestLogoutAb(String reason, final int scene, final Callback<String> callback) {
        if (callback == null) {
            return;
        }
        if (!matchAbRequest()) {
            callback.onFail("");
            return;
        }
        String url = "https://iface2.iqiyi.com/fusion/3.0/strategy_switch?content=all&ab_test=" + PBUtils.encoding("PHA-ADR_PHA-APL_1_logout")
                + "&scene=" + scene + "&reason=" + requestReason(reason);
        Bundle extras = new Bundle();
        extras.putInt("timeOut", 10000);
        PB.client().sdkLogin().callBaseLineRequest(url, extras, new Callback<String>() {
            @Override
            public void onSuccess(String pbResp) {
                try {
                    JSONObject resultObj = new JSONObject(pbResp);
                    String code = PsdkJsonUtils.readString(resultObj, "code");
                    JSONObject content = PsdkJsonUtils.readObj(resultObj, "content");
                    // A reply that lacks code "0", content, strategy or the
                    // PHA-ADR_PHA-APL_1_logout entry falls through to onFail(null) below.
                    if ("0".equals(code) && content != null && content.has("strategy")) {
                        JSONObject strategy = PsdkJsonUtils.readObj(content, "strategy");
                        JSONObject info = PsdkJsonUtils.readObj(strategy, "PHA-ADR_PHA-APL_1_logout");
                        if (info != null) {
                            JSONArray resource = PsdkJsonUtils.readArray(info, "resource");
                            String abValue = PsdkJsonUtils.readString(info, "ab_value");
                            JSONObject sceneInfo = PsdkJsonUtils.readObj(info, "scene_style");
                            JSONObject loginInfo = PsdkJsonUtils.readObj(info, "login_style");
                            int riskStatus = PsdkJsonUtils.readInt(info, "risk_logout_data");
                            int showFlag = PsdkJsonUtils.readInt(info, "cache_risk_logout");
                            // cache_login_num defaults to 1 and pop_style to -1, so a missing
                            // pop_style counts as out of range in the checks below.
                            int showRiskTime = PsdkJsonUtils.readInt(info, "cache_login_num", 1);
                            int isCloseModule = PsdkJsonUtils.readInt(info, "close_login_module");
                            int abNewValue = PsdkJsonUtils.readInt(sceneInfo, "pop_style", -1);
                            if (loginInfo != null) {
                                //对登录方式信息处理
                                JumpToVipManager.parseLoginVipPop(loginInfo, showFlag, scene, showRiskTime);
                            }
                            //如果小于5的， 说明新版逻辑组配置的下发  其他的按旧版逻辑处理。
                            if (!"1".equals(abValue) && !"0".equals(abValue) && (abNewValue < 0 || abNewValue > 4)) {
                                onFail(null);
                            } else {
                                if (resource != null && resource.length() > 0) {
                                    JumpToVipManager.initLogoutReasonDirect(resource.toString());
                                }
                                if (sceneInfo != null) {
                                    JumpToVipManager.saveSceneLogoutInfo(sceneInfo, isCloseModule);
                                    // A valid pop_style overrides ab_value: pop_style 3 yields
                                    // "type_3" whatever ab_value was. The override and the risk
                                    // data are applied only when scene_style is present.
                                    if (abNewValue >= 0 && abNewValue <= 4) {
                                        abValue = "type_" + abNewValue;
                                    }
                                    JumpToVipManager.saveRiskLogoutData(riskStatus, showFlag);
                                }
                                String finalAbValue = abValue;
                                PBUtils.runOnUiThread(() -> callback.onSuccess(finalAbValue));
                            }
                            // Returns after either branch, so the trailing onFail(null) runs only
                            // for replies that lack the strategy entry.
                            return;
                        }
                    }
                    onFail(null);
                } catch (Exception e) {
                    onFail(null);
                }
            }

            // Every failure, whether network or parse, reaches the caller as onFail with an empty
            // string on the UI thread, never with the server response.
            @Override
            public void onFail(Object pbResp) {
                //给一个默认值
                PBUtils.runOnUiThread(() -> callback.onFail(""));
            }
        });
    }

    /**
     * Checks the cookie's auth state, then chains requestLogoutAb with the reason and scene it
     * found. Only a transport failure reaches callback.onFail; a failed AB lookup still reports
     * success, just without an AB key.
     */
    private static void requestLogoutReason(final String authCookie, final Callback<JSONObject> callback, final boolean chargeCloudLogout) {
        if (callback == null) return;
        HttpRequest<JSONObject> request = PB.getBaseApi().checkAuthStatus(authCookie, "3");
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String finalReason = "";
                int finalScene = 0;

                String code = jsonObject.optString("code");
                // With chargeCloudLogout set, code A00000 skips the AB lookup entirely and reports
                // scene -1 and no reason key.
                if (chargeCloudLogout && "A00000".equals(code)) {
                    //此时后台ab不处理  类型为login
                    callbackSuccess(callback, finalReason, -1, "login");
                    return;
                }

                // Only A00001 carries a reason and scene; any other code proceeds with reason ""
                // and scene 0, and the AB request is still made.
                if ("A00001".equals(code)) {
                    JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                    finalReason = PsdkJsonUtils.readString(data, "reason", "");
                    finalScene = PsdkJsonUtils.readInt(data, "scene");
                }
                final String reason = finalReason;
                final int scene = finalScene;
                requestLogoutAb(finalReason, finalScene, new Callback<String>() {
                    @Override
                    public void onSuccess(String ab) {
                        callbackSuccess(callback, reason, scene, ab);
                    }

                    @Override
                    public void onFail(Object pbResp) {
                        callbackSuccess(callback, reason, scene, "");
                    }
                });
            }

            @Override
            public void onFailed(Object o) {
                callback.onFail(null);
            }
        });
        // The callback and timeout are both set on the request before it is handed to the proxy
        // for sending.
        request.timeout(3000);
        PB.getHttpProxy().request(request);
    }

    /**
     * Empty reason and ab are left out rather than stored as empty strings, while LOGOUT_SCENE is
     * always present, so callers must test for the optional keys.
     */
    private static void callbackSuccess(Callback<JSONObject> callback, String reason, int scene, String ab) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        if (!PBUtils.isEmpty(reason)) {
            PsdkJsonUtils.putJson(result, LOGOUT_REASON, reason);
        }
        PsdkJsonUtils.putJson(result, LOGOUT_SCENE, scene);
        if (!PBUtils.isEmpty(ab)) {
            PsdkJsonUtils.putJson(result, LOGOUT_DIALOG_AB, ab);
        }
        PBUtils.runOnUiThread(() -> callback.onSuccess(result));
    }

    /**
     * Gates the strategy requests on one of two PackageUtils checks against the running app's
     * context.
     */
    private static boolean matchAbRequest() {
        return PackageUtils.isIqiyiPackage(QyContext.getAppContext()) || PackageUtils.isDemoPackage(QyContext.getAppContext());
    }

    /**
     * @param authCookie
     * @param callback
     *              callback 回调成功的时候 传入LOGOUT_REASON
     *                        LOGOUT_SCENE
     *                        LOGOUT_DIALOG_AB  回调
     * @param chargeCloudLogout 权益云控是否管理
     */
    public static void queryLogoutInfo(final String authCookie, final Callback<JSONObject> callback, final boolean chargeCloudLogout) {
        if (callback == null) {
            return;
        }
        // An empty cookie needs no server call: the callback runs synchronously on the caller's
        // thread with reason EXPIRED, scene 0 and no AB key.
        if (PBUtils.isEmpty(authCookie)) {
            JSONObject result = new JSONObject();
            PsdkJsonUtils.putJson(result, LOGOUT_REASON, "EXPIRED");
            PsdkJsonUtils.putJson(result, LOGOUT_SCENE, 0);
            callback.onSuccess(result);
        } else {
            requestLogoutReason(authCookie, callback, chargeCloudLogout);
        }
    }


    /**
     * Returns null without touching LoginFlow when activity is null; otherwise the dialog returned
     * by the factory is already showing.
     */
    public static Dialog openLogoutDialog(Activity activity, boolean killSelf, String dialogMsg, String httpCode, int bizCode, String authCookie,
                                          String ab) {
        if (activity == null) {
            return null;
        }
        // Set before the dialog is created and cleared only in the dismiss listener, so the flag
        // stays true for as long as the dialog is up.
        LoginFlow.get().setLogoutDialogShowing(true);
        final Dialog dialog = LogoutDialogFactory.createLogoutDialog(activity, dialogMsg, httpCode, bizCode, ab, authCookie);
        dialog.setOnDismissListener(dialogInterface -> {
            // Resets the priority logout-dialog status to -1 on every dismissal, whichever variant
            // was shown.
            PB.client().sdkLogin().updatePriorityLogoutDialogStatus(-1);
            LoginFlow.get().setLogoutDialogShowing(false);
            if (killSelf) {
                activity.finish();
            }
        });
        return dialog;
    }

    /**
     * Opens the re-login flow for the given action id. When the stored MarketLogout has
     * right-click type "3" with a non-empty ZCZ value and the context is an Activity, the
     * check-table page opens instead and the login page is skipped.
     */
    public static void jumpReLogin(Context context, int actionId) {
        //需要根据策略中关闭登录入口按钮时，跳转对应的端上特殊处理的页面
        MarketLogout marketLogout = JumpToVipManager.getMarketLogout();
        if (marketLogout != null && "3".equals(marketLogout.getRightClickType()) && !PBUtils.isEmpty(marketLogout.getRightClickZCZ()) && context instanceof Activity) {
            PB.client().sdkLogin().jumpToCheckTableByReg((Activity) context, PB.getter().getAgentType(), marketLogout.getRightClickZCZ());
            return;
        }

        Intent intent = new Intent(context, LiteAccountActivity.class);
        intent.putExtra("actionid", actionId);
        //归档到自己的埋点页
        intent.putExtra("rpage", "diy_scene_1");
        intent.putExtra("block", "diy_scene_1");
        context.startActivity(intent);
    }

    /**
     * 登录页未关闭 开屏拉起登录页不做弹窗 缓存至开屏结束之后弹出 仅弹一次
     */
    public static void addDelayLogoutInfo(String dialogMsg, String httpCode, String authCookie) {
        // Type 1 marks an entry built from an HTTP code; msgBody stays empty and isDataUseful
        // looks only at httpCode.
        delayLogoutInfo = new DelayLogoutInfo(dialogMsg, httpCode, authCookie,
                1, "");

        PBLog.d(TAG, "splash is Showing " + delayLogoutInfo);
    }

    /**
     * 登录页未关闭 开屏拉起登录页不做弹窗 缓存至开屏结束之后弹出 仅弹一次
     */
    public static void addDelayLogoutInfo(String msgBody) {
        // Type 2 marks a plain message entry; isDataUseful then looks only at msgBody.
        delayLogoutInfo = new DelayLogoutInfo("", "", "",
                2, msgBody);

        PBLog.d(TAG, "splash is Showing " + delayLogoutInfo);
    }

    public static void clearDelayInfo() {
        delayLogoutInfo = null;
    }

    /**
     * Shows the pending logout at most once, because the slot is cleared whether or not the dialog
     * appears. Passing true, or holding an entry whose key field is empty, drops the entry without
     * showing anything.
     */
    public static void triggerDelayLogout(boolean isGuideKaiping) {
        if (delayLogoutInfo == null) {
            return;
        }
        PBLog.d(TAG, "triggerDelayLogout " + delayLogoutInfo);
        PBLog.d(TAG, "triggerDelayLogout isGuideKaiPingLogin is " + isGuideKaiping);
        if (!isGuideKaiping && delayLogoutInfo.isDataUseful()) {
            delayLogoutInfo.showDialog();
        }
        clearDelayInfo();
    }

    /**
     * Immutable record of a deferred logout. Its type selects both the validity check and the
     * activity that shows it; any type other than 1 or 2 is never useful and shows nothing.
     */
    public static class DelayLogoutInfo {

        private final String dialogMsg;
        private final String httpCode;
        private final String authCookie;
        private final int type;
        private final String msgBody;

        public DelayLogoutInfo(String dialogMsg, String httpCode, String authCookie, int type, String msgBody) {
            this.dialogMsg = dialogMsg;
            this.httpCode = httpCode;
            this.authCookie = authCookie;
            this.type = type;
            this.msgBody = msgBody;
        }

        public boolean isDataUseful() {
            if (type == 1) {
                return !PBUtils.isEmpty(httpCode);
            } else if (type == 2) {
                return !PBUtils.isEmpty(msgBody);
            }
            return false;

        }

        /**
         * Called from triggerDelayLogout only after isDataUseful passes, so httpCode (type 1) or
         * msgBody (type 2) is non-empty here.
         */
        public void showDialog() {
            if (type == 1) {
                GuideReLoginActivity.show(null, dialogMsg, httpCode, authCookie, false);
            } else if (type == 2) {
                MsgDialogActivity.show(null, msgBody, false);
            }
        }

        @Override
        public String toString() {
            // the cookie is masked since this text is written to the log
            return "DelayLogoutInfo{" +
                    "dialogMsg='" + dialogMsg + '\'' +
                    ", httpCode='" + httpCode + '\'' +
                    ", authCookie='" + (PBUtils.isEmpty(authCookie) ? "" : "***") + '\'' +
                    ", type=" + type +
                    ", msgBody='" + msgBody + '\'' +
                    '}';
        }
    }
}
