package com.velreren.qyui.util

/**
 * Told when an observed object changed.
 */
interface Observer<T> {
    /**
     * Called with the object that changed.
     */
    fun onChange(t: T)
}
