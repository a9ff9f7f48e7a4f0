/*
 * Wraps every way of reporting a business exception around the fluent SimpleExceptionReporter
 * chain: prepare, set module, tag and level, set a sampling rate through either setProportion or
 * setRatio, attach detail and a throwable, then call report. Callers with no exception of their
 * own get a fresh Exception so the call site is still captured. The builder overload works
 * differently: it posts a job that turns the builder into an IQYThrowable through one lazily
 * created, shared QYExceptionFactory and reports that.
 */
package org.velreren.android.bizexception.utils;

import org.velreren.android.bizexception.BizExceptionKeep;
import org.velreren.android.bizexception.IQYExceptionMessageBuilder;
import org.velreren.android.bizexception.IQYThrowable;
import org.velreren.android.bizexception.QYExceptionFactory;
import org.velreren.android.bizexception.SimpleExceptionReporter;
import org.velreren.android.bizexception.biz.QYExceptionBizMessageDetail;
import org.velreren.basecore.jobquequ.JobManagerUtils;

/**
 * 业务异常上报工具类
 */
@BizExceptionKeep
public class QYExceptionReportUtils {
    /**
     * Throwing here means the class cannot be instantiated, even through reflection; every member
     * is static.
     */
    private QYExceptionReportUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Shared by all builder reports; it is created on the first posted job that runs and reused
     * for all later ones.
     */
    private static QYExceptionFactory sFactory;

    /**
     * The tag argument becomes the module, while the tag is fixed to "try/catch" with level 4 and
     * a 10 of 100 proportion; a null throwable sends nothing.
     */
    public static void report(String tag, Throwable e) {
        if (e == null) {
            return;
        }
        SimpleExceptionReporter.prepare()
                .setModule(tag).setTag("try/catch")
                .setLevel(4).setProportion(10, 100)
                .setThrowable(e, true)
                .report();
    }

    /**
     * Same fixed 10 of 100 proportion as above, but module, tag, level and detail come from the
     * caller; a null throwable sends nothing.
     */
    public static void report(int level, String module, String tag, String detail, Throwable e) {
        if (e == null) {
            return;
        }
        SimpleExceptionReporter.prepare()
                .setModule(module).setTag(tag).setLevel(level).setProportion(10, 100)
                .setDetail(detail).setThrowable(e, true).report();
    }

    /**
     * Unlike the overloads above there is no null check, and sampling uses setRatio rather than a
     * numerator and denominator.
     */
    public static void report(int ratio, int level, String moudle, String tag,
                              Throwable exception, boolean isCache, QYExceptionBizMessageDetail detail) {
        SimpleExceptionReporter.prepare()
                .setModule(moudle).setTag(tag).setLevel(level)
                .setRatio(ratio).setDetail(detail).setThrowable(exception, isCache).report();
    }

    public static void report(int ratio, int level, String moudle, String tag, String detail,
                              Throwable exception, boolean isCache) {
        SimpleExceptionReporter.prepare()
                .setModule(moudle).setTag(tag).setLevel(level)
                .setRatio(ratio).setDetail(detail).setThrowable(exception, isCache).report();
    }

    /**
     * The new Exception() carries the stack of this call, so the report still shows where it came
     * from; isCache is false for it.
     */
    public static void report(String moudle, String tag, int level, int numerator, int denominator) {
        SimpleExceptionReporter.prepare()
                .setModule(moudle).setTag(tag).setLevel(level)
                .setProportion(numerator, denominator).setThrowable(new Exception(), false).report();
    }

    public static void report(String moudle, String tag, String detail, int level, int numerator, int denominator) {
        SimpleExceptionReporter.prepare()
                .setModule(moudle).setTag(tag).setLevel(level)
                .setProportion(numerator, denominator).setDetail(detail).setThrowable(new Exception(), false).report();
    }

    public static void report(String moudle, String tag, int level, Throwable exception, boolean isCache, int numerator, int denominator) {
        SimpleExceptionReporter.prepare()
                .setModule(moudle).setTag(tag).setLevel(level)
                .setProportion(numerator, denominator).setThrowable(exception, isCache).report();
    }

    public static void report(String moudle, String tag, String detail, int level, Throwable exception, boolean isCache, int numerator, int denominator) {
        SimpleExceptionReporter.prepare()
                .setModule(moudle).setTag(tag).setLevel(level)
                .setProportion(numerator, denominator).setThrowable(exception, isCache).setDetail(detail).report();
    }

    public static void report(String moudle, String tag, QYExceptionBizMessageDetail detail, int level, Throwable exception, boolean isCache, int numerator, int denominator) {
        SimpleExceptionReporter.prepare()
                .setModule(moudle).setTag(tag).setLevel(level)
                .setProportion(numerator, denominator).setThrowable(exception, isCache).setDetail(detail).report();
    }

    public static void report(final IQYExceptionMessageBuilder builder) {
        // A null builder, or one whose reportable() is false, returns before anything is queued.
        if (builder == null || !builder.reportable()) {
            return;
        }
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The factory is built inside the job, not when report is called, so the first
                // builder report pays its construction cost there.
                if (sFactory == null) {
                    sFactory = new QYExceptionFactory();
                }
                // null when a classifier abandons the report
                IQYThrowable throwable = sFactory.createException(builder);
                if (throwable != null) {
                    throwable.report();
                }
            }
        }, "QYExceptionReportUtils");
    }

}
