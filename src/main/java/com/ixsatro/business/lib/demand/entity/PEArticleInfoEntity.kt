package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity
import com.ixsatro.business.lib.match.entity.PEOtherInfoEntity
import com.ixsatro.business.lib.match.entity.PEPicInfoEntity
import com.ixsatro.business.lib.match.entity.PEPicInfoV2Entity
import com.ixsatro.business.lib.match.entity.PESpecialBaseInfoEntity

/***
 *
 * 点播 资讯详情
 */
data class PEArticleInfoEntity(
    var commonBaseInfo: PECommonBaseInfoEntity? = null,
    var jumpInfo: PEJumpInfoEntity? = null,
    var jumpInfoV2 : PEJumpInfoEntity? = null,
    var otherInfo: PEOtherInfoEntity? = null,
    var picInfo: PEPicInfoEntity? = null,
    var picInfoV2: PEPicInfoV2Entity? = null,
    var specialBaseInfo: PESpecialBaseInfoEntity? = null,
    var sportNumberInfo: PESportNumberInfoEntity? = null
) : IPEEntity
