/*
 * Stand-in for the China Telecom one-tap login SDK's log interface (an outside SDK no registry
 * serves).
 */
package cn.com.chinatelecom.gateway.lib;

public interface TraceLogger {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable tr);

    void error(String tag, String msg, Throwable tr);
}
