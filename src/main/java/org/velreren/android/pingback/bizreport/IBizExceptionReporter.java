package org.velreren.android.pingback.bizreport;

/**
 * The host's reporter of the library's own failures; f is the sampling rate.
 */
public interface IBizExceptionReporter {

    void report(String tag, String msg, Throwable throwable, boolean cache, int f);
}
