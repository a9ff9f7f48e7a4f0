/*
 * Carries one series record as an IPEEntity, with a nested video list and two fields of the same
 * PESeriesGagsInfoEntity type.
 */
package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.api.net.IPEEntity

import java.util.ArrayList

/**
 * Every property is nullable and defaults to null, so absent values stay null.
 */
data class PESeriesInfoEntity(
    var list: ArrayList<PESeriesGagsVideoInfoEntity>? = null,
    var name: String? = null,
    var seriesGagsInfo: PESeriesGagsInfoEntity? = null,
    var seriesId: Int? = null,
    var seriesPlayInfo: PESeriesGagsInfoEntity? = null,
    var subTitle: String? = null,
    var title: String? = null,
) : IPEEntity
