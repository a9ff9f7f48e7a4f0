/*
 * Series highlights data: a nullable video list and its title, both null by default.
 */
package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class PESeriesGagsInfoEntity(
        var list: ArrayList<PESeriesGagsVideoInfoEntity>? = null,//视频列表
        var title: String? = null//精彩集锦标题
) : IPEEntity
