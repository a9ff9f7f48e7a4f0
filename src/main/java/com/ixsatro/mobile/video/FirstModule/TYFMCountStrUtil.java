package com.ixsatro.mobile.video.FirstModule;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the first-page feed: counts in 万/亿, match start times relative to today,
 * account names cut to a width, and the picture addresses of the feed.
 */
public class TYFMCountStrUtil {

    private static final long WAN = 10000L;
    private static final long YI = 100000000L;

    /** 9999 stays "9999", 12345 becomes "1.2万", 120000000 becomes "1.2亿". */
    public static String getCountString(long count) {
        // A negative count is shown as 0.
        if (count < 0) {
            count = 0;
        }
        // Thresholds include the bound, so 10000 is "1万" and 100000000 is "1亿".
        if (count >= YI) {
            return oneDecimal(count, YI) + "亿";
        }
        if (count >= WAN) {
            return oneDecimal(count, WAN) + "万";
        }
        return String.valueOf(count);
    }

    /** The count followed by its suffix, e.g. "1.2万热度". */
    public static String getCountString(long count, String suffix) {
        return getCountString(count) + (suffix == null ? "" : suffix);
    }

    /** The same for a count given as text; text that is no number counts as 0. */
    public static String getCountString(String count, String suffix) {
        return getCountString(parseLong(count), suffix);
    }

    /** Count and suffix for votes, likes and joins: from 10000 on in 万. */
    public static String getCountForGoalString(long count, String suffix) {
        return getCountForGoalString(count, suffix, WAN);
    }

    /** Below minShort the count is shown whole, from there on in 万 (or 亿) with one decimal. */
    public static String getCountForGoalString(long count, String suffix, long minShort) {
        String s = suffix == null ? "" : suffix;
        if (count < 0) {
            count = 0;
        }
        // A minShort below 10000 shortens small counts too: with 1000, a count of 1000 becomes
        // "0.1万".
        if (count < minShort) {
            return count + s;
        }
        if (count >= YI) {
            return oneDecimal(count, YI) + "亿" + s;
        }
        return oneDecimal(count, WAN) + "万" + s;
    }

    private static String oneDecimal(long count, long unit) {
        // Tenths are truncated, not rounded: 12999 gives 129990 / 10000 = 12, so "1.2", and 19999
        // gives "1.9". A whole result drops ".0", so 20000 gives "2".
        long tenths = count * 10 / unit;
        if (tenths % 10 == 0) {
            return String.valueOf(tenths / 10);
        }
        return (tenths / 10) + "." + (tenths % 10);
    }

    private static long parseLong(String s) {
        try {
            // The text is trimmed first. Letters, a decimal point or a value beyond long all give
            // 0.
            return TextUtils.isEmpty(s) ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Publish time as the feed shows it: a seconds timestamp becomes 刚刚 / N分钟前 / N小时前 /
     * 昨天 HH:mm / MM-dd; text that is already a date is shown as given.
     */
    public static String getGTimeStr(String publishTime) {
        if (TextUtils.isEmpty(publishTime)) {
            return "";
        }
        String t = publishTime.trim();
        // Only 9 to 13 plain digits count as a timestamp; a sign or decimal point shows the text
        // as given. Ten digits or fewer are seconds, more are milliseconds.
        if (!t.matches("\\d{9,13}")) {
            return t;
        }
        long ms = Long.parseLong(t);
        if (t.length() <= 10) {
            ms *= 1000;
        }
        // A time in the future gives a negative diff and so "刚刚".
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        // Past the first hour the calendar day decides: the same day shows whole hours (3 h 40 min
        // gives "3小时前"), yesterday shows the time, and anything else shows MM-dd with no year.
        int days = dayOffset(ms);
        if (days == 0) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (days == -1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(ms));
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /**
     * Start time of a match (seconds): "今天 HH:mm", "明天 HH:mm" or "昨天 HH:mm" near today,
     * else the caller's formatted date (e.g. "MM月dd日 HH:mm").
     */
    public static String getMathTimeDesc(long startTimeStamp, String formatted) {
        return relativeDay(startTimeStamp, formatted, " ");
    }

    /** As getMathTimeDesc, for the short "MM/dd HH:mm" form of the cards. */
    public static String getMathTimeDesc2(long startTimeStamp, String formatted) {
        return relativeDay(startTimeStamp, formatted, " ");
    }

    private static String relativeDay(long seconds, String formatted, String gap) {
        // Zero or a negative start falls back to the caller's text, and null text gives "".
        if (seconds <= 0) {
            return formatted == null ? "" : formatted;
        }
        // Seconds become milliseconds here, so the caller must pass seconds.
        long ms = seconds * 1000;
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(ms));
        switch (dayOffset(ms)) {
            case 0:
                return "今天" + gap + hm;
            case 1:
                return "明天" + gap + hm;
            case -1:
                return "昨天" + gap + hm;
            default:
                return formatted == null ? "" : formatted;
        }
    }

    /** Whole days from today to the day of ms: 0 today, 1 tomorrow, -1 yesterday. */
    private static int dayOffset(long ms) {
        // Uses the device time zone. Within one year it is the difference of day-of-year. Across a
        // year boundary it is the distance from today's midnight floored in 24 h days, so 22:00 on
        // the last day seen from the first day gives floor(-2/24) = -1.
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(ms);
        if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
            return day.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        }
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return (int) Math.floor((ms - today.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    /** The account name, cut and ended with "..." until it fits maxWidth at textSize. */
    public static String getMaxAccName(String name, int maxWidth, int textSize, boolean raw) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The width is measured once for the whole name. Then each dropped character costs one
        // more measurement, with "..." counted in.
        if (RSEngine.getTextWidth(name, textSize, raw) <= maxWidth) {
            return name;
        }
        String cut = name;
        // The loop stops at one character, so a very narrow maxWidth can still give text wider
        // than it.
        while (cut.length() > 1 && RSEngine.getTextWidth(cut + "...", textSize, raw) > maxWidth) {
            cut = cut.substring(0, cut.length() - 1);
        }
        return cut + "...";
    }

    /**
     * Address of a feed picture; the picture service serves the same address for the big and
     * the small card, so the address is only trimmed.
     */
    public static String getIconUrl(String url, boolean isBig) {
        return url == null ? "" : url.trim();
    }

    /** Address of the operation pictures that show their middle part. */
    public static String getIconUrlMid(String url) {
        return getIconUrl(url, true);
    }
}
