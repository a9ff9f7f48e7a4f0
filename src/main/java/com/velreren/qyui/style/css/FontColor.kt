/*
 * Handles the font colour, reusing the Color base class for parsing and adding its own validity
 * rule. The nested Parser, reached through obtainParser, supplies the pool map, builds FontColor
 * instances, and stores each finished one on StyleSet.fontColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class FontColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {
    /**
     * The only value rejected is a parsed colour integer of exactly 0. Any other integer,
     * including a negative one, passes.
     */
    override fun valid(): Boolean {
        return attribute != 0
    }

    companion object {
        private const val serialVersionUID = 1L
        private val COLORPOOL = ConcurrentHashMap<String, FontColor>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FontColor>() {
        override fun getPool(): Map<String, FontColor> = COLORPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontColor {
            return FontColor(name, content, styleProvider)
        }

        /**
         * Writes the colour onto the StyleSet's fontColor field and replaces any earlier value.
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: FontColor) {
            styleSet.fontColor = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
