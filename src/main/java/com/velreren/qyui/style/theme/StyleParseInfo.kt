package com.velreren.qyui.style.theme

/**
 * Where a style set came from and how long it took to parse.
 */
data class StyleParseInfo(val themeName: String?, val cssName: String, val parseMillis: Long)
