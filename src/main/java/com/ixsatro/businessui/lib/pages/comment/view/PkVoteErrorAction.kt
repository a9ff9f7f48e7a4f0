/*
 * A callable that only forwards to voteError; with a null listener it does nothing.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import com.ixsatro.businessui.lib.pages.comment.viewmodel.PETopIcAndVsAdapter

class PkVoteErrorAction(private val topIcPKVoteListener: PETopIcAndVsAdapter.TopIcPKVoteListener?) : () -> Unit {
    override fun invoke() {
        topIcPKVoteListener?.voteError()
    }
}
