package com.iqiyi.passportsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Third-party account info for the profile pages (import nickname and icon from QQ or WeChat,
 * bind them), the user's pendant, and the result of the check of the login at app start.
 * <p>
 * QQ's authorisation comes from the host's QQ SDK. WeChat's from the WeChat app: its code comes
 * back as a local broadcast {@link #ACTION_WX_AUTH_RESULT} with the extra "code" (sent by the
 * host's WeChat entry page).
 */
public class PassportLoginModuleHelper {
    private static final String TAG = "PassportLoginModuleHelper--->";
    public static final String ACTION_WX_AUTH_RESULT = "com.velreren.video.passport.WX_AUTH_RESULT";
    /**
     * The type numbers given to bindThird and thirdUserInfo.
     */
    static final int TYPE_QQ = 4;
    static final int TYPE_WX = 29;

    // ---- authorisation ----

    /** QQ's authorisation as JSON text {access_token, openid}, from the host's QQ SDK. */
    public static void obtainQqAuthInfo(Callback<String> callback) {
        // Fails at once when there is no host client or its QQ SDK is off.
        if (PL.client() == null || !PL.client().sdkLogin().isQQSdkEnable(PB.app())) {
            fail(callback, "qq unavailable");
            return;
        }
        PL.client().sdkLogin().doQQSDKLogin(PB.app(), new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A missing bundle or key gives "" rather than null.
                String token = bundle == null ? "" : bundle.getString("access_token", "");
                String openId = bundle == null ? "" : bundle.getString("openid", "");
                // Without a token there is nothing to authorise with. An empty openid is still
                // passed on.
                if (PBUtils.isEmpty(token)) {
                    fail(callback, "qq auth failed");
                    return;
                }
                JSONObject o = new JSONObject();
                PsdkJsonUtils.putJson(o, "access_token", token);
                PsdkJsonUtils.putJson(o, "openid", openId);
                if (callback != null) {
                    callback.onSuccess(o.toString());
                }
            }

            @Override
            public void onFailed(Object error) {
                // The SDK's error object is passed on unchanged.
                fail(callback, error);
            }
        });
    }

    /** WeChat's authorisation as JSON text {code}, from the WeChat app. */
    public static void obtainWxAuthInfo(Callback<String> callback) {
        Context context = PB.app();
        if (context == null || !PackageUtils.isWechatInstalled(context)) {
            fail(callback, "wechat unavailable");
            return;
        }
        // Registered before WeChat is asked, so the answer can't arrive before anyone listens.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Each receiver unregisters on the first answer. If two requests are waiting, one
                // broadcast answers both.
                lbm.unregisterReceiver(this);
                String code = intent.getStringExtra("code");
                // A missing code is reported as "cancel".
                if (PBUtils.isEmpty(code)) {
                    fail(callback, "cancel");
                    return;
                }
                JSONObject o = new JSONObject();
                PsdkJsonUtils.putJson(o, "code", code);
                if (callback != null) {
                    callback.onSuccess(o.toString());
                }
            }
        };
        lbm.registerReceiver(receiver, new IntentFilter(ACTION_WX_AUTH_RESULT));
        // WeChat couldn't be asked, so the receiver is removed now; otherwise it would stay
        // registered until some later broadcast.
        if (!PassportHelper.authFromWechat()) {
            lbm.unregisterReceiver(receiver);
            fail(callback, "wechat unavailable");
        }
    }

    // ---- import of nickname and icon ----

    /** The QQ account's {nickname, icon} as JSON text. */
    public static void getInfoFromQQ(Callback<String> callback) {
        // Authorisation comes first; the server's user-info call is then made with it.
        obtainQqAuthInfo(infoCallback(TYPE_QQ, callback));
    }

    /** The WeChat account's {nickname, icon} as JSON text. */
    public static void getInfoFromWx(Callback<String> callback) {
        obtainWxAuthInfo(infoCallback(TYPE_WX, callback));
    }

    /** Binds the QQ (4) or WeChat (29) account to the user; success carries the bind answer. */
    public static void bindThirdPartyInfo(Context context, int type, Callback<String> callback) {
        Callback<String> bind = new Callback<String>() {
            @Override
            public void onSuccess(String auth) {
                // QQ's answer carries access_token and openid, WeChat's only code. The code is
                // then sent in the token's place, and openid is "".
                JSONObject a = parse(auth);
                HttpRequest<JSONObject> request = PL.getPassportApi().bindThird(PBUtil.getAuthcookie(), type,
                        a.optString("access_token", a.optString("code")), a.optString("openid"));
                request.callback(jsonCallback(callback));
                // The answer's data object reaches callback as text, or "" when it has none.
                PB.getHttpProxy().request(request);
            }

            @Override
            public void onFail(Object error) {
                fail(callback, error);
            }
        };
        if (type == TYPE_QQ) {
            obtainQqAuthInfo(bind);
        } else if (type == TYPE_WX) {
            obtainWxAuthInfo(bind);
        } else {
            // Any other type fails without a request.
            fail(callback, "unsupported type " + type);
        }
    }

    // ---- pendant and profile ----

    /** The pendant (avatar frame) info of the user as the server sent it, or "". */
    public static String getUserPendantInfo() {
        // When logged out, there is no pendant.
        if (!PB.isLogin()) {
            return "";
        }
        String info = PB.user().getLoginResponse().pendantInfo;
        return info == null ? "" : info;
    }

    public static JSONObject getUserPendantCoreInfo() {
        String info = getUserPendantInfo();
        // Both no pendant and text that isn't JSON give null; callers must check.
        if (PBUtils.isEmpty(info)) {
            return null;
        }
        try {
            return new JSONObject(info);
        } catch (JSONException e) {
            PBLog.d(TAG, "bad pendant info: " + e.getMessage());
            return null;
        }
    }

    public static String getUserPendantIconUrl() {
        JSONObject core = getUserPendantCoreInfo();
        // optString gives "" when icon_url is absent.
        return core == null ? "" : core.optString("icon_url");
    }

    /** How many profile items (nickname, icon, birthday, gender, self-intro) the user still lacks. */
    public static int getUserEditPerfectNum() {
        // Ranges from 0 to 5, one count per missing item.
        int n = 0;
        if (PBSpUtil.isNeedNickname()) {
            n++;
        }
        if (PBSpUtil.isNeedIcon()) {
            n++;
        }
        if (PBSpUtil.isNeedBirth()) {
            n++;
        }
        if (PBSpUtil.isNeedGender()) {
            n++;
        }
        if (PBSpUtil.isNeedSelfIntro()) {
            n++;
        }
        return n;
    }

    /**
     * The answer of checking the auth cookie when the app came back: an invalid cookie (P00001)
     * or a login elsewhere (P01118) logs the user out here too.
     */
    public static void judgeHotLoginResponCode(String code, String msg) {
        PBLog.d(TAG, "hot login answer: " + code + " " + msg);
        // Other codes are only logged.
        if ("P00001".equals(code) || "P01118".equals(code)) {
            PB.logout(false, 3);
        }
    }

    /** Opens WeChat to subscribe to the template's messages; false when WeChat can't be asked. */
    public static boolean launchWechatForSubsrciption(String templateId) {
        Context context = PB.app();
        if (context == null || PL.client() == null || PBUtils.isEmpty(templateId)) {
            return false;
        }
        // The WeChat app id comes from the host client.
        IWXAPI api = WXAPIFactory.createWXAPI(context, PL.client().sdkLogin().getWeixinAppid(), true);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = 1;
        req.templateID = templateId;
        // True only if the request was handed to WeChat; the user's choice is not known here.
        return api.sendReq(req);
    }

    // ---- helpers ----

    private static Callback<String> infoCallback(int type, Callback<String> callback) {
        // Turns an authorisation answer into the server's user-info request. An authorisation
        // failure passes straight to callback.
        return new Callback<String>() {
            @Override
            public void onSuccess(String auth) {
                JSONObject a = parse(auth);
                HttpRequest<JSONObject> request = PL.getPassportApi().thirdUserInfo(type,
                        a.optString("access_token", a.optString("code")), a.optString("openid"));
                request.callback(jsonCallback(callback));
                PB.getHttpProxy().request(request);
            }

            @Override
            public void onFail(Object error) {
                fail(callback, error);
            }
        };
    }

    private static ICallback<JSONObject> jsonCallback(Callback<String> callback) {
        return new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Any code other than A00000 is a failure, reported with the server's msg as the
                // error.
                if (!"A00000".equals(PsdkJsonUtils.readString(result, "code"))) {
                    fail(callback, PsdkJsonUtils.readString(result, "msg"));
                    return;
                }
                // A success without a data object gives "".
                JSONObject data = PsdkJsonUtils.readObj(result, "data");
                if (callback != null) {
                    callback.onSuccess(data == null ? "" : data.toString());
                }
            }

            @Override
            public void onFailed(Object error) {
                fail(callback, error);
            }
        };
    }

    private static JSONObject parse(String text) {
        try {
            // null or bad JSON yields an empty object, so the optString reads give "" instead of
            // throwing.
            return new JSONObject(text == null ? "{}" : text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Every failure goes through here, so a null callback is simply skipped.
     */
    private static void fail(Callback<String> callback, Object error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }
}
