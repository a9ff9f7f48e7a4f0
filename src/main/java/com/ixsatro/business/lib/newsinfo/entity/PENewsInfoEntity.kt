/*
 * Holds a news item's sections as plain mutable, nullable fields with no logic: the same fields as
 * the detail response's RetData minus bannerBean and albumInfo, with tags typed as List rather
 * than ArrayList.
 */
package com.ixsatro.business.lib.newsinfo.entity

import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEOtherInfoEntity
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.business.lib.match.entity.PERelateMatchEntity
import com.ixsatro.business.lib.match.entity.PESpecialBaseInfoEntity

class PENewsInfoEntity {
    var commonBaseInfo: PECommonBaseInfoEntity? = null
    var otherInfo: PEOtherInfoEntity? = null
    var tagInfoList: List<PETagInfoEntity>? = null
    var relatedMatchList: List<PERelateMatchEntity>? = null
    var relateLinkList: List<PERelatedRecMatchEntity>? = null
    var contentInfo: PEContentEntity? = null
    var playInfo:PEPlayerInfo? = null
    var specialBaseInfo: PESpecialBaseInfoEntity? = null

}
