package com.velreren.qyui.style

import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.style.css.ICss
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.theme.token.UniversalToken
import java.io.Serializable

/**
 * One CSS property of a style set: its name, the value text as written and, parsed on first use,
 * its value ([attribute]).
 *
 * A value text may name a variable of the style provider (the light/dark "global" styles of the
 * theme) or a "$token" of the theme's tokens; it is resolved through [styleProvider] before
 * [parse] sees it.
 */
abstract class AbsStyle<T>(
    val name: String,
    val cssValueText: String,
    @Transient var styleProvider: IStyleProvider?
) : ICss, Serializable {

    /**
     * Volatile so that the unlocked check in initStyle sees a finished parse.
     */
    @Volatile
    private var mInit = false
    private var mAttribute: T? = null

    /** The value text after variables and tokens were resolved. */
    var resolvedValueText: String = cssValueText
        private set

    /**
     * The parsed value; the style is parsed on the first read. Only read it when [valid] holds
     * or the style type always parses (sizes, colours).
     */
    @Suppress("UNCHECKED_CAST")
    val attribute: T
        get() {
            if (!mInit) initStyle()
            // Unchecked cast: this is null when the value couldn't be read.
            return mAttribute as T
        }

    /** Parses the (resolved) value text; null when it can't be read. */
    abstract fun parse(cssValueText: String): T?

    /** Whether the value could be read. Subclasses add their own rules. */
    open fun valid(): Boolean {
        if (!mInit) initStyle()
        return mAttribute != null
    }

    /** Resolves and parses the value now (once). */
    fun initStyle(): AbsStyle<T> {
        if (!mInit) {
            synchronized(this) {
                if (!mInit) {
                    // Resolved and parsed once under the lock; later reads use the stored result.
                    resolvedValueText = resolveValue(cssValueText, styleProvider)
                    mAttribute = try {
                        parse(resolvedValueText)
                    } catch (e: RuntimeException) {
                        Clinic.handle(TAG, StyleParseProblem(name, cssValueText, e))
                        null
                    }
                    // Set last, after mAttribute, so a reader that passes the volatile check sees
                    // the value.
                    mInit = true
                }
            }
        }
        return this
    }

    override fun getCssName(): String = name

    override fun toString(): String = "${javaClass.simpleName}($name: $cssValueText)"

    /** What is reported when a value throws while parsing. */
    data class StyleParseProblem(val name: String, val value: String, val error: Throwable)

    companion object {
        private const val serialVersionUID = 1L
        private const val TAG = "AbsStyle"
        private const val MAX_DEPTH = 4

        /**
         * Follows a value through the provider's variables and the theme's "$tokens" (a variable
         * may name another one, up to [MAX_DEPTH] steps). Unknown names stay as written.
         */
        @JvmStatic
        fun resolveValue(text: String, provider: IStyleProvider?): String {
            var value = text.trim()
            // Without a provider, the text is only trimmed.
            if (provider == null) return value
            for (i in 0 until MAX_DEPTH) {
                // A provider variable wins over a token of the same text; tokens are tried only
                // for token-shaped values.
                val next = provider.getValue(value)
                    ?: if (UniversalToken.isTokenValue(value)) provider.themeTokenProvide?.getTokenValue(value) else null
                // Unknown names and names that map to themselves end the walk here.
                if (next == null || next == value) return value
                value = next.trim()
            }
            // After MAX_DEPTH steps the last value is used even if it names another variable, so
            // cycles end.
            return value
        }
    }
}
