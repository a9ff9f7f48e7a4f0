/*
 * Builds the form for the WeChat login callback, which exchanges a WeChat authorization code, and
 * parses the passport reply. getNameValue sets the login type, app and phone-verify flags,
 * environment info and union app. It adds the prefetched phone when present, then appends the
 * common post parameters for getUrl(). parse copies code and message into the returned response.
 * Depending on the code, it stores either the user's data, via parseLoginSuccess, or the token and
 * contact details needed for verification, registration or sports merge.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.psdk.base.utils.PBModules;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeChatLoginParser extends AbsParser<UserInfo.LoginResponse> {

    public Map<String, String> getNameValue(String code) {
        Map<String, String> nameValue = new HashMap<>();
        nameValue.put("type", "29");
        nameValue.put("isapp", "1");
        nameValue.put("verifyPhone", "1");
        // The WeChat code is stored as given; HashMap accepts a null value here.
        nameValue.put("code", code);
        nameValue.put("envinfo", PBModules.getEnvinfo());
        nameValue.put("union_app", PL.getter().getUnionApp());
        nameValue.put("sports_account_merge", "1");
        if (!TextUtils.isEmpty(PassportUtil.getPrefetchPhone())) {
            nameValue.put("hiddenPhone", PassportUtil.getPrefetchPhone());
        }
        // Runs after every field is set, on the same map that is returned.
        CommonParams.appendParamsForPost(nameValue, getUrl());
        return nameValue;
    }


    public String getUrl() {
        return "https://passport.iqiyi.com/apis/thirdparty/weixin_callback.action";
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject jsonObject) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        // A null reply returns an empty response with no code or message.
        if(jsonObject == null) return loginResponse;
        String code = readString(jsonObject, "code");
        String msg = readString(jsonObject, "msg");
        loginResponse.code = code;
        loginResponse.msg = msg;
        JSONObject dataObj = readObj(jsonObject, "data");
        switch (code) {
            case "A00000":
                // User data is parsed into a fresh response handed to LoginFlow. Its return value
                // is not kept, so the caller still sees only code and msg.
                parseLoginSuccess(dataObj, new UserInfo.LoginResponse());
                break;
            case "P00801"://新设备手机号验证
                // With no data object, nothing is written to LoginFlow for this step.
                if (dataObj != null) {
                    LoginFlow.get().setNewdevice_token(readString(dataObj, "token", ""), true);
                    LoginFlow.get().setNewdevice_phone(readString(dataObj, "phone", ""));
                    LoginFlow.get().setNewdevice_areaCode(readString(dataObj, "area_code", ""));
                }
                break;
            case "P00803"://新设备邮箱验证
                if (dataObj != null) {
                    LoginFlow.get().setNewdevice_token(readString(dataObj, "token", ""), true);
                    LoginFlow.get().setNewdevice_email(readString(dataObj, "email", ""));
                }
                break;
            case "P00807"://强制验证
                if (dataObj != null) {
                    LoginFlow.get().setMustverify_token(readString(dataObj, "token", ""));
                }
                break;
            case "P01118"://注册确认
                if (dataObj != null) {
                    LoginFlow.get().setRegisterConfirmToken(readString(dataObj, "token", ""));
                }
                break;
            case "P02040": //体育账号合并
                PbSportMergeHelper.parseSportMergeMsg(dataObj, "", "");
                break;
            // Any other code changes nothing in LoginFlow.
            default:
                break;
        }
        return loginResponse;
    }

    /**
     * Reads the user fields flat from data rather than from a nested userinfo object: uid, uname,
     * cookie_qencry, login_state, icon and accountType.
     */
    private UserInfo.LoginResponse parseLoginSuccess(JSONObject dataObj, UserInfo.LoginResponse response) {
        response.setUserId(readString(dataObj, "uid"));
        response.uname = readString(dataObj, "uname");
        response.cookie_qencry = readString(dataObj, "cookie_qencry");
        response.loginState = readString(dataObj, "login_state");
        response.icon = readString(dataObj, "icon");
        response.accountType = readString(dataObj, "accountType");
        // email is copied only when the key exists, so a reply without it leaves the field at its
        // default.
        if (dataObj != null && dataObj.has("email")) {
            response.email = readString(dataObj, "email");
        }
        // A Vip object is attached even when qiyi_vip_info is absent, with its fields left unset.
        UserInfo.Vip vip = new UserInfo.Vip();
        JSONObject vipObj = readObj(dataObj, "qiyi_vip_info");
        if (vipObj != null) {
            vip.level = readString(vipObj, "level");
            vip.status = readString(vipObj, "status");
            vip.pay_type = readString(vipObj, "pay_type");
            // Name, deadline, surplus, channel and autoRenew are read with an "" argument. Level,
            // status, pay_type, v_type and type use the two-argument form.
            vip.name = readString(vipObj, "name", "");
            vip.v_type = readString(vipObj, "v_type");
            vip.type = readString(vipObj, "type");
            vip.deadline = readString(vipObj, "deadline", "");
            vip.surplus = readString(vipObj, "surplus", "");
            vip.channel = readString(vipObj, "channel", "");
            vip.autoRenew = readString(vipObj, "autoRenew", "");
        }
        response.vip = vip;
        // The guide fields come from the "guid" object under data.
        JSONObject guidObj = readObj(dataObj, "guid");
        response.bind_type = readString(guidObj, "bind_type");
        response.privilege_content = readString(guidObj, "privilege_content");
        response.accept_notice = readString(guidObj, "accept_notice");
        response.choose_content = readString(guidObj, "choose_content");
        // The filled response is stored in LoginFlow before it is returned.
        LoginFlow.get().setThirdLoginResponse(response);
        return response;
    }
}
