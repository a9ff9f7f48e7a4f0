package com.velreren.qyui.style.theme

import com.velreren.qyui.style.StyleSet

/**
 * Gives the style set of a CSS class name, optionally with inline properties over it.
 */
interface IStyleSetGetter {
    /**
     * Null when no style set can be made for the name.
     */
    fun getStyleSet(ref: String): StyleSet?

    fun getStyleSet(ref: String, innerStyle: Map<String, String>?): StyleSet?
}
