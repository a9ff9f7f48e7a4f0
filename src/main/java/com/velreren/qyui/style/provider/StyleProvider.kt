package com.velreren.qyui.style.provider

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.css.QYCAttr
import com.velreren.qyui.style.theme.token.IThemeTokenProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * The variables of one global style (name -> value text). What it lacks is asked of
 * [parentStyleProvider] (e.g. "light_xxl" falls back to "light").
 */
class StyleProvider(
    override val name: String,
    private val values: Map<String, String>,
    val timestamp: Long
) : IStyleProvider {

    var parentStyleProvider: IStyleProvider? = null

    override var themeTokenProvide: IThemeTokenProvider? = null

    private val styles = ConcurrentHashMap<String, AbsStyle<*>>()

    /**
     * Own values first, then the parent chain; null when none of them knows the name.
     */
    override fun getValue(ref: String): String? = values[ref] ?: parentStyleProvider?.getValue(ref)

    /**
     * A colour variable gives a [Color] (resolved through this provider), any other value a
     * [QYCAttr] holding its text; null when the variable is unknown.
     */
    override fun getStyle(ref: String): AbsStyle<*>? {
        // Each style is made once per name and kept; one inherited from the parent is kept in the
        // parent.
        styles[ref]?.let { return it }
        val value = values[ref] ?: return parentStyleProvider?.getStyle(ref)
        // A value may refer to other variables, so it is resolved before the colour test; the
        // style keeps the unresolved text.
        val resolved = AbsStyle.resolveValue(value, this)
        val style: AbsStyle<*> = if (Color.parseColorOrNull(resolved) != null) {
            Color(ref, value, this)
        } else {
            QYCAttr<String>(ref, value, this)
        }
        style.initStyle()
        styles[ref] = style
        return style
    }

    val size: Int
        get() = values.size

    override fun toString(): String = "StyleProvider($name, ${values.size} values)"
}
