/*
 * Holds one saved login account for the account-switch list. hashCode reads only userId, while
 * equals compares all ten constructor fields, so two entries with the same userId can hash alike
 * yet still be unequal.
 */
package com.iqiyi.psdk.base.bean

import android.os.Build
import java.util.Objects

data class PsdkLoginInfoBean(
    val userIconUrl: String = "",
    val userNickname: String = "",
    val userPhoneNum: String = "",
    val userVipLevel: String = "",
    val userId: String = "",
    var userToken: String = "",
    var addTime: Long = 0,
    var expireTime: Long = 0,
    var isUnderDelete: Boolean = false,
    var isChecked: Boolean = false
) {
    /**
     * On API 19 and up Objects.hashCode is used. Older devices call userId.hashCode directly.
     * userId is non-null, so both paths return the same value. Changing a var field never changes
     * the hash.
     */
    override fun hashCode(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.hashCode(userId)
        } else {
            userId.hashCode()
        }
    }

    /**
     * Every field takes part, including the mutable token, times and the two UI flags. Toggling
     * isChecked on an entry therefore makes it unequal to an otherwise identical copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val that = other as PsdkLoginInfoBean
        if (userIconUrl != that.userIconUrl) return false
        if (userNickname != that.userNickname) return false
        if (userPhoneNum != that.userPhoneNum) return false
        if (userVipLevel != that.userVipLevel) return false
        if (userId != that.userId) return false
        if (userToken != that.userToken) return false
        if (addTime != that.addTime) return false
        if (expireTime != that.expireTime) return false
        if (isUnderDelete != that.isUnderDelete) return false
        if (isChecked != that.isChecked) return false
        return true
    }
}
