package com.velreren.qyui.style.css

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Where text that does not fit is cut: "end" (tail), "start" (head), "middle" or "clip".
 */
class LineBreak(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<String>(name, cssValueText, styleProvider), Serializable {
    /**
     * Every alias collapses to one of four words, which truncateAt then switches on. A new alias
     * must map to one of them, or it gets no ellipsis, as "clip" does. Both wrapping modes become
     * "clip", so they are not told apart.
     */
    override fun parse(cssValueText: String): String? = when (cssValueText.trim().lowercase()) {
        "end", "tail", "truncate-tail" -> "end"
        "start", "head", "truncate-head" -> "start"
        "middle", "truncate-middle" -> "middle"
        "clip", "char-wrapping", "word-wrapping" -> "clip"
        else -> null
    }

    /** The ellipsize mode of a TextView; null for "clip". */
    val truncateAt: TextUtils.TruncateAt?
        get() = when (attribute) {
            "end" -> TextUtils.TruncateAt.END
            "start" -> TextUtils.TruncateAt.START
            "middle" -> TextUtils.TruncateAt.MIDDLE
            else -> null
        }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is typed to LineBreak, so the canonical words are never shared with another
         * String-valued style.
         */
        private val POOL = ConcurrentHashMap<String, LineBreak>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<LineBreak>() {
        override fun getPool(): Map<String, LineBreak> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): LineBreak {
            return LineBreak(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: LineBreak) {
            styleSet.lineBreak = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
