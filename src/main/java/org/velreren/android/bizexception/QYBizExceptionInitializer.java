/*
 * Process-wide singleton that wires the exception library. One init overload stores the reporter
 * in QYExceptionReporterProxy, the other hands a JSON parser to QYExceptionUtils, and both return
 * the instance so calls chain.
 */
package org.velreren.android.bizexception;

import androidx.annotation.Keep;

import org.velreren.android.bizexception.utils.QYExceptionUtils;

@Keep
public final class QYBizExceptionInitializer {

    private QYBizExceptionInitializer() {
    }

    @Keep
    public static QYBizExceptionInitializer getInstance() {
        return LazyLoader.sInstance;
    }

    @Keep
    public QYBizExceptionInitializer init(IQYExceptionReporter reporter) {
        QYExceptionReporterProxy.initReporter(reporter);
        return this;
    }

    @Keep
    public QYBizExceptionInitializer init(IQYExceptionJsonParser parser) {
        QYExceptionUtils.init(parser);
        return this;
    }

    /**
     * Holder class: the instance is built the first time getInstance touches LazyLoader, and class
     * initialization creates it just once.
     */
    static class LazyLoader {
        static QYBizExceptionInitializer sInstance = new QYBizExceptionInitializer();
    }
}
