package com.iqiyi.passportsdk;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.callback.InspectSendSmsCallback;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;

import org.json.JSONObject;

/**
 * Requests of the account pages that answer a value: QR login tokens, verification centre,
 * SMS-up verification, auth tokens. A code other than "A00000" reaches {@code onFailed} as the
 * code itself; a network failure as the error.
 */
public class PassportApi {
    /**
     * The success code of every answer here; any other code takes the failure path (only the SMS
     * send treats P00174 apart).
     */
    static final String CODE_OK = "A00000";

    // ---- QR login ----

    /** A token for a login QR code (action: what scanning it does). */
    public static void genQrloginToken(String action, String phone, String uidEnc, ICallback<String> callback) {
        // The phone goes encrypted (an empty one stays ""); the current auth cookie goes along.
        request(api().genQrloginToken(action, encrypt(phone), uidEnc, PBUtil.getAuthcookie()), callback,
                data -> PsdkJsonUtils.readString(data, "token"));
    }

    /** Whether the QR token was scanned and confirmed; on success the answer's auth cookie. */
    public static void isQrTokenLogin(String token, ICallback<String> callback) {
        request(api().isQrTokenLogin(token), callback, data -> PsdkJsonUtils.readString(data, "authcookie"));
    }

    /**
     * The same request, but a failure carries the server's msg and a network error its Throwable.
     */
    public static void isQrTokenLogin(String token, INetReqCallback<String> callback) {
        requestNet(api().isQrTokenLogin(token), callback, data -> PsdkJsonUtils.readString(data, "authcookie"));
    }

    public static void chargeScanStatus(String token, ICallback<String> callback) {
        request(api().chargeScanStatus(token), callback, data -> PsdkJsonUtils.readString(data, "status"));
    }

    /** Tells the server that the scanned login was refused here; nobody waits for the answer. */
    public static void cancelAuthFromScan(String authcookie) {
        // With a null callback the answer is neither parsed nor reported; the reader never runs.
        request(api().cancelAuthFromScan(authcookie), null, data -> "");
    }

    // ---- switching accounts ----

    public static void loginBySwitchToken(String switchToken, INetReqCallback<String> callback) {
        requestNet(api().loginBySwitchToken(switchToken), callback,
                data -> PsdkJsonUtils.readString(data, "authcookie"));
    }

    public static void deleteSwitchToken(String switchToken) {
        // Nobody waits for the answer.
        request(api().deleteSwitchToken(switchToken), null, data -> "");
    }

    // ---- second verification of a login ----

    public static void requestAuthTypes(String uidEnc, String authcookie, int requestType, ICallback<String> callback) {
        // The whole data object comes back as JSON text, or "" when the answer has none.
        request(api().requestAuthTypes(uidEnc, authcookie, requestType), callback,
                data -> data == null ? "" : data.toString());
    }

    public static void authorizeUserInfo(String uidEnc, String authcookie, int requestType, int authType, String code,
                                         String traceId, String extra, String token, ICallback<String> callback) {
        // On success, the fd that authTokenLogin takes next.
        request(api().authorizeUserInfo(uidEnc, authcookie, requestType, authType, code, traceId, extra, token),
                callback, data -> PsdkJsonUtils.readString(data, "fd"));
    }

    /** Logs in with the token a second verification answered; on success the new auth cookie. */
    public static void authTokenLogin(String fd, String traceId, ICallback<String> callback, int authType, String uidEnc) {
        // Unlike the request, this method takes authType and uidEnc after the callback.
        request(api().authTokenLogin(fd, traceId, authType, uidEnc), callback,
                data -> PsdkJsonUtils.readString(data, "authcookie"));
    }

    public static void verifyStrangeLogin(RequestCallback callback) {
        // Only success or failure counts; no data is read.
        requestSimple(api().verifyStrangeLogin(PBUtil.getAuthcookie()), callback);
    }

    // ---- environment check and verification centre ----

    public static void checkEnvironment(String securePhone, String phone, String areaCode, int requestType,
                                        ICallback<CheckEnvResult> callback) {
        // securePhone goes as given; only phone is encrypted.
        requestEnv(api().checkEnvironment(securePhone, encrypt(phone), areaCode, requestType), callback);
    }

    public static void checkSecurityPhoneEnvironment(String token, int requestType, ICallback<CheckEnvResult> callback) {
        requestEnv(api().checkSecurityPhoneEnvironment(token, requestType), callback);
    }

    public static void verifyCenterInit(String phone, String areaCode, ICallback<VerifyCenterInitResult> callback) {
        // Unlike request, every answer counts as success; the caller must check getCode itself.
        HttpRequest<JSONObject> request = api().verifyCenterInit(encrypt(phone), areaCode);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                VerifyCenterInitResult r = new VerifyCenterInitResult();
                r.setCode(PsdkJsonUtils.readString(result, "code"));
                r.setMsg(PsdkJsonUtils.readString(result, "msg"));
                JSONObject data = PsdkJsonUtils.readObj(result, "data");
                r.setServiceNum(PsdkJsonUtils.readString(data, "serviceNum"));
                r.setContent(PsdkJsonUtils.readString(data, "content"));
                r.setToken(PsdkJsonUtils.readString(data, "token"));
                r.setSecondToken(PsdkJsonUtils.readString(data, "secondToken"));
                if (callback != null) {
                    callback.onSuccess(r);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /** Checks the code of the verification centre (token: the one its start answered). */
    public static void verifyCenterVerify(String code, RequestCallback callback) {
        // Sends the token saved earlier by the verification centre's start (getInspectToken1).
        HttpRequest<JSONObject> request = api().verifyCenterVerify(code, RegisterManager.getInstance().getInspectToken1());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String c = PsdkJsonUtils.readString(result, "code");
                if (CODE_OK.equals(c)) {
                    // Stored before onSuccess runs, so the callback can already read the second
                    // token.
                    RegisterManager.getInstance().setInspectToken2(
                            PsdkJsonUtils.readString(PsdkJsonUtils.readObj(result, "data"), "token"));
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onFailed(c, PsdkJsonUtils.readString(result, "msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    // The error object is dropped; RequestCallback has no place for it.
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    public static void verifyCenterSendSmsV2(String phone, String token, String helpToken, String areaCode,
                                             InspectSendSmsCallback callback) {
        HttpRequest<JSONObject> request = api().verifyCenterSendSms(encrypt(phone), token, helpToken, areaCode);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String c = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");
                if (callback == null) {
                    return;
                }
                if (CODE_OK.equals(c)) {
                    callback.onSuccess();
                } else if ("P00174".equals(c)) {
                    callback.onVerifyUpSMS(c, msg);
                } else {
                    callback.onFailed(c, msg);
                }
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

    public static void verifyCenterSendEmailCode(String token, String helpToken, RequestCallback callback) {
        requestSimple(api().verifyCenterSendEmailCode(token, helpToken), callback);
    }

    // ---- SMS-up verification ----

    /** What to send, and where, to verify by sending an SMS from the phone. */
    public static void getUpSmsInfo(int requestType, String phone, String areaCode, String uidEnc,
                                    ICallback<JSONObject> callback) {
        // Its callers read the whole answer (code, msg and data), not the data alone.
        HttpRequest<JSONObject> request = api().getUpSmsInfo(requestType, encrypt(phone), areaCode, uidEnc);
        // Every answer reaches onSuccess, whatever its code.
        request.callback(callback);
        PB.getHttpProxy().request(request);
    }

    /** Whether the server got the SMS; on success the code of the check. */
    public static void checkUpSmsStatus(String requestType, String phone, String areaCode, String serviceId,
                                        String token, ICallback<String> callback) {
        HttpRequest<JSONObject> request = api().checkUpSmsStatus(requestType, phone, areaCode, serviceId, token);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback != null) {
                    // The code is the success value, whatever it is; the caller decides what it
                    // means.
                    callback.onSuccess(PsdkJsonUtils.readString(result, "code"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    // ---- account facts ----

    public static void getBindInfo(ICallback<UserBindInfo> callback) {
        request(api().getBindInfo(PBUtil.getAuthcookie()), callback, data -> {
            UserBindInfo info = new UserBindInfo();
            // A missing bind_type reads as "" rather than null.
            info.bind_type = PsdkJsonUtils.readString(data, "bind_type", "");
            return info;
        });
    }

    public static void requestAccountNum(ICallback<JSONObject> callback) {
        // The data object is handed on as it is.
        request(api().requestAccountNum(PBUtil.getAuthcookie()), callback, data -> data);
    }

    public static void sendVerifyEmail(String email, ICallback<Void> callback) {
        // Success carries null; only the code matters.
        request(api().sendVerifyEmail(PBUtil.getAuthcookie(), email), callback, data -> null);
    }

    // ---- helpers ----

    interface Reader<T> {
        /**
         * Turns an answer's data object into the callback's value; runs only for code A00000.
         */
        T read(JSONObject data);
    }

    static IPassportApi api() {
        // Fetched for each request; PL registers the API the first time.
        return PL.getPassportApi();
    }

    static String encrypt(String phone) {
        // A null or empty phone is sent as "", unencrypted.
        return phone == null || phone.isEmpty() ? "" : HttpParamsEncrypt.encrypt(phone);
    }

    static <T> void request(HttpRequest<JSONObject> request, ICallback<T> callback, Reader<T> reader) {
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // With no callback the answer is not parsed at all.
                if (callback == null) {
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                if (CODE_OK.equals(code)) {
                    // For example, {"code":"A00000","data":{"token":"t"}} hands "t" to
                    // genQrloginToken's callback.
                    callback.onSuccess(reader.read(PsdkJsonUtils.readObj(result, "data")));
                } else {
                    // A failing code reaches onFailed as its String, while a network failure
                    // passes the error object, so callers tell them apart by type.
                    callback.onFailed(code);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        // The callback is set before the proxy gets the request, so an early answer still finds
        // it.
        PB.getHttpProxy().request(request);
    }

    static <T> void requestNet(HttpRequest<JSONObject> request, INetReqCallback<T> callback, Reader<T> reader) {
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback == null) {
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                if (CODE_OK.equals(code)) {
                    callback.onSuccess(reader.read(PsdkJsonUtils.readObj(result, "data")));
                } else {
                    // Unlike request, the server's msg goes along with the code.
                    callback.onFailed(code, PsdkJsonUtils.readString(result, "msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    // An error that is not a Throwable arrives as null.
                    callback.onNetworkError(error instanceof Throwable ? (Throwable) error : null);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    static void requestSimple(HttpRequest<JSONObject> request, RequestCallback callback) {
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback == null) {
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                if (CODE_OK.equals(code)) {
                    // RequestCallback carries no data; success is the code alone.
                    callback.onSuccess();
                } else {
                    callback.onFailed(code, PsdkJsonUtils.readString(result, "msg"));
                }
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

    static void requestEnv(HttpRequest<JSONObject> request, ICallback<CheckEnvResult> callback) {
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // As in verifyCenterInit, every answer counts as success, and the caller checks
                // getCode.
                CheckEnvResult r = new CheckEnvResult();
                r.setCode(PsdkJsonUtils.readString(result, "code"));
                r.setMsg(PsdkJsonUtils.readString(result, "msg"));
                JSONObject data = PsdkJsonUtils.readObj(result, "data");
                r.setLevel(PsdkJsonUtils.readInt(data, "level"));
                r.setAuthType(PsdkJsonUtils.readInt(data, "auth_type"));
                r.setToken(PsdkJsonUtils.readString(data, "token"));
                if (callback != null) {
                    callback.onSuccess(r);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }
}
