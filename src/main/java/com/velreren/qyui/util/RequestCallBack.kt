package com.velreren.qyui.util

/**
 * The answer of a resource request: its value, or the error that kept it from being had.
 */
interface RequestCallBack<T> {
    /**
     * Both arguments are nullable, so check error before reading result.
     */
    fun onResult(error: Exception?, result: T?)
}
