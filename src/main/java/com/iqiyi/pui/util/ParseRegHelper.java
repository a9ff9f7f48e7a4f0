/*
 * Copies the source-tracking values rpage, block and rseat from a JSON object's "biz_params" field
 * into Intent extras. parseRegSourceParams first tries to read biz_params as a nested object. If
 * that fails, it reads it as a query-style string such as "rpage=a&block=b" and hands it to
 * parseStringSource. Both paths end in setSourceParams, which writes only non-empty values.
 */
package com.iqiyi.pui.util;

import android.content.Intent;

import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParseRegHelper {
    public static void parseRegSourceParams(Intent intent, JSONObject json) {
        // Either argument being null makes the call a silent no-op.
        if (intent == null || json == null) return;
        JSONObject pb_params = PsdkJsonUtils.readObj(json, "biz_params");
        // readObj yields null when biz_params is absent or not an object, so the same field is
        // retried as a string.
        if (pb_params == null) {
            parseStringSource(intent, PsdkJsonUtils.readString(json, "biz_params"));
        } else {
            setSourceParams(intent, PsdkJsonUtils.readString(pb_params, "rpage"),
                    PsdkJsonUtils.readString(pb_params, "block"),
                    PsdkJsonUtils.readString(pb_params, "rseat"));
        }
    }

    private static void parseStringSource(Intent intent, String strUri) {
        if (PBUtils.isEmpty(strUri)) {
            return;
        }
        // Any exception thrown while splitting or setting extras is swallowed. The intent keeps
        // whatever extras were already put.
        try {
            Map<String, String> paramKvs = new HashMap<>();
            String[] params = strUri.split("&");
            for (String param : params) {
                // Only the first '=' splits a pair. "rpage=a=b&x" gives rpage -> "a=b", and "x" is
                // dropped for lacking '='. A repeated key keeps its last value.
                int equalIndex = param.indexOf("=");
                int len = param.length();
                if (equalIndex != -1 && equalIndex + 1 <= len) {
                    String key = param.substring(0, equalIndex);
                    String value = param.substring(equalIndex + 1, len);
                    paramKvs.put(key, value);
                }
            }
            setSourceParams(intent, paramKvs.get("rpage"), paramKvs.get("block"), paramKvs.get("rseat"));
        } catch (Exception ex) {
        }
    }

    private static void setSourceParams(Intent intent, String rpage, String block, String rseat) {

        // Null or empty values are skipped, so an extra already on the intent is not overwritten
        // by an empty one.
        if (!PBUtils.isEmpty(rpage)) {
            intent.putExtra("rpage", rpage);
        }
        if (!PBUtils.isEmpty(block)) {
            intent.putExtra("block", block);
        }
        if (!PBUtils.isEmpty(rseat)) {
            intent.putExtra("rseat", rseat);
        }
    }
}
