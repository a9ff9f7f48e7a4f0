/*
 * Formats network speeds for display. The Int form divides bytes per second down to whole kb/s or
 * mb/s. The deprecated String form parses "value unit" text and puts the number in parentheses.
 */
package com.ixsatro.base.lib.utils

object PENetWorkSpeedFormatter {

    /**
     * 格式化网络速度
     *
     * 规则：
     * - 小于 1024B/s 显示为 "0kb/s"
     * - 1024B/s 到 1MB/s 区间显示 KB/s
     * - 大于 1MB/s 显示 MB/s
     */
    fun formatSpeedText(speedBytesPerSecond: Int): String {
        // Negative input counts as 0 and division truncates. For example, 1536 gives "1kb/s", and
        // 3,000,000 / 1,048,576 gives "2mb/s".
        val safeSpeed = speedBytesPerSecond.coerceAtLeast(0)
        return when {
            safeSpeed < 1024 -> "0kb/s"
            safeSpeed < 1024 * 1024 -> "${safeSpeed / 1024}kb/s"
            else -> "${safeSpeed / (1024 * 1024)}mb/s"
        }
    }

    /**
     * 兼容旧调用：从“599 KB/s”格式中提取速度数值并格式化。
     */
    @Deprecated("推荐使用 formatSpeedText(Int) 方法")
    fun formatSpeedText(speed: String?): String? {
        if (speed.isNullOrEmpty()) return null

        try {
            // 例如 "599 KB/s"
            val parts = speed.split(" ")
            // Text without a space, such as "599KB/s", splits into a single part and returns null.
            if (parts.size < 2) return null

            val valueStr = parts[0]        // "599"
            val unit = parts[1].uppercase()  // "KB/S"、"MB/S"

            val value = valueStr.toDouble()

            val result: Int
            val displayUnit: String

            // 推断单位
            when {
                unit.startsWith("B") -> {
                    // 小於 KB，保守视为 0
                    result = 0
                    displayUnit = "Kb/s"
                }
                unit.startsWith("KB") -> {
                    // Decimals are truncated, so "1.8 MB/s" gives "(1)Mb/s".
                    result = value.toInt()
                    displayUnit = "Kb/s"
                }
                unit.startsWith("MB") -> {
                    result = value.toInt()
                    displayUnit = "Mb/s"
                }
                else -> {
                    // 未知单位，不处理
                    return null
                }
            }

            return "($result)$displayUnit"
        } catch (e: Exception) {
            PELogUtils.e("PENetWorkSpeedFormatter", "formatSpeedText error: ${e.message}")
            return null
        }
    }
}
