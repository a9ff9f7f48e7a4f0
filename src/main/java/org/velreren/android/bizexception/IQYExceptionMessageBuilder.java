package org.velreren.android.bizexception;

import org.velreren.android.bizexception.biz.QYExceptionBizMessage;

/**
 * Collects what a report says: level, module, tag, description, the throwable, the sampling.
 */
public interface IQYExceptionMessageBuilder {

    IQYExceptionMessageBuilder setLevel(int level);

    IQYExceptionMessageBuilder setModule(String module);

    IQYExceptionMessageBuilder setTag(String tag);

    IQYExceptionMessageBuilder setDesc(String desc);

    /**
     * The caught flag is read back by isCaught.
     */
    IQYExceptionMessageBuilder setThrowable(Throwable e, boolean caught);

    IQYExceptionMessageBuilder setMessage(QYExceptionBizMessage bizMessage);

    /**
     * Sampling as seed out of range, e.g. 1 of 100.
     */
    IQYExceptionMessageBuilder setProportion(int seed, int range);

    String buildBizMessage();

    boolean reportable();

    Throwable getThrowable();

    boolean isCaught();
}
