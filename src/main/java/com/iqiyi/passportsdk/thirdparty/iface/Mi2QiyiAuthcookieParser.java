/*
 * Builds a single sign-on GET URL that trades a third-party openid and access token for a passport
 * login, then parses the reply. The returned LoginResponse only ever carries the reply's code and
 * msg. Any other result is pushed into the shared LoginFlow singleton, chosen by that code. On
 * success that is the auth cookie. For verification or registration codes it is the follow-up
 * token along with phone, area code or email. Security-verify replies are handed to
 * PsdkLoginSecVerifyManager, so later steps read their state from those shared objects rather than
 * from the return value.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;

import org.json.JSONObject;

public class Mi2QiyiAuthcookieParser extends AbsParser<UserInfo.LoginResponse> {
    /**
     * requestBody becomes the URL-encoded openid and secureUrl the URL-encoded access_token.
     * verifyPhone is always 1, and hiddenPhone is the prefetched phone, appended without encoding.
     * CommonParams then adds the shared GET parameters to the finished string.
     */
    public String getUrl(String requestBody, String secureUrl) {
        StringBuffer url = new StringBuffer();
        url.append("https://passport.iqiyi.com/apis/thirdparty/xm_sso.action?")
                .append("openid=")
                .append(PsdkUtils.encoding(requestBody))
                .append("&")
                .append("access_token=")
                .append(PsdkUtils.encoding(secureUrl))
                .append("&")
                .append("verifyPhone=")
                .append("1")
                .append("&")
                .append("hiddenPhone=")
                .append(PassportUtil.getPrefetchPhone())
                .append("&")
                .append("&");

        return CommonParams.appendParamsForGet(url.toString());
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject obj) {
        // A null reply still yields a non-null response whose code and msg stay null.
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        if (null == obj) {
            return loginResponse;
        }
        String code = readString(obj, "code", null);
        String msg = readString(obj, "msg", null);
        loginResponse.code = code;
        loginResponse.msg = msg;

        // "data" is read once and shared by every branch below.
        JSONObject jsonObject = readObj(obj, "data");
        switch (code) {
            // The cookie goes into a separate LoginResponse stored in LoginFlow as the third-party
            // login response. The object returned by this method does not get the cookie.
            case "A00000":
                String authCookie = readString(jsonObject, "authcookie", null);
                UserInfo.LoginResponse response = new UserInfo.LoginResponse();
                response.cookie_qencry = authCookie;
                LoginFlow.get().setThirdLoginResponse(response);
                break;
            // This code only saves a must-verify token. An empty string is stored when "token" is
            // missing.
            case "P00807":
                if (jsonObject != null) {
                    LoginFlow.get().setMustverify_token(readString(jsonObject, "token", ""));
                }
                break;
            // The new-device token is saved with the flag true, together with the phone and area
            // code used for SMS verification.
            case "P00801":
                if (jsonObject != null) {
                    LoginFlow.get().setNewdevice_token(readString(jsonObject, "token", ""), true);
                    LoginFlow.get().setNewdevice_phone(readString(jsonObject, "phone", ""));
                    LoginFlow.get().setNewdevice_areaCode(readString(jsonObject, "area_code", ""));
                }
                break;
            // Same new-device token as above, but paired with an email address instead of a phone.
            case "P00803":
                if (jsonObject != null) {
                    LoginFlow.get().setNewdevice_token(readString(jsonObject, "token", ""), true);
                    LoginFlow.get().setNewdevice_email(readString(jsonObject, "email", ""));
                }
                break;
            // Saves the token used to confirm a registration.
            case "P01118":
                if (jsonObject != null) {
                    LoginFlow.get().setRegisterConfirmToken(readString(jsonObject, "token", ""));
                }
                break;
            // The whole code and data object are passed on, so the verify manager decides what to
            // keep.
            case "P00950":
                PsdkLoginSecVerifyManager.INSTANCE.parseData(code, jsonObject);
                break;
        }
        // Codes not listed above leave LoginFlow unchanged, and callers must check
        // loginResponse.code themselves.
        return loginResponse;
    }
}
