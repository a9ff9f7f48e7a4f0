/*
 * Mutable profile record of eleven nullable fields; as a class, not a data class, equality is by
 * reference, not by field values.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

class IqiyiUser(
        var id: String?, 
        var nickname: String?, 
        var profilePictureUrl: String?, 
        var userType: Int?,
        var isOpenCircle : Boolean?,
        var isDeleted : Boolean?,
        var circleId : String?,
        var authMark : Int?,
        var iqiyihaoPartnerType: String?,
        var description : String?,
        var isStar : Boolean?):IPEEntity
