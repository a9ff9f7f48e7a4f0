/*
 * Integer codes for login modes, numbered 1 through 8 without gaps; each is a compile-time
 * constant inlined wherever it is used.
 */
package com.iqiyi.constant

object DefaultLoginType {
    /** 普通登录  */
    const val MOBILE_LOGIN = 1

    /** 快捷登录  */
    const val SMS_LOGIN = 2

    /** 无验证登录  */
    const val NO_VALIDATE_LOGIN = 3

    /** 微信首次登录  */
    const val WX_FIRST_LOGIN = 4

    /** 微信登录  */
    const val WX_LOGIN = 5

    /** 抖音首次登录  */
    const val DY_FIRST_LOGIN = 6

    /** 抖音登录  */
    const val DY_LOGIN = 7

    /** 奇域平台登录  */
    const val QIYI_LOGIN = 8
}
