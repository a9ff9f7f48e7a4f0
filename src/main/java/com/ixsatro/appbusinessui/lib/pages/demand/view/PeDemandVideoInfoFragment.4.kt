package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.view.View
import android.widget.FrameLayout
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandMoreListView
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.view.OffsetGridLayoutManager
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel

class PeDemandVideoInfoFragment : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(), PEDemandVideoInfoListener {

    private var mPopWindowType: PopWindowType = PopWindowType.NONE
    private var mPopContainer: FrameLayout? = null
    private var mIsSeries = false
    private var mCurSeriesCategoryIndex = 0 // 追踪系列专辑当前选中的分类下标

    private var mCurPlayData: PEDemandVideoInfoEntryEntity.PEDemandCurPlayData? = null // 表示当前播放数据

    enum class PopWindowType {
        VIDEO, ALBUM, TAG_VIDEO, RECOMMEND_VIDEO, RECOMMEND_SERIES, NONE
    }

    enum class RefreshType {
        INIT, SERIES_VIDEO, SERIES_KD, SERIES_GAGS, ALBUM, ALBUM_PRE, ALBUM_NEXT, ALBUM_VIDEO
    }

    /************************************************广告************************************************/
    // 广告组装
    fun updateAd(ad: PESeriesPageAdBean) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateAd")
        // Series pages fill the video-list and header slots from showbanner2 and showbanner1;
        // other pages fill the member and player-banner slots.
        if (mIsSeries) {
            updateVideoListAd(ad.showbanner2)
            updateHeaderAd(ad.showbanner1)
        } else {
            updateMemberAd(ad.marketing)
            updateBannerAd(ad.playerbanner)
        }
        // Runs after every slot has been updated, so reporting sees the final ad state.
        checkAdReport()
    }

    private fun updateVideoListAd(ad: HashMap<String, MutableList<PEAdTemplateBean>>?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoListAd")
        val findResult = findEntity(4)
        findResult?.run {
            val entity = findResult.entity
            val index = findResult.index
            // The ad list is cleared before refilling, so a missing or empty template_0 leaves the
            // video list with no ads rather than stale ones.
            entity.refreshAd = true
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

    private fun updateHeaderAd(ad: HashMap<String, MutableList<PEAdTemplateBean>>?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateHeaderAd")
        val findResult = findEntity(1)
        findResult?.run {
            val entity = findResult.entity
            val index = findResult.index
            // refreshAd is cleared while adBean1 is reset and set again afterwards, so the header
            // item is bound with the new ad or with null.
            entity.refreshAd = false
            entity.adBean1 = null
            if (ad != null && !PECommonUtils.isListEmpty(ad["template_0"])) {
                ad["template_0"]?.run {
                    this[0]?.run {
                        entity.adBean1 = this
                    }
                }
            }
            entity.refreshAd = true
            doNotifyItemChanged(index)
        }
    }

    private fun updateMemberAd(ad: HashMap<String, MutableList<PEAdTemplateBean>>?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateMemberAd")
        if (ad != null && !PECommonUtils.isListEmpty(ad["template_1"])) {
            // Only the first template_1 entry is shown; a missing or empty list clears the slot to
            // null.
            doUpdateAd(5, ad["template_1"]?.run {
                this[0]
            })
        } else {
            doUpdateAd(5, null)
        }
        // Checked only after slot 5 is updated, so the hide timer uses the new ad's duration.
        checkHideMemberAdRun()
    }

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
     * The type is the item view type used to locate the row; when no row of that type exists the
     * update is dropped.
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
            // Duration is in seconds, so 5 schedules the hide 5000 ms later; a closed ad, a
            // missing ad or a non-positive duration schedules nothing.
            if (adEntity.adBean1 != null && !adEntity.isAdClose && duration > 0) {
                // Any pending hide is cleared first so that repeated ad updates never queue more
                // than one hide.
                removeHideMemberAdRun()
                mBinding?.rvVideoInfo?.postDelayed(hideMemberAdRun, duration * 1000)
            }
        }
    }

    private fun checkStopHideMemberAdRun() {
        val layoutManager = mBinding?.rvVideoInfo?.layoutManager
        val offsetManager = if (layoutManager is OffsetGridLayoutManager) {
            layoutManager
        } else {
            null
        }
        val firstPosition = offsetManager?.findFirstVisibleItemPosition() ?: return
        // -1 means no item is visible, for example when the list is empty or not laid out yet.
        if (firstPosition == -1) {
            return
        }
        val adapter = mBinding?.rvVideoInfo?.adapter ?: return
        if (firstPosition < 0 || firstPosition >= adapter.itemCount) {
            return
        }
        val itemViewType = adapter.getItemViewType(firstPosition)
        // Once the member ad row (view type 5) is no longer the first visible row, its pending
        // auto-hide is cancelled.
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
        // If no play data exists yet, nothing is recorded and later next or previous requests do
        // nothing.
        mCurPlayData?.run {
            this.type = type
            this.categoryIndex = categoryIndex
            this.playingIndex = playingIndex
        }
    }

    // 支持弹窗播放与非弹窗播放的上一下一操作
    private fun doPlayNextOrPrev(isPre: Boolean = false) {
        if (mCurPlayData != null) {
            mCurPlayData?.run {
                val curCategoryIndex = this.categoryIndex
                val curVideoIndex = this.playingIndex
                // Both candidate indices are worked out up front, e.g. category 2 and episode 0
                // going back gives category 1 and episode -1; the per-type handler decides which
                // of the two to use.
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
                // The in-page playback switch runs first, and the open popup list is then stepped
                // as well so both views stay on the same item.
                when (mPopWindowType) {
                    PopWindowType.VIDEO -> doPopWindowPlayNextOrPre(false, isPre)
                    PopWindowType.ALBUM -> doPopWindowPlayNextOrPre(true, isPre)
                    else -> {}
                }
            }
        }
    }

    private fun doPopWindowPlayNextOrPre(isAlbum: Boolean, isPre: Boolean) {
        val popContainer = mPopContainer
        if (popContainer != null && popContainer.visibility == View.VISIBLE && popContainer.childCount > 0) {
            val child = popContainer.getChildAt(0)
            // This is an unchecked cast; the popup container is assumed to hold only a
            // PEDemandMoreListView as its first child whenever it is visible.
            val rePlayListView = child as PEDemandMoreListView<*>
            // Album popups are deliberately left alone here; only the video popup list is stepped.
            if (!isAlbum) {
                if (!isPre) { // 如果是播放下一系列视频
                    rePlayListView.playNext()
                } else {
                    rePlayListView.playPre()
                }
            }
        }
    }

    private fun hasSeries(): Boolean {
        return PECommonUtils.isListNotEmpty(mViewModel.demandListDetail.value?.retData?.contentList)
    }

    private fun hasKd(): Boolean {
        return PECommonUtils.isListNotEmpty(getCurVideoKdList())
    }

    private fun hasGags(): Boolean {
        // The index is bounds-checked before get() so a stale mCurSeriesCategoryIndex from an
        // earlier data load cannot throw.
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
                                    // Going back lands on the last episode of the previous
                                    // category and going forward lands on the first of the next,
                                    // so consecutive categories play as one continuous sequence.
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
                                // Stepping back past the first category does nothing; only forward
                                // movement falls through to highlights, and then to extras.
                                if (!isPre) {
                                    if (hasKd()) { // 期望下一集无数据，则看是否有看点
                                        // Highlights always restart from category 0, episode 0,
                                        // whichever series category was playing.
                                        doPlayKdVideo(0, 0, 0, false)
                                    } else { // 视频列表结束，且无看点，则看是否有花絮
                                        if (hasGags()) {
                                            // Extras are looked up under mCurSeriesCategoryIndex,
                                            // which is not changed on this path, so they belong to
                                            // the category that just finished.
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
            // When the content list is null, size falls back to 1 so the index is 0 and the
            // indexed lookups below return null rather than throwing; hasSeries() has already
            // required a non-empty list.
            val categoryIndex = (mViewModel.demandListDetail.value?.retData?.contentList?.size ?: 1) - 1
            // Passing the last index of the last category as the target makes doPlaySeriesVideo
            // take its in-range branch and play the final episode directly; an empty last list
            // gives -1 and nothing plays.
            val videoIndex = (mViewModel.demandListDetail.value?.retData?.contentList?.get(categoryIndex)?.list?.size ?: 1) - 1
            doPlaySeriesVideo(categoryIndex, categoryIndex, videoIndex, false)
        }
    }
}
