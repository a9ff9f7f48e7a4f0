/*
 * Pluggable storage backend for PEDataUtils: when one is set there, every read, write, remove and
 * clear goes through it with the caller's tag in place of SharedPreferences. PEDataUtils always
 * passes explicit defaults (-1, -1f, false, ""), so the defaults declared here apply only to other
 * callers.
 */
package com.ixsatro.base.lib.utils

import android.content.Context

/**
 *    desc   : sp 或 deprecated {@link SharePreferences}
 */
interface PEDatable {

    fun putString(context: Context, tag: String, key: String, value: String)

    fun getString(context: Context, tag: String, key: String, defaultValue: String = ""): String

    fun putInt(context: Context, tag: String, key: String, value: Int)

    fun getInt(context: Context, tag: String, key: String, defaultValue: Int = 0): Int

    fun putLong(context: Context, tag: String, key: String, value: Long)

    fun getLong(context: Context, tag: String, key: String, defaultValue: Long = 0): Long

    fun putBoolean(context: Context, tag: String, key: String, value: Boolean)

    fun getBoolean(context: Context, tag: String, key: String, defaultValue: Boolean = false): Boolean

    fun putFloat(context: Context, tag: String, key: String, value: Float)

    fun getFloat(context: Context, tag: String, key: String, defaultValue: Float = 0f): Float

    fun remove(context: Context, tag: String, key: String)

    fun clear(context: Context, tag: String)

    /**
     * Takes no context or tag, so the implementation alone decides which stored entries to return.
     */
    fun getAll(): Map<String, *>?
}
