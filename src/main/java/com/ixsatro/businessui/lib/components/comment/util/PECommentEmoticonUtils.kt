/*
 * Turns comment text into emoticon spans and finds emoticon images, handing the name-to-path and
 * text-to-span work to the host comment API reached through PEBusinessLib.
 * getImageSpanByEmotionName builds on getEmotionPathByName by loading the file at the returned
 * path into a square drawable and wrapping it in a PECustomImageSpan.
 */
package com.ixsatro.businessui.lib.components.comment.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.ui.widget.PECustomImageSpan

/**
 *  表情相关辅助类
 */
object PECommentEmoticonUtils {

    fun getEmotionSpannableString(context: Context?, text: String?, bound: Int?): SpannableString {
        // If the host comment API or its result is null, the text comes back without styling, and
        // a null text becomes an empty SpannableString.
        return PEBusinessLib.getHostApi().getCommentApi()?.getEmotionSpannableString(context, text, bound)
            ?: SpannableString(text.orEmpty())
    }

    fun isContainsEmotion(content: String): Boolean {
        // This only checks that both brackets appear somewhere, not their order or what lies
        // between them, so "a]b[" also returns true.
        return !TextUtils.isEmpty(content) && content.contains("[") && content.contains("]")
    }

    /**
     * 根据表情的名字取图片path
     *
     * @param emotionName 表情名字
     * @return 图片的path
     */
    fun getEmotionPathByName(emotionName: String?): String? {
        return PEBusinessLib.getHostApi().getCommentApi()?.getEmotionPathByName(emotionName)
    }

    /**
     * 根据名字取图片对应的ImageSpan
     *
     * @param emotionName       表情名字
     * @return 图片对应的ImageSpan
     */
    fun getImageSpanByEmotionName(context: Context?, emotionName: String?,
                                  emotionDrawableBound: Int?): PECustomImageSpan? {
        // A null or unreadable path gives a null drawable, and the method then returns null.
        var drawable = Drawable.createFromPath(getEmotionPathByName(emotionName))
        if (drawable != null) {
            // Width and height both come from the same dp bound, so the drawable is square, and a
            // null bound gives a 0×0 drawable.
            drawable.setBounds(0, 0, PEScreenUtils.dip2px(context, (emotionDrawableBound
                    ?: 0)), PEScreenUtils.dip2px(context, (emotionDrawableBound
                ?: 0)))
        }
        return if (drawable == null) null else PECustomImageSpan(drawable)
    }

}
