/*
 * Shows a full-screen remote-control panel for a video that is being cast. The host pushes cast
 * state into it through setters: status, pause flag, progress, times, device name and rate name.
 * Each setter stores the value in a field and updates the view if it exists, and onViewCreated
 * replays the stored fields, so values set before show() still appear. Button presses, seek-bar
 * drags and the dialog closing are forwarded to OnDlnaRemoteControlListener, and most of them also
 * post an RSDataPost analytics event. onResume sizes the window and calls setControlLp to adapt
 * the panel to tablets and foldables.
 */
package com.ixsatro.mobile.video.dlna

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.ViewClickDebounce

class DlnaRemoteControlDialog : DialogFragment(), View.OnClickListener {

    /**
     * Requested window size in pixels; 0 (the default) is turned into MATCH_PARENT in onResume.
     */
    private var width: Int = 0
    private var height: Int = 0
    private var gravity: Int = android.view.Gravity.CENTER
    /**
     * Only read in onCreateView, so it must be set before the dialog's view is created to have any
     * effect.
     */
    private var cancelOutside: Boolean = false
    /**
     * Decides which icon onViewCreated shows and whether a play/pause click is logged as "pause"
     * or "replay"; changing it alone does not change the icons.
     */
    private var isDlnaPause: Boolean = false
    /**
     * These four cached values are written by the progress and time setters and replayed in
     * onViewCreated, so updates sent while no view exists are not lost.
     */
    private var mVideoCurrentProgress: Int = 0
    private var mSecondaryProgress: Int = 0
    private var mCurrentTime: String? = null
    private var mAllTime: String? = null
    /**
     * Picks the DlnaView content in showDlnaContentView: 1 connect, 2 playing, 3 end, 4 error. Any
     * other value leaves the DlnaView and the progress row as the layout defines them.
     */
    private var mDlnaStatus: Int = 0
    private var mDlnaDevicesName: String? = null
    private var mDlnaRatesName: String? = null
    /**
     * Set in onAttach and used for colors, dp conversion and orientation; it is null before
     * attach.
     */
    private var mContext: Context? = null

    companion object {
        const val dimAmount = 0.2f
        const val fragmentTag = "dlna_remote_control_dialog"
    }

    /**
     * Receives every control action, always with this dialog as the first argument, so the host
     * can call back into it.
     */
    private var mOnDlnaRemoteControlListener: OnDlnaRemoteControlListener? = null
    /**
     * Handed to the DlnaView only in onViewCreated, so setDlnaViewListener must be called before
     * the view is created.
     */
    private var mOnDlnaListener: DlnaView.OnDlnaListener? = null
    /**
     * Root panel whose width and centering setControlLp adjusts on large screens.
     */
    private var mClDlnaControlRoot: ConstraintLayout? = null
    private var mDialogClose: ImageView? = null
    private var mDlnaView: DlnaView? = null
    private var mAddSound: View? = null
    private var mDecreaseSound: View? = null
    private var mPlayPauseVideo: ImageView? = null
    private var mRetreatProgress: View? = null
    private var mAdvanceProgress: View? = null
    private var mSeekPlayPauseVideo: ImageView? = null
    private var mVideoCurrentTime: TextView? = null
    private var mVideoSeekBar: SeekBar? = null
    private var mVideoAllTime: TextView? = null
    private var mUpPlayVideo: TextView? = null
    private var mNextPlayVideo: TextView? = null
    private var mPackUpRemote: TextView? = null
    private var mUpPlayVideoBg: View? = null
    private var mNextPlayVideoBg: View? = null
    private var mRemoteControlButOneBg: View? = null
    /**
     * Last fold state passed to setControlLp; it is recorded even when no layout change is made.
     */
    private var isFoldableExpanded = false

    /**
     * Runs before onCreateView, which is why onCreateView and onResume can dereference mContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Configures the dialog window before inflating: light dim, centered, opaque dark background,
     * no title and no window animation. requestFeature has to happen before the dialog's content
     * is set, which is why it is done here. It then looks up every control view into fields that
     * the other methods reach through safe calls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = dialog?.window
        val params = window?.attributes
        params?.dimAmount = dimAmount
        params?.gravity = Gravity.CENTER
        window?.setBackgroundDrawable(ColorDrawable(mContext?.resources?.getColor(R.color.color_000C12)!!))
        window?.attributes = params
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setWindowAnimations(R.style.NoAnimationDialog)        //去掉对话框默认的动画效果
        // Reads cancelOutside at view-creation time; later calls to setCancelOutsides do not
        // change this dialog.
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        setCancelable(true)
        setStyle(STYLE_NO_TITLE, R.style.public_Default_Dialog)
        // attachToRoot is false because DialogFragment installs the returned view as the dialog
        // content itself.
        val rootView = inflater.inflate(R.layout.dialog_dlna_remote_control_layout, container, false)
        mClDlnaControlRoot = rootView.findViewById(R.id.cl_dlna_control_root)
        mRemoteControlButOneBg = rootView.findViewById(R.id.view_remote_control_but_one_bg)
        mDialogClose = rootView.findViewById(R.id.iv_dlna_remote_control_back)
        mDlnaView = rootView.findViewById(R.id.dv_remote_control_dlna_view)

        mAddSound = rootView.findViewById(R.id.iv_add_sound)
        mDecreaseSound = rootView.findViewById(R.id.iv_decrease_sound)
        mPlayPauseVideo = rootView.findViewById(R.id.iv_play_pause_video)
        mRetreatProgress = rootView.findViewById(R.id.iv_retreat_progress)
        mAdvanceProgress = rootView.findViewById(R.id.iv_advance_progress)

        mSeekPlayPauseVideo = rootView.findViewById(R.id.iv_seek_play_pause_video)
        mVideoCurrentTime = rootView.findViewById(R.id.tv_seek_current_time)
        mVideoSeekBar = rootView.findViewById(R.id.app_video_seekBar)
        mVideoAllTime = rootView.findViewById(R.id.tv_seek_video_allTime)

        mUpPlayVideoBg = rootView.findViewById(R.id.view_up_play_video_bg)
        mUpPlayVideo = rootView.findViewById(R.id.tv_up_play_video)
        mNextPlayVideoBg = rootView.findViewById(R.id.view_next_play_video_bg)
        mNextPlayVideo = rootView.findViewById(R.id.tv_next_play_video)
        mPackUpRemote = rootView.findViewById(R.id.tv_pack_up_remote_control)
        return rootView
    }

    /**
     * Sizes a view to the full screen width with a 16:9 height. Integer division happens first,
     * e.g. width 1080 gives 1080/16 = 67 and 67*9 = 603, not 607.
     */
    private fun setDlnaViewLayoutParams(context: Context, dlnaView: View?) {
        try {
            val layoutParams = dlnaView?.layoutParams
            val screenWidth = ScreenUtils.getScreenWidth(context)
            layoutParams?.width = screenWidth

            layoutParams?.height = (screenWidth / 16) * 9

            dlnaView?.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the controls and then replays cached state. Volume and seek-step buttons use lambdas
     * that notify and log at once, without the debounce. Play/pause, previous/next, close and
     * collapse go through onClick, which is debounced. Inside these lambdas `this` is the dialog,
     * because Kotlin lambdas have no receiver of their own.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This dialog is itself the controller, so the embedded DlnaView's own remote-control
        // entry is hidden.
        mDlnaView?.setRemoteControlVisibility(false)
        mDialogClose?.setOnClickListener(this)
        mAddSound?.setOnClickListener {
            mOnDlnaRemoteControlListener?.onAddSoundClickListener(this)
            // Every button event here uses act=3030 and differs only in rseat; sscr is "1" in
            // landscape and "0" otherwise, and cont carries SSApplication.deviceListMatchId.
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=up&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
        }
        mDecreaseSound?.setOnClickListener {
            mOnDlnaRemoteControlListener?.onDecreaseSoundClickListener(this)
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=down&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
        }
        mPlayPauseVideo?.setOnClickListener(this)
        mRetreatProgress?.setOnClickListener {
            mOnDlnaRemoteControlListener?.onRetreatProgressClickListener(this)
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=back&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
        }
        mAdvanceProgress?.setOnClickListener {
            mOnDlnaRemoteControlListener?.onAdvanceProgressClickListener(this)
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=forward&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
        }

        mSeekPlayPauseVideo?.setOnClickListener(this)
        mVideoCurrentTime?.setOnClickListener(this)

        mUpPlayVideoBg?.setOnClickListener(this)
        mNextPlayVideoBg?.setOnClickListener(this)
        mPackUpRemote?.setOnClickListener(this)
        // Uses whatever listener was set before this point; a null here leaves DlnaView without
        // one.
        mDlnaView?.setOnDlnaListener(mOnDlnaListener)
        mVideoSeekBar?.setOnSeekBarChangeListener(mOnSeekBarChangeListener)
        // The bar works in percent: hosts must pass 0..100 to setVideoProgress, and SeekBar clamps
        // values outside that range.
        mVideoSeekBar?.max = 100

        mDlnaView?.setViewBackground(R.color.color_000C12)
        mDlnaView?.setFromController(true)
        mDlnaView?.setVideoOrLive(false)
        mDlnaView?.setLandscape(isLandscape)

        // Status runs first because it decides whether the progress row is visible. The icons,
        // progress and times are then restored from the cached fields.
        showDlnaContentView(mDlnaStatus)

        if (isDlnaPause) {
            setVideoPauseIcon()
        } else {
            setVideoPlayIcon()
        }
        setVideoProgress(mVideoCurrentProgress, mSecondaryProgress)
        setVideoTime(mCurrentTime, mAllTime)

        // Posted once per view creation with act=2011 and an empty rseat, marking that the panel
        // was shown.
        RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
    }

    /**
     * Runs on every resume, so the window size and the large-screen layout are recomputed after
     * rotation or unfolding. Example: setWidth(600) with no height set gives a 600 x MATCH_PARENT
     * window.
     */
    override fun onResume() {
        super.onResume()
        var width = this.width
        if (width == 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        var height = this.height
        if (height == 0) {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.let {
            it.setLayout(width, height)
        }
        // Recomputes the fold state from the current screen size so that the panel width matches
        // the actual posture.
        setControlLp(
            PEScreenUtils.isDeviceFolded(
                mContext!!,
                PEScreenUtils.getScreenWidth(mContext),
                PEScreenUtils.getScreenHeight(mContext)
            )
        )
    }

    /**
     * Forwards all three seek-bar callbacks to the host, but logs only when tracking stops, so a
     * whole drag produces one event.
     */
    private val mOnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // SeekBar also fires this when setVideoProgress is called, with fromUser false, so the
            // host must check fromUser to avoid treating its own updates as user seeks.
            mOnDlnaRemoteControlListener?.onSeekPlayProgressChanged(this@DlnaRemoteControlDialog, seekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            mOnDlnaRemoteControlListener?.onSeekPlayStartTrackingTouch(this@DlnaRemoteControlDialog, seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            mOnDlnaRemoteControlListener?.onSeekPlayStopTrackingTouch(this@DlnaRemoteControlDialog, seekBar)
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=progress&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
        }

    }

    /**
     * Does nothing on screens that are not large. A folded foldable gets a full-width panel at
     * scale 1 with top margins of 20/37 dp. An expanded foldable or a tablet gets an
     * 880-pixel-wide panel with the four button groups scaled to 0.9 and margins of 7/12 dp.
     * scaleX/scaleY only shrink drawing around each view's center, so the margins are reduced to
     * tighten the spacing.
     */
    fun setControlLp(isFoldableExpanded: Boolean) {
        try {
            // Stored before the large-screen check, so the field reflects the last call even on
            // phones.
            this.isFoldableExpanded = isFoldableExpanded
            if (RSScreenUtils.isLargeScreen) {
                // 平板和折叠屏适配
                if (RSScreenUtils.isFoldableScreen) {
                    // Before onCreateView the root is null, so a call at that point only records
                    // the fold state and onResume applies it later.
                    mClDlnaControlRoot ?: return
                    var layoutParams = mClDlnaControlRoot!!.layoutParams
                    if (!isFoldableExpanded) {
                        // 折叠屏未展开：横向布满，常规尺寸
                        if (layoutParams == null) {
                            layoutParams =
                                ConstraintLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        mRemoteControlButOneBg?.scaleX = 1.0f
                        mRemoteControlButOneBg?.scaleY = 1.0f
                        mUpPlayVideoBg?.scaleX = 1.0f
                        mUpPlayVideoBg?.scaleY = 1.0f
                        mNextPlayVideoBg?.scaleX = 1.0f
                        mNextPlayVideoBg?.scaleY = 1.0f
                        mSeekPlayPauseVideo?.scaleX = 1.0f
                        mSeekPlayPauseVideo?.scaleY = 1.0f
                        val ciPlayLp = mSeekPlayPauseVideo?.layoutParams
                        // The margins are changed in place; they take effect in the layout pass
                        // triggered when the root's params are set below. Views whose parent is
                        // not a ConstraintLayout keep their margins.
                        if (ciPlayLp is ConstraintLayout.LayoutParams) {
                            ciPlayLp.topMargin = PEScreenUtils.dip2px(mContext, 20)
                        }
                        val upLp = mUpPlayVideoBg?.layoutParams
                        if (upLp is ConstraintLayout.LayoutParams) {
                            upLp.topMargin = PEScreenUtils.dip2px(mContext, 37)
                        }
                        val nextLp = mNextPlayVideoBg?.layoutParams
                        if (nextLp is ConstraintLayout.LayoutParams) {
                            nextLp.topMargin = PEScreenUtils.dip2px(mContext, 37)
                        }
                    } else {
                        // 折叠屏展开：宽度固定为 880px，居中，等比缩放
                        val pixelWidth = 880
                        if (layoutParams == null) {
                            layoutParams =
                                ConstraintLayout.LayoutParams(pixelWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                        } else {
                            layoutParams.width = pixelWidth
                        }
                        // Centering applies only when the root sits in a FrameLayout. Freshly
                        // created ConstraintLayout params are not FrameLayout params, so in that
                        // case the panel is not centered by gravity.
                        if (layoutParams is FrameLayout.LayoutParams) {
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                        }
                        val scale = 0.9f
                        mRemoteControlButOneBg?.scaleX = scale
                        mRemoteControlButOneBg?.scaleY = scale
                        mUpPlayVideoBg?.scaleX = scale
                        mUpPlayVideoBg?.scaleY = scale
                        mNextPlayVideoBg?.scaleX = scale
                        mNextPlayVideoBg?.scaleY = scale
                        mSeekPlayPauseVideo?.scaleX = scale
                        mSeekPlayPauseVideo?.scaleY = scale
                        val ciPlayLp = mSeekPlayPauseVideo?.layoutParams
                        if (ciPlayLp is ConstraintLayout.LayoutParams) {
                            ciPlayLp.topMargin = PEScreenUtils.dip2px(mContext, 7)
                        }
                        val upLp = mUpPlayVideoBg?.layoutParams
                        if (upLp is ConstraintLayout.LayoutParams) {
                            upLp.topMargin = PEScreenUtils.dip2px(mContext, 12)
                        }
                        val nextLp = mNextPlayVideoBg?.layoutParams
                        if (nextLp is ConstraintLayout.LayoutParams) {
                            nextLp.topMargin = PEScreenUtils.dip2px(mContext, 12)
                        }
                    }
                    mClDlnaControlRoot?.layoutParams = layoutParams
                    // Returns so that the tablet branch below does not override the foldable
                    // settings.
                    return
                }
                // 平板：控制面板固定宽 880px，居中，等比缩放
                val pixelWidth = 880
                mClDlnaControlRoot ?: return
                var layoutParams = mClDlnaControlRoot!!.layoutParams
                if (layoutParams == null) {
                    layoutParams =
                        ConstraintLayout.LayoutParams(pixelWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                } else {
                    layoutParams.width = pixelWidth
                }
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                }
                run {
                    val scale = 0.9f
                    mRemoteControlButOneBg?.scaleX = scale
                    mRemoteControlButOneBg?.scaleY = scale
                    mUpPlayVideoBg?.scaleX = scale
                    mUpPlayVideoBg?.scaleY = scale
                    mNextPlayVideoBg?.scaleX = scale
                    mNextPlayVideoBg?.scaleY = scale
                    mSeekPlayPauseVideo?.scaleX = scale
                    mSeekPlayPauseVideo?.scaleY = scale
                    val ciPlayLp = mSeekPlayPauseVideo?.layoutParams
                    if (ciPlayLp is ConstraintLayout.LayoutParams) {
                        ciPlayLp.topMargin = PEScreenUtils.dip2px(mContext, 7)
                    }
                    val upLp = mUpPlayVideoBg?.layoutParams
                    if (upLp is ConstraintLayout.LayoutParams) {
                        upLp.topMargin = PEScreenUtils.dip2px(mContext, 12)
                    }

                    val nextLp = mNextPlayVideoBg?.layoutParams
                    if (nextLp is ConstraintLayout.LayoutParams) {
                        nextLp.topMargin = PEScreenUtils.dip2px(mContext, 12)
                    }
                }

                mClDlnaControlRoot?.setLayoutParams(layoutParams)

            }
        } catch (e: Exception) {
            // Any failure is printed only, and changes already made before it stay in place.
            e.printStackTrace()
        }
    }

    /**
     * Ignores rapid repeat taps through ViewClickDebounce. It then notifies the listener for the
     * tapped control and, for some controls, logs or dismisses. Close and collapse both notify
     * first and then dismiss, so the listener still runs while the dialog is attached.
     */
    override fun onClick(v: View?) {
        if (ViewClickDebounce.isFastClick(v)) { // 投屏按钮防抖动
            return
        }
        when (v?.id) {
            R.id.iv_dlna_remote_control_back -> {
                mOnDlnaRemoteControlListener?.onDialogCloseClickListener(this)
                dismissDialog()
            }
            R.id.iv_play_pause_video -> {
                mOnDlnaRemoteControlListener?.onPlayPauseVideoClickListener(this)
                // The listener runs before this check, so if the host flips the pause flag
                // synchronously inside the callback, the event records the new state.
                if (isDlnaPause) {
                    RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=pause&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
                } else {
                    RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=replay&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
                }
            }
            // The play/pause button in the seek row behaves exactly like the main one, including
            // the same callback.
            R.id.iv_seek_play_pause_video -> {
                mOnDlnaRemoteControlListener?.onPlayPauseVideoClickListener(this)
                if (isDlnaPause) {
                    RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=pause&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
                } else {
                    RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=replay&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
                }
            }
            R.id.view_up_play_video_bg -> {
                mOnDlnaRemoteControlListener?.onUpPlayVideoClickListener(this)
                RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=backone&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
            }
            R.id.view_next_play_video_bg -> {
                mOnDlnaRemoteControlListener?.onNextPlayClickListener(this)
                RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=nextone&act=3030" + "&sscr=" + (if (isLandscape) "1" else "0") + "&cont=" + SSApplication.deviceListMatchId)
            }
            // Collapsing also dismisses, but through its own callback, so the host can tell it
            // apart from close.
            R.id.tv_pack_up_remote_control -> {
                mOnDlnaRemoteControlListener?.onPackUpRemoteClickListener(this)
                dismissDialog()
            }
        }
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setCancelOutsides(isCancelOutside: Boolean) {
        this.cancelOutside = isCancelOutside
    }

    private var dismissOnButtonClicked: Boolean = true

    fun dismissOnButtonClicked(dismissOnButtonClicked: Boolean) {
        this.dismissOnButtonClicked = dismissOnButtonClicked
    }

    fun setOnDlnaRemoteControlListener(onSureUpdateClickListener: OnDlnaRemoteControlListener?) {
        this.mOnDlnaRemoteControlListener = onSureUpdateClickListener
    }

    fun setDlnaViewListener(onDlnaListener: DlnaView.OnDlnaListener) {
        this.mOnDlnaListener = onDlnaListener
    }

    /**
     * Returns null when no dialog exists yet or any more, so callers should compare the result
     * with true.
     */
    fun isShowing(): Boolean? {
        return dialog?.isShowing

    }

    /**
     * The guard keeps a second call from adding the fragment twice. commitAllowingStateLoss avoids
     * an exception after the host's state is saved, but the add may then be dropped on restore.
     */
    fun show(fragmentManager: FragmentManager) {
        if (!isAdded && !isVisible && !isRemoving) {
            val ft: FragmentTransaction = fragmentManager.beginTransaction()
            ft.add(this, fragmentTag)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Like show, this allows state loss, so it works even after the host has saved its state.
     */
    fun dismissDialog() {
        dismissAllowingStateLoss()
    }
    /**
     * Stores and displays the value; if the view does not exist yet, onViewCreated shows it later.
     */
    fun setVideoCurrentTime(currentTime: String?) {
        mCurrentTime = currentTime
        mVideoCurrentTime?.text = currentTime
    }

    fun setVideoAllTime(allTime: String?) {
        mAllTime = allTime
        mVideoAllTime?.text = allTime
    }

    fun setVideoTime(currentTime: String?, allTime: String?) {
        mCurrentTime = currentTime
        mAllTime = allTime
        mVideoCurrentTime?.text = currentTime
        mVideoAllTime?.text = allTime
    }

    /**
     * Leaves the secondary (buffered) progress at its last value.
     */
    fun setVideoProgress(progress: Int) {
        mVideoCurrentProgress = progress
        mVideoSeekBar?.progress = progress
    }

    fun setVideoProgress(progress: Int, secondaryProgress: Int) {
        mVideoCurrentProgress = progress
        mSecondaryProgress = secondaryProgress
        mVideoSeekBar?.progress = progress
        mVideoSeekBar?.secondaryProgress = secondaryProgress
    }

    /**
     * Uses INVISIBLE rather than GONE so that the row keeps its space and the layout does not
     * shift between states. The main play/pause button stays visible.
     */
    fun hideVideoProgress() {
        mSeekPlayPauseVideo?.visibility = View.INVISIBLE
        mVideoCurrentTime?.visibility = View.INVISIBLE
        mVideoSeekBar?.visibility = View.INVISIBLE
        mVideoAllTime?.visibility = View.INVISIBLE
    }

    fun showVideoProgress() {
        mSeekPlayPauseVideo?.visibility = View.VISIBLE
        mVideoCurrentTime?.visibility = View.VISIBLE
        mVideoSeekBar?.visibility = View.VISIBLE
        mVideoAllTime?.visibility = View.VISIBLE
    }

    /**
     * Only records the flag, which the next click log and the next view creation use. The icons
     * change only through setVideoPlayIcon or setVideoPauseIcon.
     */
    fun setDlnaPauseOrPlay(isDlnaPause: Boolean) {
        this.isDlnaPause = isDlnaPause
    }

    /**
     * While the video plays, both buttons show the pause glyph, offering the next action;
     * setVideoPauseIcon does the reverse.
     */
    fun setVideoPlayIcon() {
        mPlayPauseVideo?.setImageResource(R.mipmap.ic_pause_icon)
        mSeekPlayPauseVideo?.setImageResource(R.mipmap.ic_pause_icon)
    }

    fun setVideoPauseIcon() {
        mPlayPauseVideo?.setImageResource(R.mipmap.ic_play_icon)
        mSeekPlayPauseVideo?.setImageResource(R.mipmap.ic_play_icon)
    }

    fun getDlnaView(): DlnaView? {
        return mDlnaView
    }

    /**
     * Only stored, so the new status is shown the next time the view is created.
     */
    fun setVideoDlnaStatus(dlnaStatus: Int) {
        mDlnaStatus = dlnaStatus
    }

    /**
     * Maps the status to DlnaView content. Only status 2 (playing) shows the progress row; 1, 3
     * and 4 hide it. The error screen receives the rate name rather than the device name.
     */
    private fun showDlnaContentView(dlnaStatus: Int) {
        mDlnaStatus = dlnaStatus
        val dlnaDevicesName = getDlnaDevicesName()
        when (dlnaStatus) {
            1 -> {
                mDlnaView?.showDlnaConnect(dlnaDevicesName)
                hideVideoProgress()
            }
            2 -> {
                mDlnaView?.showDlnaPlaying(dlnaDevicesName,getCutRateName())
                showVideoProgress()
            }
            3 -> {
                mDlnaView?.showDlnaEnd(dlnaDevicesName)
                hideVideoProgress()
            }
            4 -> {
                mDlnaView?.showDlnaErrorAndRetry(getCutRateName())
                hideVideoProgress()
            }
        }
    }

    /**
     * Stored for showDlnaContentView and pushed straight into the DlnaView if it exists.
     */
    fun setVideoDlnaDevicesName(devicesName: String?) {
        mDlnaDevicesName = devicesName
        mDlnaView?.setDeviceName(devicesName)
    }

    fun getDlnaDevicesName(): String? {
        return mDlnaDevicesName
    }

    /**
     * The rate name is shown by the playing and error screens and is also pushed to DlnaView
     * directly.
     */
    fun setVideoDlnaRatesName(ratesName: String?) {
        mDlnaRatesName = ratesName
        mDlnaView?.setCutRateName(ratesName)
    }

    fun getCutRateName(): String? {
        return mDlnaRatesName
    }

    /**
     * The comparison differs by screen class because screenOrientation returns a Configuration
     * orientation on large screens and an ActivityInfo constant on small ones.
     */
    val isLandscape: Boolean get() {
        return if (RSScreenUtils.isLargeScreen) {
            screenOrientation == Configuration.ORIENTATION_LANDSCAPE
        } else {
            screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }
    }

    // 小屏按旋转角度和宽高推算屏幕方向，大屏直接取配置中的方向
    private val screenOrientation: Int get() {
        // Without an Activity context, portrait is assumed, so isLandscape is false.
        if (mContext == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (mContext !is Activity) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (!RSScreenUtils.isLargeScreen) {
                val rotation = (mContext as Activity).windowManager.defaultDisplay.rotation
                val dm: DisplayMetrics = DisplayMetrics()
                (mContext as Activity).windowManager.defaultDisplay.getMetrics(dm)
                val width: Int = dm.widthPixels
                val height: Int = dm.heightPixels
                // A device whose natural shape is tall reports height > width at rotation 0/180
                // and width > height at 90/270. Either case means the rotation can be read
                // directly; otherwise the mapping below is swapped for a device whose natural
                // orientation is wide.
                val naturalPortrait =
                    (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                            && height > width
                val naturalLand =
                    (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                            && width > height
                var output = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // Example: a phone reporting 2340x1080 at ROTATION_90 has width > height, so
                // naturalLand is true and the result is LANDSCAPE. A wide-natural tablet reporting
                // 1920x1200 at ROTATION_0 matches neither flag and also yields LANDSCAPE.
                when (rotation) {
                    Surface.ROTATION_0 -> if (naturalPortrait || naturalLand) output =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else output =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    Surface.ROTATION_90 -> if (naturalPortrait || naturalLand) output =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else output =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // At ROTATION_180 a tall phone gives REVERSE_PORTRAIT, which isLandscape
                    // treats as not landscape.
                    Surface.ROTATION_180 -> if (naturalPortrait || naturalLand) output =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT else output =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    Surface.ROTATION_270 -> if (naturalPortrait || naturalLand) output =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE else output =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    else -> {
                        if (naturalPortrait || naturalLand) output =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else output =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
                orientation = output
            } else {
                // Large screens use the configuration's orientation directly, which only
                // distinguishes portrait from landscape.
                orientation = (mContext as Activity).resources.configuration.orientation
            }
            return orientation
        }
    }

}
