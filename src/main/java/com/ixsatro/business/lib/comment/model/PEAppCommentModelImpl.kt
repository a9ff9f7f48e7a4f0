/*
 * Implements IPECommentModel by mapping each interface method onto one of four GET helpers: send
 * or reply, list, like, and dislike. Each helper copies its nullable arguments into a query map
 * with null replaced by "", adds platform "1", and passes the map to getHttpApi().get with the
 * entity class used for parsing. Results reach only the callback. For like and dislike, the
 * interface methods pass extend_business_type as the helper's type and businessType as bizType,
 * and they encode direction as status "1" to add and "0" to remove.
 */
package com.ixsatro.business.lib.comment.model

import android.content.Context
import android.text.TextUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.comment.entity.PECommentConfig
import com.ixsatro.business.lib.comment.entity.PECommentLikeDissEntity
import com.ixsatro.business.lib.comment.entity.PECommentListEntity
import com.ixsatro.business.lib.comment.entity.PEIQYEmoticonEntity
import com.ixsatro.business.lib.comment.entity.PESendOrReplyEntity
import com.ixsatro.business.lib.constant.PEUrlConstants

class PEAppCommentModelImpl : IPECommentModel {

        /**
         * 评论回复
         */
        fun reqSendOrReply(
            content: String?, qpId: String?,
            replyId: String?, type: String?, bizType: String?, extra: String?,extraStr:String?,
            cb: PEHttpCallback<PESendOrReplyEntity>?
        ) {
            // A LinkedHashMap keeps the parameters in insertion order. toMap() hands the HTTP
            // layer a separate read-only map with the same order.
            val paramsMap: MutableMap<String, String> = LinkedHashMap()
            paramsMap["content"] = if (content == null) "" else content
            paramsMap["articleId"] = if (qpId == null) "" else qpId
            // Only the send request carries device "app".
            paramsMap["device"] = "app"
            paramsMap["replyId"] = if (replyId == null) "" else replyId
            paramsMap["type"] = if (type == null) "" else type
            paramsMap["businessType"] = if (bizType == null) "" else bizType
            paramsMap["platform"] = "1"

            // extStr and extra are left out of the query entirely, rather than sent empty, when
            // their value is null or "".
            if(!TextUtils.isEmpty(extraStr)){
                paramsMap["extStr"] = if (extraStr == null) "" else extraStr
            }
            if(!TextUtils.isEmpty(extra)){
                paramsMap["extra"] = if (extra == null) "" else extra
            }

            PEBusinessLib.getHttpApi().get(
                PEUrlConstants.COMMENT_SEND,
                null,
                paramsMap.toMap(),
                PESendOrReplyEntity::class.java,
                cb
            )
        }

        /**
         * 评论列表获取
         */
        fun reqCommentList(
            qpId: String?,
            replyId: String?, lastId: String?, pageSize: String?, bizType: String?,
            cb: PEHttpCallback<PECommentListEntity>?
        ) {
            // All six keys are always present. A top-level list sends replyId as "", and a reply
            // list sends the parent comment id.
            val paramsMap: MutableMap<String, String> = LinkedHashMap()
            paramsMap["articleId"] = if (qpId == null) "" else qpId
            paramsMap["replyId"] = if (replyId == null) "" else replyId
            paramsMap["lastId"] = if (lastId == null) "" else lastId
            paramsMap["pageSize"] = if (pageSize == null) "" else pageSize
            paramsMap["businessType"] = if (bizType == null) "" else bizType
            paramsMap["platform"] = "1"
            PEBusinessLib.getHttpApi().get(
                PEUrlConstants.COMMENT_LIST,
                null,
                paramsMap.toMap(),
                PECommentListEntity::class.java,
                cb
            )
        }

        /**
         * 评论点赞
         */
        fun reqCommentLike(
            qpId: String?,
            goodCommentId: String?, type: String?, bizType: String?, status: String?,
            cb: PEHttpCallback<PECommentLikeDissEntity>?
        ) {
            val paramsMap: MutableMap<String, String> = LinkedHashMap()
            // The like request names the comment key goodCommentId, while the dislike request
            // sends the same argument as commentId.
            paramsMap["goodCommentId"] = if (goodCommentId == null) "" else goodCommentId
            paramsMap["articleId"] = if (qpId == null) "" else qpId
            paramsMap["type"] = if (type == null) "" else type
            paramsMap["businessType"] = if (bizType == null) "" else bizType
            paramsMap["status"] = if (status == null) "" else status
            paramsMap["platform"] = "1"
            PEBusinessLib.getHttpApi().get(
                PEUrlConstants.COMMENT_LIKE,
                null,
                paramsMap.toMap(),
                PECommentLikeDissEntity::class.java,
                cb
            )
        }

        /**
         * 评论踩
         */
        fun reqCommentDiss(
            qpId: String?,
            goodCommentId: String?, type: String?, bizType: String?, status: String?,
            cb: PEHttpCallback<PECommentLikeDissEntity>?
        ) {
            val paramsMap: MutableMap<String, String> = LinkedHashMap()
            paramsMap["commentId"] = if (goodCommentId == null) "" else goodCommentId
            paramsMap["articleId"] = if (qpId == null) "" else qpId
            paramsMap["type"] = if (type == null) "" else type
            paramsMap["businessType"] = if (bizType == null) "" else bizType
            paramsMap["status"] = if (status == null) "" else status
            paramsMap["platform"] = "1"
            PEBusinessLib.getHttpApi().get(
                PEUrlConstants.COMMENT_DISS,
                null,
                paramsMap.toMap(),
                PECommentLikeDissEntity::class.java,
                cb
            )
        }

    override fun requestCommentData(qpid: String?, last_id: String?, business_type: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentListEntity>) {
        // A top-level list uses an empty replyId and a fixed page size of "10".
        // extend_business_type is not sent.
        reqCommentList(qpid,"",last_id,"10",business_type,callback)
    }

    override fun reqSecondCommentData(qpid: String?, contentId: String?, lastId: String?, pageSize: String?, businessType: String?, extendBusinessType: String?, callback: PEHttpCallback<PECommentListEntity>) {
        // contentId becomes the helper's replyId, which selects the replies of that comment.
        // extendBusinessType is not sent.
        reqCommentList(qpid,contentId,lastId,pageSize,businessType,callback)
    }

    override fun reqCommentLike(qdId: String?, contentId: String?, businessType: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentLikeDissEntity>) {
        // The six-argument call resolves to the helper, not back to this override. Example:
        // ("q1","c9","biz","ext") sends goodCommentId=c9, articleId=q1, type=ext,
        // businessType=biz, status=1, platform=1.
        reqCommentLike(qdId,contentId,extend_business_type,businessType,"1",callback)
    }

    override fun reqCommentRemoveLike(qdId: String?, contentId: String?, businessType: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentLikeDissEntity>) {
        // This is the same mapping as a like, with status "0" to withdraw it.
        reqCommentLike(qdId,contentId,extend_business_type,businessType,"0",callback)
    }

    override fun reqSendComment(qpid: String?, replyId: String?, text: String?, extend_business_type: String?, businessType: String?, ext: String?, sendExt: Boolean?, extra: String?, extraStr: String?, callback: PEHttpCallback<PESendOrReplyEntity>) {
        // text becomes content and extend_business_type becomes type. ext and sendExt are not
        // forwarded.
        reqSendOrReply(text, qpid, replyId, extend_business_type, businessType, extra, extraStr, callback)
    }

    override fun reqCommentDiss(qpid: String?, contentId: String?, businessType: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentLikeDissEntity>) {
        // The arguments map as they do for a like, sent to the dislike endpoint with status "1".
        reqCommentDiss(qpid,contentId,extend_business_type,businessType,"1",callback)
    }

    override fun reqCommentRemoveDiss(qpid: String?, contentId: String?, businessType: String?, extend_business_type: String?, callback: PEHttpCallback<PECommentLikeDissEntity>) {
        // status "0" withdraws the dislike.
        reqCommentDiss(qpid,contentId,extend_business_type,businessType,"0",callback)
    }

    override fun reqIQYCommentConfig(callback: PEHttpCallback<PECommentConfig>) {
    }

    override fun reqEmotionData(context: Context?, callback: PEHttpCallback<List<PEIQYEmoticonEntity>>) {
    }

}
