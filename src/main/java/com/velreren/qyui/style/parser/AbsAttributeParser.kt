package com.velreren.qyui.style.parser

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.provider.IStyleProviderManager
import com.velreren.qyui.style.theme.token.UniversalToken

/**
 * Makes the style of one CSS property type and puts it on a style set. Styles are shared through
 * the type's pool, keyed by provider and value text (a value naming a "$token" is never shared:
 * tokens follow font level and theme).
 */
abstract class AbsAttributeParser<T : AbsStyle<*>> {

    /** The type's pool of parsed styles (a concurrent map). */
    abstract fun getPool(): Map<String, T>

    abstract fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): T

    /** Puts a valid style on the set. */
    abstract fun loadAttribute(styleSet: StyleSet, attribute: T)

    /**
     * Parses [value] of property [name] with the style provider that applies to [styleSet] (its
     * fixed theme's, else the manager's current one) and, when valid, puts it on the set.
     * Returns the style (valid or not).
     */
    fun parse(styleSet: StyleSet?, manager: IStyleProviderManager?, name: String, value: String): T? {
        val provider = providerFor(styleSet, manager)
        // Style sets with the attribute cache off, and token values, always get a fresh style;
        // with no style set caching is on.
        val cacheable = (styleSet?.isOpenAttributeCache ?: true) && !UniversalToken.isTokenValue(value.trim())
        // NUL separators keep the parts apart: provider "a" with name "bc" and provider "ab" with
        // name "c" give different keys.
        val key = (provider?.name ?: "") + "\u0000" + name + "\u0000" + value
        @Suppress("UNCHECKED_CAST")
        val pool = getPool() as? MutableMap<String, T>
        var style: T? = if (cacheable) pool?.get(key) else null
        if (style == null) {
            style = newInstance(name, value, provider)
            style.initStyle()
            // Invalid styles are never pooled, so they are parsed again on each call.
            if (cacheable && style.valid()) {
                pool?.put(key, style)
            }
        }
        // The style is returned even when invalid, but only a valid one is put on the set.
        if (styleSet != null && style.valid()) {
            loadAttribute(styleSet, style)
        }
        return style
    }

    companion object {
        @JvmStatic
        fun providerFor(styleSet: StyleSet?, manager: IStyleProviderManager?): IStyleProvider? {
            // No manager means no provider.
            if (manager == null) return null
            val themeName = styleSet?.themeName
            // A theme name with no provider of its own falls back to the current provider.
            if (!TextUtils.isEmpty(themeName)) {
                manager.getStyleProvider(themeName!!)?.let { return it }
            }
            return manager.currentStyleProvider
        }
    }
}
