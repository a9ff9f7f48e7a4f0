/*
 * Player ad contract that adds to IPEAdApi a click-URL validity check on AdsData and an
 * isRotationAd test on ad JSON.
 */
package com.ixsatro.businessui.lib.host

import com.ixsatro.businessui.lib.components.ad.interfaces.IPEAdApi
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity

/**
 * 播放器广告契约。
 */
interface PEAdContract : IPEAdApi {

    fun clickUrlIsValid(adsData: AdCommonDataEntity.AdsData?): Boolean

    fun isRotationAd(adsDataJson: String?): Boolean
}
