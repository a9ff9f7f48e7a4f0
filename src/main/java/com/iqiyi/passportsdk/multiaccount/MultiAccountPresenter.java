package com.iqiyi.passportsdk.multiaccount;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds the other accounts of the logged-in phone and logs in with the one the user chose.
 */
public class MultiAccountPresenter implements IMultiAccountContract.IPresenter {
    private IMultiAccountContract.IView view;

    /**
     * Without a view, every answer to isMultiAccount and switchAccount is dropped.
     */
    public MultiAccountPresenter() {
    }

    public MultiAccountPresenter(IMultiAccountContract.IView view) {
        this.view = view;
    }

    @Override
    public void isMultiAccount() {
        // When logged out there is no request and no call to the view at all.
        if (!PB.isLogin()) {
            return;
        }
        HttpRequest<JSONObject> request = api().getMultiAccount(PBUtil.getAuthcookie());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (view == null) {
                    return;
                }
                // the view offers the choice when the answer recommends it, else it ends the login
                view.popSelectBox("A00000".equals(PsdkJsonUtils.readString(result, "code"))
                        ? parse(PsdkJsonUtils.readObj(result, "data")) : null);
            }

            @Override
            public void onFailed(Object error) {
                // no choice offered: the view ends the login
                if (view != null) {
                    // A failed request shows nothing to choose, the same as a refusal.
                    view.popSelectBox(null);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * The answer's code and msg, and data.token when the switch needs no more checks, go to the
     * view's onSwitchLogin; a failed request goes there with empty values.
     */
    @Override
    public void switchAccount(String token) {
        HttpRequest<JSONObject> request = api().switchMultiAccount(PBUtil.getAuthcookie(), token);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (view != null) {
                    view.onSwitchLogin(PsdkJsonUtils.readString(result, "code"),
                            PsdkJsonUtils.readString(result, "msg"),
                            PsdkJsonUtils.readString(PsdkJsonUtils.readObj(result, "data"), "token"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (view != null) {
                    // Empty strings mark a failed request; the view can't tell it from an answer
                    // whose fields are empty.
                    view.onSwitchLogin("", "", "");
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    @Override
    public void disableTip() {
        // Fire and forget: no callback is set and the answer is ignored.
        PB.getHttpProxy().request(api().disableMultiAccountTip(PBUtil.getAuthcookie()));
    }

    @Override
    public void verifyLogin(String token, String smsCode, String areaCode, String phone, ICallback<Object> callback) {
        HttpRequest<JSONObject> request = api().multiAccountVerify(token, smsCode, areaCode,
                phone == null ? "" : HttpParamsEncrypt.encrypt(phone));
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback == null) {
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                if ("A00000".equals(code)) {
                    // Success hands the data's authcookie string to the callback as its Object
                    // result.
                    callback.onSuccess(PsdkJsonUtils.readString(PsdkJsonUtils.readObj(result, "data"), "authcookie"));
                } else {
                    // A refusal passes the code string as the error, while a failed request passes
                    // the request's own error object, so the error's type differs.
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
        PB.getHttpProxy().request(request);
    }

    @Override
    public void loginbyAuth(String authcookie, RequestCallback callback) {
        PB.loginByAuth(authcookie, callback);
    }

    @Override
    public void release() {
        // Answers already on the way are dropped once the view is gone.
        view = null;
    }

    /**
     * Null data gives null, which the view takes as nothing to choose.
     */
    static MultiAccountResult parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        MultiAccountResult r = new MultiAccountResult();
        // Missing keys read as false and "" (optBoolean, optString).
        r.isRecommend = data.optBoolean("is_recommend");
        r.msg = data.optString("msg");
        JSONArray list = data.optJSONArray("accounts");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                if (o == null) {
                    // Entries that aren't objects are skipped, so the result can be shorter than
                    // the array.
                    continue;
                }
                MultiAccountResult.MultiAccount a = new MultiAccountResult.MultiAccount();
                a.name = o.optString("name");
                a.phone = o.optString("phone");
                a.areaCode = o.optString("area_code");
                a.icon = o.optString("icon");
                a.token = o.optString("token");
                r.multiAccounts.add(a);
            }
        }
        return r;
    }

    private static IPassportApi api() {
        // Looked up on every call, so an API set in PL later is still picked up.
        return PL.getPassportApi();
    }
}
