package com.ixsatro.base.lib.report.network

/**
 * 网络请求回调接口
 * 用于接收上报请求的结果
 */
interface NetworkCallback {
    /**
     * 请求成功回调
     *
     * @param responseCode HTTP响应码，通常为200
     */
    fun onSuccess(responseCode: Int)
    
    /**
     * 请求失败回调
     *
     * @param error 错误信息
     */
    fun onFailure(error: String)
}
