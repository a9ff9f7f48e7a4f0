/*
 * Wraps an old-style danmaku manager so it can be driven through the library's
 * IDanmakuSsDanmakuManager and IDanmakuVideoLifecycle interfaces. Lifecycle, playback and
 * visibility calls forward one to one, with isValid, danmuView and isShown read through property
 * syntax. Only the styling and sending methods translate: they build BarrageConfigEntity or
 * TYVartyBarrageBean objects from plain arguments or maps before handing them to the old manager.
 */
package com.ixsatro.mobile.video.danmaku.adapter

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import com.ixsatro.danmaku.lib.IDanmakuSsDanmakuManager
import com.ixsatro.danmaku.lib.IDanmakuVideoLifecycle

/**
 * 旧版弹幕管理器适配器
 * 将旧版 [com.ixsatro.mobile.video.danmaku.IDanmakuSsDanmakuManager] 包装为新版 [IDanmakuSsDanmakuManager]。
 */
class OldDanmakuManagerAdapter(
    private val oldManager: com.ixsatro.mobile.video.danmaku.IDanmakuSsDanmakuManager
) : IDanmakuSsDanmakuManager, IDanmakuVideoLifecycle {

    // ==================== IDanmakuVideoLifecycle ====================

    override fun prepare() {
        // No state is kept here; each lifecycle call reaches the old manager unchanged and in the
        // caller's order.
        oldManager.prepare()
    }

    override fun onRenderStart(curPos: Long) {
        oldManager.onRenderStart(curPos)
    }

    override fun onError() {
        oldManager.onError()
    }

    override fun onBufferStart() {
        oldManager.onBufferStart()
    }

    override fun onBufferEnd(curPos: Long) {
        oldManager.onBufferEnd(curPos)
    }

    override fun onEnd() {
        oldManager.onEnd()
    }

    override fun onVideoPaused() {
        oldManager.onVideoPaused()
    }

    override fun onVideoResumed(curPos: Long) {
        oldManager.onVideoResumed(curPos)
    }

    override fun onSeekDone(curPos: Long) {
        oldManager.onSeekDone(curPos)
    }

    override fun onActivityResumed(curPos: Long, isVideoPlaying: Boolean) {
        oldManager.onActivityResumed(curPos, isVideoPlaying)
    }

    override fun onActivityPaused() {
        oldManager.onActivityPaused()
    }

    override fun onActivityDestroyed() {
        oldManager.onActivityDestroyed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        oldManager.onConfigurationChanged(newConfig)
    }

    override fun pause() {
        oldManager.pause()
    }

    override fun resume(curPos: Long) {
        oldManager.resume(curPos)
    }

    override fun isValid(): Boolean {
        return oldManager.isValid
    }

    override fun hide() {
        oldManager.hide()
    }

    override fun show() {
        oldManager.show()
    }

    override fun seekTo(pos: Long) {
        oldManager.seekTo(pos)
    }

    override fun getDanmuView(): View {
        return oldManager.danmuView
    }

    override fun isShown(): Boolean {
        return oldManager.isShown
    }

    // ==================== DanmakuSsDanmakuManager ====================

    override fun setDanmakuStyleByConfig(alpha: Int, fontSize: Int, area: Int) {
        // Only alpha, size and area are set; any other BarrageConfigEntity field keeps whatever
        // its no-argument constructor gives.
        val config = com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity().apply {
            barrageAlpha = alpha
            barrageSize = fontSize
            barrageArea = area
        }
        oldManager.setDanmakuStyleByConfig(config)
    }

    /**
     * halfHeight and fullHeight are dropped, so changing them has no effect through this adapter.
     */
    override fun setDanmakuSizeByConfig(area: Int, halfHeight: Int, fullHeight: Int) {
        // 旧版只使用显示区域
        val config = com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity().apply {
            barrageArea = area
        }
        oldManager.setDanmakuSizeByConfig(config)
    }

    override fun sendDanmu(
        content: String,
        timeLine: Long,
        fontColor: String?,
        backgroundColor: String?,
        userId: String?,
        station: String?,
        avatarUrl: String?
    ) {
        // createTimeStamp, minutes and seconds are left unset. station falls back to "1", and type
        // is derived rather than passed: "3" when avatarUrl is non-empty, otherwise "1". Example:
        // an empty avatarUrl gives "1", and any non-empty one gives "3".
        val bean = com.ixsatro.business.entity.barrage.TYVartyBarrageBean().apply {
            this.content = content
            this.timeLine = timeLine
            this.fontColor = fontColor
            this.backgroundColor = backgroundColor
            this.userId = userId
            this.station = station ?: "1"
            this.avatarUrl = avatarUrl
            this.type = if (!TextUtils.isEmpty(avatarUrl)) "3" else "1"
        }
        oldManager.sendDanmu(bean)
    }

    override fun sendDanmu(
        danmakuList: List<Map<String, Any>>,
        currentPosition: Int
    ) {
        // Reads each map much like DanmakuDataConverterExt.mapToTYVartyBarrageBean, but ignores
        // any "type" entry and defaults station to "1". Example: content "hi" with an Int timeLine
        // of 5000 gives timeLine 5000L, station "1" and type "1".
        val beanList = danmakuList.map { map ->
            com.ixsatro.business.entity.barrage.TYVartyBarrageBean().apply {
                content = map["content"] as? String ?: ""
                timeLine = (map["timeLine"] as? Number)?.toLong() ?: 0L
                fontColor = map["fontColor"] as? String
                backgroundColor = map["backgroundColor"] as? String
                userId = map["userId"] as? String
                station = map["station"] as? String ?: "1"
                avatarUrl = map["avatarUrl"] as? String
                type = if (!TextUtils.isEmpty(avatarUrl)) "3" else "1"
            }
        }
        oldManager.sendDanmu(beanList, currentPosition)
    }

    override fun clearDanmakusOnScreen() {
        oldManager.clearDanmakusOnScreen()
    }

    override fun clear() {
        oldManager.clear()
    }

    /**
     * The Boolean result comes straight from the old manager; this adapter adds nothing to it.
     */
    override fun onVideoProgressChanged(currentPosition: Int): Boolean {
        return oldManager.onVideoProgressChanged(currentPosition)
    }

}
