package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the content sits inside the view (its gravity).
 */
class InnerAlign(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Align(name, cssValueText, styleProvider), Serializable {

    /**
     * All parsing comes from Align. This subclass gives inner alignment only its own pool, its
     * parser and its StyleSet field.
     */
    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map holds InnerAlign only, so it stays apart from any other Align subclass's pool.
         */
        private val POOL = ConcurrentHashMap<String, InnerAlign>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<InnerAlign>() {
        override fun getPool(): Map<String, InnerAlign> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): InnerAlign {
            return InnerAlign(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: InnerAlign) {
            styleSet.innerAlign = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
