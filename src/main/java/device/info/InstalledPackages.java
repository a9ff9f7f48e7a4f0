/*
 * Builds, once per process, a shared static list of installed package names parsed from the text
 * returned by Protect.getValueByKey("packageList").
 */
package device.info;

import android.content.Context;
import android.text.TextUtils;

import com.gala.video.datastorage.utils.ExceptionUtils;
import com.velreren.Protect;

import java.util.ArrayList;
import java.util.List;

import app.fingerprint.cloud.DfpConfigHolder;

public class InstalledPackages {
    public static final List<String> packages = new ArrayList();

    public static List<String> getInstalledPackages(Context context, boolean force) {
        try {
            // A non-empty list is reused, while an empty one, for example after a failed lookup,
            // causes a retry on the next call.
            if (packages.size() > 0) {
                return packages;
            }
            // When the config marks the device as restricted, the lookup is skipped unless force
            // is true, and the empty shared list is returned.
            if (DfpConfigHolder.isRestricted(context) && !force) {
                return packages;
            }
            String packageList = "";
            try {
                packageList = Protect.getValueByKey("packageList");
            } catch (Throwable th) {
            }
            // Lines look like "package:<name>"
            for (String line : packageList.split("\n")) {
                if (!TextUtils.isEmpty(line) && line.contains("package:")) {
                    // Drops the 8-character "package:" prefix, so "package:com.example.app" yields
                    // "com.example.app".
                    String packageName = line.substring(8);
                    if (!TextUtils.isEmpty(packageName)) {
                        packages.add(packageName);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        return packages;
    }
}
