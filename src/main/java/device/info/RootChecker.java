package device.info;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Signs of a rooted device: an su binary on the usual paths, test-keys builds, root managers.
 * The answer lists what was found ("" when nothing).
 */
public final class RootChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su"};
    private static final String[] ROOT_APPS = {"com.topjohnwu.magisk", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.noshufou.android.su"};

    private RootChecker() {
    }

    public static String checkRoot(Context context) {
        // Entries join with commas in check order: su paths, then test-keys, then apps. Example:
        // "su:/system/xbin/su,test-keys".
        StringBuilder found = new StringBuilder();
        for (String p : SU_PATHS) {
            if (new File(p).exists()) {
                append(found, "su:" + p);
            }
        }
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            append(found, "test-keys");
        }
        // Without a context only files and build tags are checked.
        if (context != null) {
            for (String pkg : ROOT_APPS) {
                try {
                    // Throws when the package is absent, and any exception counts as not
                    // installed.
                    context.getPackageManager().getPackageInfo(pkg, 0);
                    append(found, "app:" + pkg);
                } catch (Exception ignored) {
                    // not installed
                }
            }
        }
        return found.toString();
    }

    private static void append(StringBuilder sb, String s) {
        if (sb.length() > 0) {
            sb.append(',');
        }
        sb.append(s);
    }
}
