/*
 * Implements the floating-window control for a business player view: it decides whether the player
 * may move into a floating window, builds the holder that carries the video view there, and hands
 * the view back afterward. getFloatingOwner runs a chain of gate checks and, if they all pass,
 * returns the anonymous PEFloatingHolder from createFloatingOwner. The floating service then
 * drives the holder through onFloatingCreate, onFloatingShow, onFloatingVisible and then hide,
 * back, close or destroy callbacks. The holder keeps a PELiveFloatingData snapshot in mTag. That
 * same object can come back through onCreateFromFloating into mFloatingData, where
 * checkFloatingView compares its login and VIP snapshot with the current state. Two
 * self-rescheduling runnables, posted on views inside the window, poll for permission and playback
 * progress until they are removed on hide or destroy.
 */
package com.ixsatro.businessui.lib.components.base.floating

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.components.player.floating.IPEFloating
import com.ixsatro.appbusinessui.lib.components.player.floating.IPEFloatingControl
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingHolder
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService
import com.ixsatro.base.lib.utils.PEAudioManager
import com.ixsatro.base.lib.utils.PECameraUsageDetector
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView
import com.ixsatro.businessui.lib.components.player.entity.PlayerError
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData

/**
 * Ties together the player view, the presenter that tracks floating state and the host callback
 * that owns the activity. ipeBizVideoView may be null and every access to it goes through ?. or an
 * explicit null check. With a null view, isPipEnabled is false, so getFloatingOwner returns null
 * at its first check.
 */
class PEFloatingControlImpl(
    val context: Context,
    val ipeBizVideoView: BaseBusinessPlayerView?,
    val peFloatingPresenterImpl: PEFloatingPresenterImpl,
    val ipeFloatingViewCallback: IPEFloatingViewCallback
) : IPEFloatingControl {

    /**
     * Stores the holder's data only when it is a PELiveFloatingData. A null holder or data of
     * another type leaves mFloatingData at its previous value.
     */
    override fun onCreateFromFloating(floatingHolder: PEFloatingHolder<*>?) {
        if (floatingHolder?.getData() is PELiveFloatingData) {
            mFloatingData = floatingHolder.getData() as PELiveFloatingData
        }
    }

    /**
     * Sends the video view back to the player when it is still attached to some other parent, and
     * cancels the presenter's pending floating check. If the view already sits in the player
     * container, only the presenter's status check runs. A detached or missing view is only
     * logged.
     */
    override fun onRestoreFloating(floatingHolder: PEFloatingHolder<*>?) {
        val view = floatingHolder?.floatingView
        if (view == null) {
            PELogUtils.d("PEFloatService", "onRestoreFloating floatingView=空")
            return
        }
        val parent = view.parent
        if (parent != null) {
            // When ipeBizVideoView is null, the left side is null, so any non-null parent takes
            // this branch and only the runnable removal has an effect.
            if ((ipeBizVideoView?.playerContainer ?: null) != parent) {
                ipeBizVideoView?.onBackFromFloating(view, true, mFloatingData, false)
                PELogUtils.d("PEFloatService", "onRestoreFloating 执行恢复操作")
                removeCheckFloatingRunnable()
            } else {
                checkFloatingStatus()
            }
        } else {
            PELogUtils.d("PEFloatService", "onRestoreFloating floatingView=空")
        }
    }

    private fun removeCheckFloatingRunnable() {
        peFloatingPresenterImpl.removeCheckFloatingRunnable()
    }

    private fun checkFloatingStatus() {
        peFloatingPresenterImpl.checkFloatingStatus()
    }

    /**
     * Returns null at the first rule that fails, so the order of checks decides which log line
     * appears. When isByHome is false, the lock, membership and line checks are skipped. Example:
     * isByHome true, sport VIP, isAqiLine false ends at the not-line-1 return.
     */
    override fun getFloatingOwner(isByHome: Boolean): PEFloatingHolder<*>? {
        if (!isPipEnabled()) {
            PELogUtils.d("PEFloatService", "开关未开启")
            return null
        }
        if (ipeBizVideoView?.isPipEnabled == false) {
            PELogUtils.d("PEFloatService", "当前界面 小窗功能已关闭")
            return null
        }
        if (isByHome) {
            if (ipeBizVideoView?.isLock() == true) {
                PELogUtils.d("PEFloatService", "当前在锁屏")
                return null
            }

            // 返回首页
            PELogUtils.d(
                "PEFloatService",
                " IsVip PEBusinessLib.getPassportApi().isSportVip() " + PEBusinessLib.getPassportApi()
                    .isSportVip() + " isPkg " + ipeBizVideoView?.isHasEventPack
            )
            // Either sport VIP or an event pack is required, and then isAqiLine must be true. The
            // empty branch is the only way through this block.
            if (PEBusinessLib.getPassportApi().isSportVip()
                || ipeBizVideoView?.isHasEventPack == true) {
                // 会员 || 赛事包
                if (ipeBizVideoView?.isAqiLine == true) {
                    // 线路一
                } else {
                    PELogUtils.d("PEFloatService", "当前不是线路1")
                    return null
                }
            } else {
                PELogUtils.d("PEFloatService", "不是会员或赛事包用户")
                return null
            }
        }
        // Ad playback, try-see playback and screen mirroring block the floating window for both
        // entry paths, not just the home path.
        if (ipeBizVideoView?.isADPlaying == true
            || ipeBizVideoView?.isTrySeePlaying == true) {
            PELogUtils.d("PEFloatService", "当前在播放广告、或者是试看")
            return null
        }
        if (ipeBizVideoView?.isScreenMirroring() == true) {
            PELogUtils.d("PEFloatService", "当前在投屏")
            return null
        }

        // The host callback has the final veto, and a refusal here is not logged.
        if (!ipeFloatingViewCallback.checkFloatingEnable()) {
            return null
        }
        return createFloatingOwner(isByHome)
    }

    override fun isPipEnabled(): Boolean {
        return ipeBizVideoView?.isPipEnabled ?: false
    }

    override fun isVideoPlaying(): Boolean {
        return ipeBizVideoView?.isPlaying == true
    }

    /**
     * Acts only when restore data exists and both the player and the view are non-null. It asks
     * the passport API whether login or VIP state differs from the snapshot taken when the window
     * opened, and passes that result to the player. Unlike onRestoreFloating, it passes false as
     * the second argument.
     */
    override fun checkFloatingView(floatingView: View?) {
        if (mFloatingData != null && ipeBizVideoView != null && floatingView != null) {
            val isUserStatusChanged =
                PEBusinessUILib.getHostApi().getPassportApi()
                    .isUserStatusChange(
                        mFloatingData!!.oldLoginStatus,
                        mFloatingData!!.oldAllVips
                    )
            ipeBizVideoView.onBackFromFloating(
                floatingView, false, mFloatingData, isUserStatusChanged
            )
        }
    }

    /**
     * The anonymous holder captures isByHome and the outer fields. Its view references and mTag
     * stay null until onFloatingShow fills them.
     */
    private fun createFloatingOwner(isByHome: Boolean): PEFloatingHolder<PELiveFloatingData> {
        return object : PEFloatingHolder<PELiveFloatingData> {
            /**
             * Set in onFloatingShow, and used by the listener to mirror play and pause state on
             * the window's controls.
             */
            var mFloating: IPEFloating? = null

            var tvPlayerPipHint: TextView? = null
            private var pbVideoProgressBottom: ProgressBar? = null
            private var pbVideoProgress: ProgressBar? = null
            var mTag: PELiveFloatingData? = null
            private var mView: View? = null
            private var mAudioManager: PEAudioManager? = null
            private var mCameraUsageDetector: PECameraUsageDetector? = null

            private var mProgressRunnable: Runnable? = null
            /**
             * Clears any pending post of the same runnable before posting again, so only one
             * progress loop is ever queued. The runnable is created once and reused, so
             * removeCallbacks can find it. Each run reposts itself for one second later and stops
             * only when the player view is null or removeProgressRunnable runs. Example: position
             * 30000 and duration 120000 give 100 * 30000 / 120000 = 25.
             */
            private fun addProgressRunnable() {
                pbVideoProgressBottom?.removeCallbacks(mProgressRunnable)
                if (mProgressRunnable == null) {
                    mProgressRunnable = object : Runnable {
                        override fun run() {
                            if (!peFloatingPresenterImpl.hasPermission()) {
                                peFloatingPresenterImpl.setFloatingNoPermission()
                            }
                            if (ipeBizVideoView != null) {
                                val progress =
                                    (100 * ipeBizVideoView!!.currentPosition.toFloat() / ipeBizVideoView!!.duration).toInt()
                                onVideoProgress(progress)
                                addProgressRunnable()
                            }
                        }
                    }
                }
                // Posting goes through the bottom progress bar, so if that view was not found, no
                // loop is scheduled.
                pbVideoProgressBottom?.postDelayed(mProgressRunnable, 1000)
            }

            /**
             * Removal needs the same runnable instance as the post, which is why it is kept in a
             * field and not rebuilt.
             */
            private fun removeProgressRunnable() {
                if (mProgressRunnable != null) {
                    pbVideoProgressBottom?.removeCallbacks(mProgressRunnable)
                }
            }

            private var mCheckPermissionRunnable: Runnable? = null
            /**
             * Polls the presenter for permission every 2000 ms and reschedules whatever the
             * result. onPlaying and onMovieStart both call this, and the removeCallbacks first
             * keeps them from stacking two loops.
             */
            fun addCheckPermissionRunnable() {
                tvPlayerPipHint?.removeCallbacks(mCheckPermissionRunnable)
                if (mCheckPermissionRunnable == null) {
                    mCheckPermissionRunnable = object : Runnable {
                        override fun run() {
                            if (!peFloatingPresenterImpl.hasPermission()) {
                                peFloatingPresenterImpl.setFloatingNoPermission()
                                PEFloatingViewService.log("FloatViewService CheckPermissionRunnable setFloatingNoPermission : ")
                            }
                            addCheckPermissionRunnable()
                        }
                    }
                }
                tvPlayerPipHint?.postDelayed(mCheckPermissionRunnable, 2 * 1000)
            }

            /**
             * Cancels the permission loop but leaves the runnable cached, so a later
             * addCheckPermissionRunnable reuses it.
             */
            fun removeCheckPermissionRunnable() {
                if (mCheckPermissionRunnable != null) {
                    tvPlayerPipHint?.removeCallbacks(mCheckPermissionRunnable)
                }
                PEFloatingViewService.log("FloatViewService CheckPermissionRunnable removeCheckPermissionRunnable : ")
            }

            /**
             * Clamps to the range 0 to 100, so 130 becomes 100 and -5 becomes 0. On the first
             * update, the bottom bar is made visible if it was GONE. Both bars always receive the
             * same value.
             */
            private fun onVideoProgress(progressValue: Int) {
                var progress = progressValue
                if (progress > 100) {
                    progress = 100
                } else if (progress < 0) {
                    progress = 0
                }
                if (pbVideoProgressBottom?.visibility == View.GONE) {
                    pbVideoProgressBottom?.visibility = View.VISIBLE
                }
                pbVideoProgressBottom?.progress = progress
                pbVideoProgress?.progress = progress
            }

            /**
             * Returns null before onFloatingShow builds the snapshot and after
             * onFloatingCloseClick clears it.
             */
            override fun getData(): PELiveFloatingData? {
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener getData : tag$mTag")
                return mTag
            }

            override fun setData(data: PELiveFloatingData?) {
                this.mTag = data
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener setData : tag$data ")
            }

            /**
             * On the first call, the player's videoView must be non-null because of the !!. The
             * cached view is then returned until onFloatingCloseClick clears mView, after which it
             * is fetched again.
             */
            override fun getFloatingView(): View {
                if (mView == null) {
                    mView = ipeBizVideoView?.videoView
                }
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener getFloatingView :  ")
                return mView!!
            }

            /**
             * Width and height both fall back to 0 when there is no player view.
             */
            override fun getFloatingWidth(): Int {
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener getFloatingWidth :  ")
                return ipeBizVideoView?.videoViewWidth ?: 0
            }

            override fun getFloatingHeight(): Int {
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener getFloatingHeight :  ")
                return ipeBizVideoView?.videoViewHeight ?: 0
            }

            /**
             * Installed on the player in onFloatingVisible, this listener maps player events to
             * the window UI. Error events show the hint text and set isFloatingError. Start events
             * hide the hint, clear the flag and restart permission polling.
             */
            private val playerDefaultListener: PEFloatingVideoListener =
                object : PEFloatingVideoListener() {
                    override fun onError(errorJson: PlayerError?) {
                        super.onError(errorJson)
                        tvPlayerPipHint?.visibility = View.VISIBLE
                        mTag?.isFloatingError = true
                        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onPlayError : $errorJson ")
                    }

                    override fun onErrorV2(errorV2Json: PlayerErrorV2?) {
                        super.onErrorV2(errorV2Json)
                        tvPlayerPipHint?.visibility = View.VISIBLE
                        mTag?.isFloatingError = true
                        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onPlayError : $errorV2Json ")
                    }

                    override fun onPaused() {
                        super.onPaused()
                        mFloating?.setPlayState(false)
                        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onPlayPause : ")
                    }

                    // onPlaying and onMovieStart both clear the error state and restart the
                    // permission loop, but only onPlaying updates the play button through
                    // mFloating.
                    override fun onPlaying() {
                        super.onPlaying()
                        mFloating?.setPlayState(true)
                        tvPlayerPipHint?.visibility = View.GONE
                        addCheckPermissionRunnable()
                        mTag?.isFloatingError = false
                        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onPlayStart : ")
                    }

                    override fun onMovieStart() {
                        super.onMovieStart()
                        tvPlayerPipHint?.visibility = View.GONE
                        addCheckPermissionRunnable()
                        mTag?.isFloatingError = false
                        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onRenderStart : ")
                    }

                    // An empty or null message falls back to the pe_pip_play_hint string before
                    // being shown.
                    override fun showFloatingError(content: String?) {
                        super.showFloatingError(content)
                        val str = if (PEStringUtils.isEmpty(content)) {
                            context.getString(R.string.pe_pip_play_hint)
                        } else content
                        tvPlayerPipHint?.visibility = View.VISIBLE
                        tvPlayerPipHint?.text = str
                        mTag?.isFloatingError = true
                        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener showFloatingError : content$content ")
                    }

                    override fun hideFloatingError() {
                        super.hideFloatingError()
                        tvPlayerPipHint?.visibility = View.GONE
                        mTag?.isFloatingError = false
                        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener hideFloatingError : ")
                    }

                    // Waits one second and then refreshes playback only if the presenter still
                    // reports floating at that moment. A window closed during the delay is
                    // therefore not refreshed. The post uses the hint view, so if that view is
                    // absent nothing runs.
                    override fun onPlayToLiveNew() {
                        super.onPlayToLiveNew()
                        tvPlayerPipHint?.postDelayed({
                            if (ipeBizVideoView != null
                                && peFloatingPresenterImpl.isFloating()
                            ) {
                                ipeBizVideoView?.refreshPlay(false, true)
                            }
                        }, 1000)
                        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onPlayToLiveNew : ")
                    }

                    // TextUtils.equals treats two nulls as equal, so with no snapshot and a null
                    // id this reports the same video.
                    override fun isSameVideo(qpId: String?): Boolean {
                        return TextUtils.equals(mTag?.qpid, qpId)
                    }

                    // Re-copies the page action, its qpid and the play data into the snapshot,
                    // then clears albumId on the stored action. When mTag is null, every line does
                    // nothing.
                    override fun onChangeVideo() {
                        super.onChangeVideo()
                        mTag?.action = ipeFloatingViewCallback.getFloatingVideoPageAction()
                        mTag?.qpid = mTag?.action?.qpid
                        mTag?.mPlayData = ipeBizVideoView?.playData
                        mTag?.action?.albumId = null
                    }

                    // Closing from the player always dismisses the window. The ad, try-see and
                    // buy-tip cases below dismiss it only while the presenter still reports
                    // floating.
                    override fun onCloseFloating() {
                        super.onCloseFloating()
                        dismissFloatingAndActivity()
                    }

                    override fun onShowAdOrTrySeeError() {
                        super.onShowAdOrTrySeeError()
                        if (peFloatingPresenterImpl.isFloating()) {
                            dismissFloatingAndActivity()
                        }
                    }

                    override fun onShowBuyTip() {
                        super.onShowBuyTip()
                        if (peFloatingPresenterImpl.isFloating()) {
                            dismissFloatingAndActivity()
                        }
                    }
                }

            /**
             * Resizes the video with false before the window is shown.
             */
            override fun onFloatingCreate(context: Context?) {
                ipeBizVideoView?.resizeVideoWH(false)
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onFloatingCreate :  ")
            }

            /**
             * Runs setup in a fixed order. It keeps the screen on, resumes playback if the window
             * was opened by leaving to home while paused, and finds the window's views. It then
             * builds a fresh snapshot of the action, play data, login and VIP state, mute,
             * full-screen flag, speed and ad presenter, and moves the video view into the
             * container. The login and VIP fields are what checkFloatingView later compares
             * against.
             */
            override fun onFloatingShow(ipeFloating: IPEFloating) {
                mFloating = ipeFloating
                val viewGroup: ViewGroup = ipeFloating.getViewContainer()
                val baseViewGroup: ViewGroup = ipeFloating.getViewContainerBase()
                baseViewGroup.keepScreenOn = true
                if (isByHome && !isPlaying()) {
                    ipeBizVideoView?.playOrPause()
                }
                tvPlayerPipHint = baseViewGroup.findViewById(R.id.tv_player_pip_hint)
                tvPlayerPipHint?.background = VideoBackgroundDrawable()
                pbVideoProgressBottom = baseViewGroup.findViewById(R.id.pb_video_progress_bottom)
                pbVideoProgress = baseViewGroup.findViewById(R.id.pb_video_progress)
                pbVideoProgress?.visibility = View.VISIBLE
                mTag = PELiveFloatingData()
                mTag?.action = ipeFloatingViewCallback.getFloatingVideoPageAction()
                mTag?.qpid = mTag?.action?.qpid
                mTag?.mPlayData = ipeBizVideoView?.playData
                mTag?.mIPEBizVideoView = ipeBizVideoView
                mTag?.oldLoginStatus = PEBusinessLib.getPassportApi().isLogin()
                mTag?.oldAllVips = PEBusinessLib.getPassportApi().getIQYAllVipTypes()
                mTag?.isMuteStatus = ipeBizVideoView?.mute == true
                mTag?.isScreenFull = ipeBizVideoView?.isFullScreen() == true
                mTag?.speedBean = ipeBizVideoView?.currentSpeed
                mTag?.playerAdPresenter = ipeBizVideoView?.playerAdPresenter
                PEFloatingViewService.log("FloatViewService createFloatingOwner mTag :  $mTag")
                // An Android View can have only one parent, and addView throws if the child is
                // still attached elsewhere. So the view is detached first, and nothing moves when
                // it is already in this container.
                val parent = floatingView.parent
                if (parent != viewGroup) {
                    if (null != parent) {
                        (parent as ViewGroup).removeView(floatingView)
                    }
                    viewGroup.addView(floatingView)
                }
                ipeBizVideoView?.refreshPlay(false, true)
                setPipView(true)
                // When the window was opened from inside the page rather than by going home, the
                // host activity is force-finished and the home receiver is unregistered.
                if (!isByHome) {
                    ipeFloatingViewCallback.forceFinish()
                    peFloatingPresenterImpl.unRegisterHomeReceiver()
                }

                // The audio manager and camera detector are recreated on each show. Focus, camera
                // monitoring and the progress loop start here only if the player is already
                // playing. Otherwise focus and camera monitoring start later in playOrPauseClick.
                mAudioManager = PEAudioManager()
                mCameraUsageDetector = PECameraUsageDetector(context)
                if (isPlaying()) {
                    requestAudioFocus()
                    registerCameraMonitor()
                    addProgressRunnable()
                }
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onFloatingShow : tag$mTag isByHome$isByHome")
            }

            /**
             * 注册摄像头使用监听器
             */
            private fun registerCameraMonitor() {
                // When another app takes the camera during playback, playback is toggled through
                // playOrPauseClick. The release callback is empty, so playback is not resumed when
                // the camera frees up.
                mCameraUsageDetector?.startListening(object :
                                                         PECameraUsageDetector.CameraUsageCallback {
                    override fun onCameraOccupied() {
                        if (isPlaying()) {
                            playOrPauseClick()
                            PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onCameraOccupied")
                        }
                    }

                    override fun onCameraReleased() {

                    }
                })
            }

            private fun unRegisterCameraMonitor() {
                mCameraUsageDetector?.stopListening()
            }

            /**
             * Restores the normal player UI and stops both polling loops, but keeps audio focus
             * and the camera monitor.
             */
            override fun onFloatingHide(ipeFloating: IPEFloating?) {
                setPipView(false)
                removeCheckPermissionRunnable()
                removeProgressRunnable()
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onFloatingHide :  ")
            }

            /**
             * Releases audio focus and the camera monitor first. If the host activity is
             * finishing, its state is torn down without releasing the player, and a new player
             * activity is started with the snapshot, its action marked floating. With a null
             * snapshot or action, nothing is started. Otherwise the existing activity is brought
             * back.
             */
            override fun onFloatingBackClick(ipeFloating: IPEFloating?) {
                abandonAudioFocus()
                unRegisterCameraMonitor()
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onFloatingBackClick : isActFinishing  " + ipeFloatingViewCallback.isActFinishing())
                if (ipeFloatingViewCallback.isActFinishing()) {
                    onActivityDestroy(false)
                    if (mTag != null) {
                        if (mTag?.action != null) {
                            mTag?.action?.floating = true
                            ipeFloatingViewCallback.startPlayerFinishedActivity(mTag!!)
                        }
                    }
                } else {
                    ipeFloatingViewCallback.startPlayerNoFinishedActivity()
                }
            }

            /**
             * Clears the snapshot and cached view before stopping, so a later show starts from a
             * fresh view and fresh data.
             */
            override fun onFloatingCloseClick(ipeFloating: IPEFloating?) {
                mTag = null
                mView = null
                stopPlayer()
                peFloatingPresenterImpl.onClosedFromFloating()
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onFloatingCloseClick :  ")
            }

            override fun onFloatingDismiss(context: Context?, ipeFloating: IPEFloating?) {

                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onFloatingDismiss :  ")
            }

            /**
             * Re-installs the listener and syncs the play button each time the window becomes
             * visible. A null window does neither.
             */
            override fun onFloatingVisible(ipeFloating: IPEFloating?) {
                if (ipeFloating != null) {
                    ipeFloating.setPlayState(isPlaying())
                    ipeBizVideoView?.setFloatingVideoListener(playerDefaultListener)
                }
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onFloatingVisible :  ")
            }

            fun isPlaying(): Boolean {
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener isPlaying : " + ipeBizVideoView?.isPlaying + " ")
                return ipeBizVideoView?.isPlaying == true
            }

            /**
             * Clicks are ignored while the camera is occupied. willPlay is read before the toggle.
             * A null player gives false, so the pause branch releases focus and the camera
             * monitor.
             */
            override fun playOrPauseClick() {
                // 在小窗模式，使用摄像头时禁止点击播放
                if (mCameraUsageDetector?.isCameraOccupied == true) {
                    return
                }
                val willPlay = ipeBizVideoView?.isPlaying == false
                ipeBizVideoView?.playOrPause()
                if (willPlay) {
                    requestAudioFocus()
                    // 重新开始播放时注册摄像头监听
                    registerCameraMonitor()
                } else {
                    abandonAudioFocus()
                    // 暂停时取消摄像头监听
                    unRegisterCameraMonitor()
                }
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener playOrPauseClick :  ")
            }

            override fun showOrHideControl(showOrHideControl: Boolean) {

                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener showOrHideControl : showOrHideControl $showOrHideControl ")
            }

            /**
             * Marks the presenter as not floating before stopping, then releases the player and
             * removes both loops. Any exception is caught and printed, so the final log always
             * runs.
             */
            override fun onFloatingDestroy() {
                try {
                    peFloatingPresenterImpl.setIsFloating(false)
                    stopPlayer()
                    onActivityDestroy(true)
                    removeCheckPermissionRunnable()
                    removeProgressRunnable()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener onFloatingDestroy :  ")
            }

            /**
             * On loss of focus, transient or permanent, playback is paused if it is playing. Gain
             * and duck only call the defaults, so playback does not resume when focus returns.
             */
            fun requestAudioFocus() {
                mAudioManager?.requestAudioFocus(context,
                                                 object :
                                                     PEAudioManager.OnAudioFocusChangeListener {
                                                     override fun onLoss(isTransient: Boolean) { //失去音频焦点
                                                         if (isPlaying()) {
                                                             playOrPauseClick()
                                                         }
                                                         PELogUtils.d(
                                                             "PEFloatService",
                                                             "失去音频焦点啦"
                                                         )
                                                     }

                                                     override fun onGain() {
                                                         super.onGain()
                                                     }
                                                     /**
                                                      * 可以降低音频焦点
                                                      */
                                                     override fun onDuck() {
                                                         super.onDuck()
                                                     }
                                                 })
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener requestAudioFocus :  ")
            }

            fun abandonAudioFocus() {
                mAudioManager?.abandonAudioFocus()
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener abandonAudioFocus :  ")
            }

            /**
             * Calls the player's pause and then stop lifecycle hooks, then releases audio focus
             * and the camera monitor.
             */
            fun stopPlayer() {
                ipeBizVideoView?.onActivityPause()
                ipeBizVideoView?.onActivityStop()
                abandonAudioFocus()
                unRegisterCameraMonitor()
                PEFloatingViewService.log("FloatViewService PEFloatingVideoListener stopPlayer :  ")
            }
        }
    }

    /**
     * Called with false from the back click, which keeps the player, and with true from
     * onFloatingDestroy.
     */
    internal fun onActivityDestroy(isReleasePlayer: Boolean) {
        peFloatingPresenterImpl.unRegisterHomeReceiver()
        ipeFloatingViewCallback.onActivityDestroy(isReleasePlayer)
        PEFloatingViewService.log("FloatViewService onActivityDestroy isReleasePlayer :  $isReleasePlayer")
    }

    /**
     * Notifies the presenter of the close before asking it to dismiss the window.
     */
    override fun dismissFloatingAndActivity() {
        peFloatingPresenterImpl.onClosedFromFloating()
        peFloatingPresenterImpl.dismissFloating()
    }

    /**
     * 修改视频的UI状态为小窗模式
     *
     * @param isPip 是否是小窗模式，true小窗模式，false为全屏模式
     */
    internal fun setPipView(isPip: Boolean) {
        // Makes no player UI change once the host activity is finishing. Entering closes the
        // right-side panel and hides the controller. Leaving shows the controller, resizes for the
        // fold-expanded state and notifies the player of the change.
        if (ipeFloatingViewCallback.isActFinishing()) {
            PEFloatingViewService.log("FloatViewService PEFloatingVideoListener setPipView : ActFinishing ")
            return
        }
        if (isPip) {
            ipeBizVideoView?.closePlayerRightFloatView()
            ipeBizVideoView?.hidePlayerController()
            ipeBizVideoView?.setPipView(true)
        } else {
            ipeBizVideoView?.showPlayerController()
            ipeBizVideoView?.setPipView(false)
            ipeBizVideoView?.resizeVideoWH(ipeFloatingViewCallback.isFoldExpand())
            ipeBizVideoView?.onFloatingViewChange()
        }
        PEFloatingViewService.log("FloatViewService PEFloatingVideoListener setPipView : isPip $isPip ")
    }

    /**
     * Written only by onCreateFromFloating. Until then it is null, and checkFloatingView does
     * nothing.
     */
    private var mFloatingData: PELiveFloatingData? = null
}
