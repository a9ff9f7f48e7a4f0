/*
 * Null-tolerant string helpers cover several jobs: blank checks that also treat the literal text
 * "null" as empty, number parsing with fallback defaults, phone masking, regex validation, URL
 * encoding and query-parameter appending, and cutting text by index or by measured pixel width.
 * isEmpty is the shared gate that many helpers call before doing any work. Changing what counts as
 * empty therefore changes the parsers, masking, validators and the index-based substring at the
 * same time. The object holds no state beyond the ELLIPSIZE_STR constant used by the width-based
 * cut.
 */
package com.ixsatro.base.lib.utils

import android.graphics.Paint
import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Pattern

/**
 * Description: 封装关于String的工具类
 *
 */
object PEStringUtils {
    /**
     * True for null, zero-length or whitespace-only text, and for "null" in any casing with
     * surrounding spaces; for example " NULL " lowercases to " null " and trims to "null", so it
     * counts as empty.
     */
    fun isEmpty(str: String?): Boolean {
        return (
            str == null ||
                str.length == 0 ||
                str.trim().length == 0 ||
                "null" == str.lowercase(Locale.ROOT).trim()
            )
    }

    /**
     * 带有长度的指定截取
     */
    fun limitLength(
        str: String,
        maxLength: Int
    ): String {
        // Keeps the first maxLength characters and appends three dots, so the result can be up to
        // maxLength + 3 long; for example "abcdef" with 4 gives "abcd...". maxLength must not be
        // negative, because take rejects negative counts.
        return if (str.length > maxLength) {
            str.take(maxLength) + "..."
        } else {
            str
        }
    }

    fun isNotEmpty(str: String?): Boolean {
        return !isEmpty(str)
    }

    fun isEquals(
        a: String?,
        b: String?
    ): Boolean {
        // Two nulls compare equal, and null compared with any string gives false.
        return TextUtils.equals(a, b)
    }

    fun trim(str: String?): String? {
        return str?.trim()
    }

    fun toInt(
        str: String?,
        defValue: Int = 0
    ): Int {
        var value = defValue
        try {
            // Null input yields defValue through the elvis operator; text that is not a valid Int,
            // such as "", "1.5" or a value past the Int range, is caught and also yields defValue.
            value = str?.toInt() ?: defValue
        } catch (ignored: NumberFormatException) {
        }
        return value
    }

    fun toLong(
        obj: String?,
        defValue: Long
    ): Long {
        if (obj == null) {
            return defValue
        }

        var value = defValue
        try {
            // Blank or "null" text skips parsing, so defValue is returned; untrimmed text such as
            // " 12" passes isEmpty but fails toLong, and also falls back to defValue.
            if (!isEmpty(obj)) {
                value = obj.toLong()
            }
        } catch (ignored: NumberFormatException) {
        }

        return value
    }

    fun toDouble(
        obj: String?,
        defValue: Double
    ): Double {
        if (obj == null) {
            return defValue
        }

        var value = defValue
        try {
            // Uses the same fallback rules as toLong; the parse accepts exponent forms, so "1e3"
            // gives 1000.0.
            if (!isEmpty(obj)) {
                value = obj.toDouble()
            }
        } catch (ignored: NumberFormatException) {
        }

        return value
    }

    fun isNumber(str: String?): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        // matches() requires the whole string to be ASCII digits; the empty case is excluded
        // above, so null and "" give false, and so do "-1" and "1.5".
        return Pattern.compile("[0-9]*").matcher(str).matches()
    }

    fun getPhoneHideMiddle(phone: String?): String {
        if (PEStringUtils.isEmpty(phone)) {
            return ""
        }
        // Each run of 3+4+4 digits keeps its first three and last four digits and has the middle
        // four masked, so "13812345678" becomes "138****5678"; text without such a run comes back
        // unchanged.
        return phone!!.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
    }

    fun defIfEmpty(
        str: String?,
        def: String
    ): String? {
        // Also falls back for blank or "null" text, so "  " returns def.
        return if (isEmpty(str)) def else str
    }

    fun isTrue(s: String?): Boolean {
        // The check is case-sensitive: only exactly "true" passes, while "TRUE" or null give
        // false.
        return TextUtils.equals("true", s)
    }

    fun isNumberAndChar(str: String?): Boolean {
        val regex = "^[A-Za-z0-9]+$"
        // Requires at least one ASCII letter or digit and nothing else; "" fails because of the +.
        return Pattern.matches(regex, str)
    }

    /**
     * url编码
     *
     * @return 编码后的url
     */
    fun encoderUtf8(url: String?): String? {
        var url = url
        try {
            // Uses form-style encoding, so a space becomes "+" and "/" becomes "%2F"; if UTF-8
            // were unsupported, the input would come back unchanged.
            url = URLEncoder.encode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return url
    }

    // 校验一个url是否被编码了
    fun isUriEncoded(uri: String?): Boolean {
        // The text counts as encoded when decoding changes it, so "a%20b" counts; "a+b" also
        // counts, because URLDecoder turns + into a space. A malformed escape such as "100%"
        // throws IllegalArgumentException and is reported as not encoded.
        return try {
            URLDecoder.decode(
                uri,
                "UTF-8"
            ) != uri
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * 拼接url参数，已经存在参数时不再拼接
     */
    fun appendUrlParama(
        url: String,
        param: String
    ): String {
        var url = url
        // Starts as true when either input is empty, which skips all appending and returns url
        // unchanged.
        var isExistParam = TextUtils.isEmpty(url) || TextUtils.isEmpty(param)

        if (!isExistParam) {
            val key = param
            // Only the first occurrence of param is checked, and it counts as present only when it
            // directly follows ? or &; a match at index 0 never counts.
            val index = url.indexOf(key)

            if (index > 0) {
                val before: Char = url[index - 1]
                isExistParam = before == '?' || before == '&'
            }
        }

        if (!isExistParam) {
            // For example, appending "x=1" to "a.com" gives "a.com?x=1", to "a.com?" gives
            // "a.com?x=1", and to "a.com?y=2" gives "a.com?y=2&x=1".
            if (!url.contains("?")) {
                url += "?" + param
            } else {
                if (url.endsWith("?") || url.endsWith("&")) {
                    url += param
                } else {
                    url += "&" + param
                }
            }
        }
        return url
    }

    /**连接字符串
     */
    fun concat(vararg params: String): String = params.joinToString("")

    /**
     * 截取一段子字符串
     */
    fun substring(
        original: String,
        startIndex: Int,
        endIndex: Int = -1
    ): String {
        // Returns "" for blank text, a negative start, or an end that is not after the start. An
        // end past the length is ignored and the tail is returned, so ("hello", 1, 99) gives
        // "ello". startIndex must not exceed the text length.
        val result =
            if (!PEStringUtils.isEmpty(original) && startIndex >= 0 && (
                    endIndex == -1 || endIndex > startIndex
                )
            ) {
                if (endIndex != -1 && endIndex <= original.length) {
                    original.substring(startIndex, endIndex)
                } else {
                    original.substring(startIndex)
                }
            } else ""
        return result
    }

    /**
     * 按照宽度截取字符串,超过显示宽度后用省略号替换
     */
    fun substring(
        content: String,
        textPaint: Paint?,
        width: Float
    ): String {
        // Returns "" when content is empty, the paint is null or width is not positive.
        if (!TextUtils.isEmpty(content) && textPaint != null && width > 0f) {
            // 如果全部内容长度小于规定宽度,则直接返回
            if (textPaint.measureText(content) <= width) {
                return content
            }
            var _content = content
            var realLength = _content.length
            val elWidth = textPaint.measureText(ELLIPSIZE_STR)
            // Drops one character at a time from the end until the kept prefix plus the ellipsis
            // fits in width, stopping at one character; so text of two or more characters keeps at
            // least its first character plus the ellipsis.
            do {
                realLength -= 1
            } while (textPaint.measureText(_content, 0, realLength) + elWidth > width && realLength > 1)
            _content = _content.subSequence(0, realLength).toString() + ELLIPSIZE_STR
            return _content
        } else {
            return ""
        }
    }

    /**
     * A single ellipsis character, measured once per call to reserve its width.
     */
    private const val ELLIPSIZE_STR = "…"

    /**
     * 提取指定文字之前的文案,不包括指定文字
     */
    fun subString(
        strOriginal: String,
        u: String?
    ): String {
        // Returns the text before the first occurrence of u, so ("a=b", "=") gives "a". If u is
        // not found, the whole original is returned; a null u throws inside the try, is caught,
        // and also leaves the original.
        var result = strOriginal
        try {
            if (TextUtils.isEmpty(strOriginal)) { // 原始文字为空时返回空串
                result = ""
            } else {
                val index = strOriginal.indexOf(u!!)
                if (index >= 0) {
                    result = strOriginal.substring(0, index)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 字符串替换
     */
    fun replace(
        str: String,
        u1: String,
        u2: String
    ): String {
        // Replaces every occurrence literally, not as a regex.
        return str.replace(u1, u2)
    }

    /**
     * 检验手机号
     */
    fun isPhoneNumber(target: String?): Boolean {
        if (isEmpty(target)) return false
        // Matches eleven digits that start with 1 followed by 3 to 9, so "13812345678" passes and
        // "12812345678" fails.
        return Regex("^1[3-9]\\d{9}$").matches(target!!)
    }

    /**
     * 校验邮箱
     */
    fun isEmail(target: String?): Boolean {
        if (isEmpty(target)) return false
        return Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$").matches(target!!)
    }

    /**
     * 判断url地址是否有效
     */
    fun isValidUrl(previewImgUrl: String?): Boolean {
        if (TextUtils.isEmpty(previewImgUrl)) {
            return false
        }
        var url = replaceBlank(previewImgUrl)
        return (
            url.lowercase(java.util.Locale.ROOT)
                .startsWith("http") || url.lowercase(java.util.Locale.ROOT).startsWith("https")
            )
    }

    /** The text, or "" for null. */
    fun parseNull(str: String?): String = str ?: ""

    fun replaceBlank(str: String?): String {
        var dest = ""
        if (str != null) {
            // The \s* branch matches whitespace runs, and its empty matches remove nothing, so
            // every whitespace character is deleted; "a b\n" becomes "ab", and null gives "".
            val p = Pattern.compile("\\s*|\t|\r|\n")
            val m = p.matcher(str)
            dest = m.replaceAll("")
        }
        return dest
    }
}
