package org.velreren.android.pingback;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.pingback.internal.logger.PingbackLog;

/**
 * Cloud-controlled switches of the pingback library: a black list of pingback names and
 * signatures, the signatures whose callers are reported, and the paths stored before sending.
 * The configuration comes from the host (updateLocal); no configuration server is asked.
 */
final class CloudControlManager {
    private static final String TAG = "PingbackManager.CloudControl";

    /**
     * volatile fields: the sets are swapped whole by updateLocal and never changed after
     * publishing, so readers need no lock.
     */
    private static volatile boolean sEnabled = true;
    private static volatile boolean sEnableRequest = true;
    private static volatile Set<String> sBlackList = new HashSet<>();
    private static volatile Set<String> sBacktrace = new HashSet<>();
    private static volatile String sPreferStorage = "";

    private CloudControlManager() {
    }

    static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    static boolean isEnabled() {
        return sEnabled;
    }

    static void setEnableRequest(boolean enabled) {
        sEnableRequest = enabled;
    }

    /**
     * A black-list entry matches the pingback name or its signature.
     */
    static boolean isBlackList(String name, String signature) {
        // Read the field once so that both checks use the same set even if updateLocal swaps it
        // meanwhile.
        Set<String> list = sBlackList;
        return (!TextUtils.isEmpty(name) && list.contains(name))
                || (!TextUtils.isEmpty(signature) && list.contains(signature));
    }

    static boolean needReportBacktrace(String signature) {
        return !TextUtils.isEmpty(signature) && sBacktrace.contains(signature);
    }

    static String getPreferStorage() {
        return sPreferStorage;
    }

    /**
     * Reads {"black_list":[...], "backtrace":[...], "prefer_storage":"/act-20,..."}.
     */
    static void updateLocal(JSONObject config) {
        // config must not be null. A missing key gives a null array and so an empty set, which
        // clears that list.
        sBlackList = toSet(config.optJSONArray("black_list"));
        sBacktrace = toSet(config.optJSONArray("backtrace"));
        // A missing key gives "".
        sPreferStorage = config.optString("prefer_storage", "");
        PingbackLog.d(TAG, "cloud config updated: ", config.toString());
    }

    /**
     * Without a configuration server the last local configuration stays in force.
     */
    static void request() {
        // This flag only gates the log line; no request is made either way.
        if (sEnableRequest) {
            PingbackLog.d(TAG, "no cloud config server, keeping local config");
        }
    }

    private static Set<String> toSet(JSONArray array) {
        Set<String> set = new HashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i);
                // Empty entries are skipped, so "" can never match.
                if (!TextUtils.isEmpty(s)) {
                    set.add(s);
                }
            }
        }
        return set;
    }
}
