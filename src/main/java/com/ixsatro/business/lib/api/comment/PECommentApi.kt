/*
 * Singleton IPEComment to which PEBusinessLib.init hands the host's comment implementation through
 * setProxy, which keeps it in mPEComment.
 */
package com.ixsatro.business.lib.api.comment

import android.content.Context
import android.text.SpannableString
import com.ixsatro.business.lib.comment.model.IPECommentModel
import com.ixsatro.business.lib.comment.model.PEAppCommentModelImpl

object PECommentApi : IPEComment {
    private var mPEComment: IPEComment? = null

    fun setProxy(peComment: IPEComment?) {
        mPEComment = peComment
    }

    /**
     * Builds a new PEAppCommentModelImpl on every call, so callers never share one model instance.
     */
    override fun getCommentModelImpl(): IPECommentModel {
        return PEAppCommentModelImpl()
    }

    override fun getEmotionSpannableString(context: Context?, text: String?, size: Int?): SpannableString? {
        return null
    }

    override fun getEmotionPathByName(emotionName: String?): String {
        return ""
    }
}
