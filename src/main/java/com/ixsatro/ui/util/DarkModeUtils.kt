/*
 * Answers whether dark mode applies, either from the night bits of a given Configuration or from
 * the app-wide AppCompat default night mode.
 */
package com.ixsatro.ui.util

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

object DarkModeUtils {
    fun isDarkMode(newConfig: Configuration): Boolean {
        // Masking keeps only the night bits, so other uiMode flags cannot affect the comparison.
        val uiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return uiMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * 判断是否是深色模式
     */
    val isDarkMode: Boolean
        get() {
            val currentNightMode = AppCompatDelegate.getDefaultNightMode()
            when (currentNightMode) {
                AppCompatDelegate.MODE_NIGHT_NO -> {//模式：亮亮
                    return false
                }
                AppCompatDelegate.MODE_NIGHT_YES -> {//模式：暗暗
                    return true
                }
                // These two empty branches leave the when and reach the final false, so this
                // getter never consults the system setting.
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {}
                AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> {}
                AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> return false //模式：未知，框架会走默认模式，亮色
                else -> return false
            }
            return false
        }
}
