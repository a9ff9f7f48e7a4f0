/*
 * Converts timestamps into display strings and back: exact formats, relative phrases such as
 * minutes or hours ago, and day words for today, tomorrow and yesterday. Some methods take seconds
 * and multiply by 1000 before building a Date; others take milliseconds as they are, so the unit
 * must be checked per method. Day words come from reading the current year and day-of-year from a
 * Calendar, then moving the same Calendar to the target time and comparing. Parsing helpers return
 * 0 for empty or unparseable text, and several formatters treat 0 as "no date" and return an empty
 * string. Shared static formatters sit alongside formatters built per call, and the shared ones
 * carry the default locale and time zone.
 */
package com.ixsatro.mobile.common.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static except isWhichDay, which needs an instance of this class.
 */
public final class TimeUtils {
    private static final int MILIILS = 1000;

    /**
     * Used as the Logcat tag in the catch blocks of the getDateFormat and getTimeFormat helpers.
     */
    public static final String TAG = "TimeUtils";

    /**
     * The shared formatters below use the default locale and the default time zone at
     * construction. Callers pass them to getDateFormat, getDateFormatSeconds, convertLongToTarget
     * or convertStringDateToTarget.
     */
    public static final SimpleDateFormat FORMAT_MM_DD_1 = new SimpleDateFormat("MM/dd");

    public static final SimpleDateFormat FORMAT_MM_DD_HH_MM_2 = new SimpleDateFormat(
            "MM月dd日 HH:mm");

    public static final SimpleDateFormat FORMAT_MM_DD_HH_MM_3 = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * The pattern includes the year as well as the time. getFormatDate formats with it.
     */
    public static final SimpleDateFormat FORMAT_MM_DD = new SimpleDateFormat(
            "yyyy MM-dd HH:mm");

    /**
     * The trailing space in the pattern also appears at the end of every formatted string.
     */
    public static final SimpleDateFormat FORMAT_YYYY_MM_DD = new SimpleDateFormat(
            "yyyy/MM/dd ");

    public static final SimpleDateFormat FORMAT_YYYY_MM_DD_1 = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm");

    public static final SimpleDateFormat FORMAT_YYYY_MM_DD_2 = new SimpleDateFormat(
            "yyyy年MM月dd日");
    public static final SimpleDateFormat FORMAT_YYYY_MM_DD_HH_MM_2 = new SimpleDateFormat(
            "yyyy年MM月dd日 HH时mm分");
    public static final SimpleDateFormat FORMAT_MM_DD_HH_MM_4 = new SimpleDateFormat(
            "MM月dd日 HH时mm分");

    public static final SimpleDateFormat FORMAT_YYYY_MM_DD_HH_MM = new SimpleDateFormat(
            "yyyy.MM.dd HH:mm");

    public static final SimpleDateFormat FORMAT_MM_SS = new SimpleDateFormat("mm:ss");

    public static final SimpleDateFormat FORMAT_HH_MM_SS = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat FORMAT_HH_MM = new SimpleDateFormat("HH:mm");

    public static final SimpleDateFormat FORMAT_MM_DD_HH_MM = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * "E" prints the weekday name in the default locale. These sdf_ fields are not final, so
     * reassigning one changes the output of every method that uses it.
     */
    public static SimpleDateFormat sdf_E = new SimpleDateFormat("E");
    public static SimpleDateFormat sdf_M_d = new SimpleDateFormat("M月d日");
    public static SimpleDateFormat sdf_M_d_E = new SimpleDateFormat("M月d日 E");
    public static SimpleDateFormat sdf_MM_dd_E = new SimpleDateFormat("MM月dd日 E");
    public static SimpleDateFormat sdf_yy_MM_dd_E = new SimpleDateFormat("yyyy年 MM月dd日 E");
    public static SimpleDateFormat sdf_yy_M_d_E = new SimpleDateFormat("yyyy年 M月d日 E");
    /**
     * This pattern has two spaces before the time and is used by formatMatch2. sdf_M_D_2 below has
     * one space and is the pattern getTimeByFormatDate parses.
     */
    public static SimpleDateFormat sdf_M_D = new SimpleDateFormat("M月d日  HH:mm");
    public static SimpleDateFormat sdf_M_D_2 = new SimpleDateFormat("M月d日 HH:mm");
    public static SimpleDateFormat sdf_yy_M_d_h_m = new SimpleDateFormat("yyyy年 M月d日 HH:mm");
    /**
     * formatMatchFor929 appends this clock part after the weekday.
     */
    public static SimpleDateFormat sdf_h_m = new SimpleDateFormat("HH:mm");

    /**
     * 获取经过的时间的字符串表示形式
     *
     * @param startTime
     *            开始时间（格式为秒数）
     */
    public static String getElapsedTimeStr(long startTime) {
        // Negative input is treated as no time and yields an empty string.
        if (startTime < 0)
            return "";

        long now = System.currentTimeMillis();
        // startTime is in seconds, so it is scaled to milliseconds before subtracting. A start in
        // the future gives a negative difference, which passes the first test and shows the "just
        // now" word.
        long millis = now - startTime * 1000L;

        try {
            // Each upper bound is inclusive and each count is truncated. For example, 90 minutes
            // ago gives 5,400,000 ms, which is above one hour but within a day, and 5,400,000 /
            // 3,600,000 = 1 hour.
            if (millis <= 60 * 1000L) {
                return "刚刚";
            }

            if (millis <= 60 * 60 * 1000L) {
                return (int) (millis / (60 * 1000L)) + "分钟前";
            }

            if (millis <= 24 * 60 * 60 * 1000L) {
                return (int) (millis / (60 * 60 * 1000L)) + "小时前";
            }

            if (millis <= 7 * 24 * 60 * 60 * 1000L) {
                return (int) (millis / (24 * 60 * 60 * 1000L)) + "天前";
            }

            // Anything older than seven days falls back to an absolute month-day-time string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            return simpleDateFormat.format(new Date(startTime * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取时间格式 yyyy/MM/dd HH:mm
     * @param time 秒数
     */
    public static String getDateFormat(long time) {
        // A new formatter is built on each call, so the shared static ones are not touched here.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            return simpleDateFormat.format(new Date(time * 1000));
        } catch (Exception e) {
            Logcat.e(TAG, "Exception = " + e.getMessage());
            return "";
        }
    }

    /**
     * 获取时间格式 HH:mm
     * @param time 秒数
     */
    public static String getTimeFormat(long time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            return simpleDateFormat.format(new Date(time * 1000));
        } catch (Exception e) {
            Logcat.e(TAG, "Exception = " + e.getMessage());
            return "";
        }
    }

    /** As getTimeFormat(long), for seconds given as text; "" when the text is no number. */
    public static String getTimeFormat(String time) {
        try {
            return getTimeFormat(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 获取时间格式
     * @param time 秒数
     * @param simpleDateFormat 目标格式
     */
    public static String getDateFormat(long time, DateFormat simpleDateFormat) {
        // time is in seconds. The caller supplies the pattern, and any failure is logged and
        // returns an empty string.
        try {
            return simpleDateFormat.format(new Date(time * 1000));
        } catch (Exception e) {
            Logcat.e(TAG, "Exception = " + e.getMessage());
            return "";
        }
    }

    /**
     * time goes to Date unchanged, so it is in milliseconds. getDateFormat(long, DateFormat)
     * multiplies by 1000 instead.
     */
    public static String getDateFormatSeconds(long time, DateFormat simpleDateFormat) {
        try {
            return simpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            Logcat.e(TAG, "Exception = " + e.getMessage());
            return "";
        }
    }

    /** 获取格式化后的日期 */
    public static String getFormatDate(long timeMillis) {
        // timeMillis is already in milliseconds, so it goes through getDateFormatSeconds without
        // scaling.
        return getDateFormatSeconds(timeMillis, FORMAT_MM_DD); // yyyy MM-dd HH:mm
    }

    // 获取当前年份 yyyy
    public static int getCurrentYearInt() {
        // The year is read in the default time zone at call time.
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public static String getCurrentYearString() {
        return String.valueOf(getCurrentYearInt());
    }

    /**
     * startTime is in milliseconds. The day words rest on day-of-year numbers within the same
     * year. For example, if today is day 45, then day 46 gives "明天 " plus the weekday, day 44
     * gives "昨天 " plus the weekday, and day 50 gives the month-day-weekday form.
     */
    public static String formatMatch(long startTime) {

        // The "now" fields must be read before setTimeInMillis, because the same Calendar is then
        // moved to the target time.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowWeek = calendar.get(Calendar.DAY_OF_WEEK);

        calendar.setTimeInMillis(startTime);
        int mYear = calendar.get(Calendar.YEAR);
        int mDay = calendar.get(Calendar.DAY_OF_YEAR);

        Date dt = new Date(startTime);
        if (nowYear == mYear) {// 如果是同一年
            if (nowDay == mDay) {// 同一天
                return "今天 " + sdf_E.format(dt);
            } else if (mDay - nowDay == 1) {// 明天
                return "明天 " + sdf_E.format(dt);
            } else if (nowDay - mDay == 1) {// 昨天
                return "昨天 " + sdf_E.format(dt);
            } else {
                return sdf_M_d_E.format(dt);
            }
        } else {// 不同年
            return sdf_yy_M_d_E.format(dt);
        }

    }

    /**
     * Same day test as formatMatch, in milliseconds, but it returns only the day word with its
     * trailing space. Otherwise it returns month and day, and that form is used for other years
     * too.
     */
    public static String formatMatch3(long startTime) {

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowWeek = calendar.get(Calendar.DAY_OF_WEEK);

        calendar.setTimeInMillis(startTime);
        int mYear = calendar.get(Calendar.YEAR);
        int mDay = calendar.get(Calendar.DAY_OF_YEAR);

        Date dt = new Date(startTime);
        if (nowYear == mYear) {// 如果是同一年
            if (nowDay == mDay) {// 同一天
                return "今天 ";
            } else if (mDay - nowDay == 1) {// 明天
                return "明天 ";
            } else if (nowDay - mDay == 1) {// 昨天
                return "昨天 ";
            } else {
                return sdf_M_d.format(dt);
            }
        } else {// 不同年
            return sdf_M_d.format(dt);
        }

    }

    /**
     * Same branches as formatMatch, in milliseconds, but the month and day are zero-padded, and
     * other years get the padded form with the year.
     */
    public static String formatFullMatch(long startTime) {

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowWeek = calendar.get(Calendar.DAY_OF_WEEK);

        calendar.setTimeInMillis(startTime);
        int mYear = calendar.get(Calendar.YEAR);
        int mDay = calendar.get(Calendar.DAY_OF_YEAR);

        Date dt = new Date(startTime);
        if (nowYear == mYear) {// 如果是同一年
            if (nowDay == mDay) {// 同一天
                return "今天 " + sdf_E.format(dt);
            } else if (mDay - nowDay == 1) {// 明天
                return "明天 " + sdf_E.format(dt);
            } else if (nowDay - mDay == 1) {// 昨天
                return "昨天 " + sdf_E.format(dt);
            } else {
                return sdf_MM_dd_E.format(dt);
            }
        } else {// 不同年
            return sdf_yy_MM_dd_E.format(dt);
        }

    }

    /**
     * Same day logic as formatMatch, in milliseconds. A fixed prefix is added in front, and the
     * HH:mm clock is added after the weekday. Any exception yields an empty string.
     */
    public static String formatMatchFor929(long startTime) {
        try {

            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
            int nowWeek = calendar.get(Calendar.DAY_OF_WEEK);

            calendar.setTimeInMillis(startTime);
            int mYear = calendar.get(Calendar.YEAR);
            int mDay = calendar.get(Calendar.DAY_OF_YEAR);

            Date dt = new Date(startTime);
            if (nowYear == mYear) {// 如果是同一年
                if (nowDay == mDay) {// 同一天
                    return "本场开哨时间 今天 " + sdf_E.format(dt) + " " + sdf_h_m.format(dt);
                } else if (mDay - nowDay == 1) {// 明天
                    return "本场开哨时间 明天 " + sdf_E.format(dt) + " " + sdf_h_m.format(dt);
                } else if (nowDay - mDay == 1) {// 昨天
                    return "本场开哨时间 昨天 " + sdf_E.format(dt) + " " + sdf_h_m.format(dt);
                } else {
                    return "本场开哨时间 "+sdf_M_d_E.format(dt) + " " + sdf_h_m.format(dt);
                }
            } else {// 不同年
                return "本场开哨时间 "+sdf_yy_M_d_E.format(dt) + " " + sdf_h_m.format(dt);
            }
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * startTime is in seconds. Only today and tomorrow get a word. Yesterday and every other day
     * of the same year get the day-of-month form, as other years do.
     */
    public static String getETimeStr(long startTime) {
        try{
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTimeInMillis(startTime *1000);
            int mYear = calendar.get(Calendar.YEAR);
            int mDay = calendar.get(Calendar.DAY_OF_YEAR);

            if(nowYear != mYear)
                return new SimpleDateFormat("dd日 HH:mm").format(new Date(startTime*1000));
            //同年
            else if(nowDay - mDay == 0)
                return new SimpleDateFormat("今 HH:mm").format(new Date(startTime*1000));
            else if(mDay -nowDay == 1)
                return new SimpleDateFormat("明 HH:mm").format(new Date(startTime*1000));
            else
                return new SimpleDateFormat("dd日 HH:mm").format(new Date(startTime*1000));
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * startTime is in seconds. It picks yesterday, today or tomorrow from the day-of-year
     * difference within the same year, and falls back to month-day-time otherwise.
     */
    public static String getDayFormatTimeStr(long startTime) {

        try{
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTimeInMillis(startTime*1000);
            int mYear = calendar.get(Calendar.YEAR);
            int mDay = calendar.get(Calendar.DAY_OF_YEAR);
            if(nowYear == mYear){
                if(nowDay - mDay == 1){
                    return new SimpleDateFormat("昨天 HH:mm").format(new Date(startTime*1000));
                }else if(nowDay - mDay == 0){
                    return new SimpleDateFormat("今天 HH:mm").format(new Date(startTime*1000));
                }else if(nowDay - mDay == -1){
                    return new SimpleDateFormat("明天 HH:mm").format(new Date(startTime*1000));
                }else {
                    return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(startTime*1000));
                }
            } else {
                return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(startTime*1000));
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Era, year and day-of-year are compared in turn, each only when the previous one matched, in
     * the default time zone. The Long parameters are unboxed, so a null argument throws.
     */
    public static Boolean isSameDay(Long day1, Long day2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(day1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(day2);

        boolean b = cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA);
        if (b) {
            b = b && (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
            if (b) {
                return b && (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
            }
        }
        return false;
    }

    /**
     * Both times are in milliseconds. It classifies startTime relative to nowTime as the same day,
     * within the last seven days, or earlier.
     */
    public String isWhichDay(Long startTime, Long nowTime) {

        if (isSameDay(startTime, nowTime)) {
            return "今天";
        } else {
            Calendar caln = Calendar.getInstance();
            caln.setTimeInMillis(nowTime);
            // Subtracts seven calendar days from nowTime. If now is the 10th at 15:00, the cutoff
            // is the 3rd at 15:00. A start at 16:00 on the 3rd counts as within seven days, and a
            // start at exactly 15:00 on the 3rd counts as earlier.
            caln.add(Calendar.DAY_OF_MONTH, -7);
            Date expdate = caln.getTime();
            long expLong = expdate.getTime();
            if (expLong < startTime) {
                return "七天内";
            } else {
                return "更早";
            }
        }
    }

    /**
     * 判断目标日期是否为当前日期的明天（根据毫秒数判断）
     * @param timeMillis 毫秒数
     * @return boolean
     */
    public static boolean isTomorrow(long timeMillis) {
        // Only the two day-of-year numbers are compared. If today is day 100 and the target is day
        // 101, the result is true.
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timeMillis);
        int targetDay = targetCalendar.get(Calendar.DAY_OF_YEAR);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);

        return targetDay - nowDay == 1;
    }

    /**
     * 判断给定日期是否是今天
     * @param dayTime1 毫秒数
     * @return 是否是同一天
     */

    public static Boolean isNowDay(Long dayTime1) {
        // Today's midnight is found by formatting the date to yyyy-MM-dd and parsing it back. The
        // comparison then follows isSameDay.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowDay = format.format(date);

        // If the parse fails this value is 0, and the comparison then runs against the epoch.
        Long dayTime2 = convertStringDateToLong(nowDay);

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(dayTime1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(dayTime2);

        boolean b = cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA);
        if (b) {
            b = b && (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
            if (b) {
                return b && (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
            }
        }
        return false;
    }

    /**
     * 将长整型date转化为yyyy-MM-dd格式的字符串
     *
     * @param mDate 毫秒数
     */
    public static String convertLongDate(long mDate) {
        // Zero is treated as no date.
        if (mDate == 0) {
            return "";
        }
        String format = "yyyy-MM-dd";
        // The Android DateFormat helper formats the millisecond value with the given pattern and
        // returns a CharSequence, hence the toString.
        Object dddd = android.text.format.DateFormat.format(format, mDate);
        return dddd.toString();
    }

    /**
     * StringDate日期转换为format的格式
     *
     * @param date
     *            原始格式为yyyy-MM-dd HH:mm的date
     * @param simpleDateFormat
     *            转成的格式
     */
    public static String convertStringDateToTarget(String date, SimpleDateFormat simpleDateFormat) {
        // Zero here means the text was empty or did not match "yyyy-MM-dd HH:mm", so the result is
        // empty.
        long dateLong = convertStringDateToLongForData(date);
        if (dateLong == 0) {
            return "";
        }
        return simpleDateFormat.format(dateLong);
    }

    /**
     * longDate日期转换为format的格式
     *
     * @param date 毫秒数
     * @param simpleDateFormat 转成的格式
     */
    public static String convertLongToTarget(long date, SimpleDateFormat simpleDateFormat) {
        if (date == 0) {
            return "";
        }
        // Format.format(Object) accepts a Long and treats it as milliseconds.
        return simpleDateFormat.format(date);
    }

    /**
     * 将秒数结算成"HH:mm:ss"格式
     *
     * @param second 秒数
     */
    public static String convertSecondsToDuration2(long second) {
        // The input is split into hours, minutes and seconds by integer division. For example,
        // 3725 gives 1 hour, leaving 125, then 2 minutes and 5 seconds, so "01:02:05".
        long hour = second / 3600;
        second = second - hour * 3600;
        long minute = second / 60;
        second = second - minute * 60;
        StringBuffer duration = new StringBuffer();
        // Hours of 100 or more keep all their digits. Zero hours always print "00:".
        if(hour >0) {
            if (hour < 10) {
                duration.append("0");
            }
            duration.append(hour);
            duration.append(":");
        } else {
            duration.append("00:");
        }
        if (minute < 10) {
            duration.append("0");
        }
        duration.append(minute);
        duration.append(":");
        if (second < 10) {
            duration.append("0");
        }
        duration.append(second);
        return duration.toString();
    }

    /**
     * 将"yyyy-MM-dd HH:mm"类型的时间转换成long
     */
    public static long convertStringDateToLongForData(String date) {
        // Empty or null text returns 0. A parse failure also leaves 0 after the stack trace is
        // printed. A successful parse reads local time in the default zone.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long dateLong = 0L;
        try {
            dateLong = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateLong;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"类型的时间转换成long
     */
    public static long convertStringDateToLongForDetailsData(String date) {
        // Same rules as convertStringDateToLongForData, with seconds in the pattern.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dateLong = 0L;
        try {
            dateLong = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateLong;
    }


    /**
     * 将"yyyy-MM-dd"类型的时间转换成long
     */
    public static long convertStringDateToLong(String date) {
        // Same rules again, date only, so the result is local midnight of that date.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long dateLong = 0L;
        try {
            dateLong = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateLong;
    }


    /**
     * startTime is in seconds. Everything within the first hour counts as "just now", and the
     * larger units are rounded rather than truncated.
     */
    public static String getElapsedTimeStr2(long startTime) {
        if (startTime < 0)
            return "";

        try{
            long now = System.currentTimeMillis();
            long millis = now - startTime * 1000L;
            if (millis <= 60 * 60 * 1000L) {
                return "刚刚";
            }
            if (millis <= 24 * 60 * 60 * 1000L) {
                // For example, 1.5 hours rounds to 2 hours. 23.6 hours rounds to 24, and that case
                // is shown as one day instead.
                int mInt=Math.round((Float.valueOf(millis).floatValue())/(60 * 60 * 1000F));
                if(mInt>=24){
                    return "1天前";
                }else {
                    return  mInt+"小时前";
                }
            } else if ( millis < 3 * 24 * 60 * 60 * 1000L) {
                // Days are rounded. For example, 2.5 days gives 3 and 1.2 days gives 1.
                int mInt=Math.round((Float.valueOf(millis).floatValue())/(24 * 60 * 60 * 1000F));
                return mInt + "天前";
            }
            // Older times show only the year-month-day date.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(new Date(startTime * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getElapsedTimeStr3(long startTime) {
        if (startTime < 0)
            return "";

        try{
            long now = System.currentTimeMillis();
            long millis = now - startTime * 1000L;
            // Same bounds as getElapsedTimeStr2, but counts are truncated. For example, 47 hours
            // falls past the one-day bound, and 47 / 24 = 1 day.
            if (millis <= 60 * 60 * 1000L) {
                return "刚刚";
            } else if (millis <= 24 * 60 * 60 * 1000L)
                return (int) (millis / (60 * 60 * 1000L)) + "小时前";

            else if ( millis < 3 * 24 * 60 * 60 * 1000L)
                return (int) (millis / (24 * 60 * 60 * 1000L)) + "天前";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(new Date(startTime * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * time is in seconds. There is no relative logic here, only the date.
     */
    public static String getStrngElapsedTime(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(time * 1000L);
    }

    /**
     * startTime is in seconds. The year is shown only when it differs from the current year.
     */
    public static String getFormDateYear(long startTime) {

        try{
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);

            calendar.setTimeInMillis(startTime*1000);
            int mYear = calendar.get(Calendar.YEAR);
            if(nowYear != mYear){
                return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(startTime*1000));
            }else {
                return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(startTime*1000));
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * startTime is in seconds. Dates outside yesterday, today and tomorrow use sdf_M_D within the
     * year and sdf_yy_M_d_h_m across years.
     */
    public static String formatMatch2(long startTime) {

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowWeek = calendar.get(Calendar.DAY_OF_WEEK);

        calendar.setTimeInMillis(startTime * 1000L);
        int mYear = calendar.get(Calendar.YEAR);
        int mDay = calendar.get(Calendar.DAY_OF_YEAR);

        Date dt = new Date(startTime * 1000L);
        if (nowYear == mYear) {// 如果是同一年
            if (nowDay == mDay) {// 同一天
                // getTimeFormat(long) takes seconds itself, so startTime is passed without
                // scaling.
                return "今天 " + getTimeFormat(startTime);
            } else if (mDay - nowDay == 1) {// 明天
                return "明天 " + getTimeFormat(startTime);
            } else if (nowDay - mDay == 1) {// 昨天
                return "昨天 " + getTimeFormat(startTime);
            } else {
                return sdf_M_D.format(dt);
            }
        } else {// 不同年
            return sdf_yy_M_d_h_m.format(dt);
        }

    }

    /**
     * 将"M月d日 HH:mm"格式的时间转为"HH:mm"
     * @param time 原始时间
     */
    public static String getTimeByFormatDate(String time) {
        try {
            if (TextUtils.isEmpty(time))
                return time;

            // A fresh formatter is built from the shared pattern, so the shared instance is only
            // read.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf_M_D_2.toPattern());
            // The pattern has no year, so the parsed date falls in the default year. Only the
            // clock part is used afterwards.
            long startTime = simpleDateFormat.parse(time).getTime();
            // getTimeFormat 需要秒数
            return getTimeFormat(startTime / 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure the input text is returned unchanged, and the same happens for
            // empty or null input.
            return time;
        }
    }

    /**
     * 获取经过的时间的字符串表示形式
     *
     * @param startTime
     *            开始时间（格式为秒数）
     */
    public static String getElapsedTime(long startTime) {
        // startTime is in seconds. Up to one minute shows as one minute ago, minutes are truncated
        // up to an hour, and hours and days are rounded as in getElapsedTimeStr2.
        if (startTime < 0)
            return "";

        long now = System.currentTimeMillis();
        long millis = now - startTime * 1000L;

        try {
            if (millis <= 60 * 1000L) {
                return "1分钟前";
            }
            if (millis <= 60 * 60 * 1000L)
                return (int) (millis / (60 * 1000L)) + "分钟前";
            else if (millis <= 24 * 60 * 60 * 1000L) {
                int mInt=Math.round((Float.valueOf(millis).floatValue())/(60*60*1000F));
                if(mInt>=24){
                    return "1天前";
                }else {
                    return  mInt+"小时前";
                }
            } else if ( millis < 3 * 24 * 60 * 60 * 1000L) {
                int mInt=Math.round((Float.valueOf(millis).floatValue())/(24*60*60*1000F));
                return mInt + "天前";
            }
            // Past three days it shows the full date with the time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return simpleDateFormat.format(new Date(startTime * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getMillisecond() {

        Date date = new Date();
        // The string includes time and milliseconds, but the yyyy-MM-dd parser reads only the
        // leading date part.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String nowTime = format.format(date);

        // SimpleDateFormat.parse(String) stops after the pattern and ignores the trailing text, so
        // the result is local midnight of today.
        return convertStringDateToLong(nowTime);
    }

    /**
     * startTime is in seconds. Like getDayFormatTimeStr, but it also has a word for two days ago,
     * shows only HH:mm for today, and adds the year for other years.
     */
    public static String getDayFormatTimeStr2(long startTime) {

        try{
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTimeInMillis(startTime*1000);
            int mYear = calendar.get(Calendar.YEAR);
            int mDay = calendar.get(Calendar.DAY_OF_YEAR);
            if(nowYear == mYear){
                if(nowDay - mDay == 2){
                    return new SimpleDateFormat("前天 HH:mm").format(new Date(startTime*1000));
                }else if(nowDay - mDay == 1){
                    return new SimpleDateFormat("昨天 HH:mm").format(new Date(startTime*1000));
                }else if(nowDay - mDay == 0){
                    return new SimpleDateFormat("HH:mm").format(new Date(startTime*1000));
                }else if(nowDay - mDay == -1){
                    return new SimpleDateFormat("明天 HH:mm").format(new Date(startTime*1000));
                }else {
                    return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(startTime*1000));
                }
            } else {
                return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(startTime*1000));
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将毫秒转化为天/时/分/秒/毫秒(正常毫秒)
     * @param ms 毫秒数
     */
    public static String timeConvertToSeconds(long ms){
        // The value is broken down by repeated division. For example, 90,061,001 ms gives 1 day, 1
        // hour, 1 minute, 1 second and 1 millisecond. Values are not padded.
        long day = ms / (1000 * 60 * 60 * 24);
        ms = ms -(day * 1000 * 60 * 60 * 24);
        long hour =  ms / (1000 * 60 * 60);
        ms = ms - (hour * 1000 * 60 * 60);
        long minute = ms / (1000 * 60);
        ms = ms -(minute * 1000 * 60);
        long second = ms /(1000);
        ms = ms -(second * 1000 );
        StringBuffer timeStr = new StringBuffer();
        timeStr.append(day  + "天")
                .append(hour + "时")
                .append(minute + "分")
                .append(second + "秒")
                .append(ms + "毫秒");
        return timeStr.toString();
    }

    /**
     * 将毫秒转化为天/时/分(正常毫秒)
     * @param ms 毫秒数
     */
    public static String timeConvertToMinute(long ms){
        // Same breakdown as timeConvertToSeconds. Day, hour and minute are padded to two digits
        // and seconds are dropped, so 90,061,001 ms gives 01天01时01分.
        long day = ms / (1000 * 60 * 60 * 24);
        ms = ms -(day * 1000 * 60 * 60 * 24);
        long hour =  ms / (1000 * 60 * 60);
        ms = ms - (hour * 1000 * 60 * 60);
        long minute = ms / (1000 * 60);
        ms = ms -(minute * 1000 * 60);
        long second = ms /(1000);
        ms = ms -(second * 1000 );
        StringBuffer timeStr = new StringBuffer();
        if(day < 10){
            timeStr.append(0);
        }
        timeStr.append(day ).append("天");
        if(hour < 10){
            timeStr.append(0);
        }
        timeStr.append(hour ).append("时");
        if(minute < 10){
            timeStr.append(0);
        }
        timeStr.append(minute ).append("分");
        return timeStr.toString();
    }

    /**
     *  判断 compareTime 是否晚于 nowTime
     */
    public static boolean compareDate(long compareTime,long nowTime) {
        // The comparison is strict, so equal times give false.
        boolean isOK=false;
        if (compareTime > nowTime)
            isOK=true;
        else isOK=false;
        return isOK;
    }

}
