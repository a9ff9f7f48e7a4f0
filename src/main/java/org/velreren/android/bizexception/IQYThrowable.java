package org.velreren.android.bizexception;

/**
 * A reportable exception with its business message.
 */
public interface IQYThrowable {

    String getBizMessage();

    /**
     * Returns itself, so creation and message setting chain.
     */
    IQYThrowable setBizMessage(String message);

    Throwable getThrowable();

    void report();
}
