/*
 * Implements the player ad interface. Player, surface, screen and lifecycle events are forwarded
 * to a QYAdPresenter, and each ad callback is sent to both that presenter and an
 * AdListenerManager. The constructor builds the listener manager and a QYAdFacade before any
 * presenter exists. init then subscribes to the activity-lifecycle and play-state observables,
 * creates the presenter and hands it to the facade; until then, presenter-backed calls do nothing
 * or return 0/false/null. requestAd records the current PlayData and asks the SDK ad data provider
 * for ads, dropping answers that belong to an older request. release tears down the presenter, the
 * facade and both subscriptions, so init can run again afterwards.
 */
package com.iqiyi.video.qyplayersdk.cupid

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig
import com.iqiyi.video.qyplayersdk.cupid.interfaces.BaseActivityLifecycleObserver
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAd
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAdContract
import com.iqiyi.video.qyplayersdk.cupid.listener.AdListenerManager
import com.iqiyi.video.qyplayersdk.cupid.model.IQYPlayerAdDataProvider
import com.iqiyi.video.qyplayersdk.cupid.presenter.QYAdPresenter
import com.iqiyi.video.qyplayersdk.facade.SDKContext
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog
import com.iqiyi.video.qyplayersdk.model.PlayData
import com.iqiyi.video.qyplayersdk.player.BasePlayStateObserver
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObservable
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObserver
import com.iqiyi.video.qyplayersdk.player.IPlayStateObservable
import com.iqiyi.video.qyplayersdk.player.IPlayStateObserver
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObservable
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener
import com.iqiyi.video.qyplayersdk.player.listener.IAdListener
import com.iqiyi.video.qyplayersdk.player.state.BaseState
import com.iqiyi.video.qyplayersdk.player.state.Pause
import com.iqiyi.video.qyplayersdk.player.state.Playing
import com.iqiyi.video.qyplayersdk.player.state.Stopped

import java.util.concurrent.atomic.AtomicInteger

class AdsController
    (
    appContext: Context
) : IQYAd {
    // Replaced on every config change; when null is passed it becomes a freshly built default
    // config.
    private var mConfig: QYPlayerADConfig = QYPlayerADConfig.getDefault()
    private var mQYAdPresenter: QYAdPresenter? = null

    private var mContext: Context? = null
    private var mCurrentCupidVvId = -1

    private var mMoviePlayData: PlayData? = null

    // Only onStopped touches this counter. Each stop decrements it, and the log reports the
    // current vvId as unregistered only when the result is exactly zero.
    private val mActive: AtomicInteger = AtomicInteger()
    private var mPlayStateObservable: IPlayStateObservable? = null
    private var mPlayBusinessEventObservable: IPlayerBusinessEventObservable? = null
    // A single default observer that is reused across init calls. isCareState limits delivery to
    // playing, paused, stopped and preload-success states. Playing and paused go straight to the
    // presenter, stop goes through onStopped, and preload success only runs the base behaviour.
    private val mDefaultPlayStateObserver: IPlayStateObserver = object : BasePlayStateObserver() {
        override fun isCareState(state: BaseState): Boolean {
            return state.isOnPlaying() || state.isOnPaused() || state.isOnStopped() || state.isOnPreloadSuccess()
        }

        override fun onPreloadSuccess() {
            super.onPreloadSuccess()
        }

        override fun onPlaying(state: Playing) {
            super.onPlaying(state)
            mQYAdPresenter?.onPlaying()
        }

        override fun onPaused(state: Pause) {
            super.onPaused(state)
            mQYAdPresenter?.onPause()
        }

        override fun onStop(state: Stopped) {
            super.onStop(state)
            onStopped()
        }

        override fun getModule(): String {
            return "STATE_OBSERVER_AD"
        }
    }
    // Starts as the default observer, is cleared by release and is set back to the default by
    // init, so the same object is subscribed after every init.
    private var mPlayStateObserver: IPlayStateObserver? = mDefaultPlayStateObserver
    private var mActivityLifecycleObservable: IActivityLifecycleObservable? = null
    private var mActivityLifecycleObserver: IActivityLifecycleObserver? = null
    private var mAdListenerManager: AdListenerManager?
    private var mQyAdFacade: QYAdFacade?

    private class AdActivityLifecycleObserver(var adPresenter: QYAdPresenter?): BaseActivityLifecycleObserver() {

        override fun onActivityPause() {
            super.onActivityPause()
        }

        override fun onActivityResume() {
            super.onActivityResume()
        }

        override fun isCareActivityState(state: Int): Boolean {
            // Only activity states 4 and 3 are delivered to this observer; its pause and resume
            // handlers just run the base behaviour.
            return state == 4 || state == 3
        }
    }

    // The facade is built with a null presenter because none exists yet; init later supplies one
    // through setQYAdPresenter. The listener manager created here is kept for the object's whole
    // life and is passed to the facade and to every presenter.
    init {
        mAdListenerManager = AdListenerManager()
        mQyAdFacade = QYAdFacade(appContext, this, mQYAdPresenter, mAdListenerManager)
    }

    override fun init(
        context: Context,
        adParentView: ViewGroup?,
        scheduledAsyncTask: IScheduledAsyncTask,
        stateObservable: IPlayStateObservable,
        lifecycleObservable: IActivityLifecycleObservable,
        playerBusinessEventObservable: IPlayerBusinessEventObservable,
        adConfig: QYPlayerADConfig?,
        isLandscape: Boolean
    ) {
        // The presenter receives the application context rather than the context argument itself.
        mContext = context.applicationContext
        mActivityLifecycleObservable = lifecycleObservable
        /************* States *************/
        mPlayStateObservable = stateObservable
        mPlayBusinessEventObservable = playerBusinessEventObservable
        mActivityLifecycleObserver = AdActivityLifecycleObserver(mQYAdPresenter)
        mActivityLifecycleObservable?.subscribe(mActivityLifecycleObserver!!)
        mPlayStateObserver = mDefaultPlayStateObserver
        if (mPlayStateObservable != null) {
            mPlayStateObservable!!.subscribe(mPlayStateObserver!!)
        }

        /************ QYAdPresenter ***********/
        mQYAdPresenter = QYAdPresenter(
            mContext,
            adParentView,
            scheduledAsyncTask,
            adConfig,
            mAdListenerManager,
            isLandscape
        )
        // The facade is null only after release. In that case a new facade is built with the
        // incoming context; otherwise the existing facade just receives the new presenter.
        if (mQyAdFacade == null) {
            mQyAdFacade = QYAdFacade(context, this, mQYAdPresenter, mAdListenerManager)
        } else {
            mQyAdFacade!!.setQYAdPresenter(mQYAdPresenter!!)
        }
    }


    override fun updateAdParentContainer(adParentContainer: ViewGroup?) {
    }

    override fun onAdCallBack(adCallbackType: Int, adData: String?) {
        // The presenter is notified before the listeners. Both calls are null-safe, so before init
        // only the listener manager sees callbacks.
        mQYAdPresenter?.onAdsCallBack(adCallbackType, adData)
        mAdListenerManager?.onAdsCallback(adCallbackType, adData)
    }

    override fun getCurrentVvId(): Int {
        return mCurrentCupidVvId
    }

    override fun onSurfaceChanged(surfaceWidth: Int, surfaceHeight: Int) {
        mQYAdPresenter?.onSurfaceChanged(surfaceWidth, surfaceHeight)
    }

    override fun changeVideoSize(isToLandscape: Boolean, width: Int, height: Int, screenType: Int) {
        mQYAdPresenter?.onScreenSizeChanged(isToLandscape, width, height, screenType)
    }

    private fun onStopped() {
        // For example, a decrement from 1 to 0 logs the current-vvId message, and a decrement from
        // 2 to 1 logs the previous-vvId message. In both cases the presenter's onStop runs
        // afterwards.
        val message = if (mActive.decrementAndGet() == 0) {
            " unregister current cupid vvId."
        } else {
            " unregister previous cupid vvId. vvId ="
        }
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", message)
        (mQYAdPresenter as IQYAdContract.IQYAdPresenter?)?.onStop()
    }

    override fun release() {
        // Teardown order is presenter, then facade, then the lifecycle observer, then the state
        // observer. Every step is null-checked, so a second call finds everything null and changes
        // nothing.
        if (mQYAdPresenter != null) {
            (mQYAdPresenter as IQYAdContract.IQYAdPresenter?)?.release()
        }
        mQYAdPresenter = null
        if (mQyAdFacade != null) {
            mQyAdFacade!!.release()
            mQyAdFacade = null
        }
        if (mActivityLifecycleObservable != null) {
            mActivityLifecycleObservable!!.unsubscribe(mActivityLifecycleObserver)
        }
        mActivityLifecycleObserver = null
        mActivityLifecycleObservable = null
        if (mPlayStateObservable != null) {
            mPlayStateObservable!!.unsubscribe(mPlayStateObserver)
            mPlayStateObservable = null
        }
        mPlayStateObserver = null
    }

    /*********** config **********/
    override fun onQYPlayerConfigChanged(adConfig: QYPlayerADConfig?) {
        if (adConfig == null) {
            // A null config is replaced by a default built through the Builder. The presenter,
            // however, still receives adConfig unchanged, null included.
            mConfig = QYPlayerADConfig.Builder().build()
        } else {
            mConfig = adConfig
        }
        mQYAdPresenter?.onQYPlayerConfigChanged(adConfig)
    }

    override fun switchToPip(isPip: Boolean, width: Int, height: Int) {
        mQYAdPresenter?.switchToPip(isPip, width, height)
    }

    override fun switchToPip(isPip: Boolean) {
        mQYAdPresenter?.switchToPip(isPip)
    }

    override fun getQyAdFacade(): QYAdFacade? {
        return mQyAdFacade
    }

    override fun getAdCountDown(): Int {
        // Returns 0 before init and after release, when no presenter exists.
        return mQYAdPresenter?.getAdCountDown() ?: 0
    }

    override fun getAdDuration(): Int {
        return mQYAdPresenter?.getAdDuration() ?: 0
    }

    override fun getActivity(): Activity? {
        return mQYAdPresenter?.getActivity()
    }

    /******************* request ad ******************************/
    override fun requestAd(playData: PlayData) {
        requestAdInner(playData)
    }

    private fun requestAdInner(playData: PlayData) {
        // The latest PlayData is recorded first; the callbacks compare against it to discard stale
        // answers. If the provider is null, no request is made and no callback ever fires. The
        // arguments are evaluated only for a non-null provider, and then appAdId must be non-null
        // or the !! throws.
        mMoviePlayData = playData
        val provider = SDKContext.getMIQYPlayerAdDataProvider()
        val videoId = playData.appAdId
        PlayerSdkLog.d("PLAY_SDK_AD_CORE", " requestAdInner videoId  ", videoId)
        provider?.requestAd(
            playData.ctype,
            videoId!!,
            0,
            emptyMap(),
            object : IQYPlayerAdDataProvider.IReqADCallback {
                override fun onError(errorCode: String?, errMsg: String?) {
                    // The check is identity on the PlayData object, so an error counts only for
                    // the very latest request. It is reported as callback type 0 with null data.
                    if (mMoviePlayData === playData) {
                        onAdCallBack(0, null)
                    }
                    PlayerSdkLog.d(
                        "PLAY_SDK_AD_CORE",
                        " requestAdInner error  ", errorCode, " msg ", errMsg
                    )
                }

                override fun onSuccess(t: Int, data: String?) {
                    // The check compares appAdId text rather than identity. For example, after
                    // requesting A with id x and then B with id y, A's success is dropped; if B
                    // also had id x, A's data would still be delivered.
                    if (mMoviePlayData != null && (TextUtils.equals(
                            mMoviePlayData?.appAdId,
                            playData.appAdId
                        ))
                    ) {
                        onAdCallBack(t, data)
                    }
                    PlayerSdkLog.d(
                        "PLAY_SDK_AD_CORE",
                        " requestAdInner onSuccess t ", t, " data ", data
                    )
                }
            })
    }


    override fun getMoviePlayData(): PlayData? {
        return mMoviePlayData
    }


    override fun isAdPlaying(): Boolean {
        // Returns false before init and after release.
        return mQYAdPresenter != null && mQYAdPresenter!!.isAdPlaying
    }

    override fun onPause() {
        mQYAdPresenter?.onPause()
    }

    override fun onResume() {
        mQYAdPresenter?.onResume()
    }

    override fun setAdMute(isMute: Boolean) {
        // The second argument to the presenter is always false here.
        mQYAdPresenter?.setAdMute(isMute, false)
    }

    override fun onActivityStop() {
        mQYAdPresenter?.onActivityStop()
    }
    override fun onActivityStart() {
        mQYAdPresenter?.onActivityStart()
    }

    override fun setAdDefaultListener(adListener: IAdListener) {
        mAdListenerManager?.setAdDefaultListener(adListener)
    }

    override fun setPlayerDefaultListener(listener: PlayerDefaultListener?) {
        mAdListenerManager?.setPlayerDefaultListener(listener)
    }
}
