package com.iqiyi.passportsdk.login;

import android.os.SystemClock;

/**
 * Told once when the login that a page started ends. A listener made with a timeout no longer
 * hears a success that comes later than that (it hears a failure instead).
 *
 * @param <T> what the caller wants back with the result
 */
public abstract class OnLoginSuccessListener<T> {
    private final T data;
    private final long timeoutMs;
    /**
     * The timeout counts from when the listener is built, not from when the login starts;
     * elapsedRealtime keeps running in deep sleep and ignores wall-clock changes.
     */
    private final long createdAt = SystemClock.elapsedRealtime();

    public OnLoginSuccessListener() {
        this(null, 0L);
    }

    public OnLoginSuccessListener(T data) {
        this(data, 0L);
    }

    /** @param timeoutMs after this many ms a success counts as a failure (0: never) */
    public OnLoginSuccessListener(T data, long timeoutMs) {
        this.data = data;
        this.timeoutMs = timeoutMs;
    }

    public T getData() {
        return data;
    }

    public abstract void onLoginSuccess();

    public void onLoginFailed() {
    }

    /** Reports the login's success, or a failure when the listener timed out. */
    public final void loginSuccess() {
        // The timeout is checked when the result arrives, not by a timer, so a listener that is
        // never called never hears a failure.
        if (isTimeout()) {
            onLoginFailed();
        } else {
            onLoginSuccess();
        }
    }

    public boolean isTimeout() {
        // A timeoutMs of 0 or below never expires. Example: timeoutMs 5000, created at 10000: a
        // success at 15000 still counts, one at 15001 is a failure.
        return timeoutMs > 0 && SystemClock.elapsedRealtime() - createdAt > timeoutMs;
    }
}
