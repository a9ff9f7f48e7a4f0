package com.velreren.baselib.utils;

import java.util.regex.Pattern;

/**
 * Formats of resident identity card numbers.
 */
public final class RegexUtils {
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}$");
    /**
     * Eighteen characters: six digits, a year from 1800 to 2099, month, day, three digits, then a
     * digit or X in either case.
     */
    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");

    private RegexUtils() {
    }

    public static boolean isIDCard15(CharSequence input) {
        return input != null && ID_CARD_15.matcher(input).matches();
    }

    public static boolean isIDCard18(CharSequence input) {
        return input != null && ID_CARD_18.matcher(input).matches();
    }
}
