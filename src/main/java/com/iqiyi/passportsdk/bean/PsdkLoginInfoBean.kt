/*
 * Holds one saved login account: profile fields, userId, token, add and expiry times, plus two
 * mutable boolean flags. Equality compares every constructor field, while the hash depends on
 * userId alone.
 */
package com.iqiyi.passportsdk.bean

import android.os.Build

import java.util.Objects

data class PsdkLoginInfoBean(
    val userIconUrl: String = "",
    val userNickname: String = "",
    val userPhoneNum: String = "",
    val userVipLevel: String = "",
    val userId: String = "",
    var userToken: String = "",
    var addTime: Long = 0L,
    var expireTime: Long = 0L,
    var isUnderDelete: Boolean = false,
    var isChecked: Boolean = false
) {
    /**
     * A hash from userId alone agrees with equals, because equals also requires matching userId;
     * beans differing only in token or flags share a hash.
     */
    override fun hashCode(): Int {
        // Both branches give the same value for a non-null String; the check only limits
        // java.util.Objects to API 19 and above.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.hashCode(userId)
        } else {
            userId.hashCode()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime class match is required, so a subclass instance is never equal.
        if (javaClass != other?.javaClass) return false

        other as PsdkLoginInfoBean

        if (userIconUrl != other.userIconUrl) return false
        if (userNickname != other.userNickname) return false
        if (userPhoneNum != other.userPhoneNum) return false
        if (userVipLevel != other.userVipLevel) return false
        if (userId != other.userId) return false
        if (userToken != other.userToken) return false
        if (addTime != other.addTime) return false
        if (expireTime != other.expireTime) return false
        if (isUnderDelete != other.isUnderDelete) return false
        if (isChecked != other.isChecked) return false

        return true
    }
}
