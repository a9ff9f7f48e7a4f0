package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.widget.FrameLayout
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.PEImmersionDemandRateDialog
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.business.lib.demand.entity.PEVideoPlayListRepository
import com.ixsatro.business.lib.match.entity.PEShopInfoEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.business.lib.utils.json.PEGsonUtils
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.ui.util.PEToastUtil

class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(), IPEDlnaPageDataApi,
    IPEDemandView, INewLocalPageHolder, PERouterIntercept {

    private var currentPosition: Long = 0L
    private var currentSeriesId: Int = 0
    private var hasPayOrLoginSuccess = false
    private var isDlnaToPauseVideo = false
    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null
    private var pagerAdapter: DemandTabFragmentAdapter? = null
    private var selectVideoId: String? = null

    override fun dlnaStart() {
        // Marks the pause as DLNA-driven so other pause handling can tell it apart from a user
        // pause; dlnaStop and syncCurrentPosition set it again.
        isDlnaToPauseVideo = true
        mBinding?.cvDemandVideoView?.playOrPause(false)
    }

    override fun dlnaStop(position: Long) {
        var mPosition = position
        // A non-positive position from the DLNA side means none was reported, so the local player
        // position is used, falling back to 0.
        if (mPosition <= 0L) {
            mPosition = mBinding?.cvDemandVideoView?.currentPosition ?: 0L
        }
        var videoSecond: Int? = 0
        try {
            // Milliseconds to whole seconds, truncating: 125900 ms gives 125. Long.toInt does not
            // throw, so the catch below never runs; values past Int range wrap.
            val seconds: Long = mPosition / 1000
            videoSecond = seconds.toInt()
            val resultInfo = "溢出转换结果：$videoSecond"
            println(resultInfo)
        } catch (e: NumberFormatException) {
            val resultInfo = "转换失败：${e.message}"
            println(resultInfo)
        }
        // Cleared before choosing between resume and reload, so getBackTvHelper reports false
        // during either path.
        mViewModel.mBackTvHelper = false

        isDlnaToPauseVideo = false
        val demandId = mBinding?.cvDemandVideoView?.currentAlbumId
        // Resume in place only when the player still shows the selected album and no pay or login
        // finished meanwhile; otherwise the album is reloaded so new rights take effect.
        if (!demandId.isNullOrEmpty() && !selectVideoId.isNullOrEmpty() && demandId.equals(selectVideoId, false) && !hasPayOrLoginSuccess) {
            mBinding?.cvDemandVideoView?.playOrPause(true)
            mBinding?.cvDemandVideoView?.seekTo(mPosition.toLong())
        } else {
            // The flag is consumed once here, so a later dlnaStop resumes in place again if the
            // album still matches.
            if (hasPayOrLoginSuccess) {
                hasPayOrLoginSuccess = false
            }

            val demandInfoDetailResult = mViewModel.demandInfoDetail.value
            val demandInfoDetailEntity = demandInfoDetailResult as PEDemandInfoDetailEntity?
            setAlbumId(demandInfoDetailEntity?.retData, selectVideoId, null, 0, videoSecond?:0)
        }
    }

    override fun getDialogHeight(): Int {
        return mPlayerDistanceToScreenBottom
    }

    override fun jumpToHalfWebView(url: String) {
        // Any url starting with "http", including "https", opens as a portrait web view sized to
        // the space under the player; everything else goes to jumpPopH5.
        if (url.startsWith("http")) {
            jumpToPortraitWebView(url, mPlayerDistanceToScreenBottom)
        } else {
            jumpPopH5(url)
        }
    }

    override fun getQpId(): String {
        return mViewModel.demandInfoDetail.value?.retData?.playInfo?.qipuid?:""
    }

    override fun getArticleDetail(): String {
        mViewModel.demandInfoDetail.value?.retData?.let {
            return PEGsonUtils.getInstance().toJson(it)
        }
        return ""
    }

    override fun getPlayerRate(): PEPlayerRate {
        // Outside the isAiqiyi build the rate picked in the DLNA dialog wins over the player's own
        // rate; the player rate, or a default PEPlayerRate, is the fallback.
        if (!PEBusinessLib.isAiqiyi()) {
            currentPlayerRate?.let {
                return it
            }

        }
        return mBinding?.cvDemandVideoView?.rate ?: PEPlayerRate()
    }

    override fun selectVideo(qpid: String) {
        pagerAdapter?.videoInfoFragment?.selectVideo(qpid)
    }

    override fun getCouponCount(): Int {
        return mBinding?.cvDemandVideoView?.couponCount ?: 0
    }

    override fun isDlnaAuthPlayEnable(): Boolean {
        return isAuthPlayEnable()
    }


    override fun getJsJumpActionCallBack(): PECommonWebViewListener.IPEJsJumpActionCallBack {
        return jsJumpActionCallBack
    }

    override fun changeDlnaFullscreen() {
        largeScreenLayoutManager?.run {
            // Only a large-screen device that is not split switches layout when DLNA goes full
            // screen.
            if (isLargeScreenDevice && !isSplitLargeScreenDevice) {
                changeScreen(false)
            }
        }
    }

    override fun onDlnaBackPressed() {
        onBackPressed()
    }

    private fun getPlayListRepository(): PEVideoPlayListRepository {
        val resultRepository = PEVideoPlayListRepository()
        val demandListDetailResult = mViewModel.demandListDetail.value
        val demandListDetailEntity = demandListDetailResult as PEDemandListDetailEntity?
        demandListDetailEntity?.run {
            retData?.contentList?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                processVideoPlayList(resultRepository, it)
            }
            retData?.artile_list?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                resultRepository.articleList = it
            }
        }
        return resultRepository
    }

    override fun getAlbumAlbumIdEntity(): String {
        val resultRepository = getPlayListRepository()
        return PEGsonUtils.getInstance().toJson(resultRepository)
    }

    /**
     * 同一个集合，视频列表可能有两个，视频>单元格>列表
     */
    private fun processVideoPlayList(
        resultRepository: PEVideoPlayListRepository,
        contentList: MutableList<PESeriesInfoEntity>
    ) {
        val seriesVideoList = mutableListOf<PESeriesGagsVideoInfoEntity>()
        val gagsVideoList = mutableListOf<PEOperationInfoGagsTabEntity>()
        var seriesIntervalList: MutableList<PESeriesGagsVideoInfoEntity>? = null

        // Series lists are merged in contentList order; series with null or empty lists add
        // nothing.
        contentList.forEach { seriesInfo ->
            seriesInfo.list?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                seriesVideoList.addAll(it)
            }
        }
        mViewModel.demandInfoDetail.value?.retData?.run {
            operationInfo?.gagsInfo?.gagsList?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                gagsVideoList.addAll(it)
            }
        }
        // Only the series whose seriesId equals currentSeriesId supplies interval videos; with
        // none matching, seriesGapsPlayList stays null rather than empty.
        contentList.find { it.seriesId == currentSeriesId }?.run {
            seriesGagsInfo?.list?.takeIf { PECommonUtils.isListNotEmpty(it) }?.let {
                seriesIntervalList = it
            }
        }

        resultRepository.seriesPlayList = seriesVideoList
        resultRepository.videoGapsPlayList = gagsVideoList
        resultRepository.seriesGapsPlayList = seriesIntervalList
    }

    override fun getCurrentPosition(): Long {
        return currentPosition
    }

    override fun syncCurrentPosition(position: Long) {
        // The !! throws when the binding or the video view is null.
        mBinding?.cvDemandVideoView?.seekTo(position)!!
        isDlnaToPauseVideo = true
        mBinding?.cvDemandVideoView?.playOrPause(false)
    }

    override fun getBackTvHelper(): Boolean {
        return mViewModel.mBackTvHelper
    }

    override fun getSmallVideoHeight(): Int {
        // 400 is the fallback height when the binding or view is missing.
        return mBinding?.cvDemandVideoView?.height?:400
    }

    override fun getVideoId(): String {
        return mViewModel.aId ?: ""
    }

    override fun backVideoDlna() {
        if (hasPre()) {
            pagerAdapter?.videoInfoFragment?.playPrev()
        } else {
            PEToastUtil.showLongToast(this, activity.getString(R.string.pe_dlna_start))
        }
    }

    override fun nextVideoDlna() {
        if (hasNext()) {
            pagerAdapter?.videoInfoFragment?.playNext()
        } else {
            PEToastUtil.showLongToast(this, activity.getString(R.string.pe_dlna_end))
        }
    }

    override fun selectDlnaCutRate(rateList: List<PEPlayerRate>, currentRate: PEPlayerRate) {
        showRateDialog(rateList, currentRate)
    }

    override fun getDlnaClarify(): List<PEPlayerRate> {
        return mBinding?.cvDemandVideoView?.pePlayerRates ?: emptyList()
    }

    private var currentPlayerRate : PEPlayerRate? = null
    private var mRatedialog: PEImmersionDemandRateDialog? = null
    private var mPlayerDistanceToScreenBottom = 0
    /**
     * 显示码率数据
     *
     * @param rateList
     */
    private fun showRateDialog(rateList: List<PEPlayerRate>, currentRate: PEPlayerRate) {
        if (mBinding?.cvDemandVideoView == null) return
        // Stored before the dialog opens, so getPlayerRate returns this rate even if the dialog is
        // closed without a choice.
        currentPlayerRate = currentRate
        val dialog = PEImmersionDemandRateDialog(this).apply {
            this.rate = currentRate
            this.playerRateList = rateList
            setOnItemClickListener { _, playerRate ->
                dismiss()
                onDlnaRateDialogItemClick(playerRate!!)
            }
            // Dropping the reference on dismiss means mRatedialog is non-null only while a dialog
            // is showing.
            setOnDismissListener {
                mRatedialog = null
            }
        }
        dialog.show()
        mRatedialog = dialog
    }

    /**
     * Picking the same bid and frameRate as the current rate is a no-op.
     */
    fun onDlnaRateDialogItemClick(playerRate: PEPlayerRate) {
        if (currentPlayerRate != null
            && currentPlayerRate!!.bid == playerRate.bid
            && currentPlayerRate!!.frameRate == playerRate.frameRate
        ) {
            return
        }
        // Saved before the login and purchase checks, so getPlayerRate already reports the new
        // rate while login or the shop is still pending.
        currentPlayerRate = playerRate
        if (playerRate.isVipBitStream) {
            //判断是否登录状态
            if (!PEBusinessLib.getPassportApi().isLogin) {
                // The login callback is empty, so casting does not resume by itself after login.
                loginWithCallback { }
            } else {
                // An s value other than -1 or 0 sends the user to the shop with the rate's vut; -1
                // or 0 lets the VIP stream start directly.
                if (playerRate.s != -1 && playerRate.s != 0) {
                    val entity = getPEShopInfoEntity()
                    entity.vut = playerRate.vut
                    PEBizUtils.jumpToShop(this, entity)
                } else {
                    startDlna()
                }

            }
        } else {
            startDlna()
        }
    }

    private fun getPEShopInfoEntity(): PEShopInfoEntity {
        val entity = PEShopInfoEntity()
        // Fields left unset when the detail, its base infos or pageContext are missing stay at
        // their PEShopInfoEntity defaults.
        entity.qpid = qpId
        val demandInfoDetailResult = mViewModel.demandInfoDetail.value
        val demandInfoDetailEntity = demandInfoDetailResult as PEDemandInfoDetailEntity?
        demandInfoDetailEntity?.run {
            retData?.apply {
                specialBaseInfo?.let {
                    entity.videoTitle = it.title
                }
                commonBaseInfo?.let {
                    entity.videoId = it.value
                    entity.payInfo = it.payInfo
                }
            }
        }
        pageContext?.run {
            entity.rpage = pageId
        }
        return entity
    }

    fun getPopContainer(): FrameLayout? {
        return mBinding?.popContainer
    }

    fun getPopContainerFullScreen(): FrameLayout? {
        return mBinding?.popContainerFullscreen
    }



}
