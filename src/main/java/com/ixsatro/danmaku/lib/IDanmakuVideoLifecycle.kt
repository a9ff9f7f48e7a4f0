/*
 * Playback event callbacks, several carrying the current position, that IDanmakuSsDanmakuManager
 * extends.
 */
package com.ixsatro.danmaku.lib

interface IDanmakuVideoLifecycle {
    fun prepare()
    fun onRenderStart(curPos: Long)
    fun onVideoPaused()
    fun onVideoResumed(curPos: Long)
    fun onSeekDone(curPos: Long)
    fun onEnd()
    fun onError()
    fun onBufferStart()
    fun onBufferEnd(curPos: Long)
}
