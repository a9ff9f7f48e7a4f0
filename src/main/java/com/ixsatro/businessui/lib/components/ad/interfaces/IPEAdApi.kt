/*
 * Requests ad data per video and channel, singly or batched, through a listener, and reports ad
 * shows and clicks.
 */
package com.ixsatro.businessui.lib.components.ad.interfaces

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean

interface IPEAdApi {
    fun getAdData(vid: String?, channelId: String?, callBack: IPEAdDataListener?)
    fun getBatchAdData(isSeries: Int, vid: String?, channelId: String?,callBack: IPEAdDataListener?)
    fun onAdShow(t: PEAdTemplateBean?)
    fun onAdClick(t: PEAdTemplateBean?)
}
