/*
 * Null-safe emptiness and minimum-size checks for lists, collections, arrays and maps. The
 * overloads without a position delegate with pos = 1, so "empty" means null or fewer than one
 * element, and the isNotEmpty variants simply negate those.
 */
package com.ixsatro.base.lib.utils

import android.annotation.SuppressLint

@SuppressLint("NewApi")
object PECollectionUtils {

    fun isEmptyList(list: List<*>?): Boolean {
        return isEmptyList(list, 1)
    }

    fun isEmpty(collection: Collection<*>?): Boolean {
        return isEmpty(collection, 1)
    }

    fun <T> isEmpty(arr: Array<T>?): Boolean {
        return isEmpty(arr, 1)
    }

    /**
     * pos is a required minimum size: a 2-element array with pos 3 counts as empty, and pos 0 or
     * less is true only for null.
     */
    fun <T> isEmpty(arr: Array<T>?, pos: Int): Boolean {
        return arr == null || arr.size < pos
    }

    fun isEmpty(map: Map<*, *>?): Boolean {
        return isEmpty(map, 1)
    }

    fun isEmpty(collection: Collection<*>?, pos: Int): Boolean {
        return collection == null || collection.size < pos
    }

    fun isEmpty(map: Map<*, *>?, pos: Int): Boolean {
        return map == null  || map.size < pos
    }

    fun isEmptyList(list: List<*>?, pos: Int): Boolean {
        return list == null || list.size < pos
    }

    /**
     * Checks the map directly instead of going through the size check; the result is the same as
     * isEmpty(map).
     */
    fun isEmptyMap(map: Map<*, *>?): Boolean {
        return map?.isEmpty() ?: true
    }

    fun isEmptyArray(array: Array<Any?>?, pos: Int): Boolean {
        return array == null || array.size < pos
    }

    fun isEmptyArray(array: Array<Any?>?): Boolean {
        return isEmptyArray(array, 1)
    }

    fun isNotEmpty(collection: Collection<*>?): Boolean {
        return !isEmpty(collection)
    }

    fun <T> isNotEmpty(arr: Array<T>?): Boolean {
        return !isEmpty(arr)
    }

    fun isNotEmpty(map: Map<*, *>?): Boolean {
        return !isEmpty(map)
    }

    /**
     * Checks only for null, so an empty array passed as Any? counts as not empty.
     */
    fun isEmptyArray(array: Any?): Boolean {
        return array == null
    }

}
