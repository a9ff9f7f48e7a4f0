/*
 * Response type of the favorite-state query, wrapping a nullable RetData.
 */
package com.ixsatro.business.lib.sns.collect.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

data class PECollectStateEntity(
    val retData: RetData?
):IPEBaseEntity()
