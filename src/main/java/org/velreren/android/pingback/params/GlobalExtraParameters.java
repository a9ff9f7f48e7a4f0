package org.velreren.android.pingback.params;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.IPingback;
import org.velreren.android.pingback.Pingback;

/**
 * Parameters added to every pingback: a process-wide set and one set per manager.
 */
public final class GlobalExtraParameters {
    private static final ExtraParameters GLOBAL = new ExtraParameters();

    private GlobalExtraParameters() {
    }

    public static void append(IPingback pingback) {
        GLOBAL.append(pingback);
    }

    /**
     * Fixed values and getters read when the pingback is built; existing keys are kept.
     */
    public static final class ExtraParameters {
        private final Map<String, String> mValues = new ConcurrentHashMap<>();
        private final Map<String, StringParamGetter> mGetters = new ConcurrentHashMap<>();

        public void add(String key, String value) {
            if (key != null && value != null) {
                mGetters.remove(key);
                mValues.put(key, value);
            }
        }

        public void add(String key, StringParamGetter getter) {
            if (key != null && getter != null) {
                mValues.remove(key);
                mGetters.put(key, getter);
            }
        }

        public void addAll(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    add(e.getKey(), e.getValue());
                }
            }
        }

        public void remove(String key) {
            if (key != null) {
                mValues.remove(key);
                mGetters.remove(key);
            }
        }

        public void append(IPingback iPingback) {
            if (!(iPingback instanceof Pingback)) {
                return;
            }
            Pingback pingback = (Pingback) iPingback;
            for (Map.Entry<String, String> e : mValues.entrySet()) {
                pingback.addParamIfNotContains(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, StringParamGetter> e : mGetters.entrySet()) {
                pingback.addParamIfNotContains(e.getKey(), e.getValue());
            }
        }
    }
}
