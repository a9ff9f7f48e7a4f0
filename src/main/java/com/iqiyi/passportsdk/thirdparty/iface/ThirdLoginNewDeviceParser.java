/*
 * Builds the GET URL for a third-party login on a new device that is confirmed by phone and SMS
 * code, and parses the reply. The URL carries the fixed request type, service id and new-device
 * flag. It also carries the device token held by LoginFlow when LoginFlow asks for device
 * verification. On success the user data is stored in LoginFlow as the third-party login response,
 * and the reply code is returned.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.json.JSONObject;

/**
 * 第三方新设备登录
 */
public class ThirdLoginNewDeviceParser extends AbsParser<String>{

	private static final String URL = "https://passport.iqiyi.com/apis/phone/mobile_thirdparty_token_login.action";

	public String getUrl(String areaCode,String phone,String authCode){
		String requestType = "18";
		String serviceId = "1";
		String new_device_login = "1";

		StringBuilder sb = new StringBuilder(URL);
		// Area code, phone and auth code are appended as given; only the token below is passed
		// through PsdkUtils.encoding.
		sb.append("?").append("requestType=").append(requestType)
		  .append("&").append("area_code=").append(areaCode)
		  .append("&").append("cellphoneNumber=").append(phone)
		  .append("&").append("authCode=").append(authCode)
		  .append("&").append("serviceId=").append(serviceId)
		  .append("&").append("new_device_login=").append(new_device_login);
		// Without this check no token parameter is sent at all.
		if(LoginFlow.get().isNeedVerifyDevice()){
		    sb.append("&").append("token=").append(PsdkUtils.encoding(LoginFlow.get().getNewdevice_token()));
		}
		return CommonParams.appendParamsForGet(sb.toString());
	}

	@Override
	public String parse(JSONObject jsonObject) {
		// A null reply gives null instead of a code.
		if(jsonObject == null) return null;
		UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
		String code = readString(jsonObject,"code");
		JSONObject dataObj = readObj(jsonObject, "data");
		// imgtype is read before the code check, so it is set even on failure. The response object
		// only reaches LoginFlow on success.
		loginResponse.imgtype = PsdkJsonUtils.readInt(dataObj,"imgtype");
		if("A00000".equals(code)){
			JSONObject cookie_qencryObj = readObj(dataObj,"cookie_qencry");
			JSONObject userinfo = readObj(dataObj, "userinfo");
			JSONObject guidResult = readObj(dataObj, "guidResult");
			loginResponse.setUserId(readString(userinfo,"uid"));
			loginResponse.cookie_qencry = readString(cookie_qencryObj,"value");
			loginResponse.uname = readString(userinfo,"nickname");
			loginResponse.phone = readString(userinfo,"phoneno");
			if(guidResult != null){
				loginResponse.privilege_content  = readString(guidResult,"privilege_content");
				loginResponse.choose_content = readString(guidResult,"choose_content");
				loginResponse.accept_notice  = readString(guidResult,"accept_notice");
				loginResponse.bind_type = readString(guidResult,"bind_type");
			}
			LoginFlow.get().setThirdLoginResponse(loginResponse);
		}
		// Callers get just the code string; user data reaches them through LoginFlow.
		return code;
	}
}
