package com.iqiyi.passportsdk.register;

/**
 * Rules of a new password: printable ASCII without spaces, a length range, at least two kinds of
 * characters (letters, digits, symbols); and its strength for the meter.
 */
public class RegisterHelper {
    public static final int STRENGTH_NONE = 0;
    public static final int STRENGTH_WEAK = 1;
    public static final int STRENGTH_MEDIUM = 2;
    public static final int STRENGTH_STRONG = 3;

    /** Only printable ASCII characters other than space. */
    public static boolean checkValid(String password) {
        if (password == null || password.isEmpty()) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Rejects space, control characters and everything above '~', which includes all
            // non-ASCII.
            if (c <= ' ' || c > '~') {
                return false;
            }
        }
        return true;
    }

    public static boolean checkLength(int min, int max, String password) {
        // Both bounds are inclusive, and null fails.
        return password != null && password.length() >= min && password.length() <= max;
    }

    /** At least two of: letters, digits, symbols. */
    public static boolean checkComplexity(String password) {
        return kinds(password) >= 2;
    }

    /** 0 empty, 1 weak (one kind or short), 2 medium (two kinds), 3 strong (three kinds, 10+). */
    public static int judgePasswdStrength(String password) {
        if (password == null || password.isEmpty()) {
            return STRENGTH_NONE;
        }
        int kinds = kinds(password);
        // Under 8 characters is weak whatever the kinds: "ab12!" has three kinds yet rates 1.
        if (kinds <= 1 || password.length() < 8) {
            return STRENGTH_WEAK;
        }
        // Three kinds with 8 or 9 characters still rates medium.
        if (kinds == 3 && password.length() >= 10) {
            return STRENGTH_STRONG;
        }
        return STRENGTH_MEDIUM;
    }

    static int kinds(String password) {
        if (password == null) {
            return 0;
        }
        boolean letter = false;
        boolean digit = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Non-ASCII letters count as letters. Any other non-digit, space included, counts as a
            // symbol.
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                symbol = true;
            }
        }
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
    }
}
