/*
 * Converts loosely typed values into strings and numbers, and wraps Gson for JSON parsing. The
 * Any-based getters test a fixed list of boxed types in order and return "" or 0 for anything else
 * or on failure. The JsonObject getters read one key and send primitives through
 * parsePrimitiveToInt or parsePrimitiveToLong. Booleans map to "1"/"0" or 1/0 in both families.
 * The list and map parsers use PEStringUtils.isEmpty as their gate, so blank or "null" text gives
 * null without reaching Gson, and every JSON call builds a new Gson instance.
 */
package com.ixsatro.base.lib.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken

object PETypeConversionUtils {
    /**
     * 将各种基本类型转换为字符串,布尔值转换为"1"/"0"
     */
    fun getString(obj: Any?): String {
        // Int, Long, Float and Double use their default text form, so 1.0f gives "1.0"; other
        // types, such as Short or Char, fall through to "".
        if (obj == null) return ""
        try {
            if (obj is Int) {
                return "" + obj
            }
            if (obj is String) {
                return obj
            }
            if (obj is Double) {
                return "" + obj
            }
            if (obj is Float) {
                return "" + obj
            }
            if (obj is Long) {
                return "" + obj
            }
            if (obj is Boolean) {
                return if (obj) "1" else "0"
            }
        } catch (e: Exception) {
        }
        return ""
    }

    fun getInt(obj: Any?): Int {
        if (obj == null) return 0
        try {
            if (obj is Int) {
                return obj
            }
            if (obj is String) {
                // A non-numeric or out-of-range string throws NumberFormatException, which is
                // caught below and gives 0.
                return (obj as String?)!!.toInt()
            }
            if (obj is Double) {
                // Double, Float and Long are truncated toward zero, so 2.9 gives 2 and -2.9 gives
                // -2; a Long past the Int range keeps only its low 32 bits.
                return obj.toInt()
            }
            if (obj is Float) {
                return obj.toInt()
            }
            if (obj is Long) {
                return obj.toInt()
            }
            if (obj is Boolean) {
                return if (obj) 1 else 0
            }
        } catch (e: Exception) {
        }
        return 0
    }

    fun getLong(obj: Any?): Long {
        if (obj == null) return 0
        try {
            if (obj is Int) {
                return obj.toLong()
            }
            if (obj is String) {
                // The string must be a plain integer, so "12.5" throws and gives 0.
                return (obj as String?)!!.toLong()
            }
            if (obj is Double) {
                return obj.toLong()
            }
            if (obj is Float) {
                return obj.toLong()
            }
            if (obj is Long) {
                return obj
            }
            if (obj is Boolean) {
                return if (obj) 1 else 0
            }
        } catch (e: Exception) {
        }
        return 0
    }

    //---------------------------Gson版本------------------------------------------

    /**
     * 获取类型
     *
     * @param jsonString   json字符串
     * @param <T>          范型
     */
    inline fun <reified T> fromJson(jsonString: String): T {
        val gson = Gson()
        // The anonymous TypeToken subclass captures the reified T, so generic targets such as
        // List<Foo> keep their element type at runtime.
        return gson.fromJson<T>(jsonString, object : TypeToken<T>() {}.type)
    }

    /**
     * 转化为列表
     *
     * @param jsonString       json字符串
     * @param <T>              范型
     */
    inline fun <reified T> fromJsonToList(jsonString: String?): List<T>? {
        return if (PEStringUtils.isEmpty(jsonString)) null else {
            val gson = Gson()
            gson.fromJson<List<T>>(jsonString, object : TypeToken<List<T>>() {}.type)
        }
    }

    fun objToJson(list: Any?): String {
        return list?.let {
            try {
                // This return leaves the function directly with the JSON text; null input, or any
                // exception from Gson, ends in "".
                return Gson().toJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ""
        } ?: ""
    }

    /**
     * 转化为带泛型实体Map<String,T>
     *
     * @param jsonStr       json字符串
     * @param <T>              范型
     */
    inline fun <reified T> fromJsonToSimpleMap(jsonStr: String?): Map<String, T>? {
        return if (PEStringUtils.isEmpty(jsonStr)) null else {
            val gson = Gson()
            // Gson builds a map keyed by field name; when T is Any, numeric values come back as
            // Double.
            gson.fromJson(jsonStr, object : TypeToken<Map<String?, T>?>() {}.type)
        }
    }


    fun <T : Any?> fromJsonToTypedMap(jsonStr: String?, typeToken: TypeToken<T>): T? {
        return if (PEStringUtils.isEmpty(jsonStr)) {
            null
        } else {
            val gson = Gson()
            // The caller supplies the TypeToken, so this works from Java or non-inline code, where
            // T cannot be reified.
            gson.fromJson(jsonStr, typeToken.type)
        }
    }

    /**
     * 从JsonObject中安全获取字符串值
     * 处理各种边界情况：null对象、null值、非基本类型、布尔值等
     *
     * @param json JsonObject对象
     * @param key  字段名
     * @return 字符串值，获取失败时返回空字符串""
     */
    @JvmStatic
    fun getString(json: JsonObject?, key: String?): String {
        // 如果JsonObject为null、字段不存在或值为JsonNull，返回空字符串
        val element = json?.get(key)
        if (element == null || element.isJsonNull) return ""

        // 只处理JsonPrimitive类型的元素
        if (!element.isJsonPrimitive) return ""

        // Numbers come back as written in the JSON, so 12 gives "12" and 1.5 gives "1.5"; string
        // values are returned unchanged.
        val primitive = element.asJsonPrimitive
        return when {
            // 布尔值转换为"1"/"0"
            primitive.isBoolean -> if (primitive.asBoolean) "1" else "0"
            // 其他类型转换为字符串
            else -> primitive.asString
        }
    }

    /**
     * 从JsonObject中安全获取整型值
     * 支持多种数据类型转换：字符串、布尔值、数字等
     *
     * @param json JsonObject对象
     * @param key  字段名
     * @return 整型值，获取失败时返回0
     */
    @JvmStatic
    fun getInt(json: JsonObject?, key: String?): Int {
        // 获取字段值并检查是否为有效的JsonPrimitive
        val element = json?.get(key)
        // A missing key, JSON null, an object or an array is not a primitive, so each yields 0.
        if (element == null || !element.isJsonPrimitive) return 0

        return parsePrimitiveToInt(element.asJsonPrimitive)
    }

    /**
     * 从JsonObject中安全获取长整型值
     * 支持多种数据类型转换：字符串、布尔值、数字等
     *
     * @param json JsonObject对象
     * @param key  字段名
     * @return 长整型值，获取失败时返回0L
     */
    @JvmStatic
    fun getLong(json: JsonObject?, key: String?): Long {
        // 获取字段值并检查是否为有效的JsonPrimitive
        val element = json?.get(key)
        if (element == null || !element.isJsonPrimitive) return 0L

        return parsePrimitiveToLong(element.asJsonPrimitive)
    }

    /**
     * 从JsonObject中安全获取JsonObject值
     * 处理null对象、null值等
     *
     * @param json JsonObject对象
     * @param key  字段名
     * @return JsonObject值，获取失败时返回null
     */
    @JvmStatic
    fun getJsonObject(json: JsonObject?, key: String?): JsonObject? {
        // 获取字段值，检查是否为有效的JsonObject
        val element = json?.get(key) ?: return null

        // A key holding an array, a primitive or JSON null gives null instead of throwing.
        return if (element.isJsonObject) element.asJsonObject else null
    }

    /**
     * 将JsonPrimitive安全转换为Int类型
     * 处理各种JsonPrimitive的类型转换，包括布尔值、数字、字符串等
     *
     * @param primitive JsonPrimitive对象
     * @return 转换后的整型值，转换失败时返回0
     */
    private fun parsePrimitiveToInt(primitive: JsonPrimitive): Int {
        // Numbers go through Gson's asInt, so 2.7 becomes 2; strings use toIntOrNull, so "2.7" or
        // " 5" become 0.
        return when {
            // 布尔值转换为1/0
            primitive.isBoolean -> if (primitive.asBoolean) 1 else 0

            // 数字直接转换为Int
            primitive.isNumber -> primitive.asInt

            // 字符串尝试转换为Int，失败时返回0
            else -> primitive.asString.toIntOrNull() ?: 0
        }
    }

    /**
     * 将JsonPrimitive安全转换为Long类型
     * 处理各种JsonPrimitive的类型转换，包括布尔值、数字、字符串等
     *
     * @param primitive JsonPrimitive对象
     * @return 转换后的长整型值，转换失败时返回0L
     */
    private fun parsePrimitiveToLong(primitive: JsonPrimitive): Long {
        // Follows the same order as the Int version: boolean, then number, then string parse with
        // a 0L fallback, so "abc" gives 0L.
        return when {
            // 布尔值转换为1/0
            primitive.isBoolean -> if (primitive.asBoolean) 1L else 0L

            // 数字直接转换为Long
            primitive.isNumber -> primitive.asLong

            // 字符串尝试转换为Long，失败时返回0
            else -> primitive.asString.toLongOrNull() ?: 0L
        }
    }
}
