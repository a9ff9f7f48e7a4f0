package com.velreren.qyui.style.theme.token

import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import java.util.EnumMap

/**
 * How much bigger text is drawn at each font level ("font_scale": level name -> factor; level
 * names "d"/"l"/"xl"/"xxl" or "0".."3"). Levels without a factor draw at 1.
 */
class FontSizeToken {
    private val scales = EnumMap<FontSizeLevel, Float>(FontSizeLevel::class.java)

    /** In global CSS mode missing levels take the next lower level's factor. */
    fun initFontSizeLevelPool(map: Map<String, Any?>?, isGlobalCssMode: Boolean) {
        if (map != null) {
            for ((k, v) in map) {
                // Unknown level names and unreadable or non-positive factors are skipped, so those
                // levels stay at 1.
                val level = levelOf(k) ?: continue
                val f = when (v) {
                    is Number -> v.toFloat()
                    is String -> v.trim().toFloatOrNull()
                    else -> null
                } ?: continue
                if (f > 0f) scales[level] = f
            }
        }
        if (isGlobalCssMode) {
            // A missing level takes its lower level's factor only if that one is set by this
            // point; levels are visited in values() order.
            for (level in FontSizeLevel.values()) {
                if (scales[level] == null) {
                    level.lowFontSizeLevel?.let { low -> scales[low]?.let { scales[level] = it } }
                }
            }
        }
    }

    fun getScale(level: FontSizeLevel): Float = scales[level] ?: 1f

    companion object {
        /**
         * Keys are trimmed and lowercased first, so " XL " maps to LEVEL_2.
         */
        @JvmStatic
        fun levelOf(key: String): FontSizeLevel? = when (key.trim().lowercase()) {
            "d", "0", "level_0", "m" -> FontSizeLevel.LEVEL_0
            "l", "1", "level_1" -> FontSizeLevel.LEVEL_1
            "xl", "2", "level_2" -> FontSizeLevel.LEVEL_2
            "xxl", "3", "level_3" -> FontSizeLevel.LEVEL_3
            else -> null
        }
    }
}
