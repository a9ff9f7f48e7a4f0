package org.velreren.android.bizexception;

/**
 * The app's sink of biz exception reports.
 */
public interface IQYExceptionReporter {

    /**
     * Gets the throwable together with its serialized business message.
     */
    void report(Throwable throwable, String bizMessage);
}
