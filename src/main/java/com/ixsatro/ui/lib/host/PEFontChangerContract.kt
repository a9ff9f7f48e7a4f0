/*
 * Declares the font asset paths under fonts/, the font size levels available, and the size level a
 * host reports as current.
 */
package com.ixsatro.ui.lib.host

interface PEFontChangerContract {
    object Fonts {
        val IQYHT_BOLD_FONT = "fonts/PE_IQYHT-Bold.ttf"
        val IQYHT_MEDIUM_FONT = "fonts/PE_IQYHT-Medium.ttf"
        val IQYHT_BLACK_FONT = "fonts/PE_IQYHT-Black.ttf"
        val IQYHT_REGULAR_FONT = "fonts/PE_IQYHT-Regular.ttf"
    }

    enum class FontSizeType {
        STANDARD, LARGE, EXTRALARGE, ELDER, SUPERLARGE
    }

    val fontType: FontSizeType
}
