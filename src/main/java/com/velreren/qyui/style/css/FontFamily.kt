/*
 * Keeps a CSS font-family value as raw text and stores it on a StyleSet. parse returns the input
 * unchanged. The nested Parser, exposed through obtainParser, supplies the pool map, creates
 * instances, and assigns each finished style to StyleSet.fontFamily.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class FontFamily(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<String>(name, cssValueText, styleProvider), Serializable {
    /**
     * No validation or trimming happens here. " serif " is kept with its spaces, and an empty
     * string stays empty.
     */
    override fun parse(cssValueText: String): String = cssValueText

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser

        /**
         * The Parser's getPool returns this map. Because it is a var, reassigning it changes which
         * map later lookups use.
         */
        protected var FONTFAMILYPOOL = ConcurrentHashMap<String, FontFamily>(8)
    }

    private class Parser : AbsAttributeParser<FontFamily>() {
        override fun getPool(): Map<String, FontFamily> = FONTFAMILYPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontFamily {
            return FontFamily(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontFamily) {
            styleSet.fontFamily = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
