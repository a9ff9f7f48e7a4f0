package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.data.PEDataApi
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.demand.entity.PEAutoChangeScreenLock
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.components.player.ad.PECupidAdParamsParser
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.ui.util.PEToastUtil
import com.ixsatro.ui.widget.dialog.PEAlertDialogHelper
import com.ixsatro.ui.widget.dialog.PEAlertDialogText
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialog

open class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(),
    IPEDlnaPageDataApi, IPEDemandView, INewLocalPageHolder, PERouterIntercept {

    private var currentPosition: Long = 0
    private var exchangeDialog: IPEAlertDialog? = null
    private var hasAd = false
    private var isDlnaToPauseVideo = false
    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null
    private var pagerAdapter: DemandTabFragmentAdapter? = null
    private var selectVideoId: String? = null
    private val autoChangeScreenLock = PEAutoChangeScreenLock()

    /**
     * 播放器相关回调
     */
    private val mPlayerTipCallback: DemandPlayerView.PlayerTipCallback = object : DemandPlayerView.PlayerTipCallback {
        override fun tvScreeningClick() {
            // Leaves full screen before casting; the position is captured afterwards so the cast
            // resumes where local playback stopped.
            dlnaChangeScreen(false)
            if (isFullScreen()) {
                // 全屏时延迟读取播放进度后再投屏
                mBinding?.cvDemandVideoView?.postDelayed({
                    // In full screen the position is read one second later, after
                    // dlnaChangeScreen(false) has had time to leave full screen, so casting starts
                    // from the position at that moment rather than at the click.
                    currentPosition = mBinding?.cvDemandVideoView?.currentPosition?:0
                    startDlna()
                }, 1000)
            } else {
                currentPosition = mBinding?.cvDemandVideoView?.currentPosition?:0
                startDlna()
            }
            reportPlayerClick("cast")
        }

        override fun onMoreClick() {
            reportPlayerClick("more")
            if (isFullScreen()) {
                showLandShare()
            } else {
                showMenuDialog()
            }
        }

        override fun onFeedBackClickReport() {
            reportPlayerClick("info")
        }

        override fun onShareItemClickReport() {
            reportPlayerClick("share")
        }

        override fun onSpeedButtonClickReport() {
            reportPlayerClick("speed")
        }

        override fun onShareItemClick(type: String?) {
            notifyShareItemClick(type)
        }

        override fun shareClick() {
            if (isFullScreen()) {
                changeScreen(false)
            }
            // Sharing is shown in portrait; the 200 ms delay gives the orientation change from
            // changeScreen(false) time to finish before the dialog opens.
            mBinding?.root?.postDelayed({
                showShareDialog()
            }, 200)
        }

        override fun bitRateClick() {
            reportPlayerClick("xp")
        }

        override fun barrageClick(isOpen: Boolean) {
            mBinding?.cvDemandVideoView?.barrageClick(isOpen)
        }

        override fun barrageSettingClick() {
            mBinding?.cvDemandVideoView?.barrageSettingClick()
        }

        override fun barrageSendClick() {
            mBinding?.cvDemandVideoView?.barrageSendClick()
        }

        override fun screenChange(isLand: Boolean) {
            changeScreen(isLand)
            if (isLand) {
                updateNextButtonVisibility()
            }
        }

        override fun refresh(type: Int) {
            refreshData()
        }

        override fun playerControllerStateChange(type: Boolean) {
            mViewModel.onPlayerControllerStateChanged(type)
        }

        override fun collectionClick() {
            handleLoginAction { mViewModel.collectArticle() }
            // The report reads the collect state before the login action changes it: not collected
            // reports "fav" and collected reports "unfav". It runs even if login is still pending.
            if (mViewModel.getCollectArticleState().value != true) {
                reportPlayerClick("fav")
            } else {
                reportPlayerClick("unfav")
            }
        }

        override fun selectVideoClick() {
            reportPlayerClick("list")
        }

        /**
         * 下一集
         */
        override fun nextVideo() {
            // Next episode goes through the same path as natural completion, so looping and
            // floating-window closing apply too.
            onCompletion()
            reportPlayerClick("next")
        }

        /**
         * 开启小窗播放
         */
        override fun openPipMode() {
            // 进入悬浮窗模式
            enterFloatingWindowMode()
            reportPlayerClick("miniplay")
        }

        /**
         * 控制器锁定按钮
         * */
        override fun performPlayerLockClick(isLock: Boolean) {
            // The lock ties auto-rotation only on non-pad layouts. Before the layout manager
            // exists the click does not change rotation.
            if (null != largeScreenLayoutManager && !largeScreenLayoutManager!!.isPad) {
                setAutoOrientationEnable(!isLock)
            }
        }

        override fun onBackButtonClicked(): Boolean {
            onBackPressed()
            return true
        }

        /**
         * 截屏暴款功能，播放器相关回调
         */
        override fun onSnapshotBtnClicked() {
            mViewModel.onSnapshotBaokuangBtnClicked();
            mBinding?.cvDemandVideoView?.hidePlayerController()
        }

        override fun onCapturePicture(bitmap: Bitmap?) {
            mViewModel.onCapturePicture(bitmap);
        }

        override fun onAdClick(type: AdTemplateType?, adTemplate: PEAdTemplateBean?) {
            PELogUtils.d("YZJLOG", "PEDemandActivity showbanner1ad onAdClick")
            PEBusinessLib.getRouterApi().jumpToWithUri(
                activity,
                PEBizUtils.replaceUri(adTemplate?.uri?:"", "")
            )
            PEAppBusinessUILib.getHostApi().peAdApi.onAdClick(adTemplate)
        }

        override fun PlayRateItemClick(clickRate: PEPlayerRate?) {
            mBinding?.cvDemandVideoView?.setCurrentRate(clickRate)
            // While casting, the new rate is applied by restarting the cast with the rate already
            // set; locally the rate panel is hidden and the player switches rate directly.
            if (PEAppBusinessUILib.getHostApi().peDlnaContract.isDlna()) {
                startDlna()
            } else {
                mBinding?.cvDemandVideoView?.hideRateAndSwitch()
                mBinding?.cvDemandVideoView?.changePlayRate(clickRate)
            }
        }

        override fun onPreparedAndPlay(): Boolean {
            // Returning false tells the player not to start after preparing when interceptPlay()
            // blocks playback.
            return !interceptPlay()
        }

        override fun onAdStateChange(param: Int) {
            // Only state 1 counts as an ad being present; every other value clears the flag.
            hasAd = param == 1
        }

        override fun onAdUIEvent(adEvent: Int, value: String?) {
            val cupidAdParamsEntity = PECupidAdParamsParser.parseFromJson(value)
            // 按广告事件码分别处理
            when (adEvent) {
                // Ad event codes: 1 acts as back, 7 and 11 open the pre-roll ad, 6 is a skip
                // request, 25 and 26 report impressions, and 8 toggles orientation against the
                // current screen state. Other codes are ignored.
                1 -> onBackPressed()
                11, 7 -> handlePreRollAdClick(cupidAdParamsEntity)
                6 -> cupidAdParamsEntity?.let {
                    // When skipping is not allowed, the ad is opened after switching to portrait.
                    // Otherwise only sport VIP users get the skip hint toast.
                    if (TextUtils.equals(cupidAdParamsEntity.skip, "false")) {
                        switchToPortraitExecute { handlePreRollAdClick(it) }
                    } else if (PEBusinessLib.getPassportApi().isSportVip) {
                        PEToastUtil.showShortToast(baseContext, getString(R.string.ad_skip_hint))
                    }
                }
                25 -> cupidAdParamsEntity?.let {
                    if(!it.impUrls.isNullOrEmpty()) PEDataApi.getInstance().reportAdImp(it.impUrls)
                }
                8 -> {
                    changeScreen(!PEScreenUtils.isScreenLanscape(this@PEDemandActivity))
                }
                26 -> cupidAdParamsEntity?.let {
                    if(!it.impUrls.isNullOrEmpty()) PEDataApi.getInstance().reportAdImp(it.impUrls)
                }
            }
        }

        /**
         * 是否需要请求暂停广告
         */
        override fun isNeedRequestPauseAds(): Boolean {
            // Pause ads are requested only while the page is visible and not finishing, the tag
            // video list is not open, and the pause did not come from starting a cast.
            return !isActivityStopped() && !isFinishing && !autoChangeScreenLock.isOnShowTagVideoList && !isDlnaToPauseVideo
        }

        /**
         * 请求密钥
         */
        override fun requestSecurity(type: Int) {
            // Nothing is requested when playback is intercepted. The trailing 0 and type are
            // passed through unchanged.
            if (interceptPlay()) return
            setAlbumId(
                mViewModel.demandInfoDetail.value?.retData,
                mViewModel.demandInfoDetail.value?.retData?.commonBaseInfo?.qipuid, 0, type
            )
        }

        /*
         * 登录
         * */
        override fun login(from: Int, callback: Callback<String?>?) {
            handleLoginAction { callback?.onSuccess("") }
            // from 0 reports BUY1 and 1 reports BUY2; any other value reports nothing, though the
            // login action still runs.
            if(from == 0) {
                reportPlayerClick("BUY1",
                    "login")
            } else if(from == 1) {
                reportPlayerClick("BUY2",
                    "login")
            }
        }

        /**
         * 视频暂停广告
         * */
        override fun onVideoPauseMaxAdClick(url: String?, videoAd: AdPauseOverlayDataEntity.AdsData?) {
            if(isFullScreen()) {
                changeScreen(false)
                // Jumping away is delayed 300 ms after returning to portrait, the same reason as
                // in shareClick. url is force-unwrapped for the router jump, so a null url throws
                // here, though not on the jumpH5 path.
                mBinding?.root?.postDelayed({
                    if (PEBusinessLib.isAiqiyi()) {
                        PEBusinessLib.getRouterApi().jumpH5(baseContext, url, "")
                    } else {
                        PEBusinessLib.getRouterApi().jumpToWithUri(
                            activity,
                            PEBizUtils.replaceUri(url!!, pageContext?.pageId ?: "")
                        )
                    }
                }, 300)
            } else {
                if (PEBusinessLib.isAiqiyi()) {
                    PEBusinessLib.getRouterApi().jumpH5(baseContext, url, "")
                } else {
                    PEBusinessLib.getRouterApi().jumpToWithUri(
                        activity,
                        PEBizUtils.replaceUri(url!!, pageContext?.pageId ?: "")
                    )
                }
            }
        }

        override fun onFloatingModeChanged(isFloating: Boolean) {
            // 更新FloatAwareLifecycleOwner的悬浮窗模式标志
            floatLifecycleOwner?.setFloatingMode(isFloating)
            mViewModel.setFloatingMode(isFloating)

            // 悬浮窗模式下关闭截屏分享弹窗
            if (isFloating) {
                dismissSnapshotAdShareDialog()
            }

        }

        /**
         * 后退，切换竖屏处理
         */
        override fun screenChangeAndCheckLogin(isLand: Boolean) {
            // Only switches to portrait; isLand and login checks are not used here.
            switchToPortraitExecute {}
        }

        override fun buyMatch(from: Int) {
            handleLoginAction { mViewModel.buyMatch() }
            if(from == 0) {
                reportPlayerClick("BUY1",
                    "buy")
            } else if(from == 1) {
                reportPlayerClick("BUY2",
                    "buy")
            }
        }

        override fun exchangeMatch(from: Int, curAlbumId : String, exchangeAmount : Int, rightDays :String?) {
            var exchangeDialog = PEAlertDialogText.Builder(
                this@PEDemandActivity,
                PEAlertDialogHelper.Token.alert0110)
            // Only one exchange dialog is kept in the field; an earlier one is dismissed before
            // the new one replaces it so it cannot stay on screen without a reference.
            if (this@PEDemandActivity.exchangeDialog != null) {
                this@PEDemandActivity.exchangeDialog?.dismiss()
            }
            // build() is called before the title, content and buttons are set, and show() is
            // called on that built instance, so the shown dialog depends on the builder's later
            // setters still reaching it.
            this@PEDemandActivity.exchangeDialog = exchangeDialog.build()
            exchangeDialog
                .setTitle("兑换完整内容")
                .setContent(getExchangeContent("${exchangeAmount}"))
                .setExtraInfo(baseContext.getString(R.string.pe_video_exchange_rights_days, rightDays?:""))
                .addButton("取消", PEColorUtils.getColorRes(baseContext,
                    com.ixsatro.ui.lib.R.color.pec010100
                ), {
                    this@PEDemandActivity.exchangeDialog?.dismiss()
                }).addButton("立即兑换", PEColorUtils.getColorRes(baseContext,
                    com.ixsatro.ui.lib.R.color.pec000200
                ), {
                    mViewModel.exchangeVideo(curAlbumId)
                    this@PEDemandActivity.exchangeDialog?.dismiss()
                })
            this@PEDemandActivity.exchangeDialog?.show()
            if(from == 0) {
                reportPlayerClick("BUY1",
                    "exchange")
            } else if(from == 1) {
                reportPlayerClick("BUY2",
                    "exchange")
            }
        }

        private fun getExchangeContent(exchangeAmount :String) : CharSequence {
            // The day argument is always the literal "1", and the colouring below depends on
            // finding that same character.
            val content = baseContext.getString(R.string.pe_video_exchange_info, exchangeAmount, "1")
            try {
                val spannableString = SpannableString(content)
                // The amount and the day count are located by text search in the formatted string,
                // so if the amount text also appears earlier in the template the first match gets
                // coloured. lastIndexOf takes the final "1", which is the day argument only if
                // nothing after it contains a "1". A failed search gives -1 and setSpan throws, so
                // the plain string is returned instead.
                val exchangeAmount2Pos = content.indexOf(exchangeAmount)
                val color = PEColorUtils.getColorRes(baseContext, com.ixsatro.ui.lib.R.color.pec120100)
                spannableString.setSpan(ForegroundColorSpan(color), exchangeAmount2Pos, exchangeAmount2Pos + exchangeAmount.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                val exchangeDay2Pos = content.lastIndexOf("1")
                spannableString.setSpan(ForegroundColorSpan(color), exchangeDay2Pos, exchangeDay2Pos + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString
            } catch (e : Exception) {
                e.printStackTrace();
            }
            return content;
        }

        override fun onCompletion() {
            mViewModel.mTourPlayDurationModel?.onPlayComplete()
            // A loop replay skips all completion handling, so no next episode plays and no dialogs
            // are dismissed.
            if (shouldLoopPlay()) {
                loopPlayCurrentVideo()
            } else {
                mBinding?.cvDemandVideoView?.closeLandTopicVotePanelIfShown()
                pagerAdapter?.videoInfoFragment?.onPlayCompletion()
                if (hasNext()) {
                    // 播放下一集
                    pagerAdapter?.videoInfoFragment?.playNext()
                } else {
                    // 没有下一集，显示播放完成界面
                    mBinding?.cvDemandVideoView?.showFinishStatus()
                    // 悬浮窗模式下播放完成时关闭页面
                    if (isFloating()) {
                        // 关闭悬浮窗和页面
                        dismissFloatingAndActivity()
                    }
                }
                // 将弹窗移除
                dismissDialogOther(false)
            }
        }

        override fun onPlayerEvent(reason: Int, bitRateInfo: PEBitRateInfo?, current: String?) {

        }

        override fun changeNetworkLineClick() {

        }

        override fun changeSpeed() {

        }

        override fun changeRate() {

        }

        override fun multiInterClick() {

        }

        override fun onDeviceManagerClick() {

        }

        override fun onUnlockScreen() {

        }

        override fun onlockScreen() {

        }

        override fun FreeFloatEvent(blockType: Int, event: Int) {

        }

        override fun reportClick() {

        }

        override fun showTrialWatchTip(isTrial: Boolean) {

        }

        override fun landTabContentClick() {

        }

        override fun onDelayMatchClick() {

        }

        override fun openMoreComponent() {

        }

        override fun openVideoMomentLandList() {

        }

        override fun onAdShowReport(type: AdTemplateType?, bean: PEAdTemplateBean?) {

        }

        override fun showTip() {

        }

        override fun playClick(isPlaying: Boolean): Boolean {
            return false
        }

        override fun emojiSendClick() {

        }

        override fun playerAnyError(errorCode: Int, errorDesc: String?) {

        }

        override fun liwu_closeClick(clickSource: GiftSwitchClickSource?) {

        }

        override fun liwuSendClick(isOn: Boolean) {


        }

        override fun goLive() {

        }

        override fun setFoldExpandScreenFull(isFull: Boolean) {

        }

        /**
         * 播放器视频列表的按钮点击
         * */
        override fun videoListItemClick(bean: PEDemandCommItemBean?, index: Int) {
            pagerAdapter?.videoInfoFragment?.selectVideo(bean?.commonBaseInfo?.qipuid)
        }

        override fun getWatermarkInfo() {
            var waterMarkInfo = mViewModel.getWaterMarkInfo()
            // Both branches pass the value on; a null hides or clears the watermark in the player
            // view.
            if (waterMarkInfo != null) {
                mBinding?.cvDemandVideoView?.showWatermark(waterMarkInfo)
            } else {
                mBinding?.cvDemandVideoView?.showWatermark(null)
            }
            PELogUtils.d("PEDemandActivity","WaterMark " + waterMarkInfo);
        }

        override fun getNextTitle(): String? {
            // Returns "" instead of null when no video is selected or no next item or title
            // exists.
            return mViewModel.findPreOrNext(selectVideoId ?: "", true)?.specialBaseInfo?.title ?: ""
        }

        /**
         * 同步视频开始播放时间
         */
        override fun onMovieStart() {
            mViewModel.mTourPlayDurationModel?.onMovieStart(mViewModel.getArticleId(), mViewModel.isTour())
        }

        override fun onSeekBegin() {
            mViewModel.mTourPlayDurationModel?.onSeekStart()
        }

        override fun onSeekComplete() {
            mViewModel.mTourPlayDurationModel?.onSeekEnd()
        }

        override fun onPlaying() {
            mViewModel.mTourPlayDurationModel?.onPlayerPlaying()
        }

        override fun onBufferingUpdate(isBuffering: Boolean) {
            if (isBuffering) {
                mViewModel.mTourPlayDurationModel?.onPlayerBufferingStart()
            } else {
                mViewModel.mTourPlayDurationModel?.onPlayerBufferingEnd()
            }
        }

        override fun onPaused() {
            mViewModel.mTourPlayDurationModel?.onPlayerPause()
        }

        override fun onStopped() {
            mViewModel.mTourPlayDurationModel?.onPlayerStoped()
        }

        override fun onVideoProgressChanged(position: Long, duration: Long) {
            // 视频进度变化回调
            if (!canRequestDanmuOrComment()) {
                return
            }

            // 判断当前是否为全屏横屏状态
            val isFullScreen = mBinding?.cvDemandVideoView?.isFullScreen() == true
            val isLock = mBinding?.cvDemandVideoView?.isLock() == true

            // Votes pop only in full-screen landscape with the controller unlocked; in portrait or
            // when locked the tick is skipped and does not count toward the pop limit.
            if (isFullScreen && !isLock) {
                // 按当前秒数取出话题投票，未达弹出次数的弹出一次
                val secondTime = position / 1000
                // Topic votes are looked up by whole playback seconds, so a position of 12 750 ms
                // queries key "12"; the integer division runs on every progress tick within that
                // second, and the pop-count check below is what stops the same vote from opening
                // repeatedly.
                val keySet = mViewModel.get(secondTime.toString())

                keySet.forEach {
                    val needPopTimes: Int = PEStringUtils.toInt(it.popNumTimes, 0)
                    // A vote is shown only while the times already shown are below popNumTimes; a
                    // missing or unparsable popNumTimes becomes 0, so such a vote never pops. With
                    // popNumTimes "2" it pops on the first two matching ticks and never again.
                    if (needPopTimes - mViewModel.getEnablePopTimes(it) > 0) {
                        mViewModel.setEnablePopTimes(it, mViewModel.getEnablePopTimes(it) + 1)
                        mBinding?.cvDemandVideoView?.onPlayProgressTopicVote(it)
                    }
                }
            }
        }
    }

}
