/*
 * Stub comment API: no comment model is supplied and emotion names resolve to an empty path.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;
import android.text.SpannableString;

import com.ixsatro.business.lib.api.comment.IPEComment;
import com.ixsatro.business.lib.comment.model.IPECommentModel;

public class PECommentEmptyImpl implements IPEComment {
    @Override
    public IPECommentModel getCommentModelImpl() {
        return null;
    }

    @Override
    public SpannableString getEmotionSpannableString(Context context, String emotionString, Integer emotionSize) {
        // context and emotionSize are ignored. The text is wrapped as-is, with no emotion image
        // spans.
        return new SpannableString(emotionString);
    }

    @Override
    public String getEmotionPathByName(String emotionName) {
        return "";
    }
}
