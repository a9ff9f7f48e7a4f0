package app.fingerprint.cloud;

import java.util.Map;

/**
 * The decoded cloud config of the native collector: its version (sent as "cid") and, per
 * feature, what the collector reads there (offset value, package, error report percentage).
 */
public class DfpResult {
    public final String cid;
    /**
     * Keyed by feature; the map is stored as given, so later changes to it show through.
     */
    public final Map<String, KeyInfo> items;

    public DfpResult(String cid, Map<String, KeyInfo> items) {
        this.cid = cid;
        this.items = items;
    }

    /** One feature's setting. */
    public static class KeyInfo {
        public final String value;
        public final String pkg;
        /**
         * A percentage, so meant to lie in 0..100; nothing here checks the range.
         */
        public final int erp;

        public KeyInfo(String value, String pkg, int erp) {
            this.value = value;
            this.pkg = pkg;
            this.erp = erp;
        }
    }
}
