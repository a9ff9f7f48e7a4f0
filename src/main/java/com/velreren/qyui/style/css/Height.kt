package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The view height (exact, percent of the parent, relative to its width, or auto). Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class Height(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    /**
     * All parsing is inherited from SizeStyle. This class adds only its own pool, its parser and
     * the StyleSet field it fills.
     */
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, Height>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<Height>() {
        override fun getPool(): Map<String, Height> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Height {
            return Height(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: Height) {
            // Only height is written, so width and the flex min and max heights are left to their
            // own parsers.
            styleSet.height = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
