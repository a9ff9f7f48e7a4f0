package com.ixsatro.markdown.lib.core.afm.handler;

/**
 * Holds the handlers the host registered through AFMInitializer.init; each setter replaces the
 * previous one.
 */
public class EventHandlerManager {
    /**
     * Each handler stays null until its setter runs, so getLogHandler() can return null.
     */
    private static LogHandler sLogHandler;
    private static BackgroundTaskHandler sBackgroundTaskHandler;
    private static ImageHandler sImageHandler;

    public static void setLogHandler(LogHandler logHandler) {
        sLogHandler = logHandler;
    }

    public static LogHandler getLogHandler() {
        return sLogHandler;
    }

    public static void setBackgroundTaskHandler(BackgroundTaskHandler backgroundTaskHandler) {
        sBackgroundTaskHandler = backgroundTaskHandler;
    }

    public static void setImageHandler(ImageHandler imageHandler) {
        sImageHandler = imageHandler;
    }
}
