/*
 * Lays out a video player and its content view inside one ConstraintLayout, choosing between a
 * side-by-side split, a stacked phone layout and a full-screen video. The choice depends on the
 * device class (pad, foldable or phone), the fold state, the orientation and a manual full-screen
 * flag. On foldables and pads, the init block disables the player's own layout, records the
 * starting orientation and listens for size changes. Each size change updates isLand and
 * isFoldableExpanded and then posts a re-layout. Every layout rewrites the constraints through a
 * ConstraintSet cloned from playerContainer, then posts a refresh that reports the player's
 * measured size.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.helper

import android.content.res.Configuration
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView
import com.ixsatro.appbusinessui.lib.components.player.util.VideoScreenSizeManager
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.ui.util.PEScreenWatcher
import com.ixsatro.ui.widget.PEScreenSizeConstraintLayout

class PEDemandLargeScreenLayoutManager(
    private val activity: PEBasePlayerVmActivity<*, *>,
    private val playerContainer: PEScreenSizeConstraintLayout,
    private val playerView: DemandPlayerView,
    private val contentView: PEScreenSizeConstraintLayout
) {
    /**
     * Set by lockOrientation; applyOrientationLimit acts only when this is true on a pad.
     */
    private var isOrientationLocked = false
    /**
     * On large-screen devices, updateLayout picks full screen over the split layout when this is
     * true; it also drives the system-bar toggling and back handling.
     */
    var isManualFullScreen = false
        private set
    /**
     * Holds the last landscape flag from the size listener and is reused by onResume and
     * setManualFullScreen; it stays false until the first size change.
     */
    private var isLand = false
    /**
     * Holds the raw result of PEScreenUtils.isDeviceFolded for the latest size, and while it is
     * true isLargeScreenDevice is true.
     */
    var isFoldableExpanded = false
        private set

    /**
     * The orientation at construction on foldables and pads, which
     * checkNeedRestoreScreenOrientation forces the activity back to.
     */
    private var initOrientation = Configuration.ORIENTATION_PORTRAIT
    private var mListener: OnPlayerSizeChangedListener? = null

    init {
        // Phones register no listener and get no initial layout here, so on them only callers of
        // the public methods change anything.
        if (PEDeviceUtils.isFoldDevice(activity) || isPad()) {
            // From here on this manager sizes the player, so the player's internal layout is
            // switched off.
            playerView.setInternalLayoutEnabled(false)
            initOrientation = activity.getResources().getConfiguration().orientation
            contentView.setOnScreenSizeChangedListener(object : PEScreenWatcher.OnScreenSizeChangedListener {
                override fun onScreenSizeChanged(
                    landscape: Boolean,
                    oldW: Int,
                    oldH: Int,
                    w: Int,
                    h: Int
                ) {
                    isLand = landscape
                    val isEfolded = PEScreenUtils.isDeviceFolded(activity, w, h)
                    // Computed before isFoldableExpanded is overwritten, so the listener hears
                    // only about a real transition.
                    val isEfoldedChanged = (isEfolded != isFoldableExpanded)
                    isFoldableExpanded = isEfolded
                    playerContainer.removeCallbacks(null)
                    // Deferred to a later main-thread turn. The order is: restore orientation,
                    // re-layout, then report the fold change.
                    playerContainer.post(
                        Runnable {
                            checkNeedRestoreScreenOrientation()
                            updateLayout(landscape)
                            if (isEfoldedChanged && mListener != null) {
                                mListener!!.onFoldStateChanged(isFoldableExpanded)
                            }
                        })
                }

                override fun onLanscapeChanged(
                    landscape: Boolean,
                    oldW: Int,
                    oldH: Int,
                    w: Int,
                    h: Int,
                    newConfig: Configuration
                ) {
                    // Orientation flips are handled exactly like size changes; newConfig is
                    // ignored.
                    this.onScreenSizeChanged(landscape, oldW, oldH, w, h)
                }
            })
            // Posted so the size is read after construction rather than during it, when width and
            // height may still be 0. Here the orientation comes from the resource configuration,
            // not from the listener.
            playerContainer.post(
                Runnable {
                    val w = playerContainer.width
                    val h = playerContainer.height
                    isFoldableExpanded = PEScreenUtils.isDeviceFolded(activity, w, h)
                    val isLandscape =
                        activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    updateLayout(isLandscape)
                })
        }
    }

    /**
     * This acts only on a fold device whose fold check is true. If the current orientation differs
     * from initOrientation it switches back; for example, a device that started in portrait and is
     * now landscape gets changeToPortrait.
     */
    private fun checkNeedRestoreScreenOrientation() {
        if (!isFoldableExpanded || !isFoldDevice) return

        if (activity.getResources()
                .getConfiguration().orientation != initOrientation
        ) {
            if (initOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.changeToLandscape(false)
            } else {
                activity.changeToPortrait()
            }
        }
    }

    fun setOnPlayerSizeChangedListener(listener: OnPlayerSizeChangedListener) {
        this.mListener = listener
    }

    fun lockOrientation(lock: Boolean) {
        isOrientationLocked = lock
        applyOrientationLimit()
    }

    /**
     * Only ever locks, and it does nothing on non-pads or while isOrientationLocked is false.
     */
    private fun applyOrientationLimit() {
        if (isPad() && isOrientationLocked) {
            activity.lockScreenOrientation(true)
        }
    }

    /**
     * Pads only; foldables are re-laid out by the size listener instead.
     */
    fun onResume() {
        if (isPad()) {
            applyOrientationLimit()
            updateLayout(isLand)
        }
    }

    /**
     * The flag is stored first because updateLayout, onBackPressed and isSplitLargeScreenDevice
     * all read it. The system bars are toggled only on large-screen devices.
     */
    fun setManualFullScreen(fullScreen: Boolean) {
        isManualFullScreen = fullScreen
        PELogUtils.d("demand_large_screen", "setManualFullScreen  $fullScreen")
        if (isPad()) {
            lockOrientation(fullScreen)
        }
        if (isLargeScreenDevice) {
            if (fullScreen) {
                activity.hideStatusAndNavigationBar()
            } else {
                activity.showStatusAndNavigationBar()
            }
        }
        updateLayout(isLand)
    }


    /**
     * Returns true only when it consumes back by leaving manual full screen on a large-screen
     * device; every other case returns false so the activity handles back.
     */
    fun onBackPressed(): Boolean {
        if (isPhone()) {
            return false
        }
        if (isLargeScreenDevice && isManualFullScreen) {
            setManualFullScreen(false)
            return true
        }

        return false
    }

    /**
     * Phones: nothing happens. Large screens (a pad, or a foldable whose fold check is true) get
     * full screen with the manual flag and the split layout without it. Otherwise, which leaves
     * only a fold device whose fold check is false, landscape gets full screen and portrait gets
     * the stacked phone layout. Full screen always passes isLandscapeUI true.
     */
    fun updateLayout(isLandscape: Boolean) {
        if (isPhone()) {
            Log.w(
                "ZONE",
                "updateLayout isPhone " + isPhone() + " isLargeScreen " + PEDeviceUtils.isLargeScreen(
                    activity
                ) + " isPad " + isPad()
            )
            return
        }
        Log.w(
            "ZONE",
            "onScreenSizeChanged isLargeScreenDevice " + isLargeScreenDevice + " isLand " + isLandscape + " track  isLarScreen " + PEDeviceUtils.isLargeScreen(
                activity
            ) + " isPad " + isPad() + " isManualFullScreen " + isManualFullScreen
        )
        if (isLargeScreenDevice) {

            if (isManualFullScreen) {
                applyFullScreen(true)
            } else {
                applySplitLayout(false)
            }
        } else {
            Log.w(
                "ZONE",
                "onScreenSizeChanged isLargeScreenDevice " + isLargeScreenDevice + " isLandscape " + isLandscape
            )

            if (isLandscape) {
                applyFullScreen(true)
            } else {
                if (isLargeScreenDevice) {
                    applySplitLayout(false)
                } else {
                    applyPhoneLayout(false)
                }
            }
        }
    }

    /**
     * Both views fill the container height. On pads they form a horizontal chain weighted 0.7 to
     * 0.3; for example, 2000px of width gives about 1400 to the video and 600 to the content.
     * Otherwise the video width comes from its height at 9:16, so 1800px tall gives 1012px wide,
     * and the content takes the rest.
     */
    private fun applySplitLayout(isLandscapeUI: Boolean) {
        if (!isLargeScreenDevice) return

        val cs = ConstraintSet()
        cs.clone(playerContainer)

        val videoId = playerView.getId()
        val controlsId = contentView.getId()

        contentView.setVisibility(View.VISIBLE)

        // Clearing removes every earlier constraint on both views, so nothing from a previous
        // layout carries over.
        cs.clear(videoId)
        cs.clear(controlsId)

        // Drops any ratio left by the phone layout before the heights are set to match the parent.
        cs.setDimensionRatio(videoId, null)
        cs.connect(videoId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.connect(videoId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        cs.constrainHeight(videoId, 0)
        cs.connect(controlsId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.connect(controlsId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        cs.constrainHeight(controlsId, 0)


        if (isPad()) {
            cs.constrainWidth(videoId, 0)
            cs.constrainWidth(controlsId, 0)
            cs.connect(videoId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            cs.connect(videoId, ConstraintSet.END, controlsId, ConstraintSet.START)
            cs.connect(controlsId, ConstraintSet.START, videoId, ConstraintSet.END)
            cs.connect(controlsId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            cs.setHorizontalWeight(videoId, 0.7f)
            cs.setHorizontalWeight(controlsId, 0.3f)
        } else {
            cs.constrainWidth(videoId, 0)
            cs.setDimensionRatio(videoId, "W,9:16")
            cs.connect(videoId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            cs.constrainWidth(controlsId, 0)
            cs.connect(controlsId, ConstraintSet.START, videoId, ConstraintSet.END)
            cs.connect(controlsId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            cs.setHorizontalWeight(controlsId, 1f)
        }

        cs.applyTo(playerContainer)
        dispatchPlayerRefresh(isLandscapeUI)
    }


    /**
     * The video spans the full width at 16:9 from the top, so 1080px wide gives about 607px tall,
     * and the content fills from the video's bottom to the container's bottom. Zeroing the weights
     * undoes the split chain.
     */
    private fun applyPhoneLayout(isLandscapeUI: Boolean) {
        val cs = ConstraintSet()
        cs.clone(playerContainer)

        val videoId = playerView.getId()
        val controlsId = contentView.getId()

        contentView.setVisibility(View.VISIBLE)

        cs.clear(videoId)
        cs.clear(controlsId)

        cs.setHorizontalWeight(videoId, 0f)
        cs.setHorizontalWeight(controlsId, 0f)

        cs.connect(videoId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        cs.connect(videoId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        cs.connect(videoId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.constrainWidth(videoId, 0)
        cs.constrainHeight(videoId, 0)
        cs.setDimensionRatio(videoId, "16:9")

        cs.connect(controlsId, ConstraintSet.TOP, videoId, ConstraintSet.BOTTOM)
        cs.connect(controlsId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        cs.connect(controlsId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        cs.connect(controlsId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        cs.constrainWidth(controlsId, 0)
        cs.constrainHeight(controlsId, 0)

        cs.applyTo(playerContainer)
        dispatchPlayerRefresh(isLandscapeUI)
    }


    /**
     * The video is pinned to all four parent edges and sized by match constraints, and contentView
     * is GONE so only the player shows.
     */
    private fun applyFullScreen(isLandscapeUI: Boolean) {
        val cs = ConstraintSet()
        cs.clone(playerContainer)

        val videoId = playerView.getId()

        contentView.setVisibility(View.GONE)

        cs.clear(videoId)
        cs.setHorizontalWeight(videoId, 0f)
        cs.setDimensionRatio(videoId, null)

        cs.connect(videoId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        cs.connect(videoId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        cs.connect(videoId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.connect(videoId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        cs.constrainWidth(videoId, 0)
        cs.constrainHeight(videoId, 0)
        cs.setDimensionRatio(videoId, null)

        cs.applyTo(playerContainer)
        dispatchPlayerRefresh(isLandscapeUI)
    }


    /**
     * Width and height are read on a later main-thread turn instead of right after applyTo. The
     * same numbers go first to refreshUIByScreenType and then to onPlayerSizeChanged.
     */
    private fun dispatchPlayerRefresh(isLandscapeUI: Boolean) {
        playerView.post(Runnable {
            val w: Int = playerView.getWidth()
            val h: Int = playerView.getHeight()

            playerView.refreshUIByScreenType(w, h, isLandscapeUI)

            if (mListener != null) {
                mListener!!.onPlayerSizeChanged(isLandscapeUI, w, h)
            }
        })
    }

    /**
     * True for a large screen that is not a foldable, or whenever the host reports its pad device,
     * whatever the screen size.
     */
    fun isPad(): Boolean {
        return (PEDeviceUtils.isLargeScreen(activity) && !PEDeviceUtils.isFoldDevice(activity)) || PEBusinessUILib.getHostApi().isIqyPadDevice()
    }

    val isFoldDevice: Boolean
        get() = PEDeviceUtils.isFoldDevice(activity)

    /**
     * A fold device is never a phone here, even while folded.
     */
    fun isPhone(): Boolean {
        return !PEDeviceUtils.isLargeScreen(activity) && !PEDeviceUtils.isFoldDevice(activity) && !isPad()
    }

    /**
     * Re-evaluated on each read, so a foldable counts only while isFoldableExpanded is true.
     */
    val isLargeScreenDevice: Boolean
        get() = isFoldableExpanded || isPad()

    /**
     * True exactly when updateLayout would choose the split layout: a large-screen device without
     * manual full screen.
     */
    val isSplitLargeScreenDevice: Boolean
        get() = if (isLargeScreenDevice) !isManualFullScreen else false

    /**
     * Only phones and fold devices whose fold check is false get past this line. Landscape turns
     * manual full screen on and portrait turns it off, and then VideoScreenSizeManager is told
     * whether the orientation is portrait.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (isFoldableExpanded || isPad()) return

        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        setManualFullScreen(isLandscape)
        VideoScreenSizeManager.setVideoWH(
            playerView,
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT,
            false
        )
    }

    /**
     * onPlayerSizeChanged follows each layout apply with the measured player size, and
     * onFoldStateChanged fires only when the fold check result flips.
     */
    interface OnPlayerSizeChangedListener {
        fun onPlayerSizeChanged(isLandscapeUI: Boolean, width: Int, height: Int)

        fun onFoldStateChanged(isFoldableExpanded: Boolean)
    }
}
