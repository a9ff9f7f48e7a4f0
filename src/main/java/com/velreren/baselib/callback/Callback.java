package com.velreren.baselib.callback;

/**
 * Told a value when something the caller waits for has happened (an SMS sent, a page closed).
 */
public interface Callback<T> {

    /**
     * Which thread it is called on is up to the caller.
     */
    void onCallback(T value);
}
