/*
 * Reduces a millisecond timestamp to a whole-day count since the epoch. It prints the timestamp
 * with the shared DayDateFormat and parses it back, which drops any fields that format does not
 * print, then divides by ONE_DAY_MILLIS. A failed parse yields null.
 */
package code.date;

import java.text.ParseException;

import code.common.util.support.time.DayDateFormat;

/**
 * @Description 将时间戳转换成天数
 */
public class DayConverter {

    /**
     * 一天的毫秒数
     */
    public static final Long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static Long toDayNumber(Long timeMillis) {
        Long dayFrom1970 = null;
        try {
            String timeString = DayDateFormat.FORMAT.format(timeMillis);
            // 将输出时间格式转为标准时间
            dayFrom1970 = DayDateFormat.FORMAT.parse(timeString).getTime() / ONE_DAY_MILLIS;
        } catch (ParseException e) {
            // 解析失败时返回 null
        }
        return dayFrom1970;
    }
}
