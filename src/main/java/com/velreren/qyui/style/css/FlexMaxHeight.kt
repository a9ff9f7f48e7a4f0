package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The maximum height of a flex item. Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class FlexMaxHeight(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    /**
     * All parsing is inherited from SizeStyle. This class adds only its own pool, its parser and
     * the StyleSet field it fills.
     */
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexMaxHeight>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexMaxHeight>() {
        override fun getPool(): Map<String, FlexMaxHeight> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexMaxHeight {
            return FlexMaxHeight(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexMaxHeight) {
            // Only flexMaxHeight is written here. The minimum is filled by FlexMinHeight's parser.
            styleSet.flexMaxHeight = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
