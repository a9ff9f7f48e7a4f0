package org.velreren.video.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.video.v2.util.PrefUtil;

/**
 * The device's OAID: the last one a provider reported (kept), and the provider library.
 */
public final class OaidUtil {
    private static final String LIB = "msaoaidsec";
    private static volatile boolean sLibraryLoaded;
    private static volatile String sOaid;

    private OaidUtil() {
    }

    /** Loads the OAID provider's native library once; false when the device lacks it. */
    public static synchronized boolean loadLibrary() {
        // A failed load leaves the flag false, so a later call tries again.
        if (!sLibraryLoaded) {
            try {
                System.loadLibrary(LIB);
                sLibraryLoaded = true;
            } catch (Throwable e) {
                sLibraryLoaded = false;
            }
        }
        return sLibraryLoaded;
    }

    public static boolean isLibraryLoaded() {
        return sLibraryLoaded;
    }

    /** The OAID ("" when no provider reported one). */
    public static String getOaid(Context context) {
        // Memory first, then the store. A stored "" is cached too, but the emptiness check makes
        // the next call read the store again.
        String oaid = sOaid;
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        if (context == null) {
            return "";
        }
        oaid = PrefUtil.getOaid(context);
        sOaid = oaid;
        return oaid == null ? "" : oaid;
    }

    /** A provider's answer: kept, and reported when it changed what the providers say. */
    public static void onOaidInfo(Context context, OaidInfo info) {
        // Unsupported or empty answers are ignored, so they never overwrite a kept OAID.
        if (info == null || !info.isSupport || TextUtils.isEmpty(info.oaid)) {
            return;
        }
        sOaid = info.oaid;
        // Without a context the id is kept only in memory.
        if (context != null) {
            PrefUtil.saveOaid(context, info.oaid);
            OaidDiffManager.getInstance().setSdkOaid(context, info.oaid);
        }
    }
}
