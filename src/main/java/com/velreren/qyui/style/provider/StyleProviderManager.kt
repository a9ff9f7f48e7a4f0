package com.velreren.qyui.style.provider

import java.util.concurrent.ConcurrentHashMap

/**
 * The default [IStyleProviderManager]: providers by name, the current one chosen by name.
 */
class StyleProviderManager : IStyleProviderManager {
    /**
     * Null until set; providerFor then finds no provider.
     */
    override var currentStyleProvider: IStyleProvider? = null

    override val styleProviders: MutableMap<String, IStyleProvider> = ConcurrentHashMap()

    override fun putStyleProvider(provider: IStyleProvider) {
        // A provider of the same name replaces the one before.
        styleProviders[provider.name] = provider
    }

    override fun getStyleProvider(name: String): IStyleProvider? = styleProviders[name]

    override fun setCurrentStyleProvider(name: String) {
        styleProviders[name]?.let { currentStyleProvider = it }
    }
}
