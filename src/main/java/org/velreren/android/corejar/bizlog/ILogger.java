package org.velreren.android.corejar.bizlog;

/**
 * Business log sink: plain lines, lines with a sub tag, joined objects, and fatal lines (f).
 */
public interface ILogger {

    void d(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void f(String tag, String msg);

    void d(String tag, String subTag, String msg);

    void e(String tag, String subTag, String msg);

    void w(String tag, String subTag, String msg);

    void i(String tag, String subTag, String msg);

    void v(String tag, String subTag, String msg);

    void f(String tag, String subTag, String msg);

    /**
     * Java prefers the fixed overloads: d(tag, "a") resolves to d(tag, msg) and d(tag, "a", "b")
     * to the sub-tag form, so only other argument shapes reach here.
     */
    void d(String tag, Object... objects);

    void e(String tag, Object... objects);

    void w(String tag, Object... objects);

    void i(String tag, Object... objects);

    void v(String tag, Object... objects);

    void f(String tag, Object... objects);

    void d(String tag, String subTag, Object... objects);

    void e(String tag, String subTag, Object... objects);

    void w(String tag, String subTag, Object... objects);

    void i(String tag, String subTag, Object... objects);

    void v(String tag, String subTag, Object... objects);

    void f(String tag, String subTag, Object... objects);

    /**
     * e(tag, "x", throwable) resolves here, not to e(tag, Object...).
     */
    void e(String tag, String subTag, Throwable throwable);

    void flush();
}
