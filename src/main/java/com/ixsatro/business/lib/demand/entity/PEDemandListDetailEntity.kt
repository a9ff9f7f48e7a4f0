/*
 * Response wrapper whose nested RetData groups a series content list, related album and article
 * lists, and an album identifier.
 */
package com.ixsatro.business.lib.demand.entity

import com.google.gson.annotations.SerializedName
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity

/**
 * retData defaults to null, so the wrapper can be built empty.
 */
class PEDemandListDetailEntity(var retData : RetData ?= null) : IPEBaseEntity() {

    data class RetData(
            var chaseUpdateId : Int ?= null,
            var contentList : MutableList<PESeriesInfoEntity>?= null,
            @SerializedName("isEnd")
            @JvmField
            val isEnd: String ?= null,
            var album_list : MutableList<PERelatedRecMatchEntity>?= null,
            var articleListName : String ?= null,
            var artile_list : MutableList<PERelatedRecMatchEntity>?= null,
            var albumId : String ?= null
    ) : IPEEntity
}
