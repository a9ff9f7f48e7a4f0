package com.velreren.qyui.res

/**
 * What stands in for a resource that can't be had (e.g. CSS shipped with the app), and its
 * version.
 */
abstract class ResFallback(val version: ResVersion?) {
    /**
     * Null when no fallback bytes can be had.
     */
    abstract fun fallback(): ByteArray?
}
