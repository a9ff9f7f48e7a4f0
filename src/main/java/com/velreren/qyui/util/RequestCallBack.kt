package com.velreren.qyui.util

/**
 * Result of a download of the UI library.
 */
interface RequestCallBack<T> {
    fun onResult(result: T?)

    fun onError(e: Throwable?) {}
}
