/*
 * HTTP error with a string code, a message, an optional exception and extra data; Component holds
 * the shared error code strings.
 */
package com.ixsatro.business.lib.api.net

class PEHttpError(
        val errCode: String,
        val errMsg: String,
        val exception: Exception? = null,
        val ext: Any? = null) {
    object Component {
        @JvmField
        val ERROR_CODE_NET = "-1"
        @JvmField
        val ERROR_CODE_UNLOGIN = "-2"
        @JvmField
        var ERROR_CODE_ILLEGAL_ARGUMENT = "3"
    }
}
