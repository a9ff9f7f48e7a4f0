package com.ixsatro.base.lib.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 *     desc: sp 或 deprecated {@link SharePreferences}
 */

open class PEDataUtils (val context: Context, val tag: String){

    /**
     * When set, every read and write except putMap/getMap goes through this instead of
     * SharedPreferences; those two reach it only via putStr/getStr.
     */
    var peDatable: PEDatable? = null

    /**
     * 获取 sp {@link SharedPreferences}
     *
     * @param context 上下文
     */
    private fun getSharedPreferences(context: Context): SharedPreferences {
        // Uses the application context and tag as the file name, so all instances sharing a tag
        // share one store.
        return context.applicationContext.getSharedPreferences(tag, Context.MODE_PRIVATE)
    }

    /**
     * 写入 String 到 sp
     *
     * @param key          hash 表 key
     * @param value        hash 表 value，默认 empty
     */
    fun putStr(key: String?, value: String?) {
        if (PEStringUtils.isEmpty(key)) {
            return
        }

        // apply returns from the enclosing function, so the SharedPreferences path below is
        // skipped entirely.
        peDatable?.apply {
            // A null value is stored as "" here, but the SharedPreferences path below writes null,
            // which removes the key.
            putString(context, tag, key!!, value ?: "")
            return
        }

        val editor = getSharedPreferences(context).edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * 从 sp 读取 String
     *
     * @param key          hash 表 key
     * @param defaultValue hash 表 value，默认 empty
     * @return the value or defaultValue
     */
    fun getStr(key: String?, defaultValue: String = ""): String {
        // An empty or null key returns "" rather than defaultValue.
        if (PEStringUtils.isEmpty(key)) {
            return ""
        }

        peDatable?.apply {
            return getString(context, tag, key!!, defaultValue)
        }

        return getSharedPreferences(context).getString(key, defaultValue) ?: defaultValue

    }


    /**
     * 写入 Int 到 sp
     *
     * @param key          hash 表 key
     * @param value        hash 表 value， 默认 0
     */
    fun putInt(key: String?, value: Int?) {
        if (PEStringUtils.isEmpty(key)) {
            return
        }

        peDatable?.apply {
            putInt(context, tag, key!!, value ?: 0)
            return
        }

        val editor = getSharedPreferences(context).edit()
        editor.putInt(key, value ?: 0)
        editor.apply()
    }

    /**
     * 从 sp 读取 Int
     *
     * @param key          hash 表 key
     * @param defaultValue hash 表 value，默认 -1
     * @return the value or defaultValue
     */
    fun getInt(key: String?, defaultValue: Int?): Int {
        // An empty key returns -1 regardless of defaultValue; a null defaultValue also becomes -1.
        if (PEStringUtils.isEmpty(key)) {
            return -1
        }

        peDatable?.apply {
            return getInt(context, tag, key!!, defaultValue ?: -1)
        }

        return getSharedPreferences(context).getInt(key, defaultValue ?: -1)
    }

    /**
     * 写入 Long 到 sp
     *
     * @param key          hash 表 key
     * @param value        hash 表 value，默认 -1
     */
    fun putLong(key: String?, value: Long?) {
        if (PEStringUtils.isEmpty(key)) {
            return
        }

        peDatable?.apply {
            // A null value is stored as -1, so reading it back cannot tell a stored -1 from
            // "unset" with the default -1.
            putLong(context, tag, key!!, value ?: -1)
            return
        }

        val editor = getSharedPreferences(context).edit()
        editor.putLong(key, value ?: -1)
        editor.apply()
    }

    /**
     * 从 sp 读取 Long
     *
     * @param key          hash 表 key
     * @param defaultValue hash 表 value, 默认为 -1
     * @return the value or defaultValue
     */
    fun getLong(key: String?, defaultValue: Long?): Long {
        if (PEStringUtils.isEmpty(key)) {
            return -1L
        }

        peDatable?.apply {
            return getLong(context, tag, key!!, defaultValue ?: -1)
        }

        return getSharedPreferences(context).getLong(key, defaultValue ?: -1)
    }

    /**
     * 写入 Boolean 到 sp
     *
     * @param key          hash 表 key
     * @param value        hash 表 value，默认 false
     */
    fun putBool(key: String?, value: Boolean?) {
        if (PEStringUtils.isEmpty(key)) {
            return
        }

        peDatable?.apply {
            putBoolean(context, tag, key!!, value ?: false)
            return
        }

        val editor = getSharedPreferences(context).edit()
        editor.putBoolean(key, value ?: false)
        editor.apply()
    }

    /**
     * 从 sp 读取 boolean
     *
     * @param key          hash 表 key
     * @param defaultValue hash 表 value，默认 false
     * @return the value or defaultValue
     */
    fun getBool(key: String?, defaultValue: Boolean?): Boolean {
        if (PEStringUtils.isEmpty(key)) {
            return false
        }

        peDatable?.apply {
            return getBoolean(context, tag, key!!, defaultValue ?: false)
        }

        return getSharedPreferences(context).getBoolean(key, defaultValue ?: false)
    }

    /**
     * 写入 Float 到 sp
     *
     * @param key          hash 表 key
     * @param value        hash 表 value，默认 -1f
     */
    fun putFloat(key: String?, value: Float?) {
        if (PEStringUtils.isEmpty(key)) {
            return
        }

        peDatable?.apply {
            putFloat(context, tag, key!!, value ?: -1f)
            return
        }

        val editor = getSharedPreferences(context).edit()
        editor.putFloat(key, value ?: -1f)
        editor.apply()
    }

    /**
     * 从 sp 读取 Float
     *
     * @param key          hash 表 key
     * @param defaultValue hash 表 value, 默认为 -1
     * @return the value or defaultValue
     */
    fun getFloat(key: String?, defaultValue: Float?): Float {
        if (PEStringUtils.isEmpty(key)) {
            return -1f
        }

        peDatable?.apply {
            return getFloat(context, tag, key!!, defaultValue ?: -1f)
        }

        return getSharedPreferences(context).getFloat(key, defaultValue ?: -1f)
    }

    /**
     * 写入 Map 到 sp，实际上是写入 Map 经过 Gson 序列化后的 String
     *
     * @param key   hash 表 key
     * @param map   the value
     * @param <K>   K extend serializable
     * @param <V>   V extend serializable
    </V></K> */
    fun <K : Serializable?, V : Serializable?> putMap(key: String?, map: Map<K, V>?) {
        if (PEStringUtils.isEmpty(key)) {
            return
        }

        try {
            // Serialized to a JSON string and stored with putStr, so it is readable back only via
            // getMap or getStr.
            putStr(key, Gson().toJson(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从 sp 读取 Map
     *
     * @param key hash 表 key
     * @param <K> K extend Serializable
     * @param <V> V extend Serializable
     * @return hash 表
    </V></K> */
    inline fun <reified K : Serializable, reified V : Serializable> getMap(key: String?): Map<K, V>? {
        if (PEStringUtils.isEmpty(key)) {
            return null
        }

        try {
            val string = getStr(key)
            // K and V are reified, so Gson builds keys and values of the caller's types; a missing
            // key gives "" and thus null.
            val type = object : TypeToken<Map<K, V>>() {}.type
            return Gson().fromJson<Map<K, V>>(
                string,
                type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 从 sp 中删除键为 key 的 hash 表
     *
     * @param key hash 表 key
     */
    fun remove(key: String?) {
        if (PEStringUtils.isEmpty(key)) {
            return
        }

        peDatable?.apply {
            remove(context, tag, key!!)
            return
        }

        val editor = getSharedPreferences(context).edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * 清除 sp
     */
    fun clear(context: Context) {
        // Clears through peDatable when set; otherwise the context argument, not the field, opens
        // the store.
        peDatable?.apply {
            clear(context, tag)
            return
        }

        val editor = getSharedPreferences(context).edit()
        editor.clear()
        editor.apply()
    }

    /**
     * 返回 sp 所有数据
     *
     * @return hash 表
     */
    fun getAll(): Map<String, *>? {
        // With peDatable set, returns its getAll, which takes no tag and so may not be scoped to
        // this store.
        peDatable?.apply {
            return getAll()
        }

        return getSharedPreferences(context).all
    }

}
