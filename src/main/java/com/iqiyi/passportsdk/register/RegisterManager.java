package com.iqiyi.passportsdk.register;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;

/**
 * Account requests around a login: binding and verifying phones, passwords, fingerprint login,
 * and the tokens that one step of a verification hands to the next.
 * <p>
 * Every request answers {code, msg, data}: "A00000" is success, any other code a failure told to
 * the callback with the server's message. Where the answer carries a new auth cookie, the user is
 * logged in with it before the callback is told.
 */
public class RegisterManager {
    private static final String TAG = "RegisterManager--->";
    static final String CODE_OK = "A00000";
    /** The server wants a slide check before it changes a password. */
    static final String CODE_NEED_SLIDE = "P00223";

    /**
     * One shared instance holds the step-to-step state below, so each page of a flow sees what the
     * previous step stored.
     */
    private static final RegisterManager INSTANCE = new RegisterManager();

    private String inspectToken1 = "";
    private String inspectToken2 = "";
    private String sessionId = "";
    private String sendSuccessEmail = "";
    private String setMdeviceType = "";
    private int verifyPhone;
    private ModifyPwdCall modifyPwdCall = ModifyPwdCall.create(0);
    private VerifyCenterInitResult verifyInitResult;
    private String base64SignResponse = "";
    private String base64hanllenge = "";
    private String uafResquest = "";
    private String loginFingerResult = "";
    private boolean needVerify;

    public static RegisterManager getInstance() {
        return INSTANCE;
    }

    // ---- tokens handed from one step to the next ----

    public String getInspectToken1() {
        return inspectToken1;
    }

    public void setInspectToken1(String token) {
        // Null is stored as empty so the getter never returns null. The other string setters do
        // the same.
        inspectToken1 = token == null ? "" : token;
    }

    public String getInspectToken2() {
        return inspectToken2;
    }

    public void setInspectToken2(String token) {
        inspectToken2 = token == null ? "" : token;
    }

    public String getInspectHelpToken() {
        // Held by PBLoginMgr rather than here, so that manager's flows share the same value.
        return PBLoginMgr.getInstance().getInspectHelpToken();
    }

    public void setInspectHelpToken(String token) {
        PBLoginMgr.getInstance().setInspectHelpToken(token);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public String getSendSuccessEmail() {
        return sendSuccessEmail;
    }

    public void setSendSuccessEmail(String email) {
        sendSuccessEmail = email == null ? "" : email;
    }

    public String getSetMdeviceType() {
        return setMdeviceType;
    }

    public void setSetMdeviceType(String type) {
        setMdeviceType = type == null ? "" : type;
    }

    /** 0 when the phone of the page still has to be verified. */
    public int getVerifyPhone() {
        return verifyPhone;
    }

    public void setVerifyPhone(int verifyPhone) {
        this.verifyPhone = verifyPhone;
    }

    public ModifyPwdCall getModifyPwdCall() {
        return modifyPwdCall;
    }

    public void setModifyPwdCall(ModifyPwdCall call) {
        // Null falls back to ModifyPwdCall.create(0), so the getter never returns null.
        modifyPwdCall = call == null ? ModifyPwdCall.create(0) : call;
    }

    public void setVerifyInitResult(VerifyCenterInitResult result) {
        verifyInitResult = result;
        if (result != null) {
            // The init result's token becomes inspectToken1 for the next step. A null result
            // clears verifyInitResult only and leaves inspectToken1 as it was.
            setInspectToken1(result.getToken());
        }
    }

    public VerifyCenterInitResult getVerifyInitResult() {
        return verifyInitResult;
    }

    // ---- SMS codes ----

    public void getSmsCode(int requestType, String phone, String areaCode, GetSmsCodeCallback callback) {
        PBLoginMgr.getInstance().getSmsCode(requestType, phone, areaCode, callback);
    }

    public void getSmsCodeWithSlideToken(int requestType, String phone, String areaCode, String slideToken,
                                         GetSmsCodeCallback callback) {
        PBLoginMgr.getInstance().getSmsCodeWithSlideToken(requestType, phone, areaCode, slideToken, callback);
    }

    public void verifySmsCode(String areaCode, String authCode, String phone, int requestType,
                              RequestCallback callback) {
        PBLoginMgr.getInstance().verifySmsCode(areaCode, authCode, phone, requestType, callback);
    }

    // ---- phones ----

    /** Binds the phone to a third-party login that needs one, then logs in with the answer. */
    public void bindLoginNew(String areaCode, String phone, String authCode, String token, boolean newDevice,
                             boolean upSms, RequestCallback callback) {
        sendAndLogin(api().bindLogin(areaCode, encrypt(phone), authCode, token, flag(newDevice), flag(upSms)),
                callback);
    }

    public void bindPhone(boolean cardPros, String areaCode, String phone, String authCode, String token,
                          RequestCallback callback) {
        sendAndRefresh(api().bindPhone(PBUtil.getAuthcookie(), areaCode, encrypt(phone), authCode, token,
                "0", flag(cardPros)), callback);
    }

    public void bindPhoneNew(boolean upSms, String areaCode, String phone, String authCode, String token,
                             String cardPros, boolean authCodeFlag, RequestCallback callback) {
        // With authCodeFlag false, the SMS code is sent as empty.
        sendAndRefresh(api().bindPhone(PBUtil.getAuthcookie(), areaCode, encrypt(phone),
                authCodeFlag ? authCode : "", token, flag(upSms), cardPros), callback);
    }

    public void switchLoginNew(String areaCode, String phone, String authCode, String token, boolean authCodeFlag,
                               RequestCallback callback) {
        // The last flag is "1" when no SMS code is sent and "0" when one is.
        sendAndLogin(api().switchLogin(areaCode, encrypt(phone), authCodeFlag ? authCode : "", token,
                flag(!authCodeFlag)), callback);
    }

    public void thirdpartyRegNew(String areaCode, String phone, String authCode, String token, boolean authCodeFlag,
                                 RequestCallback callback) {
        sendAndLogin(api().thirdpartyReg(areaCode, encrypt(phone), authCodeFlag ? authCode : "", token,
                flag(!authCodeFlag)), callback);
    }

    public void verifyAccountNew(String areaCode, String phone, String authCode, String token, boolean authCodeFlag,
                                 RequestCallback callback) {
        // Plain send: success neither logs anyone in nor refreshes user info.
        send(api().verifyAccount(PBUtil.getAuthcookie(), areaCode, encrypt(phone), authCodeFlag ? authCode : "",
                token, flag(!authCodeFlag)), callback, null);
    }

    public void verifyDeviceAndLogin(String areaCode, String phone, String authCode, RequestCallback callback) {
        // The device token comes from LoginFlow, not from the caller.
        sendAndLogin(api().verifyDeviceAndLogin(areaCode, encrypt(phone), authCode,
                LoginFlow.get().getNewdevice_token()), callback);
    }

    public void verifyUserPhoneNew(String inspectToken, String token, String areaCode, String phone,
                                   RequestCallback callback) {
        // The answer's token replaces inspectToken2 before the callback hears success, so the next
        // step can read it at once.
        send(api().verifyUserPhone(inspectToken, token, areaCode, encrypt(phone)), callback, data -> {
            setInspectToken2(PsdkJsonUtils.readString(data, "token"));
        });
    }

    public void envCheckRefreshToken(String accessToken, int requestType, RequestCallback callback) {
        send(api().envCheckRefreshToken(accessToken, requestType), callback, data -> {
            // The answer's token replaces inspectToken1 before the callback hears success.
            setInspectToken1(PsdkJsonUtils.readString(data, "token"));
        });
    }

    public void replacePhoneByCaptcha(String areaCode, String phone, String token, RequestCallback callback) {
        sendAndRefresh(api().replacePhoneByCaptcha(PBUtil.getAuthcookie(), areaCode, encrypt(phone), token),
                callback);
    }

    public void setOrChangePhoneNum(String inspectToken, String bindPhone, String changePhone, String areaCode,
                                    String sessionId, int requestType, RequestCallback callback) {
        sendAndRefresh(api().setOrChangePhone(PBUtil.getAuthcookie(), inspectToken, encrypt(bindPhone),
                encrypt(changePhone), areaCode, sessionId, requestType), callback);
    }

    /** Confirms a registration; the new account's cookie is kept for the login that follows. */
    public void userRegisterConfirm(String token, String helpToken, RequestCallback callback) {
        send(api().registerConfirm(token, helpToken), callback, data -> {
            // Stored before the callback's onSuccess runs, so the callback can already read it.
            LoginFlow.get().setRegisterAuthcookie(PsdkJsonUtils.readString(data, "authcookie"));
        });
    }

    public void upgradeAuthcookie(String authcookie) {
        PBLoginMgr.getInstance().upgradeAuthcookie(authcookie);
    }

    // ---- passwords ----

    public void setPassword(String password, boolean encrypt, RequestCallback callback) {
        // Encrypted only when asked; the other password calls always encrypt.
        String pwd = encrypt ? HttpParamsEncrypt.encrypt(password) : password;
        // Uses PBLoginMgr's set-password token, while savePwd sends its modify-password token to
        // the same server call.
        send(api().setPassword(PBUtil.getAuthcookie(), pwd, PBLoginMgr.getInstance().getSetPwdToken()), callback,
                null);
    }

    public void modifyPwdByCaptcha(String password, String captchaToken, RequestCallback callback) {
        send(api().modifyPwdByCaptcha(PBUtil.getAuthcookie(), HttpParamsEncrypt.encrypt(password), captchaToken),
                callback, null);
    }

    public void savePwd(String password, SlideRequestCallback callback) {
        // Same server call as setPassword, but a P00223 answer becomes onSlideVerification.
        sendSlide(api().setPassword(PBUtil.getAuthcookie(), HttpParamsEncrypt.encrypt(password),
                PBLoginMgr.getInstance().getModifyPwdToken()), callback);
    }

    public void chpasswd(String securePhone, String password, String token, int requestType,
                         SlideRequestCallback callback) {
        sendSlide(api().chpasswd(securePhone, HttpParamsEncrypt.encrypt(password), token, requestType,
                PBUtil.getAuthcookie()), callback);
    }

    public void findPasswd(String securePhone, String account, String token, String password, int requestType,
                           SlideRequestCallback callback) {
        sendSlide(api().findPasswd(securePhone, account, token, HttpParamsEncrypt.encrypt(password), requestType),
                callback);
    }

    // ---- fingerprint login ----

    public boolean isFidoEnable() {
        return PBLoginMgr.getInstance().isFidoEnable();
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public String getBase64SignResponse() {
        return base64SignResponse;
    }

    public void setBase64SignResponse(String response) {
        base64SignResponse = response == null ? "" : response;
    }

    public String getBase64hanllenge() {
        return base64hanllenge;
    }

    public String getUafResquest() {
        return uafResquest;
    }

    public String getLoginFingerResult() {
        return loginFingerResult;
    }

    public void setLoginFingerResult(String result) {
        loginFingerResult = result == null ? "" : result;
    }

    public void checkIfSetFinger(RequestCallback callback) {
        send(api().checkIfSetFinger(PBUtil.getAuthcookie()), callback, null);
    }

    public void preSetFinger(String authcookie, int type, RequestCallback callback) {
        preSetFinger(authcookie, type, 1, callback);
    }

    public void preSetFinger(String authcookie, int type, int version, RequestCallback callback) {
        send(api().preSetFinger(authcookie, type, version), callback, data -> {
            // Overwritten only on success; a failed request leaves the previous values in place.
            uafResquest = PsdkJsonUtils.readString(data, "uafRequest");
            base64hanllenge = PsdkJsonUtils.readString(data, "challenge");
        });
    }

    public void setLoginFinger(int type, String authcookie, int from, RequestCallback callback) {
        // Sends the stored base64SignResponse. If it was never set, or delFinger cleared it, that
        // is empty.
        send(api().setLoginFinger(authcookie, type, from, base64SignResponse), callback, null);
    }

    public void requestFingerLogin(String cookieUid, String authcookie, int type, RequestCallback callback) {
        send(api().requestFingerLogin(cookieUid, authcookie, type), callback, data -> {
            uafResquest = PsdkJsonUtils.readString(data, "uafRequest");
            base64hanllenge = PsdkJsonUtils.readString(data, "challenge");
            // needVerify keeps its old value when the request fails.
            needVerify = PsdkJsonUtils.readBoolean(data, "needVerify", false);
        });
    }

    public void confirmFingerLogin(String cookieUid, String uid, int type, String token, RequestCallback callback) {
        sendAndLogin(api().confirmFingerLogin(cookieUid, uid, type, token, base64SignResponse), callback);
    }

    public void preIqiyiFingerLogin(String cookieUid, RequestCallback callback) {
        send(api().preKeystoreLogin(cookieUid), callback, data -> {
            base64hanllenge = PsdkJsonUtils.readString(data, "challenge");
        });
    }

    public void confirmLoginByIqiyiFinger(String uid, String token, String cookieUid, RequestCallback callback) {
        sendAndLogin(api().keystoreLogin(uid, token, cookieUid), callback);
    }

    public void preRegIqiyiKeystore(String authcookie, RequestCallback callback) {
        send(api().preRegKeystore(authcookie), callback, data -> {
            // The ticket is kept in base64hanllenge, the same field that holds the challenges.
            base64hanllenge = PsdkJsonUtils.readString(data, "ticket");
        });
    }

    public void regIqiyiKeystore(String ticket, String sign, RequestCallback callback) {
        send(api().regKeystore(ticket, sign, PBUtil.getAuthcookie()), callback, null);
    }

    public void logoutFinger(int type, RequestCallback callback) {
        send(api().logoutFinger(PBUtil.getAuthcookie(), type), callback, null);
    }

    public void turnOnFingerLogin(String authcookie, String token, RequestCallback callback) {
        send(api().turnFingerLogin(authcookie, token, "1"), callback, null);
    }

    public void turnOffFingerLogin(RequestCallback callback) {
        send(api().turnFingerLogin(PBUtil.getAuthcookie(), "", "0"), callback, null);
    }

    /** Forgets this device's fingerprint login (e.g. the key was removed from the device). */
    public void delFinger() {
        // Local state is cleared even when logged out. The server is told only when logged in, and
        // no callback hears the result.
        base64SignResponse = "";
        base64hanllenge = "";
        uafResquest = "";
        loginFingerResult = "";
        if (PB.isLogin()) {
            logoutFinger(1, null);
        }
    }

    /** Asks the server which fingerprint login this account has; {@code force} skips the day's cache. */
    public void queryServerAndLocalFingerVerifyType(boolean force) {
        // Does nothing when logged out. Otherwise the server's answer is only logged, and force
        // changes nothing but the log line.
        if (!PB.isLogin()) {
            return;
        }
        checkIfSetFinger(new RequestCallback() {
            @Override
            public void onSuccess() {
                PBLog.d(TAG, "finger set on server, force=" + force);
            }

            @Override
            public void onFailed(String code, String msg) {
                PBLog.d(TAG, "finger not set: " + code);
            }

            @Override
            public void onNetworkError() {
                PBLog.d(TAG, "finger check: network error");
            }
        });
    }

    // ---- request helpers ----

    interface OnData {
        void accept(JSONObject data);
    }

    static IPassportApi api() {
        return PL.getPassportApi();
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static String encrypt(String phone) {
        // A null or empty phone is sent as empty rather than encrypted.
        return PBUtils.isEmpty(phone) ? "" : HttpParamsEncrypt.encrypt(phone);
    }

    static void send(HttpRequest<JSONObject> request, RequestCallback callback, OnData onData) {
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Any code other than A00000, a missing one included, goes to onFailed with the
                // server's message.
                String code = PsdkJsonUtils.readString(result, "code");
                if (CODE_OK.equals(code)) {
                    if (onData != null) {
                        // data is handled before the callback's onSuccess, so stored tokens are in
                        // place when the next step starts.
                        onData.accept(PsdkJsonUtils.readObj(result, "data"));
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onFailed(code, PsdkJsonUtils.readString(result, "msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                PBLog.d(TAG, "request failed: " + error);
                if (callback != null) {
                    // Every transport failure arrives as onNetworkError; the error itself is only
                    // logged.
                    callback.onNetworkError();
                }
            }
        });
        // The callback is attached before the request goes to the proxy, so every answer finds it.
        PB.getHttpProxy().request(request);
    }

    /** On success the answer's auth cookie logs the user in; the callback hears that login's result. */
    static void sendAndLogin(HttpRequest<JSONObject> request, RequestCallback callback) {
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                if (!CODE_OK.equals(code)) {
                    if (callback != null) {
                        callback.onFailed(code, PsdkJsonUtils.readString(result, "msg"));
                    }
                    return;
                }
                String authcookie = PsdkJsonUtils.readString(PsdkJsonUtils.readObj(result, "data"), "authcookie");
                // A success without a cookie is reported as a failure carrying code A00000 and the
                // message "no authcookie".
                if (PBUtils.isEmpty(authcookie)) {
                    if (callback != null) {
                        callback.onFailed(code, "no authcookie");
                    }
                    return;
                }
                // The callback is handed to the login itself, so its onSuccess means logged in,
                // not only that the request succeeded.
                PB.loginByAuth(authcookie, callback);
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /** On success the user info is fetched again (the phone or password changed). */
    static void sendAndRefresh(HttpRequest<JSONObject> request, RequestCallback callback) {
        send(request, new RequestCallback() {
            @Override
            public void onSuccess() {
                // Refreshes only while logged in; the callback hears success whether or not a
                // refresh ran.
                if (PB.isLogin()) {
                    PL.authAndUpdateUserInfo(null);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        }, null);
    }

    static void sendSlide(HttpRequest<JSONObject> request, SlideRequestCallback callback) {
        send(request, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback == null) {
                    return;
                }
                // P00223 goes to onSlideVerification instead of onFailed; every other code is a
                // plain failure.
                if (CODE_NEED_SLIDE.equals(code)) {
                    callback.onSlideVerification();
                } else {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        }, null);
    }
}
