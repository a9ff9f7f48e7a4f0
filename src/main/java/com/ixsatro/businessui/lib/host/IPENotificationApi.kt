package com.ixsatro.businessui.lib.host

import android.app.Activity
import android.content.Context

/**
 * 系统通知能力回调。
 *
 * 内部模块只声明能力，具体跳转动作由宿主实现。
 */
interface IPENotificationApi {

    /**
     * 系统通知是否已开启。
     * @return Boolean true 表示宿主确认已开启。
     */
    fun isNotificationEnabled(context: Context): Boolean

    /**
     * 打开系统通知设置。
     * @param activity Activity 当前页面
     * @return Boolean 宿主是否已处理。
     */
    fun openNotification(activity: Activity): Boolean

}
