/*
 * Builds the form for saving a third-party authorization token with the passport service, and
 * parses its reply. getNameValue fills source, third-party user id and name, token, expiry and
 * fixed flags. It adds the icon and prefetched phone only when present, then adds the shared post
 * parameters for getUrl(). parse records code and message in the login trace. Depending on the
 * code, it stores either the user's data or the details a verification, registration or
 * sports-merge step needs, through LoginFlow or the matching helper. The returned response carries
 * only code and message.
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
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaveAuthTokenParser extends AbsParser<UserInfo.LoginResponse> {

    public Map<String, String> getNameValue(int source, String ouid, String ouname, String atoken, String expire, String icon){
        Map<String, String> nameValue = new HashMap<>();
        // source is sent as its decimal string, so 3 becomes "3".
        nameValue.put("source", source + "");
        nameValue.put("ouid", ouid);
        nameValue.put("atoken", atoken);
        nameValue.put("ouname", ouname);
        nameValue.put("expire", expire);
        nameValue.put("verifyPhone","1");
        nameValue.put("union_app", PL.getter().getUnionApp());
        // An empty or null icon is left out of the form rather than sent blank.
        if (!TextUtils.isEmpty(icon)) {
            nameValue.put("icon", icon);
        }
        // When no phone was prefetched, no hiddenPhone key is sent.
        if (!TextUtils.isEmpty(PassportUtil.getPrefetchPhone())) {
            nameValue.put("hiddenPhone", PassportUtil.getPrefetchPhone());
        }
        nameValue.put("envinfo", PBModules.getEnvinfo());
        nameValue.put("sports_account_merge", "1");
        // Called after every field is set, with the target URL, on the same map that is returned.
        CommonParams.appendParamsForPost(nameValue, getUrl());
        return nameValue;
    }

    public String getUrl() {
        return "https://passport.iqiyi.com/apis/thirdparty/save_auth_token.action";
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject jsonObject) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        String code = readString(jsonObject, "code");
        String msg = readString(jsonObject, "msg");
        loginResponse.code = code;
        loginResponse.msg = msg;
        // Runs before the branch, so every reply, success or not, is recorded under the
        // "save_auth_token" tag.
        PBLoginRecord.getInstance().setResultMsg(code,msg,"save_auth_token");
        JSONObject dataObj = readObj(jsonObject, "data");
        // Codes not listed leave LoginFlow untouched, and only code and msg are reported.
        switch (code){
            case "A00000":
                JSONObject userinfo = readObj(dataObj, "userinfo");
                JSONObject guid = readObj(dataObj, "guid");
                // Success details go into a fresh object handed to LoginFlow; the returned
                // loginResponse keeps only code and msg.
                UserInfo.LoginResponse thirdLoginResponse = new UserInfo.LoginResponse();
                thirdLoginResponse.setUserId(readString(userinfo,"uid"));
                // In this reply the cookie is a plain "authcookie" string directly under data.
                // Name and phone come from the nested userinfo object under the keys uname and
                // phone.
                thirdLoginResponse.cookie_qencry = readString(dataObj,"authcookie");
                thirdLoginResponse.uname = readString(userinfo,"uname");
                thirdLoginResponse.phone = readString(userinfo,"phone");
                // The guide block is optional; without it these four fields stay unset.
                if(guid != null){
                    thirdLoginResponse.privilege_content  = readString(guid,"privilege_content");
                    thirdLoginResponse.choose_content = readString(guid,"choose_content");
                    thirdLoginResponse.accept_notice = readString(guid,"accept_notice");
                    thirdLoginResponse.bind_type = readString(guid,"bind_type");
                }
                LoginFlow.get().setThirdLoginResponse(thirdLoginResponse);
                break;
            case "P00801"://新设备手机号验证
                // With no data object, no token or contact detail is stored for the follow-up
                // screen.
                if(dataObj != null){
                    LoginFlow.get().setNewdevice_token(readString(dataObj,"token",""), true);
                    LoginFlow.get().setNewdevice_phone(readString(dataObj,"phone",""));
                    LoginFlow.get().setNewdevice_areaCode(readString(dataObj,"area_code",""));
                }
                break;
            case "P00803"://新设备邮箱验证
                if(dataObj != null){
                    LoginFlow.get().setNewdevice_token(readString(dataObj,"token",""), true);
                    LoginFlow.get().setNewdevice_email(readString(dataObj,"email",""));
                }
                break;
            case "P00807"://强制验证
                if(dataObj != null){
                    LoginFlow.get().setMustverify_token(readString(dataObj,"token",""));
                }
                break;
            case "P01118"://注册确认
                if(dataObj != null){
                    LoginFlow.get().setRegisterConfirmToken(readString(dataObj,"token",""));
                }
                break;
            // Both security codes share one branch, which passes the raw code along with the data.
            case "P00950"://安全验证
            case "P00951"://安全验证
                PsdkLoginSecVerifyManager.INSTANCE.parseData(code,dataObj);
                break;
            case "P02040": //体育账号合并
                PbSportMergeHelper.parseSportMergeMsg(dataObj, "", "");
                break;
        }
        return loginResponse;
    }
}
