package com.velreren.qyui.res

/**
 * Turns a resource's text into its value.
 */
interface IResParser<V> {
    /** @param fromNetworkOrCache false when the text is the bundled fallback */
    fun parse(id: String, content: String, fromNetworkOrCache: Boolean): V?
}
