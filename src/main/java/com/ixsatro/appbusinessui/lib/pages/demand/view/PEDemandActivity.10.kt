package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.presenter.PESnapshotBaokuangAdPresenter
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view.PESnapshotAdSharePopupWindow
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view.PESnapshotAdShareViewManager
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.component.PETourVideoFinishTipComponent
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.api.router.PEWebPageType
import com.ixsatro.business.lib.demand.entity.PEAutoChangeScreenLock
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.share.entity.PEShareEntity
import com.ixsatro.business.lib.tour.entity.PETourVideoReportBean
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.components.player.constant.CapturePictureSource
import com.ixsatro.businessui.lib.components.share.PESharePlatform
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.control.PELSLiveMatchId
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog
import com.ixsatro.businessui.lib.pages.webview.control.PELSPushId
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewDialog
import java.io.File
import java.util.Locale

class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(), IPEDlnaPageDataApi, IPEDemandView,
    INewLocalPageHolder ,PERouterIntercept{

    private var selectVideoId: String? = null

    private var pagerAdapter: DemandTabFragmentAdapter? = null

    /**
     * 当前播放位置
     */
    private var currentPosition: Long = 0

    private val autoChangeScreenLock: PEAutoChangeScreenLock = PEAutoChangeScreenLock()

    //弹窗h5播放器距离底部距离
    private var mPlayerDistanceToScreenBottom: Int = 0

    private var mHighPlayerDistanceToScreenBottom: Int = 0

    private var webViewDialog: PEWebViewDialog? = null

    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null

    private var mSnapshotDialog: PESnapshotAdSharePopupWindow? = null

    private var mTourVideoFinishTip: PETourVideoFinishTipComponent? = null

    fun showCommentFragment() {
        val index = pagerAdapter?.getCommentIndex()
        // getCommentIndex may return null or a negative value when there is no comment tab, and
        // the pager is left unchanged in that case.
        if ((index != null && index >= 0)) {
            mBinding?.videoViewpager?.setCurrentItem(index)
        }
    }

    fun onShowTagVideoList(isShow: Boolean) {
        autoChangeScreenLock.onShowTagVideoList(isShow)
        mBinding?.cvDemandVideoView?.setShowTagVideoList(isShow)

        // While casting, showing or hiding the tag list leaves the local player alone; otherwise
        // the player pauses while the list is shown.
        if (!PEAppBusinessUILib.hostApi.getPEDlnaContract().isDlna()) {
            mBinding?.cvDemandVideoView?.playOrPause(!isShow)
        }
    }

    private fun jumpPopH5(uri: String?) {
        if (PEStringUtils.isEmpty(uri)) {
            return
        }
        var proUri = uri
        if (PEBusinessLib.passportApi.isLogin()) {
            // When the user is already logged in, need_login=1 is rewritten to need_login=0, so
            // jumpToWebViewInner does not start a login flow for this URL.
            proUri = proUri!!.replace("need_login=1", "need_login=0")
        }
        // The checks run in order: func_name=buy, then page_key=h5_pop, then page_key=h5. A URL
        // carrying several keys follows the first match, and anything unmatched goes to the router
        // without interception.
        if (proUri!!.contains("func_name=buy")) {
            // The order branch parses the original uri, not proUri, so the need_login rewrite
            // above does not reach createOrder.
            PEBusinessUILib.hostApi.getPEPayApi().createOrder(activity as AppCompatActivity, Uri.parse(uri)
            )
        } else if (proUri.contains("page_key=h5_pop")) {
            // Passing -1 as the height only matters off pads; the pad branch ignores dialogHeight
            // and sizes the dialog from the screen.
            jumpToWebViewInner(proUri, -1)
        } else if (proUri.contains("page_key=h5")) {
            if (proUri.contains("jump_action=h5_pop") || proUri.contains("pop_style=")) {
                var h = mPlayerDistanceToScreenBottom
                // pop_style=middle uses the taller player distance; every other pop style uses the
                // normal bottom distance.
                if (proUri.contains("pop_style=middle")) {
                    h = mHighPlayerDistanceToScreenBottom
                }
                jumpToWebViewInner(proUri, h)
            } else {
                val uri = PEBizUtils.replaceUri(proUri, "")
                PEBusinessLib.routerApi.jumpToWithUriUnIntercept(this, uri)
            }
        } else {
            val uri = PEBizUtils.replaceUri(proUri, "")
            PEBusinessLib.routerApi.jumpToWithUriUnIntercept(this, uri)
        }
    }

    private fun jumpToWebViewInner(uriStr: String) {
        jumpToWebViewInner(uriStr, mPlayerDistanceToScreenBottom)
    }

    private fun jumpToWebViewInner(uriStr: String, dialogHeight: Int) {
        // A page that needs login is not opened for a logged-out user. Login is started with an
        // empty callback, so the page does not reopen after login succeeds.
        if ((uriStr.contains("need_login=1") || uriStr.contains("page_key=login"))
            && !PEBusinessLib.passportApi.isLogin()
        ) {
            loginWithCallback {}
            return
        }

        if (PEScreenUtils.isPortrait(this)) {
            jumpToPortraitWebView(uriStr, dialogHeight)
        } else {//非竖屏，切换竖屏
            dlnaChangeScreen(false)

            // After asking for portrait, the dialog opens one second later instead of immediately,
            // giving the rotation time to settle. The target method checks isFinishing and
            // isDestroyed again, because the activity may be gone by the time the delayed call
            // runs.
            mBinding?.root?.postDelayed({
                jumpToPortraitWebView(uriStr, dialogHeight)
            }, 1000)
        }

    }

    private fun jumpToPortraitWebView(uriStr: String, dialogHeight: Int) {
        jumpToPortraitWebView(uriStr, dialogHeight, null)
    }

    private fun jumpToPortraitWebView(uriStr: String, dialogHeight: Int, themeCol: String?) {
        if (PEStringUtils.isEmpty(uriStr)) {
            return
        }
        if (isFinishing()) {
            return
        }
        if (SDK_INT >= JELLY_BEAN_MR1 && isDestroyed()) {
            return
        }

        val bundle = Bundle()
        bundle.putString("url", uriStr)
        val url = parseUri(bundle)

        val lsLiveMacthId = PELSLiveMatchId.fromSchemeUri(uriStr)
        val lsPushId = PELSPushId.fromSchemeUri(uriStr)
        PELSLog.i("PEDemandActivity jumpToPortraitWebView lsLiveMatchId=${lsLiveMacthId} lsPushId=${lsPushId}")
        if (PEDeviceUtils.isPADEnv(activity)) {//平板环境
            var height = PEScreenUtils.getScreenHeight(activity)
            var width = PEScreenUtils.getScreenWidth(activity)

            // When the screen reports portrait on a pad, the sides are swapped so the dialog still
            // sits on the right of a landscape layout. Width becomes 3/10 of the long side and
            // height becomes the short side.
            if (height > width) {
                val screenWidth = width
                // Pad dialog takes three tenths of the long side, computed in integer order: a
                // height of 2000 gives 2000 / 10 * 3 = 600. Dividing first drops the remainder, so
                // a height of 2005 also gives 600.
                width = height / 10 * 3 //屏幕的3/10
                height = screenWidth
            } else {
                width = width / 10 * 3 //屏幕的3/10
            }
            if (PEDeviceUtils.isPADEnv(activity)) {
                // The status bar is subtracted only when manual full screen is known to be off. A
                // null layout manager compares as not false, so the full height is kept in that
                // case.
                if (largeScreenLayoutManager?.isManualFullScreen() == false) {
                    height -= PEScreenUtils.getStatusBarHeight(activity)
                }
            }
            webViewDialog =
                PEWebViewDialog.Builder().setTitle("").setUrl(url).setLsLiveMatchId(lsLiveMacthId)
                    .setLsPushId(lsPushId).setGravity(Gravity.BOTTOM or Gravity.RIGHT)
                    .setWidth(width).setHeight(height).setJsCallback(jsCallBack)
                    .setJsCallback(jsJumpActionCallBack).setWebPageType(PEWebPageType.Middle)
                    .setTopCornerRadiusDp(10f) //顶部切圆角
                    .build(activity)
        } else {
            val type = PEWebPageType.Middle
            webViewDialog =
                PEWebViewDialog.Builder().setTitle("").setUrl(url).setLsLiveMatchId(lsLiveMacthId)
                    .setLsPushId(lsPushId).setGravity(Gravity.BOTTOM)
                    .setHeight(dialogHeight).setJsCallback(jsCallBack)
                    .setJsCallback(jsJumpActionCallBack).setWebPageType(type)
                    .setTopCornerRadiusDp(10f) //顶部切圆角
                    .build(activity)
        }
        webViewDialog?.show()
    }

    private fun parseUri(bundle: Bundle): String? {
        // Returns null when the bundle has no "url". http and https links pass through unchanged.
        // For the two app schemes, the inner "url" query parameter is used, which may be null; any
        // other scheme is returned as it is.
        var url: String? = bundle.getString("url") ?: return null
        if (!url.toLowerCase(Locale.ROOT).startsWith("http")) {
            if (url.startsWith("xytynew://")) {
                try {
                    // If parsing throws, url keeps the scheme string, and that string is what gets
                    // loaded.
                    url = Uri.parse(url).getQueryParameter("url")
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
            } else if (url.startsWith("iqytynew://")) {
                try {
                    url = Uri.parse(url).getQueryParameter("url")
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
            }
        }
        return url
    }

    override fun requestSecurityBefore() {
        mBinding?.cvDemandVideoView?.requestSecurityBefore()
    }

    override fun checkSecurityCallbackInterceptor(): Boolean {
        // Returns true only while the activity is finishing or destroyed and is not floating. A
        // floating window still receives callbacks after its activity ends.
        var result = (isFinishing || isDestroyed) && !isFloating()
        return result
    }

    override fun setAlbumId(
        mArticleDetail: PEDemandCommItemBean?,
        mQpid: String?,
        mHightlighRemandData: Any?,
        screenType: Int
    ) {
        setAlbumId(
            mArticleDetail, mQpid, mHightlighRemandData, screenType, 0
        )
    }

    fun setAlbumId(
        mArticleDetail: PEDemandCommItemBean?,
        mQpid: String?,
        mHightlighRemandData: Any?,
        screenType: Int,
        initpos: Int
    ) {
        // The finishing and destroyed check is skipped while floating, so playback can continue in
        // the floating window after the activity is gone.
        if (!isFloating()) {
            if ((isFinishing || isDestroyed)) {
                PELogUtils.d("PEFloatService", "PEDemandActivity onReqArticleDetailsSuccess  setAlbumId interrupt")
                return
            }
        }
        // While floating, only sport VIPs or users with auth play may keep playing. Anyone else
        // closes both the floating window and the activity.
        if (isFloating() && !isVipUser()) {
            PELogUtils.d("PEFloatService", "PEDemandActivity 不是会员，不能轮播")
            dismissFloatingAndActivity()
            return
        }
        if (interceptPlay()) {
            return
        }
        // During DLNA casting the position is reset to 0 and playback goes to the cast device
        // instead of the local view.
        if (PEAppBusinessUILib.hostApi.getPEDlnaContract().isDlna()) {
            currentPosition = 0
            startDlna()
            return
        }

        mBinding?.cvDemandVideoView?.also {
            it.setCurVideoId(selectVideoId)
            it.setAlbumId(mQpid, initpos, mArticleDetail, screenType)
            updateNextButtonVisibility()
            it.updateLandSelectVideoPlaying()
        }

        PELogUtils.d(
            "PEFloatService", "PEDemandActivity onReqArticleDetailsSuccess setAlbumId true"
        )
    }

    private fun isVipUser(): Boolean {
        return (PEBusinessLib.passportApi.isSportVip() || isAuthPlayEnable())
    }

    private fun isAuthPlayEnable(): Boolean {
        return mBinding?.cvDemandVideoView?.isAuthPlayEnable() ?: false
    }

    override fun unLogin(mainTitle: String?) {
        mBinding?.cvDemandVideoView?.unLogin(mainTitle)
    }

    override fun tipTourVideoDurationReportSuccess(bean: PETourVideoReportBean?) {
        if (bean != null) {
            mTourVideoFinishTip?.showFinishTip(bean)
        }
    }

    private fun dismissSnapshotAdShareDialog() {
        mSnapshotDialog?.dismiss()
    }

    override fun onShowsnapshotAdEnter(snapshotAdEnterVisible: Boolean, iconUrl: String?) {
        mBinding?.cvDemandVideoView?.setSnapshotButton(iconUrl)
    }

    override fun showSnapshotBaokuangImage(
        snapshotAdVO: PESnapshotBaokuangAdPresenter.SnapshotAdVO?, file: File?
    ) {
        // The snapshot share popup is not shown while the large pause ad is on screen.
        if ((mBinding?.cvDemandVideoView?.isPauseMaxAdShow() == true)) {//暂停大图广告显示时不展示快照弹窗
            return
        }
        val shareInfo = getMViewModel().getShareInfo()
        val entity = PEShareEntity()
        // Share flags are copied only when share info exists. Copy link is always turned off for
        // snapshot shares.
        entity.isSupportEmpty = true

        if (shareInfo != null) {
            entity.setIsQQFriend(shareInfo.getIsQQFriend())
            entity.setIsWeixinFriend(shareInfo.getIsWeixinFriend())
            entity.setIsWeixinCircle(shareInfo.getIsWeixinCircle())
            entity.setIsCopyLink("0")
            entity.setIsQQZone(shareInfo.getIsQQZone())
            entity.setIsWeibo(shareInfo.getIsWeibo())
        }
        entity.setShare_type(3.toString())
        if (file != null) {
            // The local snapshot file path is used as both the share icon and the share url.
            entity.setShare_icon(file.getAbsolutePath())
            entity.setShare_url(file.getAbsolutePath())
        }
        val info = PESnapshotAdShareViewManager.SnapshotInfo()
        info.qpid = getQpId()
        info.pageInfo = getPageContext()
        info.shareInfo = entity
        info.playerInfo = mBinding?.cvDemandVideoView?.getPlayerInfo() // 播放器信息
        info.imgFile = file
        if (snapshotAdVO != null) {
            val background = snapshotAdVO.getBackground()
            if (background != null) {
                info.srcW = background.getWidth()
                info.srcH = background.getHeight()
            }
        }

        mSnapshotDialog = PESnapshotAdSharePopupWindow.showShare(
            mBinding?.root!!, !isFullScreen(), info
        )

        // In full screen the popup is kept clear of the system insets, with extra right margin for
        // the video side margin; outside full screen no insets are applied.
        if (isFullScreen()) {
            val rect = activity.systemWindowInsets
            val vLrMargin = resources.getDimensionPixelSize(R.dimen.video_lr_margin)
            mSnapshotDialog?.refreshSystemWindowInsets(
                rect.left,
                rect.top,
                rect.right + vLrMargin,
                rect.bottom
            )
        } else {
            mSnapshotDialog?.refreshSystemWindowInsets(0, 0, 0, 0)
        }

        mSnapshotDialog?.setOnViewActionListener(object : PESnapshotAdShareViewManager.OnViewActionListener {
            override fun onShareItemShow(position: Int, data: PESharePlatform?) {}
            override fun onShareItemClicked(position: Int, data: PESharePlatform?) {
                pauseVideoInOpenOtherPage(data?.platformType)
            }

            override fun onDismiss() {
                getMViewModel().onSnapshotBaokuangDialogDismiss()
            }

            override fun onBackClicked() {}
        })
    }

    override fun onSnapshotBaokuangImageLoaded(file: File?) {
        mSnapshotDialog?.setSnapshotImage(file)
    }

    override fun capturePicture() {
        mBinding?.cvDemandVideoView?.capturePicture(CapturePictureSource.SHARE)
    }
}
