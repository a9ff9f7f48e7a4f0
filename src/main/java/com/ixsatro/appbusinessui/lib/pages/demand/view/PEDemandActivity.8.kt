package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.viewpager.widget.ViewPager
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.components.ad.widget.PEDemandTabAdComponent
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PETabInfoEntity
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager
import com.ixsatro.ui.widget.PEStateView

class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel?>(),
    IPEDlnaPageDataApi, IPEDemandView, INewLocalPageHolder, PERouterIntercept {
    private var currentItem = 0//当前选中的tab位置
    private var pagerAdapter: DemandTabFragmentAdapter? = null
    private var selectVideoId: String? = null
    private var tabBgPicUrl: String? = ""//选中的tab的背景图
    private var currentPosition: Long = 0
    private var demandTabAdComponent: PEDemandTabAdComponent? = null
    private var isDlnaToPauseVideo = false
    private var isSetNewPageId = false
    private var largeScreenLayoutManager: PEDemandLargeScreenLayoutManager? = null

    //竖屏播放器与屏幕底部的距离
    private var mPlayerDistanceToScreenBottom = 0

    //竖屏播放器中线与屏幕底部的距离
    private var mHighPlayerDistanceToScreenBottom = 0

    private fun onReqArticleDetailsSuccess(detailEntity: PEDemandInfoDetailEntity?) {
        //避免手机切出Activity或者Activity finish了，在回调中再去操作view，有可能崩溃
        if (!isFloating && PECommonUtils.isActFinishing(this)) return
        getMBinding()?.msvStateView?.setStateType(PEStateView.StateType.Content)
        getMBinding()?.msvStateView?.setVisibility(View.GONE)
        // Loading is cleared before the null check, so a null result still ends the loading state
        // and hides the state view.
        mViewModel.setDataLoading(false)
        if (detailEntity == null) {
            return
        }
        //获取tab动态数据
        if (detailEntity.retData != null && detailEntity.retData?.operationInfo != null
            && PECommonUtils.isListNotEmpty(detailEntity.retData?.operationInfo?.tabInfos)
        ) {
            // Tabs are only rebuilt when tabInfos is non-empty; otherwise the existing pager is
            // left as it is.
            initViewPager(detailEntity.retData?.operationInfo?.tabInfos)
            setTabLayoutHeight()
        }
        //开始初始化播放器
        val videoParams = PEVideoParams()
        // This cast throws if mScreenOrientationManager is not an IPEScreenOrientationManager.
        videoParams.iScreenOrientationManager = (mScreenOrientationManager as IPEScreenOrientationManager)
        videoParams.videoType =
            if (mViewModel.getIsSeries() == 1) PEVideoParams.VideoType.SERIES else PEVideoParams.VideoType.DEMAND
        getMBinding()?.cvDemandVideoView?.setVideoParams(videoParams)
        getMBinding()?.cvDemandVideoView?.setClarityText(detailEntity.retData?.clarityText)
        getMBinding()?.cvDemandVideoView?.hideCommTips()
        var sportseId: String? = null
        if (detailEntity.retData != null && detailEntity.retData?.playInfo != null) {
            sportseId = detailEntity.retData?.playInfo?.getQipuid()
        }
        // selectVideoId must be set before initViewPager creates the adapter on a later call,
        // since the adapter takes it only at construction.
        selectVideoId = sportseId
        mViewModel.setQpId(sportseId)
        setAlbumId(detailEntity.retData, mViewModel.getQpId(), 0, 0)
        PELogUtils.d("PEFloatService", "PEDemandActivity onReqArticleDetailsSuccess setAlbumId ")
    }

    private fun updateCurPageContextAndReportPage() {
        // The flag makes page id setup and exposure reporting run once per activity instance,
        // however many times this is called.
        if (!isSetNewPageId) {
            isSetNewPageId = true
            val page_cont =
                if (mViewModel.getIsSeries() == 1) "zongyi" else "dianbo"
            // For series the pingback page is fixed; for others it carries the qp id, so setQpId
            // must run before this.
            mViewModel.setPingbackPage(if (mViewModel.getIsSeries() == 1) "sports_zongyi" else "pt_sportsdianbo_" + mViewModel.getQpId())
            updateCurrentPageIdAndCont(page_cont, mViewModel.getRawArticleId() ?: "")
            doReportPageExposureForNewSystem(page_cont)
            initPlayerReportParams()
        }
    }

    private fun playVideo(qipuid: String?) {
        // While casting is active the local player is not restarted; the cast starts from position
        // 0.
        if (PEAppBusinessUILib.getHostApi().getPEDlnaContract().isDlna) {
            currentPosition = 0
            startDlna()
        } else {
            val detailEntity: PEDemandInfoDetailEntity? =
                mViewModel.getDemandInfoDetail().getValue()
            setAlbumId(detailEntity?.retData, qipuid, null, 0)
        }
    }

    //投屏开始的时候,爱奇艺版本先暂停本地播放
    private fun startDlna() {
        // Only the Aiqiyi build pauses local playback; isDlnaToPauseVideo records that the pause
        // came from casting.
        if (PEBusinessLib.isAiqiyi()) {
            isDlnaToPauseVideo = true
            getMBinding()?.cvDemandVideoView?.playOrPause(false)
        }
        PEAppBusinessUILib.getHostApi().getPEDlnaContract().setDlnaDataListener(this)
        // These views are force-unwrapped, so this must only run after the binding is inflated.
        PEAppBusinessUILib.getHostApi().getPEDlnaContract().setSmallViewContainer(
            getMBinding()?.tvContainerBk!!,
            getMBinding()?.cvDemandVideoView!!.tvSmallContainer,
            getMBinding()?.tvContainer!!
        )
        PEAppBusinessUILib.getHostApi().getPEDlnaContract().startDlna(activity as Context?)
    }



    /**************************** 视频的相关播放逻辑 end  ***************************************************************/


    /************************   主页面解析数据逻辑 start  ****************************************************************************/
    private fun initViewPager(tabInfo: List<PETabInfoEntity>?) {
        // The adapter is built once; later calls only push new tab data and detail info into the
        // existing fragments.
        if (pagerAdapter == null) {
            pagerAdapter = DemandTabFragmentAdapter(
                supportFragmentManager,
                selectVideoId,
                tabInfo
            )
            setCommonWebViewListener()
            getMBinding()?.videoViewpager?.setAdapter(pagerAdapter)
            PELogUtils.d("YZJLOG", "PEDemandActivity initViewPager}")
        } else {
            pagerAdapter?.setData(tabInfo)
            pagerAdapter?.videoInfoFragment?.updateDetailInfo(mViewModel.getDemandInfoDetail()
                .getValue())
        }
        pagerAdapter?.commentFragment?.setData(mViewModel.getDemandInfoDetail().getValue())
        //重新计算播放器与屏幕底部的距离
        recalculateDistance()

        if (pagerAdapter != null) {
            // All pages are kept alive offscreen so switching tabs does not recreate fragments.
            getMBinding()?.videoViewpager?.setOffscreenPageLimit(pagerAdapter!!.count)
            currentItem = this.defaultItem
            getMBinding()?.indicator?.setISlidingTabImageLoader { imageView, resUrl -> }
            getMBinding()?.indicator?.setViewPager(getMBinding()?.videoViewpager)
            // The indicator must be bound to the pager before selecting the tab, and
            // onPageSelected is called directly because setting the initial item may not fire the
            // listener.
            getMBinding()?.indicator?.setCurrentTab(currentItem)
            getMBinding()?.indicator?.onPageSelected(currentItem)
            getMBinding()?.videoViewpager?.setCurrentItem(currentItem)
        }

        // A new listener is added on every call, so repeated data loads register it again.
        getMBinding()?.videoViewpager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentItem = position
                setSlidTabBg(position)
                val commentIndex = if (pagerAdapter != null) pagerAdapter!!.getCommentIndex() else -1
                // Comments are loaded lazily: only when the comment tab is selected and the view
                // has no data yet.
                if (commentIndex >= 0 && position == commentIndex) {
                    if (pagerAdapter != null) {
                        val commentFragment = pagerAdapter!!.commentFragment
                        if (commentFragment != null) {
                            // The comment fragment is told the fold state on each selection so its
                            // layout matches the current screen.
                            commentFragment.onFoldStateChanged(largeScreenLayoutManager != null && largeScreenLayoutManager!!.isFoldableExpanded)
                            val commentView = commentFragment.peCommentView
                            if (commentView != null && !commentView.hasData()) {
                                commentView.refreshData()
                            }
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


    }

    private fun setSlidTabBg(currentPosition: Int) {
        val tabType = pagerAdapter?.getCurrentTabType(currentPosition)
        // The background image only shows on tab type "1" with a non-empty url; every other case
        // clears it.
        if (("1" == tabType) && !TextUtils.isEmpty(tabBgPicUrl)) {
            setTabBg(tabBgPicUrl)
        } else {
            getMBinding()?.ivTabBg?.setImageResource(-1)
        }
    }

    private fun setTabBg(url: String?) {
        if (TextUtils.isEmpty(url)) {
            getMBinding()?.ivTabBg?.setImageResource(-1)
        } else {
            val radius = 20
            // Only the top-left and top-right corners are rounded, by 20; the bottom corners stay
            // square.
            val corners = floatArrayOf(
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                0F,
                0F,
                0F,
                0F
            )
            getMBinding()?.ivTabBg?.setCorners(corners)
            getMBinding()?.ivTabBg?.loadImage(url, 0, 0)

        }
    }

    // 重新计算距离
    private fun recalculateDistance() {
        getMBinding()?.cvDemandVideoView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass so the distances are
                // measured once per call, not on every later relayout.
                getMBinding()?.cvDemandVideoView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                    this
                )
                val mCurrentScreenWidth =
                    PEScreenUtils.getScreenWidth(
                        activity
                    )
                val mCurrentScreenHeight = PEScreenUtils.getScreenHeight(
                    activity
                )
                val isFolded =
                    PEScreenUtils.isDeviceFolded(activity, mCurrentScreenWidth, mCurrentScreenHeight)
                // Distances are only updated in portrait on an unfolded screen; otherwise the
                // previous values are kept.
                if (PEScreenUtils.isPortrait(activity) && !isFolded) {
                    mPlayerDistanceToScreenBottom =
                        PEScreenUtils.getViewDistanceToScreenBottom(
                            activity,
                            getMBinding()?.cvDemandVideoView!!
                        )
                    // The midline distance adds half the player height: a player 600px tall whose
                    // bottom is 400px above the screen bottom gives 400 and 700.
                    mHighPlayerDistanceToScreenBottom =
                        mPlayerDistanceToScreenBottom + getMBinding()?.cvDemandVideoView!!.height / 2
                }
            }
        })
    }

    private val defaultItem: Int
        get() {
            // A nonzero currentItem is kept (a tab chosen earlier or restored); only 0 falls back
            // to the adapter's own default. Any result outside 0..count-1 is reset to 0, so with 3
            // tabs a stored 5 becomes 0. This getter writes currentItem as a side effect and
            // requires pagerAdapter to be non-null.
            currentItem = if (currentItem != 0) currentItem else pagerAdapter!!.currentItem
            if (currentItem < 0 || currentItem >= pagerAdapter!!.count) {
                currentItem = 0
            }
            return currentItem
        }

    /********************* 信息广告位逻辑 start **********************/
    private fun showTabAd(templateBean: PEAdTemplateBean?) {
        // Both calls are skipped while the component is null.
        if (demandTabAdComponent != null) {
            demandTabAdComponent!!.showTabAd(templateBean)
            demandTabAdComponent!!.refreshTabAd()
        }
    }

    fun hideTabAd() {
        if (demandTabAdComponent != null) {
            demandTabAdComponent!!.hideTabAd()
        }
    }

}
