/*
 * Keeps ad state in one private SharedPreferences file behind a shared singleton. setContext must
 * be called first; until then every writer returns without writing and every reader returns its
 * empty default ("" or 0). The file holds a server state stamped with its write time in seconds, a
 * per-day boot-screen impression tally kept as the day's first impression time in milliseconds
 * plus a count, and free string pairs. getServerState and getTodayMaxBootImpressions check those
 * stamps against the clock, so stale entries read as a fixed code or zero.
 */
package com.norvabex.ads.internal.persist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.norvabex.ads.internal.common.AdsCommonUtils;
import com.norvabex.ads.internal.common.AdsLogger;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AdsPreferences {
    /**
     * Created eagerly; all callers share this instance and its context field.
     */
    private static AdsPreferences instance = new AdsPreferences();
    private static String PREFS_NAME = "cupid_private";

    /**
     * Null until setContext; each method checks it before touching storage.
     */
    private Context context;

    private AdsPreferences() {
    }

    public static AdsPreferences getInstance() {
        return instance;
    }

    /**
     * Returns "" when there is no context, the key is empty, the key is absent or the read throws,
     * so callers cannot tell these cases apart.
     */
    public final String getValue(String key) {
        String res = "";
        if (context == null || !AdsCommonUtils.isNotEmpty(key)) {
            return res;
        }
        try {
            final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            res = settings.getString(key, "");
        } catch (Exception e) {
            AdsLogger.logError("getSharedPrefsDataByKey(): ", e);
        }

        return res;
    }

    public final void recordServerState(final int serverState) {
        if (context == null) {
            return;
        }
        AdsLogger.logDebug("recordRequestserverState(): server state: " + serverState);
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("server_state", serverState);
        // Seconds, not milliseconds; getServerState compares this stamp with the current time in
        // seconds.
        editor.putLong("req_server_time", System.currentTimeMillis() / 1000);
        // apply writes to disk asynchronously; commit, used below API 9 where apply does not
        // exist, writes synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void putString(String key, String value) {
        // Only a null key is rejected; a null value reaches putString, which for SharedPreferences
        // removes the key.
        if (context == null || key == null) {
            return;
        }
        try {
            final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        } catch (Exception e) {
            AdsLogger.logError("getSharedPrefsDataByKey(): ", e);
        }
    }

    /**
     * All pairs share one editor, so they are written together in a single apply or commit. Keys
     * and values are cast to String, so other types throw ClassCastException, uncaught here; empty
     * or null keys are skipped.
     */
    public final void putStrings(Map map) {
        if (context == null || map == null) {
            return;
        }
        final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Set key = map.keySet();
        Iterator keyIterator = key.iterator();
        while (keyIterator.hasNext()) {
            String tmpKey = (String) keyIterator.next();
            if (AdsCommonUtils.isNotEmpty(tmpKey)) {
                String value = (String) map.get(tmpKey);
                editor.putString(tmpKey, value);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public final void recordBootscreenImpression(final boolean countImpression) {
        long time = new Date().getTime();
        if (context == null) {
            return;
        }
        try {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Example: first impression stored this morning, isSameDay true, count 2 becomes 3; on
            // a new day the first time resets to now and the count to 1. With countImpression
            // false only the last time changes.
            if (countImpression) {
                String firstBootScreenImpression = settings.getString("firstBootscreenImpression", "");
                // A missing value reads as 0; a non-numeric string throws, and the empty catch
                // below drops the whole write.
                long firstBootScreenImpressionTime = firstBootScreenImpression.equals("") ? 0L : Long.valueOf(firstBootScreenImpression).longValue();

                if (AdsCommonUtils.isSameDay(firstBootScreenImpressionTime, time)) {
                    int count = settings.getInt("bootscreen_impression_count", 0);
                    editor.putInt("bootscreen_impression_count", count + 1);
                } else {
                    editor.putString("firstBootscreenImpression", String.valueOf(time));
                    editor.putInt("bootscreen_impression_count", 1);
                }
            }
            editor.putString("lastBootscreenImpression", String.valueOf(time));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    public final int getServerState() {
        if (context == null) {
            return 0;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final int serverState = settings.getInt("server_state", 0);
        final long serverReqTime = settings.getLong("req_server_time", 0);
        long curr = System.currentTimeMillis() / 1000;

        // a state recorded more than a week (604800 s) ago yields 39
        if (0 != serverReqTime && curr - serverReqTime > 604800) {
            // Example: stamp 1000 s, now 605801 s, difference 604801 is over the limit; a zero
            // stamp means nothing was recorded and skips the check.
            return 39;
        } else {
            return serverState;
        }
    }

    public final long getServerRequestTime() {
        if (context == null) {
            return 0;
        }

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Raw seconds stamp from recordServerState, or 0 if never recorded.
        return settings.getLong("req_server_time", 0);
    }

    /**
     * Returns the count only while isSameDay matches the stored first impression with now;
     * otherwise 0, also on logged parse errors.
     */
    public final int getTodayMaxBootImpressions() {
        int res = 0;
        if (context == null) {
            return res;
        }
        try {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String firstBootScreenImpression = settings.getString("firstBootscreenImpression", "");
            long firstBootScreenImpressionTime = firstBootScreenImpression.equals("") ? 0L : Long.valueOf(firstBootScreenImpression).longValue();
            long time = new Date().getTime();

            if (AdsCommonUtils.isSameDay(firstBootScreenImpressionTime, time)) {
                res = settings.getInt("bootscreen_impression_count", 0);
            }
        } catch (Exception e) {
            AdsLogger.logError("getTodayMaxBootImpressions(): ", e);
        }

        return res;
    }
}
