package com.iqiyi.passportsdk.utils;

import com.iqiyi.psdk.base.utils.PBLog;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Log of the account pages: debug lines through {@link PBLog}, plus a short queue of notable
 * events (errors, throwables) that the feedback page sends along.
 */
public class PassportLog {
    /**
     * Beyond this, the oldest events are dropped first.
     */
    private static final int MAX_LOGS = 50;
    private static final PassportLog INSTANCE = new PassportLog();

    private final LinkedList<String> mLogQueue = new LinkedList<>();

    public static PassportLog getInstance() {
        return INSTANCE;
    }

    public static void d(String tag, String msg) {
        PBLog.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        // Formatting is skipped unless debug logging is on.
        if (!PBLog.isDebug() || format == null) {
            return;
        }
        String msg;
        try {
            msg = String.format(Locale.getDefault(), format, args);
        } catch (RuntimeException e) {
            msg = format;
        }
        PBLog.d(tag, msg);
    }

    public synchronized void addLog(String log) {
        if (log == null) {
            return;
        }
        // Prefixed with the time in milliseconds since the epoch.
        mLogQueue.add(System.currentTimeMillis() + " " + log);
        while (mLogQueue.size() > MAX_LOGS) {
            mLogQueue.removeFirst();
        }
    }

    public synchronized LinkedList<String> getLogQueue() {
        // A copy, so callers can iterate it without holding the lock.
        return new LinkedList<>(mLogQueue);
    }

    /** The queued events, one a line, oldest first. */
    public synchronized String getLogs() {
        StringBuilder sb = new StringBuilder();
        for (String log : mLogQueue) {
            sb.append(log).append('\n');
        }
        return sb.toString();
    }
}
