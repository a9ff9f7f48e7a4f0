/*
 * Holds a subscribe-state reply as an IPEEntity; each field is nullable and defaults to null.
 */
package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class PESubscribeStateEntity(
    var code: String? = null,
    var message: String? = null,
    var success: Boolean? = null,
    var data: List<String>? = null,
) : IPEEntity
