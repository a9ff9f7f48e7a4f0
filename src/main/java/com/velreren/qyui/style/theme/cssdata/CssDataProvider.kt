package com.velreren.qyui.style.theme.cssdata

/**
 * The CSS of a theme's style sets (class name -> property map); what the theme lacks may come from
 * the layouts shipped with the app ([local]).
 */
open class CssDataProvider(private val cssData: Map<String, Any?>, private val local: LocalThemeCssData?) {

    /**
     * Entries that are not maps count as missing and fall through to the shipped layouts.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getCss(name: String): Map<String, Any?>? {
        (cssData[name] as? Map<String, Any?>)?.let { return it }
        return local?.getCss(name)
    }

    /**
     * Only the theme's own names; local CSS is not listed or counted.
     */
    open fun names(): Set<String> = cssData.keys

    open fun size(): Int = cssData.size
}
