/*
 * Pairs a comment view with its presenter. Presenter methods start requests for the comment count,
 * paged top-level and second-level comment lists, publishing, liking and removing a like. Each
 * result comes back to the view as a matching success or failure call. Most failures carry an
 * error code and a message, while the emotion failure carries only a message. The view also
 * receives results for emotions, diss and removing diss, which have no request method on
 * IPresenter. The two like methods also take a callback object alongside the view callbacks.
 */
package com.ixsatro.businessui.lib.components.comment.interfaces

import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.comment.entity.PEIQYEmoticonEntity
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback

class PECommentContract {
    interface IView {
        /**
         * Count, like and diss results arrive as raw response strings, while comment lists come
         * back already parsed into PECommentEntity.
         */
        fun getCommentCountDataSuccess(response: String?)
        fun getCommentCountDataFailure(errCode: String?, errMsg: String?)
        fun getCommentDataSuccess(commentDataEntity: PECommentEntity?)
        fun getCommentDataFailure(errCode: String?, errMsg: String?)
        fun getSecondCommentDataSuccess(commentDataEntity: PECommentEntity?)
        fun getSecondCommentDataFailure(errCode: String?, errMsg: String?)
        fun getEmotionDataSuccess(list: List<PEIQYEmoticonEntity?>?)
        fun getEmotionDataFailure(errMsg: String?)
        fun publishCommentSuccess(commentBean: Comment?)
        fun publishCommentFailure(errCode: String?, errMsg: String?)
        fun getCommentLikeSuccess(response: String?)
        fun getCommentLikeFailure(errCode: String?, errMsg: String?)
        fun getCommentDissSuccess(response: String?)
        fun getCommentDissFailure(errCode: String?, errMsg: String?)
        fun getCommentRemoveLikeSuccess(response: String?)
        fun getCommentRemoveLikeFailure(errCode: String?, errMsg: String?)
        fun getCommentRemoveDissSuccess(response: String?)
        fun getCommentRemoveDissFailure(errCode: String?, errMsg: String?)
    }

    interface IPresenter {
        fun getCommentCountData(qpid: String?)
        fun getCommentData(qpid: String?, pageNo: Int, last_id: String?)
        fun getSecondCommentData(content_id: String?, pageNo: Int, last_id: String?)
        fun publishComment(qpid: String?, reply_id: String?, text: String?)
        fun getCommentLike(qpid: String?, onCommentLikeCallback: OnPECommentLikeCallback?)
        fun getCommentRemoveLike(qpid: String?, onCommentLikeCallback: OnPECommentLikeCallback?)
        fun isLoading(): Boolean
    }
}
