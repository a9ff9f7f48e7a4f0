package com.ixsatro.mobile.video.utils;

import java.util.regex.Pattern;

/**
 * Checks of numbers that users type.
 */
public class NumberUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland China mobile number: 11 digits starting with 13-19. */
    public static boolean patternPhoneNumber(String phone) {
        // Surrounding blanks are trimmed first, e.g. " 13812345678 " matches.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
