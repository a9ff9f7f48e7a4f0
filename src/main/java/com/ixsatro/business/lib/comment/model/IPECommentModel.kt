/*
 * Declares the comment backend operations. Each reports asynchronously through a non-null
 * PEHttpCallback typed to its response entity. They cover top-level and reply list paging, like
 * and dislike with their reversals, sending a comment, and fetching the comment configuration and
 * emoticons. PECommentConfigManager calls reqIQYCommentConfig on an instance obtained from the
 * host API. PEAppCommentModelImpl implements the interface with HTTP GET requests.
 */
package com.ixsatro.business.lib.comment.model

import android.content.Context
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.comment.entity.PECommentConfig
import com.ixsatro.business.lib.comment.entity.PECommentLikeDissEntity
import com.ixsatro.business.lib.comment.entity.PECommentListEntity
import com.ixsatro.business.lib.comment.entity.PEIQYEmoticonEntity
import com.ixsatro.business.lib.comment.entity.PESendOrReplyEntity

/**
 * Ids and business types are all nullable, so implementations must accept null.
 * PEAppCommentModelImpl sends "" for each null argument it forwards.
 */
interface IPECommentModel {

    /**
     * 请求评论列表数据
     */
    fun requestCommentData(qpid: String?, last_id: String?, business_type: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentListEntity>)

    /**
     * 请求二级评论列表数据
     */
    fun reqSecondCommentData(qpid: String?, contentId: String?, lastId: String?, pageSize: String?, businessType: String?, extendBusinessType: String?, callback: PEHttpCallback<PECommentListEntity>)

    /**
     * 评论点赞
     */
    fun reqCommentLike(qdId: String?, contentId: String?, businessType: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentLikeDissEntity>)

    /**
     * 评论取消点赞
     */
    fun reqCommentRemoveLike(qdId: String?, contentId: String?, businessType: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentLikeDissEntity>)

    /**
     * 发表评论
     */
    fun reqSendComment(qpid: String?, replyId: String?, text: String?, extend_business_type: String?, businessType: String?, ext: String?, sendExt: Boolean?, extra: String?, extraStr: String?, callback: PEHttpCallback<PESendOrReplyEntity>)

    /**
     * 评论踩
     */
    fun reqCommentDiss(qpid: String?, contentId: String?, businessType: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentLikeDissEntity>)

    /**
     * 评论取消踩
     */
    fun reqCommentRemoveDiss(qpid: String?, contentId: String?, businessType: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentLikeDissEntity>)

    /**
     * 请求爱奇艺评论配置
     */
    fun reqIQYCommentConfig(callback: PEHttpCallback<PECommentConfig>)

    /**
     * 请求爱奇艺表情配置
     */
    fun reqEmotionData(context: Context?, callback: PEHttpCallback<List<PEIQYEmoticonEntity>>)
}
