/*
 * Host-activity hooks the floating presenter queries for finishing state, night mode, eligibility
 * and forced exit.
 */
package com.ixsatro.businessui.lib.components.base.floating

interface IPEFloatingCallback {

    //是否正在结束
    fun isActFinishing(): Boolean

    //是否夜间模式
    fun isNight(): Boolean

    //是否可以进入小窗
    fun canEnterFloating(): Boolean

    //强制退出
    fun forceFinish()
}
