package org.velreren.video;

import android.content.Context;

import org.velreren.video.util.oaid.OaidUtil;

/**
 * The device-id service of the account module: started once with its Config, it works out the
 * iqid of this install (DeviceId) and keeps it in the configured preference store, so that the id
 * stays the same across starts; with preLoadOaid the OAID is read at start as well.
 */
public final class SecIQ {

    static final String PREF_FILE = "sec_iq";
    static final String KEY_IQID = "iqid";

    private static volatile Config sConfig;

    private SecIQ() {
    }

    public static void init(Config config) {
        sConfig = config;
        if (config == null || config.mContext == null) {
            return;
        }
        if (config.preLoadOaid) {
            OaidUtil.getOaid(config.mContext);
        }
        if (config.fetchIqidAuto) {
            fetchIqid(config.mContext);
        }
    }

    /**
     * Works out the iqid and stores it; does nothing before init or for a null context.
     */
    public static void fetchIqid(Context context) {
        Config config = sConfig;
        if (config == null || context == null) {
            return;
        }
        String iqid = DeviceId.getIQID(context);
        if (config.preference != null) {
            config.preference.putString(context, PREF_FILE, KEY_IQID, iqid);
        }
    }
}
