package com.velreren.qyui.style.theme.token

/**
 * The tokens parsed from one theme.
 */
class ThemeTokenProvider : IThemeTokenProvider {
    /**
     * All null by default; lookups through a null part give null.
     */
    override var fontSizeToken: FontSizeToken? = null
    override var cssToken: CssToken? = null
    override var universalToken: UniversalToken? = null
}
