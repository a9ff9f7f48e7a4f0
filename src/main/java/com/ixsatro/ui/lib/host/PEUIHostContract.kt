/*
 * Gives the theme, the font settings and a debug flag a host supplies.
 */
package com.ixsatro.ui.lib.host

interface PEUIHostContract {
    val theme: PEThemeContract
    val fontChanger: PEFontChangerContract

    fun isDebug(): Boolean
}
