/*
 * Receives ad request outcomes: a banner result, a batched series-page result, or an error
 * message, each of them nullable.
 */
package com.ixsatro.businessui.lib.components.ad.interfaces

import com.ixsatro.business.lib.ad.entity.PEBannerADData
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean

interface IPEAdDataListener {
    fun getAdSuccess(articlebanner: PEBannerADData?)
    fun getAdError(msg: String?)
    fun getBatchSuccess(seriesPageAdBean: PESeriesPageAdBean?)
}
