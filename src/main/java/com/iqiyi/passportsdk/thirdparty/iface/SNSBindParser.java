/*
 * Parses the reply to binding a third-party account. If the reply code is A00000, it builds an
 * SNSBindInfo from the "data" object and stores it in the user's bind map. The map key is the SNS
 * type as a string. The reply code is then returned.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.model.SNSBindInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SNSBindParser extends AbsParser<String>{
    @Override
    public String parse(JSONObject jsonObject) {
        // Returns null; parsing is done by the string overload, which also needs the SNS type.
        return null;
    }

    public String parse(int snsType, String content) {
        if(content == null) return null;
        // Stays "" when the content is not valid JSON and parsing throws before code is read.
        String code = "";
        try {
            JSONObject obj = new JSONObject(content);
            code = readString(obj, "code");
            if("A00000".equals(code)) {
                SNSBindInfo sns = new SNSBindInfo();
                JSONObject data = readObj(obj, "data");
                sns.setAtoken(readString(data, "access_token"));
                sns.setSnstype(snsType);
                sns.setOuid(readString(data, "ouid"));
                sns.setUname(readString(data, "ouname"));
                // The map is created on first use, and a later bind of the same type replaces the
                // earlier entry. For example, type 2 is stored under "2".
                if(PL.user().mBindMap == null) {
                    PL.user().mBindMap = new HashMap<>();
                }
                PL.user().mBindMap.put(snsType+ "", sns);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }
}
