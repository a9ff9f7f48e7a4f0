package com.ixsatro.ui.constant

/**
 * @Description 消息通信定义
 */
object PEMessageEventConfig {
    /**
     * Deprecated with an empty message, so the compiler warning names no replacement key.
     */
    @Deprecated("")
    const val IM_BUS = "im_bus"
    const val IM_BUS_MATCH_SUBSCRIBE = "im_bus_match_subscribe"
    const val IM_JUMP_RECOMMEND = "im_jump_recommend"

    const val UPDATE_LIVING_NUM = "update_living_num"

    // 新鲜事H5消息
    @Deprecated("")
    const val IM_BUS_H5 = "im_bus_h5"

    // 关注消息
    const val IM_BUS_SCHEDULE_FOLLOW = "im_bus_Schedule_Follow"

    // 新鲜事评论数
    const val IM_BUS_COMMENT_TOTALCOUNT = "im_bus_comment_totalcount"

    // 列表滚动消息
    const val IM_BUS_LIST_SCROLL_CHANGE = "im_bus_list_scroll_change"


    const val OPEN_AI_REC = "OPEN_AI_REC"   //后台AI推荐模板打点

    const val CLOSE_AI_REC = "CLOSE_AI_REC" //后台关闭AI推荐后恢复固定模板

    const val HIDE_COPY_RIGHT = "hide_copy_right"

    const val IM_COPY_RIGHT_SWITCH = "im_copy_right_switch"
    //Webview 状态
    const val IM_BUS_WEBVIEW_USER_STATUS = "im_bus_Webview_user_status"
    //新样式底部Tab工具条按钮开关
    const val IM_STYLE_BUTTON_SWITCH = "im_style_button_switch"
}
