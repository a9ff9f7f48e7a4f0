/*
 * Groups a match's base, common, other and picture entities with three jump entities, every field
 * nullable and null by default.
 */
package com.ixsatro.business.lib.match.entity

/**
 * As a data class, equals, hashCode and copy cover all eight fields.
 */
data class PERelateMatchEntity(
        var matchBaseInfo: PEMatchBaseInfoEntity? = null,
        var jumpInfo: PEJumpInfoEntity? = null,
        var jumpInfoLived: PEJumpInfoEntity? = null,
        var jumpInfoHighlight: PEJumpInfoEntity? = null,
        var commonBaseInfo: PECommonBaseInfoEntity? = null,
        var otherInfo: PEOtherInfoEntity? = null,
        var picInfo: PEPicInfoEntity? = null,
        var picInfoV2: PEPicInfoV2Entity? = null)
