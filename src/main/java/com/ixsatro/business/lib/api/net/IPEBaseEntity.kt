/*
 * Base response entity whose server fields default to empty strings, with a UI dataState that
 * starts as EMPTY and a manually set error msg.
 */
package com.ixsatro.business.lib.api.net

import com.ixsatro.base.lib.utils.PEStringUtils

open class IPEBaseEntity(
        var resCode: String = "",
        var resMessage: String = "",
        var userToken: String = "",
        var code: String = "") : IPEEntity {
    //数据状态，用于ui展示
    var dataState = DataState.EMPTY
    //业务层错误Msg提示，用于手动设置接口错误
    var msg: String = ""

    override fun toString(): String {
        return "IPEBaseEntity(resCode=$resCode, resMessage=$resMessage, userToken=$userToken, code=$code, dataState=$dataState)"
    }

    /**
     * Compares resCode to the string "200", so the default empty resCode does not count as OK.
     */
    fun isOK(): Boolean {
        return PEStringUtils.isEquals(resCode, "200")
    }

    enum class DataState { CONTENT, LOADING, ERROR, NETWORK_ERROR, EMPTY, ERROR_CONNECT }
}
