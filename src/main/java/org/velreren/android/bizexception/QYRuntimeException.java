/*
 * Unchecked counterpart of QYException, which the factory uses as the fallback wrapper for caught
 * errors. It keeps the cause and a business message, and report posts itself to
 * QYExceptionReporterProxy for delivery on a background job.
 */
package org.velreren.android.bizexception;

import android.text.TextUtils;

@BizExceptionKeep
public class QYRuntimeException extends RuntimeException implements IQYThrowable {

    protected Throwable mSysThrowable;
    protected String mBizMessage;

    private static final String BASENAME = QYRuntimeException.class.getSimpleName();
    private static final String DEFAULTNAME = Exception.class.getSimpleName();

    public QYRuntimeException() {
        super(QYExceptionConstants.DEFAULT_BIZ_ERROR);
    }

    public QYRuntimeException(String message) {
        super(message);
    }

    public QYRuntimeException(Throwable cause) {
        super(cause);
        mSysThrowable = cause;
    }

    public QYRuntimeException(String message, Throwable cause) {
        super(message, cause);
        mSysThrowable = cause;
    }

    @Override
    public String getBizMessage() {
        return mBizMessage;
    }

    @Override
    public final Throwable getThrowable() {
        if (returnOriginalThrowable()) {
            return mSysThrowable;
        }
        return this;
    }

    /**
     * getThrowable hands the reporter the original cause instead of this wrapper only for a plain
     * QYRuntimeException, not a subclass, and only when that cause exists and its simple name is
     * not Exception. For example, a wrapped IllegalArgumentException is reported directly; the
     * check compares simple names, so any class named Exception counts as bare.
     */
    private boolean returnOriginalThrowable() {
        return TextUtils.equals(getClass().getSimpleName(), BASENAME)
                && mSysThrowable != null
                && !TextUtils.equals(mSysThrowable.getClass().getSimpleName(), DEFAULTNAME);
    }

    @Override
    public IQYThrowable setBizMessage(String message) {
        mBizMessage = message;
        return this;
    }

    @Override
    public void report() {
        QYExceptionReporterProxy.reportAsync(this);
    }
}
