package device.info;

/**
 * Text checks of the fingerprint collector.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isBlank(String s) {
        // Unlike EmptyChecks.isEmpty, the text "null" is not blank here.
        return s == null || s.trim().isEmpty();
    }
}
