package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;

import org.json.JSONObject;

/**
 * Sends a password login and routes the server's answer to the page:
 * A00000 logs in with the answered auth cookie; P00223 asks for a slide check; P00807 / P00801
 * a new device (in the app / on the web); P00908 a protected account; P00950 / P00951 a second
 * verification; P00159 a phone to verify; others are failures with the server's message.
 */
public class PwdLoginPresenter implements PwdLoginContract.Presenter {
    private final PwdLoginContract.View view;

    public PwdLoginPresenter(PwdLoginContract.View view) {
        this.view = view;
    }

    @Override
    public void login(String areaCode, String account, String password) {
        // Same request with an empty slide token; a null one is also sent as empty.
        loginWithSlideToken(areaCode, account, password, "");
    }

    @Override
    public void loginWithSlideToken(String areaCode, String account, String password, String slideToken) {
        // Every answer path below calls dismissLoading, including the three callbacks of the
        // auth-cookie login, so this loading is always closed once an answer comes.
        view.showLoading();
        // Account and password are encrypted before sending; the area code and slide token go as
        // given.
        HttpRequest<JSONObject> request = PL.getPassportApi().pwdLogin(areaCode, HttpParamsEncrypt.encrypt(account),
                HttpParamsEncrypt.encrypt(password), slideToken == null ? "" : slideToken);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // areaCode is kept so a second verification can continue with the same region.
                handle(result, areaCode);
            }

            @Override
            public void onFailed(Object error) {
                view.dismissLoading();
                view.onLoginNetworkError();
            }
        });
        PB.getHttpProxy().request(request);
    }

    void handle(JSONObject result, String areaCode) {
        // A missing code reads as "" and falls to the default branch as a failure.
        String code = PsdkJsonUtils.readString(result, "code", "");
        String msg = PsdkJsonUtils.readString(result, "msg", "");
        JSONObject data = PsdkJsonUtils.readObj(result, "data");
        // Runs before the switch so the second-verification manager sees every answer, not only
        // its own codes.
        PsdkLoginSecVerifyManager.INSTANCE.parseData(code, data);
        switch (code) {
            case "A00000":
                String authcookie = PsdkJsonUtils.readString(data, "authcookie", "");
                PB.loginByAuth(authcookie, new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        view.onLoginSuccess();
                            }

                    @Override
                    public void onFailed(String c, String m) {
                        view.dismissLoading();
                        view.onLoginFailed(c, m);
                            }

                    @Override
                    public void onNetworkError() {
                        view.dismissLoading();
                        view.onLoginNetworkError();
                            }
                });
                // return, not break: loading stays up until the auth-cookie login ends, and its
                // callbacks close it.
                return;
            case "P00223":
                CheckEnvResult env = new CheckEnvResult();
                env.setCode(code);
                env.setMsg(msg);
                // The slide-check fields sit one level deeper, in data.data.
                JSONObject check = PsdkJsonUtils.readObj(data, "data");
                env.setLevel(PsdkJsonUtils.readInt(check, "level"));
                env.setToken(PsdkJsonUtils.readString(check, "token", ""));
                env.setAuthType(PsdkJsonUtils.readInt(check, "auth_type"));
                view.dismissLoading();
                view.onP00223(env);
                break;
            case "P00807":
                // The new-device token is stored in LoginFlow for the next page instead of being
                // passed to the view.
                LoginFlow.get().setNewdevice_token(PsdkJsonUtils.readString(data, "token", ""), true);
                view.dismissLoading();
                view.onLoginNewDevice();
                break;
            case "P00801":
                view.dismissLoading();
                view.onLoginNewDeviceH5();
                break;
            case "P00908":
                view.dismissLoading();
                view.onLoginProtect(PsdkJsonUtils.readString(data, "token", ""));
                break;
            case "P00159":
                view.dismissLoading();
                view.onLoginMustVerifyPhone();
                break;
            case "P00180":
                view.dismissLoading();
                view.onDisableAlterWhenLogin(msg);
                break;
            // Both second-verification codes lead to the same page with the token and this login's
            // area code.
            case PsdkLoginSecVerifyManager.CODE_SECOND_VERIFY:
            case PsdkLoginSecVerifyManager.CODE_SECOND_VERIFY_INTERCEPT:
                view.dismissLoading();
                view.onLoginSecondVerify(PsdkJsonUtils.readString(data, "token", ""), areaCode);
                break;
            // Any other code, including "" when the answer has none, is a failure carrying the
            // server's message.
            default:
                view.dismissLoading();
                view.onLoginFailed(code, msg);
                break;
        }
    }
}
