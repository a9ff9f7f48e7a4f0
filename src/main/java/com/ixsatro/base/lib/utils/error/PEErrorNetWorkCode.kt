/*
 * Enum pairing the network error constant with its string code.
 */
package com.ixsatro.base.lib.utils.error

enum class PEErrorNetWorkCode(val code: String) {

    //----------------------------网络网络错误--------------------------------------------
    ERROR_NETWORK("20001")

}
