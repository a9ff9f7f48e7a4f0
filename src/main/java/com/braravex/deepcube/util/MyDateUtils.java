package com.braravex.deepcube.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyDateUtils {
    /** Formats epoch milliseconds with the pattern. */
    public static String getDate2String(long millis, String pattern) {
        // SimpleDateFormat holds parse state, so a new one is made for each call and none is
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Re-formats a date text from one pattern to another; text that does not parse is returned
     * as given.
     */
    public static String getStringDate2StringFormat(String date, String fromPattern, String toPattern) {
        // Null in, null out.
        if (date == null) {
            return null;
        }
        try {
            // parse reads from the start and ignores extra characters after the pattern. A bad
            // pattern throws IllegalArgumentException, which is not caught here.
            Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
