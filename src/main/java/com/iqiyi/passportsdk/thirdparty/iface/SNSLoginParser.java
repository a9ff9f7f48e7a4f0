/*
 * Parses a third-party login reply given as a raw string. It maps the result code to a small flow
 * index, then records what the next login step needs in the LoginFlow singleton. On success it
 * stores user id, encrypted cookie, nickname, phone and guide texts as the third-party login
 * response. For verification codes it stores a token plus the phone, area code or email. The
 * security-verification code clears the current login way and passes the data to the
 * security-verify manager. The returned response carries only code and message.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SNSLoginParser extends AbsParser<UserInfo.LoginResponse> {
    private static final String TAG = "SNSLoginParser---->";

    @Override
    public UserInfo.LoginResponse parse(JSONObject jsonObject) {
        // Returns null; the string overload below does the parsing.
        return null;
    }

    public UserInfo.LoginResponse parse(String content) {
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        // Null content gives an empty response with no code or message set.
        if(content == null) return response;
        try{
            // A separate object collects the success fields and is handed to LoginFlow; it is not
            // the object returned.
            UserInfo.LoginResponse loginResponse= new UserInfo.LoginResponse();
            JSONObject item = new JSONObject(content);
            // Stays -1 for any code not listed, so the second switch does nothing and only code
            // and msg come back.
            int loginFlowType = -1;
            String code = readString(item, "code");
            String msg = readString(item, "msg");
            response.code = code;
            response.msg = msg;
            JSONObject dataObj = readObj(item, "data");
            // Maps reply codes to flow indexes. For example, "P00803" gives 2, which selects the
            // new-device email branch below.
            switch (code){
                case "A00000":
                    loginFlowType = 0;
                    break;
                case "P00801":
                    loginFlowType = 1;
                    break;
                case "P00803":
                    loginFlowType = 2;
                    break;
                case "P00807":
                    loginFlowType = 3;
                    break;
                case "P01118":
                    loginFlowType = 4;
                    break;
                case "P00950":
                    loginFlowType = 5;
                default:
                    break;
            }
            switch (loginFlowType) {
                case 0://登录成功
                    JSONObject cookie_qencryObj = readObj(dataObj,"cookie_qencry");
                    JSONObject userinfo = readObj(dataObj, "userinfo");
                    JSONObject guidResult = readObj(dataObj, "guidResult");
                    loginResponse.setUserId(readString(userinfo,"uid"));
                    loginResponse.cookie_qencry = readString(cookie_qencryObj,"value");
                    loginResponse.uname = readString(userinfo,"nickname");
                    loginResponse.phone = readString(userinfo,"phoneno");
                    // The guide block is optional; without it the four guide fields stay unset.
                    if(guidResult != null){
                        loginResponse.privilege_content  = readString(guidResult,"privilege_content");
                        loginResponse.choose_content = readString(guidResult,"choose_content");
                        loginResponse.accept_notice  = readString(guidResult,"accept_notice");
                        loginResponse.bind_type = readString(guidResult,"bind_type");
                    }
                    LoginFlow.get().setThirdLoginResponse(loginResponse);
                    break;
                case 1://新设备验证
                    // With no data object, nothing is written to LoginFlow for this step.
                    if(dataObj != null){
                        LoginFlow.get().setNewdevice_token(readString(dataObj,"token",""), true);
                        LoginFlow.get().setNewdevice_phone(readString(dataObj,"phone",""));
                        LoginFlow.get().setNewdevice_areaCode(readString(dataObj,"area_code",""));
                    }
                    break;
                case 2://新设备邮箱验证
                    if(dataObj != null){
                        LoginFlow.get().setNewdevice_token(readString(dataObj,"token",""), true);
                        LoginFlow.get().setNewdevice_email(readString(dataObj,"email",""));
                    }
                    break;
                case 3://强制验证
                    if(dataObj != null){
                        LoginFlow.get().setMustverify_token(readString(dataObj,"token",""));
                    }
                    break;
                case 4://注册确认
                    if(dataObj != null){
                        LoginFlow.get().setRegisterConfirmToken(readString(dataObj,"token",""));
                    }
                    break;
                case 5://安全验证
                    LoginFlow.get().setCurrentLoginWay("");
                    PsdkLoginSecVerifyManager.INSTANCE.parseData(code,dataObj);
                    break;
            }
        }catch (JSONException e){
            // A malformed reply is only logged. The response keeps any code and msg already set,
            // or none if the string itself failed to parse.
            PassportLog.d(TAG, e.getMessage());
        }
        return response;
    }
}
