package com.velreren.qyui.utils

import java.net.URLEncoder

/**
 * Text helpers of the UI library.
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()

    @JvmStatic
    fun isNotEmpty(s: CharSequence?): Boolean = !isEmpty(s)

    @JvmStatic
    fun parseInt(s: String?): Int = parseInt(s, 0)

    /**
     * Tries an integer first, then a float cut toward zero: " 12.7 " gives 12 and "-1.5" gives -1.
     * Null or other text gives def.
     */
    @JvmStatic
    fun parseInt(s: String?, def: Int): Int = s?.trim()?.toIntOrNull() ?: s?.trim()?.toFloatOrNull()?.toInt() ?: def

    @JvmStatic
    fun toInt(o: Any?, def: Int): Int = when (o) {
        is Number -> o.toInt()
        is String -> parseInt(o, def)
        else -> def
    }

    @JvmStatic
    fun parseFloat(s: String?): Float = parseFloat(s, 0f)

    @JvmStatic
    fun parseFloat(s: String?, def: Float): Float = s?.trim()?.toFloatOrNull() ?: def

    /**
     * Null becomes "", not "null". URLEncoder turns a space into "+".
     */
    @JvmStatic
    fun encodingUTF8(s: String?): String = if (s == null) "" else URLEncoder.encode(s, "UTF-8")
}
