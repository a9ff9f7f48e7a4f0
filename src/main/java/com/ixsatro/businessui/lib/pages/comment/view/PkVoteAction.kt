/*
 * A callable that submits a PK vote for one item: it checks connectivity, then asks the view model
 * to vote, wrapping the listener in PkVoteResultCallback so the view's stored vote info is
 * refreshed on success.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.business.lib.comment.entity.PEVoteInfoEntry
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PETopIcAndVsAdapter
import com.ixsatro.ui.util.PEToastUtil

class PkVoteAction(private val commentView: PECommentView,
                   private val topIcPKVoteListener: PETopIcAndVsAdapter.TopIcPKVoteListener?,
                   private val voteInfoEntry: PEVoteInfoEntry?,
                   private val voteItem: PEVoteInfoEntry.VoteItem?) : () -> Unit  {
    override fun invoke() {
        // When offline, the listener gets voteError at once and no request is sent.
        if (!PENetworkUtils.isConnected(commentView.context)) {
            PEToastUtil.showShortToast(commentView.context, "网络异常，请稍后重试~")
            topIcPKVoteListener?.voteError()
            return
        }
        // If the vote info or item is null, nothing happens and the listener is not notified.
        if (commentView.mViewModel != null && voteInfoEntry != null && voteItem != null) {
            commentView.mViewModel.voteRequest(voteInfoEntry.articleId,
                    voteItem.id,
                    PkVoteResultCallback(topIcPKVoteListener, commentView))
        }
    }

}
