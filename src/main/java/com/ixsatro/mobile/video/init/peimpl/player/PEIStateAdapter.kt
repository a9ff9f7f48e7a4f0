/*
 * Maps a player state object to the integer code that older callers use.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import com.iqiyi.video.qyplayersdk.player.state.IState

/**
 * 老项目状态和新状态转换类
 */
class PEIStateAdapter {
    fun adapterToIState(iState: IState?): Int {
        // Recognised codes pass through unchanged: -2, -1, 1, 2, 4 to 8, 10 to 14, and 20. Any
        // other code, and a null state, falls through to -2. For example, 3 or 9 yields -2, while
        // 12 yields 12.
        return when (iState?.stateType) {
            -2 -> {
                -2
            }
            -1 -> {
                -1
            }
            1 -> {
                1
            }
            2 -> {
                2
            }
            4 -> {
                4
            }
            5 -> {
                5
            }
            6 -> {
                6
            }
            7 -> {
                7
            }
            8 -> {
                8
            }
            10 -> {
                10
            }
            11 -> {
                11
            }
            12 -> {
                12
            }
            13 -> {
                13
            }
            14 -> {
                14
            }
            20 -> {
                20
            }
            else -> {
                //其他状态使用默认的-2，不做反馈
                -2
            }
        }
    }

}
