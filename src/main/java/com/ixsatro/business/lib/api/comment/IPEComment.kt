/*
 * Declares the comment services a host supplies: a comment model, emotion text rendered into a
 * SpannableString at a size, and an emotion's path looked up by name.
 */
package com.ixsatro.business.lib.api.comment

import android.content.Context
import android.text.SpannableString
import com.ixsatro.business.lib.comment.model.IPECommentModel

interface IPEComment {

    /**
     * 获取统一发评组件实现类
     */
    fun getCommentModelImpl(): IPECommentModel

    /**
     * 获取表情方法
     */
    fun getEmotionSpannableString(context: Context?, text: String?, size: Int?): SpannableString?

    /**
     * 获取表情路径
     */
    fun getEmotionPathByName(emotionName: String?): String
}
