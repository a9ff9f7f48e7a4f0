package com.velreren.qyui.component.attr

import com.velreren.qyui.component.QYCContextInit

/**
 * The colour mode a component draws in: LIGHT or DARK, STATIC (its static colours, for content on
 * pictures) or BOTH (follow the app's current theme).
 */
enum class QYCTextMode {
    DARK, LIGHT, STATIC, BOTH;

    companion object {
        const val MODE_LIGHT = 0
        const val MODE_DARK = 1
        const val MODE_AUTO = 2

        /** A component's mode attribute: 0 light, 1 dark, anything else follows the app. */
        fun getShowMode(mode: Int): QYCTextMode {
            // Any value other than 0 or 1 (MODE_AUTO, -1, ...) follows the app theme, so the
            // result is never STATIC or BOTH.
            return when (mode) {
                MODE_LIGHT -> LIGHT
                MODE_DARK -> DARK
                else -> getShowMode(BOTH)
            }
        }

        /** BOTH turns into the app's current theme (LIGHT or DARK); other modes stay. */
        fun getShowMode(mode: QYCTextMode): QYCTextMode {
            if (mode != BOTH) return mode
            val current = QYCContextInit.instances.getCurrentTheme()
            // Any theme other than DARK, null included, gives LIGHT.
            return if (current == DARK) DARK else LIGHT
        }
    }
}
