package com.velreren.qyui.style.theme.token

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A theme's tokens over its parent theme's: the first provider added that has a token answers.
 */
class ThemeTokenProviderProxy : IThemeTokenProvider {
    private val providers = CopyOnWriteArrayList<IThemeTokenProvider>()

    fun addProvider(provider: IThemeTokenProvider?) {
        // Null and the proxy itself are skipped, since adding itself would recurse without end.
        if (provider != null && provider !== this) providers.add(provider)
    }

    /**
     * Returns the whole token object of the first provider that has one; tokens are not merged
     * across providers.
     */
    override val fontSizeToken: FontSizeToken?
        get() = providers.firstNotNullOfOrNull { it.fontSizeToken }
    override val cssToken: CssToken?
        get() = providers.firstNotNullOfOrNull { it.cssToken }
    override val universalToken: UniversalToken?
        get() = providers.firstNotNullOfOrNull { it.universalToken }

    override fun getTokenValue(token: String): String? {
        // Unlike the CSS proxy, the earliest added provider wins here.
        for (p in providers) p.getTokenValue(token)?.let { return it }
        return null
    }
}
