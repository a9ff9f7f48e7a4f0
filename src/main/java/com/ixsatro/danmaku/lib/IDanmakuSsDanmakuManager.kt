package com.ixsatro.danmaku.lib

import android.content.res.Configuration
import android.view.View

/**
 * @description 弹幕管理器
 *              Activity的生命周期方法见Activity Lifecycle
 *              视频和弹幕view的生命周期方法见Video Lifecycle
 */
interface IDanmakuSsDanmakuManager : IDanmakuVideoLifecycle {
    /**
     * Activity Lifecycle
     */

    /**
     * @description 当Activity onResume时调用
     *
     * @param curPos 当前播放位置
     * @param isVideoPlaying 视频是否在播放
     */
    fun onActivityResumed(curPos: Long, isVideoPlaying: Boolean)

    /**
     * @description 当Activity onPause时调用
     *
     */
    fun onActivityPaused()

    /**
     * @description 当Activity onDestroy时调用
     *
     */
    fun onActivityDestroyed()

    /**
     * @description 当屏幕旋转时调用
     *
     * @param newConfig
     */
    fun onConfigurationChanged(newConfig: Configuration)

    /**
     * @description 清理缓存（场次变化时调用）
     *
     */
    fun clear()

    /**
     *
     * @description 获取弹幕View布局
     *
     * @return
     */
    fun getDanmuView(): View?

    /**
     * @description 是否有效
     *
     * @return
     */
    fun isValid(): Boolean

    /**
     * Video Lifecycle
     */

    override fun prepare()

    /**
     * @description 视频开始渲染
     *
     * @param curPos 当前播放位置
     */
    override fun onRenderStart(curPos: Long)

    /**
     * @description 视频暂停播放
     *
     */
    override fun onVideoPaused()

    /**
     * @description 视频由暂停播放转为继续播放
     *
     * @param curPos 当前播放位置
     */
    override fun onVideoResumed(curPos: Long)

    /**
     * @description 视频Seek完成
     *
     * @param curPos 当前播放位置
     */
    override fun onSeekDone(curPos: Long)

    /**
     *
     * @description 视频播放结束
     *
     */
    override fun onEnd()

    /**
     *
     * @description 视频播放异常
     *
     */
    override fun onError()

    /**
     * @description 开始缓冲
     *
     */
    override fun onBufferStart()

    /**
     * @description 缓冲完成
     *
     * @param curPos 当前播放位置
     */
    override fun onBufferEnd(curPos: Long)

    /**
     * 弹幕
     */

    /**
     * @description 隐藏弹幕框
     *
     */
    fun hide()

    /**
     * @description 显示弹幕框
     *
     */
    fun show()

    /**
     * Reports whether the danmaku box is currently showing, as changed by show and hide.
     */
    fun isShown(): Boolean

    /**
     * @description 刷新弹幕数据
     *
     * @param danmakuList
     * @param currentPosition
     */
    fun sendDanmu(danmakuList: List<Map<String, Any>>, currentPosition: Int)

    /**
     *
     * @description 更新进度
     *
     * @param currentPosition
     * @return
     */
    fun onVideoProgressChanged(currentPosition: Int): Boolean

    /**
     * @description 发送一条弹幕
     *
     * @param content 文本
     * @param timeLine 位置
     * @param fontColor 字体颜色
     * @param backgroundColor 背景色
     * @param userId 用户id
     * @param station 站位
     * @param avatarUrl 头像地址
     */
    fun sendDanmu(
        content: String, timeLine: Long, fontColor: String?, backgroundColor: String?,
        userId: String?, station: String?, avatarUrl: String?
    )

    /**
     * 更新弹幕样式
     *
     * @param alpha    透明度
     * @param fontSize 文字尺寸
     * @param area     显示区域
     */
    fun setDanmakuStyleByConfig(alpha: Int, fontSize: Int, area: Int)

    /**
     * Sets the danmaku drawing size from the area setting and the half-screen and full-screen
     * heights.
     */
    fun setDanmakuSizeByConfig(area: Int, halfHeight: Int, fullHeight: Int)

    /**
     * These calls take playback control directly, outside the Activity and video lifecycle
     * callbacks above; resume and seekTo take a position as a Long.
     */
    fun resume(curPos: Long)
    fun pause()
    fun clearDanmakusOnScreen()
    fun seekTo(pos: Long)
}
