/*
 * Adapts the library's HTTP and ad request interface onto the app's HttpUtils and SportAdUtils.
 * GET and POST both turn their parameters into a fastjson JSONObject and add the parse-type entry
 * from PEUrlConstants. They then copy the caller's headers into a fresh map with an extra marker
 * header and hand everything to HttpUtils with an anonymous callback. That callback forwards
 * successes unchanged, wraps failure text in a PEHttpError, and reports the requested class so the
 * response can be typed. The ad methods follow the same forwarding pattern over SportAdUtils
 * callbacks.
 */
package com.ixsatro.mobile.video.init.peimpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdEntity;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.api.net.PEHttpRequester;
import com.ixsatro.business.lib.constant.PEUrlConstants;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.HashMap;
import java.util.Map;

public class PEHttpRequesterImpl implements PEHttpRequester {

    /**
     * Bridges the two JSON libraries by serializing the org.json object to text and reparsing it
     * with fastjson; a null params throws at toString, so post needs a non-null body.
     */
    private JSONObject jsonToJson(org.json.JSONObject params) {
        return JSON.parseObject(params.toString());
    }

    // 将Map类型的参数转换成JSONObject
    private JSONObject mapToJson(Map<String, String> params) {
        // The result is never null: null or empty input gives an empty JSONObject, so callers can
        // add the parse-type key without a null check.
        JSONObject jsonObject = new JSONObject();
        if (params == null || params.isEmpty()) {
            return jsonObject;
        }
        // A failure while copying is logged and swallowed, and the object is returned as it stands
        // after the failure.
        try {
            jsonObject.putAll(params);
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("TYHttpRequesterImpl", "TYHttpRequesterImpl mapToJson error");
        }
        return jsonObject;
    }

    @Override
    public <T> void get(String url, Map<String, String> headers, Map<String, String> params,
                        final Class<T> classType, final PEHttpCallback<T> callback) {
        JSONObject jsonObject = mapToJson(params);
        // The parse-type entry is put after the caller's params, so a caller key with the same
        // name is overwritten.
        jsonObject.put(PEUrlConstants.INSTANCE.getPARSE_TYPE(), PEUrlConstants.INSTANCE.getPARSE_TYPE_GSON());
        // Copying into a new map leaves the caller's headers untouched; the marker header is added
        // last, so it replaces any caller value under the same name.
        Map<String,String> headers2 = new HashMap();
        if(headers != null){
            headers2.putAll(headers);
        }
        headers2.put("X-PE-Lib-Request", "true");
        HttpUtils.httpGet(url, jsonObject, headers2, new HttpUtils.RequestCallBack<T>() {
            @Override
            public void onSuccess(T response) {
                // With a null callback the request still runs, but its result is dropped silently.
                if (callback != null) {
                    PEHttpCallback<T> paCallback = callback;
                    paCallback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (callback != null) {
                    // Failures carry only the reason text, placed in the second PEHttpError
                    // argument; the other fields stay empty or null.
                    callback.onError(new PEHttpError("", reason, null,null));
                }
            }

            @Override
            public Class getClassType() {
                return classType;
            }
        });
    }

    @Override
    public <T> void post(String url, Map<String, String> headers, org.json.JSONObject params,
                         final Class<T> classType, final PEHttpCallback<T> callback) {
        // Unlike get, the body starts from an org.json object rather than a map, but it gets the
        // same parse-type entry and header handling.
        JSONObject jsonObject = jsonToJson(params);
        jsonObject.put(PEUrlConstants.INSTANCE.getPARSE_TYPE(), PEUrlConstants.INSTANCE.getPARSE_TYPE_GSON());
        Map<String,String> headers2 = new HashMap();
        if(headers != null){
            headers2.putAll(headers);
        }
        headers2.put("X-PE-Lib-Request", "true");
        HttpUtils.httpPost(url, jsonObject, headers2, new HttpUtils.RequestCallBack<T>() {
            @Override
            public void onSuccess(T response) {
                if (callback != null) {
                    PEHttpCallback<T> paCallback = callback;
                    paCallback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (callback != null) {
                    callback.onError(new PEHttpError("", reason, null,null));
                }
            }

            @Override
            public Class getClassType() {
                return classType;
            }
        });
    }

    @Override
    public <T> void postNew(String url, Map<String, String> headers, org.json.JSONObject params, Class<T> classType, PEHttpCallback<T> callback) {
        // postNew has no behaviour of its own and sends exactly what post sends.
        post(url, headers, params, classType, callback);
    }

    @Override
    public void getTYAD(String label, String vid, String c, String l, Class<PESeriesPageAdEntity> classType, PEHttpCallback<PESeriesPageAdEntity> callback) {

        // reqSportsAD takes the four values separately, while getTYADS goes through generateParams
        // and reqSportAd so that extra parameters can be included.
        SportAdUtils.reqSportsAD(label, vid, c, l, new SportAdUtils.ADCallBack<PESeriesPageAdEntity>() {
            @Override
            public void onGetADSuccess(PESeriesPageAdEntity tyAdBean) {
                if (callback != null) {
                    callback.onSuccess(tyAdBean);
                }
            }

            @Override
            public void onGetADFailure(String errorResult) {
                if (callback != null) {
                    callback.onError(new PEHttpError("", errorResult, null,null));
                }
            }
        }, classType);


    }

    @Override
    public void getTYADS(String label, String vid, String c, String l, Map<String, String> extParams, Class<PESeriesPageAdEntity> classType, PEHttpCallback<PESeriesPageAdEntity> callback) {
        // generateParams builds the request parameters from the four values plus extParams before
        // reqSportAd sends them.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams(label, vid, c, l, extParams), new SportAdUtils.ADCallBack<PESeriesPageAdEntity>() {
            @Override
            public void onGetADSuccess(PESeriesPageAdEntity tyAdBean) {
                if (callback != null) {
                    callback.onSuccess(tyAdBean);
                }
            }

            @Override
            public void onGetADFailure(String errorResult) {
                if (callback != null) {
                    callback.onError(new PEHttpError("", errorResult, null,null));
                }
            }
        }, classType);
    }

    @Override
    public <T> void getTYADS2(String label, String vid, String c, String l, Map<String, String> extParams, Class<T> classType, PEHttpCallback<T> callback) {
        // Follows the same flow as getTYADS but is generic, so the ad response can be parsed into
        // any class the caller names instead of PESeriesPageAdEntity.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams(label, vid, c, l, extParams), new SportAdUtils.ADCallBack<T>() {
            @Override
            public void onGetADSuccess(T tyAdBean) {
                if (callback != null) {
                    callback.onSuccess(tyAdBean);
                }
            }

            @Override
            public void onGetADFailure(String errorResult) {
                if (callback != null) {
                    callback.onError(new PEHttpError("", errorResult, null,null));
                }
            }
        }, classType);
    }
}
