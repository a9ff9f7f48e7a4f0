/*
 * Holds one related recommended match as a set of optional parts: special and common base info,
 * match base info, picture info in two forms, several jump targets, sport numbers and other info.
 */
package com.ixsatro.business.lib.newsinfo.entity

import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.business.lib.demand.entity.PESportNumberInfoEntity
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity
import com.ixsatro.business.lib.match.entity.PEMatchBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEOtherInfoEntity
import com.ixsatro.business.lib.match.entity.PEPicInfoEntity
import com.ixsatro.business.lib.match.entity.PEPicInfoV2Entity
import com.ixsatro.business.lib.match.entity.PESpecialBaseInfoEntity

/**
 * All eleven properties are nullable vars that default to null, so an instance with no arguments
 * is valid; the data-class equals and copy cover every one, including the four PEJumpInfoEntity
 * slots.
 */
data class PERelatedRecMatchEntity (
        var specialBaseInfo:PESpecialBaseInfoEntity?=null,
        var commonBaseInfo:PECommonBaseInfoEntity?=null,
        var jumpInfoV2:PEJumpInfoEntity?=null,
        var jumpInfo: PEJumpInfoEntity? = null,
        var picInfo: PEPicInfoEntity? = null,
        var picInfoV2: PEPicInfoV2Entity? = null,
        var jumpInfoLived:PEJumpInfoEntity?=null,
        var jumpInfoHighlight:PEJumpInfoEntity? = null,//高光地址
        var sportNumberInfo: PESportNumberInfoEntity? = null,
        var matchBaseInfo: PEMatchBaseInfoEntity?=null,
        var otherInfo:PEOtherInfoEntity?=null
):IPEEntity
