/*
 * Checked exception carrying an optional business message alongside the usual message and cause. A
 * given cause is also kept in mSysThrowable. getThrowable always returns this exception itself,
 * and report hands it to QYExceptionReporterProxy for delivery on a background job.
 */
package org.velreren.android.bizexception;

@BizExceptionKeep
public class QYException extends Exception implements IQYThrowable {

    protected Throwable mSysThrowable;
    protected String mBizMessage;

    public QYException() {
        super(QYExceptionConstants.DEFAULT_BIZ_ERROR);
    }

    public QYException(String message) {
        super(message);
    }

    public QYException(Throwable cause) {
        super(cause);
        mSysThrowable = cause;
    }

    public QYException(String message, Throwable cause) {
        super(message, cause);
        mSysThrowable = cause;
    }

    @Override
    public String getBizMessage() {
        return mBizMessage;
    }

    @Override
    public IQYThrowable setBizMessage(String message) {
        mBizMessage = message;
        return this;
    }

    @Override
    public final Throwable getThrowable() {
        return this;
    }

    @Override
    public void report() {
        QYExceptionReporterProxy.reportAsync(this);
    }
}
