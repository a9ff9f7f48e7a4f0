/*
 * Turns a CSS position keyword into a Yoga position type and stores it on a StyleSet. parse
 * recognises two exact keywords and returns null for any other text. The private Parser, exposed
 * through obtainParser, gives the base parser the pool map, constructs new instances, and assigns
 * the finished style to StyleSet.flexPositionType.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaPositionType
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

open class FlexPositionTypeStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaPositionType>(name, cssValueText, styleProvider), Serializable {
    /**
     * The match is exact and case-sensitive. "absolute" gives ABSOLUTE, but "Absolute" or "
     * absolute" with a space falls through to null.
     */
    override fun parse(cssValueText: String): YogaPositionType? {
        return when {
            cssValueText == "relative" -> {
                YogaPositionType.RELATIVE
            }
            cssValueText == "absolute" -> {
                YogaPositionType.ABSOLUTE
            }
            else -> null
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is what getPool returns, so every instance the base parser keeps for this style
         * lives here.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexPositionTypeStyle>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexPositionTypeStyle>() {
        override fun getPool(): Map<String, FlexPositionTypeStyle> = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionTypeStyle {
            return FlexPositionTypeStyle(name, content, styleProvider)
        }

        /**
         * Stores the result on flexPositionType and replaces any value already set there.
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionTypeStyle) {
            styleSet.flexPositionType = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
