/*
 * Declares what the comment components ask of the screen that hosts them. This covers playback and
 * immersion state, content identifiers, pause requests, and callbacks for sharing, click
 * reporting, comment-count changes and the publish-status dialog.
 */
package com.ixsatro.businessui.lib.components.comment.interfaces

import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity

interface IPECommentOwner {
    fun isImmersionDemand(): Boolean
    fun isPlaying(): Boolean
    fun getQpid(): String?
    fun getContentKeyMapEntity(): PEContentKeyMapEntity?
    fun setNeedPause(isNeedPause: Boolean)
    fun onCommentShare(shareUrl: String?)
    fun sportsDemandCommReportClick(block: String?, rseat: String?, r: String?)
    fun onCommentCountChanged(qpid: String?, total: Int)
    fun showPublishStatusDialog()
    fun getOpenCommentIqiyi(): String?
    fun getOpenCommentIqiyiHistory(): String?

    companion object {
        const val V_POSITION_1 = "1"
        const val V_POSITION_2 = "2"
        const val OPEN_COMMENT_IQIYI_ENABLE = "1"
        const val OPEN_COMMENT_IQIYI_DISABLE = "0"
    }
}
