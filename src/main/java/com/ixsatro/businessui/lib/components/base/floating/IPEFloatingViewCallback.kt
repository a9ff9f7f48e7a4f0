package com.ixsatro.businessui.lib.components.base.floating

import com.ixsatro.businessui.lib.components.player.floating.PEFloatingWindowAction
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData

/**
 * 小窗口
 */
interface IPEFloatingViewCallback : IPEFloatingCallback {

    //是否支持小窗
    fun checkFloatingEnable(): Boolean

    //是否折叠屏展开状态
    fun isFoldExpand(): Boolean

    //关闭activity和对应的player
    fun onActivityDestroy(releasePlayer: Boolean)

    //启动播放页,显示不显示小窗口
    fun startPlayerFinishedActivity(mTag: PELiveFloatingData?)

    //启动播放检查小窗口
    fun startPlayerNoFinishedActivity()

    //获取当前页面的小窗口详细
    fun getFloatingVideoPageAction(): PEFloatingWindowAction?

}
