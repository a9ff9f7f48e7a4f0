package com.velreren.qyui.style.theme

import com.velreren.qyui.util.ICache
import java.util.concurrent.ConcurrentHashMap

/**
 * The parsed themes by name.
 */
object ThemeCenter : ICache<String, Theme> {
    private val themes = ConcurrentHashMap<String, Theme>()

    override fun get(key: String): Theme? = themes[key]

    override fun putCache(key: String, value: Theme) {
        // A later put for the same name replaces the theme, such as after a download.
        themes[key] = value
    }

    fun remove(key: String) {
        themes.remove(key)
    }
}
