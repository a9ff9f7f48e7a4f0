package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAdapter
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandTagListView
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.ui.util.PEToastUtil

class PeDemandVideoInfoFragment : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(),
    PEDemandVideoInfoListener {

    /**
     * Decides whether closing the popup or a fold change must also update the tag video list.
     */
    private var isShowTagVideoList = false
    private var mPopContainer: FrameLayout? = null
    private var tagVideoMoreListView: PEDemandTagListView? = null
    private var videoInfoAdapter: PEDemandVideoInfoAdapter? = null
    private var mRefreshType: RefreshType = RefreshType.INIT


    // 判断折叠屏是否展开
    private fun isFoldableExpanded(): Boolean {
        // Null activity or a detached fragment counts as not expanded.
        val result = getPEDemandActivity()?.isFoldableExpanded() == true
        PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment isFoldableExpanded=$result")
        return result
    }

    fun onFoldStateChanged(isFoldableExpanded: Boolean) {
        PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment onFoldStateChanged isFoldableExpanded=$isFoldableExpanded")
        // The tag list layout is only refreshed while it is showing; otherwise the new fold state
        // is not applied here.
        if (isShowTagVideoList) {
            tagVideoMoreListView?.updateLayout(false, isFoldableExpanded)
        }
    }


    /**
     * Returns true when the back press closed the popup container, so the caller should stop
     * handling it; false means nothing was open.
     */
    fun onBackPressed(): Boolean {
        if (mPopContainer?.visibility == View.VISIBLE) {
            mPopContainer?.let {
                hideContainer(it)
                // The tag video list state is only reported as hidden if it was showing when the
                // container was closed.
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
        val id = data.qipuid ?: ""
        // A non-empty jump uri from the data wins; otherwise a dbvideo route is built from aid and
        // qipuid. The {seriesId} replace matches no placeholder in the template and leaves it
        // unchanged, and vote_article_id is always left empty.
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


    private fun doRecommendVideoClick(articleId: String?, qipuid: String?) {
        PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment onRecommendVideoClick articleId=$articleId qipuid=$qipuid")

        // The list is cleared and the refresh type reset before the new request, so the response
        // is treated as a first load rather than appended to the old video's items.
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

    /**
     * Scrolls so the first item of dataType 2 is at the top, then 300px further down; nothing
     * happens if no such item is present.
     */
    private fun doScrollSeries() {
        findEntity(2)?.let {
            mBinding.rvVideoInfo.scrollToPosition(it.index)
            mBinding.rvVideoInfo.scrollBy(0, 300)
        }
    }

    /**
     * Returns the first adapter position whose item has the given dataType, or null when there is
     * no adapter, the list is empty or no item matches.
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the portrait case resets the background height; landscape changes are ignored here.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment SetBgViewHeight onConfigurationChanged ORIENTATION_PORTRAIT")
                setBgViewHeight()
            }
        }
    }

    internal fun getPEDemandActivity(): PEDemandActivity? {
        if (!isAdded) {
            PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment getPEDemandActivity isAdded=$isAdded")
        }
        if (activity == null) {
            PELogUtils.d("PEDEMAND_LOG", "PeDemandVideoInfoFragment getPEDemandActivity activity == null")
        }
        // Returns null whenever the fragment is not added, even if activity is still set; the two
        // checks above only log.
        return if (isAdded) {
            activity as? PEDemandActivity
        } else {
            null
        }
    }


    override fun viewModelClass(): Class<PEDemandViewModel> {
        return PEDemandViewModel::class.java
    }

    data class SeriesCategoryAndVideoIndex(
        val categoryIndex: Int = 0,
        val videoIndex: Int = 0
    )


    data class FindEntityResult(
        val index: Int,
        val entity: PEDemandVideoInfoEntryEntity
    )

    class GridSpacingItemDecoration(val count: Int, val paddingMiddleDp: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // getChildAdapterPosition returns a negative value (NO_POSITION) for a view that is
            // being removed or not yet bound, so no offsets are set for it rather than indexing
            // the adapter with it.
            if (position < 0) return

            // The cast is unchecked: attaching this decoration to a RecyclerView whose adapter is
            // not PEDemandVideoInfoAdapter throws ClassCastException.
            val adapter = parent.adapter as PEDemandVideoInfoAdapter
            val item = adapter.getItem(position)
            if (item.dataType == 8) {  //设置上边距及左右边距

                // The first recommended item (recommendVideoIndex 0) gets a smaller top gap, 9dp
                // instead of 12dp, so the list starts closer to the section above it.
                outRect.top = if (item.recommendVideoIndex == 0) dp2Px(view.context, 9) else dp2Px(view.context, 12)
                outRect.left = dp2Px(view.context, 10)
                outRect.right = dp2Px(view.context, 10)
            } else if (item.dataType == 9) { //设置上边距及左右边距

                // Same rule as type 8 but with a 16dp gap between later items; the first still
                // gets 9dp.
                outRect.top = if (item.recommendVideoIndex == 0) dp2Px(view.context, 9) else dp2Px(view.context, 16)
                outRect.left = dp2Px(view.context, 10)
                outRect.right = dp2Px(view.context, 10)
            } else if (item.dataType == 3 || item.dataType == 4) {
                //不设置边距
            } else {
                // Every type other than 3, 4, 8 and 9 gets only the 10dp side insets and no top
                // gap.
                val left: Int = dp2Px(view.context, 10)
                val right: Int = dp2Px(view.context, 10)
                //其他情况，设置边距
                outRect.left = left
                outRect.right = right
            }
        }

        private fun dp2Px(context: Context, dp: Int): Int {
            return PEScreenUtils.dip2px(context, dp)
        }
    }

    enum class RefreshType {
        INIT,//初始化
        SERIES_VIDEO,
        SERIES_KD,
        SERIES_GAGS,
        ALBUM,
        ALBUM_PRE,
        ALBUM_NEXT,
        ALBUM_VIDEO
    }

    enum class PopWindowType {
        VIDEO,
        ALBUM,
        TAG_VIDEO,
        RECOMMEND_VIDEO,
        RECOMMEND_SERIES,
        NONE,
    }

    companion object {

    }
}
