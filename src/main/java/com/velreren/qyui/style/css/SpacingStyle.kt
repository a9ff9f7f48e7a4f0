package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Spacing
import java.io.Serializable

/**
 * A style of four sides (margin, padding): CSS shorthand of one to four lengths.
 */
abstract class SpacingStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    AbsStyle<Spacing>(name, cssValueText, styleProvider), Serializable {

    /**
     * Margin, Padding, ShadowPadding and TouchPadding all parse through this one call.
     */
    override fun parse(cssValueText: String): Spacing? = Spacing.parse(cssValueText)

    companion object {
        private const val serialVersionUID = 1L
    }
}
