/*
 * Builds the request URL for a third-party account endpoint that returns an open ID, and reads
 * that service's JSON replies. parse pulls the openId string out of "data", and praseUseInfo turns
 * a raw reply string into a MIUserInfo. Both return null when "code" is anything but 0, when
 * "code" is missing (it then reads as -1), or when "data" is absent.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import android.text.TextUtils;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetXiaoMIOpenIDParser extends AbsParser<String> {

    /**
     * clientId and securityUrl are joined into the query exactly as given, with securityUrl sent
     * as the token parameter.
     */
    public String getUrl(String clientId, String securityUrl) {
        return "https://open.account.xiaomi.com/user/openidV2?agenttype=21&clientId=" + clientId + "&token=" + securityUrl;
    }

    @Override
    public String parse(JSONObject obj) {
        // A reply with no "code" key reads as -1, so it is treated like any other failure.
        long code = PsdkJsonUtils.readLong(obj, "code", -1L);
        if (code != 0) {
            return null;
        }
        JSONObject jsonObj = readObj(obj, "data");
        if (null != jsonObj) {
            return readString(jsonObj, "openId", null);
        }
        return null;
    }

    /**
     * Unlike parse, this takes the raw response text. It returns null for empty text, for a
     * nonzero code, for a missing "data" object, or after logging a JSONException from malformed
     * text.
     */
    public MIUserInfo praseUseInfo(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            long code = PsdkJsonUtils.readLong(jsonObject, "code", -1L);
            if (code != 0) {
                return null;
            }
            JSONObject dataObject = readObj(jsonObject, "data");
            if (null != dataObject) {
                MIUserInfo miUserInfo = new MIUserInfo();
                miUserInfo.sex = readString(dataObject, "sex", null);
                // The display name comes from the "miliaoNick" key, not from a key called "name".
                miUserInfo.name = readString(dataObject, "miliaoNick", null);
                miUserInfo.userId = readString(dataObject, "userId", null);
                return miUserInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each field stays null when its key is absent from "data".
     */
    public static class MIUserInfo {
        public String sex;
        public String name;
        public String userId;
    }
}
