/*
 * Assembles registration JSON from typed inputs: the integer business and sub ids become strings,
 * and key-value pairs are gathered into four maps through chained add calls. build then flattens
 * each map into an ampersand-joined query string with encoded values. It nests those strings,
 * together with the sub id, under a biz_params object beside biz_id and biz_plugin, which is the
 * same layout RegistryJsonUtil.parse reads back.
 */
package org.velreren.video.router.registry;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.utils.LogUtils;
import org.velreren.video.router.utils.StringUtils;

/**
 * 注册信息参数构建类
 */
public class RegistryJsonBuilder {
    private static final String TAG = "RegistryJsonBuilder";

    private String biz_id;
    private String biz_plugin;
    private String biz_sub_id;
    private Map<String, String> biz_params = new ArrayMap<>();
    private Map<String, String> biz_dynamic_params = new ArrayMap<>();
    private Map<String, String> biz_extend_params = new ArrayMap<>();
    private Map<String, String> biz_statistics = new ArrayMap<>();

    public RegistryJsonBuilder(int businessId, int subId) {
        this.biz_id = String.valueOf(businessId);
        this.biz_sub_id = String.valueOf(subId);
    }

    public RegistryJsonBuilder bizPlugin(String bizPlugin) {
        this.biz_plugin = bizPlugin;
        return this;
    }

    public RegistryJsonBuilder addBizParams(String key, String value) {
        this.biz_params.put(key, value);
        return this;
    }

    public RegistryJsonBuilder addBizParams(Map<String, String> map) {
        this.biz_params.putAll(map);
        return this;
    }

    public RegistryJsonBuilder addBizDynamicParams(String key, String value) {
        this.biz_dynamic_params.put(key, value);
        return this;
    }

    public RegistryJsonBuilder addBizExtendParams(String key, String value) {
        this.biz_extend_params.put(key, value);
        return this;
    }

    public RegistryJsonBuilder addBizStatistics(String key, String value) {
        this.biz_statistics.put(key, value);
        return this;
    }

    /**
     * Joins entries as key=value pairs separated by "&", encoding only the values; for a map
     * holding a to "1" the result is "a=1", and an empty map yields "". Entry order follows the
     * map's iteration, not necessarily insertion order.
     */
    private String buildParamStr(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A separator goes in only once something has been appended, so the string never
            // starts with "&".
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append("&");
            }
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(StringUtils.encode(entry.getValue()));
        }
        return stringBuilder.toString();
    }

    public String build() {
        try {
            JSONObject regVal = new JSONObject();
            regVal.put("biz_id", biz_id);
            // A missing or empty plugin is written as an empty string rather than being left out
            // of the object.
            regVal.put("biz_plugin", TextUtils.isEmpty(biz_plugin) ? "" : biz_plugin);

            JSONObject biz_params_item = new JSONObject();
            biz_params_item.put("biz_sub_id", biz_sub_id);
            biz_params_item.put("biz_params", buildParamStr(biz_params));
            biz_params_item.put("biz_dynamic_params", buildParamStr(biz_dynamic_params));
            biz_params_item.put("biz_extend_params", buildParamStr(biz_extend_params));
            biz_params_item.put("biz_statistics", buildParamStr(biz_statistics));
            regVal.put("biz_params", biz_params_item);

            return regVal.toString();
        } catch (JSONException e) {
            if (LogUtils.isDebug()) {
                throw new RuntimeException(e);
            } else {
                LogUtils.e(TAG, "error=" + e);
            }
            return "";
        }
    }

}
