/*
 * Contract shared by the app-sourced and IQY-sourced configuration models: report interval, an
 * update hook, a comment-write flag and three nullable protocol or privacy entries.
 */
package com.ixsatro.business.lib.globalConfig.model

import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYConfigEntity

interface IPEGlobalConfig {
    //上报时间
    fun getAppReportTime():Int

    //接口配置有更新时触发
    fun onConfigUpdate()
    //爱奇艺评论
    fun getIQYCommentWrite(): String?
    fun getAutoRenewProtocol(): PEIQYConfigEntity.AutoRenewProtocol?
    fun getMemberProtocol(): PEIQYConfigEntity.MemberProtocol?
    fun getMemberPrivacy(): PEIQYConfigEntity.MemberPrivacy?
}
