/*
 * Enum pairing the video playback error constant with its string code.
 */
package com.ixsatro.base.lib.utils.error

enum class PEErrorPlayCode(val code: String) {
    //----------------------------视频播放错误--------------------------------------------
    ERROR_PLAY("30001"),
}
