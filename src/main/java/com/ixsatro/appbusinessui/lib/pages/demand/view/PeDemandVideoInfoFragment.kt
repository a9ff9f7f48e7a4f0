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

    enum class PopWindowType {
        VIDEO,
        ALBUM,
        TAG_VIDEO,
        RECOMMEND_VIDEO,
        RECOMMEND_SERIES,
        NONE
    }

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


    private var mCurPlayData: PEDemandVideoInfoEntryEntity.PEDemandCurPlayData? = null
    private var isShowTagVideoList = false
    private var mDetailInfo: PEDemandInfoDetailEntity? = null
    private var mIsSeries = false
    private var videoInfoAdapter: PEDemandVideoInfoAdapter? = null
    private var mPopContainer: FrameLayout? = null
    private var mPopContainerFullScreen: FrameLayout? = null
    private var tagVideoMoreListView: PEDemandTagListView? = null
    private var videoInfoLayoutManager: OffsetGridLayoutManager? = null
    private var mCurKdInfo: PEOperationInfoGagsInfoEntity? = null
    private var mPEShareDialog: PEDialog? = null
    /**
     * Starts as INIT; the other values name which part of the page a refresh came from.
     */
    private var mRefreshType = RefreshType.INIT
    /**
     * NONE means no pop window is showing.
     */
    private var mPopWindowType = PopWindowType.NONE


    private var mIsSeriesListAd1Reported = false
    private var mIsSeriesListAd2Reported = false
    private var mIsSeriesListAd3Reported = false
    private var mIsSeriesListAd4Reported = false
    private var mIsSeriesListAd5Reported = false
    private var mIsSeriesHeaderAdReported = false
    private var mIsBannerAdReported = false
    private var mIsMemberAdReported = false

    private var mCurSeriesCategoryIndex = 0


    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // The view model is set up first, because the observers and getDetail() below read from
        // it.
        initDemandViewModel()

        setBgViewHeight()
        // Both containers stay null when the host activity is not a PEDemandActivity.
        mPopContainer = (activity as? PEDemandActivity)?.popContainer
        mPopContainerFullScreen = (activity as? PEDemandActivity)?.popContainerFullScreen
        initInteractiveView()
        initRecyclerView()
        initObserver()
        getDetail()
    }

    /**
     * 设置背景图高度
     */
    private fun setBgViewHeight() {
        try{
            if(PEScreenUtils.isPortrait(context)){
                val ivBg = mBinding.ivListBg
                ivBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The width is only known after the first layout pass, so the listener
                        // removes itself at once and the height is set a single time instead of on
                        // every later layout.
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

    fun setBgViewHeight(measuredWidth: Int) {
        // Returns before requireContext() below, which would throw once the fragment is detached.
        context ?: return

        // 未传入宽度时按屏幕计算
        val width = if (measuredWidth != 0) {
            measuredWidth
        } else if (PEDeviceUtils.isPADEnv(requireContext())) {
            // On a pad the background takes 30% of the longer screen side whatever the
            // orientation; for example, 2560x1600 gives 768 px wide and 356 px high.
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
            // The params are assigned back so the view requests a new layout with the changed
            // size.
            mBinding.ivListBg.layoutParams = layoutParams
        }
    }


    /**
     * Clears every ad-reported flag, so each ad can be reported again the next time it becomes
     * visible.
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

    private fun getCurArticleId(): String {
        // Gives an empty string instead of null when no article id is set.
        return mViewModel.articleId ?: ""
    }

    private fun getCurQipuId(): String {
        // Gives an empty string while the detail has not loaded or has no qipuid, so click reports
        // still go out with an empty id.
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
        mBinding.interactiveView.setOnDiscussClickListener {
            // 登录后操作
            requireLogin { discussLoginAction() }
            // The discuss click is reported at once, whether or not the login then succeeds.
            reportClick("REACT", getCurQipuId(), RSEAT_COM)
        }

        mBinding.interactiveView.setOnFavoriteClickListener {
            // 登录后操作
            requireLogin { favoriteLoginAction() }
        }

        mBinding.interactiveView.setOnLikeClickListener {
            // 登录后操作
            requireLogin { likeLoginAction() }
        }

        mBinding.interactiveView.setOnShareClickListener {
            // 直接进行分享操作
            showShareDialog()
            reportClick("REACT", getCurQipuId(), RSEAT_SHARE)
        }

        // The interactive icons switch to the AQY style only in that business environment.
        if (PEBusinessLib.isAiqiyi()) {
            mBinding.interactiveView.setAQYUI(true)
        }
    }

    private var mLoginCallBack: Callback<String>? = null

    private fun requireLogin(onSuccess: () -> Unit) {
        if (PEBusinessLib.passportApi.isLogin()) {
            onSuccess.invoke()

        } else {
            mLoginCallBack = object : Callback<String>() {
                override fun onSuccess(result: String?) {
                    // Only one pending login callback is held; it is cleared before the checks,
                    // and a later requireLogin call replaces any earlier one that has not fired.
                    mLoginCallBack = null
                    // The login screen may outlive this page, so nothing runs once the activity is
                    // finishing.
                    if (PECommonUtils.isActFinishing(activity)) return
                    // The deferred action runs only if the user is actually logged in when the
                    // callback fires; otherwise it is dropped.
                    if (PEBusinessLib.passportApi.isLogin()) {
                        onSuccess.invoke()
                    }
                }
            }
            PEBusinessLib.passportApi.loginWithSuccessCallback(mLoginCallBack)
        }
    }


    private var hideMemberAdRun: Runnable = Runnable {
        // Looks up the first list item with view type 5, the member ad; if there is none, nothing
        // changes.
        val result = findEntity(5) ?: return@Runnable
        val entity = result.entity
        val index = result.index

        // Only an item that carries an ad is marked closed, but the row is redrawn either way.
        if (entity.adBean1 != null) {
            entity.adClose = true
        }
        doNotifyItemChanged(index)
    }

    /**
     * 检测广告上报
     */
    private val mCheckAdReportRun = object : Runnable {
        override fun run() {
            val layoutManager = mBinding.rvVideoInfo.layoutManager as? OffsetGridLayoutManager ?: return
            val start = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition()
            // Both positions are NO_POSITION when the list is empty or not yet laid out.
            if (start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) return
            if (end < start) return
            for (index in start..end) {
                // A position may be visible while its holder is not bound yet; such rows are
                // skipped.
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
                // The adapter list can be shorter than the laid-out positions while it is being
                // replaced, so those positions are skipped to avoid an index error.
                if (index >= adapterListSize) {
                    continue
                }
                val entity = videoInfoAdapter?.mList?.get(index) ?: continue
                // View types: 4 is the series list, 1 the series header ad, 6 the banner ad and 5
                // the member ad, as the branch comments say.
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
        override fun run() {
            val layoutManager = mBinding.rvVideoInfo.layoutManager as? OffsetGridLayoutManager
            layoutManager ?: return

            val start = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition()
            if (start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) return
            if (end < start) return

            // Runs over every visible row each time it is called, so rows that stay on screen are
            // checked again on every call.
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
                        // A recommended video without a qipuid is still reported, with an empty
                        // id.
                        val qipuId = recommendVideo?.commonBaseInfo?.qipuid ?: ""
                        val contType = "VIDEO_LIST_3"
                        // The reported position is 1-based; recommendVideoIndex 0 is sent as "1".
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

}
