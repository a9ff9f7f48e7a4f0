package com.velreren.qyui.res

/**
 * Why a kept resource could not be read (filled by the request).
 */
class Error {
    /**
     * Null until a read fails, then the failure's message or its class name.
     */
    var message: String? = null
}
