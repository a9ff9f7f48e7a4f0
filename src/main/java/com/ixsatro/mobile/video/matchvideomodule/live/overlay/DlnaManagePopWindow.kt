/*
 * Shows a full-screen bottom popup for choosing a DLNA device and tracks a small state machine for
 * its header, device list and help panel. showWindow calls refreshData, which picks the hotspot,
 * Wi-Fi or no-network state. The first two start a search through the listener and a 15-second
 * timer that spins the refresh icon. The host pushes results into setDevicesList, which shares
 * dataList with the adapter; when the timer ends with nothing found, showStep swaps the Wi-Fi hint
 * for the help panel. The host must also forward network changes, permission results and
 * onDestroy, because the location permission is needed to read the Wi-Fi name.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.overlay

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.view.PermissionTipView
import com.ixsatro.mobile.video.utils.NetWorkUtils
import com.ixsatro.mobile.video.utils.PermissionsChecker
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.UIHelper

import java.util.ArrayList
import java.util.Vector

import org.cybergarage.upnp.Device

/**
 * Construct with an Activity context, because init casts it for PermissionsChecker. The window is
 * only placed on screen by showWindow, which takes its own anchor view.
 */
class DlnaManagePopWindow(context: Context?, parent: View?, tvSelectListener: TvSelectListener) : PopupWindow(context), View.OnClickListener, DlnaListAdapter.OnTvSelectListener {
    private val TAG = javaClass.simpleName

    private var context: Context? = null
    private var view: View? = null
    private var dataList: MutableList<DlnaDevice> = ArrayList()
    private var dlanListAdapter: DlnaListAdapter? = null
    private var iv_dlan_refresh: ImageView? = null
    private var rl_dlan_list: RecyclerView? = null
    /**
     * Last state recorded by setDLANState, -1 before the first call. State 4 can return early
     * without being recorded, so this may still read 2 while the device list is visible.
     */
    private var dlanState = -1
    private var tv_dlan_title: TextView? = null
    private var tv_dlan_wifi: TextView? = null
    private var tv_dlan_phone: TextView? = null
    private var iv_dlan_wifi_hint: ImageView? = null
    private var tv_dlan_wifi_hint: TextView? = null
    private var ll_dlan_help: LinearLayout? = null
    private var tv_dlan_no_my_device: LinearLayout? = null
    private var tvSelectListener: TvSelectListener? = null

    /**
     * True while a 15-second search window runs. onStartReady refuses to start another search
     * while it is set; stopRefreshAnim, the timer's onFinish and onDestroy clear it.
     */
    private var dlanFlag = false //选择器是否开始计时
    private var countDownTimer: CountDownTimer? = null

    private var pt_permission_tip: PermissionTipView? = null

    /**
     * Set when the user taps the no-device row. Nothing in this class resets it, so every later
     * state 4 goes straight to showStep.
     */
    private var noMyDeviceFlag = false//未发现我的设备

    private var v_dlan_video: View? = null

    private var mChecker: PermissionsChecker? = null
    private var permissionFlag = false

    private var isSearchDlna = false

    /**
     * The fields must be assigned before init runs, because initView builds the adapter from the
     * context field, not from the constructor parameter.
     */
    init {
        this.context = context
        this.tvSelectListener = tvSelectListener
        init(context, parent)
    }

    private fun init(context: Context?, parent: View?) {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // A non-null background is what lets PopupWindow close on outside touches on older
        // platform versions.
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.BottomDialogAnimation

        view = LayoutInflater.from(context).inflate(R.layout.pop_dlan_manage, null)
        contentView = view

        // Restores the host window to full opacity whenever the popup closes, however it was
        // closed.
        this.setOnDismissListener { UIHelper.backgroundAlpha(context, 1f) }

        // A context that is not an Activity fails this cast with ClassCastException.
        mChecker = PermissionsChecker(context as Activity?)
        initView(view)
        // Must follow initView, since it resizes v_dlan_video, which initView looks up.
        setVideoHeight()
        checkPermissions()
    }

    /**
     * Sizes the transparent top strip to a 16:9 height taken from the shorter screen side, so
     * landscape gives the same result as portrait. Integer division runs first: a 1080 side gives
     * 1080/16 = 67, then 67*9 = 603, not 607.5. Tapping the strip dismisses the popup.
     */
    private fun setVideoHeight() {
        var screenWidth: Int = ScreenUtils.getScreenWidth(context)
        val screenHeight: Int = ScreenUtils.getScreenHeight(context)
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight
        }
        var videoHeight = screenWidth / 16 * 9
        // On these devices clipping is turned off and the status-bar height is added, so the strip
        // also covers the area under the status bar.
        if (ScreenUtils.isXiaoMi(context)) {
            setClippingEnabled(false)
            videoHeight += ScreenUtils.getStatusBarHeight(context)
            Logcat.d(TAG, "导航栏=" + ScreenUtils.getStatusBarHeight(context) + "半屏视频高度=" + videoHeight)
        }
        val layoutParams: ViewGroup.LayoutParams? = v_dlan_video?.getLayoutParams()
        if (layoutParams != null) {
            layoutParams.height = videoHeight
        }
    }

    private fun initView(view: View?) {
        iv_dlan_refresh = view?.findViewById<ImageView>(R.id.iv_dlan_refresh)
        view?.findViewById<FrameLayout>(R.id.fl_dlan_refresh)?.setOnClickListener(this)
        view?.findViewById<FrameLayout>(R.id.fl_dlan_close)?.setOnClickListener(this)
        tv_dlan_title = view?.findViewById(R.id.tv_dlan_title)
        tv_dlan_wifi = view?.findViewById(R.id.tv_dlan_wifi)
        tv_dlan_phone = view?.findViewById(R.id.tv_dlan_phone)
        iv_dlan_wifi_hint = view?.findViewById(R.id.iv_dlan_wifi_hint)
        tv_dlan_wifi_hint = view?.findViewById(R.id.tv_dlan_wifi_hint)
        ll_dlan_help = view?.findViewById(R.id.ll_dlan_help)
        tv_dlan_no_my_device = view?.findViewById<LinearLayout>(R.id.tv_dlan_no_my_device)
        rl_dlan_list = view?.findViewById(R.id.rl_dlan_list)
        // The list starts hidden and is only shown once devices arrive or showStep reveals it.
        rl_dlan_list?.setVisibility(View.GONE)
        // The adapter holds the same dataList instance, so setDevicesList edits that list in place
        // and then only notifies the adapter.
        dlanListAdapter = DlnaListAdapter(context, dataList, this)
        rl_dlan_list?.setAdapter(dlanListAdapter)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        rl_dlan_list?.setLayoutManager(linearLayoutManager)
        pt_permission_tip = view?.findViewById(R.id.pt_permission_tip)
        v_dlan_video = view?.findViewById(R.id.v_dlan_video)
        v_dlan_video?.setOnClickListener(this)
    }

    /**
     * The hotspot check comes first, so with AP mode on the state is 5 even without Wi-Fi. Only
     * the no-Wi-Fi branch (state 1) skips the search.
     */
    private fun refreshData() {
        if (NetWorkUtils.isApEnabled(context)) {
            setDLANState(5)
            onStartReady()
        } else if (!NetWorkUtils.hasWifi(context)) {
            setDLANState(1)
        } else {
            setDLANState(6)
            onStartReady()
        }
    }

    // 1 无WiFi，2 搜索中，3 未搜索到设备，4 选择设备，5 热点，6 WiFi
    fun setDLANState(state: Int) {
        // Values outside 1..6 change no views but are still stored in dlanState.
        when (state) {
            1 -> {
                setNoWifiUI()
            }
            2 -> {
                tv_dlan_no_my_device?.setVisibility(View.GONE)
                tv_dlan_no_my_device?.setOnClickListener(null)
                tv_dlan_title?.setText(context?.getString(R.string.dlan_search))
                tv_dlan_title?.setOnClickListener(null)
                tv_dlan_title?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                // Hides the list and help panel and shows the Wi-Fi hint while the search runs.
                showWifiHint()
            }
            3 -> {
                tv_dlan_title?.setText(context?.getString(R.string.dlan_no_search))
                tv_dlan_title?.setOnClickListener(null)
                tv_dlan_title?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            4 -> {
                tv_dlan_title?.setText(context?.getString(R.string.dlan_select))
                tv_dlan_title?.setOnClickListener(null)
                tv_dlan_title?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                // On the first result list, the no-device row and the Wi-Fi hint are offered, and
                // the method returns before dlanState is updated.
                if (!noMyDeviceFlag) {
                    tv_dlan_no_my_device?.setVisibility(View.VISIBLE)
                    tv_dlan_no_my_device?.setOnClickListener(this)
                    iv_dlan_wifi_hint?.setVisibility(View.VISIBLE)
                    tv_dlan_wifi_hint?.setVisibility(View.VISIBLE)
                    return
                } else {
                    showStep()
                }
            }
            5 -> {
                tv_dlan_wifi?.setText(context?.getString(R.string.dlan_cur_hot))
                tv_dlan_phone?.setVisibility(View.VISIBLE)
            }
            6 -> {
                getWifiName()
                tv_dlan_phone?.setVisibility(View.GONE)
            }
            else -> {
            }
        }
        this.dlanState = state
    }

    /**
     * Does nothing when there is no Wi-Fi, or when devices exist and the user has not asked for
     * help. Otherwise it replaces the Wi-Fi hint with the help panel, fading only when the list is
     * empty, and then lets noSearchDlnaHint switch to state 3. Because of the visibility check
     * this runs once, until showWifiHint hides the help panel again.
     */
    private fun showStep() {
        if (dlanState == 1) {
            return
        }
        if (!noMyDeviceFlag && dataList != null && !dataList!!.isEmpty()) {
            return
        }
        tv_dlan_no_my_device?.setVisibility(View.GONE)
        tv_dlan_no_my_device?.setOnClickListener(null)
        if (ll_dlan_help?.getVisibility() != View.VISIBLE) {
            rl_dlan_list?.setVisibility(View.VISIBLE)
            if (dataList == null || dataList!!.isEmpty()) {
                val outAnim = AnimationUtils.loadAnimation(context, R.anim.anim_out_alpha)
                outAnim.interpolator = LinearInterpolator()
                iv_dlan_wifi_hint?.startAnimation(outAnim)
                tv_dlan_wifi_hint?.startAnimation(outAnim)
            }
            iv_dlan_wifi_hint?.setVisibility(View.GONE)
            tv_dlan_wifi_hint?.setVisibility(View.GONE)
            ll_dlan_help?.setVisibility(View.VISIBLE)
            if (dataList == null || dataList!!.isEmpty()) {
                val inAnim = AnimationUtils.loadAnimation(context, R.anim.anim_in_alpha)
                inAnim.interpolator = LinearInterpolator()
                ll_dlan_help?.startAnimation(inAnim)
            }
            noSearchDlnaHint()
        }
    }

    /**
     * Makes the title clickable (onClick opens network settings) with an end-side icon, labels the
     * connection as mobile or none, and stops any running search.
     */
    private fun setNoWifiUI() {
        val drawable = context?.getResources()?.getDrawable(R.drawable.ic_dlan_jian)
        tv_dlan_title?.setText(Html.fromHtml(context?.getString(R.string.dlan_no_wifi)))
        tv_dlan_title?.setOnClickListener(this)
        tv_dlan_title?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        tv_dlan_phone?.setVisibility(View.GONE)
        tv_dlan_no_my_device?.setVisibility(View.GONE)
        tv_dlan_no_my_device?.setOnClickListener(null)
        tv_dlan_wifi?.setText(
            if (NetWorkUtils.hasMobileNetwork(context)) context?.getString(R.string.dlan_mobile) else context?.getString(
                R.string.dlan_no_net
            )
        )
        showWifiHint()
        stopRefreshAnim()
    }

    /**
     * Clearing dlanFlag is what lets the next onStartReady begin a new search.
     */
    private fun stopRefreshAnim() {
        dlanFlag = false
        iv_dlan_refresh?.clearAnimation()
        countDownTimer?.cancel()
    }

    private fun showWifiHint() {
        rl_dlan_list?.setVisibility(View.GONE)
        iv_dlan_wifi_hint?.setVisibility(View.VISIBLE)
        tv_dlan_wifi_hint?.setVisibility(View.VISIBLE)
        ll_dlan_help?.setVisibility(View.GONE)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dlan_title -> NetWorkUtils.openSettingUI(context)

            R.id.fl_dlan_refresh -> refreshData()

            R.id.fl_dlan_close -> dismiss()

            R.id.v_dlan_video -> dismiss()

            // The tap is remembered in noMyDeviceFlag, so later result lists also lead to the help
            // panel.
            R.id.tv_dlan_no_my_device -> {
                noMyDeviceFlag = true
                tv_dlan_no_my_device?.setVisibility(View.GONE)
                showStep()
            }

            else -> {}
        }
    }

    /**
     * Order matters: state 2 hides the list, clearData empties it, and the flag is set before the
     * listener's search is requested, so a second call while searching returns at the guard. The
     * timer runs 15 * 1000 = 15000 ms with 1 s ticks that are ignored.
     */
    private fun onStartReady() {
        Logcat.d(TAG, "onStartReady: dlanFlag=$dlanFlag")
        if (dlanFlag) {
            return
        }
        startRefreshAnim()
        setDLANState(2)
        dlanListAdapter?.clearData()
        dlanFlag = true
        startDlnaSearch()
        // The timer is built once and reused; start() begins a fresh 15-second run each time.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(15 * 1000.toLong(), 1000.toLong()) {
                override fun onTick(millisUntilFinished: Long) {
                }

                // When the window ends with no results, showStep brings up the help panel and
                // state 3. Exceptions here are swallowed.
                override fun onFinish() {
                    try {
                        Logcat.d(TAG, "关闭动画")
                        dlanFlag = false
                        iv_dlan_refresh?.clearAnimation()
                        showStep()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        countDownTimer?.start()
    }

    private fun startDlnaSearch() {
        tvSelectListener?.refreshSearch()
    }

    private fun startRefreshAnim() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.dlan_refresh_anim)
        animation.interpolator = LinearInterpolator()
        iv_dlan_refresh?.startAnimation(animation)
    }

    /**
     * Rebuilds dataList from the host's search results, skipping null entries, and marks the
     * device whose uuid equals the saved DLNA_DEV_ID.
     */
    fun setDevicesList(devlist: Vector<Device>) {
        try {
            dataList.clear()
            for (dev in devlist) {
                if (dev != null) {
                    val dlnaDevice = DlnaDevice(dev)
                    if (SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID) == dev.uuid) {
                        dlnaDevice.isSelected = true
                    }
                    dataList.add(dlnaDevice)
                }
            }

            // 去重
            for (i in 0 until dataList.size) {
                // j runs from the end down to i+1, so removeAt(j) never shifts an index still to
                // be checked and the first occurrence of each IP stays. For IPs [A, B, A], i=0
                // removes index 2, leaving [A, B]. Devices whose model is null compare as equal,
                // so only the first of them is kept.
                for (j in dataList.size - 1 downTo i + 1) {
                    val ip1 = dataList[i].model?.ipAddress
                    val ip2 = dataList[j].model?.ipAddress
                    if (ip1 == ip2) {
                        dataList.removeAt(j)
                    }
                }
            }
            Logcat.e("DLNA", "setDevicesList=" + dataList.size)

            Logcat.d(TAG, "device List -------" + dataList.size)
            rl_dlan_list?.setVisibility(View.VISIBLE)
            dlanListAdapter?.notifyDataSetChanged()

            // Moves to the device-selection state, which offers the no-device row unless the user
            // already used it.
            setDLANState(4)
        } catch (e: Exception) {
        }
    }

    private fun startDlan(dev: Device?) {
        if (!TextUtils.isEmpty(SSApplication.dlnaDeviceId)) {
            Logcat.d(TAG, "已经有上次选择的设备了")
            return
        }
        if (dev != null) {
            Logcat.d(TAG, "初次启动没有选择，默认选择上次的设备")
            SSPreference.getInstance().saveDlnaDev(dev.uuid, dev.ipAddress)
            this.tvSelectListener?.onTvSelect(dev)
        }
    }

    fun onSearchingEnd() {
        Logcat.d(TAG, "onSearchingEnd: ")
        if (!isShowing) {
            return
        }
        if (NetWorkUtils.isApEnabled(context) ||
            NetWorkUtils.hasWifi(context)
        ) {
            Logcat.d(TAG, "循环读取设备列表中...")
        }
    }

    /**
     * Returns without change while any device is listed. Otherwise it shows state 3 and hides and
     * empties the list.
     */
    fun noSearchDlnaHint() {
        Logcat.d(TAG, "没有设备提示")
        if (dataList.size > 0) return
        setDLANState(3)
        rl_dlan_list?.setVisibility(View.GONE)
        dlanListAdapter?.clearData()
    }

    /**
     * The Wi-Fi name is only read once both location permissions are held; otherwise a placeholder
     * label is shown.
     */
    private fun getWifiName() {
        val all = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        if (mChecker?.lacksPermissions(*all)!!) {
            Logcat.d(TAG, "没有权限")
            tv_dlan_wifi?.setText(context?.getString(R.string.dlan_cur_wifi, "未知Wi-Fi（请开启定位服务）"))
        } else {
            Logcat.d(TAG, " 全部权限都已获取---------")
            mChecker?.allPermissionsGranted()
            setWifiName()
        }
    }

    /**
     * Runs at construction. The answer must be passed back through onRequestPermissionsResult,
     * which only accepts request code 0.
     */
    private fun checkPermissions() {
        val all = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        if (mChecker?.lacksPermissions(*all)!!) {
            Logcat.d(TAG, "没有权限-请求权限")
            mChecker?.requestPermissions(*all)
            pt_permission_tip?.showPermissionTip(
                "设备权限使用说明",
                "示例应用需申请定位权限以便您使用投屏功能。拒绝或取消授权不影响使用其他服务"
            )
        }
    }

    private fun setWifiName() {
        val wifiName = NetWorkUtils.getConnectWifiSsid(context)
        tv_dlan_wifi?.setText(context?.getString(R.string.dlan_cur_wifi, wifiName))
    }

    /**
     * Showing first and then refreshing means the state views are updated while visible. If a
     * search was already running, onStartReady returned at its guard, so the spin is started again
     * here.
     */
    fun showWindow(parent: View?) {
        Logcat.d(TAG, "showWindow")
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        refreshData()
        if (dlanFlag) {
            startRefreshAnim()
        }
    }

    /**
     * Stopping first clears dlanFlag, so the refresh can start a new search for the new network
     * instead of hitting the guard.
     */
    fun netChange() {
        Logcat.d(TAG, "网络发生变化")
        stopRefreshAnim()
        refreshData()
    }

    /**
     * Adapter callback: closes the popup, stores the device's uuid together with its friendlyName,
     * then passes the device on to the host listener.
     */
    override fun onTvSelect(dev: Device?) {
        if (dev != null) {
            Logcat.d(TAG, "选择设备")
            dismiss()
            SSPreference.getInstance().saveDlnaDev(dev.uuid, dev.friendlyName)
            tvSelectListener?.onTvSelect(dev)
        }
    }

    /**
     * Cancelling the timer keeps onFinish from touching the views after the host is gone.
     */
    fun onDestroy() {
        Logcat.d(TAG, "onDestroy")
        dlanFlag = false
        countDownTimer?.cancel()
    }

    /**
     * The tip is hidden whatever the result. With request code 0 and every result granted, the
     * real Wi-Fi name is shown; any other outcome shows the placeholder label.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        pt_permission_tip?.hidePermissionTip()
        if (requestCode == 0 && mChecker?.hasAllPermissionsGranted(grantResults)!!) {
            mChecker?.allPermissionsGranted()
            Logcat.d(TAG, "全部权限都已获取")
            setWifiName()
        } else {
            Logcat.d(TAG, "未获取权限")
            tv_dlan_wifi?.setText(context?.getString(R.string.dlan_cur_wifi, "未知Wi-Fi（请开启定位服务）"))
        }
    }
}
