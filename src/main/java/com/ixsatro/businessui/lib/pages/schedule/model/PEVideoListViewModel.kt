package com.ixsatro.businessui.lib.pages.schedule.model

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.demand.model.PEAlbumModel
import com.ixsatro.business.lib.demand.model.PEDemandInfoModel
import com.ixsatro.business.lib.match.entity.PEVideoListItemEntity
import com.ixsatro.business.lib.match.entity.PEVideoListVoEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoDetailEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsRelatedRecEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.newsinfo.model.PENewsInfoModel
import com.ixsatro.ui.base.BaseViewModel

/**
 * 视频列表：分页加载集锦列表或标签视频，当前播放视频的详情与所属专辑
 */
class PEVideoListViewModel : BaseViewModel() {

    var type: String? = null
    var url: String? = null
    var parentMenuId: String? = null
    var topParentMenuId: String? = null
    var selfMenuId: String? = null
    var videoListPageType = 3

    val videoListLiveData = MutableLiveData<PEVideoListVoEntity>()
    val newsInfoDetailLiveData = MutableLiveData<PENewsInfoDetailEntity>()

    /** 当前播放的视频与其播放类型（vv） */
    var mCurItem: PEVideoListItemEntity? = null
    var mCurScreenType = 0

    /** 当前播放视频所属专辑的其他视频，播放完成后推荐 */
    var albumList: List<PERelatedRecMatchEntity?>? = null

    private val newsInfoModel = PENewsInfoModel()
    private val albumModel = PEAlbumModel()
    private val demandInfoModel = PEDemandInfoModel()

    override fun initParams(bundle: Bundle?) {
        bundle ?: return
        type = bundle.getString("type")
        url = bundle.getString("url")
        parentMenuId = bundle.getString("parentMenuId")
        topParentMenuId = bundle.getString("topParentMenuId")
        selfMenuId = bundle.getString("selfMenuId")
        videoListPageType = bundle.getInt("videoListPageType", 3)
    }

    fun reqVideoListData() {
        pageNo = 1
        reqPage()
    }

    fun reqVideoListMoreData() {
        if (isDataLoading || !isCanLoadMore) return
        pageNo++
        reqPage()
    }

    private fun reqPage() {
        val listUrl = url ?: return
        isDataLoading = true
        val params = mapOf("pageNo" to pageNo.toString(), "pageSize" to pageSize.toString())
        PEBusinessLib.getHttpApi().get(listUrl, null, params, PEVideoListVoEntity::class.java,
            object : PEHttpCallback<PEVideoListVoEntity> {
                override fun onSuccess(t: PEVideoListVoEntity) {
                    isDataLoading = false
                    val size = t.list?.size ?: 0
                    isCanLoadMore = size >= pageSize
                    t.dataState = when {
                        !t.isOK() -> IPEBaseEntity.DataState.ERROR
                        size == 0 -> IPEBaseEntity.DataState.EMPTY
                        else -> IPEBaseEntity.DataState.CONTENT
                    }
                    videoListLiveData.value = t
                }

                override fun onError(error: PEHttpError?) {
                    isDataLoading = false
                    videoListLiveData.value = failed(error)
                    // Stepped back only after the observer has read isLoadMore(), so a failed
                    // page still shows as a load-more error and the retry asks for it again.
                    if (pageNo > 1) pageNo--
                }
            })
    }

    /** 标签视频：按标签 id（parentMenuId）与名称（selfMenuId）查询，只有一页 */
    fun reqTagVideoListData() {
        pageNo = 1
        isCanLoadMore = false
        demandInfoModel.requestTagVideoListByID(parentMenuId, selfMenuId, object : PEHttpCallback<PENewsRelatedRecEntity> {
            override fun onSuccess(t: PENewsRelatedRecEntity) {
                val items = (t.retData ?: t.resData)?.list?.map { toVideoItem(it) }
                val entity = PEVideoListVoEntity(items)
                entity.dataState = if (items.isNullOrEmpty()) IPEBaseEntity.DataState.EMPTY else IPEBaseEntity.DataState.CONTENT
                videoListLiveData.value = entity
            }

            override fun onError(error: PEHttpError?) {
                videoListLiveData.value = failed(error)
            }
        })
    }

    private fun failed(error: PEHttpError?): PEVideoListVoEntity {
        val entity = PEVideoListVoEntity()
        entity.dataState = if (error?.errCode == PEHttpError.Component.ERROR_CODE_NET)
            IPEBaseEntity.DataState.NETWORK_ERROR else IPEBaseEntity.DataState.ERROR
        return entity
    }

    private fun toVideoItem(rec: PERelatedRecMatchEntity): PEVideoListItemEntity {
        val item = PEVideoListItemEntity()
        item.commonBaseInfo = rec.commonBaseInfo
        item.specialBaseInfo = rec.specialBaseInfo
        item.matchBaseInfo = rec.matchBaseInfo
        item.picInfo = rec.picInfo
        item.jumpInfo = rec.jumpInfo
        item.otherInfo = rec.otherInfo
        item.sportNumberInfo = rec.sportNumberInfo
        return item
    }

    fun setCurrentVideoInfo(item: PEVideoListItemEntity?, vv: Int) {
        mCurItem = item
        mCurScreenType = vv
        albumList = null
    }

    /** 请求视频详情，结果中带播放信息 */
    fun reqArticleInfoDetail(item: PEVideoListItemEntity?) {
        newsInfoModel.reqNewsInfoDetail(item?.commonBaseInfo?.qipuid, object : PEHttpCallback<PENewsInfoDetailEntity> {
            override fun onSuccess(t: PENewsInfoDetailEntity) {
                newsInfoDetailLiveData.value = t
            }

            override fun onError(error: PEHttpError?) {
            }
        })
    }

    fun requestAlbumList(albumId: String?) {
        if (albumId.isNullOrEmpty()) return
        albumModel.reqNewsInfoDetails(0, albumId, object : PEHttpCallback<PEDemandListDetailEntity> {
            override fun onSuccess(t: PEDemandListDetailEntity) {
                albumList = t.retData?.album_list
            }

            override fun onError(error: PEHttpError?) {
            }
        })
    }

    override fun release(owner: LifecycleOwner) {
        videoListLiveData.removeObservers(owner)
        newsInfoDetailLiveData.removeObservers(owner)
    }
}
