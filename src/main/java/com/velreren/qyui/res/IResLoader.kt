package com.velreren.qyui.res

/**
 * A fast reader of a kept resource (before the request's own disk cache is asked).
 */
interface IResLoader {
    /**
     * Null when the loader holds nothing for this id and version.
     */
    fun load(id: String, version: String, res: Res<*>): ByteArray?
}
