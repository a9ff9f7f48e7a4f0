package com.ixsatro.businessui.lib.components.player.interfaces

import android.app.Activity
import android.view.View

/**
 * 描述：vrsve广告回调（右下角图文广告相关）
 */
interface IProxyAdListener {
    /**
     * 中插广告 - 异常时回调
     */
    fun onAdMayBeBlocked(eventId: Int)

    /**
     * 中插广告 - 获取广告状态（是否可点击等）
     * @param cupidADJson
     *注①：中插广告中存在下载区域时，调用 playerCupidVideoAdMgt.setPlayerADDownloadStatus(PlayerADDownloadStatus());接口需要使用此字段
     *注②：中插需要跳转到应用市场时候需要调用该接口 触发动画。
     */
    fun queryDownloadStatus(cupidADJson: String?)

    /**
     * 竖屏下获取视频广告的动画
     */
    fun getPortraitAdContainerData(adContainerDataJson: String?)

    /**
     * 提供给业务层的是否需要请求PauseAds
     */
    fun isNeedRequestPauseAds():Boolean

    /**
     * 直播中，对应【IPlayerAdDelegate】playerAdType的通知
     * 点击了广告
     */
    fun onAdClicked(playerCupidAdParamsJson: String?) : Boolean

    /**
     * 播放器广告数据源返回通知
     */
    fun onAdDataSourceReady(qyAdDataSourceJson: String?)

    /**
     * adEvent内容：
     * 1.播放器请求广告接口 request  [null]
     * 2.用户点击广告，准备跳转前调用，请业务层跳转。 click  [PlayerCupidAdParams]
     * 3.广告开始播放 start [null]
     * 4.广告播放完毕 complete [null]
     * 5.广告播放暂停 pause
     * 6.广告播放中调用stop来中断广告
     * 7.广告暂停时播放倒计时
     */
    fun onAdUIEvent(eventType: Int, playerCupidAdParamsJson: String?) : Boolean

    /**
     * Same events as onAdUIEvent but with the data passed as a map; the result also says whether
     * the event was consumed.
     */
    fun onAdUIEventWithMapParams(eventType: Int, params: Map<String, Any>?) : Boolean
    /**
     * 播放器广告回调
     * [adCallBackType] 广告状态类型 ID【对应IPlayerAdDelegate的常量-> const ad_STATE_**】
     * [adData] 保留字段
     */
    fun onAdsCallback(adCallBackType: Int, adData: String?)

    /**
     * 获取分屏比例以及是否分屏状态
     * if (splitFlag) {
     *     当前为分屏状态
     *     mRatio : 分屏的高/宽比例
     * } else {
     *     当前为全屏状态
     *     mRatio : 为0
     * }
     */
    fun splitRatio() : Double

    /**
     * 插屏广告（分屏模式下底部图文广告）状态同步
     * 当前目前的状态两种，正常和最大化
     * true：正常模式（处在小窗口状态）   false：最大化（充满屏幕）
     */
    fun getSplitType(): Int

    /**
     * 获得广告位置锚点位置（插屏广告（分屏模式下底部图文广告））
     */
    fun getAnchorAdTopLayer(): View?

    /**
     * 贴片广告（分屏模式下底部图文广告）
     * 广告展示策略[adShowStrategy]
     * 0.底部图文和暂停播放广告[playerAdType]可同时显示
     * 1.底部图文广告不展示
     * 2.暂停播放为视频贴片类广告时，底部广告隐藏
     * 3.暂停播放为图片类广告时，底部广告隐藏
     * 4.底部图文广告和暂停播放广告[playerAdType]都不展示
     */
    fun getAdShowPolicy() : Int

    /**
     * Null means no anchor view is supplied for the split web view.
     */
    fun getSplitWebviewAnchor(): View?

    /**
     * 是否为折叠屏
     */
    fun isFoldPlayer(): Boolean

    /**
     * 竖屏模式下是否在横屏状态
     */
    fun isLandscapeForVertical(): Boolean

    /**
     * 是否打开了分屏页
     */
    fun isMaxViewAdShowing(): Boolean

    /**
     * 广告请求返回回调
     * [templateType] 广告模板类型
     * [data] 返回的数据
     */
    fun onAdReqBack(templateType: Int, data: String?)

    /**
     * 暂停广告音乐播放开始的回调
     *
     */
    fun onPauseAdAudioPlayStart()

    /**
     * 暂停广告音乐播放结束的回调
     */
    fun onPauseAdAudioPlayEnd(moviePlay: Boolean)

    /**
     * 中插广告
     */
    fun getActivity(): Activity?

    fun getPageInfoFormPortraitVideoByAd(): HashMap<String, String>?

    fun onIVGAdPlayEnd()

    /**
     * The onIVG callbacks report interactive ad playback; onIVGSeekTo returns an Int result for
     * the requested position.
     */
    fun onIVGAdProgressChanged(data: String?, progress: Long)

    fun onIVGAdShow(adData: String?)

    fun onIVGAdVideoChanged(videoData: String?)

    fun onIVGAdVisibilityChanged(visible: Boolean)

    fun onIVGSeekTo(position: Int): Int

    /**
     * thirdUrls 中插三方监播上报类型
     */
    fun onOutsiteAdPingbackEvent(outsideAdPingbackType: Int?, adId: Int)

    /**
     * Lets the player ask whether an ad panel is showing before it shows other layers.
     */
    fun isAdPanelShowing(): Boolean
}
