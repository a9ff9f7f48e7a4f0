/*
 * Wraps a QYVideoView behind the IProxyQYVideoView interface and forwards most calls to it,
 * mapping proxy models and states through PEProxyPlayerModelAdapter and PEIStateAdapter. The init
 * block builds the player config, creates the view, attaches an AdsController and installs a
 * content-buy controller whose events are relayed outward. Play requests and bit-rate changes
 * share one coroutine Job: input is parsed on the IO dispatcher and the view is called on Main,
 * and each new request cancels the pending one. Two pieces of state link calls together: the JSON
 * last sent with command 9 is replayed by seekTo(-1), and a pause made in onActivityStop is undone
 * by onActivityStart.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup

import com.iqiyi.video.qyplayersdk.contentbuy.IBuyBizController
import com.iqiyi.video.qyplayersdk.cupid.AdsController
import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig
import com.iqiyi.video.qyplayersdk.model.AbsBuyInfo
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener
import com.iqiyi.video.qyplayersdk.player.state.BaseState
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyCapturePictureListener
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyQYVideoView
import com.ixsatro.mobile.video.init.peimpl.player.ad.PEProxyDefaultAdListener

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * isLive decides whether init replaces the default config; useSurfaceView selects surfaceType 1
 * (true) or 2 (false) in that replacement.
 */
class PEProxyQYVideoViewImpl(
    var context: Context,
    var rootView: ViewGroup,
    var isLive: Boolean,
    var useSurfaceView: Boolean
) : IProxyQYVideoView {
    private val TAG = IProxyQYVideoView::class.java.simpleName
    /**
     * Stays QYPlayerConfig.DEFAULT for live playback, because init rewrites it only when isLive is
     * false.
     */
    private var mQYPlayerConfig: QYPlayerConfig = QYPlayerConfig.DEFAULT
    private var mBuyBizController: IBuyBizController? = null
    private var mOutIContentBuyListener: IContentBuyListener? = null
    private var mVideoViewListener: PlayerDefaultListener? = null
    /**
     * Created once in init; every member reaches it through a safe call, so when it is null they
     * do nothing or return 0, false or null.
     */
    private var mQYVideoView: QYVideoView? = null
    /**
     * JSON from the last invokeQYPlayerCommand(9, ...); startPlay clears it and seekTo(-1) sends
     * it again.
     */
    private var mBufferCfg: String? = null
    /**
     * Shared by startPlay and both changeBitRate overloads, so starting any of them cancels
     * whichever one is still pending, and stopLoad cancels it as well.
     */
    private var job: Job? = null
    private var mLoop = false
    /**
     * Set by onActivityStop only when it paused a playing video, so onActivityStart resumes
     * playback that the app stopped and not playback the user paused.
     */
    private var mPausedByBackground: Boolean = false
    private var adsController: AdsController? = null
    private val stateAdapter = PEIStateAdapter()
    private val playerModelAdapter = PEProxyPlayerModelAdapter()

    /**
     * Exceptions from release are swallowed; once the field is null, isAdPlaying returns false and
     * getDuration reports the video duration.
     */
    override fun releaseAdController() {
        try {
            adsController?.release()
            adsController = null
        } catch (ignore: Exception) {

        }
    }

    override fun isAdPlaying(): Boolean {
        // Comparing with true turns a missing controller or facade into false.
        return adsController?.qyAdFacade?.isAdPlaying == true
    }

    /**
     * Order matters here: the config must be final before QYVideoView is constructed, since the
     * view receives it at construction, and initBuyBizController runs after the view exists
     * because PEBuyBizController is given mQYVideoView.
     */
    init {
        if (!isLive) {
            val adUiPolicy: QYPlayerADConfig.Builder = QYPlayerADConfig.Builder().addAdUiPolicy(2)
            // Copies the default control config and changes only the surface type, so all other
            // control settings keep their defaults.
            val newCfg: QYPlayerControlConfig =
                QYPlayerControlConfig.Builder().copyFrom(mQYPlayerConfig.controlConfig)
                    .surfaceType(if (useSurfaceView) 1 else 2).build()
            val newCfgSignPlay: QYPlayerConfig = QYPlayerConfig.Builder().copyFrom(mQYPlayerConfig)
                .controlConfig(newCfg).adConfig(adUiPolicy.build()).build()
            mQYPlayerConfig = newCfgSignPlay
        }
        //----------------------------播放器的配置信息------------------------------
        mQYVideoView = QYVideoView(context, mQYPlayerConfig)
        mQYVideoView?.setParentAnchor(rootView)
        // Built with the host application context rather than the constructor context.
        adsController = AdsController(PEBusinessUILib.getHostApi().getAppContext())
        mQYVideoView?.setQyAd(adsController)
        //接入自己的包购
        initBuyBizController()
        if (mBuyBizController != null) {
            mQYVideoView?.setContentBuy(
                PEContentBuyController(mBuyBizController!!)
            )
        }
    }

    override fun setIsDebug(isDebug: Boolean) {
        QYVideoView.setIsDebug(PELogUtils.isDebug())
    }

    override fun setParentAnchor(viewGroup: ViewGroup) {
        mQYVideoView?.setParentAnchor(viewGroup)
    }

    override fun capturePicture() {
        mQYVideoView?.capturePicture()
    }

    override fun invokeQYPlayerCommand(command: Int, json: String): String? {
        // Only command 9 is remembered, so that seekTo(-1) can reissue it; other commands are just
        // forwarded.
        if (command == 9) {
            mBufferCfg = json
        }
        return mQYVideoView?.invokeQYPlayerCommand(command, json)
    }

    override fun onMovieStart() {

    }

    /**
     * A non-null listener is wrapped in an adapter before the view sees it; null removes the
     * view's listener.
     */
    override fun setPlayerListener(listener: IProxyPlayerListener?) {
        if (listener != null) {
            mQYVideoView?.setPlayerListener(
                PEProxyDefaultPlayerListenerImpl(
                    listener
                )
            )
        } else {
            mQYVideoView?.setPlayerListener(
                null
            )
        }
    }

    override fun setAdListener(listener: IProxyAdListener?) {
        if (listener != null) {
            mQYVideoView?.setAdListener(
                PEProxyDefaultAdListener(
                    listener
                )
            )
        } else {
            mQYVideoView?.setAdListener(
                null
            )
        }
    }

    override fun setCapturePictureListener(listener: IProxyCapturePictureListener?) {
        // A lambda is installed even when listener is null, so captures then go nowhere instead of
        // clearing the view's listener.
        mQYVideoView?.setCapturePictureListener { bitmap -> listener?.onCapturePicture(bitmap) }
    }

    override fun getCurrentState(): Int? {
        // The view's state object is converted by stateAdapter into the proxy's integer state.
        return stateAdapter.adapterToIState(mQYVideoView?.getCurrentState())
    }

    override fun pause() {
        mQYVideoView?.pause()
    }

    override fun start() {
        mQYVideoView?.start()
    }

    override fun setMute(isMute: Boolean) {
        mQYVideoView?.setMute(isMute)
    }

    override fun onPlayVideoChanged(albumId: String, tvId: String) {

    }

    override fun onScreenOrientationChanged(isLan: Boolean) {

    }

    override fun getCurrentPosition(): Long {
        return mQYVideoView?.currentPosition ?: 0L
    }

    override fun getAdCountDown(): Int {
        return mQYVideoView?.qyAd?.adCountDown ?: 0
    }

    override fun getTrySeeStarTime(): Int {
        return mQYVideoView?.trialWatchingData?.trysee_startime ?: 0
    }

    override fun getTrySeeEndTime(): Int {
        return mQYVideoView?.trialWatchingData?.trysee_endtime ?: 0
    }

    override fun getLiveTrialWatchingLeftTime(): Long {
        return mQYVideoView?.liveTrialWatchingLeftTime
            ?.toLong() ?: 0
    }

    override fun setLiveTrialWatchingLeftTime(time: Long) {
        mQYVideoView?.liveTrialWatchingLeftTime = time
    }

    override fun getDuration(): Long {
        // While an ad plays the ad duration is returned, converted to Long; otherwise the video
        // duration, with 0 when the view or value is missing.
        return if (isAdPlaying()) {
            mQYVideoView?.qyAd?.adDuration
                ?.toLong() ?: 0L
        } else {
            mQYVideoView?.duration
                ?: 0L
        }

    }

    override fun getBufferLength(): Long {
        return mQYVideoView?.bufferLength?.toLong() ?: 0L
    }

    /**
     * The view seeks first; only for progress -1 with a stored non-empty command 9 JSON is that
     * JSON sent again, e.g. after invokeQYPlayerCommand(9, cfg), seekTo(-1) calls
     * invokeQYPlayerCommand(9, cfg).
     */
    override fun seekTo(progress: Long) {
        mQYVideoView?.seekTo(progress)
        val bufferCfg: String? = mBufferCfg
        if (progress == -1L) {
            if (!bufferCfg.isNullOrEmpty()) {
                // Going through invokeQYPlayerCommand stores the same JSON again, so mBufferCfg
                // does not change.
                invokeQYPlayerCommand(9, bufferCfg)
            }
        }
    }

    override fun isOnPaused(): Boolean {
        val currentState = mQYVideoView?.currentState
        // A null state or one that is not a BaseState counts as not paused.
        return if (currentState is BaseState) {
            currentState.isOnPaused()
        } else {
            false
        }
    }

    override fun getParentView(): ViewGroup? {
        return mQYVideoView?.parentView
    }

    override fun doPlay(playData: PEPlayData) {
        startPlay(playData, null)
    }

    override fun doPlay(playData: PEPlayData, task: IPEAfterDoPlayTask) {
        startPlay(playData, task)
    }

    /**
     * Clearing mBufferCfg stops a previous video's command 9 JSON from being replayed by
     * seekTo(-1) during the new one.
     */
    private fun startPlay(playData: PEPlayData, task: IPEAfterDoPlayTask?) {
        mBufferCfg = null
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.IO) {
            // 检查 Context 是否是 Activity
            if (context is Activity) {
                val activity = context as Activity
                if (activity.isFinishing) {
                    Log.w("Player", "Activity is finishing, skip doPlay")
                    return@launch
                }
                if (activity.isDestroyed) {
                    Log.w("Player", "Activity is finishing, skip doPlay")
                    return@launch
                }
            }
            // 检查 ParentAnchor 是否有效
            val parentAnchor = this@PEProxyQYVideoViewImpl.getParentView()
            // A null parent view passes this check; only a view that exists but is detached from
            // its window blocks playback.
            if (parentAnchor != null && !parentAnchor.isAttachedToWindow) {
                Log.e("Player", "ParentAnchor is detached, skip doPlay")
                return@launch
            }
            // Parsing runs off the main thread while doPlay and the task callback run on Main;
            // task runs only after doPlay returns normally, and any exception, including
            // cancellation by a newer job, is caught and logged.
            try {
                val iPlayData = this@PEProxyQYVideoViewImpl.playerModelAdapter.parseToIQYPlayData(playData)
                // 主线程操作 UI
                withContext(Dispatchers.Main) {
                    mQYVideoView?.doPlay(iPlayData)
                    task?.onDoPlayExecuted()
                }
            } catch (e: Exception) {
                PELogUtils.e(TAG, "Play operation cancelled.")
            }
        }
    }

    override fun stopPlayback(isRelease: Boolean) {
        mQYVideoView?.stopPlayback(isRelease)
    }

    override fun loopPlay(loop: Boolean) {
        // The flag records the value passed, so getLoop() reports what the view was told.
        mLoop = loop
        mQYVideoView?.loopPlay(loop)
    }

    override fun getCurrentCodeRates(): PEBitRateInfo? {
        // The view's current code rates are converted by the adapter into a PEBitRateInfo.
        return playerModelAdapter.parseToProxyCurrentCodeRates(mQYVideoView?.currentCodeRates)
    }

    /**
     * If the adapter returns null for the rate, nothing is sent to the view; errors from the view
     * are printed rather than thrown.
     */
    override fun changeBitRate(playerRate: PEPlayerRate) {
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.IO) {
            var rate = playerModelAdapter.parseToIQYBitRate(playerRate)
            rate?.let {
                withContext(Dispatchers.Main) {
                    try {
                        mQYVideoView?.changeBitRate(rate)
                    } catch (e: Exception) {
                        PEExceptionUtils.printStackTrace(e)
                    }
                }
            }
        }
    }

    /**
     * Same flow as the PEPlayerRate overload, with the rate taken from a PEVideoRate.
     */
    override fun changeBitRate(videoRate: PEVideoRate) {
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.IO) {
            var rate = playerModelAdapter.parseToIQYBitRate(videoRate)
            rate?.let {
                withContext(Dispatchers.Main) {
                    try {
                        mQYVideoView?.changeBitRate(rate)
                    } catch (e: Exception) {
                        PEExceptionUtils.printStackTrace(e)
                    }
                }
            }
        }
    }


    override fun startLoad() {
        mQYVideoView?.startLoad()
    }

    override fun stopLoad() {
        // Cancels a pending play or bit-rate job first, so it cannot start loading after load has
        // been stopped.
        job?.cancel()
        mQYVideoView?.stopLoad()
    }

    /**
     * The view is notified first; playback is restarted only if onActivityStop paused it, and the
     * flag is reset in both cases.
     */
    override fun onActivityStart() {
        mQYVideoView?.onActivityStart()
        if (mPausedByBackground) {
            mQYVideoView?.start()
        }
        mPausedByBackground = false
    }

    override fun onActivityResumed(isNeedReplay: Boolean) {
        mQYVideoView?.onActivityResumed(isNeedReplay)
    }

    override fun onActivityPaused() {
        mQYVideoView?.onActivityPaused()
    }

    /**
     * isPlaying is read after the view has been told of the stop; if it is true the video is
     * paused and the flag records that for onActivityStart.
     */
    override fun onActivityStop() {
        mQYVideoView?.onActivityStop()
        mPausedByBackground = isPlaying
        if (mPausedByBackground) {
            mQYVideoView?.pause()
        }
    }

    override fun setAdParentContainer(viewGroup: ViewGroup) {
        mQYVideoView?.setAdParentContainer(viewGroup)
    }

    override fun releaseSimpleIVOSClient() {

    }

    override fun startSimpleIVOSClient(nullablePlayerInfo: PEPlayerInfo?) {

    }

    override fun onActivityDestroyed() {
        mQYVideoView?.onActivityDestroyed()
    }

    override fun getNullablePlayerInfo(): PEPlayerInfo? {
        // The view's player info is converted by the adapter into a PEPlayerInfo.
        return playerModelAdapter.parseToProxyPlayInfo(mQYVideoView?.nullablePlayerInfo)
    }

    override fun getCurrentVvId(): Int {
        return mQYVideoView?.currentVvId ?: 0
    }

    override fun changeVideoSpeed(speedType: Int) {
        mQYVideoView?.changeVideoSpeed(speedType)
    }

    override fun doChangeVideoSize(width: Int, height: Int, orientation: Int, scaleType: Int) {
        mQYVideoView?.doChangeVideoSize(width, height, orientation, scaleType)
    }


    /**
     * Events from the buy controller are relayed to mOutIContentBuyListener; showVipTip is also
     * sent to mVideoViewListener, and the other callbacks reach only the outer listener.
     */
    private fun initBuyBizController() {
        mBuyBizController = PEBuyBizController(mQYVideoView)
        //监听包购相关的事件
        mBuyBizController?.setContentBuyListener(object : IContentBuyListener {
            override fun showVipTip(info: AbsBuyInfo) {
                mOutIContentBuyListener?.showVipTip(info)
                mVideoViewListener?.showVipTip(info)
            }

            override fun showOrHideLayer(type: Int, isShow: Boolean) {
                mOutIContentBuyListener?.showOrHideLayer(type, isShow)
            }

            override fun showLivingTip(type: Int) {
                mOutIContentBuyListener?.showLivingTip(type)
            }

            override fun getContentBuyExtendParameter(): HashMap<String, String?>? {
                mOutIContentBuyListener?.getContentBuyExtendParameter()
                return null
            }

            override fun isTabletDevice(): Boolean {
                mOutIContentBuyListener?.isTabletDevice()
                return false
            }
        })
    }

    /**
     * Builds a new config from the view's current config without applying it; the view must
     * already exist because of the !! calls. Example: useSurfaceView=false, useBigCore=true gives
     * surfaceType 2 and forceUseSystemCore false, with VV upload turned off.
     */
    private fun initQYPlayerConfig(
        useSurfaceView: Boolean,
        useBigCore: Boolean
    ): QYPlayerConfig {
        Log.d(
            "QYAdOverlayPlayer",
            " initQYPlayerConfig useSurfaceView:$useSurfaceView, useBigCore:$useBigCore"
        )
        val builder = QYPlayerConfig.Builder().copyFrom(mQYVideoView!!.playerConfig)
        val controlConfig = QYPlayerControlConfig.Builder()
            .copyFrom(mQYVideoView!!.playerConfig.controlConfig)
            .surfaceType(if (useSurfaceView) 1 else 2)
            .forceUseSystemCore(!useBigCore)
            .build()

        //关闭VV打点
        val statisticsConfig =
            QYPlayerStatisticsConfig.Builder()
                .isNeedUploadVV(false)
                .build()

        builder
            .controlConfig(controlConfig)
            .statisticsConfig(statisticsConfig)

        return builder.build()
    }


    /**
     * Unlike seekTo, this resumes playback if the player is paused after the seek, and it does not
     * replay the command 9 JSON.
     */
    override fun onStopSeekTo(progress: Long) {
        mQYVideoView?.run {
            seekTo(progress)
            if ((currentState as BaseState).isOnPaused()) {
                start()
            }
        }
    }


    override fun getLoop(): Boolean {
        return mLoop
    }

    /**
     * True only when the view's state type is 6; onActivityStop uses it to decide whether to
     * pause.
     */
    val isPlaying: Boolean
        get() = mQYVideoView?.currentState?.stateType == 6
}
