package com.ixsatro.markdown.lib.core.afm.handler;

/**
 * Receives the renderer's log lines (MDLogger); the host decides where they go.
 */
public interface LogHandler {
    void d(String tag, String msg);

    void e(String tag, String msg);
}
