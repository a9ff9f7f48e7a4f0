package com.ixsatro.businessui.lib.components.player.ad.overlay

import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity

/**
 * 广告浮层内容被点击时携带的数据。
 */
data class AdCommonOverlayClickPayload(
        val renderType: Int,
        val clickThroughUrl: String?,
        val adsData: AdCommonDataEntity.AdsData
)
