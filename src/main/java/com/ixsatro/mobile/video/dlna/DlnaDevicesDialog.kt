/*
 * Shows a bottom sheet that lists DLNA cast targets for a video or a live match, runs a device
 * search with a 15-second timeout, and posts analytics events along the way. Callers set the type,
 * ids, height and listeners, call show, and then pass found devices to setDevicesList, which may
 * run on another thread and applies its results on the UI thread. While the dialog is resumed,
 * network and hotspot broadcasts rerun setSearchNetStatus, which uses the connection type to
 * either start the search spinner and timeout or show the failure panel. Three one-shot flags are
 * reset in show and cleared in onDestroy, so each exposure event is reported at most once per
 * showing. Picking a device marks it selected, passes its model to onSearchDlnaDevicesListener and
 * dismisses the dialog.
 */
package com.ixsatro.mobile.video.dlna

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.gson.Gson
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.entity.ScreenProjectData
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice
import com.ixsatro.mobile.video.sportAd.SportAdEntity
import com.ixsatro.mobile.video.sportAd.SportAdUtils
import com.ixsatro.mobile.video.thread.Dispatcher
import com.ixsatro.mobile.video.utils.GlideUtils
import com.ixsatro.mobile.video.utils.NetWorkUtils
import com.ixsatro.mobile.video.utils.OSUtils
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.ViewClickDebounce

import java.lang.ref.WeakReference

import org.cybergarage.upnp.Device

class DlnaDevicesDialog : DialogFragment(), View.OnClickListener {

    private val TAG = "DlnaDevicesDialog"

    /**
     * Set in onAttach and used for receivers, animations, the layout manager, ad clicks and
     * orientation; when it is not an Activity, getScreenOrientation reports portrait.
     */
    private var mContext: Context? = null

    //弹出框居 手机底部距离 默认底部
    private var gravity = Gravity.BOTTOM

    //对话框宽度
    private var width = 0

    //设置对话框高度
    private var height = 0

    //下一次点击是否自动dismiss，默认true
    private var dismissOnButtonClicked = true

    //设置对话框是否可以被取消，外部点击是否自动dismiss，默认true
    private var cancelOutside = true

    private var mDialogClose: ImageView? = null // 关闭 按钮
    private var mDlnaHelpView: TextView? = null // dlna 帮助
    private var mSearchLoadingView: ImageView? = null // 加载loading
    private var mSearchLoadingDes: TextView? = null // 搜索中
    private var mRetrySearchView: ImageView? = null // 重新搜索
    private var mRetrySearchDes: TextView? = null // 重新搜索窗口
    private var mSearchNetName: TextView? = null // 当前网络状态
    private var mRecyclerView: RecyclerView? = null // 设备列表
    private var mFailCauseLayout: RelativeLayout? = null // 失败原因布局
    private var mFailCauseIconView: ImageView? = null // 失败原因图标
    private var mFailCauseView: TextView? = null // 失败原因
    private var mFailCauseContent: TextView? = null // 失败原因内容
    private var mFailCauseSetting: TextView? = null // 打开权限内容
    private var mLottieAnimationView: LottieAnimationView? = null // 弹窗动画
    private var mBottomMaskView: View? = null // 弹窗底部蒙版
    private var mADView: ImageView? = null // 弹窗广告

    /**
     * Receives help clicks, with the help URL as data, and dismiss notifications; the Boolean
     * returned by onViewClicked is not read here.
     */
    var mIDLNADevicesDialogCallback: IDLNADevicesDialogCallback? = null

    /**
     * Filled from the help JSON in preferences; the help entry is shown only when this is
     * non-blank, and a help click forwards nothing when it is blank.
     */
    private var androidUrl: String? = null // 安卓web连接

    private var mDlnaDevicesAdapter: DlnaDevicesAdapter? = null // 数据适配器
    /**
     * Replaced only on the UI thread inside setDevicesList, and read by the timer, the click
     * handler and onViewCreated; a list set before the view exists is shown directly in
     * onViewCreated.
     */
    private val deviceDataList: MutableList<DlnaDevice> = arrayListOf() // 设备列表
    /**
     * Chooses both the analytics page (400 with matchId when true, video with videoId when false)
     * and the ad request parameters.
     */
    private var isVideoOrLive = false // 点播或直播(true 直播,false 点播)
    private var videoId: String? = null // 点播id
    private var matchId: String? = null // 直播id
    /**
     * Created once by searchCountDownTimer and afterwards only restarted; stopRefreshAnim cancels
     * it.
     */
    private var countDownTimer: CountDownTimer? = null //倒计时
    /**
     * True between a retry click and the next timer finish, and decides which branch onFinish
     * takes.
     */
    private var isClickSearch = false

    private var mNetworkReceiver: NetworkReceiver? = null
    private var mHotWifiWorkReceiver: HotWifiWorkReceiver? = null

    /**
     * Final content height; onStart adds the navigation bar height to it when sizing the window.
     */
    private var mDialogHeight = 0 // 高度
    /**
     * Impression and click tracking URLs copied from the chosen ad creative; they are kept until a
     * later ad load replaces them.
     */
    private val adImpList = ArrayList<String>()
    private val adClkList = ArrayList<String>()
    /**
     * An empty value means there is no ad image, and the ad view is hidden in that case.
     */
    private var adIconUrl = ""
    private var adJumpUri = ""
    /**
     * One-shot report flags: the first report of each event clears its flag and show sets it
     * again, so each exposure event is posted at most once per show call.
     */
    private var isDeviceListReport = true
    private var isSearchDeviceReport = true
    private var isErrorDeviceReport = true
    /**
     * True only when setSearchNetStatus finds Wi-Fi; mobile data and no connection both count as
     * no usable network for discovery.
     */
    private var isHasNet = true
    /**
     * Gets the retry-search request when a retry timer finishes, and the chosen device model when
     * a row is tapped.
     */
    var onSearchDlnaDevicesListener: OnSearchDlnaDevicesListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captured here so that the receivers and helpers have a context even before the view
        // exists.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateDialog has already run at this point, so the dialog exists; onStart later
        // replaces this background with the rounded-top drawable.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        isCancelable = true
        val view: View = inflater.inflate(R.layout.dialog_dlna_devices_layout, container, false)
        mDialogClose = view.findViewById(R.id.iv_dlna_devices_close)
        mDlnaHelpView = view.findViewById(R.id.tv_dlna_help)
        mSearchLoadingView = view.findViewById(R.id.iv_dlna_devices_search_loading)
        mSearchLoadingDes = view.findViewById(R.id.tv_dlna_devices_search_load_des)
        mRetrySearchView = view.findViewById(R.id.iv_dlna_devices_retry_search)
        mRetrySearchDes = view.findViewById(R.id.tv_dlna_retry_search_devices)
        mSearchNetName = view.findViewById(R.id.tv_dlna_devices_search_net_name)
        mRecyclerView = view.findViewById(R.id.rv_dlna_devices_recycler)
        mFailCauseLayout = view.findViewById<RelativeLayout>(R.id.ll_dlna_devices_fail_cause_layout)
        mFailCauseIconView = view.findViewById(R.id.iv_dlna_devices_fail_cause)
        mFailCauseView = view.findViewById(R.id.tv_dlna_devices_fail_cause)
        mFailCauseContent = view.findViewById(R.id.tv_dlna_devices_fail_cause_content)
        mFailCauseSetting = view.findViewById(R.id.tv_dlna_devices_setting)
        mLottieAnimationView = view.findViewById<LottieAnimationView?>(R.id.lv_dlna_bg_animation_view)
        mADView = view.findViewById<ImageView>(R.id.iv_dlna_devices_ad_view)
        // Has to come after the lookup of mADView, because setAdLayout sizes that view.
        setAdLayout()
        mBottomMaskView = view.findViewById<View>(R.id.view_dlna_device_bottom_mask)
        return view
    }

    fun setAdLayout() {
        try {
            // The ad banner spans the screen width minus a side inset and keeps a width-to-height
            // ratio of 4.03; for w = 984, h = (984 / 4.03).toInt() = 244. An exception leaves the
            // params from the layout in place.
            val w: Int = RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48)
            val h: Int = (w / 4.03f).toInt()
            val layoutParams= RelativeLayout.LayoutParams(w, h).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                bottomMargin = RSScreenUtils.SCREEN_VALUE(40)
            }
            mADView?.scaleType = ImageView.ScaleType.CENTER_CROP
            mADView?.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to run before the height is applied, because it works out mDialogHeight from the
        // arguments or from the 70% fallback.
        getDialogHeight()
        // 设置高度
        view.layoutParams.height = mDialogHeight
        mDialogClose?.setOnClickListener(this)
        mDlnaHelpView?.setOnClickListener(this)
        mRetrySearchView?.setOnClickListener(this)
        mFailCauseSetting?.setOnClickListener(this)
        mADView?.setOnClickListener(this)
        // 设置渐变动画
        startBgLottieAnim(mLottieAnimationView)
        Logcat.e(TAG, "<--设备列表--初始化------>")
        // Runs before the adapter exists; on Wi-Fi it starts the spinner and the 15-second timeout
        // and posts the search exposure event, otherwise it shows the retry and failure panels.
        setSearchNetStatus()
        // 默认 隐藏 设备列表
        mRecyclerView?.visibility = View.GONE

        // 设置 帮助说明
        val helpContent = SSPreference.getInstance().getString(SSPreference.PrefID.SCREEN_PROJECT_HELP)?.replace("\\n", "\n")
        if (!helpContent.isNullOrBlank()) {
            val screenProjectData: ScreenProjectData? = Gson().fromJson(helpContent, ScreenProjectData::class.java)
            androidUrl = screenProjectData?.url
            if (!screenProjectData?.text.isNullOrBlank()) {
                mFailCauseContent?.text = screenProjectData?.text
            }
            if (!androidUrl.isNullOrBlank()) {
                mDlnaHelpView?.visibility = View.VISIBLE
            } else {
                mDlnaHelpView?.visibility = View.GONE
            }
        }

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView?.layoutManager = linearLayoutManager
        mDlnaDevicesAdapter = DlnaDevicesAdapter()
        mRecyclerView?.adapter = mDlnaDevicesAdapter
        mDlnaDevicesAdapter?.setOnDeviceItemClickListener(mOnDeviceItemClickListener)

        Logcat.e(TAG, "--初始化--11----DlnaDevicesAdapter=${mDlnaDevicesAdapter}" + "  deviceDataList.size=${deviceDataList.size}")
        // Devices supplied before the view was created are shown at once, replacing the search or
        // failure state set above, and the list exposure is reported.
        if (deviceDataList.size > 0) {
            // 显示 设备列表
            Logcat.e(TAG, "--初始化---2222----")
            showOrHideSearchLoadView(true)
            mDlnaDevicesAdapter?.setData(deviceDataList)
            // 设备列表不为空
            mRecyclerView?.visibility = View.VISIBLE
            mBottomMaskView?.visibility = View.VISIBLE
            // 隐藏搜索原因窗口
            showOrHideRetrySearchView(false)
            showOrHideFailCauseView(false)
            // 上报设备列表请求 第一次
            reportDeviceList()
        } else {
            // 显示 搜索窗口
            Logcat.e(TAG, "--初始化---333----")
            // Stops any spinner animation that setSearchNetStatus started above, since the
            // empty-list state hides the spinner.
            mSearchLoadingView?.clearAnimation()
            showOrHideSearchLoadView(false)
            showOrHideRetrySearchView(true)
            showOrHideFailCauseView(true)
        }
        // 加载广告
        loadPageAd()
    }

    /**
     * Uses the full-screen style; onStart then places the window at the bottom and sizes it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.DialogFullScreen)
    }

    /**
     * The arguments take priority over setDialogHeight: when a bundle exists, a missing
     * "dialog_height" reads as 0. Any value of 0 or less falls back to 70% of the screen height,
     * so a 2000 px screen gives 1400.
     */
    private fun getDialogHeight() {
        if (arguments != null) {
            mDialogHeight = arguments?.getInt("dialog_height") ?: 0
        }
        // 获取屏幕信息
        val screenHeight =
            ScreenUtils.getScreenHeight(context)  // 屏幕高
        // 占屏幕70%
        val height = screenHeight * 0.7f
        if (mDialogHeight <= 0) {
            mDialogHeight = height.toInt()
        }
    }

    override fun onStart() {
        super.onStart()
        // The width is forced to match the parent, and the height is mDialogHeight plus the
        // navigation bar when that bar is shown, for example 1400 + 120 = 1520.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_white_cor8_top
            )
        )
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        // 设置宽
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置高
        var navigationHeight = 0
        if (ScreenUtils.isNavBottomBarShow(activity)) {
            navigationHeight = ScreenUtils.getNavigationBarHeight(context)
        }
        params?.height = mDialogHeight + navigationHeight
        dialog?.window?.attributes = params
    }

    override fun onResume() {
        super.onResume()
        // Receivers are registered on each resume and removed on stop, so broadcasts reach the
        // dialog only between onResume and onStop.
        registerNetWorkReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterNetWorkReceiver()
    }

    override fun onClick(v: View?) {
        // Fast repeated taps on the same view are dropped before any event is posted.
        if (ViewClickDebounce.isFastClick(v)) {
            return
        }
        when (v?.id) {
            R.id.iv_dlna_devices_close -> {
                // 关闭 Dialog
                if (isVideoOrLive) {
                    // sscr is 1 in landscape and 0 otherwise, and cont carries matchId for live or
                    // videoId for video; every event below follows the same pattern.
                    RSDataPost.shared().addEvent("&page=400&block=castsearch&rseat=1&act=3030&sscr=${if (!isLandscape()) "0" else "1"}&cont=${matchId}")
                } else {
                    RSDataPost.shared().addEvent("&page=video&block=castsearch&rseat=1&act=3030&sscr=${if (!isLandscape()) "0" else "1"}&cont=${videoId}")
                }
                dismissDialog()
            }

            R.id.tv_dlna_help -> {
                //帮助
                if (!androidUrl.isNullOrBlank()) {
                    // 自定义H5
                    mIDLNADevicesDialogCallback?.onViewClicked(mDlnaHelpView, androidUrl)
                }

                // 帮助 埋点
                if (isVideoOrLive) {
                    RSDataPost.shared().addEvent("&page=400&block=castsearch&rseat=help&act=3030&sscr=${if (!isLandscape()) "0" else "1"}&cont=${matchId}")
                } else {
                    RSDataPost.shared().addEvent("&page=video&block=castsearch&rseat=help&act=3030&sscr=${if (!isLandscape()) "0" else "1"}&cont=${videoId}")
                }
            }

            R.id.iv_dlna_devices_retry_search -> {
                //重新搜索
                Logcat.e(TAG, "<--设备列表--重新搜索----00-->")
                // Retry flow: set the flag, show the spinner, clear the list and start the
                // 15-second timer. onDevicesRetrySearchClickListener is called only when that
                // timer finishes, and setSearchNetStatus then restarts the timer for the actual
                // search window.
                isClickSearch = true
                // 重新搜索窗口静默
                showOrHideSearchLoadView(true)
                startRefreshAnim()
                //默认隐藏 设备列表
                mRecyclerView?.visibility = View.GONE
                mBottomMaskView?.visibility = View.GONE
                //隐藏搜索原因窗口
                showOrHideRetrySearchView(false)
                showOrHideFailCauseView(false)
                // 清除设备列表
                deviceDataList.clear()
                // 超时时间
                searchCountDownTimer()
                if (isVideoOrLive) {
                    RSDataPost.shared().addEvent("&page=400&block=castsearch&rseat=f5&act=3030&sscr=${if (!isLandscape()) "0" else "1"}&cont=${matchId}")
                } else {
                    RSDataPost.shared().addEvent("&page=video&block=castsearch&rseat=f5&act=3030&sscr=${if (!isLandscape()) "0" else "1"}&cont=${videoId}")
                }
            }

            R.id.tv_dlna_devices_setting -> {
                //设置
                OSUtils.startAppSettings(requireActivity())
            }

            R.id.iv_dlna_devices_ad_view -> {
                //广告跳转
                if (adJumpUri.isNotBlank()) {
                    mContext?.let {
                        // 广告跳转
                        BaseViewUtils.intentToJumpUri(it, adJumpUri)
                    }
                }
                // 广告 点击
                if (adClkList.size > 0) {
                    SportAdUtils.report(adClkList)
                }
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

    fun setCancelOutsides(cancelOutside: Boolean) {
        this.cancelOutside = cancelOutside
    }

    fun dismissOnButtonClicked(dismissOnButtonClicked: Boolean) {
        this.dismissOnButtonClicked = dismissOnButtonClicked
    }

    /**
     * Resets the one-shot flags first so that a reused instance reports again. Returns without
     * doing anything when a fragment with fragmentTag is already in the manager, and commits
     * synchronously so that isAdded is true on return.
     */
    fun show(fragmentManager: FragmentManager) {
        isDeviceListReport = true
        isSearchDeviceReport = true
        isErrorDeviceReport = true
        isClickSearch = false
        if (fragmentManager.findFragmentByTag(fragmentTag) != null)
            return
        if (!isAdded && !isVisible && !isRemoving) {
            val ft = fragmentManager.beginTransaction()
            ft.add(this, fragmentTag)
            ft.commitNowAllowingStateLoss()
        }
    }


    /**
     * Allows dismissal even after the state has been saved, so it can be called from timer or
     * broadcast callbacks.
     */
    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * Clears the one-shot flags so that late callbacks post no events, and stops the spinner and
     * the timer so that onFinish does not touch a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 移除动画
        dismissLottieAnimationView()
        isDeviceListReport = false
        isSearchDeviceReport = false
        isErrorDeviceReport = false
        isClickSearch = false
        dismissAllowingStateLoss()
        stopRefreshAnim()
    }

    /**
     * Read when events are posted and when the ad is requested; set it together with the matching
     * id before show, because the ad request in onViewCreated needs both.
     */
    fun setVideoOrLiveType(videoOrLive: Boolean) {
        isVideoOrLive = videoOrLive
    }

    fun setVideoID(videoID: String?) {
        videoId = videoID
    }

    fun setMatchID(matchID: String?) {
        matchId = matchID
    }

    /**
     * Takes effect only when the fragment has no arguments bundle; see getDialogHeight.
     */
    fun setDialogHeight(height: Int) {
        this.mDialogHeight = height
    }

    /**
     * On normal screens this returns an ActivityInfo.SCREEN_ORIENTATION_* value derived from the
     * rotation; on large screens it returns Configuration.orientation. Callers must compare with
     * the matching set of constants, as isLandscape does.
     */
    private fun getScreenOrientation(): Int {
        var mLandscape = Configuration.ORIENTATION_PORTRAIT
        if (mContext == null) {
            return Configuration.ORIENTATION_PORTRAIT
        }
        if (mContext is Activity) {
            if (!RSScreenUtils.isLargeScreen) {
                val ro = (mContext as Activity).windowManager.defaultDisplay.rotation
                val dm = DisplayMetrics()
                (mContext as Activity).windowManager.defaultDisplay.getMetrics(dm)
                val width = dm.widthPixels
                val height = dm.heightPixels
                var naturalLandscape = false
                //  判断手机默认的方向是否为横向
                if ((ro == Surface.ROTATION_0 || ro == Surface.ROTATION_180) && height <= width) {
                    naturalLandscape = true
                } else if ((ro == Surface.ROTATION_90 || ro == Surface.ROTATION_270) && width <= height) {
                    naturalLandscape = true
                }

                // 根据当前方向值 判断屏幕方向
                if (naturalLandscape) {
                    when (ro) {
                        Surface.ROTATION_0 -> mLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        Surface.ROTATION_90 -> mLandscape = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        Surface.ROTATION_180 -> mLandscape =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE

                        Surface.ROTATION_270 -> mLandscape =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT

                        else -> mLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                } else {
                    when (ro) {
                        Surface.ROTATION_0 -> mLandscape = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        Surface.ROTATION_90 -> mLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                        Surface.ROTATION_180 -> mLandscape =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT

                        Surface.ROTATION_270 -> mLandscape =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        else -> mLandscape = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            } else {
                mLandscape = (mContext as Activity).resources.configuration.orientation
            }
        }
        return mLandscape
    }

    fun isLandscape(): Boolean {
        // Each side of the or calls getScreenOrientation, so it can run twice; reverse landscape
        // also counts as landscape.
        return if (!RSScreenUtils.isLargeScreen) {
            (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        } else {
            getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
        }
    }

    /**
     * A linear interpolator keeps the spinner turning at an even speed; nothing happens before
     * onAttach.
     */
    private fun startRefreshAnim() {
        mContext?.let { context ->
            // 加载动画
            val animation = AnimationUtils.loadAnimation(context, R.anim.dlan_refresh_anim)
            //设置动画
            val lin = LinearInterpolator() //设置动画匀速运动

            animation.interpolator = lin
            mSearchLoadingView?.startAnimation(animation)
        }
    }

    private fun stopRefreshAnim() {
        mSearchLoadingView?.clearAnimation()
        countDownTimer?.cancel()
    }

    /**
     * 设置设备数据
     */
    fun setDevicesList(devList: ArrayList<DlnaDevice>) {
        // Passes true, so every device that has a model gets isLastUsed set.
        setDevicesList(devList, true)
    }

    /**
     * Synchronized because the device lists may be supplied from a search callback off the main
     * thread. A copy is rebuilt and sorted under the lock, and the shared list is replaced together
     * with the view updates on the UI thread.
     */
    @Synchronized
    fun setDevicesList(tempDeviceDataList: MutableList<DlnaDevice>, isDlna: Boolean) {
        Logcat.e(TAG, "<---设备原始数量----->${tempDeviceDataList.size}----工具中dlnaDataSize---->${DLNADataUtils.getInstance().dlnaDataSize}<---tempDeviceDataList--->$tempDeviceDataList")
        val newList = ArrayList<DlnaDevice>(tempDeviceDataList)
        val tempSize = newList.size
        for (i in 0 until tempSize) {
            // newList is a new list holding the same device objects, so these flags change on the
            // caller's instances too; devices without a model keep their previous flags.
            val device = newList[i]
            val model: Device? = device.model
            if (model != null) {
                // 是否正在使用投屏
                device.isLastUsed = isDlna
                // 更新选中
                device.isSelected = DLNAStorage.getDeviceUUID() == model.uuid
            }
        }
        //排序
        if (newList.size > 1) {
            // sortBy is stable and false sorts before true, so selected devices move to the front
            // and the rest keep their order; for example, [A, B*, C] becomes [B*, A, C].
            newList.sortBy {
                !it.isSelected
            }
        }
        Logcat.e(TAG, "<---设备最终数量----->${newList.size}")
        // Everything from here on runs on the UI thread; an empty list switches to the retry and
        // failure state, not to the spinner.
        Dispatcher.runOnUiThread {
            deviceDataList.clear()
            deviceDataList.addAll(newList)
            Logcat.e(TAG, "<--更新---设备最终数量----->${deviceDataList.size}")
            if (deviceDataList.size > 0) {
                // 设置数据
                Logcat.e(TAG, "--更新---设备---DlnaDevicesAdapter=${mDlnaDevicesAdapter}" + "<---deviceDataList.size-->${deviceDataList.size}")
                mDlnaDevicesAdapter?.setData(deviceDataList)
                // 显示设备列表
                mRecyclerView?.visibility = View.VISIBLE
                mBottomMaskView?.visibility = View.VISIBLE
                // 搜索窗口 静默
                showOrHideSearchLoadView(true)
                showOrHideRetrySearchView(false)
                showOrHideFailCauseView(false)
                // 上报设备列表请求
                reportDeviceList()
            } else {
                // 显示搜索窗口
                Logcat.e(TAG, "<--更新----2222----设备最终数量---为0-->")
                mSearchLoadingView?.clearAnimation()
                // 隐藏设备列表
                mRecyclerView?.visibility = View.GONE
                mBottomMaskView?.visibility = View.GONE
                showOrHideSearchLoadView(false)
                showOrHideRetrySearchView(true)
                showOrHideFailCauseView(true)
            }
        }
    }

    /**
     * 清空设备列表
     */
    fun clearDevicesList() {
        // Runs on the calling thread and leaves the visibility of all panels unchanged.
        deviceDataList.clear()
        mDlnaDevicesAdapter?.setData(deviceDataList)
    }

    /**
     * 重新搜索倒计时
     */
    private fun searchCountDownTimer() {
        if (countDownTimer == null) {
            // Runs for 15000 ms in total and onTick is empty, so only onFinish matters. The object
            // is built once and later calls only restart it, so onFinish reads isClickSearch as it
            // stands when the timer finishes.
            countDownTimer = object : CountDownTimer(15000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    countDownTimer?.cancel()
                    Logcat.e(TAG, "<--设备列表--开始计时结束----isClickSearch->${isClickSearch}")
                    // Retry branch: tell the listener to search, then setSearchNetStatus restarts
                    // the spinner and the timer; the flag is cleared afterwards so that the next
                    // finish evaluates the list.
                    if (isClickSearch) {
                        // 用户主动重新搜索
                        Logcat.e(TAG, "<--设备列表--开始计时结束---11---->")
                        onSearchDlnaDevicesListener?.onDevicesRetrySearchClickListener()
                        setSearchNetStatus()
                        isClickSearch = false
                    } else {
                        // 默认首次搜索
                        Logcat.e(TAG, "<--设备列表--开始计时结束---222---size--->${deviceDataList.size}----工具中dlnaDataSize---->${DLNADataUtils.getInstance().dlnaDataSize}")
                        isClickSearch = false
                        // Default branch: whatever the list holds after 15 seconds decides between
                        // showing the list and showing the failure panel.
                        if (deviceDataList.size > 0) {
                            Logcat.e(TAG, "<--设备列表--开始计时结束---333--->")
                            // 设置数据
                            mDlnaDevicesAdapter?.setData(deviceDataList)
                            // 设备列表不为空
                            mRecyclerView?.visibility = View.VISIBLE
                            mBottomMaskView?.visibility = View.VISIBLE
                            // 搜索窗口 静默
                            showOrHideSearchLoadView(true)
                            showOrHideRetrySearchView(false)
                            showOrHideFailCauseView(false)
                            // 上报设备列表请求
                            reportDeviceList()
                        } else {
                            //  倒计时内搜索不到设备
                            Logcat.e(TAG, "<--设备列表--开始计时结束---44--->")
                            mSearchLoadingView?.clearAnimation()
                            // 隐藏设备列表
                            mRecyclerView?.visibility = View.GONE
                            mBottomMaskView?.visibility = View.GONE
                            showOrHideSearchLoadView(false)
                            showOrHideRetrySearchView(true)
                            showOrHideFailCauseView(true)
                        }
                    }
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * 显示或隐藏搜索
     */
    fun showOrHideSearchLoadView(isShow: Boolean) {
        // Showing the spinner also posts the search exposure event, once per show.
        if (isShow) {
            Logcat.e(TAG, "<--设备列表--showOrHideSearchLoad----显示-->")
            mSearchLoadingView?.visibility = View.VISIBLE
            mSearchLoadingDes?.visibility = View.VISIBLE
            if (isSearchDeviceReport) {
                if (isVideoOrLive) {
                    RSDataPost.shared().addEvent("&page=400&block=castsearch&rseat=&act=2011&sscr=${if (!isLandscape()) "0" else "1"}&cont=${matchId}")
                } else {
                    RSDataPost.shared().addEvent("&page=video&block=castsearch&rseat=&act=2011&sscr=${if (!isLandscape()) "0" else "1"}&cont=${videoId}")
                }
                isSearchDeviceReport = false
            }
        } else {
            Logcat.e(TAG, "<--设备列表--showOrHideSearchLoad----隐藏-->")
            mSearchLoadingView?.visibility = View.GONE
            mSearchLoadingDes?.visibility = View.GONE
        }
    }

    /**
     * 显示或隐藏 重新搜索按钮
     */
    fun showOrHideRetrySearchView(isShow: Boolean) {
        if (isShow) {
            Logcat.e(TAG, "<--设备列表--showSearchView----显示-->")
            mRetrySearchView?.visibility = View.VISIBLE
            mRetrySearchDes?.visibility = View.VISIBLE
        } else {
            Logcat.e(TAG, "<--设备列表--showSearchView----隐藏-->")
            mRetrySearchView?.visibility = View.GONE
            mRetrySearchDes?.visibility = View.GONE
        }
    }

    /**
     * 显示网络失败原因
     */
    fun showOrHideFailCauseView(isShow: Boolean) {
        // Shows the failure panel and posts the failure exposure event, once per show.
        if (isShow) {
            Logcat.e(TAG, "<--设备列表--FailCauseView----显示-->")
            mFailCauseContent?.visibility = View.VISIBLE
            mFailCauseView?.visibility = View.VISIBLE
            mFailCauseSetting?.visibility = View.VISIBLE
            mFailCauseIconView?.visibility = View.VISIBLE
            mFailCauseLayout?.visibility = View.VISIBLE
            if (isErrorDeviceReport) {
                if (isVideoOrLive) {
                    RSDataPost.shared().addEvent("&page=400&block=castsearch&rseat=none&act=2011&sscr=${if (!isLandscape()) "0" else "1"}&cont=${matchId}")
                } else {
                    RSDataPost.shared().addEvent("&page=video&block=castsearch&rseat=none&act=2011&sscr=${if (!isLandscape()) "0" else "1"}&cont=${videoId}")
                }
                isErrorDeviceReport = false
            }
        } else {
            Logcat.e(TAG, "<--设备列表--FailCauseView----隐藏-->")
            mFailCauseContent?.visibility = View.GONE
            mFailCauseView?.visibility = View.GONE
            mFailCauseSetting?.visibility = View.GONE
            mFailCauseIconView?.visibility = View.GONE
            mFailCauseLayout?.visibility = View.GONE
        }
    }

    private fun dismissLottieAnimationView() {
        mLottieAnimationView?.cancelAnimation()
    }

    // 播放渐变动画
    private fun startBgLottieAnim(view: LottieAnimationView?) {
        if (view == null) {
            return
        }
        try {
            if (view.isAnimating) {
                view.cancelAnimation()
            }
            view.clearAnimation()
            view.visibility = View.VISIBLE
            view.repeatCount = LottieDrawable.INFINITE
            view.repeatMode = LottieDrawable.RESTART
            view.setAnimation("dlna_bg.json")
            view.playAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
            view.clearAnimation()
        }
    }

    fun reportDeviceList() {
        // Posted at most once per show; the flag is cleared before the event is posted.
        if (isDeviceListReport) {
            isDeviceListReport = false
            if (isVideoOrLive) {
                RSDataPost.shared().addEvent("&page=400&block=castsearch&rseat=list&act=2011&sscr=${if (!isLandscape()) "0" else "1"}&cont=${matchId}")
            } else {
                RSDataPost.shared().addEvent("&page=video&block=castsearch&rseat=list&act=2011&sscr=${if (!isLandscape()) "0" else "1"}&cont=${videoId}")
            }
        }
    }

    /**
     * 设置 网络 提示
     */
    private fun setSearchNetStatus() {
        // Connection types are checked in order and the first match wins, so mobile data takes
        // priority over Wi-Fi when both are reported.
        if (SSApplication.getInstance().applicationContext != null) {
            // 使用已连接的网络
            if (NetWorkUtils.hasMobileNetwork(SSApplication.getInstance().applicationContext)) {
                //移动网络
                Logcat.e(TAG, "《-----设备列表------当前手机为移动网络连接---》")
                isHasNet = false
                mSearchNetName?.text =
                    SSApplication.getInstance().applicationContext?.getString(R.string.dlan_mobile)
            } else if (NetWorkUtils.hasWifi(SSApplication.getInstance().applicationContext)) {
                //wifi
                Logcat.e(
                    TAG,
                    "《-----设备列表---wifi--网络名字--->${
                        NetWorkUtils.getConnectWifiSsid(SSApplication.getInstance().applicationContext)
                    }"
                )
                isHasNet = true
                mSearchNetName?.text =
                    SSApplication.getInstance().applicationContext?.getString(R.string.dlan_cur_wifi)
            } else {
                Logcat.e(TAG, "《-----设备列表-----setSearchNetStatus---无网络---000-----》")
                isHasNet = false
                mSearchNetName?.text =
                    SSApplication.getInstance().applicationContext?.getString(R.string.dlan_cur_no_net)
            }
        } else {
            Logcat.e(TAG, "《-----设备列表-----setSearchNetStatus---无网络---111---》")
            isHasNet = false
            mSearchNetName?.text =
                SSApplication.getInstance().applicationContext?.getString(R.string.dlan_cur_no_net)
        }

        // Always cancels the spinner and the timer first; the Wi-Fi branch then starts a fresh
        // 15-second window, and the other branches end any running search.
        stopRefreshAnim()

        Logcat.e(TAG, "3333mDlnaDevicesAdapter=${mDlnaDevicesAdapter},deviceDataList.size=${deviceDataList.size}")
        if (isHasNet) {
            Logcat.e(TAG, "《-----设备列表-----netChange---222---isClickSearch---》$isClickSearch")
            startRefreshAnim()

            Logcat.e(TAG, "444 isClickSearch=${isClickSearch},deviceDataList.size=${deviceDataList.size}")
            // The countdown was cancelled above, so it is started again here, also after a user
            // retry.
            searchCountDownTimer()
            showOrHideSearchLoadView(true)
            showOrHideRetrySearchView(false)
            showOrHideFailCauseView(false)
            Logcat.e(TAG, "《-----设备列表-----netChange---333---》")
        } else {
            // Without Wi-Fi the list is hidden even if devices were already found, and the retry
            // and failure panels are shown in its place.
            Logcat.e(TAG, "555 isClickSearch=${isClickSearch},deviceDataList.size=${deviceDataList.size}")
            // 隐藏设备列表
            mRecyclerView?.visibility = View.GONE
            mBottomMaskView?.visibility = View.GONE
            showOrHideSearchLoadView(false)
            showOrHideRetrySearchView(true)
            showOrHideFailCauseView(true)
            Logcat.e(TAG, "《-----设备列表-----netChange---444---》")
        }
    }

    /**
     * 设备点击
     */
    private val mOnDeviceItemClickListener = object : OnDeviceItemClickListener {
        // Marks every entry whose model uuid equals the tapped one as selected and not last used,
        // and refreshes the adapter. It then passes the model to the listener (null when the item
        // or its model is null), reports the click and dismisses.
        override fun onDeviceItemClickListener(dlnaDevice: DlnaDevice?, position: Int) {
            if (dlnaDevice != null) {
                val device = dlnaDevice.model
                if (device != null) {
                    val size = deviceDataList.size
                    for (i in 0 until size) {
                        val mDevice = deviceDataList[i]
                        val model = mDevice.model
                        if (model != null) {
                            if (device.uuid == model.uuid) {
                                // 选中
                                mDevice.isSelected = true
                                mDevice.isLastUsed = false
                            }
                        }
                    }
                    mDlnaDevicesAdapter?.setData(deviceDataList)
                }
            }
            onSearchDlnaDevicesListener?.onDevicesDlnaSelectListener(dlnaDevice?.model)
            if (isVideoOrLive) {
                RSDataPost.shared().addEvent("&page=400&block=castsearch&rseat=list&act=3030&sscr=${if (!isLandscape()) "0" else "1"}&cont=${matchId}")
            } else {
                RSDataPost.shared().addEvent("&page=video&block=castsearch&rseat=list&act=3030&sscr=${if (!isLandscape()) "0" else "1"}&cont=${videoId}")
            }
            dismissDialog()
        }
    }

    /**
     * Null when no Dialog has been created.
     */
    fun isShowing(): Boolean? {
        return dialog?.isShowing

    }

    private fun loadPageAd() {
        // Uses the common module's network check, not the video module's NetWorkUtils used
        // elsewhere in this class.
        if (!com.ixsatro.mobile.common.utils.NetWorkUtils.isNetworkConnected(activity)) {
            return
        }
        val params: MutableMap<String, String>
        if (isVideoOrLive) {
            if (TextUtils.isEmpty(matchId)) {
                return
            }
            params = SportAdUtils.generateParams("databanner13", matchId, "0", "2 ")
        } else {
            if (TextUtils.isEmpty(videoId)) {
                return
            }
            params = SportAdUtils.generateParams("databanner13", videoId, "0", "1 ")
        }
        SportAdUtils.reqSportAd(params, object : SportAdUtils.ADCallBack<SportAdEntity>() {
            override fun onGetADSuccess(entity: SportAdEntity?) {
                if (entity == null || !entity.isOK || entity.retData == null) {
                    Logcat.e(TAG, "<----广告--不展示-----没数据--222------>")
                    mADView?.visibility = View.GONE
                } else {
                    if (entity.retData.adm != null && entity.retData.adm.isNotEmpty()) {
                        // 取第一个带素材的广告
                        for ((_, ad) in entity.retData.adm.withIndex()) {
                            ad.creative?.let {
                                val img = it.img
                                adJumpUri = it.uri
                                if (it.imp != null && it.imp.size > 0) {
                                    adImpList.clear()
                                    adImpList.addAll(it.imp)
                                }
                                if (it.clk != null && it.clk.size > 0) {
                                    adClkList.clear()
                                    adClkList.addAll(it.clk)
                                }
                                if (img != null && img.size > 0) {
                                    adIconUrl = img[0]
                                }
                            } ?: continue
                            break
                        }
                    }
                    // The banner is shown only when there is an image URL; it loads with 6 dp
                    // rounded corners, and impressions are reported once at that point.
                    if (TextUtils.isEmpty(adIconUrl)) {
                        mADView?.visibility = View.GONE
                        Logcat.e(TAG, "<----广告--不展示----没地址--000------>")
                    } else {
                        Logcat.e(TAG, "<---广告---展示-----11------>")
                        mADView?.visibility = View.VISIBLE
                        mContext?.let {
                            mADView?.let { image ->
                                GlideUtils.loadAllRoundedCornersImage(it,adIconUrl,image,R.drawable.shape_aibi_task_progress_bg, R.drawable.shape_aibi_task_progress_bg, ScreenUtils.dip2px(it,6))
                            }
                        }
                        if (adImpList.size > 0) {
                            SportAdUtils.report(adImpList)
                        }
                    }
                }
            }

            // Any failure only hides the banner.
            override fun onGetADFailure(error: String) {
                Logcat.e(TAG, "<----广告--不展示-----失败--333------>")
                mADView?.visibility = View.GONE
            }
        })
    }

    /**
     * Each call creates new receivers bound to mContext, and each call must be paired with
     * unregisterNetWorkReceiver, which onStop calls.
     */
    fun registerNetWorkReceiver() {
        mNetworkReceiver = NetworkReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mContext?.registerReceiver(mNetworkReceiver, intentFilter)

        // 监听热点开关状态
        mHotWifiWorkReceiver = HotWifiWorkReceiver(this)
        val intentFilter2 = IntentFilter()
        // Hotspot changes are received through the same action string that WIFI_HOT_ACTION holds.
        intentFilter2.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        mContext?.registerReceiver(mHotWifiWorkReceiver, intentFilter2)
    }

    fun unregisterNetWorkReceiver() {
        // Each reference is cleared after unregistering, so a second call does nothing.
        if (mNetworkReceiver != null) {
            mContext?.unregisterReceiver(
                mNetworkReceiver
            )
            mNetworkReceiver = null
        }

        if (mHotWifiWorkReceiver != null) {
            mContext?.unregisterReceiver(mHotWifiWorkReceiver)
            mHotWifiWorkReceiver = null
        }
    }

    /**
     * Holds the dialog only through a weak reference, so a registered receiver does not keep a
     * destroyed fragment in memory; this class uses the one-argument constructor.
     */
    class NetworkReceiver : BroadcastReceiver {
        private lateinit var dialogWeakReference: WeakReference<DlnaDevicesDialog>

        constructor()
        constructor(mDlnaDevicesDialog: DlnaDevicesDialog) {
            dialogWeakReference = WeakReference(mDlnaDevicesDialog)
        }

        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            Logcat.e("DlnaDevicesDialog", "<---网络发生变化-----onReceive---000----->")
            val action = intent.action
            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                Logcat.e("DlnaDevicesDialog", "<---网络发生变化-----onReceive---11------>")
                // All three outcomes call the same setSearchNetStatus, which classifies the
                // network itself; the branches differ only in what they log.
                if (NetWorkUtils.hasMobileNetwork(context)) {
                    //移动网络
                    Logcat.e("DlnaDevicesDialog", "<---网络发生变化-----手机--->")
                    dialogWeakReference.get()?.setSearchNetStatus()
                } else if (NetWorkUtils.hasWifi(context)) {
                    //wifi
                    Logcat.e("DlnaDevicesDialog", "<---网络发生变化----------Wi-Fi--->")
                    dialogWeakReference.get()?.setSearchNetStatus()
                } else {
                    Logcat.e("DlnaDevicesDialog", "<---网络发生变化-------无网络--->")
                    dialogWeakReference.get()?.setSearchNetStatus()
                }
            }
        }
    }


    class HotWifiWorkReceiver : BroadcastReceiver {
        private lateinit var dialogWeakReference: WeakReference<DlnaDevicesDialog>

        constructor()
        constructor(mDlnaDevicesDialog: DlnaDevicesDialog) {
            dialogWeakReference = WeakReference(mDlnaDevicesDialog)
        }

        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val action = intent.action
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED" == action) {
                // Only states 11 and 13 refresh the network status; 10, 12, any other value, and
                // the default 0 when the extra is missing are all ignored.
                val state = intent.getIntExtra("wifi_state", 0)
                when (state) {
                    10 -> {}
                    11 -> {
                        //其他热点设备关闭
                        Logcat.e("DlnaDevicesDialog", "<---网络发生变化----------热点状态-----关闭--->")
                        dialogWeakReference.get()?.setSearchNetStatus()
                    }

                    12 -> {}
                    13 -> {
                        //其他热点设备开启
                        Logcat.e("DlnaDevicesDialog", "<---网络发生变化----------热点状态-----已开启--->")
                        dialogWeakReference.get()?.setSearchNetStatus()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Implemented by the host: onViewClicked receives the help view together with the help URL,
     * and onDeviceDialogDismiss is called from onDismiss.
     */
    interface IDLNADevicesDialogCallback {
        fun onViewClicked(
            view: View?,
            data: Any?
        ): Boolean

        fun onDeviceDialogDismiss()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, including device selection and the close button.
        mIDLNADevicesDialogCallback?.onDeviceDialogDismiss()
    }

    companion object {
        /**
         * show uses this tag to detect an instance that is already added.
         */
        const val fragmentTag = "dlna_devices_show_dialog"

        //设置 弹窗 阴影 (0~1)
        const val dimAmount = 0.2f

        // 网络发生变化 监听
        const val NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE"
        const val WIFI_HOT_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED"
        const val WIFI_STATE = "wifi_state"
    }
}
