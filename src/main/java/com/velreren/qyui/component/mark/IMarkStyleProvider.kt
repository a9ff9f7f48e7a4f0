/*
 * Supplies the size for mark labels; provider() returns the stored provider, creating and storing
 * a default on first call.
 */
package com.velreren.qyui.component.mark

import android.util.Size

/**
 * Description: 获取标签大小
 */
interface IMarkStyleProvider {

    /**
     * 获取标签大小
     */
    fun getMarkSize(): Size?

    companion object {
        private var mMarkStyleProvider: IMarkStyleProvider? = null
        fun provider(): IMarkStyleProvider {
            return mMarkStyleProvider ?: DefaultIThemeProvider().also {
                mMarkStyleProvider = it
            }
        }

        // The default returns null from getMarkSize(), so callers must handle a missing size.
        private class DefaultIThemeProvider : IMarkStyleProvider {
            override fun getMarkSize(): Size? {
                return null
            }
        }
    }
}
