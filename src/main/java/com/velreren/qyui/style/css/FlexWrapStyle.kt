/*
 * Turns a CSS wrap keyword into a Yoga wrap mode and stores it on a StyleSet. parse recognises
 * exactly two keywords and gives null for anything else. The nested Parser, returned by
 * obtainParser, provides the pool map, creates instances from a name and content, and writes the
 * finished style to StyleSet.flexWrapStyle.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaWrap
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

open class FlexWrapStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaWrap>(name, cssValueText, styleProvider), Serializable {
    /**
     * The keyword uses an underscore, so "no_wrap" maps to NO_WRAP. "nowrap" or "no-wrap" returns
     * null, and so does any text other than "wrap".
     */
    override fun parse(cssValueText: String): YogaWrap? {

        return when {
            cssValueText == "no_wrap" -> {
                YogaWrap.NO_WRAP
            }
            cssValueText == "wrap" -> {
                YogaWrap.WRAP
            }
            else -> null
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * getPool returns this map for the wrap style. Its 32 is only the initial capacity, not a
         * limit.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexWrapStyle>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexWrapStyle>() {
        override fun getPool(): Map<String, FlexWrapStyle> = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexWrapStyle {
            return FlexWrapStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexWrapStyle) {
            styleSet.flexWrapStyle = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
