/*
 * Wraps one preference store named "pe_player" in typed get, put, remove and clear calls for
 * player settings. The store is created through PEDataUtils with the host app context. Because
 * this is a Kotlin object, the store is built once, on first access, so the host API must already
 * supply an app context at that point.
 */
package com.ixsatro.businessui.lib.components.player.storage

import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.businessui.lib.PEBusinessUILib

object PEPlayerPreference {
    val sp = PEDataUtils(PEBusinessUILib.getHostApi().getAppContext(), "pe_player")

    fun putString(key: String, value: String) {
        sp.putStr(key, value)
    }

    /**
     * The return type is declared String?, so callers must still handle null even though they pass
     * a default.
     */
    fun getString(key: String, defaultValue: String): String? {
        return sp.getStr(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        sp.putInt(key, value)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sp.getInt(key, defaultValue)
    }


    fun putLong(key: String, value: Long) {
        sp.putLong(key, value)
    }

    fun getLong(key: String, defaultValue : Long): Long {
        return sp.getLong(key, defaultValue)
    }


    fun putBoolean(key: String, value: Boolean) {
        sp.putBool(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sp.getBool(key, defaultValue)
    }

    fun putFloat(key: String, value: Float) {
        sp.putFloat(key, value)
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        return sp.getFloat(key, defaultValue)
    }

    fun remove(key: String) {
        sp.remove(key)
    }

    /**
     * clear fetches the app context again rather than reusing the one captured when the store was
     * built.
     */
    fun clear() {
        sp.clear(PEBusinessUILib.getHostApi().getAppContext())
    }
}
