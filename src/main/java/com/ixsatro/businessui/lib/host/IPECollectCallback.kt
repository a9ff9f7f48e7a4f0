package com.ixsatro.businessui.lib.host

/**
 * Reports the collection state of one video id after a get, add or cancel request.
 */
interface IPECollectCallback {

    /**
     * 收藏状态回调
     * @param qipuid String 视频id
     * @param isCollect Boolean 是否已收藏
     */
    fun onCollectionStatus(qipuid: String, isCollect: Boolean)


}
