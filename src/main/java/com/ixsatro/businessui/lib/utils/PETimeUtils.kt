package com.ixsatro.businessui.lib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时长与时刻的显示格式
 */
object PETimeUtils {

    /** 倒计时：总是 时:分:秒，如 3725 秒为 "01:02:05"；负数按 0 处理 */
    fun convertSecondsToDuration(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        // Locale.US keeps ASCII digits in every device locale. Hours are not capped, so 360000
        // gives "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    /** 播放进度：不足一小时为 分:秒（"05:09"），否则 时:分:秒 */
    fun convertSecondsToDuration2(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        // Exactly 3600 switches to three fields and gives "01:00:00".
        return if (s < 3600) String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        else convertSecondsToDuration(s)
    }

    /** 文字时长，如 "1小时2分5秒"、"2分5秒"、"5秒" */
    fun convertSecondsToString(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        val h = s / 3600
        val m = s % 3600 / 60
        val sb = StringBuilder()
        if (h > 0) sb.append(h).append("小时")
        // Minutes are written as 0 when hours are present, so 3605 gives "1小时0分5秒".
        if (h > 0 || m > 0) sb.append(m).append("分")
        return sb.append(s % 60).append("秒").toString()
    }

    /** 时间戳（秒或毫秒）的 时:分，如 "19:30"；非正数为空串 */
    @JvmStatic
    fun formatHhMm(timestamp: Long): String {
        if (timestamp <= 0) return ""
        // Values below 100_000_000_000 are taken as seconds, so 1_700_000_000 is multiplied by
        // 1000. Larger values are used as milliseconds.
        val millis = if (timestamp < 100_000_000_000L) timestamp * 1000 else timestamp
        // The result is in the device's time zone, and a new formatter is made on each call.
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))
    }
}
