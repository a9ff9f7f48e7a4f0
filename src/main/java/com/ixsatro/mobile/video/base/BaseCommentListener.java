package com.ixsatro.mobile.video.base;

import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;

/**
 * What a comment list asks of the page it sits on: open the reply box for a comment, open a
 * comment's more replies, clear the list's header and footer, and hear that a comment was sent.
 */
public interface BaseCommentListener {

    /**
     * The same comment, position and type are handed to moreReply for its replies.
     */
    void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String type);

    void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String type);

    /**
     * Called when the list's header and footer views are to be removed.
     */
    void clearHeaderAndFooterView();

    /**
     * A page that has nothing to refresh after sending leaves this as it is.
     */
    default void onCommentSucceed() {
    }

    /**
     * Told of changes to a comment list's count and of the reply box.
     */
    interface CommentCountListener {
        void updateTotalCount();

        void showwhitchNum(String num);

        void showSoftWare();
    }
}
