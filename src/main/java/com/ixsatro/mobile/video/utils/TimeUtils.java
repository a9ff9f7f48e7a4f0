/*
 * Converts between millisecond durations and colon-separated clock strings, and builds a timestamp
 * by replacing one field of the current date.
 */
package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import java.util.Date;

public class TimeUtils {

    /**
     * @param milli 毫秒
     * @return String 格式化成 时:分:秒 的时间格式
     */
    public static String generateDlnaTime(long milli) {
        // Leftover milliseconds are dropped and hours do not wrap at 24: 3723000 ms gives
        // 01:02:03, and 90000000 ms gives 25:00:00.
        int seconds = (int) (milli / 1000);
        int second = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Parses h:m:s, m:s or plain seconds into milliseconds; 01:02:03 gives 3723000. Empty input
     * gives -1 and any part that fails to parse gives 0.
     */
    public static long getStringToDate(String time) {
        try {

            if (TextUtils.isEmpty(time)) {
                return -1;
            }
            String[] split = time.split(":");
            if (split.length == 3) {

                // The 1000l literal makes only the final multiplication long; the seconds sum is
                // still computed as int.
                return (Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2])) * 1000l;
            }
            if (split.length == 2) {

                return (Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1])) * 1000l;
            }
            return (Integer.parseInt(split[0])) * 1000l;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long stringToTimestamp(String str) {
        try {
            String[] split = str.split(":");
            // Starts from the current date and time and replaces one field chosen by the part
            // count: hours from the first part when there are three, minutes from the second part
            // when there are two, seconds when there is one. All other fields keep their current
            // values.
            Date date = new Date();
            if(split.length == 3) {
                date.setHours(Integer.parseInt(split[0]));
            }

            if(split.length == 2) {
                date.setMinutes(Integer.parseInt(split[1]));
            }

            if(split.length == 1) {
                // Any exception, such as a part that fails to parse, ends up in the catch below and
                // returns 0.
                date.setSeconds(Integer.parseInt(split[0]));
            }

            long time = date.getTime();
            // A negative epoch time is reported as 0, the same value that a parse failure returns.
            if(time < 0){
                return 0;
            }
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
