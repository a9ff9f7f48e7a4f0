package com.iqiyi.passportsdk.external.http;

/**
 * Result of an HTTP request of the passport SDK: the parsed value, or the error (an exception, a message or null).
 */
public interface ICallback<T> {

    void onSuccess(T result);

    void onFailed(Object error);
}
