package org.velreren.video.util.oaid;

import android.content.Context;

import com.oaid.OaidTools;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * The device's OAID (the anonymous device id that the phone maker's id service gives) for the app:
 * loads the native library of the id SDK once, and reads the id through the app's OAID helper.
 */
public final class OaidUtil {

    private static final String TAG = "OaidUtil";
    private static final String LIBRARY = "msaoaidsec";
    private static volatile boolean sLibraryLoaded;

    private OaidUtil() {
    }

    /**
     * Loads the id SDK's native library; a device or host without it keeps running without an OAID.
     */
    public static synchronized void loadLibrary() {
        if (sLibraryLoaded) {
            return;
        }
        try {
            System.loadLibrary(LIBRARY);
            sLibraryLoaded = true;
        } catch (Throwable e) {
            DebugLog.i(TAG, "no OAID library: ", e.getMessage());
        }
    }

    /**
     * The OAID, or "" when the device gives none.
     */
    public static String getOaid(Context context) {
        if (context == null) {
            return "";
        }
        String oaid = OaidTools.oaid(context);
        return oaid == null ? "" : oaid;
    }
}
