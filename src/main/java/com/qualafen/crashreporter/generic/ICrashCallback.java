package com.qualafen.crashreporter.generic;

import org.json.JSONObject;

/**
 * The app's hooks into crash reporting. Type codes: native 1, ANR 2, Java 3.
 */
public interface ICrashCallback {
    /** True keeps pending crash reports on the device instead of sending them at startup. */
    boolean disableUploadCrash();

    /** Called with the report built so far, while the crashing process still runs. */
    void onCrash(JSONObject crash, int type, String data);

    /** Extra app data for a report; isCrash is false when a stored report is sent later. */
    JSONObject getAppData(String processName, boolean isCrash, int type);
}
