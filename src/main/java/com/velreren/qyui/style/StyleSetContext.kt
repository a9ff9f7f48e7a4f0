package com.velreren.qyui.style

import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.parser.CssStyleParser
import com.velreren.qyui.style.theme.Theme
import org.json.JSONObject

/**
 * The CSS of one style set (property -> value) and what is needed to turn it into the set's
 * styles. [visit] parses every property once.
 *
 * A property may have variants per font level ("font-size_l", "font-size_xl", "font-size_xxl");
 * the set's level picks its variant, falling back to lower levels and then the plain property.
 */
class StyleSetContext(
    val styleSet: StyleSet,
    val theme: Theme?,
    private val css: MutableMap<String, Any?>,
    private val parser: CssStyleParser,
    val timeStamp: Long
) {
    val styleCount: Int
        get() = css.size

    val styleSetMap: Map<String, Any>
        get() {
            val out = LinkedHashMap<String, Any>()
            // Null values are left out, so the map and its JSON hold only given properties.
            for ((k, v) in css) if (v != null) out[k] = v
            return out
        }

    val styleSetJson: String
        get() = try {
            JSONObject(styleSetMap).toString()
        } catch (e: RuntimeException) {
            // If building the JSON throws, the map's own text stands in.
            styleSetMap.toString()
        }

    fun visit() {
        val level = styleSet.fontLevel
        // Iterates a copy, because the parser gets the live map and may change it.
        for ((key, raw) in ArrayList(css.entries)) {
            // Level variants are read only through their base property and are never parsed on
            // their own.
            if (raw == null || isLevelVariant(key)) continue
            val value = valueForLevel(key, level) ?: raw.toString()
            parser.parseAttribute(theme, styleSet, key, value, css)
        }
    }

    private fun valueForLevel(key: String, level: CssFontSizeLevelManager.FontSizeLevel?): String? {
        var l = level
        // Stops at the base level, whose suffix is empty: at xxl it tries "font-size_xxl", then
        // lower levels, then the plain value.
        while (l != null && l.suffixName.isNotEmpty()) {
            css[key + l.suffixName]?.let { return it.toString() }
            l = l.lowFontSizeLevel
        }
        return null
    }

    companion object {
        @JvmStatic
        fun isLevelVariant(key: String): Boolean =
            CssFontSizeLevelManager.FontSizeLevel.values().any { it.suffixName.isNotEmpty() && key.endsWith(it.suffixName) }
    }
}
