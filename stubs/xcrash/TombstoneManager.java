package xcrash;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Stand-in for xCrash's tombstone files, an outside SDK that no registry serves here. A tombstone
 * in the log directory is a list of "@@ key" lines, each followed by its value.
 */
public final class TombstoneManager {
    static final String JAVA = ".java.xcrash";
    static final String NATIVE = ".native.xcrash";
    static final String ANR = ".anr.xcrash";

    private TombstoneManager() {
    }

    static void section(StringBuilder sb, String key, String value) {
        sb.append("@@ ").append(key).append('\n').append(value == null ? "" : value).append('\n');
    }

    public static boolean appendSection(String path, String key, String value) {
        StringBuilder sb = new StringBuilder();
        section(sb, key, value);
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(sb.toString().getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJavaCrash(File file) {
        return file.getName().endsWith(JAVA);
    }

    public static boolean isNativeCrash(File file) {
        return file.getName().endsWith(NATIVE);
    }

    public static File[] getJavaTombstones() {
        return list(JAVA);
    }

    public static File[] getNativeTombstones() {
        return list(NATIVE);
    }

    public static File[] getAnrTombstones() {
        return list(ANR);
    }

    public static File[] getAllTombstones() {
        return list(JAVA, NATIVE, ANR);
    }

    public static boolean deleteTombstone(File file) {
        return file.delete();
    }

    public static boolean deleteTombstone(String path) {
        return new File(path).delete();
    }

    /** Oldest first: names carry their creation time. */
    private static File[] list(final String... suffixes) {
        File[] files = XCrash.logDir == null ? null : new File(XCrash.logDir).listFiles((dir, name) -> {
            for (String s : suffixes) {
                if (name.endsWith(s)) {
                    return true;
                }
            }
            return false;
        });
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }
}
