package org.velreren.android.bizexception;

/**
 * Tells whether a caught exception is of its kind, whether such reports are dropped, and makes
 * the exception to report.
 */
public interface IQYExceptionClassifier {

    boolean match(IQYExceptionMessageBuilder builder);

    /**
     * True drops a matching report.
     */
    boolean abandoned(IQYExceptionMessageBuilder builder);

    IQYThrowable newException(Throwable throwable, String bizMessage);
}
