/*
 * Default theme that answers isDarkMode from DarkModeUtils.isDarkMode and reports dark mode as
 * enabled. The system, app, skin and setting night queries all return false, and the two resource
 * hooks do nothing. The class is open, so a host can override any member.
 */
package com.ixsatro.ui.lib.host

import android.content.Context
import android.content.res.Configuration
import com.ixsatro.ui.util.DarkModeUtils

open class PETheme : PEThemeContract {

    override fun updateNightModeResource(context: Context, night: Boolean) {

    }

    override fun checkDarkMode(cfg: Configuration, context: Context, nightConfig: Int) {
        DarkModeUtils.isDarkMode(cfg)
    }

    override fun isSystemNight(context: Context): Boolean {
        return false
    }

    override fun isAppNightMode(context: Context): Boolean {
        return false
    }

    override fun checkNightResource(context: Context) {

    }

    override fun isSkinMode(): Boolean {
        return false
    }

    override fun isDarkMode(): Boolean {
        return DarkModeUtils.isDarkMode
    }

    override fun isSettingNight(): Boolean {
        return false
    }

    override fun isDarkEnable(): Boolean {
        return true
    }
}
