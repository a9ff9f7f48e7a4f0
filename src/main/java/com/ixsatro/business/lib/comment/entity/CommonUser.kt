/*
 * Mutable user record; data class equality compares all four nullable fields.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class CommonUser(
        var uid: String?,
        var state: Int?,
        var identity: Int?,
        var mem: String?) : IPEEntity
