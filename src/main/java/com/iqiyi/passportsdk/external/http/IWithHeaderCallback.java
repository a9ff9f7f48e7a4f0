package com.iqiyi.passportsdk.external.http;

/**
 * Result of an HTTP request that also needs the response headers: the parsed value and the
 * headers, or the error.
 */
public interface IWithHeaderCallback<T, H> {

    void onSuccess(T result, H headers);

    void onFailed(Object error);
}
