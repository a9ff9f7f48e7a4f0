/*
 * Rewrites a JSON string so that extra parameters go inside its "biz_params" object, or wraps a
 * flat object into a standard shape when that object is missing. Each editing method parses the
 * string through RegJsonProvider, which yields the outer object and the inner params object. The
 * method edits the inner object and serializes the outer one. On a JSONException the stack trace
 * is printed and the input string is returned unchanged. The standard shape holds "biz_params", a
 * fixed plugin string and "biz_id" set to "7".
 */
package com.velreren.baselib.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RegJsonHelper {
    public static final String TAG = "RegJsonHelper";

    /** 追加参数 */
    public static String append(String regJson, String tag, String value) {
        if (TextUtils.isEmpty(regJson))
            return regJson;
        try {
            RegJsonProvider provider = new RegJsonProvider(regJson).invoke();
            JSONObject subJO = provider.getSubJO();
            JSONObject regJO = provider.getRegJO();
            // optString yields an empty string when the key is absent, so the first parameter
            // starts the text from scratch.
            String extendParams = subJO.optString("biz_extend_params");
            StringBuilder sb = new StringBuilder(extendParams);
            // The pair is appended after any existing text. For example, an empty field with tag
            // "a" and value "b" becomes "|a|=|b|", and a second call adds "|c|=|d|" directly after
            // it.
            sb.append("|")
                    .append(tag).append("|")
                    .append("=")
                    .append("|")
                    .append(value).append("|");
            subJO.put("biz_extend_params", sb.toString());
            regJson = regJO.toString();
        } catch (JSONException e) {
            TkExceptionUtils.printStackTrace(e);
        }
        return regJson;
    }

    /** 追加额外参数， 和append不同在于， biz_extend_params |xxx| = |aaaaa|,  而这个直接是xxx = aaaaa */
    public static String appendExtendParam(String regJson, String piName, String piValue) {
        // Nothing is parsed when the string is empty or when either name or value fails the
        // StringUtils emptiness check.
        if (TextUtils.isEmpty(regJson) || StringUtils.isEmpty(piName) || StringUtils.isEmpty(piValue))
            return regJson;
        try {
            RegJsonProvider provider = new RegJsonProvider(regJson).invoke();
            JSONObject subJO = provider.getSubJO();
            JSONObject regJO = provider.getRegJO();
            // The pair is stored as its own key in the params object, replacing any earlier value
            // under the same name.
            subJO.put(piName, piValue);
            regJson = regJO.toString();
        } catch (JSONException e) {
            TkExceptionUtils.printStackTrace(e);
        }
        return regJson;
    }

    /** 追加参数 */
    public static String append(String regJson, Map<String, String> extendsParams) {
        if (TextUtils.isEmpty(regJson) || extendsParams == null || extendsParams.isEmpty())
            return regJson;
        try {
            RegJsonProvider provider = new RegJsonProvider(regJson).invoke();
            JSONObject subJO = provider.getSubJO();
            JSONObject regJO = provider.getRegJO();
            String extendParams = subJO.optString("biz_extend_params");
            StringBuilder sb = new StringBuilder(extendParams);
            Set<Map.Entry<String, String>> entries = extendsParams.entrySet();
            Iterator<Map.Entry<String, String>> it = entries.iterator();
            Map.Entry<String, String> next;
            // Pairs are added in the map's iteration order, using the same "|key|=|value|" pattern
            // as the single-pair overload.
            while (it.hasNext()) {
                next = it.next();
                sb.append("|")
                        .append(next.getKey()).append("|")
                        .append("=")
                        .append("|")
                        .append(next.getValue()).append("|");
            }
            subJO.put("biz_extend_params", sb.toString());
            regJson = regJO.toString();
        } catch (JSONException e) {
            TkExceptionUtils.printStackTrace(e);
        }
        return regJson;
    }

    /** 将msgParams里面的参数转化为标准格式的RegJson */
    public static String generateStandardRegJsonStr(String msgParams) {
        if (TextUtils.isEmpty(msgParams))
            return "";
        // If msgParams is not valid JSON, the put throws after regJO was created, so the result is
        // "{}" rather than null.
        JSONObject regJO = null;
        try {
            regJO = new JSONObject();
            regJO.put("biz_params", new JSONObject(msgParams));
            regJO.put("biz_plugin", "com.iqiyi.paopao");
            regJO.put("biz_id", "7");
        } catch (JSONException e) {
            TkExceptionUtils.printStackTrace(e);
        }
        return regJO.toString();
    }

    /**
     * Returns null for null input. The given object is stored by reference, so later edits to it
     * appear in the returned wrapper.
     */
    public static JSONObject generateStandardRegJsonObj(JSONObject msgParams) {
        if (msgParams == null)
            return null;
        JSONObject regJO = null;
        try {
            regJO = new JSONObject();
            regJO.put("biz_params", msgParams);
            regJO.put("biz_plugin", "com.iqiyi.paopao");
            regJO.put("biz_id", "7");
        } catch (JSONException e) {
            TkExceptionUtils.printStackTrace(e);
        }
        return regJO;
    }

    /**
     * invoke must run before either getter. Until then both getters return null.
     */
    private static class RegJsonProvider {
        private String mRegJson;
        private JSONObject mRegJO;
        private JSONObject mSubJO;

        public RegJsonProvider(String regJson) {
            mRegJson = regJson;
        }

        public JSONObject getRegJO() {
            return mRegJO;
        }

        public JSONObject getSubJO() {
            return mSubJO;
        }

        public RegJsonProvider invoke() throws JSONException {
            mRegJO = new JSONObject(mRegJson);
            mSubJO = mRegJO.optJSONObject("biz_params");
            // Example: the input {"x":1} has no "biz_params" object, so it becomes the params and
            // is wrapped as {"biz_params":{"x":1},...}. Because it is the same instance, edits to
            // mSubJO still show up in mRegJO.
            if (mSubJO == null) {
                mSubJO = mRegJO;
                // 吧“大”RegJO替换为标准格式
                mRegJO = generateStandardRegJsonObj(mSubJO);
            }
            return this;
        }
    }
}
