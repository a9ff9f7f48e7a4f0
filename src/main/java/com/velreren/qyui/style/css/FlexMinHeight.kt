package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The minimum height of a flex item. Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class FlexMinHeight(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    /**
     * All parsing is inherited from SizeStyle. This class adds only its own pool, its parser and
     * the StyleSet field it fills.
     */
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexMinHeight>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexMinHeight>() {
        override fun getPool(): Map<String, FlexMinHeight> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexMinHeight {
            return FlexMinHeight(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexMinHeight) {
            // Only flexMinHeight is written here. The maximum is filled by FlexMaxHeight's parser.
            styleSet.flexMinHeight = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
