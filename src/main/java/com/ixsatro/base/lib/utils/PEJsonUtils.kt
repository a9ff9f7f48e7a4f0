/*
 * Reads loosely typed JSON values and turns string maps into text. Each getter catches every
 * exception and returns a fallback of "", 0 or null, so a missing key or an unexpected type gives
 * the default instead of throwing. The numeric getters accept Int, Long, Double, Float, String and
 * Boolean values and convert them to the requested width. logObj reuses mapToString for its
 * output.
 */
package com.ixsatro.base.lib.utils

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

class PEJsonUtils {

    companion object {

        /**
         * 从JSONObject获取String值
         */
        @JvmStatic
        fun getString(json: JSONObject, key: String?): String {
            // 避免因为类型容错引用闪退丢数据
            try {
                // JSONObject.get throws when the key is absent, and the catch turns that into "".
                // A present value of another type, such as JSONObject.NULL or a nested object,
                // also ends in "".
                var value = json.get(key)
                return if (value is Int) {
                    value.toString()
                } else if (value is String) {
                    value
                } else if (value is Double) {
                    value.toString()
                } else if (value is Float) {
                    value.toString()
                } else if (value is Long) {
                    value.toString()
                } else if (value is Boolean) {
                    // Booleans map to "1" and "0", matching the 1 and 0 that getInt and getLong
                    // return for them.
                    if (value) "1" else "0"
                } else ""
            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * 根据不同的类型转换Int值
         */
        @JvmStatic
        fun getInt(obj: Any?): Int {
            try {
                // Doubles and Floats are truncated toward zero, so 3.9 gives 3 and -3.9 gives -3.
                // A String must be a plain integer, so "3.5" throws and returns 0. A Long outside
                // the Int range keeps only its low 32 bits. Null gives 0.
                return if (obj is Int) {
                    obj
                } else if (obj is String) {
                    obj.toInt()
                } else if (obj is Double) {
                    obj.toInt()
                } else if (obj is Float) {
                    obj.toInt()
                } else if (obj is Long) {
                    obj.toInt()
                } else if (obj is Boolean) {
                    if (obj) 1 else 0
                } else 0
            } catch (e: Exception) {
                return 0
            }
        }

        @JvmStatic
        fun getInt(json: JSONObject, key: String?): Int {
            try {
                // The same conversion rules as getInt(Any?) apply, and a missing key also gives 0.
                var value = json.get(key)
                return if (value is Int) {
                    value
                } else if (value is String) {
                    value.toInt()
                } else if (value is Double) {
                    value.toInt()
                } else if (value is Float) {
                    value.toInt()
                } else if (value is Long) {
                    value.toInt()
                } else if (value is Boolean) {
                    if (value) 1 else 0
                } else 0
            } catch (e: Exception) {
                return 0
            }
        }

        @JvmStatic
        fun getLong(json: JSONObject, key: String?): Long {
            try {
                val value = json.get(key)
                // Long values pass through whole, and every other type widens to Long, so
                // "12345678901" parses fully.
                return if (value is Int) {
                    value.toLong()
                } else if (value is String) {
                    value.toLong()
                } else if (value is Double) {
                    value.toLong()
                } else if (value is Float) {
                    value.toLong()
                } else if (value is Long) {
                    value
                } else if (value is Boolean) {
                    if (value) 1 else 0
                } else 0
            } catch (e: Exception) {
                return 0
            }
        }

        @JvmStatic
        fun getLong(obj: Any?): Long {
            try {
                return if (obj is Int) {
                    obj.toLong()
                } else if (obj is String) {
                    obj.toLong()
                } else if (obj is Double) {
                    obj.toLong()
                } else if (obj is Float) {
                    obj.toLong()
                } else if (obj is Long) {
                    obj
                } else if (obj is Boolean) {
                    if (obj) 1 else 0
                } else 0
            } catch (e: Exception) {
                return 0
            }
        }

        /**
         * 从JSONObject获取JSONObject值
         */
        @JvmStatic
        fun getJObj(json: JSONObject, key: String?): JSONObject? {
            try {
                // has is checked first, so an absent key returns null without throwing. A value
                // that is not a JSONObject, an array for example, also gives null.
                if (json.has(key)) {
                    var value = json.get(key)
                    if (value is JSONObject) {
                        return value
                    }
                }
            } catch (e: Exception) {

            }
            return null
        }


        /**
         * 从JSONObject获取JSONArray值
         */
        @JvmStatic
        fun getJArr(json: JSONObject, key: String?): JSONArray? {
            try {
                if (json.has(key)) {
                    var value = json.get(key)
                    if (value is JSONArray) {
                        return value
                    }
                }
            } catch (e: Exception) {

            }
            return null
        }


        /**
         * 转换成 String 形式
         */
        @JvmStatic
        fun mapToString(map: HashMap<String, String>?): String {
            if (map == null) {
                return ""
            }

            var string = ""
            // Each pair is written as key=value with & between pairs, in HashMap iteration order
            // and with no escaping. {a=1, b=2} can give "a=1&b=2" or "b=2&a=1", and an empty map
            // gives "".
            for (key in map.keys) {
                val value = map[key]
                if (string == "") {
                    string = "$key=$value"
                } else {
                    string = "$string&$key=$value"
                }
            }

            return string
        }

        @JvmStatic
        fun mapToJsonString(map: Map<String, String>): String {
            return try {
                val jsonObject = JSONObject()
                for ((key, value) in map) {
                    // Any failure drops the whole result to "{}" instead of returning partial
                    // JSON.
                    jsonObject.put(key, value)
                }
                jsonObject.toString()
            } catch (e: Exception) {
                "{}"
            }
        }


        /**
         * 打印 HashMap
         */
        @JvmStatic
        fun logObj(map: HashMap<String, String>?) {
            // Writes straight through android.util.Log, so neither DEBUG nor peLoggable affects
            // it.
            Log.i("----RSEngine----", "logObj: ${mapToString(map)}")
        }

    }
}
