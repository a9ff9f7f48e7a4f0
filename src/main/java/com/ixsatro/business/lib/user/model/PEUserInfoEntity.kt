/*
 * Data entity holding a user's nullable ID, name and avatar.
 */
package com.ixsatro.business.lib.user.model

import com.ixsatro.business.lib.api.net.IPEEntity

data class PEUserInfoEntity(
    val uid: String?,//用户ID
    val name: String?,//用户名称
    val icon: String? //用户头像
) : IPEEntity
