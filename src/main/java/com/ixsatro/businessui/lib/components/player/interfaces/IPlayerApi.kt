/*
 * Declares the player-side services offered to upstream callers: picture-in-picture state queries,
 * creation of a proxy video view, reporting for each stage of a pause ad, rate matching, bitmap
 * blurring, ad views and managers, network playback settings and a content authentication request.
 * It is a pure contract with no default bodies, so an implementation has to supply every member.
 * Many parameters and object results are nullable, so implementations accept null input and
 * callers handle null results.
 */
package com.ixsatro.businessui.lib.components.player.interfaces

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity
import com.ixsatro.businessui.lib.components.player.ad.interfaces.IAdOverlayManager
import com.ixsatro.businessui.lib.components.player.ad.max.IPauseAdCustomBtn
import com.ixsatro.businessui.lib.components.player.ad.max.ISportPlayerModelAd
import com.ixsatro.businessui.lib.components.player.ad.overlay.IAdCommonOverlayView
import com.ixsatro.businessui.lib.components.player.ad.pause.IAdPauseOverlayView
import com.ixsatro.businessui.lib.components.player.ad.statistic.IIxsatroPlayerStatisticsTool
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.components.player.panel.rights.OnVideoAuthenticationCallBack

/**
 * 描述：供上游调用的API,包含一些播放器的工具方法或是播放器相关的业务方法
 */
interface IPlayerApi {
    /**
     * 当前播放器是否处于小窗模式
     */
    fun isPlayerAutoPip() : Boolean

    /**
     *当前播放器是否处于画中画模式
     */
    fun isPlayerInPipMode() : Boolean

    /**
     * 获取正在播的快捷协议数据
     */
    fun getMctoPlayerLog() : String

    /**
     * 创建适配广告SDK的播放器View
     */
    fun createProxyQYVideoView(context: Context?, isLive: Boolean, rootView: ViewGroup?, useSurfaceView : Boolean): IProxyQYVideoView?

    /**
     * 解析小图标跳转广告标头及链接
     */
     fun jumpOnAdClick(pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?, playerInfo: PEPlayerInfo?, graphic: String?): String?

    fun reportAdClick(context: Context?, type: String?, adClickAreaDetail: Int, pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?, playerInfo: PEPlayerInfo?, fullscreen: Boolean, iPlayerStatisticsTool: IIxsatroPlayerStatisticsTool?)
    /**
     * These stage reports take only the ad bean, and the interface fixes no order among the
     * stages.
     */
    fun reportAdLoading(pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?)
    fun reportAdCreateSuccess(pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?)
    /**
     * The show and click reports also take a context, the player info, a fullscreen flag and the
     * statistics tool.
     */
    fun reportAdShow(context: Context?, pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?, playerInfo: PEPlayerInfo?, fullscreen: Boolean, iPlayerStatisticsTool: IIxsatroPlayerStatisticsTool?)
    fun reportAdClosed(pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?)
    fun reportAdComplete(pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?)

    /**
     * 检查选中的码率在当前视频源中是否存在，若不存在则返回该视频源中与目标码率[tarRate]最接近的码率
     */
    fun comparePlayerRate(rawRate: PEPlayerRate?, tarRate: PEPlayerRate?): Int

    /**
     * The input and output bitmaps are both nullable, and scale is a Float while radius is an Int.
     */
    fun blurScaledBitmap(context: Context?, bitmap: Bitmap?, scale: Float, radius: Int): Bitmap?

    fun getSportPlayerModelAd(context: Context?, parentView: ViewGroup?): ISportPlayerModelAd?
    fun getPauseAdCustomBtn(): IPauseAdCustomBtn?

    fun registerViewForInteraction(adId: Int, container: ViewGroup?, clickViews: List<View>?, btnViews: List<View>?)
    fun useBigCoreOnAdPlayer(): Boolean
    fun useSurfaceViewOnAdPlayer(): Boolean
    /**
     * Takes no argument, unlike closeOtherActivity below, which is given an Activity.
     */
    fun closeLastPipPlayerActivity()
    /**
     * 关闭播放器相关页面
     */
    fun closeOtherActivity(activity : Activity?)
    /**
     * The ad view and manager getters all return nullable types, so callers have to handle
     * absence.
     */
    fun getAdPauseOverLayView(): IAdPauseOverlayView?

    /**
     * 是否开启沉浸式
     */
    fun isEnableImmersive(commonOverlayParent: RelativeLayout?) : Boolean

   fun getAdCommonOverlayView() : IAdCommonOverlayView?
   fun getAdOverlayManager() : IAdOverlayManager?
   fun getIPlayerStatisticsTool() : IIxsatroPlayerStatisticsTool?

   fun isMainProcess(context: Context?): Boolean

   /**
    * Both methods take line1 first, and the setter adds the new enable flag.
    */
   fun isPlayOnMobileNetEnable(line1: Boolean): Boolean
   fun setPlayOnMobileNetEnable(line1: Boolean, enable: Boolean)
   /**
    * Wi-Fi autoplay is read here and written by setCanAutoPlayOnWifiNetwork below, with no line1
    * selector.
    */
   fun isCanAutoPlayOnWifiNetwork(): Boolean
   fun isSettingCanPlayOnMobileNetWork(): Boolean
    fun setCanAutoPlayOnWifiNetwork(available: Boolean)

    /**
     * Works on plain Int codes, unlike comparePlayerRate, which takes PEPlayerRate objects.
     */
    fun sport2IQYRate(rt: Int, defBid: Int): Int

    /**
    * 判定是否有观看权限
    */
    fun requestVideoAuthentication(curAlbumId : String?, onVideoAuthenticationCallBack: OnVideoAuthenticationCallBack?)
}
