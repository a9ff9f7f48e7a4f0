/*
 * Static bridge between wrapped exceptions and the single reporter registered through
 * initReporter. reportSync delivers on the caller's thread. reportAsync posts the delivery to
 * JobManagerUtils and reads sReporter only when the job runs, so a report is dropped silently if
 * no reporter is set by then.
 */
package org.velreren.android.bizexception;

import androidx.annotation.Keep;

import org.velreren.basecore.jobquequ.JobManagerUtils;

@Keep
public final class QYExceptionReporterProxy {

    private QYExceptionReporterProxy() {
        throw new IllegalStateException("Utility class");
    }

    private static IQYExceptionReporter sReporter;

    @Keep
    public static void initReporter(IQYExceptionReporter reporter) {
        sReporter = reporter;
    }

    static void reportSync(final IQYThrowable throwable) {
        if (sReporter != null && throwable != null) {
            sReporter.report(throwable.getThrowable(), throwable.getBizMessage());
        }
    }

    static void reportAsync(final IQYThrowable throwable) {
        if (throwable == null) {
            return;
        }
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (sReporter != null) {
                    sReporter.report(throwable.getThrowable(), throwable.getBizMessage());
                }
            }
        }, "QYExceptionReporterProxy");
    }
}
