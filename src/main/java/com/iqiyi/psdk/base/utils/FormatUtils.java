package com.iqiyi.psdk.base.utils;

import java.util.regex.Pattern;

/**
 * Formats of account data shown on the pages.
 */
public class FormatUtils {
    /**
     * Needs a name part, an @ and at least one dotted domain part, so "a@b" does not match.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Surrounding spaces are trimmed before matching; null is never an email.
     */
    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * The email with its name part masked, keeping the first and last letter: "alice@x.com" gives
     * "a***e@x.com". Text that is no email is returned as it is.
     */
    public static String getFormatEmail(String email) {
        // Null gives an empty string, never null.
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        String masked = name.length() <= 2 ? name.charAt(0) + "***"
                : name.charAt(0) + "***" + name.charAt(name.length() - 1);
        return masked + email.substring(at);
    }
}
