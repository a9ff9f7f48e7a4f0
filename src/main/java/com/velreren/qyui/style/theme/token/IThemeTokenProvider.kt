package com.velreren.qyui.style.theme.token

/**
 * The tokens of a theme: font scales, CSS tokens and universal (per theme and font level) tokens.
 */
interface IThemeTokenProvider {
    val fontSizeToken: FontSizeToken?
    val cssToken: CssToken?
    val universalToken: UniversalToken?

    /**
     * The value of "$name": a CSS token ("property:value", its value part) first, then a universal
     * token for the current theme and font level. Null when neither knows it.
     */
    fun getTokenValue(token: String): String? {
        cssToken?.getCssToken(token)?.let { v ->
            val i = v.indexOf(':')
            // Example: "color:#FFFFFF" gives "#FFFFFF"; a token without ':' is returned whole.
            return if (i >= 0) v.substring(i + 1).trim() else v
        }
        val bare = token.removePrefix("$")
        val u = universalToken ?: return null
        // Tried with the name as given, then without "$".
        return u.getUniversalToken(UniversalToken.TokenInfo(null, token))
            ?: u.getUniversalToken(UniversalToken.TokenInfo(null, bare))
    }
}
