/*
 * Shared constants for the comment screens: list item view types, message codes, scene and
 * business type letters, broadcast action names, fragment tags and page keys.
 */
package com.ixsatro.business.lib.comment.constant

object PECommentConstant {

    const val TAG = "PEComment"

    // 只用于评论fragment页面判断的页面类型
    const val COMMENT_FRAGMENT_PAGE_TYPE = 2

    /**
     * All item type ids are distinct, so a new one needs a value not already used here.
     */
    const val ITEM_TOPIC_AND_VS = 101
    const val ITEM_COMMENT_TITLE = 102
    const val ITEM_TOPIC_PK_VIEW = 103
    const val ITEM_COMMENT = 151
    const val ITEM_COMMENT_EMPTY = 152
    const val ITEM_COMMENT_FOOTER = 184

    //视频列表页-视频id重置
    const val EMO_UPDATE_SEND_EXT = "2222"
    //视频列表页-上报点击观点
    const val EMO_CKICK_REPORT = "1111"

    //视频业务类型
    const val SCENE_TYPE_VIDEO = "V"
    //图集业务类型
    const val SCENE_TYPE_PIC = "A"
    //情报业务类型
    const val SCENE_TYPE_INTELLIGENCE = "Q"
    //赛程业务类型
    const val SCENE_TYPE_MATCH = "M"

    // 评论业务类型
    const val BIZ_TYPE_DEMAND = "17"
    /**
     * Business type codes are strings, so comparisons must use string equality with values such as
     * "20", not integers.
     */
    const val BIZ_TYPE_NEWS = "20"

    // 评论保存成功刷新列表页接收广播名
    const val PUBLISH_COMMENT_SUCCESS_ACTION = "com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION"

    // 内容id映射成功
    const val SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION = "com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION"

    //悬浮窗口的广播 播放下一个视频
    const val PLAY_NEXT_VIDEO_ACTION = "com.fenrenor.XAPlugin.PLAY_NEXT_VIDEO_ACTION"

    // 根据评论id 查询能否跳转 废弃
    const val CODE_COMMENT_IN_REVIEW = "B00004"

    /**
     * Each fragment tag value differs from the others, so lookups by tag don't collide.
     */
    const val FRAGMENT_COMMENT_PAGE = "fragment_comment_page"

    const val FRAGMENT_REPLY_DIALOG_COMMENT_PAGE = "fragment_reply_dialog_comment_page"

    const val FRAGMENT_REPLY_FROM_COMMENT = "reply_from_comment"

    const val PAGE_KEY_COMMENT_FOCUS_DEMAND = "dbvideo"

    const val PAGE_KEY_COMMENT_FOCUS_NEWS = "article"

    const val PAYLOADS = "payloads"
}
