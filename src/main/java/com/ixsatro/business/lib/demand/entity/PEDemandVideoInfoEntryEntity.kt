/*
 * Holds mutable state for an on-demand video screen: the fetched detail, recommendation and
 * highlight data, ad data, and the tab, album and playback positions. Every field has a default,
 * so an instance can be created empty and filled in step by step. The nested enums name the kind
 * of list refresh and the kind of video playing, and PEDemandCurPlayData pairs that kind with its
 * indexes.
 */
package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity

class PEDemandVideoInfoEntryEntity {

    /**
     * 视频详情
     */
    var videoDetail: PEDemandInfoDetailEntity? = null

    /**
     * 相关推荐列表
     */
    var recommendVideoList: List<PERelatedRecMatchEntity>? = null

    /**
     * 精彩集锦
     */
    var gagsInfo: PEOperationInfoGagsInfoEntity? = null

    /**
     * 广告模板信息
     */
    var adBean1: PEAdTemplateBean? = null

    /**
     * 视频发布时间戳
     */
    var publishTimeStamp: String = ""

    var isSubscribe: Boolean = false // 是否已订阅
    var subscribeSeriesId: String? = null // 订阅的系列赛ID
    var title: String = ""
    var dataType: Int = 0
    var listDetail: PEDemandListDetailEntity? = null // 列表数据

    var isRefreshAd: Boolean = false
    var isFirstImp: Boolean = false //广告是否是第一次上报

    var curTabSelectedIndex: Int = 0 // 当前Tab选中的位置

    var isSeriesRecommend: Boolean = false //系列赛集锦推荐播放,判断是否是点击推荐进行的进行播放
    var recommendSeriesVideo: PESeriesGagsVideoInfoEntity? = null

    var recommendVideo: PERelatedRecMatchEntity? = null//系列赛 进来之前记住 相关推荐的 播放的视频
    var recommendVideoIndex: Int = 0

    /**
     * Defaults to -1, unlike curTabSelectedIndex and the album indexes at 0; curVideoPlayIndex
     * below does the same.
     */
    var curTabPlayIndex: Int = -1//当前Tab播放的位置
    var curVideoPlayIndex: Int = -1//当前视频播放的位置

    //播放 视频的类型和位置
    var curPlayData: PEDemandCurPlayData? = null

    var playAlbumIndex: Int = 0//专辑列表选中的位置
    var playVideoIndex: Int = 0

    /**
     * NONE is the default, so no refresh kind is set until another value is assigned.
     */
    var refreshVideoListType: PEDemandVideoListRefreshType = PEDemandVideoListRefreshType.NONE//刷新列表的类型

    /**
     * Created empty and non-null, so items can be added without a null check, unlike the nullable
     * recommendVideoList.
     */
    var recommendSeriesVideoList: ArrayList<PESeriesGagsVideoInfoEntity> = ArrayList()//视频播放结束推荐的列表数据

    var recommendTitle: String = ""

    var isAdClose: Boolean = false

    /**
     * Five separate close flags, one per numbered series ad, all starting false.
     */
    var seriesAd1Close: Boolean = false
    var seriesAd2Close: Boolean = false
    var seriesAd3Close: Boolean = false
    var seriesAd4Close: Boolean = false
    var seriesAd5Close: Boolean = false

    var adBeanList: ArrayList<PEAdTemplateBean> = ArrayList()//广告数据集合


    /**
     * Defaults to two columns.
     */
    var seriesRecommendSpanCount: Int = 2//系列赛 推荐布局列数


    /**
     * Only type has no default, so it must be passed whenever this is built; the four indexes
     * default to 0.
     */
    data class PEDemandCurPlayData(
        var type: PEDemandPlayType,
        var categoryIndex: Int = 0,
        var playingIndex: Int = 0,
        var SeriesCategoryIndex: Int = 0,
        var SeriesVideoIndex: Int = 0
    )

    enum class PEDemandVideoListRefreshType {
        ALL,
        SERIES_KD,
        SERIES_SUBSCRIBE,
        ALBUM_VIDEO_LIST,
        ALBUM_VIDEO_LIST_ALBUM_INDEX,
        ALBUM_ALBUM_INDEX,
        ALBUM_VIDEO_INDEX,
        PLAY_DATA,
        NONE
    }

    enum class PEDemandPlayType {
        SERIES_VIDEO,
        SERIES_KD,
        SERIES_GAGS,
        ALBUM_VIDEO,
        VIDEO
    }

}
