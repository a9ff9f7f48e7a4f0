/*
 * Adapts the passport SDK's account operations to the extra module's Callback interface: scan or
 * OPT login, trusted-device status, self-info completion guides, avatar and nickname edits,
 * third-party profile import and binding. Most methods forward to an API helper and translate its
 * ICallback onSuccess and onFailed into Callback onSuccess and onFail. The QQ and WeChat import
 * paths share one pipeline: obtain a token or code, optionally return it raw, otherwise fetch the
 * third-party icon and nickname through thirdExtInfo, then either report them as JSON or push them
 * to the account through modifyUserIconUrl and modifyUsername. Guide and device flows open an
 * account page and deliver their result later through a listener stored in LoginFlow or
 * MdeviceCache.
 */
package com.iqiyi.passportsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.api.HttpAuthRequest;
import com.iqiyi.passportsdk.interflow.callback.AuthLoginTokenCallback;
import com.iqiyi.passportsdk.login.IOnSelfInfoGuideListener;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.ScanOpt;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.AvatarUploadThread;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.info.helper.LiteSelfInfoShowHelper;
import com.iqiyi.pexui.util.PassportThirdBindUtil;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.login.third.QQAuthActivity;
import com.iqiyi.pui.login.third.SimpleCallbackHolder;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Module implementation whose public overrides are entry points; private helpers chain
 * asynchronous steps and report exactly through the caller's Callback, which may be null in the
 * paths that use callbackForFailed and callbackSuccessCode.
 */
public class PassportExtraModuleV2 extends Basepassport_extraModule {

    @Override
    public boolean ifgoAuthrization(String json) {
        return ScanOpt.ifgoAuthrization(json);
    }

    @Override
    public void importContacts(String json, final Callback callback) {
        // Wraps the caller's Callback so a null callback simply drops the result instead of
        // throwing.
        PassportExtraApi.importContacts(json, new ICallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onFailed(Object o) {
                if (callback != null) {
                    callback.onFail(o);
                }

            }
        });
    }

    @Override
    public void doOPTLoginDirect(String opt, Callback callback) {
        ScanOpt.doOPTLoginDirect(opt, callback);
    }

    @Override
    public void loginAndBind(String opt, Callback callback) {
    }

    @Override
    public void baiduBind(Bundle bundle, Callback<PassportExBean> callback) {
    }

    @Override
    public void customLogin(Bundle bundle, Callback callback) {
    }

    @Override
    public void ott_token_bind(String token, Callback callback) {
        ScanOpt.ott_token_bind(token, callback);
    }

    @Override
    public void onAuthorizationResult(int result, Callback callback) {
        ScanOpt.onAuthorizationResult(result, callback);
    }

    /**
     * Generates an OPT key with argument 1 and hands the resulting token to the login client's
     * sendBaiduAtoken; a failed generation is only logged.
     */
    @Override
    public void sendBaiduAtoken() {
        // Runs only for a logged-in user and when isHuaweiEmui is false; otherwise only a log line
        // is written.
        if (PL.isLogin() && !PsdkUtils.isHuaweiEmui()) {
            HttpAuthRequest.generateOptKey(1, new AuthLoginTokenCallback() {
                @Override
                public void onGetToken(String arg) {
                    PBPingback.click("token_tobd", "");
                    PassportLog.d("sendBaiduAtoken", "调用了SapiAccountManager.getInstance().getAccountService().setIqiyiAccessToken");
                    PL.client().sdkLogin().sendBaiduAtoken(arg);
                }

                @Override
                public void onFail() {
                    PassportLog.d("sendBaiduAtoken", "generate_opt onFail");
                }
            });
        } else {
            PassportLog.d("sendBaiduAtoken", "华为手机不调generate_opt接口");
        }
    }

    @Override
    public void getDeviceProtectStatus(final Callback callback) {
        // Same null-tolerant forwarding pattern as importContacts.
        MdeviceApiNew.getDeviceProtectStatus(new ICallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(Object errorMsg) {
                if (null != callback) {
                    callback.onFail(errorMsg);
                }
            }
        });
    }

    @Override
    public void doOptLogin(String json, Callback callback) {
        ScanOpt.doOptLogin(json, callback);
    }

    /**
     * Answers from MdeviceCache when it already holds device info with a master entry; otherwise
     * fetches it, so repeated calls hit the network only until a usable result is cached. Unlike
     * the neighbouring forwarding methods, this one calls callback without a null check.
     */
    @Override
    public void isMdevice(final Callback callback) {
        if (MdeviceCache.get().getMdeviceInfoNew() != null && MdeviceCache.get().getMdeviceInfoNew().master != null) {
            callback.onSuccess(MdeviceCache.get().getMdeviceInfoNew().master.account_state);
        } else {
            MdeviceApiNew.getMdeviceInfo(new ICallback<MdeviceInfoNew>() {
                @Override
                public void onSuccess(MdeviceInfoNew result) {
                    // Only a non-null result whose code equals A00000 is stored in the cache; any
                    // other code, a missing master entry, or a request failure all end in
                    // onFail(null).
                    if (null != result && "A00000".equals(result.code)) {
                        MdeviceCache.get().setMdeviceInfoNew(result);
                        if (result.master != null) {
                            callback.onSuccess(MdeviceCache.get().getMdeviceInfoNew().master.account_state);
                        } else {
                            callback.onFail(null);
                        }
                    } else {
                        callback.onFail(null);
                    }
                }

                @Override
                public void onFailed(Object error) {
                    callback.onFail(null);
                }
            });

        }
    }

    @Override
    public void checkIfNeedGuidForPaopaoAndCallback(PassportExBean passportExBean, Callback<Void> v) {
        checkIfNeedGuidForPaopao(passportExBean, v);
    }

    /**
     * 需要指引时打开补全信息页，指引完成后回调；否则直接回调
     */
    protected void checkIfNeedGuidForPaopao(PassportExBean passportExBean, Callback callback) {

        // When no guide is needed the callback succeeds at once with null; when one is needed the
        // result arrives later from the guide page.
        if (LiteSelfInfoShowHelper.checkIfNeedGuideSelfInfo()) {
            // The listener is installed before the page opens so the page's completion cannot fire
            // before anyone is listening.
            registerCallbackForPaopao(callback);
            String title, blok, seat;
            boolean jumpDefaultNick, jumpFromPaopao, isLandscape = false;
            // Page parameters default to empty strings when passportExBean is null; if the bean
            // exists but its bundle is null, each string becomes null and each flag false instead.
            String rpage = blok = seat = title = "";

            if (passportExBean != null) {
                title = passportExBean.bundle != null ? passportExBean.bundle.getString("psdk_key_title") : null;
                rpage = passportExBean.bundle != null ? passportExBean.bundle.getString("rpage") : null;
                blok = passportExBean.bundle != null ? passportExBean.bundle.getString("block") : null;
                seat = passportExBean.bundle != null ? passportExBean.bundle.getString("rseat") : null;

                jumpDefaultNick = passportExBean.bundle != null && passportExBean.bundle.getBoolean("pskd_key_jump_default_nick");
                jumpFromPaopao = passportExBean.bundle != null && passportExBean.bundle.getBoolean("psdk_key_lite_jump_from_paopao");
                isLandscape = passportExBean.bundle != null && passportExBean.bundle.getBoolean("key_landscape", false);
                // Both flags go into PBLoginFlow only when a bean was supplied, so a null bean
                // leaves any earlier values in place.
                PBLoginFlow.get().setJumpDefaultNick(jumpDefaultNick);
                PBLoginFlow.get().setJumpPaoPao(jumpFromPaopao);
            }

            // isLandscape stays false unless the bundle sets key_landscape.
            LiteAccountActivity.show(PL.app(), isLandscape, title, 34, rpage, blok, seat, true);
        } else {
            callback.onSuccess(null);
        }

    }

    /**
     * Installs a one-shot LoginFlow listener that forwards the guide result to callback.
     */
    protected void registerCallbackForPaopao(Callback callback) {
        LoginFlow.get().setOnSelfInfoGuideListener(new IOnSelfInfoGuideListener() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // Clears the listener after the first success so a later guide cannot call this
                // callback again.
                LoginFlow.get().setOnSelfInfoGuideListener(null);
            }
        });
    }


    @Override
    public void openMainDevice(Callback<String> callback) {
        // The listener is registered before the account page opens; it later delivers the chosen
        // main device id.
        MdeviceCache.get().setMainDeviceListener(mainDeviceId -> {
            if (callback != null) {
                callback.onSuccess(mainDeviceId);
            }
        });
        PassportHelper.toAccountActivity(PL.app(), 43);
    }

    @Override
    public void checkNeedModifySelfInfo(PassportExBean passportExBean, Callback<String> callback) {
        // Requires passportExBean and its bundle to be non-null. The freeze time is in hours:
        // negative skips the check, zero always checks, positive throttles.
        int freezeTime = passportExBean.bundle.getInt("psdk_key_freeze_time");
        //小于0 不需要检测
        if (freezeTime < 0) {
            // Each outcome is reported as a success code string rather than a failure.
            callbackSuccessCode(callback, "P90");
            return;
        }

        // Example: freezeTime 2 gives a window of 2 × 3,600,000 = 7,200,000 ms; if the last
        // completion time is within that window, P91 is returned and no guide opens.
        long currTime = System.currentTimeMillis();
        //大于0 需要与上次检测时间进行比较，判断是否可以开启弹窗
        if (freezeTime > 0 && currTime - PassportSpUtils.getLastCompleteUserInfoTime() <= freezeTime * 60 * 60 * 1000L) {
            callbackSuccessCode(callback, "P91");
            return;
        }

        // P92 is sent immediately; if the guide then opens, the same callback receives a second
        // onSuccess with the guide's data when it finishes.
        if (LiteSelfInfoShowHelper.checkIfNeedGuideSelfInfo()) {
            callbackSuccessCode(callback, "P92");
            // Recording the time here starts the next freeze window from this prompt.
            PassportSpUtils.setLastCompleteUserInfoTime(currTime);
            //补全页结束后不弹toast
            LoginFlow.get().setNeedShowToastAfterGuide(false);
            // checkIfNeedGuidForPaopao re-evaluates the guide condition before opening the page.
            checkIfNeedGuidForPaopao(passportExBean, callback);
        } else {
            callbackSuccessCode(callback, "P93");
        }
    }

    /**
     * Uploads the image file, then sets the returned URL as the account icon; requires a non-empty
     * auth cookie, otherwise fails without uploading.
     */
    @Override
    public void modifyUserIcon(String filePath, final Callback<String> callback) {
        String authCookie = PassportUtil.getAuthcookie();
        if (PsdkUtils.isEmpty(authCookie)) {
            PassportLog.d("passportModule", "authCookie is null");
            callbackForFailed(callback, "authCookie is null, need login");
            return;
        }
        AvatarUploadThread.uploadPic(filePath, authCookie, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // parsePic receives the JSON response as text; an empty URL counts as an upload
                // failure.
                String iconUrl = AvatarUploadThread.parsePic(String.valueOf(json));
                if (PsdkUtils.isEmpty(iconUrl)) {
                    callbackForFailed(callback, "upload failed");
                    PassportLog.d("passportModule", "upload return iconUrl is empth");
                    return;
                }
                // A URL equal to the current icon succeeds with null and skips the modify request.
                if (iconUrl.equals(PB.user().getLoginResponse().icon)) {
                    callbackForSuccess(callback, null);
                    PassportLog.d("passportModule", "iconUrl is the same with the user");
                    return;
                }
                modifyUserIconUrl(iconUrl, null, callback);
            }

            @Override
            public void onFailed(Object arg0) {
                callbackForFailed(callback, null);
            }
        });


    }

    /**
     * Null-tolerant failure helper used across every profile-editing path.
     */
    private static void callbackForFailed(Callback<String> callback, Object object) {
        if (callback != null) {
            callback.onFail(object);
        }
    }

    /**
     * Delegates to callbackSuccessCode, so a null callback is ignored as well.
     */
    private static void callbackForSuccess(Callback<String> callback, String object) {
        callbackSuccessCode(callback, object);
    }


    /**
     * Updates the account nickname; an empty name fails, and a name equal to the current one
     * succeeds with an empty string without any request.
     */
    @Override
    public void modifyUsername(final String userName, final Callback<String> callback) {
        if (PsdkUtils.isEmpty(userName)) {
            callbackForFailed(callback, "userName is null");
            return;
        }
        // Comparing with the current login response avoids a server round trip for an unchanged
        // name.
        if (userName.equals(PB.user().getLoginResponse().uname)) {
            callbackForSuccess(callback, "");
            PassportLog.d("passportModule", "userName is equal with the User");
            return;
        }
        PassportExtraApi.updateUserName(userName, new ICallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                if (PsdkUtils.isEmpty(strResult)) {
                    callbackForFailed(callback, "");
                } else if ("success".equals(strResult)) {
                    // The updated user info is installed through setCurrentUser, and the
                    // need-nickname flag is cleared so isNameDefault reports false afterwards.
                    UserInfo userInfo = PB.cloneUserInfo();
                    userInfo.getLoginResponse().uname = userName;
                    PBSpUtil.setNeedNickname(false);
                    PB.setCurrentUser(userInfo);
                    callbackForSuccess(callback, "");
                } else {
                    String message = strResult;
                    // Errors starting with P00181 carry their message after '#': "P00181#name
                    // taken" gives "name taken"; with no '#', indexOf returns -1 and substring(0)
                    // keeps the whole string.
                    if (strResult.startsWith("P00181")) {
                        int index = strResult.indexOf("#");
                        message = strResult.substring(index + 1);

                    }
                    callbackForFailed(callback, message);
                }
            }

            @Override
            public void onFailed(Object error) {
                // Remembers the name that failed to save in LoginFlow before reporting the error.
                LoginFlow.get().setToModifyNickName(userName);
                callbackForFailed(callback, error);
            }
        });
    }

    @Override
    public void importInfoFromQQ(Callback<String> callback) {
        obtainInfoFromQQ(callback, true);
    }

    /**
     * Two-argument form always uses justForAuth false, so the info is fetched, and needModifyInfo
     * decides whether it is written to the account.
     */
    private void obtainInfoFromQQ(final Callback<String> callback, boolean needModifyInfo) {
        obtainInfoFromQQ(callback, false, needModifyInfo);
    }

    /**
     * justForAuth returns only the QQ uid, token and expiry as JSON; otherwise the token is used
     * to fetch icon and nickname.
     */
    private void obtainInfoFromQQ(final Callback<String> callback, final boolean justForAuth, final boolean needModifyInfo) {
        // 本地已登录QQ时走QQAuthActivity授权
        if (PassportHelper.checkQqLocalLogin()) {
            // The auth activity reports back through the shared SimpleCallbackHolder slot, so a
            // newer request replaces an older pending one.
            SimpleCallbackHolder.get().callback = data -> onGetQQInfoSuccess(data, justForAuth, callback, needModifyInfo);

            Context context = PB.app();
            Intent intent = new Intent(context, QQAuthActivity.class);
            // NEW_TASK is required because the activity is started from the application context
            // rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // Without a local QQ login the SDK login flow is used; both routes converge in
        // onGetQQInfoSuccess.
        PL.client().sdkLogin().doQQSDKLogin(PB.app(), new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                onGetQQInfoSuccess(bundle, justForAuth, callback, needModifyInfo);
            }

            @Override
            public void onFailed(Object errorMsg) {
                String message = "";
                // Auth-only callers get no toast and an empty failure message; other callers see
                // the auth error text as a toast and in the failure.
                if (!justForAuth) {
                    message = PB.app().getString(com.iqiyi.psdk.exui.R.string.psdk_auth_err);
                    PToast.toast(PB.app(), message);
                }
                callbackForFailed(callback, message);
            }
        });

    }

    /**
     * A null bundle is treated as an authorization failure with the same toast rule as the SDK
     * failure path.
     */
    private void onGetQQInfoSuccess(Bundle bundle, final boolean justForAuth,
                                    final Callback<String> callback, final boolean needModifyInfo) {
        if (bundle == null) {
            String message = "";
            if (!justForAuth) {
                message = PB.app().getString(com.iqiyi.psdk.exui.R.string.psdk_auth_err);
                PToast.toast(PB.app(), message);
            }
            callbackForFailed(callback, message);
            return;
        }
        String access_token;
        String uid;
        String expires_in;
        uid = bundle.getString("uid");
        access_token = bundle.getString("access_token");
        expires_in = bundle.getString("expires_in");


        // Put failures are only logged, so the returned JSON may lack fields rather than the call
        // failing.
        if (justForAuth) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid);
                jsonObject.put("access_token", access_token);
                jsonObject.put("expires_in", expires_in);
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
            }
            String jsonStr = String.valueOf(jsonObject);
            PassportLog.d("passport_extraModule", "obtainInfoFromQQ success");
            callbackForSuccess(callback, jsonStr);
            return;
        }
        // The QQ path passes type 4 with uid and token and an empty WeChat code.
        obtainInfoAndModify(4, uid, access_token, "", needModifyInfo, callback);
    }

    /**
     * Fetches third-party profile data for loginType and either writes it to the account or
     * returns it as JSON, depending on needModifyInfo.
     */
    private void obtainInfoAndModify(int loginType, String openId, String access_token,
                                     String wxCode, final boolean needModifyInfo, final Callback<String> callback) {
        PassportExtraApi.thirdExtInfo(loginType, openId, access_token, wxCode, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    callbackForFailed(callback, "");
                    return;
                }
                String icon = PsdkJsonUtils.readString(object, "icon");
                final String nickname = PsdkJsonUtils.readString(object, "nickname");
                // Only type 29, the value passed from the WeChat code receiver, downloads the icon
                // through loadIconByUrl first; an empty or failed download continues with an empty
                // icon so the nickname is still handled.
                if (loginType == 29 && !PBUtils.isEmpty(icon)) {
                    // 微信登录的获取到的icon 要更新到本地
                    EditInfoUtils.loadIconByUrl(PB.app(), icon, new ICallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            if (!PBUtils.isEmpty(data)) {
                                doIconAndNick(data, nickname, callback, needModifyInfo);
                            } else {
                                doIconAndNick("", nickname, callback, needModifyInfo);
                            }
                        }

                        @Override
                        public void onFailed(Object data) {
                            doIconAndNick("", nickname, callback, needModifyInfo);
                        }
                    });
                    return;
                }
                doIconAndNick(icon, nickname, callback, needModifyInfo);
            }

            // An empty icon or nickname passed here counts as unchanged in
            // changeUserIconAndNickName.
            private void doIconAndNick(String icon, String nickname, Callback<String> callback, boolean needModifyInfo) {
                PBLog.d("passport_extraModule", "icon is + " + icon + " , nickname is " + nickname);
                // When needModifyInfo is false the data is returned as JSON {"icon", "nickname"}
                // without touching the account.
                if (needModifyInfo) {
                    changeUserIconAndNickName(icon, nickname, callback);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    PsdkJsonUtils.putJson(jsonObject, "icon", icon);
                    PsdkJsonUtils.putJson(jsonObject, "nickname", nickname);
                    String jsonStr = String.valueOf(jsonObject);
                    callbackForSuccess(callback, jsonStr);
                }
            }

            @Override
            public void onFailed(Object errorMsg) {
                callbackForFailed(callback, errorMsg);
            }
        });
    }

    @Override
    public void importInfoFromWx(Callback<String> callback) {
        obtainInfoFromWx(callback, false, true);
    }

    /**
     * One-shot local broadcast receiver that carries a WeChat auth request's options until the
     * code arrives.
     */
    private class GetWxCodeReceiver extends BroadcastReceiver {
        /**
         * Held softly, so the callback may already be gone when the broadcast arrives; the helpers
         * then receive null and do nothing.
         */
        SoftReference<Callback<String>> softReference;
        boolean justForAuth;
        boolean needModifyInfo;

        GetWxCodeReceiver(Callback<String> callback, boolean justForAuth, boolean needModifyInfo) {
            softReference = new SoftReference<>(callback);
            this.justForAuth = justForAuth;
            this.needModifyInfo = needModifyInfo;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means each registration handles at most one broadcast.
            LocalBroadcastManager.getInstance(PB.app()).unregisterReceiver(this);
            if (null != intent) {
                String wxCode = intent.getStringExtra("code");
                String wxErrorCode = intent.getStringExtra("wx_error_code");
                String wxErrorMsg = intent.getStringExtra("wx_error_msg");
                // Auth-only callers receive code and error fields as JSON even when the code is
                // empty.
                if (justForAuth) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", wxCode);
                        jsonObject.put("wx_error_code", wxErrorCode);
                        jsonObject.put("wx_error_msg", wxErrorMsg);
                    } catch (JSONException e) {
                        PBExceptionUtils.printStackTrace(e);
                    }
                    String jsonString = String.valueOf(jsonObject);
                    PassportLog.d("passport_extraModule", "obtain wxAuthInfo  Success");
                    callbackForSuccess(softReference.get(), jsonString);
                    return;
                }
                // A non-empty code continues with type 29 to fetch profile data.
                if (!PsdkUtils.isEmpty(wxCode)) {
                    PassportLog.d("passport_extraModule", "GetWxCodeReceiver wxCode received");
                    obtainInfoAndModify(29, "", "", wxCode, needModifyInfo, softReference.get());
                    return;
                }
            }
            PassportLog.d("passport_extraModule", "intent is null or wxCode is null");
            // A missing intent or code is reported to auth-only callers as success with an empty
            // string, not as a failure.
            if (justForAuth) {
                PassportLog.d("passport_extraModule", "obtain wxAuthInfo failed");
                callbackForSuccess(softReference.get(), "");
                return;
            }
            // Other callers get the auth error text both as a toast and as the failure message.
            String message = PB.app().getString(com.iqiyi.psdk.exui.R.string.psdk_auth_err);
            PToast.toast(PB.app(), message);
            callbackForFailed(softReference.get(), message);

        }
    }


    /**
     * Registers the code receiver before starting WeChat auth so the result broadcast cannot
     * arrive unheard.
     */
    private void obtainInfoFromWx(final Callback<String> callback, final boolean justForAuth, boolean needModifyInfo) {
        GetWxCodeReceiver getWxCodeReceiver = new GetWxCodeReceiver(callback, justForAuth, needModifyInfo);
        LocalBroadcastManager.getInstance(PL.app())
                .registerReceiver(getWxCodeReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));

        // A false result reports onFail(null) at once; the receiver registered above stays
        // registered.
        boolean authResult = PassportHelper.authFromWechat();
        if (!authResult && callback != null) {
            callback.onFail(null);
        }
        PassportLog.d("passport_extraModule", "obtainInfoFromWx, authResult : " + authResult);
    }

    @Override
    public void getInfoFromQQ(Callback<String> callback) {
        obtainInfoFromQQ(callback, false);
    }

    @Override
    public void getInfoFromWx(Callback<String> callback) {
        obtainInfoFromWx(callback, false, false);
    }

    /**
     * Unlike most methods here, callback must be non-null or the result callback throws.
     */
    @Override
    public void updatePersonalInfo(String nickName, String birthday, String province, String city,
                                   String gender, String introduction, final Callback<String> callback) {
        PassportExtraApi.updatePersonalInfoPaopao(nickName, birthday, province, city, gender, introduction, new ICallback<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFailed(Object o) {
                callback.onFail(o);
            }
        });
    }

    /**
     * Each is*Default method reads a stored need-flag; true means the field still needs to be
     * filled.
     */
    @Override
    public boolean isIconDefault() {
        return PBSpUtil.isNeedIcon();
    }

    @Override
    public boolean isNameDefault() {

        return PBSpUtil.isNeedNickname();
    }


    @Override
    public boolean isBirthDefault() {
        return PBSpUtil.isNeedBirth();
    }

    @Override
    public boolean isProvinceOrCityDefault() {
        // Location counts as default if either province or city is still missing.
        return PBSpUtil.isNeedProvince() || PBSpUtil.isNeedCity();
    }

    @Override
    public boolean isGenderDefault() {
        return PBSpUtil.isNeedGender();
    }

    @Override
    public boolean isIntroDefault() {
        return PBSpUtil.isNeedSelfIntro();
    }

    /**
     * Requires a non-null callback, like updatePersonalInfo.
     */
    @Override
    public void getCityList(final Callback<JSONObject> callback) {
        PassportExtraApi.getCityList(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                callback.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callback.onFail(o);
            }
        });
    }

    /**
     * Auth-only WeChat path: returns the code JSON without fetching profile data.
     */
    @Override
    public void obtainWxAuthInfo(Callback<String> callback) {
        obtainInfoFromWx(callback, true, false);
    }

    @Override
    public void obtainQqAuthInfo(Callback<String> callback) {
        obtainInfoFromQQ(callback, true, false);
    }

    /**
     * Decides which of icon and nickname to change; an empty value or one equal to the current
     * value counts as unchanged. Example: new icon, same name calls only modifyUserIconUrl; same
     * icon, new name calls only modifyUsername.
     */
    private void changeUserIconAndNickName(String icon, String userName, Callback<String> callback) {
        UserInfo.LoginResponse user = PB.user().getLoginResponse();
        final boolean isIconTheSame = PBUtils.isEmpty(icon) ? true : icon.equals(user.icon);
        final boolean isUserNameTheSame = PBUtils.isEmpty(userName) ? true : userName.equals(user.uname);
        // When both change, the icon is saved first and the name only after the icon succeeds; an
        // icon failure skips the name.
        if (!isIconTheSame && !isUserNameTheSame) {
            modifyUserIconUrl(icon, userName, new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    PassportSpUtils.setNeedIcon(false);
                    modifyUsername(userName, callback);
                }

                @Override
                public void onFail(Object o) {
                    LoginFlow.get().setToModifyNickName(userName);
                    callbackForFailed(callback, o);
                }
            });
        } else if (isIconTheSame && isUserNameTheSame) {
            // Nothing to change, so it succeeds with an empty string without any request.
            callbackForSuccess(callback, "");
        } else if (isIconTheSame) {
            // Here the name differs and the icon counts as unchanged.
            modifyUsername(userName, callback);
        } else {
            // Here the icon differs and the name counts as unchanged; toModifyName is passed only
            // for failure bookkeeping.
            modifyUserIconUrl(icon, userName, callback);
        }
    }

    /**
     * Saves iconUrl as the account icon; on success installs updated user info, on failure records
     * toModifyName in LoginFlow.
     */
    private void modifyUserIconUrl(final String iconUrl, final String toModifyName,
                                   final Callback<String> callback) {
        PassportExtraApi.modify_icon(iconUrl, new ICallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // Clearing the need-icon flag makes isIconDefault return false afterwards.
                PBSpUtil.setNeedIcon(false);
                UserInfo userInfo = PB.cloneUserInfo();
                userInfo.getLoginResponse().icon = iconUrl;
                PB.setCurrentUser(userInfo);
                callbackForSuccess(callback, "");
            }

            @Override
            public void onFailed(Object error) {
                LoginFlow.get().setToModifyNickName(toModifyName);
                if (error instanceof String) {
                    String message = (String) error;
                    // Same P00181 rule as in modifyUsername: the text after '#' becomes the
                    // failure message.
                    if (message.startsWith("P00181")) {
                        int index = message.indexOf("#");
                        String mes = message.substring(index + 1);
                        callbackForFailed(callback, mes);
                        return;
                    }
                }
                callbackForFailed(callback, error);
            }
        });
    }

    /**
     * Shared success sender; every success in this class goes through it except the direct
     * forwarding methods.
     */
    private static void callbackSuccessCode(Callback callback, String successCode) {
        if (callback != null) {
            callback.onSuccess(successCode);
        }
    }

    /**
     * type 1 binds WeChat and type 2 binds QQ; any other value fails with "wrong type".
     */
    @Override
    public void bindThirdPartyInfo(Context context, int type, Callback<String> callback) {
        // A null context falls back to the application context.
        if (context == null) {
            context = PB.app();
        }

        // Requires a logged-in user and a usable context before any binding starts.
        if (!PB.isLogin() || context == null) {
            if (callback != null) {
                callback.onFail("not login or context is null");
            }
            return;
        }

        if (type == 1) {
            PassportThirdBindUtil.bindWx(context, callback);
        } else if (type == 2) {
            PassportThirdBindUtil.bindQQ(context, callback);
        } else {
            if (callback != null) {
                callback.onFail("wrong type");
            }
        }
    }

    /**
     * Null-tolerant forwarding of the personal-info update result, unlike updatePersonalInfo
     * above.
     */
    @Override
    public void updateUserData(String nickname, String birthday, String province, String city,
                               String gender, String introduction, final Callback<String> iCallback) {
        PassportExtraApi.updateUserDataNew(nickname, birthday, province, city, gender, introduction, new ICallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (iCallback != null) {
                    iCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(Object errorMsg) {
                if (iCallback != null) {
                    iCallback.onFail(errorMsg);
                }
            }
        });
    }
}
