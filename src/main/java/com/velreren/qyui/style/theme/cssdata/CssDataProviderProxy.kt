package com.velreren.qyui.style.theme.cssdata

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A theme's CSS together with its parent theme's: providers added later win (the theme's own is
 * added after the parent's).
 */
class CssDataProviderProxy : CssDataProvider(emptyMap(), null) {
    private val providers = CopyOnWriteArrayList<CssDataProvider>()

    fun addProvider(provider: CssDataProvider) {
        // Adding the proxy to itself would make getCss and names recurse without end.
        if (provider !== this) providers.add(provider)
    }

    override fun getCss(name: String): Map<String, Any?>? {
        // Searched from the last added, so the theme's own CSS overrides its parent's.
        for (i in providers.indices.reversed()) {
            providers[i].getCss(name)?.let { return it }
        }
        return null
    }

    override fun names(): Set<String> {
        val out = LinkedHashSet<String>()
        providers.forEach { out.addAll(it.names()) }
        return out
    }

    /**
     * Names shared by several providers count once.
     */
    override fun size(): Int = names().size
}
