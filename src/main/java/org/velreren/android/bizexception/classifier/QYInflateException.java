package org.velreren.android.bizexception.classifier;

import org.velreren.android.bizexception.BizExceptionKeep;
import org.velreren.android.bizexception.IQYExceptionClassifier;
import org.velreren.android.bizexception.IQYExceptionMessageBuilder;
import org.velreren.android.bizexception.IQYThrowable;
import org.velreren.android.bizexception.QYRuntimeException;

/**
 * A caught InflateException, reported under its own class.
 */
@BizExceptionKeep
public class QYInflateException extends QYRuntimeException {

    public QYInflateException(Throwable cause) {
        super(cause);
    }

    @BizExceptionKeep
    public static class Classifier implements IQYExceptionClassifier {

        @Override
        public boolean match(IQYExceptionMessageBuilder builder) {
            // instanceof also takes subclasses; only the top throwable is tested, so an
            // InflateException that is merely the cause of another throwable does not match here.
            return builder.getThrowable() instanceof android.view.InflateException;
        }

        @Override
        public boolean abandoned(IQYExceptionMessageBuilder builder) {
            // A matching throwable is never dropped.
            return false;
        }

        @Override
        public IQYThrowable newException(Throwable throwable, String bizMessage) {
            return new QYInflateException(throwable).setBizMessage(bizMessage);
        }
    }
}
