package com.iqiyi.psdk.base.utils;

import android.content.Context;

import com.iqiyi.psdk.base.db.PBSP;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the login switches that the server sends at start ("data" of the switch request) into the
 * SDK's preferences.
 */
public class PBSwitchInfoParser {
    static final String SP_NAME = "com.iqiyi.passportsdk.SharedPreferences";

    /**
     * Null data changes no preference.
     */
    public static void parseSwitchInfo(Context context, JSONObject data) {
        if (data == null) {
            return;
        }
        // every value as given, for the switches read by their server key
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = data.opt(key);
            // Nested objects are not stored; numbers and booleans are stored as their text, e.g. 1
            // as "1". A JSON null is stored as the text "null".
            if (value != null && !(value instanceof JSONObject)) {
                PBSP.saveKeyValue(key, String.valueOf(value), SP_NAME);
            }
        }
        // Only keys the server sent change a switch; a missing key keeps the earlier value.
        if (data.has("mobile_login")) {
            PBSpUtil.setOpenMobileLogin(isOn(data, "mobile_login"));
        }
        if (data.has("mobile_login_cmcc")) {
            PBSpUtil.setOpenMobileLoginCMCC(isOn(data, "mobile_login_cmcc"));
        }
        if (data.has("mobile_login_cucc")) {
            PBSpUtil.setOpenMobileLoginCUCC(isOn(data, "mobile_login_cucc"));
        }
        if (data.has("mobile_login_ctcc")) {
            PBSpUtil.setOpenMobileLoginCTCC(isOn(data, "mobile_login_ctcc"));
        }
        if (data.has("master_device")) {
            PBSpUtil.setOpenMasterDevice(context, isOn(data, "master_device"));
        }
        if (data.has("edit_phone")) {
            PBSpUtil.setOpenEditPhone(context, isOn(data, "edit_phone"));
        }
        if (data.has("appeal_sys")) {
            PBSpUtil.setOpenAppealSys(context, isOn(data, "appeal_sys"));
        }
        if (data.has("account_manage")) {
            PBSpUtil.setOpenAccountManage(isOn(data, "account_manage"));
        }
        if (data.has("account_protect")) {
            PBSpUtil.setOpenAccountProtect(context, isOn(data, "account_protect"));
        }
        if (data.has("finger_login")) {
            PBSpUtil.setFingerLoginEnable(context, isOn(data, "finger_login"));
        }
    }

    /** "1", 1 and true all mean on. */
    static boolean isOn(JSONObject data, String key) {
        Object v = data.opt(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        // Anything else, including a missing key, "0" or "yes", means off; "true" is matched in
        // any case.
        return "1".equals(String.valueOf(v)) || "true".equalsIgnoreCase(String.valueOf(v));
    }
}
