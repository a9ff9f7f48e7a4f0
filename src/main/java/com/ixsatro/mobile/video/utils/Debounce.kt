package com.ixsatro.mobile.video.utils

/**
 * Lets a value through only when at least delayInMillSeconds have passed since the last accepted
 * one. Blocked values are dropped, never delivered later.
 */
class Debounce<T>(private val delayInMillSeconds: Long) {
    var currentTime = 0L // set to 0 means we can update value for the first time

    var valueCallback: ((T) -> Unit)? = null

    // return true if update value is permitted, otherwise return false and the value is blocked by this class.
    fun updateValue(value: T): Boolean {
        val now = System.currentTimeMillis()
        // The first call always passes because currentTime starts at 0. With a delay of 500, a
        // value accepted at 1000 blocks one at 1300, and one at 1500 passes.
        return if (now - currentTime >= delayInMillSeconds) {
            currentTime = System.currentTimeMillis()
            valueCallback?.invoke(value)
            true
        } else {
            false
        }
    }

}
