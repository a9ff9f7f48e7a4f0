package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The corner radius: one length, or four (top-left, top-right, bottom-right, bottom-left).
 */
class BorderRadius(name: String, cssValueText: String, styleProvider: IStyleProvider?) : RadiusStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Fixed so serialized radii from before still load.
         */
        private const val serialVersionUID = 1L
        /**
         * Own pool, typed to BorderRadius.
         */
        private val POOL = ConcurrentHashMap<String, BorderRadius>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BorderRadius>() {
        override fun getPool(): Map<String, BorderRadius> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BorderRadius {
            return BorderRadius(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderRadius) {
            // One field takes both the single-length and four-corner forms.
            styleSet.borderRadius = attribute
        }

        companion object {
            /**
             * Shared parser.
             */
            internal var sParser = Parser()
        }
    }
}
