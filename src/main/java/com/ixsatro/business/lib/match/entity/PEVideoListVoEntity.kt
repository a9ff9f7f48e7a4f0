/*
 * Wraps a nullable list of PEVideoListItemEntity, null by default, on an IPEBaseEntity base.
 */
package com.ixsatro.business.lib.match.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

class PEVideoListVoEntity(
        var list: List<PEVideoListItemEntity>? = null) : IPEBaseEntity()
