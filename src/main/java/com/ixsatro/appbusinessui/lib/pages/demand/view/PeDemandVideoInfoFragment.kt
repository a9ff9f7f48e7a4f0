/*
 * Builds the scrolling detail list under the demand player, for series and for single videos or
 * albums, from a PEDemandViewModel shared with the activity. setDataList turns the detail into
 * typed rows in one adapter; later updates find a row by dataType, change it in place and notify
 * that position only. mCurPlayData holds the playing position. Next, previous and list clicks
 * update it and call doSwitchVideo or doSwitchAlbum, whose RefreshType in mRefreshType tells
 * updateDetailInfo and updateVideoList which rows to patch. Exposures are checked by runnables
 * posted 100 ms later, and flags let each ad slot report once until clearAdReports.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsInfoEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAdapter
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandTagListView
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.view.OffsetGridLayoutManager
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandVideoInfoConstant
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.ui.widget.PEDialog
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.share.PECommonShareDialog
import com.ixsatro.ui.util.PEToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import android.view.View
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandMoreListView
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendBaseItemView
import androidx.recyclerview.widget.GridLayoutManager
import com.ixsatro.appbusinessui.lib.components.ad.widget.PESeriesListAdCell
import com.ixsatro.appbusinessui.lib.pages.demand.component.PEDemandSeriesVideoListView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAlbumAdapter
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAlbumVideoAdapter
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandAlbumVideoListView
import com.ixsatro.business.lib.match.entity.PEVideoListItemEntity
import com.ixsatro.business.lib.newsinfo.entity.PETagInfoEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.pages.schedule.view.PEVideoListFragment
import android.content.Context
import android.content.res.Configuration

/**
 * 视频详情页Fragment
 */
class PeDemandVideoInfoFragment : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(),
    PEDemandVideoInfoListener {

    companion object {
        private const val PADDING_DP_LR_FOLD = 10
        private const val PADDING_DP_LR_PAD = 10
        private const val PADDING_DP_LR_PHONE = 10
        private const val PADDING_DP_MIDDLE_PHONE = 6
        /**
         * Seat labels passed as the rseat argument of reportClick. The interactive bar sends
         * RSEAT_COM for the comment icon and RSEAT_SHARE for the share icon, while the list
         * handlers pass literal strings such as "select", "video" and "more".
         */
        private const val RSEAT_COM = "com"
        private const val RSEAT_FAV = "fav"
        private const val RSEAT_LIKE = "like"
        private const val RSEAT_MORE = "more"
        private const val RSEAT_SERIES_SELECT = "select"
        private const val RSEAT_SERIES_VIDEO = "video"
        private const val RSEAT_SHARE = "share"
        private const val RSEAT_UNFAV = "unfav"
        private const val RSEAT_UNLIKE = "unlike"
    }

    /**
     * Kind of popup now shown, kept in mPopWindowType. Showing a popup sets it, and hideContainer
     * puts it back to NONE only when the slide-out animation ends. doPlayNextOrPrev reads it to
     * forward a next or previous step into an open video popup.
     */
    enum class PopWindowType {
        VIDEO,//清晰度
        ALBUM,//剧集（分集剧场：正片、加更、会员、花絮、第几集等）
        TAG_VIDEO,//分集剧场，花絮列表中的精选视频
        RECOMMEND_VIDEO,//精选视频
        RECOMMEND_SERIES,//同分期推荐
        NONE//还原全屏页面
    }

    /**
     * Records why the next detail or list response is coming. doSwitchVideo and doSwitchAlbum
     * store it in mRefreshType before calling the view model, updateDetailInfo and updateVideoList
     * branch on it, and getEntityRefreshType maps it to the row-level refresh type. INIT makes
     * updateDetailInfo rebuild the whole list instead of patching rows.
     */
    enum class RefreshType {
        INIT,//加载所有数据
        SERIES_VIDEO,//分集剧场，选择集后刷新至对应视频
        SERIES_KD,//分集花絮刷“精选视频”的列表
        SERIES_GAGS,//分集花絮刷“我的视频”的列表
        ALBUM,//切换分集，选择集后刷新数据
        ALBUM_PRE,//切换分集，点击“上一集”
        ALBUM_NEXT,//切换分集，点击“下一集”
        ALBUM_VIDEO,//切换分集，视频页点击“更多”切换分集详情页时用
    }


    // 记录正在播放的数据Model
    private var mCurPlayData: PEDemandVideoInfoEntryEntity.PEDemandCurPlayData? = null
    /**
     * True while the tag video list is open in the full-screen container. onFoldStateChanged
     * relays the layout only in that state, and onBackPressed uses it to tell the activity the
     * list is gone.
     */
    private var isShowTagVideoList = false
    /**
     * Detail snapshot stored by getDetail; the patch path of updateDetailInfo does not replace it.
     * updateVideoList and updateVideoListPLayDataFocus do nothing while it or its retData is null,
     * and updateVideoList reads the KD info and the selected qipuid from it.
     */
    private var mDetailInfo: PEDemandInfoDetailEntity? = null
    // 是否是剧
    private var mIsSeries = false
    /**
     * Single adapter that holds every row of the page. Rows are told apart by dataType, found with
     * findEntity and redrawn one position at a time through doNotifyItemChanged.
     */
    private var videoInfoAdapter: PEDemandVideoInfoAdapter? = null
    /**
     * Both containers come from the host activity and stay null when the host is not a
     * PEDemandActivity; every popup method then does nothing.
     */
    private var mPopContainer: FrameLayout? = null
    private var mPopContainerFullScreen: FrameLayout? = null
    /**
     * Set while the tag list popup exists so onFoldStateChanged can relay its layout; cleared when
     * the hide animation ends.
     */
    private var tagVideoMoreListView: PEDemandTagListView? = null
    /**
     * Same instance that is installed on rvVideoInfo. Its spanCount decides how series
     * recommendations are packed into rows, and its exact scroll offset drives the background
     * shift in scrollTopBg.
     */
    private var videoInfoLayoutManager: OffsetGridLayoutManager? = null
    /**
     * Gags info of the current detail. getCurVideoKdList reads its gagsList, so KD navigation and
     * hasKd follow whichever detail last set it, in updateVideoList or updateKdList.
     */
    private var mCurKdInfo: PEOperationInfoGagsInfoEntity? = null
    /**
     * The share dialog now showing; the dialog's onDismiss callback sets it back to null.
     */
    private var mPEShareDialog: PEDialog? = null
    /**
     * Starts at INIT so the first detail builds the full list; doRecommendVideoClick sets INIT
     * again to force a full rebuild for the chosen video.
     */
    private var mRefreshType = RefreshType.INIT
    private var mPopWindowType = PopWindowType.NONE


    /**
     * Once-per-slot exposure flags. A check method reports an ad only while its flag is false and
     * then sets it, so a slot that stays visible across many scroll passes is reported once.
     * clearAdReports resets them all when the detail changes or the fragment is destroyed. The
     * five series list flags map to the cell names ad_view_1 to ad_view_5.
     */
    private var mIsSeriesListAd1Reported = false
    private var mIsSeriesListAd2Reported = false
    private var mIsSeriesListAd3Reported = false
    private var mIsSeriesListAd4Reported = false
    private var mIsSeriesListAd5Reported = false
    private var mIsSeriesHeaderAdReported = false
    private var mIsBannerAdReported = false
    private var mIsMemberAdReported = false

    // 剧所属的集分组的下标
    private var mCurSeriesCategoryIndex = 0


    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // The view model must be bound first because every later step reads mViewModel. The
        // recycler view and adapter are created before getDetail so that setDataList has an
        // adapter to fill.
        initDemandViewModel()

        setBgViewHeight()
        mPopContainer = (activity as? PEDemandActivity)?.getPopContainer()
        mPopContainerFullScreen = (activity as? PEDemandActivity)?.getPopContainerFullScreen()
        initInteractiveView()
        initRecyclerView()
        initObserver()
        getDetail()
    }

    /**
     * 设置背景图高度
     */
    private fun setBgViewHeight() {
        // Runs only in portrait. Before the first layout the image width is still 0, so the height
        // is set inside a one-shot global layout listener that removes itself first. A width of
        // 1080 px gives a height of (1080 × 0.464).toInt() = 501 px.
        try{
            if(PEScreenUtils.isPortrait(context)){
                val ivBg = mBinding.ivListBg
                ivBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        ivBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        (ivBg.width * 0.464f).toInt().let {
                            ivBg.layoutParams.height = it
                        }
                    }
                })
            }

        } catch (e: Exception) {
            PELogUtils.e("YZJLOG", "PeDemandVideoInfoFragment setBgViewHeight error: $e")
        }
    }

    /**
     * Public variant that sets both width and height. A measuredWidth of 0 means no width was
     * given: on a pad the width is 30% of the longer screen side, otherwise it is the screen
     * width. For a 2560 × 1600 pad the width is 768 and the height is (768 × 0.464).toInt() = 356.
     * Returns early when the fragment has no context.
     */
    fun setBgViewHeight(measuredWidth: Int) {
        context ?: return

        // 未传入宽度时按屏幕计算
        val width = if (measuredWidth != 0) {
            measuredWidth
        } else if (PEDeviceUtils.isPADEnv(requireContext())) {
            PEScreenUtils.getScreenWidth(activity).let { sWidth ->
                PEScreenUtils.getScreenHeight(activity).let { sHeight ->
                    (if (sWidth > sHeight) sWidth else sHeight) * 0.30f
                }
            }.toInt()
        } else {
            PEScreenUtils.getScreenWidth(activity)
        }

        // 背景图高宽比
        ((width * 0.464f).toInt()).let {
            val layoutParams = mBinding.ivListBg.layoutParams
            layoutParams.width = width
            layoutParams.height = it
            mBinding.ivListBg.layoutParams = layoutParams
        }
    }


    /**
     * Resets the exposure flags so the next visible-item pass reports each ad again. getDetail,
     * the patch path of updateDetailInfo and onDestroy call it.
     */
    private fun clearAdReports() {
        // 清除列表广告上报
        mIsBannerAdReported = false
        mIsMemberAdReported = false
        mIsSeriesHeaderAdReported = false
        mIsSeriesListAd1Reported = false
        mIsSeriesListAd2Reported = false
        mIsSeriesListAd3Reported = false
        mIsSeriesListAd4Reported = false
        mIsSeriesListAd5Reported = false
    }

    /**
     * Empty string when the view model has no article id, so callers such as getRecommendList
     * always get a non-null id.
     */
    private fun getCurArticleId(): String {
        return mViewModel.getArticleId() ?: ""
    }

    /**
     * Unlike getPEDemandActivity, this property does not check isAdded; it is null only when the
     * activity is missing or of another type.
     */
    val pEDemandActivity: PEDemandActivity?
        get() = activity as? PEDemandActivity

    private fun scrollDemandList(position: Int) {
        mBinding.rvVideoInfo.scrollToPosition(position)
    }

    /**
     * Read from the live detail in the view model, not from mDetailInfo, so it follows the latest
     * switch. Empty when any link of the chain is null. Used as the cont value of click reports
     * and as the qipuid that findCurPlayData looks for.
     */
    fun getCurQipuId(): String {
        return mViewModel.demandInfoDetail.value?.retData?.commonBaseInfo?.qipuid ?: ""
    }

    /**
     * 获取当前视频KD列表
     */
    private fun getCurVideoKdList(): List<PEOperationInfoGagsTabEntity>? {
        return mCurKdInfo?.gagsList
    }

    /**
     * 初始化互动Icons
     */
    private fun initInteractiveView() {
        // Comment, favourite and like go through requireLogin. Their action objects are passed
        // where a () -> Unit is expected and run only once a login exists. Share opens the dialog
        // directly.
        mBinding.interactiveView.setOnDiscussClickListener {
            // 登录后操作
            requireLogin(InteractiveCommentAction(this))
            reportClick("REACT", getCurQipuId(), RSEAT_COM)
        }

        mBinding.interactiveView.setOnFavoriteClickListener {
            // 登录后操作
            requireLogin(InteractiveCollectAction(this))
        }

        mBinding.interactiveView.setOnLikeClickListener {
            // 登录后操作
            requireLogin(InteractiveLikeAction(this))
        }

        mBinding.interactiveView.setOnShareClickListener {
            // 直接进行分享操作
            showShareDialog()
            reportClick("REACT", getCurQipuId(), RSEAT_SHARE)
        }

        if (PEBusinessLib.isAiqiyi()) {
            mBinding.interactiveView.setAQYUI(true)
        }
    }

    /**
     * Pending callback for a login started by requireLogin. Each new request replaces it, and it
     * is set back to null when it fires.
     */
    private var mLoginCallBack: Callback<String>? = null

    /**
     * Runs onSuccess at once when the user is logged in. Otherwise it starts the login flow, and
     * on success runs onSuccess only if the activity is not finishing and a login now exists. No
     * other callback method is overridden, so without a successful login the action never runs.
     */
    private fun requireLogin(onSuccess: () -> Unit) {
        if (PEBusinessLib.passportApi.isLogin()) {
            onSuccess.invoke()

        } else {
            mLoginCallBack = object : Callback<String>() {
                override fun onSuccess(result: String) {
                    mLoginCallBack = null
                    if (PECommonUtils.isActFinishing(activity)) return
                    if (PEBusinessLib.passportApi.isLogin()) {
                        onSuccess.invoke()
                    }
                }
            }
            PEBusinessLib.passportApi.loginWithSuccessCallback(mLoginCallBack)
        }
    }


    /**
     * Posted by checkHideMemberAdRun after the member ad's duration. It marks the member ad row
     * (dataType 5) closed, but only if the row still holds an ad, and then redraws that row.
     * Without such a row it returns at once.
     */
    private var hideMemberAdRun: Runnable = Runnable {
        val result = findEntity(5) ?: return@Runnable
        val entity = result.entity
        val index = result.index

        if (entity.adBean1 != null) {
            entity.isAdClose = true
        }
        doNotifyItemChanged(index)
    }

    /**
     * 检测广告上报
     */
    private val mCheckAdReportRun = object : Runnable {
        // Ad-only exposure pass, posted by checkAdReport. It walks the positions the layout
        // manager reports as visible and dispatches by item view type: 4 looks inside the series
        // list for ad cells, while 1, 6 and 5 each hold a single ad in adBean1.
        override fun run() {
            val layoutManager = mBinding.rvVideoInfo.layoutManager as? OffsetGridLayoutManager ?: return
            val start = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition()
            // NO_POSITION comes back when nothing is laid out yet, so there is nothing to report.
            if (start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) return
            if (end < start) return
            for (index in start..end) {
                val holder = mBinding.rvVideoInfo.findViewHolderForAdapterPosition(index)
                holder ?: continue
                val view = holder.itemView
                val viewType = holder.itemViewType
                PEDemandVideoInfoConstant.getItemName(viewType)

                //是否在可视区域
                if (view.getGlobalVisibleRect(Rect()).not()) {
                    // view未曝光
                    continue
                }

                // Right after rows are removed, the adapter list can be shorter than the layout's
                // positions, so out-of-range positions are skipped instead of read.
                val adapterListSize = videoInfoAdapter?.mList?.size ?: 0
                if (index >= adapterListSize) {
                    continue
                }
                val entity = videoInfoAdapter?.mList?.get(index) ?: continue
                when(viewType) {
                    4 -> {
                        // 选集列表横版广告
                        checkSeriesListAdViewVisibility(view, index)
                    }

                    1 -> {
                        // 分期期刊广告
                        checkSeriesHeaderAdReport(entity.adBean1)
                    }

                    6 -> {
                        // 赛程海报广告
                        checkBannerAdReport(entity.adBean1)
                    }

                    5 -> {
                        // 会员广告
                        checkMemberAdReport(entity.adBean1)
                    }
                }

            }


        }
    }



    /**
     * 检测列表上报
     */
    private val mCheckListReportRun: Runnable = object : Runnable {
        // Exposure pass posted by checkListReport, mostly when scrolling stops. It covers the same
        // ad rows as mCheckAdReportRun plus content: nested album lists in row 3, series list ad
        // cells in row 4 and recommended videos in row 8. Content exposures carry no flags, so
        // each pass reports them again.
        override fun run() {
            val layoutManager = mBinding.rvVideoInfo.layoutManager as? OffsetGridLayoutManager
            layoutManager ?: return

            val start = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition()
            if (start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) return
            if (end < start) return

            for (index in start..end) {
                val holder = mBinding.rvVideoInfo.findViewHolderForAdapterPosition(index)
                holder ?: continue
                val view = holder.itemView
                val viewType = holder.itemViewType
                PEDemandVideoInfoConstant.getItemName(viewType)

                //是否在可视区域
                if (view.getGlobalVisibleRect(Rect()).not()) {
                    // view未曝光
                    continue
                }

                val adapterListSize = videoInfoAdapter?.mList?.size ?: 0
                if (index >= adapterListSize) {
                    continue
                }

                val entity = videoInfoAdapter?.mList?.get(index) ?: continue

                when(viewType) {
                    4 -> {
                        // 选集列表
                        checkSeriesListViewVisibility(view, index)
                    }

                    3 -> {
                        // 专辑列表
                        checkAlbumVideoListViewVisibility(view, index)
                    }

                    8 -> {
                        // 相关视频列表
                        val recommendVideo = entity.recommendVideo
                        val qipuId = recommendVideo?.commonBaseInfo?.qipuid ?: ""
                        val contType = "VIDEO_LIST_3"
                        // rseat is 1-based: the first recommended video, with recommendVideoIndex
                        // 0, is reported as "1".
                        val rseat = (entity.recommendVideoIndex + 1).toString()
                        reportShow(contType, qipuId, rseat)
                    }

                    1 -> {
                        // 分期期刊广告
                        checkSeriesHeaderAdReport(entity.adBean1)
                    }

                    6 -> {
                        // 赛程海报广告
                        checkBannerAdReport(entity.adBean1)
                    }

                    5 -> {
                        // 会员广告
                        checkMemberAdReport(entity.adBean1)
                    }
                }

            }


        }
    }

    /**
     * The ad-reported flags are reset with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        clearAdReports()
    }

    /**
     * The dialog is shown only when the detail carries shareInfo; otherwise the tap does nothing.
     * While the dialog is up, the activity's player component listener is told the portrait share
     * panel is shown. onDismiss tells it the panel is gone and drops mPEShareDialog.
     */
    private fun showShareDialog() {
        val info = mViewModel?.demandInfoDetail?.value as PEDemandInfoDetailEntity?
        if (info != null && info.retData != null && info.retData?.otherInfo != null && info.retData?.otherInfo?.shareInfo != null) {
            mPEShareDialog = PECommonShareDialog.showShareDialog(activity,
                info.retData!!.otherInfo!!.shareInfo!!,
                null,
                mViewModel.pingbackPage,
                mViewModel.qpId,
                object : PECommonShareDialog.CommonShareDialogListener {
                    override fun onDismiss() {
                        notifyPortDialogShow(false)

                        mPEShareDialog = null
                    }

                    override fun onShareItemClick(type: String) {
                        pEDemandActivity?.notifyShareItemClick(type)
                    }
                })

            notifyPortDialogShow(true)
        }
    }

    /**
     * Dismisses only a dialog that is still showing; the dismiss listener set in showShareDialog
     * then clears the reference.
     */
    private fun hideShareDialog() {
        if (mPEShareDialog != null && mPEShareDialog!!.isShowing) {
            mPEShareDialog?.dismiss()
        }
    }

    private fun notifyPortDialogShow(isShow: Boolean) {
        pEDemandActivity?.getMOnPlayerComponentDisplayChangeListener()?.onPortShareDisplayChange(isShow)
    }

    /**
     * Scoping the provider to the activity makes this fragment use the same PEDemandViewModel
     * instance as anything else scoped to that activity, and so the same detail and list data.
     */
    private fun initDemandViewModel() {
        mViewModel = ViewModelProvider(requireActivity()).get(PEDemandViewModel::class.java)
    }

    private fun initObserver() {
        // Observers are bound to the activity's floatLifecycleOwnerOrActivity when the host is a
        // PEDemandActivity, and to this fragment otherwise. That owner decides when they stop
        // receiving updates.
        var owner: LifecycleOwner = this
        if (pEDemandActivity != null) {
            owner = pEDemandActivity!!.floatLifecycleOwnerOrActivity()
        }

        mViewModel.recommendList.observe(owner, { list: List<PERelatedRecMatchEntity>? ->
            PELogUtils.d(
                "YZJLOG",
                "PeDemandVideoInfoFragment mViewModel.recommendList.observe $list"
            )

            // A new recommendation list replaces the whole recommendation section through
            // updateRecommendList. This observer only ever passes the video list, which is the
            // non-series case.
            updateRecommendList(list?.toMutableList())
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

        // The subscribe result is an int code: -1 failed, 0 unsubscribed, 1 subscribed. The two
        // success codes update the series row and show a toast; any other value is ignored.
        mViewModel.subscribe.observe(owner, {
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
        if (!bgUrl.isNullOrEmpty()) {
            mBinding.ivListBg.setImageURI(bgUrl)
        } else {
            mBinding.ivListBg.setImageURI("")
        }
    }

    /**
     * Rebuilds the list from scratch. A non-series detail gives rows of dataType [5, 6, 0, 2, 3]:
     * member ad, banner ad, title, tags and the album video list. A series detail gives [1, 2, 4]:
     * header, tags and the series list. Ad rows start without an ad until updateAd fills them, and
     * updateRecommendList appends the recommendation rows later. With no retData the adapter gets
     * an empty list.
     */
    private fun setDataList(detail: PEDemandInfoDetailEntity) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment setDataList $detail")

        val dataList = ArrayList<PEDemandVideoInfoEntryEntity>()

        if (detail.retData != null) {

            if (!mIsSeries) {
                val coverItemEntity = PEDemandVideoInfoEntryEntity()
                coverItemEntity.dataType = 5
                coverItemEntity.adBean1 = null
                dataList.add(coverItemEntity)

                val coverCloseEntity = PEDemandVideoInfoEntryEntity()
                coverCloseEntity.dataType = 6
                coverCloseEntity.adBean1 = null
                dataList.add(coverCloseEntity)
            }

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
     * The series list row (dataType 4) gets SERIES_SUBSCRIBE as its refresh type before it is
     * notified. Nothing happens when there is no such row, as in a non-series list.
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

    /**
     * Asks for the subscription state only for series and only when logged in. retData.isEnd must
     * not be "1" (a null isEnd also passes) and chaseUpdateId must be present.
     */
    fun getSubScribeState() {
        if (mIsSeries && PEBusinessLib.getPassportApi().isLogin()) {
            val isEnd = (mViewModel.demandListDetail.value as PEDemandListDetailEntity?)?.retData?.isEnd
            if(isEnd != "1"){
                val chaseUpdateId = (mViewModel.demandListDetail.value as PEDemandListDetailEntity?)?.retData?.chaseUpdateId
                if (chaseUpdateId != null) {
                    mViewModel.reqSeriesSubscribeState((mViewModel.demandListDetail.value as PEDemandListDetailEntity?)?.retData?.chaseUpdateId.toString())
                }
            }
        }
    }

    /**
     * With INIT the argument is ignored and the list is rebuilt from the view model's detail
     * through getDetail. Any other refresh type patches rows in place. The ad flags and the tag
     * row are reset first. For series, the KD tabs are refreshed (only after a SERIES_VIDEO
     * switch), then the background image and the header row. For non-series album switches, the
     * title row is refreshed. Recommendations are then reloaded for the new article id when one is
     * present.
     */
    fun updateDetailInfo(detailInfo: PEDemandInfoDetailEntity?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateDetailInfo aid=${detailInfo?.retData?.commonBaseInfo?.value} mRefreshType=$mRefreshType")

        if (mRefreshType == RefreshType.INIT) {
            getDetail()
        } else {
            clearAdReports()

            updateTagList(detailInfo)

            if (mIsSeries) {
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

            detailInfo?.retData?.commonBaseInfo?.value?.let { getRecommendList(it) }
        }
    }

    /**
     * Swaps the detail held by the series header row (dataType 1) and redraws it.
     */
    private fun updateSeriesTitle(detailInfo: PEDemandInfoDetailEntity?) {
        val findEntity = findEntity(1)
        if (findEntity != null) {
            val findPosition = findEntity.index
            val existEntity = findEntity.entity
            existEntity.videoDetail = detailInfo

            doNotifyItemChanged(findPosition)
        }
    }

    /**
     * Only the non-series list has a title row (dataType 0); null values become empty strings.
     */
    private fun updateTitle(title : String?, publish : String?){
        val findEntity = findEntity(0)
        if (findEntity != null) {
            val findPosition = findEntity.index
            val existEntity = findEntity.entity
            existEntity.title = title.orEmpty()
            existEntity.publishTimeStamp = publish.orEmpty()

            doNotifyItemChanged(findPosition)
        }
    }

    /**
     * The tag row is dataType 2, which both layouts contain.
     */
    private fun updateTagList(detailInfo: PEDemandInfoDetailEntity?) {
        val findEntity = findEntity(2)
        if (findEntity != null) {
            val findPosition = findEntity.index
            val existEntity = findEntity.entity
            existEntity.videoDetail = detailInfo

            doNotifyItemChanged(findPosition)
        }
    }

    private var outerListView: RecyclerView? = null

    private var mA0Index = -1

    private var mA1Index = -1

    private var mA2Index = -1

    /**
     * A position plus the row object itself. Callers change the object in place and then notify
     * that position.
     */
    data class FindEntityResult(
        val index: Int,
        val entity: PEDemandVideoInfoEntryEntity
    )

    /**
     * Refreshes mCurKdInfo first so that KD navigation from here on uses the new tabs. It is
     * called only for SERIES_VIDEO, which getEntityRefreshType maps to SERIES_KD.
     */
    private fun updateKdList(detailInfo: PEDemandInfoDetailEntity?) {
        mCurKdInfo = detailInfo?.retData?.operationInfo?.gagsInfo
        findEntity(4)?.apply {
            entity.refreshVideoListType = getEntityRefreshType(mRefreshType)
            entity.gagsInfo = detailInfo?.retData?.operationInfo?.gagsInfo
            doNotifyItemChanged(index)
        }
    }

    /**
     * Reloads the recommendations only, using the article id now in the view model.
     */
    fun updateSingleVideo() {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateSingleVideo")
        getRecommendList(getCurArticleId())
    }

    /**
     * No-op until getDetail has stored a detail with retData. With INIT the play position is
     * searched from scratch. After ALBUM_PRE the playing index moves to the last item of the new
     * album, so a list of 12 items gives index 11. Other refresh types keep the position already
     * set by the click or next/previous handler. The video list row (4 for series, 3 otherwise) is
     * then updated, followed by the recommendations and the subscription state.
     */
    fun updateVideoList(listDetailEntity: PEDemandListDetailEntity?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoList mRefreshType=$mRefreshType")
        if (mDetailInfo?.retData != null) {
            mCurKdInfo = mDetailInfo?.retData?.operationInfo?.gagsInfo
            // 初始化逻辑
            if (mRefreshType == RefreshType.INIT) {
                mCurPlayData = findCurPlayData(listDetailEntity, getCurVideoKdList(), getCurQipuId(), mDetailInfo?.retData?.operationInfo?.seriesInfo?.selectedQpid)
            } else if (mRefreshType == RefreshType.ALBUM_PRE
                && listDetailEntity!=null
                && listDetailEntity.retData != null && !listDetailEntity.retData!!.artile_list.isNullOrEmpty()
            ) {
                // 合集下拉，选中当前最后一个item
                listDetailEntity.retData!!.artile_list?.apply {
                    PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoList artile_list=${size}")
                    mCurPlayData?.playingIndex = size-1
                }
            }

            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoList mCurPlayData=$mCurPlayData")
            //更新视频列表
            findEntity(if (mIsSeries) {4} else {3})?.apply {
                entity.listDetail = listDetailEntity
                entity.gagsInfo = mDetailInfo?.retData?.operationInfo?.gagsInfo
                entity.refreshVideoListType = getEntityRefreshType(mRefreshType)
                entity.curPlayData = mCurPlayData
                doNotifyItemChanged(index)
            }
            // 更新推荐列表
            getRecommendList(getCurArticleId())
            // 更新订阅状态
            getSubScribeState()
        }
    }

    /**
     * 当前视频（可能是剧集或者合集中的一部分）的id 可用来查找
     * 1、剧集部分 当前视频在视频列表部分的分组下标
     * 2、当前视频在视频列表部分具体的某个视频的下标
     * 3、当前视频在视频KD部分KD的分组下标
     * 4、当前视频在视频KD部分具体的某个视频的下标
     * 5、合集类型 当前视频在合集的的下标
     */
    private fun findCurPlayData(listDetailEntity: PEDemandListDetailEntity?, gagsList: List<PEOperationInfoGagsTabEntity>?, qipuid: String, selectedQipuid: String?=""):PEDemandVideoInfoEntryEntity.PEDemandCurPlayData {
        // 剧集类型
        if (mIsSeries) {
            // For series the search order is KD tabs, then the main series lists, then each
            // category's gags list. The first match returns through the inline forEachIndexed. A
            // KD or gags match also carries the position of selectedQipuid in the main list when
            // one is given. For example, a qipuid found at KD tab 1, item 3 gives SERIES_KD(1, 3).
            // With no qipuid or no match the result is SERIES_VIDEO(0, 0).
            if (!TextUtils.isEmpty(qipuid)) {
                // 找对应的具体视频KD视频列表微视频（剧kd）
                run kdGagsTabList@{
                    gagsList?.apply {
                        forEachIndexed { categoryIndex, item ->
                            item.list?.apply {
                                forEachIndexed { playingIndex, videoInfo ->
                                    if (videoInfo.qipuid == qipuid) {
                                        // Only KD and main-list matches update
                                        // mCurSeriesCategoryIndex; a gags match further down
                                        // leaves it as it was.
                                        mCurSeriesCategoryIndex = categoryIndex
                                        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.SERIES_KD categoryIndex=$categoryIndex  playingIndex=$playingIndex")
                                        // 找正在播出的那个（也就是mDetailInfo.retData.operationInfo.seriesInfo.selectedQpid）
                                        if (!TextUtils.isEmpty(selectedQipuid)) {
                                            val result = getCurSeriesCategoryAndVideoIndex(listDetailEntity?.retData?.contentList, selectedQipuid)
                                            return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(
                                                PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD,
                                                categoryIndex,
                                                playingIndex,
                                                result.categoryIndex,
                                                result.videoIndex,
                                            )
                                        }
                                        return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD, categoryIndex, playingIndex)
                                    }
                                }
                            }
                        }
                    }
                }

                // 查找剧类型的下标 剧列表(剧目中的正片)
                run listVideoList@{
                    listDetailEntity?.retData?.contentList?.apply {
                        forEachIndexed { categoryIndex, item ->
                            item.list?.apply {
                                forEachIndexed { playingIndex, videoInfo ->
                                    if (videoInfo.qipuid == qipuid) {
                                        mCurSeriesCategoryIndex = categoryIndex
                                        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.SERIES_VIDEO categoryIndex=$categoryIndex  playingIndex=$playingIndex")
                                        return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO, categoryIndex, playingIndex)
                                    }
                                }
                            }
                        }
                    }
                }

                // listContent【剧条目】
                run listGagsVideoList@ {
                    listDetailEntity?.retData?.contentList?.apply {
                        forEachIndexed { categoryIndex, item ->
                            item.seriesGagsInfo?.list?.apply {
                                forEachIndexed { playingIndex, videoInfo ->
                                    if (videoInfo.qipuid == qipuid) {
                                        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.SERIES_GAGS categoryIndex=$categoryIndex  playingIndex=$playingIndex")
                                        if (!TextUtils.isEmpty(selectedQipuid)) {
                                            val result = getCurSeriesCategoryAndVideoIndex(listDetailEntity?.retData?.contentList, selectedQipuid)
                                            return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(
                                                PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS,
                                                categoryIndex,
                                                playingIndex,
                                                result.categoryIndex,
                                                result.videoIndex,
                                            )
                                        }
                                        return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS, categoryIndex, playingIndex)
                                    }
                                }
                            }
                        }
                    }
                }
                PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result not find PEDemandPlayType.SERIES_VIDEO categoryIndex=0  playingIndex=0")
                return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO, 0, 0)
            }
            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result qipuid is null return PEDemandPlayType.SERIES_VIDEO categoryIndex=0  playingIndex=0")
            return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO, 0, 0)
        }else {
            // 合集类型
            if (!PECommonUtils.isListEmpty(listDetailEntity?.retData?.artile_list)) {
                // 本期内容
                // 找到当前合集的下标
                var curAlbumCategoryIndex = 0
                // For albums the category index is the position in album_list whose value equals
                // albumId. There is no early exit, so the last equal entry wins. The playing index
                // is the first artile_list item with the same qipuid, else 0. An albumId matching
                // album_list[2] with the qipuid at artile_list[4] gives ALBUM_VIDEO(2, 4).
                if (!TextUtils.isEmpty(qipuid)) {
                    if (!PECommonUtils.isListEmpty(listDetailEntity?.retData?.album_list) && listDetailEntity != null) {
                        listDetailEntity.retData?.album_list?.forEachIndexed { categoryIndex, item ->
                            if (item.commonBaseInfo?.value == listDetailEntity.retData?.albumId) {
                                PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result listDetailEntity.retData?.albumId =${listDetailEntity.retData?.albumId} categoryIndex=$categoryIndex")
                                curAlbumCategoryIndex = categoryIndex
                            }
                        }
                    }
                    listDetailEntity?.retData?.artile_list?.apply {
                        run {
                            forEachIndexed { playingIndex, item ->
                                if (item.commonBaseInfo?.qipuid == qipuid) {
                                    PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.ALBUM_VIDEO categoryIndex=$curAlbumCategoryIndex  playingIndex=$playingIndex")
                                    return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, curAlbumCategoryIndex, playingIndex)
                                }
                            }
                        }
                    }
                }
                PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.ALBUM_VIDEO categoryIndex=$curAlbumCategoryIndex  playingIndex=0")
                return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, categoryIndex = curAlbumCategoryIndex, playingIndex = 0)
            }
        }
        // A non-series detail with an empty article list ends up as a plain VIDEO(0, 0), which
        // doPlayNextOrPrev and selectVideo do not navigate.
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.VIDEO categoryIndex=0  playingIndex=0")
        return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.VIDEO, 0, 0)
    }

    /**
     * Scans every category without an early exit, so when a qipuid appears twice the last match
     * wins. No match or a null list returns (0, 0).
     */
    private fun getCurSeriesCategoryAndVideoIndex(contentList:List<PESeriesInfoEntity>?, qipuid:String?) : SeriesCategoryAndVideoIndex {
        var categoryIndex = 0
        var videoIndex = 0
        contentList?.apply {
            run {
                forEachIndexed { cIndex, item ->
                    item.list?.forEachIndexed { vIndex, videoInfo ->
                        if (videoInfo.qipuid == qipuid) {
                            categoryIndex = cIndex
                            videoIndex = vIndex
                        }
                    }
                }
            }
        }
        return SeriesCategoryAndVideoIndex(categoryIndex, videoIndex)
    }

    /************************************************广告************************************************/
    // 广告组装
    fun updateAd(ad: PESeriesPageAdBean) {
        // Series pages use showbanner2 for the ad cells inside the series list and showbanner1 for
        // the header row. Other pages use marketing for the member ad and playerbanner for the
        // banner row. An exposure pass is then queued so ads already on screen get reported.
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateAd")
        if (mIsSeries) {
            updateVideoListAd(ad.showbanner2)
            updateHeaderAd(ad.showbanner1)
        } else {
            updateMemberAd(ad.marketing)
            updateBannerAd(ad.playerbanner)
        }
        checkAdReport()
    }

    /**
     * Replaces the ad list of the series list row with the "template_0" entries. A null map, or a
     * missing or empty entry, leaves the list empty. No-op without a series list row.
     */
    private fun updateVideoListAd(ad: HashMap<String, MutableList<PEAdTemplateBean>>?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoListAd")
        val findResult = findEntity(4)
        findResult?.run {
            val entity = findResult.entity
            val index = findResult.index
            entity.isRefreshAd = true
            entity.adBeanList.clear()
            ad?.run {
                get("template_0")?.run {
                    if (!PECommonUtils.isListEmpty(this)) {
                        entity.adBeanList.addAll(this)
                    }
                }
            }
            doNotifyItemChanged(index)
        }
    }

    /**
     * Puts the first "template_0" entry into the header row's adBean1, or null when there is none,
     * and sets isRefreshAd on the row before notifying it.
     */
    private fun updateHeaderAd(ad: HashMap<String, MutableList<PEAdTemplateBean>>?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateHeaderAd")
        val findResult = findEntity(1)
        findResult?.run {
            val entity = findResult.entity
            val index = findResult.index
            entity.isRefreshAd = false
            entity.adBean1 = null
            if (ad != null && !PECommonUtils.isListEmpty(ad["template_0"])) {
                ad["template_0"]?.run {
                    this[0]?.run {
                        entity.adBean1 = this
                    }
                }
            }
            entity.isRefreshAd = true
            doNotifyItemChanged(index)
        }
    }

    /**
     * Takes the first "template_1" entry for the member ad row, or null, and then may start the
     * timer that hides the ad after its duration.
     */
    private fun updateMemberAd(ad: HashMap<String, MutableList<PEAdTemplateBean>>?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateMemberAd")
        if (ad != null && !PECommonUtils.isListEmpty(ad["template_1"])) {
            doUpdateAd(5, ad["template_1"]?.run {
                this[0]
            })
        } else {
            doUpdateAd(5, null)
        }
        checkHideMemberAdRun()
    }

    /**
     * Same pattern for the banner row, using "template_0".
     */
    private fun updateBannerAd(ad: HashMap<String, MutableList<PEAdTemplateBean>>?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateBannerAd")
        if (ad != null && !PECommonUtils.isListEmpty(ad["template_0"])) {
            doUpdateAd(6, ad["template_0"]?.run {
                this[0]
            })
        } else {
            doUpdateAd(6, null)
        }
    }

    /**
     * Writes the ad into the first row of the given dataType and redraws it; nothing happens when
     * no such row exists.
     */
    private fun doUpdateAd(type: Int, adBean: PEAdTemplateBean?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment doUpdateAd")
        val findResult = findEntity(type)
        findResult?.run {
            val entity = findResult.entity
            val index = findResult.index
            entity.adBean1 = adBean
            doNotifyItemChanged(index)
        }
    }

    // 检测隐藏会员广告时机
    private fun checkHideMemberAdRun() {
        // Needs an adapter with at least one row. The timer runs only for a member ad that is
        // present, not already closed, and has a positive duration in seconds: a duration of 5
        // posts hideMemberAdRun 5000 ms later. Any earlier pending hide is removed first, so only
        // one is queued.
        if (mBinding == null || mBinding?.rvVideoInfo == null || mBinding?.rvVideoInfo?.adapter == null) {
            return
        }
        val adapter = mBinding?.rvVideoInfo?.adapter
        if ((adapter?.itemCount ?: 0) < 1) {
            return
        }
        val adEntityResult = findEntity(5)
        adEntityResult?.run {
            val adEntity = adEntityResult.entity
            val duration = adEntity.adBean1?.duration ?: 0L
            if (adEntity.adBean1 != null && !adEntity.isAdClose && duration > 0) {
                removeHideMemberAdRun()
                mBinding?.rvVideoInfo?.postDelayed(hideMemberAdRun, duration * 1000)
            }
        }
    }

    private fun checkStopHideMemberAdRun() {
        // Called on every scroll. When the first visible row is no longer the member ad row (type
        // 5) and that row holds an ad, the pending hide is cancelled. For example, first visible
        // position 2 in [5, 6, 0, …] is type 0 and cancels it.
        val layoutManager = mBinding?.rvVideoInfo?.layoutManager
        val offsetManager = if (layoutManager is OffsetGridLayoutManager) {
            layoutManager
        } else {
            null
        }
        val firstPosition = offsetManager?.findFirstVisibleItemPosition() ?: return
        if (firstPosition == -1) {
            return
        }
        val adapter = mBinding?.rvVideoInfo?.adapter ?: return
        if (firstPosition < 0 || firstPosition >= adapter.itemCount) {
            return
        }
        val itemViewType = adapter.getItemViewType(firstPosition)
        if (itemViewType != 5) {
            val adEntityResult =
                findEntity(5)
            adEntityResult?.run {
                val adEntity = adEntityResult.entity
                if (adEntity.adBean1 != null) {
                    removeHideMemberAdRun()
                }
            }
        }
    }

    /**
     * Removes any pending hideMemberAdRun; when none is queued this has no effect.
     */
    private fun removeHideMemberAdRun() {
        if (mBinding != null || mBinding?.rvVideoInfo != null) {
            mBinding?.rvVideoInfo?.removeCallbacks(hideMemberAdRun)
        }
    }

    /************************************************视频互动************************************************/
    fun updateDiscussNum(num: Int) {
        mBinding?.interactiveView?.setDiscussNum(num)
    }

    /************************************************数据切换************************************************/

    private fun setCurPlayData(
        type: PEDemandVideoInfoEntryEntity.PEDemandPlayType, categoryIndex: Int, playingIndex: Int
    ) {
        // Only updates an existing mCurPlayData; before updateVideoList or selectVideo has created
        // one, the call does nothing.
        mCurPlayData?.run {
            this.type = type
            this.categoryIndex = categoryIndex
            this.playingIndex = playingIndex
        }
    }

    // 支持弹窗播放与非弹窗播放的上一下一操作
    private fun doPlayNextOrPrev(isPre: Boolean = false) {
        // Both candidate indices move by one in the same direction. Category 2, video 5 gives (3,
        // 6) for next and (1, 4) for previous. Each per-type handler first tries the candidate
        // video inside the current category and falls back to the candidate category only when
        // that is out of range. A plain VIDEO position has no list to move in. An open video popup
        // is then stepped the same way.
        if (mCurPlayData != null) {
            mCurPlayData?.run {
                val curCategoryIndex = this.categoryIndex
                val curVideoIndex = this.playingIndex
                val expireNextCategoryIndex = if (isPre) {
                    curCategoryIndex - 1
                } else {
                    curCategoryIndex + 1
                }
                val expireNextVideoIndex = if (isPre) {
                    curVideoIndex - 1
                } else {
                    curVideoIndex + 1
                }
                PELogUtils.d(
                    "YZJLOG",
                    "PeDemandVideoInfoFragment doPlayNextOrPrev type=$type curCategoryIndex=$curCategoryIndex curVideoIndex=$curVideoIndex expireNextCategoryIndex=$expireNextCategoryIndex expireNextVideoIndex=$expireNextVideoIndex mPopWindowType=$mPopWindowType"
                )

                when (this.type) {
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO -> {
                        doPlaySeriesVideo(
                            curCategoryIndex, expireNextCategoryIndex, expireNextVideoIndex, isPre
                        )
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD -> {
                        doPlayKdVideo(
                            curCategoryIndex, expireNextCategoryIndex, expireNextVideoIndex, isPre
                        )
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS -> {
                        doPlayGagsVideo(curCategoryIndex, expireNextVideoIndex, isPre)
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO -> {
                        doPlayAlbumVideo(
                            curCategoryIndex, expireNextCategoryIndex, expireNextVideoIndex, isPre
                        )
                    }
                    else -> {}
                }
                when (mPopWindowType) {
                    PopWindowType.VIDEO -> doPopWindowPlayNextOrPre(false, isPre)
                    PopWindowType.ALBUM -> doPopWindowPlayNextOrPre(true, isPre)
                    else -> {}
                }
            }
        }
    }

    /**
     * Acts only on a visible container that holds a child, which must be a PEDemandMoreListView.
     * Only video popups are stepped; album popups are left unchanged.
     */
    private fun doPopWindowPlayNextOrPre(isAlbum: Boolean, isPre: Boolean) {
        val popContainer = mPopContainer
        if (popContainer != null && popContainer.visibility == View.VISIBLE && popContainer.childCount > 0) {
            val child = popContainer.getChildAt(0)
            val rePlayListView = child as PEDemandMoreListView<*>
            if (!isAlbum) {
                if (!isPre) { // 如果是播放下一系列视频
                    rePlayListView.playNext()
                } else {
                    rePlayListView.playPre()
                }
            }
        }
    }

    /**
     * True when the loaded list detail has at least one series category.
     */
    private fun hasSeries(): Boolean {
        return PECommonUtils.isListNotEmpty(mViewModel.demandListDetail.value?.retData?.contentList)
    }

    private fun hasKd(): Boolean {
        return PECommonUtils.isListNotEmpty(getCurVideoKdList())
    }

    /**
     * Gags exist only for the category in mCurSeriesCategoryIndex, which must be a valid index
     * into contentList, and that category's seriesGagsInfo list must be non-empty.
     */
    private fun hasGags(): Boolean {
        return PECommonUtils.isListNotEmpty(mViewModel.demandListDetail.value?.retData?.contentList) && mCurSeriesCategoryIndex >= 0 && mCurSeriesCategoryIndex < (mViewModel.demandListDetail.value?.retData?.contentList?.size
            ?: 0)
                && PECommonUtils.isListNotEmpty(
            mViewModel.demandListDetail.value?.retData?.contentList?.get(
                mCurSeriesCategoryIndex
            )?.seriesGagsInfo?.list
        )
    }

    private fun doPlaySeriesVideo(
        curCategoryIndex: Int,
        expireNextCategoryIndex: Int,
        expireNextVideoIndex: Int,
        isPre: Boolean
    ) {
        // Needs a valid curCategoryIndex. A candidate inside the current category plays directly.
        // Past either end it moves to the neighbouring category, taking its first video for next
        // and its last video for previous. With categories of sizes [3, 4], next from (0, 2) plays
        // (1, 0) and previous from (1, 0) plays (0, 2). Past the last category, next moves on to
        // the first KD video, or without KD to the first gags video. Previous before the first
        // category does nothing.
        mViewModel.demandListDetail.value?.retData?.contentList?.run categoryList@{
            if (!PECommonUtils.isListEmpty(this) && curCategoryIndex >= 0 && curCategoryIndex < this.size) {
                get(curCategoryIndex).list?.run {
                    if (!PECommonUtils.isListEmpty(this)) {
                        if (expireNextVideoIndex >= 0 && expireNextVideoIndex < this.size) { // 候选项为当前数据
                            val videoInfo = this[expireNextVideoIndex]
                            setCurPlayData(
                                PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO,
                                curCategoryIndex,
                                expireNextVideoIndex
                            )
                            mCurSeriesCategoryIndex = curCategoryIndex
                            doSwitchVideo(
                                videoInfo.aid.toString(),
                                videoInfo.qipuid,
                                RefreshType.SERIES_VIDEO
                            )
                            updateVideoListPLayDataFocus()
                        } else {
                            // 视频列表结束
                            if (expireNextCategoryIndex >= 0 && expireNextCategoryIndex < this@categoryList.size) { // 候选项为期望下一集数据
                                val nextCategoryData =
                                    this@categoryList[expireNextCategoryIndex].list
                                // 期望下一集有数据，且接在当前数据后面
                                if (nextCategoryData != null && !PECommonUtils.isListEmpty(
                                        nextCategoryData
                                    )
                                ) {
                                    val realNextVideoIndex = if (isPre) {
                                        nextCategoryData.size - 1
                                    } else {
                                        0
                                    }
                                    setCurPlayData(
                                        PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO,
                                        expireNextCategoryIndex,
                                        realNextVideoIndex
                                    )
                                    mCurSeriesCategoryIndex = expireNextCategoryIndex
                                    doSwitchVideo(
                                        nextCategoryData[realNextVideoIndex].aid.toString(),
                                        nextCategoryData[realNextVideoIndex].qipuid,
                                        RefreshType.SERIES_VIDEO
                                    )
                                    updateVideoListPLayDataFocus()
                                }
                            } else {
                                if (!isPre) {
                                    if (hasKd()) { // 期望下一集无数据，则看是否有看点
                                        doPlayKdVideo(0, 0, 0, false)
                                    } else { // 视频列表结束，且无看点，则看是否有花絮
                                        if (hasGags()) {
                                            doPlayGagsVideo(mCurSeriesCategoryIndex, 0, false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun doPlayLastSeriesVideo() {
        if (hasSeries()) {
            // Plays the last video of the last category. Passing the same index as current and
            // candidate category, with an in-range video index, makes doPlaySeriesVideo take its
            // direct branch.
            val categoryIndex = (mViewModel.demandListDetail.value?.retData?.contentList?.size ?: 1) - 1
            val videoIndex = (mViewModel.demandListDetail.value?.retData?.contentList?.get(categoryIndex)?.list?.size ?: 1) - 1
            doPlaySeriesVideo(categoryIndex, categoryIndex, videoIndex, false)
        }
    }
    
    /**
     * Only closes an open share dialog; it does not advance playback itself.
     */
    fun onPlayCompletion() {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onPlayCompletion curPlayData=${mCurPlayData}")
        hideShareDialog()
    }
    
    fun playNext() {
        doPlayNextOrPrev(false)
    }
    
    fun playPrev() {
        doPlayNextOrPrev(true)
    }
    
    /**
     * Finds id again from scratch, without a selected main-list id. It then replays through the
     * type handlers, passing the found indices as both current and candidate, so each handler
     * takes its in-range branch and switches to exactly that item. Nothing happens before a play
     * position exists.
     */
    fun selectVideo(id: String?) {
        val curPlayData = mCurPlayData
        if (curPlayData != null) {
            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment selectVideo curPlayData=${curPlayData}")
            mCurPlayData = findCurPlayData(mViewModel.demandListDetail.value, getCurVideoKdList(), id.orEmpty())
            updateVideoListPLayDataFocus()
            mCurPlayData?.run {
                val categoryIndex = this.categoryIndex
                val playingIndex = this.playingIndex
                when(this.type) {
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO -> {
                        doPlaySeriesVideo(categoryIndex, categoryIndex, playingIndex, false)
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD -> {
                        doPlayKdVideo(categoryIndex, categoryIndex, playingIndex, false)
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS -> {
                        doPlayGagsVideo(categoryIndex, playingIndex, false)
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO -> {
                        doPlayAlbumVideo(categoryIndex, categoryIndex, playingIndex, false)
                    }
                    else -> {
                    
                    }
                }
            }
        }
    }
    
    /**
     * Works on the tabs of mCurKdInfo. It tries the candidate video in the current tab first. Next
     * comes the neighbouring tab's first video (for next) or last video (for previous). Last come
     * the final series video (for previous) or the first gags video of mCurSeriesCategoryIndex
     * (for next). With tabs of sizes [2, 3], next from (0, 1) plays (1, 0), and next from (1, 2)
     * leaves KD for gags.
     */
    private fun doPlayKdVideo(curCategoryIndex: Int, expireNextCategoryIndex: Int, expireNextVideoIndex: Int, isPre: Boolean) {
        val curKdList = getCurVideoKdList()
        if (curKdList != null && !PECommonUtils.isListEmpty(curKdList) && curCategoryIndex in 0 until curKdList.size) {
            curKdList.get(curCategoryIndex)?.list?.run {
                if (!PECommonUtils.isListEmpty(this)) {
                    if (expireNextVideoIndex in 0 until this.size) {
                        // 同级别分类播放下一集
                        this[expireNextVideoIndex]?.run {
                            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD, curCategoryIndex, expireNextVideoIndex)
                            doSwitchVideo("$aid", qipuid, RefreshType.SERIES_KD)
                            updateVideoListPLayDataFocus()
                        }
                    } else {
                        if (expireNextCategoryIndex in 0 until curKdList.size) {
                            // 切换下一个分类
                            curKdList[expireNextCategoryIndex]?.list?.run {
                                if (!PECommonUtils.isListEmpty(this)) {
                                    val defaultIndex = if (isPre) { size - 1 } else { 0 }
                                    setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD, expireNextCategoryIndex, defaultIndex)
                                    doSwitchVideo("${this[defaultIndex].aid}", this[defaultIndex].qipuid, RefreshType.SERIES_KD)
                                    updateVideoListPLayDataFocus()
                                }
                            }
                        } else {
                            if (isPre) {
                                // 切换到上一个最后一集视频
                                if (hasSeries()) {
                                    doPlayLastSeriesVideo()
                                }
                            } else {
                                // 切换到花絮第一个
                                if (hasGags()) {
                                    doPlayGagsVideo(mCurSeriesCategoryIndex, 0, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    private fun doPlayLastKdVideo() {
        // 播放最后一个分类的最后一集
        if (hasSeries()) {
            // Picks the last KD tab and its last video, falling back to index 0 when the list, tab
            // or video list is null, then plays through the direct branch of doPlayKdVideo.
            val lastCategoryIndex = (getCurVideoKdList()?.size ?: 1) - 1
            val list = getCurVideoKdList()
            val category = list?.get(lastCategoryIndex)
            val videoList = category?.list
            // 最后一集
            val lastVideoIndex = if (list == null || category == null || videoList == null) 0 else videoList.size - 1
            doPlayKdVideo(lastCategoryIndex, lastCategoryIndex, lastVideoIndex, false)
        }
    }
    
    private fun doPlayGagsVideo(curCategoryIndex: Int, expireNextVideoIndex: Int, isPre: Boolean) {
        // Gags of one category only. A candidate inside that list plays directly. Stepping back
        // before its first video goes to the last KD video, or without KD to the last series
        // video. Stepping forward past its last video does nothing.
        mViewModel.demandListDetail.value?.retData?.contentList?.run {
            // 当前的花絮数据
            if (!PECommonUtils.isListEmpty(this) && curCategoryIndex in 0 until this.size) {
                this[curCategoryIndex].seriesGagsInfo?.run {
                    this.list?.run {
                        if (!PECommonUtils.isListEmpty(this)) {
                            if (expireNextVideoIndex in 0 until this.size) {
                                // 原分类播放下一集
                                this[expireNextVideoIndex]?.run {
                                    setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS, curCategoryIndex, expireNextVideoIndex)
                                    doSwitchVideo("$aid", qipuid, RefreshType.SERIES_GAGS)
                                    updateVideoListPLayDataFocus()
                                }
                            } else {
                                // 切换到上一个最后一集视频
                                if (isPre) {
                                    if (hasKd()) {
                                        doPlayLastKdVideo()
                                    } else if (hasSeries()) {
                                        doPlayLastSeriesVideo()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放专辑视频
     * @param curCategoryIndex 当前播放的列表index
     * @param expireNextVideoIndex 期望播放的视频index
     */
    private fun doPlayAlbumVideo(curCategoryIndex: Int, expireNextCategoryIndex: Int, expireNextVideoIndex: Int, isPre: Boolean) {
        // A candidate video inside artile_list plays directly, and its title row is updated at
        // once. Outside the list the album changes instead: the candidate album index if it is
        // valid, otherwise the last album for previous and the first for next. With 3 albums, next
        // from album 2 wraps to album 0. The new album's position starts at index 0; ALBUM_PRE
        // then moves it to the last item in updateVideoList.
        mViewModel.demandListDetail.value?.retData?.run {
            this.artile_list?.run {
                // 当前的专辑列表
                if (!PECommonUtils.isListEmpty(this)) {
                    PELogUtils.d("YZJLOG", "doPlayAlbumVideo curCategoryIndex:${curCategoryIndex} expireNextCategoryIndex:${expireNextCategoryIndex} expireNextVideoIndex:${expireNextVideoIndex} listSize:${this.size} isPre:${isPre}")
                    if (expireNextVideoIndex in 0 until this.size) {
                        // 同级播放下一集
                        val curEntity = this[expireNextVideoIndex] as PERelatedRecMatchEntity
                        setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, curCategoryIndex, expireNextVideoIndex)
                        updateTitle(curEntity.specialBaseInfo?.title ?: "", curEntity.specialBaseInfo?.publishTimeStamp ?: "")
                        doSwitchVideo(curEntity.commonBaseInfo?.value, curEntity.commonBaseInfo?.qipuid, RefreshType.ALBUM_VIDEO)
                        updateVideoListPLayDataFocus()
                    } else {
                        // 切换到下一个专辑
                        val albumList = mViewModel.demandListDetail.value?.retData?.album_list
                        if (albumList != null && !PECommonUtils.isListEmpty(albumList)) {
                            // 下一个播放的专辑index
                            val index = if (expireNextCategoryIndex in 0 until albumList.size) {
                                expireNextCategoryIndex
                            } else {
                                if (isPre) { albumList.size - 1 } else { 0 }
                            }
                            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, index, 0)
                            doSwitchAlbum(albumList[index].commonBaseInfo?.value, if (isPre) { RefreshType.ALBUM_PRE } else {
                                RefreshType.ALBUM_NEXT
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * mRefreshType is stored before the request so the handlers that receive the new data know why
     * it came. The activity's requestSecurityBefore runs only while the activity is attached and
     * not finishing. SERIES_VIDEO switches pass an extra true flag to switchVideo.
     */
    private fun doSwitchVideo(articleId: String?, qipuid: String?, refreshType: RefreshType) {
        mRefreshType = refreshType
        if (getPEDemandActivity() != null && !PECommonUtils.isActFinishing(getPEDemandActivity())) {
            getPEDemandActivity()?.requestSecurityBefore()
        }
        if (refreshType == RefreshType.SERIES_VIDEO) {
            mViewModel.switchVideo(articleId, qipuid, true)
        } else {
            mViewModel.switchVideo(articleId, qipuid)
        }
    }

    /**
     * Album switches go through switchAlbum. A plain click uses ALBUM; stepping across albums uses
     * ALBUM_PRE or ALBUM_NEXT.
     */
    private fun doSwitchAlbum(id: String?, refreshType: RefreshType = RefreshType.ALBUM) {
        mRefreshType = refreshType
        mViewModel.switchAlbum(id)
    }

    /**
     * 更新列表的播放焦点UI状态
     */
    private fun updateVideoListPLayDataFocus() {
        // Copies mCurPlayData into the video list row (4 for series, 3 otherwise), sets PLAY_DATA
        // as its refresh type and redraws it. No-op until mDetailInfo has retData.
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoListFocus")
        mDetailInfo?.run {
            this.retData?.run {

                val result = findEntity(if (mIsSeries) { 4 } else { 3 })
                result?.run {
                    val ret = this.entity
                    val index = this.index
                    ret.curPlayData = mCurPlayData
                    ret.refreshVideoListType = PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.PLAY_DATA
                    doNotifyItemChanged(index)
                }
            }
        }
    }

    private fun showRecommendPop(data: PEDemandVideoInfoEntryEntity) {
        // Builds the popup from the entity passed in. Series entities show
        // recommendSeriesVideoList as KD-style items; others show recommendVideoList. Picking an
        // item reloads the page for that video through doRecommendVideoClick and closes the popup.
        // Playing markers are turned off, and mPopWindowType records which kind is open.
        mPopContainer?.run container@{
            this.removeAllViews()
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (data.isSeriesRecommend) {
                PEDemandMoreListView<PESeriesGagsVideoInfoEntity>(this.context).run {
                    this.setTitle(data.recommendTitle)
                    this.showContent()
                    this.setShowPlaying(false)
                    this.setCurSeriesVideoType(PERecommendBaseItemView.SeriesVideoType.TYPE_KD)
                    this.setData(data.recommendSeriesVideoList)
                    this@container.addView(this, params)
                    this.setOnCloseListener {
                        hideContainer(this@container)
                    }
                    this.setOnListItemClickListener { bean: PESeriesGagsVideoInfoEntity, position: Int ->
                        bean.run {
                            val aid = "${this.aid}"
                            doRecommendVideoClick(aid, this.qipuid)
                            hideContainer(this@container)
                        }
                    }
                }
                mPopWindowType = PopWindowType.RECOMMEND_SERIES
            } else {
                PEDemandMoreListView<PERelatedRecMatchEntity>(this.context).run {
                    this.setTitle(data.recommendTitle)
                    this.showContent()
                    this.setShowPlaying(false)
                    this.setData(data.recommendVideoList)
                    this@container.addView(this, params)
                    this.setOnCloseListener {
                        hideContainer(this@container)
                    }
                    this.setOnListItemClickListener { bean: PERelatedRecMatchEntity, position: Int ->
                        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment showRecommendPop setOnListItemClickListener position=$position")
                        bean.commonBaseInfo?.run {
                            doRecommendVideoClick(this.value, this.qipuid)
                        }
                        hideContainer(this@container)
                    }
                }
                mPopWindowType = PopWindowType.RECOMMEND_VIDEO
            }
            showContainer(this)
        }
    }

    /**
     * The view is made visible before the slide-in starts, and any animation already running on it
     * is cleared first.
     */
    private fun showContainer(view: View) {
        val slideIn: Animation = AnimationUtils.loadAnimation(view.context, R.anim.pe_push_up_in)
        view.visibility = View.VISIBLE
        view.clearAnimation()
        view.startAnimation(slideIn)
    }

    /**
     * 以上滑动画隐藏弹窗容器，动画结束后清空容器
     */
    private fun hideContainer(container: ViewGroup) {
        // The state reset waits for the end of the animation: popup type back to NONE, tag list
        // dropped, views removed. During the slide-out mPopWindowType still names the closing
        // popup.
        val animation = AnimationUtils.loadAnimation(container.context, com.ixsatro.ui.lib.R.anim.pe_push_up_out)
        container.clearAnimation()
        container.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                mPopWindowType = PopWindowType.NONE
                container.visibility = View.GONE
                tagVideoMoreListView = null
                container.removeAllViews()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    private fun getEntityRefreshType(type: RefreshType): PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType {//数据刷新类型
        // Used only by updateKdList and updateVideoList. The when is exhaustive, so a new
        // RefreshType value needs a mapping here.
        return when(type) {
            RefreshType.INIT -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALL//刷新所有数据
            RefreshType.SERIES_KD -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.NONE//分集花絮刷“精选视频”的列表
            RefreshType.SERIES_GAGS -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.NONE//分集花絮刷“我的视频”的列表
            RefreshType.SERIES_VIDEO -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.SERIES_KD//分集，点击更多，刷“精选视频”的列表
            RefreshType.ALBUM -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_LIST//分集刷“精选视频”的列表

            RefreshType.ALBUM_PRE, RefreshType.ALBUM_NEXT -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_LIST_ALBUM_INDEX//分集刷“精选视频”的“更多”中的“第几集”
            RefreshType.ALBUM_VIDEO -> PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.NONE
        }
    }

    private fun updateRecommendList(videoRecList: MutableList<PERelatedRecMatchEntity>? = null, seriesRecList: List<PESeriesGagsVideoInfoEntity>? = null) {
        PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment updateRecommendList")
        // Everything from the existing title row (dataType 7) to the end is removed first, so
        // repeated calls replace the section instead of appending to it. Series pages use
        // seriesRecList and others use videoRecList. When that list is empty, only an empty title
        // and the footer are added.
        val tryEntity = findEntity(7)
        val titleNewIndex = tryEntity?.index ?: -1
        if (titleNewIndex >= 0) {
            doRemoveDataFromToEnd(titleNewIndex)
        }
        if (mIsSeries) {
            if (PECommonUtils.isListEmpty(seriesRecList)) {//无数据，只添加空标题和底部
                addEmptyTitle()
                checkListReport()
                return
            }
        } else {
            if (PECommonUtils.isListEmpty(videoRecList)) {//无数据，只添加空标题和底部
                addEmptyTitle()
                checkListReport()
                return
            }
        }
        val titleNewIndex2 = videoInfoAdapter?.itemCount//新示例插入的起始位置
        PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment updateRecommendList titleNewIndex=$titleNewIndex2")
        if (titleNewIndex2 != null) {
            val recommendTitleEntity = PEDemandVideoInfoEntryEntity()
            recommendTitleEntity.dataType = 7
            recommendTitleEntity.isSeriesRecommend = mIsSeries
            // The title row keeps the full lists and the title; showRecommendPop reads exactly
            // these fields from the entity it receives.
            recommendTitleEntity.recommendVideoList = videoRecList
            if (seriesRecList != null && seriesRecList.size > 0)
                recommendTitleEntity.recommendSeriesVideoList.addAll(seriesRecList)
            recommendTitleEntity.recommendTitle = if (mIsSeries)
                (mViewModel as PEDemandViewModel).demandInfoDetail.value?.retData?.operationInfo?.recommendInfo?.moduleName?: ""
            else
                "精选视频"
            videoInfoAdapter?.addDataOnly(recommendTitleEntity)

            var listCount = 0//列表显示的行数
            if (mIsSeries) {
                if (!seriesRecList.isNullOrEmpty()) {
                    // Series items are packed spanCount per row (dataType 9). Five items with
                    // spanCount 2 become chunks of 2, 2 and 1, so 3 rows. Without a layout manager
                    // no data rows are added.
                    val spanCount = videoInfoLayoutManager?.spanCount
                    if (spanCount != null) {
                        val seriesRecListChunked = seriesRecList.chunked(spanCount)
                        listCount = seriesRecListChunked.size
                        var i = 0
                        seriesRecListChunked.forEach {
                            val recommendSeriesListEntity = PEDemandVideoInfoEntryEntity()
                            recommendSeriesListEntity.dataType = 9
                            recommendSeriesListEntity.recommendSeriesVideoList.addAll(it)
                            recommendSeriesListEntity.recommendVideoIndex = i++
                            recommendSeriesListEntity.isSeriesRecommend = mIsSeries
                            recommendSeriesListEntity.seriesRecommendSpanCount = spanCount
                            videoInfoAdapter?.addDataOnly(recommendSeriesListEntity)
                        }
                    }
                }
            } else {
                if (!videoRecList.isNullOrEmpty()) {
                    // Non-series pages get one row (dataType 8) per video. Each row carries its
                    // index, which sets the exposure rseat and the top spacing.
                    listCount = videoRecList.size
                    var i = 0
                    while (i < listCount) {
                        val recommendVideoEntity = PEDemandVideoInfoEntryEntity()
                        recommendVideoEntity.dataType = 8
                        recommendVideoEntity.recommendVideo = videoRecList[i]
                        recommendVideoEntity.recommendVideoIndex = i
                        recommendVideoEntity.isSeriesRecommend = mIsSeries
                        videoInfoAdapter?.addDataOnly(recommendVideoEntity)
                        i++
                    }
                }
            }

            val recommendFooterEntity = PEDemandVideoInfoEntryEntity()//底部
            recommendFooterEntity.dataType = 10
            videoInfoAdapter?.addDataOnly(recommendFooterEntity)

            PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment updateRecommendList notifyItemRangeInserted titleNewIndex=$titleNewIndex2 listCount=${listCount+2}")
            // The count covers the title row, the data rows and the footer. With three
            // recommended videos, five rows in all are notified starting at the old itemCount.
            doNotifyItem(titleNewIndex2, listCount+2)

            // The new rows may already be on screen, so an exposure pass is queued once they have
            // been announced.
            checkListReport()
        }
    }

    /**
     * Adds two rows at the old end: a title row with no text and the footer. Keeping a title row
     * means the next updateRecommendList still finds where the section starts.
     */
    private fun addEmptyTitle() {
        val titleNewIndex2 = videoInfoAdapter?.itemCount//新示例插入的起始位置
        if (titleNewIndex2 != null) {
            val recommendTitleEntity = PEDemandVideoInfoEntryEntity()
            recommendTitleEntity.dataType = 7
            recommendTitleEntity.isSeriesRecommend = mIsSeries
            recommendTitleEntity.recommendTitle = ""
            videoInfoAdapter?.addDataOnly(recommendTitleEntity)

            val recommendFooterEntity = PEDemandVideoInfoEntryEntity()//底部
            recommendFooterEntity.dataType = 10
            videoInfoAdapter?.addDataOnly(recommendFooterEntity)

            doNotifyItem(titleNewIndex2, 2)
        }
    }

    /**
     * Series recommendations are already inside the loaded detail, so the section is rebuilt at
     * once and id is not used. Non-series recommendations are requested by id; the only caller
     * that passes a video list to updateRecommendList is the recommendList observer.
     */
    private fun getRecommendList(id: String) {
        PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment getRecommendList id=$id mIsSeries=$mIsSeries")
        if (mIsSeries) {
            val seriesRecList=
                (mViewModel as PEDemandViewModel).demandInfoDetail.value?.retData?.operationInfo?.recommendInfo?.list

            updateRecommendList(seriesRecList = seriesRecList)
        } else {
            (mViewModel as PEDemandViewModel).requestRecommendList(id)
        }
    }

    /**
     * No-op until the view model holds a detail. Otherwise it stores the detail and sets mIsSeries
     * from retData.isSeries == 1. It then sets the series background, rebuilds the rows, requests
     * the like and favourite state and resets the ad flags.
     */
    private fun getDetail() {
        PELogUtils.d("DEVLOG", "PeDemandVideoInfoFragment getDetail mViewModel=$mViewModel")
        val detail = (mViewModel as PEDemandViewModel).demandInfoDetail.value
        if (detail != null) {
            mDetailInfo = detail
            mIsSeries = detail.retData?.isSeries == 1
            if (mIsSeries) {
                setBgImage(mDetailInfo?.retData?.operationInfo?.seriesInfo?.atmosphereTopPic)
            }
            mDetailInfo?.let { setDataList(it) }
            updateInteractiveInfo()
            clearAdReports()
        }
    }

    /**
     * onScrolled keeps the background in step with the list and may cancel the member-ad hide
     * timer. The idle state queues an exposure pass, and both idle and dragging are passed on to
     * the activity.
     */
    private fun initRecyclerView() {
        mBinding.rvVideoInfo.isNestedScrollingEnabled = false
        mBinding.rvVideoInfo.itemAnimator = null//删除局部刷新动画
        mBinding.rvVideoInfo.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollTopBg()
                checkStopHideMemberAdRun()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        checkListReport()
                        notifyRecyclerViewState(RecyclerView.SCROLL_STATE_IDLE)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        notifyRecyclerViewState(RecyclerView.SCROLL_STATE_DRAGGING)
                    }
                    else -> {
                    }
                }
            }
        })

        videoInfoAdapter = PEDemandVideoInfoAdapter(requireContext(), this)
        mBinding.rvVideoInfo.adapter = videoInfoAdapter
        setRecyclerViewLayoutManager()
    }

    private fun setRecyclerViewLayoutManager() {
        // Two spans, but every row returns a span of 2, so each row takes a full line. spanCount
        // is still what updateRecommendList uses to pack series items.
        videoInfoLayoutManager = OffsetGridLayoutManager(context, 2)
        videoInfoLayoutManager?.orientation = RecyclerView.VERTICAL
        mBinding.rvVideoInfo.layoutManager = videoInfoLayoutManager
        videoInfoLayoutManager?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = videoInfoAdapter?.getItem(position)?.dataType
                    return when (viewType) {
                        9 -> {
                            2
                        }
                        else -> {
                            2
                        }
                    }
                }
            }
        mBinding.rvVideoInfo.addItemDecoration(GridSpacingItemDecoration(2, 6))
    }

    /**
     * 检查各ad view是否显示
     */
    private fun checkAdReport() {
        // Debounced: the pending runnable is removed before it is posted again 100 ms later, so a
        // burst of ad updates yields one pass, run after the rows are laid out. Skipped when the
        // list has no rows.
        if (mBinding != null && mBinding.rvVideoInfo != null
            && mBinding.rvVideoInfo.adapter != null && (mBinding.rvVideoInfo.adapter?.itemCount ?: 0) >= 1) {
            mBinding.rvVideoInfo.removeCallbacks(mCheckAdReportRun)
            mBinding.rvVideoInfo.postDelayed(mCheckAdReportRun, 100L)
        }
    }

    /**
     * 检查 分集列表 中的广告位是否显示
     */
    private fun checkSeriesListAdViewVisibility(itemView: View, parentPosition: Int) {
        // Walks from the item to PEDemandSeriesVideoListView, then to its first child and that
        // child's children. Every visible PESeriesListAdCell is reported under its type name.
        if (itemView is ViewGroup) {
            val childCount = itemView.childCount
            for (index in 0 until childCount) {
                val childAt = itemView.getChildAt(index)
                if (childAt is PEDemandSeriesVideoListView) {
                    //分集列表 view
                    if (childAt.childCount > 0) {
                        val firstChild = childAt.getChildAt(0)
                        if (firstChild is ViewGroup) {
                            val secondChildCount = firstChild.childCount
                            for (secondIndex in 0 until secondChildCount) {
                                val listChildAt = firstChild.getChildAt(secondIndex)
                                listChildAt.tag
                                val listChildAtRect = Rect()
                                if (listChildAt.getGlobalVisibleRect(listChildAtRect)) {
                                    listChildAt.height
                                    listChildAtRect.height()
                                    if (listChildAt is PESeriesListAdCell) {
                                        checkSeriesListAdReport(listChildAt.typeName, listChildAt.adBean)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The banner, member and header ads each have one flag, so only the first exposure per detail
     * is reported.
     */
    private fun checkBannerAdReport(adBean: PEAdTemplateBean?) {
        if (adBean != null && !mIsBannerAdReported) {
            reportAdShow(adBean)
            mIsBannerAdReported = true
        }
    }

    private fun checkMemberAdReport(adBean: PEAdTemplateBean?) {
        if (adBean != null && !mIsMemberAdReported) {
            reportAdShow(adBean)
            mIsMemberAdReported = true
        }
    }
    
    

    
    private fun checkSeriesHeaderAdReport(adBean: PEAdTemplateBean?) {
        if (adBean != null && !mIsSeriesHeaderAdReported) {
            reportAdShow(adBean)
            mIsSeriesHeaderAdReported = true
        }
    }
    
    
    /**
     * Only the names "ad_view_1" to "ad_view_5" are reported, each once until clearAdReports runs.
     * Any other name, or a null ad, is ignored.
     */
    private fun checkSeriesListAdReport(name: String, adBean: PEAdTemplateBean?) {
        if (adBean != null) {
            if (name == "ad_view_1" && !mIsSeriesListAd1Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd1Reported = true
            } else if (name == "ad_view_2" && !mIsSeriesListAd2Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd2Reported = true
            } else if (name == "ad_view_3" && !mIsSeriesListAd3Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd3Reported = true
            } else if (name == "ad_view_4" && !mIsSeriesListAd4Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd4Reported = true
            } else if (name == "ad_view_5" && !mIsSeriesListAd5Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd5Reported = true
            }
        }
    }

    
    

    /**
     * Same 100 ms debounce as checkAdReport, used for the full exposure pass.
     */
    private fun checkListReport() {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment CheckListRunnable checkListReport")
        if (mBinding != null && mBinding!!.rvVideoInfo != null) {
            if (mBinding!!.rvVideoInfo.adapter != null) {
                val adapter = mBinding!!.rvVideoInfo.adapter
                val itemCount: Int = adapter?.itemCount ?: 0
                if (itemCount >= 1) {
                    mBinding!!.rvVideoInfo.removeCallbacks(mCheckListReportRun)
                    mBinding!!.rvVideoInfo.postDelayed(mCheckListReportRun, 100)
                }
            }
        }
    }
    
    
    /**
     * Looks for nested lists inside the first child of PEDemandAlbumVideoListView. A visible list
     * tagged "av_video_list" reports its videos, and one tagged "av_album_list" reports its
     * albums.
     */
    private fun checkAlbumVideoListViewVisibility(itemView: View, parentPosition: Int) {
        if (itemView !is ViewGroup) {
            return
        }
        
        // 遍历 itemView 寻找 PEDemandAlbumVideoListView
        for (i in 0 until itemView.childCount) {
            val child = itemView.getChildAt(i)
            if (child is PEDemandAlbumVideoListView) {
                // 找到 PEDemandAlbumVideoListView 后，遍历它的子View（应该是RecyclerView）
                if (child.childCount > 0) {
                    val recyclerView = child.getChildAt(0)
                    if (recyclerView != null && recyclerView is ViewGroup) {
                        // 遍历 RecyclerView 的子View（即具体的 item）
                        if (recyclerView.childCount > 0) {
                            for (j in 0 until recyclerView.childCount) {
                                val albumVideoListView = recyclerView.getChildAt(j)
                                val tag = albumVideoListView.tag
                                
                                // 检查是否可见
                                val rect = Rect()
                                val isVisible = albumVideoListView.getGlobalVisibleRect(rect)
                                if (isVisible) {
                                    val visibleHeight = albumVideoListView.height
                                    val visibleRectHeight = rect.height()
                                    if (tag == "av_video_list" && albumVideoListView is RecyclerView) {
                                        reportAlbumVideoList(albumVideoListView)
                                    } else if (tag == "av_album_list" && albumVideoListView is RecyclerView) {
                                        reportAlbumList(albumVideoListView)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Reports each visible video of the nested list as VIDEO_LIST_1, with its qipuid and a 1-based
     * rseat, so position 0 is "1". Positions past the adapter's list are skipped.
     */
    private fun reportAlbumVideoList(rv: RecyclerView) {
        val lm = rv.getLayoutManager() as? LinearLayoutManager ?: return
        val adapter = rv.getAdapter() as? PEDemandVideoInfoAlbumVideoAdapter ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION || firstVisible > lastVisible) {
            return
        }
        var i = firstVisible
        while (i <= lastVisible) {
            val vh = rv.findViewHolderForAdapterPosition(i)
            if (vh == null) {
                i++
                continue
            }
            val itemView = vh.itemView
            val rect = Rect()
            val visible = itemView.getGlobalVisibleRect(rect)
            if (!visible) {
                i++
                continue
            }
            val total: Int = adapter?.list?.size ?: 0
            if (i < total) {
                val entity = adapter?.list?.get(i)
                if (entity != null) {
                    val qipuid = entity.commonBaseInfo?.qipuid ?: ""
                    reportShow("VIDEO_LIST_1", qipuid, (i + 1).toString())
                }
            }
            i++
        }
    }
    
    
    
    /**
     * Same walk for the album list, reported as VIDEO_LIST_2 with the album's value instead of a
     * qipuid.
     */
    private fun reportAlbumList(rv: RecyclerView) {
        val lm = rv.getLayoutManager() as? LinearLayoutManager ?: return
        val adapter = rv.getAdapter() as? PEDemandVideoInfoAlbumAdapter ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION || firstVisible > lastVisible) {
            return
        }
        var i = firstVisible
        while (i <= lastVisible) {
            val vh = rv.findViewHolderForAdapterPosition(i)
            if (vh == null) {
                i++
                continue
            }
            val itemView = vh.itemView
            val rect = Rect()
            val visible = itemView.getGlobalVisibleRect(rect)
            if (!visible) {
                i++
                continue
            }
            val total: Int = adapter?.list?.size ?: 0
            if (i < total) {
                val entity = adapter?.list?.get(i)
                if (entity != null) {
                    val value = entity.commonBaseInfo?.value ?: ""
                    reportShow("VIDEO_LIST_2", value, (i + 1).toString())
                }
            }
            i++
        }
    }
    
    
    /**
     * Reports are dropped while the fragment is not added, since getPEDemandActivity then returns
     * null.
     */
    private fun reportShow(block: String, cont: String, rseat: String) {
        val activity = getPEDemandActivity()
        if (activity != null) {
            activity.doSportsReportShow(block, cont, rseat)
        }
    }

    
    /**
     * Dropped the same way as exposure reports when the fragment is not added.
     */
    fun reportClick(block: String, cont: String, rseat: String) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment reportClick block=$block cont=$cont rseat=$rseat")
        val activity = getPEDemandActivity()
        if (activity != null) {
            activity.doSportsReportClick(block, cont, rseat)
        }
    }

    
    /**
     * Only PESeriesListAdCell children inside the series list lead to a report, through the same
     * once-per-slot flags as the ad pass; other items of that list are not reported here.
     */
    private fun checkSeriesListViewVisibility(itemView: View, parentPosition: Int) {
        if (itemView !is ViewGroup) {
            return
        }
        // 遍历 itemView 寻找 PEDemandSeriesVideoListView
        for (i in 0 until itemView.childCount) {
            val child = itemView.getChildAt(i)
            if (child is PEDemandSeriesVideoListView) {
                // 找到 PEDemandSeriesVideoListView 后，遍历它的子View（应该是RecyclerView）
                if (child.childCount > 0) {
                    val recyclerView = child.getChildAt(0)
                    if (recyclerView != null && recyclerView is ViewGroup) {
                        // 遍历 RecyclerView 的子View（即具体的 item）
                        if (recyclerView.childCount > 0) {
                            for (j in 0 until recyclerView.childCount) {
                                val albumVideoListView = recyclerView.getChildAt(j)
                                val tag = albumVideoListView.tag
                                // 检查是否可见
                                val rect = Rect()
                                val isVisible = albumVideoListView.getGlobalVisibleRect(rect)
                                if (isVisible) {
                                    val visibleHeight = albumVideoListView.height
                                    val visibleRectHeight = rect.height()
                                    if (albumVideoListView is PESeriesListAdCell) {
                                        val type = albumVideoListView.getTypeName()
                                        val adBean = albumVideoListView.adBean
                                        checkSeriesListAdReport(type, adBean)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    
    /**
     * All ad exposures from this page go through the host API's ad interface.
     */
    private fun reportAdShow(adBean: PEAdTemplateBean) {
        PEBusinessUILib.getHostApi().getPEAdApi().onAdShow(adBean)
    }

    
    private fun notifyRecyclerViewState(newState: Int) {
        val activity = getPEDemandActivity()
        if (activity != null) {
            activity.onScrollStateChanged(newState)
        }
    }

    
    
    /**
     * Shifts the background with the list. While row 0 is fully visible it stays at 0. Otherwise
     * it moves up by the exact scroll offset plus the list's top padding, so an offset of 200 px
     * with 20 px padding gives a translationY of -220. Skipped before the image has been measured.
     */
    private fun scrollTopBg(){
        if(videoInfoLayoutManager==null || mBinding!!.ivListBg ==null){
            return
        }
        if(mBinding!!.ivListBg.measuredHeight<=0){
            return
        }
        val findFirstCompletelyVisibleItemPosition =  videoInfoLayoutManager?.findFirstCompletelyVisibleItemPosition()

        findFirstCompletelyVisibleItemPosition?.let{
            if(it==0){
                mBinding!!.ivListBg.translationY =0F
            }else{
                videoInfoLayoutManager?.computeVerticalScrollOffsetExact()?.let{
                    val offset = 0F - it.toFloat() - mBinding!!.rvVideoInfo.paddingTop.toFloat()
                    mBinding!!.ivListBg.translationY = offset
                }
            }
        }
    }
    
    
    
    public override fun getViewBinding(): PeFragmentDemandVideoInfoBinding {
        return PeFragmentDemandVideoInfoBinding.inflate(layoutInflater)
    }

    
    
    /**
     * Marks the playing video index in the album row (dataType 3) and sets ALBUM_VIDEO_INDEX as
     * its refresh type; used after a pick in the related-video popup.
     */
    private fun updatePlayingVideo(index: Int) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment updatePlayingVideo index=$index")
        val packResult = findEntity(3)
        if (packResult != null) {
            val entity = packResult.entity
            val albumVideoListIndex = packResult.index
            entity.playVideoIndex = index
            entity.refreshVideoListType =
                PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_INDEX
            //更新item显示
            doNotifyItemChanged(albumVideoListIndex)

        }
    }


    /**
     * Same for the playing album index, with ALBUM_ALBUM_INDEX as the refresh type; used after a
     * pick in the album popup.
     */
    private fun updatePlayingAlbum(index: Int) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment updatePlayingAlbum index=$index")
        val packResult = findEntity(3)
        if (packResult != null) {
            val entity = packResult.entity
            val albumVideoListIndex = packResult.index
            entity.playAlbumIndex = index
            entity.refreshVideoListType =
                PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_ALBUM_INDEX
            doNotifyItemChanged(albumVideoListIndex)
        }
    }

    /**
     * Only reports; choosing a category triggers no switch here.
     */
    override fun onSeriesClick(entity: PESeriesInfoEntity, position: Int) {
        reportClick("EPISODE_LIST","","select")
    }

    
    /**
    * 剧集列表
    * @param seriesIndex 剧集
    * @param videoIndex 剧集中视频
    */
    override fun onSeriesVideoClick(entity: PESeriesGagsVideoInfoEntity, seriesIndex: Int, videoIndex: Int) {
        // The play position is set before the switch, so later next or previous steps start from
        // the clicked item. The click is reported even when no switch happens.
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment onVideoClick seriesIndex=$seriesIndex videoIndex=$videoIndex")
        if (!TextUtils.isEmpty(entity.aid.toString())) {
            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO, seriesIndex, videoIndex)
            doSwitchVideo(entity.aid.toString(), entity.qipuid, RefreshType.SERIES_VIDEO)
        }
        val qipuid = entity.qipuid
        reportClick("EPISODE_LIST",qipuid,"video")
    }

    override fun onKdTabClick(entity: PEOperationInfoGagsTabEntity, position: Int) {
        reportClick("EPISODE_LIST","","select")
    }

    override fun onKdVideoClick(entity: PESeriesGagsVideoInfoEntity, kdTabIndex: Int, videoIndex: Int) {
        // Same as for series videos, but recorded as a KD position under kdTabIndex.
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment onKdVideoClick kdTabIndex=$kdTabIndex videoIndex=$videoIndex")
        if (!TextUtils.isEmpty(entity.aid.toString())) {
            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD, kdTabIndex, videoIndex)
            doSwitchVideo(entity.aid.toString(), entity.qipuid, RefreshType.SERIES_KD)
        }
        val qipuid = entity.qipuid
        reportClick("EPISODE_LIST",qipuid,"video")
    }

    
    override fun onGagsVideoClick(entity: PESeriesGagsVideoInfoEntity, position: Int) {
        // Only the type and the playing index change. The category index stays from the current
        // position and becomes the gags category that doPlayGagsVideo steps through next. Without
        // a play position the switch still happens, but nothing is recorded.
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment onGagsVideoClick position=$position")
        if (!TextUtils.isEmpty(entity.aid.toString())) {
            if (mCurPlayData != null) {
                mCurPlayData!!.type = PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS
                mCurPlayData!!.playingIndex = position
            }
            doSwitchVideo(entity.aid.toString(), entity.qipuid, RefreshType.SERIES_GAGS)
        }
        val qipuid = entity.qipuid
        reportClick("EPISODE_LIST",qipuid,"video")
    }


    override fun onAnchorVideoClick(entity: PESeriesGagsVideoInfoEntity, position: Int) {
        // Two jump paths, chosen by PEBusinessLib.isAiqiyi(). One pauses the page through the
        // activity and passes the entry's app URL, position and qipuid to jumpImmersionDemand. The
        // other routes the entry's Android URI. Neither switches the current player.
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onAnchorVideoClick position=$position")
        if (PEBusinessLib.isAiqiyi()) {
            getPEDemandActivity()?.setNeedPause(true)
            PEBusinessLib.getRouterApi().jumpImmersionDemand(requireActivity(), entity.jumpInfo?.iqiyiAppUrl ?: "", position, entity.qipuid ?: "", mViewModel.pingbackPage)

        } else {
            doJumpWithRouter(entity.jumpInfo?.ixsatroAndroidUri ?: "", entity.qipuid ?: "")
        }
        reportClick("EPISODE_LIST", entity.qipuid ?: "", "video")
    }

    /**
     * The URI is passed through PEBizUtils.replaceUri with the source id and this page's pingback
     * page before routing.
     */
    private fun doJumpWithRouter(uri: String, sourceId: String) {
        val replaceUri = PEBizUtils.replaceUri(uri, sourceId, mViewModel.pingbackPage, "", "")
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment doJumpWithRouter uri=$uri replaceUri=$replaceUri")
        PEBusinessLib.getRouterApi().jumpToWithUri(requireActivity(), replaceUri)
    }

    /**
     * Exposure callbacks from the rows themselves use the same 1-based rseat as the nested list
     * walkers.
     */
    override fun onAlbumShow(entity: PERelatedRecMatchEntity, position: Int) {
        reportShow("VIDEO_LIST_2", entity.commonBaseInfo?.value ?: "", (position + 1).toString())
    }

    override fun onAlbumVideoShow(entity: PERelatedRecMatchEntity, position: Int) {
        reportShow("VIDEO_LIST_1", entity.commonBaseInfo?.qipuid ?: "", (position + 1).toString())
    }

    /**
     * The clicked album's position becomes the category index, and playback starts at video 0. The
     * click is reported even when the album has no value.
     */
    override fun onAlbumClick(entity: PERelatedRecMatchEntity, position: Int) {
        if (!TextUtils.isEmpty(entity.commonBaseInfo?.value)) {
            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, position, 0)
            doSwitchAlbum(entity.commonBaseInfo?.value, RefreshType.ALBUM)
        }
        reportClick("VIDEO_LIST_2", entity.commonBaseInfo?.value ?: "", (position + 1).toString())
    }

    /**
     * Keeps the category and moves only the playing index. The title row is updated right away
     * instead of waiting for the new detail.
     */
    override fun onAlbumVideoClick(entity: PERelatedRecMatchEntity, position: Int) {
        if (!TextUtils.isEmpty(entity.commonBaseInfo?.value)) {
            mCurPlayData?.apply {
                type = PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO
                playingIndex = position
            }
            updateTitle(entity.specialBaseInfo?.title ?: "", entity.specialBaseInfo?.publishTimeStamp ?: "")
            doSwitchVideo(entity.commonBaseInfo?.value, entity.commonBaseInfo?.qipuid, RefreshType.ALBUM_VIDEO)
        }
        reportClick("VIDEO_LIST_1", entity.commonBaseInfo?.qipuid ?: "", (position + 1).toString())
    }

    /**
     * Opens the album popup with position preselected. Picking an item switches the album as an
     * inline click would, mirrors the choice in the inline row and closes the popup.
     */
    override fun onMoreAlbumClick(title: String, data: List<PERelatedRecMatchEntity>, position: Int) {
        mPopContainer?.apply popContainer@{
            removeAllViews()
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            PEDemandMoreListView<PERelatedRecMatchEntity>(context).apply {
                setTitle("精彩推荐")
                setData(data, position)
                setIsAlbum(true)
                showContent()
                this@popContainer.addView(this, lp)
                setOnCloseListener { hideContainer(this@popContainer) }
                setOnListItemClickListener {
                    entity, position ->
                    PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onMoreAlbumClick setOnListItemClickListener position=$position")
                    onAlbumClick(entity, position)
                    updatePlayingAlbum(position)
                    hideContainer(this@popContainer)
                }
            }
            mPopWindowType = PopWindowType.ALBUM
            showContainer(this)
            reportClick("VIDEO_LIST_2", "", "more")
        }
    }

    /**
     * Related-video popup. Picking an item switches the video as an inline click would and moves
     * the inline row's playing marker. While the popup is open, next and previous steps are
     * forwarded into it.
     */
    override fun onMoreAlbumVideoClick(title: String, data: List<PERelatedRecMatchEntity>, position: Int) {
        mPopContainer?.apply popContainer@{
            removeAllViews()
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            PEDemandMoreListView<PERelatedRecMatchEntity>(context).apply {
                setTitle("相关视频")
                setData(data, position)
                showContent()
                this@popContainer.addView(this, lp)
                setOnCloseListener { hideContainer(this@popContainer) }
                setOnListItemClickListener {
                    entity, position ->
                    PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onMoreAlbumVideoClick setOnListItemClickListener position=$position")
                    onAlbumVideoClick(entity, position)
                    updatePlayingVideo(position)
                    hideContainer(this@popContainer)
                }
            }
            mPopWindowType = PopWindowType.VIDEO
            showContainer(this)
            reportClick("VIDEO_LIST_1", "", "more")
        }

    }

    /**
     * When logged out, the tap only starts login. The action passed is empty, so the subscription
     * is not sent after logging in.
     */
    override fun onSeriesSubscribeCLick(seriesId: String, isSubscribe: Boolean) {
        if (PEBusinessLib.getPassportApi().isLogin()) {
            mViewModel.reqSeriesSubscribe(seriesId, isSubscribe)
        } else
            requireLogin {}
    }

    override fun onToSportsClick() {
        PEBusinessLib.getRouterApi().jumpIQYSportsMain(requireActivity(), mViewModel.pingbackPage, "", "")
    }

    /**
     * Replaces whatever the full-screen container held with a tag list that hosts a
     * PEVideoListFragment for this tag; its items open through the router. Closing it or tapping
     * its upper area hides it and tells the activity. Its layout is adapted for pads and unfolded
     * screens.
     */
    override fun onTagClick(data: PETagInfoEntity) {
        // 点击去掉之前的标签列表
        mPopContainerFullScreen?.apply fullScreenContainer@{
            removeAllViews()
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            tagVideoMoreListView = PEDemandTagListView(context)
            tagVideoMoreListView?.apply {
                setTitle(data.tagName ?: "")
                tagVideoMoreListView?.setFragmentManager(parentFragmentManager)

                tagVideoMoreListView?.setOnUpAreaClickListener(object :PEDemandTagListView.OnUpAreaClickListener {
                    override fun onUpAreaClick() {
                        hideContainer(this@fullScreenContainer)
                        isShowTagVideoList = false
                        notifyTagVideoListShow(false)
                    }

                })
                this@fullScreenContainer.addView(tagVideoMoreListView, lp)
                // 绑定视频列表点击事件
                val videoListFragment = PEVideoListFragment().apply {
                    setOnVideoListItemClickListener(object : PEVideoListFragment.OnVideoListItemClickListener {
                        override fun onVideoListItemClick(item: PEVideoListItemEntity, position: Int) {
                            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onTagClick setOnVideoListItemClickListener position=$position")
                            doJumpWithRouter(item?.jumpInfo?.ixsatroAndroidUri ?: "", item?.commonBaseInfo?.qipuid ?: "")
                        }

                    })
                }
                tagVideoMoreListView?.addFragment(videoListFragment, data.tagId.toString(), data.tagName, mIsSeries)
                tagVideoMoreListView?.setOnCloseListener {
                    hideContainer(this@fullScreenContainer)
                    isShowTagVideoList = false
                    notifyTagVideoListShow(false)
                }
                // 平板及折叠屏UI适配
                tagVideoMoreListView?.updateLayout(isPad(), isFoldableExpanded())
            }
            mPopWindowType = PopWindowType.TAG_VIDEO
            showContainer(this)
            notifyTagVideoListShow(true)
            isShowTagVideoList = true
        }
    }


    /**
     * 通知视频列表是否弹出
     */
    private fun notifyTagVideoListShow(isShow: Boolean) {
        getPEDemandActivity()?.onShowTagVideoList(isShow)
    }

    /**
     * False when the activity is not available.
     */
    private fun isPad(): Boolean {
        return (getPEDemandActivity()?.isPad() ?: false).apply {
            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment isPad=$this")
        }
    }


    // 判断折叠屏是否展开
    private fun isFoldableExpanded(): Boolean {
        val result = getPEDemandActivity()?.isFoldableExpanded() == true
        PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment isFoldableExpanded=$result")
        return result
    }

    /**
     * Relays the layout only while the tag list is open, and always passes false as the pad flag.
     */
    fun onFoldStateChanged(isFoldableExpanded: Boolean) {
        PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment onFoldStateChanged isFoldableExpanded=$isFoldableExpanded")
        if (isShowTagVideoList) {
            tagVideoMoreListView?.updateLayout(false, isFoldableExpanded)
        }
    }


    /**
     * Consumes back only when the regular popup container is visible. It hides the container and,
     * if the tag list flag is set, tells the activity the tag list is gone. Returns false
     * otherwise.
     */
    fun onBackPressed(): Boolean {
        if (mPopContainer?.visibility == View.VISIBLE) {
            mPopContainer?.let {
                hideContainer(it)
                if (isShowTagVideoList) {
                    notifyTagVideoListShow(false)
                }
            }
            return true
        }
        return false
    }

    /**
     * 点击banner广告
     */
    override fun onBannerAdClick(data: PEDemandVideoInfoEntryEntity) {
        PEToastUtil.showShortToast(activity, "onBannerAdClick")
    }

    /**
     * 点击会员广告
     */
    override fun onMemberAdClick(data: PEDemandVideoInfoEntryEntity) {
        PEToastUtil.showShortToast(activity, "onMemberAdClick")
    }


    /**
     * 不是爆料时（普通或者系列）相关推荐中，非系列标签的item点击
     */
    override fun onRecommendDemandVideoClick(data: PEDemandVideoInfoEntryEntity, position: Int) {
        PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment onRecommendDemandVideoClick isSeriesRecommend=false position=$position")
        data.recommendVideo?.commonBaseInfo?.apply {
            doRecommendVideoClick(value, qipuid)
            //点击了非系列的视频VIDEO_LIST_3位并上报日志
            reportClick("VIDEO_LIST_3", data.recommendVideo?.commonBaseInfo?.qipuid ?: "", "${position + 1}")
        }
    }

    /**
     * 系列爆料时，相关推荐中，选中系列标签中的相关视频
     */
    override fun onRecommendSeriesVideoClick(data: PESeriesGagsVideoInfoEntity, position: Int) {
        // Uses the entry's Android jump URI when there is one. Otherwise it fills a fixed URI
        // template with the article id and the qipuid, leaves the vote id empty, and routes the
        // result with the qipuid as source.
        val id = data.qipuid ?: ""
        val uri = if (data.jumpInfo?.ixsatroAndroidUri?.isNotEmpty() == true) {
            (data.jumpInfo?.ixsatroAndroidUri ?: "").also {
                PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment onRecommendVideoClick hasjump uri=$it")
            }
        } else {
            "xytynew://event?page_key=dbvideo&article_id={article_id}&qipu_id={qipu_id}&vote_article_id={vote_article_id}"
                .replace("{article_id}", data.aid.toString())
                .replace("{seriesId}", "")
                .replace("{qipu_id}", id)
                .replace("{vote_article_id}", "").also {
                    PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment onRecommendVideoClick nojump uri=$it")
                }
        }
        doJumpWithRouter(uri, id)
    }


    /**
     * The list is cleared and mRefreshType set to INIT before the request. updateDetailInfo then
     * handles the arriving detail as a full rebuild through getDetail rather than a patch.
     */
    private fun doRecommendVideoClick(articleId: String?, qipuid: String?) {
        PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment onRecommendVideoClick articleId=$articleId qipuid=$qipuid")

        clearListView()
        mRefreshType = RefreshType.INIT
        mViewModel.reqFirstEnterDemandInfoDetail(articleId, qipuid)
    }


    private fun clearListView() {
        videoInfoAdapter?.clearList()
    }

    private fun doNotifyItemChanged(index: Int) {
        videoInfoAdapter?.notifyCurItemChanged(index)
    }

    private fun doNotifyItem(curSize: Int, refreshSize: Int) {
        videoInfoAdapter?.notifyItem(curSize, refreshSize)
    }

    private fun doRemoveDataFromToEnd(index: Int) {
        videoInfoAdapter?.removeDataFromToEnd(index)
    }

    private fun doScrollSeries() {
        findEntity(2)?.let {
            mBinding.rvVideoInfo.scrollToPosition(it.index)
            mBinding.rvVideoInfo.scrollBy(0, 300)
        }
    }

    /**
     * Linear scan that returns the first row of the given dataType, or null when there is none or
     * no adapter. In a non-series list [5, 6, 0, 2, 3, 7, 8, …], findEntity(3) returns index 4.
     * Because only the first match is returned, repeated types such as 8 and 9 cannot be reached
     * this way.
     */
    private fun findEntity(dataType: Int): FindEntityResult? {
        var index = 0
        videoInfoAdapter?.itemCount?.let {
            (0 until it).forEach { i ->
                val item = videoInfoAdapter?.getItem(i)
                if (item != null && item.dataType == dataType) {
                    index = i
                    return FindEntityResult(index, item)
                }
            }
        }

        return null
    }

    /**
     *  相关推荐中点击更多回调，弹出更多推荐
     */
    override fun onMoreRecommendClick(data: PEDemandVideoInfoEntryEntity) {
        PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment onMoreRecommendClick =$data")
        showRecommendPop(data)
        reportClick("VIDEO_LIST_3", "", "more")
    }

    /**
     * Only a change to portrait recomputes the background height, through the layout-listener
     * variant.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment SetBgViewHeight onConfigurationChanged ORIENTATION_PORTRAIT")
                setBgViewHeight()
            }
        }
    }

    /**
     * Returns null while the fragment is not added, even if an activity can still be reached, and
     * logs both conditions.
     */
    internal fun getPEDemandActivity(): PEDemandActivity? {
        if (!isAdded) {
            PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment getPEDemandActivity isAdded=$isAdded")
        }
        if (activity == null) {
            PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment getPEDemandActivity activity == null")
        }
        return if (isAdded) {
            activity as? PEDemandActivity
        } else {
            null
        }
    }


    override fun viewModelClass(): Class<PEDemandViewModel> {
        return PEDemandViewModel::class.java
    }

    /**
     * Main-list position found by getCurSeriesCategoryAndVideoIndex; both values default to 0.
     */
    data class SeriesCategoryAndVideoIndex(
        val categoryIndex: Int = 0,
        val videoIndex: Int = 0
    )

    /**
     * Spacing depends on the row type. Recommended videos (8) get 9 dp on top for the first and 12
     * dp otherwise. Series recommendation rows (9) get 9 dp and 16 dp. Both get 10 dp sides. The
     * video list rows (3 and 4) get none, and every other row gets 10 dp sides with no top. The
     * adapter must be a PEDemandVideoInfoAdapter that has a row at the position.
     */
    class GridSpacingItemDecoration(val count: Int, val paddingMiddleDp: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position < 0) return

            val adapter = parent.adapter as PEDemandVideoInfoAdapter
            val item = adapter.getItem(position)!!
            if (item.dataType == 8) {  //设置上边距及左右边距

                outRect.top = if (item.recommendVideoIndex == 0) dp2Px(view.context, 9) else dp2Px(view.context, 12)
                outRect.left = dp2Px(view.context, 10)
                outRect.right = dp2Px(view.context, 10)
            } else if (item.dataType == 9) { //设置上边距及左右边距

                outRect.top = if (item.recommendVideoIndex == 0) dp2Px(view.context, 9) else dp2Px(view.context, 16)
                outRect.left = dp2Px(view.context, 10)
                outRect.right = dp2Px(view.context, 10)
            } else if (item.dataType == 3 || item.dataType == 4) {
                //不设置边距
            } else {
                val left: Int = dp2Px(view.context, 10)
                val right: Int = dp2Px(view.context, 10)
                //其他情况，设置边距
                outRect.left = left
                outRect.right = right
            }
        }

        /**
         * Converts through PEScreenUtils.dip2px using the view's context.
         */
        private fun dp2Px(context: Context, dp: Int): Int {
            return PEScreenUtils.dip2px(context, dp)
        }
    }

}
