/*
 * Network abstraction the host implements: results arrive asynchronously through a TYHttpCallback
 * typed to the requested class.
 */
package com.ixsatro.business.api.net;

import com.ixsatro.business.entity.ad.TYSeriesPageAdEntity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 统一网络请求接口
 */
public interface ITYHttpRequester {
    <T> void get(String url, Map<String, String> headers, Map<String, String> params,
                 Class<T> clazz, TYHttpCallback<T> callback);

    <T> void post(String url, Map<String, String> headers, JSONObject params,
                  Class<T> clazz, TYHttpCallback<T> callback);

    /**
     * Both ad calls are fixed to TYSeriesPageAdEntity; getTYADS additionally carries an extra
     * string and request headers.
     */
    void getTYAD(String url, String blockId, String blocks, Class<TYSeriesPageAdEntity> clazz,
                 TYHttpCallback<TYSeriesPageAdEntity> callback);

    void getTYADS(String url, String blockId, String blocks, String extra, Map<String, String> headers,Class<TYSeriesPageAdEntity> clazz,
                 TYHttpCallback<TYSeriesPageAdEntity> callback);
}
