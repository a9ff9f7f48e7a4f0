/*
 * Converts registration data between JSON text and RegistryBean, and reads values out of
 * query-string parameter fields. parse fills a bean's string fields and decodes each parameter
 * string into its map. toJsonString writes the string fields back in the same nested layout,
 * adding a biz_redirect object only when redirect_exist is "true". The redirect conversions, gated
 * by the router switch value "1", swap a bean's primary and redirect ids and plugins, and the JSON
 * variant runs parse, the swap and toJsonString in turn.
 */
package org.velreren.video.router.registry;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.router.config.RouterSwitchConfig;
import org.velreren.video.router.utils.LogUtils;
import org.velreren.video.router.utils.StringUtils;

/**
 * 注册信息处理相关工具类
 */
public class RegistryJsonUtil {
    private static final String TAG = "QYRouter";

    public static final String KEY = "reg_key";

    private RegistryJsonUtil() {
    }

    //注册信息实例转JSON字符串
    public static String toJsonString(RegistryBean registryBean) {
        // A null bean, like any exception while building, yields an empty string.
        if (registryBean == null) return "";

        try {
            JSONObject regVal = new JSONObject();
            regVal.put("biz_id", registryBean.biz_id);
            regVal.put("biz_plugin", registryBean.biz_plugin);

            JSONObject biz_params_item = new JSONObject();
            biz_params_item.put("biz_sub_id", registryBean.biz_sub_id);
            biz_params_item.put("biz_params", registryBean.biz_params);
            biz_params_item.put("biz_dynamic_params", registryBean.biz_dynamic_params);
            biz_params_item.put("biz_extend_params", registryBean.biz_extend_params);
            biz_params_item.put("biz_statistics", registryBean.biz_statistics);
            regVal.put("biz_params", biz_params_item);

            if ("true".equals(registryBean.redirect_exist)) {
                JSONObject biz_redirect = new JSONObject();
                biz_redirect.put("biz_id", registryBean.redirect_biz_id);
                biz_redirect.put("biz_plugin", registryBean.redirect_biz_plugin);
                regVal.put("biz_redirect", biz_redirect);
            }

            return regVal.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "error=" + e);
        }
        return "";
    }

    //JSON字符串返回注册信息实例
    public static RegistryBean parse(String json) {
        // Empty input and JSON that fails to parse both return null, so callers must check the
        // result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            RegistryBean registryBean = new RegistryBean();
            // optString gives an empty string for absent keys, so these fields are non-null after
            // a successful parse; without a biz_params object the sub id and parameter strings
            // stay null and the maps stay empty.
            registryBean.biz_id = jsonObject.optString("biz_id");
            registryBean.biz_plugin = jsonObject.optString("biz_plugin");
            JSONObject biz_params = jsonObject.optJSONObject("biz_params");
            if (biz_params != null) {
                registryBean.biz_sub_id = biz_params.optString("biz_sub_id");

                registryBean.biz_params = biz_params.optString("biz_params");
                parseParams(registryBean.biz_params, registryBean.bizParamsMap);

                registryBean.biz_dynamic_params = biz_params.optString("biz_dynamic_params");
                parseParams(registryBean.biz_dynamic_params, registryBean.bizDynamicParams);

                registryBean.biz_extend_params = biz_params.optString("biz_extend_params");
                parseParams(registryBean.biz_extend_params, registryBean.bizExtendParams);

                registryBean.biz_statistics = biz_params.optString("biz_statistics");
                parseParams(registryBean.biz_statistics, registryBean.bizStatistics);
            }

            JSONObject biz_redirect = jsonObject.optJSONObject("biz_redirect");
            if (biz_redirect != null) {
                registryBean.redirect_biz_id = biz_redirect.optString("biz_id");
                registryBean.redirect_biz_plugin = biz_redirect.optString("biz_plugin");

                // Marks the redirect as present so that toJsonString writes the biz_redirect block
                // back out.
                registryBean.redirect_exist = "true";
            }

            return registryBean;
        } catch (Exception e) {
            LogUtils.e(TAG, "error=" + e);
        }
        return null;
    }

    public static String getBizId(RegistryBean registryBean) {
        if (registryBean != null) {
            return registryBean.biz_id;
        }
        return "";
    }

    public static String getBizSubId(RegistryBean registryBean) {
        if (registryBean != null) {
            return registryBean.biz_sub_id;
        }
        return "";
    }

    public static String getBizParams(RegistryBean registryBean) {
        if (registryBean != null) {
            return registryBean.biz_params;
        }
        return "";
    }

    @Deprecated
    public static String getBizParamByKey(String bizParams, String key) {
        // Returns the decoded remainder of the first segment that starts with the key plus "=";
        // for "a=1&b=2" and key "b" that is the decoded text of "2". Empty input, an empty key or
        // no match returns null.
        if (TextUtils.isEmpty(bizParams) || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            String[] bizParamsArr = bizParams.split("&");
            for (String str : bizParamsArr) {
                if (!TextUtils.isEmpty(str) && str.startsWith(key + "=")) {
                    return StringUtils.decode(str.substring(key.length() + 1));
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "error=" + e);
        }
        return null;
    }

    @Deprecated
    public static Map<String, String> getBizParamsMap(String bizParams) {
        Map<String, String> bizParamsMap = new ArrayMap<>();
        parseParams(bizParams, bizParamsMap);
        return bizParamsMap;
    }

    /**
     * Splits on "&" and then on "=", taking the first two pieces as key and value; a later
     * duplicate key overwrites an earlier one. A segment such as "a" or "=1" adds nothing.
     */
    private static void parseParams(String bizParams, Map<String, String> bizParamsMap) {
        if (TextUtils.isEmpty(bizParams)) {
            return;
        }

        String[] bizParamsArr = bizParams.split("&");
        for (String str : bizParamsArr) {
            if (!TextUtils.isEmpty(str)) {
                String[] keyVlaueArr = str.split("=");
                if (keyVlaueArr.length > 1 && !TextUtils.isEmpty(keyVlaueArr[0])) {
                    String key = keyVlaueArr[0];
                    String value = keyVlaueArr[1];
                    if (TextUtils.isEmpty(value)) {//value为空
                        bizParamsMap.put(key, "");
                    } else {
                        bizParamsMap.put(key, StringUtils.decode(value));
                    }
                }
            }
        }
    }

    public static RegistryBean convertRegistryBeanRedirectParams(RegistryBean registryBean) {
        // Without the switch value "1", or when either redirect field is empty, the bean is
        // returned untouched.
        if (registryBean == null || !"1".equals(RouterSwitchConfig.getRouteRedirectSwitchValue())) {
            return registryBean;
        }

        String redirectBizId = registryBean.redirect_biz_id;
        String redirectBizPlugin = registryBean.redirect_biz_plugin;
        if (TextUtils.isEmpty(redirectBizId) || TextUtils.isEmpty(redirectBizPlugin)) {
            return registryBean;
        }

        // Swaps primary and redirect values in place on the given bean; with biz_id "A" and
        // redirect_biz_id "B", the result has biz_id "B" and redirect_biz_id "A", so a second call
        // swaps them back.
        registryBean.redirect_biz_id = registryBean.biz_id;
        registryBean.biz_id = redirectBizId;

        registryBean.redirect_biz_plugin = registryBean.biz_plugin;
        registryBean.biz_plugin = redirectBizPlugin;

        return registryBean;
    }

    public static String convertRegistryJsonRedirectParams(String regJson) {
        if (TextUtils.isEmpty(regJson) || !"1".equals(RouterSwitchConfig.getRouteRedirectSwitchValue())) {
            return regJson;
        }

        // If parse returns null, toJsonString turns it into an empty string, so unparseable input
        // comes back as "" rather than unchanged.
        RegistryBean registryBean = convertRegistryBeanRedirectParams(parse(regJson));
        return toJsonString(registryBean);
    }

}
