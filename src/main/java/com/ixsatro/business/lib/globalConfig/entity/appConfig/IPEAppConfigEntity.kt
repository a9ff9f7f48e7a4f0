package com.ixsatro.business.lib.globalConfig.entity.appConfig

import com.ixsatro.business.lib.api.net.IPEEntity

/**
app自身配置信息
 **/
interface IPEAppConfigEntity:IPEEntity {
    //上报时间
    fun getAppReportTime():Int
    //整体聊天室id
    fun getOverAllRoomId():String?
    //清晰度
    fun getClarityText():String?
    //球队球员信息web地址
    fun getPlayerTeamUrl(isTeam:Boolean):String?
    //引导视频
    fun getTourVideo():String?
}
