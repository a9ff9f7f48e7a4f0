/*
 * Holds read-only nullable user fields; as a data class, it gets value equality and copy.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * No property has a default, so construction must pass all thirteen values, even when null.
 */
data class UserInfo(
    val uid: String?,
    val gender: String?,
    val profileUrl: String?,

    val uname: String?,
    val name: String?,
    val icon: String?,
    val medalIconName: String?,
    val medalNewIcon: String?,


    val medalIcon: String?,
    val vipType: Int?,
    val superScript: String?,
    val isMaster: Int?,
    val isAdministrator: Int?

):IPEEntity
