/*
 * Drives a player activity's move into a floating window and back, handing the window itself to
 * PEFloatingViewService and the player-specific steps to a registered IPEFloatingControl. Entry
 * happens either explicitly through enterFloatingWindowMode or automatically from home detection.
 * In that case the HomeReceiverUtil broadcast, onUserLeaveHint and onPause may arrive in any
 * order, and shared flags combine them before homeEnter runs. registerFloating has to come before
 * the home receiver is registered, and resetHomeEventFlag clears the detection state between
 * cycles. Returning goes through backFromFloating, which can be retried on a growing delay
 * schedule.
 */
package com.ixsatro.businessui.lib.components.base.floating

import android.app.Activity
import android.content.Intent
import android.view.View

import com.ixsatro.appbusinessui.lib.components.player.floating.HomeReceiverUtil
import com.ixsatro.appbusinessui.lib.components.player.floating.IPEFloatingControl
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingHolder
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.ui.base.ActivityManager
import com.ixsatro.ui.base.PEBaseActivity

class PEFloatingPresenterImpl(val context: PEBaseActivity<*>, private val floatingCallback: IPEFloatingCallback) : IPEFloatingPresenter, HomeReceiverUtil.HomeKeyListener {
    /**
     * Playing state sampled in onPause and onUserLeaveHint; homeEnter only enters the floating
     * window automatically when it was true.
     */
    private var isVideoPlayingBeforeFloating: Boolean = false

    private var mFloatingControl: IPEFloatingControl? = null

    /**
     * Owner handed to the service on entry, kept so backFromFloating can pass it back to the
     * control for restoring.
     */
    private var mFloatingHolder: PEFloatingHolder<*>? = null

    private var isFloating = false
    private var mFloatingView: View? = null

    /**
     * Whether the launch intent says the activity was reopened from the floating window.
     */
    private var mBackFromFloating = false
    private var isScreenFull = false

    private var homeReceiverUtil: HomeReceiverUtil? = null

    //判断home键是否按下
    private var isHomeKey = false

    //判断是否调用了最近多任务扭转
    private var isRecentAppFlag = false

    //判断是否调用了onUserLeaveHint
    private var isUserLeaveHint = false

    //记录onPause的时间
    private var stopTime: Long = 0

    /**
     * Index into the delay table of checkFloatingStatus, from 0 to 4; removeCheckFloatingRunnable
     * and resetHomeEventFlag set it back to 0.
     */
    private var checkFloatingIndex = 0


    override fun initParams(intent: Intent) {
        mBackFromFloating = PEFloatingViewService.isFromFloating(intent)
        // Only an exact "true" extra sets full screen; a missing key yields an empty string and
        // missing extras yield "false", both giving false.
        isScreenFull = "true".equals(intent.getExtras()?.getString("isScreenFull", "") ?: "false")
        PELogUtils.d("PEFloatService", "initParams mBackFromFloating" + mBackFromFloating)
    }

    /**
     * Clears all home-detection state, including the pause timestamp, so the next homeKey call
     * treats the broadcast as arriving before onPause until onPause runs again.
     */
    override fun resetHomeEventFlag() {
        stopTime = 0
        isHomeKey = false
        isUserLeaveHint = false
        isRecentAppFlag = false
        checkFloatingIndex = 0
        PELogUtils.d("PEFloatService", "resetHomeEventFlag isUserLeaveHint " + isUserLeaveHint + "  " + this.hashCode())
    }

    override fun enterFloatingWindowMode(act: Activity) {
        if (mFloatingControl == null) {
            PELogUtils.d("PEFloatService", "enterFloatingWindowMode mFloatingControl is null")
            return
        }
        if (!hasPermission()) {
            showRequestPermissionDialog(true)
            PELogUtils.d("PEFloatService", "enterFloatingWindowMode no permission")
            return
        }
        // Passes false here, while automatic entry from homeEnter passes true; a null owner means
        // no window is shown.
        val floatingOwner = mFloatingControl?.getFloatingOwner(false)
        if (floatingOwner != null) {
            // Other activities are closed first, by passing this activity's class name to
            // ActivityManager and then calling the host player API, before the window starts.
            closeOtherActivity(act)
            onEnterFloating(floatingOwner)
        } else {
            PELogUtils.d("PEFloatService", "enterFloatingWindowMode no floatingHolder")
        }
    }

    override fun createFromFloating() {
        // The holder comes from the service rather than from this presenter's field, so it is
        // available to a newly created activity instance; the view is then taken from it and is
        // null when there is no holder.
        mFloatingHolder = PEFloatingViewService.getOnFloatingOwner()
        if (mFloatingControl != null && mFloatingHolder != null) {
            mFloatingControl?.onCreateFromFloating(mFloatingHolder!!)
            PELogUtils.d("PEFloatService", "从悬浮窗恢复 createFromFloating onCreateFromFloating")
        }
        setFloatingView(mFloatingHolder?.getFloatingView())
        PELogUtils.d("PEFloatService", "从悬浮窗恢复 createFromFloating end")
    }

    override fun isFromFullScreen(): Boolean {
        return isScreenFull
    }

    override fun checkFloatingView() {
        mFloatingControl?.checkFloatingView(getFloatingView())
    }

    override fun dismissFloatingAndActivity() {
        mFloatingControl?.dismissFloatingAndActivity()
    }

    override fun backFromFloating() {
        PELogUtils.d("videoList", "backFromFloating")
        // Runs only while this presenter counts itself as floating, so repeated calls from the
        // delayed checks after the first success do nothing.
        if (!isFloating) return
        PELogUtils.d("videoList", "backFromFloating2")
        PELogUtils.d("PEFloatService", "从悬浮窗恢复 backFromFloating")
        if (mFloatingControl != null && mFloatingHolder != null) {
            mFloatingControl?.onRestoreFloating(mFloatingHolder!!)
            PELogUtils.d("PEFloatService", "backFromFloating=执行此处")
        }
        isFloating = false
        // Only the service window is closed here; the holder is kept.
        PEFloatingViewService.dismiss()
        PELogUtils.d("PEFloatService", "悬浮窗恢复 backFromFloating end")
    }

    override fun dismissFloating() {
        // Unlike backFromFloating, this does not restore through the control, and it also drops
        // the holder and view, so later checkFloatingStatus calls post nothing.
        PEFloatingViewService.onFloatingDestroy()
        PEFloatingViewService.dismiss()
        mFloatingHolder = null
        mFloatingView = null
        isFloating = false
    }

    /**
     * Posted by checkFloatingStatus; skipped when the host activity is finishing.
     */
    private val checkFloatingRunnable: Runnable = Runnable {
        if (floatingCallback.isActFinishing()) return@Runnable
        backFromFloating()
        PELogUtils.d("PEFloatService", "checkFloatingRunnable")
    }

    override fun removeCheckFloatingRunnable() {
        checkFloatingIndex = 0
        mFloatingView?.removeCallbacks(checkFloatingRunnable)
    }

    override fun checkExeHomeEventOnActivityPause() {
        // A non-zero pause time tells homeKey that onPause has already happened, which is how it
        // works out the order of events.
        stopTime = System.currentTimeMillis()
        isVideoPlayingBeforeFloating = mFloatingControl?.isVideoPlaying() ?: false
        // Set when the home broadcast arrived before onPause, so this pause completes the pair and
        // triggers entry.
        if (isRecentAppFlag) {
            homeEnter()
            isRecentAppFlag = false
        }
        PELogUtils.d("PEFloatService", "homeEnter onPause isRecentAppFlag=" + isRecentAppFlag + " isVideoPlaying " + isVideoPlayingBeforeFloating)
    }

    override fun checkExeHomeEventOnUserLeaveHint() {
        isVideoPlayingBeforeFloating = mFloatingControl?.isVideoPlaying() ?: false
        // isHomeKey means onPause and the broadcast already happened, so this hint is the last
        // signal; otherwise the hint is stored for homeKey.
        if (isHomeKey) {
            homeEnter()
        } else {
            isUserLeaveHint = true
        }
        PELogUtils.d("PEFloatService", "homeEnter onUserLeaveHint " + isUserLeaveHint + " isHomeKey=" + isHomeKey + "  isVideoPlaying " + isVideoPlayingBeforeFloating)
    }

    override fun registerHomeKeyDownEventReceiver() {
        // Depends on registerFloating having supplied a control; without one, pip counts as
        // disabled and no receiver is registered.
        if (isPipEnabled()) {
            getHomeReceiver()?.let { homeReceiver ->
                homeReceiver.registerHomeKeyReceiver(context, this)
            }
        } else {
            PELogUtils.d("PEFloatService", "homeEnter registerHomeKey pip disable")
        }
    }

    private fun isPipEnabled(): Boolean {
        return mFloatingControl?.isPipEnabled() ?: false
    }

    override fun unRegisterHomeReceiver() {
        // Uses the same lazily created HomeReceiverUtil instance as registration.
        getHomeReceiver()?.let { homeReceiver ->
            homeReceiver.unRegisterHomeKeyReceiver(context)
        }
    }

    override fun hasPermission(): Boolean {
        return PEFloatingViewService.hasPermission(context)
    }

    override fun registerFloating(floating: IPEFloatingControl?) {
        PELogUtils.d("videoList", "registerFloating")
        mFloatingControl = floating
    }

    override fun setFloatingNoPermission() {
        dismissFloating()
        // The window is closed before the host is asked to finish.
        floatingCallback.forceFinish()
    }

    override fun setFloatingView(floatingView: View?) {
        PELogUtils.d("videoList", "setFloatingView")
        mFloatingView = floatingView
    }

    override fun getFloatingView(): View? {
        PELogUtils.d("videoList", "getFloatingView")
        return mFloatingView
    }

    override fun isFromFloating(): Boolean {
        return mBackFromFloating
    }

    override fun setFromFloating(fromFloating: Boolean) {
        mBackFromFloating = fromFloating
    }

    override fun onClosedFromFloating() {
        PELogUtils.d("videoList", "onClosedFromFloating")
        setIsFloating(false)
        // Only the flag is cleared here; this method does not touch the service window.
        floatingCallback.forceFinish()
    }

    override fun setIsFloating(isFloating: Boolean) {
        PELogUtils.d("videoList", "setIsFloating")
        this.isFloating = isFloating
    }

    override fun isFloating(): Boolean {
        PELogUtils.d("videoList", "isFloating")
        return isFloating
    }

    override fun checkFloatingStatus() {
        PELogUtils.d("videoList", "checkFloatingStatus")
        PELogUtils.d("PEFloatService", "checkFloatingStatus 检测=" + checkFloatingIndex)
        // Each call posts one attempt with the next delay: the first after 500 ms leaving the
        // index at 1, the fourth after 3000 ms leaving it at 4; a fifth call only logs completion.
        // Without a view the index still advances but nothing is posted.
        val delaysArray = intArrayOf(500, 1000, 2000, 3000)
        if (checkFloatingIndex >= 0 && checkFloatingIndex < delaysArray.size) {
            val delay = delaysArray.get(checkFloatingIndex)
            checkFloatingIndex++
            mFloatingView?.postDelayed(checkFloatingRunnable, delay.toLong())
        } else {
            PELogUtils.d("PEFloatService", "checkFloatingStatus 检测完毕")
        }
    }

    override fun checkIsCloseFloating(intent: Intent?) {
        PELogUtils.d("videoList", "checkIsCloseFloating")
        if (intent != null) {
            // The extra defaults to false, so an intent without it closes the floating window; a
            // null intent changes nothing.
            isFloating = intent.getBooleanExtra("isFloating", false)
            if (!isFloating) {
                dismissFloating()
            }
        }
    }

    private fun getHomeReceiver(): HomeReceiverUtil? {
        // Created once and reused, so unregistering targets the instance that registered.
        if (homeReceiverUtil == null) {
            homeReceiverUtil = HomeReceiverUtil()
        }
        return homeReceiverUtil
    }

    /**
     * Guards run in order. Each one returns with the detection flags unchanged, except the
     * main-process check, which clears isHomeKey and isUserLeaveHint; isRecentAppFlag is cleared
     * by the onPause caller.
     */
    private fun homeEnter() {
        if (!isPipEnabled()) {
            PELogUtils.d("PEFloatService", "homeEnter isPipEnabled false")
            return
        }
        if (mFloatingControl == null) {
            PELogUtils.d("PEFloatService", "homeEnter mFloating == null " + (mFloatingControl == null))
            return
        }
        if (!isVideoPlayingBeforeFloating) {
            PELogUtils.d("PEFloatService", "homeEnter video is not playing")
            return
        }
        // Already floating, so no second window is started.
        if (isFloating) {
            PELogUtils.d("PEFloatService", "homeEnter isFloating false")
            return
        }

        if (!PEFloatingViewService.isPlayerAutoPip()) {
            PELogUtils.d("PEFloatService", "homeEnter isPlayerAutoPip false")
            return
        }

        if (!PEFloatingViewService.hasPermission(context)) {
            PELogUtils.d("PEFloatService", "homeEnter hasPermission false")
            return
        }

        // When this host flag is set, being in the main process ends detection for this cycle
        // without entering.
        if (PEBusinessLib.isAiqiyi) {
            if (PEBusinessUILib.getHostApi().getPlayerApi().isMainProcess(context)) {
                isHomeKey = false
                isUserLeaveHint = false
                PELogUtils.d("PEFloatService", "homeEnter 当前在不在前台 isUserLeaveHint " + isUserLeaveHint + " " + this.hashCode())
                return
            }
        }

        if (!floatingCallback.canEnterFloating()) {
            PELogUtils.d("PEFloatService", "homeEnter canEnterFloating false")
            return
        }

        // Automatic entry passes true, unlike the explicit path, and does not close other
        // activities.
        val floatingOwner = mFloatingControl?.getFloatingOwner(true)
        if (floatingOwner != null) {
            onEnterFloating(floatingOwner)
            PELogUtils.d("PEFloatService", "homeEnter  onEnterFloating isUserLeaveHint false " + this.hashCode())
        } else {
            PELogUtils.d("PEFloatService", "homeEnter floatingHolder == null false isUserLeaveHint false " + this.hashCode())
        }
        // Flags are consumed whether or not an owner was returned.
        isHomeKey = false
        isUserLeaveHint = false
    }

    private fun onEnterFloating(floating: PEFloatingHolder<*>) {
        // Sets the flag and stores the holder before starting the service, so backFromFloating can
        // restore from it.
        isFloating = true
        mFloatingHolder = floating
        PEFloatingViewService.startFloating(context, floating, floatingCallback.isNight())
        PELogUtils.d("PEFloatService", "homeEnter onEnterFloating 进入悬浮窗")
    }

    /**
     * Only called with true in this class, so the dialog branch is the one used.
     */
    private fun showRequestPermissionDialog(showDialog: Boolean) {
        if (showDialog) {
            PEFloatingViewService.showRequestPermissionDialog(context, floatingCallback.isNight())
        } else {
            PEFloatingViewService.requestPermission(context)
        }
    }

    private fun closeOtherActivity(act: Activity) {
        var activityName = act.javaClass.name
        ActivityManager.finishAllActivity(activityName)
        PEBusinessUILib.getHostApi().getPlayerApi().closeOtherActivity(act)
    }

    /**
     * Called for each home broadcast. Order 1: onPause sets stopTime, onUserLeaveHint sets its
     * flag, and this call enters. Order 2: if this call comes before onPause, stopTime is 0 and
     * isRecentAppFlag defers entry to onPause. Order 3: after onPause but before the hint,
     * isHomeKey defers entry to onUserLeaveHint.
     */
    override fun homeKey() {
        // Time since onPause, used only for logging.
        val diffTs = System.currentTimeMillis() - stopTime
        PELogUtils.d("PEFloatService", "置于后台的时间=" + diffTs)
        if (isUserLeaveHint && stopTime > 0) {
            homeEnter()
        } else if (stopTime <= 0) {
            isRecentAppFlag = true
        } else {
            isHomeKey = true
        }
        PELogUtils.d("PEFloatService", "homeEnter registerHomeKey isRecentAppFlag=" + isRecentAppFlag + " isHome=" + isHomeKey + " isUserLeaveHint=" + isUserLeaveHint + " " + this.hashCode())
    }
}
