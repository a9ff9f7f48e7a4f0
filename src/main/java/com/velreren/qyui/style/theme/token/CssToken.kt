package com.velreren.qyui.style.theme.token

import java.util.concurrent.ConcurrentHashMap

/**
 * CSS tokens of a theme ("$name" -> "property:value").
 */
class CssToken {
    private val tokens = ConcurrentHashMap<String, String>()

    fun putCssToken(key: String?, value: String?) {
        // Empty keys and null values are dropped rather than stored.
        if (key.isNullOrEmpty() || value == null) return
        tokens[key] = value
    }

    /** The token by its name, with or without the leading "$". */
    fun getCssToken(key: String?): String? {
        if (key.isNullOrEmpty()) return null
        // "x" is looked up as "x", then "$x"; "$x" as "$x", then "x".
        return tokens[key] ?: if (key.startsWith("$")) tokens[key.substring(1)] else tokens["$$key"]
    }

    val size: Int
        get() = tokens.size
}
