package com.velreren.qyui.res

/**
 * The parsed resources in memory, by resource and version.
 */
interface IResCache<V> {
    /**
     * Null when nothing is kept in memory for the resource.
     */
    fun getCache(res: Res<V>): CacheResult<V>?

    fun putCache(res: Res<V>, result: V)
}

/**
 * A resource value kept in memory and its version.
 */
class CacheResult<V>(val resVersion: ResVersion, val result: V?)
