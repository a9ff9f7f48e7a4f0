package com.velreren.qyui.style.theme

import com.velreren.qyui.style.parser.ThemeParser
import com.velreren.qyui.style.theme.cssdata.CssDataProvider
import com.velreren.qyui.style.theme.token.IThemeTokenProvider

/**
 * What a parsed theme needs to make its style sets: the CSS data, the parser and the tokens.
 */
class ThemeContext(
    val theme: Theme,
    var cssDataProvider: CssDataProvider?,
    val parser: ThemeParser,
    var themeTokenProvider: IThemeTokenProvider?,
    val timestamp: Long
)
