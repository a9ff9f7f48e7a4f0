package com.velreren.qyui.util

/**
 * A small key-value cache.
 */
interface ICache<K, V> {
    /**
     * Null when there is no value for key.
     */
    fun get(key: K): V?

    fun putCache(key: K, value: V)
}
