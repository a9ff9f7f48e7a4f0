/*
 * Fluent front end for raising a report without an exception in hand. prepare captures a new
 * Exception, whose stack trace records the calling code, and the setters fill a
 * QYExceptionMessageBuilder. report samples the builder and, if it passes, posts the work to
 * JobManagerUtils, where a shared factory wraps the report and delivers it.
 */
package org.velreren.android.bizexception;

import androidx.annotation.NonNull;

import org.velreren.android.bizexception.biz.QYExceptionBizMessage;
import org.velreren.android.bizexception.biz.QYExceptionBizMessageDetail;
import org.velreren.basecore.jobquequ.JobManagerUtils;

@BizExceptionKeep
public final class SimpleExceptionReporter {


    private SimpleExceptionReporter() {
    }

    /**
     * Only prepare calls this, creating a fresh builder per report; the no-argument constructor
     * leaves builder null, which the null checks in the setters allow for.
     */
    private SimpleExceptionReporter(Throwable e) {
        mTemp = e;
        builder = new QYExceptionMessageBuilder();
    }

    public SimpleExceptionReporter setModule(@QYExceptionConstants.ModuleDef String module) {
        if (builder != null) {
            builder.setModule(module);
        }
        return this;
    }

    public SimpleExceptionReporter setTag(String tag) {
        if (builder != null) {
            builder.setTag(tag);
        }
        return this;
    }

    public SimpleExceptionReporter setLevel(@QYExceptionConstants.LevelDef int level) {
        if (builder != null) {
            builder.setLevel(level);
        }
        return this;
    }

    public SimpleExceptionReporter setDetail(String text) {
        if (builder != null) {
            builder.setDesc(text);
        }
        return this;
    }

    public SimpleExceptionReporter setDetail(QYExceptionBizMessageDetail detail) {
        if (builder != null) {
            QYExceptionBizMessage message = new QYExceptionBizMessage();
            message.setDetail(detail);
            builder.setMessage(message);
        }
        return this;
    }

    public SimpleExceptionReporter setThrowable(Throwable e, boolean caught) {
        if (builder != null) {
            builder.setThrowable(e, caught);
        }
        return this;
    }

    public SimpleExceptionReporter setProportion(@QYExceptionConstants.SeedRange int seed,
                                                 @QYExceptionConstants.PercentRange int range) {
        if (builder != null) {
            builder.setProportion(seed, range);
        }
        return this;
    }

    /**
     * Shorthand for setProportion(percent, 100).
     */
    public SimpleExceptionReporter setRatio(@QYExceptionConstants.PercentRange int percent) {
        builder.setProportion(percent, QYExceptionConstants.ReportControl.DEFAULT_MAX_REPORT_RANGE);
        return this;
    }

    public static SimpleExceptionReporter prepare() {
        return new SimpleExceptionReporter(new Exception());
    }

    public void report() {
        if (builder != null && builder.reportable()) {
            // With no throwable set, the Exception captured by prepare is used and marked
            // uncaught, so the factory takes its business-exception path; with one set, the
            // captured Exception is released.
            if (builder.getThrowable() == null) {
                builder.setThrowable(mTemp, false);
            } else {
                mTemp = null;
            }
            report(builder);
        }
    }

    /**
     * Static, so the posted job keeps only the builder and not the reporter instance.
     */
    private static void report(@NonNull final IQYExceptionMessageBuilder builder) {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Created lazily on the job thread; the static field is shared by every reporter.
                if (sFactory == null) {
                    sFactory = new QYExceptionFactory();
                }

                // createException passes only reportable builders, which were already checked
                // before posting; it returns null when a classifier abandons the report.
                IQYThrowable throwable = sFactory.createException(builder);
                if (throwable != null) {
                    throwable.report();
                }
            }
        }, "SimpleExceptionReporter");
    }

    private Throwable mTemp;
    private IQYExceptionMessageBuilder builder;
    private static QYExceptionFactory sFactory;
}
