/*
 * Builds a GET URL that sends the current authcookie to the passport service, and returns the
 * reply's "data" object as it is.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.http.CommonParams;

import org.json.JSONObject;

public class GetAtokenAndPhoneParser extends AbsParser<JSONObject> {

    public String getUrl() {
        StringBuffer stringBuffer = new StringBuffer("https://passport.iqiyi.com/apis/user/get_pa_by_authcookie.action?");
        // The authcookie is appended as read, with no URL encoding.
        stringBuffer.append("authcookie").append("=").append(PassportUtil.getAuthcookie());
        stringBuffer.append("&");
        return CommonParams.appendParamsForGet(stringBuffer.toString());
    }

    @Override
    public JSONObject parse(JSONObject jsonObject) {
        return readObj(jsonObject, "data");
    }
}
