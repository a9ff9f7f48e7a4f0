/*
 * Holds six nullable, mutable fields; data-class equality compares all six values.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class UserIdentity(
    var identity: Int?,
    var url: String?,
    var circleId: String?,
    var vflag: Int?,
    var mem: String?,
    var uid: String?
) : IPEEntity
