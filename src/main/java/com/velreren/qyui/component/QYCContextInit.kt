package com.velreren.qyui.component

import android.util.Size
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.font.IControlFontFamilyProvider
import com.velreren.qyui.component.font.IFontSizeLevelProvider
import com.velreren.qyui.component.mark.IMarkStyleProvider
import com.velreren.qyui.component.theme.IThemeProvider

/**
 * What the QY components ask of the app: its font level, theme, bold weight and mark size
 * (through the providers the host installed, else their defaults).
 */
class QYCContextInit private constructor() {

    /**
     * Asks the provider on every call and caches nothing, so a level change shows on the next
     * call.
     */
    fun getCurrentFontSizeLevel(): IFontSizeLevelProvider.FontSizeLevel =
        IFontSizeLevelProvider.provider().currentFontSizeLevel

    fun getCurrentTheme(): QYCTextMode = IThemeProvider.provider().getCurrentTheme()

    /** The weight bold text is drawn with (0: the font's own bold). */
    val boldWeight: Int
        get() = IControlFontFamilyProvider.provider().boldWeight

    /** The size marks on images are drawn at, when the app sets one. */
    val currentMarkStyle: Size?
        get() = IMarkStyleProvider.provider().getMarkSize()

    companion object {
        // Built on first use; Kotlin's lazy is synchronized by default, so every thread gets the
        // same instance.
        @JvmStatic
        val instances: QYCContextInit by lazy { QYCContextInit() }
    }
}
