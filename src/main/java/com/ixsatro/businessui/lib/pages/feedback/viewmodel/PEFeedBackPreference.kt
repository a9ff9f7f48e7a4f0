/*
 * A single key-value store named "pe_feedback" that keeps feedback data through PEDataUtils. Two
 * fixed keys hold a feedback count and a date. Generic typed getters and setters take any key and
 * write to the same store. A generic key equal to "feedback_count" or "feedback_date" therefore
 * reads or overwrites those two values.
 */
package com.ixsatro.businessui.lib.pages.feedback.viewmodel

import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.businessui.lib.PEBusinessUILib

object PEFeedBackPreference {

    /**
     * Built when the object is first accessed, so the host API must already return an app context
     * by then.
     */
    private val sp = PEDataUtils(
        PEBusinessUILib.getHostApi().getAppContext(), "pe_feedback"
    )
    /**
     * Exposes the same store, so callers can use PEDataUtils directly on these entries.
     */
    fun getSp(): PEDataUtils {
        return sp
    }

    private const val KEY_COUNT = "feedback_count"
    private const val KEY_DATE = "feedback_date"

    fun putCount(count: Int) {
        sp.putInt(KEY_COUNT, count)
    }

    fun getCount(): Int {
        // Returns 0 if no count has been stored yet.
        return sp.getInt(KEY_COUNT, 0)
    }

    fun putDate(date: String) {
        sp.putStr(KEY_DATE, date)
    }

    fun getDate(): String {
        return sp.getStr(KEY_DATE,"")
    }


    fun putString(key: String, value: String) {
        sp.putStr(key, value)
    }

    fun getString(key: String, defaultValue: String): String {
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

    fun getLong(key: String, defaultValue: Long): Long {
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
     * The app context is fetched again at call time and passed to PEDataUtils for the clear.
     */
    fun clear() {
        sp.clear(PEBusinessUILib.getHostApi().getAppContext())
    }

}
