package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing
import java.io.Serializable

/**
 * A style whose value is one length ([Sizing]); any text parses (unreadable numbers give 0).
 */
abstract class SizeStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {

    /** Font sizes read bare numbers as design px and take no percents. */
    protected open val isFont: Boolean
        get() = false

    /**
     * isFont is read at parse time, so a subclass that overrides it changes how its own text is
     * read; here it stays false.
     */
    override fun parse(cssValueText: String): Sizing? = Sizing.obtain(cssValueText, isFont)

    /** The length in screen px (a fraction for percents). */
    val size: Float
        get() = attribute.size

    val sizeInt: Int
        get() = attribute.sizeInt

    val unit: Sizing.SizeUnit
        get() = attribute.unit

    companion object {
        private const val serialVersionUID = 1L
    }
}
