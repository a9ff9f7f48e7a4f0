package com.velreren.qyui.style

import com.velreren.qyui.component.attr.AbsQYCAttrSet
import com.velreren.qyui.style.css.QYCAttr
import com.velreren.qyui.style.parser.AbsAttributeParser

/**
 * The QY component attributes of a style set ("qyc-type", "qyc-variant", ...). A card may force
 * its components static: [qycStaticCard] then stands in for [qycStatic] and [qycStaticOrign]
 * keeps the original.
 */
class QYCStyleSet : AbsQYCAttrSet() {
    var qycStaticCard: QYCAttr<String>? = null
    var qycStaticOrign: QYCAttr<String>? = null

    /** Puts an attribute by its CSS name; unknown names are ignored. */
    fun putAttr(attr: QYCAttr<String>) {
        // Unknown names are dropped; these branches and NAMES must list the same names.
        when (attr.name) {
            TYPE -> qycType = attr
            VARIANT -> qycVariant = attr
            SHAPE -> qycShape = attr
            RATIO -> qycRatio = attr
            SCALE -> qycScale = attr
            SIZES -> qycSizes = attr
            MODE -> qycMode = attr
            STATIC -> qycStatic = attr
            DISABLED -> qycDisabled = attr
            ICON -> qycIcon = attr
            ICON_POSITION -> qycIconPosition = attr
            COMPLETED -> qycCompleted = attr
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        const val TYPE = "qyc-type"
        const val VARIANT = "qyc-variant"
        const val SHAPE = "qyc-shape"
        const val RATIO = "qyc-ratio"
        const val SCALE = "qyc-scale"
        const val SIZES = "qyc-sizes"
        const val MODE = "qyc-mode"
        const val STATIC = "qyc-static"
        const val DISABLED = "qyc-disabled"
        const val ICON = "qyc-icon"
        const val ICON_POSITION = "qyc-icon-position"
        const val COMPLETED = "qyc-completed"

        /**
         * Must match the names putAttr handles, or parsed attributes would be lost.
         */
        private val NAMES = setOf(TYPE, VARIANT, SHAPE, RATIO, SCALE, SIZES, MODE, STATIC, DISABLED, ICON, ICON_POSITION, COMPLETED)

        /**
         * The parser of a component attribute: its name must be one of the "qyc-" names and its
         * value not blank.
         */
        @JvmStatic
        fun matchParserByFullTextForNewQYC(attributeName: String, cssValue: String): AbsAttributeParser<*>? {
            // Blank values get no parser, so the attribute stays unset.
            return if (attributeName in NAMES && cssValue.isNotBlank()) QYCAttr.obtainParser() else null
        }
    }
}
