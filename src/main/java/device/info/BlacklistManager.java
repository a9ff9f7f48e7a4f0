/*
 * Detects which blacklisted apps are present on the device and returns their remarks as one
 * comma-joined string. The result is cached in preferences with an expiry. getBlacklist drives the
 * work: it serves the in-memory set if it is filled, otherwise it reloads the stored list and
 * matches rule entries from BlackAppLoader. It matches against the installed-package list, or,
 * when that list is empty, probes packages directly while paging through the rules.
 * addMatchingRules does the per-package matching and fills the two static collections that
 * getBlacklist reads and persists.
 */
package device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.velreren.security.fingerprint.utils.SensitiveApi;

import app.fingerprint.sdk.core.CodecUtil;
import fingerprint.blacklist.BlackAppEntry;
import fingerprint.blacklist.BlackAppLoader;
import app.fingerprint.cloud.DfpConfigHolder;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlacklistManager {

    /**
     * Remarks of matched rules, shared as static state; once non-empty it short-circuits later
     * getBlacklist calls.
     */
    public static Set<String> blacklistedPackages = new HashSet<>();
    /**
     * Levels of matched rules stored as strings, capped at ten in addMatchingRules and persisted
     * alongside the remarks.
     */
    public static List<String> blacklistIndexes = new ArrayList<>();

    public static int callCount = 0;

    /**
     * A rule matches when the app's display label equals the entry's signature, ignoring case; a
     * package with no package info adds nothing.
     */
    public static void addMatchingRules(Context context, String key) {
        PackageInfo packageInfo = SensitiveApi.getPhPkgInfo(context, key);
        if (packageInfo != null) {
            CharSequence label = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
            String val = label.toString();
            for (BlackAppEntry blacklistEntry : BlackAppLoader.entries.get(key)) {
                // The set add runs before the size test, so the remark is stored even when ten
                // levels are already held; only the level is dropped past the cap.
                if (val.equalsIgnoreCase(blacklistEntry.signature)) {
                    // A level is recorded only when its remark is new to the set.
                    if (blacklistedPackages.add(blacklistEntry.remark) && blacklistIndexes.size() < 10) {
                        blacklistIndexes.add(String.valueOf(blacklistEntry.level));
                    }
                }
            }
        }
    }

    public synchronized static String getBlacklist(Context context) {
        String value;
        // Once any remark is in memory, the stored copy is not consulted and no rescan happens.
        if (blacklistedPackages.size() > 0) {
            return CodecUtil.join(",", blacklistedPackages);
        } else {
            value = PreferenceStore.getString(context, "SP_KEY_BLACK_LIST", "-1");
            // "-1" is the default that means nothing is stored; with the remote config disabled,
            // the stored string is returned as is, with no rescan.
            if (!value.equals("-1")) {
                if (!DfpConfigHolder.isEnabled()) {
                    return value;
                }
                blacklistedPackages = new HashSet<>(Arrays.asList(value.split(",")));
                String indexes = PreferenceStore.getString(context, "SP_KEY_BLACK_INDEX", "");
                // An empty stored index string splits into one empty element, which then counts
                // toward the ten-level cap.
                blacklistIndexes = new ArrayList<>(Arrays.asList(indexes.split(",")));
            }

            List<String> installedPackages = InstalledPackages.getInstalledPackages(context, false);
            if (installedPackages.size() > 0) {

                // Loads up to 10000 rule entries from offset 0 and matches only those whose key is
                // an installed package.
                BlackAppLoader.loadBlackApps(context, 0, 10000);

                for (String key : installedPackages) {
                    if (BlackAppLoader.entries.containsKey(key)) {
                        addMatchingRules(context, key);
                    }
                }
            } else {
                if (DfpConfigHolder.isEnabled()) {
                    // With no installed-package list, rules are paged: each call loads
                    // package_collision_count entries from the saved offset and stores the next
                    // offset, wrapping to 0 once it passes the total. For example, offset 200,
                    // count 100 and total 250 give 300, so 0 is saved. A null config gives a count
                    // of 0, so the offset never moves.
                    int lastPos = Integer.parseInt(PreferenceStore.getStringOrDefault(context, "SP_KEY_BLACK_SKIP_COUNT", "0"));
                    int total = BlackAppLoader.loadBlackApps(context, lastPos, DfpConfigHolder.dfpConfig == null ? 0 : DfpConfigHolder.dfpConfig.getPackage_collision_count());
                    int nextPos = lastPos + (DfpConfigHolder.dfpConfig == null ? 0 : DfpConfigHolder.dfpConfig.getPackage_collision_count());
                    PreferenceStore.putString(context, "SP_KEY_BLACK_SKIP_COUNT", "" + (total > 0 && nextPos > total ? 0 : nextPos));

                    // Every loaded key is looked up directly, since there is no installed list to
                    // filter against.
                    for (Map.Entry<String, List<BlackAppEntry>> entry : BlackAppLoader.entries.entrySet()) {
                        addMatchingRules(context, entry.getKey());
                    }

                }
            }


            value = CodecUtil.join(",", blacklistedPackages);
            String indexesValue = CodecUtil.join(",", blacklistIndexes);
            // Both values get the same expiry, computed as now plus the configured number of days.
            PreferenceStore.putStringWithExpiry(context, "SP_KEY_BLACK_LIST", value, FpUtils.getTimeAfterDays(DfpConfigHolder.getExpireDays()));
            PreferenceStore.putStringWithExpiry(context, "SP_KEY_BLACK_INDEX", indexesValue, FpUtils.getTimeAfterDays(DfpConfigHolder.getExpireDays()));
        }
        return value;
    }

    /**
     * Counts every call in callCount; returns true when package info for the name is available.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        callCount++;
        return SensitiveApi.getPhPkgInfo(context, packageName) != null;
    }
}
