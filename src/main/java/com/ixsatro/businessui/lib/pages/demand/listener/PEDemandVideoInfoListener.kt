/*
 * Callbacks that a demand video info list sends for the items it shows: banner and member ads,
 * recommendations, albums and album videos, series, gags, anchors, kd tabs and tags. Each item's
 * entity is passed together with its position. Albums and album videos have both show and click
 * callbacks, and the "more" callbacks get the section title together with the whole list.
 */
package com.ixsatro.businessui.lib.pages.demand.listener

import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.newsinfo.entity.PETagInfoEntity

interface PEDemandVideoInfoListener {

    fun onBannerAdClick(data: PEDemandVideoInfoEntryEntity)
    fun onMemberAdClick(data: PEDemandVideoInfoEntryEntity)
    fun onMoreRecommendClick(data: PEDemandVideoInfoEntryEntity)
    /**
     * Series recommendations pass a PESeriesGagsVideoInfoEntity, while demand recommendations on
     * the next line pass a PEDemandVideoInfoEntryEntity.
     */
    fun onRecommendSeriesVideoClick(data: PESeriesGagsVideoInfoEntity, position: Int)
    fun onRecommendDemandVideoClick(data: PEDemandVideoInfoEntryEntity, position: Int)
    fun onAlbumShow(entity: PERelatedRecMatchEntity, position: Int)
    fun onAlbumClick(entity: PERelatedRecMatchEntity, position: Int)
    /**
     * Receives the section title and the full album list, not just the tapped item.
     */
    fun onMoreAlbumClick(title: String, data: List<PERelatedRecMatchEntity>, position: Int)
    fun onAlbumVideoShow(entity: PERelatedRecMatchEntity, position: Int)
    fun onAlbumVideoClick(entity: PERelatedRecMatchEntity, position: Int)
    fun onMoreAlbumVideoClick(title: String, data: List<PERelatedRecMatchEntity>, position: Int)
    fun onSeriesClick(entity: PESeriesInfoEntity, position: Int)
    /**
     * Carries the series id along with the isSubscribe flag.
     */
    fun onSeriesSubscribeCLick(seriesId:String,isSubscribe:Boolean)
    /**
     * seriesIndex picks the series and videoIndex picks the video within that series.
     */
    fun onSeriesVideoClick(entity: PESeriesGagsVideoInfoEntity, seriesIndex: Int, videoIndex: Int)
    /**
     * 花絮点击
     */
    fun onGagsVideoClick(entity: PESeriesGagsVideoInfoEntity, position: Int)

    /**
     * 直播间列表
     */
    fun onToSportsClick()
    /**
     * 花絮主播点击
     */
    fun onAnchorVideoClick(entity: PESeriesGagsVideoInfoEntity, position: Int)
    /**
     * 看点分锑点击
     */
    fun onKdTabClick(entity: PEOperationInfoGagsTabEntity, position: Int)
    /**
     * 看点分锑内容点击
     */
    fun onKdVideoClick(entity: PESeriesGagsVideoInfoEntity, kdTabIndex: Int, videoIndex: Int)
    /**
     * 点击标签
     */
    fun onTagClick(data: PETagInfoEntity)
}
