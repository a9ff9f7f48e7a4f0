package com.velreren.qyui.style.provider

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.theme.token.IThemeTokenProvider

/**
 * A named set of global styles of a theme (e.g. "light", "dark", "light_xxl"): variables that
 * property values of the style sets refer to by name.
 */
interface IStyleProvider {
    /**
     * The name a manager files the provider under and finds it by.
     */
    val name: String

    /** The tokens the provider's values and the styles using it may name ("$token"). */
    var themeTokenProvide: IThemeTokenProvider?

    /** The value text of a variable, or null when the provider has none by that name. */
    fun getValue(ref: String): String?

    /** The variable as a style (a [com.velreren.qyui.style.css.Color] for colours), or null. */
    fun getStyle(ref: String): AbsStyle<*>?
}
