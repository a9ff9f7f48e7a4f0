/*
 * Links a third-party account to the logged-in passport user through the Wx and QQ flows, and
 * reads or updates that user's avatar data. Each bind first checks OtherWayViewUtil, then gets an
 * auth code or token and passes it to PassportExtraApi.snsBind. A false bind result leads to
 * sendSms, which requests an SMS code for the stored user phone, opens the account activity and
 * leaves the caller's callback in PBLoginFlow so that screen can report the outcome. The avatar
 * methods build on the current PB.user() login response and deliver most results on the UI thread
 * through the call*OnUiThread helpers.
 */
package com.iqiyi.pexui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.AvatarInfo;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.login.OtherWayViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

public class PassportThirdBindUtil {

    /**
     * Default icons from getNormalDefaultIcon: FEMALE_URL when gender is "0", MALE_URL for every
     * other value.
     */
    public static final String MALE_URL = "https://www.iqiyipic.com/common/fix/headicons/male-130.png";
    public static final String FEMALE_URL = "https://www.iqiyipic.com/common/fix/headicons/female-130.png";
    private static final String TAG = "PassportThirdBindUtil";

    /**
     * The callback must be non-null here, because the early failure path calls it without a check.
     * A one-shot local receiver is set up before the auth request starts, so the code broadcast
     * that the auth flow sends has a listener.
     */
    public static void bindWx(final Context context, final Callback callback) {
        if(!OtherWayViewUtil.showWxImportAccount(context)) {
            callback.onFail("cloud control close or app not install");
            return;
        }
        BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Unregisters on the first broadcast, whatever it carries, so one auth attempt
                // leads to at most one bind request.
                LocalBroadcastManager.getInstance(PL.app()).unregisterReceiver(this);
                if (intent == null) {
                    PassportLog.d(TAG, "intent is null or wxCode is null");
                    if (callback != null) {
                        callback.onFail("授权失败");
                    }
                    return;
                }
                // A missing or empty "code" extra fails the same way as a null intent.
                String wxCode = intent.getStringExtra("code");
                if (PsdkUtils.isEmpty(wxCode)) {
                    PassportLog.d(TAG, "intent is null or wxCode is null");
                    if (callback != null) {
                        callback.onFail("授权失败");
                    }
                    return;
                }
                // Resolves to the private three-argument overload, not to this method again.
                bindWx(context, wxCode, callback);
            }
        };
        // Uses the same PL.app() context as the unregister call in onReceive, so both calls reach
        // the same LocalBroadcastManager instance.
        LocalBroadcastManager
                .getInstance(PL.app())
                .registerReceiver(wxLoginReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        PassportHelper.authFromWechat();
    }

    /**
     * The callback must be non-null for the early failure path. The auth info arrives as a JSON
     * string; an empty or unparsable string is reported through onFail with a null reason.
     */
    public static void bindQQ(final Context context, final Callback callback) {
        if(!OtherWayViewUtil.showQQImportAccount(context)) {
            callback.onFail("cloud control close or app not install");
            return;
        }
        PassportLoginModuleHelper.obtainQqAuthInfo(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                if (PBUtils.isEmpty(s)) {
                    // The cast picks this anonymous class's own onFail, which forwards a null
                    // reason to the outer callback.
                    onFail((Object) null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    bindQQ(context, jsonObject, callback);
                } catch (JSONException e) {
                    onFail((Object) null);
                }
            }

            @Override
            public void onFail(Object reason) {
                if (callback != null) {
                    callback.onFail(reason);
                }
            }
        });
    }

    /**
     * Sends only authCode, with empty uid, token and expiry, which is the reverse of bindQQ. For a
     * false result the callback first gets onFail, with a message that includes
     * BindInfo.sBindToken, and then sendSms starts phone verification, which can reach the same
     * callback again later. With a null callback the result is dropped and no SMS is sent, because
     * the return comes before sendSms.
     */
    private static void bindWx(final Context context, String authCode, final Callback callback) {
        PassportExtraApi.snsBind(29, "", "", "", authCode, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback == null) {
                    return;
                }
                if (result) {
                    callback.onSuccess("bind success");
                } else {
                    callback.onFail("需要验证手机号:" + BindInfo.sBindToken);
                    sendSms(context, 50, 18, callback);
                }

            }

            @Override
            public void onFailed(Object result) {
                if (callback != null) {
                    callback.onFail(result);
                }
            }
        });
    }

    /**
     * Passes the uid, access_token and expires_in values read from the auth JSON, with an empty
     * code. Unlike bindWx, a false result goes straight to sendSms with no onFail call first.
     */
    private static void bindQQ(final Context context, JSONObject json, final Callback callback) {
        PassportExtraApi.snsBind(4, PsdkJsonUtils.readString(json, "uid"),
                PsdkJsonUtils.readString(json, "access_token"),
                PsdkJsonUtils.readString(json, "expires_in"),
                "", new ICallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (callback == null) {
                        return;
                    }
                    if (result) {
                        callback.onSuccess("bind success");
                    } else {
                        sendSms(context, 50, 19, callback);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    if (callback != null) {
                        callback.onFail(result);
                    }
                }
            });
    }

    /**
     * Requests the code for the phone number and area code stored for the current user. On success
     * it opens account page 36 with those values and the action under "page_action_vcode" (18 from
     * bindWx, 19 from bindQQ), then marks PBLoginFlow as coming from a bind and stores the
     * callback there. Every failure branch goes through the private onFailed helper, so a null
     * callback is ignored.
     */
    private static void sendSms(Context context, final int smsType, final int action, final Callback callback) {
        final String userPhone = PassportUtil.getUserPhone();
        final String userPhoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCode(smsType, userPhone, userPhoneAreaCode,new GetSmsCodeCallback() {
            @Override
            public void onSuccess() {
                // A null context turns an SMS sent successfully into a failure report, because no
                // page can be opened without it.
                if (context == null) {
                    onFailed("context is null");
                    return;
                }
                PToast.toast(context, R.string.psdk_phone_email_register_vcodesuccess);
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", userPhone);
                bundle.putString("areaCode", userPhoneAreaCode);
                bundle.putInt("page_action_vcode", action);
                PassportHelper.toAccountActivity(context, 36, bundle);
                // Both values are placed in PBLoginFlow state so the opened verification page can
                // find the pending bind and its callback.
                PBLoginFlow.get().setFromBindInterface(true);
                PBLoginFlow.get().setBindCallback(callback);
            }

            @Override
            public void onFailed(String code, String error) {
                // Only the error text is forwarded; the server code is dropped.
                onFailed(error);
            }

            @Override
            public void onNetworkError(Object result) {
                onFailed("network error");
            }

            @Override
            public void onVerifyUpSMS(String code, String error) {
                // The upstream-SMS verification case is not handled here; it is reported as a
                // failure with a fixed message.
                onFailed("sms times limit");
            }

            private void onFailed(Object info) {
                if (callback != null) {
                    callback.onFail(info);
                }
            }
        });
    }

    /**
     * Fails with "logout" when there is no user or login response. If the user has no
     * avatarInfoJson but does have an icon, the current icon is first uploaded as the original
     * image, and the new avatar is set only when that upload returns code "0". Otherwise the
     * avatar is set at once. For example, icon "a" with empty avatarInfoJson uploads "a" and then
     * updates, while a non-empty avatarInfoJson updates directly.
     */
    public static void updateAvatarIcon(final String url2d, final String url3d, final int location,
                                        final ICallback<String> iCallback) {
        final UserInfo userInfo = PB.user();
        if (userInfo == null) {
            if (iCallback != null) {
                iCallback.onFailed("logout");
            }
            return;
        }
        UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
        if (loginResponse == null) {
            if (iCallback != null) {
                iCallback.onFailed("logout");
            }
            return;
        }
        String icon = loginResponse.icon;

        // When PBSpUtil.isNeedIcon() is true the icon is cleared, so the upload is skipped and the
        // direct update branch runs.
        if (PBSpUtil.isNeedIcon()) {
            icon = "";
        }
        if (PBUtils.isEmpty(loginResponse.avatarInfoJson) && !PBUtils.isEmpty(icon)) {
            // 使用第三方传回来的头像URL上传上来，获取到头像之后再去设置3D头像。
            String str = "https://iface2.iqiyi.com/aggregate/3.0/upload_orig_img?orig_img=" + PBUtils.encoding(icon);
            PB.client().sdkLogin().callBaseLineRequest(str, new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = PsdkJsonUtils.readString(jsonObject, "code");
                        if (!"0".equals(code)) {
                            // Failures in this branch all reach the caller on the UI thread: a
                            // non-"0" code with a null reason, a parse error with the exception,
                            // and a request failure with its reason.
                            callFailOnUiThreadString(iCallback, null);
                            return;
                        }
                        PBUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The update after an upload is posted to the UI thread; the else
                                // branch below calls it on the caller's own thread.
                                PassportExtraApi.updateAvatarIcon(url2d, url3d, location, iCallback);
                            }
                        });
                    } catch (JSONException e) {
                        callFailOnUiThreadString(iCallback, e);
                    }
                }

                @Override
                public void onFail(Object reason) {
                    callFailOnUiThreadString(iCallback, reason);
                }
            });
        } else {
            PassportExtraApi.updateAvatarIcon(url2d, url3d, location, iCallback);
        }
    }

    /**
     * Fails with "logout" only when PB.isLogin() is false. A request failure, a non-"0" code,
     * missing data or bad JSON all call parseAvatarIcon with null data. That still gives a success
     * result holding only the gender and the current icon, unless the user or login response has
     * disappeared.
     */
    public static void requestAvatarInfo(final Callback<AvatarInfo> callback) {
        if(!PB.isLogin()){
            if (callback != null) {
                callback.onFail("logout");
            }
            return;
        }
        PB.client().sdkLogin().callBaseLineRequest("https://iface2.iqiyi.com/aggregate/3.0/avatar_info", new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = PsdkJsonUtils.readString(jsonObject, "code");
                    JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                    if(!"0".equals(code) || (data == null)){
                        parseAvatarIcon(callback,null);
                        return;
                    }
                    parseAvatarIcon(callback, data);
                } catch (JSONException e) {
                    parseAvatarIcon(callback,null);
                }
            }

            @Override
            public void onFail(Object reason) {
                parseAvatarIcon(callback, null);
            }
        });
    }

    /**
     * Gender "0" means female; any other value, including null, sets male. Icon choice by example:
     * empty avatarInfoJson with icon "a" gives "a"; avatarInfoJson set with origImg "b" gives "b";
     * avatarInfoJson set with empty origImg gives the gender default; empty avatarInfoJson, icon
     * and origImg fall to the last branch and give the empty icon.
     */
    private static void parseAvatarIcon(Callback<AvatarInfo> callback, JSONObject data) {
        if (callback == null) {
            return;
        }
        final UserInfo userInfo = PB.user();
        if (userInfo == null) {
            callFailOnUiThread(callback, "logout");
            return;
        }
        UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
        if (loginResponse == null) {
            callFailOnUiThread(callback, "logout");
            return;
        }
        AvatarInfo avatarInfo = new AvatarInfo();
        avatarInfo.setMale(!"0".equals(loginResponse.gender));
        if (data == null) {
            avatarInfo.setNormalIcon(loginResponse.icon);
            callSuccessOnUiThread(callback, avatarInfo);
            return;
        }
        String origImg = PsdkJsonUtils.readString(data, "origImg");

        // avatarInfoJson 不为空的话 icon 是 3d 头像，这里判断是不是需要使用原始头像（如 qq 头像或者微信头像）
        if (PBUtils.isEmpty(loginResponse.avatarInfoJson) && !PBUtils.isEmpty(loginResponse.icon)) {
            // 没有3D头像但有头像，直接设置头像
            avatarInfo.setNormalIcon(loginResponse.icon);

        } else if (!PBUtils.isEmpty(origImg)) {
            // 有origImg可以直接设置origImg
            avatarInfo.setNormalIcon(origImg);

        } else if(PBUtils.isEmpty(origImg) && !PBUtils.isEmpty(loginResponse.avatarInfoJson)){
            // 有3D头像但没有origImg，需要判断是男生还是女生，给默认头像。
            avatarInfo.setNormalIcon(getNormalDefaultIcon(loginResponse));

        } else {
            // 其他情况直接设置头像
            avatarInfo.setNormalIcon(loginResponse.icon);
        }

        // Each object entry adds its static, dynamic and transparent image URLs; entries that are
        // not objects are skipped. The list is set only when at least one entry was read.
        JSONArray avatars = PsdkJsonUtils.readArray(data, "avatars");
        if (avatars != null && avatars.length() > 0) {
            List<AvatarInfo.Selectable3DAvatar> list = new ArrayList<>();
            for (int i = 0; i < avatars.length(); i++) {
                JSONObject avatar = PsdkJsonUtils.readObj(avatars, i);
                if (avatar != null) {
                    AvatarInfo.Selectable3DAvatar selectable3DAvatar = new AvatarInfo.Selectable3DAvatar();
                    selectable3DAvatar.setIcon(PsdkJsonUtils.readString(avatar, "static_img"));
                    selectable3DAvatar.setDynamicIcon(PsdkJsonUtils.readString(avatar, "dynamic_img"));
                    selectable3DAvatar.setTrans2dIcon(PsdkJsonUtils.readString(avatar, "transparent_img"));
                    list.add(selectable3DAvatar);
                }
            }
            if (list.size() > 0) {
                avatarInfo.setAvatarList(list);
            }
        }

        // The location comes from "pendant", a JSON string inside avatarInfoJson that needs a
        // second parse. A non-positive value or a parse error leaves the location unset.
        if (!PBUtils.isEmpty(loginResponse.avatarInfoJson)) {
            try {
                JSONObject jsonObject = new JSONObject(loginResponse.avatarInfoJson);
                // 位置，为整数
                String penant = PsdkJsonUtils.readString(jsonObject, "pendant");
                JSONObject pendJson = new JSONObject(penant);
                int location = PsdkJsonUtils.readInt(pendJson, "location");
                if (location > 0) {
                    avatarInfo.setLocation(location);
                }
            } catch (JSONException e) {
                // 挂件信息解析失败时不设置位置
            }
        }
        callSuccessOnUiThread(callback, avatarInfo);
    }

    /**
     * A null loginResponse also returns MALE_URL.
     */
    private static String getNormalDefaultIcon(UserInfo.LoginResponse loginResponse) {
        if (loginResponse != null && "0".equals(loginResponse.gender)) {
            return FEMALE_URL;
        }
        return MALE_URL;
    }

    /**
     * Posts the failure to the UI thread; a null callback means nothing is posted.
     */
    private static void callFailOnUiThread(final Callback<AvatarInfo> callback, final Object o) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(o);
            }
        });
    }

    /**
     * ICallback variant of callFailOnUiThread, used by the updateAvatarIcon path and reporting
     * through onFailed.
     */
    private static void callFailOnUiThreadString(final ICallback<String> callback, final Object o) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(o);
            }
        });
    }

    /**
     * The only success path for requestAvatarInfo; the AvatarInfo is fully built before it is
     * posted, so the callback sees a finished object.
     */
    private static void callSuccessOnUiThread(final Callback<AvatarInfo> callback, final AvatarInfo o) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(o);
            }
        });
    }
}
