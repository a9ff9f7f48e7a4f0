package com.velreren.baselib.callback;

/**
 * Result of an asynchronous call: onSuccess with the result, or onFail with the error (a message,
 * an error object or null).
 */
public abstract class Callback<T> {

    public void onSuccess(T result) {
    }

    public void onFail(Object error) {
    }
}
