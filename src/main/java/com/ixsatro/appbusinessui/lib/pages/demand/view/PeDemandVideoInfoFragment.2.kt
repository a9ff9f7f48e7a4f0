package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.components.share.PECommonShareDialog
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAdapter
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.ui.util.PEToastUtil
import com.ixsatro.ui.widget.PEDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeDemandVideoInfoFragment : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(),
    PEDemandVideoInfoListener {

    private var videoInfoAdapter: PEDemandVideoInfoAdapter? = null

    private var mRefreshType = RefreshType.INIT

    private var mTopCoverInfo: CoverItemInfoEntity? = null
    private var mCloseCoverInfo: TopCloseCoverInfoEntity? = null

    enum class RefreshType {
        INIT,
        SERIES_VIDEO,
        SERIES_KD,
        SERIES_GAGS,
        ALBUM,
        ALBUM_PRE,
        ALBUM_NEXT,
        ALBUM_VIDEO
    }

    private var mPEShareDialog: PEDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.pe_fragment_demand_video_info
    }

    override fun doCustomizeCreatedView() {
        initDemandViewModel()

        initRecyclerView()

        initObserver()

        getDetail()
    }

    /**
     * Ad report bookkeeping for the cover rows and DMP ads is released with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        clearAdReports()
    }

    private fun showShareDialog() {
        val info = mViewModel?.demandInfoDetail?.value as PEDemandInfoDetailEntity?
        if (info != null && info.retData != null && info.retData?.otherInfo != null && info.retData?.otherInfo?.shareInfo != null) {
            // The dialog is only shown when every level down to shareInfo is present. Otherwise
            // the tap does nothing.
            mPEShareDialog = PECommonShareDialog.showShareDialog(activity,
                info.retData!!.otherInfo!!.shareInfo!!,
                null,
                mViewModel.pingbackPage,
                mViewModel.qpId,
                object : PECommonShareDialog.CommonShareDialogListener {
                    // The player is told the portrait share dialog has closed. The reference is
                    // dropped so hideShareDialog will not dismiss a dead dialog.
                    override fun onDismiss() {
                        notifyPortDialogShow(false)

                        mPEShareDialog = null
                    }

                    override fun onShareItemClick(type: String) {
                        pEDemandActivity?.notifyShareItemClick(type)
                    }
                })

            // The player is told the portrait share dialog is visible, which pairs with onDismiss
            // reporting false.
            notifyPortDialogShow(true)
        }
    }

    /**
     * This only dismisses a dialog that is currently showing. A null or already hidden dialog is
     * left alone.
     */
    private fun hideShareDialog() {
        if (mPEShareDialog != null && mPEShareDialog!!.isShowing) {
            mPEShareDialog?.dismiss()
        }
    }

    private fun notifyPortDialogShow(isShow: Boolean) {
        pEDemandActivity?.mOnPlayerComponentDisplayChangeListener?.onPortShareDisplayChange(isShow)
    }

    private fun initDemandViewModel() {
        // The view model is scoped to the activity, so this fragment shares its state with the
        // activity and its other fragments.
        mViewModel = ViewModelProvider(requireActivity()).get(PEDemandViewModel::class.java)
    }

    private fun initObserver() {
        // When hosted by the demand activity, observers follow its float lifecycle owner instead
        // of this fragment. Updates therefore track that owner's lifecycle.
        var owner: LifecycleOwner = this
        if (pEDemandActivity != null) {
            owner = pEDemandActivity!!.floatLifecycleOwner_2
        }

        mViewModel.recommendList.observe(owner, { list: List<PERelatedRecMatchEntity>? ->
            PELogUtils.d(
                "YZJLOG",
                "PeDemandVideoInfoFragment mViewModel.recommendList.observe $list"
            )

            updateRecommendList(list)
        })

        mViewModel.collectArticleState.observe(owner, {
            mBinding.interactiveView.setFavorite(it!!)
        })

        mViewModel.likeArticleState.observe(owner, {
            mBinding.interactiveView.setLike(it!!)
        })

        mViewModel.likeNumState.observe(owner, {
            mBinding.interactiveView.setLikeNum(it!!)
        })

        mViewModel.subscribeState.observe(owner, {
            updateSubscribeInfo(it!!)
        })

        mViewModel.subscribe.observe(owner, {
            // The result codes are -1 for failure, 0 for unsubscribed and 1 for subscribed. Any
            // other value is ignored.
            if(it == -1) {
                PEToastUtil.showShortToast(activity, "操作失败")
            } else if (it == 0) {
                updateSubscribeInfo(false)
                PEToastUtil.showShortToast(activity, "取消追更")
            } else if (it == 1) {
                updateSubscribeInfo(true)
                PEToastUtil.showShortToast(activity, "追更成功")
            }
        })
    }

    private fun setBgImage(bgUrl: String?) {
        // A null or empty URL sets an empty URI so the previous background does not linger.
        if (!bgUrl.isNullOrEmpty()) {
            mBinding.ivListBg.setImageURI(bgUrl)
        } else {
            mBinding.ivListBg.setImageURI("")
        }
    }

    private fun setDataList(detail: PEDemandInfoDetailEntity) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment setDataList $detail")

        // The list is rebuilt from scratch on every full refresh. When retData is null the adapter
        // receives an empty list, which clears every row.
        val dataList = ArrayList<PEDemandVideoInfoEntryEntity>()

        if (detail.retData != null) {

            if (!mIsSeries) {
                val coverItemEntity = PEDemandVideoInfoEntryEntity()
                // Album (non-series) layouts open with two cover rows, types 5 and 6, so the row
                // order is 5, 6, 0, 2, 3. A series layout has no cover rows and runs 1, 2, 4.
                coverItemEntity.dataType = 5
                coverItemEntity.adBean1 = null
                dataList.add(coverItemEntity)

                val coverCloseEntity = PEDemandVideoInfoEntryEntity()
                coverCloseEntity.dataType = 6
                coverCloseEntity.adBean1 = null
                dataList.add(coverCloseEntity)
            }

            // The update* methods find rows by these type numbers. Any change here must be
            // mirrored there: title is 0, series title 1, tags 2, subscribe 4.
            val videoEntity = PEDemandVideoInfoEntryEntity()
            videoEntity.dataType =
                if (mIsSeries) 1
                else 0
            videoEntity.videoDetail = detail
            videoEntity.title = detail.retData?.specialBaseInfo?.title.orEmpty()
            videoEntity.publishTimeStamp = detail.retData?.specialBaseInfo?.publishTimeStamp.orEmpty()
            dataList.add(videoEntity)

            val tagEntity = PEDemandVideoInfoEntryEntity()
            tagEntity.dataType = 2
            tagEntity.videoDetail = detail
            dataList.add(tagEntity)

            val relatedEntity = PEDemandVideoInfoEntryEntity()
            // Only type 4, the series variant, is targeted by updateSubscribeInfo. In an album
            // layout a subscribe result changes nothing.
            relatedEntity.dataType =
                if (mIsSeries) 4
                else 3
            dataList.add(relatedEntity)
        }

        videoInfoAdapter?.setData(dataList)
    }

    private fun updateInteractiveInfo() {
        mViewModel.getLikeAndArticleState()
    }

    /**
     * This marks the row for a subscribe-only refresh so the adapter can update just that part of
     * the item.
     */
    private fun updateSubscribeInfo(isSubscribe: Boolean) {
        val findEntity = findEntity(4)
        if (findEntity != null) {
            val findPosition = findEntity.index
            val existEntity = findEntity.entity
            existEntity.refreshVideoListType = PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.SERIES_SUBSCRIBE
            existEntity.isSubscribe = isSubscribe

            doNotifyItemChanged(findPosition)
        }
    }

    fun getSubScribeState() {
        // The subscribe state is only asked for series while the user is logged in. It is skipped
        // when isEnd is "1" or there is no chaseUpdateId.
        if (mIsSeries && PEBusinessLib.getPassportApi().isLogin) {
            val isEnd = (mViewModel.demandListDetail.value as PEDemandListDetailEntity?)?.retData?.isEnd
            if(isEnd != "1"){
                val chaseUpdateId = (mViewModel.demandListDetail.value as PEDemandListDetailEntity?)?.retData?.chaseUpdateId
                if (chaseUpdateId != null) {
                    mViewModel.reqSeriesSubscribeState((mViewModel.demandListDetail.value as PEDemandListDetailEntity?)?.retData?.chaseUpdateId.toString())
                }
            }
        }
    }

    fun updateDetailInfo(detailInfo: PEDemandInfoDetailEntity?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateDetailInfo aid=${detailInfo?.retData?.commonBaseInfo?.value} mRefreshType=$mRefreshType")

        // INIT means no partial refresh type was given yet, so the detail is fetched in full.
        // Every other type patches the existing rows in place.
        if (mRefreshType == RefreshType.INIT) {
            getDetail()
        } else {
            // Ad reports from the previous item are cleared before the rows are repointed at the
            // new detail.
            clearAdReports()

            updateTagList(detailInfo)

            if (mIsSeries) {
                // Only a switch of series video reloads the KD list. The other series refresh
                // types keep it.
                if (mRefreshType == RefreshType.SERIES_VIDEO) {
                    updateKdList(detailInfo)
                }

                setBgImage(detailInfo?.retData?.operationInfo?.seriesInfo?.atmosphereTopPic)

                updateSeriesTitle(detailInfo)
            }else{
                if (mRefreshType == RefreshType.ALBUM_PRE
                    || mRefreshType == RefreshType.ALBUM_NEXT
                    || mRefreshType == RefreshType.ALBUM) {

                    updateTitle(detailInfo?.retData?.specialBaseInfo?.title.orEmpty(), detailInfo?.retData?.specialBaseInfo?.publishTimeStamp.orEmpty())
                }
            }

            // Recommendations are only requested when the content id is present. A null value
            // skips the request.
            detailInfo?.retData?.commonBaseInfo?.value?.let { getRecommendList(it) }
        }
    }

    private fun updateSeriesTitle(detailInfo: PEDemandInfoDetailEntity?) {
        val findEntity = findEntity(1)
        if (findEntity != null) {
            val findPosition = findEntity.index
            val existEntity = findEntity.entity
            existEntity.videoDetail = detailInfo

            doNotifyItemChanged(findPosition)
        }
    }

    private fun updateTitle(title : String?, publish : String?){
        val findEntity = findEntity(0)
        if (findEntity != null) {
            val findPosition = findEntity.index
            val existEntity = findEntity.entity
            existEntity.title = title
            existEntity.publishTimeStamp = publish

            doNotifyItemChanged(findPosition)
        }
    }

    private fun updateTagList(detailInfo: PEDemandInfoDetailEntity?) {
        val findEntity = findEntity(2)
        if (findEntity != null) {
            val findPosition = findEntity.index
            val existEntity = findEntity.entity
            existEntity.videoDetail = detailInfo

            doNotifyItemChanged(findPosition)
        }
    }

    override fun onBackClick() {
        pEDemandActivity?.finish()
    }

    override fun onCloseFanctionClick() {
    }

    override fun onShareClick() {
        showShareDialog()
    }

    override fun onPLClick() {
    }

    private var outerListView: RecyclerView? = null

    private var mA0Index = -1
    private var mA1Index = -1
    private var mA2Index = -1

    private fun clearAdReports() {
        // A4
        if (!mTopCoverInfo?.reportList.isNullOrEmpty()) {
            PEBusinessLibApi.mAdBusinessLib.clearAdReport(mTopCoverInfo?.reportList, null)
        }
        // A6
        if (!mCloseCoverInfo?.reportList.isNullOrEmpty()) {
            PEBusinessLibApi.mAdBusinessLib.clearAdReport(mCloseCoverInfo?.reportList, null)
        }

        PEBusinessLibApi.mAdBusinessLib.clearDmpAdReports()
    }

    private var mIsSeries = false

    /**
     * A null refreshType means a full rebuild. A non-null one patches the current rows without
     * rebuilding them.
     */
    fun show(demandDetail: PEDemandInfoDetailEntity, refreshType: RefreshType?) {
        // mIsSeries must be set first, because setDataList and updateDetailInfo both branch on it.
        mIsSeries = PEDemandUtils.isSeriesVideo(demandDetail.retData?.specialBaseInfo?.contentSubType)

        if (refreshType != null) {
            mRefreshType = refreshType

            updateDetailInfo(demandDetail)
        } else {
            // The A0 to A2 indexes point into the old row list, so they are reset before it is
            // replaced.
            mA0Index = -1
            mA1Index = -1
            mA2Index = -1

            setDataList(demandDetail)

            setBgImage(demandDetail.retData?.operationInfo?.seriesInfo?.atmosphereTopPic.orEmpty())

            getSubScribeState()
            updateInteractiveInfo()

            // A series item that arrives without a format list is incomplete, so the full detail
            // is fetched.
            if (mIsSeries) {
                if (demandDetail.retData?.vpFormatList.isNullOrEmpty()) {
                    getDetail()
                }
            }

            getRecommendList(demandDetail.retData?.commonBaseInfo?.value.orEmpty())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPEDemandVideoInfoFragment(jsonObject: JsonObject) {
        // After detaching, the bindings and activity are no longer usable, so the event is
        // dropped.
        if(isDetached){
            return
        }

        val activity = Activity.fromString2(jsonObject.get("activity").asString)
        if (activity == this.activity) {
            if (jsonObject.get("eventLayer").asString == "PEDemandVideoActivity") {
                if (jsonObject.get("eventKey").asString == PEDemandUtils.SHOW_VID_INFO_FRAGMENT) {
                    // The detail arrives as JSON inside the event and is parsed back into the
                    // entity.
                    val demandDetail = jsonObject.get("eventValues").asJsonObject
                    val detailEntity = Gson().fromJson<PEDemandInfoDetailEntity>(
                        demandDetail,
                        object : TypeToken<PEDemandInfoDetailEntity>() {}.type
                    )

                    val isNeedGetRecommendData = jsonObject.get("isNeedGetRecommendData").asBoolean
                    val refreshTypeName = jsonObject.get("refreshType")

                    var refreshType: RefreshType? = null
                    // The presence of a refreshType key selects a partial update. Its absence
                    // selects a full rebuild, which also scrolls the list back to the top.
                    if (refreshTypeName != null) {
                        refreshType = RefreshType.valueOf(refreshTypeName.asString)

                        updateDetailInfo(detailEntity)
                    } else {
                        mA0Index = -1
                        mA1Index = -1
                        mA2Index = -1

                        scrollDemandList(0)

                        setDataList(detailEntity)

                        setBgImage(detailEntity.retData?.operationInfo?.seriesInfo?.atmosphereTopPic.orEmpty())

                        getSubScribeState()
                        updateInteractiveInfo()

                        if (PEDemandUtils.isSeriesVideo(detailEntity.retData?.specialBaseInfo?.contentSubType)) {
                            if (detailEntity.retData?.vpFormatList.isNullOrEmpty()) {
                                getDetail()
                            }
                        }
                    }


                    // This runs in both branches, so recommendations are reloaded on every show
                    // event.
                    getRecommendList(detailEntity.retData?.commonBaseInfo?.value.orEmpty())
                } else if (jsonObject.get("eventKey").asString == PEDemandUtils.HIDE_VID_INFO_FRAGMENT) {
                } else if (jsonObject.get("eventKey").asString == PEDemandUtils.ON_SCREEN_ORIENTATION_PORTRAIT) {
                } else if (jsonObject.get("eventKey").asString == PEDemandUtils.ON_SCREEN_ORIENTATION_LANDSCAPE) {
                }
            }
        }
    }

    override fun onJumpAlbumClick(url: String, fileldObj: JsonObject) {
        // The page source is set before launching so the next page's pingback attributes the click
        // to the half play page.
        pEDemandActivity?.viewModel?.pingbackPage = "half_play_page"

        PELaunchWrapper.launchWeb(activity, url, "", fileldObj)
    }

    override fun onPkgOfPlayClick(packagePlayBean: PackagePlayBean) {
        pEDemandActivity?.viewModel?.pingbackPage = "half_play_page"
        pEDemandActivity?.viewModel?.pageEventClickBean?.areaType = "0"

        // Playback is launched only when the package has a content id.
        if (!TextUtils.isEmpty(packagePlayBean.commonBaseInfo?.value)) {
            PELaunchWrapper.launchVideoDemandActivityForPackagePlay(activity, 1, packagePlayBean)
        }
    }

    override fun onCoverItemClick() {
        // A4 identifies the top cover slot for the activity's click handling.
        pEDemandActivity?.onCoverClick(null, "A4")

        PEBusinessLibApi.mAdBusinessLib.clickAdReport(activity, null, object : AdReportUtil.AdReportListener {
            override fun onStart(clickTracking: String?) {
                PELogUtils.d("AdReportUtil", "click onStart $clickTracking")
            }

            override fun onSuccess(clickTracking: String?, path: String?) {
                PELogUtils.d("AdReportUtil", "click onSuccess $clickTracking")
            }

            override fun onError() {
                PELogUtils.d("AdReportUtil", "click onError")
            }

            override fun onCancel() {
                PELogUtils.d("AdReportUtil", "click onCancel")
            }
        })
    }

    override fun onCloseCoverItemClick() {
        // A6 identifies the close cover slot. The click report only goes out when close cover info
        // exists, using its click URL.
        pEDemandActivity?.onCoverClick(null, "A6")

        if (mCloseCoverInfo != null) {
            PEBusinessLibApi.mAdBusinessLib.clickAdReport(
                activity,
                mCloseCoverInfo?.clickUrl,
                object : AdReportUtil.AdReportListener {
                    override fun onStart(clickTracking: String?) {
                        PELogUtils.d("AdReportUtil", "click onStart $clickTracking")
                    }

                    override fun onSuccess(clickTracking: String?, path: String?) {
                        PELogUtils.d("AdReportUtil", "click onSuccess $clickTracking")
                    }

                    override fun onError() {
                        PELogUtils.d("AdReportUtil", "click onError")
                    }

                    override fun onCancel() {
                        PELogUtils.d("AdReportUtil", "click onCancel")
                    }
                })
        }
    }

    /**
     * This holds the matched row together with its adapter position, so it can be notified after
     * mutation.
     */
    data class FindEntityResult(val entity: PEDemandVideoInfoEntryEntity, val index: Int)
}
