/*
 * Models the news detail response: the outer class extends IPEBaseEntity and wraps one nullable
 * RetData, which implements IPEEntity and groups every section the detail page may show.
 */
package com.ixsatro.business.lib.newsinfo.entity

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.business.lib.demand.entity.PEAlbumInfoEntity
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEOtherInfoEntity
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.business.lib.match.entity.PERelateMatchEntity
import com.ixsatro.business.lib.match.entity.PESpecialBaseInfoEntity

class PENewsInfoDetailEntity(
    var retData: RetData? = null

) : IPEBaseEntity() {

    /**
     * Every field defaults to null, so any section absent from a response stays null and callers
     * must check before use; albumInfo alone is val, so it can be set only through the
     * constructor, while the other fields can be reassigned later.
     */
    data class RetData(
        var otherInfo: PEOtherInfoEntity? = null,
        var tagInfoList: ArrayList<PETagInfoEntity>? = null,
        var relateLinkList: List<PERelatedRecMatchEntity>? = null,
        var contentInfo: PEContentEntity? = null,
        var specialBaseInfo: PESpecialBaseInfoEntity? = null,
        var playInfo: PEPlayerInfo? = null,
        var relatedMatchList: List<PERelateMatchEntity>? = null,
        var commonBaseInfo: PECommonBaseInfoEntity? = null,
        var bannerBean: PEAdTemplateBean?=null,
        val albumInfo: PEAlbumInfoEntity? = null
    ) : IPEEntity

}
