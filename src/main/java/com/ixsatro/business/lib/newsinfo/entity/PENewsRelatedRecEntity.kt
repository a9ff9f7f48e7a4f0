/*
 * Related recommendation response: two nullable fields, retData and resData, share one RetData
 * type holding an optional list.
 */
package com.ixsatro.business.lib.newsinfo.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

class PENewsRelatedRecEntity : IPEBaseEntity() {
    var retData: RetData? = null
    var resData: RetData? = null

    data class RetData(var list: List<PERelatedRecMatchEntity>? = null) : IPEEntity
}
