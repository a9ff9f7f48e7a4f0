/*
 * Maps a bizSubId string from a response to an internal business type number. handleBizSubId
 * switches on the id and returns the mapped number, or the businessType passed in when no case
 * matches. For ids 121 and 126 the result depends on PassportExtraUI switches. For ids 409 and 129
 * it first reads biz_extend_params from the same JSON and stores the text after its first '=' in
 * LoginFlow.
 */
package com.iqiyi.pui.util;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportExtraUI;

import org.json.JSONObject;

public class BizSubIdHandler {

    public static final String TAG = "BizSubIdHandler---->";

    // 将bizSubId映射为业务类型，未匹配时返回传入的值
    public static int handleBizSubId(JSONObject dataJson, String bizSubId, int businessType) {
        // bizSubId must not be null, because a switch on a null string throws
        // NullPointerException. Example: "133" and "145" both give 14, while "999" returns the
        // caller's businessType unchanged.
        switch (bizSubId) {
            case "100":
                businessType = 1;
                break;
            case "101":
                businessType = 24;
                break;
            case "408":
                businessType = -2;
                break;
            case "409":
            case "129":
                parseBizExtendValue(dataJson);
                businessType = 2;
                break;
            case "115":
                businessType = 3;
                break;
            case "121":
                // For 121, an open edit-phone switch gives 19, otherwise 20; 126 likewise gives 22
                // or 15.
                if (PassportExtraUI.get().isOpenEditPhoneAndMDevice()) {
                    businessType = 19;
                } else {
                    businessType = 20;
                }
                break;
            case "126":
                if (PassportExtraUI.get().isOpenEditPwdAndMDevice()) {
                    businessType = 22;
                } else {
                    businessType = 15;
                }
                break;
            case "133":
            case "145":
                businessType = 14;
                break;
            case "125":
                businessType = 16;
                break;
            case "134":
                businessType = 31;
                break;
            case "158":
                businessType = 37;
                break;
            case "159":
                businessType = 38;
                break;
            case "160":
                businessType = 56;
                break;
            case "161":
                businessType = 10;
                break;
            case "132":
                businessType = 43;
                break;
            case "69":
                businessType = 57;
                break;
            case "87":
                businessType = 62;
                break;
        }
        return businessType;
    }

    private static void parseBizExtendValue(JSONObject dataJsonObj){
        String value = PsdkJsonUtils.readString(dataJsonObj, "biz_extend_params");
        if(PBUtils.isEmpty(value)){
            return;
        }
        // indexOf returns -1 when there is no '=', so the whole value is kept; "a=b=c" gives
        // "b=c".
        String s4 = value.substring(value.indexOf("=") + 1);
        // When '=' is the last character, the result is empty and LoginFlow is left unchanged.
        if(!PBUtils.isEmpty(s4)){
            LoginFlow.get().setS4(s4);
            PBLog.d(TAG, "from_where value is : " + s4);
        }
    }

}
