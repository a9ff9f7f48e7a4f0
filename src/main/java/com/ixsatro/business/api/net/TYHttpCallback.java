/*
 * Delivers either the parsed result or a TYHttpError for a request.
 */
package com.ixsatro.business.api.net;

/**
 * 统一网络层请求回调
 */
public interface TYHttpCallback<T> {

    void onSuccess(T obj);

    void onError(TYHttpError error);
}
