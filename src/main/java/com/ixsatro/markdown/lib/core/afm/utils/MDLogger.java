package com.ixsatro.markdown.lib.core.afm.utils;

import com.ixsatro.markdown.lib.core.afm.handler.EventHandlerManager;
import com.ixsatro.markdown.lib.core.afm.handler.LogHandler;

/**
 * Logs through the host's LogHandler; without one the line is dropped.
 */
public class MDLogger {

    public static void d(String tag, String msg) {
        // Fetched on every call rather than kept, so whichever handler the manager holds at that
        // moment gets the line.
        LogHandler handler = EventHandlerManager.getLogHandler();
        if (handler != null) {
            handler.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        LogHandler handler = EventHandlerManager.getLogHandler();
        if (handler != null) {
            handler.e(tag, msg);
        }
    }
}
