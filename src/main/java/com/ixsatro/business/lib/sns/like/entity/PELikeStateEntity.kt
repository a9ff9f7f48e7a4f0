/*
 * Response wrapper for the like-state request, whose retData may be null.
 */
package com.ixsatro.business.lib.sns.like.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

data class PELikeStateEntity(
    val retData : RetData?
) : IPEBaseEntity()
