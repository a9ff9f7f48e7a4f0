package org.velreren.video.module.icommunication;

/**
 * Result of a call to a module: onSuccess with the result, or onFail with the error (a message,
 * an error bean or null).
 */
public abstract class Callback<T> {

    /**
     * Both do nothing by default, so a subclass overrides only the outcome it needs.
     */
    public void onSuccess(T result) {
    }

    public void onFail(Object error) {
    }
}
