package com.velreren.qyui.style.provider

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.theme.token.IThemeTokenProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Several providers of one name seen as one (a theme's own over its parent theme's): the first
 * added that knows a variable answers.
 */
class StyleProviderProxy(override val name: String) : IStyleProvider {
    /**
     * Copy-on-write so lookups can iterate while providers are added.
     */
    private val providers = CopyOnWriteArrayList<IStyleProvider>()

    override var themeTokenProvide: IThemeTokenProvider? = null
        set(value) {
            field = value
            // Pushed to the providers added so far; providers added later keep their own.
            providers.forEach { it.themeTokenProvide = value }
        }

    fun addProvider(provider: IStyleProvider?) {
        // Null and the proxy itself are skipped; holding itself would make lookups recurse without
        // end.
        if (provider != null && provider !== this) providers.add(provider)
    }

    override fun getValue(ref: String): String? {
        for (p in providers) p.getValue(ref)?.let { return it }
        return null
    }

    override fun getStyle(ref: String): AbsStyle<*>? {
        for (p in providers) p.getStyle(ref)?.let { return it }
        return null
    }
}
