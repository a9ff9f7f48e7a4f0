package org.velreren.android.pingback.logger;

/**
 * Where the pingback library writes its log lines; the host may hand in its own.
 */
public interface IPingbackLogger {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    /**
     * PingbackLog calls e in every mode, and the other methods only in debug mode.
     */
    void e(String tag, String msg);
}
