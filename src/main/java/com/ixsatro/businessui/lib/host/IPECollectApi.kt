package com.ixsatro.businessui.lib.host

import android.content.Context

/**
 * Collection operations delegated to the host; results arrive through the callback, not return
 * values.
 */
interface IPECollectApi {

    /**
     * 获取收藏
     * @param context Context
     * @param qipuid String
     * @param callback IPECollectCallback
     */
    fun getCollection(context: Context, qipuid: String, callback: IPECollectCallback)


    /**
     * 添加收藏
     * @param context Context
     * @param qipuid String
     * @param callback IPECollectCallback
     */
    fun addCollection(context: Context, qipuid: String, callback: IPECollectCallback)


    /**
     * 取消收藏
     * @param context Context
     * @param qipuid String
     * @param callback IPECollectCallback
     */
    fun cancelCollection(context: Context, qipuid: String, callback: IPECollectCallback)

}
