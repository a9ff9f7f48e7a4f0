/*
 * User-level codes implementing PEErrorCode; PEError.Builder uses ERROR_UNKNOWN as its default
 * code.
 */
package com.ixsatro.base.lib.utils.error

enum class PEErrorUserCode(override val code: String) : PEErrorCode {

    //----------------------------用户操作错误--------------------------------------------
    ERROR_USER("10001"),

    //----------------------------未知错误--------------------------------------------
    ERROR_UNKNOWN("000001")

}
