package org.velreren.video;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.video.util.ExecutorUtil;
import org.velreren.video.v2.IParamProvider;
import org.velreren.video.v2.net.NetworkFetcher;
import org.velreren.video.v2.sp.ISharedPreference;
import org.velreren.video.v2.util.PrefUtil;

/**
 * The device-id SDK: set up with a {@link Config}; the device's IQID is derived on the device
 * (see {@link DeviceId}) and kept.
 */
public final class SecIQ {
    private static volatile Config sConfig;
    private static volatile String sIqid;

    private SecIQ() {
    }

    public static void init(Config config) {
        // A null config clears the SDK, so isInited turns false and the getters return null.
        sConfig = config;
        if (config != null && config.fetchIqidAuto && config.mContext != null) {
            fetchIqid(config.mContext);
        }
    }

    public static boolean isInited() {
        return sConfig != null;
    }

    /** Works out the IQID off the main thread and keeps it. */
    public static void fetchIqid(final Context context) {
        if (context == null) {
            return;
        }
        // Hashing runs on the shared fixed pool. Until the task finishes, getIqid still gives the
        // kept value or "".
        ExecutorUtil.getFixedExecutors().submit(new Runnable() {
            @Override
            public void run() {
                String iqid = DeviceId.getIQID(context);
                // An empty result leaves the previous IQID in place, both in memory and in
                // preferences.
                if (!TextUtils.isEmpty(iqid)) {
                    sIqid = iqid;
                    PrefUtil.saveIqid(context, iqid);
                }
            }
        });
    }

    /** The IQID (the kept one; "" before the first fetch finished). */
    public static String getIqid(Context context) {
        String iqid = sIqid;
        // Falls back to preferences while memory is empty. If preferences are empty too, sIqid
        // stays empty and the next call reads them again.
        if (TextUtils.isEmpty(iqid) && context != null) {
            iqid = PrefUtil.getIqid(context);
            sIqid = iqid;
        }
        return iqid == null ? "" : iqid;
    }

    public static IParamProvider getParamProvider() {
        // The volatile is read once, so a concurrent init can't change it between the null check
        // and the field read.
        Config c = sConfig;
        return c == null ? null : c.paramProvider;
    }

    public static NetworkFetcher getNetworkFetcher() {
        Config c = sConfig;
        return c == null ? null : c.networkFetcher;
    }

    public static ISharedPreference getPreference() {
        Config c = sConfig;
        return c == null ? null : c.preference;
    }
}
