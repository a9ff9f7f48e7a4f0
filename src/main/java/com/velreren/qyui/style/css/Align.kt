package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Aligning

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the view sits in its parent: "center", "left", "right", "top", "bottom".
 */
open class Align(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    AbsStyle<Aligning>(name, cssValueText, styleProvider), Serializable {

    /**
     * Null for text Aligning can't read, which makes valid() false.
     */
    override fun parse(cssValueText: String): Aligning? = Aligning.parse(cssValueText)

    companion object {
        private const val serialVersionUID = 1L
        // One pool for all Align values across style sets, used by AbsAttributeParser.
        private val ALIGNPOOL = ConcurrentHashMap<String, Align>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<Align>() {
        override fun getPool(): Map<String, Align> = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Align {
            return Align(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: Align) {
            styleSet.align = attribute
        }

        companion object {
            /**
             * A single parser serves every Align, and obtainParser always returns it.
             */
            internal var sParser = Parser()
        }
    }
}
