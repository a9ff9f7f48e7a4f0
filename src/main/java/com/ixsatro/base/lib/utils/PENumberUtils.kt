/*
 * Stateless numeric helpers: bounded random numbers, digit and alphanumeric checks, lenient
 * string-to-number parsing, tolerant float comparison and count labels with a one-decimal
 * ten-thousands suffix.
 */
package com.ixsatro.base.lib.utils

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.random.Random

object PENumberUtils {

    /**
     * 在给定范围内生成随机整数
     * @param low The smallest value
     * @param high The highest value
     * @return Random int value between low and high (included)
     */
    fun randomIntInRange(low: Int, high: Int): Int {
        // Both ends are inclusive. A high below low gives an empty range, and the call throws
        // NoSuchElementException.
        return (low..high).random()
    }

    /**
     * 在给定范围内生成随机其浮点数
     * @param low The smallest value
     * @param high The upper bound
     * @return Random decimal value between low (included) and high (excluded)
     */
    fun randomDoubleInRange(low: Double, high: Double): Double {
        // Throws IllegalArgumentException unless high is greater than low.
        return Random.nextDouble(low, high)
    }

    /**
     * 通过String类型的内容判断是否为数字类型
     * @param str 需要判断的内容
     * @return true:是数字，false：不是数字，str为null时返回null
     */
    private const val REGEX_NUM = "^[0-9]*$"
    private const val REGEX_NUM_CHAR = "^[A-Za-z0-9]+$"

    /**
     * Null input gives null. An empty string gives true because the pattern allows zero digits.
     */
    fun isNumber(str: String?): Boolean? = str?.let { Pattern.matches(REGEX_NUM, it) }

    fun isNumberAndChar(str: String?): Boolean? =
        str?.let { Pattern.matches(REGEX_NUM_CHAR, it) }

    /**
     * Null, empty, non-numeric or out-of-range text all give 0, so a returned 0 cannot be told
     * apart from a parse failure.
     */
    fun parseLong(str: String?): Long {
        return if (TextUtils.isEmpty(str)) {
            0
        } else {
            try {
                str!!.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

        }
    }

    /**
     * Same fallback rules as parseLong, within the Int range.
     */
    fun parseInt(str: String?): Int {
        return if (TextUtils.isEmpty(str)) {
            0
        } else {
            try {
                str!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()

                0
            }

        }
    }

    /**
     * An empty list yields NaN.
     */
    fun average(numbers: List<Double>): Double = numbers.average()

    /**
     * 浮点数比较是否相等
     */
    fun floatsEqual(f1: Float, f2: Float): Boolean = when {
        // Two NaNs compare equal. Otherwise the tolerance is absolute, so large values must match
        // almost exactly.
        f1.isNaN() || f2.isNaN() -> f1.isNaN() && f2.isNaN()
        else -> abs(f2 - f1) < 0.00001f
    }

    /**
     * 获取制定范围的随机数
     */
    fun getRandomUIDInt(f: Int, t: Int): Int = java.util.Random().nextInt(t - f + 1) + f


    /**
     * Counts of 10000 and above are divided by 10000 and rounded up to one decimal: 12345 gives
     * "1.3W" and 10000 gives "1.0W". Null gives "0".
     */
    fun handleLikeCount(count: Int?): String {
        if (count == null) {
            return "0"
        }
        if (count < 10000) {
            return "$count"
        } else {
            return "${BigDecimal(count).divide(BigDecimal("10000"),1, RoundingMode.UP)}W"
        }
    }


    /**
     * Uses the same rounding as handleLikeCount, with a different suffix.
     */
    fun handleLikeAndDiscussCount(count: Int?): String {
        if (count == null) {
            return "0"
        }
        if (count < 10000) {
            return "$count"
        } else {
            return "${BigDecimal(count).divide(BigDecimal("10000"), 1, RoundingMode.UP)}万"
        }
    }
}
