/*
 * Wraps passport account endpoints (profile edits, nickname suggestions, QR and TV-token login,
 * avatar and pendant settings, social-account binding, city lists, lottery page tokens) as static
 * calls that each send one HTTP request. Every method gets a request object from PL.getHttpApi or
 * PB.getHttpApi, usually passing the current auth cookie. It then attaches a parser or an
 * anonymous callback, and that callback turns the JSON "code" field into a success or failure on
 * the caller's callback. The callback is always attached before the request is submitted, through
 * PL.getHttpProxy() or the request's own request method. Shared state lives outside the class:
 * binding tokens in static BindInfo fields, lottery tokens in SharedPreferences, and the Province
 * and City caches that getCityList reads.
 */
package org.velreren.android.video.ui.account.extraapi;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;
import com.iqiyi.passportsdk.callback.PCallback;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.iface.parser.LiteUpdateInfoParser;
import com.iqiyi.passportsdk.iface.parser.NicknameOrIntroParser;
import com.iqiyi.passportsdk.iface.parser.UpdateInfoParser;
import com.iqiyi.passportsdk.login.ScannerParser;
import com.iqiyi.passportsdk.register.IAuthCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class PassportExtraApi {
    /**
     * Sent with createSecret() as the credential pair on both lottery token endpoints.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String TAG = PassportExtraApi.class.getSimpleName();

    /**
     * The private constructor blocks instantiation, so every member is reached statically.
     */
    private PassportExtraApi() {
    }

    /**
     * Delegates to updatePersonalInfo with empty strings for every field except the name. The
     * request URL it returns is discarded.
     */
    public static void updateUserName(String userName, ICallback<String> callback) {

        updatePersonalInfo(userName, "", "", "", "", "", callback);
    }

    /**
     * Sends all six profile fields to the updateInfo endpoint and lets UpdateInfoParser turn the
     * response into the String delivered to the callback. The URL is read after submission and
     * returned to the caller.
     */
    public static String updatePersonalInfo(String userName, String gender, String birthday, String province, String city, String introduction, ICallback<String> callback) {
        HttpRequest<String> request = PL.getHttpApi(IPassportExtraApi.class)
                .updateInfo(PassportUtil.getAuthcookie(), userName, gender, birthday, province, city, introduction);
        request.parser(new UpdateInfoParser()).callback(callback);

        PL.getHttpProxy().request(request);

        return request.getUrl();
    }

    /**
     * Uses the same updateInfo endpoint as updatePersonalInfo, but blanks gender, birthday,
     * province and city. NicknameOrIntroParser interprets the response instead of
     * UpdateInfoParser.
     */
    public static String updateNicknameOrIntro(String nickname, String introduction, ICallback<String> callback) {
        HttpRequest<String> request = PL.getHttpApi(IPassportExtraApi.class)
                .updateInfo(PassportUtil.getAuthcookie(), nickname, "", "", "", "", introduction);
        request.parser(new NicknameOrIntroParser()).callback(callback);

        PL.getHttpProxy().request(request);

        return request.getUrl();
    }

    /**
     * No parser and no code check: the callback receives the raw response JSON.
     */
    public static void getNickRecommend(String nick, ICallback<JSONObject> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).nickRec(PassportUtil.getAuthcookie(), nick);
        request.callback(callback);

        PL.getHttpProxy().request(request);
    }

    /**
     * Same request as updatePersonalInfo. The only difference is that LiteUpdateInfoParser decides
     * what String reaches the callback.
     */
    public static String updatePersonalInfoNew(String userName, String gender, String birthday, String province, String city, String introduction, ICallback<String> callback) {
        HttpRequest<String> request = PL.getHttpApi(IPassportExtraApi.class)
                .updateInfo(PassportUtil.getAuthcookie(), userName, gender, birthday, province, city, introduction);
        request.parser(new LiteUpdateInfoParser()).callback(callback);

        PL.getHttpProxy().request(request);

        return request.getUrl();
    }

    /**
     * Calls the updateInfoPaopao endpoint and maps the response code itself rather than using a
     * parser. The fields are final so the anonymous callback can save them locally after success.
     */
    public static void updatePersonalInfoPaopao(final String userName, final String gender, final String birthday, final String province, final String city, final String introduction, final ICallback<String> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).updateInfoPaopao(PassportUtil.getAuthcookie(),
                userName, gender, birthday, province, city, introduction);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                String code = PsdkJsonUtils.readString(object, "code");
                switch (code) {
                    // On this code the caller is told "success" first, and the local profile is
                    // updated afterwards by PsdkUtils.saveUserInfo. The callback therefore runs
                    // before the saved values change.
                    case "A00000":
                        callback.onSuccess("success");
                        PsdkUtils.saveUserInfo(userName, gender, birthday, province, city, introduction);
                        break;
                    // This code gets a fixed message about an invalid nickname or signature
                    // instead of the server's msg.
                    case "A00006":
                        callback.onFailed("输入的昵称或个性签名不合法");
                        break;
                    // Any other code forwards the server's msg when the key exists, otherwise
                    // null.
                    default:
                        if (object.has("msg")) {
                            callback.onFailed(PsdkJsonUtils.readString(object, "msg"));
                        } else {
                            callback.onFailed(null);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(Object object) {
                callback.onFailed(object);
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Same endpoint as updatePersonalInfoPaopao, but every outcome goes through onSuccess. The
     * caller gets the whole response JSON as a string, null for a null body, or the literal "fail"
     * on a transport failure, and must inspect the value itself.
     */
    public static void updateUserDataNew(final String userName, final String gender, final String birthday, final String province, final String city, final String introduction, final ICallback<String> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).updateInfoPaopao(PassportUtil.getAuthcookie(),
                userName, gender, birthday, province, city, introduction);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    callback.onSuccess(null);
                    return;
                }
                // Local profile data is saved only for code A00000, yet the response string is
                // passed on whatever the code.
                if ("A00000".equals(PsdkJsonUtils.readString(object, "code"))) {
                    PsdkUtils.saveUserInfo(userName, gender, birthday, province, city, introduction);
                }
                callback.onSuccess(object.toString());
            }

            @Override
            public void onFailed(Object object) {
                // A transport failure reaches the caller as onSuccess("fail"); this method never
                // calls the caller's onFailed.
                callback.onSuccess("fail");
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Sends the scanned QR token with the auth cookie, the app version name and environment info.
     * ScannerParser turns the response into a ScannedTerminal for the callback.
     */
    public static void qrTokenLogin(String qrToken, ICallback<ScannerParser.ScannedTerminal> callback) {
        HttpRequest<ScannerParser.ScannedTerminal> request = PL.getHttpApi(IPassportExtraApi.class).qrTokenLogin(qrToken,
                PassportUtil.getAuthcookie(), PackageUtils.getVersionName(PL.app()), PBModules.getEnvinfo());
        // The timeout of 2000 is set on this request before it is submitted.
        request.timeout(2000);
        request.parser(new ScannerParser()).callback(callback);

        PL.getHttpProxy().request(request);
    }

    /**
     * Binds the given QR token to the logged-in account and reports through RequestCallback. A
     * null requestCallback is allowed, and every outcome then becomes a no-op.
     */
    public static void ott_token_bind(String qrToken, final RequestCallback requestCallback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).ott_token_bind(qrToken,
                PassportUtil.getAuthcookie(), PackageUtils.getVersionName(PL.app()), PBModules.getEnvinfo());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                PBLog.d(TAG, "ott_token_bind result is : " + object);
                String code = PsdkJsonUtils.readString(object, "code");
                String msg = PsdkJsonUtils.readString(object, "msg");

                // Only code A00000 with a non-null callback returns early through onSuccess. Any
                // other code, including an empty one, falls through to onFailed(code, msg).
                if ("A00000".equals(code)) {
                    //登录成功
                    if (requestCallback != null) {
                        requestCallback.onSuccess();
                        return;
                    }
                }
                if (requestCallback != null) {
                    requestCallback.onFailed(code, msg);
                }
            }

            // Transport failures map to onNetworkError, not onFailed, so callers can tell them
            // apart from server rejections.
            @Override
            public void onFailed(Object object) {
                if (requestCallback != null) {
                    requestCallback.onNetworkError();
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Delegates to modifyUserIcon with empty 3D fields and location 0, for a plain 2D icon change.
     */
    public static String modify_icon(String url, ICallback<Void> callback) {
        return modifyUserIcon(url, "", "", 0, callback);
    }

    /**
     * Unlike most methods here, the request comes from PB.getHttpApi and is sent with
     * request.request, wrapped in PCallback. PL.getHttpProxy is not used. The request URL is
     * returned.
     */
    public static String modifyUserIcon(String url, String icon3D, String icon3dFlag, int location, ICallback<Void> callback) {
        HttpRequest<JSONObject> request = PB.getHttpApi(IPassportExtraApi.class)
                .modify_icon(PassportUtil.getAuthcookie(), url, icon3D, location, icon3dFlag);
        request.request(new PCallback(callback));

        return request.getUrl();
    }

    /**
     * Passes the response JSON back as a string. The URL is returned after submission.
     */
    public static String importContacts(String userId, ICallback<String> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class)
                .importContacts(PassportUtil.getAuthcookie(), userId);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null body is routed to this anonymous callback's own onFailed, so the caller
                // sees onFailed(null).
                if (jsonObject != null) {
                    callback.onSuccess(jsonObject.toString());
                    return;
                }
                onFailed(null);
            }

            @Override
            public void onFailed(Object object) {
                callback.onFailed(object);
            }
        });
        PL.getHttpProxy().request(request);

        return request.getUrl();
    }

    /**
     * Returns a constant secret that is paired with APP_KEY in the lottery token requests.
     */
    private static String createSecret() {
        return "YOUR_APP_SECRET";
    }

    /**
     * Exchanges the current auth cookie and user ID for a lottery-page access token. On success it
     * persists the access token, refresh token, expiry and save time before handing the access
     * token to the callback. The callback may be null.
     */
    public static void authForLotteryH5Page(final IAuthCallback<String> callback) {
        String authCookie = PassportUtil.getAuthcookie();
        String userId = PassportUtil.getUserId();
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class)
                .authForLotteryH5Page(APP_KEY,
                        createSecret(), userId, authCookie);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("A00000".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // If the code is A00000 but "data" is missing, execution falls through and the
                    // caller gets onFailed with code A00000.
                    if (data != null) {
                        String access_token = data.optString("access_token");
                        long expiresIn = data.optLong("expires_in");
                        String refreshToken = data.optString("refresh_token");
                        //save
                        PBSP.saveKeyValue("passport_expires_in", expiresIn, "com.iqiyi.passportsdk.SharedPreferences");
                        PBSP.saveKeyValue("passport_refresh_token", refreshToken, "com.iqiyi.passportsdk.SharedPreferences");
                        PBSP.saveKeyValue("passport_access_token", access_token, "com.iqiyi.passportsdk.SharedPreferences");
                        // The save time is stored in epoch milliseconds next to the expires_in
                        // value, so the token's age can be measured later from these two entries.
                        PBSP.saveKeyValue("passport_save_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                        //callback
                        if (callback != null) {
                            callback.onSuccess(access_token);
                            return;
                        }
                    }
                }
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Requests a new token with the literal grant type "refresh_token" and the given refresh
     * token. Its success path mirrors authForLotteryH5Page, so the refresh token in the response
     * replaces the stored one.
     */
    public static void refreshAuthForLotteryH5Page(String refreshToken, final IAuthCallback<String> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class)
                .refreshTokenForLotteryH5Page(APP_KEY, createSecret(), "refresh_token", refreshToken);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("A00000".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        String access_token = data.optString("access_token");
                        // The expiry is read from the key "expiresIn", while authForLotteryH5Page
                        // reads "expires_in".
                        long expiresIn = data.optLong("expiresIn");
                        String refreshToken = data.optString("refresh_token");
                        //save
                        PBSP.saveKeyValue("passport_expires_in", expiresIn, "com.iqiyi.passportsdk.SharedPreferences");
                        PBSP.saveKeyValue("passport_refresh_token", refreshToken, "com.iqiyi.passportsdk.SharedPreferences");
                        PBSP.saveKeyValue("passport_access_token", access_token, "com.iqiyi.passportsdk.SharedPreferences");
                        PBSP.saveKeyValue("passport_save_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                        //callback
                        if (callback != null) {
                            callback.onSuccess(access_token);
                            return;
                        }
                    }
                }
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Fetches the account's social binding states and turns each array element into a BindInfo
     * with type, isBind and nickname. An empty array still succeeds, with an empty list.
     */
    public static void getSnsBindInfo(final ICallback<List<BindInfo>> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).getSnsBindInfo(PassportUtil.getAuthcookie());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("A00000".equals(code)) {
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data != null) {
                        List<BindInfo> dataList = new ArrayList<>();
                        // Elements are read in server order, so the list keeps that order.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = PsdkJsonUtils.readObj(data, i);
                            BindInfo info = new BindInfo();
                            info.type = item.optInt("type");
                            info.isBind = item.optBoolean("isBind");
                            info.nickname = item.optString("nickname");
                            dataList.add(info);
                        }
                        if (callback != null) {
                            callback.onSuccess(dataList);
                        }
                    } else if (callback != null) {
                        callback.onFailed(msg);
                    }
                } else if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Binds a third-party account of the given type, which is sent as a string (type 3 becomes
     * "3"), along with the union app value. Code A00000 yields onSuccess(true). Code P00704 yields
     * onSuccess(false) after storing a token, and any other code yields onFailed(msg).
     */
    public static void snsBind(int type, String rpage, String block, String rseat, String accessToken, final ICallback<Boolean> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).snsBind(PassportUtil.getAuthcookie(),
                "" + type, rpage, block, rseat, accessToken, PB.getter().getUnionApp());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else if ("P00704".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        BindInfo.sBindToken = data.optString("token");
                    }
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Mirrors snsBind for unbinding: A00000 gives true, P00703 stores data.token in
     * BindInfo.sUnBindToken and gives false, anything else gives onFailed(msg).
     */
    public static void snsUnBind(int type, final ICallback<Boolean> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).snsUnBind(PassportUtil.getAuthcookie(), "" + type);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else if ("P00703".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        BindInfo.sUnBindToken = data.optString("token");
                    }
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Fetches third-party user details for the given type with the constant "1" and the tracking
     * fields. Apart from the early branch, a success code delivers the "data" object and any other
     * code delivers the server msg.
     */
    public static void thirdExtInfo(int type, String rpage, String block, String rseat, final ICallback<JSONObject> callback) {
        // type 29 with a code: fetch the WeChat user info by SDK code instead
        if (type == 29 && !PBUtils.isEmpty(rseat)) {
            getWeiXinUserInfo(rseat, callback);
            return;
        }
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).thirdExtInfo(PassportUtil.getAuthcookie(),
                "" + type, "1", rpage, block, rseat, PB.getter().getUnionApp());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = PsdkJsonUtils.readString(jsonObject, "code");
                String msg = PsdkJsonUtils.readString(jsonObject, "msg");
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Unlike the other methods, this one builds its request from IPassportApi. The rseat value is
     * sent as the SDK code, with the constant "1" and the union app from PL.getter().
     */
    public static void getWeiXinUserInfo(String rseat, final ICallback<JSONObject> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportApi.class).getWxInfoBySdkCode(
                PassportUtil.getAuthcookie(), "1", PL.getter().getUnionApp(), rseat);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = PsdkJsonUtils.readString(jsonObject, "code");
                String msg = PsdkJsonUtils.readString(jsonObject, "msg");
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * The token tk is encrypted with HttpParamsEncrypt before sending. type and isBind are sent as
     * decimal strings alongside the constant "1" and the tracking fields.
     */
    public static void verifyAndBind(int type, int isBind, String rseat, String rpage, String block, String tk, final ICallback<Void> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).verifyAndBind(PassportUtil.getAuthcookie(),
                "" + type, HttpParamsEncrypt.encrypt(tk), "" + isBind, "1", block, rpage, rseat);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        // Local binding state changes only on success and only when a callback
                        // exists. The flag passed is whether isBind equals 50, so for example
                        // isBind 50 gives true and isBind 51 gives false.
                        BindInfo.modifyState(type, isBind == 50);
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Skips the network when both Province.sProvinces and City.sCityMap are non-empty and calls
     * onSuccess(null). Callers must treat null as "use the cached lists". This method never fills
     * those caches itself.
     */
    public static void getCityList(final ICallback<JSONObject> callback) {
        if (!Province.sProvinces.isEmpty() && !City.sCityMap.isEmpty()) {
            // Unlike the network path, this call does not check callback for null first.
            callback.onSuccess(null);
            return;
        }
        // The response "data" object is passed to the callback unparsed.
        HttpRequest<JSONObject> request = PL.getHttpApi(IPassportExtraApi.class).getCityList(PassportUtil.getAuthcookie());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Fetches the pendant list without an auth cookie and submits it with the request's own
     * request method rather than the proxy. A success code with no "data" array hands null to
     * onSuccess, because optJSONArray returns null for a missing key.
     */
    public static void queryPendantList(final IAuthCallback<JSONArray> callback) {
        PB.getHttpApi(IPassportExtraApi.class).queryPendantList().request(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("A00000".equals(code)) {
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }

    /**
     * Needs both code A00000 and a "data" object. On success the whole response, not just "data",
     * goes to the callback. A transport failure reports onFailed with two empty strings instead of
     * onNetworkError.
     */
    public static void queryIconPendantConf(final IAuthCallback<JSONObject> callback) {
        PB.getHttpApi(IPassportExtraApi.class).queryPendantParams(PassportUtil.getAuthcookie()).request(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                JSONObject data = jsonObject.optJSONObject("data");
                if ("A00000".equals(code) && data != null) {
                    if (callback != null) {
                        callback.onSuccess(jsonObject);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFailed("", "");
                }
            }
        });
    }

    /**
     * Checks the QR code's scan result for the logged-in user. If the user is not logged in, or
     * the QR code or platform id is empty, it returns without sending anything and never calls the
     * callback.
     */
    public static void queryScanReg(String qrCode, final Callback<String> callback) {
        String ptid = PBUtils.getPlatform();

        if (!PB.isLogin() || PBUtils.isEmpty(qrCode) || PBUtils.isEmpty(ptid)) {
            return;
        }

        String appVersion = PackageUtils.getVersionName(PB.app());
        // The value from PBUtils.getVipType is sent as the UI device type parameter of
        // queryScanReg.
        String uiDeviceType = PBUtils.getVipType();
        String productCode = PackageUtils.getAppChannelKey();

        HttpRequest<JSONObject> request = PB.getHttpApi(IPassportExtraApi.class).queryScanReg(
                appVersion, productCode, qrCode, ptid, uiDeviceType);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (callback == null) {
                    return;
                }
                String code = PsdkJsonUtils.readString(jsonObject, "code");
                // This endpoint signals success with code "0", not A00000. The result is the
                // "bizData" string inside "data", and an empty value counts as failure.
                if ("0".equals(code)) {
                    JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                    String scanResult = PsdkJsonUtils.readString(data, "bizData");
                    if (!PBUtils.isEmpty(scanResult)) {
                        callback.onSuccess(scanResult);
                        return;
                    }
                }
                // Every non-success path sends onFail(null) to the caller, including a missing or
                // empty bizData.
                callback.onFail(null);
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFail(object);
                }
            }
        });

        PL.getHttpProxy().request(request);
    }

    /**
     * Builds the avatar payload as a JSON string with keys "2d", "3d" and "location". The location
     * is stringified, so location 2 is sent as "2". A second JSON string fixed at userType 1 is
     * also sent. The response goes through UpdateInfoParser and the URL is returned.
     */
    public static String updateAvatarIcon(String icon2D, String icon3D, int location, ICallback<String> callback) {
        JSONObject icon = new JSONObject();
        PsdkJsonUtils.putJson(icon, "2d", icon2D);
        PsdkJsonUtils.putJson(icon, "3d", icon3D);
        PsdkJsonUtils.putJson(icon, "location", location+"");
        JSONObject objectCallBack = new JSONObject();
        PsdkJsonUtils.putJson(objectCallBack, "userType", 1);
        HttpRequest<String> request = PL.getHttpApi(IPassportExtraApi.class)
                .updateAvatarIcon(PassportUtil.getAuthcookie(), icon.toString(), objectCallBack.toString());
        request.parser(new UpdateInfoParser()).callback(callback);

        PL.getHttpProxy().request(request);

        return request.getUrl();
    }

}
