package org.velreren.video.v2.util;

import android.content.Context;

import org.velreren.video.SecIQ;
import org.velreren.video.v2.sp.ISharedPreference;
import org.velreren.video.v2.sp.SharedPreferenceImpl;

/**
 * What the device-id SDK keeps: the advertising id, the OAID certificate and the ids it fetched
 * (in the host's store, else in shared preferences).
 */
public final class PrefUtil {
    /**
     * All values live in this one file of the store, so renaming it or a key loses what was saved.
     */
    static final String FILE = "iqid_sdk";
    private static final String KEY_GAID = "gaid";
    private static final String KEY_CERT = "oaid_cert";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_IQID = "iqid";

    private static final ISharedPreference DEFAULT_STORE = new SharedPreferenceImpl();

    private PrefUtil() {
    }

    /**
     * Looked up on every call. Once the host installs a store, later reads and writes go there,
     * and values saved earlier in shared preferences are not moved over.
     */
    private static ISharedPreference store() {
        ISharedPreference p = SecIQ.getPreference();
        return p != null ? p : DEFAULT_STORE;
    }

    public static String getGaid(Context context) {
        // Every getter defaults to "" when nothing was saved.
        return store().getString(context, FILE, KEY_GAID, "");
    }

    public static void saveGaid(Context context, String gaid) {
        store().putString(context, FILE, KEY_GAID, gaid);
    }

    public static String getCertContent(Context context) {
        return store().getString(context, FILE, KEY_CERT, "");
    }

    public static void saveCertContent(Context context, String cert) {
        store().putString(context, FILE, KEY_CERT, cert);
    }

    public static String getOaid(Context context) {
        return store().getString(context, FILE, KEY_OAID, "");
    }

    public static void saveOaid(Context context, String oaid) {
        store().putString(context, FILE, KEY_OAID, oaid);
    }

    public static String getIqid(Context context) {
        return store().getString(context, FILE, KEY_IQID, "");
    }

    public static void saveIqid(Context context, String iqid) {
        store().putString(context, FILE, KEY_IQID, iqid);
    }
}
