package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.text.TextUtils
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view.PESnapshotAdSharePopupWindow
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.demand.entity.PEAutoChangeScreenLock
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewDialog
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialog

open class PEDemandActivity :
    PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(),
    IPEDlnaPageDataApi,
    IPEDemandView,
    INewLocalPageHolder,
    PERouterIntercept {

    // 点播页具体业务
    private var pagerAdapter: DemandTabFragmentAdapter? = null

    private val autoChangeScreenLock = PEAutoChangeScreenLock()
    private var selectVideoId: String? = null
    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null
    private var exchangeDialog: IPEAlertDialog? = null
    private var mSnapshotDialog: PESnapshotAdSharePopupWindow? = null
    private var webViewDialog: PEWebViewDialog? = null

    val commentFragment: PECommentFragment?
        get() = pagerAdapter?.commentFragment

    fun getMOnPlayerComponentDisplayChangeListener(): DemandPlayerView.OnComponentDisplayChangeListener {
        return mOnPlayerComponentDisplayChangeListener
    }

    fun hasNext(): Boolean {
        // Without a selected video there is no position in the play list, so there is no next
        // item; the empty fallback is never reached because the empty check runs first.
        return !PEStringUtils.isEmpty(selectVideoId) && getMViewModel().playerListHasNext(selectVideoId ?: "")
    }

    fun hasPre(): Boolean {
        return !PEStringUtils.isEmpty(selectVideoId) && getMViewModel().playerListHasPre(selectVideoId ?: "")
    }

    private var jsJumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack = object : PECommonWebViewListener.IPEJsJumpActionCallBack {
        override fun openH5(jsonObject: JsonObject?) {
            // The title parameter is left empty here, and the title read below is never added to
            // the uri.
            var uri = "xytynew://event?page_key=h5&title="
            val title = getParam(jsonObject, "title")
            val url = getParam(jsonObject, "url")
            val style = getParam(jsonObject, "pop_style")

            // The url is appended as it stands, without encoding.
            uri = "$uri&url=$url"
            // "half" opens a pop-up H5 page, "middle" opens the pop-up in middle style, and any
            // other style keeps the plain h5 jump.
            if (TextUtils.equals(style, "half")) {
                uri += "&jump_action=h5_pop"
            } else if (TextUtils.equals(style, "middle")) {
                uri += "&jump_action=h5_pop&pop_style=middle"
            }
            jumpPopH5(uri)
        }

        override fun refresh(jsonObject: JsonObject?) {
            // The page data is refreshed first, then the embedded web view reloads if one exists.
            refreshData()
            getWebViewFragment()?.reload()
        }

        override fun reAuth(jsonObject: JsonObject?) {
            appStatus()
            refreshData()
        }

        override fun noticeSetting(jsonObject: JsonObject?) {

        }
    }

    private var jsCallBack: PECommonWebViewListener.IPEJsCallBack = object : PECommonWebViewListener.IPEJsCallBack {
        override fun onLoad(jsonObject: JsonObject?) {

        }

        override fun closePage() {

        }

        override fun setShareInfo(jsonObject: JsonObject?) {
            showShareDialog()
        }

        override fun setUserReauth(jsonObject: JsonObject?) {
            appStatus()
            refreshData()
        }

        override fun setStatusBarModel(params: JsonObject?) {

        }
    }

    private fun updateNextButtonVisibility() {
        val hasNext = hasNext()
        mBinding?.cvDemandVideoView?.setNextButtonVisible(hasNext)
    }

    protected open fun loopPlayCurrentVideo() {
        // The selected id is copied first, so the replay and the log both use the same value.
        val currentVideoId = selectVideoId
        if (!PEStringUtils.isEmpty(currentVideoId)) {
            pagerAdapter?.videoInfoFragment?.let { fragment ->
                fragment.selectVideo(currentVideoId)
            }
            PELogUtils.d("PEDemandActivity", "loopPlayCurrentVideo: replay video ${currentVideoId}")
        } else {
            PELogUtils.w("PEDemandActivity", "loopPlayCurrentVideo: currentVideoId is empty")
        }
    }

    override fun isAutoRotateBlocked(): Boolean {
        val isShowPlayingDevice = PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlnaOrShowDevice()
        // A dialog that was never created counts as not showing.
        val isShowingChangeSourceDialog = exchangeDialog?.isShowing ?: false
        val isLocked = autoChangeScreenLock.isAutoRoteBlocked()
        val mIsShowSnapshotDialog = mSnapshotDialog?.isShowing ?: false
        val isShowWebDialog = webViewDialog?.isShowing ?: false
        val isLargeScreenDevice = largeScreenLayoutManager?.isLargeScreenDevice ?: false
        // Auto rotation stays blocked while any of these hold: the lock is set, DLNA or a device
        // is showing, a change-source, snapshot or web dialog is open, rotation from outside is
        // disallowed, or the device is large-screen.
        return isLocked || isShowPlayingDevice || isShowingChangeSourceDialog ||
                mIsShowSnapshotDialog || isShowWebDialog ||
                !isCanAutoChangeScreenFromOut ||
                isLargeScreenDevice
    }

    override fun initParams() {
        super.initParams()
        // Any failure during setup is only logged, so the activity still starts even if the view
        // model or passport init throws.
        try {
            setReportPageCode("newsInfo")

            PELogUtils.d("YZJLOG", "PEDemandActivity initParams mViewModel=$mViewModel")
            // The context must be set before initParams reads the intent.
            mViewModel.setContext(this, this)
            getMViewModel().initParams(intent)
            setPayWebViewParams()

            PEAppBusinessUILib.getHostApi().getPassportApi().initParams(pageContext?.pageId)
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }

    /**
     * Despite the name, this returns the width applied to ivTabBg, or 0 when the folded layout is
     * not measured yet.
     */
    private fun setTabLayoutHeight(): Int {
        var width: Int
        var height: Int
        var isFolded = PEScreenUtils.isDeviceFolded(this, PEScreenUtils.getScreenWidth(this), PEScreenUtils.getScreenHeight(this))

        // On a folded device the tab container is not measured yet while its width is still 0, so
        // this returns 0 and leaves the background layout params untouched.
        if (mBinding?.contentTabDirect?.measuredWidth == 0 && isFolded) {
            return 0
        }
        // The folded branch uses the container's measured width for both sides, so the
        // smaller-side step below keeps that width.
        if (mBinding?.contentTabDirect?.measuredWidth != 0 && isFolded) {
            width = mBinding?.contentTabDirect?.measuredWidth!!
            height = mBinding?.contentTabDirect?.measuredWidth!!
        } else {
            // On a pad the base is 30% of the longer screen side, for example 2560x1600 gives 768,
            // and width and height are both set to it.
            if (PEDeviceUtils.isPADEnv(this)) {
                val screenWidth = PEScreenUtils.getScreenWidth(this)
                val screenHeight = PEScreenUtils.getScreenHeight(this)
                width = if (screenWidth > screenHeight) {
                    ((screenWidth * 0.3f).toInt())
                } else {
                    ((screenHeight * 0.3f).toInt())
                }
                height = width
            } else {
                width = PEScreenUtils.getScreenWidth(this)
                height = PEScreenUtils.getScreenHeight(this)
            }
        }

        // The smaller of the two values is used, so on a phone it is the short screen side
        // whatever the orientation.
        width = if (width > height) {
            height
        } else {
            width
        }

        // Tab background height is 0.10666667 of the chosen width, so a width of 1080 gives a
        // height of 115 after truncation to Int.
        val h = (width * 0.10666667f)
        var tabLayoutParams: ViewGroup.LayoutParams? = mBinding?.ivTabBg?.getLayoutParams()
        tabLayoutParams?.width = width
        tabLayoutParams?.height = h.toInt()
        mBinding?.ivTabBg?.setLayoutParams(tabLayoutParams)

        PELogUtils.d("背景图宽高", "宽=" + width + ",高=" + h.toInt() + " ")
        return width
    }
}
