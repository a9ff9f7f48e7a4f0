package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The background colour while selected or checked. Parsed as [Color].
 */
class BackgroundSelectedColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Keep fixed; a new value breaks reading previously serialized objects.
         */
        private const val serialVersionUID = 1L
        /**
         * Typed to this class, so getPool can never yield a plain Color.
         */
        private val POOL = ConcurrentHashMap<String, BackgroundSelectedColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BackgroundSelectedColor>() {
        override fun getPool(): Map<String, BackgroundSelectedColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BackgroundSelectedColor {
            return BackgroundSelectedColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundSelectedColor) {
            // Sets only backgroundSelectedColor; other colour fields in the set are left as they
            // were.
            styleSet.backgroundSelectedColor = attribute
        }

        companion object {
            /**
             * Shared instance behind obtainParser.
             */
            internal var sParser = Parser()
        }
    }
}
