package com.ixsatro.businessui.lib.host

import android.content.Context

/**
 * ls视频豆宝抵扣回调。
 *
 * 内部模块只请求宿主打开商城，具体跳转由宿主实现。
 */
interface IPELsAidouApi {

    /**
     * 打开豆宝商城进行抵扣。
     * @param context Context 页面上下文。
     * @param sessionId String 当前 session。
     * @param deductCount Int 需要抵扣的数量。
     * @return Boolean 宿主是否已处理打开动作。
     */
    fun openAiDouShopForLsDeduct(
        context: Context,
        sessionId: String,
        deductCount: Int
    ): Boolean

}
