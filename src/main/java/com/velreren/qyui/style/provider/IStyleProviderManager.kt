package com.velreren.qyui.style.provider

/**
 * The global style providers of a theme and which of them is current.
 */
interface IStyleProviderManager {
    /**
     * The provider used when a style set names no theme or one with no provider.
     */
    var currentStyleProvider: IStyleProvider?

    val styleProviders: MutableMap<String, IStyleProvider>?

    fun putStyleProvider(provider: IStyleProvider)

    /**
     * Null when no provider has that name.
     */
    fun getStyleProvider(name: String): IStyleProvider?

    /** Makes the provider of that name current; unknown names change nothing. */
    fun setCurrentStyleProvider(name: String)
}
