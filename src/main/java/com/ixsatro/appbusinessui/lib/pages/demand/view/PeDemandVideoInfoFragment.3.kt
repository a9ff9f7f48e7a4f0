package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.text.TextUtils
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsInfoEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel

class PeDemandVideoInfoFragment : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(),
    PEDemandVideoInfoListener {

    private var mDetailInfo: PEDemandInfoDetailEntity? = null

    // 是否是剧
    private var mIsSeries = false
    private var mCurKdInfo: PEOperationInfoGagsInfoEntity? = null
    private var mCurPlayData: PEDemandVideoInfoEntryEntity.PEDemandCurPlayData? = null

    // 当前加载的刷新类型
    private var mRefreshType: RefreshType = RefreshType.INIT

    // 剧所属的集分组的下标
    private var mCurSeriesCategoryIndex = 0

    /**
     * Records what the current load is for. updateVideoList only treats INIT and ALBUM_PRE
     * specially; the other values are only mapped through getEntityRefreshType.
     */
    enum class RefreshType {
        INIT,// 初始化
        SERIES_VIDEO,// 剧集 当前视频的
        SERIES_KD,// 剧集 剧KD部分
        SERIES_GAGS,// 剧集 视频下方的KD部分
        ALBUM,// 合集 全部数据
        ALBUM_PRE,// 合集 上一页的历史数据
        ALBUM_NEXT,// 合集 下一页下滑数据
        ALBUM_VIDEO // 更换剧头数据
    }

    private fun updateKdList(detailInfo: PEDemandInfoDetailEntity?) {
        mCurKdInfo = detailInfo?.retData?.operationInfo?.gagsInfo
        // The KD section is always looked up at position 4. This matches the series layout used in
        // updateVideoList.
        findEntity(4)?.apply {
            // The refresh type is stamped before notifying, so the item can tell which kind of
            // reload triggered the change.
            entity.refreshVideoListType = getEntityRefreshType(mRefreshType)
            entity.gagsInfo = detailInfo?.retData?.operationInfo?.gagsInfo
            doNotifyItemChanged(index)
        }
    }

    fun updateSingleVideo() {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateSingleVideo")
        // Re-fetches recommendations for the current article without touching the video list or KD
        // data.
        getRecommendList(getCurArticleId())
    }

    fun updateVideoList(listDetailEntity: PEDemandListDetailEntity?) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoList mRefreshType=$mRefreshType")
        // Nothing is updated, not even recommendations or subscription state, until the detail
        // data has arrived.
        if (mDetailInfo?.retData != null) {
            mCurKdInfo = mDetailInfo?.retData?.operationInfo?.gagsInfo
            // 初始化逻辑
            if (mRefreshType == RefreshType.INIT) {
                // Only the initial load resolves the playing position from scratch. Later refresh
                // types reuse mCurPlayData, adjusting it at most for ALBUM_PRE.
                mCurPlayData = findCurPlayData(listDetailEntity, getCurVideoKdList(), getCurQipuId(), mDetailInfo?.retData?.operationInfo?.seriesInfo?.selectedQpid)
            } else if (mRefreshType == RefreshType.ALBUM_PRE
                && listDetailEntity!=null
                && listDetailEntity.retData != null && !listDetailEntity.retData!!.artile_list.isNullOrEmpty()
            ) {
                // 合集下拉，选中当前最后一个item
                listDetailEntity.retData!!.artile_list?.apply {
                    PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoList artile_list=${size}")
                    // The checks above guarantee size is at least 1, so the index is never
                    // negative. If mCurPlayData is still null, nothing changes.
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
            // Series lookup searches three sources in a fixed order, and the first match wins. The
            // order is the KD tabs from gagsList, then the main episodes in contentList, then each
            // category's seriesGagsInfo. A qipuid present in more than one source is therefore
            // reported with the earliest type. The returns inside the inline forEachIndexed leave
            // findCurPlayData itself, not just the loop.
            if (!TextUtils.isEmpty(qipuid)) {
                // 找对应的具体视频KD视频列表微视频（剧kd）
                run kdGagsTabList@{
                    gagsList?.apply {
                        forEachIndexed { categoryIndex, item ->
                            item.list?.apply {
                                forEachIndexed { playingIndex, videoInfo ->
                                    if (videoInfo.qipuid == qipuid) {
                                        // This is a side effect kept across calls. It records
                                        // which episode category the found video belongs to.
                                        mCurSeriesCategoryIndex = categoryIndex
                                        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.SERIES_KD categoryIndex=$categoryIndex  playingIndex=$playingIndex")
                                        // 找正在播出的那个（也就是mDetailInfo.retData.operationInfo.seriesInfo.selectedQpid）
                                        if (!TextUtils.isEmpty(selectedQipuid)) {
                                            val result = getCurSeriesCategoryAndVideoIndex(listDetailEntity?.retData?.contentList, selectedQipuid)
                                            // The first two indexes locate qipuid inside the KD
                                            // tabs. The last two locate the currently selected
                                            // episode (selectedQipuid) inside contentList, so the
                                            // episode list can stay highlighted while a KD clip
                                            // plays.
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
                // Falls back to the first episode of the first category when qipuid matches
                // nothing in any of the three sources.
                return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO, 0, 0)
            }
            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result qipuid is null return PEDemandPlayType.SERIES_VIDEO categoryIndex=0  playingIndex=0")
            // An empty qipuid skips all searching and defaults to the first episode.
            return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO, 0, 0)
        }else {
            // 合集类型
            if (!PECommonUtils.isListEmpty(listDetailEntity?.retData?.artile_list)) {
                // 本期内容
                // 找到当前合集的下标
                var curAlbumCategoryIndex = 0
                if (!TextUtils.isEmpty(qipuid)) {
                    if (!PECommonUtils.isListEmpty(listDetailEntity?.retData?.album_list) && listDetailEntity != null) {
                        // There is no early exit here. If several albums carry the same albumId
                        // value, the last one wins. If none matches, the index stays 0.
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
                                    // The category index is the album position found above. The
                                    // playing index is the article's position in artile_list.
                                    return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, curAlbumCategoryIndex, playingIndex)
                                }
                            }
                        }
                    }
                }
                PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.ALBUM_VIDEO categoryIndex=$curAlbumCategoryIndex  playingIndex=0")
                // An album with articles but no matching (or empty) qipuid starts at the first
                // article of the resolved album.
                return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, categoryIndex = curAlbumCategoryIndex, playingIndex = 0)
            }
        }
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment findCurPlayData result PEDemandPlayType.VIDEO categoryIndex=0  playingIndex=0")
        // Reached only for non-series content whose artile_list is null or empty.
        return PEDemandVideoInfoEntryEntity.PEDemandCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.VIDEO, 0, 0)
    }

    /**
     * Returns the category and in-category positions of qipuid within contentList. All entries are
     * scanned, so a later match overwrites an earlier one. No match, or a null list, yields (0,
     * 0), which cannot be told apart from a real hit on the very first episode.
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
}
