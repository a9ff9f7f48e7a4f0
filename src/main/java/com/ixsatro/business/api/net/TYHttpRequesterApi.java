/*
 * Singleton network proxy, created lazily through the holder class. Each call is forwarded
 * unchanged to the requester set by setProxy, which TYBusinessApi.init fills from the host. When
 * no requester is set, a call returns immediately.
 */
package com.ixsatro.business.api.net;

import com.ixsatro.business.entity.ad.TYSeriesPageAdEntity;

import java.util.Map;

import org.json.JSONObject;

public final class TYHttpRequesterApi implements ITYHttpRequester {

    private static class SINGLEHOLDER {
        public final static TYHttpRequesterApi INSTANCE = new TYHttpRequesterApi();
    }

    public static TYHttpRequesterApi getInstance() {
        return SINGLEHOLDER.INSTANCE;
    }

    /**
     * Stays null until setProxy; it is replaced wholesale on each later setProxy call.
     */
    private ITYHttpRequester mHttpImpl;

    public void setProxy(ITYHttpRequester impl) {
        mHttpImpl = impl;
    }

    @Override
    public <T> void get(String url, Map<String, String> headers, Map<String, String> params,
                        Class<T> clazz, TYHttpCallback<T> callback) {
        // With no requester set, the callback gets neither onSuccess nor onError.
        if (mHttpImpl != null) {
            mHttpImpl.get(url, headers, params, clazz, callback);
        }
    }

    @Override
    public <T> void post(String url, Map<String, String> headers, JSONObject jsonObject,
                         Class<T> clazz, TYHttpCallback<T> callback) {
        if (mHttpImpl != null) {
            mHttpImpl.post(url, headers, jsonObject, clazz, callback);
        }
    }

    @Override
    public void getTYAD(String baseUrl, String blockId, String blocks, Class<TYSeriesPageAdEntity> clazz,
                        TYHttpCallback<TYSeriesPageAdEntity> callback) {
        if (mHttpImpl != null) {
            mHttpImpl.getTYAD(baseUrl, blockId, blocks, clazz, callback);
        }
    }

    /**
     * Forwards all seven arguments in the same order the interface declares them.
     */
    @Override
    public void getTYADS(String url, String blockId, String blocks, String extra, Map<String, String> headers, Class<TYSeriesPageAdEntity> clazz, TYHttpCallback<TYSeriesPageAdEntity> callback) {
        if (mHttpImpl != null) {
            mHttpImpl.getTYADS(url, blockId, blocks, extra, headers, clazz, callback);
        }
    }

}
