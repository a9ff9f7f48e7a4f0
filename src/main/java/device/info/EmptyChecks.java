package device.info;

/**
 * Empty texts ("null" as a text counts as empty).
 */
public final class EmptyChecks {
    private EmptyChecks() {
    }

    public static boolean isEmpty(String s) {
        // Trims first, so " NULL " counts as empty, which StringUtil.isBlank would not.
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }
}
