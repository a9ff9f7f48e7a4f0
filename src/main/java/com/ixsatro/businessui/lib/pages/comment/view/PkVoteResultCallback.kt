/*
 * Wraps a PK vote listener: on success it stores non-null new vote info on the comment view before
 * passing the result on; errors pass straight through.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import com.ixsatro.business.lib.comment.entity.PEVoteInfoEntry
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PETopIcAndVsAdapter

/*主题评论PK投票结果回调*/
class PkVoteResultCallback(private val listener: PETopIcAndVsAdapter.TopIcPKVoteListener?,
                           private val commentView: PECommentView) : PETopIcAndVsAdapter.TopIcPKVoteListener {

    override fun voteSuccess(voteInfoEntryNew: PEVoteInfoEntry?) {
        // A null result keeps the previous vote info.
        if (voteInfoEntryNew!=null) commentView.voteInfoEntry = voteInfoEntryNew
        listener?.voteSuccess(voteInfoEntryNew)
    }

    override fun voteError() {
        listener?.voteError()
    }

}
