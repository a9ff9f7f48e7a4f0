package com.velreren.qyui.style.theme

import com.velreren.qyui.util.ICache
import java.util.concurrent.ConcurrentHashMap

/**
 * Which global style (light, dark, ...) each theme was last set to.
 */
class ThemeStyleRecordCenter : ICache<String, String> {
    private val records = ConcurrentHashMap<String, String>()

    override fun get(key: String): String? = records[key]

    /**
     * One record per theme; a later put replaces the earlier style.
     */
    override fun putCache(key: String, value: String) {
        records[key] = value
    }

    companion object {
        const val THEME_LIGHT = "light"
        const val THEME_DARK = "dark"
    }
}
