package com.velreren.qyui.res

/**
 * Downloads a resource and keeps what was downloaded.
 */
interface IResRequest<V> {
    /** The resource's bytes, or null when they can't be had. */
    fun request(res: Res<V>): ByteArray?

    /** Keeps downloaded (or fallback) bytes for later starts. */
    fun saveResult(res: Res<V>, result: ByteArray)

    /**
     * Asks the request to stop; AbsResRequest only sets its cancelled flag.
     */
    fun cancel()
}
