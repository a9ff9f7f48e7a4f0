package com.velreren.qyui.style.theme.icon

import java.util.concurrent.ConcurrentHashMap

/**
 * Icons that differ by day and night: their day and night address by key.
 */
class ThemeIconsManager private constructor() {
    private val icons = ConcurrentHashMap<String, Pair<String?, String?>>()

    fun putDNIcon(key: String, dayIcon: String?, nightIcon: String?) {
        icons[key] = Pair(dayIcon, nightIcon)
    }

    /** The icon of [key] for the mode; the night icon falls back to the day one. */
    fun getDNIcon(key: String, isDarkMode: Boolean): String? {
        val icon = icons[key] ?: return null
        // In day mode a missing day icon gives null; there is no fallback to the night one.
        return if (isDarkMode) icon.second ?: icon.first else icon.first
    }

    companion object {
        /**
         * Created on first use; lazy is synchronized by default, so all threads get one instance.
         */
        private val INSTANCE by lazy { ThemeIconsManager() }

        @JvmStatic
        fun getInstance(): ThemeIconsManager = INSTANCE
    }
}
