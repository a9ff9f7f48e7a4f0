package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.text.TextUtils
import android.view.View
import com.ixsatro.appbusinessui.lib.components.operation.PEPrecisionOperationManager
import com.ixsatro.appbusinessui.lib.databinding.PeActivityDemandBinding
import com.ixsatro.appbusinessui.lib.pages.demand.adapter.DemandTabFragmentAdapter
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.comment.manager.PECommentConfigManager
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.ui.widget.PEStateView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

open class PEDemandActivity : PEBasePlayerVmActivity<PeActivityDemandBinding, PEDemandViewModel>(),
    IPEDlnaPageDataApi, IPEDemandView,INewLocalPageHolder,PERouterIntercept {

    private var mOperationManager: PEPrecisionOperationManager? = null
    private var pagerAdapter: DemandTabFragmentAdapter? = null

    private var currentItem = 0
    private var tabBgPicUrl: String? = ""


    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        // Cleared before the first request so comment config from an earlier page is not reused.
        PECommentConfigManager.INSTANCE.clearCache()
        mViewModel.mView = this
        // Registered here; the matching unregister must run when the page is destroyed.
        EventBus.getDefault().register(this)
        mOperationManager = PEPrecisionOperationManager(this,"1",mDataExtraParamCallback,mPrecisionOperationCallback)
        // Seeded with aId before detail arrives; replaced by commonBaseInfo.value once CONTENT is
        // received.
        mOperationManager?.vid = mViewModel.aId
        mViewModel.demandInfoDetail.observe(floatLifecycleOwner_2) {
            updateCurPageContextAndReportPage()
            PELogUtils.d("PEFloatService", "PEDemandActivity observe ")
            when (it.dataState) {
                IPEBaseEntity.DataState.CONTENT -> {
                    //更新精准运营vid数据
                    mOperationManager?.vid = it.retData?.commonBaseInfo?.value
                    onReqArticleDetailsSuccess(it)
                    when {
                       it.retData?.operationInfo?.seriesInfo!=null -> tabBgPicUrl = it.retData?.operationInfo?.seriesInfo?.tabBgPic
                    }
                    // tabBgPicUrl keeps its last value when the new detail has no seriesInfo, so a
                    // previous series background can stay applied.
                    if(TextUtils.isEmpty(tabBgPicUrl))  setTabBg("") else setSlidTabBg(currentItem)

                    if (isFullScreen()) {//关闭全屏下分享小窗口
                        dismissSnapshotAdShareDialog()
                    }

                    mViewModel.isSeries
                }
                else -> {
                    // Reopens the page through the router only on the Aiqiyi build, when the error
                    // is ERROR_CONNECT and the device still reports a connection; with no
                    // connection, the state view or player error is shown instead.
                    if (PEBusinessLib.isAiqiyi() && it.dataState == IPEBaseEntity.DataState.ERROR_CONNECT && PENetworkUtils.isConnected(this)) {
                        reJumpOldDemandVideo()
                    } else if (pagerAdapter == null) {
                        //没接收到视频详情信息错误提示
                        mBinding?.msvStateView?.visibility = View.VISIBLE
                        // Maintenance when connected, NoNet otherwise, so a request failure with a
                        // live network is not reported as a network problem.
                        val stateType = if (PENetworkUtils.isConnected(baseContext))
                            PEStateView.StateType.Maintenance
                        else
                            PEStateView.StateType.NoNet
                        mBinding?.msvStateView?.setStateType(stateType)
                    } else {
                        mBinding?.cvDemandVideoView?.showPlayerErrorOnIlliData()
                    }
                }
            }
        }
        mViewModel.demandListDetail.observe(floatLifecycleOwner_2){
            PELogUtils.d("YZJLOG","PEDemandActivity demandListDetail.observe ${it.dataState}")
            when(it.dataState){
                IPEBaseEntity.DataState.CONTENT ->{
                    mBinding?.cvDemandVideoView?.updateListData(mViewModel.mPlayerDataList)
                    pagerAdapter?.videoInfoFragment?.updateVideoList(it)
                }
                IPEBaseEntity.DataState.EMPTY ->{
                    // For a series an empty list changes nothing; otherwise the info fragment
                    // switches to the single-video layout.
                    if(mViewModel.isSeries!=1){
                        pagerAdapter?.videoInfoFragment?.updateSingleVideo()
                    }
                }
                else -> {
                }
            }
        }
        mViewModel.demandAdData.observe(floatLifecycleOwner_2){
            // A null ad response is ignored, leaving any earlier ads in place.
            if (it == null) return@observe
            pagerAdapter?.videoInfoFragment?.updateAd(it)
            mViewModel.setAdsResponse(it.snapshot)
            handleDemandAdData(it)
        }

        mViewModel.topicVoteListEntity.observe(floatLifecycleOwner_2) {
            if (it != null) {
                if (it.resData != null) {
                    if (!PEStringUtils.isEmpty(it.resData.dmCnt)) {
                        mBinding?.cvDemandVideoView?.setDanmuCount(it.resData.dmCnt)
                    } else {
                        mBinding?.cvDemandVideoView?.setDanmuCount("")
                    }
                }
            }
            // Covers both a null entity and a null resData, so the danmu count is cleared whenever
            // no data came back.
            if (it?.resData == null) {
                mBinding?.cvDemandVideoView?.setDanmuCount("")
            }

        }

        mViewModel.exchangeVideoResult.observe(floatLifecycleOwner_2) {
            // Results for a video other than the one the player last requested are dropped, so a
            // late response cannot swap the current video.
            if (it != null && TextUtils.equals(it.id, mBinding?.cvDemandVideoView?.reqQiPuIdOrArticleId)) {
                mBinding?.cvDemandVideoView?.onExchangeVideoFinished(it)
            }
        }

        mViewModel.collectArticleState.observe(floatLifecycleOwner_2){
            // Throws if the posted collection state is null.
            mBinding?.cvDemandVideoView?.setCollectionStatus(it!!)
        }

        mViewModel.changeSeriesVideoList.observe(floatLifecycleOwner_2) {
            mBinding?.cvDemandVideoView?.updateListData(mViewModel.mPlayerDataList)
        }

        // Called after every observer is attached so the first detail response is delivered to
        // them.
        refreshData()
    }




    private fun reJumpOldDemandVideo() {
        val pageContext = pageContext
        val params = JSONObject()
        params.put("matchId", mViewModel.matchId)
        params.put("qpid", mViewModel.qpId)
        params.put("article_id", mViewModel.aId)
        params.put("albumId", "")
        params.put("isSportsPage", mViewModel.isSportsPage)
        // If pageContext is null this concatenation yields the text "nullnull".
        params.put("s2", pageContext?.pageId + pageContext?.pageSuffix)
        // put with a null value removes "from", so the key is absent from the JSON rather than set
        // to null.
        params.put("from",null)
        PEBusinessLib.getRouterApi().jumpToActivity(this, params.toString(), 2, -1)
    }

    private fun refreshData() {
        mViewModel.reqFirstEnterDemandInfoDetail(
                mViewModel.aId,
                mViewModel.qpId
        )
    }

}
