/*
 * Contract for an error code that exposes its string value, so it can be passed to
 * PEError.Builder.setErrorCode.
 */
package com.ixsatro.base.lib.utils.error

interface PEErrorCode {

    val code: String

}
