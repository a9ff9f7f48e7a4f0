/*
 * Implements the player component's host API by bridging it to this app's activities, settings, ad
 * views and statistics. Process, activity and PiP queries go to ActivityManager, BaseActivity and
 * SettingPresenter. The network autoplay switches read and write VideoPlayConfigManager. Bitrate
 * work maps through RateConstants and the shared PEProxyPlayerModelAdapter. Each factory method
 * creates a new object on every call. Ad reporting forwards a creative's impression or click URL
 * list to the host data API.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.iqiyi.video.qyplayersdk.core.PumaPlayerDecorator
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity.AdsData
import com.ixsatro.businessui.lib.components.player.ad.interfaces.IAdOverlayManager
import com.ixsatro.businessui.lib.components.player.ad.max.IPauseAdCustomBtn
import com.ixsatro.businessui.lib.components.player.ad.max.ISportPlayerModelAd
import com.ixsatro.businessui.lib.components.player.ad.overlay.IAdCommonOverlayView
import com.ixsatro.businessui.lib.components.player.ad.pause.IAdPauseOverlayView
import com.ixsatro.businessui.lib.components.player.ad.statistic.IIxsatroPlayerStatisticsTool
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.components.player.interfaces.IPlayerApi
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyQYVideoView
import com.ixsatro.businessui.lib.components.player.panel.rights.OnVideoAuthenticationCallBack
import com.ixsatro.mobile.iqyplayer.utils.RateConstants
import com.ixsatro.mobile.video.activity.BaseActivity
import com.ixsatro.mobile.video.activity.presenter.SettingPresenter
import com.ixsatro.mobile.video.config.VideoPlayConfigManager
import com.ixsatro.mobile.video.init.peimpl.player.ad.PESportAdOverlayManager
import com.ixsatro.mobile.video.init.peimpl.player.ad.PESportAdPauseOverlayView

class PEPlayerApiImpl : IPlayerApi {
    /**
     * This adapter lives as long as the instance and is used only by comparePlayerRate, which
     * turns both rates into SDK bitrates with it.
     */
    private val playerModelAdapter: PEProxyPlayerModelAdapter = PEProxyPlayerModelAdapter()
    /**
     * Only the entry of runningAppProcesses whose pid is the caller's own is checked. Returns true only when its process
     * name equals the package name.
     */
    override fun isMainProcess(context: Context?): Boolean {
        return try {
            // A null context makes this cast throw, and the catch below turns that into false.
            // Once the cast succeeds, context is known to be non-null, which lets the next lines
            // use it directly.
            val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val list = am.runningAppProcesses ?: return false
            val packageName = context.packageName
            // An empty list, or one with no entry for this pid, yields false.
            if (list.size > 0) {
                val info = list.firstOrNull { it.pid == Process.myPid() } ?: return false
                PELogUtils.d(
                    "peplayerapiimpl",
                    "packageName=" + packageName + ",当前进程名=" + info.processName + "，是否在前台=" + info.importance
                )
                if (info.processName == packageName) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun closeOtherActivity(activity: Activity?) {
        BaseActivity.finishOtherActivityOutMain(activity)
    }

    override fun closeLastPipPlayerActivity() {

    }

    override fun isEnableImmersive(commonOverlayParent: RelativeLayout?): Boolean {
        return true
    }

    override fun isPlayerInPipMode(): Boolean {
        return false
    }

    override fun isPlayerAutoPip(): Boolean {

       // Automatic PiP follows the user's setting, while isPlayerInPipMode above always reports
       // false.
       return SettingPresenter.isPIPEnable()
    }

    override fun createProxyQYVideoView(
        context: Context?,
        isLive: Boolean,
        rootView: ViewGroup?,
        useSurfaceView: Boolean
    ): IProxyQYVideoView? {
        // Without a context or a root view to host it there is no player view to make.
        if (context == null || rootView == null) {
            return null
        }
        return PEProxyQYVideoViewImpl(context, rootView, isLive, useSurfaceView)
    }


    override fun getAdOverlayManager(): IAdOverlayManager? {
        return PESportAdOverlayManager()
    }

    override fun getAdPauseOverLayView(): IAdPauseOverlayView? {
        return PESportAdPauseOverlayView()
    }

    override fun getAdCommonOverlayView(): IAdCommonOverlayView? {
       return null
    }

    override fun getPauseAdCustomBtn(): IPauseAdCustomBtn? {
        return PEPauseAdCustomBtnImpl()
    }

    override fun sport2IQYRate(rt: Int, defBid: Int): Int {
        // The table is indexed by rt, and an entry of zero or less means there is no mapping, so
        // the caller's defBid is returned. For example, if the entry is 0, sport2IQYRate(rt, 8)
        // returns 8.
        val rate = RateConstants.CONSTRUCTIONCORE_TO_BIGCORE[rt]
        return if (rate <= 0) defBid else rate
    }

    override fun comparePlayerRate(rawRate: PEPlayerRate?, tarRate: PEPlayerRate?): Int {
        if (rawRate == null || tarRate == null) {
            // A missing rate on either side yields 1, the same sign that compareTo gives when the
            // raw rate is higher.
            return 1
        }
        val rawQIYRate = playerModelAdapter.parseToIQYBitRate(rawRate)
        val tarQIYRate = playerModelAdapter.parseToIQYBitRate(tarRate)
        return if (rawQIYRate == null || tarQIYRate == null) {
            1
        } else {
            // The result is negative, zero or positive as the raw SDK bitrate is below, equal to
            // or above the target. If either rate parses to null, the result is 1, the same as for
            // a missing input.
            rawQIYRate.compareTo(tarQIYRate)
        }
    }

    override fun isSettingCanPlayOnMobileNetWork(): Boolean {
        return VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay
    }

    override fun useSurfaceViewOnAdPlayer(): Boolean {
        return true
    }

    override fun useBigCoreOnAdPlayer(): Boolean {
        return false
    }

    override fun registerViewForInteraction(
        adId: Int,
        container: ViewGroup?,
        clickViews: List<View>?,
        creativeViewList: List<View>?
    ) {
    }

    override fun blurScaledBitmap(context: Context?, bitmap: Bitmap?, scale: Float, radius: Int): Bitmap? {
        // The input bitmap itself is returned with no blur or scaling applied, so scale and radius
        // have no effect and null maps to null.
        return bitmap
    }

    override fun reportAdLoading(pauseMaxAdBean: AdsData?) {
    }

    override fun reportAdComplete(pauseMaxAdBean: AdsData?) {
    }

    override fun reportAdClosed(pauseMaxAdBean: AdsData?) {
    }

    override fun reportAdCreateSuccess(pauseMaxAdBean: AdsData?) {
    }

    override fun reportAdClick(
        context: Context?,
        type: String?,
        adClickAreaDetail: Int,
        pauseMaxAdBean: AdsData?,
        playerInfo: PEPlayerInfo?,
        fullScreenPlay: Boolean,
        iPlayerStatisticsTool: IIxsatroPlayerStatisticsTool?
    ) {
        // Clicks report the creative's clkList through the same reportAdImp call that reportAdShow
        // uses for impList. Nothing is sent when the ad data or its creative is null.
        pauseMaxAdBean?.creativeObject?.let {
            PEBusinessLib.getHostApi().getDataAPI().reportAdImp(it.clkList)
        }
    }

    override fun reportAdShow(
        context: Context?,
        pauseMaxAdBean: AdsData?,
        playerInfo: PEPlayerInfo?,
        fullScreenPlay: Boolean,
        iPlayerStatisticsTool: IIxsatroPlayerStatisticsTool?
    ) {
        pauseMaxAdBean?.creativeObject?.let {
            // Only the creative's impList is sent; the context, player info, screen mode and
            // statistics tool do not affect the report.
            PEBusinessLib.getHostApi().getDataAPI().reportAdImp(it.impList)
        }
    }

    override fun jumpOnAdClick(
        pauseMaxAdBean: AdsData?,
        playerInfo: PEPlayerInfo?,
        creativeType: String?
    ): String? {
        // The click-through URL is handed back for the caller to open, and null ad data gives
        // null.
        return pauseMaxAdBean?.clickThroughUrl
    }

    override fun getMctoPlayerLog(): String {
        return PumaPlayerDecorator.getMctoPlayerLog()
    }
    override fun getSportPlayerModelAd(context: Context?, parentView: ViewGroup?): ISportPlayerModelAd? {
        return PEISportPlayerModelAdImpl()
    }

    override fun getIPlayerStatisticsTool(): IIxsatroPlayerStatisticsTool? {
        return PEIIxsatroPlayerStatisticsToolImpl()
    }

    override fun requestVideoAuthentication(
        curAlbumId: String?,
        onVideoAuthenticationCallBack: OnVideoAuthenticationCallBack?
    ) {
    }

    override fun isPlayOnMobileNetEnable(mobileNetworkCallback: Boolean): Boolean {
        // This and isSettingCanPlayOnMobileNetwork read the same mobile autoplay flag, which
        // setPlayOnMobileNetEnable writes. The mobileNetworkCallback argument does not change the
        // result.
        return VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay
    }
    override fun setCanAutoPlayOnWifiNetwork(canPlay: Boolean) {
        // Writing this flag changes what isCanAutoPlayOnWifiNetwork returns afterwards.
        VideoPlayConfigManager.getInstance().isWIFINetWorkAutoPlay = canPlay
    }

    override fun isCanAutoPlayOnWifiNetwork(): Boolean {
      return VideoPlayConfigManager.getInstance().isWIFINetWorkAutoPlay
    }

    override fun setPlayOnMobileNetEnable(
        onlyMoblieNetworkCallback: Boolean,
        canPlay: Boolean
    ) {
        // Only canPlay is stored, and it becomes the value that both mobile-network getters
        // return.
        VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay = canPlay
    }
}
