package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The corner radius while pressed: one length, or four.
 */
class PressBorderRadius(name: String, cssValueText: String, styleProvider: IStyleProvider?) : RadiusStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to PressBorderRadius, so it never shares entries with other
         * RadiusStyle subclasses.
         */
        private val POOL = ConcurrentHashMap<String, PressBorderRadius>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<PressBorderRadius>() {
        override fun getPool(): Map<String, PressBorderRadius> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressBorderRadius {
            return PressBorderRadius(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: PressBorderRadius) {
            // Sets only pressBorderRadius on the style set and overwrites any earlier value.
            styleSet.pressBorderRadius = attribute
        }

        companion object {
            /**
             * There is one parser per type, shared by every obtainParser() call.
             */
            internal var sParser = Parser()
        }
    }
}
