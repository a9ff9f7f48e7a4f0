package com.velreren.qyui.style.theme

import com.velreren.qyui.res.IResParser
import com.velreren.qyui.style.parser.ThemeParser

/**
 * Reads a theme's CSS JSON into a [Theme] (null when the JSON is no theme).
 */
class ThemeResParser(private val isGlobalCssMode: Boolean = false) : IResParser<Theme> {
    override fun parse(id: String, content: String, fromNetworkOrCache: Boolean): Theme? {
        val model = CssModel.fromJson(content, isGlobalCssMode) ?: return null
        val theme = Theme(id)
        // Also null when ThemeParser rejects the model; fromNetworkOrCache does not change how the
        // content is parsed.
        return if (ThemeParser().parseTheme(theme, model)) theme else null
    }
}
