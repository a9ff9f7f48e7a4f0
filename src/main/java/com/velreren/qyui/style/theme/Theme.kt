package com.velreren.qyui.style.theme

import android.os.SystemClock
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.provider.IStyleProviderManager
import com.velreren.qyui.style.provider.StyleProviderManager
import java.util.concurrent.ConcurrentHashMap

/**
 * A CSS theme: style sets by class name, global style providers (light/dark variables) and
 * tokens. Style sets are parsed when first asked for and kept per provider and font level.
 */
class Theme(var name: String) : IStyleSetGetter {
    var version: String? = null
    var increment: Boolean = false
    var styleProviderManager: IStyleProviderManager? = StyleProviderManager()
    var themeContext: ThemeContext? = null
        set(value) {
            field = value
            // Kept style sets were parsed from the old context's CSS and parser, so a new context
            // drops them all.
            styleSets.clear()
        }
    var isOpenAttributeCache: Boolean = true

    private val styleSets = ConcurrentHashMap<String, StyleSet>()

    /** Parsed and holding CSS. */
    fun valid(): Boolean {
        val data = themeContext?.cssDataProvider ?: return false
        return data.size() > 0
    }

    /** Parses every style set now (eager mode). */
    fun checkInit() {
        themeContext?.cssDataProvider?.names()?.forEach { getStyleSet(it) }
    }

    /**
     * The cast picks the theme-mode overload; a bare null would match the inline overload too and
     * not compile.
     */
    override fun getStyleSet(ref: String): StyleSet? = getStyleSet(null as String?, ref)

    /**
     * Without inline properties the kept style set of ref is returned; with them a fresh one that
     * is not kept.
     */
    override fun getStyleSet(ref: String, innerStyle: Map<String, String>?): StyleSet? =
        if (innerStyle == null) getStyleSet(ref) else getStyleSet(innerStyle, ref)

    /**
     * The style set of [name] read with the style provider of [themeMode] ("light", "dark", ...;
     * null: the current provider).
     */
    fun getStyleSet(themeMode: String?, name: String): StyleSet? {
        val context = themeContext ?: return null
        val css = context.cssDataProvider?.getCss(name) ?: return null
        val level = CssFontSizeLevelManager.getCurrentFontSizeLevel()
        val providerName = themeMode ?: styleProviderManager?.currentStyleProvider?.name ?: ""
        // Example key: "dark|LEVEL_1|title"; with no provider it is "|LEVEL_1|title". A class
        // parses once per provider and font level.
        val key = providerName + "|" + level.name + "|" + name
        // Two threads may both miss and parse; the later put replaces the earlier.
        styleSets[key]?.let { return it }
        val start = SystemClock.uptimeMillis()
        // The parser gets a copy, so nothing done to the map reaches the provider's CSS. A null
        // parse is not kept and is tried again next time.
        val styleSet = context.parser.parseJsonStyleSet(this, themeMode, level, name, LinkedHashMap(css)) ?: return null
        styleSet.styleParseInfo = StyleParseInfo(this.name, name, SystemClock.uptimeMillis() - start)
        styleSets[key] = styleSet
        return styleSet
    }

    /**
     * A style set of inline properties over those of [ref] (when given and known); not kept. Null
     * when there are no properties at all.
     */
    fun getStyleSet(innerStyle: Map<String, String>?, ref: String?): StyleSet? {
        val context = themeContext ?: return null
        val merged = LinkedHashMap<String, Any?>()
        if (ref != null) context.cssDataProvider?.getCss(ref)?.let { merged.putAll(it) }
        // Inline properties go in after the class's, so they override same-named ones.
        innerStyle?.let { merged.putAll(it) }
        if (merged.isEmpty()) return null
        // Without ref the style set is parsed under the name INLINE.
        return context.parser.parseJsonStyleSet(this, null, CssFontSizeLevelManager.getCurrentFontSizeLevel(), ref ?: INLINE, merged)
    }

    /** A CSS token of the theme ("$name" -> "property:value"), or null. */
    fun getCssToken(key: String): Any? = themeContext?.themeTokenProvider?.cssToken?.getCssToken(key)

    override fun toString(): String = "Theme(name=$name, version=$version, increment=$increment)"

    companion object {
        const val INLINE = "inline"

        /** The weight bold text is drawn with on this device (0: the font's bold). */
        @JvmStatic
        var boldWeight: Int = 0
    }
}
