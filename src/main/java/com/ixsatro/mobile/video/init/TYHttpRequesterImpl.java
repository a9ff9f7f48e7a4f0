/*
 * Adapts the business HTTP interface onto the app's HttpUtils and SportAdUtils. Request params are
 * converted into fastjson objects before sending. Each callback is wrapped so that a success value
 * passes straight through, and a failure string becomes a TYHttpError carrying only that message.
 * A null callback makes the result silently dropped.
 */
package com.ixsatro.mobile.video.init;

import com.alibaba.fastjson.JSON;
import com.ixsatro.business.api.net.ITYHttpRequester;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.ad.TYSeriesPageAdEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求实现
 */
public class TYHttpRequesterImpl implements ITYHttpRequester {

    @Override
    public <T> void get(String url, Map<String, String> headers, Map<String, String> params, final Class<T> entityClass, final TYHttpCallback<T> cb) {
        // GET params go through mapToJson, so a null or empty map sends an empty object.
        HttpUtils.httpGet(url, mapToJson(params), new HttpUtils.RequestCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                if (cb != null) {
                    cb.onSuccess(t);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (cb != null) {
                    // Only the message is set on the error; no code or other detail is filled in.
                    TYHttpError error = new TYHttpError();
                    error.setErrMsg(errorMsg);
                    cb.onError(error);
                }
            }

            @Override
            public Class getClassType() {
                return entityClass;
            }
        });
    }

    @Override
    public <T> void post(String url, Map<String, String> headers, JSONObject params, final Class<T> entityClass, final TYHttpCallback<T> cb) {
        // The org.json body is converted to fastjson by round-tripping its text, so params must
        // not be null here.
        HttpUtils.httpPost(url, jsonToJson(params), new HttpUtils.RequestCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                if (cb != null) {
                    cb.onSuccess(t);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (cb != null) {
                    TYHttpError error = new TYHttpError();
                    error.setErrMsg(errorMsg);
                    cb.onError(error);
                }
            }

            @Override
            public Class getClassType() {
                return entityClass;
            }
        });
    }

    /**
     * Serialises to JSON text and parses it back, so the result holds the same content as a
     * fastjson object.
     */
    private com.alibaba.fastjson.JSONObject jsonToJson(JSONObject params) {
        return JSON.parseObject(params.toString());
    }

    @Override
    public void getTYAD(String slotId, String vid, String type, Class<TYSeriesPageAdEntity> entityClass, final TYHttpCallback<TYSeriesPageAdEntity> cb) {
        // The first argument is fixed to "p_xy_show_vod" and the result type is always
        // TYSeriesPageAdEntity.
        SportAdUtils.reqSportsAD("p_xy_show_vod", slotId, vid, type, new SportAdUtils.ADCallBack<TYSeriesPageAdEntity>() {
            @Override
            public void onGetADSuccess(TYSeriesPageAdEntity tyAdBean) {
                if (cb != null) {
                    cb.onSuccess(tyAdBean);
                }
            }

            @Override
            public void onGetADFailure(String error) {
                if (cb != null) {
                    TYHttpError httpError = new TYHttpError();
                    httpError.setErrMsg(error);
                    cb.onError(httpError);
                }
            }
        }, TYSeriesPageAdEntity.class);
    }

    @Override
    public void getTYADS(String adId, String vid, String type, String category, Map<String, String> extraParams, Class<TYSeriesPageAdEntity> entityClass, final TYHttpCallback<TYSeriesPageAdEntity> cb) {
        // generateParams packs the ad id, vid, type, category and extra params into one request
        // before sending.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams(adId, vid, type, category, extraParams), new SportAdUtils.ADCallBack<TYSeriesPageAdEntity>() {
            @Override
            public void onGetADSuccess(TYSeriesPageAdEntity tyAdBean) {
                if (cb != null) {
                    cb.onSuccess(tyAdBean);
                }
            }

            @Override
            public void onGetADFailure(String error) {
                if (cb != null) {
                    TYHttpError httpError = new TYHttpError();
                    httpError.setErrMsg(error);
                    cb.onError(httpError);
                }
            }
        }, TYSeriesPageAdEntity.class);
    }

    /**
     * Copies every map entry into a new fastjson object. If copying throws, the error is logged
     * and the object is still returned, possibly without the entries.
     */
    private com.alibaba.fastjson.JSONObject mapToJson(Map<String, String> maps) {
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        if (maps != null && !maps.isEmpty()) {
            try {
                obj.putAll(maps);
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.e("TYHttpRequesterImpl", "TYHttpRequesterImpl mapToJson error");
            }
        }

        return obj;
    }

}
