package com.ixsatro.business.lib.comment.model

import com.ixsatro.business.lib.comment.entity.PECommentEntity

/**
 * 评论监听接口（新版）
 */
interface ICommentListenerNew {

    /**
     * 获取评论数据成功
     * @param requestQipuid 请求的qipuid
     * @param commentDataEntity 评论数据实体对象
     */
    fun getCommentDataSuccess(requestQipuid: String?, commentDataEntity: PECommentEntity?)

    /**
     * 获取评论数据失败
     * @param requestQipuid 请求的qipuid
     * @param errCode 错误码
     * @param errMsg 错误消息
     */
    fun getCommentDataFailure(requestQipuid: String?, errCode: String?, errMsg: String?)

}
