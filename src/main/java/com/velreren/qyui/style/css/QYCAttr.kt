package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.QYCStyleSet
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * An attribute of a QY component (type, variant, shape, ...), its value kept as written: the
 * component reads it in bindStyle.
 */
open class QYCAttr<T>(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    AbsStyle<T>(name, cssValueText, styleProvider), Serializable {

    /**
     * The text is kept untrimmed, and only empty text gives null. The cast is unchecked, so a T
     * other than String fails only where qycAttribute is read as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun parse(cssValueText: String): T? = cssValueText.takeIf { it.isNotEmpty() } as T?

    val qycAttribute: T
        get() = attribute

    companion object {
        private const val serialVersionUID = 1L
        /**
         * The pool holds QYCAttr<String> because this parser only builds string-valued attributes.
         */
        private val POOL = ConcurrentHashMap<String, QYCAttr<String>>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<QYCAttr<String>>() {
        override fun getPool(): Map<String, QYCAttr<String>> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): QYCAttr<String> {
            return QYCAttr(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: QYCAttr<String>) {
            // Creates the QYC style set on the first such attribute and reuses it afterwards, so
            // every QYCAttr goes into one set rather than a single field.
            val set = styleSet.mQYCStyleSet ?: QYCStyleSet().also { styleSet.mQYCStyleSet = it }
            set.putAttr(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
