package com.iqiyi.psdk.base.biztrace;

import com.iqiyi.psdk.base.utils.PBLog;

import java.util.LinkedList;

/**
 * Debug trace of logins: how each one started and ended, kept as short lines for the feedback
 * page and the debug log.
 */
public class PBTraceManager {
    private static final String TAG = "PBTraceManager--->";
    /**
     * Lines are capped at this count. Once a 31st line arrives, the oldest is dropped first.
     */
    static final int MAX_TRACES = 30;
    private static final PBTraceManager INSTANCE = new PBTraceManager();

    private final LinkedList<String> traces = new LinkedList<>();

    public static PBTraceManager get() {
        return INSTANCE;
    }

    public void onTraceStart(String bType) {
        add("start " + bType);
    }

    public void onLoginSuccess(PBLoginRecord record) {
        add("success " + describe(record));
    }

    public void onLoginFailed(PBLoginRecord record) {
        add("failed " + describe(record));
    }

    public void onLoginCancel(PBLoginRecord record) {
        add("cancel " + describe(record));
    }

    /** A debug line for a step of a login of the given business and login type. */
    public void traceLog(String biz, String bType, PBLoginRecord record, String step) {
        add(biz + "/" + bType + " " + step + " " + describe(record));
    }

    /** A login error reported by a page: where, which request and what the server said. */
    public void LoginErrorLog(int where, String api, String code, String msg) {
        add("error@" + where + " " + api + " " + code + " " + msg);
    }

    public synchronized LinkedList<String> getTraces() {
        // Returns a copy, so callers can iterate while logins keep adding lines.
        return new LinkedList<>(traces);
    }

    /**
     * Synchronized with getTraces, so a copy never sees the list halfway through a trim.
     */
    private synchronized void add(String line) {
        traces.add(line);
        while (traces.size() > MAX_TRACES) {
            traces.removeFirst();
        }
        // Every line also goes to the debug log, including lines later trimmed from the list.
        PBLog.d(TAG, line);
    }

    private static String describe(PBLoginRecord r) {
        // A null record leaves only the event word, e.g. "success ".
        if (r == null) {
            return "";
        }
        return "rpage=" + r.getRpage() + ", code=" + r.getLastCode() + ", url=" + r.getReqUrl();
    }
}
