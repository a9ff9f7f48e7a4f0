/*
 * Declares the control surface of one video view: loading and playback commands, seeking, bit-rate
 * and speed changes, mute and loop, activity lifecycle forwarding, ad control and picture capture.
 * Results flow back through the IProxyPlayerListener given to setPlayerListener and the
 * IProxyAdListener given to setAdListener. Since the player listener extends
 * IProxyCapturePictureListener, capture results can reach either that listener or a separate one
 * set by setCapturePictureListener.
 */
package com.ixsatro.businessui.lib.components.player.interfaces

import android.view.ViewGroup
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate

/**
 * Only the contract is shown; all members are abstract.
 */
interface IProxyQYVideoView {

    fun setIsDebug(isDebug: Boolean)

    fun changeVideoSpeed(speedType: Int)

    /**
     * 启动/恢复加载数据
     */
    fun startLoad()

    /**
     * 停止播放是否取消正在sdk内部请求的资源
     */
    fun stopPlayback(isRelease: Boolean)

    /**
     * 停止数据加载
     */
    fun stopLoad()

    /**
     * 快进到
     *
     * @param progress 毫秒
     */
    fun seekTo(progress: Long)

    /**
     * 停止快进到
     *
     * @param progress 毫秒
     */
    fun onStopSeekTo(progress: Long)

    /**
     * 改变码率
     *
     * @param playerRate 码率，需要在支持的码率列表里
     */
    fun changeBitRate(playerRate: PEPlayerRate)

    /**
     * 窗口调整剧集时，通知SDK
     *
     * @param albumId 专辑id
     * @param tvId 剧集id
     */
    fun onPlayVideoChanged(albumId: String, tvId: String)

    /**
     * 设置变更码率的接口
     */
    fun changeBitRate(videoRate: PEVideoRate)

    /**
     * 获取当前码率信息
     */
    fun getCurrentCodeRates(): PEBitRateInfo?

    /**
     * 单个播放窗口的 设置监听,单个实例
     *
     * @param listener 播放监听器
     */
    fun setPlayerListener(listener: IProxyPlayerListener?)

    /**
     * 广告控制器的监听
     */
    fun setAdListener(listener: IProxyAdListener?)

    /**
     * set the ad container
     *
     * @param viewGroup 广告容器【裸露在外部的view】，用作相对广告位置的展示
     */
    fun setAdParentContainer(viewGroup: ViewGroup)

    /**
     * 暂停播放
     */
    fun pause()

    fun releaseAdController()

    /**
     * Nullable, so callers must handle a view with no player info yet.
     */
    fun getNullablePlayerInfo(): PEPlayerInfo?

    fun getCurrentPosition(): Long

    fun getDuration(): Long

    /**
     * 广告倒计时
     */
    fun getAdCountDown(): Int

    /**
     * Setter paired with getLiveTrialWatchingLeftTime, both in Long.
     */
    fun setLiveTrialWatchingLeftTime(time: Long)

    fun getLiveTrialWatchingLeftTime(): Long

    fun loopPlay(loop: Boolean)

    fun getLoop(): Boolean

    /**
     * 设置新的截图监听
     */
    fun setCapturePictureListener(listener: IProxyCapturePictureListener?)

    /**
     * 截图
     */
    fun capturePicture()

    /**
     * Accepts the nullable result of getNullablePlayerInfo directly; releaseSimpleIVOSClient is
     * its counterpart.
     */
    fun startSimpleIVOSClient(nullablePlayerInfo: PEPlayerInfo?)

    fun releaseSimpleIVOSClient()

    /**
     * 获取试看开始时间
     */
    fun getTrySeeStarTime(): Int

    /**
     * 获取VVId
     */
    fun getCurrentVvId(): Int

    fun getTrySeeEndTime(): Int

    fun setMute(isMute: Boolean)

    fun isAdPlaying(): Boolean

    fun isOnPaused(): Boolean

    fun doPlay(playData: PEPlayData)

    /**
     * Overload of doPlay that also takes an IPEAfterDoPlayTask.
     */
    fun doPlay(playData: PEPlayData, task: IPEAfterDoPlayTask)

    fun onActivityStart()

    fun onActivityPaused()

    /**
     * The isNeedReplay flag lets the caller say whether playback restarts on resume.
     */
    fun onActivityResumed(isNeedReplay: Boolean)

    fun onActivityStop()

    fun onActivityDestroyed()

    /**
     * Nullable Int, so a view may report no state.
     */
    fun getCurrentState(): Int?

    fun onScreenOrientationChanged(isLan: Boolean)

    fun getParentView(): ViewGroup?

    fun setParentAnchor(viewGroup: ViewGroup)

    fun onMovieStart()

    /**
     * Generic command channel: an Int command and a JSON argument in, an optional String out.
     */
    fun invokeQYPlayerCommand(command: Int, json: String): String?

    fun doChangeVideoSize(width : Int, height : Int, orientation : Int, scaleType : Int)
    fun start()

    fun getBufferLength(): Long
}
