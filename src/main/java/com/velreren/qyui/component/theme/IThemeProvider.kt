/*
 * Supplies the current text theme for cards; provider() creates and stores a default on first call
 * and returns the stored one afterwards.
 */
package com.velreren.qyui.component.theme

import com.velreren.qyui.component.attr.QYCTextMode

/**
 * Description: 获取当前主题provider
 */
interface IThemeProvider {
    /**
     * 获取当前主题：[QYCTextMode.LIGHT]、[QYCTextMode.DARK]
     * @return 当前主题
     */
    fun getCurrentTheme(): QYCTextMode

    companion object {
        private var mThemeProvider: IThemeProvider? = null
        fun provider(): IThemeProvider {
            return mThemeProvider ?: DefaultIThemeProvider().also {
                mThemeProvider = it
            }
        }

        /**
         * The default never reports dark mode: getCurrentTheme() returns LIGHT on every call.
         */
        private class DefaultIThemeProvider : IThemeProvider {
            override fun getCurrentTheme(): QYCTextMode {
                return QYCTextMode.LIGHT
            }
        }
    }
}
