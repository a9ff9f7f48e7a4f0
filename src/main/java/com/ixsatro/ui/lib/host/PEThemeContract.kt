/*
 * Declares the theme queries a host answers: system, app and settings night mode, skin mode, dark
 * mode and whether dark mode is enabled. It also declares hooks for configuration and
 * night-resource changes.
 */
package com.ixsatro.ui.lib.host

import android.content.Context
import android.content.res.Configuration

interface PEThemeContract {

    fun updateNightModeResource(context: Context, night: Boolean)

    fun checkDarkMode(newConfig: Configuration, context: Context, nightConfig: Int)

    fun isSystemNight(context: Context): Boolean

    fun isAppNightMode(context: Context): Boolean

    fun checkNightResource(context: Context)

    fun isSkinMode(): Boolean

    fun isDarkMode(): Boolean

    fun isSettingNight(): Boolean

    fun isDarkEnable(): Boolean
}
