package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How far the text baseline is moved (positive: down). Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class BaselineShift(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Fixed UID keeps earlier serialized instances readable.
         */
        private const val serialVersionUID = 1L
        /**
         * Pool of BaselineShift only, handed out through getPool.
         */
        private val POOL = ConcurrentHashMap<String, BaselineShift>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BaselineShift>() {
        override fun getPool(): Map<String, BaselineShift> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BaselineShift {
            return BaselineShift(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BaselineShift) {
            // Only baselineShift is set; other size fields of the set are untouched.
            styleSet.baselineShift = attribute
        }

        companion object {
            /**
             * Shared parser returned by obtainParser.
             */
            internal var sParser = Parser()
        }
    }
}
