package com.velreren.qyui.style.parser

import com.velreren.qyui.style.provider.StyleProvider

/**
 * Turns a theme's "globalCsses" entries (name -> variables) into style providers.
 */
class StyleProviderParser {
    /** In eager mode the colour variables are parsed right away. */
    var lazyMode = true
    /**
     * Stamped on every provider this parser makes.
     */
    var timestamp: Long = System.currentTimeMillis()

    fun parser(name: String, styles: Map<String, String>?): StyleProvider? {
        if (styles == null) return null
        val values = LinkedHashMap<String, String>()
        for ((k, v) in styles) {
            // Entries with null keys or values, possible from Java maps, are dropped; the rest
            // keep their order.
            @Suppress("SENSELESS_COMPARISON")
            if (k != null && v != null) values[k] = v.toString()
        }
        val provider = StyleProvider(name, values, timestamp)
        if (!lazyMode) {
            // Eager mode makes every variable a style now, parsing colours up front rather than on
            // first use.
            values.keys.forEach { provider.getStyle(it) }
        }
        return provider
    }
}
