package com.velreren.qyui.style.theme

import org.json.JSONArray
import org.json.JSONObject

/**
 * A theme as downloaded: the "data" object of the answer (name, version, csses, globalCsses,
 * tokens, css_token, font_scale, other) and its "code" (0 = fine). In global CSS mode the layouts
 * shipped with the app may fill what the theme lacks.
 */
class CssModel(val data: Map<String, Any?>?, val code: Int, val isGlobalCssMode: Boolean = false) {

    companion object {
        /**
         * Reads {"code":0,"data":{...}}; a JSON object without "data" is taken as the data itself
         * (code 0). Null for text that is no JSON object.
         */
        @JvmStatic
        @JvmOverloads
        fun fromJson(json: String?, isGlobalCssMode: Boolean = false): CssModel? {
            // Null, empty or blank text gives no model.
            if (json.isNullOrBlank()) return null
            val root = try {
                JSONObject(json)
            } catch (e: Exception) {
                return null
            }
            // A "data" that is not an object makes the whole root the data, with code 0.
            val dataObj = root.optJSONObject("data")
            return if (dataObj != null) {
                // A missing or non-numeric code reads as 0.
                CssModel(toMap(dataObj), root.optInt("code", 0), isGlobalCssMode)
            } else {
                CssModel(toMap(root), 0, isGlobalCssMode)
            }
        }

        @JvmStatic
        fun toMap(o: JSONObject): MutableMap<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            val keys = o.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                map[k] = toValue(o.opt(k))
            }
            return map
        }

        private fun toValue(v: Any?): Any? = when (v) {
            is JSONObject -> toMap(v)
            is JSONArray -> (0 until v.length()).map { toValue(v.opt(it)) }
            // JSON null becomes null; numbers and booleans become their text, e.g. 2 gives "2" and
            // true gives "true".
            JSONObject.NULL -> null
            is Number, is Boolean -> v.toString()
            else -> v
        }
    }
}
